package com.ixvoro.cash.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The crash dialog: "No,thanks" closes it, "Feedback" opens a crash mail and closes it. */
public class CrashDialogActivityTest extends ServerTest {

    @Test
    public void feedbackSendsACrashMailAndCloses() {
        PreferencesHelper.putString(app, "crash_file_name", "crash-1.log");
        CrashDialogActivity no = Robolectric.buildActivity(CrashDialogActivity.class).setup().get();
        no.findViewById(4663).performClick();
        assertTrue(no.isFinishing());
        assertEquals(null, shadowOf(no).getNextStartedActivity());

        CrashDialogActivity crash = Robolectric.buildActivity(CrashDialogActivity.class).setup().get();
        assertEquals("Feedback", ((TextView) crash.findViewById(4664)).getText().toString());
        crash.findViewById(4664).performClick();
        Intent mail = shadowOf(crash).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("android crash feedback]"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("crash-1.log"));
        assertTrue(crash.isFinishing());
    }
}
