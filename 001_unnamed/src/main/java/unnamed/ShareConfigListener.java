/*
 * Config callback that completes a pending share. Once the fan config arrives, it closes the given
 * dialog, shares the title, text and URL through QQShareHelper with the config's share icon, and
 * then notifies the optional ShareCallback.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;

public final class ShareConfigListener implements FansConfigCache.ConfigListener {
    public final Dialog dialog;
    public final Activity activity;
    public final String title;
    public final String str;
    public final String mShareURL;
    public final ShareDialog.ShareCallback shareCallback;

    public ShareConfigListener(Dialog dialog, Activity activity, String title,
        String str, String url, ShareDialog.ShareCallback callback) {
        this.dialog = dialog;
        this.activity = activity;
        this.title = title;
        this.str = str;
        this.mShareURL = url;
        this.shareCallback = callback;
    }

    @Override
    public void onConfigGeted(FansConfigInfo fansConfigInfo) {
        DialogUtils.closeDialog(dialog);
        // A null config still shares, only with a null icon.
        String shareIcon = (fansConfigInfo != null) ? fansConfigInfo.getShareicon() : null;
        QQShareHelper.share(activity, title, str, mShareURL, shareIcon);

        // onShareSuccess is called as soon as share returns; no result of the share is checked
        // here.
        if (shareCallback != null) {
            shareCallback.onShareSuccess();
        }
    }
}
