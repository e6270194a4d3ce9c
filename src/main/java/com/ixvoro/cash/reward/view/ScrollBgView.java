/*
 * A plain View subclass whose three constructors only forward to View, so it measures and draws
 * exactly as View does.
 */
package com.ixvoro.cash.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScrollBgView extends View {
    public ScrollBgView(Context context) {
        super(context);
    }

    public ScrollBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
