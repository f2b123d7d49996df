/*
 * Shows a swipeable, full-size preview of a list of pictures passed in as JSON through the intent,
 * and lets the user toggle each picture's selection and an "original" option unless the preview is
 * view-only. readEventTag fills the list, counts, start index and flags from the intent, and
 * initView relies on those fields when it builds the action bar, the bottom bar and the ViewPager
 * with its inner adapter. Page changes update the counter and the selection control. Completing or
 * leaving posts the list, with each picture's selection flag, on the event bus. Tapping a page can
 * toggle full-screen mode, which hides or shows both bars.
 */
package com.huawei.fans.module.forum.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.widget.ZoomImageView;
import com.huawei.fans.view.SafeViewPager;

import java.lang.reflect.Type;
import java.util.List;

import unnamed.StatusBarUtils;
import unnamed.ImageLoader;
import unnamed.ClickHandler;
import unnamed.JsonUtils;
import unnamed.PropertyHelper;
import unnamed.ScreenUtils;
import unnamed.RoundedTransformation;
import androidx.viewpager.widget.PagerAdapter;
import androidx.annotation.NonNull;
import unnamed.ViewAccessibilityUtils;
import unnamed.ArrayUtils2;
import unnamed.PicturePreviewClickListener;
import unnamed.PictureListType;
import unnamed.PicturePreviewBackListener;
import unnamed.PreviewClickListener;
import unnamed.ViewUtils;
import unnamed.DensityUtils;

