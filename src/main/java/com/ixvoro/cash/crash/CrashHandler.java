package com.ixvoro.cash.crash;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.ixvoro.cash.util.PreferencesHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

/**
 * Writes an uncaught exception's stack trace to a file in the files dir, keeps its name for the
 * crash feedback mail, starts CrashDialogActivity and ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;

    public CrashHandler(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        String name = "crash_" + System.currentTimeMillis() + ".log";
        try (PrintWriter writer = new PrintWriter(new File(context.getFilesDir(), name))) {
            throwable.printStackTrace(writer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        PreferencesHelper.putString(context, "crash_file_name", name);
        context.startActivity(new Intent(context, CrashDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Killing its own pid ends the process at once, so nothing after this line runs.
        Process.killProcess(Process.myPid());
    }
}
