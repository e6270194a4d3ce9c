// Stand-in for the Obrivio ad SDK core (com.obrivio): how an IThirdSDK answers.
package com.obrivio;

public interface ThirdSDKListener {
    void onSDKSuccess(Object... ads);

    void onSDKFailed(String sdk);
}
