package com.huawei.fans.myusercenter;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
