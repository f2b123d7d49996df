/*
 * Runs a forum post composer for new threads and for edits of existing ones. It holds a title
 * field, a growing stack of EditorUnit blocks that carry text, emotions, mentions and pictures,
 * and an optional row of topic chips. Setup runs from onCreateView to onActivityCreated, which
 * checks permissions, reads the intent, builds the action bar and fetches topic types. The topic
 * response fills the chips and then initFromIntent loads edit content, republish data, shared
 * content or a saved draft. Sending runs a PluginAsyncTask that snapshots the editor, sends a
 * Volley request and blocks on a shared PostResult until a callback wakes it; failures are saved
 * as drafts and announced by a notification that reopens the editor.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.input.emotion.DrawableItem;
import com.huawei.fans.forum.utils.AppConstants;
import com.huawei.fans.forum.module.EditUnit;
import com.huawei.fans.forum.utils.BitmapUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.input.LengthLimitFilter;
import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.input.picture.PictureContentInfo;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.PostDraft;
import com.huawei.fans.forum.module.PostResult;
import com.huawei.fans.forum.module.PublishPost;
import com.huawei.fans.forum.module.ServerConfig;
import com.huawei.fans.forum.module.TopicTypeInfo;
import com.huawei.fans.forum.ui.widget.EditorUnit;
import com.huawei.fans.forum.ui.widget.IntricateLayout;
import com.huawei.fans.forum.ui.widget.SimpleTextWatcher;
import com.huawei.fans.forum.utils.DraftUtils;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.utils.StringUtils;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.input.TextItem;
import com.huawei.fans.input.emotion.EmotionItem;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.fans.myVolley.MyJsonRequest;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;
import com.huawei.tep.framework.plugin.task.PluginAsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply onInitViews and getFragmentId and may override getEditorHint,
 * selectDefaultTopic, shouldBlockPublish, onPublishSuccess and the two notification titles. Key
 * and touch events reach this fragment through the listeners initActionBar registers on the host
 * activity.
 */
