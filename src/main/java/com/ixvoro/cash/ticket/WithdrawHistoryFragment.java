package com.ixvoro.cash.ticket;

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
import com.ixvoro.cash.ticket.adapter.WithdrawHistoryAdapter;
import com.ixvoro.cash.ticket.presenter.TicketRecordController;
import com.ixvoro.cash.ticket.presenter.TicketRecordPresenter;
import com.ixvoro.cash.ticket.view.TicketRecordView;
import com.ixvoro.cash.util.ToastUtil;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdraw history tab: the winning numbers of the rounds drawn so far (open_tickets of funid 42).
 */
public class WithdrawHistoryFragment extends Fragment implements TicketRecordView {
    private TextView emptyView;
    private WithdrawHistoryAdapter adapter;

    public static WithdrawHistoryFragment newInstance(String title) {
        WithdrawHistoryFragment fragment = new WithdrawHistoryFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_history, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        emptyView = (TextView) view.findViewById(R.id.empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WithdrawHistoryAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        TicketRecordController presenter = new TicketRecordPresenter(this);
        presenter.loadHistory(getActivity());
        return view;
    }

    @Override
    public void showHistory(List<TicketBean> ticketBeans, List<TicketPurchaseBean> ticketPurchaseBeans) {
        if (!isAdded()) {
            return;
        }
        List<TicketBean> opened = ticketBeans == null ? new ArrayList<TicketBean>() : ticketBeans;
        adapter.setData(opened);
        emptyView.setVisibility(opened.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHistoryError(String errorMsg) {
        if (isAdded()) {
            ToastUtil.showToast(getActivity(), errorMsg);
        }
    }

    /**
     * This tab claims nothing.
     */
    @Override
    public void showReward(int winningStatus) {
    }

    @Override
    public void showRewardError(String errorMsg) {
    }
}
