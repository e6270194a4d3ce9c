/*
 * Binds withdrawn tickets to history rows, each showing the round and the ticket's numbers in a
 * TicketNumberLayout. Type 1 entries become the red ball and all others white balls. Every ball is
 * drawn highlighted, with no per-number win check. setData swaps in a new list and redraws every
 * row.
 */
package com.ixvoro.cash.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoro.cash.bean.TicketBean;
import com.ixvoro.cash.bean.TicketNumberBean;
import com.ixvoro.cash.ticket.TicketNumberLayout;
import com.ixvoro.cash.util.DensityUtil;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class WithdrawHistoryAdapter extends RecyclerView.Adapter<WithdrawHistoryAdapter.WithdrawItemViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so the item count is zero before setData supplies tickets.
     */
    private List<TicketBean> tickets;

    public WithdrawHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        tickets = new ArrayList<>();
    }

    @Override
    public WithdrawItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(WithdrawItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    class WithdrawItemViewHolder extends RecyclerView.ViewHolder {
        private TextView roundView;
        private TicketNumberLayout ticketNumberLayout;

        public WithdrawItemViewHolder(View itemView) {
            super(itemView);
            roundView = (TextView)itemView.findViewById(R.id.round);
            ticketNumberLayout = (TicketNumberLayout) itemView.findViewById(R.id.ticket_number);
        }
    }

    public WithdrawItemViewHolder createItem (ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_withdraw_history, null);
        return new WithdrawItemViewHolder(itemView);
    }

    public void bindItem(WithdrawItemViewHolder holder, int position) {
        // With no tickets the row is left exactly as it was.
        if (tickets.size() < 1) {
            return;
        }
        TicketBean ticketBean = tickets.get(position);
        holder.roundView.setText(ticketBean.getRound());
        // Balls are sized 27dp square, converted to pixels for this screen.
        holder.ticketNumberLayout.setLayoutMeasure(DensityUtil.dpToPx(
                context, 27f), DensityUtil.dpToPx(context, 27f));
        List<Integer> whiteData = new ArrayList<>();
        for (int i = 0; i < ticketBean.getNumbers().size(); i ++) {
            TicketNumberBean number = ticketBean.getNumbers().get(i);
            // Type 1 fills the single red ball, so with several such entries only the last one
            // stays shown.
            if (number.getType() == 1) {
                holder.ticketNumberLayout.setRedData(number.getNumber());
                holder.ticketNumberLayout.setRedBallLeftMargin(DensityUtil.dpToPx(
                        context, 23f));
                holder.ticketNumberLayout.setRedBallTextSize(DensityUtil.spToPx(
                        context, 13f));
                holder.ticketNumberLayout.setRedBallSelected(true);
            } else {
                // The index is the entry's position in the full numbers list, red entries
                // included; entry 0 gets no added left margin and the rest get 5dp.
                holder.ticketNumberLayout.setWhiteBallTextSize(i, DensityUtil.spToPx(
                        context, 13f));
                whiteData.add(number.getNumber());
                if (i != 0) {
                    holder.ticketNumberLayout.setWhiteBallLeftMargin(i, DensityUtil.dpToPx(
                            context, 5f));
                }
                // Highlights are always set to true here, so a recycled row needs no reset first.
                holder.ticketNumberLayout.setWhiteBallSelected(i, true);
            }
        }
        // White numbers go in last, after every per-index text size, margin and highlight setting.
        holder.ticketNumberLayout.setWhiteData(whiteData);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws all rows.
     */
    public void setData(List<TicketBean> tickets) {
        this.tickets = tickets;
        notifyDataSetChanged();
    }
}
