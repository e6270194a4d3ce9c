/*
 * Hands a parsed response body to the loader's listener when run, so the loader can post the
 * success callback to the main thread.
 */
package com.dorbetor.sdk.request;

import org.json.JSONObject;

final class SuccessNotifier implements java.lang.Runnable {

    private StrategyLoader loader;
    private JSONObject body;

    SuccessNotifier(StrategyLoader loader, JSONObject body) {
        this.loader = loader;
        this.body = body;
    }

    public final void run() {
        this.loader.config.getListener().onStrategySuccess(body);
    }

}
