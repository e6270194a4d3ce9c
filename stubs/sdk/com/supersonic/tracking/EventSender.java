// Stand-in for the Supersonic mediation SDK (com.supersonic): sends one batch of events. The stand-in logs the batch and
// counts it sent, answering on the main thread (nothing goes to the network).
package com.supersonic.tracking;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class EventSender {
    private final EventSenderListener listener;

    public EventSender(EventSenderListener listener) {
        this.listener = listener;
    }

    public void execute(final String events, final String url) {
        Log.i("supersonic", "events to " + url + ": " + events);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onEventsSenderResult(true);
            }
        });
    }
}
