package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which vendor system the phone runs, for the vendors whose status bars need their own calls.
 */
public final class RomUtils {

    private RomUtils() {
    }

    /** MIUI sets its UI version property. */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"));
    }

    /** Meizu's Flyme names itself in the build's display id. */
    public static boolean isMeizu() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String systemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
