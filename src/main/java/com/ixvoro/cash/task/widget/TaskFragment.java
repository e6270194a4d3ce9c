/*
 * Shows the reward task screen: a list with a header view, plus loading, refresh and guide popups.
 * TaskModelPresenter loads the tasks and reports back through the callback methods here.
 * onTasksLoaded fills the header and the list, caches both lists and starts a shared per-second
 * countdown. It also launches the guide chain once. Taps on a row or a header button go to
 * handleTaskClick, which branches on the task type id. Facebook share and login share one
 * CallbackManager: their results come back through onActivityResult and grant a reward before the
 * list is reloaded.
 */
package com.ixvoro.cash.task.widget;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.bean.DailyAttendanceBean;
import com.ixvoro.cash.bean.FixedTimeReceiveGoldBean;
import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.bean.TaskResponseType;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.game.IndexActivity;
import com.ixvoro.cash.invitation.widget.InvitationActivity;
import com.ixvoro.cash.lottery.widget.LotteryActivity;
import com.ixvoro.cash.main.guide.DailyGuidePopup;
import com.ixvoro.cash.main.guide.FriendGuidePopup;
import com.ixvoro.cash.main.guide.GuideHelper;
import com.ixvoro.cash.main.guide.GuidePopup;
import com.ixvoro.cash.main.holder.ActivityHolder;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.reward.monitor.NetStateListener;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.reward.view.TaskHeadView;
import com.ixvoro.cash.share.callback.ShareResultListener;
import com.ixvoro.cash.attendance.share.DailyAttendancePresenter;
import com.ixvoro.cash.attendance.share.DailyShareView;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.FacebookLoginOrInstallDialog;
import com.ixvoro.cash.task.TaskListAdapter;
import com.ixvoro.cash.task.ads.AdColonyAd;
import com.ixvoro.cash.task.ads.DailySignNavigator;
import com.ixvoro.cash.task.ads.RewardManager;
import com.ixvoro.cash.task.ads.TaskAdManager;
import com.ixvoro.cash.task.ads.TaskDataCache;
import com.ixvoro.cash.task.install.FacebookInstallWatcher;
import com.ixvoro.cash.task.listener.TaskCallback;
import com.ixvoro.cash.task.presenter.TaskModelPresenter;
import com.ixvoro.cash.task.presenter.TaskPresenter;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.ticket.TicketDetailsActivity;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.BalanceManager;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.util.ToastUtil;
import com.ixvoro.cash.util.UsageStatsHelper;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.ixvoro.cash.wall.manager.IntegralWallManager;
import com.ixvoro.cash.wall.widget.LoadingView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the presenter, adapter, dialog, share and network listener interfaces, so every async
 * result, including tap and Facebook login events, comes back as a call on this fragment.
 */
