/*
 * A loading indicator that inflates a progress bar and a message text into itself and starts
 * hidden. The setters change only the message text and its visibility; callers show or hide the
 * whole layout through setVisibility.
 */
package com.huawei.fans.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.R;

/**
 * Loading progress layout
 */

public class ProgressLayout extends RelativeLayout {
    public ProgressBar progressBar;
    public TextView progressInfo;

    public ProgressLayout(Context context) {
        super(context);
        init();
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_progress_layout, this, true);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressInfo = (TextView) findViewById(R.id.progress_info);
        // Hidden on creation, so it appears only after a caller makes it visible.
        setVisibility(GONE);
    }

    public void setProgressInfoVisibility(int visibility) {
        progressInfo.setVisibility(visibility);
    }

    public void setText(CharSequence text) {
        progressInfo.setText(text);
    }

    public void setText(int textId) {
        progressInfo.setText(textId);
    }
}
