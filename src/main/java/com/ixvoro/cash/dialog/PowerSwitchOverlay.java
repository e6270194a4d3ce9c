/*
 * Adds a full-screen translucent window through the WindowManager that shows a description
 * formatted with the app name. The window is removed when the user touches outside the
 * popup_window region. State is static and isShowing gates show and hide, so at most one overlay
 * is added at a time.
 */
package com.ixvoro.cash.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.slots.R;

public class PowerSwitchOverlay{

    private static View overlayView = null;
    private static WindowManager windowManager = null;
    private static Context appContext = null;
    public static Boolean isShowing = false;

    public static void show(Context context) {
        if (!isShowing) {
            isShowing = true;
            appContext = context.getApplicationContext();
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            overlayView = createView(context);
            // MATCH_PARENT in both directions makes the view cover the screen, so touches anywhere
            // reach its listener.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_TOAST);
            params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
            params.format = PixelFormat.TRANSLUCENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            try {
                windowManager.addView(overlayView, params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires a prior show; the view is removed before isShowing is cleared.
     */
    public static void hide() {
        if (isShowing && overlayView != null) {
            windowManager.removeView(overlayView);
            isShowing = false;
        }
    }


    private static View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow, null);
        TextView descView = (TextView) view.findViewById(R.id.desc);
        descView.setText(context.getString(R.string.power_switch_desc, context.getString(R.string.app_name)));
        final View popupWindow = view.findViewById(R.id.popup_window);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // getX/getY are local to the full-screen root, while the rect is the popup's
                // global visible area; any touch falling outside that rect hides the overlay.
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect rect = new Rect();
                popupWindow.getGlobalVisibleRect(rect);
                if (!rect.contains(x, y)) {
                    hide();
                }
                // Returning false leaves the event unconsumed for the view's other handling.
                return false;
            }
        });
        return view;
    }
}
