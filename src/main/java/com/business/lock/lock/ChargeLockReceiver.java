/*
 * Starts ChargeLockService for any broadcast it receives, logging the action first; which actions
 * reach it depends on how it is registered, not on this code.
 */
package com.business.lock.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.business.lock.ChargeLockService;
import com.business.lock.util.LogUtils;

public class ChargeLockReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.log("ChargeLockReceiver", "ChargeLockReceiver:" + intent.getAction());

        Intent i = new Intent(context, ChargeLockService.class);
        context.startService(i);
    }
}
