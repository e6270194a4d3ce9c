/*
 * Preloads one native ad for each of two slots, charge lock and screen lock, and caches each in a
 * static AdHolder shared by all callers. A preload passes a chain of guards (config switch, a
 * still-usable cached ad, a load already running, a stored placement id), then marks the holder
 * loading and hands a request to ObrivioLib.load with an IThirdSDK that fetches through
 * ObriVioDspLib. The async callbacks fill or empty the holder and clear its loading flag; with
 * refresh set, a successful load also sends a local broadcast. getChargeAd and getScreenAd return
 * the cached ad only while it is present, unshown and unexpired, and click callbacks upload a
 * statistics line.
 */
package com.business.lock.ad;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.obrivio.Ad;
import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.ObrivioLib;
import com.obrivio.IThirdSDK;
import com.obrivio.ThirdSDKListener;
import com.obrivio.chargelock.HttpRequest;
import com.business.lock.common.LockAdConfig2;
import com.business.lock.util.ChargeTimePrefs;
import com.business.lock.util.LogUtils;
import com.business.lock.util.PrefsUtils;
import com.business.lock.util.StringUtil;
import com.business.lock.screen.ScreenAdView;
import com.fentalix.dsp.BatDspAdBuild;
import com.fentalix.dsp.ObriVioDspLib;

import java.util.List;

/**
 * 統一管理廣告的預加載
 *
 */
public class AdManager {

  private static AdManager instance;
  /**
   * These holders are static, so they exist before getInstance and are the same objects that
   * getChargeRefreshFlag and getScreenRefreshFlag return; any flag a caller sets there changes
   * what the getters and preloads decide.
   */
  private static AdHolder chargeHolder = new AdHolder();
  private static AdHolder screenHolder = new AdHolder();

  /**
   * Created by the first preload of either slot that gets past the guards, then shared by both
   * slots; it is always set before ObrivioLib.load is called, so the success callbacks can
   * broadcast through it.
   */
  private LocalBroadcastManager broadcastManager;

  private AdManager() {
  }

  /**
   * The second null check inside the lock stops two threads that both saw null from each creating
   * an instance.
   */
  public static AdManager getInstance() {
    if (instance == null) {
      synchronized (AdManager.class) {
        if (instance == null) {
          instance = new AdManager();
        }
      }
    }
    return instance;
  }

  public static AdHolder getScreenRefreshFlag() {
    return screenHolder;
  }

  public static AdHolder getChargeRefreshFlag() {
    return chargeHolder;
  }

  /**
   * Returns null unless the ad is present, not yet shown and not expired; for example, an ad
   * stamped 56 minutes ago and never shown gives null because isExpired is true.
   */
  public Object getChargeAd() {
    return chargeHolder.getAd() == null || chargeHolder.isShown()
        || chargeHolder.isExpired() ? null : chargeHolder.getAd();
  }

