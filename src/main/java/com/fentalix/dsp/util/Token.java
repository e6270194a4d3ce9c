/*
 * Wraps one string token, readable only from within this package.
 */
package com.fentalix.dsp.util;

public final class Token {
    final String value;

    public Token(final String token) {
        value = token;
    }
}
