// Stand-in for the Obrivio ad SDK core (com.obrivio): its log switch.
package com.obrivio;

public class ObrivioConfig {
    public static boolean IS_LOG = false;
}
