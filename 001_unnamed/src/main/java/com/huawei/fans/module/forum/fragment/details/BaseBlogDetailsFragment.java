/*
 * Base fragment for a forum thread's detail screen. It keeps the loaded thread (blogDetail) and
 * turns taps from the thread's rows, bottom bar, popups and moderator dialogs into CircleApi or
 * BlogRequests calls, each with a callback object that gets this fragment back. The host activity,
 * bound as hostCallback in onActivityCreated, supplies the thread id, post id, position and
 * downloads. Reply and comment taps store a ReplyDialog.ReplyParams in the editor (mController),
 * and publishDispatch later reads those params to pick one of three publish paths. Pictures go
 * through mUploadController before they are sent. Event-bus events reach receiveEvent, and most of
 * them are acted on only when their tag matches this page; subclasses supply paging and the
 * abstract refresh methods.
 */
package com.huawei.fans.module.forum.fragment.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.BaseFragment;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.eventData.ForumEventUtils;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogDetailInfo;
import com.huawei.fans.bean.forum.BlogFloorInfo;
import com.huawei.fans.bean.forum.BlogGradeUserInfo;
import com.huawei.fans.module.forum.adapter.holder.BlogFooterHolder;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.BlogPraiseInfo;
import com.huawei.fans.bean.forum.BlogPublisResult;
import com.huawei.fans.bean.forum.BrowserPic;
import com.huawei.fans.bean.forum.CommentInfos;
import com.huawei.fans.bean.forum.Debate;
import com.huawei.fans.bean.forum.ModeItemMenu;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.PollDetail;
import com.huawei.fans.bean.forum.PublishPlateAndSubjectInfo;
import com.huawei.fans.bean.forum.ShopGuide;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.bean.forum.UserInfo;
import com.huawei.fans.bean.forum.blog_location.BlogDetailLocation;
import com.huawei.fans.bean.forum.blog_location.OrderbyItem;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.circle.bean.CheckManagerBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.BlogFeedBackOnUserActivity;
import com.huawei.fans.module.forum.activity.BlogRewardUserActivity;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.adapter.BaseBlogDetailsAdapter;
import com.huawei.fans.module.forum.adapter.holder.BlogPKHolder;
import com.huawei.fans.module.forum.dialog.ShareDialog;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.forum.parser.ForumBaseElement;
import com.huawei.fans.module.forum.parser.ForumBaseElementText;
import com.huawei.fans.module.forum.parser.ForumParserUtils;
import com.huawei.fans.module.forum.popup.BasePopupWindow;
import com.huawei.fans.module.forum.popup.BlogFloorPopupWindow;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.recommend.activity.EmptyActivity;
import com.huawei.fans.utils.donwload.DownLoadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RealNameHelper;
import unnamed.FloorClickListener;
import unnamed.BlogFloorListener;
import unnamed.TopButtonPopup;
import unnamed.VoteListener;
import unnamed.LoadingListener;
import unnamed.VoteCallback;
import unnamed.PublicBetaListener;
import unnamed.AddFavoriteCallback;
import unnamed.PraiseAnimationUtils;
import unnamed.UserSpan;
import unnamed.BlogCommentActions;
import unnamed.BlogDetailsActions;
import unnamed.BlogDetailsHost;
import unnamed.BlogDetailsListener;
import unnamed.BlogFloorActions;
import unnamed.BlogPicUploadController;
import unnamed.BlogRequests;
import unnamed.CircleApi;
import unnamed.PendingStateHelper;
import unnamed.AppSettingsClickListener;
import unnamed.ArrayUtils2;
import unnamed.CommentFloorCallback;
import unnamed.UrlUtils;
import unnamed.ShopLinks;
import unnamed.DebateVoteCallback;
import unnamed.DialogUtils;
import unnamed.DensityUtils;
import unnamed.EditConfirmClickListener;
import unnamed.EditFloorCallback;
import unnamed.FansConfigCache;
import unnamed.CacheDirs;
import unnamed.FloorEditTask;
import unnamed.FloorLoadCallback;
import unnamed.FloorMenuListener;
import unnamed.FloorPopupDetachListener;
import unnamed.FloorRecommendCallback;
import unnamed.BlogDetailsFollowCallback;
import unnamed.ViewUtils;
import unnamed.NetworkUtils;
import unnamed.HighlightFloorRunnable;
import unnamed.HostMenuRunnable;
import unnamed.ImageLoadListener;
import unnamed.DeviceUtils;
import unnamed.JsonUtils;
import unnamed.LocationLoadCallback;
import androidx.annotation.Nullable;
import unnamed.ModeMenuClickListener;
import unnamed.BlogManageMenuAdapter;
import unnamed.BlogManagerDialog;
import unnamed.ManagerListDialog;
import unnamed.MenuItemCallback;
import unnamed.BlogFloorMenuListener;
import unnamed.ManageCallback;
import unnamed.ExpirationDatePickListener;
import unnamed.DateSelectListener;
import unnamed.DateTimePickerDialog;
import unnamed.ModeMenuDismissListener;
import unnamed.CommentOperationDialog;
import unnamed.MoreMenuListener;
import unnamed.MultiPublishRunnable;
import androidx.annotation.NonNull;
import unnamed.OrderbyMenuListener;
import unnamed.OrderbyPopupDetachListener;
import unnamed.OrderbyPopupDismissListener;
import unnamed.Logger5;
import unnamed.PermissionHelper;
import unnamed.PicUploadCallback;
import unnamed.PictureModeListType;
import unnamed.PlateMoveDialog;
import unnamed.PopupUtil;
import unnamed.OnPopupItemClickListener;
import unnamed.PrefsManager;
import unnamed.ErrorMessageHandler;
import unnamed.PublishRunnable;
import unnamed.RemoveFavoriteCallback;
import unnamed.ReplyBlogCallback;
import unnamed.ReplyDialog;
import unnamed.ReportCallback;
import unnamed.ReplyOptionsCallback;
import unnamed.ReportType;
import unnamed.BlogContentSegment;
import unnamed.LoadingQueue;
import unnamed.PicUploader;
import unnamed.NoEditSpan;
import unnamed.BlogDetailsRateCallback;
import unnamed.ScrollRunnable;
import unnamed.SelectableTextHelper;
import unnamed.AnalyticsHelper;
import unnamed.TrackHelper;
import unnamed.WeiboShareHelper;
import unnamed.TaskDetachListener;
import unnamed.StringUtils;
import unnamed.ThreadStateCallback;
import unnamed.ToastHelper;
import unnamed.VideoPageItemCallback;
import unnamed.UserFloorsCallback;

