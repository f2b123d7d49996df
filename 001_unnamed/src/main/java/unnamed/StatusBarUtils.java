/*
 * Adjusts an activity's status bar: transparency with content drawn beneath it, background colour
 * from a resource or from a shaded colour value, dark or light icons, and full screen. Each path
 * is chosen by API level. Dark icons use reflective vendor window flags when RomUtils identifies
 * such a ROM, and otherwise the platform light-status-bar flag. Several methods replace the decor
 * view's whole system UI visibility rather than merging into it, so call order decides which flags
 * survive. setLightStatusBar is the one method that keeps existing flags.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏相关方法
 */
public class StatusBarUtils {

    /*设置状态栏透明*/
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void makeStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // On API 21 and up, the translucent flag is cleared and the window draws the bar
            // itself, with layout extending under it. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
            // for setStatusBarColor to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            // API 19 and 20 only offer the translucent flag; below 19 nothing changes.
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    /**
     * 适配状态栏风格
     * <p>
     * darkStatusBar 状态栏字体是否为深色
     * statusColor 状态栏颜色资源
     */
    public static void applyStatusBarStyle(Activity activity, boolean darkStatusBar, int statusColor) {
        if (darkStatusBar) {
            // Colour is applied in both branches; only the dark branch also changes icon colour.
            setStatusBarColor(activity, statusColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (RomUtils.isMiui()) {
                    setMiuiDarkIcon(activity, darkStatusBar);
                } else if (RomUtils.isMeizu()) {
                    setMeizuDarkIcon(activity, darkStatusBar);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Window window = activity.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // Replaces all system UI visibility flags with LIGHT_STATUS_BAR alone,
                    // dropping layout flags such as those set by makeStatusBarTransparent.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        } else {
            // With darkStatusBar false, only the colour is set and the icons are left as they are.
            setStatusBarColor(activity, statusColor);
        }
    }
    /*设置状态栏颜色*/
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.x system status bar color set
            Window window = activity.getWindow();
            // statusColor is a colour resource id, resolved here into a colour value.
            window.setStatusBarColor(activity.getResources().getColor(statusColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and 20 the bar is made translucent, and the resource is then passed to a
            // RefreshHeaderHelper after rebuildView(true).
            StatusBarUtils.makeStatusBarTransparent(activity);
            RefreshHeaderHelper helper = new RefreshHeaderHelper(activity);
            helper.rebuildView(true);
            helper.setColorResource(statusColor);
        }
    }

    /**
     * 通过反射设置魅族状态栏深色图标
     */
    public static boolean setMeizuDarkIcon(Activity activity, boolean dark) {
        boolean result = false;

        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, read with a null receiver, and the current
                // flags come from the window's attributes. The bit is set or cleared without
                // touching the other flags.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited attributes are written back through setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        // This is false when the window is null or any reflective step throws.
        return result;
    }
    /**
     * 通过反射设置MIUI状态栏深色字体
     */
    public static boolean setMiuiDarkIcon(Activity activity, boolean darkmode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // For a static field, the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask. Passing the flag as both sets it, and
                // passing 0 with the flag as the mask clears it.
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // Success is recorded once the reflective call has run, before the platform flags
                // below are applied.
                result = true;
                //同时通过系统API设置
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkmode) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        // Passing 0 resets every system UI visibility flag, not only the light
                        // status bar flag.
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }

            } catch (Exception e) {

            }
        }
        return result;
    }

    /** Colours the status bar with a colour value; alpha (0-255) darkens it, 0 leaves it as is. */
    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The factor a runs from 1 at alpha 0 down to 0 at alpha 255. Alpha 51 gives 0.8, so
            // red 200 becomes 160, and alpha 255 gives black. Color.rgb then makes the result
            // opaque.
            float a = 1 - alpha / 255f;
            int shaded = Color.rgb((int) (Color.red(color) * a), (int) (Color.green(color) * a),
                    (int) (Color.blue(color) * a));
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Below API 21 this method changes nothing.
            window.setStatusBarColor(shaded);
        }
    }

    /** Dark status bar text and icons, for a light bar. */
    public static void setDarkStatusBarText(Activity activity) {
        setLightStatusBar(activity, true);
    }

    /** Light status bar text and icons, for a dark bar. */
    public static void setLightStatusBarText(Activity activity) {
        setLightStatusBar(activity, false);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light status bar bit is toggled, and the other flags already on the decor
            // view are kept. A true value gives dark icons. Below API 23 nothing changes.
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /** The window hides the status bar (full screen). */
    public static void setFullScreen(Activity activity) {
        // No method in this class clears FLAG_FULLSCREEN again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
