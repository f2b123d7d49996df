/*
 * Manages plugin APKs for a host app. It reads a plugin catalogue (plugins.xml) from the app's
 * private "plugin" directory with Simple XML, marks which plugins have an APK on disk, and loads
 * each one's fragments.xml from its assets. Installing downloads or reuses each APK and its
 * library dependencies, checks the MD5 against the catalogue, checks the signing key against the
 * host key, and copies native libraries. Install state is kept separately, as boolean flags in the
 * "plugin" SharedPreferences. updatePlugins downloads a new catalogue, re-downloads installed
 * entries whose version changed, then renames the download over the local file.
 */
package com.huawei.tep.framework.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.SecurityCheckUtil;
import com.huawei.tep.framework.plugin.model.DependInfo;
import com.huawei.tep.framework.plugin.model.FileInfo;
import com.huawei.tep.framework.plugin.model.FragmentInfo;
import com.huawei.tep.framework.plugin.model.Fragments;
import com.huawei.tep.framework.plugin.model.IApk;
import com.huawei.tep.framework.plugin.model.LibraryInfo;
import com.huawei.tep.framework.plugin.model.PluginInfo;
import com.huawei.tep.framework.plugin.model.Plugins;
import com.huawei.tep.framework.plugin.utils.FileUtil;
import com.huawei.tep.framework.plugin.utils.MD5;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.security.auth.x500.X500Principal;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * 目标应用工具类
 */
public final class PluginUtils {

	/**
	 * Resource type names that match inner classes of a generated R class; reflectId appends
	 * toString() after "R$", so RES_TYPE_LAYOUT gives "R$layout".
	 */
	public static enum Four {
		RES_TYPE_ID("id"),
		RES_TYPE_LAYOUT("layout"),
		RES_TYPE_STRING("string"),
		RES_TYPE_DRAWABLE("drawable"),
		RES_TYPE_XML("xml"),
		RES_COLOR_XML("color");

		private String resourceName;

		private Four(String resourceName) {
			this.resourceName = resourceName;
		}

		@Override
		public final String toString() {
			return this.resourceName;
		}
	}

	private static String cachedPackageName = null;

	/**
	 * Returns the host package name, read once and then served from cachedPackageName;
	 * getPluginIntent uses it as the URI scheme.
	 */
	static String getScheme() {
		if (cachedPackageName == null) {
			cachedPackageName = PluginBaseApplication.getInstance().getPackageName();

			FansLog.v("Scheme: " + cachedPackageName);
		}

		return cachedPackageName;
	}

	/**
	 * 获取目标应用对应的Intent，scheme为应用包名，对应manifest中的配置:
	 * <activity android:name="com.huawei.plugin.PluginViewActivity"
	 *     android:theme="@null">
	 *     <intent-filter>
	 *         <action android:name="android.intent.action.VIEW" />
	 *         <data android:scheme="xxx.xxx.fanapplication" />
	 *     </intent-filter>
	 * </activity>
	 * 填在上面xxx.xxx.fanapplication位置
	 */
	public static Intent getPluginIntent(String pluginId) {
		String scheme = getScheme();
		Uri uri = Uri.parse(scheme + "://" + pluginId);

		return new Intent("android.intent.action.VIEW", uri);
	}

	private static File getPluginDir(Context context) {
		// Mode 0 is Context.MODE_PRIVATE; the mkdirs fallback only logs on failure, so the
		// returned directory may not exist.
		File pluginDir = context.getDir("plugin", 0);
		if (!pluginDir.exists()) {
			boolean result = pluginDir.mkdirs();
			if (!result)
				FansLog.e("mkdirs for plugin failed.");
		}

		return pluginDir;
	}

	/**
	 * Returns the per-plugin directory <pluginDir>/<id>, or null if sanitzeFileName throws
	 * IOException; a failed mkdirs is not reported.
	 */
	public static File getApkDir(Context context, IApk apkFile) {
		File apkDir = null;
		try {
			// The id comes from the catalogue, so it goes through
			// SecurityCheckUtil.sanitzeFileName, with the plugin directory as base, before
			// becoming a path.
			String path = SecurityCheckUtil.sanitzeFileName(apkFile.getId(),
					getPluginDir(context).getAbsolutePath());
			apkDir = new File(path);
			if (!apkDir.exists() && apkDir.mkdirs())
				FansLog.v("getApkDir mkdirs sucess!");
		} catch (IOException localIOException) {
			FansLog.e("IOException getApkDir");
		}

		return apkDir;
	}

