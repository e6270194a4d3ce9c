/*
 * Nested scroll view that stretches its single child past either edge, then either springs it back
 * or swipes it away. Touch down records whether the scroll is at an end, and moves from there
 * shift the child's layout by half the finger travel. On release, a child pulled down more than a
 * sixth of the screen height slides off the bottom and then fires the close callback. Any smaller
 * stretch animates back to the rectangle saved in onLayout. Vertical moves beyond the touch slop
 * are intercepted from children, and scroll offsets go to an optional listener.
 */
package com.ixvoro.cash.task.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.ixvoro.cash.util.AppUtils;

public class ReboundScrollView2 extends NestedScrollView {

	private View childView;
	private float touchDownY;
	private int rawDownX;
	private int rawDownY;
	private Rect originalRect = new Rect();
	private boolean isAtTop = false;
	private boolean isAtBottom = false;
	private boolean hasMoved = false;
	/**
	 * Full screen height, used both for the close threshold of one sixth and as the slide-out
	 * target.
	 */
	private int screenHeight;
	/**
	 * Minimum vertical travel in pixels before onInterceptTouchEvent takes the gesture from the
	 * children.
	 */
	private int touchSlop;
	private CloseCallback closeCallback;
	private ScrollListener scrollListener;

	public ReboundScrollView2(Context context) {
		super(context);
		screenHeight = AppUtils.getScreenHeight(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ReboundScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenHeight = AppUtils.getScreenHeight(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			childView = getChildAt(0);
		}
	}

	public void setCloseCallBack(CloseCallback closeCallback) {
		this.closeCallback = closeCallback;
	}

	public void setOnScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			// Passes only the new vertical offset; the horizontal one is dropped.
			scrollListener.onScrolled(t);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (childView != null) {
			originalRect.set(childView.getLeft(), childView.getTop(),
					childView.getRight(), childView.getBottom());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (childView == null) {
			return super.dispatchTouchEvent(ev);
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				isAtTop = isAtTop();
				isAtBottom = isAtBottom();
				touchDownY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				if (hasMoved) {
					// Dragged down past a sixth of the screen: slide out and close.
					if (childView.getTop() > screenHeight / 6) {
						// Worked case: on a screen 1800 px tall the threshold is 300, so a child
						// top of 400 qualifies, and the animation runs from 80 to 1800.
						TranslateAnimation animation = new TranslateAnimation(
								0, 0, childView.getTop()-320, screenHeight);
						animation.setDuration(400);
						animation.setInterpolator(new AccelerateInterpolator());
						animation.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								// Hides the child before notifying; without a callback the view
								// just stays empty.
								childView.setVisibility(View.GONE);
								if (closeCallback != null) {
									closeCallback.onClose();
								}
							}
						});
						childView.startAnimation(animation);
						// Moves the child's real layout below the screen as well, so it stays off
						// screen once the animation ends.
						childView.layout(originalRect.left, childView.getTop(),
								originalRect.right, screenHeight
										+ childView.getHeight());
					} else {
						TranslateAnimation animation = new TranslateAnimation(
								0, 0, childView.getTop(), originalRect.top);
						animation.setDuration(200);
						childView.startAnimation(animation);
						childView.layout(originalRect.left, originalRect.top,
								originalRect.right, originalRect.bottom);
					}

					// State is reset only after a stretch; a release without one leaves the flags
					// as touch down set them.
					isAtTop = false;
					isAtBottom = false;
					hasMoved = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (isAtTop || isAtBottom) {
					int dy = (int) (ev.getY() - touchDownY);
					// Same rules as the plain rebound view: down from the top, up from the bottom,
					// or either way when the content fits; a 100 px drag moves the child 50 px.
					boolean doMove = (isAtTop && dy > 0)
							|| (isAtBottom && dy < 0) || (isAtBottom && isAtTop);
					if (doMove) {
						int offset = (int) (dy * .5f);
						childView.layout(originalRect.left, originalRect.top
								+ offset, originalRect.right, originalRect.bottom
								+ offset);

						hasMoved = true;
					}
				} else {
					touchDownY = ev.getY();
					isAtTop = isAtTop();
					isAtBottom = isAtBottom();
				}
				break;
			}
			return super.dispatchTouchEvent(ev);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			rawDownX = (int) ev.getRawX();
			rawDownY = (int) ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int moveY = (int) ev.getRawY();
			// Claims the gesture from the children once vertical travel since touch down exceeds
			// the slop, for example 30 px against a slop of 24.
			if (Math.abs(moveY - rawDownY) > touchSlop) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * True when scrolled to 0 or when the child is shorter than the visible height plus the
	 * scroll, so short content counts as being at both ends.
	 */
	private boolean isAtTop() {
		return getScrollY() == 0
				|| childView.getHeight() < getHeight() + getScrollY();
	}

	private boolean isAtBottom() {
		return childView.getHeight() <= getHeight() + getScrollY();
	}

	/**
	 * Called after the swipe-away animation ends and the child is hidden.
	 */
	interface CloseCallback {
		void onClose();
	}

	interface ScrollListener {
		void onScrolled(int scrolledY);
	}
}
