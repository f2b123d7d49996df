/*
 * Acts as a dialog dismiss listener bound to the video page item fragment passed at construction,
 * which it keeps in a public final field.
 */
package unnamed;

import android.content.DialogInterface;

import com.huawei.fans.module.forum.fragment.details.BlogDetailsVideoPageItemFragment;

public class VideoReplyDialogDismissListener implements DialogInterface.OnDismissListener {

    public final BlogDetailsVideoPageItemFragment fragment;

    public VideoReplyDialogDismissListener(BlogDetailsVideoPageItemFragment detailsMainPageItemFragment) {
        fragment = detailsMainPageItemFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
