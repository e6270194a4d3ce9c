/*
 * A WebView that shows a banner ad and acts as its AdController. It pairs with an AdHelper that
 * keeps the ad, listener, tracking URLs and loader. The flags nowShowing and cacheAd, plus
 * cacheTime, decide both the WebView cache mode and whether load reuses the loader's saved
 * response or fetches a new banner. fetchResponse is a static helper that fetches a URL itself and
 * wraps the stream as a WebResourceResponse. onClean tears the view down, and the view should not
 * be used after it.
 */
package com.fentalix.dsp.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fentalix.dsp.BatDspAdBuild;
import com.fentalix.dsp.ad.AdHelper;
import com.fentalix.dsp.base.AdController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BannerWebview extends WebView implements AdController {
	Context context;
	boolean pageLoaded = false;
	public long loadTime = 0L;
	private boolean alreadyShown = false;
	private boolean nowShowing = false;
	private boolean cacheAd = false;
	int cacheTime = 0;
	long cacheTimestamp = 0;
	AdHelper adHelper;

	@Override
	public void changeCacheMode(boolean force) {
		// Without cacheAd, the default cache mode is used. A cached ad not yet showing is loaded
		// fresh with no cache. While showing, it is served only from cache until the cache
		// expires.
		if ((nowShowing && !cacheAd) || (!nowShowing && !cacheAd)) {
			// 缓存模式
			getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else if (!nowShowing && cacheAd) {
			// 缓存模式
			getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		} else if (nowShowing && cacheAd) {
			if (isExpiredCache() == false) {
				getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
			} else {
				getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			}
		} else {
			// 缓存模式
			getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		}
		// force overrides every choice above with LOAD_NO_CACHE.
		if (force) {
			getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		}

	}

	public BannerWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Alpha 00 makes the background fully transparent.
		setBackgroundColor(Color.parseColor("#00ffffff"));
		this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		this.getSettings().setJavaScriptEnabled(true);
		this.setHorizontalScrollBarEnabled(false);
		this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.getSettings().setUseWideViewPort(true);
		this.getSettings().setLoadWithOverviewMode(true);
		this.getSettings().setSupportZoom(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		this.getSettings().setAppCacheEnabled(true);
		this.getSettings().setDatabaseEnabled(true);
		this.getSettings().setDomStorageEnabled(true);
		// changeCacheMode runs before adHelper exists, which is fine because it reads only the
		// flags and settings.
		changeCacheMode(false);
		adHelper = new AdHelper(this.context, this);
	}

	public BannerWebview(Context context) {
		this(context, null);
	}

	@Override
	public boolean isExpiredCache() {
		// cacheTime is in minutes, so 5 means expired after 300000 ms. A cacheTime of 0 always
		// counts as expired. A positive cacheTime with no timestamp yet (0) counts as not expired.
		return (cacheTime > 0 && cacheTimestamp > 0 && (System.currentTimeMillis() - cacheTimestamp) > (cacheTime * 60 * 1000))
				|| cacheTime == 0;
	}

	public void setCacheTime(int time) {
		cacheTime = time;
	}

	@Override
	public void onClean() {
		WebView webView = this;
		// Dropping the context and the client first keeps callbacks from reaching them while the
		// view is torn down, and destroy goes last.
		this.context = null;
		webView.setWebViewClient(null);
		webView.stopLoading();

		webView.setTag(null);
		webView.clearHistory();
		webView.clearCache(true);
		webView.clearFormData();
		webView.removeAllViews();
		webView.freeMemory();
		webView.destroy();
	}

	@Override
	public void load(BatDspAdBuild ad) {
		AdHelper h = this.adHelper;
		String userAgent = this.getSettings().getUserAgentString();
		h.ad = ad;
		h.adListener = ad.mAdListener;
		// The saved response is reused only when the ad is showing, caching is on and the cache is
		// fresh. Otherwise a new banner is requested with this view's user agent.
		if (h.webview.isNowShow() && h.webview.isCacheAd() && h.webview.isExpiredCache() == false) {
			h.handleResponse(h.loader.getResponse());
		} else {
			h.loader.loadBanner(h.context, userAgent, ad.getPlacementId(), h);
		}
	}

	public View getView() {
		return this;
	}

	/**
	 * Fetches the URL directly and builds a WebResourceResponse from it. The Content-Type header
	 * is split on ";", so "text/html; charset=ISO-8859-1" gives mime "text/html" and encoding
	 * "ISO-8859-1". Without the header, the defaults "text/html" and "UTF-8" are kept. After an
	 * IOException the response carries whatever stream was obtained, possibly null.
	 */
	static WebResourceResponse fetchResponse(String url) {
		HttpURLConnection urlConnection = null;
		InputStream inputStream = null;
		String mimeType = "text/html";
		String encoding = "UTF-8";
		try {
			URL uri = new URL(url);
			urlConnection = (HttpURLConnection) uri.openConnection();
			urlConnection.setRequestProperty("accept", "*/*");
			urlConnection.setRequestProperty("connection", "Keep-Alive");
			urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			urlConnection.setRequestProperty("charset", "utf-8");
			urlConnection.setRequestProperty("X-Requested-With", "com.cool.clean");
			urlConnection.setUseCaches(false);
			urlConnection.setReadTimeout(60000);
			urlConnection.setConnectTimeout(120000);
			urlConnection.setRequestMethod("GET");
			inputStream = urlConnection.getInputStream();
			String contentType = urlConnection.getContentType();
			if (contentType != null) {
				String[] parts = contentType.split(";");
				if (parts.length > 0 && parts[0].trim().length() > 0) {
					mimeType = parts[0].trim();
				}
				for (int i = 1; i < parts.length; i++) {
					String part = parts[i].trim();
					if (part.toLowerCase().startsWith("charset=")) {
						encoding = part.substring("charset=".length()).trim();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new WebResourceResponse(mimeType, encoding, inputStream);
	}

	/**
	 * Both branches install a new BannerWebViewClient bound to this view.
	 */
	public void setWebviewClient(boolean openOrNot) {
		if (openOrNot) {
			this.setWebViewClient(new BannerWebViewClient(this));
		} else {
			this.setWebViewClient(new BannerWebViewClient(this));
		}
	}

	@Override
	public boolean isCanShow() {
		AdHelper h = this.adHelper;
		// Showable only after the helper has marked the ad loaded and holds a non-empty load URL.
		return h.trackingUrls != null && h.trackingUrls.loadUrl != null && !"".equals(h.trackingUrls.loadUrl) && h.loaded;
	}

	@Override
	public boolean isAlreadyShowed() {
		return this.alreadyShown;
	}

	public void setAlreadyShowed() {
		alreadyShown = true;
	}

	/**
	 * Showing also sets alreadyShown, which is never cleared.
	 */
	@Override
	public void setNowShow() {
		nowShowing = true;
		setAlreadyShowed();
	}

	@Override
	public boolean isNowShow() {
		return nowShowing;
	}

	@Override
	public boolean isCacheAd() {
		return cacheAd;
	}

	@Override
	public void setIsCacheAd(boolean iscache) {
		cacheAd = iscache;
	}
}
