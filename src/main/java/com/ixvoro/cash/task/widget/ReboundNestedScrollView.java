/*
 * Nested scroll view that lets its single child be dragged past the top or bottom edge and springs
 * it back on release. On touch down it records whether the scroll is at either end. Moves from
 * such an end shift the child's layout by half the finger travel. On release it animates the child
 * back to the rectangle saved in onLayout. Every event is still passed on to the normal scroll
 * handling.
 */
package com.ixvoro.cash.task.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class ReboundNestedScrollView extends NestedScrollView {

	private View childView;
	private float touchDownY;
	private Rect originalRect = new Rect();
	private boolean isAtTop = false;
	private boolean isAtBottom = false;
	private boolean hasMoved = false;

	public ReboundNestedScrollView(Context context) {
		super(context);
	}

	public ReboundNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Only the first child is tracked; with no child, every touch goes straight to the default
		// handling.
		if (getChildCount() > 0) {
			childView = getChildAt(0);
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
				// Animate the child back to its laid-out position after an over-scroll.
				if (hasMoved) {
					TranslateAnimation animation = new TranslateAnimation(0, 0,
							childView.getTop(), originalRect.top);
					animation.setDuration(500);
					childView.startAnimation(animation);
					childView.layout(originalRect.left, originalRect.top,
							originalRect.right, originalRect.bottom);

					isAtTop = false;
					isAtBottom = false;
					hasMoved = false;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (isAtTop || isAtBottom) {
					int dy = (int) (ev.getY() - touchDownY);
					// Dragging down from the top or up from the bottom stretches the child; when
					// the content fits entirely, both flags hold and either direction moves it.
					boolean doMove = (isAtTop && dy > 0)
							|| (isAtBottom && dy < 0) || (isAtBottom && isAtTop);
					if (doMove) {
						// Halves the finger travel for resistance: a 100 px drag moves the child
						// 50 px.
						int offset = (int) (dy * .5f);
						childView.layout(originalRect.left, originalRect.top
								+ offset, originalRect.right, originalRect.bottom
								+ offset);

						hasMoved = true;
					}
				} else {
					// Not yet at an end, so the start point is rebased and the stretch counts from
					// where the edge is first reached.
					touchDownY = ev.getY();
					isAtTop = isAtTop();
					isAtBottom = isAtBottom();
				}
				break;
			}
			return super.dispatchTouchEvent(ev);
		}
	}

	private boolean isAtTop() {
		return getScrollY() == 0
				|| childView.getHeight() < getHeight() + getScrollY();
	}

	private boolean isAtBottom() {
		return childView.getHeight() <= getHeight() + getScrollY();
	}
}
