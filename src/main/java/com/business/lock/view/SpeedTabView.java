package com.business.lock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The three charging stages (speed below 80%, continuous up to 99%, trickle at 100%) as three
 * dots; the current stage blinks every half second until release().
 */
public class SpeedTabView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int tab = -1;
	private boolean blinkOn = true;
	private final Runnable blink = new Runnable() {
		@Override
		public void run() {
			blinkOn = !blinkOn;
			invalidate();
			postDelayed(this, 500L);
		}
	};

	public SpeedTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChangeTab(int percent) {
		int newTab = percent < 80 ? 0 : percent < 100 ? 1 : 2;
		if (newTab != tab) {
			tab = newTab;
			removeCallbacks(blink);
			postDelayed(blink, 500L);
			invalidate();
		}
	}

	public void release() {
		removeCallbacks(blink);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float step = getWidth() / 3f, r = Math.min(step, getHeight()) / 4f;
		for (int i = 0; i < 3; i++) {
			paint.setColor(i < tab || (i == tab && blinkOn) ? 0xff58d68d : 0x66ffffff);
			canvas.drawCircle(step * i + step / 2, getHeight() / 2f, r, paint);
		}
	}
}
