/*
 * Builds and restores a forum post in snapshot mode. In this mode one dedicated unit holds only
 * pictures and one text unit holds the body. initView binds the layout containers, initHolders
 * builds the title, talk, picture, text and plate holders through the SnapshotPublishController
 * and refills them from the recorder's source record, and initData fetches plate and subject info.
 * New pictures from the selector or camera go to the picture unit and are queued with the upload
 * controller; toDelPic reverses those steps. The finishOnCancel flag is shared by initHolders,
 * autoAddAnnex and onActivityResult, and decides whether an unsuccessful activity result closes
 * the host activity.
 */
package com.huawei.fans.module.forum.activity.publish.snapshot;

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
import com.huawei.fans.module.forum.activity.publish.base.AbPublishController;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishFragment;
import com.huawei.fans.module.forum.activity.publish.base.BasePublishUnit;
import com.huawei.fans.module.forum.activity.publish.base.InputController;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.activity.publish.base.PublishCallback;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishOfSnapshotUnitHolder;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumParserUtils;
import com.huawei.fans.module.forum.parser.PublishRecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PublishSnapshotLoadCallback;
import unnamed.PublishStateCallback;
import unnamed.PublishSnapshotUnit;
import unnamed.SnapshotPublishController;
import unnamed.PictureSelectorListener;
import unnamed.StringUtils;
import unnamed.UserSpan;
import unnamed.ArrayUtils2;
import unnamed.CircleApi;
import unnamed.FansConfigCache;
import unnamed.ViewUtils;
import unnamed.ControllerFactory;

/**
 * 描述：快照模式发帖
 */
