package com.huawei.fans.logic;

import android.content.Context;

import com.huawei.tep.framework.plugin.model.LibraryInfo;
import com.huawei.tep.framework.plugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件管理接口
 *
 */
public interface IPluginManager {

    /**
     * 首次加载插件
     *
     * @return 返回加载的插件信息
     */
    public ArrayList<PluginInfo> firstInitPlugins();

    /**
     * 从xml中解析插件信息
     *
     * @return 返回xml文件中解析出来的插件信息
     */
    public ArrayList<PluginInfo> loadPluginsFromXml();

    /**
     * 从数据库中读取插件
     *
     * @return 返回加载好的插件信息
     */
    public List<PluginInfo> loadPluginsFromDB();

    /**
     * 更新插件信息
     *
     * @param obj 数据库中的插件信息
     */
    public void updatePluginsToDB(List<PluginInfo> obj);

    /**
     * 插件信息存入数据库
     *
     * @param obj obj为插件信息
     */
    public void insertPluginsToDB(List<PluginInfo> obj);

    /**
     * 从本地插件目录中删除此插件
     *
     * @param obj obj为插件信息
     */
    public void deletePluginFromPath(PluginInfo obj);

    /**
     * 快速加载插件
     *
     * @param mPlugins mPlugins为插件信息
     * @return 返回插件信息
     */
    public List<PluginInfo> loadFastPlugins(List<PluginInfo> mPlugins);

    /**
     * Returns the version name tied to commandFile.
     */
    public String getPluginVersionName(Context context, String commandFile);

    /**
     * Single-plugin form of updatePluginsToDB.
     */
    public void updateOnePluginToDB(PluginInfo libinfo);

    /**
     * 查看库是否已经安装
     */
    public boolean isLibraryInstalled(LibraryInfo libinfo);

    /**
     * 查看插件是否已经安装
     */
    public boolean isPluginInstalled(PluginInfo obj);
}
