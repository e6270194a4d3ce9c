// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. The click URL of one offer and, once UrlUtils resolved it,
// where it leads; the original URL stays as fallbackUrl.
package com.obrivio.impl.model;

import android.text.TextUtils;

public class RedirectInfo extends AdMaterials {
    public String campId;
    public int redirectMode;
    public long time;
    public String extraInfo;

    public RedirectInfo(String campId, String packageName, String clickUrl, long time, String extraInfo) {
        this.campId = campId;
        this.offerId = campId;
        this.packageName = packageName;
        this.clickUrl = clickUrl;
        this.fallbackUrl = clickUrl;
        this.time = time;
        this.extraInfo = extraInfo;
    }

    /** Invalid without a URL or once a resolved URL is a day old. */
    public boolean isInvalid() {
        return TextUtils.isEmpty(clickUrl) || System.currentTimeMillis() - time > 24 * 3600 * 1000L;
    }
}
