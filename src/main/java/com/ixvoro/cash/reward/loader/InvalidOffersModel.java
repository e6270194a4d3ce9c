/*
 * Fetches invalid offers in two steps. load moves to a worker thread and passes this object to
 * ApiRequests.postPhead as its TaskListCallback. onTasksLoaded then posts the supplied params to
 * endpoint "52" and reports the parsed result to the stored callback. context and callback are
 * fields replaced by each load, so a response goes to whichever callback was set last.
 */
package com.ixvoro.cash.reward.loader;

import android.content.Context;

import com.ixvoro.cash.bean.InvalidOffersBean;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.wall.bean.WallTaskBean;

import java.util.List;

public class InvalidOffersModel implements InvalidOffersLoader,TaskListCallback {
    private InvalidOffersCallback callback;
    private Context context;
    @Override
    public void load(final Context context, InvalidOffersCallback callback) {
        this.context = context;
        this.callback = callback;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postPhead(context, InvalidOffersModel.this);
            }
        });
    }

    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
        HttpClient2.ResponseCallback<String> response = new HttpClient2.ResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null){
                    // The raw response is cached in preferences before parsing, so it is saved
                    // even when the status check below reports failure.
                    PreferencesHelper.putString(context, "pref_invalid_offers", s);
                    InvalidOffersBean invalidOffersBean = JsonUtils.fromJson(s,InvalidOffersBean.class);
                    // Success needs status 1 and a non-null offer list; otherwise the server's
                    // message goes to onFailure. A null body calls neither.
                    if (invalidOffersBean.getResult().getStatus() == 1 && invalidOffersBean.getUn_active_offers() != null){
                        callback.onSuccess(invalidOffersBean.getUn_active_offers());
                    }else {
                        callback.onFailure(invalidOffersBean.getResult().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(String s) {
                callback.onFailure(s);
            }
        };
        HttpClient2.post(context, DeviceInfo2.buildUrl("52"), response, params);
    }

    public interface InvalidOffersCallback{
        public void onSuccess(List<WallTaskBean> invalidOffersTaskDetails);
        public void onFailure(String msg);
    }
}
