/*
 * Renders one day cell of the reconnect timeline as a vertical column with the day label above the
 * coin amount, styled by the day's sign status. The constructor creates the views once. setLayout
 * must then be called with a sign bean to style them and attach them at the given width. It can be
 * called again on the same instance because it detaches children before re-adding them.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.wall.bean.ReconnectSignBean;
import com.ixvoro.cash.wall.bean.ReconnectStateType;
import com.game.slots.R;

public class TimelineView extends LinearLayout {

  private Context context;
  private LinearLayout column;
  private TextView dayText;
  private TextView signText;
  private LinearLayout.LayoutParams signParams;
  private LayoutParams dayParams;
  private LayoutParams dividerParams;
  private LayoutParams itemParams;

  public TimelineView(Context context) {
    super(context);
    setOrientation(LinearLayout.HORIZONTAL);
    this.context = context;

    column = new LinearLayout(this.context);
    column.setOrientation(LinearLayout.VERTICAL);
    signText = new TextView(this.context);
    signText.setGravity(Gravity.CENTER);
    signText.setBackgroundResource(R.drawable.reconnect_item_coin_sign_new_bg);
    //设置日期的样式
    dayText = new TextView(this.context);
  }

  /**
   * Styling runs first so text and colors are set before the views are attached; the column gets
   * the fixed evenlyWidth while the day and sign texts wrap their content and are centered.
   */
  public void setLayout(ReconnectSignBean reconnectSignBean, int evenlyWidth) {
    setSignState(reconnectSignBean);
    itemParams =
        new LayoutParams(evenlyWidth, LayoutParams.WRAP_CONTENT);
    signParams =
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    dayParams =
        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    dividerParams =
        new LayoutParams(DensityUtil.dpToPx(context, 1.0f), LayoutParams.MATCH_PARENT);
    dayParams.gravity = Gravity.CENTER;
    signParams.gravity = Gravity.CENTER;
    // A view may have only one parent, so the day and sign texts are removed from the column
    // before being added again; without this a second setLayout call would throw.
    if (column.getChildCount() > 0) {
      column.removeAllViews();
    }
    column.addView(dayText, dayParams);
    column.addView(signText, signParams);
    if (this.getChildCount() > 0) {
      this.removeAllViews();
    }
    this.addView(column, itemParams);
  }

  /**
   * Matches the status against four ReconnectStateType values: checked, not signed and expired
   * days show D plus the day number, so day 3 gives D3, and expired ones get a different
   * background, while the current day shows Today. A status matching none keeps whatever style and
   * label the views already had; the amount line is always rewritten as a plus sign followed by
   * the amount.
   */
  private void setSignState(ReconnectSignBean reconnectSignBean) {
    if (reconnectSignBean.getStatus() == ReconnectStateType.CHECKED.getState()) {
      //这里应该设置已经签到的样式
      signText.setBackgroundResource(R.drawable.reconnect_item_coin_sign_new_bg);
      signText.setTextColor(Color.parseColor("#00dd00"));
      dayText.setTextColor(Color.parseColor("#727171"));
      dayText.setText("D" + reconnectSignBean.getDay());
    } else if (reconnectSignBean.getStatus() == ReconnectStateType.NOTSIGIN.getState()) {
      //这里应该设置未签到的样式
      signText.setBackgroundResource(R.drawable.reconnect_item_coin_sign_new_bg);
      signText.setTextColor(Color.parseColor("#f0ae2d"));
      dayText.setTextColor(Color.parseColor("#727171"));
      dayText.setText("D" + reconnectSignBean.getDay());
    } else if (reconnectSignBean.getStatus() == ReconnectStateType.CURRENTSIGN.getState()) {
      //这里表示今天，用今天来标示
      signText.setBackgroundResource(R.drawable.reconnect_item_coin_sign_new_bg);
      signText.setTextColor(Color.parseColor("#ee0000"));
      dayText.setTextColor(Color.parseColor("#f1b500"));
      dayText.setText("Today");
    } else if (reconnectSignBean.getStatus() == ReconnectStateType.EXPIRED.getState()) {
      //过期的样式
      signText.setBackgroundResource(R.drawable.reconnect_item_coin_nocheced_new_bg);
      signText.setTextColor(Color.parseColor("#afafb0"));
      dayText.setTextColor(Color.parseColor("#727171"));
      dayText.setText("D" + reconnectSignBean.getDay());
    }
    // Bold is faked on the paint and applied whatever the status.
    signText.getPaint().setFakeBoldText(true);
    signText.setText("+" + reconnectSignBean.getAmount());
  }
}
