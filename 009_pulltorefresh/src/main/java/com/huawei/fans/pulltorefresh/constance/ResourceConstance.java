/*
 * Keeps the resource ids, styleable array and styleable positions that the pull-to-refresh code
 * needs as public mutable fields. They start from the library's compiled R constants.
 * resetResourceId swaps each value for the one the host application's package defines under the
 * same name: plain resources through Resources.getIdentifier, styleables through reflection on the
 * app's R$styleable class via the private styleable helper. Code reading the fields gets library
 * values until resetResourceId has run on that same instance, and app values after. The fields are
 * per instance, so resetting one object leaves every other instance as it was.
 */
package com.huawei.fans.pulltorefresh.constance;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.fans.pulltorefresh.library.R;

/**
 * Each field name is the R nested class and member joined by underscores, and resetResourceId
 * looks up that member name under that type, so the lookup string, not the field name, decides
 * what is found.
 */
public class ResourceConstance {
    /**
     * The initializers copy library constants when the object is built, so a fresh instance can be
     * used without a Context; these are the values resetResourceId later overwrites.
     */
    public int R_layout_pull_to_refresh_header_horizontal = R.layout.pull_to_refresh_header_horizontal;
    public int R_layout_pull_to_refresh_header_vertical = R.layout.pull_to_refresh_header_vertical;
    public int R_id_fl_inner = R.id.fl_inner;
    public int R_id_pull_to_refresh_text = R.id.pull_to_refresh_text;
    public int R_id_pull_to_refresh_progress = R.id.pull_to_refresh_progress;
    public int R_id_pull_to_refresh_sub_text = R.id.pull_to_refresh_sub_text;
    public int R_id_pull_to_refresh_image = R.id.pull_to_refresh_image;
    public int R_string_pull_to_refresh_from_bottom_pull_label = R.string.pull_to_refresh_from_bottom_pull_label;
    public int R_string_loading_progress_tip = R.string.loading_progress_tip;
    public int R_string_pull_to_refresh_from_bottom_release_label = R.string.pull_to_refresh_from_bottom_release_label;
    public int R_string_pull_to_refresh_pull_label = R.string.pull_to_refresh_pull_label;
    public int R_string_refreshing_progress_tip = R.string.refreshing_progress_tip;
    public int R_string_pull_to_refresh_release_label = R.string.pull_to_refresh_release_label;
    public int R_styleable_PullToRefresh_ptrHeaderBackground = R.styleable.PullToRefresh_ptrHeaderBackground;
    public int R_styleable_PullToRefresh_ptrHeaderTextAppearance = R.styleable.PullToRefresh_ptrHeaderTextAppearance;
    public int R_styleable_PullToRefresh_ptrSubHeaderTextAppearance = R.styleable.PullToRefresh_ptrSubHeaderTextAppearance;
    public int R_styleable_PullToRefresh_ptrHeaderTextColor = R.styleable.PullToRefresh_ptrHeaderTextColor;
    public int R_styleable_PullToRefresh_ptrHeaderSubTextColor = R.styleable.PullToRefresh_ptrHeaderSubTextColor;
    public int R_styleable_PullToRefresh_ptrDrawable = R.styleable.PullToRefresh_ptrDrawable;
    public int R_styleable_PullToRefresh_ptrDrawableStart = R.styleable.PullToRefresh_ptrDrawableStart;
    public int R_styleable_PullToRefresh_ptrDrawableTop = R.styleable.PullToRefresh_ptrDrawableTop;
    public int R_styleable_PullToRefresh_ptrDrawableEnd = R.styleable.PullToRefresh_ptrDrawableEnd;
    public int R_styleable_PullToRefresh_ptrDrawableBottom = R.styleable.PullToRefresh_ptrDrawableBottom;
    public int R_anim_slide_in_from_bottom = R.anim.slide_in_from_bottom;
    public int R_drawable_ic_pulltorefresh_arrow = R.drawable.ic_pulltorefresh_arrow;
    public int R_dimen_indicator_internal_padding = R.dimen.indicator_internal_padding;
    public int R_anim_slide_out_to_bottom = R.anim.slide_out_to_bottom;
    public int R_drawable_indicator_bg_bottom = R.drawable.indicator_bg_bottom;
    public int R_anim_slide_in_from_top = R.anim.slide_in_from_top;
    public int R_anim_slide_out_to_top = R.anim.slide_out_to_top;
    public int R_drawable_indicator_bg_top = R.drawable.indicator_bg_top;
    public int R_styleable_PullToRefresh_ptrRotateDrawableWhilePulling = R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling;
    public int R_drawable_default_ptr_rotate = R.drawable.default_ptr_rotate;
    public int R_dimen_indicator_right_padding = R.dimen.indicator_right_padding;
    public int R_styleable_PullToRefresh_ptrShowIndicator = R.styleable.PullToRefresh_ptrShowIndicator;
    /**
     * The only array field holds the attribute ids for reading the PullToRefresh attributes, and
     * each R_styleable_PullToRefresh_* int is a position in it. In the library R, for example,
     * ptrMode is 4 and ptrRefreshableViewBackground is 0, so a TypedArray obtained with this array
     * holds ptrMode at index 4. The array and the positions must come from the same R, so they are
     * reset together.
     */
    public int[] R_styleable_PullToRefresh = R.styleable.PullToRefresh;
    public int R_styleable_PullToRefresh_ptrMode = R.styleable.PullToRefresh_ptrMode;
    public int R_styleable_PullToRefresh_ptrAnimationStyle = R.styleable.PullToRefresh_ptrAnimationStyle;
    public int R_styleable_PullToRefresh_ptrRefreshableViewBackground = R.styleable.PullToRefresh_ptrRefreshableViewBackground;
    public int R_styleable_PullToRefresh_ptrAdapterViewBackground = R.styleable.PullToRefresh_ptrAdapterViewBackground;
    public int R_styleable_PullToRefresh_ptrOverScroll = R.styleable.PullToRefresh_ptrOverScroll;
    public int R_styleable_PullToRefresh_ptrScrollingWhileRefreshingEnabled = R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled;
    public int R_styleable_PullToRefresh_ptrTouchingWhileRefreshingEnabled = R.styleable.PullToRefresh_ptrTouchingWhileRefreshingEnabled;
    public int R_styleable_PullToRefresh_ptrListViewExtrasEnabled = R.styleable.PullToRefresh_ptrListViewExtrasEnabled;
    /**
     * These are looked up under type id by bare name, so an app id with the same name replaces
     * them, whatever view the app gave it to.
     */
    public int R_id_gridview = R.id.gridview;
    public int R_id_scrollview = R.id.scrollview;
    public int R_id_webview = R.id.webview;

