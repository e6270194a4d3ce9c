// Stand-in for the Obrivio ad SDK core (com.obrivio): ad types and the native source types.
package com.obrivio;

public enum BatAdType {
    NATIVE(1);

    private final int type;

    BatAdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public enum NativeType {
        FACEBOOK(1), OBRIVIO(2);

        private final int nativeAdType;

        NativeType(int nativeAdType) {
            this.nativeAdType = nativeAdType;
        }

        public int getNativeAdType() {
            return nativeAdType;
        }
    }
}
