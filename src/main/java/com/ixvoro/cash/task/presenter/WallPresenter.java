/*
 * Uploads a wall order id with its store number through an OrderIdUploadModel and reports the
 * outcome to a GoldReceiveListener.
 */
package com.ixvoro.cash.task.presenter;

import android.content.Context;

import com.ixvoro.cash.task.listener.GoldReceiveListener;
import com.ixvoro.cash.task.model.OrderIdUploadModel;
import com.ixvoro.cash.task.model.OrderIdUploader;

public class WallPresenter implements FetchCallback, OrderIdUploadModel.OrderIdUploadCallback {

    private GoldReceiveListener view;
    private OrderIdUploader model;

    public WallPresenter(GoldReceiveListener view) {
        this.view = view;
        this.model = new OrderIdUploadModel();
    }

    @Override
    public void onFetch(Context context, String orderId, int store) {
        view.onReceiveStart();
        model.uploadOrderId(context, orderId, store, this);
    }

    @Override
    public void onUploaded(int code) {
        // The receive state ends before the result is reported, on success and on error alike, so
        // the view always leaves its receiving state first.
        view.onReceiveEnd();
        view.onReceiveCode(code);
    }

    @Override
    public void onError(String message) {
        view.onReceiveEnd();
        view.onReceiveError(message);
    }
}
