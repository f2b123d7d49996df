/*
 * Relative layout that, when inflated with attributes, may swap its background for a drawable
 * configured in XML, depending on the current colorful theme. Both attribute constructors run the
 * theme step after super, so the drawable replaces any background the base constructor applied;
 * the context-only constructor does not. The theme color is mapped to a suggested foreground
 * style, and only style 0 triggers the change.
 */
package com.huawei.fans.fanscircle.widget.colorfultheme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.fans.fanscircle.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

/**
 * 根据主题建议的前景色样式修改背景的布局
 */
public class AdaptiveForegroundCorlorRelativeLayout extends RelativeLayout {
    /**
     * @param context 上下文对象
     * @param attrs 属性
     * @param defStyle defStyle
     */
    public AdaptiveForegroundCorlorRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initBackgroundFromTheme(context, attrs);
    }

    /**
     * @param context 上下文对象
     * @param attrs 属性
     */
    public AdaptiveForegroundCorlorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initBackgroundFromTheme(context, attrs);
    }

    /**
     * @param context 上下文对象
     */
    public AdaptiveForegroundCorlorRelativeLayout(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    private void initBackgroundFromTheme(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveForgroundColorTextView);

        if (a == null) {
            return;
        }

        int colorBackground = PluginBaseApplication.getCurrentColorfulThemeColor(getContext());
        int suggestionForgroundColorStyle = PluginBaseApplication.getSuggestionForgroundColorStyle(colorBackground);
        // Any other style keeps the background from the layout attributes unchanged.
        if (suggestionForgroundColorStyle == 0) {
            // 使用属性中配置的dark背景
            try {
                // Index 1 of the shared text-view styleable holds the drawable; an unset entry
                // yields null and nothing is set, while the two caught lookup exceptions are
                // ignored without logging.
                Drawable darkBG = a.getDrawable(1);
                if (darkBG != null) {
                    // Android 4.1以前的版本使用setBackgroundDrawable
                    if (Build.VERSION.SDK_INT >= 16) {
                        setBackground(darkBG);
                    } else {
                        setBackgroundDrawable(darkBG);
                    }
                }
            } catch (Resources.NotFoundException nsf) {
            } catch (UnsupportedOperationException usoe) {
            }
        }
        // Recycled after the branch so the array is released on both the style-0 path and the
        // skipped path.
        a.recycle();
    }
}
