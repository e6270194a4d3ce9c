package com.ixvoro.cash.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.ixvoro.cash.attendance.util.AttendanceManager;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.crash.CrashHandler;
import com.ixvoro.cash.statistics.PushStatisticsUtils;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.AdvertisingIdHelper;
import com.ixvoro.cash.util.DensityUtil;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.zz.push.notification.PushNotificationController;

import java.util.Locale;

/**
 * Holds the start-up work and the cached Resources and Locale for one Application.
 */
public class ApplicationDelegate {
    private Application application;
    private Resources resources;
    private Locale locale;

    public ApplicationDelegate(Application application) {
        this.application = application;
    }

    /**
     * Reads the advertising ID on a separate thread so it does not block application start-up.
     */
    public void initialize() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(application.getApplicationContext()));

        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdHelper.getAdvertisingId(application.getApplicationContext());
            }
        }).start();

        // A Facebook SDK failure is printed and start-up continues.
        try {
            FacebookSdk.sdkInitialize(application.getApplicationContext());
            AppEventsLogger.activateApp(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Configuration configuration = application.getResources().getConfiguration();
        AppExecutors.init();
        DensityUtil.init(application.getApplicationContext());
        // Configures and starts the push core service. The PushStatisticsUtils listener receives
        // show, click and dismiss events from the notification code.
        PushNotificationController.getInstance(application).setPendingTitle(AppConstants.title).setPendingContent("channel").setListener(new PushStatisticsUtils(application)).startCoreService();
        // The constructor stores the context in a static field, which startDailyService on the
        // next line requires.
        new AttendanceManager(application);
        AttendanceManager.startDailyService();
        locale = configuration.locale;
    }

    public void updateLocale(Configuration newConfig) {
        if (locale != null) {
            if (!newConfig.equals(locale)) {
                locale = newConfig.locale;
            }
        }
    }

    /**
     * Falls back to the wrapped Application when the platform returns no application context.
     */
    public Context wrapContext(Context base) {
        return base == null ? application : base;
    }

    /**
     * Builds Resources once from the first base passed in and returns that cached instance
     * afterwards.
     */
    public Resources wrapResources(Resources base) {
        if (resources == null) {
            resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }
        return resources;
    }
}
