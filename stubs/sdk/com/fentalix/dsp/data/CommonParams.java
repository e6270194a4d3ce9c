// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// the device and app fields sent with every banner request.
package com.fentalix.dsp.data;

import android.content.Context;
import android.os.Build;

import com.fentalix.dsp.util.TimeUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommonParams {
    public static Map<String, String> build(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pkg", context.getPackageName());
        params.put("os", "android");
        params.put("osv", String.valueOf(Build.VERSION.SDK_INT));
        params.put("model", Build.MODEL);
        params.put("locale", Locale.getDefault().toString());
        params.put("net", TimeUtil.isNetworkConnected(context) ? "1" : "0");
        return params;
    }
}
