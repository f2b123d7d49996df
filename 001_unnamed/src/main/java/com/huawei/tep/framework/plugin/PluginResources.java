/*
 * Builds and caches a Resources and AssetManager pair for each plugin APK, keyed by the MD5 string
 * of the APK file. One entry point resolves an APK's dependency libraries through the Plugins
 * registry, and the other uses the APK and dependency loaders stored on a PluginClassLoader. Both
 * resolve dependencies recursively first, so each dependency gets its own cache entry, and then
 * call createFromApk. createFromApk loads the APK into a new AssetManager, reads the package name
 * from its manifest, and builds Resources with the host application's display metrics and
 * configuration. A cached entry is dropped and rebuilt once the host's locale or font scale no
 * longer matches it.
 */
package com.huawei.tep.framework.plugin;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.DisplayMetrics;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.model.DependInfo;
import com.huawei.tep.framework.plugin.model.IApk;
import com.huawei.tep.framework.plugin.model.LibraryInfo;
import com.huawei.tep.framework.plugin.model.Plugins;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class PluginResources {

    /**
     * Built over the assets field, with the host's display metrics and configuration as they were
     * when this entry was created.
     */
    private Resources resources;
    private String packageName;
    private AssetManager assets;
    /**
     * Keys are the APK file MD5 strings, and every read, write and clear of this map synchronizes
     * on the map itself.
     */
    private static final HashMap<String, PluginResources> resourceCache = new HashMap<String, PluginResources>();

    private PluginResources(String packageName, Resources resources, AssetManager assets) {
        this.packageName = packageName;
        this.resources = resources;
        this.assets = assets;
    }

    public Resources getResources() {
        return resources;
    }

    public String getPackageName() {
        return packageName;
    }

    public AssetManager getAssets() {
        return assets;
    }

    /**
     * A null or empty dependency list leaves prs null. A dependency id that the registry cannot
     * resolve throws IllegalArgumentException before anything is cached for this APK.
     */
    public static PluginResources getPluginResources(Plugins plugins, IApk apk) {
        PluginResources pr = getCachedResources(apk.getFile().getMd5());
        if (pr == null) {
            PluginResources[] prs = null;
            List<DependInfo> dependInfos = apk.getDependList();
            if (dependInfos != null && dependInfos.size() != 0) {
                prs = new PluginResources[dependInfos.size()];
                for (int i = 0; i < prs.length; i++) {
                    DependInfo dependInfo = dependInfos.get(i);
                    LibraryInfo library = plugins.getLibrary(dependInfo.getId());
                    if (library == null) {
                        throw new IllegalArgumentException("Can't find library ["
                                + dependInfo.getId() + "]");
                    }

                    // The recursive call caches each library's resources under that library's own
                    // MD5 string.
                    prs[i] = getPluginResources(plugins, library);
                }
            }

            pr = createFromApk(apk, prs);
            synchronized (resourceCache) {
                // The cache lookup and this put use separate locks, so two threads that miss
                // together can each build an entry, and the later put replaces the earlier one.
                resourceCache.put(apk.getFile().getMd5(), pr);
            }
        }
        return pr;
    }

    /**
     * Only classes whose defining loader is a PluginClassLoader are accepted. Any other class
     * makes this throw IllegalArgumentException.
     */
    public static PluginResources getPluginResources(Class<?> clazz) {
        if (clazz.getClassLoader() instanceof PluginClassLoader) {
            return createFromLoader((PluginClassLoader) clazz.getClassLoader());
        }
        throw new IllegalArgumentException(clazz + " is not loaded from dynamic loader");
    }

    private static PluginResources createFromLoader(PluginClassLoader loader) {
        IApk apk = loader.apk;
        PluginResources pr = getCachedResources(apk.getFile().getMd5());
        if (pr == null) {
            PluginResources[] prs = null;

            // A null depends array leaves prs null, which matches the no-dependency case in the
            // registry-based path.
            if (loader.depends != null) {
                prs = new PluginResources[loader.depends.length];
                for (int i = 0; i < prs.length; i++) {
                    prs[i] = createFromLoader(loader.depends[i]);
                }
            }
            pr = createFromApk(apk, prs);
            synchronized (resourceCache) {
                resourceCache.put(apk.getFile().getMd5(), pr);
            }
        }
        return pr;
    }

    private static PluginResources createFromApk(IApk apk, PluginResources[] depends) {
        // The APK path must be an existing regular file. A missing path or a directory fails here,
        // before any reflection is done.
        File path = PluginUtils.getApkFile(PluginBaseApplication.getInstance(), apk);
        if (!path.isFile()) {
            throw new IllegalArgumentException(path.getAbsolutePath() + " not exists");
        }
        try {
            AssetManager assets = AssetManager.class.newInstance();
            // addAssetPath is not part of the public SDK, so it is looked up and invoked
            // reflectively on a new AssetManager.
            Method method = assets.getClass().getMethod("addAssetPath", String.class);
            method.invoke(assets, path.getAbsolutePath());

            String pkg = null;
            // Walks the binary manifest's tokens and stops at the first manifest start tag, taking
            // its package attribute.
            XmlResourceParser xml = assets.openXmlResourceParser("AndroidManifest.xml");
            if (xml != null) {
                int event = xml.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    if (XmlPullParser.START_TAG == event) {
                        if ("manifest".equals(xml.getName())) {
                            pkg = xml.getAttributeValue(null, "package");
                            break;
                        }
                    }
                    event = xml.nextToken();
                }
                xml.close();
            }

            // A manifest with no package attribute, or a parser that returned null, leaves pkg
            // null and fails the whole load.
            if (pkg == null) {
                throw new IllegalArgumentException("package not found in AndroidManifest.xml ["
                        + apk + "]");
            }

            Resources rs = PluginBaseApplication.getInstance().getResources();
            // Passing the host's runtime Resources class lets constructResources build the same
            // subclass the host uses.
            Resources r = PluginResources.constructResources(rs.getClass(), assets, rs.getDisplayMetrics(),
                    rs.getConfiguration());

            return new PluginResources(pkg, r, assets);
        } catch (Exception e) {
            // IllegalArgumentException is rethrown as it is. Reflection and parser exceptions are
            // wrapped, so callers only ever see IllegalArgumentException.
            if (e instanceof IllegalArgumentException) {
                throw (IllegalArgumentException) e;
            }
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * For example, an entry built while the host locale was en_US, looked up after the host
     * switched to fr_FR, is removed and null is returned, so the caller rebuilds it with the new
     * configuration. A changed fontScale, such as 1.0 to 1.15, has the same effect.
     */
    private static PluginResources getCachedResources(String md5) {
        PluginResources pr;
        synchronized (resourceCache) {
            pr = resourceCache.get(md5);
        }
        // detect language/font changes
        if (pr != null) {
            Resources rs = PluginBaseApplication.getInstance().getResources();
            Resources custom = pr.getResources();
            Configuration config = custom.getConfiguration();
            if (!config.locale.equals(rs.getConfiguration().locale)
                    || config.fontScale != rs.getConfiguration().fontScale) {
                synchronized (resourceCache) {
                    resourceCache.remove(md5);
                }
                return null;
            }
        }
        return pr;
    }

    /**
     * Forces every later lookup to rebuild resources from the APK files.
     */
    public static void clearCachedResources() {
        synchronized (resourceCache) {
            resourceCache.clear();
        }
    }

    /** ROM-patched class support following Huawei devices. */
    private static Resources constructResources(Class<?> clazz, AssetManager asset,
            DisplayMetrics dm, Configuration conf) {
        FansLog.v("constructResources begin");
        // The only caller passes rs.getClass(), which is never null, so this class-name fallback
        // chain runs only for a null argument. It tries three names in order and leaves clazz null
        // if none of them loads.
        if (clazz == null) {
            try {
                clazz = Class.forName("com.huawei.android.content.res.ResourcesEx");// EMUI30
            } catch (ClassNotFoundException e) {
                FansLog.e("constructResources can't find class EMUI3.0 ResourcesEx.");
                try {
                    clazz = Class.forName("android.content.res.HwResources");// EMUI40
                } catch (ClassNotFoundException e1) {
                    FansLog.e("constructResources can't find class EMUI4.0 ResourcesEx.");
                    try {
                        clazz = Class.forName("android.content.res.ResourcesEx");// EMUI20
                    } catch (ClassNotFoundException e2) {
                        FansLog.e("constructResources can't find class EMUI2.0 ResourcesEx.");
                        clazz = null;
                    }
                }
            }
        }
        FansLog.v("constructResources Res construct class:" + clazz);
        Resources resources = null;
        // A plain Resources class skips reflection. A subclass without the three-argument public
        // constructor, or one whose constructor fails, only logs an error here.
        if (clazz != null && !clazz.getName().equals(Resources.class.getName())) {
            try {
                Constructor<?> c = clazz.getConstructor(AssetManager.class, DisplayMetrics.class, Configuration.class);
                resources = (Resources) c.newInstance(asset, dm, conf);
            } catch (NoSuchMethodException e) {
                FansLog.e("constructResources can't find this constructor.");
            } catch (InstantiationException e) {
                FansLog.e("constructResources can't instance ResourcesEx.");
            } catch (IllegalAccessException e) {
                FansLog.e("constructResources can't instance ResourcesEx.");
            } catch (IllegalArgumentException e) {
                FansLog.e("constructResources can't instance ResourcesEx.");
            } catch (InvocationTargetException e) {
                FansLog.e("constructResources can't instance ResourcesEx.");
            }
        }

        // This is the final fallback whenever the reflective path produced nothing, so the method
        // never returns null.
        if (resources == null) {
            FansLog.e("constructResources normal");
            resources = new Resources(asset, dm, conf);
        }
        return resources;
    }
}
