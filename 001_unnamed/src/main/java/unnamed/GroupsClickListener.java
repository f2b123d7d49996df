package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.PictureSelectorActivity;

/**
 * The picture picker's group button opens the list of picture groups over the grid, or closes it
 * again.
 */
public class GroupsClickListener extends DebouncedClickListener {
    public final PictureSelectorActivity activity;

    public GroupsClickListener(PictureSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        activity.groupsShown = !activity.groupsShown;
        // As when a group is picked, the grid keeps its layout space while the list is open.
        activity.selectorRecycler.setVisibility(activity.groupsShown ? View.INVISIBLE : View.VISIBLE);
        activity.groupRecycler.setVisibility(activity.groupsShown ? View.VISIBLE : View.GONE);
    }
}
