/*
 * Helpers for an ad SDK: turning server ad groups into filtered offer lists, opening click and
 * store links, sending stat pings, and reading package, screen and locale facts. buildAdList wraps
 * each AdInfo in an AdOffer, drops clicked, installed or creative-less offers, then uses
 * WeightedSelector to keep up to a limit, favouring offers whose app type matches a channel such
 * as the one getChannelType yields. openClickUrl picks the URL and passes it to openMarket, which
 * tries the Play Store app before falling back to openPlayWebUrl. The only shared state is
 * lastShownTimes, an unsynchronized map that isRecentlyShown both reads and writes.
 */
package com.obrivio.impl.ads;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.obrivio.Ad;
import com.obrivio.ObriVioActivity;
import com.obrivio.ObriVioBroadcastReceiver;
import com.obrivio.LogUtil;
import com.obrivio.PrefUtils;
import com.obrivio.impl.AdIdLoader;
import com.obrivio.impl.apps.InstalledApp;
import com.obrivio.impl.device.DeviceInfo;
import com.obrivio.impl.model.AdMaterials;
import com.obrivio.impl.model.AdOffer;
import com.obrivio.impl.model.response.AdConfig;
import com.obrivio.impl.model.response.AdGroup;
import com.obrivio.impl.model.response.AdInfo;
import com.obrivio.impl.task.HttpLogger;
import com.obrivio.impl.task.UrlUtils;
import com.facebook.ads.NativeAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

public class AdUtils {
    private final static String logTag = AdUtils.class.getName();
    /**
     * Key to wall-clock millis of its latest isRecentlyShown call; entries are overwritten on
     * every call and never removed.
     */
    private static final Map<String, Long> lastShownTimes = new HashMap<String, Long>();
    /**
     * Uses the raw offset, so daylight saving is ignored, and integer division truncates toward
     * zero: +5:30 (19,800,000 ms) gives 5 and -3:30 gives -3.
     */
    public static int timeZoneOffsetHours() {
        final int millisPerHour = 3600000;
        int offsetHours = TimeZone.getDefault().getRawOffset() / millisPerHour;
        return offsetHours;
    }

    /**
     * Returns null when url is empty. Each value is appended only when it is non-empty and its
     * "key=" text is absent from url; the test is a plain substring search over the whole url, not
     * a parsed parameter lookup.
     */
    public static Uri.Builder buildAdUri(String url, String placementId, String oid, String adidList) {
        Uri.Builder builder = null;
        if (!TextUtils.isEmpty(url)) {
            builder = Uri.parse(url).buildUpon();
            if (!TextUtils.isEmpty(placementId)) {
                if (url.indexOf("placement_id=") < 0) {
                    builder.appendQueryParameter("placement_id", placementId);
                }
            }
            if (!TextUtils.isEmpty(oid)) {
                if (url.indexOf("oid=") < 0) {
                    builder.appendQueryParameter("oid", oid);
                }
            }
            if (!TextUtils.isEmpty(adidList)) {
                if (url.indexOf("ads_id_list=") < 0) {
                    builder.appendQueryParameter("ads_id_list", adidList);
                }
            }
        }
        return builder;
    }

