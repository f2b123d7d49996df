package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

/**
 * Keeps every default: cancel and confirm close the dialog, and other events do nothing.
 */
public class VideoPageFloorDialogCallback extends BaseDialog.DialogCallback.DefaultCallback<DialogBuilder, Integer> {
    public final BlogDetailsVideoPageItemFragment fragment;

    public VideoPageFloorDialogCallback(BlogDetailsVideoPageItemFragment fragment) {
        this.fragment = fragment;
    }
}
