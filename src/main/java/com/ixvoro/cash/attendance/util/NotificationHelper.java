package com.ixvoro.cash.attendance.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;

import com.ixvoro.cash.bean.NotificationInformationBean;
import com.ixvoro.cash.util.ImageLoader;
import com.game.slots.R;
import com.zz.push.notification.PushNotificationController;
import com.zz.push.util.ResourceUtils;

/**
 * Builds and posts the attendance notifications. The shown flag tracks whether one was posted last
 * or cancelled last.
 */
public class NotificationHelper {
    public static boolean shown = false;
    public static void showNotification(final Context context, final NotificationInformationBean bean) {
        if (context != null) {
            try {
                // An icon value that is null, empty or the text "null" uses the launcher icon. A
                // failed or empty download also falls back to it.
                if (bean.getIcon() != null && !bean.getIcon().equals("") && !bean.getIcon().equals("null")) {
                    ImageLoader.loadBitmap(context, bean.getIcon(), 200, 200, new ImageLoader.ImageLoadListener() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            if (bitmap != null) {
                                buildNotification(bitmap, context, bean);
                            } else {
                                buildNotification(((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap(), context, bean);
                            }
                        }
                        @Override
                        public void onFailed() {
                            buildNotification(((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap(), context, bean);
                        }
                    });
                } else {
                    buildNotification(((BitmapDrawable) context.getResources().getDrawable(R.mipmap.ic_launcher)).getBitmap(), context, bean);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (PushNotificationController.getInstance(context).getListener() != null) {
                    PushNotificationController.getInstance(context).getListener().onError(bean.getNotification_id(), bean.getRedirect_id() - 1023);
                }
            }
        }
    }

    /**
     * The click and delete intents both open the trampoline and differ only in operation_type.
     */
    private static void buildNotification(Bitmap bitmap, Context context, NotificationInformationBean bean) {
        Intent intent = new Intent(context, AttendNotificationEmptyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("operation_type", 1280);
        intent.putExtra("no_id", bean.getNotification_id());
        intent.putExtra("redirect_id", bean.getRedirect_id());
        // The request code comes from the current time, so notifications posted later do not
        // overwrite the extras of earlier ones under FLAG_UPDATE_CURRENT.
        PendingIntent contentIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent dismissIntent = new Intent(context, AttendNotificationEmptyActivity.class);
        dismissIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dismissIntent.putExtra("operation_type", 1281);
        dismissIntent.putExtra("redirect_id", bean.getRedirect_id());
        dismissIntent.putExtra("no_id", bean.getNotification_id());
        // a distinct request code keeps the delete intent from overwriting the click intent's extras
        PendingIntent deleteIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis() + 1, dismissIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setLargeIcon(bitmap);

        builder.setSmallIcon(ResourceUtils.getDrawableId(context,"noti_icon"));
        builder.setTicker(bean.getTicker());
        builder.setContentTitle(bean.getTitle());
        builder.setContentText(bean.getContent());
        Notification notification = builder.build();
        notification.when = System.currentTimeMillis();
        notification.contentIntent = contentIntent;
        notification.deleteIntent = deleteIntent;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        boolean showSetting = true;
        int defaultType = 0;

        if (showSetting) {
            if (bean.getLight() == 1) {
                defaultType |= Notification.DEFAULT_LIGHTS;
            }
            if (bean.getVibration() == 1) {
                defaultType |= Notification.DEFAULT_VIBRATE;
            }
            if (bean.getRing() == 1) {
                defaultType |= Notification.DEFAULT_SOUND;
            }

        }
        notification.defaults = defaultType;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id must parse as an int. Otherwise the exception propagates to the
        // catch block in showNotification. Reusing an id replaces the earlier notification.
        notificationManager.notify(Integer.parseInt(bean.getNotification_id()), notification);
        shown = true;
    }

    public static void cancelNotification(Context context, String noId) {
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // noId must be a numeric string. A null or non-numeric value throws.
            notificationManager.cancel(Integer.valueOf(noId));
            shown = false;
        }
    }
}
