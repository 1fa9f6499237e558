package branonia.econet.leo.bi;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the tokens sent to the SOAP service and decrypts its replies: AES in CBC mode, keyed
 * with the SHA-256 digest of the key string, the random IV sent in front of the cipher text, and
 * the whole carried as Base64 text.
 */
public class AesCipher {
    /**
     * CBC needs a fresh 16-byte IV, one AES block, for each message. decrypt takes the first 16
     * bytes of a message as that IV.
     */
    private static final int IV_LENGTH = 16;
    private final SecretKeySpec key;

    /**
     * The SHA-256 digest always has 32 bytes, so a key string of any length gives an AES-256 key.
     * A null key string fails here as IllegalStateException.
     */
    public AesCipher(String keyString) {
        try {
            key = new SecretKeySpec(MessageDigest.getInstance("SHA-256")
                    .digest(keyString.getBytes(StandardCharsets.UTF_8)), "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The result is Base64 of the IV followed by the cipher text. Padding rounds the cipher text
     * up to whole blocks: 10 plain bytes give 16 + 16 = 32 bytes, or 44 Base64 characters.
     */
    public String encrypt(byte[] plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on every call means the same plain bytes never give the same text twice.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain);
            // copyOf puts the IV in the first 16 bytes and leaves zeros behind it, and the
            // arraycopy below fills those zeros.
            byte[] message = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, message, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(message, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws IllegalArgumentException when the text is not a message of this key. */
    public String decrypt(String text) {
        try {
            byte[] message = Base64.decode(text, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // A message shorter than 16 bytes, bad Base64 or a wrong key's padding all end in the
            // catch below as IllegalArgumentException.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(message, 0, IV_LENGTH));
            return new String(cipher.doFinal(message, IV_LENGTH, message.length - IV_LENGTH),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a message of this key", e);
        }
    }
}
