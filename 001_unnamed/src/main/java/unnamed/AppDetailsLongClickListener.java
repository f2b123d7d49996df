/*
 * Handles a long press on a share dialog item by opening the system's application-details settings
 * screen for that item's package. onLongClick takes the package name from the holder's resolved
 * activity info, or from its share type when that info is null. openAppDetails then asks the
 * dialog's PackageManager whether any activity handles the request, and only then starts it and
 * reports success to the dialog's callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.huawei.fans.module.forum.dialog.ShareDialog;

import java.util.List;

public class AppDetailsLongClickListener implements View.OnLongClickListener {

    public final ShareDialog.ShareItemHolder holder;

    public AppDetailsLongClickListener(ShareDialog.ShareItemHolder holder) {
        this.holder = holder;
    }

    private boolean openAppDetails(Context context, String name) {
        Intent intent = new Intent().setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", name , null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        PackageManager packageManager = holder.dialog.packageManager;
        // If no activity resolves the intent, starting it would throw, so a null or empty result
        // leaves the press unhandled and returns false.
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(intent, 0);
        if (resInfo != null && resInfo.size() > 0) {
            context.startActivity(intent);
            if (holder.dialog.mCallback != null) {
                holder.dialog.mCallback.onShareSuccess();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onLongClick(View view) {
        if (holder.info != null) {
            return openAppDetails(holder.dialog.getContext(), holder.info.activityInfo.packageName);
        }
        // Reached only when info is null, so info always takes precedence over shareType.
        if (holder.shareType != null) {
            return openAppDetails(holder.dialog.getContext(), holder.shareType.mPackageName);
        }
        return false;
    }
}
