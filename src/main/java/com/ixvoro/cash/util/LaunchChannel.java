package com.ixvoro.cash.util;

/**
 * The ad click routes this client can follow (the offer's "click_route", as ObrivioNativeAdLoader
 * handles them), sent in the phead as "s_click_route".
 */
public class LaunchChannel {

    private static final int[] ROUTES = {0, 1, 2, 3, 5};

    public static String getRouteNames() {
        StringBuilder sb = new StringBuilder();
        for (int route : ROUTES) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(route);
        }
        return sb.toString();
    }
}
