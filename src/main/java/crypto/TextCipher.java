/*
 * Turns a stored idiom value back into text: Base64 decode, then UTF-8.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The level database stores its idiom column as Base64 (NO_WRAP) of the UTF-8 text.
 */
public abstract class TextCipher {

    public static String decrypt(String text) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
