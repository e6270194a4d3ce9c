// Stand-in for the AppsFlyer SDK (com.appsflyer): keeps the device ids given and logs the start
// of tracking (nothing goes to the network).
package com.appsflyer;

import android.app.Application;
import android.util.Log;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private String androidId;
    private String imei;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
    }

    public void setImeiData(String imei) {
        this.imei = imei;
    }

    public void startTracking(Application application, String devKey) {
        Log.i("AppsFlyer", "tracking " + application.getPackageName() + " aid=" + androidId + " imei=" + imei);
    }
}
