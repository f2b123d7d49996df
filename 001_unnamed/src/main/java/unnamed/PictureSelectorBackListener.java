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
            // The flag is now false, so this yields View.VISIBLE for the selector and View.GONE for
            // the group list.
            this.activity.selectorRecycler.setVisibility(this.activity.groupsShown ? View.INVISIBLE : View.VISIBLE);
            this.activity.groupRecycler.setVisibility(!this.activity.groupsShown ? View.GONE : View.VISIBLE);
            return;
        }
        this.activity.finish();
    }
}
