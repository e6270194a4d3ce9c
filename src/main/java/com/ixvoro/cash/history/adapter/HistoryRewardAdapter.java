/*
 * Shows reward history in a RecyclerView using HistoryRewardCard rows built in code, each bound to
 * one reward entry. The adapter starts with an empty list so counting works before setRewards is
 * called. setRewards swaps in the caller's list and clear empties and drops it.
 */
package com.ixvoro.cash.history.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.cash.bean.HistoryRewardBean;
import com.ixvoro.cash.history.widget.HistoryRewardCard;

import java.util.ArrayList;
import java.util.List;

public class HistoryRewardAdapter extends  RecyclerView.Adapter {

    private Activity activity;
    private List<HistoryRewardBean> rewards;

    public HistoryRewardAdapter(Activity activity) {
        this.activity = activity;
        rewards = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RewardViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RewardViewHolder createHolder(ViewGroup parent, int viewType){
        // Cards are constructed directly from the activity instead of being inflated, so no parent
        // view is involved when a holder is made.
        HistoryRewardCard card = new HistoryRewardCard(activity);
        RewardViewHolder holder = new RewardViewHolder(card);
        return holder;
    }

    public void setRewards(List<HistoryRewardBean> rewardList){
        // The field now points at the caller's list, so a later clear will empty that same list
        // object.
        rewards = rewardList;
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's list, nulls the field and notifies the RecyclerView so that it stops
     * showing the removed rows.
     */
    public void clear() {
        if (rewards != null) {
            rewards.clear();
            rewards = null;
            notifyDataSetChanged();
        }
    }

    public void bindHolder(RewardViewHolder holder, int position){
        HistoryRewardBean reward = rewards.get(position);
        // A null entry leaves the card showing its previous binding.
        if (reward != null){
            holder.card.bind(reward);
        }
    }


    @Override
    public int getItemCount() {
        return rewards == null ? 0 : rewards.size();
    }


    public class RewardViewHolder extends RecyclerView.ViewHolder {

        private HistoryRewardCard card;

        public RewardViewHolder(View itemView) {
            super(itemView);
            // The cast relies on the itemView being a HistoryRewardCard, which createHolder always
            // supplies.
            card = (HistoryRewardCard) itemView;
        }
    }
}
