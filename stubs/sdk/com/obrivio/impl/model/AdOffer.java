// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. One own offer as delivered to the app.
package com.obrivio.impl.model;

import com.obrivio.Ad;

import java.util.List;
import java.util.Map;

public class AdOffer extends Ad implements WeightedItem {
    public String clickUrl;
    public String impressionUrl;
    public String clickTrackUrl;
    public String placementId;
    public String requestId;
    public String extraInfo;
    /** 1: own offers. */
    public int adSource = 1;
    /** 0: resolve the click URL before opening it (see ObrivioNativeAdLoader.adClicked). */
    public int clickRoute;
    public int redirectMode;
    private final int weight;

    public AdOffer(String offerId, String packageName, String name, String description, String iconUrl,
                   String imageUrl, String clickUrl, String marketUrl, float rating, String installCount,
                   String campaignId, String serverRequestId, int groupType, String countries, int weight,
                   String category, String price, Map<String, List<String>> creatives, String impressionTrackers,
                   String clickTrackers, String placementId, String oId, String sessionId, long expireTime) {
        this.campId = offerId;
        this.packageName = packageName;
        this.name = name;
        this.description = description;
        this.icon = iconUrl;
        this.clickUrl = clickUrl;
        this.storeRating = rating;
        this.rate = installCount;
        this.appType = groupType;
        this.weight = weight;
        this.creatives = creatives;
        this.impressionUrl = impressionTrackers;
        this.clickTrackUrl = clickTrackers;
        this.placementId = placementId;
        this.requestId = oId;
    }

    public void setExtra(String extra) {
        this.extraInfo = extra;
    }

    @Override
    public int getWeight() {
        return weight;
    }
}
