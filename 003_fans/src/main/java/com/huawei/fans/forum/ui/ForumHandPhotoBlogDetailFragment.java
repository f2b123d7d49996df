/*
 * Shows a photo-forum thread as a paged, pull-to-refresh list of floors under a header for the
 * lead post, with praise, favourite, share, report, page-jump, reply, quote and edit actions.
 * Every floor load goes through a FloorLoader subclass: it sets page, start floor, length, author
 * filter and merge flag, requests the post list, parses the result on the background handler, then
 * merges it into blogData and refreshes the adapter, header and pull labels on the main handler.
 * Replies go through the ReplySender held in replyTask, which fills the edit box, checks the
 * input, posts it and then swaps in a fresh new-reply sender. currentPage, lastFloorPosition,
 * hostFloor and hostFilterUid are the paging state that all loaders read and update.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.adapter.SingleChoiceInputAdapter;
import com.huawei.fans.forum.input.LengthLimitFilter;
import com.huawei.fans.forum.ui.anim.FlipAnimation;
import com.huawei.fans.forum.ui.widget.DirectPageDialog;
import com.huawei.fans.forum.module.ServerConfig;
import com.huawei.fans.forum.ui.widget.waterfall.CircleNetworkImageView;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.HandPhotoBlogDetailAdapter;
import com.huawei.fans.forum.input.ResultListener;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import com.huawei.fans.forum.module.BlogDetailInfo;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.module.UserInfo;
import com.huawei.fans.forum.ui.BaseForumBlogDetailFragment.LoadFlag;
import com.huawei.fans.forum.ui.widget.FansLoadingImageView;
import com.huawei.fans.forum.ui.widget.FansNetworkImageView;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.ShareDialogHelper;
import com.huawei.fans.forum.utils.StringUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.fans.input.emotion.EmotionInputProvider;
import com.huawei.fans.pulltorefresh.library.ILoadingLayout;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 摄影帖子详情Fragment
 */
public class ForumHandPhotoBlogDetailFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemLongClickListener, ResultListener,
		DispatchTouchEventLister, KeyDownListener {

	/** 每页楼层数key */
	private static final String NUMBER = "num";
	/** 帖子id */
	private static final String KEY_ID = "id";

	/**
	 * Plugin name
	 */
	public static final String DETAIL_PLUGIN_NAME = "forum.handphoto.detail";

	/** 获取楼层的位置信息的接口公共参数 */
	private static final String ACTION_GET_POSITION = "getposition";

	/** 帖子ID */
	private static final String PARAM_TID = "tid";
	/** 帖子的开始楼层 */
	private static final String PARAM_START = "start";
	/** 帖子附件id */
	private static final String PARAM_AID = "aid";
	/** 收藏的类型 */
	private static final String PARAM_TYPE = "type";
	/** 收藏类型的常量值：帖子 */
	private static final String VALUE_THREAD = "thread";
	/** 收藏帖子的描述 */
	public static final String FAVORITE_DESC = "favdesc";

	/**
	 * Request code for the publish screen that openEditActivity opens in edit mode;
	 * onActivityResult reloads floor 1 when that screen returns RESULT_OK.
	 */
	public static final int REQUEST_REPLY = 1000;

	/** 帖子id */
	public static final String EXTRA_TID = "tid";
	/** 帖子楼层id */
	public static final String EXTRA_FLOOR_PID = "floor_pid";
	/** 帖子楼层位置 */
	public static final String EXTRA_FLOOR_POSITION = "floor_position";
	/** 版块id */
	public static final String EXTRA_FID = "fid";
	/** 版块类型 */
	public static final String EXTRA_PLATE_TYPE = "plate_type";
	/** 版块名称 */
	public static final String EXTRA_PLATE_NAME = "plate_name";
	/** 获取帖子内容的接口公共参数 */
	private static final String ACTION_GET_POST_LIST = "getpostlist";
	/** 收藏的接口公共参数 */
	private static final String ACTION_FAVORITE = "favorite";
	/** 发表帖子回复的接口公共参数 */
	private static final String ACTION_NEW_REPLY = "newreply";
	/** 菜单状态 */
	private static final int INPUT_STATE_MENU = 0;
	/** 发送状态 */
	private static final int INPUT_STATE_SEND = 1;
	/** 点赞帖子的接口公共参数 */
	private static final String ACTION_ADD_PERFECT = "addperfect";
	/** 获取点赞用户列表的接口公共参数 */
	private static final String ACTION_GET_PERFECT_ALL = "handphotogetperfectall";
	/** 楼层举报的接口公共参数 */
	private static final String ACTION_ADD_REPORT = "addreport";
	/** 获取举报信息列表的接口公共参数 */
	private static final String ACTION_GET_REPORT_MSG = "getreportmsg";
	/** 每页的帖子楼层数 */
	private static int mLength = 20;

	/** 点过此赞的用户列表 */
	private List<UserInfo> praisedUsers;
	/** 当前帖子ID 从intent参数获得 */
	private int blogTid;
	/** 帖子详情对象 */
	private BlogDetailInfo blogData;
	/** 版块id */
	private int forumId;
	/** 版块类型 */
	private String plateType;
	/** 版块信息 */
	private SubPlateInfo plateInfo;
	/** 帖子详情第一页的头部 */
	private View headerView;
	/** 帖子楼层列表 */
	private ListView listView;
	/** 下拉刷新帖子楼层列表的封装对象 */
	private PullToRefreshListView refreshListView;
	/** 楼主大V标志组件 */
	private ImageView bigVIcon;
	/** 帖子的发表时间组件 */
	private TextView createTimeView;
	/** 楼主名称组件 */
	private TextView hostNameView;
	/** 楼主过滤组件 */
	private TextView floorHostView;
	/** 楼主头像组件 */
	private CircleNetworkImageView hostHeadImage;
	/** ActionBar */
	private ActionBar actionBar;
	/** 回复输入编辑框 */
	private EditText replyEditText;
	/** 快捷面板布局容器 */
	private FrameLayout inputLayout;
	/** 快捷面板输入提供器列表 */
	private List<InputProvider> inputProviders;
	/** 快捷面板-表情提供器 */
	private EmotionInputProvider emotionProvider;
	/** 回复框的容器 */
	private View replyContainer;
	/** 自定义的actionbar title组件 */
	private View actionBarView;
	/** 楼主信息的容器组件 */
	private RelativeLayout hostContainer;
	/** 赞图片 */
	private FansLoadingImageView praiseIcon;
	/** 收藏图片 */
	private FansLoadingImageView collectIcon;
	/** 分享图片 */
	private FansLoadingImageView shareIcon;
	/** 帖子详情列表的适配器 */
	private HandPhotoBlogDetailAdapter blogAdapter;
	/** 回复输入框的容器 */
	private LinearLayout replyLinearLayout;
	/** actionbar的赞图片 */
	private FansLoadingImageView actionBarPraiseIcon;
	/** actionbar的收藏图片 */
	private FansLoadingImageView actionBarCollectIcon;
	/** actionbar的分享图片 */
	private FansLoadingImageView actionBarShareIcon;

	/** 帖子楼层id，例如搜索结果可能从帖子的某一层开始显示 */
	private int floorPid = -1;
	/** 楼层位置 */
	private int floorPosition = -1;

	/**
	 * Set in onActivityCreated; the header's lead-poster avatar is the only view here that loads
	 * through it.
	 */
	private ImageLoader imageLoader = null;
	/** 发送按钮 */
	private ImageView sendButton = null;
	/** 表情按钮 */
	private ImageView emotionButton = null;

	/** 是否为第一次加载帖子详情 */
	private boolean initialLoad = true;

	/** 当前页 */
	private int currentPage = 1;
	/** 楼层总数 */
	private int totalFloorNum = 0;
	/** 最后可视楼层的位置 */
	private int lastFloorPosition = 0;

	/** 楼主楼层信息 */
	private PostInfo hostFloor = null;

	/** 只看楼主过滤的uid */
	private int hostFilterUid = 0;
	/** 模拟标题的文本框 */
	private TextView actionBarTitleView = null;
	/** 模拟标题的按钮容器 */
	private RelativeLayout actionBarMenuLayout = null;
	/** 是否被赞过 */
	private boolean isPraised = false;
	/** 举报的消息列表 */
	private List<String> reportMsgs = new ArrayList<String>();

	/** 标记快捷面板是否正在显示 */
	private boolean isInputProviderShowing = false;
	/** 回复任务 */
	private ReplySender replyTask = null;
	/** api控制信息 */
	private ServerConfig forumConfig = null;
	/** 回帖时提示文本的高亮颜色 */
	protected ForegroundColorSpan highlightSpan = null;
	/** 发送或菜单状态 */
	private int inputBoxState = INPUT_STATE_MENU;

	/** 监听楼层列表的滚动事件 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		// Only logs; all of the listener's work happens in onScroll.
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			FansLog.v("onScrollStateChanged scrollState:" + scrollState);
		}

		// Runs on every scroll callback while the listener is attached, which is only on page 1
		// (see finishRefresh).
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Fades the custom action bar between the plain title and the praise, share and
			// collect icons as the header scrolls away.
			updateActionBarAlpha();
		}
	};

	/**
	 * Builds the floor list, the list header for the lead post and the reply box. inputLayout and
	 * replyEditText are assigned before initInputProviders runs, because the emotion provider is
	 * bound to both of them when it is created.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = LayoutInflater.from(mContext).inflate(
				R.layout.forum_hand_photo_blog_details_fragment, null);
		refreshListView = (PullToRefreshListView) fragmentView
				.findViewById(R.id.lv_floor_list);

		// BOTH lets a pull-up load the next page, while a pull-down either refreshes, loads the
		// previous page or jumps to a target floor.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// The scroll listener is detached while a load runs; finishRefresh
						// attaches it again 500 ms after the load ends, and only if currentPage is
						// 1.
						listView.setOnScrollListener(null);
						// NextPageLoader starts at lastFloorPosition + 1, so it carries on
						// directly after the last floor already in the list.
						new NextPageLoader().load();
					}

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						listView.setOnScrollListener(null);
						// initialLoad stays true until the first loader response or error, so the
						// first pull-down honours the floor target from the intent: a floor
						// position first, then a floor pid that must be resolved to a position,
						// otherwise a plain refresh.
						if (initialLoad) {
							if (floorPosition > 0) {
								locateFloor(floorPosition);
							} else if (floorPid > 0) {
								// The pid has to be turned into a floor position by a server call
								// before LocationLoader can work out which page to fetch.
								locateFloorByPid(blogTid, floorPid);
							} else {
								new RefreshLoader().load();
							}
						} else {
							// On later pulls, page 1 is refreshed in place, while any later page
							// prepends the page before it.
							if (currentPage == 1) {
								new RefreshLoader().load();
							} else {
								new PreviousPageLoader().load();
							}
						}
					}

				});

		// Rows in listView are offset by getHeaderViewsCount(), which every scroll calculation in
		// the loaders adds back.
		listView = refreshListView.getRefreshableView();
		listView.setSmoothScrollbarEnabled(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// The header is inflated here but not attached; updateHeaderView adds it only when page 1
		// has been loaded and removes it on later pages.
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.forum_hand_photo_blog_details_header, null);
		bigVIcon = (ImageView) headerView.findViewById(R.id.iv_big_v);
		createTimeView = (TextView) headerView
				.findViewById(R.id.tv_blog_create_time);
		hostNameView = (TextView) headerView.findViewById(R.id.tv_host_name);
		hostContainer = (RelativeLayout) headerView
				.findViewById(R.id.rl_host_container);
		floorHostView = (TextView) headerView.findViewById(R.id.tv_floor_host);
		floorHostView.setOnClickListener(this);

		hostHeadImage = (CircleNetworkImageView) headerView
				.findViewById(R.id.iv_host_head_image);
		// Before the first load hostFloor is null, and openUserCenter then does nothing.
		hostHeadImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openUserCenter(hostFloor);
			}
		});

		praiseIcon = (FansLoadingImageView) headerView
				.findViewById(R.id.iv_praise);
		collectIcon = (FansLoadingImageView) headerView
				.findViewById(R.id.iv_collect);
		shareIcon = (FansLoadingImageView) headerView
				.findViewById(R.id.iv_share);
		praiseIcon.setOnClickListener(this);
		collectIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);

		// The same button either sends or opens the options menu, depending on inputBoxState.
		sendButton = (ImageView) fragmentView.findViewById(R.id.iv_reply_send);
		sendButton.setOnClickListener(this);

		emotionButton = (ImageView) fragmentView
				.findViewById(R.id.iv_reply_emotion);
		emotionButton.setOnClickListener(this);

		replyEditText = (EditText) fragmentView
				.findViewById(R.id.et_reply_text);
		replyEditText.setOnClickListener(this);

		// Any touch switches the box to send state; returning false lets the EditText still handle
		// focus and cursor placement.
		replyEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				setInputBoxState(INPUT_STATE_SEND);
				return false;
			}
		});

		replyEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// In send state the button is enabled only while there is text. In menu state it
				// is left alone, so it can still open the menu.
				if (inputBoxState == INPUT_STATE_SEND) {
					if (TextUtils.isEmpty(s.toString())) {
						sendButton.setEnabled(false);
					} else {
						sendButton.setEnabled(true);
					}
				}

				// When a quote or edit sender has a prefix and the text no longer starts with it,
				// the user has broken the prefix, so replyTask falls back to a new reply. Example:
				// the prefix is the "reply to floor 5" text and the user deletes a character of
				// it; a NewReplySender replaces the quote sender and a toast explains the switch.
				// NewReplySender's prefix is empty, so this cannot fire again until another quote
				// or edit starts.
				if (replyTask != null
						&& !TextUtils.isEmpty(replyTask.getReplyPrefix())
						&& (TextUtils.isEmpty(s.toString()) || !s.toString()
								.startsWith(replyTask.getReplyPrefix()))) {
					replyTask = new NewReplySender().prepare();
					showToast(mResources
							.getString(R.string.switch_to_host_reply_policy));
				}
			}
		});

		// Caps input at the same maximum size that checkContentLength later enforces through
		// forumConfig, which onActivityCreated sets from forumSettings.
		replyEditText.setFilters(new InputFilter[] { new LengthLimitFilter(mContext, forumSettings.getMaxPostContentSize()) });

		// Pre-fills the box with a random suggested reply.
		fillRecommendReply();
		inputLayout = (FrameLayout) fragmentView
				.findViewById(R.id.fl_reply_input_layout);
		replyContainer = fragmentView.findViewById(R.id.rl_reply_container);
		replyLinearLayout = (LinearLayout) fragmentView
				.findViewById(R.id.ll_reply_container);

		// Must run after inputLayout and replyEditText are found, because the emotion provider's
		// popups and views are bound to them here.
		initInputProviders();

		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// ReplySender's flood-control and length checks read forumConfig, so it must be set before
		// any send.
		forumConfig = forumSettings;

		highlightSpan = new ForegroundColorSpan(mContext.getResources()
				.getColor(R.color.forum_text_color_blue));

		imageLoader = BaseFragment.getImageLoader(mContext);
		FansLog.v("onActivityCreated mImageLoader " + imageLoader);
		// A missing extra reads as 0 and replaces the -1 field defaults, which is why
		// onPullDownToRefresh tests floorPosition and floorPid with > 0.
		blogTid = getActivity().getIntent().getIntExtra(EXTRA_TID, 0);
		floorPid = getActivity().getIntent().getIntExtra(EXTRA_FLOOR_PID, 0);
		floorPosition = getActivity().getIntent().getIntExtra(
				EXTRA_FLOOR_POSITION, 0);
		plateType = getActivity().getIntent().getStringExtra(EXTRA_PLATE_TYPE);
		forumId = getActivity().getIntent().getIntExtra(EXTRA_FID, 0);
		// The plate is looked up only when a fid was passed. Without one, the title falls back to
		// a generic string until updateTitle resolves the plate from the lead floor's fid.
		if (forumId != 0) {
			plateInfo = getPlateInfo(forumId, plateType);
		}
		// Creates actionBarView, actionBarTitleView and actionBarMenuLayout, which
		// updateActionBarAlpha reads on every call.
		initActionBarAndMenu();

		((PluginBaseActivity) (Object) getActivity()).setKeyDownListener(this);

		// Registering as the touch listener routes every touch-down to onDispatchTouchEvent, which
		// closes the emotion panel and keyboard on taps outside them.
		FragmentActivity activity = getActivity();
		if ((Object) activity instanceof PluginBaseActivity) {
			((PluginBaseActivity) (Object) activity).setmDispatchTouchEventListener(this);
		}

		// After a restore the child fragment manager may bring back the emotion fragment, so the
		// panel is hidden and that fragment removed.
		if (savedInstanceState != null) {
			showInputProvider(false);
		}

		// blogData is still null here. The first loader fills it in and then calls setBlogDetail
		// on this adapter.
		blogAdapter = new HandPhotoBlogDetailAdapter(mContext, blogData, this);
		listView.setAdapter(blogAdapter);

		// Enters the refreshing state 300 ms later instead of immediately; the pull-down handler
		// above chooses what to load while initialLoad is still true.
		mainHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				refreshListView.setRefreshing(true);
			}
		}, 300);

	}

	/**
	 * Replaces the stock action bar with a custom view holding the title and a layout of praise,
	 * share and collect icons. The display options show only the custom view and hide the title
	 * and home parts. The title is the plate name when a plate is known, otherwise a generic
	 * string.
	 */
	private void initActionBarAndMenu() {
		actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			FansLog.v("initActionBarAndMenu mPlateInfo " + plateInfo);
			actionBarView = LayoutInflater.from(mContext).inflate(
					R.layout.forum_handphoto_fragment_actionbar_view, null);
			actionBarTitleView = (TextView) actionBarView
					.findViewById(R.id.tv_actionbar_title);
			actionBarMenuLayout = (RelativeLayout) actionBarView
					.findViewById(R.id.ll_actionbar_menu_layout);
			actionBarPraiseIcon = (FansLoadingImageView) actionBarView
					.findViewById(R.id.iv_actionbar_praise);
			actionBarShareIcon = (FansLoadingImageView) actionBarView
					.findViewById(R.id.iv_actionbar_share);
			actionBarCollectIcon = (FansLoadingImageView) actionBarView
					.findViewById(R.id.iv_actionbar_collect);

			actionBarPraiseIcon.setOnClickListener(this);
			actionBarShareIcon.setOnClickListener(this);
			actionBarCollectIcon.setOnClickListener(this);

			if (plateInfo != null) {
				FansLog.v("initActionBarAndMenu mPlateInfo.getName()");
				actionBarTitleView.setText(plateInfo.getTitle());
			} else {
				actionBarTitleView.setText(mResources
						.getString(R.string.handphoto_title));
			}

			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
					ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE
							| ActionBar.DISPLAY_SHOW_HOME);
			actionBar.setCustomView(actionBarView);
		}
	}

	@Override
	public void onClick(View v) {
		// The header icons and the action-bar icons share handlers. For collect, the tapped icon
		// is passed so that the zoom animation plays on that icon.
		switch (v.getId()) {
		// 点击发送
		case R.id.iv_reply_send:
			FansLog.v("onClick iv_reply_send " + inputBoxState);
			// In send state the keyboard is hidden before sending. In menu state the same tap
			// opens the options dialog instead.
			if (inputBoxState == INPUT_STATE_SEND) {
				// 隐藏软键盘
				hideKeyboard(mContext);

				if (replyTask != null) {
					replyTask.send();
				}
				break;
			} else if (inputBoxState == INPUT_STATE_MENU) {
				showOptionsMenu();
			}
			break;

		case R.id.tv_floor_host:
			FansLog.v("onClick tv_floor_host ");
			// Toggles the author filter. With no filter active it filters to the lead poster's
			// uid; with a filter active it goes back to 0, which means all floors. If hostFloor is
			// still null, userId stays 0 and filterByUser does nothing, because it equals
			// hostFilterUid.
			int userId = hostFilterUid;
			if (hostFilterUid == 0) {
				if (hostFloor != null) {
					userId = hostFloor.getUserInfo().getId();
				}
			} else {
				userId = 0;
			}
			// 过滤帖子只看楼主
			filterByUser(userId);
			break;
		case R.id.iv_reply_emotion:
			toggleEmotionInput();
			break;

		case R.id.iv_share:
		case R.id.iv_actionbar_share:
			shareBlog();
			break;
		case R.id.iv_collect:
			addToFavorite(collectIcon);
			break;
		case R.id.iv_praise:
		case R.id.iv_actionbar_praise:
			praise(v);
			break;
		case R.id.iv_actionbar_collect:
			addToFavorite(actionBarCollectIcon);
			break;
		default:
			break;
		}

	}

	/**
	 * Opens the publish plugin in edit mode with the lead floor's plate, thread, pid, topic, title
	 * and message. The result returns to onActivityResult under REQUEST_REPLY. Nothing happens
	 * until both hostFloor and blogData are loaded.
	 */
	public void openEditActivity() {
		if (hostFloor != null && blogData != null) {
			Intent intent = PluginUtils
					.getPluginIntent("forum.handphoto.publish");
			intent.putExtra("edit_mode", true);
			if (plateInfo != null) {
				intent.putExtra("fid", plateInfo.getId());
				intent.putExtra("plate_name",
						plateInfo.getTitle());
				intent.putExtra("plate_type", plateInfo.getType());
			} else {
				intent.putExtra("fid", hostFloor.getPlateFid());
			}

			intent.putExtra("thread_id", hostFloor.getBlogTid());
			intent.putExtra("floor_pid", hostFloor.getPid());

			intent.putExtra("topic_id", blogData.getTopicTypeId());
			intent.putExtra("subject_title", hostFloor.getSubjectTitle());
			intent.putExtra("content", hostFloor.getMessage());

			startActivityForResult(intent, REQUEST_REPLY);
		}
	}

	/**
	 * Shows a centred popup with a single-choice list of report reasons for the lead floor. It
	 * stops early, with a toast, when there is no network, and it opens login when the user is
	 * logged out.
	 */
	public void showReportDialog() {
		if (hostFloor != null && blogData != null) {
			if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
				showToast(mResources.getString(R.string.no_network));
				return;
			}
			if (!CommonUtils.isLoggedIn(mContext)) {
				showToast(mResources.getString(R.string.login_before_operation));
				startLoginActivity();
				return;
			}

			// Width is the smaller of 500 dp and the screen width minus 36 dp; height is 60 % of
			// the screen. Example at density 3 on a 1080 × 1920 screen: min(1500, 1080 − 108) =
			// 972 px wide and 1152 px high.
			DisplayMetrics dm = mResources.getDisplayMetrics();
			final int popupWindowWidth1 = CommonUtils.dpToPx(mContext, 500F);
			final int popupWindowWidth2 = dm.widthPixels
					- CommonUtils.dpToPx(mContext, 36F);

			final int popupWindowWidth = Math.min(popupWindowWidth1,
					popupWindowWidth2);
			final int popupWindowHeight = (int) (dm.heightPixels * 0.6f);

			final View customView = LayoutInflater.from(mContext).inflate(
					R.layout.forum_report_dialog_layout, null);
			// The popup itself fills the window and is focusable; the visible box is the content
			// wrapper, which gets the computed size below.
			final PopupWindow popupWindow = new PopupWindow(customView,
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT, true);

			ListView listView = (ListView) customView
					.findViewById(R.id.lv_report_msg_list);
			// 取消
			Button cancelBtn = (Button) customView
					.findViewById(R.id.btn_cancel);
			// 确定
			Button confirmBtn = (Button) customView.findViewById(R.id.btn_ok);
			RelativeLayout contentWrapper = (RelativeLayout) customView
					.findViewById(R.id.rl_content_wrapper);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentWrapper
					.getLayoutParams();
			lp.height = popupWindowHeight;
			lp.width = popupWindowWidth;
			contentWrapper.setLayoutParams(new RelativeLayout.LayoutParams(
					popupWindowWidth, popupWindowHeight));

			// The view is made focusable in touch mode so the back key reaches this key listener,
			// which dismisses the popup and consumes the key.
			customView.setFocusableInTouchMode(true);
			customView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					FansLog.v("onKey keyCode " + keyCode);
					boolean consumed = false;
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& popupWindow.isShowing()) {
						popupWindow.dismiss();
						consumed = true;
					}
					return consumed;
				}
			});

			ViewGroup bottomContainer = (ViewGroup) customView
					.findViewById(R.id.ll_botton_container);
			bottomContainer.setVisibility(View.VISIBLE);

			final SingleChoiceInputAdapter adapter = new SingleChoiceInputAdapter(
					mContext, listView);
			listView.setAdapter(adapter);
			adapter.setItems(reportMsgs);
			listView.setOnItemClickListener(adapter);

			// Reasons are fetched only while reportMsgs is empty, so a later dialog reuses the
			// list from the first fetch. Empty strings are skipped, and the adapter is refreshed
			// in place because it holds the same list.
			if (reportMsgs.size() == 0) {
				super.requestJson(buildReportMsgUrl(), new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(final JSONObject arg0) {
						FansLog.v("getPraisedUserListFromServer Response: "
								+ arg0.toString());
						try {
							int result = arg0.getInt("result");
							if (result == 0) {
								JSONArray array = arg0
										.getJSONArray("messagearray");
								if (array != null) {
									int length = array.length();
									reportMsgs.clear();
									for (int i = 0; i < length; i++) {
										if (TextUtils.isEmpty(array.getString(i))) {
											continue;
										}
										reportMsgs.add(array.getString(i));
									}
									adapter.notifyDataSetChanged();
								}
							} else {
								String errorMsg = mResources
										.getString(R.string.get_praised_user_list_fail);
								try {
									errorMsg = arg0.getString("resultmsg");
								} catch (JSONException e) {
									FansLog.v("getPraisedUserListFromServer onResponse parse isperfect error:"
											+ e.toString());
								}

								showToast(errorMsg);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError arg0) {
						showToast(mResources
								.getString(R.string.get_praised_user_list_fail));
					}
				});
			}

			cancelBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});

			// The report always targets hostFloor. If the checked item is null or blank, a toast
			// is shown and the popup stays open for another choice.
			confirmBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (popupWindow.isShowing()) {
						String reportMsg = (String) adapter.getItem(listView
								.getCheckedItemPosition());
						if (reportMsg == null
								|| TextUtils.isEmpty(reportMsg.trim())) {
							showToast(mResources
									.getString(R.string.report_fail_empty_msg));
						} else {
							reportFloor(hostFloor, reportMsg);
							popupWindow.dismiss();
						}
					}

				}
			});

			popupWindow.setOutsideTouchable(false);

			// hostNameView only supplies the window to show in; CENTER with zero offsets centres
			// the popup on the screen.
			popupWindow.showAtLocation(hostNameView, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Description: 切换显示、隐藏笑脸键盘
	 */
	private void toggleEmotionInput() {
		// 当前是否没有显示快捷面板
		Fragment f = getChildFragmentManager().findFragmentById(R.id.fl_reply_input_layout);

		// If a fragment is already in the input container the panel counts as open, so a tap
		// closes it; otherwise the tap opens it.
		boolean needEmotionProviderShowing;
		if (f == null) {
			needEmotionProviderShowing = true;
		} else {
			needEmotionProviderShowing = false;
		}

		FansLog.v("handleClickMoreInputProvider needEmotionProviderShowing "
				+ needEmotionProviderShowing);
		showInputProvider(needEmotionProviderShowing);
	}

	/**
	 * Description: 初始化快捷面板提供器列表
	 */
	private void initInputProviders() {
		// Runs once, guarded by the null check. The emotion provider is created with the child
		// fragment manager and bound to the input container and edit box, and it joins
		// inputProviders only if it reports itself enabled.
		if (inputProviders == null) {
			inputProviders = new ArrayList<InputProvider>();

			if (emotionProvider == null) {
				emotionProvider = new EmotionInputProvider(mContext, getChildFragmentManager());
				emotionProvider.initPopups(1, inputLayout, null);
				emotionProvider.initViews(1, replyEditText, null, null);
			}
			if (emotionProvider.isEnabled()) {
				inputProviders.add(emotionProvider);
			}
		}
	}

	@Override
	public void onPause() {
		// Hides the panel when the fragment pauses so that its child fragment is not left in the
		// container.
		if (isInputProviderShowing) {
			showInputProvider(false);
		}

		super.onPause();
	}

	/**
	 * Description: 启动楼层回复
	 *
	 * @param info
	 */
	public void startFloorReply(PostInfo info) {
		// Replaces any pending sender with a quote reply for this floor; prepare() writes the
		// highlighted prefix into the box and opens the keyboard.
		FansLog.v("onClickFloorReply info" + info);
		if (info != null) {
			replyTask = null;
			replyTask = new QuoteReplySender(info).prepare();
		}
	}

	/**
	 * Checks network, login and the locally known favourite flag before asking the server.
	 * clickedView may be null (from the options menu), and then no icon animates.
	 */
	private void addToFavorite(final View clickedView) {
		FansLog.v("addToMyFavoriteByCollectBtn ");
		if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
			showToast(mResources.getString(R.string.no_network));
			return;
		}
		if (!CommonUtils.isLoggedIn(mContext)) {
			showToast(mResources.getString(R.string.login_before_operation));
			startLoginActivity();
			return;
		}

		if (blogData != null && blogData.isFavorite()) {
			showToast(mResources.getString(R.string.add_to_favorite_fail_already_in));
			return;
		}

		super.requestJson(buildFavoriteUrl(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				FansLog.v("updateAllPlateInfoFromServer Response: "
						+ arg0.toString());
				// result stays -1 when the response has no parsable code, which lands in the
				// default branch.
				int result = -1;
				String errorMsg = null;
				// 获取错误码
				try {
					result = arg0.getInt("result");
				} catch (JSONException e) {
					FansLog.v("praiseThisShootOff error:" + e.toString());
				}

				try {
					errorMsg = arg0.getString("resultmsg");
				} catch (JSONException e) {

				}
				switch (result) {
				case 0:
					showToast(mResources
							.getString(R.string.add_to_favorite_success));
					updateFavoriteIcons(clickedView, true);
					break;
				// Code 2 shows the server message, or a login prompt when there is none, and then
				// opens login.
				case 2:
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = mResources
								.getString(R.string.login_before_operation);
					}
					showToast(errorMsg);
					startLoginActivity();
					break;
				// Code 3203 shows the already-in-favourites message and still marks both collect
				// icons as favourited.
				case 3203:
					showToast(mResources
							.getString(R.string.add_to_favorite_fail_already_in));
					updateFavoriteIcons(clickedView, true);
					break;
				default:
					updateFavoriteIcons(clickedView, false);
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = mResources
								.getString(R.string.add_to_favorite_fail);
					}
					showToast(errorMsg);
					break;
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(final VolleyError arg0) {
				FansLog.v("getDataFromServer Error: " + arg0.getMessage());
				showToast(mResources.getString(R.string.add_to_favorite_fail));
			}
		});

	}

	/**
	 * Description: 构建获取帖子楼层信息的URL
	 *
	 * @return String 返回URL
	 */
	protected String buildPostListUrl(int begin, int length, int userId) {

		// Example: begin 21, length 20, userId 0 gives the action URL plus
		// "&tid=<blogTid>&start=21&num=20"; "&uid=" is added only when userId > 0, which is how
		// the lead-poster filter reaches the server.
		String url = buildUrl(mContext, ACTION_GET_POST_LIST);

		StringBuilder sb = new StringBuilder(url);
		// 帖子ID
		sb.append('&').append(PARAM_TID).append('=').append(blogTid);
		// 帖子开始楼层
		sb.append('&').append(PARAM_START).append('=').append(begin);
		// 每页楼层数
		sb.append('&').append(NUMBER).append('=').append(length);
		// 只看楼主的uid
		if (userId > 0) {
			sb.append('&').append("uid").append('=').append(userId);
		}

		return sb.toString();
	}

	/**
	 * Description: 构建收藏当前帖子的URL
	 *
	 * @return String 返回URL
	 */
	protected String buildFavoriteUrl() {

		// Adds the type "thread" and the current blogTid as id to the favourite action URL.
		String url = buildUrl(mContext, ACTION_FAVORITE);

		StringBuilder sb = new StringBuilder(url);
		// 收藏的类型
		sb.append('&').append(PARAM_TYPE).append('=').append(VALUE_THREAD);
		// 帖子ID
		sb.append('&').append(KEY_ID).append('=').append(blogTid);

		return sb.toString();
	}

	/**
	 * Description: 构建当前摄影帖子点赞的URL
	 *
	 * @return String 返回URL
	 */
	protected String buildPraiseUrl() {

		// Only the thread id is sent; praise applies to the whole thread.
		String url = buildUrl(mContext, ACTION_ADD_PERFECT);

		StringBuilder sb = new StringBuilder(url);
		// 帖子ID
		sb.append('&').append(PARAM_TID).append('=').append(blogTid);

		return sb.toString();
	}

	/**
	 * loadPraisedUsers calls this with start 1 and num 6, so at most the first six praising users
	 * are asked for.
	 */
	protected String buildPerfectAllUrl(int start, int num) {
		String url = buildUrl(mContext, ACTION_GET_PERFECT_ALL);
		StringBuilder sb = new StringBuilder(url);
		// 帖子ID
		sb.append('&').append(PARAM_TID).append('=').append(blogTid);
		// 开始位置
		sb.append('&').append(PARAM_START).append('=').append(start);
		// 数量
		sb.append('&').append(NUMBER).append('=').append(num);
		return sb.toString();
	}

	/**
	 * Description: 构造举报楼层的URL
	 *
	 * @param userId
	 *            被举报的楼层发表者的uid
	 * @param fid
	 *            被举报楼层的fid
	 * @param tid
	 *            被举报楼层的tid
	 * @param pid
	 *            被举报楼层的pid
	 * @param reportMsg
	 *            举报消息
	 * @param params
	 *            POST的参数
	 * @return
	 */
	protected String buildReportUrl(int userId, int fid, int tid, int pid,
			String reportMsg, Map<String, Object> params) {
		// The returned URL carries only the action. Every report field goes into params, which
		// reportFloor sends as request parameters; rtype is always "post" and rid is the floor's
		// pid.
		String url = buildUrl(mContext, ACTION_ADD_REPORT);
		params.put("uid", userId);
		params.put("fid", fid);
		params.put("tid", tid);
		params.put("rtype", "post");
		params.put("rid", pid);
		params.put("message", reportMsg);
		return url;
	}

	/**
	 * Description: 构造获取举报信息的URL
	 *
	 * @return
	 */
	protected String buildReportMsgUrl() {
		String url = buildUrl(mContext, ACTION_GET_REPORT_MSG);
		return url;
	}

	/**
	 * Description: 构建添加回复的URL
	 *
	 * @return
	 */
	protected String buildNewReplyUrl(int isFirst, int pid, String message,
			int[] aids, Map<String, Object> params) {
		// Example: aids {12, 34} put aid "12-34" into params, and each id is appended to the
		// message wrapped in opening and closing attach tags. When aids is null or empty the
		// message is sent unchanged and no aid entry is added.
		String url = buildUrl(mContext, ACTION_NEW_REPLY);

		params.put("isfirst", isFirst);
		params.put("tid", blogData.getBlogTid());
		params.put("pid", pid);

		StringBuilder messageSB = new StringBuilder(message);

		if (aids != null && aids.length > 0) {
			StringBuilder aidSb = new StringBuilder();
			for (int i = 0; i < aids.length; i++) {
				aidSb.append(aids[i]);
				if (i < aids.length - 1) {
					aidSb.append("-");
				}
				messageSB.append(FansDiscuzRFTElement.formatOpenTag("attach", null))
						.append(aids[i])
						.append(FansDiscuzRFTElement.closeTag("attach"));
			}
			String aidString = aidSb.toString();
			params.put("aid", aidString);
		}

		String encodedMsg = messageSB.toString();

		params.put("message", encodedMsg);

		return url;
	}

	/**
	 * Description: 加载某页页面
	 *
	 * @param beginPage
	 */
	private void loadPage(final int beginPage) {
		// Reached through onResult when the user picks a page in DirectPageDialog.
		new PageLoader(beginPage).load();
	}

	/**
	 * The button styling tracks hostFilterUid: 0 uses the default look, any other uid uses the
	 * highlighted look.
	 */
	private void updateFloorHostView() {
		if (hostFilterUid == 0) {
			floorHostView.setBackgroundResource(R.drawable.bg_floorhost);
			floorHostView.setTextColor(mResources.getColor(R.color.white_85_percent));
		} else {
			floorHostView.setBackgroundResource(R.drawable.button_master);
			floorHostView.setTextColor(mResources.getColor(R.color.host_indicator_green));
		}
	}

	/**
	 * Posted so that the scroll runs after the code that queued it has finished, for example after
	 * applyFloorData has changed the adapter contents.
	 */
	private void scrollToPosition(final int position) {
		FansLog.v("scrollToPosition position " + position);
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				listView.setSelection(position);
			}
		});
	}

	/**
	 * A "sub" type reads the sub-plate table, "forum" reads the forum table, and any other type
	 * (including null) tries the sub table first and then falls back to the forum table. Any
	 * exception is logged and null is returned, so callers must handle a missing plate.
	 */
	private SubPlateInfo getPlateInfo(final int id, final String type) {
		SubPlateInfo info = null;
		try {
			SubPlateDbAdapter subAdapter = new SubPlateDbAdapter(mContext);
			subAdapter.open();
			ForumPlateDBAdapter forumAdapter = new ForumPlateDBAdapter(mContext);
			forumAdapter.open();

			if ("sub".equals(type)) {
				info = subAdapter.queryById(id);
			} else if ("forum".equals(type)) {
				info = forumAdapter.loadPlate(id);
			} else {
				info = subAdapter.queryById(id);
				if (info == null) {
					info = forumAdapter.loadPlate(id);
				}
			}
			subAdapter.close();
			forumAdapter.close();
		} catch (Exception e) {
			FansLog.e("getPlateInfoFromDB error:", e);
		}
		return info;
	}

	/**
	 * Ends the pull indicator and dismisses the loading dialog. After 500 ms it attaches the
	 * scroll listener again, but only on page 1, which the action-bar fade needs.
	 */
	protected void finishRefresh() {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				if (refreshListView.isRefreshing()) {
					refreshListView.onRefreshComplete();
				}
			}
		});
		mainHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (currentPage == 1) {
					listView.setOnScrollListener(scrollListener);
				}
			}
		}, 500);

		FansLog.v("onRefreshDataAndViewFinish hideLoadingProgressDialog: ");
		dismissLoadingDialog();
	}

	/**
	 * Ends only the pull indicator; unlike finishRefresh it leaves the scroll listener and the
	 * loading dialog untouched.
	 */
	protected void completeRefresh() {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				if (refreshListView.isRefreshing()) {
					FansLog.v("onRefreshDataAndViewFinish hideLoadingProgressDialog: ");
					refreshListView.onRefreshComplete();
				}

			}
		});
	}

	/**
	 * Handles only touch-down events. A tap outside both the panel and the emotion button closes
	 * the panel; a tap outside both the reply box and the panel hides the keyboard and sets menu
	 * state; a tap inside the reply box but not on the send or emotion button sets send state. It
	 * always returns false, so the touch is still dispatched normally.
	 */
	@Override
	public boolean onDispatchTouchEvent(MotionEvent ev) {
		boolean ret = false;
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			FansLog.v("dispatchTouchEvent event:" + ev);
			if (isInputProviderShowing) {
				if (NewPostFragment.isTouchOutside(mContext, inputLayout, ev)) {
					if (NewPostFragment.isTouchOutside(mContext, emotionButton, ev)) {
						showInputProvider(false);
					}
				}
			}
			if (NewPostFragment.isTouchOutside(mContext, replyContainer, ev)) {
				if (NewPostFragment.isTouchOutside(mContext, inputLayout, ev)) {
					hideKeyboard(mContext);
					setInputBoxState(INPUT_STATE_MENU);
				}
			}

			if (!NewPostFragment.isTouchOutside(mContext, replyContainer, ev)) {
				if (NewPostFragment.isTouchOutside(mContext, sendButton, ev)) {
					if (NewPostFragment.isTouchOutside(mContext, emotionButton, ev)) {
						setInputBoxState(INPUT_STATE_SEND);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Description: 显示或隐藏快捷面板的指定的对象，需要依赖inputLayout容器
	 *
	 * @param show
	 *            是否需要显示提供器对象
	 */
	private void showInputProvider(boolean show) {
		// isInputProviderShowing is set first because onPause, onKeyDown and onDispatchTouchEvent
		// all decide on it. Showing hides the soft keyboard and lets the emotion provider fill the
		// container; hiding removes whatever fragment sits in the container.
		FansLog.v("showInputProviderLayout show:" + show);
		isInputProviderShowing = show;

		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (show) {

			inputLayout.setVisibility(View.VISIBLE);
			hideKeyboard(mContext);

			emotionProvider.onSubmit();
		} else {
			inputLayout.setVisibility(View.GONE);
			Fragment f = fm.findFragmentById(R.id.fl_reply_input_layout);
			if (f != null) {
				ft.remove(f);
				ft.commit();
			}
		}
	}

	/**
	 * Description: 隐藏软件盘
	 *
	 * @param context
	 */
	private void hideKeyboard(Context context) {
		// Uses the edit box's window token, so replyEditText must already exist.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(
					replyEditText.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * Description: 显示软件盘
	 *
	 * @param context
	 */
	private void showKeyboard(Context context) {
		// Asks for the keyboard on the edit box; the senders call this right after requestFocus.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(replyEditText, 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		FansLog.v("onActivityResult requestCode " + requestCode
				+ ", resultCode " + resultCode + ",data " + data);
		// The 800 ms delay postpones the reload of floor 1 after an edit made in the publish
		// screen; SpecialFloorLoader fetches just that one floor.
		switch (requestCode) {
		case REQUEST_REPLY:
			if (resultCode == Activity.RESULT_OK) {
				mainHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						new SpecialFloorLoader(1).load();
					}
				}, 800);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions below 2 do not open the menu. For other positions the adapter index is the
		// list position minus the header count.
		if (blogAdapter != null && position >= 2) {
			PostInfo item = (PostInfo) blogAdapter.getItem(position
					- listView.getHeaderViewsCount());
			showFloorMenu(item);
		}

		return false;
	}

	/**
	 * Offers two actions: copy the floor's plain text to the clipboard, or start a quote reply to
	 * it.
	 */
	private void showFloorMenu(final PostInfo item) {
		if (item != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			String[] items = new String[] { mContext.getString(android.R.string.copy),
					mContext.getString(R.string.reply_prefix), };
			DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					switch (which) {
					case 0:
						ClipboardManager cmb = (ClipboardManager) mContext
								.getSystemService(Context.CLIPBOARD_SERVICE);
						cmb.setPrimaryClip(ClipData.newPlainText(null,
								item.getMessageText()));
						break;

					case 1:
						startFloorReply(item);
						break;

					default:
						break;
					}
				}
			};
			builder.setItems(items, clickListener);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	public void onDetach() {
		// Clears FansNetworkImageView's shared record of clicked URLs when the fragment detaches.
		FansNetworkImageView.clearClickedUrls();
		super.onDetach();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	private void showOptionsMenu() {
		FansLog.v("createOptionsMenu mIsEmuiVersion3 " + isEmui4);

		// Indexes 0, 1 and 2 must match the order of blog_menu_title_array: share, page jump,
		// favourite. Favourite is passed a null view, so no icon animates.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		String[] items = null;
		items = mResources.getStringArray(R.array.blog_menu_title_array);
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (which) {
				case 0:
					shareBlog();
					break;

				case 1:
					showPageJumpDialog();
					break;

				case 2:
					addToFavorite((View) null);
					break;

				default:
					break;
				}
			}
		};
		builder.setItems(items, clickListener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Shares the lead post's title and link, using the first image as a thumbnail. If the server
	 * gave no blog URL, one is built from the thread id; if there is no first image, the exception
	 * is logged and the thumbnail is null.
	 */
	private void shareBlog() {
		if (hostFloor != null && blogData != null) {
			String blogUrl = blogData.getBlogUrl();
			if (TextUtils.isEmpty(blogUrl)) {
				blogUrl = buildBlogUrl(blogData.getBlogTid());
			}
			String title = hostFloor.getSubjectTitle();
			String thumbUrl = null;
			try {
				thumbUrl = hostFloor.getFirstImageElement().getUrl();
			} catch (Exception e) {
				FansLog.e(e.toString());
			}
			Dialog menu = new ShareDialogHelper().showShareDialog(
					getActivity(),
					mContext,
					title, blogUrl, thumbUrl);
			menu.show();
		}
	}

	/**
	 * Description: 构造网页分享时的内容链接
	 *
	 * @param threadId
	 * @return
	 */
	private String buildBlogUrl(int threadId) {
		// Joins the server base URL from FansCommon with the thread-view path and the thread id.
		StringBuilder sb = new StringBuilder(FansCommon.getServerUrl());
		sb.append("forum.php?mod=viewthread&tid=").append(threadId);
		return sb.toString();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item id 1 opens the same options dialog as the menu-state send button.
		switch (item.getItemId()) {
		case 1:
			showOptionsMenu();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void showPageJumpDialog() {

		int currentPage = getVisibleCurrentPage();
		int totalFloors = totalFloorNum;
		FansLog.v("handleDirectPageOperation mTotleFloorNums:"
				+ totalFloorNum);

		// Rounds up. Example: 41 floors at 20 per page gives 2 + 1 = 3 pages. With 0 floors
		// (nothing loaded yet) there are 0 pages and the user is asked to wait for data; with
		// exactly 1 page there is nothing to jump to.
		int totalPages = (totalFloors / mLength)
				+ ((totalFloors % mLength != 0) ? 1 : 0);
		if (totalPages == 1) {

			showToast(mResources
					.getString(R.string.direct_page_only_one_page));
		} else if (totalPages == 0) {
			showToast(mResources
					.getString(R.string.direct_page_need_init_data));
		} else {
			DirectPageDialog.create(getActivity(), mContext, currentPage,
					totalPages, this).show();
		}
	}

	/**
	 * Description: 获取最后加载楼层所在页
	 *
	 * @return
	 */
	private int getCurrentPage() {

		FansLog.v("getCurrentPage mLastFloorPosition:" + lastFloorPosition);
		// Rounds the last loaded floor up to its page. Example: 45 gives 2 + 1 = 3, 40 gives 2,
		// and 0 (nothing loaded) gives 0.
		int current = lastFloorPosition / mLength
				+ ((lastFloorPosition % mLength > 0) ? 1 : 0);
		return current;
	}

	/**
	 * Description: 获取当前可视楼层所在页
	 *
	 * @return
	 */
	private int getVisibleCurrentPage() {
		FansLog.v("getCurrentPage getSelectedItemPosition:"
				+ listView.getLastVisiblePosition());
		// Counts list rows, not floor numbers, from the last visible row minus the headers.
		// Example: with row 21 last visible, 21 / 20 − 1 + 1 = 1, so one page is added to
		// currentPage; any row from 1 to 20 adds 0.
		int currentItemPosition = listView.getLastVisiblePosition()
				- listView.getHeaderViewsCount();

		FansLog.v("getCurrentPage currentItemPosition:"
				+ currentItemPosition);

		int firstPageScore = 0;
		if (currentItemPosition > 0) {
			firstPageScore = currentItemPosition / mLength - 1
					+ ((currentItemPosition % mLength) > 0 ? 1 : 0);
		}
		int current = currentPage + firstPageScore;
		return current;
	}

	@Override
	public void onResult(int page) {
		// Called back by DirectPageDialog with the chosen page.
		loadPage(page);
	}

	/**
	 * 设置回复编辑框的操作状态：0 菜单，1 发送
	 *
	 * @param newState
	 */
	private void setInputBoxState(int newState) {
		setInputBoxStateAnimated(newState, false);
	}

	private void setInputBoxStateAnimated(int newState,
			boolean wholeAnimationFlag) {
		// Only 0 (menu) and 1 (send) are accepted. An unchanged state does nothing, so the flip
		// animation plays only on a real switch. Entering menu state enables the button; entering
		// send state enables it only when the box has text.
		if (newState == INPUT_STATE_SEND
				|| newState == INPUT_STATE_MENU) {
			FansLog.v("setInputBoxState " + newState);
			if (inputBoxState != newState) {
				inputBoxState = newState;
				animateInputBox(wholeAnimationFlag);
				if (inputBoxState == INPUT_STATE_MENU) {
					sendButton.setEnabled(true);
				} else {
					if (TextUtils.isEmpty(replyEditText.getText().toString())) {
						sendButton.setEnabled(false);
					} else {
						sendButton.setEnabled(true);
					}
				}

			}
		}
	}

	/**
	 * Description: 执行发送到菜单的转变动画效果
	 *
	 * @param wholeAnimationFlag
	 *            true: 整个输入框都要显示旋转动画效果; false: 只显示Send/MENU图标的旋转动画效果
	 */
	private void animateInputBox(boolean wholeAnimationFlag) {
		// The flip runs on the whole reply container or only on the send button. The drawables and
		// the right margin are swapped once the animation is past its halfway point, so the change
		// happens while the view is edge-on.
		View animationView = null;
		if (wholeAnimationFlag) {
			animationView = replyContainer;
		} else {
			animationView = sendButton;
		}
		final int rightBtnBgRes;
		final int bgRes;
		if (inputBoxState == INPUT_STATE_MENU) {
			// 菜单
			bgRes = R.drawable.compose_edittext2;
			rightBtnBgRes = R.drawable.fans_btn_menu_selector;
		} else if (inputBoxState == INPUT_STATE_SEND) {
			// 发送
			bgRes = R.drawable.compose_edittext;
			rightBtnBgRes = R.drawable.fans_btn_send_selector;
		} else {
			return;
		}
		float centerX = animationView.getWidth() / 2.0f;
		float centerY = animationView.getHeight() / 2.0f;
		FlipAnimation rotation = new FlipAnimation(centerX, centerY, true);
		rotation.setDuration(Long.valueOf(500));
		rotation.setFillAfter(true);

		// 动画过半时切换背景和边距
		rotation.setListener(new FlipAnimation.TimeChangeListener() {
			@Override
			public void onTimeChanged(float interpolatedTime) {
				// Send state uses a 40 dp right margin and menu state 44 dp, and the backgrounds
				// match the state. The check runs on every later animation frame, so the same
				// values are applied repeatedly until the animation ends.
				if (interpolatedTime > 0.5) {
					sendButton.setBackgroundResource(rightBtnBgRes);
					FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) replyLinearLayout
							.getLayoutParams();
					if (bgRes == R.drawable.compose_edittext) {
						lp.setMargins(lp.leftMargin,
								lp.topMargin,
								CommonUtils.dpToPx(mContext, 40F),
								lp.bottomMargin);
					} else {
						lp.setMargins(lp.leftMargin,
								lp.topMargin,
								CommonUtils.dpToPx(mContext, 44F),
								lp.bottomMargin);
					}
					replyLinearLayout.setLayoutParams(lp);
					replyLinearLayout.setBackgroundResource(bgRes);

				}
			}
		});
		animationView.startAnimation(rotation);
	}

	/**
	 * Description: 打开用户的个人中心界面
	 *
	 * @param info
	 */
	private void openUserCenter(final PostInfo info) {
		// Opens the user-center plugin with the poster's uid; a null floor or null user info opens
		// nothing.
		if (info != null) {
			Intent intent = PluginUtils
					.getPluginIntent("hisusercenter");
			UserInfo userInfo = info.getUserInfo();
			if (userInfo != null) {
				intent.putExtra("uid",
						userInfo.getId());
				startActivity(intent);
			}
		}
	}

	private void locateFloorByPid(final int tid, final int pid) {
		// Asks the server which floor position the pid has, then loads the page holding it. The
		// response is parsed on the background handler. If the result is not 0 or cannot be
		// parsed, the existing floorPosition (0 from the intent) is used; locateFloor(0) creates a
		// LocationLoader whose checkLoadNeeded returns false, so it only ends the refresh.
		super.requestJson(buildPositionUrl(tid, pid), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				FansLog.v("updateBlogDetailDataFromServer Response: "
						+ arg0.toString());

				BaseFragment.backgroundHandler.post(new Runnable() {

					@Override
					public void run() {
						try {
							int result = arg0.getInt("result");
							switch (result) {
							case 0:
								floorPosition = arg0.getInt("position");
								break;

							default:
								break;
							}
						} catch (JSONException e) {
						}
						locateFloor(floorPosition);
					}
				});
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(final VolleyError arg0) {
				FansLog.v("locationToFloorByPid Error: " + arg0.getMessage());
				locateFloor(0);
			}
		});
	}

	/**
	 * Description: 构建定位楼层的URL
	 *
	 * @return String 返回URL
	 */
	protected String buildPositionUrl(int tid, int pid) {
		// Adds the thread id and the reply pid to the action URL; both locateFloorByPid and
		// appendTailReplyFloor use it.
		String url = buildUrl(mContext, ACTION_GET_POSITION);

		StringBuilder sb = new StringBuilder(url);
		// 帖子ID
		sb.append('&').append(PARAM_TID).append('=').append(tid);
		// 回复的pid
		sb.append('&').append("pid").append('=').append(pid);

		return sb.toString();
	}

	private void locateFloor(int position) {
		new LocationLoader(position).load();
	}

	/**
	 * Description: 按用户过滤帖子楼层
	 *
	 * @param userIdToFilter
	 */
	public void filterByUser(final int userIdToFilter) {
		// Does nothing when the uid matches the active filter, so repeated taps with the same uid
		// send no request.
		if (hostFilterUid != userIdToFilter) {
			new FilterLoader(userIdToFilter).load();
		}

	}

	/**
	 * Description: 获取楼主过滤的uid
	 *
	 * @return
	 */
	public int getHostFilterUid() {
		return hostFilterUid;
	}

	/**
	 * Description: 获取楼主的楼层信息，并设置楼主的信息组件状态
	 */
	private void loadHostFloor() {
		// Fetches only floor 1 with no filter (start 1, length 1, uid 0) to get the lead post when
		// a load skips page 1. The lead floor is also copied into blogData when it already exists,
		// and updateTitle then resolves the plate name.
		super.requestJson(buildPostListUrl(1, 1, 0), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				FansLog.v("getHostFloorInfoFromServer Response: "
						+ arg0.toString());
				BaseFragment.backgroundHandler.post(new Runnable() {

					@Override
					public void run() {
						try {
							int error = arg0.getInt("result");
							switch (error) {
							case 0:
								// 解析帖子详情JSON字符串
								BlogDetailInfo blogDetailInfo = BlogDetailInfo
										.parse(blogTid, arg0);
								FansLog.v("getHostFloorInfoFromServer blogDetailInfo: "
										+ blogDetailInfo);
								if (blogDetailInfo != null) {
									List<PostInfo> list = blogDetailInfo
											.getFloorInfoList();
									if (list != null && list.size() > 0) {
										hostFloor = blogDetailInfo
												.getLeadFloor();
										if (hostFloor != null) {
											if (blogData != null) {
												blogData.applyHostFloor(hostFloor);
											}
											updateTitle();
										}

									}
								}
								break;
							default:
								break;
							}
						} catch (JSONException e) {
							FansLog.e("", e);
						}
					}
				});
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(final VolleyError arg0) {
				FansLog.v("getHostFloorInfoFromServer Error: "
						+ arg0.getMessage());
			}
		});
	}

	/**
	 * Can be called from the background handler (loadHostFloor) as well as the main thread, so the
	 * database lookup runs on the caller's thread and only the title change is posted to the main
	 * handler. isAdded() guards against a fragment that has already left its activity.
	 */
	private void updateTitle() {
		if (hostFloor != null) {
			forumId = hostFloor.getPlateFid();
			plateInfo = getPlateInfo(forumId, plateType);
			if (plateInfo != null) {
				mainHandler.post(new Runnable() {

					@Override
					public void run() {
						if (isAdded()) {
							actionBar = getActivity()
									.getActionBar();
							if (actionBar != null) {
								actionBar.setTitle(plateInfo.getTitle());
							}
						}
					}
				});
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void updateActionBarAlpha() {
		// On page 1 the fade follows how far the header has slid under the action bar. Example:
		// header 400 px, action bar 100 px, so space is 250. With both tops at y 0, scrolledY = 0
		// + 100 − 0 = 100; the rate is 0.25, so the title alpha is 0.75, the icons alpha 0.25, and
		// the icons are shifted down 250 − 100 = 150 px. Once the rate reaches 1 the title is
		// hidden and the icons are fully shown.
		if (currentPage == 1 && headerView != null) { // 第一页
			int[] headerViewLocation = new int[2];
			headerView.getLocationInWindow(headerViewLocation);

			int[] actionBarViewLocation = new int[2];
			actionBarView.getLocationInWindow(actionBarViewLocation);

			int headerViewHeight = headerView.getHeight();
			int actionBarViewHeight = actionBarView.getHeight();

			// A zero height means the views are not laid out yet; nothing is changed until both
			// heights are known.
			if (headerViewHeight != 0 && actionBarViewHeight != 0) {
				float space = (headerViewHeight + actionBarViewHeight) / 2.0F;

				int scrolledY = actionBarViewLocation[1] + actionBarViewHeight
						- headerViewLocation[1];

				if (scrolledY > 0) {
					float scrollRate = (float) scrolledY / (float) headerViewHeight;
					if (scrollRate > 1) {
						scrollRate = 1;
					}
					actionBarTitleView.setAlpha(1 - scrollRate);

					if (actionBarMenuLayout.getVisibility() != View.VISIBLE) {
						actionBarMenuLayout.setVisibility(View.VISIBLE);
					}
					actionBarMenuLayout.setAlpha(scrollRate);
					float titleY = space - scrolledY;
					if (titleY >= 0) {
						actionBarMenuLayout.setTranslationY(titleY);
					} else {
						actionBarMenuLayout.setTranslationY(0);
					}
				} else {
					actionBarTitleView.setAlpha(1);
					actionBarMenuLayout.setAlpha(0);
					actionBarMenuLayout.setTranslationY(space);
				}

			}

		} else if (currentPage > 1 && headerView != null) {
			// Later pages have no header, so the icons are shown fully in place and the title is
			// hidden.
			actionBarTitleView.setAlpha(0);
			actionBarMenuLayout.setAlpha(1F);
			actionBarMenuLayout.setTranslationY(0);
		}
	}

	/**
	 * Sends the praise request after the network and login checks. On success the icons are
	 * updated and the praised-user list is fetched again so that the new praiser shows in it.
	 */
	private void praise(final View clickedView) {
		FansLog.v("praiseThisShootOff ");
		if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
			showToast(mResources.getString(R.string.no_network));
			return;
		}
		if (!CommonUtils.isLoggedIn(mContext)) {
			showToast(mResources.getString(R.string.login_before_operation));
			startLoginActivity();
			return;
		}
		super.requestJson(buildPraiseUrl(), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				FansLog.v("updateAllPlateInfoFromServer Response: "
						+ arg0.toString());
				int result = -1;
				String errorMsg = null;
				// 获取错误码
				try {
					result = arg0.getInt("result");
				} catch (JSONException e) {
					FansLog.v("praiseThisShootOff error:" + e.toString());
				}

				try {
					errorMsg = arg0.getString("resultmsg");
				} catch (JSONException e) {
					FansLog.v("praiseThisShootOff error:" + e.toString());
				}

				switch (result) {
				// Codes 0 and 3203 both mark the thread as praised and refresh the user list; the
				// server's message is shown when there is one.
				case 0:
				case 3203:

					isPraised = true;
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = mResources.getString(R.string.praise_success);
					}
					showToast(errorMsg);
					updatePraiseIcons(clickedView);
					loadPraisedUsers();
					break;
				case 2:
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = mResources
								.getString(R.string.login_before_operation);
					}
					showToast(errorMsg);
					startLoginActivity();
					break;
				default:
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = mResources.getString(R.string.praise_fail);
					}
					showToast(errorMsg);
					break;
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(final VolleyError arg0) {
				FansLog.e("getDataFromServer Error: " + arg0.getMessage());
				showToast(mResources.getString(R.string.praise_fail));
			}
		});
	}

	/**
	 * Requests the first six praising users. isperfect keeps isPraised in line with the server,
	 * and the list is shown only when total > 0 and the array is non-empty. A non-zero result
	 * shows the server message or a default failure toast.
	 */
	private void loadPraisedUsers() {
		super.requestJson(buildPerfectAllUrl(1, 6),
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(final JSONObject arg0) {
						FansLog.v("getPraisedUserListFromServer Response: "
								+ arg0.toString());
						try {
							int result = arg0.getInt("result");
							if (result == 0) {
								try {

									// When isperfect is missing or cannot be parsed, the local
									// isPraised value is kept.
									boolean isPraisedSnapshot = (arg0.getInt("isperfect") == 1);
									if (isPraised != isPraisedSnapshot) {
										isPraised = isPraisedSnapshot;
										updatePraiseIcons(null);
									}
								} catch (JSONException e) {
									FansLog.e("getPraisedUserListFromServer onResponse parse isperfect error:", e);
								}

								int total = 0;
								try {
									total = arg0.getInt("total");
								} catch (JSONException e) {
									FansLog.e("getPraisedUserListFromServer onResponse parse isperfect error:", e);
								}
								FansLog.v("getPraisedUserListFromServer total "
										+ total);
								if (total > 0) {
									try {
										JSONArray array = arg0
												.getJSONArray("perfectlist");
										if (array != null && array.length() > 0) {
											int length = array.length();
											// A new list is built on each response, so the adapter
											// never shares a list that is still being filled.
											praisedUsers = new ArrayList<UserInfo>(
													length);
											for (int i = 0; i < length; i++) {
												JSONObject jsonObj = array
														.getJSONObject(i);
												if (jsonObj != null) {
													int userId = jsonObj
															.getInt("fromuid");
													String userUrl = jsonObj
															.getString("avaterurl");
													String userName = jsonObj
															.getString("fromuser");

													praisedUsers
															.add(new UserInfo(
																	userName,
																	userId,
																	null,
																	userUrl,
																	false));
												}
											}
											updatePraisedUsersView(
													praisedUsers, total);
										}
									} catch (JSONException e) {
										FansLog.e("getPraisedUserListFromServer onResponse parse isperfect error:", e);
									}
								}

							} else {
								String errorMsg = mResources
										.getString(R.string.get_praised_user_list_fail);
								try {
									errorMsg = arg0.getString("resultmsg");
								} catch (JSONException e) {
									FansLog.e("getPraisedUserListFromServer onResponse parse isperfect error:", e);
								}

								showToast(errorMsg);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(final VolleyError arg0) {
						showToast(mResources
								.getString(R.string.get_praised_user_list_fail));
					}
				});
	}

	/**
	 * Posted to the main handler because it is called from network callbacks. The header and
	 * action-bar praise icons always change together; only the view that was tapped (if any) plays
	 * the zoom animation.
	 */
	private void updatePraiseIcons(final View clickedView) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				if (isPraised) {
					praiseIcon.setImageDrawable(mResources
							.getDrawable(R.drawable.ic_praise_press_normal));
					actionBarPraiseIcon.setImageDrawable(mResources
							.getDrawable(R.drawable.ic_praise_press_normal));
					if (clickedView != null) {
						clickedView.startAnimation(AnimationUtils
								.loadAnimation(mContext, R.anim.zoom_animation));
					}
				} else {
					praiseIcon.setImageDrawable(mResources
							.getDrawable(R.drawable.fans_praise_selector));
					actionBarPraiseIcon
							.setImageDrawable(mResources
									.getDrawable(R.drawable.fans_praise_white_selector));
				}
			}
		});
	}

	/**
	 * Posted to the main thread; the adapter gets the server's total together with the shorter
	 * list, so it can show the full count.
	 */
	private void updatePraisedUsersView(final List<UserInfo> praisedUserList,
			final int total) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				if (blogAdapter != null) {
					blogAdapter.setPraisedUsers(total, praisedUserList, true);
				}
			}
		});
	}

	/**
	 * Sends the report with its fields as request parameters. The loading dialog shown here is
	 * dismissed on both the response and the error path.
	 */
	private void reportFloor(PostInfo hostFloorInfo, final String reportMsg) {
		FansLog.v("reportThisShootOff ");
		if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
			showToast(mResources.getString(R.string.no_network));
			return;
		}
		if (!CommonUtils.isLoggedIn(mContext)) {
			showToast(mResources.getString(R.string.login_before_operation));
			startLoginActivity();
			return;
		}
		showLoadingDialog();
		Map<String, Object> params = new HashMap<String, Object>();
		String url = buildReportUrl(
				hostFloorInfo.getUserInfo().getId(),
				hostFloorInfo.getPlateFid(),
				hostFloorInfo.getBlogTid(), hostFloorInfo.getPid(), reportMsg, params);
		newJsonRequestWithParams(url, params, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				FansLog.v("reportThisShootOff Response: " + arg0.toString());

				int result = -1;
				String errorMsg = null;
				// 获取错误码
				try {
					result = arg0.getInt("result");
				} catch (JSONException e) {
					FansLog.e("reportThisShootOff error:", e);
				}

				try {
					errorMsg = arg0.getString("resultmsg");
				} catch (JSONException e) {
					FansLog.e("reportThisShootOff error:", e);
				}
				switch (result) {
				case 0:
					showToast(mResources.getString(R.string.report_success));
					break;
				case 2:
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = mResources
								.getString(R.string.login_before_operation);
					}
					showToast(errorMsg);
					startLoginActivity();
					break;
				default:
					if (TextUtils.isEmpty(errorMsg)) {
						errorMsg = mResources.getString(R.string.report_fail);
					}
					showToast(errorMsg);
					break;
				}
				dismissLoadingDialog();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(final VolleyError arg0) {
				FansLog.v("reportThisShootOff Error: " + arg0.getMessage());
				showToast(mResources.getString(R.string.report_fail));
				dismissLoadingDialog();
			}
		});

	}

	private void fillRecommendReply() {
		String[] array = mResources
				.getStringArray(R.array.handphoto_Recommend_reply_word);
		// SecureRandom gets the current time as an extra seed; it only chooses which of the
		// suggested phrases replaces the box contents.
		if (array != null && array.length > 0) {
			SecureRandom r = new SecureRandom();
			r.setSeed((new Date()).getTime());
			replyEditText.setText("");
			replyEditText.append(array[r.nextInt(array.length)]);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Back closes an open emotion panel and is consumed. Otherwise it is passed on to the
	 * activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean consumed = false;
		FansLog.v("onKeyDown " + keyCode + "," + keyEvent);
		if (keyCode == KeyEvent.KEYCODE_BACK && isInputProviderShowing) {
			showInputProvider(false);
			consumed = true;
		}
		return consumed;
	}

	/**
	 * Resolves the new reply's pid to a floor position and appends that one floor to the end of
	 * the list. A position of 0 or less, a parse failure or a network error shows the load-more
	 * failure toast instead.
	 */
	private void appendTailReplyFloor(int tid, int pid) {
		super.requestJson(buildPositionUrl(tid, pid), new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(final JSONObject arg0) {
				FansLog.v("appendTailReplyFloorByPid Response: "
						+ arg0.toString());

				BaseFragment.backgroundHandler.post(new Runnable() {

					@Override
					public void run() {
						try {
							int result = arg0.getInt("result");
							switch (result) {
							case 0:
								int position = arg0.getInt("position");
								if (position > 0) {
									new TailAppendLoader(position).load();
									return;
								}
								break;

							default:
								break;
							}
						} catch (JSONException e) {
						}
						showToast(mResources.getString(R.string.load_more_fail));
					}
				});
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(final VolleyError arg0) {
				FansLog.v("locationToFloorByPid Error: " + arg0.getMessage());
				showToast(mResources.getString(R.string.load_more_fail));
			}
		});
	}

	/**
	 * Mirrors updatePraiseIcons: the header and action-bar star icons always change together, and
	 * only the clicked view animates.
	 */
	private void updateFavoriteIcons(final View clickedView, final boolean isFavorite) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				if (isFavorite) {
					collectIcon.setImageDrawable(mResources
							.getDrawable(R.drawable.ic_star_press_normal));
					actionBarCollectIcon.setImageDrawable(mResources
							.getDrawable(R.drawable.ic_star_press_normal));
					if (clickedView != null) {
						clickedView.startAnimation(AnimationUtils
								.loadAnimation(mContext, R.anim.zoom_animation));
					}
				} else {
					collectIcon.setImageDrawable(mResources
							.getDrawable(R.drawable.fans_collect_selector));
					actionBarCollectIcon
							.setImageDrawable(mResources
									.getDrawable(R.drawable.fans_collect_white_selector));
				}
			}
		});
	}

	private void loadFloorIfNeeded(PostInfo info) {
		if (info != null) {
			// The target floor is reloaded on its own through SpecialFloorLoader, after the
			// position and content checks below.
			int start = info.getPosition();
			if (start < (currentPage - 1) * mLength && start > lastFloorPosition) {
				return;
			}

			if (!hasVisibleContent(info)) {
				return;
			}

			new SpecialFloorLoader(start).load();
		}
	}

	/**
	 * Description: 判断传进来的楼层所发的回复内容对当前用户是否可见
	 *
	 * @param floorInfo
	 * @return
	 */
	private static boolean hasVisibleContent(PostInfo floorInfo) {
		// Goes through the floor's message elements and returns true at the first one whose
		// isClientHide() is true; a null floor or an empty element list gives false.
		boolean isVisible = false;
		FansLog.v("hasRepliedVisibleContent ");
		if (floorInfo != null) {

			List<FansDiscuzRFTElement> list = floorInfo.getMessageElements();
			if (list != null && !list.isEmpty()) {
				for (FansDiscuzRFTElement element : list) {
					FansLog.v("hasRepliedVisibleContent element "
							+ element.getName() + element.getAttribute());
					if (element.isClientHide()) {
						isVisible = true;
						break;
					} else {
						continue;
					}
				}
			}
		}
		return isVisible;
	}

	private void initReplyTask() {
		// prepare() runs right away, which removes any highlight span left in the edit box.
		replyTask = new NewReplySender().prepare();
	}

	/**
	 * Description: 修改楼层
	 *
	 * @param info
	 */
	public void startFloorEdit(PostInfo info) {
		// Replaces the pending sender with an edit sender; prepare() fills the box with the prefix
		// and the floor's current content.
		FansLog.v("onClickFloorEdit info" + info);
		if (info != null) {
			replyTask = null;
			replyTask = new EditReplySender(info).prepare();
		}
	}

	/**
	 * Edits an existing floor through the "editpost" action. The quote and images found in the old
	 * content are kept outside the editable text and put back or reported when the edit is sent.
	 */
	class EditReplySender extends ReplySender {

		private int editPid;
		private PostInfo editFloor;
		private int editPosition;
		private FansDiscuzRFTElement quoteElement;

		public EditReplySender(PostInfo info) {
			editFloor = info;
			editPid = info.getPid();
			editPosition = info.getPosition();
			threadId = info.getBlogTid();
			// The prefix is the edit_floor_format text for the floor's position; afterTextChanged
			// watches it to detect when the user abandons the edit.
			replyPrefix = mResources.getString(
					R.string.edit_floor_format, editPosition);
		}

		@Override
		protected void initReplyBox() {
			// resetEmotionProviders first closes the providers (and refills the suggested phrase,
			// which the clear below discards). The highlighted prefix is then written, followed by
			// the floor's text rebuilt from its elements.
			resetEmotionProviders();

			Editable localEditable = replyEditText.getText();
			localEditable.clear();
			localEditable.append(replyPrefix);
			localEditable.setSpan(highlightSpan, 0,
					replyPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			FansLog.v("initReplyBoxView: editReplyFloorInfo" + editFloor);
			// 获取内容
			if (editFloor != null) {
				List<FansDiscuzRFTElement> messageElementList = editFloor
					.getMessageElements();
				SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
				if (messageElementList != null && messageElementList.size() > 0) {
					// index counts every element, so leading whitespace is trimmed only when the
					// very first element is plain text.
					int index = 0;
					for (FansDiscuzRFTElement element : messageElementList) {
						if ("img".equals(element.getName())) {
							pictures.add(new PictureContentInfo(
									element.getUrl(), true, element.getImageWidth(),
									element.getImageHeight()));
						} else if (element.isImage()
								&& "attach".equals(element.getName())) {
							pictures.add(new PictureContentInfo(
									element.getUrl(), true, element.getAttachId()));
						} else if (element.isEmotion()) {
							spannableStringBuilder.append(element.getValue());
						} else if ("quote".equals(element.getName())) {
							// Only the first quote element is kept; buildUrl puts it back in front
							// of the edited message, because it is not shown in the box.
							if (quoteElement == null) {
								quoteElement = element;
							}
						} else if (TextUtils.isEmpty(element.getName())) {
							if (index == 0) {
								spannableStringBuilder
										.append(StringUtils.trimStart(element.toString()));
							} else {
								spannableStringBuilder.append(element
										.toString());
							}
						} else {
							spannableStringBuilder.append(element.toString());
						}
						index++;
					}
					FansLog.v("initReplyBoxView: spannableStringBuilder"
							+ spannableStringBuilder);
					// Newlines are trimmed from the start of the rebuilt text before it goes after
					// the prefix.
					localEditable.append(FansDiscuzRFTElement.trimNewlines(
							spannableStringBuilder.toString(), true, false));
				}
			}

			replyEditText.requestFocus();
			showKeyboard(mContext);
			setInputBoxState(INPUT_STATE_SEND);
		}

		@Override
		protected void collectReplyData() {
			// message is taken only while the prefix is intact. If the prefix is broken,
			// afterTextChanged has already swapped replyTask for a new-reply sender.
			threadId = blogData != null ? blogData.getBlogTid() : 0;
			String text = replyEditText.getText().toString();
			if (startsWithPrefix()) {
				message = text.replace(replyPrefix, "");
			}
		}

		@Override
		protected String buildUrl(Map<String, Object> params) {
			// isfirst 0 and the floor's pid tell the "editpost" action which floor to change; the
			// stored quote goes back in front of the new message.
			String url = BaseFragment.buildUrl(mContext, "editpost");

			params.put("tid", threadId);
			params.put("pid", editPid);
			params.put("isfirst", 0);

			StringBuilder messageSB = new StringBuilder();
			if (quoteElement != null) {
				messageSB.append(quoteElement.toString());
			}
			messageSB.append(message);
			params.put("message", messageSB.toString());

			// 删除的图片id
			int[] deletedAids = ForumUtils.getDeletedAids(null, pictures);
			// Example: deleted ids {5, 9} are sent as del "5-9". The deleted ids come from
			// ForumUtils.getDeletedAids with the image list collected in initReplyBox.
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

		@Override
		protected void onSendError(int result, String errorMsg) {
			if (!TextUtils.isEmpty(errorMsg)) {
				showToast(errorMsg);
			} else {
				switch (result) {
				case 3222:
					showToast(mResources.getQuantityString(
							R.plurals.post_fail_flood_ctrl,
							forumConfig.getFloodCtrl(),
							forumConfig.getFloodCtrl()));
					break;
				case 5:
					showToast(mResources
							.getString(R.string.reply_post_fail_illegal_word));
					break;
				case 2:
					showToast(mResources
							.getString(R.string.post_fail_befor_login));
					break;
				case 3219:
					showToast(mResources.getString(R.string.post_fail_hour_limit));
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
					showToast(mResources
							.getString(R.string.new_post_fail_without_authority));
					break;

				default:
					showToast(mResources.getString(R.string.OPERATION_fail));
					break;
				}
			}
		}

		@Override
		protected void onSendSuccess(JSONObject json) {
			// Reloads only the edited floor; MarkedFloorLoader flags it with setAppendReplyFloor
			// before it is merged.
			new MarkedFloorLoader(editPosition).load();
		}

		@Override
		protected void onReward(CreditList rewards) {
			showRewardsMessage(rewards, mResources
					.getString(R.string.edit_reply));
		}
	}

	/**
	 * A new reply that quotes one floor. It reuses NewReplySender's request but targets that
	 * floor's pid and clears isfirst.
	 */
	class QuoteReplySender extends NewReplySender {

		private PostInfo floorInfo;

		public QuoteReplySender(PostInfo info) {
			floorInfo = info;
			// Overwrites the pid that NewReplySender's field initializer took from hostFloor,
			// because the superclass initializer runs before this constructor body.
			pid = info.getPid();

			int tempPosition = floorInfo.getPosition();
			replyPrefix = mResources.getString(
					R.string.reply_floor_format, tempPosition);

			// Cleared so that a message left from an earlier send is not reused.
			message = null;
		}

		@Override
		protected void initReplyBox() {
			resetEmotionProviders();

			Editable localEditable = replyEditText.getText();
			localEditable.clear();
			localEditable.append(replyPrefix);
			localEditable.setSpan(highlightSpan, 0,
					replyPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			replyEditText.requestFocus();
			showKeyboard(mContext);
			setInputBoxState(INPUT_STATE_SEND);
		}

		@Override
		protected void collectReplyData() {
			// While the prefix is intact the message is the text with the prefix removed;
			// otherwise the superclass takes the whole text and retargets the lead floor.
			threadId = blogData != null ? blogData.getBlogTid() : 0;
			String text = replyEditText.getText().toString();
			if (startsWithPrefix()) {
				message = text.replace(replyPrefix, "");
			} else {
				super.collectReplyData();
			}
		}

		@Override
		protected void onSendSuccess(JSONObject json) {
			super.onSendSuccess(json);
			// Runs the new-reply follow-up (appending the new floor) and then reloads the quoted
			// floor.
			loadFloorIfNeeded(floorInfo);
		}

		@Override
		protected String buildUrl(Map<String, Object> params) {
			String url = super.buildUrl(params);
			// Replaces the isfirst 1 that NewReplySender.buildUrl put in params, so the server
			// sees a reply to the quoted floor rather than to the lead post.
			params.put("isfirst", 0);
			return url;
		}

	}

	/**
	 * Default sender held in replyTask. It posts the whole box text as a reply to the lead floor
	 * through the "newreply" action.
	 */
	class NewReplySender extends ReplySender {

		/**
		 * Set when the sender is built; collectReplyData reads it again at send time in case
		 * hostFloor has loaded since then.
		 */
		protected int pid = hostFloor != null ? hostFloor.getPid() : 0;

		public NewReplySender() {
			message = null;
			replyPrefix = "";
		}

		@Override
		protected void initReplyBox() {
			Editable localEditable = replyEditText.getText();
			// Clears only the prefix highlight; the text in the box stays as typed.
			localEditable.removeSpan(highlightSpan);

		}

		@Override
		protected void collectReplyData() {
			// Values are read at send time, so a sender created before the first load still posts
			// with the current thread and lead pid.
			pid = hostFloor != null ? hostFloor.getPid() : 0;
			threadId = blogData != null ? blogData.getBlogTid() : 0;

			message = replyEditText.getText().toString();
		}

		@Override
		protected String buildUrl(Map<String, Object> params) {
			String url = BaseFragment.buildUrl(mContext, "newreply");

			// isfirst 1 together with the lead floor's pid marks a reply to the thread itself.
			params.put("isfirst", 1);
			params.put("tid", threadId);
			params.put("pid", pid);
			params.put("message", message);
			return url;
		}

		@Override
		protected void onSendError(int result, String errorMsg) {
			if (!TextUtils.isEmpty(errorMsg)) {
				showToast(errorMsg);
			} else {
				switch (result) {
				case 3222:
					showToast(mResources.getQuantityString(
							R.plurals.post_fail_flood_ctrl,
							forumConfig.getFloodCtrl(),
							forumConfig.getFloodCtrl()));
					break;
				case 3220:
					showToast(mResources.getString(R.string.reply_fail_hour_limit));
					break;
				case 5:
					showToast(mResources
							.getString(R.string.reply_post_fail_illegal_word));
					break;
				case 2:
					showToast(mResources.getString(R.string.reply_fail_befor_login));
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
					showToast(mResources.getString(R.string.reply_fail_without_authority));
					break;

				default:
					showToast(mResources.getString(R.string.reply_fail));
					break;
				}
			}
		}

		@Override
		protected void onSendSuccess(JSONObject json) {
			// 解析出回复的pid，根据pid获取回复所在楼层位置并追加到列表尾部
			try {
				// Appends the new reply at the end of the list using the pid from the response;
				// without a pid only the lead-floor reload below runs.
				int replyedPid = json.getInt("pid");
				appendTailReplyFloor(threadId, replyedPid);
			} catch (JSONException e) {
				FansLog.e("sendReply exception no pid ", e);
			}
			loadFloorIfNeeded(hostFloor);
		}

		@Override
		protected void onReward(CreditList rewards) {
			showRewardsMessage(rewards, mResources
					.getString(R.string.reply_reward_message));
		}
	}

	/**
	 * Base for new, quote and edit senders. prepare() sets up the box; send() runs
	 * collectReplyData, the flood, login and length checks, and the request in a fixed order.
	 * Subclasses supply only the box setup, data gathering, URL building and result handling.
	 */
	abstract class ReplySender {

		/** 发帖错误时的默认错误码 */
		protected static final int NO_RESULT = -1;

		protected int threadId;

		protected String replyPrefix;

		/**
		 * Blocks a second send while a request is still running; onSendStart sets it and
		 * onSendFinished clears it on every exit path.
		 */
		private boolean isSending = false;

		protected String message = null;

		protected List<PictureContentInfo> pictures = new ArrayList<PictureContentInfo>();

		public ReplySender() {

		}

		/**
		 * Returns this so callers can create and prepare a sender in one assignment to replyTask.
		 */
		public final ReplySender prepare() {
			initReplyBox();
			return this;
		}

		/**
		 * collectReplyData must run before the checks, because checkCanSend needs threadId and
		 * checkContentLength needs message. Each failed check calls onSendFinished so that the
		 * button and the dialog are restored.
		 */
		public final void send() {
			FansLog.v("executeSendOperation isSendingReply " + isSending);
			if (!isSending) {
				onSendStart();

				collectReplyData();
				if (!checkCanSend()) {
					onSendFinished();
					return;
				}

				if (!checkContentLength()) {
					onSendFinished();
					return;
				}

				postReply();
			}
		}

		/**
		 * With an empty prefix, as in NewReplySender, any text counts as starting with it.
		 */
		protected boolean startsWithPrefix() {
			String text = replyEditText.getText().toString();
			return text.startsWith(replyPrefix);
		}

		public final String getReplyPrefix() {
			return replyPrefix;
		}

		private final boolean checkCanSend() {
			boolean canSend = false;
			if (blogData != null && (blogData.getFloorInfoList() != null || !blogData
					.getFloorInfoList().isEmpty()) && threadId > 0) {
				// Flood control compares the time now with the last successful post stored in
				// shared preferences. Example: with a 15 000 ms limit and a post 10 000 ms ago,
				// offset 10 000 blocks the send. A zero offset, or a negative one from a clock
				// moved back, does not block.
				long lastSuccessReply = sharedPreferences.getLong(
						"LAST_SUCCESS_PUBLIC_TIME", 0);
				long offset = System.currentTimeMillis() - lastSuccessReply;
				if (offset < forumConfig.getFloodCtrlMs() && offset > 0) {
					showToast(mResources.getQuantityString(
							R.plurals.post_fail_flood_ctrl,
							forumConfig.getFloodCtrl(),
							forumConfig.getFloodCtrl()));
				} else if (!CommonUtils.isLoggedIn(mContext)) {
					showToast(mResources
							.getString(R.string.reply_fail_befor_login));
					startLoginActivity();
				} else {
					canSend = true;
				}
			}
			return canSend;
		}

		private final boolean checkContentLength() {
			boolean isValid = true;
			FansLog.v("contentChecks message:" + message);
			// 检查长度
			int length = StringUtils.stringWidth(message);
			if (length < forumConfig.getMinPostContentSize()
					|| length > forumConfig.getMaxPostContentSize()) {
				showToast(mResources
						.getQuantityString(R.plurals.check_content_toast,
								forumConfig.getMaxPostContentSize(),
								forumConfig.getMinPostContentSize(),
								forumConfig.getMaxPostContentSize()));

				isValid = false;
			}
			return isValid;
		}

		/**
		 * Refills the box with a suggested phrase and closes every enabled input provider.
		 */
		protected final void resetEmotionProviders() {
			fillRecommendReply();

			if (inputProviders != null && inputProviders.size() > 0) {
				for (InputProvider provider : inputProviders) {
					provider.onClose();
				}
			}
		}

		private void onSendFinished() {
			isSending = false;

			// The send button is unclickable from onSendStart until here, which blocks repeat taps
			// while the request is in flight.
			sendButton.setClickable(true);

			dismissLoadingDialog();
		}

		private void onSendStart() {
			isSending = true;

			sendButton.setClickable(false);
			showLoadingDialog();
		}

		protected abstract void initReplyBox();

		protected abstract void collectReplyData();

		protected abstract void onSendError(int result, String errorMsg);

		protected abstract void onSendSuccess(JSONObject json);

		protected abstract void onReward(CreditList rewards);

		/**
		 * Description: 发帖
		 */
		private final void postReply() {
			FansLog.v("sendNewOrEditReply ");
			Map<String, Object> params = new HashMap<String, Object>();
			// buildUrl fills params as a side effect, so it must run before the request is built.
			String url = buildUrl(params);
			newJsonRequestWithParams(url,
					params,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(final JSONObject arg0) {
							FansLog.v("sendReply Response: " + arg0.toString());
							dismissLoadingDialog();
							try {
								int result = arg0.getInt("result");
								String errorMsg = null;
								try {
									errorMsg = arg0.getString("resultmsg");
								} catch (JSONException e) {
									FansLog.v("sendReply exception" + e.getMessage());
								}
								// On success the post time is saved for flood control, the reward
								// is shown, and replyTask is replaced by a fresh NewReplySender
								// before onSendSuccess runs, so onSendSuccess only reads this
								// finished sender's own fields.
								if (result == 0) {
									// 保存最新一次成功发帖时间
									sharedPreferences.edit()
											.putLong(
													"LAST_SUCCESS_PUBLIC_TIME",
													System.currentTimeMillis())
											.commit();

									onReward(CreditList.parse(arg0));

									initReplyTask();
									resetEmotionProviders();

									onSendSuccess(arg0);
								} else {
									onSendError(result, errorMsg);
								}
							} catch (JSONException e) {
								FansLog.e("sendReply exception", e);
								// A response without a parsable result is reported as NO_RESULT,
								// which every onSendError override handles in its default branch.
								onSendError(NO_RESULT, null);
							}
							onSendFinished();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(final VolleyError arg0) {
							FansLog.v("sendReply Error: " + arg0.getMessage());
							onSendError(NO_RESULT, null);

							onSendFinished();
						}
					});

		}

		protected abstract String buildUrl(Map<String, Object> params);
	}

	/**
	 * Each subclass sets page, startFloor, length, filterUid and loadFlag in its constructor and
	 * fills in the hooks for page bookkeeping, loading-dialog choice, the need check, floor
	 * marking, filter change, floor-count update and final scroll. load() sends the request, and
	 * applyLoadedData runs the shared merge on the main thread.
	 */
	abstract class FloorLoader {

		protected int page = 1;

		protected int startFloor = 1;

		protected int filterUid = 0;

		protected int length = mLength;

		/**
		 * Passed to BlogDetailInfo.updateFrom, which decides by this flag how the new floors merge
		 * with the ones already loaded.
		 */
		protected LoadFlag loadFlag = LoadFlag.LOAD_FLAG_REFRESH;

		/** 本次请求解析出的帖子详情 */
		protected BlogDetailInfo loadedData = null;

		protected abstract void applyPage();

		protected abstract boolean showLoading();

		protected abstract void scrollToTarget();

		protected abstract boolean checkLoadNeeded();

		protected abstract void markFloors();

		protected abstract void applyFilter();

		protected abstract void updateFloorCount();

		public FloorLoader() {

		}

		public void load() {
			// Any out-of-range setting, such as page 0 from a PreviousPageLoader built on page 1,
			// skips the request and only ends the refresh.
			if (page >= 1 && startFloor >= 1 && length >= 1 && filterUid >= 0) {
				if (!checkLoadNeeded()) {
					finishRefresh();
					return;
				}
				if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
					showToast(mResources.getString(R.string.no_network));
					finishRefresh();
					return;
				}
				if (showLoading()) {
					showLoadingDialog();
				}
				// 发送请求
				requestJson(buildPostListUrl(startFloor, length, filterUid),
						new Response.Listener<JSONObject>() {

							@Override
							public void onResponse(final JSONObject arg0) {
								FansLog.v("updateBlogDetailDataFromServer Response: "
										+ arg0.toString());

								// Parsing runs on the background handler; the UI work is then
								// posted back to the main handler in applyLoadedData.
								BaseFragment.backgroundHandler.post(new Runnable() {

									@Override
									public void run() {
										try {
											int result = arg0
													.getInt("result");
											String errorMsg = null;
											try {
												errorMsg = arg0
														.getString("resultmsg");
											} catch (JSONException e) {

											}
											switch (result) {
											case 0:
												// 解析帖子详情JSON字符串
												loadedData = BlogDetailInfo
														.parse(
																blogTid,
																arg0);
												if (loadedData != null) {
													List<PostInfo> list = loadedData
															.getFloorInfoList();
													// An empty floor list shows the no-more-data toast
													// and skips the merge, so paging state stays as it
													// was.
													if (list == null || list.size() == 0) {
														showToast(mResources
																.getString(R.string.load_more_fail_no_more_data));
														break;
													}
													FansLog.v("parseBlogDetailJsonData size "
															+ list.size());
													applyLoadedData();
												}
												break;
											case 1:
												if (!TextUtils.isEmpty(errorMsg)) {
													showToast(errorMsg);
												} else {
													showToast(mResources
															.getString(R.string.load_more_fail));
												}
												break;

											case 3218:
												if (!TextUtils.isEmpty(errorMsg)) {
													showToast(errorMsg);
												} else {
													showToast(mResources
															.getString(R.string.no_relative_blog));
												}
												// For this code and the ones after it (3312, 3319,
												// 3326, 3325) the toast is followed by closing the
												// whole activity, but only while the fragment is
												// still attached.
												if (isAdded()) {
													getActivity().finish();
												}
												break;

											case 3312:
												if (!TextUtils.isEmpty(errorMsg)) {
													showToast(errorMsg);
												} else {
													showToast(mResources
															.getString(R.string.server_fail_plate_right));
												}
												if (isAdded()) {
													getActivity().finish();
												}
												break;
											case 3319:
											case 3326:
												if (!TextUtils.isEmpty(errorMsg)) {
													showToast(errorMsg);
												} else {
													showToast(mResources
															.getString(R.string.server_fail_group_right));
												}
												if (isAdded()) {
													getActivity().finish();
												}
												break;
											case 3325:
												if (TextUtils.isEmpty(errorMsg)) {
													showToast(mResources
															.getString(R.string.load_more_fail));
												} else {
													showToast(errorMsg);
												}
												if (isAdded()) {
													getActivity().finish();
												}
												break;
											default:
												if (TextUtils.isEmpty(errorMsg)) {
													showToast(mResources
															.getString(R.string.load_more_fail));
												} else {
													showToast(errorMsg);
												}
												break;
											}
										} catch (JSONException e) {
											FansLog.e("", e);
											showToast(mResources
													.getString(R.string.load_more_fail));
										}
										// finishRefresh posts its UI work to the same main handler
										// after the merge runnable, so the merge is applied before
										// the pull indicator completes. initialLoad is cleared on
										// success and on error alike.
										finishRefresh();
										initialLoad = false;
									}
								});
							}
						},
						new Response.ErrorListener() {

							@Override
							public void onErrorResponse(
									final VolleyError arg0) {
								FansLog.v("getDataFromServer Error: "
										+ arg0.getMessage());
								showToast(mResources
										.getString(R.string.load_more_fail));
								finishRefresh();
								initialLoad = false;
							}
						});
			} else {
				finishRefresh();
			}
		}

		/**
		 * Fixed order: merge the data, rebuild the header, set the pull labels, scroll, refresh
		 * praise, sync the star icons, then make sure a reply sender exists. Skipped when the
		 * fragment is no longer added.
		 */
		protected void applyLoadedData() {
			if (BaseFragment.mainHandler != null && isAdded()) {
				BaseFragment.mainHandler.post(new Runnable() {

					@Override
					public void run() {
						applyFloorData();
						updateHeaderView();
						updatePullLabels();
						scrollToTarget();
						loadPraisedIfFirstPage();
						// blogData is non-null here, because applyFloorData has just set or
						// updated it.
						updateFavoriteIcons(null, blogData.isFavorite());
						initReplyTaskIfNull();
					}

				});
			}
		}

		/**
		 * applyPage and applyFilter run before the merge so that currentPage and hostFilterUid
		 * already hold their new values when updateFloorCount and the adapter read them.
		 */
		protected void applyFloorData() {
			applyPage();
			applyFilter();
			if (blogData == null) {
				blogData = loadedData;
			} else {
				blogData.updateFrom(loadedData, loadFlag);
			}
			if (page == 1) {

				// A load of page 1 takes the lead floor from the new data; other pages copy the
				// cached lead floor back into blogData.
				hostFloor = blogData.getLeadFloor();
				updateTitle();
			} else if (hostFloor != null) {
				blogData.applyHostFloor(hostFloor);
			}

			// updateFloorCount runs before this fallback. When the server gives no total, replies
			// + 1 is used for the lead post: 39 replies give 40 floors.
			totalFloorNum = blogData.getTotalFloorNum();
			updateFloorCount();
			if (totalFloorNum <= 0) {
				totalFloorNum = blogData.getReplyNum() + 1;
			}

			markFloors();

			if (blogAdapter == null) {
				blogAdapter = new HandPhotoBlogDetailAdapter(
						mContext, blogData, ForumHandPhotoBlogDetailFragment.this);
				listView.setAdapter(blogAdapter);
			} else {
				// Reuses the existing adapter and only swaps in the merged data.
				blogAdapter.setBlogDetail(blogData, true);
			}
		}

		protected void updateHeaderView() {
			FansLog.v("updateHeaderView");
			// Removing and adding the header again on each page-1 load keeps exactly one copy in
			// the list.
			if (currentPage > 1 && headerView != null) {
				listView.removeHeaderView(headerView);
			} else if (currentPage == 1 && headerView != null) {
				listView.removeHeaderView(headerView);
				if (hostFloor != null) {
					FansLog.v("updateFragmentView firstFloorInfo "
							+ hostFloor.getUserInfo());
					bigVIcon.setVisibility(hostFloor.getUserInfo()
							.isVip() ? View.VISIBLE
							: View.GONE);
					createTimeView.setText(ForumUtils
							.formatDateTime(hostFloor.getPostTime(), mContext));
					hostNameView.setText(hostFloor.getUserInfo().getName());
					String headImageUrl = hostFloor.getUserInfo()
							.getHeadImageUrl();
					hostHeadImage.setImageUrl(headImageUrl, imageLoader);
					hostHeadImage.setDefaultImageResId(R.drawable.ic_avatar);
					hostHeadImage.setErrorImageResId(R.drawable.ic_avatar);

					updateFloorHostView();
					adjustHostNameWidth();
				}
				listView.addHeaderView(headerView);
			}
			updateActionBarAlpha();
		}

		/**
		 * Shrinks the name when the V icon, the name, the filter button and a 4 dp margin do not
		 * fit the container. Example: container 300 px, icon 20, button 60, margin 8 px and name
		 * 250 px add up to 338 > 300, so the name is set to 300 − 88 = 212 px. Widths are read
		 * inside a posted runnable, after layout.
		 */
		private void adjustHostNameWidth() {
			BaseFragment.mainHandler.post(new Runnable() {

				@Override
				public void run() {
					if (isAdded() && hostFloor != null) {
						String name = hostFloor.getUserInfo().getName();
						if (!TextUtils.isEmpty(name)) {
							float nameLength = Layout.getDesiredWidth(
									hostFloor.getUserInfo().getName(),
									hostNameView.getPaint());
							int containerWidth = hostContainer.getWidth();
							int v3Width = bigVIcon.getWidth();
							int floorHostViewWidth = floorHostView.getWidth();
							int marginMax = CommonUtils.dpToPx(mContext, 4F);
							if (v3Width + nameLength + floorHostViewWidth + marginMax > containerWidth) {
								nameLength = containerWidth - (v3Width + floorHostViewWidth + marginMax);
								hostNameView.setWidth((int) nameLength);
							}
						}
					}
				}
			});
		}

		/**
		 * Changes only the pull-down labels. On pages after the first a pull-down loads the
		 * previous page (see onPullDownToRefresh), so those pages use another label set.
		 */
		protected void updatePullLabels() {
			ILoadingLayout layoutProxy = refreshListView
					.getLoadingLayoutProxy(
							true, false);
			if (currentPage > 1) {
				layoutProxy.setReleaseLabel(mResources.getString(R.string.pull_to_refresh_from_bottom_release_label));

				layoutProxy.setPullLabel(mResources.getString(R.string.pull_to_refresh_from_bottom_pull_label));

				layoutProxy.setRefreshingLabel(mResources.getString(R.string.loading_progress_tip));

			} else if (currentPage == 1) {

				layoutProxy.setReleaseLabel(mResources.getString(R.string.pull_to_refresh_release_label));

				layoutProxy.setPullLabel(mResources.getString(R.string.pull_to_refresh_pull_label));

				layoutProxy.setRefreshingLabel(mResources.getString(R.string.refreshing_progress_tip));
			}
		}

		protected void loadPraisedIfFirstPage() {
			// Only loads that start at floor 1 refresh the praised users, because that list is
			// shown with the first page.
			if (startFloor == 1) {
				loadPraisedUsers();
			}
		}

		protected void initReplyTaskIfNull() {
			// Keeps any quote or edit the user has started and creates a new-reply sender only
			// when none exists.
			if (replyTask == null) {
				initReplyTask();
			}
		}

	}

	/**
	 * Loads the page that holds a given floor position and then scrolls to that floor within the
	 * page.
	 */
	class LocationLoader extends PageLoader {

		private int targetPosition = -1;

		public LocationLoader(int position) {
			targetPosition = position;
			// Example: position 45 gives page (44 / 20) + 1 = 3 and startFloor 41.
			page = (position - 1) / mLength + 1;
			startFloor = (page - 1) * mLength + 1;
			loadFlag = LoadFlag.LOAD_FLAG_LOCATION;
		}

		@Override
		protected void scrollToTarget() {
			if (targetPosition > 0) {
				// Within the page, position 45 is row (45 − 1) % 20 = 4, shifted by the adapter's
				// extra rows when it has any.
				int location = (targetPosition - 1) % mLength;
				if (blogAdapter != null && blogAdapter.hasExtraItems()) {
					location += blogAdapter.getExtraItemCount() - 1;
				}
				scrollToPosition(listView.getHeaderViewsCount() + location);
			}
		}

		@Override
		protected boolean checkLoadNeeded() {
			if (targetPosition < 1 || page < 1) {
				return false;
			}

			// A page outside the range already loaded (currentPage to the page of
			// lastFloorPosition) needs a request; a page inside it only scrolls and returns false.
			int currentEndPage = getCurrentPage();
			if (page < currentPage || page > currentEndPage) {
				// Jumping past page 1 means the load will not return the lead post, so it is
				// fetched separately the first time.
				if (page > 1 && hostFloor == null) {
					loadHostFloor();
				}
				return true;
			} else {
				int location = targetPosition - currentPage * mLength;

				if (page != 1 && blogAdapter != null && blogAdapter.hasExtraItems()) {
					location += blogAdapter.getExtraItemCount() - 1;
				}

				scrollToPosition(listView.getHeaderViewsCount() + location);
				return false;
			}
		}
	}

	/**
	 * 加载指定页的楼层
	 */
	class PageLoader extends RefreshLoader {

		/**
		 * The no-argument constructor runs first; this one then sets the page and its first floor.
		 * Example: page 3 starts at floor 41.
		 */
		public PageLoader(int page) {
			this();
			this.page = page;
			startFloor = (page - 1) * mLength + 1;
		}

		/**
		 * RefreshLoader's constructor has already run (page = currentPage, startFloor 1); this one
		 * keeps the current author filter and uses the direct-jump merge flag.
		 */
		protected PageLoader() {
			length = mLength;
			filterUid = hostFilterUid;
			loadFlag = LoadFlag.LOAD_FLAG_DIRECT;
		}

		@Override
		protected void applyPage() {
			super.applyPage();
		}

		@Override
		protected boolean showLoading() {
			return true;
		}

		@Override
		protected void scrollToTarget() {
			scrollToPosition(listView.getHeaderViewsCount() + 0);
		}

		/**
		 * Pages already loaded are scrolled to, not fetched. Example: loaded pages 2 to 4 and page
		 * 3 requested, so the list scrolls (3 − 2) × 20 = 20 rows down.
		 */
		@Override
		protected boolean checkLoadNeeded() {
			if (page < 1) {
				return false;
			}
			int currentEndPage = getCurrentPage();
			if (page < currentPage || page > currentEndPage) {
				return true;
			} else {
				int location = (page - currentPage) * mLength;

				if (page != 1 && blogAdapter != null && blogAdapter.hasExtraItems()) {
					location += blogAdapter.getExtraItemCount() - 1;
				}
				scrollToPosition(listView.getHeaderViewsCount() + location);
				return false;
			}
		}
	}

	/**
	 * Reloads page 1 with or without the author filter. applyFilter makes the new uid the active
	 * filter only after the response has been merged.
	 */
	class FilterLoader extends FloorLoader {

		public FilterLoader(int uid) {
			page = 1;
			startFloor = 1;
			length = mLength;
			filterUid = uid;
			loadFlag = LoadFlag.LOAD_FLAG_REFRESH_FILTER_BY_AUTHOR;
		}

		@Override
		protected boolean showLoading() {
			return true;
		}

		@Override
		protected void applyPage() {
			currentPage = page;
		}

		@Override
		protected void applyFilter() {
			hostFilterUid = filterUid;
		}

		@Override
		protected void updateFloorCount() {

			List<PostInfo> floorList = blogData
					.getFloorInfoList();
			if (floorList != null && floorList.size() > 0) {
				if (hostFilterUid > 0) {
					// Under a filter the floors' positions are not used; the count is. Example:
					// page 1 with 12 floors returned sets lastFloorPosition to 12.
					lastFloorPosition = (currentPage - 1) * mLength
							+ floorList.size();
				} else {
					lastFloorPosition = floorList.get(floorList.size() - 1)
							.getPosition();
				}
			}
		}

		@Override
		protected void scrollToTarget() {
			scrollToPosition(0);
		}

		@Override
		protected boolean checkLoadNeeded() {
			// A toast naming the new mode is shown on every filter switch, and a load is always
			// sent.
			if (filterUid == 0) {
				BaseFragment.showToast(
						mResources
								.getString(R.string.display_all),
						mContext);
			} else {
				BaseFragment.showToast(
						mResources
								.getString(R.string.display_only_host),
						mContext);
			}

			return true;
		}

		@Override
		protected void markFloors() {
		}
	}

	/**
	 * Reloads one floor in place (length 1, no filter) without changing paging, filter, floor
	 * count or scroll position.
	 */
	class SpecialFloorLoader extends FloorLoader {

		public SpecialFloorLoader(int position) {
			startFloor = position;
			length = 1;
			filterUid = 0;
			loadFlag = LoadFlag.LOAD_FLAG_REFRESH_SPECIAL_FLOOR;
		}

		@Override
		protected void applyPage() {

		}

		@Override
		protected boolean showLoading() {
			return true;
		}

		@Override
		protected void updateFloorCount() {

		}

		@Override
		protected void scrollToTarget() {
		}

		@Override
		protected boolean checkLoadNeeded() {
			// A start floor below 1 is never fetched.
			if (startFloor < 1) {
				return false;
			}

			if (startFloor < (currentPage - 1) * mLength
					&& startFloor > lastFloorPosition) {
				return false;
			}

			return true;
		}

		@Override
		protected void applyFilter() {
		}

		@Override
		protected void markFloors() {

		}
	}

	/**
	 * Same single-floor reload, but the floor is flagged with setAppendReplyFloor before it is
	 * merged.
	 */
	class MarkedFloorLoader extends SpecialFloorLoader {

		public MarkedFloorLoader(int position) {
			super(position);
		}

		@Override
		protected void markFloors() {
			List<PostInfo> list = loadedData
					.getFloorInfoList();
			if (list != null && list.size() > 0) {
				for (PostInfo info : list) {
					info.setAppendReplyFloor(true);
				}
			}
		}
	}

	/**
	 * Fetches one floor by position to put at the end of the list after a reply; it runs without a
	 * loading dialog.
	 */
	class TailAppendLoader extends FloorLoader {

		public TailAppendLoader(int position) {
			startFloor = position;
			length = 1;
			filterUid = 0;
			loadFlag = LoadFlag.LOAD_FLAG_APPEND_TAIL_AFTER_REPLY;
		}

		@Override
		protected void applyPage() {

		}

		@Override
		protected boolean showLoading() {
			return false;
		}

		@Override
		protected void updateFloorCount() {
			List<PostInfo> floorList = blogData
					.getFloorInfoList();
			if (floorList != null && floorList.size() > 1) {
				// lastFloorPosition advances only when the new last floor comes right after it.
				// Example: 40 followed by floor 41 becomes 41; an appended floor 45 leaves it at
				// 40, so the next page still starts at 41.
				if ((lastFloorPosition + 1) == floorList
						.get(floorList.size() - 1)
						.getPosition()) {
					lastFloorPosition++;
				}
			}
		}

		@Override
		protected void scrollToTarget() {
			// Scrolls to the adapter's last row, where the appended floor ends up.
			int start = blogAdapter.getCount() - 1;
			scrollToPosition(listView.getHeaderViewsCount() + start);
		}

		@Override
		protected boolean checkLoadNeeded() {
			// The lead floor (position 1) is never appended at the end.
			if (startFloor > 1) {
				return true;
			}
			return false;
		}

		@Override
		protected void applyFilter() {
		}

		@Override
		protected void markFloors() {
			List<PostInfo> list = loadedData
					.getFloorInfoList();
			if (list != null && list.size() > 0) {
				for (PostInfo info : list) {
					info.setAppendReplyFloor(true);
				}
			}

		}
	}

	/**
	 * 加载上一页的楼层
	 */
	class PreviousPageLoader extends FloorLoader {

		/**
		 * Example: on page 3 this loads page 2, starting at floor 21. Built only when currentPage
		 * is above 1.
		 */
		public PreviousPageLoader() {
			page = currentPage - 1;
			startFloor = (page - 1) * mLength + 1;
			length = mLength;
			filterUid = hostFilterUid;
			loadFlag = LoadFlag.LOAD_FLAG_PREV;
		}

		@Override
		protected void applyPage() {
			currentPage = page;
		}

		@Override
		protected boolean showLoading() {
			return false;
		}

		@Override
		protected void updateFloorCount() {
			// lastFloorPosition不受影响
		}

		@Override
		protected void scrollToTarget() {
			// Scrolls one page's worth of rows down, past the floors that were just added above.
			// On page 1 the adapter's extra rows are counted as well.
			int start = mLength;
			// 回到第一页时，加上适配器额外条目的占位
			if (currentPage == 1 && blogAdapter != null
					&& blogAdapter.hasExtraItems()) {
				start += blogAdapter.getExtraItemCount() - 1;
			}

			scrollToPosition(listView.getHeaderViewsCount() + start);
		}

		@Override
		protected boolean checkLoadNeeded() {
			return true;
		}

		@Override
		protected void applyFilter() {
		}

		@Override
		protected void markFloors() {

		}
	}

	/**
	 * 加载下一页的楼层
	 */
	class NextPageLoader extends FloorLoader {

		/**
		 * page stays at currentPage, because a next-page load adds floors below without changing
		 * which page the list starts at.
		 */
		public NextPageLoader() {
			page = currentPage;
			startFloor = lastFloorPosition + 1;
			length = mLength;
			filterUid = hostFilterUid;
			loadFlag = LoadFlag.LOAD_FLAG_NEXT;
		}

		@Override
		protected void applyPage() {
		}

		@Override
		protected boolean showLoading() {
			return false;
		}

		@Override
		protected void updateFloorCount() {
			// Under a filter the floor count grows by the number of floors returned; without one
			// it jumps to the position of the last floor in the merged list.
			if (hostFilterUid > 0) {
				List<PostInfo> list = loadedData
						.getFloorInfoList();
				if (list != null) {
					lastFloorPosition += list.size();
				}
			} else {
				List<PostInfo> floorList = blogData
						.getFloorInfoList();
				if (floorList != null && floorList.size() > 0) {
					lastFloorPosition = (floorList.get(floorList.size() - 1)
							.getPosition());
				}
			}
		}

		@Override
		protected void scrollToTarget() {
		}

		@Override
		protected boolean checkLoadNeeded() {
			return true;
		}

		@Override
		protected void applyFilter() {
		}

		@Override
		protected void markFloors() {

		}

	}

	/**
	 * 刷新帖子楼层
	 */
	class RefreshLoader extends FloorLoader {

		/**
		 * Refreshes from floor 1 with the current filter; currentPage stays as it was.
		 */
		public RefreshLoader() {
			page = currentPage;
			startFloor = 1;
			length = mLength;
			filterUid = hostFilterUid;
			loadFlag = LoadFlag.LOAD_FLAG_REFRESH;
		}

		@Override
		protected void applyPage() {
			currentPage = page;
		}

		@Override
		protected boolean showLoading() {
			return false;
		}

		@Override
		protected void updateFloorCount() {
			// Same rule as FilterLoader: under a filter the floor count from the page start,
			// without one the last floor's position.
			List<PostInfo> floorList = blogData
					.getFloorInfoList();
			if (floorList != null && floorList.size() > 0) {
				if (hostFilterUid > 0) {
					lastFloorPosition = (currentPage - 1) * mLength
							+ floorList.size();
				} else {
					lastFloorPosition = floorList.get(floorList.size() - 1)
							.getPosition();
				}
			}
		}

		@Override
		protected void scrollToTarget() {
		}

		@Override
		protected boolean checkLoadNeeded() {
			return true;
		}

		@Override
		protected void applyFilter() {
		}

		@Override
		protected void markFloors() {

		}
	}
}
