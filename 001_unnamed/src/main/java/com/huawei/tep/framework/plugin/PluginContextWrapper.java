/*
 * Wraps a host context so that plugin code sees the plugin's Resources, AssetManager and
 * ClassLoader instead of the host's, and runs an Intent-mapping step before starting activities.
 * The static builders create a fresh framework ContextImpl by reflection and swap its private
 * resources field for the plugin resources. They then wrap it in this class and point the impl's
 * outer context back at the wrapper, so calls made through either object see the same resources.
 * The three-argument builder calls the two-argument one and then sets the class loader. A
 * reflection failure yields null, and a static flag remembers when the preferred creation path
 * failed so that later builds go straight to the fallback.
 */
package com.huawei.tep.framework.plugin;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.huawei.fans.fanscommon.FansLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class PluginContextWrapper extends ContextWrapper {
    /**
     * When null, resource and asset lookups fall through to the base context.
     */
    private Resources pluginResources;
    /**
     * Null means getClassLoader returns the base context's loader; set either in the constructor
     * or later through setClassLoader.
     */
    private ClassLoader pluginClassLoader;
    /**
     * Shared by every instance in the process; set to false the first time the createAppContext
     * path throws, after which every later build skips straight to the copy-constructor fallback.
     */
    private static boolean reflectionSupported = true;

    public PluginContextWrapper(Context base, Resources resources) {
        super(base);
        pluginResources = resources;
    }

    public PluginContextWrapper(Context base, Resources resources, ClassLoader classLoader) {
        super(base);
        pluginResources = resources;
        pluginClassLoader = classLoader;
    }

    @Override
    public AssetManager getAssets() {
        // Assets are taken from the plugin Resources, so asset and resource lookups come from the
        // same source.
        return pluginResources == null ? super.getAssets() : pluginResources.getAssets();
    }

    @Override
    public Resources getResources() {
        return pluginResources == null ? super.getResources() : pluginResources;
    }

    @Override
    public ClassLoader getClassLoader() {
        FansLog.v("getClassLoader mClassLoader " + pluginClassLoader);
        return pluginClassLoader != null ? pluginClassLoader : super.getClassLoader();
    }
    
    /**
     * Replaces the loader after construction; passing null makes getClassLoader fall back to the
     * base context's loader again.
     */
    public void setClassLoader(ClassLoader classLoader) {
        FansLog.v("setClassLoader classLoader " + classLoader);
        pluginClassLoader = classLoader;
    }

	/**
     * 若当前Application为PluginBaseApplication，则由其转换Intent，否则直接返回原Intent
     * param intent 转换前的Intent
     * return 转换后的Intent
     */
    public Intent mapIntent(Intent intent) {
        // The cast assumes the application context is an Application; a PluginBaseApplication
        // rewrites the Intent, and any other application leaves it unchanged.
        Application app = (Application)getApplicationContext();
        if (app instanceof PluginBaseApplication) {
            return ((PluginBaseApplication)app).mapIntent(intent);
        }
        return intent;
    }
    
    /**
     * 先转换Intent，仅在能解析到对应Activity时才启动
     */
    @Override
    public void startActivity(Intent intent) {
        intent = mapIntent(intent);
        // setFlags replaces whatever flags the caller set with only NEW_TASK, which a start from
        // this non-Activity context needs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Resolution is checked against the mapped Intent, so a mapping that matches no activity
        // is logged and dropped instead of making the start throw ActivityNotFoundException.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        if (list != null && !list.isEmpty()) {
            super.startActivity(intent);
        } else {
            FansLog.e("startActivity fail for no activity ResolveInfo  founded");
        }
    }

    /**
     * Returns null if any argument is null or the reflective build fails. The wrapper is built on
     * the application context of baseContext, not on baseContext itself, and the result is always
     * a PluginContextWrapper when it is not null.
     */
    public static Context constructContextWrapper(Context baseContext, Resources pluginResources, ClassLoader classLoader) {
        if (baseContext == null || pluginResources == null || classLoader == null) {
            return null;
        }
        PluginContextWrapper wrappedContext = constructContextWrapper(baseContext.getApplicationContext(), pluginResources);
        if (wrappedContext != null && classLoader != null) {
            wrappedContext.setClassLoader(classLoader);
        }
        return wrappedContext;
    }
    
    private void applyClassLoader(ClassLoader classLoader) {
        if (null != classLoader) {
            setClassLoader(classLoader);
        }
    }
    
    /**
     * Steps, in order: unwrap baseContext to its ContextImpl, create a new app-level ContextImpl
     * from its main thread and package info (or copy the impl if that is unavailable), overwrite
     * its mResources with the plugin resources, wrap it, and set the wrapper as its outer context.
     */
    public static PluginContextWrapper constructContextWrapper(Context baseContext, Resources pluginResources) {
        PluginContextWrapper internalWrappedContext = null;
        Object packageInfoObj = null;
        Object mainThreadObj = null;
        Object contextWrapperObj = null;
        Object appContextObj = null;
        Class<?> ContextImplClass = null;
        try {
            // Resolving mResources first means that, if the field is missing, the outer catch
            // aborts the build before any context is created.
            ContextImplClass = Class.forName("android.app.ContextImpl");
            Field resourcesField = ContextImplClass.getDeclaredField("mResources");
            resourcesField.setAccessible(true);
            Method method = ContextImplClass.getDeclaredMethod("getImpl", Context.class);
            method.setAccessible(true);
            // Unwraps baseContext to the ContextImpl it is built on, which supplies the main
            // thread and package info read below.
            contextWrapperObj = method.invoke(ContextImplClass, baseContext);

            if (reflectionSupported) {
                try {
                    Class<?> ActivityThreadClass  = Class.forName("android.app.ActivityThread");
                    Class<?> LoadedApkClass = Class.forName("android.app.LoadedApk");
                    Method createAppContextMethod = ContextImplClass.getDeclaredMethod("createAppContext", ActivityThreadClass, LoadedApkClass);
                    Field mPackageInfo = ContextImplClass.getDeclaredField("mPackageInfo");
                    Field mMainThread = ContextImplClass.getDeclaredField("mMainThread");
                    mPackageInfo.setAccessible(true);
                    mMainThread.setAccessible(true);
                    createAppContextMethod.setAccessible(true);
                    mainThreadObj = mMainThread.get(contextWrapperObj);
                    packageInfoObj = mPackageInfo.get(contextWrapperObj);
                    // createAppContext yields a separate ContextImpl for the same app, so the
                    // resources overwrite below leaves the original context untouched.
                    appContextObj = createAppContextMethod.invoke(ContextImplClass, mainThreadObj, packageInfoObj);
                } catch (ClassNotFoundException e) {
                    // Any failure in this block disables this path for the rest of the process;
                    // appContextObj stays null and the copy constructor below is tried instead.
                    reflectionSupported = false;
                    FansLog.e("constructContextWrapper ClassNotFoundException ActivityThread or LoadedApk");
                } catch (NoSuchMethodException e) {
                    reflectionSupported = false;
                    FansLog.e("constructContextWrapper NoSuchMethodException createAppContext");
                } catch (NoSuchFieldException e) {
                    reflectionSupported = false;
                    FansLog.e("constructContextWrapper NoSuchFieldException mPackageInfo or mMainThread");
                } catch (IllegalAccessException e) {
                    reflectionSupported = false;
                    FansLog.e("constructContextWrapper IllegalAccessException mPackageInfo or mMainThread or createAppContext");
                } catch (IllegalArgumentException e) {
                    reflectionSupported = false;
                    FansLog.e("constructContextWrapper IllegalArgumentException mPackageInfo or mMainThread or createAppContext");
                } catch (InvocationTargetException e) {
                    reflectionSupported = false;
                    FansLog.e("constructContextWrapper InvocationTargetException createAppContext");
                }
            }
            // Reached when the preferred path is disabled or has just failed. It copies the
            // existing impl through its ContextImpl(ContextImpl) constructor; a failure here is
            // only logged and leaves appContextObj null, so the method returns null.
            if (appContextObj == null) {
                try {
                    Class<?>[] classes = { ContextImplClass };
                    Object[] args = { contextWrapperObj };
                    Constructor<?> implConstructor = ContextImplClass.getDeclaredConstructor(classes);
                    implConstructor.setAccessible(true);
                    appContextObj = implConstructor.newInstance(args);
                } catch (NoSuchMethodException e) {
                    FansLog.e("constructContextWrapper NoSuchMethodException getConstructor");
                } catch (InstantiationException e) {
                    FansLog.e("constructContextWrapper InstantiationException newInstance");
                } catch (IllegalAccessException e) {
                    FansLog.e("constructContextWrapper IllegalAccessException newInstance");
                } catch (IllegalArgumentException e) {
                    FansLog.e("constructContextWrapper IllegalArgumentException newInstance");
                } catch (InvocationTargetException e) {
                    FansLog.e("constructContextWrapper InvocationTargetException newInstance");
                }
            }
            if (appContextObj != null) {
                // Writing the private field directly makes the impl itself, not only the wrapper,
                // serve the plugin resources.
                resourcesField.set(appContextObj, pluginResources);
                internalWrappedContext = new PluginContextWrapper((Context) appContextObj, pluginResources);

                Class<?>[] outcs = { Context.class };
                Method setOuterContextMethod = ContextImplClass.getDeclaredMethod("setOuterContext", outcs);
                setOuterContextMethod.setAccessible(true);
                // Points the impl's outer context at the wrapper, so code that asks the impl for
                // its outer context receives the plugin's view of resources and class loader.
                setOuterContextMethod.invoke(appContextObj, internalWrappedContext);
                return internalWrappedContext;
            }
        } catch (IllegalArgumentException e) {
            FansLog.e("constructContextWrapper outer IllegalArgumentException");
        } catch (IllegalAccessException e) {
            FansLog.e("constructContextWrapper outer IllegalAccessException");
        } catch (NoSuchMethodException e) {
            FansLog.e("constructContextWrapper outer NoSuchMethodException");
        } catch (SecurityException e) {
            FansLog.e("constructContextWrapper outer SecurityException");
        } catch (InvocationTargetException e) {
            FansLog.e("constructContextWrapper outer InvocationTargetException");
        } catch (ClassNotFoundException e) {
            FansLog.e("constructContextWrapper outer ClassNotFoundException");
        } catch (NoSuchFieldException e) {
            FansLog.e("constructContextWrapper outer NoSuchFieldException");
        }

        // Reached after a caught reflection failure, or when neither creation path produced a
        // context.
        return null;
    }

}
