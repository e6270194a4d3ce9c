// Stand-in for the Supersonic mediation SDK (com.supersonic): the SDK's background thread.
package com.supersonic.mediationsdk.events;

import android.os.Handler;
import android.os.HandlerThread;

public class SuperLooper {
    private static Handler handler;

    public static synchronized Handler getLooper() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("SuperLooper");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
