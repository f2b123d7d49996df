package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a tracker name into a file-name-safe text: the hex MD5 of its UTF-8 bytes.
 */
public class NameHasher {

    public static String hash(String name) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
