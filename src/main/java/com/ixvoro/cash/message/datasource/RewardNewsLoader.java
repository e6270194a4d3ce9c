/*
 * Loads reward news in two stages. load keeps the context and listener and, on a worker thread,
 * asks ApiRequests.postPlacement for request parameters with this object as the TaskListCallback.
 * onTasksLoaded posts them to the URL built by DeviceInfo2 and parses the JSON into an
 * AvailableRewardBean. When the status is 1 its cards go to the listener; other statuses and
 * transport failures go to onError.
 */
package com.ixvoro.cash.message.datasource;

import android.content.Context;
import android.text.TextUtils;

import com.ixvoro.cash.bean.AvailableRewardBean;
import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;

import java.util.List;

public class RewardNewsLoader implements RewardNewsService, TaskListCallback {
    private RewardNewsListener listener;
    private Context context;

    @Override
    public void load(Context context, RewardNewsListener listener) {
        this.context = context;
        this.listener = listener;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // The anonymous class captures the method parameter rather than the field, and
                // both hold the same object because of the assignment above.
                ApiRequests.postPlacement(context, RewardNewsLoader.this);
            }
        });
    }

    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> taskList) {
        String url = DeviceInfo2.buildUrl("53");

        HttpClient2.ResponseCallback<String> responseCallback =
                new HttpClient2.ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String jsonData) {
                        // A null or empty body ends the call without notifying the listener.
                        if (!TextUtils.isEmpty(jsonData)) {
                            AvailableRewardBean rewardBean = JsonUtils.fromJson(
                                    jsonData, AvailableRewardBean.class);
                            if (rewardBean.getResult().getStatus() == 1) {
                                listener.onRewardNews(rewardBean.getCards());
                            } else {
                                listener.onError(rewardBean.getResult().getMsg());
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

    public interface RewardNewsListener {
        public void onRewardNews(List<RewardNewsBean> cards);

        public void onError(String msg);
    }
}
