// Stand-in for the Obrivio ad SDK core (com.obrivio): the load errors it reports.
package com.obrivio;

public class AdError {
    public static final AdError NO_APPKEY = new AdError(1000, "no appkey");
    public static final AdError NO_NETWORK = new AdError(1001, "no network");
    public static final AdError NO_OFFERS = new AdError(1002, "no offers");
    public static final AdError SERVER_ERROR = new AdError(1003, "server error");
    public static final AdError ALL_ADS_COMSUMED = new AdError(1004, "all ads consumed");
    public static final AdError NO_MATERIAL = new AdError(1005, "no material");

    private final int errorCode;
    private final String msg;

    public AdError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }
}
