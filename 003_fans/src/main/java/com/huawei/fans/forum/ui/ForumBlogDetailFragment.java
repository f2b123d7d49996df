/*
 * Shows one forum thread either as a paged list of floors or, when the intent's from-type is the
 * picture type, as a waterfall grid of photo posts under a header built from the lead floor. Each
 * list load goes through a BaseLoader subclass. The subclass sets the start floor, length and
 * author filter, sends a getpostlist request, parses the reply on the background handler and then
 * applies it on the main thread through onDataReady. Replies, comments and edits go through
 * BaseSubmitter subclasses. The active one is kept in currentSubmitter, so the text watcher, the
 * send button and refreshReplyTarget always act on a single reply target. Loaders and submitters
 * share state through the fragment's fields: blogDetail, hostFloor, currentPage, floorCount and
 * filterUserId. Views are found in onCreateView, and the popup menu and adapter are built in
 * onActivityCreated before any load runs.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.ui.widget.waterfall.WaterfallAdapter;
import com.huawei.fans.forum.adapter.detail.BlogGradeHolder;
import com.huawei.fans.forum.module.GuideInfo;
import com.huawei.fans.forum.adapter.detail.BlogDetailCallback;
import com.huawei.fans.forum.module.PhotoThread;
import com.huawei.fans.input.TextItem;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.utils.ForumUiUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.adapter.SingleChoiceInputAdapter;
import com.huawei.fans.forum.input.EmotionFilter;
import com.huawei.fans.input.emotion.DrawableItem;
import com.huawei.fans.input.emotion.EmotionItem;
import com.huawei.fans.input.picture.CameraProvider;
import com.huawei.fans.forum.ui.anim.FlipAnimation;
import com.huawei.fans.forum.ui.widget.DirectPageDialog;
import com.huawei.fans.forum.input.ResultListener;
import com.huawei.fans.forum.ui.menu.ActionMenuDialog;
import com.huawei.fans.forum.ui.menu.BlogPopupMenu;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import com.huawei.fans.forum.module.GradeDetail;
import com.huawei.fans.forum.module.PostComment;
import com.huawei.fans.input.picture.PictureContentInfo;
import com.huawei.fans.forum.module.PostInfo;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.DividerHolder;
import com.huawei.fans.forum.adapter.detail.BlogDetailAdapter;
import com.huawei.fans.forum.adapter.detail.DetailItem;
import com.huawei.fans.forum.adapter.detail.FloorFooterHolder;
import com.huawei.fans.forum.adapter.detail.FloorHeaderHolder;
import com.huawei.fans.forum.adapter.detail.FloorImageHolder;
import com.huawei.fans.forum.adapter.detail.FloorTextImageHolder;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.HandPhotoActiveDetailInfo;
import com.huawei.fans.forum.module.Poll;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.module.UserInfo;
import com.huawei.fans.forum.ui.widget.waterfall.ImageItem;
import com.huawei.fans.forum.ui.widget.waterfall.PullRefreshScrollView;
import com.huawei.fans.forum.ui.widget.waterfall.SnapPictureScrollView;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.ImageDisplayHelper;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.utils.ShareDialogHelper;
import com.huawei.fans.forum.utils.StringUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.fans.input.emotion.EmotionInputProvider;
import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.input.friend.AtFriendInputProvider;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.fans.myVolley.MyAsyncTaskWrapper;
import com.huawei.fans.pulltorefresh.library.ILoadingLayout;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the listener for its own buttons, for floor long clicks and adapter
 * callbacks, and for touch and key events that the plugin activity forwards. It also receives the
 * page chosen in the page-jump dialog and the moderation actions from ActionMenuDialog.
 */
