/*
 * Makes this activity hand out its own class loader, a wrapper, instead of the default one. When a
 * class is asked for, the wrapper tries the parent loader first and then each plugin loader in the
 * order they were added. The parent is the loader that loaded this activity class. Plugin loaders
 * must be added through addPluginClassLoader before any of their classes are needed. findClass
 * reaches each loader's protected findClass by reflection. Resources, native libraries and
 * packages are looked up only in the parent, so plugin loaders are never asked for them.
 */
package com.huawei.tep.framework.plugin;

import android.annotation.TargetApi;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.utils.ReflectUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * 插件容器活动类
 */
public class FragmentPluginContainerActivity extends PluginBaseActivity {
    /**
     * 类加载器包装对象
     */
    private PluginClassLoaderWrapper wrapper = new PluginClassLoaderWrapper(
            FragmentPluginContainerActivity.class.getClassLoader());

    /**
     * 获取插件类加载器
     *
     * @see android.content.Context#getClassLoader()
     * @see android.content.ContextWrapper#getClassLoader()
     */
    @Override
    public ClassLoader getClassLoader() {
        // 返回包装类对象
        return wrapper;
    }

    /**
     * 增加插件类加载器
     *
     * @param loader 插件类加载器
     */
    public void addPluginClassLoader(PluginClassLoader loader) {
        // Loaders are appended to the list. One added later is tried only after all the earlier
        // ones fail, and a loader added twice is simply tried twice.
        wrapper.addLoader(loader);
    }

    /**
     * 类加载器包装类，先由父类加载器加载，再依次尝试插件加载器
     */
    public static final class PluginClassLoaderWrapper extends ClassLoader {

        /**
         * 插件加载集合
         */
        private List<PluginClassLoader> pluginLoaders = new ArrayList<PluginClassLoader>();

        /**
         * @param parent 父类加载器
         */
        public PluginClassLoaderWrapper(ClassLoader parent) {
            // The parent is always asked first. A class that both the parent and a plugin define
            // therefore comes from the parent.
            super(parent);
        }

        /**
         * 增加插件类加载器
         *
         * @param loader 插件类加载器
         */
        public final void addLoader(PluginClassLoader loader) {
            pluginLoaders.add(loader);
        }

        /**
         * 加载
         *
         * @see java.lang.ClassLoader#loadClass(java.lang.String, boolean)
         */
        @TargetApi(14)
        @Override
        protected final Class<?> loadClass(String name, boolean resolve)
                throws ClassNotFoundException {
            // The resolve flag is not passed on. Each loader's own loadClass decides about linking
            // the class.
            Class<?> clazz = null;
            try {
                // If the parent is null, the wrapper goes straight to the plugin loaders.
                ClassLoader cl = getParent();
                if (cl != null) {
                    // 先由父类加载器去尝试加载
                    clazz = cl.loadClass(name);
                }

            } catch (ClassNotFoundException e) {
                // A parent failure is only logged, so the search can go on to the plugins.
                FansLog.v("loadClass ClassNotFoundException [1]");
            }
            if (clazz == null) {
                // 父类加载器找不到则找插件加载器
                // 插件加载器过多可能会导致该操作较耗时
                for (PluginClassLoader cl : pluginLoaders) {
                    // Null entries in the list are skipped.
                    if (cl != null) {
                        try {
                            clazz = cl.loadClass(name);
                        } catch (ClassNotFoundException e) {
                            FansLog.v("loadClass ClassNotFoundException [1]");
                        }
                        // The first plugin loader that returns a class ends the search. Later
                        // loaders are never asked.
                        if (clazz != null) {
                            break;
                        }
                    }
                }
                if (clazz == null) {
                    // This is reached only when the parent and every plugin loader have failed.
                    // The exception carries no class name.
                    throw new ClassNotFoundException();
                }
            }
            return clazz;
        }

        /**
         * 查找
         *
         * @see java.lang.ClassLoader#findClass(java.lang.String)
         */
        @Override
        protected final Class<?> findClass(String className)
                throws ClassNotFoundException {

            // The same order applies as in loadClass: the parent first, then the plugins. The
            // difference is that each loader's own findClass is called, without going through its
            // delegation chain.
            Class<?> clazz = findClassIn(className, getParent());

            if (clazz == null) {
                for (PluginClassLoader cl : pluginLoaders) {
                    if (cl != null) {
                        try {
                            clazz = findClassIn(className, cl);
                        } catch (ClassNotFoundException e) {
                            FansLog.v("loadClass ClassNotFoundException [1]");
                        }
                        if (clazz != null) {
                            break;
                        }
                    }
                }
                if (clazz == null) {
                    // 插件加载器和父类加载器都找不到时，交给父类实现
                    clazz = super.findClass(className);
                }
            }
            return clazz;
        }

        /**
         * 在指定的加载器内查找
         *
         * @param className 类名
         * @param loader    加载器
         * @return Class
         * @throws ClassNotFoundException
         */
        private static Class<?> findClassIn(String className, ClassLoader loader)
                throws ClassNotFoundException {
            // findClass is protected on ClassLoader, so it can only be called on another loader
            // through reflection. The method is looked up on ClassLoader itself, which means the
            // loader's own override is the one that runs.
            @SuppressWarnings({"unchecked", "rawtypes"})
            Class<?> c = (Class<?>) ReflectUtil.executeNonStaticMethod(
                    loader, ClassLoader.class.getName(), "findClass",
                    new Class[]{String.class}, new Object[]{className});
            return c;
        }

        /**
         * 查找资源
         *
         * @see java.lang.ClassLoader#findResource(java.lang.String)
         */
        @Override
        protected final URL findResource(String name) {
            // 由父类加载器查找
            URL urls = (URL) ReflectUtil.executeNonStaticMethod(
                    getParent(), ClassLoader.class.getName(), "findResource",
                    new Class[]{String.class}, new Object[]{name});
            // Only the parent is searched, so a resource packed inside a plugin cannot be found
            // through this method.
            return urls;
        }

        /**
         * 查找资源
         *
         * @see java.lang.ClassLoader#findResources(java.lang.String)
         */
        @Override
        protected final Enumeration<URL> findResources(String name) {
            // 由父类加载器查找
            @SuppressWarnings({"unchecked", "rawtypes"})
            Enumeration<URL> enumeration = (Enumeration<URL>) ReflectUtil
                    .executeNonStaticMethod(getParent(),
                            ClassLoader.class.getName(), "findResources",
                            new Class[]{String.class},
                            new Object[]{name});
            // As with findResource, the plugin loaders are not included in the results.
            return enumeration;
        }

        /**
         * 根据名字查找动态库文件
         *
         * @see java.lang.ClassLoader#findLibrary(java.lang.String)
         */
        @Override
        public final String findLibrary(String libName) {
            // 由父类加载器查找
            String libPath = (String) ReflectUtil.executeNonStaticMethod(
                    getParent(), ClassLoader.class.getName(), "findLibrary",
                    new Class[]{String.class}, new Object[]{libName});
            // Native libraries are resolved only through the parent, never from a plugin loader.
            return libPath;
        }

        /**
         * 通过父类加载器获取包
         *
         * @see java.lang.ClassLoader#getPackage(java.lang.String)
         */
        @Override
        protected final synchronized Package getPackage(String name) {
            // Packages are looked up only in the parent. A package that only a plugin defines is
            // not returned here.
            return (Package) ReflectUtil.executeNonStaticMethod(getParent(),
                    ClassLoader.class.getName(), "getPackage",
                    new Class[]{String.class}, new Object[]{name});
        }
    }
}
