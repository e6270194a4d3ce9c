/*
 * Fills a frame with a centred loading image. The image width is 60% of one screen dimension and
 * its height is 30% of that width.
 */
package com.ixvoro.cash.wall.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TitleView extends FrameLayout {
    private int screenSize = 0;

    public TitleView(Context context) {
        super(context);
        // In landscape, index 1 of ScreenUtils.getScreenSize is used, and in portrait index 0. Any
        // other orientation leaves screenSize at 0, which gives a 0x0 image.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenSize = ScreenUtils.getScreenSize(context)[1];
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenSize = ScreenUtils.getScreenSize(context)[0];
        }
        // For example, screenSize 1080 gives w = 648 and h = (int)194.4 = 194.
        int w = (int)(screenSize * 0.6);
        int h = (int)(w * 0.3);
        ImageView imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(w,h);
        params.gravity = Gravity.CENTER;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        imageView.setImageDrawable(EmbeddedImage.REDIRECT_LOADING_IMG.toDrawable());
        addView(imageView);
    }
}
