// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): one native ad. loadAd answers on the main
// thread with an ad whose texts name its placement (nothing goes to the network); its images are
// under facebook/ of the stand-in cash server (setting cash.server.url, else http://127.0.0.1/);
// a view registered for interaction reports its clicks to the listener.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private AdListener listener;
    private boolean loaded;
    private View registeredView;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    void setLoaded() {
        loaded = true;
    }

    public String getAdTitle() {
        return loaded ? "Facebook ad for " + placementId : null;
    }

    public String getAdBody() {
        return loaded ? "Native ad of placement " + placementId : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    public Image getAdIcon() {
        return loaded ? new Image(System.getProperty("cash.server.url", "http://127.0.0.1/") + "facebook/" + placementId + "/icon.png") : null;
    }

    public Image getAdCoverImage() {
        return loaded ? new Image(System.getProperty("cash.server.url", "http://127.0.0.1/") + "facebook/" + placementId + "/cover.png") : null;
    }

    public Rating getAdStarRating() {
        return loaded ? new Rating(4.5, 5) : null;
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    public void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    @Override
    public void destroy() {
        unregisterView();
        listener = null;
        loaded = false;
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class Rating {
        private final double value;
        private final double scale;

        public Rating(double value, double scale) {
            this.value = value;
            this.scale = scale;
        }

        public double getValue() {
            return value;
        }

        public double getScale() {
            return scale;
        }
    }
}
