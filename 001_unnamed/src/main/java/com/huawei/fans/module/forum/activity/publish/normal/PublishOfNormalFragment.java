/*
 * Runs the normal-mode forum post editor: a title, talk, enclosure and plate/topic sections, and a
 * vertical list of units that each hold text and pictures. initView binds the layout containers,
 * then initHolders builds every holder through the PublishController and fills them from the
 * recorder's source record, based on whether the record came from a notification, a saved
 * instance, a draft, an edit of an existing post, share info, or none of these. Adding pictures
 * from the gallery or camera splits the current unit's text at the cursor and inserts new units,
 * each queuing one picture on the upload controller. Deleting a picture merges that unit's text
 * into the unit above. checkSendState gates sending, and updateRecoder snapshots the editor into a
 * record for saving.
 */
package com.huawei.fans.module.forum.activity.publish.normal;

import android.content.Context;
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
import com.huawei.fans.bean.forum.FileMode;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.activity.PicturePreviewActivity;
import com.huawei.fans.module.forum.activity.publish.base.AbPublishController;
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
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.PublishController;
import unnamed.PublishOfNormalUnit;
import unnamed.UserSpan;
import unnamed.FactoryMethod;
import unnamed.ArrayUtils2;
import unnamed.CircleApi;
import unnamed.FansConfigCache;
import unnamed.ViewUtils;

/**
 * Binds the generic base to the normal-mode unit, holder and controller types. The public view
 * fields stay null until initView or initToolbar has run.
 */
