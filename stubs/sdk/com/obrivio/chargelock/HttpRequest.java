// Stand-in for the Obrivio ad SDK core (com.obrivio.chargelock.HttpRequest): the statistics upload.
// Its endpoint lives only in the real SDK, so the stand-in logs each "|code|..." line (nothing goes
// to the network).
package com.obrivio.chargelock;

import android.content.Context;

import com.obrivio.LogUtil;

public class HttpRequest {
    public static void uploadStatisticData(Context context, String data) {
        record("lock", data);
    }

    public static void uploadStatisticDataIntegration(Context context, String data) {
        record("integration", data);
    }

    private static void record(String kind, String data) {
        LogUtil.out("Obrivio", "stat(" + kind + "): " + data);
    }
}
