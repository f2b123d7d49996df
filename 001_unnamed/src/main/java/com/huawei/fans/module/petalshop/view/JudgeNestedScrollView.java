package com.huawei.fans.module.petalshop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The petal shop's scrolling page; the raffle wheel inside asks it not to take touches while the
 * wheel is dragged.
 */
public class JudgeNestedScrollView extends NestedScrollView {
    public JudgeNestedScrollView(Context context) {
        super(context);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
