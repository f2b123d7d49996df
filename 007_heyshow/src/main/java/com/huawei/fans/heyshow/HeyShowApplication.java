/*
 * Plugin application entry point that initializes MyVolley, with this context, once the base
 * plugin application has finished its own onCreate.
 */
package com.huawei.fans.heyshow;

import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginAppApplication;

public class HeyShowApplication extends PluginAppApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MyVolley.init(this, null);
    }
}
