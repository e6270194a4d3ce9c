/*
 * Connects a RewardNewsCallback view to a RewardNewsLoader source. load hands the Context and this
 * presenter to the source, and the source's reward list or error message is passed unchanged to
 * the view.
 */
package com.ixvoro.cash.message.presenter;

import android.content.Context;

import com.ixvoro.cash.bean.RewardNewsBean;
import com.ixvoro.cash.message.callback.RewardNewsCallback;
import com.ixvoro.cash.message.datasource.RewardNewsLoader;
import com.ixvoro.cash.message.datasource.RewardNewsService;

import java.util.List;

public class RewardPresenter implements RewardLoader, RewardNewsLoader.RewardNewsListener {

    private RewardNewsCallback view;
    private RewardNewsService source;

    public RewardPresenter(RewardNewsCallback view) {
        this.view = view;
        this.source = new RewardNewsLoader();
    }

    @Override
    public void load(Context context) {
        // Nothing is returned; the outcome arrives through onRewardNews or onError.
        source.load(context, this);
    }

    @Override
    public void onRewardNews(List<RewardNewsBean> rewardNewsBeans) {
        view.onRewardNews(rewardNewsBeans);
    }

    @Override
    public void onError(String message) {
        view.onError(message);
    }
}
