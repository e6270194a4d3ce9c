/*
 * Opens the SDK's named SharedPreferences files and records ad clicks in them.
 */
package com.ixvoro.cash.wall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

public class PrefsHelper {
    public static SharedPreferences getMarketUrlPrefs(Context context) {
        return getPrefs("sharedpreferences_luckymoney_ad_marketurl", context);
    }

    public static SharedPreferences getAdClicksPrefs(Context context) {
        return getPrefs("sharedpreferences_luckymoney_ad_clicks", context);
    }

    public static SharedPreferences getAdClicksOffersPrefs(Context context) {
        return getPrefs("sharedpreferences_luckymoney_ad_clicks_offers", context);
    }

    public static SharedPreferences getPrefs(String name, Context context) {
        if (context == null) {
            return null;
        }

        // Above API 10 the files open in MODE_MULTI_PROCESS, so values written by another process
        // of the app are picked up.
        if (Build.VERSION.SDK_INT > 10) {
            return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
        } else {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }

    /**
     * Saves a click only when both the campaign id and the package name are non-empty. The
     * campaign's string form goes under the package name, and the campaign id is added with an
     * empty value as a marker in a second file.
     */
    public static void saveAdRecord(Context context, CampaignInfo mCampaignInfo) {
        if (mCampaignInfo != null && context != null) {
            if (!TextUtils.isEmpty(mCampaignInfo.getCampId()) && !TextUtils.isEmpty(mCampaignInfo.getPackageName())) {
                SharedPreferences.Editor editor = getAdClicksPrefs(context).edit();
                editor.putString(mCampaignInfo.getPackageName(), mCampaignInfo.toString());
                editor.commit();
                editor = getAdClicksOffersPrefs(context).edit();
                editor.putString(mCampaignInfo.getCampId(), "");
                editor.commit();
            }
        }
    }
}
