/*
 * Lets the user pick local pictures for a private message, either from a four-column grid grouped
 * by folder or by taking a new photo with the camera, and returns them to the caller. Folder
 * loading runs in a background task once storage permission is available. The task fills the group
 * and picture maps through the static accessors, and the group list and grid adapters call back
 * into this activity as their listener. Preview pages send selection and "use original" changes
 * back over the event bus, keyed by this page's event tag. The final choice leaves as a JSON list
 * of PictureMode in the result intent.
 */
package com.huawei.fans.module.mine.activity;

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
import android.widget.ImageView;
import android.widget.TextView;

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
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.mine.adapter.PrivateMessagePictureGroupAdapter;
import com.huawei.fans.module.mine.adapter.PrivateMessagePictureSelectorAdapter;
import com.huawei.fans.view.ProgressLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LoadPicturesTask;
import unnamed.PictureSelectorTaskCanceler;
import unnamed.PrivatePictureSelectorBackListener;
import unnamed.StringUtils;
import unnamed.CancelDialogListener;
import unnamed.PermissionHelper;
import unnamed.CameraPermissionDialogListener;
import unnamed.DateUtils2;
import unnamed.ToastHelper;
import unnamed.JsonUtils;
import unnamed.PictureCallback;
import unnamed.ScreenUtils;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import unnamed.DeviceUtils;
import unnamed.CacheDirs;
import unnamed.ArrayUtils2;
import unnamed.ViewUtils;
import unnamed.DensityUtils;
import unnamed.PicUploader;

/**
 * Acts as the listener for both adapters and for the preview page's bus events, and keeps the
 * shared selection list that every one of them reads and changes.
 */
public class PrivateMessagePictureSelectorActivity extends BaseActivity implements PictureCallback {
    public static final String CAMERA_DIR_NAME = "Camera".toLowerCase();
    public static final int SELECT_RESULT_CODE = 10;
    public static final String SCREENSHOTS_DIR_NAME = "Screenshots".toLowerCase();
    public static final int ACTIVITY_REQUEST_CAMMERA_CODE = 11000;
    /**
     * The key ends with a space, so anything that reads the result must use this constant rather
     * than retyping the text.
     */
    public static final String EXTRA_PICTURE_MODE_LOCAL = "PictureMode_Local ";
    public static final String EXTRA_ALREADY_PICS_COUNT = "already_pics_count";
    public static final String EXTRA_IS_SNAP = "is_snap";
    public static final String EXTRA_PICS = "pics";
    /**
     * Static, so the debounce in createIntent applies across every launch in the process, not per
     * instance.
     */
    public static long lastClickTime;
    public RecyclerView groupRecycler;
    public ProgressLayout progressLayout;
    public RecyclerView picSelectorRecycler;
    public PrivateMessagePictureSelectorAdapter picSelectorAdapter;
    public PrivateMessagePictureGroupAdapter groupAdapter;
    public TextView groupsView;
    public TextView previewView;
    public TextView originalView;
    public View previewLayout;
    public View useOriginalLayout;
    public View bottomLayout;
    public TextView sendView;
    /**
     * Maps each group key to that group's pictures; set from outside through setGroupPictureMap
     * and read by showTip and removePicture.
     */
    public HashMap<String, List<PictureMode>> groupPictureMap;
    public HashMap<String, PictureMode> pictureModeMap;
    /**
     * Shared selection list: adapters, previews and the result builders all read it, and
     * removePicture, addPicture, receiveEvent and setSelectable change it.
     */
    public final List<PictureMode> selectedPictures = new ArrayList();
    public boolean useOriginal;
    public final List<String> initialPics = new ArrayList();
    public int maxCount = 1;
    public int maxPicsLimit = 500;
    public int alreadyPicsCount;
    /**
     * At construction this is 1 - 0 = 1; readEventTag recomputes it once the launch intent's
     * extras are read.
     */
    public int remainingCount = this.maxCount - this.alreadyPicsCount;
    public File mCammeraOutfile;
    public boolean isSnap;
    public final int columnCount = 4;
    public ImageView mBackView;
    public TextView mTitleView;

    /**
     * Static accessors expose the activity's fields and updateSendState to code that holds only an
     * activity reference.
     */
    public static ProgressLayout getProgressLayout(PrivateMessagePictureSelectorActivity activity) {
        return activity.progressLayout;
    }

    public static void setGroupPictureMap(PrivateMessagePictureSelectorActivity activity, HashMap<String, List<PictureMode>> map) {
        activity.groupPictureMap = map;
    }

