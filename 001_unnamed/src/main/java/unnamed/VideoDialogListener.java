/*
 * Dialog callback bound to a video detail fragment. It keeps the inherited behaviour: cancel and
 * confirm close the dialog, and other events do nothing.
 */
package unnamed;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoFragment;

public class VideoDialogListener extends BaseDialog.DialogCallback.DefaultCallback {
    public final BlogDetailsVideoFragment fragment;

    public VideoDialogListener(BlogDetailsVideoFragment fragment) {
        this.fragment = fragment;
    }
}
