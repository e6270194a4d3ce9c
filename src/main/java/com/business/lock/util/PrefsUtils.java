/*
 * Stores, removes and reads single SharedPreferences entries. It picks the typed putter or getter
 * from the runtime class of the value or default. The shorter overloads use the private file
 * share_data_config. Writes and removals end in EditorApplier, which calls Editor.apply by
 * reflection when it exists and otherwise falls back to the synchronous commit. Exceptions are
 * caught and printed, so callers never see them, and reads report failure as null.
 */
package com.business.lock.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtils {
	public static void putValue(Context mContext, String key, Object value) {
		putValue(mContext, key, value, "share_data_config");
	}

	public static void removeKey(Context mContext, String key) {
		removeKey(mContext, key, "share_data_config");
	}

	public static void putValue(Context mContext, String key, Object value, String nameData) {
		try {
			SharedPreferences prefs = mContext.getSharedPreferences(nameData, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			if (value instanceof String) {
				editor.putString(key, (String) value);
			} else if (value instanceof Integer) {
				editor.putInt(key, (Integer) value);
			} else if (value instanceof Boolean) {
				editor.putBoolean(key, (Boolean) value);
			} else if (value instanceof Float) {
				editor.putFloat(key, (Float) value);
			} else if (value instanceof Long) {
				editor.putLong(key, (Long) value);
			} else {
				// Other types, such as Double, are stored as their toString text and must be read
				// back with a String default. A null value throws here, and the catch below logs
				// it.
				editor.putString(key, value.toString());
			}
			EditorApplier.applyOrCommit(editor);
		} catch (Exception e) {
			LogUtils.log("SPUtils", "save SharedPreferences failed");
			e.printStackTrace();
		}

	}

	public static void removeKey(Context mContext, String key, String nameData) {
		try {
			SharedPreferences pre = mContext.getSharedPreferences(nameData, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pre.edit();
			editor.remove(key);
			EditorApplier.applyOrCommit(editor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Object getValue(Context mContext, String key, Object defaultValue) {
		return getValue(mContext, key, defaultValue, "share_data_config");
	}

	private static class EditorApplier {

		/**
		 * Looked up once, when EditorApplier is first used. It is null when Editor has no apply
		 * method.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} // not present

			return null;
		}

		/**
		 * failed stays true unless invoke returns normally. A missing method or any reflective
		 * error therefore falls through to commit, so the edit is still written.
		 */
		static void applyOrCommit(SharedPreferences.Editor editor) {
			boolean failed = true;

			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					failed = false;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			if (failed) {
				editor.commit();
			}
		}
	}

	/**
	 * A default of any other type, including null, matches no branch and returns null. A stored
	 * value of a different type makes the typed getter throw; that is caught and also returns
	 * null. Callers that cast and unbox the result must expect this.
	 */
	public static Object getValue(Context mContext, String key, Object defaultValue, String nameData) {
		Object retIntValue = null;
		try {
			SharedPreferences pre = mContext.getSharedPreferences(nameData, Context.MODE_PRIVATE);

			if (defaultValue instanceof String) {
				retIntValue = pre.getString(key, (String) defaultValue);
			} else if (defaultValue instanceof Integer) {
				retIntValue = pre.getInt(key, (Integer) defaultValue);
			} else if (defaultValue instanceof Boolean) {
				retIntValue = pre.getBoolean(key, (Boolean) defaultValue);
			} else if (defaultValue instanceof Float) {
				retIntValue = pre.getFloat(key, (Float) defaultValue);
			} else if (defaultValue instanceof Long) {
				retIntValue = pre.getLong(key, (Long) defaultValue);
			}
		} catch (Exception e) {
			e.getStackTrace();
		}
		return retIntValue;
	}

}
