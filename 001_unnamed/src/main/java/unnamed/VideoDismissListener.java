package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

/**
 * Closing the host-details dialog of a video page leaves host mode.
 */
public class VideoDismissListener implements DialogInterface.OnDismissListener {
    public final BlogDetailsVideoPageItemFragment fragment;

    public VideoDismissListener(BlogDetailsVideoPageItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.setHostMode(false);
    }
}
