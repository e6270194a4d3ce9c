package com.ixvoro.cash.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.game.IndexActivity;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher: the account sync (funid 4), then Start into the slots home or the main screen. */
public class GuideTest extends ServerTest {

    private static String startAndOpen(LuckyMoneyGuide guide) {
        View start = guide.findViewById(R.id.btn_start);
        assertTrue(settle(() -> start.getVisibility() == View.VISIBLE));
        start.performClick();
        assertTrue(guide.isFinishing());
        return shadowOf(guide).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void anOrganicInstallSyncsTheAccountAndStartsTheSlots() {
        LuckyMoneyGuide guide = Robolectric.buildActivity(LuckyMoneyGuide.class).setup().get();
        View dots = guide.findViewById(R.id.guide_loading);
        assertEquals(IndexActivity.class.getName(), startAndOpen(guide));
        assertEquals(View.INVISIBLE, dots.getVisibility());
        assertEquals(500, account.balance);
        assertEquals(500, PreferencesHelper.getInt(app, "novice_coins_amount"));
    }

    /** The guide hears the arrivals under the message listener's names, so it does not wait its whole 10 s. */
    @Test
    public void aCampaignInstallStartsOnceBalanceMessagesAndTasksArrived() {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=campaign"));
        shadowOf(Looper.getMainLooper()).idle();
        long began = System.currentTimeMillis();
        LuckyMoneyGuide guide = Robolectric.buildActivity(LuckyMoneyGuide.class).setup().get();
        assertEquals(MainActivity.class.getName(), startAndOpen(guide));
        assertTrue(System.currentTimeMillis() - began < 9000);
        assertTrue(PreferencesHelper.getString(app, "messages").contains("Welcome"));
    }

    /** The shortcut the app asked the launcher for (ShortcutHelper.addShortcut), or null. */
    private Intent shortcut() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void theSyncedGuidePutsItsShortcutOnTheHomeScreen() {
        Robolectric.buildActivity(LuckyMoneyGuide.class).setup();
        assertTrue(settle(() -> shortcut() != null));
        assertEquals(app.getString(R.string.app_name), shortcut().getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent opens = shortcut().getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(LuckyMoneyGuide.class.getName(), opens.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, opens.getAction());
        assertTrue(opens.hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
