/*
 * Loads and immediately shows an AdColony interstitial for a task, reporting progress to a
 * TaskCallback and an optional TaskActionListener. The SDK is configured once, when the singleton
 * is built, with a user ID made from the device Android ID. load installs a fresh listener, marks
 * loading and issues the request; the filled, not-filled, opened and expiring callbacks each end
 * the task and clear loading. cancel detaches the current listener so that a fill arriving later
 * is not shown.
 */
package com.ixvoro.cash.task.ads;

import android.app.Activity;
import android.content.Context;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.listener.TaskActionListener;
import com.ixvoro.cash.task.listener.TaskCallback;
import com.ixvoro.cash.util.DeviceUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.ToastUtil;
import com.game.slots.R;

public class AdColonyAd {

    private static AdColonyAd instance;
    private TaskActionListener taskListener;
    private AdColonyInterstitial interstitial;
    public boolean loading;
    private TaskCallback callback;
    private AdColonyInterstitialListener listener;

    /**
     * The context is cast to Activity, so the first getInstance call must pass an Activity. With
     * Android ID "abc" the user ID becomes "abc#" followed by AppConstants.USER_ID_SUFFIX.
     */
    private AdColonyAd(Context context, TaskCallback callBack) {
        callback = callBack;
        AdColonyAppOptions appOptions = new AdColonyAppOptions();
        String adsMediaKey = DeviceUtils.getAndroidId(context) + "#" + AppConstants.USER_ID_SUFFIX;
        appOptions.setUserID(adsMediaKey);
        AdColony.configure((Activity) context, appOptions, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID");
    }

    /**
     * Only the first call's context and callback are used; once the instance exists, later
     * arguments are ignored.
     */
    public static AdColonyAd getInstance(Context context, TaskCallback callBack) {
        if (instance == null) {
            instance = new AdColonyAd(context, callBack);
        }
        return instance;
    }

    public void setTaskListener(TaskActionListener listener) {
        this.taskListener = listener;
    }

    public void load(final Context context) {
        listener = new AdColonyInterstitialListener() {
            @Override
            public void onRequestFilled(AdColonyInterstitial adColonyInterstitial) {
                LogUtils.logDebug("ad_debug", "onRequestFilled");
                // Drops a fill meant for a listener that cancel or a later load has replaced, so
                // only the latest request shows an ad.
                if (listener != this) return;
                if (callback != null) callback.onFinish();
                if (taskListener != null) taskListener.onTaskEnd();
                interstitial = adColonyInterstitial;
                loading = false;
                adColonyInterstitial.show();
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                if (callback != null) callback.onFinish();
                if (taskListener != null) taskListener.onTaskEnd();
                loading = false;
                ToastUtil.showToast(context, context.getString(R.string.adcolony_video_no_fill));
                LogUtils.logDebug("ad_debug", "onRequestNotFilled  ");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                if (callback != null) callback.onFinish();
                if (taskListener != null) taskListener.onTaskEnd();
                loading = false;
                LogUtils.logDebug("ad_debug", "onOpened");
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                if (callback != null) callback.onFinish();
                if (taskListener != null) taskListener.onTaskEnd();
                loading = false;
                LogUtils.logDebug("ad_debug", "onExpiring");
            }
        };
        // loading is set before the request because cancel only detaches the listener while
        // loading is true.
        loading = true;
        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", listener);
        if (callback != null) callback.onRequestStart();
        if (taskListener != null) taskListener.onTaskStart();
        // Reports the gift box event once per load call, whatever the outcome.
        GiftBoxReporter.reportGiftBoxEvent1952(context);
    }


    public void cancel() {
        if (loading) {
            listener = null;
            loading = false;
        }
    }
}
