package com.huawei.fans.eventbus;

/**
 * What the app bus carries: an event identified by its code.
 */
public interface HwFansEvent {

    int getCode();
}
