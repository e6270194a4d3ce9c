/*
 * Adds a home-screen launcher shortcut with an INSTALL_SHORTCUT broadcast. addShortcut decides
 * whether one is needed in two ways. On API 23 and above it uses a stored preference flag. Below
 * that it queries the launcher's favorites provider, found by matching a provider's permission,
 * for a row with the app title.
 */
package com.ixvoro.cash.guide.shortcut;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import com.ixvoro.cash.guide.LuckyMoneyGuide;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.game.slots.R;

import java.util.List;

public class ShortcutHelper {
    /**
     * Scans the providers of every installed package and returns the authority of the first one
     * whose read or write permission equals the given string. It returns null for a null
     * permission, when nothing matches, or on any exception.
     */
    private static String findLauncherAuthority(Context context, String permission) {
        if (permission == null) return null;
        try {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packinfos = pm.getInstalledPackages(PackageManager.GET_PROVIDERS);
            if (packinfos != null) {
                for (PackageInfo pinfo : packinfos) {
                    ProviderInfo[] providers = pinfo.providers;
                    if (providers != null) {
                        for (ProviderInfo provider : providers) {
                            if (permission.equals(provider.readPermission))
                                return provider.authority;
                            if (permission.equals(provider.writePermission))
                                return provider.authority;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 查询失败时视为快捷方式已存在
    private static boolean hasShortcutByTitle(Context context, String title) {

        // Any exception counts as "exists", so a failed lookup suppresses shortcut creation on
        // older APIs.
        try {
            ContentResolver resolver = context.getContentResolver();

            String AUTHORITY = findLauncherAuthority(context, "com.android.launcher.permission.READ_SETTINGS");
            final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");

            // Looks for favorites rows whose title equals the trimmed app name. A count above zero
            // means the shortcut exists.
            Cursor cursor = resolver.query(CONTENT_URI, new String[]{"title", "iconResource"}, "title=?", new String[]{title.trim()}, null);
            if (cursor != null && cursor.getCount() > 0) {

                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    public static void addShortcut(Context context) {
        // Both checks run on every call, but only one decides: the saved flag on API 23+, the
        // launcher query below it.
        boolean hasShortcut = hasShortcutByTitle(context, context.getString(R.string.app_name));
        boolean saved = isShortcutSaved(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? !saved : !hasShortcut) {
            try {
                String PLAT_NAME = AppUtils.getInstance(context).getPackageName();
                boolean isPlatInstalled = AppUtils.isPackageInstalled(context, PLAT_NAME);
                Intent mainIntent = null;
                // When that package is installed, the shortcut targets the first launcher activity
                // that the package manager returns for it. Otherwise it opens the guide activity
                // in this app.
                if (isPlatInstalled) {
                    mainIntent = new Intent(Intent.ACTION_MAIN, null);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntent.setPackage(PLAT_NAME);
                    PackageManager mPackageManager = context.getPackageManager();
                    List<ResolveInfo> homeActivitiesList = mPackageManager.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
                    Intent intent = new Intent();
                    // With no launcher activity found, the intent has no component and carries
                    // only the action and category added below.
                    if (homeActivitiesList != null && homeActivitiesList.size() != 0) {
                        ActivityInfo mainActivity = homeActivitiesList.get(0).activityInfo;
                        intent.setComponent(new ComponentName(PLAT_NAME, mainActivity.name));
                    }
                    mainIntent = intent;
                } else {
                    mainIntent = new Intent(context.getApplicationContext(), LuckyMoneyGuide.class);
                }
                Intent shortcut = new Intent(
                        "com.android.launcher.action.INSTALL_SHORTCUT");
                // 快捷方式名称
                String title = context.getString(R.string.app_name);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
                shortcut.putExtra("duplicate", false); // 不允许重复创建
                Parcelable icon = Intent.ShortcutIconResource.fromContext(
                        context.getApplicationContext(), R.mipmap.ic_launcher);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
                // The action and category are set again on whichever intent was chosen, so both
                // branches carry the same launch action.
                mainIntent.setAction(Intent.ACTION_MAIN);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, mainIntent);
                context.sendBroadcast(shortcut);
                // The flag is written after sending, without any confirmation from the launcher.
                // On API 23+ later calls then skip creation.
                PreferencesHelper.putInt(context, "shortcut_key", 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static boolean isShortcutSaved(Context context) {
        // Only the value 1 counts as saved.
        int saveed = PreferencesHelper.getInt(context, "shortcut_key");
        return saveed == 1 ? true : false;
    }
}
