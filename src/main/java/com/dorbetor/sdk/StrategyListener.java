package com.dorbetor.sdk;

import org.json.JSONObject;

/**
 * Receives the result of StrategySdk.loadStrategyCfg: the strategy body or the error.
 */
public interface StrategyListener {
    void onStrategySuccess(JSONObject data);

    void onStrategyError(StrategyError error);
}
