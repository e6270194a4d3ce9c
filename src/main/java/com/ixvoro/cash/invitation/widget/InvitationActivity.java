/*
 * Invitation screen that shows the user's referral code, friend count, coin total and rules. It
 * lets the user copy the code, submit a friend's code, and see a native ad. onCreate builds the
 * views, registers for network changes, requests an ad and starts loading the code through the
 * presenter, which answers through the InvitationView methods. After a successful apply the
 * balance is updated, a saved flag hides the input on later visits, and BalanceRewardLauncher is
 * started; a balance result may then show a bonus popup. The network listener added in onCreate is
 * removed in onDestroy.
 */
package com.ixvoro.cash.invitation.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.ad.AdLoader;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.ad.luck.AdPlacements;
import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.invitation.presenter.InvitationPresenter;
import com.ixvoro.cash.invitation.presenter.InvitationPresenterImpl;
import com.ixvoro.cash.invitation.bean.InvitationApplyBean;
import com.ixvoro.cash.invitation.bean.InvitationCodeBean;
import com.ixvoro.cash.invitation.view.InvitationView;
import com.ixvoro.cash.main.presenter.BalanceRewardLauncher;
import com.ixvoro.cash.main.presenter.RewardLauncher;
import com.ixvoro.cash.main.view.BalanceCallback;
import com.ixvoro.cash.main.widget.BonusAnimationPopup;
import com.ixvoro.cash.reward.monitor.NetStateListener;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.widget.ReboundNestedScrollView;
import com.ixvoro.cash.util.BalanceManager;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.facebook.share.widget.ShareDialog;
import com.game.slots.R;
import com.google.android.gms.ads.NativeExpressAdView;

