// Stand-in for the vendor analytics SDK (not available): an analytics instance that reports
// nowhere. Events, session calls and reports are accepted and dropped. Only the members the app
// calls.
package com.huawei.hianalytics.process;

import android.content.Context;

public final class HiAnalyticsInstance {
    private HiAnalyticsInstance() {
    }

    public void onEvent(Context context, String eventId, String value) {
    }

    public void onReport(int type) {
    }

    public void onPause(Context context) {
    }

    public void onResume(Context context) {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setDiffConf(HiAnalyticsConfig config) {
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            return this;
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            return this;
        }

        /** The instance of the given tag (the app passes its version code). */
        public HiAnalyticsInstance create(String tag) {
            return new HiAnalyticsInstance();
        }
    }
}
