package com.ixvoro.cash.wall.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Screen size, offer URLs and opening an offer for the offer wall.
 */
public class ScreenUtils {

    /** Width and height in pixels. */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * A builder over url with placement_id, oid and ads_id_list appended when given and not in the
     * url yet; null for an empty url.
     */
    public static Uri.Builder buildUrl(String url, String placementId, String oid, String adIdList) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(placementId) && !url.contains("placement_id=")) {
            builder.appendQueryParameter("placement_id", placementId);
        }
        if (!TextUtils.isEmpty(oid) && !url.contains("oid=")) {
            builder.appendQueryParameter("oid", oid);
        }
        if (!TextUtils.isEmpty(adIdList) && !url.contains("ads_id_list=")) {
            builder.appendQueryParameter("ads_id_list", adIdList);
        }
        return builder;
    }

    /**
     * Opens the offer's resolved URL, else its click URL: market links in Google Play when it is
     * installed, anything else in the browser.
     */
    public static void launchOffer(Context context, CachedOffer offer) {
        String url = TextUtils.isEmpty(offer.getFinalUrl()) ? offer.getClickUrl() : offer.getFinalUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (url.startsWith("market://") && isInstalled(context, "com.android.vending")) {
            intent.setPackage("com.android.vending");
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
