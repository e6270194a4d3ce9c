/*
 * Fetches announcements in two hops: load stores the caller's Context and LoadCallback, then on a
 * worker thread hands this object to ApiRequests.postPlacement as its TaskListCallback.
 * onTasksLoaded posts the request parameters it is given to the URL from DeviceInfo2.buildUrl and
 * parses the reply into an AnnouncementsBean. On success the list and next_time go to the stored
 * callback, and an HTTP failure sends its message there instead. The two fields are the only state
 * the steps share, so load has to run before onTasksLoaded.
 */
package com.ixvoro.cash.announcement.data;

import android.content.Context;

import com.ixvoro.cash.bean.AnnouncementBean;
import com.ixvoro.cash.bean.AnnouncementsBean;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class AnnouncementLoader implements AnnouncementSource, TaskListCallback{
    private Context context;
    private LoadCallback callback;

    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
        final String url = DeviceInfo2.buildUrl("11");
        HttpClient2.ResponseCallback<String> handler = new HttpClient2.ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    AnnouncementsBean announcements = JsonUtils.fromJson(response, AnnouncementsBean.class);
                    callback.onAnnouncementsLoaded(announcements.getDatas(), announcements.getNext_time());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                callback.onFailure(message);
            }
        };
        HttpClient2.post(context, url, handler, params);
    }

    @Override
    public void load(Context context, LoadCallback callback) {
        // A second load overwrites both fields, so a reply still in flight is delivered to the
        // newest callback.
        this.callback = callback;
        this.context = context;
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                // AnnouncementLoader.this names the outer object, because a bare this inside the
                // Runnable would be the Runnable itself.
                ApiRequests.postPlacement(AnnouncementLoader.this.context, AnnouncementLoader.this);
            }
        });
    }

    public interface LoadCallback {
        void onFailure(String message);
        void onAnnouncementsLoaded(List<AnnouncementBean> datas, int next_time);
    }
}
