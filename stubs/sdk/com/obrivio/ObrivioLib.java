// Stand-in for the Obrivio ad SDK core (com.obrivio): init stores the app key and settings; load
// creates the native loader by name (com.obrivio.impl.ObrivioNativeAdLoader), as the real core
// does, and turns its results into the app's IAdListener calls.
package com.obrivio;

import android.content.Context;

import com.obrivio.impl.init.SdkInitializer;

import java.util.ArrayList;
import java.util.List;

public class ObrivioLib {
    private static final String LOADER_CLASS = "com.obrivio.impl.ObrivioNativeAdLoader";

    public static void init(Context context, String appKey, BatAdConfig config) {
        SdkInitializer.init(context, appKey, config);
    }

    public static void load(final BatAdBuild build) {
        final IAdListener listener = build.mAdListener;
        final INativeAdListener loader;
        try {
            loader = (INativeAdListener) Class.forName(LOADER_CLASS)
                    .getConstructor(Context.class).newInstance(build.getContext());
        } catch (Exception e) {
            LogUtil.out("Obrivio", "no native loader: " + e);
            if (listener != null) {
                listener.onAdError(AdError.NO_MATERIAL);
            }
            return;
        }
        loader.setBatAdListener(new BatAdListener() {
            @Override
            public void onAdSuccess(List offers, List nativeAds) {
                List<Object> ads = new ArrayList<Object>();
                if (offers != null) {
                    BatNativeAd nativeAd = new BatNativeAd(build.getContext(), build.mPlacementId);
                    nativeAd.setAds(offers, loader);
                    ads.add(nativeAd);
                } else if (nativeAds != null) {
                    ads.addAll(nativeAds);
                }
                if (listener != null) {
                    listener.onAdLoadFinish(ads);
                }
            }

            @Override
            public void onAdError(AdError error) {
                if (listener != null) {
                    listener.onAdError(error);
                }
            }

            @Override
            public void onAdShow() {
                if (listener != null) {
                    listener.onAdShowed();
                }
            }

            @Override
            public void onAdClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        loader.load(build);
    }
}
