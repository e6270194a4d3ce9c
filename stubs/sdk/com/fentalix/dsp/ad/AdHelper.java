// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// the state of one banner view. As the request's callback it shows the answered HTML in the view
// (view/BannerWebViewClient then reports the load) or reports the error to the listener.
package com.fentalix.dsp.ad;

import android.content.Context;
import android.text.TextUtils;

import com.fentalix.dsp.BatDspAdBuild;
import com.fentalix.dsp.banner.AdLoader;
import com.fentalix.dsp.banner.BannerAdLoader;
import com.fentalix.dsp.base.IAdListener;
import com.fentalix.dsp.data.HtmlAd;
import com.fentalix.dsp.data.TrackingUrls;
import com.fentalix.dsp.request.JsonRequestTask;
import com.fentalix.dsp.view.BannerWebview;

import org.json.JSONObject;

public class AdHelper implements JsonRequestTask.JsonCallback {
    public final Context context;
    public final BannerWebview webview;
    public final AdLoader loader = new BannerAdLoader();
    public BatDspAdBuild ad;
    public IAdListener adListener;
    public TrackingUrls trackingUrls;
    public boolean loaded;

    public AdHelper(Context context, BannerWebview webview) {
        this.context = context;
        this.webview = webview;
    }

    @Override
    public void handleResponse(JSONObject response) {
        if (response == null || TextUtils.isEmpty(response.optString("html"))) {
            reportError("No fill");
            return;
        }
        loader.setResponse(response);
        HtmlAd htmlAd = BannerAdLoader.parseHtmlAd(response);
        JSONObject stat = response.optJSONObject("stat");
        trackingUrls = BannerAdLoader.parseTrackingUrls(stat != null ? stat : new JSONObject());
        trackingUrls.clickUrl = htmlAd.clickCallbackUrl;
        JSONObject cache = response.optJSONObject("cache");
        webview.setCacheTime(cache != null ? cache.optInt("cacheTime") : 0);
        webview.setWebviewClient(true);
        webview.loadTime = System.currentTimeMillis();
        webview.loadDataWithBaseURL(htmlAd.clickUrl, htmlAd.html, "text/html", "UTF-8", null);
    }

    @Override
    public void reportError(String error) {
        loaded = false;
        if (adListener != null) {
            adListener.onAdError(error);
        }
    }
}
