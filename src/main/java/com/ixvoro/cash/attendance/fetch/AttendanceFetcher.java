package com.ixvoro.cash.attendance.fetch;

import android.content.Context;

import com.ixvoro.cash.bean.NotificationInformationsBean;
import com.ixvoro.cash.bean.ProtocolHeader;
import com.ixvoro.cash.task.callback.TaskListCallback;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.game.slots.R;

import java.util.List;

/**
 * Each fetch replaces the stored listener and context, so only the latest caller receives the
 * response.
 */
public class AttendanceFetcher implements AttendanceFetchApi, TaskListCallback {

    private FetchCallback listener;

    private Context context;

    @Override
    public void fetch(final Context context, final String date, FetchCallback callback) {
        listener = callback;
        this.context = context;
        // The request is posted to a worker thread. ApiRequests calls back into onTasksLoaded with
        // the request parameters.
        AppExecutors.postToWorker(new Runnable() {
            @Override
            public void run() {
                ApiRequests.postUserTime(AttendanceFetcher.this.context, date,AttendanceFetcher.this);
            }
        });
    }

    @Override
    public void onTasksLoaded(List<HttpClient2.RequestParam> params) {
        // Endpoint id "34" is passed unchanged to DeviceInfo2.buildUrl.
        String url =  DeviceInfo2.buildUrl("34");
        HttpClient2.ResponseCallback<String> taskResponse = new HttpClient2.ResponseCallback<String>() {
            @Override
            public void onSuccess(String body) {
                NotificationInformationsBean result = JsonUtils.fromJson(body, NotificationInformationsBean.class);

                ProtocolHeader header = result.getResult();
                // Only status 1 counts as success. next_time is saved so DateChangeReceiver can
                // throttle the next request.
                if (header != null && header.getStatus() == 1) {
                    PreferencesHelper.putInt(context, "next_time", result.getNext_time());
                    listener.onSuccess(result);
                } else {
                    if (header != null) {
                        listener.onError(header.getMsg());
                    } else {
                        // Falls back to a generic error string when the response has no header.
                        listener.onError(context.getString(R.string.error));
                    }
                }
            }

            @Override
            public void onFailure(String head) {
                listener.onError(head);
            }
        };
        HttpClient2.post(context, url, taskResponse, params);
    }

    public interface FetchCallback {
        void onSuccess(NotificationInformationsBean result);

        void onError(String msg);
    }
}
