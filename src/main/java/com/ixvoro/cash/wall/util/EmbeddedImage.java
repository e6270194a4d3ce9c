package com.ixvoro.cash.wall.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Images the offer wall draws without resources. Each is a plain placeholder: one solid shape of
 * the image's size and colour.
 */
public enum EmbeddedImage {
    REDIRECT_LOADING_IMG(300, 90, 0xFF4CAF50, GradientDrawable.RECTANGLE),
    GOOGLE_PLAY_ICON(48, 48, 0xFF01875F, GradientDrawable.RECTANGLE),
    GOOGLE_PLAY_CHARACTER(96, 24, 0xFF5F6368, GradientDrawable.RECTANGLE),
    GOOGLE_PLAY_ICON_MASK(48, 48, 0xFFFFFFFF, GradientDrawable.OVAL);

    private final int width;
    private final int height;
    private final int color;
    private final int shape;

    EmbeddedImage(int width, int height, int color, int shape) {
        this.width = width;
        this.height = height;
        this.color = color;
        this.shape = shape;
    }

    public Drawable toDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        drawable.setSize(width, height);
        return drawable;
    }
}
