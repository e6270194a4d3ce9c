/*
 * Draws a row of five star images for a rating from 0 to 5 in half-star steps. onMeasure sizes
 * each square star so five fit across with 4 dp gaps and none exceeds the view's height, and
 * onDraw walks the stars left to right, choosing a full, half or blank image for each.
 */
package com.business.lock.interstitial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.business.lock.R;
import com.business.lock.util.ScreenUtils;

public class RatingBar extends View {

    private int starSize; // 星星的大小
    private Bitmap starFull; // 亮着的星星
    private Bitmap starHalf; // 亮一半的星星
    private Bitmap starBlank; // 没有亮的星星

    private Rect dstRect;
    private Rect srcRect;

    private Paint paint;
    private int width; // 控件的宽
    private int height;// 高

    /**
     * Five full stars until setRating is called.
     */
    private float rating = 5;
    private PaintFlagsDrawFilter drawFilter;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    private void initResources() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        starFull = BitmapFactory.decodeResource(getResources(), R.drawable.star_full);
        starHalf = BitmapFactory.decodeResource(getResources(), R.drawable.star_half);
        starBlank = BitmapFactory.decodeResource(getResources(), R.drawable.star_blank);
    }

    /**
     * Example: width 300 px, 4 dp as 8 px and height 40 px give (300 - 32) / 5 = 53, capped at 40.
     */
    private void computeStarSize() {
        // 5颗星星，之间的间距为4，控件的宽
        starSize = Math.min((width - ScreenUtils.dpToPx(4.0F) * 4) / 5, height);
        srcRect = new Rect(0, 0, starFull.getWidth(), starFull.getHeight());
        dstRect = new Rect(0, 0, starSize, starSize);
    }

    private void resetRects() {
        srcRect = new Rect(0, 0, starFull.getWidth(), starFull.getHeight());
        dstRect = new Rect(0, 0, starSize, starSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // dstRect is moved right inside the loop, so it must start again at the first slot on each
        // draw.
        resetRects();
        // Bitmap filtering smooths the star images as they are scaled to starSize.
        canvas.setDrawFilter(drawFilter);
        for (int i = 0; i < 5; i++) {
            if (i > 0){
                int x = ScreenUtils.dpToPx(4.0F);// 星星的间距
                dstRect.left = x + dstRect.right;
                dstRect.right =dstRect.left + starSize;
            }
            // For rating 3.5, stars 0 to 2 are full, star 3 is half (3.5 <= 3.5 but 4 > 3.5) and
            // star 4 blank; 3.2 gives three full and two blank since 3.5 > 3.2, so fractions round
            // down to the half step.
            if (i + 0.5f <= rating) { // 评分多于半星星
                if (i + 1 > rating) {  // 半星星
                    canvas.drawBitmap(starHalf, srcRect, dstRect, paint);
                } else { // 全星星
                    canvas.drawBitmap(starFull, srcRect, dstRect, paint);
                }
            } else { // 空星星
                canvas.drawBitmap(starBlank, srcRect, dstRect, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // 计算星星的大小
        computeStarSize();
    }

    public void setRating(float rating) {
        this.rating = rating;
        // postInvalidate schedules the redraw on the UI thread, so this may be called from a
        // background thread.
        postInvalidate();
    }

}
