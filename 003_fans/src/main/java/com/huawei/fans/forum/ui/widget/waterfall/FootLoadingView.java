/*
 * Footer that inflates a label and a progress bar into itself and, as a PullToRefreshListener,
 * changes the label for the pull, release, refreshing and loading-more states. Only refreshing and
 * loadMore touch the progress bar.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.fans.forum.R;

public class FootLoadingView extends LinearLayout implements  PullToRefreshListener {
    private TextView textView;
    private ProgressBar progressBar;

    public FootLoadingView(Context context) {
        this(context, null);
    }

    public FootLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this view as the root attaches foot_layout's children here, so the
        // findViewById lookups below find them.
        inflate(context, R.layout.foot_layout, this);
        textView  = (TextView) findViewById(R.id.foot_layout_text);
        progressBar = (ProgressBar) findViewById(R.id.foot_layout_progress);

    }


    @Override
    public void pullToRefresh() {
        textView.setText(getResources()
                .getString(
                        R.string.pull_to_refresh_from_bottom_pull_label));
    }

    @Override
    public void releaseToRefresh() {
        textView
            .setText(getResources().getString(R.string.pull_to_refresh_release_label));
    }

    @Override
    public void refreshing() {
        textView.setText(getResources().getString(R.string.refreshing_progress_tip));
        // Nothing in this class hides the progress bar again, so it stays visible through later
        // pull or release callbacks.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMore() {
        textView.setText(getResources().getString(R.string.pull_to_refresh_from_bottom_pull_label));
        // This label replaces the one set just above, so the loading tip is what shows.
        textView.setText(getResources().getString(R.string.loading_progress_tip));
        progressBar.setVisibility(View.VISIBLE);
    }
}
