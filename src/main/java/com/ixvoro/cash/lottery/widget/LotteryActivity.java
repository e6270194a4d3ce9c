/*
 * Runs the prize wheel screen. It first asks the presenter for the prize list, then on a pointer
 * tap it spins the wheel and asks the presenter for a draw result. The presenter answers through
 * the LotteryView callbacks, and the wheel reports its stop through an OnRotatingListener. Values
 * pass between these steps mostly through PreferencesHelper keys. The keys are written when data
 * arrives and read when the pointer is tapped, the wheel spins or it stops. Back and the toolbar
 * arrow do nothing while the wheel turns.
 */
package com.ixvoro.cash.lottery.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.bean.JsonStatusType;
import com.ixvoro.cash.bean.LotteryBean;
import com.ixvoro.cash.bean.PrizeBean;
import com.ixvoro.cash.bean.PrizeListBean;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.dialog.PrizeFailDialog;
import com.ixvoro.cash.dialog.SlotWinningDialog;
import com.ixvoro.cash.lottery.presenter.LotteryPresenter;
import com.ixvoro.cash.lottery.presenter.LotteryPresenterImpl;
import com.ixvoro.cash.lottery.view.LotteryPlateView;
import com.ixvoro.cash.lottery.view.LotteryView;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.main.widget.RiseNumberTextView;
import com.ixvoro.cash.reward.dialog.BalanceInsufficientDialog;
import com.ixvoro.cash.reward.monitor.NetStateListener;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.BalanceManager;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.game.slots.R;

import java.util.List;

