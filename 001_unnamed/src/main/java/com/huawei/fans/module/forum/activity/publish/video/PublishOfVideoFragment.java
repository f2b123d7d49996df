/*
 * Builds the screen for publishing a video post: it binds the layout and creates a
 * VideoPublishController whose holders fill the video, title, talk, text-and-picture unit and
 * plate/topic containers. initHolders then refills those holders from the PublishRecoder according
 * to where the draft came from: a notification, a saved instance, edit mode, shared info, or a
 * fresh start, which alone sets needAutoAddAnnex so the video selector can be opened
 * automatically. A picked video arrives through onActivityResult, an event or a client pick, and
 * is uploaded by VideoUploadUtils with the single uploadCallback, after a network warning for
 * client picks. checkSendState decides when sending is allowed, updateRecoder copies the editor
 * state back into the recorder, and getSpecialParams adds the uploaded video's material fields to
 * the request.
 */
package com.huawei.fans.module.forum.activity.publish.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.FileMode;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.VideoMaterialInfo;
import com.huawei.fans.bean.forum.VideoMode;
import com.huawei.fans.bean.forum.VideoUploadStateInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.activity.PicturePreviewActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfVideoToPublishActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StringUtils;
import unnamed.EmptyVideoUploadListener;
import unnamed.PublishController;
import unnamed.JsonUtils;
import unnamed.PublishOfNormalUnit;
import unnamed.VideoUploadUtils;
import unnamed.NetworkUtils;
import unnamed.UserSpan;
import unnamed.VideoPublishController;
import unnamed.RemindDialogWithoutTitle;
import unnamed.VideoUploadCallback;
import unnamed.VideoModeTypeToken;
import unnamed.SnapshotRecordCallback;
import unnamed.NetRemindClickListener;
import unnamed.VideoPickerListener;
import unnamed.ArrayUtils2;
import unnamed.CircleApi;
import unnamed.DialogUtils;
import unnamed.ViewUtils;

