/*
 * Holds an InvokeConfig together with a timestamp and a retry count, set and read through plain
 * accessors with no validation.
 */
package unnamed;

public class SyncState {
    public InvokeConfig config;
    public long timestamp;
    public int retryCount;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setConfig(InvokeConfig config) {
        this.config = config;
    }

    public InvokeConfig getConfig() {
        return config;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
