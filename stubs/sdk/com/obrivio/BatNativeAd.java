// Stand-in for the Obrivio ad SDK core (com.obrivio): the own offers of one load, handed to the
// app in IAdListener.onAdLoadFinish; registerView lets the loader count the impression and click.
package com.obrivio;

import android.content.Context;
import android.view.View;

import com.obrivio.impl.AdIdLoader;

import java.util.ArrayList;
import java.util.List;

public class BatNativeAd {
    private final Context context;
    private String creatives;
    private int adsNum;
    private int channel;
    private int downloadType;
    private List<Ad> ads = new ArrayList<Ad>();
    private INativeAdListener loader;

    public BatNativeAd(Context context, String placementId) {
        this.context = context;
    }

    void setAds(List<Ad> ads, INativeAdListener loader) {
        this.ads = ads;
        this.loader = loader;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public void registerView(View view, Ad ad) {
        if (loader != null) {
            loader.reGisterView(view, ad);
        }
    }

    public Context getContext() {
        return context;
    }

    public String getAppKey() {
        return AdIdLoader.getAppKey(context);
    }

    public String getCreatives() {
        return creatives;
    }

    public void setCreatives(String creatives) {
        this.creatives = creatives;
    }

    public int getAdsNum() {
        return adsNum;
    }

    public void setAdsNum(int adsNum) {
        this.adsNum = adsNum;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }
}
