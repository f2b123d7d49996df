/*
 * A TabPagerView that inflates the emoji tab layout in place of the default centred-tab one.
 */
package com.huawei.fans.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.fans.R;

public class TabEmojiPagerView extends TabPagerView implements View.OnClickListener {

    public TabEmojiPagerView(Context context) {
        super(context);
    }

    public TabEmojiPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TabPagerView init(int layout) {
        // The layout argument is ignored. TabPagerView's constructor calls init through setup, so
        // this override already runs during construction.
        super.init(R.layout.view_pager_tab_emoji);
        return this;
    }

}
