/*
 * Runs the snapshot-style publishing screen, where each picked or captured picture sits in its own
 * unit with text around it. initView binds the layout containers; initHolders then builds the
 * title, talk, enclosure, unit and plate/topic holders inside them and fills them from a notify,
 * saved-instance, draft or edit record. initData loads the plate and type info, either restored
 * from the record or requested through CircleApi. New pictures split the current unit's text at
 * the cursor, get new units and are queued on the upload controller. checkSendState gates sending,
 * and updateRecoder writes the current state back into the recorder.
 */
package com.huawei.fans.module.forum.activity.publish.normal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.activity.PicturePreviewActivity;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishFragment;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishUnit;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.activity.publish.base.PublishCallback;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishOfNormalUnitHolder;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumParserUtils;
import com.huawei.fans.module.forum.parser.PublishRecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CircleApi;
import unnamed.FansConfigCache;
import unnamed.ArrayUtils2;
import unnamed.PlateLoadCallback;
import unnamed.PublishController;
import unnamed.PublishOfNormalUnit;
import unnamed.PublishSnapCallback;
import unnamed.StringUtils;
import unnamed.UserSpan;
import unnamed.ViewUtils;
import androidx.annotation.NonNull;

/**
 * 功能描述:新的发布模式 , 快拍
 */

