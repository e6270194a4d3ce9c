/*
 * Runnable that reports a loaded ad to an AdCallback in two steps. A message with what 4097 goes
 * out at once, and about one second later a message with what 4099 carries the ad in obj. Both
 * calls pass null bitmaps and are skipped when the callback is null.
 */
package com.ixvoro.cash.ad;

import android.os.Message;

import com.facebook.ads.NativeAd;

public class NativeAdNotifier implements Runnable {
    private Object ad;
    private AdCallback callback;
    public NativeAdNotifier(NativeAd ad, AdCallback callback) {
        this((Object) ad, callback);
    }
    /**
     * Accepts any object and is reachable from subclasses and this package; the public constructor
     * accepts only a Facebook NativeAd.
     */
    protected NativeAdNotifier(Object ad, AdCallback callback) {
        this.ad = ad;
        this.callback = callback;
    }
    @Override
    public void run() {
        // first message signals the start, the second one delivers the ad after a short delay
        Message msg = Message.obtain();
        msg.what = 4097;

        if (null != callback) {
            callback.onResult(msg, null, null);
        }
        try {
            // An interrupt cuts the wait short, but the second message is still sent.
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
