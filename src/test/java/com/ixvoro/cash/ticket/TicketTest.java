package com.ixvoro.cash.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.dialog.CongratulationsDialogActivity4;
import com.ixvoro.cash.ticket.model.TicketDetailsRepositoryImpl;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import stub.cash.LotteryApi;

/** Lottery tickets: picking and buying (funids 40, 41), the history tabs and claims (42, 43). */
public class TicketTest extends ServerTest {
    private static final long HOUR = 3600 * 1000L;

    /** Sets the server's clock to the given minute of the current hour's round (betting ends at 55). */
    private static long atMinute(long minute) {
        long now = System.currentTimeMillis();
        LotteryApi.clockShift = now / HOUR * HOUR + minute * 60000 - now;
        return now / HOUR;
    }

    @After
    public void resetClock() {
        LotteryApi.clockShift = 0;
    }

    private static TextView label(TicketDetailsActivity activity) {
        return activity.findViewById(R.id.tv_left);
    }

    private static void tap(TicketDetailsActivity activity, int recycler, int... balls) {
        RecyclerView list = activity.findViewById(recycler);
        for (int ball : balls) {
            list.findViewHolderForAdapterPosition(ball - 1).itemView.findViewById(
                    recycler == R.id.white_recycler ? R.id.tv_white : R.id.tv_red).performClick();
        }
    }

    private static RecyclerView page(TicketHistoryActivity activity, Class<?> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recycler);
        }
        return null;
    }

    @Test
    public void randomPickBuysTicketsSpendingAmountTimesMultiple() {
        atMinute(10);
        account.earn(1000);
        TicketDetailsActivity activity = Robolectric.buildActivity(TicketDetailsActivity.class).setup().get();
        assertTrue(settle(() -> label(activity).getText().toString().equals("Time left to bet")));

        activity.findViewById(R.id.rl_random).performClick();
        settleFor(100);
        activity.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.item_shoppingcart_list_item_plus).performClick();
        dialog.findViewById(R.id.item_shoppingcart_list_item_plus).performClick();
        assertEquals("Cost: 300 coins", ((TextView) dialog.findViewById(R.id.purchase_number)).getText().toString());
        assertEquals("Left: 700 coins", ((TextView) dialog.findViewById(R.id.purchase_desc)).getText().toString());
        dialog.findViewById(R.id.purchase_btn).performClick();

        Intent[] result = new Intent[1];
        assertTrue(settle(() -> (result[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(TicketPurchaseResultActivity.class.getName(), result[0].getComponent().getClassName());
        assertEquals(700, account.balance);
        ArrayList<Integer> whites = result[0].getIntegerArrayListExtra("whiteBalls");
        assertEquals(5, whites.size());
        int red = result[0].getIntExtra("redBall", 0);
        assertTrue(red >= 1 && red <= 26);
        TicketPurchaseResultActivity shown = Robolectric.buildActivity(TicketPurchaseResultActivity.class, result[0]).setup().get();
        assertEquals("Next draw: " + result[0].getStringExtra("next_open_date"),
                ((TextView) shown.findViewById(R.id.next_open_date)).getText().toString());
    }

    /** TicketHistoryActivity:67 chose the bet page before the pager had its adapter, so it opened on withdraw. */
    @Test
    public void historyShowsBetTabAndClaimsAWinningTicket() {
        long round = atMinute(10);
        account.earn(500);
        boolean[] bought = new boolean[1];
        new TicketDetailsRepositoryImpl().purchase(app, Arrays.asList(3, 14, 15, 27, 40), 9, 2, new TicketDetailsRepositoryImpl.PurchaseCallback() {
            @Override
            public void onPurchaseSuccess(String nextDate) {
                bought[0] = true;
            }

            @Override
            public void onPurchaseFailure(String errorMsg) {
            }
        });
        assertTrue(settle(() -> bought[0]));
        LotteryApi.draws.put(round, new int[]{3, 14, 15, 27, 40, 9});
        atMinute(70);

        // As MainActivity and TicketDetailsActivity open it for "redirect_bet_history".
        Intent intent = new Intent(app, TicketHistoryActivity.class).putExtra("redirect", "redirect_bet_history");
        TicketHistoryActivity activity = Robolectric.buildActivity(TicketHistoryActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) activity.findViewById(R.id.bet)).isChecked());
        RecyclerView bets = page(activity, BetHistoryFragment.class);
        assertTrue(settle(() -> bets.getAdapter().getItemCount() == 1 && bets.getChildCount() == 1));
        View row = bets.getChildAt(0);
        assertEquals("X2", ((TextView) row.findViewById(R.id.multiple)).getText().toString());
        row.findViewById(R.id.tips_get_reward).performClick();
        Intent[] won = new Intent[1];
        assertTrue(settle(() -> (won[0] = shadowOf(activity).getNextStartedActivity()) != null));
        assertEquals(CongratulationsDialogActivity4.class.getName(), won[0].getComponent().getClassName());
        assertEquals(200000, won[0].getIntExtra("coin", 0));
        assertEquals(500 - 200 + 200000, account.balance);

        activity.findViewById(R.id.withdraw).performClick();
        assertEquals(0, pager.getCurrentItem());
        RecyclerView draws = page(activity, WithdrawHistoryFragment.class);
        assertTrue(settle(() -> draws.getAdapter().getItemCount() >= 1));
    }

    /**
     * TicketDetailsActivity:316 never cleared `drawing`, so confirm kept saying "drawing" in the next
     * round; TicketWhite/RedAdapter never recorded a tap in the ball's bean, so a rebind undid it.
     */
    @Test
    public void tappedBallsSurviveARebindAndANewRoundReopensBuying() {
        atMinute(57);
        account.earn(1000);
        ActivityController<TicketDetailsActivity> controller = Robolectric.buildActivity(TicketDetailsActivity.class).setup();
        TicketDetailsActivity activity = controller.get();
        assertTrue(settle(() -> label(activity).getText().toString().equals("Drawing")));
        tap(activity, R.id.white_recycler, 5, 9, 17, 33, 38);
        tap(activity, R.id.red_recycler, 12);
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("The numbers are being drawn, please wait for the next round", toast());

        atMinute(70);
        controller.pause().resume();
        assertTrue(settle(() -> label(activity).getText().toString().equals("Time left to bet")));
        for (int id : new int[]{R.id.white_recycler, R.id.red_recycler}) {
            RecyclerView balls = activity.findViewById(id);
            balls.getAdapter().notifyDataSetChanged();
            balls.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            balls.layout(0, 0, balls.getMeasuredWidth(), balls.getMeasuredHeight());
        }
        activity.findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
