/*
 * Maps frequency settings to and from their stored string values; toString gives the stored string
 * back.
 */
package unnamed;

import androidx.annotation.Nullable;

public enum Frequency {
    EVERY_DAY("every_day"),
    REAL_TIME("real_time"),
    EVERY_HOUR("every_hour");

    public final String value;

    Frequency(String value) {
        this.value = value;
    }

    @Nullable
    public static Frequency fromString(String value) {
        for (Frequency e : values()) {
            if (e.value.equals(value)) return e;
        }
        // Any string that matches no value falls back to REAL_TIME, including null, because
        // equals(null) is false.
        return REAL_TIME;
    }

    @Override
    public String toString() {
        return value;
    }
}
