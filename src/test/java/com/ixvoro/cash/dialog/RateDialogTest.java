package com.ixvoro.cash.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.widget.RatingBar;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** "Rate us" from the drawer: five stars lead to the store, fewer to a feedback mail. */
public class RateDialogTest extends ServerTest {

    private static Intent rate(MainActivity main, int stars) {
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_rate, 0);
        RatingBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar1);
        bar.setRating(stars);
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Dialog rateApp = ShadowDialog.getLatestDialog();
        shadowOf(main).clearNextStartedActivities();
        rateApp.findViewById(R.id.rating_us).performClick();
        assertTrue(!rateApp.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void fiveStarsOpenTheStoreFewerSendFeedback() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent feedback = rate(main, 3);
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        assertEquals(AppConstants.FEEDBACK_EMAIL, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(!PreferencesHelper.getBoolean(main, "rate_record", false));

        Intent store = rate(main, 5);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + main.getPackageName()));
        assertTrue(PreferencesHelper.getBoolean(main, "rate_record", false));
    }

    /** On a device with no mail app, feedback from the rating dialog or Help sends nothing and closes. */
    @Test
    public void feedbackWithoutAMailAppDoesNotCrash() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(app).checkActivities(true);
        assertNull(rate(main, 3));
        ((NavigationView) main.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.menu_help, 0);
    }
}