    /**
     * Overwrites every field with the id (for a styleable, the array or position) that the
     * context's package has under the same name and type. The context must not be null. The
     * assignments are independent, so their order carries no meaning. A new field needs both a
     * default above and its own lookup line here.
     */
    public void resetResourceId(Context context) {
        // The Resources object and package name are read once and shared by every getIdentifier
        // call below, so lookups resolve against the package of the passed context.
        Resources resource = context.getResources();
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when the package has no resource of that name and type. That 0
        // then replaces the compiled default, so every name below has to exist in the app's
        // resources for its field to stay usable. Styleables are no resources: their array and
        // positions are read from the app's R.styleable by the same names.
        R_layout_pull_to_refresh_header_horizontal = resource.getIdentifier("pull_to_refresh_header_horizontal","layout", packageName);
        R_layout_pull_to_refresh_header_vertical = resource.getIdentifier("pull_to_refresh_header_vertical","layout", packageName);
        R_id_fl_inner = resource.getIdentifier("fl_inner","id", packageName);
        R_id_pull_to_refresh_text = resource.getIdentifier("pull_to_refresh_text","id", packageName);
        R_id_pull_to_refresh_progress = resource.getIdentifier("pull_to_refresh_progress","id", packageName);
        R_id_pull_to_refresh_sub_text = resource.getIdentifier("pull_to_refresh_sub_text","id", packageName);
        R_id_pull_to_refresh_image = resource.getIdentifier("pull_to_refresh_image","id", packageName);
        R_string_pull_to_refresh_from_bottom_pull_label = resource.getIdentifier("pull_to_refresh_from_bottom_pull_label","string", packageName);
        R_string_loading_progress_tip = resource.getIdentifier("loading_progress_tip","string", packageName);
        R_string_pull_to_refresh_from_bottom_release_label = resource.getIdentifier("pull_to_refresh_from_bottom_release_label","string", packageName);
        R_string_pull_to_refresh_pull_label = resource.getIdentifier("pull_to_refresh_pull_label","string", packageName);
        R_string_refreshing_progress_tip = resource.getIdentifier("refreshing_progress_tip","string", packageName);
        R_string_pull_to_refresh_release_label = resource.getIdentifier("pull_to_refresh_release_label","string", packageName);
        // The helper returns Object; a static int field comes back boxed as Integer and is unboxed
        // into the int field, while any other field type would raise ClassCastException here. If
        // the helper throws, the method stops at this line: fields assigned above already hold app
        // ids, and those below keep their earlier values.
        R_styleable_PullToRefresh_ptrHeaderBackground = (Integer) styleable(context, "PullToRefresh_ptrHeaderBackground");
        R_styleable_PullToRefresh_ptrHeaderTextAppearance = (Integer) styleable(context, "PullToRefresh_ptrHeaderTextAppearance");
        R_styleable_PullToRefresh_ptrSubHeaderTextAppearance = (Integer) styleable(context, "PullToRefresh_ptrSubHeaderTextAppearance");
        R_styleable_PullToRefresh_ptrHeaderTextColor = (Integer) styleable(context, "PullToRefresh_ptrHeaderTextColor");
        R_styleable_PullToRefresh_ptrHeaderSubTextColor = (Integer) styleable(context, "PullToRefresh_ptrHeaderSubTextColor");
        R_styleable_PullToRefresh_ptrDrawable = (Integer) styleable(context, "PullToRefresh_ptrDrawable");
        R_styleable_PullToRefresh_ptrDrawableStart = (Integer) styleable(context, "PullToRefresh_ptrDrawableStart");
        R_styleable_PullToRefresh_ptrDrawableTop = (Integer) styleable(context, "PullToRefresh_ptrDrawableTop");
        R_styleable_PullToRefresh_ptrDrawableEnd = (Integer) styleable(context, "PullToRefresh_ptrDrawableEnd");
        R_styleable_PullToRefresh_ptrDrawableBottom = (Integer) styleable(context, "PullToRefresh_ptrDrawableBottom");
        R_anim_slide_in_from_bottom = resource.getIdentifier("slide_in_from_bottom","anim", packageName);
        R_drawable_ic_pulltorefresh_arrow = resource.getIdentifier("ic_pulltorefresh_arrow","drawable", packageName);
        R_dimen_indicator_internal_padding = resource.getIdentifier("indicator_internal_padding","dimen", packageName);
        R_anim_slide_out_to_bottom = resource.getIdentifier("slide_out_to_bottom","anim", packageName);
        R_drawable_indicator_bg_bottom = resource.getIdentifier("indicator_bg_bottom","drawable", packageName);
        R_anim_slide_in_from_top = resource.getIdentifier("slide_in_from_top","anim", packageName);
        R_anim_slide_out_to_top = resource.getIdentifier("slide_out_to_top","anim", packageName);
        R_drawable_indicator_bg_top = resource.getIdentifier("indicator_bg_top","drawable", packageName);
        R_styleable_PullToRefresh_ptrRotateDrawableWhilePulling = (Integer) styleable(context, "PullToRefresh_ptrRotateDrawableWhilePulling");
        R_drawable_default_ptr_rotate = resource.getIdentifier("default_ptr_rotate","drawable", packageName);
        R_dimen_indicator_right_padding = resource.getIdentifier("indicator_right_padding","dimen", packageName);
        R_styleable_PullToRefresh_ptrShowIndicator = (Integer) styleable(context, "PullToRefresh_ptrShowIndicator");
        // The cast is to int[] because this entry is the attribute array itself, not a position in
        // it.
        R_styleable_PullToRefresh = (int[]) styleable(context, "PullToRefresh");
        R_styleable_PullToRefresh_ptrMode = (Integer) styleable(context, "PullToRefresh_ptrMode");
        R_styleable_PullToRefresh_ptrAnimationStyle = (Integer) styleable(context, "PullToRefresh_ptrAnimationStyle");
        R_styleable_PullToRefresh_ptrRefreshableViewBackground = (Integer) styleable(context, "PullToRefresh_ptrRefreshableViewBackground");
        R_styleable_PullToRefresh_ptrAdapterViewBackground = (Integer) styleable(context, "PullToRefresh_ptrAdapterViewBackground");
        R_styleable_PullToRefresh_ptrOverScroll = (Integer) styleable(context, "PullToRefresh_ptrOverScroll");
        R_styleable_PullToRefresh_ptrScrollingWhileRefreshingEnabled = (Integer) styleable(context, "PullToRefresh_ptrScrollingWhileRefreshingEnabled");
        R_styleable_PullToRefresh_ptrTouchingWhileRefreshingEnabled = (Integer) styleable(context, "PullToRefresh_ptrTouchingWhileRefreshingEnabled");
        R_styleable_PullToRefresh_ptrListViewExtrasEnabled = (Integer) styleable(context, "PullToRefresh_ptrListViewExtrasEnabled");
        R_id_gridview = resource.getIdentifier("gridview","id", packageName);
        R_id_scrollview = resource.getIdentifier("scrollview","id", packageName);
        // This line depends on no earlier line, but an exception from any styleable lookup above
        // leaves these three view ids at their previous values.
        R_id_webview = resource.getIdentifier("webview","id", packageName);
    }

    /** The value of the field of that name in the R.styleable class of the context's package. */
    private static Object styleable(Context context, String name) {
        try {
            // Class.forName loads the app's R$styleable through the context's class loader, where
            // $ names the nested class as the JVM sees it. Passing true lets the class initialize
            // so its static fields hold their values. getField finds only public fields, and
            // get(null) reads a static one. For a package p, the class loaded is p.R$styleable.
            return Class.forName(context.getPackageName() + ".R$styleable", true, context.getClassLoader())
                    .getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            // ReflectiveOperationException covers a missing class, a missing field and an
            // inaccessible field; all three become one unchecked IllegalArgumentException naming
            // the package and the field, with the cause kept.
            throw new IllegalArgumentException(context.getPackageName() + " has no R.styleable." + name, e);
        }
    }
}
