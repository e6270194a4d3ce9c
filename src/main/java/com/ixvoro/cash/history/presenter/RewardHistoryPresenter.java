/*
 * Loads reward history and exchanged products cache-first, keyed by "history_rewards". loadRewards
 * shows the cached JSON if present, and otherwise posts ApiRequests.postPlacement to a worker with
 * this as the callback. This class's onTasksLoaded then fetches the data, shows it and caches it.
 * refreshRewards takes the same route but with taskListener, which fetches only when a cache
 * exists and passes the data to the listener only when the response text changed. The view field
 * is set by loadRewards and the listener field by refreshRewards, so each path depends on its own
 * entry call.
 */
package com.ixvoro.cash.history.presenter;

import android.content.Context;

import com.ixvoro.cash.bean.HistoryRewardBean;
import com.ixvoro.cash.bean.HistoryRewardsBean;
import com.ixvoro.cash.bean.ProductExchangeHistoryBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.game.slots.R;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class RewardHistoryPresenter implements RewardHistoryContract, TaskListCallback {

    private RewardHistoryView view;
    private OnRewardsLoadedListener listener;
    private Context context;

    @Override
    public void loadRewards(final Context context,  RewardHistoryView view) {
        this.view = view;
        this.context = context;
        String data = PreferencesHelper.getString(context, "history_rewards");
        // Null, empty or single-space cached values all count as missing and start a network load.
        if (data == null || data.equals("") || data.equals(" ")) {
            AppExecutors.postToWorker(new Runnable() {
                @Override
                public void run() {
                    ApiRequests.postPlacement(context, RewardHistoryPresenter.this);

                }
            });
        } else {
            // Any exception from parsing or showing cached data is printed and swallowed, so a
            // corrupt cache shows nothing and does not start a network load.
            try {
                HistoryRewardsBean rewards = JsonUtils.fromJson(data, HistoryRewardsBean.class);
                this.view.showRewards(rewards.getDatas(), rewards.getProducts());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void refreshRewards(final Context context, OnRewardsLoadedListener listener) {
        this.listener = listener;
        this.context = context;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // Passing taskListener sends the params to the compare-with-cache path instead of
                // this class's first-load onTasksLoaded.
                ApiRequests.postPlacement(RewardHistoryPresenter.this.context, taskListener);
            }
        });
    }

    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
        // The refresh path builds the same "3" URL, so both paths fetch the same document.
        String url = DeviceInfo2.buildUrl("3");
        HttpClient2.post(context, url, new HttpClient2.ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    HistoryRewardsBean rewards = JsonUtils.fromJson(response, HistoryRewardsBean.class);
                    // The view is updated before the cache write, and a JsonSyntaxException skips
                    // both, so a malformed response is never stored.
                    view.showRewards(rewards.getDatas(), rewards.getProducts());
                    PreferencesHelper.putString(context, "history_rewards", response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error) {
                // A failure gives the view a localized title and the raw error text, and leaves
                // the cache unchanged.
                view.showError(context.getString(R.string.load_reward_info_fail), error);
            }
        }, params);
    }

    // Refreshes only when a cached copy exists; the listener is notified if the content changed
    TaskListCallback taskListener = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
            final String cached = PreferencesHelper.getString(context, "history_rewards");
            // Because of this check, a refresh does no network work until loadRewards has stored a
            // first copy.
            if (cached != null && !cached.equals("") && !cached.equals(" ")) {
                final String url = DeviceInfo2.buildUrl("3");
                HttpClient2.post(context, url, new HttpClient2.ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The comparison is on raw text, so an identical response triggers
                            // neither the listener nor a cache write.
                            if (isNewContent(cached, response)) {
                                HistoryRewardsBean rewards = JsonUtils.fromJson(response, HistoryRewardsBean.class);
                                // The listener gets success true together with both the reward and
                                // product lists from the new response.
                                listener.onRewardsLoaded(true, rewards.getDatas(), rewards.getProducts());
                                // The response may have no products list, which is logged as
                                // "null".
                                LogUtils.logInfo("xha", String.valueOf(rewards.getProducts()));
                                PreferencesHelper.putString(context, "history_rewards", response);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                }, params);
            }
        }
    };

    private boolean isNewContent(String oldContent, String newContent) {
        // The blank checks repeat the caller's, so a null, "" or " " baseline gives false. For a
        // cached "{}", a response "{}" gives false and "{\"a\":1}" gives true.
        if (oldContent != null && !oldContent.equals("") && !oldContent.equals(" ")) {
            return !oldContent.equals(newContent);
        }
        return false;
    }

    /**
     * Receives the first-load result: showRewards gets rewards and products, and showError gets a
     * title and message when the request fails.
     */
    public interface RewardHistoryView {

        void showRewards(List<HistoryRewardBean> rewards, List<ProductExchangeHistoryBean> products);

        void showError(String title, String message);
    }

    /**
     * Receives refreshed rewards and products, and is called only when the fetched text differs
     * from the cached copy.
     */
    public interface OnRewardsLoadedListener {
        void onRewardsLoaded(boolean success, List<HistoryRewardBean> datas, List<ProductExchangeHistoryBean> products);
    }
}
