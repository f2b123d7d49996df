package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.ShowMoreHolder;

/**
 * A click on a "show all / show fewer" row flips the expanded state of its list: type 1 the
 * sub-plates, type 2 the threads.
 */
public class ShowMoreClickListener extends DebouncedClickListener {
    public final ShowMoreHolder holder;

    public ShowMoreClickListener(ShowMoreHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View view) {
        ItemCallback callback = ShowMoreHolder.getCallback(holder);
        if (callback == null) {
            return;
        }
        boolean showAll = !ShowMoreHolder.isShowAll(holder);
        if (ShowMoreHolder.getType(holder) == ItemCallback.TYPE_SUBFORUMS) {
            callback.setShowAllSubforums(showAll);
        } else if (ShowMoreHolder.getType(holder) == ItemCallback.TYPE_BLOGS) {
            callback.setShowAllBlogs(showAll);
        }
    }
}
