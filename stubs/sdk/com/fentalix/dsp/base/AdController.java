// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// what a banner view (view/BannerWebview) does for the SDK.
package com.fentalix.dsp.base;

import com.fentalix.dsp.BatDspAdBuild;

public interface AdController {
    void load(BatDspAdBuild ad);

    void onClean();

    boolean isCanShow();

    boolean isAlreadyShowed();

    void setNowShow();

    boolean isNowShow();

    boolean isCacheAd();

    void setIsCacheAd(boolean cacheAd);

    boolean isExpiredCache();

    void changeCacheMode(boolean force);
}
