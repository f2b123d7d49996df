package unnamed;

public class SystemPropertyReader {

    @MaybeNull
    public String getUserAgent() {
        return getSystemProperty("http.agent");
    }

    @MaybeNull
    public String getVmVersion() {
        return getSystemProperty("java.vm.version");
    }

    /**
     * Returns null when the property is not set.
     */
    @MaybeNull
    public String getSystemProperty(String key) {
        return System.getProperty(key);
    }
}
