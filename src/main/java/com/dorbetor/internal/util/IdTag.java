/*
 * Holds a numeric id with a text label. toString joins them with no separator, so id 42 with label
 * "ab" gives "42ab" and a null label gives "42null".
 */
package com.dorbetor.internal.util;

/**
 * 传递ID的封装类
 */
public final class IdTag {
    private long code;

    private String label;

    public IdTag(long id, String tag) {
        code = id;
        label = tag;
    }

    public final long getCode() {
        return code;
    }

    public final String getLabel() {
        return label;
    }

    @Override
    public final String toString() {
        return code + label;
    }
}
