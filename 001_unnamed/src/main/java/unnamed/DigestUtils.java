/*
 * Produces uppercase hexadecimal SHA-256 digests, either of a string's UTF-8 bytes or of a file's
 * contents read in 1024-byte chunks, with toHex shared by both paths.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class DigestUtils {
    public static final String HEX_DIGITS = "0123456789ABCDEF";

    public static String sha256Hex(String str) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Fixing UTF-8 keeps the digest independent of the platform's default charset.
        md.update(str.getBytes("UTF-8"));
        return toHex(md.digest());
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Each byte becomes exactly two characters, so this capacity is final.
        StringBuilder sb = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            // Masking before shifting drops sign extension: byte 0xAF (-81) gives (b & 240) >> 4 =
            // 10, which is 'A', and b & 15 = 15, which is 'F', so it prints as AF.
            sb.append(HEX_DIGITS.charAt((b & 240) >> 4)).append(HEX_DIGITS.charAt(b & 15));
        }
        return sb.toString();
    }


    public static String fileSha256Hex(File file) throws Exception {
        FileInputStream fis = null;
        try {
            // Directories and missing paths yield null instead of an exception.
            if (!file.isFile()) {
                return null;
            }
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            int len;
            do {
                len = fis.read(buffer);
                // Only positive counts are hashed, and the loop stops when read returns -1 at end
                // of stream.
                if (len > 0) {
                    digest.update(buffer, 0, len);
                }
            } while (len != -1);
            byte[] hash = digest.digest();
            if (hash != null) {
                return toHex(hash);
            }
            return toHex(new byte[10]);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
