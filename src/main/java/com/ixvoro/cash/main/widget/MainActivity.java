/*
 * Runs the app's main screen: a drawer menu, a toolbar with a balance and an animated gift button,
 * and a three-page pager holding the reward, task and reconnect fragments. onCreate binds the
 * views, builds the pages and registers two broadcast receivers, a net-state listener and a
 * message listener. Each onResume restarts the presenter and reads the current intent's action or
 * extras to pick a page, open another screen or run the startup dialog sequence. The balance
 * callbacks, message callbacks, fragment callbacks and broadcasts all write to the same balance
 * views, unread badges and dialogShown flag. onDestroy unregisters the receivers and clears
 * pending handler messages.
 */
package com.ixvoro.cash.main.widget;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.ad.luck.TryLuckManager;
import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.attendance.util.NotificationHelper;
import com.ixvoro.cash.attendance.view.AttendanceView;
import com.ixvoro.cash.bean.MessageBean;
import com.ixvoro.cash.bean.NotificationInformationBean;
import com.ixvoro.cash.bean.NotificationInformationsBean;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.dialog.CongratulationsDialog1;
import com.ixvoro.cash.dialog.NewUserRewardDialog;
import com.ixvoro.cash.dialog.RatingDialog;
import com.ixvoro.cash.guide.rate.GuideManager;
import com.ixvoro.cash.history.widget.HistoryActivity;
import com.ixvoro.cash.lottery.dialog.ShareCoinDialog;
import com.ixvoro.cash.lottery.widget.LotteryActivity;
import com.ixvoro.cash.main.holder.ActivityHolder;
import com.ixvoro.cash.main.presenter.BalanceRewardLauncher;
import com.ixvoro.cash.main.presenter.RewardLauncher;
import com.ixvoro.cash.main.guide.GuideHelper;
import com.ixvoro.cash.main.guide.LotteryGuidePopup;
import com.ixvoro.cash.main.pager.MainPagerAdapter;
import com.ixvoro.cash.main.view.BalanceCallback;
import com.ixvoro.cash.main.view.FrameImageView;
import com.ixvoro.cash.message.MessageActivity;
import com.ixvoro.cash.message.manager.MessageManager;
import com.ixvoro.cash.reward.cache.RewardDataManager;
import com.ixvoro.cash.reward.monitor.NetStateListener;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.reward.view.RewardFragment;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.DailySignActivity;
import com.ixvoro.cash.task.ads.AdColonyAd;
import com.ixvoro.cash.task.widget.EarnMoreActivity;
import com.ixvoro.cash.task.widget.TaskFragment;
import com.ixvoro.cash.ticket.TicketDetailsActivity;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.BalanceManager;
import com.ixvoro.cash.util.DeviceUtils;
import com.ixvoro.cash.util.FeedbackUtils;
import com.ixvoro.cash.util.HttpClient2;
import com.ixvoro.cash.util.JsonUtils;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.util.StatusBarHelper;
import com.ixvoro.cash.wall.widget.ReconnectFragment;
import com.ixvoro.cash.webview.WebviewActivity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.ads.Ad;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.game.slots.R;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.reflect.TypeToken;
import com.zz.push.notification.PushNotificationController;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener,
        NavigationView.OnNavigationItemSelectedListener,
        ViewPager.OnPageChangeListener, View.OnClickListener, BatAdLoader.AdSourceListener,
        AttendanceView, BalanceCallback, MessageManager.MessageListener, NetStateListener,
        RewardFragment.RefreshListener, TaskFragment.StatusListener {
    /**
     * Frame-animated gift button. It starts in initContent, stops when tapped, restarts on the
     * "com.ixvoro.cash_ad_luck" broadcast and stops again in onDestroy.
     */
    private FrameImageView giftImage;
    private ViewPager viewPager;
    /**
     * Unread-message badge in the toolbar. refreshUnreadBadge always updates it together with
     * menuDotView in the drawer menu.
     */
    private TextView dotMessageView;
    private TextView menuDotView;
    /**
     * Built either by showStartupDialogs or by handler message 0. onPause sets it back to null
     * when it was showing, so the next show builds a new one. showEarnPopup offers the rate guide
     * only while this is non-null and not showing.
     */
    private CongratulationsDialog1 congratulationsDialog;
    private TabLayout tabLayout;
    private RiseNumberTextView balanceText;
    private TextView totalCoinsText;
    private TextView versionText;
    private MainPagerAdapter pagerAdapter;
    private SystemDialogReceiver systemDialogReceiver;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private RewardLauncher presenter;
    private boolean netStateKnown; // the first call, the state at registering, loads nothing
    private UpdateReceiver updateReceiver;
    /**
     * Time set in onCreate. reportEnterDuration measures elapsed milliseconds from this point.
     */
    private long startTime;
    /**
     * Nine frames for the gift animation. The last frame is gift1 again, the same image the
     * sequence starts with.
     */
    private int[] giftFrames = new int[]{R.drawable.gift1, R.drawable.gift2,
            R.drawable.gift3, R.drawable.gift4,
            R.drawable.gift5, R.drawable.gift6,
            R.drawable.gift7, R.drawable.gift8,
            R.drawable.gift1};

    /**
     * Parallel to fragments: title i labels page i. The order is reward (0), task (1), reconnect
     * (2), which selectRewardTab, onRefresh and selectWallTab depend on.
     */
    private List<String> tabTitles;
    private List<Fragment> fragments;

    private RewardDataManager rewardManager;
    private NewUserRewardDialog noviceDialog;
    /**
     * Gates the startup dialogs in handleIntentAction. It is set true once the novice or
     * congratulations dialog shows, or when a redirect opens another screen. It is reset to false
     * by some redirects and by a home or recent-apps close of the system dialogs, so the next
     * plain resume shows the dialogs again.
     */
    private boolean dialogShown;
    /**
     * Created on the first positive earn in showEarnPopup and reused after that.
     */
    private BonusAnimationPopup floatingWidget;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    private NavigationView navigationView;
    private View headerView;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private View contentView;

    // Facebook share call back
    private FacebookCallback shareCallback = new FacebookCallback() {

        @Override
        public void onSuccess(Object object) {
            handleResult((Sharer.Result) object);
        }

        public void handleResult(Sharer.Result result) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(FacebookException e) {
        }
    };

    /**
     * Only message 0 is handled. showStartupDialogs posts it 800 ms after preparing the
     * congratulations dialog. If onPause nulled the dialog in the meantime, a new one is built
     * here before showing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (null == congratulationsDialog) {
                        congratulationsDialog = new CongratulationsDialog1(MainActivity.this).build();
                    }
                    congratulationsDialog.show();
                    dialogShown = true;
                    // Drops every other pending message and callback. Several queued message 0s
                    // from repeated showStartupDialogs calls therefore show the dialog only once.
                    removeCallbacksAndMessages(null);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, while the window has no content yet.
        DeviceUtils.setWindowFlagsReflectively(this);
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        GiftBoxReporter.reportGiftBoxEvent0001(ApplicationProxy.getInstance());
        ActivityHolder.getInstance();
        ActivityHolder.setActivity(this);
        setContentView(R.layout.activity_main);
        setupStatusBar();
        // Must run before initContent, which uses viewPager, giftImage, balanceText and the badge
        // views these lookups fill.
        bindViews();
        initContent();
    }

    private void registerMessageListener() {
        // Registers this activity as the listener. Results come back through onMessages or
        // onError.
        MessageManager.getInstance(getApplicationContext()).start(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessages(List<MessageBean> messageList) {
        // Newly delivered messages go in front of the stored list in the "messages" preference, so
        // the newest come first. For example, stored [A, B] plus new [C, D] becomes [C, D, A, B].
        // The list is written back as JSON and the badges are recounted. Each delivery also
        // records the enter duration.
        reportEnterDuration();
        String messageString = PreferencesHelper.getString(this, "messages");
        List<MessageBean> messages = new ArrayList<>();
        if (!TextUtils.isEmpty(messageString)) {
            messages = (List<MessageBean>) JsonUtils.fromJson(messageString,
                    new TypeToken<List<MessageBean>>() {
                    }.getType());
        }
        messages.addAll(0, messageList);
        PreferencesHelper.putString(this, "messages", JsonUtils.toJson(messages));
        refreshUnreadBadge();
    }

    @Override
    public void onError(String notice) {
    }

    private void reportEnterDuration() {
        // Stores the milliseconds since onCreate. For example, a start of 10,000 and a current
        // time of 13,500 store 3,500.
        PreferencesHelper.putLong(this, "enter_app_long_time", System.currentTimeMillis() - startTime);
        GiftBoxReporter.reportGiftBoxEventCustom(this, "2201");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setupStatusBar() {
        // The two checks are independent. Tinting applies only above
        // AppConstants.STATUS_BAR_TINT_MIN_SDK, the legacy adjustment only below Lollipop, and on
        // versions that pass both checks, both run.
        if (Build.VERSION.SDK_INT > AppConstants.STATUS_BAR_TINT_MIN_SDK) {
            setTranslucentFlag(true);
            StatusBarHelper tintManager = new StatusBarHelper(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(android.R.color.transparent));
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            adjustLegacyStatusBar();
        }
    }

    /**
     * On pre-Lollipop devices, stops the root content view from fitting system windows and makes
     * the status bar translucent. If the first child is exactly status-bar tall, it is removed and
     * the next child is treated as the content. The content's top margin then shrinks by the
     * status bar height if it is at least that large. For example, a height of 24 and a margin of
     * 56 give 32, while a margin of 10 is left unchanged.
     */
    private void adjustLegacyStatusBar() {
        Window window = getWindow();
        ViewGroup decorViewGroup = (ViewGroup) findViewById(android.R.id.content);
        View content = decorViewGroup.getChildAt(0);
        if (content != null) {
            ViewCompat.setFitsSystemWindows(content, false);
        }
        int statusBarHeight = AppUtils.getStatusBarHeight(this);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (content != null && content.getLayoutParams() != null && content.getLayoutParams().height == statusBarHeight) {
            decorViewGroup.removeView(content);
            content = decorViewGroup.getChildAt(0);
        }

        if (content != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
            if (params != null && params.topMargin >= statusBarHeight) {
                params.topMargin -= statusBarHeight;
                content.setLayoutParams(params);
            }
        }
    }

    /**
     * Sets (on = true) or clears only the FLAG_TRANSLUCENT_STATUS bit. The other window flags keep
     * their values because of the bitwise OR and AND-NOT.
     */
    private void setTranslucentFlag(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        View menuText = navigationView.getMenu().findItem(R.id.menu_message).getActionView();
        // Looked up inside the message menu item's action view. The toolbar badge below uses the
        // same id but is searched under contentView, so the two lookups find different views.
        menuDotView = (TextView) menuText.findViewById(R.id.dot_message);
        contentView = findViewById(R.id.content_main);
        toolbar = (Toolbar) contentView.findViewById(R.id.toolbar);
        tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewpager);
        balanceText = (RiseNumberTextView) contentView.findViewById(R.id.balance);
        dotMessageView = (TextView) contentView.findViewById(R.id.dot_message);
        giftImage = (FrameImageView) contentView.findViewById(R.id.gift);
        headerView = navigationView.getHeaderView(0);
        versionText = (TextView) headerView.findViewById(R.id.version_code);
        totalCoinsText = (TextView) headerView.findViewById(R.id.total_coins);
        // Shows the version name with a "V" prefix, for example "V2.1.0".
        versionText.setText("V" + AppUtils.getVersionName(this));
    }

    private void initContent() {
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        tabTitles.add(getString(R.string.tab_reward));
        tabTitles.add(getString(R.string.tab_earn));
        tabTitles.add(getString(R.string.tab_process));

        RewardFragment rf = RewardFragment.newInstance("");
        // Page refresh requests from the reward fragment reach onRefresh. Status changes from the
        // task fragment reach onStatusChanged.
        rf.setListener(this);
        fragments.add(rf);
        TaskFragment tf = TaskFragment.newInstance();
        tf.setStatusListener(this);
        fragments.add(tf);
        fragments.add(ReconnectFragment.newInstance());

        registerReceivers();
        // The share dialog is registered with this callback manager here and later handed to
        // ShareCoinDialog in onStatusChanged.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, shareCallback);

        DeviceUtils.setTranslucentStatus(true, this);
        presenter = new BalanceRewardLauncher(this);

        // Must be set before setupNavigationAndTabs, which reads isBalanceLoaded and
        // getExtraBalance from it.
        rewardManager = RewardDataManager.getInstance(this);

        startGiftAnimation();
        // Per the netStateKnown field, the first callback after registering only records that the
        // state is known.
        NetStateObserver.getInstance(this).addListener(this);

        // Built before setupNavigationAndTabs, which attaches it to the pager.
        pagerAdapter =
                new MainPagerAdapter(getSupportFragmentManager(), tabTitles, fragments);
        setupNavigationAndTabs();
        registerMessageListener();
    }

    private void setupNavigationAndTabs() {
        setSupportActionBar(toolbar);
        // The override opens the drawer and reports "0008" only when the layout does not already
        // count the drawer as open. The superclass onDrawerOpened is not called.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.open, R.string.close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                if (!drawerLayout.isDrawerOpen(drawerView)) {
                    drawerLayout.openDrawer(drawerView);
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(MainActivity.this, "0008");
                }
            }
        };
        drawerToggle.syncState();
        drawerLayout.setDrawerListener(drawerToggle);
        toolbar.setNavigationIcon(R.drawable.navigation_icon);

        // Two state specs: not pressed (negated attribute) and pressed. Index i of each color
        // array pairs with spec i, and the first matching spec wins.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_pressed},
                new int[]{android.R.attr.state_pressed},
        };

        int[] colors = new int[]{
                getResources().getColor(R.color.menu_item_text_normal),
                getResources().getColor(R.color.menu_item_text_pressed),
        };

        int[] iconColors = new int[]{
                getResources().getColor(R.color.menu_item_icon_normal),
                getResources().getColor(R.color.menu_item_icon_pressed),
        };


        ColorStateList textColors = new ColorStateList(states, colors);
        ColorStateList iconTineColor = new ColorStateList(states, iconColors);
        navigationView.setItemTextColor(textColors);
        navigationView.setItemIconTintList(iconTineColor);
        navigationView.setItemBackground(getResources().getDrawable(R.drawable.click_effect_transparent));
        navigationView.setNavigationItemSelectedListener(this);


        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps all three fragments alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // After setupWithViewPager in scrollable mode, the final mode is fixed, so the three tabs
        // share the bar width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Shows the cached "main_balance", written by onBalanceObtained, until a fresh balance
        // arrives.
        if (rewardManager.isBalanceLoaded()) {
            balanceText.setText(String.valueOf(PreferencesHelper.getInt(this, "main_balance")));
            totalCoinsText.setText("" + rewardManager.getExtraBalance());
        }

        giftImage.setOnClickListener(this);
        balanceText.setOnClickListener(this);

        refreshUnreadBadge();

        // Without the reward A/B test, the activity opens on the task page.
        if (!RewardDataManager.getInstance(this).hasRewardAbTest()) {
            onRefresh();
        }
    }

    @SuppressWarnings("unchecked")
    private void refreshUnreadBadge() {
        String messageString = PreferencesHelper.getString(this, "messages");
        if (!TextUtils.isEmpty(messageString)) {
            List<MessageBean> messages = (List<MessageBean>) JsonUtils.fromJson(messageString,
                    new TypeToken<List<MessageBean>>() {
                    }.getType());
            List<MessageBean> unreadMessages = new ArrayList<>();
            if (messages != null && messages.size() > 0) {
                for (MessageBean messageBean : messages) {
                    if (!messageBean.isRead()) {
                        unreadMessages.add(messageBean);
                    }
                }
            }
            if (unreadMessages.size() > 0) {
                String contentString = "";
                if (unreadMessages.size() > 99) {
                    contentString = "99+";
                } else {
                    contentString = "" + unreadMessages.size();
                }
                dotMessageView.setText(contentString);
                dotMessageView.setVisibility(View.VISIBLE);
                menuDotView.setText(contentString);
                menuDotView.setVisibility(View.VISIBLE);
            } else {
                dotMessageView.setVisibility(View.GONE);
                menuDotView.setVisibility(View.GONE);
            }
        }
    }

    private void registerReceivers() {
        updateReceiver = new UpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixvoro.cash.update.currency");
        intentFilter.addAction("redirect_reward");
        intentFilter.addAction("com.ixvoro.cash.current.tab");
        intentFilter.addAction("com.ixvoro.cash_ad_luck");
        intentFilter.addAction("go_to_history_offer");
        intentFilter.addAction("go_to_history_reward");
        intentFilter.addAction("from_notification");
        intentFilter.addAction("diaplay_balance");
        intentFilter.addAction("update_dot_message");
        intentFilter.addAction("refresh_main_locker_switch");
        // UpdateReceiver.onReceive decides what each of these actions does.
        registerReceiver(updateReceiver, intentFilter);
        systemDialogReceiver = new SystemDialogReceiver();
        // Listens for system dialogs closing, so home and recent-apps presses can reset
        // dialogShown.
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(systemDialogReceiver, screenStateFilter);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_message:
                startActivity(new Intent(this, MessageActivity.class));
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "3005");
                break;
            case R.id.menu_history:
                startActivity(new Intent(this, HistoryActivity.class));
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "3012");
                break;
            case R.id.menu_rate:
                new RatingDialog(this).build().show();
                GiftBoxReporter.reportGiftBoxEvent1102(this);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "3004");
                break;
            case R.id.menu_help:
                FeedbackUtils.sendFeedback(this);
                GiftBoxReporter.reportGiftBoxEvent1103(this);
                break;
            case R.id.menu_faq:
                Intent faqIntent = new Intent(this, WebviewActivity.class);
                faqIntent.putExtra("url", AppConstants.appFaq);
                faqIntent.putExtra("title", "FAQ");
                startActivity(faqIntent);
                GiftBoxReporter.reportGiftBoxEvent1104(this);
                break;
            case R.id.menu_term:
                Intent termOfServiceIntent = new Intent(this, WebviewActivity.class);
                termOfServiceIntent.putExtra("url", AppConstants.termsOfService);
                termOfServiceIntent.putExtra("title", "Term of service");
                startActivity(termOfServiceIntent);
                GiftBoxReporter.reportGiftBoxEvent1105(this);
                break;
        }
        drawerLayout.closeDrawers();
        return true;
    }

    private void startGiftAnimation() {
        giftImage.setRepeatCount(-1);
        // Frames must be set before start().
        giftImage.setAnimationFrames(giftFrames);
        giftImage.start();
    }

    /**
     * Decides whether to prompt for a rating from today's gain over "yesterday_balance".
     * "today_rate_time" counts prompts (0, 1 or 2), and it is written whenever this returns true.
     * For example, with yesterday 1000 and a count of 0, a balance of 1300 (gain 300) prompts and
     * sets 1. A later balance of 1500 (gain 500 > 400) prompts and sets 2. After that no gain
     * prompts again.
     */
    private boolean shouldShowRatePrompt(int balance) {
        int static_balance = PreferencesHelper.getInt(this, "yesterday_balance");
        int today_rate_time = PreferencesHelper.getInt(this, "today_rate_time");
        int increaed_coins = (balance - static_balance);
        boolean showRate = false;
        if (increaed_coins > 400 && today_rate_time < 2) {
            showRate = true;
            PreferencesHelper.putInt(this, "today_rate_time", 2);
        } else if (increaed_coins > 200 && today_rate_time == 0) {
            showRate = true;
            PreferencesHelper.putInt(this, "today_rate_time", 1);
        } else {
            showRate = false;
        }
        return showRate;
    }

    @Override
    public void onBalanceObtained(int balance, int todayEarn, int extraBalance, int earn) {
        balanceText.setText(String.valueOf(balance));
        totalCoinsText.setText(String.valueOf(todayEarn));
        BalanceManager.getInstance().setTotal(todayEarn);
        PreferencesHelper.putInt(this, "main_balance", balance);
        showEarnPopup(balance, earn);
    }

    /**
     * coinsEarn receives the balance passed from onBalanceObtained. The whole choice runs under
     * the class lock.
     */
    public void showEarnPopup(int coinsEarn, int earn) {
        synchronized (MainActivity.class) {
            LogUtils.logDebug("wss", "earn = " + earn);
            // && evaluates left to right, so shouldShowRatePrompt runs, and may advance
            // "today_rate_time", before the congratulationsDialog checks. When the rate guide is
            // not chosen, a positive earn shows the floating bonus popup instead.
            if (!PreferencesHelper.getBoolean(this, "rate_record", false)
                    && shouldShowRatePrompt(coinsEarn)
                    && congratulationsDialog != null && !congratulationsDialog.isShowing()) {
                new GuideManager(this).showCongratsDialog();
            } else if (earn > 0) {
                if (floatingWidget == null) {
                    floatingWidget = new BonusAnimationPopup(this);
                }
                floatingWidget.show(earn, new BonusAnimationPopup.OnTimeoutListener() {
                    @Override
                    public void onTimeout() {
                    }
                });
            }
        }
    }

    @Override
    public void onBalanceError() {
        // If both guide preferences are true (the second is read with getBooleanOrTrue), this
        // calls onStatusChanged(-1). That selects the reward page and, because win is -1, goes to
        // the share dialog branch.
        boolean guideNeedsShow = PreferencesHelper.getBoolean(this, "guide_doing_pref", false);
        boolean giftboxGuideShow = PreferencesHelper.getBooleanOrTrue(this, "giftbox_displayguide");
        if (guideNeedsShow && giftboxGuideShow) {
            onStatusChanged(-1);
        }

        // Clearing the flag stops refreshLotteryBalance from showing the lottery balance text on
        // the next resume.
        if (PreferencesHelper.getBoolean(this, "enter_lottery_face", false)) {
            PreferencesHelper.putBoolean(this, "enter_lottery_face", false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would still return the first launch intent, and
        // this redirect would be ignored.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLotteryBalance();
        presenter.start(this);
        handleIntentAction();
        if (null != getIntent() && getIntent().getBooleanExtra("reward", false)) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
            selectRewardTab();
            setIntent(null);
        }

        if (null != getIntent() && getIntent().getBooleanExtra("task", false)) {
            onRefresh();
            setIntent(null);
        }

        if (null != getIntent() && getIntent().getBooleanExtra("wall", false)) {
            selectWallTab();
            setIntent(null);
        }

        if (null != getIntent() && getIntent().getBooleanExtra("more", false)) {
            setIntent(null);
        }
    }

    /**
     * Marks the terms as accepted, then takes the first matching branch. The daily guide opens the
     * task page. A nonzero novice amount shows the new-user dialog once, because the amount is
     * reset to 0. Otherwise, if no startup dialog has been shown, it prepares the congratulations
     * dialog and posts handler message 0 for 800 ms later.
     */
    private void showStartupDialogs() {
        if (PreferencesHelper.getBoolean(this, "accept_terms", false) == false) {
            PreferencesHelper.putBoolean(this, "accept_terms", true);
        }

        if (GuideHelper.shouldShowDailyGuide(this)) {
            viewPager.setCurrentItem(1);
        } else if (PreferencesHelper.getInt(this, "novice_coins_amount") != 0) {
            int noviceAmount = PreferencesHelper.getInt(this, "novice_coins_amount");
            int exchange1Coins = PreferencesHelper.getInt(this, "to_1_coins");
            PreferencesHelper.putInt(this, "novice_coins_amount", 0);

            if (noviceDialog == null) {
                // Built only when null, so an instance kept from an earlier call keeps the amounts
                // it was built with.
                noviceDialog = new NewUserRewardDialog(this, noviceAmount, exchange1Coins);
            }
            noviceDialog.setConfirmListener(new NewUserRewardDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    startActivity(new Intent(MainActivity.this, EarnMoreActivity.class));
                }
            });
            noviceDialog.show();
            // Turns the reward A/B test off in RewardDataManager after the novice dialog shows.
            RewardDataManager.getInstance(this).setAbTestEnabled(false);
            dialogShown = true;
        } else if (!dialogShown) {
            congratulationsDialog = new CongratulationsDialog1(this).build();
            congratulationsDialog.loadAd();
            congratulationsDialog.setAdLoaded(true);
            // wait for 0.8s, try to show congratulationsDialog
            handler.sendEmptyMessageDelayed(0, 800);
        }
    }

    private void handleIntentAction() {
        // Any non-empty action is consumed and blocks the startup dialogs for this resume,
        // including an action no branch matches. Redirects that open another screen set
        // dialogShown true, so returning here shows nothing. Redirects that stay on this screen
        // set it false, so the next plain resume shows the dialogs.
        boolean wantShowDialogs = true;
        if (null != getIntent() && !TextUtils.isEmpty(getIntent().getAction())) {
            if (getIntent().getAction().equals("redirect_reward")) {
                dialogShown = false;
                selectRewardTab();
            } else if (getIntent().getAction().equals("redirect_dailyoffer")) {
                onRefresh();
                startActivity(new Intent(this, DailySignActivity.class));
                dialogShown = true;
            } else if (getIntent().getAction().equals("redirect_wheel")) {
                onRefresh();
                startActivity(new Intent(this, LotteryActivity.class));
                dialogShown = true;
            } else if (getIntent().getAction().equals("redirect_quickmobi")) {
                onRefresh();
                startActivity(new Intent(this, EarnMoreActivity.class));
                dialogShown = true;
            } else if (getIntent().getAction().equals("redirect_amazontask_history")) {
                dialogShown = false;
                // UpdateReceiver receives this broadcast and opens HistoryActivity.
                sendBroadcast(new Intent("go_to_history_offer"));
            } else if (getIntent().getAction().equals("redirect_reconnect")) {
                dialogShown = false;
                selectWallTab();
            } else if (getIntent().getAction().equals("redirect_bet_history")) {
                dialogShown = false;
                onRefresh();
                Intent betintent = new Intent(this, TicketDetailsActivity.class);
                betintent.putExtra("redirect", "redirect_bet_history");
                startActivity(betintent);
            }
            setIntent(null);
            wantShowDialogs = false;
        } else if (!dialogShown) {
            wantShowDialogs = true;
        } else {
            wantShowDialogs = false;
        }
        if (wantShowDialogs) {
            showStartupDialogs();
        }
    }

    /**
     * While "enter_lottery_face" is set, the toolbar shows the stored lottery balance text. A
     * later onBalanceObtained overwrites it.
     */
    private void refreshLotteryBalance() {
        boolean isEnterLotteryFace = PreferencesHelper.getBoolean(this, "enter_lottery_face", false);
        if (isEnterLotteryFace) {
            String lotteryBalance = PreferencesHelper.getString(this, AppConstants.KEY_LOTTERY_BALANCE_TEXT);
            if (lotteryBalance != null) {
                balanceText.setText(lotteryBalance);
            }
        }
    }

    private void selectRewardTab() {
        viewPager.setCurrentItem(0);
    }

    private void selectWallTab() {
        viewPager.setCurrentItem(2);
    }

    /**
     * Dispatches the actions registered in registerReceivers. A null action matches no branch.
     */
    class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.ixvoro.cash.update.currency")) {
                // Runs the whole resume path again: lottery text, presenter start, and intent and
                // dialog handling.
                onResume();
            } else if (action != null && action.equals("com.ixvoro.cash.current.tab")) {
                onRefresh();
            } else if (action != null && action.equals("redirect_reward")) {
                selectRewardTab();
            } else if (action != null && action.equals("com.ixvoro.cash_ad_luck")) {
                if (giftImage != null) {
                    giftImage.start();
                }
            } else if (action != null && action.equals("go_to_history_reward")) {
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
            } else if (action != null && action.equals("go_to_history_offer")) {
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
            } else if (action != null && action.equals("diaplay_balance")) {
                // Runs the startup dialog sequence directly, without the dialogShown check that
                // handleIntentAction applies before calling it.
                showStartupDialogs();
            } else if (action != null && action.equals("update_dot_message")) {
                refreshUnreadBadge();
            }
        }
    }

    @Override
    public void onRefresh() {
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onNetStateChanged(boolean isLoadComplete) {
        if (isLoadComplete && netStateKnown) {
            presenter.start(this);
        }
        netStateKnown = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            GiftBoxReporter.reportGiftBoxEvent0003(this);
        } else if (position == 1) {
            GiftBoxReporter.reportGiftBoxEvent0002(this);
        } else if (position == 2) {
            GiftBoxReporter.reportGiftBoxEvent0005(this);
            GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "2001");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onStatusChanged(int win) {
        viewPager.setCurrentItem(0);
        if (GuideHelper.isDoingGuideShown(this) && win != -1) {
            GuideHelper.showLotteryGuide(this, new LotteryGuidePopup.LotteryGuideListener() {
            });
            GuideHelper.setDoingGuideShown(this, false);
        } else {
            new ShareCoinDialog(this).showShare(win, shareDialog);
        }
    }

    @Override
    public void onNotificationsLoaded(NotificationInformationsBean notificationInformationsBean) {
        if (notificationInformationsBean != null && notificationInformationsBean.getData().size() > 0) {
            for (NotificationInformationBean bean : notificationInformationsBean.getData()) {
                if (null != PushNotificationController.getInstance(this).getListener()) {
                    PushNotificationController.getInstance(this).getListener().onShow(bean.getNotification_id(), bean.getRedirect_id() - 1023);
                }
                NotificationHelper.showNotification(getApplicationContext(), bean);
            }
        }
    }

    @Override
    public void onNotificationsFailed(String error) {

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != congratulationsDialog && congratulationsDialog.isShowing()) {
            congratulationsDialog.dismiss();
            congratulationsDialog = null;
        }

        if (null != noviceDialog && noviceDialog.isShowing()) {
            noviceDialog.dismiss();
            noviceDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Each receiver is unregistered only if registerReceivers created it.
        super.onDestroy();
        if (giftImage != null) {
            giftImage.stop();
        }
        if (null != updateReceiver) {
            unregisterReceiver(updateReceiver);
        }
        if (systemDialogReceiver != null) {
            unregisterReceiver(systemDialogReceiver);
        }

        NetStateObserver.getInstance(this);
        NetStateObserver.release();
        // Removes a pending message 0, so no congratulations dialog is shown after destruction.
        handler.removeCallbacksAndMessages(null);
        com.lucky.statistic.StatisticManager.getInstance(this).release();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawers();
                return true;
            }
            if (AdColonyAd.getInstance(this, null).loading) {
                AdColonyAd.getInstance(this, null).cancel();
                return true;
            } else {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastBackPressTime > 2000L) {
                    LogUtils.showToast(this, getResources().getString(R.string.one_more));
                    lastBackPressTime = currentTime;
                    return true;
                } else {
                    try {
                        HttpClient2.warmUp();
                        // Ends the process. If an exception is thrown first, it is printed and the
                        // key falls through to super.onKeyUp.
                        System.exit(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_GO_TASK selects the task page whatever the request code. Otherwise only request
        // code 2306 is forwarded, to the fragment pagerAdapter returns for the current page.
        if (resultCode == AppConstants.RESULT_GO_TASK) {
            onRefresh();
        } else if (requestCode == 2306) {
            pagerAdapter.getItem(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the balance opens the history screen and reports two events.
            case R.id.balance:
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                GiftBoxReporter.reportGiftBoxEvent1402(this);
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "3011");
                break;
            case R.id.gift:
                GiftBoxReporter.reportGiftBoxEventCustomAlt(this, "3002");
                // The gift animation is stopped before the luck screen launches. A
                // "com.ixvoro.cash_ad_luck" broadcast starts it again.
                if (null != giftImage) {
                    giftImage.stop();
                }
                TryLuckManager.launch(this);
                GiftBoxReporter.reportGiftBoxEvent1401(this);
                break;
        }
    }

    @Override
    public void onFacebookAd(Ad ad) {

    }

    @Override
    public void onBatAd(BatNativeAd batNativeAd) {

    }

    @Override
    public void onAdMobAd(NativeExpressAdView ad) {

    }

    private class SystemDialogReceiver extends BroadcastReceiver {
        /**
         * Extra key and reason values carried by the close-system-dialogs broadcast.
         */
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        dialogShown = false;
                    }
                    if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        dialogShown = false;
                    }
                }
            }
        }
    }
}