public class InvitationActivity extends BaseActivity implements View.OnClickListener, BatAdLoader.AdSourceListener,
        InvitationView, BalanceCallback, NetStateListener {

    private InvitationPresenter presenter;
    private boolean netStateKnown; // the first call, the state at registering, loads nothing
    private RelativeLayout containerLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout tapLayout;
    private RelativeLayout toolbarLayout;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ReboundNestedScrollView scrollView;
    private DotsTextView loadingView;
    private TextView ruleText;
    private TextView codeText;
    private TextView friendsText;
    private TextView coinsText;
    private TextView referralTitle;
    private EditText referralInput;
    private ImageView commitButton;
    /**
     * Retry panel. It becomes visible and clickable only after a load error, and showCode hides it
     * again.
     */
    private RelativeLayout refreshLayout;

    private ShareDialog shareDialog;
    /**
     * Built with this activity, which implements BalanceCallback, so balance results land in
     * onBalanceObtained or onBalanceError.
     */
    private RewardLauncher mainPresenter;

    /**
     * Obtains the observer through the application object rather than this activity.
     */
    private void registerNetState() {
        NetStateObserver.getInstance(ApplicationProxy.getInstance())
                .addListener((NetStateListener) this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.invitation_code_layout);
        shareDialog = new ShareDialog(this);
        // Must run before loadInvitation below, which calls showLoading at once and needs
        // loadingView already found.
        initViews();

        // This runs before presenter is assigned. That order works because the first
        // onNetStateChanged call never touches the presenter.
        registerNetState();

        presenter = new InvitationPresenterImpl(this);
        //BAT
        BatAdLoader.getInstance(ApplicationProxy.getInstance()).loadNativeAd(this, AdPlacements.Placement.FRIEND, "friend_ad", 344,320);

        // Content and retry panel both start hidden, so only the loading indicator shows until
        // showCode or showCodeError picks one.
        scrollView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);


        presenter.loadInvitation(this);

        // Used only in showApplySuccess, so creating it after the first load starts is enough.
        mainPresenter = new BalanceRewardLauncher(this);

    }

    private void initViews() {
        containerLayout = (RelativeLayout) findViewById(R.id.invitation_container);
        contentLayout = (RelativeLayout) findViewById(R.id.invitation_content);

        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar); // use the toolbar as the action bar
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // The separate toolbarTitle view carries the title, so the bar's own title is turned
            // off.
            ab.setDisplayShowTitleEnabled(false);
        }
        toolbarTitle.setText(getString(R.string.invitation_friends));
        // The up arrow simply closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scrollView = (ReboundNestedScrollView) findViewById(R.id.scrview);
        loadingView = (DotsTextView) findViewById(R.id.loading);

        referralTitle = (TextView) findViewById(R.id.title_input_referral_code);
        referralInput = (EditText) findViewById(R.id.input);
        commitButton = (ImageView) findViewById(R.id.commit);
        commitButton.setOnClickListener(this);

        codeText = (TextView) findViewById(R.id.invitation_code);
        friendsText = (TextView) findViewById(R.id.invitation_friends);
        coinsText = (TextView) findViewById(R.id.invitation_coins);
        ruleText = (TextView) findViewById(R.id.invitation_rule);

        tapLayout = (RelativeLayout) findViewById(R.id.tap);
        tapLayout.setOnClickListener(this);

        refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);

        // A flag saved by an earlier successful or repeated apply hides the input controls at
        // startup, so the code cannot be submitted again from this screen.
        boolean had_invited = PreferencesHelper.getBoolean(this, "invitation_had_invited", false);
        if (had_invited) {
            hideInviteViews();
        }

    }

    /**
     * Reloads the code whenever the connection comes back.
     */
    @Override
    public void onNetStateChanged(boolean on) {
        // Example: calls of on, off, on reload only on the third. The first call just sets the
        // flag, and an off call never reloads.
        if (on && netStateKnown) {
            presenter.loadInvitation(this);
        }
        netStateKnown = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the listener that registerNetState added, from the same application-wide
        // observer instance.
        NetStateObserver.getInstance(ApplicationProxy.getInstance())
                .removeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Reachable only once showCodeError has attached this listener to the retry panel.
            case R.id.refresh_layout:
                presenter.loadInvitation(this);
                break;

            case R.id.commit:
                // The typed code is trimmed, and an empty entry is still sent to the server.
                presenter.applyInvitation(this, referralInput.getText().toString().trim());
                // The analytics event is reported at tap time, before any result arrives.
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1908");
                break;

            case R.id.tap:
                //复制Code到剪切板
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever codeText currently shows.
                ClipData clip = ClipData.newPlainText("text", codeText.getText().toString().trim());
                clipboard.setPrimaryClip(clip);
                LogUtils.showToast(this, getString(R.string.referral_code_copied));
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "1909");
                break;

            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        // The presenter calls hideLoading in each of its callbacks, which stops this animation
        // again.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingView.stop();
    }

    @Override
    public void showCode(InvitationCodeBean codeBean) {

        // A successful load shows the content and hides the retry panel, which may still be
        // visible from an earlier failure.
        scrollView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);

        codeText.setText(codeBean.getInvitation_code());
        // Numbers are joined with an empty string because TextView.setText(int) would treat the
        // value as a string resource ID.
        friendsText.setText(codeBean.getInvitation_count() + "");
        coinsText.setText(codeBean.getRewards() + "");
        ruleText.setText(codeBean.getDesc());

        // The fetched values are cached in preferences under these keys. This class writes them
        // but never reads them.
        PreferencesHelper.putString(this, "invitation_code", codeBean.getInvitation_code());
        PreferencesHelper.putInt(this, "invitation_friends_count", codeBean.getInvitation_count());
        PreferencesHelper.putInt(this, "invitation_coins", codeBean.getRewards());
        PreferencesHelper.putString(this, "invitation_desc", codeBean.getDesc());
    }

    @Override
    public void showCodeError(String error) {
        // A failed load swaps the content for the retry panel and attaches its click listener,
        // which reloads through onClick.
        scrollView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.setOnClickListener(this);
    }

    @Override
    public void showApplySuccess(InvitationApplyBean applyBean) {

        // The apply response carries the new balance, which is pushed to BalanceManager before the
        // reward query starts.
        BalanceManager.getInstance().updateBalance(InvitationActivity.this, applyBean.getBalance());

        // Persisting the flag is what makes initViews hide the input on later visits.
        PreferencesHelper.putBoolean(this, "invitation_had_invited", true);
        hideInviteViews();

        // Starts the balance query, whose outcome comes back through this activity's
        // BalanceCallback methods.
        mainPresenter.start(this);

    }

    /**
     * Hides only the apply controls. The user's own code and stats stay visible.
     */
    private void hideInviteViews() {
        referralTitle.setVisibility(View.GONE);
        referralInput.setVisibility(View.GONE);
        commitButton.setVisibility(View.GONE);
    }

    @Override
    public void showApplyError(String error) {
        LogUtils.showToast(this, error);
        // Relies on the exact text InvitationRequestImpl sends for the re-enter status, and
        // handles it like a success for the input: the flag is saved and the controls hidden.
        // Other errors only show the toast.
        if (error.equals("You had invited.")) {//重复填写邀请码
            PreferencesHelper.putBoolean(this, "invitation_had_invited", true);
            hideInviteViews();
        }
    }

    @Override
    public void onFacebookAd(Ad ad) {
        // Each ad callback ignores a null ad and builds a view for the FRIEND placement before
        // adding it.
        if (ad != null) {
            View adView = AdLoader.getInstance(ApplicationProxy.getInstance()).buildFacebookView(
                    this, AdPlacements.Placement.FRIEND, "friend_ad", (NativeAd) ad, 3);
            addAdView(adView);
        }
    }

    @Override
    public void onBatAd(BatNativeAd nativeAd) {
        if (nativeAd != null) {
            View adView = BatAdLoader.getInstance(ApplicationProxy.getInstance()).buildBatView(
                    this, AdPlacements.Placement.FRIEND, "friend_ad", nativeAd, 3);
            addAdView(adView);
        }
    }

    @Override
    public void onAdMobAd(NativeExpressAdView nativeAd) {
        if (nativeAd != null) {
            // This ad type is already a view, so it is added directly.
            addAdView(nativeAd);
        }
    }


    public void addAdView(View adView) {
        if (adView != null) {
            // Each call creates a new wrapper, placed below invitation_content with 8 dp margins
            // on every side. The ad fills the wrapper's width.
            LinearLayout adViewContainer = new LinearLayout(ApplicationProxy.getInstance());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = DensityUtil.dpToPx(InvitationActivity.this, 8.0F);
            lp.rightMargin = DensityUtil.dpToPx(InvitationActivity.this, 8.0F);
            lp.topMargin = DensityUtil.dpToPx(InvitationActivity.this, 8.0F);
            lp.bottomMargin = DensityUtil.dpToPx(InvitationActivity.this, 8.0F);
            lp.addRule(RelativeLayout.BELOW, R.id.invitation_content);
            containerLayout.addView(adViewContainer, lp);

            ViewGroup.LayoutParams adviewParam = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            adViewContainer.addView(adView, adviewParam);
            // The ad event is reported only when a non-null view was actually added.
            GiftBoxReporter.reportAdEventType1(this, AdPlacements.Placement.FRIEND, "friend_ad");
        }
    }

    //领取到新金币后，刷新积分值
    @Override
    public void onBalanceObtained(int previous, int current, int base, int next) {
        LogUtils.logDebug("Obrivio", "InvitationActivity\u67e5\u8be2\u91d1\u5e01\u6210\u529f   balance==" + previous + "  total==" + current + "   earn==" + next);

        // current becomes BalanceManager's total, while previous is the value saved under
        // main_balance.
        BalanceManager.getInstance().setTotal(current);
        PreferencesHelper.putInt(InvitationActivity.this, "main_balance", previous);

        // next is passed as the reward. For example, next 50 shows a popup for 50, and next 0
        // shows nothing.
        showRewardDialog(previous, next);

    }

    public void showRewardDialog(int currentCoin, int reward) {
        // Locks on the class object, so the popup decision is serialised across all instances of
        // this activity.
        synchronized (InvitationActivity.class) {
            if (reward > 0) {
                new BonusAnimationPopup(this).show(reward, new BonusAnimationPopup.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {


                    }


                });
            }

        }
    }

    @Override
    public void onBalanceError() {
        // A failed balance query only logs. The screen and the stored balance stay as they were.
        LogUtils.logDebug("Obrivio", "InvitationActivity\u67e5\u8be2\u91d1\u5e01\u5931\u8d25");
    }
}
