package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogPKHolder;

/**
 * The right side of the debate in a PK thread's detail: votes for the second stand through the holder's
 * listener.
 */
public class BlogPkRightClickListener implements ViewClickCallback {
    public final BlogPKHolder holder;

    public BlogPkRightClickListener(BlogPKHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClicked(View v) {
        BlogFloorListener callback = BlogPKHolder.getCallback(holder);
        if (callback != null) {
            callback.votePk(holder, false);
        }
    }
}
