/*
 * Handles a tap on a pressable link span on the splash screen by showing that activity's reminder
 * dialog.
 */
package unnamed;

import com.huawei.fans.SplashActivity;

public class SplashClickListener implements PressableLinkSpan.ClickListener {
    public final SplashActivity activity;
    public SplashClickListener(final SplashActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick() {
        SplashActivity.showRemindDialogStatic(activity);
    }
}
