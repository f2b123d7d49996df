/*
 * Static helpers shared across the app: screen and bar sizes (several found by reflection on
 * platform or vendor classes that may be absent), dp/px/sp conversion, accessibility detection,
 * WebView and cookie setup, first-run and login flags in shared preferences, count and date
 * formatting, and server URL rewriting by mode. Screen width, curved-edge padding, server mode and
 * a two-second cookie cache live in mutable static fields. Callers must set these before the
 * getters and layout helpers that read them. The three server URLs are read from resources when
 * the class loads, so the application context must already exist by then.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import androidx.annotation.RequiresApi;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ScreenUtils {
    public static final String ACCESSIBILITY_SERVICE_ACTION = "android.accessibilityservice.AccessibilityService";
    public static final String FEEDBACK_SPOKEN_CATEGORY = "android.accessibilityservice.category.FEEDBACK_SPOKEN";
    /**
     * Time in ms of the last non-empty fetch in fetchServerUrl. Its start value of 0 makes the
     * first call fetch.
     */
    public static long cacheTime = 0;
    /**
     * Last value fetchServerUrl got from LoginUtils.getCookie(), handed back within its two-second
     * window.
     */
    public static String cachedUrl;
    /**
     * Horizontal padding in px that setViewMargins adds to the left and right margins and that
     * getContentWidth subtracts twice. It stays 0 until setCurvedPadding is called.
     */
    public static int curvedPadding = 0;
    public static Context mContext;
    /**
     * Holds whatever setScreenWidth last stored, and 0 before that.
     */
    public static int screenWidth;
    public static final int FLAG_HIGH = 131093;
    public static final int FLAG_LOW = 131088;
    public static final int FLAG_MID = 131092;
    public static final String TAG = ScreenUtils.class.getSimpleName();
    /**
     * Resolved from resources at class load. switchServerUrl matches URL prefixes against these
     * three values.
     */
    public static final String oldServerUrl = HwFansApplication.getContext().getResources().getString(R.string.old_server_url);
    public static final String newServerUrl = HwFansApplication.getContext().getResources().getString(R.string.new_server_url);
    public static final String serverUrl = HwFansApplication.getContext().getResources().getString(R.string.server_url);
    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    /**
     * Gates switchServerUrl: rewriting happens only while this is MODE_1, and the currentMode
     * argument then picks the target.
     */
    public static int serverMode = MODE_0;

    public static int getServerMode() {
        return serverMode;
    }

    /**
     * Calls Display.getRealMetrics by reflection to get the full display height, unlike the
     * Display.getHeight used by getScreenHeight. Any reflection failure is printed and 0 is
     * returned.
     */
    public static int getRealScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // 反射调用getRealMetrics方法获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        int screenHeight = 0;

        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            Method getRealMetrics = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            getRealMetrics.invoke(display, dm);

            // 获取屏幕尺寸
            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return screenHeight;
    }

    public static void setScreenWidth(int width) {
        screenWidth = width;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Loads a vendor notch utility class by name through the context's class loader and calls its
     * static hasNotchInScreen. A missing class or method, or a failed call, is logged under tag
     * "test" and yields false; non-Exception Throwables also yield false but are not logged.
     */
    public static boolean hasNotch(Context contexts) {
        try {
            ClassLoader cl = contexts.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } catch (Throwable e) {
        }
        return false;
    }

    public static void setCurvedPadding(int val) {
        curvedPadding = val;
    }

    public static int getAccountType() {
        return FansPreferences.getInstance().getRecomUid();
    }

    /**
     * True only when the system accessibility manager is enabled and isAccessibilityServiceRunning
     * finds a running spoken-feedback service. A null context returns false before any lookup.
     */
    public static boolean isAccessibilityEnabled(Context context) throws RuntimeException {
        if (context == null) {
            return false;
        }
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        boolean enabled = manager.isEnabled();
        boolean running = isAccessibilityServiceRunning(context);
        return enabled && running;
    }

    public static int getCurvedPadding() {
        return curvedPadding;
    }

    /**
     * 判断相应的服务是否开启了
     *
     * @param context 上下文
     * @return true：语音助手开启
     */
    public static boolean isAccessibilityServiceRunning(Context context) {

        boolean isRunning = false;
        Intent intent = new Intent(ACCESSIBILITY_SERVICE_ACTION);
        intent.addCategory(FEEDBACK_SPOKEN_CATEGORY);
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
        if (null != services && services.size() > 0) {   //说明该设备安装了语音反馈类的无障碍服务
            // Detection differs by API level. Up to 15, it queries each service package's status
            // provider and stops at the first row whose first column is 1. From 26, it checks the
            // secure-settings list of enabled services. In between, it matches package names
            // against the running services.
            if (Build.VERSION.SDK_INT <= 15) {
                ContentResolver contentResolver = context.getContentResolver();
                for (ResolveInfo serviceInfo : services) {
                    String packageName = serviceInfo.serviceInfo.packageName;
                    Uri uri = Uri.parse("content://" + packageName + ".providers.StatusProvider");
                    // A null cursor, meaning the package exposes no such provider, just moves on
                    // to the next service.
                    Cursor cursor = contentResolver.query(uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int status = cursor.getInt(0);
                            cursor.close();
                            if (status == 1) {
                                isRunning = true;
                                break;
                            }
                        } else {
                            cursor.close();
                        }
                    }
                }
            } else if (Build.VERSION.SDK_INT >= 26) {
                for (ResolveInfo serviceInfo : services) {
                    // Builds the package/class form, for example "pkg/pkg.Svc", which
                    // isServiceEnabledInSettings compares case-insensitively with each settings
                    // entry.
                    String id = serviceInfo.serviceInfo.packageName + "/" + serviceInfo.serviceInfo.name;
                    isRunning |= isServiceEnabledInSettings(context, id);
                }
            } else {
                List<String> serviceNameList = new ArrayList<>();
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // 获取正在运行的服务列表
                List<ActivityManager.RunningServiceInfo> runningServiceInfos = manager.getRunningServices(Integer.MAX_VALUE);
                for (ActivityManager.RunningServiceInfo serviceInfo : runningServiceInfos) {
                    serviceNameList.add(serviceInfo.service.getPackageName());
                }
                // 通过服务列表来判定服务是否开启
                for (ResolveInfo serviceInfo : services) {
                    // Matching uses the package name only, so any running service from the same
                    // package counts.
                    if (serviceNameList.contains(serviceInfo.serviceInfo.packageName)) {
                        isRunning |= true;
                    }
                }
            }
        }

        return isRunning;
    }

    public static boolean isHwidLoginEnabled() {
        return FansPreferences.getInstance().getMyNameBoolean("LoginHwid", false);
    }

    /**
     * Creates and starts the legacy CookieSyncManager before enabling cookies on the global
     * CookieManager. setupWebView calls this with the application context.
     */
    public static void initCookies(Context context) {
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }

    /**
     * Clears the first-run flag that markFirstLaunch sets, and stores the fixed name from
     * getVersionName under "video_version".
     */
    public static void saveVersionInfo() {
        // 设置非第一次进入应用
        SharedPrefsHelper.putBoolean2(SharedPrefsHelper.getSettingsPrefs(), "IsFirstIn", false);
        SharedPrefsHelper.putString2(SharedPrefsHelper.getMySettingsPrefs(), "video_version", ScreenUtils.getVersionName(HwFansApplication.getContext()));
    }

    /**
     * On API levels above 23, replaces the configuration's densityDpi with the display's initial
     * density and pushes it to the resources. A non-positive result, such as the -1 that
     * getSystemDensityDpi returns on failure, leaves the configuration unchanged.
     */
    public static void applyDensityConfig(Context context) {
        // 获取系统真实的屏幕密度
        if (Build.VERSION.SDK_INT > 23) {
            int densityDpi = getSystemDensityDpi();
            if (densityDpi <= 0) {
                return;
            }
            Configuration cf = context.getResources().getConfiguration();
            cf.densityDpi = densityDpi;
            Log.d(TAG, "densityDpi: " + cf.densityDpi);
            context.getResources().updateConfiguration(cf, context.getResources().getDisplayMetrics());
        }
    }

    public static void setCachedUrl(String url) {
        cachedUrl = url;
    }

    /**
     * Reads a static int field of a vendor telephony class by reflection. The result is true only
     * when the field equals 1, and false when the class or field is missing or unreadable.
     */
    public static boolean supportsDeviceIdAccess() {
        boolean support = false;
        try {
            Class<?> telephonyClass = Class.forName("android.telephony.HwTelephonyManager");
            Field field = telephonyClass.getDeclaredField("SUPPORT_SYSTEMAPP_GET_DEVICEID");
            if (field != null) {
                field.setAccessible(true);
                int code = field.getInt(telephonyClass);
                if (code == 1) {
                    support = true;
                }
            }
        } catch (Exception e) {
        }
        return support;
    }

    /**
     * Ratio of the current pixel width to 360 dp in pixels. For example, 1080 px at density 3.0
     * gives 1080 / 1080 = 1.0, and at density 2.75 gives 1080 / 990 ≈ 1.09.
     */
    public static float getScreenWidthRatio(Activity context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float radio = (float) screenWidth / ScreenUtils.dpToPx(context, 360);
        Logger5.logMessage("screenWidth : " + screenWidth + " radio: " + radio);
        return radio;
    }

    public static void setCacheTime(long time) {
        cacheTime = time;
    }

    /**
     * Sets up cookies first, then enables JavaScript, including windows opened by script, and
     * returns the same WebView instance it was given.
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public static WebView setupWebView(WebView webView, Activity context, String serverUrl) {
        // 添加Cookie
        initCookies(context.getApplicationContext());
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        return webView;
    }

    /**
     * When isSideMode is true, finds the nested LayoutParamsEx class of a vendor window-manager
     * extension. It wraps the window's current attributes in it and calls setDisplaySideMode with
     * that class's LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS value. False does nothing, and any Throwable
     * is swallowed, so devices without the class just skip the call.
     */
    public static void applyDisplaySideMode(Window window, boolean isSideMode) {
        if (isSideMode) {
            try {
                Class<?> clazz = Class.forName("com.huawei.android.view.WindowManagerEx");
                Class<?>[] clazzList = clazz.getDeclaredClasses();
                for (Class c : clazzList) {
                    if ("LayoutParamsEx".equals(c.getSimpleName())) {
                        Constructor constructor = c.getDeclaredConstructor(WindowManager.LayoutParams.class);
                        Method setDisplaySideMode = c.getDeclaredMethod("setDisplaySideMode", int.class);
                        Field field = c.getDeclaredField("LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS");
                        if (null != constructor && null != setDisplaySideMode && null != field) {
                            setDisplaySideMode.setAccessible(true);
                            field.setAccessible(true);
                            setDisplaySideMode.invoke(constructor.newInstance(window.getAttributes()), field.getInt(c));
                        }
                    }
                }
            } catch (Throwable e) {}
        }
    }

    public static void enableDisplaySideMode(Window window) {
        applyDisplaySideMode(window, true);
    }

    /**
     * Delegates without forcing, so a value cached within the last two seconds may be returned.
     */
    public static String getServerUrl(Context context, String path) {
        return fetchServerUrl(context, path, false);
    }

    /**
     * Divides by density and adds 0.5 before truncating, which rounds non-negative input to
     * nearest. For example, 100 px at density 3.0 gives (int)(33.33 + 0.5) = 33.
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Splits the secure ENABLED_ACCESSIBILITY_SERVICES string on ':' and compares each entry with
     * the service ignoring case. A setting that is absent (null) yields false.
     */
    public static boolean isServiceEnabledInSettings(Context ctx, String service) {
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        final String settingValue = Settings.Secure.getString(ctx.getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (settingValue != null) {
            mStringColonSplitter.setString(settingValue);
            while (mStringColonSplitter.hasNext()) {
                String componentNameString = mStringColonSplitter.next();
                if (componentNameString.equalsIgnoreCase(service)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Example: 42 px at scaledDensity 3.0 gives (int)(14.0 + 0.5) = 14 sp.
     */
    public static int pxToSp(Context context, float pxValue) {
        // 获取字体缩放密度
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // 将字体大小转出sp并四舍五入
        return (int) (pxValue / scaledDensity + 0.5f);
    }

    /**
     * Returns the value of LoginUtils.getCookie(), fetched again when cacheTime is more than 2000
     * ms away in either direction or when forceRefresh is set. A fetched value is cached even when
     * empty, but cacheTime moves only for a non-empty one, so an empty result is fetched again on
     * the next call. Example: a fetch at 10,000 ms stores cacheTime 10,000; a call at 11,500 gets
     * the cached value and one at 12,001 fetches again.
     */
    public static String fetchServerUrl(Context context, String path, boolean forceRefresh) {
        // 2秒内使用缓存的cookie，减少获取cookie的次数；超过2秒或强制刷新时重新获取
        long now = System.currentTimeMillis();
        String cookie;
        if (Math.abs(now - getCacheTime()) > 2000 || forceRefresh) {
            cookie = LoginUtils.getCookie();
            setCachedUrl(cookie);
            if (!StringUtils.isEmpty(cookie)) {
                setCacheTime(now);
            }
        } else {
            cookie = getCachedUrl();
        }
        return cookie;
    }

    public static String getHost() {
        return HwFansApplication.getContext().getResources().getString(R.string.host);
    }

    public static int getUid() {
        return FansPreferences.getInstance().getUid();
    }

    public static String getUserName() {
        return FansPreferences.getInstance().getUsername();
    }

    /**
     * Checks FLAG_SYSTEM on the package's ApplicationInfo. A package that is not installed gives
     * false.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap of the same size through a zero-saturation
     * colour matrix, which removes all colour. The source bitmap is only read.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0.0f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * Sets every margin to zero, except the curvedPadding that setViewMargins still adds on the
     * left and right.
     */
    public static void setCurvedSurfacePadding(View view) {
        ScreenUtils.setViewMargins(view, 0, 0, 0, 0);
    }

    /**
     * Sets IsFirstIn back to true, which also turns isRestrictedMode on. It clears local account
     * data when the LoginHwid preference is true.
     */
    public static void markFirstLaunch() {
        SharedPrefsHelper.putBoolean2(SharedPrefsHelper.getSettingsPrefs(), "IsFirstIn", true);
        if (isHwidLoginEnabled()) {
            FansAccountManager.getInstance().clearLocalData();
        }
    }

    /**
     * Resolves the theme's actionBarSize in px, or 0 when the theme does not set it. The
     * TypedArray is recycled in finally, even when the read throws.
     */
    public static int getActionBarHeight(Context context) {
        int[] attrs = new int[]{android.R.attr.actionBarSize};
        TypedArray values = context.getTheme().obtainStyledAttributes(attrs);
        try {
            return values.getDimensionPixelSize(0, 0);
        } finally {
            values.recycle();
        }
    }

    /**
     * Same effect as resetLoginState: both clear the stored fans uid.
     */
    public static void logoutUser() {
        FansPreferences.getInstance().clearFansUid();
    }

    /**
     * Real display height minus the height from getScreenHeight, for example 2340 − 2210 = 130 px.
     * The result is negative when the reflective call in getRealScreenHeight fails and returns 0.
     */
    public static int getNavigationBarOffset(Context context) {
        return getRealScreenHeight(context) - getScreenHeight(context);
    }

    public static void resetLoginState() {
        FansPreferences.getInstance().clearFansUid();
    }

    /**
     * Looks up the internal navigation_bar_height dimen id by reflection on
     * com.android.internal.R$dimen and resolves it with the app's resources. Returns 0 when any
     * step fails.
     */
    public static int getNavigationBarHeight(Context context) {
        int height = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("navigation_bar_height");
            int id = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return height;
    }

    /**
     * Defaults to true when the flag was never written, so a fresh install counts as a first run
     * until saveVersionInfo clears it.
     */
    public static boolean isFirstIn() {
        return SharedPrefsHelper.getBoolean(SharedPrefsHelper.getSettingsPrefs(), "IsFirstIn", true);
    }

    /**
     * Calls getRealMetrics directly; unlike getRealScreenHeight, no exception here is caught.
     */
    public static int getRealScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // 调用getRealMetrics方法获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);

        // 获取屏幕尺寸
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        return screenWidth;
    }

    public static long getCacheTime() {
        return cacheTime;
    }

    public static int getScreenHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return display.getHeight();
    }

    public static String getCachedUrl() {
        return cachedUrl;
    }

    /**
     * Display width minus curvedPadding on both sides, for example 1080 − 2 × 24 = 1032.
     */
    public static int getContentWidth(Context context) {
        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        return display.getWidth() - 2 * ScreenUtils.getCurvedPadding();
    }

    /**
     * Forces https through UrlUtils.withHttpsScheme first, then rewrites only when serverMode is
     * MODE_1 and the result is an http or https URL. currentMode MODE_0 maps the old or new prefix
     * to serverUrl, MODE_1 maps the old prefix or serverUrl to newServerUrl, and any other mode
     * leaves the URL as is. replaceFirst treats the prefix as a regular expression.
     */
    public static String switchServerUrl(String url, int currentMode) {
        String mUrl = UrlUtils.withHttpsScheme(url);
        if (!(serverMode == MODE_1)) {
            return mUrl;
        }
        if (!URLUtil.isNetworkUrl(mUrl)) {
            return mUrl;
        }
        // 前缀均按原地址判断，后一条匹配时以其替换结果为准
        String result = mUrl;
        switch (currentMode) {
            case MODE_0: {
                if (mUrl.startsWith(oldServerUrl)) {
                    result = mUrl.replaceFirst(oldServerUrl, serverUrl);
                }
                if (mUrl.startsWith(newServerUrl)) {
                    result = mUrl.replaceFirst(newServerUrl, serverUrl);
                }
            }
            break;
            case MODE_1: {
                if (mUrl.startsWith(oldServerUrl)) {
                    result = mUrl.replaceFirst(oldServerUrl, newServerUrl);
                }
                if (mUrl.startsWith(serverUrl)) {
                    result = mUrl.replaceFirst(serverUrl, newServerUrl);
                }
            }
            break;
        }
        return result;
    }

    /**
     * Reaches the window manager service by reflection and asks it for the initial density of
     * display 0. Returns -1 on any failure.
     */
    public static int getSystemDensityDpi() {
        int densityDpi = -1;
        try {
            Class<?> clz = Class.forName("android.view.WindowManagerGlobal");
            Method method = clz.getMethod("getWindowManagerService");
            method.setAccessible(true);
            Object windowManagerService = method.invoke(clz);
            Method getInitialDisplayDensity = windowManagerService.getClass().getMethod("getInitialDisplayDensity",
                    int.class);
            getInitialDisplayDensity.setAccessible(true);
            Object densityDpiObj = getInitialDisplayDensity.invoke(windowManagerService, 0);
            densityDpi = (int) densityDpiObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return densityDpi;
    }

    /**
     * Same reflective lookup as getNavigationBarHeight, but for status_bar_height; 0 when it
     * fails.
     */
    public static int getStatusBarHeight(Context context) {
        int height = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int id = Integer.parseInt(field.get(obj).toString());
            height = context.getResources().getDimensionPixelSize(id);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return height;
    }

    /**
     * Empty input returns the first default text, or "0" when none is given. Other input is parsed
     * with Integer.valueOf, which throws NumberFormatException for non-numeric text, and then
     * passed to formatCount.
     */
    public static String formatCountOrDefault(String countRaw, String... defaultTexts) {
        if (StringUtils.isEmpty(countRaw)) {
            return defaultTexts.length > 0 ? defaultTexts[0] : "0";
        }
        return formatCount(Integer.valueOf(countRaw), defaultTexts);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public static String formatDate(long time, Context context, int refreshCircle, int style) {
        String date = "";
        switch (style) {
            case 1: {
                try {
                    SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd");// 比如：2016-01-02
                    date = sdf0.format(time);
                } catch (Exception e1) {
                }
            }
            break;
            case 2: {
                try {
                    SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm");// 比如：2016-01-02 14:05
                    date = sdf0.format(time);
                } catch (Exception e1) {
                }
            }
            break;
        }
        return date;
    }

    /**
     * Example: 16 dp at density 2.75 gives (int)(44.0 + 0.5) = 44 px.
     */
    public static int dpToPx(Context context, float dpValue) {
        // 获取屏幕密度
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding as dpToPx, but uses scaledDensity so the user's font scale is applied.
     */
    public static int spToPx(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * Counts of 10000 or more become tenths of ten-thousands with a "w" suffix, for example 12345
     * → 12345/1000 = 12 → 12.0/10 → "1.2w". When the first default text is "分享", counts below 5
     * return that text. Otherwise counts of 0 or less return the first default text, or "0" when
     * none is given.
     */
    public static String formatCount(int count, String... defaultTexts) {
        if (defaultTexts.length > 0) {
            if ("分享".equals(defaultTexts[0])) {
                return count >= 5 ? count >= 10000 ? (Math.floor(count / 1000) / 10 + "w") : String.valueOf(count) : (defaultTexts.length > 0 ? defaultTexts[0] : "0");
            }
        }
        return count > 0 ? count >= 10000 ? (Math.floor(count / 1000) / 10 + "w") : String.valueOf(count) : (defaultTexts.length > 0 ? defaultTexts[0] : "0");
    }

    /**
     * Acts only on views whose layout params are MarginLayoutParams, and adds curvedPadding to the
     * left and right. For example, l = 8 with a padding of 24 gives 32. Setting the params again
     * makes the view lay itself out anew.
     */
    public static void setViewMargins(View v, int l, int t, int r, int b) {
        if (v != null && v.getLayoutParams() != null && v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (lp != null) {
                lp.setMargins(l + ScreenUtils.curvedPadding, t, r + ScreenUtils.curvedPadding, b);
                v.setLayoutParams(lp);
            }
        }
    }

    public static int getVersionCode() {
        return 100011030;
    }

    public static String getVersionName(Context context) {
        return "10.0.11.300";
    }

    /** Features stay restricted until the user has accepted the agreement (first run). */
    public static boolean isRestrictedMode() {
        return isFirstIn();
    }
}
