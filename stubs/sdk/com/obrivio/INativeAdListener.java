// Stand-in for the Obrivio ad SDK core (com.obrivio): the native loader the core drives
// (com.obrivio.impl.ObrivioNativeAdLoader implements it).
package com.obrivio;

import android.view.View;

import java.util.List;

public interface INativeAdListener {
    void adClicked(Object ad);

    void adImpressed(Object ad);

    List<Ad> getNativeAds();

    String getSDKName();

    int getSDKVersion();

    void initNativeAd();

    boolean isAdLoaded();

    void load(BatAdBuild adBuild);

    void onClean();

    void reGisterView(View view, Ad ad);

    void setBatAdListener(BatAdListener listener);

    void setNativeAd();
}
