package com.ixvoro.cash.ticket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.cash.bean.TicketBean;
import com.ixvoro.cash.bean.TicketPurchaseBean;
import com.ixvoro.cash.dialog.CongratulationsDialogActivity4;
import com.ixvoro.cash.ticket.adapter.BetHistoryAdapter;
import com.ixvoro.cash.ticket.presenter.TicketRecordController;
import com.ixvoro.cash.ticket.presenter.TicketRecordPresenter;
import com.ixvoro.cash.ticket.view.TicketRecordView;
import com.ixvoro.cash.util.ToastUtil;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bet history tab: the tickets bought (funid 42). A winning ticket can be claimed (funid 43); the
 * claimed ticket is then shown in CongratulationsDialogActivity4 and the list reloads when it closes.
 */
public class BetHistoryFragment extends Fragment implements TicketRecordView, BetHistoryAdapter.BetHistoryClaimListener {
    private static final int REQUEST_CONGRATULATIONS = 1;

    private RecyclerView recyclerView;
    private TextView emptyView;
    private BetHistoryAdapter adapter;
    private TicketRecordController presenter;
    private List<TicketPurchaseBean> tickets = new ArrayList<>();
    private int claimPosition = -1;

    public static BetHistoryFragment newInstance(String title) {
        BetHistoryFragment fragment = new BetHistoryFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_history, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        emptyView = (TextView) view.findViewById(R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BetHistoryAdapter(getActivity());
        adapter.setClaimListener(this);
        recyclerView.setAdapter(adapter);
        presenter = new TicketRecordPresenter(this);
        presenter.loadHistory(getActivity());
        return view;
    }

    @Override
    public void showHistory(List<TicketBean> ticketBeans, List<TicketPurchaseBean> ticketPurchaseBeans) {
        if (!isAdded()) {
            return;
        }
        tickets = ticketPurchaseBeans == null ? new ArrayList<TicketPurchaseBean>() : ticketPurchaseBeans;
        adapter.setData(tickets);
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(tickets.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHistoryError(String errorMsg) {
        if (isAdded()) {
            ToastUtil.showToast(getActivity(), errorMsg);
        }
    }

    @Override
    public void onClaim(int position) {
        claimPosition = position;
        presenter.obtainReward(getActivity(), tickets.get(position).getOrder_id());
    }

    @Override
    public void showReward(int winningStatus) {
        if (!isAdded()) {
            return;
        }
        TicketPurchaseBean ticket = tickets.get(claimPosition);
        ticket.setCould_obtain(2);
        adapter.notifyItemChanged(claimPosition);
        Intent intent = new Intent(getActivity(), CongratulationsDialogActivity4.class);
        intent.putExtra("ticketNumber", ticket);
        intent.putExtra("coin", ticket.getObtain_rewards());
        startActivityForResult(intent, REQUEST_CONGRATULATIONS);
    }

    @Override
    public void showRewardError(String errorMsg) {
        if (isAdded()) {
            ToastUtil.showToast(getActivity(), errorMsg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CONGRATULATIONS && resultCode == Activity.RESULT_OK) {
            presenter.loadHistory(getActivity());
        }
    }
}
