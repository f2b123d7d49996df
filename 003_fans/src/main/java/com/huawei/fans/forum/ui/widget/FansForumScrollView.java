package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scrolling body of the post editor (forum_input_post_new). */
public class FansForumScrollView extends ScrollView {
    public FansForumScrollView(Context context) {
        super(context);
    }

    public FansForumScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FansForumScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
