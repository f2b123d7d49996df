package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.BlogPKHolder;

/**
 * The left side of the debate in a PK thread's detail: votes for the first stand through the holder's
 * listener.
 */
public class PkLeftClickListener implements ViewClickCallback {
    public final BlogPKHolder holder;

    public PkLeftClickListener(BlogPKHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClicked(View v) {
        BlogFloorListener callback = BlogPKHolder.getCallback(holder);
        if (callback != null) {
            callback.votePk(holder, true);
        }
    }
}
