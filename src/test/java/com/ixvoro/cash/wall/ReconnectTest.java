package com.ixvoro.cash.wall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.wall.bean.ReconnectBean;
import com.ixvoro.cash.wall.manager.IntegralWallManager;
import com.ixvoro.cash.wall.widget.ReconnectFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The reconnect tab (funid 47) and the reconnect detail signing the day (funid 48). */
public class ReconnectTest extends ServerTest {

    private ReconnectFragment tab;
    private RecyclerView list;

    /** Puzzle Quest and Music Box installed and recorded (f46), Music Box signed today (f48). */
    @Before
    public void openTab() {
        OfferWallTest.fresh(app);
        OfferWallTest.install(app, InstallTrackingTest.PUZZLE);
        OfferWallTest.install(app, "com.example.offer.music");
        IntegralWallManager wall = IntegralWallManager.getInstance(app);
        wall.claimReward(app, 301);
        wall.claimReward(app, 302);
        assertTrue(settle(() -> account.balance == 180));
        wall.claimBonus(app, 302);
        assertTrue(settle(() -> account.balance == 200));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReconnectFragment) tab = (ReconnectFragment) f;
        }
        list = tab.getView().findViewById(R.id.recyclerview);
        assertTrue(settle(() -> list.getAdapter() != null && list.getChildCount() == 3));
    }

    @Test
    public void tabShowsTheGroupsAndTheDetailSignsTheDayOnce() {
        String texts = texts(tab.getView());
        assertTrue(texts, texts.contains("Total coins left: 300\nToday's sign-ins: 1\n"));
        assertTrue(texts, texts.contains("Sign today") && texts.contains("Puzzle Quest") && texts.contains("More daily bonuses"));
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(301, ((ReconnectBean) intent.getSerializableExtra("reconnect_detail")).getCamp_id());

        ActivityController<ReconnectDetailActivity> c = Robolectric.buildActivity(ReconnectDetailActivity.class, intent).setup();
        c.windowFocusChanged(true);
        ViewGroup row = c.get().findViewById(R.id.reconnect_detail_sign);
        assertTrue(settle(() -> row.getChildAt(0).getHeight() > 0));
        TextView extra = c.get().findViewById(R.id.wall_detail_extra).findViewById(R.id.title);
        assertEquals("Extra bonus", extra.getText().toString());
        TextView sign = c.get().findViewById(R.id.sign);
        assertEquals("Earn now", sign.getText().toString());
        sign.performClick();
        assertEquals(InstallTrackingTest.PUZZLE, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(settle(() -> account.balance == 210 && "Sign tomorrow".equals(sign.getText().toString())));
    }

    /** The tab reloads when the network comes back, not when it is lost. */
    @Test
    public void tabReloadsWhenTheNetworkComesBack() {
        IntegralWallManager.getInstance(app).claimReward(app, 303);
        assertTrue(settle(() -> account.balance == 260));
        tab.onNetStateChanged(true);
        assertTrue(settle(() -> list.getChildCount() == 4));
        assertTrue(texts(list).contains("Daily News"));
    }
}
