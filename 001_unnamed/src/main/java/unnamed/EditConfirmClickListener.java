package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.module.forum.fragment.details.BaseBlogDetailsFragment;

/**
 * Confirming the edit of a thread opens the publish screen on it.
 */
public class EditConfirmClickListener implements DialogInterface.OnClickListener {
    public final BaseBlogDetailsFragment fragment;

    public EditConfirmClickListener(BaseBlogDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.onPublishClick(false);
    }
}
