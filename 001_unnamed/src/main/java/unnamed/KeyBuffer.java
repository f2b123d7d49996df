/*
 * Holds a 512-byte key whose default contents come from an integer array resource, with each value
 * cast down to its low byte.
 */
package unnamed;

import com.huawei.hvi.ability.R;

public final class KeyBuffer {
    public static final int KEY_SIZE = 512;
    public byte[] key;

    public static KeyBuffer build() {
        KeyBuffer keyBuffer = new KeyBuffer();
        keyBuffer.key = generateRandomBytes();
        return keyBuffer;
    }

    public static byte[] generateRandomBytes() {
        byte[] keyBuffEx = new byte[KEY_SIZE];
        int[] random = AppContext.getIntArray(R.array.random);
        // Copies only as many values as both lengths allow, so a shorter resource leaves the
        // trailing bytes zero and a longer one is cut off.
        int len = Math.min(keyBuffEx.length, random.length);
        for (int i = 0; i < len; i++) {
            keyBuffEx[i] = (byte) random[i];
        }
        return keyBuffEx;
    }

    public boolean isValid() {
        return key != null && KEY_SIZE == key.length;
    }

    public byte[] getKey() {
        return key;
    }

    public KeyBuffer setKey(byte[] key) {
        this.key = key;
        return this;
    }
}
