/*
 * Keeps the host app's plugin catalog in step across four stores: asset files, the Plugins object
 * held by the application, a content-provider database and shared preferences. On a first run,
 * installPluginsFrist copies and unzips bundled files into the private "plugin" directory.
 * loadPluginsFromXml and getLibrarysFromXml then build entries whose installed flag comes from
 * checking those files or packages, and the plugin tables are emptied and refilled. Later runs
 * read the tables back per type (1 fragment, 2 and 4 web, 3 third-party app), and
 * updatePluginsByXml merges a newer XML, marking outdated installed entries with install state 2
 * and renumbering positions. Two chained Volley requests ask a server whether a newer XML exists
 * and store the answer in a preference flag.
 */
package com.huawei.fans.logic;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.common.Constants;
import com.huawei.fans.db.FansDB;
import com.huawei.fans.db.FansDbHelper;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.key.AlgorithmUtil;
import com.huawei.fans.key.SaveDataUtil;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.util.XmlJsonObjectRequest;
import com.huawei.fans.util.ZipUtil;
import com.huawei.tep.framework.plugin.PluginClassLoader;
import com.huawei.tep.framework.plugin.PluginHostApplication;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.model.AppPluginInfo;
import com.huawei.tep.framework.plugin.model.DependInfo;
import com.huawei.tep.framework.plugin.model.FileInfo;
import com.huawei.tep.framework.plugin.model.FragmentInfo;
import com.huawei.tep.framework.plugin.model.FragmentMenuInfo;
import com.huawei.tep.framework.plugin.model.FragmentPluginInfo;
import com.huawei.tep.framework.plugin.model.LibraryInfo;
import com.huawei.tep.framework.plugin.model.PluginInfo;
import com.huawei.tep.framework.plugin.model.Plugins;
import com.huawei.tep.framework.plugin.model.WebPluginInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Its only field is the application reference. All lasting state lives in the application's
 * Plugins object, the provider tables, the plugin directory and two shared-preference files, so
 * instances carry nothing between calls.
 */
public class AppPluginManager implements IPluginManager {

    private final HwFansApplication mApp;

    public AppPluginManager(HwFansApplication application) {
        mApp = application;
    }

    /**
     * Full first-run sequence, synchronized on this manager. The plugin directory is wiped and
     * refilled from assets before the XML is read, because the installed flags set by
     * loadPluginsFromXml and getLibrarysFromXml come from checking the files just unpacked. The
     * tables are emptied before inserting so their rows mirror the fresh XML lists, and the
     * need-install flag and the advertisement timestamps are reset last.
     */
    @Override
    public synchronized ArrayList<PluginInfo> firstInitPlugins() {
        FansLog.v("firstInitPlugins ");
        installPluginsFrist();
        // load plugin info from xml file and get info for database
        ArrayList<PluginInfo> pluginList = loadPluginsFromXml();
        List<LibraryInfo> libraryList = getLibrarysFromXml();
        // delete plugins from DB
        deletePluginsFromDB();
        // insert plugins to DB
        insertLibraryAndPluginInDB(libraryList, pluginList);
        setPluginNeedInstall(false);
        setAdvertisementUpdate();
        return pluginList;
    }

    /**
     * Same sequence as firstInitPlugins except that the asset copy is skipped. Installed flags
     * therefore reflect whatever the plugin directory already holds, and only the tables are
     * rebuilt from the XML.
     */
    public synchronized ArrayList<PluginInfo> loadInitPlugins() {
        FansLog.v("firstInitPlugins ");
        // load plugin info from xml file and get info for database
        ArrayList<PluginInfo> pluginList = loadPluginsFromXml();
        List<LibraryInfo> libraryList = getLibrarysFromXml();
        // delete plugins from DB
        deletePluginsFromDB();
        // insert plugins to DB
        insertLibraryAndPluginInDB(libraryList, pluginList);
        setPluginNeedInstall(false);
        setAdvertisementUpdate();
        return pluginList;
    }

