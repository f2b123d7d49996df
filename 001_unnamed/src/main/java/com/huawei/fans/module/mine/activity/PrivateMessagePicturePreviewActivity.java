/*
 * Shows a full-screen pager for previewing private-message pictures, where the user can mark
 * pictures, toggle the original-image option and send them. createPreviewIntent and
 * createJustPreviewIntent serialize the picture list to JSON into an intent. readEventTag parses
 * it back and clamps the start index, and initView then builds the toolbar, bottom bar and pager
 * from those fields. The picture list is shared by reference with the pager adapter, and selection
 * lives on each PictureMode, so updateSendButton and postPreviewEvent read it straight from the
 * list. Static accessors that take an activity expose this state to other code.
 */
package com.huawei.fans.module.mine.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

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

import unnamed.ArrayUtils2;
import androidx.viewpager.widget.PagerAdapter;
import unnamed.ClickHandler;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.JsonUtils;
import androidx.annotation.NonNull;
import unnamed.PictureListType;
import unnamed.PicturePreviewCloseListener;
import unnamed.PreviewPageClickListener;
import unnamed.PrivateMessagePreviewClickListener;
import unnamed.PropertyHelper;
import unnamed.RoundedTransformation;
import unnamed.ScreenUtils;
import unnamed.StatusBarUtils;
import unnamed.ViewUtils;

/**
 * 大图预览界面
 */
