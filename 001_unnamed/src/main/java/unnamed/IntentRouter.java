package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.SplashActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;

/**
 * Carries an outside request (a link, a share, a notification) through the app's start: the
 * request rides as the extra "export_intent" from the receiver through the splash screen to the
 * home screen, whose routers then open its target.
 */
public class IntentRouter {
    public static final String EXTRA_EXPORT_INTENT = "export_intent";

    /** Whether the exported receivers hand requests on at all. */
    public static boolean enabled = true;

    /** The request carried in the intent, or null. */
    public static Parcelable getExtraIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getParcelableExtra(EXTRA_EXPORT_INTENT);
        } catch (RuntimeException e) {
            Logger5.e("getExtraIntent: " + e);
            return null;
        }
    }

    /** The request the splash screen was started with, to be handed to the home screen; or null. */
    public static Intent routeIntent(Intent intent) {
        Parcelable extra = getExtraIntent(intent);
        return extra instanceof Intent ? (Intent) extra : null;
    }

    /** Opens the home screen with the request and closes the caller. */
    public static void startHomeWithIntent(Activity activity, Intent exportIntent) {
        Intent home = new Intent(activity, HwFansActivity.class);
        home.putExtra("startfromsplash", true);
        home.putExtra(EXTRA_EXPORT_INTENT, exportIntent);
        activity.startActivity(home);
        activity.finish();
    }

    /** Goes through the splash screen (consent, ad) with the request, if any, and closes the caller. */
    public static void startSplashWithIntent(Activity activity, Intent exportIntent) {
        Intent splash = new Intent(activity, SplashActivity.class);
        if (exportIntent != null) {
            splash.putExtra(EXTRA_EXPORT_INTENT, exportIntent);
        }
        activity.startActivity(splash);
        activity.finish();
    }

    /**
     * No route matched a link: opens the update prompt, at once with fast_open, else (or with
     * index_open) behind the splash screen.
     */
    public static void startWithFlags(Activity activity, boolean fastOpen, boolean indexOpen) {
        Intent update = EmptyActivity.createIntent();
        if (fastOpen && !indexOpen) {
            update.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(update);
            activity.finish();
        } else {
            startSplashWithIntent(activity, update);
        }
    }

    /** The request as the processor takes it (the intent itself or the one it carries), or null. */
    public static Intent dispatchToInterceptors(Intent intent, Context context, IntentProcessor processor) {
        if (intent == null || processor == null) {
            return null;
        }
        return processor.prepareIntent(intent, context);
    }

    /** Requests may open their targets directly only once the user has accepted the agreement. */
    public static boolean isUnrestricted() {
        return !ScreenUtils.isFirstIn();
    }

    /** True when storage may be read; otherwise asks for it and returns false. */
    public static boolean isPermissionGranted(Activity activity) {
        return PermissionHelper.requestPermissions(activity, PermissionHelper.getStoragePermissions()) == 0;
    }
}
