/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, wrapping the cipher bytes
 * in Base64 text. The constructor builds the key and IV spec once, and each encrypt or decrypt
 * call creates a new Cipher. Failures are swallowed, and the public methods return an empty string
 * instead of throwing.
 */
package com.ixvoro.cash.pref;

import android.util.Base64;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {
    private byte[] ivBytes;
    private Key key;
    private byte[] keyBytes;
    private AlgorithmParameterSpec ivSpec = null;

    public DesCipher() {
        ivBytes = new byte[] { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB,
                (byte) 0xCD, (byte) 0xEF };
        try {
            // DESKeySpec reads only the first 8 bytes of this array and throws if there are fewer.
            // If construction fails, key and ivSpec stay null and every later cipher call fails
            // inside its catch.
            keyBytes = "DES_KEY_PLACEHOLDER".getBytes("UTF-8");
            DESKeySpec keySpec = new DESKeySpec(keyBytes);
            ivSpec = new IvParameterSpec(ivBytes);
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance("DES");
            key = keyFactory.generateSecret(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String encrypt(String cleartext) {
        try {
            return new String(Base64.encode(encryptBytes(cleartext
                    .getBytes("UTF-8")), Base64.DEFAULT));
        } catch (Exception e) {
        } finally {
        }
        return "";
    }

    public String decrypt(String encrypted) {
        try {
            // The Base64 text is decoded from platform-default charset bytes and the plaintext is
            // read as UTF-8. Malformed input or a padding error leaves decryptBytes returning
            // null, and the resulting exception makes this method return an empty string.
            return new String(decryptBytes(Base64.decode(
                    encrypted.getBytes(), Base64.DEFAULT)), "UTF8");
        } catch (Exception e) {

        } finally {
        }
        return "";
    }

    private byte[] encryptBytes(byte[] cleartext) {
        try {
            byte[] result = null;
            try {
                Cipher cipher = Cipher
                        .getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
                result = cipher.doFinal(cleartext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } finally {
        }
    }

    private byte[] decryptBytes(byte[] encrypted) {
        try {
            byte[] result = null;
            try {
                Cipher cipher = Cipher
                        .getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
                result = cipher.doFinal(encrypted);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        } finally {
        }
    }
}
