package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.ixvoro.cash.wall.manager.IntegralWallManager;
import com.game.slots.R;

import java.util.List;

/**
 * The offer wall screen: a close button, the WallHeadView banner and the list of offers, which is
 * the caller's list itself (refreshTasks redraws it after the caller changes it). A tap on an
 * offer opens its detail page.
 */
public class IntegralwallLayout extends LinearLayout implements View.OnClickListener,
    AdapterView.OnItemClickListener {
  private final List<WallTaskBean> tasks;
  private final WallHeadView headView;
  private final WallListAdapter adapter;
  private final ProgressBar loadingView;
  private final TextView closeButton;
  private WallCloseListener closeListener;

  public IntegralwallLayout(Context context, List<WallTaskBean> tasks) {
    super(context);
    this.tasks = tasks;
    setOrientation(VERTICAL);
    setBackgroundColor(Color.WHITE);

    closeButton = new TextView(context);
    closeButton.setText(context.getString(R.string.exit));
    closeButton.setPadding(24, 16, 24, 16);
    closeButton.setOnClickListener(this);
    addView(closeButton);

    headView = new WallHeadView(context);
    addView(headView);

    FrameLayout body = new FrameLayout(context);
    ListView listView = new ListView(context);
    adapter = new WallListAdapter(context, tasks);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
    body.addView(listView);
    loadingView = new ProgressBar(context);
    loadingView.setVisibility(View.GONE);
    body.addView(loadingView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
  }

  public void setWallCloseListener(WallCloseListener listener) {
    this.closeListener = listener;
  }

  public void showLoading() {
    loadingView.setVisibility(View.VISIBLE);
  }

  public void hideLoading() {
    loadingView.setVisibility(View.GONE);
  }

  /** Redraws the list after the shared task list changed. */
  public void refreshTasks() {
    adapter.notifyDataSetChanged();
  }

  /**
   * Header: the top field with its value and currency over the guide, then the bottom value with
   * its name. Shows the loaded list too.
   */
  public void setWallHeader(String currency, String topName, String bottomName, String topValue,
      String bottomValue, String guide) {
    headView.setHeadDes(topName + " " + topValue + " " + currency, guide);
    headView.setEarnCoins(bottomValue, bottomName);
    refreshTasks();
  }

  /** An installed offer is done here: it leaves the list. */
  public void onAppInstalled(WallTaskBean task) {
    tasks.remove(task);
    refreshTasks();
  }

  @Override public void onClick(View v) {
    if (v == closeButton && closeListener != null) {
      closeListener.onWallClose();
    }
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    WallTaskBean task = adapter.getTask(position);
    if (task != null) {
      IntegralWallManager.getInstance(getContext()).openWallDetail(task);
    }
  }

  public interface WallCloseListener {
    void onWallClose();
  }
}
