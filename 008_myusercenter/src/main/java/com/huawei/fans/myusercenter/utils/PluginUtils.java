/*
 * Helpers for a plugin host. They read the plugin list from the host application, keep plugins
 * whose APK file exists, and turn their fragment menu entries into a sorted list of PluginMenuBean
 * for either the "my" page or the other page. Menu names are resolved by reflection on each
 * plugin's R class through the plugin class loader. getPluginMenus caches plugins and
 * hostApplication on its first call, and getResourceString and getPlugins rely on that cached
 * state. Toast helpers are also included.
 */
package com.huawei.fans.myusercenter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.huawei.fans.myusercenter.bean.PluginMenuBean;
import com.huawei.tep.framework.plugin.PluginClassLoader;
import com.huawei.tep.framework.plugin.PluginHostApplication;
import com.huawei.tep.framework.plugin.PluginResources;
import com.huawei.tep.framework.plugin.model.FragmentInfo;
import com.huawei.tep.framework.plugin.model.FragmentMenuInfo;
import com.huawei.tep.framework.plugin.model.PluginInfo;
import com.huawei.tep.framework.plugin.model.Plugins;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PluginUtils {

	/**
	 * Codes matched against a menu's show type. Fragment type goes only to the "my" page, web type
	 * only to the other page, app type to both, and library and extra types to neither.
	 */
	public final static int PLUGIN_LIBRARY_TYPE = 0;
	
	public final static int PLUGIN_FRAGMENT_TYPE = 1;

	public final static int PLUGIN_WEB_TYPE = 2;
	
	public final static int PLUGIN_APP_TYPE = 3;
	
	public final static int PLUGIN_EXTRA_TYPE = 4;
	
	private static Toast toast = null;

    private static PluginHostApplication hostApplication;
    /**
     * toString gives the R inner class name used in the "R$" lookup, for example R$string.
     */
    public enum ResType { 
    	RES_TYPE_ID("id"), RES_TYPE_LAYOUT("layout"), RES_TYPE_STRING("string"), RES_TYPE_DRAWABLE("drawable"), RES_TYPE_XML(
                "xml");

        private String type;

        ResType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return this.type;
        }
    }

    /**
     * Filled on the first getPluginMenus call and never reloaded afterwards.
     */
    private static Plugins plugins = null;

	/**
	 * Toast By resourceID
	 */
	public static void showToastRes(Context context,int resId) {
		// 0 is never a valid resource id, so it is skipped without showing anything.
		if(resId != 0){
			Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG).show();
		}
	}

    public static void showToast(Context context,String string) {
            Toast.makeText(context, string, Toast.LENGTH_LONG).show();

    }


    /**
     * 获取自身菜单
     */
    public static List<PluginMenuBean> getPluginMenus(Context context, Boolean isMyMenu) {
        // Falls back to the application context when the given context is not the host
        // application. If neither is a PluginHostApplication, the cast throws ClassCastException.
        if (plugins == null)
        {
            if (context instanceof PluginHostApplication) {
                hostApplication = (PluginHostApplication) context;
            }

            else {
                hostApplication = (PluginHostApplication) context.getApplicationContext();
            }
            plugins = hostApplication.getPlugins();
        }

        List<PluginInfo> pluginInfos = null;
        List<PluginMenuBean> tmp = new ArrayList<PluginMenuBean>();

        if (plugins != null) {
            pluginInfos = plugins.getPluginList();
        }
        // A missing plugin list gives an empty result without sorting.
        if (pluginInfos != null) {
            for (PluginInfo pluginInfo : pluginInfos) {
                if (!isPluginInstalled(pluginInfo, context)) {// 未安装不显示
                    continue;
                }
                List<FragmentInfo> fragInfos = pluginInfo.getFragmentList();
                for (FragmentInfo fragInfo : fragInfos) {
                    FragmentMenuInfo menuInfo = fragInfo.getMenuInfo();
                    if (menuInfo != null) {
                        int type = menuInfo.getMenuShowType();
                        // 选择我的页面
                        if (isMyMenu) {
                            if (type == PluginUtils.PLUGIN_FRAGMENT_TYPE
                                    || type == PluginUtils.PLUGIN_APP_TYPE) {
                                addMenuEntry(tmp, pluginInfo, fragInfo, isMyMenu);
                            }
                            else {
                                continue;
                            }
                        }
                        // 选择圈子页面
                        else {
                            if (type == PluginUtils.PLUGIN_WEB_TYPE
                                    || type == PluginUtils.PLUGIN_APP_TYPE) {
                                addMenuEntry(tmp, pluginInfo, fragInfo, isMyMenu);
                            }
                            else {
                                continue;
                            }
                        }
                    }
                }
            }
            sortMenus(tmp);
        }
        return tmp;
    }


    private static void sortMenus(List<PluginMenuBean> tmp) {
        // Sorts by PluginMenuBean's natural order and then renumbers positions to match list
        // indexes, for example sorted positions 5, 9, 12 become 0, 1, 2.
        Collections.sort(tmp);
        for (int index = 0; index < tmp.size(); index++) {
            if (index != tmp.get(index).getPosition()) {
                tmp.get(index).setPosition(index);
            }
        }
    }

    private static void addMenuEntry(List<PluginMenuBean> tmp, PluginInfo pluginInfo,
                                     FragmentInfo fragInfo, Boolean isMyMenu) {
        PluginMenuBean bean = new PluginMenuBean();
        String menuName = getMenuName(pluginInfo, fragInfo, isMyMenu);

        bean.setMenuName(menuName);
        // This raw show position is later overwritten by sortMenus.
        bean.setPosition(fragInfo.getMenuInfo().getMenuShowPosition());
        bean.setFragmentId(fragInfo.getId());
        tmp.add(bean);
    }


    private static String getMenuName(PluginInfo pluginInfo, FragmentInfo info, Boolean isMyMenu) {
        String menuName = "";

        if (info != null) {
            FragmentMenuInfo menuInfo = info.getMenuInfo();
            try {
                if (menuInfo != null) {
                    //选择显示我的页面
                    if (menuInfo.getMenuShowType() == 3) {
                        if (isMyMenu) {
                            menuName = menuInfo.getMenuShowName().split("##")[0];
                        }
                        //显示在圈子页面
                        else {
                            menuName = menuInfo.getMenuShowName().split("##")[1];
                        }
                    }
                    //显示为一般的插件页面
                    else {
                        menuName = menuInfo.getMenuShowName();
                    }

                    // The raw name is a field name in the plugin's R$string. If the lookup fails,
                    // getResourceString returns "".
                    menuName = getResourceString(pluginInfo, info, ResType.RES_TYPE_STRING, menuName);


                }
            } catch (Exception e) {
                // An exception leaves menuName at whatever it last held, either "" or the raw
                // name.
                Log.w("PluginUtils", "Failed to resolve menu name", e);
            }
        }
        return menuName;
    }


    public static Plugins getPlugins() {
        return plugins;
    }

    /**
     * 判断插件是否已经安装
     *
     * @return true:已安装 false: 未安装
     */
    public static boolean isPluginInstalled(PluginInfo pi, Context context) {
        boolean installed = false;
        // Only plugins of type 1 can count as installed. For them, installed means the APK exists
        // at the expected path.
        if ((pi != null) && (pi.getType() == 1)) {
            String pluginPath = getPluginApkPath(pi, context);
            File destFilePath = new File(pluginPath);
            if ((destFilePath == null) || (!destFilePath.exists())) {
                installed = false;
            }
            else {
                installed = true;
            }
        }
        return installed;
    }

    /**
     * 获取插件apk路径
     */
    private static String getPluginApkPath(PluginInfo pi, Context context) {
        // The path is <plugin dir>/<id>/<id>.apk, for example id "p1" gives .../p1/p1.apk.
        File desDir = context.getDir("plugin", Context.MODE_PRIVATE);
        String pluginPath = desDir.getAbsolutePath() + File.separator
                + pi.getId() + File.separator + pi.getId() + ".apk";
        return pluginPath;
    }

    /**
     * 获取插件资源字符串
     */
    private static String getResourceString(PluginInfo pluginInfo, FragmentInfo fragInfo, ResType type,
                                            String resName) {
        String string = "";
        try {
            // Needs hostApplication and plugins to be set by getPluginMenus first. The steps are:
            // get the plugin class loader, read the package name from the APK, load
            // <package>.R$<type>, read its static int field named resName, then use the fragment
            // class to get the plugin's Resources.
            String className = fragInfo.getName();
            PluginClassLoader mClassLoader = PluginClassLoader.getPluginClassLoader(
                    hostApplication, plugins, pluginInfo);
            // A null package name turns into "null.R$...", which fails as ClassNotFoundException
            // below.
            String pluginPakageName = getUninstalledPackageName(hostApplication,
                    getPluginApkPath(pluginInfo, hostApplication));
            Class<?> localClass = Class.forName(pluginPakageName + ".R$" + type.toString(), false,
                    mClassLoader);
            Field localField = localClass.getField(resName);
            // For a static field the argument to get is ignored, and the boxed int is turned back
            // into an int through its string form.
            int resourceId = Integer.parseInt(localField.get(localField.getName()).toString());
            Class<?> pluginClass = Class.forName(className, false, mClassLoader);
            string = PluginResources.getPluginResources(pluginClass).getResources()
                    .getString(resourceId);
        }
        catch (ClassNotFoundException e) {
            Log.w("PluginUtils", "Resource class not found for " + resName, e);
        }
        catch (NoSuchFieldException e) {
            Log.w("PluginUtils", "Resource field not found: " + resName, e);
        }
        catch (IllegalAccessException e) {
            Log.w("PluginUtils", "Resource field not accessible: " + resName, e);
        }
        catch (IllegalArgumentException e) {
            Log.w("PluginUtils", "Resource field not readable: " + resName, e);
        }

        return string;
    }
    public static String getUninstalledPackageName(Context context, String archiveFilePath) {
        // Parses an APK that is not installed. It returns null when the file is missing or cannot
        // be parsed, and then this method returns null.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(archiveFilePath,
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            return appInfo.packageName;
        }
        return null;
    }


	public static void destory()
	{
		// Only clears the cached toast reference.
		if(toast != null)
		{
			toast = null;
		}
	}
}
