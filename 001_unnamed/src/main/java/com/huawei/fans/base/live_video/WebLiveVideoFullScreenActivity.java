/*
 * Full-screen landscape screen that hosts a WebLiveVideoFragment for one live-video URL. start
 * builds the intent with createIntent and launches nothing for an empty URL; readEventTag reads
 * the URL extra, and initView embeds a fragment made with portrait false. configureStatusBar hides
 * the status bar and, on API 21 and up, lays the content out behind a transparent one.
 */
package com.huawei.fans.base.live_video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;

import unnamed.FinishClickListener;
import unnamed.StringUtils;
import unnamed.ThemeHelper;

public class WebLiveVideoFullScreenActivity extends BaseActivity {

    public static final String EXTRA_URL = "live_video_url";

    public String url;
    public WebLiveVideoFragment mFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_live_video_fullscreen;
    }

    @Override
    public void configureStatusBar() {
        ThemeHelper.setLiveVideoTheme(this);
        final Window window = getWindow();
        // API 21 and up draws content under a transparent status bar using system bar backgrounds;
        // API 19 and 20 fall back to a translucent status bar; older versions keep the default
        // window.
        if (Build.VERSION.SDK_INT >= 21) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void lockPortrait() {
        // Requests landscape orientation for this screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void readEventTag(final Intent intent) {
        super.readEventTag(intent);
        // initView passes this url to the fragment, so it has to be read before initView runs.
        url = intent.getStringExtra(EXTRA_URL);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // portrait false gives the WebView a transparent background; with no position the fragment
        // loads its page from initData.
        mFragment = WebLiveVideoFragment.newInstance(url, false);
        findViewById(R.id.iv_back).setOnClickListener(new FinishClickListener(this));
        // commitNowAllowingStateLoss adds the fragment synchronously and does not throw if state
        // has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.live_video_container, mFragment)
                .commitNowAllowingStateLoss();
    }

    @Override
    public void widgetClick(final View view) {

    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    public static final void start(Context context, String url) {
        final Intent intent = createIntent(context, url);
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Returns null for an empty URL; start checks for that and launches nothing.
     */
    public static final Intent createIntent(Context context, String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(context, WebLiveVideoFullScreenActivity.class);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }
}
