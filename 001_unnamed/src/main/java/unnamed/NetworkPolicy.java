package unnamed;

/**
 * When the analytics SDK may send: on any network, on Wi-Fi only, or never.
 */
public enum NetworkPolicy {
    ALWAYS("always"),
    WIFI_ONLY("wifi_only"),
    NEVEAR("never");

    public final String value;

    NetworkPolicy(String value) {
        this.value = value;
    }

    /**
     * Unknown or null values give ALWAYS.
     */
    public static NetworkPolicy fromString(String value) {
        for (NetworkPolicy e : values()) {
            if (e.value.equals(value)) return e;
        }
        return ALWAYS;
    }

    @Override
    public String toString() {
        return value;
    }
}
