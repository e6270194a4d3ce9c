/*
 * Binds a list of purchased tickets to history rows, one row per TicketPurchaseBean. Each bind
 * reads the ticket's round and its number entries. Type 1 entries go to the row's
 * TicketNumberLayout as the red ball, all other entries as white balls, and each ball's win flag
 * sets its highlight. The row then shows a multiplier tag and a claim, expired or got state taken
 * from the purchase's flags. The claim tip is the only tappable part: it calls the
 * BetHistoryClaimListener with the row position, so setClaimListener must run before a claimable
 * row can be tapped.
 */
package com.ixvoro.cash.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.cash.bean.TicketBean;
import com.ixvoro.cash.bean.TicketNumberBean;
import com.ixvoro.cash.bean.TicketPurchaseBean;
import com.ixvoro.cash.ticket.TicketNumberLayout;
import com.ixvoro.cash.util.DensityUtil;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class BetHistoryAdapter extends RecyclerView.Adapter<BetHistoryAdapter.BetHistoryViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<TicketPurchaseBean> tickets;
    private BetHistoryClaimListener mClaimListener;

    public BetHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        tickets = new ArrayList<>();
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list are seen on the
     * next bind.
     */
    public void setData(List<TicketPurchaseBean> tickets) {
        this.tickets = tickets;
    }

    @Override
    public BetHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BetHistoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * Caches the row's child views once per holder so each bind reuses them.
     */
    class BetHistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView roundView;
        private TicketNumberLayout ticketNumberLayout;
        private TextView multipleView;
        private TextView rewardTipView;
        private ImageView statusView;

        public BetHistoryViewHolder(View itemView) {
            super(itemView);
            roundView = (TextView)itemView.findViewById(R.id.round);
            ticketNumberLayout = (TicketNumberLayout)itemView.findViewById(R.id.ticket_number);
            multipleView = (TextView)itemView.findViewById(R.id.multiple);
            rewardTipView = (TextView)itemView.findViewById(R.id.tips_get_reward);
            statusView = (ImageView)itemView.findViewById(R.id.status);
        }
    }

    public BetHistoryViewHolder createItem (ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_bet_history, null);
        return new BetHistoryViewHolder(itemView);
    }

    public void bindItem(BetHistoryViewHolder holder, final int position) {
        // With no tickets the row is left exactly as it was.
        if (tickets.size() < 1) {
            return;
        }

        TicketBean ticket = tickets.get(position).getTicket();
        holder.roundView.setText(ticket.getRound());
        // Each ball is sized 27dp by 27dp, converted to pixels for this screen.
        holder.ticketNumberLayout.setLayoutMeasure(DensityUtil.dpToPx(
                context, 27f), DensityUtil.dpToPx(context, 27f));
        // White numbers are collected here and handed over in one call at the end, after each
        // ball's text size, margin and highlight are set.
        List<Integer> whiteData = new ArrayList<>();
        for (int i = 0; i < ticket.getNumbers().size(); i ++) {
            TicketNumberBean number = ticket.getNumbers().get(i);
            // Entries of type 1 fill the single red ball, so with several such entries only the
            // last one stays shown; every other type counts as white.
            if (number.getType() == 1) {
                holder.ticketNumberLayout.setRedData(number.getNumber());
                holder.ticketNumberLayout.setRedBallLeftMargin(DensityUtil.dpToPx(
                        context, 23f));
                holder.ticketNumberLayout.setRedBallTextSize(DensityUtil.spToPx(
                        context, 13f));
                // Clearing first matters because rows are recycled: a row that last showed a
                // winning red ball would otherwise keep its highlight.
                holder.ticketNumberLayout.setRedBallSelected(false);
                if (number.getIs_win_num() == 1) {
                    holder.ticketNumberLayout.setRedBallSelected(true);
                }
            } else {
                // The index passed is the entry's position in the whole numbers list, red entries
                // included; entry 0 gets no added left margin and later ones get 5dp.
                holder.ticketNumberLayout.setWhiteBallTextSize(i, DensityUtil.spToPx(
                        context, 13f));
                whiteData.add(number.getNumber());
                if (i != 0) {
                    holder.ticketNumberLayout.setWhiteBallLeftMargin(i, DensityUtil.dpToPx(
                            context, 5f));
                }
                holder.ticketNumberLayout.setWhiteBallSelected(i, false);
                if (number.getIs_win_num() == 1) {
                    holder.ticketNumberLayout.setWhiteBallSelected(i, true);
                }
            }
        }
        // INVISIBLE keeps the tag's space in the row; the tag is shown only above 1, so a multiple
        // of 3 reads "X3" and a multiple of 1 shows nothing.
        holder.multipleView.setVisibility(View.INVISIBLE);
        holder.rewardTipView.setVisibility(View.GONE);
        if (tickets.get(position).getMultiple() > 1) {
            holder.multipleView.setText("X" + tickets.get(position).getMultiple());
            holder.multipleView.setVisibility(View.VISIBLE);
        }

        // Both status views are reset first so a recycled row drops the claim or stamp of the
        // ticket it showed before.
        holder.rewardTipView.setVisibility(View.GONE);
        holder.statusView.setVisibility(View.GONE);
        // For a won ticket, could_obtain picks the state: 1 shows the tappable claim tip, 0 the
        // expired image, 2 the got image, and any other value leaves both hidden; lost tickets
        // show neither.
        if (tickets.get(position).getIs_win() == 1) {
            if (tickets.get(position).getCould_obtain() == 1) {
                holder.rewardTipView.setVisibility(View.VISIBLE);
                holder.rewardTipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at this bind.
                        mClaimListener.onClaim(position);
                    }
                });
            } else if (tickets.get(position).getCould_obtain() == 0) {
                holder.statusView.setImageResource(R.drawable.expired);
                holder.statusView.setVisibility(View.VISIBLE);
            } else if (tickets.get(position).getCould_obtain() == 2) {
                holder.statusView.setImageResource(R.drawable.got);
                holder.statusView.setVisibility(View.VISIBLE);
            }
        }

        holder.ticketNumberLayout.setWhiteData(whiteData);
    }

    public void setClaimListener (BetHistoryClaimListener listener) {mClaimListener = listener;}

    /**
     * Implemented by the host to handle a claim tap for the ticket at the given adapter position.
     */
    public interface BetHistoryClaimListener {
        void onClaim(int position);
    }
}
