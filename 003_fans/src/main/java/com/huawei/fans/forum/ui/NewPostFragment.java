/*
 * Composes a new forum thread or edits an existing one, working as the screen's input filter,
 * click, touch and back-key listener. Once the plate's topic categories arrive from the server,
 * onTopicListLoaded fills the form from one source, tried in this order: an edit intent, republish
 * data, a share intent or a saved draft. updateSendButtonState enables sending only when the
 * title, the content width and the topic choice pass. sendPost runs a PluginAsyncTask:
 * onPreExecute snapshots the form, doInBackground uploads local pictures, sends a Volley request
 * and waits on a SendResult until a callback marks it finished, and onPostExecute saves a draft on
 * failure, notifies and finishes. The emotion panel's state lives in emotionPanelShown, shared by
 * the toolbar, back key and outside touches.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.input.emotion.DrawableItem;
import com.huawei.fans.input.picture.PictureContentInfo;
import com.huawei.fans.forum.ui.widget.PictureImageSpan;
import com.huawei.fans.forum.utils.AppConstants;
import com.huawei.fans.forum.utils.BitmapUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.input.LengthLimitFilter;
import com.huawei.fans.forum.input.EmotionFilter;
import com.huawei.fans.input.picture.CameraProvider;
import com.huawei.fans.input.friend.AtFriendInputProvider;
import android.annotation.TargetApi;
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
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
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
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.callbacks.InvalidCharFilter;
import com.huawei.fans.forum.a.ForumPlateTopicDbAdapter;
import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.PostDraft;
import com.huawei.fans.forum.module.PublishPost;
import com.huawei.fans.forum.module.ServerConfig;
import com.huawei.fans.forum.module.TopicTypeInfo;
import com.huawei.fans.forum.ui.widget.IntricateLayout;
import com.huawei.fans.forum.ui.widget.SimpleTextWatcher;
import com.huawei.fans.forum.utils.DraftUtils;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.utils.StringUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.fans.input.TextItem;
import com.huawei.fans.input.emotion.EmotionInputProvider;
import com.huawei.fans.input.emotion.EmotionItem;
import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.input.picture.PictureInputManager;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.fans.myVolley.MyJsonRequest;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;
import com.huawei.tep.framework.plugin.task.PluginAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发帖/编辑帖子
 */
