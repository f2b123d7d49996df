/*
 * Builds the menu entry lists from plugin fragment metadata, and shows short toasts through one
 * shared Toast. getDynamicMenuList chooses the source: a plugin app reads its own
 * assets/fragments.xml, while a host reads the plugin list from the host application, caches it,
 * and skips plugins whose APK is missing. addMenus filters fragments by show type, addToMenuList
 * makes a bean for each one, and distributeMenuName resolves its text through
 * LoadStringFromPlugin. That lookup reads the static mApp, plugin and sAppContext, which only
 * getDynamicMenuList sets, so it must run first. sortMenuList then orders the beans and renumbers
 * them.
 */
package com.huawei.fans.myusercenter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.Toast;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.bean.MenuItemBean;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginClassLoader;
import com.huawei.tep.framework.plugin.PluginHostApplication;
import com.huawei.tep.framework.plugin.PluginResources;
import com.huawei.tep.framework.plugin.model.FragmentInfo;
import com.huawei.tep.framework.plugin.model.FragmentMenuInfo;
import com.huawei.tep.framework.plugin.model.Fragments;
import com.huawei.tep.framework.plugin.model.PluginInfo;
import com.huawei.tep.framework.plugin.model.Plugins;

import org.simpleframework.xml.core.Persister;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewUtils {
    /**
     * Each value's text is an Android resource type; it is used in the nested R class name, such
     * as "R$string", and as the getIdentifier type.
     */
    public enum ResType {
        RES_TYPE_ID("id"), RES_TYPE_LAYOUT("layout"), RES_TYPE_STRING("string"), RES_TYPE_DRAWABLE("drawable"), RES_TYPE_XML("xml");

        private String type;

        private ResType(String action) {
            this.type = action;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    /**
     * Plugin type codes 0 to 4; isPluginInstalled compares against the literal 1, the value of
     * PLUGIN_FRAGMENT_TYPE.
     */
    public static final int PLUGIN_LIBRARY_TYPE = 0;

    public static final int PLUGIN_FRAGMENT_TYPE = 1;

    public static final int PLUGIN_WEB_TYPE = 2;

    public static final int PLUGIN_APP_TYPE = 3;

    public static final int PLUGIN_LINK_TYPE = 4;

    /**
     * One Toast is shared by both showToast overloads, so repeated calls change its text and show
     * it again instead of making a new one; it keeps the context from the first call.
     */
    private static Toast mToast = null;

    /**
     * Host application, set the first time getDynamicMenuList runs in host mode while no plugin
     * list is cached; LoadStringFromPlugin uses it as the Context.
     */
    private static PluginHostApplication mApp;

    /** The application of a plugin app, set when its menus are built. */
    private static Context sAppContext;

    /*
     * 缓存插件信息，减少插件信息获取次数
     */
    private static Plugins plugin = null;

    /**
     * A resource id of 0 is rejected with a log before getString could fail on it.
     */
    public static void showToast(Context context, int msgId) {
        if (msgId == 0) {
            FansLog.e("string Id is 0 !");
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(context, context.getString(msgId),
                    Toast.LENGTH_SHORT);
        } else {
            mToast.setText(context.getString(msgId));
            mToast.setDuration(Toast.LENGTH_SHORT);
        }

        mToast.show();
    }

    public static void showToast(Context context, String message) {
        if (mToast == null) {
            mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }

        mToast.show();
    }

    /**
     * The result is never null but may be empty; toMyMenu must not be null because it is unboxed.
     * In host mode the context, or its application context, must be a PluginHostApplication, or
     * the cast throws ClassCastException.
     */
    public static List<MenuItemBean> getDynamicMenuList(Context context, Boolean toMyMenu) {
        List<MenuItemBean> tmp = new ArrayList<MenuItemBean>();
        if (PluginBaseApplication.isPluginApp()) {
            // A plugin app runs without the host's plugin list: its own fragments.xml gives the
            // menus, and their names come from its own R.string (see LoadStringFromPlugin).
            sAppContext = context.getApplicationContext();
            addMenus(tmp, null, readOwnFragments(sAppContext), toMyMenu);
            sortMenuList(tmp);
            return tmp;
        }
        // The plugin list is fetched only once per process; if getPlugins returns null, the fetch
        // is retried on the next call.
        if (plugin == null) {
            if (context instanceof PluginHostApplication) {
                mApp = (PluginHostApplication) context;
            } else {
                mApp = (PluginHostApplication) context
                        .getApplicationContext();
            }
            plugin = mApp.getPlugins();
        }

        List<PluginInfo> pluginInfos = null;
        if (plugin != null) {
            pluginInfos = plugin.getPluginList();
        }

        if (pluginInfos == null) {
            FansLog.e("getDynamicMenuList:pluginInfos is null");
            return tmp;
        }

        // A plugin is skipped unless it is of type 1 and its APK exists.
        for (PluginInfo pi : pluginInfos) {
            if (!ViewUtils.isPluginInstalled(pi, context)) {
                FansLog.d("WARNING: " + pi.getName() + " uninstalled!");
                continue;
            }
            addMenus(tmp, pi, pi.getFragmentList(), toMyMenu);
        }
        sortMenuList(tmp);
        return tmp;
    }

    /**
     * Show type 1 goes only to the list where toMyMenu is true, type 2 only to the other list, and
     * type 3 to both; other types and fragments without menu info are ignored. A null list,
     * meaning it could not be read, adds nothing.
     */
    private static void addMenus(List<MenuItemBean> tmp, PluginInfo pi, List<FragmentInfo> fragments, Boolean toMyMenu) {
        if (fragments == null) {
            return;
        }
        for (FragmentInfo fg : fragments) {
            FragmentMenuInfo menuInfo = fg.getMenuInfo();
            if (menuInfo != null) {
                int t = menuInfo.getMenuShowType();
                if (toMyMenu) {
                    if (t == 1 || t == 3) {
                        addToMenuList(tmp, pi, fg, toMyMenu);
                    }
                } else {
                    if (t == 2 || t == 3) {
                        addToMenuList(tmp, pi, fg, toMyMenu);
                    }
                }
            }
        }
    }

    /** The fragments that this plugin app declares in its assets/fragments.xml; null if it cannot be read. */
    private static List<FragmentInfo> readOwnFragments(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open("fragments.xml");
            // Any failure, including a missing asset or malformed XML, returns null, which
            // addMenus treats as no fragments.
            return new Persister().read(Fragments.class, in).getFragmentList();
        } catch (Exception e) {
            FansLog.e("readOwnFragments: " + e);
            return null;
        } finally {
            Commons.close(in, "ViewUtils");
        }
    }

    /**
     * sort menu list, then renumber positions in list order
     */
    private static void sortMenuList(List<MenuItemBean> tmp) {
        // Uses MenuItemBean's natural order, then sets positions to the list index; for example,
        // sorted positions 3, 7, 7 become 0, 1, 2.
        Collections.sort(tmp);

        for (int i = 0; i < tmp.size(); i++) {
            if (i != tmp.get(i).getPosition()) {
                tmp.get(i).setPosition(i);
            }
            FansLog.v("pos: " + tmp.get(i).getPosition() + " name: " + tmp.get(i).getMenuName() + " id: " + tmp.get(i).getIntentFragmentId());
        }
    }

    /**
     * The position taken here is the declared one and is used only for sorting before sortMenuList
     * renumbers it.
     */
    private static void addToMenuList(List<MenuItemBean> tmp, PluginInfo pi, FragmentInfo info, Boolean toMyMenu) {
        MenuItemBean item = new MenuItemBean();
        item.setMenuName(distributeMenuName(pi, info, toMyMenu));
        item.setPosition(info.getMenuInfo().getMenuShowPosition());
        item.setIntentFragmentId(info.getId());
        tmp.add(item);
    }

    /**
     * For type 3, the menu name holds two names separated by "##": the first for toMyMenu true,
     * the second otherwise, so "a##b" gives a or b. Without "##", index 1 throws, the exception is
     * caught, and the result is "". The chosen text is a resource name that is then resolved to a
     * string.
     */
    private static String distributeMenuName(PluginInfo pi, FragmentInfo info, Boolean toMyMenu) {
        String menuName = "";
        if (info == null) {
            FansLog.e("FragmentInfo is null");
            return menuName;
        }

        FragmentMenuInfo menuInfo = info.getMenuInfo();
        if (menuInfo != null) {
            try {
                if (menuInfo.getMenuShowType() == 3) {
                    if (toMyMenu) {
                        menuName = menuInfo.getMenuShowName().split("##")[0];
                    } else {
                        menuName = menuInfo.getMenuShowName().split("##")[1];
                    }
                } else {
                    menuName = menuInfo.getMenuShowName();
                }

                menuName = LoadStringFromPlugin(pi, info, ResType.RES_TYPE_STRING, menuName);
            } catch (Exception e) {
                FansLog.e(e.toString());
            }
        } else {
            FansLog.e("FragmentMenuInfo is null");
        }

        return menuName;
    }

    /**
     * Cached plugin list; it is null until a host-mode getDynamicMenuList call has loaded it.
     */
    public static Plugins getPlugin() {
        return plugin;
    }
    
    /**
     * Only plugins of type 1 can count as installed, and only when their APK file exists at the
     * path from getPluginApkPath.
     */
    public static boolean isPluginInstalled(PluginInfo pi, Context context) {
        boolean isInstalled = false;
        if (pi != null && pi.getType() == 1) {
            String path = getPluginApkPath(pi, context);
            File file = new File(path);
            if (file != null && file.exists()) {
                FansLog.v("fragment plugin file path " + path);
                isInstalled = true;
            }
        }
        FansLog.v(" isInstalled: " + isInstalled);
        return isInstalled;
    }

    /**
     * Same "<plugin dir>/<id>/<id>.apk" layout as Util.isPluginExist.
     */
    private static String getPluginApkPath(PluginInfo pi, Context context) {
        File dir = context.getDir("plugin", Context.MODE_PRIVATE);
        String path = dir.getAbsolutePath() + File.separator + pi.getId() + File.separator + pi.getId() + ".apk";
        return path;
    }
    
    /**
     * Returns "" on any failure. With no plugin, meaning plugin-app mode, the name is looked up in
     * the app's own package. Otherwise the plugin's R class is loaded through the plugin class
     * loader to get the int id, and the text is read from the Resources of the plugin that owns
     * the fragment class.
     */
    private static String LoadStringFromPlugin(PluginInfo pi, FragmentInfo fg, ResType resType, String resName) {
        String resStr = "";
        if (pi == null) {
            // Plugin app: the name is a field of the app's own R class.
            int resId = sAppContext.getResources().getIdentifier(resName, resType.toString(), sAppContext.getPackageName());
            return resId == 0 ? resStr : sAppContext.getString(resId);
        }

        try {
            String className = fg.getName();
            PluginClassLoader mClassLoader = PluginClassLoader.getPluginClassLoader(mApp, plugin, pi);
            String pluginPakageName = ViewUtils.getUninstalledPackageName(mApp, ViewUtils.getPluginApkPath(pi, mApp));
            FansLog.v("pluginPakageName :" + pluginPakageName);
            Class<?> localClass = Class.forName(pluginPakageName + ".R$" + resType.toString(), false, mClassLoader);
            Field localField = localClass.getField(resName);
            // The R field is static, so the argument to get is ignored; the boxed int is turned
            // into text and parsed back.
            int resId = Integer.parseInt(localField.get(localField.getName()).toString());
            Class<?> pluginClass = Class.forName(className, false, mClassLoader);
            Resources mPluginRes = PluginResources.getPluginResources(pluginClass).getResources();
            resStr = mPluginRes.getString(resId);

        } catch (Exception e) {
            FansLog.e(e.toString());
        }
        FansLog.v("LoadStringFromPlugin :" + resStr);

        return resStr;
    }

    /**
     * Reads the package name from the APK file without installing it; returns null if the file
     * cannot be parsed, in which case the class lookup in LoadStringFromPlugin fails and "" is
     * returned.
     */
    public static String getUninstalledPackageName(Context context, String archiveFilePath) {
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
        String packageName = null;
        if (packageInfo != null) {
            final ApplicationInfo applitionInfo = packageInfo.applicationInfo;
            packageName = applitionInfo.packageName;
        }
        return packageName;
    }
}
