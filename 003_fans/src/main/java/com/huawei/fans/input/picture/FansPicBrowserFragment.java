/*
 * Lets the user pick pictures from the device image store, grouped by folder (bucket), and hands
 * the chosen paths back to the calling activity. onActivityCreated checks permissions, reads the
 * caller's intent extras and builds the views, then loadPictures queries MediaStore on a
 * background thread. Back on the UI thread the result fills picturesByBucket and
 * pictureInfoByPath, and selectBucket copies one bucket into the grid's list. selectedPaths is the
 * ordered selection that every handler shares: each selected PictureInfo's index is its position
 * in that list, and syncSelectionIndexes reapplies those positions after a removal. Camera capture
 * returns under request code 111 and the preview screen under 112; the accept button, or
 * single-choose mode, ends with returnSelectedResult.
 */
package com.huawei.fans.input.picture;

import com.huawei.fans.forum.utils.AppConstants;
import com.huawei.fans.forum.utils.BitmapUtils;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.myVolley.MyAsyncTaskWrapper;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.IntentBundleParamsUtils;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as touch and key listener for a hosting PluginBaseActivity, so a tap on the bottom bar
 * or the back key can close an open bucket list before other handling.
 */
public class FansPicBrowserFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, DispatchTouchEventLister, KeyDownListener {

    public static final String BROWSER_PLUGIN_NAME = "forum.picture.browser";

    /**
     * Intent extra key; when true, the first grid tap that toggles a picture returns the result at
     * once, whether it selected or deselected it.
     */
    public static final String SINGLE_CHOOSE_KEY = "singleChoose";

    /**
     * Raw MediaStore bucket name used as the starting bucket when nothing is saved; it is also a
     * key in bucketDisplayNames and is mapped to a localized title.
     */
    private static final String CAMERA_BUCKET_NAME = "Camera";

    /**
     * Key in the "forum_sp" preferences holding the title of the bucket last chosen from the list;
     * the stored value is already a display title.
     */
    private static final String LAST_BUCKET_KEY = "last_bucket";

    /**
     * Maps raw MediaStore bucket names to localized titles. It is filled by bucketDisplayNamesInit
     * before any lookup, and queryPictures passes every name through it, so picturesByBucket keys
     * are display titles.
     */
    private HashMap<String, String> bucketDisplayNames = new HashMap<String, String>();

    private int remainingCount = 0;

    /**
     * Replaced by the "maxNumForChoosePic" extra (default 10); a grid tap that would select more
     * than this many pictures is refused.
     */
    private int maxCount = Integer.MAX_VALUE;

    private boolean singleChoose;

    /**
     * The grid adapter's backing list; PictureGridAdapter is given this same instance, so
     * selectBucket clears and refills it in place instead of assigning a new list.
     */
    private List<PictureInfo> pictures = new ArrayList<PictureInfo>();

    private PictureGridAdapter contentAdapter;

    /**
     * Ordered selected paths; an entry's position plus one is the number shown on that picture's
     * check badge.
     */
    private ArrayList<String> selectedPaths = null;

    /**
     * Paths the caller flagged as original photos; may be null, in which case no picture is marked
     * original.
     */
    private ArrayList<String> originalPhotoPaths = null;

    /**
     * Keyed by display title; BucketAdapter is built on this same map, which is why loads clear
     * and refill it rather than replace it.
     */
    private HashMap<String, List<PictureInfo>> picturesByBucket = new HashMap<String, List<PictureInfo>>();

    private com.huawei.fans.input.picture.BucketAdapter bucketAdapter;
    /**
     * Position of the current bucket in picturesByBucket's key order, used to select and highlight
     * the bucket list row.
     */
    private int currentBucketIndex = 0;
    /**
     * Requested bucket title from preferences; it is only applied when a load finishes.
     */
    private String currentBucket;
    /**
     * Title actually shown, which falls back to the first bucket when the requested one is absent.
     */
    private String currentBucketTitle = "";

    private GridView gridView;
    private TextView selectedNumView;// 选中个数
    private TextView currentBucketNameView;// 文件夹名称
    private ListView bucketListView;
    private ViewGroup bottomStatusBar;
    private RelativeLayout noPicTipsLayout;
    protected View loadingProgressView;
    private TextView previewView;

