// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. One click on an offer, kept to filter clicked offers out.
package com.obrivio.impl.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ClickRecord {
    public final String campId;
    public final long time;
    public final int adSource;
    public final String packageName;
    public final String placementId;
    public final String clickUrl;
    public final int redirectMode;
    public final int clickRoute;
    public final String requestId;
    public final String extraInfo;

    public ClickRecord(String campId, long time, int adSource, String packageName, String placementId,
                       String clickUrl, int redirectMode, int clickRoute, String requestId, String extraInfo) {
        this.campId = campId;
        this.time = time;
        this.adSource = adSource;
        this.packageName = packageName;
        this.placementId = placementId;
        this.clickUrl = clickUrl;
        this.redirectMode = redirectMode;
        this.clickRoute = clickRoute;
        this.requestId = requestId;
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("camp_id", campId).put("time", time).put("ad_source", adSource)
                    .put("package_name", packageName).put("placement_id", placementId).put("click_url", clickUrl)
                    .put("redirect_mode", redirectMode).put("click_route", clickRoute)
                    .put("request_id", requestId).put("extra", extraInfo).toString();
        } catch (JSONException e) {
            return campId;
        }
    }
}
