/*
 * Installs an APK file in one of three ways: by launching the system install screen, by streaming
 * the file into a PackageInstaller session, or by handing a URI to the Hsf component through
 * InstallManager. Each entry point first validates the path, the package name and the listener. It
 * then registers the listener with the shared InstallReceiver before starting the install. When a
 * step after that registration fails, unregisterReceiver drops both the registration and the
 * static sessionCallback, and then the listener's onInstallFailed is called. At most one
 * PackageInstaller callback is kept at a time: registerSessionCallback replaces it and
 * clearSessionCallback removes it.
 */
package unnamed;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.huawei.hvi.ability.component.hsf.HsfFileProvider;
import com.huawei.hvi.ability.component.install.InstallReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Apk安装相关工具类
 *          <p>
 *          ApkInstallUtils
 */
public class ApkInstallUtils {

    public static final String TAG = "APLG_" + "ApkInstallUtils";

    /**
     * Appended to the host app's package name to form the provider authority used by both
     * FileProvider and HsfFileProvider, so it must match the authority of a provider declared for
     * this app.
     */
    public static final String FILE_PROVIDER_SUFFIX = ".apk.fileProvider";

    /**
     * When this package is installed, the install intent is pinned to it instead of letting the
     * system choose a handler.
     */
    public static final String PACKAGE_INSTALLER_PACKAGE = "com.android.packageinstaller";

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Only one callback is stored, so a second silent install replaces the first one's callback.
     */
    public static PackageInstaller.SessionCallback sessionCallback;

