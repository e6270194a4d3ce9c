/*
 * Queries reconnect information and requests a campaign reward on a worker thread. ApiRequests
 * builds the parameters and passes them to reconnectTask or rewardTask, which post them with
 * HttpClient2 to an endpoint built from a fixed code. Each parsed response goes to the callback
 * saved by the call that started it. Both callbacks are shared fields, so a newer call replaces
 * the listener for any reply still pending.
 */
package com.ixvoro.cash.wall.model;

import android.content.Context;

import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.wall.bean.ReconnectInfoBean;
import com.ixvoro.cash.wall.bean.ReconnectRewardBean;
import com.ixvoro.cash.task.callback.TaskListCallback;

import java.util.List;

public class ReconnectModelImpl implements ReconnectModel {
    /**
     * Used by both TaskListCallback fields when posting. The ApiRequests calls use the context
     * argument of each method instead.
     */
    private Context context;
    /**
     * Set by queryReconnect and read when the endpoint "47" reply arrives.
     */
    private ReconnectInfoCallback infoCallback;
    /**
     * Set by requestReward and read when the endpoint "48" reply arrives.
     */
    private RewardCallback rewardCallback;

    public ReconnectModelImpl(Context context){
        this.context=context;
    }

    @Override
    public void queryReconnect(final Context context, final ReconnectInfoCallback callback) {
        this.infoCallback = callback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // Builds the header-style parameter list and hands it to reconnectTask, which
                // performs the actual post.
                ApiRequests.postPhead(context, reconnectTask);
            }
        });

    }

    @Override
    public void requestReward(final Context context, final int camp_id, final RewardCallback callback) {

        this.rewardCallback = callback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // Builds parameters that carry camp_id and hands them to rewardTask.
                ApiRequests.postCampaign(context, camp_id, rewardTask);
            }
        });
    }

    TaskListCallback reconnectTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> tasks) {
            String url = DeviceInfo2.buildUrl("47");
              HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.logDebug("wss","reconnect_response"+result);
                    // Unlike the wall model there is no try/catch here, so any null-bean check
                    // depends on what JsonUtils returns. A null result is reported as empty.
                    ReconnectInfoBean infoBean = JsonUtils.fromJson(result,ReconnectInfoBean.class);
                    if (infoBean != null) {
                        if (infoCallback != null) {
                            infoCallback.onInfoLoaded(infoBean);
                        }
                    } else {
                        if (infoCallback != null) {
                            infoCallback.onInfoEmpty();
                        }
                    }

                }

                @Override
                public void onFailure(String error) {
                    if (infoCallback != null) {
                        infoCallback.onInfoEmpty();
                    }
                }
            };
            HttpClient2.post(context, url, callback, tasks);
        }

    };

    TaskListCallback rewardTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> tasks) {

            // Endpoint "48" is the same one IntegralwallModelImpl uses for its second activation.
            String url = DeviceInfo2.buildUrl("48");
            HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.logDebug("wss","post_response = "+result);
                    ReconnectRewardBean rewardBean = JsonUtils.fromJson(result, ReconnectRewardBean.class);
                    if (rewardBean != null) {
                        if (rewardCallback != null) {
                            rewardCallback.onRewardLoaded(rewardBean);
                        }
                    } else {
                        if (rewardCallback != null) {
                            rewardCallback.onRewardEmpty();
                        }
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (rewardCallback != null) {
                        rewardCallback.onRewardEmpty();
                    }
                }
            };
            HttpClient2.post(context, url, callback, tasks);
        }
    };
    public interface ReconnectInfoCallback{
        void onInfoLoaded(ReconnectInfoBean infoBean);
        void onInfoEmpty();
    }
    public interface RewardCallback{
        void onRewardLoaded(ReconnectRewardBean rewardBean);
        void onRewardEmpty();
    }

}
