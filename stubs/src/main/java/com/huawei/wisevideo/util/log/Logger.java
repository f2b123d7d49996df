package com.huawei.wisevideo.util.log;

/**
 * Stand-in for the vendor video SDK's log levels (a player engine, not rebuilt).
 */
public final class Logger {

    private Logger() {
    }

    public enum Level {
        VERBOSE(2), DEBUG(3), INFO(4), WARN(5), ERROR(6);

        private final int val;

        Level(int val) {
            this.val = val;
        }

        public int getVal() {
            return val;
        }
    }
}
