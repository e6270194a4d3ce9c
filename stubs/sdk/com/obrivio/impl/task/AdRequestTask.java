// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Fetches the app's own offers. The real one asks the Obrivio
// server; the stand-in builds the answer from the request (a few offers of the app key, named
// after the placement when one is asked, with creatives of the sizes the app shows) and hands it
// to the callback on the main thread. The last response is kept as the cache. Its images are under
// the setting obrivio.images.url, else obrivio/ of cash.server.url, else http://127.0.0.1/obrivio/.
package com.obrivio.impl.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obrivio.impl.AdIdLoader;
import com.obrivio.impl.model.AdResponse;
import com.obrivio.impl.model.response.AdGroup;
import com.obrivio.impl.model.response.AdInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class AdRequestTask {
    private static final String[] SIZES = {"1200x627", "450x550"};
    private static final int OFFERS = 3;
    private static AdResponse cached;
    private final Context context;
    private final Callback callback;
    public String placementId;

    public interface Callback {
        void onResponse(AdResponse response);
    }

    public AdRequestTask(Context context, Callback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void execute() {
        final AdResponse response = buildResponse();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cached = response;
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    private AdResponse buildResponse() {
        String appKey = AdIdLoader.getAppKey(context);
        String about = placementId != null ? placementId : appKey;
        // Offer ids change every hour, so clicked offers (filtered out for good) are replaced.
        long hour = System.currentTimeMillis() / 3600000L;
        List<AdGroup> groups = new ArrayList<AdGroup>();
        for (int i = 1; i <= OFFERS; i++) {
            AdInfo info = new AdInfo();
            info.offerId = hour + "" + i;
            info.campaignId = info.offerId;
            info.packageName = "com.example.offer" + i;
            info.name = "Offer " + i + " for " + about;
            info.description = "Own offer " + i + " of app " + appKey;
            info.iconUrl = System.getProperty("obrivio.images.url", System.getProperty("cash.server.url", "http://127.0.0.1/") + "obrivio/") + about + "/icon" + i + ".png";
            info.clickUrl = "https://play.google.com/store/apps/details?id=" + info.packageName;
            info.rating = 4 + i / 10f;
            info.installCount = (i * 1000) + "+";
            AdGroup group = new AdGroup();
            group.info = info;
            group.weight = OFFERS + 1 - i;
            group.expireTime = System.currentTimeMillis() + AdResponse.VALID_MS;
            group.creatives = new HashMap<String, List<String>>();
            for (String size : SIZES) {
                group.creatives.put(size, Arrays.asList(System.getProperty("obrivio.images.url", System.getProperty("cash.server.url", "http://127.0.0.1/") + "obrivio/") + about + "/" + size + "_" + i + ".png"));
            }
            groups.add(group);
        }
        AdResponse response = new AdResponse(groups, System.currentTimeMillis());
        response.config.requestId = UUID.randomUUID().toString();
        response.config.sessionId = appKey;
        return response;
    }

    public static AdResponse getCachedResponse(Context context) {
        return cached;
    }

    /** Keeps the response as the cache; with refresh an expired one is fetched again. */
    public static void handleCachedResponse(Context context, AdResponse response, boolean refresh) {
        cached = response;
        if (refresh && response.isExpired()) {
            new AdRequestTask(context, null).execute();
        }
    }

    public static void clearCache() {
        cached = null;
    }
}
