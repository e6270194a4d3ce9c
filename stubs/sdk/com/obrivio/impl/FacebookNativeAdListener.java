// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Hears one Facebook NativeAd loaded for a "fb_sdk" entry.
package com.obrivio.impl;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

final class FacebookNativeAdListener implements AdListener {
    private final ObrivioNativeAdLoader owner;
    private final String adId;
    private final NativeAd nativeAd;

    FacebookNativeAdListener(ObrivioNativeAdLoader owner, String adId, NativeAd nativeAd) {
        this.owner = owner;
        this.adId = adId;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        ObrivioNativeAdLoader.onFacebookAdError(owner, adId, error);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        List<NativeAd> ads = new ArrayList<NativeAd>();
        ads.add(nativeAd);
        ObrivioNativeAdLoader.onFacebookAdsLoaded(owner, ads);
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (owner.adListener != null) {
            owner.adListener.onAdClick();
        }
    }
}
