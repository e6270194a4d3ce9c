/*
 * Abstract base whose only state is a private zero-length byte array per instance.
 */
package com.business.lock.async;

public abstract class ByteHolder {
    private byte[] buffer = new byte[0];
}