public class LotteryActivity extends BaseActivity implements View.OnClickListener,
        LotteryView, BalanceInsufficientDialog.BalanceDialogListener, NetStateListener {

    private Toolbar toolbar;
    private TextView messageText;
    private RelativeLayout checkLayout;
    private DotsTextView loadingDots;
    private RelativeLayout lotteryContainer;
    private LotteryPlateView plateView;
    private ImageView plateFrame;
    private RiseNumberTextView balanceText;
    private TextView leftTimeText;
    private ImageView pointerPlate;

    private AnimationDrawable frameAnimation;
    private RelativeLayout toolbarLayout;
    private TextView toolbarTitle;
    private RelativeLayout refreshLayout;

    private PrizeListBean prizeList;
    private LotteryPresenter presenter;
    private boolean netStateKnown; // the first call, the state at registering, loads nothing

    /**
     * Shown when the pointer is tapped with no free spin left and too little balance. Its onCancel
     * callback, implemented below, opens MainActivity with the task extra set.
     */
    private BalanceInsufficientDialog rewardAdManager;
    /**
     * Position in prizeList of the prize from the latest accepted draw, set by showLottery.
     */
    private int pendingPrizeIndex;
    private SoundPool soundPool;
    private int soundId;
    private AudioManager audioManager;
    /**
     * Read on each winning stop to scale the win sound to the current music volume.
     */
    float maxVolume, currentVolume, volumeRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery);
        // The listener added here is removed again in onDestroy.
        NetStateObserver.getInstance(this).addListener(this);
        PreferencesHelper.putBoolean(this, "enter_lottery_face", true);

        // Pool of up to five streams on the music stream. The ring sound is loaded once here and
        // played on each winning stop.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundId = soundPool.load(this, R.raw.crystalring, 0);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initViews();
    }

    private void initViews() {

        toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbar = toolbarLayout.findViewById(R.id.toolbar);
        toolbarTitle = toolbarLayout.findViewById(R.id.toolbar_title);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
        }
        toolbarTitle.setText(getString(R.string.lucky_well));

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.toolbar_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!plateView.isRunning()) {// 转盘中可不支持返回按钮
                    // Saves the shown balance text under KEY_LOTTERY_BALANCE_TEXT before leaving.
                    // onBackPressed and the iv_back case do the same.
                    PreferencesHelper.putString(LotteryActivity.this, AppConstants.KEY_LOTTERY_BALANCE_TEXT, balanceText.getText().toString());
                    finish();
                }
            }
        });
        refreshLayout = findViewById(R.id.refresh_layout);
        messageText = findViewById(R.id.msg);
        leftTimeText = findViewById(R.id.left_time);
        loadingDots = findViewById(R.id.loading);
        checkLayout = findViewById(R.id.lottery_check_layout);
        lotteryContainer = findViewById(R.id.lottery_container);
        plateView = findViewById(R.id.plate);
        plateFrame = findViewById(R.id.plate_frame);
        pointerPlate = findViewById(R.id.pointer_plate);
        balanceText = findViewById(R.id.balance);
        // Must exist before requestPrizes below. Its answers come back to this activity through
        // the LotteryView methods.
        presenter = new LotteryPresenterImpl(this);

        // 获取新数据
        showLoading();
        // The answer arrives in showPrizes or showPrizeError. Until then prizeList stays null, so
        // a pointer tap only shows a no-network toast.
        presenter.requestPrizes(this);

        // 在转盘停止的时候调用
        plateView.setOnRotatingListener(new LotteryPlateView.OnRotatingListener() {
            @Override
            public void onRotateEnd(boolean success) {
                // The tap handler disabled the pointer, and it is re-enabled on every stop,
                // whether or not the stop was a success.
                pointerPlate.setEnabled(true);
                if (success) {
                    // 更新数据
                    //小于等于0的时候 ，不展示弹框
                    if (PreferencesHelper.getInt(LotteryActivity.this, "current_lottery_coin") > 0) {
                        // current_lottery_coin holds the prize amount that showLottery stored for
                        // this draw. The sound and the win dialog appear only when it is above
                        // zero.
                        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // The sound plays at the current share of the maximum music volume: with a
                        // current volume of 9 and a maximum of 15 the ratio is 0.6, used for both
                        // channels.
                        volumeRatio = currentVolume / maxVolume;
                        soundPool.play(soundId, volumeRatio, volumeRatio, 1, 0, 1);
                        SlotWinningDialog slotWinningDialog = new SlotWinningDialog(LotteryActivity.this).build();
                        if (!slotWinningDialog.isShowing()) {
                            slotWinningDialog
                                    .setWinningAmount(PreferencesHelper.getInt(LotteryActivity.this, "current_lottery_coin"))
                                    .show();
                        }
                    }
                    // Restarts the frame animation stopped at the tap. Then it shows the balance
                    // that showLottery saved under lottery_balance.
                    startFrameAnimation();
                    balanceText.setText(String.valueOf(PreferencesHelper.getInt((LotteryActivity.this), "lottery_balance")));
                }
            }
        });

        // 直接点击转盘，请求奖品接口
        pointerPlate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only a non-null result in showPrizes sets prizeList, so tapping before that
                // spins nothing.
                if (prizeList != null) {
                    // A spin needs a free spin left, or a balance at least the per-spin amount.
                    // With free count 0, balance 50 and amount 100, both tests fail and the
                    // balance dialog opens.
                    if (PreferencesHelper.getInt(LotteryActivity.this, "lottery_left_tiem") > 0 || PreferencesHelper.getInt(LotteryActivity.this, "lottery_balance") >= PreferencesHelper.getInt(LotteryActivity.this, "lottery_amount")) {
                        // Blocks a second tap until onRotateEnd re-enables the pointer.
                        pointerPlate.setEnabled(false);
                        stopFrameAnimation();
                        // The wheel starts turning before the result is known. showLottery later
                        // tells it where to stop.
                        startSpin();
                        presenter.requestLottery(LotteryActivity.this);
                        GiftBoxReporter.reportGiftBoxEvent9002(LotteryActivity.this);
                        GiftBoxReporter.reportGiftBoxEventCustomAlt(LotteryActivity.this, "1906");

                    } else {
                        // 没有免费次数且余额不足
                        rewardAdManager.show();
                    }
                } else {

                    LogUtils.showToast(LotteryActivity.this, JsonStatusType.NO_NETWORK);
                }
            }
        });

        // 初始化动画并开始转动动画
        initFrameAnimation();
        startFrameAnimation();
        // Built after the listeners are attached. The else branch that shows it runs only on a
        // later tap, so it is set by then.
        rewardAdManager = new BalanceInsufficientDialog(this, this);
    }

    public void startSpin() {

        if (plateView != null) {

            // The slice count is the prize list size that showPrizes saved under
            // lottery_item_count.
            plateView.setItemCount(PreferencesHelper.getInt(LotteryActivity.this, "lottery_item_count"));
            plateView.setAcceleration(0.0004);
            plateView.startSpin();
        }
    }

    /**
     * 初始化转盘动画
     */
    public void initFrameAnimation() {
        // getBackground is cast to AnimationDrawable, so the cast only holds while
        // lottery_plate_frame is an animation-list drawable.
        plateFrame.setBackgroundResource(R.drawable.lottery_plate_frame);
        frameAnimation = (AnimationDrawable) plateFrame.getBackground();
    }

    public void startFrameAnimation() {
        // Both start and stop check the running state, so repeated calls do nothing. The null
        // check covers calls after onDestroy clears frameAnimation.
        if (frameAnimation != null) {
            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }
        }
    }

    public void stopFrameAnimation() {
        if (frameAnimation != null) {
            if (frameAnimation.isRunning()) {
                frameAnimation.stop();
            }
        }
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // Turns on the loading panel and dots, and hides the wheel and the retry area. It does
        // nothing until the views are bound.
        if (checkLayout != null && loadingDots != null && lotteryContainer != null) {
            if (checkLayout.getVisibility() == View.GONE) {
                checkLayout.setVisibility(View.VISIBLE);
                loadingDots.start();
            }
            if (lotteryContainer.getVisibility() == View.VISIBLE) {
                lotteryContainer.setVisibility(View.GONE);
            }
            if (refreshLayout.getVisibility() == View.VISIBLE) {
                refreshLayout.setVisibility(View.GONE);

            }
        }
    }

    /**
     * 显示可能获得的奖励列表
     *
     * @param listBean 奖品列表
     */
    @Override
    public void showPrizes(PrizeListBean listBean) {

        if (checkLayout.getVisibility() == View.VISIBLE) {// 加载框正在显示时，隐藏加载框

            hideLoading();
        }

        // A null bean or a null prize list counts as a failed request and shows the retry area
        // instead of the wheel.
        if (listBean != null && listBean.getPrizes() != null) {
            // These four keys feed the pointer check, startSpin and the balance shown in
            // onRotateEnd.
            PreferencesHelper.putInt(LotteryActivity.this, "lottery_item_count", listBean.getPrizes().size());
            PreferencesHelper.putInt(LotteryActivity.this, "lottery_amount", listBean.getAmount());
            PreferencesHelper.putInt(LotteryActivity.this, "lottery_balance", listBean.getBalance());
            PreferencesHelper.putInt(LotteryActivity.this, "lottery_left_tiem", listBean.getFree_count());

            balanceText.setText(String.valueOf(listBean.getBalance()));
            // The left_time string is filled with the free spin count.
            leftTimeText.setText(this.getString(R.string.left_time, listBean.getFree_count()));
            messageText.setText(listBean.getLucky_desc());

            // 保存数据
            this.prizeList = listBean;

            if (lotteryContainer != null && lotteryContainer.getVisibility() == View.GONE) {

                lotteryContainer.setVisibility(View.VISIBLE);
            }
            refreshLayout.setVisibility(View.GONE);
        } else {
            // 请求有问题

            refreshLayout.setVisibility(View.VISIBLE);
            lotteryContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 显示获取到的具体抽奖结果
     *
     * @param bean 抽奖结果
     */
    @Override
    public void showLottery(LotteryBean bean) {

        // A result without a prize gives index -1 and is handled as an unknown prize below.
        int index = (bean != null && bean.getPrize() != null) ? findPrizeIndex(bean.getPrize().getId()) : -1;
        // findPrizeIndex matches the returned prize id against prizeList. An id missing from the
        // list, or a stored item count of 0, takes the else branch.
        if (index != -1) {
            if (bean != null && bean.getPrize() != null) {

                // Stored so onRotateEnd can decide on the win sound and dialog once the wheel
                // stops.
                PreferencesHelper.putInt(this, "current_lottery_coin", bean.getPrize().getAmount());
                PreferencesHelper.putInt(this, "lottery_balance", bean.getBalance());
                PreferencesHelper.putInt(this, "lottery_left_tiem", bean.getFree_count());
                // The new balance goes to BalanceManager and main_balance as well as
                // lottery_balance.
                BalanceManager.getInstance().updateBalance(this, bean.getBalance());
                PreferencesHelper.putInt(this, "main_balance", bean.getBalance());
                LogUtils.logInfo("xha", "balance" + bean.getBalance());
                // 设置转盘停止的位置
                plateView.setTarget(-index);
                plateView.setRequestSuccess(true);
                // 保存数据
                pendingPrizeIndex = index;
                leftTimeText.setText(this.getString(R.string.left_time, bean.getFree_count()));

                if (bean.getPrize().getAmount() > 0) {
                    playWinEffect();
                }
                //更新兑换记录
                sendBroadcast(new Intent("update_prizes_history"));
            } else {
                pendingPrizeIndex = -1;
            }
        } else {
            // 转盘无该奖项提示
            plateView.stopSpin();
            LogUtils.showToast(this, getString(R.string.lottery_error));
        }


    }

    private void playWinEffect() {
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        // Acts only while the loading panel is visible, so a second call does nothing.
        if (checkLayout != null && loadingDots != null) {
            if (checkLayout.getVisibility() == View.VISIBLE) {

                loadingDots.stop();
                checkLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showPrizeError(String s) {

        //无数据时隐藏转盘
        lotteryContainer.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        hideLoading();
        refreshLayout.setOnClickListener(this);
    }

    @Override
    public void showLotteryError(String s) {
        // Stops the spin begun by the tap and shows the failure dialog.
        plateView.stopSpin();
        new PrizeFailDialog(this).show();
    }

    @Override
    public void onNetStateChanged(boolean useTranslucent) {

        // Reloads prizes only when the new state is true, the wheel is idle and an earlier
        // callback has already come in.
        if (useTranslucent && !plateView.isRunning() && presenter != null && netStateKnown) {
            showLoading();
            presenter.requestPrizes(this);
        }
        netStateKnown = true;
    }

    /**
     * 根据返回奖品的id，获取在奖品列表中的索引位置
     *
     * @param prizeId 奖品id
     * @return 索引位置，找不到时为-1
     */
    private int findPrizeIndex(int prizeId) {

        // Returns -1 when the stored item count is 0. Otherwise it returns the first position
        // whose id matches, so with duplicate ids the lowest index wins. prizeList is non-null
        // here, since a draw can only start after showPrizes stored it.
        if (PreferencesHelper.getInt(LotteryActivity.this, "lottery_item_count") != 0) {
            List<PrizeBean> beans = prizeList.getPrizes();
            if (beans != null) {

                for (int i = 0; i < beans.size(); i++) {
                    if (beans.get(i).getId() == prizeId) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (!plateView.isRunning()) {// 转盘中不支持返回按钮
                    PreferencesHelper.putString(this, AppConstants.KEY_LOTTERY_BALANCE_TEXT, balanceText.getText().toString());
                    finish();
                }

                break;
            case R.id.refresh_layout:
                // Retry: shows the loading state again and repeats the prize request.
                showLoading();
                presenter.requestPrizes(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (!plateView.isRunning()) {// 转盘中可不支持返回按钮
            PreferencesHelper.putString(this, AppConstants.KEY_LOTTERY_BALANCE_TEXT, balanceText.getText().toString());
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops the frame animation and nulls it, so later start or stop calls do nothing. It
        // releases the sound pool loaded in onCreate and removes the network listener added there.
        super.onDestroy();
        stopFrameAnimation();
        frameAnimation = null;

        soundPool.release();
        NetStateObserver.getInstance(this).removeListener(this);
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        // 返回首页跳转到任务界面
        Intent intent = new Intent(LotteryActivity.this, MainActivity.class);
        // MainActivity is started with the task extra set to true.
        intent.putExtra("task", true);
        startActivity(intent);
    }
}
