// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. App key, default ad count and the installed apps; as a
// request callback it hands a fetched response for one placement to the loader.
package com.obrivio.impl;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.obrivio.PrefUtils;
import com.obrivio.impl.apps.InstalledApp;
import com.obrivio.impl.init.SdkInitializer;
import com.obrivio.impl.model.AdResponse;
import com.obrivio.impl.task.AdRequestTask;

import java.util.ArrayList;
import java.util.List;

public class AdIdLoader implements AdRequestTask.Callback {
    private static List<InstalledApp> systemApps = new ArrayList<InstalledApp>();
    private final ObrivioNativeAdLoader loader;
    private final String placementId;

    public AdIdLoader(ObrivioNativeAdLoader loader, String placementId) {
        this.loader = loader;
        this.placementId = placementId;
    }

    @Override
    public void onResponse(AdResponse response) {
        loader.onResponse(response);
    }

    public static String getAppKey(Context context) {
        return PrefUtils.getSP(SdkInitializer.PREFS, context).getString(SdkInitializer.KEY_APPKEY, "");
    }

    public static int getDefaultAdsNum(Context context) {
        return PrefUtils.getSP(SdkInitializer.PREFS, context).getInt(SdkInitializer.KEY_ADS_NUM, 1);
    }

    /** The apps installed by the user (or updated system apps); system apps go to getSystemApps. */
    public static List<InstalledApp> getInstalledApps(Context context) {
        List<InstalledApp> apps = new ArrayList<InstalledApp>();
        List<InstalledApp> system = new ArrayList<InstalledApp>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            int flags = info.applicationInfo == null ? 0 : info.applicationInfo.flags;
            boolean downloaded = (flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
            InstalledApp app = new InstalledApp(info.packageName, downloaded);
            (downloaded ? apps : system).add(app);
        }
        systemApps = system;
        return apps;
    }

    /** The system apps found by the last getInstalledApps. */
    public static List<InstalledApp> getSystemApps() {
        return systemApps;
    }
}
