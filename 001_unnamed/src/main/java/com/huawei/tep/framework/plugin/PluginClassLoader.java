/*
 * Creates and caches one DexClassLoader per plugin APK file, keyed by the file's MD5, and links it
 * to loaders for the libraries that APK depends on. getPluginClassLoader resolves each dependency
 * recursively through the same cache, so a library shared by several plugins gets one loader. It
 * then builds the plugin's loader with the Application's class loader as parent, which requires
 * PluginBaseApplication to be constructed. Class lookup asks the parent first, then the dependency
 * loaders depth-first, and finally the plugin's own dex.
 */
package com.huawei.tep.framework.plugin;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.model.DependInfo;
import com.huawei.tep.framework.plugin.model.IApk;
import com.huawei.tep.framework.plugin.model.LibraryInfo;
import com.huawei.tep.framework.plugin.model.Plugins;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class PluginClassLoader extends DexClassLoader {
	
	/**
	 * Keyed by apk.getFile().getMd5(), so IApk objects for the same file content share one loader;
	 * no code here removes entries.
	 */
	private static final HashMap<String, PluginClassLoader> loaderCache = new HashMap<String,PluginClassLoader>();
	IApk apk;
	/**
	 * Loaders for the libraries in the APK's depend list, in list order; null when that list is
	 * null or empty.
	 */
	PluginClassLoader depends[];
	
	private PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath,
			ClassLoader parent,IApk apk,PluginClassLoader depends[]) {
		super(dexPath, optimizedDirectory, librarySearchPath, parent);
		this.apk = apk;
		this.depends = depends;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	protected Class<?> loadClass(String classname, boolean resolve)
			throws ClassNotFoundException {
		// Lookup order is: already loaded by this loader, then the parent, then dependencies, then
		// this loader's own dex. The parent therefore wins for any class name it can load.
		Class<?> clazz = findLoadedClass(classname);
		if(clazz == null) {
			ClassLoader parent;
			try {
				parent = getParent();
				if(parent != null) {
					clazz = parent.loadClass(classname);
				}
			}catch(ClassNotFoundException e) {
				
				FansLog.v("loadClass ClassNotFoundException [1]");
			}
			
			
			if(clazz == null) {
				clazz = findClassInDepends(this,classname);
				if(clazz == null) {
					// Thrown without a message when neither the parent, a dependency nor this
					// loader's dex defines the class.
					throw new ClassNotFoundException();
				}
			}
				
		}
		
		return clazz;
	}
	
	// Searches the dependency loaders depth-first, then the given loader itself
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	private Class<?> findClassInDepends(PluginClassLoader loader,String classname) {
		Class<?> clazz = null;
		if(loader.depends != null) {
			for(PluginClassLoader depend : loader.depends) {
				clazz = findClassInDepends(depend, classname);
				if(clazz != null) {
					break;
				}
			}
		}
		if(clazz == null) {
			try {
				// findClass rather than loadClass, so each loader searches only its own dex here
				// and its parent is not asked again.
				clazz = loader.findClass(classname);
			}catch(ClassNotFoundException e) {
				
				FansLog.v("loadClass ClassNotFoundException [2]");
			}
		}
		return clazz;
	}
	
	public static PluginClassLoader getPluginClassLoader(Context context,Plugins plugins,IApk apk){
		PluginClassLoader loader = loaderCache.get(apk.getFile().getMd5());
		if(loader == null) {
			PluginClassLoader depends[] = null;
			List<DependInfo> dependList = apk.getDependList();
			if(dependList != null && !dependList.isEmpty()) {
				FansLog.v("dependList size "+dependList.size());
				depends = new PluginClassLoader[dependList.size()];
				for(int i=0;i<depends.length;i++) {
					DependInfo depend = dependList.get(i);
					FansLog.v("depend.getId()"+depend.getId());
					LibraryInfo library = plugins.getLibrary(depend.getId());
					if(library != null){
						FansLog.v("getLibrary "+library.getName());
					}else{
						FansLog.v("library is null");
					}
					// A dependency id that plugins doesn't know aborts creation with
					// IllegalArgumentException before anything is cached for this APK.
					if(library == null) {
						throw new IllegalArgumentException("Can't find library ["+depend.getId()+"]");
					}
					// The recursion builds each library's loader before its dependents' loaders
					// and reuses any loader already in the cache.
					depends[i] = getPluginClassLoader(context,plugins, library);
				}
			}
			FansLog.v("getPluginClassLoader "+apk.getName());
			File apkFile = PluginUtils.getApkFile(PluginBaseApplication.getInstance(), apk);
			if(!apkFile.isFile()) {
				throw new IllegalArgumentException(apkFile.getAbsolutePath()+" not exists");
			}
			String apkPath = apkFile.getAbsolutePath();
			// The app's data directory serves as the output directory for optimized dex.
			String apkDir = context.getApplicationInfo().dataDir;
			// Native library search path of two entries joined by ':': the host package's
			// /data/data/<package>/lib/ directory and the lib/ subdirectory of the plugin's own
			// directory.
			String apkLib = File.separator+"data"+File.separator+"data"+File.separator+context.getPackageName()+File.separator+"lib"+File.separator+":"+PluginUtils.getApkDir(context,apk)+File.separator+"lib"+File.separator;
			FansLog.v("apkPath "+apkPath);
			FansLog.v("apkLib "+apkLib);
			// The parent is the Application's class loader; getInstance throws if no
			// PluginBaseApplication has been constructed yet.
			loader = new PluginClassLoader(apkPath,apkDir ,apkLib,PluginBaseApplication.getInstance().getClassLoader(),apk,depends);
			loaderCache.put(apk.getFile().getMd5(), loader);
		}
		return loader;
	}
	
	
	
	
	/**
	 * Builds a loader the same way getPluginClassLoader does, but with dependencies supplied by
	 * the caller and without reading or writing loaderCache.
	 */
	private static PluginClassLoader createClassLoader(Context context,IApk apk,PluginClassLoader depends[]) {
		FansLog.v("getPluginClassLoader "+apk.getName());
		File apkFile = PluginUtils.getApkFile(PluginBaseApplication.getInstance(), apk);
		if(!apkFile.isFile()) {
			throw new IllegalArgumentException(apkFile.getAbsolutePath()+" not exists");
		}
		String apkPath = apkFile.getAbsolutePath();
		String apkDir = context.getApplicationInfo().dataDir;
		String apkLib = File.separator+"data"+File.separator+"data"+File.separator+context.getPackageName()+File.separator+"lib"+File.separator+":"+PluginUtils.getApkDir(context,apk)+File.separator+"lib"+File.separator;
		FansLog.v("apkPath "+apkPath);
		FansLog.v("apkLib "+apkLib);
		PluginClassLoader loader = new PluginClassLoader(apkPath,apkDir ,apkLib,PluginBaseApplication.getInstance().getClassLoader(),apk,depends);
		return loader;
	}

	public IApk getApk() {
		return apk;
	}

	public PluginClassLoader[] getDepends() {
		return depends;
	}
	
	
}
