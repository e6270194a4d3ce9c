package com.ixvoro.cash.util;

/**
 * XORs each char of the text with the key's char at the same position (the key repeats). The
 * request body is URL-encoded ASCII and the key a UUID, so the result stays ASCII; the same call
 * with the same key undoes it.
 */
public class XorCipher {

    public static String encryptString(String text, String key) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            sb.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));
        }
        return sb.toString();
    }
}
