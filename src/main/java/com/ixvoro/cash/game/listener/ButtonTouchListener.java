package com.ixvoro.cash.game.listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shrinks a button slightly while it is pressed; the click itself is left to the view.
 */
public class ButtonTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setScaleX(0.9f);
                v.setScaleY(0.9f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setScaleX(1f);
                v.setScaleY(1f);
                break;
        }
        return false;
    }
}
