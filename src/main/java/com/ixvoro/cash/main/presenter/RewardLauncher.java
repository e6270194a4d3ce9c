/*
 * Common entry point for launchers that begin their work given an Android Context.
 */
package com.ixvoro.cash.main.presenter;

import android.content.Context;

public interface RewardLauncher {
    void start(Context context);
}
