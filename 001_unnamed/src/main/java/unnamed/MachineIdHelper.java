/*
 * Decides whether the device identifier may be handed out, based on three consent flags kept in
 * the settings preferences: a general one plus separate ones for feedback and for beta testing.
 * The general getter falls back to the fixed string "mobile". The feedback and beta getters return
 * null instead, and accept the general flag in place of their own. setMachineIdAgreed writes the
 * general flag and copies the same value into both scoped flags, while the scoped setters touch
 * only their own flag. The two dialog methods present a consent prompt and pass the caller's
 * callback to a listener.
 */
package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.fans.R;

/**
 * MachineIdHelper
 */

public class MachineIdHelper {

    /**
     * 获取machineId
     * 未同意时返回mobile
     */
    public static String getMachineId() {
        if (isMachineIdAgreed()) {
            return getDeviceId();
        } else {
            return "mobile";
        }
    }

    /**
     * 判断machineId是否已经同意
     */
    public static boolean isMachineIdAgreed() {
        // A missing key reads as false, so consent counts as not given until a setter has stored a
        // value.
        return SharedPrefsHelper.getBoolean(SharedPrefsHelper.getSettingsPrefs(), "agree_of_machine_id", false);
    }

    /**
     * 获取设备Id
     */
    public static String getDeviceId() {
        return DeviceUtils.getDeviceId();
    }

    /**
     * 设置是否同意使用machineId
     */
    public static void setMachineIdAgreed(boolean agreed) {
        SharedPrefsHelper.putBoolean2(SharedPrefsHelper.getSettingsPrefs(), "agree_of_machine_id", agreed);
        // Copying the value down means revoking general consent also revokes feedback and beta
        // consent, and granting it grants both.
        FeedbackHelper.setFeedbackAgreed(agreed);
        BetaHelper.setBetaAgreed(agreed);
    }


    public static class FeedbackHelper {

        /**
         * 获取反馈machineId
         * 没有同意返回为null
         */
        public static String getFeedbackMachineId() {
            // Either flag is enough: with the feedback flag false but the general flag true, the
            // identifier is still returned.
            if (isFeedbackAgreed() || isMachineIdAgreed()) {
                return getDeviceId();
            }
            return null;
        }

        /**
         * 反馈是否同意
         */
        public static boolean isFeedbackAgreed() {
            return SharedPrefsHelper.getBoolean(SharedPrefsHelper.getSettingsPrefs(), "agree_of_machine_id_by_feedback", false);
        }

        /**
         * 显示提示弹框
         */
        public static void showFeedbackDialog(Activity activity, BaseDialog.DialogCallback callback) {
            // With no activity nothing is shown, and the callback is never handed to a dialog.
            if (activity == null) {
                return;
            }
            RemindDialog dialog = RemindDialog.newInstance(activity, R.string.dialog_title_of_machine, R.string.dialog_of_msg_machine_feedback, R.string.agree, android.R.string.cancel, new SureDialogListenerAdapter(callback));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // Offsets the dialog window vertically by 16 dp converted to pixels; how that offset
            // moves the window depends on the dialog's gravity.
            lp.y = DensityUtils.dpToPx(16f);
            window.setAttributes(lp);
            dialog.show();
        }

        /**
         * 设置反馈是否同意
         */
        public static void setFeedbackAgreed(boolean agreed) {
            SharedPrefsHelper.putBoolean2(SharedPrefsHelper.getSettingsPrefs(), "agree_of_machine_id_by_feedback", agreed);
        }
    }

    public static class BetaHelper {

        /**
         * 获取beta机器码
         * 没有同意返回为null
         */
        public static String getBetaMachineId() {
            if (isBetaAgreed() || isMachineIdAgreed()) {
                return getDeviceId();
            }
            return null;
        }

        /**
         * 测试机器码同意状态
         */
        public static boolean isBetaAgreed() {
            return SharedPrefsHelper.getBoolean(SharedPrefsHelper.getSettingsPrefs(), "agree_of_machine_id_by_beta", false);
        }

        /**
         * 显示提示框
         */
        public static void showBetaDialog(Activity activity, BaseDialog.DialogCallback callback) {
            if (activity == null) {
                return;
            }
            // Same layout and offset as the feedback prompt, differing only in the message text
            // and in wrapping the callback in BetaAgreeAction.
            RemindDialog dialog = RemindDialog.newInstance(activity, R.string.dialog_title_of_machine, R.string.dialog_of_msg_machine_private_beta, R.string.agree, android.R.string.cancel, new BetaAgreeAction(callback));
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.y = DensityUtils.dpToPx(16f);
            window.setAttributes(lp);
            dialog.show();
        }

        /**
         * 设置	beta机器码的同意权限
         */
        public static void setBetaAgreed(boolean agreed) {
            SharedPrefsHelper.putBoolean2(SharedPrefsHelper.getSettingsPrefs(), "agree_of_machine_id_by_beta", agreed);
        }
    }

}
