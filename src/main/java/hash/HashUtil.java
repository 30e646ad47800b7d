/*
 * Turns a string into the lower-case hex of its MD5 digest, taking the UTF-8 bytes and mapping
 * each half-byte through a 16-character table.
 */
package hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class HashUtil {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /** Lower-case MD5 hex of the UTF-8 bytes; "" for null. */
    public static String hash(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // Each digest byte becomes two hex characters, so MD5's 16 bytes give a 32-character
            // string.
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Digest bytes are signed, so the shift can carry sign bits, and masking with 0xf
                // keeps only the nibble. For example, byte -93 (0xA3) gives index 10, 'a', here
                // and index 3, '3', below.
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is always present.
            throw new IllegalStateException(e);
        }
    }
}
