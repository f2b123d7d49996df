package unnamed;

import android.view.View;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

/**
 * Clicks on the video details page: back, title, options, gather-up, close of the reply list, the
 * video (pause) and the play and failed icons.
 */
public class ClickListenerImpl implements View.OnClickListener {
    public final BlogDetailsVideoFragment fragment;

    public ClickListenerImpl(BlogDetailsVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v == BlogDetailsVideoFragment.getBackView(fragment)) {
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        } else if (v == BlogDetailsVideoFragment.getTitleView(fragment)) {
            fragment.onTitleClick();
        } else if (v == BlogDetailsVideoFragment.getCustomView(fragment)) {
            BlogDetailsVideoFragment.refreshPopup(fragment);
        } else if (v == BlogDetailsVideoFragment.getGatherUpText(fragment)
                || v == BlogDetailsVideoFragment.getGatherUpButton(fragment)) {
            fragment.setFullScreen(false);
        } else if (v == BlogDetailsVideoFragment.getCloseButton(fragment)) {
            fragment.showHostLayout();
        } else if (v == BlogDetailsVideoFragment.getSurfaceView(fragment)) {
            // A tap on the playing video pauses it, turns auto play off and shows the play icon.
            if (BlogDetailsVideoFragment.getPlayer(fragment).isPlayerPlaying()) {
                BlogDetailsVideoFragment.setAutoPlay(fragment, false);
                BlogDetailsVideoFragment.pauseTask(fragment, BlogDetailsVideoFragment.getPlayer(fragment));
                BlogDetailsVideoFragment.getPlayIcon(fragment).setVisibility(View.VISIBLE);
            }
        } else if (v == BlogDetailsVideoFragment.getPlayIcon(fragment)
                || v == BlogDetailsVideoFragment.getFailedIcon(fragment)) {
            v.setVisibility(View.GONE);
            BlogDetailsVideoFragment.setAutoPlay(fragment, true);
            if (BlogDetailsVideoFragment.getPlayer(fragment).isError()) {
                BlogDetailsVideoFragment.reloadVideo(fragment);
            } else {
                BlogDetailsVideoFragment.startPlayback(fragment);
            }
        }
    }
}
