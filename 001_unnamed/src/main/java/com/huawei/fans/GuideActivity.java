/*
 * Runs a full-screen, three-page onboarding pager with one position dot per page, and leaves
 * through goHome when the user taps the goHome button, pushes past the last page, or the adapter
 * reports the guide finished. onCreate sets up the window, inflates the pages, builds the dots
 * from dot_layout's children and wires this activity in as the adapter, pager, page-change and
 * click listener. Page changes update currentPosition and the enabled dot, which onMoveChanged
 * then reads. startSplash opens SplashActivity in a new, cleared task and closes this screen. The
 * privacy dialog helper is shared state that onPause and onDestroy dismiss.
 */
package com.huawei.fans;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.adapter.GuideViewPagerAdapter;
import com.huawei.fans.base.BaseStatisticsActivity;
import com.huawei.fans.widget.FansViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ThemeHelper;
import unnamed.ScreenUtils;
import unnamed.GuideLayoutChangeListener;
import unnamed.GoHomeRunnable;
import unnamed.PrivacyDialogCallback;
import unnamed.IntentRouter;
import unnamed.PrivacyDialogHelper;
import unnamed.NetworkUtils2;

/**
 * 引导页面
 */
public class GuideActivity extends BaseStatisticsActivity implements FansViewPager.ChangeViewCallback, GuideViewPagerAdapter.OnGuideListener, View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Backs showPrivacyDialog; onPause (when not finishing) and onDestroy dismiss it so the dialog
     * does not outlive the window.
     */
    public final PrivacyDialogHelper privacyDialogHelper = new PrivacyDialogHelper();

    public GuideViewPagerAdapter pagerAdapter;
    /**
     * Last page index reported by onPageChanged; initDots sets it to 0, and onMoveChanged compares
     * it with the last index.
     */
    public int currentPosition;

    public FansViewPager viewPager;
    /**
     * One dot per page, taken in order from dot_layout's children; updateDots rebuilds the array
     * on every page change.
     */
    public ImageView[] dotViews;
    public List<View> views;

    /**
     * Screen height in pixels, used to place the button and dots as fractions of it: on a 2000 px
     * screen the button sits 240 px from the bottom and the dots 440 px.
     */
    public int height;
    /**
     * False only while a drag is in progress, so an idle state reached straight from dragging,
     * with no settling in between, can be told apart from a finished swipe.
     */
    public boolean flag;  //用一个boolean来控制viewpager的状态

    public AlphaAnimation fadeAnimation;

    // 供外部回调使用，跳转到启动页
    public static void startSplash(GuideActivity activity, boolean needAnimation) {
        activity.startSplash(needAnimation);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //如果在第三页向左滑动已经滑完
        switch (state) {
            // Idle (ViewPager.SCROLL_STATE_IDLE): if the drag ended on the last page without
            // settling, the user pushed past the end, so the guide exits.
            case 0:
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !flag) {
                    goHome();
                }
                flag = true;
                break;
            // Dragging: cleared so that a drag with no page movement reaches idle still false.
            case 1:
                flag = false;
                break;
            // Settling: the pager is moving to a page, so the next idle must not count as an
            // overscroll.
            case 2:
                flag = true;
                break;
        }
    }

    @Override
    public void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // startSplash reads this activity's intent, so without one the guide closes at once.
        if (getIntent() == null) {
            finish();
            return;
        }

        // The flag is set when an existing instance was brought forward, so this launch finishes
        // instead of building a second guide.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // 适配异形屏
        if (ScreenUtils.hasNotch(this)) {
            Window window = this.getWindow();
            View decorView = window.getDecorView();
            // On notched screens the layout is drawn full screen under the status bar.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Cutout mode exists only from Android 9 (P), so older versions keep the default.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            window.setAttributes(layoutParams);
        } else {
            ThemeHelper.setFullscreenLightTheme(this);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Applied only on Android 10 (Q) and above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
        setContentView(R.layout.fans_guide);

        LayoutInflater inflater = LayoutInflater.from(this);

        views = new ArrayList<>();
        height = NetworkUtils2.getScreenHeight(this);
        // 引导页的不同页的背景引导图。
        final RelativeLayout guideRootView = findViewById(R.id.guid_view);
        Button goHome = findViewById(R.id.goHome);
        goHome.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goHome.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) (height * 0.12));
        goHome.setLayoutParams(layoutParams);


        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inflated with no parent so the pager adapter can attach each page itself.
        View guideView1 = inflater.inflate(R.layout.fans_guide_1, null);
        View guideView2 = inflater.inflate(R.layout.fans_guide_2, null);
        View guideView3 = inflater.inflate(R.layout.fans_guide_3, null);
        guideRootView.addOnLayoutChangeListener(new GuideLayoutChangeListener(this));

        views.add(guideView1);
        views.add(guideView2);
        views.add(guideView3);
        // Must run after the three pages are added and height is set, because it sizes the dot
        // array from views and places the dots by height.
        initDots();
        pagerAdapter = new GuideViewPagerAdapter(views, this);
        pagerAdapter.setListener(this);

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setChangeViewCallback(this);
        // Fades the pager in from 30% to full opacity over 2000 ms.
        fadeAnimation = new AlphaAnimation(0.3f, 1.0f);
        fadeAnimation.setDuration(2000);

        viewPager.setSlideable(true);
        viewPager.startAnimation(fadeAnimation);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageIndexChanged(int position) {

    }

    /**
     * dot_layout needs at least views.size() ImageView children in page order; otherwise
     * getChildAt returns null or the cast fails.
     */
    private void initDots() {
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dot_layout);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        NetworkUtils2.isLargeScreen(getApplicationContext());
        layoutParams.setMargins(0, 0, 0, (int) (height * 0.22));
        dotLayout.setLayoutParams(layoutParams);

        dotViews = new ImageView[views.size()];

        for (int i = 0; i < views.size(); i++) {
            dotViews[i] = (ImageView) dotLayout.getChildAt(i);
            dotViews[i].setEnabled(false);
        }
        // Only the current page's dot is enabled; all others stay disabled.
        currentPosition = 0;
        dotViews[currentPosition].setEnabled(true);

    }

    /**
     * Re-applies the same dot placement as initDots, then enables only newPosition's dot, which
     * must lie between 0 and views.size() - 1.
     */
    private void updateDots(int newPosition) {

        LinearLayout wellcome_linear_dot = findViewById(R.id.dot_layout);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        NetworkUtils2.isLargeScreen(getApplicationContext());
        layoutParams.setMargins(0, 0, 0, (int) (height * 0.22));
        wellcome_linear_dot.setLayoutParams(layoutParams);

        dotViews = new ImageView[views.size()];
        for (int i = 0; i < views.size(); i++) {
            dotViews[i] = (ImageView) wellcome_linear_dot.getChildAt(i);
            dotViews[i].setEnabled(false);
        }
        dotViews[newPosition].setEnabled(true);
    }

    @Override
    public void onGuideFinished() {
        goHome();
    }

    /**
     * 跳转进入应用
     */
    private void goHome() {
        // runOnUiThread runs the task at once on the UI thread or queues it there, so goHome works
        // from any of its callers.
        runOnUiThread(new GoHomeRunnable(this));
    }

    /**
     * Clearing the task means Back from the splash cannot return to the guide; the extra intent
     * from the launch intent is forwarded under "export_intent".
     */
    private void startSplash(boolean needAnimation) {
        Intent boot = new Intent();
        boot = new Intent(this, SplashActivity.class);
        Intent exportIntent = (Intent) IntentRouter.getExtraIntent(getIntent());
        boot.putExtra("export_intent", exportIntent);
        boot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(boot);
        finish();
    }

    /**
     * Removes every double-quote character, so a resource text of "Hi" wrapped in quotes comes
     * back as Hi.
     */
    public String getStringWithoutQuotes(int resId) {
        String string = getResources().getString(resId);
        if (string.contains("\"")){
            string = string.replace("\"", "");
        }
        return string;
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            privacyDialogHelper.dismiss();
        }
        // Cancels the fade in case the activity is destroyed before the 2000 ms animation ends.
        if (fadeAnimation != null){
            fadeAnimation.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // When finishing, onDestroy dismisses the dialog instead.
        if (!isFinishing())  {
            privacyDialogHelper.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onMoveChanged(boolean nextMove, boolean preMove) {
        // With three pages the last index is 2; a forward move attempted there exits the guide.
        if (currentPosition == viewPager.getAdapter().getCount() - 1 && nextMove) {
            goHome();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press (repeat count 0) closes the guide, without opening the splash;
        // held-key repeats and other keys go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 弹出隐私声明对话框
     *
     * @param context 上下文
     */
    public void showPrivacyDialog(Context context) {
        // The dialog is hosted by this activity, and its callback is bound to it.
        privacyDialogHelper.showPrivacyDialog(this, new PrivacyDialogCallback(this));
    }

    @Override
    public void onPageChanged(int newPosition) {
        // Stored before the dots are redrawn so onMoveChanged sees the new page.
        currentPosition = newPosition;
        updateDots(currentPosition);
    }

    @Override
    public void onClick(View v) {
        // Only the goHome button is handled; clicks on any other view are ignored.
        if (v.getId() == R.id.goHome) {
            goHome();
        }
    }
}
