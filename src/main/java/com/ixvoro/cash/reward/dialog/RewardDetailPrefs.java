/*
 * Reads and writes the email, country and selected country index of the reward detail form through
 * PreferencesHelper, each under a fixed key. The country string is only written here, while the
 * email and the index also have loaders.
 */
package com.ixvoro.cash.reward.dialog;

import android.content.Context;

import com.ixvoro.cash.util.PreferencesHelper;

public class RewardDetailPrefs {

    public static void saveEmail(Context context, String email) {
        PreferencesHelper.putString(context, "reward_detail_email", email);
    }

    public static String loadEmail(Context context) {
        return PreferencesHelper.getString(context, "reward_detail_email");
    }

    public static void saveCountry(Context context, String country) {
        PreferencesHelper.putString(context, "reward_detail_country", country);
    }

    public static void saveCountryIndex(Context context, int index) {
        PreferencesHelper.putInt(context, "reward_detail_country_index", index);
    }

    public static int loadCountryIndex(Context context) {
        return PreferencesHelper.getInt(context, "reward_detail_country_index");
    }

}
