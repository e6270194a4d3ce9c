// Stand-in for the Supersonic mediation SDK (com.supersonic): the saved events URL and the general properties.
package com.supersonic.mediationsdk.utils;

import android.content.Context;

import com.supersonic.mediationsdk.sdk.GeneralProperties;

import org.json.JSONObject;

public class SupersonicUtils {
    private static final String PREFS = "supersonic_shared_preferen";

    public static String getDefaultISEventsURL(Context context, String defaultUrl) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("default_is_events_url", defaultUrl);
    }

    public static void saveDefaultISEventsURL(Context context, String url) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("default_is_events_url", url).apply();
    }

    public static JSONObject getGeneralProperties(Context context) {
        new GeneralPropertiesWorker(context).run();
        return GeneralProperties.getProperties().toJSON();
    }
}
