/*
 * Base for text providers: it fixes the input type to TEXT and offers constructors that store the
 * context and, optionally, the EditText and provider layout in inherited fields.
 */
package com.huawei.fans.input;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

public abstract class TextInputProvider extends InputProvider {

    public TextInputProvider(Context context) {
        this.mContext = context;
    }

    public TextInputProvider(Context context, EditText editText, FrameLayout providerLayout) {
        this.mContext = context;
        this.editText = editText;
        this.providerLayout = providerLayout;
    }

    @Override
    public InputType getInputType() {
        return InputType.TEXT;
    }
}
