/*
 * Keeps one process-wide WindowManager and a shared set of layout parameters for floating overlay
 * views. It tracks those views by campaign id so each one can be removed from the window again.
 */
package com.ixvoro.cash.wall.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

public class ViewOverlayManager {

    private static ViewOverlayManager instance;

    private Context context;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    private ViewGroup currentView = null;

    /**
     * Views currently added to the window, keyed by campaign id; removeView detaches them.
     */
    private Map<String, ViewGroup> viewMap = new HashMap<>();

    private ViewOverlayManager(Context context) {
        this.context = context;
        // Called for its side effect of caching the WindowManager before the layout parameters are
        // built.
        getWindowManager();
        initLayoutParams();
    }

    public static ViewOverlayManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }

        // Locks on a string literal, which Java interns, so every caller shares the same lock. The
        // second null check stops two threads from each creating an instance.
        synchronized (("Manager")) {
            if (instance != null) {
                return instance;
            }
            if (instance == null) {
                instance = new ViewOverlayManager(context);
            }
        }
        return instance;
    }

    public void removeView(String campId) {
        try {
            // Does nothing for an unknown campaign id. If the view is no longer attached,
            // WindowManager throws; the exception is caught and printed, and the map entry stays
            // in place.
            if (this.viewMap.get(campId) != null && windowManager != null) {
                currentView = viewMap.get(campId);
                windowManager.removeView(currentView);
                viewMap.remove(campId);
                currentView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //--------------------------------------------------------------------------------
    // private methods
    private void initLayoutParams() {
        if (layoutParams == null)
            layoutParams = new WindowManager.LayoutParams();

        // Uses TYPE_TOAST from API 19 and TYPE_PHONE before that. The RGBA_8888 format allows
        // translucent pixels, and the window is centred.
        if (Build.VERSION.SDK_INT >= 19) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
    }

    private WindowManager getWindowManager() {
        if (windowManager != null) {
            return windowManager;
        }
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            return windowManager;
        }

        return null;
    }

}
