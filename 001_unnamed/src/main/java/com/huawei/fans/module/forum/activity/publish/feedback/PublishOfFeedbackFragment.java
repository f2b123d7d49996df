/*
 * Fragment for composing a feedback post, or editing an existing one. The screen holds a title,
 * attachments, a chain of text-and-picture paragraph units, feedback fields and a tip area.
 * initHolders builds these and then restores content from the recorder's source record, taking the
 * first branch that matches: notification, saved instance, draft, edit mode, share info or a fresh
 * post. initData sets the publish info (plate, phone type, feedback type, frequency), loading it
 * from the server for a fresh post. Selector screens report back through receiveEvent, keyed by
 * this page's event tag. checkSendState gates sending, getSpecialParams builds the extra feedback
 * fields, and picture insert and delete split or merge units around the cursor.
 */
package com.huawei.fans.module.forum.activity.publish.feedback;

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
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.AppInfo;
import com.huawei.fans.bean.forum.BaseStateInfo.NameValue;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.FileMode;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.activity.PicturePreviewActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfAppToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfFeedbackTypeToPublishActivity;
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
import com.huawei.fans.module.forum.parser.PublishRecoder.Record;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ArrayUtils2;
import unnamed.BaseDialog;
import unnamed.CircleApi;
import unnamed.DeviceUtils;
import unnamed.DialogUtils;
import unnamed.FansConfigCache;
import unnamed.FeedbackController;
import unnamed.FeedbackForm;
import unnamed.FeedbackSureListener;
import unnamed.LeverListener;
import unnamed.LeverSelector;
import unnamed.MachineIdHelper;
import unnamed.PlateInfoListener;
import unnamed.PublishController;
import unnamed.PublishOfNormalUnit;
import unnamed.StringUtils;
import unnamed.UserSpan;
import unnamed.ViewUtils;

/**
 * 意见反馈界面
 */
