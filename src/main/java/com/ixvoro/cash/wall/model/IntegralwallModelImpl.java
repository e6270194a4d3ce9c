/*
 * Loads offer-wall data and sends campaign activations on a worker thread, each as a two-step
 * chain: an ApiRequests helper builds the request parameters and hands them to one of three
 * TaskListCallback fields, which then posts them with HttpClient2 to an endpoint built from a
 * fixed code. The wall response is parsed and routed to the WallInfoCallback saved by the latest
 * loadWall call. Activation responses are only logged, and on success they call
 * BalanceManager.activate. Because that callback is a shared field, a second loadWall made before
 * the first reply arrives sends the first result to the newer callback.
 */
package com.ixvoro.cash.wall.model;

import android.content.Context;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.BalanceManager;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.wall.bean.WallInfoBean;

import java.util.List;

public class IntegralwallModelImpl implements WallModel {


    /**
     * The constructor's context feeds the reporter and every HttpClient2.post and BalanceManager
     * call, while the ApiRequests calls use each method's own context argument.
     */
    private Context context;
    /**
     * Overwritten on every loadWall and read only when the wall reply arrives, so the handlers
     * null-check it.
     */
    private WallInfoCallback callback;
    public IntegralwallModelImpl(Context context){
        this.context=context;
    }

    @Override
    public void loadWall(final Context context, final WallInfoCallback callback) {
        this.callback = callback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // The event is reported with the stored constructor context, not the context
                // passed to loadWall.
                GiftBoxReporter.reportGiftBoxEventCustomType1(IntegralwallModelImpl.this.context, "1957");
                ApiRequests.postDefault(context,  wallTask);
            }
        });
    }

    @Override
    public void activate(final Context context, final int camp_id) {
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postCampaignWithSession(context, camp_id, activateTask);
            }
        });
    }


    @Override
    public void activateSecond(final Context context, final int camp_id) {
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postCampaignWithSession(context, camp_id, secondActivateTask);
            }
        });
    }

    /**
     * Field initializers run before the constructor body, but context is read only when the
     * callback fires, so by then it is already set.
     */
    TaskListCallback wallTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> tasks) {
            String url = DeviceInfo2.buildUrl("38");
            HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        LogUtils.logDebug("wall", "wall_response = " + result);

                        WallInfoBean dataBean = JsonUtils.fromJson(result, WallInfoBean.class);
                        // A parsed bean whose data list is null or empty counts as empty, the same
                        // outcome as a network failure.
                        if (dataBean != null && dataBean.getDatas() != null && dataBean.getDatas().size() > 0) {
                            if (IntegralwallModelImpl.this.callback != null) {
                                IntegralwallModelImpl.this.callback.onWallLoaded(dataBean);
                            }
                        } else {
                            if (IntegralwallModelImpl.this.callback != null) {
                                IntegralwallModelImpl.this.callback.onWallEmpty();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (IntegralwallModelImpl.this.callback != null) {
                        IntegralwallModelImpl.this.callback.onWallEmpty();
                    }
                }
            };
            HttpClient2.post(context, url, callback, tasks);
        }
    };

    /**
     * Posts the activation to endpoint "46". On success the balance is updated with 0 whatever the
     * response body holds.
     */
    TaskListCallback activateTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> tasks) {
            String url = DeviceInfo2.buildUrl("46");
            HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.logDebug("Obrivio", "激活——response = " + result);
                    BalanceManager.getInstance().activate(context,0);
                }

                @Override
                public void onFailure(String error) {
                    LogUtils.logDebug("Obrivio", "激活——error = " + error);
                }
            };
            HttpClient2.post(context, url, callback, tasks);
        }
    };
    /**
     * Same flow as activateTask but posts to endpoint "48", which the reward request in
     * ReconnectModelImpl also uses.
     */
    TaskListCallback secondActivateTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> tasks) {
            String url = DeviceInfo2.buildUrl("48");
            HttpClient2.ResponseCallback callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.logDebug("Obrivio", "激活——response = " + result);
                    BalanceManager.getInstance().activate(context,0);
                }

                @Override
                public void onFailure(String error) {
                    LogUtils.logDebug("Obrivio", "激活——error = " + error);
                }
            };
            HttpClient2.post(context, url, callback, tasks);
        }
    };


    /**
     * Receives either the parsed wall or a single empty signal, which covers no data, a failed
     * request and an empty list alike.
     */
    public  interface  WallInfoCallback {
        void onWallLoaded(WallInfoBean bean);
        void onWallEmpty();
    }
}
