/*
 * The debug and info logging bodies are empty, so every log call here, chunked ones included, does
 * nothing; showToast forwards to ToastUtil only when the context is non-null.
 */
package com.ixvoro.cash.util;

import android.content.Context;

public class LogUtils {
    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {

    }


    public static void showToast(Context context, String text) {
        if(context != null) {
            ToastUtil.showToast(context, text);
        }

    }

    /**
     * Splits content into maxLength pieces recursively: length 10 with a maximum of 4 logs pieces
     * of 4, 4 and 2. maxLength must be positive.
     */
    public static void logChunked(String TAG, String content, int maxLength) {
        if(content.length() > maxLength) {
            LogUtils.logDebug(TAG, content.substring(0, maxLength) + "");
            if(content.length() - maxLength > maxLength) {
                logChunked(TAG, content.substring(maxLength, content.length()), maxLength);
            }else {
                LogUtils.logDebug(TAG, content.substring(maxLength, content.length()) + "");
            }
        }else {
            LogUtils.logDebug(TAG, content + "");
        }

    }
}
