/*
 * Starts an asynchronous balance-detail load through RewardDataManager and hands the outcome to a
 * BalanceCallback. On success the four amounts (main, fixed, buff, total) pass through
 * onBalanceObtained unchanged. On failure a debug line is logged and onBalanceError is called.
 */
package com.ixvoro.cash.main.presenter;

import android.content.Context;

import com.ixvoro.cash.main.view.BalanceCallback;
import com.ixvoro.cash.reward.cache.RewardDataManager;
import com.ixvoro.cash.util.LogUtils;

public class BalanceRewardLauncher implements RewardLauncher{
    private BalanceCallback balanceView;
    
    public BalanceRewardLauncher(BalanceCallback balanceCallback) {
        balanceView = balanceCallback;
    }

    public void onBalanceObtained(final int main, final int fixed, final int buff, final int total) {
        balanceView.onBalanceObtained(main, fixed, buff, total);
    }
    
    @Override
    public void start(Context c) {
        // The callback is used without a null check, so the constructor argument must be non-null.
        RewardDataManager.getInstance(c).loadBalanceDetail(new RewardDataManager.BalanceDetailListener() {
            @Override
            public void onBalance(final int main, final int fixed, final int buff, final int total) {
                onBalanceObtained(main, fixed, buff, total);
            }

            @Override
            public void onFailure() {
                LogUtils.logDebug("wss", "balance_obtain_error:");
                balanceView.onBalanceError();
            }
        });
    }
}
