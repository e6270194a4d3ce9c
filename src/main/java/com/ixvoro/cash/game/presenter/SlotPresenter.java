package com.ixvoro.cash.game.presenter;

import android.content.Context;

import com.ixvoro.cash.bean.SlotRewardBean;
import com.ixvoro.cash.bean.SlotSettingBean;
import com.ixvoro.cash.game.view.SlotGameListener;
import com.ixvoro.cash.thread.AppExecutors;
import com.ixvoro.cash.util.ApiRequests;
import com.ixvoro.cash.util.DeviceInfo2;
import com.ixvoro.cash.util.HttpClient2;

/**
 * Slot settings come from funid 26 (balance, amount, max_multiple), a spin from funid 27 with the
 * bet as "multiple" (reward, indexs, balance).
 */
public class SlotPresenter implements SpinController {
    private final SlotGameListener listener;

    public SlotPresenter(SlotGameListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadSettings(final Context context) {
        AppExecutors.postToWorker(() -> ApiRequests.postPhead(context, params -> HttpClient2.post(context,
                DeviceInfo2.buildUrl("26"), new HttpClient2.ResponseCallback<SlotSettingBean>() {
                    @Override
                    public void onSuccess(SlotSettingBean settings) {
                        listener.onSettingsLoaded(settings);
                    }

                    @Override
                    public void onFailure(String msg) {
                        listener.onLoadFailed(msg);
                    }
                }, params)));
    }

    @Override
    public void spin(final Context context, final int bet) {
        AppExecutors.postToWorker(() -> ApiRequests.postMultiple(context, bet, params -> HttpClient2.post(context,
                DeviceInfo2.buildUrl("27"), new HttpClient2.ResponseCallback<SlotRewardBean>() {
                    @Override
                    public void onSuccess(SlotRewardBean reward) {
                        listener.onRewardReceived(reward);
                    }

                    @Override
                    public void onFailure(String msg) {
                        listener.onSpinError(msg);
                    }
                }, params)));
    }
}
