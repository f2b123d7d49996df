package unnamed;

import android.app.Activity;
import android.view.View;

import com.huawei.fans.module.forum.adapter.holder.VideoHolder;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPagerFragment;
import com.huawei.fans.video_player.VideoTask;

/**
 * Clicks on a video page row: back, options, title, the video (pause), play and failed icons, the
 * reward entry and the gather-up of the host list.
 */
public class VideoHolderClickListener implements View.OnClickListener {
    public final VideoHolder holder;

    public VideoHolderClickListener(VideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        BlogFloorListener listener = VideoHolder.getListener(holder);
        // After the pager is released the listener has no fragment, and clicks do nothing.
        if (listener == null || listener.getFragment() == null) {
            return;
        }
        if (v == VideoHolder.getBackView(holder)) {
            Activity activity = listener.getFragment().getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (v == VideoHolder.getCustomView(holder)) {
            ((BlogDetailsVideoPagerFragment) listener.getFragment()).showBlogPopup(v);
        } else if (v == VideoHolder.getTitleView(holder)) {
            ((BlogDetailsVideoPagerFragment) listener.getFragment()).onTitleClick();
        } else if (v == VideoHolder.getSurfaceView(holder)) {
            // A tap on the playing video pauses it and shows the play icon.
            VideoTask player = VideoHolder.getPlayer(holder);
            if (player != null && player.isPlayerPlaying()) {
                VideoHolder.setStartedFlag(holder, false);
                VideoHolder.pausePlayerFor(holder, player);
                VideoHolder.getPlayIcon(holder).setVisibility(View.VISIBLE);
            }
        } else if (v == VideoHolder.getPlayIcon(holder) || v == VideoHolder.getFailedIcon(holder)) {
            // Before an item is bound there is no player; startOrInitPlayer needs one too.
            if (VideoHolder.getPlayer(holder) == null) {
                return;
            }
            v.setVisibility(View.GONE);
            if (VideoHolder.getPlayer(holder).isError()) {
                VideoHolder.setStartedFlag(holder, true);
                VideoHolder.reloadVideo(holder);
            } else {
                holder.startOrInitPlayer(true);
            }
        } else if (v == VideoHolder.getRewardLayout(holder)) {
            listener.onRewardClick(null);
        } else if (v == VideoHolder.getGatherUpText(holder)) {
            holder.refreshItem();
        }
    }
}
