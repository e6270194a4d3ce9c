/*
 * upload is one static call that puts its arguments into fixed pipe-separated slots and sends the
 * result with the application context through HttpRequest.uploadStatisticDataIntegration.
 */
package com.business.lock;

import android.content.Context;

import com.obrivio.chargelock.HttpRequest;

/**
 * Builds a pipe-separated statistic record and uploads it.
 */
public class StatisticManager {

    private static final String SEPARATOR = "|";

    public static void upload(Context context, int stairId, int secondId, String name, String channel) {
        StringBuilder builder = new StringBuilder();
        builder.append(SEPARATOR);
        builder.append(stairId);
        builder.append(SEPARATOR);
        builder.append(1);
        builder.append(SEPARATOR);
        builder.append(SEPARATOR);
        builder.append(secondId);
        builder.append(SEPARATOR);
        builder.append(SEPARATOR);
        builder.append(SEPARATOR);
        builder.append(SEPARATOR);
        builder.append(SEPARATOR);
        // A null channel becomes an empty slot, so the slot count never changes. A null name would
        // be appended as the text null. For stairId 101, secondId 5, name x and no channel, the
        // record is |101|1||5|||||||x|1|.
        if (channel == null) {
            channel = "";
        }
        builder.append(channel);
        builder.append(SEPARATOR);
        builder.append(SEPARATOR);
        builder.append(name);
        builder.append(SEPARATOR);
        builder.append(1);
        builder.append(SEPARATOR);

        HttpRequest.uploadStatisticDataIntegration(context.getApplicationContext(), builder.toString());
    }
}
