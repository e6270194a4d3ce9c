package com.ixvoro.cash.util;

import android.content.Context;
import android.content.Intent;

/**
 * Keeps the balance the screens show. A new balance is told to the screens by
 * broadcast: "com.ixvoro.cash.update.currency" makes the main screen load the balance again,
 * "update_slots_balance" (with the "balance" extra) refreshes the slots screens.
 */
public class BalanceManager {

    private static BalanceManager instance;
    private int balance;

    public static synchronized BalanceManager getInstance() {
        if (instance == null) {
            instance = new BalanceManager();
        }
        return instance;
    }

    /** balance is the new balance of a reply, or 0 when the reply carries none. */
    public void updateBalance(Context context, int balance) {
        if (context == null) {
            return;
        }
        if (balance > 0) {
            this.balance = balance;
            context.sendBroadcast(new Intent("update_slots_balance").putExtra("balance", balance));
        }
        context.sendBroadcast(new Intent("com.ixvoro.cash.update.currency"));
    }

    /** An offer's install was activated and coins (0 when not told) were credited at the server. */
    public void activate(Context context, int coins) {
        updateBalance(context, coins > 0 ? balance + coins : 0);
    }

    public void setTotal(int total) {
    }
}
