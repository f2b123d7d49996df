/*
 * Sets activity themes and window flags, preferring vendor styles looked up by resource name and
 * falling back to fixed platform or app styles. Each set method passes a style name and a fallback
 * to setThemeWithFallback, which tries the name only when EmuiVersionHelper.isEmui30 returns true.
 * wrapThemeContext applies the same choice to a new ContextThemeWrapper instead of an activity.
 * applyNotchTheme combines the notch check with a secure setting to choose between laying content
 * into the cutout and a fullscreen light theme.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;

import com.huawei.fans.R;

public class ThemeHelper {
    /**
     * On notched devices with the secure setting "display_notch_status" at 0 (also the default
     * when it is unset), content is laid out into the cutout. In every other case a fullscreen
     * light theme is applied with FLAG_FULLSCREEN.
     */
    public static void applyNotchTheme(Activity activity) {
        if (ScreenUtils.hasNotch(activity)) {
            int notchStatus = Settings.Secure.getInt(activity.getContentResolver(), "display_notch_status", 0);
            Logger5.i("mIsNotchSwitchOpen: " + notchStatus);
            if (notchStatus == 0) {
                // Hides the status bar and lets the layout extend beneath it.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // layoutInDisplayCutoutMode exists only from API 28.
                    attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
                // The params were edited in place, so they must be set back on the window for the
                // cutout mode to take effect.
                activity.getWindow().setAttributes(attributes);
            } else {
                // Sets the theme first, then FLAG_FULLSCREEN on the window, the same as the
                // no-notch branch.
                setFullscreenLightTheme(activity);
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            setFullscreenLightTheme(activity);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void setEmuiHoloTheme(Activity activity) {
        setThemeWithFallback(activity, "androidhwext:style/Theme.Emui", android.R.style.Theme_Holo_Light);
    }

    public static void setEmuiNoActionBarTheme(Activity activity) {
        setThemeWithFallback(activity, "androidhwext:style/Theme.Emui.NoActionBar", android.R.style.Theme_Holo_Light_NoActionBar);
    }

    public static void setEmuiTranslucentNoTitleTheme(Activity activity) {
        setThemeWithFallback(activity, "androidhwext:style/Theme.Emui.Translucent.NoTitleBar", android.R.style.Theme_Translucent_NoTitleBar);
    }

    public static void setFullScreenBlackTheme(Activity activity) {
        setThemeWithFallback(activity, "", com.huawei.fans.R.style.HwfansTheme_FullScreen_Black_NoTitleBar);
    }

    public static void setFullscreenLightTheme(Activity activity) {
        setThemeWithFallback(activity, "androidhwext:style/Theme.Emui.Light.NoTitleBar.Fullscreen", android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    public static void setLiveVideoTheme(Activity activity) {
        setThemeWithFallback(activity, "", com.huawei.fans.R.style.HwfansTheme_FullScreen_LiveVideo);
    }

    // Uses the EMUI theme when it can be resolved, otherwise the given fallback style.
    public static void setThemeWithFallback(Activity activity, String emuiStyleName, int fallbackStyle) {
        // As with any Activity.setTheme call, this has to happen before views are inflated to
        // affect them. Any exception is swallowed, which leaves the current theme in place.
        try {
            if (EmuiVersionHelper.isEmui30()) {
                // The name carries its own package and type prefix, so both lookup arguments are
                // null; a result of 0 means no resource was found.
                int identifier = activity.getResources().getIdentifier(emuiStyleName, null, null);
                if (identifier != 0) {
                    activity.setTheme(identifier);
                } else {
                    activity.setTheme(fallbackStyle);
                }
            } else {
                activity.setTheme(fallbackStyle);
            }
        } catch (Exception unused) {
        }
    }

    public static void setTranslucentFullscreenTheme(Activity activity) {
        setThemeWithFallback(activity, "", android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    public static void setTranslucentTheme(Activity activity) {
        setThemeWithFallback(activity, "androidhwext:style/Theme.Emui.Translucent", android.R.style.Theme_Translucent);
    }

    public static Context wrapEmuiContext(Context context) {
        return wrapThemeContext(context, "androidhwext:style/Theme.Emui", android.R.style.Theme_Holo_Light);
    }

    public static Context wrapThemeContext(Context context, String themeResName, int fallbackThemeResId) {
        // Makes the same choice as setThemeWithFallback, but without a try block, so an exception
        // from the lookup reaches the caller; a new wrapper is returned on each call.
        if (EmuiVersionHelper.isEmui30()) {
            int identifier = context.getResources().getIdentifier(themeResName, null, null);
            if (identifier != 0) {
                return new ContextThemeWrapper(context, identifier);
            }
            return new ContextThemeWrapper(context, fallbackThemeResId);
        }
        return new ContextThemeWrapper(context, fallbackThemeResId);
    }
}
