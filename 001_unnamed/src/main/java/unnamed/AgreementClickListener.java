package unnamed;

import android.content.Intent;

import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.mine.fragment.MineAboutFragment;

public class AgreementClickListener implements PressableLinkSpan.ClickListener {
    public final MineAboutFragment fragment;

    public AgreementClickListener(MineAboutFragment paramMineAboutFragment) {
        this.fragment = paramMineAboutFragment;
    }

    @Override
    public void onClick() {
        Intent localIntent = new Intent();
        localIntent.putExtra("xieyi", "xieyi");
        // The class comes from the fragment's activity, but the start goes through the fragment's
        // context.
        localIntent.setClass(MineAboutFragment.getActivityForAgreement(fragment), WebActivity.class);
        // The new-task flag is needed when the starting context is not an Activity.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MineAboutFragment.getContextForAgreement(fragment).startActivity(localIntent);
    }
}
