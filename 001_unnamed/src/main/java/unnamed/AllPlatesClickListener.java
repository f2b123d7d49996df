package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.ForumPlatesAllActivity;
import com.huawei.fans.module.forum.fragment.ForumdFragment1;

/** The forum tab's "more plates" button opens all plates. */
public class AllPlatesClickListener extends DebouncedClickListener {
    public final ForumdFragment1 fragment;

    public AllPlatesClickListener(ForumdFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSingleClick(View v) {
        fragment.startActivity(ForumPlatesAllActivity.createIntent());
    }
}
