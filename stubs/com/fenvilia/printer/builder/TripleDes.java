// Stand-in for com.fenvilia.printer.builder.TripleDes, a class of the printer SDK that is missing
// from the tree. Written from its caller, ReadDataDispatchforBLE, which decrypts encrypted magnetic
// card tracks with decrypt(byte[]). The card reader's key and the cipher mode are NOT determined by
// the code: this stand-in uses Triple DES (DESede) in ECB mode without padding and a placeholder key
// of 24 zero bytes.
package com.fenvilia.printer.builder;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES decryption of card track data.
 */
public class TripleDes {

    /** Placeholder key (see the file header). */
    private static final byte[] KEY = new byte[24];

    /**
     * @param data ciphertext, a multiple of 8 bytes
     * @return the plain track data
     * @throws IllegalArgumentException when data can not be decrypted
     */
    public static byte[] decrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
