// Stand-in for Unity Ads 1.x (com.unity3d.ads.android). init fetches one video campaign for the
// game id and tells the listener on the main thread; show plays it through: onShow,
// onVideoStarted, onVideoCompleted (not skipped), onHide. A test may set testEnd to "skipped"
// (onVideoCompleted says skipped) or "closed" (no onVideoCompleted). Nothing goes to the network.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class UnityAds {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Activity activity;
    private static IUnityAdsListener listener;
    private static String gameId;
    private static boolean fetched;
    public static String testEnd;

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.activity = activity;
        UnityAds.gameId = gameId;
        UnityAds.listener = listener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                fetched = true;
                if (UnityAds.listener != null) {
                    UnityAds.listener.onFetchCompleted();
                }
            }
        });
    }

    public static boolean canShow() {
        return fetched;
    }

    /** Forgets the fetched campaign and any answer still pending. */
    public static void reset() {
        handler.removeCallbacksAndMessages(null);
        fetched = false;
    }

    public static boolean show(Map<String, Object> options) {
        if (!fetched) {
            return false;
        }
        fetched = false;
        final String itemKey = gameId + "_" + options.get("sid");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onShow();
                listener.onVideoStarted();
                if (!"closed".equals(testEnd)) {
                    listener.onVideoCompleted(itemKey, "skipped".equals(testEnd));
                }
                listener.onHide();
            }
        });
        return true;
    }

    public static void changeActivity(Activity activity) {
        UnityAds.activity = activity;
    }

    public static void setListener(IUnityAdsListener listener) {
        UnityAds.listener = listener;
    }
}
