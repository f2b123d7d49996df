/*
 * Public constant action strings, shared so every caller uses identical values.
 */
package com.huawei.fans.heyshow;

public class Actions {
    /**
     * actions definition
     */
    public static final String DETAIL_ACTION = "heyshow.detail";
    public static final String WEB_ACTION = "huawei.intent.action.webactivity";
}
