/*
 * Holds the table that a switch over DigestUtil.Algorithm reads: MD5's slot holds 1, SHA256's
 * holds 2, and any other constant's slot stays 0. Each assignment catches NoSuchFieldError, so a
 * missing constant leaves its slot 0.
 */
package unnamed;

// Maps DigestUtil.Algorithm ordinals to switch case numbers.
public class DigestSwitchMap {
    public static final int[] $SwitchMap$unnamed$DigestUtil$Algorithm = new int[DigestUtil.Algorithm.values().length];

    static {
        try {
            $SwitchMap$unnamed$DigestUtil$Algorithm[DigestUtil.Algorithm.MD5.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$DigestUtil$Algorithm[DigestUtil.Algorithm.SHA256.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
