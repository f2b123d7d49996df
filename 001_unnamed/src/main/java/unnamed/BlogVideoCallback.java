/*
 * Relays video player events into the blog-details video fragment, reaching its views and flags
 * only through the fragment's static helpers. Some events act directly on the progress, play and
 * failure views, while others wrap work in runnables handed to the fragment's posting helpers with
 * zero delay. A play-requested flag links the events: it is cleared when initialisation starts,
 * set by onError, and checked when playback completes, so completion handling is skipped after a
 * failure. Init, start, stop and prepare failures all fall through to onError with a null error,
 * while pause failures are ignored.
 */
package unnamed;

import android.view.View;

import com.huawei.fans.bean.forum.VideoShow;
import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;
import com.huawei.fans.video_player.IVideoCallback;
import com.huawei.fans.video_player.IVideoTask;
import com.huawei.fans.video_player.PlayerConstance;

/**
 * 视频播放过程中的监听回调
 */
public class BlogVideoCallback implements IVideoCallback {

    /**
     * The fragment that every callback acts on, fixed at construction.
     */
    public final BlogDetailsVideoFragment fragment;

    public BlogVideoCallback(BlogDetailsVideoFragment blogDetailsVideoFragment) {
        fragment = blogDetailsVideoFragment;
    }

    @Override
    public void onTryToPausePlay(final IVideoTask iVideoTask) {
        // The runnable captures the task, so the posted work acts on the same player that asked to
        // pause.
        BlogDetailsVideoFragment.postMainRunnableAt(fragment, new ShowVideoRunnable(BlogVideoCallback.this, iVideoTask), 0);
    }

    @Override
    public void onTryToStartPlay(IVideoTask iVideoTask) {
        BlogDetailsVideoFragment.postMainRunnableDelayed(fragment, new StartPlaybackRunnable(BlogVideoCallback.this), 0);
    }

    @Override
    public void onTryToStopPlayer(IVideoTask iVideoTask) {
    }

    /**
     * 初始化完成
     */
    @Override
    public void onPlayerInited(IVideoTask iVideoTask) {
        BlogDetailsVideoFragment.prepareTask(fragment, iVideoTask);
    }

    @Override
    public void onPlayerStarted(IVideoTask iVideoTask) {
    }

    @Override
    public void onPlayerPaused(IVideoTask iVideoTask) {
    }

    @Override
    public void onPlayerStoped(IVideoTask iVideoTask) {
    }

    @Override
    public void onPlayerReleased(IVideoTask iVideoTask) {
    }

    @Override
    public void onPlayerInitFailed(IVideoTask iVideoTask, Exception e, Object o) {
        onError(iVideoTask, null);
    }

    /**
     * 正在初始化
     */
    @Override
    public void onPlayerIniting(IVideoTask iVideoTask, VideoShow showAttachement) {
        BlogDetailsVideoFragment.setPlayRequested(fragment, false);
    }

    @Override
    public void onPlayerStartFailed(IVideoTask iVideoTask, Exception e, Object o) {
        onError(iVideoTask, null);
    }

    @Override
    public void onPlayerPauseFailed(IVideoTask iVideoTask, Exception e, Object o) {
    }

    @Override
    public void onPlayerStopFailed(IVideoTask iVideoTask, Exception e, Object o) {
        onError(iVideoTask, null);
    }

