package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.fans.module.forum.dialog.ShareDialog;

/**
 * Shares a page to QQ through the QQ app's share screen (the system's send intent, addressed to
 * the QQ package).
 */
public class QQShareHelper {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static QQShareHelper instance;

    public static synchronized QQShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new QQShareHelper();
        }
        return instance;
    }

    /** Whether the QQ app is installed. */
    public boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens QQ's share screen with the title, the summary and the link; false when QQ cannot take
     * it. QQ's send screen takes text only, so the image link is not sent.
     */
    public static boolean share(Activity activity, String title, String summary, String url, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE)
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, StringUtils.isEmpty(summary) ? url : summary + "\n" + url);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /** The share dialog's QQ entry: shares, then tells the callback once QQ has the share. */
    public static void share(Activity activity, String title, String url, String description, String thumbUrl,
                             ShareDialog.ShareCallback callback) {
        if (share(activity, title, description, url, thumbUrl) && callback != null) {
            callback.onShareSuccess();
        }
    }
}
