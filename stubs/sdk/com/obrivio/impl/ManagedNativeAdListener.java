// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Hears clicks on one ad of a Facebook NativeAdsManager.
package com.obrivio.impl;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

final class ManagedNativeAdListener implements AdListener {
    private final FacebookAdsLoadedListener owner;
    private final NativeAd nativeAd;

    ManagedNativeAdListener(FacebookAdsLoadedListener owner, NativeAd nativeAd) {
        this.owner = owner;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (owner.owner.adListener != null) {
            owner.owner.adListener.onAdClick();
        }
    }
}
