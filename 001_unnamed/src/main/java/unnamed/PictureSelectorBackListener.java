package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.activity.PictureSelectorActivity;

public class PictureSelectorBackListener extends DebouncedClickListener {
    public final PictureSelectorActivity activity;

    public PictureSelectorBackListener(PictureSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View view) {
        // While the group list is open, a click only closes that list. The screen finishes only
        // when it is already closed.
        if (this.activity.groupsShown) {
            this.activity.groupsShown = false;
            // The flag is now false, so this yields 0 (VISIBLE) for the selector and 8 (GONE) for
            // the group list.
            this.activity.selectorRecycler.setVisibility(this.activity.groupsShown ? 4 : 0);
            this.activity.groupRecycler.setVisibility(!this.activity.groupsShown ? 8 : 0);
            return;
        }
        this.activity.finish();
    }
}
