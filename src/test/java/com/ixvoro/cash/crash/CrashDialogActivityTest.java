package com.ixvoro.cash.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.ixvoro.cash.ServerTest;
import com.ixvoro.cash.util.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

/**
 * The crash dialog: an uncaught exception saves its stack trace and starts it; "No,thanks" closes
 * it, "Feedback" opens a crash mail naming the saved file and closes it.
 */
public class CrashDialogActivityTest extends ServerTest {

    @Test
    public void aCrashStartsTheDialogWhoseFeedbackSendsACrashMail() throws Exception {
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(CrashDialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertTrue((dialog.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        String name = PreferencesHelper.getString(app, "crash_file_name");
        assertTrue(new String(Files.readAllBytes(new File(app.getFilesDir(), name).toPath())).contains("boom"));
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
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(name));
        assertTrue(crash.isFinishing());
    }
}