public abstract class BaseBlogDetailsFragment extends BaseFragment implements BlogFloorListener,
        BlogDetailsActions, BlogFloorActions, BlogCommentActions, SelectableTextHelper.Callback,
        FansConfigCache.ConfigListener, ShareDialog.ShareCallback, ImageLoadListener,
        TopButtonPopup.CanScrollCallback, VoteListener, PublicBetaListener, LoadingListener {

    /**
     * Request codes for the camera and the picture picker. onActivityResult handles only these two
     * and passes every other code to the superclass.
     */
    public static final int ACTIVITY_REQUEST_CAMMERA_CODE = 11000;
    public static final int ACTIVITY_REQUEST_PIC_SELECTOR_CODE = 11001;

    /**
     * Bundle keys written by buildArguments for the plate name, post id, thread id, position,
     * source type and the is_heiha flag.
     */
    public static final String BLOG_PID = "blog_pid";
    public static final String BLOG_TID = "blog_tid";
    public static final String BLOG_PLATE_NAME = "blog_plate_name";

    public static final String BLOG_POSITION = "blog_position";

    public static final String FROM_TYPE = "from_type";

    public static final String IS_HEIHA = "is_heiha";

    /**
     * Set only through setInited and read only through isInited in this class.
     */
    public boolean mInited;
    /**
     * When non-null, logHostBound records a time mark on it each time the host row binds; when
     * null, nothing is logged.
     */
    public Logger5.TimeLog mTimeLog;
    /**
     * Filled by updatePlateInfos, and only when the response result is 0. It is handed to
     * PlateMoveDialog in showFloorOptions and can still be null at that point.
     */
    public List<PlateItemInfo> mPlateList;
    /**
     * Built once in the constructor. floorMenu becomes the click listener of floorPopup and
     * orderbyMenu that of orderbyPopup when each popup is first created.
     */
    public OnPopupItemClickListener.Wrapper<BlogFloorPopupWindow.FloorMenuItem> floorMenu;
    public OnPopupItemClickListener.Wrapper<OrderbyItem> orderbyMenu;
    public OnPopupItemClickListener.Wrapper<OrderbyItem> moreMenu;

    /**
     * Row adapter supplied by subclasses; refreshAdapter does nothing while it is null.
     */
    public BaseBlogDetailsAdapter adapter;

    /**
     * Thread being shown. Most actions return early while it is null, and getHostFloorInfo,
     * getShopGuide and the share texts all read from it.
     */
    public BlogDetailInfo blogDetail;
    /**
     * fansConfig and emojiMap are replaced together in onConfigGeted. checkPublishInterval reads
     * the flood interval from fansConfig, and emojiMap is passed on to publishHelper.
     */
    public FansConfigInfo fansConfig;
    public Map<String, FansConfigInfo.EmojiPair> emojiMap;
    /**
     * Packs the six launch values under the keys above. The parameter order (tid before pid)
     * differs from the order in which they are put, which has no effect because each value goes
     * under its own key.
     */
    public static Bundle buildArguments(String plateName, long tid, long pid,
                                        int position, int fromType, boolean isHeiHa) {
        Bundle b = new Bundle();
        b.putString(BLOG_PLATE_NAME, plateName);
        b.putLong(BLOG_PID, pid);
        b.putLong(BLOG_TID, tid);
        b.putInt(BLOG_POSITION, position);
        b.putInt(FROM_TYPE, fromType);
        b.putBoolean(IS_HEIHA, isHeiHa);
        return b;
    }

    /**
     * Text-selection mode and the view that started it. Both are set in onActionModeStarted and
     * cleared only when the finished mode is the same object, so a late finish of an old mode
     * leaves a newer one in place.
     */
    public ActionMode actionMode;

    public TextView actionModeView;

    /**
     * Set by openCamera just before the capture intent starts and read back in onActivityResult to
     * pick up the photo.
     */
    public File mCammeraOutfile;

    /**
     * Created on the first showFloorPopup and reused afterwards; clearState drops the reference on
     * detach.
     */
    public BlogFloorPopupWindow floorPopup;

    public BasePopupWindow<OrderbyItem> orderbyPopup;

    /**
     * Moderator menu dialog, created once in showModeMenuDialog and closed through hideMenuDialog.
     */
    public BlogManageMenuAdapter menuDialog;

    /**
     * Reply editor. Every editor helper below returns null, 0, false or does nothing while it is
     * null, so the fragment keeps working before the editor exists.
     */
    public ReplyDialog mController;

    /**
     * Cached report reasons. While it is empty, showReplyDialog fetches them through
     * ReplyOptionsCallback, which can store them with setExtraNames.
     */
    public List<String> extraNames;

    /**
     * Queue of picture uploads for the editor. Tasks are added in addPictures and on a camera
     * result, started by startLoading, removed when uploadPicture finds no network, and dropped in
     * onDestroy.
     */
    public final LoadingQueue<PicItem, BlogContentSegment> mUploadController = new BlogPicUploadController(this);

    /**
     * Paging, order and "host only" state for the floor list. It starts as reset data built from
     * null, and setLocation ignores null, so the setter never makes it null.
     */
    public BlogDetailLocation location = BlogDetailLocation.createLocationResetData(null);
    public CommentOperationDialog publishHelper;

    public boolean enabled = true;

    /**
     * While true, canReply answers false whatever the host floor's state.
     */
    public boolean replyLocked = false;

    /**
     * Refreshed in onActivityCreated, onConfigurationChanged and onMultiWindowModeChanged, and
     * pushed into the editor's input mode in the last two.
     */
    public boolean isMultiWindowMode = false;

    public boolean commentsOpen;

    /**
     * Image size results keyed by URL, filled by onImageLoaded, read by getImageLoaded and cleared
     * in clearState.
     */
    public final HashMap<String, ImageLoadListener.ImageInfo> imageCache = new HashMap<>();

    /**
     * Host activity, when it implements BlogDetailsHost. It is the first source for getTid and the
     * only source for getPid, getDesPosition and downloads.
     */
    public BlogDetailsHost hostCallback;

    /**
     * The create*Menu methods are public and overridable. Because they are called from this
     * constructor, a subclass override runs before the subclass's own field initialisers and must
     * not depend on those fields.
     */
    public BaseBlogDetailsFragment() {
        floorMenu = new OnPopupItemClickListener.Wrapper<>(createFloorMenu());
        orderbyMenu = new OnPopupItemClickListener.Wrapper<>(createOrderbyMenu());
        moreMenu = new OnPopupItemClickListener.Wrapper<>(createMoreMenu());
    }

    /**
     * Static accessors through which the separate callback and runnable classes reach this
     * fragment's fields and private steps.
     */
    public static BlogDetailInfo getBlogDetail(BaseBlogDetailsFragment fragment) {
        return fragment.blogDetail;
    }

    public static List getExtraNames(BaseBlogDetailsFragment fragment) {
        return fragment.extraNames;
    }

    public static List setExtraNames(BaseBlogDetailsFragment fragment, List extraNames) {
        fragment.extraNames = extraNames;
        return extraNames;
    }

    public static void showLoading(BaseBlogDetailsFragment fragment) {
        fragment.showLoadingProgressDialog();
    }

    public static void hideLoading(BaseBlogDetailsFragment fragment) {
        fragment.hideLoadingProgressDialog();
    }

    /**
     * Gives outside runnables, such as the ones run after the real-name check, a way into the
     * private publishDispatch.
     */
    public static void publish(BaseBlogDetailsFragment fragment) {
        fragment.publishDispatch();
    }

    @NonNull
    public OnPopupItemClickListener createMoreMenu() {
        return new MoreMenuListener(this);
    }

    @NonNull
    public OnPopupItemClickListener createFloorMenu() {
        return new FloorMenuListener(this);
    }

    @NonNull
    public OnPopupItemClickListener.Wrapper<OrderbyItem> createOrderbyMenu() {
        // Wraps the listener in a Wrapper here, and the constructor wraps the result once more for
        // orderbyMenu.
        return new OnPopupItemClickListener.Wrapper<>(new OrderbyMenuListener(this));
    }


    /**
     * Prefers the host activity's id and otherwise uses the host floor's tid. With no host
     * activity and no thread loaded, the result is 0.
     */
    public long getTid() {
        return hostCallback != null ? hostCallback.getTid() : getHostFloorInfo() != null ? (getHostFloorInfo().getTid()) : 0;
    }

    /**
     * Post id from the host activity, or 0 when no host is bound.
     */
    public final long getPid() {
        return hostCallback != null ? hostCallback.getPid() : 0;
    }

    @Override
    public BlogDetailInfo getBlogDetailInfo() {
        return blogDetail;
    }

    public void setBlogDetail(BlogDetailInfo blogDetail) {
        this.blogDetail = blogDetail;
    }


    /**
     * Uses the device clock and makes no server request.
     */
    @Override
    public long getServerTime() {
        return System.currentTimeMillis();
    }


    public void updateEditor() {
        if (mController == null) return;
        mController.updateSendState();
    }

    public void clearEditor() {
        if (mController == null) return;
        mController.hideAll();
    }


    /**
     * Reply target, comment, picture segment and mode flags currently held by the editor, or null
     * when there is no editor. Every publish path starts from this value.
     */
    public ReplyDialog.ReplyParams getEditorState() {
        if (mController == null) {
            return null;
        } else {

            return mController.getReplyParams();
        }
    }

    public void setEditorState(ReplyDialog.ReplyParams params) {
        if (mController == null) return;


        mController.setParams(params);
    }


    public void setEditorPictures(BlogContentSegment pictureInfo) {
        if (mController == null) return;
        mController.setPictures(pictureInfo);
    }

    public EditText getEditText() {
        if (mController == null) {
            return null;
        } else {
            EditText editText = mController.replyText;
            return editText;
        }
    }

    public int getPicsCount() {
        if (mController == null) {
            return 0;
        } else {
            return mController.getPicsCount();
        }
    }

    public void refreshEditorPictures() {
        if (mController == null) return;
        mController.refreshPics();
    }

    /**
     * When rebind is true the adapter rebuilds its items through refreshItems; when false it only
     * redraws through notifyDataSetChanged.
     */
    @Override
    public void refreshAdapter(boolean rebind) {
        if (adapter != null) {
            if (rebind) {
                adapter.refreshItems();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A host floor with an empty mtype gets a confirmation dialog whose positive button runs
     * EditConfirmClickListener. Any other host floor goes straight to onPublishClick(false), which
     * opens the publish screen.
     */
    public void showEditDialog(BlogDetailInfo detail) {

        BlogFloorInfo hostFloor = detail.getHostFloorInfo();
        if (hostFloor == null) return;
        if (StringUtils.isEmpty(hostFloor.getMtype())) {
            DialogUtils.showDialog(new AlertDialog.Builder(getBaseActivity()).setMessage(R.string.msg_edit_sure)
                    .setPositiveButton(R.string.btn_edit_sure, new EditConfirmClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null).create());
        } else {

            onPublishClick(false);
        }
    }


    public void showTitle(BlogDetailInfo detail) {
        if (mTitleView != null && detail != null) {
            mTitleView.setText(detail.getFname());
        }
    }

    /**
     * Called on pause and whenever the page becomes visible, so no floor popup or text selection
     * survives a page switch.
     */
    public void dismissPopupsAndMode() {
        PopupUtil.dismiss(this.floorPopup);
        finishActionMode();
    }

    public void finishActionMode() {
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * False when no thread is loaded. It is also false, after a toast, when the host floor's
     * invisible value is -2. canReply depends on this check.
     */
    @Override
    public boolean checkHostAvailable() {
        BlogFloorInfo floorInfo = getHostFloorInfo();
        if (floorInfo == null) return false;
        if (floorInfo.getInvisible() == -2) {
            ToastHelper.show(R.string.circle_status_applyed);
            return false;
        } else {
            return true;
        }

    }

    /**
     * Forwards to the comment-operation helper together with the emoji map, and does nothing while
     * that helper is null.
     */
    public void publishFloorComment(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, boolean hostNotQuote, List<BlogManageMenuAdapter.MenuEntry> moderatorMenu, boolean notifyAuthor, boolean requestMessage) {
        if (publishHelper == null) return;
        publishHelper.bindComment(floor, comment, hostNotQuote, moderatorMenu, notifyAuthor, requestMessage, emojiMap);
    }

    /**
     * Opens the long-press menu for a reply floor. It requires network and login, a non-host
     * floor, and a zero needhiddenreply value.
     */
    @Override
    public void showFloorReplyMenu(BlogFloorInfo floor, CommentInfos.CommentItemInfo selectedComment, boolean hostNotQuote,
                                   boolean notifyAuthor) {
        if (!checkNetAndLoginState()) return;
        if (floor == null || floor.isHostPost()) return;

        if (ViewUtils.isNonZero(floor.getNeedhiddenreply())) return;
        BlogDetailInfo detail = blogDetail;
        boolean isBlogModerator = detail != null && ViewUtils.isNonZero(detail.getIsmoderator());
        // A comment carries its own moderator rights when notifyAuthor is false and it has a
        // non-empty menu map. The thread-level right also needs the floor to have reply menus.
        boolean isFloorModerator = !notifyAuthor && selectedComment != null && !ArrayUtils2.isEmptyMap(selectedComment.getGetcommentmenus());
        boolean canModerate = isBlogModerator && !ArrayUtils2.isEmptyMap(floor.getGetrepliesmenus()) || isFloorModerator;
        // Picks the menu map in this order: the selected comment's own menus when notifyAuthor is
        // false, then the thread's menus for a host floor, then the floor's reply menus.
        Map<String, List<ModeItemMenu>> moderatorMenus;
        if (!notifyAuthor && selectedComment != null) {
            moderatorMenus = selectedComment.getGetcommentmenus();
        } else if (floor.isHostPost()) {
            moderatorMenus = getBlogDetailInfo().getModemenus();
        } else {
            moderatorMenus = floor.getGetrepliesmenus();
        }
        // canModerate goes into the third parameter, followed by the built menu; hostNotQuote and
        // notifyAuthor fill the two flag slots after it.
        publishFloorComment(floor, selectedComment, canModerate, BlogManageMenuAdapter.buildAllMenuItems(moderatorMenus),
                hostNotQuote, notifyAuthor);
    }

    @Override
    public void onActionModeStarted(TextView avatar, ActionMode actionMode) {
        this.actionModeView = avatar;
        this.actionMode = actionMode;
    }

    @Override
    public void onActionModeFinished(ActionMode actionMode) {
        if (this.actionMode == actionMode) {
            this.actionMode = null;
            this.actionModeView = null;
        }
    }

    public boolean publishing;

    /**
     * Shows one toast listing every reward after the prefix. For example, the prefix "Done" and
     * rewards [(coins, 5), (exp, 2)] give "Done   coins+5   exp+2". An empty or null list shows
     * nothing.
     */
    public void showReplyRewarsDialog(List<BaseStateInfo.NameValue> rewards, String prefix) {
        if (ArrayUtils2.isEmpty(rewards)) return;
        StringBuilder strReward = new StringBuilder(prefix);
        for (BaseStateInfo.NameValue reward : rewards) {
            strReward.append("   ").append(reward.getName()).append("+").append(reward.getValue());
        }
        ToastHelper.showText(strReward.toString());
    }

    /**
     * Blocks a publish that comes too soon after the last successful one, which is stored in the
     * forum prefs with 0 as the default. For example, an interval of 30000, a last success at 1000
     * and a current time of 21000 give 20000 < 30000, so the publish is refused. Math.abs also
     * refuses it when the clock is behind the stored time by less than the interval.
     */
    public final boolean checkPublishInterval() {
        final long lastSucceesTime = PrefsManager.getForumPrefs().getLong("last_success_publish_time", 0L);

        final long interval = FansConfigCache.getFloodCtrl(fansConfig);
        final long sub = System.currentTimeMillis() - lastSucceesTime;
        if (Math.abs(sub) < interval) {
            String format = getResources().getQuantityString(R.plurals.msg_post_fail, 30, 30);
            ToastHelper.showText(format);
            return false;
        }
        return true;
    }


    /**
     * Sends a new comment on a non-host floor. The gates run in this order: the flood interval, a
     * request already in flight, network and login, the editor params, and the floor.
     */
    private void publishPlainText() {

        if (!checkPublishInterval()) return;

        if (publishing) return;

        if (!checkNetAndLoginState()) return;

        ReplyDialog.ReplyParams params = getEditorState();
        if (params == null) return;
        BlogFloorInfo floorInfo = params.floorInfo;

        if (floorInfo == null) return;


        boolean isHost3 = floorInfo == null ? true : floorInfo.isHostPost();

        boolean isEdit3 = params.sendingFlag;
        final long tid = floorInfo.getTid();
        final long pid = floorInfo.getPid();
        // params is non-null at this point, which means mController exists, so getEditText returns
        // the editor's replyText.
        Editable source = getEditText().getText();
        StringBuffer format = new StringBuffer();
        if (!StringUtils.isEmpty(source)) {
            // a reply-target marker at the start is not part of the content
            NoEditSpan[] spans = source.getSpans(0, 1, NoEditSpan.class);
            if (!ArrayUtils2.isEmpty6(spans)) {
                format.append(source.subSequence(1, source.length()));
            } else {
                format.append(source.toString());
            }
        }
        String content = format.toString();
        // The flag is raised and the editor refreshed before the request is made, so the send
        // state changes at once and a second tap returns at the check above.
        publishing = true;
        updateEditor();
        CommentFloorCallback subscriber = new CommentFloorCallback(this, tid, pid, floorInfo, isEdit3);
        // The comment target from the params goes with the request, and CommentFloorCallback gets
        // the ids, the floor and the edit flag.
        CircleApi.addComment(getActivity(), params.floorInfo, params.commentInfo, content, subscriber);
    }

    /**
     * Sends an edit of a non-host floor. publishDispatch reaches it only with a non-null non-host
     * floor, which is why params.floorInfo is used below without a null check.
     */
    private void publishWithPictures() {

        if (!checkPublishInterval()) return;

        if (publishing) return;
        if (!checkNetAndLoginState()) return;

        ReplyDialog.ReplyParams params = getEditorState();
        if (params == null) return;
        BlogFloorInfo floorInfo = params.floorInfo;

        boolean isEdit2 = params.sendingFlag;
        Editable source = getEditText().getText();
        StringBuffer format = new StringBuffer();
        if (!StringUtils.isEmpty(source)) {
            NoEditSpan[] spans = source.getSpans(0, 1, NoEditSpan.class);
            CharSequence body = !ArrayUtils2.isEmpty6(spans) ? source.subSequence(1, source.length()) : source.toString();
            // The text is split into elements. Plain-text elements have their URLs wrapped in tags
            // by UrlUtils, and every other element adds its own edit content unchanged.
            List<ForumBaseElement> elements = ForumParserUtils.parserToEditElements(body.toString());
            int size = ArrayUtils2.size(elements);
            for (int i = 0; i < size; i++) {
                ForumBaseElement item = elements.get(i);
                if (item instanceof ForumBaseElementText) {
                    String text = ((ForumBaseElementText) item).getEditContent();

                    text = UrlUtils.wrapUrlsInTags(text);
                    format.append(text);
                } else {
                    format.append(item.getEditContent());
                }
            }
        }
        // Each picture's tag content is appended after the text, in the order of the picture list.
        // With no segment, length is 0 and nothing is appended.
        BlogContentSegment pictureInfo = params.pictureInfo;
        List<PicItem> pictures2 = pictureInfo == null ? null : pictureInfo.getPictures();
        int length = ArrayUtils2.size(pictures2);
        if (pictures2 != null) {
            for (int i = 0; i < length; i++) {
                PicItem picItem = pictures2.get(i);
                format.append(picItem.getTag().getEditContent());
            }
        }
        String content = format.toString();
        publishing = true;
        updateEditor();
        final BlogFloorInfo floorInfo1 = floorInfo;
        EditFloorCallback subscriber = new EditFloorCallback(this, floorInfo1, length, isEdit2);
        // Both the aids already on the floor and the newly uploaded ones are sent, so the server
        // sees the full set of pictures for the edit.
        CircleApi.editReply(getActivity(), params.floorInfo.getTid(), params.floorInfo.getPid(), content, params.existingAids, params.newAids, subscriber);
    }

    /**
     * Sends a reply to the thread. It is used when the target is the host floor or when no floor
     * is set; in the latter case pid is 0 and tid comes from getTid.
     */
    private void publishReplyWithPictures() {

        if (!checkPublishInterval()) return;

        if (publishing) return;

        if (!checkNetAndLoginState()) return;

        ReplyDialog.ReplyParams params = getEditorState();
        if (params == null) return;
        BlogFloorInfo floorInfo = params.floorInfo;
        boolean isHost3 = floorInfo == null || floorInfo.isHostPost();

        boolean isEdit2 = params.sendingFlag;
        long pid = floorInfo != null ? floorInfo.getPid() : 0;
        long tid = floorInfo != null ? floorInfo.getTid() : getTid();
        Editable source = getEditText().getText();
        StringBuffer format = new StringBuffer();
        if (!StringUtils.isEmpty(source)) {
            NoEditSpan[] spans = source.getSpans(0, 1, NoEditSpan.class);
            CharSequence body = !ArrayUtils2.isEmpty6(spans) ? source.subSequence(1, source.length()) : source.toString();
            List<ForumBaseElement> elements = ForumParserUtils.parserToEditElements(body.toString());
            int size = ArrayUtils2.size(elements);
            for (int i = 0; i < size; i++) {
                ForumBaseElement item = elements.get(i);
                if (item instanceof ForumBaseElementText) {
                    String text = ((ForumBaseElementText) item).getEditContent();

                    text = UrlUtils.wrapUrlsInTags(text);
                    format.append(text);
                } else {
                    format.append(item.getEditContent());
                }
            }
        }
        BlogContentSegment pictureInfo = params.pictureInfo;
        List<PicItem> pictures = pictureInfo == null ? null : pictureInfo.getPictures();
        int length = ArrayUtils2.size(pictures);
        // The loop appends picture tags only when isHost3 is true, that is, when the floor is null
        // or the host post. For any other floor it breaks before the first picture.
        if (pictures != null) {
            for (int i = 0; i < length; ++i) {
                if (!isHost3) {
                    break;
                }
                PicItem picItem = pictures.get(i);
                format.append(picItem.getTag().getEditContent());
            }
        }
        String content = format.toString();
        publishing = true;
        updateEditor();
        // The callback gets the picture count from the segment, even if no tags were appended.
        ReplyBlogCallback subscriber = new ReplyBlogCallback(this, tid, length, isEdit2);
        CircleApi.newReply(getActivity(), tid, pid, content, params.existingAids, subscriber);
    }

    /**
     * Routes a send. The host floor or no floor goes to publishReplyWithPictures; a non-host floor
     * goes to publishWithPictures when sendingFlag is set and to publishPlainText otherwise. Each
     * path repeats the network and login check and adds the flood and in-flight checks.
     */
    private void publishDispatch() {

        if (!checkNetAndLoginState()) return;


        ReplyDialog.ReplyParams params = getEditorState();
        if (params == null) return;

        BlogFloorInfo floor = params.floorInfo;
        boolean isHostFloor = floor == null || floor.isHostPost();

        boolean isEdit = params.sendingFlag;
        if (isHostFloor) {
            publishReplyWithPictures();
        } else {
            if (isEdit) {
                publishWithPictures();
            } else {
                publishPlainText();
            }
        }
    }



    /**
     * A server message takes precedence; the resource text is used only when the message is null
     * or empty.
     */
    public void showErrorMessage(String errorMessage, int errorResId) {
        if (StringUtils.isEmpty(errorMessage)) {
            ToastHelper.show(errorResId);
        } else {
            ToastHelper.showText(errorMessage);
        }
    }

    /**
     * Cached report reasons open the ReportType dialog at once. Without them, the reasons are
     * fetched first and ReplyOptionsCallback continues with the same floor and comment.
     */
    public void showReplyDialog(final BlogFloorInfo floor, final CommentInfos.CommentItemInfo comment) {

        if (!checkNetAndLoginState()) return;
        boolean isEmpty = ArrayUtils2.isEmpty(extraNames);
        if (isEmpty) {
            CircleApi.getReportMsg(getActivity(), new ReplyOptionsCallback(this, floor, comment));
        } else {
            ReportType dialog = ReportType.create(getActivity(), extraNames);
            dialog.setCallback(new ReportCallback(this, floor, comment));
            DialogUtils.showDialogIf(dialog, true);
        }
    }

    public void showReplyDialogFor(BlogFloorInfo floor) {
        showReplyDialog(floor, null);
    }

    /**
     * Turns picked paths into PicItems that keep the "use original" choice, queues an upload for
     * each against the editor's current picture segment, adds them all and starts the queue. It
     * reads getEditorState().pictureInfo directly, so it needs an editor whose params carry a
     * segment; comment mode sets none.
     */
    private void addPictures(List<PictureMode> picturePaths) {
        List<PicItem> pictures = new ArrayList<>();
        BlogContentSegment pictureInfo = getEditorState().pictureInfo;
        int size = ArrayUtils2.size(picturePaths);
        for (int i = 0; i < size; ++i) {
            PictureMode path = picturePaths.get(i);
            PicItem picItem = PicItem.create(path.getPath());
            picItem.setUserOrignal(path.isUseOrignal());
            pictures.add(picItem);

            mUploadController.addNewTask(picItem, pictureInfo);
        }
        pictureInfo.addPictures(pictures);
        refreshEditorPictures();

        mUploadController.startLoading();
        updateEditor();
    }

    /**
     * Drops the current draft and installs fresh params with no target floor and an empty picture
     * segment. It then reloads: when both newFloor and newComment are given, only the adapter is
     * redrawn; otherwise a positive mode loads that reply page, and any other mode loads by oldPid
     * through loadFloorsByUser.
     */
    public void resetAndReply(long oldPid, int mode, final BlogFloorInfo newFloor, CommentInfos.CommentItemInfo newComment) {
        if (mController == null) return;
        clearEditor();


        // The params are cleared before the text is emptied, so nothing from the old draft is
        // still bound when the new params go in.
        setEditorState(null);
        EditText editText = mController.replyText;
        editText.setText("");

        ReplyDialog.ReplyParams params = new ReplyDialog.ReplyParams();
        params.floorInfo = null;
        params.pictureInfo = BlogContentSegment.create();
        setEditorState(params);

        if (newFloor != null && newComment != null) {
            refreshAdapter(false);
        } else if (mode > 0) {
            loadReplyPage(mode);
        } else {
            loadFloorsByUser(oldPid, true);
        }
    }


    @Override
    public boolean isReplyLocked() {
        return replyLocked;
    }

    @Override
    public void setReplyLocked(boolean locked) {
        this.replyLocked = locked;
    }

    /**
     * True only when an editor exists and its reply container is VISIBLE; an INVISIBLE or GONE
     * container counts as hidden.
     */
    public boolean isEditVisible() {
        if (mController == null) {
            return false;
        } else {
            return mController.replyContainer.getVisibility() == View.VISIBLE;
        }
    }

    public abstract void onPageSelected(int pageNumber);



    public void setCommentsOpen(boolean commentsOpen) {
        this.commentsOpen = commentsOpen;
    }

    public boolean isCommentsOpen() {
        return commentsOpen;
    }

    public boolean isInited() {
        return mInited;
    }

    public void setInited(boolean inited) {
        this.mInited = inited;
    }

    /**
     * An anonymous publish first goes through the real-name check, which runs PublishRunnable when
     * it passes. Otherwise the publish screen opens at once.
     */
    public void onPublishClick(boolean isAnonymous) {

        if (isAnonymous) {
            RealNameHelper.execute(new PublishRunnable(this, this));

        } else {
            openPublishActivity();
        }
    }

    /**
     * Opens the publish screen only for the thread's own author and only when both the thread and
     * its host floor are loaded. The activity starts it with request code 0, so the result goes to
     * the activity and not to this fragment.
     */
    public void openPublishActivity() {
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        BlogFloorInfo floorInfo = getHostFloorInfo();
        if (detailInfo == null || floorInfo == null) return;

        if (!isSelf(detailInfo.getAuthorid())) return;

        FragmentActivity activity = getActivity();
        if (activity == null) return;
        Intent intent = BlogPublishActivity.newFloorReplyIntent(getActivity(), detailInfo, floorInfo,
                getEventTag());
        getActivity().startActivityForResult(intent, 0);
    }

    @Override
    public BlogDetailLocation getLocation() {
        return location;
    }

    public void setLocation(BlogDetailLocation location) {
        if (location != null) this.location = location;
    }

    @Override
    public String getAuthor() {
        BlogFloorInfo floorInfo = getHostFloorInfo();
        return floorInfo != null ? floorInfo.getAuthor() : null;
    }


    public List<PlateItemInfo> getPlateList() {
        return mPlateList;
    }

    @Override
    public String getEventTagName() {
        return getEventTag();
    }


    @Override
    public void logHostBound() {
        if (mTimeLog != null) {
            mTimeLog.logTime("onHostBind  ");
        }
    }


    /**
     * Config arrives later through onConfigGeted. Until then fansConfig and emojiMap stay as they
     * were, which is null on a new fragment.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FansConfigCache.requestConfig(this);
    }

    /**
     * Adds one to the share count only when the shared thread is the one shown. For example, tid
     * 42 with 7 shares becomes 8, and the bottom bar redraws. It assumes blogDetail is loaded
     * whenever the ids match.
     */
    public void onShareCompleted(long blogTid) {
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        if (getTid() == blogTid) {
            int shareCount = detailInfo.getSharetimes();
            shareCount++;
            detailInfo.setSharetimes(shareCount);
            refreshShareCount();
        }
    }




    /**
     * Position from the host activity, or 0 without one.
     */
    public int getDesPosition() {
        return hostCallback != null ? hostCallback.getPosition() : 0;
    }

    public FansConfigInfo getFansConfig() {
        return fansConfig;
    }


    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
    }


    /**
     * Runs on detach. It drops the host reference and the floor popup reference and empties the
     * image cache, so nothing is kept past the activity.
     */
    public void clearState() {
        this.hostCallback = null;
        this.floorPopup = null;
        this.imageCache.clear();
    }


    public void onDestroyState() {


    }

    public void refreshViews() {
    }

    public void resetViews() {
    }

    /**
     * Binds only once, and only when the activity implements BlogDetailsHost; any other activity
     * leaves hostCallback null.
     */
    private void bindHostCallback() {
        if (hostCallback == null) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BlogDetailsHost) {
                hostCallback = (BlogDetailsHost) activity;
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host is bound before super.onActivityCreated, so anything the superclass runs from
        // there already sees the thread id and position.
        bindHostCallback();
        super.onActivityCreated(savedInstanceState);

        isMultiWindowMode = DensityUtils.isInMultiWindowMode();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        isMultiWindowMode = DensityUtils.isInMultiWindowMode();
        if (mController != null) {
            // The editor's input mode follows the window mode. Without an editor only the flag is
            // updated.
            mController.setInputMode(isMultiWindowMode);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        this.isMultiWindowMode = isInMultiWindowMode;
        if (mController != null) {
            mController.setInputMode(this.isMultiWindowMode);
        }
    }

    @Override
    public void onPause() {
        // Closes popups and the selection before pausing, so none of them is left attached to a
        // paused page.
        dismissPopupsAndMode();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The subclass hook runs first, then every queued upload is dropped, then the base class's
        // top popup reference is released before the superclass tears down.
        onDestroyState();
        mUploadController.clearAll();
        mTopPop = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        clearState();
        super.onDetach();
    }


    @Override
    public boolean onOutSideClick() {
        return false;
    }


    @Override
    public void onLocationReset() {
        resetLocation();
    }


    @Override
    public void onLoadFailed() {
    }


    @Override
    public void onTitleClick() {
    }


    @Override
    public void widgetClick(View widget) {
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * When the list does not start on page 1, this reloads at page 1 and returns true to report
     * that the scroll was handled. For example, a begin page of 3 jumps to page 1, while a list
     * already on page 1 returns false.
     */
    @Override
    public boolean canScroll() {
        final BlogDetailLocation location = this.getLocation();
        if (location != null && location.getCurrentBeginPage() != 1) {
            BlogDetailLocation pageOne = BlogDetailLocation.createLocationJumpPage(location, 1, 1);
            loadLocation(pageOne);
            return true;
        }
        return false;
    }

    /**
     * The tid is read once and given to both the request and the callback, so the callback updates
     * the same thread even if the page changes meanwhile.
     */
    @Override
    public void addFavorite() {
        if (!checkNetAndLoginState()) return;
        final long tid = getTid();
        CircleApi.favoriteThread(getActivity(), tid, new AddFavoriteCallback(this, tid));
    }

    public abstract void refreshFollowState();

    @Override
    public void removeFavorite() {
        if (blogDetail == null) return;
        if (!checkNetAndLoginState()) return;
        // Removal goes by the favorite id stored on the thread and not by the thread id.
        CircleApi.removeFavorite(getActivity(), blogDetail.getFavid(), new RemoveFavoriteCallback(this));

    }

    /**
     * Both follow calls use the host floor's author id and do nothing before the thread is loaded.
     */
    public void unfollowAuthor() {
        BlogFloorInfo floorInfo = getHostFloorInfo();
        if (floorInfo != null) {
            CircleApi.deleteFollow(getActivity(), floorInfo.getAuthorid(), new VideoPageItemCallback(this));
        }
    }

    public void followAuthor() {
        BlogFloorInfo floorInfo = getHostFloorInfo();
        if (floorInfo != null) {
            CircleApi.addFollow(getActivity(), floorInfo.getAuthorid(), new BlogDetailsFollowCallback(this));
        }
    }


    @Override
    public void onShopGuideClick() {
        // ShopLinks.openUrl gets the first chance at the link; only when it returns false does the
        // URL open in the app's web page with the app name as its title.
        ShopGuide shopGuide = getShopGuide();
        if (shopGuide != null) {
            String url = shopGuide.getUrl();
            boolean isBlinkUrl = ShopLinks.openUrl(HwFansApplication.getContext(), url);
            if (!isBlinkUrl) {
                WebActivity.startWebPageNoTag(getActivity(), url, getContext().getString(R.string.fans_app_name));
            }
        }
    }

    @Override
    public void openTopicRecommend(LinkItem linkItem) {
        // Uses the base class's mActivity and mContext and passes the topic id as a string.
        EmptyActivity.startWithTopic(mActivity,"topicrecommend",mContext.getResources().getString(R.string.input_topics),String.valueOf(linkItem.getTopic_id()));
    }


    public void onFloorAction(BlogFloorInfo item) {
        showModeMenuFor(item, null);
    }

    public void showModeMenuFor(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        showModeMenuDialog(getBlogDetailInfo(), floor, comment);
    }


    /**
     * Rebuilds reset data from the current location and reloads, so the reset comes from the
     * current state.
     */
    public void resetLocation() {
        loadLocation(BlogDetailLocation.createLocationResetData(getLocation()));
    }

    /**
     * The limit is the smaller of 10 and the uploader's maximum. For example, a maximum of 9 with
     * 9 pictures already added leaves 0 places, so a toast shows 9 and the method returns false;
     * with 4 added it returns true.
     */
    public boolean checkPicsLimit() {
        int picsCount = getPicsCount();
        int picsLimit = Math.min(10, PicUploader.getMaxPicCount());
        int avail = picsLimit - picsCount;
        if (avail <= 0) {
            String msg = getString(R.string.msg_max_pic_selectable, picsLimit);
            ToastHelper.showText(msg);
            return false;
        }
        return true;
    }


    /**
     * Loads a single floor of this thread. FloorLoadCallback gets the floor's pid so it can place
     * the result.
     */
    public void loadFloor(final long floorPid) {
        if (!checkNetAndLoginState()) return;
        BlogRequests.requestFloor(getActivity(), getTid(), floorPid,
                new FloorLoadCallback(this, floorPid));
    }


    /**
     * Offers editing only on the user's own floors. FloorEditTask runs on the shared thread pool,
     * and the task is registered with the activity's detach listeners; the cast means the activity
     * must be a BaseActivity.
     */
    @Override
    public void showFloorMenu(BlogFloorInfo floorItem) {

        BlogFloorInfo floorInfo = getHostFloorInfo();
        if (floorInfo == null || floorItem == null) return;


        if (!isSelf(floorItem.getAuthorid())) return;

        if (!checkNetAndLoginState()) return;

        AsyncTask task = new FloorEditTask(this, floorItem).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        ((BaseActivity) getActivity()).addDetachListener(new TaskDetachListener(this, task));
    }


    public void loadFloorOf(BlogFloorInfo floor) {
        if (floor == null) return;
        loadFloor(floor.getPid());
    }


    @Override
    public boolean isDestroyed() {
        return isActivityDestroyed();
    }


    @Override
    public void onFloorReply(BlogFloorInfo info) {
        if (info == null) return;
        openUserCenter(info.getAuthorid());
    }


    /**
     * isHost picks the comment's author and false picks the user it replied to; either way that
     * user's center opens.
     */
    @Override
    public void onReplyTargetChanged(boolean isHost, CommentInfos.CommentItemInfo comment) {
        long hostId = isHost ? comment.getAuthorid() : comment.getTouid();
        openUserCenter(hostId);
    }


    /**
     * Returns false without copying when there is no network or login; otherwise it copies and
     * returns true.
     */
    @Override
    public boolean onTextCopy(View avatar, String content) {
        if (!checkNetAndLoginState()) return false;
        copyText(content);
        return true;
    }


    @Override
    public void onAvatarClick(long uid) {
        openUserCenter(uid);
    }

    /**
     * The uid is stored as an int, so an id above Integer.MAX_VALUE wraps. For example, 4294967297
     * becomes 1. The start itself goes through the guarded startActivity below.
     */
    @Override
    public void openUserCenter(long uid) {
        Intent intent = new Intent(getActivity(), HisCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("uid", (int) uid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void openFeedbackOnUser(boolean state) {
        if (checkNetAndLoginState()) {
            // A network and login failure skips the screen silently; checkNetAndLoginState handles
            // any prompt.
            startActivity(BlogFeedBackOnUserActivity.createIntent(getTid(), state));
        }
    }

    @Override
    public void updateThreadState(boolean state) {
        if (!checkNetAndLoginState()) return;
        CircleApi.stickMyThread(getActivity(), getTid(), state, new ThreadStateCallback(this, state));
    }


    /**
     * Checking the box runs MultiPublishRunnable through the real-name check, with the view
     * disabled meanwhile. Unchecking publishes at once.
     */
    public void onMultiSelectChanged(View v, boolean isChecked) {
        if (isChecked) {
            RealNameHelper.runWithDisabledView(this, new MultiPublishRunnable(this, this), v);
        } else {
            publishDispatch();
        }
    }

    /**
     * Copies through the application context, so it works after detach. A null text shows the
     * second fixed message and copies nothing.
     */
    public void copyText(String text) {
        if (text != null) {
            ((ClipboardManager) HwFansApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("Label", text));
            ToastHelper.showText("\u590d\u5236\u6210\u529f");
        } else {
            ToastHelper.showText("\u590d\u5236\u5931\u8d25");
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only result code 10 is taken. The list comes as JSON under the exact extra key
            // shown, including its trailing space, and is parsed with the type from
            // PictureModeListType.
            case ACTIVITY_REQUEST_PIC_SELECTOR_CODE:
                if (resultCode == 10) {
                    if (data == null) return;
                    String jsonStr = data.getStringExtra("PictureMode_Local ");
                    final java.lang.reflect.Type listType = new PictureModeListType(this).getType();
                    List<PictureMode> paths = (List) JsonUtils.parseJsonType(jsonStr, listType);
                    addPictures(paths);
                }
                break;
            case ACTIVITY_REQUEST_CAMMERA_CODE:
                // The picture is read from the output file stored by openCamera. Nothing happens
                // if that file or the editor pictures are missing.
                if (resultCode == Activity.RESULT_OK) {
                    ReplyDialog.ReplyParams params = getEditorState();
                    BlogContentSegment setting = params == null ? null : params.pictureInfo;
                    final File outfile = getCameraOutFile();
                    if (outfile == null || setting == null) return;
                    PicItem picItem = PicItem.create(outfile.getPath());
                    setting.addPicture(picItem);
                    refreshEditorPictures();

                    mUploadController.addNewTask(picItem, setting);
                    mUploadController.startLoading();
                    updateEditor();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }

    }

    /**
     * Most codes act only when ForumEventUtils says the event carries this page's tag, so other
     * open detail pages ignore them. The reset code 1064969 and the two follow codes act on every
     * instance, and any other code goes to the superclass.
     */
    @Override
    public void receiveEvent(Event event) {
        int code = event.getCode();
        switch (code) {
            case 1052673:
                if (ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    onLocationReset();
                }
                break;
            case 1057025:
                if (ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    updatePlateInfos((String) ForumEventUtils.getForumEventData(event).getData());
                }
                break;
            case 1060865:
                if (ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    // An empty user list returns before anything touches the editor.
                    List data = (List) ((ForumEvent) event.getData()).getData();
                    if (ArrayUtils2.isEmpty(data)) {
                        return;
                    }
                    EditText text = getEditText();
                    if (text != null) {
                        if (StringUtils.isEmpty(text.getText())) {
                            text.setText("");
                        }
                        for (UserInfo info : (List<UserInfo>) data) {
                            // Each picked user is inserted as its own span carrying the display
                            // text and the uid.
                            SpannableString string = new SpannableString(info.getAtUserInfo());
                            // Text typed right next to the mention does not extend the span.
                            string.setSpan(new UserSpan(info.getAtUserInfo(), info.getUid()), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ViewUtils.insertTextSafely(text, string, false);
                        }
                    }
                }
                break;
            case 1060866:
                if (ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    addPictures((List) ((ForumEvent) event.getData()).getData());
                }
                break;
            case 1060871:
                if (ForumEventUtils.isCurrentPageForumEvent(event, getEventTag())) {
                    startDownload((DownLoadMode) ((ForumEvent) event.getData()).getData());
                }
                break;
            case 1064969:
                resetLocation();
                break;
            case 1069072:
            case 1069073: {
                // The first of the two follow codes sets isfollow to 1 and the second sets it to
                // 0; without a loaded thread, both are ignored.
                BlogDetailInfo detail = this.blogDetail;
                if (detail != null) {
                    detail.setIsfollow(event.getCode() == 1069072 ? 1 : 0);
                    refreshFollowState();
                }
                break;
            }
            default:
                super.receiveEvent(event);
                break;
        }
    }

    /**
     * Downloads go through the host activity and are dropped when none is bound.
     */
    public void startDownload(DownLoadMode mode) {
        if (hostCallback != null) {
            hostCallback.requestDownload(mode);
        }
    }


    /**
     * The popup is created once and registers the same detach listener class for both the create
     * and the detach events. Each call moves it to the new anchor and floor and rebuilds its
     * items.
     */
    @Override
    public void showFloorPopup(View anchor, BlogFloorInfo floorInfo) {
        if (floorPopup == null) {
            floorPopup = new BlogFloorPopupWindow((BaseActivity) getActivity());
            ((BaseActivity) getActivity()).addCreateListener(new FloorPopupDetachListener(this));
            ((BaseActivity) getActivity()).addDetachListener(new FloorPopupDetachListener(this));
            floorPopup.setClickListener(floorMenu);
        }
        // Editing is offered only on the user's own floor with a non-empty mtype. Moderation is
        // offered only to a thread moderator, and only when the floor has reply menus.
        boolean canMoreEdit = (floorInfo != null && this.isSelf(floorInfo.getAuthorid()) && !TextUtils.isEmpty(floorInfo.getMtype()));
        floorPopup.setAnchorView(anchor);
        floorPopup.setBlogFloorInfo(floorInfo);
        boolean canModerate = blogDetail != null && ViewUtils.isNonZero(blogDetail.getIsmoderator()) && floorInfo != null && (!ArrayUtils2.isEmptyMap(floorInfo.getGetrepliesmenus()));
        floorPopup.setData(BlogFloorPopupWindow.buildItems(canMoreEdit, canModerate));
        PopupUtil.showAt(floorPopup, DensityUtils.dp2px(6f), DensityUtils.dp2px(16f));
    }


    public void onHostLoaded(boolean firstLoad, int position) {
    }

    /** The poll row changed: redraw it. */
    public void refreshVote() {
    }

    /**
     * Always returns null. The vote result reaches the page only through VoteCallback.
     */
    @Override
    public PollDetail.PollItemInfo onVote(View submit, String answers) {
        if (!checkNetAndLoginState()) {
            return null;
        }
        CircleApi.votePoll(getActivity(), getTid(), answers, new VoteCallback(this));
        return null;
    }

    /** The join button of a public beta thread; the screens that show it open the sign-up. */
    @Override
    public void openPublicBeta() {
    }

    /** The "jump to page" menu row; the paged screens show their page picker. */
    public void showPageJumpDialog() {
    }

    /** A page load has ended, whichever way: each screen stops its refresh indicator. */
    public void stopRefresh() {
    }

    /** A page load has answered (also on failure); each screen shows what it has. */
    public void onDetailsShown() {
    }

    public void onCommentChanged(long pid, CommentInfos.CommentItemInfo comment) {
    }

    /** A floor's praise, comments or content changed: redraw it. */
    public void refreshFloor(BlogFloorInfo floor, boolean rebind) {
        // The floor argument is not used; the whole adapter is refreshed.
        refreshAdapter(rebind);
    }


    public abstract void onPageScrolled(int currentPage, int positionOffsetPixels);


    @Override
    public void onShareSuccess() {
        // Marks this thread id as pending with PendingStateHelper once a share has gone through.
        PendingStateHelper.markPending(getTid());
    }


    @Override
    public void onPlateClick() {
        BlogDetailInfo detail = getBlogDetailInfo();
        if (detail == null) return;
        openPlateDetails(detail.getFid(), detail.getFname());
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible dismisses; being hidden leaves things as they are, since onPause
        // also dismisses.
        if (isVisibleToUser) {
            dismissPopupsAndMode();
        }
    }


    /**
     * Needs network and login, a host floor that is not in the -2 state, and a loaded thread. The
     * host menu then opens through the real-name check with the anchor disabled.
     */
    @Override
    public void onMoreClick(View anchor) {
        if (!checkNetAndLoginState()) return;
        if (!checkHostNotApplied()) return;
        final BlogFloorInfo floorInfo = getHostFloorInfo();
        if (blogDetail == null || floorInfo == null) return;
        RealNameHelper.runWithDisabledView(BaseBlogDetailsFragment.this, new HostMenuRunnable(this, this), anchor);
    }


    /**
     * Results without a URL are dropped, and a later result for the same URL replaces the earlier
     * one.
     */
    @Override
    public void onImageLoaded(ImageLoadListener.ImageInfo result) {
        if (result != null && !StringUtils.isEmpty(result.url)) {
            this.imageCache.put(result.url, result);
        }
    }


    @Override
    public ImageLoadListener.ImageInfo getImageLoaded(String url) {
        if (!StringUtils.isEmpty(url)) {
            return this.imageCache.get(url);
        }
        return null;
    }

    /**
     * Unlike checkHostAvailable, a missing host floor passes here; only the -2 state blocks, with
     * its own message.
     */
    private boolean checkHostNotApplied() {
        BlogFloorInfo blogFloorInfo = getHostFloorInfo();
        if (blogFloorInfo != null && blogFloorInfo.getInvisible() == -2) {
            ToastHelper.show(R.string.msg_circle_status_applyed);
            return false;
        }
        return true;
    }


    /**
     * Rebuilds the emoji map from scratch, keyed by code. When two entries share a code, the later
     * one wins; an empty smile list leaves an empty map and never null.
     */
    @Override
    public void onConfigGeted(FansConfigInfo fansConfig) {
        this.fansConfig = fansConfig;
        List<FansConfigInfo.EmojiPair> emojis = FansConfigCache.getSmileList(this.fansConfig);
        this.emojiMap = new HashMap<>();
        int length = ArrayUtils2.size(emojis);
        for (int i = 0; i < length; ++i) {
            FansConfigInfo.EmojiPair emojiPair = emojis.get(i);
            emojiMap.put(emojiPair.getCode(), emojiPair);
        }
    }

    /**
     * A host floor uses the thread's moderator menus and any other floor uses its reply menus.
     * With no map nothing opens.
     */
    public void showModeMenuDialog(BlogDetailInfo host, BlogFloorInfo floor,
                                   CommentInfos.CommentItemInfo floorComment) {
        if (!checkNetAndLoginState()) return;
        if (floor == null || host == null) return;
        final Map<String, List<ModeItemMenu>> menuMap = floor.isHostPost() ? host.getModemenus() : floor.getGetrepliesmenus();
        if (menuMap == null) return;
        // The dialog is created once and reused. The click listener, the floor and the menu items
        // are replaced on each call.
        if (menuDialog == null) {
            menuDialog = BlogManageMenuAdapter.create(getActivity());
        }
        menuDialog.setCallback(new ModeMenuClickListener(this, floorComment));
        menuDialog.setFloorInfo(floor);
        menuDialog.setItems(BlogManageMenuAdapter.buildMenuItems(menuMap, host));
        DialogUtils.showDialog(menuDialog);
    }

    /**
     * Opens the date-time picker for a timed moderator action. Its dismiss listener gets the
     * activity and the menu dialog, and nothing opens without a BaseActivity.
     */
    public void showModeMenu(BlogManagerDialog dialog, BlogManageMenuAdapter.MenuEntry item, ModeItemMenu menu) {
        final ExpirationDatePickListener click = new ExpirationDatePickListener(this, menu, dialog);
        BaseActivity activity = getBaseActivity();
        if (activity == null) return;
        Dialog modeDialog = DateTimePickerDialog.showDialog(activity, menu, click,
                new DateSelectListener(this, item, menu));
        modeDialog.setOnDismissListener(new ModeMenuDismissListener(this, activity, dialog));
        DialogUtils.showDialog(modeDialog);
    }

    /**
     * Builds edit-mode publish info from the thread's plate id and name and its topic type.
     */
    public final PublishPlateAndSubjectInfo createPublishInfo(BlogDetailInfo detailInfo) {
        return PublishPlateAndSubjectInfo.createEdit(PlateItemInfo.createPlateItem(detailInfo.getFid(), detailInfo.getFname()), TopicTypeInfo.createItem(detailInfo));
    }

    public void showFloorEditor(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        if (mController == null) return;
        mController.showCommentReply(floor, comment);
    }


    public void showScoreDialog(BlogManageMenuAdapter.MenuEntry subitem, BlogFloorInfo floor, BlogManageMenuAdapter.ManageAction options) {
        showScoreDialogWithComment(subitem, floor, null, options);
    }

    /**
     * Score dialog for a floor, or for a comment when one is given. The notify flag comes from
     * options and is false when options is null; subItem must not be null because its action and
     * items are read directly.
     */
    public void showScoreDialogWithComment(BlogManageMenuAdapter.MenuEntry subItem, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, BlogManageMenuAdapter.ManageAction options) {
        if (!checkNetAndLoginState()) return;
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        if (detailInfo == null) return;
        boolean notify = options != null && options.notifyAuthor;
        ManagerListDialog dialog = ManagerListDialog.showDialog(getActivity(), subItem.action.titleId,
                subItem.menuItems, notify);
        dialog.setCallback(new MenuItemCallback(this, floor, comment, subItem, dialog));
        DialogUtils.showDialogIf(dialog, true);
    }

    /**
     * Unlike the score dialog, the notify flag here comes from subItem.action, and an empty item
     * list opens nothing.
     */
    public void showReportDialog(BlogManageMenuAdapter.MenuEntry subItem, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        if (!checkNetAndLoginState()) return;
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        if (detailInfo == null) return;

        if (ArrayUtils2.isEmpty(subItem.menuItems)) return;
        BlogManagerDialog dialog = BlogManagerDialog.show(getActivity(),
                subItem.action.titleId, subItem.menuItems, subItem.action.notifyAuthor);
        dialog.setCallback(new BlogFloorMenuListener(this, dialog, subItem, floor, comment));
        DialogUtils.showDialogIf(dialog, true);
    }

    /**
     * Delete dialog for a floor. It never carries a comment, and it opens nothing when the item
     * list is empty.
     */
    public void showDeleteDialog(BlogManageMenuAdapter.MenuEntry subItem, BlogFloorInfo floor, BlogManageMenuAdapter.ManageAction options) {
        if (!checkNetAndLoginState()) return;
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        if (detailInfo == null) return;

        if (ArrayUtils2.isEmpty(subItem.menuItems)) return;
        boolean notify = options != null && options.notifyAuthor;
        ManagerListDialog dialog = ManagerListDialog.showDialog(getActivity(),
                subItem.action.titleId, subItem.menuItems, notify);
        dialog.setCallback(new MenuItemCallback(this, floor, null, subItem, dialog));
        DialogUtils.showDialogIf(dialog, true);
    }


    /**
     * Any start made while the fragment is not added, or is detached, is dropped without an error.
     * Every screen opened through this fragment's own startActivity goes through this check.
     */
    @Override
    public void startActivity(Intent intent) {
        if (!isAdded() || isDetached()) return;
        super.startActivity(intent);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!isAdded() || isDetached()) return;
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Without network or login, the picture is taken back out of the segment, the editor and the
     * queue, and the send state is refreshed. Otherwise PicUploader sends it, and
     * PicUploadCallback gets the item and its segment.
     */
    public void uploadPicture(String path, final BlogContentSegment pictureInfo, final PicItem picItem) {
        if (!checkNetAndLoginState()) {
            pictureInfo.removePicture(picItem);
            refreshEditorPictures();
            mUploadController.remove(picItem);
            updateEditor();
        } else {
            final Activity activity = getActivity();
            PicUploader.upload(picItem, activity, path, new PicUploadCallback(this, picItem, pictureInfo));
        }
    }


    /** The rows' show-all, expanded and content flags (BlogFloorListener). */
    public boolean showAll;
    public boolean expanded;
    public boolean contentHasLinkUrl;
    public boolean hasClientHide;
    public boolean hasHiddenContent;

    @Override
    public BlogDetailInfo getBlogDetail() {
        return blogDetail;
    }

    /**
     * Fixed style answers for the rows: plain text style, card style and dark style are all off.
     */
    @Override
    public boolean getSimpleTextStyle() {
        return false;
    }

    @Override
    public boolean isCardStyle() {
        return false;
    }

    @Override
    public boolean isDarkStyle() {
        return false;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean isShowAll() {
        return showAll;
    }

    @Override
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public boolean isWeixinJumpModel() {
        return false;
    }

    @Override
    public boolean shouldHighlightHost() {
        return false;
    }

    @Override
    public void setHostMode(boolean enable) {
    }

    @Override
    public void setContentHasLinkUrl(boolean hasLinkUrl) {
        this.contentHasLinkUrl = hasLinkUrl;
    }

    @Override
    public void setHasClientHide(boolean hasClientHide) {
        this.hasClientHide = hasClientHide;
    }

    @Override
    public void setHasHiddenContent(boolean hasHidden) {
        this.hasHiddenContent = hasHidden;
    }

    /**
     * The revert flag and the position are ignored, and every item is rebuilt.
     */
    @Override
    public void notifyChanged(boolean revert, int position) {
        refreshAdapter(true);
    }

    /**
     * Both host-bind callbacks only add a time mark.
     */
    @Override
    public void onHostHeadBind() {
        logHostBound();
    }

    @Override
    public void onHostHeaderBind() {
        logHostBound();
    }

    @Override
    public void onFollowClick() {
        toggleFollow();
    }

    @Override
    public void onShowAll(boolean showAll) {
        setShowAll(showAll);
        refreshAdapter(true);
    }

    @Override
    public void onAvatarClick(BlogFloorInfo floor) {
        if (floor != null) {
            openUserCenter(floor.getAuthorid());
        }
    }

    @Override
    public void onHostAvatarClick(BlogFloorInfo floor) {
        onAvatarClick(floor);
    }

    @Override
    public void onHeadClick(BlogFloorInfo floor) {
        onAvatarClick(floor);
    }

    /**
     * Fetches the host floor's rate options, and BlogDetailsRateCallback continues with the thread
     * and floor ids. The user argument is not used.
     */
    @Override
    public void onRewardClick(BlogGradeUserInfo user) {
        // The rate button of the reward row: fetch the host floor's score options, then open the
        // score screen.
        BlogFloorInfo floor = getHostFloorInfo();
        if (floor == null || !checkNetAndLoginState()) return;
        CircleApi.addRate(getActivity(), getTid(), floor.getPid(), new BlogDetailsRateCallback(this, getTid(), floor.getPid()));
    }

    @Override
    public void onMoreClick(View anchor, BlogFloorInfo floor) {
        showFloorPopup(anchor, floor);
    }

    /**
     * Reloads the whole floor so its hidden part can be shown.
     */
    @Override
    public void onOpenAll(BlogFooterHolder holder, BlogFloorInfo floor) {
        loadFloorOf(floor);
    }

    @Override
    public void onFloorClick(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        onCommentClick(floor, comment);
    }

    @Override
    public void onFloorLongClick(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, boolean fromContent, boolean showMenu) {
        showFloorReplyMenu(floor, comment, fromContent, showMenu);
    }

    @Override
    public void onCommentSelected(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, boolean fromContent, boolean showMenu) {
        showFloorReplyMenu(floor, comment, fromContent, showMenu);
    }

    @Override
    public void onCommentUserClick(boolean isAuthor, CommentInfos.CommentItemInfo comment) {
        onReplyTargetChanged(isAuthor, comment);
    }

    /**
     * A reply is allowed only while replies are not locked and the host floor passes
     * checkHostAvailable, including its toast.
     */
    @Override
    public boolean canReply() {
        return !isReplyLocked() && checkHostAvailable();
    }

    /** The comment count button; each screen scrolls to its replies. */
    @Override
    public void onSwitchComment() {
    }

    @Override
    public BlogFloorInfo getHostFloorInfo() {
        return blogDetail != null ? blogDetail.getHostFloorInfo() : null;
    }


    public boolean isNetworkUnavailable() {
        return !NetworkUtils.isNetworkAvailable(getActivity());
    }

    /**
     * Returns true only after the capture activity has started. It returns false when the picture
     * limit is reached, when PermissionHelper answers a non-zero code, when no file could be
     * created, when there is no capture intent, or when the start throws.
     */
    public boolean openCamera() {
        if (!checkPicsLimit()) return false;

        String[] permissions = PermissionHelper.getStoragePermissions();
        FragmentActivity context = getActivity();
        int code = PermissionHelper.requestPermissions(context, permissions);
        if (code != 0) {
            return false;
        }
        final File tempImage = CacheDirs.createCameraImageFile();
        // The file is stored before the intent is built, so onActivityResult can find the photo
        // with the same getter.
        setCameraOutFile(tempImage);
        if (getCameraOutFile() == null) return false;
        Intent intent = DeviceUtils.createCaptureIntent(context, getCameraOutFile());
        if (intent != null) {
            try {
                startActivityForResult(intent, ACTIVITY_REQUEST_CAMMERA_CODE);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public ShopGuide getShopGuide() {
        return blogDetail != null ? blogDetail.getShopguide() : null;
    }


    @Override
    public boolean isActionsBarEnabled() {
        return true;
    }

    /**
     * Opens the reward list for the given floor of this thread through the activity.
     */
    @Override
    public void showRewardUser(BlogFloorInfo floor) {
        if (floor == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        getActivity().startActivity(BlogRewardUserActivity.newIntent(getTid(), floor.getPid()));
    }

    /**
     * Points the editor at a floor for a plain reply. Pids are normalised so that null and the
     * host floor both count as 0.
     */
    @Override
    public void onReply(final BlogFloorInfo floor) {
        if (!checkNetAndLoginState()) {
            return;
        }
        final ReplyDialog.ReplyParams params = getEditorState();
        if (params != null) {
            final BlogFloorInfo current = params.floorInfo;
            final long floorPid = floor == null ? 0 : floor.isHostPost() ? 0 : floor.getPid();
            final long currentPid = current == null ? 0 : current.isHostPost() ? 0 : current.getPid();
            boolean samePid = floorPid == currentPid;
            boolean receiving = params.sendingFlag;
            // The draft is kept when the editor is not sending and the target is the same. For
            // example, a draft for the host floor followed by a tap with no floor compares 0 with
            // 0 and keeps its text and pictures.
            if (!receiving && samePid) {
                updateFloorView(floor);
                setEditorPictures(params.pictureInfo);
                updateEditor();
                return;
            }
        }
        // A new target starts an empty draft with a new picture segment.
        getEditText().setText("");
        ReplyDialog.ReplyParams newParams = new ReplyDialog.ReplyParams();
        newParams.floorInfo = floor;
        newParams.pictureInfo = BlogContentSegment.create();
        setEditorState(newParams);
        updateFloorView(floor);
        setEditorPictures(newParams.pictureInfo);
        updateEditor();
    }

    /**
     * Points the editor at a comment on a floor. The draft is kept only when the editor is already
     * in comment mode on the same floor and the same comment id, and a null comment counts as id
     * 0.
     */
    @Override
    public void onCommentClick(BlogFloorInfo floor, CommentInfos.CommentItemInfo comment) {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (floor == null) {
            return;
        }
        final ReplyDialog.ReplyParams params = getEditorState();
        if (params != null) {
            final BlogFloorInfo current = params.floorInfo;
            final CommentInfos.CommentItemInfo currentComment = params.commentInfo;
            final long floorPid = floor != null && !floor.isHostPost() ? floor.getPid() : 0L;
            final long currentPid = current != null && !current.isHostPost() ? current.getPid() : 0L;
            final long commentId = comment == null ? 0L : comment.getId();
            final long currentCommentId = currentComment != null ? currentComment.getId() : 0L;
            if (params.commentMode && floorPid == currentPid && commentId == currentCommentId) {
                showFloorEditor(floor, comment);
                updateEditor();
                return;
            }
        }
        getEditText().setText("");
        showFloorEditor(floor, comment);
        // Comment mode carries no picture segment, so picture adding expects reply mode.
        ReplyDialog.ReplyParams newParams = new ReplyDialog.ReplyParams();
        newParams.floorInfo = floor;
        newParams.commentInfo = comment;
        newParams.pictureInfo = null;
        newParams.commentMode = true;
        setEditorState(newParams);
        updateEditor();
    }

    public void updateFloorView(BlogFloorInfo floor) {
        if (mController == null) return;
        mController.showReply(floor);
    }


    /**
     * Needs network and login, a loaded thread and a floor. FloorRecommendCallback gets the floor,
     * tid and thread so it can update them.
     */
    @Override
    public void onPraiseClick(final BlogFloorInfo floor) {
        if (!checkNetAndLoginState()) {
            return;
        }
        BlogDetailInfo detail = getBlogDetailInfo();
        if (detail == null) {
            return;
        }
        if (floor == null) {
            return;
        }
        long tid = getTid();
        CircleApi.addPraise(getActivity(), tid, floor, new FloorRecommendCallback(this, floor, tid, detail));
    }

    /**
     * Only checks that a thread is loaded, then runs updateThreadState with the given flag.
     */
    public void recommendHost(final boolean needReward) {
        final BlogDetailInfo detailInfo = getBlogDetailInfo();
        final BlogFloorInfo floorInfo = getHostFloorInfo();
        if (detailInfo == null) return;
        updateThreadState(needReward);
    }

    /**
     * Sends the chosen side of the debate. DebateVoteCallback gets the holder's debate and the
     * holder so it can redraw it.
     */
    @Override
    public void votePk(BlogPKHolder holder, boolean support) {
        if (!checkNetAndLoginState()) {
            return;
        }
        Debate debate = holder.getDebate();
        CircleApi.addDebateStand(getActivity(), getTid(), support, new DebateVoteCallback(this, debate, holder));
    }

    /**
     * Posts the praise state of a thread on the app bus so that other screens can update.
     */
    public final void postPraiseEvent(long tid, boolean praised, int praiseCount) {
        BusFactory.getBus().post(new Event<>(1065473, new BlogPraiseInfo(tid, praised, praiseCount)));
    }


    /**
     * The popup, its listeners and its items are set up once. The dismiss listener keeps the
     * anchor from that first call, and later calls only move the popup to a new anchor.
     */
    @Override
    public void showOrderbyPopup(View anchor) {
        if (orderbyPopup == null) {
            orderbyPopup = new BasePopupWindow<>((BaseActivity) getActivity());
            orderbyPopup.setOnDismissListener(new OrderbyPopupDismissListener(this, anchor));
            ((BaseActivity) getActivity()).addCreateListener(new OrderbyPopupDetachListener(this));
            ((BaseActivity) getActivity()).addDetachListener(new OrderbyPopupDetachListener(this));
            orderbyPopup.setClickListener(orderbyMenu);
            orderbyPopup.setData(OrderbyItem.getOrderByItems());
        }
        orderbyPopup.setAnchorView(anchor);
        PopupUtil.showAt(orderbyPopup, DensityUtils.dp2px(6f), DensityUtils.dp2px(16f));
    }

    /**
     * Looks up the popup item that matches the current location's order.
     */
    @Override
    public OrderbyItem getOrderbyItem() {
        return OrderbyItem.getOrderByItem(getLocation().getOrderby());
    }

    /**
     * A page below 1 becomes 1. For example, 0 or -2 both load page 1. The request uses user 0,
     * and FloorLoadCallback gets pid 0.
     */
    public void loadReplyPage(final int location) {
        int loc = location > 0 ? location : 1;
        CircleApi.viewThread(getActivity(), 0L, getTid(), loc, 1, new FloorLoadCallback(this, 0));
    }

    public void loadFloorsByUser(long userId, final boolean requestMessage) {
        CircleApi.getPosition(getActivity(), getTid(), userId, new UserFloorsCallback(this, requestMessage));
    }

    /**
     * A null location, or a "host only" location with no loaded thread, ends in onLoadFailed.
     * Otherwise the request is filtered to the author when "host only" is set and to nobody (0)
     * otherwise.
     */
    public void loadLocation(BlogDetailLocation newLocation) {
        if (newLocation == null) {
            onLoadFailed();
            return;
        }

        final BlogDetailInfo detail = getBlogDetailInfo();
        final int perPage = newLocation.getPerPageCount();
        final boolean justHost = newLocation.isJustHost();
        final int where = newLocation.getRequestPage();
        final int pageOffset = newLocation.getRequestStartPosition();
        long userId = 0L;
        if (justHost) {
            if (detail == null) {
                onLoadFailed();
                return;
            }
            userId = detail.getAuthorid();
        }
        final BlogDetailLocation locationOld = getLocation();

        // LocationLoadCallback gets the new location, the requested page and the old location, so
        // it can apply the new one or stay on the old one.
        CircleApi.viewThreadByOrder(getActivity(), userId, getTid(), pageOffset, perPage,
                newLocation.getOrderby(), new LocationLoadCallback(this, newLocation, where, locationOld));
    }

    /**
     * When the location asks for per-page display, the zero-based page becomes one-based. For
     * example, where = 0 selects page 1.
     */
    public final void loadPerPage(BlogDetailLocation newLocation, int where) {
        boolean isPerPage = newLocation.isToPerpage();
        if (isPerPage) {

            onPageSelected(where + 1);
        }
    }

    /**
     * Opens the move dialog built from the thread's current plate and topic. The plate list can
     * still be null if no plate data has arrived yet.
     */
    public void showFloorOptions(final BlogManageMenuAdapter.MenuEntry subItem) {
        if (!checkNetAndLoginState()) return;
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        if (detailInfo == null) return;
        if (ArrayUtils2.isEmpty(subItem.menuItems)) return;
        PlateMoveDialog dialog = PlateMoveDialog.create((BaseActivity) getActivity(),
                subItem.action.titleId, subItem, createPublishInfo(detailInfo), getEventTag());
        dialog.setPlateList(getPlateList());
        dialog.setCallback(new ManageCallback(this, dialog, subItem));
        DialogUtils.showDialogIf(dialog, true);
    }

    /**
     * Subclasses that can hand special threads to the host return true here.
     */
    public boolean isSupportedHostJump() {
        return false;
    }

    /**
     * Returns false when unsupported, and true with nothing done when there is no host. A thread
     * counts as special when it has a nonzero handphoto activity, special 4, activity data, a
     * video or a nonzero isheyshow; the host is then given the current thread and the location's
     * position, and the method returns true.
     */
    public boolean handleHostJump(BlogDetailInfo floorInfo, int position, BlogDetailLocation location) {
        if (!isSupportedHostJump()) return false;
        if (hostCallback == null) return true;
        boolean has2Info = floorInfo != null ? ViewUtils.isNonZero(floorInfo.getHandphoto_activity()) : false;
        boolean hasWebInfo = floorInfo != null && floorInfo.getSpecial() == 4;
        boolean topic = floorInfo != null && floorInfo.getActivity_data() != null;
        boolean video = floorInfo != null && floorInfo.getVideo() != null;
        boolean isShow = floorInfo != null && ViewUtils.isNonZero(floorInfo.getIsheyshow());
        boolean isHostActivity = has2Info || topic || hasWebInfo || isShow || video;
        if (isHostActivity) {
            BlogDetailInfo detailInfo = getBlogDetailInfo();
            hostCallback.onDetailLoaded(detailInfo, position, location.getDesPosition());
            return true;
        }
        return false;
    }

    /**
     * Result 0 shows the rewards, prefixed by the comment, edit or reply message in that order of
     * choice. Result 10000 shows nothing, and any other result goes to ErrorMessageHandler along
     * with the config.
     */
    public final void handlePublishResult(BlogPublisResult result, boolean isEdit, boolean isComment) {
        if (result == null) {
            return;
        }
        if (result.getResult() == 0) {
            String prefix = getContext().getString(isComment ? R.string.msg_write_comment
                    : isEdit ? R.string.msg_edit_reply_blog : R.string.msg_write_reply_blog);
            showReplyRewarsDialog(result.getCredits(), prefix);
        } else if (result.getResult() != 10000) {
            ErrorMessageHandler.handlePostError(result.getResult(), result.getMsg(), getFansConfig());
        }
    }

    @Override
    public void onHolderPraise(AbstractBaseViewHolder holder, BlogFloorInfo floor) {
        CircleApi.addPraise(getActivity(), getTid(), floor, new FloorRecommendCallback(this, floor, getTid(), blogDetail));
    }

    @Override
    public void onHeadClick(BlogItemInfo item) {
        openUserCenter(item.getAuthorid());
    }

    /**
     * Opens a new detail screen for the tapped thread's id through the activity.
     */
    @Override
    public void onItemClick(BlogItemInfo item) {
        Activity activity = getActivity();
        activity.startActivity(BlogDetailsActivity.createIntentForBlog((Context) activity, item.getTid()));
    }

    @Override
    public void onImageClick(List<String> pictures, int position) {
        startActivity(PictureBrowseActivity.createIntentFromPaths(getActivity(), pictures, position));
    }

    /** A thread row's share button; the detail screens show none. */
    @Override
    public void onShareClick(BlogItemInfo item) {
    }

    /** A thread row's topic; the detail screens show none. */
    @Override
    public void onTopicClick(BlogItemInfo item) {
    }

    /**
     * Opens the link in the app's web page with no title.
     */
    @Override
    public void openLink(String url) {
        UrlUtils.openFansWebPage(getActivity(), url, null);
    }

    @Override
    public void openPictureBrowseWithPic(List<BrowserPic> pictures, BrowserPic target) {

        startActivity(PictureBrowseActivity.createIntent(getActivity(), pictures, target));
    }

    /**
     * The OK button takes the user to the app settings through AppSettingsClickListener, and
     * Cancel only closes the dialog.
     */
    public void showCameraPermissionDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.title_to_open_cammera)
                .setMessage(R.string.msg_to_open_cammera)
                .setPositiveButton(android.R.string.ok, new AppSettingsClickListener(null, getActivity()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    /**
     * A positive isfollow unfollows and 0 or below follows. It reads blogDetail without a null
     * check, so the thread must be loaded.
     */
    @Override
    public void toggleFollow() {
        if (!checkNetAndLoginState()) {
            return;
        }
        if (blogDetail.getIsfollow() > 0) {
            unfollowAuthor();
        } else {
            followAuthor();
        }
    }

    /**
     * Records the share before opening the dialog, and the dialog asks this fragment for the URL,
     * title and description.
     */
    @Override
    public void shareBlog() {
        final long tid = getTid();
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.SHARE,
                null, String.valueOf(tid));
        DialogUtils.showDialog(ShareDialog.newInstance(getActivity(), this));

    }

    @Override
    public void openPlateDetails(long plateId, String plateName) {
        Activity activity = getActivity();
        if (activity == null) return;
        activity.startActivity(ForumPlateDetailsActivity.newIntent(activity, plateId, plateName));
    }

    /**
     * Only a result of 0 replaces the plate list. A failure or a JSON error leaves the old list,
     * and the JSON error is only printed.
     */
    public void updatePlateInfos(String res) {
        try {
            JSONObject responseObj = new JSONObject(res);
            if (CheckManagerBean.getResult(responseObj) == 0) {
                mPlateList = PlateItemInfo.parserPlateItems(responseObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract void refreshPraiseState();

    public abstract void refreshShareCount();

    /**
     * The base bar redraw is only the share count; subclasses can add more.
     */
    public void refreshBottomBar() {
        refreshShareCount();
    }

    /**
     * Falls back to the text of "" when no thread is loaded.
     */
    @Override
    public String getShareUrl() {
        final BlogDetailInfo detailInfo = getBlogDetailInfo();
        return StringUtils.toText(detailInfo != null ? detailInfo.getThreadurl() : "");
    }

    @Override
    public String getThumbUrl(ShareDialog.ShareType target, ResolveInfo info) {
        return null;
    }

    @Override
    public String getTitle(ShareDialog.ShareType target, ResolveInfo info) {
        final BlogFloorInfo floorInfo = getHostFloorInfo();
        return StringUtils.toText(floorInfo != null ? floorInfo.getSubject() : "");
    }

    /**
     * Share type 4 gets a message built from the subject and URL, and any other type gets the
     * subject alone. A null target gets the device share text that combines subject and URL.
     */
    @Override
    public String getDescription(ShareDialog.ShareType target, ResolveInfo info) {
        final BlogFloorInfo floorInfo = getHostFloorInfo();
        final String subject = StringUtils.toText(floorInfo != null ? floorInfo.getSubject() : "");
        if (target != null) {
            if (target.mType == 4) {
                final String text = WeiboShareHelper.buildShareMessage(subject, getShareUrl(), false);
                return text;
            }
        } else {
            final CharSequence text = DeviceUtils.buildShareText(subject, getShareUrl());
            return text.toString();
        }
        return subject;
    }


    public File getCameraOutFile() {
        return mCammeraOutfile;
    }

    public void setCameraOutFile(File outFile) {
        this.mCammeraOutfile = outFile;
    }

    public void hideMenuDialog() {
        DialogUtils.closeDialog(menuDialog);
    }

    /**
     * Only floors flagged as just added are highlighted, 500 ms later on the main thread.
     */
    public void highlightAfterAdd(final BlogFloorInfo floor) {
        if (floor != null && floor.isSd_added()) {
            postMainRunnable(new HighlightFloorRunnable(this, floor), 500);
        }
    }


    public void postScrollRunnable(final RecyclerView recyclerView, final BaseBlogDetailsAdapter adapter, long delay) {
        postMainRunnable(new ScrollRunnable(this, recyclerView, adapter), delay);
    }

    /**
     * Scrolls to the adapter's selected row, or to the top when the list cannot scroll further
     * down or the first visible row is already at or past it. For example, with the first visible
     * row at 3 and the selected row at 10, it goes to 10; with the first visible row at 12, it
     * goes to 0. It needs a LinearLayoutManager.
     */
    public void scrollToBottom(RecyclerView recyclerView, BaseBlogDetailsAdapter adapter) {
        if (recyclerView == null) return;
        if (adapter == null) return;
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        final int visiblePosition = layoutManager.findFirstVisibleItemPosition();
        int target = adapter.getSelectedIndex();
        if (!recyclerView.canScrollVertically(1) || visiblePosition >= target) {
            target = 0;
        }
        if (recyclerView == null) return;
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(target, 0);

    }

    /**
     * Like showScoreDialogWithComment, but it opens even when subItem has no items.
     */
    public void showNotifyDialog(BlogManageMenuAdapter.MenuEntry subItem, BlogFloorInfo floor, CommentInfos.CommentItemInfo comment, BlogManageMenuAdapter.ManageAction options) {
        if (!checkNetAndLoginState()) return;
        BlogDetailInfo detailInfo = getBlogDetailInfo();
        if (detailInfo == null) return;

        ManagerListDialog dialog = ManagerListDialog.showDialog(
                getActivity(), subItem.action.titleId,
                subItem.menuItems, options != null && options.notifyAuthor);
        dialog.setCallback(new MenuItemCallback(this, floor, comment, subItem, dialog));
        DialogUtils.showDialogIf(dialog, true);
    }

    /**
     * Bottom action bar for the thread: share, praise, reply, follow and comment count. It
     * inflates itself into the given parent, and every button uses the same click listener.
     */
    public static class Holder {
        public final View menuLayout;
        public final View shareButton;
        public final TextView shareCountView;
        public final View praiseButton;
        public final TextView praiseCountView;
        public final View replyButton;
        public final View followButton;
        public final TextView followTextView;
        public final View commentSwitch;
        public final TextView commentCountView;
        public final ImageView praiseIcon, shadowIcon;
        public final View actionsView;
        public final ViewGroup container;
        /**
         * Field initialisers run before the constructor body, so this listener is ready when the
         * buttons get it below.
         */
        public View.OnClickListener clickCallback = new FloorClickListener(this);
        public BlogDetailsListener mListener;

        public Holder(Context context, ViewGroup parent) {
            this(context, parent, R.layout.view_blog_details_actions);
        }


        /**
         * The view is added to the parent at once, and the follow label starts hidden.
         */
        public Holder(Context context, ViewGroup parent, int layoutId) {
            container = parent;
            this.actionsView = (ViewGroup) LayoutInflater.from(context)
                    .inflate(layoutId, parent, false);
            parent.addView(actionsView);
            menuLayout = actionsView.findViewById(R.id.fl_menu_layout);
            shareButton = actionsView.findViewById(R.id.share);
            shareCountView = (TextView) actionsView.findViewById(R.id.tv_share_count);
            praiseButton = actionsView.findViewById(R.id.praise);
            praiseCountView = (TextView) actionsView.findViewById(R.id.tv_praise_count);
            replyButton = actionsView.findViewById(R.id.reply);
            followButton = actionsView.findViewById(R.id.follow);
            followTextView = (TextView) actionsView.findViewById(R.id.tv_follow);
            followTextView.setVisibility(View.GONE);
            commentSwitch = actionsView.findViewById(R.id.swith_comment);
            commentCountView = (TextView) actionsView.findViewById(R.id.tv_comment_count);
            praiseIcon = (ImageView) actionsView.findViewById(R.id.iv_praise);
            shadowIcon = (ImageView) actionsView.findViewById(R.id.iv_shawdow);
            shareButton.setOnClickListener(clickCallback);
            praiseButton.setOnClickListener(clickCallback);
            replyButton.setOnClickListener(clickCallback);
            followButton.setOnClickListener(clickCallback);
            commentSwitch.setOnClickListener(clickCallback);
        }

        /**
         * A negative praise count shows as 0, for example -3 shows 0. The wobble and fade
         * animations play only when the thread is praised and forceAnim is set.
         */
        public void updatePraise(boolean forceAnim) {
            BlogDetailsListener listener = this.mListener;
            if (listener == null) return;
            BlogDetailInfo detailInfo = listener.getBlogDetailInfo();
            if (detailInfo == null) return;
            int praiseCount = Math.max(0, detailInfo.getRecommendnums());
            praiseCountView.setText(StringUtils.formatCount(praiseCount));
            boolean isPraised = ViewUtils.isNonZero(detailInfo.getIsrecommend());
            praiseButton.setSelected(isPraised);
            if (isPraised && forceAnim) {
                PraiseAnimationUtils.wobble(praiseIcon);
                PraiseAnimationUtils.playFadeScaleOut(shadowIcon);
            }
        }

        /**
         * Binding redraws the bar at once from the listener's thread.
         */
        public void bindListener(BlogDetailsListener listener) {
            this.mListener = listener;
            update();
        }

        /**
         * Toggles the favorite through the listener and does nothing while no thread is loaded.
         */
        public void onFavoriteClick() {
            BlogDetailsListener listener = this.mListener;
            if (listener != null) {
                BlogDetailInfo detailInfo = listener.getBlogDetailInfo();
                if (detailInfo == null) return;
                if (detailInfo.isIsfavorite()) {
                    this.mListener.removeFavorite();
                } else {
                    this.mListener.addFavorite();
                }
            }
        }

        public void onShareClick() {
            BlogDetailsListener listener = this.mListener;
            if (listener != null && listener.getBlogDetailInfo() != null) {
                this.mListener.shareBlog();
            }
        }

        /**
         * A draft hides the whole parent container and not just the bar. Without a thread every
         * count is 0, and the follow button shows the favorite state.
         */
        public void update() {
            BlogDetailsListener listener = this.mListener;
            if (listener == null) return;
            BlogDetailInfo detailInfo = listener.getBlogDetailInfo();
            boolean isdrafts = ViewUtils.isNonZero(detailInfo != null ? detailInfo.getIsdrafts() : 0);
            container.setVisibility(isdrafts ? View.GONE : View.VISIBLE);
            int commentCount = detailInfo == null ? 0 : detailInfo.getReplies();
            int shareCount = detailInfo == null ? 0 : detailInfo.getSharetimes();
            int praiseCount = detailInfo == null ? 0 : detailInfo.getRecommendnums();
            boolean favorited = detailInfo == null ? false : detailInfo.isIsfavorite();

            commentCountView.setText(StringUtils.formatCount(commentCount));

            followButton.setSelected(favorited);
            followTextView.setText(favorited ? R.string.btn_blog_details_followed : R.string.btn_blog_details_follow);

            // A share count of 0 leaves the label empty instead of showing "0".
            if (shareCount > 0) {
                shareCountView.setText(StringUtils.toText((Object) shareCount));
            } else {
                shareCountView.setText(null);
            }
            praiseCountView.setText(StringUtils.formatCount(praiseCount));
            // Sets the praise count again, clamped, and the selected state, with no animation.
            updatePraise(false);
        }

    }

}
