/*
 * Shows the red-ball numbers as two-digit labels and lets the user pick at most one by tapping.
 * Selection is kept in two places: the isSelect flag on each TicketNoBean and the `selected` list
 * of picked numbers. setNumbers rebuilds that list from the flags, and every tap updates both.
 * Taps and binds alike report the ball's state to the RedSelectListener, and each tap clears the
 * loaded flag on the shared TicketDetailsHolder.
 */
package com.ixvoro.cash.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.cash.bean.TicketNoBean;
import com.ixvoro.cash.ticket.holder.TicketDetailsHolder;
import com.ixvoro.cash.ticket.widget.TicketRedNumTextView;
import com.ixvoro.cash.util.AnimUtils;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.ToastUtil;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class TicketRedAdapter extends RecyclerView.Adapter<TicketRedAdapter.RedBallViewHolder> {
    private Context context;

    private List<TicketNoBean> numbers;
    /**
     * Picked numbers, compared by value; taps keep it at one entry at most, while setNumbers takes
     * whatever count the bean flags carry.
     */
    private List<Integer> selected;

    private RedSelectListener listener;

    public TicketRedAdapter(Context context) {
        numbers = new ArrayList<>();
        selected = new ArrayList<>();

        this.context = context;
    }

    public void setListener(RedSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the bean references into the adapter's own list, so setSelect on a tap also changes
     * the caller's beans.
     */
    public void setNumbers(List<TicketNoBean> numbers) {
        this.numbers.clear();
        this.numbers.addAll(numbers);
        this.selected.clear();
        for (TicketNoBean bean : numbers) {
            if (bean.isSelect()) {
                this.selected.add(new Integer(bean.getNum()));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RedBallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RedBallViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    class RedBallViewHolder extends RecyclerView.ViewHolder {
        public TicketRedNumTextView redNumView;

        public RedBallViewHolder(View itemView) {
            super(itemView);
            redNumView =
                    (TicketRedNumTextView) itemView.findViewById(R.id.tv_red);
        }
    }

    public RedBallViewHolder createItem (ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.ticket_red_adapter_item, parent,false);
        RedBallViewHolder holder = new RedBallViewHolder(itemView);

        return holder;
    }

    public void bindItem (final RedBallViewHolder holder, final int position) {
        if (numbers.size() == 0) {
            return;
        }
        final int num = numbers.get(position).getNum();
        String text = "";
        // Pads single digits to two characters: 7 becomes "07", while 12 stays "12".
        if (num < 10) {
            text = "0" + num;
        } else {
            text = "" + num;
        }
        holder.redNumView.setText(text);
        // Each label is sized 38dp square, converted to pixels for this screen.
        holder.redNumView.setLayoutParams(AppUtils.dpToPx(context, 38f),
                AppUtils.dpToPx(context, 38f));
        holder.redNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the selection branch, so even a tap that ends in the toast clears
                // the flag.
                TicketDetailsHolder.getInstance().setLoaded(false);
                // Wrapping num as an Integer makes remove match by value; remove with an int would
                // treat it as a list index.
                if (selected.contains(new Integer(num))) {
                    selected.remove(new Integer(num));
                    numbers.get(position).setSelect(false);
                    holder.redNumView.setHighlighted(false);
                    if (listener != null)
                        listener.onRedSelectChanged(false, new Integer(num));
                } else {
                    // only one red ball may be selected
                    if (selected.size() < 1) {
                        holder.redNumView.setHighlighted(true);
                        AnimUtils.playScalePulse(holder.redNumView);
                        selected.add(new Integer(num));
                        numbers.get(position).setSelect(true);
                        if (listener != null)
                            listener.onRedSelectChanged(true, new Integer(num));
                    } else {
                        // Example: with 07 picked, tapping 12 lands here and changes nothing;
                        // tapping 07 first frees the slot for 12.
                        ToastUtil.showToast(context, context.getString(R.string.red_balls_more));
                    }
                }
            }
        });
        // Rebinding reports the bean's isSelect state to the listener on every scroll. Taps update
        // the bean flags too, so a recycled view shows the tapped state kept in `selected`.
        if (numbers.get(position).isSelect()) {
            holder.redNumView.setHighlighted(true);
            if (listener != null)
                listener.onRedSelectChanged(true, new Integer(num));
        } else {
            holder.redNumView.setHighlighted(false);
            if (listener != null)
                listener.onRedSelectChanged(false, new Integer(num));
        }
    }

    /**
     * Receives the ball's number and whether it is now selected, from both taps and binds.
     */
    public interface RedSelectListener {
        void onRedSelectChanged(boolean isSelected, Integer num);
    }
}
