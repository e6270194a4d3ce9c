package com.ixvoro.cash.attendance.view;

import com.ixvoro.cash.bean.NotificationInformationsBean;

/**
 * Receives attendance fetch results from AttendancePresenter.
 */
public interface AttendanceView {
    void onNotificationsLoaded(NotificationInformationsBean result);

    void onNotificationsFailed(String msg);
}
