package com.valdavel.womanbig.util;

import android.util.Base64;

import com.valdavel.womanbig.R;
import com.valdavel.womanbig.app.WomanBigApplication;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with Base64 (no line breaks) text. The keys are the string resources
 * aes_key (for encrypt and decryptWithKeyA) and aes_key_b, shared with the site; the UTF-8 bytes
 * of a key are the AES key and its first 16 bytes the IV.
 */
public class AesUtil {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String encrypt(String plain) {
        return encrypt(plain, key(R.string.aes_key));
    }

    /**
     * Gives "" when the text does not decrypt.
     */
    public static String decryptWithKeyA(String encrypted) {
        return decrypt(encrypted, key(R.string.aes_key));
    }

    public static String decryptWithKeyB(String encrypted) {
        return decrypt(encrypted, key(R.string.aes_key_b));
    }

    private static String key(int resId) {
        return WomanBigApplication.getAppContext().getString(resId);
    }

    static String encrypt(String plain, String key) {
        try {
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
            byte[] out = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("AesUtil", "encrypt failed: " + e);
            return "";
        }
    }

    static String decrypt(String encrypted, String key) {
        try {
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
            byte[] out = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logger.error("AesUtil", "decrypt failed: " + e);
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"),
                new IvParameterSpec(Arrays.copyOf(keyBytes, 16)));
        return cipher;
    }
}
