package com.ixvoro.cash.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.wall.bean.DelayOpenAppOffer;
import com.ixvoro.cash.wall.util.DelayOfferService;
import com.ixvoro.cash.wall.util.DelayOpenOfferStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;
import java.util.List;

/** PackageMonitor: an offer app's install earns (funid 46) and is reminded of later. */
public class InstallTrackingTest extends ServerTest {

    static final String PUZZLE = "com.example.offer.puzzle";

    @Before
    public void setUp() {
        OfferWallTest.fresh(app);
    }

    private Intent startedDelayOfferService() {
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            if (s.getComponent().getClassName().equals(DelayOfferService.class.getName())) return s;
        }
        return null;
    }

    private void installed(String pkg) {
        OfferWallTest.install(app, pkg);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    @Test
    public void clickedOfferInstallEarnsOpensTheAppAndIsRemindedLater() throws Exception {
        OfferWallTest.earnNow(app, 0);
        installed(PUZZLE);
        assertTrue(settle(() -> account.balance == 100));
        assertEquals(PUZZLE, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        Intent service = startedDelayOfferService();
        assertNotNull(service);

        // Three minutes on, the service's alarm finds the offer still unopened and reminds.
        DelayOpenOfferStore store = DelayOpenOfferStore.getInstance(app);
        List<DelayOpenAppOffer> offers = store.loadOffers();
        offers.get(0).setInstallTime(System.currentTimeMillis() - 180000);
        store.saveOffers(store.toJson(offers));
        Robolectric.buildService(DelayOfferService.class, service).create().startCommand(0, 1);
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Lucky Money", shadowOf(shadowOf(nm).getNotification(257)).getContentTitle());
        assertTrue(store.loadOffers() == null || store.loadOffers().isEmpty());
    }

    /** The claim lies inside the 24-hour test; "same day" compares the date, not the day of the month alone. */
    @Test
    public void onlyAClickedInstallEarnsAndRemindersCountByDate() {
        OfferWallTest.earnNow(app, 0);
        installed("com.example.offer.music");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(startedDelayOfferService());

        DelayOpenOfferStore store = DelayOpenOfferStore.getInstance(app);
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        store.saveDayInstallTime(monthAgo.getTimeInMillis());
        PreferencesHelper.putInt(app, "current_day_display_time", 4);
        store.addOffer(DelayOpenOfferStore.createOffer("301", PUZZLE, System.currentTimeMillis() - 180000, false));
        assertEquals(1, store.getOffersToShow().size());
    }
}
