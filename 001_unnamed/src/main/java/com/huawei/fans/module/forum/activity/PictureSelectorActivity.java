/*
 * Lets the user pick local pictures, or take one photo, and returns the picks to the calling
 * screen as a JSON result. launch and createIntent debounce repeated starts and pass in the count
 * of pictures already used, from which readEventTag derives selectableCount. onCreate and the
 * permission callback start a PictureGroupLoader once storage access is held, and showTip then
 * fills the grid with one group. The pictures list holds the current picks: adapter callbacks add
 * or drop entries, bus events tagged for this page copy selection and original-size flags back
 * into it, and returnResult serialises its selectable, selected entries plus any camera file.
 * useOriginal is one screen-wide flag that returnResult stamps onto each returned picture.
 */
package com.huawei.fans.module.forum.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.GridLayoutItemDecoration;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.FileMode;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.PictureGroupAdapter;
import com.huawei.fans.module.forum.adapter.PictureSelectorAdapter;
import com.huawei.fans.view.ProgressLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.CacheDirs;
import unnamed.CameraStatisticsDialogListener;
import unnamed.CancelTaskListener;
import unnamed.DateUtils2;
import unnamed.DensityUtils;
import unnamed.DeviceUtils;
import unnamed.DismissDialogListener;
import unnamed.GroupsClickListener;
import unnamed.JsonUtils;
import unnamed.PermissionHelper;
import unnamed.PicUploader;
import unnamed.PictureCallback;
import unnamed.PictureGroupLoader;
import unnamed.PictureSelectorBackListener;
import unnamed.ScreenUtils;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.ViewUtils;

/**
 * 图片选择器
 */
public class PictureSelectorActivity extends BaseActivity implements PictureCallback {
    /**
     * 区分拍照还是预览的结果
     */
    public static final int ACTIVITY_REQUEST_CAMMERA_CODE = 11000;

    /**
     * Result code that returnResult hands to setResultAndFinish, so a successful pick reaches the
     * caller as 10 rather than RESULT_OK.
     */
    public static final int RESULT_PICKED_CODE = 10;

    /**
     * bundle key of PictureModes json
     */
    public static final String RESULT_EXTRA_KEY = "PictureMode_Local ";

    /**
     * 缺省布局列数
     */
    public final int columnCount = 4;

    /**
     * Extra holding the paths chosen earlier; createIntent adds it only for a non-empty list, and
     * readEventTag copies it into pendingPaths.
     */
    public static final String EXTRA_PICS = "pics";

    /**
     * Extra with the number of pictures already used; readEventTag subtracts it from maxCount to
     * get selectableCount, defaulting to 0 when absent.
     */
    public static final String EXTRA_ALREADY_PICS_COUNT = "already_pics_count";

    /**
     * Read into isSnap by readEventTag, defaulting to false.
     */
    public static final String EXTRA_IS_SNAP = "is_snap";

    /**
     * 相机文件夹名称
     */
    public static final String CAMERA_FOLDER = "Camera".toLowerCase();

    /**
     * 截图文件夹名称
     */
    public static final String SCREENSHOTS_FOLDER = "Screenshots".toLowerCase();

    /**
     * 其他文件夹名称
     */
    public static final String OTHERS_FOLDER = "Others".toLowerCase();

    /**
     * 图片数据
     */
    public final List<PictureMode> pictures = new ArrayList<PictureMode>();

    /**
     * 上个界面传过来的已选图片
     */
    public final List<String> pendingPaths = new ArrayList<String>();

    /**
     * 已发布的图片数量
     */
    public int alreadyPicsCount;

    /**
     * 最多选多少张
     */
    public int maxCount = 50;

    /**
     * 还可以选择多少张
     */
    public int selectableCount = maxCount - alreadyPicsCount;

    /**
     * 入口设备支持最多多少张
     */
    public int deviceMaxCount = 500;

