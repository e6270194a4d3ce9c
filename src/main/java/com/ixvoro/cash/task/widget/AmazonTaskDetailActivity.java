/*
 * Shows one Amazon task passed in the intent (its name, banner, reward amount and instructions)
 * and, when online, opens the product screen for it. It stays registered for the
 * "update_task_product" broadcast, which AmazonTaskProductDetailActivity sends after a task
 * completes. When that broadcast arrives it finishes itself, so the user does not land back on
 * this page.
 */
package com.ixvoro.cash.task.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.bean.AmazonTaskBean;
import com.ixvoro.cash.bean.JsonStatusType;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.LogUtils;
import com.game.slots.R;

public class AmazonTaskDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton, bannerView;
    private TextView goToTaskButton, nameView;
    private TextView obtainAmountView, instructionView;
    private AmazonTaskBean task;
    private BroadcastReceiver updateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amazon_task_detail);

        // Order matters here. The task must be read before bindData, and setupViews must find the
        // views before bindData writes to them.
        loadTaskFromIntent();
        setupViews();
        bindData();
    }

    /**
     * Extracts the AmazonTaskBean from the intent and registers the update receiver.
     */
    private void loadTaskFromIntent() {
        // This registration pairs with the unregister in onDestroy, so the receiver lives for the
        // whole activity lifetime.
        registerUpdateReceiver();
        // The intent must carry a serialized AmazonTaskBean under "amazonTask", or bindData fails
        // on the null task.
        task = (AmazonTaskBean) getIntent().getSerializableExtra("amazonTask");
    }

    /**
     * Registers a receiver to handle task update broadcasts.
     */
    private void registerUpdateReceiver() {
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter admits only this action, so every delivery finishes the activity.
                if (action.equals("update_task_product")) {
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_task_product");
        registerReceiver(updateReceiver, filter);
    }

    /**
     * Initializes and binds all UI views.
     */
    private void setupViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        bannerView = (ImageView) findViewById(R.id.banner);
        obtainAmountView = (TextView) findViewById(R.id.obtain_amount);
        nameView = (TextView) findViewById(R.id.name);
        instructionView = (TextView) findViewById(R.id.task_instruction);
        goToTaskButton = (TextView) findViewById(R.id.go_to_task);

        backButton.setOnClickListener(this);
        goToTaskButton.setOnClickListener(this);
    }

    /**
     * Populates the views with data from the task.
     */
    private void bindData() {
        nameView.setText(task.getTask_name());
        ImageLoader.loadImageSized(bannerView, task.getProduct_banner(), 20, 20);
        obtainAmountView.setText("+" + task.getTask_amount());

        // The server text uses '#' as a line separator, so "Step 1#Step 2" shows as two lines.
        String instructionText = task.getBusiness_instruction().replace("#", "\n");
        instructionView.setText(instructionText);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.go_to_task:
                // The event is reported before the network check, so taps are counted even when
                // offline.
                GiftBoxReporter.reportGiftBoxEvent1803(this);

                if (AppUtils.isNetworkConnected(this)) {
                    Intent intent = new Intent(this, AmazonTaskProductDetailActivity.class);
                    intent.putExtra("amazonTask", task);
                    // Passing isHistory as false makes the product screen show its countdown or
                    // order-id controls.
                    intent.putExtra("isHistory", false);
                    startActivity(intent);
                } else {
                    LogUtils.showToast(this, JsonStatusType.NO_NETWORK);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
    }
}
