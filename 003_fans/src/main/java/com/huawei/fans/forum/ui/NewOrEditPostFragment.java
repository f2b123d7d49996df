/*
 * Screen for writing a new forum post or editing an existing one, including picture-led "hand
 * photo" posts and posts in circle plates. After the views are inflated and wired, loadIntentData
 * reads the launch extras and picks one PostMode subclass, sometimes only after a dialog offering
 * to restore a saved draft, and calls its startInit. startInit builds the input providers, then on
 * backgroundHandler parses any draft content and requests the plate's topic list, then on
 * mainHandler fills the action bar, title, content, pictures and topic. The active mode keeps the
 * topic state, while the fragment's views and selectedTopicIndex are shared by whichever mode is
 * running.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.adapter.PlateAdapter;
import com.huawei.fans.forum.ui.widget.IntricateLayout;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.fans.input.emotion.EmotionInputProvider;
import com.huawei.fans.input.picture.PictureContentInfo;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.PublishPost;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.PostDraft;
import com.huawei.fans.forum.module.TopicTypeInfo;
import com.huawei.fans.forum.ui.widget.FansForumScrollView;
import com.huawei.fans.forum.utils.DraftUtils;
import com.huawei.fans.forum.ui.widget.waterfall.WaterfallConstants;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the text, click, item-click, touch-dispatch and key listener interfaces itself, so
 * the title field, several views, the provider grid and the host activity all register this same
 * instance rather than separate listener objects.
 */