    /**
     * Always renders in GMT+8 whatever the device zone, so 0 becomes "1970-01-01 08:00:00"; any
     * exception yields "". A new formatter is built per call because SimpleDateFormat keeps
     * mutable state.
     */
    public static String formatTime(long time) {
        try {
            Date d = new Date(time);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            sf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return sf.format(d);
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Tries three field paths in order and keeps the first that does not throw; a path that
     * returns null without throwing ends the search, so the result can be null. The log after the
     * second failure prints the first attempt's message.
     */
    public static String getFacebookUrl(NativeAd ad) {
        String url = null;
        try {
            url = readFbField(ad, "k",
                    "com.facebook.ads.internal.adapters.j", "c");
        } catch (Throwable e1) {
            try {
                url = readFbField(ad, "m",
                        "com.facebook.ads.internal.adapters.l", "d");
            } catch (Throwable e2) {
                LogUtil.out("fb_uri", e1.getMessage());
                try {
                    url = readFbField(ad, "a",
                            "com.facebook.ads.internal.adapters.l", "d");
                } catch (Throwable e3) {
                    LogUtil.out("fb_uri", e3.getMessage());
                }
            }
        }
        return url;
    }

    /**
     * 获取Facebook广告链接
     */
    private static String readFbField(NativeAd feedsAd, String v_fieldName,
                                      String v_className, String v_fieldName2)
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        // Reads one declared field from the NativeAd, then a second field from that value, looked
        // up on the class loaded by name. setAccessible lets the reads work when the fields are
        // not public. If the first value is null, reading an instance field from it throws
        // NullPointerException to the caller; a non-Uri second value yields null.
        String url = null;
        Class<?> cls_NativeAd = NativeAd.class;
        Field field = cls_NativeAd.getDeclaredField(v_fieldName);
        field.setAccessible(true);
        Object ad = field.get(feedsAd);
        Class<?> cls = Class.forName(v_className);
        field = cls.getDeclaredField(v_fieldName2);
        field.setAccessible(true);
        Object uriObj = field.get(ad);
        if (uriObj instanceof Uri) {
            Uri uri = (Uri) uriObj;
            url = uri.toString();
        }
        return url;
    }

    /**
     * Lowercase 32-character hex MD5 of the UTF-8 bytes; a null input makes getBytes throw inside
     * md5Hex, which is caught, so "" is returned.
     */
    public static final String md5(final String s) {
        return md5Hex(s, "UTF-8");
    }

    private static String md5Hex(String inputStr, String encoding) {
        String returnStr = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            if (!TextUtils.isEmpty(encoding)) {
                md5.update(inputStr.getBytes(encoding));
            } else {
                md5.update(inputStr.getBytes());
            }
            byte[] b = md5.digest();

            StringBuffer md5StrBuff = new StringBuffer();

            for (int i = 0; i < b.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255, so toHexString gives one or
                // two digits; a single digit gets a leading zero, e.g. byte 10 gives "a" and then
                // "0a", keeping every byte two characters wide.
                String s = Integer.toHexString(b[i] & 0XFF);
                if (s.length() > 2) {
                    s = s.substring(s.length() - 2);
                } else if (s.length() != 2) {
                    char[] chars = new char[2 - s.length()];
                    Arrays.fill(chars, '0');
                    s = new StringBuilder(s).insert(0, chars).toString();
                }

                md5StrBuff.append(s);

                if (i < b.length - 1) {
                    md5StrBuff.append("");
                }

            }
            returnStr = md5StrBuff.toString();

        } catch (Exception e) {
            LogUtil.out(logTag, e.getMessage(), 3);
        }
        return returnStr;
    }

    /**
     * 压缩GZip
     */
    public static String gzipToString(byte[] data) throws IOException {
        // close, not flush, finishes the deflate stream and writes the gzip trailer, so the buffer
        // is only read after the finally block. ISO-8859-1 maps each byte to exactly one char
        // 0-255, so the same charset turns the string back into identical bytes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gos = null;
        try {
            gos = new GZIPOutputStream(baos);
            gos.write(data);
            gos.flush();
        } finally {
            try {
                if (gos != null) {
                    gos.close();
                }
            } catch (Exception e) {
            }
        }
        // A failure while closing is swallowed above, in which case the string may hold an
        // incomplete stream.
        return baos.toString("ISO-8859-1");
    }

    /**
     * Each int is narrowed to its low 16 bits as a char, e.g. {72, 105} gives "Hi".
     */
    public static String charsToString(int[] chars) {
        StringBuilder so = new StringBuilder();
        for (int c : chars) {
            so.append((char) c);
        }
        return so.toString();
    }

