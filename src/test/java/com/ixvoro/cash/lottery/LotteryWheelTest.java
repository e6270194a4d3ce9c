package com.ixvoro.cash.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.lottery.view.LotteryPlateView;
import com.ixvoro.cash.lottery.widget.LotteryActivity;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The lucky wheel (funids 8, 9) and the parts it rests on. */
public class LotteryWheelTest extends ServerTest {

    @Test
    public void spinSpendsAFreeSpinLandsAndShowsPrizeAndBalance() {
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        TextView left = activity.findViewById(R.id.left_time);
        TextView balance = activity.findViewById(R.id.balance);
        LotteryPlateView plate = activity.findViewById(R.id.plate);
        assertTrue(settle(() -> left.getText().toString().equals("Free spins left: 3")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottery_container).getVisibility());

        activity.findViewById(R.id.pointer_plate).performClick();
        assertTrue(plate.isRunning());
        assertTrue(settle(() -> !plate.isRunning()));
        int prize = account.balance;
        assertEquals("Free spins left: 2", left.getText().toString());
        assertEquals(String.valueOf(prize), balance.getText().toString());
        Dialog win = ShadowDialog.getLatestDialog();
        if (prize > 0) {
            assertTrue(win.isShowing());
            assertEquals(String.valueOf(prize), ((TextView) win.findViewById(R.id.tv_winning)).getText().toString());
        } else {
            assertTrue(win == null || !win.isShowing());
        }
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
        NativeAd ad = new NativeAd(app, "10001_lottery_ad");
        ad.loadAd();
        assertTrue(settle(ad::isAdLoaded));
        LotteryAdLoader.getInstance().onFacebookAd(ad);
        assertNotNull(LotteryAdLoader.getInstance().getAdView());
    }
}
