package com.ixvoro.cash.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.attendance.service.DailyService;
import com.ixvoro.cash.attendance.service.DateChangeReceiver;
import com.ixvoro.cash.attendance.util.AttendNotificationEmptyActivity;
import com.ixvoro.cash.lottery.widget.LotteryActivity;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.util.PreferencesHelper;
import com.zz.push.event.PushEventListener;
import com.zz.push.notification.PushNotificationController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.List;

/** Daily notifications: DailyService fetches funid 34 and posts them; a tap lands in MainActivity. */
public class DailyNotificationTest extends ServerTest {

    /**
     * The app starts DailyService; its check posts one notification per item with the item's defaults
     * (NotificationHelper:86-100 never applied them), and the push listener hears each as shown, not
     * as an error.
     */
    @Test
    public void dailyServicePostsNotificationsAndATapOpensTheWheel() {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !DailyService.class.getName().equals(started.getComponent().getClassName())) {
        }
        assertNotNull(started);
        List<String> events = new ArrayList<>();
        PushNotificationController.getInstance(app).setListener(new PushEventListener() {
            public void onShow(String id, int type) { events.add("show " + id); }
            public void onClick(String id, int type) { events.add("click " + id + " type " + type); }
            public void onDismiss(String id, int type) { events.add("dismiss " + id); }
            public void onError(String id, int type) { events.add("error " + id); }
        });
        Robolectric.buildService(DailyService.class, started).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(settle(() -> notifications.size() == 2));
        Notification wheel = notifications.getNotification(1);
        assertEquals("Free spins", wheel.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your balance", notifications.getNotification(3).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification.DEFAULT_LIGHTS, wheel.defaults);
        assertEquals("[show 1, show 3]", events.toString());
        // The next minute tick waits out next_time: no second fetch.
        int requests = server.requestCount;
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        settleFor(500);
        assertEquals(requests, server.requestCount);

        Intent tap = shadowOf(wheel.contentIntent).getSavedIntent();
        Robolectric.buildActivity(AttendNotificationEmptyActivity.class, tap).create();
        assertEquals(1, notifications.size());
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("redirect_wheel", main.getAction());
        assertEquals("click 1 type 1025", events.get(events.size() - 1));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(LotteryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** DateChangeReceiver:24 reset the day's counters only at exactly 00:00:00, which a minute tick rarely hits. */
    @Test
    public void aTickInTheFirstMinuteAfterMidnightResetsTheDay() {
        PreferencesHelper.putInt(app, "main_balance", 840);
        PreferencesHelper.putInt(app, "today_rate_time", 2);
        // A time zone where it is now 00:00:30.
        long day = 24 * 3600 * 1000L, offset = 30000 - System.currentTimeMillis() % day;
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < -day / 2 ? offset + day : offset), "test"));
        try {
            new DateChangeReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_TICK));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals(840, PreferencesHelper.getInt(app, "yesterday_balance"));
        assertEquals(0, PreferencesHelper.getInt(app, "today_rate_time"));
    }
}
