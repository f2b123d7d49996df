/*
 * Click handler that opens the "sign" page through DeepLinkRouter from the fragment's host
 * activity, titled with the text_signeveryday_title string, passing false and two empty strings
 * unchanged.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.fragment.FirstFragment;

public class FirstFragmentSignClickListener implements View.OnClickListener {
    public final FirstFragment fragment;

    public FirstFragmentSignClickListener(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DeepLinkRouter.openPage(FirstFragment.getHostActivity(fragment), "sign",
                FirstFragment.getHostContext(fragment).getResources().getString(R.string.text_signeveryday_title),
                false, "","");
    }
}
