/*
 * Loads offer history cache-first: loadOffers shows the JSON cached under "history_offers" if
 * there is any, and otherwise fetches, shows and caches it. Network work starts with
 * ApiRequests.postPlacement on a worker thread, which is given a TaskListCallback whose
 * onTasksLoaded receives the request params. This class's own onTasksLoaded serves the first load,
 * while taskListener serves refreshOffers. The view field is set only by loadOffers and the
 * listener field only by refreshOffers, so each callback path relies on its own entry method
 * having run first.
 */
package com.ixvoro.cash.history.presenter;

import android.content.Context;

import com.ixvoro.cash.bean.HistoryOfferBean;
import com.ixvoro.cash.bean.HistoryOffersBean;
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

public class OfferHistoryPresenter implements OfferHistoryContract, TaskListCallback {
    private OfferHistoryView view;
    private OnOffersLoadedListener listener;
    private Context context;

    @Override
    public void loadOffers(final Context context, OfferHistoryView view) {
        this.view = view;
        this.context = context;
        String offerInfo = PreferencesHelper.getString(context, "history_offers");
        // Null, empty or single-space values all count as no cache and lead to a network load.
        if (offerInfo == null || offerInfo.equals("") || offerInfo.equals(" ")) {
            // The placement call runs on a worker so it stays off the calling thread.
            AppExecutors.postToWorker(new Runnable() {
                @Override
                public void run() {
                    ApiRequests.postPlacement(context, OfferHistoryPresenter.this);
                }
            });
        } else {
            // Cached JSON is parsed on the calling thread and shown without any network call.
            HistoryOffersBean data = JsonUtils.fromJson(offerInfo, HistoryOffersBean.class);
            this.view.showOffers(data.getDatas());
        }
    }

    @Override
    public void refreshOffers(final Context context, OnOffersLoadedListener listener) {
        this.listener = listener;
        this.context = context;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // Passing taskListener instead of this sends the params to the cache-compare path
                // rather than the first-load path.
                ApiRequests.postPlacement(OfferHistoryPresenter.this.context, taskListener);
            }
        });
    }

    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
        // The refresh path below builds the same "37" URL, so both paths fetch the same document.
        String url = DeviceInfo2.buildUrl("37");
        HttpClient2.post(context, url, new HttpClient2.ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    HistoryOffersBean data = JsonUtils.fromJson(response,HistoryOffersBean.class);
                    // The view is updated before the response is cached. A JsonSyntaxException
                    // from the parse skips both, so a malformed response is neither shown nor
                    // stored.
                    view.showOffers(data.getDatas());
                    PreferencesHelper.putString(context, "history_offers", response);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error) {
                // A failure gives the view a localized title and the raw error text, and nothing
                // is cached.
                view.showError(context.getString(R.string.load_offer_info_fail), error);
            }
        }, params);
    }

    // Refreshes only when a cached copy exists; the listener is notified if the content changed
    TaskListCallback taskListener = new TaskListCallback() {
        @Override
        public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
            final String cached = PreferencesHelper.getString(context, "history_offers");
            // Because of this check, loadOffers must have stored a first copy before any refresh
            // does network work.
            if (cached != null && !cached.equals("") && !cached.equals(" ")) {
                final String url = DeviceInfo2.buildUrl("37");
                HttpClient2.post(context, url, new HttpClient2.ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.logDebug("wss","history_offer_response = "+response);
                        try {
                            // The comparison is on the raw response text, so any textual
                            // difference counts as new, while an identical string produces no
                            // callback and no cache write.
                            if (isNewContent(cached, response)) {
                                HistoryOffersBean data = JsonUtils.fromJson(response, HistoryOffersBean.class);
                                // The listener is passed true here, and the failure callback below
                                // does not call the listener.
                                listener.onOffersLoaded(true, data.getDatas());
                                PreferencesHelper.putString(context, "history_offers", response);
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
        // A null baseline returns false, so no change is reported without something to compare
        // against.
        if (oldContent != null) {
            return !oldContent.equals(newContent);
        }
        return false;
    }

    /**
     * Receives the first-load result: showOffers gets the parsed list, and showError gets a title
     * and message when the request fails.
     */
    public interface OfferHistoryView {

        void showOffers(List<HistoryOfferBean> offers);

        void showError(String title, String message);
    }

    /**
     * Receives refreshed offers, and is called only when the fetched text differs from the cached
     * copy.
     */
    public interface OnOffersLoadedListener {
        void onOffersLoaded(boolean success, List<HistoryOfferBean> datas);
    }
}
