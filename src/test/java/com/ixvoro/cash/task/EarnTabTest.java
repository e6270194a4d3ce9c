package com.ixvoro.cash.task;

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
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.task.widget.FixReceiveGoldDialogActivity;
import com.ixvoro.cash.task.widget.TaskFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The Earn tab: the funid 36 lists in the header and the rows, and a task tap opening its screen. */
public class EarnTabTest extends ServerTest {

    @Test
    public void earnTabShowsTheTaskListsAndATapOpensTheTask() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) tab = f.getView();
        }
        ListView list = tab.findViewById(R.id.listview);
        assertTrue(settle(() -> list.getAdapter().getCount() == 3));
        assertEquals("Daily sign-in", ((TextView) tab.findViewById(R.id.daily_offer_title)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Daily tasks", ((TextView) row.findViewById(R.id.title_title)).getText().toString());
        assertEquals("Free coins", ((TextView) row.findViewById(R.id.title3)).getText().toString());
        assertEquals("30", ((TextView) row.findViewById(R.id.amount3)).getText().toString());
        row.findViewById(R.id.task_item3).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(FixReceiveGoldDialogActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(30, open.getIntExtra("coins", 0));
        assertEquals(13, open.getIntExtra("taskId", 0));
    }
}