public class PrivateMessagePicturePreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys. createPreviewIntent writes them and readEventTag reads them back, so both
     * sides must use these same constants.
     */
    public static final String KEY_JUST_PREVIEW = "just_preview";

    public static final String KEY_PIC_LIST = "pic_list";

    public static final String KEY_PIC_COUNT = "pic_count";

    public static final String KEY_PIC_INDEX = "pic_index";

    public static final String KEY_PIC_MAX_COUNT = "pic_max_count";

    public static final String KEY_ORIGINAL_CAN_SELECTOR = "orignal_can_selector";

    public static final String KEY_ORIGINAL_SELECTED = "orignal_selected";

    public TextView mTitleView;

    public ImageView mBackView;

    public TextView sureView;

    public SafeViewPager mViewPager;

    /**
     * Taken from the intent in readEventTag; it defaults to 0 when the extra is absent.
     */
    private int mCount;

    /**
     * Index of the page being shown. It is kept within the picture list's bounds by readEventTag
     * and then updated by onPageSelected.
     */
    private int mIndex;

    /**
     * Falls back to 10 when the intent carries no maximum.
     */
    private int maxCount;

    private View selectionView;

    /**
     * 原图
     */
    private View originalView;

    /**
     * 原图是否可以选择
     */
    private boolean originalCanSelect;

    /**
     * 原图是否选中
     */
    private boolean originalSelected = false;

    /**
     * 是否仅仅预览，不能进行选择
     */
    private boolean justPreview;

    private PicturePreviewAdapter mAdapter;

    /**
     * 文件列表
     */
    private List<PictureMode> pictures;

    /**
     * 是否处于全屏状态
     */
    private boolean fullScreen = false;

    /**
     * Hidden in full screen and shown otherwise. It is null until initView looks it up, which is
     * why setFullScreen checks it.
     */
    private View bottomStatusBar;

    /**
     * A single listener instance is shared by the send button, the selection toggle, the
     * original-image toggle and the pager.
     */
    private View.OnClickListener mClickListener = new ClickHandler(new PrivateMessagePreviewClickListener(this));

    /**
     * These static accessors give outside code read and write access to private state.
     * refreshSendButton and setFullScreen go through the private methods so the views update along
     * with the state.
     */
    public static TextView getSureView(PrivateMessagePicturePreviewActivity activity) {
        return activity.sureView;
    }

    public static void sendPostEvent(PrivateMessagePicturePreviewActivity activity, boolean isSend) {
        activity.postPreviewEvent(isSend);
    }

    public static View getOriginalView(PrivateMessagePicturePreviewActivity activity) {
        return activity.originalView;
    }

    public static boolean isOriginalSelected(PrivateMessagePicturePreviewActivity activity) {
        return activity.originalSelected;
    }

    /**
     * Changes only the field; the selected state of originalView is not touched here.
     */
    public static void setOriginalSelected(PrivateMessagePicturePreviewActivity activity, boolean selected) {
        activity.originalSelected = selected;
    }

    public static View getSelectionView(PrivateMessagePicturePreviewActivity activity) {
        return activity.selectionView;
    }

    public static SafeViewPager getViewPager(PrivateMessagePicturePreviewActivity activity) {
        return activity.mViewPager;
    }

    public static List<PictureMode> getPictures(PrivateMessagePicturePreviewActivity activity) {
        return activity.pictures;
    }

    public static void refreshSendButton(PrivateMessagePicturePreviewActivity activity) {
        activity.updateSendButton();
    }

    public static boolean isFullScreen(PrivateMessagePicturePreviewActivity activity) {
        return activity.fullScreen;
    }

    public static void setFullScreen(PrivateMessagePicturePreviewActivity activity, boolean fullScreen) {
        activity.setFullScreen(fullScreen);
    }

    @Override
    public int getLayoutId() {
        return R.layout.private_message_activity_pics_preview;
    }

    @Override
    public void initView() {
        // The action bar must exist before setFullScreen runs, because full screen hides it and
        // normal mode shows it.
        initActionBar();

        // This runs before bottomStatusBar is looked up, so only the window flags and the action
        // bar are affected at this point.
        setFullScreen(fullScreen);

        bottomStatusBar = $(R.id.rl_bottom_status_bar);
        selectionView = $(R.id.cb_selection);
        originalView = $(R.id.rb_orignal_photo);
        originalView.setSelected(originalSelected);
        mViewPager = (SafeViewPager) $(R.id.vp_photo_preview);
        // Relies on justPreview, originalCanSelect, pictures and mIndex having been filled from
        // the intent by readEventTag.
        selectionView.setVisibility(justPreview ? View.INVISIBLE : View.VISIBLE);
        originalView.setVisibility(originalCanSelect ? View.VISIBLE : View.INVISIBLE);
        mViewPager.addOnPageChangeListener(this);
        mAdapter = new PicturePreviewAdapter(this, pictures);
        mViewPager.setAdapter(mAdapter);

        // The pager is only moved when there is something to show. The selection toggle is still
        // synced for the start index, because setCurrentItem may not call back for page 0.
        if (!ArrayUtils2.isEmpty(pictures)) {
            mViewPager.setCurrentItem(mIndex, true);
        }
        onPageSelected(mIndex);

        selectionView.setOnClickListener(mClickListener);
        originalView.setOnClickListener(mClickListener);
        mViewPager.setOnClickListener(mClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 29 and later, the window is passed to ScreenUtils.enableDisplaySideMode.
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initActionBar() {
        super.initActionBar();

        toolbar = $(R.id.toolbar);
        if (toolbar != null) {
            ((ViewGroup.MarginLayoutParams)toolbar.getLayoutParams()).topMargin = ViewUtils.getStatusBarHeight(this);
            setSupportActionBar(toolbar);
        }
        mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams rp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

            // The custom view replaces the title, home and up views disabled above. It supplies
            // the back button, an empty title and the send button.
            View mCustomView = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            mActionBar.setCustomView(mCustomView, rp);

            mBackView = (ImageView) mCustomView.findViewById(R.id.noedit_break);
            mTitleView = (TextView) mCustomView.findViewById(R.id.noedit_title);
            mTitleView.setText("");

            mBackView.setOnClickListener(new PicturePreviewCloseListener(this));

            sureView = (TextView) mCustomView.findViewById(R.id.ab_sure);
            sureView.setVisibility(View.VISIBLE);
            sureView.setOnClickListener(mClickListener);
            // Sets the send button's starting enabled state from the pictures marked in the
            // intent.
            updateSendButton();
        }
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Negative positions are ignored. Otherwise the selection toggle takes on the enabled and
        // selected state stored on that picture.
        if (position >= 0) {
            mIndex = position;
            if (pictures != null) {
                PictureMode mode = pictures.get(position);
                selectionView.setEnabled(mode.isSelectable());
                selectionView.setSelected(mode.isSelected());
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void readEventTag(Intent getIntent) {
        super.readEventTag(getIntent);
        Type pictureType = new PictureListType(this).getType();
        justPreview = getIntent.getBooleanExtra(KEY_JUST_PREVIEW, false);
        String json = getIntent.getStringExtra(KEY_PIC_LIST);
        mCount = getIntent.getIntExtra(KEY_PIC_COUNT, 0);
        // A missing index extra keeps the current mIndex, which is 0 on a fresh activity.
        maxCount = getIntent.getIntExtra(KEY_PIC_MAX_COUNT, 10);
        mIndex = getIntent.getIntExtra(KEY_PIC_INDEX, mIndex);
        originalCanSelect = getIntent.getBooleanExtra(KEY_ORIGINAL_CAN_SELECTOR, false);
        originalSelected = getIntent.getBooleanExtra(KEY_ORIGINAL_SELECTED, false);

        // The list type comes from PictureListType so the JSON is parsed as a list of PictureMode.
        pictures = (List<PictureMode>) JsonUtils.parseJsonType(json, pictureType);
        // An index outside the list falls back to the first picture. For example, index 5 with 3
        // pictures becomes 0, and so does -1.
        mIndex = (mIndex >= 0 && mIndex < ArrayUtils2.size(pictures)) ? mIndex : 0;
    }

    private void postPreviewEvent(boolean isSend) {
        // Nothing is posted in just-preview mode or when there are no pictures.
        if (justPreview || ArrayUtils2.isEmpty(pictures)) {
            return;
        }
        // Posts the whole list, with each picture's selection state, tagged with the intent's
        // event tag. The event code depends on whether this is a send or a plain close.
        ForumEvent<List<PictureMode>> forumEvent = new ForumEvent<List<PictureMode>>(getIntentEventTag()).setData(pictures);
        Event<ForumEvent<List<PictureMode>>> event = new Event<>(isSend ? 1061122 : 1061121);
        event.setData(forumEvent);
        BusFactory.getBus().post(event);
    }

    private void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // Full screen hides the system bars, the action bar and the bottom bar. The normal branch
        // restores all three.
        if (fullScreen) {
            //使应用全屏
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
            );
            if (mActionBar != null) {
                mActionBar.hide();
            }
            if (bottomStatusBar != null) {
                bottomStatusBar.setVisibility(View.GONE);
            }
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // On API 28 and later the window may draw into the short-edge display cutout while in
            // full screen.
            if (Build.VERSION.SDK_INT >= 28) {//Android 9（API 级别 28）
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//当挖孔屏手机全屏模式时生效的区域
            }
            getWindow().setAttributes(lp);
        } else {
            int visibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // The light-status-bar flag is used only when day and night colors match. Otherwise
            // StatusBarUtils sets the status bar text style.
            if (!ViewUtils.isDayNightColorDifferent()) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                StatusBarUtils.setLightStatusBarText(this);
            }
            getWindow().getDecorView().setSystemUiVisibility(visibility);
            if (mActionBar != null) {
                mActionBar.show();
            }
            if (bottomStatusBar != null) {
                bottomStatusBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateSendButton() {
        // Returns early if initActionBar did not create the send button.
        if (sureView == null) {
            return;
        }
        int selectCount = 0;
        int count = ArrayUtils2.size(pictures);
        for (int i = 0; i < count; i++) {
            PictureMode mode = pictures.get(i);
            if (mode.isSelected()) {
                selectCount++;
            }
        }
        sureView.setText("发送");
        // The label stays fixed, and the button is enabled only when at least one picture is
        // selected. For example, 3 pictures with 1 selected gives an enabled button.
        sureView.setEnabled(selectCount != 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going back reports the current selection as a non-send event before closing.
            postPreviewEvent(false);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds one zoomable image page per picture, loaded from its path.
     */
    public class PicturePreviewAdapter extends PagerAdapter {

        /**
         * Reference to the enclosing activity for code that holds the adapter.
         */
        public final PrivateMessagePicturePreviewActivity activity = PrivateMessagePicturePreviewActivity.this;

        private Context mContext;

        /**
         * The same list instance the activity passes in initView, so selection changes made
         * through the activity show up here too.
         */
        private List<PictureMode> pictures;

        /**
         * Updated by setPrimaryItem each time the pager settles on a page.
         */
        private int currentPosition = 0;

        private ZoomImageView currentView;

        private View.OnClickListener mClick = new PreviewPageClickListener(this);

        public PicturePreviewAdapter(Context context, List<PictureMode> pictures) {
            this.mContext = context;
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            return ArrayUtils2.size(pictures);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ZoomImageView that is returned as the page key, so
            // isViewFromObject can compare views by identity.
            ZoomImageView item = new ZoomImageView(container.getContext());
            container.addView(item);
            String url = pictures.get(position).getPath();

            int width = DensityUtils.getScreenWidth();
            int height = DensityUtils.getScreenHeight();
            // The image is requested at screen width and height, with a rounded transformation.
            ImageLoader.instance.loadImage(mContext, url, 0, 0, width, height,
                new PropertyHelper(item), null, new RoundedTransformation());

            return item;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentPosition = position;
            currentView = (ZoomImageView) object;
            // Whichever page becomes primary gets the shared page click listener and has
            // jump-click enabled.
            currentView.setOnClickListener(mClick);
            currentView.setJumpClick(true);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only ZoomImageView pages are removed, and instantiateItem only ever creates those.
            if (object instanceof ZoomImageView) {
                container.removeView((View) object);
            }
        }
    }

    /**
     * 创建预览界面的Intent
     *
     * @param pictures 图片列表
     * @param index 当前查看的图片索引
     * @param maxCount 最大可以选择的图片数量
     * @param originalCanSelect 原图是否可选
     * @param originalSelected 原图是否选中
     * @param eventTag event tag
     */
    public static Intent createPreviewIntent(Activity activity, @NonNull List<PictureMode> pictures, int index, int maxCount,
                                             boolean originalCanSelect, boolean originalSelected, String eventTag) {
        // Previewing with an empty list is refused by throwing NullPointerException.
        if (ArrayUtils2.isEmpty(pictures)) {
            throw new NullPointerException("There has no pic to preview.");
        }
        int pictureCount = ArrayUtils2.size(pictures);
        Intent intent = new Intent(activity, PrivateMessagePicturePreviewActivity.class);
        intent.putExtra(KEY_PIC_INDEX, index);
        intent.putExtra(KEY_PIC_COUNT, pictureCount);
        intent.putExtra(KEY_PIC_MAX_COUNT, maxCount);
        intent.putExtra(KEY_PIC_LIST, JsonUtils.toJsonSimple(pictures));
        intent.putExtra(KEY_ORIGINAL_CAN_SELECTOR, originalCanSelect);
        intent.putExtra(KEY_ORIGINAL_SELECTED, originalSelected);
        // Written under the literal key "event_tag". postPreviewEvent later tags its event with
        // this value through getIntentEventTag.
        intent.putExtra("event_tag", eventTag);
        return intent;
    }

    /**
     * 创建仅仅只是预览图片的Intent
     *
     * @param pictures 图片列表
     * @param eventTag event tag
     */
    public static Intent createJustPreviewIntent(Activity activity, @NonNull List<PictureMode> pictures, String eventTag) {
        // Starts at the first picture, sets the maximum to the list size and turns off the
        // original-image toggle. The just-preview flag then hides the selection toggle and stops
        // postPreviewEvent from posting.
        Intent intent = createPreviewIntent(activity, pictures, 0, ArrayUtils2.size(pictures), false, false, eventTag);
        intent.putExtra(KEY_JUST_PREVIEW, true);
        return intent;
    }
}
