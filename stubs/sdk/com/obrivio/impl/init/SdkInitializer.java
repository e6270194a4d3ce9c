// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Stores the app key and the settings of ObrivioLib.init in
// the SDK's preferences (the lock SDK reads the app key from there).
package com.obrivio.impl.init;

import android.content.Context;

import com.obrivio.BatAdConfig;
import com.obrivio.PrefUtils;

public class SdkInitializer {
    public static final String PREFS = "sharedpreferences_obrivio_settings";
    public static final String KEY_APPKEY = "obrivio_api_param_appkey";
    public static final String KEY_ADS_NUM = "obrivio_ads_num";

    public static void init(Context context, String appKey, BatAdConfig config) {
        PrefUtils.getSP(PREFS, context).edit()
                .putString(KEY_APPKEY, appKey)
                .putInt(KEY_ADS_NUM, config == null ? 1 : config.getAdsNum())
                .apply();
    }
}
