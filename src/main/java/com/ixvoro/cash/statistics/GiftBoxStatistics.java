/*
 * Reads the saved gift box account and uid from preferences, turning a missing value into an empty
 * string, and sends both in an A/B-test report of type 3.
 */
package com.ixvoro.cash.statistics;

import android.content.Context;

import com.ixvoro.cash.util.PreferencesHelper;

public class GiftBoxStatistics extends StatisticsReporter {

    public static void reportGiftBox(Context context) {
        String s_account = PreferencesHelper.getString(context, "giftbox_account");
        String account = s_account == null ? "" : s_account;

        String s_uid = PreferencesHelper.getString(context, "giftbox_uid");
        String uid = s_uid == null ? "" : s_uid;

        reportWithAbTest(context, 3,
                account, uid);
    }
}
