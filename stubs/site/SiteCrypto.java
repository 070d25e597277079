// Site stand-in: the server side of the app's util.AesUtil / util.RsaUtil. It shares the AES keys
// (R.string.aes_key, R.string.aes_key_b) and holds the private half of R.string.rsa_public_key.
package site;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Arrays;
import java.io.ByteArrayOutputStream;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The same forms as the app's AesUtil and RsaUtil. AES: AES/CBC/PKCS5Padding, key = the UTF-8
 * bytes of the key string, IV = its first 16 bytes, text Base64. RSA: RSA/ECB/PKCS1Padding,
 * one block per 245 bytes of text, the blocks joined before Base64.
 */
final class SiteCrypto {
    /** Key of AesUtil.encrypt / decryptWithKeyA, and of decryptWithKeyB. */
    final String aesKey;
    final String aesKeyB;

    private final PrivateKey rsaKey;

    /** Reads aes_key and aes_key_b from the app's strings file, the setting both sides share. */
    SiteCrypto(Path privateKeyFile, Path appStrings) throws Exception {
        String xml = new String(Files.readAllBytes(appStrings), StandardCharsets.UTF_8);
        aesKey = stringValue(xml, "aes_key");
        aesKeyB = stringValue(xml, "aes_key_b");
        String b64 = new String(Files.readAllBytes(privateKeyFile), StandardCharsets.US_ASCII).replaceAll("\\s", "");
        rsaKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(b64)));
    }

    String encrypt(String key, String plain) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the text is no AES text of this key. */
    String decrypt(String key, String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            byte[] raw = Base64.getMimeDecoder().decode(text.replace(' ', '+'));
            String s = new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(raw), StandardCharsets.UTF_8);
            return isText(s) ? s : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(Arrays.copyOf(k, 16)));
        return c;
    }

    String rsaDecrypt(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            byte[] raw = Base64.getMimeDecoder().decode(text.replace(' ', '+'));
            int block = (((RSAPrivateCrtKey) rsaKey).getModulus().bitLength() + 7) / 8;
            if (raw.length == 0 || raw.length % block != 0) return null;
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsaKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < raw.length; i += block) out.write(c.doFinal(raw, i, block));
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String stringValue(String xml, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<string name=\"" + name + "\"[^>]*>([^<]*)</string>").matcher(xml);
        if (!m.find()) throw new IllegalStateException("no " + name + " in the app's strings");
        return m.group(1).trim();
    }

    private static boolean isText(String s) {
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\uFFFD' || (ch < 0x20 && ch != '\n' && ch != '\r' && ch != '\t')) return false;
        }
        return true;
    }
}
