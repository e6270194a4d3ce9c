/*
 * Draws a horizontal row of daily check-in markers on a Canvas: one circle per day, joined by
 * two-tone connector lines, with a mark inside each circle (tick, cross or day number), a badge
 * above it and a "+amount" label. initPaints builds every Paint and decodes the two badge bitmaps
 * once, picking stroke widths by the screen's pixel width. onLayout derives lineWidth, the gap
 * between circles, from the view width and dayCount. onDraw then walks the days list from left to
 * right, moving each x coordinate by circleWidth plus lineWidth per day. The helper draw methods
 * recolour the shared Paint objects they receive before drawing, so a paint's colour is whatever
 * the last call set.
 */
package com.ixvoro.cash.task.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixvoro.cash.util.LogUtils;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class DailyView extends View {
    /**
     * Read by onDraw at index i-1 for i from 1 to dayCount, so it must hold at least dayCount
     * entries whenever dayCount is above zero.
     */
    private List<DayItem> days;
    private int viewWidth;
    /**
     * Number of circles drawn; below 1 onDraw draws nothing, and onLayout divides the free width
     * into dayCount-1 gaps.
     */
    private int dayCount = 0;
    private Paint whitePaint;
    private Paint bluePaint;

    private Paint whiteLinePaint;

    private Paint textPaint;
    private Paint bitmapPaint;
    private Paint fillPaint;


    private Paint yellowPaint;
    /**
     * When true and the last day is signed, that circle is drawn larger and the connector into it
     * uses the shortened, signed split.
     */
    private boolean lastSigned = false;

    private Paint titlePaint;
    private Paint redPaint;


    /**
     * Pixel gap between neighbouring circles, computed in onLayout; it keeps its previous value,
     * initially 0, when dayCount is 1.
     */
    private int lineWidth;
    private Bitmap successBitmap;
    private Bitmap failBitmap;
    /**
     * CIRCLE draws success/fail bitmaps as badges and puts amounts inside them; any other value
     * draws gold or grey polygons with the amounts above the circles.
     */
    private Shape shape;

    /**
     * When true, drawDayCircle and drawFillLine use grey #cfcfcf for backgrounds and blank parts,
     * and drawTick strokes in blue instead of white.
     */
    private boolean disabled;

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 15dp at
     * density 2.75 gives 41.25 + 0.5 = 41.75, which becomes 41.
     */
    public static int dpToPx(Context c, float dip) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        int px = (int) (dip * dm.density + 0.5f);
        return px;
    }

    public enum Shape {
        RECTANGLE,
        CIRCLE
    }

    /**
     * Chooses both the circle colour in drawDayCircle and the mark onDraw puts inside it; IMAGE
     * gets a white circle with no mark.
     */
    public enum MarkType {
        RIGHT,
        FORK,
        DIGIT,
        IMAGE,
        CURRENTSIGN//当天签到样式
    }

    /**
     * Colours of a connector's two halves in drawFillLine: FULL is blue and blue, HALF is blue
     * then white (grey when disabled), BLANK is white and white (grey when disabled).
     */
    public enum FillState {
        FULL,
        HALF,
        BLANK
    }

    /**
     * One day's values: the amount shown as "+amount", the fill of the connector to its right, the
     * mark type and whether the day counts as signed.
     */
    class DayItem {
        private int amount;
        private FillState fill;
        private MarkType sign;
        private boolean signed;

        public int getAmount() {
            return amount;
        }

        public FillState getFill() {
            return fill;
        }

        public MarkType getSign() {
            return sign;
        }

        public boolean isSigned() {
            return signed;
        }
    }

    /**
     * All paints and both badge bitmaps are built here rather than in onDraw; the one-argument
     * constructor passes RECTANGLE.
     */
    public DailyView(Context context, Shape shape) {
        super(context);
        this.shape = shape;
        initPaints();
    }

    public DailyView(Context context) {
        this(context, Shape.RECTANGLE);
    }

    /**
     * Stroke widths follow three pixel-width bands: up to 720, above 720 up to 1080, and above
     * 1080; e.g. a 1080-wide screen gets 7px for the tick and cross paints and 15px for the
     * connector paints.
     */
    private void initPaints() {
        days = new ArrayList<DayItem>();

        int deceiveWidth = getScreenWidth();
        successBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_daily_success);
        failBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_daily_fail);

        // Shared by every circle; drawDayCircle overwrites its colour on each call, so this
        // starting blue survives only for a sign that matches none of its cases.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#2ea5de"));

        //白色的勾
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);
        if (deceiveWidth <= 720) {
            whitePaint.setStrokeWidth(5);
        } else if ((deceiveWidth > 720) && (deceiveWidth <= 1080)) {
            whitePaint.setStrokeWidth(7);
        } else {
            whitePaint.setStrokeWidth(9);
        }
        whitePaint.setColor(Color.WHITE);


        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.FILL);
        if (deceiveWidth <= 720) {
            redPaint.setStrokeWidth(5);
        } else if ((deceiveWidth > 720) && (deceiveWidth <= 1080)) {
            redPaint.setStrokeWidth(7);
        } else {
            redPaint.setStrokeWidth(9);
        }
        redPaint.setColor(Color.RED);

        //白色的横线
        whiteLinePaint = new Paint();
        whiteLinePaint.setAntiAlias(true);
        whiteLinePaint.setStyle(Paint.Style.FILL);
        if (deceiveWidth <= 720) {
            whiteLinePaint.setStrokeWidth(12);
        } else if ((deceiveWidth > 720) && (deceiveWidth <= 1080)) {
            whiteLinePaint.setStrokeWidth(15);
        } else {
            whiteLinePaint.setStrokeWidth(20);
        }
        whiteLinePaint.setColor(Color.WHITE);

        //画蓝色的横线
        bluePaint = new Paint();
        bluePaint.setAntiAlias(true);
        bluePaint.setStyle(Paint.Style.FILL);
        bluePaint.setColor(Color.parseColor("#2ea5de"));
        if (deceiveWidth <= 720) {
            bluePaint.setStrokeWidth(12);
        } else if ((deceiveWidth > 720) && (deceiveWidth <= 1080)) {
            bluePaint.setStrokeWidth(15);
        } else {
            bluePaint.setStrokeWidth(20);
        }

        //画黄色
        yellowPaint = new Paint();
        yellowPaint.setAntiAlias(true);
        yellowPaint.setStyle(Paint.Style.FILL);
        yellowPaint.setStrokeWidth(3);
        yellowPaint.setColor(Color.parseColor("#f1b500"));


        //画文字
        textPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG |
                Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dpToPx(getContext(), 13));
        textPaint.setStrokeWidth(dpToPx(getContext(), 1.7f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);

        //画图片
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapPaint.setTextAlign(Paint.Align.CENTER);

        //画标题
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(dpToPx(getContext(), 20));
        titlePaint.setStrokeWidth(dpToPx(getContext(), 2.6f));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setColor(Color.parseColor("#2ea5de"));
        titlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The width left after dayCount circles of 30dp and a 3dp margin on each side is split evenly
     * across the gaps; e.g. width 1000px, 7 days, density 2: circles take 420px and margins 12px,
     * so (1000 - 420 - 12) / 6 = 94px per gap. Skipping dayCount 1 avoids a division by zero.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        int circleWidth = dpToPx(getContext(), 15) * 2;//15代表circle的半径
        if (dayCount != 1) {
            lineWidth = (viewWidth - dayCount * circleWidth - dpToPx(getContext(), 3) * 2) / (dayCount - 1);
        }

        LogUtils.logDebug("daily", "circleWidth = " + circleWidth);
        LogUtils.logDebug("daily", "lineWidth = " + lineWidth);
        LogUtils.logDebug("daily", "view_screen = " + getWidth());
        LogUtils.logDebug("daily", "screen_screen = " + getScreenWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also keeps the badge code's days.get(0) from running on an empty row.
        if (dayCount < 1) {
            return;
        }
        int linePadding = dpToPx(getContext(), 3);//线条和圆环的公共坐标间隔
        int circleRadius = dpToPx(getContext(), 15);//半径，示例值15
        int circleWidth = circleRadius * 2;//直径示例值30
        int panelHeight = dpToPx(getContext(), 80);
        // Circles sit at the bottom of an 80dp panel: at density 2 the panel is 160px and the
        // diameter 60px, so circleHeight is 100px and the circle centres lie at y 130.
        int circleHeight = panelHeight - circleWidth;//离顶部的距离

        int circleLeft = circleRadius + linePadding;//第一个圆为起点
        int circleTop = circleHeight + circleRadius ;

        int lineLeft = circleWidth + linePadding;//线的起点是圆的右侧
        int lineTop = circleHeight + circleRadius;

        int tickPaddingX = dpToPx(getContext(), 12);//勾 X 的横坐标间隔
        // The tick points add raw pixel offsets (+5, +24, +16, +8) to dp-based values, so their
        // place inside the circle shifts with density; drawTick adjusts them again by screen
        // width.
        int tickLeft = circleRadius - tickPaddingX + 5 + linePadding;//勾起点
        int tickTop = circleHeight + circleRadius - tickPaddingX + 24;
        int tickcenterx = circleRadius + linePadding;//勾中点
        int tickcentery = circleHeight + circleRadius + 0 + 16;//勾中点
        int tickRight = circleRadius + tickPaddingX - 5 + linePadding;//勾右点
        int tickBottom = circleHeight + circleRadius - tickPaddingX + 8;

        int crossPadding = dpToPx(getContext(), 7);
        int crossPadding1 = dpToPx(getContext(), 6);

        // Cross endpoints are inset 7dp horizontally and 6dp vertically from the circle's bounding
        // box; one stroke runs top-left to bottom-right and the other top-right to bottom-left.
        int crossTopX = linePadding + crossPadding;
        int crossTopY = circleHeight + crossPadding1;

        int crossBottomeX = linePadding + circleWidth - crossPadding;
        int crossBottomY = circleHeight + circleWidth - crossPadding1;

        int crossMiddleX = linePadding + circleWidth - crossPadding;
        int corssMiddleY = circleHeight + crossPadding1;

        int crossCenterX2 = linePadding + crossPadding;
        int crossCenterY2 = circleHeight + circleWidth - crossPadding1;

        int digitCenterx = linePadding + circleRadius;
        // The baseline sits 7dp below the circle centre, so centred text drawn on it falls around
        // the middle of the circle.
        int digitCentery = circleHeight + circleRadius + dpToPx(getContext(), 7);

        // Each iteration draws with the coordinates left by the previous one and then advances
        // them, so day i is drawn i-1 steps of circleWidth + lineWidth right of the first.
        for (int i = 1; i <= dayCount; i++) {
            // Only the last day, when signed, gets the enlarged circle and an overlaid check or
            // uncheck image; that image is decoded again on every draw.
            if ((i == dayCount) && days.get(i - 1).isSigned()) {
                //已签到
                drawDayCircle(canvas, circleRadius, circleLeft, circleTop, fillPaint, lastSigned, days.get(i - 1).getSign());
                Bitmap img = null;
                if (days.get(i - 1).getSign() == MarkType.RIGHT) {
                    img = BitmapFactory.decodeResource(getResources(), R.drawable.daily_last_sign_check);
                } else {
                    img = BitmapFactory.decodeResource(getResources(), R.drawable.daily_last_sign_uncheck);
                }
                // The image side is the diameter plus half of 3dp, e.g. 60 + 6/2 = 63px at density
                // 2; it is centred on the circle and then raised by 2dp.
                int imgWidth = circleRadius * 2 + dpToPx(getContext(), 3) / 2;
                int imgHeight = imgWidth;
                int imgStartX = circleLeft - imgWidth / 2;
                int imgStartY = circleTop - imgHeight / 2;
                // extractThumbnail scales and centre-crops the decoded image to exactly imgWidth
                // by imgHeight.
                Bitmap tBitmap = ThumbnailUtils.extractThumbnail(img, imgWidth, imgHeight);
                Rect srcRect = new Rect(0, 0, tBitmap.getWidth(), tBitmap.getHeight());
                Rect desRect = new Rect(imgStartX, imgStartY - dpToPx(getContext(), 2), imgStartX + tBitmap.getWidth(),
                        imgStartY + tBitmap.getHeight() - dpToPx(getContext(), 2));
                drawBitmap(canvas, tBitmap, srcRect, desRect);
                LogUtils.logDebug("daily", "tBitmap.getwidth = " + tBitmap.getWidth());
                LogUtils.logDebug("daily", "tBitmap.getheight = " + tBitmap.getHeight());
            } else {
                drawDayCircle(canvas, circleRadius, circleLeft, circleTop, fillPaint, false, days.get(i - 1).getSign());
            }

            // Moving circleLeft here only affects the next day's circle, because the marks below
            // use their own coordinates.
            circleLeft = i * circleWidth + lineWidth * i + circleRadius + linePadding;
            // RIGHT draws a white tick, DIGIT and CURRENTSIGN the 1-based day number, FORK a red
            // cross; IMAGE adds nothing.
            if (days.get(i - 1).getSign() == MarkType.RIGHT) {
                drawTick(canvas, tickLeft, tickTop, tickcenterx, tickcentery, tickRight, tickBottom, whitePaint);
            } else if ((days.get(i - 1).getSign() == MarkType.DIGIT) || (days.get(i - 1).getSign() == MarkType.CURRENTSIGN)) {
                drawLabel(canvas, "" + i, digitCenterx, digitCentery, titlePaint);
            } else if (days.get(i - 1).getSign() == MarkType.FORK) {
                drawDoubleLine(canvas, crossTopX, crossTopY, crossBottomeX, crossBottomY, crossMiddleX, corssMiddleY, crossCenterX2, crossCenterY2, redPaint);
            }

            tickLeft = i * circleWidth + lineWidth * i + (circleRadius - tickPaddingX + 5) + linePadding;
            tickcenterx = i * circleWidth + lineWidth * i + circleRadius + linePadding;//勾X中点
            tickRight = i * circleWidth + lineWidth * i + (circleRadius + tickPaddingX - 5) + linePadding;//X点右边

            digitCenterx = linePadding + circleRadius + i * circleWidth + lineWidth * i;
            crossTopX = crossPadding + linePadding + i * circleWidth + lineWidth * i;

            crossBottomeX = linePadding + circleWidth - crossPadding + i * circleWidth + lineWidth * i;
            crossMiddleX = linePadding + circleWidth - crossPadding + i * circleWidth + lineWidth * i;
            crossCenterX2 = linePadding + crossPadding + i * circleWidth + lineWidth * i;

            // A connector follows every day except the last and takes its fill from the day on its
            // left; the one into the last day uses the signed split when lastSigned is set.
            if ((i == dayCount - 1) && lastSigned && (dayCount > 1)) {
                drawFillLine(canvas, lineLeft, lineTop, lineWidth, bluePaint, whiteLinePaint, lastSigned, days.get(i - 1).getFill());
            } else if ((i != dayCount) && (dayCount > 1)) {
                drawFillLine(canvas, lineLeft, lineTop, lineWidth, bluePaint, whiteLinePaint, false, days.get(i - 1).getFill());
            }
            // The next connector starts at the right edge of circle i+1; e.g. circleWidth 60,
            // lineWidth 94, linePadding 6: after i = 1 it starts at 120 + 94 + 6 = 220, which is
            // that circle's right edge (6 + 60 + 94 + 60).
            lineLeft = circleWidth * (i + 1) + lineWidth * i + linePadding;
        }

        int markStartX = 2;
        int markOtherPadding = circleRadius + linePadding - 2;
        int markWidth = circleWidth + linePadding * 2;
        // The badge is the diameter plus both margins wide and a fifth taller, e.g. 60 + 12 = 72px
        // wide and 72 + 14 = 86px high at density 2.
        int markHeight = markWidth + markWidth / 5;

        // The badge is placed above the circles with a 7dp gap, e.g. 160 - 60 - 72 - 10 - 4 = 14px
        // at density 2.
        int markRectY = panelHeight - circleWidth - markWidth - dpToPx(getContext(), 5) - dpToPx(getContext(), 2);

        //标星或者矩形
        if (shape == Shape.CIRCLE) {
            Bitmap markarcBitmap = null;

            // Badges are chosen one day ahead: the bitmap drawn in iteration i was picked in the
            // previous pass from the mark at index i-1, success for RIGHT or CURRENTSIGN and fail
            // otherwise.
            if (days.get(0).getSign() == MarkType.RIGHT || days.get(0).getSign() == MarkType.CURRENTSIGN) {
                markarcBitmap = ThumbnailUtils.extractThumbnail(successBitmap, markWidth, markHeight);
            } else {
                markarcBitmap = ThumbnailUtils.extractThumbnail(failBitmap, markWidth, markHeight);
            }

            Rect markSource = new Rect(0, 0, markarcBitmap.getWidth(), markarcBitmap.getHeight());
            Rect markDest = new Rect(markStartX, markRectY, markStartX + markarcBitmap.getWidth(), markRectY + markarcBitmap.getHeight());

            for (int i = 1; i <= dayCount; i++) {
                drawBitmap(canvas, markarcBitmap, markSource, markDest);
                if (i >= dayCount) {
                    markarcBitmap = ThumbnailUtils.extractThumbnail(failBitmap, markWidth, markHeight);
                } else {
                    if (days.get(i).getSign() == MarkType.RIGHT || days.get(i).getSign() == MarkType.CURRENTSIGN) {
                        markarcBitmap = ThumbnailUtils.extractThumbnail(successBitmap, markWidth, markHeight);
                    } else {
                        markarcBitmap = ThumbnailUtils.extractThumbnail(failBitmap, markWidth, markHeight);
                    }
                }

                // The next badge's left edge moves by circleWidth + lineWidth per day, measured
                // from 0 rather than from the 2px start.
                int left = i * circleWidth + lineWidth * i;
                markDest.set(left, markRectY, left + markarcBitmap.getWidth(), markRectY + markarcBitmap.getHeight());
            }
        } else {
            // The six points outline a band about one diameter wide, from circleHeight -
            // markOtherPadding - 5dp down to circleHeight - 5dp, whose bottom edge drops to a
            // point 4dp lower across its middle third.
            int markPentagonStartX1 = 2;
            int markPentagonStartX2 = 2 + markOtherPadding*2;
            int markPentagonStartY = circleHeight - markOtherPadding - dpToPx(getContext(), 5);

            int markPentagonX2 = 2 + markOtherPadding*2;
            int markPentagonY2 = circleHeight - dpToPx(getContext(), 5);

            int markPentagonX3 = 2 + markOtherPadding*2 - (markOtherPadding*2) / 3;
            int markPentagonY3 = circleHeight - dpToPx(getContext(), 5);

            int markPentagonX4 = 2 + markOtherPadding*2 - markOtherPadding;
            int markPentagonY4 = circleHeight - dpToPx(getContext(), 1);

            int markPentagonX5 = 2 + (markOtherPadding*2) / 3;
            int markPentagonY5 = circleHeight - dpToPx(getContext(), 5);

            int markPentagonX6 = 2;
            int markPentagonY6 = circleHeight - dpToPx(getContext(), 5);

            for (int i = 1; i <= dayCount; i++) {
                // Gold when the day's mark is RIGHT or CURRENTSIGN, or when the only day is
                // signed, and grey otherwise; yellowPaint keeps the last colour set here.
                if (days.get(i - 1).getSign() == MarkType.RIGHT || (days.get(i - 1).getSign() == MarkType.CURRENTSIGN) || ((days.get(i - 1).isSigned()) && (dayCount == 1))) {
                    yellowPaint.setColor(Color.parseColor("#f1b500"));
                } else {
                    yellowPaint.setColor(Color.GRAY);
                }
                drawPolygon(canvas, markPentagonStartX1, markPentagonStartY, markPentagonStartX2, markPentagonStartY,
                        markPentagonX2, markPentagonY2, markPentagonX3, markPentagonY3,
                        markPentagonX4, markPentagonY4, markPentagonX5, markPentagonY5,
                        markPentagonX6, markPentagonY6);

                markPentagonStartX1 = 2 + i*circleWidth + lineWidth*i ;
                markPentagonStartX2 = 2 + markOtherPadding*2 +  i*circleWidth + lineWidth*i;

                markPentagonX2 = 2 + markOtherPadding*2 +  i*circleWidth + lineWidth*i;
                markPentagonX3 = 2 + markOtherPadding*2 -  (markOtherPadding*2) / 3 + i*circleWidth + lineWidth*i;

                markPentagonX4 = 2 + markOtherPadding*2 - markOtherPadding + i * circleWidth + lineWidth * i;
                markPentagonX5 = 2 + (markOtherPadding*2) / 3 + i*circleWidth + lineWidth*i;
                markPentagonX6 = 2 + i*circleWidth + lineWidth*i;
            }
        }
        //标签数字
        int textHeight = (int) (textPaint.descent() - textPaint.ascent());
        // RECTANGLE labels are placed inside the polygon band, and CIRCLE labels at 7/12 of the
        // badge height measured from the badge top used above.
        int textBaseY = circleHeight - markOtherPadding * 2 / 3 + textHeight / 4;
        int textBaseY1 = panelHeight - circleWidth - markWidth - dpToPx(getContext(), 5) - dpToPx(getContext(), 2) + markHeight * 7 / 12;
        textPaint.setTextSize(dpToPx(getContext(), 15));


        // Labels are centred on each circle's x through Align.CENTER and step by circleWidth +
        // lineWidth like the circles.
        int textStartX = circleRadius + linePadding;
        for (int i = 1; i <= dayCount; i++) {
            if (shape == Shape.CIRCLE) {
                drawLabel(canvas, "+" + days.get(i - 1).getAmount(), textStartX, textBaseY1, textPaint);
                textStartX = i * circleWidth + circleRadius + linePadding + lineWidth * i;
            } else {
                drawLabel(canvas, "+" + days.get(i - 1).getAmount(), textStartX, textBaseY, textPaint);
                textStartX = i * circleWidth + circleRadius + linePadding + lineWidth * i;
            }
        }
    }

    /**
     * Sets bgPaint to blue for RIGHT, white for DIGIT, FORK and IMAGE, and #FFCC66 for
     * CURRENTSIGN, with grey overriding any of these when disabled; signed adds half of 3dp to the
     * radius, using integer division, e.g. 6/2 = 3px at density 2.
     */
    private void drawDayCircle(Canvas canvas, int radius, int startX, int startY, Paint bgPaint, boolean signed, MarkType sign) {
        if (sign == MarkType.RIGHT) {
            bgPaint.setColor(Color.parseColor("#2ea5de"));
        } else if (sign == MarkType.DIGIT) {
            bgPaint.setColor(Color.WHITE);
        } else if (sign == MarkType.FORK) {
            bgPaint.setColor(Color.WHITE);
        } else if (sign == MarkType.IMAGE) {
            bgPaint.setColor(Color.WHITE);
        }else if(sign == MarkType.CURRENTSIGN){
            bgPaint.setColor(Color.parseColor("#FFCC66"));
        }
        if (disabled) {
            bgPaint.setColor(Color.parseColor("#cfcfcf"));
        }
        if (signed) {
            canvas.drawCircle(startX, startY, (dpToPx(getContext(), 3) / 2) + radius, bgPaint);
        } else {
            canvas.drawCircle(startX, startY, radius, bgPaint);
        }
    }

    /**
     * Draws the connector as two touching strokes at height startY, reaching 1dp left and 2dp
     * right so they meet the circles. With signed the split and end move left, e.g. lineWidth 94,
     * density 2: split at (94 - 6 + 3) / 2 = 45 and end at 91 + 4 = 95, instead of 47 and 98.
     */
    private void drawFillLine(Canvas canvas, int startX, int startY, int lineWidth, Paint lineAPaint, Paint lineBpaint, boolean signed, FillState state) {

        if (state == FillState.BLANK) {
            if (disabled) {
                lineAPaint.setColor(Color.parseColor("#cfcfcf"));
                lineBpaint.setColor(Color.parseColor("#cfcfcf"));
            } else {
                lineAPaint.setColor(Color.WHITE);
                lineBpaint.setColor(Color.WHITE);
            }
        } else if (state == FillState.FULL) {
            lineAPaint.setColor(Color.parseColor("#2ea5de"));
            lineBpaint.setColor(Color.parseColor("#2ea5de"));
        } else if (state == FillState.HALF) {
            if (disabled) {
                lineAPaint.setColor(Color.parseColor("#2ea5de"));
                lineBpaint.setColor(Color.parseColor("#cfcfcf"));
            } else {
                lineAPaint.setColor(Color.parseColor("#2ea5de"));
                lineBpaint.setColor(Color.WHITE);
            }
        }

        int xMiddlePoint = startX + lineWidth / 2;
        if (signed) {
            canvas.drawLine(startX - dpToPx(getContext(), 1), startY, ((lineWidth - dpToPx(getContext(), 3) + 3) / 2) + startX, startY, lineAPaint);
            canvas.drawLine(((lineWidth - dpToPx(getContext(), 3) + 3) / 2) + startX, startY, (lineWidth - dpToPx(getContext(), 3) + 3) + startX + dpToPx(getContext(), 2), startY, lineBpaint);
        } else {
            canvas.drawLine(startX - dpToPx(getContext(), 1), startY, lineWidth / 2 + startX, startY, lineAPaint);
            canvas.drawLine(xMiddlePoint, startY, (lineWidth / 2) + xMiddlePoint + dpToPx(getContext(), 2),
                    startY, lineBpaint);
        }
    }

    private void drawLabel(Canvas canvas, String label, int witdh, int height, Paint textPaint) {
        canvas.drawText(label, witdh, height, textPaint);
        return;
    }

    /**
     * Shifts the tick points by screen width (exactly 1080, above 1080, below 600; other widths
     * are unchanged), then draws two strokes that meet at the midpoint. The second starts 3 to 5px
     * left of that point, so the strokes overlap at the joint.
     */
    private void drawTick(Canvas canvas, int startX, int startY, int midX, int midY, int endX, int endY, Paint tickPaint) {

        int deceiveWidth = getScreenWidth();
        if (deceiveWidth == 1080) {
            startX = startX + dpToPx(getContext(), 2);
            startY = startY + dpToPx(getContext(), 3);
            midY = midY + dpToPx(getContext(), 2);
            endY = endY + dpToPx(getContext(), 2);
        } else if (deceiveWidth > 1080) {
            startX = startX + dpToPx(getContext(), 2);
            startY = startY + dpToPx(getContext(), 5);
            midY = midY + dpToPx(getContext(), 4);
            endY = endY + dpToPx(getContext(), 4);
        } else if (deceiveWidth < 600) {
            startX = startX - dpToPx(getContext(), 2);
            startY = startY - dpToPx(getContext(), 3);
            midY = midY - dpToPx(getContext(), 2);
            endY = endY - dpToPx(getContext(), 2);
        }

        if (disabled) {
            tickPaint.setColor(Color.parseColor("#2ea5de"));
        } else {
            tickPaint.setColor(Color.WHITE);
        }
        canvas.drawLine(startX, startY, midX, midY, tickPaint);
        if (deceiveWidth > 1080) {
            canvas.drawLine(midX - 5, midY, endX, endY, tickPaint);
        } else if (deceiveWidth == 1080) {
            canvas.drawLine(midX - 4, midY, endX, endY, tickPaint);
        } else if (deceiveWidth < 720) {
            canvas.drawLine(midX - 3, midY, endX, endY, tickPaint);
        } else {
            canvas.drawLine(midX - 3, midY, endX, endY, tickPaint);
        }
        return;
    }

    private void drawBitmap(Canvas canvas, Bitmap bitmap, Rect src, Rect rect) {
        canvas.drawBitmap(bitmap, src, rect, bitmapPaint);
        return;
    }

    /**
     * Draws the two cross strokes separately with the given paint, first left-top to left-bottom,
     * then right-top to right-bottom.
     */
    private void drawDoubleLine(Canvas canvas, int leftTopX, int leftTopY, int leftBottomX, int leftBottomY, int rightTopX, int rightTopY, int rightBottomX, int rightBottomY, Paint redPaint) {
        canvas.drawLine(leftTopX, leftTopY, leftBottomX, leftBottomY, redPaint);
        canvas.drawLine(rightTopX, rightTopY, rightBottomX, rightBottomY, redPaint);
        return;
    }

    /**
     * Fills the closed six-point path with yellowPaint, whose colour onDraw sets before each call.
     */
    private void drawPolygon(Canvas canvas, int startX1, int startX1Y, int startX2, int startX2Y, int two, int twoY, int three, int threeY, int four, int fourY, int five, int fiveY, int six, int sixY) {

        Path path1 = new Path();
        path1.moveTo(startX1, startX1Y);
        path1.lineTo(startX2, startX2Y);
        path1.lineTo(two, twoY);
        path1.lineTo(three, threeY);
        path1.lineTo(four, fourY);
        path1.lineTo(five, fiveY);
        path1.lineTo(six, sixY);
        path1.close();
        canvas.drawPath(path1, yellowPaint);
    }

    /**
     * This is the display's pixel width, not the view's, and it picks the stroke-width and
     * tick-offset bands.
     */
    private int getScreenWidth() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
