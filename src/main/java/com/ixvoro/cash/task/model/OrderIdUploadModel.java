package com.ixvoro.cash.task.model;

import android.content.Context;

import com.ixvoro.cash.bean.OrderIdUploadResultBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;

import java.util.List;

public class OrderIdUploadModel implements OrderIdUploader {

    private Context context;
    private OrderIdUploadCallback callback;

    /**
     * This method starts the process to upload an Order ID to the server.
     * It runs in the background and communicates the result back via the callback.
     */
    @Override
    public void uploadOrderId(Context context, String orderID, int taskID, OrderIdUploadCallback callback) {
        this.context = context;
        this.callback = callback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // orderID and taskID come from the enclosing parameters, while context is read
                // from the field.
                ApiRequests.postOrderTask(OrderIdUploadModel.this.context, orderID, taskID, uploadTask);
            }
        });
    }

    /**
     * Posts the prepared request parameters and notifies the callback with success or failure.
     */
    TaskListCallback uploadTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> list) {
            // Endpoint "32" accepts order ID uploads.
            String url = DeviceInfo2.buildUrl("32");
            HttpClient2.ResponseCallback<String> requestCallback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    if (json != null) {
                        OrderIdUploadResultBean bean = JsonUtils.fromJson(json, OrderIdUploadResultBean.class);
                        // Both the envelope status and the inner status must be 1; failing either
                        // reports getErro_msg to onError.
                        if (bean != null && bean.getStatus() == 1 && bean.getResult().getStatus() == 1) {
                            // The value passed is always 1, since only status 1 reaches this
                            // branch.
                            callback.onUploaded(bean.getStatus());
                        } else {
                            callback.onError(bean.getErro_msg());
                        }
                    }
                }

                @Override
                public void onFailure(String msg) {
                    callback.onError(msg);
                }
            };
            HttpClient2.post(context, url, requestCallback, list);
        }
    };

    /**
     * Interface to communicate about the order ID upload status.
     */
    public interface OrderIdUploadCallback {
        void onUploaded(int status);

        void onError(String msg);
    }
}
