package com.ixvoro.cash.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The advertising id of this install. Without Google Play services here, it is a random id made on
 * first use and kept in the preferences under "adv_id". Callers may run it off the main thread.
 */
public class AdvertisingIdHelper {

    public static synchronized String getAdvertisingId(Context context) {
        String id = PreferencesHelper.getString(context, "adv_id");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PreferencesHelper.putString(context, "adv_id", id);
        }
        return id;
    }
}
