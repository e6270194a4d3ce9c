/*
 * Keeps each loaded ad in a static map under a per-instance id built from the placement and the
 * creation time, and InterstitialActivity reads it back from there. Each instance registers a
 * local broadcast receiver in its constructor for the activity's displayed and dismissed
 * broadcasts and forwards them to its listener, so destroy() is what unregisters it and drops the
 * stored ad. The expected order is setAdListener, load, wait for onAdLoaded, then show.
 */
package com.business.lock.interstitial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.obrivio.Ad;
import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.BatNativeAd;
import com.obrivio.ObrivioLib;
import com.obrivio.IAdListener;
import com.obrivio.chargelock.HttpRequest;
import com.business.lock.image.ImageLoadTask;
import com.business.lock.util.LogUtils;
import com.business.lock.util.StringUtil;
import com.facebook.ads.NativeAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Interstitial 广告控制类.
 */
public class InterstitialAd {

	/**
	 * Loads one Obrivio native ad for a placement and shows it in InterstitialActivity, or through
	 * an AdMob interstitial when the result is one.
	 */
	private static final String TAG = "InterstitialAd";

	/**
	 * Intent extra that carries uniqueId to InterstitialActivity.
	 */
	public static final String INTERSTITIAL_UNIQUE_ID = "adInterstitialUniqueId";
	// 插屏广告显示的广播
	public static final String ACTION_DISPLAYED = "interstitial.displayed";
	// 关闭广告的广播
	public static final String ACTION_DISMISSED = "interstitial.dismissed";

	private Context mContext;
	private String mPlacementId;

	private BroadcastReceiver receiver;
	// 是否加载完成的标识
	private boolean isAdLoaded;
	// 回调
	private InterstitialAdListener mListener;
	// 广告map
	private static Map<String, Object> sAdMap = new HashMap<>();
	// 唯一标识广告
	private String uniqueId;
	// 1是支持mAddmob,否则支持facebook和batmobi
	private int type;

	// admobInterstitial
	private com.google.android.gms.ads.InterstitialAd mAdmobInterstitialAd;

