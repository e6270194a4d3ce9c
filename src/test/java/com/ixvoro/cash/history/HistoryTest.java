package com.ixvoro.cash.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.history.widget.HistoryActivity;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.reward.bean.BalanceBean;
import com.ixvoro.cash.reward.dialog.RewardManager;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.task.model.TaskModelImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** History: the redeemed cards and the completed offers, each tab from the stand-in server. */
public class HistoryTest extends ServerTest {

    private void redeem(int cardId, int coins) {
        BalanceBean[] got = new BalanceBean[1];
        RewardManager.getInstance().withdraw(app, cardId, "me@example.com", coins, "us", new RewardManager.RewardDataListener() {
            public void onRewards(BalanceBean b) { got[0] = b; }
            public void onError(String e) { }
        });
        assertTrue(settle(() -> got[0] != null && got[0].getStatus() == 1));
    }

    /** The LoopMe video task done: the server pays it once (40 coins). */
    private void loopMe() {
        boolean[] paid = new boolean[1];
        new TaskModelImpl().postLoopMe(app, new TaskModelImpl.LoopMeListener() {
            public void onLoopMeReady() { paid[0] = true; }
            public void onLoopMeFailed() { }
        });
        assertTrue(settle(() -> paid[0]));
    }

    private static View page(HistoryActivity a, int index) {
        return a.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void rewardAndOfferTabsShowWhatTheAccountDid() {
        account.earn(5000);
        redeem(4, 5000);
        loopMe();

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View rewards = page(history, 0), offers = page(history, 1);
        assertTrue(settle(() -> texts(rewards).contains("Verifying") && texts(offers).contains("LoopMe video")));
        assertEquals("$5", ((TextView) rewards.findViewById(R.id.total)).getText().toString());
        assertTrue(texts(offers).contains("+40"));
        ViewPager pager = history.findViewById(R.id.history_pager);
        history.findViewById(R.id.rb_offers).performClick();
        assertEquals(1, pager.getCurrentItem());
        history.findViewById(R.id.rb_rewards).performClick();
        assertEquals(0, pager.getCurrentItem());
        // Other screens send the user to the offers tab.
        app.sendBroadcast(new Intent("go_to_history_offer"));
        settleFor(100);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void emptyTabsLeadToMainAndShowTheirListsOnceThereIsSomething() {
        ActivityController<HistoryActivity> first = Robolectric.buildActivity(HistoryActivity.class).setup();
        View noRewards = page(first.get(), 0).findViewById(R.id.tv_no_data);
        View noOffers = page(first.get(), 1).findViewById(R.id.tv_no_data);
        assertTrue(settle(() -> noRewards.getVisibility() == View.VISIBLE && noOffers.getVisibility() == View.VISIBLE));
        noRewards.performClick();
        assertTrue(shadowOf(first.get()).getNextStartedActivity().getBooleanExtra("reward", false));
        noOffers.performClick();
        assertTrue(shadowOf(first.get()).getNextStartedActivity().getBooleanExtra("task", false));
        boolean[] heard = new boolean[1];
        NetStateObserver.getInstance(app).addListener(connected -> heard[0] = true);
        first.pause().stop().destroy();
        heard[0] = false;  // what it heard on registering
        // Leaving the history keeps the other screens' network listeners.
        network(false);
        assertTrue(heard[0]);
        network(true);

        account.earn(5000);
        redeem(1, 5000);
        loopMe();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        View rewards = page(history, 0).findViewById(R.id.rv_offers), offers = page(history, 1).findViewById(R.id.rv_offers);
        // The cached empty replies hide the lists; the fresh ones show them again (they stayed hidden).
        assertTrue(settle(() -> rewards.getVisibility() == View.VISIBLE && texts(rewards).contains("Verifying")
                && offers.getVisibility() == View.VISIBLE && texts(offers).contains("LoopMe video")));
    }
}
