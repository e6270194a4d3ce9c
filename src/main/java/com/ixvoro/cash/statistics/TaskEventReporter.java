/*
 * Reports task events through the inherited reportWithExtras. Each method reads the stored account
 * and uid, turning null into "", and forwards them with a leading 2, a 1 and a fixed code string
 * ("5", "8", "14" or "18"). The caller's ad type, extra and int value follow the code unchanged.
 */
package com.ixvoro.cash.statistics;

import android.content.Context;

import com.ixvoro.cash.util.PreferencesHelper;

public class TaskEventReporter extends StatisticsReporter {

    public static void reportTaskEvent5(Context context, String adType, String extra, int value) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        // Unlike the gift-box reports, this passes 2 first and puts the code before the caller's
        // three values; adType and extra are passed without a null check.
        reportWithExtras(context, 2, account, uid, 1, "5", adType, extra, value);
    }

    /**
     * Same as reportTaskEvent5 except for the code "8"; the 14 and 18 variants below differ in the
     * same way.
     */
    public static void reportTaskEvent8(Context context, String adType, String extra, int value) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithExtras(context, 2, account, uid, 1, "8", adType, extra, value);
    }

    public static void reportTaskEvent14(Context context, String adType, String extra, int value) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithExtras(context, 2, account, uid, 1, "14", adType, extra, value);
    }

    public static void reportTaskEvent18(Context context, String adType, String extra, int value) {
        String account = PreferencesHelper.getString(context, "giftbox_account");
        if (account == null) account = "";
        String uid = PreferencesHelper.getString(context, "giftbox_uid");
        if (uid == null) uid = "";
        reportWithExtras(context, 2, account, uid, 1, "18", adType, extra, value);
    }
}
