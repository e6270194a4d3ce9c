// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. What opening a clicked offer needs (AdUtils.openClickUrl).
package com.obrivio.impl.model;

public class AdMaterials {
    public String offerId;
    public String packageName;
    public String clickUrl;
    public String fallbackUrl;
    /** 1: an app offer, which may open its Google Play page directly. */
    public int linkType = 1;
}