    public static PrivateMessagePictureGroupAdapter getGroupAdapter(PrivateMessagePictureSelectorActivity activity) {
        return activity.groupAdapter;
    }

    public static TextView getGroupsView(PrivateMessagePictureSelectorActivity activity) {
        return activity.groupsView;
    }

    public static PrivateMessagePictureSelectorAdapter getPicSelectorAdapter(PrivateMessagePictureSelectorActivity activity) {
        return activity.picSelectorAdapter;
    }

    public static void refreshSendState(PrivateMessagePictureSelectorActivity activity) {
        activity.updateSendState();
    }

    public static void setPictureModeMap(PrivateMessagePictureSelectorActivity activity, HashMap<String, PictureMode> map) {
        activity.pictureModeMap = map;
    }

    public static HashMap<String, PictureMode> getPictureModeMap(PrivateMessagePictureSelectorActivity activity) {
        return activity.pictureModeMap;
    }

    public static List<PictureMode> getSelectedPictures(PrivateMessagePictureSelectorActivity activity) {
        return activity.selectedPictures;
    }

    public static List<String> getInitialPics(PrivateMessagePictureSelectorActivity activity) {
        return activity.initialPics;
    }

    public static RecyclerView getPicSelectorRecycler(PrivateMessagePictureSelectorActivity activity) {
        return activity.picSelectorRecycler;
    }

    public static RecyclerView getGroupRecycler(PrivateMessagePictureSelectorActivity activity) {
        return activity.groupRecycler;
    }

    /** The index of the path in the list, or -1. */
    public static int indexOfString(List<String> list, String path) {
        return list.indexOf(path);
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_picture_selector;
    }

