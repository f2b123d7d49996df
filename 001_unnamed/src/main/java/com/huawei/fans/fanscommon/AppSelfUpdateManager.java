/*
 * Runs an in-app self-update flow: check the server for a newer version code, pull its change log,
 * offer it in a dialog, then download the APK with progress shown in a dialog or notification, and
 * install it. startCheckUpdate must run first, because it stores the activity context, the plugin
 * context and the listener in fields that every later step reads. It also points the update
 * library at check and report URLs and starts the check. Results arrive at CheckVersionHandler,
 * which chains to PullChangeLogHandler, which builds and shows the dialog from updateApkDialog.
 * Accepting the dialog either installs an APK already recorded in SharedPreferences with a
 * matching version code, or starts a download whose callbacks in ApkDownloadHandler update the
 * views and, on success, persist the result and install it.
 */
package com.huawei.fans.fanscommon;

import static com.huawei.fans.fanscommon.FansCommon.ResType.RES_TYPE_ID;
import static com.huawei.fans.fanscommon.FansCommon.ResType.RES_TYPE_LAYOUT;
import static com.huawei.fans.fanscommon.FansCommon.ResType.RES_TYPE_STRING;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.selfupdate.info.AppDownloadInfo;
import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.main.HwSelfUpdate;
import com.huawei.android.selfupdate.pojo.UpdateDetailItem;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;

import java.io.File;
import java.util.List;

/**
 * Singleton that keeps the whole update session in instance fields, so the handler callbacks
 * (inner classes) and the dialog code all read and write the same state.
 */
public class AppSelfUpdateManager {
    /**
     * Created lazily by getInstance and never reset, so the fields below outlive any single
     * activity.
     */
    private static AppSelfUpdateManager instance;

    /**
     * Platform line separator used to join the lines of the update dialog's message.
     */
    public static final String BR = System.getProperty("line.separator");
    /**
     * Single id used to post, refresh and cancel the download notification, so each post replaces
     * the previous one rather than stacking.
     */
    private static final int DOWNLOAD_NOTIFI_ID = 1001;
    /**
     * SharedPreferences keys for the path and version code of a successfully downloaded APK; read
     * back when mDownloadInfo is null, for example after the process restarted.
     */
    private static final String APK_DOWNLOAD_PATH = "apk_download_path";
    private static final String APK_VERSION_CODE = "apk_version_code";
    /**
     * Built once by showChangeLogDialog and reused until cancelChangeLogDialog nulls it; while it
     * is showing, startCheckUpdate refuses to start another check.
     */
    private Dialog mChangeLogDialog;
    private Dialog mDownloadProgressDialog;
    private ProgressDialog checkProgressDialog;

    /**
     * True for a user-started check; only then are failure and "no update" toasts shown, while a
     * background check just logs.
     */
    private boolean isCheckVisible;

    /**
     * Result of the last successful check, compared against both the installed version code and
     * the stored downloaded version code.
     */
    private AppNewVersionInfo mNewVersionInfo;
    /**
     * Set only by doDownloadSuccess; while null, path and version code fall back to the stored
     * preferences.
     */
    private AppDownloadInfo mDownloadInfo;
    private SharedPreferences mAppUpdateSp;
    private HwSelfUpdate mUpdate;
    /**
     * Activity context used solely to build dialogs; the plugin context below supplies resources,
     * network state, notifications and preferences.
     */
    private Context mActivityContext;
    private Context mPluginContext;
    /**
     * Change-log text rebuilt by pullChangeLogSuccess and appended to the end of the update
     * dialog's message.
     */
    private String mChangeLogString;
    private CheckSuccessListener mCheckSuccessListener;

    // check relative
    private static final String SP_APP_UPDATE = "fans_app_update_sp";
    /**
     * Suffixes appended directly to FansCommon.getUpgradeUrl(), so that base must already end with
     * its path separator.
     */
    private static final String CHECK_SUFFIX_STRING = "CheckEx.action?latest=true";
    private static final String REPORT_SUFFIX_STRING = "UpdateReport.action";

