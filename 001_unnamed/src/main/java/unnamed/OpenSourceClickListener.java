/*
 * Opens WebActivity when the open-source link in the about screen is tapped, marking the intent
 * with an "opensource" extra. The context comes from the fragment through a static accessor.
 */
package unnamed;

import android.content.Intent;

import com.huawei.fans.base.WebActivity;
import com.huawei.fans.module.mine.fragment.MineAboutFragment;

public class OpenSourceClickListener implements PressableLinkSpan.ClickListener {
    public final MineAboutFragment fragment;

    public OpenSourceClickListener(MineAboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(MineAboutFragment.getContextForOpenSource(this.fragment), WebActivity.class);
        // Key and value are both "opensource"; the receiving activity reads this extra.
        intent.putExtra("opensource", "opensource");
        this.fragment.startActivity(intent);
    }
}
