package com.ixvoro.cash.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.game.IndexActivity;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The coin dialogs of the slots home and the lottery. */
public class CoinDialogsTest extends ServerTest {

    /** A new user's coins greet them on the slots home, with a native ad in the enlarged dialog. */
    @Test
    public void theNoviceCoinsDialogShowsItsAdAndCloses() {
        awaitAdConfig();
        PreferencesHelper.putInt(app, "novice_coins_amount", 500);
        Robolectric.buildActivity(IndexActivity.class).setup();
        Dialog gold = ShadowDialog.getLatestDialog();
        assertEquals("You received 500 free coins!", ((TextView) gold.findViewById(R.id.text)).getText().toString());
        ViewGroup ad = gold.findViewById(R.id.ad);
        assertTrue(settle(() -> ad.getChildCount() == 1));
        settleFor(200);
        assertTrue(ad.isShown());
        gold.findViewById(R.id.ok).performClick();
        assertFalse(gold.isShowing());
    }

    /** Without an ad the default picture comes after five seconds, not five milliseconds. */
    @Test
    public void withoutAnAdTheDefaultPictureComesAfterFiveSeconds() {
        Intent intent = new Intent(app, CongratulationsDialogActivity3.class).putExtra("earn", 30);
        CongratulationsDialogActivity3 won = Robolectric.buildActivity(CongratulationsDialogActivity3.class, intent).setup().get();
        assertEquals("You earned 30 coins", ((TextView) won.findViewById(R.id.text_1)).getText().toString());
        ViewGroup ad = won.findViewById(R.id.ad);
        long began = System.currentTimeMillis();
        settleFor(1000);
        assertEquals(0, ad.getChildCount());
        assertTrue(settle(() -> ad.getChildCount() == 1));
        assertTrue(System.currentTimeMillis() - began >= 4000);
    }
}
