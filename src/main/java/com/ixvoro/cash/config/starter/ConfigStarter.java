/*
 * Entry point that begins config loading for a package name.
 */
package com.ixvoro.cash.config.starter;

import android.content.Context;

public interface ConfigStarter {
    void start(Context context, String pkg);
}
