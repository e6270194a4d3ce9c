/*
 * Stores strings, ints and longs as DES-encrypted Base64 text in a named SharedPreferences file,
 * then decrypts and parses them on read. Numbers are written as decimal strings and parsed back,
 * falling back to the default when a value is missing or does not parse.
 */
package com.ixvoro.cash.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SecurePreferences {

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SecurePreferences(Context context, String name,
                             int mode) {
        preferences = context.getSharedPreferences(name,
                mode);
        // One editor is shared by every put method, so nothing reaches the file until commit is
        // called on this instance.
        editor = preferences.edit();
    }

    public boolean commit() {
        if (editor != null)
            return editor.commit();
        else
            return false;
    }

    public void putString(String key, String value) {
        putEncryptedString(key, value, "PREF_SECRET_PLACEHOLDER");
    }

    public void putEncryptedString(String key, String value, String secret) {
        // A null value stays null, and putString with null removes the key when committed.
        String encryptedValue = encrypt(secret, value);
        if (editor != null) {
            editor.putString(key, encryptedValue);
        }
    }

    public String getString(String key, String defaultVal) {
        return getDecryptedString(key, defaultVal, "PREF_SECRET_PLACEHOLDER");
    }

    public String getDecryptedString(String key, String defaultValue,
                                     String secret) {
        String encryptedStr = null;
        if (preferences != null) {
            encryptedStr = preferences.getString(key, null);
        }
        // An absent key returns defaultValue without decrypting. A stored value that fails to
        // decrypt comes back as an empty string, not the default.
        String decryptedStr = encryptedStr != null ? decrypt(secret,
                encryptedStr) : defaultValue;
        return decryptedStr;
    }

    public void putLong(String key, long value) {
        putEncryptedLong(key, value, "PREF_SECRET_PLACEHOLDER");
    }

    public void putEncryptedLong(String key, long value, String secret) {
        putEncryptedString(key, String.valueOf(value), secret);
    }

    public long getLong(String key, long defaultValue) {
        return getDecryptedLong(key, defaultValue, "PREF_SECRET_PLACEHOLDER");
    }

    public long getDecryptedLong(String key, long defaultValue,
                                 String secret) {
        String encryptedValue = null;
        if (preferences != null) {
            // Passing null as the default means a missing key leaves value at defaultValue below.
            encryptedValue = getDecryptedString(key, null, secret);
        }

        long value = defaultValue;
        // An empty or non-numeric decrypted string makes parseLong throw, which is swallowed so
        // defaultValue is returned; for example, a stored "42" returns 42.
        try {
            if (encryptedValue != null) {
                value = Long
                        .parseLong(encryptedValue);
            }
        } catch (Exception e) {
        }
        return value;
    }

    public void putInt(String key, int value) {
        putEncryptedInt(key, value, "PREF_SECRET_PLACEHOLDER");
    }

    public void putEncryptedInt(String key, int value, String secret) {
        putEncryptedString(key, String.valueOf(value), secret);
    }

    public int getInt(String key, int defaultValue) {
        return getDecryptedInt(key, defaultValue, "PREF_SECRET_PLACEHOLDER");
    }

    public int getDecryptedInt(String key, int defaultValue,
                               String secret) {
        String encryptedValue = null;
        if (preferences != null) {
            encryptedValue = getDecryptedString(key, null, secret);
        }

        int value = defaultValue;
        // This uses the same fallback as getDecryptedLong, so a value outside the int range such
        // as 3000000000 fails parseInt and yields defaultValue.
        try {
            if (encryptedValue != null) {
                value = Integer
                        .parseInt(encryptedValue);
            }
        } catch (Exception e) {
        }
        return value;
    }

    // The seed is not used; DesCipher works with its own fixed key.
    public String encrypt(String seed, String cleartext) {
        String result = cleartext;
        if (cleartext == null)
            return null;

        // A new cipher, and with it a new key object, is built on every call.
        DesCipher cipher = new DesCipher();

        try {
            result = cipher.encrypt(cleartext);
        } catch (Exception e) {
            Log.e("maple", Log.getStackTraceString(e));
        }

        return result;
    }

    public String decrypt(String seed, String encrypted) {
        String cleartext = encrypted;
        if (encrypted == null)
            return null;

        DesCipher cipher = new DesCipher();

        try {
            cleartext = cipher.decrypt(encrypted);
        } catch (Exception e) {
            Log.e("maple", Log.getStackTraceString(e));
        }

        return cleartext;
    }
}
