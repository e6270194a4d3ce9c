// Stand-in for Google Mobile Ads (com.google.android.gms.ads): an interstitial. The app never
// loads one (it only checks and shows one an ad source handed it), and nothing here loads one,
// so it is never loaded and show, which shows only a loaded ad, shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
