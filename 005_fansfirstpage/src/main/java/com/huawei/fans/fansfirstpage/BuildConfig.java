package com.huawei.fans.fansfirstpage;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
