// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. One offer's app and texts in an offers response.
package com.obrivio.impl.model.response;

public class AdInfo {
    public String offerId;
    public String packageName;
    public String name;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public String clickUrl;
    public String marketUrl;
    public float rating;
    public String installCount;
    public String campaignId;
    public String countries;
    public String category;
    public String price;
    public String extra;
}
