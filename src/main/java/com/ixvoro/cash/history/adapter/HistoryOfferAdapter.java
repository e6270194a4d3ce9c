/*
 * Shows offer history in a RecyclerView, with each row holding a task icon, task name, formatted
 * date, signed amount and a divider. setOffers installs the caller's list and clear empties and
 * drops it. getItemCount treats a null list as empty, so the adapter stays usable after either
 * call. Binding reads each offer's nested task and leaves the row untouched when that task is
 * missing.
 */
package com.ixvoro.cash.history.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.cash.bean.HistoryOfferBean;
import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.TextHelper;
import com.ixvoro.cash.util.TimeFormatter;
import com.game.slots.R;

import java.util.List;

public class HistoryOfferAdapter extends RecyclerView.Adapter{

    private Activity activity;
    private List<HistoryOfferBean> offers;

    public HistoryOfferAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OfferViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public OfferViewHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_history_offers, parent, false);
        OfferViewHolder holder = new OfferViewHolder(view);
        return holder;
    }

    public void setOffers(List<HistoryOfferBean> list){
        offers = list;
        notifyDataSetChanged();
    }

    /**
     * Notifies the RecyclerView so that it stops showing the removed rows.
     */
    public void clear() {
        if (offers != null) {
            // This empties the same list object passed to setOffers, so the caller's list is
            // emptied as well.
            offers.clear();
            offers = null;
            notifyDataSetChanged();
        }
    }

    public void bindHolder(OfferViewHolder holder, int position) {
        HistoryOfferBean offer = offers.get(position);
        if (offer != null){
            TaskBaseBean task = offer.getTask();
            if (task == null) {
                // An offer with no task returns before any view is set, so the recycled row keeps
                // its earlier contents.
                return;
            }
            ImageLoader.loadImageSized(holder.iconView, task.getTask_icon(), 50, 50);
            holder.titleView.setText(task.getTask_name());
            // A blank date hides the time view with GONE so it takes no space, while a present
            // date is shown through TimeFormatter.format.
            if (TextHelper.isBlank(offer.getDate())) {
                holder.timeView.setVisibility(View.GONE);
            } else {
                holder.timeView.setText(
                        TimeFormatter.format(offer.getDate())
                );
                holder.timeView.setVisibility(View.VISIBLE);
            }
            // Positive amounts get an explicit plus sign, so 25 shows as "+25". Zero and negative
            // amounts show as they are, so 0 shows as "0" and -5 shows as "-5".
            if (offer.getAmount() > 0) {
                holder.priceView.setText("+" + offer.getAmount());
            } else {
                holder.priceView.setText("" + offer.getAmount());
            }

            // Only rows after the first are made to show a divider, so position 0 keeps the
            // layout's own setting for it.
            if (position != 0) {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return offers == null? 0 : offers.size();
    }


    public class OfferViewHolder extends RecyclerView.ViewHolder {


        public ImageView iconView;
        public TextView titleView;
        private TextView timeView;

        private TextView priceView;

        private View dividerView;
        public OfferViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
            timeView = (TextView) itemView.findViewById(R.id.time);

            priceView = (TextView) itemView.findViewById(R.id.price);

            dividerView = itemView.findViewById(R.id.divider);

        }
    }
}
