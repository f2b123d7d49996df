package com.huawei.fans.eventbus;

/**
 * The app's event bus: post, post sticky, register and unregister subscribers.
 */
public interface HwFansBus {

    void post(HwFansEvent event);

    void postSticky(HwFansEvent event);

    void register(Object subscriber);

    void unregister(Object subscriber);
}
