/*
 * Base class for plugin fragments. When it runs inside a host rather than as its own plugin app,
 * it builds its context, resources and assets from the plugin's resource package as it attaches.
 * Subclasses should then load their layouts and strings through those fields. In plugin-app mode
 * the fields are never set and stay null. The tab hooks do nothing by default.
 */
package com.huawei.tep.framework.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.model.TabItem;

import java.util.List;

/**
 * Fragment基类管理及对外的数据接口
 */
@SuppressLint("NewApi")
public class PluginAndroidFragment extends Fragment {

    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * 资源
     */
    protected Resources mResources;
    /**
     * 资产
     */
    protected AssetManager mAssets;

    /**
     * 在onAttach方法中获取资源对象，上下文，资源管理等
     *
     * @see android.app.Fragment#onAttach(android.app.Activity)
     */
    @Override
    public void onAttach(Activity activity) {
        // The super call comes first so the fragment is attached before the plugin context is
        // built.
        super.onAttach(activity);

        FansLog.v("onAttach PluginBaseApplication.isPluginApp()" + PluginBaseApplication.isPluginApp());
        // 非插件应用时，从插件资源构造上下文
        if (!PluginBaseApplication.isPluginApp()) {
            // 获取PluginResources对象，该对象中包含插件的Resources, AssetManager
            PluginResources pluginResources = PluginResources.getPluginResources(this.getClass());

            // The resources are looked up by the concrete subclass, so each plugin fragment gets
            // the resource package that belongs to it.
            mResources = pluginResources.getResources();
            mAssets = pluginResources.getAssets();

            // The activity is combined with the plugin's resources and the subclass's own class
            // loader. Views inflated through mContext can then use plugin layouts and classes.
            mContext = PluginContextWrapper.constructContextWrapper(activity, mResources, this.getClass().getClassLoader());

            FansLog.v("onAttach mContext:" + mContext + ", mAsset:" + mAssets + ", mRes:" + mResources);
        }
    }

    /**
     * 获取标签列表集合
     */
    public List<TabItem> getTabList() {
        FansLog.v("getTabList");
        // By default this returns null, not an empty list, so callers must check for null.
        return null;
    }

    /**
     * 在标签项被点击时
     *
     * @param tabItem 标签项
     */
    public void onTabItemClick(TabItem tabItem) {
    }

}
