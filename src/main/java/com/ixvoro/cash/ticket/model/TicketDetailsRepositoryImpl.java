/*
 * Runs the two network requests behind the ticket details screen: loading details and buying
 * tickets. Each public method stores the context and the caller's callback in fields. It then
 * posts a job through AppExecutors.postToWorker that asks ApiRequests to build the request
 * parameters and hand them to detailsTask or purchaseTask. Those tasks POST to a URL from
 * DeviceInfo2.buildUrl, parse the JSON reply and report to the stored callback.
 */
package com.ixvoro.cash.ticket.model;

import android.content.Context;

import com.ixvoro.cash.bean.PurchaseTicketResultBean;
import com.ixvoro.cash.bean.TicketDetailsBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;

import java.util.List;

/**
 * 摇奖
 */
public class TicketDetailsRepositoryImpl implements TicketDetailsRepository {
    /**
     * Each call overwrites these fields, so a reply reports to whichever callback is stored when
     * it arrives, and one instance follows its most recent caller.
     */
    private DetailsCallback detailsCallback;
    private PurchaseCallback purchaseCallback;
    private Context context;

    /**
     * Maps the purchase reply. An unparseable body fails with an empty message, and top-level
     * status 1 succeeds with the next open date. Any other status fails with the reply's msg.
     */
    TaskListCallback purchaseTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(final List<HttpClient2.RequestParam> params) {
            String url = DeviceInfo2.buildUrl("41");
            HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    // A null body triggers no callback at all.
                    if (response != null) {
                        PurchaseTicketResultBean bean = JsonUtils.fromJson(response, PurchaseTicketResultBean.class);
                        if (bean == null) {
                            purchaseCallback.onPurchaseFailure("");
                        } else if (bean.getStatus() == 1) {
                            purchaseCallback.onPurchaseSuccess(bean.getNext_open_date());
                        } else {
                            purchaseCallback.onPurchaseFailure(bean.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    purchaseCallback.onPurchaseFailure(errorMsg);
                }
            };
            HttpClient2.post(context, url, callback, params);
        }
    };
    // 获取开奖信息
    TaskListCallback detailsTask = new TaskListCallback() {
        @Override
        public void onTasksLoaded(final List<HttpClient2.RequestParam> params) {
            String url = DeviceInfo2.buildUrl("40");
            HttpClient2.ResponseCallback<String> callback = new HttpClient2.ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    if (response != null) {
                        TicketDetailsBean bean = JsonUtils.fromJson(response, TicketDetailsBean.class);
                        if (bean == null) {
                            detailsCallback.onDetailsFailed("");
                        } else {
                            // Here the status is read from the nested result object, whereas the
                            // purchase reply carries its status at top level; only 1 counts as
                            // success.
                            if (bean.getResult().getStatus() == 1){
                                detailsCallback.onDetailsLoaded(bean);
                            } else {
                                detailsCallback.onDetailsFailed(bean.getResult().getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                    detailsCallback.onDetailsFailed(errorMsg);
                }
            };
            HttpClient2.post(context, url, callback, params);
        }
    };

    @Override
    public void loadDetails(Context context, DetailsCallback detailsCallback) {
        this.context = context;
        this.detailsCallback = detailsCallback;
        // context is read through TicketDetailsRepositoryImpl.this when the job runs, so a later
        // call that replaces the field first changes which context is used.
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postPhead(TicketDetailsRepositoryImpl.this.context, detailsTask);
            }
        });
    }

    @Override
    public void purchase(Context context, List<Integer> whites, int rednumber, int count, PurchaseCallback purchaseCallback) {
        this.context = context;
        this.purchaseCallback = purchaseCallback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // whites, rednumber and count are captured as passed and forwarded with
                // purchaseTask, which receives the parameters ApiRequests builds.
                ApiRequests.postWhiteBalls(TicketDetailsRepositoryImpl.this.context, whites, rednumber, count, purchaseTask);
            }
        });
    }

    /**
     * Implemented by TicketDetailsPresenter; exactly one method is called per non-null reply or
     * transport failure.
     */
    public interface DetailsCallback {
        // 加载开奖信息 成功
        void onDetailsLoaded(TicketDetailsBean bean);

        // 加载开奖信息 失败
        void onDetailsFailed(String errorMsg);
    }

    // 购买回调
    public interface PurchaseCallback {
        // 购买成功
        void onPurchaseSuccess(String nextDate);

        // 购买失败
        void onPurchaseFailure(String errorMsg);
    }
}
