/*
 * Integer code that marks an ad as a banner.
 */
package com.fentalix.dsp.common;

public class AdType {

    public static final int AD_TYPE_BANNER = 1000;
}
