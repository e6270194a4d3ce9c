/*
 * Holds an integer status that MarketRedirectTask checks before reporting.
 */
package com.ixvoro.cash.wall.util;

public class StatusHolder {
    private int status;

    public int getStatus() {
        return status;
    }
}
