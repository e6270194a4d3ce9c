/*
 * Holds an error code and message, both final. It offers shared instances for network, server,
 * internal and request-frequency errors.
 */
package com.dorbetor.sdk;

import android.text.TextUtils;

/**
 * 请求错误信息。
 */
public class StrategyError {
    public static final StrategyError NETWORK_ERROR=new StrategyError(1000,"Network Error");
    public static final StrategyError SERVER_ERROR=new StrategyError(2000,"Server Error");
    public static final StrategyError INTERNAL_ERROR=new StrategyError(2001,"Internal Error");
    public static final StrategyError FREQUENCY_ERROR=new StrategyError(2002,"request to frequency");

    private final int errorCode;
    private final String errorMessage;

    public StrategyError(int errorCode,String errorMessage){
        // A null or empty message is replaced by "unknown error", so getErrorMessage never returns
        // null or "".
        if(TextUtils.isEmpty(errorMessage)){
            errorMessage="unknown error";
        }
        this.errorCode=errorCode;
        this.errorMessage=errorMessage;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
