/*
 * Sends every click on the view it is attached to to ForumPageFragment.callShowDetailPopup,
 * passing the fragment given at construction.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.ForumPageFragment;

public class ForumPageClickListener implements View.OnClickListener {

    public final ForumPageFragment fragment;

    public ForumPageClickListener(ForumPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ForumPageFragment.callShowDetailPopup(fragment);
    }
}