public class PublishOfNormalFragment
    extends BasePublishFragment<PublishOfNormalUnit, PublishOfNormalUnitHolder, PublishController> {

    public Toolbar toolbar;

    /**
     * Root that hideSoftInput searches for the focused view; it is null before initView, and
     * hideSoftInput returns early in that case.
     */
    public ViewGroup editRoot;

    /**
     * Input panel area, handed to the input controller in initView. dispatchTouchEvent also treats
     * touches inside it as not dismissing the emoji pager.
     */
    public ViewGroup bottomLayout;

    public LinearLayout titleContainer;

    public LinearLayout talkContainer;

    public LinearLayout enclosureContainer;

    /**
     * Parent of every unit view. addOrInsertByUnit, setUnits and removeUnitHolder all add or
     * remove child views here.
     */
    public LinearLayout unitContainer;

    public LinearLayout plateAndTopicContainer;

    /**
     * The recorder must be set here because initData and initHolders read it to decide how the
     * editor is filled.
     */
    public static PublishOfNormalFragment newInstance(PublishRecoder recoder) {
        final PublishOfNormalFragment fragment = new PublishOfNormalFragment();
        fragment.setRecorder(recoder);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_publish_normal_mode;
    }

    @Override
    public int initTitle() {
        return R.string.title_to_publish_normal;
    }

    /**
     * Inserts a unit relative to the current unit and makes it the new current one, so repeated
     * calls chain one unit after another. Returns null only when there is no publish controller.
     */
    private PublishOfNormalUnit addNewUnit() {
        AbPublishController publishController = getPublishController();
        PublishOfNormalUnit newUnit = null;
        if (publishController != null) {
            newUnit = (PublishOfNormalUnit) publishController.addOrInsertByUnit(unitContainer, getCurrentUnit(true));
            setCurrentUnit(newUnit);
        }
        return newUnit;
    }

    @Override
    public boolean checkSendState() {
        //是否正在发送中
        if (isSending()) {
            return false;
        }
        PublishController publishController = getPublishController();
        if (publishController == null) {
            return false;
        }
        PublishPlateAndSubjectInfo publishInfo = getPublishInfo();
        if (publishInfo == null) {
            return false;
        }

        // A selected type, with a default prepared if none was picked, is required in both new and
        // edit mode.
        if (publishInfo.getSelectedTypePrepareDefault(false) == null) {
            return false;
        }

        // Only a new post has to have a plate and must honour the plate's required-class rule;
        // edit mode skips both checks.
        if (!isEditMode()) {
            if (publishInfo.getPlate() == null) {
                return false;
            }
            if (publishInfo.isRequiredclass() && publishInfo.getSelectedTypePrepareDefault(false) == null) {
                return false;
            }
        }

        String title = publishController.getTitleHolder().getTitle();
        // Both bounds are inclusive, and a blank title fails even when its length fits. For
        // example, "   " passes the length check but fails isBlank.
        boolean isTitleCanSend = StringUtils.length(title) >= getTitleMinLenght()
                && StringUtils.length(title) <= getTitleMaxLenght() && !StringUtils.isBlank(title);
        if (!isTitleCanSend) {
            return false;
        }
        boolean hasPic = publishController.hasImage();
        boolean isAllPicUploaded = publishController.allImageUploaded();

        String content = publishController.getContent();
        // The content is measured with getCharCount, not the length used for the title. The
        // minimum and maximum come from the cached server config.
        int length = StringUtils.getCharCount(content);
        int contentMaxLenght = FansConfigCache.getMaxPostSize(getConfigInfo());
        int contentMinLenght = FansConfigCache.getMinPostSize(getConfigInfo());
        boolean isTextCanSend = !StringUtils.isEmpty(content) && !StringUtils.isBlank(content) &&
                length >= contentMinLenght && length <= contentMaxLenght;
        // Needs a valid title, plus either a picture or valid text, plus no picture still
        // uploading. For example, an empty body with one uploaded picture returns true, while
        // valid text with a picture still uploading returns false.
        return isTitleCanSend && (hasPic || isTextCanSend) && isAllPicUploaded;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Context context = getContext();
        if (context == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (ViewUtils.isKeyboardShowing(getBaseActivity())) {
                // isTouchOutside is false for a button the touch landed on. So the keyboard is
                // hidden when the finger lifts over any of the seven input-bar buttons, and a
                // touch anywhere else leaves it open.
                if (!ViewUtils.isTouchOutside(context, getInputController().getBtnInputEmoji(), event) ||
                    !ViewUtils.isTouchOutside(context, getInputController().getBtnInputPicture(), event) ||
                    !ViewUtils.isTouchOutside(context, getInputController().getBtnInputCamera(), event) ||
                    !ViewUtils.isTouchOutside(context, getInputController().getBtnInputUser(), event) ||
                    !ViewUtils.isTouchOutside(context, getInputController().getBtnInputGoods(), event) ||
                    !ViewUtils.isTouchOutside(context, getInputController().getBtnInputTopic(), event) ||
                    !ViewUtils.isTouchOutside(context, getInputController().getBtnInputLock(), event)) {
                    hideSoftInput();
                }
            } else {
                RelativeLayout emojiPager = getInputController().getEmojiPager();
                if (emojiPager.getVisibility() == View.VISIBLE) {
                    // 点在表情面板和底部区域外部时隐藏表情面板
                    if (ViewUtils.isTouchOutside(context, emojiPager, event) &&
                        ViewUtils.isTouchOutside(context, bottomLayout, event)) {
                        emojiPager.setVisibility(View.GONE);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String getEditUnitHint() {
        if (hasPicOrTextContent()) {
            return null;
        }
        return HwFansApplication.getContext().getString(R.string.msg_edit_content_hint);

    }

    @Override
    public PublishType.Type getPublishType() {
        return PublishType.Type.MODE_NORMAL;
    }

    @Override
    public String getTitleHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_hint);
    }

    @Override
    public String getTitleRemindHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_remind, Integer.valueOf(2),
            Integer.valueOf(30));
    }

    @Override
    public Map<String, String> getSpecialParams() {
        return null;
    }

    @Override
    public void hideSoftInput() {
        if (editRoot == null) {
            return;
        }
        View editView = editRoot.findFocus();
        if (editView != null && (editView instanceof EditText)) {
            ViewUtils.hideSoftInput((EditText) editView);
        }
    }

    @Override
    public void initData() {
        super.initData();
        if (isEditMode()) {
            requestTopicInfosByEdit();
        } else {
            if (getRecorder().isFromNotify() || getRecorder().isFromDraft() || getRecorder().isFromSaveInstance()) {
                PublishPlateAndSubjectInfo publishInfo = getRecorder().getSourceRecord().getPlateAndSubjectInfo();
                if (publishInfo != null) {
                    if (getRecorder().getSourceRecord().isEditMode()) {
                        setEditPublishInfo(publishInfo);
                    } else {
                        setPublishInfo(publishInfo);
                    }
                } else {
                    getAllPlateFromServer(null);
                }
            } else {
                if (getRecorder().getSourceRecord().getPlateInfo() != null) {
                    requestTopicInfos(getRecorder().getSourceRecord().getPlateInfo());
                } else {
                    getAllPlateFromServer(null);
                }
            }
        }
    }

    @Override
    public ArrayList getLocalPicsPaths() {
        return null;
    }

    @Override
    public PublishCallback.Agent initPublishAgent() {
        return (new PublishCallback.Agent()).setRealOfNormal(this);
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
        getInputController().setContainer(bottomLayout);
    }

    @Override
    public void onPicsAdded(List<PictureMode> addedPictureModes) {
        PublishOfNormalUnit currentUnit = getCurrentUnit(false);
        List<PicItem> taskList = null;
        // The text is cut before the loop so that it can move to the last new unit, below all the
        // inserted pictures.
        CharSequence spannableBuilder = currentUnit.getHolder().cutTextAfterCursor();
        int size = ArrayUtils2.size(addedPictureModes);
        for (int i = 0; i < size; i++) {
            currentUnit = addNewUnit();
            // A null unit means there is no controller; the loop stops, and the remaining pictures
            // are neither shown nor queued.
            if (currentUnit == null) {
                break;
            }
            PictureMode pictureMode = addedPictureModes.get(i);
            PicItem picItem = PicItem.create(pictureMode.getPath());
            picItem.setUserOrignal(pictureMode.isUseOrignal());
            taskList = new ArrayList<PicItem>();
            taskList.add(picItem);
            getUploadController().addNewTask(picItem, currentUnit);
            currentUnit.addPictures(taskList);
            // Only the last new unit receives the cut text, and its focus is cleared after the
            // cursor is placed at the start.
            if (i == size - 1) {
                currentUnit.getHolder().getEditText().setText(spannableBuilder);
                ViewUtils.setSelectionSafely(currentUnit.getHolder().getEditText(), 0);
                ViewUtils.clearEditFocus(currentUnit.getHolder().getEditText());
            }
        }
        // Uploads start once every task is queued. The send state is refreshed because pending
        // uploads block sending.
        getUploadController().startLoading();
        refreshSendState(true);
    }

    @Override
    public void preview(PicItem item) {
        if (getActivity() == null) {
            return;
        }
        if (item.isFromLocalOrNet()) {
            List previewPicPathList = new ArrayList<>();
            FileMode fileMode = new PictureMode();
            fileMode.setPath(item.getFilePath());
            previewPicPathList.add(fileMode);
            startActivity(PicturePreviewActivity.newJustPreviewIntent(getActivity(), previewPicPathList, getEventTag()));
        } else {
            String imageUrl = item.getImageUrl();
            List<String> urls = new ArrayList<String>();
            urls.add(imageUrl);
            startActivity(PictureBrowseActivity.createIntentFromPaths(getActivity(), urls, 0));
        }
    }

    @Override
    public void updateRecoder() {
        boolean isEditMode = isEditMode();
        PublishRecoder publishRecoder = getRecorder();
        PublishRecoder.Record record = PublishRecoder.Record.copyRecord(publishRecoder.getSourceRecord());
        record.setSaveId(isEditMode ? publishRecoder.getSourceRecord().getBlogFloorInfo().getTid() : record.getSaveId());
        PublishController publishController = getPublishController();
        // These lists of attachment ids added and removed are kept with the record, so a restored
        // editor carries them along.
        record.setAddIds(publishController.getAddIds());
        record.setDelIds(publishController.getDelIds());
        record.setPlateAndSubjectInfo(getPublishInfo());
        record.setTitle(publishController.getTitleHolder().getTitle());
        record.setUnits(publishController.getUnits());
        record.setTalkItem(getLinkItem());
        record.setLockItem(getCurrentLockItem());
        publishRecoder.setSaveStateRecord(record);
    }

    @Override
    public List<Long> getFollowUserUids() {
        List<Long> uids = new ArrayList<Long>();
        List<PublishOfNormalUnitHolder> unitHolders = getPublishController().getUnitHolders();
        int count = ArrayUtils2.size(unitHolders);
        for (int i = 0; i < count; i++) {
            PublishOfNormalUnitHolder holder = unitHolders.get(i);
            Editable editTable = holder.getEditText().getText();
            if (StringUtils.isEmpty(editTable)) {
                continue;
            }
            UserSpan[] spans = editTable.getSpans(0, editTable.length(), UserSpan.class);
            if (spans == null) {
                continue;
            }
            for (UserSpan span : spans) {
                uids.add(span.getUid());
            }
        }
        return uids;
    }

    @Override
    @FactoryMethod
    public PublishController initPublishController(PublishCallback mCallback) {
        // Wires the callback as the publish listener before the base class starts using the
        // controller.
        PublishController publishController = new PublishController();
        publishController.setPublishListener(mCallback);
        return publishController;
    }

    @Override
    public void onPhotoToken(File paht) {
        PublishOfNormalUnit currentUnit = getCurrentUnit(false);
        CharSequence spannableBuilder = currentUnit.getHolder().cutTextAfterCursor();
        currentUnit = addNewUnit();
        PicItem picItem = PicItem.create(paht.getPath());
        List<PicItem> taskList = new ArrayList<PicItem>();
        taskList.add(picItem);
        getUploadController().addNewTask(picItem, currentUnit);
        currentUnit.addPictures(taskList);
        currentUnit.getHolder().getEditText().setText(spannableBuilder);
        currentUnit.getHolder().getEditText().requestFocus();
        getUploadController().startLoading();
        refreshSendState(true);
        ViewUtils.clearEditFocus(currentUnit.getHolder().getEditText());
    }

    @Override
    public void initHolders(PublishController publishController, PublishRecoder recorder) {
        publishController.initTitleHolder(titleContainer, null);
        publishController.initTalkHolder(talkContainer);
        publishController.initEnclosureHolder(enclosureContainer);
        PublishOfNormalUnit newUnit = publishController.addOrInsertByUnit(unitContainer, null);
        publishController.resetEditMinHeight();
        newUnit.getHolder().getEditText().setHint(getEditUnitHint());
        publishController.initPlateAndTopicHolder(plateAndTopicContainer);
        setCurrentUnit(newUnit);
        if (recorder.isFromNotify()) {
            PublishRecoder.Record sourceRecord = recorder.getSourceRecord();
            if (recorder == null) {
                publishController.notifyDataSetChanged();
                refreshSendState(true);
                ViewUtils.clearEditFocus(publishController.getTitleHolder().getEdtTitle());
                return;
            }
            // Each saved unit's paragraphs are parsed into edit elements before setUnits, so the
            // new holders can render them.
            int size = ArrayUtils2.size(sourceRecord.getUnits());
            for (int i = 0; i < size; i++) {
                BasePublishUnit basePublishUnit = (BasePublishUnit) sourceRecord.getUnits().get(i);
                basePublishUnit.setTextElements(ForumParserUtils.parserToEditElements(basePublishUnit.getParagraphs()));
            }
            publishController.getTitleHolder().setTitle(sourceRecord.getTitle());
            publishController.setUnits(unitContainer, sourceRecord.getUnits());
            // The hint is reapplied to the first restored unit. getEditUnitHint now returns null
            // if the restored content is not empty.
            PublishOfNormalUnitHolder holder = publishController.getUnitHolders().get(0);
            holder.getEditText().setHint(getEditUnitHint());
            publishController.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(publishController.getTitleHolder().getEdtTitle());
        } else if (recorder.isFromSaveInstance()) {
            PublishRecoder.Record sourceRecord = recorder.getSourceRecord();
            if (recorder == null) {
                dealUnUploadPics(publishController);
                publishController.notifyDataSetChanged();
                refreshSendState(true);
                return;
            }
            int size = ArrayUtils2.size(sourceRecord.getUnits());
            for (int i = 0; i < size; i++) {
                BasePublishUnit basePublishUnit = (BasePublishUnit) sourceRecord.getUnits().get(i);
                basePublishUnit.setTextElements(ForumParserUtils.parserToEditElements(basePublishUnit.getParagraphs()));
            }
            publishController.getTitleHolder().setTitle(sourceRecord.getTitle());
            publishController.setUnits(unitContainer, sourceRecord.getUnits());
            PublishOfNormalUnitHolder holder = publishController.getUnitHolders().get(0);
            holder.getEditText().setHint(getEditUnitHint());
            // Unlike the notification branch, saved-instance and draft restores also handle
            // pictures that had not finished uploading.
            dealUnUploadPics(publishController);
            publishController.notifyDataSetChanged();
            refreshSendState(true);

        } else if (recorder.isFromDraft()) {
            PublishRecoder.Record sourceRecord = recorder.getSourceRecord();
            if (recorder == null) {
                dealUnUploadPics(publishController);
                publishController.notifyDataSetChanged();
                refreshSendState(true);
                ViewUtils.clearEditFocus(publishController.getTitleHolder().getEdtTitle());
                return;
            }
            int size = ArrayUtils2.size(sourceRecord.getUnits());
            for (int i = 0; i < size; i++) {
                BasePublishUnit basePublishUnit = (BasePublishUnit) sourceRecord.getUnits().get(i);
                basePublishUnit.setTextElements(ForumParserUtils.parserToEditElements(basePublishUnit.getParagraphs()));
            }
            publishController.getTitleHolder().setTitle(sourceRecord.getTitle());
            publishController.setUnits(unitContainer, sourceRecord.getUnits());
            PublishOfNormalUnitHolder holder = publishController.getUnitHolders().get(0);
            holder.getEditText().setHint(getEditUnitHint());
            dealUnUploadPics(publishController);
            publishController.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(publishController.getTitleHolder().getEdtTitle());
        } else if (isEditMode()) {
            // In edit mode, the title and units are rebuilt from the existing post's subject and
            // edit elements.
            BlogFloorInfo blogFloorInfo = recorder.getSourceRecord().getBlogFloorInfo();
            List<ForumBaseElement> editElements = blogFloorInfo.getEditElements();
            publishController.getTitleHolder().setTitle(blogFloorInfo.getSubject());
            publishController.setUnits(unitContainer, PublishOfNormalUnit.fromElements(editElements));
            PublishOfNormalUnitHolder holder = publishController.getUnitHolders().get(0);
            holder.getEditText().setHint(getEditUnitHint());
            publishController.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(publishController.getTitleHolder().getEdtTitle());
        } else if (recorder.getShareInfo() != null) {
            // A shared item prefills the editor through initShareInfo on top of the empty unit.
            initShareInfo(recorder.getShareInfo());
            publishController.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(publishController.getTitleHolder().getEdtTitle());
        } else {
            publishController.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(publishController.getTitleHolder().getEdtTitle());
        }
    }

    @Override
    public void toDelPic(PublishOfNormalUnit unit, PicItem item) {
        if (item == null) {
            return;
        }
        if (unit == null) {
            return;
        }
        item.setDeleted(true);
        CircleApi.cancelRequest(item);
        unit.removePicture(item);
        unit.updatePics();
        getUploadController().remove(item);
        long aid = 0;
        if (item != null && item.getTag() != null && item.getTag().getAttachInfo() != null) {
            aid = item.getTag().getAttachInfo().getAid();
        }
        if (aid > 0) {
            getPublishController().removeId(aid);
        }

        if (unit != null) {
            PublishOfNormalUnitHolder holder = unit.getHolder();
            if (holder != null) {
                PublishController publishController = getPublishController();
                List<PublishOfNormalUnitHolder> unitHolders = publishController.getUnitHolders();

                // An index of 0 (the first unit) or -1 (holder not found) keeps the unit, so the
                // post always has at least one unit.
                int index = unitHolders.indexOf(holder);
                if (index > 0) {
                    PublishOfNormalUnitHolder aboveHolder = unitHolders.get(index - 1);
                    Editable curEditable = holder.getEditText().getText();
                    EditText aboveEdit = aboveHolder.getEditText();

                    // An empty unit just moves the cursor to the end of the unit above before
                    // being removed.
                    if (StringUtils.isEmpty(curEditable)) {
                        ViewUtils.setSelectionToEnd(aboveEdit);
                    } else {
                        if (aboveEdit.getText() == null) {
                            aboveEdit.setText(curEditable);
                            ViewUtils.setSelectionSafely(aboveEdit, 0);
                        } else {
                            // Example: the unit above holds "hello" and this unit holds "world".
                            // After append, the unit above holds "helloworld", and the cursor goes
                            // to 5, the join point.
                            int srcPosition = StringUtils.length(aboveHolder.getEditText().getText());
                            aboveEdit.append(curEditable);
                            ViewUtils.setSelectionSafely(aboveEdit, srcPosition);
                        }
                    }
                    // The unit is removed only after its text has been moved, and the unit above
                    // becomes current and focused.
                    publishController.removeUnitHolder(unitContainer, unit);
                    setCurrentUnit(aboveHolder.getUnit());
                    aboveHolder.getEditText().requestFocus();
                }
            }
        }

        // Refreshes the send state, since deleting a picture can leave the post with no content.
        refreshSendState(true);
    }

    @Override
    public void onUnitFocusChanged(PublishOfNormalUnit theOne, boolean hasFocus) {
        super.onUnitFocusChanged(theOne, hasFocus);
    }

}
