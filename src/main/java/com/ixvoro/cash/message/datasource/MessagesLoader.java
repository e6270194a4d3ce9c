/*
 * Loads the message list in two stages. fetch stores the context and listener, then on a worker
 * thread asks ApiRequests.postPlacement for request parameters, passing this object back as the
 * TaskListCallback. onTasksLoaded posts those parameters to the URL built by DeviceInfo2 and
 * parses the JSON reply into a MessagesBean. A status of 1 sends the messages to the listener,
 * while any other status or a transport failure sends an error text.
 */
package com.ixvoro.cash.message.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.ixvoro.cash.bean.MessageBean;
import com.ixvoro.cash.bean.MessagesBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;

import java.util.List;

public class MessagesLoader implements MessagesService, TaskListCallback {
    private MessagesListener listener;
    private Context context;

    @Override
    public void fetch(Context context, MessagesListener listener) {
        // Both fields are read later by onTasksLoaded and its response callback, so they must be
        // set before the worker task is posted; a second fetch overwrites them.
        this.context = context;
        this.listener = listener;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postPlacement(MessagesLoader.this.context, MessagesLoader.this);
            }
        });
    }

    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> taskList) {
        String url = DeviceInfo2.buildUrl("39");

        HttpClient2.ResponseCallback<String> responseCallback =
                new HttpClient2.ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String jsonData) {
                        // A null or empty body reaches neither listener method, so the caller gets
                        // no callback for that request.
                        if (!TextUtils.isEmpty(jsonData)) {
                            MessagesBean message = JsonUtils.fromJson(
                                    jsonData, MessagesBean.class);
                            if (message.getResult().getStatus() == 1) {
                                listener.onMessages(message.getMsgs());
                            } else {
                                listener.onError(message.getResult().getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        listener.onError(error);
                    }
                };

        HttpClient2.post(context, url, responseCallback, taskList);
    }

    public interface MessagesListener {
        public void onMessages(List<MessageBean> data);

        public void onError(String msg);
    }
}
