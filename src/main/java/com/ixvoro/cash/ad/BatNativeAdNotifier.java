package com.ixvoro.cash.ad;

import android.os.Message;

import com.obrivio.BatNativeAd;

/**
 * Like NativeAdNotifier for an Obrivio ad: 4097 first, then 4099 carrying the ad a second later.
 */
public class BatNativeAdNotifier implements Runnable {
    private BatNativeAd ad;
    private AdCallback callback;

    public BatNativeAdNotifier(BatNativeAd ad, AdCallback callback) {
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
