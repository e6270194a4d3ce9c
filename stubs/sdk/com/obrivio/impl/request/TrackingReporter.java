// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Sends report/impression/click-track URLs; the stand-in logs
// them (nothing goes to the network).
package com.obrivio.impl.request;

import android.content.Context;

import com.obrivio.LogUtil;

public class TrackingReporter {
    private static TrackingReporter instance;

    public static synchronized TrackingReporter getInstance(Context context) {
        if (instance == null) {
            instance = new TrackingReporter();
        }
        return instance;
    }

    public void report(String url) {
        LogUtil.out("TrackingReporter", "report " + url);
    }
}