    @Override
    public ArrayList<PluginInfo> loadPluginsFromXml() {
        ArrayList<PluginInfo> pluginList = new ArrayList<PluginInfo>();
        // The cached Plugins is set to null before getPlugins is read back, and the list is built
        // from whatever that call returns. A null result leaves the returned list empty and skips
        // the preference writes.
        mApp.setPlugins(null);
        // load plugins from xml
        Plugins mPlugins = mApp.getPlugins();
        if (mPlugins != null) {
            SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                    HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPrefs.edit();

            // Saves the XML version, the current wall-clock time in milliseconds and the XML's
            // update interval. getPluginsXml later reads XmlUpdateVersion back to ask the server
            // for a newer file, and it does nothing when no version was ever saved here.
            String pluginsXmlVersion = mPlugins.getPluginsVersion();
            FansLog.v("loadPlugins from Xml Version " + pluginsXmlVersion);
            editor.putString("XmlUpdateVersion", pluginsXmlVersion);
            editor.commit();
            long xmlUpdateInterval = mPlugins.getUpdateInterval();
            FansLog.v("loadPlugins from Xml updateinterval " + xmlUpdateInterval);
            Date currentTime = new Date();
            long updateTime = currentTime.getTime();
            editor.putLong("XmlLastUpdateTime", updateTime);
            editor.putLong("XmlUpdateInterval", xmlUpdateInterval);
            editor.commit();
            List<PluginInfo> tempFragmentList = mPlugins.getPluginList();
            List<AppPluginInfo> tempAppList = mPlugins.getThirdPluginList();
            List<WebPluginInfo> tempWebList = mPlugins.getWebPluginList();

            try {
                PluginInfo pluginInfo = tempFragmentList.get(6);
                FragmentInfo info = pluginInfo.getFragmentList().get(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each of the three typed lists is filtered through isCompatiblePlugin against the
            // same device flag, in this order: fragment plugins, app plugins, web plugins.
            // Incompatible entries never reach the database, because callers insert exactly this
            // list.
            boolean isEmui3 = mApp.isEmui3();
            int len = tempFragmentList.size();
            for (int i = 0; i < len; i++) {
                PluginInfo plugin = tempFragmentList.get(i);
                if (isCompatiblePlugin(isEmui3, plugin)) {
                    pluginList.add(plugin);
                }
            }
            len = tempAppList.size();
            for (int i = 0; i < len; i++) {
                PluginInfo plugin = tempAppList.get(i);
                if (isCompatiblePlugin(isEmui3, plugin)) {
                    pluginList.add(plugin);
                }
            }
            len = tempWebList.size();
            for (int i = 0; i < len; i++) {
                PluginInfo plugin = tempWebList.get(i);
                if (isCompatiblePlugin(isEmui3, plugin)) {
                    pluginList.add(plugin);
                }
            }

            // PluginComparator fixes the order that the index-based position rule below depends
            // on, so changing the comparator shifts every computed position.
            Collections.sort(pluginList, new PluginComparator());
            pluginList.size();

            // The first five entries keep the position they already carry, and each later entry
            // gets its index minus five. With eight compatible plugins, index 5 gets position 0,
            // index 6 gets 1 and index 7 gets 2.
            for (int i = 0; i < pluginList.size(); i++) {
                PluginInfo pi = pluginList.get(i);
                if (i >= 5) {
                    pi.setPosition(i - 5);
                }

                // The installed flag is recomputed on the device rather than taken from the XML: 1
                // when isPluginInstalled finds the file or package, otherwise 0.
                if (isPluginInstalled(pi)) {
                    pi.setInstalled(1);
                } else {
                    pi.setInstalled(0);
                }
            }
            FansLog.v("getFansPlugins Fragment pluginList size is " + tempFragmentList.size());
            FansLog.v("getFansPlugins App PluginList size is " + mPlugins.getThirdPluginList().size());
            FansLog.v("getFansPlugins Web PluginList size is " + mPlugins.getWebPluginList().size());
        }
        return pluginList;
    }

    /**
     * Reads the libraries from the application's Plugins without a null check and flags each one 1
     * or 0 from its apk file. The flags are set on the same LibraryInfo objects held by that
     * Plugins, and the very list it holds is returned. firstInitPlugins, loadInitPlugins and
     * updatePluginsByXml call this right after loadPluginsFromXml, which refreshes that Plugins.
     */
    public List<LibraryInfo> getLibrarysFromXml() {
        Plugins mPlugins = mApp.getPlugins();
        List<LibraryInfo> tempLibraryList = mPlugins.getLibraryList();
        int len = tempLibraryList.size();
        FansLog.v("getFansPlugins mLibraryList size is " + tempLibraryList.size());

        for (int i = 0; i < len; i++) {
            LibraryInfo li = tempLibraryList.get(i);
            if (isLibraryInstalled(li)) {
                li.setInstalled(1);
            } else {
                li.setInstalled(0);
            }
        }
        return tempLibraryList;
    }

    /**
     * Libraries are inserted before plugins. Each insert returns early on its own empty list
     * without affecting the other.
     */
    public void insertLibraryAndPluginInDB(List<LibraryInfo> libraryList,
            ArrayList<PluginInfo> pluginList) {
        FansLog.v(" insertLibraryAndPluginInDB ");
        insertLibraryToDB(libraryList);
        insertPluginsToDB(pluginList);
    }

    /**
     * Installed state depends on the type. Type 1 needs <plugin dir>/<id>/<id>.apk, type 2 needs
     * <plugin dir>/<id>/html/index.html, type 3 asks the package manager, type 4 always counts as
     * installed, and any other type counts as not installed. For example, a type 1 plugin with id
     * news is installed when news/news.apk exists under the private plugin directory.
     */
    @Override
    public boolean isPluginInstalled(PluginInfo pi) {
        FansLog.v(" isInstalled  " + pi.getName());
        boolean installed = false;
        switch (pi.getType()) {
            case 1:
                File desDir = mApp.getDir("plugin", Context.MODE_PRIVATE);
                String pluginPath = desDir.getAbsolutePath() + File.separator + pi.getId()
                        + File.separator + pi.getId() + ".apk";
                FansLog.v("plugin file path " + pluginPath);
                File pluginFile = new File(pluginPath);
                if (pluginFile != null && pluginFile.exists()) {
                    installed = true;
                }
                break;
            case 2:
                desDir = mApp.getDir("plugin", Context.MODE_PRIVATE);
                pluginPath = desDir.getAbsolutePath() + File.separator + pi.getId()
                        + File.separator + "html" + File.separator + "index.html";
                FansLog.v("plugin file path " + pluginPath);
                pluginFile = new File(pluginPath);
                if (pluginFile != null && pluginFile.exists()) {
                    installed = true;
                }
                break;
            case 3:
                // Type 3 entries are cast to AppPluginInfo. Their intents string must be a JSON
                // array whose first object holds a "fun0" URI; that URI goes through
                // Constants.filitUrlScheme and Intent.parseUri, and the package name comes from
                // the resulting component.
                AppPluginInfo api = (AppPluginInfo) pi;
                String intents = api.getIntents();
                FansLog.v(" intents  " + intents);
                PackageInfo pkgInfo = null;
                try {
                    JSONArray jsonArray = new JSONArray(intents);
                    JSONObject jo = (JSONObject) jsonArray.get(0);
                    String url = jo.getString("fun0");
                    String scheme = Constants.filitUrlScheme(url);
                    Intent in = Intent.parseUri(scheme, Intent.FLAG_ACTIVITY_NEW_TASK);
                    FansLog.v(" getComponent  " + in.getComponent().toString());
                    String packageName = in.getComponent().getPackageName();
                    FansLog.v("packageName  " + packageName);
                    pkgInfo = mApp.getPackageManager().getPackageInfo(packageName, 0);

                } catch (JSONException e) {
                    FansLog.e("isPluginInstalled JSONException ");
                } catch (URISyntaxException e) {
                    FansLog.e("isPluginInstalled Exception ");
                } catch (PackageManager.NameNotFoundException e) {
                    pkgInfo = null;
                    FansLog.e("isPluginInstalled Exception ");
                }
                // Each caught failure (bad JSON, a bad URI or an unknown package) leaves pkgInfo
                // null, so the plugin reads as not installed instead of raising an error.
                if (pkgInfo == null) {
                    FansLog.v("isPluginInstalled PluginInfo no install " + pi.getName());
                    installed = false;
                } else {
                    FansLog.v("isPluginInstalled PluginInfo install " + pi.getName());
                    installed = true;
                }
                break;
            case 4:
                installed = true;
                break;
            default:
                break;
        }

        return installed;
    }

    /**
     * Copies the plugin files from the assets into the plugin directory and unpacks the zip files.
     */
    public void installPluginsFrist() {
        FansLog.v("installPluginsFrist isCopyFile ");
        String srcFilesPath = "plugins";
        File desDir = mApp.getDir("plugin", Context.MODE_PRIVATE);
        // The plugin directory is handed to FilesUtil.deleteFile before copying. The mkdirs check
        // that follows recreates the directory if that call removed it, so the asset copy has a
        // target.
        FilesUtil.deleteFile(desDir);
        if (!desDir.exists()) {
            if (!desDir.mkdirs()) {
                FansLog.e("desDir.mkdirs() false");
            }
        }
        FansLog.v("desDir " + desDir.getAbsolutePath());
        try {
            FilesUtil.copyFilesFromAssets(mApp.getApplicationContext(),
                    srcFilesPath, desDir.getAbsolutePath());
        } catch (IOException e) {
            if (!desDir.delete()) {
                FansLog.e("copy Files From Assets Exception");
            }
            throw new IllegalArgumentException();
        }
        // Only top-level names ending in .zip are unpacked by ZipUtil.unZipFile, and each archive
        // is deleted afterwards. All other copied files are left as they are.
        String[] pluginFiles = desDir.list();
        for (String strFile : pluginFiles) {
            if (strFile.endsWith(".zip")) {
                String desZipPath = desDir.getAbsolutePath() + File.separator + strFile;
                FansLog.v("str zip File " + desZipPath);
                File zipfile = new File(desZipPath);
                if (zipfile.exists()) {
                    ZipUtil.unZipFile(zipfile);
                    if (!zipfile.delete()) {
                        FansLog.e("zipfile.delete() false");
                    }
                }
            }
        }

    }


    /**
     * Turns rows of the fragment-plugin table into FragmentPluginInfo objects in cursor order.
     * Only the first ten rows are kept; the cursor still walks past the rest. A SQLException
     * returns the rows built so far, and the cursor is closed on every path.
     */
    public synchronized List<FragmentPluginInfo> loadFragmentPluginsFromDB() {
        FansLog.v("load FragmentPlugins FromDB ");
        ArrayList<FragmentPluginInfo> mPluginsListTemp = new ArrayList<FragmentPluginInfo>();
        Cursor cur = null;
        int order = 0;
        try {
            cur = mApp.getContentResolver().query(FansDB.CONTENT_URI_FRAGMENT_PLUGIN, null, null,
                    null, null);// returns all records

            // Column indexes are looked up once before the loop. getColumnIndexOrThrow raises
            // IllegalArgumentException rather than SQLException when a column is missing, so that
            // case escapes the catch below.
            int pluginNameIndex = cur.getColumnIndexOrThrow("name");
            int pluginIdIndex = cur.getColumnIndexOrThrow("pluginid");
            int pluginTypeIndex = cur.getColumnIndexOrThrow("type");
            int pluginInstallIndex = cur.getColumnIndexOrThrow("install");
            int pluginPositionIndex = cur.getColumnIndexOrThrow("position");
            int pluginMd5Index = cur.getColumnIndexOrThrow("md5");
            int pluginVersionIndex = cur.getColumnIndexOrThrow("version");
            int pluginReleaseIndex = cur.getColumnIndexOrThrow("releases");
            int pluginURLIndex = cur.getColumnIndexOrThrow("pluginurl");
            int pluginIconIndex = cur.getColumnIndexOrThrow("iconpath");
            int pluginFunctionIndex = cur.getColumnIndexOrThrow("function");
            int pluginIntentIndex = cur.getColumnIndexOrThrow("intent");
            int pluginDependIndex = cur.getColumnIndexOrThrow("depend");
            int pluginEmuiVersionIndex = cur.getColumnIndexOrThrow("emuiversion");
            int pluginForcePositionIndex = cur.getColumnIndexOrThrow("forceposition");
            FansLog.v("cur.getCount :" + cur.getCount() + " pluginNameIndex " + pluginNameIndex
                    + " pluginVersionIndex " + pluginVersionIndex);

            while (cur.moveToNext()) {
                if (order < 10) {
                    FragmentPluginInfo plugin = new FragmentPluginInfo();
                    String pluginId = cur.getString(pluginIdIndex);
                    int pluginType = cur.getInt(pluginTypeIndex);
                    String name = cur.getString(pluginNameIndex);

                    plugin.setId(pluginId);
                    plugin.setType(pluginType);
                    plugin.setName(name);

                    int install = cur.getInt(pluginInstallIndex);
                    plugin.setInstalled(install);
                    int position = cur.getInt(pluginPositionIndex);
                    plugin.setPosition(position);

                    String md5 = cur.getString(pluginMd5Index);
                    String version = cur.getString(pluginVersionIndex);
                    String releases = cur.getString(pluginReleaseIndex);
                    String url = cur.getString(pluginURLIndex);
                    FileInfo fi = new FileInfo();
                    fi.setMd5(md5);
                    fi.setVersion(version);
                    fi.setUrl(url);
                    fi.setReleases(releases);
                    plugin.setFile(fi);

                    String iconUrl = cur.getString(pluginIconIndex);
                    plugin.setIcon(iconUrl);
                    String emuiVersion = cur.getString(pluginEmuiVersionIndex);
                    plugin.setEmuiVersion(emuiVersion);

                    int forcePosition = cur.getInt(pluginForcePositionIndex);
                    plugin.setForcePosition(forcePosition);

                    // insertPluginsToDB writes "" when a plugin has no dependencies, and this
                    // check leaves the depend list unset for such rows.
                    String depend = cur.getString(pluginDependIndex);
                    FansLog.v("depend :" + depend);
                    if (!depend.equalsIgnoreCase("")) {
                        List<DependInfo> dependList = stringToDependList(depend);
                        plugin.setDependList(dependList);
                    }

                    // The function column holds the 1 written by insertPluginsToDB. The intent
                    // column holds the JSON from fragmentListToJsonStringTo and is decoded back
                    // into fragments by stringToFragmentList.
                    int fun = cur.getInt(pluginFunctionIndex);
                    String intent = cur.getString(pluginIntentIndex);
                    plugin.setFunction(fun);

                    List<FragmentInfo> fragmentList = stringToFragmentList(intent);
                    plugin.setFragments(fragmentList);

                    // Because order always equals the current list size, add(order, plugin) is a
                    // plain append.
                    mPluginsListTemp.add(order, plugin);
                    order++;
                }
            }
        } catch (SQLException e) {
            FansLog.e(" Exception ");
        } finally {
            if (cur != null)
                cur.close();
        }
        return mPluginsListTemp;
    }

    /**
     * Finds the plugin that owns fragmentId in the application's Plugins, gets its class loader
     * from PluginClassLoader, and creates the fragment through the no-argument constructor of the
     * class named in its FragmentInfo. Returns null when no plugin matches, or when the class
     * cannot be found, accessed or instantiated.
     */
    public Fragment loadFragmentFromPlugin(String fragmentId) {
        FansLog.v(" loadFragmentFromPlugin " + fragmentId);
        Fragment frag = null;
        PluginInfo mPlugin = mApp.getPlugins().getPluginByFragmentId(fragmentId);
        if (mPlugin != null) {
            FansLog.v("mPlugin  : " + mPlugin.getName() + "    " + mPlugin.getId());
            // load Class
            PluginClassLoader mClassLoader = PluginClassLoader.getPluginClassLoader(
                    mApp.getApplicationContext(), mApp.getPlugins(), mPlugin);

            String fragmentName = null;
            FragmentInfo fragment = mPlugin.getFragment(fragmentId);
            fragmentName = fragment.getName();

            FansLog.v(" fragmentName " + fragmentName);
            try {
                frag = (Fragment) mClassLoader.loadClass(fragmentName).newInstance();
            } catch (InstantiationException e) {
                FansLog.e("Exception " + e);
            } catch (IllegalAccessException e) {
                FansLog.e("Exception " + e);
            } catch (ClassNotFoundException e) {
                FansLog.e("Exception " + e);
            }
        } else {
            FansLog.e("mPlugin  null ");
        }
        return frag;
    }

    /**
     * Decodes the intent column. "Id" becomes the id, "fun0" the class name, and "menuName"
     * together with "menuType" (plus an optional "menuPos") becomes a FragmentMenuInfo; missing
     * keys leave those fields unset. A parse error returns the entries decoded so far. For
     * example, [{"Id":"f1","fun0":"a.B"}] gives one FragmentInfo with id f1, name a.B and no menu.
     */
    public List<FragmentInfo> stringToFragmentList(String fragments) {
        List<FragmentInfo> fragmentList = new ArrayList<FragmentInfo>();
        try {
            JSONArray jsArray = new JSONArray(fragments);
            int len = jsArray.length();
            FansLog.v(" fragmentName " + fragments + " len " + len);
            for (int i = 0; i < len; i++) {
                JSONObject jo = jsArray.getJSONObject(i);
                FragmentInfo fi = new FragmentInfo();
                if (jo.has("Id")) {
                    fi.setId(jo.getString("Id"));
                }
                if (jo.has("fun0")) {
                    fi.setName(jo.getString("fun0"));
                }
                if (jo.has("menuName") && jo.has("menuType")) {
                    FragmentMenuInfo menuInfo = new FragmentMenuInfo();
                    menuInfo.setMenuShowName(jo.getString("menuName"));
                    menuInfo.setMenuShowType(jo.getInt("menuType"));
                    if (jo.has("menuPos")) {
                        menuInfo.setMenuShowPosition(jo.getInt("menuPos"));
                    }
                    fi.setMenuInfo(menuInfo);
                }
                fragmentList.add(fi);
            }
        } catch (JSONException e) {
            FansLog.e("stringToFragmentList JSONException ");
        }

        return fragmentList;
    }

    /**
     * Inverse of stringToFragmentList. "Id" and "fun0" are put for every entry, and the three menu
     * keys only when a menu is set. org.json's put drops the key when the value is null, so a null
     * id or name is simply absent. A null or empty list yields "[]".
     */
    public String fragmentListToJsonStringTo(List<FragmentInfo> fragmentList) {
        JSONArray jsArray = new JSONArray();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (FragmentInfo info : fragmentList) {
                JSONObject jsonObj = new JSONObject();
                FragmentMenuInfo menuInfo = info.getMenuInfo();
                try {
                    jsonObj.put("Id", info.getId());
                    jsonObj.put("fun0", info.getName());

                    if (menuInfo != null) {
                        jsonObj.put("menuName", menuInfo.getMenuShowName());
                        jsonObj.put("menuType", menuInfo.getMenuShowType());
                        jsonObj.put("menuPos", menuInfo.getMenuShowPosition());
                    }

                    jsArray.put(jsonObj);
                } catch (JSONException e) {
                    FansLog.e("fragmentListToJsonStringTo exception");
                }
            }
        }
        return jsArray.toString();
    }

    /**
     * Parses the format produced by convertDependList: an array of objects, each with an "id". For
     * example, [{"id":"lib1"}] gives one DependInfo with id lib1. A parse error, or an element
     * lacking "id", stops the loop and returns what was built so far.
     */
    public List<DependInfo> stringToDependList(String depend) {
        List<DependInfo> dependList = new ArrayList<DependInfo>();
        try {
            JSONArray jsArray = new JSONArray(depend);
            int len = jsArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jo = (JSONObject) jsArray.get(i);
                DependInfo di = new DependInfo();
                di.setId(jo.getString("id"));
                dependList.add(di);
            }
        } catch (JSONException e) {
            FansLog.e("stringToDependList JSONException ");
        }
        return dependList;
    }

