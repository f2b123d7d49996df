package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.PlateBlogSearchItemHolder;

/** Clicks on a plate page's search row: the search box searches in the plate, follow toggles following it, join joins the plate's circle. */
public class PlateSearchClickListener extends DebouncedClickListener {
    public final PlateBlogSearchItemHolder holder;

    public PlateSearchClickListener(PlateBlogSearchItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View view) {
        if (holder.mCallback == null) {
            return;
        }
        if (view == holder.searchLayout) {
            holder.mCallback.openSearch(true);
        } else if (view == holder.followLayout) {
            holder.mCallback.onFavoriteToggle(holder.plateDetails);
        } else if (view == holder.joinLayout) {
            holder.mCallback.onJoinGroup(holder.plateDetails);
        }
    }
}
