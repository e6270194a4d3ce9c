package com.ixvoro.cash;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.game.slots.R;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.config.manager.AdConfigManager;
import com.ixvoro.cash.lottery.LotteryAdLoader;
import com.ixvoro.cash.message.manager.MessageManager;
import com.ixvoro.cash.pref.PreferencesManager;
import com.ixvoro.cash.reward.cache.RewardDataManager;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.task.ads.TaskDataCache;
import com.ixvoro.cash.util.ToastUtil;
import com.ixvoro.cash.wall.util.AppChangeObserver;
import com.obrivio.impl.AdIdLoader;

import stub.cash.CashServer;

/**
 * Base of the cash app's tests: the stand-in cash server on 127.0.0.1 with the app pointed at it,
 * and one account (the device's ANDROID_ID "device-1").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected CashServer server;
    protected CashServer.Account account;
    protected Application app;
    private NetworkInfo network;

    @Before
    public void startServer() throws Exception {
        // The app's singletons keep the Application (its preferences, receivers) of the test that
        // made them: each test starts without them, as a new process would.
        for (Class<?> c : new Class<?>[]{PreferencesManager.class, RewardDataManager.class, MessageManager.class,
                TaskDataCache.class, BatAdLoader.class, AppChangeObserver.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        ReflectionHelpers.setStaticField(LotteryAdLoader.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ToastUtil.class, "toast", null);
        app = RuntimeEnvironment.getApplication();
        server = new CashServer();
        System.setProperty("cash.server.url", server.start());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        account = server.account("device-1");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("cash.server.url");
    }

    /** Runs the main looper (its clock too) while requests travel, until done or 10 s of real time. */
    protected static boolean settle(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            if (done.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
        return done.getAsBoolean();
    }

    /** Runs the main looper for the given span of its clock, letting requests travel meanwhile. */
    protected static void settleFor(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Every text shown in a view tree, one a line. */
    protected static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The text of the latest toast (ToastUtil shows its own view), or null. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView(), R.id.text_content);
    }

    /** The device's network goes (false) or comes back (true), and NetStateObserver hears it. */
    protected void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(connected ? network : null);
        NetStateObserver.getInstance(app).onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The ad config (funid 49) read as the guide reads it, until the ad SDK has its app key. */
    protected void awaitAdConfig() {
        AdConfigManager.getInstance().init(app, "");
        assertTrue(settle(() -> !AdIdLoader.getAppKey(app).isEmpty()));
    }
}
