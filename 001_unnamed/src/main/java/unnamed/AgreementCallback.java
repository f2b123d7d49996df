/*
 * Reacts to the user's answer in the agreement dialog. Agreeing signs the protocol with 1 when the
 * ScreenUtils check passes, then stores agreementVersion. Rejecting signs with 0 under the same
 * check, clears the stored state and version, resets the manager's check time, marks a first
 * launch and finishes the host activity.
 */
package unnamed;

import android.app.Activity;

/**
 * 用户协议弹出窗口之后的点击回调。
 */
public class AgreementCallback implements PrivacyDialog.AgreementListener {

    public final ProtocolSignManager manager;
    public final int agreementVersion;

    public AgreementCallback(ProtocolSignManager manager, int version) {
        this.manager = manager;
        this.agreementVersion = version;
    }

    @Override
    public void onAgree() {

        if (ScreenUtils.isHwidLoginEnabled()) {
            manager.signProtocol(1);
        }
        // 记录用户已经同意的协议版本
        FansPreferences.getInstance().setMyNameInt("agreementversion", agreementVersion);
    }

    @Override
    public void onReject() {

        if (ScreenUtils.isHwidLoginEnabled()) {
            manager.signProtocol(0);
        }
        FansPreferences.getInstance().setMyNameFlag("agreementstate", false);
        // Storing 0 overwrites any version the user accepted earlier.
        FansPreferences.getInstance().setMyNameInt("agreementversion", 0);
        manager.resetCheckTime();

        ScreenUtils.markFirstLaunch();

        if (manager.mContext instanceof Activity) {
            ((Activity) manager.mContext).finish();
        }
    }
}
