/*
 * Runs the screen that composes, publishes or edits a forum photo post, which needs at least one
 * picture. After permissions pass, it resolves the board id, requests the board's topic types, and
 * fills the editor from one of several sources: edit extras, a failed-post notification, a share
 * intent, a saved draft, or a direct camera or picker launch. Emotion, picture, camera and mention
 * providers all write into one EditText, and the send button is rechecked on each text, picture or
 * topic change. Publishing runs in a PluginAsyncTask that uploads local pictures, sends the
 * request, waits on a shared PublishState, then notifies and finishes.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.input.emotion.DrawableItem;
import com.huawei.fans.input.picture.PictureContentInfo;
import com.huawei.fans.forum.utils.AppConstants;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.utils.BitmapUtils;
import com.huawei.fans.forum.utils.DraftUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.input.EmotionFilter;
import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.input.picture.CameraProvider;
import com.huawei.fans.input.friend.AtFriendInputProvider;
import com.huawei.fans.forum.ui.widget.waterfall.WaterfallAdapter;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.a.ForumPlateTopicDbAdapter;
import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.TopicTypeInfo;
import com.huawei.fans.forum.module.PostDraft;
import com.huawei.fans.forum.module.PublishPost;
import com.huawei.fans.forum.module.ServerConfig;
import com.huawei.fans.forum.ui.widget.IntricateLayout;
import com.huawei.fans.forum.ui.widget.PictureImageSpan;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.utils.StringUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.fans.input.TextItem;
import com.huawei.fans.input.emotion.EmotionInputProvider;
import com.huawei.fans.input.emotion.EmotionItem;
import com.huawei.fans.input.picture.PictureInputManager;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.fans.myVolley.MyJsonRequest;
import com.huawei.logic.ImageProcess;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;
import com.huawei.tep.framework.plugin.RequestPermissionsActivityBase;
import com.huawei.tep.framework.plugin.task.PluginAsyncTask;

import java.lang.reflect.Method;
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
 * The fragment is its own TextWatcher, click listener, item click listener, touch-dispatch
 * listener and key listener. The host PluginBaseActivity routes back presses and window touches
 * here only after onActivityCreated has registered it, which happens only when the required
 * permissions are granted.
 */
