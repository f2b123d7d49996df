package unnamed;

import android.view.SurfaceHolder;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

/**
 * Attaches the video details player to its surface: a new player is initialised on it, an
 * existing one is moved to it and reloaded after an error, or resumed when auto play is on.
 */
public class SurfaceCallbackImpl implements SurfaceHolder.Callback {
    public final BlogDetailsVideoFragment fragment;

    public SurfaceCallbackImpl(BlogDetailsVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!BlogDetailsVideoFragment.getPlayer(fragment).isPlayerInited()) {
            // Without video info there is nothing to play yet; attachPlayer starts it later.
            if (BlogDetailsVideoFragment.getVideoInfo(fragment) != null) {
                BlogDetailsVideoFragment.getPlayer(fragment).initPlayer(BlogDetailsVideoFragment.getVideoInfo(fragment),
                        holder, BlogDetailsVideoFragment.getVideoCallback(fragment));
            }
            return;
        }
        BlogDetailsVideoFragment.getPlayer(fragment).setDisplay(holder);
        if (BlogDetailsVideoFragment.getPlayer(fragment).isError()) {
            BlogDetailsVideoFragment.reloadVideo(fragment);
        } else if (BlogDetailsVideoFragment.isAutoPlay(fragment)) {
            BlogDetailsVideoFragment.startPlayback(fragment);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        BlogDetailsVideoFragment.pauseTask(fragment, BlogDetailsVideoFragment.getPlayer(fragment));
    }
}
