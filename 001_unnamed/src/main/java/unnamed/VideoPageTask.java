package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.VideoShow;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;
import com.huawei.fans.video_player.IVideoCallback;
import com.huawei.fans.video_player.IVideoTask;
import com.huawei.fans.video_player.PlayerConstance;

/**
 * Player events of one video page, turned into the page's views (spinner, play and failed icons,
 * seek bar) on the main thread.
 */
public class VideoPageTask implements IVideoCallback {

    public final BlogDetailsVideoPageItemFragment fragment;

    public VideoPageTask(BlogDetailsVideoPageItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayerIniting(IVideoTask task, VideoShow videoShow) {
    }

    @Override
    public void onPlayerInitFailed(IVideoTask task, Exception e, Object extra) {
        onError(task, null);
    }

    @Override
    public void onPlayerInited(IVideoTask task) {
        BlogDetailsVideoPageItemFragment.callPrepareTask(fragment, task);
    }

    @Override
    public void onPlayerReleased(IVideoTask task) {
    }

    @Override
    public void onTryToStartPlay(IVideoTask task) {
    }

    @Override
    public void onPlayerStarted(IVideoTask task) {
        BlogDetailsVideoPageItemFragment.callScheduleProgressTask(fragment);
        fragment.onProgressStarted();
    }

    @Override
    public void onTryToPausePlay(IVideoTask task) {
    }

    @Override
    public void onPlayerPaused(IVideoTask task) {
        BlogDetailsVideoPageItemFragment.callCancelProgressTask(fragment);
    }

    @Override
    public void onTryToStopPlayer(IVideoTask task) {
    }

    @Override
    public void onPlayerStoped(IVideoTask task) {
        BlogDetailsVideoPageItemFragment.callCancelProgressTask(fragment);
    }

    @Override
    public void onPreparing(IVideoTask task) {
        BlogDetailsVideoPageItemFragment.getProgressIcon(fragment).setVisibility(View.VISIBLE);
        BlogDetailsVideoPageItemFragment.getPlayIcon(fragment).setVisibility(View.GONE);
        BlogDetailsVideoPageItemFragment.getFailedIcon(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onPrepareFailed(IVideoTask task, Exception e, Object extra) {
        onError(task, null);
    }

    @Override
    public void onVideoCompletedPlay(IVideoTask task) {
        if (BlogDetailsVideoPageItemFragment.getSeekBar(fragment) != null) {
            BlogDetailsVideoPageItemFragment.getSeekBar(fragment).setProgress(task.getDuration());
        }
        // A finished video starts again while the page is still playing.
        if (BlogDetailsVideoPageItemFragment.isPlaying(fragment)) {
            BlogDetailsVideoPageItemFragment.callStartPlayback(fragment);
        }
    }

    @Override
    public void onVideoSizeChanged(IVideoTask task, int width, int height) {
        BlogDetailsVideoPageItemFragment.callAdjustVideoSize(fragment, width, height);
    }

    @Override
    public void onPrepared(IVideoTask task) {
        BlogDetailsVideoPageItemFragment.postMainRunnable(fragment, new VideoPageCheckTask(this), 0L);
    }

    @Override
    public void onBufferingUpdate(IVideoTask task, int percent) {
        BlogDetailsVideoPageItemFragment.postRunnable(fragment, new VideoProgressRunnable(this, percent, task), 0L);
    }

    @Override
    public void onPlayerStartFailed(IVideoTask task, Exception e, Object extra) {
        onError(task, null);
    }

    @Override
    public void onPlayerPauseFailed(IVideoTask task, Exception e, Object extra) {
    }

    @Override
    public void onPlayerStopFailed(IVideoTask task, Exception e, Object extra) {
        onError(task, null);
    }

    @Override
    public void onInfoChanged(IVideoTask task, PlayerConstance.Info info) {
        if (info == null) {
            return;
        }
        switch (info) {
            case MEDIA_INFO_BUFFRING_START:
                BlogDetailsVideoPageItemFragment.getProgressIcon(fragment).setVisibility(View.VISIBLE);
                break;
            case MEDIA_INFO_BUFFERING_END:
                BlogDetailsVideoPageItemFragment.getProgressIcon(fragment).setVisibility(View.GONE);
                break;
            case MEDIA_INFO_VIDEO_RENDERING_START:
                BlogDetailsVideoPageItemFragment.getProgressIcon(fragment).setVisibility(View.GONE);
                if (BlogDetailsVideoPageItemFragment.getSeekBar(fragment) != null) {
                    BlogDetailsVideoPageItemFragment.getSeekBar(fragment).setMax(task.getDuration());
                    BlogDetailsVideoPageItemFragment.getSeekBar(fragment).setProgress(task.getCurrentPosition());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(IVideoTask task, PlayerConstance.Error error) {
        BlogDetailsVideoPageItemFragment.getPlayer(fragment).setError(true);
        BlogDetailsVideoPageItemFragment.postDelayed(fragment, new VideoPageErrorTask(this), 0L);
    }

    @Override
    public void onStartPlayerReload(IVideoTask task, int wisePlayerType) {
        BlogDetailsVideoPageItemFragment.postOnMainThread(fragment, new VideoPageHideViewsTask(this), 0L);
    }
}
