/*
 * Frame layout whose children can be dragged sideways to unlock. A ViewDragHelper receives
 * intercepted and direct touch events and reports to DragCallback. The callback clamps movement,
 * tracks whether a tenth of the width has been passed, and on release settles the child to the
 * right edge or back to x = 0. computeScroll drives each settle animation frame by frame. When a
 * rightward settle finishes, the registered listener's onUnlock is called once.
 */
package com.business.lock.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.business.lock.common.LockAdConfig2;

//自定义解锁layout
public class ChargeLayout extends FrameLayout{
	private ViewDragHelper dragHelper;
	private ChargeLayoutListener listener;
	/**
	 * Set by settleToUnlock, cleared by settleToStart, and cleared again just before onUnlock is
	 * called, so each finished unlock settle yields a single callback.
	 */
	private boolean unlocked;
	/**
	 * 1 consults the charge-lock mode and 2 the screen-lock mode in getViewHorizontalDragRange;
	 * any other value uses the child's width.
	 */
	private int lockType = 1;
	/**
	 * Recomputed on every position change and read only when the finger is released.
	 */
	private boolean canUnlock;

	public ChargeLayout(Context context) {
		this(context, null);
	}

	public ChargeLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ChargeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDragHelper();
	}
	
	private void initDragHelper() {
		dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
	}

	public void settleToUnlock(){
		unlocked = true;
		// Moving the child's left edge to the measured width slides it fully past the right edge;
		// invalidate starts the computeScroll loop that animates it.
		dragHelper.settleCapturedViewAt(getMeasuredWidth(), 0);
		invalidate();
	}
	
	public void settleToStart(){
		unlocked = false;
		dragHelper.settleCapturedViewAt(0, 0);
		invalidate();
	}
	
	//移动到指定位置后,完成回调
	@Override
	public void computeScroll() {
		// continueSettling advances one frame and returns true while motion remains; the unlocked
		// flag is checked only after it returns false.
		if (dragHelper.continueSettling(true)) {
			invalidate();
		} else if (listener != null && unlocked) {
			unlocked = false;
			listener.onUnlock();
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean shouldIntercept = false;
		try{
			final int action = MotionEventCompat.getActionMasked(ev);
			// Up and cancel end any drag in progress without intercepting; for other actions the
			// helper decides, for example once a drag starts.
			if(action == MotionEvent.ACTION_CANCEL || 
			   action == MotionEvent.ACTION_UP){
				dragHelper.cancel();
			}else{
				shouldIntercept = dragHelper.shouldInterceptTouchEvent(ev);
			}
		}catch(Throwable e){
			e.printStackTrace();
		}
		return shouldIntercept;
	}
	
	//拖动的处理
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try{
			dragHelper.processTouchEvent(event);
		}catch(Throwable e){
			e.printStackTrace();
		}
		// Always consuming keeps the remaining moves and the release flowing to the helper.
		return true;
	}

	public void setLockType(int type) {
		this.lockType = type;
	}
	
	class DragCallback extends ViewDragHelper.Callback {
		@Override
		public boolean tryCaptureView(View view, int arg1) {
			return true;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// A proposed left edge that would move below 0 is pinned to 0; otherwise it passes
			// through, so rightward drags are not capped here.
			if (left + dx < 0) {
				return 0;
			}
			return left;
		}
		
		//设置拖动范围
		@Override
		public int getViewHorizontalDragRange(View child) {
			// 1. If enabled, just use super's implementation
			if(lockType == 1){
				if(LockAdConfig2.getChargeLockMode() == 2){
					return super.getViewHorizontalDragRange(child);
			    }
			}else if(lockType == 2){
				if(LockAdConfig2.getScreenLockMode() == 2){
					return super.getViewHorizontalDragRange(child);
				}
			}

			// 2. If not, just return the width
			return child.getWidth();
		}
		
		//拖动时不断调用，计算手指解锁百分比
		@Override
		public void onViewPositionChanged(View changedView, int left, int top,	int dx, int dy) {
			super.onViewPositionChanged(changedView, left, top, dx, dy);

			// For example, on a 1080 px wide layout the child's left edge must pass 108 px.
			canUnlock = (left > ChargeLayout.this.getWidth() / 10);
		}
		
		//手指松开后调用,若向右滑动且拖动超过宽度的1/10则移动到最右方，否则回退到开始状态
		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			//移动到解锁位置或解锁起始位置
			if (xvel > 0 && canUnlock) {
				settleToUnlock();
			} else {
				settleToStart();
			}
		}
	}
	
	public void setOnChargeLayoutListener(ChargeLayoutListener listener){
		this.listener = listener;
	}
	
	public static interface ChargeLayoutListener{
		public void onUnlock();
	}
}
