/*
 * Wraps a Supersonic offerwall in a singleton that holds the context from the first getInstance
 * call. showOfferwall forwards to the SDK only while the supersonic field holds an instance, and
 * releaseOfferwall clears that field so later show calls do nothing. The listener logs and reports
 * an event when the wall opens, and the other callbacks have empty bodies.
 */
package com.ixvoro.cash.task.ads;

import android.content.Context;

import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.LogUtils;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.OfferwallListener;
import com.supersonic.mediationsdk.sdk.Supersonic;

public class SupersonicOfferwall {

    private static SupersonicOfferwall instance;
    private Context context;
    private Supersonic supersonic;

    private SupersonicOfferwall(Context context) {
        this.context = context;
    }

    public static SupersonicOfferwall getInstance(Context context) {
        if (instance == null) {
            instance = new SupersonicOfferwall(context);
        }
        return instance;
    }

    OfferwallListener offerwallListener = new OfferwallListener() {
        @Override
        public void onOfferwallInitSuccess() {
        }

        @Override
        public void onOfferwallInitFail(SupersonicError error) {

        }

        @Override
        public void onOfferwallOpened() {
            LogUtils.logDebug("wall_debug", "supersonic_onOfferwallOpened");
            GiftBoxReporter.reportGiftBoxEvent3000Type1(context);
        }

        @Override
        public void onOfferwallShowFail(SupersonicError error) {

        }

        @Override
        public boolean onOfferwallAdCredited(int i, int i1, boolean b) {
            LogUtils.logDebug("wall_debug", "supersonic_onOfferwallAdCredited");
            return b;
        }

        @Override
        public void onGetOfferwallCreditsFail(SupersonicError error) {

        }

        @Override
        public void onOfferwallClosed() {

        }
    };

    public void showOfferwall() {
        if (supersonic != null) supersonic.showOfferwall();
    }


    public void releaseOfferwall() {
        if (supersonic != null) supersonic = null;
    }
}
