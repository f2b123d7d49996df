/*
 * Manages the pictures chosen as attachments for a text input. It opens a picture-browser plugin
 * activity with the current selection, rebuilds the selection from its result, applies changes
 * from a preview activity, and shows the list in a grid fragment inside the content layout.
 * selectedPicList is the shared state: addItem, setData, setContents and onActivityResult fill it,
 * and acceptsType and the preview result remove from it. Each change ends in notifyDataChanged,
 * which refreshes gridAdapter only while the required permissions are granted. createProxy links
 * the provider and its PictureInputManager, and the grid exists only after initViews.
 */
package com.huawei.fans.input.picture;

import com.huawei.fans.input.AttachmentInputProvider;
import com.huawei.fans.forum.utils.AppConstants;
import com.huawei.fans.input.InputItem;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.ui.widget.PictureImageSpan;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.tep.framework.plugin.IntentBundleParamsUtils;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class PictureInputProvider extends AttachmentInputProvider {
    private static final String TAG = "PictureInputProvider";
    /**
     * Request code for the picture browser, matched in onActivityResult; the preview activity uses
     * 112.
     */
    public static final int REQUEST_PICTURE = 110;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final long MAX_FILE_SIZE = 10 * 1024 * 1024;
    private PictureInputManager inputProxy;

    /**
     * Checked before launching the browser and before every grid refresh.
     */
    private String[] permissions = AppConstants.REQUIRED_PERMISSIONS.toArray(new String[0]);
    private PictureShowAdapter gridAdapter = null;
    /**
     * List order is display order; acceptsType removes by index into this list.
     */
    protected List<PictureContentInfo> selectedPicList = new ArrayList<PictureContentInfo>();
    /**
     * Passed to the browser and preview activities, and copied onto each added picture as its
     * snapshot flag.
     */
    private boolean isHandPhoto = false;
    private FragmentManager fragmentManager;
    private Fragment parentFragment;

    public PictureInputProvider(Context context, FragmentManager manager, Fragment parent) {
        super.mContext = context;
        fragmentManager = manager;
        parentFragment = parent;
    }

    /**
     * Builds the provider and the manager and links them both ways, since each needs the other.
     */
    public static PictureInputManager createProxy(Context context, FragmentManager manager, Fragment parent,
                                                  EditText inputEditText, PictureImageSpan.TagFormat spanBuilder) {
        PictureInputProvider provider = new PictureInputProvider(context, manager, parent);
        PictureInputManager proxy = new PictureInputManager(context, provider, inputEditText, spanBuilder);
        provider.setInputProxy(proxy);
        return proxy;
    }

    public PictureInputManager getInputProxy() {
        return inputProxy;
    }

    public void setInputProxy(PictureInputManager inputProxy) {
        this.inputProxy = inputProxy;
    }

    /**
     * Treats view as an index into selectedPicList: removes that picture, cancels its upload and
     * refreshes the grid; -1 removes nothing. Returns true either way.
     */
    @Override
    public boolean acceptsType(int view) {
        if (view != -1) {
            PictureContentInfo info = selectedPicList.remove(view);
            info.cancelUpload();
            notifyDataChanged();
        }
        return true;
    }

    @Override
    public int getMaxCount() {
        // Returns the drawable resource id of the picture button.
        return R.drawable.fans_btn_pic;
    }

    @Override
    public String getTitle() {
        return mContext.getString(R.string.picture_provider);
    }

    @Override
    public boolean onSubmit() {
        // Without the permissions it starts the background permission request and returns false
        // without opening the browser.
        if (!RequestPermissionsActivityBase.hasPermissions(mContext, permissions)) {
            RequestPermissionsActivityBase.startPermissionActivityBackground(mContext, permissions);
            return false;
        }
        Intent intent = createIntent();
        // Started from the parent fragment with REQUEST_PICTURE, so the result comes back through
        // the first branch of onActivityResult.
        parentFragment.startActivityForResult(intent, getRequestCode());

        return true;
    }

    /**
     * Pictures with a URL (network pictures) are added as they are; a local one must decode as a
     * non-GIF image. The count limit is not checked here; callers check it through appendContent.
     */
    protected boolean addPicture(PictureContentInfo picture) {
        picture.setSnapShot(isHandPhoto);
        if (TextUtils.isEmpty(picture.getUrl())) {
            if (!isSupportedImage(picture)) {
                return false;
            }
        }
        return selectedPicList.add(picture);
    }

    private boolean isSupportedImage(PictureContentInfo picture) {
        String mimeType = getImageMimeType(picture.getPath());
        // A file that cannot be decoded has no MIME type and is rejected, as are GIFs.
        if (TextUtils.isEmpty(mimeType) || ("image/gif".equals(mimeType))) {
            return false;
        }
        return true;
    }

    /**
     * Posts to the main looper, so callers on any thread can show the toast.
     */
    public void showToast(int id) {
        Handler handler = new Handler(mContext.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                BaseFragment.showToast(mContext.getString(id), mContext);
            }
        });
    }

    /**
     * When the list is already full, shows the max-count tip and returns without adding or
     * refreshing; otherwise adds the picture, or shows the unsupported-type toast when addPicture
     * rejects it.
     */
    @Override
    public void addItem(InputItem content) {
        if (content instanceof PictureContentInfo) {
            StringBuilder sb = new StringBuilder();
            if (appendContent(sb)) {
                if (!TextUtils.isEmpty(sb)) {
                    final String text = sb.toString();

                    Handler handler = new Handler(mContext.getMainLooper());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            BaseFragment.showToast(text, mContext);
                        }
                    });
                }

                return;
            }
            if (addPicture((PictureContentInfo) content)) {
                int displayTab = contentMode;
                switch (displayTab) {
                    default:
                        break;
                }
            } else {
                showToast(R.string.share_input_type_unsport);
            }
        }
        // Also reached for non-picture items, which are otherwise ignored.
        notifyDataChanged();
    }

    /**
     * Adds pictures in order until the limit is reached; the first picture that meets a full list
     * shows the tip once and ends the loop. Example: with a limit of 10, nine selected and three
     * pictures passed, the first is added and the second finds ten and stops.
     */
    @Override
    public void setData(List<? extends InputItem> contentInfoData) {
        if (contentInfoData != null) {
            for (InputItem content : contentInfoData) {
                if (!(content instanceof PictureContentInfo)) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                if (!appendContent(sb)) {
                    addPicture((PictureContentInfo) content);
                    continue;
                }

                if (!TextUtils.isEmpty(sb)) {
                    final String text = sb.toString();

                    Handler handler = new Handler(mContext.getMainLooper());

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            BaseFragment.showToast(text, mContext);
                        }
                    });
                }
                break;
            }
            // Refreshes once after the whole batch; a null list does nothing.
            notifyDataChanged();
        }
    }

    @Override
    public void onClose() {
        // Refreshes only when something was actually cleared.
        if (selectedPicList != null && selectedPicList.size() > 0) {
            selectedPicList.clear();
            notifyDataChanged();
        }
    }

    /**
     * Replaces the selection; pictures that fail addPicture are dropped silently, and no count
     * limit applies. A null argument keeps the old list but still refreshes.
     */
    public void setContents(List<PictureContentInfo> pictureContentInfos) {
        if (pictureContentInfos != null) {
            selectedPicList.clear();
            final int count = pictureContentInfos.size();
            for (int i = 0; i < count; i++) {
                addPicture(pictureContentInfos.get(i));
            }
        }

        int displayTab = contentMode;
        switch (displayTab) {
            default:
                break;
        }
        notifyDataChanged();
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getSelectedCount() {
        // Returns the popup mode recorded by initPopups, which is 2 once it has run.
        return popupMode;
    }

    /**
     * Only mode 2 is accepted; any other value throws before anything is stored.
     */
    @Override
    public void initPopups(int mode, FrameLayout layout, PopupWindow pop) {
        if (mode != 2) {
            throw new IllegalArgumentException("only support INPUT_MODE_FEEDBACK_FROM_NEWACTIVITY mode");
        }

        popupMode = mode;
        setProviderLayout(layout);
        setProviderPopupWindow(pop);
    }

    @Override
    public int getLimit() {
        return 2;
    }

    @Override
    public int getMinCount() {
        return contentMode;
    }

    /**
     * Requires mode 2 and a non-null layout, then shows the grid fragment at once.
     */
    @Override
    public void initViews(int mode, EditText editText, FrameLayout layout, PopupWindow pop) {
        if (mode != 2) {
            throw new IllegalArgumentException("only support CONTENT_SHOW_MODE_EMBEDED_IN_LAYOUT mode");
        }

        if (layout == null) {
            throw new NullPointerException("contentShowLayout should not be null");
        }

        contentMode = mode;
        setEditText(editText);
        setContentLayout(layout);
        setContentPopupWindow(pop);

        toggleContentShow(true);
    }

    /**
     * Sends the full current selection so the browser opens with it preselected, along with the
     * subset marked for upload as originals and the current limit.
     */
    @Override
    public Intent createIntent() {
        Intent intent = PluginUtils.getPluginIntent("forum.picture.browser");
        ArrayList<String> paths = new ArrayList<String>(selectedPicList.size());
        ArrayList<String> orignalPaths = new ArrayList<String>(selectedPicList.size());
        for (PictureContentInfo info : selectedPicList) {
            if (info != null) {
                paths.add(info.getPath());
                if (info.isUseOrignalPhoto()) {
                    orignalPaths.add(info.getPath());
                }
            }
        }
        intent.putExtra("isHandPhoto", isHandPhoto);
        intent.putExtra("maxNumForChoosePic", getMaxPicNum());
        intent.putStringArrayListExtra("seletedPicPathList", paths);
        intent.putStringArrayListExtra("usingOrignalPhotoPathList", orignalPaths);

        return intent;
    }

    protected int getMaxPicNum() {
        return getMaxPicCount(mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // This branch acts on any result carrying a selectedPicPathListRst list, whatever the
        // result code.
        if (REQUEST_PICTURE == requestCode) {
            if (result != null) {
                ArrayList<String> paths = result.getStringArrayListExtra("selectedPicPathListRst");
                ArrayList<String> orignalPaths = result.getStringArrayListExtra("usingOrignalPhotoPathList");
                if (paths != null) {
                    // Local pictures are dropped and rebuilt from the returned paths, so the
                    // result replaces the local selection while network pictures stay.
                    removeUnselectedPictures();
                    for (String filePath : paths) {
                        File file = new File(filePath);
                        // Paths whose file no longer exists are skipped without a message.
                        if (!file.exists()) {
                            continue;
                        }
                        PictureContentInfo info = new PictureContentInfo(filePath);
                        // A path also listed in usingOrignalPhotoPathList is marked for upload as
                        // the original.
                        if (orignalPaths != null && orignalPaths.contains(filePath)) {
                            info.setUseOrignalPhoto(true);
                        }
                        if (!addPicture(info)) {
                            showToast(R.string.share_input_type_unsport);
                        }
                    }
                    notifyDataChanged();
                }
            }
        } else if (requestCode == 112 && resultCode == Activity.RESULT_OK
                && result != null) {
            List<? extends Parcelable> previewPhotoList = IntentBundleParamsUtils.getExtraArrayListFromIntent(result,
                    "photo_preview_list", getClass().getClassLoader());
            if (previewPhotoList != null && previewPhotoList.size() > 0) {
                PictureContentInfo pictureContentInfo;
                for (Parcelable p : previewPhotoList) {
                    if (p instanceof PictureInfo) {
                        PictureInfo pictureInfo = (PictureInfo) p;
                        pictureContentInfo = findPictureByPath(pictureInfo.getImagePath());
                        if (pictureContentInfo == null) {
                            continue;
                        }
                        if (pictureInfo.isSelected()) {
                            pictureContentInfo.setUseOrignalPhoto(pictureInfo.isOriginalPhoto());
                        } else {
                            selectedPicList.remove(pictureContentInfo);
                        }
                    }
                }
                notifyDataChanged();
            }
        }
    }

    // Drops local pictures; network pictures stay in the list.
    private void removeUnselectedPictures() {
        // Removes through the iterator; removing from the list while a for-each loop walks it
        // would throw ConcurrentModificationException.
        ListIterator<PictureContentInfo> iter = selectedPicList.listIterator();
        while (iter.hasNext()) {
            PictureContentInfo info = iter.next();
            if (!info.isNetWorkPicture()) {
                iter.remove();
            }
        }
    }

    /**
     * Returns the first picture whose path equals path, or null when path is empty or nothing is
     * selected.
     */
    protected PictureContentInfo findPictureByPath(String path) {
        if (TextUtils.isEmpty(path) || selectedPicList == null || selectedPicList.size() == 0) {
            return null;
        }

        for (PictureContentInfo info : selectedPicList) {
            if (path.equals(info.getPath())) {
                return info;
            }
        }

        return null;
    }

    @Override
    public int getRequestCode() {
        return REQUEST_PICTURE;
    }

    /**
     * With true it shows the grid: a fragment under TAG is created in contentLayout if absent, and
     * otherwise reused with this provider's adapter. With false it removes the fragment found
     * under TAG.
     */
    protected void toggleContentShow(boolean showContentLayout) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (showContentLayout) {
            if (fragment == null) {
                contentLayout.setVisibility(View.VISIBLE);
                // The adapter gets this provider, and gridAdapter keeps a reference so
                // notifyDataChanged can refresh the grid.
                gridAdapter = new PictureShowAdapter(mContext, this);
                fragment = new PictureContentShowFragment(gridAdapter);
                transaction.replace(contentLayout.getId(), fragment, TAG);
                transaction.commit();
            } else {
                PictureContentShowFragment psf = (PictureContentShowFragment) fragment;
                // A fragment found without this provider's adapter gets a new one, and gridAdapter
                // then points to it so notifyDataChanged reaches the grid.
                if (psf.getAdapter() == null || psf.getAdapter() != gridAdapter) {
                    gridAdapter = new PictureShowAdapter(mContext, this);
                    psf.setPicSelectedAdapter(gridAdapter);
                }

            }
        } else {
            if (transaction != null) {
                transaction.remove(fragment);
                transaction.commit();
            }
        }

    }

    public List<PictureContentInfo> getCurrentSelectedPicList() {
        return selectedPicList;
    }

    /**
     * Replaces the list object itself, so the caller's list is shared rather than copied and later
     * changes go to it.
     */
    public void setSelectedPicList(List<PictureContentInfo> currentSelectedPicList) {
        this.selectedPicList = currentSelectedPicList;
        notifyDataChanged();
    }

    /**
     * Each refresh checks permissions first: without them it starts the permission request and
     * returns false, leaving the grid untouched. A null gridAdapter, as before initViews, is
     * skipped.
     */
    protected boolean notifyDataChanged() {
        if (!RequestPermissionsActivityBase.hasPermissions(mContext, permissions)) {
            RequestPermissionsActivityBase.startPermissionActivityBackground(mContext, permissions);
            return false;
        }

        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Once the selection has reached getMaxPicCount, returns true and appends the max-count tip to
     * errorContest when that is non-null; false means there is room. Example: 95 uploads today
     * give a limit of 5, so five selected pictures return true.
     */
    @Override
    public boolean appendContent(StringBuilder errorContest) {
        int maxCount = getMaxPicCount(mContext);

        if (selectedPicList != null && selectedPicList.size() >= maxCount) {
            if (errorContest != null) {
                errorContest.append(mContext.getString(R.string.picture_upload_max_count_tips));
            }

            return true;
        }
        return false;
    }

    /**
     * Decodes only the bounds, so no pixel memory is allocated; returns null for an empty path or
     * when the file cannot be decoded, since outMimeType is then null.
     */
    public static String getImageMimeType(String fileUrl) {
        String mimeType = null;
        if (!TextUtils.isEmpty(fileUrl)) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileUrl, opt);

            if (!"".equals(opt.outMimeType)) {
                mimeType = opt.outMimeType;
            }
        }
        return mimeType;
    }

    /**
     * Sums File.length over the pictures' paths; a missing file counts as 0 bytes, and a null list
     * gives 0.
     */
    public static long getTotalFileSize(List<PictureContentInfo> picList) {
        long currentLength = 0;
        if (picList == null) {
            return currentLength;
        }
        for (PictureContentInfo pictureInfo : picList) {
            File f = new File(pictureInfo.getPath());
            long flen = f.length();
            currentLength += flen;
        }
        return currentLength;
    }

    /**
     * Same sum, over plain paths.
     */
    public static long getTotalFileSizeOfPaths(List<String> picList) {
        long currentLength = 0;
        if (picList == null) {
            return currentLength;
        }
        for (String path : picList) {
            File f = new File(path);
            long flen = f.length();
            currentLength += flen;
        }
        return currentLength;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Opens the preview plugin with request code 112, whose result the second branch of
     * onActivityResult applies; the current selection size and the limit are passed along.
     */
    public void openPreview(ArrayList<PictureInfo> previewPhotoList) {
        Intent intent = PluginUtils.getPluginIntent("forum.photo.preview");
        intent.putExtra("is_hand_photo", isHandPhoto);
        intent.putExtra("max_photo_num", getMaxPicCount(mContext));
        intent.putExtra("selected_photo_num", selectedPicList.size());
        IntentBundleParamsUtils.putExtraArrayListToIntent(intent, "photo_preview_list", previewPhotoList);
        parentFragment.startActivityForResult(intent, 112);
    }

    public boolean isHandPhoto() {
        return isHandPhoto;
    }

    public void setHandPhoto(boolean isHandPhoto) {
        this.isHandPhoto = isHandPhoto;
    }

    // At most 10 per pick, and no more than what remains of the upload quota of 100.
    public static int getMaxPicCount(Context context) {
        // Example: 95 uploads today leave 5, so 5 is returned; 3 uploads leave 97, so 10; 130
        // uploads give -30, which appendContent treats as full for any list.
        int maxPicCount = 10;
        int todayUploadCount = ForumUtils.getTodayUploadCount(context);
        int maxAllowedPic = 100 - todayUploadCount;
        if (maxAllowedPic < maxPicCount) {
            maxPicCount = maxAllowedPic;
        }

        return maxPicCount;
    }
}
