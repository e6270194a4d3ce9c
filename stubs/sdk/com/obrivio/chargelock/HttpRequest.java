// Stand-in for the Obrivio ad SDK core (com.obrivio.chargelock.HttpRequest): the statistics upload.
// Its endpoint lives only in the real SDK, so the stand-in logs each "|code|..." line and keeps
// the last ones for a look (nothing goes to the network).
package com.obrivio.chargelock;

import android.content.Context;

import com.obrivio.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HttpRequest {
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());

    public static void uploadStatisticData(Context context, String data) {
        record("lock", data);
    }

    public static void uploadStatisticDataIntegration(Context context, String data) {
        record("integration", data);
    }

    private static void record(String kind, String data) {
        LogUtil.out("Obrivio", "stat(" + kind + "): " + data);
        if (sent.size() >= 100) {
            sent.remove(0);
        }
        sent.add(data);
    }
}
