/*
 * Builds and caches per-library Context objects whose resources, theme and class loader come from
 * a library registered in the host's plugin list. Each public method is static synchronized and
 * reads through getCachedContext, which discards an entry whose locale or font scale no longer
 * matches the application's, so a context is rebuilt after such a configuration change.
 * getInnerResources and getInnerContext build only on a cache miss, while getCurrentInnerContext
 * always rebuilds. An unknown library, or one whose resources or wrapper cannot be built, yields
 * null and nothing is cached.
 */
package com.huawei.tep.framework.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.tep.framework.plugin.model.LibraryInfo;

import java.util.HashMap;

public class PluginLibraryContextHelper {
    /**
     * Keyed by library name; the private helpers also lock on this map's own monitor.
     */
    private static final HashMap<String, Context> contextCache = new HashMap<>();

    public static synchronized Resources getInnerResources(Context context, String libName) {
        if(context == null || TextUtils.isEmpty(libName)) {
            return null;
        }
        Resources res = null;
        Context libContext = getCachedContext(libName);
        if(libContext == null) {
            cacheInnerContext(context, libName);
            libContext = getCachedContext(libName);
        }
        if(libContext != null){
            res = libContext.getResources();
        }
        return res;
    }

    public static synchronized Context getInnerContext(Context context, String libName) {
        if(context == null || TextUtils.isEmpty(libName)) {
            return null;
        }
        Context libContext = getCachedContext(libName);
        if(libContext == null) {
            cacheInnerContext(context, libName);
            libContext = getCachedContext(libName);
        }
        return libContext;
    }

    /**
     * Rebuilds unconditionally, replacing any cached entry, then reads it back through the same
     * staleness check as the other getters.
     */
    public static synchronized Context getCurrentInnerContext(Context context, String libName){
        if(context == null || TextUtils.isEmpty(libName)) {
            return null;
        }
        Context libContext;
        cacheInnerContext(context, libName);
        libContext = getCachedContext(libName);
        return libContext;
    }

    /**
     * Wraps the caller's context with the library resources, a theme and the library's plugin
     * class loader, then overwrites any existing cache entry. It returns early without caching
     * when the library, its resources or the wrapper is missing.
     */
    private static void cacheInnerContext(Context context, String libName) {
        PluginHostApplication host = (PluginHostApplication) PluginHostApplication.getInstance();
        LibraryInfo libraryInfo = host.getPlugins().getLibrary(libName);
        if(libraryInfo == null) return ;
        Resources res = getLibraryResources(libraryInfo);
        if(res == null) return ;
        PluginContextWrapper libContext = PluginContextWrapper.constructContextWrapper(context, res);
        if(libContext == null) return ;
        int style;
        // A theme of this name in the library's resources is preferred; getIdentifier returns 0
        // when it is absent, and then the device default light theme is used.
        style = res.getIdentifier("androidhwext:style/Theme.Emui", null, null);
        if (style != 0) {
            libContext.setTheme(style);
        }else {
            libContext.setTheme(android.R.style.Theme_DeviceDefault_Light);
        }
        PluginClassLoader cl = PluginClassLoader.getPluginClassLoader(context, host.getPlugins(), libraryInfo);
        libContext.setClassLoader(cl);
        if(libContext != null && libName != null) {
            synchronized (contextCache) {
                contextCache.put(libName, libContext);
            }
        }

    }

    private static Resources getLibraryResources(LibraryInfo info) {
        PluginHostApplication host = (PluginHostApplication) PluginHostApplication.getInstance();
        return PluginResources.getPluginResources(host.getPlugins(), info).getResources();
    }

    private static Context getCachedContext(String libName) {
        Context c = null;
        synchronized (contextCache) {
            c = contextCache.get(libName);
        }
        if(c!= null) {
            Resources current = PluginBaseApplication.getInstance().getResources();
            // Example: a context cached under one locale is removed and null returned after the
            // application's locale changes, so the public getters build a new one.
            Configuration config = c.getResources().getConfiguration();
            // drop the cached context once locale or font scale has changed
            if (!config.locale.equals(current.getConfiguration().locale) || config.fontScale != current.getConfiguration().fontScale) {
                c = null;
                synchronized (contextCache) {
                    contextCache.remove(libName);
                }
            }
        }
        return c;
    }

    private static void putCachedContext(Context context, String libName) {
        if(context == null || libName == null) return;
        synchronized (contextCache) {
            contextCache.put(libName, context);
        }
    }
}
