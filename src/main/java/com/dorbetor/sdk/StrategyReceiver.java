/*
 * Handles the install-referrer broadcast. While no UTM source is stored, it saves the raw referrer
 * and the utm_source value parsed from it. On every such broadcast it also wipes the stored
 * strategy request data and StrategyLoader's in-memory cache. isExsistAppsflyerReceiver separately
 * checks the app's declared receivers for either of two listed class names.
 */
package com.dorbetor.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.mnt.stats.util.StatsUtils;
import com.dorbetor.internal.util.Logger;
import com.dorbetor.sdk.request.StrategyLoader;

public class StrategyReceiver extends BroadcastReceiver {
    private static final String TAG=StrategyReceiver.class.getName();

    /**
     * Returns true on the first matching receiver name. Any exception, including a package with no
     * receivers array, ends the check with false.
     */
    public boolean isExsistAppsflyerReceiver(Context context){
        boolean b = false;
        try{
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            ActivityInfo[] receivers = info.receivers;
            for (ActivityInfo ai : receivers) {
                String receverName = ai.name;
                if ("com.appsflyer.MultipleInstallBroadcastReceiver".equals(receverName)
                        || "com.appsflyer.SingleInstallBroadcastReceiver".equals(receverName)) {
                    b = true;
                    break;
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return b;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            String referrer = intent.getStringExtra("referrer");
            Logger.logDebugInfo(TAG, "receive referrer:" + referrer);
            if(!TextUtils.isEmpty(referrer)){
                String orgUtmSource=StatsUtils.getPreferences("pref_strategy_common",context).getString("sp_key_install_utm_source","");
                // Once a source is saved it is kept, and later referrers replace neither it nor
                // the stored referrer.
                if(!TextUtils.isEmpty(orgUtmSource)){
                    Logger.debug(TAG,"utm no empty:"+orgUtmSource);
                }else {
                    // The raw referrer is stored even when no source can be parsed, so a later
                    // broadcast may overwrite it.
                    StatsUtils.putPreference(context,"sp_key_install_referrer",referrer);
                    // The encoded marker is tried before the plain one, and selIndex points just
                    // past whichever matches. "utm_source%3Dfoo%26x%3Dy" gives selIndex 13 and is
                    // cut at "%26" to "foo". "utm_source=foo&x=y" gives selIndex 11 and is cut at
                    // "&" to "foo". The "%26" separator is searched first whichever marker
                    // matched.
                    int index1 = referrer.indexOf("utm_source%3D");
                    int selIndex = -1;
                    if (index1 < 0) {
                        index1 = referrer.indexOf("utm_source=");
                        if (index1 >= 0) {
                            selIndex = index1 + "utm_source=".length();
                        }
                    } else {
                        selIndex = index1 + "utm_source%3D".length();
                    }
                    if (selIndex > 0) {
                        String utm = referrer.substring(selIndex);
                        int index2 = utm.indexOf("%26");
                        if (index2 < 0) {
                            index2 = utm.indexOf("&");
                        }
                        // The source ends at the next separator or at the end of the referrer; an
                        // empty one is not saved.
                        if (index2 < 0) {
                            index2 = utm.length();
                        }
                        if (index2 > 0) {
                            utm = utm.substring(0, index2);
                            StatsUtils.putPreference(context, "sp_key_install_utm_source", utm);
                        }
                    }
                }
            }

            // Runs for every referrer broadcast, even one with an empty referrer or one arriving
            // after a source was saved. commit writes the cleared preferences synchronously,
            // before the cache is emptied.
            Logger.debug(TAG,"clear strategy data");
            SharedPreferences.Editor editor=StatsUtils.getPreferences("pref_strategy_req_data",context).edit();
            editor.clear();
            editor.commit();
            StrategyLoader.dataCache.clear();
        }
    }
}
