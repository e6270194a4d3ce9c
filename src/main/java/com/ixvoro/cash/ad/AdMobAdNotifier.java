package com.ixvoro.cash.ad;

import android.os.Message;

import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Like NativeAdNotifier for an AdMob express ad view: 4097 first, then 4099 carrying the ad a second later.
 */
public class AdMobAdNotifier implements Runnable {
    private NativeExpressAdView ad;
    private AdCallback callback;

    public AdMobAdNotifier(NativeExpressAdView ad, AdCallback callback) {
        this.ad = ad;
        this.callback = callback;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 4097;
        if (null != callback) {
            callback.onResult(msg, null, null);
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message msg2 = Message.obtain();
        msg2.what = 4099;
        msg2.obj = ad;
        if (null != callback) {
            callback.onResult(msg2, null, null);
        }
    }
}