    /**
     * 通过拉起安装界面进行APP安装
     *
     * @param filePath        apk安装包文件路径
     * @param packageName     应用包名
     * @param installListener 安装结果回调监听器
     */
    public static void installApkManually(String filePath, String packageName,
                                          InstallCallback installListener) {
        // 参数校验
        if (!FileUtil.isFileExists(filePath) || TextUtils.isEmpty(packageName) || installListener == null) {
            // Invalid input is only logged, and the listener is not called.
            AppLogger.logError(TAG, "installApkManually param error, filePath: " + filePath + " packageName: " + packageName + " installListener: " + installListener);
            return;
        }
        AppLogger.logDebugExternal(TAG, "installApkManually, filePath: " + filePath + " packageName: " + packageName);
        AppLogger.logInfo(TAG, "installApkManually begin");

        // A null context ends the call before the receiver is registered, so there is nothing to
        // undo and the listener is not called.
        Context appContext = ContextHolder.getContext();
        // 获取appContext失败
        if (null == appContext) {
            AppLogger.logWarn(TAG, "AppContext is null");
            return;
        }
        // 注册安装/卸载结果监听广播
        InstallReceiver.getInstance().register(packageName, installListener);

        Intent launchIntent = new Intent(Intent.ACTION_VIEW);
        // The intent is pinned to the installer only when it is present; otherwise any activity
        // handling the APK MIME type may receive it.
        if (PackageUtils.containsInstalledPackage(PACKAGE_INSTALLER_PACKAGE)) {
            launchIntent.setPackage(PACKAGE_INSTALLER_PACKAGE);
        }
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = appContext.getPackageName() + FILE_PROVIDER_SUFFIX;
            fileUri = FileProvider.getUriForFile(appContext, authority, new File(filePath));
            // uri授权为临时授权
            launchIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // The returned file is the source file itself if the permission is missing or the copy
            // fails.
            File copyFile = copyApkToExternalCache(appContext, filePath);
            fileUri = Uri.fromFile(copyFile);
        }
        AppLogger.logDebugExternal(TAG, "fileUri: " + fileUri);
        // 关联安装包文件的uri
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setDataAndType is used because setData and setType each clear the other.
        launchIntent.setDataAndType(fileUri, APK_MIME_TYPE);
        // 拉起安装界面
        if (!ActivityStarter.safeStartActivity(appContext, launchIntent)) {
            AppLogger.logWarn(TAG, "safeStartActivity failed");
            unregisterReceiver();
            installListener.onInstallFailed();
        }
    }

    /**
     * 通过无感安装进行APP安装
     *
     * @param filePath        apk安装包文件路径
     * @param packageName     应用包名
     * @param installListener 安装结果回调监听器
     */
    public static void installApkSilently(String filePath, String packageName,
                                          InstallCallback installListener) {
        // 参数校验
        if (!FileUtil.isFileExists(filePath) || TextUtils.isEmpty(packageName) || installListener == null) {
            AppLogger.logError(TAG, "installApkSilently param error, filePath: " + filePath + " packageName: " + packageName + " installListener: " + installListener);
            return;
        }
        AppLogger.logDebugExternal(TAG, "installApkSilently, filePath: " + filePath + " packageName: " + packageName);
        AppLogger.logInfo(TAG, "installApkSilently begin");

        //API 21+才能进行无感安装
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Context appContext = ContextHolder.getContext();
            // 获取appContext失败
            if (null == appContext) {
                AppLogger.logWarn(TAG, "AppContext is null");
                return;
            }
            // 注册安装/卸载结果监听广播
            InstallReceiver.getInstance().register(packageName, installListener);
            // 通过PackageInstaller接口去进行无感安装
            FileInputStream in = null;
            OutputStream out = null;
            PackageInstaller.Session session = null;
            try {
                File sourceFile = new File(filePath);
                long sizeBytes = sourceFile.length();
                AppLogger.logDebugExternal(TAG, "file size: " + sizeBytes);
                // MODE_FULL_INSTALL stages a complete package rather than adding splits to an
                // installed one.
                PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                params.setSize(sizeBytes);
                PackageInstaller packageInstaller = appContext.getPackageManager().getPackageInstaller();
                int sessionId = packageInstaller.createSession(params);
                session = packageInstaller.openSession(sessionId);
                // The callback is registered before streaming and commit, so session events from
                // here on reach the listener.
                registerSessionCallback(packageInstaller, installListener);
                in = new FileInputStream(sourceFile);
                // The package name serves as the stream name; offset 0 and the full length make
                // the whole file a single entry.
                out = session.openWrite(packageName, 0, sizeBytes);
                int bytesRead;
                // Copies the file in 64 KB chunks until read returns -1 at end of file.
                byte[] buffer = new byte[65536];
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }
                // fsync flushes the written bytes to storage and needs the stream to be still
                // open, so it comes before the close.
                session.fsync(out);
                AppLogger.logDebugExternal(TAG, "session.fsync");
                // The write streams are closed before commit, because commit fails while files
                // opened by openWrite remain open.
                CloseUtils.close(in);
                CloseUtils.close(out);
                Intent intent = new Intent();
                // The session id is the request code, so pending intents of different sessions
                // stay apart.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, sessionId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (pendingIntent != null) {
                    session.commit(pendingIntent.getIntentSender());
                }
                AppLogger.logDebugExternal(TAG, "session.commit");
            } catch (IOException e) {
                AppLogger.logErrorWithMessage(TAG, "silentInstall IOException", e);
                abandonSession(session);
                unregisterReceiver();
                installListener.onInstallFailed();
            } catch (Exception e) {
                AppLogger.logErrorWithMessage(TAG, "silentInstall Exception", e);
                abandonSession(session);
                unregisterReceiver();
                installListener.onInstallFailed();
            } finally {
                CloseUtils.close(in);
                CloseUtils.close(out);
                CloseUtils.close(session);
            }
        } else {
            //5.0以下不能静默安装
            AppLogger.logWarn(TAG, "API < 21, can not silentInstall!");
            installListener.onInstallFailed();
        }
    }

    /**
     * 以Hsf组件方式安装APK
     *
     * @param filePath        apk安装包文件路径
     * @param packageName     应用包名
     * @param installListener 安装结果回调监听器
     */
    public static void installApkViaHsf(String filePath, String packageName,
                                        InstallCallback installListener) {
        // 参数校验
        if (!FileUtil.isFileExists(filePath) || TextUtils.isEmpty(packageName) || installListener == null) {
            AppLogger.logError(TAG, "installApkViaHsf param error, filePath: " + filePath + " packageName: " + packageName + " installListener: " + installListener);
            return;
        }
        AppLogger.logDebugExternal(TAG, "installApkViaHsf, filePath: " + filePath + " packageName: " + packageName);
        AppLogger.logInfo(TAG, "installApkViaHsf begin");

        Context appContext = ContextHolder.getContext();
        // 获取appContext失败
        if (null == appContext) {
            AppLogger.logError(TAG, "AppContext is null");
            return;
        }
        // 注册安装/卸载结果监听广播
        InstallReceiver.getInstance().register(packageName, installListener);
        // 调用Hsf组件能力安装APK
        PackageInfo hsfPackageInfo = getPackageInfo(appContext, "com.huawei.android.hsf");
        // 检测hsf状态异常
        if (null == hsfPackageInfo) {
            unregisterReceiver();
            installListener.onInstallFailed();
            return;
        }
        AppLogger.logDebugExternal(TAG, "installApkViaHsf, versionCode: " + hsfPackageInfo.versionCode);
        Uri fileUri;
        //版本号大于等于90000300的用新方式
        if (hsfPackageInfo.versionCode >= 90000300) {
            String authority = appContext.getPackageName() + FILE_PROVIDER_SUFFIX;
            fileUri = HsfFileProvider.getUriForFile(appContext, authority, new File(filePath));
        } else {
            File copyFile = copyApkToExternalCache(appContext, filePath);
            fileUri = Uri.fromFile(copyFile);
        }
        AppLogger.logDebugExternal(TAG, "fileUri: " + fileUri);

        // Read access is granted to the Hsf package explicitly, because no intent carries the
        // grant here.
        appContext.getApplicationContext().grantUriPermission("com.huawei.android.hsf", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The URI is passed as a string, and the listener is wrapped in ApkInstallCallback.
        InstallManager.getInstance(appContext).installApk(packageName, fileUri.toString(), new ApkInstallCallback(installListener));
    }

    /**
     * Discards a partially written session. Null is ignored because a failure can occur before a
     * session is opened, and an exception from abandon is only logged so that the caller's failure
     * handling still runs.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void abandonSession(PackageInstaller.Session session) {
        if (session == null) {
            return;
        }
        try {
            session.abandon();
        } catch (Exception e) {
            AppLogger.logErrorWithMessage(TAG, "session abandon Exception", e);
        }
    }

    /**
     * Releases both hooks an install may hold: the InstallReceiver registration and the
     * PackageInstaller session callback.
     */
    public static void unregisterReceiver() {
        AppLogger.logDebugExternal(TAG, "unregisterReceiver isRegistered: "
                + InstallReceiver.getInstance().isRegistered()
                + " sessionCallback: " + ((sessionCallback == null) ? "null" : "not null"));
        //防止广播未释放
        InstallReceiver.getInstance().unregister();
        //防止Callback未释放
        clearSessionCallback();
    }

    /**
     * 该方法仅在安装文件URI为个路径时使用，使用FileProvider的不需要使用
     */
    public static File copyApkToExternalCache(Context context, String filePath) {
        // 没有获取存储权限，从源文件目录进行安装
        if (!PermissionUtils2.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Without write permission, the source path is returned, so the source file itself is
            // shared.
            AppLogger.logWarn(TAG, "copyApk need request WRITE_EXTERNAL_STORAGE permission");
            return new File(filePath);
        }
        // The destination keeps the source file name: the part from the last slash on, slash
        // included, is appended to the external cache path, so /data/x/app.apk becomes the cache
        // path plus /app.apk.
        int lastIndex = filePath.lastIndexOf("/");
        String destPath = FileUtil.getCanonicalPath(context.getExternalCacheDir()) + filePath.substring(lastIndex);
        boolean copyRet = FileUtil.copyFile(filePath, destPath);
        // A failed copy also falls back to the source file, so the method always returns a File.
        if (copyRet) {
            AppLogger.logDebugExternal(TAG, "copyFile success");
            return new File(destPath);
        } else {
            AppLogger.logDebugExternal(TAG, "copyFile failed");
            return new File(filePath);
        }
    }

    /**
     * Unregisters and nulls the stored callback; if no context is available it returns early and
     * keeps the callback stored, so a later call can still remove it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearSessionCallback() {
        if (null != sessionCallback) {
            Context appContext = ContextHolder.getContext();
            // 获取appContext失败
            if (null == appContext) {
                AppLogger.logWarn(TAG, "AppContext is null");
                return;
            }
            appContext.getPackageManager().getPackageInstaller().unregisterSessionCallback(sessionCallback);
            sessionCallback = null;
        }
    }

    /**
     * 获取包信息
     *
     * @param context     上下文
     * @param packageName 包名
     * @return 包信息对象
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        PackageInfo packageInfo = null;

        // Returns null for an empty name, a null context or package manager, or any lookup
        // failure, including a package that is not installed.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        try {
            if (null != context) {
                PackageManager packageManager = context.getPackageManager();
                if (null != packageManager) {
                    // GET_META_DATA also fills in the application meta-data; this class reads only
                    // versionCode from the result.
                    int flags = PackageManager.GET_META_DATA;
                    // 获取对应包名的PackageInfo对象
                    packageInfo = packageManager.getPackageInfo(packageName, flags);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logErrorWithMessage(TAG, "getPackageInfo NameNotFoundException", e);
        } catch (Exception e) {
            AppLogger.logErrorWithMessage(TAG, "getPackageInfo Exception", e);
        }
        return packageInfo;
    }

    /**
     * Unregisters any previous callback before storing and registering a new SessionCallbackImpl.
     * Its events are posted on the main looper, so the listener runs on the main thread.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void registerSessionCallback(PackageInstaller packageInstaller, InstallCallback installListener) {
        if (null != sessionCallback) {
            packageInstaller.unregisterSessionCallback(sessionCallback);
        }
        sessionCallback = new SessionCallbackImpl(installListener);
        packageInstaller.registerSessionCallback(sessionCallback, new Handler(Looper
                .getMainLooper()));
    }
}
