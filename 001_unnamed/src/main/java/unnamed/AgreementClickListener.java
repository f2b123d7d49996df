/*
 * Opens the web page screen with an agreement extra when a pressable link span is clicked; the
 * about fragment it holds supplies both the activity used for the intent's component and the
 * context that starts it.
 */
package unnamed;

import android.content.Intent;

import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.mine.fragment.MineAboutFragment;

public class AgreementClickListener implements PressableLinkSpan.ClickListener {
    public final MineAboutFragment fragment;

    public AgreementClickListener(MineAboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("xieyi", "xieyi");
        intent.setClass(MineAboutFragment.getActivityForAgreement(fragment), WebActivity.class);
        // The new-task flag is needed when the starting context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MineAboutFragment.getContextForAgreement(fragment).startActivity(intent);
    }
}
