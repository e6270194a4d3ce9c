/*
 * Keeps the current ticket details activity reachable from anywhere through a weak reference, so
 * the activity is not held strongly, together with a loaded flag. getInstance creates the holder
 * on first use and returns that same holder afterwards.
 */
package com.ixvoro.cash.ticket.holder;

import com.ixvoro.cash.ticket.TicketDetailsActivity;

import java.lang.ref.WeakReference;

/**
 * 以弱引用保存当前的彩票详情页
 */
public class TicketDetailsHolder {
    public static TicketDetailsHolder instance;
    /**
     * Passing null to setActivity clears this reference entirely.
     */
    private static WeakReference<TicketDetailsActivity> activityRef;
    private boolean loaded;

    private TicketDetailsHolder() {
    }

    public static TicketDetailsHolder getInstance() {
        if (instance == null) {
            instance = new TicketDetailsHolder();
        }
        return instance;
    }

    public void setActivity(TicketDetailsActivity fragment) {
        if (fragment == null) {
            activityRef = null;
        } else {
            activityRef = new WeakReference<>(fragment);
        }
    }

    public static TicketDetailsActivity getActivity() {
        // Returns null both when nothing was set and when the referenced activity has already been
        // garbage collected.
        return activityRef == null ? null : activityRef.get();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
