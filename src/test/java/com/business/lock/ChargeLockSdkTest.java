package com.business.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.business.lock.ad.AdLayout;
import com.business.lock.common.ChargeLockHolder;
import com.business.lock.common.LockAdConfig;
import com.business.lock.common.LockAdConfig2;
import com.business.lock.interstitial.InterstitialActivity;
import com.business.lock.lock.ReferrerReceiver;
import com.business.lock.notification.NotificationAdManager;
import com.business.lock.util.ChargeTimePrefs;
import com.business.lock.util.PrefsUtils;
import com.business.lock.view.ChargeLayout;
import com.business.lock.view.ChargePercentView;
import com.fentalix.dsp.BatDspAdBuild;
import com.fentalix.dsp.view.BannerWebview;
import com.obrivio.BatAdConfig;
import com.obrivio.ObriVioActivity;
import com.obrivio.impl.task.AdRequestTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.HashMap;

import stub.lock.LockServer;

/** The lock SDK as ChargeLockSDK.init joins it, against the stand-in strategy and DSP servers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the SDK on its own, without the cash app's ApplicationProxy
public class ChargeLockSdkTest {
    private Application app;
    private LockServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The SDK keeps process-wide singletons holding the previous test's context.
        for (String c : new String[]{"ad.AdManager", "lock.BatteryMonitor", "lock.ScreenMonitor",
                "lock.TimeTickMonitor", "util.ChargeTimePrefs"}) {
            ReflectionHelpers.setStaticField(Class.forName("com.business.lock." + c), "instance", null);
        }
        for (String f : new String[]{"chargeLockControl", "screenLockControl", "notificationControl"}) {
            ReflectionHelpers.setStaticField(LockAdConfig2.class, f, null);
        }
        ReflectionHelpers.setStaticField(com.dorbetor.sdk.StrategySdk.class, "instance", null);
        AdRequestTask.clearCache(); // offers whose images point at the previous test's server
        ReflectionHelpers.setStaticField(com.dorbetor.sdk.request.StrategyLoader.class, "dataCache", new HashMap<>());
        ReflectionHelpers.setStaticField(ChargeLockService.class, "batteryStatus", BatteryManager.BATTERY_STATUS_UNKNOWN);
        server = LockServer.start();
        server.setService("10", lock("1"));
        server.setService("8", lock("1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static JSONObject lock(String switchStatus) throws Exception {
        return new JSONObject().put("switchstatus", switchStatus).put("displaystyle", "1").put("priority", 1)
                .put("showappiconinterval", 24).put("noticetype", 1);
    }

    /** ChargeLockSDK.init as AdConfigManager.initAdSdk calls it. */
    private void initSdk() {
        LockAdConfig placements = new LockAdConfig("charge-pid", "screen-pid", "notice-pid");
        placements.setInterstitialPlacementId("in-pid");
        ChargeLockSDK.init(app, "lock-key", new BatAdConfig(), placements);
        assertEquals(ChargeLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    private void awaitStrategy() {
        for (int i = 0; i < 100 && "".equals(PrefsUtils.getValue(app, "sdk_control_info", "")); i++) {
            idle(50);
        }
    }

    /** init, the strategy, then the service the init started (past its 10 s start-up window). */
    private ChargeLockService start() {
        initSdk();
        LockAdConfig2.loadStrategyConfig(app);
        awaitStrategy();
        return service();
    }

    private ChargeLockService service() {
        ChargeLockService service = Robolectric.buildService(ChargeLockService.class).create().get();
        ReflectionHelpers.setField(service, "startTime", 0L);
        return service;
    }

    private static void idle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        idle(0);
        return shadowOf(app).getNextStartedActivity();
    }

    private ChargeActivity openLock(String action) {
        return Robolectric.buildActivity(ChargeActivity.class, broadcast(action)).setup().get();
    }

    /** A finger dragging the lock to the right, as ChargeLayout's drag helper sees it. */
    private static void swipeRight(ChargeLayout layout) {
        long t = SystemClock.uptimeMillis();
        int w = layout.getWidth();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 200, 0));
        for (int i = 1; i <= 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 5 + i * w / 6, 200, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5 + 4 * w / 6, 200, 0));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            layout.computeScroll();
        }
    }

    @Test
    public void powerConnectedOpensChargeLockWithBatteryLevel() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("scale", 100));
        start();
        ChargeActivity activity = openLock(Intent.ACTION_POWER_CONNECTED);
        idle(0);
        assertEquals(1, activity.lockType);
        assertEquals("57%", ((TextView) activity.findViewById(R.id.percent)).getText().toString());
    }

    @Test
    public void screenOnWhileNotChargingOpensScreenLockAndSwipeUnlocks() {
        start();
        ChargeActivity activity = openLock(Intent.ACTION_SCREEN_ON);
        assertEquals(2, activity.lockType);
        assertEquals(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString(),
                ((TextView) activity.findViewById(R.id.lockAppName)).getText().toString());
        swipeRight((ChargeLayout) activity.findViewById(R.id.mChargeLayout));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turnOffDialogKeepsChargeLockClosed() {
        start();
        ChargeActivity activity = openLock(Intent.ACTION_POWER_CONNECTED);
        activity.findViewById(R.id.setting).performClick();
        activity.findViewById(R.id.turn_off_button).performClick();
        assertEquals(app.getString(R.string.cl_setting_text_head_screenlock),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.texthead)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertTrue(activity.isFinishing());
        assertNull(broadcast(Intent.ACTION_POWER_CONNECTED));
    }

    @Test
    public void strategySwitchOffKeepsLockClosed() throws Exception {
        server.setService("10", lock("0"));
        start();
        assertNull(broadcast(Intent.ACTION_POWER_CONNECTED));
    }

    /** Lets the time tick post the notification ad (id 1024) and returns the manager that holds it. */
    private NotificationManager postNotificationAd() throws Exception {
        server.setService("10", lock("1").put("sparetime", "0-23").put("displayinterval", 1).put("dailydisplaylimit", 5));
        start();
        broadcast(Intent.ACTION_TIME_TICK);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(nm).getNotification(1024) == null; i++) {
            idle(50);
        }
        return nm;
    }

    @Test
    public void notificationAdIsPostedAndItsClickActs() throws Exception {
        NotificationManager nm = postNotificationAd();
        Notification posted = shadowOf(nm).getNotification(1024);
        assertTrue(posted.extras.getString(Notification.EXTRA_TITLE).startsWith("Offer"));
        posted.contentIntent.send();
        idle(0);
        assertNull(shadowOf(nm).getNotification(1024));
    }

    @Test
    public void notificationTapAfterRestartStillCancelsIt() throws Exception {
        NotificationManager nm = postNotificationAd();
        ReflectionHelpers.setStaticField(NotificationAdManager.class, "adView", null); // a new process has no view
        shadowOf(nm).getNotification(1024).contentIntent.send();
        idle(0);
        assertNull(shadowOf(nm).getNotification(1024));
    }

    @Test
    public void adCapReachedOnAnEarlierDayLetsTheAdShowToday() throws Exception {
        server.setService("10", lock("1").put("ad_switch", "1").put("ad_max", 1));
        start();
        PrefsUtils.putValue(app, "charge_lock_ad_times", 1);
        PrefsUtils.putValue(app, "show_chargelock_ad_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        View ad = openLock(Intent.ACTION_POWER_CONNECTED).findViewById(R.id.adLayoutContainer);
        for (int i = 0; i < 100 && ad.getVisibility() != View.VISIBLE; i++) {
            idle(50);
        }
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, PrefsUtils.getValue(app, "charge_lock_ad_times", 0));
    }

    @Test
    public void adSwipedOpenIsClickedOnceAfterRelease() throws Exception {
        server.setService("10", lock("1").put("ad_switch", "1").put("displaystyle", "2"));
        start();
        ChargeActivity activity = openLock(Intent.ACTION_POWER_CONNECTED);
        View container = activity.findViewById(R.id.adLayoutContainer);
        for (int i = 0; i < 100 && container.getVisibility() != View.VISIBLE; i++) {
            idle(50);
        }
        AdLayout ad = (AdLayout) activity.findViewById(R.id.adLayout);
        long t = SystemClock.uptimeMillis();
        int w = ad.getWidth(), y = ad.getHeight() / 2;
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        for (int i = 1; i <= 4; i++) {
            ad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 5 + i * w / 6, y, 0));
        }
        ad.computeScroll(); // past a quarter of the width, finger still down
        assertNull(shadowOf(app).getNextStartedActivity());
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5 + 4 * w / 6, y, 0));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ad.computeScroll();
        }
        assertEquals(ObriVioActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void interstitialShowsAfterUnlock() throws Exception {
        server.setService("3", new JSONObject().put("ad_switch", "1").put("ad_max", 3));
        start();
        ChargeActivity activity = openLock(Intent.ACTION_POWER_CONNECTED);
        idle(200);
        swipeRight((ChargeLayout) activity.findViewById(R.id.mChargeLayout));
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), shown.getComponent().getClassName());
        InterstitialActivity page = Robolectric.buildActivity(InterstitialActivity.class, shown).setup().get();
        idle(0);
        assertTrue(((TextView) page.findViewById(R.id.interstitialAdTitle)).getText().length() > 0);
        assertEquals(1, PrefsUtils.getValue(app, "in4cl_show_count", 0));
    }

    @Test
    public void heavierHolderWins() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.lock";
        shadowOf(app.getPackageManager()).installPackage(other);
        File cfg = new File(Environment.getExternalStorageDirectory(), "Android/data/com.bm.chargelock.config/sdk.cfg");
        cfg.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(cfg)) {
            w.write("{\"packages\":[\"com.other.lock-150\"]}"); // this app weighs 100 without a strategy
        }
        initSdk();
        ChargeLockService service = service();
        assertFalse(ChargeLockHolder.isHolder(app));
        try (FileWriter w = new FileWriter(cfg)) {
            w.write("{\"packages\":[\"com.other.lock-50\"]}");
        }
        ChargeLockHolder.initHolderState(service);
        assertTrue(ChargeLockHolder.isHolder(app));
    }

    @Test
    public void holderLostToAHeavierAppStaysLostPastALighterOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (String name : new String[]{"com.other.heavy", "com.other.light"}) {
            PackageInfo other = new PackageInfo();
            other.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(other);
        }
        File cfg = new File(Environment.getExternalStorageDirectory(), "Android/data/com.bm.chargelock.config/sdk.cfg");
        cfg.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(cfg)) {
            w.write("{\"packages\":[\"com.other.heavy-150\",\"com.other.light-50\"]}"); // this app weighs 100
        }
        initSdk();
        service();
        assertFalse(ChargeLockHolder.isHolder(app));
    }

    @Test
    public void referrerUtmSourceGoesIntoTheStrategyRequest() {
        initSdk();
        LockAdConfig2.loadStrategyConfig(app); // a load before the referrer, kept in the caches
        awaitStrategy();
        PrefsUtils.putValue(app, "sdk_control_info", "");
        new ReferrerReceiver().onReceive(app, new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_medium%3Dcpc%26utm_source%3Dfriends"));
        awaitStrategy();
        assertEquals("friends", server.lastStrategyForm.get("ut"));
        assertEquals(true, PrefsUtils.getValue(app, "has_referrer", false));
    }

    @Test
    public void dspBannerAsksForItsPlacementWithTheAppKey() {
        initSdk();
        BannerWebview banner = new BannerWebview(app);
        banner.load(new BatDspAdBuild.Builder(app, 1000, "dsp-pid", null).build());
        for (int i = 0; i < 100 && shadowOf(banner).getLastLoadDataWithBaseURL() == null; i++) {
            idle(50);
        }
        assertEquals("dsp-pid", server.lastBannerForm.get("placement_id"));
        assertEquals("lock-key", server.lastBannerForm.get("appkey"));

        // Shown from the cache (as the SDK core marks a cached ad), its requests go to the WebView's cache.
        banner.setIsCacheAd(true);
        banner.setNowShow();
        banner.changeCacheMode(false);
        assertEquals(WebSettings.LOAD_CACHE_ONLY, banner.getSettings().getCacheMode());
        assertNull(shadowOf(banner).getWebViewClient().shouldInterceptRequest(banner, System.getProperty("lock.dsp.url")));
    }

    @Test
    public void timeToFullMultipliesBeforeRounding() {
        ChargeTimePrefs.getInstance().setOnePercentTime(app, 1.5f);
        // 1.5 min per percent, 35 % to go: 52 min (not 35)
        assertEquals("52min left until fully charged", new ChargePercentView(app).formatRemainingTime(65).toString());
    }
}