  /**
   * Starts an asynchronous load into chargeHolder unless a guard returns first; refresh only
   * decides whether a successful load broadcasts. The method returns before any callback runs, so
   * getChargeAd called right after still sees the old state.
   */
  public void preloadChargeAd(final Context context, final boolean refresh) {
    if (context == null) {
      return;
    }

    // The anonymous listeners below capture this application context rather than the caller's, so
    // they can outlive the caller without holding it.
    final Context appContext = context.getApplicationContext();

    // When config turns this slot off, the cached ad is dropped as well, so getChargeAd returns
    // null from then on.
    if (!LockAdConfig2.shouldPreloadChargeLockAd(appContext)) {
      chargeHolder.setAd(null);
      return;
    }
    // A usable ad is already cached, so nothing is loaded; a shown or expired ad falls through to
    // a reload.
    if ((chargeHolder.getAd() != null && !chargeHolder.isShown() && !chargeHolder.isExpired())) {
      LogUtils.log("ad_manager",
          "preload charge lock ad return: interval less 1 hour or ad is loading");
      return;
    }

    // loading is cleared only in onAdError and onAdLoadFinish, so every further call stops here
    // until one of them runs.
    if(chargeHolder.isLoading()) {
      LogUtils.log("ad_manager", "preload charge lock ad return: now is loading");
      return;
    }

    if (broadcastManager == null) {
      broadcastManager = LocalBroadcastManager.getInstance(appContext.getApplicationContext());
    }

    // An empty or missing id returns before the loading flag is set, so no load is left marked as
    // running.
    String placementId = (String) PrefsUtils.getValue(appContext, "placement_id", "");
    if (StringUtil.isEmpty(placementId)) {
      LogUtils.log("ad_manager", "get charge lock placementId failed");
      return;
    }

    // Set before the request goes out, so a second call made while it is outstanding is rejected
    // at the loading check.
    chargeHolder.setLoading(true);

    // Asks for one native ad of creative size 1200x627; the IThirdSDK passed below lets the
    // library also fetch through the DSP SDK.
    ObrivioLib.load(new BatAdBuild.Builder(appContext, placementId, BatAdType.NATIVE.getType(), new com.obrivio.IAdListener() {

              @Override
              public void onAdClosed() {

              }

              @Override
              public void onAdError(AdError e) {
                // A failed load leaves no ad, so getChargeAd returns null until a later preload
                // succeeds.
                chargeHolder.setAd(null);
                chargeHolder.setLoading(false);
                LogUtils.log("ad_manager", "preload charge lock ad failed:" + e.getMsg());
              }

              @Override
              public void onAdLoadFinish(List<Object> adList) {
                LogUtils.log("ad_manager", "onAdLoadFinish");
                // A null or empty list is handled like an error: the ad is cleared and loading is
                // turned off, while the load time is left untouched.
                if (adList == null || adList.size() < 1) {
                  LogUtils.log("ad_manager", "preload charge lock ad onAdLoadFinish");
                  chargeHolder.setAd(null);
                  chargeHolder.setLoading(false);
                } else {
                  // Only the first ad is kept; shown is reset and the load time stamped, so the
                  // 55-minute expiry window starts now.
                  chargeHolder.setAd(adList.get(0));
                  chargeHolder.setRefreshed(false);
                  chargeHolder.setLoading(false);
                  chargeHolder.setLoadTime(System.currentTimeMillis());
                  // Both slots send this same action, so a receiver cannot tell from the intent
                  // which slot was refilled.
                  if (refresh) {
                    LogUtils.log("ad_manager", "send a broadcast to refresh current charge lock ad");
                    broadcastManager.sendBroadcast(new Intent("action_business_refresh_ad"));
                  }
                }
              }

              @Override
              public void onAdClicked() {
                try {
                  LogUtils.log("ad_manager", "preload charge lock ad  onAdClicked");
                  // The commerce style is appended as the last field of the upload only when
                  // AdLayout reports type 3.
                  int bmAdType = AdLayout.getBmAdType();
                  String style = "";
                  if (bmAdType == 3) {
                    style += LockAdConfig2.getCommerceAdStyle();
                  }
                  String adid = "";
                  Ad ad = AdLayout.getmAd();
                  if (ad != null) {
                    adid = ad.getCampId();
                  }
                  // Fields are joined with "|": campaign id (empty when AdLayout holds no ad),
                  // "103", "1", style, source, then fixed fields in which this slot puts "1" where
                  // the screen slot puts "2", then the optional commerce style.
                  HttpRequest.uploadStatisticData(appContext,
                      adid + "|103|1" + "|" + AdLayout.getAdStyle()
                          + "|" + AdLayout.getAdSource()
                          + "||||||1||1|||||"
                          + style + "|");
                  // The catch keeps an exception from the statistics code from escaping into the
                  // SDK callback; if the upload throws, this line is skipped.
                  ChargeTimePrefs.getInstance().setEnabled(true);
                } catch (Exception ex) {
                  ex.printStackTrace();
                }
              }

              @Override
              public void onAdShowed() {
              }
            }).setAdsNum(1).setCreatives("1200x627").setIThirdSDKs(new IThirdSDK() {
          // Forwards the group id to ObriVioDspLib and relays its error or loaded ad to the given
          // listener; a null listener drops the result, and if the load throws, the exception is
          // printed and swallowed, so the listener hears nothing.
          @Override
          public void load(final ThirdSDKListener listener, String groupId) {
              try {
                LogUtils.log("ad_manager", "dsp_sdk:load...");
                ObriVioDspLib.load(new BatDspAdBuild.Builder(appContext, 1000, groupId, new com.fentalix.dsp.base.IAdListener() {
                  @Override
                  public void onAdClicked(String arg0) {

                  }

                  @Override
                  public void onAdClosed() {

                  }

                  @Override
                  public void onAdError(String arg0) {
                    LogUtils.log("ad_manager", "dsp_sdk:onAdError:" + arg0);
                    if (listener != null) {
                      listener.onSDKFailed(arg0);
                    }
                  }

                  @Override
                  public void onAdLoadFinish(Object arg0) {
                    LogUtils.log("ad_manager", "dsp_sdk:onAdLoadFinish");
                    if (listener != null) {
                      listener.onSDKSuccess(arg0);
                    }
                  }

                  @Override
                  public void onAdShowed() {

                  }

                }).build());
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            }

          @Override
          public String sdkName() {
            // Name under which the library knows this third-party loader.
            return "dsp_sdk";
          }
        }).build());
  }

  public Object getScreenAd() {
    // Same rule as getChargeAd, applied to screenHolder.
    return screenHolder.getAd() == null || screenHolder.isShown() || screenHolder.isExpired()
        ? null : screenHolder.getAd();
  }

  /**
   * Mirrors preloadChargeAd for screenHolder; it differs only in the prefs key for the placement
   * id and in taking click statistics from ScreenAdView with "2" in place of "1".
   */
  public void preloadScreenAd(final Context context, final boolean refresh) {
    if (context == null) {
      return;
    }

    final Context appContext = context.getApplicationContext();

    LogUtils.log("ad_manager", "loadScreenAd");
    if (!LockAdConfig2.shouldPreloadScreenLockAd(appContext)) {
      screenHolder.setAd(null);
      return;
    }
    if ((screenHolder.getAd() != null && !screenHolder.isShown() && !screenHolder.isExpired())) {
      LogUtils.log("ad_manager",
          "preload screen lock ad return: interval less 1 hour or ad is loading");
      return;
    }

    if(screenHolder.isLoading()) {
      LogUtils.log("ad_manager",
          "preload screen lock ad return: now isLoading");
      return;
    }

    if (broadcastManager == null) {
      // This is the same shared manager that preloadChargeAd creates; whichever slot preloads
      // first sets it.
      broadcastManager = LocalBroadcastManager.getInstance(appContext);
    }

    String placementId = (String) PrefsUtils.getValue(appContext, "screen_lock_placement_id", "");

    if (StringUtil.isEmpty(placementId)) {
      LogUtils.log("ad_manager", "get screen lock placementId failed");
      return;
    }

    screenHolder.setLoading(true);

    ObrivioLib.load(new BatAdBuild.Builder(appContext, placementId, BatAdType.NATIVE.getType(), new com.obrivio.IAdListener() {

              @Override
              public void onAdClosed() {

              }

              @Override
              public void onAdError(AdError e) {
                screenHolder.setAd(null);
                screenHolder.setLoading(false);
                LogUtils.log("ad_manager",
                    "preload screen lock ad failed:" + e.getMsg());
              }

              @Override
              public void onAdLoadFinish(List<Object> adList) {
                LogUtils.log("ad_manager", "preload screen lock ad onAdLoadFinish");

                if (adList == null || adList.size() < 1) {
                  LogUtils.log("ad_manager", "preload screen lock ad,return null ad");
                  screenHolder.setAd(null);
                  screenHolder.setLoading(false);
                } else {
                  // As in the charge slot: the first ad is kept, the load time stamped, and shown
                  // and loading reset.
                  screenHolder.setAd(adList.get(0));
                  screenHolder.setLoadTime(System.currentTimeMillis());
                  screenHolder.setRefreshed(false);
                  screenHolder.setLoading(false);
                  if (refresh) {
                    LogUtils.log("ad_manager", "send a broadcast to refresh current screen lock ad");
                    broadcastManager.sendBroadcast(new Intent("action_business_refresh_ad"));
                  }
                }
              }

              @Override
              public void onAdClicked() {
                try {
                  LogUtils.log("ad_manager", "preload screen lock ad onAdClicked");

                  // Read from ScreenAdView's static state, so the values are whatever that view
                  // held when the click callback fires.
                  int bmAdType = ScreenAdView.getBmAdType();
                  String style = "";
                  if (bmAdType == 3) {
                    style += LockAdConfig2.getCommerceAdStyle();
                  }

                  String adid = "";
                  Ad ad = ScreenAdView.getmAd();
                  if (ad != null) {
                    adid = ad.getCampId();
                  }
                  HttpRequest.uploadStatisticData(appContext,
                      adid + "|103|1" + "|" + ScreenAdView.getAdStyle()
                          + "|" + ScreenAdView.getAdSource()
                          + "||||||2||1|||||"
                          + style + "|");
                  ChargeTimePrefs.getInstance().setEnabled(true);
                } catch (Exception ex) {
                  ex.printStackTrace();
                }
              }

              @Override
              public void onAdShowed() {
              }
            }).setAdsNum(1).setCreatives("1200x627").setIThirdSDKs(new IThirdSDK() {
          @Override
          public void load(final ThirdSDKListener listener, String groupId) {
            try {
              LogUtils.log("ad_manager", "dsp_sdk:load...");
              ObriVioDspLib.load(new BatDspAdBuild.Builder(appContext, 1000, groupId, new com.fentalix.dsp.base.IAdListener() {
                @Override
                public void onAdClicked(String arg0) {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdError(String arg0) {
                  LogUtils.log("ad_manager", "dsp_sdk:onAdError:" + arg0);
                  if (listener != null) {
                    listener.onSDKFailed(arg0);
                  }
                }

                @Override
                public void onAdLoadFinish(Object arg0) {
                  LogUtils.log("ad_manager", "dsp_sdk:onAdLoadFinish");
                  if (listener != null) {
                    listener.onSDKSuccess(arg0);
                  }
                }

                @Override
                public void onAdShowed() {

                }

              }).build());
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }

          @Override
          public String sdkName() {
            return "dsp_sdk";
          }
        }).build());
  }

  /**
   * Drops only the ad; the load time and flags stay, so the next preloadScreenAd sees no ad and
   * reloads unless a load is still marked as running.
   */
  public void releaseScreenAd() {
    screenHolder.clear();
  }

  /**
   * Same as releaseScreenAd, for the charge slot.
   */
  public void releaseChargeAd() {
    chargeHolder.clear();
  }
}
