/*
 * Interface for a connection's settings as getter and setter pairs, with clear to reset them;
 * params and frequency have setters only.
 */
package unnamed;

import java.util.List;

/**
 * 连接相关配置
 */
public interface ConnectionConfig {

    /**
     * The same 10000 default in int and long form, matching the int connect timeout and the long
     * timeoutMillis.
     */
    int DEFAULT_TIMEOUT = 10000;
    long DEFAULT_TIMEOUT_LONG = 10000L;

    NetworkPolicy getPolicy();

    void setPolicy(NetworkPolicy policy);

    void setTimeoutMillis(long timeoutMillis);

    long getTimeoutMillis();

    void setConnectionTimeOut(int timeOut);

    int getConnectionTimeOut();

    void setParams(StringParams params);

    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setFrequency(Frequency frequency);

    boolean isRetryEnabled();

    void setItems(List<ConfigItem> items);

    List<ConfigItem> getItems();

    void clear();
}
