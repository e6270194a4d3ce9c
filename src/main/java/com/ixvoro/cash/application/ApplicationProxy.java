package com.ixvoro.cash.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;

import com.appsflyer.AppsFlyerLib;
import com.ixvoro.cash.util.DeviceUtils;
import com.marswin89.marsdaemon.config.DaemonConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Application entry point that forwards lifecycle, resources and context lookups to a delegate
 * chosen when the base context is attached.
 */
public class ApplicationProxy extends Application{
    private static ApplicationProxy instance;

    private ApplicationLifecycle delegate;

    /**
     * Picks the delegate implementation. It runs from attachBaseContext, so the delegate exists
     * before any other forwarded call reaches it.
     */
    public void createDelegate(Context base){
        String currentProcName = null;
        if(currentProcName==null||"com.ixvoro.slots".equals(currentProcName)){
            delegate = new GiftCardApplication();
        }
    }

    private Map<Class<?>, Activity> activities = new HashMap<>();

    /**
     * The static instance is set before tracking and delegate start-up, so code reached from those
     * calls can use getInstance().
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // appsflyer 上报
        initTracking();
        MultiDex.install(this);
        delegate.onCreate();
    }

    /**
     * Passes device identifiers to AppsFlyer before tracking starts, so the first reported session
     * carries them.
     */
    private void initTracking() {
        AppsFlyerLib.getInstance().setAndroidIdData(DeviceUtils.getAndroidId(this));
        AppsFlyerLib.getInstance().setImeiData(DeviceUtils.getImei(this));
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
    }
    /**
     * Returns null until onCreate has run.
     */
    public static ApplicationProxy getInstance() {
        return instance;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        delegate.onTerminate();
    }

    @Override
    public Resources getResources() {
        return delegate.getResources();
    }

    @Override
    public Context getApplicationContext() {
        return delegate.getApplicationContext();
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onConfigurationChanged(Configuration newConfig) {
        delegate.onConfigurationChanged(newConfig);
    }

    /**
     * The delegate must be created and attached before super.attachBaseContext, because the
     * overridden getters forward to it. The daemon configuration starts only after the base
     * context is attached.
     */
    @Override
    protected void attachBaseContext(Context base) {
        createDelegate(base);
        delegate.attachBaseContext(base);
        super.attachBaseContext(base);
        DaemonConfig.getInstance().daemon(base);
    }
}
