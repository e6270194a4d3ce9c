/*
 * Starts a message load using the given Context.
 */
package com.ixvoro.cash.message.presenter;

import android.content.Context;

public interface MessageLoader {
    void load(Context context);
}