    @Override
    public void onPreparing(IVideoTask iVideoTask) {
        // Shows the spinner and hides both the play and failure icons while the player prepares;
        // onPrepared or onInfoChanged hides the spinner again later.
        BlogDetailsVideoFragment.getProgressView(fragment).setVisibility(View.VISIBLE);
        BlogDetailsVideoFragment.getPlayIcon(fragment).setVisibility(View.GONE);
        BlogDetailsVideoFragment.getFailedIcon(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onPrepared(IVideoTask iVideoTask) {
        // Clears the reloaded flag. With auto play on, starting is deferred to a posted runnable;
        // otherwise the spinner is swapped for the play icon so the user can start playback.
        BlogDetailsVideoFragment.setReloaded(fragment, false);
        if (BlogDetailsVideoFragment.isAutoPlay(fragment)) {
            BlogDetailsVideoFragment.postMainRunnableAfter(fragment, new VideoTaskRunnable(BlogVideoCallback.this, iVideoTask), 0);
        } else {
            BlogDetailsVideoFragment.getProgressView(fragment).setVisibility(View.GONE);
            BlogDetailsVideoFragment.getPlayIcon(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepareFailed(IVideoTask iVideoTask, Exception e, Object o) {
        onError(iVideoTask, null);
    }

    /**
     * 视频播放失败
     */
    @Override
    public void onError(IVideoTask iVideoTask, PlayerConstance.Error error) {
        // Marks the failure before posting the error runnable, so a completion event that arrives
        // before the next initialisation does not move the seek bar or restart playback.
        BlogDetailsVideoFragment.setPlayRequested(fragment, true);
        BlogDetailsVideoFragment.postMainRunnableNext(fragment, new ErrorRunnable(BlogVideoCallback.this), 0);
    }

    @Override
    public void onVideoCompletedPlay(IVideoTask iVideoTask) {
        // Runs only while no error has been recorded since the last initialisation: the seek bar
        // is pinned to the full duration, and auto play restarts the same task.
        if (!BlogDetailsVideoFragment.isPlayRequested(fragment)) {
            if (BlogDetailsVideoFragment.getSeekBar(fragment) != null) {
                BlogDetailsVideoFragment.getSeekBar(fragment).setProgress(iVideoTask.getDuration());
            }
            if (BlogDetailsVideoFragment.isAutoPlay(fragment)) {
                BlogDetailsVideoFragment.startTask(fragment, iVideoTask);
            }
        }
    }

    @Override
    public void onInfoChanged(IVideoTask iVideoTask, PlayerConstance.Info info) {
        // A null info is ignored, and buffering start and end only toggle the spinner.
        if (info != null) {
            switch (info) {
                case MEDIA_INFO_BUFFRING_START: {
                    BlogDetailsVideoFragment.getProgressView(fragment).setVisibility(View.VISIBLE);
                    break;
                }
                case MEDIA_INFO_BUFFERING_END: {
                    BlogDetailsVideoFragment.getProgressView(fragment).setVisibility(View.GONE);
                    break;
                }
                case MEDIA_INFO_VIDEO_RENDERING_START: {
                    Logger5.Default.i("---------------->" + info.msg);
                    BlogDetailsVideoFragment.getProgressView(fragment).setVisibility(View.GONE);
                    if (BlogDetailsVideoFragment.getSeekBar(fragment) != null) {
                        // Max is set before progress, so the current position is not clamped to an
                        // old range.
                        BlogDetailsVideoFragment.getSeekBar(fragment).setMax(iVideoTask.getDuration());
                        BlogDetailsVideoFragment.getSeekBar(fragment).setProgress(iVideoTask.getCurrentPosition());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(IVideoTask iVideoTask, int width, int height) {
        // Passes the new video width and height straight to the fragment's scrolling helper.
        BlogDetailsVideoFragment.scrollToFloorPage(fragment, width, height);

    }

    @Override
    public void onBufferingUpdate(IVideoTask iVideoTask, int percent) {
        // Each buffering update posts its own runnable that carries the percentage and the task.
        BlogDetailsVideoFragment.postMainRunnableSoon(fragment, new BufferingRunnable(BlogVideoCallback.this, percent, iVideoTask), 0);
    }

    @Override
    public void onStartPlayerReload(IVideoTask iVideoTask, int netStatus) {
        BlogDetailsVideoFragment.postMainRunnableLater(fragment, new HideVideoViewsTask(BlogVideoCallback.this), 0);

    }
}
