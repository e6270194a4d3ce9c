// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Remembers clicked offers (by package and by campaign id).
package com.obrivio.impl.ads;

import android.content.Context;

import com.obrivio.impl.model.ClickRecord;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdTracker {
    public static final Map<String, ClickRecord> clickRecords = new ConcurrentHashMap<String, ClickRecord>();
    public static final Map<String, String> clickedOffers = new ConcurrentHashMap<String, String>();
    private static AdTracker instance;
    public Context context;

    public static synchronized AdTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AdTracker();
            instance.context = context.getApplicationContext();
        }
        return instance;
    }
}
