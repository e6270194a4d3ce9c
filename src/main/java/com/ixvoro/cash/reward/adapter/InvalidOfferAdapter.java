/*
 * RecyclerView adapter that lists wall tasks as offer rows. The adapter owns its list, which
 * starts empty; updateOffers appends to it, optionally after clearing, and redraws everything.
 * Each row shows the app's name, description and icon plus an amount, and hides the divider on the
 * first row.
 */
package com.ixvoro.cash.reward.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class InvalidOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<WallTaskBean> offers;

    public InvalidOfferAdapter(Context context) {
        this.context = context;
        // The adapter keeps its own list, and addAll copies the caller's elements into it, so
        // clearing here never empties the caller's list.
        this.offers=new ArrayList<>();
    }

    /**
     * With needClear true the contents are replaced; with false they are appended, so passing the
     * same list twice shows every offer twice.
     */
    public void updateOffers(List<WallTaskBean> offers, boolean needClear) {
        if (needClear) {
            this.offers.clear();
        }
        this.offers.addAll(offers);
        // notifyDataSetChanged rebinds every visible row, not only the new ones.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the parent's layout parameters are not applied to the
        // item's root view.
        return new OfferViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wall_item_task_normal, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards the bind against an empty list.
        if (offers.size()==0){
            return;
        }
        OfferViewHolder viewHolder = (OfferViewHolder) holder;
        WallTaskBean bean = offers.get(position);
        viewHolder.titleView.setText(bean.getApp().getName());
        viewHolder.descView.setText(bean.getApp().getDescription());
        ImageLoader.loadImageWithPlaceholderAndError(context, viewHolder.iconView, bean.getApp().getIcon(), R.drawable.ic_default, R.drawable.ic_default);
        // The parentheses make the two values combine before the result is turned into text; with
        // numeric values such as 100 and 20 the row shows 120, not 10020.
        viewHolder.amountView.setText((bean.getOffer_amount() + bean.getQuantity()) + "");
        viewHolder.containerView.setBackgroundResource(R.drawable.bg_white_corner);
        // Reset on every bind because holders are recycled; a holder that last showed row 0 would
        // otherwise keep the divider hidden.
        viewHolder.dividerView.setVisibility(View.VISIBLE);
        if (position==0){
            viewHolder.dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * Caches the row's child views once per holder so binding does no repeated findViewById
     * lookups.
     */
    class OfferViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView descView;
        private TextView amountView;
        private RelativeLayout containerView;
        private View dividerView;
        public OfferViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.icon);
            titleView = (TextView) view.findViewById(R.id.title);
            descView = (TextView) view.findViewById(R.id.desc);
            amountView = (TextView) view.findViewById(R.id.amount);
            containerView = (RelativeLayout) view.findViewById(R.id.container);
            dividerView = view.findViewById(R.id.divider);
        }
    }
}
