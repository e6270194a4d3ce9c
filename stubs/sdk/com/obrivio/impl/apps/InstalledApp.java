// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. One installed package; downloaded = not a preinstalled system app.
package com.obrivio.impl.apps;

public class InstalledApp {
    private final String packageName;
    public final boolean downloaded;

    public InstalledApp(String packageName, boolean downloaded) {
        this.packageName = packageName;
        this.downloaded = downloaded;
    }

    public String getPackageName() {
        return packageName;
    }
}
