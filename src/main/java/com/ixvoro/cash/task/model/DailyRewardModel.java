package com.ixvoro.cash.task.model;

import android.content.Context;

import com.ixvoro.cash.bean.DailyTaskRewardReceiveResultBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;

import java.util.List;

/**
 * The model is itself the TaskListCallback passed to ApiRequests, so it receives the built
 * parameters.
 */
public class DailyRewardModel implements TaskListCallback, DailyRewardRequester {

    private Context context;
    private DailyRewardCallback callback;

    /**
     * Called to initiate claiming a daily reward.
     * Sends the task ID to the server and returns the result via the callback.
     */
    @Override
    public void claimDailyReward(Context context, int taskID, DailyRewardCallback callback) {
        this.context = context;
        this.callback = callback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // Uses the captured parameter context, while onTasksLoaded posts with the field;
                // both hold the same value after this call.
                ApiRequests.postTaskOnly(context, taskID, DailyRewardModel.this);
            }
        });
    }

    /**
     * Posts the prepared request parameters to claim a daily reward.
     * Parses the result and notifies the callback on success or error.
     */
    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> list) {
        // Endpoint "56" is the daily reward claim.
        String url = DeviceInfo2.buildUrl("56");
        HttpClient2.ResponseCallback<String> httpCallback = new HttpClient2.ResponseCallback<String>() {
            @Override
            public void onSuccess(String json) {
                // A null body produces no callback at all.
                if (json != null) {
                    DailyTaskRewardReceiveResultBean bean = JsonUtils.fromJson(json, DailyTaskRewardReceiveResultBean.class);
                    // Unlike the other models there is no null check on bean and no nested result
                    // object; status sits at the top level.
                    if (bean.getStatus() == 1) {
                        callback.onRewardReceived(bean.getBalance());
                    } else {
                        callback.onError(bean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                callback.onError(msg);
            }
        };
        HttpClient2.post(context, url, httpCallback, list);
    }

    /**
     * Callback interface to notify the result of a daily reward claim.
     */
    public interface DailyRewardCallback {
        void onRewardReceived(int newBalance); // Called when reward is successfully claimed
        void onError(String message); // Called when an error occurs
    }
}
