/*
 * Click callback for a link span that starts WebActivity from the given about fragment, passing
 * the extra "yinsi". It takes the activity and the context from the fragment's static helpers.
 */
package unnamed;

import android.content.Intent;

import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.mine.fragment.MineAboutFragment;

public class AboutPrivacyClickListener implements PressableLinkSpan.ClickListener {

    public final MineAboutFragment fragment;

    public AboutPrivacyClickListener(MineAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("yinsi", "yinsi");
        // The target class is resolved against the fragment's activity, while the start call below
        // goes through a separate context accessor.
        intent.setClass(MineAboutFragment.getActivityForPrivacy(fragment), WebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MineAboutFragment.getContextForPrivacy(fragment).startActivity(intent);
    }
}