    /**
     * 上次启动时间
     */
    public static long lastLaunchTime;

    /**
     * Set from EXTRA_IS_SNAP in readEventTag.
     */
    public boolean isSnap;

    /**
     * 组别切换点击事件
     */
    public View.OnClickListener mClick = new GroupsClickListener(this);

    /**
     * groups recycler view
     */
    public RecyclerView groupRecycler;

    /**
     * 相册选择按钮
     */
    public View groupsButton;

    /**
     * 现在选择的组别名称
     */
    public TextView groupsText;

    /**
     * 组别列表是否显示
     */
    public boolean groupsShown;

    /**
     * 图片列表
     */
    public RecyclerView selectorRecycler;

    /**
     * Grid adapter, created in initView with this activity as its listener; showTip swaps the
     * group list it displays.
     */
    public PictureSelectorAdapter selectorAdapter;

    /**
     * Group list adapter, also wired to this activity, refreshed by showTip whenever a group is
     * chosen.
     */
    public PictureGroupAdapter groupAdapter;

    /**
     * 预览
     */
    public TextView previewText;

    /**
     * 预览按钮
     */
    public View previewLayout;

    /**
     * 原图
     */
    public CheckedTextView originalCheck;

    /**
     * 原图按钮
     */
    public View useOriginalLayout;

    /**
     * 底栏
     */
    public View bottomLayout;

    /**
     * progress view
     */
    public ProgressLayout progressLayout;

    /**
     * 是否使用原图
     */
    public boolean useOriginal;

    /**
     * 按分组组织的图片
     */
    public HashMap<String, List<PictureMode>> groupedPictures;

    public HashMap<String, PictureMode> picturesByPath;

    /**
     * 完成按钮
     */
    public TextView submitText;

    public ImageView mBackView;

    public TextView mTitleView;

    /**
     * 拍照图片文件
     */
    public File mCammeraOutfile;

