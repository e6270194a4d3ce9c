package com.ixvoro.cash.ad;

import com.google.android.gms.ads.NativeExpressAdView;

/**
 * NativeAdNotifier for an AdMob express ad view: 4097 first, then 4099 carrying the ad a second later.
 */
public class AdMobAdNotifier extends NativeAdNotifier {

    public AdMobAdNotifier(NativeExpressAdView ad, AdCallback callback) {
        super(ad, callback);
    }
}
