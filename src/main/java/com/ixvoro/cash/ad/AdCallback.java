/*
 * Callback through which ad notifiers pass a Message plus optional background and icon bitmaps.
 */
package com.ixvoro.cash.ad;

import android.graphics.Bitmap;
import android.os.Message;

public interface AdCallback {
    public void onResult(Message msg, Bitmap background, Bitmap icon);
}
