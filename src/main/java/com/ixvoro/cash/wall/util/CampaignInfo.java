/*
 * Records the details of one campaign click and serializes them to JSON through toString. The
 * string constructor parses those same keys back, so a saved string restores the object. isExpired
 * measures age from clickTime with a fixed one-hour window. A missing key or a parse failure
 * yields a null string or zero, and a zero clickTime makes the record count as expired.
 */
package com.ixvoro.cash.wall.util;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignInfo {

  public String getCampId() {
    return campId;
  }

  public String getPackageName() {
    return packageName;
  }

  public CampaignInfo(
      String campId,
      long clickTime,
      String installCallbackUrl,
      String packagename,
      String placementId,
       String clickUrl,
      long preloadCacheTime,
      int clickRoute,
      String orderId){
    this.campId = campId;
    this.clickTime = clickTime;
    this.installCallbackUrl = installCallbackUrl;
    this.packageName = packagename;
    this.placementId = placementId;
    this.clickUrl = clickUrl;
    this.preloadCacheTime = preloadCacheTime;
    this.clickRoute = clickRoute;
    this.orderId = orderId;
  }

  /**
   * If parsing fails, the exception is printed and the fields stay at their defaults: null
   * strings, and zero for the times and the route.
   */
  public CampaignInfo(String jsonContent){
    try {
      JSONObject jo = new JSONObject(jsonContent);
      this.campId = optStringOrDefault(jo,"camp_id",null);
      this.clickTime = jo.optLong("click_time",0L);
      this.installCallbackUrl = optStringOrDefault(jo,"install_callback_url",null);
      this.packageName = optStringOrDefault(jo,"packagename",null);
      this.placementId = optStringOrDefault(jo,"placement_id",null);
      this.clickUrl = optStringOrDefault(jo,"click_url",null);
      this.preloadCacheTime = jo.optLong("preload_cache_time",0L);
      this.clickRoute = jo.optInt("click_route",0);
      // oid is read with plain optString and not through optStringOrDefault, so it skips the
      // isNull check that the other string fields get.
      this.orderId = jo.optString("oid",null);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private String orderId;
  private int clickRoute;
  private long preloadCacheTime;
  private String campId;
  private long clickTime;
  private String installCallbackUrl;
  private String packageName;
  private String placementId;
  private String clickUrl;

  /**
   * Behaves the same as CachedOffer.optStringOrDefault: a missing key and a JSON null both return
   * defaultValue.
   */
  public static String optStringOrDefault(JSONObject jsonObject,
      String key, String defaultValue) {
    if(!jsonObject.isNull(key)){
      return jsonObject.optString(key,defaultValue);
    }
    return defaultValue;
  }

  /**
   * 3600000 ms is one hour. A click made 3,600,001 ms ago is expired, but one made exactly
   * 3,600,000 ms ago is not, because the test is strictly greater-than.
   */
  public boolean isExpired() {
    return System.currentTimeMillis() - clickTime > 3600000L;
  }

  /**
   * Returns JSON that the string constructor can read back, so the result of toString is also the
   * storage format.
   */
  @Override
  public String toString() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("camp_id",campId);
      jsonObject.put("click_time",clickTime);
      jsonObject.put("install_callback_url",installCallbackUrl);
      jsonObject.put("packagename",packageName);
      jsonObject.put("placement_id",placementId);
      jsonObject.put("click_url",clickUrl);
      jsonObject.put("preload_cache_time",preloadCacheTime);
      jsonObject.put("click_route",clickRoute);
      jsonObject.put("oid",orderId);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

}
