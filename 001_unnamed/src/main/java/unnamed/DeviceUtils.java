package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.huawei.fans.HwFansApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.io.File;
import java.security.cert.CertificateException;
import java.util.List;

/**
 * Device facts (ROM, model, id, signature) and the share and camera intents built from them.
 */
public final class DeviceUtils {
    /** The key of the app's signing certificate (see PluginUtils.getPublicKey). */
    private static final String APP_PUBLIC_KEY = "3E7CA5B37DE5949442BCF5403470C40B";
    /** The app's FileProvider authority is the package name plus this suffix (ApkInstallUtils's). */
    private static final String FILE_PROVIDER_SUFFIX = ".apk.fileProvider";

    private DeviceUtils() {
    }

    /** The EMUI version text of the ROM, e.g. "EmotionUI_9.1.0", or "" when it is none. */
    public static String getRomVersion() {
        return StringUtils.nullToEmpty(EmuiVersionHelper.loadEmuiVersionText());
    }

    public static String getDeviceVersion() {
        return Build.MODEL;
    }

    public static String getPhoneVersion() {
        return Build.MODEL;
    }

    public static String getDeviceId() {
        return StringUtils.nullToEmpty(Settings.Secure.getString(
                HwFansApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils2.isNetworkAvailable();
    }

    public static int dpToPx(Context context, float dp) {
        return ScreenUtils.dpToPx(context, dp);
    }

    public static int getScreenWidth(Activity activity) {
        return DensityUtils.getScreenWidth(activity);
    }

    /** True only when the installed package is signed with the app's own certificate. */
    public static boolean isSignatureValid() {
        Context context = HwFansApplication.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return info != null && info.signatures != null && info.signatures.length > 0
                    && APP_PUBLIC_KEY.equals(PluginUtils.getPublicKey(info.signatures));
        } catch (PackageManager.NameNotFoundException | CertificateException | RuntimeException e) {
            Logger5.e("isSignatureValid: " + e);
            return false;
        }
    }

    /** The title and the content (a link, a tag and a link ...) as one share text. */
    public static StringBuilder buildShareText(String title, String content) {
        StringBuilder text = new StringBuilder(StringUtils.nullToEmpty(title));
        if (!StringUtils.isEmpty(content)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(content);
        }
        return text;
    }

    public static StringBuilder buildText(String title, String content) {
        return buildShareText(title, content);
    }

    public static StringBuilder appendContent(String title, String content) {
        return buildShareText(title, content);
    }

    public static StringBuilder concatText(String title, String content) {
        return buildShareText(title, content);
    }

    public static StringBuilder concatShareText(String title, String content) {
        return buildShareText(title, content);
    }

    public static StringBuilder joinShareText(String title, String content) {
        return buildShareText(title, content);
    }

    /** The intent handed on in the "export_intent" extra (the share that is being forwarded). */
    public static Parcelable getExtra(Intent intent) {
        return intent == null ? null : intent.getParcelableExtra("export_intent");
    }

    /** A plain-text ACTION_SEND intent carrying the text. */
    public static Intent createShareIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, StringUtils.nullToEmpty(text));
        return intent;
    }

    /** The text handed to the publish screen, as a shared text. */
    public static Intent createPublishContent(String text) {
        return createShareIntent(text);
    }

    public static List<ResolveInfo> queryShareActivities(Intent intent) {
        return HwFansApplication.getContext().getPackageManager().queryIntentActivities(intent, 0);
    }

    /** A camera intent that writes the photo to the file (through the app's FileProvider). */
    public static Intent createCaptureIntent(Context context, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent buildCameraIntent(Context context, File output) {
        return createCaptureIntent(context, output);
    }
}
