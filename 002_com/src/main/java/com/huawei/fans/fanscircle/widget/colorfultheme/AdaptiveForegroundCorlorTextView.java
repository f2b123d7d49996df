/*
 * Text view that, when inflated with attributes, adapts its typeface, text color and background to
 * the current theme. The attribute constructors call the theme step after super, so its changes
 * override those from XML; the context-only constructor applies none. The typeface is set first,
 * apart from the attribute array; color and background come from the same styleable as the other
 * adaptive widgets, only when the theme color maps to suggested foreground style 0.
 */
package com.huawei.fans.fanscircle.widget.colorfultheme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

/**
 * 根据主题建议的前景色样式修改字体颜色和背景
 */
public class AdaptiveForegroundCorlorTextView extends TextView {
    /**
     * @param context 上下文对象
     * @param attrs 属性
     * @param defStyle defStyle
     */
    public AdaptiveForegroundCorlorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initThemeAppearance(context, attrs);
    }

    /**
     * @param context 上下文对象
     * @param attrs 属性
     */
    public AdaptiveForegroundCorlorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initThemeAppearance(context, attrs);
    }

    /**
     * @param context 上下文对象
     */
    public AdaptiveForegroundCorlorTextView(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    private void initThemeAppearance(Context context, AttributeSet attrs) {
        // 非多彩主题且为EMUI4时，使用chnfzxh字体
        if (!PluginBaseApplication.isCurrentColorfulTheme(context) && PluginBaseApplication.judgeEmui4(context)) {
            // The typeface is applied before the attributes are read, so it takes effect even when
            // the array is null and the method returns early.
            setTypeface(Typeface.create("chnfzxh", Typeface.NORMAL), Typeface.NORMAL);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveForgroundColorTextView);

        if (a == null) {
            return;
        }

        int colorBackground = PluginBaseApplication.getCurrentColorfulThemeColor(getContext());
        int suggestionForgroundColorStyle = PluginBaseApplication.getSuggestionForgroundColorStyle(colorBackground);
        // Any nonzero style leaves the color and background from XML in place.
        if (suggestionForgroundColorStyle == 0) {
            // 使用属性中配置的dark字体颜色
            try {
                // Index 0 gives the dark text color, falling back to the platform light primary
                // text color when unset.
                int textColordark = a.getColor(0, getResources().getColor(android.R.color.primary_text_light));
                setTextColor(textColordark);
            } catch (Resources.NotFoundException nsf) {
                FansLog.e("initSuggestionForgroundColorStyle text_color_dark not found");
            } catch (UnsupportedOperationException usoe) {
                FansLog.e("initSuggestionForgroundColorStyle text_color_dark UnsupportedOperation");
            }

            // 使用属性中配置的dark背景
            try {
                // A separate try block lets the background at index 1 still be applied after a
                // failed color lookup; a null drawable sets nothing.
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
                FansLog.e("initSuggestionForgroundColorStyle dark_bg not found");
            } catch (UnsupportedOperationException usoe) {
                FansLog.e("initSuggestionForgroundColorStyle dark_bg UnsupportedOperation");
            }
        }
        // Released on both the style-0 path and the skipped path.
        a.recycle();
    }
}
