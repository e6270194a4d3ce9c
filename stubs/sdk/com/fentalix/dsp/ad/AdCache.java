// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// keeps the banner request last cached (inside its cache hours) per placement.
package com.fentalix.dsp.ad;

import com.fentalix.dsp.BatDspAdBuild;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {
    private static final Map<String, BatDspAdBuild> cached = new ConcurrentHashMap<String, BatDspAdBuild>();

    public static void cacheAd(BatDspAdBuild ad) {
        cached.put(ad.getPlacementId(), ad);
    }
}
