/*
 * Shows the white-ball numbers as two-digit labels and lets the user pick up to five by tapping.
 * Selection is kept both in each TicketNoBean's isSelect flag and in the `selected` list of picked
 * numbers. setNumbers rebuilds the list from the flags, and every tap updates both. Taps and binds
 * alike report the ball's state to the WhiteSelectListener, and each tap clears the loaded flag on
 * the shared TicketDetailsHolder.
 */
package com.ixvoro.cash.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.cash.bean.TicketNoBean;
import com.ixvoro.cash.ticket.holder.TicketDetailsHolder;
import com.ixvoro.cash.ticket.widget.TicketWhiteNumTextView;
import com.ixvoro.cash.util.AnimUtils;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.ToastUtil;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class TicketWhiteAdapter extends RecyclerView.Adapter<TicketWhiteAdapter.WhiteBallViewHolder> {
    private Context context;

    private List<TicketNoBean> numbers;
    /**
     * Picked numbers, compared by value; taps keep it at five entries at most, while setNumbers
     * accepts whatever count the bean flags carry.
     */
    private List<Integer> selected;

    private WhiteSelectListener listener;

    public TicketWhiteAdapter(Context context) {
        numbers = new ArrayList<>();
        selected = new ArrayList<>();

        this.context = context;
    }

    public void setListener(WhiteSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the bean references into the adapter's own list, so a tap's setSelect also changes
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
    public WhiteBallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(WhiteBallViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    class WhiteBallViewHolder extends RecyclerView.ViewHolder {
        public TicketWhiteNumTextView whiteNumView;

        public WhiteBallViewHolder(View itemView) {
            super(itemView);
            whiteNumView =
                    (TicketWhiteNumTextView) itemView.findViewById(R.id.tv_white);
        }
    }

    public WhiteBallViewHolder createItem (ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.ticket_white_adapter_item, parent,false);
        WhiteBallViewHolder holder = new WhiteBallViewHolder(itemView);

        return holder;
    }

    public void bindItem (final WhiteBallViewHolder holder, final int position) {
        if (numbers.size() == 0) {
            return;
        }
        final int num = numbers.get(position).getNum();
        String text = "";
        // Pads single digits to two characters: 3 becomes "03", while 45 stays "45".
        if (num < 10) {
            text = "0" + num;
        } else {
            text = "" + num;
        }
        holder.whiteNumView.setText(text);
        // Each label is sized 38dp square, converted to pixels for this screen.
        holder.whiteNumView.setLayoutParams(AppUtils.dpToPx(context, 38f),
                AppUtils.dpToPx(context, 38f));
        holder.whiteNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before any branch, so a tap that hits the five-ball limit still clears the
                // flag.
                TicketDetailsHolder.getInstance().setLoaded(false);
                // The Integer wrapper makes remove match by value rather than treat num as a list
                // index.
                if (selected.contains(new Integer(num))) {
                    selected.remove(new Integer(num));
                    numbers.get(position).setSelect(false);
                    holder.whiteNumView.setHighlighted(false);
                    if (listener != null)
                        listener.onSelectChanged(false, new Integer(num));
                } else {
                    // at most five white balls may be selected
                    if (selected.size() < 5) {
                        holder.whiteNumView.setHighlighted(true);
                        AnimUtils.playScalePulse(holder.whiteNumView);
                        selected.add(new Integer(num));
                        numbers.get(position).setSelect(true);
                        if (listener != null)
                            listener.onSelectChanged(true, new Integer(num));
                    } else {
                        // Example: with 01, 05, 12, 20 and 33 picked, tapping a sixth ball lands
                        // here and leaves the selection unchanged.
                        ToastUtil.showToast(context, context.getString(R.string.white_balls_more));
                    }
                }
            }
        });
        // The listener fires on every bind with the bean's flag, which taps keep in step with
        // `selected`; listeners must handle repeated identical events.
        if (numbers.get(position).isSelect()) {
            holder.whiteNumView.setHighlighted(true);
            if (listener != null)
                listener.onSelectChanged(true, new Integer(num));
        } else {
            holder.whiteNumView.setHighlighted(false);
            if (listener != null)
                listener.onSelectChanged(false, new Integer(num));
        }
    }

    /**
     * Receives the ball's number and whether it is now selected, from both taps and binds.
     */
    public interface WhiteSelectListener {
        void onSelectChanged(boolean isSelected, Integer num);
    }
}