public class PicturePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    public static final String EXTRA_PIC_LIST = "pic_list";
    public static final String EXTRA_PIC_MAX_COUNT = "pic_max_count";
    public static final String EXTRA_PIC_COUNT = "pic_count";
    public static final String EXTRA_PIC_INDEX = "pic_index";
    public static final String EXTRA_ORIGINAL_SELECTED = "orignal_selected";
    public static final String EXTRA_ORIGINAL_CAN_SELECT = "orignal_can_selector";
    public static final String EXTRA_JUST_PREVIEW = "just_preview";

    public View bottomStatusBar;
    public View selectionView;
    public TextView countText;
    public View originalView;
    public CheckedTextView originalCheckBox;
    public TextView sureButton;

    /**
     * 加入actionbar的custom view，标题和返回
     */
    public TextView mTitleView;
    public ImageView mBackView;

    public SafeViewPager mViewPager;
    public PicturePreviewAdapter mAdapter;

    public List<PictureMode> pictures;

    public int mIndex; // 访问时的下标
    public int mCount; // 总共的图片数目
    public int maxCount;

    public boolean justPreview;
    public boolean originalCanSelect;
    public boolean originalSelected = false;
    public boolean fullScreen = false;

    /**
     * One click listener serves the sure button, the selection control and the original option, so
     * the handler tells them apart by the clicked view.
     */
    public View.OnClickListener mClickListener = new ClickHandler(new PicturePreviewClickListener(this));

    @Override
    public int getLayoutId() {
        return R.layout.activity_pics_preview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void initActionBar() {
        // The top margin equal to the status bar height is needed because the window is laid out
        // with LAYOUT_FULLSCREEN, so the content would otherwise be drawn under the status bar.
        super.initActionBar();
        // 用来支持actionbar
        toolbar = (Toolbar) $(R.id.toolbar);
        if (toolbar != null) {
            ((ViewGroup.MarginLayoutParams)toolbar.getLayoutParams()).topMargin = ViewUtils.getStatusBarHeight(this);
            setupToolbar(toolbar);
        }

        mActionBar = getSupportActionBar();
        // The default title and home button are turned off and replaced by a custom view with its
        // own back button, title and sure button. When there is no action bar, sureButton stays
        // null and refreshCompleteText returns at once.
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams actionBarLayoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            View actionBarCustomView = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            mActionBar.setCustomView(actionBarCustomView, actionBarLayoutParams);
            mBackView = actionBarCustomView.findViewById(R.id.noedit_break);
            mTitleView = actionBarCustomView.findViewById(R.id.noedit_title);
            mTitleView.setText("");
            mBackView.setOnClickListener(new PicturePreviewBackListener(this));
            sureButton = actionBarCustomView.findViewById(R.id.ab_sure);
            sureButton.setVisibility(View.VISIBLE);
            sureButton.setOnClickListener(mClickListener);

            refreshCompleteText();
        }
    }



    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initActionBar();
        // This runs before bottomStatusBar is looked up, so on this first call applyFullScreen
        // sees a null bottom bar and only its null check keeps it from failing.
        applyFullScreen(fullScreen);
        bottomStatusBar = $(R.id.rl_bottom_status_bar);

        selectionView = $(R.id.cb_selection);
        countText = (TextView) $(R.id.tv_selected_num);
        originalView = $(R.id.rb_orignal_photo);
        originalCheckBox = (CheckedTextView) $(R.id.tv_original);
        updateOriginalCheck(originalSelected);


        mViewPager = (SafeViewPager) $(R.id.vp_photo_preview);
        // In view-only mode the selection control is made INVISIBLE rather than GONE, so the
        // bottom bar keeps its layout.
        selectionView.setVisibility(justPreview ? View.INVISIBLE : View.VISIBLE);
        originalView.setVisibility(originalCanSelect ? View.VISIBLE : View.INVISIBLE);

        mViewPager.addOnPageChangeListener(this);
        mAdapter = new PicturePreviewAdapter(this, pictures);
        mViewPager.setAdapter(mAdapter);
        if (!ArrayUtils2.isEmpty(pictures)) {
            mViewPager.setCurrentItem(mIndex, true);
        }
        // Called directly because the pager may not report a selection when the item does not
        // change, as with index 0 on first layout, and the counter and selection state must still
        // be set.
        onPageSelected(mIndex);

        selectionView.setOnClickListener(mClickListener);
        originalView.setOnClickListener(mClickListener);
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Posts nothing in view-only mode or with an empty list. The whole list is sent, including
     * unselected pictures, inside a ForumEvent tagged with the intent's event tag, and complete
     * chooses which of the two bus event codes is used.
     */
    public void postSelectionEvent(boolean complete) {
        if (!justPreview && !ArrayUtils2.isEmpty(pictures)) {

            ForumEvent event = new ForumEvent<>(getIntentEventTag()).setData(pictures);

            int key = complete ? 1061122 : 1061121;

            Event<ForumEvent> busEvent = new Event<>(key);
            busEvent.setData(event);
            BusFactory.getBus().post(busEvent);
        }
    }

    /**
     * Counts the pictures marked selected and puts that number into the sure button's text; for
     * example, 5 pictures with 2 selected format the string with 2.
     */
    public void refreshCompleteText() {
        if (sureButton == null) {
            return;
        }

        int selectedCount = 0;
        int count = ArrayUtils2.size(pictures);
        for (int i = 0; i < count; i++) {
            if (pictures.get(i).isSelected()) {
                ++selectedCount;
            }
        }

        sureButton.setText(HwFansApplication.getContext().getResources().getString(
                R.string.ac_btn_completed_with_info, selectedCount));
    }

    /**
     * Stores the new mode first so isFullScreen reports it. Full screen hides the system bars, the
     * action bar and the bottom bar, and on API 28 and later lets content extend into the
     * short-edge display cutout. Leaving it shows them again and keeps the layout flags, so the
     * content stays drawn behind the status bar.
     */
    private void applyFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (fullScreen) {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (mActionBar != null) {
                mActionBar.hide();
            }

            if (bottomStatusBar != null) {
                bottomStatusBar.setVisibility(View.GONE);
            }

            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }

            this.getWindow().setAttributes(lp);
        } else {
            int visibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // When day and night colors are the same, a light status bar is requested for dark
            // icons; otherwise the status bar is made transparent instead.
            if (!ViewUtils.isDayNightColorDifferent()) {
                visibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            } else {
                StatusBarUtils.makeStatusBarTransparent(this);
            }

            this.getWindow().getDecorView().setSystemUiVisibility(visibility);
            if (mActionBar != null) {
                mActionBar.show();
            }

            if (bottomStatusBar != null) {
                bottomStatusBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps the container's selected state and the check box in step, so both always show the same
     * value.
     */
    private void updateOriginalCheck(boolean needCheck) {
        originalView.setSelected(needCheck);
        originalCheckBox.setChecked(needCheck);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * A negative position is ignored. The counter is one-based against mCount; for example,
     * position 1 with mCount 4 shows "2/4". The control is enabled only if the picture is
     * selectable and shows its current selected state.
     */
    @Override
    public void onPageSelected(int position) {
        if (position < 0) {
            return;
        }

        mIndex = position;
        countText.setText((mIndex + 1) + "/" + mCount);

        if (pictures != null) {
            PictureMode pic = pictures.get(position);

            selectionView.setEnabled(pic.isSelectable());
            selectionView.setSelected(pic.isSelected());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item leaves as a cancel: it posts the non-complete event before the activity
        // closes.
        if (item.getItemId() == android.R.id.home) {
            postSelectionEvent(false);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);

        // Reads all fields initView depends on, so it must run before initView.
        Type type = new PictureListType(this).getType();

        this.justPreview = intent.getBooleanExtra(EXTRA_JUST_PREVIEW, false);

        String json = intent.getStringExtra(EXTRA_PIC_LIST);
        mCount = intent.getIntExtra(EXTRA_PIC_COUNT, 0);
        // Defaults to 10 when the extra is missing.
        maxCount = intent.getIntExtra(EXTRA_PIC_MAX_COUNT, 10);
        mIndex = intent.getIntExtra(EXTRA_PIC_INDEX, mIndex);
        originalCanSelect = intent.getBooleanExtra(EXTRA_ORIGINAL_CAN_SELECT, false);
        originalSelected = intent.getBooleanExtra(EXTRA_ORIGINAL_SELECTED, false);

        // The start index is reset to 0 if it falls outside the parsed list; for example, index 3
        // with 3 pictures becomes 0.
        pictures = JsonUtils.parseJsonType(json, type);

        mIndex = (mIndex < 0 || mIndex >= ArrayUtils2.size(pictures))
                ? 0 : mIndex;
    }

    /**
     * Throws NullPointerException when ArrayUtils2.isEmpty reports the list empty, even for a
     * non-null list. The list travels as a JSON string and its size is stored separately as the
     * page count. The tag goes under the literal key "event_tag" rather than under one of the
     * constants above.
     */
    public static Intent newIntent(Activity activity, @NonNull List<PictureMode> pics, int index,
                                   int maxCount, boolean original, boolean originalSelected, String tag) {
        if (ArrayUtils2.isEmpty(pics)) {
            throw new NullPointerException("There has no pic to preview.");
        }

        int size = ArrayUtils2.size(pics);

        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra(EXTRA_PIC_INDEX, index);
        intent.putExtra(EXTRA_PIC_COUNT, size);
        intent.putExtra(EXTRA_PIC_MAX_COUNT, maxCount);
        intent.putExtra(EXTRA_PIC_LIST, JsonUtils.toJsonSimple(pics));
        intent.putExtra(EXTRA_ORIGINAL_CAN_SELECT, original);
        intent.putExtra(EXTRA_ORIGINAL_SELECTED, originalSelected);
        intent.putExtra("event_tag", tag);

        return intent;
    }

    /**
     * Starts at index 0 with the list size as the maximum count and the original option off. Only
     * the just-preview flag set here afterwards makes the activity hide the selection control and
     * skip bus events.
     */
    public static Intent newJustPreviewIntent(Activity activity, @NonNull List<PictureMode> pics, String tag) {
        Intent intent = newIntent(activity, pics, 0, ArrayUtils2.size(pics),
                false, false, tag);
        intent.putExtra(EXTRA_JUST_PREVIEW, true);
        return intent;
    }

    /**
     * Builds one ZoomImageView per page on demand. Each view is also the key object the pager
     * tracks, which is why isViewFromObject compares by identity.
     */
    public class PicturePreviewAdapter extends PagerAdapter {
        public List<PictureMode> pictureList;
        public Context mContext;
        public View.OnClickListener mClick = new PreviewClickListener(this);
        public ZoomImageView currentView;
        public int currentPosition = 0;

        public PicturePreviewAdapter(Context context, List<PictureMode> list) {
            mContext = context;
            pictureList = list;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return ArrayUtils2.size(pictureList);
        }

        /**
         * Each page gets a new ZoomImageView added to the container, and its image is requested
         * scaled to the screen width and height.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ZoomImageView imageView = new ZoomImageView(container.getContext());
            container.addView(imageView);
            String mPath = pictureList.get(position).getPath();
            ImageLoader.instance.loadImage(mContext, mPath,
                    0, 0, DensityUtils.getScreenWidth(),
                    DensityUtils.getScreenHeight(),
                    new PropertyHelper(imageView),
                    null, new RoundedTransformation());

            return imageView;
        }

        /**
         * Remembers the page the pager treats as current and gives only that view the click
         * listener and the accessibility action labelled as switching full screen.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentPosition = position;
            currentView = (ZoomImageView) object;
            currentView.setOnClickListener(mClick);
            currentView.setJumpClick(true);

            ViewAccessibilityUtils.setAccessibilityClickAction(currentView, R.string.ass_option_switch_fullscreen);
        }

        /**
         * Only ZoomImageView objects are removed, which matches what instantiateItem returns.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof ZoomImageView) {
                container.removeView((View) object);
            }
        }
    }

    /**
     * Static helpers that give code outside the class access to the private full-screen toggle and
     * its flag.
     */
    public static void setFullScreen(PicturePreviewActivity activity, boolean fullScreen) {
        activity.applyFullScreen(fullScreen);
    }

    public static boolean isFullScreen(PicturePreviewActivity activity) {
        return activity.fullScreen;
    }
}
