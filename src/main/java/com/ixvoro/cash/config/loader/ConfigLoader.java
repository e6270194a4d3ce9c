/*
 * Starts one asynchronous config load for a package and reports the result through the given
 * callback.
 */
package com.ixvoro.cash.config.loader;

import android.content.Context;

public interface ConfigLoader {
    void load(Context context, String pkg, ConfigLoaderImpl.ConfigLoadCallback callback);
}
