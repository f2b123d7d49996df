/*
 * Edit text that swallows two key codes before normal key dispatch and, when built from XML
 * attributes, may replace its text color based on the current colorful theme. The attribute
 * constructors run the theme step after super, so its color overrides the one from the base
 * constructor; the context-only constructor skips it.
 */
package com.huawei.fans.fanscircle.widget.colorfultheme;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.huawei.fans.fanscircle.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

/**
 * 屏蔽确认键和回车键的输入框
 */
public class ActionBarRefusedEnterKeyEditText extends EditText {
    /**
     * @param context edittext上下文
     */
    public ActionBarRefusedEnterKeyEditText(Context context) {
        super(context);
    }

    /**
     * @param context edittext上下文
     * @param attrs 属性
     */
    public ActionBarRefusedEnterKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextColorFromTheme(context, attrs);
    }

    /**
     * @param context edittext上下文
     * @param attrs 属性
     * @param defStyle defStyle
     */
    public ActionBarRefusedEnterKeyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTextColorFromTheme(context, attrs);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key codes 23 and 66 return true without reaching super, so the field never sees them on
        // down or up; every other code is dispatched normally.
        return 23 != event.getKeyCode() && 66 != event.getKeyCode() ? super.dispatchKeyEvent(event) : true;
    }

    private void initTextColorFromTheme(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveForgroundColorTextView);

        if (a == null) {
            return;
        }

        try {
            // Index 0 of the styleable gives the dark text color, falling back to the platform
            // light primary text color when unset.
            int textColordark = a.getColor(0, getResources().getColor(android.R.color.primary_text_light));

            int colorBackground = PluginBaseApplication.getCurrentColorfulThemeColor(getContext());
            int suggestionForgroundColorStyle = PluginBaseApplication.getSuggestionForgroundColorStyle(colorBackground);
            // Only style 0 applies the color; on any other style the finally block still recycles
            // the array before returning.
            if (suggestionForgroundColorStyle != 0) {
                return;
            }

            setTextColor(textColordark);
        } catch (Resources.NotFoundException nsf) {
        } catch (UnsupportedOperationException usoe) {
        } finally {
            a.recycle();
        }
    }
}
