/*
 * Loads the prize list and performs a draw in two stages. Each request stores its callback and
 * context, then on a worker thread asks ApiRequests.postPlacement for request parameters. When
 * those arrive through onTasksLoaded, they are posted to a URL from DeviceInfo2.buildUrl, and the
 * parsed bean goes to the stored callback. Prizes use this object as the TaskListCallback with
 * "8"; the draw uses lotteryTask with "9". Both requests share one context field, and each
 * callback is a single field, so a repeat call before the answer arrives replaces the callback
 * that gets both results.
 */
package com.ixvoro.cash.lottery.model;

import android.content.Context;

import com.ixvoro.cash.bean.LotteryBean;
import com.ixvoro.cash.bean.PrizeListBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.game.slots.R;

import java.util.List;

public class LotteryRequestImpl implements LotteryRequest, TaskListCallback {
    @Override
    public void requestPrizes(Context context, PrizeCallback callback) {
        prizeCallback = callback;

        this.context = context;

        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // Uses the method's own context parameter, while requestLottery reads the shared
                // field, which a later request may have replaced.
                ApiRequests.postPlacement(context, LotteryRequestImpl.this);
            }
        });
    }

    @Override
    public void requestLottery(Context context, LotteryCallback callback) {
        lotteryCallback = callback;
        this.context = context;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postPlacement(LotteryRequestImpl.this.context, lotteryTask);
            }
        });
    }

    private Context context;

    private PrizeCallback prizeCallback;
    private LotteryCallback lotteryCallback;

    /**
     * A separate TaskListCallback, so the draw's parameters go to "9" while this class's own
     * onTasksLoaded serves the prize list.
     */
    TaskListCallback lotteryTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> body) {
            String url = DeviceInfo2.buildUrl("9");

            HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    LotteryBean lotteryBean = JsonUtils.fromJson(response, LotteryBean.class);
                    // Any status other than 1 is reported with the no_sufficient string resource
                    // instead of the server's text.
                    if (lotteryBean.getStatus() == 1) {
                        lotteryCallback.onLottery(lotteryBean);
                    } else {
                        lotteryCallback.onLotteryError(LotteryRequestImpl.this.context.getResources().getString(R.string.no_sufficient));
                    }
                }

                @Override
                public void onFailure(String error) {
                    lotteryCallback.onLotteryError(error);
                }
            };

            HttpClient2.post(LotteryRequestImpl.this.context, url, callback, body);
        }
    };

    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> body) {
        String url = DeviceInfo2.buildUrl("8");
        HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.logDebug("wss", "lottery_prize_response = " + response);
                // The prize bean is passed on without a status check, unlike the draw response.
                PrizeListBean prizeListBean = JsonUtils.fromJson(response, PrizeListBean.class);

                prizeCallback.onPrizeList(prizeListBean);
            }

            @Override
            public void onFailure(String error) {
                LogUtils.logDebug("wss", "lottery_prize_response_error = " + error);
                prizeCallback.onPrizeError(error);
            }
        };
        HttpClient2.post(context, url, callback, body);
    }

    /**
     * Errors arrive as text, either from HttpClient2's failure message or from the no_sufficient
     * string.
     */
    public interface LotteryCallback {
        void onLottery(LotteryBean lotteryBeen);

        void onLotteryError(String error);
    }

    public interface PrizeCallback {
        void onPrizeList(PrizeListBean prizeList);

        void onPrizeError(String error);
    }
}