	public static File getApkFile(Context context, IApk apkFile) {
		// The APK lives at <pluginDir>/<id>/<id>.apk, the same path that readFragmentsFromApk
		// builds by hand.
		String fileName = apkFile.getId() + ".apk";
		File apkFile2 = null;
		File dir = getApkDir(context, apkFile);

		try {
			String path = SecurityCheckUtil.sanitzeFileName(fileName,
					dir.getAbsolutePath());
			apkFile2 = new File(path);
		} catch (IOException localIOException) {
			FansLog.e("getApkFile IOException");
		}

		return apkFile2;
	}

	private static File getPluginXmlFile(Context context) {
		// The catalogue path; updatePlugins downloads to a ".download" sibling and renames it over
		// this file.
		File xmlFile = new File(getPluginDir(context), "plugins.xml");
		FansLog.v("getPluginXmlFile " + xmlFile.getAbsolutePath());

		return xmlFile;
	}

	public static Plugins readPlugins(Context context) {
		Plugins plugins = parsePlugins(context, getPluginXmlFile(context), true);

		return plugins;
	}

	/**
	 * Never returns null: a missing file and any exception both give an empty Plugins, so callers
	 * can tell a missing catalogue from a broken one only through the log.
	 */
	private static Plugins parsePlugins(Context context, File xmlFile,
			boolean isHost) {
		FansLog.v("readPlugins");
		Plugins plugins = null;

		try {
			if (!xmlFile.exists()) {
				FansLog.w(xmlFile.getName() + " not exist.");
				plugins = new Plugins();
				return plugins;
			}

			FileInputStream in = null;
			try {
				Serializer serializer = new Persister();
				in = new FileInputStream(xmlFile);
				plugins = serializer.read(Plugins.class, in);
			} finally {
				// Closes the stream before validation, and also when the read throws.
				FileUtil.closeStream(in);
			}

			if (plugins != null) {
				// validate runs before fragment scanning; an exception from either reaches the
				// catch below and replaces every parsed entry with an empty Plugins.
				plugins.validate();

				if (isHost) {
					readFragmentsFromApk(context, plugins);
				}
			}
		} catch (Exception e) {
			FansLog.e("Can't get plugin-list", e);
			plugins = new Plugins();
		}

		return plugins;
	}

	/**
	 * With readFragments false, only the XML is parsed and validated; installed flags and
	 * fragments stay as parsed.
	 */
	public static Plugins readPlugins(Context context, boolean readFragments) {
		Plugins plugins = parsePlugins(context, getPluginXmlFile(context),
				readFragments);

		return plugins;
	}

	/**
	 * The installed flag set here depends only on whether the APK file exists, not on the
	 * SharedPreferences flag that isPluginInstalled reads. The two can differ: after
	 * unInstallPlugin the APK remains, so this method still sets 1.
	 */
	public static void readFragmentsFromApk(Context context, Plugins plugins)
			throws Exception {
		FansLog.v("readFragmentsFromApk plugins.size "
				+ plugins.getPluginList().size());
		for (PluginInfo pluginInfo : plugins.getPluginList()) {

			// The same path as getApkFile, but built without the sanitizer.
			String str = context.getDir("plugin", 0)
					.getAbsolutePath()
					+ File.separator
					+ pluginInfo.getId()
					+ File.separator + pluginInfo.getId() + ".apk";
			FansLog.v("readFragmentsFromApk plugin file path " + str);
			File pfile = new File(str);

			if (pfile.exists()) {
				FansLog.v("readFragmentsFromApk setInstalled(1)");
				pluginInfo.setInstalled(1);
			} else {
				FansLog.v("readFragmentsFromApk setInstalled(0)");
				pluginInfo.setInstalled(0);
			}
			FansLog.v("readFragmentsFromApk "+pluginInfo.getInstalled());

			if (pluginInfo.getInstalled() == 0) {
				continue;
			}

			// A failure in one plugin is logged and skipped, so the remaining plugins still get
			// their fragments.
			try {
				loadFragments(plugins, pluginInfo);
			} catch (Exception e) {
				FansLog.e("Can't load fragments of " + pluginInfo.getId(), e);
			}
		}
	}

	/**
	 * Opens the plugin's own resources through PluginResources and parses assets/fragments.xml. It
	 * attaches the list to the plugin and stamps each fragment with the APK MD5 from the
	 * catalogue.
	 */
	private static void loadFragments(Plugins plugins, PluginInfo item)
			throws Exception {
		AssetManager assetMananger = PluginResources.getPluginResources(
				plugins, item).getAssets();
		Fragments fragments = readFragmentsFromAssets(assetMananger);

		// A missing fragments.xml makes AssetManager.open throw, so this check covers only a null
		// parse result.
		if (fragments != null) {
			item.setFragments(fragments.getFragmentList());
			
			String md5 = item.getFile().getMd5();
			for (FragmentInfo fi : fragments.getFragmentList()) {
				fi.setMd5(md5);
				FansLog.v(fi.toString());
			}
		}
	}

