package com.ixvoro.cash.common;

import android.content.Context;

import com.ixvoro.cash.thread.AppExecutors;
import com.obrivio.impl.ads.AdUtils;

/**
 * The offer wall's event hits (event number and campaign id), sent off the calling thread through
 * the ad SDK's statistics hit.
 */
public class EventTracker {

    public static void trackEvent(final Context context, final String event, final String campId) {
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                AdUtils.reportStat(context, event, campId);
            }
        });
    }
}
