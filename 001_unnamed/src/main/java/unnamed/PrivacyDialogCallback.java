package unnamed;

import android.content.Context;

import com.huawei.fans.GuideActivity;
import com.huawei.fans.HwFansApplication;

/**
 * Confirming the privacy dialog (ProtocolSignClickListener passes the "no more reminder" box first, the push box
 * second) saves the push choice, marks the guide as seen when no more reminder is wanted, and opens the splash
 * screen. Declining closes the guide and saves nothing.
 */
public class PrivacyDialogCallback implements PrivacyDialogHelper.ConsentCallback {
    public final GuideActivity activity;

    public PrivacyDialogCallback(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentChanged(boolean noMoreReminder, boolean pushChecked) {
        SharedPrefsHelper.putBoolean(SharedPrefsHelper.getPushPrefs(), "push_state_module", pushChecked);
        if (noMoreReminder) {
            activity.getSharedPreferences(HwFansApplication.getSharedPreferencesKey(), Context.MODE_PRIVATE).edit()
                    .putBoolean("IsFirstIn", false).commit();
        }
        GuideActivity.startSplash(activity, noMoreReminder);
    }

    @Override
    public void onDeclined() {
        activity.finish();
    }
}
