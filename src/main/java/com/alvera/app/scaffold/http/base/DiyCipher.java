/*
 * Applies a reversible shift to printable ASCII bytes (32 to 126). encrypt adds (key byte − 32) to
 * each byte and wraps the result back into that range, and decrypt subtracts the same amount and
 * wraps the other way. Bytes outside that range pass through unchanged, including the bytes of
 * multi-byte characters. The key byte used depends on the byte's index and cycles through the
 * 512-byte key, so decryption must start at the ciphertext's first byte with no bytes added or
 * removed.
 */
package com.alvera.app.scaffold.http.base;

import charset.CharsetConstants;
import cipher.Decryptor;

public class DiyCipher implements Decryptor {
    // placeholder for the 512-byte cipher key
    public static final byte[] H5_TOOLS_VIGENERE_KEY = new byte[512];

    @Override
    public String decrypt(String str) {
        byte[] cipherData = str.getBytes();
        byte[] key = H5_TOOLS_VIGENERE_KEY;
        if (cipherData == null) {
            throw new NullPointerException("cipherData must not be null");
        }
        int keyLen = key.length;
        for (int i = 0, len = cipherData.length; i < len; i++) {
            byte byteChar = cipherData[i];
            if (byteChar >= 32 && byteChar < 127) {
                // Example with a key byte of 66 (shift 34): an encrypted 61 drops to 27, and the
                // wrap below adds 95 to give 122, which undoes the encrypt example.
                byteChar -= (key[i % keyLen] - 32);
                cipherData[i] = byteChar;
                if (byteChar < 32) {
                    cipherData[i] = (byte) (127 - (32 - byteChar));
                }
            }
        }
        String s = new String(cipherData, CharsetConstants.charset);
        // complete a JSON object whose closing brace is missing
        if (s.startsWith("{") && !s.endsWith("}")) {
            s += "}";
        }
        return s;
    }

    public String getParamName() {
        return "DiyCipher";
    }

    @Override
    public String encrypt(String str) {
        byte[] key = H5_TOOLS_VIGENERE_KEY;
        byte[] plainData;
        // A null input gives an empty string rather than an exception.
        if (str == null) {
            plainData = new byte[0];
        } else {
            plainData = str.getBytes(CharsetConstants.charset);
            int keyLen = key.length;
            int len = plainData.length;
            for (int i = 0; i < len; ++i) {
                byte byteChar = plainData[i];
                if (byteChar >= 32 && byteChar < 127) {
                    byteChar = (byte) (byteChar + key[i % keyLen] - 32);
                    plainData[i] = byteChar;
                    // wrap values past the printable range back into it
                    if (byteChar < 32 || byteChar == 127) {
                        // Example with a key byte of 66: 'z' (122) plus 34 is 156, which as a byte
                        // is −100, so 95 is taken off and 61 ('=') is stored. A sum of exactly 127
                        // becomes 32.
                        plainData[i] = (byte) (byteChar - 127 + 32);
                    }
                }
            }
        }
        return new String(plainData);
    }

}
