/*
 * Shows a list of app-install tasks loaded through an IntegralWallPresenter and keeps it in step
 * with installs and network changes. onResume creates the presenter once and reloads it on every
 * resume; results arrive in onWallInfo, which stores them in IntegralWallManager, drops tasks
 * whose app is already installed and hands the rest to the adapter, while onError shows the empty
 * view. The activity listens to NetStateObserver and AppChangeObserver from onCreate until
 * onDestroy, where it also clears the manager's tasks. Leaving through back or the back button
 * broadcasts "refresh_tasks" before finishing.
 */
package com.ixvoro.cash.task.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.reward.monitor.NetStateListener;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.task.TaskDetailsAdapter;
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
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class EarnMoreActivity extends BaseActivity implements
        View.OnClickListener, NetStateListener,
        WallListener, PackageCallback {

    private IntegralWallPresenter presenter;
    private boolean netStateKnown; // the first call, the state at registering, loads nothing

    /**
     * Filtered copy shown in the list; null until the first onWallInfo.
     */
    private List<WallTaskBean> tasks;
    private TextView noDataView;
    private RecyclerView recyclerView;
    private TaskDetailsAdapter adapter;

    private TextView contentView;
    private RelativeLayout tipsLayout;
    private DotsTextView loadingView;
    private RelativeLayout toolbar;
    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_more);
        initViews();
        registerObservers();
    }

    private void initViews() {
        noDataView = (TextView) findViewById(R.id.no_data);
        loadingView = (DotsTextView) findViewById(R.id.loading);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        backButton = (ImageView) findViewById(R.id.iv_back);

        tipsLayout = (RelativeLayout) findViewById(R.id.relative_tips);
        contentView = (TextView) findViewById(R.id.text_content);
        String content = "Download and open the apps to earn coins .After verification succeed, you can get daily bonus.\n" +
                "The more offers you do,the greater the chance of verification success is.";
        contentView.setText(content);

        // Vertical, non-reversed layout manager for the task list, paired with a
        // TaskDetailsAdapter that onWallInfo and removeTask fill.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);
        manager.setSmoothScrollbarEnabled(true);
        adapter = new TaskDetailsAdapter(this);
        recyclerView.setAdapter(adapter);

        backButton.setOnClickListener(this);
    }

    private void registerObservers() {
        NetStateObserver.getInstance(this).addListener(this);
        AppChangeObserver.getInstance(this).addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created on the first resume and reused afterwards; every resume, including coming back
        // after installing an app, reloads the list.
        if (presenter == null) {
            presenter = new IntegralWallPresenterImpl(this, this);
        }
        presenter.loadIntegralWall();
    }

    @Override
    public void onBackPressed() {
        // Sent before finishing so whatever listens for "refresh_tasks" can update; the on-screen
        // back button goes through this same path.
        sendBroadcast(new Intent("refresh_tasks"));
        closePage();
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before the manager's tasks are cleared, so no callback can refill
        // it during teardown.
        NetStateObserver.getInstance(this).removeListener(this);
        AppChangeObserver.getInstance(this).removeListener(this);
        IntegralWallManager.getInstance(ApplicationProxy.getInstance()).clearTasks();

        super.onDestroy();
    }

    private void closePage() {
        finish();
        overridePendingTransition(R.anim.push_up_right_in, R.anim.push_up_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onPackageAdded(String packageName) {
        // Removes at most one task, the first whose mobile app id equals the installed package;
        // removeTask checks the installation again before acting.
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        for (int i = 0; i < tasks.size(); i++) {
            WallTaskBean taskItem = tasks.get(i);
            if (taskItem.getApp() != null
                    && taskItem.getApp().getMobile_app_id().equals(packageName)) {
                removeTask(taskItem);
                break;
            }
        }
    }

    @Override
    public void onPackageRemoved(String packageName) {

    }

    @Override
    public void onPackageUpdated(String packageName) {

    }

    @Override
    public void onOpen() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }

    @Override
    public void onClose() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onNetStateChanged(boolean on) {
        // When the network returns, a non-empty list is only redrawn, while an empty one is
        // reloaded once netStateKnown is set.
        if (on) {
            if (tasks != null && tasks.size() > 0) {
                adapter.notifyDataSetChanged();
            } else if (netStateKnown) {
                presenter.loadIntegralWall();
            }
        } else {
            LogUtils.showToast(this,
                    this.getString(R.string.net_is_error));
        }
        // Set after the branches, so the call made at registration never triggers a load.
        netStateKnown = true;
    }

    /**
     * Removes entries in place while walking by index; i-- after each removal re-checks the
     * element that shifted into slot i, e.g. removing index 2 of 5 moves the old index 3 there.
     */
    private void removeInstalledTasks(List<WallTaskBean> taskItems) {
        if (taskItems != null) {
            for (int i = 0; i < taskItems.size(); i++) {
                if (taskItems.get(i).getApp() != null
                        && AppUtils.isPackageInstalled(this,
                        taskItems.get(i).getApp().getMobile_app_id())) {
                    taskItems.remove(i);

                    i--;
                }
            }
        }
    }

    @Override
    public void onWallInfo(WallInfoBean bean) {
        // The manager receives the full, unfiltered list, while tasks below gets the filtered one.
        IntegralWallManager.getInstance(ApplicationProxy.getInstance())
                .setTasks(bean.getDatas());

        if (tasks == null) {
            tasks = new ArrayList<>();
        }

        // Clearing first makes each load replace the previous list instead of adding to it.
        if (tasks != null && tasks.size() > 0) {
            tasks.clear();
        }

        // A null or empty result shows the no-data view instead of the list.
        if (bean.getDatas() != null && bean.getDatas().size() > 0) {
            tasks.addAll(bean.getDatas());
            removeInstalledTasks(tasks);
            adapter.addTasks(tasks, true);

            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError() {
        recyclerView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when the package is installed; it removes the first task with the same app id and
     * breaks at once, so the for-each does not go on over the changed list, then passes the
     * updated list to the adapter.
     */
    public void removeTask(WallTaskBean taskItem) {
        if (AppUtils.isPackageInstalled(this, taskItem.getApp()
                .getMobile_app_id())) {
            // 已安装的应用从列表中移除并刷新
            for (WallTaskBean wit : tasks) {
                if (wit.getApp() != null
                        && wit.getApp().getMobile_app_id()
                        .equals(taskItem.getApp().getMobile_app_id())) {
                    tasks.remove(wit);
                    break;
                }
            }
            adapter.addTasks(tasks, true);
        }
    }

}
