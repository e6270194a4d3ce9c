/*
 * Wraps one private SharedPreferences file for boolean flags and lazily creates a
 * SecurePreferences store in a separate file. getInstance keeps the first context it receives for
 * the life of the process and ignores later ones.
 */
package com.ixvoro.cash.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import java.util.Map;

public class PreferencesManager {

    private SharedPreferences preferences;
    private static PreferencesManager instance;
    private Context context;
    private SecurePreferences securePreferences;

    public PreferencesManager(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("luckymoney_pref_file",
                Context.MODE_PRIVATE);
    }

    public static PreferencesManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
        return instance;
    }

    public SecurePreferences getSecurePreferences() {
        if (securePreferences == null) {
            // On API level 11 and later, MODE_MULTI_PROCESS is added so the file is reloaded
            // across the app's processes. The store is created once and then reused.
            if (Build.VERSION.SDK_INT >= 11) {
                int mode = Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS;
                securePreferences = new SecurePreferences(context, "GUIDEGIFT_PREF_SETTING", mode);
            } else {
                securePreferences = new SecurePreferences(context, "GUIDEGIFT_PREF_SETTING",
                        Context.MODE_PRIVATE);
            }
        }
        return securePreferences;
    }

    public boolean putBoolean(String key, boolean newValue) {
        boolean value = false;
        if (preferences != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, newValue);
            // commit writes synchronously and its result is returned. A null preferences object or
            // an empty key returns false without writing.
            value = editor.commit();
        }
        return value;
    }

    public Boolean getBoolean(String key, boolean defValue) {
        if (preferences != null && !TextUtils.isEmpty(key)) {
            return Boolean.valueOf(preferences.getBoolean(key, defValue));
        }
        return Boolean.valueOf(defValue);
    }

    public void remove(String key) {
        // Unlike the other accessors, this method does not filter out an empty key.
        preferences.edit().remove(key).commit();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public boolean contains(String key) {
        if (preferences != null && !TextUtils.isEmpty(key)) {
            return preferences.contains(key);
        } else
            return false;
    }
}
