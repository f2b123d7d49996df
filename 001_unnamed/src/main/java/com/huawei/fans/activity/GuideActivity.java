/*
 * Runs the first-launch guide: three inflated pages in a FansViewPager with dot indicators, a
 * fade-in and a go-home button. The button, the adapter's onShowDialog and a changeView on the
 * last page all lead to showGuideDialogInUiThread, which opens a ProtocolDialog. Confirming stores
 * the push switch and token time, clears IsFirstIn when the no-reminder box is ticked, reports
 * events and restarts the task at SplashActivity; refusing only finishes. curIndex, set by
 * getCurrentPageIndex, ties the pager position to the dots and to the last-page check.
 */
package com.huawei.fans.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.adapter.ViewPagerAdapter;
import com.huawei.fans.fanscommon.ProtocolDialog;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.ui.widget.FansViewPager;
import com.huawei.fans.util.ApplicationUtils;
import com.huawei.fans.utils.SPHelper;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity implements View.OnClickListener, ViewPagerAdapter.GuideInterface,
    FansViewPager.ChangeViewCallback {
    private FansViewPager vp;

    private ViewPagerAdapter vpAdapter;

    /**
     * The three guide pages in display order; its size sets the dot count and the adapter
     * contents.
     */
    private List<View> views;

    // 底部小点图片
    private ImageView[] dots;

    // 记录当前选中位置
    private int curIndex;

    /**
     * Total screen height from ApplicationUtils.getTotalHeight, the base for every percentage
     * margin; with 2000 the go-home margin is 160, the dot margin 440 and the text offset starts
     * from 320.
     */
    private int height;

    private AlphaAnimation mAlphaAnimation;

    private Dialog mGuideDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            finish();
            return;
        }

        // 被带到前台启动时不显示当前Activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // From KITKAT on, the status and navigation bars turn translucent so the guide draws
        // behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.fans_guide);
        LayoutInflater inflater = LayoutInflater.from(this);

        // 初始化引导页视图列表
        views = new ArrayList<View>();
        height = ApplicationUtils.getTotalHeight(this);
        final RelativeLayout guidview = (RelativeLayout) findViewById(R.id.guid_view);
        Button goHome = (Button) findViewById(R.id.goHome);
        goHome.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goHome.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) (height * 0.08));
        goHome.setLayoutParams(layoutParams);
        // One LayoutParams object is shared by the top view of all three pages, so the margin set
        // in the listener applies to each of them.
        final RelativeLayout.LayoutParams topParams1 = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final View guide1 = inflater.inflate(R.layout.fans_guide_1, null);
        final View guide2 = inflater.inflate(R.layout.fans_guide_2, null);
        final View guide3 = inflater.inflate(R.layout.fans_guide_3, null);
        // Runs after every layout pass of guid_view, because its position on screen is only known
        // once it has been laid out; the page texts are reset each time.
        guidview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View view, int left, int top, int right,
                int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LinearLayout guid_text1 = (LinearLayout) guide1.findViewById(R.id.guid_text);
                LinearLayout topview1 = (LinearLayout) guide1.findViewById(R.id.topview);
                int[] location = new int[2] ;
                guidview.getLocationOnScreen(location);
                // Keeps the text 16% of the screen height below the screen top: height 2000 with
                // guid_view at y = 60 gives ceil(320) - 60 = 260.
                int marginTop1 = (int) Math.ceil(height * 0.16) - location[1];
                topParams1.setMargins(0, marginTop1, 0, 0);
                TextView topText1 = (TextView) guid_text1.findViewById(R.id.guide_top_text);
                topview1.setLayoutParams(topParams1);
                topText1.setText(getResources().getString(R.string.welcome_text));
                TextView bottomText1 = (TextView) guid_text1.findViewById(R.id.guide_bottom_text);
                bottomText1.setText(getResources().getString(R.string.app_name));
                
                LinearLayout guid_text2 = (LinearLayout) guide2.findViewById(R.id.guid_text);
                LinearLayout topview2 = (LinearLayout) guide2.findViewById(R.id.topview);
                topview2.setLayoutParams(topParams1);
                TextView topText2 = (TextView) guid_text2.findViewById(R.id.guide_top_text);
                topText2.setText(getResources().getString(R.string.guide_top_text_1));
                TextView bottomText2 = (TextView) guid_text2.findViewById(R.id.guide_bottom_text);
                bottomText2.setText(getResources().getString(R.string.guide_bottom_text_1));
                
                LinearLayout guid_text3 = (LinearLayout) guide3.findViewById(R.id.guid_text);
                LinearLayout topview3 = (LinearLayout) guide3.findViewById(R.id.topview);
                topview3.setLayoutParams(topParams1);
                TextView topText3 = (TextView) guid_text3.findViewById(R.id.guide_top_text);
                topText3.setText(getResources().getString(R.string.guide_top_text_2));
                TextView bottomText3 = (TextView) guid_text3.findViewById(R.id.guide_bottom_text);
                bottomText3.setText(getResources().getString(R.string.guide_bottom_text_2));
            }
        });
        // Adding order fixes page order, so index 2 is the last page that changeView checks
        // against.
        views.add(guide1);
        views.add(guide2);
        views.add(guide3);

        // 初始化底部小点
        initDots();

        // 初始化adapter
        vpAdapter = new ViewPagerAdapter(views, this);

        // Routes the adapter's onNext and onShowDialog callbacks back to this activity.
        vpAdapter.setGuideInterface(this);

        // 绑定adapter
        vp = (FansViewPager) findViewById(R.id.viewpager);
        vp.setAdapter(vpAdapter);
        vp.setChangeViewCallback(this);

        // Fades the pager from 30% to full opacity over 2000 ms.
        mAlphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        mAlphaAnimation.setDuration(2000);
        vp.startAnimation(mAlphaAnimation);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing avoids Android's leaked-window error when the
        // activity goes away.
        synchronized (this) {
            if (mGuideDialog != null && mGuideDialog.isShowing()) {
                mGuideDialog.dismiss();
                mGuideDialog = null;
            }
        }

        if (mAlphaAnimation != null) {
            mAlphaAnimation.cancel();
        }
        super.onDestroy();
    }

    /**
     * Forwards the LaucherIntent extra, which may be null, to SplashActivity; NEW_TASK with
     * CLEAR_TASK empties the task so back cannot return to this guide.
     */
    private void goSplash(boolean guidedTag) {
        Intent i = new Intent();
        i.setClass(this, SplashActivity.class);
        Intent intent = (Intent) getIntent().getParcelableExtra("LaucherIntent");
        i.putExtra("LaucherIntent", intent);

        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * runOnUiThread runs the task at once when already on the UI thread and posts it otherwise, so
     * the button, adapter and pager callbacks can all call this.
     */
    private void showGuideDialogInUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showGuideDialog2(GuideActivity.this);
            }
        });
    }

    /**
     * commit writes synchronously, so IsFirstIn is stored before goSplash starts the next
     * activity.
     */
    private void setGuided() {
        SharedPreferences preferences = getSharedPreferences(HwFansApplication.getSharedPreferencesKey(), MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("IsFirstIn", false);
        editor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            if (event.getRepeatCount() == 0) {
                result = true;
                finish();
            }
            break;
        }

        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Returns the string resource with every double-quote removed, so a resource holding Hi in
     * quotes comes back as Hi; a string without quotes comes back unchanged.
     */
    String replaceSpace(int strResId) {
        String s = getResources().getString(strResId);
        if (s.contains("\"")) {
            s = s.replace("\"", "");
        }
        return s;
    }

    public void showGuideDialog2(final Context activityContext) {
        ProtocolDialog pd = new ProtocolDialog();
        pd.show(this, new ProtocolDialog.DialogListener() {

            @Override
            public void onRefused() {
                // Refusing closes the guide without storing anything.
                finish();
            }

            @Override
            public void onConfirm(boolean isNotReminder, boolean isPushChecked) {
                // 更新是否允许push开关
                HwFansApplication.getInstance();
                // When judgeEmui5_1 returns true the user's push choice is stored; otherwise push
                // is switched on regardless, and the token update time is reset to 0 in both
                // cases.
                if (PluginBaseApplication.judgeEmui5_1(GuideActivity.this.getApplicationContext())) {
                    SPHelper.putBoolean(SPHelper.getSpMySettings(activityContext), "push_state_module", isPushChecked);
                } else {
                    SPHelper.putBoolean(SPHelper.getSpMySettings(activityContext), "push_state_module", true);
                }
                SPHelper.putLong(SPHelper.getSpMySettings(activityContext), "push_token_update_time", 0);

                // IsFirstIn is only cleared when the no-reminder box was ticked; either way the
                // flow continues to the splash screen.
                if (isNotReminder) {
                    setGuided();
                }
                BIReport.onEvent(GuideActivity.this.getApplicationContext(), "start first", "goHome");
                // onEvent records the event first and onReport follows it, both before the task is
                // restarted.
                BIReport.onReport(GuideActivity.this.getApplicationContext());
                goSplash(isNotReminder);
            }
        });
    }

    @Override
    public void onNext(int nextTo) {

    }

    @Override
    public void onShowDialog() {
        showGuideDialogInUiThread();
    }

    @Override
    public void changeView(boolean isAccess, boolean isFirst) {
        /* 当前页为最后一页，并且isAccess为true时，显示dialog */
        if (curIndex == vp.getAdapter().getCount() - 1 && isAccess) {
            showGuideDialogInUiThread();
        }
    }

    @Override
    public void getCurrentPageIndex(int currentPageIndex) {
        // Stores the pager position for changeView's last-page check and moves the highlighted
        // dot.
        curIndex = currentPageIndex;
        setCurrentDot(curIndex);
    }

    /**
     * Takes dot ImageViews from dot_layout's children by index, so the layout needs at least as
     * many children as pages; the margin sets the dots 22% of the height above the bottom, 440 px
     * for 2000, and dot 0 starts selected.
     */
    private void initDots() {
        LinearLayout dotlayout = (LinearLayout) findViewById(R.id.dot_layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int i = (int) (height * 0.14)
            - ApplicationUtils.getBottomNavigationBarHeight(getApplicationContext());
        layoutParams.setMargins(0, 0, 0, (int) (height * 0.22));
        dotlayout.setLayoutParams(layoutParams);
        dots = new ImageView[views.size()];

        // 循环取得小点图片
        for (int index = 0; index < views.size(); index++) {
            dots[index] = (ImageView) dotlayout.getChildAt(index);
            dots[index].setEnabled(false);// 都设为未选中
        }

        curIndex = 0;
        dots[curIndex].setEnabled(true);// 设置为选中状态
    }

    /**
     * Rebuilds the same params and dot array on each call, disables every dot, then enables only
     * position, which must lie in 0 to views.size() - 1 or the array access throws.
     */
    private void setCurrentDot(int position) {
        LinearLayout dotlayout = (LinearLayout) findViewById(R.id.dot_layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        int i = (int) (height * 0.14)
            - ApplicationUtils.getBottomNavigationBarHeight(getApplicationContext());
        layoutParams.setMargins(0, 0, 0, (int) (height * 0.22));
        dotlayout.setLayoutParams(layoutParams);
        dots = new ImageView[views.size()];

        // 循环取得小点图片
        for (int index = 0; index < views.size(); index++) {
            dots[index] = (ImageView) dotlayout.getChildAt(index);
            dots[index].setEnabled(false);// 都设为未选中
        }

        dots[position].setEnabled(true);// 设置为选中状态
    }

    @Override
    public void onClick(View v) {
        // The go-home button does not leave directly; it opens the ProtocolDialog, and only its
        // confirm path reaches goSplash.
        switch (v.getId()) {
        case R.id.goHome:
            showGuideDialogInUiThread();
            break;

        default:
            break;
        }
    }

}