public class PublishOfFeedbackFragment extends BasePublishFragment<PublishOfNormalUnit, PublishOfNormalUnitHolder,
        FeedbackController> implements FeedbackForm.Listener {

    /**
     * Created on the first toOpenLeverSelector call and reused after that. It stays null until the
     * frequency selector has been opened once.
     */
    public LeverSelector mLeverSelector;

    public Toolbar toolbar;//工具栏
    public ViewGroup editRoot;//编辑区域
    public ViewGroup bottomLayout;//底部区域
    public LinearLayout titleContainer;//标题区域
    public LinearLayout enclosureContainer;//附件区域
    public LinearLayout unitContainer;//编辑单元区域
    public LinearLayout tipContainer;//提示区域
    public LinearLayout feedbackContainer;//反馈区域

    /**
     * Given to the selector as its callback on every open. The listener is built with this
     * fragment, so a chosen frequency can act on this page.
     */
    public BaseDialog.DialogCallback.DefaultCallback mLeverListener = new LeverListener(this);//频率类型选择监听

    /**
     * 获取等级选择器
     *
     * @param fragment 所属的 Fragment 实例
     */
    public static LeverSelector getLeverSelector(PublishOfFeedbackFragment fragment) {
        // Returns null until toOpenLeverSelector has created the selector.
        return fragment.mLeverSelector;
    }

    @Override
    public int bindingView() {
        // This layout must contain every id that initToolbar and initView look up.
        return R.layout.fragment_blog_publish_feedback_mode;
    }

    @Override
    public int initTitle() {
        return R.string.title_to_publish_feedback;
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
        enclosureContainer = (LinearLayout) $(R.id.enclosure_container);
        unitContainer = (LinearLayout) $(R.id.unit_container);
        tipContainer = (LinearLayout) $(R.id.tip_container);
        feedbackContainer = (LinearLayout) $(R.id.feedback_container);

        // The input controller is bound to the bottom area. dispatchTouchEvent also tests touches
        // against this same bottomLayout when deciding whether to close the emoji pager.
        getInputController().setContainer(bottomLayout);
    }

    @Override
    public FeedbackController initPublishController(PublishCallback publishListener) {
        FeedbackController publishController = new FeedbackController();
        publishController.setPublishListener(publishListener);
        return publishController;
    }

    @Override
    public PublishType.Type getPublishType() {
        return PublishType.Type.MODE_FEEDBACK;
    }

    @Override
    public PublishCallback.Agent initPublishAgent() {
        return new PublishCallback.Agent()
                .setRealOfNormal(this)
                .setRealOfFeedback(this);
    }

    /**
     * Holders are built in a fixed order: title, attachments, one empty first unit, feedback
     * fields, tips. Restoring then replaces the units through setUnits, so the placeholder unit
     * only survives for fresh or shared posts. Only one restore branch runs, in this priority:
     * notification, saved instance, draft, edit mode, share info, fresh.
     */
    @Override
    public void initHolders(FeedbackController controller, PublishRecoder recorder) {
        //初始化标题控件
        controller.initTitleHolder(titleContainer, null);

        //初始化附件控件
        controller.initEnclosureHolder(enclosureContainer);

        //初始化第一个编辑单元
        PublishOfNormalUnit firstUnit = controller.addOrInsertByUnit(unitContainer, null);
        // getEditUnitHint returns null once any picture or text exists, so the hint shows only on
        // an empty post.
        firstUnit.getHolder().getEditText().setHint(getEditUnitHint());

        // Runs right after the first unit is added, so the minimum height is based on the new
        // unit.
        controller.resetEditMinHeight();

        //初始化附加框架信息
        controller.addFeedbackContainer(feedbackContainer);

        //初始化空输入提示
        controller.addTipContainer(tipContainer);

        //把第一个单元作为当前编辑单元
        setCurrentUnit(firstUnit);

        //有历史记录的逻辑,优先级最高
        if (recorder.isFromNotify()) {//从通知栏进入
            // Each stored unit's paragraphs are parsed back into edit elements before the units
            // are handed to the controller. This branch re-queues no picture uploads; the
            // saved-instance and draft branches do.
            PublishRecoder.Record record = recorder.getSourceRecord();

            //还原可编辑的内容数据（每个段落）
            if (recorder != null) {
                // The hint is applied to unit 0 after setUnits, because the restored units replace
                // the placeholder that got the hint earlier.
                int size = ArrayUtils2.size(record.getUnits());
                for (int i = 0; i < size; i++) {
                    final BasePublishUnit firstUnit1 = (BasePublishUnit) record.getUnits().get(i);
                    firstUnit1.setTextElements(ForumParserUtils.parserToEditElements(firstUnit1.getParagraphs()));
                }
                //设置标题
                controller.getTitleHolder().setTitle(record.getTitle());
                //设置单元
                controller.setUnits(unitContainer, record.getUnits());
                //内容单元的提示
                controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            }

            //刷新界面
            controller.notifyDataSetChanged();
            // The send state is refreshed only once the restored title and units are in place, so
            // the check sees the final content.
            refreshSendState(true);
            // Focus is cleared from the title after restoring, so no field starts focused.
            ViewUtils.clearEditFocus(controller.getTitleHolder().getEdtTitle());
        } else if (recorder.isFromSaveInstance()) {//从保存实例状态进入
            //获取简单内容部分
            PublishRecoder.Record record = recorder.getSourceRecord();

            //还原可编辑的内容数据（每个段落）
            if (recorder != null) {
                // Same re-parsing as the notification branch: paragraph text is turned back into
                // edit elements for each stored unit.
                int size = ArrayUtils2.size(record.getUnits());
                for (int i = 0; i < size; i++) {
                    final BasePublishUnit firstUnit1 = (BasePublishUnit) record.getUnits().get(i);
                    firstUnit1.setTextElements(ForumParserUtils.parserToEditElements(firstUnit1.getParagraphs()));
                }
                //设置标题
                controller.getTitleHolder().setTitle(record.getTitle());
                //设置单元
                controller.setUnits(unitContainer, record.getUnits());
                //内容单元的提示
                controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            }

            //重新解析单元文本并检测未上传的图片
            int unitCount = ArrayUtils2.size(controller.getUnits());
            // The units the controller now holds are parsed again, and each picture without a tag
            // is queued for upload. For example, a unit with three pictures, one of them untagged,
            // adds exactly one task.
            for (int i = 0; i < unitCount; i++) {
                BasePublishUnit<PublishOfNormalUnitHolder> unit = (BasePublishUnit) controller.getUnits().get(i);
                unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));

                //检测未上传的图片并加入上传队列【即没有回调中拿到 Tag 的图片】
                List<PicItem> pics = unit.getPictures();
                int picSize = ArrayUtils2.size(pics);
                for (int j = 0; j < picSize; j++) {
                    PicItem pic = pics.get(j);
                    if (pic.getTag() == null) {
                        getUploadController().addNewTask(pic, unit);
                    }
                }
            }

            //处理未上传的图片
            dealUnUploadPics(controller);

            // Unlike the notification and draft branches, this one leaves focus on the title as it
            // is.
            controller.notifyDataSetChanged();
            refreshSendState(true);
        } else if (recorder.isFromDraft()) {//从草稿箱进入
            //重新转换段落文本
            PublishRecoder.Record record = recorder.getSourceRecord();

            //还原可编辑的内容数据（每个段落）
            if (recorder != null) {
                // Draft restore follows the same steps as the saved-instance branch, and also
                // clears the title focus at the end.
                int size = ArrayUtils2.size(record.getUnits());
                for (int i = 0; i < size; i++) {
                    final BasePublishUnit unit = (BasePublishUnit) record.getUnits().get(i);
                    unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));
                }
                //设置标题
                controller.getTitleHolder().setTitle(record.getTitle());
                //设置单元
                controller.setUnits(unitContainer, record.getUnits());
                //内容单元的提示
                controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            }

            //重新解析单元文本并检测未上传的图片
            int unitCount = ArrayUtils2.size(controller.getUnits());
            // Untagged pictures in draft units are queued for upload in the same way.
            for (int i = 0; i < unitCount; i++) {
                BasePublishUnit<PublishOfNormalUnitHolder> unit = (BasePublishUnit) controller.getUnits().get(i);
                unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));

                //检测未上传的图片并加入上传队列【即没有回调中拿到 Tag 的图片】
                List<PicItem> pics = unit.getPictures();
                int picSize = ArrayUtils2.size(pics);
                for (int j = 0; j < picSize; j++) {
                    PicItem pic = pics.get(j);
                    if (pic.getTag() == null) {
                        getUploadController().addNewTask(pic, unit);
                    }
                }
            }

            //处理未上传的图片
            dealUnUploadPics(controller);

            controller.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(controller.getTitleHolder().getEdtTitle());
        } else if (isEditMode()) {//编辑模式
            //获取被编辑的楼层信息
            BlogFloorInfo blogFloorInfo = recorder.getSourceRecord().getBlogFloorInfo();

            //还原可编辑的内容数据（每个段落）
            List<ForumBaseElement> list = blogFloorInfo.getEditElements();
            //设置标题
            controller.getTitleHolder().setTitle(blogFloorInfo.getSubject());
            //设置单元
            controller.setUnits(unitContainer, PublishOfNormalUnit.fromElements(list));
            //内容单元的提示
            controller.getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
            //渲染
            controller.getFeedbackHelper().updateFeedbackInfo();

            controller.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(controller.getTitleHolder().getEdtTitle());
        } else if (recorder.getShareInfo() != null) {//初始化分享内容
            // Shared content fills the placeholder unit, which is kept here because setUnits is
            // not called.
            initShareInfo(recorder.getShareInfo());
            controller.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(controller.getTitleHolder().getEdtTitle());
        } else {
            // Fresh post: the empty first unit stays, and only the view and send state are
            // refreshed.
            controller.notifyDataSetChanged();
            refreshSendState(true);
            ViewUtils.clearEditFocus(controller.getTitleHolder().getEdtTitle());
        }
    }

    @Override
    public void initData() {
        // super.initData runs first, then the publish info is chosen. Edit mode takes the edit
        // info. A fresh entry loads it from the server. A restored entry reuses the info saved in
        // its record.
        super.initData();

        if (isEditMode()) {//编辑模式
            setPublishInfo(getEditPublishInfo());
        } else if (!getRecorder().isFromNotify() && !getRecorder().isFromDraft() && !getRecorder().isFromSaveInstance()) {//正常逻辑
            PlateItemInfo plate = getRecorder().getSourceRecord().getPlateInfo();
            // A record with no plate yields fid 0, and that 0 is sent to the type request.
            long fid = plate != null ? plate.getFid() : 0;
            //加载版块信息(种类)
            loadPlateInfo(fid);
        } else {//草稿箱逻辑，通知栏逻辑,保存实例逻辑
            PublishPlateAndSubjectInfo info = getRecorder().getSourceRecord().getPlateAndSubjectInfo();
            if (info != null) {
                // The restored record's own edit flag picks the setter, not this fragment's
                // isEditMode.
                if (getRecorder().getSourceRecord().isEditMode()) {
                    setEditPublishInfo(info);
                } else {
                    setPublishInfo(info);
                }
            }
        }
    }

    /**
     * 加载发帖的信息
     */
    private void loadPlateInfo(long fid) {
        // The request is asynchronous and the result goes to PlateInfoListener. Until publish info
        // is set, checkSendState returns false and the selector openers return early.
        CircleApi.getSpecialTypes(this, getPublishType(), fid, new PlateInfoListener(this));
    }

    @Override
    public void doOpenSubjectSelector() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Never consumes the event.
        return false;
    }

    /**
     * Acts only on ACTION_UP and always returns false, so the touch still reaches the normal view
     * dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Context context = getContext();
        if (context == null) {
            // With no context attached, the event is passed on untouched.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            boolean dealTouchEvent;
            if (ViewUtils.isKeyboardShowing(getBaseActivity())) {
                dealTouchEvent = ViewUtils.isTouchOutside(context, getInputController().getBtnInputEmoji(), event)
                        && ViewUtils.isTouchOutside(context, getInputController().getBtnInputPicture(), event)
                        && ViewUtils.isTouchOutside(context, getInputController().getBtnInputCamera(), event)
                        && ViewUtils.isTouchOutside(context, getInputController().getBtnInputUser(), event)
                        && ViewUtils.isTouchOutside(context, getInputController().getBtnInputGoods(), event)
                        && ViewUtils.isTouchOutside(context, getInputController().getBtnInputTopic(), event)
                        && ViewUtils.isTouchOutside(context, getInputController().getBtnInputLock(), event);
                // dealTouchEvent is true only when the touch misses all seven input buttons. So
                // the keyboard is hidden when the tap lands on one of those buttons, for example
                // the emoji button.
                if (!dealTouchEvent) {//隐藏输入法
                    hideSoftInput();
                }
            } else {
                RelativeLayout emojiPager = getInputController().getEmojiPager();
                // The pager closes only when it is visible and the tap falls outside both the
                // pager and the bottom toolbar. This way, taps on the toolbar that toggles it do
                // not close it.
                boolean sbCase3 = emojiPager.getVisibility() == View.VISIBLE
                        && ViewUtils.isTouchOutside(context, emojiPager, event)
                        && ViewUtils.isTouchOutside(context, bottomLayout, event);
                if (sbCase3) {//隐藏表情框键盘
                    emojiPager.setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    @Override
    public void hideSoftInput() {
        // editRoot is null before initView runs. In that case, and when the focused view is not an
        // EditText inside editRoot, nothing is hidden.
        if (editRoot == null) {
            return;
        }
        View childFocus = editRoot.findFocus();
        if (childFocus != null && childFocus instanceof EditText) {
            ViewUtils.hideSoftInput((EditText) childFocus);
        }
    }

    @Override
    public boolean checkSendState() {
        // Checks run from cheapest to most dependent. Any failure returns false, so the result is
        // true only when every condition holds.
        if (isSending()) {
            return false;
        }

        //还未初始化数据
        FeedbackController publishController = getPublishController();
        if (getPublishController() == null) {
            return false;
        }

        //还未拿到版块信息
        PublishPlateAndSubjectInfo publishInfo = getPublishInfo();
        // Without publish info (for example, while loadPlateInfo is still pending), sending stays
        // disabled.
        if (publishInfo == null) {
            return false;
        }

        // In edit mode, the phone type, plate and feedback-type checks are skipped.
        if (!isEditMode()) {
            //未选择机型和版块
            boolean sbCase2 = StringUtils.isEmpty(publishInfo.getPhonetype())
                    || publishInfo.getPlate() == null;

            //未选择反馈类型
            boolean sbCase3 = publishInfo.isRequiredclass()
                    && publishInfo.getSelectedTypePrepareDefault(true) == null;
            if (sbCase2 || sbCase3) {
                return false;
            }
        }

        //是否满足发送条件[输入文本]
        String title = publishController.getTitleHolder().getTitle();
        // The title must be non-blank and its length must lie within the inclusive bounds. For
        // example, with bounds 2 and 30, a one-character title fails and a 30-character title
        // passes.
        boolean sbCase4 = StringUtils.textLength(title) >= getTitleMinLenght()
                && StringUtils.textLength(title) <= getTitleMaxLenght() && !StringUtils.isBlank(title);
        if (!sbCase4) {
            return false;
        }

        //是否满足发送条件[有图片]
        boolean hashImage = publishController.hasImage();
        boolean hasUploaded = publishController.allImageUploaded();

        //文本内容是否满足发送条件
        String content = publishController.getContent();
        final int contentLength = StringUtils.countChars(content);
        final int maxSize = FansConfigCache.getMaxPostSize(getConfigInfo());
        final int minSize = FansConfigCache.getMinPostSize(getConfigInfo());
        // Content bounds come from the cached config and are inclusive. Blank or empty content
        // fails even when the minimum is 0.
        boolean contentSuccess = StringUtils.isEmpty(content) == false &&
                StringUtils.isBlank(content) == false &&
                contentLength >= minSize &&
                contentLength <= maxSize;

        //不是编辑模式(快捷反馈选择业务)
        boolean fastAppChoiceFail = true;
        if (!isEditMode()) {
            //联系方式是否有效
            boolean validPhoneNumber = StringUtils.isEmpty(publishController.getTel()) ||
                    StringUtils.isValidPhone(publishController.getTel());

            //是否选择了反馈频率和反馈类型
            NameValue frequency = publishInfo.getFrequency();
            NameValue feedbackType = publishInfo.getFeedbackType();
            fastAppChoiceFail = !validPhoneNumber
                    || frequency == null
                    || feedbackType == null;
        } else {
            fastAppChoiceFail = false;
        }
        // A post with no valid text can still be sent if it has a picture, but every picture must
        // have finished uploading. For example, one uploaded image with an empty body passes when
        // the title and the non-edit choices are valid.
        return sbCase4 && (hashImage || contentSuccess) && hasUploaded && !fastAppChoiceFail;
    }

    /**
     * 获取内容中提及的用户 uid
     */
    @Override
    public List<Long> getFollowUserUids() {
        // Scans the units in holder order and collects the uid of every UserSpan in each unit's
        // text. A user mentioned twice appears twice in the list.
        List<Long> uids = new ArrayList<>();
        List<PublishOfNormalUnitHolder> holders = getPublishController().getUnitHolders();
        int holderCount = ArrayUtils2.size(holders);
        for (int i = 0; i < holderCount; i++) {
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

    //打开反馈频率等级选择器
    @Override
    public void toOpenLeverSelector() {
        // The keyboard is hidden before any early return, so it closes even when the selector
        // cannot open.
        hideSoftInput();
        if (getActivity() == null) {
            return;
        }
        PublishPlateAndSubjectInfo publishInfo = getPublishInfo();
        if (publishInfo == null) {
            return;
        }
        if (mLeverSelector == null) {
            mLeverSelector = LeverSelector.create(getActivity());
        }
        // Callback, current value and items are set again on every open, because the reused
        // selector may hold data from the last publish info.
        mLeverSelector.setCallback(mLeverListener);
        List<NameValue> frequencyclass = publishInfo.getFrequencyclass();
        NameValue frequency = publishInfo.getFrequency();
        mLeverSelector.setSelectedValue(frequency);
        mLeverSelector.setItems(frequencyclass);

        // With an empty frequency list, the selector is configured but never shown.
        if (!ArrayUtils2.isEmpty(frequencyclass)) {
            //显示级别选择器
            DialogUtils.showDialog(mLeverSelector);
        }
    }

    //打开设备型号选择器
    @Override
    public void toOpenMachineTypeSelector() {
        PublishPlateAndSubjectInfo publishInfo = getPublishInfo();
        if (publishInfo == null) {
            return;
        }
        // A known machine id is written straight into phonetype and rendered. Otherwise a dialog
        // opens, and FeedbackSureListener gets the same publishInfo to fill in.
        if (!StringUtils.isEmpty(MachineIdHelper.FeedbackHelper.getFeedbackMachineId())) {
            publishInfo.setPhonetype(MachineIdHelper.FeedbackHelper.getFeedbackMachineId());
            //渲染
            getPublishController().getFeedbackHelper().updateFeedbackInfo();
            refreshSendState(true);
        } else {
            //机型未识别
            MachineIdHelper.FeedbackHelper.showFeedbackDialog(getActivity(), new FeedbackSureListener(this, publishInfo));
        }
    }

    //打开类型选择器
    @Override
    public void toOpenTypeSelector() {
        if (getActivity() == null) {
            return;
        }
        PublishPlateAndSubjectInfo publishInfo = getPublishInfo();
        if (publishInfo == null) {
            return;
        }
        List<NameValue> types = publishInfo.getTypes();
        NameValue type = publishInfo.getFeedbackType();
        // The picked type comes back as an event through receiveEvent and is matched by this
        // page's event tag.
        SelectorOfFeedbackTypeToPublishActivity.start(getBaseActivity(), types, type, getEventTag());
    }

    //打开应用选择器
    @Override
    public void toOpenAppSelector() {
        if (getActivity() == null) {
            return;
        }
        AppInfo appInfo = getFeedbackAppInfo();
        // appInfo may be null when none has been chosen yet. The result returns through
        // receiveEvent.
        SelectorOfAppToPublishActivity.start(getActivity(), appInfo, getEventTag());
    }

    @Override
    public String getEditUnitHint() {
        // Checked each time it is called, so the hint disappears as soon as any picture or text
        // exists.
        return hasPicOrTextContent() ? null : HwFansApplication.getContext().getString(R.string.msg_publish_content_hint_of_feedback);
    }

    @Override
    public String getTitleHint() {
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_hint_of_feedback);
    }

    @Override
    public String getTitleRemindHint() {
        // 2 and 30 are passed as format arguments into the reminder string.
        return HwFansApplication.getContext().getString(R.string.msg_publish_title_remind, 2, 30);
    }

    @Override
    public void updateRecoder() {
        // Builds a copy of the source record holding the current editor state and stores it as the
        // save-state record. The source record is left unchanged.
        boolean isEdit = isEditMode();
        PublishRecoder recorder = getRecorder();

        //source
        Record tempRecord = Record.copyRecord(recorder.getSourceRecord());

        //id
        tempRecord.setSaveId(isEdit ? recorder.getSourceRecord().getBlogFloorInfo().getTid() : tempRecord.getSaveId());

        //拷贝id
        FeedbackController publishController = getPublishController();
        tempRecord.setAddIds(publishController.getAddIds());
        tempRecord.setDelIds(publishController.getDelIds());

        //plate
        tempRecord.setPlateAndSubjectInfo(getPublishInfo());

        //title
        tempRecord.setTitle(publishController.getTitleHolder().getTitle());

        //units
        tempRecord.setUnits(publishController.getUnits());

        //tel number
        tempRecord.setTel(publishController.getTel());

        //关联话题
        tempRecord.setTalkItem(getLinkItem());

        //LockItem
        tempRecord.setLockItem(getCurrentLockItem());

        //应用名称
        AppInfo appInfo = new AppInfo();
        appInfo.setAppName(publishController.getAppName());
        tempRecord.setAppInfo(appInfo);

        recorder.setSaveStateRecord(tempRecord);
    }

    @Override
    public void onPicsAdded(List<PictureMode> medias) {
        //获取当前光标后的文本
        CharSequence afterCursor = getCurrentUnit(false).getHolder().cutTextAfterCursor();

        //逐个添加媒体文件
        int mediaCount = ArrayUtils2.size(medias);
        // Each media item gets its own new unit. appendUnit makes every new unit current, so each
        // one is inserted after the previous one and the order is kept. For example, two pictures
        // give unit A then unit B, and B receives the text taken from after the cursor.
        for (int i = 0; i < mediaCount; i++) {
            //插入新的编辑框
            PublishOfNormalUnit unit = appendUnit();
            // Without a publish controller, no unit can be added, and the loop stops for all
            // remaining media.
            if (unit == null) {
                break;
            }

            PictureMode media = medias.get(i);
            PicItem pic = PicItem.create(media.getPath());
            pic.setUserOrignal(media.isUseOrignal());

            List<PicItem> pics = new ArrayList<>();
            pics.add(pic);

            //添加任务
            getUploadController().addNewTask(pic, unit);

            //添加图片
            unit.addPictures(pics);

            //把光标之后的文本设置到最后一个 Unit 当中
            if (i == mediaCount - 1) {
                // Only the last unit receives the moved text. The cursor goes to its start, then
                // focus is cleared.
                unit.getHolder().getEditText().setText(afterCursor);
                ViewUtils.setSelectionSafely(unit.getHolder().getEditText(), 0);
                ViewUtils.clearEditFocus(unit.getHolder().getEditText());
            }
        }

        // Loading starts once, after every task for this batch has been queued.
        getUploadController().startLoading();

        refreshSendState(true);
    }

    /**
     * 在当前编辑单元之后插入新单元，并把它设为当前编辑单元
     *
     * @return 新插入的单元，没有发布控制器时为 null
     */
    private PublishOfNormalUnit appendUnit() {
        PublishOfNormalUnit targetUnit = null;
        AbPublishController publishController = getPublishController();
        if (publishController != null) {
            //添加单元
            targetUnit = (PublishOfNormalUnit) publishController.addOrInsertByUnit(unitContainer, getCurrentUnit(true));
            //当前编辑单元
            setCurrentUnit(targetUnit);
        }
        return targetUnit;
    }

    //创建PublishOfFeedbackFragment
    public static PublishOfFeedbackFragment newInstance(PublishRecoder recorder) {
        PublishOfFeedbackFragment publishOfFeedbackFragment = new PublishOfFeedbackFragment();
        // The recorder must be set before initHolders and initData run, since both read it without
        // a null check first.
        publishOfFeedbackFragment.setRecorder(recorder);
        return publishOfFeedbackFragment;
    }

    @Override
    public void receiveEvent(Event event) {
        // The base class handles the event first. Both cases ignore events from other pages by
        // comparing the event tag.
        super.receiveEvent(event);
        switch (event.getCode()) {
            case 1060867://选择应用返回
                if (!ViewUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    break;
                }
                AppInfo appInfo = (AppInfo) ((ForumEvent) event.getData()).getData();
                if (appInfo != null) {
                    onAppInfoSelected(appInfo);
                    refreshSendState(true);
                }
                break;
            case 1060868://选择反馈类型返回
                if (!ViewUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    break;
                }
                NameValue nameValue = (NameValue) ((ForumEvent) event.getData()).getData();
                if (nameValue != null) {
                    PublishPlateAndSubjectInfo publishInfo = getPublishInfo();
                    // Stores the chosen type, re-renders the feedback area and refreshes the send
                    // state, because checkSendState needs a feedback type.
                    publishInfo.setFeedbackType(nameValue);
                    //渲染
                    getPublishController().getFeedbackHelper().updateFeedbackInfo();
                    refreshSendState(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理用户选定的应用程序信息。
     *
     * @param appInfo 用户已经选择了应用程序信息
     */
    @Override
    public void onAppInfoSelected(AppInfo appInfo) {
        // The app is stored on the source record, and getFeedbackAppInfo reads it from there.
        getRecorder().getSourceRecord().setAppInfo(appInfo);
        //渲染
        getPublishController().getFeedbackHelper().updateFeedbackInfo();
    }

    /**
     * 获取反馈的应用信息。
     *
     * @return 项目有关的应用程序信息
     */
    @Override
    public AppInfo getFeedbackAppInfo() {
        // Returns null when no recorder is set, otherwise whatever app the source record holds.
        return getRecorder() == null ? null : getRecorder().getSourceRecord().getAppInfo();
    }

    /**
     * 获取一个快速反馈/意见反馈项目的具体信息。
     *
     * @return 快速反馈项目的具体信息
     */
    @Override
    public List<BlogDetailInfo.NameContent> getFeedbackInfos() {
        PublishRecoder recorder = getRecorder();
        Record record = getRecorder().getSourceRecord();
        return recorder == null ? null : record.getFeedbackInfo();
    }

    /**
     * 获取联系电话。
     *
     * @return 反馈信息的电话号码。
     */
    @Override
    public String getTelNumber() {
        // Reads the number stored on the record. checkSendState and getSpecialParams instead read
        // the controller's current input.
        return getRecorder() == null ? null : getRecorder().getSourceRecord().getTel();
    }

    /**
     * 获取当前手机系统版本。
     *
     * @return 当前手机系统版本
     */
    @Override
    public String getRomVersion() {
        return DeviceUtils.getRomVersion();
    }

    /**
     * 获取需要上传的信息。
     *
     * @return 需要上传的参数
     */
    @Override
    public Map<String, String> getSpecialParams() {
        // Edit mode always returns an empty map. Otherwise entries are added only when a feedback
        // type exists and a frequency with a non-empty value exists. That gives six fixed entries
        // plus android_id, and two more when an app is chosen.
        Map<String, String> extraMap = new HashMap<>();
        if (isEditMode()) {//编辑模式下不需要特殊属性
            return extraMap;
        }
        //获取当前应用信息
        AppInfo appInfo = getFeedbackAppInfo();
        //获取当前联系方式
        String telNumber = getPublishController().getTel();
        //获取当前信息
        PublishPlateAndSubjectInfo publishInfo = getPublishInfo();
        NameValue frequency = publishInfo == null ? null : publishInfo.getFrequency();
        NameValue feedbackType = publishInfo == null ? null : publishInfo.getFeedbackType();
        boolean sbCase2 = feedbackType != null && frequency != null
                && !StringUtils.isEmpty(frequency.getValue());
        if (sbCase2) {
            // The feedback flag is always the text form of 1.
            String app_feedback = StringUtils.toText(1);
            String backtype = StringUtils.toText(feedbackType.getValue());
            String feedbackfre = StringUtils.toText(frequency.getValue());
            extraMap.put("feedback", app_feedback);
            extraMap.put("backtype", backtype);
            extraMap.put("frequency", feedbackfre);
            if (appInfo != null) {
                String application = StringUtils.toText(appInfo.getAppName());
                String application_versions = StringUtils.toText(appInfo.getVersionName());
                extraMap.put("application", application);
                extraMap.put("application_versions", application_versions);
            }
            extraMap.put("contact_information", StringUtils.toText(telNumber));
            // phonetype is taken as it is, without toText, unlike the other values.
            extraMap.put("device_identification", publishInfo.getPhonetype());
            extraMap.put("rom", DeviceUtils.getRomVersion());
            String androidId = "androidid";
            if (!StringUtils.isEmpty(androidId)) {
                extraMap.put("android_id", androidId);
            }
        }
        return extraMap;
    }

    @Override
    public void preview(PicItem item) {
        // Local or downloaded files open in the preview screen as a one-item list. Anything else
        // is shown by its image URL at index 0.
        if (getActivity() == null) {
            return;
        }
        if (item.isFromLocalOrNet()) {
            List<PictureMode> previewMedias = new ArrayList<>();
            PictureMode mode = new PictureMode();
            mode.setPath(item.getFilePath());

            previewMedias.add(mode);

            Intent intent = PicturePreviewActivity.newJustPreviewIntent(getActivity(), previewMedias, getEventTag());
            startActivity(intent);
        } else {//预览网络地址
            List<String> paths = new ArrayList<>();
            paths.add(item.getImageUrl());
            startActivity(PictureBrowseActivity.createIntentFromPaths(getActivity(), paths, 0));
        }
    }

    /**
     * Same flow as onPicsAdded for a single camera photo. The new unit takes all the text from
     * after the cursor, and its upload starts at once.
     */
    @Override
    public void onPhotoToken(File imageFile) {
        //获取当前光标后的文本
        CharSequence afterCursor = getCurrentUnit(false).getHolder().cutTextAfterCursor();

        //插入新的编辑框
        PublishOfNormalUnit unit = appendUnit();

        PicItem pic = PicItem.create(imageFile.getPath());

        List<PicItem> pics = new ArrayList<>();
        pics.add(pic);

        //添加任务
        getUploadController().addNewTask(pic, unit);

        //添加图片
        unit.addPictures(pics);

        //把光标之后的文本设置到最后一个 Unit 当中
        unit.getHolder().getEditText().setText(afterCursor);
        // Focus is requested and then cleared at the end of the method, after the send state is
        // refreshed.
        unit.getHolder().getEditText().requestFocus();

        getUploadController().startLoading();

        refreshSendState(true);
        ViewUtils.clearEditFocus(unit.getHolder().getEditText());
    }

    @Override
    public void toDelPic(PublishOfNormalUnit mUnit, PicItem picItem) {
        if (picItem == null) {//没有找到条目
            return;
        }
        if (mUnit == null) {//没有找到条目
            return;
        }

        //设置删除状态
        picItem.setDeleted(true);
        CircleApi.cancelRequest(picItem);

        mUnit.removePicture(picItem);
        mUnit.updatePics();

        //把上传的任务先停止
        getUploadController().remove(picItem);

        //把图片和 Id 同时删除
        long aid = picItem != null && picItem.getTag() != null && picItem.getTag().getAttachInfo() != null ? picItem.getTag().getAttachInfo().getAid() : 0;
        // Only a picture whose upload returned an attachment has an aid above 0. Pictures not yet
        // uploaded have no id to remove.
        if (aid > 0) {
            getPublishController().removeId(aid);
        }

        //删除空单元
        PublishOfNormalUnitHolder holder = mUnit.getHolder();//当前删除项
        if (holder != null) {
            PublishController controller = getPublishController();
            List<PublishOfNormalUnitHolder> holders = controller.getUnitHolders();
            int deleteIndex = holders.indexOf(holder);
            // The first unit has no previous unit, so it stays even after losing its picture.
            if (deleteIndex > 0) {//第一个单元没有前一个单元，不删除
                PublishOfNormalUnitHolder previousHolder = holders.get(deleteIndex - 1);//删除项的前一个条目

                //获取需要转移的内容
                Editable afterCursor = holder.getEditText().getText();
                EditText previousEditText = previousHolder.getEditText();
                if (!StringUtils.isEmpty(afterCursor)) {
                    if (previousEditText.getText() == null) {
                        previousEditText.setText(afterCursor);
                        ViewUtils.setSelectionSafely(previousEditText, 0);
                    } else {
                        // The moved text is appended to the previous unit, and the cursor lands at
                        // the join. For example, if the previous unit holds "abc" and the removed
                        // unit holds "def", the result is "abcdef" with the cursor at 3.
                        final int insertStart = StringUtils.textLength(previousHolder.getEditText().getText());
                        previousEditText.append(afterCursor);
                        ViewUtils.setSelectionSafely(previousEditText, insertStart);
                    }
                } else {
                    // With no text to move, the cursor goes to the end of the previous unit.
                    ViewUtils.setSelectionToEnd(previousEditText);
                }


                // The unit is removed only after its text has been moved. Then the previous unit
                // becomes current, so later inserts go after it.
                controller.removeUnitHolder(unitContainer, mUnit);

                //使用上一个编辑单元作为当前编辑单元
                setCurrentUnit(previousHolder.getUnit());
                previousHolder.getEditText().requestFocus();
            }
        }
        refreshSendState(true);
    }

    @Override
    public ArrayList getLocalPicsPaths() {
        // This fragment supplies no local picture path list, so the result is always null.
        return null;
    }
}
