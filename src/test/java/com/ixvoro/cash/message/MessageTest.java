package com.ixvoro.cash.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.slots.R;
import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.task.widget.EarnMoreActivity;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Messages: fetched on the first open when none are stored, marked read, opened by their type. */
public class MessageTest extends ServerTest {

    @Test
    public void messagesArriveAreMarkedReadAndOpenByType() {
        account.earn(6000);
        PreferencesHelper.putString(app, "messages", "");  // none saved (the preferences outlive a test)
        NetStateObserver.release();
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity messages = screen.get();

        ListView list = messages.findViewById(R.id.list);
        // Nothing stored: the first open asks the server, with no change of the connection.
        assertTrue(settle(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Welcome", ((TextView) first.findViewById(R.id.title)).getText().toString());
        String saved = PreferencesHelper.getString(messages, "messages");
        assertTrue(saved.contains("\"read\":true"));
        assertFalse(saved.contains("\"read\":false"));
        assertEquals("update_dot_message", shadowOf(app).getBroadcastIntents().get(0).getAction());

        list.performItemClick(first, 0, 0);
        assertEquals(EarnMoreActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent available = shadowOf(messages).getNextStartedActivity();
        assertEquals(AvailableRewardActivity.class.getName(), available.getComponent().getClassName());

        RecyclerView cards = Robolectric.buildActivity(AvailableRewardActivity.class, available).setup().get().findViewById(R.id.rewards);
        assertTrue(settle(() -> cards.getChildCount() == 3 && cards.getVisibility() == View.VISIBLE));

        // Left, the screen is no longer held by the net-state observer.
        screen.pause().stop().destroy();
        List<?> listeners = ReflectionHelpers.getStaticField(NetStateObserver.class, "listeners");
        assertFalse(listeners.contains(messages));
    }
}
