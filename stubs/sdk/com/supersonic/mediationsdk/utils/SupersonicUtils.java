// Stand-in for the Supersonic mediation SDK (com.supersonic): the events URL (the stand-in saves none, so the
// default) and the general properties.
package com.supersonic.mediationsdk.utils;

import android.content.Context;

import com.supersonic.mediationsdk.sdk.GeneralProperties;

import org.json.JSONObject;

public class SupersonicUtils {
    public static String getDefaultISEventsURL(Context context, String defaultUrl) {
        return defaultUrl;
    }

    public static void saveDefaultISEventsURL(Context context, String url) {
    }

    public static JSONObject getGeneralProperties(Context context) {
        new GeneralPropertiesWorker(context).run();
        return GeneralProperties.getProperties().toJSON();
    }
}
