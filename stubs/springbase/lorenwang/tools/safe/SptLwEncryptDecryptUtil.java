// Stand-in for the maker's Spring tools library (not served by any registry): AES/CBC/PKCS5Padding through javax.crypto.
package springbase.lorenwang.tools.safe;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SptLwEncryptDecryptUtil {
    private static final SptLwEncryptDecryptUtil INSTANCE = new SptLwEncryptDecryptUtil();

    public static SptLwEncryptDecryptUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @return the Base64 cipher text, or null where it fails
     */
    public String encrypt(String key, String ivs, String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key, ivs).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return the plain text, or null where it fails
     */
    public String decrypt(String key, String ivs, String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key, ivs).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private Cipher cipher(int mode, String key, String ivs) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(ivs.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