public class NewPostFragment extends BaseFragment implements InputFilter,
        android.view.View.OnClickListener, DispatchTouchEventLister,
        KeyDownListener {

    /**
     * Mirrors the literal 1 that showResultNotification puts into REPUBLISH_MODE_EXTRA when a new
     * post fails; handleRepublish treats every mode other than 2 as a new post.
     */
    private static final int REPUBLISH_MODE_NEW_POST = 1;

    /**
     * Mirrors the literal 2 that marks a failed edit in the retry intent; handleRepublish restores
     * a PublishPost only for this value.
     */
    private static final int REPUBLISH_MODE_EDIT_POST = 2;

    /**
     * 板块ID，intent启动参数
     */
    public static final String FID_EXTRA = "fid";

    /**
     * 版块类型，intent启动参数
     */
    public static final String PLATE_TYPE_EXTRA = "plate_type";

    /**
     * 板块名称，intent启动参数
     */
    public static final String PLATE_NAME_EXTRA = "plate_name";

    /**
     * Request parameter keys shared by buildNewPostParams and buildEditPostParams; FID_KEY is also
     * appended by hand to the topic-class URL in buildTopicClassUrl.
     */
    private static final String SUBJECT = "subject";

    private static final String FID_KEY = "fid";

    private static final String AID_KEY = "aid";

    private static final String TYPE_ID_KEY = "typeid";

    private static final String MESSAGE_KEY = "message";

    /**
     * 发表主题的Action
     */
    public static final String POST_THREAD_ACTION = "postthread";

    /**
     * 编辑帖子的Action
     */
    public static final String EDIT_POST_ACTION = "editpost";


    /**
     * 获取话题分类的Action
     */
    public static final String GET_THREAD_CLASS_ACTION = "getthreadclass";

    /**
     * 上传照片的Action
     */
    public static final String UPLOAD_ACTION = "upload";

    /**
     * 编辑模式标志
     */
    public static final String EDIT_MODE_EXTRA = "edit_mode";

    /**
     * 编辑模式使用，帖子ID
     */
    public static final String THREAD_ID_EXTRA = "thread_id";

    /**
     * 编辑模式使用，楼层ID
     */
    public static final String FLOOR_PID_EXTRA = "floor_pid";

    /**
     * 编辑模式使用，话题ID
     */
    public static final String TOPIC_ID_EXTRA = "topic_id";

    /**
     * 编辑模式使用，标题
     */
    public static final String SUBJECT_TITLE_EXTRA = "subject_title";

    /**
     * 编辑模式使用，内容
     */
    public static final String CONTENT_EXTRA = "content";

    /**
     * 重发模式，0-原始的，1-重发新帖，2-重发编辑帖子
     */
    public static final String REPUBLISH_MODE_EXTRA = "republish_mode";

    /**
     * 重发数据
     */
    public static final String REPUBLISH_DATA_EXTRA = "republish_data";

    /**
     * 插件名
     */
    public static final String FORUM_NEW_POST_PLUGIN = "forum.plate.newpost";

    /**
     * 是否是圈子的帖子
     */
    public static final String IS_CIRCLE_TOPIC_EXTRA = "is_circle_topic";

    /**
     * MediaStore的ContentProvider Uri
     */
    private static final String MEDIA_CONTENT_URI = MediaStore.Images.Media
            .getContentUri("external").toString();


    /**
     * TextView标签名称
     */
    TextView topicTagView;

    /**
     * TextView标签列表
     */
    IntricateLayout topicTagLayout;

    /**
     * Root of the inflated layout; setupTopicTags finds the tag layout through it, so it must be
     * set by onCreateView before tags are built.
     */
    private View view;

    /**
     * Holds the title row; its selected state flags an empty title (titleWatcher) or a title that
     * hit the byte budget (filter), and it is hidden for circle topics.
     */
    private View titleLayout;

    /**
     * Shows the title's width against the configured maximum, for example "12/80" when stringWidth
     * returns 12 and the limit is 80.
     */
    private TextView remainWordsView;

    /**
     * 发送按钮
     */
    private ImageView sendButton;

    /**
     * Maps a toolbar button id to its input provider; filled once by initInputProviders, and
     * onInputProviderClicked ignores ids that are not in it, so a disabled provider's button does
     * nothing.
     */
    private SparseArray<InputProvider> providerMap;

    private View expressionButton;

    private View pictureButton;

    private View cameraButton;

    private View friendsButton;

    /**
     * Hosts the emotion popup; also supplies the window token for hideSoftInput and one of the two
     * hit areas that onDispatchTouchEvent checks.
     */
    private FrameLayout emotionContainer;

    /**
     * Picture area whose layout changes re-run updateSendButtonState, since adding or removing a
     * picture changes the layout and the no-title rule needs at least one picture.
     */
    private FrameLayout pictureContainer;

    /**
     * 发帖内容
     */
    EditText contentEdit;

    /**
     * Besides the emotion panel, this provider receives the plain text and emotion pieces replayed
     * by restoreFromEditIntent.
     */
    private EmotionInputProvider emotionProvider;

    /**
     * 发帖图片
     */
    PictureInputManager pictureProvider;

    /**
     * Built around pictureProvider, so a photo taken with the camera joins the same
     * selected-picture list that sending uploads.
     */
    private CameraProvider cameraProvider;

    AtFriendInputProvider friendProvider;

    /**
     * 发帖标题
     */
    EditText titleEdit;

    /**
     * Forum plate id from FID_EXTRA; zero or negative makes onActivityCreated finish the activity
     * before any topic request is sent.
     */
    int plateId = 0;

    /**
     * Index into topicList of the chosen tag, or -1 when none; sending is blocked while it is -1
     * and topicList has entries.
     */
    int selectedTopicIndex = -1;

    /**
     * Selectable categories copied in onTopicListLoaded; null until the server answers, which the
     * send checks treat the same as an empty list (no choice required).
     */
    List<TopicTypeInfo> topicList;

    /**
     * Kept so a repeated load and onDestroy can cancel the pending topic-class request.
     */
    private MyJsonRequest topicClassRequest;

    /**
     * Second hit area for onDispatchTouchEvent: taps on the toolbar do not close the emotion
     * panel, so its buttons can toggle it.
     */
    private View toolbar;

    /**
     * The single live send task; sendPost cancels the previous one before replacing it, and
     * onDestroy cancels it.
     */
    private PluginAsyncTask<Void, Void, Boolean> sendTask;

    /**
     * Written at once by setSending on the calling thread so a second sendPost call returns early
     * even before the UI is disabled.
     */
    private boolean isSending;

    /**
     * Read from EDIT_MODE_EXTRA in onTopicListLoaded or set by restoreEditPost; it picks the edit
     * endpoint, the draft type, the button icon, the title and the notification texts.
     */
    boolean editMode;

    /**
     * Pending new-post request; replaced requests and the one alive at onDestroy are cancelled.
     */
    MyJsonRequest newPostRequest;

    /**
     * Pending edit request, cancelled the same way as newPostRequest.
     */
    MyJsonRequest editPostRequest;

    /**
     * When true the title row is hidden, the content hint and notification texts change, and
     * updateSendButtonState's no-title rule can require a picture.
     */
    boolean isCircleTopic = false;

    /**
     * Thread and floor ids of the post being edited, taken from the edit intent or republish data
     * and sent as tid and pid.
     */
    int threadId;

    int floorPid;

    /**
     * Type id of the edited post; setupTopicTags and the restore paths select the tag with this
     * id, and onPreExecute falls back to it when no tag is selected.
     */
    int topicId;

    /**
     * Title and raw content held until the restore runnable puts them into the fields.
     */
    private String subjectTitle;

    private String content;

    /**
     * Pictures the post had before editing; collectDeletedAids and collectNewAids compare it with
     * the current selection to find removed and added attachment ids.
     */
    List<PictureContentInfo> picInfoList;

    /**
     * Plate type from the intent, carried only into the retry intent of a failure notification.
     */
    String plateType;


    /**
     * Tracks whether the emotion panel should be open; onTopicListLoaded reapplies it after the
     * form is rebuilt.
     */
    private boolean emotionPanelShown = false;

    /**
     * Runs after each title edit to refresh the counter, the empty-title flag and the send button.
     */
    private SimpleTextWatcher titleWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Measures with StringUtils.stringWidth rather than String.length(), so the counter
            // uses the same width unit as the content checks.
            int length = StringUtils.stringWidth(s.toString());
            StringBuilder tip = new StringBuilder()
                    .append(length)
                    .append("/")
                    .append(NewPostFragment.this.forumSettings
                            .getMaxPostTitleSize());
            remainWordsView.setText(tip);
            // Selected state marks the title row as empty; a single character clears it.
            titleLayout.setSelected(titleEdit.getText().length() == 0);
            updateSendButtonState();
        }
    };

    /**
     * Registered through pictureProvider in initInputProviders, not on contentEdit directly; marks
     * the content field when its width is outside the allowed range.
     */
    private SimpleTextWatcher contentWatcher = new SimpleTextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            contentEdit.setSelected(!isContentLengthValid());
            updateSendButtonState();
        }
    };

    /**
     * Fills params for the postthread call and returns its URL: fid, typeid, subject and message
     * always, aid only when aids has entries. Aids are joined with "-", so {12, 34, 56} becomes
     * "12-34-56"; a null or empty array leaves the aid key out.
     */
    protected String buildNewPostParams(int typeId, String subject,
                                        String message, int[] aids, Map<String, Object> params,
                                        List<PictureContentInfo> picInfoList) {
        String url = buildUrl(mContext, POST_THREAD_ACTION);

        params.put(FID_KEY, plateId);
        params.put(TYPE_ID_KEY, typeId);
        StringBuilder messageSB = new StringBuilder(message);
        // The joining loop appends the separator after every entry except the last, so a single id
        // {7} becomes "7".
        if (aids != null && aids.length > 0) {
            StringBuilder aidSb = new StringBuilder();
            for (int i = 0; i < aids.length; i++) {
                aidSb.append(aids[i]);
                if (i < aids.length - 1) {
                    aidSb.append("-");
                }
            }
            String aidString = aidSb.toString();
            params.put(AID_KEY, aidString);
        }

        params.put(SUBJECT, subject);
        params.put(MESSAGE_KEY, messageSB.toString());

        return url;
    }

    /**
     * Fills params for the editpost call and returns its URL; tid, pid and isfirst=1 mark the
     * edited floor. The aid key carries only newAids and "del" carries deletedAids, each joined
     * with "-" like the new-post builder, and each is left out when its array is null or empty.
     */
    protected String buildEditPostParams(int tid, int pid, int typeId,
                                         String subject, String message, int[] aids, int[] deletedAids,
                                         int[] newAids, Map<String, Object> params,
                                         List<PictureContentInfo> picInfoList) {
        String url = buildUrl(mContext, EDIT_POST_ACTION);
        params.put(FID_KEY, plateId);
        params.put(TYPE_ID_KEY, typeId);

        params.put("tid", tid);
        params.put("pid", pid);
        // isfirst is sent as the fixed value 1 for every edit made from this screen.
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

            String aidString = newAidSb.toString();
            params.put(AID_KEY, aidString);
        }

        params.put(SUBJECT, subject);
        params.put(MESSAGE_KEY, messageSB.toString());

        // Example: deletedAids {5, 9} becomes del="5-9"; with no deleted pictures the key is
        // absent.
        if (deletedAids != null && deletedAids.length > 0) {
            StringBuilder deletedAidsSb = new StringBuilder();
            for (int i = 0; i < deletedAids.length; i++) {
                deletedAidsSb.append(deletedAids[i]);
                if (i < deletedAids.length - 1) {
                    deletedAidsSb.append("-");
                }
            }
            String deletedAidString = deletedAidsSb.toString();
            params.put("del", deletedAidString);
        }

        return url;
    }


    /**
     * Used by the upload loop for every local picture, so all uploads target the same upload
     * action URL.
     */
    public static String getUploadUrl(Context context) {
        String url = buildUrl(context, UPLOAD_ACTION);
        return url;
    }


    /**
     * Closes the keyboard using emotionContainer's window token, so it needs the view from
     * onCreateView to exist.
     */
    final void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(
                emotionContainer.getApplicationWindowToken(), 0);
    }


    /**
     * Sets up the action bar and starts loading topic classes, but only when all required
     * permissions are granted; otherwise it launches the permission screen and leaves the send
     * button and form unloaded.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((PluginBaseActivity) this.getActivity()).setKeyDownListener(this);
        // If any permission in AppConstants.REQUIRED_PERMISSIONS is missing, the else branch with
        // all setup below is skipped.
        String[] requiredPermissions = AppConstants.REQUIRED_PERMISSIONS.toArray(new String[0]);
        if (!RequestPermissionsActivityBase.hasPermissions(getActivity(), requiredPermissions)) {
            RequestPermissionsActivityBase.startPermissionActivityForeground(getActivity(), requiredPermissions);
        } else {
            Activity activity = getActivity();
            if (activity instanceof PluginBaseActivity) {
                ((PluginBaseActivity) activity).setmDispatchTouchEventListener(this);
            }
            // Enables home-as-up so the home item reaches onOptionsItemSelected, and custom
            // display so the send button view is shown.
            activity.getActionBar().setDisplayOptions(
                    ActionBar.DISPLAY_HOME_AS_UP,
                    ActionBar.DISPLAY_HOME_AS_UP);
            activity.getActionBar().setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM,
                    ActionBar.DISPLAY_SHOW_CUSTOM);
            // Inflates the custom action view holding the send button and places it at the right,
            // vertically centered.
            View action = LayoutInflater.from(mContext).inflate(R.layout.fans_ab_custom,
                    null);
            sendButton = (ImageView) action.findViewById(R.id.ab_send);
            // Starts disabled; updateSendButtonState decides when it becomes usable.
            sendButton.setEnabled(false);
            sendButton.setOnClickListener(this);
            sendButton.setVisibility(View.VISIBLE);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_VERTICAL
                    | Gravity.RIGHT;
            activity.getActionBar().setCustomView(action, params);


            // Turns on options-menu callbacks so android.R.id.home is delivered to
            // onOptionsItemSelected.
            setHasOptionsMenu(true);
            setMenuVisibility(true);

            // The fields already exist at this point, since onCreateView runs first, so the send
            // state reflects their current contents.
            updateSendButtonState();

            Intent intent = getActivity().getIntent();
            plateType = intent.getStringExtra(PLATE_TYPE_EXTRA);
            isCircleTopic = intent.getBooleanExtra(IS_CIRCLE_TOPIC_EXTRA,
                    false);
            // With a missing or non-positive plate id the screen closes; otherwise
            // loadTopicClasses runs, and its callback drives every restore path.
            plateId = intent.getIntExtra(FID_EXTRA, 0);
            if (plateId <= 0) {
                getActivity().finish();
            } else {
                loadTopicClasses(plateId);
            }
        }
    }

    /**
     * Builds the form: toolbar buttons, title and content fields with their filters, the picture
     * container, then the tags and input providers. initInputProviders must come after contentEdit
     * and emotionContainer are found, since providers bind to both.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = LayoutInflater.from(mContext).inflate(
                R.layout.forum_input_post_new, null);
        emotionContainer = (FrameLayout) view
                .findViewById(R.id.fl_input_provider_layout);
        toolbar = view.findViewById(R.id.toolbar);
        expressionButton = view.findViewById(R.id.expression);
        expressionButton.setOnClickListener(this);

        pictureButton = view.findViewById(R.id.pic);
        pictureButton.setOnClickListener(this);

        cameraButton = view.findViewById(R.id.camera);
        cameraButton.setOnClickListener(this);

        friendsButton = view.findViewById(R.id.friends);
        friendsButton.setOnClickListener(this);

        remainWordsView = (TextView) view
                .findViewById(R.id.ev_title_remain_words);

        titleLayout = view.findViewById(R.id.ll_title);

        titleLayout.setVisibility(isCircleTopic ? View.GONE : View.VISIBLE);

        titleEdit = (EditText) view.findViewById(R.id.ev_title);
        titleEdit.addTextChangedListener(titleWatcher);
        // The title passes InvalidCharFilter first, then LengthLimitFilter, so disallowed
        // characters are removed before length is counted.
        titleEdit.setFilters(new InputFilter[]{new InvalidCharFilter(mContext),
                new LengthLimitFilter(mContext,
                        forumSettings)});

        contentEdit = (EditText) view.findViewById(R.id.ev_content);

        // The content field gets only the emotion filter, which scales emotion images to the emoji
        // height resource.
        contentEdit
                .setFilters(new InputFilter[]{new EmotionFilter(
                        mContext, EmotionFilter.ScaleType.WIDTH,
                        R.dimen.emui5_input_emoji_height)}); // 限制emoji表情，否则会误杀
        if (isCircleTopic) {
            contentEdit.setHint(mResources
                    .getString(R.string.new_post_content_hint_of_circle));
        }
        pictureContainer = (FrameLayout) view
                .findViewById(R.id.fl_picture_added_container);
        // Any layout change of the picture area re-evaluates the send button.
        pictureContainer
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                    @Override
                    public void onLayoutChange(View v, int left, int top,
                                               int right, int bottom, int oldLeft, int oldTop,
                                               int oldRight, int oldBottom) {
                        updateSendButtonState();
                    }
                });

        // ADJUST_PAN makes the soft keyboard pan the window instead of resizing it.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // topicList is normally still null here, so no tags are added; the call installs the click
        // listener and, with topicId 0, selectTopic(0) finds no child and leaves
        // selectedTopicIndex at -1.
        setupTopicTags();
        initInputProviders(); // 初始化输入面板

        // Asks ServerConfig to refresh from the server for this context on every form creation.
        ServerConfig.forceRefresh(getContext());

        updateSendButtonState();

        return view;
    }

    /**
     * Routes the home button through onKeyDown with KEYCODE_BACK, so it closes the emotion panel
     * or asks to discard input just like the back key; only when that returns false does the
     * activity finish here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!onKeyDown(KeyEvent.KEYCODE_BACK, null)) {
                getActivity().finish();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts to the main handler so background callbacks can call it; the isAdded check skips
     * finishing when the fragment is already detached, though the message is still shown.
     */
    private void showErrorAndFinish(final String errorMsg) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                showMessage(errorMsg);
                if (isAdded()) {
                    getActivity().finish();
                }
            }

        });

    }

    /**
     * Adds one styled TextView per topic to the tag layout, installs the click listener and
     * chooses the initial selection. With topicId 0 the first tag is selected; otherwise the tag
     * whose type id equals topicId is selected, the last match winning if several share it.
     */
    private void setupTopicTags() {
        // Each tag is limited to 13 characters and shown on one line with a trailing ellipsis.
        InputFilter[] filters = {new InputFilter.LengthFilter(13)};
        topicTagLayout = (IntricateLayout) view
                .findViewById(R.id.intricateLayout);
        // 添加topictag布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins and padding are given in dp and converted, so spacing stays the same across
        // screen densities.
        params.rightMargin = CommonUtils.dpToPx(mContext, 8);
        params.bottomMargin = CommonUtils.dpToPx(mContext, 12);
        // The same counter is reused by the later lookup loop, which resets it to 0.
        int i = 0;
        if (topicTagLayout != null && topicList != null) {
            for (; i < topicList.size(); i++) {
                topicTagView = new TextView(mContext);

                topicTagView.setLayoutParams(params);
                topicTagView.setTextSize(13);

                topicTagView.setFilters(filters);

                topicTagView.setSingleLine(true);
                topicTagView.setEllipsize(TextUtils.TruncateAt.END);

                topicTagView.setText(topicList.get(i).getName());
                topicTagView.setContentDescription(topicList.get(i).getName());

                topicTagView.setPadding(CommonUtils.dpToPx(mContext, 12), CommonUtils.dpToPx(mContext, 6),
                        CommonUtils.dpToPx(mContext, 12), CommonUtils.dpToPx(mContext, 6));
                topicTagView
                        .setBackgroundResource(R.drawable.fans_topic_filter_item_bg_selector);
                // tag标签字体颜色
                topicTagView.setTextColor(mContext.getResources()
                        .getColorStateList(R.color.tip_color_selector));
                topicTagLayout.addView(topicTagView);
            }
        }

        // A tap selects the tag at that position and re-checks the send button.
        topicTagLayout
                .setOnIntricateClickListener(new IntricateLayout.OnIntricateClickListener() {

                    @Override
                    public void onIntricateClick(int position) {
                        selectTopic(position);

                        updateSendButtonState();
                    }
                });

        // 加载此板块历史分类，若无历史则加载列表topictag布局列表idx为0的项

        if (topicId == 0) {
            // selectTopic(0) yields -1 when the layout has no children, so an empty list leaves
            // nothing selected.
            selectTopic(0);
        } else {
            // 选中历史分类项
            for (i = 0; i < (topicList != null ? topicList.size() : 0); i++) {
                if (topicList.get(i).getTypeId() == topicId) {
                    selectTopic(i);
                }
            }
        }
    }

    // 选中某一项话题分类
    private void selectTopic(int index) {
        // Indexes at or beyond the child count set -1. A negative index such as -1 passes this
        // check with a non-empty list, stores -1 and leaves every tag unselected, because no child
        // index equals it.
        if (topicTagLayout != null
                && index < topicTagLayout.getChildCount()) {
            // With no topics nothing can be chosen, so the index is reset to -1 even though a
            // child view exists.
            if (topicList == null || topicList.isEmpty()) {
                selectedTopicIndex = -1;
            } else {
                selectedTopicIndex = index;
                int i = 0;
                for (int size = topicList.size(); i < size; i++) {
                    // Exactly one tag shows as selected: each child's state is set to whether its
                    // index equals the chosen one.
                    topicTagLayout.getChildAt(i).setSelected(
                            index == i);
                }
            }

            updateSendButtonState();
        } else {
            selectedTopicIndex = -1;
        }
    }

    /**
     * Called from the background handler with the parsed list; everything it does is posted to the
     * main thread. It rebuilds the tags, then picks one restore path in this order: edit intent,
     * republish mode above 0, shared intent, saved draft.
     */
    private void onTopicListLoaded(final List<TopicTypeInfo> topicList) {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // The fragment may have been detached while the request was in flight; touching
                // getActivity() then would fail.
                if (!isAdded()) {
                    return;
                }
                final Intent intent = NewPostFragment.this.getActivity()
                        .getIntent();

                // Copies the list so later changes to the caller's list do not affect the tags.
                NewPostFragment.this.topicList = new ArrayList<TopicTypeInfo>(
                        topicList);
                setupTopicTags();
                // Re-applies the index chosen by setupTopicTags so selected states and the send
                // button agree with it.
                selectTopic(selectedTopicIndex);

                // 判断是否为编辑模式，按不同模式初始化ActionBar中完成按钮
                editMode = intent.getBooleanExtra(
                        EDIT_MODE_EXTRA, false);
                final int republishMode = intent.getIntExtra(
                        REPUBLISH_MODE_EXTRA, 0);
                final Intent shareIntent = intent
                        .getParcelableExtra("share_intent");

                // 编辑模式操作
                if (editMode) {
                    // The edit path shows the save icon before loading the post.
                    sendButton.setImageResource(R.drawable.ab_save);
                    NewPostFragment.this.restoreFromEditIntent(intent);
                } else if (republishMode > 0) { // 重发模式操作
                    NewPostFragment.this.handleRepublish(intent,
                            republishMode);
                } else if (shareIntent != null) { // 分享模式操作
                    NewPostFragment.this.handleShareIntent(shareIntent);
                } else { // 初始化数据判定
                    // 发帖草稿
                    final PostDraft info = DraftUtils
                            .removeNewDraft(
                                    NewPostFragment.this.mContext, plateId,
                                    false);
                    // removeNewDraft has already taken the draft out of storage, so the dialog
                    // decides its fate: OK restores it into the form, cancel saves it back.
                    if (info != null) {
                        // Shown after a 100 ms delay on the main handler rather than immediately.
                        mainHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        getActivity());
                                builder.setTitle(mContext.getString(R.string.draft_notification_title)); // 设置标题
                                builder.setMessage(mContext.getString(R.string.draft_notification_msg)); // 设置内容
                                builder.setPositiveButton(
                                        mContext.getString(android.R.string.ok),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) { // 设置确定按钮
                                                NewPostFragment.this.restoreNewPost(info);
                                                NotificationManager nm = (NotificationManager) NewPostFragment.this.mContext
                                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                                // The draft's hashCode is the id a failed send used
                                                // for its notification, so accepting the draft also
                                                // clears that notification.
                                                nm.cancel(info.hashCode());
                                            }
                                        });
                                builder.setNegativeButton(
                                        mContext.getString(android.R.string.cancel),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) { // 取消按钮
                                                // 草稿重新保存回去
                                                DraftUtils
                                                        .saveNewDraft(
                                                                NewPostFragment.this.mContext,
                                                                info);
                                            }
                                        });
                                // Not cancelable, so the dialog closes only through one of its two
                                // buttons and the draft is never left removed without a choice.
                                builder.setCancelable(false);

                                builder.create().show();
                            }
                        }, 100);
                    }
                }
                // Sets title and icon from the final editMode, which restoreEditPost may have just
                // switched on.
                updateActionBarTitle();

                // 重新设置表情面板显示或隐藏
                NewPostFragment.this.setEmotionPanelVisible(emotionPanelShown);
            }
        });
    }

    /**
     * Loads the post given in the edit intent: ids, title and raw content are stored, the content
     * is parsed into RFT elements on the background handler, and each element is replayed into the
     * matching provider on the main thread. The pictures found become picInfoList, the baseline
     * for the later attachment diff.
     */
    private void restoreFromEditIntent(Intent intent) {
        threadId = intent.getIntExtra(THREAD_ID_EXTRA, 0);
        floorPid = intent.getIntExtra(FLOOR_PID_EXTRA, 0);
        topicId = intent.getIntExtra(TOPIC_ID_EXTRA, 0);
        subjectTitle = intent.getStringExtra(SUBJECT_TITLE_EXTRA);
        content = intent.getStringExtra(CONTENT_EXTRA);

        // Starts the baseline list empty; only pictures found in the content are added.
        picInfoList = new ArrayList<PictureContentInfo>();
        showLoadingDialog();
        backgroundHandler.post(new Runnable() {

            @Override
            public void run() {
                    // Empty content yields a null list, which skips the replay loop below.
                    final List<FansDiscuzRFTElement> messageElementList = TextUtils.isEmpty(content)
                            ? null : FansDiscuzRFTElement.parseRftElements(content);
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Selects the tag whose type id matches the edited post's topic, once
                            // the list is known.
                            if (topicId > 0 && topicList != null
                                    && topicList.size() > 0) {
                                for (int i = 0; i < topicList.size(); i++) {
                                    TopicTypeInfo info = topicList.get(i);
                                    if (info.getTypeId() == topicId) {
                                        NewPostFragment.this.selectTopic(i);
                                    }
                                }
                            }

                            titleEdit.setText(subjectTitle);

                            // Only the first plain-text element passes through stripEditedByLine;
                            // later text pieces are added unchanged.
                            boolean isNeedRemoveLaseModifyIdentification = true;
                            if (messageElementList != null
                                    && messageElementList.size() > 0) {
                                for (FansDiscuzRFTElement element : messageElementList) {
                                    // An img element becomes a network picture with its stated
                                    // width and height; an image attach element becomes a network
                                    // picture with its attachment id.
                                    if ("img".equals(element.getName())) {
                                        PictureContentInfo picContentInfo = new PictureContentInfo(element.getUrl(), true, element.getImageWidth(), element
                                                .getImageHeight());
                                        picInfoList.add(picContentInfo);
                                        pictureProvider.addItem(picContentInfo);
                                    } else if (element.isImage() && "attach".equals(element.getName())) {
                                        PictureContentInfo picContentInfo = new PictureContentInfo(
                                                element.getUrl(), true,
                                                element.getAttachId());
                                        picInfoList.add(picContentInfo);
                                        pictureProvider.addItem(picContentInfo);
                                    } else if (element.isEmotion()) {
                                        emotionProvider
                                                .addItem(new DrawableItem(
                                                        element.getValue(),
                                                        null));
                                    } else if (element.isSpaceLink()) {
                                        AtFriendInfo atFriendContentInfo = element
                                                .toFriendMention();
                                        if (atFriendContentInfo != null
                                                && atFriendContentInfo
                                                .getDisplayText() != null) {
                                            friendProvider
                                                    .addItem(atFriendContentInfo);
                                        }
                                    } else {
                                        if (isNeedRemoveLaseModifyIdentification) {
                                            isNeedRemoveLaseModifyIdentification = false;
                                            emotionProvider
                                                    .addItem(new TextItem(
                                                            stripEditedByLine(element
                                                                    .toString())));
                                        } else {
                                            emotionProvider
                                                    .addItem(new TextItem(element
                                                            .toString()));
                                        }
                                    }
                                }
                            }

                            // Closes the dialog opened before the background parse.
                            dismissLoadingDialog();
                        }

                    });

            }

        });
    }

    /**
     * 去除“本帖最后由…于…编辑”的标识行
     */
    private String stripEditedByLine(String message) {
        // Removes only the first match of the edit-stamp pattern, together with the whitespace
        // around it; for example "a\n<stamp line>\nb" becomes "ab", joining the text on both
        // sides.
        Pattern emotionPattern = Pattern
                .compile("\\s+本帖最后由(.+)于(.+)编辑\\s+"); //$NON-NLS-1$
        return emotionPattern.matcher(message).replaceFirst(""); //$NON-NLS-1$
    }

    /**
     * Handles content shared from another app: a single stream and/or text for ACTION_SEND,
     * several streams for ACTION_SEND_MULTIPLE. Any stream that fails produces a single
     * unsupported-type message.
     */
    private void handleShareIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        String mimeType = intent.getType();

        String action = intent.getAction();
        boolean success = true;
        if (Intent.ACTION_SEND.equals(action)) {
            if (extras.containsKey(Intent.EXTRA_STREAM)) {
                Uri uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
                if (uri != null) {
                    // handleSharedUri is evaluated before "&& success", so every stream is still
                    // processed after an earlier one fails.
                    success = handleSharedUri(mimeType, uri, false) && success;
                }
            }

            if (extras.containsKey(Intent.EXTRA_TEXT)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null) {
                    // Shared text replaces the content field with setText.
                    contentEdit.setText(sharedText);
                }
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
                && extras.containsKey(Intent.EXTRA_STREAM)) {
            ArrayList<Uri> imageUris = intent
                    .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if (imageUris != null) {
                for (Uri uri : imageUris) {
                    success = handleSharedUri(mimeType, uri, true) && success;
                }
            }
        }
        if (!success) {
            showMessage(mContext
                    .getString(R.string.share_input_type_unsport));
        }
    }

    private boolean handleSharedUri(String mimeType, Uri contentUri,
                                    boolean isMultiple) {
        if (contentUri != null) {
            boolean wildcard = "*/*".equals(mimeType);
            if (mimeType.startsWith("image/")) {
                String filePath = ForumUtils.getImagePath(mContext, contentUri);
                if (!TextUtils.isEmpty(filePath)
                        && BitmapUtils.isImageFile(filePath)
                        ) {
                    PictureContentInfo info = new PictureContentInfo(filePath);
                    if (info.getWidth() > 0 && info.getHeight() > 0) {
                        if (!isMultiple) {
                            pictureProvider.onClose();
                        }
                        pictureProvider.addItem(info);
                        return true;
                    } else {
                        return false;
                    }
                }
            } else if (wildcard) {
                String filePath = ForumUtils.getImagePath(mContext, contentUri);
                if (TextUtils.isEmpty(filePath)) {
                    return false;
                }

                if (BitmapUtils.isImageFile(filePath)) {
                    if (!isMultiple) {
                        pictureProvider.onClose();
                    }
                    pictureProvider.addItem(new PictureContentInfo(filePath));
                    return true;
                }

                InputStream inputStream = null;
                try {
                    inputStream = getActivity().getContentResolver()
                            .openInputStream(contentUri);
                    if (inputStream != null) {
                        contentEdit.setText(readStreamToString(inputStream));
                        return true;
                    }
                } catch (IOException ignore) {
                    return false;
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignore) {
                            // 关闭失败时忽略
                        }
                    }
                }
            }
        }

        return false;

    }

    /**
     * 根据新贴或者编辑来选取标题
     */
    private void updateActionBarTitle() {
        ActionBar actionBar = NewPostFragment.this.getActivity()
                .getActionBar();
        if (actionBar != null) {
            if (editMode) {
                sendButton.setImageResource(R.drawable.ab_save);
                actionBar
                        .setTitle(mResources
                                .getString(R.string.edit_my_post_title)); // 编辑帖子
            } else {
                sendButton.setImageResource(R.drawable.ab_send);
                if (isCircleTopic) {
                    actionBar.setTitle(mResources
                            .getString(R.string.write_new_blog_in_circle)); // 发表圈子新帖
                } else {
                    actionBar.setTitle(mResources
                            .getString(R.string.write_new_blog)); // 写新帖
                }

            }
        }
    }


    /**
     * Reads a plate's categories from the local database, dropping disabled ones. Any exception
     * returns null, and the adapter is closed in finally on both paths.
     */
    public static List<TopicTypeInfo> loadTopicList(Context context,
                                                    int plateId) {

        ForumPlateTopicDbAdapter topicListDBAdapter = new ForumPlateTopicDbAdapter(
                context);
        try {
            topicListDBAdapter.open();
            List<TopicTypeInfo> topicList = topicListDBAdapter
                    .queryByPlateId(plateId);
            if (topicList != null) {
                // Removal goes through the ListIterator so the list can shrink while it is walked.
                ListIterator<TopicTypeInfo> it = topicList.listIterator();
                while (it.hasNext()) {
                    TopicTypeInfo info = it.next();
                    if (info.isDisabled()) {
                        it.remove();
                    }
                }
            }
            return topicList;
        } catch (Exception e) {
            return null;
        } finally {
            topicListDBAdapter.close();
        }

    }


    /**
     * The four provider buttons all forward their id to onInputProviderClicked; the action-bar
     * button starts sendPost.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expression:
                this.onInputProviderClicked(v.getId());
                break;
            case R.id.pic:
                this.onInputProviderClicked(v.getId());
                break;
            case R.id.camera:
                this.onInputProviderClicked(v.getId());
                break;
            case R.id.friends:
                this.onInputProviderClicked(v.getId());
                break;

            case R.id.ab_send: // 发帖、完成
                sendPost();
                break;

            default:
                break;
        }

    }

    /**
     * Stores the flag on the calling thread, then toggles the send button, content field and
     * provider buttons on the main thread; sendButton is null when setup was skipped for
     * permissions, so the UI step is then skipped.
     */
    final void setSending(boolean isSending) {
        this.isSending = isSending;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sendButton != null) {
                    sendButton.setEnabled(!NewPostFragment.this.isSending);
                    contentEdit.setEnabled(!NewPostFragment.this.isSending);

                    expressionButton
                            .setClickable(!NewPostFragment.this.isSending);
                    cameraButton
                            .setClickable(!NewPostFragment.this.isSending);
                    pictureButton
                            .setClickable(!NewPostFragment.this.isSending);
                    friendsButton
                            .setClickable(!NewPostFragment.this.isSending);
                }
            }

        });
    }

    /**
     * Guards run in this order: already sending, no network, flood interval, login, empty title,
     * content width, topic choice. Only then are the pictures captured and a new send task
     * created, replacing any earlier one.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private synchronized void sendPost() {
        updateSendButtonState();

        if (isSending) { // 当前正在发送中
            return;
        }

        if (!NetworkStateHelper.isNetworkAvailable(mContext)) { // 联网状态判断
            showMessage(mResources.getString(R.string.no_network)); // 没有网络
            return;
        }

        // 发帖频率控制
        long lastSuccessReply = sharedPreferences.getLong(
                "LAST_SUCCESS_PUBLIC_TIME", 0);
        // Elapsed time since the last successful post. Example: with getFloodCtrlMs() 30000 and a
        // success 10 s ago, offset 10000 blocks; an offset of 0 or below is not blocked.
        long offset = System.currentTimeMillis() - lastSuccessReply;

        if (offset < forumSettings.getFloodCtrlMs() && offset > 0) {
            // 发帖太快,请稍后再试
            showMessage(mResources.getQuantityString(
                    R.plurals.post_fail_flood_ctrl,
                    forumSettings.getFloodCtrl(),
                    forumSettings.getFloodCtrl()));
            return;
        }
        // A logged-out user is sent to login and nothing is sent; the form stays filled.
        if (!CommonUtils.isLoggedIn(mContext)) { // 账户登陆判断
            startLoginActivity(); // 启动登陆界面
            return;
        }

        String title = titleEdit.getText().toString();
        if (TextUtils.isEmpty(title)) { // 标题判断
            showMessage(mResources.getString(R.string.check_subject)); // 请填写标题
            return;
        }

        // Marking the field selected shows the invalid-length state; the filters do not block this
        // themselves.
        if (!isContentLengthValid()) { // 内容长度判断
            this.contentEdit.setSelected(true);
            return;
        }


        // 有话题分类时必须选择一个
        if (!(selectedTopicIndex != -1 || topicList == null || topicList
                .size() <= 0)) {

            // Reached only when topicList has entries and selectedTopicIndex is -1; with a null or
            // empty list any selection passes.
            showMessage(mResources.getString(R.string.topic_choose));
            return;
        }

        // aids has one slot per selected picture, including network ones, but uploadPictures fills
        // slots from 0 only for local pictures; with [network, local, local] slots 0 and 1 get ids
        // and slot 2 stays 0.
        final List<PictureContentInfo> picInfoList = pictureProvider
                .getCurrentSelectedPicList();
        final int[] aids = new int[picInfoList != null ? picInfoList.size()
                : 0];
        // Cancels the previous task so two tasks never share the send state.
        if (sendTask != null) {
            sendTask.cancel(true);
        }

        sendTask = new PluginAsyncTask<Void, Void, Boolean>(

        ) {

            // Shared by this task's threads and the Volley callbacks; its monitor carries the wait
            // and notify between doInBackground and markFinished.
            SendResult sendResult = new SendResult();

            @Override
            protected Boolean doInBackground(Void... params) {
                // Uploads first, then waits until the picture provider reports no pending tasks,
                // so the content read next includes any picture tag changes made during upload.
                boolean uploadRet = uploadPictures();
                // 等待输入处理任务结束
                while (pictureProvider.hasPendingTasks()) {
                }

                // Content captured in onPreExecute is replaced with the field's current text
                // before the request is built.
                boolean _editMode = editMode;
                if (_editMode) {
                    sendResult.editPostInfo.setContent(contentEdit.getText()
                            .toString());
                } else {
                    sendResult.newPostInfo.setContent(contentEdit.getText()
                            .toString());
                }

                // A failed upload ends the task with resultCode still -1, and resultMessage may
                // carry the upload error for showResultFeedback.
                if (!uploadRet) {
                    setSending(false); // 发送状态关闭
                    return false;
                }
                // A network lost during upload fails without sending; the draft is still saved in
                // onPostExecute.
                if (!NetworkStateHelper.hasActiveNetwork(mContext)) {
                    return false;
                }

                // 调用编辑或者新建接口
                if (_editMode) {
                    // Deleted ids are baseline pictures missing from the current list; new ids are
                    // current pictures missing from the baseline.
                    int[] deletedAids = collectDeletedAids(
                            picInfoList, NewPostFragment.this.picInfoList);
                    int[] newAids = collectNewAids(picInfoList,
                            NewPostFragment.this.picInfoList);
                    sendEditPost(aids, deletedAids, newAids);
                } else {
                    sendNewPost(aids);
                }

                // 等待服务器响应
                synchronized (sendResult) {
                    while (!sendResult.finished) {
                        try {
                            sendResult.wait();
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }

                // Success means the server's result field is exactly 0; missing JSON or an error
                // response leaves -1.
                return sendResult.resultCode == 0;
            }

            // A cancelled task re-enables the form here, since sending state would otherwise stay
            // on.
            @Override
            protected void onCancelled(Boolean result) {
                super.onCancelled(result);
                setSending(false); // 发送状态关闭
            }

            // Snapshots title, content, pictures and topic into a PostDraft or PublishPost and
            // opens the loading dialog, before the background step runs.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                final String subject = titleEdit.getText()
                        .toString();
                final String content = contentEdit.getText()
                        .toString();
                final List<PictureContentInfo> picInfoList = pictureProvider
                        .getCurrentSelectedPicList();

                // 获取topicType
                int topicTypeId = 0;
                // With no tag chosen the type id falls back to topicId, which is 0 for a plain new
                // post.
                if (selectedTopicIndex == -1) {
                    topicTypeId = topicId;
                } else {
                    topicTypeId = topicList.get(selectedTopicIndex)
                            .getTypeId();
                }

                // 此处内容同时保存到NewPostInfo或编辑中Info
                if (editMode) {
                    sendResult.tid = threadId;
                    // Keeps both the original and the current picture lists, so a retry from the
                    // failure notification can rebuild the same attachment diff.
                    sendResult.editPostInfo = new PublishPost(
                            false, plateId, threadId,
                            floorPid, topicTypeId, content, subject,
                            NewPostFragment.this.picInfoList,
                            picInfoList,
                            friendProvider.getSelectedFriends());

                    // Stamps the snapshot's time before it may be saved as a draft or put into a
                    // retry intent.
                    sendResult.editPostInfo.refreshTime();
                } else {
                    sendResult.newPostInfo = new PostDraft(false,
                            plateId, topicTypeId, content, subject,
                            picInfoList,
                            friendProvider.getSelectedFriends());
                    sendResult.newPostInfo.refreshTime();
                }
                sendResult.plateId = plateId;

                showLoadingDialog();
            }

            // Records the success time for flood control, counts uploads, and saves a draft on
            // failure before the activity check, so the draft survives a gone activity. The
            // activity then gets RESULT_OK and finishes whatever the result.
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result) {
                    // 保存最后一次发帖的时间，
                    NewPostFragment.this.sharedPreferences
                            .edit()
                            .putLong(
                                    "LAST_SUCCESS_PUBLIC_TIME",
                                    System.currentTimeMillis()).commit();

                }
                // uploadPhotoNum is set only inside response callbacks, so it stays 0 after an
                // upload failure or a network error.
                ForumUtils.addTodayUploadCount(mContext,
                        sendResult.uploadPhotoNum);

                saveFailedDraft();
                if (getActivity() == null) {
                    return;
                }
                setSending(false); // 发送状态关闭
                hideSoftInput(NewPostFragment.this.getActivity()); // 隐藏键盘
                dismissLoadingDialog(); // 关闭进度条
                showResultFeedback(); // 提示信息
                showResultNotification(); // 提示通知

                NewPostFragment.this.getActivity().setResult(
                        Activity.RESULT_OK);
                NewPostFragment.this.getActivity().finish();
            }


            // Posts a result notification. Success uses the fixed id 10000, is cancelled 10 s
            // later and, for new posts, opens the thread. Failure uses the snapshot's hashCode as
            // id, so each failure keeps its own notification, and carries a retry intent with
            // republish mode and JSON that reopens this screen.
            private void showResultNotification() { // 通知管理类
                final NotificationManager nm = (NotificationManager) NewPostFragment.this.mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                int notificationId = 10000;
                Notification.Builder builder = new Notification.Builder(
                        NewPostFragment.this.mContext);
                if (sendResult.resultCode == 0) {
                    String tip = NewPostFragment.this.mContext
                            .getString(R.string.notification_title_write_new_blog_success);
                    if (editMode) {
                        tip = NewPostFragment.this.mContext
                                .getString(R.string.notification_title_edit_my_post_title_success);
                        builder.setContentTitle(tip);
                    } else {
                        if (isCircleTopic) {
                            tip = NewPostFragment.this.mContext
                                    .getString(R.string.notification_title_write_new_blog_in_circle_success); // "发表圈子新帖成功"
                        }
                        builder.setContentTitle(tip);
                    }

                    builder.setTicker(tip);
                    builder.setContentText(titleEdit.getText().toString());
                    // Edits store tid -1, so only new posts get a tap target; optInt("tid")
                    // returns 0 when the key is missing, and that 0 still builds an intent.
                    if (sendResult.tid != -1 && !editMode) {
                        Intent intent = createBlogDetailIntent(
                                sendResult.tid,
                                sendResult.plateId);
                        Context appContext = NewPostFragment.this.mContext
                                .getApplicationContext();
                        // Plugin applications may rewrite the intent so it can be started from
                        // outside the plugin.
                        if (appContext instanceof PluginBaseApplication) {
                            intent = ((PluginBaseApplication) appContext)
                                    .mapIntent(intent);
                        }
                        // NEW_TASK is set because the intent is fired from a notification, outside
                        // any activity task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PendingIntent pendingintent = PendingIntent
                                .getActivity(
                                        NewPostFragment.this.mContext,
                                        0, intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                        builder.setContentIntent(pendingintent);
                    }
                    // Removes the success notification 10000 ms after it is posted.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nm.cancel(10000);
                        }
                    }, 10000);

                } else { // 发表失败
                    String tip = NewPostFragment.this.mContext
                            .getString(R.string.notification_title_write_new_blog_fail);
                    if (editMode) {
                        notificationId = sendResult.editPostInfo
                                .hashCode();
                        tip = NewPostFragment.this.mContext
                                .getString(R.string.notification_title_edit_my_post_title_fail);
                    } else {
                        if (isCircleTopic) {
                            notificationId = sendResult.newPostInfo
                                    .hashCode();
                            tip = NewPostFragment.this.mContext
                                    .getString(R.string.notification_title_write_new_blog_in_circle_fail);
                        } else {
                            notificationId = sendResult.newPostInfo
                                    .hashCode();
                        }
                    }
                    builder.setContentTitle(tip);
                    builder.setTicker(tip);
                    builder.setContentText(titleEdit.getText().toString());

                    // The retry intent reopens this plugin with the plate data and the serialized
                    // snapshot; handleRepublish reads it back.
                    Intent intent = PluginUtils.getPluginIntent(FORUM_NEW_POST_PLUGIN);
                    intent.putExtra(FID_EXTRA, plateId);
                    intent.putExtra(PLATE_TYPE_EXTRA, plateType);
                    if (editMode) { // 编辑情况下，重发标志为2
                        intent.putExtra(REPUBLISH_MODE_EXTRA, 2);
                        intent.putExtra(REPUBLISH_DATA_EXTRA,
                                sendResult.editPostInfo.toJson()
                                        .toString());
                    } else { // 发贴情况下，重发标志为1
                        intent.putExtra(REPUBLISH_MODE_EXTRA, 1);
                        intent.putExtra(REPUBLISH_DATA_EXTRA,
                                sendResult.newPostInfo.toJson()
                                        .toString());
                    }
                    Context appContext = NewPostFragment.this.mContext
                            .getApplicationContext();
                    if (appContext instanceof PluginBaseApplication) {
                        intent = ((PluginBaseApplication) appContext)
                                .mapIntent(intent);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The request code is the notification id, so with FLAG_UPDATE_CURRENT
                    // different failures keep separate PendingIntents instead of overwriting each
                    // other's extras.
                    PendingIntent pendingintent = PendingIntent.getActivity(
                            NewPostFragment.this.mContext, notificationId, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(pendingintent);
                }
                // Looks up the launcher corner icon by name and falls back to the launcher icon
                // when getIdentifier returns 0.
                int resId = NewPostFragment.this.mContext
                        .getApplicationContext().getResources()
                        .getIdentifier("ic_launcher_corner", "drawable", NewPostFragment.this.mContext.getPackageName());
                if (resId == 0) {
                    resId = NewPostFragment.this.mContext
                            .getApplicationContext().getResources()
                            .getIdentifier("ic_launcher", "drawable", NewPostFragment.this.mContext.getPackageName());
                }
                builder.setSmallIcon(resId);
                builder.setOnlyAlertOnce(true);
                Notification no = null;
                // Notification.Builder.build() exists from API 16; older versions use
                // getNotification().
                if (Build.VERSION.SDK_INT >= 16) {
                    no = builder.build();
                } else {
                    no = builder.getNotification();
                }
                // Cancelling first replaces any earlier notification with the same id.
                nm.cancel(notificationId);
                nm.notify(notificationId, no);
            }

            // Only a failed send is kept: edits go to the edit draft store and new posts to the
            // new draft store, where the next open or retry can find them.
            private void saveFailedDraft() {

                if (sendResult.resultCode != 0) { // 失败进行草稿保存
                    if (editMode) {
                        DraftUtils.saveEditDraft(
                                NewPostFragment.this.mContext,
                                sendResult.editPostInfo);
                    } else {
                        DraftUtils.saveNewDraft(
                                NewPostFragment.this.mContext,
                                sendResult.newPostInfo);
                    }
                }

            }

            // Success shows the rewards message with the screen title. Failure prefers the
            // server's resultmsg, then maps known result codes to messages; -1 from a missing
            // response falls to the generic failure text.
            private void showResultFeedback() {
                if (sendResult.resultCode == 0) {
                    if (editMode) {
                        showRewardsMessage(sendResult.responseData,
                                mResources
                                        .getString(R.string.edit_my_post_title));
                    } else {
                        showRewardsMessage(sendResult.responseData, mResources.getString(R.string.write_new_blog)); // "写新帖");
                    }

                } else {
                    if (!TextUtils.isEmpty(sendResult.resultMessage)) {
                        showMessage(sendResult.resultMessage);
                    } else {
                        switch (sendResult.resultCode) {
                            // Code 2 also opens the login screen after the message.
                            case 2:
                                showMessage(mResources
                                        .getString(R.string.post_fail_befor_login)); // 需要先登录才可以发帖
                                startLoginActivity(); // 跳转至登陆界面
                                break;
                            case 5:
                                showMessage(mResources
                                        .getString(R.string.reply_post_fail_illegal_word)); // 您的帖子中包含不可发表的内容
                                break;
                            case 3:
                            case 4:
                            case 3213:
                            case 3214:
                            case 3215:
                            case 3216:
                            case 3217:
                            case 3310:
                            case 3311:
                            case 3312:
                                showMessage(mResources
                                        .getString(R.string.new_post_fail_without_authority)); // 您当前没有权限进行此操作
                                break;
                            case 3219:
                                showMessage(mResources
                                        .getString(R.string.post_fail_hour_limit));
                                break;
                            case 3222:
                                showMessage(mResources
                                        .getQuantityString(
                                                R.plurals.post_fail_flood_ctrl,
                                                forumSettings
                                                        .getFloodCtrl(),
                                                forumSettings
                                                        .getFloodCtrl()));
                                break;
                            default:
                                showMessage(mResources
                                        .getString(R.string.OPERATION_fail)); // 操作失败
                                break;
                        }
                    }
                }
            }

            // Uploads each local picture in order and stores its attachment id. It stops at the
            // first negative id and succeeds only if every local picture was uploaded and the task
            // was not cancelled. Example: three local pictures with the second failing leave i at
            // 1, which is not 3, so it returns false.
            private boolean uploadPictures() {
                if (isCancelled()) {
                    return false;
                }

                // No selected pictures counts as success with nothing to upload.
                if (picInfoList == null || picInfoList.size() <= 0) {
                    return true;
                }

                int i = 0;
                int localImageNum = 0;
                for (PictureContentInfo picInfo : picInfoList) {
                    if (!picInfo.isNetWorkPicture()) {
                        localImageNum++;
                    }
                }
                StringBuilder uploadPicFailMsg = null;

                for (PictureContentInfo picInfo : picInfoList) {
                    if (isCancelled()) {
                        return false;
                    }
                    if (!picInfo.isNetWorkPicture()) {
                        // A fresh builder per picture means any failure message belongs to the
                        // last picture attempted.
                        uploadPicFailMsg = new StringBuilder();
                        aids[i] = ForumUtils.uploadPictureWithMsg(
                                mContext, NewPostFragment
                                        .getUploadUrl(mContext),
                                picInfo, pictureManager, uploadPicFailMsg);
                        // The negative id stays in aids[i] and i is not advanced, so the count
                        // check below fails.
                        if (aids[i] < 0) {
                            break;
                        }
                        // After a successful upload the picture's span in the content is scheduled
                        // for update.
                        pictureProvider.scheduleSpanUpdate(picInfo);
                        i++;
                    }
                }

                if (!isCancelled()) {
                    if (i == localImageNum) {
                        return true;
                    } else {

                        if (uploadPicFailMsg != null) {
                            sendResult.resultMessage = uploadPicFailMsg.toString();
                        }
                    }
                }

                return false;
            }

            // Builds and sends the new-post request from the snapshot, passing getMaxPicCount() as
            // type id, getSuffixText() as subject and linkified content text. The response is
            // parsed on the background handler, then markFinished wakes the task; a Volley error
            // only calls markFinished, leaving resultCode -1.
            private void sendNewPost(int[] aids) {
                if (sendResult.newPostInfo == null) {
                    return;
                }

                // 获取添加图片的数量
                final int uploadPhotoNum = aids != null ? aids.length : 0;
                // uploadPhotoNum, computed just above, is the full length of aids, network picture
                // slots included.
                Map<String, Object> params = new HashMap<String, Object>();

                String url = buildNewPostParams(sendResult.newPostInfo
                                .getMaxPicCount(),
                        sendResult.newPostInfo.getSuffixText(),
                        FansDiscuzRFTElement
                                .linkifyUrls(sendResult.newPostInfo
                                        .getContentText()), aids, params,
                        sendResult.newPostInfo.getPictures());
                // Any earlier new-post request is cancelled so only one response can finish this
                // send.
                if (newPostRequest != null) {
                    newPostRequest.cancel();
                }
                newPostRequest = newJsonRequestWithParamsBound(url,
                        params, new Response.Listener<JSONObject>() {
                            public void onResponse(
                                    final JSONObject arg0) {
                                backgroundHandler
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A null response gives resultCode -1 and a null
                                                // message; otherwise the result field defaults to -1
                                                // when missing.
                                                sendResult.resultCode = arg0 == null ? -1
                                                        : arg0.optInt(
                                                        "result",
                                                        -1);
                                                sendResult.resultMessage = arg0 != null ? arg0
                                                        .optString("resultmsg")
                                                        : null;
                                                sendResult.responseData = CreditList
                                                        .parse(arg0);
                                                sendResult.uploadPhotoNum = uploadPhotoNum;
                                                sendResult.tid = arg0 != null ? arg0
                                                        .optInt("tid") : -1;
                                                // 通知发送任务
                                                markFinished();
                                            }
                                        });
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(
                                    VolleyError arg0) {
                                markFinished();
                            }

                        }, false);
            }

            // Flips finished under sendResult's monitor on the main thread and wakes the waiting
            // background thread; one waiter exists, so notify is enough.
            private void markFinished() {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        // 通知发送任务
                        synchronized (sendResult) {
                            sendResult.finished = true;
                            sendResult.notify();
                        }

                    }
                });
            }

            // Same flow as sendNewPost for an edit, with tid and pid from the PublishPost plus
            // deleted and new attachment ids. The response is read on the callback thread without
            // re-posting, and tid is forced to -1 so the success notification has no thread link.
            private void sendEditPost(int[] aids,
                                      int[] deletedAids, int[] newAids) {
                        if (sendResult.editPostInfo == null) {
                            return;
                        }
                        // For edits only newly added attachments count toward the upload total.
                        final int uploadPhotoNum = newAids != null ? newAids.length
                                : 0;
                        Map<String, Object> params = new HashMap<String, Object>();

                        String url = buildEditPostParams(
                                sendResult.editPostInfo.getTid(),
                                sendResult.editPostInfo.getPid(),
                                sendResult.editPostInfo
                                        .getMaxPicCount(),
                                sendResult.editPostInfo
                                        .getSuffixText(),
                                FansDiscuzRFTElement
                                        .linkifyUrls(sendResult.editPostInfo
                                                .getContentText()), aids,
                                deletedAids, newAids, params,
                                sendResult.editPostInfo.getPictures());
                        // Any earlier edit request is cancelled so only one response can finish
                        // this send.
                        if (editPostRequest != null) {
                            editPostRequest.cancel();
                        }
                        editPostRequest = newJsonRequestWithParamsBound(
                                url, params,
                                new Response.Listener<JSONObject>() {
                                    public void onResponse(
                                            final JSONObject arg0) {
                                        sendResult.resultCode = arg0 == null ? -1
                                                : arg0.optInt(
                                                "result", -1);
                                        sendResult.resultMessage = arg0 != null ? arg0
                                                .optString("resultmsg")
                                                : null;
                                        sendResult.responseData = CreditList
                                                .parse(arg0);
                                        sendResult.uploadPhotoNum = uploadPhotoNum;
                                        sendResult.tid = -1;
                                        // 通知发送任务
                                        markFinished();

                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(
                                            VolleyError arg0) {
                                        // 通知发送任务
                                        markFinished();
                                    }

                                }, false);
            }

        };

        // Marks sending before the task starts so a second tap is rejected by the isSending check.
        setSending(true); // 发送状态开放
        sendTask.executeOnExecutor(executor);
        // 执行线程
    }

    /**
     * Returns ids of baseline pictures no longer in the current list, matched with List.contains,
     * keeping only positive ids. Null when there is no baseline, otherwise a possibly empty array.
     * Example: baseline aids [5, 6], current [6, local] gives [5].
     */
    private int[] collectDeletedAids(List<PictureContentInfo> newPicInfoList,
                                     List<PictureContentInfo> oldPicInfoList) {
        int[] deletedAids = null;
        if (oldPicInfoList == null || oldPicInfoList.size() == 0) {
            return deletedAids;
        }
        ArrayList<Integer> deletedAidList = new ArrayList<Integer>();
        for (PictureContentInfo oldInfo : oldPicInfoList) {
            if (newPicInfoList == null
                    || !newPicInfoList.contains(oldInfo)) {
                if (oldInfo.getAid() > 0) {
                    deletedAidList.add(oldInfo.getAid());
                }
            }
        }
        deletedAids = new int[deletedAidList.size()];
        for (int i = 0; i < deletedAidList.size(); i++) {
            deletedAids[i] = deletedAidList.get(i);
        }

        return deletedAids;
    }

    /**
     * Returns positive ids of current pictures absent from the baseline; null when the current
     * list is empty. Example: current aids [6, 9], baseline [6] gives [9].
     */
    private int[] collectNewAids(List<PictureContentInfo> newPicInfoList,
                                 List<PictureContentInfo> oldPicInfoList) {
        int[] newAids = null;
        if (newPicInfoList == null || newPicInfoList.size() == 0) {
            return newAids;
        }
        ArrayList<Integer> newAidList = new ArrayList<Integer>();
        for (PictureContentInfo oldInfo : newPicInfoList) {
            if (oldPicInfoList == null
                    || !oldPicInfoList.contains(oldInfo)) {
                if (oldInfo.getAid() > 0) {
                    newAidList.add(oldInfo.getAid());
                }
            }
        }
        newAids = new int[newAidList.size()];
        for (int i = 0; i < newAidList.size(); i++) {
            newAids[i] = newAidList.get(i);
        }

        return newAids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes results by request code: 111 goes to the camera provider whatever the result, 112
        // to the picture provider only on RESULT_OK, 110 and 113 only on RESULT_OK with data;
        // other codes go to the superclass.
        switch (requestCode) {

            case 111:
                cameraProvider.onActivityResult(requestCode, resultCode,
                        data);
                break;
            case 112:
                if (resultCode == Activity.RESULT_OK) {
                    pictureProvider.onActivityResult(requestCode, resultCode,
                            data);
                }
                break;
            case 113:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    friendProvider.onActivityResult(requestCode, resultCode,
                            data);
                }
                break;
            case 110:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    pictureProvider.onActivityResult(requestCode, resultCode,
                            data);
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /**
     * Flips the stored state and applies it, so repeated taps alternate the panel.
     */
    private void toggleEmotionPanel() {
        this.emotionPanelShown = !this.emotionPanelShown;
        setEmotionPanelVisible(emotionPanelShown);

    }


    /**
     * Opening the panel also hides the keyboard; closing it does not bring the keyboard back.
     */
    private void setEmotionPanelVisible(boolean isVisible) {
        if (isVisible) {
            emotionContainer.setVisibility(View.VISIBLE);
            hideSoftInput(mContext);
        } else {
            emotionContainer.setVisibility(View.GONE);
        }

    }

    /**
     * True when the touch lies more than the window touch slop beyond any edge of the view's
     * on-screen rectangle. Example: left 100, width 200, slop 16: x 80 is outside (96 < 100), x 90
     * is inside, x 320 is outside (320 > 316).
     */
    public static boolean isTouchOutside(Context context, View view,
                                         MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        final float viewLeft = location[0];
        final float viewTop = location[1];
        return ((x + slop < viewLeft)
                || (y + slop < viewTop)
                || (x > (view.getWidth() + viewLeft + slop)) || (y > (view
                .getHeight() + viewTop + slop)));

    }


    /**
     * On ACTION_DOWN outside both the emotion panel and the toolbar, an open panel is closed; it
     * returns false so the touch is still dispatched normally.
     */
    public boolean onDispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(mContext, emotionContainer, event) && isTouchOutside(mContext, toolbar, event)) {
                if (emotionPanelShown) {
                    emotionPanelShown = !emotionPanelShown;
                    setEmotionPanelVisible(emotionPanelShown);
                }
            }
        }
        return ret;

    }

    /**
     * With a visible title field, sending needs a non-empty title, valid content width and a topic
     * when topics exist. Otherwise it needs valid content, at least one selected picture and the
     * same topic rule. The button stays disabled while either field is missing.
     */
    private void updateSendButtonState() {

        if (sendButton != null) {
            if (titleEdit == null || contentEdit == null) {
                sendButton.setEnabled(false);
            } else if (titleEdit.getVisibility() == View.VISIBLE) {
                sendButton
                        .setEnabled(titleEdit.getText().length() > 0
                                && isContentLengthValid()
                                && (topicList == null || topicList.isEmpty() || selectedTopicIndex != -1));
            } else {
                sendButton
                        .setEnabled(isContentLengthValid()
                                && pictureProvider.getCurrentSelectedPicList() != null
                                && !pictureProvider.getCurrentSelectedPicList()
                                .isEmpty()
                                && (topicList == null || topicList.isEmpty() || selectedTopicIndex != -1));
            }
        }

    }

    /**
     * Copies the stream in 1 KB chunks and decodes the bytes as UTF-8; a read error keeps what was
     * already read. The caller closes the input stream.
     */
    private String readStreamToString(InputStream in) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = -1;
        byte[] buffer = new byte[1024];
        try {
            while ((len = in.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
        } catch (IOException ignore) {
            // 读取失败时保留已读内容
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
        // Starts empty so a decoding failure returns "" instead of null.
        String text = "";
        try {
            text = new String(bos.toByteArray(), "UTF-8");
        } catch (UnsupportedEncodingException ignore) {
            // UTF-8 总是可用
        }

        return text;
    }

    /**
     * Creates providers once, while providerMap is null. Emotion, picture and camera are
     * registered only when enabled; friends is registered whenever created. The picture provider
     * must exist before the camera provider, which wraps it, and contentWatcher is attached
     * through it.
     */
    private void initInputProviders() {
        if (providerMap == null) {
            providerMap = new SparseArray<InputProvider>();

            if (emotionProvider == null) {
                emotionProvider = new EmotionInputProvider(mContext,
                        this.getChildFragmentManager());
                // Emotion and friend providers both bind to contentEdit, so emotions and mentions
                // are inserted into the same field.
                emotionProvider.initPopups(
                        1, emotionContainer, null);
                emotionProvider.initViews(1, contentEdit, null, null);

            }
            if (emotionProvider.isEnabled()) {
                providerMap.put(R.id.expression, emotionProvider);
            }

            if (pictureProvider == null) {
                pictureProvider = PictureInputProvider
                        .createProxy(mContext, getChildFragmentManager(), this, contentEdit, PictureImageSpan.TagFormat.ATTACH);
                pictureProvider.addTextChangedListener(contentWatcher);
            }
            if (pictureProvider.isEnabled()) {
                providerMap.put(R.id.pic, pictureProvider);
            }

            if (cameraProvider == null) {
                cameraProvider = new CameraProvider(
                        mContext, this, pictureProvider);
            }
            if (cameraProvider.isEnabled()) {
                providerMap.put(R.id.camera, cameraProvider);
            }

            if (friendProvider == null) {
                friendProvider = new AtFriendInputProvider(
                        mContext, this);
                friendProvider.initPopups(2,
                        null, null);
                friendProvider.initViews(1, contentEdit, null, null);
                providerMap.put(R.id.friends, friendProvider);
            }

        }

    }

    /**
     * Ignores ids not in providerMap. For the emotion provider the panel is toggled before
     * onSubmit; other providers only get onSubmit.
     */
    public void onInputProviderClicked(int id) {

        if (providerMap != null && providerMap.indexOfKey(id) != -1) {
            InputProvider provider = providerMap.get(id);
            if (provider != null) {
                if (provider instanceof EmotionInputProvider) {
                    toggleEmotionPanel();
                    provider.onSubmit();
                } else {
                    provider.onSubmit();
                }
            }
        }
    }

    /**
     * Back first closes an open emotion panel and consumes the key. Otherwise, if title, content
     * or pictures hold anything, a discard dialog is shown and the key consumed; with an empty
     * form it returns false so the caller finishes.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (emotionPanelShown) {
                emotionPanelShown = !emotionPanelShown;
                setEmotionPanelVisible(emotionPanelShown);
                return true;
            }

            boolean confirmFlag = false;
            if (contentEdit != null
                    && !TextUtils.isEmpty(contentEdit.getText())) {
                confirmFlag = true;
            }

            if (titleEdit != null
                    && !TextUtils.isEmpty(titleEdit.getText())) {
                confirmFlag = true;
            }
            if (pictureProvider != null
                    && pictureProvider.getCurrentSelectedPicList() != null
                    && pictureProvider.getCurrentSelectedPicList()
                    .size() > 0) {
                confirmFlag = true;
            }

            if (confirmFlag) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(mContext
                        .getString(R.string.abandon_edit)); // 放弃编辑
                builder.setMessage(mContext
                        .getString(R.string.discard_input_dlg_msg)); // 退出当前将放弃您之前输入的内容，确定退出吗?
                builder.setPositiveButton(
                        mContext.getString(R.string.abandon),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                NewPostFragment.this.getActivity().finish();
                            }
                        });

                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
                return true;
            }

        }

        return false;
    }

    /**
     * Appends "&fid=" and the plateId field to the built URL, for example plate 42 gives
     * "...&fid=42".
     */
    private String buildTopicClassUrl(int fid) {
        String url = buildUrl(mContext, GET_THREAD_CLASS_ACTION);

        StringBuilder sbUrl = new StringBuilder(url);
        sbUrl.append("&").append(FID_KEY).append("=").append(plateId); // 添加fid参数到URL中

        return sbUrl.toString();
    }


    /**
     * Requires a network, else shows an error and finishes. The response is parsed on the
     * background handler: result 0 keeps only selectable topics and calls onTopicListLoaded, even
     * with an empty list, while any other result or a Volley error shows a message and finishes
     * the screen.
     */
    private void loadTopicClasses(final int plateId) {
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) { // 网络状态判断
            showErrorAndFinish(mResources.getString(R.string.no_network)); // 网络连接失败
            return;
        }
        showLoadingDialog(); // 进度条

        // A new load cancels an older request so only one response fills the topic list.
        if (topicClassRequest != null) {
            topicClassRequest.cancel();
        }

        topicClassRequest = super.newJsonRequest(
                buildTopicClassUrl(plateId),
                new Response.Listener<JSONObject>() { // 话题分类列表请求
                    @Override
                    public void onResponse(final JSONObject arg0) {
                        backgroundHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                int result = arg0 == null ? -1 : arg0.optInt(
                                        "result", -1);
                                String errorMsg = arg0 != null ? arg0
                                        .optString("resultmsg") : null;
                                List<TopicTypeInfo> list = new ArrayList<TopicTypeInfo>();
                                if (result == 0) {
                                    JSONArray array = arg0.optJSONArray("list");
                                    if (array != null && array.length() > 0) {
                                        int i = 0;
                                        for (int size = array.length(); i < size; i++) {
                                            JSONObject jsonObj = array
                                                    .optJSONObject(i);
                                            if (jsonObj != null) {
                                                TopicTypeInfo topicTypeInfo = TopicTypeInfo
                                                        .fromJson(jsonObj);
                                                // Entries that are not selectable are dropped before
                                                // they reach the tags.
                                                if (topicTypeInfo.isSelectable()) {
                                                    list.add(topicTypeInfo);
                                                }
                                            }
                                        }

                                    }
                                    onTopicListLoaded(list); // 加载话题分类列表
                                } else {
                                    // 请求失败处理
                                    if (TextUtils.isEmpty(errorMsg)) { // 是否为错误信息
                                        errorMsg = mResources
                                                .getString(R.string.get_thread_class_fail); // 获取话题分类失败
                                    }
                                    showErrorAndFinish(errorMsg); // 错误信息处理
                                }

                                dismissLoadingDialog(); // 隐藏进度条
                            }
                        });
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {

                        dismissLoadingDialog(); // 隐藏进度条
                        showErrorAndFinish(mResources
                                .getString(R.string.get_thread_class_fail)); // 获取话题分类失败
                    }
                });

    }

    /**
     * Rebuilds a failed send from its JSON: mode 2 restores a PublishPost into edit mode, any
     * other mode a PostDraft. The matching saved draft is deleted and its failure notification,
     * keyed by hashCode, cancelled. Malformed JSON is ignored, leaving an empty form.
     */
    private void handleRepublish(Intent intent, int republishMode) {
        String data = intent.getStringExtra(REPUBLISH_DATA_EXTRA);
        if (republishMode == 2) {
            try {
                final PublishPost editPostInfo = PublishPost
                        .fromJson(new JSONObject(data));
                DraftUtils.deleteEditDraft(mContext,
                        editPostInfo);
                restoreEditPost(editPostInfo);
                NotificationManager nm = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(editPostInfo.hashCode());
            } catch (JSONException e) {
                // ignore
            }
        } else {
            try {
                final PostDraft newPostInfo = PostDraft
                        .fromJson(new JSONObject(data));
                DraftUtils.deleteNewDraft(mContext,
                        newPostInfo);
                restoreNewPost(newPostInfo);
                NotificationManager nm = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancel(newPostInfo.hashCode());
            } catch (JSONException e) {
                // ignore
            }

        }
    }

    /**
     * Returns [start, end) pairs for each [attach]digits[/attach] tag, or null for empty content.
     * Example: "a[attach]12[/attach]" gives one pair [1, 20].
     */
    private List<Integer[]> findAttachPositions(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Pattern p = Pattern.compile("\\[attach\\]\\d+\\[/attach\\]");
        Matcher m = p.matcher(content);
        List<Integer[]> position = new ArrayList<Integer[]>();
        while (m.find()) {
            position.add(new Integer[]{m.start(), m.end()});
        }
        return position;
    }

    /**
     * Switches to edit mode and fills the form from a PublishPost: getMaxPicCount() serves as the
     * topic id, getSuffixText() as the title, getOriginalPicList() as the diff baseline. Picture i
     * is placed over the i-th attach tag, and the text is rescanned on each pass because addItemAt
     * may change it.
     */
    private void restoreEditPost(final PublishPost editPostInfo) {
        sendButton.setImageResource(R.drawable.ab_save);
        editMode = true;
        threadId = editPostInfo.getTid();
        floorPid = editPostInfo.getPid();
        topicId = editPostInfo.getMaxPicCount();
        subjectTitle = editPostInfo.getSuffixText();
        content = editPostInfo.getContentText();
        picInfoList = editPostInfo.getOriginalPicList();
        final List<PictureContentInfo> picList = editPostInfo.getPictures();
        showLoadingDialog();
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (topicId > 0 && topicList != null && topicList.size() > 0) {
                    for (int i = 0; i < topicList.size(); i++) {
                        TopicTypeInfo info = topicList.get(i);
                        if (info.getTypeId() == topicId) {
                            selectTopic(i);
                        }
                    }
                }

                titleEdit.setText(subjectTitle);
                contentEdit.setText(content);
                if (picList != null && picList.size() > 0) {
                    Pattern p = Pattern
                            .compile("\\[attach\\]\\d+\\[/attach\\]");
                    int size = picList.size();
                    for (int i = 0; i < size; i++) {
                        // Example: two pictures with tags at [5, 20] and [30, 45]; pass 0 uses the
                        // first match, pass 1 rescans and uses the second.
                        Matcher m = p
                                .matcher(contentEdit.getText().toString());
                        int j = 0;
                        while (m.find()) {
                            if (j == i) {
                                // 把第i张图片放到第i个附件标签的位置
                                pictureProvider.addItemAt(picList.get(i),
                                        m.start(), m.end());
                            }
                            j++;
                        }
                    }
                }
                List<AtFriendInfo> atFriends = editPostInfo
                        .getAtFriendList();
                if (atFriends != null && atFriends.size() > 0) {
                    friendProvider.setData(atFriends);
                }
                dismissLoadingDialog();
            }

        });
    }

    private void restoreNewPost(final PostDraft newPostInfo) {
        if (newPostInfo != null) {
            showLoadingDialog();
            mainHandler.post(new Runnable() {

                @Override
                public void run() {

                    if (newPostInfo.getMaxPicCount() > 0 && topicList != null
                            && topicList.size() > 0) {
                        for (int i = 0; i < topicList.size(); i++) {
                            TopicTypeInfo info = topicList.get(i);
                            if (info.getTypeId() == newPostInfo
                                    .getMaxPicCount()) {
                                selectTopic(i);
                            }
                        }
                    }

                    titleEdit.setText(newPostInfo.getSuffixText());
                    contentEdit.setText(newPostInfo.getContentText());
                    // Matches emotion codes such as {:1_23:} or {:2_105:}: one digit, an
                    // underscore, then two or three digits.
                    Pattern emojP = Pattern.compile("\\{:(\\d)_(\\d{2,3}):\\}");
                    Matcher emojM = emojP.matcher(contentEdit.getText()
                            .toString());
                    int index = 0;
                    // Each code is replaced with itself through setText so it passes the field's
                    // input filters again; the text length is unchanged, so index stays valid.
                    while (emojM.find(index)) {
                        int start = emojM.start();
                        String group = emojM.group();
                        int end = start + group.length();
                        index = end;
                        if (contentEdit.getText().length() > 0) {
                            contentEdit.setText(contentEdit.getText().replace(
                                    start,
                                    end,
                                    group));

                        }
                    }
                    List<PictureContentInfo> picList = newPostInfo
                            .getPictures();
                    if (picList != null && picList.size() > 0) {
                        Pattern p = Pattern
                                .compile("\\[attach\\]\\d+\\[/attach\\]");
                        int size = picList.size();
                        for (int i = 0; i < size; i++) {
                            Matcher m = p
                                    .matcher(contentEdit.getText().toString());
                            int j = 0;
                            while (m.find()) {
                                if (j == i) {
                                    pictureProvider.addItemAt(picList
                                            .get(i), m.start(), m.end());
                                }
                                j++;
                            }
                        }
                    }
                    List<AtFriendInfo> atFriends = newPostInfo
                            .getAtFriendList();
                    if (atFriends != null && atFriends.size() > 0) {
                        friendProvider.setData(atFriends);
                    }
                    dismissLoadingDialog();
                }

            });

        }
    }


    /**
     * Limits a title edit to getMaxPostTitleSize() UTF-8 bytes. The budget is the limit minus the
     * bytes kept outside the replaced range; for example a limit of 80 with 70 bytes kept leaves
     * 10. Null accepts the input unchanged, "" rejects it when no room is left, and otherwise the
     * input is cut.
     */
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        CharSequence ret = null;

        try {

            int destlen = dest.toString().getBytes("utf-8").length;
            // Bytes in the replaced range are added back, since they are freed by this edit.
            CharSequence replacedStr = dest.subSequence(dstart, dend);
            int destN = replacedStr.toString().getBytes("utf-8").length;
            int keepCounter = forumSettings.getMaxPostTitleSize()
                    - (destlen - destN);

            CharSequence newStr = source.subSequence(start, end);
            byte[] newBytes = newStr.toString().getBytes("utf-8");
            int sourceCounter = newBytes.length;
            if (keepCounter <= 0) {
                titleLayout.setSelected(true);
                return "";
            } else if (keepCounter >= sourceCounter) {
                titleLayout.setSelected(false);

            } else {
                titleLayout.setSelected(false);

                // 逐字符扣减剩余长度，耗尽时截断
                int i = 0;
                // Subtracts charWidth per character; the character that brings the budget to zero
                // or below is left out, and when it is a low surrogate its high surrogate is
                // dropped too so no half pair remains.
                while (keepCounter > 0 && i < newStr.length()) {
                    char curChar = newStr.charAt(i);
                    keepCounter -= StringUtils.charWidth(curChar);
                    if (keepCounter > 0) {
                        i++;
                        continue;
                    }
                    if (Character.isLowSurrogate(curChar) && i > 0) {
                        i--;
                    }
                }
                return newStr.subSequence(0, i);

            }

        } catch (UnsupportedEncodingException ignore) {
        }

        return ret;
    }

    /**
     * 判断发帖内容长度是否合法<br>
     * 如果最小长度和最大长度都为0，则认为没有长度限制，返回{@literal true}<br>
     * 否则，只有当字符串的宽度位于最小长度和最大长度之间时才会返回{@literal true}
     */
    private final boolean isContentLengthValid() {
        // Width comes from StringUtils.stringWidth; for example with a minimum of 10 and a maximum
        // of 10000, content of width 5 fails.
        String content = contentEdit.getText().toString();
        int length = StringUtils.stringWidth(content);
        return (forumSettings.getMinPostContentSize() == 0 && forumSettings
                .getMaxPostContentSize() == 0)
                || (length >= forumSettings.getMinPostContentSize() && length <= forumSettings
                .getMaxPostContentSize());
    }

    /**
     * Cancels the send task and every pending request so no callback touches the form after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sendTask != null) {
            sendTask.cancel(true);
        }

        if (editPostRequest != null) {
            editPostRequest.cancel();
        }

        if (newPostRequest != null) {

            newPostRequest.cancel();
        }

        if (topicClassRequest != null) {
            topicClassRequest.cancel();
        }
    }

    /**
     * Result of one send, written by the response callbacks and the upload step and read by the
     * task after the wait. Defaults of -1 mean no server answer; the two post snapshots are set by
     * onPreExecute according to the mode.
     */
    static class SendResult {
        /**
         * Read and written only inside synchronized(sendResult), the condition doInBackground
         * waits on.
         */
        public boolean finished = false;
        public int resultCode = -1;
        public int tid = -1;
        public int plateId = -1;
        public String resultMessage = "";
        public int uploadPhotoNum = 0;
        public CreditList responseData = null;
        public PublishPost editPostInfo = null;
        public PostDraft newPostInfo = null;
    }
}