    /**
     * Same ten-row pattern as loadFragmentPluginsFromDB, applied to the app table. The intent JSON
     * is kept as a raw string, and getThirdPluginIntent and isPluginInstalled parse it later. No
     * depend column is read here.
     */
    public synchronized List<PluginInfo> loadThirdPluginsFromDB() {
        FansLog.v("load Third Plugins FromDB ");
        ArrayList<PluginInfo> mPluginsListTemp = new ArrayList<PluginInfo>();
        Cursor cur = null;
        int order = 0;
        try {
            cur = mApp.getContentResolver().query(FansDB.CONTENT_URI_APP_PLUGIN, null, null, null,
                    null);// returns all records

            int pluginNameIndex = cur.getColumnIndexOrThrow("name");
            int pluginIdIndex = cur.getColumnIndexOrThrow("pluginid");
            int pluginTypeIndex = cur.getColumnIndexOrThrow("type");
            int pluginInstallIndex = cur.getColumnIndexOrThrow("install");
            int pluginPositionIndex = cur.getColumnIndexOrThrow("position");
            int pluginMd5Index = cur.getColumnIndexOrThrow("md5");
            int pluginVersionIndex = cur.getColumnIndexOrThrow("version");
            int pluginReleaseIndex = cur.getColumnIndexOrThrow("releases");
            int pluginURLIndex = cur.getColumnIndexOrThrow("pluginurl");
            int pluginIconIndex = cur.getColumnIndexOrThrow("iconpath");
            int pluginFunctionIndex = cur.getColumnIndexOrThrow("function");
            int pluginIntentIndex = cur.getColumnIndexOrThrow("intent");
            int pluginEmuiVersionIndex = cur.getColumnIndexOrThrow("emuiversion");
            int pluginForcePositionIndex = cur.getColumnIndexOrThrow("forceposition");
            FansLog.v("cur.getCount :" + cur.getCount() + " pluginNameIndex " + pluginNameIndex
                    + " pluginVersionIndex " + pluginVersionIndex);

            while (cur.moveToNext()) {
                if (order < 10) {
                    AppPluginInfo plugin = new AppPluginInfo();
                    String pluginId = cur.getString(pluginIdIndex);
                    int pluginType = cur.getInt(pluginTypeIndex);
                    String name = cur.getString(pluginNameIndex);

                    plugin.setId(pluginId);
                    plugin.setType(pluginType);
                    plugin.setName(name);

                    int install = cur.getInt(pluginInstallIndex);
                    plugin.setInstalled(install);
                    int position = cur.getInt(pluginPositionIndex);
                    plugin.setPosition(position);

                    String iconUrl = cur.getString(pluginIconIndex);
                    plugin.setIcon(iconUrl);

                    String md5 = cur.getString(pluginMd5Index);
                    String version = cur.getString(pluginVersionIndex);
                    String releases = cur.getString(pluginReleaseIndex);
                    String url = cur.getString(pluginURLIndex);
                    FileInfo fi = new FileInfo();
                    fi.setMd5(md5);
                    fi.setVersion(version);
                    fi.setUrl(url);
                    fi.setReleases(releases);
                    plugin.setFile(fi);


                    String emuiVersion = cur.getString(pluginEmuiVersionIndex);
                    plugin.setEmuiVersion(emuiVersion);

                    int forcePosition = cur.getInt(pluginForcePositionIndex);
                    plugin.setForcePosition(forcePosition);

                    int fun = cur.getInt(pluginFunctionIndex);
                    String intent = cur.getString(pluginIntentIndex);
                    plugin.setFunction(fun);
                    plugin.setIntents(intent);

                    mPluginsListTemp.add(order, plugin);
                    order++;
                }
            }
        } catch (SQLException e) {
            FansLog.e(" Exception ");
        } finally {
            if (cur != null)
                cur.close();
        }
        return mPluginsListTemp;
    }

    /**
     * Same ten-row pattern for the web table, which holds both type 2 and type 4 rows. It also
     * reads the pressed-icon path, keeps intents as a raw string, and reads no function or depend
     * column.
     */
    public synchronized List<PluginInfo> loadWebPluginFromDB() {
        FansLog.v("load WebPlugin From DB ");
        ArrayList<PluginInfo> mPluginsListTemp = new ArrayList<PluginInfo>();
        Cursor cur = null;
        int order = 0;
        try {
            cur = mApp.getContentResolver().query(FansDB.CONTENT_URI_WEB_PLUGIN, null, null, null,
                    null);// returns all records

            int pluginNameIndex = cur.getColumnIndexOrThrow("name");
            int pluginIdIndex = cur.getColumnIndexOrThrow("pluginid");
            int pluginTypeIndex = cur.getColumnIndexOrThrow("type");
            int pluginInstallIndex = cur.getColumnIndexOrThrow("install");
            int pluginPositionIndex = cur.getColumnIndexOrThrow("position");
            int pluginIconIndex = cur.getColumnIndexOrThrow("iconpath");
            int pluginIconPressIndex = cur.getColumnIndexOrThrow("pressiconpath");
            int pluginMd5Index = cur.getColumnIndexOrThrow("md5");
            int pluginVersionIndex = cur.getColumnIndexOrThrow("version");
            int pluginReleaseIndex = cur.getColumnIndexOrThrow("releases");
            int pluginURLIndex = cur.getColumnIndexOrThrow("pluginurl");
            int pluginIntentIndex = cur.getColumnIndexOrThrow("intent");
            int pluginEmuiVersionIndex = cur.getColumnIndexOrThrow("emuiversion");
            int pluginForcePositionIndex = cur.getColumnIndexOrThrow("forceposition");
            FansLog.v("cur.getCount :" + cur.getCount() + " pluginNameIndex " + pluginNameIndex
                    + " pluginVersionIndex " + pluginVersionIndex);

            while (cur.moveToNext()) {
                if (order < 10) {
                    WebPluginInfo plugin = new WebPluginInfo();
                    String pluginId = cur.getString(pluginIdIndex);
                    int pluginType = cur.getInt(pluginTypeIndex);
                    String name = cur.getString(pluginNameIndex);

                    plugin.setId(pluginId);
                    plugin.setType(pluginType);
                    plugin.setName(name);

                    int install = cur.getInt(pluginInstallIndex);
                    plugin.setInstalled(install);
                    int position = cur.getInt(pluginPositionIndex);
                    plugin.setPosition(position);

                    String iconUrl = cur.getString(pluginIconIndex);
                    plugin.setIcon(iconUrl);

                    String iconPressUrl = cur.getString(pluginIconPressIndex);
                    plugin.setPressicon(iconPressUrl);

                    String md5 = cur.getString(pluginMd5Index);
                    String version = cur.getString(pluginVersionIndex);
                    String releases = cur.getString(pluginReleaseIndex);
                    String url = cur.getString(pluginURLIndex);
                    FileInfo fi = new FileInfo();
                    fi.setMd5(md5);
                    fi.setVersion(version);
                    fi.setUrl(url);
                    fi.setReleases(releases);
                    plugin.setFile(fi);

                    String emuiVersion = cur.getString(pluginEmuiVersionIndex);
                    plugin.setEmuiVersion(emuiVersion);

                    int forcePosition = cur.getInt(pluginForcePositionIndex);
                    plugin.setForcePosition(forcePosition);

                    String intent = cur.getString(pluginIntentIndex);
                    plugin.setIntents(intent);

                    mPluginsListTemp.add(order, plugin);
                    order++;
                }
            }
        } catch (SQLException e) {
            FansLog.e(" Exception ");
        } finally {
            if (cur != null)
                cur.close();
        }
        return mPluginsListTemp;
    }

    /**
     * Library rows have no position, icon, intent, compatibility or forced-position columns. Only
     * identity, install state, file details and dependencies are read, under the same ten-row cap.
     */
    public synchronized List<LibraryInfo> loadLibraryFromDB() {
        FansLog.v("load Library From DB ");
        ArrayList<LibraryInfo> mPluginsListTemp = new ArrayList<LibraryInfo>();
        Cursor cur = null;
        int order = 0;
        try {
            cur = mApp.getContentResolver().query(FansDB.CONTENT_URI_LIBRARY_PLUGIN, null, null,
                    null, null);// returns all records

            int pluginNameIndex = cur.getColumnIndexOrThrow("name");
            int pluginIdIndex = cur.getColumnIndexOrThrow("pluginid");
            int pluginTypeIndex = cur.getColumnIndexOrThrow("type");
            int pluginMd5Index = cur.getColumnIndexOrThrow("md5");
            int pluginInstallIndex = cur.getColumnIndexOrThrow("install");
            int pluginVersionIndex = cur.getColumnIndexOrThrow("version");
            int pluginReleaseIndex = cur.getColumnIndexOrThrow("releases");
            int pluginURLIndex = cur.getColumnIndexOrThrow("pluginurl");
            int pluginDependIndex = cur.getColumnIndexOrThrow("depend");
            FansLog.v("cur.getCount :" + cur.getCount() + " pluginNameIndex " + pluginNameIndex
                    + " pluginVersionIndex " + pluginVersionIndex);

            while (cur.moveToNext()) {
                if (order < 10) {
                    LibraryInfo plugin = new LibraryInfo();
                    String pluginId = cur.getString(pluginIdIndex);
                    int pluginType = cur.getInt(pluginTypeIndex);
                    String name = cur.getString(pluginNameIndex);

                    plugin.setId(pluginId);
                    plugin.setType(pluginType);
                    plugin.setName(name);

                    int install = cur.getInt(pluginInstallIndex);
                    plugin.setInstalled(install);

                    String md5 = cur.getString(pluginMd5Index);
                    String version = cur.getString(pluginVersionIndex);
                    String releases = cur.getString(pluginReleaseIndex);
                    String url = cur.getString(pluginURLIndex);
                    FileInfo fi = new FileInfo();
                    fi.setMd5(md5);
                    fi.setVersion(version);
                    fi.setUrl(url);
                    fi.setReleases(releases);
                    plugin.setFile(fi);

                    String depend = cur.getString(pluginDependIndex);
                    FansLog.v("depend :" + depend);
                    if (!depend.equalsIgnoreCase("")) {
                        List<DependInfo> dependList = stringToDependList(depend);
                        plugin.setDependList(dependList);
                    }

                    mPluginsListTemp.add(order, plugin);
                    order++;
                }
            }
        } catch (SQLException e) {
            FansLog.e(" Exception ");
        } finally {
            if (cur != null)
                cur.close();
        }
        return mPluginsListTemp;
    }

    /**
     * Loads the plugin list from the database.
     */
    @Override
    public List<PluginInfo> loadPluginsFromDB() {
        // Merges the three typed tables into one list sorted by PluginComparator. The new Plugins
        // that replaces the application's cached one receives only the fragment list and the
        // libraries. App and web plugins appear in the returned list but are not set on that
        // object.
        FansLog.v("loadPluginsFromDB ");
        List<PluginInfo> mPluginsListTemp = new ArrayList<PluginInfo>();
        List<FragmentPluginInfo> fragmentsPluginsList = loadFragmentPluginsFromDB();
        List<PluginInfo> webPluginsList = loadWebPluginFromDB();
        List<PluginInfo> thirdPluginsList = loadThirdPluginsFromDB();
        List<LibraryInfo> libraryList = loadLibraryFromDB();
        Plugins mPlugins = new Plugins();
        mPlugins.setPluginList(fragmentsPluginsList);
        mPlugins.setLibraryList(libraryList);
        mPluginsListTemp.clear();
        mPluginsListTemp.addAll(mPlugins.getPluginList());
        mPluginsListTemp.addAll(thirdPluginsList);
        mPluginsListTemp.addAll(webPluginsList);

        Collections.sort(mPluginsListTemp, new PluginComparator());
        mApp.setPlugins(mPlugins);
        return mPluginsListTemp;
    }

