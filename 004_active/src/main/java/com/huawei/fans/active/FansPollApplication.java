/*
 * Plugin application start-up that readies the shared MyVolley instance as soon as the application
 * is created.
 */
package com.huawei.fans.active;

import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginAppApplication;

public class FansPollApplication extends PluginAppApplication {
	@Override
    public void onCreate() {
        super.onCreate();
        MyVolley.init(this, null);
    }
}