public class PublishOfVideoFragment extends BasePublishFragment<PublishOfNormalUnit, PublishOfNormalUnitHolder, VideoPublishController>
        implements VideoPickerListener.Four {

    public ViewGroup bottomLayout;
    public ViewGroup editRoot;
    public LinearLayout titleContainer;
    public LinearLayout talkContainer;
    public LinearLayout unitContainer;
    public LinearLayout videoContainer;
    public LinearLayout plateAndTopicContainer;
    public Toolbar toolbar;
    /**
     * Set by autoAddAnnex just before the selector opens. onActivityResult reads and clears it, so
     * only a selector opened that way finishes the activity when it is cancelled.
     */
    public boolean autoAddAnnexPending = false;
    /**
     * Becomes true only in the fresh-start branch of initHolders and is reported by
     * needAutoToAddAnnexAfterInited; restored, edit and share drafts leave it false.
     */
    public boolean needAutoAddAnnex = false;
    /**
     * Once true, showNetWarningAndUpload uploads without asking again; it is set from outside
     * through the static setNetWarningDismissed.
     */
    public boolean netWarningDismissed = false;
    /**
     * One listener instance, bound to this fragment, is passed to every VideoUploadUtils.upload
     * call.
     */
    public EmptyVideoUploadListener uploadCallback = new VideoUploadCallback(this);

    /**
     * The recorder has to be attached here, because initHolders and initData read it through
     * getRecorder.
     */
    public static PublishOfVideoFragment newInstance(PublishRecoder recorder) {
        PublishOfVideoFragment fragment = new PublishOfVideoFragment();
        fragment.setRecorder(recorder);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_blog_publish_video_mode;
    }

    @Override
    public void initView() {
        editRoot = (ViewGroup) $(R.id.edit_root);
        bottomLayout = (ViewGroup) $(R.id.fl_bottom_layout);
        titleContainer = (LinearLayout) $(R.id.title_container);
        talkContainer = (LinearLayout) $(R.id.talk_container);
        unitContainer = (LinearLayout) $(R.id.unit_container);
        videoContainer = (LinearLayout) $(R.id.video_container);
        plateAndTopicContainer = (LinearLayout) $(R.id.plate_and_topic_container);
        // The input controller's panel goes into bottomLayout; dispatchTouchEvent also treats a
        // touch inside this layout as a touch on the panel.
        getInputController().setContainer(bottomLayout);
    }

    @Override
    public int initTitle() {
        return R.string.title_to_publish_video;
    }

    @Override
    public Toolbar initToolbar() {
        toolbar = (Toolbar) $(R.id.toolbar);
        return toolbar;
    }

    @Override
    public PublishCallback.Agent initPublishAgent() {
        // The same fragment is registered as both the normal and the video callback target of the
        // agent.
        return new PublishCallback.Agent().setRealOfNormal(this).setRealOfVideo(this);
    }

    @Override
    public VideoPublishController initPublishController(PublishCallback callback) {
        VideoPublishController controller = new VideoPublishController();
        controller.setPublishListener(callback);
        return controller;
    }

    @Override
    public void initHolders(VideoPublishController publishController, PublishRecoder recoder) {
        // Holders are created in screen order, and the first text unit is inserted with a null
        // anchor. It then becomes the current unit, so later picture inserts go after it.
        logCurrentMethod();
        publishController.initVideoHolder(videoContainer);
        publishController.initTitleHolder(titleContainer, null);
        publishController.initTalkHolder(talkContainer);
        PublishOfNormalUnit firstUnit = publishController.addOrInsertByUnit(unitContainer, null);
        publishController.resetEditMinHeight();
        firstUnit.getHolder().getEditText().setHint(getEditUnitHint());
        publishController.initPlateAndTopicHolder(plateAndTopicContainer);
        setCurrentUnit(firstUnit);
        // Notification draft: each saved unit's paragraphs are parsed back into edit elements
        // before setUnits hands the list to the controller.
        if (recoder.isFromNotify()) {
            PublishRecoder.Record saveRecorder = recoder.getSourceRecord();
            if (recoder != null) {
                int size = ArrayUtils2.size(saveRecorder.getUnits());
                for (int i = 0; i < size; i++) {
                    BasePublishUnit unit = (BasePublishUnit) saveRecorder.getUnits().get(i);
                    unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));
                }
                publishController.getTitleHolder().setTitle(saveRecorder.getTitle());
                publishController.setUnits(unitContainer, saveRecorder.getUnits());
                // setUnits replaces the holders, so the hint is set again on the new first one;
                // getEditUnitHint gives null once there is text or a picture.
                publishController.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
                // In edit mode the video area is hidden. Otherwise the saved video is shown as
                // uploaded, whatever state its mode carries.
                if (isEditMode()) {
                    videoContainer.setVisibility(View.GONE);
                } else {
                    PublishVideoHolder holder = publishController.getVideoHolder();
                    VideoUploadStateInfo.MaterialRsps uploadInfo = saveRecorder.getMaterialRsps();
                    holder.setVideoMode(saveRecorder.getVideoMode());
                    holder.onUploadSuccess(uploadInfo);
                }
            }
            publishController.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(publishController.getTitleHolder().getEdtTitle());
        } else if (recoder.isFromSaveInstance()) {
            PublishRecoder.Record saveRecorder = recoder.getSourceRecord();
            if (recoder != null) {
                int size = ArrayUtils2.size(saveRecorder.getUnits());
                for (int i = 0; i < size; i++) {
                    BasePublishUnit unit = (BasePublishUnit) saveRecorder.getUnits().get(i);
                    unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));
                }
                publishController.getTitleHolder().setTitle(saveRecorder.getTitle());
                publishController.setUnits(unitContainer, saveRecorder.getUnits());
                publishController.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
                if (isEditMode()) {
                    videoContainer.setVisibility(View.GONE);
                } else {
                    PublishVideoHolder holder = publishController.getVideoHolder();
                    VideoMode mode = saveRecorder.getVideoMode();
                    holder.setVideoMode(saveRecorder.getVideoMode());
                    if (mode != null) {
                        if (mode.isUploadSuccess()) {
                            holder.onUploadSuccess(saveRecorder.getMaterialRsps());
                        } else {
                            holder.onUploadFailed();
                        }
                    }
                }
            }
            // Only this branch calls dealUnUploadPics, and it neither refreshes the send state nor
            // clears the title focus.
            dealUnUploadPics(publishController);
            publishController.notifyDataSetChanged();
        } else if (isEditMode()) {
            videoContainer.setVisibility(View.GONE);
            BlogFloorInfo floorInfo = recoder.getSourceRecord().getBlogFloorInfo();
            List<ForumBaseElement> forumBaseElements = floorInfo.getEditElements();
            publishController.getTitleHolder().setTitle(floorInfo.getSubject());
            publishController.setUnits(unitContainer, PublishOfNormalUnit.fromElements(forumBaseElements));
            publishController.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            publishController.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(publishController.getTitleHolder().getEdtTitle());
        } else if (recoder.getShareInfo() != null) {
            initShareInfo(recoder.getShareInfo());
            publishController.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(publishController.getTitleHolder().getEdtTitle());
        } else {
            publishController.notifyDataSetChanged();
            refreshSendState(true);
            needAutoAddAnnex = true;
        }
    }

    /**
     * Asks for the snapshot-mode special types with id 0L; the callback gets this fragment and the
     * recorder to merge.
     */
    private void loadSnapshotRecord(PublishRecoder merge) {
        CircleApi.getSpecialTypes(this, PublishType.Type.MODE_SNAPSHOT, 0L, new SnapshotRecordCallback(this, merge));
    }

    @Override
    public void initData() {
        // Chooses where the plate and topic info comes from. Edit mode asks for the edited post's
        // topics. Restored drafts reuse their saved info, applied as edit or normal according to
        // the saved record's own flag. A preselected plate loads snapshot types or its topics.
        // Anything else loads all plates.
        super.initData();
        if (isEditMode()) {
            requestTopicInfosByEdit();
        } else if (getRecorder().isFromNotify() || getRecorder().isFromSaveInstance()) {
            PublishPlateAndSubjectInfo saveInfo = getRecorder().getSourceRecord().getPlateAndSubjectInfo();
            if (saveInfo != null) {
                if (getRecorder().getSourceRecord().isEditMode()) {
                    setEditPublishInfo(saveInfo);
                } else {
                    setPublishInfo(saveInfo);
                }
            } else {
                // A restored draft without saved plate info falls back to the full plate list,
                // like a fresh start without a plate.
                getAllPlateFromServer("");
            }
        } else if (getRecorder().getSourceRecord().getPlateInfo() != null) {
            // A preselected plate with the snapshot flag goes through loadSnapshotRecord instead
            // of a direct topic request.
            if (getRecorder().getSourceRecord().isSnapActive()) {
                loadSnapshotRecord(getRecorder());
            } else {
                requestTopicInfos(getRecorder().getSourceRecord().getPlateInfo());
            }
        } else {
            getAllPlateFromServer("");
        }
    }

    @Override
    public void doOpenVideoSelector() {
        // Does nothing while the fragment has no activity, for example after it has been detached.
        if (getActivity() == null) {
            return;
        }
        getInputController().hideLinkGoodsState();
        getInputController().hideEmoji();
        // The request code must match the check in onActivityResult. The link-goods state and
        // emoji panel are hidden before the selector opens.
        SelectorOfVideoToPublishActivity.start(getActivity(), null, getEventTag(), ACTIVITY_REQUEST_VIDEO_SELECTOR_CODE);
    }

    @Override
    public void onDelVideo(VideoMode entry) {
    }

    @Override
    public void toDelPic(PublishOfNormalUnit unit, PicItem entry) {
        if (entry == null) {
            return;
        }
        if (unit == null) {
            return;
        }
        // The entry is flagged deleted and its request cancelled before it leaves the unit and the
        // upload queue.
        entry.setDeleted(true);
        CircleApi.cancelRequest(entry);
        unit.removePicture(entry);
        unit.updatePics();
        getUploadController().remove(entry);
        long attachmentId = 0;
        if (entry != null && entry.getTag() != null && entry.getTag().getAttachInfo() != null) {
            attachmentId = entry.getTag().getAttachInfo().getAid();
        }
        // Only a picture whose upload returned an attachment id above 0 has an id to drop from the
        // controller's id lists.
        if (attachmentId > 0) {
            getPublishController().removeId(attachmentId);
        }
        if (unit != null) {
            PublishOfNormalUnitHolder holder = unit.getHolder();
            if (holder != null) {
                PublishController publishController = getPublishController();
                List<PublishOfNormalUnitHolder> unitHolders = publishController.getUnitHolders();
                int distTo = unitHolders.indexOf(holder);
                if (distTo > 0) {
                    // Merge the removed unit's text into the previous unit
                    PublishOfNormalUnitHolder preUnitHolder = unitHolders.get(distTo - 1);
                    Editable curSomething = holder.getEditText().getText();
                    EditText preEdt = preUnitHolder.getEditText();
                    if (!StringUtils.isEmpty(curSomething)) {
                        // With a null previous text, the current text replaces it and the cursor
                        // goes to the start.
                        if (preEdt.getText() == null) {
                            preEdt.setText(curSomething);
                            ViewUtils.setSelectionSafely(preEdt, 0);
                        } else {
                            int at = StringUtils.length(preUnitHolder.getEditText().getText());
                            preEdt.append(curSomething);
                            ViewUtils.setSelectionSafely(preEdt, at);
                        }
                    } else {
                        // An empty current unit adds no text; the cursor moves to the end of the
                        // previous unit.
                        ViewUtils.setSelectionToEnd(preEdt);
                    }
                    publishController.removeUnitHolder(unitContainer, unit);
                    // The previous unit becomes current, so later inserts go after it and not
                    // after the removed unit.
                    setCurrentUnit(preUnitHolder.getUnit());
                    preUnitHolder.getEditText().requestFocus();
                }
            }
        }
        refreshSendState(true);
    }

    @Override
    public void preview(PicItem entry) {
        if (getActivity() == null) {
            return;
        }
        if (entry.isFromLocalOrNet()) {
            List entries = new ArrayList();
            FileMode mode = new PictureMode();
            mode.setPath(entry.getFilePath());
            entries.add(mode);
            startActivity(PicturePreviewActivity.newJustPreviewIntent(getActivity(), entries, getEventTag()));
            return;
        }
        List<String> paths = new ArrayList();
        paths.add(entry.getImageUrl());
        startActivity(PictureBrowseActivity.createIntentFromPaths(getActivity(), paths, 0));
    }

    @Override
    public void preview(VideoMode entry) {
        if (!(entry == null || StringUtils.isEmpty(entry.getPath()))) {
            try {
                Intent playIntent = new Intent();
                playIntent.setAction("com.huawei.videoplayer.LOCAL_PLAY");
                playIntent.setDataAndType(Uri.parse(entry.getPath()), "video/*");
                startActivity(playIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Any result other than RESULT_OK for an automatically opened selector finishes the activity,
     * so leaving that selector without a pick also leaves this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ACTIVITY_REQUEST_VIDEO_SELECTOR_CODE) {
            // The flag is read and cleared before the result is checked, so a later selector
            // opened by hand is not taken for an automatic one.
            boolean autoOpened = autoAddAnnexPending;
            autoAddAnnexPending = false;
            if (resultCode != Activity.RESULT_OK) {
                if (!autoOpened || getActivity() == null) {
                    return;
                }
                getActivity().finish();
            } else if (data != null) {
                // The picked video comes back as JSON in the intent extra. Passing false uploads
                // it at once, without the network warning.
                onVideoSelected((VideoMode) JsonUtils.fromJson(data.getStringExtra("VideoMode_Local "), new VideoModeTypeToken(this).getType()), false);
            }
        }
    }

    @Override
    public void onPhotoToken(File file) {
        CharSequence curSomething = getCurrentUnit(false).getHolder().cutTextAfterCursor();
        PublishOfNormalUnit currentUnit = appendUnitAndSetCurrent();
        PicItem entry = PicItem.create(file.getPath());
        List<PicItem> entries = new ArrayList();
        entries.add(entry);
        // The upload task is registered for the unit before the picture is added, and loading
        // starts only after the text has been moved.
        getUploadController().addNewTask(entry, currentUnit);
        currentUnit.addPictures(entries);
        currentUnit.getHolder().getEditText().setText(curSomething);
        currentUnit.getHolder().getEditText().requestFocus();
        getUploadController().startLoading();
        refreshSendState(true);
        ViewUtils.clearEditFocus(currentUnit.getHolder().getEditText());
    }

    @Override
    public void onPicsAdded(List<PictureMode> pictures) {
        CharSequence textAfterCursor = getCurrentUnit(false).getHolder().cutTextAfterCursor();
        int size = ArrayUtils2.size(pictures);
        for (int i = 0; i < size; i++) {
            PublishOfNormalUnit currentUnit = appendUnitAndSetCurrent();
            // A missing controller stops the loop. Tasks added so far are still started below.
            if (currentUnit == null) {
                break;
            }
            PictureMode mode = pictures.get(i);
            PicItem entry = PicItem.create(mode.getPath());
            entry.setUserOrignal(mode.isUseOrignal());
            List<PicItem> entries = new ArrayList();
            entries.add(entry);
            getUploadController().addNewTask(entry, currentUnit);
            currentUnit.addPictures(entries);
            if (i == size - 1) {
                currentUnit.getHolder().getEditText().setText(textAfterCursor);
                ViewUtils.setSelectionSafely(currentUnit.getHolder().getEditText(), 0);
                ViewUtils.clearEditFocus(currentUnit.getHolder().getEditText());
            }
        }
        // Uploading starts once for the whole batch, after all tasks are queued.
        getUploadController().startLoading();
        refreshSendState(true);
    }

    @Override
    public void onVideoSelected(VideoMode entry, boolean fromClient) {
        if (getBaseActivity() == null) {
            return;
        }
        if (entry != null) {
            if (fromClient) {
                showNetWarningAndUpload(entry);
            } else {
                VideoUploadUtils.upload(getBaseActivity(), entry, this.uploadCallback);
            }
        }
    }

    // Asks before uploading over a metered connection unless the user already agreed
    private void showNetWarningAndUpload(VideoMode entry) {
        if (getActivity() == null) {
            return;
        }
        boolean hasNetwork = NetworkUtils.isConnected();
        boolean isWifiOrUnKnow = NetworkUtils.isWifiOrUnknownNetwork();
        // Uploads at once if the warning was dismissed, if there is no connection, or on Wi-Fi or
        // an unknown network. The dialog appears only on a connected network of another type.
        if (netWarningDismissed || !hasNetwork || isWifiOrUnKnow) {
            VideoUploadUtils.upload(getBaseActivity(), entry, this.uploadCallback);
            return;
        }
        // The click listener carries this fragment and the entry, so the upload can go on from the
        // dialog.
        DialogUtils.showDialog(RemindDialogWithoutTitle.showDialog(getBaseActivity(), R.string.msg_remind_of_net_to_upload, 0, 0, new NetRemindClickListener(this, entry)));
    }

    @Override
    public String getEditUnitHint() {
        // The hint shows only while the editor has no picture and no text.
        return hasPicOrTextContent() ? null : HwFansApplication.getContext().getString(R.string.msg_publish_video_hint);
    }

    @Override
    public String getTitleHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_hint);
    }

    @Override
    public String getTitleRemindHint() {
        // Formats the remind string with two fixed integer arguments.
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_remind, new Object[]{Integer.valueOf(2), Integer.valueOf(30)});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * With the keyboard showing, a release inside any of the seven input buttons hides the
     * keyboard. Otherwise, a release outside both the emoji pager and the bottom layout hides a
     * visible pager. The event is never consumed.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Context context = getContext();
        if (context == null) {
            // Without a context the event is passed on untouched.
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (ViewUtils.isKeyboardShowing(getBaseActivity())) {
                // A release inside any one of the seven buttons is enough to hide the keyboard.
                if (!ViewUtils.isTouchOutside(context, getInputController().getBtnInputEmoji(), ev) || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputPicture(), ev) || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputCamera(), ev) || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputUser(), ev) || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputGoods(), ev) || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputTopic(), ev) || !ViewUtils.isTouchOutside(context, getInputController().getBtnInputLock(), ev)) {
                    hideSoftInput();
                }
            } else {
                ViewGroup pagerContainer = getInputController().getEmojiPager();
                // The pager is hidden only if it is visible and the release falls outside both the
                // pager and the bottom layout.
                if (pagerContainer.getVisibility() == View.VISIBLE && ViewUtils.isTouchOutside(context, pagerContainer, ev) && ViewUtils.isTouchOutside(context, this.bottomLayout, ev)) {
                    pagerContainer.setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    @Override
    public List<Long> getFollowUserUids() {
        List<Long> uids = new ArrayList();
        List<PublishOfNormalUnitHolder> unitHolders = getPublishController().getUnitHolders();
        int count = ArrayUtils2.size(unitHolders);
        for (int i = 0; i < count; i++) {
            Editable editable = unitHolders.get(i).getEditText().getText();
            if (!StringUtils.isEmpty(editable)) {
                UserSpan[] spans = editable.getSpans(0, editable.length(), UserSpan.class);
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
    public void autoAddAnnex() {
        // The flag has to be set before the selector opens, so onActivityResult can tell this
        // launch apart.
        this.autoAddAnnexPending = true;
        doOpenVideoSelector();
    }

    @Override
    public ArrayList getLocalPicsPaths() {
        // Returns null; no local picture paths are reported by this fragment.
        return null;
    }

    @Override
    public boolean needAutoToAddAnnexAfterInited() {
        return this.needAutoAddAnnex;
    }

    @Override
    public void hideSoftInput() {
        if (this.editRoot != null) {
            View focusView = this.editRoot.findFocus();
            if (focusView != null && (focusView instanceof EditText)) {
                ViewUtils.hideSoftInput((EditText) focusView);
            }
        }
    }

    private PublishOfNormalUnit appendUnitAndSetCurrent() {
        // Inserts a new unit after the current one (getCurrentUnit(true)) and makes it current.
        // Returns null when there is no controller.
        AbPublishController publishController = getPublishController();
        if (publishController == null) {
            return null;
        }
        PublishOfNormalUnit currentUnit = (PublishOfNormalUnit) publishController.addOrInsertByUnit(this.unitContainer, getCurrentUnit(true));
        setCurrentUnit(currentUnit);
        return currentUnit;
    }

    @Override
    public boolean checkSendState() {
        if (isSending()) {
            return false;
        }
        VideoPublishController controller = getPublishController();
        if (getPublishController() == null) {
            return false;
        }
        boolean able;
        PublishPlateAndSubjectInfo plateInfo = getPublishInfo();
        // A selected type is required even in edit mode, before the edit check.
        if (plateInfo == null || plateInfo.getSelectedTypePrepareDefault(false) == null) {
            return false;
        }
        if (isEditMode()) {
            able = true;
        } else if (plateInfo.getPlate() == null || (plateInfo.isRequiredclass() && plateInfo.getSelectedTypePrepareDefault(false) == null)) {
            return false;
        } else {
            boolean videoUploadSuccess;
            PublishVideoHolder holder = controller.getVideoHolder();
            // Only a finished upload counts: progress exactly 100 with no failure flag.
            if (holder == null || holder.isFailed() || holder.getProgress() != 100) {
                videoUploadSuccess = false;
            } else {
                videoUploadSuccess = true;
            }
            able = videoUploadSuccess;
        }
        String publishTitle = controller.getTitleHolder().getTitle();
        // A title is rejected if it is shorter than the minimum, longer than the maximum, or
        // blank.
        if (StringUtils.length(publishTitle) < getTitleMinLenght() || StringUtils.length(publishTitle) > getTitleMaxLenght() || StringUtils.isBlank(publishTitle)) {
            able = false;
        }
        // Any picture still uploading blocks sending in every mode.
        boolean canSend = controller.allImageUploaded();
        if (!able || !canSend) {
            return false;
        }
        return true;
    }

    @Override
    public PublishType.Type getPublishType() {
        return PublishType.Type.MODE_VIDEO;
    }

    @Override
    public void updateRecoder() {
        logCurrentMethod();
        boolean isEditMode = isEditMode();
        PublishRecoder recorder = getRecorder();
        PublishRecoder.Record curRecord = PublishRecoder.Record.copyRecord(recorder.getSourceRecord());
        curRecord.setSaveId(isEditMode ? recorder.getSourceRecord().getBlogFloorInfo().getTid() : curRecord.getSaveId());
        AbPublishController publishController = getPublishController();
        curRecord.setAddIds(publishController.getAddIds());
        curRecord.setDelIds(publishController.getDelIds());
        curRecord.setPlateAndSubjectInfo(getPublishInfo());
        curRecord.setTitle(publishController.getTitleHolder().getTitle());
        curRecord.setUnits(publishController.getUnits());
        curRecord.setTalkItem(getLinkItem());
        curRecord.setLockItem(getCurrentLockItem());
        // Needs an existing video holder; the upload info and the video mode are saved together so
        // a restore can rebuild the holder.
        PublishVideoHolder videoHolder = getPublishController().getVideoHolder();
        curRecord.setMaterialRsps(videoHolder.getUploadInfo());
        curRecord.setVideoMode(videoHolder.getVideoMode());
        recorder.setSaveStateRecord(curRecord);
    }

    @Override
    public void finishAndCheckState() {
        boolean hasSomething = false;
        if (!StringUtils.isEmpty(getBlogTitle())) {
            hasSomething = true;
        }
        if (!hasSomething) {
            PublishVideoHolder holder = getPublishController().getVideoHolder();
            if (!(holder == null || holder.getVideoMode() == null || holder.isFailed())) {
                hasSomething = true;
            }
        }
        if (!hasSomething) {
            if (!StringUtils.isEmpty(getContent())) {
                hasSomething = true;
            }
        }
        if (hasSomething) {
            showQuitConfirmDialog();
            return;
        }
        updateRecoder();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public Map<String, String> getSpecialParams() {
        PublishVideoHolder holder = getPublishController().getVideoHolder();
        VideoUploadStateInfo.MaterialRsps info = holder.getUploadInfo();
        Map<String, String> mapParams = new HashMap();
        if (info == null) {
            return mapParams;
        }
        VideoMode multiEntry = holder.getVideoMode();
        VideoMaterialInfo videoMaterialInfo = multiEntry == null ? null : multiEntry.getCs_videoMaterialInfo();
        if (videoMaterialInfo == null) {
            return mapParams;
        }
        // Example of a full result: videoshow "1", materialid, materialfileid, uploadurl,
        // filename, and videowidth/videoheight as strings.
        mapParams.put("videoshow", "1");
        String materialid = info.getMaterialId();
        String materialfileId = info.getFileId();
        String uploadUrl = info.getUploadInfo().getUrl();
        String filePath = videoMaterialInfo.getFileName();
        mapParams.put("materialid", materialid);
        mapParams.put("materialfileid", materialfileId);
        mapParams.put("uploadurl", uploadUrl);
        mapParams.put("filename", filePath);
        mapParams.put("videowidth", StringUtils.valueOf(multiEntry.getVideoWidth()));
        mapParams.put("videoheight", StringUtils.valueOf(multiEntry.getVideoHeight()));
        return mapParams;
    }

    @Override
    public void receiveEvent(Event rEvent) {
        logCurrentMethod();
        super.receiveEvent(rEvent);
        if (rEvent.getCode() == 1060869 && ViewUtils.isCurrentPageForumEvent(rEvent, getEventTag())) {
            VideoMode multiEntry = (VideoMode) ((ForumEvent) rEvent.getData()).getData();
            if (multiEntry != null) {
                onVideoSelected(multiEntry, false);
                refreshSendState(true);
            }
        }
    }

    @Override
    public void showQuitConfirmDialog() {
        // Delegates to showQuitDialog.
        showQuitDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the video holder each time the fragment resumes.
        getPublishController().getVideoHolder().justUpdate();
    }

    // Accessors for the callback classes outside this package
    public static void postOnMain(PublishOfVideoFragment fragment, Runnable runnable, long delay) {
        // Each static helper below posts the runnable to the main thread through postMainRunnable,
        // after the given delay.
        fragment.postMainRunnable(runnable, delay);
    }

    public static void postOnMainThread(PublishOfVideoFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    public static void postToMainThread(PublishOfVideoFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    public static void runOnMainDelayed(PublishOfVideoFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    public static void scheduleOnMain(PublishOfVideoFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    public static void postMainTask(PublishOfVideoFragment fragment, Runnable runnable, long delay) {
        fragment.postMainRunnable(runnable, delay);
    }

    public static boolean setNetWarningDismissed(PublishOfVideoFragment fragment, boolean dismissed) {
        // Returns the value it stored.
        fragment.netWarningDismissed = dismissed;
        return dismissed;
    }

    public static EmptyVideoUploadListener getUploadCallback(PublishOfVideoFragment fragment) {
        // Returns the shared listener used by every upload from this fragment.
        return fragment.uploadCallback;
    }
}
