/*
 * Shows a list of Amazon tasks with a banner, a loading indicator and an empty-state image, and
 * opens a detail screen for a tapped task. onCreate wires the views, shares one task list between
 * this activity and its adapter, and asks the presenter to start loading. The presenter is built
 * with this activity, which implements the AmazonTaskListener callbacks below that toggle the
 * loading view and fill the list. While the activity lives, a broadcast with action
 * update_task_product hands control to the presenter's onLoadEnd.
 */
package com.ixvoro.cash.task.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.bean.AmazonTaskBean;
import com.ixvoro.cash.bean.AmazonUserBean;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.AmazonTaskAdapter;
import com.ixvoro.cash.task.listener.AmazonTaskListener;
import com.ixvoro.cash.task.presenter.AmazonTaskPresenter;
import com.ixvoro.cash.task.presenter.TaskLoadView;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.ScrollSpeedListener;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class AmazonTasksActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AmazonTaskListener {

    /**
     * Owned here and handed to the adapter, so onSuccess refills it in place instead of replacing
     * it; the adapter shows the new rows only after notifyDataSetChanged.
     */
    private List<AmazonTaskBean> tasks;
    private AmazonTaskAdapter adapter;
    private ListView listView;
	/**
	 * Typed as TaskLoadView; both onCreate and the update receiver call into it.
	 */
	private TaskLoadView presenter;
    private ImageView backButton;
    private ImageView questionButton;
    private ImageView bannerView;
    private TextView historyButton;
	private DotsTextView loadingView;
	private RelativeLayout container;
    private ImageView emptyView;
    /**
     * Registered in onCreate and unregistered in onDestroy; that pairing keeps the receiver from
     * outliving the activity.
     */
    private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_amazon_task);

        registerTaskReceiver();

		loadingView = (DotsTextView) findViewById(R.id.loading);
		container = (RelativeLayout) findViewById(R.id.container);

        listView = (ListView) findViewById(R.id.amazon_tasks);
        // The same scroll listener is given to the list and, as its speed source, to the adapter.
        ScrollSpeedListener speedListener = new ScrollSpeedListener();
        listView.setOnScrollListener(speedListener);
        bannerView = (ImageView) findViewById(R.id.banner);
        backButton = (ImageView) findViewById(R.id.iv_back);
        questionButton = (ImageView) findViewById(R.id.iv_question);
        historyButton = (TextView) findViewById(R.id.history);
        backButton.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        emptyView = (ImageView) findViewById(R.id.empty_view);
        tasks = new ArrayList<>();
        adapter = new AmazonTaskAdapter(tasks, this);
		adapter.setSpeedSource(speedListener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

		// The presenter receives this activity as its listener before loading is started.
		presenter = new AmazonTaskPresenter(this);
		presenter.onLoadStart(this);
	}

    private void registerTaskReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter lists only this action, so this check repeats what the filter already
                // ensures.
                if (intent.getAction().equals("update_task_product")) {
					presenter.onLoadEnd(AmazonTasksActivity.this);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_task_product");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.history:
                GiftBoxReporter.reportGiftBoxEvent1801(this);
                // Asks another component, by broadcast, to show the history offers, then closes
                // this screen.
                sendBroadcast(new Intent("go_to_history_offer"));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GiftBoxReporter.reportGiftBoxEvent1802(this);
        // Position maps straight onto tasks because the list has no header views; the bean travels
        // as the amazonTask extra, so it must be Serializable or Parcelable.
        Intent intent = new Intent(this, AmazonTaskDetailActivity.class);
        intent.putExtra("amazonTask", tasks.get(position));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

	@Override
	public void onLoadStart() {
		loadingView.setVisibility(View.VISIBLE);
		loadingView.start();
	}

	@Override
	public void onSuccess(int type, AmazonUserBean amazonUser, List<AmazonTaskBean> amazonTasks, String url) {
		container.setVisibility(View.VISIBLE);
        // The same default card drawable serves as placeholder and error image, so a failed banner
        // load still shows a background.
        ImageLoader.loadImageWithPlaceholderAndError(this, bannerView, url, R.drawable.reward_card_default_bg, R.drawable.reward_card_default_bg);
        // Clears the shared list first so a repeated success replaces rows rather than appending;
        // a null or empty result leaves the list empty and shows emptyView instead of the
        // ListView.
        if (tasks != null && tasks.size() > 0) {
            tasks.clear();
        }
		if (amazonTasks != null && amazonTasks.size() > 0) {
            tasks.addAll(amazonTasks);
            listView.requestLayout();
            adapter.notifyDataSetChanged();
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
		} else {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
	}

	@Override
	public void onUserLoaded(AmazonUserBean amazonUser) {

	}

	@Override
	public void onTaskCompleted(int type) {

	}

	@Override
	public void onLoadFinish() {
		// Guarded so that a second call, or one after onMessage has already hidden the indicator,
		// does nothing.
		if (loadingView.getVisibility() == View.VISIBLE) {
			loadingView.stop();
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onMessage(String info) {
		// Stops the indicator without a visibility check, still reveals the container, then shows
		// the message as a toast.
		loadingView.stop();
		loadingView.setVisibility(View.GONE);
		container.setVisibility(View.VISIBLE);
		LogUtils.showToast(this, info);
	}
}
