/*
 * Hosts the Amazon product page in a WebView and lets the user finish the task in one of two ways,
 * chosen by the task's business type. Type 0 waits six seconds, then runs a ten-second countdown
 * and asks the presenter to complete the task. Other types require an order id, which the user can
 * type or which is filled in automatically when the WebView reaches a confirmation URL listing
 * this product. The presenter reports back through the AmazonTaskListener methods. On completion
 * the screen broadcasts a currency action and task update actions, one of which closes
 * AmazonTaskDetailActivity.
 */
package com.ixvoro.cash.task.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.bean.AmazonTaskBean;
import com.ixvoro.cash.bean.AmazonUserBean;
import com.ixvoro.cash.dialog.OrderIdConfirmDialog;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.listener.AmazonTaskListener;
import com.ixvoro.cash.task.presenter.AmazonTaskPresenter;
import com.ixvoro.cash.task.presenter.TaskLoadView;
import com.ixvoro.cash.util.LogUtils;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class AmazonTaskProductDetailActivity extends BaseActivity implements View.OnClickListener, AmazonTaskListener {

    private WebView webView;
    private WebSettings webSettings;
    /**
     * productAsin is the path segment after "product/" in the task URL, and it is matched against
     * the ids in confirmation URLs.
     */
    private String productAsin, productUrl;
    private RelativeLayout container;
    private LinearLayout webLinear;
    private ImageView backButton;
    private TextView howToDoButton, timeView, commitButton, contentView;
    private RelativeLayout howToDoContainer;

    /**
     * The presenter is built with this activity as its listener, so its results come back through
     * the AmazonTaskListener methods below.
     */
    private TaskLoadView orderSubmitter;
    private EditText orderIdInput;
    private CountDownTimer countDownTimer;

    private AmazonTaskBean task;
    private boolean isHistory;
    private int businessType;

    /**
     * Message 0 is the only one handled; initViewData posts it six seconds after launch for
     * business type 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    timeView.setVisibility(View.VISIBLE);
                    // Ten seconds with one-second ticks. onTick receives the milliseconds left, so
                    // 7400 shows as "7" after integer division.
                    countDownTimer = new CountDownTimer(10 * 1000, 1000) {
                        @Override
                        public void onTick(long l) {
                            timeView.setText("" + l / 1000);
                        }

                        @Override
                        public void onFinish() {
                            timeView.setVisibility(View.GONE);
                            // Completion is requested only when the timer finishes. onDestroy
                            // cancels the timer, so a closed screen never reaches this.
                            orderSubmitter.onLoadProgress(AmazonTaskProductDetailActivity.this, task.getBusiness_id());
                        }
                    }.start();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_product_detail);

        // initData must run first because the later steps read task, businessType and productUrl.
        // initListeners runs last, so it disables commit even after initViewData has shown it.
        initData();
        initView();
        initWebView();
        initViewData();
        initListeners();
    }

    private void initData() {
        orderSubmitter = new AmazonTaskPresenter(this);
        task = (AmazonTaskBean) getIntent().getSerializableExtra("amazonTask");
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        productUrl = task.getProduct_url();
        businessType = task.getBusiness_type();
        // For example, ".../product/B0XYZ/ref=abc" splits to "B0XYZ/ref=abc" and then to "B0XYZ".
        // The URL must contain "product/", or the [1] index throws.
        productAsin = task.getProduct_url().split("product/")[1].split("/")[0];
    }

    private void initView() {
        webLinear = (LinearLayout) findViewById(R.id.web_linear);
        container = (RelativeLayout) findViewById(R.id.container);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        howToDoButton = (TextView) findViewById(R.id.how_to_do);
        howToDoButton.setOnClickListener(this);

        commitButton = (TextView) findViewById(R.id.commit);
        commitButton.setOnClickListener(this);

        orderIdInput = (EditText) findViewById(R.id.order_id);
        timeView = (TextView) findViewById(R.id.time);
        howToDoContainer = (RelativeLayout) findViewById(R.id.how_to_do_container);
        contentView = (TextView) findViewById(R.id.content);
    }

    private void initViewData() {
        String instruction = task.getBusiness_how_to_do().replace("#", "\n");
        contentView.setText(instruction);

        // History entries only show the instructions; the submission container, countdown and
        // order-id controls stay in their layout state.
        if (!isHistory) {
            container.setVisibility(View.VISIBLE);
            if (businessType == 0) {
                // Type 0 needs no order id. Message 0 starts the countdown six seconds from now,
                // so completion is requested about sixteen seconds after the screen opens.
                handler.sendEmptyMessageDelayed(0, 6000);
            } else {
                commitButton.setVisibility(View.VISIBLE);
                orderIdInput.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListeners() {
        // Commit starts disabled and stays so until the watcher sees a valid order id.
        commitButton.setEnabled(false);

        orderIdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher acts only while commit is visible, so on type 0 or history screens
                // an auto-filled id changes nothing.
                if (commitButton.getVisibility() == View.VISIBLE) {
                    // The accepted format is three, seven and seven digits joined by hyphens, for
                    // example "123-1234567-1234567", checked after trimming surrounding spaces.
                    if (orderIdInput != null && !orderIdInput.getText().toString().trim().equals("")
                            && orderIdInput.getText().toString().trim().matches("[0-9]{3}-[0-9]{7}-[0-9]{7}")) {
                        commitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.giftcard_bt_free_selector));
                        commitButton.setEnabled(true);
                    } else {
                        commitButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.reconnect_task_btn_bg_gray));
                        commitButton.setEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key first closes the how-to overlay and finishes only once the overlay
        // is hidden. Unlike the on-screen back button, it does not step back through WebView
        // history.
        if (howToDoContainer.getVisibility() == View.VISIBLE) {
            howToDoContainer.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and clearing the handler's messages stops a pending countdown or
        // its onFinish from reaching the presenter after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The WebView was created in code, so it is torn down here and the field is set to null.
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    private void initWebView() {
        // The WebView is built with the application context and added in code rather than declared
        // in the layout. The -1 values in the layout params mean MATCH_PARENT.
        webView = new WebView(getApplicationContext());
        webLinear.addView(webView);
        webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        webView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webSettings = webView.getSettings();
        // Cached pages are used in preference to the network, even when they are stale.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultFontSize(12);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // The same directory backs both the database and the app cache.
        String cacheDir = getCacheDir().getAbsolutePath() + "/luckymoney/webViewCache";
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(cacheDir);

        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(cacheDir);
        // The limit is in bytes, about 117.6 MiB.
        webSettings.setAppCacheMaxSize(123289600L);

        // Before KitKat, image loading is deferred and switched on in onPageFinished, so text
        // renders first.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cookies are flushed on every page start and finish, so a sign-in made inside the
                // WebView is persisted.
                syncCookies();
                // Example of the confirmation URL walk:
                // "p&asins=A&asins=B&orderId=111-2222222-3333333&x" splits into "p", "A" and
                // "B&orderId=…&x". Every part but the last is kept whole, and the last is cut at
                // '&', giving p, A and B. The leading prefix is included in the list too.
                if (url.contains("thankyou")) {
                    String[] parts = url.split("&asins=");
                    List<String> asinList = new ArrayList<>();
                    for (int i = 0; i < parts.length; i++) {
                        if (i < parts.length - 1) {
                            asinList.add(parts[i]);
                        } else {
                            asinList.add(parts[i].split("&")[0]);
                        }
                    }
                    if (asinList.contains(productAsin)) {
                        // If the product is listed, the order id is taken from between "&orderId="
                        // and the next '&'. Only a correctly formatted id is written, and writing
                        // it fires the TextWatcher.
                        String orderId = url.split("&orderId=")[1].split("&")[0];
                        if (orderId.matches("[0-9]{3}-[0-9]{7}-[0-9]{7}")) {
                            orderIdInput.setText(orderId);
                        }
                    }
                } else if (url.contains("oid=")) {
                    // In this branch the id is everything after "oid=", so any trailing parameter
                    // makes the format check fail and nothing is filled.
                    String orderId = url.split("oid=")[1];
                    if (orderId.matches("[0-9]{3}-[0-9]{7}-[0-9]{7}")) {
                        orderIdInput.setText(orderId);
                    }
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                syncCookies();
                // This re-enables the images held back before KitKat; on newer versions the
                // setting is already true.
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, including links that would open elsewhere, stays inside this
                // WebView.
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(productUrl);
    }

    private void syncCookies() {
        // Before Lollipop, CookieSyncManager persists cookies; later versions use
        // CookieManager.flush.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                GiftBoxReporter.reportGiftBoxEvent1804(this);
                // The on-screen back button closes the overlay first, then walks the WebView
                // history, and only then leaves the screen.
                if (howToDoContainer.getVisibility() == View.VISIBLE) {
                    howToDoContainer.setVisibility(View.GONE);
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
            case R.id.how_to_do:
                GiftBoxReporter.reportGiftBoxEvent1805(this);
                GiftBoxReporter.reportGiftBoxEvent1711(this);
                if (howToDoContainer.getVisibility() == View.VISIBLE) {
                    howToDoContainer.setVisibility(View.GONE);
                } else {
                    howToDoContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.commit:
                GiftBoxReporter.reportGiftBoxEvent1806(this);
                // The watcher's format rule is checked again before the confirmation dialog is
                // built with the trimmed id and the task.
                if (orderIdInput != null && !orderIdInput.getText().toString().trim().equals("")
                        && orderIdInput.getText().toString().trim().matches("[0-9]{3}-[0-9]{7}-[0-9]{7}")) {
                    OrderIdConfirmDialog dialog = new OrderIdConfirmDialog(this);
                    dialog.setOrderId(orderIdInput.getText().toString().trim());
                    dialog.setTask(task);
                    dialog.setupButtons();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onSuccess(int isFresh, AmazonUserBean amazonUser, List<AmazonTaskBean> tasks, String banner) {

    }

    @Override
    public void onUserLoaded(AmazonUserBean user) {

    }

    @Override
    public void onTaskCompleted(int balance) {
        // Announces success and broadcasts a currency update plus two task update actions;
        // "update_task_product" makes AmazonTaskDetailActivity finish. This screen itself stays
        // open.
        LogUtils.showToast(this, getString(R.string.browse_success));
        sendBroadcast(new Intent("com.ixvoro.cash.update.currency"));
        sendBroadcast(new Intent("update_task_product"));
        sendBroadcast(new Intent("update_task_product_history"));
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onMessage(String msg) {
        // Any message from the presenter is shown as a toast without changing the screen's state.
        LogUtils.showToast(this, msg);
    }
}
