/*
 * Pull-to-refresh header that animates an arrow and updates a title as a PullToRefreshListener.
 * releaseToRefresh flips the arrow up and records that in isReleased. pullToRefresh flips it back
 * down only when that flag is set, so repeated pull callbacks don't replay the animation.
 * refreshing swaps the arrow for the progress bar, and loadMore swaps them back.
 */
package com.huawei.fans.forum.ui.widget.waterfall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;

public class HeadLoadingView extends LinearLayout implements  PullToRefreshListener {

    private View progressBar;
    private TextView titleText;
    private ImageView arrowImage;

    private Animation arrowUpAnimation;
    private Animation arrowDownAnimation;
    /**
     * True after the up animation has run, until a pull, refresh or load-more resets it.
     */
    private boolean isReleased;

    public HeadLoadingView(Context context) {
        this(context, null);
        // Only this constructor loads the animations and inflates the layout; the two-argument
        // constructor it calls above just calls super.
        arrowUpAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.down_to_up);
        arrowDownAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.up_to_down);
        if (arrowUpAnimation != null && arrowDownAnimation != null) {
            // Fill-after keeps the arrow in its end orientation once each animation finishes,
            // instead of snapping back.
            arrowUpAnimation.setFillAfter(true);
            arrowDownAnimation.setFillAfter(true);
        }

        LayoutInflater.from(context).inflate(R.layout.head_layout, this);
        progressBar = (ProgressBar) findViewById(R.id.head_layout_left_progressbar);
        arrowImage = (ImageView) findViewById(R.id.head_layout_left_arrow);
        titleText = (TextView) findViewById(R.id.head_layout_title);

    }

    public HeadLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void pullToRefresh() {
        if (isReleased) {
            arrowImage.startAnimation(arrowDownAnimation);
            isReleased = false;
        }
        titleText.setText(getResources().getString(
                R.string.pull_to_refresh_pull_label));

    }

    @Override
    public void releaseToRefresh() {
        arrowImage.startAnimation(arrowUpAnimation);
        isReleased = true;
        titleText.setText(getResources().getString(R.string.pull_to_refresh_release_label));
    }

    @Override
    public void refreshing() {
        FansLog.v("HeadLoadingView refreshing ");
        isReleased = false;
        progressBar.setVisibility(View.VISIBLE);
        titleText.setText(getResources().getString(R.string.refreshing_progress_tip));
        // Clearing the animation drops the fill-after rotation, so the arrow is unrotated when
        // loadMore shows it again.
        arrowImage.clearAnimation();
        arrowImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void loadMore() {
        isReleased = false;
        arrowImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.pull_to_refresh_pull_label));
    }


}
