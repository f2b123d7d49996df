/*
 * Adds coloured views behind a translucent status bar and navigation bar so an activity can tint
 * them. The constructor works out which bars are translucent from the theme and the window flags,
 * and builds a SystemBarConfig of bar sizes and orientation. It drops the navigation tint when no
 * navigation bar is shown, then adds one hidden View per remaining bar to the decor view. The
 * colour, resource, drawable and alpha setters change those views and the enabled setters show or
 * hide them; each setter does nothing for a bar that got no view. getConfig exposes the measured
 * sizes and insets for laying out content.
 */
package com.huawei.fans.fanscircle.c;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

public class SystemBarTintHelper {
    /**
     * Default tint for both views: black with alpha 0x99, about 60 percent opaque.
     */
    public static final int SHADOW_COLOR = 0x99000000;
    private final SystemBarConfig config;
    /**
     * True when the status bar is translucent; statusBarView exists only then.
     */
    private boolean mainClock3DSupportNoOptimization;
    /**
     * True when the navigation bar is translucent and present; navBarView exists only then.
     */
    private boolean mNavBar;
    /**
     * The qemu.hw.mainkeys system property, read once per process; it stays null below API 19 or
     * when the read fails.
     */
    private static String mainKeysProperty;
    private boolean statusBarTintEnabled;
    private boolean navBarTintEnabled;
    private View statusBarView;
    private View navBarView;

