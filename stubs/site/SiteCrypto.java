// Site stand-in: the server side of the app's util.AesUtil / util.RsaUtil. It shares the AES keys
// (R.string.aes_key, R.string.aes_key_b) and holds the private half of R.string.rsa_public_key.
package site;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES: key = the UTF-8 bytes of the 16-character string, ciphertext Base64. Sent text is
 * AES/CBC/PKCS5Padding with a random 16-byte IV put before the ciphertext (mode "cbc", the
 * default), or AES/ECB/PKCS5Padding (system property site.aes=ecb). Received text is read in
 * either form, and in CBC with the key as IV. RSA: RSA/ECB/PKCS1Padding (OAEP also read), Base64.
 */
final class SiteCrypto {
    /** Key of AesUtil.encrypt / decryptWithKeyA, and of decryptWithKeyB. */
    final String aesKey;
    final String aesKeyB;

    private final PrivateKey rsaKey;
    private final boolean ecb = "ecb".equalsIgnoreCase(System.getProperty("site.aes", "cbc"));
    private final SecureRandom random = new SecureRandom();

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
            SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
            byte[] data = plain.getBytes(StandardCharsets.UTF_8);
            if (ecb) {
                Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                c.init(Cipher.ENCRYPT_MODE, spec);
                return Base64.getEncoder().encodeToString(c.doFinal(data));
            }
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, spec, new IvParameterSpec(iv));
            byte[] body = c.doFinal(data);
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null when the text is no AES text of this key in any of the forms read. */
    String decrypt(String key, String text) {
        if (text == null || text.isEmpty()) return null;
        byte[] raw;
        try {
            raw = Base64.getMimeDecoder().decode(text.replace(' ', '+').replace('-', '+').replace('_', '/'));
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (raw.length == 0 || raw.length % 16 != 0) return null;
        SecretKeySpec spec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        String[] modes = ecb ? new String[]{"ecb", "cbc", "cbckey"} : new String[]{"cbc", "ecb", "cbckey"};
        for (String mode : modes) {
            try {
                byte[] plain;
                if (mode.equals("ecb")) {
                    Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
                    c.init(Cipher.DECRYPT_MODE, spec);
                    plain = c.doFinal(raw);
                } else if (mode.equals("cbc")) {
                    if (raw.length < 32) continue;
                    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    c.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(raw, 0, 16));
                    plain = c.doFinal(raw, 16, raw.length - 16);
                } else {
                    Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    c.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8)));
                    plain = c.doFinal(raw);
                }
                String s = new String(plain, StandardCharsets.UTF_8);
                if (isText(s)) return s;
            } catch (Exception ignored) {
                // try the next form
            }
        }
        return null;
    }

    String rsaDecrypt(String text) {
        if (text == null || text.isEmpty()) return null;
        byte[] raw;
        try {
            raw = Base64.getMimeDecoder().decode(text.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (String t : new String[]{"RSA/ECB/PKCS1Padding", "RSA/ECB/OAEPWithSHA-1AndMGF1Padding"}) {
            try {
                Cipher c = Cipher.getInstance(t);
                c.init(Cipher.DECRYPT_MODE, rsaKey);
                return new String(c.doFinal(raw), StandardCharsets.UTF_8);
            } catch (Exception ignored) {
                // try the next padding
            }
        }
        return null;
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