public class ForumBlogDetailFragment extends BaseForumBlogDetailFragment
        implements View.OnClickListener, AdapterView.OnItemLongClickListener,
        BlogDetailCallback, DispatchTouchEventLister, KeyDownListener, ResultListener {
    /**
     * Query key for the number of floors to fetch; buildPostListUrl and buildHandPhotoUrl both
     * append it as "&num=".
     */
    private static final String NUMBER = "num";
    public static final String EXTRA_FID = "fid";
    public static final String EXTRA_PLATE_TYPE = "plate_type";
    public static final String EXTRA_PLATE_NAME = "plate_name";
    public static final String EXTRA_FLOOR_PID = "floor_pid";
    private static final String PARAM_AID = "aid";
    public static final String PLUGIN_NAME = "forum.plate.blog.detail";
    public static final String EXTRA_TID = "tid";
    public static final String EXTRA_REPLAY = "replay";
    public static final String EXTRA_FLOOR_POSITION = "floor_position";
    public static final String EXTRA_FROM_TYPE = "from_type";
    private static final String ACTION_GET_POST_LIST = "getpostlist";
    private static final String ACTION_NEW_REPLY = "newreply";
    private static final String ACTION_GET_POSITION = "getposition";
    private static final String ACTION_ADD_COMMENT = "addcomment";
    private static final String PARAM_TID = "tid";
    private static final String PARAM_START = "start";
    /**
     * Request codes run from 1000 upwards: edit 1000, publish 1001, grade 1002, praise 1003.
     * onActivityResult also receives 110 to 113, which it forwards to the input providers.
     */
    public static final int REQUEST_EDIT_POST = 1000;
    public static final int REQUEST_PUBLISH = REQUEST_EDIT_POST + 1;
    public static final int REQUEST_GRADE = REQUEST_PUBLISH + 1;
    public static final int REQUEST_PRAISE = REQUEST_GRADE + 1;
    /**
     * Intent from-type values; EXTRA_FROM_TYPE defaults to FROM_TYPE_NORMAL, so only an explicit
     * picture type switches to the waterfall layout.
     */
    private static final int FROM_TYPE_NORMAL = 1;
    private static final int FROM_TYPE_PICTURE = FROM_TYPE_NORMAL + 1;
    /**
     * Success value of the server's "result" field, not Activity.RESULT_OK; submitRate, postReply
     * and postComment compare against it.
     */
    private static final int RESULT_OK = 0;
    /**
     * joinCircle maps this server result to the circle_status_applyed message instead of the
     * server text.
     */
    private static final int RESULT_CIRCLE_APPLIED = 8210;
    /**
     * The only input state in use; setInputState acts only when switching into it.
     */
    private static final int INPUT_STATE_TEXT = 1;
    private static final String ACTION_ADD_REPORT = "addreport";
    private static final String ACTION_GET_REPORT_MSG = "getreportmsg";
    private static final String ACTION_ADD_RECOMMEND = "addrecommend";
    private static final String ACTION_VOTE_POLL = "votepoll";
    /**
     * Page size for all paging math: page p covers floors (p - 1) * 20 + 1 to p * 20. For example,
     * page 3 starts at floor 41.
     */
    private static int pageLength = 20;
    private int threadId;
    private BlogDetailInfo blogDetail;
    private int circleFid;
    private ImageLoader imageLoader;
    /**
     * Reply length limits, overwritten from the "config" object on every successful post-list
     * load; both stay 0 until the first load arrives.
     */
    private int maxPostSize;
    private int minPostSize;
    private FrameLayout replyInputLayout;
    /**
     * Holds the EXTRA_REPLAY extra; when it equals "replay", the first successful load clicks the
     * reply button once and then clears it.
     */
    private String replayFlag;
    private SubPlateInfo plateInfo;
    private int fromType;
    private int pendingPosition;
    private View headerView;
    private Dialog joinDialog;
    private BlogPopupMenu actionPopup;
    private AlertDialog reportDialog;
    private View reportProgress;
    private ListView reportListView;
    private SingleChoiceInputAdapter reportAdapter;
    /**
     * Read from "model_list" on each load and passed to the snapshot editor when editing a
     * snapshot thread.
     */
    private String modelList;
    private WaterfallAdapter pictureAdapter;
    private HandPhotoActiveDetailInfo handPhotoDetail;
    private View replyButton;
    private View publishButton;
    /**
     * hasMore and loading guard picture paging: onBottomReached asks for a new page only when no
     * request is in flight and the last page was not empty.
     */
    private boolean hasMore;
    private boolean loading;
    /**
     * False after every BaseSubmitter constructor; only EditSubmitter.onSetup turns it on, which
     * lets the text watcher drop back to a plain reply when the edit prefix is deleted.
     */
    private boolean prefixCheckEnabled;
    private View unusedPictureView;
    private SnapPictureScrollView pictureScrollView;
    /**
     * Set in onPause in picture mode so that onResume resets the picture scroll position once.
     */
    private boolean needScrollReset;
    private ListView floorListView;
    private PullToRefreshListView refreshListView;
    private BlogDetailAdapter detailAdapter;
    private ImageView sendButton;
    private ImageView moreButton;
    private EditText replyEditText;
    private FrameLayout replyInputFrame;
    private List<InputProvider> inputProviders;
    private EmotionInputProvider emotionProvider;
    private PictureInputProvider pictureProvider;
    private CameraProvider pictureOptionProvider;
    private AtFriendInputProvider friendProvider;
    private View praiseButton;
    private View replyContainer;
    private View replyInputContainer;
    private LinearLayout menuLayout;
    private View bottomLayout;
    /**
     * Overwritten in onActivityCreated with the EXTRA_FLOOR_PID extra, which defaults to 0. A
     * positive value makes the first pull-down look up that post's position.
     */
    private int replyPid = -1;
    /**
     * Target floor position from the intent. A positive value makes the first pull-down load the
     * page holding that floor, and LocationLoader scrolls to it.
     */
    private int floorPosition = -1;
    /**
     * Lead floor of the thread, kept across page loads. It is set when page 1 loads or by
     * loadHostFloor, and reapplied to blogDetail when another page is merged.
     */
    private PostInfo hostFloor = null;
    /**
     * True until the first post-list response or error; it decides what the first pull-down does.
     */
    private boolean firstLoad = true;
    /**
     * One-based start floor for the next photo page; it grows by pageLength after each non-empty
     * page and returns to 1 on refresh.
     */
    private int nextStart = 1;
    /**
     * First page held by the floor list; RefreshLoader keeps it, PrevPageLoader lowers it and
     * AuthorFilterLoader sets it to 1.
     */
    private int currentPage = 1;
    /**
     * Total floor count used for the page-jump dialog; when the server reports none, applyResult
     * falls back to replyNum + 1.
     */
    private int totalFloorNum = 0;
    /**
     * Last floor loaded: the position of the last floor when unfiltered, or a running count when
     * filtered by author. NextPageLoader starts at floorCount + 1 and getEndPage derives the last
     * page from it.
     */
    private int floorCount = 0;
    private boolean morePanelShown = false;
    /**
     * Author whose floors are shown; 0 means all authors. Loaders copy it into their uid, and it
     * is set only after an AuthorFilterLoader succeeds.
     */
    private int filterUserId = 0;
    private String plateName = null;
    /**
     * The current reply target. Sending, the prefix check and refreshReplyTarget all go through
     * it; it is replaced rather than changed.
     */
    private BaseSubmitter currentSubmitter = null;
    /**
     * Colour span put on the edit or floor-reply prefix so it stands apart from the typed text;
     * ReplySubmitter.onSetup removes it.
     */
    protected ForegroundColorSpan prefixSpan = null;
    /**
     * Photo posts collected across picture pages; a refresh starts a new list and later pages are
     * appended.
     */
    private List<PhotoThread> contentItems = new ArrayList<>();
    private ContentBinder contentBinder = new ContentBinder();
    /**
     * Image bookkeeping shared with BlogDetailAdapter and FloorImageHolder; onDetach cancels every
     * request tracked in imageContainers and imageRequests.
     */
    private final HashSet<String> imageLoadedSet = new HashSet<>();
    public final HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<>();
    public final HashMap<String, Request> imageRequests = new HashMap<>();
    /**
     * Runs after the real-name check passes: it swaps the tab menu for the reply bar, focuses the
     * input and opens the keyboard.
     */
    private BaseFragment.RealNameCallback loginCallback = new BaseFragment.RealNameCallback(this) {
        @Override
        protected void onRealNameVerified() {
            toggleTabView(false);
            replyEditText.requestFocus();
            ForumUiUtils.showKeyboard(mContext, replyEditText);
            setInputStateSimple(INPUT_STATE_TEXT);
        }
    };
    private int inputState = INPUT_STATE_TEXT;
    /**
     * Report reasons fetched once from the server; the same list object is handed to
     * reportAdapter, so refilling it updates the dialog.
     */
    private List<String> reportMessages = new ArrayList<>();

    /**
     * Finds both presentations and the reply bar, but leaves them visible for now;
     * onActivityCreated reads the from-type and hides the one not in use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_details_fragment, null);
        pictureScrollView = (SnapPictureScrollView) view.findViewById(R.id.snap);
        // Fixes the picture footer at 40 dp before any content is bound.
        pictureScrollView.getContentFooterView().getLayoutParams().height = CommonUtils.dpToPx(mContext, 40);
        // buildImageItems(null) returns an empty list, so the grid starts empty until the first
        // photo page arrives.
        pictureAdapter = new WaterfallAdapter(mContext, buildImageItems(null));
        pictureAdapter.setFragment(this);
        pictureScrollView.setAdapter(pictureAdapter);
        if (null != pictureScrollView) {
            pictureScrollView.setScrollCallBack(new SnapPictureScrollView.ScrollCallBack() {

                @Override
                public void onScrollStart() {
                }

                @Override
                public void onScrolled(int scrollY) {
                }

                // Loads the next photo page only when none is in flight. If the last page came
                // back empty, it shows the no-more-data message instead.
                @Override
                public void onBottomReached() {
                    if (!loading) {
                        if (hasMore) {
                            loadHandPhotoPage(threadId, nextStart, pageLength, false);
                        } else {
                            showMessage(mResources.getString(R.string.load_more_fail_no_more_data));
                        }
                    }
                }
            });

            pictureScrollView.setOnRefereshListener(new PullRefreshScrollView.OnRefreshListener() {

                // Hides the footer and reloads the thread. RefreshLoader.onLoadSuccess then
                // restarts photo paging from the first page in picture mode.
                @Override
                public void onPullRefresh() {
                    pictureScrollView.setFooterVisible(false);
                    new RefreshLoader().load();
                }
            });

            pictureScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Only a width change triggers nudgeScroll; changes in height alone are
                    // ignored.
                    if (right - left != oldRight - oldLeft) {
                        pictureScrollView.nudgeScroll();
                    }
                }
            });
            pictureScrollView.setFooterVisible(false);
        }

        refreshListView = (PullToRefreshListView) view.findViewById(R.id.lv_floor_list);
        // BOTH enables pull-down, which refreshes or loads the previous page, and pull-up, which
        // loads the next page.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // Before the first response, a positive floorPosition wins, then a positive replyPid,
            // then a plain refresh. For example, floor_position 45 loads page 3. Later pulls
            // refresh when page 1 is at the top and otherwise prepend the previous page.
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (firstLoad) {
                    if (floorPosition > 0) {
                        loadFloorPosition(floorPosition);
                    } else if (replyPid > 0) {
                        loadPositionAndScroll(threadId, replyPid);
                    } else {
                        new RefreshLoader().load();
                    }
                } else if (currentPage == 1) {
                    new RefreshLoader().load();
                } else {
                    new PrevPageLoader().load();
                }
            }

            // Appends floors starting at floorCount + 1 with the current author filter.
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new NextPageLoader().load();
            }
        });

        floorListView = refreshListView.getRefreshableView();
        floorListView.setCacheColorHint(android.R.color.transparent);
        floorListView.setSmoothScrollbarEnabled(true);
        floorListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Inflated once; refreshHeaderViews attaches it to the picture header only while it has no
        // parent, so rebinding does not add it twice.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_details_header, null);

        replyButton = view.findViewById(R.id.reply);
        replyButton.setOnClickListener(this);
        publishButton = view.findViewById(R.id.publish);
        publishButton.setOnClickListener(this);
        View shareButton = view.findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        praiseButton = view.findViewById(R.id.praise);
        praiseButton.setOnClickListener(this);
        sendButton = (ImageView) view.findViewById(R.id.iv_reply_send);
        // Send stays disabled until the text watcher finds a valid length.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
        moreButton = (ImageView) view.findViewById(R.id.iv_reply_more);
        moreButton.setOnClickListener(this);
        replyEditText = (EditText) view.findViewById(R.id.et_reply_text);
        replyEditText.setOnClickListener(this);

        replyEditText.setOnTouchListener(new View.OnTouchListener() {

            // Any touch on the input returns to the text state; returning false lets the EditText
            // handle the touch as usual.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setInputStateSimple(INPUT_STATE_TEXT);
                return false;
            }
        });
        replyEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // First enables send from the length of the whole text. Then, while an edit prefix is
            // active and nothing is being sent, it either switches back to a plain reply or
            // measures only the text after the prefix.
            @Override
            public void afterTextChanged(Editable s) {
                String afterStr = s.toString();
                if (inputState == INPUT_STATE_TEXT) {
                    sendButton.setEnabled(isReplyLengthValid(afterStr));
                }
                if (prefixCheckEnabled && currentSubmitter != null) {
                    String prefix = currentSubmitter.getPrefixText();
                    if (!TextUtils.isEmpty(prefix) && !currentSubmitter.submitting) {
                        // Removing the prefix switches back to replying to the host floor
                        if (TextUtils.isEmpty(afterStr) || !afterStr.startsWith(prefix)) {
                            // Building a ReplySubmitter sets prefixCheckEnabled to false, so this
                            // switch happens once. setup(false) keeps the text the user typed.
                            currentSubmitter = new ReplySubmitter().setup(false);
                            showMessage(mResources
                                    .getString(R.string.switch_to_host_reply_policy));
                        }
                        // With the prefix intact, only the typed part counts. For a 10-character
                        // prefix in a 14-character text, the last 4 characters are measured, and
                        // this result replaces the one set above.
                        if (!TextUtils.isEmpty(prefix) && afterStr.startsWith(prefix)) {
                            sendButton.setEnabled(isReplyLengthValid(afterStr.substring(
                                    prefix.length(), afterStr.length())));
                        }
                    }
                }
            }
        });
        // Typed and pasted text passes through EmotionFilter, set to the HEIGHT scale type with
        // the emoji height dimension.
        replyEditText.setFilters(new InputFilter[]{new EmotionFilter(
                mContext, EmotionFilter.ScaleType.HEIGHT,
                R.dimen.emui5_input_emoji_height)});
        // Containers the input providers draw into: the picture strip, the panel that
        // ForumReplyInputProviderFragment replaces, and the reply bar parts that the touch and
        // toggle code check.
        replyInputFrame = (FrameLayout) view.findViewById(R.id.fl_picture_show_container);
        replyInputLayout = (FrameLayout) view.findViewById(R.id.fl_reply_input_layout);
        replyContainer = view.findViewById(R.id.rl_reply_container);
        menuLayout = (LinearLayout) view.findViewById(R.id.fl_menu_layout);
        bottomLayout = view.findViewById(R.id.ll_bottom_layout);
        replyInputContainer = view.findViewById(R.id.ll_reply_container);
        return view;
    }

    /**
     * Converts each PhotoThread in order with ImageItem.fromInfo; a null or empty list gives an
     * empty, non-null list.
     */
    private List<ImageItem> buildImageItems(List<PhotoThread> infos) {
        List<ImageItem> imageItems = new ArrayList<>();
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                imageItems.add(ImageItem.fromInfo(infos.get(i)));
            }
        }
        return imageItems;
    }

    /**
     * Releases the fragment's handler before the base class is destroyed.
     */
    @Override
    public void onDestroy() {
        releaseHandler();
        super.onDestroy();
    }

    /**
     * Zero width is always invalid, unlike BaseSubmitter.isLengthValid. Before the first load both
     * limits are 0, so any non-empty text exceeds maxPostSize and send stays disabled until a
     * config arrives.
     */
    private boolean isReplyLengthValid(String content) {
        int length = StringUtils.stringWidth(content);
        return (!(length == 0) && length >= minPostSize && length <= maxPostSize);
    }

    private boolean isFromPicture() {
        return fromType == FROM_TYPE_PICTURE;
    }

    /**
     * Publishing to the photo activity is offered only after photo details have loaded and report
     * getExpired() == 0.
     */
    private boolean isHostPicture() {
        return handPhotoDetail != null && handPhotoDetail.getExpired() == 0;
    }

    /**
     * Builds the popup's flag mask. The bit values are the same entry ids the popup click handler
     * switches on: 1, 2, 4, 8, 16 and 32. Picture mode gets only 4. In list mode a moderator who
     * is not the lead floor's author gets 1|2|4|8|32 = 47.
     */
    private void updateMenuFlags() {
        int flag = 0;
        if (!isFromPicture()) {
            flag = flag | 1 | 2 | 4 | 8;
            boolean isCurrentHost = false;
            // The id compared with the lead floor author comes from getPageCount(); 0 or less
            // never marks the current user as the author.
            int userId = getPageCount();
            // The edit entry also needs the lead floor to carry edit info.
            if (userId > 0 && null != hostFloor && hostFloor.getUserInfo().getId() == userId
                    && !TextUtils.isEmpty(hostFloor.getEditInfo())) {
                isCurrentHost = true;
            }
            if (isCurrentHost) {
                flag |= 0x10;
            }
            if (blogDetail != null && blogDetail.getIsModerator().intValue() != 0) {
                flag |= 0x20;
            }
        } else {
            flag |= 4;
        }
        actionPopup.setFlags(flag);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setBackgroundDrawable(
                mContext.getResources().getDrawable(R.drawable.emui5_background_drawable));
        prefixSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.emui5_blue));
        imageLoader = BaseFragment.getImageLoader(mContext);

        // Intent extras default to the normal from-type, tid 0, floor pid 0 and floor position 0,
        // which leaves the first pull-down as a plain refresh.
        fromType = getActivity().getIntent().getIntExtra(EXTRA_FROM_TYPE, FROM_TYPE_NORMAL);
        threadId = getActivity().getIntent().getIntExtra(EXTRA_TID, 0);
        replayFlag = getActivity().getIntent().getStringExtra(EXTRA_REPLAY);
        replyPid = getActivity().getIntent().getIntExtra(EXTRA_FLOOR_PID, 0);
        floorPosition = getActivity().getIntent().getIntExtra(EXTRA_FLOOR_POSITION, 0);
        plateName = getActivity().getIntent().getStringExtra(EXTRA_PLATE_NAME);

        // Exactly one of the two views is visible, chosen by the from-type.
        refreshListView.setVisibility(!isFromPicture() ? View.VISIBLE : View.GONE);
        pictureScrollView.setVisibility(isFromPicture() ? View.VISIBLE : View.GONE);

        // The popup is built before initActionBar so the options button can become its anchor.
        // Each click runs the entry's action and then dismisses the popup.
        actionPopup = BlogPopupMenu.create(mContext, getContext(),
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        BlogPopupMenu.MenuEntry item = (BlogPopupMenu.MenuEntry) parent
                                .getItemAtPosition(position);
                        switch (item.id) {
                            // Shows only the lead floor author's posts when unfiltered and the
                            // lead floor is known; otherwise clears the filter by passing 0.
                            case 1:
                                // 楼主查看
                                filterByUser(filterUserId == 0 && hostFloor != null ? hostFloor.getUserInfo().getId() : 0);
                                break;
                            case 2:
                                // 跳转
                                showPageJumpDialog();
                                break;
                            // addToFavorite deletes the existing favourite; loadFavoriteAndAdd
                            // adds one. Either way the popup's collected state follows the result.
                            case 4:
                                // 收藏
                                if (blogDetail != null) {
                                    if (blogDetail.isFavorite()) {
                                        addToFavorite();
                                        break;
                                    }
                                    loadFavoriteAndAdd();
                                }
                                break;
                            // Opens the report dialog; the report itself is filed against the lead
                            // floor in submitRate's sibling submitReport.
                            case 8:
                                // 楼层举报
                                if (detailAdapter != null) {
                                    loadReportMessages(true);
                                }
                                break;
                            case 16:
                                // 编辑
                                editPost();
                                break;
                            case 32:
                                // 管理
                                if (blogDetail != null) {
                                    new ActionMenuDialog(getActivity(), mContext,
                                            ForumBlogDetailFragment.this, blogDetail.getModeMenus())
                                            .create().show();
                                }
                                break;
                            default:
                                break;
                        }
                        actionPopup.dismiss();
                    }
                });
        initActionBar();
        updateLayoutVisibility();
        Activity activity = getActivity();
        // Touch dispatch is forwarded only when hosted by PluginBaseActivity; onDispatchTouchEvent
        // relies on it to close the keyboard and panel.
        if (activity instanceof PluginBaseActivity) {
            ((PluginBaseActivity) activity).setmDispatchTouchEventListener(this);
        }
        // After a restore, removes any child input fragment the manager recreated and clears
        // morePanelShown.
        if (null != savedInstanceState) {
            showReplyInputFragment(false);
        }
        // The adapter shares the image maps with ContentBinder's holders and tracks the bottom
        // bar.
        detailAdapter = new BlogDetailAdapter(mContext, floorListView,
                imageLoadedSet, imageContainers, imageRequests, this);
        detailAdapter.addTrackedView(bottomLayout);
        floorListView.setAdapter(detailAdapter);
        // Shows the refreshing indicator of the visible view 300 ms after setup.
        postTaskDelayed(new Runnable() {

            @Override
            public void run() {
                if (isFromPicture()) {
                    pictureScrollView.setToRefreshing();
                } else {
                    refreshListView.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }, 300L);
        ((PluginBaseActivity) getActivity()).setKeyDownListener(this);
        // Providers must exist before the more panel is shown, because showReplyInputFragment
        // hands this list to the panel fragment.
        initInputProviders();

        if (isFromPicture()) {
            enableReturnTopPopup(pictureScrollView, true, true);
        } else {
            enableReturnTopPopup(floorListView, true, true);
        }
        // On first creation blogDetail is still null, so this only builds the report dialog. The
        // reasons are fetched when the report entry calls it again.
        loadReportMessages(false);
    }

    /**
     * The publish button appears only for a picture thread whose activity is still open. The reply
     * button is hidden in picture mode. The tab menu is 148 dp wide in picture mode without
     * publish; otherwise it takes two thirds of the screen, so 720 px on a 1080 px screen.
     */
    private void updateLayoutVisibility() {
        publishButton.setVisibility(isFromPicture() && isHostPicture() ? View.VISIBLE : View.GONE);
        replyButton.setVisibility(isFromPicture() ? View.GONE : View.VISIBLE);
        if (isFromPicture() && !isHostPicture()) {
            menuLayout.getLayoutParams().width = CommonUtils.dpToPx(mContext, 148.0F);
        } else {
            int screenWidth = FansCommon.getScreenWidth(mContext);
            menuLayout.getLayoutParams().width = (int) (screenWidth * 2.0F / 3.0F);
        }
    }

    /**
     * Title comes from the cached plate title, then the plate-name extra, then the default string.
     * Without an action bar, no options button exists and the popup has no anchor.
     */
    private void initActionBar() {
        String title;
        if (plateInfo != null && !TextUtils.isEmpty(plateInfo.getTitle())) {
            title = plateInfo.getTitle();
        } else if (!TextUtils.isEmpty(plateName)) {
            title = plateName;
        } else {
            title = mResources.getString(R.string.blog_detail_fragment_title);
        }
        ActionBar actionBar = getActivity().getActionBar();
        isEmui4 = false;
        if (actionBar != null) {
            setHasOptionsMenu(true);
            setMenuVisibility(true);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                    | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setTitle(title);

            View customView = LayoutInflater.from(mContext).inflate(
                    R.layout.fans_ab_custom, null);
            View options = customView.findViewById(R.id.ab_options);
            options.setVisibility(View.VISIBLE);
            options.setOnClickListener(this);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            // The custom view holds only the options button, placed at the right and centred
            // vertically.
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            actionBar.setCustomView(customView, params);

            actionPopup.setAnchorView(options);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The plate lookup reads the local database, so it runs on the background handler and
            // caches the result in plateInfo. The plate screen opens when the plate is found;
            // otherwise the circle topic list opens if that plugin is installed.
            case android.R.id.icon2:
                // 跳转到主题列表
                if (blogDetail != null && blogDetail.getFid() > 0) {
                    backgroundHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (isAdded()) {
                                if (plateInfo == null) {
                                    plateInfo = loadPlateInfo(blogDetail.getFid(), null);
                                }
                                Intent intent;
                                if (plateInfo != null) {
                                    intent = PluginUtils
                                            .getPluginIntent("forum.ForumPlateDetailFragment");
                                    intent.putExtra("plate_fid", plateInfo.getId());
                                    intent.putExtra("plate_name", plateInfo.getTitle());
                                    intent.putExtra("plate_type", plateInfo.getType());
                                    startActivity(intent);
                                } else if (PluginUtils.isPluginInstalled(mContext,
                                        "fanscircle.topiclist")) {
                                    intent = PluginUtils.getPluginIntent("fanscircle.topiclist");
                                    intent.putExtra("circle_fid", blogDetail.getFid());
                                    intent.putExtra("circle_name", blogDetail.getFname());
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
                break;
            // A second tap while the popup is open does nothing.
            case R.id.ab_options:
                if (!actionPopup.isShowing()) {
                    actionPopup.show();
                }
                break;
            // Toggles between the lead author's floors and all floors; with no lead floor loaded
            // the filter stays 0.
            case R.id.tv_floor_host: {
                int userId = this.filterUserId;
                if (filterUserId == 0) {
                    if (hostFloor != null) {
                        userId = hostFloor.getUserInfo().getId();
                    }
                } else {
                    userId = 0;
                }
                filterByUser(userId);
                break;
            }
            case R.id.iv_reply_more:
                toggleMorePanel();
                setInputStateSimple(INPUT_STATE_TEXT);
                break;
            // Sends only in the text state; whatever is being sent is decided by the current
            // submitter.
            case R.id.iv_reply_send:
                if (inputState == INPUT_STATE_TEXT) {
                    ForumUiUtils.hideKeyboard(mContext, replyEditText);
                    if (currentSubmitter != null) {
                        currentSubmitter.submit();
                    }
                }
                break;
            case R.id.share:
                shareBlog();
                break;
            case R.id.praise:
                praise(this.blogDetail);
                break;
            // Refreshes the host pid. The old text is cleared only when the previous target was
            // not a ReplySubmitter; CommentSubmitter and FloorReplySubmitter extend it, so in
            // practice only an edit is cleared. Input opens after the real-name check.
            case R.id.reply:
                if (checkLoginAndNetwork(this) && checkNotBlocked()) {
                    currentSubmitter = new ReplySubmitter().setup(
                            (currentSubmitter == null || currentSubmitter instanceof ReplySubmitter) ? false
                                    : true);
                    FansCommon.isRealName(loginCallback, v);
                }
                break;
            // Opens the snapshot editor on the photo activity's topic; the result comes back as
            // REQUEST_PUBLISH.
            case R.id.publish:
                if (handPhotoDetail != null) {
                    Intent intent = PluginUtils.getPluginIntent("snapshot.editor");
                    intent.putExtra("default_operation", "photo");
                    intent.putExtra("topic_id", handPhotoDetail.getTypeId());
                    startActivityForResultWithCheck(intent, v, this, false, REQUEST_PUBLISH);
                }
                break;
            case R.id.tv_edit_my_post:
                editPost();
                break;
            default:
                break;
        }
    }

    /**
     * Normal threads use the forum editor and snapshot threads the snapshot editor, which also
     * receives modelList. The plate comes from the cached plateInfo or, failing that, the lead
     * floor's fid. The result returns as REQUEST_EDIT_POST.
     */
    private void editPost() {
        if (hostFloor != null && blogDetail != null) {
            Intent intent = PluginUtils.getPluginIntent(
                    blogDetail.getIsSnapShot() == 0 ? "forum.editor" : "snapshot.editor");
            intent.putExtra("edit_mode", true);
            if (plateInfo != null) {
                intent.putExtra("fid", plateInfo.getId());
                intent.putExtra("plate_name", plateInfo.getTitle());
                intent.putExtra("plate_type", plateInfo.getType());
            } else {
                intent.putExtra("fid", hostFloor.getPlateFid());
            }
            intent.putExtra("thread_id", hostFloor.getBlogTid());
            intent.putExtra("floor_pid", hostFloor.getPid());
            intent.putExtra("topic_id", blogDetail.getTopicTypeId());
            intent.putExtra("subject_title", hostFloor.getSubjectTitle());
            intent.putExtra("content", hostFloor.getMessage());
            if (blogDetail.getIsSnapShot() != 0) {
                intent.putExtra("model_list", modelList);
            }
            startActivityForResultWithCheck(intent, null, this, false, REQUEST_EDIT_POST);
        }
    }

    /**
     * Menu and reply bar replace each other: true shows the tab menu and hides the reply bar.
     */
    private void toggleTabView(boolean isToTabView) {
        menuLayout.setVisibility(isToTabView ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(!isToTabView ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the provider list once. Emotion, picture and camera providers join only when enabled;
     * the friend provider joins whenever it is first created. The camera provider feeds pictures
     * into pictureProvider.
     */
    private void initInputProviders() {
        if (inputProviders == null) {
            inputProviders = new ArrayList<>();
            if (emotionProvider == null) {
                emotionProvider = new EmotionInputProvider(mContext, getChildFragmentManager());
                emotionProvider.initPopups(1, replyInputLayout, null);
                emotionProvider.initViews(1, replyEditText, null, null);
            }
            if (emotionProvider.isEnabled()) {
                inputProviders.add(emotionProvider);
            }

            if (pictureProvider == null) {
                pictureProvider = new PictureInputProvider(mContext, getChildFragmentManager(), this);
                pictureProvider.initPopups(2, null, null);
                pictureProvider.initViews(2, null, replyInputFrame, null);
            }
            if (pictureProvider.isEnabled()) {
                inputProviders.add(pictureProvider);
            }

            if (pictureOptionProvider == null) {
                pictureOptionProvider = new CameraProvider(mContext, this, pictureProvider);
            }
            if (pictureOptionProvider.isEnabled()) {
                inputProviders.add(pictureOptionProvider);
            }

            if (friendProvider == null) {
                friendProvider = new AtFriendInputProvider(mContext, this);
                friendProvider.initPopups(2, null, null);
                friendProvider.initViews(1, replyEditText, null, null);
                inputProviders.add(friendProvider);
            }
        }
    }

    /**
     * Opens the panel when closed and closes it when open.
     */
    private void toggleMorePanel() {
        showReplyInputFragment(!morePanelShown);
    }

    /**
     * Resets the pull state of the visible view and closes an open panel before pausing. Picture
     * mode also asks onResume to reset the scroll.
     */
    @Override
    public void onPause() {
        if (!isFromPicture()) {
            refreshListView.resetPosition();
        } else {
            needScrollReset = true;
            pictureScrollView.resetPosition();
        }
        if (morePanelShown) {
            showReplyInputFragment(false);
        }
        super.onPause();
    }

    /**
     * A lead floor whose circle status is -2 blocks replying and grading with the
     * circle_status_applyed message.
     */
    private boolean checkNotBlocked() {
        if (hostFloor != null && hostFloor.getCircleStatus() == -2) {
            showMessage(mResources.getString(R.string.circle_status_applyed));
            return false;
        }
        return true;
    }

    /**
     * Asks the server for grading scores on the lead floor. On success with a "scores" object, it
     * opens the grade screen with that JSON, whose result returns as REQUEST_GRADE. Otherwise it
     * shows the server message.
     */
    private void submitRate() {
        if (!checkLoginAndNetwork(this)) {
            return;
        }
        String url = buildUrl(mContext, "addrate");
        Map<String, Object> params = new HashMap<>();
        params.put("pid", String.valueOf(blogDetail.getLeadFloor().getPid()));
        params.put("tid", String.valueOf(this.threadId));
        showLoadingDialog();
        newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject arg0) {
                dismissLoadingDialog();
                // A null response counts as result -1 with an empty message.
                int result = (arg0 == null ? -1 : arg0.optInt("result", -1));
                String errorMsg = arg0 == null ? "" : arg0.optString("resultmsg");
                if (result == RESULT_OK) {
                    JSONObject scoreJson = arg0.optJSONObject("scores");
                    if (scoreJson != null) {
                        final String jsonStr = scoreJson.toString();
                        postTask(new Runnable() {

                            @Override
                            public void run() {
                                Intent intent = PluginUtils.getPluginIntent("forum.ForumGradeFragment");
                                intent.putExtra("pid", blogDetail.getLeadFloor().getPid());
                                intent.putExtra("tid", blogDetail.getLeadFloor().getBlogTid());
                                intent.putExtra("score_json", jsonStr);
                                startActivityForResult(intent, REQUEST_GRADE);
                            }
                        });
                    }
                } else {
                    showMessage(errorMsg);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissLoadingDialog();
                showMessage(mContext.getString(R.string.load_more_fail));
            }
        });
    }

    /**
     * A floor comment with no target comment, so CommentSubmitter addresses the floor itself.
     */
    public void commentFloor(PostInfo info) {
        onFloorUpdated(info, null);
    }

    /**
     * For begin 21, length 20 and user 0, appends "&tid=<threadId>&start=21&num=20"; "&uid=" is
     * added only for a positive user id.
     */
    protected String buildPostListUrl(int begin, int length, int userId) {
        String url = buildUrl(mContext, ACTION_GET_POST_LIST);
        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append(PARAM_TID).append("=").append(threadId);
        sb.append("&").append(PARAM_START).append("=").append(begin);
        sb.append("&").append(NUMBER).append("=").append(length);
        if (userId > 0) {
            sb.append("&").append("uid").append("=").append(userId);
        }
        return sb.toString();
    }

    /**
     * Fills params rather than the URL. Attachment ids {7, 9} become aid "7-9", and an attach tag
     * for each id is appended to the message. Unlike ReplySubmitter.buildParams, the message is
     * not passed through linkifyUrls.
     */
    protected String buildReplyUrl(int isFirst, int pid, String message, int[] aids, Map<String, Object> params) {
        String url = buildUrl(mContext, ACTION_NEW_REPLY);
        params.put("isfirst", isFirst);
        params.put("tid", blogDetail.getBlogTid());
        params.put("pid", pid);
        StringBuilder messageSB = new StringBuilder(message);
        if (aids != null && aids.length > 0) {
            StringBuilder aidSb = new StringBuilder();
            for (int i = 0; i < aids.length; i++) {
                aidSb.append(aids[i]);
                if (i < aids.length - 1) {
                    aidSb.append("-");
                }
                messageSB.append(FansDiscuzRFTElement.formatOpenTag("attach", null)).append(aids[i])
                        .append(FansDiscuzRFTElement.closeTag("attach"));
            }
            String aidString = aidSb.toString();
            params.put(PARAM_AID, aidString);
        }
        String encodedMsg = messageSB.toString();
        params.put("message", encodedMsg);
        return url;
    }

    /**
     * Used for the page-jump result; PageLoader loads the chosen page with the current author
     * filter.
     */
    private void loadPageAt(int beginPage) {
        new PageLoader(beginPage).load();
    }

    private void updateHostOnly() {
        if (actionPopup != null) {
            actionPopup.setHostOnly(filterUserId != 0);
        }
    }

    /**
     * A non-negative position targets that floor; a negative one targets the last floor in
     * blogDetail. The first adapter row bound to it is selected after the delay, or row 0 when no
     * row matches.
     */
    private void scrollToFloor(int position, int delayMillis) {
        if (detailAdapter != null) {
            List<PostInfo> floorList = blogDetail.getFloorInfoList();
            int _p;
            if (position >= 0) {
                _p = position;
            } else {
                _p = floorList.get(floorList.size() - 1).getPosition();
            }
            int p = 0;
            int count = detailAdapter == null ? 0 : detailAdapter.getCount();
            for (int i = 0; i < count; i++) {
                DetailItem mode = detailAdapter.getItemAt(i);
                if (mode.floorInfo != null && mode.floorInfo.getPosition() == _p) {
                    p = i;
                    break;
                }
            }
            final int tp = p;
            floorListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    floorListView.setSelection(tp);
                }
            }, delayMillis);
        }
    }

    @Deprecated
    private void selectPosition(final int position) {
        postTask(new Runnable() {
            @Override
            public void run() {
                floorListView.setSelection(position);
            }
        });
    }

    /**
     * A "sub" type reads the sub-plate table and "forum" the forum table; any other type,
     * including null, tries the sub table then the forum table. Both adapters are opened and
     * closed on every call, so it runs off the main thread.
     */
    private SubPlateInfo loadPlateInfo(int plateId, String plateType) {
        SubPlateDbAdapter subAdapter = new SubPlateDbAdapter(mContext);
        subAdapter.open();
        ForumPlateDBAdapter forumAdapter = new ForumPlateDBAdapter(mContext);
        forumAdapter.open();
        SubPlateInfo info;
        if ("sub".equals(plateType)) {
            info = subAdapter.queryById(plateId);
        } else if ("forum".equals(plateType)) {
            info = forumAdapter.loadPlate(plateId);
        } else {
            info = subAdapter.queryById(plateId);
            if (info == null) {
                info = forumAdapter.loadPlate(plateId);
            }
        }
        subAdapter.close();
        forumAdapter.close();
        return info;
    }

    /**
     * Closes the loading dialog at once but ends the pull-to-refresh animation 500 ms later.
     */
    protected void onLoadFinished() {
        postTaskDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshListView.isRefreshing()) {
                    refreshListView.onRefreshComplete();
                }
            }
        }, 500L);
        dismissLoadingDialog();
    }

    protected void completeRefresh() {
        postTask(new Runnable() {
            @Override
            public void run() {
                if (refreshListView.isRefreshing()) {
                    refreshListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Acts only on ACTION_DOWN and returns false, so every touch still reaches its view. A touch
     * outside the bottom bar brings back the tab menu. With the panel open, a touch outside both
     * panel and more button closes it. A touch outside the reply bar and panel hides the keyboard.
     */
    public boolean onDispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (NewPostFragment.isTouchOutside(mContext, bottomLayout, event)
                    && NewPostFragment.isTouchOutside(mContext, bottomLayout, event)) {
                toggleTabView(true);
            }
            if (morePanelShown && NewPostFragment.isTouchOutside(mContext, replyInputLayout, event)
                    && NewPostFragment.isTouchOutside(mContext, moreButton, event)) {
                showReplyInputFragment(false);
            }
            if (NewPostFragment.isTouchOutside(mContext, replyContainer, event)
                    && NewPostFragment.isTouchOutside(mContext, replyInputLayout, event)) {
                ForumUiUtils.hideKeyboard(mContext, replyEditText);
                setInputStateSimple(INPUT_STATE_TEXT);
            }
            // A touch inside the reply bar but not on send or more returns to the text state.
            if (!NewPostFragment.isTouchOutside(mContext, replyContainer, event)
                    && NewPostFragment.isTouchOutside(mContext, sendButton, event)
                    && NewPostFragment.isTouchOutside(mContext, moreButton, event)) {
                setInputStateSimple(INPUT_STATE_TEXT);
            }
        }
        return false;
    }

    /**
     * Records the new state first. Showing hides the keyboard and puts a fresh provider panel in
     * the layout. Hiding removes the current panel and commits only when one exists.
     */
    private void showReplyInputFragment(boolean show) {
        morePanelShown = show;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (show) {
            ForumUiUtils.hideKeyboard(mContext, replyEditText);
            Fragment moreInputFragment = new ForumReplyInputProviderFragment(this, inputProviders);
            transaction.replace(R.id.fl_reply_input_layout, moreInputFragment);
            transaction.commit();
        } else {
            Fragment fragment = fragmentManager.findFragmentById(R.id.fl_reply_input_layout);
            if (fragment != null) {
                transaction.remove(fragment);
                transaction.commit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            // Picture and friend results are forwarded only when they carry data and RESULT_OK;
            // code 112 needs only RESULT_OK, and 111 is always forwarded.
            case 110:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    pictureProvider.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 111:
                pictureOptionProvider.onActivityResult(requestCode, resultCode, data);
                break;
            case 112:
                if (resultCode == Activity.RESULT_OK) {
                    pictureProvider.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 113:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    friendProvider.onActivityResult(requestCode, resultCode, data);
                }
                break;
            // 500 ms after a successful edit, a normal thread reloads floor 1 in place and a
            // snapshot thread is refreshed.
            case REQUEST_EDIT_POST:
                if (resultCode == Activity.RESULT_OK) {
                    postTaskDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (blogDetail.getIsSnapShot() == 0) {
                                new FloorLoader(1).load();
                            } else {
                                new RefreshLoader().load();
                            }
                        }
                    }, 500L);
                }
                break;
            // Passes the published thread id, -1 when absent, to the refresh that reloads photo
            // paging.
            case REQUEST_PUBLISH:
                if (resultCode == Activity.RESULT_OK) {
                    postTaskDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int resultTid = -1;
                            if (data != null) {
                                resultTid = data.getIntExtra("result_tid", resultTid);
                            }
                            new RefreshLoader().withResultTid(resultTid).load();
                        }
                    }, 500L);
                }
                break;
            case REQUEST_GRADE:
                if (resultCode == Activity.RESULT_OK) {
                    postTaskDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new RefreshLoader().load();
                        }
                    }, 500L);
                }
                break;
            // Marks the praised photo thread in the grid; requires picture mode and result data.
            case REQUEST_PRAISE:
                if (isFromPicture() && data != null && pictureAdapter != null) {
                    int tid = data.getIntExtra("praise_id", 0);
                    pictureAdapter.markPraised(tid);
                }
                break;
            default:
                // Request code 0 with RESULT_OK shows the login success message and reloads 200 ms
                // later. Every unmatched code still reaches the base class.
                if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                    showMessage(mResources.getString(R.string.logini_success));
                    postTaskDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFromPicture()) {
                                new RefreshLoader().load();
                            } else {
                                refreshListView.setRefreshing(true,
                                        PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }
                    }, 200L);
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Floors other than the host post open a copy/reply dialog; returning false leaves the event
     * unconsumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DetailItem item = (DetailItem) parent.getItemAtPosition(position);
        if (item != null && item.floorInfo != null && !item.floorInfo.isHostPost()) {
            showFloorActionDialog(item.floorInfo);
        }
        return false;
    }

    /**
     * Item 0 copies the floor's message text to the clipboard as plain text; item 1 starts a
     * comment on the floor.
     */
    private void showFloorActionDialog(final PostInfo item) {
        if (item != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String[] items = {mContext.getString(android.R.string.copy), mContext.getString(R.string.reply_prefix)};
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    switch (which) {
                        case 0: {
                            ClipboardManager cmb = (ClipboardManager) mContext
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText(null, item.getMessageText()));
                            break;
                        }
                        case 1:
                            commentFloor(item);
                            break;
                        default:
                            break;
                    }
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Dismisses the popup and cancels image loads before detaching, while the shared maps still
     * hold the requests.
     */
    @Override
    public void onDetach() {
        if (actionPopup != null && actionPopup.isShowing()) {
            actionPopup.dismiss();
        }
        ImageDisplayHelper.cancelAllRequests(imageContainers, imageRequests);
        super.onDetach();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Uses the thread URL from the server, or builds one from the tid. The title is the lead
     * floor's subject and the thumbnail is its first image, when there is one.
     */
    private void shareBlog() {
        if (hostFloor != null && blogDetail != null) {
            String blogUrl = blogDetail.getBlogUrl();
            if (TextUtils.isEmpty(blogUrl)) {
                blogUrl = buildThreadUrl(blogDetail.getBlogTid());
            }
            String title = hostFloor.getSubjectTitle();
            String thumbUrl = null;
            FansDiscuzRFTElement firstPicElement = hostFloor.getFirstImageElement();
            if (firstPicElement != null) {
                thumbUrl = firstPicElement.getUrl();
            }
            new ShareDialogHelper().showShareDialog(getActivity(), mContext, title, blogUrl, thumbUrl).show();
        }
    }

    /**
     * For tid 123 this yields the server URL followed by "forum.php?mod=viewthread&tid=123".
     */
    private String buildThreadUrl(int tid) {
        StringBuilder sb = new StringBuilder(FansCommon.getServerUrl());
        sb.append("forum.php?mod=viewthread&tid=");
        sb.append(tid);
        return sb.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the keyboard and finishes, passing the praise result when the thread was
        // recommended.
        if (item.getItemId() == android.R.id.home) {
            ForumUiUtils.hideKeyboard(mContext, replyEditText);
            finishWithResult();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The page count is rounded up: 41 floors give (20 + 41 - 1) / 20 = 3 pages. One page and zero
     * pages each show a message instead of the dialog.
     */
    private void showPageJumpDialog() {
        int currentPage = getCurrentPage();
        int totalFloorNum = this.totalFloorNum;
        int totalPage = (pageLength + totalFloorNum - 1) / pageLength;
        if (totalPage == 1) {
            showMessage(mResources.getString(R.string.direct_page_only_one_page));
        } else if (totalPage == 0) {
            showMessage(mResources.getString(R.string.direct_page_need_init_data));
        } else {
            DirectPageDialog.create(getActivity(), mContext, currentPage, totalPage, this).show();
        }
    }

    /**
     * The last loaded page, rounded up: floorCount 45 gives (45 + 19) / 20 = 3.
     */
    private int getEndPage() {
        int currentPage = (floorCount + pageLength - 1) / pageLength;
        return currentPage;
    }

    /**
     * The filtered view pages by list index, because positions skip other authors' floors; the
     * unfiltered view pages by floor position.
     */
    private int getCurrentPage() {
        return filterUserId != 0 ? getCurrentPageFromChild() : getCurrentPageFromFloor();
    }

    /**
     * Scans visible rows from the bottom for the last floor and finds that floor's index in
     * blogDetail, using 0 when not found. The page is currentPage + index / 20, so currentPage 2
     * with index 25 gives page 3.
     */
    private int getCurrentPageFromChild() {
        floorListView.getLastVisiblePosition();
        PostInfo floorInfo = null;
        BlogDetailInfo detailInfo = null;
        int count = floorListView.getChildCount();
        for (int i = count - 1; i >= 0; --i) {
            View child = floorListView.getChildAt(i);
            int position = floorListView.getPositionForView(child);
            Object obj = floorListView.getItemAtPosition(position);
            if (obj != null && obj instanceof DetailItem
                    && ((DetailItem) obj).floorInfo != null) {
                floorInfo = ((DetailItem) obj).floorInfo;
                detailInfo = getBlogDetail();
                break;
            }
        }
        int relativePosition = 0;
        if (floorInfo != null && detailInfo != null
                && detailInfo.getFloorInfoList() != null) {
            int _relativeCount = 0;
            for (int i = 0; i < detailInfo.getFloorInfoList().size(); ++i) {
                if (detailInfo.getFloorInfoList().get(i).getPosition() == floorInfo.getPosition()) {
                    _relativeCount = i;
                    break;
                }
            }
            relativePosition = _relativeCount;
        }
        int relativePage = relativePosition / pageLength;
        int currentPage = this.currentPage + relativePage;
        return currentPage;
    }

    /**
     * Pages by the position of the lowest visible floor, rounding up: position 41 gives (20 + 41 -
     * 1) / 20 = 3. A sticky floor or no floor gives position 0 and page 0.
     */
    private int getCurrentPageFromFloor() {
        floorListView.getLastVisiblePosition();
        PostInfo floorInfo = null;
        BlogDetailInfo detailInfo = null;
        int count = floorListView.getChildCount();
        for (int i = count - 1; i >= 0; --i) {
            View child = floorListView.getChildAt(i);
            int position = floorListView.getPositionForView(child);
            Object obj = floorListView.getItemAtPosition(position);
            if (obj != null && obj instanceof DetailItem
                    && ((DetailItem) obj).floorInfo != null) {
                floorInfo = ((DetailItem) obj).floorInfo;
                detailInfo = getBlogDetail();
                break;
            }
        }
        int lastPosition = 0;
        if (floorInfo != null && detailInfo != null
                && detailInfo.getFloorInfoList() != null) {
            // Sticky floors do not count for the page
            lastPosition = (floorInfo.getIsStick().intValue() > 0 ? 0 : floorInfo.getPosition());
        }
        int relativePage = (pageLength + lastPosition - 1) / pageLength;
        int currentPage = relativePage;
        return currentPage;
    }

    /**
     * Page chosen in DirectPageDialog.
     */
    @Override
    public void onResult(int page) {
        loadPageAt(page);
    }

    private void setInputStateSimple(int state) {
        setInputState(state, false);
    }

    /**
     * Only a change into the text state does anything. It records the state and sets send from the
     * text: disabled when empty, otherwise by isReplyLengthValid.
     */
    private void setInputState(int state, boolean wholeAnimationFlag) {
        if (state == INPUT_STATE_TEXT && inputState != state) {
            inputState = state;
            if (TextUtils.isEmpty(replyEditText.getText().toString())) {
                sendButton.setEnabled(false);
            } else {
                sendButton.setEnabled(isReplyLengthValid(replyEditText.getText().toString()));
            }
        }
    }

    /**
     * Flips either the whole reply bar or only the send button for 500 ms around its centre. Past
     * the halfway point it swaps the send and input backgrounds and sets the input's right margin
     * to 40 dp.
     */
    private void playSwitchAnimation(boolean wholeAnimationFlag) {
        View target;
        if (wholeAnimationFlag) {
            target = replyContainer;
        } else {
            target = sendButton;
        }
        if (inputState == INPUT_STATE_TEXT) {
            final int inputBoxBgResId = R.drawable.compose_edittext;
            final int inputBoxRightBtnBgResId = R.drawable.fans_btn_send;
            float centerX = target.getWidth() / 2.0F;
            float centerY = target.getHeight() / 2.0F;
            FlipAnimation rotation = new FlipAnimation(centerX, centerY, true);
            rotation.setDuration(500L);
            rotation.setFillAfter(true);
            rotation.setListener(new FlipAnimation.TimeChangeListener() {
                @Override
                public void onTimeChanged(float interpolatedTime) {
                    // Swap the backgrounds once the view has turned half way
                    if (interpolatedTime > 0.5F) {
                        sendButton.setBackgroundResource(inputBoxRightBtnBgResId);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) replyInputContainer.getLayoutParams();
                        if (inputBoxBgResId == R.drawable.compose_edittext) {
                            params.setMargins(params.leftMargin, params.topMargin,
                                    CommonUtils.dpToPx(mContext, 40.0F), params.bottomMargin);
                        } else {
                            params.setMargins(params.leftMargin, params.topMargin,
                                    CommonUtils.dpToPx(mContext, 44.0F), params.bottomMargin);
                        }
                        replyInputContainer.setLayoutParams(params);
                        replyInputContainer.setBackgroundResource(inputBoxBgResId);
                    }
                }
            });
            target.startAnimation(rotation);
        }
    }

    /**
     * Opens the author's user centre; a floor without user info opens nothing.
     */
    private void openUserCenter(PostInfo item) {
        if (item != null) {
            Intent intent = PluginUtils.getPluginIntent("hisusercenter");
            UserInfo info = item.getUserInfo();
            if (info != null) {
                intent.putExtra("uid", info.getId());
                startActivity(intent);
            }
        }
    }

    /**
     * The tid in the query comes from the threadId field, followed by the start floor and page
     * size.
     */
    private String buildHandPhotoUrl(int tid, int start, int number) {
        String url = buildUrl(mContext, "viewhandphotoactivity");
        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append(PARAM_TID).append("=").append(threadId);
        sb.append("&").append(PARAM_START).append("=").append(start);
        sb.append("&").append(NUMBER).append("=").append(number);
        return sb.toString();
    }

    private void loadHandPhotoPage(int tid, int start, int number, boolean isRefresh) {
        loadHandPhotoPageWithResult(tid, start, number, isRefresh, -1);
    }

    /**
     * Sets loading before the request, and a refresh re-enables hasMore. The response is parsed on
     * the background handler and the views are updated on the main thread. The resultTid argument
     * goes no further than this signature.
     */
    private void loadHandPhotoPageWithResult(final int tid, int start, int number, final boolean isRefresh,
                                             int resultTid) {
        loading = true;
        if (isRefresh) {
            hasMore = true;
        }
        String url = buildHandPhotoUrl(tid, start, number);
        super.newJsonRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject arg0) {
                BaseFragment.backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int result = -1;
                        // loading is cleared as soon as any response arrives, so a failed result
                        // code still allows the next bottom-reached request.
                        loading = false;
                        if (arg0 != null) {
                            result = arg0.optInt("result", -1);
                        }
                        if (result == 0) {
                            handPhotoDetail = HandPhotoActiveDetailInfo.fromJson(tid, arg0);
                            if (handPhotoDetail != null) {
                                boolean hasData = handPhotoDetail.getPosts() != null
                                        && handPhotoDetail.getPosts().size() > 0;
                                if (hasData) {
                                    // A refresh starts a new list so old pages are dropped; later
                                    // pages append. nextStart moves 1 to 21 to 41 as pages arrive.
                                    if (isRefresh) {
                                        contentItems = new ArrayList<>();
                                    }
                                    contentItems.addAll(handPhotoDetail.getPosts());
                                    nextStart = nextStart + pageLength;
                                } else {
                                    hasMore = false;
                                }
                            } else {
                                hasMore = false;
                            }
                        }
                        updatePictureViews(isRefresh);
                    }

                    // Runs only while attached. It rebinds the activity header and rebuilds every
                    // grid item from contentItems, and updates layout visibility because the
                    // publish button depends on handPhotoDetail. A refresh clears the grid first.
                    private void updatePictureViews(boolean isStart) {
                        if (isAdded()) {
                            postTask(new Runnable() {
                                @Override
                                public void run() {
                                    if (handPhotoDetail != null && contentBinder.activeHolder != null) {
                                        contentBinder.activeHolder.bindActiveDetail(handPhotoDetail);
                                    }
                                    List<ImageItem> items = buildImageItems(contentItems);
                                    updateLayoutVisibility();
                                    if (isRefresh) {
                                        pictureScrollView.resetContent();
                                    }
                                    pictureAdapter.setItems(items);
                                    pictureScrollView.nudgeScroll();
                                }
                            });
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                loading = false;
                onLoadFinished();
            }
        });
    }

    /**
     * Turns a post id into a floor position and loads that floor's page. A missing position, a
     * non-zero result or a network error falls back to floor 1; a null response does nothing.
     */
    private void loadPositionAndScroll(int tid, int pid) {
        super.newJsonRequest(buildPositionUrl(tid, pid), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject arg0) {
                BaseFragment.backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (arg0 != null) {
                            int result = arg0.optInt("result", -1);
                            if (result == 0) {
                                floorPosition = arg0.optInt("position", 1);
                                loadFloorPosition(floorPosition);
                            } else {
                                floorPosition = 1;
                                loadFloorPosition(floorPosition);
                            }
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                floorPosition = 1;
                loadFloorPosition(floorPosition);
            }
        });
    }

    /**
     * For tid 5 and pid 77, appends "&tid=5&pid=77" to the getposition URL.
     */
    protected String buildPositionUrl(int tid, int pid) {
        String url = buildUrl(mContext, ACTION_GET_POSITION);
        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append(PARAM_TID).append("=").append(tid);
        sb.append("&").append("pid").append("=").append(pid);
        return sb.toString();
    }

    private void loadFloorPosition(int position) {
        new LocationLoader(position).load();
    }

    /**
     * Requesting the active filter again sends nothing; filterUserId changes only after the new
     * list loads.
     */
    public void filterByUser(int userIdToFilter) {
        if (filterUserId != userIdToFilter) {
            new AuthorFilterLoader(userIdToFilter).load();
        }
    }

    public int getFilterUserId() {
        return filterUserId;
    }

    /**
     * Fetches floor 1 alone, unfiltered, to learn the lead floor when a later page was loaded
     * first. It merges the floor into blogDetail and resets the reply target so replies carry the
     * host pid. Errors are ignored.
     */
    private void loadHostFloor() {
        super.newJsonRequest(buildPostListUrl(1, 1, 0), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject arg0) {
                BaseFragment.backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ((arg0 != null ? arg0.optInt("result", -1) : -1) == 0) {
                            BlogDetailInfo blogDetailInfo = BlogDetailInfo.parse(threadId, arg0);
                            List<PostInfo> list = blogDetailInfo.getFloorInfoList();
                            if (list != null && list.size() > 0) {
                                hostFloor = blogDetailInfo.getLeadFloor();
                                if (hostFloor != null) {
                                    if (blogDetail != null) {
                                        blogDetail.applyHostFloor(hostFloor);
                                    }
                                    postTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshReplyTarget();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
            }
        });
    }

    /**
     * Replaces the title with the thread's forum name when the thread has a positive fid and the
     * name differs from the current title.
     */
    private void updateTitleFromPlate() {
        if (getActivity() != null) {
            ActionBar actionBar = getActivity().getActionBar();
            if (blogDetail != null && actionBar != null) {
                String fname = blogDetail.getFname();
                if (blogDetail.getFid() > 0 && !TextUtils.isEmpty(fname) && !fname.equals(actionBar.getTitle())) {
                    actionBar.setTitle(blogDetail.getFname());
                    if (PluginUtils.isPluginInstalled(mContext, "fanscircle.topiclist")) {
                    }
                }
            }
        }
    }

    /**
     * Resets the picture scroll once after a pause, redraws the list in list mode and recomputes
     * the menu flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needScrollReset) {
            needScrollReset = false;
            pictureScrollView.resetScrollPosition();
        }
        if (!isFromPicture() && detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }
        updateMenuFlags();
    }

    /**
     * Back closes an open panel and consumes the key. Otherwise it records the praise result and
     * returns false so the activity still handles back.
     */
    public boolean onKeyDown(int keyCode, KeyEvent arg1) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (morePanelShown) {
                showReplyInputFragment(false);
                return true;
            }
            if (blogDetail != null && blogDetail.getIsRecommend() == 1) {
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("praise_id", threadId));
            }
        }
        return false;
    }

    /**
     * Called after a reply posts: finds the new post's position and appends that single floor. A
     * missing or non-positive position shows the load failure message.
     */
    private void loadPositionAndAppend(int tid, int pid) {
        super.newJsonRequest(buildPositionUrl(tid, pid), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject arg0) {
                BaseFragment.backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        int result = (arg0 == null ? -1 : arg0.optInt("result", -1));
                        if (result == 0) {
                            int position = arg0.optInt("position", -1);
                            if (position > 0) {
                                new TailAppendLoader(position).load();
                                return;
                            }
                        }
                        showMessage(mResources.getString(R.string.load_more_fail));
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                showMessage(mResources.getString(R.string.load_more_fail));
            }
        });
    }

    /**
     * Reloads a floor after replying only when it holds content whose element reports
     * isClientHide().
     */
    private void refreshFloorAfterReply(PostInfo info) {
        if (info != null && hasReplyHiddenContent(info)) {
            new FloorLoader(info.getPosition()).load();
        }
    }

    /**
     * Non-host floors check their element list directly. Host floors check each List stored in the
     * SparseArray under keys 0 to size - 1.
     */
    private static boolean hasReplyHiddenContent(PostInfo floorInfo) {
        if (floorInfo != null) {
            if (!floorInfo.isHostPost()) {
                return containsReplyHide(floorInfo.getMessageElements());
            }
            SparseArray<Object> floors = floorInfo.getHostMessageElements();
            if (floors != null && floors.size() > 0) {
                int size = floors.size();
                for (int i = 0; i < size; i++) {
                    Object obj = floors.get(i);
                    if (obj instanceof List && containsReplyHide((List<FansDiscuzRFTElement>) obj)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean containsReplyHide(List<FansDiscuzRFTElement> list) {
        if (list != null && !list.isEmpty()) {
            for (FansDiscuzRFTElement element : list) {
                if (element.isClientHide()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Does nothing when detached. When the thread was recommended, it returns RESULT_OK with the
     * thread id as praise_id before finishing.
     */
    private void finishWithResult() {
        if (isAdded()) {
            if (blogDetail != null && blogDetail.getIsRecommend() == 1) {
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("praise_id", threadId));
            }
            getActivity().finish();
        }
    }

    /**
     * Resets the input only when leaving an EditSubmitter. Comment and floor-reply submitters
     * extend ReplySubmitter, so leaving them keeps the text.
     */
    private void refreshReplyTarget() {
        currentSubmitter = new ReplySubmitter().setup(currentSubmitter != null && !(currentSubmitter instanceof ReplySubmitter));
    }

    /**
     * Hands the thread to the HeiHa detail plugin with its plate, topic type and tid, then
     * finishes.
     */
    private void openHeiHaDetail() {
        Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail.HeiHa");
        intent.putExtra("fid", blogDetail.getLeadFloor().getPlateFid());
        intent.putExtra("plate_type", blogDetail.getTopicTypeId());
        intent.putExtra("tid", blogDetail.getBlogTid());
        mContext.startActivity(intent);
        getActivity().finish();
    }

    /**
     * Reached from applyResult when the thread's special type is 4. With a reply pid, it first
     * asks the server for that post's page, which succeeds only on the string result "0000".
     * Without one, it opens the thread directly. Both paths finish this activity.
     */
    private void openWebDetail() {
        if (replyPid > 0) {
            String url = buildUrl(mContext, "getwebviewpage&pid=" + replyPid);
            showLoadingDialog();
            newJsonRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject arg0) {
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            if (arg0 != null && "0000".equals(arg0.optString("result"))) {
                                int page = arg0.optInt("page");
                                Intent intent = PluginUtils.getPluginIntent("forum.web.detail");
                                intent.putExtra("fid", blogDetail.getLeadFloor().getPlateFid());
                                intent.putExtra("plate_type", blogDetail.getTopicTypeId());
                                intent.putExtra("tid", blogDetail.getBlogTid());
                                intent.putExtra("pid", replyPid);
                                intent.putExtra("page", page);
                                mContext.startActivity(intent);
                                getActivity().finish();
                            } else if (!TextUtils.isEmpty(arg0.optString("resultmsg"))) {
                                showMessage(arg0.optString("resultmsg"));
                            }
                            dismissLoadingDialog();
                        }
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    dismissLoadingDialog();
                }
            });
        } else {
            Intent intent = PluginUtils.getPluginIntent("forum.web.detail");
            intent.putExtra("fid", blogDetail.getLeadFloor().getPlateFid());
            intent.putExtra("plate_type", blogDetail.getTopicTypeId());
            intent.putExtra("tid", blogDetail.getBlogTid());
            mContext.startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * Deletes the favourite only when one is recorded with a positive id. When deletion succeeds,
     * the local state and the popup's collected mark are cleared.
     */
    private void addToFavorite() {
        if (blogDetail != null && blogDetail.isFavorite() && blogDetail.getFavoriteId() > 0) {
            deleteFavorite(blogDetail.getFavoriteId(), new BaseFragment.FavoriteDeleteListener() {
                @Override
                public void onFavoriteDeleted() {
                    updateFavoriteState(false, 0);
                    actionPopup.setCollected(false);
                }
            });
        }
    }

    /**
     * Adds the thread as a favourite unless already marked. To recover the new favourite id, it
     * requests a post list with num 0 and reads "isfavorite" and "favid", passing the id on only
     * when both are set.
     */
    private void loadFavoriteAndAdd() {
        if (blogDetail == null) {
            return;
        }
        if (blogDetail.isFavorite()) {
            showMessage(mResources.getString(R.string.add_to_favorite_fail_already_in));
            return;
        }
        addFavorite("thread", blogDetail.getBlogTid(), new BaseFragment.FavoriteListener() {

            @Override
            public void onFavoriteIdReady(int favId) {
                updateFavoriteState(true, favId);
                actionPopup.setCollected(true);
            }

            @Override
            public void setFavoriteIdReceiver(
                    final BaseFragment.FavoriteListener.FavoriteIdReceiver onbtainLastestFavoriteIdListener) {
                if (onbtainLastestFavoriteIdListener != null) {
                    newJsonRequest(buildPostListUrl(1, 0, 0), new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(final JSONObject jsonObj) {
                            BaseFragment.backgroundHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if ((jsonObj != null ? jsonObj.optInt("result", -1) : -1) == 0) {
                                        boolean isFavorite = jsonObj.optBoolean("isfavorite", false);
                                        int favoriteId = jsonObj.optInt("favid");
                                        if (isFavorite && favoriteId > 0) {
                                            onbtainLastestFavoriteIdListener.onFavoriteIdReceived(favoriteId);
                                        }
                                    }
                                }
                            });
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError arg0) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps the local favourite state in step with the server so the popup entry toggles
     * correctly.
     */
    private void updateFavoriteState(boolean isFavorite, int favId) {
        if (blogDetail == null) {
            return;
        }
        blogDetail.setIsFavorite(isFavorite);
        blogDetail.setFavoriteId(favId);
    }

    /**
     * Puts the report into params with rtype "post" and the floor pid as rid; the returned URL is
     * the bare addreport action.
     */
    protected String buildReportUrl(int userId, int fid, int tid, int pid, String reportMsg, Map<String, Object> params) {
        String url = buildUrl(mContext, ACTION_ADD_REPORT);
        params.put("uid", userId);
        params.put("fid", fid);
        params.put("tid", tid);
        params.put("rtype", "post");
        params.put("rid", pid);
        params.put("message", reportMsg);
        return url;
    }

    protected String buildReportMessageUrl() {
        String url = buildUrl(mContext, ACTION_GET_REPORT_MSG);
        return url;
    }

    /**
     * Builds the dialog once. Cancel dismisses it, and OK submits the checked reason when it is
     * non-empty. Reasons are fetched only while none are cached, and only with a loaded lead
     * floor, login and network. The dialog can open while they are still loading.
     */
    public void loadReportMessages(boolean show) {
        if (reportDialog == null) {
            View customView = LayoutInflater.from(mContext).inflate(R.layout.forum_report_dialog_layout, null);
            reportProgress = customView.findViewById(R.id.progressbar);
            reportListView = (ListView) customView.findViewById(R.id.lv_report_msg_list);
            reportAdapter = new SingleChoiceInputAdapter(mContext, reportListView);
            reportListView.setAdapter(reportAdapter);
            reportAdapter.setItems(reportMessages);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.btn_cancel) {
                        if (reportDialog.isShowing()) {
                            reportDialog.dismiss();
                        }
                    } else if (reportDialog != null) {
                        String result = (String) reportAdapter.getItem(reportListView.getCheckedItemPosition());
                        if (!TextUtils.isEmpty(result)) {
                            submitReport(result);
                            reportDialog.dismiss();
                        }
                    }
                }
            };
            customView.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
            customView.findViewById(R.id.btn_ok).setOnClickListener(onClickListener);
            reportDialog = new AlertDialog.Builder(getActivity()).setCancelable(true).setView(customView).create();
            // The same clearFlags and setSoftInputMode calls are repeated after show() in
            // showReportDialog.
            reportDialog.getWindow().clearFlags(131080);
            reportDialog.getWindow().setSoftInputMode(36);
        }
        if (blogDetail != null && blogDetail.getLeadFloor() != null && checkLoginAndNetwork(this)) {
            if (reportMessages.size() == 0) {
                reportProgress.setVisibility(View.VISIBLE);
                super.newJsonRequest(buildReportMessageUrl(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject arg0) {
                        int result = -1;
                        if (arg0 != null) {
                            result = arg0.optInt("result", -1);
                        }
                        if (result == 0) {
                            JSONArray array = arg0.optJSONArray("messagearray");
                            if (array != null) {
                                int size = array.length();
                                // Clearing before refilling keeps repeated fetches from
                                // duplicating reasons; empty entries are skipped.
                                reportMessages.clear();
                                for (int i = 0; i < size; i++) {
                                    String reasonMsg = array.optString(i);
                                    if (!TextUtils.isEmpty(reasonMsg)) {
                                        reportMessages.add(reasonMsg);
                                    }
                                }
                                if (reportDialog != null) {
                                    reportAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        reportProgress.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        reportProgress.setVisibility(View.GONE);
                    }
                });
            }
            if (show) {
                showReportDialog();
            }
        }
    }

    /**
     * Clears text typed into the reason list before each showing.
     */
    private void showReportDialog() {
        reportAdapter.clearEditTexts();
        reportDialog.show();
        reportDialog.getWindow().clearFlags(131080);
        reportDialog.getWindow().setSoftInputMode(36);
    }

    /**
     * Recommends the thread. Success is the string result "0000": it marks the thread recommended,
     * adds one to the count, selects the button, redraws the picture header and sets the praise
     * result for the caller.
     */
    private void praise(BlogDetailInfo info) {
        if (info == null) {
            showMessage(mResources.getString(R.string.praise_fail));
            return;
        }
        if (checkLoginAndNetwork(this)) {
            showLoadingDialog();
            String url = buildUrl(mContext, ACTION_ADD_RECOMMEND);
            StringBuilder sb = new StringBuilder(url);
            sb.append("&").append(PARAM_TID).append("=").append(threadId);
            url = sb.toString();
            newJsonRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject arg0) {
                    if (arg0 != null && "0000".equals(arg0.optString("result"))) {
                        if (blogDetail != null) {
                            blogDetail.setIsRecommend(1);
                            blogDetail.setRecommendNums(blogDetail.getRecommendNums() + 1);
                            praiseButton.setSelected(true);
                            if (contentBinder.headerHolder != null) {
                                contentBinder.headerHolder.bind(blogDetail.getLeadFloor(), imageLoader);
                            }
                            showMessage(mResources.getString(R.string.praise_success));
                            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("praise_id", threadId));
                        }
                    } else {
                        showMessage(arg0.optString("resultmsg", mResources.getString(R.string.praise_fail)));
                    }
                    dismissLoadingDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    showMessage(mResources.getString(R.string.praise_fail));
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Always reports the lead floor with its author, plate, tid and pid. Result 0 is silent, 2
     * opens login, and anything else shows the server message or the report failure text.
     */
    private void submitReport(String reportMsg) {
        if (!checkLoginAndNetwork(this)) {
            return;
        }
        if (blogDetail == null || blogDetail.getLeadFloor() == null
                || blogDetail.getLeadFloor().getUserInfo() == null) {
            showMessage(mResources.getString(R.string.report_fail));
            return;
        }

        PostInfo hostFloorInfo = blogDetail.getLeadFloor();
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        String url = buildReportUrl(hostFloorInfo.getUserInfo().getId(), hostFloorInfo.getPlateFid(),
                hostFloorInfo.getBlogTid(), hostFloorInfo.getPid(), reportMsg, params);
        newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject arg0) {
                String errorMsg = arg0 != null ? arg0.optString("resultmsg") : null;
                switch (arg0 != null ? arg0.optInt("result", -1) : -1) {
                    case 0:
                        break;
                    case 2:
                        startLoginActivity();
                        break;
                    default:
                        showMessage(TextUtils.isEmpty(errorMsg) ? mResources
                                .getString(R.string.report_fail) : errorMsg);
                        break;
                }
                dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                showMessage(mResources.getString(R.string.report_fail));
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends a moderation action with opName set to opValue. Success refreshes 300 ms later.
     * Returns false without sending when the login or network check fails.
     */
    @Override
    public boolean dispatchLoad(String action, String opName, String opValue, String reason) {
        if (checkLoginAndNetwork(this)) {
            showLoadingDialog();
            String url = buildUrl(mContext, "moderate");
            Map<String, Object> params = new HashMap<>();
            params.put("tid", threadId);
            params.put("action", action);
            params.put(opName, opValue);
            params.put("reason", reason);
            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject arg0) {
                    String errorMsg = arg0 != null ? arg0.optString("resultmsg") : null;
                    switch (arg0 != null ? arg0.optInt("result", -1) : -1) {
                        case 0:
                            postTaskDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new RefreshLoader().load();
                                }
                            }, 300L);
                            break;
                        default:
                            showMessage(TextUtils.isEmpty(errorMsg) ? mResources
                                    .getString(R.string.OPERATION_fail) : errorMsg);
                            break;
                    }
                    dismissLoadingDialog();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    showMessage(mResources.getString(R.string.OPERATION_fail));
                    dismissLoadingDialog();
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public boolean isShowNoNetWorkView() {
        return true;
    }

    /**
     * Shown when a reply fails with result 3328 and a message. The join button and back both
     * dismiss it and clear joinDialog.
     */
    public void showJoinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View customView = LayoutInflater.from(mContext).inflate(R.layout.fans_join_dialog, null);
        TextView textContent = (TextView) customView.findViewById(R.id.join_dialog_message);
        textContent.setText(mContext.getResources().getString(R.string.join_circle_message_text));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        customView.setLayoutParams(lp);
        builder.setView(customView);
        builder.setNegativeButton(
                mContext.getResources().getString(R.string.join_circle_text),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        joinDialog = null;
                        checkNetworkThenJoin();
                    }
                });
        builder.setCancelable(true);
        joinDialog = builder.create();
        joinDialog.setCancelable(true);
        joinDialog.setCanceledOnTouchOutside(true);
        joinDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    joinDialog = null;
                }
                return false;
            }
        });
        if (joinDialog != null && !joinDialog.isShowing()) {
            joinDialog.show();
        }
    }

    private void checkNetworkThenJoin() {
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showMessage(mContext.getResources().getString(R.string.no_network));
        } else {
            joinCircle();
        }
    }

    /**
     * Uses the thread's fid when loaded, otherwise the last stored circleFid. Every response
     * closes the loading dialog; results 0 and 8210 have their own messages, and the rest show the
     * server text.
     */
    protected void joinCircle() {
        if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
            showMessage(mContext.getResources().getString(R.string.no_network));
            return;
        }
        showLoadingDialog();
        StringBuffer sb = new StringBuffer();
        sb.append(FansCommon.getBaseJsonUrl()).append("&interface=joingroup");
        Map<String, Object> params = new HashMap<>();
        if (blogDetail != null) {
            circleFid = blogDetail.getFid();
        }
        params.put("fid", circleFid);
        mRequestContainer.constructMyJsonRequest(mContext, sb.toString(), params,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        int result = (response != null ? response.optInt("result", -1) : -1);
                        switch (result) {
                            case 0:
                                dismissLoadingDialog();
                                showMessage(mContext.getResources().getString(
                                        R.string.join_circle_sucess_text));
                                break;
                            case RESULT_CIRCLE_APPLIED:
                                dismissLoadingDialog();
                                showMessage(mContext.getResources().getString(
                                        R.string.circle_status_applyed));
                                break;
                            default:
                                dismissLoadingDialog();
                                String msg = (response != null ? response.optString("resultmsg") : null);
                                showMessage(msg);
                                break;
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissLoadingDialog();
                        showMessage(mContext.getResources().getString(
                                R.string.join_circle_fail_text));
                    }
                }, true);
    }

    /**
     * Rebuilds the picture-mode header from the lead floor; nothing happens until hostFloor is
     * known.
     */
    public void refreshHeaderViews() {
        if (hostFloor != null) {
            updateMenuFlags();
            updateHostOnly();
            if (headerView != null && headerView.getParent() == null) {
                pictureScrollView.getContentHeaderView().addView(headerView);
            }
            contentBinder.bindHeaders(mContext, pictureScrollView.getContentHeaderView(),
                    pictureScrollView.getContentHeaderView2(), pictureScrollView.getContentFooterView());
            if (handPhotoDetail != null && contentBinder.activeHolder != null) {
                contentBinder.activeHolder.bindActiveDetail(handPhotoDetail);
            }
        }
    }

    /**
     * Scrolls the picture view up by one pixel 50 ms after the callback.
     */
    @Override
    public void onRefresh() {
        postTaskDelayed(new Runnable() {

            @Override
            public void run() {
                pictureScrollView.scrollBy(0, -1);
            }
        }, 50L);
    }

    /**
     * The input is cleared when switching from a non-comment target; it opens after the real-name
     * check.
     */
    @Override
    public void onFloorUpdated(PostInfo blogDetailFloorInfo, PostComment commentInfo) {
        if (blogDetailFloorInfo != null && checkLoginAndNetwork(this)) {
            currentSubmitter = new CommentSubmitter(blogDetailFloorInfo, commentInfo)
                    .setup(currentSubmitter != null && !(currentSubmitter instanceof CommentSubmitter));
            FansCommon.isRealName(loginCallback);
        }
    }

    /**
     * Switches to editing the clicked floor, clearing the input when the previous target was not
     * an edit.
     */
    @Override
    public void onFloorClicked(PostInfo blogDetailFloorInfo) {
        if (blogDetailFloorInfo != null && checkLoginAndNetwork(this)) {
            currentSubmitter = new EditSubmitter(blogDetailFloorInfo)
                    .setup(currentSubmitter != null && !(currentSubmitter instanceof EditSubmitter));
            FansCommon.isRealName(loginCallback);
        }
    }

    /**
     * Loads the floor's comments. The count falls back to the parsed list size when "commentcount"
     * is missing, and the list is redrawn on the main thread.
     */
    @Override
    public void onFloorReply(final PostInfo item) {
        if (item == null) {
            return;
        }
        showLoadingDialog();
        String url = buildUrl(mContext, "ratecomshow&action=comment&pid=" + item.getPid());
        newJsonRequest(url, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject arg0) {
                dismissLoadingDialog();
                int result = (arg0 == null ? -1 : arg0.optInt("result", -1));
                String errorMsg = arg0 == null ? null : arg0.optString("resultmsg");

                if (result == RESULT_OK) {
                    JSONArray jsonArray = arg0.optJSONArray("comments");
                    List<PostComment> data = PostComment.parseList(jsonArray);
                    int count = arg0.optInt("commentcount", data != null ? data.size() : 0);
                    item.setCommentList(data);
                    item.setCommentCount(count);
                    postTask(new Runnable() {

                        @Override
                        public void run() {
                            detailAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    showMessage(errorMsg);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                dismissLoadingDialog();
                showMessage(mContext.getString(R.string.load_more_fail));
            }
        });
    }

    /**
     * Checked in order: grading your own post (author id equal to getPageCount()), grading again
     * (getDupKarmaRate() 0 with getIsScore() 1), and a lead floor with status 1. Only when all
     * pass does it run the real-name check and then submitRate.
     */
    @Override
    public void onHeaderClicked(View gradeBtn) {
        if (checkLoginAndNetwork(this) && checkNotBlocked() && blogDetail != null
                && blogDetail.getLeadFloor() != null) {
            if (blogDetail.getLeadFloor().getUserInfo().getId() == getPageCount()) {
                showMessage(mContext.getString(R.string.msg_grade_for_self));
            } else if (blogDetail.getDupKarmaRate() == 0 && blogDetail.getIsScore() == 1) {
                showMessage(mContext.getString(R.string.msg_grade_again));
            } else if (blogDetail.getLeadFloor().getStatus() == 1) {
                showMessage(mContext.getString(R.string.msg_banpost_for_grade));
            } else {
                FansCommon.isRealName(new BaseFragment.RealNameCallback(this) {

                    @Override
                    protected void onRealNameVerified() {
                        submitRate();
                    }
                }, gradeBtn);
            }
        }
    }

    @Override
    public int getPageCount() {
        return super.getPageCount();
    }

    /**
     * Casts a vote with the given option id. Success pulls to refresh after 300 ms; result 2 opens
     * login. Every failure calls detailAdapter.recycle(). Returns true whenever the request is
     * sent.
     */
    @Override
    public boolean isLinkHandled(String pollotionid) {
        if (!checkLoginAndNetwork(this) || blogDetail == null || blogDetail.getLeadFloor() == null
                || blogDetail.getLeadFloor().getUserInfo() == null) {
            return false;
        }

        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("tid", blogDetail.getBlogTid());
        params.put("pollanswers", pollotionid);
        String url = buildUrl(mContext, ACTION_VOTE_POLL);
        newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject arg0) {
                String errorMsg = arg0 != null ? arg0.optString("resultmsg") : null;
                switch (arg0 != null ? arg0.optInt("result", -1) : -1) {
                    case 0:
                        postTaskDelayed(new Runnable() {
                            @Override
                            public void run() {
                                refreshListView.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                        }, 300L);
                        break;
                    case 2:
                        startLoginActivity();
                        detailAdapter.recycle();
                        break;
                    default:
                        showMessage(TextUtils.isEmpty(errorMsg) ? mResources
                                .getString(R.string.OPERATION_fail) : errorMsg);
                        detailAdapter.recycle();
                        break;
                }
                dismissLoadingDialog();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                showMessage(mResources.getString(R.string.OPERATION_fail));
                detailAdapter.recycle();
                dismissLoadingDialog();
            }
        });
        return true;
    }

    @Override
    public void onLoadMore() {
        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the suggested thread in a new detail screen, passing this thread's fid with the other
     * thread's tid.
     */
    @Override
    public void onGuessClicked(BlogInfo item) {
        if (item != null && blogDetail != null) {
            Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
            intent.putExtra("fid", blogDetail.getFid());
            intent.putExtra("tid", item.getTid());
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the shop guide URL in a web activity, titled with the app name; nothing happens
     * without a guide.
     */
    @Override
    public void onRetry() {
        GuideInfo guide = getGuide();
        if (null != guide) {
            Intent intent = new Intent("huawei.intent.action.webactivity");
            intent.putExtra("url", guide.getUrl());
            intent.putExtra("title", mContext.getString(R.string.app_name));
            mContext.startActivity(intent);
        }
    }

    @Override
    public List<BlogInfo> getGuessInfos() {
        return (blogDetail != null) ? (blogDetail.getGuessInterests()) : null;
    }

    @Override
    public GuideInfo getGuide() {
        return (blogDetail != null) ? (blogDetail.getShopGuide()) : null;
    }

    @Override
    public BlogDetailInfo getBlogDetail() {
        return blogDetail;
    }

    @Override
    public PostInfo getHostFloor() {
        return hostFloor;
    }

    /**
     * Builds the picture-mode header from the lead floor. Holders are cached in lists and reused
     * by index, so repeated rebinds do not create new views.
     */
    class ContentBinder {
        private FloorFooterHolder commentHolder;
        private FloorHeaderHolder headerHolder;
        private BlogGradeHolder gradeHolder;
        private FloorTextImageHolder activeHolder;
        private final List<DetailItem> items = new ArrayList<>();
        private List<FloorTextImageHolder> floorHolders = new ArrayList<>();
        private List<FloorImageHolder> imageHolders = new ArrayList<>();
        private List<View> hiddenViews = new ArrayList<>();
        private List<DividerHolder> dividers = new ArrayList<>();

        /**
         * Items must be collected before layout, because layoutItems reads only the items list.
         */
        public void bindHeaders(Context context, ViewGroup viewGroupHeader,
                                ViewGroup viewGroupHeader2, ViewGroup viewGroupFooter) {
            collectItems();
            layoutItems(context, viewGroupHeader, viewGroupHeader2, viewGroupFooter);
        }

        /**
         * Empties all three groups, then adds one view per item. The index counters restart at 0
         * on each call, so the nth text item reuses the nth cached holder. Types without a case
         * here, such as 4, 8 and 14 to 16, produce no view.
         */
        private void layoutItems(Context context, ViewGroup viewGroupHeader,
                                 ViewGroup viewGroupHeader2, ViewGroup viewGroupFooter) {
            viewGroupHeader.removeAllViews();
            viewGroupFooter.removeAllViews();
            viewGroupHeader2.removeAllViews();

            int containerIndex = 0;
            int privateIndex = 0;
            int imageIndex = 0;
            int dividerIndex = 0;

            for (int i = 0; i < items.size(); ++i) {
                DetailItem dataViewMode = items.get(i);
                int viewType = dataViewMode.viewType;
                switch (viewType) {
                    case 1:
                        if (headerHolder == null) {
                            headerHolder = new FloorHeaderHolder(context, ForumBlogDetailFragment.this);
                        }
                        headerHolder.bind(dataViewMode.floorInfo, imageLoader);
                        viewGroupHeader.addView(headerHolder.headerView);
                        break;
                    case 2:
                        if (commentHolder == null) {
                            commentHolder = new FloorFooterHolder(context, ForumBlogDetailFragment.this);
                        }
                        commentHolder.bind(dataViewMode.floorInfo);
                        viewGroupHeader.addView(commentHolder.footerView);
                        break;
                    case 5:
                        if (gradeHolder == null) {
                            gradeHolder = new BlogGradeHolder(context, ForumBlogDetailFragment.this);
                        }
                        // Inserted at index 0, so the grade view sits above anything already in
                        // the second header group.
                        viewGroupHeader2.addView(gradeHolder.rootView, 0);
                        gradeHolder.setGradeDetail(dataViewMode.gradeDetail);
                        break;
                    case 6: {
                        View view;
                        if (privateIndex < hiddenViews.size()) {
                            view = hiddenViews.get(privateIndex);
                        } else {
                            view = LayoutInflater.from(mContext).inflate(
                                    R.layout.forum_blog_hide_element_layout, null);
                            hiddenViews.add(view);
                        }
                        ++privateIndex;
                        viewGroupHeader.addView(view);
                        break;
                    }
                    case 7:
                    case 9:
                    case 10:
                    case 11: {
                        FloorTextImageHolder floorInfoContainer;
                        if (containerIndex < floorHolders.size()) {
                            floorInfoContainer = floorHolders.get(containerIndex);
                        } else {
                            floorInfoContainer = new FloorTextImageHolder(context,
                                    ForumBlogDetailFragment.this);
                            floorHolders.add(floorInfoContainer);
                        }
                        ++containerIndex;
                        floorInfoContainer.bind(dataViewMode, imageLoader);
                        viewGroupHeader.addView(floorInfoContainer.rootView);
                        break;
                    }
                    case 12:
                        if (activeHolder == null) {
                            activeHolder = new FloorTextImageHolder(context, ForumBlogDetailFragment.this);
                        }
                        // May bind a null handPhotoDetail before the first photo page;
                        // refreshHeaderViews and updatePictureViews rebind it later.
                        viewGroupHeader2.addView(activeHolder.rootView);
                        activeHolder.bindActiveDetail(handPhotoDetail);
                        break;
                    case 17: {
                        DividerHolder divider;
                        if (dividerIndex < dividers.size()) {
                            divider = dividers.get(dividerIndex);
                        } else {
                            divider = new DividerHolder(context);
                            dividers.add(divider);
                        }
                        viewGroupHeader2.addView(divider.view);
                        // Every divider is 8 dp tall.
                        divider.setHeight(CommonUtils.dpToPx(mContext, 8));
                        ++dividerIndex;
                        break;
                    }
                    case 18: {
                        FloorImageHolder floorInfoContainerImage;
                        if (imageIndex < imageHolders.size()) {
                            floorInfoContainerImage = imageHolders.get(imageIndex);
                        } else {
                            floorInfoContainerImage = new FloorImageHolder(context,
                                    ForumBlogDetailFragment.this);
                            imageHolders.add(floorInfoContainerImage);
                        }
                        ++imageIndex;
                        floorInfoContainerImage.bindData(dataViewMode, imageLoadedSet,
                                imageContainers, imageRequests, imageLoader);
                        viewGroupHeader.addView(floorInfoContainerImage.rootView);
                        break;
                    }
                    default:
                        break;
                }
            }
        }

        /**
         * Produces the item sequence: header (1), body items, footer (2), poll and grade blocks,
         * guide and suggested threads, an optional closing divider, and the activity block (12).
         */
        private void collectItems() {
            items.clear();
            BlogDetailInfo blogDetailInfo = getBlogDetail();
            if (blogDetailInfo == null || blogDetailInfo.getLeadFloor() == null
                    || blogDetailInfo.getLeadFloor().isHostPost()) {
                PostInfo floorInfo = blogDetailInfo.getLeadFloor();
                ArrayList<String> pics = new ArrayList<>();
                SparseArray<Object> array = floorInfo.getHostMessageElements();
                List<FansDiscuzRFTElement> elements = null;
                int hostImageCount = 0;
                // Takes the first List found under keys 0 to size - 1 of the host elements as the
                // body; any later lists are ignored.
                int size = (null == array) ? 0 : array.size();
                for (int index = 0; index < size; ++index) {
                    Object obj = array.get(index);
                    if (obj instanceof List) {
                        elements = (List<FansDiscuzRFTElement>) obj;
                        break;
                    }
                }

                // Collects every image URL in body order so each image item can open the full set;
                // hostImageCount later gives each image its index.
                size = (null == elements) ? 0 : elements.size();
                for (int index = 0; index < size; ++index) {
                    FansDiscuzRFTElement element = elements.get(index);
                    if (element.isImage()) {
                        String url = element.getUrl();
                        pics.add(url);
                    }
                }
                // 层主内容
                items.add(DetailItem.create(1, floorInfo, null, null, null, null));

                // Only the first body item is marked innerFirst; every branch that adds an item
                // clears it.
                boolean innerFirst = true;
                // A floor needing a reply to reveal its content shows one placeholder item instead
                // of its body.
                if (floorInfo.isNeedHiddenReply()) {
                    items.add(DetailItem.create(6, floorInfo, null, null, null, null)
                            .setInnerFirst(innerFirst));
                } else if (elements != null && elements.size() != 0) {
                    List<FansDiscuzRFTElement> emojiGroup = new ArrayList<>();
                    List<FansDiscuzRFTElement> textGroup = new ArrayList<>();
                    for (int j = 0, size1 = elements.size(); j < size1; ++j) {
                        FansDiscuzRFTElement element = elements.get(j);
                        // Looks one element ahead to close runs of the same kind. For example,
                        // [text, text, emotion, emotion, image] yields one text item with two
                        // elements, one emotion item with two, and one image item.
                        FansDiscuzRFTElement elementNext = (j + 1 < size1) ? elements.get(j + 1) : null;
                        if (element.isEmotion()) {
                            // Consecutive emotions are shown as one group
                            emojiGroup.add(element);
                            if (null == elementNext || !elementNext.isEmotion()) {
                                items.add(DetailItem.create(9, floorInfo, emojiGroup, null, null, null)
                                        .setInnerFirst(innerFirst));
                                innerFirst = false;
                                emojiGroup = new ArrayList<>();
                            }
                        } else if (element.isImage()) {
                            // Host images use type 18, which layoutItems renders; other floors
                            // would use type 8.
                            if (floorInfo.isHostPost()) {
                                items.add(DetailItem.create(18, floorInfo, null, element, null, pics)
                                        .setInnerFirst(innerFirst)
                                        .setHostImagePosition(hostImageCount++));
                                innerFirst = false;
                            } else {
                                items.add(DetailItem.create(8, floorInfo, null, element, null, pics)
                                        .setInnerFirst(innerFirst)
                                        .setHostImagePosition(hostImageCount++));
                                innerFirst = false;
                            }
                        } else if (element.isPlainText()) {
                            boolean isTextNext = (null != elementNext && elementNext.isPlainText());
                            textGroup.add(element);
                            if (!isTextNext) {
                                items.add(DetailItem.create(7, floorInfo, textGroup, null, null, null)
                                        .setInnerFirst(innerFirst));
                                textGroup = new ArrayList<>();
                                innerFirst = false;
                            }
                        } else if ("quote".equals(element.getName())) {
                            items.add(DetailItem.create(10, floorInfo, null, element, null, null)
                                    .setInnerFirst(innerFirst));
                            innerFirst = false;
                        } else if ("clienthide".equals(element.getName())) {
                            items.add(DetailItem.create(11, floorInfo, null, element, null, null)
                                    .setInnerFirst(innerFirst));
                            innerFirst = false;
                        }
                    }
                } else {
                    // With no parsed elements, the raw message string becomes a single text item.
                    items.add(DetailItem.create(7, floorInfo, null, null, floorInfo.getMessage(), null)
                            .setInnerFirst(innerFirst));
                }

                items.add(DetailItem.create(2, floorInfo, null, null, null, null));

                // The closing divider is needed only after a grade block, a guide or suggested
                // threads.
                boolean needAddGradeDivider = false;
                size = (null == array) ? 0 : array.size();
                for (int j = 0; j < size; ++j) {
                    Object obj = array.get(j);
                    // A poll gets its own divider straight after it.
                    if (obj instanceof Poll) {
                        // 投票模板
                        items.add(DetailItem.create(4, floorInfo, null, null, null, null));
                        items.add(DetailItem.create(17, null, null, null, null, null));
                    } else if (obj instanceof GradeDetail) {
                        // 评分模板
                        items.add(DetailItem.create(5, floorInfo, null, null, null, null)
                                .setGradeDetail((GradeDetail) obj));
                        needAddGradeDivider = true;
                    }
                }

                if (floorInfo.isHostPost()) {
                    GuideInfo guide = getGuide();
                    if (null != guide) {
                        items.add(DetailItem.create(14, null, null, null, null, null)
                                .setGuide(guide));
                        needAddGradeDivider = true;
                    }

                    // 猜你喜欢
                    List<BlogInfo> guessInfos = getGuessInfos();
                    if (null != guessInfos && guessInfos.size() > 0) {
                        items.add(DetailItem.create(17, null, null, null, null, null));
                        // Need Title View
                        items.add(DetailItem.create(15, null, null, null, null, null));
                        // Need item View
                        for (int j = 0; j < guessInfos.size(); ++j) {
                            // The last suggested thread hides its divider.
                            items.add(DetailItem.create(16, null, null, null, null, null)
                                    .setBlogInfo(guessInfos.get(j))
                                    .setHideDivider(j == guessInfos.size() - 1));
                            needAddGradeDivider = true;
                        }
                    }
                }

                if (needAddGradeDivider) {
                    items.add(DetailItem.create(17, null, null, null, null, null));
                }
                items.add(DetailItem.create(12, floorInfo, null, null, null, null));
            }
        }
    }

    /**
     * Edits an existing floor. The constructor shows the more button and builds the prefix from
     * the floor's position; onSetup fills the input providers with the floor's current content.
     */
    class EditSubmitter extends BaseSubmitter {
        private FansDiscuzRFTElement quoteElement;
        private PostInfo floorInfo;
        private int position;
        private int pid;

        public EditSubmitter(PostInfo info) {
            super();
            moreButton.setVisibility(View.VISIBLE);
            floorInfo = info;
            pid = info.getPid();
            position = info.getPosition();
            tid = info.getBlogTid();
            prefixText = mResources.getString(R.string.edit_floor_format, Integer.valueOf(position));
        }

        /**
         * Keeps any quote first, then the typed message, then a tag for each picture still
         * selected. New uploads go in "aid" and removed originals in "del", each joined with "-",
         * by comparing the provider's list with the pictures loaded in onSetup.
         */
        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = BaseFragment.buildUrl(mContext, "editpost");
            params.put("tid", tid);
            params.put("pid", pid);
            params.put("isfirst", 0);
            StringBuilder messageSB = new StringBuilder();
            if (quoteElement != null) {
                messageSB.append(quoteElement.toString());
            }
            messageSB.append(message);
            List<PictureContentInfo> picInfoList = pictureProvider.getCurrentSelectedPicList();
            int[] newAids = ForumUtils.getNewAids(picInfoList, selectedPics);
            if (newAids != null && newAids.length > 0) {
                StringBuilder newAidSb = new StringBuilder();
                for (int i = 0; i < newAids.length; i++) {
                    newAidSb.append(newAids[i]);
                    if (i < newAids.length - 1) {
                        newAidSb.append("-");
                    }
                }
                params.put(PARAM_AID, newAidSb.toString());
            }
            if (picInfoList != null && picInfoList.size() > 0) {
                for (PictureContentInfo info : picInfoList) {
                    FansDiscuzRFTElement element = info.toRftElement();
                    if (element != null) {
                        messageSB.append(element.toString());
                    }
                }
            }
            params.put("message", FansDiscuzRFTElement.linkifyUrls(messageSB.toString()));
            int[] deletedAids = ForumUtils.getDeletedAids(picInfoList, selectedPics);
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
         * Strips the prefix only when the text still starts with it; String.replace removes every
         * occurrence, not just the leading one. Otherwise message stays null, though the text
         * watcher normally switches to a plain reply first.
         */
        @Override
        protected void prepareMessage() {
            tid = blogDetail != null ? blogDetail.getBlogTid() : 0;
            String text = replyEditText.getText().toString();
            if (startsWithPrefix()) {
                message = text.replace(prefixText, "");
            }
        }

        /**
         * Sets the text to the coloured prefix, then loads each element of the floor into its
         * provider: pictures, attachment images, emotions, friend mentions, the first quote and
         * plain text. prefixCheckEnabled turns on only at the end, so the watcher ignores the
         * edits made here.
         */
        @Override
        protected void onSetup(boolean needReset) {
            if (needReset) {
                replyEditText.setText("");
                if (null != inputProviders && inputProviders.size() > 0) {
                    for (InputProvider provider : inputProviders) {
                        provider.onClose();
                    }
                }
            }
            resetInput(false);
            Editable localEditable = replyEditText.getText();
            localEditable.clear();
            localEditable.append(prefixText);
            localEditable.setSpan(prefixSpan, 0, prefixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Put the floor's current content back into the input providers
            if (floorInfo != null) {
                List<FansDiscuzRFTElement> messageElementList = floorInfo.getMessageElements();
                if (messageElementList != null && messageElementList.size() > 0) {
                    int index = 0;
                    for (FansDiscuzRFTElement element : messageElementList) {
                        // Inline images keep their width and height; attachment images keep their
                        // attachment id. Both are recorded in selectedPics so buildParams can tell
                        // new and deleted pictures apart.
                        if ("img".equals(element.getName())) {
                            PictureContentInfo picContentInfo = new PictureContentInfo(element.getUrl(),
                                    true, element.getImageWidth(), element.getImageHeight());
                            selectedPics.add(picContentInfo);
                            pictureProvider.addItem(picContentInfo);
                        } else if (element.isImage() && "attach".equals(element.getName())) {
                            PictureContentInfo picContentInfo = new PictureContentInfo(element.getUrl(),
                                    true, element.getAttachId());
                            selectedPics.add(picContentInfo);
                            pictureProvider.addItem(picContentInfo);
                        } else if (element.isEmotion()) {
                            emotionProvider.addItem(new DrawableItem(element.getValue(), null));
                        } else if (element.isSpaceLink()) {
                            AtFriendInfo atFriendContentInfo = element.toFriendMention();
                            if (atFriendContentInfo != null && atFriendContentInfo.getNickName() != null) {
                                friendProvider.addItem(atFriendContentInfo);
                            }
                        } else if ("quote".equals(element.getName())) {
                            if (quoteElement == null) {
                                quoteElement = element;
                            }
                        } else if (TextUtils.isEmpty(element.getName())) {
                            // The first unnamed element passes through trimNewlines; later ones
                            // are trimmed with String.trim.
                            if (index == 0) {
                                String text = FansDiscuzRFTElement.trimNewlines(element.toString(), true, false);
                                emotionProvider.addItem(new TextItem(text));
                            } else {
                                emotionProvider.addItem(new TextItem(element.toString().trim()));
                            }
                        } else {
                            emotionProvider.addItem(new TextItem(element.toString()));
                        }
                        index++;
                    }
                }
            }
            prefixCheckEnabled = true;
        }

        /**
         * A server message always wins. Otherwise codes 2 and 3222 show nothing and permission
         * codes share one message; unknown codes show the generic failure.
         */
        @Override
        protected void handleError(int result, String errorMsg) {
            if (!TextUtils.isEmpty(errorMsg)) {
                showMessage(errorMsg);
            } else {
                switch (result) {
                    case 2:
                    case 3222:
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
                        showMessage(mResources.getString(R.string.new_post_fail_without_authority));
                        break;
                    case 5:
                        showMessage(mResources.getString(R.string.reply_post_fail_illegal_word));
                        break;
                    case 3219:
                        showMessage(mResources.getString(R.string.post_fail_hour_limit));
                        break;
                    default:
                        showMessage(mResources.getString(R.string.OPERATION_fail));
                        break;
                }
            }
        }

        /**
         * Reloads the edited floor at its position and marks it through FloorMarkLoader.
         */
        @Override
        protected void onPosted(JSONObject json) {
            new FloorMarkLoader(position).load();
        }

        @Override
        protected void showRewards(CreditList rewards) {
            showRewardsMessage(rewards, mResources.getString(R.string.edit_reply));
        }

        /**
         * Counts only newly uploaded attachment ids toward today's upload total.
         */
        @Override
        protected void onUploaded() {
            List<PictureContentInfo> picInfoList = pictureProvider.getCurrentSelectedPicList();
            int[] aids = ForumUtils.getNewAids(picInfoList, selectedPics);
            if (aids != null && aids.length > 0) {
                ForumUtils.addTodayUploadCount(mContext, aids.length);
            }
        }
    }

    /**
     * Comments on a floor, or on a comment when one is given. Extending ReplySubmitter means
     * refreshReplyTarget and the reply button leave its text alone.
     */
    class CommentSubmitter extends ReplySubmitter {
        private int fid;
        private PostInfo floorInfo;
        private PostComment commentInfo;
        private String hintText;

        public CommentSubmitter(PostInfo blogDetailFloorInfo, PostComment commentInfo) {
            super();
            floorInfo = blogDetailFloorInfo;
            this.commentInfo = commentInfo;
            String tag = mContext.getString(R.string.add_comment);
            // The hint is the add-comment tag followed by the comment's author, or by the floor
            // position and the floor suffix.
            hintText = commentInfo != null ? tag + commentInfo.getAuthor()
                    : tag + blogDetailFloorInfo.getPosition()
                    + mContext.getString(R.string.floor_position);
            message = null;
        }

        @Override
        protected void onSetup(boolean needReset) {
            if (needReset) {
                replyEditText.setText("");
                if (null != inputProviders && inputProviders.size() > 0) {
                    for (InputProvider provider : inputProviders) {
                        provider.onClose();
                    }
                }
            }
            // When commenting on your own floor is not allowed and the floor's author id equals
            // getPageCount(), a message shows and the hint is not set.
            if (blogDetail.getCommentPostSelf() == 0 && getPageCount() == floorInfo.getUserInfo().getId()) {
                showMessage(mContext.getString(R.string.msg_comment_fail_unget));
            } else {
                replyEditText.setHint(hintText);
                moreButton.setVisibility(View.GONE);
            }
        }

        /**
         * Replying to a comment posts against that comment's tid and pid; otherwise the floor's.
         * fid comes from the lead floor, or 0 before it is known.
         */
        @Override
        protected void prepareMessage() {
            message = replyEditText.getText().toString();
            tid = commentInfo != null ? commentInfo.getTid() : floorInfo != null ? floorInfo.getBlogTid() : 0;
            pid = commentInfo != null ? commentInfo.getPid() : floorInfo != null ? floorInfo.getPid() : 0;
            fid = blogDetail != null && blogDetail.getLeadFloor() != null
                    ? blogDetail.getLeadFloor().getPlateFid() : 0;
            message = replyEditText.getText().toString();
        }

        @Override
        protected void onPosted(JSONObject json) {
            super.onPosted(json);
            refreshFloorAfterReply(floorInfo);
        }

        /**
         * Sends only text to addcomment; topcid is added when replying to a specific comment.
         */
        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = BaseFragment.buildUrl(mContext, ACTION_ADD_COMMENT);
            params.put("tid", tid);
            params.put("pid", pid);
            params.put("fid", fid);
            if (commentInfo != null) {
                params.put("topcid", commentInfo.getId());
            }
            params.put("message", message);
            return url;
        }

        /**
         * Same checks as BaseSubmitter.submit, but posts directly without uploading pictures.
         */
        @Override
        public final void submit() {
            if (!submitting) {
                startSubmit();
                prepareMessage();
                if (!canReply()) {
                    finishSubmit();
                } else if (!isLengthValid()) {
                    finishSubmit();
                } else {
                    postComment();
                }
            }
        }

        /**
         * Result -1, from a network error or a response without a result, shows the comment
         * failure; other codes use the reply messages.
         */
        @Override
        protected void handleError(int result, String errorMsg) {
            switch (result) {
                case -1:
                    showMessage(mResources.getString(R.string.add_comment_fail));
                    break;
                default:
                    super.handleError(result, errorMsg);
                    break;
            }
        }

        /**
         * On success it stores the send time for the flood check, shows rewards or a success
         * message, and appends the new comment to the floor. On the main thread it then restores
         * the plain reply target and tab menu. Result 10000 opens the real-name dialog with the
         * account URL, and 3232 resets the input before showing the error.
         */
        private void postComment() {
            showLoadingDialog();
            final Map<String, Object> params = new HashMap<>();
            final String url = buildParams(params);
            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject arg0) {
                    FansLog.i(url + "\n" + params.toString() + "\n" + arg0.toString());
                    dismissLoadingDialog();
                    int result = (arg0 == null ? -1 : arg0.optInt("result", -1));
                    String errorMsg = arg0 == null ? null : arg0.optString("resultmsg");
                    if (result == RESULT_OK) {
                        sharedPreferences.edit()
                                .putLong("LAST_SUCCESS_PUBLIC_TIME", System.currentTimeMillis()).commit();
                        CreditList rewards = CreditList.parse(arg0);
                        if (rewards.getCredits().size() > 0) {
                            showRewardsMessage(rewards, mResources.getString(R.string.comment_reward_message));
                        } else {
                            showMessage(mContext.getString(R.string.add_comment_success));
                        }
                        PostComment newComment = PostComment.parse(arg0.optJSONObject("comment"));
                        if (floorInfo != null) {
                            floorInfo.addComment(newComment);
                            updateView();
                        }
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                refreshReplyTarget();
                                CommentSubmitter.this.resetInput(true);
                                CommentSubmitter.this.onPosted(arg0);
                            }
                        });
                    } else if (result == 10000) {
                        String accountUrl = arg0.optString("accounturl");
                        FansCommon.DialogRealName(getActivity(), accountUrl);
                    } else if (result == 3232) {
                        refreshReplyTarget();
                        CommentSubmitter.this.resetInput(true);
                        CommentSubmitter.this.handleError(result, errorMsg);
                    } else {
                        CommentSubmitter.this.handleError(result, errorMsg);
                    }
                    CommentSubmitter.this.finishSubmit();
                }

                private void updateView() {
                    postTask(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            detailAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError arg0) {
                    CommentSubmitter.this.handleError(-1, null);
                    CommentSubmitter.this.finishSubmit();
                }
            });
        }
    }

    class FloorReplySubmitter extends ReplySubmitter {
        private PostInfo floorInfo;

        /**
         * Replies to one floor. The pid is the floor's own, and the prefix is built from its
         * position and coloured in onSetup.
         */
        public FloorReplySubmitter(PostInfo info) {
            super();
            floorInfo = info;
            pid = info.getPid();
            int tempPosition = floorInfo.getPosition();
            prefixText = mResources.getString(R.string.reply_floor_format, Integer.valueOf(tempPosition));
            message = null;
        }

        @Override
        protected void onSetup(boolean needReset) {
            if (needReset) {
                replyEditText.setText("");
                if (null != inputProviders && inputProviders.size() > 0) {
                    for (InputProvider provider : inputProviders) {
                        provider.onClose();
                    }
                }
            }
            resetInput(false);
            Editable localEditable = replyEditText.getText();
            localEditable.clear();
            localEditable.append(prefixText);
            localEditable.setSpan(prefixSpan, 0, prefixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * With the prefix present, only the text after it is sent, to this floor's pid. Without
         * it, the parent's prepareMessage sends the whole text to the host pid.
         */
        @Override
        protected void prepareMessage() {
            tid = blogDetail != null ? blogDetail.getBlogTid() : 0;
            String text = replyEditText.getText().toString();
            if (startsWithPrefix()) {
                message = text.replace(prefixText, "");
            } else {
                super.prepareMessage();
            }
        }

        @Override
        protected void onPosted(JSONObject json) {
            super.onPosted(json);
            refreshFloorAfterReply(floorInfo);
        }

        /**
         * The parent sets isfirst to 1 and this overwrites it with 0, leaving the rest of the
         * reply body unchanged.
         */
        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = super.buildParams(params);
            params.put("isfirst", 0);
            return url;
        }
    }

    /**
     * Replies to the thread itself. The pid is read from hostFloor at construction and again in
     * prepareMessage, and is 0 while the lead floor is unknown.
     */
    class ReplySubmitter extends BaseSubmitter {
        protected int pid = hostFloor != null ? hostFloor.getPid() : 0;

        public ReplySubmitter() {
            super();
            message = null;
            prefixText = "";
        }

        /**
         * Restores the default hint and more button and drops the prefix colour; the existing text
         * stays unless needReset is true.
         */
        @Override
        protected void onSetup(boolean needReset) {
            if (needReset) {
                replyEditText.setText("");
                if (null != inputProviders && inputProviders.size() > 0) {
                    for (InputProvider provider : inputProviders) {
                        provider.onClose();
                    }
                }
            }
            replyEditText.setHint(mContext.getString(R.string.blog_detail_input_hint));
            moreButton.setVisibility(View.VISIBLE);
            Editable localEditable = replyEditText.getText();
            localEditable.removeSpan(prefixSpan);
        }

        @Override
        protected void prepareMessage() {
            pid = hostFloor != null ? hostFloor.getPid() : 0;
            tid = blogDetail != null ? blogDetail.getBlogTid() : 0;
            message = replyEditText.getText().toString();
        }

        /**
         * With a server message, result 3328 opens the join dialog and anything else shows the
         * message. Without one, codes map to fixed messages, and codes 2 and 3222 show nothing.
         */
        @Override
        protected void handleError(int result, String errorMsg) {
            if (!TextUtils.isEmpty(errorMsg)) {
                if (result == 3328) {
                    showJoinDialog();
                } else {
                    showMessage(errorMsg);
                }
            } else {
                switch (result) {
                    case 2:
                    case 3222:
                        break;
                    case 3:
                    case 3213:
                    case 3214:
                    case 3215:
                    case 3216:
                    case 3217:
                    case 3310:
                    case 3311:
                    case 3312:
                        showMessage(mResources.getString(R.string.reply_fail_without_authority));
                        break;
                    case 5:
                        showMessage(mResources.getString(R.string.reply_post_fail_illegal_word));
                        break;
                    case 3220:
                        showMessage(mResources.getString(R.string.reply_fail_hour_limit));
                        break;
                    default:
                        showMessage(mResources.getString(R.string.reply_fail));
                        break;
                }
            }
        }

        /**
         * Finds the new post's position and appends it to the list. It also reloads the lead floor
         * when it holds content revealed by replying.
         */
        @Override
        protected void onPosted(JSONObject json) {
            int replyedPid = json.optInt("pid", -1);
            if (replyedPid > 0) {
                loadPositionAndAppend(tid, replyedPid);
                refreshFloorAfterReply(hostFloor);
            }
        }

        @Override
        protected void showRewards(CreditList rewards) {
            showRewardsMessage(rewards, mResources.getString(R.string.reply_reward_message));
        }

        /**
         * Sends isfirst 1 with the tid and pid set in prepareMessage. New attachment ids are
         * joined with "-" and each is appended to the message as an attach tag before the URLs are
         * linkified.
         */
        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = BaseFragment.buildUrl(mContext, ACTION_NEW_REPLY);
            params.put("isfirst", 1);
            params.put("tid", tid);
            params.put("pid", pid);
            StringBuilder messageSB = new StringBuilder(message);
            List<PictureContentInfo> picInfoList = pictureProvider.getCurrentSelectedPicList();
            int[] aids = ForumUtils.getNewAids(picInfoList, selectedPics);
            if (aids != null && aids.length > 0) {
                StringBuilder aidSb = new StringBuilder();
                for (int i = 0; i < aids.length; ++i) {
                    aidSb.append(aids[i]);
                    if (i < aids.length - 1) {
                        aidSb.append("-");
                    }
                    messageSB.append(FansDiscuzRFTElement.formatOpenTag("attach", null)).append(aids[i])
                            .append(FansDiscuzRFTElement.closeTag("attach"));
                }
                String aidString = aidSb.toString();
                params.put(PARAM_AID, aidString);
            }
            params.put("message", FansDiscuzRFTElement.linkifyUrls(messageSB.toString()));
            return url;
        }

        @Override
        protected void onUploaded() {
            List<PictureContentInfo> picInfoList = pictureProvider.getCurrentSelectedPicList();
            int[] aids = ForumUtils.getNewAids(picInfoList, selectedPics);
            if (aids != null && aids.length > 0) {
                ForumUtils.addTodayUploadCount(mContext, aids.length);
            }
        }
    }

    /**
     * Runs every send in fixed order: startSubmit, prepareMessage, canReply, isLengthValid,
     * picture upload, request, then onPosted. Any failed step ends in finishSubmit.
     */
    abstract class BaseSubmitter {
        protected static final int RESULT_UNKNOWN = -1;
        protected String prefixText;
        protected int tid;
        protected boolean submitting = false;
        protected String message = null;
        protected List<PictureContentInfo> selectedPics = new ArrayList<>();

        public BaseSubmitter() {
            prefixCheckEnabled = false;
        }

        /**
         * Final and returns this, so callers can build, prepare and assign a submitter in one
         * expression.
         */
        public final BaseSubmitter setup(boolean needReset) {
            onSetup(needReset);
            return this;
        }

        /**
         * The submitting flag drops repeated taps while a send is in progress.
         */
        public void submit() {
            if (!submitting) {
                startSubmit();
                prepareMessage();
                if (!canReply()) {
                    finishSubmit();
                } else if (!isLengthValid()) {
                    finishSubmit();
                } else {
                    uploadAndPost();
                }
            }
        }

        public final String getPrefixText() {
            return prefixText;
        }

        /**
         * Needs loaded floors and a positive tid. The time since the last successful send must
         * reach the flood limit or be non-positive; with a 15000 ms limit, a send 10000 ms later
         * fails silently. A logged-out user is sent to login and also gets false.
         */
        protected final boolean canReply() {
            boolean allowed = false;
            if (blogDetail != null) {
                List<PostInfo> floorList = blogDetail.getFloorInfoList();
                if (floorList != null && !floorList.isEmpty() && tid > 0) {
                    long lastSuccessReply = sharedPreferences.getLong("LAST_SUCCESS_PUBLIC_TIME", 0L);
                    long offset = System.currentTimeMillis() - lastSuccessReply;
                    if (offset >= forumSettings.getFloodCtrlMs() || offset <= 0L) {
                        if (!CommonUtils.isLoggedIn(mContext)) {
                            startLoginActivity();
                        } else {
                            allowed = true;
                        }
                    }
                }
            }
            return allowed;
        }

        /**
         * When both limits are 0, any length passes, including zero. Otherwise the width must lie
         * in [minPostSize, maxPostSize], so with limits 5 and 100 a width of 3 fails.
         */
        protected final boolean isLengthValid() {
            int length = StringUtils.stringWidth(message);
            return minPostSize == 0 && maxPostSize == 0
                    || length >= minPostSize && length <= maxPostSize;
        }

        /**
         * true shows the tab menu and hides the reply bar; the text is cleared and every provider
         * is closed.
         */
        protected final void resetInput(boolean resetTabView) {
            toggleTabView(resetTabView);
            replyEditText.setHint(mContext.getString(R.string.blog_detail_input_hint));
            replyEditText.setText("");
            if (null != inputProviders && inputProviders.size() > 0) {
                for (InputProvider provider : inputProviders) {
                    provider.onClose();
                }
            }
        }

        protected void finishSubmit() {
            submitting = false;
            sendButton.setClickable(true);
            dismissLoadingDialog();
        }

        /**
         * The send button stays unclickable from here until finishSubmit.
         */
        protected void startSubmit() {
            submitting = true;
            sendButton.setClickable(false);
        }

        /**
         * Uploads the selected pictures one by one on BaseFragment.executor and stops at the first
         * non-positive id. Cancelling the progress dialog cancels the task, and onCancelled then
         * ends the submission.
         */
        private final void uploadAndPost() {
            final List<PictureContentInfo> picInfoList = pictureProvider.getCurrentSelectedPicList();
            final int[] aids = new int[picInfoList != null ? picInfoList.size() : 0];
            final MyAsyncTaskWrapper.MyAsyncTask<Void, Void, Boolean> task =
                    new MyAsyncTaskWrapper.MyAsyncTask<Void, Void, Boolean>() {

                @Override
                protected Boolean doInBackground(Void... params) {
                    if (isCancelled()) {
                        return false;
                    }
                    if (picInfoList != null && picInfoList.size() > 0) {
                        int i = 0;
                        for (PictureContentInfo picInfo : picInfoList) {
                            if (isCancelled()) {
                                return false;
                            }
                            aids[i] = ForumUtils.uploadPicture(mContext,
                                    NewPostFragment.getUploadUrl(mContext), picInfo, pictureManager);
                            if (aids[i] <= 0) {
                                break;
                            }
                            ++i;
                        }
                        if (isCancelled()) {
                            return false;
                        }
                        // Succeeds only when every picture is uploaded: with three pictures and a
                        // failure on the second, i is 1, not 3, and the post is not sent.
                        return i == picInfoList.size();
                    }
                    // With no pictures there is nothing to upload, so the post goes straight out.
                    return true;
                }

                @Override
                protected void onCancelled(Boolean result) {
                    finishSubmit();
                    super.onCancelled();
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (!result) {
                        finishSubmit();
                        showMessage(mResources.getString(R.string.post_fail_attach_upload_fail));
                    } else {
                        postReply();
                    }
                    super.onPostExecute(result);
                }
            };
            mMyAsyncTaskWrapper.wrapperMyAsyncTask(task);
            showProgressDialogWithCancel(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    task.cancel(true);
                }
            });
            task.executeOnExecutor(BaseFragment.executor);
        }

        /**
         * The subclass fills params and picks the action. Success stores the send time, shows
         * rewards, counts uploads and, on the main thread, restores the plain reply target and tab
         * menu before onPosted. Result 10000 opens the real-name dialog, and 3232 resets the input
         * before the error.
         */
        private final void postReply() {
            final Map<String, Object> params = new HashMap<>();
            final String url = buildParams(params);
            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(final JSONObject arg0) {
                    FansLog.i(url + "\n" + params.toString() + "\n" + arg0.toString());
                    dismissLoadingDialog();
                    int result = (arg0 == null ? -1 : arg0.optInt("result", -1));
                    String errorMsg = arg0 == null ? null : arg0.optString("resultmsg");

                    if (result == RESULT_OK) {
                        sharedPreferences.edit()
                                .putLong("LAST_SUCCESS_PUBLIC_TIME", System.currentTimeMillis()).commit();
                        showRewards(CreditList.parse(arg0));
                        onUploaded();
                        postTask(new Runnable() {

                            @Override
                            public void run() {
                                refreshReplyTarget();
                                resetInput(true);
                                onPosted(arg0);
                            }
                        });
                    } else if (result == 10000) {
                        String accountUrl = arg0.optString("accounturl");
                        FansCommon.DialogRealName(getActivity(), accountUrl);
                    } else if (result == 3232) {
                        refreshReplyTarget();
                        resetInput(true);
                        handleError(result, errorMsg);
                    } else {
                        handleError(result, errorMsg);
                    }
                    finishSubmit();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    handleError(-1, null);
                    finishSubmit();
                }
            });
        }

        /**
         * An empty prefix matches any text.
         */
        protected boolean startsWithPrefix() {
            String text = replyEditText.getText().toString();
            return text.startsWith(prefixText);
        }

        protected abstract void onSetup(boolean needReset);

        protected abstract void showRewards(CreditList rewards);

        protected abstract String buildParams(Map<String, Object> params);

        protected abstract void handleError(int result, String errorMsg);

        protected abstract void prepareMessage();

        protected abstract void onUploaded();

        protected abstract void onPosted(JSONObject json);
    }

    /**
     * Reloads one floor like FloorLoader and marks each loaded floor with
     * setAppendReplyFloor(true).
     */
    class FloorMarkLoader extends FloorLoader {

        public FloorMarkLoader(int position) {
            super(position);
        }

        @Override
        protected void markFloorsRead() {
            List<PostInfo> list = resultInfo.getFloorInfoList();
            if (list != null && list.size() > 0) {
                for (PostInfo floor : list) {
                    floor.setAppendReplyFloor(true);
                }
            }
        }
    }

    /**
     * Reloads a single floor in place without moving the page, filter or end floor. The load is
     * allowed when the position is at least (currentPage - 1) * 20 or at most floorCount. For
     * example, currentPage 3 and floorCount 60 still allow floor 30.
     */
    class FloorLoader extends BaseLoader {
        public FloorLoader(int position) {
            super();
            startFloor = position;
            length = 1;
            uid = 0;
            loadFlag = LoadFlag.LOAD_FLAG_REFRESH_SPECIAL_FLOOR;
        }

        @Override
        protected boolean showLoading() {
            return true;
        }

        @Override
        protected void updateCurrentPage() {
        }

        @Override
        protected void updateFilter() {
        }

        @Override
        protected void updateEndFloor() {
        }

        @Override
        protected void refreshList() {
        }

        @Override
        protected void markFloorsRead() {
        }

        @Override
        protected boolean canLoad() {
            return startFloor >= 1 && (startFloor >= (currentPage - 1) * pageLength
                    || startFloor <= floorCount);
        }
    }

    /**
     * Appends one newly posted floor without a loading dialog. canLoad requires a position above
     * 1, so floor 1 is never appended.
     */
    class TailAppendLoader extends BaseLoader {
        public TailAppendLoader(int position) {
            super();
            startFloor = position;
            length = 1;
            uid = 0;
            loadFlag = LoadFlag.LOAD_FLAG_APPEND_TAIL_AFTER_REPLY;
        }

        @Override
        protected boolean showLoading() {
            return false;
        }

        @Override
        protected void updateCurrentPage() {
        }

        @Override
        protected void updateFilter() {
        }

        /**
         * Raises floorCount only when the new last floor comes right after it. For example, 40
         * becomes 41 when floor 41 arrives, and the list must hold more than one floor.
         */
        @Override
        protected void updateEndFloor() {
            List<PostInfo> floorList = blogDetail.getFloorInfoList();
            if (floorList != null && floorList.size() > 1
                    && floorCount + 1 == floorList.get(floorList.size() - 1).getPosition()) {
                floorCount++;
            }
        }

        /**
         * Selects the last loaded floor so the new reply is in view.
         */
        @Override
        protected void refreshList() {
            scrollToFloor(-1, 0);
        }

        @Override
        protected void markFloorsRead() {
            List<PostInfo> list = resultInfo.getFloorInfoList();
            if (list != null && list.size() > 0) {
                for (PostInfo floor : list) {
                    floor.setAppendReplyFloor(true);
                }
            }
        }

        @Override
        protected boolean canLoad() {
            return startFloor > 1;
        }
    }

    /**
     * Loads the page holding a given floor. Position 45 gives page (44 / 20) + 1 = 3, starting at
     * floor 41.
     */
    class LocationLoader extends PageLoader {
        private int targetPosition = -1;

        public LocationLoader(int position) {
            super();
            targetPosition = position;
            page = (position - 1) / pageLength + 1;
            startFloor = (page - 1) * pageLength + 1;
            loadFlag = LoadFlag.LOAD_FLAG_LOCATION;
        }

        /**
         * Scrolls to the floorPosition field, which the caller set before starting this loader.
         */
        @Override
        protected void refreshList() {
            scrollToFloor(floorPosition, 0);
        }

        /**
         * Loads only when the page is outside the pages already held, from currentPage to
         * getEndPage(). Before the first load, floorCount 0 gives end page 0, so page 1 loads. A
         * page above 1 with no lead floor yet also starts loadHostFloor.
         */
        @Override
        protected boolean canLoad() {
            boolean allowed = false;
            if (targetPosition >= 1 && page >= 1) {
                int currentEndPage = getEndPage();
                if (page < currentPage || page > currentEndPage) {
                    if (page > 1 && hostFloor == null) {
                        loadHostFloor();
                    }
                    allowed = true;
                }
            }
            return allowed;
        }
    }

    /**
     * Extends RefreshLoader, so it inherits setting currentPage to the page, recomputing
     * floorCount and restarting photo paging. Page 4 starts at floor (4 - 1) * 20 + 1 = 61.
     */
    class PageLoader extends RefreshLoader {
        public PageLoader(int page) {
            this();
            this.page = page;
            startFloor = (this.page - 1) * pageLength + 1;
        }

        /**
         * Used by LocationLoader, which sets page and startFloor itself.
         */
        protected PageLoader() {
            super();
            length = pageLength;
            uid = filterUserId;
            loadFlag = LoadFlag.LOAD_FLAG_DIRECT;
        }

        @Override
        protected void updateCurrentPage() {
            super.updateCurrentPage();
        }

        @Override
        protected boolean showLoading() {
            return true;
        }

        @Override
        protected void refreshList() {
            scrollToFloor(0, 0);
        }

        /**
         * Rejects only a page below 1, which load() already refuses.
         */
        @Override
        protected boolean canLoad() {
            boolean allowed = true;
            if (page < 1) {
                allowed = false;
            } else {
                int currentEndPage = getEndPage();
                if (page >= currentPage && page < currentEndPage) {
                }
            }
            return allowed;
        }
    }

    /**
     * Reloads page 1 for the given author, or for everyone with uid 0. currentPage and
     * filterUserId change only after the response is applied.
     */
    class AuthorFilterLoader extends BaseLoader {
        public AuthorFilterLoader(int uid) {
            super();
            page = 1;
            startFloor = 1;
            length = pageLength;
            this.uid = uid;
            loadFlag = LoadFlag.LOAD_FLAG_REFRESH_FILTER_BY_AUTHOR;
        }

        @Override
        protected boolean showLoading() {
            return true;
        }

        @Override
        protected void updateCurrentPage() {
            currentPage = page;
        }

        @Override
        protected void updateFilter() {
            filterUserId = uid;
        }

        /**
         * Filtered, floorCount counts the floors loaded: 12 floors on page 1 give 12. Unfiltered,
         * it is the last floor's position.
         */
        @Override
        protected void updateEndFloor() {
            List<PostInfo> floorList = blogDetail.getFloorInfoList();
            if (floorList != null && floorList.size() > 0) {
                if (filterUserId > 0) {
                    floorCount = (currentPage - 1) * pageLength + floorList.size();
                } else {
                    floorCount = floorList.get(floorList.size() - 1).getPosition();
                }
            }
        }

        @Override
        protected void refreshList() {
            scrollToFloor(0, 0);
        }

        @Override
        protected void markFloorsRead() {
        }

        @Override
        protected boolean canLoad() {
            if (uid == 0) {
            }
            return true;
        }
    }

    /**
     * Loads the page before currentPage: currentPage 3 gives page 2 from floor 21. On page 1 this
     * gives page 0, which load() rejects.
     */
    class PrevPageLoader extends BaseLoader {
        int lastFloorPosition;

        public PrevPageLoader() {
            super();
            page = currentPage - 1;
            startFloor = (page - 1) * pageLength + 1;
            length = pageLength;
            uid = filterUserId;
            loadFlag = LoadFlag.LOAD_FLAG_PREV;
        }

        @Override
        protected boolean showLoading() {
            return false;
        }

        @Override
        protected void updateCurrentPage() {
            currentPage = page;
        }

        @Override
        protected void updateFilter() {
        }

        @Override
        protected void updateEndFloor() {
        }

        /**
         * Returns to the floor that was first in the list before the prepend, so the view does not
         * jump.
         */
        @Override
        protected void refreshList() {
            scrollToFloor(lastFloorPosition, 0);
        }

        @Override
        protected void markFloorsRead() {
        }

        /**
         * Records the first floor currently shown before the new page arrives.
         */
        @Override
        protected boolean canLoad() {
            int count = detailAdapter == null ? 0 : detailAdapter.getCount();
            for (int i = 0; i < count; ++i) {
                DetailItem mode = detailAdapter.getItemAt(i);
                if (mode != null && mode.floorInfo != null) {
                    lastFloorPosition = mode.floorInfo.getPosition();
                    break;
                }
            }
            return true;
        }
    }

    /**
     * Continues after the last loaded floor: floorCount 40 starts at floor 41, with the current
     * author filter.
     */
    class NextPageLoader extends BaseLoader {
        public NextPageLoader() {
            super();
            page = currentPage;
            startFloor = floorCount + 1;
            length = pageLength;
            uid = filterUserId;
            loadFlag = LoadFlag.LOAD_FLAG_NEXT;
        }

        @Override
        protected boolean showLoading() {
            return false;
        }

        @Override
        protected void updateCurrentPage() {
        }

        @Override
        protected void updateFilter() {
        }

        /**
         * Filtered, floorCount grows by the number of floors received. Unfiltered, it becomes the
         * new last floor's position.
         */
        @Override
        protected void updateEndFloor() {
            if (filterUserId > 0) {
                List<PostInfo> list = resultInfo.getFloorInfoList();
                if (null != list) {
                    floorCount = floorCount + list.size();
                }
            } else {
                List<PostInfo> floorList = blogDetail.getFloorInfoList();
                if (floorList != null && floorList.size() > 0) {
                    floorCount = floorList.get(floorList.size() - 1).getPosition();
                }
            }
        }

        @Override
        protected void refreshList() {
        }

        @Override
        protected void markFloorsRead() {
        }

        @Override
        protected boolean canLoad() {
            return true;
        }
    }

    /**
     * Reloads from floor 1 with the current filter and leaves currentPage at its present value.
     */
    class RefreshLoader extends BaseLoader {
        private int resultTid;

        public RefreshLoader() {
            super();
            page = currentPage;
            startFloor = 1;
            length = pageLength;
            uid = filterUserId;
            loadFlag = LoadFlag.LOAD_FLAG_REFRESH;
        }

        /**
         * Chains onto the constructor so a publish result can carry the new thread id.
         */
        public RefreshLoader withResultTid(int resultTid) {
            this.resultTid = resultTid;
            return this;
        }

        @Override
        protected boolean showLoading() {
            return false;
        }

        @Override
        protected void updateCurrentPage() {
            currentPage = page;
        }

        @Override
        protected void updateFilter() {
        }

        /**
         * In picture mode, clears loading and reloads the photos from the first page, passing the
         * published thread id.
         */
        @Override
        protected void onLoadSuccess() {
            super.onLoadSuccess();
            if (isFromPicture()) {
                loading = false;
                nextStart = 1;
                loadHandPhotoPageWithResult(threadId, nextStart, pageLength, true, resultTid);
            }
        }

        /**
         * Filtered, floorCount is (currentPage - 1) * 20 plus the floors received; unfiltered, it
         * is the last floor's position.
         */
        @Override
        protected void updateEndFloor() {
            List<PostInfo> floorList = blogDetail.getFloorInfoList();
            if (floorList != null && floorList.size() > 0) {
                if (filterUserId > 0) {
                    floorCount = (currentPage - 1) * pageLength + floorList.size();
                } else {
                    floorCount = floorList.get(floorList.size() - 1).getPosition();
                }
            }
        }

        @Override
        protected void refreshList() {
        }

        @Override
        protected void markFloorsRead() {
        }

        @Override
        protected boolean canLoad() {
            return true;
        }
    }

    /**
     * Each subclass sets page, startFloor, length, uid and loadFlag, and supplies hooks for page,
     * filter and end-floor updates and for scrolling. A fresh instance is created for every load.
     */
    abstract class BaseLoader {
        protected int page = 1;
        protected int startFloor = 1;
        protected int uid = 0;
        protected int length = pageLength;
        protected LoadFlag loadFlag = LoadFlag.LOAD_FLAG_REFRESH;
        protected BlogDetailInfo resultInfo = null;

        /**
         * Callback when load success
         */
        protected void onLoadSuccess() {
            // After a successful load, scrolls the list to the top and, when opened with the
            // "replay" flag, clicks reply once.
            postTask(new Runnable() {

                @Override
                public void run() {
                    if (refreshListView != null) {
                        refreshListView.scrollTo(0, 0);
                        if ("replay".equals(replayFlag)) {
                            replyButton.performClick();
                            replayFlag = null;
                        }
                    }
                }
            });
        }

        public void load() {
            // Invalid arguments, a refused canLoad or no network end the request at once, still
            // closing the pull indicator.
            if (page < 1 || startFloor < 1 || length < 1 || uid < 0) {
                onLoadFinished();
            } else if (!canLoad()) {
                onLoadFinished();
            } else if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
                showMessage(mResources.getString(R.string.no_network));
                onLoadFinished();
            } else {
                if (showLoading()) {
                    showLoadingDialog();
                }

                final String url = buildPostListUrl(startFloor, length, uid);

                newJsonRequest(url, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject arg0) {
                        FansLog.i(url + "\n" + arg0.toString());
                        BaseFragment.backgroundHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                int result = (arg0 == null ? -1 : arg0.optInt("result", -1));
                                String errorMsg = arg0 == null ? null : arg0.optString("resultmsg");
                                switch (result) {
                                    case 0: {
                                        // Post size limits are refreshed from the config object on
                                        // every successful load.
                                        minPostSize = arg0.optJSONObject("config").optInt("minpostsize");
                                        maxPostSize = arg0.optJSONObject("config").optInt("maxpostsize");
                                        BlogDetailInfo info = BlogDetailInfo.parse(threadId, arg0);
                                        try {
                                            // A missing "model_list" throws; the error is logged
                                            // and the previous modelList stays.
                                            modelList = arg0.getString("model_list");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (info != null) {
                                            // The first parse becomes resultInfo; a later parse on
                                            // the same loader replaces only its floor list.
                                            if (resultInfo == null) {
                                                resultInfo = info;
                                            } else {
                                                resultInfo.setFloorInfoList(info.getFloorInfoList());
                                            }
                                            List<PostInfo> list = resultInfo.getFloorInfoList();
                                            // An empty floor list shows the no-more-data message
                                            // and leaves blogDetail unchanged.
                                            if (list != null && list.size() != 0) {
                                                onDataReady();
                                                onLoadSuccess();
                                                break;
                                            }
                                            showMessage(mResources
                                                    .getString(R.string.load_more_fail_no_more_data));
                                        }
                                        break;
                                    }
                                    case 1:
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            showMessage(errorMsg);
                                            break;
                                        }
                                        showMessage(mResources.getString(R.string.load_more_fail));
                                        break;
                                    // Results 3218, 3312, 3319, 3326 and 3325 show a message and
                                    // close the screen; 3232 shows a message and still applies the
                                    // result.
                                    case 3218:
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            showMessage(errorMsg);
                                        }
                                        finishWithResult();
                                        break;
                                    case 3232:
                                        if (TextUtils.isEmpty(errorMsg)) {
                                            errorMsg = mResources.getString(R.string.load_more_fail);
                                        }
                                        showMessage(errorMsg);
                                        onDataReady();
                                        break;
                                    case 3312:
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            showMessage(errorMsg);
                                        } else {
                                            showMessage(mResources
                                                    .getString(R.string.server_fail_plate_right));
                                        }
                                        finishWithResult();
                                        break;
                                    case 3319:
                                    case 3326:
                                        if (!TextUtils.isEmpty(errorMsg)) {
                                            showMessage(errorMsg);
                                        } else {
                                            showMessage(mResources
                                                    .getString(R.string.server_fail_group_right));
                                        }
                                        finishWithResult();
                                        break;
                                    case 3325:
                                        if (TextUtils.isEmpty(errorMsg)) {
                                            showMessage(mResources.getString(R.string.load_more_fail));
                                        } else {
                                            showMessage(errorMsg);
                                        }
                                        finishWithResult();
                                        break;
                                    default:
                                        if (TextUtils.isEmpty(errorMsg)) {
                                            showMessage(mResources.getString(R.string.load_more_fail));
                                            break;
                                        }
                                        showMessage(errorMsg);
                                        break;
                                }
                                // Every outcome ends the pull animation and clears firstLoad, so
                                // later pull-downs no longer start a location load.
                                onLoadFinished();
                                firstLoad = false;
                            }
                        });
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        showMessage(mResources.getString(R.string.load_more_fail));
                        onLoadFinished();
                        firstLoad = false;
                    }
                });
            }
        }

        /**
         * Callback when result data were parsed in a background thread.
         * View updates can only happen in main thread
         */
        protected void onDataReady() {
            // Nothing is applied once the fragment is detached. On the main thread the steps run
            // in order: the data is merged before the header, labels, scroll and reply target read
            // it.
            if (isAdded()) {
                postTask(new Runnable() {

                    @Override
                    public void run() {
                        applyResult();
                        updateHeader();
                        updateLoadingLabels();
                        refreshList();
                        ensureHostFloor();
                    }
                });
            }
        }

        /**
         * The first result becomes blogDetail, and a special type of 4 opens the web detail. Later
         * results merge through updateFrom using the loader's flag. Page 1 refreshes hostFloor;
         * other pages get the cached lead floor applied.
         */
        protected void applyResult() {
            updateCurrentPage();
            updateFilter();
            if (blogDetail == null) {
                blogDetail = resultInfo;
                if (blogDetail.getSpecial() == 4) {
                    openWebDetail();
                } else if (blogDetail.getHeyshow() == 1) {
                }
            } else {
                blogDetail.updateFrom(resultInfo, loadFlag);
            }
            praiseButton.setSelected(blogDetail.getIsRecommend() == 1);
            updateHostOnly();
            if (page == 1) {
                hostFloor = blogDetail.getLeadFloor();
            } else if (hostFloor != null) {
                blogDetail.applyHostFloor(hostFloor);
            }
            updateMenuFlags();
            totalFloorNum = blogDetail.getTotalFloorNum();
            updateEndFloor();
            // With no server total, the count is replyNum + 1, so 39 replies give 40 floors.
            if (totalFloorNum <= 0) {
                totalFloorNum = blogDetail.getReplyNum() + 1;
            }
            markFloorsRead();
            // The adapter normally exists from onActivityCreated; otherwise it is created here
            // with the same shared image maps.
            if (detailAdapter == null) {
                detailAdapter = new BlogDetailAdapter(mContext, floorListView, imageLoadedSet,
                        imageContainers, imageRequests, ForumBlogDetailFragment.this);
                detailAdapter.addTrackedView(bottomLayout);
                floorListView.setAdapter(detailAdapter);
            } else {
                detailAdapter.setLoadingState(true);
            }
            updateTitleFromPlate();
            if (blogDetail != null) {
                actionPopup.setCollected(blogDetail.isFavorite());
            }
        }

        protected void updateHeader() {
            if (isFromPicture()) {
                refreshHeaderViews();
            }
        }

        /**
         * When currentPage is above 1, the pull-down labels say that pulling loads earlier floors;
         * on page 1 they say that pulling refreshes. This matches the branch in
         * onPullDownToRefresh.
         */
        protected void updateLoadingLabels() {
            ILoadingLayout loadingLayoutProxy = refreshListView.getLoadingLayoutProxy(true, false);
            if (currentPage > 1) {
                loadingLayoutProxy.setReleaseLabel(mResources
                        .getString(R.string.pull_to_refresh_from_bottom_release_label));
                loadingLayoutProxy.setPullLabel(mResources
                        .getString(R.string.pull_to_refresh_from_bottom_pull_label));
                loadingLayoutProxy.setRefreshingLabel(mResources.getString(R.string.loading_progress_tip));
            } else if (currentPage == 1) {
                loadingLayoutProxy.setReleaseLabel(mResources
                        .getString(R.string.pull_to_refresh_release_label));
                loadingLayoutProxy.setPullLabel(mResources
                        .getString(R.string.pull_to_refresh_pull_label));
                loadingLayoutProxy.setRefreshingLabel(mResources
                        .getString(R.string.refreshing_progress_tip));
            }
        }

        /**
         * Runs after applyResult has set hostFloor, so the first reply target gets the host pid.
         */
        protected void ensureHostFloor() {
            if (currentSubmitter == null) {
                refreshReplyTarget();
            }
        }

        protected abstract void updateCurrentPage();

        protected abstract boolean showLoading();

        protected abstract void refreshList();

        protected abstract boolean canLoad();

        protected abstract void markFloorsRead();

        protected abstract void updateFilter();

        /**
         * 取最新楼层Position
         */
        protected abstract void updateEndFloor();
    }
}