	static Fragments readFragments(Context context) throws Exception {
		// The assert only runs when Java assertions are enabled.
		assert context instanceof PluginAppApplication;

		return readFragmentsFromAssets(context.getAssets());
	}

	/**
	 * Exceptions go to the caller; the stream is closed in finally even when parsing fails.
	 */
	private static Fragments readFragmentsFromAssets(AssetManager assetManager)
			throws Exception {
		Fragments fragments = null;
		InputStream in = null;

		try {
			Serializer serializer = new Persister();
			in = assetManager.open("fragments.xml");
			fragments = serializer.read(Fragments.class, in);
		} finally {
			FileUtil.closeStream(in);
		}

		return fragments;
	}

	public static boolean isPluginInstalled(Context context, PluginInfo info) {
		SharedPreferences preferences = getPluginPreferences(context);

		// The flag is keyed by plugin id and defaults to false for ids that were never installed.
		return preferences.getBoolean(info.getId(), false);
	}

	public static boolean isPluginInstalled(Context context, String infoId) {
		SharedPreferences preferences = getPluginPreferences(context);

		return preferences.getBoolean(infoId, false);
	}

	/**
	 * Order matters: the files are verified first, and installApkWithDependencies throws on an MD5
	 * or key mismatch. Fragments load next, and only after both succeed is the flag set to true.
	 * Any failure leaves the flag unchanged.
	 */
	public static void installPlugin(Context context, Plugins plugins,
			PluginInfo pi) throws Exception {
		installApkWithDependencies(context, plugins, pi);

		loadFragments(plugins, pi);
		// 更改安装标志
		SharedPreferences.Editor editor = getPluginPreferences(context).edit();
		editor.putBoolean(pi.getId(), true);
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}

	/**
	 * Only clears the preference flag. The APK, its lib directory and the plugins argument are
	 * left untouched.
	 */
	public static void unInstallPlugin(Context context, Plugins plugins,
			PluginInfo pi) {
		// 更改安装标志
		SharedPreferences.Editor editor = getPluginPreferences(context).edit();
		editor.putBoolean(pi.getId(), false);
		editor.commit();
	}

	public static String getPluginUrl(Context context) {
		return getPluginPreferences(context).getString("URL",
				"http://192.168.5.206:8080/web/plugins.xml");
	}

	public static void setPluginUrl(Context context, String url) {
		SharedPreferences.Editor editor = getPluginPreferences(context).edit();
		editor.putString("URL", url);
		editor.commit();
	}

	/**
	 * One preferences file holds both the per-id install flags and the "URL" key.
	 */
	private static SharedPreferences getPluginPreferences(Context context) {
		return context.getSharedPreferences("plugin",
				Context.MODE_PRIVATE);
	}

	/**
	 * Depth-first: handles this APK, then each dependency library from plugins.getLibrary,
	 * recursing into that library's own dependencies.
	 */
	private static void installApkWithDependencies(Context context,
			Plugins plugins, IApk apk) throws IOException {
		File apkFile = getApkFile(context, apk);
		// Reuses a file that exists and whose MD5 matches the catalogue, ignoring case, but still
		// checks its signature. Otherwise it downloads the file, and downloadApk does both checks
		// itself.
		String md5 = apkFile.exists() ? MD5.getMD5File(apkFile.getAbsolutePath()) : null;
		if ((md5 == null) || (!md5.equalsIgnoreCase(apk.getFile().getMd5())))
			downloadApk(context, apk);
		else
			validateApkSignature(apkFile, getApkDir(context, apk).getAbsolutePath());

		List<DependInfo> dependents = apk.getDependList();
		if (dependents != null) {

			for (DependInfo d : dependents) {
				LibraryInfo library = plugins.getLibrary(d.getId());
				installApkWithDependencies(context, plugins, library);
			}
		}
	}

