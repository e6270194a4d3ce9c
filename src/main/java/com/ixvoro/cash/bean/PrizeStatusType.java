/*
 * Enumerates four prize status codes, 1 to 4, each exposing its number through getPrizeType.
 */
package com.ixvoro.cash.bean;

/**
 * 奖励状态码列表
 */

public enum PrizeStatusType {
    CHECKING(1),
    CHECKEDFAILURE(2),
    CHECKEDSUCCESS(3),
    EXCHANGED(4);

    private int mValue;

    PrizeStatusType(int value) {
        mValue = value;
    }

    public int getPrizeType() {
        return mValue;
    }
}