    static {
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // SystemProperties is not public API, so its get method is found and called
                // reflectively; any failure leaves the override unset.
                Class c = Class.forName("android.os.SystemProperties");
                Method get = c.getDeclaredMethod("get", String.class);
                get.setAccessible(true);
                mainKeysProperty = (String) get.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                mainKeysProperty = null;
            }
        }
    }



    @TargetApi(19)
    public SystemBarTintHelper(Activity activity) {
        Window mainWindow = activity.getWindow();
        ViewGroup contentView = (ViewGroup) mainWindow.getDecorView();
        // Below API 19 both flags stay false, so no tint views are added and every setter does
        // nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            //读取主题中的透明状态栏/导航栏属性
            TypedArray array = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation
            });
            try {
                mainClock3DSupportNoOptimization = array.getBoolean(0, false);
                mNavBar = array.getBoolean(1, false);
            } finally {
                array.recycle();

            }
            //窗口标志中的透明状态栏
            int clockInputViewWindowFlagsCache = mainWindow.getAttributes().flags;
            // A window flag turns translucency on even when the theme leaves it off; the flags can
            // only add to what the theme set, never clear it.
            if ((clockInputViewWindowFlagsCache & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
                mainClock3DSupportNoOptimization = true;
            }

            //窗口标志中的透明导航栏
            if ((clockInputViewWindowFlagsCache & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
                mNavBar = true;
            }
        }
        // The config gets the flags before the navigation bar check below, so its insets use the
        // requested navigation translucency.
        config = new SystemBarConfig(activity, mainClock3DSupportNoOptimization, mNavBar);
        //导航栏检测是否显示, 是否需要透明状态效果
        if (!config.hasNavBar()) {
            mNavBar = false;
        }

        if (mainClock3DSupportNoOptimization) {
            addStatusBarView(activity, contentView);
        }
        if (mNavBar) {
            addNavBarView(activity, contentView);
        }


    }


    /**
     * Only changes visibility; the views start GONE, so the tint stays hidden until this is called
     * with true.
     */
    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        if (mainClock3DSupportNoOptimization) {
            statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }


    public void setNavBarTintEnabled(boolean enabled) {
        navBarTintEnabled = enabled;
        if (mNavBar) {
            navBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Each combined setter forwards to both bars' setters, and a bar without a view ignores the
     * call.
     */
    public void setTintColor(int color) {
        setStatusBarColor(color);
        setNavBarColor(color);
    }

    public void setTintResource(int resId) {
        setStatusBarResource(resId);
        setNavBarResource(resId);
    }

    public void setTintDrawable(Drawable drawable) {
        setStatusBarDrawable(drawable);
        setNavBarDrawable(drawable);
    }


    public void setTintAlpha(float alpha) {
        setStatusBarAlpha(alpha);
        setNavBarAlpha(alpha);
    }


    public void setStatusBarColor(int color) {
        if (mainClock3DSupportNoOptimization) {
            statusBarView.setBackgroundColor(color);
        }
    }


    public void setStatusBarResource(int resId) {
        if (mainClock3DSupportNoOptimization) {
            statusBarView.setBackgroundResource(resId);
        }
    }


    public void setStatusBarDrawable(Drawable drawable) {
        if (mainClock3DSupportNoOptimization) {
            statusBarView.setBackgroundDrawable(drawable);
        }
    }


    /**
     * View.setAlpha exists only from API 11, so below that the alpha is dropped.
     */
    @TargetApi(11)
    public void setStatusBarAlpha(float alpha) {
        if (mainClock3DSupportNoOptimization) {
            if (Build.VERSION.SDK_INT >= 11) {
                statusBarView.setAlpha(alpha);
            }

        }
    }


    public void setNavBarColor(int color) {
        if (mNavBar) {
            navBarView.setBackgroundColor(color);
        }
    }


    public void setNavBarResource(int resId) {
        if (mNavBar) {
            navBarView.setBackgroundResource(resId);
        }
    }


    public void setNavBarDrawable(Drawable drawable) {
        if (mNavBar) {
            navBarView.setBackgroundDrawable(drawable);
        }
    }


    @TargetApi(11)
    public void setNavBarAlpha(float alpha) {
        if (mNavBar) {
            if (Build.VERSION.SDK_INT >= 11) {
                navBarView.setAlpha(alpha);

            }

        }
    }


    public SystemBarConfig getConfig() {
        return config;
    }


    public boolean isStatusBarTintEnabled() {
        return statusBarTintEnabled;
    }


    public boolean isNavBarTintEnabled() {
        return navBarTintEnabled;
    }

    /**
     * Full width, status bar height, pinned to the top. When the navigation bar runs down the
     * right edge (isTablet false), a right margin of its width keeps the two tint views from
     * overlapping.
     */
    private void addStatusBarView(Context context, ViewGroup contentView) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        if (mNavBar && !config.isTablet()) {
            params.rightMargin = config.getNavBarWidth();
        }
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(SHADOW_COLOR);
        statusBarView.setVisibility(View.GONE);
        contentView.addView(statusBarView);
    }

    /**
     * When isTablet is true the navigation tint runs along the bottom at the bar's height;
     * otherwise it runs down the right edge at the bar's width. A phone held in landscape, 360 dp
     * on its short side, gives isTablet false, so the view is navBarWidth wide and full height.
     */
    private void addNavBarView(Context context, ViewGroup contentView) {
        navBarView = new View(context);
        FrameLayout.LayoutParams params = null;
        if (config.isTablet()) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavBarWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(SHADOW_COLOR);
        navBarView.setVisibility(View.GONE);
        contentView.addView(navBarView);
    }


    /**
     * Bar measurements for the activity's orientation at construction time, read once from the
     * platform's dimen and bool resources.
     */
    public static class SystemBarConfig {

        private static final String STATUS_BAR_HEIGHT_RES = "status_bar_height";
        private static final String NAV_BAR_HEIGHT_RES = "navigation_bar_height";
        private static final String NAV_BAR_HEIGHT_LANDSCAPE_RES = "navigation_bar_height_landscape";
        private static final String NAV_BAR_WIDTH_RES = "navigation_bar_width";
        private static final String SHOW_NAV_BAR_RES = "config_showNavigationBar";

        private final int statusBarHeight;
        private final int actionBarHeight;
        private final boolean hasNavBar;
        private final int navBarHeight;
        private final int navBarWidth;
        private final boolean portrait;


        /**
         * The translucency flags as the helper passed them, used only by the inset getters.
         */
        private final boolean translucentStatusFlag;
        private final boolean translucentNavFlag;
        /**
         * 屏幕最小边的dp值
         */
        private final float smallestWidthDp;

        private SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean traslucentNavBar) {
            Resources res = activity.getResources();
            //是否竖屏
            portrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = computeSmallestWidthDp(activity);


            statusBarHeight = getDimenResource(res, STATUS_BAR_HEIGHT_RES);

            actionBarHeight = computeActionBarHeight(activity);

            navBarHeight = computeNavBarHeight(activity);


            navBarWidth = computeNavBarWidth(activity);

            // A navigation bar counts as present only if its height came out above zero, which
            // needs API 14, a shown bar and a height resource.
            hasNavBar = (navBarHeight > 0);


            translucentStatusFlag = translucentStatusBar;


            translucentNavFlag = traslucentNavBar;
        }

        @TargetApi(14)
        private int computeActionBarHeight(Context context) {
            int result = 0;
            if (Build.VERSION.SDK_INT >= 14) {
                TypedValue tv = new TypedValue();
                // Resolves the theme's actionBarSize attribute and converts it to pixels with the
                // display metrics; below API 14 the result stays 0.
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
                result = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }
            return result;
        }

        @TargetApi(14)
        private int computeNavBarHeight(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= 14) {
                if (computeHasNavBar(context)) {
                    String key;
                    // Portrait and landscape use separate height resources.
                    if (portrait) {
                        key = NAV_BAR_HEIGHT_RES;
                    } else {
                        key = NAV_BAR_HEIGHT_LANDSCAPE_RES;
                    }
                    result = getDimenResource(res, key);
                }
            }
            return result;
        }

        @TargetApi(14)
        private int computeNavBarWidth(Context context) {
            Resources res = context.getResources();
            int result = 0;
            if (Build.VERSION.SDK_INT >= 14) {
                if (computeHasNavBar(context)) {
                    result = getDimenResource(res, NAV_BAR_WIDTH_RES);
                }
            }

            return result;
        }

        @TargetApi(14)
        private boolean computeHasNavBar(Context context) {
            Resources res = context.getResources();
            // The platform's config_showNavigationBar bool is looked up by name; when it is
            // missing (id 0), the answer falls back to whether the device has a permanent menu
            // key.
            int resourceId = res.getIdentifier(SHOW_NAV_BAR_RES, "bool", "android");
            if (resourceId != 0) {
                boolean hasNav = res.getBoolean(resourceId);
                // developer check
                if ("1".equals(mainKeysProperty)) {
                    hasNav = false;
                } else if ("0".equals(mainKeysProperty)) {
                    hasNav = true;
                }
                return hasNav;
            } else {
                //虚拟按键是否显示,应用栏
                return !ViewConfiguration.get(context).hasPermanentMenuKey();

            }
        }


        private int getDimenResource(Resources res, String key) {
            int result = 0;
            int resourceId = res.getIdentifier(key, "dimen", "android");
            // A missing resource gives identifier 0, and the size stays 0.
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
            return result;
        }


        @SuppressLint("NewApi")
        private float computeSmallestWidthDp(Activity activity) {
            float widthDp = 0;
            DisplayMetrics dm = new DisplayMetrics();
            // getRealMetrics, from API 16, covers the whole display including the system bars;
            // getMetrics below that may leave them out.
            if (Build.VERSION.SDK_INT >= 16) {
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            }
            //屏幕密度计算
            widthDp = dm.widthPixels / dm.density;
            float heightDp = dm.heightPixels / dm.density;
            return Math.min(widthDp, heightDp);
        }


        public boolean isTablet() {
            // Portrait also counts as tablet, so in portrait every device is treated as having a
            // bottom navigation bar; only landscape with a smallest width below 600 dp gives
            // false.
            return smallestWidthDp >= 600 || portrait;
        }
        //返回状态栏高度
        public int getStatusBarHeight() {
            return statusBarHeight;
        }
        //操作栏高度
        public int getActionBarHeight() {
            return actionBarHeight;
        }
        //是否有导航栏
        public boolean hasNavBar() {
            return hasNavBar;
        }

        public int getNavBarHeight() {
            return navBarHeight;
        }

        public int getNavBarWidth() {
            return navBarWidth;
        }

        /**
         * The status bar height counts only when the status bar is translucent, and the action bar
         * height only when the caller's flag is set: a 72 px status bar and a 168 px action bar
         * with both true give 240.
         */
        public int getTopInset(boolean windowFitsSystemWindowFlag) {
            int topInset = 0;

            if(translucentStatusFlag) {
                topInset += statusBarHeight;
            }
            if(windowFitsSystemWindowFlag) {
                topInset += actionBarHeight;
            }
            return topInset;
        }

        /**
         * isTablet decides which inset can be non-zero: the bottom inset uses navBarHeight and the
         * right inset uses navBarWidth. Both are 0 unless the navigation bar is translucent.
         */
        public int getBottomInset() {
            return translucentNavFlag && isTablet() ? navBarHeight : 0;
        }

        public int getRightInset() {
            return translucentNavFlag && !isTablet() ? navBarWidth : 0;
        }
    }
}
