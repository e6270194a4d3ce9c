package com.ixvoro.cash.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the areas behind a translucent status bar and navigation bar: a coloured view of each bar's
 * height laid over the top and the bottom of the window's decor view.
 */
public class StatusBarHelper {

    private final View statusBarView;
    private final View navigationBarView;

    public StatusBarHelper(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarView = addBar(decor, "status_bar_height", Gravity.TOP);
        navigationBarView = addBar(decor, "navigation_bar_height", Gravity.BOTTOM);
    }

    private static View addBar(ViewGroup decor, String heightName, int gravity) {
        Resources res = decor.getResources();
        int id = res.getIdentifier(heightName, "dimen", "android");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                id > 0 ? res.getDimensionPixelSize(id) : 0, gravity);
        View view = new View(decor.getContext());
        view.setVisibility(View.GONE);
        decor.addView(view, params);
        return view;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTintColor(int color) {
        statusBarView.setBackgroundColor(color);
        navigationBarView.setBackgroundColor(color);
    }
}
