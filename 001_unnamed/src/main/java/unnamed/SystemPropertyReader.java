/*
 * Reads JVM system properties by key, with shortcuts for the HTTP user agent and the VM version;
 * each returns null when the property is unset.
 */
package unnamed;

import androidx.annotation.Nullable;

public class SystemPropertyReader {

    @Nullable
    public String getUserAgent() {
        return getSystemProperty("http.agent");
    }

    @Nullable
    public String getVmVersion() {
        return getSystemProperty("java.vm.version");
    }

    @Nullable
    public String getSystemProperty(String key) {
        return System.getProperty(key);
    }
}
