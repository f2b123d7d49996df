/*
 * Portrait screen with a toolbar title that hosts a WebLiveVideoFragment for one live-video URL.
 * createIntent and start carry the URL and title as extras, returning or launching nothing when
 * the URL is empty. readEventTag reads both extras, adds a TextView to the toolbar and fills it,
 * and initView embeds a portrait, unpositioned fragment.
 */
package com.huawei.fans.base.live_video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

import unnamed.FinishOnClickListener;
import unnamed.StringUtils;

public class WebLiveVideoPortraitActivity extends BaseActivity {

    public static final String EXTRA_URL = "live_video_url";
    public static final String EXTRA_TITLE = "live_title";

    public WebLiveVideoFragment mFragment;
    public TextView mTitleView;
    public View mBackView;
    public String title;
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_live_video;
    }

    @Override
    public void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void readEventTag(final Intent intent) {
        super.readEventTag(intent);
        url = intent.getStringExtra(EXTRA_URL);
        title = intent.getStringExtra(EXTRA_TITLE);
        // The title TextView is built in code and appended to the toolbar, then filled by
        // updateTitle.
        mTitleView = new TextView(this);
        ((Toolbar) $(R.id.toolbar)).addView(mTitleView);
        updateTitle();
    }

    @Override
    public Toolbar initToolbar() {
        // Also stores the toolbar in the inherited toolbar field.
        return toolbar = (Toolbar) $(R.id.toolbar);
    }

    @Override
    public void initActionBar() {
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // portrait true keeps the WebView's default background; the fragment has no position, so
        // it loads from initData.
        mFragment = WebLiveVideoFragment.newInstance(url, true);
        getSupportFragmentManager().beginTransaction().add(R.id.live_video_container, mFragment)
                .commitNowAllowingStateLoss();
        findViewById(R.id.iv_back).setOnClickListener(new FinishOnClickListener(this));
    }

    @Override
    public void widgetClick(final View view) {

    }

    /**
     * Only the URL is checked; a null or empty title is allowed and updateTitle then shows the
     * default string.
     */
    public static final Intent createIntent(Context context, String url, String title) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        final Intent intent = new Intent(context, WebLiveVideoPortraitActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    public static final void start(Context context, String url, String title) {
        final Intent intent = createIntent(context, url, title);
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    private void updateTitle() {
        // Example: a title "Launch" is shown as is, while a null or empty title falls back to
        // R.string.title_live_video.
        if (!StringUtils.isEmpty(title) && mTitleView != null) {
            mTitleView.setText(title);
        } else if (mTitleView != null) {
            mTitleView.setText(R.string.title_live_video);
        }
    }

}
