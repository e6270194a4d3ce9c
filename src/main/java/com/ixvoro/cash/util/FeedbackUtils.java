/*
 * Opens the user's mail app with a prefilled feedback message, in three variants: general, crash
 * and failed redemption. Each variant builds a subject from the app name and version, and a body
 * of device and user details read from preferences and AppInfo. It then sends an intent addressed
 * to the email stored under "upload_email". If no app can handle the intent, the exception is
 * caught and nothing happens.
 */
package com.ixvoro.cash.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvoro.cash.statistics.AppInfo;
import com.game.slots.R;

public class FeedbackUtils {
    public static void sendFeedback(Context context) {
        String userId = PreferencesHelper.getString(context, "giftbox_uid");
        // Pads the user id with a line break and spaces. A missing id (null) is joined as the text
        // "null", following Java string concatenation rules.
        String uid = userId + "\r\n  ";
        String deviceName = AppUtils.getInstance(context).getDeviceBrand();

        // App name and version are joined with no separator: the name "Slots" with version "1.2"
        // gives "[Slots1.2 android feedback]".
        String subject = "[" +
                context.getString(R.string.app_name) +
                AppInfo.getVersionName(context) + " android feedback" +
                "]";

        StringBuilder stringBuilder = new StringBuilder("Device Brand:" + deviceName);
        stringBuilder.append("\r\nOs Version:").append(AppInfo.getOsVersion());
        stringBuilder.append("\r\n\r\n");
        stringBuilder.append("\r\nSceen Density:").append(AppInfo.getScreenDensity(context));
        stringBuilder.append("\r\nVersion:").append(AppInfo.getVersionName(context));
        stringBuilder.append("\r\nUserId:").append(uid);
        Intent data = new Intent(Intent.ACTION_SEND);
        // The context may not be an Activity, and starting an activity from any other kind of
        // context requires the new-task flag.
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The recipient comes from preferences; when it is unset, the array holds a single null
        // entry.
        data.putExtra(Intent.EXTRA_EMAIL, new String[] {PreferencesHelper.getString(
                context, "upload_email")});
        data.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (!TextUtils.isEmpty(stringBuilder)) {
            data.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
        }

        data.setType("plain/text");
        try {
            context.startActivity(data);
        } catch (ActivityNotFoundException e) {
            // No app can handle the send intent.
        }
    }

    public static void sendCrashFeedback(Context context) {
        String userId = PreferencesHelper.getString(context, "giftbox_uid");
        String deviceName = AppUtils.getInstance(context).getDeviceBrand();
        String subject = "[" +
                context.getString(R.string.app_name) +
                AppInfo.getVersionName(context) + " android crash feedback" +
                "]";

        StringBuilder stringBuilder = new StringBuilder("Device Brand:" + deviceName);
        stringBuilder.append("\r\nOs Version:").append(AppInfo.getOsVersion());
        stringBuilder.append("\r\nSceen Density:").append(AppInfo.getScreenDensity(context));
        stringBuilder.append("\r\nVersion:").append(AppInfo.getVersionName(context));
        // Unlike sendFeedback, this appends the raw id with no trailing padding.
        stringBuilder.append("\r\nUserId:").append(userId);
        stringBuilder.append("\r\n\r\n\r\n");
        // Places the string stored under "crash_file_name" between blank lines; only that stored
        // string goes into the body.
        stringBuilder.append(PreferencesHelper.getString(context, "crash_file_name"));
        stringBuilder.append("\r\n\r\n\r\n");


        Intent data = new Intent(Intent.ACTION_SEND);
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        data.putExtra(Intent.EXTRA_EMAIL, new String[] {PreferencesHelper.getString(
                context, "upload_email")});
        data.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (!TextUtils.isEmpty(stringBuilder)) {
            data.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
        }

        data.setType("plain/text");
        try {
            context.startActivity(data);
        } catch (ActivityNotFoundException e) {
            // No app can handle the send intent.
        }
    }

    /**
     * Sends a shorter body holding only the version and user id, under a subject tagged as a
     * redemption failure.
     */
    public static void sendRedemptionFeedback(Context context) {
        String userId = PreferencesHelper.getString(context, "giftbox_uid");
        String uid = userId + "\r\n  ";

        String subject = "[" +
                context.getString(R.string.app_name) +
                AppInfo.getVersionName(context) + " android feedback][Redemption fails]";

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Version:").append(AppInfo.getVersionName(context));
        stringBuilder.append("\r\nUserId:").append(uid);
        Intent data = new Intent(Intent.ACTION_SEND);
        data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        data.putExtra(Intent.EXTRA_EMAIL, new String[] {PreferencesHelper.getString(
                context, "upload_email")});
        data.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (!TextUtils.isEmpty(stringBuilder)) {
            data.putExtra(Intent.EXTRA_TEXT, stringBuilder.toString());
        }

        data.setType("plain/text");
        try {
            context.startActivity(data);
        } catch (ActivityNotFoundException e) {
            // No app can handle the send intent.
        }
    }
}
