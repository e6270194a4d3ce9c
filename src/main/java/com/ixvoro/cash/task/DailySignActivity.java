/*
 * Shows the daily sign-in screen and its list of daily tasks. onCreate reads the sign detail id
 * from the intent, requests a native ad, shows the loading view and asks the task model for the
 * sign detail. When the detail arrives, onDetailLoaded asks for the daily tasks, fills in the
 * balance and the sign strip, and stores the balance under the "main_balance" preference.
 * onDetailLoaded, onBalanceObtained and onCode share that stored value as the baseline for reward
 * popups. A task claim sets currentTaskIndex before it calls the presenter, so that onCode can
 * mark the right row when the result comes back.
 */
package com.ixvoro.cash.task;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.ad.AdLoader;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.ad.luck.AdPlacements;
import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.bean.DailyDetailBean;
import com.ixvoro.cash.bean.DailyTaskBean;
import com.ixvoro.cash.bean.JsonStatusType;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.main.presenter.BalanceRewardLauncher;
import com.ixvoro.cash.main.presenter.RewardLauncher;
import com.ixvoro.cash.main.view.BalanceCallback;
import com.ixvoro.cash.main.widget.BonusAnimationPopup;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.ads.AdColonyAd;
import com.ixvoro.cash.task.ads.VideoAdLauncher;
import com.ixvoro.cash.task.listener.TaskActionListener;
import com.ixvoro.cash.task.listener.TaskErrorListener;
import com.ixvoro.cash.task.model.TaskModel;
import com.ixvoro.cash.task.model.TaskModelImpl;
import com.ixvoro.cash.task.presenter.TaskClaimView;
import com.ixvoro.cash.task.presenter.TaskPresenter;
import com.ixvoro.cash.task.widget.DailySignView;
import com.ixvoro.cash.task.widget.EarnMoreActivity;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.wall.widget.LoadingView;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.game.slots.R;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zz.push.notification.PushNotificationController;

import java.util.ArrayList;
import java.util.List;

