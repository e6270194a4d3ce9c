// Stand-in for the fentalix DSP SDK core (com.fentalix.dsp), which the bundled banner files call:
// an installed app and whether it runs.
package com.fentalix.dsp.util.system;

public class AppInfo {
    private final String packageName;
    public final boolean running;

    public AppInfo(String packageName, boolean running) {
        this.packageName = packageName;
        this.running = running;
    }

    public String getPackageName() {
        return packageName;
    }
}
