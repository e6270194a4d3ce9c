// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. A loaded offers response and when it was loaded.
package com.obrivio.impl.model;

import com.obrivio.impl.model.response.AdConfig;
import com.obrivio.impl.model.response.AdGroup;

import java.util.List;

public class AdResponse {
    public static final long VALID_MS = 30 * 60 * 1000L;
    public int code;
    public AdConfig config = new AdConfig();
    public List<AdGroup> ads;
    public long loadTime;

    /** Without offers the response counts as failed (code 0). */
    public AdResponse(List<AdGroup> ads, long loadTime) {
        this.ads = ads;
        this.loadTime = loadTime;
        this.code = ads == null ? 0 : 200;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() - loadTime > VALID_MS;
    }
}
