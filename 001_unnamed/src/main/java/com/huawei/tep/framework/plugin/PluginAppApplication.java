package com.huawei.tep.framework.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.model.FragmentInfo;
import com.huawei.tep.framework.plugin.model.Fragments;

import java.util.Locale;

public class PluginAppApplication extends PluginBaseApplication {

    /**
     * 片段集合
     */
    private static Fragments sFragments;

    /**
     * 构造方法,设置插件应用
     */
    public PluginAppApplication() {
        super();
        // Marks the process as a plugin app. PluginAndroidFragment and PluginEntryRegistry branch
        // on this flag.
        setPluginApp(true);
    }

    /**
     * 实例化时
     *
     * @see android.app.Application#attachBaseContext(android.content.Context)
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 读取片段实例
        try {
            // Read once per process, before onCreate, so the list is ready for the first intent.
            sFragments = PluginUtils.readFragments(base);
        } catch (Exception e) {
            FansLog.e("Failed to read fragments", e);
        }
    }

    /**
     * The request queue and image loader that the plugin's screens use; a plugin run on its own
     * has no host to start them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MyVolley.init(this, null);
    }

    /**
     * @return 片段列表中的第一个片段
     */
    public FragmentInfo getDefaultFragment() {
        // Assumes at least one declared fragment. An empty list throws IndexOutOfBoundsException.
        return sFragments.getFragmentList().get(0);
    }

    public FragmentInfo getFragment(String id) {
        return sFragments.getFragment(id);
    }

    /**
     * 映射意图
     */
    @Override
    public Intent mapIntent(Intent intent) {
        if (intent.getComponent() != null)
            return intent; // intent already has a class assigned

        Uri uri = intent.getData();
        if (uri == null)
            return intent; // no uri, can't map

        String scheme = uri.getScheme();
        if (scheme == null
                || !PluginUtils.getScheme().equalsIgnoreCase(scheme))
            return intent; // not a plugin Uri, can't map

        String host = uri.getHost();
        if (TextUtils.isEmpty(host))
            return intent; // Invalid uri

        String fragmentId = host.toLowerCase(Locale.US);
        FragmentInfo fragment = sFragments.getFragment(fragmentId);
        if (fragment == null) {
            fragment = this.getDefaultFragment();
        }

        // An unknown host still launches, with the first declared fragment. setClass makes the
        // intent explicit.
        intent.putExtra("_fragmentName", fragment.getName());

        intent.setClass(this, PluginAppActivity.class);

        return intent;
    }
}
