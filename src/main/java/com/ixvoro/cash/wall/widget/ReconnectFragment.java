/*
 * Shows a list of reconnect offers with available totals and a native ad, and keeps the list
 * current as network, package and reward events arrive. onCreateView binds the views, requests an
 * ad, creates the presenter, registers network and package listeners and starts a load. The
 * presenter answers through onReconnectInfo, onReconnectFail or onReconnectReward. onReconnectInfo
 * splits the loaded beans into those with a current-sign entry and the rest, and buildItems turns
 * both lists into ProcessGroup rows for a new ProcessAdapter. Listeners registered in initData are
 * removed in onDetach, which also clears the manager's copy of the beans.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obrivio.BatNativeAd;
import com.ixvoro.cash.ad.AdLoader;
import com.ixvoro.cash.ad.BatAdLoader;
import com.ixvoro.cash.ad.luck.AdPlacements;
import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.process.ProcessGroup;
import com.ixvoro.cash.process.adapter.ProcessAdapter;
import com.ixvoro.cash.reward.monitor.NetStateListener;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.ixvoro.cash.task.widget.EarnMoreActivity;
import com.ixvoro.cash.util.BalanceManager;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.wall.manager.ReconnectManager;
import com.ixvoro.cash.wall.presenter.ReconnectPresenter;
import com.ixvoro.cash.wall.presenter.ReconnectPresenterImpl;
import com.ixvoro.cash.wall.bean.ReconnectBean;
import com.ixvoro.cash.wall.bean.ReconnectInfoBean;
import com.ixvoro.cash.wall.bean.ReconnectRewardBean;
import com.ixvoro.cash.wall.bean.ReconnectSignBean;
import com.ixvoro.cash.wall.bean.ReconnectStateType;
import com.ixvoro.cash.wall.view.ReconnectListener;
import com.ixvoro.cash.wall.util.AppChangeObserver;
import com.ixvoro.cash.wall.util.AppLaunchMonitor;
import com.ixvoro.cash.wall.util.PackageCallback;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.AppUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.NativeAd;
import com.game.slots.R;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * 再入口.
 */
