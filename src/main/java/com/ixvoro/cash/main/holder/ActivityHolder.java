/*
 * Keeps one MainActivity in a static field so other code can reach it. setActivity stores it or
 * clears it, and getActivity returns null until one is set. The lazily created instance holds no
 * state of its own.
 */
package com.ixvoro.cash.main.holder;

import com.ixvoro.cash.main.widget.MainActivity;

public class ActivityHolder {
    public static ActivityHolder instance;
    private static MainActivity   activity;

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        if (instance == null) {
            instance = new ActivityHolder();
        }
        return instance;
    }

    public static void setActivity(MainActivity act) {
        if (act == null) {
            activity = null;
        } else {
            activity = act;
        }
    }

    public static MainActivity getActivity() {
        if (activity == null) {
            return null;
        }
        return activity;
    }
}
