/*
 * Button that runs an optional no-argument ClickListener before the standard click handling
 * whenever performClick is called, so both taps and programmatic clicks trigger it.
 */
package com.ixvoro.cash.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class JumpButton extends Button {
    private ClickListener listener;
    public JumpButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JumpButton(Context context) {
        super(context);
    }

    public interface ClickListener {
        public void onClick();
    }

    /**
     * A single listener is kept; setting another replaces it, and null removes it.
     */
    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        if (null != listener) {
            listener.onClick();
        }
        return super.performClick();
    }
}
