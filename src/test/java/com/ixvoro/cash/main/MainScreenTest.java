package com.ixvoro.cash.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.main.guide.GuideHelper;
import com.ixvoro.cash.main.guide.LotteryGuidePopup;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.task.ads.AdColonyAd;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The main screen: the balance (funid 13), the tabs, the new-coins popup and the lottery guide. */
public class MainScreenTest extends ServerTest {

    /**
     * A returning user: the earn tab's daily guide was seen, and the rate prompt answered (else it
     * takes the new coins' place whenever the balance comes before the dialog at 800 ms).
     */
    @Before
    public void setUp() {
        PreferencesHelper.putBoolean(app, "guide_daily_pref", true);
        PreferencesHelper.putBoolean(app, "rate_record", true);
    }

    @Test
    public void showsTheBalanceTheTabsAndTheNewCoins() {
        PreferencesHelper.putInt(app, "main_balance", 700);
        account.earn(800);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView balance = main.findViewById(R.id.balance);
        assertTrue(settle(() -> balance.getText().toString().equals("800")));
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(main.getString(R.string.tab_earn), tabs.getTabAt(1).getText().toString());
        PopupWindow bonus = shadowOf(app).getLatestPopupWindow();
        assertTrue(bonus.isShowing());
        assertEquals("+100", ((TextView) bonus.getContentView().findViewById(R.id.prize_coins)).getText().toString());
        // Back while an AdColony ad loads cancels it and keeps the main screen (it fell through and finished).
        AdColonyAd.getInstance(main, null).loading = true;
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        assertFalse(main.isFinishing());
    }

    /** The lottery guide has its content, so it shows. */
    @Test
    public void theLotteryGuideShowsAndATapClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GuideHelper.showLotteryGuide(main, new LotteryGuidePopup.LotteryGuideListener() {
        });
        PopupWindow guide = shadowOf(app).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        guide.getContentView().performClick();
        assertFalse(guide.isShowing());
    }
}
