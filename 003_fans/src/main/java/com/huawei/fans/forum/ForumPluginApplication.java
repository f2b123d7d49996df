/*
 * Plugin application entry point whose startup does nothing beyond PluginAppApplication's own
 * onCreate.
 */
package com.huawei.fans.forum;

import com.huawei.tep.framework.plugin.PluginAppApplication;

public class ForumPluginApplication extends PluginAppApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