	/**
	 * Downloads to the APK path, checks the MD5, checks the signer key against the host key, then
	 * copies native libraries into <apkDir>/lib. An MD5 mismatch throws IOException; later
	 * failures throw IllegalArgumentException. The downloaded file stays on disk either way.
	 */
	private static void downloadApk(Context context, IApk apk)
			throws IOException {
		FansLog.v("Download apk " + apk);
		FileInfo f = apk.getFile();
		File apkFile = getApkFile(context, apk);

		downloadFile2(f.getUrl(), apkFile);

		String md5 = MD5.getMD5File(apkFile.getAbsolutePath());

		// A null MD5 counts as a mismatch; otherwise the comparison ignores case, so upper- and
		// lower-case hex digests match.
		if ((md5 == null) || (!md5.equalsIgnoreCase(apk.getFile().getMd5()))) {
			throw new IOException("MD5 mismatch. [" + md5 + "] and ["
					+ apk.getFile().getMd5() + "]");
		}

		String appBase = getApkDir(context, apk).getAbsolutePath();

		try {
			// PackageParser is a hidden framework class, reached by reflection through its String
			// constructor and the exact parsePackage and collectCertificates signatures given
			// below.
			Class<?> packagePaserClazz = Class
					.forName("android.content.pm.PackageParser");
			Class<?> packageInfoClazz = Class
					.forName("android.content.pm.PackageParser$Package");
			Object packagePaser = packagePaserClazz.getConstructor(
					new Class[] { String.class }).newInstance(
					new Object[] { apkFile.getAbsolutePath() });

			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			int flag = 0;

			Object packageInfo = packagePaserClazz
					.getMethod("parsePackage",
							new Class[] { File.class, String.class,
									DisplayMetrics.class, Integer.TYPE })
					.invoke(packagePaser, new Object[] { apkFile,
							appBase, metrics, Integer.valueOf(flag) });

			// collectCertificates fills Package.mSignatures as a side effect; false means no
			// certificates were collected, which is fatal.
			boolean result = ((Boolean) packagePaserClazz.getMethod(
					"collectCertificates",
					new Class[] { packageInfoClazz, Integer.TYPE }).invoke(
					packagePaser,
					new Object[] { packageInfo, Integer.valueOf(flag) }))
					.booleanValue();

			if (!result) {
				throw new IllegalArgumentException(
						"Can't get key from APK " + apkFile.getAbsolutePath());
			}

			// mSignatures is private, so setAccessible(true) is needed before reading it.
			Field signatures = packageInfoClazz
					.getDeclaredField("mSignatures");
			signatures.setAccessible(true);

			String key = getPublicKey((Signature[]) signatures.get(packageInfo));
			FansLog.v("APK: " + apkFile.getName() + ", KEY = " + key);
			PluginHostApplication app = (PluginHostApplication) PluginHostApplication
					.getInstance();
			// The host key must end with the plugin key from getPublicKey, so it may be that exact
			// string or a longer one ending in it.
			if ((key == null) || (!app.getHostKey().endsWith(key))) {
				throw new IllegalArgumentException("Key mismattch: " + key);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			// A missing class, method or field means this reflection path is unavailable, so
			// verifyApkKey checks the key by reading the JAR directly. Any other checked
			// exception, such as InvocationTargetException from the invoked methods, becomes
			// IllegalArgumentException.
			if ((e instanceof ClassNotFoundException)
					|| (e instanceof NoSuchMethodException)
					|| (e instanceof NoSuchFieldException)) {
				FansLog.e("validate-stoped", e);
				verifyApkKey(apkFile);
			} else {
				FansLog.e("validate-failed", e);
				throw new IllegalArgumentException("Failed to ", e);
			}
		}

		File libDir = new File(getApkDir(context, apk).getAbsolutePath()
				+ "/lib");

		try {
			if (!libDir.exists()) {

				if (libDir.mkdir()) {
					FansLog.v("copyNativeLibrary mkdir sucess!");
				}
			}

			// NativeLibraryHelper is also hidden, and its static method is invoked with a null
			// receiver. Here any failure, including the method not existing, ends in
			// IllegalArgumentException; there is no fallback like the one in the signature step.
			Class<?> NativeLibraryHelper = Class
					.forName("com.android.internal.content.NativeLibraryHelper");

			NativeLibraryHelper
					.getMethod(
							"copyNativeBinariesIfNeededLI",
							new Class[] { File.class, File.class }).invoke(
							null, new Object[] { apkFile, libDir });
		} catch (Exception e) {
			FansLog.e("copy native library failed", e);
			throw new IllegalArgumentException("Failed to ", e);
		}
	}

	/**
	 * Creates libDir if missing and calls copyNativeBinariesIfNeededLI(apkFile, libDir) by
	 * reflection; any exception becomes IllegalArgumentException.
	 */
	private static void copyNativeLibrary(File apkFile, File libDir) {
		try {
			if (!libDir.exists()) {

				if (libDir.mkdir()) {
					FansLog.v("copyNativeLibrary mkdir sucess!");
				}
			}

			Class<?> NativeLibraryHelper = Class
					.forName("com.android.internal.content.NativeLibraryHelper");

			NativeLibraryHelper
					.getMethod(
							"copyNativeBinariesIfNeededLI",
							new Class[] { File.class, File.class }).invoke(
							null, new Object[] { apkFile, libDir });
		} catch (Exception e) {
			FansLog.e("copy native library failed", e);
			throw new IllegalArgumentException("Failed to ", e);
		}
	}
	
	/**
	 * The signature check from downloadApk on its own, used when an existing APK with a matching
	 * MD5 is reused; it has the same fallback to verifyApkKey.
	 */
	private static void validateApkSignature(File apkFile, String appBase) {
		try {
			Class<?> packagePaserClazz = Class.forName("android.content.pm.PackageParser");
			Class<?> packageInfoClazz = Class.forName("android.content.pm.PackageParser$Package");
			Object packagePaser = packagePaserClazz.getConstructor(new Class[] { String.class }).newInstance(new Object[] { apkFile.getAbsolutePath() });

			DisplayMetrics metrics = new DisplayMetrics();
			metrics.setToDefaults();
			int flag = 0;

			Object packageInfo = packagePaserClazz
					.getMethod("parsePackage",
							new Class[] { File.class, String.class,
									DisplayMetrics.class, Integer.TYPE }).invoke(
							packagePaser,
							new Object[] { apkFile, appBase, metrics,
									Integer.valueOf(flag) });

			boolean result = ((Boolean) packagePaserClazz
					.getMethod("collectCertificates",
							new Class[] { packageInfoClazz, Integer.TYPE })
					.invoke(packagePaser,
							new Object[] { packageInfo, Integer.valueOf(flag) }))
					.booleanValue();

			if (!result) {
				throw new IllegalArgumentException("Can't get key from APK "
						+ apkFile.getAbsolutePath());
			}

			Field signatures = packageInfoClazz
					.getDeclaredField("mSignatures");
			signatures.setAccessible(true);

			String key = getPublicKey((Signature[]) signatures.get(packageInfo));
			FansLog.v("APK: " + apkFile.getName() + ", KEY = " + key);
			PluginHostApplication app = (PluginHostApplication) PluginHostApplication
					.getInstance();
			if ((key == null) || (!app.getHostKey().endsWith(key))) {
				throw new IllegalArgumentException("Key mismattch: " + key);
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			if ((e instanceof ClassNotFoundException)
					|| (e instanceof NoSuchMethodException)
					|| (e instanceof NoSuchFieldException)) {
				FansLog.e("validate-stoped", e);
				verifyApkKey(apkFile);
			} else {
				FansLog.e("validate-failed", e);
				throw new IllegalArgumentException("Failed to ", e);
			}
		}
	}

	/**
	 * Checks the key without PackageParser. It reads certificates through JarFile, hashes the
	 * first one's key through getPublicKey, and requires the host key to end with it; every
	 * failure throws IllegalArgumentException.
	 */
	private static void verifyApkKey(File apkFile) {
		Signature[] sigs = getApkSignatures(apkFile);
		if ((sigs == null) || (sigs.length <= 0)) {
			throw new IllegalArgumentException("Can't get key from APK "
					+ apkFile.getAbsolutePath());
		}
		String key;
		try {
			key = getPublicKey(sigs);
		} catch (CertificateException ce) {
			throw new IllegalArgumentException("Failed to ", ce);
		}
		FansLog.v("APK: " + apkFile.getName() + ", KEY = " + key);
		PluginHostApplication app = (PluginHostApplication) PluginHostApplication
				.getInstance();
		if ((key == null) || (!app.getHostKey().endsWith(key))) {
			throw new IllegalArgumentException("Key mismattch: " + key);
		}
	}
	
	/**
	 * A stricter check than the key suffix match: the file's full certificate set must equal the
	 * host's installed signatures from PackageManager.
	 */
	public static void verifyPackage2(File sourceFile, String filePath)
    {
        FansLog.v("verifyPackage2 " + sourceFile);

        Signature[] hostSignatures;

        Signature[] sourceSignatures = getApkSignatures(sourceFile);

        if ((sourceSignatures == null) || (sourceSignatures.length <= 0))
        {
            throw new IllegalArgumentException("Failed to get plugin signatures");
        }

        PluginHostApplication hostApp = (PluginHostApplication) PluginHostApplication.getInstance();

        PackageInfo pInfo = null;
        try
        {
            pInfo = hostApp.getPackageManager().getPackageInfo(hostApp.getPackageName(), PackageManager.GET_SIGNATURES);
            if ((pInfo == null) || (pInfo.signatures == null))
            {
                throw new IllegalArgumentException("Failed to get host signatures");
            }

            hostSignatures = pInfo.signatures;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            throw new IllegalArgumentException("Failed to get host signatures");
        }

        // compareSignatures gives 0 only when both arrays are non-null and hold the same set; both
        // were checked non-null above.
        boolean result = compareSignatures(hostSignatures, sourceSignatures) == 0;

        if (!result)
        {
            throw new IllegalArgumentException("signatures mismattch");
        }
        else
        {
            FansLog.v("verifyPackage2 success");
        }
    }
	
	/**
	 * Returns the certificates that signed this entry, or an empty array for a null entry or an
	 * IOException. JarEntry.getCertificates returns null for an unsigned entry.
	 */
	private static Certificate[] loadEntryCertificates(JarFile jarFile, JarEntry je, byte readBuffer[]) {
		if (je == null) {
			FansLog.e("JarEntry je empty");
			return new Certificate[0];
		}
		InputStream is = null;
		try {
			is = jarFile.getInputStream(je);
			if (is != null) {
				// The entry must be read completely before its certificates are available.
				while (true) {
					int byteRead = 0;
					// The buffer's contents are thrown away; the entry is read to the end only so
					// that JarFile verifies it and exposes its certificates. A digest mismatch
					// raises SecurityException, which getApkSignatures catches.
					byteRead = is.read(readBuffer, 0, readBuffer.length);
					if (byteRead == -1) {
						break;
					}
				}
				is.close();
			}
			return je.getCertificates();
		} catch (IOException e) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ioe) {
					FansLog.e("loadCertificates IOException");
				}
			}
		} finally {
			FileUtil.closeStream(is);
		}
		return new Certificate[0];
	}
	
	/**
	 * Walks every non-directory entry outside META-INF, requires each to be signed by the same
	 * certificates, and wraps them as Signature objects. Returns null for an unsigned entry, a
	 * mismatch, no signed entries, or a caught exception.
	 */
	private static Signature[] getApkSignatures(File packageFile)
    {
        Signature[] mSignatures = null;
        String mArchiveSourcePath = packageFile.getAbsolutePath();
        byte[] readBuffer = new byte[8192];
        JarFile jarFile = null;

        try
        {
            jarFile = new JarFile(mArchiveSourcePath);

            Certificate[] certs = null;

            final Enumeration<JarEntry> entries = jarFile.entries();

            while (entries.hasMoreElements())
            {
                final JarEntry je = entries.nextElement();

                if (je.isDirectory())
                {
                    continue;
                }
                // META-INF holds the signature files themselves, which are not signed entries.
                if ((je.getName().startsWith("META-INF/")))
                {
                    continue;
                }

                final Certificate[] localCerts = loadEntryCertificates(jarFile, je, readBuffer);

                if (localCerts == null)
                {
                    FansLog.e("Package " + packageFile.getName() + " has no certificates at entry " + je.getName()
                            + "; ignoring!");
                    jarFile.close();
                    return null;
                }
                else if (certs == null)
                {
                    // The first signed entry sets the reference certificates that every later
                    // entry is compared with.
                    certs = localCerts;
                }
                else
                {
                    // Ensure all certificates match.
                    for (int i = 0; i < certs.length; i++)
                    {
                        boolean found = false;
                        for (int j = 0; j < localCerts.length; j++)
                        {
                            if ((certs[i] != null) && certs[i].equals(localCerts[j]))
                            {
                                found = true;
                                break;
                            }
                        }
                        // Each reference certificate must appear in the entry's certificates, and
                        // the counts must be equal. Reference {A,B} against entry {B,A} passes;
                        // {A} fails on length; {A,C} fails because B is not found.
                        if (!found || (certs.length != localCerts.length))
                        {
                            FansLog.e("Package " + packageFile.getName()
                                    + " has mismatched certificates at entry " + je.getName() + "; ignoring!");
                            jarFile.close();
                            return null;
                        }
                    }
                }
            }

            jarFile.close();

            // Zero signed entries, such as an archive with only META-INF content, leaves certs
            // null and returns null.
            if ((certs != null) && (certs.length > 0))
            {
                final int N = certs.length;
                mSignatures = new Signature[certs.length];

                for (int i = 0; i < N; i++)
                {
                    mSignatures[i] = new Signature(certs[i].getEncoded());
                }
            }
            else
            {
                FansLog.e("Package " + packageFile.getName() + " has no certificates; ignoring!");
                return null;
            }
        }
        catch (CertificateEncodingException e)
        {
            FansLog.e("Exception reading " + packageFile.getName(), e);
        }
        catch (IOException e)
        {
            FansLog.e("Exception reading " + packageFile.getName(), e);
        }
        catch (SecurityException e)
        {
            FansLog.e("Exception reading " + packageFile.getName(), e);
        }
        catch (RuntimeException e)
        {
            FansLog.e("Exception reading " + packageFile.getName(), e);
        }
        finally
        {
            if (jarFile != null)
            {
                try
                {
                    // The JarFile may already have been closed above; closing a ZipFile again has
                    // no effect.
                    jarFile.close();
                }
                catch (IOException e)
                {
                    FansLog.e("Exception closing " + packageFile.getName(), e);
                }
            }
        }

        return mSignatures;
    }
	
	/**
	 * Returns 0 when both arrays hold the same distinct signatures, ignoring order and duplicates.
	 * Otherwise: 1 when both are null, -1 when only s1 is null, -2 when only s2 is null, -3 when
	 * the sets differ. For example, {A,A,B} against {B,A} gives 0.
	 */
	private static int compareSignatures(Signature[] s1, Signature[] s2)
    {
        int ret = 0;

        if (s1 == null)
        {
            ret = (s2 == null) ? 1 : -1;
        }
        else if (s2 == null)
        {
            ret = -2;
        }
        else
        {
            HashSet<Signature> set1 = new HashSet<Signature>();
            for (Signature sig : s1)
            {
                set1.add(sig);
            }
            HashSet<Signature> set2 = new HashSet<Signature>();
            for (Signature sig : s2)
            {
                set2.add(sig);
            }

            // Both arrays must hold the same set of signatures.
            if (set1.equals(set2))
            {
                ret = 0;
            }
            else
            {
                ret = -3;
            }
        }
        return ret;
    }
	
	/**
	 * Uses only signals[0], so the array must be non-empty. It parses that signature as X.509,
	 * takes the longest alphanumeric token of PublicKey.toString(), and returns the MD5 of its
	 * UTF-8 bytes; with no token it returns null.
	 */
	public static String getPublicKey(Signature[] signals) throws CertificateException {
		String key = null;

		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		InputStream input = new ByteArrayInputStream(signals[0].toByteArray());
		X509Certificate cert = (X509Certificate) cf.generateCertificate(input);
		key = extractKeyToken(cert.getPublicKey().toString());

		if ((key != null) && (key.length() > 0))
			try {
				key = MD5.getMD5String(key.getBytes("utf-8"));
			} catch (UnsupportedEncodingException localUnsupportedEncodingException) {
				FansLog.e("getPublicKey UnsupportedEncodingException");
			}

		return key;
	}

	/**
	 * 返回被非字母数字字符分隔的最长片段
	 */
	private static String extractKeyToken(String keyString) {
		int startToken = 0;
		String key = null;
		int keyLength = 0;

		// startToken holds the index of the previous separator. At each non-alphanumeric index i,
		// the run between them is (startToken, i). For ",ab,cdef:": i=3 gives "ab" with length 3,
		// then i=8 gives "cdef" with length 5. A final run with no separator after it is never
		// taken, and ties keep the earlier token.
		for (int i = 0; i < keyString.length(); i++) {
			if (Character.isLetterOrDigit(keyString.charAt(i)))
				continue;

			int tokenLength = i - startToken;

			if (tokenLength > keyLength) {
				key = keyString.substring(startToken + 1, i);
				keyLength = tokenLength;
			}

			startToken = i;
		}

		return key;
	}

	/**
	 * True if any signing certificate's subject equals the standard Android debug subject. A
	 * failed lookup or certificate parse returns false.
	 */
	static boolean isDebugSigned(Context context) {
		X500Principal ANDROID_DEBUG = new X500Principal(
				"CN=Android Debug,O=Android,C=US");
		PackageInfo info = null;
		boolean signed =false;

		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			CertificateFactory cf = CertificateFactory.getInstance("X.509");

			for (int i = 0; i < info.signatures.length; i++) {
				InputStream in = new ByteArrayInputStream(
						info.signatures[i].toByteArray());
				X509Certificate cert = (X509Certificate) cf
						.generateCertificate(in);
				signed = cert.getSubjectX500Principal().equals(ANDROID_DEBUG);

				if (!signed)
					continue;

				// Breaks on the first match, so a later non-debug certificate cannot reset signed
				// to false.
				break;
			}
		} catch (PackageManager.NameNotFoundException e) {
			FansLog.e("isDebugSignedApk NameNotFoundException");
		} catch (CertificateException e) {
			FansLog.e("isDebugSignedApk CertificateException");
		}

		return signed;
	}

	/**
	 * Downloads the catalogue to plugins.xml.download, parses and validates it, and re-downloads
	 * changed installed plugins and their libraries. It then renames the download over the local
	 * catalogue and scans fragments. The first exception stops the update before the rename, so
	 * the old plugins.xml remains.
	 */
	static Plugins updatePlugins(Context context, String url, Plugins localPlugins)
			throws Exception {
		
		File localXmlFile = getPluginXmlFile(context);
		File downloadXmlFile = new File(localXmlFile.getAbsolutePath()
				+ ".download");
		FansLog.v("Download plugins.xml");

		// 下载xml文件
		downloadFile2(url, downloadXmlFile);
		Plugins downloadPlugins = null;
		FileInputStream in = null;
		try {
			Serializer serializer = new Persister();
			in = new FileInputStream(downloadXmlFile);
			downloadPlugins = serializer.read(Plugins.class, in);
		} finally {
			FileUtil.closeStream(in);
		}
		if (downloadPlugins != null) {
			downloadPlugins.validate();
		}
		// If either catalogue is null, no APK is re-downloaded and the new file is still renamed
		// into place.
		if (localPlugins != null && downloadPlugins != null) {
			Map<String, IApk> localEntryMap = new HashMap<String, IApk>();
			Map<String, IApk> downloadEntryMap = new HashMap<String, IApk>();

			// 收集下载的插件列表
			for (PluginInfo pluginInfo : downloadPlugins.getPluginList()) {
				// Only plugins flagged installed in preferences are considered; their dependency
				// libraries from the new catalogue join the download map.
				if (isPluginInstalled(context, pluginInfo)) {
					downloadEntryMap.put(pluginInfo.getId(), pluginInfo);

					List<LibraryInfo> libraryInfoList = downloadPlugins
							.getPluginDependList(pluginInfo.getId());

					for (LibraryInfo libraryInfo : libraryInfoList) {
						downloadEntryMap.put(libraryInfo.getId(), libraryInfo);
					}

					// 收集本地插件列表
					PluginInfo p = localPlugins.getPlugin(pluginInfo.getId());
					if (p != null) {
						localEntryMap.put(p.getId(), p);

						List<LibraryInfo> localLibraryInfoList = localPlugins
								.getPluginDependList(pluginInfo.getId());
						for (LibraryInfo libraryInfo : localLibraryInfoList) {
							localEntryMap.put(libraryInfo.getId(), libraryInfo);
						}
					}
				}
			}

			// 计算更新的插件和底包
			List<IApk> downloadList = new ArrayList<IApk>();
			for (Map.Entry<String, IApk> entry : downloadEntryMap.entrySet()) {
				String id = entry.getKey();
				IApk downloadEntry = entry.getValue();
				IApk localEntry = localEntryMap.get(id);
				// An entry is re-downloaded when it has no local counterpart or its version string
				// differs; local "1.0" against downloaded "1.1" downloads, equal strings skip.
				if (localEntry != null
						&& downloadEntry.getFile().getVersion()
								.equals(localEntry.getFile().getVersion())) {
					continue;
				}
				downloadList.add(downloadEntry);
			}

			// 更新插件和底包
			for (IApk entry : downloadList) {
				// Each downloadApk checks the MD5 and key; a failure throws before the rename, and
				// APKs already replaced stay replaced.
				downloadApk(context, entry);
			}
		}

		// The rename happens only after every download succeeds; a failed rename throws, leaving
		// the .download file in place.
		if (!downloadXmlFile.renameTo(localXmlFile)) {
			throw new IllegalArgumentException("Failed rename from ["
					+ downloadXmlFile.getAbsolutePath() + "] to ["
					+ localXmlFile.getAbsolutePath() + "]");
		}

		if (downloadPlugins != null) {
			// Fragments and installed flags are filled on the new catalogue, which is what callers
			// receive.
			readFragmentsFromApk(context, downloadPlugins);
		}

		return downloadPlugins;
	}

	private static void downloadFile2(String url, File outFile)
			throws IOException {
		PluginBaseApplication application = PluginBaseApplication.getInstance();
		// Delegates the transfer to the application's downloadFile, passing null as the third
		// argument.
		application.downloadFile(url, outFile, null);
	}

	/**
	 * 从目标应用获得资源的id
	 * 
	 * @param resource
	 *            ,资源的类型
	 * @param name
	 *            ,资源的名称
	 * @return 资源id，反射失败时为0
	 */
	public static int reflectId(Context targetContext, PluginUtils.Four resource, String name) {
		int id = 0;
		try {
			// Class.forName uses this class's loader to find <package>.R$<type>; a missing class
			// or field is logged and returns 0.
			Class<?> clazz = Class.forName(targetContext.getPackageName() + ".R$"
					+ resource.toString());
			Field resourceId = clazz.getField(name);
			// For a static field Field.get ignores its argument; the value is parsed through its
			// string form, and a NumberFormatException would propagate through the
			// RuntimeException branch.
			id = Integer.parseInt(resourceId.get(resourceId.getName())
					.toString());
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			FansLog.e("reflect error! resourceType=" + resource + "--resourceName=" + name);
		}
		
		return id;
	}
	
	/**
	 * 根据apk路径返回包名
	 * @param context
	 * @param apkPath
	 * @return 包名，无法解析时为null
	 */
	public static String getUninstalledPackageName(Context context, String apkPath)
	{
		String archiveFilePath = apkPath; 
		PackageManager pm = context.getPackageManager(); 
		// getPackageArchiveInfo parses the archive file without installing it and returns null
		// when it cannot, giving null here.
		PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath,PackageManager.GET_ACTIVITIES); 
		if(info != null){ 
			ApplicationInfo appInfo = info.applicationInfo; 
			return appInfo.packageName;   //得到包名
		}
		return null;
	}
}
