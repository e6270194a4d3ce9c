/*
 * Holds, in a static field, the country database version before the last upgrade, or -1 when no
 * upgrade has run in this process.
 */
package com.ixvoro.cash.reward.db;

public class DbVersionState {
    public static int oldVersion = -1;
}
