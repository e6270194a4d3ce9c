/*
 * A header view holding one inflated banner row whose height is fixed at 31 percent of the screen
 * width. setData loads the banner when a URL is given and hides the row otherwise. A tap anywhere
 * on the row is forwarded to the OnHeadClickListener, if one is set.
 */
package com.ixvoro.cash.reward.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.ImageLoader;
import com.game.slots.R;

public class RewardDiscountHeadView extends LinearLayout implements View.OnClickListener {

    public OnHeadClickListener listener;
    private LinearLayout rootView;
    private ImageView bannerView;

    public RewardDiscountHeadView(Context context) {
        super(context);
        initView();
    }

    public void setLister(OnHeadClickListener listener) {
        this.listener = listener;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the row's own layout attributes are dropped and the
        // match-parent params passed to addView apply instead.
        rootView = (LinearLayout) inflater.inflate(R.layout.reward_head_layout, null);
        rootView.setOnClickListener(this);
        bannerView = rootView.findViewById(R.id.ic_banner);
        // The cast truncates: a screen 1080 px wide gives a banner 334 px tall.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (AppUtils.getScreenWidth(getContext()) * 0.31));
        bannerView.setLayoutParams(params);
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setData(String bannerUrl) {
        if (!TextUtils.isEmpty(bannerUrl)) {
            rootView.setVisibility(VISIBLE);
            ImageLoader.loadImage(getContext(), bannerView, bannerUrl);
        } else {
            rootView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onHeadClicked();
        }
    }

    public interface OnHeadClickListener {
        void onHeadClicked();
    }
}
