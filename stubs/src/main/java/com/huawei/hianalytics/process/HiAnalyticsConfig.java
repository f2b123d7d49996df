// Stand-in for the vendor analytics SDK (not available): the report configuration, built and
// handed to HiAnalyticsInstance.Builder. Only the members the app calls.
package com.huawei.hianalytics.process;

public final class HiAnalyticsConfig {
    private HiAnalyticsConfig() {
    }

    public static final class Builder {
        public Builder setEnableSN(boolean enable) {
            return this;
        }

        public HiAnalyticsConfig build() {
            return new HiAnalyticsConfig();
        }
    }
}
