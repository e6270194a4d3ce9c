/*
 * BaseAdapter that shows RewardNewsBean items as RewardCard views, all drawn with one shared card
 * style. getView checks that the position is in range, then reuses the recycled card when its tag
 * holds a CardHolder or builds a new one, and binds the item and the current cardStyle to it.
 */
package com.ixvoro.cash.reward.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.reward.view.RewardCard;

import java.util.List;

public class RewardNewsAdapter extends BaseAdapter {

    private Context context;
    private List<RewardNewsBean> rewards;
    /**
     * Stays 0 until setCardStyle is called; a new style takes effect only when cards are bound
     * again.
     */
    private int cardStyle;


    public RewardNewsAdapter(Context context, List<RewardNewsBean> rewards) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes appear after the next
        // refresh.
        this.rewards = rewards;
    }

    public void setCardStyle(int cardStyle) {
        this.cardStyle = cardStyle;
    }

    @Override
    public int getCount() {
        return rewards.size();
    }

    @Override
    public Object getItem(int i) {
        return getReward(i);
    }

    /**
     * Returns null for a negative or too-large position instead of throwing.
     */
    public RewardNewsBean getReward(int position) {
        if (rewards != null && position >= 0 && position < rewards.size()) {
            return rewards.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (rewards != null && position >= 0 && position < rewards.size()) {
            return getCardView(position, convertView, viewGroup);
        } else {
            // For an out-of-range position the recycled view is returned unchanged, and it may be
            // null.
            return convertView;
        }
    }

    private View getCardView(int position, View convertView, ViewGroup viewGroup) {
        CardHolder holder;
        // A recycled view is reused only when its tag is a CardHolder; any other view is replaced
        // by a new RewardCard.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof CardHolder)) {
            convertView = new RewardCard(context);
            holder = new CardHolder();
            holder.card = (RewardCard) convertView;
            convertView.setTag(holder);
        } else {
            holder = (CardHolder) convertView.getTag();
        }
        holder.card.bindData(rewards.get(position),cardStyle);
        return convertView;
    }

    class CardHolder {
        public RewardCard card;

    }


}