public class NewOrEditPostFragment extends BaseFragment implements TextWatcher,
        View.OnClickListener, AdapterView.OnItemClickListener, DispatchTouchEventLister, KeyDownListener {

    public static final String plateNewPostAction = "forum.plate.newpost";
    /**
     * fidKey names the plate id extra, read as an int with 0 meaning absent; the same string is
     * also the query name that buildTopicListUrl appends.
     */
    public static final String fidKey = "fid";
    public static final String plateTypeKey = "plate_type";
    public static final String plateNameKey = "plate_name";

    public static final String republishModeKey = "republish_mode";
    public static final String republishDataKey = "republish_data";
    /**
     * Values of the republishModeKey extra: 1 restores a new-post draft from PostDraft JSON and 2
     * restores an edit from PublishPost JSON; the default 0 means no republish, and any other
     * positive value closes the screen.
     */
    private static final int modeRepublishDraft = 1;
    private static final int modeRepublishEdit = 2;

    // publish action
    public static final String postThreadAction = "postthread";
    public static final String editPostAction = "editpost";

    public static final String uploadAction = "upload";

    // publish thread key
    private static final String fidParam = "fid";
    private static final String typeIdParam = "typeid";
    private static final String subjectParam = "subject";
    private static final String messageParam = "message";
    /**
     * aidKey carries the attachment ids that NewPostMode.buildParams joins with '-', for example
     * "12-34".
     */
    private static final String aidKey = "aid";

    private static final int defaultMaxProviders = 80;

    /**
     * Extras for edit mode; loadIntentData requires threadIdKey above 0, floorPidKey and
     * topicIdKey at least 0, and a non-empty contentKey, and finishes the activity otherwise.
     */
    public static final String editModeKey = "edit_mode";
    public static final String threadIdKey = "thread_id";
    public static final String topicIdKey = "topic_id";
    public static final String subjectTitleKey = "subject_title";
    public static final String contentKey = "content";
    public static final String floorPidKey = "floor_pid";

    public static final String threadClassAction = "getthreadclass";

    public static final int circlePlateFid = 58000;

    /**
     * isCircleTopicKey and isHandPhotoKey pick the circle or hand-photo variant of each mode;
     * wherever both are checked, hand-photo is tested first and wins when both are set.
     */
    public static final String isCircleTopicKey = "is_circle_topic";

    public static final String isHandPhotoKey = "is_handphoto";

    /**
     * Root view returned by onCreateView; every other view field below is looked up inside it.
     */
    private FansForumScrollView contentScrollView;

    private EditText contentEdit;

    private View titleLayout;

    private EditText titleEdit;

    private GridView inputProviderGrid;

    private PlateAdapter inputProviderAdapter;

    private FrameLayout inputProviderLayout;

    private TextView titleRemainWords;

    /**
     * Container handed to pictureProvider.initViews, where the pictures added to the post are
     * shown.
     */
    private FrameLayout pictureContainer;

    private RelativeLayout topicClassLayout;

    private TextView topicClassText;

    private Button sendButton;

    private TextView phoneInfoText;

    /**
     * Holds one TextView chip per entry of the active mode's topicList, added in list order, so a
     * child's index is also its index in topicList.
     */
    private IntricateLayout topicLayout;

    /**
     * Captured in onActivityCreated before any mode runs; every setActionBarTitle that sets a
     * title skips it when this is null.
     */
    private ActionBar actionBar;

    /**
     * Upper bound on the provider grid's column count; with fewer enabled providers the grid gets
     * fewer columns.
     */
    private int maxProviderColumns = 5;

    /**
     * Set either directly by loadIntentData or later inside a draft-restore dialog callback, so it
     * stays null while that dialog is showing.
     */
    private PostMode currentMode;

    /**
     * Index into the active mode's topicList of the selected topic chip; -1 means none, and
     * topicClickListener updates it on every chip click.
     */
    private int selectedTopicIndex = -1;

    /**
     * Launch flags read in loadIntentData; the dialog callbacks read them again when the user
     * answers, so they must not change in between.
     */
    private boolean editMode;
    private boolean isCircleTopic = false;
    private boolean isHandPhoto;

    /**
     * Inflates the layout with no parent, looks up the views and attaches this fragment as click
     * listener for the content field, send button and topic class row and as text watcher for the
     * title. Nothing mode-specific is filled here; that waits until onActivityCreated has chosen a
     * mode.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        contentScrollView = (FansForumScrollView) LayoutInflater.from(mContext).inflate(R.layout.forum_input_post_new,
                null);
        // The light gray background is applied unless the base class flag asks to keep the
        // layout's own background.
        if (!mKeepDefaultBackground) {
            contentScrollView.setBackgroundColor(mResources.getColor(R.color.forum_background_color_light_gray));
        }
        contentEdit = (EditText) contentScrollView.findViewById(R.id.ev_content);
        contentEdit.setOnClickListener(this);
        inputProviderLayout = (FrameLayout) contentScrollView.findViewById(R.id.fl_input_provider_layout);

        titleEdit = (EditText) contentScrollView.findViewById(R.id.ev_title);
        titleEdit.addTextChangedListener(this);
        titleLayout = contentScrollView.findViewById(R.id.ll_title);

        inputProviderGrid = (GridView) this.contentScrollView.findViewById(R.id.gv_input_provider);

        sendButton = (Button) contentScrollView.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        pictureContainer = (FrameLayout) contentScrollView.findViewById(R.id.fl_picture_added_container);

        topicClassLayout = (RelativeLayout) contentScrollView.findViewById(R.id.rl_topic_class);
        topicClassLayout.setOnClickListener(this);

        topicClassText = (TextView) contentScrollView.findViewById(R.id.tv_topic_class);

        titleRemainWords = (TextView) contentScrollView.findViewById(R.id.ev_title_remain_words);

        phoneInfoText = (TextView) contentScrollView.findViewById(R.id.tv_phone_info);
        // Shows the reply_from string followed by the device model; PostMode.updateReplyFrom sets
        // the same text again during init.
        phoneInfoText.setText(mResources.getString(R.string.reply_from) + WaterfallConstants.getDeviceModel(mContext));

        topicLayout = (IntricateLayout) contentScrollView.findViewById(R.id.fl_topic_layout);

        return contentScrollView;
    }

    /**
     * Registers this fragment as the host's key listener and touch dispatch listener, then chooses
     * and starts a mode. The first cast is unchecked, so the host activity must be a
     * PluginBaseActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((PluginBaseActivity) getActivity()).setKeyDownListener(this);

        FragmentActivity atv = getActivity();
        if (atv instanceof PluginBaseActivity) {
            ((PluginBaseActivity) atv).setmDispatchTouchEventListener(this);
        }

        // The action bar is read before loadIntentData because a mode started there reads
        // actionBar when it sets its title.
        actionBar = getActivity().getActionBar();
        loadIntentData();
    }

    /**
     * Chooses the PostMode from the intent in priority order: edit mode, then republish, then
     * shared content, then a fresh new post, with hand-photo and circle variants in each. Invalid
     * input finishes the activity. When a saved draft is found the choice is deferred to a
     * non-cancelable dialog whose buttons create the mode and call startInit, and this method
     * returns without starting anything.
     */
    private void loadIntentData() {
        Intent intent = getActivity().getIntent();
        // 0 stands for a missing plate id.
        int plateId = intent.getIntExtra(fidKey, 0);
        isCircleTopic = intent.getBooleanExtra(isCircleTopicKey, false);
        FansLog.v("onActivityCreated mPlateId " + plateId);
        isHandPhoto = intent.getBooleanExtra(isHandPhotoKey, false);
        editMode = intent.getBooleanExtra(editModeKey, false);
        int republishMode = intent.getIntExtra(republishModeKey, 0);
        Intent shareIntent = intent.getParcelableExtra("share_intent");
        // A hand-photo post launched without a plate id falls back to the plate id from
        // ForumUtils.getPhotoFid.
        if (plateId == 0 && isHandPhoto) {
            FansLog.v("initData mPlateId is 0");
            plateId = ForumUtils.getPhotoFid(mContext);
        }
        // Any id still at 0 or below, including a non-positive fallback, closes the screen before
        // a mode is built.
        if (plateId <= 0) {
            getActivity().finish();
        } else {
            // fid is never reassigned, unlike plateId, so the anonymous dialog listeners below can
            // capture it.
            int fid = plateId;
            if (editMode) {
                final int tid = intent.getIntExtra(threadIdKey, 0);
                final int pid = intent.getIntExtra(floorPidKey, 0);
                final int topicId = intent.getIntExtra(topicIdKey, 0);
                final String subject = intent.getStringExtra(subjectTitleKey);
                final String content = intent.getStringExtra(contentKey);

                // Example: a tid of 0, a pid of -1 or empty content each finish the activity; tid
                // 7, pid 0, topicId 0 and non-empty content pass on to the draft check.
                if (tid <= 0 || pid < 0 || topicId < 0 || TextUtils.isEmpty(content)) {
                    getActivity().finish();
                    return;
                } else {
                    // if edit mode check if there is a draft about this topic.
                    final PublishPost info = DraftUtils.removeEditDraft(mContext, fid, tid, pid, isHandPhoto);
                    // A non-null result is a stored edit draft for this fid, tid and pid, which
                    // the user may restore or discard through the dialog.
                    if (info != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(mContext.getString(R.string.draft_notification_title));
                        builder.setMessage(mContext.getString(R.string.draft_notification_msg));
                        builder.setPositiveButton(mContext.getString(android.R.string.ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Restore: the mode is built from the stored PublishPost,
                                        // and the notification posted under the draft's hashCode
                                        // is cancelled before init starts.
                                        if (isHandPhoto) {
                                            currentMode = new HandPhotoEditDraftMode(info);
                                        } else if (isCircleTopic) {
                                            currentMode = new EditCircleDraftMode(info);
                                        } else {
                                            currentMode = new EditDraftMode(info);
                                        }
                                        NotificationManager nm = (NotificationManager) mContext
                                                .getSystemService(Context.NOTIFICATION_SERVICE);
                                        nm.cancel(info.hashCode());
                                        currentMode.startInit();
                                    }
                                });
                        builder.setNegativeButton(mContext.getString(android.R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Discard: the mode is built from the intent extras
                                        // exactly as when no draft exists, and the stored draft is
                                        // deleted.
                                        if (isHandPhoto) {
                                            currentMode = new HandPhotoEditMode(fid, tid, pid, topicId, subject,
                                                    content);

                                        } else if (isCircleTopic) {
                                            currentMode = new CircleDraftMode(fid, tid, pid, topicId, subject, content);
                                        } else {
                                            currentMode = new DraftMode(fid, tid, pid, topicId, subject, content);
                                        }
                                        DraftUtils.deleteEditDraft(mContext, info);
                                        currentMode.startInit();
                                    }
                                });

                        // Non-cancelable so that one of the two buttons must run and set
                        // currentMode; a dismissal without a button would leave the screen with no
                        // mode started.
                        builder.setCancelable(false);
                        AlertDialog dlg = builder.create();
                        dlg.show();
                        // Returning here skips the startInit call at the end of the method; the
                        // button handlers call it instead.
                        return;
                    } else {
                        // No stored draft: a plain edit of the post described by the intent
                        // extras.
                        if (isHandPhoto) {
                            currentMode = new HandPhotoEditMode(fid, tid, pid, topicId, subject, content);
                        } else if (isCircleTopic) {
                            currentMode = new CircleDraftMode(fid, tid, pid, topicId, subject, content);
                        } else {
                            currentMode = new DraftMode(fid, tid, pid, topicId, subject, content);
                        }
                    }
                }
            } else if (republishMode > 0) {
                PublishPost info;
                String data = intent.getStringExtra(republishDataKey);
                // Republish data is JSON. Edit republishing reads it as a PublishPost, draft
                // republishing as a PostDraft. A parse failure finishes the activity.
                if (republishMode == modeRepublishEdit) {
                    try {
                        info = PublishPost
                                .fromJson(new JSONObject(data));
                        if (isHandPhoto) {
                            currentMode = new HandPhotoEditDraftMode(info);
                        } else if (isCircleTopic) {
                            currentMode = new EditCircleDraftMode(info);
                        } else {
                            currentMode = new EditDraftMode(info);
                        }
                    } catch (JSONException e) {
                        getActivity().finish();
                        return;
                    }
                } else if (republishMode == modeRepublishDraft) {
                    PostDraft newPostInfo;

                    try {
                        newPostInfo = PostDraft
                                .fromJson(new JSONObject(data));
                        if (isHandPhoto) {
                            currentMode = new HandPhotoFromDraftMode(newPostInfo);
                        } else if (isCircleTopic) {
                            currentMode = new CircleNewPostFromDraftMode(newPostInfo);
                        } else {
                            currentMode = new NewPostFromDraftMode(newPostInfo);
                        }
                    } catch (JSONException e) {
                        getActivity().finish();
                        return;
                    }
                } else {
                    // Any republish mode other than 1 or 2 is rejected.
                    getActivity().finish();
                    return;
                }
            } else if (shareIntent != null) {
                if (isHandPhoto) {
                    currentMode = new ShareHandPhotoMode(fid, shareIntent);
                } else {
                    currentMode = new ShareNewPostMode(fid, shareIntent);
                }
            } else {
                // A non-null result is a saved new-post draft for this plate; the same
                // restore-or-discard dialog as in edit mode follows.
                final PostDraft info = DraftUtils.removeNewDraft(mContext, fid, false);
                if (info != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(mContext.getString(R.string.draft_notification_title));
                    builder.setMessage(mContext.getString(R.string.draft_notification_msg));
                    builder.setPositiveButton(mContext.getString(android.R.string.ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Restore builds the mode from the PostDraft, whose own fid is
                                    // used, and cancels its notification by hashCode.
                                    if (isHandPhoto) {
                                        currentMode = new HandPhotoFromDraftMode(info);
                                    } else if (isCircleTopic) {
                                        currentMode = new CircleNewPostFromDraftMode(info);
                                    } else {
                                        currentMode = new NewPostFromDraftMode(info);
                                    }
                                    NotificationManager nm = (NotificationManager) mContext
                                            .getSystemService(Context.NOTIFICATION_SERVICE);
                                    nm.cancel(info.hashCode());
                                    currentMode.startInit();
                                }
                            });
                    builder.setNegativeButton(mContext.getString(android.R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Discard starts a blank new post for fid and deletes the
                                    // saved draft.
                                    if (isHandPhoto) {
                                        currentMode = new HandPhotoMode(fid);
                                    } else if (isCircleTopic) {
                                        currentMode = new CircleNewPostMode(fid);
                                    } else {
                                        currentMode = new NewPostMode(fid);
                                    }
                                    DraftUtils.deleteNewDraft(mContext, info);
                                    currentMode.startInit();
                                }
                            });

                    builder.setCancelable(false);
                    AlertDialog dlg = builder.create();
                    dlg.show();
                    return;

                } else {
                    // No draft saved: start a blank new post.
                    if (isHandPhoto) {
                        currentMode = new HandPhotoMode(fid);
                    } else if (isCircleTopic) {
                        currentMode = new CircleNewPostMode(fid);
                    } else {
                        currentMode = new NewPostMode(fid);
                    }
                }
            }

            // Reached only by paths that neither finished the activity nor deferred to a dialog.
            if (currentMode != null) {
                currentMode.startInit();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onDispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Same as NewPostFromDraftMode except that the action bar shows the circle title.
     */
    class CircleNewPostFromDraftMode extends NewPostFromDraftMode {
        public CircleNewPostFromDraftMode(PostDraft newPostInfo) {
            super(newPostInfo);
        }

        @Override
        public void setActionBarTitle() {
            if (actionBar != null) {
                actionBar.setTitle(mResources.getString(R.string.write_new_blog_in_circle));
            }
        }
    }

    /**
     * New circle post: circle title and a circle-specific content hint, with the title field left
     * empty as in NewPostMode.
     */
    class CircleNewPostMode extends NewPostMode {
        public CircleNewPostMode(int fid) {
            super(fid);
        }

        @Override
        public void setActionBarTitle() {
            if (actionBar != null) {
                actionBar.setTitle(mResources.getString(R.string.write_new_blog_in_circle));
            }
        }

        @Override
        public void fillTitle() {
            super.fillTitle();
        }

        @Override
        public void fillContent() {
            // Only the hint changes; unlike HandPhotoMode no text is inserted into the field.
            contentEdit.setHint(mResources.getString(R.string.new_post_content_hint_of_circle));
        }
    }

    /**
     * Edit draft in a circle plate; nothing is overridden, so it behaves and titles itself exactly
     * as EditDraftMode.
     */
    class EditCircleDraftMode extends EditDraftMode {
        public EditCircleDraftMode(PublishPost draftInfo) {
            super(draftInfo);
        }
    }

    /**
     * Circle edit that behaves as DraftMode; both constructors pass their arguments straight
     * through.
     */
    class CircleDraftMode extends DraftMode {

        public CircleDraftMode(int fid, int threadId, int pid, int topicId, String subject, String content,
                List<PictureContentInfo> pictureList) {
            super(fid, threadId, pid, topicId, subject, content, pictureList);
        }

        public CircleDraftMode(int fid, int threadId, int pid, int topicId, String subject, String content) {
            super(fid, threadId, pid, topicId, subject, content);
        }
    }

    // edit an existing post
    class DraftMode extends PostMode {
        protected PublishPost draftInfo;
        protected String subject;
        protected String content;
        /**
         * Editable text produced by parseDraftContent; it stays null if content is empty or yields
         * no elements, and fillContent then sets null text.
         */
        protected String parsedContent;
        protected int threadId;
        /**
         * Topic to preselect once the list is known; the inherited topicId is the value the topic
         * chips change.
         */
        protected int topicIdValue;
        protected int floorPid;
        /**
         * parseDraftContent always replaces this with the pictures found in content, so after init
         * it holds those rather than any list given to the seven-argument constructor.
         */
        protected List<PictureContentInfo> pictureList;

        public DraftMode(int fid, int threadId, int pid, int topicId, String subject, String content) {
            super(fid);
            this.threadId = threadId;
            this.floorPid = pid;
            this.topicIdValue = topicId;
            this.subject = subject;
            this.content = content;
        }

        public DraftMode(int fid, int threadId, int pid, int topicId, String subject, String content,
                List<PictureContentInfo> pictureList) {
            super(fid);
            this.threadId = threadId;
            this.floorPid = pid;
            this.topicIdValue = topicId;
            this.subject = subject;
            this.content = content;
            this.pictureList = pictureList;
        }

        @Override
        public String buildParams(Map<String, Object> params) {

            return null;
        }

        /**
         * Splits the post's rich text into editable text and picture entries. Each element takes
         * the first matching branch: an img element becomes a picture with its width and height,
         * an image attach element becomes a picture with its attach id, plain text is appended as
         * is, and anything else is appended in its string form. Example: text, img, quote, text
         * gives two text pieces and the quote's string in parsedContent, plus one picture in
         * pictureList.
         */
        @Override
        protected void parseDraftContent() {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            pictureList = new ArrayList<PictureContentInfo>();
            List<FansDiscuzRFTElement> elements = null;
            if (!TextUtils.isEmpty(content)) {
                elements = FansDiscuzRFTElement
                        .parseElements(content);
            }
            // Only the first element that is neither a picture nor plain text goes through
            // stripLastEditNote; later such elements are kept whole.
            boolean first = true;
            if (elements != null && elements.size() > 0) {
                for (FansDiscuzRFTElement e : elements) {
                    if ("img".equals(e.getName())) {
                        pictureList.add(new PictureContentInfo(e.getUrl(), true, e.getImageWidth(), e.getImageHeight()));
                    } else if (e.isImage() && "attach".equals(e.getName())) {
                        pictureList.add(new PictureContentInfo(e.getUrl(), true, e.getAttachId()));
                    } else if (e.isPlainText()) {
                        builder.append(e.getValue());
                    } else if (first) {
                        first = false;
                        builder.append(stripLastEditNote(e.toString()));
                    } else {
                        builder.append(e.toString());
                    }
                }
                // Set only when at least one element was parsed; otherwise parsedContent keeps its
                // previous value.
                parsedContent = builder.toString();
            }
        }

        @Override
        public void setActionBarTitle() {
            if (actionBar != null) {
                actionBar.setTitle(mResources.getString(R.string.edit_my_post_title));
            }
        }

        @Override
        public void fillTitle() {
            titleEdit.setText(subject);
        }

        @Override
        public void fillContent() {
            contentEdit.setText(parsedContent);
        }

        /**
         * Shows pictureList as rebuilt by parseDraftContent; pictureProvider normally exists
         * because startInit creates providers before the fill steps run.
         */
        @Override
        protected void fillPictures() {
            if (pictureProvider != null) {
                pictureProvider.setContents(pictureList);
            }
        }

        /**
         * If the topic list has not arrived yet, selectTopicById stores topicIdValue in topicId so
         * applyTopicList can select it later.
         */
        @Override
        protected void fillTopic() {
            selectTopicById(topicIdValue);
        }
    }

    /**
     * Edit of a hand-photo post: DraftMode parsing and filling, with the hand-photo edit title and
     * the title row hidden.
     */
    class HandPhotoEditMode extends DraftMode {

        public HandPhotoEditMode(int fid, int threadId, int pid, int topicId, String subject, String content) {
            super(fid, threadId, pid, topicId, subject, content);
        }

        public HandPhotoEditMode(int fid, int threadId, int pid, int topicId, String subject, String content,
                List<PictureContentInfo> pictureList) {
            super(fid, threadId, pid, topicId, subject, content, pictureList);
        }

        @Override
        public String buildParams(Map<String, Object> params) {
            return null;
        }

        @Override
        protected void parseDraftContent() {
            super.parseDraftContent();
        }

        @Override
        public void setActionBarTitle() {
            if (actionBar != null) {
                actionBar.setTitle(mResources.getString(R.string.edit_handphoto));
            }
        }

        @Override
        public void fillTitle() {
            // The title row is hidden rather than filled, so subject is never shown in this mode.
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Restores a stored hand-photo edit draft. The constructor maps the draft onto DraftMode's
     * fields: getSuffixText as subject, getContentText as content and getMaxPicCount as the topic
     * id. Content, pictures and topic are filled from the draft object directly, not from
     * parseDraftContent's output.
     */
    class HandPhotoEditDraftMode extends HandPhotoEditMode {

        protected PublishPost draftInfo4;

        public HandPhotoEditDraftMode(PublishPost draftInfo) {
            super(draftInfo.getFid(), draftInfo.getTid(), draftInfo.getPid(), draftInfo.getMaxPicCount(), draftInfo
                    .getSuffixText(), draftInfo
                    .getContentText(), draftInfo.getPictures());
            this.draftInfo4 = draftInfo;
        }

        @Override
        public String buildParams(Map<String, Object> params) {
            return null;
        }

        @Override
        public void fillContent() {
            contentEdit.setText(draftInfo4.getContentText());
        }

        @Override
        protected void fillPictures() {
            if (pictureProvider != null) {
                List<PictureContentInfo> pictures = draftInfo4.getPictures();
                // A null or empty picture list is skipped, leaving the provider's contents as they
                // were.
                if (pictures != null && !pictures.isEmpty()) {
                    pictureProvider.setContents(pictures);
                }
            }
        }

        @Override
        protected void fillTopic() {
            selectTopicById(draftInfo4.getMaxPicCount());
        }
    }

    /**
     * Restores a stored edit draft of a normal post; title, content and pictures come straight
     * from the PublishPost, and its getMaxPicCount value is the topic id to preselect.
     */
    class EditDraftMode extends DraftMode {
        protected PublishPost draftInfo2;

        public EditDraftMode(PublishPost draftInfo) {
            super(draftInfo.getFid(), draftInfo.getTid(), draftInfo.getPid(), draftInfo.getMaxPicCount(), draftInfo
                    .getSuffixText(), draftInfo
                    .getContentText(), draftInfo.getPictures());
            this.draftInfo2 = draftInfo;
        }

        @Override
        public String buildParams(Map<String, Object> params) {
            return null;
        }

        @Override
        public void fillTitle() {
            titleEdit.setText(draftInfo2.getSuffixText());
        }

        @Override
        public void fillContent() {
            contentEdit.setText(draftInfo2.getContentText());
        }

        @Override
        public void fillPictures() {
            if (pictureProvider != null) {
                List<PictureContentInfo> pictures = draftInfo2.getPictures();
                if (pictures != null && !pictures.isEmpty()) {
                    pictureProvider.setContents(draftInfo2.getPictures());
                }
            }

        }

        @Override
        protected void fillTopic() {
            selectTopicById(draftInfo2.getMaxPicCount());
        }
    }

    /**
     * Blank new post: a hint in the content field, an empty title, no pictures and no preselected
     * topic, so topicId stays 0 and addTopicViews' default of the first chip stands.
     */
    class NewPostMode extends PostMode {

        /**
         * The post to send; buildParams returns null while this is null.
         */
        protected PostDraft newPostInfo;

        public NewPostMode(int fid) {
            super(fid);
        }

        /**
         * Fills params for a thread post and returns the post-thread URL, or returns null without
         * touching params when newPostInfo is null. The message is the content text followed by
         * the element string of each picture with a positive aid, and those aids joined by '-' are
         * sent under aidKey.
         */
        @Override
        public String buildParams(Map<String, Object> params) {
            String action;

            if (newPostInfo == null) {
                action = null;
            } else {
                action = BaseFragment.buildUrl(mContext, postThreadAction);

                params.put(fidParam, plateFid);
                // topicId is the type id of the selected topic chip, or 0 when none is selected.
                params.put(typeIdParam, topicId);

                StringBuilder messageSB = new StringBuilder(newPostInfo.getContentText());

                List<PictureContentInfo> pictureItems = newPostInfo.getPictures();
                if (pictureItems != null && pictureItems.size() > 0) {
                    int i = 0;
                    int size = pictureItems.size();
                    StringBuilder aidSb = new StringBuilder();
                    for (PictureContentInfo p : pictureItems) {
                        // Example: pictures with aids 12, 0 and 34 give the aid value "12-34", and
                        // only the first and third add their element to the message.
                        if (p.getAid() > 0) {
                            if (aidSb.length() > 0) {
                                aidSb.append("-");
                            }
                            aidSb.append(p.getAid());

                            FansDiscuzRFTElement e = p.getElement();
                            if (e != null) {
                                messageSB.append(e.toString());
                            }
                        }
                        i++;
                    }

                    // aid is sent whenever the picture list is non-empty, even as an empty string
                    // when no picture has a positive aid.
                    params.put(aidKey, aidSb.toString());

                }
                params.put(messageParam, messageSB.toString());
                params.put(subjectParam, newPostInfo.getSuffixText());
            }

            return action;
        }

        /**
         * A new post has no stored rich text to parse.
         */
        @Override
        protected void parseDraftContent() {
            return;
        }

        @Override
        public void setActionBarTitle() {
            if (actionBar != null) {
                actionBar.setTitle(mResources.getString(R.string.write_new_blog));
            }
        }

        @Override
        public void fillTitle() {

        }

        @Override
        public void fillContent() {
            contentEdit.setHint(mResources.getString(R.string.new_post_content_hint));
        }

        @Override
        protected void fillPictures() {

        }

        @Override
        protected void fillTopic() {

        }

    }

    /**
     * New hand-photo post: title row hidden, a default message appended to the content field, and
     * request params marked with handphoto=1.
     */
    class HandPhotoMode extends NewPostMode {

        public HandPhotoMode(int fid) {
            super(fid);
        }

        /**
         * Unlike NewPostMode, every picture's element is added regardless of its aid, the pictures
         * come before the content text, and no aid parameter is sent.
         */
        @Override
        public String buildParams(Map<String, Object> params) {
            String action;

            if (newPostInfo == null) {
                action = null;
            } else {
                action = BaseFragment.buildUrl(mContext, postThreadAction);

                params.put(fidParam, plateFid);
                params.put(typeIdParam, topicId);
                params.put("handphoto", 1);

                StringBuilder messageSB = new StringBuilder();

                List<PictureContentInfo> pictureItems = newPostInfo.getPictures();

                if (pictureItems != null) {
                    if (pictureItems.size() > 0) {
                        // The first picture's main colour is sent as color; an empty list sends 0
                        // and a null list sends no color at all.
                        params.put("color", pictureItems.get(0).getMainColor());

                        for (PictureContentInfo p : pictureItems) {
                            FansDiscuzRFTElement e = p.getElement();
                            if (e != null) {
                                messageSB.append(e.toString());
                            }
                        }
                    } else {
                        params.put("color", 0);
                    }
                }

                messageSB.append(newPostInfo.getContentText());

                params.put(messageParam, messageSB.toString());
                params.put(subjectParam, newPostInfo.getSuffixText());
            }

            return action;
        }

        @Override
        public void setActionBarTitle() {
            if (actionBar != null) {
                actionBar.setTitle(mResources.getString(R.string.write_new_handphoto));
            }
        }

        @Override
        public void fillTitle() {
            titleLayout.setVisibility(View.GONE);
        }

        @Override
        public void fillContent() {
            // append keeps any text already in the field and places the default message after it.
            contentEdit.append(mResources.getString(R.string.handphoto_post_default_msg));
        }
    }

    /**
     * New post restored from a PostDraft, also used for republish mode 1: title, content, pictures
     * and topic come from the draft, and the plate id is the draft's own rather than the intent's.
     */
    class NewPostFromDraftMode extends NewPostMode {

        protected PostDraft newPostInfo3;

        public NewPostFromDraftMode(PostDraft newPostInfo) {
            super(newPostInfo.getFid());
            this.newPostInfo3 = newPostInfo;
        }

        @Override
        public String buildParams(Map<String, Object> params) {
            return super.buildParams(params);
        }

        @Override
        public void fillTitle() {
            titleEdit.setText(newPostInfo3.getSuffixText());
        }

        @Override
        public void fillContent() {
            contentEdit.setText(newPostInfo3.getContentText());
        }

        @Override
        protected void fillPictures() {
            if (pictureProvider != null) {
                // Unlike the edit-draft modes, the draft's list is passed to the provider even
                // when it is null or empty.
                pictureProvider.setContents(newPostInfo3.getPictures());
            }
        }

        @Override
        protected void fillTopic() {
            // The draft's getMaxPicCount value is the topic id to preselect.
            selectTopicById(newPostInfo3.getMaxPicCount());
        }
    }

    /**
     * Hand-photo post restored from a PostDraft; the draft text is appended to the content field
     * and pictures are set only when the draft has some.
     */
    class HandPhotoFromDraftMode extends HandPhotoMode {

        protected PostDraft newPostInfo2;

        public HandPhotoFromDraftMode(PostDraft newPostInfo) {
            super(newPostInfo.getFid());
            this.newPostInfo2 = newPostInfo;
        }

        @Override
        public String buildParams(Map<String, Object> params) {
            return super.buildParams(params);
        }

        /**
         * topicId is set from the draft before fetchTopicList runs in the same background step, so
         * applyTopicList reselects that topic once the chips exist.
         */
        @Override
        protected void parseDraftContent() {
            topicId = newPostInfo2.getMaxPicCount();
            super.parseDraftContent();
        }

        @Override
        public void fillContent() {
            // Overrides HandPhotoMode's default message, so only the draft text is appended.
            contentEdit.append(newPostInfo2.getContentText());
        }

        @Override
        protected void fillPictures() {

            if (pictureProvider != null) {
                List<PictureContentInfo> picList = newPostInfo2.getPictures();
                if (picList != null && !picList.isEmpty()) {
                    pictureProvider.setContents(picList);
                }
            }
        }

        @Override
        protected void fillTopic() {
            selectTopicById(newPostInfo2.getMaxPicCount());
        }
    }

    // 分享过来的帖子
    class ShareNewPostMode extends NewPostMode {

        private Intent shareIntent;

        public ShareNewPostMode(int fid, Intent intent) {
            super(fid);
            shareIntent = intent;
        }

        /**
         * Parsing, content and title are all no-ops, so the content field gets no hint and the
         * action bar keeps whatever title it already had.
         */
        @Override
        protected void parseDraftContent() {

        }

        @Override
        public void fillContent() {

        }

        @Override
        public void setActionBarTitle() {

        }
    }

    // 分享过来的图说
    class ShareHandPhotoMode extends HandPhotoMode {

        private Intent shareIntent;

        public ShareHandPhotoMode(int fid, Intent intent) {
            super(fid);
            shareIntent = intent;
        }

        @Override
        public String buildParams(Map<String, Object> params) {
            return null;
        }

        /**
         * Content and action bar title are left untouched; the title row is still hidden by
         * HandPhotoMode.fillTitle.
         */
        @Override
        public void fillContent() {

        }

        @Override
        public void setActionBarTitle() {

        }

    }

    // Abstract Post Mode
    abstract class PostMode {

        public static final String threadClassActionName = "getthreadclass";
        /**
         * Providers are created lazily in initInputProviders and kept, so a repeated call reuses
         * the same instances.
         */
        protected EmotionInputProvider emotionProvider;
        protected PictureInputProvider pictureProvider;
        protected PictureInputProvider gridPictureProvider;
        /**
         * Enabled providers in grid order: emotion, picture, then grid picture.
         */
        protected List<InputProvider> inputProviders;
        /**
         * Enabled topics for the plate; null until applyTopicList runs, then replaced by a copy on
         * each successful fetch.
         */
        protected List<TopicTypeInfo> topicList;
        protected boolean initialized;
        /**
         * Type id of the selected topic, 0 for none; before the topic list arrives it also holds
         * the id waiting to be preselected.
         */
        protected int topicId = 0;
        protected boolean sendEnabled = true;
        protected int plateFid = 0;
        /**
         * Built once by addTopicViews and shared by all chips.
         */
        protected ColorStateList topicTextColor;

        public PostMode(int fid) {
            this.plateFid = fid;
        }

        /**
         * Providers are created first on the calling thread so fillPictures finds pictureProvider;
         * then parseDraftContent and fetchTopicList run on backgroundHandler, and runInitSteps is
         * posted to mainHandler after both. fetchTopicList only issues the request, so the fill
         * steps can run before the topic list arrives.
         */
        protected void startInit() {
            initInputProviders();
            backgroundHandler.post(new Runnable() {

                @Override
                public void run() {
                    parseDraftContent();
                    fetchTopicList();
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            runInitSteps();
                        }
                    });
                }

            });
        }

        /**
         * parsedContent and pictureList were set by parseDraftContent before this was posted, so
         * fillContent and fillPictures can use them. fillTopic runs last; if no topic list exists
         * yet, selectTopicById only records the id.
         */
        private void runInitSteps() {
            setActionBarTitle();
            fillTitle();
            fillContent();

            updateReplyFrom();

            // init pictures
            fillPictures();
            fillTopic();
        }

        /**
         * Contract: put the request fields into paramsMap and return the action URL, or return
         * null when there is nothing to send.
         */
        public abstract String buildParams(Map<String, Object> paramsMap);

        public abstract void setActionBarTitle();

        public abstract void fillTitle();

        public abstract void fillContent();

        public void updateReplyFrom() {
            phoneInfoText.setText(mResources.getString(R.string.reply_from)
                    + WaterfallConstants.getDeviceModel(mContext));
        }

        protected abstract void parseDraftContent();

        /**
         * Builds the provider list only on the first call; later calls keep the list and only
         * recreate the grid adapter. A provider that reports itself disabled is still created but
         * left out of the grid.
         */
        public void initInputProviders() {
            FansLog.v("initInputProvider ");
            if (inputProviders == null) {
                inputProviders = new ArrayList<InputProvider>();
                if (emotionProvider == null) {
                    emotionProvider = new EmotionInputProvider(mContext,
                            getChildFragmentManager());
                    // The emotion provider is id 1, anchored to inputProviderLayout and inserting
                    // into contentEdit; the picture provider below is id 2 and shows its pictures
                    // in pictureContainer.
                    emotionProvider.initPopups(1, inputProviderLayout, null);
                    emotionProvider.initViews(1, contentEdit, null, null);
                }

                if (emotionProvider.isEnabled()) {
                    inputProviders.add(emotionProvider);
                }

                if (pictureProvider == null) {
                    pictureProvider = new PictureInputProvider(mContext,
                            getChildFragmentManager(), NewOrEditPostFragment.this);
                    pictureProvider.initPopups(2, null, null);
                    pictureProvider.initViews(2, null, pictureContainer, null);
                }
                if (pictureProvider.isEnabled()) {
                    inputProviders.add(pictureProvider);
                }

                // The grid picture provider is only constructed; it gets no initPopups or
                // initViews call here.
                if (gridPictureProvider == null) {
                    gridPictureProvider = new PictureInputProvider(mContext,
                            getChildFragmentManager(), NewOrEditPostFragment.this);
                }
                if (gridPictureProvider.isEnabled()) {
                    inputProviders.add(gridPictureProvider);

                }

            }

            // at most maxProviderColumns columns
            int i = inputProviders.size();
            // Example: 3 enabled providers give 3 columns, while 7 would be capped at
            // maxProviderColumns, 5.
            inputProviderGrid.setNumColumns(i >= maxProviderColumns ? maxProviderColumns : i);
            inputProviderAdapter = new PlateAdapter(mContext, inputProviders,
                    R.layout.forum_new_post_input_provider_grid_item);
            inputProviderGrid.setAdapter(inputProviderAdapter);
            inputProviderGrid.setOnItemClickListener(NewOrEditPostFragment.this);
        }

        /**
         * Radio-style selection over topicLayout's children: the clicked chip is selected, every
         * other chip is cleared, and selectedTopicIndex and topicId are set from the topicList
         * entry at the same index. It relies on the chips being in topicList order, as
         * addTopicViews adds them.
         */
        protected View.OnClickListener topicClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i, size = topicLayout.getChildCount();
                for (i = 0; i < size; i++) {
                    if (v == topicLayout.getChildAt(i)) {
                        FansLog.v("onClick topic:" + i);
                        v.setSelected(true);
                        selectedTopicIndex = i;
                        topicId = (selectedTopicIndex == -1 ? 0
                                : topicList.get(selectedTopicIndex).getTypeId()
                        );
                    } else {
                        topicLayout.getChildAt(i).setSelected(false);
                    }
                }
            }
        };

        /**
         * Appends the plate id under fidKey to the thread-class URL using '&' and the mode's
         * plateFid; for example plateFid 12 adds "&fid=12".
         */
        private String buildTopicListUrl(int fid) {
            String baseUrl = buildUrl(mContext,
                    threadClassAction);
            StringBuilder sb = new StringBuilder(baseUrl);
            sb.append("&").append(fidKey).append("=").append(plateFid);
            return sb.toString();
        }

        /**
         * Runs from startInit on backgroundHandler. With no network it shows an error, which
         * finishes the screen. Otherwise it shows a loading dialog and sends a JSON request; the
         * success handler parses on backgroundHandler and hands the enabled topics to
         * applyTopicList, and both the success and error handlers dismiss the dialog.
         */
        public void fetchTopicList() {

            if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
                showError(mResources.getString(R.string.no_network));

            } else {

                showLoadingDialog();

                newJsonRequest(buildTopicListUrl(plateFid), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        FansLog.v("getPlateTopicList Response: " + response.toString());
                        backgroundHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                List<TopicTypeInfo> list = new ArrayList<TopicTypeInfo>();
                                // result starts at -1 so a missing or non-integer result field
                                // takes the error branch.
                                int result = -1;
                                String msg = null;
                                // Both reads share one try: if result parses as 0 but resultmsg is
                                // absent, msg stays null and the success branch still runs.
                                try {
                                    result = response.getInt("result");
                                    msg = response.getString("resultmsg");
                                } catch (JSONException e) {
                                    // ignore here
                                }
                                if (result == 0) {
                                    try {
                                        JSONArray array = response.getJSONArray("list");
                                        int size = array.length();
                                        for (int i = 0; i < size; i++) {
                                            TopicTypeInfo bean = TopicTypeInfo
                                                    .fromJson(array.getJSONObject(i));
                                            // Disabled topics are dropped, so list indices and
                                            // chip indices count enabled topics only.
                                            if (bean.isEnabled()) {
                                                list.add(bean);
                                            }
                                        }
                                        applyTopicList(list);
                                    } catch (JSONException e) {
                                        // A malformed list discards everything parsed so far and
                                        // closes the screen through showError.
                                        showError(mResources.getString(R.string.get_thread_class_fail));
                                    }

                                } else {
                                    // The server's message is shown when present, otherwise the
                                    // generic failure text.
                                    if (TextUtils.isEmpty(msg)) {
                                        msg = mResources.getString(R.string.get_thread_class_fail);
                                    }
                                    showError(msg);
                                }

                                dismissLoadingDialog();
                            }
                        });

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        FansLog.v("updateForumMainFragmentDataFromServer Error: "
                                + error.getMessage());
                        dismissLoadingDialog();
                        showError(mResources.getString(R.string.get_thread_class_fail));
                    }
                });
            }
        }

        /**
         * Each topic-list failure ends here: the toast is shown on mainHandler and the activity
         * finishes if the fragment is still attached.
         */
        protected void showError(final String msg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                    if (isAdded()) {
                        getActivity().finish();
                    }
                }
            });
        }

        // 获取版块topic列表后更新到topicLayout中
        private void applyTopicList(final List<TopicTypeInfo> list) {
            // Runs on mainHandler and only while the fragment is attached. The topic id is saved
            // before addTopicViews, because its selection of index 0 clicks the first chip and
            // overwrites topicId. Example: saved id 12 with topics of type 5 and 12: topicId first
            // becomes 5, then selectTopicById(12) clicks index 1 and sets it to 12.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        topicList = new ArrayList<TopicTypeInfo>(list);
                        int recordedTopicId = topicId;
                        addTopicViews(0);
                        if (recordedTopicId > 0) {
                            selectTopicById(recordedTopicId);
                        }
                    }
                }
            });
        }

        /**
         * Inflates one chip per topic in list order, so a child's index equals its list index,
         * then selects seletedIndex. With a null or empty list it adds and selects nothing.
         */
        protected void addTopicViews(int seletedIndex) {
            if (topicList != null && topicList.size() > 0) {
                FansLog.v("initTopicLayout event:" + topicList.size());

                for (TopicTypeInfo typeInfo : topicList) {
                    TextView topicTextView = (TextView) LayoutInflater.from(mContext).inflate(
                        R.layout.forum_hand_photo_publish_topic_title_text, null);
                    topicTextView.setText(typeInfo.getName());
                    if (topicTextColor == null) {
                        topicTextColor = createTopicTextColor();
                    }
                    topicTextView.setTextColor(topicTextColor);
                    topicTextView.setOnClickListener(this.topicClickListener);
                    topicLayout.addView(topicTextView);
                }

                selectTopicAt(seletedIndex);
            }
        }

        protected abstract void fillPictures();

        protected abstract void fillTopic();

        /**
         * A tid of 0 or below does nothing. With a topic list, each entry whose type id matches is
         * clicked, and an id absent from the list leaves the selection unchanged. Without a list,
         * tid is stored in topicId for applyTopicList to use later.
         */
        protected void selectTopicById(int tid) {
            if (tid > 0) {
                if (topicList != null && topicList.size() > 0) {
                    for (int i = 0; i < topicList.size(); i++) {
                        TopicTypeInfo topicInfo = topicList.get(i);
                        if (topicInfo.getTypeId() == tid) {
                            selectTopicAt(i);
                        }
                    }
                } else {
                    topicId = tid;
                }
            }

        }

        /**
         * Selection goes through performClick so topicClickListener updates both the chip states
         * and topicId. An out-of-range index such as -1 falls back to the first chip; topicList
         * must be non-null and non-empty here.
         */
        protected void selectTopicAt(int index) {
            if (index >= 0 && index < topicList.size()) {
                topicLayout.getChildAt(index).performClick();
            } else {
                topicLayout.getChildAt(0).performClick();
            }
        }

        /**
         * ColorStateList uses the first state set that matches: a pressed or selected chip gets
         * white text, and the empty last set matches every other state, giving blue. So unselected
         * chips are blue and the selected chip is white.
         */
        protected ColorStateList createTopicTextColor() {
            int[] colors = new int[]{mResources.getColor(R.color.forum_text_color_white),
                    mResources.getColor(R.color.forum_text_color_white), mResources
                    .getColor(R.color.forum_text_color_blue)};

            int[][] states = new int[3][];
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{android.R.attr.state_selected};
            states[2] = new int[]{};
            ColorStateList colorList = new ColorStateList(states, colors);
            return colorList;
        }

        /**
         * Removes the first match of whitespace, a fixed phrase with two greedy captured spans,
         * and whitespace from the element's text; text without a match is returned unchanged. The
         * pattern is compiled again on each call.
         */
        protected String stripLastEditNote(String src) {
            final Pattern pattern = Pattern.compile("\\s+本帖最后由(.+)于(.+)编辑\\s+");
            Matcher m = pattern.matcher(src);
            src = m.replaceFirst("");
            return src;
        }
    }

}
