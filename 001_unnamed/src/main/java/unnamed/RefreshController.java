package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.module.toX.HonorBean;

/**
 * The main screen's side of the sister-club (Honor club app) flow. The server's answer is kept on
 * the screen; when it asks to alert and the user has not turned the reminder off, the download
 * reminder is shown, and agreeing to it starts the download, whose progress the screen shows in
 * its loading dialog.
 */
public class RefreshController implements HonorAppManager.Listener, DialogInterface.OnDismissListener {

    public final HwFansActivity activity;

    public RefreshController(HwFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeanReady(HonorBean honorBean) {
        HwFansActivity.setHonorBean(activity, honorBean);
        if (honorBean == null || !ViewUtils.isNonZero(honorBean.getIsalert())) {
            return;
        }
        if (HonorAppManager.isUnRemindAgain() || HonorAppManager.isUserKnown()) {
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        LoadInstallRemindDialog dialog = LoadInstallRemindDialog.showDialog(activity, this);
        HwFansActivity.setPrimaryRemindDialog(activity, dialog);
        DialogUtils.showDialogIf(dialog, true);
    }

    /** The reminder closed: after an agree (the user now knows) the package is fetched. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        HwFansActivity.setPrimaryRemindDialog(activity, null);
        HonorBean bean = activity.honorBean;
        if (bean != null && HonorAppManager.isUserKnown() && !StringUtils2.isEmpty(bean.getHonorurl())) {
            HonorAppManager.downloadHonorApp(activity, bean.getHonorurl(), true, this);
        }
    }

    @Override
    public void onProgress(int progress) {
        HwFansActivity.updateProgress(activity, progress);
    }

    @Override
    public void onDownloaded() {
        Logger5.Default.i("honor app downloaded: " + HonorAppManager.getHonorApkFile());
    }

    @Override
    public void onComplete() {
        DialogUtils.dismissDialog(HwFansActivity.getPrimaryRemindDialog(activity), true);
        DialogUtils.dismissDialog(HwFansActivity.getSecondaryRemindDialog(activity), true);
    }
}
