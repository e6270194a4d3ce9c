package com.ixvoro.cash.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.bean.RewardsBean;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.reward.adapter.RewardNewsAdapter;
import com.ixvoro.cash.reward.cache.RewardDataManager;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.reward.view.RewardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stub.cash.RewardApi;

/** The reward tab, the discount list and the redeem flow against the stand-in server. */
public class RewardShopTest extends ServerTest {

    private RewardsBean rewards() {
        RewardsBean[] got = new RewardsBean[1];
        RewardDataManager.getInstance(app).loadRewards(b -> got[0] = b);
        settle(() -> got[0] != null);
        return got[0];
    }

    /** The detail screen as the reward tab opens it for a card. */
    private RewardDetailActivity detail(RewardNewsBean card) {
        Intent intent = new Intent(app, RewardDetailActivity.class).putExtra("reward_bean", card)
                .putExtra("reward_discount_countdown", 60000L);
        return Robolectric.buildActivity(RewardDetailActivity.class, intent).setup().get();
    }

    private static Dialog order(RewardDetailActivity detail, String email) {
        ((EditText) detail.findViewById(R.id.email_address)).setText(email);
        detail.findViewById(R.id.reward_detail_order).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rewardTabShowsCardsNoticeOpensDiscountAndDetailAndGoesOffline() {
        NetStateObserver.release();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RewardFragment) tab = f.getView();
        }
        ListView list = tab.findViewById(R.id.listview);
        TextView notice = tab.findViewById(R.id.notice);
        assertTrue(settle(() -> list.getAdapter().getCount() == 7 && notice.getText().length() > 0));
        assertTrue(notice.getText().toString().startsWith("Special discount"));
        settleFor(3000);
        assertEquals("Redeem a gift card from 5000 coins.", notice.getText().toString());
        View card = list.getAdapter().getView(1, null, list);
        assertEquals("PayPal", ((TextView) card.findViewById(R.id.title)).getText().toString());
        list.performItemClick(card, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((RewardNewsBean) detail.getSerializableExtra("reward_bean")).getCard_id());
        assertTrue(detail.getLongExtra("reward_discount_countdown", 0) > 0);
        // The detail screen comes back by back (as after a redeem): the cards are read again.
        settleFor(1000);
        int requests = server.requestCount;
        shadowOf(main).receiveResult(detail, AppConstants.RESULT_BACK, null);
        assertTrue(settle(() -> server.requestCount > requests));

        ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick();
        assertEquals(RewardDiscountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        network(true);
        network(false);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.refresh_layout).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        network(true);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void discountListShowsCountdownOpensDetailAndPassesCloseUp() {
        RewardDiscountActivity discount = Robolectric.buildActivity(RewardDiscountActivity.class).setup().get();
        ListView list = discount.findViewById(R.id.listview);
        assertTrue(settle(() -> list.getCount() == 3));
        // The loading dots go once the cards are there (they came up after the reply before).
        assertEquals(View.GONE, discount.findViewById(R.id.loading).getVisibility());
        assertTrue(text(discount, R.id.tv_countdown).matches("0[12]:\\d\\d:\\d\\d"));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(discount).getNextStartedActivity();
        assertEquals(4, ((RewardNewsBean) detail.getSerializableExtra("reward_bean")).getCard_id());
        assertEquals(4000, ((RewardNewsBean) detail.getSerializableExtra("reward_bean")).getAmount());
        assertEquals(0, detail.getIntExtra("reward_discount_refresh", -1));
        RewardDetailActivity card = Robolectric.buildActivity(RewardDetailActivity.class, detail).setup().get();
        assertEquals("4000", text(card, R.id.amount));
        assertTrue(text(card, R.id.tips).startsWith("Only 10 of 10"));
        assertTrue(text(card, R.id.tv_countdown).matches("0[12]:\\d\\d:\\d\\d"));
        // Opened after the event (over or sold out), the card reads its regular price again.
        RewardDetailActivity late = Robolectric.buildActivity(RewardDetailActivity.class,
                new Intent(detail).putExtra("reward_discount_refresh", 1)).setup().get();
        assertTrue(settle(() -> text(late, R.id.amount).equals("5000")));
        shadowOf(discount).receiveResult(detail, AppConstants.RESULT_CLOSE, null);
        assertTrue(discount.isFinishing());
        assertEquals(AppConstants.RESULT_CLOSE, shadowOf(discount).getResultCode());
    }

