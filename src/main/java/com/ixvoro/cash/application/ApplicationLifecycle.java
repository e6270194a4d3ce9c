package com.ixvoro.cash.application;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Lifecycle and resource calls that ApplicationProxy forwards to the application it hosts.
 */
public interface ApplicationLifecycle {
    void attachBaseContext(Context base);
    void onCreate();
    void onTerminate();
    void onConfigurationChanged(Configuration newConfig);
    Resources getResources();
    Context getApplicationContext();
}
