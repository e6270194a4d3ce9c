// Stand-in for MarsDaemon (com.marswin89.marsdaemon): the keep-alive daemon. A test host runs one
// process, so the stand-in starts no daemon process and only notes the call.
package com.marswin89.marsdaemon.config;

import android.content.Context;
import android.util.Log;

public class DaemonConfig {
    private static final DaemonConfig instance = new DaemonConfig();

    public static DaemonConfig getInstance() {
        return instance;
    }

    public void daemon(Context base) {
        Log.i("MarsDaemon", "daemon not started for " + base.getPackageName());
    }
}
