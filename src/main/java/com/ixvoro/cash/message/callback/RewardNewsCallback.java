/*
 * Receives either a loaded reward news list or an error text.
 */
package com.ixvoro.cash.message.callback;

import com.ixvoro.cash.bean.RewardNewsBean;

import java.util.List;

public interface RewardNewsCallback {
    public void onRewardNews(List<RewardNewsBean> data);

    public void onError(String msg);
}
