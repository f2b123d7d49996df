package com.huawei.fans.bean.forum;

/**
 * An installed app, offered when feedback is published.
 */
public class AppInfo {
    public String appName;
    public android.graphics.drawable.Drawable icon;
    public String packageName;
    public String versionName;

    public String getAppName() {
        return appName;
    }

    public android.graphics.drawable.Drawable getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
