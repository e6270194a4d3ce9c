/*
 * Gzip-compresses a byte array and returns the compressed bytes as a String.
 */
package com.ixvoro.cash.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    public static String compress(final byte[] data) throws Exception {
        String result = null;

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;

        try {
            gzip = new GZIPOutputStream(os);
            gzip.write(data);
            gzip.flush();
        } catch (Exception e) {
            throw e;
        } finally {
            if (gzip != null) {
                try {
                    // Closing writes the gzip trailer, so the buffer is read only after this
                    // finally block has run.
                    gzip.close();
                } catch (Exception ex) {
                }
            }
        }

        if (os != null) {
            // ISO-8859-1 maps each byte value from 0 to 255 to exactly one char, so the exact
            // compressed bytes can be recovered with getBytes("ISO-8859-1").
            result = os.toString("ISO-8859-1");
        }

        return result;
    }
}
