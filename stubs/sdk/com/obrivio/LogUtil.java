// Stand-in for the Obrivio ad SDK core (com.obrivio): its logger, gated by ObrivioConfig.IS_LOG.
package com.obrivio;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtil {
    public static void out(String tag, String msg) {
        out(tag, msg, 4);
    }

    public static void out(String tag, String msg, int level) {
        if (ObrivioConfig.IS_LOG) {
            Log.println(level < 2 ? 4 : level, tag, String.valueOf(msg));
        }
    }

    public static void showToast(Context context, String msg) {
        if (ObrivioConfig.IS_LOG) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
