/*
 * Handles clicks in the video picker list. The tag of the clicked view must be a
 * VideoSelectorHolder; any other tag is ignored. Every click marks the holder's video as selected,
 * enables the activity's custom button only when a video is present, and redraws the list. A click
 * on the player icon also opens the preview for that video.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.module.forum.activity.publish.PreviewOfVideoActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfVideoToPublishActivity;

public class VideoSelectorClickListener extends DebouncedClickListener {

    public final SelectorOfVideoToPublishActivity.VideoSelectorAdapter adapter;

    public VideoSelectorClickListener(SelectorOfVideoToPublishActivity.VideoSelectorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSingleClick(View v) {
        // Only the player icon opens the preview; any other view just selects.
        if (v.getId() == R.id.iv_player) {//播放器
            if (v.getTag() instanceof SelectorOfVideoToPublishActivity.VideoSelectorHolder) {
                SelectorOfVideoToPublishActivity.VideoSelectorHolder holder = (SelectorOfVideoToPublishActivity.VideoSelectorHolder) v.getTag();
                VideoMode video = holder.mode;
                // Selection happens before the preview starts, so the list already shows the
                // choice on return.
                adapter.setSelected(video);
                adapter.activity.mCustomView.setEnabled(video != null);//确保按钮是否可用
                adapter.notifyDataSetChanged();
                // Passes the activity's event tag so the preview screen can report back under the
                // same tag.
                PreviewOfVideoActivity.start(adapter.activity, video, adapter.activity.getEventTag());//视频预览
            }
        } else {//item
            if (v.getTag() instanceof SelectorOfVideoToPublishActivity.VideoSelectorHolder) {
                SelectorOfVideoToPublishActivity.VideoSelectorHolder holder = (SelectorOfVideoToPublishActivity.VideoSelectorHolder) v.getTag();
                VideoMode video = holder.mode;
                adapter.setSelected(video);
                adapter.activity.mCustomView.setEnabled(video != null);//确保按钮是否可用
                adapter.notifyDataSetChanged();
            }
        }
    }
}
