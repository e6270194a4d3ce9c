/*
 * Lays out one horizontal row of day cells for a reconnect bean, sizing each cell so the row
 * roughly spans the screen width.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.wall.bean.ReconnectBean;

public class TimelineItemView extends LinearLayout {

  private Context context;

  public TimelineItemView(Context context) {
    super(context);
    this.context = context;
    setOrientation(LinearLayout.HORIZONTAL);
  }

  public void setData(ReconnectBean bean) {
    // Null or empty detail returns early and leaves any earlier cells in place.
    if (bean.getDetail() == null || bean.getDetail().size() == 0) {
      return;
    }
    int windowWidth = DensityUtil.getScreenWidth(context);
    int count = bean.getDetail().size();
    int evenlyWidth = 0;
    // Width is screen width divided by cell count in integer division, less a dp margin that is
    // smaller for seven or more cells; a 1080 px screen with 7 cells gives 154 px minus 5.5 dp.
    if (count >= 7) {
      evenlyWidth = windowWidth / count  - DensityUtil.dpToPx(context, 5.5f);
    } else {
      evenlyWidth = windowWidth / count - DensityUtil.dpToPx(context, 9.5f);
    }
    LinearLayout.LayoutParams params = new LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Cleared before refilling, so binding again replaces the cells instead of appending to them.
    if (getChildCount() > 0) {
      removeAllViews();
    }
    for (int i = 0; i < count; i++) {
      TimelineView timeline = new TimelineView(context);
      timeline.setLayout(bean.getDetail().get(i), evenlyWidth);
      addView(timeline, params);
    }
  }
}
