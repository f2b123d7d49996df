/*
 * One click listener for several views of a FocusAdapter.ThreadViewHolder, choosing its action by
 * which view was clicked. The thread-type label either posts event 65553 to the bus when the type
 * is "1", or opens the forum plate details for the item's fid. The follow group follows the
 * author, the like area calls PraiseManager, and the topic name opens the topic screen. Clicks on
 * any other view do nothing.
 */
package unnamed;

import static unnamed.FocusAdapter.ThreadViewHolder.getActivity;
import static unnamed.FocusAdapter.ThreadViewHolder.getItemData;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

public class ThreadItemClickListener implements View.OnClickListener {

    public final FocusAdapter.ThreadViewHolder owner;

    public ThreadItemClickListener(FocusAdapter.ThreadViewHolder viewHolder) {
        owner = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.thread_type) {
            // equals is called on the item's thread type, so that value must not be null when this
            // label is clicked.
            if (getItemData(owner).getThreadtype().equals("1")) {
                Event event = new Event(65553);
                BusFactory.getBus().post(event);
            } else {
                // 版块跳转
                if (getActivity(owner) == null) {
                    // Without an activity there is nothing to start the plate screen from, so the
                    // click is dropped.
                    return;
                }

                // The fid is held as a string and goes through StringUtils.getLong before it is
                // passed on.
                getActivity(owner).startActivity(
                        ForumPlateDetailsActivity.createIntent(StringUtils.getLong(getItemData(owner).getFid()),
                                getItemData(owner).getThreadtype()));
            }
        } else if (v == owner.focus_on_group) {
            // 关注作者
            FocusAdapter.followAuthor(owner.getContext(), getItemData(owner), owner.focus_on_group, true);
        } else if (v == owner.zan_layout) {
            //点赞
            PraiseManager.praise(String.valueOf(getItemData(owner).getTid()),
                    owner.subject_zan_img, owner.picture_praise2,
                    new LikeStateListener(this), getItemData(owner).isIsprise());
        } else if (v == owner.topic_name) {
            // 进入话题模块
            EmptyActivity.startWithTopic(getActivity(owner),
                    "topicrecommend", ViewAccessibilityUtils.getResources().getString(R.string.input_topics),
                    getItemData(owner).getTopicid() + "");

        }
    }
}
