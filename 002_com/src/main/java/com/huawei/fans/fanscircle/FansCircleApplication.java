package com.huawei.fans.fanscircle;

import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginAppApplication;

/**
 * The circles plugin run as an app: the plugin app start, then the request queue and image loader
 * that every circle screen uses.
 */
public class FansCircleApplication extends PluginAppApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MyVolley.init(this, null);
    }
}