public class DailySignActivity extends BaseActivity implements View.OnClickListener, BatAdLoader.AdSourceListener,
        BalanceCallback, TaskErrorListener, TaskActionListener, TaskModelImpl.DailyDetailListener, TaskModelImpl.DailyTaskListener,
        TaskModelImpl.VideoListener {
    private TextView totalCoinsView, signDescView;
    private ToggleButton notifyToggle;
    private ImageView backButton;
    private LinearLayout sevenSignLayout;
    private LoadingView loadingView;
    private RelativeLayout contentLayout;
    private DailySignView signView;
    private RelativeLayout refreshLayout;
    private TextView signInfoView;
    private LinearLayout taskListLayout;

    private TaskModel taskModel;
    private BonusAnimationPopup rewardPopup;
    private Dialog loadingDialog;
    private LoadingView dialogLoadingView;

    private RewardLauncher mainPresenter;
    private TaskClaimView taskPresenter;

    /**
     * Both lists hold one entry per row of the last task list shown, in list order. They are
     * rebuilt in showDailyTasks, and onCode reads them at currentTaskIndex.
     */
    private List<TextView> rewardViews;
    private List<ImageView> completedIcons;
    /**
     * This becomes true once a task list has been rendered. After that, onResume refreshes the
     * tasks on every return to the screen.
     */
    private boolean taskLoaded;
    /**
     * The position of the row whose reward is being claimed. It is set in the row's click handler
     * just before the claim request goes out.
     */
    private int currentTaskIndex;
    private ScrollView scrollView;
    /**
     * Comes from the "daily_detail" intent extra and is 0 when the extra is missing. It is passed
     * unchanged to dailyDetailSign.
     */
    private int detailId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_sign_detail_main);
        mainPresenter = new BalanceRewardLauncher(this);
        taskPresenter = new TaskPresenter(this);

        // readIntent has to run before loadDailySign because the request sends detailId.
        readIntent();
        taskModel = new TaskModelImpl();
        // The views must exist before showLoading, which changes the visibility of contentLayout,
        // loadingView and refreshLayout.
        initViews();

        // The ad comes back asynchronously through onFacebookAd, onBatAd or onAdMobAd, depending
        // on which source answers.
        BatAdLoader.getInstance(ApplicationProxy.getInstance()).loadNativeAd(this, AdPlacements.AdPlacement.placement,
                "daily_ad", 344, 320);
        showLoading();
        loadDailySign();
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        backButton = (ImageView) findViewById(R.id.daily_detail_back);
        backButton.setOnClickListener(this);
        totalCoinsView = (TextView) findViewById(R.id.daily_detail_total_coins);
        signDescView = (TextView) findViewById(R.id.daily_detail_sign_desc);
        notifyToggle = (ToggleButton) findViewById(R.id.daily_detail_notify_tip);
        notifyToggle.setOnClickListener(this);
        sevenSignLayout = (LinearLayout) findViewById(R.id.daily_detail_seven_sign);
        loadingView = (LoadingView) findViewById(R.id.daily_detail_loading);
        contentLayout = (RelativeLayout) findViewById(R.id.daily_detail_content);
        // signView is created in code rather than found in the layout, and showDailyDetail
        // attaches it to sevenSignLayout each time.
        signView = new DailySignView(this);

        refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
        signInfoView = (TextView) findViewById(R.id.sign_desc);
        taskListLayout = (LinearLayout) findViewById(R.id.ll_daily_task);
    }

    @Override protected void onResume() {
        if (mainPresenter == null) {
            mainPresenter = new BalanceRewardLauncher(this);
        }
        // The balance presenter is started on every resume with this activity as its callback. Its
        // results arrive in onBalanceObtained or onBalanceError.
        mainPresenter.start(this);
        if (taskModel == null) {
            taskModel = new TaskModelImpl();
        }
        // On the first resume the flag is still false, so the first task load comes from
        // onDetailLoaded instead.
        if (taskLoaded) {
            taskModel.loadDailyTask(this, this);
        }

        super.onResume();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            detailId = intent.getIntExtra("daily_detail", 0);
            if (detailId <= 0) {
            }
        }
    }

    private void loadDailySign() {
        taskModel.dailyDetailSign(this, this, detailId);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed here so that its window does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
            dialogLoadingView = null;
        }
    }

    /**
     * Hides the content and the retry area while the spinner runs. It is used both on create and
     * when a retry is tapped.
     */
    public void showLoading() {
        if (contentLayout.getVisibility() == View.VISIBLE) {
            contentLayout.setVisibility(View.GONE);
        }
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
        }
        refreshLayout.setVisibility(View.GONE);
        loadingView.startLoading();
    }

    public void hideLoading() {
        loadingView.stopLoading();
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showDailyDetail(DailyDetailBean bean) {
        // A null bean, or one with an empty sign list, leaves every view as it was.
        if (bean != null) {
            if (bean.getSignlist() == null || bean.getSignlist().size() == 0) {
                return;
            }
            totalCoinsView.setText("" + bean.getBalance());
            String seq = getResources().getString(R.string.daily_detail_sign_day);
            // current_index is zero-based, so the day count is current_index + 1. For example,
            // index 2 appends " days" to the format string and fills in 3, while index 0 appends "
            // day" and fills in 1.
            seq = String.format(bean.getCurrent_index() + 1 > 1 ? seq + " days" : seq + " day", bean.getCurrent_index() + 1);
            signDescView.setText(seq);
            // signView is added again on every call. It has to be detached from this layout first,
            // because a view that already has a parent cannot be added again.
            if (sevenSignLayout.getChildCount() > 0) {
                sevenSignLayout.removeAllViews();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                                                                                     .LayoutParams.MATCH_PARENT,
                                                                             LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 15);
            sevenSignLayout.addView(signView, params);
            signView.setData(bean.getSignlist(), bean.getCurrent_index());
            updateNotifySwitch();
        }
    }

    private void updateNotifySwitch() {
        // The toggle follows the NOTIFY_SWITCH preference, which counts as on when it has never
        // been written.
        if (PreferencesHelper.getBoolean(this, AppConstants.NOTIFY_SWITCH, true)) {
            notifyToggle.setChecked(true);
        } else {
            notifyToggle.setChecked(false);
        }
    }

    @Override public void onClick(View view) {
        if (view.equals(notifyToggle)) {
            // A ToggleButton has already flipped its checked state by the time the click listener
            // runs, so an unchecked toggle here means the user just turned it off.
            if (!notifyToggle.isChecked()) {
                PushNotificationController.getInstance(ApplicationProxy.getInstance()).stopCoreService();
                GiftBoxReporter.reportGiftBoxEventCustomAlt(ApplicationProxy.getInstance(), "1903");
            } else {
                GiftBoxReporter.reportGiftBoxEventCustomAlt(ApplicationProxy.getInstance(), "1902");
                PushNotificationController.getInstance(ApplicationProxy.getInstance()).pauseCoreService(AppConstants.PUSH_APP_KEY,
                                                                                                       PreferencesHelper
                .getString(this, "channel"));
            }
            // The new state is stored so that updateNotifySwitch restores it the next time the
            // detail is shown.
            PreferencesHelper.putBoolean(this, AppConstants.NOTIFY_SWITCH, notifyToggle.isChecked());
        } else if (view.equals(backButton)) {
            finish();
        } else if (view.equals(refreshLayout)) {
            showLoading();
            loadDailySign();
        }
    }

    private void showRewardPopup(int coins) {
        // The popup is created lazily on first use and then reused for every later reward.
        if (rewardPopup == null) {
            rewardPopup = new BonusAnimationPopup(this);
        }

        rewardPopup.show(coins, new BonusAnimationPopup.OnTimeoutListener() {
            @Override public void onTimeout() {

            }
        });
    }

    @Override public void onDetailLoaded(Context context, DailyDetailBean bean) {
        // The tasks are requested before the bean is used, so the task list loads even when the
        // detail has no sign list.
        taskModel.loadDailyTask(this, this);

        hideLoading();
        showDailyDetail(bean);
        if (bean.getStatus() == JsonStatusType.REQUEST_SUCCESS && bean.getSignlist() != null
                && bean.getSignlist().size() > 0) {
            // A successful status means this request just signed today. The popup amount is the
            // entry at current_index in the sign list, and it is shown only when that list is
            // non-empty.
            showRewardPopup(bean.getSignlist().get(bean.getCurrent_index()));
        }
        // showLoading hides the content before each load, so this branch runs after every
        // successful load and refreshes the sign info text.
        if (contentLayout.getVisibility() == View.GONE) {
            contentLayout.setVisibility(View.VISIBLE);
            signInfoView.setText(bean.getSign_info());
        }
        refreshLayout.setVisibility(View.GONE);
        // This stored balance is the baseline that onCode subtracts to size its reward popup.
        PreferencesHelper.putInt(this, "main_balance", bean.getBalance());
    }

    @Override public void onDetailFailed(String message) {
        // A failure swaps the content for the refresh area and hooks up its click, which lets
        // onClick reload the detail.
        hideLoading();
        contentLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setOnClickListener(this);
    }

    @Override public void onFacebookAd(Ad ad) {
        // Each ad callback turns its ad into a view and hands it to addAdView. Null ads are
        // ignored.
        if (ad != null) {
            addAdView(AdLoader.getInstance(ApplicationProxy.getInstance())
                              .buildFacebookView(this, AdPlacements.AdPlacement.placement,
                                                 "daily_ad", (NativeAd) ad, 3));
        }
    }

    @Override public void onBatAd(BatNativeAd ad) {
        if (ad != null) {
            addAdView(BatAdLoader.getInstance(ApplicationProxy.getInstance())
                              .buildBatView(this, AdPlacements.AdPlacement.placement,
                                            "daily_ad", ad, 3));
        }
    }

    @Override public void onAdMobAd(NativeExpressAdView view) {
        if (view != null) {
            addAdView(view);
        }
    }

    /**
     * Wraps the ad in a new LinearLayout that sits below the task list in contentLayout, with 8dp
     * margins on every side. Each call adds another wrapper. The scroll is posted so that it runs
     * after the new view has been laid out, and only then is the ad event reported.
     */
    public void addAdView(View view) {
        if (view != null) {
            LinearLayout linearLayout = new LinearLayout(ApplicationProxy.getInstance());
            RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                              RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp2.leftMargin = DensityUtil.dpToPx(this, 8f);
            lp2.rightMargin = DensityUtil.dpToPx(this, 8f);
            lp2.topMargin = DensityUtil.dpToPx(this, 8f);
            lp2.bottomMargin = DensityUtil.dpToPx(this, 8f);
            lp2.addRule(RelativeLayout.BELOW, R.id.ll_daily_task);
            contentLayout.addView(linearLayout, lp2);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                   ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(view, lp);

            scrollView.post(new Runnable() {
                @Override public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
            GiftBoxReporter.reportAdEventType1(ApplicationProxy.getInstance(), AdPlacements.AdPlacement.placement,
                                               "daily_ad");
        }
    }

    @Override public void onTasks(List<DailyTaskBean> dailyTaskBeen) {
        // A null or empty task list keeps any rows already on screen.
        if (dailyTaskBeen == null || dailyTaskBeen.size() == 0) {
            return;
        }
        showDailyTasks(dailyTaskBeen);
    }

    @Override public void onError(String message) {

    }

    private void showDailyTasks(final List<DailyTaskBean> list) {
        // The rows and both index lists are rebuilt from scratch, so list positions always match
        // row positions.
        taskLoaded = true;
        taskListLayout.removeAllViews();
        taskListLayout.setVisibility(View.VISIBLE);
        rewardViews = new ArrayList<>();
        completedIcons = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            final DailyTaskBean bean = list.get(i);
            View taskView = LayoutInflater.from(this).inflate(R.layout.daily_sign_task_item_layout, null, false);
            final TextView taskNameView, processView, rewardView;
            final ImageView completedIcon;
            taskNameView = (TextView) taskView.findViewById(R.id.tv_task_name);
            taskNameView.setText(bean.getTitle());
            processView = (TextView) taskView.findViewById(R.id.tv_task_process);
            // Shows done over target. For example, rate_of_progress 2 with progress 5 shows "2/5",
            // and the bar below uses the same two numbers.
            processView.setText("" + bean.getRate_of_progress() + "/" + bean.getProgress());
            completedIcon = (ImageView) taskView.findViewById(R.id.iv_completed);
            completedIcons.add(completedIcon);
            rewardView = (TextView) taskView.findViewById(R.id.tv_amount);
            rewardViews.add(rewardView);
            final ProgressBar progressBar = (ProgressBar) taskView.findViewById(R.id.pb_process);
            progressBar.setMax(bean.getProgress());
            progressBar.setProgress(bean.getRate_of_progress());
            // The bar is half the screen width and 5dp tall, and it sits 7dp below the progress
            // text.
            RelativeLayout.LayoutParams progressLp = new RelativeLayout.LayoutParams(AppUtils.getScreenWidth(this) / 2,
                                                                                     AppUtils.dpToPx(this, 5f));
            progressLp.addRule(RelativeLayout.BELOW, R.id.tv_task_process);
            progressLp.setMargins(0, AppUtils.dpToPx(this, 7f), 0, 0);
            progressBar.setLayoutParams(progressLp);
            // A row is in one of three states. A finished, unclaimed task gets a clickable coin. A
            // claimed task (has_got_reward 1) shows the check icon and "Got". Anything else shows
            // a grey coin with the amount and no click handler on the coin.
            if (bean.getProgress() == bean.getRate_of_progress() && bean.getHas_got_reward() == 0) {
                rewardView.setBackgroundResource(R.drawable.coin_background);
                rewardView.setText(String.valueOf(bean.getAmount()));
                final int position = i;
                rewardView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        PreferencesHelper.putInt(DailySignActivity.this, "DAILY_OFFER_TASK_TYPE_ID", bean.getTask_type());
                        GiftBoxReporter.reportGiftBoxEventCustomAlt(ApplicationProxy.getInstance(), "3018");
                        onTaskStart();
                        // currentTaskIndex must be set before onClaim, because onCode uses it to
                        // choose which row to grey out.
                        currentTaskIndex = position;
                        taskPresenter.onClaim(DailySignActivity.this, bean.getTask_id());
                    }
                });
            } else if (bean.getHas_got_reward() == 1) {
                completedIcon.setVisibility(View.VISIBLE);
                rewardView.setBackgroundResource(R.drawable.coin_background_grey);
                rewardView.setText("Got");
            } else {
                rewardView.setBackgroundResource(R.drawable.coin_background_grey);
                rewardView.setText(String.valueOf(bean.getAmount()));
            }
            taskListLayout.addView(taskView);
            // An 8dp spacer goes between rows, but not after the last one.
            if (i < list.size() - 1) {
                View xx = new View(this);
                ViewGroup.LayoutParams xlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils
                        .dpToPx(this, 8f));
                xx.setLayoutParams(xlp);
                taskListLayout.addView(xx);
            }

            taskView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    PreferencesHelper.putInt(DailySignActivity.this, "DAILY_OFFER_TASK_TYPE_ID", bean.getTask_type());
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(ApplicationProxy.getInstance(), "3017");
                    // A tap on the row itself routes by redirect_id: 1032 plays a video, 1033
                    // loads an AdColony ad with this activity as its task listener, and 1024 opens
                    // EarnMoreActivity. Any other id only stores the preference and reports the
                    // event.
                    switch (bean.getRedirect_id()) {
                        case 1032:
                            VideoAdLauncher.getInstance(DailySignActivity.this).playVideo(DailySignActivity.this, DailySignActivity.this);
                            break;
                        case 1033:
                            AdColonyAd adColonyAd = AdColonyAd.getInstance(DailySignActivity.this, null);
                            adColonyAd.setTaskListener(DailySignActivity.this);
                            adColonyAd.load(DailySignActivity.this);
                            break;
                        case 1024:
                            startActivity(new Intent(DailySignActivity.this, EarnMoreActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override public void onVideoClosed() {

    }

    @Override public void onVideoLoaded(Context context, String id) {
        LogUtils.showToast(context, id);
    }

    private void prepareLoadingDialog() {
        // The dialog and its LoadingView are built once and then reused across claims until
        // onDestroy.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.LoadingDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            dialogLoadingView = new LoadingView(this);
        }
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            prepareLoadingDialog();
        }
        // Exceptions from showing the dialog are printed and not propagated. The content view is
        // set after show().
        try {
            loadingDialog.show();
            dialogLoadingView.startLoading();
            loadingDialog.setContentView(dialogLoadingView, new ViewGroup.LayoutParams(DensityUtil.dpToPx(this, 50f), DensityUtil
                                                                                               .dpToPx(this, 50f)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoadingDialog() {
        // Does nothing if the dialog was never created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            dialogLoadingView.stopLoading();
        }
    }

    @Override public void onTaskStart() {
        showLoadingDialog();
    }

    @Override public void onTaskEnd() {
        hideLoadingDialog();
    }

    @Override public void onBalanceObtained(int total, int changeScore, int authorizeScore, int called) {
        // A popup appears only when called is positive, and only in that case is the total stored
        // as the new baseline.
        if (called > 0) {
            showRewardPopup(called);
            PreferencesHelper.putInt(this, "main_balance", total);
        }
    }

    @Override public void onBalanceError() {

    }

    @Override public void onCode(int coins) {
        onTaskEnd();
        // Marks the claimed row as done: grey coin, check icon, "Got", and the coin disabled so it
        // cannot be claimed twice.
        rewardViews.get(currentTaskIndex).setBackgroundResource(R.drawable.coin_background_grey);
        completedIcons.get(currentTaskIndex).setVisibility(View.VISIBLE);
        rewardViews.get(currentTaskIndex).setText("Got");
        rewardViews.get(currentTaskIndex).setEnabled(false);
        // Only show the reward popup when the balance actually grew
        if (coins - PreferencesHelper.getInt(this, "main_balance") > 0) {
            showRewardPopup(coins - PreferencesHelper.getInt(this, "main_balance"));
            PreferencesHelper.putInt(this, "main_balance", coins);
        }
    }

    @Override public void onMessage(String message) {
        // The failure path closes the claim dialog and shows the returned message as a toast.
        onTaskEnd();
        LogUtils.showToast(this, message);
    }
}
