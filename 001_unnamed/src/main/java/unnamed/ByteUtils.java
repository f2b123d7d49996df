/*
 * Converts between byte arrays, numbers and hex text, and copies arrays. Every decoder reads
 * big-endian up to the width of its result type, and a signExtend flag selects between keeping the
 * byte sign and masking each byte to 0..255. The hex writers always emit two lowercase digits per
 * byte, either in array order or last byte first.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ByteUtils {

    public static double ratio(byte[] bytes, byte[] bytes2, boolean signExtend) {
        // int * 1.0 makes this a double division, so a zero denominator gives Infinity or NaN
        // rather than throwing.
        return (bytesToInt(bytes, signExtend) * 1.0) / bytesToInt(bytes2, signExtend);
    }

    public static String byteToHex(byte b) {
        StringBuffer sb2 = new StringBuffer();
        // Masking with 255 maps a negative byte to 0..255, so toHexString gives one or two digits;
        // for example, 0x05 becomes "5" and is padded to "05", while (byte) 0xAB gives "ab".
        String hexString = Integer.toHexString(b & 255);
        if (hexString.length() == 1) {
            sb2.append("0");
            sb2.append(hexString);
        } else if (hexString.length() == 2) {
            sb2.append(hexString);
        }
        return sb2.toString();
    }

    public static byte firstByte(byte[] bytes, boolean signExtend) {
        if (bytes.length == 0) {
            return (byte) 0;
        } else if (signExtend) {
            return bytes[0];
        } else {
            return (byte) (bytes[0] & 255);
        }
    }

    /**
     * Big-endian over at most the first 4 bytes; extra bytes are ignored. With signExtend false,
     * {0x01,0x02} gives 258. With signExtend true each byte is sign-extended before the OR, so
     * {0x00,(byte)0xFF} gives -1.
     */
    public static int bytesToInt(byte[] bytes, boolean signExtend) {
        if (bytes.length == 0) {
            return 0;
        }
        int value = 0;
        for (int index = 0; index < Math.min(bytes.length, 4); index++) {
            value <<= 8;
            value |= signExtend ? bytes[index] : bytes[index] & 255;
        }
        return value;
    }

    /**
     * Same scheme as bytesToInt over up to 8 bytes; with signExtend true a negative byte fills all
     * higher bits, so {0x01, (byte) 0x80} gives -128 instead of 384.
     */
    public static long bytesToLong(byte[] bytes, boolean signExtend) {
        if (bytes.length == 0) {
            return 0;
        }
        long value = 0;
        for (int i = 0; i < Math.min(bytes.length, 8); i++) {
            value <<= 8;
            value |= signExtend ? bytes[i] : bytes[i] & 255;
        }
        return value;
    }

    /**
     * Not an IEEE decode: the first 4 bytes are the numerator and the next 4 the denominator, so
     * {0,0,0,3,0,0,0,2} gives 1.5, and bytes past index 7 are ignored.
     */
    public static double bytesToDouble(byte[] bytes, boolean signExtend) {
        if (bytes.length < 8) {
            throw new IndexOutOfBoundsException("bytes length need 8");
        }
        byte[] bArr = new byte[4];
        copyInto(bytes, 0, bArr);
        byte[] bArr2 = new byte[4];
        copyInto(bytes, 4, bArr2);
        return ratio(bArr, bArr2, signExtend);
    }

    public static short bytesToShort(byte[] bytes, boolean signExtend) {
        if (bytes.length == 0) {
            return 0;
        }
        short s = 0;
        for (int i = 0; i < Math.min(bytes.length, 2); i++) {
            // Casting to short after each step keeps the value in 16 bits; {0x12, 0x34} gives
            // 0x1234, which is 4660.
            s = (short) (s << 8);
            s = (short) (s | (signExtend ? bytes[i] : bytes[i] & 255));
        }
        return s;
    }


    public static byte[] copyBytes(@NonNull byte[] bytes, boolean reuse) {
        // Returns the same array when it is empty or reuse is true; otherwise a new array with equal
        // values.
        int length = bytes.length;
        if (length == 0) {
            return bytes;
        }
        if (reuse) {
            return bytes;
        }
        byte[] bArr = new byte[bytes.length];
        for (int i = 0; i < length; i++) {
            bArr[i] = (byte) ((0 | bytes[i]) & 255);
        }
        return bArr;
    }

    /**
     * With forward false the last byte is written first, so {0x01, 0x02} gives "0201" instead of
     * "0102".
     */
    public static String bytesToHexString(byte[] bytes, boolean forward) {
        return forward ? toHexForward(bytes) : toHexReversed(bytes);
    }

    public static String toHexForward(byte[] bArr) {
        StringBuffer sb2 = new StringBuffer();
        for (byte b : bArr) {
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() == 1) {
                sb2.append("0");
                sb2.append(hexString);
            } else if (hexString.length() == 2) {
                sb2.append(hexString);
            }
        }
        return sb2.toString();
    }

    /**
     * These three shortcuts always sign-extend; for example, toInt of {(byte) 0xFF, (byte) 0xFF}
     * is -1, not 65535.
     */
    public static int toInt(byte[] bytes) {
        return bytesToInt(bytes, true);
    }

    public static long toLong(byte[] bytes) {
        return bytesToLong(bytes, true);
    }

    public static short toShort(byte[] bytes) {
        return bytesToShort(bytes, true);
    }

    public static Float hexToFloat(String hex) {
        // Integer.valueOf parses signed text, so "3f800000" gives 1.0f, but any value above
        // 7fffffff, such as a negative float's bits, throws NumberFormatException.
        return Float.intBitsToFloat(Integer.valueOf(hex.trim(), 16));
    }

    public static byte[] reverseBytes(byte[] bytes) {
        // Returns the input itself for null or empty; otherwise it returns a new array and leaves
        // the input unchanged.
        if (bytes == null || bytes.length == 0) {
            return bytes;
        }
        int length = bytes.length;
        byte[] bArr = new byte[length];
        for (int i = 0; i < length; i++) {
            bArr[i] = bytes[(length - 1) - i];
        }
        return bArr;
    }

    public static int hexToInt(String hex) {
        // Throws NumberFormatException on text that is not hex and accepts a leading minus sign,
        // so "ff" gives 255 and "-1" gives -1.
        return Integer.parseInt(hex, 16);
    }

    public static String toHexReversed(byte[] bArr) {
        StringBuffer sb2 = new StringBuffer();
        for (int length = bArr.length; length > 0; length--) {
            String hexString = Integer.toHexString(bArr[length - 1] & 255);
            if (hexString.length() == 1) {
                sb2.append("0");
                sb2.append(hexString);
            } else if (hexString.length() == 2) {
                sb2.append(hexString);
            }
        }
        return sb2.toString();
    }

    public static long hexToLong(String hex) {
        return Long.parseLong(hex, 16);
    }

    /**
     * Fills all of to from from[fromOffset] onward, so from needs at least fromOffset + to.length
     * elements or the copy throws ArrayIndexOutOfBoundsException.
     */
    public static void copyInto(@NonNull byte[] from, int fromOffset, @NonNull byte[] to) {
        copyRange(from, fromOffset, to, 0, to.length);
    }

    public static <T> void copyArray(@NonNull T[] tArr, int i, @NonNull T[] tArr2) {
        copyArrayRange(tArr, i, tArr2, 0, tArr2.length);
    }

    public static void copyRange(@NonNull byte[] from, int fromStartIndex, @NonNull byte[] to, int toStartIndex, int length) {
        // Lengths over 1024 go through System.arraycopy, and shorter ones through a plain index
        // loop that copies from front to back.
        if (length > 1024) {
            System.arraycopy(from, fromStartIndex, to, toStartIndex, length);
            return;
        }
        for (int i = 0; i < length; i++) {
            to[toStartIndex + i] = from[fromStartIndex + i];
        }
    }

    public static <T> void copyArrayRange(@NonNull T[] from, int fromStartIndex, @NonNull T[] to, int toStartIndex, int length) {
        if (length > 1024) {
            System.arraycopy(from, fromStartIndex, to, toStartIndex, length);
            return;
        }
        for (int i = 0; i < length; i++) {
            to[toStartIndex + i] = from[fromStartIndex + i];
        }
    }

}
