/*
 * Maps integer entry ids to an action and a fragment id. It answers whether an entry can be opened
 * and builds the intent that opens it. The answer depends on the process mode. As a plugin app, an
 * entry's action decides both things. As a host, the entry is available only if the plugin that
 * owns its fragment is installed, and launching goes through PluginUtils. An id with no entry
 * gives false or null.
 */
package com.huawei.tep.framework.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.huawei.tep.framework.plugin.model.FragmentPluginInfo;
import com.huawei.tep.framework.plugin.utils.IntentUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件实体集合类
 */
public class PluginEntryRegistry {

    /**
     * 存放插件实体的map集合
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Entry> entries = new HashMap<Integer, Entry>();

    /**
     * 插件实体类
     */
    private static final class Entry {
        /**
         * 动作
         */
        String action;
        /**
         * 片段Id
         */
        String fragmentId;

        /**
         * @param action     动作
         * @param fragmentId 片段Id
         */
        public Entry(String action, String fragmentId) {
            this.action = action;
            this.fragmentId = fragmentId;
        }
    }

    /**
     * 添加插件实体到集合中
     *
     * @param entryId    插件实体Id
     * @param action     动作
     * @param fragmentId 片段Id
     */
    private void register(int entryId, String action, String fragmentId) {
        // fragmentId has to be present. In both modes, the launch path passes it on to select the
        // fragment.
        assert fragmentId != null;
        // Registering the same entryId again replaces the earlier entry.
        entries.put(entryId, new Entry(action, fragmentId));
    }

    /**
     * 是否能使命令可执行
     *
     * @param context 上下文
     * @param entryId 插件实体Id
     * @return boolean 是否能使命令可执行
     */
    private boolean isFragmentAvailable(Context context, int entryId) {
        // An entryId that was never registered counts as unavailable.
        Entry entry = entries.get(entryId);
        if (entry != null) {
            // 应用中的界面
            if (PluginBaseApplication.isPluginApp()) {
                if (entry.action != null) {
                    // In plugin-app mode, availability depends only on IntentUtil's check of the
                    // action. The fragment id is not looked at here.
                    return IntentUtil.isIntentAvailable(context, entry.action);
                } else {
                    // 没有动作时视为可用
                    return true;
                }
            } else {
                // 宿主中的界面
                PluginHostApplication application = (PluginHostApplication) PluginHostApplication
                        .getInstance();
                // In host mode the application must be a PluginHostApplication. An entry whose
                // fragment belongs to no known plugin counts as unavailable.
                FragmentPluginInfo plugin = application.getPlugins()
                        .getPluginByFragmentId(entry.fragmentId);
                if (plugin != null) {
                    return PluginUtils.isPluginInstalled(context, plugin);
                }
            }
        }
        return false;
    }

    /**
     * 创建要启动的意图
     *
     * @param entryId 插件实体Id
     * @return Intent 创建的意图
     */
    private Intent createLaunchIntent(int entryId) {
        Entry entry = entries.get(entryId);
        Intent intent = null;
        if (entry != null) {
            // This only applies to a plugin app with an action. The intent carries _fragmentId,
            // which PluginAppActivity reads to choose the fragment it shows.
            if (PluginBaseApplication.isPluginApp() && entry.action != null) {
                intent = new Intent(entry.action);
                intent.putExtra("_fragmentId", entry.fragmentId);
            } else {
                // Host mode uses this path, and so does a plugin-app entry with no action. For
                // example, an entry with a null action gets the PluginUtils intent even in a
                // plugin app.
                intent = PluginUtils.getPluginIntent(entry.fragmentId);
            }
        }

        // Null is returned when entryId was never registered.
        return intent;
    }
}