    @Override
    public void initView() {
        // The $ helper looks each view up by id; each id must exist in activity_picture_selector
        // or later calls on these fields fail.
        this.picSelectorRecycler = (RecyclerView) $(R.id.recycler_pic_selector);
        this.groupRecycler = (RecyclerView) $(R.id.recycler_pic_group);
        this.groupsView = (TextView) $(R.id.tv_groups);
        this.previewView = (TextView) $(R.id.tv_preview);
        this.originalView = (TextView) $(R.id.tv_original);
        this.previewLayout = $(R.id.ll_preview);
        this.useOriginalLayout = $(R.id.ll_use_original);
        this.bottomLayout = $(R.id.ll_bottom);
        ViewUtils.setFakeBold(this.groupsView, true);
        ViewUtils.setFakeBold(this.previewView, true);
        ViewUtils.setFakeBold(this.originalView, true);
        // The literal 4 here and in the decoration below sets the grid's column count; the
        // decoration adds 3dp of spacing between cells.
        this.picSelectorRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
        this.picSelectorRecycler.addItemDecoration(new GridLayoutItemDecoration(4, DensityUtils.dp2px(3.0f)));
        this.progressLayout = (ProgressLayout) $(R.id.progress_layout);
        // Both adapters take this activity as their listener, so taps in either list end up in
        // addPicture, removePicture or showTip.
        this.picSelectorAdapter = new PrivateMessagePictureSelectorAdapter().setListener(this);
        this.picSelectorRecycler.setAdapter(this.picSelectorAdapter);
        this.groupRecycler.setLayoutManager(new LinearLayoutManager(this));
        this.groupAdapter = new PrivateMessagePictureGroupAdapter().setListener(this);
        this.groupRecycler.setAdapter(this.groupAdapter);
        this.groupsView.setOnClickListener(this);
        this.previewLayout.setOnClickListener(this);
        this.bottomLayout.setOnClickListener(this);
        this.useOriginalLayout.setOnClickListener(this);
        // Sets the initial preview colour and original-toggle state; sendView is still null at
        // this point, so only the preview part of updateSendState runs.
        updateSendState();
        refreshUseOriginal();
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // Replaces the default title and home button with a custom view that holds a close icon, a
        // title and the send button.
        this.toolbar = (Toolbar) $(R.id.toolbar);
        if (this.toolbar != null) {
            setSupportActionBar(this.toolbar);
        }
        this.mActionBar = getSupportActionBar();
        if (this.mActionBar != null) {
            this.mActionBar.setDisplayShowTitleEnabled(false);
            this.mActionBar.setDisplayHomeAsUpEnabled(false);
            this.mActionBar.setDisplayShowHomeEnabled(false);
            this.mActionBar.setDisplayShowCustomEnabled(true);
            // The custom bar fills the whole action bar.
            ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            View localView = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            this.mActionBar.setCustomView(localView, lp);
            this.mBackView = (ImageView) localView.findViewById(R.id.noedit_break);
            this.mBackView.setImageResource(R.mipmap.ic_head_close);
            this.mTitleView = (TextView) localView.findViewById(R.id.noedit_title);
            this.mTitleView.setText(R.string.title_pics_selector);
            this.mTitleView.getPaint().setFakeBoldText(true);
            // The close icon uses its own listener object rather than widgetClick.
            this.mBackView.setOnClickListener(new PrivatePictureSelectorBackListener(this));
            this.sendView = (TextView) localView.findViewById(R.id.ab_sure);
            this.sendView.setVisibility(View.VISIBLE);
            this.sendView.setText("发送");
            // Send clicks go through widgetClick under id ab_sure; updateSendState then disables
            // the button while nothing is selected.
            this.sendView.setOnClickListener(this);
            updateSendState();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ab_sure:
                // Sends whatever is selected, with no camera file.
                finishWithResult(null);
                return;
            case R.id.ll_preview:
                if (!ArrayUtils2.isEmpty(this.selectedPictures)) {
                    // Previews all selected pictures starting at index 0, passing the remaining
                    // count, the original flag and this page's tag so the preview's events can be
                    // matched back in receiveEvent.
                    startActivity(PrivateMessagePicturePreviewActivity.createPreviewIntent(this, this.selectedPictures, 0, this.remainingCount, true, this.useOriginal, getEventTag()));
                    return;
                }
                return;
            case R.id.ll_use_original:
                this.useOriginal = !this.useOriginal;
                refreshUseOriginal();
                return;
            case R.id.tv_groups:
                // The grid only turns INVISIBLE here; showTip later hides the group list with GONE
                // and shows the grid again.
                this.picSelectorRecycler.setVisibility(View.INVISIBLE);
                this.groupRecycler.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public boolean canSelectMore() {
        return true;
    }

    /**
     * Keeps only entries that are both selectable and selected, stamps each with the current
     * useOriginal flag, and appends the camera file when given. For example, with two selected
     * pictures, one of them not selectable, plus a new photo, the JSON holds two entries. Send is
     * disabled first so a second tap cannot build the result twice.
     */
    private void finishWithResult(File image) {
        this.sendView.setEnabled(false);
        List<PictureMode> urls = new ArrayList();
        int size = ArrayUtils2.size(this.selectedPictures);
        for (int i = 0; i < size; i++) {
            PictureMode pictureMode = this.selectedPictures.get(i);
            if (pictureMode.isSelectable() && pictureMode.isSelected()) {
                pictureMode.setUseOrignal(this.useOriginal);
                urls.add(pictureMode);
            }
        }
        if (image != null) {
            PictureMode pictureMode2 = new PictureMode();
            pictureMode2.setPath(image.getPath());
            pictureMode2.setUseOrignal(this.useOriginal);
            urls.add(pictureMode2);
        }
        String json = JsonUtils.toJsonSimple(urls);
        Intent data = new Intent();
        data.putExtra(EXTRA_PICTURE_MODE_LOCAL, json);
        // The result is SELECT_RESULT_CODE, not RESULT_OK. Callers must check for that value.
        setResultAndFinish(SELECT_RESULT_CODE, data);
    }

    /**
     * Builds the same filtered list as finishWithResult but does not stamp the original flag; it
     * posts the list on the bus under the launching page's event tag instead of returning it in an
     * intent.
     */
    private void postSelectedPictures(File currentCapture) {
        this.sendView.setEnabled(false);
        List<PictureMode> list = new ArrayList();
        int size = ArrayUtils2.size(this.selectedPictures);
        for (int i = 0; i < size; i++) {
            PictureMode pictureMode = this.selectedPictures.get(i);
            if (pictureMode.isSelectable() && pictureMode.isSelected()) {
                list.add(pictureMode);
            }
        }
        if (currentCapture != null) {
            PictureMode currentCaptureMode = new PictureMode();
            currentCaptureMode.setPath(currentCapture.getPath());
            list.add(currentCaptureMode);
        }
        Event event = new Event(1060866);
        event.setData(new ForumEvent(getIntentEventTag()).setData(list));
        BusFactory.getBus().post(event);
        // -1 is the value of Activity.RESULT_OK.
        finishWithResultCode(-1);
    }

    @Override
    public boolean setSelectable(boolean useEventTag) {
        this.selectedPictures.clear();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera file is returned only when the camera reports RESULT_OK and the output file
        // from isReady still exists in this instance.
        switch (requestCode) {
            case ACTIVITY_REQUEST_CAMMERA_CODE:
                if (resultCode == Activity.RESULT_OK && this.mCammeraOutfile != null) {
                    // The media scan broadcast makes the new photo visible to the media store
                    // before it is returned.
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(this.mCammeraOutfile));
                    sendBroadcast(intent);
                    finishWithResult(this.mCammeraOutfile);
                    return;
                }
                return;
            default:
                // Any other request that comes back with RESULT_OK reloads the folders, for
                // example after returning from a settings or permission screen.
                if (resultCode == Activity.RESULT_OK) {
                    loadPictures();
                    return;
                }
                return;
        }
    }

    private void loadPictures() {
        // The task runs on the shared thread pool rather than the serial executor; the canceller
        // registered afterwards receives the same task so it can stop it tied to the activity's
        // lifecycle.
        AsyncTask task = new LoadPicturesTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        addCreateListener(new PictureSelectorTaskCanceler(this, task));
    }

    /**
     * Either view may still be null depending on whether initView or initActionBar has run, so
     * both are checked separately. The send label stays the same; only its enabled state follows
     * the selection size.
     */
    private void updateSendState() {
        int size = ArrayUtils2.size(this.selectedPictures);
        if (this.previewLayout != null) {
            if (ArrayUtils2.isEmpty(this.selectedPictures)) {
                // An empty selection only greys the preview text; the layout's enabled state is
                // left as it was.
                this.previewView.setTextColor(HwFansApplication.getContext().getResources().getColor(R.color.pm_preview_text_color));
            } else {
                this.previewLayout.setEnabled(true);
                this.previewView.setTextColor(getResources().getColor(R.color.pm_preview_text_color_enabled));
            }
        }
        if (this.sendView != null) {
            if (size == 0) {
                this.sendView.setEnabled(false);
                this.sendView.setText("发送");
                return;
            }
            this.sendView.setEnabled(true);
            this.sendView.setText("发送");
        }
    }

    /**
     * Starts the camera. It returns false in multi-window mode on API 24 and above, when the
     * storage permission request does not return 0, when no image file or capture intent can be
     * made, or when starting the activity throws. Any earlier selection is cleared first, so a
     * photo taken here is returned on its own.
     */
    @Override
    public boolean isReady() {
        if (Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
            ToastHelper.show(R.string.msg_unsurport_cammer_mult_screen);
            return false;
        } else if (!setSelectable(true)) {
            return false;
        } else {
            if (PermissionHelper.requestPermissions(this, PermissionHelper.getStoragePermissions()) == 0) {
                // The file is kept in a field because onActivityResult needs the same file when
                // the camera returns.
                this.mCammeraOutfile = CacheDirs.createCameraImageFile();
                if (this.mCammeraOutfile != null) {
                    Intent intent = DeviceUtils.createCaptureIntent(getApplicationContext(), this.mCammeraOutfile);
                    if (intent != null) {
                        try {
                            startActivityForResult(intent, ACTIVITY_REQUEST_CAMMERA_CODE);
                            return true;
                        } catch (Exception e) {
                            return false;
                        }
                    }
                }
            }
            return false;
        }
    }

    private void showCameraPermissionDialog() {
        // OK and Cancel each get their own listener object that holds this activity.
        new AlertDialog.Builder(this).setTitle(R.string.title_to_open_cammera).setMessage(R.string.msg_to_open_cammera).setPositiveButton(android.R.string.ok, new CameraPermissionDialogListener(this)).setNegativeButton(android.R.string.cancel, new CancelDialogListener(this)).create().show();
    }

    @Override
    public int indexOfPicture(PictureMode t) {
        // Matches by PictureMode equality, not by path, unlike the path checks in addPicture and
        // receiveEvent.
        return this.selectedPictures.indexOf(t);
    }

    public void refreshUseOriginal() {
        // The selected state of the layout drives how the "use original" toggle is drawn.
        this.useOriginalLayout.setSelected(this.useOriginal);
    }

    @Override
    public void addPicture(PictureMode PictureMode) {
        // Runs only when nothing is selected yet or the tapped picture is already flagged as
        // selected; otherwise the tap is ignored.
        if (this.selectedPictures.size() == 0 || PictureMode.isSelected()) {
            List<PictureMode> currentPicturMode = new ArrayList();
            currentPicturMode.add(PictureMode);
            boolean isNew = true;
            int size = ArrayUtils2.size(this.selectedPictures);
            // Compares by path, so a second PictureMode object for the same file is not added
            // twice; the loop keeps going after a match but only the flag matters.
            for (int i = 0; i < size; i++) {
                if (StringUtils.equals(this.selectedPictures.get(i).getPath(), PictureMode.getPath())) {
                    isNew = false;
                }
            }
            if (isNew) {
                this.selectedPictures.add(PictureMode);
            }
            // The preview shows only the tapped picture, even when other pictures are already
            // selected.
            startActivity(PrivateMessagePicturePreviewActivity.createPreviewIntent(this, currentPicturMode, 0, this.remainingCount, true, this.useOriginal, getEventTag()));
        }
    }

    @Override
    public void removePicture(PictureMode PictureMode) {
        // Pictures that are not selectable only refresh the send state.
        if (PictureMode.isSelectable()) {
            if (PictureMode.isSelected()) {
                // A newly selected picture first clears the selected flag on every picture in
                // every group, then becomes the only one flagged. groupPictureMap must already be
                // loaded here or this loop fails.
                if (!this.selectedPictures.contains(PictureMode)) {
                    for (String group : this.groupPictureMap.keySet()) {
                        List<PictureMode> groupPics = (List) this.groupPictureMap.get(group);
                        int i = 0;
                        while (true) {
                            if (i >= groupPics.size()) {
                                break;
                            }
                            groupPics.get(i).setSelected(false);
                            i++;
                        }
                    }
                    this.groupAdapter.notifyDataSetChanged();
                    this.selectedPictures.add(PictureMode);
                    PictureMode.setSelected(true);
                }
            } else {
                // A picture whose flag is now cleared is dropped from the selection list by
                // equality.
                this.selectedPictures.remove(PictureMode);
            }
        }
        updateSendState();
    }

    @Override
    public boolean isFull() {
        // True while fewer pictures are selected than remainingCount; with remainingCount 1 that
        // holds only for an empty selection.
        return this.selectedPictures.size() < this.remainingCount;
    }

    public static final void launchForResult(Activity activity, String eventTag, ArrayList<String> alreadyPics, int alreadyPicsCount, boolean isSnap, int requestCode) {
        // createIntent returns null inside the click interval, so repeated taps start the selector
        // only once.
        Intent intent = createIntent(activity, eventTag, alreadyPics, alreadyPicsCount, isSnap);
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @NonNull
    public static final Intent createIntent(Activity activity, String eventTag, ArrayList<String> alreadyPics, int alreadyPicsCount, boolean isSnap) {
        long currentClickTime = System.currentTimeMillis();
        // Ignore repeated launches within the minimum click interval
        if (Math.abs(currentClickTime - lastClickTime) < DateUtils2.getMinClickInterval()) {
            return null;
        }
        lastClickTime = currentClickTime;
        Intent intent = new Intent(activity, PrivateMessagePictureSelectorActivity.class);
        intent.putExtra(EXTRA_IS_SNAP, isSnap);
        intent.putExtra(EXTRA_ALREADY_PICS_COUNT, alreadyPicsCount);
        intent.putExtra("event_tag", eventTag);
        if (!ArrayUtils2.isEmpty(alreadyPics)) {
            // The list extra is only written when non-empty, so readEventTag sees null in that
            // case and adds nothing to initialPics.
            intent.putStringArrayListExtra(EXTRA_PICS, alreadyPics);
        }
        return intent;
    }

    @Override
    public void readEventTag(Intent data) {
        // The superclass reads the event tag first; the limits below depend on extras from the
        // same intent.
        super.readEventTag(data);
        this.isSnap = data.getBooleanExtra(EXTRA_IS_SNAP, false);
        ArrayList<String> alreadyPics = data.getStringArrayListExtra(EXTRA_PICS);
        if (!ArrayUtils2.isEmpty(alreadyPics)) {
            this.initialPics.addAll(alreadyPics);
        }
        this.maxPicsLimit = PicUploader.getMaxPicsLimit();
        // maxCount starts at 1, so the result is at most 1 whatever PicUploader allows. For
        // example, a limit of 9 gives min(1, 9) = 1, and with 0 pictures already attached
        // remainingCount becomes 1 - 0 = 1.
        this.maxCount = Math.min(this.maxCount, this.maxPicsLimit);
        this.alreadyPicsCount = data.getIntExtra(EXTRA_ALREADY_PICS_COUNT, 0);
        // A caller that passes alreadyPicsCount of 1 or more makes remainingCount 0 or less.
        this.remainingCount = this.maxCount - this.alreadyPicsCount;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void receiveEvent(Event event) {
        switch (event.getCode()) {
            // Both codes fall through to the shared sync block below; 1061122 also finishes
            // afterwards.
            case 1061121:
            case 1061122:
                break;
            case 1061123:
                if (ViewUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    // The event's data must be a ForumEvent that carries a Boolean, or this cast
                    // fails.
                    this.useOriginal = ((Boolean) ((ForumEvent) event.getData()).getData()).booleanValue();
                    refreshUseOriginal();
                    return;
                }
                return;
            default:
                super.receiveEvent(event);
                return;
        }
        // Sync the selection state returned from the preview page
        if (ViewUtils.isCurrentPageForumEvent(event, getEventTag())) {
            ForumEvent data = (ForumEvent) event.getData();
            if (!StringUtils.equals(getEventTag(), data.getSourceTag())) {
                return;
            }
            List<PictureMode> back = (List) data.getData();
            List<PictureMode> backRemoved = new ArrayList();
            int backSize = ArrayUtils2.size(back);
            // Each selectable returned picture is matched to the selected entry with the same
            // path. That entry copies the selected and original flags, and if the preview cleared
            // the selection it is queued for removal with its original flag reset. The loop stops
            // at the first path match.
            for (int i = 0; i < backSize; i++) {
                PictureMode backPicture = back.get(i);
                if (backPicture.isSelectable()) {
                    int selectedSize = ArrayUtils2.size(this.selectedPictures);
                    for (int j = 0; j < selectedSize; j++) {
                        PictureMode selectedPicture = this.selectedPictures.get(j);
                        if (StringUtils.equals(selectedPicture.getPath(), backPicture.getPath())) {
                            if (selectedPicture.isSelectable()) {
                                selectedPicture.setSelected(backPicture.isSelected());
                                selectedPicture.setUseOrignal(backPicture.isUseOrignal());
                                if (!backPicture.isSelected()) {
                                    backRemoved.add(selectedPicture);
                                    selectedPicture.setUseOrignal(false);
                                }
                            }
                            break;
                        }
                    }
                }
            }
            // Removal happens after the loop, so the selection list is never changed while it is
            // being walked.
            this.selectedPictures.removeAll(backRemoved);
            this.picSelectorAdapter.notifyDataSetChanged();
            updateSendState();
            if (1061122 == event.getCode()) {
                finishWithResult(null);
            }
        }
    }

    @Override
    public void showTip(String selectedGroup, String selectGroupName, boolean needScroll) {
        this.groupAdapter.notifyDataSetChanged();
        this.picSelectorAdapter.setPictures(this.groupPictureMap.get(selectedGroup));
        this.groupsView.setText(selectGroupName);
        // Hides the group list with GONE and brings the grid back showing the chosen group.
        this.groupRecycler.setVisibility(View.GONE);
        this.picSelectorRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public View getOverAll() {
        // The picture grid serves as the view returned to the base class.
        return this.picSelectorRecycler;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant the storage request is repeated, and pictures load only if it now returns
        // 0.
        if (PermissionHelper.allGranted(permissions, grantResults) && PermissionHelper.requestPermissions(this, PermissionHelper.getStoragePermissions()) == 0) {
            loadPictures();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When permission is already held the folders load at once; otherwise
        // onRequestPermissionsResult starts the load after the user answers.
        if (PermissionHelper.requestPermissions(this, PermissionHelper.getStoragePermissions()) == 0) {
            loadPictures();
        }
        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes the group list and returns to the grid, and only finishes when the
        // grid is showing.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        if (this.groupRecycler.getVisibility() == View.VISIBLE) {
            this.picSelectorRecycler.setVisibility(View.VISIBLE);
            this.groupRecycler.setVisibility(View.INVISIBLE);
        } else {
            finish();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button just finishes without setting a result, like the close icon.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns -1 for a null or empty list or a null item; otherwise the position of the first
     * equal string.
     */
    public static int indexOfItem(List<String> plists, String psItem) {
        if (plists == null || plists.size() <= 0 || psItem == null) {
            return -1;
        }
        return plists.indexOf(psItem);
    }

    public static boolean containsItem(List<String> plists, String psItem) {
        // An empty list gives false without calling contains.
        if (ArrayUtils2.isEmpty(plists)) {
            return false;
        }
        return plists.contains(psItem);
    }
}
