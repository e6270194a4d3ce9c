// Stand-in for the AdColony SDK (com.adcolony.sdk): one filled interstitial of a zone. show opens it (the listener
// hears onOpened on the main thread) unless it was cancelled or already shown.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean done;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        if (done) {
            return false;
        }
        done = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(AdColonyInterstitial.this);
            }
        });
        return true;
    }

    public boolean cancel() {
        boolean wasOpen = !done;
        done = true;
        return wasOpen;
    }
}