    /**
     * Returns false at the first installed entry (install == 1) whose apk makes
     * PluginUtils.verifyPackage2 throw IllegalArgumentException, and true otherwise. Fragment
     * plugins are checked first, then libraries; the app and web lists are not examined. Entries
     * in state 0 or 2, a null Plugins and empty lists all pass.
     */
    public boolean verifyPluginApkSignatures(Plugins plugins) {
        if (plugins != null) {
            List<PluginInfo> fragmentsPluginsList = plugins.getPluginList();
            if (fragmentsPluginsList != null && fragmentsPluginsList.size() > 0) {
                for (PluginInfo pluginInfo : fragmentsPluginsList) {
                    if (pluginInfo.getInstalled() == 1) { // installed
                        try {
                            FansLog.v("verifyPluginApkSignatures "
                                    + (PluginUtils.getApkFile(mApp, pluginInfo).getAbsolutePath()
                                            + " parent " + PluginUtils.getApkFile(mApp, pluginInfo)
                                                    .getParent()));
                            PluginUtils.verifyPackage2(PluginUtils.getApkFile(mApp, pluginInfo),
                                    PluginUtils.getApkDir(mApp, pluginInfo).getAbsolutePath());

                        } catch (IllegalArgumentException e) {
                            FansLog.e("verifyPluginApkSignatures fail " + pluginInfo.getId());
                            return false;
                        }
                    }
                }
            }

            List<LibraryInfo> libraryList = plugins.getLibraryList();
            if (libraryList != null && libraryList.size() > 0) {
                for (LibraryInfo pluginInfo : libraryList) {
                    if (pluginInfo.getInstalled() == 1) {// installed
                        try {
                            PluginUtils.verifyPackage2(PluginUtils.getApkFile(mApp, pluginInfo),
                                    PluginUtils.getApkDir(mApp, pluginInfo).getAbsolutePath());

                        } catch (IllegalArgumentException e) {
                            FansLog.e("verifyPluginApkSignatures fail" + pluginInfo.getId());
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Reads the host package's signing certificates and derives a key string from them with
     * PluginUtils.getPublicKey. Returns true only when that string equals the fixed constant
     * below. A missing package, null signatures or a CertificateException all end in false.
     */
    public boolean verifyHostApkSignatures() {
        PluginHostApplication app = (PluginHostApplication) PluginHostApplication.getInstance();
        try {
            PackageInfo pkgInfo = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SIGNATURES);
            if (pkgInfo != null) {
                if (pkgInfo.signatures != null) {
                    String fansPublicKey = null;
                    try {
                        fansPublicKey = PluginUtils.getPublicKey(pkgInfo.signatures);
                        if ("3E7CA5B37DE5949442BCF5403470C40B".equals(fansPublicKey)) {
                            return true;
                        }
                    } catch (CertificateException e) {
                        FansLog.e("verifyHostApkSignatures fail", e);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            FansLog.e("verifyHostApkSignatures fail", e);
        }
        return false;
    }

    /**
     * Builds the quick-entry row from the entries at indexes 5, 6 and 7 whose position is not -1,
     * then appends a synthetic "moreexciting" entry. A null or empty list returns null; a list
     * with one to seven items throws IndexOutOfBoundsException in the loop. For example, with ten
     * plugins where index 6 has position -1, the result holds indexes 5 and 7 plus the extra
     * entry.
     */
    @Override
    public List<PluginInfo> loadFastPlugins(List<PluginInfo> pluginList) {
        if (pluginList == null || pluginList.size() == 0) {
            FansLog.e("pluginList null ");
            return null;
        } else {
            FansLog.v("loadInstalledPlugins " + pluginList.size());
            List<PluginInfo> installPluins = new ArrayList<PluginInfo>();
            int fastPluginStart = 5;
            int fastPluginEnd = 8;
            for (int i = fastPluginStart; i < fastPluginEnd; i++) {
                PluginInfo plugin = pluginList.get(i);
                if (plugin.getPosition() != -1) {
                    installPluins.add(plugin);
                }
            }
            // add more exciting icon
            PluginInfo morePluginInfo = new PluginInfo();
            morePluginInfo.setId("moreexciting");
            morePluginInfo.setIcon(Constants.getMoreExcitingImageUrl("icon_more_great.png"));
            morePluginInfo.setPressicon(Constants.getMoreExcitingImageUrl("icon_more_great_press.png"));
            File desDir = mApp.getDir("plugin", Context.MODE_PRIVATE);
            morePluginInfo.setmApkPath(desDir.getAbsolutePath() + File.separator
                    + "moreexciting");
            morePluginInfo.setType(3);
            morePluginInfo.setName(mApp.getString(R.string.more_exciting));
            FileInfo file = new FileInfo();
            file.setReleases(mApp.getString(R.string.more_exciting_abstract));
            morePluginInfo.setFile(file);
            installPluins.add(morePluginInfo);
            return installPluins;
        }
    }

    /**
     * Inserts one library row per entry through the content resolver. The ContentValues object is
     * reused, but every pass overwrites all nine keys, so nothing carries over from the previous
     * library. The log after the loop reflects only the uri of the last insert.
     */
    public void insertLibraryToDB(List<LibraryInfo> libraryList) {
        FansLog.v("insert LibraryInfo DB");
        ContentValues values = new ContentValues();
        if (libraryList == null || libraryList.size() < 1) {
            FansLog.e("LibraryInfo is null ");
            return;
        }
        int len = libraryList.size();
        FansLog.v("LibraryInfo size " + len);
        Uri uri = null;
        ContentResolver fansResolver = mApp.getContentResolver();

        for (int i = 0; i < len; i++) {
            LibraryInfo library = libraryList.get(i);

            values.put("name", library.getName());
            values.put("pluginid", library.getId());
            values.put("type", library.getType());
            values.put("md5", library.getFile().getMd5());
            values.put("version", library.getFile().getVersion());
            values.put("releases", library.getFile().getReleases());
            values.put("pluginurl", library.getFile().getUrl());
            values.put("install", library.getInstalled());

            // Dependencies are stored as a JSON string, or as "" when there are none, which is the
            // form loadLibraryFromDB expects when reading.
            String depend = convertDependList(library);
            values.put("depend", depend);

            uri = fansResolver.insert(FansDB.CONTENT_URI_LIBRARY_PLUGIN, values);

        }
        if (uri == null) {
            FansLog.e("insert data error");
        } else {
            FansLog.v("insert data success," + uri.toString());
        }
    }

    /**
     * Common columns are filled first, then the row is routed by type. Type 1 goes to the fragment
     * table with function 1, its dependencies and its fragment JSON; types 2 and 4 go to the web
     * table with their intents; type 3 goes to the app table with function 1 and its intents. The
     * casts need the class to match the type, for example a FragmentPluginInfo for type 1.
     */
    @Override
    public void insertPluginsToDB(List<PluginInfo> pluginList) {
        ContentValues values = new ContentValues();
        if (pluginList == null || pluginList.size() < 1) {
            FansLog.e("pluginList is null");
            return;
        }
        FansLog.v("insert  Plugins DB size " + pluginList.size());
        int len = pluginList.size();
        FansLog.v("pluginList size " + len);
        Uri uri = null;
        ContentResolver fansResolver = mApp.getContentResolver();

        for (int i = 0; i < len; i++) {
            // Cleared for each plugin because the typed branches add different keys, and a
            // leftover depend or function value would otherwise land in another table's row.
            values.clear();
            PluginInfo plugin = pluginList.get(i);
            values.put("name", plugin.getName());
            values.put("pluginid", plugin.getId());
            values.put("md5", plugin.getFile().getMd5());
            values.put("type", plugin.getType());
            values.put("version", plugin.getFile().getVersion());
            values.put("releases", plugin.getFile().getReleases());
            values.put("pluginurl", plugin.getFile().getUrl());
            values.put("install", plugin.getInstalled());
            values.put("position", plugin.getPosition());
            values.put("iconpath", plugin.getIcon());
            values.put("pressiconpath", plugin.getPressicon());
            values.put("emuiversion", plugin.getEmuiVersion());
            values.put("forceposition", plugin.getForcePosition());
            switch (plugin.getType()) {
                case 1:
                    values.put("function", 1);

                    String depend = convertDependList(plugin);
                    values.put("depend", depend);

                    String intent = fragmentListToJsonStringTo(
                            ((FragmentPluginInfo) plugin).getFragmentList());
                    values.put("intent", intent);

                    uri = fansResolver.insert(FansDB.CONTENT_URI_FRAGMENT_PLUGIN, values);
                    break;
                case 2:
                case 4:
                    values.put("intent", ((WebPluginInfo) plugin).getIntents());
                    uri = fansResolver.insert(FansDB.CONTENT_URI_WEB_PLUGIN, values);
                    break;
                case 3:
                    values.put("function", 1);

                    values.put("intent", ((AppPluginInfo) plugin).getIntents());
                    uri = fansResolver.insert(FansDB.CONTENT_URI_APP_PLUGIN, values);
                    break;
                default:
                    FansLog.e("pluginList type is error!");
                    break;
            }
            if (uri == null) {
                FansLog.e("insert data error");
            } else {
                FansLog.v("insert data success," + uri.toString());
            }

        }

    }

    /**
     * Opens the database directly through FansDbHelper instead of the content provider. Each of
     * the four plugin tables is deleted with a null where clause, which removes every row. No
     * change notification is sent, unlike the resolver-based updates further down.
     */
    public void deletePluginsFromDB() {
        FansLog.v(" deletePluginsFromDB ");
        FansDbHelper dbHelper = new FansDbHelper(mApp, "com.huawei.fans.db", null, 5);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String whereClause = null;
        String[] whereArgs = null;
        int result = db.delete("libraryinfo", whereClause, whereArgs);
        FansLog.v("LIBRARY result " + result);
        result = db.delete("fragmentinfo", whereClause, whereArgs);
        FansLog.v("FRAGMENT result " + result);
        result = db.delete("thirdappinfo", whereClause, whereArgs);
        FansLog.v("App result " + result);
        result = db.delete("webplugininfo", whereClause, whereArgs);
        FansLog.v("WEB result " + result);

        db.close();
        dbHelper.close();
    }

    /**
     * Writes the depend ids as [{"id":...},...], so ids a and b give [{"id":"a"},{"id":"b"}]. A
     * null or empty list returns "", which makes the readers skip stringToDependList.
     */
    public String convertDependList(LibraryInfo library) {
        List<DependInfo> dependList = library.getDependList();
        if (dependList == null || dependList.size() == 0) {
            FansLog.v("dependList null");
            return "";
        }
        JSONArray jsArray = new JSONArray();
        int len = dependList.size();
        for (int i = 0; i < len; i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", dependList.get(i).getId());
                jsArray.put(jo);
            } catch (JSONException e) {
                FansLog.e("convertDependList JSONException ");
            }
        }
        return jsArray.toString();
    }

    /**
     * Updates every plugin of the list in the plugin tables.
     */
    @Override
    public void updatePluginsToDB(List<PluginInfo> pluginList) {
        // pluginList must not be null. Each entry is written on its own by updateOnePluginToDB,
        // which skips null entries and entries without an id.
        FansLog.v("update Plugins ToDB start : size " + pluginList.size());
        int len = pluginList.size();
        for (int i = 0; i < len; i++) {
            PluginInfo pluginInfo = pluginList.get(i);
            updateOnePluginToDB(pluginInfo);
        }
        FansLog.v("update Plugins ToDB end" + pluginList.size());
    }

    /**
     * For each library, updates the install state, url, md5 and version of the row with the same
     * pluginid. Libraries with a null or empty id are skipped, and a null or empty list does
     * nothing. A change notification follows each single update rather than one at the end.
     */
    public void updateLibrarysToDB(List<LibraryInfo> libraryList) {
        if (libraryList == null || libraryList.isEmpty()) {
            return;
        }
        // Which row to update, based on the ID
        String selection = "pluginid=?";
        String[] selectionArgs = new String[1];
        ContentResolver fansResolver = mApp.getContentResolver();
        for (LibraryInfo library : libraryList) {
            String libraryId = library.getId();
            if (libraryId == null || libraryId.isEmpty()) {
                continue;
            }
            ContentValues values = new ContentValues();
            selectionArgs[0] = library.getId();
            values.put("install", library.getInstalled());
            values.put("pluginurl", library.getFile().getUrl());
            values.put("md5", library.getFile().getMd5());
            values.put("version", library.getFile().getVersion());
            fansResolver.update(FansDB.CONTENT_URI_LIBRARY_PLUGIN, values, selection,
                    selectionArgs);
            fansResolver.notifyChange(FansDB.CONTENT_URI_LIBRARY_PLUGIN, null);
        }
    }

    /**
     * Writes install, position, url, md5, version and icon to the row with the same pluginid,
     * choosing the table by type and notifying that table's observers. Web rows (types 2 and 4)
     * also get their intents when the object is a WebPluginInfo. An unknown type writes nothing,
     * and a missing row means update changes nothing.
     */
    @Override
    public void updateOnePluginToDB(PluginInfo plugin) {
        if (plugin == null || plugin.getId() == null) {
            FansLog.v(" plugin null error ");
            return;
        }
        FansLog.v("updateOnePluginToDB " + plugin.getName());
        FansLog.v("plugin state installed " + plugin.getInstalled() + " pos "
                + plugin.getPosition() + " md5 " + plugin.getFile().getMd5());
        final ContentResolver contentResolver = mApp.getContentResolver();
        String pluginId = plugin.getId();
        ContentValues values = new ContentValues();
        values.put("install", plugin.getInstalled()); // 1 is installed, 2
                                                      // is need to update
        values.put("position", plugin.getPosition());
        values.put("pluginurl", plugin.getFile().getUrl());
        values.put("md5", plugin.getFile().getMd5());
        values.put("version", plugin.getFile().getVersion());
        values.put("iconpath", plugin.getIcon());
        switch (plugin.getType()) {
            case 1:
                contentResolver.update(FansDB.CONTENT_URI_FRAGMENT_PLUGIN, values, "pluginid=? ",
                        new String[] {
                                pluginId
                        });
                contentResolver.notifyChange(FansDB.CONTENT_URI_FRAGMENT_PLUGIN, null);
                break;
            case 3:
                contentResolver.update(FansDB.CONTENT_URI_APP_PLUGIN, values, "pluginid=? ",
                        new String[] {
                                pluginId
                        });
                contentResolver.notifyChange(FansDB.CONTENT_URI_APP_PLUGIN, null);
                break;
            case 2:
            case 4:
                values.put("version", plugin.getFile().getVersion());
                if (plugin != null && plugin instanceof WebPluginInfo) {
                    values.put("intent", ((WebPluginInfo) plugin).getIntents());
                }
                contentResolver.update(FansDB.CONTENT_URI_WEB_PLUGIN, values, "pluginid=? ",
                        new String[] {
                                pluginId
                        });
                contentResolver.notifyChange(FansDB.CONTENT_URI_WEB_PLUGIN, null);
                break;
            default:
                FansLog.v(" updateOnePluginToDB error ");
                break;
        }
    }


    /**
     * Chooses the table by type exactly as insertPluginsToDB does. Returns the matching row's _id,
     * or -1 when the type is unknown or no row matches.
     */
    public int getPluginRowIdFromDB(PluginInfo plugin) {
        FansLog.e("getPluginRowIdFromDB " + plugin.getName());
        int rowId = -1;
        switch (plugin.getType()) {
            case 1:
                rowId = getPluginRowId(FansDB.CONTENT_URI_FRAGMENT_PLUGIN, plugin);
                break;
            case 2:
            case 4:
                rowId = getPluginRowId(FansDB.CONTENT_URI_WEB_PLUGIN, plugin);
                break;
            case 3:
                rowId = getPluginRowId(FansDB.CONTENT_URI_APP_PLUGIN, plugin);
                break;
            default:
                break;
        }
        return rowId;
    }

    /**
     * Scans every row instead of filtering in the query, comparing pluginid without regard to
     * case. rowId is set on each row before the comparison, so the hasFind check is what resets it
     * to -1 after a scan with no match; without it, the last row's id would be returned.
     */
    private int getPluginRowId(Uri uri, PluginInfo plugin) {
        FansLog.v("getPluginRowId " + plugin.getName());
        ContentResolver contentResolver = mApp.getContentResolver();
        Cursor cur = null;
        int pluginIdIndex;
        int rowIdIndex;
        int rowId = -1;
        boolean hasFind = false;
        try {
            cur = contentResolver.query(uri, null, null, null, null);// returns
                                                                     // all
                                                                     // records

            pluginIdIndex = cur.getColumnIndexOrThrow("pluginid");
            rowIdIndex = cur.getColumnIndexOrThrow("_id");
            while (cur.moveToNext()) {
                String pluginId = cur.getString(pluginIdIndex);
                rowId = cur.getInt(rowIdIndex);
                if (pluginId.equalsIgnoreCase(plugin.getId())) {
                    hasFind = true;
                    break;
                }
            }
        } catch (SQLException e) {
            FansLog.e(" Exception ");
        } finally {
            if (cur != null)
                cur.close();
        }
        if (!hasFind) {
            rowId = -1;
        }
        return rowId;
    }

    /**
     * Same full scan and -1 fallback as getPluginRowId, run against the library table.
     */
    public int getLibraryRowId(LibraryInfo library) {
        FansLog.v("getLibraryRowId " + library.getName());
        ContentResolver contentResolver = mApp.getContentResolver();
        Cursor cur = null;
        int pluginIdIndex;
        int rowIdIndex;
        int rowId = -1;
        boolean hasFind = false;
        try {
            cur = contentResolver.query(FansDB.CONTENT_URI_LIBRARY_PLUGIN, null, null, null, null);// returns
                                                                                                   // all
                                                                                                   // records

            pluginIdIndex = cur.getColumnIndexOrThrow("pluginid");
            rowIdIndex = cur.getColumnIndexOrThrow("_id");
            while (cur.moveToNext()) {
                String pluginId = cur.getString(pluginIdIndex);
                rowId = cur.getInt(rowIdIndex);
                if (pluginId.equalsIgnoreCase(library.getId())) {
                    hasFind = true;
                    break;
                }
            }
        } catch (SQLException e) {
            FansLog.e(" Exception ");
        } finally {
            if (cur != null)
                cur.close();
        }
        if (!hasFind) {
            rowId = -1;
        }
        return rowId;
    }

    /**
     * Same encoding as the LibraryInfo overload, used for the depend column of fragment plugins.
     */
    public String convertDependList(PluginInfo plugin) {
        List<DependInfo> dependList = plugin.getDependList();
        if (dependList == null || dependList.size() == 0) {
            FansLog.v("dependList null");
            return "";
        }
        JSONArray jsArray = new JSONArray();
        int len = dependList.size();
        for (int i = 0; i < len; i++) {
            JSONObject jo = new JSONObject();
            try {
                jo.put("id", dependList.get(i).getId());
                jsArray.put(jo);
            } catch (JSONException e) {
                FansLog.e("convertDependList JSONException ");
            }
        }
        return jsArray.toString();
    }

    /**
     * Linear search that ignores case. When the loop ends without a break, i equals len and the
     * last element examined is thrown away, so the result is null. An empty list returns null; an
     * entry with a null id throws NullPointerException.
     */
    public PluginInfo getPluginInfoById(List<PluginInfo> pluginList, String pluginId) {
        FansLog.v("getPluginInfoById " + pluginId);
        PluginInfo plugin = null;
        int i;
        int len = pluginList.size();
        for (i = 0; i < len; i++) {
            plugin = pluginList.get(i);
            if (plugin.getId().equalsIgnoreCase(pluginId)) {
                break;
            }
        }
        if (i >= len) {
            plugin = null;
        }
        return plugin;
    }

    /**
     * Reads versionName from an apk file on disk through PackageManager.getPackageArchiveInfo,
     * without installing it. Returns "" for a null path, a name not ending in .apk, or an archive
     * the package manager cannot parse.
     */
    @Override
    public String getPluginVersionName(Context ctx, String fileName) {
        FansLog.v("getPluginVersionName " + fileName);
        String versionName = "";
        if (fileName == null || !fileName.endsWith(".apk")) {
            FansLog.v("fileName error ");
            return versionName;
        }

        Context context = ctx;
        PackageManager pm = context.getPackageManager();
        PackageInfo pakinfo = pm.getPackageArchiveInfo(fileName, PackageManager.GET_ACTIVITIES);
        if (pakinfo != null) {
            versionName = pakinfo.versionName;
        }
        FansLog.v("versionName " + versionName);
        return versionName;
    }

    /**
     * Passes the file to the system installer with an ACTION_VIEW intent carrying the
     * package-archive MIME type and a file uri. The only check is that the path contains ".apk"
     * somewhere. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the screen.
     */
    public void installThirdPlugin(Context context, String pluginPath) {
        FansLog.v("getPluginVersionName " + pluginPath);
        File file = new File(pluginPath);
        if (!pluginPath.contains(".apk")) {
            FansLog.e("pluginPath  is error ");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * Takes the package name from the plugin's launch intent and opens the system uninstall screen
     * for package:<name>. getThirdPluginIntent returns null for plugins marked not installed, so
     * for those only an error is logged.
     */
    public void unInstallThirdPlugin(Context context, PluginInfo plugin) {
        FansLog.v(" unInstallThirdPlugin " + plugin.getName());
        Intent in = getThirdPluginIntent(plugin);
        if (in == null) {
            FansLog.e("getThirdPluginIntent is error" + plugin.getName());
        } else {
            String packageName = in.getComponent().getPackageName();
            FansLog.v(" packageName  " + packageName);
            String pluginUriStr = "package:" + packageName;
            Uri packageURI = Uri.parse(pluginUriStr);

            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            context.startActivity(uninstallIntent);
        }
    }

    public void putThirdApkInfo(String apkPath, String packageName) {
    }

    /**
     * Reads the package attribute of the manifest root inside an apk without installing it. A new
     * AssetManager is pointed at the apk through its non-public addAssetPath method, called by
     * reflection. The compiled AndroidManifest.xml is then walked token by token until the first
     * "manifest" start tag. Every listed failure is logged and yields null. apkPath must contain
     * "/", or the substring in the log call throws.
     */
    public String getPackageNamefromThirdPlugin(String apkPath, List<PluginInfo> plugins) {
        FansLog.v(" getPackageNamefromThirdPlugin "
                + apkPath.substring(apkPath.lastIndexOf("/")));
        String packageName = null;
        XmlResourceParser xml = null;
        AssetManager assetManager = null;
        try {
            // read the package attribute from the manifest of the apk
            assetManager = AssetManager.class.newInstance();
            Method method = assetManager.getClass()
                    .getMethod("addAssetPath", String.class);
            method.invoke(assetManager, apkPath);
            xml = assetManager.openXmlResourceParser("AndroidManifest.xml");
            if (null == xml) {
                return null;
            }
            int eventType = xml.getEventType();
            while ((eventType != XmlPullParser.END_DOCUMENT)) {
                if (XmlPullParser.START_TAG == eventType) {
                    if ("manifest".equals(xml.getName())) {
                        packageName = xml.getAttributeValue(null, "package");
                        break;
                    }
                }
                eventType = xml.nextToken();
            }
        } catch (InstantiationException e) {
            FansLog.e("Exception " + e);
        } catch (IllegalAccessException e) {
            FansLog.e("Exception " + e);
        } catch (IllegalArgumentException e) {
            FansLog.e("Exception " + e);
        } catch (InvocationTargetException e) {
            FansLog.e("Exception " + e);
        } catch (NoSuchMethodException e) {
            FansLog.e("Exception " + e);
        } catch (IOException e) {
            FansLog.e("Exception " + e);
        } catch (XmlPullParserException e) {
            FansLog.e("Exception " + e);
        } finally {
            if (xml != null) {
                xml.close();
            }
            // The parser and the asset manager are closed on every path, including the early null
            // return.
            if (assetManager != null) {
                assetManager.close();
            }
            FansLog.v("finaly");
        }
        return packageName;
    }

    /**
     * Reads the first element's "fun0" URI from the plugin's intents JSON, passes it through
     * Constants.filitUrlScheme, and hands the result to Intent.parseUri. Returns null when the
     * plugin is marked not installed (0) or when the JSON or the URI fails to parse; states 1 and
     * 2 both get an intent. The cast requires an AppPluginInfo.
     */
    public Intent getThirdPluginIntent(PluginInfo plugin) {
        FansLog.v("getThirdPluginIntent " + plugin.getName());
        AppPluginInfo api = (AppPluginInfo) plugin;
        String url = api.getIntents();
        Intent intent = null;
        if (plugin.getInstalled() == 0) {
            return intent;
        } else {
            try {
                JSONArray jsonArray = new JSONArray(url);
                JSONObject jo = (JSONObject) jsonArray.get(0);
                url = jo.getString("fun0");
                String scheme = Constants.filitUrlScheme(url);
                intent = Intent.parseUri(scheme, Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (JSONException e) {
                FansLog.e("getThirdPluginIntent JSONException");
            } catch (URISyntaxException e) {
                FansLog.e("getThirdPluginIntent URISyntaxException");
            }
        }
        return intent;
    }

    /**
     * Deletes the plugin apk from the plugin directory.
     * @param plugin
     */
    @Override
    public void deletePluginFromPath(PluginInfo plugin) {
        // Removes only <plugin dir>/<id>/<id>.apk, not the rest of the plugin's folder, and clears
        // the installed flag on the object alone. The database row keeps its old value until
        // updateOnePluginToDB writes it.
        FansLog.v("deletePluginFromPath " + plugin.getName());
        File desDir = mApp.getDir("plugin", Context.MODE_PRIVATE);
        String fileName = plugin.getId() + ".apk";

        // delete plugin apk under plugin path
        File plugindir = new File(desDir.getAbsolutePath() + File.separator + plugin.getId()
                + File.separator + fileName);
        FansLog.v("deletePluginFromPath plugindir " + plugindir.getAbsolutePath());
        if (plugindir != null && plugindir.isFile() && plugindir.exists()) {
            FilesUtil.deleteFile(plugindir);
            plugin.setInstalled(0);
        } else {
            FansLog.v("deletePluginFromPath file not exist " + plugindir.getName());
        }
    }

    /**
     * Second request of the update check started by getPluginsXml. A null url, or an empty key
     * from SaveDataUtil, stores false in need_download_plugin and sends nothing. Otherwise the key
     * and the device identifier from Constants go to AlgorithmUtil.encryptData, and the result is
     * sent with a GET built by XmlJsonObjectRequest. The flag is set by the callbacks once a
     * response or an error arrives.
     */
    public void getConfigJSONByVolley(final Handler handler, String url,
            final Boolean isShowDialog) {
        FansLog.v("getConfigJSONByVolley ");
        if (url == null) {
            FansLog.v("no need to getPlugin Xml Url! ");
            setSpPluginNeedDownload(false);
        } else {
            FansLog.v(" Request Xml Url " + url);
            RequestQueue requestQueue = MyVolley.getRequestQueue();
            String jsonDataUrl = url;
            String stringKey = SaveDataUtil.getInstance().getPluginUpdataData()
                    .getDataAndUpdateData(true);
            if (TextUtils.isEmpty(stringKey)) {
                setSpPluginNeedDownload(false);
            } else {
                String secretImeiData =
                        AlgorithmUtil.encryptData(stringKey.toString(),
                                Constants.getDeviceEMEI(mApp), stringKey.toString().getBytes());
                XmlJsonObjectRequest jsonObjectRequest =
                        new XmlJsonObjectRequest(
                                0,
                                jsonDataUrl,
                                null,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        FansLog.v("Xml response " + response.toString());
                                        // A missing result reads as -1. Only result 0 stores true
                                        // in the flag; 1 and every other value store false. When
                                        // result is 0 and isShowDialog is true, the xmlmd5 and
                                        // xmlurl strings are sent to the handler in a HashMap as
                                        // message 74644.
                                        int result = response.optInt("result", -1);
                                        if (
                                                result == 0
                                                        ) {
                                            FansLog.v("xml has new version,we can download from service!");
                                            setSpPluginNeedDownload(true);
                                            if (isShowDialog) {
                                                String xmlMd5 = response.optString("xmlmd5");
                                                String xmlUrl = response.optString("xmlurl");
                                                HashMap<String, String> map =
                                                        new HashMap<String, String>();
                                                map.put("xmlmd5", xmlMd5);
                                                map.put("xmlurl", xmlUrl);
                                                sendMessage(handler,
                                                        74644, map);
                                            }
                                        } else {
                                            if (result == 1) {
                                                FansLog.v("current version is the latest version! ");
                                            } else {
                                                FansLog.e("request xml url result fail ");
                                            }
                                            setSpPluginNeedDownload(false);
                                        }

                                    }
                                }
                                , new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError arg0) {
                                        setSpPluginNeedDownload(false);
                                        FansLog.e("sorry,Error");
                                    }
                                }, secretImeiData);
                requestQueue.add(jsonObjectRequest);
            }
        }
    }

    /**
     * Entry point of the server check. It first stores false in need_download_plugin, so the flag
     * stays false unless a later callback stores true. The first request is sent only when
     * loadPluginsFromXml has saved an XML version. The ClassCastException catch covers an
     * XmlUpdateVersion key stored with another type.
     */
    public void getPluginsXml(Context context, Handler handler, Boolean isShowDialog) {
        FansLog.v("getPluginsXml ");
        setSpPluginNeedDownload(false);
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        try {
            FansLog.v("need load xml from server");
            String pluginXmlUpdateVersion = sharedPrefs.getString("XmlUpdateVersion", null);
            if (pluginXmlUpdateVersion != null) {
                getXmlUrlByVolley(context, handler, pluginXmlUpdateVersion, isShowDialog);
            } else {
                FansLog.v(" pluginXmlUpdateVersion is null ");
                setSpPluginNeedDownload(false);
            }
        } catch (ClassCastException e) {
            FansLog.e(" ClassCastException ");
        }

    }

    /**
     * First request of the chain. It GETs the getdownloadurl endpoint and, on result 0, appends
     * this app's version and the saved XML version to the returned downurl before calling
     * getConfigJSONByVolley. For example, downurl D with app version 1.2 and XML version 7 becomes
     * D/getxmlurl.php?appver=1.2&xmlver=7. A nonzero result or a network error stores false in the
     * flag; a JSONException is only logged.
     */
    private void getXmlUrlByVolley(Context context, final Handler handler,
            final String pluginXmlUpdateVersion,
            final Boolean isShowDialog) {
        FansLog.v(" getXmlUrlByVolley ");
        RequestQueue requestQueue = MyVolley.getRequestQueue();
        String jsonDataUrl = Constants.getBaseUrl(context, "getdownloadurl");
        FansLog.v("getdownloadurl " + jsonDataUrl);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                0, jsonDataUrl, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            FansLog.v(" response downloadurl  " + response.toString());
                            int result = response.getInt("result");
                            if (result == 0) {
                                String xmlUrl = response.getString("downurl");
                                String appVersion = mApp.getVersionName();
                                xmlUrl = xmlUrl + "/getxmlurl.php?" + "appver=" + appVersion
                                        + "&xmlver=" + pluginXmlUpdateVersion;
                                getConfigJSONByVolley(handler, xmlUrl, isShowDialog);
                                FansLog.v(" request xmlUrl get ok " + xmlUrl);
                            } else {
                                FansLog.v(" downloadurl  fail ");
                                setSpPluginNeedDownload(false);
                            }

                        } catch (JSONException e) {
                            FansLog.e("getXmlUrlByVolley JSONException ");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        FansLog.v(" get xml Url fail ");
                        setSpPluginNeedDownload(false);
                    }
                });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Returns the text between the last "=" and the last ".apk", so "get?f=news.apk" gives "news".
     * With no "=", the start becomes 0 and the whole prefix is returned. With no ".apk", or an "="
     * after it, substring throws.
     */
    public String getPathFromUrl(String url) {
        FansLog.v("getPathFromUrl " + url);
        String apkname = url.substring(url.lastIndexOf("=") + 1, url.lastIndexOf(".apk"));
        FansLog.v("apkname " + apkname);
        return apkname;
    }

    /**
     * Returns the first entry whose apk path equals apkPath, ignoring case, or null. An entry with
     * a null apk path throws.
     */
    public PluginInfo getPluginInfoByPath(String apkPath, List<PluginInfo> pluginList) {
        FansLog.v("getPluginInfoByPath " + apkPath);
        PluginInfo plugin = null;
        for (int i = 0; i < pluginList.size(); i++) {
            if (pluginList.get(i).getmApkPath().equalsIgnoreCase(apkPath)) {
                plugin = pluginList.get(i);
                break;
            }
        }
        return plugin;
    }

    /**
     * Returns the first entry whose md5 equals the given one, ignoring case, or null. An entry
     * with a null md5 throws.
     */
    public PluginInfo getPluginInfoByMd5(String md5, List<PluginInfo> pluginList) {
        FansLog.v("getPluginInfoByMd5 " + md5);
        PluginInfo plugin = null;
        for (int i = 0; i < pluginList.size(); i++) {
            if (pluginList.get(i).getFile().getMd5().equalsIgnoreCase(md5)) {
                plugin = pluginList.get(i);
                break;
            }
        }
        return plugin;
    }

    /**
     * Matches on any substring of the url, so the first entry in list order whose url contains
     * filename wins. With urls ending news.apk and newsplus.apk, "news" returns whichever of the
     * two comes first.
     */
    public PluginInfo getPluginInfoByUrl(String filename, List<PluginInfo> pluginList) {
        FansLog.v("getPluginInfoByUrl " + filename);
        PluginInfo plugin = null;
        for (int i = 0; i < pluginList.size(); i++) {
            plugin = pluginList.get(i);
            if (plugin.getFile().getUrl().contains(filename)) {
                return plugin;
            }
        }
        plugin = null;
        return plugin;
    }

    /**
     * Same substring match as getPluginInfoByUrl, applied to the library list.
     */
    public LibraryInfo getLibraryInfoByUrl(String filename, List<LibraryInfo> libraryList) {
        FansLog.v("getLibraryInfoByUrl " + filename);
        LibraryInfo library = null;
        for (int i = 0; i < libraryList.size(); i++) {
            library = libraryList.get(i);
            if (library.getFile().getUrl().contains(filename)) {
                return library;
            }
        }
        library = null;
        return library;
    }

    /**
     * Merges a freshly loaded XML into the database in two passes: libraries first, then plugins.
     * For each XML entry already in the database, a newer version on an installed entry sets
     * install to 2, and every matched entry takes its url and md5 from the XML. Entries not yet in
     * the database become new rows with install 0. Positions are then recomputed, every known
     * plugin row is rewritten, and the count of entries in state 0 or 2 is saved.
     */
    public List<PluginInfo> updatePluginsByXml() {
        FansLog.v("updatePluginsByXml ");
        List<PluginInfo> xmlPluginList = loadPluginsFromXml();
        List<LibraryInfo> libraryList = getLibrarysFromXml();
        List<LibraryInfo> newlibraryList = new ArrayList<LibraryInfo>();
        List<LibraryInfo> dblibraryList = loadLibraryFromDB();
        int lengthL = libraryList.size();
        int lengthD = dblibraryList.size();
        for (int i = 0; i < lengthL; i++) {
            LibraryInfo xmlLibrary = libraryList.get(i);
            int j;
            String xmlVersion = xmlLibrary.getFile().getVersion();
            for (j = 0; j < lengthD; j++) {
                LibraryInfo dbLibrary = dblibraryList.get(j);
                if (dbLibrary.getId().equalsIgnoreCase(xmlLibrary.getId())) {
                    String dbVersion = dbLibrary.getFile().getVersion();
                    // Versions are compared as strings, ignoring case, not as numbers. So "1.10"
                    // counts as older than "1.9": at the third character, '1' sorts before '9'.
                    if ((xmlVersion.compareToIgnoreCase(dbVersion) > 0)
                            && dbLibrary.getInstalled() == 1) {
                        xmlLibrary.setInstalled(2);
                        dbLibrary.setInstalled(2);
                        FansLog.v("new version " + xmlVersion + "  " + xmlLibrary.getId());
                    } else {
                        // A library whose XML version is not newer, or which is not installed,
                        // takes the database install value. A pending 2 from an earlier merge
                        // therefore survives.
                        xmlLibrary.setInstalled(dbLibrary.getInstalled());
                    }
                    // update url and md5
                    dbLibrary.getFile().setUrl(xmlLibrary.getFile().getUrl());
                    dbLibrary.getFile().setMd5(xmlLibrary.getFile().getMd5());
                    break;
                }
            }

            // The inner loop ran to the end without a break, so this id has no database row. It is
            // queued for insertion with install 0.
            if (j >= lengthD) {
                FansLog.v("new Plugin " + xmlLibrary.getId());
                xmlLibrary.setInstalled(0);
                newlibraryList.add(xmlLibrary);
            }
        }
        // New libraries are inserted, and the existing ones are rewritten from the database
        // objects, which now carry the XML url, md5 and any state 2. Their version column keeps
        // the old value, so the next merge compares against it again.
        insertLibraryToDB(newlibraryList);
        updateLibrarysToDB(dblibraryList);

        // get plugins
        List<PluginInfo> dbPluginList = loadPluginsFromDB();

        List<PluginInfo> newPluginList = new ArrayList<PluginInfo>();
        int lenX = xmlPluginList.size();
        int lenD = dbPluginList.size();
        for (int i = 0; i < lenX; i++) {
            PluginInfo xmlPlugin = xmlPluginList.get(i);
            String xmlVersion = xmlPlugin.getFile().getVersion();
            int j;
            for (j = 0; j < lenD; j++) {
                PluginInfo dbPlugin = dbPluginList.get(j);
                if (dbPlugin.getId().equalsIgnoreCase(xmlPlugin.getId())) {
                    String dbVersion = dbPlugin.getFile().getVersion();
                    // An installed plugin with a newer XML version moves to state 2 and takes the
                    // new version, and web plugins also take the new intents, on the database
                    // object. An uninstalled one keeps its state, and its version column is left
                    // unchanged.
                    if (xmlVersion.compareToIgnoreCase(dbVersion) > 0) {
                        if (dbPlugin.getInstalled() == 1) {
                            xmlPlugin.setInstalled(2);
                            dbPlugin.setInstalled(2);
                            dbPlugin.getFile().setVersion(xmlPlugin.getFile().getVersion());
                            if (dbPlugin instanceof WebPluginInfo
                                    && xmlPlugin instanceof WebPluginInfo) {
                                ((WebPluginInfo) dbPlugin).setIntents(((WebPluginInfo) xmlPlugin)
                                        .getIntents());
                            }
                        } else {
                            xmlPlugin.setInstalled(dbPlugin.getInstalled());
                        }
                        FansLog.v("new version " + xmlVersion + "  " + xmlPlugin.getId());
                    } else {
                        xmlPlugin.setInstalled(dbPlugin.getInstalled());
                    }
                    // update url and md5
                    dbPlugin.getFile().setUrl(xmlPlugin.getFile().getUrl());
                    dbPlugin.getFile().setMd5(xmlPlugin.getFile().getMd5());
                    break;
                }
            }

            // No database row has this id, so the XML entry becomes a new row with install 0.
            if (j == lenD) {
                FansLog.v("new Plugin " + xmlPlugin.getId());
                xmlPlugin.setInstalled(0);
                newPluginList.add(xmlPlugin);
            }
        }

        // Position -1 keeps an entry out of positional ordering: loadFastPlugins skips it and the
        // renumbering below leaves its value alone.
        List<PluginInfo> entrancePluginList = new ArrayList<PluginInfo>();
        int len;
        for (int i = 0; i < lenD; i++) {
            PluginInfo pluginTemp = dbPluginList.get(i);
            if (pluginTemp.getPosition() == -1) {
                entrancePluginList.add(pluginTemp);
            }
        }

        // getForcePlugins picks the XML entries with a forced position and copies that value into
        // their position. The XML objects, not their database twins, are the ones written back,
        // because their ids are filtered out of dbOtherPluginList below.
        List<PluginInfo> forcePluginList = getForcePlugins(xmlPluginList);
        List<PluginInfo> dbOtherPluginList = new ArrayList<PluginInfo>();

        int size = dbPluginList.size();

        for (int j = 0; j < size; j++) {
            PluginInfo pluginTemp = dbPluginList.get(j);
            PluginInfo plugin = getPluginInfoById(forcePluginList, pluginTemp.getId());
            if (plugin == null) {
                dbOtherPluginList.add(dbPluginList.get(j));
            }
        }
        int countForcePlugins = forcePluginList.size();
        len = dbOtherPluginList.size();
        // Remaining database entries are numbered after the forced ones, in list order. An entry
        // at -1 keeps its value but still uses up an index. With two forced plugins and others A,
        // B at -1, and C, A gets position 2 and C gets 4.
        for (int i = 0; i < len; i++) {
            PluginInfo plugin = dbOtherPluginList.get(i);
            if (plugin.getPosition() != -1) {
                plugin.setPosition(i + countForcePlugins);
            }
        }
        // New plugins follow all existing ones. With 3 forced and 7 other entries, the first new
        // plugin gets position 10 and the next gets 11.
        int lenNew = newPluginList.size();
        int positionPos = dbOtherPluginList.size() + forcePluginList.size();
        for (int k = 0; k < lenNew; k++) {
            PluginInfo pluginTemp = newPluginList.get(k);
            pluginTemp.setPosition(positionPos + k);
        }

        // New rows are inserted with their computed positions before the bulk update, which does
        // not include them.
        insertPluginsToDB(newPluginList);
        FansLog.v("updatePluginsByXml newPluginList size " + newPluginList.size());

        // update force plugin and not force plugin
        List<PluginInfo> updatePluginList = new ArrayList<PluginInfo>();
        updatePluginList.addAll(forcePluginList);
        updatePluginList.addAll(dbOtherPluginList);
        // Entries at -1 are appended only when no entry with the same id is already in the update
        // list, so no row is written twice.
        for (PluginInfo entrancePlugin : entrancePluginList) {
            if (getPluginInfoById(updatePluginList, entrancePlugin.getId()) == null) {
                updatePluginList.add(entrancePlugin);
            }
        }

        // Each entry rewrites its row by id. Forced XML entries therefore push their XML icon,
        // url, md5, version and forced position into the database.
        updatePluginsToDB(updatePluginList); // update all plugins in db

        // The count covers entries not installed (0) as well as those needing an update (2). It is
        // saved in the fans_my_setttings file, not in the shared plugin preferences.
        int updatePluginsNum = getUpdatePluginsNum(updatePluginList);
        setUpdatePluginsNumSP(updatePluginsNum);
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        // The needupdateplugin flag, set through setSpPluginNeedUpdate, is cleared once the merge
        // has run.
        boolean needUpdatePluginXml = sharedPrefs.getBoolean("needupdateplugin", false);
        if (needUpdatePluginXml) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putBoolean("needupdateplugin", false);
            editor.commit();
        }

        return updatePluginList;
    }

    /**
     * Changes the given entries in place: each one whose forcePosition is not -1 gets that value
     * as its position before it is collected.
     */
    private List<PluginInfo> getForcePlugins(List<PluginInfo> pluginList) {
        FansLog.v("getCountForcePlugins ");
        List<PluginInfo> forcePluginList = new ArrayList<PluginInfo>();
        int len = pluginList.size();
        for (int i = 0; i < len; i++) {
            PluginInfo plugin = pluginList.get(i);
            if (plugin.getForcePosition() != -1) {
                plugin.setPosition(plugin.getForcePosition());
                forcePluginList.add(plugin);
            }
        }
        FansLog.v("getCountForcePlugins end " + forcePluginList.size());
        return forcePluginList;
    }

    // 取得插件的emui版本，以及与手机操作系统进行比较。
    private boolean isCompatiblePlugin(boolean isEmui3, PluginInfo plugin) {
        // Compatibility is a substring test on the plugin's version string. "all" fits any device;
        // otherwise "2.0" is required when the isEmui3 flag is false and "3.0" when it is true.
        // For example, "2.0,3.0" passes either way, "3.0.1" passes only with the flag set, and a
        // null string throws NullPointerException.
        boolean isCompatible;
        FansLog.v("isCompatiblePlugin  " + plugin.getEmuiVersion() + "  " + plugin.getId());
        String pluginVersion = plugin.getEmuiVersion();
        if (!isEmui3) {
            if (pluginVersion.contains("all")
                    || pluginVersion.contains("2.0")) {
                isCompatible = true;
            } else {
                isCompatible = false;
            }
        } else {
            if (pluginVersion.contains("all")
                    || pluginVersion.contains("3.0")) {
                isCompatible = true;
            } else {
                isCompatible = false;
            }
        }
        return isCompatible;
    }

    /**
     * The tab-fragment and fragment-plugin download flags are stored under separate keys in the
     * shared plugin preference file, and both read as false until written.
     */
    public void setTabFragmentDownload(boolean value) {
        FansLog.v("setTabFragmentDownload  " + value);
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("tabfragmentdownload", value);
        editor.commit();
    }

    public boolean isTabFragmentDownload() {
        FansLog.v("isTabFragmentDownload  ");
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        boolean result;
        result = sharedPrefs.getBoolean("tabfragmentdownload", false);
        FansLog.v("isUpdateTabFragment  " + result);
        return result;
    }

    public void setFragmentPLuginsDownloaded(boolean value) {
        FansLog.v("setFragmentPLuginsDownloaded  " + value);
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("fragmentplugindownload", value);
        editor.commit();
    }

    public boolean isFragmentPLuginsDownloaded() {
        FansLog.v("isFragmentPLuginsDownloaded  ");
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean("fragmentplugindownload", false);
    }

    /**
     * Uses the cached Plugins when it exists, joining the fragment, app and web lists in that
     * order without sorting. Only when the cache is null does it load from the database, whose
     * result is sorted and also replaces the cache.
     */
    public List<PluginInfo> getAllPluginList() {
        FansLog.v("getAllPluginList");
        List<PluginInfo> pluginList = new ArrayList<PluginInfo>();
        Plugins mPlugins = mApp.getPlugins();
        if (mPlugins != null) {
            List<PluginInfo> tempFragmentList = mPlugins.getPluginList();
            List<AppPluginInfo> tempAppList = mPlugins.getThirdPluginList();
            List<WebPluginInfo> tempWebList = mPlugins.getWebPluginList();
            pluginList.addAll(tempFragmentList);
            pluginList.addAll(tempAppList);
            pluginList.addAll(tempWebList);
        } else {
            pluginList = loadPluginsFromDB();
        }
        return pluginList;
    }

    /**
     * Every call reloads all tables through loadPluginsFromDB, which also resets the cached
     * Plugins, before the search runs.
     */
    public PluginInfo getPluginInfoById(String pluginId) {
        FansLog.v("getPluginInfoById " + pluginId);
        List<PluginInfo> pluginList = loadPluginsFromDB();
        return getPluginInfoById(pluginList, pluginId);
    }

    public void insertDownloadPluginsToDB(Map<String, Integer> downloadPlugins) {
        FansLog.v(" insertDownloadPluginsToDB " + downloadPlugins.size());
        Iterator<Map.Entry<String, Integer>> it = downloadPlugins.entrySet().iterator();
        ContentValues values = new ContentValues();
        while (it.hasNext()) {
            Map.Entry<String, Integer> e = it.next();
            int value = e.getValue();
            values.put("pluginid", e.getKey());
            values.put("downloaded", value);
        }
    }

    /**
     * Returns the downloaded value of the matching row in the downloads table, or -1 for a null or
     * empty id or when no row exists. If several rows share the id, the last one read wins.
     */
    public int getDownloadPluginFromDB(String pluginId) {
        FansLog.v(" getDownloadPluginFromDB " + pluginId);
        int download = -1;
        if (pluginId == null || pluginId.length() <= 0) {
            return download;
        }
        Cursor cur = null;
        try {
            cur = mApp
                    .getContentResolver()
                    .query(FansDB.CONTENT_URI_DOWNLOAD_PLUGINS, null, "pluginid=? ",
                            new String[] {
                                    pluginId
                            }, null);
            int downloadIndex = cur.getColumnIndexOrThrow("downloaded");
            while (cur.moveToNext()) {
                download = cur.getInt(downloadIndex);
                FansLog.v(" getDownloadPluginFromDB download " + download);
            }
        } catch (SQLException e) {
            FansLog.e(" Exception ");
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return download;
    }

    /**
     * Builds a map from pluginid to downloaded over every row in the table. A repeated id keeps
     * the last value read.
     */
    public Map<String, Integer> getDownloadPluginsFromDB() {
        FansLog.v(" getDownloadPluginsFromDB ");
        Map<String, Integer> downloadPlugins = new HashMap<String, Integer>();
        Cursor cur = null;
        try {
            cur = mApp.getContentResolver().query(FansDB.CONTENT_URI_DOWNLOAD_PLUGINS, null, null,
                    null, null);// returns all records

            int downloadIndex = cur.getColumnIndexOrThrow("downloaded");
            int pluginIdIndex = cur.getColumnIndexOrThrow("pluginid");
            while (cur.moveToNext()) {
                int download = cur.getInt(downloadIndex);
                String pluginId = cur.getString(pluginIdIndex);
                downloadPlugins.put(pluginId, download);
            }
        } catch (SQLException e) {
            FansLog.e(" Exception ");
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return downloadPlugins;
    }

    /**
     * Only updates an existing row. When no row has this id, update changes nothing and no row is
     * created.
     */
    public void updateDownloadPluginFromDB(String pluginId, int download) {
        FansLog.v(" updateDownloadPluginFromDB " + pluginId + " download " + download);
        if (pluginId == null || pluginId.length() <= 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("pluginid", pluginId);
        values.put("downloaded", download);
        ContentResolver fansResolver = mApp.getContentResolver();
        fansResolver.update(FansDB.CONTENT_URI_DOWNLOAD_PLUGINS, values, "pluginid=? ",
                new String[] {
                        pluginId
                });
    }

    /**
     * Empties the downloads table through the helper directly, as deletePluginsFromDB does for the
     * plugin tables, with no change notification.
     */
    public void deleteDownloadPluginFromDB() {
        FansLog.v("deleteDownloadPluginFromDB ");
        FansDbHelper dbHelper = new FansDbHelper(mApp, "com.huawei.fans.db", null, 5);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String whereClause = null;
        String[] whereArgs = null;
        int result = db.delete("pluginsdownload", whereClause, whereArgs);
        db.close();
        dbHelper.close();
        FansLog.v("result " + result);
    }

    /**
     * Uses the same path rule as type 1 plugins: a library counts as installed exactly when
     * <plugin dir>/<id>/<id>.apk exists.
     */
    @Override
    public boolean isLibraryInstalled(LibraryInfo library) {
        boolean installed = false;
        FansLog.v("isLibraryInstalled " + library.getId());
        File desDir = mApp.getDir("plugin", Context.MODE_PRIVATE);
        String pluginPath = desDir.getAbsolutePath() + File.separator + library.getId()
                + File.separator + library.getId()
                + ".apk";
        FansLog.v("plugin file path " + pluginPath);
        File pluginFile = new File(pluginPath);
        if (pluginFile != null && pluginFile.exists()) {
            installed = true;
        }
        FansLog.v("isLibraryInstalled " + installed);
        return installed;
    }

    /**
     * Returns the text between "abstract:" and "detail:", dropping the one character just before
     * "detail:". For example, "abstract:Hi\ndetail:More" gives "Hi". Without "detail:" the text
     * runs to the end; a "detail:" before "abstract:" makes substring throw.
     */
    public String getPluginAbstract(PluginInfo plugin) {
        FansLog.v(" getPluginAbstract " + plugin.getId());
        String result = "";
        String abs;
        String fileRelease = plugin.getFile().getReleases();
        if (fileRelease.contains("abstract:")) {
            int start = fileRelease.indexOf("abstract:");
            start += "abstract:".length();
            // Using length() + 1 when the detail marker is missing lets the shared end - 1 below
            // land exactly on the end of the string.
            int end = fileRelease.contains("detail:") ? fileRelease.indexOf("detail:") : fileRelease.length() + 1;
            abs = fileRelease.substring(start, end - 1);
            result = abs;
        }
        FansLog.v(" result " + result);
        return result;
    }

    /**
     * Returns everything after the first "detail:", so "abstract:Hi\ndetail:More" gives "More".
     * Returns "" when the marker is absent; a null release string throws.
     */
    public String getPluginDetail(PluginInfo plugin) {
        FansLog.v(" getPluginDetail " + plugin.getId());
        String result = "";
        String detail;
        String fileRelease = plugin.getFile().getReleases();
        if (fileRelease.contains("detail:")) {
            int start = fileRelease.indexOf("detail:");
            start += "detail:".length();
            detail = fileRelease.substring(start);
            result = detail;
        }
        FansLog.v(" result " + result);
        return result;
    }

    /**
     * The copypluginfile flag, stored in the shared plugin preferences, reads as false until
     * setCopyingFile writes it.
     */
    public boolean isCopyingFile() {
        FansLog.v("isCopyFile  ");
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        boolean result;
        result = sharedPrefs.getBoolean("copypluginfile", false);
        FansLog.v("isCopyFile  " + result);
        return result;
    }

    public void setCopyingFile(boolean value) {
        FansLog.v("setCopyingFile  " + value);
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("copypluginfile", value);
        editor.commit();
    }

    /**
     * firstInitPlugins and loadInitPlugins set this flag to false once the tables are rebuilt. It
     * reads as false until first written.
     */
    public boolean isPluginNeedInstall() {
        FansLog.v(" isPluginNeedInstall  ");
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        boolean result;
        result = sharedPrefs.getBoolean("needinstallplugin", false);
        FansLog.v("isPluginNeedInstall  " + result);
        return result;
    }

    public void setPluginNeedInstall(boolean value) {
        FansLog.v(" setPluginNeedInstall  " + value);
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("needinstallplugin", value);
        editor.commit();
    }

    /**
     * updatePluginsByXml sets this flag back to false after each merge.
     */
    public void setSpPluginNeedUpdate(boolean value) {
        FansLog.v(" setSpPluginNeedUpdate  " + value);
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("needupdateplugin", value);
        editor.commit();
    }

    public void setGuided(boolean value) {
        SharedPreferences preferences = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsFirstIn", value);
        editor.commit();
    }

    /**
     * Written to the separate fans_my_setttings file, which also holds the display settings below,
     * not to the shared plugin preferences.
     */
    public void setUpdatePluginsNumSP(int count) {
        FansLog.v("setUpdatePluginsNumSP ");
        SharedPreferences preferences = mApp.getSharedPreferences(
                "fans_my_setttings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("updatepluginnum", count);
        editor.commit();
    }

    /**
     * Counts entries in state 0 or 2, so the states [1, 2, 0, 1] give 2. The list must not be
     * null.
     */
    public int getUpdatePluginsNum(List<PluginInfo> pluginList) {
        int len = pluginList.size();
        int count = 0;
        for (int i = 0; i < len; i++) {
            PluginInfo pluginInfo = pluginList.get(i);
            int install = pluginInfo.getInstalled();
            if (install == 2
                    || install == 0) {
                count++;
            }
        }
        return count;
    }

    // setting
    public void setNoPicMode(boolean noPic) {
        FansLog.v("setNoPicMode " + noPic);
        SharedPreferences preferences = mApp.getSharedPreferences(
                "fans_my_setttings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("no_picture_module", noPic);
        editor.commit();

    }

    /**
     * Both getters read the fans_my_setttings file and return false when the key was never
     * written.
     */
    public boolean getNoPicMode() {
        FansLog.v("getNoPicMode ");
        SharedPreferences sp = mApp.getSharedPreferences(
                "fans_my_setttings", Context.MODE_PRIVATE);
        boolean b = sp.getBoolean("no_picture_module", false);
        return b;
    }

    public boolean getPicAutoMode() {
        FansLog.v("getNoPicMode ");
        SharedPreferences sp = mApp.getSharedPreferences(
                "fans_my_setttings", Context.MODE_PRIVATE);
        boolean b = sp.getBoolean("picture_auto_module", false);
        return b;
    }

    public void setNetSwitchTip(boolean tip) {
        FansLog.v("setNetSwitchTip " + tip);
        SharedPreferences preferences = mApp.getSharedPreferences(
                "fans_my_setttings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("net_switch_tip", tip);
        editor.commit();

    }

    public boolean getNetSwitchTip() {
        FansLog.v("getNetSwitchTip ");
        SharedPreferences sp = mApp.getSharedPreferences(
                "fans_my_setttings", Context.MODE_PRIVATE);
        boolean b = sp.getBoolean("net_switch_tip", false);
        return b;
    }

    /**
     * Overwrites both advertisement timestamps with an empty string and zero. The two init methods
     * call this right after rebuilding the plugin tables.
     */
    public void setAdvertisementUpdate() {
        FansLog.v("setAdvertisementUpdate ");
        SharedPreferences preferences = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("advertisement_update_time", "");
        editor.putLong("request_advertisement_time", 0);
        editor.commit();

    }

    /**
     * Downloads the file to plugins.xml in the disk cache directory through the application's
     * downloadFile, passing the handler along. Returns 0 when that call finishes without an
     * IOException and -1 otherwise. A failed mkdir is only logged, and the download is still
     * attempted.
     */
    public int startDownloadXmlFromServer(String xmlUrl, Handler handler) {
        FansLog.v("startDownloadXmlFromServer:xmlUrl " + xmlUrl);
        final int DOWNLOAD_SUCCESS = 0;
        final int DOWNLOAD_FAIL = -1;
        int status = DOWNLOAD_FAIL;
        File file = FilesUtil.getDiskCacheDir(mApp, "");
        if (file != null && !file.exists()) {
            if (!file.mkdir()) {
                FansLog.e("file.mkdir() false");
            }
        }
        File xmlfile = new File(file, "plugins.xml");
        FansLog.v("xmlfile path " + xmlfile.getAbsolutePath());
        FansLog.v("xmlUrl path " + xmlUrl);
        try {
            mApp.downloadFile(xmlUrl, xmlfile, handler);
            status = DOWNLOAD_SUCCESS;
        } catch (IOException e) {
            FansLog.e("Exception " + e);
        }
        return status;

    }

    /**
     * obtainMessage binds the message to this handler, so sendToTarget queues it on that handler's
     * looper.
     */
    public void sendMessage(Handler mHandler, int what, Object obj) {
        Message mes = mHandler.obtainMessage();
        mes.obj = obj;
        mes.what = what;
        mes.sendToTarget();
    }

    /**
     * Every outcome of the server check either keeps the false stored by getPluginsXml or calls
     * this method. Only result 0 from the second request stores true.
     */
    private void setSpPluginNeedDownload(Boolean is) {
        SharedPreferences sharedPrefs = mApp.getSharedPreferences(
                HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefs.edit();
        edit.putBoolean("need_download_plugin", is);
        edit.commit();
    }

}
