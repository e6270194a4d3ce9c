/*
 * Wraps any background set on this RelativeLayout in a single-layer drawable. The wrapper tints
 * the background with a lighting filter while the view is both enabled and pressed, and clears the
 * filter in every other state. The framework passes view state to the wrapper through
 * onStateChange because the wrapper reports itself as stateful.
 */
package com.ixvoro.cash.reward;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.game.slots.R;

public class ClickedRelative extends RelativeLayout {
    public ClickedRelative(Context context) {
        super(context);
    }

    public ClickedRelative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickedRelative(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setBackground(Drawable background) {
        // Every background given to this view is wrapped here, so the press tint follows whatever
        // drawable is set, with no extra setup by callers.
        super.setBackground(new PressFilterDrawable(background));
    }

    /** Tints the wrapped background while the view is enabled and pressed. */
    protected class PressFilterDrawable extends LayerDrawable {

        /**
         * The filter multiplies each colour channel of the wrapped background by the press colour
         * resource.
         */
        protected ColorFilter pressFilter = new LightingColorFilter(
                getResources().getColor(R.color.click_effect_press_color), 0x01);

        public PressFilterDrawable(Drawable originDrawable) {
            super(new Drawable[]{originDrawable});
        }

        @Override
        protected boolean onStateChange(int[] states) {
            boolean stateEnab = false;
            boolean stateYes = false;

            for (int s : states) {
                if (s == android.R.attr.state_enabled)
                    stateEnab = true;
                else if (s == android.R.attr.state_pressed) {
                    stateYes = true;
                }
            }

            // mutate() gives this drawable its own state, so the colour filter does not spread to
            // other drawables that share the same constant state.
            mutate();
            if (stateEnab && stateYes) {
                setColorFilter(pressFilter);
            } else {
                setColorFilter(null);
            }
            invalidateSelf();
            return super.onStateChange(states);
        }

        @Override
        public boolean isStateful() {
            // Returning true makes the view forward its drawable state changes here; without it,
            // presses would never reach onStateChange.
            return true;
        }
    }
}
