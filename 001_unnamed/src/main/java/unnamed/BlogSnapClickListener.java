/*
 * Handles clicks in a snapshot blog list row by comparing the clicked view with the holder's
 * views. A row click forwards the snap item to the holder's item info provider. The praise view,
 * after a network and login check, sends a praise request for the item's tid. The avatar opens the
 * author's user center by uid. Each path returns quietly when the holder's score, its snap item or
 * the needed callback is missing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogSnapItem;
import com.huawei.fans.module.forum.adapter.holder.BlogSnapHolder;

public class BlogSnapClickListener extends DebouncedClickListener {

    public final BlogSnapHolder blogSnapHolder;

    public BlogSnapClickListener(BlogSnapHolder holder) {
        blogSnapHolder = holder;
    }

    /**
     * Despite its name, this sends a praise request rather than loading details. It needs the
     * score, the listener, the snap item and a live activity; if any is missing it returns without
     * sending.
     */
    private void loadBlogDetail() {
        if (BlogSnapHolder.getScore(blogSnapHolder) == null || BlogSnapHolder.getListener(blogSnapHolder) == null) {
            return;
        }
        BlogSnapItem blogItem = BlogSnapHolder.getScore(blogSnapHolder).snapItem;
        if (blogItem == null) {
            return;
        }
        long tid = blogItem.getTid();

        Fragment fragment = BlogSnapHolder.getListener(blogSnapHolder).getFragment();
        // A fragment that is not attached yields no activity, so the request is skipped.
        Activity activity = fragment == null ? null : fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // No floor is passed, so the praise targets the post itself. SnapPraiseCallback receives
        // the tid and the item to update on reply.
        CircleApi.addPraise(activity, tid, (BlogFloorInfo) null, new SnapPraiseCallback(this, activity, tid, blogItem));
    }

    @Override
    public void onSingleClick(View v) {
        if (v == blogSnapHolder.mConvertView) {//item click
            if (BlogSnapHolder.getItemInfoProvider(blogSnapHolder) == null) {
                return;
            }
            if (BlogSnapHolder.getScore(blogSnapHolder) == null || BlogSnapHolder.getScore(blogSnapHolder).snapItem == null) {
                return;
            }
            BlogSnapHolder.getItemInfoProvider(blogSnapHolder).onSnapClick(BlogSnapHolder.getScore(blogSnapHolder).snapItem);
        } else if (v == blogSnapHolder.praiseView) {//praise view
            // Praise is sent only when the connectivity and login check passes.
            if (!ViewUtils.checkNetAndLoginState(null)) {
                return;
            }
            loadBlogDetail();
        } else if (v == blogSnapHolder.personalImage) {//click to view blogger space
            if (BlogSnapHolder.getListener(blogSnapHolder) == null) {
                return;
            }
            if (BlogSnapHolder.getScore(blogSnapHolder) == null || BlogSnapHolder.getScore(blogSnapHolder).snapItem == null) {
                return;
            }
            BlogSnapHolder.getListener(blogSnapHolder).openUserCenter(BlogSnapHolder.getScore(blogSnapHolder).snapItem.getUid());
        }
    }
}
