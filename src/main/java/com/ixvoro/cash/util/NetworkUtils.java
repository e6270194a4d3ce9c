/*
 * Classifies the active connection into a small code set (wifi, 2G, 3G, 4G, other or unknown) and
 * maps each code to a lowercase name. getNetworkType reads the active NetworkInfo from
 * ConnectivityManager and, for mobile links, buckets the radio subtype by generation.
 * getNetworkTypeName calls it and translates the resulting code.
 */
package com.ixvoro.cash.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * Returned when there is no active network, when a mobile subtype is not listed, or when the
     * connection type falls outside the handled ranges.
     */
    private static final int UNKNOWN_NETWORK_TYPE=0;

    /**
     * Network Type is wireless.
     */
    public static final int WIFI_NETWORK_TYPE=1;

    /**
     * Network TYPE is 2-generation.
     */
    public static final int NETWORK_TYPE_2G=2;

    /**
     * Network Tyep is 3-generation.
     */
    public static final int NETWORK_TYPE_3G=3;

    /**
     * Network Type is 4-generation.
     */
    public static final int NETWORK_TYPE_4G=4;

    /**
     * Network Type is other type.
     */
    public static final int NETWORK_TYPE_OTHER=5;

    /**
     * get NetType.
     */
    public static int getNetworkType(Context context) {

        int netType = UNKNOWN_NETWORK_TYPE;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = null;
        // Sits inside the try, so a null ConnectivityManager or a system exception also ends as
        // unknown rather than crashing.
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (networkInfo == null) {
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = WIFI_NETWORK_TYPE;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            // Subtypes map by generation: GPRS, EDGE, CDMA and 1xRTT give 2G. UMTS, both EVDO
            // revisions, the HSPA family, EHRPD and the literal 11 give 3G, and LTE gives 4G. Any
            // other subtype stays unknown.
            int networkType = networkInfo.getSubtype();
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    netType = NETWORK_TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netType = NETWORK_TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    netType = NETWORK_TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    netType = NETWORK_TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    netType = NETWORK_TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    netType = NETWORK_TYPE_2G;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    netType = NETWORK_TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    netType = NETWORK_TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    netType = NETWORK_TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    netType = NETWORK_TYPE_3G;
                    break;
                case 11: //TelephonyManager.NETWORK_TYPE_IDEN
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    netType = NETWORK_TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netType = NETWORK_TYPE_3G;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = NETWORK_TYPE_4G;
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    netType = UNKNOWN_NETWORK_TYPE;
                    break;
                default:
                    netType = UNKNOWN_NETWORK_TYPE;
                    break;
            }
        } else if (nType >= ConnectivityManager.TYPE_MOBILE_MMS && nType <= ConnectivityManager.TYPE_ETHERNET) {
            netType = NETWORK_TYPE_OTHER;
        }
        return netType;
    }

    /**
     * Falls back to "unknown" for any code not matched below.
     */
    public static String getNetworkTypeName(Context context) {
        String networkDesc= "unknown";
        int networkType=getNetworkType(context);
        if(networkType==UNKNOWN_NETWORK_TYPE) {
            networkDesc= "unknown";
        }else if(networkType==WIFI_NETWORK_TYPE) {
            networkDesc ="wifi";
        }else if(networkType== NETWORK_TYPE_2G) {
            networkDesc="2g";
        }else if(networkType== NETWORK_TYPE_3G) {
            networkDesc="3g";
        }else if(networkType== NETWORK_TYPE_4G) {
            networkDesc="4g";
        }else if(networkType== NETWORK_TYPE_OTHER) {
            networkDesc="other";
        }

        return networkDesc;
    }
}
