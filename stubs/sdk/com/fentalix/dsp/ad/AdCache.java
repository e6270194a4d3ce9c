// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// takes the banner request the app caches inside its cache hours (the stand-in keeps none).
package com.fentalix.dsp.ad;

import com.fentalix.dsp.BatDspAdBuild;

public class AdCache {
    public static void cacheAd(BatDspAdBuild ad) {
    }
}
