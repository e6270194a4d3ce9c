// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// the Java version util/ReflectUtil asks for at least.
package com.fentalix.dsp.util.system;

public enum JavaVersion {
    JAVA_1_5
}
