/*
 * Draws a row of daily sign-in markers joined by a line, each with a coin label beneath it.
 * setData turns each bean into a SignItem and picks its icon from the bean's status and position,
 * then requests a redraw. onDraw spaces the items evenly across the screen width and uses the
 * success icon's size for every slot. Nothing is drawn until data with at least one entry arrives.
 */
package com.ixvoro.cash.task.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.wall.bean.ReconnectSignBean;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class ReconnectSignView extends View {

	/**
	 * Rebuilt by each setData call; onDraw reads its first signCount entries.
	 */
	private List<SignItem> signs;
	private Bitmap successBitmap;
	private Bitmap failBitmap;
	private Bitmap giftBitmap;
	private Bitmap bgBitmap;

	private Paint bitmapPaint;
	private Paint dayPaint;
	private Paint linePaint;
	private Paint textPaint;

	/**
	 * Number of items to draw. It keeps its last value when setData gets null or an empty list, so
	 * the old row stays on screen.
	 */
	private int signCount = 0;

	public enum CircleType {
		SUCCESS, DEFAULT, GIFT, FAIL
	}

	public ReconnectSignView(Context context) {
		this(context, null);
	}

	public ReconnectSignView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ReconnectSignView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	private void initPaints() {
		signs = new ArrayList<>();

		// All four icons are decoded once per view, and layout assumes they all share the success
		// icon's size.
		successBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_daily_success);
		failBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_daily_fail);
		bgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_daily_bg);
		giftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_daily_gift);

		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStyle(Paint.Style.FILL);
		// The stroke width sets how thick drawLine renders the connector.
		linePaint.setStrokeWidth(dp2px(getContext(), 2f));
		linePaint.setColor(getResources().getColor(R.color.daily_line_color));

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.FAKE_BOLD_TEXT_FLAG);
		textPaint.setTextSize(dp2px(getContext(), 13));
		textPaint.setStrokeWidth(dp2px(getContext(), 1.7f));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(getResources().getColor(R.color.daily_success_text_color));
		textPaint.setStyle(Paint.Style.FILL);

		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		bitmapPaint.setTextAlign(Paint.Align.CENTER);

		dayPaint = new Paint();
		dayPaint.setAntiAlias(true);
		dayPaint.setTextSize(dp2px(getContext(), 20f));
		dayPaint.setStrokeWidth(dp2px(getContext(), 2.6f));
		dayPaint.setTextAlign(Paint.Align.CENTER);
		dayPaint.setColor(getResources().getColor(R.color.daily_days_color));
		dayPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (signCount < 1) {
			return;
		}
		// 42 dp margin on each side, and 21 dp from the top of the view to the icons.
		int offsetX = dp2px(getContext(), 42f);
		int offsetY = dp2px(getContext(), 21f);
		int lineOffsetY = dp2px(getContext(), 10f);
		int itemHeight = successBitmap.getHeight();
		int itemWidth = successBitmap.getWidth();
		int daysOffsetY = dp2px(getContext(), 4f);
		// Gap between items so that they spread evenly over the screen width.
		float offsetDX = (getScreenWidth() - offsetX * 2 - signCount * itemWidth) / signCount;
		// The connector runs from the centre of the first icon to the centre of the last, 10 dp
		// above the icons' bottom. For example, a 1080 px screen with a 126 px margin and 7 icons
		// 90 px wide gives a gap of (1080 - 252 - 630) / 7 = 28, so item i starts at 126 + 118 i.
		canvas.drawLine(offsetX + itemWidth / 2, offsetY + itemHeight - lineOffsetY, offsetX
				+ (itemWidth + offsetDX) * (signCount - 1) + itemWidth / 2, offsetY + itemHeight - lineOffsetY,
				linePaint);
		for (int i = 0; i < signCount; i++) {
			// GIFT, SUCCESS and FAIL draw only their icon. DEFAULT draws the plain background with
			// the day number centred on it, its baseline 4 dp below the icon's middle.
			if (signs.get(i).getCircleType() == CircleType.GIFT) {
				canvas.drawBitmap(giftBitmap, offsetX + (itemWidth + offsetDX) * i, offsetY, bitmapPaint);
			} else if (signs.get(i).getCircleType() == CircleType.DEFAULT) {
				canvas.drawBitmap(bgBitmap, offsetX + (itemWidth + offsetDX) * i, offsetY, bitmapPaint);
				canvas.drawText(String.valueOf(signs.get(i).getDay()), offsetX + (itemWidth + offsetDX) * i
						+ itemWidth / 2, offsetY + itemHeight / 2 + daysOffsetY, dayPaint);
			} else if (signs.get(i).getCircleType() == CircleType.SUCCESS) {
				canvas.drawBitmap(successBitmap, offsetX + (itemWidth + offsetDX) * i, offsetY, bitmapPaint);
			} else if (signs.get(i).getCircleType() == CircleType.FAIL) {
				canvas.drawBitmap(failBitmap, offsetX + (itemWidth + offsetDX) * i, offsetY, bitmapPaint);
			}
			// Every item gets a coin label, with its baseline half an icon height below the icon.
			canvas.drawText("+" + signs.get(i).getCoins(), offsetX + (itemWidth + offsetDX) * i + itemWidth / 2,
					offsetY + (itemHeight) + itemHeight / 2, textPaint);
		}
	}

	public void setData(List<ReconnectSignBean> data) {
		if (data == null || data.size() == 0) {
			return;
		}
		if(signs==null){
			signs=new ArrayList<>();
		}
		if (signs.size() > 0) {
			signs.clear();
		}
		// Set before filling so that it matches the size of the list built below.
		signCount = data.size();
		for (int i = 0; i < signCount; i++) {
			SignItem signItem = new SignItem();
			signItem.setDay(data.get(i).getDay());
			signItem.setCoins(data.get(i).getAmount());
			int status = data.get(i).getStatus();
			// The last day shows a gift until it has been signed.
			if (i==signCount-1){
				if (status==1){
					signItem.setCircleType(CircleType.SUCCESS);
				}else {
					signItem.setCircleType(CircleType.GIFT);
				}
			} else{
				// Status 0 gives FAIL, 1 SUCCESS, and 2 and 3 both DEFAULT. Any other status
				// leaves the type null, and onDraw then draws only the coin label.
				if (status==0){
					signItem.setCircleType(CircleType.FAIL);
				}else if(status==1){
					signItem.setCircleType(CircleType.SUCCESS);
				}else if(status==2){
					signItem.setCircleType(CircleType.DEFAULT);
				}else if(status==3){
					signItem.setCircleType(CircleType.DEFAULT);
				}
			}
			signs.add(signItem);
		}
		LogUtils.logInfo("xha",signs.toString());
		// Only triggers a redraw; new data does not change the view's measured size.
		invalidate();
	}

	/**
	 * Spacing uses the full display width rather than this view's width, so the row assumes the
	 * view spans the screen.
	 */
	private int getScreenWidth() {
		return getContext().getResources().getDisplayMetrics().widthPixels;
	}

	public static int dp2px(Context context, float dpVal) {
		// Rounds to the nearest pixel: at density 2.625, 42 dp is 110.25 + 0.5, truncated to 110.
		return (int) (context.getResources().getDisplayMetrics().density * dpVal + 0.5f);
	}

	/**
	 * Per-day drawing state built only by setData; toString feeds the log line there.
	 */
	class SignItem {
		private int day;
		private int coins;
		private CircleType circleType;

		public SignItem(){

		}

		public int getDay() {
			return day;
		}

		public void setDay(int day) {
			this.day = day;
		}

		public int getCoins() {
			return coins;
		}

		public void setCoins(int coins) {
			this.coins = coins;
		}


		public CircleType getCircleType() {
			return circleType;
		}

		public void setCircleType(CircleType circleType) {
			this.circleType = circleType;
		}

		@Override
		public String toString() {
			return "Reconnect{" +
					"day=" + day +
					", mCoins=" + coins +
					", mCircleType=" + circleType +
					'}';
		}
	}
}
