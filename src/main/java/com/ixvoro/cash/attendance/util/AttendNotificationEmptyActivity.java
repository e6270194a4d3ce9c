package com.ixvoro.cash.attendance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixvoro.cash.main.widget.MainActivity;
import com.zz.push.notification.PushNotificationController;

/**
 * Invisible trampoline that notification click and delete intents open. It cancels the
 * notification, reports the event and finishes immediately.
 */
public class AttendNotificationEmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent comefrom = getIntent();
        int operationType = comefrom.getIntExtra("operation_type", -1);
        int redirectId = comefrom.getIntExtra("redirect_id", -1);
        String messageId = getIntent().getStringExtra("no_id");
        // Clears the intent so the extras are not handled a second time.
        setIntent(null);
        NotificationHelper.cancelNotification(this, messageId);

        // 1280 is the click code set by NotificationHelper and 1281 is the delete code. Any other
        // value only cancels the notification and finishes.
        switch (operationType) {
            case 1280:
                if (PushNotificationController.getInstance(this).getListener() != null) {
                    PushNotificationController.getInstance(this).getListener().onClick(messageId, redirectId);
                }
                // Maps redirect ids 1024 to 1030 to MainActivity actions. Any unknown id opens the
                // reward screen.
                switch (redirectId) {
                    case 1024:
                        launchActivity(this.getApplicationContext(), MainActivity.class.getName(), "redirect_quickmobi");
                        break;
                    case 1025:
                        launchActivity(this.getApplicationContext(), MainActivity.class.getName(), "redirect_wheel");
                        break;
                    case 1026:
                        launchActivity(this.getApplicationContext(), MainActivity.class.getName(), "redirect_dailyoffer");
                        break;
                    case 1027:
                        launchActivity(this.getApplicationContext(), MainActivity.class.getName(), "redirect_amazontask_history");
                        break;
                    case 1028:
                        launchActivity(this.getApplicationContext(), MainActivity.class.getName(), "redirect_reward");
                        break;
                    case 1029:
                        launchActivity(this.getApplicationContext(), MainActivity.class.getName(), "redirect_reconnect");
                        break;
                    case 1030:
                        launchActivity(this.getApplicationContext(), MainActivity.class.getName(), "redirect_bet_history");
                        break;
                    default:
                        launchActivity(this.getApplicationContext(), MainActivity.class.getName(), "redirect_reward");
                        break;
                }
                break;
            case 1281:
                if (PushNotificationController.getInstance(this).getListener() != null) {
                    PushNotificationController.getInstance(this).getListener().onDismiss(messageId, redirectId);
                }
                break;
        }
        this.finish();
    }

    /**
     * 拉活首页
     *
     * @param context
     * @param intentClassName
     */
    private void launchActivity(Context context, String intentClassName, String action) {
        try {
            Intent intent;
            if (TextUtils.isEmpty(intentClassName)) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            } else {
                intent = new Intent();
                intent.setAction(action);
                intent.setClassName(context.getPackageName(), intentClassName);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
