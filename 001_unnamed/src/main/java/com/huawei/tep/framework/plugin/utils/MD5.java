/*
 * Computes MD5 digests of files, byte ranges of files, byte arrays and UTF-8 text, and turns each
 * digest into lower-case hex through encode(byte[]) and toHex. The file entry points lead into
 * hashFileRange, which streams the requested range in 256-byte chunks. Depending on the entry
 * point, a failure comes back as null, as an empty string or as an IllegalStateException.
 */
package com.huawei.tep.framework.plugin.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class MD5 {
    /**
     * MD5 of the file at path as lower-case hex, or null if it cannot be read.
     */
    public static String getMD5File(String path) {
        return hashFile(new File(path));
    }

    /**
     * MD5 of the bytes as lower-case hex.
     */
    public static String getMD5String(byte[] bytes) {
        try {
            return encode(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hashFile(File file) {
        long size = file.length();
        return hashFileRange(file, 0L, size);
    }

    /**
     * Reading starts at start and stops after length bytes or at end of file, whichever comes
     * first. An I/O failure prints the stack trace and leaves the result null, and the file is
     * closed in every case.
     */
    public static String hashFileRange(File file, long start, long length) {
        MessageDigest digest = null;
        RandomAccessFile raf = null;
        String hex = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] data = new byte[256];
            raf = new RandomAccessFile(file, "r");
            raf.seek(start);
            int read = -1;
            while ((read = raf.read(data)) != -1 && length > 0) {
                // When a chunk reaches the remaining count, only that many bytes are digested: a
                // length of 600 feeds 256, then 256, then 88 bytes of the third chunk.
                if(read >= length){
                    digest.update(data, 0, (int)length);
                    break;
                }else {
                    digest.update(data, 0, read);
                }
                length -= read;
            }
            hex = encode(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }
        }
        return hex;
    }

    public static String encode(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes("UTF-8"));
            return encode(digest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encode(byte[] bytes) {
        return toHex(bytes,true);
    }

    public static String toHex(byte[] bytes,boolean toLower) {
        StringBuilder hashBuilder = new StringBuilder();
        for (byte b : bytes) {
            // %02X prints a negative byte as its unsigned value, so -1 becomes FF and each byte
            // always yields exactly two digits.
            hashBuilder.append(String.format("%02X", b));
        }
        if(toLower){
            return hashBuilder.toString().toLowerCase(Locale.getDefault());
        }
        return hashBuilder.toString();
    }
}
