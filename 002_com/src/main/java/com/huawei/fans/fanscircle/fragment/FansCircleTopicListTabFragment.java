/*
 * Shows one circle's topics in a pull-to-refresh list with three sort modes. Each mode is a
 * PlateInfo that keeps its own PlateData, so switching tabs redraws cached data without a new
 * request. onActivityCreated reads the circle from the intent, sets up the status bar and action
 * bar, then builds the list and puts it into its refreshing state. The first pull-down loads page
 * 0 of all three modes at once. Each response is merged into its own mode, and the adapter is
 * rebuilt only when that mode is still current. On EMUI3 devices, list scrolling yields a header
 * percent from 0 to 1 that fades the action bar and status bar backgrounds and switches icon and
 * title colours.
 */
package com.huawei.fans.fanscircle.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixnetro.plate.detail.view.PlateData;
import com.ixnetro.plate.detail.view.PlateDetailCallback;
import com.ixnetro.plate.detail.view.PlateInfo;
import com.lanravio.circle.plate.view.PlateAdapter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.UserProfile;
import com.huawei.fans.fanscircle.b.TopicInfo;
import com.huawei.fans.fanscircle.c.CircleConfig;
import com.huawei.fans.fanscircle.c.ImageLoadUtils;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FansCircleTopicListTabFragment extends BaseFragment implements PlateDetailCallback {
	public static final String TOPIC_LIST_INTERFACE = "fanscircle.topiclist";
	public static final String EXTRA_CIRCLE_FID = "circle_fid";
	public static final String EXTRA_CIRCLE_NAME = "circle_name";
	/**
	 * Server result codes: already-joined is reported as a message by joinCircle, and a closed or
	 * hidden circle makes loadTopics close the activity.
	 */
	private static final int RESULT_ALREADY_JOINED = 8210;
	private static final int RESULT_CIRCLE_CLOSED = 8121;
	private static final int RESULT_CIRCLE_HIDDEN = 8131;
	/**
	 * Query parameter names appended by buildTopicListUrl for the getgroupthread interface.
	 */
	private static final String BEGIN = "start";
	private static final String LENGTH = "num";
	private static final String TYPE_ID_PARAM = "typeid";
	private static final String FID_PARAM = "fid";
	private static final String MAX_IMAGE_COUNT_PARAM = "maximgcount";
	public static final String EXTRA_PLATE_TYPE = "plate_type";
	private static final String GET_THREAD_INTERFACE = "getgroupthread";
	/**
	 * Sent as maximgcount with every topic-list request.
	 */
	private static final int MAX_IMAGE_COUNT = 3;
	private View rootView;
	/**
	 * Fid from the launching intent, 0 when absent; getCircleId falls back to it while circle is
	 * null.
	 */
	int circleFid ;
	private String name;
	private CircleInfo circle;
	private ListView listView;
	private PullToRefreshListView pullToRefreshList;
	private View actionBarCenterView;
	private View searchTopicView;
	private View createTopicView;
	private View joinTopicView;
	/**
	 * Shared with the adapter; the image containers are cancelled in onDetach.
	 */
	private final HashSet<String> pendingIds = new HashSet<String>();
	private final HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<String, ImageLoader.ImageContainer>();
	/**
	 * The string of each mode is sent as orderby, and the empty string of defaultMode sends none.
	 * Each instance is also a key in loadedBegins and is compared by identity in isCurrentMode.
	 */
	private final PlateInfo defaultMode = new PlateInfo("");
	private final PlateInfo lastPostMode = new PlateInfo("lastpost");
	private final PlateInfo dateMode = new PlateInfo("dateline");
	/**
	 * Page size sent as num, and the step between pull-up offsets.
	 */
	private int mLength = 20;
	/**
	 * Fallback offset for a mode with no entry in loadedBegins; overwritten by each successful
	 * page of any mode.
	 */
	private int loadedBegin = 1;
	private final HashMap<PlateInfo, Integer> loadedBegins = new HashMap<PlateInfo, Integer>();
	/**
	 * The tab shown first; onTabSelected replaces it with one of the three mode instances.
	 */
	private PlateInfo currentMode = lastPostMode;
	private PlateAdapter topicAdapter;
	private List<TopicInfo> topicList;
	private TopicInfo currentTopic;
	private boolean headerFadeEnabled = true;
	/**
	 * 0 while the header is fully on screen (transparent bars, white icons), 1 once it has
	 * scrolled under the action bar.
	 */
	private float headerScrollPercent = 0.0f;
	public boolean showMore;
	private ActionBar actionBar;
	private ImageView topTagImage;
	private ImageView statusBarBackground;
	private Drawable actionBarBackground;
	private ImageView optionsImage;// more icon
	private View topTagView;
	private View actionBarContainer;
	/**
	 * True until loadFirstPage has requested all three modes; onTypeSelected sets it again to
	 * force a full reload.
	 */
	private boolean needsLoad = true;
	private int refreshState = 0;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dispatches the three action texts by view id; joining needs a login cookie and
			// starts the login flow otherwise.
			switch (v.getId()) {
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
			default:
				break;
			}
		}
	};

	/**
	 * Builds the url of the given interface and puts the circle fid into the request parameters.
	 */
	public static String buildCircleInterfaceUrl(Context context, String interfaceName, int fid, Map<String, Object> params) {
		// The fid is not added to the URL; it is put into the caller's params map, which the
		// caller then passes with the request.
		StringBuilder sb = new StringBuilder();
		String baseUrl = FansCommon.getBaseJsonUrl();
		sb.append(baseUrl);
		sb.append('&').append("interface").append('=').append(interfaceName);
		params.put("fid", fid);
		return sb.toString();
	}

	private void joinCircle() {
		// Without a network only a message is shown and no progress indicator is started.
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			showMessage(mResources.getString(R.string.net_no_available));
		} else {
			showProgress();
			Map<String, Object> parameters = new HashMap<String, Object>();
			buildJsonRequest(buildCircleInterfaceUrl(mContext, "joingroup", circle.getId(), parameters), parameters, mContext,
					new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					hideProgress();
					// The response can arrive after the fragment has left its activity, so nothing
					// but hiding progress runs once it is detached.
					if (isAdded()) {
						// A missing result field counts as -1 and falls to the last branch, which
						// only shows the server message.
						int result = response.optInt("result", -1);
						if (result == 0) {
							// My circles reload when the app shows them again.
							CircleConfig.setCircleChanged(mContext, true);
							// After a successful join, all three modes are reloaded from offset 0,
							// so membership changes the buttons and the list of every tab.
							loadTopics(getCurrentTopicId(), getCircleId(), lastPostMode, false,needsLoad);
							loadTopics(getCurrentTopicId(), getCircleId(), dateMode, false,needsLoad);
							loadTopics(getCurrentTopicId(), getCircleId(), defaultMode, false,needsLoad);
						} else if (result == RESULT_ALREADY_JOINED) {
							// Already-joined and other failures behave the same: the server
							// message is shown only when it is non-empty.
							String msg = response.optString("resultmsg");
							if (!TextUtils.isEmpty(msg)) {
								showMessage(msg);
							}
						} else {
							String msg = response.optString("resultmsg");
							if (!TextUtils.isEmpty(msg)) {
								showMessage(msg);
							}
						}
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					// 加入失败
					hideProgress();
					showMessage(mResources.getString(R.string.OPERATION_fail));
				}
			});
		}
	}

	private void openCreateTopic() {
		// Creating a topic needs a login cookie; with one, the editor plugin opens with the
		// circle's fid and name only when circle is set.
		if (!FansCommon.hasFansCookie(mContext)) {
			startLogin();
		} else {
			if (circle != null) {
				Intent intent = PluginUtils.getPluginIntent("circle.editor");
				intent.putExtra("fid", circle.getId());
				intent.putExtra("plate_name", circle.getName());
				startWithRealNameCheck(intent,createTopicView,this,false);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = LayoutInflater.from(mContext).inflate(R.layout.forum_plate_detail_tab_fragment, null);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the last header percent so bar colours and icons match the list position when
		// the fragment returns.
		updateScrollEffects(headerScrollPercent);
	}

	@SuppressLint("NewApi")
	private void applyTransparentStatusBar() {
		// Translucent status bar only on EMUI3 at API 19 or higher; clearing system UI visibility
		// drops any light-status-bar flag so the icons start light.
		if (isEmui3() && Build.VERSION.SDK_INT >= 19) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			Window window = getActivity().getWindow();
			window.getDecorView().setSystemUiVisibility(0);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: the circle must exist before setupActionBar sets the title. Also,
		// setupActionBar's first updateScrollEffects runs before initViews, so the status-bar part
		// is skipped while statusBarBackground is still null.
		readIntentExtras();
		applyTransparentStatusBar();
		setupActionBar();
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home button finishes the activity; super is still called for every item.
		case android.R.id.home:
			getActivity().finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@SuppressLint("NewApi")
	private void initViews() {
		topTagImage = (ImageView) rootView.findViewById(R.id.toptag);
		// Sized to action bar plus status bar, then hidden.
		topTagImage.getLayoutParams().height = getTotalTopInset();
		topTagImage.setVisibility(View.GONE);

		statusBarBackground = (ImageView) rootView.findViewById(R.id.v_status_bg);
		statusBarBackground.setVisibility(View.GONE);

		searchTopicView = rootView.findViewById(R.id.fans_search_topic_text);
		createTopicView = rootView.findViewById(R.id.fans_create_topic_text);
		joinTopicView = rootView.findViewById(R.id.fans_join_topic_text);

		searchTopicView.setOnClickListener(clickListener);
		createTopicView.setOnClickListener(clickListener);
		joinTopicView.setOnClickListener(clickListener);		
		// The adapter shares the pending ids and image containers and reports clicks, tab and type
		// changes back through this fragment's callback methods.
		topicAdapter = new PlateAdapter(mContext, currentMode, pendingIds, imageContainers, this);		
        pullToRefreshList=(PullToRefreshListView) (Object) rootView.findViewById(R.id.lv_forum_plate_detail);
        // BOTH enables pull-down for refresh and pull-up for loading the next page.
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The first pull-down fetches all three modes; later ones reload only the current
				// mode from offset 0.
				if (needsLoad) {
					loadFirstPage();				
                  }
                else{
					loadTopics(getCurrentTopicId(), getCircleId(), currentMode, false,false);
                    }
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {			    
				// Pull-up asks for the next page of the current mode only; the offset comes from
				// loadTopics.
				loadTopics(getCurrentTopicId(), getCircleId(), currentMode, true,false);
			}
		});
        listView = pullToRefreshList.getRefreshableView();

		listView.setAdapter(topicAdapter);
		listView.setCacheColorHint(android.R.color.transparent);
		listView.setSmoothScrollbarEnabled(true);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		enableReturnTopPopup(listView, true, true);

		pullToRefreshList.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
		
		// The header fade runs only on EMUI3; elsewhere no scroll listener is set and the bars
		// keep their initial look.
		listView.setOnScrollListener( !isEmui3() ? null : new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
            
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The header view is read from the adapter on every scroll, so it picks up
				// whatever header holder the adapter currently has.
				if (topicAdapter != null && topicAdapter.getHeaderHolder() != null)
				topTagView = topicAdapter.getHeaderHolder().rootView;
				float _headerScrollPercent = headerScrollPercent;				
				// listView scroll, adjust header opacity
				if (headerFadeEnabled			
				&& topTagView != null ) {
					float percent = 1;
					// 快速上拉/下滑需要判断头部是否在屏幕中
					if(topTagView.isAttachedToWindow()){
						int[] headerViewLocation = new int[2];
						topTagView.getLocationOnScreen(headerViewLocation);
	
						int[] listLocation = new int[2];
						listView.getLocationOnScreen(listLocation);
	
						// How far the header's top has moved above the list's top, clamped at 0
						// while the header is lower.
						int listOffset = listLocation[1] - headerViewLocation[1];
	
						if (listOffset <= 0) {
							listOffset = 0;
						}
						// 获取屏幕宽度
						int screenWidth = FansCommon.getScreenWidth(getContext());
						// The header is 184/360 of the screen width. With width 1080 that is 552;
						// with a top inset of 240, max is 312, and an offset of 156 gives percent
						// 0.5.
						int height = (int) (screenWidth * 1.0f * 184 / 360);
						int max = height - getTotalTopInset();
	
						percent = (listOffset < max) ? listOffset * 1.0f / max : 1;					
					}
					
					// Throttles updates: a change is applied when it reaches 1 or moves at least
					// 0.02, so smaller steps (including a last small step back toward 0) are
					// skipped.
					if (_headerScrollPercent != percent && (percent == 1 || Math.abs(headerScrollPercent - percent) >= 0.02f)) {
						_headerScrollPercent = percent;
						headerScrollPercent = _headerScrollPercent;
						updateScrollEffects(headerScrollPercent);
					}
				}
			}
		});
	}

	private void loadFirstPage() {
		// Loads page 0 of every mode at once so tab switches have data; does nothing once
		// needsLoad is false.
		if (needsLoad) {			
			loadTopics(getCurrentTopicId(), getCircleId(), lastPostMode, false,needsLoad);
			loadTopics(getCurrentTopicId(), getCircleId(), dateMode, false,needsLoad);
			loadTopics(getCurrentTopicId(), getCircleId(), defaultMode, false,needsLoad);
			needsLoad = false;
		}
	}

	@SuppressLint("NewApi")
	private void setupActionBar() {
		actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			setHasOptionsMenu(true);// add menu
			setMenuVisibility(true);// add menu

			// DISPLAY_HOME_AS_UP | DISPLAY_SHOW_TITLE | DISPLAY_SHOW_CUSTOM
			actionBar.setDisplayOptions(28, 28);

			// Custom right-aligned view holding the options icon, which starts hidden.
			actionBarCenterView = LayoutInflater.from(mContext).inflate(R.layout.actionbar_center, null);
			optionsImage = (ImageView) actionBarCenterView.findViewById(R.id.ab_options);
			optionsImage.setImageResource(R.drawable.ic_creen_white_normal);
			optionsImage.setVisibility(View.GONE);

			ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			
			// False selects the blue icon before the first scroll update.
			updateOptionsIcon(false);
			actionBar.setCustomView(actionBarCenterView, lp);

			// On EMUI3 the action bar itself is transparent so the container background drawn by
			// updateActionBarBackground can fade in.
			if (isEmui3())
				actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			headerScrollPercent = 0; // 动作条背景变为透明
			updateScrollEffects(headerScrollPercent);
		} else {
			// Without an action bar the activity title is used instead, empty when there is no
			// circle.
			if (circle == null) {
				getActivity().setTitle("");
			} else {
				getActivity().setTitle(circle.getName()); 
			}
		}
	}

	private void changeActionBar(){
		// Replaces the action bar's custom view with the search layout; actionBar must be
		// non-null, as it is not checked here.
		View actionBar_tab=LayoutInflater.from(mContext).inflate(R.layout.fans_circle_search_layout, null); 
		actionBar.setDisplayOptions(16,26); 
		actionBar.setCustomView(actionBar_tab); 

	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {		
		final Resources resources = getResources();
		int orientation =  resources.getConfiguration().orientation;
		if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			//横屏
		}else if(orientation == Configuration.ORIENTATION_PORTRAIT){
			//竖屏
		}
        super.onConfigurationChanged(newConfig);
	}

	private void updateScrollEffects(float headerScrollPercent) {
		// Below 0.5 the header still dominates, so icons and title turn white on EMUI3; for
		// example 0.3 gives white and 0.7 gives blue or black.
		boolean enable_icon = headerScrollPercent < 0.5f; //图标上白下蓝
		updateStatusBarBackground(headerScrollPercent); 			
		updateActionBarBackground(headerScrollPercent);
		// Update the title color
		updateUpIndicator(enable_icon);
		updateActionBarTitle(enable_icon);
		// Update the options icon
		updateOptionsIcon(enable_icon);
	}

	private void updateActionBarBackground(float headerScrollPercent) {
		// The framework's action bar container is looked up once by its system id name and cached;
		// if the id is not found, nothing is drawn.
		if (actionBarContainer == null) {
			String idName = "action_bar_container";
			Context apkContext =  getActivity().getApplicationContext();
			int actionbar_contanier_id = apkContext.getResources().getSystem().getIdentifier(idName, "id", "android");
			if(actionbar_contanier_id > 0){
				actionBarContainer = getActivity().findViewById(actionbar_contanier_id);				
			}
		}
		if(actionBarBackground == null)
			actionBarBackground  = mContext.getResources().getDrawable(R.drawable.icon_background);
		if (actionBarContainer != null && isEmui3()) {
			// Alpha scales with the percent capped at 1: 0.5 gives 127, anything above 1 gives
			// 255.
			actionBarBackground.setAlpha((int) (255 * (headerScrollPercent>1?1:headerScrollPercent)));
			actionBarContainer.setBackgroundDrawable(actionBarBackground);
		}
	}

	/***
	 * get theme action bar drawable
	 * @return the background of the theme's action bar style, or null
	 */
	public Drawable getThemeActionBarDrawable(){
		// Looks up the EMUI theme in the androidhwext package and falls back to the platform
		// DeviceDefault.Light theme when it is absent.
		Context apkContext =  getActivity().getApplicationContext();
		Drawable drawable = null;
		Resources resources = getActivity().getApplicationContext().getResources();
		int actionbarTheme = resources.getIdentifier("Theme.Emui", "style", "androidhwext");
		if(actionbarTheme <= 0)
		{
			actionbarTheme = resources.getSystem().getIdentifier("Theme.DeviceDefault.Light", "style", "android");
		}
		{//1.获取actionbar的主题
			// Reads the theme's actionBarStyle, then that style's background; returns null when
			// the theme has no action bar style.
			TypedArray style = apkContext.obtainStyledAttributes(actionbarTheme,  new int[]{android.R.attr.actionBarStyle});
			int actionbarStyle = style.getResourceId(0, 0);
			style.recycle();
			
			if(actionbarStyle > 0){
				//2.从actionbar的style中读取背景drawable
				TypedArray style2 = apkContext.obtainStyledAttributes(actionbarStyle, new int[]{android.R.attr.background});
				drawable = style2.getDrawable(0);
				style2.recycle();
			}
		}
		return drawable;
	} 

	private void updateStatusBarBackground(float headerScrollPercent) {
		if (statusBarBackground != null) {
			// Sized to the status bar height and shown only on EMUI3 while the fade is enabled.
			statusBarBackground.getLayoutParams().height = getStatusBarHeight(mContext);
			statusBarBackground.setVisibility(headerFadeEnabled && isEmui3()  ? View.VISIBLE : View.GONE);			
			//需要设置状体栏背景颜色
			int avoBackground = mContext.getResources().getColor(R.color.emui5_background);
			ColorDrawable cdbg = new ColorDrawable(avoBackground);			 					
			// The alpha follows the percent capped at 1, and ColorDrawable.getColor returns the
			// colour with that alpha applied, so the view gets a semi-transparent background.
			int alpha = (int)(255 * ((headerScrollPercent>1)?1:headerScrollPercent));
			cdbg.setAlpha(headerFadeEnabled ? alpha : 1);
            statusBarBackground.setBackgroundColor(cdbg.getColor());
			// Window bar colours are set only on EMUI3 at API 21 or higher: black bar with light
			// icons while the header shows, white bar with dark icons once it is mostly scrolled
			// away.
			if(!isEmui3() || Build.VERSION.SDK_INT < 21 ){
				//5.0以下版本  
				
			}else{				
				Window window = getActivity().getWindow();
				if (headerScrollPercent < 0.5f){
					//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色  
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(Color.BLACK);
					window.setNavigationBarColor(Color.WHITE);
					window.getDecorView().setSystemUiVisibility(0);
				}else{
					//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色  
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					window.setStatusBarColor(Color.WHITE);
					window.setNavigationBarColor(Color.WHITE);
					window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				}
			}
		}
	}

	private boolean isEmui3(){
		
		return PluginBaseApplication.judgeEmui3(mContext.getApplicationContext()); 
	}

	/**
	 * Tints the system "up" button white or blue, or swaps its drawable below API 21.
	 */
	private void updateUpIndicator(boolean enable) {  
		String idName = "up";
		Context apkContext =  getActivity().getApplicationContext();
		// Finds the platform "up" image view by its system id name; nothing happens if either the
		// id or the view is missing.
		int  actionbar_home_as_up = apkContext.getResources().getSystem().getIdentifier(idName, "id", "android");
		
		if(actionbar_home_as_up >0 )
		{
			ImageView action_bar_title = (ImageView)getActivity().findViewById(actionbar_home_as_up);
			if(action_bar_title != null)
			{
				// API 21 and higher tint the existing image; older versions swap to a white or
				// normal back drawable looked up by name in the app package.
				if(Build.VERSION.SDK_INT >= 21 ){
					int id_default = enable && isEmui3() ? R.color.white : R.color.blue;
                    action_bar_title.setImageTintList(ColorStateList.valueOf(mContext.getResources().getColor(id_default)));
				}else{
					int id_default = getActivity().getApplicationContext().getResources().getIdentifier( enable && isEmui3() ? "actionbar_btn_back_white" : "actionbar_btn_back" ,
							"drawable" ,  getActivity().getApplicationContext().getPackageName());
					action_bar_title.setImageResource(id_default);
				}
			}						
		} 
	}

	private void updateActionBarTitle(boolean enable) {
		if (actionBar != null) {
			String title = "";
			if (circle == null) {
				title = "";
			} else {
				title = circle.getName();
			}

			// Black by default, white only on EMUI3 while the header dominates; the colour is
			// applied through an HTML font tag, so it takes effect only on the EMUI3 path.
			String color = "#000000";   
			if(enable && isEmui3()){		
				color = "#FFFFFF";
			}
			 
			String htmltext = "<font color=\"" + color + "\">" + title + "</font>";

			if (isEmui3() ) {
				actionBar.setTitle(Html.fromHtml(htmltext));
			} else {
				actionBar.setTitle(title);  
			}
		} 
	}

	@SuppressLint("NewApi")
	private void updateOptionsIcon(boolean enable) {
		if (optionsImage != null) {
			// White icon on EMUI3 while the header dominates, blue otherwise.
			int res = enable && isEmui3() ? R.drawable.ic_creen_white_normal : R.drawable.ic_more_bule_normal;
			optionsImage.setImageResource(res);
		}
	}

	private void readIntentExtras() {
		Intent intent = getActivity().getIntent();
		// Missing extras give fid 0 and a null name; a placeholder circle is always created, and
		// it is later replaced by the server's circle info on a first-page load.
		circleFid = intent != null ? intent.getIntExtra(EXTRA_CIRCLE_FID, 0) : 0;
		name = intent == null ? null : intent.getStringExtra(EXTRA_CIRCLE_NAME);
		circle = new CircleInfo(circleFid, name, null);

	}

	// action bar height plus status bar height
	public int getTotalTopInset() {
		// Used both as the hidden top tag height and as the header offset subtracted in the fade
		// and in getHeaderHeight.
		return getActionBarSize(mContext) + getStatusBarHeight(mContext);
	}

	private int getCurrentTopicId() {
		// 0 means no type selected, the "all topics" case that applyFirstPageData requires.
		return currentTopic != null ? currentTopic.getTypeId() : 0;
	}

	private int getCircleId() {
		return circle != null ? circle.getId() : circleFid;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	protected int getActionBarSize(Context context) {
		int[] attrs = { android.R.attr.actionBarSize };
		// Returns 0 when the theme defines no action bar size; the TypedArray is recycled even if
		// reading throws.
		TypedArray values = context.getTheme().obtainStyledAttributes(attrs);
		try {
			// Returns the size, or defValue if the given attribute was not defined
			return values.getDimensionPixelSize(0, 0);
		} finally {
			values.recycle();
		}
	}

	// reads the status bar height from the internal dimen resources
	public static int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// Reads the internal dimen id by reflection; any failure leaves the height at 0
			// instead of throwing.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	@Override
	public void onDetach() {
		// Cancels pending image loads so no callback touches the fragment after it leaves its
		// activity.
		ImageLoadUtils.cancelAllRequests(imageContainers, null);
		super.onDetach();
	}

	private String buildTopicListUrl(int topicTypeId, int fid, int begin, int length, String sortType) {
		// Example: typeid 0, fid 123, start 20, num 20, sort lastpost appends
		// typeid=0&fid=123&start=20&num=20&orderby=lastpost&maximgcount=3 to the interface URL.
		String url = buildInterfaceUrl(mContext, GET_THREAD_INTERFACE);
		StringBuilder builder = new StringBuilder(url);
		builder.append("&").append(TYPE_ID_PARAM).append("=").append(topicTypeId);
		builder.append("&").append(FID_PARAM).append("=").append(fid);
		builder.append("&").append(BEGIN).append("=").append(begin);
		builder.append("&").append(LENGTH).append("=").append(length);

		if (!TextUtils.isEmpty(sortType)) {
			builder.append("&").append("orderby").append("=").append(sortType);
		}
		builder.append("&").append(MAX_IMAGE_COUNT_PARAM).append("=").append(MAX_IMAGE_COUNT);
		
		return builder.toString();
	}

	private boolean isCurrentMode(PlateInfo plateDataMode) {
		// Identity check: a response belongs on screen only if its mode instance is still the
		// selected tab.
		return currentMode == plateDataMode;
	}

	private void finishRefresh() {
		hideProgress();
		pullToRefreshList.onRefreshComplete();
	}

	private void openSearchTopic() {
		if (circle != null) {
			Intent seachIntent = PluginUtils.getPluginIntent("fanscircle.search.topic");
			seachIntent.putExtra("circleid", circle.getId());
			mContext.startActivity(seachIntent);
		}
	}

	@Override
	public void onTypeSelected(TopicInfo topic) {
		// Selecting a type resets needsLoad so all three modes are refetched from offset 0 with
		// the new type id.
		currentTopic = topic;
		needsLoad = true;
		loadFirstPage();
	}

	@Override
	public void onTabSelected(int index) {
		// Indexes 0, 1 and 2 map to default, last-post and date modes. The adapter is fed the
		// cached data of the new mode without any request, and an unknown index keeps the mode but
		// still redraws.
		if (currentMode.sortIndex != index) {
			switch (index) {
			case 0:
				currentMode = defaultMode;
				break;
			case 1:
				currentMode = lastPostMode;
				break;
			case 2:
				currentMode = dateMode;
				break;
			default:
				break;
			}

			topicAdapter.setData(currentMode, circle, showMore);
		}
	}

	@Override
	public void onUrlsReady(ArrayList<String> imageUrlList,int mposition) {
		// Opens the picture browser at the tapped position only for a non-empty list.
		if (imageUrlList != null && imageUrlList.size() > 0) {
			for (String imageUrl : imageUrlList) {
				FansLog.i("pic0---------->" + imageUrl);
			}
			Intent intent = PluginUtils.getPluginIntent("forum.blog.picture.browser");
			intent.putStringArrayListExtra("pic_list", imageUrlList);
			intent.putExtra("pic_position", mposition);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onShowMoreToggled(boolean showMore) {
		// Kept both on the fragment and on the current mode; a refresh of that mode resets the
		// mode's flag to false in mergeTopicData.
		this.showMore = showMore;
		currentMode.setShowMoreTop(showMore);

		topicAdapter.setData(currentMode, circle, this.showMore);
	}

	@Override
	public void onTopThreadClicked(TopicInfo item) {
		if (item != null) {
			// Special "4" opens the web detail page, any other value the normal post page; both
			// get the circle's fid and name plus the thread id.
			if (item.getSpecial().equals("4")) {//网页链接
				Intent intent = PluginUtils.getPluginIntent("forum.web.detail");
				intent.putExtra("fid", circle.getId());
				intent.putExtra("plate_name", circle.getName());
				intent.putExtra("tid", item.getTid());
				mContext.startActivity(intent);
			}else {
				Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
				intent.putExtra("fid", circle.getId());
				intent.putExtra("plate_name", circle.getName());
				intent.putExtra("tid", item.getTid());
				mContext.startActivity(intent);
			}
		}
	}

	@Override
	public void onThreadItemClicked(TopicInfo item) {
		if (item != null) {
			// Opens the author's user center only when the item has host info.
			Intent intent = PluginUtils.getPluginIntent("hisusercenter");
			UserProfile info = item.getHostInfo();
			if (info != null) {
				intent.putExtra("uid", info.getId());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		}
	}

	/***
	 * Requests one page of topics for the given sort mode.
	 * 
	 * @param topicTypeId
	 *            话题类型id
	 * @param fid
	 *            圈子fid
	 * @param plateDataMode
	 *            排序方式对应的数据
	 * @param isLoadMore
	 *            上拉加载更多
	 */
	@SuppressLint("NewApi")
	private void loadTopics(int topicTypeId, int fid, final PlateInfo plateDataMode, boolean isLoadMore, final boolean _updapteBoth) {
		// Without a network the refresh spinner is stopped right away, so pull gestures never stay
		// stuck.
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			showMessage(mResources.getString(R.string.net_no_available));
			finishRefresh();
		} else {
			// Offsets come from the mode's last successful page, not the list size. A refresh asks
			// from 0 and stores 0 in loadedBegin. With mLength 20, the following pull-ups then ask
			// from 20, 40, and so on.
			final int begin = isLoadMore ? (loadedBegins.containsKey(plateDataMode) ? loadedBegins.get(plateDataMode) : loadedBegin) + mLength : 0;
			buildJsonRequest(buildTopicListUrl(topicTypeId, fid, begin, mLength, plateDataMode.plateType),
					new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					// Stops the spinner before parsing, so it also stops for failure codes.
					finishRefresh();

					PlateData data = PlateData.parse(response, getCircleId(), name,null,mContext);
					String msg = response.optString("resultmsg");
					if (TextUtils.isEmpty(msg)) {
						msg = mResources.getString(R.string.load_more_fail);
					}
					// A null parse result counts as -1 and goes to the default branch.
					switch (data != null ? data.getResultCode() : -1) {
					case RESULT_CIRCLE_CLOSED:
					case RESULT_CIRCLE_HIDDEN:
						showMessage(msg);
						// A closed or hidden circle shows the server message and closes the whole
						// activity.
						getActivity().finish();
						break;
					case 0:
						// Offsets are saved only on success, so a failed pull-up asks for the same
						// page again.
						loadedBegin = begin;
						loadedBegins.put(plateDataMode, begin);
						plateDataMode.setTopicId(topicTypeId);
						applyFirstPageData(plateDataMode, 
								            begin, 
								            data);
						mergeTopicData(plateDataMode, data);
						updateActionButtons();

						// 获取到数据后. 在没切换tab的情况下才更新List.isCurrentMode(plateDataMode) 这句如果不加,切换plate时,会出现新的plate加载到旧的plate时的list里.
						if (isCurrentMode(plateDataMode)) {
							topicAdapter.rebuildItems(topicList, 
										 plateDataMode, 
										 circle, 
										 true, 
										 showMore);
						}
						break;

					default:
						showMessage(msg);
						if (isCurrentMode(plateDataMode))
						topicAdapter.rebuildItems(topicList, 
								 plateDataMode, 
								 circle, 
								 true, 
								 showMore);						
						break;
					}
				}

				private void updateActionButtons() {
					// Members see the create button and non-members the join button; this is
					// applied after every successful page.
					if (circle != null) {
						if (circle.isMember()) {
							createTopicView.setVisibility(View.VISIBLE);
							joinTopicView.setVisibility(View.GONE);
						} else {
							createTopicView.setVisibility(View.GONE);
							joinTopicView.setVisibility(View.VISIBLE);
						}
					}
				}

				@SuppressLint("UseSparseArrays")
				private void applyFirstPageData(PlateInfo plateDataMode, int nextBegin, PlateData data) {
					// Only a first page loaded for all topics replaces the circle with the
					// server's circle info, refreshes the type list and selects its first entry.
					if (nextBegin <= 1 // 第一页刷新
							&& getCurrentTopicId() == 0) { // 且在全部的主题下
						circle = data.getCircleInfo();
						if (topicList == null) {
							topicList = new ArrayList<TopicInfo>();
						}
						// A response without thread types keeps the previous type list.
						if (data.threadTypes != null) { // 重新设置顶部框的主题列表
							topicList.clear();
							topicList.addAll(data.threadTypes);
						}

						if (!topicList.isEmpty()) {
							currentTopic = topicList.get(0);
						}

						// Recolours the bars and title, which may now use the circle name from the
						// server.
						updateScrollEffects(headerScrollPercent);
					}
				}

				private void mergeTopicData(PlateInfo mode, PlateData newData) {
					PlateData sourceData = mode.getPlateData();
					// Tells the user there is no more data when the shown mode's circle is open
					// and the page reports zero topics.
					if (isCurrentMode(plateDataMode) && (newData.circleInfo.isOpen()) && (newData==null || newData.getTotalCount() == 0)) {
						showMessage(mResources.getString(R.string.load_more_fail_no_more_data));
					}
					// Load-more appends new normal threads to the cached ones; with no cached
					// data, or on refresh, the new page replaces the cache. For example, 20 cached
					// plus 20 new gives 40.
					if (isLoadMore && sourceData != null) {// 上拉加载更多,且已有数据
						if (sourceData.getNormalThreads() == null) {
							sourceData.setNormalThreads(new ArrayList<>());
						}
						if (sourceData.getTopThreads() == null) {
							sourceData.setTopThreads(new ArrayList<>());
						}
						
						if(newData.getNormalThreads() != null) //不为空，添加新数据到原数据
							{
							sourceData.getNormalThreads().addAll(newData.getNormalThreads()); // 追加普通帖子
							}
						// Top threads are replaced as a whole, not appended, and only when the new
						// page has them and the cache already holds some threads.
						if(newData.getTopThreads() != null //数据不为空
								&&	(!sourceData.getNormalThreads().isEmpty() 
								||  !sourceData.getTopThreads().isEmpty()))//且正常和顶置不全为空
						{
							sourceData.getTopThreads().clear();// 清空顶置内容
							sourceData.getTopThreads().addAll(newData.getTopThreads()); // 更新顶置内容
						}					
					} else { // 第一次刷新
						sourceData = newData;
					}
					mode.setPlateData(sourceData); // 更新本来的tab
					// A refresh collapses the top-thread list again, while load-more keeps the
					// user's show-more choice.
					mode.setShowMoreTop(isLoadMore ? mode.isShowMoreTop() : false);
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					showMessage(mResources.getString(R.string.load_more_fail));
					// The spinner is stopped only for the shown mode, so a failing request for
					// another tab leaves the list's refresh state alone.
					if (isCurrentMode(plateDataMode)) {
						finishRefresh();
					}
				}
			});
		}
	}
    
	/**
	 * require to return the header height
	 */
	@Override
	public int getHeaderHeight(boolean hasImage) {
		final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		// With an image the header is 234/360 of the width. For 1080x2160 that is 702; with 30dp
		// at 90px, the result is 2160 - (702 + 180) = 1278.
		int top = hasImage ? (int) (dm.widthPixels * 1.0f * 234 / 360): getTotalTopInset();  // 头部图按宽度360的比例换算高度
		return dm.heightPixels - (top +  FansCommon.dip2px(mContext, 30)* 2 );
	}

	@Override
	public List<TopicInfo> getThreadTypes() {
		// The shared list the adapter renders; null until a first page for all topics has loaded.
		return topicList;
	}

	@Override
	public int getSelectedTypeIndex() {
		// Matches by type id rather than identity, so a reloaded list still finds the selected
		// type; 0 when there is no match or no data.
		if (topicList == null || currentTopic == null) {
			return 0;
		}
		for (int i = 0; i < topicList.size(); i++) {
			if (topicList.get(i).getTypeId() == currentTopic.getTypeId()) {
				return i;
			}
		}
		return 0;
	}

}