public class PublishOfSnapshotFragment
        extends BasePublishFragment<PublishSnapshotUnit, PublishOfSnapshotUnitHolder, SnapshotPublishController>
        implements PictureSelectorListener.Four {

    public Toolbar toolbar;

    public ViewGroup bottomLayout;
    /**
     * Root of the editing area; hideSoftInput searches it for the focused field.
     */
    public ViewGroup editRoot;

    public LinearLayout titleContainer;
    public LinearLayout talkContainer;
    public LinearLayout picsContainer;
    public LinearLayout unitContainer;
    public LinearLayout plateAndTopicContainer;

    //标记快照模式图片
    public PublishSnapshotUnit snapshotUnit;

    //一些标记位
    public boolean finishOnCancel = true;
    public boolean needAutoAddAnnex = false;//是否需要自动插入图片

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_publish_snapshort_mode;
    }

    @Override
    public int initTitle() {
        return R.string.title_to_publish_snapshot;
    }

    @Override
    public ArrayList getLocalPicsPaths() {
        return null;
    }

    @Override
    public Toolbar initToolbar() {
        // Stores the toolbar in the field as well as returning it, so the fragment keeps a
        // reference to the same view.
        return toolbar = (Toolbar) $(R.id.toolbar);
    }

    @Override
    public void initData() {
        // Edit mode fetches plate info for the post's existing plate. Otherwise, a record restored
        // from a notification, draft or saved state reapplies its saved plate and subject info,
        // using the edit setter when the saved record was itself in edit mode. With no saved info,
        // or for a fresh post, defaults are fetched.
        super.initData();
        if(isEditMode()){
            loadEditPlateInfo();
        }else{
            if(getRecorder().isFromNotify()|| getRecorder().isFromDraft()|| getRecorder().isFromSaveInstance()){
                PublishPlateAndSubjectInfo record = getRecorder().getSourceRecord().getPlateAndSubjectInfo();
                if (record != null) {
                    if (getRecorder().getSourceRecord().isEditMode()) {
                        setEditPublishInfo(record);
                    } else {
                        setPublishInfo(record);
                    }
                } else {
                    loadDefaultPlateInfo(getRecorder());
                }
            }else{
                loadDefaultPlateInfo(getRecorder());
            }
        }
    }

    @Override
    public void initView() {
        editRoot = (ViewGroup) $(R.id.edit_root);
        bottomLayout = (ViewGroup) $(R.id.fl_bottom_layout);
        titleContainer = (LinearLayout) $(R.id.title_container);

        talkContainer = (LinearLayout) $(R.id.talk_container);
        unitContainer = (LinearLayout) $(R.id.unit_container);
        picsContainer = (LinearLayout) $(R.id.pics_container);
        plateAndTopicContainer = (LinearLayout) $(R.id.plate_and_topic_container);

        // The bottom input bar is handed to the input controller; dispatchTouchEvent also
        // hit-tests this same view before hiding the emoji pager.
        getInputController().setContainer(bottomLayout);
    }

    @Override
    public PublishCallback.Agent initPublishAgent() {
        // The same fragment is registered as both the normal and the snapshot callback, so both
        // kinds of publish events land here.
        return new PublishCallback.Agent()
                .setRealOfNormal(this)
                .setRealOfSnapshot(this);
    }

    @ControllerFactory
    @Override
    public SnapshotPublishController initPublishController(PublishCallback publishCallback) {
        SnapshotPublishController controller = new SnapshotPublishController();
        controller.setPublishListener(publishCallback);
        return controller;
    }

    @Override
    public void initHolders(SnapshotPublishController sendController, PublishRecoder recoder) {
        // Holders are built before the units. The picture unit goes into picsContainer and the
        // text unit into unitContainer, so each unit lives in its own container.
        sendController.initTitleHolder(titleContainer, null);
        sendController.initTalkHolder(talkContainer);

        //携带图片的快照Unit
        snapshotUnit = sendController.addSnapshotUnit(picsContainer, getPublishController().getPublishCallback());
        //隐藏PublishSnapShotUnit中的EditText
        snapshotUnit.getHolder().getEditText().setVisibility(View.GONE);

        //定义默认末尾Unit
        PublishSnapshotUnit normalUnit = sendController.addOrInsertByUnit(unitContainer, null);
        // The text unit hides its picture strip and the picture unit hides its edit text, so
        // pictures only ever appear in the picture unit and text only in the text unit.
        normalUnit.getHolder().getPictsContainer().setVisibility(View.GONE);
        normalUnit.getHolder().getEditText().setHint(getEditUnitHint());

        sendController.initPlateAndTopicHolder(plateAndTopicContainer);

        // Makes getCurrentUnit(true) return the text unit, which every restore branch below writes
        // its text into.
        setCurrentUnit(normalUnit);

        // Each branch that restores content sets finishOnCancel to false, so an unsuccessful
        // picture result later never closes the screen. Only the plain new-post branch at the end
        // keeps it true.
        if (recoder.isFromNotify()) {
            finishOnCancel = false;

            PublishRecoder.Record record = recoder.getSourceRecord();
            if (recoder != null) {
                sendController.getTitleHolder().setTitle(record.getTitle());
                // Only the first saved unit is read, which matches updateRecoder writing exactly
                // one unit. Its pictures go to the picture unit, and its paragraphs are parsed
                // into edit elements and rebuilt so getTextByElements gives the text for the text
                // unit.
                BasePublishUnit unit = (BasePublishUnit) record.getUnits().get(0);
                BasePublishUnit parsedUnit = PublishSnapshotUnit.fromElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));
                snapshotUnit.addPictures(unit.getPictures());
                getCurrentUnit(true).getHolder().getEditText().setText(parsedUnit.getTextByElements());
            }

            sendController.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(sendController.getTitleHolder().getEdtTitle());
        } else if (recoder.isFromSaveInstance()) {
            finishOnCancel = false;

            PublishRecoder.Record sourceRecord = recoder.getSourceRecord();
            if (recoder != null) {
                sendController.getTitleHolder().setTitle(sourceRecord.getTitle());

                BasePublishUnit unit = (BasePublishUnit) sourceRecord.getUnits().get(0);
                BasePublishUnit parsedUnit = PublishSnapshotUnit.fromElements(ForumParserUtils
                        .parserToEditElements(unit.getParagraphs()));

                List<PicItem> pictures = unit.getPictures();
                snapshotUnit.addPictures(pictures);
                getCurrentUnit(true).getHolder().getEditText().setText(parsedUnit.getTextByElements());
            }
            // The saved-state and draft branches both drop pictures whose upload never produced a
            // tag; the notification branch does not.
            dealUnUploadPics(sendController);

            sendController.notifyDataSetChanged();
            refreshSendState(true);
        } else if (recoder.isFromDraft()) {
            finishOnCancel = false;

            PublishRecoder.Record sourceRecord = recoder.getSourceRecord();
            if (recoder != null) {
                sendController.getTitleHolder().setTitle(sourceRecord.getTitle());

                BasePublishUnit unit = (BasePublishUnit) sourceRecord.getUnits().get(0);
                BasePublishUnit parsedUnit = PublishSnapshotUnit.fromElements(ForumParserUtils
                        .parserToEditElements(unit.getParagraphs()));

                List<PicItem> pictures = unit.getPictures();
                snapshotUnit.addPictures(pictures);
                getCurrentUnit(true).getHolder().getEditText().setText(parsedUnit.getTextByElements());
            }
            dealUnUploadPics(sendController);

            sendController.notifyDataSetChanged();
            refreshSendState(true);
            //去掉默认弹窗
            ViewUtils.clearEditFocus(sendController.getTitleHolder().getEdtTitle());
        } else if (isEditMode()) {
            finishOnCancel = false;

            // In edit mode the content comes from the post's floor info. Its elements are already
            // edit elements, so they are turned into a unit directly, with no paragraph parsing.
            BlogFloorInfo blogFloorInfo = recoder.getSourceRecord().getBlogFloorInfo();
            List<ForumBaseElement> elements = blogFloorInfo.getEditElements();
            sendController.getTitleHolder().setTitle(blogFloorInfo.getSubject());
            BasePublishUnit parsedUnit = PublishSnapshotUnit.fromElements(elements);
            snapshotUnit.addPictures(parsedUnit.getPictures());
            getCurrentUnit(true).getHolder().getEditText().setText(parsedUnit.getTextByElements());

            sendController.notifyDataSetChanged();
            refreshSendState(true);

            ViewUtils.clearEditFocus(sendController.getTitleHolder().getEdtTitle());
        } else if (recoder.getShareInfo() != null) {
            finishOnCancel = false;
            // A shared item fills the form through initShareInfo instead of a saved record.
            initShareInfo(recoder.getShareInfo());
            sendController.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(sendController.getTitleHolder().getEdtTitle());
        } else {
            sendController.notifyDataSetChanged();
            refreshSendState(true);
            // Only a brand-new post with nothing to restore asks for the picture selector to open
            // automatically after setup, and finishOnCancel is still true at that point.
            needAutoAddAnnex = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are only observed here, never consumed, since every path returns false. On
        // ACTION_UP with the keyboard showing, the condition holds when the touch lands inside any
        // of the seven input buttons, and then the keyboard is hidden. Without the keyboard, a
        // visible emoji pager is hidden only when the touch falls outside both the pager and the
        // bottom bar.
        final Context context = getContext();
        if (context == null) {
            return false;
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ViewUtils.isKeyboardShowing(getBaseActivity())) {
                if (!ViewUtils.isTouchOutside(context, getInputController().getBtnInputEmoji(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputPicture(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputCamera(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputUser(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputGoods(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputTopic(), ev)
                        || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputLock(), ev)) {
                    hideSoftInput();
                }
            } else {
                RelativeLayout layout = getInputController().getEmojiPager();
                if (layout.getVisibility() == View.VISIBLE) {
                    if (ViewUtils.isTouchOutside(context, layout, ev)) {
                        if (ViewUtils.isTouchOutside(context, bottomLayout, ev)) {
                            layout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void hideSoftInput() {
        if (editRoot == null) {
            return;
        }

        // Does nothing before initView has set editRoot, or when the focused view is not an
        // EditText.
        View focusView = editRoot.findFocus();
        if (focusView != null && focusView instanceof EditText) {
            ViewUtils.hideSoftInput(((EditText) focusView));
        }
    }

    @Override
    public void onUnitFocused(boolean hasFocus) {
        InputController controller = getInputController();
        if (controller == null) {
            return;
        }

        // The input buttons follow the focus of the editing unit. The picture and lock buttons are
        // not changed here.
        controller.getBtnInputEnclosure().setEnabled(hasFocus);
        controller.getBtnInputEmoji().setEnabled(hasFocus);
        controller.getBtnInputCamera().setEnabled(hasFocus);
        controller.getBtnInputUser().setEnabled(hasFocus);
        controller.getBtnInputTopic().setEnabled(hasFocus);
        controller.getBtnInputGoods().setEnabled(hasFocus);
    }

    @Override
    public void updateRecoder() {
        // Builds a new saved-state record from a copy of the source record. In edit mode the save
        // id is replaced by the thread id of the post being edited.
        boolean fromEdit = isEditMode();
        PublishRecoder recoder = getRecorder();
        PublishRecoder.Record old = recoder.getSourceRecord();

        PublishRecoder.Record newRecord = PublishRecoder.Record.copyRecord(old);
        newRecord.setSaveId(fromEdit ? recoder.getSourceRecord().getBlogFloorInfo().getTid()
                : newRecord.getSaveId());

        SnapshotPublishController sendController = getPublishController();
        newRecord.setAddIds(sendController.getAddIds());
        newRecord.setDelIds(sendController.getDelIds());

        newRecord.setPlateAndSubjectInfo(getPublishInfo());
        //设置标题
        newRecord.setTitle(sendController.getTitleHolder().getTitle());
        newRecord.setTalkItem(getLinkItem());
        newRecord.setLockItem(getCurrentLockItem());

        // Exactly one unit is saved: a copy of the picture unit that takes the text unit's
        // paragraphs, or null if there is no text unit. It therefore carries both pictures and
        // text, which is the shape initHolders reads back at index 0.
        List<PublishSnapshotUnit> units = new ArrayList<>();
        PublishSnapshotUnit normalUnit = getCurrentUnit(true);
        PublishSnapshotUnit snapUnit = new PublishSnapshotUnit(snapshotUnit);
        snapUnit.setParagraphs(normalUnit == null ? null : normalUnit.getParagraphs());
        units.add(snapUnit);
        newRecord.setUnits(units);

        recoder.setSaveStateRecord(newRecord);
    }

    @Override
    public String getTitleHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_hint);
    }

    @Override
    public String getTitleRemindHint() {
        // The numbers 2 and 30 are format arguments inserted into the title reminder text.
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_remind,
                2, 30);
    }

    @Override
    public String getEditUnitHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_content_hint);
    }

    @Override
    public PublishType.Type getPublishType() {
        return PublishType.Type.MODE_SNAPSHOT;
    }

    /**
     * Pictures in the snapshot unit or paragraph text in any unit count as content.
     */
    @Override
    public boolean hasPicOrTextContent() {
        if (snapshotUnit != null && !ArrayUtils2.isEmpty(snapshotUnit.getPictures())) {
            return true;
        }
        // If there are no pictures, every unit held by the controller is scanned, and the first
        // one with non-empty paragraphs counts as content.
        List<PublishSnapshotUnit> units = getPublishController().getUnits();
        if (!ArrayUtils2.isEmpty(units)){
            for (PublishSnapshotUnit unit : units) {
                if (unit!=null&&!StringUtils.isEmpty(unit.getParagraphs())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean needAutoToAddAnnexAfterInited() {
        return needAutoAddAnnex;
    }

    @Override
    public void autoAddAnnex() {
        // Re-arms finishOnCancel before opening the selector, so an unsuccessful result from it
        // closes the activity.
        finishOnCancel = true;
        doOpenPictureSelector();
    }

    @Override
    public List<Long> getFollowUserUids() {
        // Gathers the uid of every user mention span in each unit holder's text, in holder order.
        // Duplicates are kept, and empty texts are skipped.
        List<Long> uids = new ArrayList<>();
        List<PublishOfSnapshotUnitHolder> holders = getPublishController().getUnitHolders();
        for (int i = 0, size = ArrayUtils2.size(holders); i < size; i++) {
            PublishOfSnapshotUnitHolder holder = holders.get(i);
            Editable editable = holder.getEditText().getText();
            if (!StringUtils.isEmpty(editable)) {
                UserSpan[] userSpans = editable.getSpans(0, editable.length(), UserSpan.class);
                if (userSpans != null) {
                    for (UserSpan userSpan : userSpans) {
                        uids.add(Long.valueOf(userSpan.getUid()));
                    }
                }
            }
        }
        return uids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 11000 counts as success only on RESULT_OK, and request 11001 only on result code
        // 10. While finishOnCancel is true, any other result finishes the host activity. A success
        // clears the flag, so later cancellations leave the screen open. Example: the auto-opened
        // selector is cancelled first, so the activity closes; if it succeeds first, a later
        // cancel does nothing.
        switch (requestCode) {
            case 11000:
                if (finishOnCancel && resultCode != Activity.RESULT_OK) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                } else {
                    finishOnCancel = false;
                }
                break;
            case 11001:
                if (finishOnCancel && resultCode != 10) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                } else {
                    finishOnCancel = false;
                }
                break;
        }
    }

    @Override
    public void onPicsAdded(List<PictureMode> modes) {
        // getCurrentUnit(false) returns the picture unit, so added pictures always go there
        // whichever unit has focus. Each PicItem is registered as an upload task for that unit
        // before the unit receives the batch, and loading starts once after the loop. An empty
        // list adds nothing but still starts loading and refreshes the send state.
        PublishSnapshotUnit unit = getCurrentUnit(false);
        List<PicItem> items = new ArrayList<>();
        for (int i = 0, size = ArrayUtils2.size(modes); i < size; i++) {

            PictureMode mode = modes.get(i);
            PicItem picItem = PicItem.create(mode.getPath());
            picItem.setUserOrignal(mode.isUseOrignal());
            items.add(picItem);
            getUploadController().addNewTask(picItem, unit);
        }
        unit.addPictures(items);

        getUploadController().startLoading();

        refreshSendState(true);
    }

    @Override
    public void onPhotoToken(File file) {
        // A camera photo follows the same path as a picked picture, as a single item without the
        // use-original flag.
        PublishSnapshotUnit unit = getCurrentUnit(false);
        PicItem picItem = PicItem.create(file.getPath());
        List<PicItem> items = new ArrayList<>();
        items.add(picItem);
        getUploadController().addNewTask(picItem, unit);
        unit.addPictures(items);

        getUploadController().startLoading();
        refreshSendState(true);
    }

    private void loadDefaultPlateInfo(PublishRecoder recoder) {
        // A plate id of 0 is passed when fetching the default plate types, since no plate has been
        // chosen yet.
        CircleApi.getSpecialTypes(this, getPublishType(), 0L, new PublishStateCallback(this, recoder));
    }

    private void loadEditPlateInfo() {
        // With no network this returns silently, and no plate info is loaded for the edit.
        if(!ViewUtils.checkNetAvailable(false)){
            return;
        }

        final PublishPlateAndSubjectInfo info = getEditPublishInfo();

        PlateItemInfo plate = info.getPlate();

        CircleApi.getSpecialTypes(this, getPublishType(), plate.getFid(), new PublishSnapshotLoadCallback(this, info));
    }

    @Override
    public PublishSnapshotUnit getCurrentUnit(boolean useCurrent) {
        //true 取当前编辑单元，false 取快照图片单元
        return useCurrent ? super.getCurrentUnit(useCurrent) : snapshotUnit;
    }

    @Override
    public Map<String, String> getSpecialParams() {
        // The handphoto parameter is always "1". The white color parameter is added only when the
        // first picture reports isFromLocalOrNet. Example: with pictures [A, B] where A is local,
        // both keys are sent; if A is not, only handphoto is sent.
        List<PicItem> items = snapshotUnit.getPictures();
        Map<String, String> params = new HashMap<>();
        params.put("handphoto", "1");
        new ArrayList<>();
        for (int i = 0, size = ArrayUtils2.size(items); i < size; i++) {
            PicItem item = items.get(i);
            if (i == 0&&item.isFromLocalOrNet()) {
                //白色
                params.put("color", StringUtils.toColorString(0xffffffff));
            }
        }
        return params;
    }

    @Override
    public void dealUnUploadPics(AbPublishController<PublishSnapshotUnit, PublishOfSnapshotUnitHolder> sendController) {
        //清除没有上传成功的图片
        List<PicItem> pictures = snapshotUnit.getPictures();
        // The pictures are copied first because toDelPic removes items from the unit's list.
        // Iterating the live list would skip entries or fail while it changes underneath.
        List<PicItem> temps = new ArrayList<>();
        if(!ArrayUtils2.isEmpty(pictures)){
            temps.addAll(pictures);
        }

        for(int i=0,size=ArrayUtils2.size(temps);i<size;i++) {
            PicItem picItem = temps.get(i);
            // A picture with no tag is treated as not uploaded and is deleted through the normal
            // removal path.
            if (picItem.getTag() == null) {
                toDelPic(snapshotUnit, picItem);
            }
        }
    }

    @Override
    public boolean checkSendState() {
        // Sending is allowed only when all of these hold: not already sending, the controller and
        // publish info are ready, the plate rules are met, the title is valid, an image is
        // present, every upload has finished, and the text is within the maximum length.
        if (isSending()) {
            // 正在发送中...
            return false;
        }

        SnapshotPublishController sendController = getPublishController();

        if (sendController == null) {
            // 发帖控制器未初始化完全
            return false;
        }

        PublishPlateAndSubjectInfo info = getPublishInfo();
        if (info == null) {
            // 发帖信息未初始化完全
            return false;
        }

        // Edit mode skips this check. A new post needs a plate, and when a category is required, a
        // selected or default type as well.
        if (!isEditMode() && (info.getPlate() == null
                || (info.isRequiredclass()
                && info.getSelectedTypePrepareDefault(false) == null))) {
            // 为选择主题或必选分类为填写或没有设置过默认发帖分类
            return false;
        }

        //判断标题长度是否符合要求
        String title = sendController.getTitleHolder().getTitle();
        // Both length bounds are inclusive. A title made only of spaces can pass the length test
        // but still fails the blank check.
        final boolean titleValid = StringUtils.getLength(title) >= getTitleMinLenght()
                && StringUtils.getLength(title) <= getTitleMaxLenght() && !StringUtils.isBlank(title);
        if (!titleValid) {
            return false;
        }

        final boolean hasImage = sendController.hasImage();
        final boolean imagesUploadFinished = sendController.allImageUploaded();

        // Text length is compared only against the configured maximum, so a post with a valid
        // title, a finished image and no text passes.
        int textLength = StringUtils.getContentLength(sendController.getContent());
        int maxLength = FansConfigCache.getMaxPostSize(getConfigInfo());
        int minLength = FansConfigCache.getMinPostSize(getConfigInfo());

        final boolean textValid = textLength <= maxLength;

        if (titleValid && hasImage && textValid && imagesUploadFinished) {
            return true;
        }

        return false;
    }

    @Override
    public void preview(PicItem item) {
        if (getActivity() == null) {
            return;
        }

        // Local or network items open the preview screen using their file path. Any other item
        // opens the browser using its image URL at position 0.
        if (item.isFromLocalOrNet()) {
            List<PictureMode> modes = new ArrayList<>();
            PictureMode mode = new PictureMode();
            mode.setPath(item.getFilePath());
            modes.add(mode);
            Intent intent = PicturePreviewActivity.newJustPreviewIntent(getActivity(), modes, getEventTag());
            startActivity(intent);
        } else {
            List<String> list = new ArrayList<>();
            list.add(item.getImageUrl());
            Intent intent = PictureBrowseActivity.createIntentFromPaths(getActivity(), list, 0);
            startActivity(intent);
        }
    }

    /**
     * The recorder is set at creation time, so initData and initHolders can read it once the
     * fragment starts.
     */
    public static PublishOfSnapshotFragment newInstance(PublishRecoder recoder) {
        PublishOfSnapshotFragment fragment = new PublishOfSnapshotFragment();
        fragment.setRecorder(recoder);
        return fragment;
    }

    @Override
    public void toDelPic(PublishSnapshotUnit unit, PicItem item) {
        // Null items or units are ignored, so nothing is flagged or cancelled for them.
        if (item == null) {
            return;
        }

        if (unit == null) {
            return;
        }

        // The steps run in this order: flag the item deleted, cancel its requests, drop it
        // from the unit and refresh the unit's pictures, remove its upload task, then drop its
        // attachment id from the controller.
        item.setDeleted(true);

        CircleApi.cancelRequest(item);

        unit.removePicture(item);
        unit.updatePics();

        getUploadController().remove(item);

        // An attachment id exists only once the item has a tag with attach info. Otherwise the id
        // is 0 and the controller's id list is left as is.
        long id = item != null && item.getTag() != null && item.getTag().getAttachInfo() != null ?
                item.getTag().getAttachInfo().getAid() : 0;
        if (id > 0) {
            getPublishController().removeId(id);
        }

        // Refreshes the send state after removal, since deleting the last image makes
        // checkSendState fail its image requirement.
        refreshSendState(true);
    }

}
