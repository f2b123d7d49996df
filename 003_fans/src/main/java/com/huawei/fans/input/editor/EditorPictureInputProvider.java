/*
 * Picture picker for the editor. It launches the "forum.picture.browser" plugin with the number of
 * pictures still allowed, receives the chosen paths, adds each existing file as a picture, and
 * shows the result in the EditorUnit's grid through a PictureEditorAdapter. The constructor runs
 * the popup and view setup in MODE_B with a fresh FrameLayout. Submitting notifies the editor
 * unit's listener before the base class handles it, and cancelUploads stops pictures still being
 * uploaded.
 */
package com.huawei.fans.input.editor;

import com.huawei.fans.input.picture.PictureEditorAdapter;
import com.huawei.fans.input.picture.PictureContentInfo;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.BaseEditorFragment;
import com.huawei.fans.forum.ui.widget.EditorUnit;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * describe:图片选择器
 * <p>
 */

public class EditorPictureInputProvider extends PictureInputProvider {


    private BaseEditorFragment fragment;
    private PictureEditorAdapter adapter;
    private EditorUnit editorUnit;

    public EditorPictureInputProvider(Context context, BaseEditorFragment fragment, EditorUnit editorUnit) {
        super(context, fragment.getChildFragmentManager(), fragment);
        this.editorUnit = editorUnit;
        this.fragment = fragment;
        // The init calls come after the field assignments, so any override reached from them
        // already sees fragment and editorUnit.
        initPopups(MODE_B, null, null);
        initViews(MODE_B, null, new FrameLayout(mContext), null);
    }

    @Override
    public boolean onSubmit() {
        // The listener is told first; the return value is whatever the superclass submission
        // returns.
        if (editorUnit.getListener() != null) {
            editorUnit.getListener().onSubmit(editorUnit);
        }
        return super.onSubmit();
    }

    @Override
    public Intent createIntent() {
        Intent intent = PluginUtils.getPluginIntent("forum.picture.browser");
        intent.putExtra("maxNumForChoosePic", getMaxPicNum());
        return intent;
    }

    @Override
    protected boolean notifyDataChanged() {
        // The adapter is refreshed only when the superclass reports a change, yet this method
        // returns true either way.
        if (super.notifyDataChanged()) {
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    @Override
    protected void toggleContentShow(boolean show) {
        // The show argument is not read: each call builds a new adapter and binds it to the unit's
        // grid, and that is the adapter notifyDataChanged refreshes.
        adapter = new PictureEditorAdapter(mContext, fragment, this);
        editorUnit.gridView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 110 with RESULT_OK and a non-null intent.
        if (110 == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> seletedPicPathList = data.getStringArrayListExtra("selectedPicPathListRst");
            if (seletedPicPathList != null && seletedPicPathList.size() > 0) {
                for (String picPath : seletedPicPathList) {
                    File file = new File(picPath);
                    // Paths whose file is missing are skipped without notice; an existing file
                    // that addPicture rejects shows the unsupported-type toast.
                    if (file.exists()) {
                        if (!addPicture(new PictureContentInfo(picPath))) {
                            showToast(R.string.share_input_type_unsport);
                        }
                    }
                }
                // The refresh runs once after the whole batch, and only when the returned list was
                // non-empty.
                notifyDataChanged();
            }
        }
    }

    @Override
    protected int getMaxPicNum() {
        // For example, a limit of 9 with 4 pictures already in the fragment gives 5; with 12
        // already present the result -3 is clamped to 0.
        int limitedNum = getMaxPicCount(mContext);
        limitedNum = limitedNum - fragment.collectSelectedPictures().size();
        return limitedNum <= 0 ? 0 : limitedNum;
    }

    /**
     * 取消所有正在上传的图片
     */
    public void cancelUploads() {
        // Only entries marked UPLOADING that have a task are cancelled, passing true to cancel;
        // entries in any other state are left as they are.
        for (PictureContentInfo info : selectedPicList) {
            if (info.getUploadState() == PictureContentInfo.UploadState.UPLOADING) {
                if (info.getUploadTask() != null) {
                    info.getUploadTask().cancel(true);
                }
            }
        }
    }
}
