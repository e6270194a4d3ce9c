/*
 * Asks the runtime for the processor count on the first call and returns the cached number
 * afterwards, with -1 marking the cache as empty.
 */
package com.business.lock.util;

public class CpuInfo {
    private static int cachedCpuCount = -1;

    public static int getCpuCount() {
        if ((cachedCpuCount != -1)) {
            return cachedCpuCount;
        }
        cachedCpuCount = Runtime.getRuntime().availableProcessors();
        return cachedCpuCount;
    }
}
