/*
 * Plays a frame-by-frame animation on an ImageView by posting a Runnable to the view's own message
 * queue. It shows frames from either a resource-id array or a bitmap array every frameDuration ms,
 * and pauses loopDelay ms after each pass. start() resets state, remembers the current drawable
 * and posts the runner. stop() removes the runner and restores that drawable.
 */
package com.ixvoro.cash.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FrameImageView extends ImageView {
    private int[]     resourceFrames;
    private Bitmap[]  bitmapFrames;
    private int       frameIndex;
    private long      frameDuration     = 70;
    private long      loopDelay         = 1500;
    /**
     * -1 means loop until stop(). Any other value ends playback once the frame index reaches it,
     * and the original drawable is restored.
     */
    private int       repeatCount       = -1;
    private int       loopCount;
    private boolean   usingBitmaps;
    private Drawable  originalDrawable;
    private Runnable  frameRunner       = new FrameRunner();
    private class FrameRunner implements Runnable {
        protected boolean paused;

        /**
         * With 3 frames and a reset index of 0, the runs show frames 1 and 2. The index then wraps
         * to 0 and the runner waits loopDelay. The next run clears the pause without advancing, so
         * it shows frame 0, then 1 and 2 again.
         */
        private void advanceFrame() {
            int length = usingBitmaps ? bitmapFrames.length : resourceFrames.length;
            // An empty array sets the index to -1, which makes run() stop without reposting.
            if (length == 0) {
                frameIndex = -1;
            } else if (!paused) {
                if (++frameIndex >= length) {
                    paused = true;
                    loopCount++;
                    frameIndex = frameIndex % length;
                }
            } else {
                paused = false;
            }
        }

        @Override
        public void run() {
            advanceFrame();
            if (paused) {
                postDelayed(this, loopDelay);
            } else if (frameIndex != -1) {
                if (usingBitmaps) {
                    setImageBitmap(bitmapFrames[frameIndex]);
                } else {
                    setImageResource(resourceFrames[frameIndex]);
                }

                if (repeatCount != -1 && frameIndex >= repeatCount) {
                    onRepeatsDone();
                } else {
                    postDelayed(this, frameDuration);
                }
            }
        }
    }

    public FrameImageView(Context context) {
        super(context);
    }


    public FrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationFrames(int[] resourceFrames) {
        this.resourceFrames = resourceFrames;
    }

    public void setAnimationFrames(Bitmap[] bitmaps) {
        this.bitmapFrames   = bitmaps;
        this.usingBitmaps   = true;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount    = repeatCount;
    }

    private void resetFrames() {
        frameIndex = 0;
        loopCount  = 0;
        if (originalDrawable != null) {
            setImageDrawable(originalDrawable);
        }
    }

    public void start() {
        stop();
        saveDrawable();
        post(frameRunner);
    }

    public void stop() {
        removeCallbacks(frameRunner);
        resetFrames();
    }

    private void saveDrawable() {
        this.originalDrawable = getDrawable();
    }

    private void onRepeatsDone() {
        resetFrames();
    }
}
