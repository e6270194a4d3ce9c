// Stand-in for the push SDK (com.zz.push): the push core service switch, the pending
// notification texts and the app's listener. The switch is kept in preferences; the stand-in
// receives no messages (nothing goes to the network).
package com.zz.push.notification;

import android.content.Context;

import com.zz.push.event.PushEventListener;

public class PushNotificationController {
    private static PushNotificationController instance;
    private final Context context;
    private String pendingTitle;
    private String pendingContent;
    private PushEventListener listener;

    private PushNotificationController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushNotificationController getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotificationController(context);
        }
        return instance;
    }

    public PushNotificationController setPendingTitle(String title) {
        pendingTitle = title;
        return this;
    }

    public PushNotificationController setPendingContent(String content) {
        pendingContent = content;
        return this;
    }

    public PushNotificationController setListener(PushEventListener listener) {
        this.listener = listener;
        return this;
    }

    public PushEventListener getListener() {
        return listener;
    }

    /** Starts the service unless the user stopped it. */
    public void startCoreService() {
        if (!context.getSharedPreferences("zz_push", Context.MODE_PRIVATE).getBoolean("stopped", false)) {
            setRunning(true);
        }
    }

    public void stopCoreService() {
        context.getSharedPreferences("zz_push", Context.MODE_PRIVATE).edit().putBoolean("stopped", true).apply();
        setRunning(false);
    }

    /** Turns a stopped service back on for the app key and channel. */
    public void pauseCoreService(String appKey, String channel) {
        context.getSharedPreferences("zz_push", Context.MODE_PRIVATE).edit().putBoolean("stopped", false)
                .putString("app_key", appKey).putString("channel", channel).apply();
        setRunning(true);
    }

    private void setRunning(boolean running) {
        context.getSharedPreferences("zz_push", Context.MODE_PRIVATE).edit().putBoolean("running", running).apply();
    }
}
