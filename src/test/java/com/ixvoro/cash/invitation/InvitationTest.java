package com.ixvoro.cash.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.invitation.widget.InvitationActivity;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stub.cash.CashServer;

/** Invitation: my code and friends (funid 14), applying a friend's code (funid 15). */
public class InvitationTest extends ServerTest {

    private InvitationActivity open() {
        InvitationActivity activity = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        TextView code = activity.findViewById(R.id.invitation_code);
        assertTrue(settle(() -> code.getText().toString().equals(account.uid.toUpperCase())));
        return activity;
    }

    private void apply(InvitationActivity activity, String code, BooleanSupplier done) {
        ((EditText) activity.findViewById(R.id.input)).setText(" " + code + " ");
        activity.findViewById(R.id.commit).performClick();
        assertTrue(toast(), settle(done));
    }

    @Test
    public void showsMyCodeAndAFriendsCodePaysBoth() {
        CashServer.Account friend = server.account("friend-device");
        InvitationActivity activity = open();
        assertEquals("0", ((TextView) activity.findViewById(R.id.invitation_friends)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scrview).getVisibility());

        int before = account.balance;
        apply(activity, friend.uid.toUpperCase(), () -> activity.findViewById(R.id.input).getVisibility() == View.GONE);
        assertEquals(before + 500, account.balance);
        assertEquals(500, friend.balance);
        assertEquals(View.GONE, activity.findViewById(R.id.commit).getVisibility());
        // The entry row stays hidden on the next visit.
        assertEquals(View.GONE, open().findViewById(R.id.input).getVisibility());
    }

    @Test
    public void refusedCodesShowWhyAndPayNothing() {
        PreferencesHelper.putBoolean(app, "invitation_had_invited", false);
        InvitationActivity activity = open();
        int before = account.balance;
        apply(activity, "NOBODY", () -> "Invalid referral code,please check and try again.".equals(toast()));
        apply(activity, account.uid.toUpperCase(),
                () -> "Sorry,you can not invite each other,try another referral code?".equals(toast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input).getVisibility());
        assertEquals(before, account.balance);
    }
}
