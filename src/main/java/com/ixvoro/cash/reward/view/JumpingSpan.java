/*
 * A text span that draws its characters shifted by adjustable x and y offsets. Its size is the
 * plain measured width and the font metrics are left untouched, so moving the glyphs never changes
 * line layout. The setters only store values, and the host view must be redrawn before a change
 * shows.
 */
package com.ixvoro.cash.reward.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class JumpingSpan extends ReplacementSpan {

    private float mTranslationX = 0F;
    private float mTranslationY = 0F;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x + mTranslationX, y + mTranslationY, paint);
    }

    public void setTranslationX(float x) {
        mTranslationX = x;
    }

    public void setTranslationY(float y) {
        mTranslationY = y;
    }
}