    /**
     * Set when the camera intent is prepared; read when request 111 returns to add the captured
     * file to the selection.
     */
    private File cameraImageFile;
    private boolean isHandPhoto = false;
    /**
     * True from an animation's start to its end; toggleBucketList ignores calls while it is set.
     */
    private boolean bucketListAnimating = false;
    /**
     * Path to PictureInfo across all buckets, replaced as a whole after each load; lets handlers
     * find the object for a selected path that is not in the current bucket.
     */
    private HashMap<String, PictureInfo> pictureInfoByPath = new HashMap<String, PictureInfo>();

    private SharedPreferences preferences;

    private ActionBar actionBar;
    private TextView selectedCountView;// 顶部数字显示
    private ImageView cancelView;
    private ImageView acceptView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mContext).inflate(R.layout.forum_input_picture_browser_layout,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // When permissions are missing, the permission screen is started and the method returns
        // before reading extras or building views, so none of the setup below runs in that case.
        String[] permissions = AppConstants.REQUIRED_PERMISSIONS.toArray(new String[]{});
        if (!RequestPermissionsActivityBase.hasPermissions(getActivity(), permissions)) {
            RequestPermissionsActivityBase.startPermissionActivityForeground(getActivity(), permissions);
            super.onActivityCreated(savedInstanceState);
            return;
        }
        // Must run before the saved-bucket lookup below, which consults this map.
        bucketDisplayNamesInit();

        Intent intent = getActivity().getIntent();
        singleChoose = intent.getBooleanExtra(SINGLE_CHOOSE_KEY, false);
        isHandPhoto = intent.getBooleanExtra("isHandPhoto", false);
        maxCount = intent.getIntExtra("maxNumForChoosePic", 10);

        // The caller's list, when present, becomes the live selection list itself.
        ArrayList<String> prevSelectPathList = intent.getStringArrayListExtra("seletedPicPathList");
        if (prevSelectPathList != null) {
            selectedPaths = prevSelectPathList;
        } else {
            selectedPaths = new ArrayList<String>();
        }
        originalPhotoPaths = intent.getStringArrayListExtra("usingOrignalPhotoPathList");

        preferences = mContext.getSharedPreferences("forum_sp", Context.MODE_PRIVATE);
        if (preferences != null) {
            // The "Camera" default is raw and is mapped to its localized title below; saved values
            // are already titles because saveLastBucket stores display titles.
            currentBucket = preferences.getString(LAST_BUCKET_KEY, CAMERA_BUCKET_NAME);
        } else {
            currentBucket = CAMERA_BUCKET_NAME;
        }
        if (bucketDisplayNames.containsKey(currentBucket)) {
            currentBucket = bucketDisplayNames.get(currentBucket);
        }

        remainingCount = maxCount - selectedPaths.size();

        // Order matters: adapters bind to views found in initViews, and loadPictures must come
        // last because its completion uses both adapters and the views.
        initActionBar();
        initViews();
        initAdapters();
        loadPictures();

        Activity activity = getActivity();
        // Touch and key hooks are registered only when the host is a PluginBaseActivity; otherwise
        // the bucket list closes only through its own controls.
        if (activity instanceof PluginBaseActivity) {
            PluginBaseActivity pluginActivity = (PluginBaseActivity) activity;
            pluginActivity.setmDispatchTouchEventListener(this);
            pluginActivity.setKeyDownListener(this);
        }
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        // Builds a custom action bar with cancel, accept and a selected-count label; accept starts
        // hidden and is shown after a grid toggle or a camera result.
        String selectedPlate = mResources.getString(R.string.selected);

        actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            View actionbarView = LayoutInflater.from(mContext).inflate(R.layout.forum_plate_filter_fragment_actionbarview, null);

            // 取消与提交按钮
            cancelView = (ImageView) actionbarView.findViewById(R.id.iv_navigation_cancel);
            acceptView = (ImageView) actionbarView.findViewById(R.id.iv_navigation_accept);
            cancelView.setOnClickListener(this);
            acceptView.setOnClickListener(this);
            acceptView.setVisibility(View.INVISIBLE);

            // 标题
            TextView titleView = (TextView) actionbarView.findViewById(R.id.tv_plate_title);
            // 已选数量
            selectedCountView = (TextView) actionbarView.findViewById(R.id.num);
            titleView.setText(selectedPlate);

            if (selectedPaths != null) {
                selectedCountView.setText(selectedPaths.size() + "");
            }
            selectedCountView.setVisibility(View.VISIBLE);
            // The mask clears title and home while the value sets only custom, so the inflated
            // view is the only thing shown.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME);
            actionBar.setCustomView(actionbarView);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // getView is only non-null after onCreateView, which is why view lookup happens here
        // rather than earlier.
        View rootView = getView();
        noPicTipsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_pic_tips_layout);
        noPicTipsLayout.setOnClickListener(this);
        loadingProgressView = rootView.findViewById(R.id.ll_loading_progress_layout);
        gridView = (GridView) rootView.findViewById(R.id.gv_content);
        selectedNumView = (TextView) rootView.findViewById(R.id.tv_selected_num);
        currentBucketNameView = (TextView) rootView.findViewById(R.id.tv_current_bucket_name);
        bucketListView = (ListView) rootView.findViewById(R.id.lv_bucket_navigation_listview);
        bucketListView.setBackgroundColor(mResources.getColor(R.color.forum_backgroud_color_pic_browser));
        bucketListView.setOnItemClickListener(this);
        bottomStatusBar = (ViewGroup) rootView.findViewById(R.id.rl_bottom_status_bar);

        currentBucketNameView.setOnClickListener(this);

        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        previewView = (TextView)rootView.findViewById(R.id.tv_preview);
        previewView.setOnClickListener(this);
        selectedNumView.setOnClickListener(this);
    }

    /**
     * 适配器 初始化
     */
    private void initAdapters() {
        // On a repeat call the existing adapter already holds the shared list, so a change
        // notification is enough.
        if (contentAdapter == null) {
            contentAdapter = new PictureGridAdapter(pictures, mContext);
            gridView.setAdapter(contentAdapter);
        } else {
            contentAdapter.notifyDataSetChanged();
        }

        if (bucketAdapter == null) {
            bucketAdapter = new com.huawei.fans.input.picture.BucketAdapter(picturesByBucket, mContext, currentBucketIndex);
            bucketListView.setAdapter(bucketAdapter);
        }
        updateSelectedCount();
    }

    private void updateSelectedCount() {
        // Shows the count in parentheses, for example "(3)" when three paths are selected.
        selectedNumView.setText("(" + Integer.toString(selectedPaths.size()) + ")");
    }

    private void loadPictures() {
        // The MediaStore query runs in doInBackground; everything touching views or shared fields
        // runs in onPostExecute on the UI thread.
        MyAsyncTaskWrapper.MyAsyncTask<Void, Void, HashMap<String, List<PictureInfo>>> myAsyncTask = new MyAsyncTaskWrapper.MyAsyncTask<Void, Void, HashMap<String, List<PictureInfo>>>() {
            @Override
            protected void onPreExecute() {
                if (loadingProgressView != null) {
                    loadingProgressView.setVisibility(View.VISIBLE);
                }
                super.onPreExecute();
            }

            @Override
            protected HashMap<String, List<PictureInfo>> doInBackground(Void... params) {
                return queryPictures();
            }

            @Override
            protected void onPostExecute(HashMap<String, List<PictureInfo>> result) {
                if (FansPicBrowserFragment.this == null || isDetached()) {
                    return;
                }
                // putAll into the same map instance so bucketAdapter sees the new buckets.
                picturesByBucket.clear();
                picturesByBucket.putAll(result);
                // Selection flags and indexes are recomputed from the current selectedPaths
                // because it may have changed while the query ran; with selectedPaths [a, b],
                // picture b gets selected true and index 1, and any other picture gets false and
                // -1.
                HashMap<String, PictureInfo> loadedInfoByPath = new HashMap<String, PictureInfo>();
                for (List<PictureInfo> bucketPictures : result.values()) {
                    for (PictureInfo picInfo : bucketPictures) {
                        int selectIndex = indexOfPath(selectedPaths, picInfo.getImagePath());
                        picInfo.setSelected(selectIndex != -1);
                        picInfo.setIndex(selectIndex);
                        loadedInfoByPath.put(picInfo.getImagePath(), picInfo);
                    }
                }
                pictureInfoByPath = loadedInfoByPath;
                // Needs the map filled first; refreshViews below relies on the pictures list and
                // index this sets.
                selectBucket(currentBucket);

                if (loadingProgressView != null) {
                    loadingProgressView.setVisibility(View.GONE);
                }
                refreshViews();
                for (int i = 0; i < bucketAdapter.getCount(); i++) {
                    bucketAdapter.getView(i, null, bucketListView);
                }

            }
        };
        mMyAsyncTaskWrapper.wrapperMyAsyncTask(myAsyncTask);
        myAsyncTask.execute();
    }

    private void refreshViews() {
        // The empty-bucket tip doubles as the camera button, so it is shown only when the list is
        // empty and CameraProvider.canUseCamera allows the camera.
        if (pictures.isEmpty() && CameraProvider.canUseCamera(mContext)) {
            noPicTipsLayout.setVisibility(View.VISIBLE);
        } else {
            noPicTipsLayout.setVisibility(View.GONE);
        }

        contentAdapter.notifyDataSetChanged();
        // Uses currentBucketIndex, so it must follow selectBucket.
        scrollToCurrentBucket();
        bucketAdapter.notifyDataSetChanged();

        currentBucketNameView.setText(currentBucketTitle);
    }

    /**
     * Refills pictures from the named bucket, with its index taken from the map's key order; with
     * keys [A, B, C] and "C" requested the index is 2. A missing title falls back to the first
     * key, and an empty map leaves pictures empty and the index and title unchanged.
     */
    private void selectBucket(String bucketTitle) {
        pictures.clear();
        if (picturesByBucket.size() > 0) {
            List<String> bucketNames = new ArrayList<String>(picturesByBucket.keySet());
            if (picturesByBucket.containsKey(bucketTitle)) {
                currentBucketIndex = bucketNames.indexOf(bucketTitle);
                pictures.addAll(picturesByBucket.get(bucketTitle));
                currentBucketTitle = bucketTitle;
            } else {
                currentBucketIndex = 0;
                currentBucketTitle = bucketNames.get(currentBucketIndex);
                pictures.addAll(picturesByBucket.get(currentBucketTitle));
            }
        }
    }

    /**
     * 查询图片
     */
    private HashMap<String, List<PictureInfo>> queryPictures() {
        // Runs on the background thread and returns a fresh map; an empty map results when the
        // cursor is null or has no rows.
        HashMap<String, List<PictureInfo>> buckets = new HashMap<String, List<PictureInfo>>();
        // pictureInfoByPath is not touched here; it is rebuilt from the result on the UI thread
        // when the load finishes.

        final String orderBy = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        String selection = null;
        String[] selectionArgs = null;

        final String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA}; //查询数据库
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, orderBy);//返回数据
        if (cursor != null) {//指向对象不为空
            if (cursor.getCount() == 0) {//指向图片对象为0
                cursor.close();
            } else {
                // Declared outside the loop: when originalPhotoPaths is null it stays false for
                // every row, otherwise it is recomputed per row.
                boolean usingOrignal = false;
                while (cursor.moveToNext()) {
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    // Renames the mapped raw buckets so keys match the localized titles used for
                    // the saved bucket.
                    if (bucketDisplayNames.containsKey(bucketDisplayName)) {
                        bucketDisplayName = bucketDisplayNames.get(bucketDisplayName);
                    }
                    String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Initial selection state only; onPostExecute recomputes it against the
                    // selection at completion time.
                    int selectIndex = FansPicBrowserFragment.indexOfPath(selectedPaths, imagePath);
                    if (originalPhotoPaths != null) {
                        usingOrignal = originalPhotoPaths.contains(imagePath);
                    }
                    PictureInfo picInfo = new PictureInfo(imagePath, selectIndex != -1, selectIndex);
                    picInfo.setOriginalPhoto(usingOrignal);
                    if (buckets.containsKey(bucketDisplayName)) {
                        buckets.get(bucketDisplayName).add(picInfo);
                    } else {
                        List<PictureInfo> newFolderImages = new ArrayList<PictureInfo>();
                        newFolderImages.add(picInfo);
                        buckets.put(bucketDisplayName, newFolderImages);
                    }
                }
                cursor.close();
                for (List<PictureInfo> bucketPictureItem : buckets.values()) {
                    // Each bucket's order is then set by PictureInfo.ModifiedTimeComparator.
                    Collections.sort(bucketPictureItem, new PictureInfo.ModifiedTimeComparator());
                }
            }
        }
        return buckets;
    }

    /**
     * Rewrites each selected PictureInfo's index to its current position and refreshes its badge.
     * With selection [a, b, c], removing a leaves [b, c]; b becomes index 0 showing "1" and c
     * index 1 showing "2".
     */
    private void syncSelectionIndexes() {
        for (int i = 0, size = selectedPaths.size(); i < size; i++) {
            String selectedPath = selectedPaths.get(i);
            PictureInfo picInfo = pictureInfoByPath.get(selectedPath);
            if (picInfo != null) {
                picInfo.setIndex(i);
                updateItemCheckView(picInfo, pictures.indexOf(picInfo));//同步更新显示UI
            }
        }
    }

    /**
     * Linear scan returning the first matching position, or -1 for a null path, a null or empty
     * list, or no match.
     */
    private static int indexOfPath(List<String> imagePaths, String imagePath) {
        if (imagePaths != null && imagePaths.size() > 0) {
            for (int i = 0, size = imagePaths.size(); i < size; i++) {
                if (imagePath != null && imagePath.equals(imagePaths.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One handler serves both the picture grid and the bucket list, told apart by the parent
        // view's id.
        switch (parent.getId()) {
            case R.id.gv_content://点击图片选择或取消选择
                PictureInfo picInfo = pictures.get(position);
                if (picInfo != null) {//图片不为空
                    if (picInfo.isSelected()) {
                        // getIndex returns an int, so this removes by position; it relies on the
                        // index matching the path's place in selectedPaths. The removed picture is
                        // no longer listed, so the sync leaves it alone and it is reset
                        // afterwards.
                        this.selectedPaths.remove(picInfo.getIndex());
                        syncSelectionIndexes();//同步选择下标
                        picInfo.setIndex(-1);
                        picInfo.setSelected(false);
                    } else {
                        // At the limit the tap is refused; break leaves the switch, so counts and
                        // the accept button stay unchanged.
                        if (this.selectedPaths.size() >= this.maxCount) {
                            showMessage(mResources.getString(R.string.picture_upload_max_count_tips));
                            break;
                        }
                        picInfo.setSelected(true);
                        // The new index is the size before appending; with two already selected it
                        // gets index 2 and badge "3".
                        picInfo.setIndex(this.selectedPaths.size());
                        this.selectedPaths.add(picInfo.getImagePath());
                    }
                    updateSelectedCount();
                    updateItemCheckView(picInfo, position);
                    if (singleChoose) {
                        returnSelectedResult();
                    }
                }
                if (this.selectedPaths.size() >= 0) {
                    selectedCountView.setText(selectedPaths.size() + "");
                }
                // Reached after any toggle, including a deselect that empties the selection.
                acceptView.setVisibility(View.VISIBLE);// 显示提交按钮
                break;
            case R.id.lv_bucket_navigation_listview:
                // Bucket list items are titles; the choice is saved so the next opening starts in
                // this bucket.
                String bucketTitle = (String) bucketAdapter.getItem(position);
                selectBucket(bucketTitle);
                saveLastBucket(bucketTitle);
                refreshViews();
                toggleBucketList();// 隐藏显示列表
                break;
        }
    }

    /**
     * Finds the cell's check container by a view tag equal to the grid position; when no view
     * carries that tag nothing is changed.
     */
    private void updateItemCheckView(PictureInfo picInfo, int position) {
        RelativeLayout imgCheckContainer = (RelativeLayout) this.gridView.findViewWithTag(position);
        if (imgCheckContainer != null) {
            TextView checkIndexTextTip = (TextView) imgCheckContainer.findViewById(R.id.tv_pic_check_index);
            if (picInfo.isSelected()) {
                // Badge text is index plus one, so index 0 shows "1"; the text is left as is when
                // deselected, because the container is hidden instead.
                checkIndexTextTip.setText((picInfo.getIndex() + 1) + "");
            }
            imgCheckContainer.setVisibility(picInfo.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no_pic_tips_layout:// 调用摄像头 接口
                // The captured image is written to a new file passed by URI as EXTRA_OUTPUT; the
                // intent starts only when some activity can handle it, though cameraImageFile is
                // set either way.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraImageFile = ForumUtils.createCameraImageFile();
                Uri imageUri = Uri.fromFile(cameraImageFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                PackageManager packageManager = mContext.getPackageManager();
                List<ResolveInfo> cameraApps = packageManager.queryIntentActivities(cameraIntent, 0);
                if (cameraApps != null && !cameraApps.isEmpty()) {
                    startActivityForResult(cameraIntent, 111);
                }
                break;
            case R.id.tv_current_bucket_name:
                toggleBucketList();
                break;
            case R.id.tv_selected_num:
            case R.id.tv_preview://预览
                // The count label and the preview button both open the preview with the whole
                // selection in selection order; empty paths are skipped and nothing opens when the
                // selection is empty.
                if(selectedPaths.size() != 0){
                    ArrayList<PictureInfo> previewPhotoList = new ArrayList<PictureInfo>(selectedPaths.size());
                    for(String imagePath : selectedPaths){
                        if(!TextUtils.isEmpty(imagePath)) previewPhotoList.add(previewInfoFor(imagePath));
                    }
                    openPreview(previewPhotoList);
                }
                break;
            case R.id.iv_navigation_cancel: // 取消
                getActivity().setResult(Activity.RESULT_CANCELED, null);
                getActivity().finish();
                break;
            case R.id.iv_navigation_accept: // 提交 确认
                returnSelectedResult();// 完成按钮  判断
                break;
        }
    }

    /**
     * Gives the preview a new PictureInfo built from the loaded one; when the path is not loaded
     * yet, for example a camera shot before the reload finishes, it builds one marked selected
     * with its position in selectedPaths.
     */
    private PictureInfo previewInfoFor(String imagePath) {
        PictureInfo picInfo = pictureInfoByPath.get(imagePath);
        if (picInfo == null) {
            return new PictureInfo(imagePath, true, selectedPaths.indexOf(imagePath));
        }
        return new PictureInfo(picInfo);
    }

    /**
     * Returns all selected paths plus the subset whose loaded PictureInfo is marked original, kept
     * in selection order; paths without a loaded PictureInfo never appear in that subset.
     */
    private void returnSelectedResult() {
        Intent result = new Intent();
        result.putExtra("selectedPicPathListRst", selectedPaths);
        ArrayList<String> originalPhotoList = new ArrayList<String>(selectedPaths.size());
        for(String selectedPath : selectedPaths){
            PictureInfo picInfo = pictureInfoByPath.get(selectedPath);
            if(picInfo != null && picInfo.isOriginalPhoto()) originalPhotoList.add(selectedPath);
        }
        result.putStringArrayListExtra("usingOrignalPhotoPathList", originalPhotoList);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A captured photo is scanned into the media store and appended to the selection; the
        // reload is posted 600 ms later, and its completion marks the new file selected from
        // selectedPaths.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            if (selectedPaths != null && cameraImageFile != null) {
                BitmapUtils.scanMediaFile(mContext, cameraImageFile);
                this.selectedPaths.add(cameraImageFile.getAbsolutePath());
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPictures();
                    }
                }, 600);
                updateSelectedCount();
                if (acceptView != null) {
                    acceptView.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 112 && resultCode == Activity.RESULT_OK){
            // Applies the preview screen's choices. A returned picture whose path has no entry in
            // pictureInfoByPath only updates selectedPaths.
            ArrayList<? extends Parcelable> previewPhotoList = IntentBundleParamsUtils.getExtraArrayListFromIntent(
                    data, "photo_preview_list", this.getClass().getClassLoader());
            if(previewPhotoList != null && previewPhotoList.size() > 0){
                for(Parcelable pictureInfoParcelable : previewPhotoList){
                    if(!(pictureInfoParcelable instanceof PictureInfo)) continue;
                    PictureInfo picInfo = (PictureInfo) pictureInfoParcelable;
                    PictureInfo currentInfo = pictureInfoByPath.get(picInfo.getImagePath());
                    // Four cases: selected with an index was already chosen and only copies its
                    // state; selected without one is newly chosen and appended; unselected with an
                    // index was chosen and is removed by path; unselected without one is only
                    // reset.
                    if(picInfo.isSelected()){
                        if(picInfo.getIndex() >= 0){
                            if(currentInfo != null) currentInfo.copyFrom(picInfo);
                        } else {
                            picInfo.setIndex(selectedPaths.size());
                            selectedPaths.add(picInfo.getImagePath());
                            if(currentInfo != null) currentInfo.copyFrom(picInfo);
                        }
                    } else {
                        if(picInfo.getIndex() >= 0){
                            selectedPaths.remove(picInfo.getImagePath());
                            if(currentInfo != null) currentInfo.reset();
                        } else {
                            if(currentInfo != null) currentInfo.reset();
                        }
                    }
                }
                // Removals above can leave gaps in the indexes, so positions are reapplied before
                // the views refresh.
                syncSelectionIndexes();//同步图片选择下标
                refreshViews();//刷新
                updateSelectedCount();
                selectedCountView.setText(selectedPaths.size() + "");
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //隐藏与显示  动画 效果
    private void toggleBucketList() {
        // Calls during a running animation are dropped, so rapid taps cannot start overlapping
        // show and hide animations.
        if (bucketListAnimating) {
            return;
        }

        final boolean shouldShow = bucketListView.getVisibility() != View.VISIBLE;

        if (shouldShow) {
            // Showing makes the list visible at animation start; hiding sets it to GONE only at
            // the end, so the list stays on screen while it slides out. If an animation fails to
            // load, nothing happens.
            Animation onEnterAnimation = AnimationUtils.loadAnimation(mContext, R.anim.enter_animation);
            if (onEnterAnimation != null) {
                onEnterAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        bucketListView.setVisibility(View.VISIBLE);
                        bucketListAnimating = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bucketListAnimating = false;
                    }
                });
                bucketListView.startAnimation(onEnterAnimation);
            }
        } else {
            Animation onExitAnimation = AnimationUtils.loadAnimation(mContext, R.anim.exit_animation);
            if (onExitAnimation != null) {
                onExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        bucketListAnimating = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        bucketListView.setVisibility(View.GONE);
                        bucketListAnimating = false;
                    }
                });
                bucketListView.startAnimation(onExitAnimation);
            }
        }
    }

    @Override
    public boolean onDispatchTouchEvent(MotionEvent event) {
        boolean hasConsumedEvent = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On a down touch with the list open, when the helper reports the touch as not outside
            // bottomStatusBar, the list is closed and true marks the event consumed.
            if (bucketListView.getVisibility() == View.VISIBLE && !ForumUtils.isTouchOutsideView(mContext, bottomStatusBar, event)) {
                toggleBucketList();
                hasConsumedEvent = true;
            }
        }
        return hasConsumedEvent;
    }

    private void scrollToCurrentBucket() {
        // Scrolls the bucket list to the current row and tells the adapter which row to highlight.
        bucketListView.setSelection(currentBucketIndex);
        bucketAdapter.setSelectedIndex(currentBucketIndex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyConsumed = false;
        // While the bucket list is open, back closes the list instead of leaving the screen.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && bucketListView.getVisibility() == View.VISIBLE) {
            toggleBucketList();
            isKeyConsumed = true;
        }
        return isKeyConsumed;
    }

    private void saveLastBucket(String lastSelectedBucketTitile) {
        // Empty titles are never saved; commit writes synchronously.
        if (preferences != null && !TextUtils.isEmpty(lastSelectedBucketTitile)) {
            this.preferences.edit().putString(LAST_BUCKET_KEY, lastSelectedBucketTitile).commit();
        }
    }

    private void openPreview(ArrayList<PictureInfo> previewPhotoList){
        // The preview gets the limit and current count along with the pictures, and its answer
        // arrives under request code 112.
        Intent intent = PluginUtils.getPluginIntent("forum.photo.preview");
        intent.putExtra("is_hand_photo", isHandPhoto);
        intent.putExtra("max_photo_num", maxCount);
        intent.putExtra("selected_photo_num", selectedPaths.size());
        IntentBundleParamsUtils.putExtraArrayListToIntent(intent, "photo_preview_list", previewPhotoList);
        startActivityForResult(intent, 112);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Long press previews only the pressed picture; returning true consumes the long click for
        // any parent, so no item click follows it.
        if(parent.getId() == R.id.gv_content) {
            PictureInfo picInfo = pictures.get(position);
            ArrayList<PictureInfo> previewPhotoList = new ArrayList<PictureInfo>(1);
            previewPhotoList.add(new PictureInfo(picInfo));
            openPreview(previewPhotoList);
        }
        return true;
    }

    private void bucketDisplayNamesInit() {
        // Only these two raw bucket names get localized titles; all others keep their MediaStore
        // names.
        bucketDisplayNames.put(CAMERA_BUCKET_NAME, mResources.getString(R.string.bucket_camera));//替代  camera
        bucketDisplayNames.put("Screenshots", mResources.getString(R.string.bucket_screenshots));//截屏
    }
}
