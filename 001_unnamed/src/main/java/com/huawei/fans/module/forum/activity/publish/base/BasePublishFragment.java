/*
 * Abstract base for a post-composing screen; subclasses supply the unit, unit-holder and
 * controller types, the holders, the send check and the draft update. Toolbar buttons from the
 * input controller lead to the camera, picture, file, user, link, lock and emoji actions. Their
 * results come back through onActivityResult or tagged bus events and become units, pictures or
 * attachments. Pictures and files wait in two loading queues; each finished upload tags its item
 * with a server id and calls refreshSendState, which also saves a draft for new posts. Publishing
 * gathers plate, type, topic link, title, content and lock state, posts or edits the thread, then
 * raises a notification and closes the page.
 */
package com.huawei.fans.module.forum.activity.publish.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.google.gson.reflect.TypeToken;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.bean.UploadUrlInfo;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.eventData.ForumEventUtils;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogPublisResult;
import com.huawei.fans.bean.forum.ExtraTopicData;
import com.huawei.fans.bean.forum.LockItem;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.PublishStateInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.bean.forum.UriMode;
import com.huawei.fans.bean.forum.UserInfo;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.circle.bean.CheckManagerBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.FollowUsersActivity;
import com.huawei.fans.module.forum.activity.PictureSelectorActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfExtraTopicActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfPlateToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.SelectorOfSubjectToPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.holder.PublishEnclosureHolder;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.module.forum.parser.ForumBaseElementTagGroup;
import com.huawei.fans.module.forum.parser.ForumParserUtils;
import com.huawei.fans.module.forum.parser.PublishRecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageLoadListener;
import unnamed.UploadListener;
import unnamed.LoadingQueue;
import unnamed.StringUtils;
import unnamed.PermissionHelper;
import unnamed.ErrorMessageHandler;
import unnamed.ScreenUtils;
import unnamed.DebouncedClickListener;
import unnamed.FileUtils2;
import unnamed.ToastHelper;
import unnamed.NormalPublishCallback;
import unnamed.JsonUtils;
import unnamed.EmojiPageHolder;
import unnamed.PermissionDialog;
import unnamed.DensityUtils;
import unnamed.LockItemDialog;
import unnamed.RemindDialog;
import unnamed.UserSpan;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import unnamed.DeviceUtils;
import unnamed.BaseDialog;
import unnamed.PublishLogger;
import unnamed.CacheDirs;
import unnamed.ArrayUtils2;
import unnamed.HttpRequest4;
import unnamed.CircleApi;
import unnamed.ImageUploader;
import unnamed.RealNameHelper;
import unnamed.FansConfigCache;
import unnamed.TouchEventHandler;
import unnamed.DialogUtils;
import unnamed.ViewUtils;
import unnamed.PrefsManager;
import unnamed.DensityUtils;
import unnamed.HttpResult;
import unnamed.PicUploader;

/**
 * <b>功能描述：发帖页面<br></b>
 * <p>
 */
