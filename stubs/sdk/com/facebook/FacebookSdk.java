// Stand-in for the Facebook SDK core (com.facebook): initialization.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static synchronized void sdkInitialize(Context context) {
    }
}