    @Test
    public void redeemSpendsTheBalanceAndOpensSuccess() {
        account.earn(6000);
        RewardDetailActivity detail = detail(rewards().getCards().get(0));
        detail.saveAccount("us", "me@example.com");
        order(detail, "me@example.com").findViewById(R.id.submit).performClick();
        assertTrue(settle(() -> shadowOf(detail).peekNextStartedActivity() != null));
        assertEquals(1000, account.balance);
        // The picked country goes as the country (the email went there before).
        assertEquals("us", RewardApi.orders(account).get(0)[4]);
        assertEquals(detail.getString(R.string.order_success),
                toast());
        Activity success = Robolectric.buildActivity(RewardPurchaseSuccessActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(text(success, R.id.tv_tips).contains("within 72 hours"));
    }

    @Test
    public void redeemSendsTheEmailWithoutTrailingSpaces() {
        account.earn(5000);
        order(detail(rewards().getCards().get(0)), "me@example.com ").findViewById(R.id.submit).performClick();
        assertTrue(settle(() -> !RewardApi.orders(account).isEmpty()));
        assertEquals("me@example.com", RewardApi.orders(account).get(0)[3]);
    }

    @Test
    public void redeemRefusesBadEmailTooFewCoinsAndStalePrice() {
        RewardNewsBean card = rewards().getCards().get(0);
        RewardDetailActivity detail = detail(card);
        Dialog invalid = order(detail, "not-an-email");
        assertTrue(invalid.isShowing());
        assertTrue(((TextView) invalid.findViewById(R.id.tv_title)).getText().length() > 0);
        invalid.dismiss();

        account.earn(1000);
        order(detail, "me@example.com").findViewById(R.id.submit).performClick();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rating_us) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.rating_us).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(AppConstants.RESULT_CLOSE, shadowOf(detail).getResultCode());

        account.earn(5000);
        card.setAmount(4500);
        RewardDetailActivity stale = detail(card);
        order(stale, "me@example.com").findViewById(R.id.submit).performClick();
        assertTrue(settle(() -> text(stale, R.id.amount).equals("5000")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6000, account.balance);
    }

    @Test
    public void failedRedeemHelpOpensFeedbackMailAndInvalidOffers() {
        Activity help = Robolectric.buildActivity(RewardPurchaseFailInstructionsActivity.class).setup().get();
        help.findViewById(R.id.tv_feedback).performClick();
        assertTrue(shadowOf(help).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT).endsWith("[Redemption fails]"));
        help.findViewById(R.id.tv_check).performClick();
        Intent check = shadowOf(help).getNextStartedActivity();
        RewardDataManager.getInstance(app).setEnabled(false);  // the first visit of this process
        server.forcedStatus = -1;
        Activity failed = Robolectric.buildActivity(InvalidOfferActivity.class, check).setup().get();
        assertTrue(settle(() -> failed.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE
                && failed.findViewById(R.id.loading).getVisibility() == View.GONE));
        server.forcedStatus = 1;  // after a failed visit the next one asks the server again
        Activity invalid = Robolectric.buildActivity(InvalidOfferActivity.class, check).setup().get();
        assertTrue(settle(() -> invalid.findViewById(R.id.no_data).getVisibility() == View.VISIBLE));
        // The next visit shows the saved reply without asking the server.
        int requests = server.requestCount;
        Activity again = Robolectric.buildActivity(InvalidOfferActivity.class, check).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_data).getVisibility());
        assertEquals(requests, server.requestCount);
    }

    @Test
    public void aFailedLoadShowsRefreshAndNoCardPastTheLast() {
        server.forcedStatus = -1;
        RewardDiscountActivity discount = Robolectric.buildActivity(RewardDiscountActivity.class).setup().get();
        // A failed first load shows the refresh panel (the header is not counted as a card).
        assertTrue(settle(() -> discount.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE));
        // One past the last card gives no card view.
        assertNull(new RewardNewsAdapter(app, new ArrayList<>()).getView(0, null, null));
    }
}
