/*
 * Tracks per-user flags for whether an app is installed, known to the user, or silenced, and
 * downloads its APK to a fixed external-storage path. Flag keys are a name plus
 * ScreenUtils.getUid(), and reads and writes happen only while ScreenUtils.isHwidLoginEnabled() is
 * true. All state is static: downloadRequest marks the single tracked download, and the shared
 * callback relays events to whichever screen last set a listener. saveHonorAppInfo stores the url
 * and hashes that isHonorAppValid later checks the file against.
 */
package unnamed;

import android.app.Activity;
import android.os.Environment;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.toX.HonorBean;

import java.io.File;

public class HonorAppManager {
    public static final String HONOR_APK_NAME = "honor.apk";
    public static final String HONOR_APP_DIR = "honor_app";
    public static final String HONOR_PACKAGE = "com.honor.club";
    public static final String KEY_HONOR_APP_MD5 = "key_of_honor_app_md5";
    public static final String KEY_HONOR_APP_SHARE256 = "key_of_honor_app_share256";
    public static final String KEY_HONOR_APP_URL = "key_of_honor_app_url";
    public static final String KEY_HONOR_INSTALL = "key_honor_install";
    public static final String KEY_HONOR_LOADED = "key_honor_loaded";
    public static final String KEY_UN_REMIND_AGAIN = "key_user_un_remind_again";
    public static final String KEY_USER_KNOWN = "key_user_knowed";
    /**
     * Both values are loaded from string resources during class initialization, so first use of
     * any member of this class calls HwFansApplication.getContext().
     */
    public static final String RELEASE_VALUE = HwFansApplication.getContext().getString(R.string.honor_release_value);
    public static final String DEBUG_VALUE = HwFansApplication.getContext().getString(R.string.honor_debug_value);
    public static final String DEFAULT_VALUE = RELEASE_VALUE;
    /**
     * One instance serves every flow; each setCallback on it replaces the listener of whichever
     * screen registered before.
     */
    public static final DelegatingHonorCallback callback = new DelegatingHonorCallback();
    public static final boolean IS_HONOR_ENABLED = false;
    /**
     * Non-null while a download is tracked: downloadHonorApp compares its url to decide between
     * reusing and restarting, isRequesting reports it, and setDownloadRequest replaces it.
     */
    public static GetRequest<File> downloadRequest;
    public static boolean isLoading = false;
    public static boolean isPending = false;
    /**
     * Keeps the last uid passed with isPending true; clearing the flag leaves this value
     * untouched.
     */
    public static long pendingUid = 0;

    /** What the Honor club app's check and download report to the screen that asked. */
    public interface Listener {
        /** The download started. */
        void onStart();

        /** The server's answer about the sister club (alert, download url, user state). */
        void onBeanReady(HonorBean honorBean);

        /** Download progress in percent. */
        void onProgress(int progress);

        /** The package is downloaded and its hashes are stored. */
        void onDownloaded(String url, boolean isShowRedPoint);

        /** The download was cancelled. */
        void onCancel();

        /** The download failed on the server side. */
        void onError(String result);

        /** The download failed. */
        void onFailed(String result);

        /** The flow is over; the listener is let go. */
        void onComplete();
    }

    /**
     * Forwards each event to the current listener and drops the event when none is set.
     */
    public static class DelegatingHonorCallback implements Listener {
        /**
         * Null until setCallback is called, and again after onComplete; while null, every event is
         * dropped.
         */
        private Listener delegate;

        public void setCallback(Listener listener) {
            this.delegate = listener;
        }

        @Override
        public void onStart() {
            if (this.delegate != null) {
                this.delegate.onStart();
            }
        }

        @Override
        public void onBeanReady(HonorBean honorBean) {
            if (this.delegate != null) {
                this.delegate.onBeanReady(honorBean);
            }
        }

        @Override
        public void onProgress(int progress) {
            if (this.delegate != null) {
                this.delegate.onProgress(progress);
            }
        }

        @Override
        public void onDownloaded(String url, boolean isShowRedPoint) {
            if (this.delegate != null) {
                this.delegate.onDownloaded(url, isShowRedPoint);
            }
        }

        @Override
        public void onCancel() {
            if (this.delegate != null) {
                this.delegate.onCancel();
            }
        }

        @Override
        public void onError(String result) {
            if (this.delegate != null) {
                this.delegate.onError(result);
            }
        }

        @Override
        public void onFailed(String result) {
            if (this.delegate != null) {
                this.delegate.onFailed(result);
            }
        }

