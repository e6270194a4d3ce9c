package com.ixvoro.cash.attendance.util;

import android.content.Context;
import android.content.Intent;

import com.ixvoro.cash.attendance.presenter.AttendancePresenter;
import com.ixvoro.cash.attendance.presenter.AttendanceTrigger;
import com.ixvoro.cash.attendance.service.DailyService;
import com.ixvoro.cash.attendance.view.AttendanceView;
import com.ixvoro.cash.bean.NotificationInformationBean;
import com.ixvoro.cash.bean.NotificationInformationsBean;
import com.ixvoro.cash.util.LogUtils;
import com.zz.push.notification.PushNotificationController;

/**
 * Owns the static context used by the daily service and the notification code. Each construction
 * replaces that context.
 */
public class AttendanceManager implements AttendanceView {
    private static Context appContext;
    private AttendanceTrigger loader;

    public AttendanceManager(Context context) {
        AttendanceManager.appContext = context;
        loader = new AttendancePresenter(this);
    }

    /**
     * Requires that a constructor call has already set appContext.
     */
    public static void startDailyService() {
        Intent intent = new Intent(appContext, DailyService.class);
        appContext.startService(intent);
    }

    public void loadAttendance(Context context, String date) {
        loader.load(context, date);
    }

    /**
     * Shows one notification per returned item. The redirect id minus 1023 is reported, so 1024 is
     * reported as 1.
     */
    @Override
    public void onNotificationsLoaded(NotificationInformationsBean result) {
        try {
            // This log line calls result.toString() before the null check, so a null result is
            // caught by the surrounding catch block.
            LogUtils.logDebug("xha", "load notification success" + result.toString());
            if (result != null &&
                    result.getData() != null &&
                    !result.getData().isEmpty()) {
                for (NotificationInformationBean bean : result.getData()) {
                    if (PushNotificationController.getInstance(appContext).getListener() != null) {
                        PushNotificationController.getInstance(appContext).getListener().onShow(bean.getNotification_id(), bean.getRedirect_id() - 1023);
                    }
                    NotificationHelper.showNotification(appContext, bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationsFailed(String msg) {
        LogUtils.logDebug("xha", "load notification fail" + msg);
    }

}
