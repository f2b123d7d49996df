/*
 * Handles clicks inside a topic blog row. A click on the thread-type label either posts event
 * 65553 or opens the forum plate details screen, and a click on the like area sends a praise
 * request for the post.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;

public class ThreadClickListener implements View.OnClickListener {
    public final TopicBlogAdapter.BlogViewHolder owner;

    public ThreadClickListener(TopicBlogAdapter.BlogViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.thread_type) {
            // Thread type "1" posts the bus event instead of opening a screen. A null thread type
            // throws NullPointerException here.
            if (TopicBlogAdapter.BlogViewHolder.getItemData(owner).getThreadtype().equals("1")) {
                Event event = new Event(65553);
                BusFactory.getBus().post(event);
            } else {
                // With no activity to start from, the click does nothing.
                if (TopicBlogAdapter.BlogViewHolder.getActivity(owner) == null) {
                    return;
                }
                TopicBlogAdapter.BlogViewHolder.getActivity(owner).startActivity(ForumPlateDetailsActivity.createIntent(StringUtils.getLong(TopicBlogAdapter.BlogViewHolder.getItemData(owner).getFid()), TopicBlogAdapter.BlogViewHolder.getItemData(owner).getThreadtype()));
            }
        } else if (view == owner.zan_layout) {
            // Sends the post id as a string, the two like image views, the current praise flag and
            // a SubjectLikeCallback bound to this listener.
            PraiseManager.praise(String.valueOf(TopicBlogAdapter.BlogViewHolder.getItemData(owner).getTid()), owner.subject_zan_img,
                    owner.picture_praise2, new SubjectLikeCallback(this), TopicBlogAdapter.BlogViewHolder.getItemData(owner).isIsprise());
        }
    }
}
