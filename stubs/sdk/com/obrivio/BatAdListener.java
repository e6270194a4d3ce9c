// Stand-in for the Obrivio ad SDK core (com.obrivio): what a native loader reports to the core.
// Own offers come as the first list, other SDKs' ads as the second.
package com.obrivio;

import java.util.List;

public interface BatAdListener {
    void onAdSuccess(List offers, List nativeAds);

    void onAdError(AdError error);

    void onAdShow();

    void onAdClick();
}
