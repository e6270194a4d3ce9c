package com.ixvoro.cash.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Draws the given drawable as the divider between a list's items (orientation as in
 * LinearLayoutManager).
 */
public class ColorDividerDecoration extends DividerItemDecoration {

    public ColorDividerDecoration(Context context, int orientation, int drawable) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawable));
    }
}