public abstract class BaseEditorFragment extends BaseFragment
        implements View.OnClickListener, EditorUnit.EditorUnitListener, DispatchTouchEventLister, KeyDownListener {
    /**
     * Public extra keys are read by readIntentExtras and loadEditPostFromIntent. FID_KEY and
     * PLATE_TYPE_KEY are also written into the failure notification intent, so the reopened editor
     * targets the same board.
     */
    public static final String FID_KEY = "fid";//板id
    public static final String PLATE_TYPE_KEY = "plate_type";//plate_type id
    public static final String PLATE_NAME_KEY = "plate_name"; //板块名称
    public static final String POST_THREAD_ACTION = "postthread";//发表主题接口
    public static final String EDIT_POST_ACTION = "editpost";//编辑帖子接口
    public static final String GET_THREAD_CLASS_ACTION = "getthreadclass";//获取帖子分类
    public static final String UPLOAD_ACTION = "upload";
    public static final String EDIT_MODE_KEY = "edit_mode";
    public static final String THREAD_ID_KEY = "thread_id";
    public static final String FLOOR_PID_KEY = "floor_pid";
    public static final String TOPIC_ID_KEY = "topic_id";
    public static final String SUBJECT_TITLE_KEY = "subject_title";
    public static final String CONTENT_KEY = "content";
    /**
     * The mode extra tells restoreRepublishData which JSON type to parse from the data extra,
     * which holds the toJson output of a failed post.
     */
    public static final String REPUBLISH_MODE_KEY = "republish_mode";
    public static final String REPUBLISH_DATA_KEY = "republish_data";

    /**
     * Values stored under REPUBLISH_MODE_KEY. 0, the default when the extra is absent, means no
     * republish; any positive value other than 2 is parsed as a new-post draft.
     */
    private static final int REPUBLISH_NEW_MODE = 1;
    private static final int REPUBLISH_EDIT_MODE = 2;

    /**
     * Form parameter names that buildPostParams and buildEditPostParams put into the request
     * parameter map.
     */
    private static final String FID_PARAM = "fid";
    private static final String AID_PARAM = "aid";
    private static final String TYPE_ID_PARAM = "typeid";
    private static final String MESSAGE_PARAM = "message";
    private static final String SUBJECT = "subject";

    /**
     * Static handler whose only use is cancelling the success notification after a delay, so the
     * cancel still runs after this fragment's activity has finished.
     */
    static final Handler MAIN_HANDLER = new Handler();

    /**
     * Blocks in display order, kept aligned with the child order of editorContainer because
     * addEditorUnit adds to both. initViews adds index 0, and this class only ever appends.
     */
    protected ArrayList<EditorUnit> editorUnits = new ArrayList<EditorUnit>();

    /**
     * Target of toolbar actions, shared content and activity results; updated by onEditorUnitFocused.
     */
    protected EditorUnit currentEditor;
    /**
     * Panel that hosts the emoji and other input providers. The expression button shows it; back
     * or a press outside both it and the toolbar hides it.
     */
    public FrameLayout inputProviderLayout;
    private View toolbar;
    private ImageView sendButton;
    private TextView titleRemainView;
    private View expressionButton;
    private View picButton;
    protected View titleLayout;
    protected EditText titleEdit;
    private View cameraButton;
    private View friendsButton;
    private View view;
    /**
     * 是否正在发表
     */
    private boolean sending;
    /**
     * The running publish task. startPublish cancels a previous one before replacing it, although
     * canStartPublish already refuses while sending is true.
     */
    private PluginAsyncTask<Void, Void, Boolean> publishTask;
    /**
     * Read from EDIT_MODE_KEY and forced true by fillEditPostDraft. It picks the send icon, the
     * action bar title, the request type, the draft kind and the notification text.
     */
    protected boolean editMode;//是否是编辑模式
    private LinearLayout editorContainer;//编辑容器
    public boolean quickPost;//随手拍
    protected int forumId = 0;//当前版块ID
    /**
     * Selectable topic types from the server. It stays null until the response arrives, which is
     * why the first initTopicLayout call from onCreateView builds no chips.
     */
    List<TopicTypeInfo> topicTypes;//话题类型.
    String plateType;//plate_type id
    int threadId;//帖子主题Id
    int floorPid;//楼层pid
    protected int topicTypeId;//话题
    /**
     * Indexes topicTypes and the chip views in topicLayout alike, because initTopicLayout adds one
     * chip per topic in list order.
     */
    int selectedTopicIndex = -1;//选中的话题索引,如果为-1，表示没有选中任何话题
    private String subjectTitle;//标题
    private String content;//帖子正文
    /**
     * Pictures the post had before editing, filled by loadEditPostFromIntent or fillEditPostDraft.
     * At publish the current selection is compared with this list to find removed and added
     * attachment ids.
     */
    List<PictureContentInfo> pictures;//图片信息
    /**
     * Written on a background thread before setTopicTypes posts to the main thread. It decides
     * whether a topic must be chosen and whether a selected chip can be tapped off.
     */
    private boolean topicRequired; //是否必须选择话题
    /**
     * Kept so that a repeated requestTopicTypes cancels the earlier request first.
     */
    private MyJsonRequest topicTypesRequest;
    private IntricateLayout topicLayout;
    private TextView topicItemView;
    /**
     * Set in onActivityCreated; initActionBar registers this fragment on it for key-down and
     * touch-dispatch callbacks.
     */
    private PluginBaseActivity hostActivity;

    /**
     * 标题变化时刷新剩余字数和发表按钮状态
     */
    private SimpleTextWatcher titleWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // The count uses StringUtils.stringWidth rather than the char count. For example, a
            // title of width 12 with a server maximum of 80 shows "12/80".
            int length = StringUtils.stringWidth(s.toString());
            StringBuilder tip = new StringBuilder().append(length).append("/").append(forumSettings.getMaxPostTitleSize());
            titleRemainView.setText(tip);
            // The layout's selected state is true exactly when the title is empty.
            titleLayout.setSelected(titleEdit.getText().length() == 0);
            // canPost needs a non-empty title, so every title edit re-evaluates the send button.
            updatePostButtonState();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is stored in a field because initTopicLayout looks up the chip row and the tip
        // view through it. initViews therefore runs first and also creates the first editor unit.
        view = LayoutInflater.from(mContext).inflate(R.layout.editor_fragment, null);
        initViews(view);
        // This first call runs while topicTypes is still null, so no chips are built and the topic
        // row is hidden. The chips appear when setTopicTypes calls it again.
        initTopicLayout();
        ServerConfig.forceRefresh(getContext());
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a PluginBaseActivity, because initActionBar registers listeners on it.
        hostActivity = (PluginBaseActivity) getActivity();
        // Without the permissions, the permission activity is started and setup stops here. The
        // send button is then never built and no topics load.
        if (checkPermissions()) {
            readIntentExtras();
            initActionBar();
            loadTopicTypes();
        }
    }

    protected void initViews(View view) {
        // ADJUST_PAN pans the window over the keyboard instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        inputProviderLayout = (FrameLayout) view.findViewById(R.id.fl_input_provider_layout);
        toolbar = view.findViewById(R.id.toolbar);
        /** 表情 */
        expressionButton = view.findViewById(R.id.expression);
        expressionButton.setOnClickListener(this);
        /** 本地图片 */
        picButton = view.findViewById(R.id.pic);
        picButton.setOnClickListener(this);
        /** 拍照 */
        cameraButton = view.findViewById(R.id.camera);
        cameraButton.setOnClickListener(this);
        /** 好友 */
        friendsButton = view.findViewById(R.id.friends);
        friendsButton.setOnClickListener(this);

        titleRemainView = (TextView) view.findViewById(R.id.ev_title_remain_words);
        titleLayout = view.findViewById(R.id.ll_title);
        titleEdit = (EditText) view.findViewById(R.id.ev_title);
        titleEdit.addTextChangedListener(titleWatcher);
        // The filter receives the same server config that supplies the maximum shown in
        // titleRemainView.
        titleEdit.setFilters(new InputFilter[]{new LengthLimitFilter(mContext, forumSettings)});

        editorContainer = (LinearLayout) view.findViewById(R.id.ll_editor);
        // The first unit must exist before currentEditor takes index 0. onInitViews then sees the
        // units already in place.
        addEditorUnit();
        currentEditor = editorUnits.get(0);
        onInitViews(view);
    }

    /**
     * Must run before initFromIntent or updatePostButtonState, since sendButton is created here.
     * The button starts disabled until canPost holds.
     */
    protected void initActionBar() {
        hostActivity.setKeyDownListener(this);
        hostActivity.setmDispatchTouchEventListener(this);


        ActionBar ab = getActivity().getActionBar();
        ab.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        View customView = LayoutInflater.from(mContext).inflate(R.layout.fans_ab_custom, null);
        sendButton = (ImageView) customView.findViewById(R.id.ab_send);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
        sendButton.setVisibility(View.VISIBLE);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        ab.setCustomView(customView, lp);
        setHasOptionsMenu(true);
        setMenuVisibility(true);
        // Edit mode shows a save icon and the edit title. initFromIntent and fillEditPostDraft
        // repeat the icon change, because edit mode can also be switched on later.
        if (editMode) {
            sendButton.setImageResource(R.drawable.ab_save);
            ab.setTitle(mResources.getString(R.string.edit_my_post_title));
        } else {
            sendButton.setImageResource(R.drawable.ab_send);
            ab.setTitle(mResources.getString(R.string.write_new_blog));
        }
    }


    /**
     * topicTypeId read here is the fallback topic that publishing uses when no chip is selected.
     */
    protected void readIntentExtras() {

        Intent intent = getActivity().getIntent();
        plateType = intent.getStringExtra(PLATE_TYPE_KEY);
        readForumId(intent);
        editMode = intent.getBooleanExtra(EDIT_MODE_KEY, false);
        topicTypeId = intent.getIntExtra(TOPIC_ID_KEY, 0);
    }

    protected void readForumId(Intent intent) {
        forumId = intent.getIntExtra(FID_KEY, 0);
        // finish() only schedules the close. The rest of onActivityCreated still runs with a
        // forumId of 0 or less.
        if (forumId <= 0) {
            getActivity().finish();
        }
    }

    private void loadTopicTypes() {
        requestTopicTypes(forumId);
    }

    /**
     * Runs on the main thread once topic types have loaded, so selectTopicById can find the chips.
     * Edit content loads first. Then exactly one of republish data, shared content or the draft
     * prompt is used, in that priority. For example, with republish mode 2 and a share intent,
     * only the republish data is restored.
     */
    public void initFromIntent() {
        Intent intent = getActivity().getIntent();
        //获取意图重新发表模式
        int republishMode = intent.getIntExtra(REPUBLISH_MODE_KEY, 0);
        //第三方分享
        Intent shareIntent = intent.getParcelableExtra("share_intent");
        if (editMode) {
            sendButton.setImageResource(R.drawable.ab_save);
            loadEditPostFromIntent(intent);
        }

        if (republishMode > 0) {
            restoreRepublishData(intent, republishMode);
        } else if (shareIntent != null) {
            //增加第三方分享的内容
            handleShareIntent(shareIntent);
        } else {
            showDraftRecoveryDialog();
        }
    }


    /**
     * 显示草稿恢复对话框
     */
    private void showDraftRecoveryDialog() {
        // The board's draft is fetched with removeNewDraft. The dialog then either fills the
        // editor with it or writes it back with saveNewDraft, so declining does not lose it.
        final PostDraft info = DraftUtils.removeNewDraft(mContext, forumId, false);
        if (info != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(mContext.getString(R.string.draft_notification_title));
                    builder.setMessage(mContext.getString(R.string.draft_notification_msg));
                    builder.setPositiveButton(mContext.getString(android.R.string.ok), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 找到了草稿，恢复草稿，并且删除通知
                            fillNewPostDraft(info);
                            NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                            // A draft's notification id is its hashCode, the same way
                            // showPublishNotification derives failure ids.
                            nm.cancel(info.hashCode());
                        }
                    });
                    builder.setNegativeButton(mContext.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 取消草稿恢复
                            DraftUtils.saveNewDraft(mContext, info);
                        }
                    });
                    // The dialog is not cancelable, so one of the two buttons always decides what
                    // happens to the draft.
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
        }
    }

    protected abstract void onInitViews(View view);

    protected abstract String getFragmentId();

    /**
     * Topics gate initFromIntent, so a missing network or a failed request shows a message and
     * closes the editor. Response parsing runs on backgroundHandler, and only the finished list is
     * handed back through setTopicTypes.
     */
    private void requestTopicTypes(int plateId) {
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showErrorAndFinish(mResources.getString(R.string.no_network));
        } else {
            showLoadingDialog();
            if (topicTypesRequest != null) {
                topicTypesRequest.cancel();
            }
            topicTypesRequest = super.newJsonRequest(buildTopicClassUrl(forumId),
                    new Response.Listener<JSONObject>() {//请求成功
                        @Override
                        public void onResponse(final JSONObject arg0) {
                            backgroundHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A null response keeps result at -1 and takes the error
                                    // branch.
                                    int result = -1;
                                    List<TopicTypeInfo> list = new ArrayList<TopicTypeInfo>();
                                    if (arg0 != null) {
                                        result = arg0.optInt("result", -1);
                                    }
                                    String errorMsg = null;
                                    if (arg0 != null) {
                                        errorMsg = arg0.optString("resultmsg");
                                    }
                                    if (result == 0) {
                                        // Written before setTopicTypes posts, so
                                        // selectDefaultTopic in initTopicLayout already sees the
                                        // server's flag.
                                        topicRequired = arg0.optBoolean("required");
                                        JSONArray array = arg0.optJSONArray("list");
                                        if (array != null && array.length() > 0) {
                                            int size = array.length();
                                            for (int i = 0; i < size; i++) {
                                                JSONObject jsonObj = array.optJSONObject(i);
                                                if (jsonObj != null) {
                                                    TopicTypeInfo topicTypeInfo = TopicTypeInfo.fromJson(jsonObj);
                                                    // Unselectable types are dropped here, so list
                                                    // positions match the chips that are actually shown.
                                                    if (topicTypeInfo.isSelectable()) {
                                                        list.add(topicTypeInfo);
                                                    }
                                                }
                                            }
                                        }
                                        // An empty list still reaches setTopicTypes, so
                                        // initFromIntent runs even for boards without topics.
                                        setTopicTypes(list);
                                    } else {
                                        if (TextUtils.isEmpty(errorMsg)) {
                                            errorMsg = mResources.getString(R.string.get_thread_class_fail);
                                        }
                                        showErrorAndFinish(errorMsg);
                                    }
                                    // Dismissed on both the success and the error path; the
                                    // ErrorListener dismisses on its own.
                                    dismissLoadingDialog();
                                }
                            });

                        }
                    }, new Response.ErrorListener() { //请求失败
                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                            dismissLoadingDialog();
                            showErrorAndFinish(mResources.getString(R.string.get_thread_class_fail));
                        }
                    });
        }

    }

    /**
     * When the fragment was detached while the request ran, the isAdded check skips all of this,
     * so initFromIntent never runs. Copying the list keeps later changes to the parsed list from
     * reaching topicTypes.
     */
    private void setTopicTypes(final List<TopicTypeInfo> topicList) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (BaseEditorFragment.this.isAdded()) {
                    topicTypes = new ArrayList<>(topicList);
                    initTopicLayout();
                    initFromIntent();
                }
            }
        });
    }

    /**
     * Mode 2 restores an edit through PublishPost; any other mode restores a new post through
     * PostDraft. The stored draft is deleted and its failure notification cancelled before the
     * editor is filled. Invalid JSON leaves the editor empty.
     */
    private void restoreRepublishData(Intent intent, int republishMode) {
        String data = intent.getStringExtra(REPUBLISH_DATA_KEY);
        //REPUBLISH_EDIT_MODE==2
        if (republishMode == REPUBLISH_EDIT_MODE) {
            try {
                PublishPost editPostInfo = PublishPost.fromJson(new JSONObject(data));
                DraftUtils.deleteEditDraft(mContext, editPostInfo);
                fillEditPostDraft(editPostInfo);
                NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(editPostInfo.hashCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                PostDraft newPostInfo = PostDraft.fromJson(new JSONObject(data));
                DraftUtils.deleteNewDraft(mContext, newPostInfo);
                fillNewPostDraft(newPostInfo);
                NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(newPostInfo.hashCode());
            } catch (JSONException e) {
            }
        }
    }

    /**
     * ACTION_SEND takes one stream and/or text, and ACTION_SEND_MULTIPLE takes a list of streams.
     * A single message is shown if any item could not be added.
     */
    private void handleShareIntent(Intent shareIntent) {
        final Bundle extras = shareIntent.getExtras();
        if (extras != null) {
            final String type = shareIntent.getType();
            //图片分享，有分享多个和分享单个，分享单个是SEND，分享多个是SEND_MULTIPLE
            final String action = shareIntent.getAction();
            boolean unsupportedErrorOccurs = false;
            if (Intent.ACTION_SEND.equals(action)) {
                if (extras.containsKey(Intent.EXTRA_STREAM)) {
                    Uri uri = extras.getParcelable(Intent.EXTRA_STREAM);
                    if (uri != null) {
                        // Once any item fails, the flag stays true. For example, three streams
                        // where only the second fails still end with the flag true.
                        unsupportedErrorOccurs = !addSharedContent(type, uri, false) ? true : unsupportedErrorOccurs;
                        String filePath = ForumUtils.getImagePath(mContext, uri);
                        if (!TextUtils.isEmpty(filePath) && BitmapUtils.isImageFile(filePath)) {
                            // A unit is appended after the shared image, as onPicAdded does when a
                            // picture is picked, so text can follow below it.
                            addEditorUnit();
                        }
                    }
                }
                if (extras.containsKey(Intent.EXTRA_TEXT)) {
                    String text = shareIntent.getStringExtra(Intent.EXTRA_TEXT);
                    if (text != null) {
                        // Shared text replaces the text of currentEditor, which addEditorUnit
                        // above did not change.
                        currentEditor.setText(text);
                    }
                }
            } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
                    && extras.containsKey(Intent.EXTRA_STREAM)) {
                ArrayList<Uri> list = shareIntent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                if (list != null) {
                    // One unit is appended before the loop. The pictures themselves still go into
                    // currentEditor.
                    if (list.size() > 0) {
                        addEditorUnit();
                    }
                    for (Uri uri : list) {
                        unsupportedErrorOccurs = !addSharedContent(type, uri, true) ? true : unsupportedErrorOccurs;
                    }
                }
            }
            if (unsupportedErrorOccurs) {
                /**不支持的第三方分享内容*/
                showMessage(mContext.getString(R.string.share_input_type_unsport));
            }
        }
    }

    // 支持返回true，不支持返回false
    private boolean addSharedContent(String type, Uri uri, boolean directUploadPicture) {
        boolean success = false;
        if (uri != null) {
            boolean isWildcardType = "*/*".equals(type);
            //手机相册的图片类型分享
            if (type.startsWith("image/")) {
                String filePath = ForumUtils.getImagePath(mContext, uri);
                if (!TextUtils.isEmpty(filePath) && BitmapUtils.isImageFile(filePath)) {
                    success = true;
                    PictureContentInfo pictureContentInfo = new PictureContentInfo(filePath);
                    //获取高度和宽度
                    success = pictureContentInfo.getWidth() > 0 && pictureContentInfo.getHeight() > 0;
                    if (success) {
                        if (!directUploadPicture) {
                            currentEditor.pictureModule.onClose();
                        }
                        currentEditor.pictureModule.addItem(pictureContentInfo);
                    }
                }
            } else if (isWildcardType) {
                String filePath = ForumUtils.getImagePath(mContext, uri);
                if (TextUtils.isEmpty(filePath)) {
                    // Without a path the item counts as unsupported.
                    return false;
                }
                success = true;
                if (BitmapUtils.isImageFile(filePath)) {
                    if (!directUploadPicture) {
                        currentEditor.pictureModule.onClose();
                    }
                    currentEditor.pictureModule.addItem(new PictureContentInfo(filePath));
                } else {
                    InputStream stream = null;
                    try {
                        stream = getActivity().getContentResolver().openInputStream(uri);
                        if (stream != null) {
                            // The whole stream is read as one string and replaces the current
                            // editor's text.
                            currentEditor.setText(ForumUtils.readStreamToString(stream));
                        } else {
                            success = false;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        success = false;
                    } finally {
                        // The stream is closed on every path, including after an IOException.
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        return success;
    }

    /**
     * The loading dialog shows at once and is dismissed after the posted fill runs. The topic
     * comes from getMaxPicCount, the same getter sendNewPostRequest passes to buildPostParams as
     * typeid.
     */
    private void fillNewPostDraft(final PostDraft newPostInfo) {
        if (newPostInfo != null) {
            showLoadingDialog();
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    titleEdit.setText(newPostInfo.getSuffixText());
                    // 填充图片话题等信息
                    selectTopicById(newPostInfo.getMaxPicCount());
                    fillEditorUnits(newPostInfo.getUnitDataList());
                    dismissLoadingDialog();
                }
            });

        }
    }

    /**
     * Restores the fields so a later publish runs as an edit of thread getTid and floor getPid.
     * pictures becomes the pre-edit list used to compute attachment changes. It dismisses the
     * loading dialog, which its caller restoreRepublishData did not show.
     */
    private void fillEditPostDraft(final PublishPost editPostInfo) {
        sendButton.setImageResource(R.drawable.ab_save);
        editMode = true;
        threadId = editPostInfo.getTid();
        floorPid = editPostInfo.getPid();
        topicTypeId = editPostInfo.getMaxPicCount();
        subjectTitle = editPostInfo.getSuffixText();
        content = editPostInfo.getContentText();
        pictures = editPostInfo.getOriginalPicList();


        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                titleEdit.setText(subjectTitle);
                // 填充图片话题等信息
                selectTopicById(editPostInfo.getMaxPicCount());
                fillEditorUnits(editPostInfo.getEditUnitDataList());
                dismissLoadingDialog();
            }
        });

    }

    /**
     * Assumes only the initial unit exists: it appends size minus one units and sets data by
     * index. For example, 3 items fill units 0 to 2, and if item 2 has pictures a fourth, empty
     * unit follows.
     */
    private void fillEditorUnits(List<EditUnit> editUnitDatas) {
        if (editUnitDatas == null || editUnitDatas.size() == 0) return;
        addEditorUnits(editUnitDatas.size() - 1);
        for (int i = 0; i < editUnitDatas.size(); i++) {
            editorUnits.get(i).setData(editUnitDatas.get(i));
        }
        List<PictureContentInfo> PicListOfLastUnitData = editUnitDatas.get(editUnitDatas.size() - 1).getPicList();
        //刚好最后一个编辑框里有图片,那么就需要在最后加一个编辑框了.
        if (PicListOfLastUnitData != null && PicListOfLastUnitData.size() > 0) {
            addEditorUnit();
        }
    }

    /**
     * Each type whose id matches goes through toggleTopicSelection. A topicId of 0 or less, or an
     * empty topic list, selects nothing. Because toggling clears an already selected chip when
     * topics are optional, calling this for the selected topic deselects it.
     */
    protected void selectTopicById(int topicId) {
        if (topicId > 0 && topicTypes != null && topicTypes.size() > 0) {
            TopicTypeInfo info;
            for (int i = 0; i < topicTypes.size(); i++) {
                info = topicTypes.get(i);
                if (info.getTypeId() == topicId) {
                    toggleTopicSelection(i);
                }
            }
        }
    }

    /**
     * The parsed pictures become the original picture list that collectDeletedAids and
     * collectNewAids compare against. Parsing runs in the background and the units are built on
     * the main thread. With empty content only the title and topic are filled.
     */
    private void loadEditPostFromIntent(Intent intent) {
        threadId = intent.getIntExtra(THREAD_ID_KEY, 0);
        floorPid = intent.getIntExtra(FLOOR_PID_KEY, 0);
        topicTypeId = intent.getIntExtra(TOPIC_ID_KEY, 0);
        subjectTitle = intent.getStringExtra(SUBJECT_TITLE_KEY);
        //正文
        content = intent.getStringExtra(CONTENT_KEY);
        pictures = new ArrayList<PictureContentInfo>();
        showLoadingDialog();
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                    // Parsing runs on backgroundHandler. Empty content gives null, so only the
                    // title and topic are set.
                    final List<FansDiscuzRFTElement> messageElementList = TextUtils.isEmpty(content)
                            ? null : FansDiscuzRFTElement.parseRftElements(content);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            selectTopicById(topicTypeId);
                            titleEdit.setText(subjectTitle);
                            if (messageElementList != null && messageElementList.size() > 0) {
                                //是否是第一次添加文字
                                boolean firstTextItem = true;
                                boolean lastIsImageItem = false;
                                FansDiscuzRFTElement lastItem = null;
                                for (FansDiscuzRFTElement element : messageElementList) {
                                    lastItem = element;


                                    // A new unit starts whenever a non-image element follows an
                                    // image, so within a unit the pictures come after the text.
                                    // For example, text, img, img, text gives unit 0 with the text
                                    // and two images, and unit 1 with the last text.
                                    if (lastIsImageItem && !element.isImage()) {
                                        addEditorUnit();
                                        // Pointing currentEditor at the new unit routes the
                                        // following adds there.
                                        currentEditor = editorUnits.get(editorUnits.size() - 1);
                                    }

                                    // "img" elements carry a url and a size. Image "attach"
                                    // elements carry an attachment id, which is what the publish
                                    // step compares through getAid.
                                    if ("img".equals(element.getName())) {
                                        final PictureContentInfo pictureContentInfo = new PictureContentInfo(element.getUrl(), true,
                                                element.getImageWidth(), element.getImageHeight());
                                        pictures.add(pictureContentInfo);
                                        currentEditor.pictureModule.addItem(pictureContentInfo);
                                    } else if (element.isImage() && "attach".equals(element.getName())) {
                                        final PictureContentInfo pictureContentInfo = new PictureContentInfo(element.getUrl(), true, element.getAttachId());
                                        pictures.add(pictureContentInfo);
                                        currentEditor.pictureModule.addItem(pictureContentInfo);
                                    } else if (element.isEmotion()) {
                                        currentEditor.emotionModule.addItem(new DrawableItem(element.getValue(), null));
                                    } else if (element.isSpaceLink()) {
                                        AtFriendInfo atFriendContentInfo = element.toFriendMention();
                                        // Mentions without display text are dropped.
                                        if (atFriendContentInfo != null && atFriendContentInfo.getDisplayText() != null) {
                                            currentEditor.friendModule.addItem(atFriendContentInfo);
                                        }
                                    } else if (firstTextItem) {
                                        firstTextItem = false;
                                        //去掉第一段文字中“本帖最后由…编辑”的标识
                                        currentEditor.emotionModule.addItem(new TextItem(stripLastEditedSuffix(element.toString())));

                                    } else {
                                        currentEditor.emotionModule.addItem(new TextItem(element.toString()));
                                    }
                                    lastIsImageItem = element.isImage();
                                }
                                // If the content ends with an image, an empty unit is added so the
                                // user can type below it.
                                if (lastItem != null && lastItem.isImage()) {
                                    addEditorUnit();
                                }
                                // After building, the focus target goes back to the first unit.
                                currentEditor = editorUnits.get(0);
                            }
                            dismissLoadingDialog();
                        }
                    });

            }
        });

    }

    /**
     * 去掉正文中“本帖最后由…于…编辑”的标识
     *
     * @param message
     * @return
     */
    private String stripLastEditedSuffix(String message) {
        // The marker must have whitespace on both sides, and replaceFirst removes only the first
        // match together with that whitespace. The pattern is compiled on every call.
        Pattern emotionPattern = Pattern.compile("\\s+本帖最后由(.+)于(.+)编辑\\s+");
        return emotionPattern.matcher(message).replaceFirst("");
    }


    /**
     * Posted to the main thread because callers include background runnables. The message is shown
     * even when the fragment is detached; finish only runs while it is added.
     */
    private void showErrorAndFinish(final String errorMsg) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                BaseEditorFragment.this.showMessage(errorMsg);
                if (BaseEditorFragment.this.isAdded()) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Appends the board id to the action URL. For example, board 42 gives the action URL followed
     * by "&fid=42".
     */
    private String buildTopicClassUrl(int fid) {
        String url = buildUrl(mContext, GET_THREAD_CLASS_ACTION);
        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append(FID_PARAM).append("=").append(forumId);
        return sb.toString();
    }


    /**
     * Every permission in REQUIRED_PERMISSIONS must already be granted; otherwise the permission
     * activity is started and this returns false.
     */
    private boolean checkPermissions() {
        String[] permissions = AppConstants.REQUIRED_PERMISSIONS.toArray(new String[0]);
        if (RequestPermissionsActivityBase.hasPermissions(getActivity(), permissions)) {
            return true;
        } else {
            RequestPermissionsActivityBase.startPermissionActivityForeground(getActivity(), permissions);
            return false;
        }
    }

    /**
     * Always returns false, so the touch continues to its normal target. Only an ACTION_DOWN
     * outside both the panel and the toolbar hides the panel.
     */
    @Override
    public boolean onDispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN &&
                isOutsideView(mContext, inputProviderLayout, event)
                && isOutsideView(mContext, toolbar, event)) {
            inputProviderLayout.setVisibility(View.GONE);
        }
        return ret;
    }

    /**
     * Compares the event coordinates with the view's on-screen rectangle widened by the window
     * touch slop on every side. For example, with left at 100 and a slop of 16, x 90 gives 106,
     * which is not below 100, so it is inside; x 80 gives 96, which is outside.
     */
    public static boolean isOutsideView(Context context, View view, MotionEvent event) {
        int left, top = 0, right, bottom;
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        int[] windowLocation = new int[2];
        view.getLocationOnScreen(windowLocation);
        left = windowLocation[0];
        top = windowLocation[1];
        right = left + view.getWidth();
        bottom = top + view.getHeight();

        return x + slop < left || y + slop < top
                || x > right + slop || y > bottom + slop;
    }


    @Override
    public void onDestroy() {
        // Each unit's pictures are reset as the fragment goes away.
        super.onDestroy();
        for (EditorUnit editorUnit : editorUnits) {
            editorUnit.resetPictures();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed through onKeyDown with a null event. The activity finishes directly only
        // when nothing there consumed the back action.
        if (item.getItemId() == android.R.id.home) {
            if (!onKeyDown(KeyEvent.KEYCODE_BACK, null)) {
                getActivity().finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 根据是否有内容判断是否提示丢弃
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The first back press only closes an open input panel.
            if (inputProviderLayout.getVisibility() == View.VISIBLE) {
                inputProviderLayout.setVisibility(View.GONE);
                return true;
            }
            // Content means selected pictures, any unit text, or a title that is not blank.
            // Whitespace-only unit text still counts, because isEditorEmpty does not trim.
            boolean hasContent = hasSelectedPictures() || !isEditorEmpty()
                    || titleEdit.getText().toString().trim().length() != 0;
            if (hasContent) {
                showAbandonDialog();
                return true;
            }
        }
        return false;
    }

    /**
     * Abandoning finishes the activity without saving a draft.
     */
    private void showAbandonDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mContext.getString(R.string.abandon_edit))
                .setMessage(mContext.getString(R.string.discard_input_dlg_msg))
                .setPositiveButton(mContext.getString(R.string.abandon), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**添加编辑单元编辑框*/
    protected EditorUnit addEditorUnit() {
        EditorUnit editor = new EditorUnit(mContext, this);
        CharSequence hint = getEditorHint();
        if (hint != null) {
            editor.setHint(hint);
        }
        editor.setOnEditorUnitFocusedListener(this);
        editorContainer.addView(editor);
        editorUnits.add(editor);
        return editor;
    }

    /**
     * Appends time units; 0 or a negative count adds none.
     */
    private void addEditorUnits(int time) {
        for (int i = 0; i < time; i++) {
            addEditorUnit();
        }
    }

    protected CharSequence getEditorHint() {
        return null;
    }

    @Override
    public void onEditorUnitFocused(EditorUnit editorUnit) {
        currentEditor = editorUnit;
    }


    @Override
    public void onPicAdded() {
        addEditorUnit();
    }

    /** The picture picker of a unit opens: the picked pictures go to that unit. */
    @Override
    public void onSubmit(EditorUnit editorUnit) {
        currentEditor = editorUnit;
    }

    public ServerConfig getForumConfig() {
        return forumSettings;
    }

    /**
     * sendButton must already exist, so this is only valid after initActionBar.
     */
    public void updatePostButtonState() {
        sendButton.setEnabled(canPost());
    }

    /**
     * The title must be non-empty, the content valid and the topic requirement met.
     */
    public boolean canPost() {
        return titleEdit.getText().length() > 0 && hasValidContent() && isTopicValid();
    }

    /**所有EditorUnit图片都添加好*/
    private boolean allUnitsReady() {
        for (EditorUnit editorUnit : editorUnits) {
            if (!editorUnit.isUploadFinished()) {
                return false;
            }
        }
        return true;
    }

    /** Some picture of the units is still being uploaded. */
    public boolean isPictureUploading() {
        return !allUnitsReady();
    }

    protected boolean hasSelectedPictures() {
        boolean hasSelectedPictures = false;
        for (EditorUnit editorUnit : editorUnits) {
            if (editorUnit.getCurrentSelectedPicList().size() > 0) {
                hasSelectedPictures = true;
                break;
            }
        }
        return hasSelectedPictures;
    }

    private boolean isTopicValid() {
        // 0.当服务器不要求选择话题时Valid为true 1.如果服务器要求必须选择话题，但是话题列表为空，则选择是合法的
        return !topicRequired || topicTypes == null || topicTypes.isEmpty() || selectedTopicIndex != -1;
    }

    private boolean hasValidContent() {
        // Two routes make content valid. A picture-only post needs no non-blank text, at least one
        // picture and finished uploads. A text post needs a valid length and finished uploads.
        // With a minimum of 10, empty text plus pictures passes, while 5 characters and no
        // pictures fail. With both limits at 0, any content passes once uploads are done.
        boolean picValid = !hasAnyText() && hasSelectedPictures() && allUnitsReady();
        boolean textValid = isLengthValid() && allUnitsReady();
        return picValid || textValid;
    }

    private boolean hasAnyText() {
        for (EditorUnit unit : editorUnits) {
            if (unit.getText().toString().trim().length() > 0) {
                return true;
            }
        }
        return false;
    }

    protected boolean isLengthValid() {
        // Both limits at 0 means no limit. Otherwise, with a minimum of 10 and a maximum of 500, a
        // width of 8 fails and a width of 10 passes.
        int textLen = StringUtils.stringWidth(getCombinedText());
        return (forumSettings.getMinPostContentSize() == 0 && forumSettings.getMaxPostContentSize() == 0)
                || (textLen >= forumSettings.getMinPostContentSize() && textLen <= forumSettings.getMaxPostContentSize());
    }

    /**
     * Builds the same concatenation as getEditorText, in unit order.
     */
    protected String getCombinedText() {
        StringBuilder textContentBuilder = new StringBuilder();
        for (EditorUnit unit : editorUnits) {
            textContentBuilder.append(unit.getEditorText());
        }
        return textContentBuilder.toString();
    }

    protected boolean isEditorEmpty() {
        for (EditorUnit unit : editorUnits) {
            if (unit.getText().length() > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ab_send:
                // Sending first passes through the checks in canStartPublish.
                startPublish();
                break;
            case R.id.expression:
                // The emoji panel opens in the input panel, which a touch outside it (or back) hid.
                inputProviderLayout.setVisibility(View.VISIBLE);
                if (currentEditor != null) {
                    currentEditor.onToolbarItemClick(v.getId());
                }
                break;
            case R.id.friends:
                if (currentEditor != null) {
                    currentEditor.onToolbarItemClick(v.getId());
                }
                break;
            case R.id.pic:
            case R.id.camera:
                if (currentEditor != null) {
                    // The picker or camera only opens while the selection is under the limit.
                    boolean checkResult = checkPictureLimit();
                    if (!checkResult) {
                        currentEditor.onToolbarItemClick(v.getId());
                    }
                }
                break;
        }
    }

    /**
     * Returns true when adding must stop, counting selected pictures across all units. For
     * example, with a maximum of 9 and 9 already selected, a toast appears and this returns true.
     */
    public boolean checkPictureLimit() {
        boolean stop = PictureInputProvider.getMaxPicCount(mContext) <= collectSelectedPictures().size();
        if (stop) {
            BaseFragment.showToast(mContext.getString(R.string.picture_upload_max_count_tips), mContext);
        }
        return stop;
    }

    final void setSendingState(boolean sending) {
        // The flag is set at once on the calling thread, so canStartPublish sees it immediately.
        // The views update on the main thread. The null check covers the case where initActionBar
        // never ran.
        this.sending = sending;
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (sendButton != null) {
                    sendButton.setEnabled(!BaseEditorFragment.this.sending);
                    expressionButton.setClickable(!BaseEditorFragment.this.sending);
                    cameraButton.setClickable(!BaseEditorFragment.this.sending);
                    picButton.setClickable(!BaseEditorFragment.this.sending);
                    friendsButton.setClickable(!BaseEditorFragment.this.sending);
                }
            }
        });
    }

    /**
     * One entry per unit, in display order; the publish step stores this list in the draft it
     * builds.
     */
    final List<EditUnit> collectEditorData() {
        List<EditUnit> editorDataList = new ArrayList<>();
        for (EditorUnit editorUnit : editorUnits) {
            editorDataList.add(editorUnit.getData());
        }
        return editorDataList;
    }

    public String getEditorText() {
        StringBuilder message = new StringBuilder();
        for (EditorUnit editorUnit : editorUnits) {
            message.append(editorUnit.getEditorText());
        }
        return message.toString();
    }


    /**
     * Mentions from all units, in unit order.
     */
    public ArrayList<AtFriendInfo> collectAtFriends() {
        ArrayList<AtFriendInfo> atFriendContentInfoList = new ArrayList<>();
        for (EditorUnit unit : editorUnits) {
            atFriendContentInfoList.addAll(unit.getAtFriendContentInfoList());
        }
        return atFriendContentInfoList;
    }

    /**
     * A checked start, then a task that builds the draft on the main thread, sends and waits in
     * the background, and handles the result back on the main thread.
     */
    private void startPublish() {
        if (!canStartPublish()) {
            return;
        }
        if (publishTask != null) {
            publishTask.cancel(true);
        }
        publishTask = new PluginAsyncTask<Void, Void, Boolean>() {
            private List<PictureContentInfo> selectedPictures;
            private MyJsonRequest newPostRequest;
            private MyJsonRequest editPostRequest;
            // Shared between the waiting background thread and the response callbacks; it also
            // serves as the monitor for wait and notify.
            PostResult publishState = new PostResult();

            @Override
            protected Boolean doInBackground(Void... params) {
                return runPublish(params);
            }

            @Override
            protected void onCancelled(Boolean result) {
                onPublishCancelled(result);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                onPublishFinished(result);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before doInBackground, so the title, pictures, topic and
                // editor data are read here rather than from the worker thread.
                String subject = titleEdit.getText().toString();
                selectedPictures = collectSelectedPictures();
                int topicTypeId;
                // A selected chip wins; otherwise the topic comes from the intent or the restored
                // draft.
                if (selectedTopicIndex == -1) {
                    topicTypeId = BaseEditorFragment.this.topicTypeId;
                } else {
                    topicTypeId = topicTypes.get(selectedTopicIndex).getTypeId();
                }
                if (editMode) {//编辑模式
                    publishState.tid = threadId;
                    publishState.editPost = new PublishPost(quickPost, forumId, threadId, floorPid, topicTypeId,
                            subject, pictures, collectEditorData());

                    publishState.editPost.refreshTime();
                } else {
                    publishState.newPost = new PostDraft(quickPost, forumId, topicTypeId, subject, collectEditorData());

                    publishState.newPost.refreshTime();
                }
                // The board id stored here is what showPublishNotification passes to
                // createBlogDetailIntent together with tid.
                publishState.pid = forumId;


                showLoadingDialog();
            }


            protected Boolean runPublish(Void... params) {
                // Without an active network no request is sent, and the errorCode set at
                // construction decides the result.
                if (NetworkStateHelper.hasActiveNetwork(mContext)) {
                    if (editMode) {
                        // An edit sends only the attachment changes; a new post sends every
                        // attachment id from all units.
                        final int[] deletedAids = collectDeletedAids(selectedPictures, pictures);
                        final int[] newAids = collectNewAids(selectedPictures, pictures);
                        sendEditPostRequest(deletedAids, newAids);
                    } else {
                        sendNewPostRequest(getAids());
                    }
                    // 等待请求回调结束
                    synchronized (publishState) {
                        while (!publishState.success) {
                            try {
                                publishState.wait();
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                    }
                }
                return publishState.errorCode == 0;
            }


            // Clears the sending state so the toolbar works again after a cancel.
            protected void onPublishCancelled(Boolean result) {
                super.onCancelled(result);
                setSendingState(false);
            }


            protected void onPublishFinished(Boolean result) {
                super.onPostExecute(result);
                // The success time is what canStartPublish uses for its flood check.
                if (result) {
                    sharedPreferences.edit().putLong("LAST_SUCCESS_PUBLIC_TIME",
                            System.currentTimeMillis()).commit();
                } else {
                    if (quickPost) {
                        BIReport.onEvent(getActivity(), "随手拍发表失败", "随手拍发表失败");
                    }
                }
                // state holds the number of attachment ids that were sent.
                ForumUtils.addTodayUploadCount(mContext, publishState.state);
                // Saving the draft and counting uploads run even without an activity; the UI steps
                // below run only while one is attached.
                restoreDraftOnFailure();
                if (getActivity() != null) {
                    setSendingState(false);
                    hideKeyboard(getActivity());
                    dismissLoadingDialog();
                    showPublishResult();
                    showPublishNotification();
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            // Success uses id 10000 and is cancelled 10000 ms later through MAIN_HANDLER; only new
            // posts with a tid link to the post's detail screen. A failure uses the draft's
            // hashCode as both the notification id and the PendingIntent request code, so each
            // failed draft keeps its own republish intent under FLAG_UPDATE_CURRENT.
            private void showPublishNotification() {
                final NotificationManager nm =
                        (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                int id = 10000;
                Notification.Builder nb = new Notification.Builder(mContext.getApplicationContext());
                if (publishState.errorCode == 0) {
                    String tip = getPublishSuccessTitle();
                    nb.setContentTitle(tip);
                    nb.setTicker(tip);
                    nb.setContentText(titleEdit.getText().toString());
                    if (publishState.tid != -1 && !editMode) {
                        Intent intent = createBlogDetailIntent(publishState.tid, publishState.pid);
                        Context hostContext = mContext.getApplicationContext();
                        // In a plugin host application the intent is mapped through mapIntent
                        // before it is wrapped in a PendingIntent.
                        if (hostContext instanceof PluginBaseApplication) {
                            intent = ((PluginBaseApplication) hostContext).mapIntent(intent);
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        nb.setContentIntent(PendingIntent.getActivity(mContext, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                    MAIN_HANDLER.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nm.cancel(10000);
                        }
                    }, 10000);
                } else { // failed message.
                    if (editMode) {
                        id = publishState.editPost.hashCode();
                    } else {
                        id = publishState.newPost.hashCode();
                    }

                    String tip = getPublishFailTitle();
                    nb.setContentTitle(tip);
                    nb.setTicker(tip);
                    nb.setContentText(titleEdit.getText().toString());
                    // The intent reopens this editor with the board and the serialized draft,
                    // which restoreRepublishData reads back.
                    Intent intent = PluginUtils.getPluginIntent(getFragmentId());
                    intent.putExtra(BaseEditorFragment.FID_KEY, forumId);
                    intent.putExtra(BaseEditorFragment.PLATE_TYPE_KEY, plateType);
                    if (editMode) {
                        intent.putExtra(REPUBLISH_MODE_KEY, REPUBLISH_EDIT_MODE);
                        intent.putExtra(REPUBLISH_DATA_KEY, publishState.editPost.toJson().toString());
                    } else {
                        intent.putExtra(REPUBLISH_MODE_KEY, REPUBLISH_NEW_MODE);
                        intent.putExtra(REPUBLISH_DATA_KEY, publishState.newPost.toJson().toString());
                    }
                    Context hostContext = mContext.getApplicationContext();
                    if (hostContext instanceof PluginBaseApplication) {
                        intent = ((PluginBaseApplication) hostContext).mapIntent(intent);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pi = PendingIntent.getActivity(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    nb.setContentIntent(pi);
                }
                // getIdentifier returns 0 for a missing resource name, so the lookup falls back to
                // ic_launcher.
                int notificationIcon =
                        mContext.getApplicationContext().getResources().
                                getIdentifier("ic_launcher_corner", "drawable",
                                        mContext.getPackageName());
                if (notificationIcon == 0) {
                    notificationIcon =
                            mContext.getApplicationContext().getResources().
                                    getIdentifier("ic_launcher", "drawable",
                                            mContext.getPackageName());
                }
                nb.setSmallIcon(notificationIcon);
                nb.setOnlyAlertOnce(true);
                Notification notification;
                // Notification.Builder.build() exists from API 16; older releases use
                // getNotification().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notification = nb.build();
                } else {
                    notification = nb.getNotification();
                }
                // Any notification already posted under the same id is removed before the new one
                // is posted.
                nm.cancel(id);
                nm.notify(id, notification);
            }


            // Collects pre-edit pictures that are missing from the current selection and have an
            // aid above 0; it returns null when there are no pre-edit pictures. For example,
            // pre-edit aids 5 and 7 with a selection holding 7 and 9 give [5] here and [9] from
            // collectNewAids. Membership uses contains, so PictureContentInfo.equals decides what
            // counts as the same picture.
            private int[] collectDeletedAids(List<PictureContentInfo> newPicInfoList, List<PictureContentInfo> oldPicInfoList) {
                int[] ret = null;
                if (oldPicInfoList != null && oldPicInfoList.size() != 0) {
                    ArrayList<Integer> list = new ArrayList<Integer>();
                    for (PictureContentInfo old : oldPicInfoList) {
                        if ((newPicInfoList == null || !newPicInfoList.contains(old))
                                && old.getAid() > 0) {
                            list.add(old.getAid());
                        }
                    }
                    ret = new int[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ret[i] = list.get(i);
                    }
                }
                return ret;
            }

            // The mirror of collectDeletedAids: selected pictures absent from the pre-edit list
            // with an aid above 0. It returns null for an empty selection, and buildEditPostParams
            // then adds no aid parameter.
            private int[] collectNewAids(List<PictureContentInfo> newPicInfoList, List<PictureContentInfo> oldPicInfoList) {
                int[] ret = null;
                if (newPicInfoList != null && newPicInfoList.size() != 0) {
                    ArrayList<Integer> list = new ArrayList<Integer>();
                    for (PictureContentInfo np : newPicInfoList) {
                        if ((oldPicInfoList == null || !oldPicInfoList.contains(np))
                                && np.getAid() > 0) {
                            list.add(np.getAid());
                        }
                    }
                    ret = new int[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        ret[i] = list.get(i);
                    }
                }
                return ret;
            }

            private void showPublishResult() {
                // A server-provided message takes precedence. Without one, the code selects a
                // fixed string resource; code 2 also opens login, and codes without a case get the
                // generic failure text.
                if (publishState.errorCode == 0) {//返回码0标识成功。其他表示失败
                    onPublishSuccess();
                    if (editMode) {
                        showRewardsMessage(publishState.settings,
                                mResources.getString(R.string.edit_my_post_title));
                    } else {
                        showRewardsMessage(publishState.settings,
                                mResources.getString(R.string.write_new_blog));
                    }
                } else if (!TextUtils.isEmpty(publishState.message)) {

                    showMessage(publishState.message);//服务器过来的错误
                } else {
                    switch (publishState.errorCode) {
                        case 2://未登陆。

                            showMessage(mResources.getString(
                                    R.string.post_fail_befor_login));
                            startLoginActivity();
                            break;
                        case 3213:
                        case 3214:
                        case 3312:
                        case 3310:
                        case 3311:
                        case 3216:

                        case 3217:
                        case 3215:
                        case 3:
                        case 4:
                            showMessage(mResources.getString(
                                    R.string.new_post_fail_without_authority));
                            break;
                        case 5:
                            showMessage(mResources.getString(
                                    R.string.reply_post_fail_illegal_word));
                            break;
                        case 3219:
                            showMessage(mResources.getString(
                                    R.string.post_fail_hour_limit));
                            break;
                        case 3222:
                            // The plural form is chosen by the flood-control count, which is also
                            // the formatted value.
                            showMessage(mResources.getQuantityString(
                                    R.plurals.post_fail_flood_ctrl, forumSettings.getFloodCtrl(),
                                    forumSettings.getFloodCtrl()));
                            break;
                        case 3226:
                        case 3223:
                        case 3227:
                            showMessage(mResources.getString(
                                    R.string.OPERATION_PARAM_ERROR));
                            break;
                        case 3224:
                            showMessage(mResources.getString(
                                    R.string.server_fail_group_right));
                            break;
                        case 3225:
                            showMessage(mResources.getString(
                                    R.string.OPERATION_THREAD_NOEXIST));
                            break;
                        default:
                            showMessage(mResources.getString(
                                    R.string.OPERATION_fail));
                            break;
                    }
                }
            }

            private void restoreDraftOnFailure() {
                // Any nonzero code saves the draft of the matching kind, so the republish
                // notification and the draft prompt can restore it.
                if (publishState.errorCode != 0) {
                    if (editMode) {
                        DraftUtils.saveEditDraft(mContext, publishState.editPost);
                    } else {
                        DraftUtils.saveNewDraft(mContext, publishState.newPost);
                    }
                }
            }

            // The number of aids is recorded for the upload count, and URLs in the content are
            // linkified before sending. The response is parsed on backgroundHandler, and tid comes
            // from the response so the success notification can link to the post. The error
            // callback only wakes the waiting thread and leaves publishState as it was.
            private void sendNewPostRequest(final List<Integer> aids) {
                if (publishState.newPost != null) {
                    final int i = aids != null ? aids.size() : 0;
                    Map<String, Object> queryMap = new HashMap<>();
                    final String url = buildPostParams(publishState.newPost.getMaxPicCount(),
                            publishState.newPost.getSuffixText(),
                            FansDiscuzRFTElement.linkifyUrls(publishState.newPost.getContentText()), aids, queryMap);
                    if (newPostRequest != null) {
                        newPostRequest.cancel();
                    }
                    final Map<String, Object> params = queryMap;
                    newPostRequest = newJsonRequestWithParamsBound(url, params, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(final JSONObject arg0) {
                                    FansLog.i(url + "\n" + params.toString() + arg0.toString());
                                    backgroundHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            FansLog.i(arg0.toString());
                                            publishState.errorCode = arg0 == null ? -1 : arg0.optInt("result", -1);
                                            publishState.message = arg0 != null ? arg0.optString("resultmsg") : null;
                                            publishState.settings = CreditList.parse(arg0);
                                            publishState.state = i;
                                            publishState.tid = arg0 != null ? arg0.optInt("tid") : -1;
                                            notifyPublishDone();
                                        }
                                    });
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError arg0) {
                                    notifyPublishDone();
                                }
                            }
                            , false);
                }
            }

            // Like sendNewPostRequest, but the response is stored directly in the callback and tid
            // is forced to -1, so no detail link is built.
            private void sendEditPostRequest(final int[] deletedAids, final int[] newAids) {
                if (publishState.editPost != null) {
                    final int i = newAids != null ? newAids.length : 0;
                    Map<String, Object> queryMap = new HashMap<>();
                    final String url = buildEditPostParams(publishState.editPost.getTid(),
                            publishState.editPost.getPid(), publishState.editPost.getMaxPicCount(),
                            publishState.editPost.getSuffixText(),
                            FansDiscuzRFTElement.linkifyUrls(publishState.editPost.getContentText()),
                            deletedAids, newAids, queryMap, publishState.editPost.getPictures());
                    if (editPostRequest != null) {
                        editPostRequest.cancel();
                    }
                    final Map<String, Object> params = queryMap;
                    editPostRequest = newJsonRequestWithParamsBound(url, params, new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject arg0) {

                                    publishState.errorCode = arg0 == null ? -1 : arg0.optInt("result", -1);
                                    publishState.message = arg0 != null ? arg0.optString("resultmsg") : null;
                                    publishState.settings = CreditList.parse(arg0);
                                    publishState.state = i;
                                    publishState.tid = -1;
                                    notifyPublishDone();
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError arg0) {
                                    notifyPublishDone();
                                }
                            }
                            , false);
                }
            }

            // success is set and the monitor notified on the main thread while holding
            // publishState, which wakes the wait loop in runPublish.
            final void notifyPublishDone() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (publishState) {
                            publishState.success = true;
                            publishState.notify();
                        }
                    }
                });
            }
        };
        // The flag is set before the task starts, so repeated taps are refused by canStartPublish.
        setSendingState(true);
        publishTask.executeOnExecutor(executor);
    }


    /**
     * Hook called from showPublishResult on success; empty by default.
     */
    protected void onPublishSuccess() {

    }

    protected String getPublishFailTitle() {
        return editMode ? mContext.getString(R.string.notification_title_edit_my_post_title_fail)
                : mContext.getString(R.string.notification_title_write_new_blog_fail);
    }

    protected String getPublishSuccessTitle() {
        return editMode ? mContext.getString(R.string.notification_title_edit_my_post_title_success)
                : mContext.getString(R.string.notification_title_write_new_blog_success);
    }

    protected List<AtFriendInfo> collectAtFriendInfos() {
        List<AtFriendInfo> result = new ArrayList<>();
        for (EditorUnit editorUnit : editorUnits) {
            result.addAll(editorUnit.getAtFriendContentInfoList());
        }
        return result;
    }

    public List<PictureContentInfo> collectSelectedPictures() {
        List<PictureContentInfo> result = new ArrayList<>();
        for (EditorUnit editorUnit : editorUnits) {
            result.addAll(editorUnit.getCurrentSelectedPicList());
        }
        return result;
    }


    final void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the window token of inputProviderLayout, which belongs to the editor's window.
        inputMethodManager.hideSoftInputFromWindow(inputProviderLayout.getApplicationWindowToken(), 0);
    }

    /**
     * Attachment ids from all units, in unit order; sendNewPostRequest receives this list for a
     * new post.
     */
    final List<Integer> getAids() {
        List<Integer> aids = new ArrayList<>();
        for (EditorUnit editorUnit : editorUnits) {
            aids.addAll(editorUnit.getAids());
        }
        return aids;
    }


    /**
     * Fills params and returns only the action URL. Ids are joined with "-", so [12, 34, 56]
     * becomes "12-34-56", and no aid entry is added for an empty or null list.
     */
    protected String buildPostParams(int typeId, String subject,
                                     String message, List<Integer> aids, Map<String, Object> params) {
        String url = buildUrl(mContext, POST_THREAD_ACTION);
        params.put(FID_PARAM, forumId);
        params.put(TYPE_ID_PARAM, typeId);
        StringBuilder messageSB = new StringBuilder(message);
        if (aids != null && aids.size() > 0) {
            StringBuilder aidSb = new StringBuilder();
            for (int i = 0; i < aids.size(); i++) {
                aidSb.append(aids.get(i));
                if (i < aids.size() - 1) {
                    aidSb.append("-");
                }
            }
            final String aidString = aidSb.toString();
            params.put(AID_PARAM, aidString);
        }
        params.put(SUBJECT, subject);
        params.put(MESSAGE_PARAM, messageSB.toString());

        FansLog.i("发表帖子参数 -> " + params.toString());
        return url;
    }

    /**
     * Sends isfirst as 1 on every edit. New ids go in aid and removed ids in del, each joined with
     * "-" as in buildPostParams, and each is left out when null or empty.
     */
    protected String buildEditPostParams(int tid, int pid, int typeId, String subject,
                                         String message, int[] deletedAids, int[] newAids, Map<String, Object> params, List<PictureContentInfo> picInfoList) {
        String url = buildUrl(mContext, EDIT_POST_ACTION);
        params.put(FID_PARAM, forumId);
        params.put(TYPE_ID_PARAM, typeId);
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("isfirst", 1);
        StringBuilder messageSB = new StringBuilder(message);
        if (newAids != null && newAids.length > 0) {
            StringBuilder newAidSb = new StringBuilder();
            for (int i = 0; i < newAids.length; i++) {
                newAidSb.append(newAids[i]);
                if (i < newAids.length - 1) {
                    newAidSb.append("-");
                }
            }
            params.put(AID_PARAM, newAidSb.toString());
        }
        params.put(SUBJECT, subject);
        params.put(MESSAGE_PARAM, messageSB.toString());
        if (deletedAids != null && deletedAids.length > 0) {
            StringBuilder deletedAidsSb = new StringBuilder();
            for (int i = 0; i < deletedAids.length; i++) {
                deletedAidsSb.append(deletedAids[i]);
                if (i < deletedAids.length - 1) {
                    deletedAidsSb.append("-");
                }
            }
            final String deletedAidString = deletedAidsSb.toString();
            params.put("del", deletedAidString);
        }
        return url;
    }

    /**
     * Checks run in order: already sending, network, flood interval, login, then the subclass
     * block. Only passing all of them returns true. For example, with a 30000 ms interval and a
     * last success 10 s ago, the offset is 10000 and publishing is refused; offset > 0 ignores a
     * last-success time set in the future.
     */
    protected boolean canStartPublish() {
        if (sending) {
            return false;
        }
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showMessage(mResources.getString(R.string.no_network));
        } else {
            long lastSuccessReply = sharedPreferences.getLong("LAST_SUCCESS_PUBLIC_TIME", 0);
            long offset = System.currentTimeMillis() - lastSuccessReply;
            if (offset < forumSettings.getFloodCtrlMs() && offset > 0) {
                showMessage(mResources.getQuantityString(R.plurals.post_fail_flood_ctrl, forumSettings.getFloodCtrl(), forumSettings.getFloodCtrl()));
            } else if (!CommonUtils.isLoggedIn(mContext)) {
                startLoginActivity();
            } else if (!shouldBlockPublish()) {
                return true;
            }
        }
        return false;
    }

    protected boolean shouldBlockPublish() {
        return false;
    }

    /**
     * Builds the upload action URL with the same buildUrl helper used for the other actions.
     */
    public static String getUploadUrl(Context context) {
        String url = buildUrl(context, UPLOAD_ACTION);
        return url;
    }


    /**
     * Builds one chip per topic in list order, so chip index equals topicTypes index. Existing
     * chips are not cleared; this relies on the first call, made while topicTypes is null, adding
     * none. Topic visibility and the tip's top margin follow whether any topics exist. A chip tap
     * toggles the selection and refreshes the send button.
     */
    private void initTopicLayout() {
        // Chip labels are capped at 13 characters and ellipsized on a single line.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(13)};
        topicLayout = (IntricateLayout) view.findViewById(R.id.intricateLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = CommonUtils.dpToPx(mContext, 8);
        params.bottomMargin = CommonUtils.dpToPx(mContext, 12);
        if (topicLayout != null && topicTypes != null) {
            for (int i = 0; i < topicTypes.size(); i++) {
                topicItemView = new TextView(mContext);
                topicItemView.setLayoutParams(params);
                topicItemView.setTextSize(13);
                topicItemView.setFilters(filters);
                topicItemView.setSingleLine(true);
                topicItemView.setEllipsize(TextUtils.TruncateAt.END);
                topicItemView.setText(topicTypes.get(i).getName());
                topicItemView.setContentDescription(topicTypes.get(i).getName());
                topicItemView.setPadding(CommonUtils.dpToPx(mContext, 12), CommonUtils.dpToPx(mContext, 6),
                        CommonUtils.dpToPx(mContext, 12), CommonUtils.dpToPx(mContext, 6));
                topicItemView.setBackgroundResource(R.drawable.fans_topic_filter_item_bg_selector);
                topicItemView.setTextColor(mContext.getResources().getColorStateList(R.color.tip_color_selector));
                topicLayout.addView(topicItemView);
            }
        }
        /***              修改title区域的样式开始                **/
        View tvEditorTip = view.findViewById(R.id.tv_editor_tip);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvEditorTip.getLayoutParams();
        if (topicTypes == null || topicTypes.size() == 0) { //没有话题显示
            topicLayout.setVisibility(View.GONE);
            layoutParams.topMargin = CommonUtils.dpToPx(getContext(), 8);
        } else {//有话题显示
            topicLayout.setVisibility(View.VISIBLE);
            layoutParams.topMargin = CommonUtils.dpToPx(getContext(), 4);
        }
        /***              修改title区域的样式结束                	**/
        topicLayout.setOnIntricateClickListener(new IntricateLayout.OnIntricateClickListener() {
            @Override
            public void onIntricateClick(int position) {

                toggleTopicSelection(position);
                updatePostButtonState();
            }
        });
        selectDefaultTopic();
    }

    /**
     * 选中默认位置
     */
    protected void selectDefaultTopic() {
        // When a topic is required, the first chip is selected so the post can be sent without a
        // tap.
        if (topicRequired) {
            toggleTopicSelection(0);
        }
    }


    private void toggleTopicSelection(int index) {
        // An index beyond the chips clears the selection. When topics are optional, tapping the
        // selected chip clears it; when required, it stays. For example, with index 2 selected, a
        // tap on 2 gives -1 if optional and keeps 2 if required.
        if (topicLayout == null || index >= topicLayout.getChildCount()) {
            selectedTopicIndex = -1;
            return;
        }
        final boolean hasNoTopic = topicTypes == null || topicTypes.isEmpty();
        final boolean isClickingSelectedOne = selectedTopicIndex == index;

        selectedTopicIndex = hasNoTopic || (!topicRequired && isClickingSelectedOne)
                ? -1 : index;

        int size = topicTypes.size();
        for (int i = 0; i < size; i++) {
            topicLayout.getChildAt(i).setSelected(selectedTopicIndex == i);
        }
        updatePostButtonState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentEditor != null) {
            currentEditor.onActivityResult(requestCode, resultCode, data);
        }
    }
}
