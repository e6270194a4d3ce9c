/*
 * Runs when the ad notification is dismissed, and only uploads a statistics event tagged with the
 * current ad type.
 */
package com.business.lock.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrivio.chargelock.HttpRequest;

public class DeleteNotificationReceiver extends BroadcastReceiver {

    @Override public void onReceive(final Context context, Intent intent) {

        HttpRequest.uploadStatisticData(context, "|104|1||"
                + NotificationAdManager.getAdType()
                + "|||||||1|1");
    }

}
