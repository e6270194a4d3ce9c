/*
 * Shows a collapsible list of reconnect rewards in which a title line stands in for the list while
 * collapsed. A tap on the title or hint swaps the title for the item list, or back, and reports a
 * gift-box event. Entries pass through filterValid before one item view is built per entry. The
 * collapsed or expanded state lives in a static flag shared by every instance.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.wall.bean.ReconnectBean;

import java.util.ArrayList;
import java.util.List;

public class RemindBounsLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

  private TextView titleText;
  private TextView hintText;
  private LinearLayout contentLayout;
  private Context context;

  /**
   * Static, so the last expand choice is shared by all instances and outlives any single one;
   * setData reads it to decide whether the title may be shown.
   */
  private static boolean expanded = false;

  protected RemindBounsLayout(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    if (v.equals(titleText) || v.equals(hintText)) {
      toggleExpand();
      GiftBoxReporter.reportGiftBoxEvent1202(context);
    }
  }

  /**
   * Keeps title and content in opposite states and sets expanded to true only when the content is
   * shown; a title that is INVISIBLE matches neither branch and nothing changes.
   */
  private void toggleExpand() {
    if (titleText.getVisibility() == View.GONE) {
      titleText.setVisibility(View.VISIBLE);
      contentLayout.setVisibility(View.GONE);
      expanded = false;
    } else if (titleText.getVisibility() == View.VISIBLE) {
      titleText.setVisibility(View.GONE);
      contentLayout.setVisibility(View.VISIBLE);
      expanded = true;
    }
  }

  private void setData(List<ReconnectBean> reconnects) {
    // Entries with a zero countdown are dropped first, so a list holding only such entries counts
    // as empty and hides the title.
    List<ReconnectBean> valid = filterValid(reconnects);
    int size = valid.size();
    if (size > 0) {//设置数据后显示对应的数据
      // While expanded the title stays hidden so it does not appear above the open list.
      if (!expanded) {
        if (titleText.getVisibility() == View.GONE) {
          titleText.setVisibility(View.VISIBLE);
        }
      }
      //有数据先更新数据
      for (int i = 0; i < size; i++) {
        RemindBounsItemLayout itemLayout = new RemindBounsItemLayout(context);
        itemLayout.setData(valid.get(i));
        contentLayout.addView(itemLayout);
      }
    } else if (size == 0) {//如果没有就隐藏标题
      if (titleText.getVisibility() == View.VISIBLE) {
        titleText.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Returns a new list, empty for null or empty input, keeping entries whose countdown is not
   * zero; countdowns 0, 5 and -1 keep the 5 and -1 entries.
   */
  private List<ReconnectBean> filterValid(List<ReconnectBean> reconnects) {
    List<ReconnectBean> valid = new ArrayList<>();
    if (reconnects != null && reconnects.size() > 0) {
      for (ReconnectBean reconnect : reconnects) {
        if (reconnect.getCountdown() != 0) {
          valid.add(reconnect);
        }
      }
    }
    return valid;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

  }
}
