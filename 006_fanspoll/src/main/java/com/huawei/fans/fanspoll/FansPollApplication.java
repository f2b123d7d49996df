/*
 * Plugin application entry point; after the parent's onCreate it initializes the shared MyVolley
 * request queue.
 */
package com.huawei.fans.fanspoll;

import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginAppApplication;

public class FansPollApplication extends PluginAppApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        //请求队列初始化
        MyVolley.init(this, null);
    }
}
