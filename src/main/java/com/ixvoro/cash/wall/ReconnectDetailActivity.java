/*
 * Shows one reconnect task passed in the reconnect_detail extra and lets the user install its app
 * from the market or launch it to earn. A launch hands the package and rewardPresenter to
 * AppLaunchMonitor; a reward result then reloads reconnect info, rebinds the task with the
 * matching camp id, and starts a toast poll. Each resume also queries the balance, stores it and
 * shows a bonus popup for a positive increase. The layout and presenter exist only when the extra
 * holds a task.
 */
package com.ixvoro.cash.wall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.dialog.CountdownOverlay;
import com.ixvoro.cash.main.presenter.BalanceRewardLauncher;
import com.ixvoro.cash.main.presenter.RewardLauncher;
import com.ixvoro.cash.main.view.BalanceCallback;
import com.ixvoro.cash.main.widget.BonusAnimationPopup;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.BalanceManager;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.wall.presenter.ReconnectPresenter;
import com.ixvoro.cash.wall.presenter.ReconnectPresenterImpl;
import com.ixvoro.cash.wall.bean.ReconnectBean;
import com.ixvoro.cash.wall.bean.ReconnectInfoBean;
import com.ixvoro.cash.wall.bean.ReconnectRewardBean;
import com.ixvoro.cash.wall.view.ReconnectListener;
import com.ixvoro.cash.wall.util.AppLaunchMonitor;
import com.ixvoro.cash.wall.widget.ReconnectDetailLayout;
import com.game.slots.R;

/**
 * Reconnect details page, where the reconnect task is carried out
 */

public class ReconnectDetailActivity extends BaseActivity
    implements BalanceCallback, ReconnectListener, ReconnectDetailLayout.BackListener,
    ReconnectDetailLayout.SignListener {

  private ReconnectDetailLayout detailLayout;
  private ReconnectBean reconnectBean;
  private ReconnectPresenter rewardPresenter;
  private RewardLauncher balancePresenter;
  /**
   * Polls every 500 ms while CountdownOverlay is showing and toasts once it is gone; an overlay up
   * for 1.2 s gives checks at 0, 500, 1000 and 1500 ms, toasting at 1500. Clearing the queue keeps
   * repeated rewards from toasting twice.
   */
  private Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // show the sign success toast only once the overlay is no longer showing
      if (!CountdownOverlay.isShowing) {
        messageHandler.removeCallbacksAndMessages(null);
        LogUtils.showToast(ReconnectDetailActivity.this, getString(R.string.sign_success));
      } else {
        messageHandler.sendEmptyMessageDelayed(0, 500);
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      reconnectBean = (ReconnectBean) intent.getSerializableExtra("reconnect_detail");
      if (reconnectBean != null) {
        LogUtils.logDebug("r_detail", "campId = " + reconnectBean.getCamp_id());
        LogUtils.logDebug("r_detail", "pkg_name = " + reconnectBean.getPkg_name());
        rewardPresenter = new ReconnectPresenterImpl(this, this);
        detailLayout = new ReconnectDetailLayout(this);
        detailLayout.setBackListener(this);
        detailLayout.setSignListener(this);
        setContentView(detailLayout);
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    if (hasFocus) {
      // Binding on every focus gain re-reads the current bean, including one replaced in
      // onReconnectInfo.
      detailLayout.bindData(reconnectBean);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    LogUtils.logDebug("Obrivio", "ReconnectDetailsActivity开始查询金币");
    if (balancePresenter == null) {
      balancePresenter = new BalanceRewardLauncher(this);
    }
    // Querying on each resume means returning from the launched app picks up any balance increase.
    balancePresenter.start(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    reconnectBean = null;
    // Dropping queued messages stops the poll from toasting after the activity is destroyed.
    messageHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public void onBack() {
    reconnectBean = null;
    finish();
  }

  @Override
  public void onEarnNow(ReconnectBean bean) {
    // Only an installed app is launched and monitored; onInstall covers the other case.
    if (AppUtils.isPackageInstalled(this, bean.getPkg_name())) {
      AppUtils.launchApp(this, bean.getPkg_name());
      AppLaunchMonitor.getInstance(this).startMonitor(rewardPresenter, bean.getPkg_name());
    }
  }

  @Override
  public void onInstall(ReconnectBean bean) {
    if (!AppUtils.isPackageInstalled(this, bean.getPkg_name())) {
      AppUtils.openMarket(this, bean.getPkg_name(), true);
    }
  }

  @Override
  public void onReconnectInfo(ReconnectInfoBean reconnectInfos) {
    if (reconnectInfos != null && reconnectInfos.getDatas() != null
        && reconnectInfos.getDatas().size() != 0) {
      for (ReconnectBean bean : reconnectInfos.getDatas()) {
        // Matched by camp id; the fresh server copy replaces the local bean so the layout shows
        // its new state.
        if (bean != null && reconnectBean != null && bean.getCamp_id() == reconnectBean
            .getCamp_id()) {
          reconnectBean = bean;
          detailLayout.bindData(reconnectBean);
          break;
        }
      }
    }
  }

  @Override
  public void onReconnectFail() {

  }

  @Override
  public void onReconnectReward(ReconnectRewardBean rewardBean) {
    rewardPresenter.loadReconnectInfo();
    // Message 0 starts the poll in messageHandler.
    messageHandler.sendEmptyMessage(0);
  }

  @Override
  public void onReconnectCancel() {

  }

  @Override
  public void onBalanceObtained(int balance, int total, int freeze, int increase) {
    LogUtils.logDebug("Obrivio",
        "ReconnectDetailsActivity查询金币成功   balance==" + balance + "  total==" + total + "   earn=="
            + increase);

    BalanceManager.getInstance().setTotal(total);
    PreferencesHelper.putInt(this, "main_balance", balance);
    showEarnDialog(balance, increase);
  }

  public void showEarnDialog(int balance, int increase) {
    // Locks on this class, the same lock WallDetailActivity uses; an increase of 0 or less shows
    // nothing.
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
    LogUtils.logDebug("Obrivio", "ReconnectDetailsActivity查询金币失败");
  }
}
