/*
 * Loads native ads through ObrivioLib and builds card views for Obrivio's own native ads.
 * loadNativeAd passes the first loaded object to the AdSourceListener method that matches its
 * type: BatNativeAd, Facebook NativeAd or AdMob NativeExpressAdView. A caller holding a
 * BatNativeAd then calls buildBatView. It records placement and source in shared fields and has
 * createLayout inflate one of three layouts, wire click reporting and register the clickable views
 * with the ad. The singleton keeps the first Context it receives.
 */
package com.ixvoro.cash.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrivio.Ad;
import com.obrivio.AdError;
import com.obrivio.BatAdBuild;
import com.obrivio.BatAdType;
import com.obrivio.BatNativeAd;
import com.obrivio.ObrivioLib;
import com.obrivio.IAdListener;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.LogUtils;
import com.facebook.ads.NativeAd;
import com.game.slots.R;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.List;

/**
 * Singleton that loads Obrivio native ads and hands each result to a listener by ad network.
 * Unlike AdLoader, getInstance is not synchronized.
 */
public class BatAdLoader {
    /**
     * Created lazily without locking; the first caller's context is kept.
     */
    private static BatAdLoader instance;
    private Context context;

    /**
     * Written by buildBatView just before createLayout reads them, so each build sets them before
     * its layout is created.
     */
    private String placement;
    private String adSource;
    /**
     * Holds the download button of the most recently built mini or full layout; each such build
     * overwrites it.
     */
    private Button downloadButton;

    private BatAdLoader(Context context) {
        this.context = context;
    }

    public static BatAdLoader getInstance(Context context) {
        if(instance == null) {
            instance = new BatAdLoader(context);
        }
        return instance;
    }

    /**
     * Like AdLoader.loadNativeAd, but the loaded ad goes straight to the listener inside
     * onAdLoadFinish, with no notifier thread or messages.
     */
    public void loadNativeAd(final AdSourceListener loader, final String placement, String adSource, int type, int limit) {

        BatAdBuild.Builder builder = new BatAdBuild.Builder(context, placement, BatAdType.NATIVE.getType(), new IAdListener() {
            @Override
            public void onAdLoadFinish(List<Object> list) {
                // Only the first object is considered; a null or empty list, or any other type,
                // reaches no listener method.
                if(list != null && list.size() >= 1) {
                    LogUtils.logDebug("tasklist", "paid:" + placement + "   加载广告成功");
                    if(list.get(0) instanceof BatNativeAd) {
                        LogUtils.logDebug("xha", "use sun api obtain sun ad.");

                        BatNativeAd ad = (BatNativeAd) list.get(0);
                        loader.onBatAd(ad);
                    } else if(list.get(0) instanceof NativeAd) {
                        LogUtils.logDebug("xha", "use sun api obtain facebook ad.");

                        NativeAd ad = (NativeAd) list.get(0);
                        loader.onFacebookAd(ad);
                    } else if(list.get(0) instanceof NativeExpressAdView) {
                        LogUtils.logDebug("xha", "use sun api obtain admob ad.");

                        loader.onAdMobAd((NativeExpressAdView) list.get(0));
                    }
                }
            }

            @Override
            public void onAdError(AdError adError) {

            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }
        });
        // buildBatView later reads creatives of this same size.
        builder.setCreatives("1200x627");
        BatAdBuild buildNative = builder.build();
        ObrivioLib.load(buildNative);
    }


    /**
     * Builds a view from the first Ad in the Obrivio ad. Returns null when that ad is null or has
     * no 1200x627 creative.
     */
    public View buildBatView(Context context, String placement, String adSource, final BatNativeAd ad, int type) {
        this.placement = placement;
        this.adSource = adSource;
        // Only the first Ad is used; a null entry yields no view.
        Ad lunaAd = ad.getAds().get(0);
        if(lunaAd == null) {
            return null;
        }
        String title = lunaAd.getName();
        float star = lunaAd.getStoreRating();
        String content = lunaAd.getDescription();
        View view = null;
        // Title, rating and description are read first, but the icon and creative URL are read
        // only once a 1200x627 creative is known to exist.
        if(lunaAd.getCreatives("1200x627").size() > 0) {
            String adUrl = lunaAd.getIcon();
            String photoUrl = lunaAd.getCreatives("1200x627").get(0);
            view = createLayout(context, star, title, content, adUrl, photoUrl, ad, type);
        }
        return view;
    }

    private View createLayout(Context context, float star, String title, String content, String adlogoUrl, String photoUrl, BatNativeAd ad, int type) {
        View view;
        // Copied into final locals because the click listeners below must capture fixed values,
        // while the fields change on the next build.
        final String placement = this.placement;
        final String adSource = this.adSource;
        // Type 1 inflates the medium layout and wires only the shared background below; no icon,
        // title, rating, text or download button is set here.
        if(type == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.luck_ad_layout_medium, null, false);
        } else if(type == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.luck_ad_layout_mini, null, false);
            // The mini layout only gets a call-to-action button, with its text taken from the
            // first Ad.
            downloadButton = (Button) view.findViewById(R.id.download);
            downloadButton.setText(ad.getAds().get(0).getAdCallToAction());
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reports the placement and source captured when this view was
                    // built.
                    GiftBoxReporter.reportAdEventType2(BatAdLoader.this.context, placement, adSource);
                }
            });
            // Registered with the same first Ad whose data filled the card.
            ad.registerView(downloadButton, ad.getAds().get(0));

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.luck_ad_layout, null, false);
            ImageView logo = (ImageView) view.findViewById(R.id.icon);
            // Loads the icon with the singleton's context, showing ic_default while loading and on
            // error.
            ImageLoader.loadImageWithPlaceholderAndError(this.context, logo, adlogoUrl, R.drawable.ic_default, R.drawable.ic_default);
            ((TextView)view.findViewById(R.id.title)).setText(title);
            ((RatingView) view.findViewById(R.id.star)).setScore(star);
            ((TextView)view.findViewById(R.id.content)).setText(content);
            downloadButton = (Button) view.findViewById(R.id.download);
            downloadButton.setText(ad.getAds().get(0).getAdCallToAction());
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GiftBoxReporter.reportAdEventType2(BatAdLoader.this.context, placement, adSource);
                }
            });

            ad.registerView(downloadButton, ad.getAds().get(0));
        }


        // Every layout type must provide R.id.background, since it is looked up and used
        // unconditionally.
        ImageView bg = (ImageView) view.findViewById(R.id.background);
        ImageLoader.loadImageWithPlaceholderAndError(this.context, bg, photoUrl, R.drawable.reward_card_default_bg, R.drawable.reward_card_default_bg);
        // A tap on the background reports the click with the same captured placement and source as
        // the download button.
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GiftBoxReporter.reportAdEventType2(BatAdLoader.this.context, placement, adSource);

            }
        });
        // Registered in all three layouts, including type 1, which has no download button, so the
        // background is the only view tied to the ad there.
        ad.registerView(bg, ad.getAds().get(0));
        return view;
    }


    /**
     * Receives the first loaded ad by network type; at most one method is called per
     * onAdLoadFinish.
     */
    public interface AdSourceListener {
        public void onBatAd(BatNativeAd ad);

        public void onFacebookAd(com.facebook.ads.Ad ad);

        public void onAdMobAd(NativeExpressAdView ad);
    }
}
