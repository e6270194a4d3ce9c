/*
 * Receives the outcome of a multi-ad Facebook NativeAdsManager request started by
 * ObrivioNativeAdLoader.loadFacebookAd and hands it back to that loader. On success it takes each
 * unique ad from the manager and uploads one pipe-delimited statistics record per ad, including
 * the time elapsed since the loader's loadStartTime. It attaches a ManagedNativeAdListener to each
 * ad and passes the list to onFacebookAdsLoaded. A manager error or an empty fill goes through
 * onFacebookAdError, so the loader can move on to its next priority entry. Any exception raised
 * while processing is reported directly to the loader's listener as NO_MATERIAL.
 */
package com.obrivio.impl;

import android.util.Log;

import com.obrivio.ObrivioConfig;
import com.obrivio.LogUtil;
import com.obrivio.chargelock.HttpRequest;
import com.obrivio.impl.ads.AdUtils;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

final class FacebookAdsLoadedListener implements NativeAdsManager.Listener {
	final ObrivioNativeAdLoader owner;
	final String adId;
	private NativeAdsManager adsManager;

	FacebookAdsLoadedListener(ObrivioNativeAdLoader loader, NativeAdsManager manager, String id) {
		owner = loader;
		adsManager = manager;
		adId = id;
	}

	@Override
	public final void onAdError(AdError error) {
		ObrivioNativeAdLoader.onFacebookAdError(owner, adId, error);
	}

	@Override
	public final void onAdsLoaded() {
		try {
			int count = 0;
			// If the manager is null, count stays 0 and the NO_FILL branch below is taken.
			if (adsManager != null) {
				count = adsManager.getUniqueNativeAdCount();
			}

			List<NativeAd> result;
			long costTime;
			if (count > 0) {
				result = new ArrayList<>();
				// Elapsed time is measured once for the whole batch, so every record from this
				// call carries the same costTime. This depends on the loader setting loadStartTime
				// just before loadAds.
				costTime = System.currentTimeMillis() - owner.loadStartTime;
				for (int i = 0; i < count; i++) {
					// nextNativeAd may yield null. Those ads are skipped, so result can end up
					// shorter than count.
					NativeAd nativeAd = adsManager.nextNativeAd();
					if (nativeAd != null) {
						String deepUrl = AdUtils.getFacebookUrl(nativeAd);
						LogUtil.out("fbids", deepUrl);
						StringBuilder sb = new StringBuilder();
						// Fields sit at fixed positions separated by '|', and empty fields are
						// kept as adjacent separators so later positions do not shift.
						sb.append("|105|1||2|").append(nativeAd.getAdTitle()).append("|").append(nativeAd.getAdCoverImage().getUrl()).append("|").append(deepUrl).append("|").append(adId)
								.append("||||1|").append(nativeAd.getAdBody()).append("||").append(nativeAd.getAdCallToAction()).append("|").append(costTime);
						String resultData = sb.toString();
						LogUtil.out("Obrivio", "广告加载：" + resultData);
						HttpRequest.uploadStatisticDataIntegration(owner.context, resultData);
						nativeAd.setAdListener(new ManagedNativeAdListener(this, nativeAd));
						if (ObrivioConfig.IS_LOG) {
							Log.v("Obrivio", "[vmId:]loadFaceBookAd(NativeAdsManager, index:" + i + ", AdTitle:" + nativeAd.getAdTitle() + ")");
						}
						result.add(nativeAd);
					}
				}
				// Every ad came back null, so this is treated the same as a zero fill.
				if (result.size() <= 0) {
					ObrivioNativeAdLoader.onFacebookAdError(owner, adId, AdError.NO_FILL);
					return;
				}
				ObrivioNativeAdLoader.onFacebookAdsLoaded(owner, result);
			} else {
				ObrivioNativeAdLoader.onFacebookAdError(owner, adId, AdError.NO_FILL);
			}

			if (ObrivioConfig.IS_LOG) {
				Log.i("Obrivio", "[vmId:]loadFB(onAdLoaded---NativeAdsManager, adId:" + adId + ", requestCount:" + ", adViewSize:" + count + ")");
			}
		} catch (Exception e) {
			// Any failure above, including one thrown inside the loop, bypasses priority fallback
			// and goes straight to the listener.
			owner.adListener.onAdError(com.obrivio.AdError.NO_MATERIAL);
			e.printStackTrace();
		}
	}
}
