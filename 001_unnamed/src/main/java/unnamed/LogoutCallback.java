/*
 * When the request finishes, resets the fragment's agreement state, closes its dialog, finishes
 * tracked activities and ends the app process.
 */
package unnamed;

import android.os.Process;

import com.huawei.fans.module.mine.fragment.MineAboutFragment;

public class LogoutCallback extends TypedCallback {
    public final MineAboutFragment fragment;

    public LogoutCallback(MineAboutFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty: every logout step runs in onFinish.
     */
    @Override
    public void onSuccess(HttpResult result) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        MineAboutFragment.callResetAgreement(this.fragment);
        DialogUtils.closeDialog(this.fragment.mDialog);
        ActivityTracker.getManager().finishAll();
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
