// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// whether the code runs on at least a Java version (it always runs on 1.5 or later).
package com.fentalix.dsp.util;

import com.fentalix.dsp.util.system.JavaVersion;

public class SystemUtil {
    public static boolean isJavaVersionAtLeast(JavaVersion version) {
        return true;
    }
}