public class TaskFragment extends Fragment implements View.OnClickListener, ShareResultListener,
        NetStateListener, FacebookLoginOrInstallDialog.LoginListener,
        TaskListAdapter.TaskClickListener, TaskListAdapter.TaskCallback, TaskCallback {
    /**
     * Created in initViews. Every reload goes through its onStart, and its results come back
     * through onLoadingStart, onTasksLoaded, onRefresh and onResultMessage.
     */
    private TaskModelPresenter taskLoader;
    private ListView taskListView;
    private TaskHeadView headView;
    private DotsTextView loadingText;
    private RelativeLayout refreshLayout;
    private ImageView refreshButton;
    private TaskListAdapter taskAdapter;
    private FacebookLoginOrInstallDialog facebookDialog;
    private Dialog loadingDialog;
    private LoadingView loadingView;
    private Context context;
    private DailyShareView rewardPresenter;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    /**
     * Makes sure the guide chain is offered only on the first successful load of this fragment
     * instance.
     */
    private boolean dailyChecked;
    /**
     * currentTaskId is set on every task tap and read later by the login, install and like
     * callbacks. pendingTaskId is set only by the share and like taps, and the share success
     * callback reads it.
     */
    private int currentTaskId, currentAmount, pendingTaskId;
    private StatusListener statusListener;
    /**
     * Static, so every instance shares it. It is set from the remaining time of a type 23 task,
     * decremented by countdownRunnable, and a type 23 tap opens its dialog only once it is 0.
     */
    public static long countdownMillis;
    /**
     * latestTasks is the list shown in the adapter, used by the third guide. taskList holds the
     * header tasks, which the header buttons and the first two guides read by position.
     */
    private List<TaskBaseBean> latestTasks;
    private List<TaskBaseBean> taskList;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment.
     * countdownRunnable is posted to it and removed from it.
     */
    private Handler handler = new Handler();
    private BroadcastReceiver refreshReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        // context must be set before initViews, because initViews hands it to taskLoader.onStart.
        context = getContext();
        initViews(view);
        registerRefreshReceiver();
        initCallbacks();
        initLoadingDialog();
        // Started here and stopped in onDestroy, so the two calls are paired over the fragment's
        // life.
        RewardManager.getInstance(getActivity()).start();
        return view;
    }

    private void registerRefreshReceiver() {
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Intents with a null action, or with any other action, fall through both branches
                // and are ignored.
                if (intent.getAction() != null && intent.getAction().equals("refresh_task_locker_switch")) {
                    refreshTaskLockerSwitch();
                } else if (intent.getAction() != null && intent.getAction().equals("refresh_tasks")) {
                    // Reloads through the presenter. The new data arrives in onTasksLoaded, the
                    // same as on first load.
                    taskLoader.onStart(TaskFragment.this.context);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refresh_task_locker_switch");
        intentFilter.addAction("refresh_tasks");
        // Registered on the host activity and unregistered in onDestroy. Without that pairing the
        // receiver would leak past the fragment.
        getActivity().registerReceiver(refreshReceiver, intentFilter);
    }

    public TaskFragment() {
    }

    public interface StatusListener {
        void onStatusChanged(int status);
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public static TaskFragment newInstance() {
        // The argument is a fixed marker that nothing in this class reads.
        Bundle args = new Bundle();
        args.putString("task", "task");
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initCallbacks() {
        // One manager serves both the share dialog and the login manager. onActivityResult hands
        // it every result except request code 2304.
        callbackManager = CallbackManager.Factory.create();
        ActivityHolder.getInstance();
        MainActivity mainActivity = ActivityHolder.getActivity();
        // The dialog is hosted by the MainActivity that ActivityHolder returns, not by this
        // fragment's own activity.
        shareDialog = new ShareDialog(mainActivity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object result) {
                onShareResult((Sharer.Result) result);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }

            public void onShareResult(Sharer.Result shareResult) {
                // Grants the share reward for the task stored in pendingTaskId when the share task
                // was tapped, then reloads the list to show the new state.
                rewardPresenter.requestAttendance(context, pendingTaskId, R.id.amount);
                taskLoader.onStart(getActivity());
            }
        }, 2306);

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback() {
            @Override
            public void onSuccess(Object result) {
                onLoginResult((LoginResult) result);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }

            public void onLoginResult(LoginResult loginResult) {
                // Rewards the login using the task id and amount from the last Facebook tap, then
                // reloads the task list.
                taskLoader.onFbLogin(context, currentTaskId, currentAmount);
                taskLoader.onStart(getActivity());
            }
        });
    }

    private void initLoadingDialog() {
        // Built only once. After onDestroy sets it to null, showLoading builds it again.
        if (loadingDialog == null) {
            ActivityHolder.getInstance();
            MainActivity mainActivity1 = ActivityHolder.getActivity();
            loadingDialog = new Dialog(mainActivity1, R.style.LoadingDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            ActivityHolder.getInstance();
            MainActivity mainActivity = ActivityHolder.getActivity();
            loadingView = new LoadingView(mainActivity);
        }
    }

    private void showLoading() {
        if (loadingDialog == null) {
            initLoadingDialog();
        }
        // Errors from show, such as the host window being gone, are printed and swallowed so a
        // failed spinner does not crash the screen.
        try {
            loadingDialog.show();
            loadingView.show();
            // The content is set after show and sized to a 50 dp square.
            loadingDialog.setContentView(loadingView,
                    new ViewGroup.LayoutParams(DensityUtil.dpToPx(context, 50), DensityUtil.dpToPx(context, 50)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideLoading() {
        // Guarded because onDestroy clears both the dialog and the view.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingView.hide();
        }
    }

    @Override
    public void onLoopMeReady() {
        BalanceManager.getInstance().updateBalance(context, 0);
    }

    @Override
    public void onAttendanceSuccess(Context context, DailyAttendanceBean bean, int day) {
        BalanceManager.getInstance().updateBalance(context, bean.getBalance());
        // The spinner is hidden here only while the doing guide is on screen. Otherwise it is left
        // to the presenter's onFinish.
        if (GuideHelper.isDoingGuideShown(getActivity())) {
            hideLoading();
        }
    }

    @Override
    public void onStatusMessage(int necResponseCode, String message) {
        // While the guide is showing, the error hides the spinner and sends status -1 to the
        // listener. Otherwise it is handled like any list error in onResultMessage.
        if (GuideHelper.isDoingGuideShown(getActivity())) {
            hideLoading();
            if (statusListener != null) {
                statusListener.onStatusChanged(-1);
            }
        } else {
            onResultMessage(necResponseCode, message);
        }
    }

    @Override
    public void onGoldReceived(FixedTimeReceiveGoldBean receiveGoldBean) {
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onResultCode(int balance) {
        BalanceManager.getInstance().updateBalance(getContext(), balance);
        // getString needs an attached fragment, so the toast is skipped once the fragment is
        // detached. The balance is still updated either way.
        if (isAdded()) {
            ToastUtil.showToast(getContext(), getString(R.string.fb_login_success));
        }
    }

    @Override
    public void onStatus(int balance) {
        BalanceManager.getInstance().updateBalance(getContext(), balance);
    }

    private void initViews(View view) {
        loadingText = (DotsTextView) view.findViewById(R.id.loading);
        refreshLayout = (RelativeLayout) view.findViewById(R.id.refresh_layout);
        refreshButton = (ImageView) view.findViewById(R.id.refresh_click);
        refreshButton.setOnClickListener(this);
        taskListView = (ListView) view.findViewById(R.id.listview);
        taskLoader = new TaskModelPresenter(this);
        taskAdapter = new TaskListAdapter(getActivity());
        taskAdapter.setClickListener(this);
        taskAdapter.setCallback(this);
        // The header shares the presenter and stays hidden until the first non-null header task
        // list arrives.
        headView = new TaskHeadView(getActivity(), taskLoader);
        headView.setVisibility(View.GONE);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        taskListView.addHeaderView(headView);
        taskListView.setAdapter(taskAdapter);
        taskListView.setFocusable(false);
        refreshTaskLockerSwitch();
        NetStateObserver.getInstance(getActivity()).addListener(this);
        TaskDataCache.getInstance(ApplicationProxy.getInstance()).getTasks();
        // Shows the loading text and disables the list, then starts the first load. The outcome
        // comes back through onTasksLoaded or onResultMessage.
        onLoadingStart();
        taskLoader.onStart(context);
        // Built last. The share and login callbacks and onActivityResult use it, and they can only
        // fire after this point.
        rewardPresenter = new DailyAttendancePresenter(this);

    }

    private void refreshTaskLockerSwitch() {

    }

    @Override
    public void onLoadingStart() {
        loadingText.setVisibility(View.VISIBLE);
        loadingText.start();
        // Taps stay blocked until onRefresh enables the list again.
        taskListView.setEnabled(false);
    }


    @Override
    public void onTasksLoaded(List<TaskBaseBean> tasks, List<TaskBaseBean> wallTasks) {
        // The task list is logged in chunks of 150 characters.
        LogUtils.logChunked("tasklist", wallTasks.toString(), 150);
        handleTaskList(tasks, wallTasks);
    }

    private void handleTaskList(List<TaskBaseBean> tasks, List<TaskBaseBean> wallTasks) {
        // Stops the loading text and enables the list before new data is shown.
        onRefresh();
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.GONE);
        }
        taskListView.setVisibility(View.VISIBLE);

        if (tasks != null) {
            // Header tasks are cached, kept for position lookups (0 daily offer, 1 lucky wheel, 2
            // friend), and make the header visible.
            TaskDataCache.getInstance(ApplicationProxy.getInstance()).setTasks(tasks);
            taskList = tasks;
            headView.setTasks(tasks);
            headView.setVisibility(View.VISIBLE);
        }
        if (wallTasks != null && wallTasks.size() > 0) {
            // cache the wall tasks that carry creatives
            final List<TaskBaseBean> wallTasksSnapshot = new ArrayList<>(wallTasks);
            AppExecutors.postToWorker(new Runnable() {
                @Override
                public void run() {
                    List<WallTaskBean> wallTasksWithAd = new ArrayList<>();
                    for (TaskBaseBean tab : wallTasksSnapshot) {
                        // Only type 1 groups with children are scanned. Each child is cast to
                        // WallTaskBean, and only children with at least one creative are
                        // collected.
                        if (tab.getTask_type_id() == 1 && tab.getTask_childrens() != null &&
                                tab.getTask_childrens().size() > 0) {
                            for (TaskBaseBean task : tab.getTask_childrens()) {
                                if (((WallTaskBean) task).getCreatives() != null && ((WallTaskBean) task).getCreatives().size() > 0) {
                                    wallTasksWithAd.add((WallTaskBean) task);
                                }
                            }
                        }
                    }
                    TaskDataCache.getInstance(ApplicationProxy.getInstance()).setWallTaskList(wallTasksWithAd);
                }
            });
            // The list is cached and kept as latestTasks. It is then filtered in place before the
            // adapter gets it.
            TaskDataCache.getInstance(ApplicationProxy.getInstance()).setWallTasks(wallTasks);
            latestTasks = wallTasks;
            removeHiddenTasks(wallTasks);
            // Every load resets the shared countdown. If more than one type 23 entry exists, the
            // last one wins.
            for (TaskBaseBean bean : wallTasks) {
                if (bean.getTask_type_id() == 23) {
                    countdownMillis = bean.getRemain_time();
                }
            }
            taskAdapter.setData(wallTasks);
        }
        if (!dailyChecked) {
            showDailyRewardDialog();
            dailyChecked = true;
        }
        // Removing the runnable before posting keeps one ticking copy. Without this, each reload
        // would add another copy and the countdown would drop more than once a second.
        if (countdownMillis > 0) {
            handler.removeCallbacks(countdownRunnable);
            handler.post(countdownRunnable);
        }
    }

    //弹出daily offer引导框
    private void showDailyRewardDialog() {
        // First step of the guide chain: the daily guide on header task 0. Its offer and next
        // actions both move on to the friend guide. Cancel turns off the giftbox guide and
        // broadcasts the display-balance intent.
        if (GuideHelper.shouldShowDailyGuide(getActivity())) {
            GuideHelper.showDailyGuide(taskList.get(0), new DailyGuidePopup.DailyGuideListener() {
                @Override
                public void onOfferClick() {
                    showSecondTaskDialog();
                }

                @Override
                public void onNext() {
                    showSecondTaskDialog();
                }

                @Override
                public void onCancel() {
                    GuideHelper.setGiftboxGuideEnabled(getActivity(), false);
                    getActivity().sendBroadcast(new Intent("diaplay_balance"));
                }
            });
        }
    }

    private void showSecondTaskDialog() {
        // Second step, shown 500 ms later on header task 2. Both its actions lead to the third
        // step, and cancel ends the chain in the same way as the first step.
        if (GuideHelper.shouldShowFriendGuide(getActivity())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideHelper.showFriendGuide(taskList.get(2), new FriendGuidePopup.FriendGuideListener() {
                        @Override
                        public void onFriendClick() {
                            showThirdTaskDialog();
                        }

                        @Override
                        public void onNext() {
                            showThirdTaskDialog();
                        }

                        @Override
                        public void onCancel() {
                            GuideHelper.setGiftboxGuideEnabled(getActivity(), false);
                            getActivity().sendBroadcast(new Intent("diaplay_balance"));
                        }
                    });
                }
            }, 500);
        }
    }


    private void showThirdTaskDialog() {
        // Last step: a guide over the adapter list (latestTasks). Every way out of it turns off
        // the giftbox guide and sends the same broadcast.
        if (GuideHelper.shouldShowQuickmobiGuide(getActivity())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    GuideHelper.showTaskListGuide(latestTasks, new GuidePopup.GuideCallback() {
                        @Override
                        public void onEnd() {
                            GuideHelper.setGiftboxGuideEnabled(getActivity(), false);
                            getActivity().sendBroadcast(new Intent("diaplay_balance"));
                        }

                        @Override
                        public void onCancel() {
                            GuideHelper.setGiftboxGuideEnabled(getActivity(), false);
                            getActivity().sendBroadcast(new Intent("diaplay_balance"));
                        }

                        @Override
                        public void onTaskClicked() {
                            GuideHelper.setGiftboxGuideEnabled(getActivity(), false);
                            getActivity().sendBroadcast(new Intent("diaplay_balance"));
                        }
                    });
                }
            }, 500);
        }
    }

    //隐藏任务TASK的加载进度
    @Override
    public void onRefresh() {
        // Safe to call more than once: the text is stopped only while it is visible, and the list
        // is always enabled again.
        if (loadingText.getVisibility() == View.VISIBLE) {
            loadingText.stop();
            loadingText.setVisibility(View.GONE);
        }
        taskListView.setEnabled(true);
    }

    @Override
    public void onResultMessage(int necResponseCode, String message) {
        // A business error leaves the list visible and shows a toast. A server error swaps in the
        // refresh layout only when the adapter is empty, so data already on screen stays visible.
        if (necResponseCode == TaskResponseType.BUSINESS_IS_EXCEPTION) {
            taskListView.setVisibility(View.VISIBLE);
            LogUtils.showToast(context, message);
        } else if (necResponseCode == TaskResponseType.SERVER_IS_EXCEPTION) {
            if (taskAdapter != null && taskAdapter.getCount() == 0) {
                taskListView.setVisibility(View.GONE);
                if (refreshLayout.getVisibility() == View.GONE) {
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void handleTaskClick(TaskBaseBean bean) {
        int taskType = bean.getTask_type_id();
        // Stored before branching on the type, because async callbacks read it later: login, the
        // install watcher, like via onActivityResult, and the fixed-time dialog.
        currentTaskId = bean.getTask_id();
        switch (taskType) {
            case 1://earn more
                Intent goalListActivity = new Intent(context, EarnMoreActivity.class);
                context.startActivity(goalListActivity);
                break;
            case 2://video
                taskLoader.onLoadVideo(context);
                //点上报
                GiftBoxReporter.reportGiftBoxEventCustomAlt(getActivity(), "1915");
                break;
            case 3://practice task
                DailySignNavigator.getInstance(context).openDailySign(currentTaskId);
                break;
            case 4://daily offer
                taskLoader.onAttendance(context, currentTaskId, bean.getTask_amount());
                break;
            case 5://share
                // The share callback rewards this id, so it must be set before the share sheet
                // opens.
                pendingTaskId = currentTaskId;
                rewardPresenter.showShare(getActivity());
                GiftBoxReporter.reportGiftBoxEvent5000(getActivity());
                //1925,点击层面上报
                GiftBoxReporter.reportGiftBoxEventCustomAlt(getActivity(), "1925");
                break;
            case 6://like
                try {
                    pendingTaskId = currentTaskId;
                    Intent intent = AppUtils.buildFacebookIntent(getActivity(), AppConstants.facebookPageUrl, AppConstants.facebookPageId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Request code 2304 makes onActivityResult request the like reward. Any
                    // failure to build or start the intent is caught, and the reports below are
                    // then skipped.
                    startActivityForResult(intent, 2304);
                    //1924,点击层面上报
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(getActivity(), "1924");
                    GiftBoxReporter.reportGiftBoxEvent6000(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 32://game
                Intent gameIntent = new Intent(getActivity(), IndexActivity.class);
                startActivity(gameIntent);
                break;
            case 9://offerwall
                taskLoader.onOfferwall(context);
                break;
            case 11:
                taskLoader.onShowAdmix(context);
                break;
            case 12://loopme
                taskLoader.onLoadLoopMe(context);
                break;

            case 18:
                getActivity().startActivity(new Intent(getActivity(), LotteryActivity.class));
                GiftBoxReporter.reportGiftBoxEvent8000(getActivity());
                break;

            case 16:
                getActivity().startActivity(new Intent(getActivity(), InvitationActivity.class));
                GiftBoxReporter.reportGiftBoxEvent9006(getActivity());
                break;

            case 17:
                getActivity().startActivity(new Intent(getActivity(), AmazonTasksActivity.class));
                GiftBoxReporter.reportGiftBoxEvent9007(getActivity());
                break;

            case 19:
            case 31:
                // Types 19 and 31 first check usage access. The global flag records 0 when access
                // is granted and 1 when it is not. The wall detail opens only when access is
                // granted and the bean really is a WallTaskBean.
                boolean success = UsageStatsHelper.getInstance(getActivity()).checkAndPromptUsageAccess(getActivity());
                AppConstants.usageAccessMissing = success ? 0 : 1;
                if (success && bean instanceof WallTaskBean) {
                    IntegralWallManager.getInstance(getActivity()).openWallDetail((WallTaskBean) bean);
                }
                //1910,点击层面上报
                GiftBoxReporter.reportGiftBoxEventCustomAlt(getActivity(), "1910");
                break;

            case 23://fixed-time receive coins
                // The dialog opens only once the countdown has reached exactly 0, which
                // countdownRunnable clamps to. Before that the user gets a wait toast, if the
                // fragment is attached.
                if (countdownMillis == 0) {
                    Intent dialogIntent = new Intent(getActivity(), FixReceiveGoldDialogActivity.class);
                    dialogIntent.putExtra("coins", bean.getTask_amount());
                    dialogIntent.putExtra("taskId", currentTaskId);
                    startActivity(dialogIntent);
                } else {
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), context.getString(R.string.please_wait));
                    }
                }
                //1938，点击层面上报
                GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1938");
                break;
            case 25:
                //install fb
                currentAmount = bean.getTask_amount();
                if (facebookDialog == null) {
                    facebookDialog = new FacebookLoginOrInstallDialog(getActivity()).createDialog();
                }
                facebookDialog.setListener(this);
                facebookDialog.configure(0/*install*/, bean.getTask_amount());
                facebookDialog.show();
                //1946 点击上报
                GiftBoxReporter.reportGiftBoxEventCustomAlt(getActivity(), "1946");
                break;
            case 26:
                //login fb
                currentAmount = bean.getTask_amount();
                // Being logged in requires both a current token and a profile. Otherwise an amount
                // of 0 starts login directly with no dialog, and a non-zero amount shows the
                // dialog in login mode.
                if (AccessToken.getCurrentAccessToken() != null && Profile.getCurrentProfile() != null && isAdded()) {
                    ToastUtil.showToast(getActivity(), getString(R.string.facebook_has_logined));
                } else {
                    if (currentAmount == 0) {
                        onLoginClick(1);
                    } else {
                        if (facebookDialog == null) {
                            facebookDialog = new FacebookLoginOrInstallDialog(getActivity()).createDialog();
                        }
                        facebookDialog.setListener(this);
                        facebookDialog.configure(1/*login*/, bean.getTask_amount());
                        facebookDialog.show();
                        //1948 点击上报
                        GiftBoxReporter.reportGiftBoxEventCustomAlt(getActivity(), "1948");
                    }
                }
                break;
            case 24://ticket
                Intent intent = new Intent(context, TicketDetailsActivity.class);
                context.startActivity(intent);
                //1926 点击上报
                GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1926");
                break;
            case 21:
                AdColonyAd.getInstance(getActivity(), this).load(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown is stopped first, so no tick touches the adapter after it is cleared
        // below.
        handler.removeCallbacks(countdownRunnable);
        if (taskAdapter != null) {
            taskAdapter.clearData();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Cleared so that a later hideLoading does nothing and a later showLoading builds a
            // new dialog.
            loadingDialog = null;
            loadingView = null;
        }
        if (taskAdapter != null) {
            taskAdapter.stopAutoScroll();
        }
        TaskAdManager.getInstance(context).release();
        NetStateObserver.getInstance(getActivity());
        NetStateObserver.release();
        if (refreshReceiver != null) {
            // Matches the registration in registerRefreshReceiver.
            getActivity().unregisterReceiver(refreshReceiver);
        }
        RewardManager.getInstance(getActivity()).stop();
    }

    @Override
    public void onNetStateChanged(boolean connected) {

    }

    @Override
    public void onClick(View v) {
        // The header buttons map to fixed positions in taskList. If the header list has fewer than
        // three entries, the friend button cannot be looked up.
        switch (v.getId()) {
            case R.id.refresh_click:
                taskLoader.onStart(context);
                break;
            case R.id.daily_offer:
                handleTaskClick(taskList.get(0));
                break;
            case R.id.lucky_wheel:
                handleTaskClick(taskList.get(1));
                break;
            case R.id.friend:
                handleTaskClick(taskList.get(2));
                break;
        }
    }

    @Override
    public void onRequestStart() {
        // The presenter brackets each request with onRequestStart and onFinish, which show and
        // hide the modal spinner.
        showLoading();
    }

    @Override
    public void onFinish() {
        hideLoading();
    }


    /**
     * Each tick takes 1000 ms off and redraws the rows so they can show the time left. Example:
     * 2500 becomes 1500, then 500, then -500. That value is clamped to 0 and ticking stops after
     * the third tick.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownMillis = countdownMillis - 1000;
            if (countdownMillis < 0) {
                countdownMillis = 0;
                handler.removeCallbacks(this);
            } else {
                taskAdapter.notifyDataSetChanged();
                handler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Filters the list in place. After a removal, i-- makes the element shifted into slot i get
     * checked. Example [10, 11, 5]: remove 10, stay at 0, remove 11, stay at 0, keep 5, giving
     * [5].
     */
    private void removeHiddenTasks(List originalTasks) {
        // drop task types 10 and 11 when the SIM country is not supported
        if (!AppUtils.isSimCountrySupported(context)) {
            for (int i = 0; i < originalTasks.size(); i++) {
                if (((TaskBaseBean) originalTasks.get(i)).getTask_type_id() == 11 ||
                        ((TaskBaseBean) originalTasks.get(i)).getTask_type_id() == 10) {
                    originalTasks.remove(originalTasks.get(i));
                    i--;
                }
            }
        }

    }

    @Override
    public void shareContentReady(ShareLinkContent shareContent) {
        // If the dialog cannot show link content, nothing happens and no reward is requested.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(shareContent);
        }
    }

    @Override
    public void onShareSuccess() {
        // Refreshes the balance and tells the history screen to update.
        BalanceManager.getInstance().updateBalance(getActivity(), 0);
        getActivity().sendBroadcast(new Intent("update_task_product_history"));
    }

    @Override
    public void onTaskClick(TaskBaseBean task) {
        handleTaskClick(task);
    }


    @Override
    public void onLoginClick(int actionType) {
        //install = 0, login = 1
        if (actionType == 0) {
            // Before the store opens, the install time and a flag are stored, and the watcher is
            // bound to the current task id and amount so it can report the install through
            // taskLoader.
            PreferencesHelper.putLong(context, "com.facebook.katana", System.currentTimeMillis());
            PreferencesHelper.putBoolean(context, "com.facebook.katana", true);
            FacebookInstallWatcher.getInstance(getActivity()).bind(taskLoader, currentTaskId, currentAmount);
            AppUtils.openMarket(getActivity(), AppConstants.facebookPackage, true);
        } else if (actionType == 1) {
            // Asks only for public_profile. The result comes back through onActivityResult and
            // callbackManager to the login callback in initCallbacks.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2304 is the like task's request code, and resultCode is not checked. The reward is
        // requested for currentTaskId and the list is reloaded. All other codes go to
        // callbackManager.
        if (requestCode == 2304) {
            rewardPresenter.requestAttendance(context, currentTaskId, R.id.amount);
            taskLoader.onStart(getActivity());
        } else {
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
