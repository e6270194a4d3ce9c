// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// initSdk keeps the app key; load creates the banner controller by name (util/PluginLoader), marks
// it shown and loads it, so the banner answers through the build's listener.
package com.fentalix.dsp;

import android.content.Context;

import com.fentalix.dsp.base.AdController;
import com.fentalix.dsp.base.AppUtils;
import com.fentalix.dsp.util.PluginLoader;

public class ObriVioDspLib {
    private static final String BANNER_CLASS = "com.fentalix.dsp.view.BannerWebview";

    public static void initSdk(Context context, String appKey, String channel, int flags) {
        AppUtils.setAppKey(context, appKey);
    }

    public static void load(BatDspAdBuild build) {
        AdController controller = PluginLoader.loadPlugin(build.mContext, BANNER_CLASS);
        if (controller == null) {
            if (build.mAdListener != null) {
                build.mAdListener.onAdError("no banner controller");
            }
            return;
        }
        controller.setNowShow();
        controller.load(build);
    }
}
