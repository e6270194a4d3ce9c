/*
 * Loads the native requestverify library when the class is first used and exposes its getVerifykey
 * function.
 */
package com.ixvoro.verify.jni;

import android.content.Context;

public class RequestVerify {

    static {
        System.loadLibrary("requestverify");
    }

    public static native String getVerifykey(Context context, String userAgent, String param, String pid);
}
