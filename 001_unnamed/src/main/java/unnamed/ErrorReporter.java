package unnamed;

import java.util.List;

/**
 * Stand-in for the vendor analytics SDK's tracker (an outside reporting service, not rebuilt): it
 * accepts the visitor settings and the events that TrackHelper builds and drops them; nothing is
 * sent anywhere.
 */
public class ErrorReporter {

    public final AppPrefsManager manager;
    public final ReporterConfig config;
    public final Dispatcher dispatcher = new Dispatcher();

    public ErrorReporter(AppPrefsManager manager, ReporterConfig config) {
        this.manager = manager;
        this.config = config;
    }

    public String getName() {
        return config.getName();
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    /** Drops the event. */
    public void track(StringParams params) {
    }

    /** Nothing is queued, so there is nothing to wait for. */
    public void dispatchBlocking() {
    }

    public void setAccountId(String value) {
    }

    public void setAndroidId(String value) {
    }

    public void setAppName(String value) {
    }

    public void setBrand(String value) {
    }

    public void setCarrier(String value) {
    }

    public void setCity(String value) {
    }

    public void setCountry(String value) {
    }

    public void setCountryCode(String value) {
    }

    public void setCountryName(String value) {
    }

    public void setCustomVar(String value) {
    }

    public void setDeviceModel(String value) {
    }

    public void setDeviceTag(String value) {
    }

    public void setDeviceType(String value) {
    }

    public void setGender(String value) {
    }

    public void setImei(String value) {
    }

    public void setImsi(String value) {
    }

    public void setIp(String value) {
    }

    public void setLanguage(String value) {
    }

    public void setLocale(String value) {
    }

    public void setMobileCountry(String value) {
    }

    public void setMobileNetwork(String value) {
    }

    public void setNetwork(String value) {
    }

    public void setNetworkType(String value) {
    }

    public void setOperatorName(String value) {
    }

    public void setOsName(String value) {
    }

    public void setOsVersion(String value) {
    }

    public void setPhoneNum(String value) {
    }

    public void setProfileIp(String value) {
    }

    public void setProfileUserId(String value) {
    }

    public void setProfileVisitorId(String value) {
    }

    public void setProvince(String value) {
    }

    public void setRegion(String value) {
    }

    public void setResolution(String value) {
    }

    public void setScreenSize(String value) {
    }

    public void setSessionId(String value) {
    }

    public void setSessionToken(String value) {
    }

    public void setTimeStamp(String value) {
    }

    public void setTimezone(String value) {
    }

    public void setUdid(String value) {
    }

    public void setUserAgent(String value) {
    }

    public void setUserId(String value) {
    }

    public void setVisitorId(String value) {
    }

    public void setSessionCount(int value) {
    }

    public void setVisitCount(int value) {
    }

    /**
     * Keeps the dispatch settings; with nothing sent they change nothing.
     */
    public static class Dispatcher implements ConnectionConfig {
        public NetworkPolicy policy = NetworkPolicy.ALWAYS;
        public Frequency frequency = Frequency.REAL_TIME;
        public boolean compressionEnabled;
        public long timeoutMillis = DEFAULT_TIMEOUT_LONG;
        public int connectionTimeOut = DEFAULT_TIMEOUT;
        public StringParams params;
        public boolean enabled = true;
        public List<ConfigItem> items;

        @Override
        public NetworkPolicy getPolicy() {
            return policy;
        }

        @Override
        public void setPolicy(NetworkPolicy policy) {
            this.policy = policy;
        }

        @Override
        public void setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        @Override
        public long getTimeoutMillis() {
            return timeoutMillis;
        }

        @Override
        public void setConnectionTimeOut(int timeOut) {
            this.connectionTimeOut = timeOut;
        }

        @Override
        public int getConnectionTimeOut() {
            return connectionTimeOut;
        }

        @Override
        public void setParams(StringParams params) {
            this.params = params;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }

        @Override
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void setFrequency(Frequency frequency) {
            this.frequency = frequency;
        }

        @Override
        public boolean isRetryEnabled() {
            return false;
        }

        @Override
        public void setItems(List<ConfigItem> items) {
            this.items = items;
        }

        @Override
        public List<ConfigItem> getItems() {
            return items;
        }

        @Override
        public void clear() {
        }

        public void setCompressionEnabled(boolean compressionEnabled) {
            this.compressionEnabled = compressionEnabled;
        }
    }
}
