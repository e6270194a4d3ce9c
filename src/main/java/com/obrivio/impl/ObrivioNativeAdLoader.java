/*
 * Drives native ad loading for one placement by walking a priority list of ad sources: Facebook,
 * the in-house backend, or registered IThirdSDK plugins. The result is reported through a
 * BatAdListener. load stores the build, resets configIndex and calls loadAd, which picks a source.
 * Failure paths go through tryNextConfig, which advances configIndex and re-enters loadAd, so the
 * listener sees an error only after no further entry could be started. In-house offers arrive from
 * AdRequestTask as a network response (onResponse) or from the cache, and both are funnelled into
 * handleResponse. Clicks and impressions on those offers are tracked, and clicks are resolved
 * through UrlUtils to a target opened by onRedirected.
 */
package com.obrivio.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obrivio.Ad;
import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdConfig;
import com.obrivio.BatAdListener;
import com.obrivio.BatAdType;
import com.obrivio.ObriVioActivity;
import com.obrivio.BatNativeAd;
import com.obrivio.ObrivioConfig;
import com.obrivio.INativeAdListener;
import com.obrivio.IThirdSDK;
import com.obrivio.LogUtil;
import com.obrivio.PrefUtils;
import com.obrivio.ThirdSDKListener;
import com.obrivio.impl.activity.AdActivityLauncher;
import com.obrivio.impl.ads.AdTracker;
import com.obrivio.impl.ads.AdUtils;
import com.obrivio.impl.ads.WindowViewManager;
import com.obrivio.impl.constant.AdCategory;
import com.obrivio.impl.device.DeviceInfo;
import com.obrivio.impl.init.SdkInitializer;
import com.obrivio.impl.model.AdOffer;
import com.obrivio.impl.model.AdResponse;
import com.obrivio.impl.model.ClickRecord;
import com.obrivio.impl.model.PriorityConfig;
import com.obrivio.impl.model.RedirectInfo;
import com.obrivio.impl.request.TaskExecutor;
import com.obrivio.impl.request.TrackingReporter;
import com.obrivio.impl.task.AdCacheListener;
import com.obrivio.impl.task.AdRequestTask;
import com.obrivio.impl.task.PriorityLoader;
import com.obrivio.impl.task.UrlUtils;
import com.ixvoro.cash.wall.util.TitleView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class ObrivioNativeAdLoader implements View.OnKeyListener, INativeAdListener, ThirdSDKListener, AdCacheListener, AdRequestTask.Callback, UrlUtils.RedirectListener {
	static final String nativeAdClassName = BatNativeAd.class.getName();
	/**
	 * Created lazily on the main looper in load. onFacebookAdError posts the final error through
	 * it, and onClean drops any pending posts.
	 */
	Handler handler;
	/**
	 * Set right before a Facebook load starts. FacebookAdsLoadedListener subtracts it from the
	 * current time to get load latency.
	 */
	long loadStartTime;
	Context context;
	BatAdListener adListener;
	private BatNativeAd batNativeAd;
	private BatAdBuild adBuild;
	/**
	 * The last successful in-house offer list. reGisterView does nothing while it is null, and
	 * getNativeAds trims it to getAdsNum.
	 */
	private List<Ad> nativeAds;
	private int loadType;
	/**
	 * Index in priorityList of the source currently being tried. It is reset to 0 by load and
	 * advanced by tryNextConfig.
	 */
	private int configIndex = 0;
	/**
	 * Within this class it is set to true only by handleResponse, and only for the NATIVEAD
	 * request category.
	 */
	private boolean adLoaded;
	private List<PriorityConfig.Entry> priorityList;
	private int adRequestType;

	/**
	 * Tag under which the click overlay is registered in WindowViewManager. adClicked adds the
	 * overlay under this key and onKey removes it with the same key.
	 */
	private static final String MAX_VALUE_STRING = String.valueOf(Integer.MAX_VALUE);

	public ObrivioNativeAdLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public ObrivioNativeAdLoader(Context context, String placementId) {
		this.context = context.getApplicationContext();
		batNativeAd = new BatNativeAd(context, placementId);
	}

	private void loadAd() {
		if (ObrivioConfig.IS_LOG) {
			Log.i("Obrivio", "NativeAd_load_start");
		}

		String appKey = AdIdLoader.getAppKey(context);
		if (TextUtils.isEmpty(appKey)) {
			if (ObrivioConfig.IS_LOG) {
				Log.i("Obrivio", "appkey_is_null");
			}
			notifyError(AdError.NO_APPKEY);
			return;
		}

		if (!DeviceInfo.isNetworkConnected(context)) {
			notifyError(AdError.NO_NETWORK);
			return;
		}

		// A missing or empty priority list means no mediation: a statistic is sent off-thread and
		// the in-house backend is used with results delivered here.
		this.priorityList = PriorityLoader.load(context, adBuild.mPlacementId);
		if (this.priorityList == null || this.priorityList.isEmpty()) {
			TaskExecutor.executor.execute(new PriorityInfoNullReporter(this));
			if (ObrivioConfig.IS_LOG) {
				Log.i("Obrivio", "nativead_load_obrivio_satrt");
			}
			loadNativeAd(true);
			return;
		}

		Log.i("wss", "mAdBuild.mNativeAdType = " + adBuild.mNativeAdType);
		// A forced nativeAdType on the build overrides the priority list. FACEBOOK loads Facebook
		// plus a non-delivering in-house refresh (writeToCache false), and OBRIVIO loads in-house
		// only.
		if (adBuild.mNativeAdType == BatAdType.NativeType.FACEBOOK.getNativeAdType()) {
			loadFacebookAd(priorityList);
			loadNativeAd(false);
			return;
		} else if (adBuild.mNativeAdType == BatAdType.NativeType.OBRIVIO.getNativeAdType()) {
			loadNativeAd(true);
			return;
		}

		// Guards the index against the list length. Running past the end falls back to the
		// in-house backend.
		if (configIndex >= priorityList.size()) {
			loadNativeAd(true);
			return;
		}

		PriorityConfig.Entry priorityInfo = priorityList.get(configIndex);
		if (priorityInfo.sdk.equals("fb_sdk")) {
			if (ObrivioConfig.IS_LOG) {
				Log.i("Obrivio", "nativead_load_facebook_start");
			}
			loadFacebookAd(priorityList);
			loadNativeAd(false);
			return;
		} else if (priorityInfo.sdk.equals("bat_sdk")) {
			if (ObrivioConfig.IS_LOG) {
				Log.i("Obrivio", "nativead_load_obrivio_satrt");
			}
			loadNativeAd(true);
		} else {
			// Any other sdk name is looked up among registered plugins, which report back through
			// onSDKSuccess or onSDKFailed. An unknown name, or no plugin map at all, falls back to
			// in-house.
			if (adBuild.mIThirdSDKs != null) {
				IThirdSDK thirdSdk = this.adBuild.mIThirdSDKs.get(priorityInfo.sdk);
				if (thirdSdk != null) {
					thirdSdk.load(this, priorityInfo.adUnitId);
					return;
				}
				loadNativeAd(true);
				return;
			}
			loadNativeAd(true);
		}
	}

	/**
	 * tryNextConfig starts the next load as a side effect, so the error reaches the listener only
	 * when no entry remains.
	 */
	private void notifyError(AdError error) {
		if (!tryNextConfig() && this.adListener != null) {
			this.adListener.onAdError(error);
		}
	}

	/**
	 * Turns a backend response into AdOffers and a listener callback. writeToCache decides whether
	 * offers and reports carry the placement id. fromInternet is only forwarded to
	 * AdUtils.buildAdList.
	 */
	private void handleResponse(AdResponse response, boolean fromInternet, boolean writeToCache, BatAdBuild mAdBuild) {
		if (response == null) {
			notifyError(AdError.NO_OFFERS);
			return;
		}

		if (response.code != 200) {
			notifyError(AdError.SERVER_ERROR);
			return;
		}

		// Without a listener, nothing is built or reported.
		if (adListener != null) {
			String placementId = "";
			if (writeToCache) {
				placementId = mAdBuild.mPlacementId;
			}

			// A fresh id for each delivery is stamped on the offers and on the request report. The
			// same id is sent again later in their impression and click reports.
			String requestId = UUID.randomUUID().toString();
			com.obrivio.impl.model.response.AdConfig adCfg = response.config;
			List adOffers = AdUtils.buildAdList(fromInternet, context, response.ads, getAdsNum(),
					batNativeAd.getCreatives(), placementId, adCfg, requestId, getAdType());
			// Ids are joined as ",7,9" and the leading comma is then removed, giving "7,9". An
			// empty list leaves an empty string.
			StringBuilder campaignIds = new StringBuilder();
			int nativeAdCount = 0;
			if (adOffers != null) {
				nativeAdCount = adOffers.size();
				for (AdOffer adOffer : (List<AdOffer>) adOffers) {
					campaignIds.append(",").append(adOffer.getCampId());
				}
				if (campaignIds.length() > 0) {
					campaignIds.deleteCharAt(0);
				}
			}

			if (adCfg != null && !TextUtils.isEmpty(adCfg.reportUrl)) {
				Uri.Builder builder = AdUtils.buildAdUri(adCfg.reportUrl, placementId, requestId, campaignIds.toString());
				builder.appendQueryParameter("req_ads_num", String.valueOf(getAdsNum()));
				builder.appendQueryParameter("res_ads_num", String.valueOf(nativeAdCount));
				builder.appendQueryParameter("creatives", !TextUtils.isEmpty(batNativeAd.getCreatives()) ? batNativeAd.getCreatives() : "");
				TrackingReporter.getInstance(context).report(builder.toString());
			}

			// A null list and an empty list map to different errors: NO_OFFERS versus
			// ALL_ADS_COMSUMED.
			if (adOffers == null) {
				notifyError(AdError.NO_OFFERS);
			} else if (nativeAdCount <= 0) {
				if (ObrivioConfig.IS_LOG) {
					Log.i("Obrivio", "Nativead_comsumed：" + AdError.ALL_ADS_COMSUMED.getMsg());
				}
				notifyError(AdError.ALL_ADS_COMSUMED);
			} else {
				this.nativeAds = adOffers;
				if (adRequestType == AdCategory.NATIVEAD.value) {
					adLoaded = true;
				}
				if (ObrivioConfig.IS_LOG) {
					Log.i("Obrivio", "exeCallback(loadType=" + this.loadType + ")," + this.nativeAds.size() + ",Nativead_load_success_广告个数：" + adOffers.size());
				}
				this.adListener.onAdSuccess(adOffers, null);
			}
		}
	}

	/**
	 * Static so the Facebook listener classes can call back into the loader. The final error is
	 * posted to the main thread through handler, which load creates.
	 */
	static void onFacebookAdError(ObrivioNativeAdLoader loader, String adId, com.facebook.ads.AdError error) {
		if (ObrivioConfig.IS_LOG) {
			Log.w("Obrivio", new StringBuilder("[vmId:]loadSingleFaceBookAdInfo(onError---NativeAd, adId:").append(adId).append(", aderror:").append(error != null ? error.getErrorMessage() : "null").append(")").toString());
		}
		if (!loader.tryNextConfig() && loader.adListener != null) {
			loader.handler.post(new FacebookErrorNotifier(loader));
		}
	}

	/**
	 * Facebook ads go in the second argument of onAdSuccess, whereas in-house offers go in the
	 * first.
	 */
	static void onFacebookAdsLoaded(ObrivioNativeAdLoader loader, List nativeAds) {
		if (loader.adListener != null) {
			if (nativeAds.isEmpty()) {
				loader.adListener.onAdError(AdError.NO_OFFERS);
			} else {
				loader.adListener.onAdSuccess(null, nativeAds);
			}
		}
	}

	/**
	 * Loads from the first fb_sdk entry in the list. In debug builds that entry's unit id is
	 * replaced by a fixed placement.
	 */
	private void loadFacebookAd(List<PriorityConfig.Entry> priorityList) {
		if (priorityList == null || priorityList.isEmpty()) {
			if (this.adListener != null) {
				this.adListener.onAdError(AdError.NO_MATERIAL);
			}
			return;
		}

		PriorityConfig.Entry facebookInfo = null;
		if (priorityList != null && priorityList.size() > 0) {
			for (PriorityConfig.Entry info : priorityList) {
				if (info.sdk.equals("fb_sdk")) {
					facebookInfo = info;
					break;
				}
			}
		}

		String pubId = facebookInfo.adUnitId;
		// Debug builds load a fixed placement instead of the configured one
		if (ObrivioConfig.IS_LOG) {
			pubId = "FACEBOOK_PLACEMENT_ID";
		}

		// A configured count below 1 becomes 1. A count above 1 uses NativeAdsManager with
		// FacebookAdsLoadedListener, and exactly 1 uses a single NativeAd with
		// FacebookNativeAdListener.
		int nativeAdCount = adBuild.mFacebookConfig.getFacebookNativeAdCount();
		if (nativeAdCount <= 0) {
			nativeAdCount = 1;
		}

		if (nativeAdCount > 1) {
			NativeAdsManager nativeAdManager = new NativeAdsManager(context, pubId, nativeAdCount);
			nativeAdManager.setListener(new FacebookAdsLoadedListener(this, nativeAdManager, pubId));
			// Stamped just before the load call, so the listener's elapsed time covers the whole
			// request.
			loadStartTime = System.currentTimeMillis();
			nativeAdManager.loadAds();
		} else {
			NativeAd nativeAd = new NativeAd(context, pubId);
			nativeAd.setAdListener(new FacebookNativeAdListener(this, pubId, nativeAd));
			loadStartTime = System.currentTimeMillis();
			nativeAd.loadAd();
		}
	}

	/**
	 * With writeToCache true, results reach this loader: a network task gets this as its callback,
	 * and a valid cache is handled immediately. With false, the task gets a null callback and a
	 * valid cache is only passed to handleCachedResponse.
	 */
	private void loadNativeAd(boolean writeToCache) {
		if (ObrivioConfig.IS_LOG) {
			Log.i("Obrivio", "loadNativeAd(" + writeToCache);
		}

		AdResponse response = AdRequestTask.getCachedResponse(context);
		if (response == null || response.isExpired()) {
			if (!DeviceInfo.isNetworkConnected(context)) {
				if (ObrivioConfig.IS_LOG) {
					Log.i("Obrivio", "NativeAd_load_" + AdError.NO_NETWORK.getMsg());
				}
				notifyError(AdError.NO_NETWORK);
				return;
			}

			ObrivioNativeAdLoader targetLoader = null;
			if (writeToCache) {
				targetLoader = this;
			}

			new AdRequestTask(context, targetLoader).execute();
		} else {
			if (writeToCache) {
				handleResponse(response, true, true, adBuild);
			}
			// Runs whether or not the cached response was also delivered here.
			AdRequestTask.handleCachedResponse(context, response, false);
		}
	}

	/**
	 * Returns true only when it has started another load, in which case the caller must not report
	 * an error. Mediation continues only while the build has no forced nativeAdType (a negative
	 * value). Example with 3 entries: index 0 fails, becomes 1 and loadAd runs; then 2; a third
	 * failure makes it 3 and the method returns false.
	 */
	final boolean tryNextConfig() {
		if (priorityList == null || priorityList.isEmpty() || adBuild == null) {
			return false;
		}

		configIndex += 1;
		if (configIndex < priorityList.size() && adBuild.mNativeAdType < 0) {
			if (ObrivioConfig.IS_LOG) {
				Log.i("Obrivio", "load next config");
			}
			loadAd();
			return true;
		}

		return false;
	}

	/**
	 * A build count of 0 or less means the app-wide default from AdIdLoader.
	 */
	private int getAdsNum() {
		return adBuild.mAdsNum <= 0 ? AdIdLoader.getDefaultAdsNum(context) : adBuild.mAdsNum;
	}

	/**
	 * Reads a public field named adType by reflection, since getField sees only public fields. A
	 * missing field, a null build or any failure yields 0.
	 */
	private int getAdType() {
		try {
			if (this.adBuild != null) {
				Field adTypeField = this.adBuild.getClass().getField("adType");
				adTypeField.setAccessible(true);
				return (Integer) adTypeField.get(this.adBuild);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Replays the cached response for the given category. Both flags are false, so the offers get
	 * no placement id.
	 */
	@Override
	public final void onCacheRequested(int adCategory) {
		AdResponse cached = AdRequestTask.getCachedResponse(context);
		if (cached == null) {
			notifyError(AdError.NO_OFFERS);
			return;
		}
		this.adRequestType = adCategory;
		handleResponse(cached, false, false, this.adBuild);
	}

	/**
	 * Reached when UrlUtils finishes resolving, or directly from adClicked for routes that do not
	 * wait for resolution. It tells the build's mClickUrl listener that analysis finished, then
	 * opens the target.
	 */
	@Override
	public final void onRedirected(RedirectInfo redirect, boolean fromRedirect) {
		if (this.adBuild.mClickUrl != null) {
			if (ObrivioConfig.IS_LOG) {
				Log.i("Obrivio", "onRedirected");
			}
			this.adBuild.mClickUrl.onAnalysisFinish(fromRedirect);
		}
		AdUtils.openClickUrl(this.context, redirect);
	}

	@Override
	public final void onResponse(AdResponse response) {
		// Late network results are dropped once adBuild is null, for example after onClean.
		if (this.adBuild == null) {
			return;
		}
		handleResponse(response, true, true, this.adBuild);
	}

	/**
	 * Bypasses priority mediation and requests the backend with an AdIdLoader callback. A network
	 * request is made when refresh is false or the cache is missing or expired; only refresh true
	 * with a fresh cache replays the cache.
	 */
	public final void loadAdWithPlacement(boolean refresh, String placementId) {
		AdRequestTask loadTask;
		String appKey = AdIdLoader.getAppKey(context);
		if (TextUtils.isEmpty(appKey)) {
			LogUtil.out(nativeAdClassName, "appkey is required!");
			return;
		}
		AdResponse response = AdRequestTask.getCachedResponse(context);
		if (!refresh || response == null || response.isExpired()) {
			loadTask = new AdRequestTask(context, new AdIdLoader(this, placementId));
			loadTask.placementId = placementId;
			loadTask.execute();
			return;
		}
		AdRequestTask.handleCachedResponse(context, response, false);
	}

	@Override
	public void adClicked(Object obj) {
		if (obj instanceof Ad) {
			Ad ad = (Ad) obj;
			if (ad != null && this.adBuild != null && ad instanceof AdOffer) {
				AdOffer adOffer = (AdOffer) ad;
				ClickRecord adClick = new ClickRecord(adOffer.getCampId(), System.currentTimeMillis(), adOffer.adSource, adOffer.getPackageName(), adOffer.placementId, adOffer.clickUrl, adOffer.redirectMode, adOffer.clickRoute, adOffer.requestId, adOffer.extraInfo);
				AdTracker tracker = AdTracker.getInstance(this.context);
				// The click is kept in memory under both package name and campaign id. It is also
				// written to two preference files with commit, which writes synchronously before
				// navigation starts.
				if (tracker.context != null && !TextUtils.isEmpty(adClick.campId) && !TextUtils.isEmpty(adClick.packageName)) {
					AdTracker.clickRecords.put(adClick.packageName, adClick);
					AdTracker.clickedOffers.put(adClick.campId, "");
					Context trackerContext = tracker.context;
					if (trackerContext != null && !TextUtils.isEmpty(adClick.campId) && !TextUtils.isEmpty(adClick.packageName)) {
						SharedPreferences.Editor editor = PrefUtils.getSP("sharedpreferences_obrivio_ad_clicks", trackerContext).edit();
						editor.putString(adClick.packageName, adClick.toString());
						editor.commit();
						SharedPreferences.Editor offersEditor = PrefUtils.getSP("sharedpreferences_obrivio_ad_clicks_offers", trackerContext).edit();
						offersEditor.putString(adClick.campId, "");
						offersEditor.commit();
					}
				}
				RedirectInfo redirect = new RedirectInfo(adOffer.getCampId(), adOffer.getPackageName(), adOffer.clickUrl, 0L, adOffer.extraInfo);
				LogUtil.out(nativeAdClassName, "click_route:" + adOffer.clickRoute, 3);
				if (ObrivioConfig.IS_LOG) {
					Log.i("Obrivio", "adOffer.getClickRoute() = " + adOffer.clickRoute);
				}

				// Offers with appType 3 skip the route switch and open clickUrl through
				// openPlayWebUrl.
				if (adOffer.getAppType() == 3) {
					AdUtils.openPlayWebUrl(this.adBuild.getContext(), adOffer.clickUrl);
				} else {
					switch (adOffer.clickRoute) {
						// Route 0 resolves the click URL with this as listener, so onRedirected
						// runs when resolution ends. If an mClickUrl listener is set, that happens
						// directly. Otherwise the SDK activity is used when declared, and failing
						// that, a dimmed full-screen overlay that Back removes.
						case 0:
							if (this.adBuild.mClickUrl != null) {
								this.adBuild.mClickUrl.onAnalysisStart(true);
								UrlUtils.resolve(this.context, redirect, this, false);
								break;
							}

							if (AdUtils.isActivityDeclared(context, ObriVioActivity.class)) {
								try {
									AdActivityLauncher.launch(context, ad);
									// The break sits inside the try, so a launch failure falls
									// through to the overlay path.
									break;
								} catch (Throwable e) {
								}
							}

							// Fall back to a full-screen overlay while the click URL resolves
							try {
								TitleView titleView = new TitleView(this.context);
								titleView.setFocusable(true);
								titleView.setFocusableInTouchMode(true);
								titleView.setOnKeyListener(this);
								WindowViewManager viewManager = WindowViewManager.getInstance(this.context);
								String viewtag = MAX_VALUE_STRING;
								viewManager.layoutParams.width = -1;
								viewManager.layoutParams.height = -1;
								viewManager.layoutParams.dimAmount = 0.6F;
								viewManager.layoutParams.flags = 2;
								// The overlay is added only if none exists under this tag, so
								// repeated clicks do not stack windows.
								if (viewManager.views.get(viewtag) == null) {
									viewManager.layoutParams.gravity = 17;
									viewManager.currentView = (ViewGroup) titleView;
									viewManager.views.put(viewtag, viewManager.currentView);
									viewManager.windowManager.addView(viewManager.currentView, viewManager.layoutParams);
								}
								UrlUtils.resolve(this.context, redirect, this, false);
								break;
							} catch (Throwable e2) {
								// If the overlay cannot be shown, the unresolved redirect is
								// opened immediately.
								onRedirected(redirect, false);
								break;
							}
						case 1:
							// Route 1 starts resolution without a listener, prefers a valid cached
							// redirect for this campaign and mode, and opens the result
							// immediately.
							redirect.redirectMode = adOffer.redirectMode;
							UrlUtils.resolve(this.context, redirect, null, false);
							RedirectInfo redirectTmp = UrlUtils.getCachedRedirect(this.context, redirect.campId, redirect.redirectMode);
							if (redirectTmp != null && !redirectTmp.isInvalid()) {
								redirect = redirectTmp;
							}

							if (this.adBuild.mClickUrl != null) {
								this.adBuild.mClickUrl.onAnalysisStart(false);
							}
							onRedirected(redirect, false);
							break;
						case 2:
							if (this.adBuild.mClickUrl != null) {
								this.adBuild.mClickUrl.onAnalysisStart(false);
							}
							onRedirected(redirect, false);
							break;
						case 3:
							if (this.adBuild.mClickUrl != null) {
								this.adBuild.mClickUrl.onAnalysisStart(false);
							}
							onRedirected(redirect, false);
							break;
						// Route 5 starts resolution with the offer's redirect mode but does not
						// wait for it, and opens the unresolved redirect immediately.
						case 5:
							if (adBuild.mClickUrl != null) {
								adBuild.mClickUrl.onAnalysisStart(false);
							}
							redirect.redirectMode = adOffer.redirectMode;
							UrlUtils.resolve(this.context, redirect, null, false);
							onRedirected(redirect, false);
							break;
						default:
							if (this.adBuild.mClickUrl != null) {
								this.adBuild.mClickUrl.onAnalysisStart(false);
							}
							onRedirected(redirect, false);
							break;
					}
				}

				if (!TextUtils.isEmpty(adOffer.clickTrackUrl)) {
					String clickConvUrl = AdUtils.buildAdUri(adOffer.clickTrackUrl, adOffer.placementId, adOffer.requestId, null).toString();
					TrackingReporter.getInstance(this.context).report(clickConvUrl);
				}
			}
		}
	}

	@Override
	public void adImpressed(Object obj) {
		if (obj instanceof Ad) {
			Ad ad = (Ad) obj;
			if (ad instanceof AdOffer) {
				AdOffer adOffer = (AdOffer) ad;
				if (!TextUtils.isEmpty(adOffer.impressionUrl)) {
					String url = AdUtils.buildAdUri(adOffer.impressionUrl, adOffer.placementId, adOffer.requestId, adOffer.getCampId()).toString();
					TrackingReporter.getInstance(this.context).report(url);
				}
			}
		}
	}

	@Override
	public List<Ad> getNativeAds() {
		// A list shorter than getAdsNum is returned as the same object. A longer list is cut to
		// the first getAdsNum entries: for example, 5 offers with adsNum 3 return the first 3.
		List<Ad> ads = this.nativeAds;
		List<Ad> result = new ArrayList();
		int adsNum = getAdsNum();
		if (ads == null || this.adBuild == null || ads.size() < adsNum) {
			return ads;
		}
		for (int i = 0; i < adsNum; i++) {
			result.add(ads.get(i));
		}
		return result;
	}

	@Override
	public String getSDKName() {
		return "obrivio_integration_IntegrationSDk_2.0.7";
	}

	@Override
	public int getSDKVersion() {
		return 207;
	}

	@Override
	public void initNativeAd() {
		BatAdConfig config = new BatAdConfig();
		config.setCreatives(batNativeAd.getCreatives());
		config.setAdsNum(batNativeAd.getAdsNum());
		config.setChannel(batNativeAd.getChannel());
		config.setDownloadType(batNativeAd.getDownloadType());
		SdkInitializer.init(batNativeAd.getContext(), batNativeAd.getAppKey(), config);
	}

	@Override
	public boolean isAdLoaded() {
		return adLoaded;
	}

	@Override
	public void load(BatAdBuild adBuild) {
		loadType = 1;
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		this.adBuild = adBuild;
		configIndex = 0;
		adRequestType = AdCategory.NATIVEAD.value;
		if (batNativeAd == null) {
			batNativeAd = new BatNativeAd(adBuild.getContext(), adBuild.mPlacementId);
			batNativeAd.setAdsNum(adBuild.mAdsNum);
			batNativeAd.setChannel(adBuild.mChannel);
			batNativeAd.setCreatives(adBuild.mCreatives);
			batNativeAd.setDownloadType(adBuild.mDownloadType);
		}
		loadAd();
	}

	@Override
	public void onClean() {
		if (this.adBuild != null && this.adBuild.mType == BatAdType.NATIVE.getType()) {
			this.adBuild = null;
			AdRequestTask.clearCache();
		}

		if (this.nativeAds != null) {
			this.nativeAds.clear();
			this.nativeAds = null;
		}
		if (this.handler != null) {
			this.handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		switch (keyCode) {
			// Key code 4 is Back. It removes the overlay that adClicked added, and returning false
			// leaves the event to other handlers.
			case 4:
				WindowViewManager dialogInstance = WindowViewManager.getInstance(this.context);
				String viewtag = MAX_VALUE_STRING;
				try {
					if (dialogInstance.views.get(viewtag) != null && dialogInstance.windowManager != null) {
						dialogInstance.currentView = (ViewGroup) dialogInstance.views.get(viewtag);
						dialogInstance.windowManager.removeView(dialogInstance.currentView);
						dialogInstance.views.remove(viewtag);
						dialogInstance.currentView = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
		return false;
	}

	@Override
	public void onSDKFailed(String sdk) {
		LogUtil.out("Obrivio", "onSDKFailed:" + sdk);
		// A plugin failure advances mediation the same way as the other failure paths do.
		if (!tryNextConfig() && this.adListener != null) {
			this.adListener.onAdError(AdError.NO_OFFERS);
		}
	}

	@Override
	public void onSDKSuccess(Object... nativeAds) {
		if (this.adListener != null) {
			this.adListener.onAdSuccess(null, Arrays.asList(nativeAds));
		}
	}

	@Override
	public void reGisterView(View view, Ad ad) {
		if (view != null && this.nativeAds != null) {
			if (DeviceInfo.isViewVisible(view) && this.adListener != null) {
				this.adListener.onAdShow();
				if (ad instanceof AdOffer) {
					AdOffer adOffer = (AdOffer) ad;
					if (!TextUtils.isEmpty(adOffer.impressionUrl)) {
						String url = AdUtils.buildAdUri(adOffer.impressionUrl, adOffer.placementId, adOffer.requestId, adOffer.getCampId()).toString();
						TrackingReporter.getInstance(this.context).report(url);
					}
				}
			}

			if (ad instanceof AdOffer) {
				view.setOnClickListener(new NativeAdClickListener(this, ad));
			}
		}
	}

	@Override
	public void setBatAdListener(BatAdListener listener) {
		this.adListener = listener;
	}

	@Override
	public void setNativeAd() {

	}
}
