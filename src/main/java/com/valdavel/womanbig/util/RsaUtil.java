package com.valdavel.womanbig.util;

import android.content.Context;
import android.util.Base64;

import com.valdavel.womanbig.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA/ECB/PKCS1Padding with the site's public key, read from the string resource rsa_public_key
 * (Base64 of the X.509 key). Text longer than one block is encrypted block by block and the
 * blocks are joined before Base64 (no line breaks).
 */
public class RsaUtil {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Gives "" when the key or the text cannot be used.
     */
    public static String encryptWithPublicKey(Context context, String plain) {
        try {
            byte[] keyBytes = Base64.decode(context.getString(R.string.rsa_public_key), Base64.DEFAULT);
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // PKCS#1 v1.5 padding takes 11 bytes of each block.
            int blockSize = (key.getModulus().bitLength() + 7) / 8 - 11;
            byte[] data = plain.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += blockSize) {
                out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            Logger.error("RsaUtil", "encrypt failed: " + e);
            return "";
        }
    }
}
