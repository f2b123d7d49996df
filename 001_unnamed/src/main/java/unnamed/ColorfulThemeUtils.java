/*
 * Picks colors for action bars and suggestion foregrounds. It prefers a system primary color read
 * through reflection and otherwise falls back to named color resources with hard-coded defaults.
 * initImmersionStyle looks up the reflected class and its two methods once under lock; if either
 * is missing it clears immersionEnabled so reflection is never tried again. isColorfulTheme stores
 * a nonzero reflected color in cachedThemeColor and compares it with the app theme's colorPrimary.
 * The color getters read cachedThemeColor only after that check returns true. The class also
 * builds VIEW intents whose URI scheme is the package name, which is cached on first use.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;

import com.huawei.fans.HwFansApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ColorfulThemeUtils {

    /**
     * Guards the one-time class and method lookup so concurrent first callers do not race on the
     * reflection fields.
     */
    public static Object lock = new Object();

    /**
     * Starts true and is only ever set to false, when the lookup fails. After that,
     * isColorfulTheme returns false and getSuggestionForegroundColorStyle returns 0 without
     * touching reflection.
     */
    public static boolean immersionEnabled = true;

    public static Method primaryColorMethod;

    public static Method suggestionColorMethod;

    public static Class<?> immersionStyleClass;

    public static String scheme = null;

    /**
     * Written only by isColorfulTheme when the reflected call yields a nonzero Integer. Callers
     * read it only after isColorfulTheme has just returned true, so it holds the value from that
     * same call.
     */
    public static int cachedThemeColor;

    /**
     * Three cases. In a colorful theme it returns the reflected color. When
     * EmuiVersionHelper.isEmui40() holds it returns the emui_action_bar_background resource.
     * Otherwise it returns emui_green_background. Each resource case has a hard-coded default.
     */
    public static int getCurrentActionBarColor(Context context) {
        if ( isColorfulTheme(context) ) {
            Logger5.log("getCurrentColorfulThemeColor isColorfulTheme: " + cachedThemeColor );
            return cachedThemeColor;
        } else if ( EmuiVersionHelper.isEmui40() ) {
            Resources res = context.getApplicationContext().getResources();
            // getIdentifier returns 0 when no resource has this name, which leaves the default
            // below in place.
            int resId = res.getIdentifier("emui_action_bar_background", "color", null);
            int greenColor = -986896;
            if ( resId > 0 ) {
                greenColor = res.getColor(resId);
            }
            Logger5.log("getCurrentColorfulThemeColor emui_action_bar_background");
            return greenColor;
        } else {
            Resources res = context.getApplicationContext().getResources();
            int resId = res.getIdentifier("emui_green_background", "color", null);
            int greenColor = -14106426;
            if ( resId > 0 ) {
                greenColor = res.getColor(resId);
            }
            Logger5.log("getCurrentColorfulThemeColor emui_green_background");
            return greenColor;
        }
    }

    /**
     * Same as getCurrentActionBarColor without the isEmui40 branch, so a non-colorful theme always
     * resolves emui_green_background or its default.
     */
    public static int getCurrentGreenThemeColor(Context context) {
        if(isColorfulTheme(context)) {
            Logger5.log("getCurrentColorfulThemeColor isColorfulTheme: " + cachedThemeColor );
            return cachedThemeColor;
        } else {
            Resources res = context.getApplicationContext().getResources();
            int resId = res.getIdentifier("emui_green_background", "color", null);
            int greenColor = -14106426;
            if ( resId > 0 ) {
                greenColor = res.getColor(resId);
            }
            return greenColor;
        }
    }

    // The theme is colorful when the system primary color differs from the app theme's colorPrimary.
    public static boolean isColorfulTheme(Context context) {
        // Makes sure primaryColorMethod is looked up before it is invoked. If the lookup failed,
        // immersionEnabled is false and the guard below skips the invocation.
        initImmersionStyle();

        if ( EmuiVersionHelper.isEmui40() && immersionEnabled ) {
            try {
                Object[] objectArray = new Object[1];
                // The application context is passed rather than the caller's context, so the
                // result does not depend on which Activity asks.
                objectArray[0] = context.getApplicationContext();
                Object color = primaryColorMethod.invoke(immersionStyleClass, objectArray);
                if ( color instanceof Integer ) {

                    int val = (Integer) color;

                    // A zero result counts as "no system color": the method falls through to false
                    // and leaves cachedThemeColor untouched.
                    if ( val != 0 ) {

                        cachedThemeColor = val;
                        int[] attr = new int[1];
                        attr[0] = android.R.attr.colorPrimary;
                        TypedArray ta = context.getApplicationContext().getTheme().obtainStyledAttributes(attr);
                        // The default is used only when the theme does not define colorPrimary.
                        int colorPrimary = ta.getColor(0, 0xff212121);
                        ta.recycle();

                        // If the system color equals the theme's colorPrimary, the theme is not
                        // colorful even though cachedThemeColor was just updated. For example, a
                        // system color equal to colorPrimary gives false.
                        return colorPrimary != val;
                    }
                }
            } catch (IllegalAccessException e) {
                Logger5.e("Method of getPrimaryColor invoke IllegalAccessException");
            } catch (IllegalArgumentException e) {
                Logger5.e("Method of getPrimaryColor invoke IllegalArgumentException");
            } catch (InvocationTargetException e) {
                Logger5.e("Method of getPrimaryColor invoke InvocationTargetException");
            }
        }

        return false;
    }

    /**
     * Idempotent. Once immersionStyleClass is set, or immersionEnabled is false, later calls do no
     * lookup.
     */
    public static void initImmersionStyle() {

        if ( EmuiVersionHelper.isEmui40() && immersionEnabled ) {

            // getSuggestionForgroundColorStyle takes an int and getPrimaryColor takes a Context;
            // these arrays must match those signatures or getMethod throws NoSuchMethodException.
            Class[] paramGet = new Class[1];
            paramGet[0] = int.class;
            Class[] paramIs = new Class[1];
            paramIs[0] = Context.class;

            synchronized(lock) {
                // Checked inside the lock so that only the first caller performs the lookup.
                if (immersionStyleClass == null) {
                    try {
                        // The class is resolved through the application's own class loader.
                        ClassLoader loader = HwFansApplication.class.getClassLoader();
                        immersionStyleClass = loader.loadClass("com.huawei.android.immersion.ImmersionStyle");
                        primaryColorMethod = immersionStyleClass.getMethod("getPrimaryColor", paramIs);
                        suggestionColorMethod = immersionStyleClass.getMethod("getSuggestionForgroundColorStyle", paramGet);

                    } catch (ClassNotFoundException e) {
                        Logger5.e("Class of ImmersionStyle does not exist");
                        immersionEnabled = false;
                    } catch (NoSuchMethodException e) {
                        Logger5.e("Method of getPrimaryColor or getSuggestionForgroundColorStyle invoke NoSuchMethodException");
                        immersionEnabled = false;
                    }
                }
            }
        }
    }

    /**
     * Returns the reflected style only when the theme is colorful and the call yields an Integer.
     * Every other path, including a reflection failure, returns 0.
     */
    public static int getSuggestionForegroundColorStyle(int param) {
        initImmersionStyle();

        // Uses the application instance as the Context for the colorful-theme check.
        final HwFansApplication app = ColorfulThemeUtils.getInstance();
        if ( isColorfulTheme(app) ) {
            if ( EmuiVersionHelper.isEmui40() && immersionEnabled ) {

                try {
                    Object[] objectArray = new Object[1];
                    objectArray[0] = param;
                    Object color = suggestionColorMethod.invoke(immersionStyleClass, objectArray);
                    if ( color != null && color instanceof Integer) {
                        int val = (Integer) color;

                        Logger5.log("getSuggestionForgroundColorStyle isCurrentColorfulTheme:" + val);
                        return val;
                    }
                } catch (IllegalAccessException e) {
                    Logger5.e("Method of getSuggestionForgroundColorStyle invoke IllegalAccessException");
                } catch (IllegalArgumentException e) {
                    Logger5.e("Method of getSuggestionForgroundColorStyle invoke IllegalArgumentException");
                } catch (InvocationTargetException e) {
                    Logger5.e("Method of getSuggestionForgroundColorStyle invoke InvocationTargetException");
                }
            }
        } else {

            // Both the non-colorful branch and the fallthrough return 0; they differ only in the
            // log text.
            if ( EmuiVersionHelper.isEmui40() ) {

                Logger5.log("getSuggestionForgroundColorStyle :0");
                return 0;
            }
        }

        Logger5.log("getSuggestionForgroundColorStyle :1");
        return 0;
    }

    public static Intent newSchemeIntent(String context) {
        Uri uri = Uri.parse(getScheme() + "://" + context);
        return new Intent(Intent.ACTION_VIEW, uri);
    }

    public static HwFansApplication getInstance() {
        return HwFansApplication.getContext();
    }

    public static String getScheme() {
        // Read from the application context on first call and reused afterwards.
        if ( scheme == null ) {
            scheme = HwFansApplication.getContext().getPackageName();
            Logger5.log("Scheme: " + scheme);
        }
        return scheme;
    }
}
