/*
 * Keeps one cached ad with its load time and two flags, shown and loading, which callers check
 * before using or reloading it; clear drops only the ad and leaves the flags and time.
 */
package com.business.lock.ad;

public class AdHolder {
  private long loadTime;
  private Object ad;
  private boolean shown;
  private boolean loading;

  public Object getAd() {
    return ad;
  }

  public void setLoadTime(long loadTime) {
    this.loadTime = loadTime;
  }

  public void setAd(Object ad) {
    this.ad = ad;
  }

  /**
   * Writes the shown flag that isShown reads.
   */
  public void setRefreshed(boolean shown) {
    this.shown = shown;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public boolean isShown() {
    return shown;
  }

  public boolean isLoading() {
    return loading;
  }

  /**
   * 广告加载超过55分钟即视为过期
   */
  public boolean isExpired() {
    // If loadTime was never set (0), the elapsed time equals the epoch millis, far above
    // 3,300,000, so an ad that was never stamped counts as expired.
    return System.currentTimeMillis() - loadTime > 55 * 60 * 1000L;
  }

  public void clear() {
    ad = null;
  }
}
