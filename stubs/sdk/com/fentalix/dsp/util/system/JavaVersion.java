// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// Java versions (util/ReflectUtil asks for at least 1.5).
package com.fentalix.dsp.util.system;

public enum JavaVersion {
    JAVA_1_4, JAVA_1_5, JAVA_1_6, JAVA_1_7, JAVA_1_8_OR_LATER;

    /** Android runs Java 1.8 or later code; older spec versions map to their constant. */
    public static JavaVersion current() {
        String spec = System.getProperty("java.specification.version", "1.8");
        if (spec.startsWith("1.") && spec.length() > 2 && spec.charAt(2) < '8') {
            return values()[Math.max(0, spec.charAt(2) - '4')];
        }
        return JAVA_1_8_OR_LATER;
    }
}
