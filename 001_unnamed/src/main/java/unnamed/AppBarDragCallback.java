package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.fragment.ForumPageFragment;

/**
 * A plate page's header (plate info and selectors) is not dragged by itself: it moves only with
 * the list's scrolling.
 */
public class AppBarDragCallback extends AppBarLayout.Behavior.DragCallback {
    public final Object owner;

    public AppBarDragCallback(ForumPlateDetailsActivity activity) {
        this.owner = activity;
    }

    public AppBarDragCallback(ForumPageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
        return false;
    }
}