    /**
     * 构造函数，需要的参数为context 和 placementId
     */
	public InterstitialAd(Context context, String placementId) {
		mContext = context;
		mPlacementId = placementId;
		// Appending the current time gives two instances for the same placement separate map
		// entries and broadcast actions; two created in the same millisecond would share them.
		uniqueId = placementId + "_" + System.currentTimeMillis();
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					Log.i(TAG, "onReceive: " + intent.getAction());
					// Actions are compared with this instance's suffix, matching the filter below,
					// so broadcasts meant for other instances are ignored.
					if ((ACTION_DISPLAYED + ":" + uniqueId).equals(intent.getAction())) {
						if (mListener != null) {
							mListener.onInterstitialDisplayed();
						}
						LogUtils.log(TAG, "onReceive: show interstitial callback");
					} else if ((ACTION_DISMISSED + ":" + uniqueId).equals(intent.getAction())) {
						if (mListener != null) {
							mListener.onInterstitialDismissed();
						}
						LogUtils.log(TAG, "onReceive: close interstitial callback");
						// Once the entry is gone the activity can no longer find this ad; a new
						// load is needed before another show.
						sAdMap.remove(uniqueId);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_DISPLAYED + ":" + uniqueId);
		filter.addAction(ACTION_DISMISSED + ":" + uniqueId);
		// Registration happens at construction, so each instance stays registered with the
		// process-wide local broadcast manager until destroy() is called.
		LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, filter);
	}

	/**
	 * Shared lookup for InterstitialActivity; a null or empty id returns null without touching the
	 * map.
	 */
	public static Object getAd(String uniqueId) {
		if (TextUtils.isEmpty(uniqueId)) {
			return null;
		}
		return sAdMap.get(uniqueId);
	}

	//加载图片
	private void loadImage(Object ad) {
		// For the two native types this starts a background download of the 1200x627 banner ahead
		// of show(); for a Google Mobile Ads interstitial it keeps the object and sets type to 1,
		// so show() and onAdShowed take that path.
		if (ad == null) {
			return;
		}
		try {
			if (ad instanceof BatNativeAd) {
				BatNativeAd nativeAd = (BatNativeAd) ad;
				List<Ad> adList = nativeAd.getAds();
				if (adList == null || adList.size() < 1 || adList.get(0) == null) {
					LogUtils.log(TAG, "Obrivio return a null ad list");
				} else {
					Ad mAd = adList.get(0);
					ImageLoadTask banner = new ImageLoadTask(mContext, (String) mAd.getCreatives("1200x627").get(0));
					banner.executeOnExecutor(Executors.newCachedThreadPool());
				}
			} else if (ad instanceof NativeAd) {
				NativeAd nativeAd = (NativeAd) ad;
				ImageLoadTask banner = new ImageLoadTask(mContext, nativeAd.getAdCoverImage().getUrl());
				banner.executeOnExecutor(Executors.newCachedThreadPool());
			} else if (ad instanceof com.google.android.gms.ads.InterstitialAd) {
				mAdmobInterstitialAd = (com.google.android.gms.ads.InterstitialAd) ad;
				type = 1;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Removes this instance's ad from the shared map and, when a context and receiver exist,
	 * clears the listener and unregisters the receiver; broadcasts from a still-open activity then
	 * reach no listener.
	 */
	public void destroy() {
		try {
			sAdMap.remove(uniqueId);
			if (mContext != null && receiver != null) {
				mListener = null;
				LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	//返回是否已经加载
	public boolean isAdLoaded() {
		return isAdLoaded;
	}


	// 加载广告
	public void load() {
		// A missing placement id or context is reported through onError instead of starting a
		// request; without a listener the call does nothing.
		if (StringUtil.isEmpty(mPlacementId) || mContext == null) {
			if (mListener != null) {
				mListener.onError("placementId is null");
			}
			return;
		}
		// 如果已经加载
		if (isAdLoaded) {
			if (mListener != null) {
				mListener.onError("interstitial ad is already load");
			}
			return;
		}

		// Asks for exactly one native ad with 1200x627 creatives; results and events come back
		// through this listener.
		ObrivioLib.load(new BatAdBuild.Builder(mContext.getApplicationContext(), mPlacementId, BatAdType.NATIVE.getType(), new IAdListener() {
			@Override
			public void onAdError(AdError adError) {
				if (mListener != null) {
					if (adError != null) {
						mListener.onError(adError.getErrorCode() + ":" + adError.getMsg());
					} else {
						mListener.onError("unknown error");
					}
				}
			}
			@Override
			public void onAdClicked() {
				HttpRequest.uploadStatisticData(mContext,"|103|1||1|||||||2|1|");
				if (mListener != null) {
					mListener.onAdClicked();
				}
			}
			@Override
			public void onAdClosed() {
				if (mListener != null) {
					mListener.onInterstitialDismissed();
				}
			}
			@Override
			public void onAdShowed() {
				// Displayed is forwarded from here only for type 1; for native ads the activity's
				// broadcast reports it, so the listener hears it once per show.
				if (mListener != null && type==1) {
					mListener.onInterstitialDisplayed();
				}
			}
			@Override
			public void onAdLoadFinish(List<Object> list) {
				// type is reset before loadImage runs, so it ends up 1 only when the first result
				// is a Google Mobile Ads interstitial.
				type = -1;
				LogUtils.log(InterstitialAd.class.getSimpleName(), "onAdLoadFinish");
				if (list != null && list.size() >= 1) {
					isAdLoaded = true;
					// Only the first result is kept; the map entry is written before onAdLoaded,
					// so a listener that calls show() right away finds it.
					sAdMap.put(uniqueId, list.get(0));
					if (mListener != null) {
						mListener.onAdLoaded();
					}
					loadImage(list.get(0));
				} else {
					LogUtils.log(InterstitialAd.class.getSimpleName(), "interstitial ad is null");
					if (mListener != null) {
						mListener.onError("interstitial no fill");
					}
				}
			}
		}).setAdsNum(1).setCreatives("1200x627").build());
	}

	// 设置监听的回调接口
	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	/**
	 * 插屏广告显示
	 */
	public void show() {
		if (!isAdLoaded || mContext == null) {
			if (mListener != null) {
				mListener.onError("interstitial ad has not load");
			}
		} else {
			// With type 1, nothing happens and no error is sent if that ad reports it is not
			// loaded.
			if (type == 1) {
				if (mAdmobInterstitialAd != null && mAdmobInterstitialAd.isLoaded()) {
					mAdmobInterstitialAd.show();
				}
			}else {
				Intent intent = new Intent(mContext, InterstitialActivity.class);
				// mContext may not be an activity, for example the application context
				// InterstitialChargeController passes, and starting an activity from such a
				// context requires NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(INTERSTITIAL_UNIQUE_ID, uniqueId);
				mContext.startActivity(intent);
			}
		}
		// Cleared on every call, the error path included, so each load allows at most one show and
		// later calls fail until load() succeeds again.
		isAdLoaded = false;
	}

}
