// Stand-in for the Supersonic mediation SDK (com.supersonic): fills the general properties from the device.
package com.supersonic.mediationsdk.utils;

import android.content.Context;
import android.os.Build;

import com.supersonic.mediationsdk.sdk.GeneralProperties;

import java.util.Locale;

public class GeneralPropertiesWorker implements Runnable {
    private final Context context;

    public GeneralPropertiesWorker(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        GeneralProperties p = GeneralProperties.getProperties();
        p.put("bundleId", context.getPackageName());
        p.put("deviceOS", "Android");
        p.put("osVersion", Build.VERSION.SDK_INT);
        p.put("deviceModel", Build.MODEL);
        p.put("language", Locale.getDefault().getLanguage());
    }
}
