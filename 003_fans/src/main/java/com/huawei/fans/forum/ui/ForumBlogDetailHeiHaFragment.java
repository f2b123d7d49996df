package com.huawei.fans.forum.ui;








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
import com.huawei.fans.forum.adapter.FloorAdapter;
import com.huawei.fans.forum.adapter.detail.BlogHeaderHolder;
import com.huawei.fans.forum.adapter.detail.DetailAdapter;
import com.huawei.fans.forum.adapter.detail.FloorCallback;
import com.huawei.fans.forum.emoji.EmojiListener;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.HandPhotoActiveDetailInfo;
import com.huawei.fans.forum.module.ImageInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.ui.widget.waterfall.ImageItem;
import com.huawei.fans.forum.ui.widget.waterfall.PictureAdapter;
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

public class ForumBlogDetailHeiHaFragment extends BaseForumBlogDetailFragment implements View.OnClickListener,
        AdapterView.OnItemLongClickListener, FloorCallback, EmojiListener,
        DispatchTouchEventLister, KeyDownListener {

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
    private int floorPid = -1;
    private int floorPosition = -1;
    private int threadId;
    private int fid;
    private PostInfo blogInfo = null;
    private SubPlateInfo plateInfo;
    private boolean isFirstLoad2 = true;
    /**
     * Offset passed to the next bottom-reached load. Used only while hasMore is true.
     */
    private int nextOffset = 1;
    private int currentPage = 1;
    private int lastPageCursor = 0;
    private int lastPage = 0;
    private boolean isLoading = false;
    private int filterUserId = 0;
    private String pendingReplyTarget = null;
    private ReplyPolicy floorPresenter = null;
    protected ForegroundColorSpan highlightSpan = null;
    private List<ImageInfo> floorItems = new ArrayList<ImageInfo>();
    private BlogDetailInfo blogDetail;
    private StateHolder holder = new StateHolder();
    private final HashSet<String> expandedFloors = new HashSet<String>();
    private ImageLoader imageLoader;
    public final HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<String, ImageLoader.ImageContainer>();
    public final HashMap<String, Request> pendingRequests = new HashMap<String, Request>();
    private FloorAdapter floorAdapter;

    private String pendingAction;
    private boolean autoScroll = true;
    private View headerView;
    private PullToRefreshListView pullListView;
    private ListView listView2;
    private ListView listView;
    private View loadingView;
    private boolean hasMore;
    private boolean isLoadingMore;
    private View toolbar;
    private PictureAdapter pictureAdapter;
    private SnapPictureScrollView scrollView;
    private boolean contentLoaded;
    private View shareView;
    private ImageView sendButton;
    private ImageView moreButton;
    private EditText inputEditText;
    private BlogPopupMenu flagsMenu;
    private BlogHeaderHolder currentWebItem;
    private View replyButton;
    private View publishButton;
    private LinearLayout menuLayout;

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
    private PictureInputProvider pictureSelector;
    private AtFriendInputProvider atFriendInputView;
    /**
     * Number of floors asked for per load on reaching the bottom. It is static, so all instances
     * share it.
     */
    private static int mLength = 20;
    private int mMinLength;
    private int mMaxLength;
    private FrameLayout emotionContainer;

    private View inputBar;
    private HandPhotoActiveDetailInfo activeDetail;
    private int blogType;
    private int pollType;
    private FrameLayout videoContainer;
    private Dialog dialog;
    private AlertDialog alertDialog;
    private DetailAdapter detailAdapter;
    public WebChromeClient.CustomViewCallback customViewCallback;
    private Bitmap defaultVideoPoster;
    private boolean checkingRealName;
    private SensorManager sensorManager;
    private boolean isVideoShowing;
    private boolean isVideoPaused;
    /**
     * checkingRealName turns on before the check and is cleared only when the user is not
     * real-name. After a successful verification it stays set.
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

        // After verification the reply box gets focus and the keyboard, and the input switches to
        // STATE_ONE.
        @Override
        protected void onRealNameVerified() {
            setTabMode(false);
            inputEditText.requestFocus();
            ForumUiUtils.showKeyboard(mContext, inputEditText);
            setInputState(STATE_ONE);
        }
    };
    private int lastOrientation = 0;
    private boolean firstSensorEvent = true;
    private SensorEventListener orientationListener = new SensorEventListener() {
        private static final int STATE_LANDSCAPE = 2;
        private static final int STATE_NONE = 0;
        private static final int STATE_PORTRAIT = 1;

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Readings are ignored while isOrientationLocked() is true, and lastOrientation is not
            // updated then.
            if (!isOrientationLocked()) {
                float[] values = event.values;
                // A reading taken flat keeps 0, which applyOrientation handles like the 315..44
                // band and asks for portrait.
                int orientation = 0;
                float X = -values[0];
                float Y = -values[1];
                float Z = -values[2];
                // Squared tilt of the X/Y plane. The test below needs it to be at least a quarter
                // of Z squared, otherwise orientation stays 0.
                float magnitude = X * X + Y * Y;
                // Only derive a rotation when the device is not lying flat.
                if (4.0F * magnitude >= Z * Z) {
                    float OneEightyOverPi = 57.29578F;
                    float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                    // Java's % keeps the sign of the dividend, so 360 is added before the second %
                    // to land in 0..359. angle 90 gives 0, angle -90 gives 180, and angle 180
                    // gives (90 - 180) % 360 = -90, then +360 = 270.
                    orientation = ((90 - Math.round(angle)) % 360 + 360) % 360;
                }
                // The first reading always requests an orientation, even if it matches
                // lastOrientation's band.
                if (firstSensorEvent) {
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
            // Readings that arrive while detached from an activity are dropped.
            if (getActivity() != null) {
                if (orientation >= 45 && orientation < 135) {
                    if (force || lastOrientation < 45 || lastOrientation >= 135) {
                        // 8 is reverse landscape, 1 portrait and 0 landscape. The 135..224 band
                        // also asks for plain portrait, not reverse portrait.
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
     * Gives the WebView the progress bar of the holder it belongs to while a video loads.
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
            Bitmap result = super.getDefaultVideoPoster();
            // Fallback order: the platform poster, then the cached defaultVideoPoster, then a
            // decoded app drawable.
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
        View fragmentView = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_details_heiha_fragment, null);
        createWebItem(fragmentView.findViewById(R.id.webContainer));

        backButton = fragmentView.findViewById(R.id.btn_back);
        videoContainer = (FrameLayout) fragmentView.findViewById(R.id.videoContainer);
        scrollView = (SnapPictureScrollView) fragmentView.findViewById(R.id.snap);
        // Footer is fixed at 40dp, converted to pixels for the current density.
        scrollView.getContentFooterView().getLayoutParams().height = CommonUtils.dpToPx(mContext, 40);
        // Starts with an empty list. toPictureItems(null) returns no items.
        pictureAdapter = new PictureAdapter(mContext, toPictureItems(null));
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
                    // Ignored while a page is loading. Once hasMore is false, it only shows a
                    // no-more-data title.
                    if (!isLoadingMore) {
                        if (hasMore) {
                            loadFloors(threadId, nextOffset, mLength, false);
                        } else {
                            setTitle(mResources.getString(R.string.load_more_fail_no_more_data));
                        }

                    }
                }
            });

            scrollView.setOnRefereshListener(new PullRefreshScrollView.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The scroll view's spinner is hidden right away. RefreshLoader runs without
                    // it.
                    scrollView.setRefreshing(false);
                    new RefreshLoader().load();
                }
            });
            scrollView.setRefreshing(false);
        }
        pullListView = (PullToRefreshListView) fragmentView.findViewById(R.id.lv_floor_list);
        // Only pulling from the end triggers a refresh, so onPullUpToRefresh is the callback that
        // fires.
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
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
        moreButton = (ImageView) fragmentView.findViewById(R.id.iv_reply_more);
        moreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        inputEditText = (EditText) fragmentView.findViewById(R.id.et_reply_text);
        inputEditText.setOnClickListener(this);
        inputEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setInputState(STATE_ONE);
                // Returning false lets the EditText still handle the touch itself, for focus and
                // cursor placement.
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
                // The send button follows the length check only in STATE_ONE.
                if (inputState == STATE_ONE) {
                    sendButton.setEnabled(isReplyLengthValid(afterStr));
                }

                // A reply quoting a floor must keep its quote prefix. If the user deletes or
                // changes it, and no submit is in progress, the policy falls back to replying to
                // the host.
                if (contentLoaded && floorPresenter != null) {
                    String prefix = floorPresenter.getQuotePrefix();
                    if (!TextUtils.isEmpty(prefix) && !floorPresenter.mSubmitting) {
                        if (TextUtils.isEmpty(afterStr) || !afterStr.startsWith(prefix)) {
                            floorPresenter = new HostReplyPolicy().withReset(false);
                            setTitle(mResources.getString(R.string.switch_to_host_reply_policy));
                        }
                        // While the prefix is still there, only the text after it counts toward
                        // the length limits.
                        if (!TextUtils.isEmpty(prefix) && afterStr.startsWith(prefix)) {
                            sendButton.setEnabled(isReplyLengthValid(afterStr.substring(prefix.length(), afterStr.length())));
                        }
                    }
                }
            }
        });
        // setFilters replaces any filters already on the view, so the emoji size filter is the
        // only one.
        inputEditText.setFilters(new InputFilter[]{
                new EmotionFilter(mContext,
                        EmotionFilter.SizeType.HEIGHT,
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

    private void reloadFloors() {
        showProgressDialog2();
        // The first load jumps to a known floor position, or else resolves floorPid through the
        // server, or else loads page one. Both values stay -1 unless set, so 0 or negative skips
        // them.
        if (isFirstLoad2) {
            if (floorPosition > 0) {
                scrollToPosition2(floorPosition);
            } else if (floorPid > 0) {
                requestPosition(threadId, floorPid);
            } else {
                new RefreshLoader().load();
            }
        } else {
            // Later pulls reload page one, or else fetch the page before the current one.
            if (currentPage == 1) {
                new RefreshLoader().load();
            } else {
                new PreviousPageLoader().load();
            }
        }
    }

    // Wraps each image of the blog into an item for the picture scroll view.
    private List<ImageItem> toPictureItems(List<ImageInfo> infos) {
        List<ImageItem> imageItems = new ArrayList<ImageItem>();
        // A null or empty list gives an empty, non-null result.
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                imageItems.add(ImageItem.from(infos.get(i)));
            }
        }
        return imageItems;
    }

    @Override
    public void onDestroy() {
        // Handler and web item are released before the fragment's own teardown.
        releaseHandler();

        releaseWebItem();


        super.onDestroy();
    }

    private void registerOrientationSensor() {
        try {
            sensorManager = (SensorManager) getActivity().getSystemService("sensor");
        } catch (Exception e) {
        }
        sensorManager.registerListener(orientationListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    private boolean isReplyLengthValid(final String content) {
        int length = StringUtils.stringWidth(content);

        // A width of 0 is always rejected, even when mMinLength is 0. Both bounds are inclusive:
        // with 2 and 10, widths 2 and 10 pass and 11 fails.
        return length != 0 && length >= mMinLength && length <= mMaxLength;
    }

    private boolean isHeiHaBlog() {
        return blogType == 2;
    }

    private boolean hasActiveDetail() {
        // Only a non-null detail whose expired value is 0 counts as active.
        return activeDetail != null && activeDetail.getExpired() == 0;
    }

    /**
     * Builds the bit set for the flags menu from blog type, ownership and moderator rights.
     */
    private void updateMenuFlags() {
        int defFlags = 0;

        if (!isHeiHaBlog()) {
            // Non-HeiHa blogs start at 0x0F. An owner who is also a moderator reaches 0x3F.
            defFlags = defFlags | 1 | 2 | 4 | 8;
            boolean isBlogOwner = false;
            int myUserId = getCurrentUserId();

            // Ownership needs a logged-in user (id > 0), a loaded floor by that author, and a
            // non-empty message.
            if (myUserId > 0 && blogInfo != null &&
                    blogInfo.getAuthor().getId() == myUserId &&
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
            // HeiHa blogs get only bit 4, whatever the user's role.
            defFlags |= 4;
        }

        flagsMenu.setFlags(defFlags);
    }

}
