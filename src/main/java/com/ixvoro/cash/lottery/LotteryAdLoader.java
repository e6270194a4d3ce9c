/*
 * Singleton that receives native ads through BatAdLoader's AdSourceListener callbacks and turns
 * them into views for the "lottery_ad" placement. It keeps only the latest Facebook view and the
 * latest Bat view, which callers read through the two getters. AdMob ads are accepted and ignored.
 */
package com.ixvoro.cash.lottery;

import android.content.Context;
import android.view.View;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.ad.AdLoader;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.ad.luck.AdPlacements;
import com.ixvoro.cash.application.ApplicationProxy;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class LotteryAdLoader implements BatAdLoader.AdSourceListener {

    private static LotteryAdLoader sInstance;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static LotteryAdLoader getInstance() {
        if (sInstance == null) {
            sInstance = new LotteryAdLoader();
        }
        return sInstance;
    }

    private Context context = ApplicationProxy.getInstance();

    /**
     * Each view stays null until a matching non-null ad arrives; a null ad leaves the previous
     * view in place.
     */
    private View adView;
    private View batAdView;

    @Override
    public void onFacebookAd(Ad ad) {
        if (ad != null) {
            // The context field holds the application context, taken when the loader is made.
            adView = AdLoader.getInstance(context).buildFacebookView(context, AdPlacements.AdPlacement.DEFAULT, "lottery_ad", (NativeAd) ad, 2);
        }
    }

    @Override
    public void onAdMobAd(NativeExpressAdView ad) {

    }

    @Override
    public void onBatAd(BatNativeAd ad) {
        if (ad != null) {
            batAdView = BatAdLoader.getInstance(context).buildBatView(context, AdPlacements.AdPlacement.DEFAULT, "lottery_ad", ad, 2);
        }
    }

    public View getAdView() {
        return adView;
    }

    public View getBatAdView() {
        return batAdView;
    }
}
