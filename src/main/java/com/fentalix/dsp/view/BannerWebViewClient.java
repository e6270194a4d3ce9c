/*
 * Routes banner WebView events into the wrapped BannerWebview's AdHelper. Link clicks open outside
 * the WebView and, while the banner is shown, fire the click tracking URL. Finished loads time the
 * load, may send a stats ping, notify the listener and may cache the ad, while load errors report
 * a failure. It writes pageLoaded, loadTime and cacheTimestamp on the BannerWebview and reads the
 * loader's JSON response for its stat and cache sections.
 */
package com.fentalix.dsp.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentalix.dsp.ad.AdCache;
import com.fentalix.dsp.ad.AdHelper;
import com.fentalix.dsp.ad.ClickHandler;
import com.fentalix.dsp.ad.StatsReporter;
import com.fentalix.dsp.data.TrackingUrls;
import com.fentalix.dsp.base.AppUtils;
import com.fentalix.dsp.banner.BannerAdLoader;
import com.fentalix.dsp.util.AppUtil;
import com.fentalix.dsp.util.TimeUtil;

final class BannerWebViewClient extends WebViewClient {
	private BannerWebview webview;

	BannerWebViewClient(BannerWebview webview) {
		this.webview = webview;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		AdHelper h = webview.adHelper;
		AppUtil.openUrl(h.context, url);
		if (h.trackingUrls != null && h.webview.isNowShow()) {
			AppUtils.requestAsync(h.trackingUrls.clickUrl, new ClickHandler(h));
		}
		// Returning true stops the WebView from navigating itself, so the banner keeps its
		// content.
		return true;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
		// In cache-only mode (a cached ad shown) the WebView serves the request from its cache.
		if (Build.VERSION.SDK_INT >= 11 && webView.getSettings().getCacheMode() != WebSettings.LOAD_CACHE_ONLY) {
			// Outside cache-only mode, responses come from BannerWebview.fetchResponse.
			return BannerWebview.fetchResponse(url);
		} else
			return super.shouldInterceptRequest(webView, url);
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		if (webView != null && webView.getProgress() == 100) {
			webview.pageLoaded = true;
			// Full progress counts as loaded only while the network is connected.
			if (TimeUtil.isNetworkConnected(webview.context) == false) {
				webview.pageLoaded = false;
			}
		}

		// loadTime must hold the load start time here; it becomes elapsed milliseconds, e.g. start
		// 1000, now 1420 gives 420.
		webview.loadTime = System.currentTimeMillis() - webview.loadTime;

		if (webview.cacheTime > 0) {
			webview.cacheTimestamp = System.currentTimeMillis();
		}

		AdHelper h = webview.adHelper;
		boolean pageLoaded = webview.pageLoaded;
		long loadTime = webview.loadTime;
		if (!pageLoaded) {
			if (!TimeUtil.isNetworkConnected(h.context)) {
				h.reportError("The net is not corrected!");
			} else {
				h.reportError("Load Ad Error, check the net!");
			}
		} else {
			h.loaded = pageLoaded;
			if (h.loader.getResponse() != null && (h.loader instanceof BannerAdLoader)) {
				TrackingUrls statUrls = BannerAdLoader.parseTrackingUrls(h.loader.getResponse().optJSONObject("stat"));
				if (!(h.trackingUrls == null || h.trackingUrls.loadUrl == null)) {
					StringBuilder builder = new StringBuilder();
					// The elapsed time is appended as the e parameter, e.g. statUrl plus "&e=420".
					builder.append(statUrls.statUrl).append("&e=").append(loadTime);
					if (h.webview.isNowShow()) {
						AppUtils.requestAsync(builder.toString(), new StatsReporter());
					}
				}
			}
			if (h.adListener != null && h.webview.isNowShow()) {
				h.adListener.onAdLoadFinish(h.webview);
			}
			if (h.loader.getResponse() != null && (h.loader instanceof BannerAdLoader)) {
				AppUtils cacheConfig = BannerAdLoader.parseCacheConfig(h.loader.getResponse().optJSONObject("cache"));
				// The ad is cached only when the cache config has tasks and isInPlayTime accepts
				// them; a failure is printed and does not abort the callback.
				if (cacheConfig.tasks != null && cacheConfig.tasks.size() > 0 && BannerAdLoader.isInPlayTime(cacheConfig.tasks)) {
					try {
						AdCache.cacheAd(h.ad);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		AdHelper h = webview.adHelper;
		h.reportError("Ad loaded Fail");
	}
}
