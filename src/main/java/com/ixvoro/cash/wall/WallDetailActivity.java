/*
 * Shows one offer wall task passed in the wall_detail extra, binds it on focus and, on every
 * resume, refreshes the sign button and queries the balance. A successful query stores the total
 * and balance and shows a bonus popup for a positive increase.
 */
package com.ixvoro.cash.wall;

import android.content.Intent;
import android.os.Bundle;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.main.presenter.BalanceRewardLauncher;
import com.ixvoro.cash.main.presenter.RewardLauncher;
import com.ixvoro.cash.main.view.BalanceCallback;
import com.ixvoro.cash.main.widget.BonusAnimationPopup;
import com.ixvoro.cash.util.BalanceManager;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.ixvoro.cash.wall.widget.WallDetailLayout;

/**
 * Wall task details page
 */

public class WallDetailActivity extends BaseActivity implements BalanceCallback, WallDetailLayout.WallDetailListener {
  private WallTaskBean wallTask;
  private WallDetailLayout detailLayout;
  private RewardLauncher balancePresenter;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      wallTask = (WallTaskBean) intent.getSerializableExtra("wall_detail");
      // The layout is built only when the extra holds a task, so later callbacks check
      // detailLayout before use.
      if (wallTask != null) {
        LogUtils.logDebug("wall_detail", wallTask.getTask_desc());
        LogUtils.logDebug("wall_detail", wallTask.getApp().getCamp_id() + "");
        detailLayout = new WallDetailLayout(this);
        detailLayout.setWallDetailBackListener(this);
        setContentView(detailLayout);
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus && detailLayout != null) {
      detailLayout.bindTask(wallTask);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (detailLayout != null) {
      // Refreshing on each resume updates the button after the user returns from another screen or
      // app.
      detailLayout.refreshSignButton();
    }
    LogUtils.logDebug("Obrivio", "WallDetailActivity开始查询金币");
    if (balancePresenter == null) {
      balancePresenter = new BalanceRewardLauncher(this);
    }
    balancePresenter.start(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clearing the task here and in onBack drops the reference along with the page.
    wallTask = null;
  }

  @Override
  public void onBack() {
    wallTask = null;
    finish();
  }

  @Override
  public void onBalanceObtained(int balance, int total, int freeze, int increase) {
    LogUtils.logDebug("Obrivio",
        "WallDetailActivity查询金币成功   balance==" + balance + "  total==" + total + "   earn==" + increase);

    BalanceManager.getInstance().setTotal(total);
    // The balance is stored under main_balance, the same key ReconnectDetailActivity writes.
    PreferencesHelper.putInt(this, "main_balance", balance);
    showEarnDialog(balance, increase);
  }

  public void showEarnDialog(int balance, int increase) {
    // Uses ReconnectDetailActivity's class lock, shared with that page's popup code; an increase
    // of 0 or less shows nothing.
    synchronized (ReconnectDetailActivity.class) {
      if (increase > 0) {
        BonusAnimationPopup popup = new BonusAnimationPopup(this);
        popup.show(increase, new BonusAnimationPopup.OnTimeoutListener() {
          @Override
          public void onTimeout() {

          }
        });
      }
    }
  }

  @Override
  public void onBalanceError() {
    LogUtils.logDebug("Obrivio", "WallDetailActivity查询金币失败");
  }
}