    /**
     * 启动方法
     *
     * @param activity     调用者
     * @param eventTag     eventTag
     * @param hasPictures  已有图片
     * @param picsCount    已有图片数量
     * @param isDeleteSnap 是否删除快照
     * @param requestCode  请求码
     */
    public static final void launch(Activity activity, String eventTag,
                                    ArrayList<String> hasPictures, int picsCount,
                                    boolean isDeleteSnap, int requestCode) {

        Intent i = PictureSelectorActivity.createIntent(activity, eventTag, hasPictures, picsCount,
                isDeleteSnap);
        // createIntent returns null for a repeat launch inside the debounce window, so a second
        // quick tap is dropped without starting anything.
        if (i == null) {
            return;
        }
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Builds the launch intent, or returns null while the previous launch is still inside the
     * debounce window held in the static lastLaunchTime, which all callers share.
     */
    @Nullable
    public static final Intent createIntent(Activity activity, String eventTag,
                                            ArrayList<String> hasPictures, int picsCount,
                                            boolean isDeleteSnap) {
        long nowtime = System.currentTimeMillis();

        // Math.abs makes a clock that moved backwards also count as too soon; any gap shorter than
        // DateUtils2.getSecondMillis() rejects the launch.
        if (Math.abs(nowtime - lastLaunchTime) < DateUtils2.getSecondMillis()) {
            return null;
        }

        // The time is recorded only for accepted launches, so rejected taps do not extend the
        // window.
        lastLaunchTime = nowtime;

        Intent i = new Intent(activity, PictureSelectorActivity.class);
        i.putExtra(EXTRA_IS_SNAP, isDeleteSnap);
        i.putExtra(EXTRA_ALREADY_PICS_COUNT, picsCount);
        i.putExtra("event_tag", eventTag);

        if (!ArrayUtils2.isEmpty(hasPictures)) {
            i.putStringArrayListExtra(EXTRA_PICS, hasPictures);
        }
        return i;
    }

    /**
     * 拍照
     */
    @Override
    public boolean isReady() {
        // 分屏模式下不支持拍照
        if (android.os.Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
            // The SDK check comes first because isInMultiWindowMode exists only from API 24; in
            // split screen the camera is refused with a toast.
            ToastHelper.show(R.string.msg_unsurport_cammer_mult_screen);
            return false;
        }

        //判断数量是否够
        if (!setSelectable(true)) {
            // setSelectable(true) has already shown the limit toast: with selectableCount 6 and 6
            // pictures picked, no photo can be added.
            return false;
        }
        // A return of 0 is treated as storage access already held; any other value falls through
        // to false, and the camera is not started for this tap.
        int hasStorage = PermissionHelper.requestPermissions(this,
                PermissionHelper.getStoragePermissions());
        if (hasStorage == 0) {
            // The target file is kept so onActivityResult can scan and return it; if no file can
            // be created, the camera is never launched.
            mCammeraOutfile = CacheDirs.createCameraImageFile();
            if (mCammeraOutfile == null) {
                return false;
            }
            Intent captureIntent = DeviceUtils.buildCameraIntent(getApplicationContext(),
                    mCammeraOutfile);
            // A null intent from DeviceUtils also ends in false.
            if (captureIntent != null) {
                try {
                    // The photo comes back under ACTIVITY_REQUEST_CAMMERA_CODE; any exception
                    // while starting the camera activity is reported as false.
                    this.startActivityForResult(captureIntent, ACTIVITY_REQUEST_CAMMERA_CODE);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public boolean setSelectable(boolean showToast) {
        // Counts entries that are both selected and selectable. The comparison is strict, so with
        // selectableCount 6, five picks return true and six return false; the limit toast appears
        // only when showToast is set.
        List<String> paths = new ArrayList<String>();

        for (int i = 0, size = ArrayUtils2.size(pictures); i < size; i++) {
            PictureMode pictureMode = pictures.get(i);
            if (pictureMode.isSelected() && pictureMode.isSelectable()) {
                paths.add(pictureMode.getPath());
            }
        }
        int size = ArrayUtils2.size(paths);
        boolean selectable = size < selectableCount;
        if (!selectable && showToast) {
            ToastHelper.showText(getString(R.string.msg_pic_count_selectable, selectableCount));
        }
        return selectable;
    }

    @Override
    public boolean isFull() {
        // True while the list holds fewer entries than selectableCount, counting every entry
        // regardless of its flags.
        return pictures.size() < selectableCount;
    }

    /**
     * 更新使用原图的UI
     */
    public void updateUseOriginalView() {
        // Keeps the row's selected state and the checkbox in step with useOriginal; call it after
        // each change to the flag.
        useOriginalLayout.setSelected(useOriginal);
        originalCheck.setChecked(useOriginal);
    }

    @Override
    public View getOverAll() {
        return selectorRecycler;
    }

    @Override
    public boolean canSelectMore() {
        return true;
    }

    /**
     * 初始化ActionBar
     */
    @Override
    public void initActionBar() {
        // Replaces the default title with a custom bar whose back button, title and submit text
        // are bound here; submitText exists only after this runs, which is why updateSubmitState
        // checks it for null.
        super.initActionBar();
        toolbar = (Toolbar) $(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        mActionBar = getSupportActionBar();
        if (null != mActionBar) {
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayHomeAsUpEnabled(false);
            mActionBar.setDisplayShowHomeEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            View view = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            mActionBar.setCustomView(view, lp);
            mBackView = view.findViewById(R.id.noedit_break);

            mBackView.setImageResource(R.mipmap.icon_to_delete_or_back);
            mTitleView = view.findViewById(R.id.noedit_title);
            mTitleView.setText(R.string.title_pics_selector);
            mBackView.setOnClickListener(new PictureSelectorBackListener(this));

            submitText = view.findViewById(R.id.ab_sure);
            submitText.setVisibility(View.VISIBLE);
            submitText.setText(R.string.ac_btn_completed);
            // Clicks on submit go through widgetClick's ab_sure case.
            submitText.setOnClickListener(this);

            updateSubmitState();

        }
    }

    @Override
    public void initView() {
        // Binds the grid, group list and bottom bar; the grid uses columnCount columns with 3dp
        // spacing.
        selectorRecycler = (RecyclerView) $(R.id.recycler_pic_selector);
        groupRecycler = (RecyclerView) $(R.id.recycler_pic_group);
        groupsText = (TextView) $(R.id.tv_groups);
        groupsButton = $(R.id.btn_groups);
        previewText = (TextView) $(R.id.tv_preview);
        originalCheck = (CheckedTextView) $(R.id.tv_original);
        previewLayout = $(R.id.ll_preview);
        useOriginalLayout = $(R.id.ll_use_original);

        bottomLayout = $(R.id.ll_bottom);

        ViewUtils.setFakeBold(groupsText, true);
        ViewUtils.setFakeBold(previewText, true);
        ViewUtils.setFakeBold(originalCheck, true);
        selectorRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), columnCount));
        selectorRecycler.addItemDecoration(new GridLayoutItemDecoration(columnCount, DensityUtils
                .dipToPx(3f)));

        progressLayout = (ProgressLayout) $(R.id.progress_layout);

        // Both adapters report to this activity, which owns the pictures list they change.
        selectorAdapter = new PictureSelectorAdapter().setListener(this);
        selectorRecycler.setAdapter(selectorAdapter);

        groupRecycler.setLayoutManager(new LinearLayoutManager(this));

        groupAdapter = new PictureGroupAdapter().setListener(this);
        groupRecycler.setAdapter(groupAdapter);

        groupsButton.setOnClickListener(mClick);
        previewLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this); // 用于拦截事件
        useOriginalLayout.setOnClickListener(this);

        // Runs again so the label and preview state are set once previewLayout exists.
        updateSubmitState();
        updateUseOriginalView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_selector;
    }

    /**
     * Left empty; loading starts from onCreate and from the permission callback instead.
     */
    @Override
    public void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case ACTIVITY_REQUEST_CAMMERA_CODE: {
                if (resultCode == Activity.RESULT_OK && mCammeraOutfile != null) {
                    // The media scan broadcast lets the new photo be indexed by the media store;
                    // returnResult then appends it to the picked list and finishes.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(mCammeraOutfile));
                    sendBroadcast(intent);
                    returnResult(mCammeraOutfile);
                }
            }
            break;
            default: {
                // Any other request that ends with RESULT_OK reloads the local pictures.
                if (resultCode == Activity.RESULT_OK) {
                    loadPictures();
                }
            }
            break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);

        isSnap = intent.getBooleanExtra(EXTRA_IS_SNAP, false);

        // Earlier picks are only queued in pendingPaths here; they are not marked in pictures at
        // this point.
        ArrayList<String> imagePathList = intent.getStringArrayListExtra(EXTRA_PICS);
        //获取已选择的中图的路径
        if (!ArrayUtils2.isEmpty(imagePathList)) {
            pendingPaths.addAll(imagePathList);
        }

        //获取最大选择数量
        deviceMaxCount = PicUploader.getMaxPicCount();
        // The device limit can only lower the cap of 50: a device limit of 9 gives maxCount 9.
        maxCount = Math.min(maxCount, deviceMaxCount);

        alreadyPicsCount = intent.getIntExtra(EXTRA_ALREADY_PICS_COUNT, 0);

        // Continuing the example, with 3 pictures already used, selectableCount is 9 - 3 = 6; if
        // the used count reaches maxCount, the result is 0 or less and setSelectable always
        // refuses.
        selectableCount = maxCount - alreadyPicsCount;
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pictures load here only when storage access is already held; otherwise
        // onRequestPermissionsResult starts the load after the user grants access.
        int hasStorage = PermissionHelper.requestPermissions(this, PermissionHelper.getStoragePermissions());
        if (hasStorage == 0) {

            loadPictures();
        }
        // Side display mode is enabled only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    /**
     * 接收事件
     */
    @Override
    public void receiveEvent(Event event) {
        // Three event codes are handled here; every other code goes to the base class.
        switch (event.getCode()) {
            case 1061121:
            case 1061122: {
                // Both the page check and the source-tag comparison must pass, so events meant for
                // another screen leave the selection untouched.
                boolean isCurrentPageForumEvent = ViewUtils.isCurrentPageForumEvent(event, getEventTag());
                if (isCurrentPageForumEvent) {
                    ForumEvent forumEvent = (ForumEvent) event.getData();
                    if (StringUtils.equals(getEventTag(), forumEvent.getSourceTag())) {
                        // Unchecked cast: the payload of these events must be a List of
                        // PictureMode.
                        List<PictureMode> newPictureModes = (List<PictureMode>) forumEvent.getData();
                        List<PictureMode> removePictureModes = new ArrayList<PictureMode>();

                        for (int i = 0, size = ArrayUtils2.size(newPictureModes); i < size; i++) {
                            PictureMode newPictureMode = newPictureModes.get(i);
                            // Non-selectable entries in the incoming list never change local
                            // state.
                            if (!newPictureMode.isSelectable()) {
                                continue;
                            }

                            for (int j = 0, len = ArrayUtils2.size(pictures); j < len; j++) {
                                PictureMode oldPictureMode = pictures.get(j);
                                // Entries are matched by path rather than by identity, and the
                                // loop stops at the first match.
                                if (StringUtils.equals(oldPictureMode.getPath(),
                                        newPictureMode.getPath())) {
                                    if (oldPictureMode.isSelectable()) {
                                        oldPictureMode.setSelected(newPictureMode.isSelected());
                                        oldPictureMode.setUseOrignal(newPictureMode.isUseOrignal());
                                        if (!newPictureMode.isSelected()) {
                                            // Deselected entries are collected and removed after
                                            // the loop, because removing them inside the
                                            // index-based loop would shift the list and skip
                                            // entries.
                                            removePictureModes.add(oldPictureMode);
                                            oldPictureMode.setUseOrignal(false);
                                        }
                                    }
                                    break;
                                }
                            }
                        }

                        pictures.removeAll(removePictureModes);

                        selectorAdapter.notifyDataSetChanged();
                        updateSubmitState();

                        // This code also finishes the screen, returning the synced selection.
                        if (1061122 == event.getCode()) {
                            returnResult(null);
                        }
                    }
                }
            }
            break;

            //更新是否显示原图的UI
            case 1061123: {
                boolean isCurrentPageForumEvent = ViewUtils.isCurrentPageForumEvent(event, getEventTag());
                if (isCurrentPageForumEvent) {
                    ForumEvent forumEvent = (ForumEvent) event.getData();
                    // The payload must be a non-null Boolean, because unboxing null throws
                    // NullPointerException.
                    useOriginal = (Boolean) forumEvent.getData();
                    updateUseOriginalView();
                }
            }
            break;
            default: {
                super.receiveEvent(event);
            }
            break;
        }
    }

    /**
     * 返回
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on key-up finishes without setting a result.
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 当选择向上标识时结束当前界面
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions,
                                           @Nullable int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The storage state is checked again before loading, so a partial grant does not start a
        // load.
        if (PermissionHelper.allGranted(permissions, grantResults)
                && PermissionHelper.requestPermissions(this,
                PermissionHelper.getStoragePermissions()) == 0) {
            loadPictures();
        }
    }

    /**
     * 刷新提交状态
     */
    public void updateSubmitState() {
        // The label shows the pick count; with 3 picks it is formatted with 3 and enabled, and
        // with 0 it is disabled. Preview stays enabled even when nothing is picked, and
        // widgetClick returns early in that case.
        int size = ArrayUtils2.size(pictures);

        if (previewLayout != null) {
            previewLayout.setEnabled(true);
        }

        if (submitText != null) {
            submitText.setEnabled(size > 0);
            submitText.setText(HwFansApplication.getContext().getResources()
                    .getString(R.string.ac_btn_completed_with_info, size));
        }
    }

    /**
     * 加载本地图片
     */
    private void loadPictures() {
        // Each call builds a new loader from this activity and registers a CancelTaskListener for
        // it, so repeated calls start separate loads.
        PictureGroupLoader loader = new PictureGroupLoader(this);
        // The loader runs on the shared thread pool; it is cancelled when the screen goes.
        loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        addCreateListener(new CancelTaskListener(this, loader));
    }

    @Override
    public void showTip(String groupName, String shownGroupName, boolean clickable) {
        groupAdapter.notifyDataSetChanged();
        // groupedPictures must already hold an entry for groupName; a missing key passes null to
        // the adapter.
        selectorAdapter.setPictures(groupedPictures.get(groupName));
        groupsText.setText(shownGroupName);
        // Choosing a group always closes the group list: the grid becomes visible and the list is
        // set to GONE.
        groupsShown = false;
        selectorRecycler.setVisibility(groupsShown ? View.INVISIBLE : View.VISIBLE);
        groupRecycler.setVisibility(groupsShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void widgetClick(View v) {
        // Dispatches clicks by view id: submit returns the result, the original row toggles the
        // flag, and preview opens the picks.
        int resId = v.getId();
        switch (resId) {
            case R.id.ab_sure: {
                returnResult(null);
            }
            break;
            case R.id.ll_use_original:
                //切换是否原图的UI
                this.useOriginal = !this.useOriginal;
                updateUseOriginalView();
                break;
            case R.id.ll_preview:
                // Nothing is opened when no picture is picked.
                if (ArrayUtils2.isEmpty(pictures)) {
                    return;
                }
                // Preview starts at the first pick and receives the remaining allowance plus
                // getEventTag(), the tag that receiveEvent compares against.
                startActivity(PicturePreviewActivity.newIntent(this, pictures, 0, selectableCount,
                        true, useOriginal, getEventTag()));

                break;
            default:
                break;

        }
    }

    /**
     * 返回结果
     */
    private void returnResult(File imageFile) {
        // Submit is disabled first so a second tap cannot send the result twice.
        this.submitText.setEnabled(false);
        List<com.huawei.fans.bean.forum.FileMode> pictureModes = new ArrayList<com.huawei.fans.bean.forum.FileMode>();
        for (int i = 0, size = ArrayUtils2.size(pictures); i < size; i++) {
            PictureMode item = pictures.get(i);
            // Only selectable, selected entries are returned, each stamped with the current
            // useOriginal.
            if (!item.isSelectable()) {
                continue;
            }
            if (item.isSelected()) {
                item.setUseOrignal(useOriginal);
                pictureModes.add(item);
            }
        }
        // A camera photo is added as a new PictureMode carrying only its path and the useOriginal
        // flag.
        if (imageFile != null) {
            PictureMode item = new PictureMode();
            item.setPath(imageFile.getPath());
            item.setUseOrignal(useOriginal);
            pictureModes.add(item);
        }

        // The caller reads the JSON back through RESULT_EXTRA_KEY, so that constant must be used
        // on both sides.
        String json = JsonUtils.toJsonSimple(pictureModes);

        Intent intent = new Intent();
        intent.putExtra(RESULT_EXTRA_KEY, json);
        setResultAndFinish(RESULT_PICKED_CODE, intent);
    }

    /**
     * 通过事件返回结果
     */
    private void postSelectedEvent(File imageFile) {
        // Sends the same filtered selection as returnResult over the event bus instead, under code
        // 1060866 and getIntentEventTag(); it leaves the original-size flags as they are, and then
        // finishes with RESULT_OK.
        this.submitText.setEnabled(false);
        List<com.huawei.fans.bean.forum.FileMode> pictureModes = new ArrayList<com.huawei.fans.bean.forum.FileMode>();
        for (int i = 0, size = ArrayUtils2.size(pictures); i < size; i++) {
            PictureMode item = pictures.get(i);
            if (!item.isSelectable()) {
                continue;
            }
            if (item.isSelected()) {
                pictureModes.add(item);
            }
        }

        if (imageFile != null) {
            PictureMode item = new PictureMode();
            item.setPath(imageFile.getPath());
            pictureModes.add(item);
        }

        ForumEvent<List<com.huawei.fans.bean.forum.FileMode>> forumEvent = new ForumEvent<List<com.huawei.fans.bean.forum.FileMode>>(
                getIntentEventTag()).setData(pictureModes);
        Event<ForumEvent> event = new Event<ForumEvent>(1060866);
        event.setData(forumEvent);
        BusFactory.getBus().post(event);
        finishWithResultCode(RESULT_OK);
    }

    /**
     * 路径在列表中的位置，没有时返回-1
     */
    public static int indexOfPath(List<String> paths, String path) {
        // Returns -1 for a null or empty list or a null path; otherwise it returns the first index
        // found by equals.
        if (paths != null && paths.size() > 0 && path != null) {
            return paths.indexOf(path);
        }
        return -1;
    }

    public static boolean containsPath(List<String> paths, String path) {
        // False whenever ArrayUtils2.isEmpty reports the list empty; otherwise it is a plain
        // contains check.
        if (ArrayUtils2.isEmpty(paths)) {
            return false;
        }
        return paths.contains(path);
    }

    @Override
    public int indexOfPicture(PictureMode pictureMode) {
        // Uses PictureMode.equals, so the result depends on that class's equality rules.
        return pictures.indexOf(pictureMode);
    }

    @Override
    public void addPicture(PictureMode pictureMode) {
        // Selected, selectable entries are appended once; deselected ones are removed;
        // non-selectable ones are ignored, but the submit label is still refreshed.
        if (pictureMode.isSelectable()) {
            if (pictureMode.isSelected()) {
                if (!pictures.contains(pictureMode)) {
                    pictures.add(pictureMode);
                }
            } else {
                pictures.remove(pictureMode);
            }
        }
        updateSubmitState();
    }

    @Override
    public void removePicture(PictureMode pictureMode) {
        // Despite its name, this method makes sure the picture is in the list (matched by path)
        // and then opens the preview at it.
        List<PictureMode> modes = new ArrayList<PictureMode>();
        modes.add(pictureMode);

        boolean needAdd = true;

        for (int i = 0, size = ArrayUtils2.size(pictures); i < size; i++) {
            PictureMode mode = pictures.get(i);
            // The loop has no break, so it always scans the whole list.
            if (StringUtils.equals(mode.getPath(), pictureMode.getPath())) {
                needAdd = false;
            }
        }
        if (needAdd) {
            pictures.add(pictureMode);
        }
        // The start index comes from indexOf, which uses equals rather than the path match above.
        startActivity(PicturePreviewActivity.newIntent(this, pictures, pictures.indexOf(
                pictureMode), selectableCount, true, useOriginal, getEventTag()));
    }

    private void showCameraPermissionDialog() {
        // OK hands control to CameraStatisticsDialogListener, and Cancel to DismissDialogListener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.title_to_open_cammera)
                .setMessage(R.string.msg_to_open_cammera)
                .setPositiveButton(android.R.string.ok, new CameraStatisticsDialogListener(this))
                .setNegativeButton(android.R.string.cancel, new DismissDialogListener(this))
                .create().show();
    }
}