    /**
     * One toast shared by all callers, so a new message replaces the visible one instead of
     * queueing behind it.
     */
    private static Toast mToast = null;
    // view for custom dialog
    private TextView tvProgressPercent;
    /**
     * Views inside the download progress dialog, looked up in showProgressDialog and refreshed by
     * doInDownloadProgress; each is null-checked because a lookup can fail.
     */
    private TextView tvProgressSize;
    private ProgressBar pbProgress;
    // notify download progress
    private Notification mDownNotification;
    private NotificationManager mNotifManager;
    /**
     * Notification layout; nulled at the start of every download so progress goes only to the
     * dialog until notifyBeginDownload creates it.
     */
    private RemoteViews mContentView;
    public static final String NOTIFICATION_CANCEL = "com.huawei.fans.action.notification.cancel";

    /**
     * Handlers are created lazily on first use and then reused by every later check, change-log
     * pull and download.
     */
    private PullChangeLogHandler mPullChangeLogHandler;
    private CheckVersionHandler mCheckHandler;
    private ApkDownloadHandler mDownloadHandler;

    /**
     * Synchronized so concurrent first calls still yield one instance.
     */
    public static synchronized AppSelfUpdateManager getInstance() {
        if (instance == null) {
            instance = new AppSelfUpdateManager();
        }
        return instance;
    }

    /**
     * Creates the update library object on first use and keeps it for all later calls.
     */
    private HwSelfUpdate getUpdate() {
        if (mUpdate == null) {
            mUpdate = new HwSelfUpdate();
        }
        return mUpdate;
    }

