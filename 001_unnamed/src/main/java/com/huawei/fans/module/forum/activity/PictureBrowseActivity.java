/*
 * Shows a swipeable, full-screen gallery of forum pictures handed over as JSON in the launching
 * Intent, opened through the static factories at the end of the class. The flow runs in a set
 * order: readEventTag parses the list and the starting picture, initView starts a spinner, and the
 * first window-focus gain builds the adapter and selects the starting page. Each page change
 * refreshes the page indicator, the EXIF icon and the original, loading and loaded buttons through
 * updateButtonState. Adapter and zoom callbacks share currentItem, which they use to decide
 * whether a state change touches the visible page.
 */
package com.huawei.fans.module.forum.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.RotateDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.module.forum.adapter.BlogPicBrowserViewPagerAdapter;
import com.huawei.fans.module.forum.widget.ZoomImageView;
import com.huawei.fans.view.SafeViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionHelper;
import unnamed.ThemeHelper;
import unnamed.FileUtils2;
import unnamed.JsonUtils;
import unnamed.ExifInfoDialog;
import unnamed.PropertyHelper;
import unnamed.ScreenUtils;
import unnamed.PermissionRequest;
import unnamed.StaticFactory;
import unnamed.ViewAccessibilityUtils;
import unnamed.ZoomStateListenerImpl;
import unnamed.PageListenerImpl;
import unnamed.BrowserPicListType;
import unnamed.ArrayUtils2;
import unnamed.DelayedStateRunnable;
import unnamed.PermissionCallback;
import unnamed.DialogUtils;
import unnamed.DensityUtils;

/**
 * 博客图片浏览--查看大图的界面
 * @see com.huawei.fans.base.BaseActivity
 */
