package com.huawei.fans.forum.ui.widget.gifspan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The editable text box the styled editor builds on.
 */
public class GifEditText extends EditText {
    public GifEditText(Context context) {
        super(context);
    }

    public GifEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
