package com.huawei.fans.eventbus;

/**
 * Hands out the app's one bus.
 */
public class BusFactory {

    private static final HwFansBus BUS = new EventBusImpl();

    public static HwFansBus getBus() {
        return BUS;
    }
}
