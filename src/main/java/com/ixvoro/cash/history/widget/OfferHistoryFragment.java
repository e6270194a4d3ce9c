/*
 * Shows offer history as a RecyclerView with a total of offer amounts. On every onStart it builds
 * a fresh adapter and OfferHistoryPresenter, calls reload, which shows the loading dots, and then
 * load, and it registers with the shared network-state observer. The presenter answers through
 * showOffers or showError after hiding the dots. A restored network triggers another reload, and
 * tapping the no-data text opens MainActivity.
 */
package com.ixvoro.cash.history.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.HistoryOfferBean;
import com.ixvoro.cash.history.adapter.HistoryOfferAdapter;
import com.ixvoro.cash.history.presenter2.OfferHistoryPresenter;
import com.ixvoro.cash.history.presenter2.OfferLoader;
import com.ixvoro.cash.history.view.OfferHistoryView;
import com.ixvoro.cash.main.widget.MainActivity;
import com.ixvoro.cash.reward.monitor.NetStateListener;
import com.ixvoro.cash.reward.monitor.NetStateObserver;
import com.ixvoro.cash.reward.view.DotsTextView;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class OfferHistoryFragment extends Fragment implements View.OnClickListener, OfferHistoryView, NetStateListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private HistoryOfferAdapter offerAdapter;
    private List<HistoryOfferBean> offers;
    /**
     * Typed as the loader interface; the concrete presenter also holds this fragment as its view.
     */
    private OfferLoader presenter;
    private boolean netStateKnown; // the first call, the state at registering, loads nothing
    /**
     * Sum of getAmount over the last shown list, recomputed from zero on each result.
     */
    private int totalAmount;
    private DotsTextView loadingView;
    private TextView noDataView;
    private TextView totalView;
    private RelativeLayout container;

    public static OfferHistoryFragment newInstance() {
        return new OfferHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_offers, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each onStart; addListener skips a listener already added, so one stays until
        // onDestroy.
        initData();
        bindListeners();
    }

    private void bindListeners() {
        noDataView.setOnClickListener(this);
    }

    /**
     * Everything here is rebuilt on each onStart, so returning to the screen replaces the adapter
     * and presenter and fetches the history again.
     */
    private void initData() {
        offers = new ArrayList<>();
        offerAdapter = new HistoryOfferAdapter(getActivity());
        presenter = new OfferHistoryPresenter(this);
        // reload shows the loading dots and fetches, then load asks the data source to refresh, so
        // the dots are already up when either answer arrives.
        presenter.reload(getActivity());
        presenter.load(getActivity());
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(offerAdapter);
        NetStateObserver.getInstance(getActivity()).addListener(this);
    }

    private void initViews(View view) {
        container = (RelativeLayout) view.findViewById(R.id.container);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_offers);
        loadingView = (DotsTextView) view.findViewById(R.id.loading);
        noDataView = (TextView) view.findViewById(R.id.tv_no_data);
        totalView = (TextView) view.findViewById(R.id.total);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }

    /**
     * Runs on each result from the presenter: the offers list is cleared and refilled rather than
     * appended to, so it holds only the newest result.
     */
    @Override
    public void showOffers(List<HistoryOfferBean> offerList) {
        if(offers != null){
            offers.clear();
        }else {
            offers = new ArrayList<>();
        }
        totalAmount = 0;
        // Example: amounts 10 and 25 give totalAmount 35, shown as "35"; a null or empty list
        // leaves it at 0.
        if(offerList != null && offerList.size() > 0){
            for(HistoryOfferBean bean: offerList){
                totalAmount += bean.getAmount();
            }
            offers.addAll(offerList);
            offerAdapter.setOffers(offers);
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }else {
            // An empty result hides the list; a later non-empty result shows it again.
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            // getString needs an attached fragment, so a result arriving after detach skips the
            // text but still toggles the views.
            if(isAdded()){
                noDataView.setText(getString(R.string.history_offer_no_data));
            }
        }
        totalView.setText("" + totalAmount);
        // Made visible with every result, empty or not; showError does not touch it.
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.stop();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String code, String error) {
        // Only reveals the no-data text; its wording and the list's visibility stay as the last
        // showOffers left them.
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if(v.equals(noDataView)){

            Intent intent = new Intent(getActivity(), MainActivity.class);
            // This screen sends the "task" flag, whereas the reward history screen sends "reward".
            intent.putExtra("task", true);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(offerAdapter != null){
            offerAdapter.clear();
        }
        if(offers != null){
            offers.clear();
            offers = null;
        }
        // Only this tab's listener goes; the other screens keep theirs.
        NetStateObserver.getInstance(getActivity()).removeListener(this);
    }

    @Override
    public void onNetStateChanged(boolean state) {
        // After the first call, a false state changes nothing; a true state reloads, which shows
        // the loading dots again.
        if(state && netStateKnown){
            presenter.reload(getActivity());
        }
        netStateKnown = true;
    }
}