        @Override
        public void onComplete() {
            if (this.delegate != null) {
                this.delegate.onComplete();
                // Clears the shared listener after forwarding, so later events are dropped until
                // setCallback is called again.
                HonorAppManager.callback.setCallback(null);
            }
        }
    }

    public static boolean isHonorOnDevice() {
        return false;
    }

    public static final boolean isHonorAvailable() {
        return false;
    }

    /**
     * The key appends the uid to the name, so uid 1001 reads "key_honor_install1001" and each user
     * has an independent flag; with login disabled the answer is false whatever was stored.
     */
    public static final boolean isHonorInstalled() {
        if (ScreenUtils.isHwidLoginEnabled()) {
            return SharedPrefsHelper.getBoolean(SharedPrefsHelper.getHonorPrefs(), new StringBuilder(String.valueOf("key_honor_install")).append(ScreenUtils.getUid()).toString(), false);
        }
        return false;
    }

    /**
     * With login disabled nothing is written, and a later isHonorInstalled also returns false.
     */
    public static final void setHonorInstalled(boolean isInstalled) {
        logCurrentMethod();
        if (ScreenUtils.isHwidLoginEnabled()) {
            SharedPrefsHelper.putBoolean(SharedPrefsHelper.getHonorPrefs(), new StringBuilder(String.valueOf("key_honor_install")).append(ScreenUtils.getUid()).toString(), isInstalled);
        }
    }

    public static final void markUserKnown() {
        logCurrentMethod();
        Logger5.Default.logCurrentMethod();
        if (ScreenUtils.isHwidLoginEnabled()) {
            SharedPrefsHelper.putBoolean(SharedPrefsHelper.getHonorPrefs(), new StringBuilder(String.valueOf("key_user_knowed")).append(ScreenUtils.getUid()).toString(), true);
        }
    }

    /**
     * Only ever writes true; no method here resets this flag or the known flag to false.
     */
    public static final void markUnRemindAgain() {
        logCurrentMethod();
        Logger5.Default.logCurrentMethod();
        if (ScreenUtils.isHwidLoginEnabled()) {
            SharedPrefsHelper.putBoolean(SharedPrefsHelper.getHonorPrefs(), new StringBuilder(String.valueOf("key_user_un_remind_again")).append(ScreenUtils.getUid()).toString(), true);
        }
    }

    public static final boolean isUserKnown() {
        logCurrentMethod();
        if (ScreenUtils.isHwidLoginEnabled()) {
            return SharedPrefsHelper.getBoolean(SharedPrefsHelper.getHonorPrefs(), new StringBuilder(String.valueOf("key_user_knowed")).append(ScreenUtils.getUid()).toString(), false);
        }
        return false;
    }

    public static final boolean isUnRemindAgain() {
        if (ScreenUtils.isHwidLoginEnabled()) {
            return SharedPrefsHelper.getBoolean(SharedPrefsHelper.getHonorPrefs(), new StringBuilder(String.valueOf("key_user_un_remind_again")).append(ScreenUtils.getUid()).toString(), false);
        }
        return false;
    }

    /**
     * These three keys carry no uid, so the stored url and hashes are shared by every user of
     * these preferences.
     */
    public static final void saveHonorAppInfo(String url, String sha256, String md5) {
        SharedPrefsHelper.putString(SharedPrefsHelper.getHonorPrefs(), "key_of_honor_app_url", url);
        SharedPrefsHelper.putString(SharedPrefsHelper.getHonorPrefs(), "key_of_honor_app_share256", sha256);
        SharedPrefsHelper.putString(SharedPrefsHelper.getHonorPrefs(), "key_of_honor_app_md5", md5);
    }

    public static final String getStoredUrl() {
        return SharedPrefsHelper.getString(SharedPrefsHelper.getHonorPrefs(), "key_of_honor_app_url");
    }

    public static final String getStoredSha256() {
        return SharedPrefsHelper.getString(SharedPrefsHelper.getHonorPrefs(), "key_of_honor_app_share256");
    }

    public static final String getStoredMd5() {
        return SharedPrefsHelper.getString(SharedPrefsHelper.getHonorPrefs(), "key_of_honor_app_md5");
    }

    public static final void logCurrentMethod() {
        Logger5.Default.logCurrentMethod();
    }

