package com.ixvoro.cash.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Shared lifecycle behaviour for delegates: start-up and the context and resource wrapping go
 * through ApplicationDelegate.
 */
public class BaseApplication extends Application implements ApplicationLifecycle {

    private ApplicationDelegate helper = new ApplicationDelegate(this);

    @Override
    public void onCreate() {
        super.onCreate();
        helper.initialize();
    }

    @Override
    public Context getApplicationContext() {
        return helper.wrapContext(super.getApplicationContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        helper.updateLocale(newConfig);
    }

    @Override
    public Resources getResources() {
        return helper.wrapResources(super.getResources());
    }

    /**
     * Public override so ApplicationProxy can attach this object through ApplicationLifecycle.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