public class PublishOfNormalSnapFragment extends BasePublishFragment<PublishOfNormalUnit,
    PublishOfNormalUnitHolder, PublishController> {

    @Override
    public int initTitle() {
        return R.string.title_to_publish_snapshot;
    }


    /**
     * The recorder is attached before the fragment is returned, because initData and initHolders
     * read it to decide how the screen is filled.
     */
    public static PublishOfNormalSnapFragment newInstance(PublishRecoder recoder) {
        PublishOfNormalSnapFragment fragment = new PublishOfNormalSnapFragment();
        fragment.setRecorder(recoder);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_publish_normal_mode;
    }

    /**
     * 编辑模式发帖，需要加载板块信息
     */
    private void loadPlateForEdit() {
        // Without network no request is made, so the plate and type info stays as it was.
        if (!ViewUtils.checkNetAvailable(false)) {
            return;
        }
        PublishPlateAndSubjectInfo info = getEditPublishInfo();
        PlateItemInfo plateInfo = info.getPlate();
        // Requests special types for the plate the edited post already belongs to, using that
        // plate's fid. PlateLoadCallback receives the same info object.
        CircleApi.getSpecialTypes(this, getPublishType(), plateInfo.getFid() , new PlateLoadCallback(this, info));
    }

    private void loadDefaultPlate(PublishRecoder recorder) {
        // Passes 0 as the plate id, unlike the edit path, which passes the fid of the existing
        // plate.
        CircleApi.getSpecialTypes(this, getPublishType(), 0L, new PublishSnapCallback(this , recorder));

    }

    /**
     * 在当前单元之后插入一个新单元并设为当前单元
     */
    private PublishOfNormalUnit addNewUnit() {
        // The new unit is inserted after the current unit and then becomes current, so repeated
        // calls add units in order. It returns null when there is no controller, and onPicsAdded
        // stops adding pictures at that point.
        PublishController controller = getPublishController();
        PublishOfNormalUnit unit;
        if (controller != null) {
            unit = controller.addOrInsertByUnit(unitContainer, getCurrentUnit(true));
            setCurrentUnit(unit);
        } else {
            unit = null;
        }
        return unit;
    }

    @Override
    public boolean checkSendState() {
        if (isSending()) {
            return false;
        }
        PublishController controller = getPublishController();
        if (controller == null) {
            return false;
        }

        PublishPlateAndSubjectInfo info = getPublishInfo();
        if (info == null || info.getSelectedTypePrepareDefault(false) == null) {
            return false;
        }
        // In edit mode the plate check is skipped; only new posts must have a plate chosen.
        if (!isEditMode() && (info.getPlate() == null ||
                info.isRequiredclass() && info.getSelectedTypePrepareDefault(false) == null)) {
            return false;
        }

        String title = controller.getTitleHolder().getTitle();
        // Both bounds are inclusive. If the bounds were 2 and 30, a 30-character title would pass
        // and a 31-character one would fail.
        boolean hasTitle = StringUtils.getLength(title) >= getTitleMinLenght()
                && StringUtils.getLength(title) <= getTitleMaxLenght()
                && !StringUtils.isInvalidText(title);

        if (!hasTitle) {
            return false;
        }

        boolean hasImage = controller.hasImage();
        boolean finishedLoadImage = controller.allImageUploaded();
        int textLen = StringUtils.getContentLength(controller.getContent());

        int maxSize = FansConfigCache.getMaxPostSize(getConfigInfo());
        int minSize = FansConfigCache.getMinPostSize(getConfigInfo());
        // Only an upper limit is applied to the text. Empty text still passes as long as an image
        // is present.
        boolean hasText = textLen <= maxSize;

        return hasTitle && hasImage && hasText && finishedLoadImage;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        Context context = getContext();
        if (context == null) {
            return false;
        }

        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (ViewUtils.isKeyboardShowing(getBaseActivity())) {
                // Each term is true when the touch lands inside that button. The keyboard is
                // hidden when any of the seven input buttons was tapped.
                if (!ViewUtils.isTouchOutside(context, getInputController().getBtnInputEmoji(), e) ||
                        !ViewUtils.isTouchOutside(context, getInputController().getBtnInputPicture(), e) ||
                        !ViewUtils.isTouchOutside(context, getInputController().getBtnInputCamera(), e) ||
                        !ViewUtils.isTouchOutside(context, getInputController().getBtnInputUser(), e) ||
                        !ViewUtils.isTouchOutside(context, getInputController().getBtnInputGoods(), e) ||
                        !ViewUtils.isTouchOutside(context, getInputController().getBtnInputTopic(), e) ||
                        !ViewUtils.isTouchOutside(context, getInputController().getBtnInputLock(), e)) {
                    hideSoftInput();
                }
            } else {
                RelativeLayout pager = getInputController().getEmojiPager();

                // With no keyboard showing, a visible emoji pager is hidden only when the touch is
                // outside both the pager and the bottom layout. This keeps taps on the input bar
                // from closing it.
                if (pager.getVisibility() == View.VISIBLE &&
                        ViewUtils.isTouchOutside(context, pager, e) &&
                        ViewUtils.isTouchOutside(context, bottomLayout, e)) {
                    pager.setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    @Override
    public PublishType.Type getPublishType() {
        return PublishType.Type.MODE_SNAPSHOT;
    }

    @Override
    public Map<String, String> getSpecialParams() {
        PublishController controller = getPublishController();
        List<PicItem> pics = controller == null ?
                new ArrayList<PicItem>() : controller.getPics();
        Map<String, String> map = new HashMap<>();
        map.put("handphoto", "1");
        int size = ArrayUtils2.size(pics);
        for (int i = 0; i < size; i++) {
            PicItem pic = pics.get(i);
            if (i == 0 && pic.isFromLocalOrNet()) {
                map.put("color", StringUtils.colorToString(-1));
            }
        }
        return map;
    }

    @Override
    public String getTitleHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_hint);
    }

    @Override
    public String getEditUnitHint() {
        return hasPicOrTextContent() ? null :
                HwFansApplication.getContext().getString(R.string.msg_publish_content_hint);
    }

    @Override
    public List<Long> getFollowUserUids() {
        List<Long> uids = new ArrayList<>();
        List<PublishOfNormalUnitHolder> holders = getPublishController().getUnitHolders();
        int size = ArrayUtils2.size(holders);
        for (int i = 0; i < size; i++) {
            Editable text = holders.get(i).getEditText().getText();
            if (!StringUtils.isEmpty(text)) {
                UserSpan[] spans = text.getSpans(0, text.length(), UserSpan.class);
                if (spans != null) {
                    for (UserSpan span : spans) {
                        uids.add(Long.valueOf(span.getUid()));
                    }
                }
            }
        }
        return uids;
    }

    @Override
    public String getTitleRemindHint() {
        // The reminder string is filled with the fixed values 2 and 30.
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_remind,
                Integer.valueOf(2), Integer.valueOf(30));
    }

    @Override
    public void hideSoftInput() {
        // Before initView runs, editRoot is null and nothing happens. Otherwise the keyboard is
        // hidden only when the focused view inside editRoot is an EditText.
        if (editRoot == null) {
            return;
        }
        View view = editRoot.findFocus();
        if (view == null || !(view instanceof EditText)) {
            return;
        }
        ViewUtils.hideSoftInput((EditText) view);
    }

    @Override
    public void initData() {
        super.initData();
        if (isEditMode()) {
            loadPlateForEdit();
        } else {
            if (getRecorder().isFromNotify() || getRecorder().isFromDraft()
                    || getRecorder().isFromSaveInstance()) {
                PublishPlateAndSubjectInfo info = getRecorder().getSourceRecord()
                        .getPlateAndSubjectInfo();
                //有默认板块和主题
                if (info != null) {
                    if (getRecorder().getSourceRecord().isEditMode()) {
                        setEditPublishInfo(info);
                    } else {
                        setPublishInfo(info);
                    }
                } else {//尝试去加载默认板块
                    loadDefaultPlate(getRecorder());
                }
            } else {
                loadDefaultPlate(getRecorder());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }


    /**
     * These views are assigned in initView. unitContainer is the parent that the controller adds
     * unit views to and removes them from.
     */
    public Toolbar toolbar;
    public ViewGroup editRoot;
    public ViewGroup bottomLayout;
    public LinearLayout titleContainer, talkContainer, enclosureContainer, unitContainer,
            plateAndTopicContainer;

    @Override
    public PublishCallback.Agent initPublishAgent() {
        return new PublishCallback.Agent().setRealOfNormal(this);
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public void initView() {
        editRoot = (ViewGroup) $(R.id.edit_root);
        bottomLayout = (ViewGroup) $(R.id.fl_bottom_layout);
        titleContainer = (LinearLayout) $(R.id.title_container);
        talkContainer = (LinearLayout) $(R.id.talk_container);
        enclosureContainer = (LinearLayout) $(R.id.enclosure_container);
        unitContainer = (LinearLayout) $(R.id.unit_container);
        plateAndTopicContainer = (LinearLayout) $(R.id.plate_and_topic_container);
        // The same bottomLayout is used by dispatchTouchEvent to decide whether a touch landed
        // outside the input area.
        getInputController().setContainer(bottomLayout);
    }


    @Override
    public boolean needAutoToAddAnnexAfterInited() {
        // This is true only for a brand-new post with no share info, as set at the end of
        // initHolders.
        return needAutoAddAnnex;
    }

    public boolean needAutoAddAnnex;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 11001:
                if(autoAddAnnexPending && resultCode != 10){
                    if(getActivity() == null){
                        return;
                    }
                    getActivity().finish();
                }else{
                    autoAddAnnexPending = false;
                }
                break;
            case 11000:
                if(autoAddAnnexPending && resultCode != Activity.RESULT_OK){
                    if(getActivity() == null){
                        return;
                    }
                    getActivity().finish();
                }else{
                    autoAddAnnexPending = false;
                }
                break;
        }
    }

    @Override
    public void onPicsAdded(List<PictureMode> addPics) {
        //带到新加的行
        CharSequence value = getCurrentUnit(false).getHolder().cutTextAfterCursor();
        int newAddSize = ArrayUtils2.size(addPics);
        for (int i = 0; i < newAddSize; i++) {
            PublishOfNormalUnit unit = addNewUnit();
            if (unit == null) {
                // The loop stops at the first null unit, so no further pictures are added.
                break;
            }
            PictureMode pic = addPics.get(i);
            PicItem picToAdd = PicItem.create(pic.getPath());
            picToAdd.setUserOrignal(pic.isUseOrignal());
            List<PicItem> newAdd = new ArrayList<>();
            newAdd.add(picToAdd);
            //开始上传
            getUploadController().addNewTask(picToAdd, unit);
            //顺便设置图片
            unit.addPictures(newAdd);
            if (i == newAddSize - 1) {
                unit.getHolder().getEditText().setText(value);
                // Applies only to the last picture's unit, so the cut text is restored exactly
                // once.
                ViewUtils.setSelectionSafely(unit.getHolder().getEditText(), 0);
                ViewUtils.clearEditFocus(unit.getHolder().getEditText());
            }
        }
        // Uploads are queued inside the loop but started once, after every picture has its task.
        getUploadController().startLoading();
        refreshSendState(true);
    }

    public boolean autoAddAnnexPending;
    @Override
    public void autoAddAnnex() {
        // The flag is set before the selector opens so that onActivityResult can tell this
        // automatic opening apart from a user-triggered one.
        autoAddAnnexPending = true;
        doOpenPictureSelector();
    }

    @Override
    public void preview(PicItem holder) {
        if (getActivity() == null) {
            return;
        }
        //是否是已经标记加入过附件,是直接预览小图
        if (holder.isFromLocalOrNet()) {
            List pics = new ArrayList<>();
            PictureMode file = new PictureMode();
            file.setPath(holder.getFilePath());
            pics.add(file);
            startActivity(
                    PicturePreviewActivity.newJustPreviewIntent(getActivity(), pics, getEventTag()));
        } else {
            List<String> imgPaths = new ArrayList<>();
            imgPaths.add(holder.getImageUrl());
            startActivity(PictureBrowseActivity.createIntentFromPaths(getActivity(), imgPaths, 0));
        }
    }

    @Override
    public void updateRecoder() {
        // Builds a record from a copy of the source record. In edit mode the save id becomes the
        // thread's tid; otherwise the copy keeps its own save id. The controller's added and
        // deleted attachment ids, the plate info, title, units, link item and lock item are then
        // stored, and the record becomes the recorder's save-state record.
        boolean isEditMode = isEditMode();

        PublishRecoder recorder = getRecorder();
        PublishRecoder.Record record = PublishRecoder.Record.copyRecord(recorder.getSourceRecord());

        record.setSaveId(isEditMode ? recorder.getSourceRecord().getBlogFloorInfo().getTid()
                : record.getSaveId());
        PublishController controller = getPublishController();
        record.setAddIds(controller.getAddIds());
        record.setDelIds(controller.getDelIds());
        record.setPlateAndSubjectInfo(getPublishInfo());
        record.setTitle(controller.getTitleHolder().getTitle());
        record.setUnits(controller.getUnits());
        record.setTalkItem(getLinkItem());
        record.setLockItem(getCurrentLockItem());
        recorder.setSaveStateRecord(record);
    }

    @Override
    @NonNull
    public PublishController initPublishController(PublishCallback callback) {
        // A new controller is built on each call, with the publish callback attached as its
        // listener.
        PublishController controller = new PublishController();
        controller.setPublishListener(callback);
        return controller;
    }

    @Override
    public ArrayList getLocalPicsPaths() {
        // Returns null, not an empty list.
        return null;
    }

    @Override
    public void onPhotoToken(File photo) {
        //获得最后光标驻停的位置
        CharSequence value = getCurrentUnit(false).getHolder().cutTextAfterCursor();
        PublishOfNormalUnit unit = addNewUnit();

        PicItem picToAdd = PicItem.create(photo.getPath());
        List<PicItem> newAdd = new ArrayList<>();
        newAdd.add(picToAdd);
        //开始上传
        getUploadController().addNewTask(picToAdd, unit);
        //顺便设置图片
        unit.addPictures(newAdd);
        unit.getHolder().getEditText().setText(value);
        // Focus is requested and then cleared on the same field once uploading has started and the
        // send state is refreshed.
        unit.getHolder().getEditText().requestFocus();
        //启动上传
        getUploadController().startLoading();
        refreshSendState(true);
        ViewUtils.clearEditFocus(unit.getHolder().getEditText());
    }

    @Override
    public void initHolders(PublishController controller, PublishRecoder recorder) {
        // The holders are built inside the containers bound in initView, so initView has to run
        // first.
        controller.initTitleHolder(titleContainer, null);
        controller.initTalkHolder(talkContainer);
        controller.initEnclosureHolder(enclosureContainer);
        // A null anchor creates the first, empty unit, which becomes current even when restored
        // units follow.
        PublishOfNormalUnit unit = controller.addOrInsertByUnit(unitContainer, null);
        controller.resetEditMinHeight();
        unit.getHolder().getEditText().setHint(getEditUnitHint());
        controller.initPlateAndTopicHolder(plateAndTopicContainer);
        setCurrentUnit(unit);

        //来自推送等特殊回复
        if (recorder.isFromNotify()) {
            PublishRecoder.Record record = recorder.getSourceRecord();
            if (recorder != null) {
                int size = ArrayUtils2.size(record.getUnits());
                for (int i = 0; i < size; i++) {
                    // Stored paragraphs are parsed into editable elements before setUnits, so each
                    // restored unit renders as editable text.
                    BasePublishUnit actionUnit = record.getUnits().get(i);
                    //解析出来纯html 形态
                    List<ForumBaseElement> elements = ForumParserUtils
                            .parserToEditElements(actionUnit.getParagraphs());
                    //转换成 可编辑的形态
                    actionUnit.setTextElements(elements);
                }
                controller.getTitleHolder().setTitle(record.getTitle());
                controller.setUnits(unitContainer, record.getUnits());
                // The hint is applied again to the first unit after the restored units are set.
                controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            }

            controller.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(controller.getTitleHolder().getEdtTitle());
        } else if (recorder.isFromSaveInstance()) {
            PublishRecoder.Record record = recorder.getSourceRecord();
            if (recorder != null) {
                int size = ArrayUtils2.size(record.getUnits());
                for (int i = 0; i < size; i++) {
                    BasePublishUnit actionUnit = record.getUnits().get(i);
                    //解析出来纯html 形态
                    List<ForumBaseElement> elements = ForumParserUtils
                            .parserToEditElements(actionUnit.getParagraphs());
                    //转换成 可编辑的形态
                    actionUnit.setTextElements(elements);
                }
                controller.getTitleHolder().setTitle(record.getTitle());
                controller.setUnits(unitContainer, record.getUnits());
                controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            }
            //添加未上传完成的图片
            dealUnUploadPics(controller);
            controller.notifyDataSetChanged();
            refreshSendState(true);
        } else if (recorder.isFromDraft()) {
            PublishRecoder.Record record = recorder.getSourceRecord();
            if (recorder != null) {
                int size = ArrayUtils2.size(record.getUnits());
                for (int i = 0; i < size; i++) {
                    BasePublishUnit actionUnit = record.getUnits().get(i);
                    //解析出来纯html 形态
                    List<ForumBaseElement> elements = ForumParserUtils
                            .parserToEditElements(actionUnit.getParagraphs());
                    //转换成 可编辑的形态
                    actionUnit.setTextElements(elements);
                }
                controller.getTitleHolder().setTitle(record.getTitle());
                controller.setUnits(unitContainer,
                        record.getUnits());
                controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            }
            //添加未上传完成的图片
            dealUnUploadPics(controller);
            controller.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(controller.getTitleHolder().getEdtTitle());
        } else if (isEditMode()) {
            // An edited post rebuilds its units from the thread's edit elements and takes its
            // title from the thread subject.
            BlogFloorInfo info = recorder.getSourceRecord().getBlogFloorInfo();
            List<ForumBaseElement> paras = info.getEditElements();
            controller.getTitleHolder().setTitle(info.getSubject());
            controller.setUnits(unitContainer, PublishOfNormalUnit.fromElements(paras));
            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            controller.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(controller.getTitleHolder().getEdtTitle());
        } else {
            if (recorder.getShareInfo() != null) {
                initShareInfo(recorder.getShareInfo());
                controller.notifyDataSetChanged();
                refreshSendState(true);
                ViewUtils.clearEditFocus(controller.getTitleHolder().getEdtTitle());
            } else {
                controller.notifyDataSetChanged();
                refreshSendState(true);
                // Only a new post without share info asks for the picture selector to open
                // automatically after init.
                needAutoAddAnnex = true;
            }
        }
    }

    @Override
    public void toDelPic(PublishOfNormalUnit unit, PicItem picInfo) {
        if (picInfo == null) {
            return;
        }
        if (unit == null) {
            return;
        }
        picInfo.setDeleted(true);
        CircleApi.cancelRequest(picInfo);
        unit.removePicture(picInfo);

        unit.updatePics();
        getUploadController().remove(picInfo);

        //执行服务端删除该图片
        long targetId = 0;
        // Without attach info, targetId stays 0 and no id is removed from the controller.
        if (picInfo != null && picInfo.getTag() != null
                && picInfo.getTag().getAttachInfo() != null) {
            targetId = picInfo.getTag().getAttachInfo().getAid();
        }

        if (targetId > 0) {
            getPublishController().removeId(targetId);
        }

        if (unit != null) {
            PublishOfNormalUnitHolder unitHoder = unit.getHolder();
            if (unitHoder != null) {
                PublishController controller = getPublishController();
                List<PublishOfNormalUnitHolder> holders = controller
                        .getUnitHolders();
                int pos = holders.indexOf(unitHoder);
                // The first unit (position 0) and a holder not found in the list (-1) are kept.
                // Any other unit has its remaining text merged into the previous unit and is then
                // removed.
                if (pos > 0) {
                    PublishOfNormalUnitHolder prevHolder = holders
                            .get(pos - 1);
                    Editable editable = unitHoder.getEditText().getText();
                    EditText prevEdit = prevHolder.getEditText();
                    boolean isEmpty = StringUtils.isEmpty(editable);
                    if (!isEmpty) {
                        if(prevEdit.getText() == null){
                            prevEdit.setText(editable);
                            ViewUtils.setSelectionSafely(prevEdit, 0);
                        } else {
                            // Appending puts the cursor at the join. Example: "abc" followed by
                            // "de" becomes "abcde" with the cursor at 3.
                            int lastPos = StringUtils.getLength(prevHolder.getEditText().getText());
                            prevEdit.append(editable);
                            ViewUtils.setSelectionSafely(prevEdit, lastPos);
                        }
                    } else {
                        ViewUtils.setSelectionToEnd(prevEdit);
                    }

                    //删除当前输入框
                    controller.removeUnitHolder(unitContainer, unit);
                    // The previous unit becomes current so that later insertions land after it.
                    setCurrentUnit(prevHolder.getUnit());
                    prevHolder.getEditText().requestFocus();
                }
            }
        }
        // Runs in every non-null case, so a deleted image immediately affects whether sending is
        // allowed.
        refreshSendState(true);
    }

    @Override
    public void onUnitFocusChanged(PublishOfNormalUnit unit, boolean isFocused) {
        super.onUnitFocusChanged(unit, isFocused);
    }
}
