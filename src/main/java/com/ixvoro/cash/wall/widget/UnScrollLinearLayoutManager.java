/*
 * A LinearLayoutManager that reports it cannot scroll vertically, so a RecyclerView using it
 * ignores vertical scrolling; horizontal scrolling and layout stay as inherited.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

public class UnScrollLinearLayoutManager extends LinearLayoutManager {
  public UnScrollLinearLayoutManager(Context context) {
    super(context);
  }

  public UnScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  /**
   * Matches the signature used when the manager is created from XML attributes.
   */
  public UnScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public boolean canScrollVertically() {
    //重写该方法，禁止RecyclerView垂直滚动
    return false;
  }
}
