/*
 * Shows one fan circle's topic list: a header with the circle's icon and counts, a row of three
 * sort tabs, a header for pinned topics, and a pull-to-refresh list of normal topics. loadTopics
 * builds a getgroupthread URL and sends a JSON request. Each first-page reply is cached under its
 * order's key and, if that order's tab is selected, passed to handleResponse. handleResponse
 * parses the reply into a TopicListData with parseTopicList. applyLoadedData then posts to the
 * main thread to merge it into the shared lists and circleInfo, rebuild the extra headers and
 * notify the adapter. On EMUI3 a scroll listener turns the header's scroll position into a
 * fraction from 0 to 1, which fades the action bar and status bar in and switches title and icon
 * colours.
 */
package com.huawei.fans.fanscircle.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.DropDownAdapter;
import com.huawei.fans.fanscircle.a.TopicListAdapter;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.c.ChoicePopup;
import com.huawei.fans.fanscircle.util.OnTypeSelectedListener;
import com.huawei.fans.fanscircle.util.ShareDialogHelper;
import com.huawei.fans.fanscircle.c.ToastUtils;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"InlinedApi", "UseSparseArrays", "CutPasteId"})
@TargetApi(21)
public class FansCircleTopicListFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener,OnTypeSelectedListener{

	// Query parameter names for the paging offset and page size sent by buildTopicListUrl.
	private static final String BEGIN = "start";
	private static final String LENGTH = "num";
	public static final String TOPIC_LIST_PLUGIN = "fanscircle.topiclist";

	public static final String EXTRA_CIRCLE_FID = "circle_fid";

	public static final String EXTRA_CIRCLE_NAME = "circle_name";

	public static final String EXTRA_FILTER_TOPIC_ID = "filter_topic_id";
	// Result codes read from a reply's "result" field: 8121 and 8131 close the activity in
	// handleResponse, and 8210 is a refused join in joinCircle.
	private static final int RESULT_JOIN_DENIED = 8210;
	private static final int RESULT_NO_PERMISSION = 8121;
	private static final int RESULT_CIRCLE_CLOSED = 8131;
	private static final String INTERFACE_GET_THREAD = "getgroupthread";
	private static final String INTERFACE_JOIN_GROUP = "joingroup";

	private static final String PARAM_TYPE_ID = "typeid";
	private static final String PARAM_FID = "fid";
	private static final String PARAM_ORDER = "order";
	private static final String PARAM_MAX_IMG_COUNT = "maximgcount";
	// Sent as maximgcount on every topic-list request.
	private static final int MAX_IMG_COUNT = 3;
	private LinearLayout noTopicView;
	private LinearLayout topicHeaderLayout;
	private Menu optionsMenu;
	private PullToRefreshListView pullToRefreshList;
	private ListView listView;
	private LinearLayout headerLayout;
	private FrameLayout circleImageContainer;
	private ImageView titleImage;
	private CircleNetworkImageView circleIconView;
	private TextView memberNumText;
	private TextView topicNumText;
	private TextView rankText;
	private Button newTopicButton;
	private Button selectTopicButton;
	private Button lastPostButton;
	LinearLayout optionsClickView;
	private LinearLayout loadingLayout;
	ImageView optionsIcon;
	private DropDownAdapter<TopicInfo> topicFilterAdapter;
	private CircleInfo circleInfo;
	private List<TopicInfo> topTopics;
	private List<TopicInfo> normalTopics;
	private TopicListAdapter topicAdapter;
	private LinearLayout notPublicTipView;
	View placeholderView;
	private ViewGroup baseInfoHeader;
	private ViewGroup topicHeaderContainer;
	private ViewGroup notPublicTipContainer;
	private ActionBar actionBar;
	private ImageView statusBgView;
	private LinearLayout toolBar;
	private TextView searchTopicText;
	private TextView createTopicText;
	private TextView joinTopicText;
	private View actionBarContainer;
	private Drawable actionBarBackground;
	// Fraction from 0 to 1 of how far the circle header has scrolled under the bars; 0.5 is the
	// point where applyScrollPercent switches between light and dark styling.
	private float scrollPercent = 0.0f;
	// Static, so it is shared by every instance; it is reset to false in onDestroy and set through
	// setNeedRefresh.
	public static boolean sNeedRefresh= false;
	// Page size sent as num; it also sets the paging offset in loadTopics.
	private int mLength = 20;
	// Never reassigned in this class, so (page - 1) * mLength is always 0 and the offset comes
	// only from loadedNormalCount.
	private int page = PAGE_ONE;
	// Number of normal topics held after the last merge; a load-more request uses it as its start
	// offset.
	private int loadedNormalCount = 0;
	private int loadedTopCount = 0;
	// Sort order used for pull refreshes and type filtering: "" for the select tab,
	// orderParams.get(1) for the new tab, orderParams.get(2) for the lastpost tab.
	private String currentOrder = "";
	private String pendingOrder = "";
	// Thread type filter; 0 leaves typeid out of the URL.
	private int typeId = 0;
	private boolean pendingLoad = false;
	// Stays true until applyLoadedData first runs, so onResume keeps firing the three initial
	// loads until one reply has been applied.
	private boolean firstLoad = true;
	// Index 0 is "" (the select order) and indexes 1 onward hold the resource array's order
	// strings, so tab indexes line up with the array shifted by one.
	private ArrayList<String> orderParams;
	private View tabView;
	public static final int PAGE_ONE = 1;
	private static FrameLayout sCoverContainer;
	private List<TopicInfo> threadTypes;
	private ChoicePopup topicListHelper;
	private TopicInfo selectedInfo;

