/*
 * Builds pipe-delimited statistics log text in a StringBuffer owned by the caller. appendBaseInfo
 * writes time, product, channel, app and device identifiers and a CPU/memory JSON field.
 * appendDeviceInfo adds hardware, locale, network and SIM fields, and appendIntPair adds two
 * integers. Each field ends with "|", so the calls can be chained in whatever order the log line
 * needs.
 */
package com.ixvoro.cash.statistics;

import android.content.Context;

import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.util.NetworkUtils;
import com.ixvoro.cash.util.PreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsLogFormatter {

    /**
     * Writes fourteen fields, each ending in "|"; the twelfth and thirteenth are always empty,
     * which keeps the JSON field in the fourteenth position.
     */
    public static void appendBaseInfo(Context context, StringBuffer sb) {
        sb.append(AppInfo.formatTime(System.currentTimeMillis()));
        sb.append("|");
        sb.append(AppConstants.PRODUCT_ID);
        sb.append("|");
        // A null channel becomes "" so the field is empty rather than the text "null" that
        // StringBuffer.append writes for a null String.
        String channel = PreferencesHelper.getString(context, "channel");
        if (channel == null) channel = "";
        sb.append(channel);
        sb.append("|");
        sb.append(AppInfo.getDeviceId(context));
        sb.append("|");
        sb.append(AppInfo.getAdvertisingId(context));
        sb.append("|");
        sb.append(AppInfo.getVersionName(context));
        sb.append("|");
        sb.append(AppInfo.getVersionCode(context));
        sb.append("|");
        sb.append(AppInfo.getOsVersion());
        sb.append("|");
        sb.append(AppInfo.getModel());
        sb.append("|");
        sb.append(AppInfo.getPackageName(context));
        sb.append("|");
        sb.append(AppInfo.getInstallTime(context));
        sb.append("|");
        sb.append("");
        sb.append("|");
        sb.append("");
        sb.append("|");
        sb.append(buildCpuMemoryJson(context));
        sb.append("|");
    }

    /**
     * Returns an object with keys "cpu" and "men"; if put throws JSONException the trace is
     * printed and whatever was added so far is returned, so the field is at worst "{}".
     */
    private static String buildCpuMemoryJson(Context context) {
        JSONObject memo = new JSONObject();
        try {
            memo.put("cpu", AppInfo.getCpuInfo());
            memo.put("men", AppInfo.getMemoryInfo(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return memo.toString();
    }

    public static void appendDeviceInfo(Context context, StringBuffer sb) {
        sb.append(AppInfo.getManufacturer());
        sb.append("|");
        sb.append(AppInfo.getBrand());
        sb.append("|");
        sb.append(AppInfo.getLanguage(context));
        sb.append("|");
        sb.append(NetworkUtils.getNetworkTypeName(context));
        sb.append("|");
        sb.append(AppInfo.getOperator(context));
        sb.append("|");
        sb.append(AppInfo.getCountry(context));
        sb.append("|");
        sb.append(AppInfo.getImsi(context));
        sb.append("|");
        sb.append(AppInfo.getMac(context));
        sb.append("|");
        sb.append(AppInfo.getTimeZone(context));
        sb.append("|");
        sb.append(AppInfo.getSdkInt());
        sb.append("|");
        // Width and height share one field joined by a comma, for example 1080,2340.
        sb.append(AppInfo.getScreenWidth(context) + "," + AppInfo.getScreenHeight(context));
        sb.append("|");
        sb.append(AppInfo.getSimState(context));
        sb.append("|");
        // Google Play 已安装时记 1，否则留空
        sb.append(AppInfo.isAppInstalled(context, "com.android.vending") ? 1 : "");
        sb.append("|");
    }

    /**
     * Appends two integers as separate fields, for example 3 and 7 give "3|7|".
     */
    public static void appendIntPair(StringBuffer sb, int first, int second) {
        sb.append(first);
        sb.append("|");
        sb.append(second);
        sb.append("|");
    }
}