    /**
     * Returns null for null or empty groups, otherwise a new list that may be empty. Without
     * needFiltered only groups lacking info or naming an installed package are dropped, and every
     * remaining offer is returned in group order with no limit; with needFiltered, click, creative
     * and weighted limit rules also apply.
     */
    public static List<Ad> buildAdList(boolean needFiltered, Context context, List<AdGroup> adGroups,
                                       int limit, String packageName, String placementId, AdConfig infos, String oId, int channel) {
        List<Ad> result = null;
        if (adGroups == null || adGroups.size() <= 0) {
            return null;
        }
        List<AdOffer> offers = new LinkedList<AdOffer>();
        for (int i = 0; i < adGroups.size(); i++) {
            AdGroup aGroup = adGroups.get(i);
            AdInfo info = aGroup.info;
            if (info == null) {
                continue;
            } else {
                if (needFiltered) {
                    AdTracker adTracker = AdTracker.getInstance(context);
                    String offerId = info.offerId;
                    // The in-memory set is checked first; failing that, offerId is searched as a
                    // substring of the whole preferences map's toString, so a match in any key or
                    // value, or inside a longer id, counts as clicked.
                    boolean clicked = AdTracker.clickedOffers.containsKey(offerId);
                    if (!clicked) {
                        String str = PrefUtils.getSP(
                                "sharedpreferences_obrivio_ad_clicks_offers", adTracker.context).getAll().toString();
                        clicked = str.contains(offerId);
                    }
                    if (clicked) {
                        LogUtil.out(logTag, info.offerId + ":clicked or installed", 3);
                        continue;
                    }
                }
                // Installed packages are skipped whether or not filtering is requested.
                boolean installed = isPackageInstalled(context, info.packageName);
                if (installed) {
                    LogUtil.out(logTag, info.offerId + ":clicked or installed", 3);
                    continue;
                }
                if (needFiltered) {
                    if (!TextUtils.isEmpty(packageName)) {
                        if (aGroup.creatives != null && aGroup.creatives.size() > 0) {
                            boolean hasMatch = false;
                            // A creative key matches when it is contained in packageName, e.g. key
                            // "com.foo" matches "com.foo.app", and only if its list is non-empty.
                            for (Map.Entry<String, List<String>> entry : aGroup.creatives
                                    .entrySet()) {
                                String pn = entry.getKey();
                                if (packageName.contains(pn)
                                        && entry.getValue() != null
                                        && entry.getValue().size() > 0) {
                                    hasMatch = true;
                                    break;
                                }
                            }
                            if (!hasMatch) {
                                LogUtil.out(logTag, info.offerId + ":no creatives", 3);
                                continue;
                            }
                        } else {
                            continue;//没有文件或视频的拒绝显示
                        }
                    }
                }
                // infos is dereferenced here, so it must be non-null once any group passes the
                // filters.
                AdOffer off = new AdOffer(info.offerId, info.packageName, info.name, info.description,
                        info.iconUrl, info.imageUrl, info.clickUrl, info.marketUrl, info.rating, info.installCount,
                        info.campaignId, infos.requestId, aGroup.groupType, info.countries, aGroup.weight,
                        info.category, info.price, aGroup.creatives, aGroup.impressionTrackers, aGroup.clickTrackers,
                        placementId, oId, infos.sessionId, aGroup.expireTime);
                off.setExtra(info.extra);
                offers.add(off);
            }
        }
        if (needFiltered) {
            if (channel != 0) {
                List<AdOffer> lst_match = new ArrayList<AdOffer>();
                List<AdOffer> lst_other = new ArrayList<AdOffer>();
                for (AdOffer off : offers) {
                    // Channel 1 also accepts app type 2. Example: channel 1, limit 3, two matches
                    // and five others: take(3) returns the two matches as they are, then one more
                    // is drawn by weight from the others.
                    if (off.getAppType() == channel || (channel == 1 && off.getAppType() == 2)) {
                        lst_match.add(off);
                    } else {
                        lst_other.add(off);
                    }
                }
                WeightedSelector<AdOffer> ran = new WeightedSelector<AdOffer>(lst_match);
                // take can return its input list itself, so offers may be lst_match and addAll
                // then grows that same list.
                offers = ran.take(limit);
                if (offers.size() < limit) {
                    ran = new WeightedSelector<AdOffer>(lst_other);
                    List<AdOffer> lst = ran.take(limit - offers.size());
                    offers.addAll(lst);
                }
            } else {
                WeightedSelector<AdOffer> ran = new WeightedSelector<AdOffer>(offers);
                offers = ran.take(limit);
            }
        }
        result = new ArrayList<Ad>(offers);
        return result;
    }

    /**
     * With no click URL, fallbackUrl is used, except that link type 1 with the Play Store
     * installed goes straight to the Play details page for the package with web fallback off. A
     * click URL that fails UrlUtils' package match, or yields no package, is replaced by that Play
     * page only for link type 1; the final open allows the web fallback.
     */
    public static void openClickUrl(Context context, AdMaterials adMaterials) {
        String clickUrl = adMaterials.clickUrl;
        if (TextUtils.isEmpty(clickUrl)) {
            clickUrl = adMaterials.fallbackUrl;
            if (isPackageInstalled(context, "com.android.vending") && adMaterials.linkType == 1) {
                clickUrl = "https://play.google.com/store/apps/details?id=" + adMaterials.packageName;
                LogUtil.out("ad_click", adMaterials.offerId + ",market url is empty,open google play directly");
                openMarket(context, clickUrl, false);
                return;
            }
        } else {
            boolean isValid = UrlUtils.matchesPackage(clickUrl, adMaterials.packageName);
            if (!isValid || TextUtils.isEmpty(UrlUtils.extractPackageName(clickUrl))) {
                if (adMaterials.linkType == 1) {
                    clickUrl = "https://play.google.com/store/apps/details?id=" + adMaterials.packageName;
                    LogUtil.out("ad_click", adMaterials.offerId + ",market url is empty,open google play directly");
                }
            }
        }
        LogUtil.showToast(context, "跳转url:" + clickUrl);
        openMarket(context, clickUrl, true);
    }

