/*
 * Static device and package helpers: package and file presence, Play Store state, https-to-http
 * rewriting, an MD5 of the app's own APK, a storage permission check and opening a URL in a viewer
 * activity. The only state kept across calls is the cached APK digest, which getApkMd5 fills once
 * under a lock and then returns without locking. getStoreType combines isPackageInstalled with the
 * app map and list held by AppUtils to pick one of three codes.
 */
package com.fentalix.dsp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.fentalix.dsp.base.AppUtils;
import com.fentalix.dsp.util.system.AppInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;

public class AppUtil {

    @SuppressWarnings("unused")
    private static final String TAG = AppUtil.class.getName();

    private static String cachedMd5 = null;
    private static HashMap<String, PackageInfo> mAppInfos = new HashMap<String, PackageInfo>();

    private static int STORETYPE_NOTINSTALLED = 1;
    private static int STORETYPE_NOTRUNNING = 2;
    private static int STORETYPE_RUNNING = 3;

    private static final int SDK_VERSION = Build.VERSION.SDK_INT;


    /**
     * Checks to see if the package is installed on this device.
     * 
     * @param context
     * @param packageUri
     * @return true if the package is installed, false otherwise.
     */
    public static boolean isPackageInstalled(Context context, String packageUri) {
        boolean installed = false;
        if (context != null && !TextUtils.isEmpty(packageUri)) {
            try {
                // getPackageInfo throws for a package that is not present; the catch turns that,
                // like any other failure, into false.
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageUri, PackageManager.GET_SHARED_LIBRARY_FILES);
                installed = true;
            } catch (Exception e) {
            }
        }

        return installed;
    }

    /**
     * Checks if a file is present in the system.
     * 
     * @param url
     * @return true if the file is present, false otherwise.
     */
    public static boolean fileExists(String url) {
        boolean exists = false;
        try {
            // A null path makes the File constructor throw NullPointerException, which the catch
            // reports as false.
            File f = new File(url);
            exists = f.exists();
        } catch (Exception e) {

        }
        return exists;
    }

    /**
     * Checks whether the Play Store is installed and whether it is running.
     * 
     * @param context
     *            - the context
     * 
     * @return 1 if it is not installed or not listed among the known apps<br>
     *         2 if it is listed but its entry is not flagged as running<br>
     *         3 if its entry is flagged as running<br>
     */
    public static int getStoreType(Context context) {
        String marketLink = "com.android.vending";

        if (!isPackageInstalled(context, marketLink)) {
            return STORETYPE_NOTINSTALLED;
        }

        // After the install check, the running flag comes from the AppUtils map entry; a package
        // found only in the AppUtils list counts as not running, and one in neither counts as not
        // installed.
        AppInfo appInfo = (AppInfo) AppUtils.getAppInfoMap(context).get(marketLink);
        if (appInfo != null && appInfo.getPackageName().equals(marketLink) && appInfo.running) {
            return STORETYPE_RUNNING;
        }

        Iterator<AppInfo> iterator = AppUtils.getAppInfoList().iterator();
        while (iterator.hasNext()) {
            if (marketLink.equals(iterator.next().getPackageName())) {
                return STORETYPE_NOTRUNNING;
            }
        }
        return STORETYPE_NOTINSTALLED;
    }

    public static String toHttpScheme(String url) {
        String dest = null;
        if (url.startsWith("https://")) {
            dest = "http" + url.substring(5);
        } else {
            dest = url;
        }
        return dest;
    }

    public static boolean isHttps(final String url) {
        return url.startsWith("https://");
    }



    public static String getApkMd5(Context context) {
        if (!TextUtils.isEmpty(cachedMd5)) {
            return cachedMd5;
        }
        // Double-checked caching: the unlocked check serves later calls, and the re-check under
        // the lock on TimeUtil.class keeps two threads from both hashing the file.
        synchronized (TimeUtil.class) {
            if (!TextUtils.isEmpty(cachedMd5)) {
                return cachedMd5;
            }
            // A null context or any failure returns an empty string without caching it, so a later
            // call tries again.
            if (context == null) {
                return "";
            }
            try {
                MessageDigest msgDigest = MessageDigest.getInstance("MD5");
                File file = new File(context.getApplicationInfo().sourceDir);
                InputStream is = new FileInputStream(file);
                byte[] buf = new byte[4096];
                long fileSize = file.length();
                long fileHadReadSize = 0;
                // Reads the APK in 4096-byte blocks until the counted bytes reach the file length
                // or the thread is interrupted.
                while (fileHadReadSize < fileSize && !Thread.interrupted()) {
                    int sz = is.read(buf);
                    fileHadReadSize += sz;
                    msgDigest.update(buf, 0, sz);
                }
                String md5 = toHexString(msgDigest.digest());
                cachedMd5 = (md5 != null ? md5.toUpperCase() : "");
                return cachedMd5;
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Turns each byte into two lower-case hex digits, high nibble first; a null or empty array
     * gives null, which getApkMd5 turns into an empty string.
     */
    private static String toHexString(final byte[] values) {
        final StringBuilder sb = new StringBuilder("");

        if (values == null || values.length <= 0) {
            return null;
        }

        for (int i = 0; i < values.length; i++) {
            // Masking with 0xf drops the sign bits: the byte 0xF3 (-13) shifts to -1, masks to 15
            // and gives "f", then the low nibble gives "3".
            sb.append(Integer.toHexString((values[i] >> 4) & 0xf));
            sb.append(Integer.toHexString(values[i] & 0xf));
        }

        return sb.toString();
    }

    /**
     * Checks whether the app holds the READ_EXTERNAL_STORAGE permission.
     * 
     * @param context
     * @return 1 if permission was granted otherwise -1 if permission was
     *         denied.
     */
    public static int getStoragePermissionState(Context context) {
        String permission = "android.permission.READ_EXTERNAL_STORAGE";
        int res = context.getPackageManager().checkPermission(permission, context.getPackageName());

        if (res == PackageManager.PERMISSION_GRANTED) {
            return 1;
        } else {
            return -1;
        }
    }

    public static void openUrl(final Context context, String url) {
        if (context == null || url == null || "".equals(url.trim())) {
            return;
        }

        Uri uri = Uri.parse(url);

        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            // An Activity context gets NO_HISTORY so the viewer is not kept in the back stack once
            // left; other contexts need NEW_TASK to start an activity, and CLEAR_TASK empties the
            // task it lands in.
            if (context instanceof Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException notFoundException) {
            notFoundException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
