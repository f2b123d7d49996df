/*
 * Reads the ro.build.version.emui system property through reflection on
 * android.os.SystemProperties and keeps the results in static fields. detectEmuiVersion parses the
 * numeric part into EMUI_VERSION and raises threshold flags that the is* getters return. It only
 * ever sets flags to true, apart from setEmui9. If the 3.0 flag is still false afterwards, finding
 * a setStartIcon method on ActionBarEx sets it. loadEmuiVersionText separately caches a shortened,
 * URL-encoded form of the raw property text.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.huawei.fans.HwFansApplication;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmuiVersionHelper {

    public static boolean emui30 = false;

    public static boolean emui40 = false;

    public static boolean emui51 = false;

    public static boolean emui9 = false;

    public static double EMUI_VERSION;

    public static String emuiVersionText = null;

    public static String loadEmuiVersionText() {
        try {
            ContextWrapper context = HwFansApplication.getContext();
            // Reads the property only while the cached text is empty and an application context
            // exists. Otherwise it returns the cached value, which may still be null.
            if (TextUtils.isEmpty(emuiVersionText) && context != null) {
                Class<?> elememt = context.getClassLoader().loadClass("android.os.SystemProperties");
                Method method = elememt.getMethod("get", new Class[]{String.class});
                method.setAccessible(true);
                emuiVersionText = (String) method.invoke(elememt, new Object[]{"ro.build.version.emui"});
                if (TextUtils.isEmpty(emuiVersionText)) {
                    // An empty property is replaced by this fixed default before encoding.
                    emuiVersionText = "EmotionUI_1.6";
                } else {
                    String pattern = "(\\w{4,9}_(\\d+(.\\d+)?))\\S{0,}";
                    Pattern r = Pattern.compile(pattern);
                    Matcher m = r.matcher(emuiVersionText);
                    if (m.matches()) {
                        // Group 1 keeps the prefix and the first number part. For example,
                        // "Abcd_9.1.0" becomes "Abcd_9.1", and encoding then leaves it unchanged.
                        emuiVersionText = m.group(1);
                    }
                }
                emuiVersionText = URLEncoder.encode(emuiVersionText, "UTF-8");
            }
        } catch (ClassNotFoundException e1) {
            // Each reflection or encoding failure is only logged, and the method returns whatever
            // the field holds at that point.
            Logger5.e("getEmuiVer SystemProperties ClassNotFoundException");
        } catch (NoSuchMethodException e2) {
            Logger5.e("getEmuiVer SystemProperties NoSuchMethodException");
        } catch (IllegalAccessException e3) {
            Logger5.e("getEmuiVer SystemProperties IllegalAccessException");
        } catch (IllegalArgumentException e4) {
            Logger5.e("getEmuiVer SystemProperties IllegalArgumentException");
        } catch (InvocationTargetException e5) {
            Logger5.e("getEmuiVer SystemProperties InvocationTargetException");
        } catch (UnsupportedEncodingException e) {
            Logger5.e("getEmuiVer SystemProperties UnsupportedEncodingException");
        }

        return emuiVersionText;
    }

    // EMUI 9.0或更高版本
    public static boolean isEmui9() {
        return emui9;
    }

    // EMUI 3.0或更高版本
    public static boolean isEmui30() {
        return emui30;
    }

    // EMUI 4.0或更高版本
    public static boolean isEmui40() {
        return emui40;
    }

    // EMUI 5.1或更高版本
    public static boolean isEmui51() {
        return emui51;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void detectEmuiVersion() {
        try {
            Class<?> elememt = HwFansApplication.class.getClassLoader().loadClass("android.os.SystemProperties");
            Method method = elememt.getMethod("get", new Class[]{String.class});
            method.setAccessible(true);
            String emuiVer = (String) method.invoke(elememt, new Object[]{"ro.build.version.emui"});
            String pattern = "\\w{4,9}_(\\d+(.\\d+)?)\\S{0,}"; // 利用正则匹配出4.1
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(emuiVer);
            if (m.matches()) {
                // Here group 1 is only the number. "Abcd_9.1.0" yields 9.1, which is at least 3.0,
                // 4.0, 5.1 and 9.0, so all four flags become true.
                Double emuiNum = Double.valueOf(m.group(1));
                if (emuiNum.compareTo(Double.valueOf(3.0)) >= 0) {
                    emui30 = true;
                }
                if (emuiNum.compareTo(Double.valueOf(4.0)) >= 0) {
                    emui40 = true;
                }
                if (emuiNum.compareTo(Double.valueOf(5.1)) >= 0) {
                    emui51 = true;
                }

                if (emuiNum.compareTo(Double.valueOf(9.0)) >= 0) {
                    emui9 = true;
                }
                // Left at its previous value, 0.0 by default, when the property does not match the
                // pattern.
                EMUI_VERSION = emuiNum;
            }
        } catch (ClassNotFoundException e1) {
            Logger5.e("setEmui30 SystemProperties ClassNotFoundException:");
        } catch (NoSuchMethodException e2) {
            Logger5.e("setEmui30 SystemProperties.get NoSuchMethodException:");
        } catch (IllegalAccessException e3) {
            Logger5.e("setEmui30 SystemProperties.get IllegalAccessException:");
        } catch (IllegalArgumentException e4) {
            Logger5.e("setEmui30 SystemProperties.get IllegalArgumentException:");
        } catch (InvocationTargetException e5) {
            Logger5.e("setEmui30 SystemProperties.get InvocationTargetException:");
        }

        if (!emui30) {
            // 读取不到emui版本号的情况下，通过ActionBarEx判断
            try {
                Class<?> elemeactionbarex = HwFansApplication.class.getClassLoader().loadClass(
                        "com.huawei.android.app.ActionBarEx");
                if (null != elemeactionbarex) {
                    Method method = elemeactionbarex.getMethod("setStartIcon", new Class[]{ActionBar.class,
                            boolean.class, Drawable.class, View.OnClickListener.class});
                    // getMethod throws if the method is absent, so reaching this point means it
                    // was found. Only the 3.0 flag is set; the version number stays unchanged.
                    if (null != method) {
                        emui30 = true;
                    }
                }
            } catch (ClassNotFoundException e1) {
                Logger5.e("setEmui30 ClassNotFoundException ActionBarEx");
            } catch (NoSuchMethodException e2) {
                Logger5.e("setEmui30 NoSuchMethodException setStartIcon");
            }
        }
    }

    public static double getEmuiVersion() {
        return EMUI_VERSION;
    }

    public static void setEmui9(boolean is) {
        emui9 = is;
    }

}
