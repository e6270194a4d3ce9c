/*
 * Holds one cached offer: its campaign and app ids, click URL, resolved final URL and an absolute
 * expiry time. It round-trips through a JSON string: the string constructor reads the same keys
 * that toJson writes, so a stored string rebuilds an equal object. Missing keys become null
 * strings and an expiry of 0, which isExpired treats as already expired.
 */
package com.ixvoro.cash.wall.util;

import org.json.JSONException;
import org.json.JSONObject;

public class CachedOffer {
  private String campId;
  private String mobileAppId;
  private String clickUrl;
  private String finalUrl;
  private long expiredTime;

  public String getCampId() {
    return campId;
  }

  public String getFinalUrl() {
    return finalUrl;
  }

  public String getClickUrl() {
    return clickUrl;
  }

  public void setFinalUrl(String url) {
    finalUrl = url;
  }

  public void setExpiredTime(long timeStamp) {
    expiredTime = timeStamp;
  }

  public long getExpiredTime() {
    return expiredTime;
  }

  /**
   * expiredTime is compared with wall-clock milliseconds, so it must be an epoch-millis timestamp
   * and not a duration.
   */
  public boolean isExpired() {
    return System.currentTimeMillis() > expiredTime;
  }

  public CachedOffer(String campId, String mobileAppId, String clickUrl, long expiredTime){
    this.campId = campId;
    this.mobileAppId = mobileAppId;
    this.clickUrl = clickUrl;
    this.expiredTime = expiredTime;
  }

  /**
   * If the JSON fails to parse, the stack trace is printed and every field keeps its default: null
   * strings and expiry 0.
   */
  public CachedOffer(String jsonContent){
    try {
      JSONObject jo = new JSONObject(jsonContent);
      this.campId = optStringOrDefault(jo,"camp_id",null);
      this.clickUrl = optStringOrDefault(jo,"click_url",null);
      this.finalUrl = optStringOrDefault(jo,"final_url",null);
      this.mobileAppId = optStringOrDefault(jo,"mobile_app_id",null);
      this.expiredTime = jo.optLong("expired_time",0L);
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * isNull is true both for a missing key and for a JSON null, so either case returns defaultValue
   * without calling optString.
   */
  public static String optStringOrDefault(JSONObject jsonObject,
      String key, String defaultValue) {
    if(!jsonObject.isNull(key)){
      return jsonObject.optString(key,defaultValue);
    }
    return defaultValue;
  }

  /**
   * Uses the same key names as the string constructor.
   */
  public String toJson() {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("camp_id",campId);
      jsonObject.put("click_url",clickUrl);
      jsonObject.put("final_url",finalUrl);
      jsonObject.put("mobile_app_id",mobileAppId);
      jsonObject.put("expired_time",expiredTime);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject.toString();
  }

}
