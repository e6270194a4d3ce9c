// Stand-in for an internal of the Obrivio ad SDK core (com.obrivio.impl), which the bundled
// ObrivioNativeAdLoader and AdUtils call. Holds the WindowManager, one set of overlay LayoutParams and
// the overlay views added, by tag.
package com.obrivio.impl.ads;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class WindowViewManager {
    private static WindowViewManager instance;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public Map<String, View> views = new HashMap<String, View>();
    public ViewGroup currentView;

    public static synchronized WindowViewManager getInstance(Context context) {
        if (instance == null) {
            instance = new WindowViewManager();
            instance.windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            instance.layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            instance.layoutParams.format = PixelFormat.RGBA_8888;
        }
        return instance;
    }
}