    /**
     * To start self update
     *
     * @param context the context of activity
     * @param isProgressVisible is ProgressDialog visible ,not be visible in auto check
     * @param listener if auto check,you must set listener to check
     */
    public void startCheckUpdate(Context context, Context pluginContext, boolean isProgressVisible, CheckSuccessListener listener) {
        // Skipping the check while the dialog is visible avoids replacing it under the user;
        // otherwise a hidden stale dialog is dropped so the next success rebuilds it with the new
        // contexts and change log.
        if (mChangeLogDialog != null && mChangeLogDialog.isShowing()) {
            FansLog.v("ChangeLog Dialog is showing,so we stop check!");
            return;
        } else {
            cancelChangeLogDialog();
        }

        // These fields are overwritten on every call, and all later callbacks read the latest
        // values.
        isCheckVisible = isProgressVisible;
        mActivityContext = context;
        mPluginContext = pluginContext;
        mCheckSuccessListener = listener;
        if (mCheckHandler == null) {
            mCheckHandler = new CheckVersionHandler();
        }

        // A visible check stops with a network toast when offline, else shows a "checking" toast;
        // a silent check only logs and stops when offline.
        if (isProgressVisible) {
            if (!NetworkUtil.isNetworkAvailable(mPluginContext)) {
                showToast(mPluginContext, mPluginContext.getApplicationContext()
                        .getString(FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING, "fans_networking_tips")));
                return;
            } else {
                showToast(pluginContext, mPluginContext.getApplicationContext()
                        .getString(FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING, "fans_update_checking")));
            }
        } else {
            if (!NetworkUtil.isNetworkAvailable(mPluginContext)) {
                FansLog.d("Network is not Available");
                return;
            }
        }
        // Both endpoints are installed on the utility before the check begins, so the check and
        // every later report use the current base URL.
        HwSelfUpdateUtility.setCheckUrl(FansCommon.getUpgradeUrl() + CHECK_SUFFIX_STRING);
        HwSelfUpdateUtility.setReportUrl(FansCommon.getUpgradeUrl() + REPORT_SUFFIX_STRING);
        // Checks the plugin's own package; the outcome is delivered to mCheckHandler.
        getUpdate().startCheckNewVersion(mPluginContext.getApplicationContext().getPackageName(), mPluginContext.getApplicationContext(), mCheckHandler);
    }

    /**
     * Called only when a newer version code is found, before the change log is fetched.
     */
    public interface CheckSuccessListener {
        void handleAutoCheckSuccess();
    }

    /**
     * Handler lint is suppressed because these inner classes deliberately hold the enclosing
     * manager to reach its fields.
     */
    @SuppressLint("HandlerLeak")
    public class PullChangeLogHandler extends AppPullChangeLogHandler {
        @Override
        public void pullChangeLogSuccess(List<UpdateDetailItem> updatDetails) {
            FansLog.d("pull changelog success");
            cancelCheckDialog();
            mChangeLogString = "";
            if (updatDetails != null) {
                for (int i = 0; i < updatDetails.size(); i++) {
                    mChangeLogString += updatDetails.get(i).getTitle().trim();
                    mChangeLogString += updatDetails.get(i).getContent().trim();
                }
            } else {
                FansLog.d("feature is null");
            }
            FansLog.v("pullChangeLogHandler:" + mChangeLogString);
            showChangeLogDialog();
        }

        @Override
        public void pullChangeLogFailed() {
            FansLog.d("pull changelog failed");
            if (isCheckVisible) {
                showToast(
                        mPluginContext,
                        mPluginContext.getApplicationContext().getString(
                                FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING,
                                        "fans_update_no_apk")));
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public class CheckVersionHandler extends AppCheckNewVersionHandler {
        @Override
        public void handleCheckFailed(int stausCode) {
            FansLog.d("selfupdate failed stausCode = " + stausCode);

            if (isCheckVisible) {
                cancelCheckDialog();
                if (stausCode == 1) {
                    showToast(
                            mPluginContext,
                            mPluginContext.getApplicationContext().getString(
                                    FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING,
                                            "fans_networking_tips")));
                } else {
                    showToast(
                            mPluginContext,
                            mPluginContext.getApplicationContext().getString(
                                    FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING,
                                            "fans_update_no_apk")));
                }
            } else {
                FansLog.d("selfupdate failed invisible");
            }
        }

        @Override
        public void handleCheckSuccess(AppNewVersionInfo newVersionInfo) {
            mNewVersionInfo = newVersionInfo;
            if (hasNewestVersionApk()) {
                if (mCheckSuccessListener != null) {
                    mCheckSuccessListener.handleAutoCheckSuccess();
                }
                if (mPullChangeLogHandler == null) {
                    mPullChangeLogHandler = new PullChangeLogHandler();
                }
                getUpdate().startPullChangeLog(mPluginContext.getApplicationContext(), mPullChangeLogHandler);
            } else {
                if (isCheckVisible) {
                    cancelCheckDialog();
                    showToast(
                            mPluginContext,
                            mPluginContext.getApplicationContext().getString(
                                    FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING,
                                            "fans_update_no_apk")));
                }
            }
        }
    }

    /**
     * Both codes pass through parseIntVersionCode, so text that is not numeric counts as 0: remote
     * "36" against local "35" is true, "35" against "35" is false, and "abc" against "35" is
     * false.
     */
    private boolean hasNewestVersionApk() {
        return mNewVersionInfo != null
                && parseIntVersionCode(mNewVersionInfo.VERSION_CODE) > parseIntVersionCode(getLocalVersionCode());
    }

    /**
     * Installed version code of the plugin's own package, as read by the update utility.
     */
    private String getLocalVersionCode() {
        return HwSelfUpdateUtility.getPackageVersionCode(mPluginContext.getApplicationContext().getPackageName(),
                mPluginContext.getApplicationContext());
    }

    private void showCheckDialog() {
        if (checkProgressDialog == null) {
            if (mActivityContext == null) {
                FansLog.e("mActivityContext Null");
                return;
            }

            checkProgressDialog = new ProgressDialog(mActivityContext);
            checkProgressDialog.setProgress(0);
            checkProgressDialog.setMessage(mPluginContext.getApplicationContext()
                    .getString(FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING, "fans_update_checking")));
            checkProgressDialog.setIndeterminate(false);
            checkProgressDialog.setCancelable(true);
            checkProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (checkProgressDialog != null && !checkProgressDialog.isShowing()) {
            checkProgressDialog.show();
        }
    }

    /**
     * Dismisses and nulls the check dialog so a later one is built fresh; if dismiss throws, the
     * exception is logged and the field keeps its old value.
     */
    public void cancelCheckDialog() {
        try {
            if (checkProgressDialog != null) {
                checkProgressDialog.dismiss();
                checkProgressDialog = null;
            }
        } catch (Exception e) {
            FansLog.e("dismiss check dialog error");
        }
    }

    /**
     * Builds the update offer; returns null when there is no activity context or no check result,
     * so callers must handle null.
     */
    public Dialog updateApkDialog() {
        Dialog dialog = null;
        // Without an activity window no dialog can be built, so any cached one is cleared and null
        // is returned.
        if (mActivityContext == null) {
            cancelChangeLogDialog();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivityContext);
            builder.setIcon(android.R.drawable.arrow_down_float);
            builder.setTitle(mPluginContext.getApplicationContext()
                    .getString(FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING, "fans_update_dialog_newapk")));
            if (mNewVersionInfo != null) {
                String versionName = mNewVersionInfo.VERSION_NAME;
                long totalSize = mNewVersionInfo.BYTESIZE;
                // Message layout: version label and name, line break, size label and
                // human-readable byte size, blank line, detail label, line break, a space, then
                // the change log.
                String message = mPluginContext.getApplicationContext().getString(
                        FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING, "fans_update_dialog_versionname"))
                        + versionName
                        + BR
                        + mPluginContext.getApplicationContext().getString(
                                FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING,
                                        "fans_update_dialog_versionsize"))
                        + Formatter.formatFileSize(mPluginContext.getApplicationContext(), totalSize)
                        + BR
                        + BR
                        + mPluginContext.getApplicationContext().getString(
                                FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING, "fans_update_detail"))
                        + BR + " " + mChangeLogString;
                builder.setMessage(message);
                builder.setPositiveButton(
                        mPluginContext.getApplicationContext().getString(
                                FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING,
                                        "fans_update_dialog_updatenow")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Install directly only if the file recorded for the last download
                                // exists and its version code matches this check; otherwise start
                                // a new download.
                                if (!hasDownloadedApp()) {
                                    if (mDownloadHandler == null) {
                                        mDownloadHandler = new ApkDownloadHandler();
                                    }
                                    // Resets the speed baseline so the first sample is measured
                                    // from this click, not from a previous download.
                                    mDownloadHandler.oldSize = 0;
                                    mDownloadHandler.oldTime = System.currentTimeMillis();
                                    mContentView = null;
                                    // The download starts before the progress dialog opens; a
                                    // start report follows with an empty version id when no check
                                    // result is held.
                                    getUpdate().startDownloadApp(mPluginContext.getApplicationContext(), mDownloadHandler);
                                    showProgressDialog();
                                    getUpdate().startReportAppUpdateLog(
                                            mPluginContext.getApplicationContext(),
                                            1,
                                            mNewVersionInfo == null ? "" : mNewVersionInfo.VERSION_ID,
                                            "DOWNLOAD_START_REPORT",
                                            mPluginContext.getApplicationContext().getPackageName());
                                } else {
                                    FansLog.v("local path has the update app,so we directly install it");
                                    // Installs from the path given by getDownloadedAppPath, in
                                    // memory first, then preferences.
                                    getUpdate().startInstallApk(mPluginContext.getApplicationContext(), getDownloadedAppPath(),
                                            mPluginContext.getApplicationContext().getPackageName());
                                }
                            }
                        });
                builder.setNegativeButton(
                        mPluginContext.getApplicationContext().getString(
                                FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING,
                                        "fans_update_dialog_nexttime")), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FansLog.d("INFO:update next time");
                            }
                        });
                dialog = builder.create();
                // Outside touches are ignored; the back key can still cancel the dialog.
                dialog.setCanceledOnTouchOutside(false);
            } else {
                // No check result: toast and return null, so nothing is shown.
                showToast(
                        mPluginContext,
                        mPluginContext.getApplicationContext().getString(
                                FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING,
                                        "fans_update_no_apk")));
            }
        }
        return dialog;
    }

    /**
     * Both conditions must hold: prefs pointing at an existing file with code 36 and a check
     * reporting "36" give true; a check reporting "37" gives false, and a new download starts.
     */
    private boolean hasDownloadedApp() {
        return isDownloadedAppExit() && isDownloadedVerCodeSameWithChecking();
    }

    /**
     * Called when the progress dialog is cancelled, moving progress into an ongoing notification;
     * once mContentView is non-null, doInDownloadProgress refreshes it on every update.
     */
    public void notifyBeginDownload() {
        mNotifManager = (NotificationManager) mPluginContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any earlier download notification before posting the new one under the same id.
        mNotifManager.cancel(DOWNLOAD_NOTIFI_ID);
        mDownNotification = new Notification();
        mDownNotification.icon = android.R.drawable.stat_sys_download;
        mDownNotification.tickerText = mPluginContext.getApplicationContext().getString(
                FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING, "fans_downloading"));
        mDownNotification.when = System.currentTimeMillis();
        // Ongoing flag keeps the notification from being swiped away while the download runs.
        mDownNotification.flags |= Notification.FLAG_ONGOING_EVENT;

        mContentView = new RemoteViews(mPluginContext.getApplicationContext().getPackageName(), FansCommon.reflectId(
                mPluginContext.getApplicationContext(), RES_TYPE_LAYOUT, "fans_download_view"));
        mDownNotification.contentView = mContentView;
        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(mPluginContext.getApplicationContext(), 0, intent, 0);
        mDownNotification.contentIntent = contentIntent;
        mNotifManager.notify(DOWNLOAD_NOTIFI_ID, mDownNotification);
    }

    /**
     * Fetches the manager again so this works even if notifyBeginDownload never ran; failures are
     * logged and swallowed.
     */
    public void cancelDownloadNotif() {
        try {
            mNotifManager = (NotificationManager) mPluginContext.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifManager.cancel(DOWNLOAD_NOTIFI_ID);
        } catch (Exception e) {
            FansLog.e("cancel download notify error");
        }
    }

    public void cancelDownloadApk() {
        getUpdate().cancelDownloadApp();
    }

    /**
     * Reuses the cached dialog, so its message reflects the change log as it stood when first
     * built; a null build leaves the field null, so the next call tries again.
     */
    public void showChangeLogDialog() {
        try {
            if (mChangeLogDialog == null) {
                mChangeLogDialog = updateApkDialog();
            }
            if (mChangeLogDialog != null && !mChangeLogDialog.isShowing()) {
                mChangeLogDialog.show();
            }
        } catch (Exception e) {
            FansLog.e("open ChangeLog dialog error Exception");
        }
    }

    /**
     * Dismisses and nulls the dialog; if dismiss throws, the field is left as it was.
     */
    public void cancelChangeLogDialog() {
        try {
            if (mChangeLogDialog != null) {
                mChangeLogDialog.dismiss();
                mChangeLogDialog = null;
            }
        } catch (Exception e) {
            FansLog.e("dismiss ChangeLog dialog error Exception");
        }
    }

    /**
     * Builds the progress dialog once from the plugin layout, keeps its views in fields for the
     * download callbacks, and starts the percent text at "<downloaded label>0%".
     */
    public void showProgressDialog() {
        if (mActivityContext == null) {
            cancelProgressDialog();
        } else {
            if (mDownloadProgressDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivityContext);
                LayoutInflater factory = LayoutInflater.from(mActivityContext);
                View view = factory.inflate(
                        FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_LAYOUT,
                                "fans_download_progress_dialog"), null);
                tvProgressPercent = (TextView) view.findViewById(FansCommon.reflectId(
                        mPluginContext.getApplicationContext(), RES_TYPE_ID, "fans_progress_textView"));
                tvProgressSize = (TextView) view.findViewById(FansCommon.reflectId(mPluginContext.getApplicationContext(),
                        RES_TYPE_ID, "fans_progress_textView2"));
                pbProgress = (ProgressBar) view.findViewById(FansCommon.reflectId(mPluginContext.getApplicationContext(),
                        RES_TYPE_ID, "fans_progress_progressBar1"));
                if (tvProgressPercent != null) {
                    tvProgressPercent.setText(mPluginContext.getApplicationContext().getString(
                            FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING, "fans_downloaded"))
                            + 0 + "%");
                }
                builder.setView(view);
                mDownloadProgressDialog = builder.create();
                mDownloadProgressDialog.setCanceledOnTouchOutside(false);
                mDownloadProgressDialog.setCancelable(true);
                // Cancelling hides the dialog but leaves the download running; progress then also
                // goes to the notification. The dialog object stays cached, so showing it again
                // reuses the same views.
                mDownloadProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        notifyBeginDownload();
                    }
                });
            }

            if (mDownloadProgressDialog != null && !mDownloadProgressDialog.isShowing()) {
                mDownloadProgressDialog.show();
            }
        }
    }

    /**
     * Dismisses and nulls the dialog so the next download builds a new one; the view fields still
     * point at the old views.
     */
    public void cancelProgressDialog() {
        try {
            if (mDownloadProgressDialog != null) {
                mDownloadProgressDialog.dismiss();
                mDownloadProgressDialog = null;
            }

        } catch (Exception e) {
            FansLog.e("dismiss DownloadProgressDialog dialog error:" + e.toString());
        }
    }

    /**
     * Opens the private preferences file on first use through the plugin's application context.
     */
    public SharedPreferences getAppUpdateSp() {
        if (mAppUpdateSp == null) {
            mAppUpdateSp = mPluginContext.getApplicationContext().getSharedPreferences(SP_APP_UPDATE, Context.MODE_PRIVATE);
        }
        return mAppUpdateSp;
    }

    /**
     * Both save methods use commit, which writes synchronously, so the values are on disk before
     * the install starts.
     */
    public void savaAppPathToSp() {
        if (mDownloadInfo != null) {
            getAppUpdateSp().edit().putString(APK_DOWNLOAD_PATH, mDownloadInfo.STORAGEPATH).commit();
        }
    }

    public void savaAppVersionCodeToSp() {
        if (mDownloadInfo != null) {
            getAppUpdateSp().edit().putString(APK_VERSION_CODE, mDownloadInfo.VERSION_CODE).commit();
        }
    }

    /**
     * In-memory download result wins; otherwise the saved path, with an empty default when nothing
     * was saved.
     */
    public String getDownloadedAppPath() {
        return mDownloadInfo == null ? getAppUpdateSp().getString(APK_DOWNLOAD_PATH, "") : mDownloadInfo.STORAGEPATH;
    }

    /**
     * The default "0" parses to 0, so with nothing saved this never matches a check that reports a
     * positive version code.
     */
    public int getDownloadedAppVersionCode() {
        return parseIntVersionCode(mDownloadInfo == null ? getAppUpdateSp().getString(APK_VERSION_CODE, "0")
                : mDownloadInfo.VERSION_CODE);
    }

    @SuppressLint("HandlerLeak")
    public class ApkDownloadHandler extends AppDownloadHandler {
        /**
         * Bytes received at the previous progress sample; with oldTime it forms the baseline for
         * the speed calculation.
         */
        private long oldSize = 0;
        /**
         * The first speed sample is measured from when the download was started, because oldSize
         * and oldTime are otherwise only updated inside doInDownloadProgress.
         */
        private long oldTime = System.currentTimeMillis();

        @Override
        public void doInDownloadProgress(AppDownloadInfo downloadInfo) {
            if (downloadInfo == null) {
                cancelDownloadNotif();
                showToast(
                        mPluginContext,
                        mPluginContext.getApplicationContext().getString(
                                FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING,
                                        "fans_update_download_apk_error")));
            } else {
                int progress;
                FansLog.d("progress = " + downloadInfo.CURRENTPROGRESS);
                long currentSize = downloadInfo.CURRENTPROGRESS;
                long currentTime = System.currentTimeMillis();
                // Speed is the byte delta divided by elapsed milliseconds in integer math, and a
                // zero interval gives 0 instead of a division error: going from 1,000,000 to
                // 1,500,000 bytes in 250 ms gives 2000.
                long speed = (currentTime - oldTime == 0) ? 0 : (currentSize - oldSize) / (currentTime - oldTime);
                oldSize = currentSize;
                oldTime = currentTime;

                long totalSize = downloadInfo.TOTALSIZE;
                // Multiplying before dividing keeps whole-percent precision: 3,000,000 of
                // 12,000,000 bytes gives 25.
                progress = (int) (currentSize * 100 / totalSize);
                String progressSize = Formatter.formatFileSize(mPluginContext, currentSize) + "/"
                        + Formatter.formatFileSize(mPluginContext, totalSize);

                // The notification is refreshed only after notifyBeginDownload has created its
                // view, that is, after the progress dialog was cancelled.
                if (mContentView != null) {
                    mContentView.setTextViewText(
                            FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_ID, "progressPercent"),
                            progressSize);
                    mContentView.setTextViewText(
                            FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_ID, "progressSpeed"),
                            Formatter.formatFileSize(mPluginContext, speed) + "/s");
                    mContentView.setProgressBar(
                            FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_ID, "downLoadProgress"),
                            100, progress, false);
                    mNotifManager.notify(DOWNLOAD_NOTIFI_ID, mDownNotification);
                }

                if (tvProgressPercent != null) {
                    tvProgressPercent.setText(mPluginContext.getApplicationContext().getString(
                            FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING, "fans_downloaded"))
                            + progress + "%");
                }
                if (tvProgressSize != null) {
                    tvProgressSize.setText(progressSize);
                }
                if (pbProgress != null) {
                    pbProgress.setProgress(progress);
                }
            }
        }

        @Override
        public void doDownloadFailed(int errorCode) {
            cancelDownloadApk();
            cancelDownloadNotif();
            cancelProgressDialog();

            getUpdate().startReportAppUpdateLog(mPluginContext.getApplicationContext(), 4,
                    mNewVersionInfo == null ? "" : mNewVersionInfo.VERSION_ID, "UPDATE_FAILD_REPORT",
                    mPluginContext.getApplicationContext().getPackageName());

            showToast(
                    mPluginContext,
                    mPluginContext.getApplicationContext().getString(
                            FansCommon.reflectId(mPluginContext.getApplicationContext(), RES_TYPE_STRING,
                                    "fans_update_download_apk_error")));
        }

        @Override
        public void doDownloadSuccess(AppDownloadInfo downloadInfo) {
            mDownloadInfo = downloadInfo;
            savaAppPathToSp();
            savaAppVersionCodeToSp();

            cancelDownloadNotif();
            cancelProgressDialog();

            getUpdate().startReportAppUpdateLog(mPluginContext.getApplicationContext(), 2,
                    mNewVersionInfo == null ? "" : mNewVersionInfo.VERSION_ID, "DOWNLOAD_SUCCESS_REPORT",
                    mPluginContext.getApplicationContext().getPackageName());

            getUpdate().startInstallApk(mPluginContext.getApplicationContext(), mDownloadInfo.STORAGEPATH,
                    mPluginContext.getApplicationContext().getPackageName());
        }
    }

    /**
     * Drops the activity context and listener; afterwards updateApkDialog and showProgressDialog
     * build nothing, while callbacks can still toast through the plugin context.
     */
    public void revertContextNull() {
        mActivityContext = null;
        mCheckSuccessListener = null;
    }

    /**
     * True when a file exists at the path from getDownloadedAppPath.
     */
    private boolean isDownloadedAppExit() {
        File app = new File(getDownloadedAppPath());
        return app.exists();
    }

    private boolean isDownloadedVerCodeSameWithChecking() {
        return mNewVersionInfo != null && getDownloadedAppVersionCode() == parseIntVersionCode(mNewVersionInfo.VERSION_CODE);
    }

    /**
     * Returns 0 for any text that is not a valid int, including null, which Integer.parseInt also
     * rejects with NumberFormatException.
     */
    private int parseIntVersionCode(String versionCode) {
        int result = 0;
        try {
            result = Integer.parseInt(versionCode);
        } catch (NumberFormatException e) {
            FansLog.e("parseIntVersionCode NumberFormatException");
        }
        return result;
    }

    /**
     * The first call's context is kept by the shared toast; later calls only replace its text and
     * duration, so their context argument is not used.
     */
    public static void showToast(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
