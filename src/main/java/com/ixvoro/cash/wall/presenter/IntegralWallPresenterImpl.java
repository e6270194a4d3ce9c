/*
 * Connects the offer-wall model to a WallListener view. loadIntegralWall calls onOpen, asks
 * IntegralwallModelImpl to load, and on either outcome calls onClose before delivering the
 * WallInfoBean or signalling an error.
 */
package com.ixvoro.cash.wall.presenter;

import android.content.Context;

import com.ixvoro.cash.wall.bean.WallInfoBean;
import com.ixvoro.cash.wall.model.IntegralwallModelImpl;
import com.ixvoro.cash.wall.model.WallModel;
import com.ixvoro.cash.wall.view.WallListener;

public class IntegralWallPresenterImpl implements IntegralWallPresenter {
    private Context context;
    private WallModel model;
    private WallListener view;

    public IntegralWallPresenterImpl(Context context, WallListener view) {
        this.context = context;
        this.view = view;
        model = new IntegralwallModelImpl(context);
    }

    @Override
    public void loadIntegralWall() {
        view.onOpen();
        model.loadWall(context, new IntegralwallModelImpl.WallInfoCallback() {
            @Override
            public void onWallLoaded(WallInfoBean infoBean) {
                // In both branches onClose comes before the result, pairing with the onOpen call
                // made before loading.
                view.onClose();
                view.onWallInfo(infoBean);
            }

            @Override
            public void onWallEmpty() {
                view.onClose();
                view.onError();
            }
        });
    }
}
