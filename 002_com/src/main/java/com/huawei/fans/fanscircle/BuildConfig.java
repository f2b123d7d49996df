package com.huawei.fans.fanscircle;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
