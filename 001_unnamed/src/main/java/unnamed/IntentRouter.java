package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.SplashActivity;

/**
 * Carries an outside intent (link, share, notification) through splash and home: the intent rides
 * along as the "export_intent" extra until HwFansActivity hands it to its routers.
 */
public class IntentRouter {
    public static final String EXTRA_EXPORT_INTENT = "export_intent";

    /**
     * Whether the exported receivers route intents at all.
     */
    public static boolean enabled = true;

    /**
     * The intent carried in "export_intent", or null.
     */
    public static Object getExtraIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getParcelableExtra(EXTRA_EXPORT_INTENT);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The processor's intent for this one (the intent itself or the one it carries), or null when
     * the processor does not take it.
     */
    public static Intent dispatchToInterceptors(Intent intent, Context context, IntentProcessor processor) {
        if (intent == null || processor == null) {
            return null;
        }
        return processor.prepareIntent(intent, context);
    }

    /**
     * Outside intents may open their screen directly only after the first-run consent.
     */
    public static boolean isUnrestricted() {
        return !ScreenUtils.isFirstIn();
    }

    /**
     * True when the storage permissions are held; otherwise asks for them and returns false.
     */
    public static boolean isPermissionGranted(Activity activity) {
        return PermissionHelper.requestPermissions(activity, PermissionHelper.getStoragePermissions()) == 0;
    }

    /**
     * Goes through the splash screen, which passes the intent (may be null) on to home.
     */
    public static void startSplashWithIntent(Activity activity, Intent intent) {
        Intent splash = new Intent(activity, SplashActivity.class);
        if (intent != null) {
            splash.putExtra(EXTRA_EXPORT_INTENT, intent);
        }
        activity.startActivity(splash);
        activity.finish();
    }

    /**
     * The intent the splash screen was given to pass on, or null for a plain start.
     */
    public static Intent routeIntent(Intent splashIntent) {
        return (Intent) getExtraIntent(splashIntent);
    }

    public static void startHomeWithIntent(Activity activity, Intent exportIntent) {
        Intent home = new Intent(activity, HwFansActivity.class);
        home.putExtra(EXTRA_EXPORT_INTENT, exportIntent);
        activity.startActivity(home);
        activity.finish();
    }

    /**
     * Opens the app for a link no router took: home at once with fast_open (and no index_open),
     * else through the splash screen.
     */
    public static void startWithFlags(Activity activity, boolean fastOpen, boolean indexOpen) {
        if (fastOpen && !indexOpen) {
            Intent home = new Intent(activity, HwFansActivity.class);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(home);
            activity.finish();
        } else {
            startSplashWithIntent(activity, null);
        }
    }
}