    /**
     * Sends one GET carrying the app package, Android id, country, a count of 1 and the two
     * labels; it quietly does nothing when context is null or either label is empty, and any
     * throwable is printed rather than passed on.
     */
    public static void reportStat(Context context, String c1, String c2) {
        if (context == null) {
            return;
        }
        if(TextUtils.isEmpty(c1)||TextUtils.isEmpty(c2)){
            return;
        }
        try {
            Uri.Builder builder = Uri.parse("http://stats.example/log").buildUpon();
            builder.appendQueryParameter("partner_id", "PARTNER_ID_PLACEHOLDER");
            String packageName = DeviceInfo.getPackageName(context);
            builder.appendQueryParameter("p_name", packageName);
            String aid = DeviceInfo.getAndroidId(context);
            builder.appendQueryParameter("aid", aid);
            String country = DeviceInfo.getCountryCode(context);
            builder.appendQueryParameter("local", country);
            builder.appendQueryParameter("times", "1");
            builder.appendQueryParameter("C1", c1);
            builder.appendQueryParameter("C2", c2);
            String requestUrl = builder.toString();
            HttpLogger task = new HttpLogger();
            String result = task.get(requestUrl);
            LogUtil.out(logTag, requestUrl + ",data:" + result);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static boolean isPlayStoreInstalled(Context context) {
        return isPackageInstalled(context, "com.android.vending");
    }

    /**
     * Matches the class name exactly against activities declared in this app's own manifest; a
     * null activities array throws inside the try and so also returns false.
     */
    public static boolean isActivityDeclared(Context context,
                                             Class<? extends Activity> activityClass) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activityInfos = packageInfo.activities;
            for (ActivityInfo info : activityInfos) {
                if (info.name.equals(activityClass.getName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Installed means getPackageInfo did not throw (it throws NameNotFoundException for unknown
     * packages); the requested flag does not affect the result.
     */
    public static boolean isPackageInstalled(Context context, String pn) {
        boolean return_value = false;
        if (context == null || TextUtils.isEmpty(pn)) {
            return false;
        }

        try {
            context.getPackageManager().getPackageInfo(pn,
                    PackageManager.GET_SHARED_LIBRARY_FILES);
            return_value = true;
        } catch (Exception e) {
            return false;
        }
        return return_value;
    }

    private static boolean openMarket(Context context, String downloadUrl,
                                      boolean ggWeb) {
        if (context == null || TextUtils.isEmpty(downloadUrl)) {
            return false;
        }
        boolean result = false;
        boolean isInstalled = isPackageInstalled(context, "com.android.vending");
        if (isInstalled) {
            try {
                if (!downloadUrl.startsWith("market://details?id=")) {
                    if (downloadUrl
                            .startsWith("http://play.google.com/store/apps/details")) {
                        downloadUrl = downloadUrl.substring(downloadUrl
                                .indexOf("id=") + 3);
                    } else if (downloadUrl
                            .startsWith("https://play.google.com/store/apps/details")) {
                        downloadUrl = downloadUrl.substring(downloadUrl
                                .indexOf("id=") + 3);
                    } else if (downloadUrl.startsWith("http://")
                            || downloadUrl.startsWith("https://")) {
                        return openPlayWebUrl(context, downloadUrl);
                    }
                    downloadUrl = "market://details?id=" + downloadUrl;
                }
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl));
                // Pinning the package makes the Play Store app handle the market URI rather than
                // another app or a chooser.
                viewIntent.setPackage("com.android.vending");
                // A context that is not an Activity has no task of its own, so it must start the
                // activity with FLAG_ACTIVITY_NEW_TASK.
                if (context instanceof Activity) {
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                } else {
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                context.startActivity(viewIntent);
                result = true;
            } catch (Exception e) {
                openPlayWebUrl(context, downloadUrl);
            }
        } else {
            if (ggWeb)
                result = openPlayWebUrl(context, downloadUrl);
        }
        return result;
    }

    public static boolean openPlayWebUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }

        if (!url.startsWith("http://play.google.com/store/apps/details")
                && !url.startsWith("https://play.google.com/store/apps/details")) {
            if (url.startsWith("market://details?id=")
                    || (!url.startsWith("http://") && !url.startsWith("https://"))) {
                if (url.startsWith("market://details?id=")) {
                    url = url.replace("market://details?id=", "?id=");
                }
                url = "https://play.google.com/store/apps/details" + url;
            }
        }

        try {
            boolean result = false;
            Uri uri = Uri.parse(url);
            Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
            List<ResolveInfo> lst = context.getPackageManager().queryIntentActivities(viewIntent, 0);
            if (lst != null && lst.size() > 0) {
                ActivityInfo aInfo = lst.get(0) != null ? lst.get(0).activityInfo
                        : null;
                String packageName = aInfo != null ? aInfo.packageName : null;
                String className = aInfo != null ? aInfo.name : null;
                if (!TextUtils.isEmpty(packageName)
                        && !TextUtils.isEmpty(className)) {
                    viewIntent.setClassName(packageName, className);
                }
            }
            if (context instanceof Activity) {
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(viewIntent);
            result = true;
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Any exception, such as a null name making the File constructor throw NullPointerException,
     * gives false.
     */
    public static boolean fileExists(String fileName) {
        boolean ret = false;
        try {
            File file = new File(fileName);
            ret = file.exists();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Width and height follow the current display metrics, so they swap when the device rotates.
     */
    public static int[] getScreenSize(Context ctx) {
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = ctx.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Maps to 2 for landscape, 1 for portrait and 0 for anything else, such as undefined.
     */
    public static int getOrientation(Context ctx) {
        int orientation = ctx.getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return 2;
            case Configuration.ORIENTATION_PORTRAIT:
                return 1;
        }
        return 0;
    }

    /**
     * True only for a preinstalled system app that has not been updated; a missing package throws,
     * is printed, and gives false.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        boolean result = false;
        try {
            PackageInfo packageInfo = context
                    .getPackageManager().getPackageInfo(
                            packageName,
                            PackageManager.GET_META_DATA);
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Records the current time on every call, so the query itself counts as a showing: the first
     * call for a key returns false and a second within 86,400,000 ms (24 hours) returns true.
     */
    public static boolean isRecentlyShown(String p1) {
        Long last = lastShownTimes.get(p1);
        lastShownTimes.put(p1, System.currentTimeMillis());
        if (last == null) return false;
        return System.currentTimeMillis() - last < 1000 * 3600 * 24;
    }

    /**
     * Returns 1 without the Play Store, 3 when the installed-app list marks it as downloaded, 2
     * when it appears among system apps, and 1 otherwise; both lists from AdIdLoader must be
     * non-null.
     */
    public static int getChannelType(Context context) {
        boolean existPlayStore = isPlayStoreInstalled(context);
        if (!existPlayStore) {
            return 1;
        }
        boolean existDownloadPlayStore = false;
        List<InstalledApp> installedApps = AdIdLoader.getInstalledApps(context);
        for (InstalledApp installedApp : installedApps) {
            if (installedApp.getPackageName().equals("com.android.vending") && installedApp.downloaded) {
                existDownloadPlayStore = true;
                break;
            }
        }
        if (existDownloadPlayStore) {
            return 3;
        }
        boolean existSystemPlayStore = false;
        List<InstalledApp> systemApps = AdIdLoader.getSystemApps();
        for (InstalledApp systemApp : systemApps) {
            if ("com.android.vending".equals(systemApp.getPackageName())) {
                existSystemPlayStore = true;
                break;
            }
        }
        return existSystemPlayStore ? 2 : 1;
    }

    public static String toHttpUrl(String urlOrigine) {
        String filterAds = urlOrigine;
        final String https = "https://";
        final String http1 = "http://";
        if (filterAds.startsWith(https)) {
            filterAds = http1 + filterAds.substring(https.length(), filterAds.length());
        }
        return filterAds;
    }

    /**
     * True only when the SDK activity resolves, the receiver is declared and INTERNET is granted;
     * getReceiverInfo throws NameNotFoundException for an undeclared receiver, which is caught as
     * false.
     */
    public static boolean isManifestConfigured(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean success = true;
        try {
            Intent intent1 = new Intent(context, ObriVioActivity.class);
            ResolveInfo ri = pm.resolveActivity(intent1,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (ri == null) {
                success = false;
            }
            ComponentName componentName = new ComponentName(context,
                    ObriVioBroadcastReceiver.class);
            ActivityInfo receiverInfo = pm.getReceiverInfo(componentName, PackageManager.MATCH_DEFAULT_ONLY);
            if (receiverInfo == null) {
                success = false;
            }
            final String name = "android.permission.INTERNET";
            int flag = pm.checkPermission(name, context.getPackageName());
            if (PackageManager.PERMISSION_DENIED == flag) {
                success = false;
            }
        } catch (Throwable e) {
            success = false;
        }
        return success;
    }

    /**
     * Case-sensitive prefix test; null throws NullPointerException.
     */
    public static boolean isHttpsUrl(String url) {
        return url.startsWith("https://");
    }
}
