/*
 * Vertical container for one reconnect row. setData binds the bean to an internal
 * ReconnectAppInfoItemView and makes it this view's only child, and listener calls are passed
 * straight to that child.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ixvoro.cash.wall.bean.CountTimeBean;
import com.ixvoro.cash.wall.bean.ReconnectBean;
import com.game.slots.R;

public class ReconnectItemView extends LinearLayout {
	private Context context;
	private ReconnectAppInfoItemView appInfoView;
	private TimelineItemView timelineView;
	public ReconnectItemView(Context context) {
		super(context);
		this.context = context;
		setOrientation(VERTICAL);
		// SDK_INT above 15 means API 16 or later, where setBackground exists; older versions use
		// setBackgroundDrawable. The XML constructor below sets no background.
		if (Build.VERSION.SDK_INT > 15) {
			setBackground(getResources().getDrawable(
					R.drawable.reconnect_app_item_layout_bg));
		} else {
			setBackgroundDrawable(getResources().getDrawable(
					R.drawable.reconnect_app_item_layout_bg));
		}

		initViews();
	}
	

	public ReconnectItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(VERTICAL);
		initViews();
	}
	

	private void initViews(){
		appInfoView = new ReconnectAppInfoItemView(context);
		timelineView = new TimelineItemView(context);
	}
	
	public void setData(ReconnectBean data,CountTimeBean countTime){
		// Nothing is bound or added unless both the bean and countTime are non-null.
		if(data != null && countTime != null){
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams appInfoLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			appInfoLayoutParams.gravity = Gravity.CENTER;

			appInfoView.setAppData(data,countTime);
			// Clearing children before adding keeps appInfoView from being added twice, which
			// would throw since it would already have this view as its parent.
			if (getChildCount() > 0) {
				removeAllViews();
			}
			addView(appInfoView,layoutParams);
		}
	}
	
	public void setReconnectAppInfoListener(ReconnectAppInfoItemView.AppOperatorListener listener){
		appInfoView.setAppOperatorListner(listener);
	}
}
