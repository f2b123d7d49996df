/*
 * Builds a growable big-endian byte buffer. Each write checks for room, calls grow when short,
 * then stores bytes at length and advances it. Every write returns this so calls can be chained.
 */
package unnamed;

public class ByteWriter {

    /**
     * Only indices below length hold written bytes; the rest is spare capacity.
     */
    public byte[] data;

    public int length;

    public ByteWriter() {
        this.data = new byte[64];
    }

    public ByteWriter(int size) {
        this.data = new byte[size];
    }

    /**
     * Doubles capacity unless that is still below length + inc. With 64 bytes, length 60 and inc
     * 10 the new size is 128; with inc 200 it is 260. Only the first length bytes are copied.
     */
    private void grow(int inc) {
        int cap = this.data.length * 2;
        int minCap = this.length + inc;
        byte[] newdata = new byte[cap > minCap ? cap : minCap];
        System.arraycopy(this.data, 0, newdata, 0, this.length);

        this.data = newdata;
    }

    public ByteWriter writeByte(int v) {
        if (this.length + 1 > this.data.length) {
            grow(1);
        }
        this.data[this.length++] = (byte) v;

        return this;
    }

    /**
     * Keeps the low 16 bits, high byte first: 0x1234 gives 0x12 then 0x34.
     */
    public ByteWriter writeShort(int v) {
        if (this.length + 2 > this.data.length) {
            grow(2);
        }
        this.data[this.length++] = (byte) (v >>> 8);
        this.data[this.length++] = (byte) v;

        return this;
    }

    public ByteWriter writeBytes(byte[] b, int offset, int len) {
// 如果buf大小不够，需要进行扩容
        if (this.length + len > this.data.length) {
            grow(len);
        }
// 拷贝
        if (b != null)
            System.arraycopy(b, offset, this.data, this.length, len);
        // A null array still advances length by len, leaving those bytes as they were.
        this.length += len;

        return this;
    }

    public ByteWriter writeString(String s) {
        int len = s.length();

        // Needs a 2-byte length prefix plus up to three bytes per char.
        if (this.length + 3 * len + 2 > this.data.length) {
            grow(3 * len + 2);
        }

        // length is only committed once the whole string has been written; the prefix is
        // filled in after the chars
        int pos = this.length + 2;

// 逐字写入str
        for (int i = 0; i < len; i++) {
            int c = s.charAt(i);
            // Any char outside 0x0001–0x007F and 0x4E00–0x9FFF throws before length is updated.
            // "A中" writes 1 + 3 bytes, so its prefix is 4.
            if (c >= 0x0001 && c <= 0x007F) {
                this.data[pos++] = (byte) c;
            } else if (c >= 0x4E00 && c <= 0x9FFF) {
                // Three bytes, as in the class file's UTF-8: 1110xxxx 10xxxxxx 10xxxxxx.
                this.data[pos++] = (byte) (0xE0 | c >> 12);
                this.data[pos++] = (byte) (0x80 | c >> 6 & 0x3F);
                this.data[pos++] = (byte) (0x80 | c & 0x3F);
            } else {
                throw new UnsupportedOperationException();
            }
        }

// 再写入字符串的字节数
        int size = pos - this.length - 2;
        this.data[this.length] = (byte) (size >>> 8);
        // The prefix is the byte count, high byte first: 300 becomes 0x01 0x2C.
        this.data[this.length + 1] = (byte) size;

        this.length = pos;
        return this;
    }

    /**
     * Writes all 32 bits, most significant byte first.
     */
    public ByteWriter putInt(int v) {
        if (this.length + 4 > this.data.length) {
            grow(4);
        }
        this.data[this.length++] = (byte) (v >>> 24);
        this.data[this.length++] = (byte) (v >>> 16);
        this.data[this.length++] = (byte) (v >>> 8);
        this.data[this.length++] = (byte) (v);

        return this;
    }

    public ByteWriter writeTwoBytes(int b1, int b2) {

        if (length + 2 > data.length) {
            grow(2);
        }
        data[length++] = (byte) b1;
        data[length++] = (byte) b2;
        return this;
    }

    /**
     * Writes one byte, then a big-endian short: (7, 0x0102) gives 07 01 02.
     */
    public ByteWriter writeByteAndShort(int b, int s) {
        if (length + 3 > data.length) {
            grow(3);
        }
        data[length++] = (byte) b;
        data[length++] = (byte) (s >>> 8);
        data[length++] = (byte) s;
        return this;
    }
}
