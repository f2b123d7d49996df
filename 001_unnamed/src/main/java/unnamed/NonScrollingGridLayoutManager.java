/*
 * Grid layout manager with spanCount columns whose canScrollVertically always returns false, so a
 * RecyclerView using it never scrolls its own content vertically.
 */
package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.huawei.fans.module.photograph.activity.SearchActivity;

public class NonScrollingGridLayoutManager extends GridLayoutManager {
    public final SearchActivity activity;

    public NonScrollingGridLayoutManager(SearchActivity activity, Context context, int spanCount) {
        super(context, spanCount);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
