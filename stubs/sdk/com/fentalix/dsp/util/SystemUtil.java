// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// the Java version the code runs on.
package com.fentalix.dsp.util;

import com.fentalix.dsp.util.system.JavaVersion;

public class SystemUtil {
    public static boolean isJavaVersionAtLeast(JavaVersion version) {
        return JavaVersion.current().ordinal() >= version.ordinal();
    }
}