	// When a popup helper exists, it is given the thread types from the latest applied reply
	// before it is shown, so its entries match the current response.
	private View.OnClickListener optionsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			if(topicListHelper != null) {
				topicListHelper.updateItems(threadTypes);
				topicListHelper.show();
			}

		}
	};

	LinearLayout emptyLayout = null;
	// Resets the static refresh flag so the next instance does not inherit it, and dismisses any
	// open type popup.
	@Override
	public void onDestroy() {
		super.onDestroy();
		clearCache();
		sNeedRefresh = false;
		ToastUtils.destory();
		if(topicListHelper != null) {
			topicListHelper.dismiss();
		}
	}

	private void initPlaceholder() {

	}

	// Inflated with no parent. The status bar and action bar are set up here, before
	// onActivityCreated creates circleInfo, so on first creation the title check in setupActionBar
	// finds circleInfo null and the title is set later by refreshCircleInfo.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_topic_list_fragment_layout, null);
		setupStatusBar();
		setupActionBar();
		return view;
	}

	// Only on EMUI3 at KitKat or newer: makes the status bar translucent and clears every system
	// UI visibility flag so content can draw under it.
	public void setupStatusBar(){
		if(isEmui3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			//透明状态栏
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			//获取父布局
			Window window = getActivity().getWindow();
			window.getDecorView().setSystemUiVisibility(0);
			ViewGroup mContentView = (ViewGroup) window.findViewById(android.R.id.content);
			View mChildView = mContentView.getChildAt(0);
		}
	}

	// initViews must run before initData, because initData binds the adapter to the
	// pullToRefreshList that initViews looks up.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化成员变量
		initViews();
		// 初始化数据
		initData();
		initPlaceholder();
		enableReturnTopPopup(listView, true);
	}

	// While no reply has been applied yet and the list is at its top, one refresh is fired for
	// each of the three orders. Their replies fill all three caches. currentOrder is left at
	// orderParams.get(2), the order the lastpost tab sets when clicked, and that tab starts
	// selected.
	@Override
	public void onResume() {
		setupStatusBar();
		if(firstLoad && listView.getFirstVisiblePosition() == 0) {
		  currentOrder = orderParams.get(1);
		  loadTopics(typeId, currentOrder, circleInfo.getId(), false);
		  currentOrder = orderParams.get(0);
		  loadTopics(typeId, currentOrder , circleInfo.getId(), false);
		  currentOrder = orderParams.get(2);
		  loadTopics(typeId, currentOrder , circleInfo.getId(), false);
		}
		super.onResume();
	}

	// Puts a right-aligned custom view holding the options icon into the action bar. On EMUI3 the
	// bar's background is cleared so updateActionBarAlpha can later fade in its own drawable;
	// elsewhere the icon is fixed to the blue variant.
	private void setupActionBar() {
		actionBar = getActivity().getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		setHasOptionsMenu(true);
		setMenuVisibility(true);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM,
				ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		View customView = LayoutInflater.from(mContext).inflate(R.layout.actionbar_center, null);

		optionsIcon = (ImageView)customView.findViewById(R.id.ab_options);
		optionsClickView = (LinearLayout)customView.findViewById(R.id.ab_options_click);
		optionsClickView.setVisibility(View.VISIBLE);
		optionsIcon.setVisibility(View.VISIBLE);
		optionsClickView.setOnClickListener(optionsClickListener);

		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams
				(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.RIGHT;

		actionBar.setCustomView(customView, layoutParams);
		if(circleInfo != null && !TextUtils.isEmpty(circleInfo.getName())) {
			actionBar.setTitle(circleInfo.getName());
		}

		if(!isEmui3){
			int colorId = R.drawable.ic_more_bule_normal;
			optionsIcon.setImageResource(colorId);
		}else{
			actionBar.setBackgroundDrawable(null);
		}
	}

	// Example: if the resource array holds two entries, orderParams gets three: "", the first
	// entry, the second entry.
	private void initOrderParams() {
		String[] array = mResources.getStringArray(R.array.blog_list_order_param_array);
		orderParams = new ArrayList<String>();
		orderParams.add(0, "");
		for(String item : array) {
			orderParams.add(item);
		}
	}

	// Looks up the toolbar and list views and wires their clicks. The loading layout is shown and
	// the list hidden until the first successful reply swaps them. Pull-down reloads from the
	// start and pull-up appends, because the mode is BOTH and each direction passes a different
	// isLoadMore flag. The circle info header is added before the tab header, and the topic and
	// not-public headers added later in applyLoadedData follow them, which is why onItemClick
	// subtracts the header count.
	private void initViews() {
		View fragmentView = getView();
		toolBar = (LinearLayout)fragmentView.findViewById(R.id.topic_tool_bar);
		searchTopicText = (TextView)fragmentView.findViewById(R.id.fans_search_topic_text);
		createTopicText = (TextView)fragmentView.findViewById(R.id.fans_create_topic_text);
		joinTopicText = (TextView)fragmentView.findViewById(R.id.fans_join_topic_text);
		statusBgView = (ImageView) fragmentView.findViewById(R.id.v_status_bg);
		statusBgView.setVisibility(View.GONE);
		createTopicText.setOnClickListener(this);
		searchTopicText.setOnClickListener(this);
		joinTopicText.setOnClickListener(this);
		pullToRefreshList = (PullToRefreshListView) fragmentView.findViewById(R.id.lv_normal_blog_list);
		loadingLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_loading_progress_layout);
		loadingLayout.setVisibility(View.VISIBLE);
		pullToRefreshList.setVisibility(View.GONE);

		titleImage = (ImageView)fragmentView.findViewById(R.id.topic_title);
		titleImage.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		ViewGroup.LayoutParams params = titleImage.getLayoutParams();
		// The title image covers the status bar plus action bar height, so content starts below
		// both bars.
		params.height = FansCommon.getStatusHeight(mContext) + FansCommon.getActionBarSize(mContext);
		titleImage.setLayoutParams(params);
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshList.setOnItemClickListener(this);
		pullToRefreshList.setFocusable(false);
		pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			  loadTopics(typeId, currentOrder, circleInfo.getId(), false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			  loadTopics(typeId, currentOrder, circleInfo.getId(), true);
			}
		});

		listView = pullToRefreshList.getRefreshableView();

		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		addCircleInfoHeader();

		initOrderParams();
		addTabHeader();

		// The fade effect is tied to EMUI3 only; elsewhere no scroll listener is set.
		listView.setOnScrollListener(!isEmui3 ? null : new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if(baseInfoHeader != null) {
					if (baseInfoHeader.isAttachedToWindow()) {
						int[] local = new int[2];
						baseInfoHeader.getLocationOnScreen(local);
						int[] localParent = new int[2];
						listView.getLocationOnScreen(localParent);

						// Distance the header's top has moved above the list's top, from the two
						// on-screen y positions; it is clamped to 0 while the header is still at
						// or below the list top.
						int scrollOffset = localParent[1] - local[1];
						if (scrollOffset <= 0) {
							scrollOffset = 0;
						}
						// The header is taken to be 184/360 of the screen width, minus the bars it
						// scrolls under. Example: width 1080 gives 552; if the bars take 240
						// together, canScrollHeight is 312, and an offset of 156 gives a percent
						// of 0.5.
						int height = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 1.0f * 184 / 360);
						int canScrollHeight = height - FansCommon.getActionBarSize(mContext) - FansCommon.getStatusHeight(mContext);
						if (scrollOffset < canScrollHeight) {
							scrollPercent = 1.0f * scrollOffset / canScrollHeight;
						} else {
							scrollPercent = 1.0f;
						}
					} else {
						scrollPercent = 1.0f;
					}
					applyScrollPercent(scrollPercent);
				}
			}
		});

	}

	// Below 0.5 the header image still shows behind the bars, so the title and home icon stay
	// light; from 0.5 up they turn dark.
	private void applyScrollPercent(float percent) {
		boolean isLight;
		if (percent < 0.5f) {
			isLight = true;
		}else {
			isLight = false;
		}
		updateStatusBarColor(percent);
		updateActionBarAlpha(percent);
		updateHomeIconTint(isLight);
		updateTitleColor(isLight);
	}

	// Finds the framework's "up" view by its resource name. On Lollipop or newer it is tinted
	// white or blue. On older versions a back drawable is chosen by name from the app package.
	// White is used only on EMUI3 while light styling applies.
	private void updateHomeIconTint(boolean flagWithBack) {
		android.content.res.Resources res = getActivity().getApplicationContext().getResources();
		String idName = "up";
		int actionBarHomeAsUp = res.getSystem().getIdentifier(idName, "id", "android");
		if (actionBarHomeAsUp > 0) {
			ImageView home = (ImageView)getActivity().findViewById(actionBarHomeAsUp);
			if (home != null) {
				int colorId = R.color.blue;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					if (flagWithBack && isEmui3) {
						colorId = R.color.white;
					}
					home.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(colorId)));
				} else {
					String drawableName;
					if (flagWithBack && isEmui3) {
						drawableName = "actionbar_btn_back_white";
					}else{
						drawableName = "actionbar_btn_back";
					}
					int whiteResId = getActivity().getApplicationContext().getResources().getIdentifier(drawableName, "drawable", getActivity().getApplicationContext().getPackageName());
					home.setImageResource(whiteResId);
				}
			}
		}
	}

	// The container view is looked up by its framework id name once and then kept. Its background
	// alpha is 255 times the percent, capped at 1, so a percent of 0.5 gives alpha 127.
	private void updateActionBarAlpha(float percent) {
		if (actionBarContainer == null) {
			android.content.res.Resources res = getActivity().getApplicationContext().getResources();
			String idName = "action_bar_container";
			int actionBarContainerId = res.getSystem().getIdentifier(idName, "id", "android");
			if (actionBarContainerId > 0) {
				actionBarContainer = getActivity().findViewById(actionBarContainerId);
			}
		}
		if (actionBarBackground == null) {
			actionBarBackground = mContext.getResources().getDrawable(R.drawable.icon_background);
		}
		if (actionBarContainer != null && isEmui3) {
			actionBarBackground.setAlpha((int) (255 * (percent > 1.0f ? 1.0f : percent)));
			actionBarContainer.setBackgroundDrawable(actionBarBackground);
		}
	}

	// Sizes the status background view to the status bar height and fills it with the background
	// colour at the same alpha fraction as the action bar. On EMUI3 at Lollipop or newer the
	// window's status bar colour also switches at the 0.5 threshold.
	private void updateStatusBarColor(float percent) {
		if(statusBgView != null) {
			statusBgView.getLayoutParams().height = FansCommon.getStatusHeight(mContext);
			statusBgView.setVisibility(View.VISIBLE);
			int colorbg = mContext.getResources().getColor(R.color.emui5_background);
			ColorDrawable cdbg = new ColorDrawable(colorbg);
			int alpha = (int) ((percent > 1.0f ? 1.0f : percent) * 255);
			cdbg.setAlpha(alpha);
			statusBgView.setBackgroundColor(cdbg.getColor());
			if (isEmui3 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getActivity().getWindow();
				if (percent < 0.5f) {
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(0xff000000);
					window.setNavigationBarColor(Color.WHITE);
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				} else {
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(Color.WHITE);
					window.setNavigationBarColor(Color.WHITE);
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				}
			}
		}
	}

	// The lastpost tab starts selected, matching the order onResume leaves in currentOrder. The
	// row stays hidden until refreshCircleInfo shows it.
	private void addTabHeader() {
		tabView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.fanscircletopic_tab, null);
		selectTopicButton = (Button)tabView.findViewById(R.id.select_topic);
		newTopicButton = (Button)tabView.findViewById(R.id.new_topic);
		lastPostButton = (Button)tabView.findViewById(R.id.lastpost_topic);
		lastPostButton.setSelected(true);
		lastPostButton.setOnClickListener(this);
		selectTopicButton.setSelected(false);
		selectTopicButton.setOnClickListener(this);
		newTopicButton.setOnClickListener(this);
		tabView.setVisibility(View.GONE);
		listView.addHeaderView(tabView);

	}

	// The title is rebuilt as an HTML font tag each call, white for light styling and black
	// otherwise; the options icon is switched to match.
	private void updateTitleColor(boolean flagPercent) {
		if(isEmui3) {
			if (actionBar != null) {
				CharSequence originTitle = circleInfo == null ? "" : circleInfo.getName();
				String title = "<font color=\"" + (flagPercent ? "#FFFFFF" : "#000000") + "\">" + originTitle + "</font>";
				actionBar.setTitle(Html.fromHtml(title));
			}
			if (optionsIcon != null) {
				int colorId = flagPercent ? R.drawable.ic_creen_white_normal : R.drawable.ic_more_bule_normal;
				optionsIcon.setImageResource(colorId);
			}
		}
	}

	// The top margin pushes the circle image below the status bar and action bar. The header is
	// added as not selectable and stays hidden until refreshCircleInfo shows it.
	private void addCircleInfoHeader() {
		pullToRefreshList.setDividerDrawable(null);
		baseInfoHeader = (ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.fans_circle_base_info_header, null);
		circleIconView = (CircleNetworkImageView)baseInfoHeader.findViewById(R.id.iv_circle_icon);
		headerLayout = (LinearLayout) baseInfoHeader.findViewById(R.id.header);
		circleImageContainer = (FrameLayout)baseInfoHeader.findViewById(R.id.fl_circle_image_container);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)circleImageContainer.getLayoutParams();
		params.setMargins(0, FansCommon.getStatusHeight(mContext) + FansCommon.getActionBarSize(mContext), 0, 0);

		circleImageContainer.setLayoutParams(params);
		circleImageContainer.setOnClickListener(this);

		memberNumText = (TextView)baseInfoHeader.findViewById(R.id.tv_member_num);
		rankText = (TextView)baseInfoHeader.findViewById(R.id.tv_rank);
		topicNumText = (TextView)baseInfoHeader.findViewById(R.id.tv_topic_num);
		circleIconView.setDefaultImageResId(R.drawable.icon_circle);
		baseInfoHeader.setVisibility(View.GONE);
		listView.addHeaderView(baseInfoHeader, null, false);
	}

	private void tintHomeIcon(boolean flagPercent, String idName) {
			if(isEmui3) {
				android.content.res.Resources res = getActivity().getApplicationContext().getResources();
				int actionBarHomeAsUp = res.getSystem().getIdentifier(idName, "id", "android");
				if (actionBarHomeAsUp > 0) {
					ImageView home = (ImageView) getActivity().findViewById(actionBarHomeAsUp);
					if (home != null) {
						int colorId = flagPercent ? R.color.white : R.color.blue;
						home.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(colorId)));
					}
				}
			}
	}

	// Loads the icon through the shared image loader, sets the title and counts, and then shows
	// the tab row and header. That is how they appear after the first applied reply, whether or
	// not it succeeded.
	private void refreshCircleInfo() {
		if(circleInfo != null) {
			if(!TextUtils.isEmpty(circleInfo.getIconUrl())) {
				circleIconView.setDefaultImageResId(R.drawable.icon_circle);
				circleIconView.setErrorImageResId(R.drawable.icon_circle);
				circleIconView.setImageUrl(circleInfo.getIconUrl(), MyVolley.getImageLoader());
			}

			if(!TextUtils.isEmpty(circleInfo.getName())) {
				actionBar.setTitle(circleInfo.getName());
			}

			memberNumText.setText(Integer.toString(circleInfo.getMemberCount()));
			rankText.setText(Integer.toString(circleInfo.getRank()));
			int width= 8;
			String topicNumStr = Integer.toString(circleInfo.getTotalBlogNum());
			// numbers with 6 to 8 digits are shown in units of ten thousand
			width = topicNumStr.length();
			// Example: 1234567 has 7 digits and shows as "123万", 123456 shows as "12万", and 12345
			// or a 9-digit number falls to the default and is shown unchanged.
			switch(width) {

				case 8:
					topicNumText.setText(topicNumStr.substring(0, 4) + "万");
					break;
				case 7:
					topicNumText.setText(topicNumStr.substring(0, 3) + "万");
					break;
				case 6:
					topicNumText.setText(topicNumStr.substring(0, 2) + "万");
					break;
				default:
					topicNumText.setText(topicNumStr);
					break;
			}
			tabView.setVisibility(View.VISIBLE);
			baseInfoHeader.setVisibility(View.VISIBLE);
		}
	}

	// Holds the pinned-topic layout and the no-topic notice; applyLoadedData adds it at most once,
	// when topicHeaderContainer is still null.
	private void addTopicHeader() {
		topicHeaderContainer = (ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.fans_circle_topic_header_linearlayout, null);
		noTopicView = (LinearLayout)topicHeaderContainer.findViewById(R.id.iv_no_topic);
		topicHeaderLayout = (LinearLayout)topicHeaderContainer.findViewById(R.id.topic_header_linearlayout);
		listView.addHeaderView(topicHeaderContainer, null, false);
	}

	// Sets the shared static flag and returns the value passed in.
	public static boolean setNeedRefresh(boolean isselect) {
		sNeedRefresh = isselect;
		return isselect;
	}
	// Expects addTopicHeader to have run, since it uses topicHeaderLayout and noTopicView
	// directly. The no-topic notice shows only when both pinned and normal lists are empty. The
	// pinned header is cleared and hidden when there are no pinned topics.
	private void updateEmptyState() {
		topicHeaderLayout.requestFocus();
		if(notPublicTipView != null && tabView != null) {
			if (!circleInfo.isOpen() && !circleInfo.isMember()) {
				notPublicTipView.setVisibility(View.VISIBLE);
				tabView.setVisibility(View.GONE);
			} else {
				notPublicTipView.setVisibility(View.GONE);
				noTopicView.setVisibility(View.GONE);
				tabView.setVisibility(View.VISIBLE);
			}
		}

		if(topTopics.isEmpty() && normalTopics.isEmpty()) {
			noTopicView.setVisibility(View.VISIBLE);
		}else{
			noTopicView.setVisibility(View.GONE);
		}

		if(topTopics.isEmpty()) {
			if(topicHeaderLayout != null) {
				topicHeaderLayout.removeAllViews();
			}
			topicHeaderLayout.setVisibility(View.GONE);
		} else {
			topicHeaderLayout.setVisibility(View.VISIBLE);
		}
	}

	// A fresh container is inflated on each call, so applyLoadedData removes the previous one
	// first to keep the list from stacking duplicates.
	private void addNotPublicTip() {
		notPublicTipContainer = (ViewGroup)LayoutInflater.from(mContext).inflate(R.layout.fans_circle_not_public_tip_header, null);
		notPublicTipView = (LinearLayout)notPublicTipContainer.findViewById(R.id.iv_not_public_tip);
		listView.addHeaderView(notPublicTipContainer, null, false);
	}

	// Called when the circle is neither open nor joined; it shows the tip, hides the tabs, and
	// clears and hides the pinned header.
	private void updateNotPublicState() {
		if(!circleInfo.isOpen() && !circleInfo.isMember()) {
			notPublicTipView.setVisibility(View.VISIBLE);
			tabView.setVisibility(View.GONE);
		} else {
			notPublicTipView.setVisibility(View.GONE);
			noTopicView.setVisibility(View.GONE);
			tabView.setVisibility(View.VISIBLE);
		}
		if(topicHeaderLayout != null) {
			if(topicHeaderLayout != null) {
				topicHeaderLayout.removeAllViews();
			}
			topicHeaderLayout.setVisibility(View.GONE);
		}
	}

	// Does nothing once the fragment is detached; otherwise the merge runs on the main thread. A
	// refresh clears normal topics, pinned topics and thread types before merging. A load-more
	// clears only the thread types and appends normal topics, so after a 20-topic page and a
	// 20-topic load-more loadedNormalCount is 40. Topics are merged only when the circle is open
	// or the user is a member. A null newData from the error path still clears on refresh and
	// redraws the headers.
	private void applyLoadedData(final boolean isLoadMore, final TopicListData newData) {
		if (mainHandler == null || !isAdded()) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if(!isLoadMore) {
					normalTopics.clear();
					loadedNormalCount = 0;
					topTopics.clear();
					threadTypes.clear();
				} else {
					threadTypes.clear();
				}
				if(newData != null) {
					if(newData.circleData != null) {
						circleInfo.copyFrom(newData.circleData);
					}
					if(circleInfo.isOpen()|| circleInfo.isMember()) {
						if(newData.normalBlogList != null) {
							normalTopics.addAll(newData.normalBlogList);
							loadedNormalCount = normalTopics.size();
						}
						// Pinned topics come only from refresh replies, so a load-more never
						// duplicates them.
						if (!isLoadMore && newData.topBlogList != null) {
							topTopics.addAll(newData.topBlogList);
							loadedTopCount = topTopics.size();
						}
						if(newData.threadTypeList != null) {
							threadTypes.addAll(newData.threadTypeList);
						}
					}
				}
				refreshCircleInfo();
				if(!circleInfo.isOpen() && !circleInfo.isMember()){
					listView.removeHeaderView(notPublicTipContainer);
					addNotPublicTip();
					updateNotPublicState();
				} else {
					listView.removeHeaderView(notPublicTipContainer);
					if (topicHeaderContainer == null) {
						addTopicHeader();
					}
					updateEmptyState();
				}
				// initData normally creates the adapter already, so this usually only notifies;
				// the adapter shares the normalTopics list object, which is changed in place.
				if (topicAdapter == null) {
					topicAdapter = new TopicListAdapter(mContext, normalTopics, getActivity());
					pullToRefreshList.setAdapter(topicAdapter);
				} else {
					topicAdapter.notifyDataSetChanged();
				}
				updateCreateButtons();
				// Clearing this stops onResume from firing the three initial loads again.
				firstLoad = false;
			}
		});
	}

	// Circle id defaults to 0 when the intent lacks the extra. The three lists are created once
	// and afterwards only cleared and refilled, because the adapter holds the same normalTopics
	// object.
	private void initData() {
		int circleId = 0;
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			circleId = intent.getIntExtra(EXTRA_CIRCLE_FID, 0);
		}
		String s = intent == null ? null : intent.getStringExtra(EXTRA_CIRCLE_NAME);
		circleInfo = new CircleInfo(circleId, s, null);
		normalTopics = new ArrayList<TopicInfo>();
		topTopics = new ArrayList<TopicInfo>();
		threadTypes = new ArrayList<TopicInfo>();
		topicAdapter = new TopicListAdapter(mContext, normalTopics, getActivity());
		pullToRefreshList.setAdapter(topicAdapter);
	}

	// Releases the pull indicator after the delay set in completeRefresh.
	private void onLoadFinished() {
		completeRefresh();
	}

	// Offline, it shows a message and releases the pull indicator without a request. The start
	// offset is (page - 1) * mLength plus loadedNormalCount on load-more: a refresh asks for
	// start=0, and a load-more with 40 topics held asks for start=40.
	private void loadTopics(final int topicTypeId, final String type, final int fid, final boolean isLoadMore) {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			showMessage(mResources.getString(R.string.net_no_available));
			completeRefresh();
			return;
		}
		int i = 0;
		if (isLoadMore) {
			i = loadedNormalCount;
		}
		int nextBegin = (page - 1) * mLength + i;

		String url = buildTopicListUrl(topicTypeId, fid, nextBegin, mLength, type);
		buildJsonRequest(url, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				hideProgress();
				// The first reply of any order swaps the loading layout for the list.
				loadingLayout.setVisibility(View.GONE);
				pullToRefreshList.setVisibility(View.VISIBLE);
				// Every refresh response is cached under its own order's key, but it is applied only if
				// that order's tab is still selected. The three requests fired together in
				// onResume and joinCircle therefore fill all three caches while only the visible
				// tab updates the list. The order is taken from the captured parameter, not from
				// currentOrder, which has moved on by the time the reply arrives.
				if(type.equals("")){
					// Only first-page replies are cached, so switching tabs restores that order's
					// first page, not appended pages.
					if (!isLoadMore) {
						writeCache(response, "_selecttopic");
					}
					if (selectTopicButton.isSelected()) {
						handleResponse(isLoadMore, response);
					}
				} else if(type.equals("lastpost")){
					if (!isLoadMore) {
						writeCache(response, "_lastpost");
					}
					if (lastPostButton.isSelected()) {
						handleResponse(isLoadMore, response);
					}
				} else {
					if (!isLoadMore) {
						writeCache(response, "_newtopic");
					}
					if (newTopicButton.isSelected()) {
						handleResponse(isLoadMore, response);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure a null result is still applied, so a failed refresh empties the lists
				// and redraws with the circle info already held.
				showMessage(mResources.getString(R.string.load_more_fail));
				applyLoadedData(isLoadMore, null);
				hideProgress();
				onLoadFinished();
			}
		});
	}

	// Takes both network replies and cached JSON replayed by tab clicks; a null reply does
	// nothing. The pull indicator is released before the switch, so every result releases it.
	// Result 0 merges the data, and a load-more with no topics also shows a no-more-data message.
	// 8121 and 8131 close the activity. Any other code shows the server's message and still
	// applies the data, whose fields stay null because parseTopicList fills them only on 0.
	public void handleResponse(boolean isLoadMore, JSONObject response){
		if (response != null) {
			TopicListData data = new TopicListData();
			int result = parseTopicList(response, data);
			String errorMsg = response.optString("resultmsg");
			if (TextUtils.isEmpty(errorMsg)) {
				errorMsg = mResources.getString(R.string.load_more_fail);
			}
			onLoadFinished();
			switch (result) {
				case 0:
					if ((data.normalBlogList == null || data.normalBlogList.isEmpty()) &&
							(data.topBlogList == null || data.topBlogList.isEmpty()) && isLoadMore) {
						showMessage(mResources.getString(R.string.load_more_fail_no_more_data));
					}
					applyLoadedData(isLoadMore, data);
					break;
				case RESULT_NO_PERMISSION:
				case RESULT_CIRCLE_CLOSED:
					showMessage(errorMsg);
					getActivity().finish();
					break;
				default:
					showMessage(errorMsg);
					applyLoadedData(isLoadMore, data);
					break;
			}
		}
	}

	// Returns the reply's "result", or -1 when absent, and fills data only when it is 0. The
	// circle info starts from the current id, name and icon, and then takes name, counts, open
	// flag, status, home page URL and the canmanage key-to-int map from the reply.
	private int parseTopicList(JSONObject jsonObj, TopicListData data) {
		int result = jsonObj.optInt("result", -1);
		if (result == 0) {
			data.circleData = new CircleInfo(circleInfo.getId(), circleInfo.getName(), circleInfo.getIconUrl());
			data.circleData.setName(jsonObj.optString("name"));
			data.circleData.setRank(jsonObj.optInt("grouprank"));
			data.circleData.setMemberCount(jsonObj.optInt("membernum"));
			data.circleData.setTotalBlogNum(jsonObj.optInt("groupthreadnum"));
			data.circleData.setIconUrl(jsonObj.optString("icon"));
			data.circleData.setTodayBlogNum(jsonObj.optInt("todayposts"));
			data.circleData.setOpen((jsonObj.optInt("groupisopen") == 1));
			data.circleData.setMyStatus(jsonObj.optInt("inthisgroup"));
			data.circleData.setHomePageUrl(jsonObj.optString("groupurl"));
			JSONObject management = jsonObj.optJSONObject("canmanage");
			HashMap<String, Integer> map = new HashMap<String, Integer>();
			if (management != null) {
				management.keys();
				Iterator<String> it = management.keys();
				while (it.hasNext()) {
					String key = it.next();
					map.put(key, management.optInt(key));
				}
			}
			data.circleData.setAuthority(map);

			JSONArray topThreadsInfo = jsonObj.optJSONArray("stickthreadlist");
			if (topThreadsInfo != null) {
				int size = topThreadsInfo.length();
				List<TopicInfo> blogInfoList = new ArrayList<TopicInfo>();
				for (int i = 0; i < size; i++) {
					JSONObject blogJsonInfo = topThreadsInfo.optJSONObject(i);
					if (blogJsonInfo != null) {
						TopicInfo blogInfo = TopicInfo.fromJson(blogJsonInfo);
						// Display order 1 marks a parsed topic as pinned.
						blogInfo.setDisplayOrder(1);
						blogInfoList.add(blogInfo);
					}
				}
				data.topBlogList = blogInfoList;
			}
			JSONArray threadtypesinfo = jsonObj.optJSONArray("threadtypes");
			// A missing or empty threadtypes array yields one placeholder type with id 0 and the
			// tag_empty label, so the type list is never empty after a successful parse.
			if(threadtypesinfo != null){
				int size = threadtypesinfo.length();
				if(size == 0){
					List<TopicInfo> threadtypesinfolist = new ArrayList<TopicInfo>();
					int typeid = 0;
					String name = mContext.getResources().getString(R.string.tag_empty);
					TopicInfo typeInfo = new TopicInfo(typeid,name);
					threadtypesinfolist.add(typeInfo);
					data.threadTypeList = threadtypesinfolist;
				} else {
					List<TopicInfo> threadtypesinfolist = new ArrayList<TopicInfo>();
					for(int i=0;i<size;i++){
						JSONObject threadtypesjsoninfo = threadtypesinfo.optJSONObject(i);
						TopicInfo typeInfo = TopicInfo.parseBrief(threadtypesjsoninfo);
						threadtypesinfolist.add(typeInfo);
					}
					data.threadTypeList = threadtypesinfolist;
				}
			} else {
				List<TopicInfo> threadtypesinfolist = new ArrayList<TopicInfo>();
				int typeid = 0;
				String name = mContext.getResources().getString(R.string.tag_empty);
				TopicInfo typeInfo = new TopicInfo(typeid,name);
				threadtypesinfolist.add(typeInfo);
				data.threadTypeList = threadtypesinfolist;
			}

			JSONArray normalThreadsInfo = jsonObj.optJSONArray("groupthreadlist");
			if (normalThreadsInfo != null) {
				int size = normalThreadsInfo.length();
				List<TopicInfo> normalblogInfoList = new ArrayList<TopicInfo>();
				for (int i = 0; i < size; i++) {
					JSONObject blogJsonInfo = normalThreadsInfo.optJSONObject(i);
					if (blogJsonInfo != null) {
						TopicInfo blogInfo = TopicInfo.fromJson(blogJsonInfo);
						// Each normal topic is tagged with the circle name from this reply.
						blogInfo.setFromCircle(data.circleData.getName());
						normalblogInfoList.add(blogInfo);
					}
				}
				data.normalBlogList = normalblogInfoList;
			}
			data.threadCount = jsonObj.optInt("threads");
		}
		return result;
	}

	// Tab clicks set currentOrder and replay that order's cached first page as a refresh before
	// updating the selected states, so switching tabs sends no request. The join text requires a
	// login cookie; without one it starts login.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.actionbar_left_back:
				getActivity().finish();
				break;
			case R.id.fl_circle_image_container:
				openCircleDetail();
				break;
			case R.id.fans_search_topic_text:
				openSearchTopic();
				break;
			case R.id.fans_create_topic_text:
				openCreateTopic();
				break;
			case R.id.fans_join_topic_text:
				if (FansCommon.hasFansCookie(mContext)) {
					joinCircle();
				} else {
					startLogin();
				}
				break;
			case R.id.select_topic:
				currentOrder = "";
				handleResponse(false, readCache("_selecttopic"));
				selectTopicButton.setSelected(true);
				newTopicButton.setSelected(false);
				lastPostButton.setSelected(false);
				break;
			case R.id.lastpost_topic:
				currentOrder = orderParams.get(2);
				handleResponse(false, readCache("_lastpost"));
				selectTopicButton.setSelected(false);
				newTopicButton.setSelected(false);
				lastPostButton.setSelected(true);
				break;
			case R.id.new_topic:
				currentOrder = orderParams.get(1);
				handleResponse(false, readCache("_newtopic"));
				selectTopicButton.setSelected(false);
				newTopicButton.setSelected(true);
				lastPostButton.setSelected(false);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		optionsMenu = menu;
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().finish();
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}


	// Opens topic search limited to this circle's id.
	private void openSearchTopic() {
		if(circleInfo != null) {
			Intent seachIntent = PluginUtils.getPluginIntent("fanscircle.search.topic");
			seachIntent.putExtra("circleid", circleInfo.getId());
			mContext.startActivity(seachIntent);
		}
	}
	private void openForumSearch() {
			Intent seachIntent = PluginUtils.getPluginIntent("forum.search");
			seachIntent.putExtra("extra_by_plate", true);
			seachIntent.putExtra("extra_plateId", circleInfo.getId());
			mContext.startActivity(seachIntent);
	}

	// Login comes first. Otherwise the editor intent is started through startWithRealNameCheck
	// with the circle id and name.
	private void openCreateTopic() {
		if(!FansCommon.hasFansCookie(mContext))  {
			startLogin();
		} else if(circleInfo != null){
			Intent intent = PluginUtils.getPluginIntent("circle.editor");
			intent.putExtra("fid", circleInfo.getId());
			intent.putExtra("plate_name", circleInfo.getName());
			startWithRealNameCheck(intent, createTopicText, this, false);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	// Example: type 0, fid 12, begin 0, length 20 and an empty order append
	// "&fid=12&start=0&num=20&maximgcount=3" to the interface URL; typeid and orderby are added
	// only when the type id is positive or the order is non-empty.
	private String buildTopicListUrl(int topicTypeId, int fid, int begin, int length, String sortType) {
		String interfaceName = INTERFACE_GET_THREAD;
		String url = buildInterfaceUrl(mContext, interfaceName);
		StringBuilder sb = new StringBuilder(url);
		if (topicTypeId > 0) {
			sb.append('&').append(PARAM_TYPE_ID).append('=').append(topicTypeId);
		}
		sb.append('&').append(PARAM_FID).append('=').append(fid);
		sb.append('&').append(BEGIN).append('=').append(begin);
		sb.append('&').append(LENGTH).append('=').append(length);
		if (!TextUtils.isEmpty(sortType)) {
			sb.append('&').append("orderby").append('=').append(sortType);
		}
		sb.append('&').append(PARAM_MAX_IMG_COUNT).append('=').append(MAX_IMG_COUNT);
		return sb.toString();
	}

	// Positions count the list headers, so the header count is subtracted. Example: with three
	// headers, position 3 maps to the first topic. Out-of-range results, such as header taps, are
	// ignored. A topic whose special value is "4" opens the web detail page; any other opens the
	// blog detail page.
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		switch(parent.getId()) {
			case android.R.id.list:
				int size = topicAdapter.getCount();
				int realPosition = position - listView.getHeaderViewsCount();
				if (realPosition < size && realPosition >= 0) {
					TopicInfo item = (TopicInfo) topicAdapter.getItem(realPosition);
					if (item != null) {
						if(item.getSpecial().equals("4")){
							Intent intent = PluginUtils.getPluginIntent("forum.web.detail");
							intent.putExtra("fid", circleInfo.getId());
							intent.putExtra("plate_name", circleInfo.getName());
							intent.putExtra("tid", item.getTid());
							mContext.startActivity(intent);
						} else {
							Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
							intent.putExtra("fid", circleInfo.getId());
							intent.putExtra("plate_name", circleInfo.getName());
							intent.putExtra("tid", item.getTid());
							mContext.startActivity(intent);
						}
					}
				}
				break;
		}
	}

	protected void onExtraRefresh() {
	}

	// The pull indicator is released 500 ms later, on the main handler.
	protected void completeRefresh() {
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullToRefreshList.onRefreshComplete();
			}
		}, 500);
	}

	// Opens only when the id is positive and a home page URL is set, which comes from groupurl in
	// a successful reply.
	private void openCircleDetail(){
		if(circleInfo != null && circleInfo.getId() > 0 && !TextUtils.isEmpty(circleInfo.getHomePageUrl())){
			Intent intent = PluginUtils.getPluginIntent("fanscircle.detail");
			intent.putExtra("fid", circleInfo.getId());
			intent.putExtra("circleTitle", circleInfo.getName());
			intent.putExtra("circleUrl", circleInfo.getHomePageUrl());
			mContext.startActivity(intent);
		}
	}

	private void openInviteFriends() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			showMessage(mResources.getString(R.string.net_no_available));
		} else {
			if (FansCommon.hasFansCookie(mContext)) {
				if (circleInfo.isMember()) {
					Intent intent = PluginUtils.getPluginIntent("fanscircle.invitefriends");
					intent.putExtra("circle_fid", circleInfo.getId());
					mContext.startActivity(intent);
				} else {
					showMessage(mResources.getString(R.string.invite_tip_unjoined));
				}
			} else {
				startLogin();
			}
		}
	}
	
	private void showShareDialog(){
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			ToastUtils.showToast(mContext, R.string.net_no_available);
		} else if(circleInfo != null){
			String blogUrl = circleInfo.getHomePageUrl();
			if (!TextUtils.isEmpty(blogUrl)) {
				ShareDialogHelper share = new ShareDialogHelper();
				share.showShareDialog(getActivity(), mContext, circleInfo.getName(), blogUrl, circleInfo.getIconUrl()).show();
			}
		}
	}

	// Builds only the base URL plus the interface name; fid is not appended but put into the
	// caller's params map, which the caller passes along with the URL. The context argument is not
	// read.
	public static String buildRequestUrl(Context context, String interfaceName, int fid, Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		String baseUrl = FansCommon.getBaseJsonUrl(); 
		sb.append(baseUrl);
		sb.append('&').append("interface").append('=').append(interfaceName);

		params.put(PARAM_FID, fid);
		return sb.toString();
	}

	// Shows progress and sends the join request with fid in params. Replies that arrive after the
	// fragment is detached are ignored. On success all three orders are fetched again, as in
	// onResume, so the membership status and topics refresh. On any other result the server's
	// message is shown when there is one.
	private void joinCircle() {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			showMessage(mResources.getString(R.string.net_no_available));
		} else {
			showProgress();
			Map<String, Object> params = new HashMap<String, Object>();
			String url = buildRequestUrl(mContext, INTERFACE_JOIN_GROUP, circleInfo.getId(), params);
			buildJsonRequest(url, params, mContext, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					hideProgress();
					if (isAdded()) {
						int result = response.optInt("result", -1);
						if (result == 0) {
							currentOrder = orderParams.get(1);
							loadTopics(typeId, currentOrder, circleInfo.getId(), false);
							currentOrder = orderParams.get(0);
							loadTopics(typeId, currentOrder, circleInfo.getId(), false);
							currentOrder = orderParams.get(2);
							loadTopics(typeId, currentOrder, circleInfo.getId(), false);
						} else if (result == RESULT_JOIN_DENIED) {
							String errorMsg = response.optString("resultmsg");
							if (!TextUtils.isEmpty(errorMsg)) {
								showMessage(errorMsg);
							}
						} else {
							String errorMsg = response.optString("resultmsg");
							if (!TextUtils.isEmpty(errorMsg)) {
								showMessage(errorMsg);
							}
						}
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					hideProgress();
					showMessage(mResources.getString(R.string.OPERATION_fail));
				}
			});
		}
	}

	// Members see the create entry and others the join entry; the click listeners were already set
	// in initViews.
	private void updateCreateButtons() {
		boolean flag = false;
		if(circleInfo.isMember()) {
			flag = true;
		}
		if (flag) {
			createTopicText.setVisibility(View.VISIBLE);
			joinTopicText.setVisibility(View.GONE);
			createTopicText.setOnClickListener(this);
			joinTopicText.setOnClickListener(this);

		} else {
			createTopicText.setVisibility(View.GONE);
			joinTopicText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean isShowNoNetWorkView() {
		return true;
	}

	// Items that are CharSequences select an order by position in orderParams, and any other item
	// is taken as a TopicInfo whose type id becomes the filter. Either case then sets the list to
	// refreshing from the start.
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Object meta = parent.getItemAtPosition(position);
		if (meta != null) {
			if (meta instanceof CharSequence) {
				currentOrder = orderParams.get(position);
			} else {
				typeId = ((TopicInfo)meta).getTypeId();
			}
			pullToRefreshList.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	// Reloads from the start with the new type filter and the current order; the reply is shown
	// only if that order's tab is still selected.
	@Override
	public void onTypeSelected(TopicInfo info) {
		selectedInfo = info;
		typeId = selectedInfo.getTypeId();
		loadTopics(typeId, currentOrder, circleInfo.getId(), false);
	}

	// Result of one parsed reply. Fields stay null when the reply lacked the matching array or its
	// result was not 0.
	protected static class TopicListData {
		CircleInfo circleData;
		int threadCount = 0;
		List<TopicInfo>topBlogList;
		List<TopicInfo>normalBlogList;
		List<TopicInfo>threadTypeList;

		public TopicListData() {

		}

		public TopicListData(List<TopicInfo> topBlogList, List<TopicInfo> normalBlogList, List<TopicInfo> threadtypes) {
			this.topBlogList = topBlogList;
			this.normalBlogList = normalBlogList;
			this.threadTypeList = threadtypes;
		}
	}
}
