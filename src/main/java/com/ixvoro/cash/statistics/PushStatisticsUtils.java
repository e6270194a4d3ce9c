/*
 * Forwards each push message event (shown, clicked, dismissed, error) to its own TaskEventReporter
 * call, passing the message id, an empty second field and the message type. The reports use the
 * context given at construction.
 */
package com.ixvoro.cash.statistics;

import android.content.Context;

import com.zz.push.event.PushEventListener;

public class PushStatisticsUtils implements PushEventListener {
    /**
     * Kept for every report, so the passed context stays referenced as long as this listener
     * lives.
     */
    private Context context;

    public PushStatisticsUtils(Context context) {
        this.context = context;
    }
    @Override
    public void onShow(String messageId, int messageType) {

        TaskEventReporter.reportTaskEvent5(context, messageId, "", messageType);

    }

    @Override
    public void onClick(String messageId, int messageType) {

        TaskEventReporter.reportTaskEvent8(context, messageId, "", messageType);

    }

    @Override
    public void onDismiss(String messageId, int messageType) {
        TaskEventReporter.reportTaskEvent14(context, messageId, "", messageType);
    }

    @Override
    public void onError(String messageId, int messageType) {
        TaskEventReporter.reportTaskEvent18(context, messageId, "", messageType);
    }
}
