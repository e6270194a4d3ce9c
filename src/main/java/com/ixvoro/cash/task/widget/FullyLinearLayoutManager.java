package com.ixvoro.cash.task.widget;

import android.content.Context;

import com.ixvoro.cash.common.widget.FullyGridLayoutManager;

/**
 * A linear list that measures itself by its items (so it can sit in a scroll view): a one-span
 * FullyGridLayoutManager.
 */
public class FullyLinearLayoutManager extends FullyGridLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
    }
}
