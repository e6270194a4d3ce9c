/*
 * Provides static shortcuts over PreferencesManager for reading and writing single values and
 * JSON-encoded lists. Strings, longs and ints go through its secure preferences object, which is
 * committed on each put. Booleans, key checks, getAll and remove go directly to the manager.
 * Missing keys read as null for strings, 0 for numbers, the given default for booleans, and true
 * in getBooleanOrTrue.
 */
package com.ixvoro.cash.util;

import android.content.Context;

import com.ixvoro.cash.pref.PreferencesManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PreferencesHelper {

    public static String getString(Context context, String key) {
        String result = PreferencesManager.getInstance(context).getSecurePreferences().getString(key, null);
        return result;
    }

    public static void putString(Context context, String key, String value) {
        PreferencesManager manager = PreferencesManager.getInstance(context);
        manager.getSecurePreferences().putString(key, value);
        manager.getSecurePreferences().commit();
    }

    public static long getLong(Context context, String key) {
        long result = PreferencesManager.getInstance(context).getSecurePreferences().getLong(key, 0l);
        return result;
    }

    public static void putLong(Context context, String key, long value) {
        PreferencesManager manager = PreferencesManager.getInstance(context);
        manager.getSecurePreferences().putLong(key, value);
        manager.getSecurePreferences().commit();
    }

    public static int getInt(Context context, String key) {
        int result = PreferencesManager.getInstance(context).getSecurePreferences().getInt(key, 0);
        return result;
    }

    public static void putInt(Context context, String key, int value) {
        PreferencesManager manager = PreferencesManager.getInstance(context);
        manager.getSecurePreferences().putInt(key, value);
        manager.getSecurePreferences().commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PreferencesManager.getInstance(context).putBoolean(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferencesManager.getInstance(context).getBoolean(key, defValue);
    }

    /**
     * Tells an absent key, which reads as true, apart from a stored false.
     */
    public static boolean getBooleanOrTrue(Context context, String key) {
        PreferencesManager manager = PreferencesManager.getInstance(context);
        if(!manager.contains(key)) {
            return true;
        }

        return manager.getBoolean(key, false);
    }

    public static Map<String, ?> getAll(Context context) {
        return PreferencesManager.getInstance(context).getAll();
    }

    public static void remove(Context context, String key) {
        PreferencesManager.getInstance(context).remove(key);
    }


    /**
     * 保存list中的数据，剔除以前的数据
     */
    public static <T> void putList(Context context, String key, List<T> list) {

        // A null list leaves the old stored value in place rather than clearing it.
        if (list != null) {
            // The whole list replaces any earlier value under the key.
            String result = new Gson().toJson(list);
            putString(context, key, result);
        }

    }

    /**
     * Returns an empty list when nothing is stored. Because T is erased, Gson builds the elements
     * from the JSON alone, so objects come back as maps and numbers as Double rather than as the
     * caller's element type.
     */
    public static <T> List<T> getList(Context context, String key) {
        List<T> resultList = new ArrayList<>();
        String result = getString(context, key);

        if (result != null) {
            resultList = new Gson().fromJson(result, new TypeToken<List<T>>() {
            }.getType());
        }

        return resultList;
    }
}
