// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): loads several native ads of one placement;
// loadAds answers on the main thread with as many ads as were asked for.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<NativeAd>();
    private int next;
    private Listener listener;

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError error);
    }

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ads.clear();
                next = 0;
                for (int i = 0; i < count; i++) {
                    NativeAd ad = new NativeAd(context, placementId);
                    ad.setLoaded();
                    ads.add(ad);
                }
                if (listener == null) {
                    return;
                }
                if (ads.isEmpty()) {
                    listener.onAdError(AdError.NO_FILL);
                } else {
                    listener.onAdsLoaded();
                }
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    /** The loaded ads in turn, starting over after the last. */
    public NativeAd nextNativeAd() {
        if (ads.isEmpty()) {
            return null;
        }
        return ads.get(next++ % ads.size());
    }
}
