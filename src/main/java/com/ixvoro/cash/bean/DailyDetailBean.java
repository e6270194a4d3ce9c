/*
 * Serializable reply holder that keeps a ProtocolHeader result alongside int counters, two text
 * fields and a signlist of boxed Integers. It stores values only.
 */
package com.ixvoro.cash.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no constructor declared, Java supplies a no-arg one, which leaves result, signlist and the
 * strings null and the ints 0.
 */
public class DailyDetailBean implements Serializable {

    private ProtocolHeader result;
    /**
     * Nothing here checks current_index against the size of signlist, so code that uses it as a
     * position must check its bounds first.
     */
    private int current_index;
    private String details_desc;
    private int status;
    /**
     * Elements are boxed Integers and may be null, and unboxing a null entry into an int throws
     * NullPointerException.
     */
    private List<Integer> signlist;
    private int balance;
    private String sign_info;

    public ProtocolHeader getResult() {
        return result;
    }

    public void setResult(ProtocolHeader result) {
        this.result = result;
    }

    public int getCurrent_index() {
        return current_index;
    }

    public void setCurrent_index(int current_index) {
        this.current_index = current_index;
    }

    public String getDetails_desc() {
        return details_desc;
    }

    public void setDetails_desc(String details_desc) {
        this.details_desc = details_desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Integer> getSignlist() {
        return signlist;
    }

    public void setSignlist(List<Integer> signlist) {
        this.signlist = signlist;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getSign_info() {
        return sign_info;
    }

    public void setSign_info(String sign_info) {
        this.sign_info = sign_info;
    }

    @Override
    public String toString() {
        // signlist is printed through List.toString, so a three-entry list appears as, for
        // example, [1, 0, 1].
        return "DailyDetailBean{" +
                "result=" + result +
                ", current_index=" + current_index +
                ", details_desc='" + details_desc + '\'' +
                ", status=" + status +
                ", signlist=" + signlist +
                ", balance=" + balance +
                ", sign_info='" + sign_info + '\'' +
                '}';
    }
}
