/*
 * Shows the offer wall: tasks come from IntegralWallPresenter into onWallInfo, apps already
 * installed are filtered out, and the list is refreshed or reloaded when the network returns.
 * taskList is the same list object given to IntegralwallLayout, so it is cleared and refilled in
 * place rather than replaced. The activity registers with the singleton network and package
 * observers in setupWall and removes itself in onDestroy, where the manager's tasks are also
 * cleared.
 */
package com.ixvoro.cash.wall;

import android.app.Activity;
import android.os.Bundle;

import com.ixvoro.cash.reward.monitor.NetStateListener;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.wall.manager.IntegralWallManager;
import com.ixvoro.cash.wall.presenter.IntegralWallPresenter;
import com.ixvoro.cash.wall.presenter.IntegralWallPresenterImpl;
import com.ixvoro.cash.wall.bean.WallInfoBean;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.ixvoro.cash.wall.view.WallListener;
import com.ixvoro.cash.wall.util.AppChangeObserver;
import com.ixvoro.cash.wall.util.PackageCallback;
import com.ixvoro.cash.wall.widget.IntegralwallLayout;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class IntegralwallActivity extends Activity implements NetStateListener, WallListener,
    PackageCallback, IntegralwallLayout.WallCloseListener {

  private IntegralwallLayout wallLayout;
  private IntegralWallPresenter presenter;
  private boolean netStateKnown; // the first call, the state at registering, loads nothing
  private List<WallTaskBean> taskList;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLayout();
    setupWall();
  }

  private void initLayout() {
    taskList = new ArrayList<>();
    wallLayout = new IntegralwallLayout(this, taskList);
    wallLayout.setWallCloseListener(this);
    setContentView(wallLayout);
  }

  private void setupWall() {
    presenter = new IntegralWallPresenterImpl(this, this);
    presenter.loadIntegralWall();
    wallLayout.showLoading();
    NetStateObserver.getInstance(this).addListener(this);
    AppChangeObserver.getInstance(this).addListener(this);
  }

  /**
   * With tasks on screen a returning network just refreshes them; with none it reloads, except on
   * the first call, which would repeat the load setupWall already started.
   */
  @Override public void onNetStateChanged(boolean isAvailable) {
    if (isAvailable) {
      if (taskList != null && taskList.size() > 0) {
        wallLayout.refreshTasks();
      } else if (netStateKnown) {
        presenter.loadIntegralWall();
        wallLayout.showLoading();
      }
    } else {
      LogUtils.showToast(this, getString(R.string.net_is_error));
    }
    netStateKnown = true;
  }

  @Override public void onDestroy() {
    NetStateObserver.getInstance(this).removeListener(this);
    AppChangeObserver.getInstance(this).removeListener(this);
    IntegralWallManager.getInstance(this).clearTasks();
    super.onDestroy();
  }

  /**
   * Removes in place while walking by index; after a removal i is stepped back so the element
   * shifted into slot i is checked. For [A installed, B], A goes at i=0, i comes back to 0 and B
   * is checked.
   */
  private void removeInstalledApps(List<WallTaskBean> wallTaskBeans) {
    if (wallTaskBeans != null) {
      for (int i = 0; i < wallTaskBeans.size(); i++) {
        WallTaskBean taskBean = wallTaskBeans.get(i);
        if (taskBean.getApp() != null) {
          String pkg_name = taskBean.getApp().getMobile_app_id();
          if (AppUtils.isPackageInstalled(this, pkg_name)) {
            wallTaskBeans.remove(i);
            i--;
            continue;
          }
        }
      }
    }
  }

  //task callback
  @Override public void onOpen() {

  }

  @Override public void onClose() {

  }

  @Override public void onWallInfo(WallInfoBean wallBean) {
    wallLayout.hideLoading();
    // The manager gets the full unfiltered task list, while taskList below drops installed apps.
    IntegralWallManager.getInstance(IntegralwallActivity.this).setTasks(wallBean.getDatas());
    if (taskList != null && taskList.size() > 0) {
      taskList.clear();
    }
    if (wallBean.getDatas() != null && wallBean.getDatas().size() > 0) {
      taskList.addAll(wallBean.getDatas());
      removeInstalledApps(taskList);
      // The currency comes from the first unfiltered task, so the header is set even if every task
      // was filtered out.
      wallLayout.setWallHeader(wallBean.getDatas().get(0).getCurrency(),
          wallBean.getTotal_top_field_name(), wallBean.getTotal_bottom_field_name(),
          wallBean.getTotal_top_field_value(), wallBean.getTotal_bottom_field_value(),
          wallBean.getTotal_guide());
    } else {
      LogUtils.showToast(this, getString(R.string.no_task));
    }
  }

  @Override public void onError() {
    wallLayout.hideLoading();
    LogUtils.showToast(this, getString(R.string.get_task_fail));
  }

  @Override public void onWallClose() {
    finish();
  }

  /**
   * Only the first task whose app id matches the new package is passed to the layout.
   */
  @Override public void onPackageAdded(String packageName) {
    if (taskList != null && taskList.size() != 0) {
      for (int i = 0; i < taskList.size(); i++) {
        WallTaskBean bean = taskList.get(i);
        if (bean.getApp() != null) {
          String pkg_name = bean.getApp().getMobile_app_id();
          if (pkg_name.equals(packageName)) {
            wallLayout.onAppInstalled(bean);
            break;
          }
        }
      }
    }
  }

  @Override public void onPackageRemoved(String packageName) {

  }

  @Override public void onPackageUpdated(String packageName) {

  }
}
