/*
 * Handles a tap on the notification ad. It forwards the tap to the hidden view the ad SDK was
 * registered on, uploads a statistics event tagged with the current ad type, cancels the
 * notification under the id NotificationAdManager posts with, and collapses the status bar. The
 * steps sit in one try block, so an exception only prints and skips the steps after it.
 */
package com.business.lock.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.obrivio.LogUtil;
import com.obrivio.chargelock.HttpRequest;

import java.lang.reflect.Method;

public class ClickNotificationReceiver extends BroadcastReceiver {

    public static void collapseStatusBar(Context context) {

        LogUtil.out("NotificationAdManager", "collapseStatusBar");
        try {

            // The "statusbar" service has no public type, so its collapse method is looked up by
            // reflection: collapse on API 16 and below, collapsePanels later. Any failure is
            // logged and ignored.
            Object statusBarService = context
                    .getSystemService("statusbar");
            Method collapse;
            if (Build.VERSION.SDK_INT <= 16) {
                collapse = statusBarService.getClass().getMethod("collapse");
            } else {
                collapse = statusBarService.getClass().getMethod("collapsePanels");
            }
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            LogUtil.out("NotificationAdManager", "collapseStatusBar failed");
            e.printStackTrace();
        }
    }

    @Override public void onReceive(final Context context, Intent intent) {
        try {

            Log.i("NotificationAdManager", "onReceive: ");
            // Clicking the view the ad SDK registered is what lets the SDK count and handle the
            // click. If showNotification never created the view, the click is skipped and the
            // steps below still run.
            if (NotificationAdManager.getAdView() != null) {
                NotificationAdManager.getAdView().performClick();
            }
            HttpRequest.uploadStatisticData(context, "|103|1||"
                    + NotificationAdManager.getAdType()
                    + "|||||||1|1");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            // 1024 is the id postNotification uses, so this removes the ad notification.
            notificationManager.cancel(1024);
            collapseStatusBar(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
