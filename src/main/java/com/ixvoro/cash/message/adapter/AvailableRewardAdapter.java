/*
 * Supplies reward news items to a RecyclerView, one RewardCard per item. replaceRewards is the
 * only way to change the data.
 */
package com.ixvoro.cash.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.reward.view.RewardCard;

import java.util.ArrayList;
import java.util.List;

public class AvailableRewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RewardNewsBean> rewards;

    public AvailableRewardAdapter(Context context) {
        this.context = context;
        rewards = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder wraps a new RewardCard built in code, which is why the holder can be cast
        // without a check when binding.
        return new RewardViewHolder(new RewardCard(context));
    }

    /**
     * Each card is bound with 0 as the second argument.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RewardViewHolder) holder).card.bindData(rewards.get(position), 0);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    /**
     * With clear set to true the items are replaced; with false they are appended. In both cases
     * the whole list is redrawn. The items go into the adapter's own list, so later changes to the
     * caller's list do not show.
     */
    public void replaceRewards(List<RewardNewsBean> rewards, boolean clear) {
        if (clear) {
            this.rewards.clear();
        }
        this.rewards.addAll(rewards);
        notifyDataSetChanged();
    }

    class RewardViewHolder extends RecyclerView.ViewHolder {
        private RewardCard card;

        public RewardViewHolder(View itemView) {
            super(itemView);
            card = (RewardCard) itemView;
        }
    }
}
