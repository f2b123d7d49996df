/*
 * Computes MD5 or SHA-256 hex digests of files and streams, plus a SHA-256 variant that hashes a
 * chosen byte range as zeros. The file helpers open a FileInputStream and hand it to digestStream
 * or digestStreamRange. Those read in 8192-byte chunks, close the stream in finally, and return
 * lowercase hex. The public wrappers then pass the result through padLeft to reach the digest's
 * full hex width. Each failure along the way is logged or printed and yields null, which padLeft
 * passes through unchanged.
 */
package unnamed;

import android.text.TextUtils;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加强版文件util,获取MD5或SHA256值
 *
 */

public class HashUtils {
    public enum HashType {
        MD5,
        SHA256
    }

    public static String getFileMd5(File file) {
        String ret = digestFile(file, HashType.MD5);
        // digestStream already pads to 32 characters, so for MD5 this adds nothing. It only passes
        // a null failure result through.
        return padLeft(32, ret);
    }

    public static String getFileSha256(File file) {
        String ret = digestFile(file, HashType.SHA256);
        // digestStream pads only to 32 characters. A SHA-256 value whose hex form has 62 digits
        // gets its two missing leading zeros here.
        return padLeft(64, ret);
    }

    /**
     * 将文件[start, end)区间的字节视为0后计算整个文件的SHA256
     */
    public static String getFileSha256Range(File file, int start, int end) {
        // Offsets count from the first byte of the file, and end is exclusive. If start is at or
        // past end, nothing is zeroed and the result equals a plain SHA-256.
        String ret = digestFileRange(file, HashType.SHA256, start, end);
        return padLeft(64, ret);
    }

    public static String getStreamSha256(InputStream is) {
        String ret = digestStream(is, HashType.SHA256);
        return padLeft(64, ret);
    }

    @Nullable
    public static String padLeft(int totalLength, String str) {
        if (str == null) {
            return null;
        }
        StringBuffer ret = new StringBuffer();
        int strLength = StringUtils.length(str);
        // "%0Nd" applied to 0 prints N zeros. With totalLength 64 and a 62-character string, the
        // format is "%02d", giving "00". A string already at or over totalLength is returned as
        // is, never cut.
        if (totalLength > strLength) {
            ret.append(String.format("%0" + (totalLength - StringUtils.length(str)) + "d", 0));
        }
        ret.append(str);
        return ret.toString();
    }

    public static String digestFile(File file, HashType type) {
        FileInputStream ios = null;
        try {
            ios = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger5.e("Exception while getting FileInputStream");
            return null;
        }

        return digestStream(ios, type);
    }

    public static String digestFileRange(File file, HashType type, int start, int end) {
        FileInputStream ios = null;
        try {
            ios = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Logger5.e("Exception while getting FileInputStream");
            return null;
        }

        return digestStreamRange(ios, type, start, end);
    }

    public static String digestStream(InputStream is, HashType type) {
        // Only the two enum values map to algorithm names. An unmapped type leaves the name empty
        // and the method returns null.
        String hashtype = "";
        switch (type) {
            case MD5:
                hashtype = "MD5";
                break;
            case SHA256:
                hashtype = "SHA-256";
                break;
        }

        if (TextUtils.isEmpty(hashtype)) {
            Logger5.e("type undefined");
            return null;
        }

        MessageDigest digest = null;
        byte[] buffer = new byte[8192];
        int len;

        try {
            digest = MessageDigest.getInstance(hashtype);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // read returns -1 at end of stream, which ends the loop. Each chunk is fed to the
            // digest with its actual length, not the buffer size.
            while ((len = is.read(buffer)) > 0) {
                digest.update(buffer, 0, len);
            }

            byte[] mdbytes = digest.digest();
            // Signum 1 makes the digest a non-negative number, so toString(16) has no minus sign
            // but drops leading zero digits. "%32s" pads with spaces, which are then turned into
            // '0'.
            BigInteger bigInt = new BigInteger(1, mdbytes);
            return String.format("%32s", bigInt.toString(16)).replace(' ', '0');
        } catch (IOException e) {
            e.printStackTrace();
            Logger5.e("Unable to process file for ");
            return null;
        } finally {
            try {
                // The stream is closed even when passed in by a caller, as in getStreamSha256. The
                // caller cannot read it afterwards.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                Logger5.e("Exception on closing inputstream:");
            }
        }
    }

    public static String digestStreamRange(InputStream is, HashType type, int start, int end) {
        String hashtype = "";
        // Only SHA256 is mapped here, so asking for MD5 returns null.
        switch (type) {
            case SHA256:
                hashtype = "SHA-256";
                break;
        }

        if (TextUtils.isEmpty(hashtype)) {
            Logger5.e("type undefined");
            return null;
        }

        MessageDigest digest = null;
        byte[] buffer = new byte[8192];
        int len;

        try {
            digest = MessageDigest.getInstance(hashtype);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // pos is the absolute stream offset of buffer[0] for the chunk just read.
            int pos = 0;
            while ((len = is.read(buffer)) > 0) {
                int bufferStart = pos;
                int bufferEnd = pos + len;
                // This tests whether the chunk [bufferStart, bufferEnd) overlaps [start, end).
                if (bufferStart < end && bufferEnd > start) {
                    // The result is start - bufferStart when the range begins inside this chunk,
                    // otherwise 0. With start 8000 and end 9000 over full 8192-byte reads, the
                    // first chunk zeroes indices 8000 to 8191. The second chunk, at pos 8192,
                    // zeroes indices 0 to 807. Only the in-memory buffer is changed, never the
                    // file.
                    int zeroFrom = start > bufferStart ? start - bufferStart : bufferStart - bufferStart;
                    int zeroTo = end > bufferEnd ? bufferEnd - bufferStart : end - bufferStart;
                    for (int i = zeroFrom; i < zeroTo; i++) {
                        buffer[i] = 0;
                    }
                }
                digest.update(buffer, 0, len);
                pos += len;
            }

            byte[] mdbytes = digest.digest();
            BigInteger bigInt = new BigInteger(1, mdbytes);
            return String.format("%32s", bigInt.toString(16)).replace(' ', '0');
        } catch (IOException e) {
            e.printStackTrace();
            Logger5.e("Unable to process file for ");
            return null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                Logger5.e("Exception on closing inputstream:");
            }
        }
    }
}
