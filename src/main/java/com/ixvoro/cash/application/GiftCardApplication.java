package com.ixvoro.cash.application;

/**
 * Delegate created by ApplicationProxy. All its behaviour comes from BaseApplication.
 */
public class GiftCardApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }

}
