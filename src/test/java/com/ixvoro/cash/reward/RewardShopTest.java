package com.ixvoro.cash.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.reward.view.RewardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The reward tab, the discount list and the redeem flow against the stand-in server. */
public class RewardShopTest extends ServerTest {

    @Test
    public void rewardTabShowsCardsNoticeAndOpensDiscountAndDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RewardFragment) tab = f.getView();
        }
        ListView list = tab.findViewById(R.id.listview);
        TextView notice = tab.findViewById(R.id.notice);
        assertTrue(settle(() -> list.getAdapter().getCount() == 7 && notice.getText().length() > 0));
        assertTrue(notice.getText().toString().startsWith("Special discount"));
        View card = list.getAdapter().getView(1, null, list);
        assertEquals("PayPal", ((TextView) card.findViewById(R.id.title)).getText().toString());
        list.performItemClick(card, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(RewardDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((RewardNewsBean) detail.getSerializableExtra("reward_bean")).getCard_id());
        assertTrue(detail.getLongExtra("reward_discount_countdown", 0) > 0);
        ((android.view.ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick();
        assertEquals(RewardDiscountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
