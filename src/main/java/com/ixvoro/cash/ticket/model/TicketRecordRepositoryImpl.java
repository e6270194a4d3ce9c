/*
 * Runs the two requests behind the ticket record screen: loading history (open tickets and bought
 * tickets) and claiming a reward for an order. Each method stores the context and callback in
 * fields, then posts a worker job that has ApiRequests build parameters and call back a
 * TaskListCallback. The class itself serves as the history task through its own onTasksLoaded,
 * while rewardTask handles the reward request.
 */
package com.ixvoro.cash.ticket.model;

import android.content.Context;

import com.ixvoro.cash.bean.TicketBean;
import com.ixvoro.cash.bean.TicketHistoryBean;
import com.ixvoro.cash.bean.TicketObtainRewarnBean;
import com.ixvoro.cash.bean.TicketPurchaseBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;

import java.util.List;

/**
 * Implements TaskListCallback directly so loadHistory can pass this to ApiRequests.postPlacement.
 */
public class TicketRecordRepositoryImpl implements TaskListCallback, TicketRecordRepository {
    private HistoryCallback historyCallback;
    private RewardCallback rewardCallback;
    private Context context;

    /**
     * A reward succeeds only when both the nested result status and the top-level status equal 1.
     * onRewardObtained therefore receives 1, and any other combination reports the nested result's
     * msg.
     */
    private TaskListCallback rewardTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
            String url = DeviceInfo2.buildUrl("43");

            HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (response != null) {
                        TicketObtainRewarnBean bean = JsonUtils.fromJson(response, TicketObtainRewarnBean.class);
                        if (bean.getResult().getStatus() == 1 && bean.getStatus() == 1) {
                            rewardCallback.onRewardObtained(bean.getStatus());
                        } else {
                            rewardCallback.onRewardFailed(bean.getResult().getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    rewardCallback.onRewardFailed(errorMsg);
                }
            };
            HttpClient2.post(context, url, callback, params);
        }
    };

    @Override
    public void loadHistory(Context context, HistoryCallback historyCallback) {
        this.context = context;
        this.historyCallback = historyCallback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // Passes this as the task, so the parameters built by ApiRequests.postPlacement
                // arrive in onTasksLoaded below.
                ApiRequests.postPlacement(TicketRecordRepositoryImpl.this.context, TicketRecordRepositoryImpl.this);
            }
        });
    }

    @Override
    public void obtainReward(Context context, int orderId, RewardCallback rewardCallback) {
        this.context = context;
        this.rewardCallback = rewardCallback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // orderId is captured from the call and forwarded with rewardTask.
                ApiRequests.postOrderId(TicketRecordRepositoryImpl.this.context, orderId, rewardTask);
            }
        });
    }

    /**
     * History request. Nested status 1 delivers both lists unchanged, open tickets first and then
     * bought tickets. Other statuses report the result msg, and transport errors pass on the
     * client's message.
     */
    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
        String url = DeviceInfo2.buildUrl("42");
        HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    TicketHistoryBean bean = JsonUtils.fromJson(response, TicketHistoryBean.class);
                    if (bean.getResult().getStatus() == 1) {
                        historyCallback.onHistoryLoaded(bean.getOpen_tickets(), bean.getBuy_tickets());
                    } else {
                        historyCallback.onHistoryFailed(bean.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                historyCallback.onHistoryFailed(errorMsg);
            }
        };
        HttpClient2.post(context, url, callback, params);
    }

    /**
     * Implemented by TicketRecordPresenter; a null response body calls neither method.
     */
    public interface HistoryCallback {
        // 加载历史记录 成功
        void onHistoryLoaded(List<TicketBean> ticketBeans, List<TicketPurchaseBean> ticketPurchaseBeans);

        // 加载历史记录 失败
        void onHistoryFailed(String errorMsg);
    }

    public interface RewardCallback {
        // 领取奖励 成功
        void onRewardObtained(int winningStatus);

        // 领取奖励 失败
        void onRewardFailed(String errorMsg);
    }
}