@Deprecated
public class ForumHandPhotoPublishFragment extends BaseFragment implements
        TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener,
        DispatchTouchEventLister, KeyDownListener {

    private static final String SUBJECT = "subject";
    /**
     * Intent extras read by handleIntent and loadEditIntent. The failure notification writes
     * EXTRA_FID, EXTRA_REPUBLISH_MODE and EXTRA_REPUBLISH_DATA, so tapping it reopens this screen
     * with the failed post. onActivityCreated reads the board id through the literal fid, which
     * has the same value as EXTRA_FID.
     */
    public static final String EXTRA_FID    = "fid";
    public static final String EXTRA_PLATE_TYPE = "plate_type";
    public static final String EXTRA_PLATE_NAME = "plate_name";
    public static final String EXTRA_EDIT_MODE  = "edit_mode";
    public static final String EXTRA_THREAD_ID  = "thread_id";
    public static final String EXTRA_FLOOR_PID  = "floor_pid";
    public static final String EXTRA_TOPIC_ID   = "topic_id";
    public static final String EXTRA_SUBJECT_TITLE = "subject_title";
    public static final String EXTRA_CONTENT    = "content";

    /**
     * republish mode, see REPUBLISH_MODE_NEW and REPUBLISH_MODE_EDIT
     */
    public static final String EXTRA_REPUBLISH_MODE = "republish_mode";

    /**
     * republish data
     */
    public static final String EXTRA_REPUBLISH_DATA = "republish_data";

    /**
     * republish from a failure of posting new post
     */
    private static final int REPUBLISH_MODE_NEW = 1;
    /**
     * republish from a failure of editing an old post
     */
    private static final int REPUBLISH_MODE_EDIT = 2;

    /**
     * Request parameter names shared by buildPostThreadUrl and buildEditPostUrl.
     */
    private static final String FID_KEY = "fid";
    private static final String TYPE_ID_KEY = "typeid";
    private static final String MESSAGE_KEY = "message";

    /** Plugin action that opens this publish screen. */
    public static final String PUBLISH_ACTION = "forum.handphoto.publish";

    /**
     * Width limit passed to StringUtils.truncateToWidth when getSubjectText derives the subject
     * from the content.
     */
    private static final int SUBJECT_MAX_LENGTH = 80;

    /**
     * Extra put on the activity result in onPostExecute. It holds the tid from the server, the
     * edited threadId, or -1.
     */
    public static final String EXTRA_RESULT_TID = "result_tid";

    /**
     * Values that handleDefaultOperation compares case-insensitively to open the camera or the
     * picture picker as soon as the screen starts.
     */
    public static final String EXTRA_DEFAULT_OPERATION = "default_operation";
    public static final String OPERATION_CAMERA = "camera";
    public static final String OPERATION_PHOTO = "photo";

    /**
     * Action names passed to buildUrl to form each request URL.
     */
    public static final String ACTION_POST_THREAD = "postthread";
    public static final String ACTION_EDIT_POST   = "editpost";
    public static final String ACTION_UPLOAD      = "upload";
    public static final String ACTION_GET_THREAD_CLASS = "getthreadclass";

    /**
     * Board id. It is 0 until onActivityCreated reads it from the intent, falling back to
     * ForumUtils.getPhotoFid, and handleIntent finishes the activity when it is still not
     * positive.
     */
    private int plateId = 0;

    private ImageView sendView;

    /**
     * Selectable topic types of the board, null until the thread class request succeeds.
     * setupTopicLayout then creates one chip per entry in the same order, so a chip's index equals
     * its list index.
     */
    List<TopicTypeInfo> topicTypes;
    /**
     * Index into topicTypes of the selected chip, or -1 for none. While the topic list is
     * non-empty, updateSendButton keeps sending disabled as long as this is -1.
     */
    int selectedTopicIndex = -1;
    IntricateLayout topicLayout;
    TextView topicView;

    private MyJsonRequest threadClassRequest;
    /**
     * Topic type id taken from the intent or a restored post. onPreExecute uses it as the type id
     * when no chip is selected.
     */
    int topicId = 0;

    /**
     * Set when the screen opened straight into the camera or picker. onActivityResult then
     * finishes the activity if that picker is cancelled with nothing entered, and clears the flag
     * once a real result arrives.
     */
    private boolean openedByOperation = false;
    // Thread and floor info
    int threadId;
    int floorPid;
    private String editContent;
    /**
     * Pictures of the post as it was before editing. computeDeletedPicIds compares the current
     * selection against this list to find the attachments that were removed.
     */
    List<PictureContentInfo> picList;

    /**
     * True from disableInputWhilePublishing until enableInput. submitPost returns early while it
     * is set, so a second tap cannot start a parallel publish.
     */
    private boolean publishing;

    /**
     * Only one publish task is kept. submitPost cancels the previous task before replacing it, and
     * onDestroy and the timeout runnable cancel it too.
     */
    private PluginAsyncTask<Void, Void, Boolean> publishTask;
    MyJsonRequest postRequest;
    MyJsonRequest editRequest;

    private FrameLayout inputContainer;
    private View toolbar;
    private View expressionButton;
    private View picButton;
    private View cameraButton;
    private View friendsButton;

    private EmotionInputProvider emotionProvider;
    private CameraProvider cameraProvider;
    AtFriendInputProvider friendProvider;
    private View view;
    EditText contentEdit;
    /**
     * Topic id that selectTopicById applies again once the topic list arrives. The intent or draft
     * can be processed before any chips exist, so the selection has to be repeated then.
     */
    private int defaultTopicId = 0;
    /**
     * edit mode: true when modifying an existing post, false when publishing a new one */
    boolean editMode;
    private FrameLayout pictureContainer;
    /**
     * Maps toolbar button ids to their providers. initProviders fills it once and
     * handleProviderClick reads it; a disabled provider has no entry.
     */
    private SparseArray<InputProvider> providers;

    PictureInputManager picProvider;
    private WaterfallAdapter providerAdapter;

    /**
     * Whether the emotion panel in inputContainer is open. The expression button toggles it, and
     * back presses and touches outside the panel clear it.
     */
    private boolean panelShown = false;
    private static final String MEDIA_STORE_URI = MediaStore.Images.Media
            .getContentUri("external").toString();

    /**
     * Fills params in place with the new-post fields and returns only the postthread URL, so the
     * caller must send that same map with the request. The color field is the first picture's main
     * color, set earlier by uploadLocalPictures, or 0 when there are no pictures.
     */
    protected String buildPostThreadUrl(int typeId, String subject, String message,
                                        Map<String, Object> params, List<PictureContentInfo> picInfoList) {
        String url = buildUrl(mContext, ACTION_POST_THREAD);
        params.put(FID_KEY, plateId);
        params.put(TYPE_ID_KEY, typeId);
        params.put("handphoto", 1);
        if (picInfoList != null && picInfoList.size() > 0) {
            params.put("color", picInfoList.get(0).getMainColor());
        }else {
            params.put("color", 0);
        }
        params.put(MESSAGE_KEY, "" + message);
        params.put("subject", subject);
        return url;
    }

    /**
     * Fills params for editing the first post of thread tid and returns the editpost URL; isfirst
     * is always 1. The color is sent only when the first picture is local, so a post whose first
     * picture is already on the server sends no color key. Removed attachment ids go into del.
     */
    protected String buildEditPostUrl(int tid, int pid, int typeId,
                                      String subject, String message, int[] deletedAids, Map<String, Object> params, List<PictureContentInfo> picInfoList) {

        String url = buildUrl(mContext, ACTION_EDIT_POST);
        params.put(FID_KEY, plateId);
        params.put(TYPE_ID_KEY, typeId);
        params.put("tid", tid);
        params.put("pid", pid);
        params.put("isfirst", 1);
        params.put("handphoto", 1);
        if (picInfoList != null && picInfoList.size() > 0) {
            PictureContentInfo info = picInfoList.get(0);
            if (!info.isNetWorkPicture()) {
                params.put("color", info.getMainColor());
            }
        }
        params.put(MESSAGE_KEY, "" + message);
        params.put("subject", subject);
        // The ids are joined with dashes: deletedAids {12, 34, 56} yields del=12-34-56. A null or
        // empty array adds no del key at all.
        if (deletedAids != null && deletedAids.length > 0) {
            StringBuilder deletedAidsSb = new StringBuilder();
            for (int i = 0; i<deletedAids.length; i++ ) {
                deletedAidsSb.append(deletedAids[i]);
                if (i < deletedAids.length-1) {
                    deletedAidsSb.append("-");
                }
            }
            String deletedAidString = deletedAidsSb.toString();
            params.put("del", deletedAidString);
        }
        return url;
    }

    /**
     * Static, so callers that have no fragment instance can still build the upload URL from a
     * Context.
     */
    public static String getUploadUrl(Context context) {
        String url = buildUrl(context, ACTION_UPLOAD);
        return url;
    }


    /**
     * Inflates the post layout without its title row, then wires the content editor and the four
     * toolbar buttons before building the topics and providers. initProviders must run after
     * contentEdit and inputContainer are found, because the providers are bound to both. The topic
     * row is built empty here and rebuilt when onTopicListLoaded delivers the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (LayoutInflater.from(mContext)).inflate(R.layout.forum_input_post_new, null);
        view.findViewById(R.id.ll_title).setVisibility(View.GONE);
        contentEdit = (EditText) view.findViewById(R.id.ev_content);
        contentEdit.setHint(mResources.getString(R.string.new_post_content_hint_of_circle));
        contentEdit.setOnClickListener(this);
        contentEdit.addTextChangedListener(this);
        // EmotionFilter scales emotion images to the emoji height, by width, as text enters the
        // editor. applyNewPost relies on setText passing restored text through this filter again.
        contentEdit.setFilters(new InputFilter[] {new EmotionFilter(mContext, EmotionFilter.ScaleType.WIDTH, R.dimen.emui5_input_emoji_height)});
        inputContainer = (FrameLayout) view.findViewById(R.id.fl_input_provider_layout);
        toolbar = view.findViewById(R.id.toolbar);
        expressionButton = view.findViewById(R.id.expression);
        expressionButton.setOnClickListener(this);
        picButton = view.findViewById(R.id.pic);
        picButton.setOnClickListener(this);
        cameraButton = view.findViewById(R.id.camera);
        cameraButton.setOnClickListener(this);
        friendsButton = view.findViewById(R.id.friends);
        friendsButton.setOnClickListener(this);

        // container view for picture input provider.
        pictureContainer = (FrameLayout) view.findViewById(R.id.fl_picture_added_container);
        // Adding or removing a picture changes this container's layout, so every layout pass
        // checks again whether sending is allowed.
        pictureContainer
                .addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top,
                                               int right, int bottom, int oldLeft, int oldTop,
                                               int oldRight, int oldBottom) {
                        updateSendButton();
                    }
                });
        // Pan mode keeps the window size fixed and shifts the content, so the focused editor stays
        // visible above the keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setupTopicLayout();
        initProviders();

        //just update the config
        ServerConfig.forceRefresh(getContext());
        updateSendButton();
        return view;
    }

    /**
     * Without every permission in AppConstants.REQUIRED_PERMISSIONS it only starts the permission
     * activity, and the action bar, listeners and intent handling are all skipped. Otherwise it
     * registers for key and touch routing, installs the send button, resolves plateId and then
     * calls handleIntent, which needs both sendView and plateId to be set first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String[] requiredPermissions = AppConstants.REQUIRED_PERMISSIONS.toArray(new String[0]);
        if (!RequestPermissionsActivityBase.hasPermissions(getActivity(), requiredPermissions)) {
            RequestPermissionsActivityBase.startPermissionActivityForeground(getActivity(), requiredPermissions);
        }else{
            ((PluginBaseActivity) getActivity()).setKeyDownListener(this);
            Activity activity = getActivity();
            if(activity instanceof PluginBaseActivity){
                ((PluginBaseActivity) activity).setmDispatchTouchEventListener(this);
            }
            activity.getActionBar().setDisplayOptions(4, 4);
            activity.getActionBar().setDisplayOptions(
                    ActionBar.DISPLAY_SHOW_CUSTOM,
                    ActionBar.DISPLAY_SHOW_CUSTOM);
            View customView = (LayoutInflater.from(mContext)).inflate(R.layout.fans_ab_custom, null);
            sendView = (ImageView) customView.findViewById(R.id.ab_send);
            // Starts disabled; updateSendButton enables it once the content, the pictures and the
            // topic are all valid.
            sendView.setEnabled(false);
            sendView.setOnClickListener(this);
            sendView.setVisibility(View.VISIBLE);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            activity.getActionBar().setCustomView(customView, params);
            setHasOptionsMenu(true);
            setMenuVisibility(true);

            updateSendButton();
            plateId = getActivity().getIntent().getIntExtra("fid", 0);
            if (plateId == 0) {
                plateId = ForumUtils.getPhotoFid(mContext);
            }
            handleIntent();
        }
    }

    /**
     * The up button behaves like back. When onKeyDown does not consume it, meaning no panel is
     * open and nothing is entered, the activity finishes; otherwise the panel closes or the
     * discard dialog appears.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null)
                    && getActivity() != null)
                getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the chip row from topicTypes, one single-line TextView per topic with its name
     * capped at 13 characters and ellipsized, all sharing one LayoutParams. It then picks a
     * default: the first chip when topicId is 0, otherwise every chip whose type id equals
     * topicId, the last match winning. With no topics the row stays empty and selectTopic stores
     * -1.
     */
    private void setupTopicLayout(){
        InputFilter[] filters = { new InputFilter.LengthFilter(13) };
        topicLayout = (IntricateLayout) view.findViewById(R.id.intricateLayout);
        topicLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = CommonUtils.dpToPx(mContext, 8);
        params.bottomMargin = CommonUtils.dpToPx(mContext, 12);

        if (topicLayout != null && topicTypes != null) {
            for (int i = 0; i < topicTypes.size(); i++) {
                topicView = new TextView(mContext);
                topicView.setLayoutParams(params);
                topicView.setTextSize(13.0f);
                topicView.setFilters(filters);
                topicView.setSingleLine(true);
                topicView.setEllipsize(TextUtils.TruncateAt.END);
                topicView.setText(topicTypes.get(i).getName());
                topicView.setContentDescription(topicTypes.get(i).getName());
                topicView.setPadding(
                        CommonUtils.dpToPx(mContext, 11),
                        CommonUtils.dpToPx(mContext, 6),
                        CommonUtils.dpToPx(mContext, 11),
                        CommonUtils.dpToPx(mContext, 6));
                topicView.setBackgroundResource(R.drawable.fans_topic_filter_item_bg_selector);
                topicView.setTextColor(mContext.getResources().getColorStateList(R.color.tip_color_selector));
                topicLayout.addView(topicView);
            }
        }

        // A chip tap reports its position, which equals its index into topicTypes because chips
        // are added in list order.
        topicLayout.setOnIntricateClickListener(new IntricateLayout.OnIntricateClickListener() {
            @Override
            public void onIntricateClick(int position) {
                selectTopic(position);
                updateSendButton();
            }
        });
        //select the default topic
        if(topicId == 0) {
            selectTopic(0);
        }else{
            int count = topicTypes == null ? 0 : topicTypes.size();
            for (int i=0; i<count; i++) {
                if(topicTypes.get(i).getTypeId() == topicId) {
                    selectTopic(i);
                }
            }
        }
    }

    /**
     * Marks the chip at index as selected, marks all others unselected and stores index in
     * selectedTopicIndex. An index at or beyond the chip count, or an empty topic list, stores -1;
     * an index of -1 with topics present leaves every chip unselected. Example: with three chips,
     * index 1 selects only the middle chip, while index 3 stores -1 and leaves the chips
     * untouched.
     */
    private void selectTopic(int index){
        if (topicLayout == null || index >= topicLayout.getChildCount()) {
            selectedTopicIndex = -1;
            return;
        }

        if (topicTypes != null && !topicTypes.isEmpty()) {
            selectedTopicIndex = index;
            final int size = topicTypes.size();
            View view;
            for(int i = 0; i < size; i++){
                view = topicLayout.getChildAt(i);
                view.setSelected(index == i);
            }
        } else {
            selectedTopicIndex = -1;
        }
        updateSendButton();
    }

    /**
     * Appends the board id as an fid query parameter to the getthreadclass URL, so with plateId 42
     * the URL ends in &fid=42. The value is read from the plateId field.
     */
    private String buildThreadClassUrl(int fid){
        String url = buildUrl(mContext, ACTION_GET_THREAD_CLASS);
        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append("fid").append("=").append(plateId);
        return sb.toString();
    }

    /**
     * Posted to the main handler so the background handler can call it. The activity is finished
     * only while the fragment is still added, because a detached fragment has no activity.
     */
    private void showErrorAndExit(final String errorMsg) {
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
     * Runs once after setup. It exits with a message when there is no network and finishes when
     * plateId is not positive. Otherwise it starts the topic request and fills the editor from one
     * source, in this order of priority: edit extras, republish data, a share intent, a saved
     * draft the user agrees to restore, or else the default camera or picker operation. The action
     * bar title and the closed panel are applied last.
     */
    private void handleIntent(){
        final Intent intent = getActivity().getIntent();
        topicId = intent.getIntExtra(EXTRA_TOPIC_ID, 0);
        defaultTopicId = topicId;

        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showErrorAndExit(mResources.getString(R.string.no_network));
        } else {
            if (plateId <= 0) {
                //invalid plate id, indicate an error occurs
                getActivity().finish();
            } else {
                requestThreadClasses(plateId);
                editMode = intent.getBooleanExtra(EXTRA_EDIT_MODE, false);

                int republishMode = intent.getIntExtra(EXTRA_REPUBLISH_MODE, 0);
                // A share intent forwarded inside the launching intent under share_intent carries
                // pictures or text from another app.
                Intent shareIntent = (Intent) intent.getParcelableExtra("share_intent");
                if (editMode) {
                    // Edit mode swaps the send icon for a save icon.
                    sendView.setImageResource(R.drawable.ab_save);
                    loadEditIntent(intent);
                } else if (republishMode > 0) {
                    restoreRepublish(intent, republishMode);
                } else if (shareIntent != null) {
                    handleShareIntent(shareIntent);
                } else {
                    // The draft for this board is fetched through removeNewDraft before asking. If
                    // the user declines, saveNewDraft writes it back, so declining keeps the draft
                    // and accepting consumes it.
                    final PostDraft info = DraftUtils.removeNewDraft(mContext, plateId, false);
                    if (null != info) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(mContext.getString(R.string.draft_notification_title));
                                builder.setMessage(mContext.getString(R.string.draft_notification_msg));
                                builder.setPositiveButton(mContext.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       applyNewPost(info);
                                       NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                                       // Cancels the failure notification posted under this
                                       // draft's hashCode, since the draft is now open in the
                                       // editor.
                                       nm.cancel(info.hashCode());
                                   }
                               });
                                builder.setNegativeButton(mContext.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialogInterface, int i) {
                                      handleDefaultOperation(intent);
                                      DraftUtils.saveNewDraft(mContext, info);
                                  }
                              });
                                // Not cancelable, so the user must either restore the draft or
                                // start fresh.
                                builder.setCancelable(false);
                                builder.create().show();
                            }
                        });
                    } else {
                        handleDefaultOperation(intent);
                    }
                }

                setupActionBar();
                // panelShown is still false during this first pass, so the input panel starts
                // hidden.
                setPanelVisible(panelShown);
            }
        }
    }

    /**
     * Opens the camera or picture picker straight away when the intent asks for it; any other
     * value, including null, does nothing. openedByOperation lets onActivityResult close the
     * screen when that picker is cancelled with nothing entered.
     */
    private void handleDefaultOperation(Intent intent) {
        String defaultOperation = intent.getStringExtra(EXTRA_DEFAULT_OPERATION);
        if (OPERATION_CAMERA.equalsIgnoreCase(defaultOperation)) {
            openedByOperation = true;
            cameraProvider.onSubmit();
        } else if (OPERATION_PHOTO.equalsIgnoreCase(defaultOperation)) {
            picProvider.onSubmit();
            openedByOperation = true;
        }
    }

    /**
     * Switches to the main thread. Only if the fragment is still added does it copy the list,
     * rebuild the chips and select defaultTopicId again; a list that arrives after the fragment is
     * detached is dropped.
     */
    private void onTopicListLoaded(final List<TopicTypeInfo> topicList) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    topicTypes = new ArrayList<>(topicList);
                    setupTopicLayout();
                    selectTopicById(defaultTopicId);
                }
            }
        });
    }

    /**
     * Cancels any earlier topic request and starts a new one for the board; the response is parsed
     * on backgroundHandler. Result 0 passes the filtered list, possibly empty, to
     * onTopicListLoaded. Any other result, or a null response, shows the server message or a
     * default text and finishes the activity, and a network error does the same with the default
     * text.
     */
    private void requestThreadClasses(final int plateId) {
        showLoadingDialog();
        if (threadClassRequest != null) {
            threadClassRequest.cancel();
        }

        threadClassRequest = super.newJsonRequest(
                buildThreadClassUrl(plateId),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        backgroundHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                int result = -1;
                                String errorMsg;
                                List<TopicTypeInfo> list = new ArrayList<>();

                                // A null response yields -1, which takes the failure branch below.
                                result = response  != null ? response.optInt("result", -1) : -1;
                                errorMsg = response != null ? response.optString("resultmsg") : null;

                                if (0 == result) {
                                    final JSONArray array = response.optJSONArray("list");
                                    if (array != null) {
                                        final int size = array.length();
                                        for (int i=0; i<size; i++) {
                                            JSONObject jsonObj = array.optJSONObject(i);
                                            if (jsonObj != null) {
                                                TopicTypeInfo topicTypeInfo = TopicTypeInfo.fromJson(jsonObj);
                                                // Entries that are not objects or that fail
                                                // isSelectable() are dropped. The remaining list,
                                                // possibly empty, still counts as loaded.
                                                if (topicTypeInfo.isSelectable()) {
                                                    list.add(topicTypeInfo);
                                                }
                                            }
                                        }
                                    }
                                    onTopicListLoaded(list);
                                } else {
                                    if (TextUtils.isEmpty(errorMsg)) {
                                        errorMsg = mResources.getString(R.string.get_thread_class_fail);
                                    }
                                    showErrorAndExit(errorMsg);
                                }
                                dismissLoadingDialog();

                            }
                        });

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        showErrorAndExit(mResources.getString(R.string.get_thread_class_fail));
                    }
                });
    }

    /**
     * Reads the thread id, floor post id, topic and raw content from the edit intent. The content
     * is parsed off the main thread, then each element is replayed into the providers in element
     * order. Images and image attachments become network pictures that are also recorded in
     * picList. Emotions and friend mentions go to their own providers, and any other element is
     * added as text.
     */
    private void loadEditIntent(final Intent intent) {

        threadId = intent.getIntExtra(EXTRA_THREAD_ID, 0);
        floorPid = intent.getIntExtra(EXTRA_FLOOR_PID, 0);
        topicId  = intent.getIntExtra(EXTRA_TOPIC_ID, 0);
        defaultTopicId = topicId;
        editContent = intent.getStringExtra(EXTRA_CONTENT);

        // Reset for this edit session; it collects every picture of the original post, so removed
        // ones can be found at submit time.
        picList = new ArrayList<>();
        showLoadingDialog();
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // Parse the raw content and fill into RFT editor.
                    // Parsing runs on backgroundHandler and the editor is filled on the main
                    // thread. With empty content only the topic is filled.
                    final List<FansDiscuzRFTElement> messageElementList = TextUtils.isEmpty(editContent)
                            ? null : FansDiscuzRFTElement.parseRftElements(editContent);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // The topics may not be loaded yet. In that case onTopicListLoaded
                            // later selects defaultTopicId, which was set above.
                            if (topicId > 0 && topicTypes != null &&topicTypes.size() > 0) {
                                TopicTypeInfo info;
                                for (int i = 0; i < topicTypes.size(); i++) {
                                    info = topicTypes.get(i);
                                    if (info.getTypeId() == topicId) {
                                        selectTopic(i);
                                    }
                                }
                            }

                            if (messageElementList != null
                                    && messageElementList.size() > 0) {
                                boolean isNeedRemoveLaseModifyIdentification = true;
                                for (FansDiscuzRFTElement element : messageElementList) {
                                    if ("img".equals(element.getName())) {
                                        PictureContentInfo picContentInfo = new PictureContentInfo(element
                                                .getUrl(),
                                                true, element.getImageWidth(), element
                                                .getImageHeight());
                                        picList.add(picContentInfo);
                                        picProvider.addItem(picContentInfo);
                                    } else if (element.isImage() && "attach".equals(element
                                            .getName())) {
                                        PictureContentInfo picContentInfo = new PictureContentInfo(element
                                                .getUrl(),
                                                true, element.getAttachId());
                                        picList.add(picContentInfo);
                                        picProvider.addItem(picContentInfo);
                                    } else if (element.isEmotion()) {
                                        // insert to emotion provider
                                        emotionProvider.addItem(new DrawableItem(element
                                                .getValue(), null));
                                    } else if (element.isSpaceLink()) {
                                        AtFriendInfo atFriendContentInfo = element
                                                .toFriendMention();
                                        // Mentions without display text are skipped.
                                        if (null != atFriendContentInfo
                                                && null != atFriendContentInfo.getDisplayText()) {
                                            friendProvider.addItem(atFriendContentInfo);
                                        }
                                    } else { // insert common text
                                        // the first text item may contains modify identification text, must remove it.
                                        if (isNeedRemoveLaseModifyIdentification) {
                                            isNeedRemoveLaseModifyIdentification = false;
                                            emotionProvider.addItem(new TextItem(stripEditedNotice(element.toString())));
                                        } else {
                                            emotionProvider.addItem(new TextItem(element.toString()));
                                        }
                                    }
                                }
                            }
                            dismissLoadingDialog();
                        }
                    });
            }
        });

    }

    /**
     * Removes the first run made of whitespace, a fixed literal, a captured part, a second
     * literal, another captured part, a final literal and whitespace. The surrounding whitespace
     * goes with it, and text without such a run is returned unchanged. The pattern is compiled
     * again on each call.
     */
    private String stripEditedNotice(String message) {
        Pattern emotionPattern = Pattern.compile("\\s+" +
                "\u672c\u5e16\u6700\u540e\u7531(.+)\u4e8e(.+)\u7f16\u8f91" +
                "\\s+");
        Matcher m = emotionPattern.matcher(message);
        return m.replaceFirst("");
    }

    /**
     * Imports content shared from another app. ACTION_SEND with a stream adds one picture and
     * replaces any current ones, while ACTION_SEND with only text fills the editor.
     * ACTION_SEND_MULTIPLE adds every stream and keeps the pictures already there. If any picture
     * is rejected, a message says the input type is unsupported, but the accepted pictures stay.
     */
    @SuppressWarnings("unchecked")
    private void handleShareIntent(Intent intent) {
        final Bundle extras = intent.getExtras();
        if (null != extras) {
            boolean isFullyIngested = true;
            final String mimeType = intent.getType();
            final String action = intent.getAction();
            // The labelled block lets the single-picture case jump straight to the result check
            // after it.
            E:
            {
                if (Intent.ACTION_SEND.equals(action)) {
                    if (extras.containsKey(Intent.EXTRA_STREAM)) {
                        // Received a single piece of media.
                        final Uri uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
                        isFullyIngested &= addSharedPicture(mimeType, uri, false);
                        break E;
                    } else if (extras.containsKey(Intent.EXTRA_TEXT)) {
                        // Received a single piece of text.
                        final String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                        if (null != sharedText) {
                            contentEdit.setText(sharedText);
                        }
                    }
                } else if (Intent.ACTION_SEND_MULTIPLE.equals(action)
                        && extras.containsKey(Intent.EXTRA_STREAM)) {
                    final ArrayList<Uri> imageUris = intent
                            .getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (null != imageUris) {
                        for (Uri uri : imageUris) {
                            isFullyIngested &= addSharedPicture(mimeType, uri, true);
                        }
                    }
                }
            }
            if (!isFullyIngested) {
                showMessage(mContext.getString(R.string.share_input_type_unsport));
            }
        }
    }

    /**
     * @param mimeType
     * @param uri
     * @param keepCurrent
     *            if true, will keep current model for batch share. else will
     *            clear current items.
     * @return true if the picture has been added, else false.
     */
    private boolean addSharedPicture(String mimeType, Uri uri,
                                     boolean keepCurrent) {
        if (uri != null) {
            final boolean isAll = "*/*".equals(mimeType);
            if (mimeType.startsWith("image/") || isAll) {
                final String path = ForumUtils.getImagePath(mContext, uri);
                if (!TextUtils.isEmpty(path) && BitmapUtils.isImageFile(path)) {
                    PictureContentInfo info = new PictureContentInfo(path);
                    if (info.getWidth() > 0
                            && info.getHeight() > 0) {
                        if (!keepCurrent) {
                            picProvider.onClose();
                        }
                        picProvider.addItem(info);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Shows the title and the up arrow without the home icon. The title depends on editMode, so
     * this must run after the intent has set it; applyEditPost sets it synchronously before this
     * call.
     */
    private void setupActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            setHasOptionsMenu(true);
            if (editMode) {
                actionBar.setTitle(mResources.getString(R.string.edit_handphoto));
            } else {
                actionBar.setTitle(mResources.getString(R.string.write_new_handphoto));
            }
        }
    }

    /**
     * Reads the stored topic types for a board from the local database and drops disabled ones
     * through the list iterator, which permits removal during iteration. Any exception yields null
     * instead of a list, and the finally block closes the adapter in every case.
     */
    public static List<TopicTypeInfo> loadCachedTopics(Context context, int plateId) {
        ForumPlateTopicDbAdapter topicListDBAdapter = new ForumPlateTopicDbAdapter(context);
        List<TopicTypeInfo> topicList;
        try {
            topicListDBAdapter.open();
            topicList = topicListDBAdapter.queryByPlateId(plateId);
            if (null != topicList) {
                TopicTypeInfo info;
                for (ListIterator<TopicTypeInfo> it = topicList.listIterator(); it.hasNext();) {
                    info = it.next();
                    if (info.isDisabled()) {
                        it.remove();
                    }
                }
            }
        } catch (Exception e) {
            topicList = null;
        } finally {
            topicListDBAdapter.close();
        }
        return topicList;
    }

    /**
     * Toolbar buttons go to handleProviderClick and the action bar send button starts submitPost.
     * Taps on contentEdit also arrive here but match no case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.expression:
            case R.id.pic:
            case R.id.camera:
            case R.id.friends: {
                handleProviderClick(v.getId());
                break;
            }
            case R.id.ab_send: {
                submitPost();
                break;
            }
        }
    }

    /**
     * Clears publishing at once, then on the main thread re-enables the editor, toolbar and send
     * button from the flag's value at that moment. Because the runnable reads the flag when it
     * runs, a publish started in between keeps the controls disabled. The loading dialog is
     * dismissed either way.
     */
    final synchronized void enableInput() {
        publishing = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sendView != null) {
                    sendView.setEnabled(!publishing);
                    contentEdit.setEnabled(!publishing);
                    expressionButton.setClickable(!publishing);
                    cameraButton.setClickable(!publishing);
                    picButton.setClickable(!publishing);
                    friendsButton.setClickable(!publishing);
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sets publishing before posting, so the guard in submitPost sees it immediately. Then, on the
     * main thread, it disables all input and shows a progress dialog that calls listener when
     * cancelled.
     */
    private synchronized void disableInputWhilePublishing(
            final DialogInterface.OnCancelListener listener) {
        publishing = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sendView.setEnabled(false);
                contentEdit.setEnabled(!publishing);
                expressionButton.setClickable(!publishing);
                cameraButton.setClickable(!publishing);
                picButton.setClickable(!publishing);
                friendsButton.setClickable(!publishing);
                showProgressDialogWithCancel(listener);
            }
        });
    }

    /**
     * Returns the attachment ids of pictures present before editing but absent now, using the
     * list's contains and therefore PictureContentInfo.equals; pictures with an aid of 0 or less
     * are ignored. It returns null when there were no original pictures or no positive aid was
     * removed. Example: originals with aids 12 and 34, with only the first still selected, give
     * {34}; a null new list reports every positive aid.
     */
    private int[] computeDeletedPicIds(List<PictureContentInfo> newPicInfoList,
                                       List<PictureContentInfo> oldPicInfoList) {
        if (oldPicInfoList == null || oldPicInfoList.size() == 0) {
            return null;
        }
        ArrayList<Integer> deletedAidList = new ArrayList<Integer>();
        for (PictureContentInfo oldInfo : oldPicInfoList) {
            if (newPicInfoList == null || !newPicInfoList.contains(oldInfo)) {
                int aid = oldInfo.getAid();
                if (aid > 0) {
                    deletedAidList.add(aid);
                }
            }
        }
        int[] deletedAids = null;
        if (deletedAidList.size() > 0) {
            deletedAids = new int[deletedAidList.size()];
            for (int i = 0; i < deletedAidList.size(); i++) {
                deletedAids[i] = deletedAidList.get(i).intValue();
            }
        }
        return deletedAids;
    }

    /**
     * Routes picker results by request code: 110 and 112 go to picProvider, 111 to cameraProvider,
     * 113 to friendProvider, and any other code to the superclass. For 110 and 111, a cancel
     * closes the screen only when it opened straight into that picker and nothing has been
     * entered.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 110:
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (openedByOperation && !hasUnsavedInput()) {
                        getActivity().finish();
                    }
                } else if (resultCode == Activity.RESULT_OK && data != null) {
                    // The first real result clears openedByOperation, so later cancels keep the
                    // screen open.
                    picProvider.onActivityResult(requestCode, resultCode, data);
                    openedByOperation = false;
                }
                break;
            case 111:
                if (resultCode == Activity.RESULT_CANCELED) {
                    if (openedByOperation && !hasUnsavedInput()) {
                        getActivity().finish();
                    }
                } else {
                    // Any result other than a cancel is passed to the camera provider, even with
                    // null data.
                    cameraProvider.onActivityResult(requestCode, resultCode, data);
                    openedByOperation = false;
                }
                break;
            case 112:
                if (resultCode == Activity.RESULT_OK) {
                    picProvider.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 113:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    friendProvider.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Flips panelShown and applies it; the expression button and the provider item click both come
     * through here.
     */
    private void toggleEmotionPanel() {
        panelShown = !panelShown;
        setPanelVisible(panelShown);

    }

    /**
     * Opening the panel hides the soft keyboard so the two do not overlap; closing it leaves the
     * keyboard as it is.
     */
    private void setPanelVisible(boolean show) {
        if (show) {
            inputContainer.setVisibility(View.VISIBLE);
            hideKeyboard(mContext);
        } else {
            inputContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Tests the event coordinates against the view's on-screen bounds, widened by the window touch
     * slop on every side. Example: a view at (0, 1000) sized 1080 by 300 with a slop of 16 counts
     * y 990 as inside, since 990 + 16 is not below 1000, and y 1317 as outside, since it exceeds
     * 1000 + 300 + 16.
     */
    public static boolean isTouchOutside(Context context, View view, MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        int[] coords = new int[2];
        view.getLocationOnScreen(coords);
        float viewX = coords[0];
        float viewY = coords[1];
        return x + slop < viewX || y + slop < viewY
                || x > view.getWidth() + viewX + slop
                || y > view.getHeight() + viewY + slop;
    }

    /**
     * A finger down outside both the panel and the toolbar, while the panel is visible, closes the
     * emotion panel. It always returns false, so the touch still reaches the views underneath.
     */
    @Override
    public boolean onDispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(mContext, inputContainer, ev)
                    && isTouchOutside(mContext, toolbar, ev)
                    && inputContainer.getVisibility() == View.VISIBLE) {
                if (panelShown) {
                    panelShown = !panelShown;
                    setPanelVisible(panelShown);
                }
            }
        }
        return ret;
    }

    // Init providers.
    private void initProviders() {
        if (null == providers) {
            providers = new SparseArray<>();
            {
                if (null == emotionProvider) {
                    emotionProvider = new EmotionInputProvider(mContext,
                            getChildFragmentManager());
                    emotionProvider.initPopups(1, inputContainer,
                            null);
                    emotionProvider.initViews(1,
                            contentEdit, null, null);
                }
                if (emotionProvider.isEnabled()) {
                    providers.put(R.id.expression, emotionProvider);
                }
            }
            {
                if (null == picProvider) {
                    picProvider = PictureInputProvider
                            .createProxy(mContext,
                                    getChildFragmentManager(),
                                    this, contentEdit,
                                    PictureImageSpan.TagFormat.IMG);
                    picProvider.addTextChangedListener(this);
                }
                if (picProvider.isEnabled()) {
                    providers.put(R.id.pic, picProvider);
                }
            }
            {
                if (null == cameraProvider) {
                    cameraProvider = new CameraProvider(mContext, this,
                            picProvider);
                }
                if (cameraProvider.isEnabled()) {
                    providers.put(R.id.camera, cameraProvider);
                }
            }
            {
                if (null == friendProvider) {
                    friendProvider = new AtFriendInputProvider(mContext, this);
                    friendProvider.initPopups(2, null, null);
                    friendProvider.initViews(1, contentEdit, null, null);
                    providers.put(R.id.friends, friendProvider);
                }
            }
        }
    }

    /**
     * Looks up the provider for a toolbar id; unregistered ids, such as a disabled provider's
     * button, do nothing. The emotion provider also toggles the panel before its onSubmit, while
     * the other providers only get onSubmit.
     */
    public void handleProviderClick(int id) {
        if (null != providers && providers.indexOfKey(id) != -1) {
            InputProvider provider = providers.get(id);
            if (null != provider) {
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
     * Same dispatch as handleProviderClick, except the provider is taken from providerAdapter by
     * list position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        InputProvider provider = (InputProvider) providerAdapter
                .getItem(position);
        if (null != provider) {
            if (provider instanceof EmotionInputProvider) {
                toggleEmotionPanel();
                provider.onSubmit();
            } else {
                provider.onSubmit();
            }
        }
    }

    /**
     * Hides the soft keyboard using the window token of inputContainer, which belongs to the same
     * window as the editor.
     */
    final void hideKeyboard(Context context) {
        InputMethodManager imm = ((InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE));

        imm.hideSoftInputFromWindow(inputContainer.getApplicationWindowToken(), 0);
    }

    /**
     * Enables sending only when three things hold: the content width passes isContentLengthValid,
     * at least one picture is selected, and either the board has no topics or a chip is selected.
     * It does nothing before onActivityCreated creates sendView. Example: valid text and two
     * pictures on a board with topics but selectedTopicIndex -1 keep the button disabled.
     */
    private void updateSendButton() {
        if (null != sendView) {
            if (null == contentEdit) {
                sendView.setEnabled(false);
            } else {
                sendView.setEnabled(isContentLengthValid()
                        && picProvider.getCurrentSelectedPicList() != null
                        && !picProvider.getCurrentSelectedPicList().isEmpty()
                        && (topicTypes == null || topicTypes.isEmpty()
                        || selectedTopicIndex != -1));
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The editor's selected state marks content whose width is outside the allowed range, and
     * submitPost sets the same state when it rejects the content.
     */
    @Override
    public void afterTextChanged(Editable s) {
        contentEdit.setSelected(!isContentLengthValid());
        updateSendButton();
    }

    /**
     * Back first closes an open emotion panel. With the panel closed, it asks for confirmation
     * when text or pictures are present and finishes only if the user abandons. Returning false,
     * for back with nothing entered or for any other key, leaves the default handling to the
     * caller. The event is never read, which is why onOptionsItemSelected can pass null.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (panelShown) {
                panelShown = !panelShown;
                setPanelVisible(panelShown);
                return true;
            } else {
                if (hasUnsavedInput()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(mContext.getString(R.string.abandon_edit));
                    builder.setMessage(mContext.getString(R.string.discard_input_dlg_msg));
                    builder.setPositiveButton(mContext.getString(R.string.abandon),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    getActivity().finish();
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
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Checks, in order: that no publish is running, the network is up, the user is logged in, the
     * flood interval has passed, the content width is valid and at least one picture is chosen.
     * Each failed check returns with a message, the login screen or the editor marked. It then
     * replaces any earlier task, disables input, starts the task on executor and arms a timeout
     * when local pictures must be uploaded.
     */
    private synchronized void submitPost() {
        updateSendButton();
        if (publishing) {
            return;
        }

        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showMessage(mResources.getString(R.string.no_network));
            return;
        }

        if (!CommonUtils.isLoggedIn(mContext)) {
            startLoginActivity();
            return;
        }

        // A publish within getFloodCtrlMs of the last success is refused. Example: with a 15000 ms
        // limit and the last success 10000 ms ago, offset 10000 is below the limit and the message
        // is shown. A non-positive offset, as when the clock moved back, is let through.
        long lastSuccessReply = sharedPreferences.getLong("LAST_SUCCESS_PUBLIC_TIME", 0L);
        long offset = System.currentTimeMillis() - lastSuccessReply;
        if (offset < forumSettings.getFloodCtrlMs() && offset > 0) {
            showMessage(mResources.getQuantityString(R.plurals.post_fail_flood_ctrl, forumSettings.getFloodCtrl(), forumSettings.getFloodCtrl()));
            return;
        }

        if (!isContentLengthValid()) {
            contentEdit.setSelected(true);
            return;
        }

        // The task captures this list both for uploading and for computing deleted attachments.
        final List<PictureContentInfo> picInfoList = picProvider.getCurrentSelectedPicList();
        if (picInfoList == null || picInfoList.size() == 0) {
            showMessage(mResources.getString(R.string.one_photo_at_least));
            return;
        }

        if (publishTask != null) {
            publishTask.cancel(true);
        }

        publishTask = new PluginAsyncTask<Void, Void, Boolean>() {

            // Shared by the background thread, the request callbacks and the main thread. finished
            // is set and notified under this object's own monitor.
            PublishState state = new PublishState();

            // Uploads local pictures, waits until picProvider has no pending tasks and copies the
            // editor text into the post. It then sends the request and blocks on state until
            // onRequestFinished signals. An upload failure re-enables input and returns false, and
            // so do cancellation or a lost network before sending, because resultCode is still -1.
            // An interrupt, as from cancel(true), ends the wait early.
            @Override
            protected Boolean doInBackground(Void... params) {

                boolean uploadRet = uploadLocalPictures();
                // Spins until picProvider.hasPendingTasks returns false; the editor text is read
                // only after that.
                while (picProvider.hasPendingTasks()) {
                    // waiting for all of uploading finished.
                }
                if (editMode) {
                    state.editPost.setContent(contentEdit.getText().toString());
                } else {
                    state.newPost.setContent(contentEdit.getText().toString());
                }
                if (!uploadRet) {
                    enableInput();
                } else {
                    if (isCancelled() || !NetworkStateHelper.hasActiveNetwork(mContext)) {
                        return state.resultCode == 0;
                    }
                    // Publish to discuz
                    if (editMode) {
                        // get deleted pic aids
                        int[] deletedAids = computeDeletedPicIds(picInfoList, picList);
                        // edit
                        submitEditPost(deletedAids);

                    } else {
                        // submit to web
                        submitNewPost();
                    }

                    // The wait sits in a loop, so a wake-up that comes before finished is true
                    // goes back to waiting.
                    synchronized (state) {
                        while (!state.finished) {
                            try {
                                state.wait();
                            } catch (InterruptedException e) {
                                break;
                            }
                        }
                    }
                }
                return state.resultCode == 0;
            }

            // Marks the result as failed and restores input, but only while the fragment still has
            // an activity.
            @Override
            protected void onCancelled(Boolean result) {
                super.onCancelled(result);
                if (getActivity() != null) {
                    state.resultCode = -1;
                    enableInput();
                }
            }

            // Runs on the main thread before the background work and snapshots the UI into state:
            // content, subject, current pictures, mentions and topic type, with topicId used when
            // no chip is selected. Edit mode builds a PublishPost with the original picList and
            // records threadId as tid; otherwise a PostDraft is built.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                String content = getContentText();
                String subject = getSubjectText();
                List<PictureContentInfo> picInfoList = picProvider.getCurrentSelectedPicList();
                final int topicTypeId = selectedTopicIndex == -1
                        ? topicId
                        : topicTypes.get(selectedTopicIndex).getTypeId();
                if (editMode) {
                    state.tid = threadId;
                    state.editPost = new PublishPost(false, plateId, threadId, floorPid,
                            topicTypeId, content, subject,
                            picList, picInfoList, friendProvider.getSelectedFriends());
                } else {
                    state.newPost = new PostDraft(false, plateId,
                            topicTypeId, content, subject, picInfoList, friendProvider.getSelectedFriends());
                }
                state.plateId = plateId;
                showLoadingDialog();
            }

            // A success records LAST_SUCCESS_PUBLIC_TIME for the flood check in submitPost. If the
            // fragment is still attached, a failed post is saved as a draft, input is restored,
            // and the message and notification are shown. The activity then returns RESULT_OK with
            // the tid and finishes, whatever the outcome.
            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result) {
                    if (sharedPreferences != null) {
                        sharedPreferences
                                .edit()
                                .putLong(
                                        "LAST_SUCCESS_PUBLIC_TIME",
                                        System.currentTimeMillis()).commit();
                    }
                }

                if (getActivity() != null) {
                    // Saves the post as an edit or new draft when resultCode is not 0; a success
                    // saves nothing.
                    deleteDraftOnFailure();
                    enableInput();
                    hideKeyboard(getActivity());
                    dismissLoadingDialog();

                    // Publish now has a returned result.
                    handlePublishResult();

                    // Show notification to remind user of
                    // publishing status.
                    showResultNotification();

                    // In edit mode tid starts as threadId; for a new post it stays -1 unless a
                    // response was parsed.
                    Intent intent = new Intent().putExtra(EXTRA_RESULT_TID, state.tid);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }

            // Success uses the fixed id 10000 and a title for a new or edited post, with the
            // subject as text; for a new post with a known tid it opens that post's detail screen.
            // The success notice is cancelled again after 10000 ms. Failure uses the post's
            // hashCode as both notification id and PendingIntent request code, and its intent
            // reopens this screen with the board id, republish mode and the post as JSON, which
            // restoreRepublish reads back.
            @SuppressLint("NewApi")
            private void showResultNotification() {
                final NotificationManager nm = (NotificationManager) mContext
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder = new Notification.Builder(mContext);
                int notificationId = 10000;
                if (state.resultCode == 0) {
                    String tip = mContext
                            .getString(R.string.notification_title_write_new_handphoto_success);
                    if (editMode) {
                        tip = mContext
                                .getString(R.string.notification_title_edit_handphoto_success);
                    }
                    builder.setContentTitle(tip);
                    final String title = getSubjectText();
                    builder.setContentText(title);
                    builder.setTicker(tip);
                    if (state.tid != -1 && !editMode) {
                        Intent intent = createBlogDetailIntent(state.tid, state.plateId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Context appContext = mContext.getApplicationContext();
                        if (appContext instanceof PluginBaseApplication) {
                            intent = ((PluginBaseApplication) appContext).mapIntent(intent);
                        }

                        builder.setContentIntent(PendingIntent.getActivity(
                                mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                    }

                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nm.cancel(10000);
                        }
                    }, 10000);
                } else {
                    String tip = mContext
                            .getString(R.string.notification_title_write_new_handphoto_fail);
                    if (editMode) {
                        notificationId = state.editPost.hashCode();
                        tip = mContext
                                .getString(R.string.notification_title_edit_handphoto_fail);
                    } else {
                        notificationId = state.newPost.hashCode();
                    }
                    builder.setContentTitle(tip);
                    builder.setTicker(tip);
                    final String title = getSubjectText();
                    builder.setContentText(title);
                    Intent intent = PluginUtils.getPluginIntent(PUBLISH_ACTION);
                    intent.putExtra(EXTRA_FID, plateId);
                    // republish data
                    if (editMode) {
                        intent.putExtra(EXTRA_REPUBLISH_MODE,
                                REPUBLISH_MODE_EDIT);
                        intent.putExtra(EXTRA_REPUBLISH_DATA, state.editPost
                                .toJson().toString());
                    } else {
                        intent.putExtra(EXTRA_REPUBLISH_MODE, REPUBLISH_MODE_NEW);
                        intent.putExtra(EXTRA_REPUBLISH_DATA, state.newPost
                                .toJson().toString());
                    }

                    Context appContext = mContext.getApplicationContext();
                    if (appContext instanceof PluginBaseApplication) {
                        intent = ((PluginBaseApplication) appContext).mapIntent(intent);
                    }

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
                    // the same request code, so a post failing again under the same hashCode
                    // carries the newest data.
                    builder.setContentIntent(PendingIntent.getActivity(
                            mContext, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
                }
                // The small icon is looked up by name among the app's drawables.
                // ic_launcher_corner is preferred, and ic_launcher is used when getIdentifier
                // reports 0 for the first.
                int resId = mContext.getApplicationContext().getResources().getIdentifier("ic_launcher_corner", "drawable", mContext.getPackageName());
                if (resId == 0) {
                    resId = mContext.getApplicationContext().getResources().getIdentifier("ic_launcher", "drawable", mContext.getPackageName());
                }
                builder.setSmallIcon(resId);
                builder.setOnlyAlertOnce(true);
                Notification notification;
                // Notification.Builder.build exists from API 16; older versions use
                // getNotification instead.
                if (Build.VERSION.SDK_INT >= 16) {
                    notification = builder.build();
                } else {
                    notification = builder.getNotification();
                }
                nm.cancel(notificationId);
                nm.notify(notificationId, notification);
            }

            private void deleteDraftOnFailure() {
                if (state.resultCode != 0) {
                    if (editMode) {
                        DraftUtils.saveEditDraft(mContext, state.editPost);
                    } else {
                        DraftUtils.saveNewDraft(mContext, state.newPost);
                    }
                }
            }

            // On success it sets the snapshot publish flag and shows the rewards from the
            // response, titled for an edited or a new post. On failure a non-empty server message
            // wins; otherwise the result code picks a local message, and code 2 also opens the
            // login screen. The default -1 left by a network error falls to the generic failure
            // text.
            private void handlePublishResult() {
                if (state.resultCode == 0) {
                    markPublishedPref();
                    if (editMode) {
                        showRewardsMessage(state.responseInfo, mResources
                                .getString(R.string.edit_my_post_title));
                    } else {
                        showRewardsMessage(state.responseInfo, mResources
                                .getString(R.string.write_new_blog));
                    }
                } else {
                    if (!TextUtils.isEmpty(state.resultMessage)) {
                        showMessage(state.resultMessage);
                    } else {
                        switch (state.resultCode) {
                            case 2:
                                showMessage(mResources.getString(
                                        R.string.post_fail_befor_login));
                                startLoginActivity();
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
                                showMessage(mResources.getQuantityString(
                                        R.plurals.post_fail_flood_ctrl, forumSettings.getFloodCtrl(), forumSettings.getFloodCtrl()));
                                break;
                            case 3223:
                            case 3226:
                            case 3227:
                                showMessage(mResources.getString(R.string.OPERATION_PARAM_ERROR));
                                break;
                            case 3224:
                                showMessage(mResources.getString(R.string.server_fail_group_right));
                                break;
                            case 3225:
                                showMessage(mResources.getString(R.string.OPERATION_THREAD_NOEXIST));
                                break;
                            default:
                                showMessage(mResources.getString(R.string.OPERATION_fail));
                                break;
                        }
                    }
                }
            }

            // Stores publish=true in the private snapshot preferences; commit writes it
            // synchronously.
            private void markPublishedPref() {

                SharedPreferences preferences = mContext
                        .getSharedPreferences("snapshot", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("publish", true);
                editor.commit();
            }

            // For a local first picture, it decodes the picture through
            // BitmapUtils.decodeSampledFile with 600 and 600 and stores its main color; a failed
            // decode fails the upload. It then uploads each local picture in order, schedules a
            // span update after each success and stops at the first failure. It succeeds only when
            // every local picture was uploaded and the task was not cancelled. Example: three
            // local pictures where the second fails leave i at 1, not 3, so it returns false.
            private boolean uploadLocalPictures() {
                if (isCancelled()) {
                    return false;
                }
                if (picInfoList != null && picInfoList.size() > 0) {
                    // get main color
                    PictureContentInfo info = picInfoList.get(0);
                    if (info != null && !info.isNetWorkPicture() && !TextUtils.isEmpty(info.getPath())) {
                        Bitmap bitmap = BitmapUtils.decodeSampledFile(info.getPath(), 600, 600);
                        if (bitmap == null) {
                            return  false;
                        }
                        // The color is stored on the picture, and the request builders read it
                        // from there for the color parameter.
                        int color = ImageProcess.getMainColor(bitmap, 5);
                        info.setMainColor(color);
                    }

                    // start uploading
                    int localImageNum = 0;
                    for (PictureContentInfo picInfo : picInfoList) {
                        if (!picInfo.isNetWorkPicture() && !TextUtils.isEmpty(picInfo.getPath())) {
                            localImageNum++;
                        }
                    }
                    int i = 0;
                    for (PictureContentInfo picInfo : picInfoList) {
                        if (isCancelled()) {
                            return false;
                        }
                        if (picInfo.isNetWorkPicture()) {
                            continue;
                        }
                        if (ForumUtils.uploadPictureToCloud(mContext, picInfo)) {
                            picProvider.scheduleSpanUpdate(picInfo);
                            i++;
                        }else{
                            break;
                        }

                    }
                    // double check cancellation after uploading
                    if (!isCancelled() && i == localImageNum) {
                        return true;
                    }
                    return false;
                }
                return true;
            }

            // Builds the new-post request from state.newPost and cancels any earlier post request.
            // The subject is the draft's suffix text truncated to the forum's title width, the
            // type id argument is getMaxPicCount, and URLs in the content are linkified. Both the
            // response path and the error path end in onRequestFinished, which releases the
            // waiting background thread.
            private void submitNewPost() {

                if (state.newPost != null) {
                    final Map<String, Object> params = new HashMap<String, Object>();
                    // truncate to the max title size
                    String title = StringUtils.truncateToWidth(state.newPost.getSuffixText(),
                            forumSettings.getMaxPostTitleSize());

                    final String url = buildPostThreadUrl(state.newPost.getMaxPicCount(),
                            title, FansDiscuzRFTElement.linkifyUrls(state.newPost.getContentText()),
                            params, state.newPost.getPictures());
                    if (postRequest != null) {
                        postRequest.cancel();
                    }
                    postRequest = newJsonRequestWithParamsBound(url, params,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(final JSONObject response) {
                                    FansLog.i(response.toString());
                                    // The response is parsed on backgroundHandler. A missing
                                    // result counts as -1, and a missing tid becomes 0 through
                                    // optInt.
                                    backgroundHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            state.resultCode = response == null
                                                    ? -1 : response.optInt("result", -1);
                                            state.resultMessage = response != null
                                                    ? response.optString("resultmsg") : null;
                                            state.responseInfo = CreditList
                                                    .parse(response);
                                            state.tid = response != null
                                                    ? response.optInt("tid") : -1;
                                            onRequestFinished();
                                        }
                                    });

                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // After a network error resultCode stays -1, so the post
                                    // counts as failed.
                                    onRequestFinished();
                                }
                            },
                            false);
                }
            }

            // Sets finished and notifies under the state monitor, which wakes doInBackground. It
            // is posted to the main thread after the caller has written the result fields.
            private void onRequestFinished() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (state) {
                            state.finished = true;
                            state.notify();
                        }
                    }
                });
            }

            // Same as submitNewPost, but for an edit: tid and pid come from the edit post and
            // deletedAids lists the removed attachments. Unlike the new-post path, the response is
            // parsed directly inside the listener rather than on backgroundHandler.
            private void submitEditPost(int[] deletedAids) {
                final PublishPost editPostInfo = state.editPost;
                if (editPostInfo != null) {

                    final Map<String, Object> params = new HashMap<String, Object>();
                    // truncate to the max title size
                    String title = StringUtils.truncateToWidth(editPostInfo.getSuffixText(), forumSettings.getMaxPostTitleSize());

                    final String url = buildEditPostUrl(editPostInfo.getTid(),
                            editPostInfo.getPid(), editPostInfo.getMaxPicCount(), title,
                            FansDiscuzRFTElement.linkifyUrls(editPostInfo.getContentText()), deletedAids, params, editPostInfo.getPictures());

                    if (editRequest != null) {
                        editRequest.cancel();
                    }
                    editRequest = newJsonRequestWithParamsBound(url, params,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                    state.resultCode = response == null
                                            ? -1 : response.optInt("result", -1);
                                    state.resultMessage = response != null
                                            ? response.optString("resultmsg") : null;
                                    state.responseInfo = CreditList
                                            .parse(response);
                                    state.tid = response != null
                                            ? response.optInt("tid") : -1;
                                    onRequestFinished();
                                }
                            }, new Response.ErrorListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    onRequestFinished();
                                }
                            },
                            false);
                }

            }
        };
        // Input is disabled before the task starts, so the publishing flag is already set when
        // executeOnExecutor returns.
        disableInputWhilePublishing(null);
        publishTask.executeOnExecutor(executor);

        // Estimate a timeout for the task.
        if (null != picInfoList && picInfoList.size() > 0) {
            final int size = picInfoList.size();
            int local = 0;
            for (int i = 0; i < size; i++) {
                if (!picInfoList.get(i).isNetWorkPicture()) {
                    local++;
                }
            }
            // The timeout is 50 s for up to five local pictures and 100 s for more: three local
            // pictures arm 50000 ms, seven arm 100000 ms. When it fires, the task is cancelled and
            // onPostExecute is invoked by reflection with false, so the result handling runs;
            // reflection errors are ignored. Posts made only of server pictures arm no timeout.
            if (local > 0) {
                mainHandler
                        .postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (publishTask != null) {
                                            publishTask.cancel(true);
                                            try {
                                                final Method m = PluginAsyncTask.class
                                                        .getDeclaredMethod(
                                                                "onPostExecute",
                                                                Object.class);
                                                if (null != m) {
                                                    m.setAccessible(true);
                                                    m.invoke(publishTask,
                                                            false);
                                                }
                                            } catch (Exception | Error e) {
                                                // ignore it.
                                            }
                                        }
                                    }
                                }, local <= 5 ? 50000L : 100000L);
            }
        }

    }

    /**
     * Cancels the publish task and any outstanding post, edit and topic requests.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (publishTask != null) {
            publishTask.cancel(true);
        }
        if (postRequest != null) {
            postRequest.cancel();
        }
        if (editRequest != null) {
            editRequest.cancel();
        }
        if (threadClassRequest != null) {
            threadClassRequest.cancel();
        }
    }

    /**
     * Rebuilds the editor from the JSON that a failure notification carried. Edit mode parses a
     * PublishPost and any other mode a PostDraft; the matching draft is deleted, the post is
     * applied and its notification, keyed by hashCode, is cancelled. Missing data or malformed
     * JSON leaves the editor empty.
     */
    private void restoreRepublish(Intent intent, int republishMode) {
        String data = intent.getStringExtra(EXTRA_REPUBLISH_DATA);
        if (!TextUtils.isEmpty(data)) {
            if (republishMode == REPUBLISH_MODE_EDIT) {
                try {
                    PublishPost editPostInfo = PublishPost
                            .fromJson(new JSONObject(data));
                    DraftUtils.deleteEditDraft(mContext, editPostInfo);
                    applyEditPost(editPostInfo);
                    NotificationManager nm = (NotificationManager) mContext
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel(editPostInfo.hashCode());
                } catch (JSONException e) {
                }
            } else {
                try {
                    PostDraft newPostInfo = PostDraft
                            .fromJson(new JSONObject(data));
                    DraftUtils.deleteNewDraft(mContext, newPostInfo);
                    applyNewPost(newPostInfo);
                    NotificationManager nm = (NotificationManager) mContext
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel(newPostInfo.hashCode());
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Returns the start and end offsets of every [img]...[/img] tag, optionally written with
     * =width,height, or null for empty content. Example: x[img]a[/img] gives one pair {1, 13}.
     */
    private List<Integer[]> findImagePositions(String content) {
        List<Integer[]> position = null;
        if (!TextUtils.isEmpty(content)) {
            Pattern p = Pattern.compile("\\[img(=\\d+,\\d+)?\\]([^\\[\\]]*)\\[/img\\]");
            Matcher m = p.matcher(content);
            position = new ArrayList<Integer[]>();
            while (m.find()) {
                position.add(new Integer[] {m.start(), m.end()});
            }
        }
        return position;
    }

    /**
     * Switches to edit mode from a restored PublishPost: ids, topic and content come from it.
     * picList takes the original pictures, so computeDeletedPicIds compares against the post as it
     * was before editing. On the main thread it then sets the text, attaches the pictures and
     * restores the mentions.
     */
    private void applyEditPost(final PublishPost editPostInfo) {
        sendView.setImageResource(R.drawable.ab_save);
        editMode = true;
        threadId = editPostInfo.getTid();
        floorPid = editPostInfo.getPid();
        // getMaxPicCount supplies the topic id here, the same value that submitNewPost and
        // submitEditPost pass as the type id.
        topicId = editPostInfo.getMaxPicCount();
        defaultTopicId = topicId;
        editContent = editPostInfo.getContentText();
        picList = editPostInfo.getOriginalPicList();
        // This local list holds the current pictures and shadows the picList field inside the
        // runnable.
        final List<PictureContentInfo> picList = editPostInfo.getPictures();
        showLoadingDialog();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                selectTopicById(defaultTopicId);
                contentEdit.setText(editContent);
                if (picList != null && picList.size() > 0) {
                    Pattern p = Pattern.compile("\\[img(=\\d+,\\d+)?\\]([^\\[\\]]*)\\[/img\\]");
                    final int size = picList.size();

                    // Picture i is attached to the i-th [img] tag in the text, with the matcher
                    // rebuilt from the current text for each picture. Example: two pictures and
                    // two tags give picture 0 the first tag's range and picture 1 the second's;
                    // pictures beyond the tag count get no span.
                    for (int i = 0; i < size; i++) {
                        Matcher m = p.matcher(contentEdit.getText().toString());
                        int j = 0;
                        while (m.find()) {
                            if (j == i) {
                                picProvider.insertSpanRange(picList.get(i), m.start(),
                                        m.end());
                            }
                            j++;
                        }

                    }

                }
                List<AtFriendInfo> atFriends = editPostInfo.getAtFriendList();
                if (atFriends != null && atFriends.size() > 0) {
                    friendProvider.setData(atFriends);
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Fills the editor from a PostDraft: topic, text, picture spans matched to [img] tags by
     * position as in applyEditPost, and mentions. The topic is stored in defaultTopicId, so it is
     * applied again when the topic list loads later.
     */
    private void applyNewPost(final PostDraft newPostInfo) {
        defaultTopicId = newPostInfo.getMaxPicCount();
        showLoadingDialog();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                selectTopicById(defaultTopicId);
                contentEdit.setText(newPostInfo.getContentText());
                List<PictureContentInfo> picList = newPostInfo.getPictures();
                if (picList != null && picList.size() > 0) {
                    Pattern p = Pattern.compile("\\[img(=\\d+,\\d+)?\\]([^\\[\\]]*)\\[/img\\]");
                    final int size = picList.size();

                    for (int i = 0; i < size; i++) {
                        Matcher m = p.matcher(contentEdit.getText().toString());
                        int j = 0;
                        while (m.find()) {
                            if (j == i) {
                                picProvider.insertSpanRange(picList.get(i), m.start(),
                                        m.end());
                            }
                            j++;
                        }
                    }
                }
                List<AtFriendInfo> atFriends = newPostInfo.getAtFriendList();
                if (atFriends != null && atFriends.size() > 0) {
                    friendProvider.setData(atFriends);
                }

                // Each emotion code such as {:1_23:} or {:2_105:}, meaning one digit, an
                // underscore and two or three digits, is replaced with its own text. The editor
                // text is then set again, which passes it through the input filters, including
                // EmotionFilter. The search resumes at the end of the previous match.
                Pattern emojP = Pattern.compile("\\{:(\\d)_(\\d{2,3}):\\}");
                Matcher emojM = emojP.matcher(contentEdit.getText().toString());
                int index = 0;
                while (emojM.find(index)) {
                    int start = emojM.start();
                    String group = emojM.group();
                    int end = start + group.length();
                    index = end;

                    if (contentEdit.getText().length() > 0)
                        contentEdit.setText(contentEdit.getText().replace(
                                start, end, group));
                }
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Selects every chip whose type id equals topicId, the last match winning. When topicId is not
     * positive, the list is empty or nothing matches, it applies selectedTopicIndex again, which
     * also rechecks it against the current chip count.
     */
    private void selectTopicById(int topicId){
        boolean hasTopicId = false;
        if (topicId > 0 && topicTypes != null && topicTypes.size() > 0) {
            TopicTypeInfo info;
            for (int i = 0; i < topicTypes.size(); i++) {
                info = topicTypes.get(i);
                if (info.getTypeId() == topicId) {
                    selectTopic(i);
                    hasTopicId = true;
                }
            }
        }
        if(!hasTopicId) {
            //if the topicId not exist in topics, keep the current selection
            selectTopic(selectedTopicIndex);
        }
    }

    /**
     * Holds one publish attempt's input and outcome. resultCode stays -1 unless the server returns
     * a result, and only 0 counts as success. tid stays -1 until a response is parsed or edit mode
     * sets it, and finished is the condition doInBackground waits on.
     */
    static class PublishState{
        public boolean finished = false;
        public int resultCode = -1;
        public int tid = -1;
        public int plateId = -1;
        public String resultMessage = "";
        public CreditList responseInfo = null;
        public PublishPost editPost = null;
        public PostDraft newPost = null;
    }


    /**
     * Derives the plain content used for validation and the subject: the editor text, or the hint
     * when the editor is empty, trimmed, with [img] tags removed and empty lines dropped. Example:
     * a line a, an empty line and a line b give a and b on consecutive lines. Because of the hint
     * fallback, an empty editor is measured by its hint text.
     */
    final String getContentText() {
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)) {
            content = contentEdit.getHint().toString();
        }
        if (!TextUtils.isEmpty(content)) {
            content = content.trim();
            content = content.replaceAll("\\[img(=\\d+,\\d+)?\\]([^\\[\\]]*)\\[/img\\]", "");
            String[] strArr = content.split("\n");
            if (null != strArr && strArr.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < strArr.length; i++) {
                    if (!TextUtils.isEmpty(strArr[i])) {
                        sb.append(strArr[i]);
                        if (i != strArr.length - 1) {
                            sb.append("\n");
                        }
                    }
                }
                content = sb.toString();
            }
        }
        return content;
    }

    /**
     * The subject is the cleaned content cut to width 80 by StringUtils.truncateToWidth.
     */
    final String getSubjectText() {
        String content = getContentText();
        content = StringUtils.truncateToWidth(content, SUBJECT_MAX_LENGTH);
        return content;
    }


    /**
     * True when the editor has any text or at least one picture is selected. It drives the back
     * confirmation and the close-on-cancel check in onActivityResult.
     */
    private boolean hasUnsavedInput() {
        boolean confirmFlag = false;
        if (null != contentEdit && !TextUtils.isEmpty(contentEdit.getText())) {
            confirmFlag = true;
        }
        if (null != picProvider) {
            if (picProvider.getCurrentSelectedPicList() != null && picProvider.getCurrentSelectedPicList().size() > 0) {
                confirmFlag = true;
            }
        }
        return confirmFlag;
    }

    /**
     * Measures the cleaned content with StringUtils.stringWidth. When the forum's minimum and
     * maximum are both 0, every width passes; otherwise the width must lie within both bounds,
     * inclusive. Example: with a minimum of 5 and a maximum of 10000, width 3 is rejected and
     * width 5 is accepted.
     */
    private final boolean isContentLengthValid() {
        String content = getContentText();
        int length = StringUtils.stringWidth(content);
        return ((forumSettings.getMinPostContentSize() == 0 && forumSettings.getMaxPostContentSize() == 0)
                || (length >= forumSettings.getMinPostContentSize() && length <= forumSettings.getMaxPostContentSize()))
                ;
    }
}
