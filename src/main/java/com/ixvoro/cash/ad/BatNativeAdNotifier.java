package com.ixvoro.cash.ad;

import com.obrivio.BatNativeAd;

/**
 * NativeAdNotifier for an Obrivio ad: 4097 first, then 4099 carrying the ad a second later.
 */
public class BatNativeAdNotifier extends NativeAdNotifier {

    public BatNativeAdNotifier(BatNativeAd ad, AdCallback callback) {
        super(ad, callback);
    }
}
