package com.huawei.fans;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
