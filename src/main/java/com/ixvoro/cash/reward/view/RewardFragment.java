/*
 * Shows reward cards in a list under a discount banner header, with a scrolling notice strip and a
 * refresh panel. onCreateView binds the views, then starts the load, then wires the list.
 * RewardDataPresenter delivers results to onRewardsLoaded, which refills the shared rewardNews
 * list and restarts a one-second countdown. Announcements reload on each resume and are cached in
 * preferences, so the next view creation shows the last tips at once. Network changes swap between
 * the refresh panel and the list, and the countdown field is read by the header click and passed
 * to the detail screen.
 */
package com.ixvoro.cash.reward.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixvoro.cash.announcement.listener.AnnouncementListener;
import com.ixvoro.cash.announcement.presenter.AnnouncementController;
import com.ixvoro.cash.announcement.presenter.AnnouncementPresenter;
import com.ixvoro.cash.bean.AnnouncementBean;
import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.bean.RewardsBean;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.reward.RewardDetailActivity;
import com.ixvoro.cash.reward.RewardDiscountActivity;
import com.ixvoro.cash.reward.adapter.RewardNewsAdapter;
import com.ixvoro.cash.reward.cache.RewardDataManager;
import com.ixvoro.cash.reward.dialog.BalanceInsufficientDialog.BalanceDialogListener;
import com.ixvoro.cash.reward.monitor.NetStateListener;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.reward.task.RewardDataPresenter;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.util.ToastUtil;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class RewardFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, AnnouncementListener, BalanceDialogListener, NetStateListener, RewardDiscountHeadView.OnHeadClickListener, RewardsCallback {

    private ListView listView;

    private RewardNewsAdapter adapter;
    /**
     * The adapter holds this same list, so updateRewards clears and refills it in place rather
     * than building a new adapter.
     */
    private List<RewardNewsBean> rewardNews;
    private RewardDataManager rewardManager;

    private RelativeLayout refreshLayout;
    private ImageView refreshIcon;
    private RefreshListener listener;
    private RelativeLayout noticeLayout;
    private TipView noticeView;
    private ImageView noticeIcon;
    private RewardDiscountHeadView headView;
    /**
     * Remaining discount time, lowered by 1000 on each one-second tick of countdownHandler and
     * read when opening the detail or discount screen.
     */
    public long countdown;

    private AnnouncementController announcementPresenter;
    private RewardDataPresenter rewardLoader;

    /**
     * The page name is kept in the fragment arguments under the key "tag".
     */
    public static RewardFragment newInstance(String mPageName) {
        final RewardFragment fragment = new RewardFragment();
        final Bundle args = new Bundle();
        args.putString("tag", mPageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must come first because initData starts the load, whose callback uses headView
        // and listView; initListeners then attaches the header before the adapter.
        View rootView = inflater.inflate(R.layout.fragment_reward, container, false);
        initViews(rootView);
        initData();
        initListeners();
        return rootView;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        refreshIcon = (ImageView) view.findViewById(R.id.refresh_click);
        refreshLayout = (RelativeLayout) view.findViewById(R.id.refresh_layout);
        noticeLayout = (RelativeLayout) view.findViewById(R.id.rl_notice);
        noticeView = (TipView) view.findViewById(R.id.notice);
        noticeIcon = (ImageView) view.findViewById(R.id.iv_notice);
        ((AnimationDrawable) noticeIcon.getDrawable()).start();
        // Tips cached by the last onAnnouncementsLoaded are shown right away, before the fresh
        // load in onResume replaces them.
        List<String> tips = PreferencesHelper.getList(getActivity(), "announcement_news");
        if (tips != null && tips.size() > 0) {
            noticeView.setTipList(tips);
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
        headView = new RewardDiscountHeadView(getActivity());
        headView.setLister(this);
    }

    private void initData() {
        rewardNews = new ArrayList<>();
        rewardManager = RewardDataManager.getInstance(getActivity());
        NetStateObserver.getInstance(getActivity()).addListener(this);
        rewardLoader = new RewardDataPresenter(getActivity(), this);
        adapter = new RewardNewsAdapter(getActivity(), rewardNews);
        adapter.setCardStyle(0);
        loadRewards();
        announcementPresenter = new AnnouncementPresenter(this);
    }

    private void initListeners() {
        listView.setOnItemClickListener(this);
        // The header is added before setAdapter and is not selectable, and it takes list position
        // 0, which is why onItemClick subtracts one.
        listView.addHeaderView(headView, null, false);
        listView.setAdapter(adapter);
        refreshLayout.setOnClickListener(this);
    }

    /**
     * Only starts the presenter; results arrive later through onRewardsLoaded.
     */
    private void loadRewards() {
        rewardLoader.onStart();
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        // Closing the balance dialog asks the host to refresh; with no listener set, nothing
        // happens.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void onRewardsLoaded(RewardsBean bean) {

        // The refresh panel is hidden and the list shown before the data is filled in.
        showContent();
        updateRewards(bean);
    }


    /**
     * Counts down one second per message until countdown reaches zero or below; for example 2500
     * becomes 1500, then 500, then -500, and the third tick clears the queue so no more ticks
     * follow.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countdown = countdown - 1000;
            if (countdown <= 0) {
                removeCallbacksAndMessages(null);
            } else {
                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private void openRewardDetail(Context context, RewardNewsBean rewardNewsBean) {
        // The intent is built from getActivity; the context argument only decides whether
        // FLAG_ACTIVITY_NEW_TASK is added.
        Intent detailIntent = new Intent(getActivity(), RewardDetailActivity.class);
        detailIntent.putExtra("reward_bean", rewardNewsBean);
        detailIntent.putExtra("reward_discount_countdown", countdown);
        if (!(context instanceof Activity)) {
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivityForResult(detailIntent, 1000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so both the detail screen and the discount screen, each
        // started with 1000, can trigger the reload below.
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when the detail screen returns by back, as it does after a redeem.
        if (resultCode == AppConstants.RESULT_BACK) {
            loadRewards();
        }
    }

    /**
     * Runs when the network goes down: the list is hidden, the refresh panel is shown and its icon
     * spins until showContent clears the animation.
     */
    private void showRefreshing() {
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
        }
        final Animation loadAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.giftbox_click_refresh_progress);
        refreshIcon.startAnimation(loadAnim);

    }

    /**
     * Each view is null-checked, so a view that is not bound is simply skipped.
     */
    private void showContent() {
        if (refreshLayout != null && refreshLayout.getVisibility() == View.VISIBLE) {
            refreshLayout.setVisibility(View.GONE);
        }
        if (listView != null && listView.getVisibility() == View.GONE) {
            listView.setVisibility(View.VISIBLE);
        }
        if (refreshIcon != null) {
            refreshIcon.clearAnimation();
        }
    }

    /**
     * bean and its card list must be non-null, because addAll throws on a null list.
     */
    private void updateRewards(RewardsBean bean) {

        if (rewardNews != null && rewardNews.size() > 0) {
            rewardNews.clear();
        }
        headView.setData(bean.getDiscount_banner());
        // When remain_time is zero or less, the countdown keeps its previous value and its tick
        // chain is left running.
        if (bean.getRemain_time() > 0) {
            countdown = bean.getRemain_time();
            // Removing pending ticks first stops a reload from starting a second tick chain that
            // would lower countdown twice per second.
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
        rewardNews.addAll(bean.getCards());
        // The adapter is notified only when at least one card was added.
        if (rewardNews != null && rewardNews.size() > 0) {
            listView.requestLayout();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onAnnouncementsLoaded(List<AnnouncementBean> items, int interval) {
        // The interval arrives in seconds and is stored in milliseconds; for example, 30 becomes
        // 30000.
        PreferencesHelper.putLong(getActivity(), "announce_server_interval", (long) (interval * 1000));
        List<String> tips = new ArrayList<>();
        if (items != null && items.size() > 0) {
            for (AnnouncementBean tip : items) {
                tips.add(tip.getContent());
            }
            noticeLayout.setVisibility(View.VISIBLE);
            noticeView.setTipList(tips);
            // Saved under the same key that initViews reads; an empty or null result hides the
            // strip but leaves the previous cache as it is.
            PreferencesHelper.putList(getActivity(), "announcement_news", tips);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onNetStateChanged(boolean running) {
        if (running == false) {
            showRefreshing();
        } else {
            showContent();
            listView.requestLayout();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(refreshLayout)) {
            // The refresh panel stays visible until the new load reaches onRewardsLoaded, which
            // calls showContent.
            rewardLoader.onStart();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rewardManager != null) {
            // Both the manager's cached rewards and the adapter's list are emptied when the view
            // is torn down.
            rewardManager.clearRewards();
        }
        if (rewardNews != null) {
            rewardNews.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The presenter is created again if it is null, so announcements reload on every resume.
        if (announcementPresenter == null) {
            announcementPresenter = new AnnouncementPresenter(this);
        }
        announcementPresenter.load(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on rows that are not RewardCard views are ignored.
        if (view instanceof RewardCard) {
            ((RewardCard) view).reset();
            // Position is offset by the header, so the first card at position 1 maps to rewardNews
            // index 0.
            RewardNewsBean rewardNewsBean = rewardNews.get(position - 1);
            openRewardDetail(getActivity(), rewardNewsBean);
            GiftBoxReporter.reportGiftBoxEvent7000(getActivity(), "" + rewardNewsBean.getCard_id());
            GiftBoxReporter.reportGiftBoxEventCustomAlt(getActivity(), "1538");
        }
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public interface RefreshListener {
        void onRefresh();
    }

    @Override
    public void onHeadClicked() {
        //1953
        GiftBoxReporter.reportGiftBoxEventCustomAlt(getActivity(), "1953");
        // The discount screen opens only while the countdown is still running; once ticks have
        // brought it to zero or below, a toast is shown instead.
        if (countdown > 0) {
            startActivityForResult(new Intent(getContext(), RewardDiscountActivity.class), 1000);
        } else {
            ToastUtil.showToast(getContext(), "Please wait for the next discount");
        }
    }
}
