/*
 * Holds a balance response: the ProtocolHeader result plus three int amounts, the balance, a total
 * and a frozen part. None of them is computed from the others, so any relation between total,
 * balance and frozen comes only from the values that are set.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;

public class UserBalance implements Serializable {
    private ProtocolHeader result;
    private int balance;
    /**
     * The setters accept any int, negatives included, and each amount tops out at 2,147,483,647.
     */
    private int total_balance;
    private int frozen_balance;

    public UserBalance() {
    }

    public UserBalance(ProtocolHeader result, int balance, int total_balance, int frozen_balance) {
        this.result = result;
        this.balance = balance;
        this.total_balance = total_balance;
        this.frozen_balance = frozen_balance;
    }

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getBalance() {
        return balance;
    }

    public int getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(int total_balance) {
        this.total_balance = total_balance;
    }

    public int getFrozen_balance() {
        return frozen_balance;
    }

    public void setFrozen_balance(int frozen_balance) {
        this.frozen_balance = frozen_balance;
    }

    @Override
    public String toString() {
        return "UserBalance{" +
                "result=" + result +
                ", balance=" + balance +

                ", total_balance=" + total_balance +
                ", frozen_balance=" + frozen_balance +
                '}';
    }
}
