/*
 * Opens the URL passed in the "url" extra in a WebView under a toolbar whose title comes from the
 * "title" extra or, if that is absent, from the page. The chrome client drives the progress bar:
 * each report is animated from the bar's last value, and the first report of 100 starts a fade
 * that fills the bar and then hides it. The page client shows the bar at each page start, loads
 * every link in the same view, and turns on image loading once a page finishes. Toolbar navigation
 * and back both step back through WebView history before closing.
 */
package com.ixvoro.cash.webview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.game.slots.R;

public class WebviewActivity extends BaseActivity {
    private WebView webView;
    private Toolbar toolbar;
    private TextView titleView;
    private ProgressBar progressBar;

    private String title;
    private WebSettings webSettings;

    /**
     * Set by the first 100 report and cleared when the fade ends, so further 100 reports during
     * the fade only animate and do not start a second fade.
     */
    private boolean loadComplete = false;
    /**
     * Start value for the next progress animation, read from the bar before each report.
     */
    private int lastProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initViews();
        initWebView();
    }


    private void initWebView() {
        String url = getIntent().getStringExtra("url");
        // Without the extra, title stays null and onReceivedTitle fills the toolbar from the page.
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        titleView.setText(title);

        webSettings = webView.getSettings();

        // Cached resources are used when present, even if expired, and the network is used
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setJavaScriptEnabled(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);

        // File access stays on, but from API 16 file URLs may not read other files or load from
        // other origins.
        if (Build.VERSION.SDK_INT >= 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        webSettings.setSupportZoom(false);

        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // One directory is used for both the database and the app cache.
        String appCachePath = getCacheDir().getAbsolutePath() + "/luckydog/webViewCache";

        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(appCachePath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(appCachePath);
        // The limit is in bytes, about 117.6 MiB.
        webSettings.setAppCacheMaxSize(123289600L);

        // Below API 19 images stay off until onPageFinished switches them on.
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            webView.setBackgroundColor(0);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String webTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(webTitle);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar's value before this report is kept, so a move from 40 to 70 animates 40
                // to 70 over 500 ms.
                lastProgress = progressBar.getProgress();
                if (newProgress >= 100 && !loadComplete) {
                    loadComplete = true;
                    progressBar.setProgress(newProgress);
                    // The bar was just set to 100, so the value passed is normally 100 and the
                    // fade only changes alpha.
                    fadeOutProgress(progressBar.getProgress());

                } else {
                    animateProgress(newProgress);
                }

                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                // Alpha is reset because an earlier fade left the bar fully transparent.
                progressBar.setAlpha(1f);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!webSettings.getLoadsImagesAutomatically()) {
                    webSettings.setLoadsImagesAutomatically(true);
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this WebView, and returning true stops the system from
                // handling it.
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    private void animateProgress(int newProgress) {
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", lastProgress, newProgress);
        progressAnimator.setDuration(500L);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    private void fadeOutProgress(final int progress) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0);
        alphaAnimator.setDuration(1500L);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());

        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // The bar fills toward 100 as the fade runs; started at 60, it shows 80 halfway
                // through.
                int offset = 100 - progress;
                progressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                // Clearing the flag lets the next page's 100 report start a new fade.
                loadComplete = false;
            }
        });
        alphaAnimator.start();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webview);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.toolbar_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon acts like onBackPressed but calls finish directly once there
                // is no history left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before the WebView is destroyed, and nothing uses the WebView
        // after this.
        webView.removeAllViews();
        webView.destroy();

    }
}
