// Stand-in for the Obrivio ad SDK core (com.obrivio): its manifest receiver. On an install of a
// clicked offer's package it logs the install and forgets the click record.
package com.obrivio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrivio.impl.ads.AdTracker;
import com.obrivio.impl.model.ClickRecord;

public class ObriVioBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
            ClickRecord record = AdTracker.clickRecords.remove(intent.getData().getSchemeSpecificPart());
            if (record != null) {
                LogUtil.out("Obrivio", "installed offer " + record.campId + " " + record.packageName);
            }
        }
    }
}
