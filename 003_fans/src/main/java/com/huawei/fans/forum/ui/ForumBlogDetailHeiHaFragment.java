/*
 * Shows one forum thread and its replies, either as a paged reply list or, when the launch
 * intent's from_type is 2, as a waterfall of picture posts inside a pull-to-refresh scroll view.
 * List loads run through BaseLoader subclasses: each sets a start position, length, user filter
 * and load flag, builds a getpostlist request, parses the reply into BlogDetailInfo and merges it
 * into the shared blogDetail before the adapter, web header, menus and pull labels are refreshed.
 * Replies, floor replies, comments and edits are PostRequest subclasses kept in floorPresenter,
 * and the reply box's text watcher, the send button and the real-name callback all act on
 * whichever one is current. Around these sit favorite, recommend, report, grade, vote, moderation
 * and join-group requests, an accelerometer listener that turns the screen while rotation is not
 * locked, and the WebView setup for an embedded video header.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.ui.widget.waterfall.WaterfallAdapter;
import com.huawei.fans.input.emotion.DrawableItem;
import com.huawei.fans.forum.utils.ForumUiUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.input.EmotionFilter;
import com.huawei.fans.input.emotion.EmotionInputProvider;
import com.huawei.fans.input.friend.AtFriendInputProvider;
import com.huawei.fans.forum.ui.menu.BlogPopupMenu;
import com.huawei.fans.forum.module.PostInfo;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.detail.BlogHeaderHolder;
import com.huawei.fans.forum.adapter.detail.FloorCallback;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.HandPhotoActiveDetailInfo;
import com.huawei.fans.forum.module.PhotoThread;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.ui.widget.waterfall.ImageItem;
import com.huawei.fans.forum.ui.widget.waterfall.PullRefreshScrollView;
import com.huawei.fans.forum.ui.widget.waterfall.SnapPictureScrollView;
import com.huawei.fans.forum.utils.StringUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Window;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.adapter.detail.BlogDetailAdapter;
import com.huawei.fans.forum.adapter.detail.DetailItem;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.ui.menu.ActionMenuDialog;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.input.picture.CameraProvider;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;
import java.lang.reflect.Field;
import java.util.Map;
import org.json.JSONObject;
import com.huawei.fans.forum.ui.widget.DirectPageDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import com.huawei.fans.forum.module.UserInfo;
import com.huawei.fans.forum.ui.anim.FlipAnimation;
import com.huawei.fans.forum.utils.ImageDisplayHelper;
import com.huawei.fans.forum.utils.ShareDialogHelper;
import com.huawei.fans.forum.adapter.SingleChoiceInputAdapter;
import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.WindowManager;
import org.json.JSONArray;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.module.PostComment;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.GuideInfo;
import com.huawei.fans.forum.module.JoinRequest;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import android.provider.Settings;
import android.webkit.WebViewClient;
import com.huawei.fans.forum.adapter.DividerHolder;
import com.huawei.fans.forum.adapter.detail.FloorHeaderHolder;
import com.huawei.fans.forum.adapter.detail.BlogGradeHolder;
import com.huawei.fans.forum.adapter.detail.FloorFooterHolder;
import com.huawei.fans.forum.adapter.detail.FloorImageHolder;
import com.huawei.fans.forum.adapter.detail.FloorTextImageHolder;
import com.huawei.fans.forum.module.GradeDetail;
import com.huawei.fans.forum.module.Poll;
import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.input.picture.PictureContentInfo;
import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.input.TextItem;
import com.huawei.fans.input.emotion.EmotionItem;
import com.huawei.fans.myVolley.MyAsyncTaskWrapper;
import com.huawei.fans.pulltorefresh.library.ILoadingLayout;
import com.huawei.fans.forum.adapter.detail.BlogDetailCallback;
import com.huawei.fans.forum.input.ResultListener;

public class ForumBlogDetailHeiHaFragment extends BaseForumBlogDetailFragment implements View.OnClickListener,
        AdapterView.OnItemLongClickListener, FloorCallback, BlogDetailCallback,
        DispatchTouchEventLister, KeyDownListener, ResultListener {

    /**
     * Query and intent keys. The URL builders and extra reads further down spell out the same
     * strings as literals instead of using these constants, so changing a value here does not
     * change any request or intent that uses the literal.
     */
    private static final String NUMBER = "num";
    private static final int ORIENTATION_UNKNOWN = 0;
    public static final String FID_KEY = "fid";
    public static final String PLATE_TYPE_KEY = "plate_type";
    public static final String PLATE_NAME_KEY = "plate_name";
    public static final String FLOOR_PID_KEY = "floor_pid";
    private static final String AID_KEY = "aid";
    public static final String STATS_PAGE_ID = "forum.plate.blog.detail.HeiHa";
    public static final String TID_KEY = "tid";
    public static final String REPLAY_KEY = "replay";
    public static final String FLOOR_POSITION_KEY = "floor_position";
    public static final String FROM_TYPE_KEY = "from_type";
    private static final String ACTION_GET_POST_LIST = "getpostlist";
    private static final String ACTION_NEW_REPLY = "newreply";
    private static final String ACTION_GET_POSITION = "getposition";
    private static final String ACTION_ADD_COMMENT = "addcomment";
    private static final String TID_PARAM_KEY = "tid";
    private static final String START_KEY = "start";
    public static final int RESULT_REPLY_SUCCESS = 1000;
    public static final int RESULT_PRAISE = 1001;
    public static final int RESULT_FAVORITE = 1002;
    public static final int RESULT_SHARE = 1003;
    private static final int STATE_ONE = 1;
    private static final int STATE_TWO = 2;
    private static final int REQUEST_NONE = 0;
    private static final int REQUEST_CODE_8210 = 8210;
    private static final int FLAG_ONE = 1;
    private static final String ACTION_ADD_REPORT = "addreport";
    private static final String ACTION_GET_REPORT_MSG = "getreportmsg";
    private static final String ACTION_ADD_RECOMMEND = "addrecommend";
    private static final String ACTION_VOTE_POLL = "votepoll";
    /**
     * Both start at -1 and are overwritten in onActivityCreated from the floor_pid and
     * floor_position extras, where an absent extra reads as 0. On the first list load,
     * reloadFloors jumps straight to floorPosition when it is positive, otherwise resolves
     * floorPid through getposition.
     */
    private int floorPid = -1;
    private int floorPosition = -1;
    /**
     * Thread id from the tid extra. Every getpostlist, picture-page, recommend, moderate and score
     * request of this screen is built from this value.
     */
    private int threadId;
    private int fid;
    private PostInfo blogInfo = null;
    private SubPlateInfo plateInfo;
    /**
     * True until the first BaseLoader response or error arrives. While it is true, reloadFloors
     * picks the initial jump (position, pid or plain refresh) instead of a refresh or
     * previous-page load.
     */
    private boolean isFirstLoad2 = true;
    /**
     * 1-based start offset of the next picture page. It grows by mLength after every page that
     * returns posts and is reset to 1 by RefreshLoader.resetScroll. Example: after two full pages
     * of 20 it is 41.
     */
    private int nextOffset = 1;
    /**
     * 1-based page of the earliest loaded floors in the list layout. PreviousPageLoader lowers it,
     * while RefreshLoader, PageLoader and FilterLoader set it through commitPage.
     */
    private int currentPage = 1;
    /**
     * Total floor count taken from the last applied load, or reply count plus one when the server
     * reports none; showPageJump derives the number of pages from it.
     */
    private int lastPageCursor = 0;
    /**
     * Holds a floor position, not a page number: the position of the last loaded floor, or a
     * computed tail count while filtering by user. NextPageLoader starts one floor after it and
     * getTotalPageCount divides it into pages.
     */
    private int lastPage = 0;
    /**
     * Written only by toggleReplyInput: true while the extra input panel fragment sits in
     * fl_reply_input_layout. It does not track network loading.
     */
    private boolean isLoading = false;
    /**
     * 0 shows every poster's floors; a positive id limits getpostlist to that poster through the
     * uid parameter. Only FilterLoader.beginLoad writes it, and only when a filter load is
     * applied.
     */
    private int filterUserId = 0;
    /**
     * Read from the plate_name extra; initActionBar uses it as the title fallback when no plate
     * info is cached.
     */
    private String pendingReplyTarget = null;
    /**
     * Current reply mode. A new instance replaces it whenever the user picks a thread reply, a
     * floor comment or an edit, and after every successful post refreshNation turns it back into a
     * plain thread reply.
     */
    private PostRequest floorPresenter = null;
    protected ForegroundColorSpan highlightSpan = null;
    /**
     * Picture posts gathered across waterfall pages. A clearing load replaces the list, any other
     * page appends to it, and the waterfall adapter is always rebuilt from the whole list.
     */
    private List<PhotoThread> floorItems = new ArrayList<PhotoThread>();
    /**
     * Merged state of the thread. The first applied load adopts the parsed object; later loads
     * merge into it with updateFrom and their load flag, so fields outside the loaded range
     * survive.
     */
    private BlogDetailInfo blogDetail;
    private ViewModelHolder holder = new ViewModelHolder();
    /**
     * The same set and maps are handed to BlogDetailAdapter and to every FloorImageHolder, so they
     * share expansion state and image requests with this fragment; onDetach cancels everything
     * held in imageContainers and pendingRequests.
     */
    private final HashSet<String> expandedFloors = new HashSet<String>();
    private ImageLoader imageLoader;
    public final HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<String, ImageLoader.ImageContainer>();
    public final HashMap<String, Request> pendingRequests = new HashMap<String, Request>();
    /**
     * Adapter of the report dialog's single-choice list; its items are the reasons fetched from
     * getreportmsg.
     */
    private SingleChoiceInputAdapter floorAdapter;

    /**
     * Value of the replay extra. When it equals "replay", the first load that reaches resetScroll
     * clicks the reply button once and clears it, so later loads do not reopen the reply box.
     */
    private String pendingAction;
    /**
     * The orientation listener reacts only while this is true; setCheckBoxChecked writes it, with
     * true whenever the header WebView is attached to a window.
     */
    private boolean autoScroll = true;
    private View headerView;
    private PullToRefreshListView pullListView;
    private ListView listView2;
    private ListView listView;
    private View loadingView;
    /**
     * Whether the picture waterfall may have further pages. A clearing load sets it true and any
     * page that returns no posts sets it false, which turns the bottom-reached callback into a
     * no-more-data message.
     */
    private boolean hasMore;
    /**
     * Guards onBottomReached so at most one picture-page request is in flight; loadFloorsAt sets
     * it before the request and both the response and the error path clear it.
     */
    private boolean isLoadingMore;
    private View toolbar;
    private WaterfallAdapter pictureAdapter;
    private SnapPictureScrollView scrollView;
    /**
     * False from the construction of each PostRequest until EditPostRequest.resetInput has filled
     * the box; the text watcher applies its prefix guard only while this is true.
     */
    private boolean contentLoaded;
    private View shareView;
    private ImageView sendButton;
    private ImageView moreButton;
    private EditText inputEditText;
    private BlogHeaderHolder currentWebItem;
    private View replyButton;
    private View publishButton;
    private LinearLayout menuLayout;

    /**
     * Tracks video full screen as set by toggleFullScreen. It is separate from isFullScreen below,
     * which setTabMode uses to mark the reply bar as shown.
     */
    private boolean fullScreen;
    private View favoriteView;
    private View bottomReplyContainer;
    private View favoriteButton;
    private View backButton;

    private View bottomLayout;
    private LinearLayout bottomBar;

    private FrameLayout pictureContainer;
    private List<InputProvider> inputItems;
    private EmotionInputProvider contentInputView;
    private PictureInputProvider mPicturePicker;
    private CameraProvider pictureSelector;
    private AtFriendInputProvider atFriendInputView;
    /**
     * Page size for every list and picture request. The field is static and not final, so all
     * instances of this fragment share one value.
     */
    private static int mLength = 20;
    /**
     * Bounds on a reply's width as measured by StringUtils.stringWidth. Each successful
     * getpostlist response overwrites them from minpostsize and maxpostsize in its config; both
     * stay 0 until then.
     */
    private int mMinLength;
    private int mMaxLength;
    private FrameLayout emotionContainer;

    private View inputBar;
    /**
     * Last parsed picture-page response. While it is present and not expired, the publish button
     * is shown and the bottom menu gets the wide layout.
     */
    private HandPhotoActiveDetailInfo activeDetail;
    private int blogType;
    private int pollType;
    private FrameLayout videoContainer;
    private Dialog dialog;
    private AlertDialog alertDialog;
    private BlogDetailAdapter detailAdapter;
    public WebChromeClient.CustomViewCallback customViewCallback;
    private Bitmap defaultVideoPoster;
    /**
     * Set true before a real-name lookup and back to false when the lookup reports the user as not
     * verified.
     */
    private boolean checkingRealName;
    private SensorManager sensorManager;
    private boolean isVideoShowing;
    private boolean isVideoPaused;
    /**
     * Shared callback handed to FansCommon.isRealName for thread replies, comments and edits.
     * After verification passes it swaps the tab menu for the reply bar, focuses the reply box,
     * opens the keyboard and puts the input back into state 1.
     */
    private BaseFragment.RealNameCallback realNameCallback = new BaseFragment.RealNameCallback(this) {
        @Override
        public void preGetRealName() {
            super.preGetRealName();
            checkingRealName = true;
        }

        @Override
        public void Reallname(boolean isRealName, boolean success, String accounturl) {
            super.Reallname(isRealName, success, accounturl);
            if (!isRealName) {
                checkingRealName = false;
            }
        }

        @Override
        protected void onRealNameVerified() {
            setTabMode(false);
            inputEditText.requestFocus();
            ForumUiUtils.showKeyboard(mContext, inputEditText);
            setInputState(STATE_ONE);
        }
    };
    /**
     * Last rotation in degrees (0..359) that the listener acted on; firstSensorEvent lets the very
     * first reading through regardless of distance.
     */
    private int lastOrientation = 0;
    private boolean firstSensorEvent = true;
    private SensorEventListener orientationListener = new SensorEventListener() {
        private static final int STATE_LANDSCAPE = 2;
        private static final int STATE_NONE = 0;
        private static final int STATE_PORTRAIT = 1;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Nothing happens while rotation is locked: autoScroll off, the reply bar up
            // (isFullScreen), or the system auto-rotate setting at 0.
            if (!isOrientationLocked()) {
                float[] values = event.values;
                int orientation = 0;
                // The three axis values are negated before use; X and Y feed the angle, and Z is
                // only used to decide whether the device lies too flat for a rotation.
                float X = -values[0];
                float Y = -values[1];
                float Z = -values[2];
                // Squared horizontal part. The next check needs 4·(X² + Y²) ≥ Z², i.e. the
                // horizontal part at least half the vertical one; otherwise orientation stays 0.
                float magnitude = X * X + Y * Y;
                // Only derive a rotation when the device is not lying flat.
                if (4.0F * magnitude >= Z * Z) {
                    // Radians-to-degrees factor, 180 divided by pi.
                    float OneEightyOverPi = 57.29578F;
                    float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                    // Turns the atan2 angle into a rotation in 0..359; the double modulo keeps
                    // negative values in range. Example: angle 120 gives 90 − 120 = −30, −30 % 360
                    // = −30, +360 = 330, % 360 = 330.
                    orientation = ((90 - Math.round(angle)) % 360 + 360) % 360;
                }
                // The first reading is always applied; later readings only when they differ from
                // the last applied one by more than 4 degrees. Example: 88 after 85 is ignored, 95
                // after 85 is applied.
                if (firstSensorEvent) {
                    // applyOrientation compares against lastOrientation as the previous rotation,
                    // so the field may only be updated after the call.
                    applyOrientation(orientation, true);
                    lastOrientation = orientation;
                    firstSensorEvent = false;
                } else if (Math.abs(lastOrientation - orientation) > 4) {
                    applyOrientation(orientation, false);
                    lastOrientation = orientation;
                    firstSensorEvent = false;
                }
            }
        }

        // Requests the screen orientation matching the rotation, unless it is still in the same quadrant.
        private void applyOrientation(int orientation, boolean force) {
            if (getActivity() != null) {
                // Quadrant mapping: 45–134 requests 8, 135–224 and 315–44 request 1, 225–314
                // requests 0, the platform's reverse-landscape, portrait and landscape constants.
                // Without force, the request is sent only when lastOrientation lay in another
                // quadrant.
                if (orientation >= 45 && orientation < 135) {
                    if (force || lastOrientation < 45 || lastOrientation >= 135) {
                        getActivity().setRequestedOrientation(8);
                    }
                } else if (orientation >= 135 && orientation < 225) {
                    if (force || lastOrientation < 135 || lastOrientation >= 225) {
                        getActivity().setRequestedOrientation(1);
                    }
                } else if (orientation >= 225 && orientation < 315) {
                    if (force || lastOrientation < 225 || lastOrientation >= 315) {
                        getActivity().setRequestedOrientation(0);
                    }
                } else if ((orientation >= 315 && orientation < 360 || orientation >= 0 && orientation < 45) && (force
                        || lastOrientation < 315 || lastOrientation >= 360)
                        && (force || lastOrientation < 0 || lastOrientation >= 45)) {
                    // 315–359 and 0–44 form one quadrant; the two lastOrientation clauses of this
                    // branch together require the previous rotation to lie outside both halves
                    // before portrait is requested again.
                    getActivity().setRequestedOrientation(1);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    private int inputState = 1;
    private List<String> reportMessages = new ArrayList<String>();

    /**
     * Chrome client that supplies the holder's progress bar while a video loads and a poster
     * bitmap when the WebView has none of its own.
     */
    private class ItemWebChromeClient extends WebChromeClient {
        final BlogHeaderHolder webView;

        private ItemWebChromeClient(BlogHeaderHolder itemWebView) {
            super();
            webView = itemWebView;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return webView.progressBar;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Falls back first to the cover handed over by setCover, then to a bundled drawable,
            // so a bitmap is returned whenever that resource decodes.
            Bitmap result = super.getDefaultVideoPoster();
            if (result == null) {
                if (defaultVideoPoster != null)
                    result = defaultVideoPoster;
                else
                    result = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_huafans_diable);
            }
            return result;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent and returned as the fragment's view; the
        // container and saved state passed in are not used here.
        View fragmentView = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_details_heiha_fragment, null);
        // The web header holder is created first so currentWebItem exists for onResume, onStop,
        // back handling and configuration changes, which all check it.
        createWebItem(fragmentView.findViewById(R.id.webContainer));

        backButton = fragmentView.findViewById(R.id.btn_back);
        videoContainer = (FrameLayout) fragmentView.findViewById(R.id.videoContainer);
        scrollView = (SnapPictureScrollView) fragmentView.findViewById(R.id.snap);
        // Gives the scroll view's content footer a fixed height of 40dp.
        scrollView.getContentFooterView().getLayoutParams().height = CommonUtils.dpToPx(mContext, 40);
        // Starts with an empty adapter, since toPictureItems(null) returns an empty list; every
        // picture page later installs a freshly built adapter.
        pictureAdapter = new WaterfallAdapter(mContext, toPictureItems(null));
        pictureAdapter.setFragment(this);
        scrollView.setAdapter(pictureAdapter);
        if (scrollView != null) {
            scrollView.setScrollCallBack(new SnapPictureScrollView.ScrollCallBack() {

                @Override
                public void onScrollStart() {
                }

                @Override
                public void onScrolled(int scrollY) {
                }

                @Override
                public void onBottomReached() {
                    // Loads the next picture page from nextOffset unless one is already in flight;
                    // once hasMore is false it only shows the no-more-data message.
                    if (!isLoadingMore) {
                        if (hasMore) {
                            loadFloors(threadId, nextOffset, mLength, false);
                        } else {
                            showMessage(mResources.getString(R.string.load_more_fail_no_more_data));
                        }

                    }
                }
            });

            scrollView.setOnRefereshListener(new PullRefreshScrollView.OnRefreshListener() {
                @Override
                public void onPullRefresh() {
                    // A pull ends the scroll view's own indicator at once and reloads the thread
                    // through RefreshLoader, whose resetScroll then restarts picture paging from
                    // offset 1.
                    scrollView.setRefreshing(false);
                    new RefreshLoader().load();
                }
            });
            scrollView.setRefreshing(false);
        }
        pullListView = (PullToRefreshListView) fragmentView.findViewById(R.id.lv_floor_list);
        // Only pulling from the end of the list is enabled; that pull calls onPullUpToRefresh,
        // which appends the next page. reloadFloors is reached here and also directly from the
        // delayed start task, login results and voting.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadFloors();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new NextPageLoader().load();
            }
        });
        listView2 = pullListView.getRefreshableView();
        listView2.setCacheColorHint(android.R.color.transparent);
        listView2.setSmoothScrollbarEnabled(true);
        listView2.setOverScrollMode(View.OVER_SCROLL_NEVER);

        headerView = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_details_header, null);

        replyButton = fragmentView.findViewById(R.id.reply);
        replyButton.setOnClickListener(this);
        publishButton = fragmentView.findViewById(R.id.publish);
        publishButton.setOnClickListener(this);
        fragmentView.findViewById(R.id.share).setOnClickListener(this);
        favoriteButton = fragmentView.findViewById(R.id.praise);
        favoriteButton.setOnClickListener(this);
        sendButton = (ImageView) fragmentView.findViewById(R.id.iv_reply_send);
        // Disabled until the text watcher or updateInputState finds the text width inside the
        // server's range.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
        moreButton = (ImageView) fragmentView.findViewById(R.id.iv_reply_more);
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        inputEditText = (EditText) fragmentView.findViewById(R.id.et_reply_text);
        inputEditText.setOnClickListener(this);
        // The touch listener returns false so the EditText still receives and handles the touch
        // after the input state is reset to 1.
        inputEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setInputState(STATE_ONE);
                return false;
            }
        });
        inputEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String afterStr = s.toString();
                // In state 1 the send button follows the width check of the whole text; the prefix
                // branch below may narrow this to the text after the prefix.
                if (inputState == STATE_ONE) {
                    sendButton.setEnabled(isReplyLengthValid(afterStr));
                }

                // Guard for prefixed modes (floor reply, edit): clearing the text or breaking its
                // prefix switches to a plain thread reply without clearing the box. The new
                // NewReplyRequest has an empty prefix, so later keystrokes skip this branch. No
                // switch happens while a submit is running.
                if (contentLoaded && floorPresenter != null) {
                    String prefix = floorPresenter.getQuotePrefix();
                    if (!TextUtils.isEmpty(prefix) && !floorPresenter.mSubmitting) {
                        if (TextUtils.isEmpty(afterStr) || !afterStr.startsWith(prefix)) {
                            floorPresenter = new NewReplyRequest().withReset(false);
                            showMessage(mResources.getString(R.string.switch_to_host_reply_policy));
                        }
                        if (!TextUtils.isEmpty(prefix) && afterStr.startsWith(prefix)) {
                            // With the prefix intact, only the text after it is measured. Example:
                            // a 6-character prefix followed by "hello" checks the width of
                            // "hello".
                            sendButton.setEnabled(isReplyLengthValid(afterStr.substring(prefix.length(), afterStr.length())));
                        }
                    }
                }
            }
        });
        // setFilters replaces every filter the EditText had, including a maxLength filter from the
        // layout, with this single EmotionFilter.
        inputEditText.setFilters(new InputFilter[]{
                new EmotionFilter(mContext,
                        EmotionFilter.ScaleType.HEIGHT,
                        R.dimen.emui5_input_emoji_height)});

        pictureContainer = (FrameLayout) fragmentView.findViewById(R.id.fl_picture_show_container);

        emotionContainer = (FrameLayout) fragmentView.findViewById(R.id.fl_reply_input_layout);
        inputBar = fragmentView.findViewById(R.id.rl_reply_container);
        menuLayout = (LinearLayout) fragmentView.findViewById(R.id.fl_menu_layout);
        bottomBar = (LinearLayout) fragmentView.findViewById(R.id.fl_menu_layout_container);
        bottomLayout = fragmentView.findViewById(R.id.ll_bottom_layout);
        bottomReplyContainer = fragmentView.findViewById(R.id.ll_reply_container);
        return fragmentView;
    }

    /**
     * Chooses the list load. On the first load: jump to floorPosition if given, else resolve
     * floorPid's position, else refresh. Later: on page 1 refresh, on any other page load the page
     * before currentPage, so repeated calls walk back one page at a time.
     */
    private void reloadFloors() {
        showLoadingDialog();
        if (isFirstLoad2) {
            if (floorPosition > 0) {
                scrollToPosition2(floorPosition);
            } else if (floorPid > 0) {
                requestPosition(threadId, floorPid);
            } else {
                new RefreshLoader().load();
            }
        } else {
            if (currentPage == 1) {
                new RefreshLoader().load();
            } else {
                new PreviousPageLoader().load();
            }
        }
    }

    // Wraps each image of the blog into an item for the picture scroll view.
    private List<ImageItem> toPictureItems(List<PhotoThread> infos) {
        // A null or empty input gives an empty list, which is how onCreateView seeds the adapter.
        List<ImageItem> imageItems = new ArrayList<ImageItem>();
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                imageItems.add(ImageItem.fromInfo(infos.get(i)));
            }
        }
        return imageItems;
    }

    @Override
    public void onDestroy() {
        // The web header is released before super.onDestroy; currentWebItem becomes null, so any
        // later lifecycle call skips it.
        releaseHandler();

        releaseWebItem();


        super.onDestroy();
    }

    /**
     * Called from onResume and undone in onPause, so the accelerometer listener only runs while
     * the fragment is resumed; events arrive at the normal sensor delay.
     */
    private void registerOrientationSensor() {
        try {
            sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        } catch (Exception e) {
        }
        sensorManager.registerListener(orientationListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Width comes from StringUtils.stringWidth, not String.length. Empty text is never valid, and
     * while mMinLength and mMaxLength are both still 0 every text fails, so send stays disabled
     * until a getpostlist config arrives. Example: min 2, max 100, width 5 is valid.
     */
    private boolean isReplyLengthValid(final String content) {
        int length = StringUtils.stringWidth(content);

        return length != 0 && length >= mMinLength && length <= mMaxLength;
    }

    /**
     * blogType 2 (from_type extra) selects the picture waterfall layout; the default extra value 1
     * selects the reply list.
     */
    private boolean isHeiHaBlog() {
        return blogType == 2;
    }

    private boolean hasActiveDetail() {
        // An expired value of 0 counts as active.
        return activeDetail != null && activeDetail.getExpired() == 0;
    }

    /**
     * Builds the popup menu bitmask; the bits are the item ids handled in onActivityCreated: 1
     * host-only filter, 2 page jump, 4 favorite, 8 report, 0x10 edit, 0x20 moderation. The picture
     * layout gets only favorite. Example: a list thread viewed by its non-moderator author gets
     * 1|2|4|8|0x10 = 31.
     */
    private void updateMenuFlags() {
        int defFlags = 0;

        if (!isHeiHaBlog()) {
            defFlags = defFlags | 1 | 2 | 4 | 8;
            boolean isBlogOwner = false;
            // The value from getPageCount is compared with the lead floor's author id here, as in
            // onHeaderClicked and AddCommentRequest; a value of 0 or below never matches, so the
            // edit bit stays clear.
            int myUserId = getPageCount();

            // Ownership also needs a non-empty message on the lead floor, so an author whose post
            // has no text gets no edit entry.
            if (myUserId > 0 && blogInfo != null &&
                    blogInfo.getUserInfo().getId() == myUserId &&
                    !TextUtils.isEmpty(blogInfo.getMessage())) {
                isBlogOwner = true;
            }

            if (isBlogOwner) {
                defFlags |= 0x10;
            }

            boolean isModerator = blogDetail != null && blogDetail.getIsModerator() != 0;

            if (isModerator) {
                defFlags |= 0x20;
            }
        } else {
            defFlags |= 4;
        }

        // detailHeader is created in onActivityCreated, which runs before onResume, the first
        // caller of this method.
        detailHeader.setFlags(defFlags);
    }



    /**
     * Set in onPause and consumed once in onResume to reset the picture scroll position; a picture
     * load that scrolls to a result post clears it so that position is kept.
     */
    private boolean isFirstLoad;

    /**
     * True while the reply bar is shown instead of the tab menu, as set by setTabMode(false);
     * isOrientationLocked reads it so the screen does not turn while typing.
     */
    private boolean isFullScreen;

    private BlogPopupMenu detailHeader;
    /**
     * Set once the header WebView reports a load error; from then on back and the back button
     * leave the screen instead of walking the WebView's history.
     */
    private boolean disableWebBack;


    /**
     * Chrome client installed on the header WebView by setFloorFooter; it serves the holder's
     * progress bar and a fallback poster.
     */
    private class VideoChromeClient extends WebChromeClient {

        final BlogHeaderHolder webView;

        private VideoChromeClient(BlogHeaderHolder itemWebView) {
            this.webView = itemWebView;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return webView.progressBar;
        }


        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap def = super.getDefaultVideoPoster();
            if (def == null) {
                if (defaultVideoPoster != null) {
                    def = defaultVideoPoster;
                } else {
                    def = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_huafans_diable);
                }
            }
            return def;
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent accept = getActivity().getIntent();
        if (accept != null) {
            Window window = getActivity().getWindow();
            // The bottom bar and the window's full-screen flag follow the orientation at start:
            // portrait shows the bar and clears FLAG_FULLSCREEN, landscape hides the bar and sets
            // the flag.
            bottomBar.setVisibility(isPortrait() ? View.VISIBLE : View.INVISIBLE);
            window.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.emui5_background_drawable));
            setContainerVisible(isPortrait());

            highlightSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.emui5_blue));
            imageLoader = BaseFragment.getImageLoader(mContext);
            // from_type picks the layout (default 1), tid the thread, replay a pending action,
            // floor_pid and floor_position a floor to open, plate_name a title fallback. Absent
            // int extras read as 0.
            blogType = getActivity().getIntent().getIntExtra("from_type", 1);
            threadId = getActivity().getIntent().getIntExtra("tid", 0);
            pendingAction = getActivity().getIntent().getStringExtra("replay");

            floorPid = getActivity().getIntent().getIntExtra("floor_pid", 0);
            floorPosition = getActivity().getIntent().getIntExtra("floor_position", 0);
            pendingReplyTarget = getActivity().getIntent().getStringExtra("plate_name");

            // Exactly one of the reply list and the picture scroll view is visible, chosen by
            // blogType.
            pullListView.setVisibility(isHeiHaBlog() ? View.GONE : View.VISIBLE);
            scrollView.setVisibility(isHeiHaBlog() ? View.VISIBLE : View.GONE);
            detailHeader = BlogPopupMenu.create(mContext, getContext(), new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    BlogPopupMenu.MenuEntry item = (BlogPopupMenu.MenuEntry) p.getItemAtPosition(pos);
                    switch (item.id) {
                        case 1:
                            // Item 1 toggles the host-only filter: from unfiltered it filters by
                            // the lead floor's author, from any filter it returns to 0 (everyone).
                            filterByUser(filterUserId == 0 && blogInfo != null ? blogInfo.getUserInfo().getId() : 0);
                            break;
                        case 2:
                            showPageJump();
                            break;
                        case 4:
                            if (blogDetail != null) {
                                if (blogDetail.isFavorite()) {
                                    removeFromFavorite();
                                } else {
                                    addToFavorite();
                                }
                            }
                            break;
                        case 8:
                            if (detailAdapter != null) {
                                showReportDialog(true);
                            }
                            break;
                        case 16:
                            openEditor();
                            break;
                        case 32:
                            if (blogDetail != null) {
                                new ActionMenuDialog(getActivity(), mContext, ForumBlogDetailHeiHaFragment.this,
                                        blogDetail.getModeMenus()).create().show();
                            }
                            break;
                        default:
                            break;
                    }
                    // The popup is dismissed after any item, including unknown ids.
                    detailHeader.dismiss();
                }
            });

            initActionBar();
            updateLayoutWidth();

            Activity a = getActivity();
            // Registers this fragment for the activity's touch dispatch; onDispatchTouchEvent uses
            // it to close the reply input when the user taps elsewhere.
            if (a instanceof PluginBaseActivity) {
                //拦截系统分发事件
                ((PluginBaseActivity) a).setmDispatchTouchEventListener(this);
            }

            // On re-creation, any fragment left in fl_reply_input_layout is removed and isLoading
            // set to false, so the panel state starts closed.
            if (savedInstanceState != null) {
                toggleReplyInput(false);
            }

            // The adapter gets the shared expansion set and image maps plus this fragment as its
            // callback; applyData only creates another one if this field is still null.
            detailAdapter = new BlogDetailAdapter(mContext, listView2, expandedFloors,
                    imageContainers, pendingRequests, this);

            detailAdapter.addTrackedView(bottomLayout);
            listView2.setAdapter(detailAdapter);

            // The first load is deferred by 300 ms: the picture layout starts the scroll view's
            // refresh, the list layout calls reloadFloors.
            postTaskDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isHeiHaBlog()) {
                        scrollView.setToRefreshing();
                    } else {
                        reloadFloors();
                    }
                }
            }, 300);

            ((PluginBaseActivity) getActivity()).setKeyDownListener(this);
            // Input providers must exist before the plus button builds the input panel from
            // inputItems.
            initInputPlugins();


            if (isHeiHaBlog()) {
                enableReturnTopPopup(scrollView, true, true);
            } else {
                enableReturnTopPopup(listView2, true, true);
            }
            // Builds the report dialog once without showing it. blogDetail is normally still null
            // at this point because the first load is delayed, so the reason fetch is skipped and
            // happens on the first real report.
            showReportDialog(false);
        }
    }

    private boolean isEmui3(){
        return PluginBaseApplication.judgeEmui3(mContext.getApplicationContext());
    }

    /**
     * Returns the status bar height in pixels, not a list index.
     */
    @Override
    public int getFloorContentIndex() {
        int statusBarHeight = getStatusBarHeight(mContext);
        return statusBarHeight;
    }


    /**
     * Reads the status_bar_height id from the platform's internal R$dimen class by reflection and
     * resolves it to pixels; any failure is printed and the result is 0.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj =  c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * Publish shows only in the picture layout with an active event; reply shows only in the list
     * layout. The menu takes two thirds of the shorter screen side, except in the picture layout
     * without an active event, where it is a fixed 148dp. Example: 1080×1920 gives 720 px.
     */
    private void updateLayoutWidth() {
        publishButton.setVisibility(isHeiHaBlog() && hasActiveDetail() ? View.VISIBLE : View.GONE);
        replyButton.setVisibility(isHeiHaBlog() ? View.GONE : View.VISIBLE);
        if (!isHeiHaBlog() || hasActiveDetail()) {
            int screenWidth = FansCommon.getScreenWidth(mContext);
            int screenHeight = FansCommon.getScreenHeight(mContext);
            menuLayout.getLayoutParams().width = (int) (Math.min(screenWidth, screenHeight) * 2.0f / 3);
        } else {
            menuLayout.getLayoutParams().width = CommonUtils.dpToPx(mContext, 148.0f);
        }
    }

    /**
     * The title candidates rank cached plate title, then the plate_name extra, then the default
     * string; the action bar itself is hidden when present.
     */
    private void initActionBar() {
        String title;
        if (plateInfo != null && !TextUtils.isEmpty(plateInfo.getTitle())) {
            title = plateInfo.getTitle();
        } else if (!TextUtils.isEmpty(pendingReplyTarget)) {
            title = pendingReplyTarget;
        } else {
            title = mResources.getString(R.string.blog_detail_fragment_title);
        }

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ab_options:
                if (!detailHeader.isShowing()) {
                    detailHeader.show();
                }

                break;
            case R.id.tv_floor_host:
                // Same toggle as popup item 1: unfiltered goes to the lead author, filtered goes
                // back to everyone.
                int fid = filterUserId == 0 ? (blogInfo != null ? blogInfo.getUserInfo().getId() : 0) : 0;
                filterByUser(fid);
                break;
            case android.R.id.icon2:
                // Opens the thread's forum. The plate is looked up in the local databases on
                // backgroundHandler and cached in plateInfo; when it is not found, the circle
                // topic list opens instead, but only if that plugin is installed.
                if (blogDetail != null && blogDetail.getFid() > 0) {
                    backgroundHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                if (plateInfo == null) {
                                    plateInfo = findPlateInfo(blogDetail.getFid(), null);
                                }

                                Intent intent;
                                if (plateInfo != null) {
                                    intent = PluginUtils.getPluginIntent("forum.ForumPlateDetailFragment");
                                    intent.putExtra("plate_fid", plateInfo.getId());
                                    intent.putExtra("plate_name", plateInfo.getTitle());
                                    intent.putExtra("plate_type", plateInfo.getType());
                                    startActivity(intent);
                                } else if (PluginUtils.isPluginInstalled(mContext, "fanscircle.topiclist")) {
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
            case R.id.btn_back:
                // Back first walks the header WebView's history unless a page error has set
                // disableWebBack; otherwise the screen closes with the recommend result.
                if (!disableWebBack && currentWebItem != null && currentWebItem.videoWebView.canGoBack()) {
                    currentWebItem.videoWebView.goBack();
                } else {
                    exitWithResult();
                }
                break;
            case R.id.tv_edit_my_post:
                openEditor();
                break;
            case R.id.publish:
                // Opens the snapshot editor on the active event's topic with request code 1001; an
                // OK result reloads and scrolls to the returned result_tid.
                if (activeDetail != null) {
                    Intent snapOperation = PluginUtils.getPluginIntent("snapshot.editor");
                    snapOperation.putExtra("default_operation", "photo");
                    snapOperation.putExtra("topic_id", activeDetail.getTypeId());
                    startActivityForResultWithCheck(snapOperation, v, this, false, 1001);
                }
                break;
            case R.id.reply: //回复
                // Starts a plain thread reply. The box is cleared only when coming from an edit;
                // comment and floor-reply modes are NewReplyRequest subclasses, so their text
                // stays. The keyboard opens only after real-name verification succeeds in
                // realNameCallback.
                if (checkLoginAndNetwork(this) && checkNotApplied()) {
                    floorPresenter = new NewReplyRequest().withReset(
                            !(floorPresenter == null || (floorPresenter instanceof NewReplyRequest)));
                    //实名认证
                    FansCommon.isRealName(realNameCallback, v);
                }
                break;
            case R.id.praise: //推荐
                recommendBlog(blogDetail);
                break;
            case R.id.share: //分享
                shareBlog();
                break;

            case R.id.iv_reply_send:
                // Sends only in input state 1. The keyboard is hidden first, and submit itself
                // ignores repeated taps while a submit is running.
                if (inputState == 1) {
                    ForumUiUtils.hideKeyboard(mContext, inputEditText);
                    if (floorPresenter != null) {
                        floorPresenter.submit();
                    }
                }

                break;

            case R.id.iv_reply_more:
                // Opens the extra input panel when it is closed (isLoading false) and closes it
                // when open.
                toggleOptions();
                setInputState(1);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the regular or snapshot editor on the lead floor in edit mode with request code 1000;
     * the plate id comes from plateInfo when cached, else from the lead floor. Nothing happens
     * until both blogInfo and blogDetail are loaded.
     */
    private void openEditor() {
        if (blogInfo != null && blogDetail != null) {
            Intent intent = PluginUtils.getPluginIntent(blogDetail.getIsSnapShot() == 0 ?
                    "forum.editor" : "snapshot.editor");
            intent.putExtra("edit_mode", true);
            if (plateInfo != null) {
                intent.putExtra("fid", plateInfo.getId());
                intent.putExtra("plate_name", plateInfo.getTitle());
                intent.putExtra("plate_type", plateInfo.getType());
            } else {
                intent.putExtra("fid", blogInfo.getPlateFid());
            }

            intent.putExtra("thread_id", blogInfo.getBlogTid());
            intent.putExtra("floor_pid", blogInfo.getPid());
            intent.putExtra("topic_id", blogDetail.getTopicTypeId());

            intent.putExtra("subject_title", blogInfo.getSubjectTitle());
            intent.putExtra("content", blogInfo.getMessage());
            startActivityForResultWithCheck(intent, null, this, false, 1000);
        }
    }

    /**
     * Switches the bottom area between the tab menu (true) and the reply bar (false); isFullScreen
     * holds the inverse so the orientation listener stays locked while the reply bar is up.
     */
    private void setTabMode(boolean isToTabView) {
        menuLayout.setVisibility(isToTabView ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(isToTabView ? View.GONE : View.VISIBLE);
        isFullScreen = !isToTabView;
    }


    /**
     * Builds the providers once; later calls return at once because inputItems is no longer null.
     * Providers that report themselves disabled stay out of inputItems, except the at-friend
     * provider, which is always added when created.
     */
    private void initInputPlugins() {
        if (inputItems == null) {
            inputItems = new ArrayList<>();


            if (contentInputView == null) {
                contentInputView = new EmotionInputProvider(mContext, getChildFragmentManager());
                contentInputView.initPopups(1, emotionContainer, null);
                contentInputView.initViews(1, inputEditText, null, null);
            }

            if (contentInputView.isEnabled()) {
                inputItems.add(contentInputView);
            }

            if (mPicturePicker == null) {
                mPicturePicker = new PictureInputProvider(mContext, getChildFragmentManager(), this);
                mPicturePicker.initPopups(2, null, null);
                mPicturePicker.initViews(2, null, pictureContainer, null);
            }
            if (mPicturePicker.isEnabled()) {
                inputItems.add(mPicturePicker);
            }


            if (pictureSelector == null) {
                // The camera provider wraps the picture picker, so the picker must be created
                // before it.
                pictureSelector = new CameraProvider(mContext, this, mPicturePicker);
            }

            if (pictureSelector.isEnabled()) {
                inputItems.add(pictureSelector);
            }


            if (atFriendInputView == null) {
                atFriendInputView = new AtFriendInputProvider(mContext, this);
                atFriendInputView.initPopups(2, null, null);
                atFriendInputView.initViews(1, inputEditText, null, null);
                inputItems.add(atFriendInputView);
            }
        }
    }

    /**
     * Opens the panel when it is closed and closes it when it is open.
     */
    private void toggleOptions() {
        toggleReplyInput(!isLoading);
    }

    @Override
    public void onPause() {
        // Marks isFirstLoad so the next onResume resets the picture scroll position, closes the
        // extra input panel and stops the orientation listener.
        isFirstLoad = true;
        scrollView.resetPosition();

        if (isLoading) {
            toggleReplyInput(false);
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationListener);
        }
        super.onPause();
    }

    /**
     * A lead floor with status -2 blocks replying and grading and shows the already-applied
     * message.
     */
    private boolean checkNotApplied() {
        if (blogInfo != null && blogInfo.getStatus() == -2) {
            showMessage(mResources.getString(R.string.circle_status_applyed));
            return false;
        }
        return true;
    }


    /**
     * Asks addrate for the grading form of the lead floor. On result 0 with a scores object, the
     * JSON travels as score_json to the grade screen under request code 1002, whose OK result
     * triggers a refresh; any other result shows resultmsg, which may be empty.
     */
    private void submitScore() {
        if (checkLoginAndNetwork(this)) {
            String url = buildUrl(mContext, "addrate");
            Map<String, Object> paras = new HashMap<>();
            paras.put("pid", String.valueOf(blogDetail.getLeadFloor().getPid()));
            paras.put("tid", String.valueOf(threadId));
            showLoadingDialog();
            newJsonRequestWithParams(url, paras, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    dismissLoadingDialog();

                    // A null response counts as result -1 with an empty message.
                    int result = response != null ? response.optInt("result", -1) : -1;
                    String resultMsg = response != null ? response.optString("resultmsg") : "";

                    if (result == 0) {
                        JSONObject scores = response.optJSONObject("scores");
                        if (scores != null) {
                            final String jsonStr = scores.toString();
                            postTask(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = PluginUtils.getPluginIntent("forum.ForumGradeFragment");
                                    intent.putExtra("pid", blogDetail.getLeadFloor().getPid());
                                    intent.putExtra("tid", blogDetail.getLeadFloor().getBlogTid());
                                    intent.putExtra("score_json", jsonStr);
                                    startActivityForResult(intent, 1002);
                                }
                            });
                        }
                    } else {
                        showMessage(resultMsg);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoadingDialog();
                    showMessage(mContext.getString(R.string.load_more_fail));
                }
            });
        }
    }


    /**
     * Starts a comment on the given floor; same path as the adapter's floor callback with no
     * target comment.
     */
    public void openFloor(PostInfo floorInfo) {
        onFloorUpdated(floorInfo, null);
    }


    /**
     * Appends tid, start (1-based floor position), num and, only for a positive uid, uid to the
     * getpostlist URL. Example: start 21, num 20, uid 0 gives …&tid=T&start=21&num=20.
     */
    protected String buildPostListUrl(int begin, int length, int assignUid) {
        String url = buildUrl(mContext, "getpostlist");

        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append("tid");
        sb.append("=").append(threadId);

        sb.append("&").append("start");
        sb.append("=").append(begin);

        sb.append("&").append("num");
        sb.append("=").append(length);

        if (assignUid > 0) {
            sb.append("&").append("uid");
            sb.append("=").append(assignUid);
        }

        return sb.toString();
    }


    /**
     * Fills paras for newreply: message gets one attach open tag, id and close tag per aid after
     * the text, and aid holds the ids joined by '-'. Example: aids {5, 9} give aid "5-9" and two
     * attach elements.
     */
    protected String buildReplyUrl(int isFirst, int pid, String content, int[] aids, Map<String, Object> paras) {
        String url = buildUrl(mContext, "newreply");
        paras.put("isfirst", isFirst);
        paras.put("tid", blogDetail.getBlogTid());
        paras.put("pid", pid);
        StringBuilder message = new StringBuilder(content);
        StringBuilder said = null;

        if (aids != null && aids.length > 0) {
            said = new StringBuilder();
            for (int i = 0; i < aids.length; i++) {
                said.append(aids[i]);
                if (i < aids.length - 1) {
                    said.append("-");
                }
                message.append(FansDiscuzRFTElement.formatOpenTag("attach", null));
                message.append(aids[i]);
                message.append(FansDiscuzRFTElement.closeTag("attach"));
            }
            String aidsStr = said.toString();
            paras.put("aid", aidsStr);
        }

        String messageStr = message.toString();

        paras.put("message", messageStr);
        return url;
    }

    /**
     * Target of the page-jump dialog through onResult: loads a 1-based page number with
     * PageLoader.
     */
    private void loadBlogPage(int page) {
        new PageLoader(page).load();
    }


    /**
     * Marks the popup's host-only entry while any user filter is set.
     */
    private void updateOptionsMenu() {
        if (detailHeader != null) {
            detailHeader.setHostOnly(filterUserId != 0);
        }
    }

    /**
     * Scrolls the list to the adapter row holding a floor position; the fid parameter carries that
     * position. A negative value means the last loaded floor, and if no row has the position, row
     * 0 is selected.
     */
    private void scrollToFloor(final int fid, final int delayed) {
        if (detailAdapter == null) {
            return;
        }

        List<PostInfo> floorInfoList = blogDetail.getFloorInfoList();
        // A negative argument reads the last entry of the loaded floor list, so at least one floor
        // must be loaded. Example: after appending floor 42, scrollToFloor(-1, 0) selects the row
        // of floor 42.
        final int scrollTo = fid >= 0 ? fid : floorInfoList.get(floorInfoList.size() - 1).getPosition();

        int finalMatch = 0;
        int count = detailAdapter == null ? 0 : detailAdapter.getCount();
        for (int i = 0; i < count; i++) {
            DetailItem item = detailAdapter.getItemAt(i);
            if (item.floorInfo != null && item.floorInfo.getPosition() == scrollTo) {
                finalMatch = i;
                break;
            }
        }

        final int fp = finalMatch;
        // The selection is applied after the given delay on the list's own message queue.
        listView2.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView2.setSelection(fp);
            }
        }, delayed);
    }


    @Deprecated
    private void scrollToPosition(final int position) {

        postTask(new Runnable() {
            @Override
            public void run() {
                listView2.setSelection(position);
            }
        });
    }

    /**
     * Type "sub" checks only the sub-plate table, "forum" only the forum table, anything else
     * including null tries sub-plate first, then forum. Both database adapters are opened and
     * closed on every call.
     */
    private SubPlateInfo findPlateInfo(int fid, String type) {
        SubPlateDbAdapter mSubDb = new SubPlateDbAdapter(mContext);
        mSubDb.open();

        ForumPlateDBAdapter mForumDb = new ForumPlateDBAdapter(mContext);
        mForumDb.open();

        SubPlateInfo info;
        if ("sub".equals(type)) {
            info = mSubDb.queryById(fid);
        } else if ("forum".equals(type)) {
            info = mForumDb.loadPlate(fid);
        } else {
            info = mSubDb.queryById(fid);
            if (info == null) {
                info = mForumDb.loadPlate(fid);
            }
        }

        mSubDb.close();
        mForumDb.close();
        return info;
    }
	private ActionMenuDialog menuDialog;
	private WaterfallAdapter adapter;

	/**
	 * Ends the list's pull indicator 500 ms later if it is still refreshing and dismisses the
	 * loading dialog at once; every BaseLoader exit path calls it.
	 */
	protected void finishRefreshDelayed() {
		postTaskDelayed(new Runnable() {
			@Override
			public void run() {
				if (pullListView.isRefreshing()) {
					pullListView.onRefreshComplete();
				}
			}
		}, 500);
		dismissLoadingDialog();
	}

	/**
	 * Same as finishRefreshDelayed without the delay and without touching the loading dialog.
	 */
	protected void finishRefresh() {
		postTask(new Runnable() {
			@Override
			public void run() {
				if (pullListView.isRefreshing()) {
					pullListView.onRefreshComplete();
				}
			}
		});
	}

    /**
     * Only ACTION_DOWN is inspected and false is always returned, so the touch still reaches its
     * target. A tap outside the reply area brings back the tab menu, a tap outside both the panel
     * and the plus button closes the panel, and a tap outside the input bar and panel hides the
     * keyboard.
     */
    @Override
    public boolean onDispatchTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_DOWN) {

            if(NewPostFragment.isTouchOutside(mContext, bottomLayout, ev)) {
                if(NewPostFragment.isTouchOutside(mContext, bottomLayout, ev)) {
                    setTabMode(true);
                }
            }

            if(isLoading){
                if(NewPostFragment.isTouchOutside(mContext, emotionContainer, ev)
                        && NewPostFragment.isTouchOutside(mContext, moreButton, ev)){
                    toggleReplyInput(false);
                }
            }

            if(NewPostFragment.isTouchOutside(mContext, inputBar, ev)
                    && NewPostFragment.isTouchOutside(mContext, emotionContainer, ev)){
                ForumUiUtils.hideKeyboard(mContext, inputEditText);
                setInputState(1);
            }
            if(!NewPostFragment.isTouchOutside(mContext, inputBar, ev) && NewPostFragment.isTouchOutside(mContext, sendButton, ev)
                    && NewPostFragment.isTouchOutside(mContext, moreButton, ev)){
                setInputState(1);
            }
        }
        return false;
    }

    /**
     * Opening hides the keyboard and replaces whatever fills fl_reply_input_layout with a new
     * input panel built from inputItems; closing removes that fragment and is a no-op when none is
     * there.
     */
    private void toggleReplyInput(boolean isInputView){
        isLoading = isInputView;
        FragmentManager fm = this.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(isInputView) {
            ForumUiUtils.hideKeyboard(mContext, inputEditText);

            Fragment mMoreInputFragment = new ForumReplyInputProviderFragment(this, inputItems);
            transaction.replace(R.id.fl_reply_input_layout, mMoreInputFragment);
            transaction.commit();
        }else{
            Fragment fragment = fm.findFragmentById(R.id.fl_reply_input_layout);
            if(fragment != null) {
                transaction.remove(fragment);
                transaction.commit();
            }
        }
    }

    /**
     * 110 and 112 go to the picture picker, 113 to the at-friend provider, 111 to the camera
     * provider. 1000 (edit), 1001 (publish) and 1002 (grading) reload after 500 ms on OK, 1003
     * marks a praised picture, and code 0 with OK shows login success and reloads. Other codes are
     * passed to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 110: {
                if(resultCode == Activity.RESULT_OK && data != null) {
                    mPicturePicker.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            case 113:{
                if(resultCode == Activity.RESULT_OK && data != null) {
                    atFriendInputView.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }
            case 112:{
                if(resultCode == Activity.RESULT_OK) {
                    mPicturePicker.onActivityResult(requestCode, resultCode, data);
                }
                break;
            }

            default: {
                if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
                    showMessage(mResources.getString(R.string.logini_success));
                    postTaskDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(isHeiHaBlog()) {
                                new RefreshLoader().load();
                            } else {
                                // 重新加载评论
                                reloadFloors();
                            }
                        }
                    }, 200);
                }
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }

            case 111:
                pictureSelector.onActivityResult(requestCode, resultCode, data);
                break;

            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    postTaskDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A regular thread reloads only the lead floor (position 1, length 1);
                            // a snapshot thread reloads the whole first page.
                            if (blogDetail.getIsSnapShot() == 0) {
                                new FirstPageLoader(1).load();
                            } else {
                                new RefreshLoader().load();
                            }
                        }
                    }, 500);
                }
                break;

            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    postTaskDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // result_tid, when present, makes the picture reload scroll to that
                            // post; -1 keeps the default nudge.
                            int resultTid = -1;
                            if(data != null) {
                                resultTid = data.getIntExtra("result_tid", resultTid);
                            }
                            new RefreshLoader().withResultTid(resultTid).load();
                        }
                    }, 500);
                }
                break;

            case 1003:
                // adapter is the waterfall adapter from the last picture page; before the first
                // page it is null and the result is dropped.
                if (isHeiHaBlog() && data != null && adapter != null) {
                    int tid = data.getIntExtra("praise_id", 0);
                    adapter.markPraised(tid);
                }
                break;

            case 1002: {
                if (resultCode == Activity.RESULT_OK) {
                    postTaskDelayed(new Runnable() {

                        @Override
                        public void run() {
                            new RefreshLoader().load();
                        }
                    }, 500);
                }

                break;
            }

        }
    }

	/**
	 * Offers the menu only for floors that are not the lead post; returns false so the list still
	 * treats the press as unhandled.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		DetailItem di = (DetailItem) parent.getItemAtPosition(position);

		if (di != null && di.floorInfo != null && !di.floorInfo.isHostPost()) {
			showFloorMenu(di.floorInfo);
		}

		return false;
	}

    /**
     * Two entries: copy puts the floor's text on the clipboard, reply starts a comment on that
     * floor through openFloor. A null floor opens nothing.
     */
    private void showFloorMenu(final PostInfo item) {

        if (item != null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

            String[] items = {
                mContext.getString(android.R.string.copy), mContext.getString(R.string.reply_prefix)
            };

            builder.setItems(items, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    switch (which) {
                        case 0: {
                            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText(null, item.getMessageText()));

                            break;
                        }

                        case 1: {
                            openFloor(item);
                            break;
                        }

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
	 * Closes the moderation dialog if open and cancels every image request the adapter and holders
	 * placed in the shared maps.
	 */
	@Override
	public void onDetach() {
		if (menuDialog != null && menuDialog.isShowing()) {
			menuDialog.dismiss();
		}
		ImageDisplayHelper.cancelAllRequests(imageContainers, pendingRequests);

		super.onDetach();
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
	}

    /**
     * Uses the server's blog URL, or one built from the server base, viewthread and the tid; the
     * lead floor's first image, if any, becomes the thumbnail URL. Nothing happens until both
     * blogInfo and blogDetail are loaded.
     */
    private void shareBlog() {

        if (blogInfo != null && blogDetail != null) {
            String url = blogDetail.getBlogUrl();
            if (TextUtils.isEmpty(url)) {
                url = buildBlogUrl(blogDetail.getBlogTid());
            }

            String turl = null;
            FansDiscuzRFTElement fElement = blogInfo.getFirstImageElement();
            if (fElement != null) {
                turl = fElement.getUrl();
            }

            ShareDialogHelper shareHelper = new ShareDialogHelper();
            shareHelper.showShareDialog(this.getActivity(), mContext, blogInfo.getSubjectTitle(), url, turl).show();
        }
    }

    private String buildBlogUrl(int blogTid) {
        StringBuilder sb = new StringBuilder(FansCommon.getServerUrl());
        sb.append("forum.php?mod=viewthread&tid=");
        sb.append(blogTid);

        return sb.toString();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home){
            ForumUiUtils.hideKeyboard(mContext, inputEditText);
            exitWithResult();
        }

		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

	/**
	 * Needs a known floor total: 0 pages means nothing loaded yet, 1 page needs no jump; otherwise
	 * the dialog opens with this fragment as its onResult listener.
	 */
	private void showPageJump() {
        int currentPage = getCurrentPage();
        int totalFloorNum = lastPageCursor;

        // Ceiling division. Example: 45 floors at 20 per page give (45 + 19) / 20 = 3 pages.
        int totalPage = (totalFloorNum + mLength - 1) / mLength;
        if (totalPage == 1) {
            showMessage(mResources.getString(R.string.direct_page_only_one_page));
        } else if (totalPage == 0) {
            showMessage(mResources.getString(R.string.direct_page_need_init_data));
        } else {
            AlertDialog pj = DirectPageDialog.create(getActivity(), mContext, currentPage, totalPage, this);
            pj.show();
        }
	}

	/**
	 * Pages covered up to lastPage, which holds the last loaded floor position. Example: lastPage
	 * 41 gives (41 + 19) / 20 = 3.
	 */
	private int getTotalPageCount() {
		int pageCount = (lastPage + mLength - 1) / mLength;
		return pageCount;
	}

	/**
	 * Floor positions are global, so unfiltered pages follow from the last visible position;
	 * filtered pages are counted from list indexes instead.
	 */
	private int getCurrentPage() {
		return this.filterUserId != 0 ? getCurrentPageFromVisible() : getCurrentPageFromFloor();
	}

    /**
     * Takes the last visible row that carries a floor, finds its index among the loaded floors and
     * adds whole pages of that index to currentPage. With no floor visible the index is 0 and the
     * result is currentPage.
     */
    private int getCurrentPageFromVisible() {

        listView2.getLastVisiblePosition();

        DetailItem di = null;
        BlogDetailInfo bd = null;

        for (int i = listView2.getChildCount() - 1; i >= 0; i--) {
            View child = listView2.getChildAt(i);
            int pos = listView2.getPositionForView(child);
            Object obj = listView2.getItemAtPosition(pos);
            if (obj != null && obj instanceof DetailItem && ((DetailItem) obj).floorInfo != null) {
                di = (DetailItem) obj;
                bd = getBlogDetail();
                break;
            }
        }

        // index of the last visible floor within the loaded floors
        int idx = 0;
        if (di != null && bd != null && bd.getFloorInfoList() != null) {
            for (int i = 0; i < bd.getFloorInfoList().size(); i++) {
                if (bd.getFloorInfoList().get(i).getPosition() == di.floorInfo.getPosition()) {
                    idx = i;
                    break;
                }
            }

        }
        // Example: currentPage 2 with the floor at index 25 gives 2 + 25 / 20 = 3.
        int page = idx / mLength;
        return currentPage + page;
    }


    /**
     * Takes the last visible row that carries a floor and turns its position into a 1-based page;
     * with no floor row visible the result is 0.
     */
    private int getCurrentPageFromFloor() {

        int cur = 0;

        listView2.getLastVisiblePosition();

        DetailItem di = null;
        BlogDetailInfo bd = null;

        for (int i = listView2.getChildCount() - 1; i >= 0; i--) {
            View child = listView2.getChildAt(i);
            int pos = listView2.getPositionForView(child);
            Object obj = listView2.getItemAtPosition(pos);
            if (obj != null && obj instanceof DetailItem && ((DetailItem) obj).floorInfo != null) {
                di = (DetailItem) obj;
                bd = getBlogDetail();
                break;
            }
        }

        if (di != null && bd != null && bd.getFloorInfoList() != null) {
            // a flagged floor counts as position 0
            if (di.floorInfo.getIsStick().intValue() > 0) {
                cur = 0;
            } else {
                cur = di.floorInfo.getPosition();
            }

        }
        // Ceiling division. Example: position 41 gives (41 + 19) / 20 = 3; position 40 gives 2.
        int page = (cur + mLength - 1) / mLength;
        return page;
    }

    /**
     * Page chosen in the page-jump dialog.
     */
    @Override
    public void onResult(int page) {
        loadBlogPage(page);
    }

    private void setInputState(int state){
        updateInputState(state, false);
    }
    /**
     * Only state 1 is handled: it records the state and recomputes the send button from the
     * current text. A request for the state already held returns at once without refreshing the
     * button.
     */
    private void updateInputState(int state, boolean animate){
        if(state == inputState){
            return;
        }

        if(state == 1){
            inputState = state;
            if(TextUtils.isEmpty(inputEditText.getText().toString())){
                sendButton.setEnabled(false);
            }else{
                sendButton.setEnabled(isReplyLengthValid(inputEditText.getText().toString()));
            }
        }
    }
    /**
     * Flips either the whole input bar or only the send button over 500 ms and keeps the end
     * state; only in input state 1.
     */
    private void playInputAnimation(boolean isWhole){
        View v;
        if(isWhole){
            v = inputBar;
        }else{
            v = sendButton;
        }
        if(inputState == 1){
            final int inputBoxBgResId = R.drawable.compose_edittext;
            final int inputBoxRightBtnBgResId = R.drawable.fans_btn_send;

            float centerX = v.getWidth() / 2.0f;
            float centerY = v.getHeight() / 2.0f;
            FlipAnimation rotation = new FlipAnimation(centerX, centerY, true);
            rotation.setDuration(500);
            rotation.setFillAfter(true);
            rotation.setListener(new FlipAnimation.TimeChangeListener() {

                @Override
                public void onTimeChanged(float interpolatedTime) {
                    // swap the backgrounds once the flip passes its midpoint
                    if(interpolatedTime > 0.5f){
                        sendButton.setBackgroundResource(inputBoxRightBtnBgResId);

                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomReplyContainer.getLayoutParams();
                        // The reply container's right margin is 40dp for the compose_edittext
                        // background and 44dp for any other.
                        if(inputBoxBgResId == R.drawable.compose_edittext){
                            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, CommonUtils.dpToPx(mContext, 40.0f), layoutParams.bottomMargin);
                        }else{
                            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, CommonUtils.dpToPx(mContext, 44.0f), layoutParams.bottomMargin);
                        }

                        bottomReplyContainer.setLayoutParams(layoutParams);

                        bottomReplyContainer.setBackgroundResource(inputBoxBgResId);

                    }
                }
            });
            v.startAnimation(rotation);
        }
    }

	/**
	 * Opens the poster's user center by uid; a floor without user info opens nothing.
	 */
	private void openUserCenter(PostInfo floorInfo) {
		if (floorInfo != null) {

			Intent intent = PluginUtils.getPluginIntent("hisusercenter");
			UserInfo userInfo = floorInfo.getUserInfo();
			if(userInfo != null) {
                intent.putExtra("uid", userInfo.getId());
                startActivity(intent);
            }
		}
	}


    /**
     * Builds the picture-page URL from threadId with start and num. Example: start 21, num 20
     * gives …&tid=T&start=21&num=20.
     */
    private String buildPageUrl(int tid, int begin, int length) {
        String url = buildUrl(mContext, "viewhandphotoactivity");

        StringBuilder sb = new StringBuilder(url);
        sb.append("&").append("tid").append("=").append(threadId);
        sb.append("&").append("start").append("=").append(begin);
        sb.append("&").append("num").append("=").append(length);

        return sb.toString();

    }


	/**
	 * Appends a picture page without scrolling to any published post (result tid -1).
	 */
	private void loadFloors(int tid, int begin, int length, boolean clear) {
		loadFloorsAt(tid, begin, length, clear, -1);
	}

    /**
     * Requests one picture page; on result 0 a page with posts is appended to floorItems (or
     * replaces it when clear) and advances nextOffset, an empty page sets hasMore false. The
     * waterfall adapter is then rebuilt from all items and installed.
     */
    private void loadFloorsAt(final int tid, final int begin, int length,
							  final boolean clear, final int resultTid) {

        // Set before the request. It is cleared when the response or the error arrives.
        isLoadingMore = true;

        // A clearing load assumes more pages until an empty one proves otherwise.
        if(clear) {
            hasMore = true;
        }

        String url = buildPageUrl(tid, begin, length);
		super.newJsonRequest(url, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				BaseFragment.backgroundHandler.post(new Runnable() {
					@Override
					public void run() {
                        isLoadingMore = false;
                        int result = -1;
						if (arg0 != null) {
							result = arg0.optInt("result", -1);
						}

						if (result == 0) {
                            // activeDetail is replaced on every successful page, even an empty
                            // one, so event state follows the latest response.
                            activeDetail = HandPhotoActiveDetailInfo.fromJson(tid, arg0);
							boolean hasComment = false;

                            if (activeDetail != null) {
                                hasComment = (activeDetail.getPosts() != null && activeDetail.getPosts().size() > 0);
                                if (hasComment) {
                                    if (clear) {
                                        floorItems = new ArrayList<PhotoThread>();
                                    }
                                    floorItems.addAll(activeDetail.getPosts());
                                    // Example: from 1, a page with posts moves the offset to 21.
                                    nextOffset += mLength;
                                } else {
                                    hasMore = false;
                                }
                            } else {
                                hasMore = false;
                            }
						}

						// Runs for every response, including failed results, so the view is
						// rebuilt from the items already held.
						refreshList(clear);

					}

					private void refreshList(final boolean isNewStart) {
                        // Skipped once the fragment is no longer added.
                        if (!isAdded()) return;

                        postTask(new Runnable() {

							@Override
							public void run() {

                                if ((activeDetail != null) && (holder.footerView != null)) {
                                    holder.footerView.bindActiveDetail(activeDetail);
                                }

                                List<ImageItem> imageItems = toPictureItems(floorItems);
                                updateLayoutWidth();

                                if (clear) {
                                    scrollView.resetContent();
                                }
                                adapter = new WaterfallAdapter(mContext, imageItems);
                                adapter.setFragment(ForumBlogDetailHeiHaFragment.this);

                                scrollView.setAdapter(adapter);

                                // With a result post, scrolls to that post's top inside the
                                // pictures container and clears isFirstLoad so onResume keeps the
                                // position; otherwise nudges the view by -1 px.
                                if(resultTid > 0){
                                    int top = scrollView.getPicsContainerLayout().getParentTop() + adapter.getItemTop(resultTid);
                                    scrollView.smoothScrollTo(0, top);
                                    isFirstLoad = false;
                                }else{
                                    scrollView.scrollBy(0, -1);
                                }

							}
						});
					}
				});
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A failed request clears the loading-more flag, ends the refresh indicator and
				// dismisses the progress dialog.
				isLoadingMore = false;
				finishRefreshDelayed();
			}
		});
	}

    /**
     * Reloads the single floor at the given position with the special-floor flag. Every hook is
     * empty, so only the shared merge, menu, label and header updates of BaseLoader take effect.
     */
    class FirstPageLoader extends BaseLoader {
        public FirstPageLoader(int position) {
            super();
            startPosition = position;
            length = 1;
            userId = 0;
            loadFlag = BaseForumBlogDetailFragment.LoadFlag.LOAD_FLAG_REFRESH_SPECIAL_FLOOR;
        }

        @Override
        protected boolean shouldLoad() {
            // Loads a position ≥ 1 that lies on or after the current page's start offset or at or
            // before lastPage. Example: on page 1 the offset is 0, so every position ≥ 1 passes.
            return (startPosition >= 1 && (startPosition >= ((currentPage-1) * mLength)
                    || startPosition <= lastPage));
        }

        @Override
        protected boolean showProgress() {
            return true;
        }

        @Override
        protected void onDataPrepared() {

        }

        @Override
        protected void scrollToAnchor() {
        }

        @Override
        protected void beginLoad() {

        }

        @Override
        protected void commitPage() {

        }

        @Override
        protected void updateLastPosition() {

        }
    }

	
	private List<String> pendingPictures = new ArrayList<>();

	/**
	 * Same rule and flag as FirstPageLoader; loadFloor uses it to refresh one floor after a reply
	 * or comment.
	 */
	class RefreshFloorRequest
			extends
				BaseLoader {

		public RefreshFloorRequest(int position) {
			super();

			startPosition = position;
			length = 1;

			userId = 0;
			loadFlag = BaseForumBlogDetailFragment.LoadFlag.LOAD_FLAG_REFRESH_SPECIAL_FLOOR;
		}

		@Override
		protected boolean shouldLoad() {
			// Example: currentPage 3 with 20 per page gives offset 40; position 30 still passes
			// when lastPage is 60.
			if ( startPosition >= 1
					&& (startPosition >= (currentPage - 1) * mLength  || startPosition <= lastPage)) {
				return true;
			}
			return false;
		}

		@Override
		protected boolean showProgress() {
			return true;
		}

		@Override
		protected void commitPage() {}

		@Override
		protected void beginLoad() {}

		@Override
		protected void updateLastPosition() {}

		@Override
		protected void scrollToAnchor() {}

		@Override
		protected void onDataPrepared() {}

	}

	/**
	 * 请求楼层索引
	 * 
	 * @param tid
	 * @param pid
	 */
	private void requestPosition(int tid, int pid) {
		// Asks getposition for the floor's position, then loads that floor through PositionLoader.
		// A non-zero result or a network error falls back to position 1; a null response does
		// nothing.
		super.newJsonRequest(buildPositionUrl(tid, pid), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (arg0 != null) {
							int errorCode = (arg0 != null ? arg0.optInt(
									"result", -1) : -1);
							if (errorCode == 0) {
								// A response without a position field also reads as 1.
								floorPosition = arg0.optInt("position", 1);
								scrollToPosition2(floorPosition);
							} else {
		
								floorPosition = 1;
								scrollToPosition2(floorPosition);
							}
						}

					}
				});
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

				floorPosition = 1;
				scrollToPosition2(floorPosition);
			}
		});
	}

	/**
	 * Example: tid 10, pid 99 gives …getposition…&tid=10&pid=99.
	 */
	protected String buildPositionUrl(int tid, int pid) {
		String url = buildUrl(mContext, "getposition");
		final StringBuilder sb = new StringBuilder(url);
		sb.append("&").append("tid").append("=").append(tid);
		sb.append("&").append("pid").append("=").append(pid);
		return sb.toString();
	}

	/**
	 * 根据索引更新楼层
	 * 
	 * @param postion
	 */
	private void scrollToPosition2(int postion) {
		// Loads a single floor by position and marks it as new.
		new PositionLoader(postion).load();
	}

	/**
	 * Nothing is sent when the filter would not change; 0 clears the filter.
	 */
	public void filterByUser(int posterId) {
		if (filterUserId != posterId) {
			new FilterLoader(posterId).load();
		}
	}

	public int getFilterUserId() {
		return filterUserId;
	}

	/**
	 * 加载帖子详情信息
	 * 
	 */
	private void loadBlogDetail() {
		// Fetches only floor 1 to obtain the lead floor when a jump lands beyond page 1 without
		// it. The lead floor goes into blogInfo and into blogDetail if that is loaded, and
		// refreshNation resets the reply mode. Errors are ignored.
		super.newJsonRequest(buildPostListUrl(1, 1, 0), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				backgroundHandler.post(new Runnable() {

					@Override
					public void run() {
						int errorCode = (arg0 != null ? arg0.optInt("result",
								-1) : -1);
						if (errorCode == 0) {
							BlogDetailInfo blogDetailInfo = BlogDetailInfo
									.parse(threadId, arg0);
							List<PostInfo> floorInfoList = blogDetailInfo.getFloorInfoList();
							if (floorInfoList != null
									&& floorInfoList.size() > 0) {
								blogInfo = blogDetailInfo.getLeadFloor();
								if (blogInfo != null) {
									if (blogDetail != null) {
										blogDetail.applyHostFloor(blogInfo);
									}
										postTask(new Runnable() {

										@Override
										public void run() {
											refreshNation();
											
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
	 * Sets the title to the forum name only when the thread has a forum id and a name, and the
	 * title currently differs.
	 */
	private void updateActionBarTitle() {
		if (getActivity() != null) {
			ActionBar actionBar = getActivity().getActionBar();
			if (blogDetail != null && actionBar != null) {
				String fname = blogDetail.getFname();
				if (blogDetail.getFid() > 0 && !TextUtils.isEmpty(fname)) {
					if (!fname.equals(actionBar.getTitle())) {
						actionBar.setTitle(blogDetail.getFname());
						if (PluginUtils.isPluginInstalled(
								mContext, "fanscircle.topiclist")) {
						}
					}
				}
			}
		}

	}

	/**
	 * Sensor registration and video resume come first; the one-shot scroll reset follows when
	 * onPause marked it, and the menu flags are rebuilt from current state.
	 */
	@Override
	public void onResume() {
		super.onResume();
		registerOrientationSensor();
		if (currentWebItem != null) {
			currentWebItem.resumeVideo();
		}

		if (isFirstLoad) {
			isFirstLoad = false;
			scrollView.resetScrollPosition();
		}
		updateMenuFlags();
	}

	@Override
	public void onStop() {
		// The header video is paused whenever the fragment stops.
		super.onStop();
		if (currentWebItem != null) {
			currentWebItem.pauseVideo();			
		}
	}

	/**
	 * Skipped once currentWebItem has been released. Portrait shows the bottom bar and, in the
	 * list layout, the list; landscape hides them and sets the window's full-screen flag.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (currentWebItem != null) {
			boolean isPortrait = isPortrait();
			bottomBar.setVisibility(isPortrait ? View.VISIBLE : View.INVISIBLE);
			pullListView.setVisibility(isPortrait && !isHeiHaBlog() ? View.VISIBLE : View.GONE);
			setContainerVisible(isPortrait);
			updateLayoutWidth();
			dismissTopBtnPopup();
		}
	}

	/**
	 * Back is consumed only to walk web history or close the input panel. Otherwise it stays
	 * unhandled, after an OK result with praise_id is set when the thread is recommended, so the
	 * activity finishes normally.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1) {
		boolean handled = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK: {
				if (!disableWebBack && currentWebItem != null
						&& currentWebItem.videoWebView.canGoBack()) {
					handled = true;
					currentWebItem.videoWebView.goBack();

				} else if (isLoading) {
					handled = true;
					toggleReplyInput(false);
				} else if (blogDetail != null) {
					int recommand = blogDetail.getIsRecommend();
					if (recommand == 1) {
						getActivity().setResult(
								Activity.RESULT_OK,
								new Intent().putExtra("praise_id", threadId));
					}
				}
			}
		}
		return handled;
	}

	/**
	 * 加载服务端楼层索引
	 * 
	 * @param tid
	 * @param pid
	 */
	private void loadNextFloor(int tid, int pid) {
		// After a reply, resolves the new post's floor position and appends that floor with
		// AppendTailRequest; a missing position, a non-zero result or a network error shows the
		// load failure text.
		super.newJsonRequest(buildPositionUrl(tid, pid), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				backgroundHandler.post(new Runnable() {

					@Override
					public void run() {
						int errorCode = (arg0 == null ? -1 : arg0.optInt(
								"result", -1));
						if (errorCode == 0) {
							int post_id = arg0.optInt(
									"position", -1);
							if (post_id > 0) {
								new AppendTailRequest(
										post_id).load();
							} else {
								showMessage(mResources.getString(R.string.load_more_fail));
							}
						} else {
							showMessage(mResources.getString(R.string.load_more_fail));
						}
					}
				});
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				showMessage(mResources
						.getString(R.string.load_more_fail));
			}
		});
	}

	/**
	 * 加载楼层
	 * 
	 * @param info
	 */
	private void loadFloor(PostInfo info) {
		// Refreshes a floor only when hasFloorContent holds for it.
		if (info != null && hasFloorContent(info)) {
			new RefreshFloorRequest(info.getPosition()).load();

		}
	}

	/**
	 * An ordinary floor is judged by its element list; the lead floor by each entry of its host
	 * element map, true once any List entry passes hasReadableElements. A null floor gives false.
	 */
	private static boolean hasFloorContent(PostInfo floorInfo) {
		if (floorInfo != null) {
			if (!floorInfo.isHostPost()) {
				return hasReadableElements(floorInfo.getMessageElements());

			} else {
				SparseArray<Object> fi = floorInfo
						.getHostMessageElements();
				if (fi != null && fi.size() > 0) {
					int size = fi.size();
					for (int i = 0; i < size; i++) {
						Object obj = fi.get(i);
						if (obj instanceof List && hasReadableElements((List<FansDiscuzRFTElement>) obj)) {
							return true;
						}

					}
				}
			}
		}
		return false;
	}

	/**
	 * True as soon as one element reports isClientHide; a null or empty list gives false.
	 */
	private static boolean hasReadableElements(List<FansDiscuzRFTElement> list) {
		if (list != null && !list.isEmpty()) {
			for (FansDiscuzRFTElement e : list) {
				if (e.isClientHide()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * When the user has recommended the thread, returns RESULT_OK with praise_id set to threadId,
	 * then finishes. Nothing happens once the fragment is detached.
	 */
	private void exitWithResult() {
		if (isAdded()) {
			int isRecommend;
			if (blogDetail != null
					&& (isRecommend = blogDetail.getIsRecommend()) == 1) {
				getActivity().setResult(Activity.RESULT_OK,
						new Intent().putExtra("praise_id", threadId));
			}
			getActivity().finish();
		}
	}

	/**
	 * Resets to a plain thread reply. AddCommentRequest and ReplyFloorRequest extend
	 * NewReplyRequest, so coming from them does not clear the box; only an edit does. Called after
	 * each successful post and on result 3232.
	 */
	private void refreshNation() {
		floorPresenter = new NewReplyRequest()
				.withReset(floorPresenter != null && !(floorPresenter instanceof NewReplyRequest));
	}

	/**
	 * Used when the first applied load has special type 4: opens the web detail screen and
	 * finishes this one. With a floor pid it first asks getwebviewpage for the page holding it and
	 * passes that page along.
	 */
	private void openWebDetail() {
		if (floorPid > 0) {
			String url = buildUrl(mContext,
					("getwebviewpage" + "&pid=" + floorPid));
			showLoadingDialog();
			newJsonRequest(url, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(final JSONObject arg0) {
					postTask(new Runnable() {

						@Override
						public void run() {
							// Only the string result "0000" counts as success here; otherwise
							// resultmsg is shown when non-empty and the screen stays.
							if (arg0 != null && "0000".equals(arg0.optString("result"))
								) {
								int page = arg0.optInt("page");
								Intent intent = PluginUtils
										.getPluginIntent("forum.web.detail");
								intent.putExtra("fid", blogDetail
										.getLeadFloor().getPlateFid());
								intent.putExtra("plate_type",
										blogDetail.getTopicTypeId());
								intent.putExtra("tid", blogDetail
										.getBlogTid());
								intent.putExtra("pid", floorPid);
								intent.putExtra("page", page);
								mContext.startActivity(intent);
								getActivity().finish();
							} else {
								if (!TextUtils.isEmpty(arg0.optString("resultmsg"))) {
									showMessage(arg0.optString("resultmsg"));
								}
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
			Intent intent = PluginUtils
					.getPluginIntent("forum.web.detail");
			intent.putExtra("fid", blogDetail.getLeadFloor()
					.getPlateFid());
			intent.putExtra("plate_type",
					blogDetail.getTopicTypeId());
			intent.putExtra("tid", blogDetail.getBlogTid());
			mContext.startActivity(intent);
			getActivity().finish();
		}
	}
	
	/**
	 * Needs a known favorite id above 0; once deleted, the favorite state is cleared and the
	 * popup's collected mark removed.
	 */
	private void removeFromFavorite() {
		if (blogDetail != null) {
			if (blogDetail.isFavorite() && blogDetail.getFavoriteId() > 0) {				
				deleteFavorite(blogDetail.getFavoriteId(),
						new BaseFragment.FavoriteDeleteListener() {

							@Override
							public void onFavoriteDeleted() {
								updateFavoriteState(false, 0);
								detailHeader.setCollected(false);
							}
						});
			}
		}
	}

	/**
	 * Adds the thread as a favorite unless it already is one. On success the favorite id is stored
	 * and the popup's collected mark set.
	 */
	private void addToFavorite() {
		if (blogDetail != null) {
			if (blogDetail.isFavorite()) {
				showMessage(mResources.getString(R.string.add_to_favorite_fail_already_in));
			} else {
				addFavorite("thread", blogDetail.getBlogTid(),
					new BaseFragment.FavoriteListener() {
						@Override
						public void onFavoriteIdReady(int favoriteId) {
							updateFavoriteState(true, favoriteId);
							detailHeader.setCollected(true);
						}

						@Override
						public void setFavoriteIdReceiver(
								BaseFragment.FavoriteListener.FavoriteIdReceiver listener) {
							// When a receiver is handed over, the favorite id is read back from
							// getpostlist with num 0 and passed on only when isfavorite is true
							// and favid is above 0.
							if (listener != null) {
								newJsonRequest(buildPostListUrl(1,0,0),					
								new Response.Listener<JSONObject>() {
									@Override
									public void onResponse(final JSONObject jsonObj) {
												backgroundHandler.post(new Runnable() {
													@Override
													public void run() {
														int result = (jsonObj!=null?jsonObj.optInt("result",-1):-1);
														if(result==0){
															boolean isFavorite = jsonObj.optBoolean("isfavorite",false);
															int favoriteId = jsonObj.optInt("favid");
															if(isFavorite && favoriteId>0){
																
															listener.onFavoriteIdReceived(favoriteId);
															}}}
												});
										
									}
								},
								new Response.ErrorListener() {

									@Override
									public void onErrorResponse(VolleyError arg0) {}
								});
							}
						}
					}
				);
			}
		}
	}

	/**
	 * No-op until the thread is loaded.
	 */
	private void updateFavoriteState(boolean isFavorite, int favoriteId) {
		if (blogDetail != null) {
			blogDetail.setIsFavorite(isFavorite);
			blogDetail.setFavoriteId(favoriteId);
		}
	}

	/**
	 * Fills params for addreport: the reported post's author uid, forum, thread, the post id as
	 * rid, rtype "post" and the chosen reason.
	 */
	protected String buildReportUrl(int userId, int fid, int tid, 
			int pid, String reportMsg, Map<String, Object> params) {
		String url;
		url = buildUrl(mContext,"addreport" );

		params.put("uid", userId);
		params.put("fid", fid);
		params.put("tid", tid);
		params.put("rtype", "post");
		params.put("rid", pid);
		params.put("message", reportMsg);

		return url;
	}

	protected String getReportMsgUrl() {
		String url;
		url = buildUrl(mContext, "getreportmsg");
		return url;
	}

	/**
	 * Builds the dialog once and reuses it. With a loaded lead floor and passing login and network
	 * checks, the first call fetches the report reasons into pendingPictures, which is also the
	 * adapter's item list; show false stops after that. The dialog opens at once, before the
	 * reasons arrive.
	 */
	public void showReportDialog(boolean show) {
		if (alertDialog == null) {
			View dialogView = LayoutInflater.from(mContext).inflate(
					R.layout.forum_report_dialog_layout, null);
			loadingView = dialogView.findViewById(R.id.progressbar);
			listView = (ListView) dialogView.findViewById(R.id.lv_report_msg_list);
			floorAdapter =new SingleChoiceInputAdapter(mContext, listView);
			listView.setAdapter(floorAdapter);

			floorAdapter.setItems(pendingPictures);

			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = v.getId();
					if (id == R.id.btn_cancel) {
						if (alertDialog.isShowing()) {
							alertDialog.dismiss();
						}
					} else if (alertDialog != null) {
						// OK reports only when the checked item is a non-empty reason; otherwise
						// the dialog stays open.
						String msg = (String) floorAdapter
								.getItem(listView
										.getCheckedItemPosition());
						if (!TextUtils.isEmpty(msg)
						) {
							reportBlog(msg);
							alertDialog.dismiss();
						}
					}
				}
			};
			dialogView.findViewById(R.id.btn_cancel).setOnClickListener(
					onClickListener);
			dialogView.findViewById(R.id.btn_ok)
					.setOnClickListener(onClickListener);
			alertDialog = new AlertDialog.Builder(getActivity())
					.setCancelable(true).setView(dialogView).create();

			// Clearing these flags lets the dialog's text fields take focus and raise the
			// keyboard; displayReportDialog repeats both steps after show.
			alertDialog.getWindow()
					.clearFlags(
							 WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			alertDialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
							| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		}
		if (blogDetail != null && blogDetail.getLeadFloor() != null) {
			if (checkLoginAndNetwork(this)) {
				// Reasons are fetched only while the list is empty, so later calls reuse the first
				// successful fetch.
				if (pendingPictures.size() == 0) {
					loadingView.setVisibility(View.VISIBLE);
					super.newJsonRequest(getReportMsgUrl(),
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(final JSONObject response) {
									final int result = (response != null ? response
											.optInt("result", -1) : -1);
									if (result == 0) {
										JSONArray optJsonArray = response
												.optJSONArray("messagearray");
										if (optJsonArray != null) {
											int count = optJsonArray.length();
											pendingPictures.clear();
											for (int i = 0; i < count; i++) {
												final String msg = optJsonArray
														.optString(i);
												if (!TextUtils
														.isEmpty(msg)) {
													pendingPictures

															.add(msg);
												}
											}

											if (alertDialog != null) {
												floorAdapter
														.notifyDataSetChanged();
											}
										}
									}

									loadingView.setVisibility(View.GONE);
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(
										VolleyError error) {
									loadingView.setVisibility(View.GONE);
								}
							});
				}

				if (!show) {
					return;
				}
				displayReportDialog();
			}
		}
	}

	/**
	 * Clears the adapter's text fields before showing the dialog and reapplies the focus and
	 * keyboard settings.
	 */
	private void displayReportDialog() {
		floorAdapter.clearEditTexts();
		alertDialog.show();
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	/**
	 * A null info shows the failure text and sends no request. On a "0000" result the
	 * count is raised by one locally rather than reloaded.
	 */
	private void recommendBlog(BlogDetailInfo info) {
		if (info == null) {
			showMessage(mResources.getString(R.string.praise_fail));
			return;
		}
		// On success the thread is marked recommended, its count raised by one, the praise button
		// selected, the author header rebound and RESULT_OK with praise_id set.
		if (checkLoginAndNetwork(this)) {
			showLoadingDialog();
			String url = buildUrl(mContext,"addrecommend" );
			StringBuilder sb = new StringBuilder(url);
			sb.append("&").append("tid").append("=").append(threadId);
			url = sb.toString();
			newJsonRequest(url, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject res) {
					if (res != null && "0000".equals(res.optString("result"))) {
						if (ForumBlogDetailHeiHaFragment.this.blogDetail != null) {
							ForumBlogDetailHeiHaFragment.this.blogDetail.setIsRecommend(1);
							ForumBlogDetailHeiHaFragment.this.blogDetail.setRecommendNums(ForumBlogDetailHeiHaFragment.this.blogDetail.getRecommendNums() + 1);
							favoriteButton.setSelected(true);
							if (holder.authorView != null) {
								holder.authorView.bind(
										ForumBlogDetailHeiHaFragment.this.blogDetail.getLeadFloor(),
										imageLoader);
							}
							showMessage(mResources.getString(R.string.praise_success));
							getActivity().setResult(
									Activity.RESULT_OK,
									new Intent().putExtra("praise_id", threadId));
						}
					} else {
						// Any other result shows resultmsg, or the praise failure text when the
						// field is absent.
						String message = null;
						message = res.optString("resultmsg",
								mResources.getString(R.string.praise_fail));
						showMessage(message);
					}
					dismissLoadingDialog();				}
			},
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							showMessage(mResources.getString(R.string.praise_fail));
							dismissLoadingDialog();						}
					});
		}
	}
    private boolean isFirstOrientation = true;

    /**
     * Reports the lead floor; the request is skipped with a failure text when the lead floor or
     * its author is missing.
     */
    private void reportBlog(String reportMsg) {
        if (checkLoginAndNetwork(this)) {
            if (blogDetail == null || blogDetail.getLeadFloor() == null || blogDetail.getLeadFloor().getUserInfo() == null) {
                showMessage(mResources.getString(R.string.report_fail));
                return;
            }
            final PostInfo hostFloorInfo = blogDetail.getLeadFloor();
            showLoadingDialog();
            Map<String, Object> params = new HashMap<String, Object>();
            String url = buildReportUrl(
                    hostFloorInfo.getUserInfo().getId(),
                    hostFloorInfo.getPlateFid(),
                    hostFloorInfo.getBlogTid(),
                    hostFloorInfo.getPid(),
                    reportMsg,
                    params
            );
            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject arg0) {
                    String errorMsg = arg0 != null ? arg0.optString("resultmsg") : null;
                    // 0 is silent, 2 opens login, anything else shows resultmsg or the report
                    // failure text.
                    switch (arg0 != null ? arg0.optInt("result", -1) : -1) {
                        case 0:
                            break;
                        case 2:
                            startLoginActivity();
                            break;
                        default:
                            showMessage(TextUtils.isEmpty(errorMsg) ? mResources.getString(R.string.report_fail) : errorMsg);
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
    }

    /**
     * Moderation callback: posts action, the operation name and value pair and the reason to
     * moderate for this thread; on result 0 the thread reloads after 300 ms. Returns false without
     * a request when login or network checks fail.
     */
    @Override
    public boolean dispatchLoad(String action, String opName, String opValue, String reason) {
        if (checkLoginAndNetwork(this)) {
            showLoadingDialog();
            String url = buildUrl(mContext, "moderate");
            Map<String, Object> params = new HashMap<String, Object>();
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
                            }, 300);
                            break;
                        default:
                            showMessage(TextUtils.isEmpty(errorMsg) ? mResources.getString(R.string.OPERATION_fail) : errorMsg);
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
        }
        return false;
    }


    public boolean isShowNoNetWorkView() {
        return true;
    }

    /**
     * Shown when a reply fails with result 3328 and a message. Joining starts from the negative
     * button; back or a tap outside dismisses. The dialog field is cleared on the button and back
     * paths.
     */
    public void showJoinDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.fans_join_dialog, null);
        TextView textContent = (TextView) v.findViewById(R.id.join_dialog_message);
        textContent.setText(mContext.getResources().getString(R.string.join_circle_message_text));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(lp);
        builder.setView(v);
        builder.setNegativeButton(mContext.getResources().getString(R.string.join_circle_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ForumBlogDetailHeiHaFragment.this.dialog = null;
                joinGroup();
            }
        });
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    ForumBlogDetailHeiHaFragment.this.dialog = null;
                }
                return false;
            }
        });

        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Sends the join request only when a network is available.
     */
    private void joinGroup() {
        boolean networkAvailable = NetworkStateHelper.isNetworkAvailable(mContext);
        if (!networkAvailable) {
            showMessage(mContext.getResources().getString(R.string.no_network));
        } else {
            requestJoinGroup();
        }
    }

    /**
     * Posts joingroup with the thread's forum id, or fid while the thread is not loaded. Every
     * response path dismisses the loading dialog.
     */
    protected void requestJoinGroup() {
        boolean networkAvailable = NetworkStateHelper.isNetworkAvailable(mContext);
        if (!networkAvailable) {
            showMessage(mContext.getResources().getString(R.string.no_network));
        } else {
            showLoadingDialog();
            StringBuffer sb = new StringBuffer();
            sb.append(FansCommon.getBaseJsonUrl()).append("&interface=joingroup");

            Map<String, Object> params = new HashMap<String, Object>();
            params.put("fid", blogDetail != null ? blogDetail.getFid() : fid);

            mRequestContainer.constructMyJsonRequest(mContext, sb.toString(), params, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // 0 is success and 8210 shows the already-applied text; anything else shows
                    // the parsed message.
                    int result = JoinRequest.parseResult(response);
                    switch (result) {
                        case 0:
                            dismissLoadingDialog();
                            showMessage(mContext.getResources().getString(R.string.join_circle_sucess_text));
                            break;
                        // the join request was already sent
                        case 8210:
                            dismissLoadingDialog();
                            showMessage(mContext.getResources().getString(R.string.circle_status_applyed));
                            break;
                        default:
                            dismissLoadingDialog();
                            String msg = JoinRequest.parseResultMsg(response);
                            showMessage(msg);
                            break;
                    }

                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissLoadingDialog();
                    showMessage(mContext.getResources().getString(R.string.join_circle_fail_text));
                }
            }, true);
        }
    }

    /**
     * Nudges the picture scroll view by -1 px 50 ms after the callback.
     */
    @Override
    public void onRefresh() {
        postTaskDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollBy(0, -1);
            }
        }, 50);
    }

    /**
     * Starts a comment on a floor or, with commentInfo, on one of its comments; the box is cleared
     * only when coming from another mode. Real-name verification then opens the keyboard.
     */
    @Override
    public void onFloorUpdated(PostInfo blogDetailFloorInfo, PostComment commentInfo) {
        if (blogDetailFloorInfo != null && checkLoginAndNetwork(this)) {
            floorPresenter = new AddCommentRequest(blogDetailFloorInfo, commentInfo).
                    withReset(floorPresenter != null && !(floorPresenter instanceof AddCommentRequest));
            FansCommon.isRealName(realNameCallback);
        }
    }

    /**
     * Starts an edit of the given floor; the box is cleared only when coming from another mode,
     * then EditPostRequest.resetInput refills it with the floor's content.
     */
    @Override
    public void onFloorClicked(PostInfo floorInfo) {
        if (floorInfo != null && checkLoginAndNetwork(this)) {
            floorPresenter = new EditPostRequest(floorInfo).
                    withReset(floorPresenter != null && !(floorPresenter instanceof EditPostRequest));
            FansCommon.isRealName(realNameCallback);
        }
    }

    /**
     * Loads a floor's comments from ratecomshow, stores the list and count on the floor and
     * redraws the list.
     */
    @Override
    public void onFloorReply(final PostInfo item) {
        if (item != null) {
            showLoadingDialog();
            String url = buildUrl(mContext,
                    "ratecomshow&action=comment&pid=" + item.getPid());
            newJsonRequest(url, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject arg0) {
                    dismissLoadingDialog();
                    int result = arg0 != null ? arg0.optInt("result", -1) : -1;
                    String errorMsg = arg0 != null ? arg0.optString("resultmsg") : null;
                    if (result == 0) {
                        JSONArray jsonArray = arg0.optJSONArray("comments");
                        List<PostComment> data = PostComment.parseList(jsonArray);
                        // commentcount falls back to the parsed list's size, and to 0 when parsing
                        // returns null.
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
    }

    /**
     * Grading checks in order: not the author, not already graded when dupkarmarate is 0 and
     * isscore is 1, lead floor status not 1; then real-name verification leads to submitScore.
     */
    @Override
    public void onHeaderClicked(View view) {
        if (checkLoginAndNetwork(this) &&
                checkNotApplied() &&
                blogDetail != null &&
                blogDetail.getLeadFloor() != null) {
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
                        submitScore();
                    }
                }, view);
            }
        }
    }

    @Override
    public int getPageCount() {
        return super.getPageCount();
    }

    /**
     * Votes in the thread's poll with the given option ids; 0 reloads floors after 300 ms, 2 opens
     * login, and every failure calls detailAdapter.recycle. Returns whether a request was sent.
     */
    @Override
    public boolean isLinkHandled(String pollotionid) {
        if (checkLoginAndNetwork(this)
                && blogDetail != null
                && blogDetail.getLeadFloor() != null
                && blogDetail.getLeadFloor().getUserInfo() != null) {
            showLoadingDialog();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tid", blogDetail.getBlogTid());
            params.put("pollanswers", pollotionid);
            String url = buildUrl(mContext, "votepoll");
            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject arg0) {
                    String errorMsg = arg0 != null ? arg0.optString("resultmsg") : null;
                    switch (arg0 != null ? arg0.optInt("result", -1) : -1) {
                        case 0:
                            postTaskDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    reloadFloors();
                                }
                            }, 300);
                            break;
                        case 2:
                            startLoginActivity();
                            detailAdapter.recycle();
                            break;
                        default:
                            showMessage(TextUtils.isEmpty(errorMsg) ? mResources.getString(R.string.OPERATION_fail) : errorMsg);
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
        return false;
    }

    /**
     * Redraws the list when the adapter asks for more content.
     */
    @Override
    public void onLoadMore() {
        if (detailAdapter != null) {
            detailAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public FrameLayout getFloorContainer() {
        return videoContainer;
    }

    /**
     * Exposed to page scripts as local_obj; playing() is hooked to the full-screen button by
     * VideoScripts.buildClickToPlayScript and showSource logs the value passed in.
     */
    public class VideoJsBridge {

        @JavascriptInterface
        public void showSource(String source) {
            FansLog.i(source);
        }

        @JavascriptInterface
        public void playing() {
            toggleFullScreen(false);
        }
    }

    @Override
    public void setFloorFooter(BlogHeaderHolder itemWebView) {
        // Configures the header's WebView for embedded video: script bridge, settings, zoom and
        // clients.
        WebView mWebView = itemWebView.videoWebView;
        // Every attach, not only the first, calls setCheckBoxChecked(true).
        mWebView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

            @Override
            public void onViewDetachedFromWindow(View v) {
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                setCheckBoxChecked(true);
            }
        });

        // On API 11 to 16, removes the platform's built-in script interfaces before adding
        // local_obj.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        mWebView.addJavascriptInterface(new VideoJsBridge(), "local_obj");
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.requestFocus();
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(false);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSavePassword(false);

        webSettings.setDisplayZoomControls(false);
        // Zoom density follows screen density: low gives CLOSE, high gives FAR, medium and any
        // other density give MEDIUM.
        int density = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
        webSettings.setDefaultZoom(zoomDensity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, pages may load resources over mixed schemes.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setWebChromeClient(new VideoChromeClient(itemWebView));
        mWebView.setWebViewClient(new VideoWebViewClient(itemWebView));

        // The attach listener fires only on later attaches. If the WebView is already in a window,
        // setCheckBoxChecked(true) has to be called here as well.
        if (mWebView.isAttachedToWindow()) {
            setCheckBoxChecked(true);
        }
    }

    /**
     * Cover bitmap used by the chrome clients when the WebView offers no poster.
     */
    @Override
    public void setCover(Bitmap bitmap) {
        defaultVideoPoster = bitmap;
    }

    /**
     * Opens another thread in the same forum.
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
     * Opens the shopping guide URL in the web activity when the thread has one.
     */
    @Override
    public void onRetry() {
        GuideInfo guide = getGuide();
        if (guide != null) {
            Intent intent = new Intent("huawei.intent.action.webactivity");
            intent.putExtra("url", guide.getUrl());
            intent.putExtra("title", mContext.getString(R.string.app_name));
            mContext.startActivity(intent);
        }
    }

    @Override
    public List<BlogInfo> getGuessInfos() {
        return blogDetail != null ? blogDetail.getGuessInterests() : null;
    }

    @Override
    public GuideInfo getGuide() {
        return blogDetail != null ? blogDetail.getShopGuide() : null;
    }

    @Override
    public BlogDetailInfo getBlogDetail() {
        return blogDetail;
    }

    @Override
    public PostInfo getHostFloor() {
        return blogInfo;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * The holder wraps the webContainer view from the layout.
     */
    private void createWebItem(View view) {
        currentWebItem = new BlogHeaderHolder(mContext, this, view);
    }

    private void bindWebItem() {
        if (currentWebItem != null) {
            currentWebItem.bind(blogInfo, blogDetail, imageLoader);
        }
    }

    private void releaseWebItem() {
        if (currentWebItem != null) {
            currentWebItem.release();
            currentWebItem = null;
        }
    }

    /**
     * Only on API 19 and later. From portrait, or when forced, requests user landscape and marks
     * video full screen; from landscape, returns to user portrait and recomputes the menu width.
     */
    private void toggleFullScreen(boolean fullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean isProtrait = isPortrait();
            getActivity().getWindow();
            if (isProtrait || fullScreen) {
                setFullScreen(true);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                isFirstOrientation = true;
            } else {
                setFullScreen(false);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
                updateLayoutWidth();
                isFirstOrientation = true;
            }
        }
    }

    @Override
    public boolean isContentExpand() {
        return super.isPortrait();
    }

    /**
     * Visible clears the window's FLAG_FULLSCREEN, hidden sets it.
     */
    @Override
    public void setContainerVisible(boolean visiable) {
        Window window = getActivity().getWindow();
        if (visiable) {
            final WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setAttributes(attrs);
        } else {
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.setAttributes(params);
        }
    }


    /**
     * Same single-floor load as SpecialFloorLoadTask, but every loaded floor is marked as an
     * appended reply floor.
     */
    class SpecialFloorRefreshTask extends SpecialFloorLoadTask {
        public SpecialFloorRefreshTask(int position) {
            super(position);
        }

        @Override
        protected void onDataPrepared() {
            List<PostInfo> list = loadedData.getFloorInfoList();
            if (list != null && list.size() > 0) {
                for (PostInfo floorInfo : list) {
                    floorInfo.setAppendReplyFloor(true);
                }
            }
        }
    }


    /**
     * Loads one floor at a position with the special-floor flag; every hook is empty.
     */
    class SpecialFloorLoadTask extends BaseLoader {

        public SpecialFloorLoadTask(int position) {
            startPosition = position;
            length = 1;
            userId = 0;
            loadFlag = BaseForumBlogDetailFragment.LoadFlag.LOAD_FLAG_REFRESH_SPECIAL_FLOOR;
        }

        @Override
        protected void onDataPrepared() {

        }

        @Override
        protected boolean showProgress() {
            return true;
        }

        @Override
        protected void updateLastPosition() {
        }

        @Override
        protected void scrollToAnchor() {

        }

        @Override
        protected void beginLoad() {


        }

        @Override
        protected boolean shouldLoad() {
            // Example: currentPage 3 with 20 per page gives offset 40; position 50 passes,
            // position 30 passes only if lastPage is at least 30.
            if (startPosition < 1) {
                return false;
            }
            if (startPosition >= (currentPage - 1) * mLength
                    || startPosition <= lastPage) {
                return true;
            }
            return false;
        }

        @Override
        protected void commitPage() {


        }
    }

    /**
     * Returns the system auto-rotate setting; 0, which is also the default when unset, locks
     * rotation.
     */
    private static int getAccelerometerRotation(Context context) {
        int status = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        return status;
    }

    /**
     * Locked when autoScroll is off, the reply bar is up, or system auto-rotate is off.
     */
    private boolean isOrientationLocked() {
        return !autoScroll || isFullScreen2() || getAccelerometerRotation(mContext) == 0;
    }

    private boolean isFullScreen2() {
        return isFullScreen;
    }

    @Override
    public void setContentTitle(String text) {
        showMessage(text);
    }

    /**
     * Called with true whenever the header WebView is attached to a window.
     */
    @Override
    public void setCheckBoxChecked(boolean isLayouted) {
        autoScroll = isLayouted;

    }

    /**
     * Builds javascript: URLs that hide or hook the full-screen button on pages of a few known
     * video hosts; the host is recognised by a domain fragment in the URL.
     */
    public static class VideoScripts {
        public static final String BILIBILI_DOMAIN = ".bilibili.";
        public static final String QQ_DOMAIN = ".qq.";
        public static final String IQIYI_DOMAIN = ".iqiyi.";
        public static final String SOHU_DOMAIN = ".sohu.";
        public static final String YOUKU_DOMAIN = ".youku.";
        public static final String LETV_DOMAIN = ".letv.";

        public static final String SOHU_FULLSCREEN_BUTTON = "x-fs-btn";
        public static final String HV_FULLSCREEN_BUTTON = "hv_ico_screen";
        public static final String ICON_WIDESCREEN_BUTTON = "icon-widescreen";
        public static final String YOUKU_FULLSCREEN_BUTTON = "i_fscreen";
        public static final String TVP_FULLSCREEN_BUTTON = "tvp_fullscreen_button";

        /**
         * Returns just "javascript:" when the host is not recognised; of the two scripts built,
         * only the visibility one is used.
         */
        public static String buildHideDisplayScript(String url) {
            String refer;
            String script = "javascript:";
            refer = getFullscreenButtonClass(url);
            if (refer != null) {
                String js1 = "var fl = document.getElementsByClassName('" + refer + "')[0];window.local_obj.showSource(fl.style.display='none')";
                String js2 = "var fl = document.getElementsByClassName('" + refer + "')[0];window.local_obj.showSource(fl.style.visibility='hidden')";
                script = "javascript:" + js2;
            }
            return script;

        }

        /**
         * Hooks the first element with the host's button class so a click calls
         * local_obj.playing() and returns false.
         */
        public static String buildClickToPlayScript(String url) {
            String refer, script = "javascript:";

            refer = getFullscreenButtonClass(url);
            if (refer != null) {
                script += "document.getElementsByClassName('" + refer
                        + "')[0].addEventListener('click',function(){"
                        + "local_obj.playing();return false;});";
            }
            return script;
        }

        public static String buildHideVisibilityScript(String url) {
            String refer, script = "javascript:";

            refer = getFullscreenButtonClass(url);
            if (refer != null) {
                String js1 = "var fl = document.getElementsByClassName('" + refer + "')[0];window.local_obj.showSource(fl.style.visibility='hidden')";
                script = "javascript:" + js1;
            }
            return script;

        }

        public static String getFullscreenButtonClass(String url) {
            String host, refer = null;
            String[] domain = url.split("://");
            String[] sdomain;
            if (domain.length > 1) {
                host = domain[1];
            } else if (domain.length > 0) {
                host = domain[0];
            } else {
                host = "";
            }

            // An empty host stays empty and matches nothing.
            sdomain = host.split("/");
            if (sdomain.length > 0) {
                host = sdomain[0];
            } else {
                host = "";
            }

            // Order matters when a host contains more than one marker: the first branch wins, and
            // three markers map deliberately to no class.
            if (host.contains(LETV_DOMAIN)) {
                // do nothing
            } else if (host.contains(YOUKU_DOMAIN)) {
                refer = YOUKU_FULLSCREEN_BUTTON;
            } else if (host.contains(BILIBILI_DOMAIN)) {
                // do nothing
            } else if (host.contains(QQ_DOMAIN)) {
                refer = TVP_FULLSCREEN_BUTTON;
            } else if (host.contains(SOHU_DOMAIN)) {
                refer = SOHU_FULLSCREEN_BUTTON;
            } else if (host.contains(IQIYI_DOMAIN)) {
                //do nothing
            }
            return refer;
        }
    }

    /**
     * WebViewClient for embedded video pages
     */
    public class VideoWebViewClient extends WebViewClient {

        /**
         * Tracks page loading for the header WebView and applies the hide script once a page is
         * done.
         */
        private final BlogHeaderHolder itemWebView;
        private String currentUrl;
        private boolean pageFinished;

        private VideoWebViewClient(BlogHeaderHolder itemWebView) {
            this.itemWebView = itemWebView;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // currentUrl is the URL the hide scripts are built from; pageFinished gates re-running
            // them during later resource loads.
            currentUrl = url;
            pageFinished = false;
            itemWebView.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            itemWebView.hideProgressBar();
            pageFinished = true;
            // Hides the host's full-screen button once the page finishes.
            String js = VideoScripts.buildHideVisibilityScript(currentUrl);
            view.loadUrl(js);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // An error blanks the page and disables web back navigation for the rest of this
            // fragment's life.
            disableWebBack = true;
            itemWebView.showErrorState();
            view.loadUrl("about:blank");
        }

        @Override
        public void onLoadResource(final WebView view, String url) {
            super.onLoadResource(view, url);

            // A layout pass is requested after each resource load.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.requestLayout();
                }
            });
            // After the page has finished, every further resource load re-runs the hide script.
            if (pageFinished) {
                String js = VideoScripts.buildHideVisibilityScript(currentUrl);
                view.loadUrl(js);
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);
            FansLog.i("onScaleChanged---------->oldScale " + oldScale + " newScale " + newScale);
        }

    }

    /**
     * Same two bridge methods as VideoJsBridge.
     */
    public class VideoJsInterface {

        @JavascriptInterface
        public void showSource(String source) {
            FansLog.i(source);
        }

        @JavascriptInterface
        public void playing() {
            toggleFullScreen(false);
        }


    }

    /**
     * Same fallback rules as the other chrome clients: the WebView's poster, then the cover, then
     * a bundled drawable.
     */
    private class VideoWebChromeClient extends WebChromeClient {
        final BlogHeaderHolder webView;

        private VideoWebChromeClient(BlogHeaderHolder itemWebView) {
            this.webView = itemWebView;
        }

        @Override
        public View getVideoLoadingProgressView() {
            return webView.progressBar;
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            Bitmap bitmap = super.getDefaultVideoPoster();
            if (bitmap == null) {
                if (defaultVideoPoster != null) {
                    bitmap = defaultVideoPoster;
                } else {
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_huafans_diable);
                }
            }
            return bitmap;
        }
    }

    /**
     * ViewModel holder, main use to hold display view
     */
    class ViewModelHolder {
        /**
         * Turns the lead floor into ordered DetailItems (buildItems) and then into views
         * (addViews), reusing holders across calls.
         */
        private FloorFooterHolder titleView;
        private FloorHeaderHolder authorView;
        private BlogGradeHolder pollView;
        private FloorTextImageHolder footerView;
        private final List<DetailItem> viewModels = new ArrayList<>();
        private List<FloorTextImageHolder> floorContainers = new ArrayList<>();
        private List<FloorImageHolder> floorImageContainers = new ArrayList<>();
        private List<View> hideViews = new ArrayList<>();
        private List<DividerHolder> dividers = new ArrayList<>();

        /**
         * Items are rebuilt before views are added, and addViews clears all three containers
         * first.
         */
        public void populate(Context context, ViewGroup headers, ViewGroup webViewHeaders, ViewGroup footers) {
            buildItems();
            addViews(context, headers, webViewHeaders, footers);
        }


        /**
         * Pooled holders are taken in order by per-type counters, so the n-th item of a type
         * reuses the n-th holder and new ones are created only when more are needed. Types 4, 8,
         * 14, 15, 16 have no case and add no view.
         */
        private void addViews(Context context, ViewGroup headers, ViewGroup webViewHeaders, ViewGroup footers) {
            headers.removeAllViews();
            footers.removeAllViews();
            webViewHeaders.removeAllViews();
            FloorTextImageHolder floorInfoContainerHeader;
            FloorImageHolder floorInfoContainerImageHeader;
            View view;
            int headerTextContainerCount = 0;
            int headerHiddenContainerCount = 0;
            int headerImageContainerCount = 0;
            int headerDividerContainerCount = 0;

            for (int i = 0; i < viewModels.size(); ++i) {
                DetailItem dataViewMode = viewModels.get(i);

                switch (dataViewMode.viewType) {
                    case 1: //is header user info
                        if (authorView == null) {
                            authorView = new FloorHeaderHolder(context, ForumBlogDetailHeiHaFragment.this);
                        }
                        authorView.bind(dataViewMode.floorInfo, imageLoader);
                        headers.addView(authorView.headerView);
                        break;
                    case 2: //is header title
                        if (titleView == null) {
                            titleView = new FloorFooterHolder(context, ForumBlogDetailHeiHaFragment.this);
                        }
                        titleView.bind(dataViewMode.floorInfo);
                        headers.addView(titleView.footerView);
                        break;
                    case 5: //is grade info
                        if (pollView == null) {
                            pollView = new BlogGradeHolder(context, ForumBlogDetailHeiHaFragment.this);
                        }
                        // The grade view is inserted at index 0 of webViewHeaders, ahead of views
                        // already added.
                        webViewHeaders.addView(pollView.rootView, 0);
                        pollView.setGradeDetail(dataViewMode.gradeDetail);
                        break;
                    case 6: //is header hide elements
                        if (headerHiddenContainerCount < hideViews.size()) {
                            view = hideViews.get(headerHiddenContainerCount);
                        } else {
                            view = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_hide_element_layout, null);
                            hideViews.add(view);
                        }
                        headerHiddenContainerCount++;
                        headers.addView(view);
                        break;
                    case 7: //is header plain text
                    case 9://表情
                    case 10: // is header quote
                    case 11: // is header client hide
                        if (headerTextContainerCount < floorContainers.size()) {
                            floorInfoContainerHeader = floorContainers.get(headerTextContainerCount);
                        } else {
                            floorInfoContainerHeader = new FloorTextImageHolder(context, ForumBlogDetailHeiHaFragment.this);
                            floorContainers.add(floorInfoContainerHeader);
                        }
                        headerTextContainerCount++;

                        floorInfoContainerHeader.bind(dataViewMode, imageLoader);
                        headers.addView(floorInfoContainerHeader.rootView);
                        break;
                    case 12: // is active detail
                        if (footerView == null) {
                            footerView = new FloorTextImageHolder(context, ForumBlogDetailHeiHaFragment.this);
                        }
                        webViewHeaders.addView(footerView.rootView);
                        footerView.bindActiveDetail(activeDetail);

                        break;
                    case 18: // is host plain pic
                        if (headerImageContainerCount < floorImageContainers.size()) {
                            floorInfoContainerImageHeader = floorImageContainers.get(headerImageContainerCount);
                        } else {
                            floorInfoContainerImageHeader = new FloorImageHolder(context, ForumBlogDetailHeiHaFragment.this);
                            floorImageContainers.add(floorInfoContainerImageHeader);
                        }
                        headerImageContainerCount++;
                        floorInfoContainerImageHeader.bindData(dataViewMode, expandedFloors, imageContainers, pendingRequests, imageLoader);
                        headers.addView(floorInfoContainerImageHeader.rootView);
                        break;
                    case 17:
                        DividerHolder divider;
                        if (headerDividerContainerCount < dividers.size()) {
                            divider = dividers.get(headerDividerContainerCount);
                        } else {
                            divider = new DividerHolder(context);
                            dividers.add(divider);
                        }
                        webViewHeaders.addView(divider.view);
                        divider.setHeight(CommonUtils.dpToPx(mContext, 8));
                        headerDividerContainerCount++;
                        break;
                }
            }
        }

        /**
         * Produces in order: author (1), body items, title (2), poll and grade entries, guide and
         * guess list, an optional divider (17) and the active-detail footer (12). Nothing is
         * produced unless the lead floor is a host post.
         */
        private void buildItems() {
            viewModels.clear();
            BlogDetailInfo detail = blogDetail;

            if (detail == null || detail.getLeadFloor() == null || !detail.getLeadFloor().isHostPost()) {
                return;
            }

            PostInfo floor = detail.getLeadFloor();
            List<FansDiscuzRFTElement> eleList = null;
            ArrayList<String> floorImages = new ArrayList<>();
            int hostTextImagePos = 0;
            SparseArray<Object> infoMap = floor.getHostMessageElements();
            int count = infoMap == null ? 0 : infoMap.size(), i;
            Object o;
            boolean firstTouch = true;
            // The body is taken from the first List entry of the host element map.
            for (i = 0; i < count; i++) {
                o = infoMap.get(i);

                if (o instanceof List) {
                    eleList = (List<FansDiscuzRFTElement>) o;
                    break;
                }
            }
            count = eleList == null ? 0 : eleList.size();
            // Image URLs are collected first so every image item carries the full list plus its
            // own index in it.
            for (i = 0; i < count; i++) {
                FansDiscuzRFTElement ele = eleList.get(i);
                if (ele.isImage()) {
                    String imageUrl = ele.getUrl();

                    floorImages.add(imageUrl);
                }
            }

            viewModels.add(DetailItem.create(1, floor, null, null, null, null));
            // A floor needing a hidden reply shows one placeholder instead of its body; a body
            // without elements shows the raw message as one text item.
            if (floor.isNeedHiddenReply()) {
                viewModels.add(DetailItem.create(6, floor, null, null, null, null).setInnerFirst(firstTouch));
            } else if (eleList == null || eleList.size() == 0) {
                viewModels.add(DetailItem.create(7, floor, null, null, floor.getMessage(), null).setInnerFirst(firstTouch));
            } else {
                FansDiscuzRFTElement currentEle;
                FansDiscuzRFTElement nextEle;
                List<FansDiscuzRFTElement> emojiGroup = new ArrayList<>();
                List<FansDiscuzRFTElement> plainTextGroup = new ArrayList<>();
                // Runs of consecutive emotions and of plain text each become one item; images,
                // quotes and client-hide elements one item apiece; other elements are dropped.
                // Example: text, text, emotion, image gives one text, one emotion and one image
                // item.
                for (i = 0, count = eleList.size(); i < count; ++i) {
                    currentEle = eleList.get(i);
                    nextEle = i + 1 < count ? eleList.get(i + 1) : null;
                    if (currentEle.isEmotion()) {
                        emojiGroup.add(currentEle);
                        if (nextEle == null || !nextEle.isEmotion()) {
                            viewModels.add(DetailItem.create(9, floor, emojiGroup, null, null, null).setInnerFirst(firstTouch));
                            emojiGroup = new ArrayList<>();
                            firstTouch = false;
                        }

                    } else if (currentEle.isImage()) {
                        if (floor.isHostPost()) {
                            viewModels.add(DetailItem.create(18, floor, null, currentEle, null, floorImages).setInnerFirst(firstTouch).setHostImagePosition(hostTextImagePos++));
                            firstTouch = false;
                        } else {
                            viewModels.add(DetailItem.create(8, floor, null, currentEle, null, floorImages).setInnerFirst(firstTouch).setHostImagePosition(hostTextImagePos++));
                            firstTouch = false;
                        }
                    } else if (currentEle.isPlainText()) {
                        boolean isNextTextElement = nextEle != null && nextEle.isPlainText();
                        plainTextGroup.add(currentEle);
                        if (!isNextTextElement) {
                            viewModels.add(DetailItem.create(7, floor, plainTextGroup, null, null, null).setInnerFirst(firstTouch));
                            plainTextGroup = new ArrayList<>();
                            firstTouch = false;
                        }
                    } else if ("quote".equals(currentEle.getName())) {
                        viewModels.add(DetailItem.create(10, floor, null, currentEle, null, null).setInnerFirst(firstTouch));
                        firstTouch = false;
                    } else if ("clienthide".equals(currentEle.getName())) {
                        viewModels.add(DetailItem.create(11, floor, null, currentEle, null, null).setInnerFirst(firstTouch));
                        firstTouch = false;
                    }
                }
            }

            viewModels.add(DetailItem.create(2, floor, null, null, null, null));
            boolean lineHasTouched = false;
            // A poll adds item 4 plus a divider; a grade adds item 5 and asks for a closing
            // divider.
            for (i = 0, count = infoMap == null ? 0 : infoMap.size(); i < count; i++) {
                o = infoMap.get(i);
                if (o instanceof Poll) {

                    viewModels.add(DetailItem.create(4, floor, null, null, null, null));
                    viewModels.add(DetailItem.create(17, null, null, null, null, null));
                } else if (o instanceof GradeDetail) {
                    viewModels.add(DetailItem.create(5, floor, null, null, null, null).setGradeDetail((GradeDetail) o));
                    lineHasTouched = true;
                }
            }

            if (floor.isHostPost()) {
                GuideInfo guide = getGuide();
                if (guide != null) {
                    viewModels.add(DetailItem.create(14, null, null, null, null, null).setGuide(guide));
                    lineHasTouched = true;
                }
                List<BlogInfo> blogInfoList = getGuessInfos();
                if (blogInfoList != null && blogInfoList.size() > 0) {

                    viewModels.add(DetailItem.create(17, null, null, null, null, null));
                    viewModels.add(DetailItem.create(15, null, null, null, null, null));
                    for (i = 0, count = blogInfoList.size(); i < count; ++i) {
                        // The last guess entry hides its divider.
                        viewModels.add(DetailItem.create(16, null, null, null, null, null).setBlogInfo(blogInfoList.get(i)).setHideDivider(i == count - 1));
                    }
                    lineHasTouched = true;
                }
            }
            if (lineHasTouched) {
                viewModels.add(DetailItem.create(17, null, null, null, null, null));
            }
            viewModels.add(DetailItem.create(12, floor, null, null, null, null));
        }


    }

    /**
     * Reloads one floor by position after an edit and marks it as an appended reply floor.
     */
    class ReloadLoader extends BasePositionLoader {
        public ReloadLoader(int position) {
            super(position);
        }

        @Override
        protected void onDataPrepared() {
            List<PostInfo> list = loadedData.getFloorInfoList();
            if (list != null && list.size() > 0) {
                for (PostInfo floor : list) {
                    floor.setAppendReplyFloor(true);
                }
            }
        }
    }

    /**
     * Edits an existing floor: the box gets an "edit floor N" prefix and the floor's text,
     * emotions, mentions and pictures are loaded back into the providers.
     */
    class EditPostRequest extends PostRequest {
        private int floorPosition;
        private PostInfo editFloorInfo;
        private int postId;
        private FansDiscuzRFTElement quoteElement;

        /**
         * Shows the plus button so pictures can be changed during the edit.
         */
        public EditPostRequest(PostInfo info) {
            moreButton.setVisibility(View.VISIBLE);
            editFloorInfo = info;
            postId = info.getPid();
            floorPosition = info.getPosition();
            tid = info.getBlogTid();
            mQuotePrefix = mResources.getString(R.string.edit_floor_format, floorPosition);
        }

        /**
         * Message is the kept quote element, the edited text, then a tag for every currently
         * selected picture. aid lists the ids ForumUtils.getNewAids returns, del those
         * getDeletedAids returns, each joined by '-'. Example: ids {7, 9} become "7-9".
         */
        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = BaseFragment.buildUrl(mContext, "editpost");
            params.put("tid", tid);
            params.put("pid", postId);
            params.put("isfirst", 0);

            StringBuilder messageSB = new StringBuilder();

            // 引用部分
            if (quoteElement != null) {
                messageSB.append(quoteElement.toString());
            }

            messageSB.append(message);

            List<PictureContentInfo> picInfoList = mPicturePicker.getCurrentSelectedPicList();
            int[] newAids = ForumUtils.getNewAids(picInfoList, mPicInfos);
            if (newAids != null && newAids.length > 0) {
                StringBuilder newAidSb = new StringBuilder();
                for (int i = 0; i < newAids.length; ++i) {
                    newAidSb.append(newAids[i]);
                    if (i < newAids.length - 1) {
                        newAidSb.append("-");
                    }
                }
                params.put("aid", newAidSb.toString());
            }

            // 总的图片：原有有效图片+新增图片
            if (picInfoList != null && picInfoList.size() > 0) {
                for (PictureContentInfo info : picInfoList) {
                    FansDiscuzRFTElement element = info.toRftElement();
                    if (element != null) {
                        messageSB.append(element.toString());
                    }
                }
            }
            params.put("message", FansDiscuzRFTElement.linkifyUrls(messageSB.toString()));

            // 原有有效图片中被删除的图片
            int[] deletedAids = ForumUtils.getDeletedAids(picInfoList, mPicInfos);
            if (deletedAids != null && deletedAids.length > 0) {
                StringBuilder deletedAidsSb = new StringBuilder();
                for (int i = 0; i < deletedAids.length; ++i) {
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

        @Override
        protected void prepareMessage() {
            // Strips the prefix from the text; without the prefix, message keeps its previous
            // value.
            tid = blogDetail != null ? blogDetail.getBlogTid() : 0;
            String text = inputEditText.getText().toString();
            if (startsWithPrefix()) {
                message = text.replace(mQuotePrefix, "");
            }
        }

        /**
         * Rebuilds the box: prefix highlighted with flag 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so
         * text typed after it stays uncoloured; then each original element goes to its provider.
         * contentLoaded turns true at the end, enabling the text watcher's prefix guard.
         */
        @Override
        protected void resetInput(boolean needReset) {
            if (needReset) {
                inputEditText.setText("");
                if (inputItems != null && inputItems.size() > 0) {
                    for (InputProvider provider : inputItems) {
                        provider.onClose();
                    }
                }
            }
            resetView(false);
            Editable localEditable = inputEditText.getText();
            localEditable.clear();
            localEditable.append(mQuotePrefix);
            localEditable.setSpan(highlightSpan, 0, mQuotePrefix.length(), 33);
            if (editFloorInfo != null) {
                List<FansDiscuzRFTElement> messageElementList = editFloorInfo.getMessageElements();
                if (messageElementList != null && messageElementList.size() > 0) {
                    int index = 0;
                    for (FansDiscuzRFTElement element : messageElementList) {
                        if ("img".equals(element.getName())) {
                            PictureContentInfo picContentInfo = new PictureContentInfo(element.getUrl(),
                                    true, element.getImageWidth(), element.getImageHeight());
                            mPicInfos.add(picContentInfo);
                            mPicturePicker.addItem(picContentInfo);
                        } else if (element.isImage() && "attach".equals(element.getName())) {
                            PictureContentInfo picContentInfo = new PictureContentInfo(element.getUrl(),
                                    true, element.getAttachId());
                            mPicInfos.add(picContentInfo);
                            mPicturePicker.addItem(picContentInfo);
                        } else if (element.isEmotion()) {
                            contentInputView.addItem(new DrawableItem(element.getValue(), null));
                        } else if (element.isSpaceLink()) {
                            AtFriendInfo atFriendContentInfo = element.toFriendMention();
                            if (atFriendContentInfo != null && atFriendContentInfo.getDisplayText() != null) {
                                atFriendInputView.addItem(atFriendContentInfo);
                            }
                        } else {
                            if ("quote".equals(element.getName())) {
                                if (quoteElement == null) {
                                    quoteElement = element;
                                }
                            } else if (TextUtils.isEmpty(element.getName())) {
                                // The first nameless element has its edit suffix stripped and
                                // leading newlines trimmed; later ones are trimmed of whitespace.
                                if (index == 0) {
                                    String text = StringUtils.stripEditedSuffix(element.toString());
                                    contentInputView.addItem(new TextItem(FansDiscuzRFTElement.trimNewlines(text, true, false)));
                                } else {
                                    contentInputView.addItem(new TextItem(element.toString().trim()));
                                }
                            } else {
                                contentInputView.addItem(new TextItem(element.toString()));

                            }

                        }
                        index++;
                    }
                }
            }
            contentLoaded = true;
        }

        /**
         * A server message always wins; without one, codes map to local texts and 2 and 3222 stay
         * silent.
         */
        @Override
        protected void handleResult(int result, String errorMsg) {
            if (!TextUtils.isEmpty(errorMsg)) {
                showMessage(errorMsg);
            } else {
                switch (result) {
                    // these results show no message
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

        @Override
        protected void handleReplyJson(JSONObject json) {
            // Reloads the edited floor by its position and marks it.
            new ReloadLoader(floorPosition).load();
        }

        @Override
        protected void applyRewards(CreditList rewards) {
            showRewardsMessage(rewards, mResources.getString(R.string.edit_reply));
        }

        @Override
        protected void recordAttachments() {
            List<PictureContentInfo> picInfoList = mPicturePicker.getCurrentSelectedPicList();
            int[] aids = ForumUtils.getNewAids(picInfoList, mPicInfos);
            if (aids != null && aids.length > 0) {
                ForumUtils.addTodayUploadCount(mContext, aids.length);
            }
        }
    }

    /**
     * Comments on a floor, or on one of its comments when commentInfo is set. Its submit skips
     * attachment upload and posts to addcomment directly.
     */
    class AddCommentRequest extends NewReplyRequest {

        private PostInfo floorInfo;
        private PostComment commentInfo;
        private int forumId;
        private String hintText;

        public AddCommentRequest(PostInfo blogDetailFloorInfo,
                                 PostComment commentInfo) {
            this.floorInfo = blogDetailFloorInfo;
            this.commentInfo = commentInfo;
            String tag = mContext.getString(R.string.add_comment);
            // Example: for floor 5 the hint is the add-comment text, then 5, then the floor
            // suffix; for a comment, the text plus the comment's author.
            hintText = commentInfo != null ? (tag + commentInfo.getAuthor()) :
                    (tag + blogDetailFloorInfo.getPosition() + mContext.getString(R.string.floor_position));

            this.message = null;
        }

        @Override
        protected void resetInput(boolean needReset) {
            if (needReset) {
                inputEditText.setText("");
                if (inputItems != null && inputItems.size() > 0) {
                    for (InputProvider provider : inputItems) {
                        provider.onClose();
                    }
                }
            }
            // Commenting is allowed unless the thread forbids self comments and the floor is the
            // user's own; then only a message is shown and the hint stays as it was.
            if (blogDetail.getCommentPostSelf() != 0 || getPageCount() != floorInfo.getUserInfo().getId()) {
                inputEditText.setHint(hintText);
                moreButton.setVisibility(View.GONE);
            } else {
                showMessage(mContext.getString(R.string.msg_comment_fail_unget));
            }
        }

        @Override
        protected void prepareMessage() {
            this.message = inputEditText.getText().toString();
            // A target comment supplies tid and pid; otherwise the floor does.
            tid = commentInfo != null ? commentInfo.getTid() : (floorInfo != null ? floorInfo.getBlogTid() : 0);
            pid = commentInfo != null ? commentInfo.getPid() : (floorInfo != null ? floorInfo.getPid() : 0);
            forumId = blogDetail != null && blogDetail.getLeadFloor() != null ? blogDetail.getLeadFloor().getPlateFid() : 0;
            this.message = inputEditText.getText().toString();
        }

        @Override
        protected void handleReplyJson(JSONObject json) {
            super.handleReplyJson(json);
            loadFloor(floorInfo);
        }

        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = BaseFragment.buildUrl(mContext, "addcomment");
            params.put("tid", tid);
            params.put("pid", pid);
            params.put("fid", forumId);
            if (commentInfo != null) {
                params.put("topcid", commentInfo.getId());
            }
            params.put("message", message);
            return url;
        }

        /**
         * Same lock and checks as PostRequest.submit, then sendComment instead of the upload step.
         */
        @Override
        public final void submit() {
            if (!mSubmitting) {
                lockSubmit();

                prepareMessage();

                if (!checkPostInterval()) {
                    onSubmitDone();
                    return;
                }

                if (!checkLength()) {
                    onSubmitDone();
                    return;
                }
                sendComment();
            }
        }

        @Override
        protected void handleResult(int result, String errorMsg) {
            switch (result) {
                case -1:
                    showMessage(mResources.getString(R.string.add_comment_fail));
                    break;
                default:
                    super.handleResult(result, errorMsg);
                    break;
            }
        }

        private void sendComment() {
            showLoadingDialog();
            Map<String, Object> params = new HashMap<>();
            String url = buildParams(params);
            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject arg0) {
                    dismissLoadingDialog();
                    int result = -1;
                    if (arg0 != null) {
                        result = arg0.optInt("result", -1);
                    }
                    String errorMsg = null;
                    if (arg0 != null) {
                        errorMsg = arg0.optString("resultmsg");
                    }

                    // Success stores the time for flood control, shows rewards or a success text,
                    // adds the returned comment to the floor locally, then resets to a thread
                    // reply and refreshes the floor.
                    if (result == 0) {
                        sharedPreferences.edit().putLong(
                                "LAST_SUCCESS_PUBLIC_TIME",
                                System.currentTimeMillis()).commit();
                        CreditList rewards = CreditList.parse(arg0);

                        if (rewards.getCredits().size() > 0) {
                            showRewardsMessage(rewards, mResources.getString(R.string.comment_reward_message));
                        } else {
                            showMessage(mContext.getString(R.string.add_comment_success));
                        }

                        PostComment commentInfo = PostComment.parse(arg0.optJSONObject("comment"));
                        if (floorInfo != null) {
                            floorInfo.addComment(commentInfo);
                            updateView();
                        }

                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                refreshNation();
                                resetView(true);
                                handleReplyJson(arg0);
                            }
                        });

                    } else if (result == 10000) {
                        // real-name verification is required first
                        String accountUrl = arg0.optString("accounturl");
                        FansCommon.DialogRealName(getActivity(), accountUrl);
                    } else if (result == 3232) {
                        // Result 3232 also resets the reply mode and box before the result text is
                        // shown.
                        refreshNation();
                        resetView(true);
                        handleResult(result, errorMsg);
                    } else {
                        handleResult(result, errorMsg);
                    }
                    onSubmitDone();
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
                    handleResult(-1, null);
                    onSubmitDone();
                }
            });
        }
    }

    /**
     * Replies to one floor: like a thread reply, but pid is that floor's post, isfirst is 0 and
     * the box carries a highlighted "reply floor N" prefix.
     */
    class ReplyFloorRequest extends NewReplyRequest {

        private PostInfo floorInfo;

        public ReplyFloorRequest(PostInfo info) {
            this.floorInfo = info;
            pid = floorInfo.getPid();
            int tempPosition = floorInfo.getPosition();

            mQuotePrefix = mResources.getString(R.string.reply_floor_format, tempPosition);

            this.message = null;
        }

        @Override
        protected void resetInput(boolean needReset) {
            if (needReset) {
                inputEditText.setText("");
                if (inputItems != null && inputItems.size() > 0) {
                    for (InputProvider provider : inputItems) {
                        provider.onClose();
                    }
                }
            }
            resetView(false);
            Editable localEditable = inputEditText.getText();
            localEditable.clear();
            localEditable.append(mQuotePrefix);
            localEditable.setSpan(highlightSpan, 0, mQuotePrefix.length(), 33);
        }

        @Override
        protected void prepareMessage() {
            tid = blogDetail != null ? blogDetail.getBlogTid() : 0;
            String text = inputEditText.getText().toString();
            // Without the prefix it falls back to NewReplyRequest.prepareMessage, which resets pid
            // to the lead floor, so the post becomes a thread reply.
            if (startsWithPrefix()) {
                message = text.replace(mQuotePrefix, "");
            } else {
                super.prepareMessage();
            }
        }

        @Override
        protected void handleReplyJson(JSONObject json) {
            super.handleReplyJson(json);
            loadFloor(floorInfo);
        }

        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = super.buildParams(params);
            params.put("isfirst", 0);
            return url;
        }

    }
    /**
     * Last known floor position used by BasePositionLoader.shouldLoad; FilterLoader and
     * AppendTailRequest update it.
     */
    private int lastPosition = 0;
    /**
     * Sending template: submit locks the button, prepares the message, checks flood interval and
     * length, uploads selected pictures, then sendPost builds parameters and posts. onSubmitDone
     * unlocks on every exit path.
     */
    abstract class PostRequest {
        protected static final int NO_VALUE = -1;
        protected String mQuotePrefix;
        protected int tid;
        protected boolean mSubmitting = false;
        protected String message = null;
        protected List<PictureContentInfo> mPicInfos = new ArrayList<>();

        /**
         * Constructing any mode clears contentLoaded, disabling the prefix guard until an edit
         * finishes loading.
         */
        public PostRequest() {
            contentLoaded = false;
        }

        /**
         * Runs after construction so resetInput sees fields the subclass constructor set, such as
         * mQuotePrefix.
         */
        public final PostRequest withReset(boolean reset) {
            resetInput(reset);
            return this;
        }

        public void submit() {
            if (mSubmitting) {
                return;
            }
            lockSubmit();
            prepareMessage();
            if (!checkPostInterval()) {
                onSubmitDone();
                return;
            }
            if (!checkLength()) {
                onSubmitDone();
                return;
            }
            uploadAttachments();
        }

        /**
         * reset input.
         *
         * @param reset true for reset input(text, input providers).
         */
        protected abstract void resetInput(boolean reset);

        /**
         * prepare ids and message to be posted.
         */
        protected abstract void prepareMessage();

        /**
         * format the final parameters which can be used to
         * perform url request.
         *
         * @param param map to be filled with attributes
         * @return url to be used for url request.
         */
        protected abstract String buildParams(Map<String, Object> param);

        public final String getQuotePrefix() {
            return mQuotePrefix;
        }

        /**
         * check if post is within frequency limit and the user is logged in
         */
        protected final boolean checkPostInterval() {
            // Passes with loaded floors, tid above 0, at least the flood interval since the last
            // success (or a non-positive gap) and a logged-in user; a logged-out user is sent to
            // login. Example: interval 15000 ms, last success 10 s ago gives false.
            boolean performSend = false;
            if (blogDetail != null) {
                List<PostInfo> floorInfoList = blogDetail.getFloorInfoList();
                if (floorInfoList != null && !floorInfoList.isEmpty() && tid > 0) {
                    final long lastSuccessTime = sharedPreferences.getLong("LAST_SUCCESS_PUBLIC_TIME", 0);
                    long offset = System.currentTimeMillis() - lastSuccessTime;
                    if (offset >= forumSettings.getFloodCtrlMs() || offset <= 0) {
                        if (!CommonUtils.isLoggedIn(mContext)) {
                            startLoginActivity();
                        } else {
                            performSend = true;
                        }
                    }
                }
            }
            return performSend;
        }

        /**
         * check if post message length is legal
         */
        protected final boolean checkLength() {
            // Both bounds at 0 means no config yet, and any width passes. Example: min 2, max 10,
            // width 11 fails; submit then unlocks without a message.
            boolean passedLengthChecking = false;
            final int length = StringUtils.stringWidth(message);
            if ((mMinLength == 0 && mMaxLength == 0) || (length >= mMinLength && length <= mMaxLength)) {
                passedLengthChecking = true;
            }
            return passedLengthChecking;
        }

        /**
         * Clears the box and closes every provider; the argument picks the tab menu (true) or the
         * reply bar (false).
         */
        protected final void resetView(boolean reset) {
            setTabMode(reset);
            inputEditText.setHint(mContext.getString(R.string.blog_detail_input_hint));

            inputEditText.setText("");

            if (null != inputItems && inputItems.size() > 0) {
                for (InputProvider item : inputItems) {
                    item.onClose();
                }

            }

        }

        protected void onSubmitDone() {
            mSubmitting = false;
            sendButton.setClickable(true);
            ForumBlogDetailHeiHaFragment.this.dismissLoadingDialog();
        }

        protected void lockSubmit() {
            mSubmitting = true;
            sendButton.setClickable(false);
        }

        /**
         * Uploads each selected picture in order; any returned id of 0 or below, a cancel or a
         * short count fails the upload, unlocks and shows a failure text. With no pictures it
         * succeeds at once and sends.
         */
        private final void uploadAttachments() {
            List<PictureContentInfo> pics = mPicturePicker.getCurrentSelectedPicList();
            int[] existAids = new int[pics != null ? pics.size() : 0];
            final MyAsyncTaskWrapper.MyAsyncTask<Void, Void, Boolean> uploadTask =
                    new MyAsyncTaskWrapper.MyAsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            Boolean success = true;
                            if (isCancelled()) {
                                success = false;
                            } else {
                                if (pics != null && pics.size() > 0) {
                                    int index = 0;
                                    for (PictureContentInfo pic : pics) {
                                        if (isCancelled()) {
                                            success = false;
                                            break;
                                        }

                                        existAids[index] = ForumUtils.uploadPicture(mContext, com.huawei.fans.forum.ui.NewPostFragment.getUploadUrl(mContext), pic, pictureManager);
                                        if (existAids[index] <= 0) {
                                            success = false;
                                            break;
                                        }
                                        index++;
                                    }
                                    if (isCancelled()) {
                                        success = false;
                                    } else if (index != pics.size()) {
                                        success = false;
                                    }
                                }
                            }

                            return success;
                        }

                        @Override
                        protected void onCancelled(Boolean result) {
                            onUploadCancelled(result);
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            onUploadFinished(result);
                        }

                        protected void onUploadCancelled(Boolean result) {
                            onSubmitDone();
                            super.onCancelled();
                        }

                        protected void onUploadFinished(Boolean result) {
                            if (!result) {
                                onSubmitDone();
                                showMessage(mResources.getString(R.string.post_fail_attach_upload_fail));
                            } else {
                                sendPost();
                            }
                            super.onPostExecute(result);
                        }
                    };
            mMyAsyncTaskWrapper.wrapperMyAsyncTask(uploadTask);
            showProgressDialogWithCancel(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    uploadTask.cancel(true);
                }
            });
            // Cancelling the progress dialog cancels the task, which then unlocks through
            // onUploadCancelled.
            uploadTask.executeOnExecutor(BaseFragment.executor);
        }

        /**
         * Result 0 records the time for flood control, shows rewards and counts new uploads, then
         * resets to thread reply mode and runs handleReplyJson. 10000 opens the real-name dialog;
         * 3232 also resets before the result text.
         */
        private final void sendPost() {
            final Map<String, Object> params = new HashMap<>();
            final String url = buildParams(params);

            newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject response) {
                    dismissLoadingDialog();
                    int result = NO_VALUE;
                    if (response != null) {
                        result = response.optInt("result", NO_VALUE);
                    }
                    String resultMsg = null;
                    if (response != null) {
                        resultMsg = response.optString("resultmsg");
                    }

                    if (result == 0) {

                        sharedPreferences.edit().putLong("LAST_SUCCESS_PUBLIC_TIME", System.currentTimeMillis()).commit();
                        final CreditList rewards = CreditList.parse(response);
                        applyRewards(rewards);
                        recordAttachments();
                        postTask(new Runnable() {
                            @Override
                            public void run() {
                                refreshNation();
                                resetView(true);
                                handleReplyJson(response);
                            }
                        });

                    } else if (result == 10000) {
                        String accountUrl = response.optString("accounturl");
                        FansCommon.DialogRealName(getActivity(), accountUrl);
                    } else if (result == 3232) {
                        refreshNation();
                        resetView(true);
                        handleResult(result, resultMsg);
                    } else {
                        handleResult(result, resultMsg);
                    }
                    onSubmitDone();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handleResult(NO_VALUE, null);
                    onSubmitDone();
                }
            });
        }

        /**
         * An empty prefix always matches.
         */
        protected boolean startsWithPrefix() {
            boolean hasPrefix = false;
            final String text = inputEditText.getText().toString();
            hasPrefix = text.startsWith(mQuotePrefix);
            return hasPrefix;
        }

        protected abstract void handleResult(int result, String msg);

        protected abstract void handleReplyJson(JSONObject json);

        /**
         * count the newly uploaded attachments towards today's upload count.
         */
        protected abstract void recordAttachments();

        protected abstract void applyRewards(CreditList rewards);
    }

    /**
     * Plain reply to the thread's lead post; also the base of comment and floor-reply modes.
     */
    class NewReplyRequest extends PostRequest {
        protected int pid;

        public NewReplyRequest() {
            super();
            pid = blogInfo != null ? blogInfo.getPid() : 0;
            message = null;
            mQuotePrefix = "";

        }

        /**
         * Restores the default hint, shows the plus button and removes the highlight span from any
         * remaining text.
         */
        @Override
        protected void resetInput(boolean reset) {
            if (reset) {

                inputEditText.setText("");

                if (null != inputItems && inputItems.size() > 0) {
                    for (InputProvider item : inputItems) {
                        item.onClose();
                    }
                }
            }
            inputEditText.setHint(mContext.getString(R.string.blog_detail_input_hint));
            moreButton.setVisibility(View.VISIBLE);
            Editable editable = inputEditText.getText();
            editable.removeSpan(highlightSpan);
        }

        @Override
        protected void prepareMessage() {
            pid = blogInfo != null ? blogInfo.getPid() : 0;
            tid = blogDetail != null ? blogDetail.getBlogTid() : 0;
            message = inputEditText.getText().toString();
        }

        @Override
        protected void handleResult(int result, String msg) {
            if (!TextUtils.isEmpty(msg)) {
                // 3328 with a message opens the join dialog instead of showing the text.
                if (result == 3328) {
                    ForumBlogDetailHeiHaFragment.this.showJoinDialog();
                } else {
                    ForumBlogDetailHeiHaFragment.this.showMessage(msg);
                }
                return;
            }
            // map server result codes without a message to local texts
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
                    ForumBlogDetailHeiHaFragment.this.showMessage(mResources.getString(R.string.reply_fail_without_authority));
                    break;
                case 5:
                    ForumBlogDetailHeiHaFragment.this.showMessage(mResources.getString(R.string.reply_post_fail_illegal_word));
                    break;
                case 3220:
                    ForumBlogDetailHeiHaFragment.this.showMessage(mResources.getString(R.string.reply_fail_hour_limit));
                    break;
                default:
                    ForumBlogDetailHeiHaFragment.this.showMessage(mResources.getString(R.string.reply_fail));
                    break;
            }

        }

        /**
         * With a new post id, appends the new floor at the tail and refreshes the lead floor;
         * without one, nothing reloads.
         */
        @Override
        protected void handleReplyJson(JSONObject json) {
            int replyedPid = json.optInt("pid", NO_VALUE);
            if (replyedPid > 0) {
                loadNextFloor(tid, replyedPid);
                loadFloor(blogInfo);
            }
        }

        @Override
        protected void applyRewards(CreditList rewards) {
            showRewardsMessage(rewards, mResources.getString(R.string.reply_reward_message));
        }

        @Override
        protected String buildParams(Map<String, Object> params) {
            String url = BaseFragment.buildUrl(mContext, "newreply");
            params.put("isfirst", 1);
            params.put("tid", tid);
            params.put("pid", pid);
            final StringBuilder messageSB = new StringBuilder(message);
            final List<PictureContentInfo> picInfos = mPicturePicker.getCurrentSelectedPicList();
            int[] aids = ForumUtils.getNewAids(picInfos, mPicInfos);
            if (aids != null && aids.length > 0) {
                StringBuilder aidSb = new StringBuilder();
                for (int i = 0; i < aids.length; i++) {
                    aidSb.append(aids[i]);
                    if (i < (aids.length - 1)) {
                        aidSb.append("-");
                    }
                    messageSB.append(FansDiscuzRFTElement.formatOpenTag("attach", null)).append(aids[i])
                            .append(FansDiscuzRFTElement.closeTag("attach"));
                }
                String aidString = aidSb.toString();
                params.put("aid", aidString);
            }
            params.put("message", FansDiscuzRFTElement.linkifyUrls(messageSB.toString()));
            return url;
        }

        @Override
        protected void recordAttachments() {
            final List<PictureContentInfo> picInfos = mPicturePicker.getCurrentSelectedPicList();
            int[] aids = ForumUtils.getNewAids(picInfos, mPicInfos);
            if (aids != null && aids.length > 0) {
                ForumUtils.addTodayUploadCount(mContext, aids.length);
            }
        }
    }

    /**
     * Jumps to the page holding a floor position and then scrolls to floorPosition.
     */
    class LocationLoader extends PageLoader {
        private int mPosition = -1;

        public LocationLoader(int position) {
            super();
            mPosition = position;
            // Example: position 45 at 20 per page gives page 44 / 20 + 1 = 3 and startPosition
            // 2·20 + 1 = 41.
            page = (position - 1) / mLength + 1;
            startPosition = (page - 1) * mLength + 1;
            loadFlag = LoadFlag.LOAD_FLAG_LOCATION;
        }

        @Override
        protected void scrollToAnchor() {
            scrollToFloor(floorPosition, 0);
        }

        /**
         * Loads only when the page lies outside currentPage through the total page count; a page
         * beyond 1 with no lead floor yet also fetches floor 1 separately.
         */
        @Override
        protected boolean shouldLoad() {
            boolean notInCurrentPage = false;
            if (mPosition >= 1 && page >= 1) {
                int currentEndPage = ForumBlogDetailHeiHaFragment.this.getTotalPageCount();
                if (page < currentPage || page > currentEndPage) {
                    if (page > 1 && blogInfo == null) {
                        loadBlogDetail();
                    }
                    notInCurrentPage = true;
                }
            }
            return notInCurrentPage;
        }
    }

    /**
     * For paging.
     */
    class PageLoader extends RefreshLoader {
        /**
         * Loads one page by number, keeping the user filter. Through RefreshLoader, commitPage
         * sets currentPage and the picture layout restarts paging. Example: page 3 gives
         * startPosition 41.
         */
        public PageLoader(int page) {
            this();
            this.page = page;
            startPosition = (this.page - 1) * mLength + 1;
        }

        protected PageLoader() {
            super();
            length = mLength;
            userId = filterUserId;
            loadFlag = LoadFlag.LOAD_FLAG_DIRECT;
        }

        @Override
        protected void commitPage() {
            super.commitPage();
        }

        @Override
        protected boolean showProgress() {
            return true;
        }

        @Override
        protected void scrollToAnchor() {
            scrollToFloor(0, 0);
        }

        /**
         * Only a page below 1 is refused.
         */
        @Override
        protected boolean shouldLoad() {
            boolean load = true;
            if (page < 1) {
                load = false;
            } else {
                int currentEndPage = ForumBlogDetailHeiHaFragment.this.getTotalPageCount();
                if (page >= currentPage && page < currentEndPage) {
                    // pages inside the current range are loaded again as well
                }
            }
            return load;
        }

    }

    /**
     * Fetches just the newly posted floor without progress, appends it and scrolls to the last
     * floor.
     */
    class AppendTailRequest extends BaseLoader {
        public AppendTailRequest(int position) {
            super();
            startPosition = position;
            length = 1;
            userId = 0;
            loadFlag = LoadFlag.LOAD_FLAG_APPEND_TAIL_AFTER_REPLY;
        }

        @Override
        protected boolean showProgress() {
            return false;
        }

        @Override
        protected void commitPage() {
            // nothing
        }

        @Override
        protected void beginLoad() {

        }

        @Override
        protected void updateLastPosition() {
            final List<PostInfo> appendedData = blogDetail.getFloorInfoList();
            if (appendedData != null && appendedData.size() > 1) {
                // the appended floor directly follows the last known one
                int actualPos = appendedData.get(appendedData.size() - 1).getPosition();
                // lastPosition advances only when the tail is exactly the next position. Example:
                // lastPosition 41, tail 42 gives 42; tail 45 leaves 41.
                if (lastPosition + 1 == actualPos) {
                    lastPosition++;
                }
            }
        }

        @Override
        protected void scrollToAnchor() {
            scrollToFloor(-1, 0);
        }

        @Override
        protected boolean shouldLoad() {
            // load any floor except F#1
            return startPosition > 1;
        }

        @Override
        protected void onDataPrepared() {
            final List<PostInfo> infoList = loadedData.getFloorInfoList();
            if (infoList != null && infoList.size() > 0) {
                for (PostInfo floor : infoList) {
                    // mark new floors after reply.
                    floor.setAppendReplyFloor(true);
                }
            }
        }
    }

    /**
     * Refresh a single floor and mark it as new.
     */
    class PositionLoader extends BasePositionLoader {
        /**
         * Single-floor load by position with every loaded floor marked as new.
         */
        public PositionLoader(int position) {
            super(position);
        }

        @Override
        protected void onDataPrepared() {
            final List<PostInfo> infoList = loadedData.getFloorInfoList();
            if (infoList != null && infoList.size() > 0) {
                for (PostInfo floor : infoList) {
                    // mark new floors after reply.
                    floor.setAppendReplyFloor(true);
                }
            }
        }
    }

    /**
     * Single-floor load with the special-floor flag; the other hooks are empty.
     */
    class BasePositionLoader extends BaseLoader {
        public BasePositionLoader(int position) {
            super();
            startPosition = position;
            length = 1;
            userId = 0;
            loadFlag = LoadFlag.LOAD_FLAG_REFRESH_SPECIAL_FLOOR;
        }

        @Override
        protected boolean showProgress() {
            return true;
        }

        @Override
        protected void commitPage() {
            // nothing
        }

        @Override
        protected void beginLoad() {

        }

        @Override
        protected void updateLastPosition() {
        }

        @Override
        protected void scrollToAnchor() {
            // nothing
        }

        /**
         * Example: currentPage 2 gives offset 20; position 15 passes only when lastPosition is at
         * least 15.
         */
        @Override
        protected boolean shouldLoad() {
            // only floors on the current page or up to the last known position
            return startPosition >= 1
                    && (startPosition >= (currentPage - 1) * mLength || startPosition <= lastPosition);
        }

        @Override
        protected void onDataPrepared() {
        }
    }

    /**
     * For filtering
     */
    class FilterLoader extends BaseLoader {
        /**
         * Reloads page 1 filtered by userId, 0 clears. beginLoad commits filterUserId only when
         * the response is applied, so a failed load keeps the old filter.
         */
        public FilterLoader(int userId) {
            super();
            page = 1;
            startPosition = 1;
            length = mLength;
            this.userId = userId;
            loadFlag = LoadFlag.LOAD_FLAG_REFRESH_FILTER_BY_AUTHOR;
        }

        @Override
        protected boolean showProgress() {
            return true;
        }

        @Override
        protected void commitPage() {
            currentPage = page;
        }

        @Override
        protected void beginLoad() {
            filterUserId = userId;
        }

        /**
         * Example: filtered page 1 with 12 floors gives lastPosition (1 − 1)·20 + 12 = 12.
         */
        @Override
        protected void updateLastPosition() {

            final List<PostInfo> appendedData = blogDetail.getFloorInfoList();
            if (appendedData != null && appendedData.size() > 0) {
                // for filtering blog author, the floor position should be
                // adjusted to global tail position.
                if (filterUserId > 0) {
                    lastPosition = (currentPage - 1) * mLength + appendedData.size();
                } else {
                    lastPosition = appendedData.get(appendedData.size() - 1).getPosition();
                }
            }
        }

        @Override
        protected void scrollToAnchor() {

            scrollToFloor(0, 0);
        }

        @Override
        protected boolean shouldLoad() {
            boolean load = false;
            if (userId == 0) {
                load = true;
            } else {
                load = true;
            }
            return load;
        }

        @Override
        protected void onDataPrepared() {
        }
    }





	/**
	 * Defaults describe a full first-page refresh; subclasses override them in constructors. load
	 * validates, asks shouldLoad, checks network, then requests and handles the result code;
	 * applyData merges on success.
	 */
	abstract class BaseLoader{
		protected int page=1;
		protected int startPosition=1;
		protected int userId=0;
		protected int length=mLength;
		protected LoadFlag loadFlag=LoadFlag.LOAD_FLAG_REFRESH;
		protected BlogDetailInfo loadedData=null;

		/**
		 * Besides scrolling to top, clicks reply once for a pending replay action.
		 */
		protected void resetScroll(){
			postTask(new Runnable() {
				public void run() {
					if(pullListView!=null){
						pullListView.scrollTo(0, 0);
						if("replay".equals(pendingAction)){
							replyButton.performClick();
							pendingAction = null;
						}
					}
				}
			});
		}

		public void load(){
			// Invalid ranges end quietly. Example: PreviousPageLoader on page 1 has page 0 and
			// stops here.
			if(page<1||startPosition<1||length<1||userId<0){
				finishRefreshDelayed();
				return;
			}

            if(!shouldLoad()){
                finishRefreshDelayed();
                return;
            }

			if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
				showMessage(mResources.getString(R.string.no_network));
				finishRefreshDelayed();
				return;
			}

			if(showProgress()){
				showLoadingDialog();
			}

			final String url = buildPostListUrl(this.startPosition, this.length, this.userId);

			newJsonRequest(url,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(final JSONObject arg0) {
							FansLog.i(url + "\n"
									+ arg0.toString());
							BaseFragment.backgroundHandler.post(new Runnable() {
								public void run() {
									final int errCode = arg0 != null ? arg0.optInt("result", -1):-1;
									final String errMsg=(arg0 != null ? arg0.optString("resultmsg"):null);

									switch (errCode) {
									case 0:
										// Every successful response overwrites the global min and
										// max reply width.
										JSONObject jsonConfig = arg0.optJSONObject("config");

										mMinLength = jsonConfig.optInt("minpostsize");
										mMaxLength = jsonConfig.optInt("maxpostsize");
										BlogDetailInfo blogObj = BlogDetailInfo.parse(threadId,arg0);

										if(blogObj!=null){
											// A reused loader keeps its first parse and only swaps
											// the floor list.
											if(loadedData==null){
												loadedData=blogObj;
											}else{
												loadedData.setFloorInfoList(blogObj.getFloorInfoList());
											}
											List<PostInfo> floorInfoList = loadedData.getFloorInfoList();

											// An empty floor list shows no-more-data and leaves
											// the views untouched.
											if(floorInfoList==null||floorInfoList.size()==0){
												showMessage(mResources.getString(R.string.load_more_fail_no_more_data));
											}                                        
											else {
												updateViews();
												resetScroll();
											}
										}
										break;
									case 1:// 其他错误
										if (!TextUtils.isEmpty(errMsg)) {
											showMessage(errMsg);
										} else {
											showMessage(mResources.getString(R.string.load_more_fail));
										}
										break;
									// 3232 shows the message and still runs updateViews.
									case 3232:
										showMessage(TextUtils.isEmpty(errMsg)?mResources.getString(R.string.load_more_fail):errMsg);
										updateViews();
										break;
									// 3312, 3218, 3325, 3319 and 3326 close the screen after their
									// message.
									case 3312:// 版块浏览权限不足
										if (!TextUtils.isEmpty(errMsg)) {
											showMessage(errMsg);
										} else {

											showMessage( mResources.getString(R.string.server_fail_plate_right));

										}
										exitWithResult();
										break;

									case 3218:
										if (!TextUtils.isEmpty(errMsg)) {
											showMessage(errMsg);
										}
										exitWithResult();
										break;

									case 3325:
										if (TextUtils.isEmpty(errMsg)
												) {
											showMessage(mResources.getString(R.string.load_more_fail));
										}
										else  {
											showMessage(errMsg);
										}
										exitWithResult();
										break;

									case 3319:
									case 3326:
										if (!TextUtils.isEmpty(errMsg)) {
											showMessage(errMsg);
										} else {
											showMessage(mResources.getString(R.string.server_fail_group_right));
										}
										exitWithResult();
										break;
									default:// 其他错误
										if (TextUtils.isEmpty(errMsg)) {
											showMessage(mResources.getString(R.string.load_more_fail));
										} else {

											showMessage(errMsg);
										}
										break;
									}
									finishRefreshDelayed();
									// Any response ends first-load mode, so later reloadFloors
									// calls refresh or page back.
									isFirstLoad2 = false;
								}
							});
						}
					},
					new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError arg0) {
							showMessage(mResources.getString(R.string.load_more_fail));
								finishRefreshDelayed();
							isFirstLoad2 = false;
						}
					});
		}

		/**
		 * Runs the merge, label, anchor-scroll, reply-mode and header steps in that order; the
		 * scroll reads the merged floor list.
		 */
		protected void updateViews(){
			if (isAdded() == false) {
				return;
			}
			postTask(new Runnable() {
				public void run() {
					applyData();
					
					updateLoadingLabels();

					scrollToAnchor();

					ensureHeader();

					bindWebItem();
					dismissLoadingDialog();
				}
			});
		}

		protected abstract void commitPage();

		protected abstract boolean showProgress();

		protected abstract void scrollToAnchor();

        protected abstract boolean shouldLoad();

		protected abstract void onDataPrepared();
		
		protected abstract void beginLoad();
		
		protected abstract void updateLastPosition();
		
		/**
		 * commitPage runs before beginLoad and the merge, so currentPage already holds the new
		 * page when lastPage and labels are computed.
		 */
		protected void applyData(){
			commitPage();
			beginLoad();
			if(blogDetail==null){
				blogDetail=loadedData;
				// The first applied load adopts loadedData and opens the web detail screen for
				// special type 4; later loads merge by loadFlag.
				if(blogDetail.getSpecial()==4){
					openWebDetail();
				}
			}else{
				blogDetail.updateFrom(loadedData,loadFlag);
			}
			favoriteButton.setSelected(blogDetail.getIsRecommend()==1);
			updateOptionsMenu();
			// Page 1 refreshes blogInfo from the lead floor; other pages put the cached lead floor
			// back into blogDetail.
			if (page == 1) {
				blogInfo = blogDetail.getLeadFloor();
			}else if(blogInfo!=null){
				blogDetail.applyHostFloor(blogInfo);
			}
			updateMenuFlags();
			// Falls back to reply count plus one when the total is 0 or less. Example: 44 replies
			// give 45.
			lastPageCursor = blogDetail.getTotalFloorNum();
			updateLastPosition();
			
			if (lastPageCursor <= 0)
				lastPageCursor = blogDetail.getReplyNum() + 1;

			onDataPrepared();
			// The adapter is created only if none exists; otherwise it is marked as loading.
			if(detailAdapter == null){
				detailAdapter = new BlogDetailAdapter(mContext, listView2,expandedFloors,imageContainers,pendingRequests,ForumBlogDetailHeiHaFragment.this);
				detailAdapter.addTrackedView(bottomLayout);
				listView2.setAdapter(detailAdapter);
			}else{
				detailAdapter.setLoadingState(true);
			}
			updateActionBarTitle();
			if(blogDetail!=null){
				detailHeader.setCollected(blogDetail.isFavorite());
			}
		}

		/**
		 * Beyond page 1 the labels describe loading earlier floors; on page 1 they describe
		 * refreshing.
		 */
		protected void updateLoadingLabels(){
			ILoadingLayout loadingLayoutProxy = pullListView
					.getLoadingLayoutProxy(true, false);

			if (currentPage > 1) {
				loadingLayoutProxy.setReleaseLabel(mResources
						.getString(R.string.pull_to_refresh_from_bottom_release_label));

				loadingLayoutProxy.setPullLabel(mResources
						.getString(R.string.pull_to_refresh_from_bottom_pull_label));

				loadingLayoutProxy.setRefreshingLabel(mResources
						.getString(R.string.loading_progress_tip));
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
		 * Guarantees a reply mode exists before the user can send.
		 */
		protected void ensureHeader(){
			if(floorPresenter==null){
				refreshNation();
			}
		}
	}

	/**
	 * Loads the page before currentPage and scrolls back to the floor that was first on screen.
	 * Example: currentPage 3 gives page 2, start 21.
	 */
	class PreviousPageLoader extends BaseLoader{
		int anchorPosition;
		public PreviousPageLoader() {
			page = currentPage-1;
			startPosition = (page-1)*mLength+1;
			length = mLength;
			userId = filterUserId;
			loadFlag = LoadFlag.LOAD_FLAG_PREV;
		}

		@Override
		protected boolean showProgress() {
			return false;
		}

		@Override
		protected void commitPage() {
			currentPage = page;
		}

		@Override
		protected void beginLoad() {
		}

		@Override
		protected void updateLastPosition() {
		}

		@Override
		protected void scrollToAnchor() {
			scrollToFloor(anchorPosition, 0);
		}

		@Override
		protected void onDataPrepared() {
			
		}

		// Remembers the first floor now shown, so the list can return to it after loading.
		@Override
		protected boolean shouldLoad() {
			// Always loads; the search only records the anchor.
			int fromIndex = 0 ;
			int count = detailAdapter == null ? 0 : detailAdapter.getCount();
			for (int i = fromIndex; i < count; i++) {
				if ((detailAdapter.getItemAt(i)) != null && 
						(detailAdapter.getItemAt(i)).floorInfo != null) {
					anchorPosition = (detailAdapter.getItemAt(i)).floorInfo.getPosition();
					break;
				}
			}
			return true;
		}
		
	}

	/**
	 * Appends the floors after lastPage without changing currentPage. Example: lastPage 40 gives
	 * start 41.
	 */
	class NextPageLoader extends BaseLoader{
		public NextPageLoader() {
			page = currentPage;
			startPosition = lastPage+1;
			length = mLength;
			userId = filterUserId;
			loadFlag = LoadFlag.LOAD_FLAG_NEXT;
		}

		@Override
		protected boolean showProgress() {
			return false;
		}

		@Override
		protected void commitPage() {
		}

		@Override
		protected void beginLoad() {
		}

		/**
		 * Filtered, lastPage grows by the count received; unfiltered, it becomes the last floor's
		 * position.
		 */
		@Override
		protected void updateLastPosition() {
			if (filterUserId > 0) {
				List<PostInfo> floorInfoList = loadedData.getFloorInfoList();
				if (floorInfoList != null)
					lastPage += floorInfoList.size();
			} else {
				List<PostInfo> floorInfoList = blogDetail.getFloorInfoList();
				if (floorInfoList != null && floorInfoList.size() > 0)
					lastPage = floorInfoList.get(floorInfoList.size() - 1)
							.getPosition();
			}
		}

		@Override
		protected void scrollToAnchor() {
		}

		@Override
		protected void onDataPrepared() {
		}

		@Override
		protected boolean shouldLoad() {
			return true;
		}
		
	}

	/**
	 * Reloads from floor 1 but keeps page equal to currentPage, so commitPage leaves the page
	 * number unchanged.
	 */
	class RefreshLoader extends BaseLoader{
		private int resultTopicId;
		public RefreshLoader(){
			// A value above 1 means applyData keeps the cached lead floor instead of refreshing
			// blogInfo.
			page=currentPage;
			startPosition=1;
			length=mLength;
			userId=filterUserId;
			loadFlag=LoadFlag.LOAD_FLAG_REFRESH;
		}
		public RefreshLoader withResultTid(int tid){
			resultTopicId = tid;
			return this;
		}
		@Override
		protected boolean showProgress() {
			return false;
		}

		@Override
		protected void commitPage() {
			currentPage=page;
		}

		@Override
		protected void beginLoad() {
		}

		/**
		 * In the picture layout a refresh also restarts picture paging from offset 1 with a
		 * clearing load, passing resultTopicId so a published post can be scrolled to.
		 */
		@Override
		protected void resetScroll() {
			super.resetScroll();
			if(isHeiHaBlog()){
				isLoadingMore = false;
				nextOffset = 1;
				loadFloorsAt(threadId, nextOffset, mLength, true, resultTopicId);
			}
		}

		/**
		 * Example: filtered on page 2 with 7 floors gives (2 − 1)·20 + 7 = 27.
		 */
		@Override
		protected void updateLastPosition() {
			List<PostInfo> floorInfoList = blogDetail.getFloorInfoList();
			if (floorInfoList != null && floorInfoList.size() > 0){
				if (filterUserId > 0) {
					lastPage = (currentPage - 1) * mLength + floorInfoList.size();
				}else{
					lastPage = floorInfoList.get(floorInfoList.size() - 1)
							.getPosition();
				}
			}
		}

		@Override
		protected void scrollToAnchor() {
		}

		@Override
		protected void onDataPrepared() {
		}

		@Override
		protected boolean shouldLoad() {
			return true;
		}
		
	}}
