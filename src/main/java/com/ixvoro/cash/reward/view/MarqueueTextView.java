/*
 * A TextView that always reports itself as focused, so a marquee ellipsize keeps scrolling without
 * the view holding real focus; the constructors only forward to TextView.
 */
package com.ixvoro.cash.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueueTextView extends TextView {
    public MarqueueTextView(Context context) {
        super(context);
    }

    public MarqueueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
