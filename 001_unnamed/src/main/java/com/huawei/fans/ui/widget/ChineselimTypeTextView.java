/*
 * TextView that calls FontUtil.setSubTextType on itself from each of its three constructors, so it
 * behaves the same whether it is created in code, inflated from XML, or inflated with a style.
 */
package com.huawei.fans.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.tep.framework.plugin.utils.FontUtil;

/**
 * TextView that applies the sub text type face
 */
public class ChineselimTypeTextView extends TextView {

    public ChineselimTypeTextView(Context context) {
        super(context);
        init();
    }
    
    public ChineselimTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChineselimTypeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs after the superclass constructor has finished, so any XML attributes have already been
     * applied.
     */
    private void init() {
        FontUtil.setSubTextType(this);
    }
}
