/*
 * Reacts to player lifecycle events for one VideoHolder. Many handlers act only when the reporting
 * task is the holder's current player from VideoHolder.getPlayer, so events from other tasks are
 * ignored there. Follow-up work for prepared, error, play, pause, stop and buffering events is
 * posted to the item view as Runnables that receive this callback. Start, stop, init and prepare
 * failures all go to onError with a null error. The initing, paused, started, stopped, released
 * and pause-failed handlers do nothing.
 */
package unnamed;

import com.huawei.fans.bean.forum.VideoShow;
import com.huawei.fans.module.forum.adapter.holder.VideoHolder;
import com.huawei.fans.video_player.IVideoCallback;
import com.huawei.fans.video_player.IVideoTask;
import com.huawei.fans.video_player.PlayerConstance;

public class PlayerCallback implements IVideoCallback {
    public final VideoHolder holder;

    public PlayerCallback(VideoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPlayerIniting(final IVideoTask task, VideoShow videoSlide) {

    }

    @Override
    public void onPlayerInited(IVideoTask task) {
        // The timing log is written only when a player exists, but preparePlayerFor below runs
        // either way with the reporting task.
        if (VideoHolder.getPlayer(holder) != null) {
            VideoHolder.getPlayer(holder).mTimeLog2.logTime(VideoHolder.getVideoSlide(holder).getSubject() + "-------------------------->onPlayerInited");
        }
        VideoHolder.preparePlayerFor(holder, task);
    }

    @Override
    public void onPlayerPaused(IVideoTask task) {

    }

    @Override
    public void onPlayerStarted(IVideoTask task) {
        
    }

    @Override
    public void onPlayerStoped(IVideoTask task) {

    }

    @Override
    public void onPlayerReleased(IVideoTask task) {

    }

    @Override
    public void onPreparing(IVideoTask task) {
        if (VideoHolder.getPlayer(holder) != null) {
            VideoHolder.getPlayer(holder).mTimeLog2.logTime(VideoHolder.getVideoSlide(holder).getSubject() + "-------------------------->onPreparing");
        }

        Logger5.Default.i("10010-------------->onPreparing  \t" + VideoHolder.getVideoPagerItem(holder).getVideoslide().getSubject());
        // Only a prepare from the holder's current player refreshes the layout; the log lines
        // above run for any task.
        if (task == VideoHolder.getPlayer(holder)) {
            holder.postLayoutUpdate();
        }
    }

    @Override
    public void onPrepared(IVideoTask task) {
        if(VideoHolder.getPlayer(holder)!=null) {
            VideoHolder.getPlayer(holder).mTimeLog2.logTime(VideoHolder.getVideoSlide(holder).getSubject() + "-------------------------->onPrepared");
        }

        Logger5.Default.i("10011-------------->onPreparing   \t" + VideoHolder.getVideoPagerItem(holder).getVideoslide().getSubject());

        if (task == VideoHolder.getPlayer(holder)) {
            // The reloaded flag is cleared only for the current player. The rest is posted to the
            // item view with zero delay, so it runs on the UI thread after the current message.
            VideoHolder.setReloadedFlag(holder, false);

            holder.itemView.postDelayed(new PreparedRunnable(this), 0L);
        }
    }

    @Override
    public void onPlayerPauseFailed(IVideoTask task, Exception cause, Object info) {

    }

    @Override
    public void onPlayerStartFailed(IVideoTask task, Exception cause, Object info) {
        // cause and info are dropped; onError gets null as its error, and its own current-player
        // check still applies.
        onError(task, null);
    }

    @Override
    public void onPlayerStopFailed(IVideoTask task, Exception cause, Object info) {
        onError(task, null);
    }

    @Override
    public void onPlayerInitFailed(IVideoTask task, Exception cause, Object info) {
        onError(task, null);
    }

    @Override
    public void onPrepareFailed(IVideoTask task, Exception cause, Object info) {
        onError(task, null);
    }

    @Override
    public void onError(IVideoTask task, PlayerConstance.Error error) {
        Logger5.Default.i("100020----------------->onError");
        if (task == VideoHolder.getPlayer(holder)) {
            // The current playback position is saved as the last position before the error flag is
            // set, and then PlayerErrorRunnable is posted to the item view.
            VideoHolder.getPlayer(holder).setLastPosition(task.getCurrentPosition());
            VideoHolder.getPlayer(holder).setError(true);
            holder.itemView.postDelayed(new PlayerErrorRunnable(this), 0L);
        }
    }

    @Override
    public void onVideoCompletedPlay(IVideoTask task) {
        if (task == VideoHolder.getPlayer(holder)) {
            // Buffering is cleared on any completion from the current player. The bar is filled to
            // the full duration only when the player is not in error, and startPlayerFor runs only
            // when isStartedOf returns true.
            VideoHolder.getPlayer(holder).setBuffering(false);

            if (!VideoHolder.getPlayer(holder).isError()) {
                if (VideoHolder.getProgressBar(holder) != null) {
                    VideoHolder.getProgressBar(holder).setProgress(task.getDuration());
                }
                if (VideoHolder.getProgressCallbackOf(holder) != null) {
                    VideoHolder.getProgressCallbackOf(holder).updateProgress();
                }
                if (VideoHolder.isStartedOf(holder)) {
                    VideoHolder.startPlayerFor(holder);
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged(IVideoTask task, int width, int height) {
        // Size changes are applied for any task, not just the current player.
        VideoHolder.updateVideoSizeFor(holder, width, height);
    }

    @Override
    public void onTryToStartPlay(IVideoTask task) {
        // The layout refresh needs the current player, but VideoPlayRunnable is posted for any
        // task.
        if (task == VideoHolder.getPlayer(holder)) {
            holder.postLayoutUpdate();
        }
        holder.itemView.postDelayed(new VideoPlayRunnable(this), 0L);
    }

    @Override
    public void onTryToPausePlay(IVideoTask task) {
        if (task == VideoHolder.getPlayer(holder)) {
            holder.itemView.postDelayed(new PausePlayRunnable(this, task), 0L);
        }
    }

    @Override
    public void onTryToStopPlayer(IVideoTask task) {
        // A stop request posts VideoProgressTask with no current-player check.
        holder.itemView.postDelayed(new VideoProgressTask(this, task), 0L);
    }

    @Override
    public void onStartPlayerReload(IVideoTask task, int retryCount) {
        // A reload start posts the same PausePlayRunnable used for pause requests, but with no
        // current-player check.
        holder.itemView.postDelayed(new PausePlayRunnable(this, task), 0L);
    }

    @Override
    public void onBufferingUpdate(IVideoTask task, int percent) {
        // Each buffering percentage is posted to BufferingUpdateRunnable together with its task,
        // with no current-player check here.
        holder.itemView.postDelayed(new BufferingUpdateRunnable(this, percent, task), 0L);
    }

    @Override
    public void onInfoChanged(IVideoTask task, PlayerConstance.Info info) {
        // Returns early on null, because the log line's info.code and the enum switch would both
        // throw NullPointerException.
        if (info == null) return;
        Logger5.Default.i("---------------------------------------------------> " + VideoHolder.getVideoPagerItem(holder).getVideoslide().getSubject()+"\t"+info.code+":"+info.msg);
        //处理播放状态变更
        switch (info) {
            case MEDIA_INFO_VIDEO_RENDERING_START:
                Logger5.Default.i("---------------->" + info.msg);
                if(VideoHolder.getPlayer(holder) !=null) {
                    VideoHolder.getPlayer(holder).mTimeLog2.logTime(VideoHolder.getVideoSlide(holder).getSubject() + "-------------------------->onInfoChanged\t" + info.code + ":" + info.msg);
                }
                if (task == VideoHolder.getPlayer(holder)) {
                    // The video dimensions are read from the underlying player once rendering
                    // starts. The bar's maximum comes from getDuration and its position from
                    // getCurrentPosition.
                    VideoHolder.updateVideoSizeFor(holder, task.getWisePlayer().getVideoWidth(), task.getWisePlayer().getVideoHeight());
                    holder.postLayoutUpdate();

                    if (VideoHolder.getProgressBar(holder) != null) {
                        VideoHolder.getProgressBar(holder).setMax(task.getDuration());
                        VideoHolder.getProgressBar(holder).setProgress(task.getCurrentPosition());
                    }

                    if (VideoHolder.getProgressCallbackOf(holder) != null) {
                        VideoHolder.getProgressCallbackOf(holder).updateProgress();
                    }
                }
                break;
            case MEDIA_INFO_BUFFRING_START:
                if (task == VideoHolder.getPlayer(holder)) {
                    // Buffering start and end only set the current player's buffering flag and
                    // refresh the layout.
                    VideoHolder.getPlayer(holder).setBuffering(true);
                    holder.postLayoutUpdate();
                }
                break;
            case MEDIA_INFO_BUFFERING_END:
                if (task == VideoHolder.getPlayer(holder)) {
                    VideoHolder.getPlayer(holder).setBuffering(false);
                    holder.postLayoutUpdate();
                }
                break;
            case MEDIA_INFO_AUDIO_NOT_PLAYING:
                break;
            case MEDIA_INFO_VIDEO_NOT_PLAYING:
                break;
            case MEDIA_INFO_BAD_INTERLEAVING:
                break;
            case MEDIA_INFO_NOT_SEEKABLE:
                break;
            case MEDIA_INFO_VIDEO_TRACK_LAGGING:
                break;
            case MEDIA_INFO_METADATA_UPDATE:
                break;
            case MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                break;
            case MEDIA_INFO_SUBTITLE_TIMED_OUT:
                break;
            case MEDIA_INFO_CDN_SWITCH:
                break;
            case MEDIA_INFO_UNKNOWN:
            case MEDIA_INFO_OTHER_UNKNOWN:
                break;
            // The info codes listed above are ignored; any other code refreshes the layout when it
            // comes from the current player.
            default:
                if (task == VideoHolder.getPlayer(holder)) {
                    holder.postLayoutUpdate();
                }
        }
    }
}