public abstract class BasePublishFragment<U extends BasePublishUnit, H extends AbPublishUnitHolder<U>,
    C extends AbPublishController<U, H>> extends BaseFragment implements InputCallback.InputReal, EmojiPageHolder.EmojiInputListener,
        NormalPublishCallback.UnitCallback<U>, FansConfigCache.ConfigListener, TouchEventHandler {
    /**
     * Request codes passed to startActivityForResult; the camera, picture selector and file
     * chooser codes are matched again in onActivityResult.
     */
    public static final int ACTIVITY_REQUEST_CAMMERA_CODE = 11000;
    public static final int ACTIVITY_REQUEST_PIC_SELECTOR_CODE = 11001;
    public static final int ACTIVITY_REQUEST_VIDEO_SELECTOR_CODE = 11002;
    public static final int ACTIVITY_REQUEST_ENCLOSURE_SELECTOR_CODE = 11003;
    /**
     * One fixed notification id for every successful post, so a newer success replaces the older
     * one. Failures use a per-post id instead, as chosen in updateNotification.
     */
    public static final int FORUM_NOTIFICATION_ID_POST_SUCCESS = 10000;
    /**
     * Set true when the storage permission request with code 1 is denied. onPermissionsCheck reads
     * it to retry or to show the permission dialog once.
     */
    public boolean mNeedShowPermissionDialog = false;
    public FansConfigInfo mConfigInfo;
    public TextView mCustomView;
    /**
     * True only between onStart and onFinish of the publish request's callback.
     */
    public boolean mSending;
    public U mCurrentUnit;
    /**
     * Guards autoAddAnnex so it runs at most once per fragment instance.
     */
    public boolean mSelectedAfterInit;
    /**
     * Image sizes reported by onImageLoaded, keyed by url, and returned later by getImageLoaded.
     */
    public final Map<String, ImageLoadListener.ImageInfo> mImageSizes = new HashMap<>();
    /**
     * These field initializers run inside the base constructor, before any subclass field
     * initializer or constructor body. So subclass overrides of initPublishAgent,
     * initPublishController and getPublishType still see their own fields at default values. The
     * agent is declared first because the controller is built from it.
     */
    public final PublishCallback.Agent mPublishAgent = initPublishAgent();
    public final C mPublishController = initPublishController(mPublishAgent);
    public final InputCallback.Agent mInputAgent = new InputCallback.Agent().setInputReal(this);
    /**
     * getPublishType is also called during construction, so its override must not depend on
     * subclass state.
     */
    public final InputController mInputController = new InputController(getPublishType()).setInputAgent(mInputAgent);
    public PublishPlateAndSubjectInfo mPublishInfo;
    //编辑状态
    public PublishPlateAndSubjectInfo mEditPublishInfo;

    /**
     * Set by setRecorder. showDraftDialog, finishAndCheckState, updateNotification, publishBlog
     * and the draft saving all dereference it without a null check, so they assume it is already
     * set.
     */
    public PublishRecoder mRecorder;

    /**
     * Output file handed to the capture intent in doOpenCamera and read back in the camera case of
     * onActivityResult.
     */
    public File mCammeraOutfile;
    /**
     * Queue of pictures waiting to upload, each paired with its unit. toStartLoading sends the
     * picture's file path to uploadToServer. Both callbacks there act on the item afterwards:
     * success removes it from the queue, failure passes it to toDelPic.
     */
    public final LoadingQueue mUploadController = new LoadingQueue<PicItem, U>() {
        @Override
        public void toStartLoading(PicItem data, U unit) {
            String path = data.getFilePath();
            uploadToServer(path, unit, data);
        }
    };
    /**
     * Queue of file attachments, each paired with the enclosure holder that shows it. Both upload
     * callbacks remove the item when they finish, so the next task can start.
     */
    public final LoadingQueue mFileUploadController = new LoadingQueue<UriItem, PublishEnclosureHolder>() {
        @Override
        public void toStartLoading(UriItem data, PublishEnclosureHolder publishEnclosureHolder) {
            uploadFileToServer(data, publishEnclosureHolder);
        }
    };
    /**
     * Created once by showReadLockDialog and reused on every later opening.
     */
    public LockItemDialog mReadLockDialog;
    public LockItem mCurrentLockItem;
    // 链接数据model
    public LinkItem mLinkItem;

    /**
     * Plate list parsed in updatePlateInfos and passed to the plate selector; it stays null until
     * a plate response has been parsed.
     */
    public List<PlateItemInfo> mPlateList;

    /**
     * Hook for subclasses: return true to add an attachment automatically once initData has run.
     */
    public boolean needAutoToAddAnnexAfterInited() {
        return false;
    }

    /**
     * The first call with the hook enabled sets mSelectedAfterInit before calling autoAddAnnex, so
     * later calls do nothing. While the hook returns false, the flag is left untouched.
     */
    public void autoAddAnnexIfAnnexUnAdded() {
        if (!needAutoToAddAnnexAfterInited()) {
            return;
        }
        if (!mSelectedAfterInit) {
            mSelectedAfterInit = true;
            autoAddAnnex();
        }
    }

    /**
     * Empty by default; subclasses that enable needAutoToAddAnnexAfterInited supply the actual
     * adding.
     */
    public void autoAddAnnex() {

    }


    /**
     * Builds the intent that reopens the publish activity with the recorder's saved state.
     * updateNotification uses it as the tap action of a failure notification.
     */
    @NonNull
    public static final Intent createIntentFromNotify(PublishRecoder publishRecoder) {
        ContextWrapper context = HwFansApplication.getContext();
        return BlogPublishActivity.newNotifyIntent(context, publishRecoder.getSaveStateRecord());
    }

    /**
     * Called from initData with the controller and whatever recorder setRecorder has stored by
     * then.
     */
    public abstract void initHolders(C controller, PublishRecoder publishRecoder);

    /**
     * Its result enables or disables the send view in refreshSendState.
     */
    public abstract boolean checkSendState();

    /**
     * Paths of local pictures already in the post, passed to the picture selector so they show as
     * selected.
     */
    public abstract ArrayList getLocalPicsPaths();

    /**
     * Uids handed to the follow-user picker.
     */
    public abstract List<Long> getFollowUserUids();

    //======== 回调接口 ========
    @Override
    public List<Long> getAddIds() {
        // Attachment ids gathered by the controller. The add ids grow in uploadToServer, and both
        // lists go into the edit request.
        return mPublishController.getAddIds();
    }

    @Override
    public List<Long> getDelIds() {
        return mPublishController.getDelIds();
    }

    @Override
    public String getBlogTitle() {
        return mPublishController.getTitleHolder().getTitle();
    }

    @Override
    public String getContent() {
        return mPublishController.getContent();
    }

    @Override
    public PublishPlateAndSubjectInfo getPublishInfo() {
        return mPublishInfo;
    }

    @Override
    public LinkItem getLinkItem() {
        return mLinkItem;
    }

    @Override
    public void setLinkItem(LinkItem item) {
        mLinkItem = item;
    }

    //读写锁定
    public void setCurrentLockItem(LockItem lockItem) {
        mCurrentLockItem = lockItem;
    }

    public LockItem getCurrentLockItem() {
        return mCurrentLockItem;
    }

    //======== 标题长度限制 ==========
    @Override
    public int getTitleMinLenght() {
        // Fixed title bounds of 2 to 30, exposed through the callback interface.
        return 2;
    }

    @Override
    public int getTitleMaxLenght() {
        return 30;
    }

    // ================= 监听 start =================

    @Override
    public void onUnitFocusChanged(U unit, boolean focus) {
        // Gaining focus makes the unit current and enables the input buttons. Losing focus only
        // fills mCurrentUnit when it is empty, so the last focused unit stays current and the
        // buttons stay enabled.
        if (unit == null) {
            return;
        }
        if (focus) {
            mCurrentUnit = unit;
            onUnitFocused(true);
        } else {
            if (mCurrentUnit == null) {
                mCurrentUnit = unit;
            }
        }
    }

    @Override
    public void onUnitFocused(boolean focused) {
        if (mInputController == null) {
            return;
        }
        // Toggles seven toolbar buttons together; initData calls this with false so they start
        // disabled until some unit gains focus.
        mInputController.getBtnInputEmoji().setEnabled(focused);
        mInputController.getBtnInputEnclosure().setEnabled(focused);
        mInputController.getBtnInputCamera().setEnabled(focused);
        mInputController.getBtnInputPicture().setEnabled(focused);
        mInputController.getBtnInputUser().setEnabled(focused);
        mInputController.getBtnInputGoods().setEnabled(focused);
        mInputController.getBtnInputTopic().setEnabled(focused);
    }

    @Override
    public void onNextFocus() {
        // Moves focus to the first unit's editor; nothing happens when there are no holders.
        List<H> units = mPublishController.getUnitHolders();
        if (ArrayUtils2.isEmpty(units)) {
            return;
        }
        AbPublishUnitHolder holder = units.get(0);
        holder.getEditText().requestFocus();
    }

    @Override
    public void toDelPreUnitData(U unit) {
    }

    @Override
    public void onImageLoaded(ImageLoadListener.ImageInfo info) {
        if (info == null) {
            return;
        }
        // Entries without a url are ignored, since the url is the map key.
        String url = info.url;
        if (StringUtils.isEmpty(url)) {
            return;
        }
        mImageSizes.put(url, info);
    }

    @Override
    public ImageLoadListener.ImageInfo getImageLoaded(String url) {
        return mImageSizes.get(url);
    }

    // ================= 监听 end =================
    @Override
    public void receiveEvent(Event event) {
        // Each case first checks that the event carries this page's event tag, so results meant
        // for another open page are skipped. The payload type depends on the code: a plate JSON
        // string, a plate-and-subject info, a user list, a picture list or an extra topic. Codes
        // not listed here go to the base class.
        int code = event.getCode();
        switch (code) {
            case 1057025:
                if (!ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    break;
                }
                String data = (String) ForumEventUtils.getForumEventData(event).getData();
                updatePlateInfos(data);
                break;
            case 1057281:
                if (!ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    break;
                }
                PublishPlateAndSubjectInfo info = (PublishPlateAndSubjectInfo) ForumEventUtils.getForumEventData(event)
                    .getData();
                setPublishInfo(info);
                break;
            case 1060865:
                if (!ViewUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    break;
                }

                // An empty user list ends handling here, without calling onUserAted.
                List<UserInfo> users = (List<UserInfo>) ((ForumEvent) event.getData()).getData();

                if (ArrayUtils2.isEmpty(users)) {
                    return;
                }
                onUserAted(users);
                break;
            case 1060866:
                if (!ViewUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    break;
                }

                List<PictureMode> pics = (List<PictureMode>) ((ForumEvent) event.getData()).getData();
                onPicsAdded(pics);
                break;
            case 1060870:
                if (!ViewUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    break;
                }
                ExtraTopicData.ExtraTopic extraTopic = (ExtraTopicData.ExtraTopic) ((ForumEvent) event.getData())
                    .getData();
                // An extra topic that LinkItem.create turns into null is dropped, leaving the
                // current link unchanged.
                LinkItem linkItem = LinkItem.create(extraTopic);
                if (linkItem == null) {
                    return;
                }
                onLinkSelected(linkItem);
                break;
            case 1064961:
                if (!ViewUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    break;
                }
                ////////暂不处理//////////
                break;
            default:
                super.receiveEvent(event);
                break;
        }
    }

    //重写事件接受
    @Override
    public boolean useEventBus() {
        return true;
    }

    //加载板块列表
    public void getAllPlateFromServer(final String talkLink) {
        // Returns silently when the network is unavailable. The talkLink argument is not read in
        // this method.
        if (!ViewUtils.checkNetAvailable(false)) {
            return;
        }
        CircleApi.getPostForums(this, new CircleApi.DialogCallback<String>() {
            @Override
            public void onSuccess(HttpResult<String> response) {
                updatePlateInfos(response.body());
            }

            @Override
            public void onError(HttpResult<String> response) {
                super.onError(response);
                int status_code = response.code();
                // HTTP 403 gets its own toast; every other failure status shows the generic
                // load-failure message.
                if (status_code == 403) {
                    ToastHelper.show(R.string.data_return_403);
                } else {
                    ToastHelper.show(R.string.msg_load_more_fail);
                }
            }
        });
    }

    /**
     * Result 0 parses the plate list, filtered by publish type. It installs the default plate info
     * only when none is set, so a plate the user already picked survives a refresh. Result 10000
     * opens the real-name dialog with the account url. Any other result shows the server message
     * if there is one. Malformed JSON is printed and leaves all state as it was.
     */
    public void updatePlateInfos(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int result = CheckManagerBean.getResult(jsonObject);
            if (result == 0) {
                mPlateList = PlateItemInfo.parserPlateItems(jsonObject, true, getPublishType());
                if (getPublishInfo() == null) {
                    setPublishInfo(PublishPlateAndSubjectInfo.parserDefault(jsonObject));
                }
            } else if (result == 10000) {
                if (getActivity() == null) {
                    return;
                }
                String accountUrl = CheckManagerBean.getAccounturl(jsonObject);
                RealNameHelper.showRealNameDialogDefault(getActivity(), accountUrl);
            } else {
                String resultMsg = CheckManagerBean.getResultMsg(jsonObject);
                if (!StringUtils.isEmpty(resultMsg)) {
                    ToastHelper.showText(resultMsg);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //======== 分图 数据输入处理==========

    /**
     * 拍照
     */
    @Override
    public boolean doOpenCamera() {
        // Returns true only when the camera activity was actually started. It returns false with
        // no activity, at the picture limit, on a non-zero permission result, when no output file
        // could be made, or when the launch throws. The emoji and goods panels are hidden first.
        if (getActivity() == null) {
            return false;
        }
        mInputController.hideEmoji();
        mInputController.hideLinkGoodsState();

        if (checkPicsCount()) {

            String[] permissions = PermissionHelper.getStoragePermissions();
            // Any non-zero result from the permission helper stops here without opening the
            // camera; nothing in this method retries it.
            int re = PermissionHelper.requestPermissions(getActivity(), permissions);
            if (re != 0) {
                return false;
            }

            mCammeraOutfile = CacheDirs.createCameraImageFile();
            if (mCammeraOutfile == null) {
                return false;
            }

            Intent cameraIntent = DeviceUtils.createCaptureIntent(getActivity(), mCammeraOutfile);
            if (cameraIntent != null) {
                try {
                    startActivityForResult(cameraIntent, ACTIVITY_REQUEST_CAMMERA_CODE);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

        }
        return false;
    }

    /**
     * 检查图片数量是否已达上限
     */
    public boolean checkPicsCount() {
        // The limit is the smaller of 50 and the uploader's maximum. Example: a maximum of 9 with
        // 9 pictures gives surSize 0, a toast naming 9 and false. A maximum of 100 is capped at
        // 50. Math.max keeps the number shown in the toast from going below zero.
        int allowSize = getPicsCount();
        int totalSize = Math.min(50, PicUploader.getMaxPicCount());
        int surSize = totalSize - allowSize;
        if (surSize <= 0) {
            ToastHelper.showText(getString(R.string.msg_max_pic_selectable, Math.max(0, totalSize)));
            return false;
        }
        return true;
    }

    /**
     * 选择图片
     */
    @Override
    public boolean doOpenPictureSelector() {
        // Opens the selector with the current local paths, the picture count and the snapshot
        // flag. Both the selector case in onActivityResult and the pictures bus event feed the
        // chosen pictures into onPicsAdded.
        if (getActivity() == null) {
            return false;
        }
        mInputController.hideLinkGoodsState();
        mInputController.hideEmoji();

        //传给选择大图的字符串形式
        ArrayList<String> list = getLocalPicsPaths();
        // The count check comes after the paths are collected, so a full post still computes the
        // list before the toast and the return.
        boolean canOpenSelector = checkPicsCount();
        if(!canOpenSelector){
            return false;
        }
        int picsCount = getPicsCount();
        PictureSelectorActivity.launch(getActivity(), getEventTag(), list, picsCount, isSnapshot(),
            ACTIVITY_REQUEST_PIC_SELECTOR_CODE);
        return true;
    }

    /**
     * 处理选择文件的附件
     */
    @Override
    public boolean doOpenEnclosureSelector() {
        // Create the ACTION_GET_CONTENT Intent
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        // 通过类型过滤文件
        getContentIntent.setType("*/*");
        // Accepts any MIME type but only openable content, so the returned uri can be queried for
        // its name and size in getRealPathFromURI. Unlike the other openers, this one does not
        // check for an attached activity.
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        this.startActivityForResult(Intent.createChooser(getContentIntent, "Select a File to Upload"),
            ACTIVITY_REQUEST_ENCLOSURE_SELECTOR_CODE);

        return true;
    }

    /**
     * 选择要@的关注用户
     */
    @Override
    public void doOpenFollowUser() {
        // Uses startActivity, not a result request. The picker gets this page's event tag, and the
        // users case in receiveEvent only accepts events carrying that tag.
        mInputController.hideEmoji();
        mInputController.hideLinkGoodsState();

        Intent followIntent = FollowUsersActivity.createIntent(getEventTag(), getFollowUserUids());
        startActivity(followIntent);
    }

    //商品
    @Override
    public void doOpenLinkGoods() {
        mInputController.hideEmoji();
        // Goods entry just switches the input area to the link-goods state; no activity is opened.
        mInputController.showLinkGoodsState();
    }

    //========== LinkTopic  处理 =======

    /**
     * 显示选择器
     */

    @Override
    public void doOpenLinkTopicSelector() {
        doOpenLinkTopic();
    }

    @Override
    public void doOpenLinkTopic() {
        mInputController.hideEmoji();
        mInputController.hideLinkGoodsState();
        //去选择
        ExtraTopicData.ExtraTopic extraTopic = LinkItem.turnToExtraTopic(getLinkItem());
        SelectorOfExtraTopicActivity.start(getBaseActivity(), extraTopic, getEventTag());
    }

    @Override
    public void delOpenLinkTopic() {
        // Mirrors onLinkSelected with a null link: it rebinds the talk holder, recomputes the
        // editor's minimum height, then refreshes the send state and saves the draft.
        setLinkItem(null);
        mPublishController.getTalkHolder().bind(mPublishAgent);
        mPublishController.resetEditMinHeight();
        refreshSendState(true);
    }

    @Override
    public void onLinkSelected(LinkItem linkItem) {
        setLinkItem(linkItem);
        mPublishController.getTalkHolder().bind(mPublishAgent);
        mPublishController.resetEditMinHeight();
        refreshSendState(true);
    }

    //============锁定==========
    @Override
    public void doOpenLock() {
        showReadLockDialog();
    }

    @Override
    public void doOpenEmojiLayout() {
        // Shows the emoji panel and hides the goods panel; no focus checks are made here.
        mInputController.showEmojisState();
        mInputController.hideLinkGoodsState();
    }

    //============板块选择==========
    @Override
    public void doOpenPlateSelector() {
        if (getActivity() == null) {
            return;
        }
        // mPlateList may still be null if no plate response has been parsed yet; it is passed as
        // is.
        PublishType.Type pubType = getPublishType();
        startActivity(
            SelectorOfPlateToPublishActivity.createIntent(getActivity(), mPlateList, pubType, getEventTag()));
    }

    public PublishPlateAndSubjectInfo getEditPublishInfo() {
        return mEditPublishInfo;
    }

    @Override
    public void doOpenSubjectSelector() {
        if (getActivity() == null) {
            return;
        }

        // Prefers the current publish info when it has a plate; otherwise it falls back to the
        // edit info's plate. When neither has a plate, nothing opens.
        if (mPublishInfo != null && mPublishInfo.getPlate() != null) {
            SelectorOfSubjectToPublishActivity.start(getActivity(), mPublishInfo, getEventTag());
        } else if (mEditPublishInfo != null && mEditPublishInfo.getPlate() != null) {
            SelectorOfSubjectToPublishActivity.start(getActivity(), mEditPublishInfo.getPlate(), getEventTag());
        }

    }

    /**
     * Fetches the type list for the plate's fid. On result 0 the list is filtered to editable
     * types and the new info replaces mPublishInfo through setPublishInfo; the earlier selected
     * type is not carried over. Other results go to the plate error handler.
     */
    public void requestTopicInfos(PlateItemInfo plateinfo) {
        if (!ViewUtils.checkNetAvailable(false)) {
            return;
        }
        CircleApi.getForumTypes(this, plateinfo.getFid(), null, new CircleApi.DialogCallback<PublishStateInfo>() {
            @Override
            public void onSuccess(HttpResult<PublishStateInfo> response) {
                PublishStateInfo publishInfo = response.body();
                if (publishInfo == null) {
                    return;
                }
                int result = publishInfo.getResult();
                String msg = publishInfo.getMsg();
                if (result == 0) {

                    PublishPlateAndSubjectInfo publishPlateAndSubjectInfo = publishInfo.getForumtypes();
                    List<TopicTypeInfo> infos = TopicTypeInfo.getEditableTopics(
                        publishPlateAndSubjectInfo.getThreadclass());
                    boolean isNoSelect = publishPlateAndSubjectInfo.isRequiredclass();
                    publishPlateAndSubjectInfo.setRequiredclass(isNoSelect);
                    publishPlateAndSubjectInfo.setThreadclass(infos);
                    setPublishInfo(publishPlateAndSubjectInfo);
                } else {
                    ErrorMessageHandler.handlePlateError(result, msg);
                }
            }

            @Override
            public void onError(HttpResult<PublishStateInfo> response) {
                super.onError(response);
                ToastHelper.show(R.string.msg_load_more_fail);
            }
        });
    }

    /**
     * Edit-mode variant based on the edit info's plate. Success rebuilds the editable type list
     * and keeps the old selection when indexOf finds an equal entry. Example: an old type found at
     * index 2 selects that list entry. A failed result or a network error restores the edit info,
     * so the screen keeps its plate.
     */
    public void requestTopicInfosByEdit() {
        if (!ViewUtils.checkNetAvailable(false)) {
            return;
        }
        final PublishPlateAndSubjectInfo publishPlateAndSubjectInfo = getEditPublishInfo();
        CircleApi.getForumTypes(this, publishPlateAndSubjectInfo.getPlate().getFid(), null,
            new CircleApi.DialogCallback<PublishStateInfo>() {
            @Override
            public void onSuccess(HttpResult<PublishStateInfo> response) {
                PublishStateInfo publishStateInfo = response.body();
                if (publishStateInfo == null) {
                    return;
                }
                int result = publishStateInfo.getResult();
                String msg = publishStateInfo.getMsg();
                if (result == 0) {
                    PublishPlateAndSubjectInfo publishInfo = publishStateInfo.getForumtypes();
                    List<TopicTypeInfo> infos = TopicTypeInfo.getEditableTopics(publishInfo.getThreadclass());
                    boolean isNoSelect = publishInfo.isRequiredclass();
                    publishInfo.setRequiredclass(isNoSelect);
                    publishInfo.setThreadclass(infos);
                    int index = infos.indexOf(publishPlateAndSubjectInfo.getSelectedType());
                    if (index >= 0) {
                        publishInfo.setSelectedType(infos.get(index));
                    } else {
                        // When no class is required and the old type id is 0, the "other" type is
                        // selected. In every other case the old selection (which may be null) is
                        // kept even though it is not in the editable list.
                        if (!isNoSelect && publishPlateAndSubjectInfo.getSelectedType() != null
                                && publishPlateAndSubjectInfo.getSelectedType().getTypeid() == 0) {
                            publishInfo.setSelectedType(TopicTypeInfo.createOther());
                        } else {
                            publishInfo.setSelectedType(publishPlateAndSubjectInfo.getSelectedType());
                        }
                    }
                    setPublishInfo(publishInfo);
                } else {
                    setPublishInfo(publishPlateAndSubjectInfo);
                    ErrorMessageHandler.handlePlateError(result, msg);
                }
            }

            @Override
            public void onError(HttpResult<PublishStateInfo> response) {
                super.onError(response);
                setPublishInfo(publishPlateAndSubjectInfo);
                ToastHelper.show(R.string.msg_load_more_fail);
            }
        });
    }

    /**
     * Every plate or type change goes through here: store the info, rebind the controller, then
     * refresh the send state with a draft save.
     */
    public void setPublishInfo(PublishPlateAndSubjectInfo publishInfo) {
        mPublishInfo = publishInfo;
        if (mPublishController != null) {
            mPublishController.notifyDataSetChanged();
        }
        refreshSendState(true);
    }

    //============系统的一系列事件==========
    @Override
    @CallSuper
    public void initData() {
        // Order matters. The buttons start disabled until a unit takes focus, the config request
        // answers later through onConfigGeted, and the holders are built from the stored recorder.
        // The automatic attachment is skipped in restricted mode.
        onUnitFocused(false);
        FansConfigCache.requestConfig(this);
        initHolders(mPublishController, mRecorder);
        if (!ScreenUtils.isRestrictedMode()) {
            autoAddAnnexIfAnnexUnAdded();
        }
    }

    public void setEditPublishInfo(PublishPlateAndSubjectInfo editInfo) {
        mEditPublishInfo = editInfo;
    }

    /**
     * Copies the record's add and delete ids into the controller, and restores the link and lock
     * item. Edit info is created only when the record has floor info and a plate, which is what
     * makes isEditMode true. initData passes mRecorder to initHolders, so calling this first lets
     * the holders see the record.
     */
    public void setRecorder(final PublishRecoder publishRecoder) {
        mRecorder = publishRecoder;
        final PublishRecoder.Record record = publishRecoder.getSourceRecord();
        List<Long> addIds = publishRecoder.getSourceRecord().getAddIds();
        List<Long> delIds = publishRecoder.getSourceRecord().getDelIds();

        mPublishController.setAddAndDelIds(addIds, delIds);
        BlogFloorInfo floorInfo = publishRecoder.getSourceRecord().getBlogFloorInfo();

        LinkItem linkItem = publishRecoder.getSourceRecord().getTalkItem();
        setLinkItem(linkItem);

        setCurrentLockItem(LockItem.getLockItem(publishRecoder.getSourceRecord().getLockItem()));
        //如果有编辑要展示的内容
        if (floorInfo != null) {
            PlateItemInfo plateInfo = record.getPlateInfo();
            if (plateInfo != null) {
                PublishPlateAndSubjectInfo editInfo = PublishPlateAndSubjectInfo.createEdit(plateInfo,
                    record.getSubject());
                setEditPublishInfo(editInfo);
            }
        }
    }

    public PublishRecoder getRecorder() {
        return mRecorder;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        // A toolbar from initToolbar becomes the support action bar before the action bar is read
        // back below.
        if (initToolbar() != null) {
            if ((AppCompatActivity) getActivity() != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(initToolbar());
            }
        }
        if ((AppCompatActivity) getActivity() == null) {
            return;
        }
        mActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (mActionBar == null) {
            return;
        }
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        // The custom view fills the action bar.
        final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater meInflator = LayoutInflater.from(HwFansApplication.getContext());
        View v = meInflator.inflate(R.layout.view_actionbar_custom, null);
        mActionBar.setCustomView(v, params);
        mBackView = (ImageView) v.findViewById(R.id.noedit_break);
        mTitleView = (TextView) v.findViewById(R.id.noedit_title);
        mTitleView.setText(initTitle());
        mBackView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                finishAndCheckState();
            }
        });

        mCustomView = (TextView) v.findViewById(R.id.ab_sure);
        // Send starts disabled; refreshSendState enables it once checkSendState passes. Its clicks
        // reach widgetClick through this fragment.
        mCustomView.setEnabled(false);
        mCustomView.setText(R.string.ac_publish_new);
        mCustomView.setVisibility(View.VISIBLE);
        mCustomView.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {

        if (v == mCustomView) {
            // Subclass-specific parameters are merged into the post or edit request.
            publishBlog(getSpecialParams());
        }
    }

    public abstract Map<String, String> getSpecialParams();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item follows the same exit checks as the back view and the back key.
        if (item.getItemId() == android.R.id.home) {
            finishAndCheckState();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showQuitConfirmDialog() {
        // Editing offers only discard; a new post offers save or delete draft.
        if (isEditMode()) {
            showQuitDialog();
        } else {
            showDraftDialog();
        }
    }

    public final void showQuitDialog() {
        if (getActivity() == null) {
            return;
        }
        // Abandon releases pending picture uploads and closes the page without touching drafts.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.abandon_edit).setMessage(R.string.msg_discard_input_dlg).setPositiveButton(
            R.string.abandon, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    releasePicsUpload();
                    toFinishEndAll(null);
                }
            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int yp = DensityUtils.dpToPx(mContext, 16.0F);
        lp.y = yp;
        //设置距离底部的距离
        window.setAttributes(lp);
        dialog.show();
    }

    public final void showDraftDialog() {
        if (getActivity() == null) {
            return;
        }
        // Sure saves the temp draft into the drafts. Cancel closes the page, then deletes this
        // record's saved draft by id along with the temp draft.
        RemindDialog dialog = RemindDialog.newInstance(getBaseActivity(),
            R.string.dialog_title_of_save_draft, R.string.msg_of_save_draft,
            R.string.btn_of_save_draft, R.string.btn_of_del_draft,
            new BaseDialog.DialogCallback.DefaultCallback() {

                @Override
                public void onSure(Dialog dialog) {
                    DialogUtils.closeDialog(dialog);
                    releasePicsUpload();
                    PublishRecoder.saveTempToDrafts();
                    toFinishEndAll(null);
                }

                @Override
                public void onCancle(Dialog dialog) {
                    DialogUtils.closeDialog(dialog);
                    releasePicsUpload();
                    toFinishEndAll(null);
                    PublishRecoder.deleteDraftsById(mRecorder.getSourceRecord().getSaveId());
                    PublishRecoder.delTempDraft();
                }
            });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int yp = DensityUtils.dpToPx(mContext, 16.0F);
        lp.y = yp;
        //设置距离底部的距离
        window.setAttributes(lp);
        dialog.show();
    }

    /**
     * Only title and content text decide whether to ask. With both empty, a new post deletes its
     * drafts before closing, while an edit only updates the recorder.
     */
    public void finishAndCheckState() {
        String title = getBlogTitle();
        boolean isTitleValide = (!StringUtils.isEmpty(title));
        boolean isContentValide = (!StringUtils.isEmpty(getContent()));
        if (isTitleValide || isContentValide) {
            showQuitConfirmDialog();
        } else {
            if (!isEditMode()) {
                PublishRecoder.deleteDraftsById(mRecorder.getSourceRecord().getSaveId());
                PublishRecoder.delTempDraft();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                updateRecoder();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    /**
     * The result argument is not read; closing is delegated to the activity's
     * postForumEventAndClose.
     */
    public void toFinishEndAll(BlogPublisResult result) {
        if (getBaseActivity() == null) {
            return;
        }
        getBaseActivity().postForumEventAndClose();
    }

    /**
     * A null result counts as code -1, a failure. On success the tid comes from the result. On
     * failure it comes from the edited floor when there is one, otherwise from the draft's save
     * id.
     */
    private void updateNotification(BlogPublisResult result) {
        ContextWrapper context = HwFansApplication.getContext();
        int code = -1;
        if (result != null) {
            code = result.getResult();
        }
        PublishRecoder.Record sourceRecord = mRecorder.getSourceRecord();
        long tid;
        if (code == 0) {
            tid = result.getTid();
        } else {
            if (sourceRecord.getBlogFloorInfo() != null) {
                tid = sourceRecord.getBlogFloorInfo().getTid();
            } else {
                tid = sourceRecord.getSaveId();
            }
        }

        // 如果是编辑，通知ID使用fid
        boolean isEdit = isEditMode();

        // Failures use the edited floor's fid in edit mode, otherwise the tid narrowed to int.
        // Distinct posts therefore keep separate failure notifications, while successes share one.
        int notificationId;
        if (code == 0) {
            notificationId = FORUM_NOTIFICATION_ID_POST_SUCCESS;
        } else {
            notificationId = (int) (isEdit ? sourceRecord.getBlogFloorInfo().getFid() : tid);
        }

        // The title is picked from snapshot or normal mode, edit or new, and success or failure.
        // Example: a failed edit in snapshot mode uses notify_title_edit_handphoto_fail.
        int resId;
        if (code == 0) {
            if (isSnapshot()) {
                resId = isEdit ? R.string.notify_title_edit_handphoto_success :
                    R.string.notify_title_write_new_handphoto_success;
            } else {
                resId = isEdit ? R.string.notify_title_edit_my_post_title_success :
                    R.string.notify_title_write_new_blog_success;
            }
        } else {
            if (isSnapshot()) {
                resId = isEdit ? R.string.notify_title_edit_handphoto_fail :
                    R.string.notify_title_write_new_handphoto_fail;
            } else {
                resId = isEdit ? R.string.notify_title_edit_my_post_title_fail :
                    R.string.notify_title_write_new_blog_fail;
            }
        }
        String title = context.getResources().getString(resId);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String packageName = context.getPackageName();

        // From API 26 a channel is required; its id is the package name, which the builder below
        // reuses.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                new NotificationChannel(packageName, "publish", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, packageName).setSmallIcon(
            R.mipmap.ic_launcher).setContentText(getBlogTitle())
            .setContentTitle(title)
            .setDefaults(Notification.DEFAULT_VIBRATE)
            .setPriority(Notification.PRIORITY_DEFAULT)
            .setAutoCancel(true);
        if (code == 0) {
            // Only a new post with a known tid opens its detail page on tap; successful edits get
            // no tap action. Success notifications expire after ten seconds.
            if (tid != -1 && !isEdit) {
                Intent intent = BlogDetailsActivity.createIntentForBlog(context, tid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pendingIntent);
            }
            mBuilder.setTimeoutAfter(10000);
        } else {
            // Tapping a failure reopens the publish screen with the saved state. The notification
            // id is used as the request code so the pending intents of different posts do not
            // overwrite each other.
            Intent intent = createIntentFromNotify(mRecorder);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
        }

        mBuilder.build().flags = Notification.FLAG_AUTO_CANCEL;

        manager.notify(notificationId, mBuilder.build());
    }

    //上传文件到服务器
    private void uploadFileToServer(final UriItem item, final PublishEnclosureHolder holder) {
        if (getActivity() == null) {
            return;
        }
        ImageUploader.upload(item, getBaseActivity(), new UploadListener.Callback<UploadUrlInfo>() {

            @Override
            public void onUploadSuccess(UploadUrlInfo url, int width, int height) {
                long filetide = url.getAid();
                ForumBaseElementTagGroup tag = ForumBaseElementTagGroup.createByAid(filetide);
                item.updateTag(tag);
                holder.updateUI();
                mFileUploadController.remove(item);
                refreshSendState(true);

            }

            @Override
            public void onUploadFailed(boolean isCancelled, boolean isErrorSupport, boolean isMsgReady, Throwable e,
                    String hint) {
                if (isMsgReady) {
                    ToastHelper.showText(hint);
                } else {
                    if (isErrorSupport) {
                        ToastHelper.show(R.string.msg_share_input_type_unsport);
                    } else {
                        ToastHelper.show(R.string.msg_upload_image_fail);
                    }
                }
                holder.delFileItem(item);
                holder.updateUI();
                mFileUploadController.remove(item);
                refreshSendState(true);

            }
        });
    }

    //以链接形式上传图片
    private void uploadImageToServerAsLink(String path, final U unit, final PicItem pic) {
        // Link-style upload: success tags the picture with its url and size and rebuilds the
        // unit's pictures. Failure passes the picture to toDelPic and logs the result.
        PicUploader.uploadAsLink(pic, getActivity(), path, new UploadListener.Callback<UploadUrlInfo>() {

            @Override
            public void onUploadSuccess(UploadUrlInfo url, int width, int height) {
                PicItem pic1 = pic;
                ForumBaseElementTagGroup tag = ForumBaseElementTagGroup.createByImg(url.getUrl(), width, height);
                pic1.updateTag(tag);
                pic.updateModel();
                unit.updatePics();
                mUploadController.remove(pic);
                refreshSendState(true);

            }

            @Override
            public void onUploadFailed(boolean isCancelled, boolean isErrorSupport, boolean isMsgReady, Throwable e,
                    String hint) {
                if (isErrorSupport) {
                    ToastHelper.show(R.string.msg_share_input_type_unsport);
                } else {
                    ToastHelper.show(R.string.msg_upload_image_fail);
                }
                toDelPic(unit, pic);
                PublishLogger.logUploadResult(false, e, hint);
            }
        });
    }

    //上传服务器（分图）
    private void uploadToServer(String path, final U unit, final PicItem picData) {
        // Attachment-style upload used by mUploadController.
        if (getActivity() == null) {
            return;
        }
        PicUploader.uploadAsAttachment(picData, getBaseActivity(), path, new UploadListener.Callback<UploadUrlInfo>() {
            @Override
            public void onUploadSuccess(UploadUrlInfo data, int width, int height) {
                long tid = data.getAid();
                // A picture deleted while it was uploading still gets its tag, but its id is not
                // added to the add ids sent with the post.
                if (!picData.isDeleted()) {
                    mPublishController.addId(tid);
                }
                picData.updateTag(ForumBaseElementTagGroup.createByAid(tid));
                unit.updatePics();
                mUploadController.remove(picData);
                refreshSendState(true);
            }

            @Override
            public void onUploadFailed(boolean isCancelled, boolean isErrorSupport, boolean isMsgReady, Throwable e,
                    String hint) {
                // Failure messages follow the same order as file uploads, then toDelPic removes
                // the picture from its unit.
                if (isMsgReady) {
                    ToastHelper.showText(hint);
                } else {
                    if (isErrorSupport) {
                        ToastHelper.show(R.string.msg_share_input_type_unsport);
                    } else {
                        ToastHelper.show(R.string.msg_upload_image_fail);
                    }
                }
                toDelPic(unit, picData);
                PublishLogger.logUploadResult(false, e, hint);
            }
        });
    }

    @Override
    public void onEnclosureAdded(UriMode uriMode) {
        // Without an enclosure holder the item is dropped. Otherwise it is shown first, then
        // queued, and loading starts.
        UriItem item = UriItem.createItem(uriMode);
        PublishEnclosureHolder holder = getPublishController().getEnclosureHolder();
        if (holder != null) {
            holder.addFileItem(item);
            mFileUploadController.addNewTask(item, holder);
            mFileUploadController.startLoading();
        }
    }

    @Override
    public void onUserAted(List<UserInfo> users) {
        // @users go to the current unit's editor; nothing happens when there is no unit, holder or
        // editor.
        U unit = getCurrentUnit(true);
        AbPublishUnitHolder holder = unit != null ? unit.getHolder() : null;
        EditText et = holder != null ? holder.getEditText() : null;
        if (et == null) {
            return;
        }

        if (StringUtils.isEmpty(et.getText())) {
            et.setText("");
        }
        for (UserInfo userInfo : users) {
            // Each user becomes a UserSpan over its @text and carries the uid. When the editor has
            // focus, a selection such as 3..7 is replaced; with no selection the span is inserted
            // at the cursor. An unfocused editor gets it appended at the end.
            SpannableString ss = new SpannableString(userInfo.getAtUserInfo());
            ss.setSpan(new UserSpan(userInfo.getAtUserInfo(), userInfo.getUid()), 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int min = et.getSelectionStart();
            int max = et.getSelectionEnd();
            if (et.hasFocus()) {
                if (min != max) {
                    et.getText().replace(min, max, ss);
                } else {
                    et.getText().insert(min, ss);
                }
            } else {
                et.append(ss);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The camera case uses the file fixed before launch, since this branch reads no data
        // intent.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_REQUEST_CAMMERA_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (mCammeraOutfile != null) {
                        onPhotoToken(mCammeraOutfile);
                    }
                }
                break;
            case ACTIVITY_REQUEST_PIC_SELECTOR_CODE:
                // The picture selector reports with result code 10 and returns the chosen pictures
                // as a JSON list in the string extra.
                if (resultCode == 10) {
                    if (data == null) {
                        return;
                    }
                    List<PictureMode> pictures = (List<PictureMode>) JsonUtils
                        .parseJsonType(data.getStringExtra("PictureMode_Local "), new TypeToken<List<PictureMode>>() {
                        }.getType());
                    onPicsAdded(pictures);
                }
                break;
            case ACTIVITY_REQUEST_ENCLOSURE_SELECTOR_CODE: {
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    // The file chooser branch needs a uri with a non-empty path, then resolves its
                    // name and size before adding the attachment.
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    String path = uri.getPath();
                    if (StringUtils.isEmpty(path)) {
                        return;
                    }
                    UriMode uriMode = getRealPathFromURI(uri);
                    if (uriMode != null) {
                        onEnclosureAdded(uriMode);
                    }
                }
                break;
            }

        }
    }

    /**
     * With no cursor, the uri path is treated as a local file: its name comes from the path and
     * its size from File.length, which is 0 for a missing file. A cursor with a row supplies the
     * display name and size. An empty cursor returns null, so no attachment is added.
     */
    private UriMode getRealPathFromURI(Uri contentUri) {
        Context cx = HwFansApplication.getContext();
        ContentResolver cr = cx.getContentResolver();

        Cursor cursor = cr.query(contentUri, null, null, null, null);
        UriMode uriMode;
        if (cursor == null) {
            uriMode = new UriMode();
            String filePath = contentUri.getPath();
            uriMode.setUri(contentUri);
            File temp = new File(filePath);
            uriMode.setFileName(temp.getName());
            uriMode.setFileSize(temp.length());
        } else {
            if (cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                long size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                cursor.close();
                uriMode = new UriMode();
                uriMode.setUri(contentUri);
                uriMode.setFileSize(size);
                uriMode.setFileName(name);
                return uriMode;
            } else {
                cursor.close();
                return null;
            }
        }
        return uriMode;
    }

    @Override
    public void onConfigGeted(FansConfigInfo info) {
        // The config arrives asynchronously after initData's request. It is also handed to the
        // post error handler, so until it arrives mConfigInfo is null there.
        this.mConfigInfo = info;
        mPublishController.notifyDataSetChanged();
    }

    public FansConfigInfo getConfigInfo() {
        return mConfigInfo;
    }

    private void publishBlog(Map<String, String> paramsMap) {
        // Silent exits: no network or login, no publish info, and no plate (fid 0).
        if (!checkNetAndLoginState()) {
            return;
        }

        PublishPlateAndSubjectInfo publishPlateAndSubjectParam = getPublishInfo();
        if (publishPlateAndSubjectParam == null) {
            return;
        }

        PlateItemInfo plateInfo = publishPlateAndSubjectParam.getPlate();
        long fid = 0;
        if (plateInfo != null) {
            fid = plateInfo.getFid();
        }

        // The initial -1 is always overwritten by the branches below.
        long typeId = -1;
        LinkItem item = getLinkItem();
        long talkId = 0;
        if (item != null) {
            talkId = item.getTopic_id();
        }

        if (fid == 0) {
            return;
        }

        final boolean isEditMode = isEditMode();
        // Feedback edits send the stored selected type, or 0 when there is none. Every other case
        // asks for the selected type without preparing a default.
        if (isEditMode && getPublishType() == PublishType.Type.MODE_FEEDBACK) {
            TopicTypeInfo topicTypeInfo = publishPlateAndSubjectParam.getSelectedType();
            if (topicTypeInfo != null) {
                typeId = topicTypeInfo.getTypeid();
            } else {
                typeId = 0;
            }
        } else {

            TopicTypeInfo topicTypeInfo = publishPlateAndSubjectParam.getSelectedTypePrepareDefault(false);
            if (topicTypeInfo == null) {
                typeId = 0;
            } else {
                typeId = topicTypeInfo.getTypeid();
            }

            //老逻辑
            boolean isSelected = publishPlateAndSubjectParam.isRequiredclass();
            // The required-class check blocks only edits. A new post with a required class and no
            // type still goes out with typeId 0.
            if (isSelected && typeId == 0 && isEditMode) {
                ToastHelper.showText(("请重新选择主题分类"));
                return;
            }
        }
        //以下是所有参数
        String title = getBlogTitle();
        String msg = getContent();
        // onStart marks sending and refreshes without saving a draft. Result 0 posts the edit or
        // new-post event, opens the detail page for new posts, deletes drafts, records stats,
        // shows credits, notifies and closes. Result 10000 shows only the real-name dialog and
        // keeps the page open. Other results and network errors notify the failure and close.
        CircleApi.DialogCallback callback = new CircleApi.DialogCallback<BlogPublisResult>() {
            @Override
            public Dialog initDialog() {
                return DialogUtils.createLoadingDialog(getBaseActivity());
            }

            @Override
            public void onStart(HttpRequest4<BlogPublisResult, ? extends HttpRequest4> request) {
                mSending = true;
                refreshSendState(false);
                super.onStart(request);
            }

            @Override
            public void onSuccess(HttpResult<BlogPublisResult> response) {
                BlogPublisResult result = response.body();
                int code = result.getResult();
                if (code == 0) {
                    if (getBaseActivity() != null) {
                        ForumEvent event = new ForumEvent<>(getBaseActivity().getIntentEventTag());
                        Event events = new Event((isEditMode) ? 1064969 : 1064968);
                        events.setData(event);
                        BusFactory.getBus().post(events);

                        gotoDetails(result);
                    }

                    PublishRecoder.delTempDraft();
                    PublishRecoder.deleteDraftsById(mRecorder.getSourceRecord().getSaveId());
                    saveStateOfPubishResult(result);
                    showMessage(result);
                    //处理通知
                    updateNotification(result);
                    //关闭页面
                    toFinishEndAll(result);
                } else if (code == 10000) {
                    // 需要实名认证
                    if (getActivity() == null) {
                        return;
                    }
                    RealNameHelper.showRealNameDialogDefault(getActivity(), result.getAccounturl());
                } else {
                    saveStateOfPubishResult(result);
                    showMessage(result);
                    updateNotification(result);
                    toFinishEndAll(result);
                }
            }

            @Override
            public void onError(HttpResult<BlogPublisResult> response) {
                super.onError(response);
                saveStateOfPubishResult(null);

                updateNotification(null);
                toFinishEndAll(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSending = false;
                refreshSendState(false);
            }

            // Success stores the current time and the uploaded picture count taken from the add
            // ids. Failures and null results only log, and only in snapshot mode.
            private void saveStateOfPubishResult(BlogPublisResult result) {
                if (result == null) {
                    if (isSnapshot()) {
                        PublishLogger.logSnapshotPublishFailed();
                    }
                } else {
                    if (result.getResult() == 0) {
                        //记录最后一次发布成功的时间
                        PrefsManager.getForumPrefs().putLong("last_success_publish_time",
                            System.currentTimeMillis());
                        //标记上传图片个数
                        List<Long> addIds = getAddIds();
                        int picsCnt = ArrayUtils2.size(addIds);
                        PicUploader.recordUploadCount(picsCnt);
                    } else {
                        if (isSnapshot()) {
                            PublishLogger.logSnapshotPublishFailed();
                        }
                    }
                }
            }

            // Result 10000 shows nothing here because the real-name dialog handles it.
            private void showMessage(BlogPublisResult result) {
                if (result == null) {
                    return;
                }
                if (result.getResult() == 0) {
                    String msg = HwFansApplication.getContext()
                        .getString(isEditMode ? R.string.msg_edit_blog : R.string.msg_write_new_blog);
                    showReplyRewarsDialog(result.getCredits(), msg);
                } else {
                    if (result.getResult() == 10000) {
                        //三级跳转
                    } else {
                        ErrorMessageHandler.handlePostError(result.getResult(), result.getMsg(), mConfigInfo);
                    }
                }
            }

            // Detail pages open only for new posts with result 0.
            private void gotoDetails(BlogPublisResult result) {
                if (getActivity() == null) {
                    return;
                }

                if (isEditMode()) {
                    return;
                }

                //跳帖子详情
                int code = -1;
                if (result != null) {
                    code = result.getResult();
                }
                if (code == 0) {
                    long tid = result.getTid();
                    BlogDetailsActivity.startByTidWithContext(getActivity(), tid);
                }
            }
        };

        // The lock state is taken from the lock item that LockItem.getLockItem returns for the
        // current selection. An edit targets the original floor's tid and pid and sends both add
        // and delete ids; a new post sends only add ids.
        LockItem item1 = LockItem.getLockItem(getCurrentLockItem());
        if (isEditMode) {
            BlogFloorInfo floorInfo = mRecorder.getSourceRecord().getBlogFloorInfo();
            CircleApi.editThread(this, fid, typeId, floorInfo.getTid(), floorInfo.getPid(), talkId, title, msg,
                item1.lockState, getAddIds(), getDelIds(), paramsMap, callback);
        } else {
            CircleApi.postThread(this, fid, typeId, talkId, title, msg, item1.lockState,
                getAddIds(), paramsMap, callback);
        }
    }

    @Override
    public void refreshSendState(boolean saveDraft) {
        // Computes the send state first, saves the recorder or draft if asked, then enables the
        // button. mCustomView is set in initActionBar, so that must run before the first call.
        boolean canSend = checkSendState();
        updateRecorderAndSaveDraft(saveDraft);
        mCustomView.setEnabled(canSend);
        //刷新编辑框的提示语
        if (!ArrayUtils2.isEmpty(getPublishController().getUnitHolders())) {
            // The first editor's hint is refreshed on every call, since getEditUnitHint may depend
            // on the current content.
            getPublishController().getUnitHolders().get(0).getEditText().setHint(getEditUnitHint());
        }

    }

    public int getPicsCount() {
        // Counts the pictures the controller holds; checkPicsCount compares this with the limit.
        int allowSize = ArrayUtils2.size(getPublishController().getPics());
        return allowSize;
    }

    public boolean hasPicOrTextContent() {
        List<U> units = getPublishController().getUnits();
        if (!ArrayUtils2.isEmpty(units)) {
            for (U unit : units) {
                // Null units and units with neither paragraphs nor pictures are skipped; the first
                // unit with either one yields true.
                if (unit == null || StringUtils.isEmpty(unit.getParagraphs()) && ArrayUtils2.isEmpty(unit.getPictures())) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    //===================数据处理===================
    public void showReplyRewarsDialog(List<BaseStateInfo.NameValue> list, String msg) {
        // Shows a toast, not a dialog, and only when credits exist. Example: "Posted" with points
        // value 5 gives "Posted   points+5". An empty list shows nothing at all, not even the
        // message.
        if (!ArrayUtils2.isEmpty(list)) {
            StringBuilder sb = new StringBuilder(msg);
            for (BaseStateInfo.NameValue nameValue : list) {
                sb.append("   ");
                sb.append(nameValue.getName());
                sb.append("+");
                sb.append(nameValue.getValue());
            }
            ToastHelper.showText(sb.toString());
        }
    }

    //====================== POST工具方法 start================================
    private boolean isSnapshot() {
        // Snapshot mode changes picture selection, notification titles and failure logging.
        return getPublishType() == PublishType.Type.MODE_SNAPSHOT;
    }

    //====================== POST工具方法 end================================

    //===================数据处理===================
    public abstract PublishCallback.Agent initPublishAgent();

    @NonNull
    public abstract C initPublishController(PublishCallback agent);

    public C getPublishController() {
        return mPublishController;
    }

    public PublishRecoder.Record getSaveStateRecord() {
        return mRecorder != null ? mRecorder.getSaveStateRecord() : null;
    }

    public void setCurrentUnit(U currentUnit) {
        mCurrentUnit = currentUnit;
    }

    /**
     * The check flag is not read; the stored unit is returned as is, possibly null.
     */
    public U getCurrentUnit(boolean check) {
        return mCurrentUnit;
    }

    public void hideSoftInput() {
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        activity.hideSoftInput();
    }

    public void showSoftInput() {
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        activity.showSoftInput();
    }

    public void showReadLockDialog() {
        // Built once with a callback that stores the chosen lock item and saves the draft. Every
        // opening resets the dialog's selection to the current item.
        if (mReadLockDialog == null) {
            //查看当前锁标识
            LockItem item = getCurrentLockItem();
            if (item == null) {
                item = LockItem.LOCK_ITEM_PUBLIC;
            }
            mReadLockDialog = LockItemDialog.create(getBaseActivity());
            mReadLockDialog.setCallback(new BaseDialog.DialogCallback.DefaultCallback() {
                @Override
                public void onManage(Dialog dialog, Object params, String tag) {
                    super.onManage(dialog, params, tag);
                    LockItem item = mReadLockDialog.selectedItem;
                    setCurrentLockItem(item);
                    updateRecorderAndSaveDraft(true);
                    DialogUtils.closeDialog(dialog);
                }
            });
        }
        LockItem lockItem = getCurrentLockItem();
        mReadLockDialog.setSelectedItem(lockItem);
        DialogUtils.showDialogIf(mReadLockDialog, true);
    }

    //====================== 权限管理 start ================================
    //处理分享所需的权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // For request code 1 with all permissions granted, a pending share intent is processed
        // before the refresh. A denial only sets the flag, leaving onPermissionsCheck to act
        // later.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (PermissionHelper.allGranted(permissions, grantResults)) {
                    mNeedShowPermissionDialog = false;
                    if (mRecorder != null && mRecorder.getShareInfo() != null) {
                        //处理外部分享进入投稿的数据
                        initShareInfo(mRecorder.getShareInfo());
                    }
                    refreshSendState(true);
                } else {
                    mNeedShowPermissionDialog = true;
                }
            default:
                break;
        }
    }

    /**
     * Acts only while the flag is set. If storage access has been granted since, the pending share
     * is processed; otherwise the permission dialog is shown, and its button clears the flag so
     * the dialog does not return.
     */
    public void onPermissionsCheck() {
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            return;
        }
        if (mNeedShowPermissionDialog) {
            boolean denied = PermissionHelper.hasDeniedPermissions(activity,
                PermissionHelper.getStoragePermissions());
            if (!denied) {
                mNeedShowPermissionDialog = false;
                if (mRecorder != null && mRecorder.getShareInfo() != null) {
                    //处理外部分享进入投稿的数据
                    initShareInfo(mRecorder.getShareInfo());
                }
                refreshSendState(true);
            } else {
                DialogUtils.showDialog(
                    PermissionDialog.create(activity, PermissionHelper.getStoragePermissions(), null,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mNeedShowPermissionDialog = false;
                            }
                        }));
            }
        }
    }

    //处理外部分享进入的数据
    public void initShareInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean isValidIntent = (StringUtils.equals(Intent.ACTION_SEND, intent.getAction()) || StringUtils.equals(
            Intent.ACTION_SEND_MULTIPLE, intent.getAction()));

        if (!isValidIntent) {
            toFinishEndAll(null);
            return;
        }

        if (intent.getClipData() == null) {
            ToastHelper.show(R.string.msg_share_input_type_unsport);
            toFinishEndAll(null);
            return;
        }

        ClipData clipData = intent.getClipData();
        String mimeType = intent.getType();
        if (mimeType != null && mimeType.startsWith("text/")) {
            // Handle text being sent
            String sharedText = StringUtils.toSafeString(
                clipData.getItemCount() > 0 ? clipData.getItemAt(0).getText() : null);
            U unit = getCurrentUnit(true);
            EditText editText = unit.getHolder().getEditText();
            editText.setText(sharedText);

        } else if ((mimeType != null && mimeType.startsWith("image/")) || StringUtils.equals("*/*", mimeType)) {
            // Handle single image being sent
            //判断权限
            int re1 = PermissionHelper.requestPermissions(getBaseActivity(),
                PermissionHelper.getStoragePermissions());
            // A non-zero permission result leaves the share info on the recorder, where the
            // permission-result and onPermissionsCheck paths read it to retry.
            if (re1 != 0) {
                return;
            }
            // At most the uploader's maximum number of items is read. Example: 12 shared items
            // with a maximum of 9 reads the first 9, and any uri that cannot be resolved to a path
            // is skipped.
            int maxAllowSize = Math.min(PicUploader.getMaxPicCount(), clipData.getItemCount());
            List<PictureMode> pictures = new ArrayList<>();
            for (int index = 0; index < maxAllowSize; index++) {
                ClipData.Item item = clipData.getItemAt(index);
                if (item != null && item.getUri() != null) {
                    String imagePath = FileUtils2.resolveUriPath(item.getUri());
                    if (imagePath != null) {
                        PictureMode mode = new PictureMode();
                        mode.setPath(imagePath);
                        pictures.add(mode);
                    }
                }
            }
            onPicsAdded(pictures);

            // Clearing the share info keeps later permission callbacks from adding the same
            // pictures again.
            getRecorder().setShareInfo(null);
        } else {
            //这里可以细化为第三方APP的地址分享
            ToastHelper.show(R.string.msg_share_input_type_unsport);
        }
    }

    @Override
    public void onDestroy() {
        //隐藏键盘
        hideSoftInput();
        //输入框处理中止
        mInputAgent.release();
        //处理post
        mPublishAgent.release();
        //取消上传任务
        releasePicsUpload();
        // The keyboard is hidden, both agents released and uploads cancelled before the base class
        // tears the fragment down.
        super.onDestroy();
    }

    public final void releasePicsUpload() {
        //释放上传过程中的数据
        if (mUploadController != null) {
            // Clears the picture queue and cancels requests tied to the controller's pictures.
            mUploadController.clearAll();
            CircleApi.cancelRequests(mPublishController.getPics());
        }
    }

    //输入表情
    @Override
    public void inputEmoji(EmojiMap.EMOJI mode) {
        // A null emoji means delete: the emoticon before the cursor is removed instead of
        // inserting text.
        U unit = getCurrentUnit(true);
        AbPublishUnitHolder holder = unit != null ? unit.getHolder() : null;
        EditText et = holder != null ? holder.getEditText() : null;
        if (et == null) {
            return;
        }
        if (mode != null) {
            ViewUtils.insertText(et, mode.emojiName);
        } else {
            ViewUtils.deleteEmoticonBeforeCursor(et);
        }
    }

    public final InputController getInputController() {
        return mInputController;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed and routed through the same exit checks as the back view.
            case KeyEvent.KEYCODE_BACK:
                finishAndCheckState();
                return true;
        }
        return false;
    }

    /**
     * Works on copies of the units and pictures because toDelPic may change the live lists while
     * they are iterated. Paragraphs are converted to edit elements, and any picture still without
     * a server tag is deleted.
     */
    public void dealUnUploadPics(AbPublishController<U, H> controller) {
        List<U> units = controller.getUnits();
        List<U> copy = new ArrayList<>();
        if (!ArrayUtils2.isEmpty(units)) {
            copy.addAll(units);
        }
        int size = ArrayUtils2.size(copy);
        List<PicItem> pics;
        for (int index = 0; index < size; index++) {
            U unit = copy.get(index);
            unit.setTextElements(ForumParserUtils.parserToEditElements(unit.getParagraphs()));
            pics = unit.getPictures();
            List<PicItem> copyPics = new ArrayList<>();
            if (!ArrayUtils2.isEmpty(pics)) {
                copyPics.addAll(pics);
            }
            int picSize = ArrayUtils2.size(copyPics);
            for (int index2 = 0; index2 < picSize; index2++) {
                PicItem pic = copyPics.get(index2);
                if (pic.getTag() == null) {
                    toDelPic(unit, pic);
                }
            }
        }
    }

    //================== Upload管理开始  start====================
    public LoadingQueue getUploadController() {
        return mUploadController;
    }

    public LoadingQueue getFileUploadController() {
        return mFileUploadController;
    }

    //=================管理结束 end==========================
    @Override
    public void onDestroyView() {
        logCurrentMethod();
        //保存主体数据
        updateRecorderAndSaveDraft(false);
        super.onDestroyView();
    }

    @Override
    public boolean isSnapActive() {
        // Reads the source record's snapshot flag; false without a recorder or record.
        PublishRecoder recorder = mRecorder;
        if (recorder != null && recorder.getSourceRecord() != null) {
            boolean isSnap = recorder.getSourceRecord().isSnapActive();
            return isSnap;
        }
        return false;
    }

    public abstract void updateRecoder();

    @Override
    public boolean isEditMode() {
        // Edit mode exists only when setRecorder found a floor and a plate.
        return mEditPublishInfo != null;
    }

    @Override
    public void updateRecorderAndSaveDraft(boolean save) {
        // Draft files are written only for new posts outside video mode, and only when save is
        // true. Edits and video posts just update the recorder. With save false, neither branch
        // does anything.
        boolean draft;
        if (!isEditMode() && getPublishType() != PublishType.Type.MODE_VIDEO) {
            draft = true;
        } else {
            draft = false;
        }
        if (draft) {
            if (save) {
                updateRecoder();
                //默认保存到本地一次
                PublishRecoder.saveToTempDraft(mRecorder.getSaveStateRecord());
            }
        } else {
            //编辑或视频模式下只更新记录
            if (save) {
                updateRecoder();
            }
        }
    }

    public boolean isSending() {
        // Mirrors mSending, which is true while a publish request is in flight.
        return mSending;
    }
}
