package com.huawei.fans.forum.ui.friend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The letter index beside the friend list; who listens hears the chosen letter and the touch ending.
 */
public class IndexBarView extends View {
    public interface OnTouchAndChangeListener {
        void onLetterChanged(String letter, boolean needScrollToPosition);

        void onTouchEnd();

        void onIndexReset();
    }

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
