package com.ixvoro.cash.attendance.presenter;

import android.content.Context;

import com.ixvoro.cash.attendance.fetch.AttendanceFetchApi;
import com.ixvoro.cash.attendance.fetch.AttendanceFetcher;
import com.ixvoro.cash.attendance.view.AttendanceView;
import com.ixvoro.cash.bean.NotificationInformationsBean;

/**
 * Connects AttendanceFetcher to an AttendanceView by forwarding fetch results to the view.
 */
public class AttendancePresenter implements AttendanceFetcher.FetchCallback, AttendanceTrigger {
    private AttendanceView view;
    private AttendanceFetchApi fetcher;

    public AttendancePresenter(AttendanceView view) {
        this.view = view;
        fetcher = new AttendanceFetcher();

    }

    @Override
    public void load(Context context, String URL) {
        fetcher.fetch(context, URL, this);
    }

    @Override
    public void onSuccess(NotificationInformationsBean result) {
        view.onNotificationsLoaded(result);
    }

    @Override
    public void onError(String msg) {
        view.onNotificationsFailed(msg);
    }

}
