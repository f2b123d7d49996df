package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.EditUnit;
import com.huawei.fans.forum.ui.BaseEditorFragment;
import com.huawei.fans.input.InputItem;
import com.huawei.fans.input.editor.EditorFriendInputProvider;
import com.huawei.fans.input.editor.EditorPictureInputProvider;
import com.huawei.fans.input.emotion.EmotionInputProvider;
import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.input.picture.CameraProvider;
import com.huawei.fans.input.picture.PictureContentInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One block of the new editors: a text field and, under it, the grid of the pictures added to
 * this block. The editor toolbar acts on the focused unit through onToolbarItemClick; emotions and
 * @friends go into the text, pictures into the grid. Its data is one EditUnit, whose suffix text
 * carries the block's pictures as tags ([attach]aid[/attach] or [img=w,h]url[/img]).
 */
public class EditorUnit extends LinearLayout implements View.OnFocusChangeListener {

    /** How the unit's pictures are written into the post text. */
    public enum PicLabel {
        ATTACH, IMG
    }

    public interface EditorUnitListener {
        /** The unit got the focus and becomes the toolbar's target. */
        void onEditorUnitFocused(EditorUnit editorUnit);

        /** A picture was added to the unit; the editor appends a new unit after it. */
        void onPicAdded();

        /** The unit's picture picker was opened (its pictures will go to this unit). */
        void onSubmit(EditorUnit editorUnit);
    }

    public final GridView gridView;
    public final EditorPictureInputProvider pictureModule;
    public final EmotionInputProvider emotionModule;
    public final EditorFriendInputProvider friendModule;
    private final CameraProvider cameraModule;
    private final EditText editText;
    private EditorUnitListener listener;
    private PicLabel picLabel = PicLabel.ATTACH;
    private int pictureCount;

    public EditorUnit(Context context, final BaseEditorFragment fragment) {
        super(context);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setBackgroundResource(R.drawable.emui5_editor_normal);
        editText.setOnFocusChangeListener(this);
        // The text decides, with the title and the pictures, whether the post can be sent.
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                fragment.updatePostButtonState();
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gridView = new GridView(context);
        gridView.setColumnWidth(context.getResources().getDimensionPixelSize(R.dimen.editor_grid_view_column_width));
        gridView.setNumColumns(GridView.AUTO_FIT);
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emotionModule = new EmotionInputProvider(context, fragment.getChildFragmentManager());
        emotionModule.initPopups(1, fragment.inputProviderLayout, null);
        emotionModule.initViews(1, editText, null, null);
        pictureModule = new EditorPictureInputProvider(context, fragment, this);
        cameraModule = new CameraProvider(context, fragment, pictureModule);
        friendModule = new EditorFriendInputProvider(context, fragment);
        friendModule.initPopups(2, null, null);
        friendModule.initViews(1, editText, null, null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && listener != null) {
            listener.onEditorUnitFocused(this);
        }
    }

    public void setOnEditorUnitFocusedListener(EditorUnitListener listener) {
        this.listener = listener;
    }

    public EditorUnitListener getListener() {
        return listener;
    }

    public void setPicLabel(PicLabel picLabel) {
        this.picLabel = picLabel;
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    /** The unit's text as it is posted. */
    public String getEditorText() {
        return editText.getText().toString();
    }

    /** Toolbar buttons of the editor: expression, friends, pic and camera. */
    public void onToolbarItemClick(int id) {
        if (id == R.id.expression) {
            emotionModule.onSubmit();
        } else if (id == R.id.friends) {
            friendModule.onSubmit();
        } else if (id == R.id.pic) {
            pictureModule.onSubmit();
        } else if (id == R.id.camera) {
            cameraModule.onSubmit();
        }
    }

    /** Results of the pickers the unit opened; each module takes only its own request code. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int before = getCurrentSelectedPicList().size();
        if (requestCode == cameraModule.getRequestCode()) {
            cameraModule.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == friendModule.getRequestCode()) {
            friendModule.onActivityResult(requestCode, resultCode, data);
        } else {
            pictureModule.onActivityResult(requestCode, resultCode, data);
        }
        notifyIfPictureAdded(before);
    }

    private void notifyIfPictureAdded(int before) {
        int now = getCurrentSelectedPicList().size();
        if (now > before && pictureCount == 0 && listener != null) {
            pictureCount = now;
            listener.onPicAdded();
        }
        pictureCount = now;
    }

    public List<PictureContentInfo> getCurrentSelectedPicList() {
        return pictureModule.getCurrentSelectedPicList();
    }

    public List<AtFriendInfo> getAtFriendContentInfoList() {
        return friendModule.getSelectedFriends();
    }

    /** Attachment ids of the pictures uploaded so far. */
    public List<Integer> getAids() {
        List<Integer> aids = new ArrayList<Integer>();
        for (PictureContentInfo info : getCurrentSelectedPicList()) {
            if (info.getAid() > 0) {
                aids.add(info.getAid());
            }
        }
        return aids;
    }

    /** True once no picture of the unit is still uploading or failed. */
    public boolean isUploadFinished() {
        for (PictureContentInfo info : getCurrentSelectedPicList()) {
            if (!info.isNetWorkPicture() && info.getUploadState() != PictureContentInfo.UploadState.SUCCESS) {
                return false;
            }
        }
        return true;
    }

    /** Stops the uploads still running and drops the pictures. */
    public void resetPictures() {
        pictureModule.cancelUploads();
        pictureModule.onClose();
    }

    public EditUnit getData() {
        StringBuilder suffix = new StringBuilder();
        for (PictureContentInfo info : getCurrentSelectedPicList()) {
            if (picLabel == PicLabel.IMG) {
                suffix.append("[img=").append(info.getWidth()).append(',').append(info.getHeight())
                        .append(']').append(info.getUrl() == null ? "" : info.getUrl()).append("[/img]");
            } else {
                suffix.append("[attach]").append(info.getAid()).append("[/attach]");
            }
        }
        List<AtFriendInfo> friends = new ArrayList<AtFriendInfo>(getAtFriendContentInfoList());
        return new EditUnit(getEditorText(), suffix.toString(),
                new ArrayList<PictureContentInfo>(getCurrentSelectedPicList()), friends);
    }

    /** Fills the unit from a draft or a post being edited. */
    public void setData(EditUnit data) {
        setText(data.getContentText());
        if (data.getPicList() != null) {
            pictureModule.setData(data.getPicList());
        }
        if (data.getAtFriendList() != null) {
            for (InputItem friend : data.getAtFriendList()) {
                friendModule.addItem(friend);
            }
        }
        pictureCount = getCurrentSelectedPicList().size();
    }
}
