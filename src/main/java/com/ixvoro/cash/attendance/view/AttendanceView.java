package com.ixvoro.cash.attendance.view;

import com.ixvoro.cash.bean.NotificationInformationsBean;

/**
 * Receives attendance fetch results from AttendancePresenter.
 */
public interface AttendanceView {
    void onSuccess2(NotificationInformationsBean result);

    void onError2(String msg);
}
