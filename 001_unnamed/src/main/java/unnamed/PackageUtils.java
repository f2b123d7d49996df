/*
 * Static helpers that read data about this app and other packages through the PackageManager of
 * the Context held by ContextHolder. Each method fetches that context again on every call. When
 * the context, the package manager or the package is missing, a method returns a fallback instead
 * of throwing: an error code, 0, an empty string, false or null. All version-code lookups go
 * through getPackageVersionCode. Both metadata readers look up the current package's application
 * metadata.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

public final class PackageUtils {
    public static final String TAG = "PackageUtils";

    /**
     * Returns an empty string, not null, when no context is held yet, so getVersionName then
     * returns an empty name as well.
     */
    public static String getPackageName() {
        Context context = ContextHolder.getContext();
        return context != null ? context.getPackageName() : "";
    }

    /**
     * Passes 0 as the failure value, so a result of 0 cannot be told apart from a failed lookup.
     */
    public static int getVersionCode() {
        return getCurrentVersionCode(0);
    }

    public static String getVersionName() {
        return getPackageVersionName(getPackageName());
    }

    /**
     * errorCode comes back unchanged on any failure, so a caller can pick a value no real version
     * uses, for example -1.
     */
    public static int getCurrentVersionCode(int errorCode) {
        return getPackageVersionCode(getPackageName(), errorCode);
    }

    /**
     * Only a null name is rejected here; an empty name is passed on to the package manager.
     */
    public static int getPackageVersionCode(String packageName, int errorCode) {
        if (packageName == null) {
            AppLogger.logWarn("PackageUtils", "want to get current version code but no get packageName!");
            return errorCode;
        }
        Context context = ContextHolder.getContext();
        if (context == null) {
            AppLogger.logWarn("PackageUtils", "want to get current version code but no get application context!");
            return errorCode;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            AppLogger.logWarn("PackageUtils", "want to get current version code but no get package manager!");
            return errorCode;
        }
        // Preset to errorCode so that a NameNotFoundException leaves the fallback in place:
        // errorCode -1 with an unknown package logs an error and returns -1.
        int versionCode = errorCode;

        try {
            PackageInfo pkgInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = pkgInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logError("PackageUtils", "not find version for the package name:" + packageName);
        }

        return versionCode;
    }

    public static int getVersionCodeOf(String packageName) {
        return getPackageVersionCode(packageName, 0);
    }

    /**
     * Unlike the version-code path, a failure here returns an empty string, and a missing context
     * is not logged.
     */
    public static String getPackageVersionName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        Context context = ContextHolder.getContext();
        PackageManager packageManager = context != null ? context.getPackageManager() : null;
        if (packageManager == null) {
            return "";
        }
        // Stays empty when the lookup throws.
        String versionName = "";
        try {
            versionName = packageManager.getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logErrorWithMessage("PackageUtils", "PackageUtils", e);
        }

        return versionName;
    }

    /**
     * True only when the package manager resolves application info for the name; a
     * NameNotFoundException means the package is not installed.
     */
    public static boolean isAppInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        Context context = ContextHolder.getContext();
        PackageManager packageManager = context != null ? context.getPackageManager() : null;
        if (packageManager == null) {
            return false;
        }
        try {
            packageManager.getApplicationInfo(packageName, 8192);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Valid here means only that getApkPackageInfo finds a package by this name; no APK file is
     * opened.
     */
    public static boolean isApkPackageValid(String packageName) {
        boolean isValid = getApkPackageInfo(packageName) != null;
        return isValid;
    }

    /**
     * Returns null for an empty name or a missing context, for a missing manager, or for any
     * exception; both exception cases are logged.
     */
    public static PackageInfo getApkPackageInfo(String packageName) {
        AppLogger.logInfo(TAG, "start getApkPackageInfo");
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageInfo packageInfo = null;
        try {
            Context context = ContextHolder.getContext();
            if (context == null) {
                return null;
            }
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // GET_META_DATA asks the package manager to fill in metadata bundles on the
                // returned info.
                int flag = PackageManager.GET_META_DATA;
                packageInfo = packageManager.getPackageInfo(packageName, flag);
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logError(TAG, "getPackageInfo NameNotFoundException: " + packageName);
        } catch (Exception e) {
            AppLogger.logErrorWithMessage(TAG, "getPackageInfo Exception", e);
        }
        return packageInfo;
    }

    /**
     * Reads an integer meta-data entry of this app's own application. defaultValue is returned for
     * an empty key, a missing context, manager, package or bundle, or an absent key.
     */
    public static int getMetaDataInt(String metaDataKey, int defaultValue) {
        if (TextUtils.isEmpty(metaDataKey)) {
            return defaultValue;
        }
        Context context = ContextHolder.getContext();
        if (context == null) {
            return defaultValue;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return defaultValue;
        }
        ApplicationInfo packageInfo = null;
        try {
            // Uses getPackageName() rather than a parameter, so the key is always read from the
            // current package.
            packageInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logErrorWithMessage(TAG, "get package meta failed.", e);
            return defaultValue;
        }

        if (packageInfo == null) {
            return defaultValue;
        }
        if (packageInfo.metaData == null) {
            return defaultValue;
        }
        // Bundle.getInt also falls back to defaultValue when the stored value is not an int.
        return packageInfo.metaData.getInt(metaDataKey, defaultValue);
    }

    /**
     * String counterpart of getMetaDataInt; the fallback is an empty string for a missing context,
     * manager, package or bundle.
     */
    public static String getMetaDataString(String metaDataKey) {
        if (TextUtils.isEmpty(metaDataKey)) {
            return "";
        }
        Context context = ContextHolder.getContext();
        if (context == null) {
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return "";
        }
        ApplicationInfo packageInfo = null;
        try {
            String packageName = getPackageName();
            packageInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logErrorWithMessage(TAG, "get package meta failed.", e);
            return "";
        }
        if (packageInfo == null) {
            return "";
        }
        if (packageInfo.metaData == null) {
            return "";
        }
        // Unlike the earlier exits, this can return null when the key is not in the bundle.
        return packageInfo.metaData.getString(metaDataKey);
    }

    /**
     * Answers the same question as isAppInstalled but scans the whole installed-package list, so
     * its cost grows with the number of installed packages.
     */
    public static boolean containsInstalledPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        Context context = ContextHolder.getContext();
        PackageManager packageManager = context != null ? context.getPackageManager() : null;
        if (packageManager == null) {
            return false;
        }
        List<PackageInfo> pkgList = packageManager.getInstalledPackages(0);
        if (!ArrayUtils2.isEmpty(pkgList)) {
            for (PackageInfo packageInfo : pkgList) {
                // Null entries are skipped, and the first matching packageName ends the scan.
                if (packageInfo != null && packageName.equals(packageInfo.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