public class ReconnectFragment extends Fragment implements View.OnClickListener,
        BatAdLoader.AdSourceListener, NetStateListener, ReconnectListener, PackageCallback,
        ReconnectAppInfoItemView.AppOperatorListener {
    private ProcessAdapter adapter;
    private RecyclerView recyclerView;
    private DotsTextView loadingView;
    private LinearLayout noDataLayout;
    /**
     * Groups shown by the adapter; buildItems clears and refills this same list on every rebuild.
     */
    private ArrayList<ProcessGroup> listItems = new ArrayList<>();
    private ReconnectPresenter presenter;
    private boolean netStateKnown; // the first call, the state at registering, loads nothing

    private TextView totalAvailableText;
    private TextView todayAvailableText;
    private RelativeLayout availableLayout;
    private TextView getMoreOffer;
    private TextView getMoreOfferFooter;
    private ScrollView scrollView;
    private RelativeLayout rootLayout;

    private int todayCount;
    private int totalAmount;
    /**
     * Loaded beans that have no current-sign detail; together with currentSignBeans it holds each
     * bean of the last successful load exactly once.
     */
    private List<ReconnectBean> reconnectBeans;
    /**
     * Beans moved out of reconnectBeans because at least one detail entry has the current-sign
     * state.
     */
    private List<ReconnectBean> currentSignBeans;

    public static ReconnectFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("reconnect", "reconnect");
        ReconnectFragment fragment = new ReconnectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before the ad request: a cached ad reaches addAdView at once, and
        // it uses noDataLayout and scrollView.
        View view = inflater.inflate(R.layout.fragment_process, null);
        initViews(view);
        BatAdLoader.getInstance(getActivity()).loadNativeAd(this, AdPlacements.AdPlacement.RECONNECT,
                "reconnect_ad", 344, 320);
        initData();
        return view;
    }

    private void initData() {
        reconnectBeans = new ArrayList<>();
        currentSignBeans = new ArrayList<>();

        // The presenter must exist before the listeners are added, because a network callback can
        // call presenter.loadReconnectInfo.
        presenter = new ReconnectPresenterImpl(getActivity(), this);
        NetStateObserver.getInstance(getActivity()).addListener(this);
        AppChangeObserver.getInstance(getActivity()).addListener(this);
        // The loader is shown before the request so that stopLoading in onReconnectInfo or
        // onReconnectFail hides it again.
        startLoading();
        presenter.loadReconnectInfo();
    }

    private void initViews(View view) {
        rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
        scrollView = (ScrollView) view.findViewById(R.id.scroll);
        availableLayout = (RelativeLayout) view.findViewById(R.id.available);
        totalAvailableText = (TextView) view.findViewById(R.id.total_available);
        todayAvailableText = (TextView) view.findViewById(R.id.today_available);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getMoreOffer = (TextView) view.findViewById(R.id.get_more_offer);
        getMoreOfferFooter = (TextView) view.findViewById(R.id.get_more_offer1);

        loadingView = (DotsTextView) view.findViewById(R.id.loading);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);

        getMoreOffer.setOnClickListener(this);
        getMoreOfferFooter.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * When the network comes back the loader is shown and a reload is requested; when it drops,
     * the list is rebuilt from the data already held.
     */
    @Override
    public void onNetStateChanged(boolean netConnect) {
        // A reconnect only reloads after the first callback has been seen; the first call only
        // sets netStateKnown.
        if (netConnect && netStateKnown) {
            startLoading();
            presenter.loadReconnectInfo();
        } else if (!netConnect) {
            buildItems();
        }
        netStateKnown = true;
    }

    /**
     * A new ProcessAdapter is built over listItems on each call, and nothing is set when
     * ApplicationProxy has no instance, so the old adapter stays.
     */
    private void refreshAdapter(ArrayList<ProcessGroup> list) {
        if (ApplicationProxy.getInstance() != null) {
            adapter = new ProcessAdapter(ApplicationProxy.getInstance(), listItems);
            recyclerView.setAdapter(adapter);
        }
    }


    /**
     * Builds at most two groups, current-sign beans first and the remaining beans second; an empty
     * list adds no group, so with both empty the adapter shows nothing.
     */
    public void buildItems() {
        listItems.clear();
        // isAdded guards getString, which needs the fragment to be attached.
        if (currentSignBeans != null && currentSignBeans.size() > 0 && isAdded()) {
            ProcessGroup group = new ProcessGroup(getString(R.string.quickmobile_offer), currentSignBeans);
            group.setExpanded(true);
            listItems.add(group);
        }

        if (reconnectBeans != null && reconnectBeans.size() > 0 && isAdded()) {
            ProcessGroup group1 = new ProcessGroup(getString(R.string.remind_bonus_list), reconnectBeans);
            // Only the current-sign group is always expanded; the second group opens only when
            // ReconnectManager reports it is ready.
            group1.setExpanded(ReconnectManager.getInstance(getActivity()).isReady());
            listItems.add(group1);
        }
        refreshAdapter(listItems);
    }

    /**
     * Hides the list, the totals and the top offer button, and shows the scroll view that holds
     * noDataLayout and any ad added to it.
     */
    private void showEmptyState() {
        scrollView.setVisibility(View.VISIBLE);
        getMoreOffer.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        availableLayout.setVisibility(View.GONE);
    }

    private void showAvailableAmounts() {
        scrollView.setVisibility(View.GONE);
        getMoreOffer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        if (isAdded()) {
            String totalTex = getString(R.string.total_available, totalAmount);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(totalTex);
            // Colour and size cover the characters from index 18 for as many characters as the
            // amount has digits; for totalAmount 250 that is 18 to 21.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5d2f")), 18,
                    18 + String.valueOf(totalAmount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(getActivity(), 13.3f)), 18,
                    18 + String.valueOf(totalAmount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalAvailableText.setText(spannableStringBuilder);


            String todayText = getString(R.string.today_available, todayCount);
            SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(todayText);
            spannableStringBuilder1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5d2f")), 18,
                    18 + String.valueOf(todayCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder1.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(getActivity(), 13.3f)), 18,
                    18 + String.valueOf(todayCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            todayAvailableText.setText(spannableStringBuilder1);

            availableLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReconnectInfo(ReconnectInfoBean infoBean) {
        if (infoBean != null) {
            todayCount = infoBean.getToday();
            LogUtils.logInfo("xha", infoBean.toString());
            // An empty data list shows the empty state, while a null list takes the else branch:
            // totals are reset and the lists cleared, but the view is not rebuilt.
            if (infoBean.getDatas() != null && infoBean.getDatas().size() == 0) {
                if (currentSignBeans != null && currentSignBeans.size() > 0) {
                    currentSignBeans.clear();
                }
                showEmptyState();
            } else {
                // The manager gets the full unsplit list before the local lists are split.
                ReconnectManager.getInstance(getActivity()).setReconnectBeans(infoBean.getDatas());

                if (reconnectBeans != null && reconnectBeans.size() > 0) {
                    reconnectBeans.clear();
                }

                if (currentSignBeans != null && currentSignBeans.size() > 0) {
                    currentSignBeans.clear();
                }

                // The total is summed from remain_amount of every bean, including those later
                // moved to currentSignBeans; amounts 100 and 150 give 250.
                totalAmount = 0;
                if (infoBean != null && infoBean.getDatas() != null && infoBean.getDatas().size() > 0) {
                    // addAll copies the beans into the field list, so collectCurrentSignBeans can
                    // remove from the field while it iterates the list passed in.
                    reconnectBeans.addAll(infoBean.getDatas());
                    for (ReconnectBean bean : infoBean.getDatas()) {
                        totalAmount += bean.getRemain_amount();
                    }
                    collectCurrentSignBeans(infoBean.getDatas());
                    showAvailableAmounts();
                    refreshList();
                }
            }
            stopLoading();
        }
    }

    /**
     * The parameter shadows the field, so removals go to this.reconnectBeans through an explicit
     * this while iteration uses the argument.
     */
    public List<ReconnectBean> collectCurrentSignBeans(List<ReconnectBean> reconnectBeans) {
        if (reconnectBeans != null && reconnectBeans.size() > 0) {
            for (ReconnectBean bean : reconnectBeans) {
                if (bean.getDetail() != null) {
                    for (ReconnectSignBean signBean : bean.getDetail()) {
                        if (signBean.getStatus() == ReconnectStateType.CURRENTSIGN.getState()) {
                            currentSignBeans.add(bean);
                            this.reconnectBeans.remove(bean);
                            // The break moves a bean at most once, even when several of its detail
                            // entries are in the current-sign state.
                            break;
                        }
                    }
                }
            }
        }
        return currentSignBeans;
    }

    private void refreshList() {
        buildItems();
    }

    @Override
    public void onReconnectFail() {
        stopLoading();
        if (currentSignBeans != null && currentSignBeans.size() > 0) {
            currentSignBeans.clear();
        }
        refreshList();
    }

    @Override
    public void onReconnectReward(ReconnectRewardBean rewardBean) {
        if (isAdded()) {
            LogUtils.showToast(getActivity(), getString(R.string.sign_success));
        }
        // The balance comes from the reward bean before the reload, so the new balance is set even
        // if the reload fails.
        BalanceManager.getInstance().updateBalance(getActivity(), rewardBean.getBalance());
        startLoading();
        presenter.loadReconnectInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // No loader is shown for this reload; onReconnectInfo still calls stopLoading, which does
        // nothing while the loader is hidden.
        presenter.loadReconnectInfo();
    }

    @Override
    public void onReconnectCancel() {
        if (isAdded()) {
            LogUtils.showToast(getActivity(), getString(R.string.sign_fail));
        }
    }

    @Override
    public void onOpen(ReconnectBean reconnectBean) {
        if (AppUtils.isPackageInstalled(getActivity(), reconnectBean.getPkg_name())) {
            AppUtils.launchApp(getActivity(), reconnectBean.getPkg_name());
            // Monitoring starts only after a launch; nothing happens when the package is not
            // installed.
            AppLaunchMonitor.getInstance(getActivity()).startMonitor(presenter, reconnectBean.getPkg_name());
        }
    }

    @Override
    public void onInstall(ReconnectBean reconnectBean) {
        if (!AppUtils.isPackageInstalled(getActivity(), reconnectBean.getPkg_name())) {
            // The market opens only when the package is missing, so onOpen and onInstall never
            // both act on the same package state.
            AppUtils.openMarket(getContext(), reconnectBean.getPkg_name(), true);
        }
    }

    @Override
    public void onDetail(ReconnectBean reconnectBean) {
        ReconnectManager.getInstance(getActivity()).openReconnectDetail(reconnectBean);
    }

    @Override
    public void onPackageAdded(String packageName) {
        // Package events rebuild rows from the data already held without asking the presenter
        // again.
        buildItems();
    }

    @Override
    public void onPackageRemoved(String package_name) {
        buildItems();
    }

    @Override
    public void onPackageUpdated(String package_name) {

    }

    private void startLoading() {
        // The visibility checks make start and stop act only on a change, so repeated calls do not
        // restart or stop the dots twice.
        if (loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        }
    }

    private void stopLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stop();
        }
    }

    @Override
    public void onDetach() {
        // Unregistering happens before super.onDetach, while getActivity still returns the
        // activity used when the listeners were added.
        NetStateObserver.getInstance(getActivity()).removeListener(this);
        AppChangeObserver.getInstance(getActivity()).removeListener(this);
        ReconnectManager.getInstance(getActivity()).clearReconnectBeans();
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_more_offer:
            case R.id.get_more_offer1:
                getActivity().startActivity(new Intent(getActivity(), EarnMoreActivity.class));
                // Both buttons open the same screen and differ only in the event code reported.
                if (v.getId() == R.id.get_more_offer) {
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(getActivity(), "2002");
                } else {
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(getActivity(), "2003");
                }
                break;
        }
    }

    @Override
    public void onFacebookAd(Ad ad) {
        if (ad != null && ApplicationProxy.getInstance() != null) {
            // The view is built with the application context from ApplicationProxy rather than the
            // activity.
            View view = AdLoader.getInstance(getActivity()).buildFacebookView(ApplicationProxy.getInstance(), AdPlacements.AdPlacement.RECONNECT,
                    "reconnect_ad", (NativeAd) ad, 3);
            addAdView(view);
        }
    }

    @Override
    public void onBatAd(BatNativeAd batNativeAd) {
        if (batNativeAd != null && ApplicationProxy.getInstance() != null) {
            View view = BatAdLoader.getInstance(getActivity()).buildBatView(ApplicationProxy.getInstance(), AdPlacements.AdPlacement.RECONNECT,
                    "reconnect_ad", batNativeAd, 3);
            addAdView(view);
        }
    }

    @Override
    public void onAdMobAd(NativeExpressAdView adView) {
        if (adView != null) {
            addAdView(adView);
        }
    }

    /**
     * Each call adds one more wrapper with 8 dp margins to noDataLayout, so ads that arrive one
     * after another stack up.
     */
    public void addAdView(View view) {
        if (view != null) {
            LinearLayout parentView = new LinearLayout(ApplicationProxy.getInstance());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dpToPx(ApplicationProxy.getInstance(), 8.0f);
            layoutParams.rightMargin = DensityUtil.dpToPx(ApplicationProxy.getInstance(), 8.0f);
            layoutParams.topMargin = DensityUtil.dpToPx(ApplicationProxy.getInstance(), 8.0f);
            layoutParams.bottomMargin = DensityUtil.dpToPx(ApplicationProxy.getInstance(), 8.0f);
            noDataLayout.addView(parentView, layoutParams);

            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            parentView.addView(view, layoutParams1);
            // Scrolling is posted so it runs after the new view has been laid out and the scroll
            // range includes it.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            rootLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
            GiftBoxReporter.reportAdEventType1(ApplicationProxy.getInstance(), AdPlacements.AdPlacement.RECONNECT, "reconnect_ad");
        }
    }

}
