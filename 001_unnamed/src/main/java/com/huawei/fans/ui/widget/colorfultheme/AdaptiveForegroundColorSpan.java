/*
 * Builds a ForegroundColorSpan in the span color of the colorful theme that is active when
 * newInstance is called; the private constructor makes the factory the only way to create one.
 */
package com.huawei.fans.ui.widget.colorfultheme;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import com.huawei.tep.framework.plugin.PluginBaseApplication;

public final class AdaptiveForegroundColorSpan extends ForegroundColorSpan {

    private AdaptiveForegroundColorSpan(int color) {
        super(color);
    }

    public static AdaptiveForegroundColorSpan newInstance(Context context) {
        int color = PluginBaseApplication.getCurrentColorfulThemeSpanColor(context);
        return new AdaptiveForegroundColorSpan(color);
    }

}
