/*
 * Hands a stored strategy error to the loader's listener when run, so the loader can post that
 * callback to the main thread.
 */
package com.dorbetor.sdk.request;

import com.dorbetor.sdk.StrategyError;

final class ErrorNotifier implements Runnable {

    private StrategyLoader loader;
    private StrategyError error;

    ErrorNotifier(StrategyLoader loader, StrategyError error) {
        this.loader = loader;
        this.error = error;
    }

    public final void run() {
        this.loader.config.getListener().onStrategyError(error);
    }

}
