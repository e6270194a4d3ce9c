/*
 * Draws a horizontal row of daily sign-in slots joined by one line, each with a coin reward label
 * beneath it. setData turns a coin list and the current day index into typed items and calls
 * invalidate. onDraw then reads items and dayCount, which setData keeps equal to the list size. It
 * places every slot using the success icon's size and the screen width. Nothing is drawn until
 * setData has received a non-empty list.
 */
package com.ixvoro.cash.task.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixvoro.cash.util.LogUtils;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class DailySignView extends View {

    private Paint linePaint;
    private Paint textPaint;
    private Paint bitmapPaint;
    private Paint daysPaint;
    /**
     * Filled only by setData; onDraw reads the first dayCount entries.
     */
    private List<DailySignItem> items;
    private Bitmap successBitmap;
    private Bitmap failBitmap;
    private Bitmap giftBitmap;
    private Bitmap bgBitmap;

    /**
     * Stays zero until setData runs, which makes onDraw skip all drawing.
     */
    private int dayCount = 0;

    public DailySignView(Context context) {
        this(context, null);
    }

    public DailySignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailySignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        items = new ArrayList<>();

        // Icons are decoded once here; onDraw sizes and spaces every slot from successBitmap, so
        // the other icons are placed as if they had the same dimensions.
        successBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_daily_success);
        failBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_daily_fail);
        bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_daily_bg);
        giftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_daily_gift);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(dp2px(getContext(), 2));
        linePaint.setColor(getResources().getColor(R.color.daily_line_color));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        textPaint.setTextSize(dp2px(getContext(), 13));
        textPaint.setStrokeWidth(dp2px(getContext(), 1.7f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(getResources().getColor(R.color.daily_success_text_color));
        textPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapPaint.setTextAlign(Paint.Align.CENTER);

        daysPaint = new Paint();
        daysPaint.setAntiAlias(true);
        daysPaint.setTextSize(dp2px(getContext(), 20));
        daysPaint.setStrokeWidth(dp2px(getContext(), 2.6f));
        daysPaint.setTextAlign(Paint.Align.CENTER);
        daysPaint.setColor(getResources().getColor(R.color.daily_days_color));
        daysPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (dayCount >= 1) {

            int marginLeft = dp2px(getContext(), 42);
            int marginTop = dp2px(getContext(), 21);
            int lineMarginBottom = dp2px(getContext(), 10);
            int bheight = successBitmap.getHeight();
            int bwidth = successBitmap.getWidth();
            int textSpace = dp2px(getContext(), 4);
            // The gap between icons is spread from the screen width rather than the view width,
            // and the subtraction and division use integer arithmetic. Example at density 2 with a
            // 1080-pixel screen, 100-pixel icons and 7 days: (1080 - 168 - 700) / 7 = 30, so slot
            // i starts at x = 84 + 130 * i.
            float space = (getScreenWidth() - marginLeft * 2 - dayCount * bwidth) / dayCount;

            // The line runs from the centre of the first icon to the centre of the last, slightly
            // above the icons' bottom edge. It is drawn first so the icons cover it.
            canvas.drawLine(marginLeft + bwidth / 2, marginTop + bheight - lineMarginBottom,
                    marginLeft + (bwidth + space) * (dayCount - 1) + bwidth / 2, marginTop + bheight - lineMarginBottom, linePaint);

            for (int i = 0; i < dayCount; i++) {

                if (items.get(i).getType() == ItemType.GIFT) {
                    canvas.drawBitmap(giftBitmap, marginLeft + (bwidth + space) * i, marginTop, bitmapPaint);
                } else if (items.get(i).getType() == ItemType.DEFAULT) {
                    canvas.drawBitmap(bgBitmap, marginLeft + (bwidth + space) * i, marginTop, bitmapPaint);
                    // Only pending days show their 1-based number, with its baseline textSpace
                    // below the icon's vertical centre.
                    canvas.drawText((i + 1) + "", marginLeft + (bwidth + space) * i + bwidth / 2, marginTop + bheight / 2 + textSpace, daysPaint);
                } else if (items.get(i).getType() == ItemType.SUCCESS) {
                    canvas.drawBitmap(successBitmap, marginLeft + (bwidth + space) * i, marginTop, bitmapPaint);
                }
                // The coin label is centred under every slot, whatever its type, with its baseline
                // half an icon height below the icon.
                canvas.drawText("+" + items.get(i).getCoins(), marginLeft + (bwidth + space) * i + bwidth / 2, marginTop + bheight + bheight / 2, textPaint);
            }
        }
    }

    public void setData(List<Integer> coins, int day) {
        // Null or empty coins, or a negative day, leave the previous items and drawing untouched.
        if (coins != null && coins.size() != 0 && day >= 0) {
            if (items == null) {
                items = new ArrayList<>();
            }
            if (items.size() > 0) {
                items.clear();
            }
            dayCount = coins.size();
            for (int i = 0; i < dayCount; i++) {
                DailySignItem item = new DailySignItem();
                item.setCoins(coins.get(i));
                // The last slot is always the gift; before it, indices up to day are done and
                // later ones are pending. With 7 coins and day 2, slots 0 to 2 are SUCCESS, 3 to 5
                // DEFAULT and 6 GIFT. A day at or beyond the last index marks every slot but the
                // last as SUCCESS.
                if (i == dayCount - 1) {
                    item.setType(ItemType.GIFT);
                } else if (i <= day) {
                    item.setType(ItemType.SUCCESS);
                } else if (i > day) {
                    item.setType(ItemType.DEFAULT);
                }
                items.add(item);
            }
            LogUtils.logInfo("xha", items.toString());
            // Requests a redraw so onDraw picks up the new items.
            invalidate();
        }
    }

    private int getScreenWidth() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }

    /**
     * SUCCESS and GIFT each draw their own icon; DEFAULT draws the background icon with the day
     * number on it.
     */
    public enum ItemType {
        SUCCESS,
        DEFAULT,
        GIFT,
    }

    class DailySignItem {

        private int coins;   // the number of coins
        private ItemType type;

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public ItemType getType() {
            return type;
        }

        public void setType(ItemType type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "Daily{" +
                    "mCoins=" + coins +
                    ", mCircleType=" + type +
                    '}';
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncation: 42 dp
     * at density 2 gives 84, and 1.7 dp at density 3 gives 5.6, truncated to 5.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
