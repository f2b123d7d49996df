package com.huawei.fans.forum;

import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginAppApplication;

/**
 * The forum as a plugin app: the PluginAppApplication base, plus the request queue that every forum
 * screen sends its requests through (the host app starts it when it hosts the forum).
 */
public class ForumPluginApplication extends PluginAppApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MyVolley.init(this, null);
    }
}
