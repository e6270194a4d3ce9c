package com.ixvoro.cash.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.ad.luck.AdPlacements;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.lottery.view.LotteryPlateView;
import com.ixvoro.cash.lottery.widget.LotteryActivity;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.cash.LotteryApi;

/** The lucky wheel (funids 8, 9) and the parts it rests on. */
public class LotteryWheelTest extends ServerTest {

    @After
    public void drawByWeight() {
        LotteryApi.fixedSector = -1;
    }

    @Test
    public void spinSpendsAFreeSpinLandsAndShowsPrizeAndBalance() {
        LotteryApi.fixedSector = 5; // 100 coins
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        TextView left = activity.findViewById(R.id.left_time);
        TextView balance = activity.findViewById(R.id.balance);
        LotteryPlateView plate = activity.findViewById(R.id.plate);
        assertTrue(settle(() -> left.getText().toString().equals("Free spins left: 3")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottery_container).getVisibility());

        activity.findViewById(R.id.pointer_plate).performClick();
        assertTrue(plate.isRunning());
        assertTrue(settle(() -> !plate.isRunning()));
        assertEquals(100, account.balance);
        assertEquals("Free spins left: 2", left.getText().toString());
        assertEquals("100", balance.getText().toString());
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        assertEquals("100", ((TextView) win.findViewById(R.id.tv_winning)).getText().toString());
        win.dismiss();
        // A sector without coins shows no prize.
        LotteryApi.fixedSector = 1;
        activity.findViewById(R.id.pointer_plate).performClick();
        assertTrue(plate.isRunning());
        assertTrue(settle(() -> !plate.isRunning()));
        assertEquals("Free spins left: 1", left.getText().toString());
        assertEquals("100", balance.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The toolbar arrow saves the shown balance for the main screen, as back does.
        Toolbar bar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertEquals(balance.getText().toString(), PreferencesHelper.getString(app, AppConstants.KEY_LOTTERY_BALANCE_TEXT));
    }

    /** LotteryPlateView:226 divided 360 by the count in integers: with 50 sectors the last one drifted 10°. */
    @Test
    public void wheelStopsInsideTheTargetSector() {
        LotteryPlateView plate = new LotteryPlateView(app);
        plate.setImageDrawable(new ColorDrawable(0xff000000));
        plate.layout(0, 0, 100, 100);
        float[] angle = new float[1];
        Canvas canvas = new Canvas() {
            @Override
            public void rotate(float degrees) {
                angle[0] = degrees;
            }
        };
        plate.setItemCount(50);
        plate.setAcceleration(0.0004);
        plate.startSpin();
        plate.setTarget(-1);
        plate.setRequestSuccess(true);
        assertTrue(settle(() -> !plate.isRunning()));
        plate.draw(canvas);
        // Sector 49 of 50 is centred on 352.8°, 3.6° either side.
        assertTrue("stopped at " + angle[0], angle[0] > 349.2f && angle[0] < 356.4f);
    }

    /** LotteryAdLoader:32,42,57 never set its context, so building the loaded ad's view threw. */
    @Test
    public void lotteryAdLoaderKeepsTheLoadedAdView() {
        awaitAdConfig();
        BatAdLoader.getInstance(app).loadNativeAd(LotteryAdLoader.getInstance(), AdPlacements.AdPlacement.DEFAULT, "lottery_ad", 344, 320);
        assertTrue(settle(() -> LotteryAdLoader.getInstance().getBatAdView() != null));
    }
}
