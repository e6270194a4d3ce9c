// Stand-in for the push SDK (com.zz.push): the push core service switch and the app's listener.
// The stand-in runs no service and receives no messages (nothing goes to the network).
package com.zz.push.notification;

import android.content.Context;

import com.zz.push.event.PushEventListener;

public class PushNotificationController {
    private static PushNotificationController instance;
    private PushEventListener listener;

    public static synchronized PushNotificationController getInstance(Context context) {
        if (instance == null) {
            instance = new PushNotificationController();
        }
        return instance;
    }

    public PushNotificationController setPendingTitle(String title) {
        return this;
    }

    public PushNotificationController setPendingContent(String content) {
        return this;
    }

    public PushNotificationController setListener(PushEventListener listener) {
        this.listener = listener;
        return this;
    }

    public PushEventListener getListener() {
        return listener;
    }

    public void startCoreService() {
    }

    public void stopCoreService() {
    }

    public void pauseCoreService(String appKey, String channel) {
    }
}
