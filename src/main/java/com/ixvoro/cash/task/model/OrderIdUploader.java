/*
 * Contract for sending an order id for a task, with the outcome delivered to a callback.
 */
package com.ixvoro.cash.task.model;

import android.content.Context;

public interface OrderIdUploader {

    void uploadOrderId(Context context, String orderID, int taskID, OrderIdUploadModel.OrderIdUploadCallback callback);


}
