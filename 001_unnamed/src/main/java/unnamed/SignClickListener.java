package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.module.forum.fragment.ForumdFragment1;

/** The forum tab's sign-in button opens the daily sign-in page. */
public class SignClickListener implements View.OnClickListener {
    public final ForumdFragment1 fragment;

    public SignClickListener(ForumdFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DeepLinkRouter.openPage(ForumdFragment1.getAttachedActivity(fragment), "sign",
                ForumdFragment1.getHostContext(fragment).getResources().getString(R.string.text_signeveryday_title),
                false, "", "");
    }
}