    /**
     * An empty url is ignored. With no request tracked, the old file is deleted, recreated empty,
     * and a download starts. If a request is tracked for the same url, only the listener is
     * swapped and the running download continues. For a different url, the old request is
     * cancelled and a fresh one is started. When getHonorApkFile returns null nothing starts and
     * the listener stays as it was.
     */
    public static void downloadHonorApp(Activity activity, String url, boolean isShowRedPoint, Listener outerCallback) {
        if (!StringUtils.isEmpty(url)) {
            if (downloadRequest == null) {
                File apkFile = getHonorApkFile();
                if (apkFile != null) {
                    deleteHonorApp();
                    FileUtils2.createFile(apkFile.getPath());
                    // The listener is set before the request is created, so it is in place for the
                    // download's first event.
                    callback.setCallback(outerCallback);
                    downloadRequest = CircleApi.download(HwFansApplication.getContext(), url, new HonorAppDownloadCallback(apkFile.getParent(), apkFile.getName(), apkFile, url, isShowRedPoint));
                }
            } else if (StringUtils.equals(downloadRequest.getUrl(), url)) {
                callback.setCallback(outerCallback);
            } else {
                // The old request is cancelled by its tag before the shared APK file is deleted
                // and recreated.
                CircleApi.cancelRequest(downloadRequest.getTag());
                File apkFile2 = getHonorApkFile();
                if (apkFile2 != null) {
                    deleteHonorApp();
                    FileUtils2.createFile(apkFile2.getPath());
                    callback.setCallback(outerCallback);
                    downloadRequest = CircleApi.download(HwFansApplication.getContext(), url, new HonorAppDownloadCallback(apkFile2.getParent(), apkFile2.getName(), apkFile2, url, isShowRedPoint));
                }
            }
        }
    }

    /**
     * When activity is non-null, a PosterCleaner is added as a create listener on every call. The
     * uid is captured before the request and handed to HonorInfoCallback. When isHonorOnDevice is
     * false, the shared listener is cleared instead, so the caller receives no events.
     */
    public static void queryHonorInfo(BaseActivity activity, Listener outerCallback) {
        if (activity != null) {
            activity.addCreateListener(new PosterCleaner());
        }
        if (isHonorOnDevice()) {
            long uid = ScreenUtils.getUid();
            callback.setCallback(outerCallback);
            CircleApi.getHonor(activity, new HonorInfoCallback(uid));
            return;
        }
        callback.setCallback(null);
    }

    /**
     * Resolves external storage/honor_app/honor.apk through FileUtils2, and returns null when the
     * honor_app directory cannot be obtained.
     */
    public static File getHonorApkFile() {
        File dir = FileUtils2.getOrCreateSubDir(Environment.getExternalStorageDirectory(), HONOR_APP_DIR);
        if (dir != null) {
            return FileUtils2.getOrCreateSubDirByPath(dir.getPath(), HONOR_APK_NAME);
        }
        return null;
    }

    /**
     * The file must exist and be non-empty, the stored url must equal url, and both the file's
     * SHA-256 and MD5 must match the stored values; for example, a matching url with a changed
     * file fails on the hash check.
     */
    public static boolean isHonorAppValid(String url) {
        File apkFile = getHonorApkFile();
        if (apkFile == null || !apkFile.exists() || apkFile.length() <= 0) {
            return false;
        }
        if (StringUtils.equals(getStoredUrl(), url)) {
            String sha256 = HashUtils.getFileSha256(apkFile);
            String md5 = HashUtils.getFileMd5(apkFile);
            if (StringUtils.equals(getStoredSha256(), sha256) && StringUtils.equals(getStoredMd5(), md5)) {
                return true;
            }
        }
        return false;
    }

    public static void deleteHonorApp() {
        FileUtils2.deleteRecursive(getHonorApkFile());
    }

    public static boolean isRequesting() {
        return downloadRequest != null;
    }

    /**
     * Only a true flag records the uid; passing false clears the flag but keeps pendingUid.
     */
    public static void setPending(long uid, boolean isPending) {
        logCurrentMethod();
        if (isPending) {
            pendingUid = uid;
            HonorAppManager.isPending = isPending;
            return;
        }
        HonorAppManager.isPending = isPending;
    }

    public static boolean isPendingFlag() {
        return isPending;
    }

    /**
     * Returns its argument; passing null makes isRequesting false and lets the next
     * downloadHonorApp call start a new download instead of comparing urls.
     */
    public static GetRequest setDownloadRequest(GetRequest request) {
        downloadRequest = request;
        return request;
    }
}
