/*
 * Image view that, when inflated with attributes, may swap its image for a dark variant from XML
 * depending on the current colorful theme. The dark drawable is read first and the attribute array
 * recycled right away; the theme is queried only if a drawable exists, and the image is replaced
 * only when the theme color maps to suggested foreground style 0. The context-only constructor
 * skips this step.
 */
package com.huawei.fans.fanscircle.widget.colorfultheme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.fans.fanscircle.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

/**
 * 根据主题建议的前景色样式修改Src路径的图片
 */
public class AdaptiveForegroundSrcImageView extends ImageView {
    /**
     * @param context 上下文对象
     * @param attrs 属性
     * @param defStyle defStyle
     */
    public AdaptiveForegroundSrcImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initSrcFromTheme(context, attrs);
    }

    /**
     * @param context 上下文对象
     * @param attrs 属性
     */
    public AdaptiveForegroundSrcImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initSrcFromTheme(context, attrs);
    }

    /**
     * @param context 上下文对象
     */
    public AdaptiveForegroundSrcImageView(Context context) {
        super(context);
    }

    private void initSrcFromTheme(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveForgroundSrcImageView);

        if (a == null) {
            return;
        }

        Drawable darkSrc = a.getDrawable(0);
        // The array is recycled as soon as the drawable is read, so the early return below has
        // nothing left to release.
        a.recycle();
        if (darkSrc == null) {
            return;
        }

        int colorBackground = PluginBaseApplication.getCurrentColorfulThemeColor(getContext());
        int suggestionForgroundColorStyle = PluginBaseApplication.getSuggestionForgroundColorStyle(colorBackground);
        if (suggestionForgroundColorStyle == 0) {
            // 使用属性中配置的dark图片
            setImageDrawable(darkSrc);
        }
    }
}
