package unnamed;

import android.view.View;

import com.huawei.fans.MainFragment;

/** The menu's close button turns back while the entries slide and fade out; the menu closes after. */
public class CloseAddPostClickListener implements View.OnClickListener {
    public final MainFragment fragment;
    public final View closeButton;

    public CloseAddPostClickListener(MainFragment fragment, View closeButton) {
        this.fragment = fragment;
        this.closeButton = closeButton;
    }

    @Override
    public void onClick(View v) {
        MainFragment.translateOutFragmentView(fragment, fragment.publish_layout);
        MainFragment.fadeOutFragmentView(fragment, fragment.publish_layout);
        MainFragment.rotateBackwardFragmentView(fragment, closeButton);
    }
}
