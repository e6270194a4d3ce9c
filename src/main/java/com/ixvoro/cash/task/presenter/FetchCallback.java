/*
 * Callback taking an order id and a store number; WallPresenter uploads both.
 */
package com.ixvoro.cash.task.presenter;

import android.content.Context;

public interface FetchCallback {
    void onFetch(Context context, String orderId, int store);
}