public class PictureBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /** 模块标签 */
    public static final String MODULE_TAG = "forum.blog.picture.browser";
    /** 传递进来的图片列表*/
    public static final String EXTRA_PIC_LIST = "pic_list";
    /** 传递进来的默认选择图片*/
    public static final String EXTRA_PIC_POSITION = "pic_position";

    public long lastClickTime = 0L;

    /** 底部的指示器的相关View*/
    public TextView indicatorIndex, indicatorWhole;
    public TextView tvToLoad,tvLoadingOrCancel;
    public ImageView defaultImage;
    /**
     * Spins the placeholder image until the pager is built. It is created in initView and
     * cancelled in setupPager, so initView must run before setupPager.
     */
    private ObjectAnimator rotateAnimator;
    public View exifView;
    public View originalButton,loadedButton,saveButton,loadingOrCancelButton;

    /** 图片*/
    public List<BrowserPic> picList;

    /** 标识ViewPager和Adater是否已经准备好*/
    public boolean isAdapterSetUp = false;
    /**
     * Set to null in onDestroy, so anything that runs after destruction must not assume it is
     * present.
     */
    public SafeViewPager viewPager;
    public BlogPicBrowserViewPagerAdapter mAdapter;
    /**
     * The adapter item for the visible page. updateButtonState only acts on this exact instance,
     * so stale callbacks from other pages are ignored.
     */
    public BlogPicBrowserViewPagerAdapter.PicItem currentItem;
    public BrowserPic currentPic;

    /** 缩放监听器*/
    public ZoomImageView.ZoomListener zoomListener
            = new ZoomImageView.ZoomListener(new ZoomStateListenerImpl(this));
    /** 适配器项的监听器*/
    public BlogPicBrowserViewPagerAdapter.ItemListener pageListener = new PageListenerImpl(this);

    /**
     * Built lazily by showExifDialog and reused for later pictures. It is closed both on
     * tap-to-exit and in onDestroy.
     */
    public ExifInfoDialog mDialog;
    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_browse;
    }

    @Override
    public boolean needLogCurrentMethod() {
        return true;
    }

    @Override
    public void configureStatusBar() {

        // Gives a black full-screen theme. The window flag also hides the status bar.
        ThemeHelper.setFullScreenBlackTheme(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // On Lollipop and newer, the layout extends under transparent status and navigation bars.
        // On KitKat only a translucent status bar is available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void lockPortrait() {
        // Tablets may rotate freely. Other devices stay in portrait.
        if (!DensityUtils.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void initView() {

        viewPager = (SafeViewPager) $(R.id.vp_blog_pic_browser);

        defaultImage = (ImageView) $(R.id.iv_default);
        exifView = $(R.id.iv_exif);

        indicatorIndex = (TextView) $(R.id.indicator_index);
        indicatorWhole = (TextView) $(R.id.indicator_whole);

        saveButton = $(R.id.btn_save);
        originalButton = $(R.id.btn_original);
        loadedButton = $(R.id.btn_loaded);
        loadingOrCancelButton = $(R.id.btn_loading_or_cancle);

        tvToLoad = (TextView) $(R.id.tv_to_load);
        tvLoadingOrCancel = (TextView) $(R.id.tv_loading_or_cancle);

        // The original and loading buttons start hidden but still take up layout space.
        // updateButtonState reveals them once a page is selected.
        originalButton.setVisibility(View.INVISIBLE);
        loadingOrCancelButton.setVisibility(View.INVISIBLE);

        originalButton.setOnClickListener(this);
        exifView.setOnClickListener(this);
        loadingOrCancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        defaultImage.setVisibility(View.VISIBLE);
        exifView.setVisibility(View.GONE);

        // The cast needs the layout's default image drawable to be a RotateDrawable; any other
        // drawable fails here with a ClassCastException.
        rotateAnimator = createRotateAnimator((RotateDrawable) defaultImage.getDrawable());
        rotateAnimator.start();

        ViewAccessibilityUtils.setAccessibilityClickAction(exifView, R.string.ass_option_open_exif_info);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);
        // Both extras are JSON strings written by createIntent. When createIntent got an empty
        // list they are absent.
        String arrayStr = getIntent().getStringExtra(EXTRA_PIC_LIST);
        String defStr = getIntent().getStringExtra(EXTRA_PIC_POSITION);
        /** 解析传递进来的信息*/
        picList = JsonUtils.parseJsonType(arrayStr, new BrowserPicListType(this).getType());
        currentPic = JsonUtils.parseJson(defStr, BrowserPic.class);
        /** 如果为空，则关闭这个页面*/
        if (ArrayUtils2.isEmpty(picList)) {
            // Leaves the screen when there is nothing to show. setupPager also returns early on an
            // empty list, so the pager is never built in that case.
            finish();
        }
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // The action bar is hidden so the pictures cover the whole window.
        if (mActionBar != null) mActionBar.hide();
    }

    @Override
    public void initData() {}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void onDestroy() {
        // Teardown runs before super. It drops the zoom listener, detaches the adapter's listener
        // and targets, and unhooks the pager, so no callback reaches this activity after it is
        // gone.
        zoomListener.release();
        if (mAdapter != null) {
            mAdapter.setItemListener((BlogPicBrowserViewPagerAdapter.ItemListener) null);
            mAdapter.clearTargets();
            mAdapter = null;
        }
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
        if (picList != null) {

            // The list is cleared in place, and the same list object was handed to the adapter.
            picList.clear();
        }
        // Closes the EXIF dialog if one is open, so it does not outlive the activity.
        DialogUtils.closeDialog(mDialog);
        super.onDestroy();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {

        // 获取当前页对应的项
        currentItem = mAdapter.getItem(pos);

        // The indicator is one-based and split across two views. For example, page index 2 of five
        // pictures shows "3" and "/5".
        indicatorIndex.setText((pos + 1) + "");

        indicatorWhole.setText("/" + picList.size());

        // A new page starts with the loaded badge hidden. Only a later updateButtonState may show
        // it again.
        loadedButton.setVisibility(View.GONE);

        List<?> dataList = null;
        // The EXIF icon stays INVISIBLE, keeping its space, when the item, its picture or its EXIF
        // list is null or empty.
        if (currentItem != null && currentItem.getBrowserPic() != null) {
            dataList = currentItem.getBrowserPic().getExif();
        }
        exifView.setVisibility(ArrayUtils2.isEmpty(dataList) ? View.INVISIBLE : View.VISIBLE);

        // 重新设置按钮的状态
        updateButtonState(currentItem);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The pager is built on focus, not in onCreate, so the spinner shows first. Later focus
        // gains do nothing because of the isAdapterSetUp flag.
        if (hasFocus) {
            setupPager();
        }
    }

    /**
     * 大图导航初始化
     */
    private void setupPager() {

        if (ArrayUtils2.isEmpty(picList)) {
            return;
        }

        // 如果已经准备好了，就不再重新设置
        if (isAdapterSetUp) {
            // Makes setup a one-time step, because onWindowFocusChanged fires again whenever focus
            // returns.
            return;
        }

        // 隐藏旋转的默认图
        rotateAnimator.cancel();
        // The spinner is cancelled and hidden before the pager shows.
        defaultImage.setVisibility(View.GONE);

        if (ArrayUtils2.isEmpty(picList)) {
            return;
        }

        // 默认显示传递进来的图片所在的页
        int defaultPosition = Math.min(picList.size(), currentPic.getPosition());

        // The adapter takes the same list instance and the shared zoomListener. pageListener is
        // attached right after, so adapter callbacks can reach this activity.
        mAdapter = new BlogPicBrowserViewPagerAdapter(this, picList,
                zoomListener);

        mAdapter.setItemListener(pageListener);

        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(this);
        // setCurrentItem does not fire onPageSelected on the first layout, so the indicator and
        // buttons are refreshed by the direct call that follows.
        viewPager.setCurrentItem(defaultPosition, true);
        /** 第一次显示的时候，onPageSelected()没有被激活，所以也要自行调用一次*/
        onPageSelected(defaultPosition);

        // 记录当前页对应的项
        currentItem = mAdapter.getItem(defaultPosition);
        // Set last, so an early return above leaves setup open for the next focus gain.
        isAdapterSetUp = true;
    }

    /**
     * 显示rotateDrawable
     * @return 关联的ObjectAnimator对象
     */
    private ObjectAnimator createRotateAnimator(RotateDrawable rotateDrawable) {
        // Animates from 0 to 10000 through PropertyHelper.RotateProperty. One sweep lasts 600 ms,
        // eases in and out, and repeats until cancel is called.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(rotateDrawable,
                new PropertyHelper.RotateProperty(Integer.class, "RotateDrawableProperty"), 0, 10000);
        objectAnimator.setDuration(600L);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The spinner runs until cancelled.
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        return objectAnimator;
    }

    @Override
    public void widgetClick(View v) {

        // Clicks are sent here by id. The loading and original actions do nothing until setupPager
        // has created the adapter.
        switch (v.getId()) {

            case R.id.iv_exif:
                showExifDialog();
                break;

            case R.id.btn_loading_or_cancle:
                if (mAdapter != null) mAdapter.cancelLoading();
                break;

            case R.id.btn_original:
                if (mAdapter != null) mAdapter.reloadCurrent();
                break;

            case R.id.btn_save:
                // Saving is not done here. It waits for the storage permission request, whose
                // result goes to PermissionCallback.
                requestSavePermission();
                break;

            default:
                // Any other clicked view that is a ZoomImageView, such as a tap on a picture,
                // closes the dialog and leaves the browser.
                if (v instanceof ZoomImageView) {
                    DialogUtils.closeDialog(mDialog);
                    finish();
                }
                break;
        }
    }

    /**
     * 申请sd卡存储权限(保存图片)
     */
    private void requestSavePermission(){
        // The storage permission set comes from PermissionHelper. The request is built with this
        // activity and a callback bound to it.
        String[] permissions = PermissionHelper.getStoragePermissions();
        PermissionRequest.with(this).permissions(permissions).
                setCallback(new PermissionCallback(this)).request();

    }
    /**
     * show ExifInfoDialog
     */
    private void showExifDialog() {

        // 要确认activity是否正常
        if (isFinishing() || isDestroyed()) return;

        // The dialog opens only when the visible item has a picture with a non-empty EXIF list.
        // Otherwise the click does nothing.
        BrowserPic imageItem = null;
        if (currentItem != null)
            imageItem = currentItem.getBrowserPic();

        if (imageItem != null && !ArrayUtils2.isEmpty(imageItem.getExif())) {
            // The first call creates the dialog. Later calls feed the new pairs into the same
            // dialog instead of making another one.
            if (mDialog == null) {
                mDialog = ExifInfoDialog.newInstance(this, imageItem.getExif());
            } else {
                mDialog.setPairs(imageItem.getExif());
            }
            DialogUtils.showDialog(mDialog);
        }
    }

    /**
     * 更新查看原图、下载进度、已下载按钮的状态
     * @param item 当前item
     */
    public void updateButtonState(BlogPicBrowserViewPagerAdapter.PicItem item) {

        // Callbacks for items other than the visible one return at once. A null currentItem
        // matches only a null item, which hides both buttons.
        if (item != currentItem) {
            return;
        }

        if (item == null) {
            originalButton.setVisibility(View.GONE);
            loadingOrCancelButton.setVisibility(View.GONE);
        } else {

            /** 根据当前项的状态*/
            switch (item.getState()) {

                // These four states hide both buttons. Any state not listed falls to the default
                // and changes nothing.
                case 0:
                case 1:
                case 3:
                case 7:
                    originalButton.setVisibility(View.GONE);
                    loadingOrCancelButton.setVisibility(View.GONE);

                    break;

                case 2:
                    originalButton.setVisibility(View.VISIBLE);
                    // The size label only appears when the file size is positive. For example, a
                    // size of 0 passes "" as the format argument, while a positive size passes "("
                    // + the formatted size + ")".
                    StringBuffer size = new StringBuffer().append("(")
                            .append(FileUtils2.formatFileSize(item.getBrowserPic().getImageFileSize()))
                            .append(")");
                    String sizeStr = item.getBrowserPic().getImageFileSize() > 0 ?
                            size.toString() : "";
                    tvToLoad.setText(HwFansApplication.getContext()
                            .getString(R.string.btn_load_original,sizeStr));
                    originalButton.setEnabled(true);
                    loadingOrCancelButton.setVisibility(View.GONE);
                    loadingOrCancelButton.setEnabled(false);
                    break;

                // Shows an enabled cancel button whose label is the item's percent. For example,
                // 45 becomes "45%".
                case 4:
                    originalButton.setVisibility(View.GONE);
                    originalButton.setEnabled(false);
                    loadingOrCancelButton.setVisibility(View.VISIBLE);
                    loadingOrCancelButton.setEnabled(true);
                    StringBuffer percent = new StringBuffer().append(item.getPercent()).append("%");
                    tvLoadingOrCancel.setText(percent.toString());
                    break;

                // The loading button stays visible but is disabled, so taps are ignored in this
                // state.
                case 5:
                    loadedButton.setVisibility(View.GONE);
                    originalButton.setVisibility(View.GONE);
                    originalButton.setEnabled(false);
                    loadingOrCancelButton.setVisibility(View.VISIBLE);
                    loadingOrCancelButton.setEnabled(false);
                    break;

                // Shows the loaded badge once and moves the item to state 3 straight away. Calling
                // again in state 3 only hides the buttons, so the badge is not shown twice from
                // one call.
                case 6:
                    originalButton.setVisibility(View.GONE);
                    loadingOrCancelButton.setVisibility(View.GONE);
                    loadedButton.setVisibility(View.VISIBLE);
                    item.setState(3);

                    // 1秒后再处理该项
                    DelayedStateRunnable dyr = new DelayedStateRunnable(this, item);
                    // After 1000 ms the item is handed to DelayedStateRunnable on the main thread
                    // through postMainRunnable.
                    postMainRunnable(dyr, 1000L);
                    break;

                default:
                    break;
            }
        }
    }

    @StaticFactory
    public static final Intent createIntent(Activity hostActivity, List<BrowserPic> picList,
                                            BrowserPic currentItem) {

        // The intent always targets this activity. With a null or empty list it carries no extras,
        // and readEventTag then finishes the screen.
        Intent intent = new Intent(hostActivity, PictureBrowseActivity.class);

        /** 判集合不为空*/
        if (!ArrayUtils2.isEmpty(picList)) {
            /** 如果没有指定当前的图片，则直接取第一个*/
            BrowserPic defaultItem = currentItem != null ? currentItem : picList.get(0);
            // With a null currentItem, the first picture becomes the starting one. Both values go
            // over as JSON strings, which readEventTag parses back.
            intent.putExtra(EXTRA_PIC_LIST, JsonUtils.toJsonSimple(picList));
            intent.putExtra(EXTRA_PIC_POSITION, JsonUtils.toJsonSimple(defaultItem));
        }
        return intent;
    }

    /**
     * 使用路径集合创建意图
     * @param hostActivity 开启浏览页面的Activity
     * @param pathList 集合
     * @param defaultDownloadPosition 默认位置
     * @return 创建好的Intent
     */
    @StaticFactory
    public static final Intent createIntentFromPaths(Activity hostActivity,
                                                     List<String> pathList, int defaultDownloadPosition) {

        // Wraps each path in a BrowserPic built with its index, and keeps the one whose index
        // equals defaultDownloadPosition.
        List<BrowserPic> picList = new ArrayList<>();
        BrowserPic currentItem = null;

        if (!ArrayUtils2.isEmpty(pathList)) {
            for (int i = 0, size = ArrayUtils2.getSize(pathList); i < size; i++) {
                BrowserPic browserPic = BrowserPic.createBrowserPic(pathList.get(i), i);
                picList.add(browserPic);

                // With an out-of-range position no item matches and currentItem stays null. For
                // example, position 7 with three paths ends up starting at the first picture.
                if (i == defaultDownloadPosition) {
                    currentItem = browserPic;
                }
            }
        }
        // The index choice reaches setupPager through the starting picture's getPosition, clamped
        // there by Math.min against the list size.
        return createIntent(hostActivity, picList, currentItem);
    }
}
