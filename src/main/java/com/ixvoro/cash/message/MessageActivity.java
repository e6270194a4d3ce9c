/*
 * Shows the user's message list, which is kept as JSON in shared preferences under "messages", and
 * reports item taps and back navigation through GiftBoxReporter. onCreate binds the views,
 * registers for network-state changes and shows the stored list. When the network comes up with
 * nothing stored, or the refresh panel is tapped, MessageManager is started with this activity as
 * listener. Fetched messages are placed ahead of the stored ones and every message is marked read.
 * An "update_dot_message" broadcast is sent, and the merged list is saved back. The messages field
 * is the same list object the adapter displays.
 */
package com.ixvoro.cash.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.bean.MessageBean;
import com.ixvoro.cash.message.adapter.MessageAdapter;
import com.ixvoro.cash.message.manager.MessageManager;
import com.ixvoro.cash.reward.RewardPurchaseFailInstructionsActivity;
import com.ixvoro.cash.reward.monitor.NetStateListener;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.widget.EarnMoreActivity;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.game.slots.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, MessageManager.MessageListener, NetStateListener {

    private RelativeLayout toolbarLayout;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ListView listView;
    private TextView noDataView;
    private DotsTextView loadingView;
    private RelativeLayout refreshLayout;
    private MessageAdapter adapter;
    /**
     * Set by showMessages and given to the adapter by reference. onItemClick indexes it by row
     * position, so it must match what the adapter shows.
     */
    private List<MessageBean> messages;
    private ImageView questionButton;
    /**
     * Becomes true on the first item tap and is never reset, so the back-navigation event depends
     * on whether any message was opened.
     */
    private boolean hasClickedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // bindViews must come before setupData, which sets the adapter on listView and switches
        // which views are visible.
        bindViews();
        setupData();
        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in setupData so the observer no longer holds this
        // activity.
        NetStateObserver.getInstance(this).removeListener(this);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }

        toolbarTitle.setText(getString(R.string.message_title));

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.toolbar_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Event "3008" is sent only if no item was tapped during this activity instance.
                if (!hasClickedItem) {
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(MessageActivity.this, "3008");
                }
                finish();
            }
        });

        listView.setOnItemClickListener(this);
        refreshLayout.setOnClickListener(this);
        questionButton.setOnClickListener(this);
    }

    private void setupData() {
        ApplicationProxy application = ApplicationProxy.getInstance();
        // Registers for network-state callbacks delivered through onNetStateChanged, until
        // onDestroy.
        NetStateObserver.getInstance(application).addListener(this);

        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);

        // Passing null shows only what is already stored, with nothing new added.
        showMessages(null);
    }

    private void showMessages(List<MessageBean> messages) {
        // Each call rereads the saved JSON and replaces the field with the parsed list. If the
        // string is empty the field keeps its earlier value, and a null field becomes a new empty
        // list.
        String messagesJson = PreferencesHelper.getString(this, "messages");
        if (!TextUtils.isEmpty(messagesJson)) {
            this.messages = (List<MessageBean>) JsonUtils.fromJson(messagesJson, new TypeToken<List<MessageBean>>() {
            }.getType());
        }
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        if (messages != null) {
            // New messages go in front, in the order given: with [A, B] stored and [C, D]
            // received, the list becomes [C, D, A, B].
            this.messages.addAll(0, messages);
        }
        // Every message, new or old, is marked read as soon as the screen shows it.
        for (MessageBean mb : this.messages) {
            mb.setRead(true);
        }
        sendBroadcast(new Intent("update_dot_message"));
        // The merged list is written back, so the next call starts from [C, D, A, B] in the
        // example above.
        PreferencesHelper.putString(this, "messages", JsonUtils.toJson(this.messages));

        if (this.messages.isEmpty()) {
            showNoData();
        } else {
            adapter.setMessages(this.messages);
            showList();
        }
    }

    private void bindViews() {
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);

        listView = (ListView) findViewById(R.id.list);
        loadingView = (DotsTextView) findViewById(R.id.loading);
        noDataView = (TextView) findViewById(R.id.no_data);
        refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
        questionButton = (ImageView) findViewById(R.id.question);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hasClickedItem = true;
        // The type string chooses the destination. "1001" opens AvailableRewardActivity, while
        // "1002" and "1003" open EarnMoreActivity with different event codes. Any other type only
        // sets the flag and reports the general event.
        switch (messages.get(position).getType()) {
            case "1001":
                startActivity(new Intent(this, AvailableRewardActivity.class));
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "3014");
                break;
            case "1002":
                startActivity(new Intent(this, EarnMoreActivity.class));
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "3015");
                break;
            case "1003":
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "3016");
                startActivity(new Intent(this, EarnMoreActivity.class));
                break;
        }
        // "3006" is reported for every item tap, whatever its type.
        GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "3006");
    }

    @Override
    public void onNetStateChanged(boolean on) {
        if (on) {
            if (messages != null && !messages.isEmpty()) {
                adapter.setMessages(messages);
                showList();
            } else {
                showLoading();
                MessageManager.getInstance(ApplicationProxy.getInstance()).start(this);
            }
        } else {
            if (messages != null && !messages.isEmpty()) {
                adapter.setMessages(messages);
                showList();
            } else {
                showRetry();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_layout:
                showLoading();
                // A retry tap starts the same MessageManager fetch as a reconnect, and the result
                // arrives in onMessages or onError.
                MessageManager.getInstance(ApplicationProxy.getInstance()).start(this);
                break;
            case R.id.question:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "3013");
                startActivity(new Intent(this, RewardPurchaseFailInstructionsActivity.class));
                break;
        }
    }

    private void showLoading() {
        noDataView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }

    private void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onMessages(List<MessageBean> messages) {
        hideLoading();
        showMessages(messages);
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        showRetry();
        LogUtils.showToast(this, msg);
    }

    private void showList() {
        noDataView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showNoData() {
        listView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
    }

    private void showRetry() {
        listView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }
}
