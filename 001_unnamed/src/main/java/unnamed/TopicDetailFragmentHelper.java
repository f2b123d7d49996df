/*
 * Drives a topic-detail list screen. initView binds the list and refresh layout, wires refresh and
 * load-more listeners and adds the header. initData then requests page 1 of the topic, and
 * loadMore requests the following pages. Callback classes get the helper and reach its fields and
 * private requestPostMsg through the static access methods. initPreferences reads a no-picture
 * flag, which onSharedPreferenceChanged watches to refresh the adapter. The nested score popup
 * shows a back-to-top button over the list bound by initView, hides it with a delayed handler
 * message, and starts or stops auto-play videos in visible rows.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.bean.Recommend.AdvertisementItem;
import com.huawei.fans.bean.Recommend.AppManagerBean;
import com.huawei.fans.module.forum.activity.publish.base.LinkItem;
import com.huawei.fans.module.recommend.topic.bean.TopicListBean;
import com.huawei.fans.module.recommend.topic.fragment.TopicListFragment;
import com.huawei.fans.view.AutoPlayVideoView;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TopicDetailFragmentHelper
{
	/**
	 * Stays null until assigned elsewhere; onSharedPreferenceChanged checks for null before
	 * calling clearAndRefresh.
	 */
	public TopicBlogAdapter adapter;
	
	public boolean cache = false;

	public View headerView;

	public ImageView topic_top_img_bg;

	public Activity mActivity;

	public Context mContext;

	public List<AppManagerBean> appList = new ArrayList();

	public RelativeLayout topic_top;

	public TextView topic_jianjie;

	public TextView post_msg;

	public LinearLayout containerLayout;

	public RelativeLayout topic_top_zhankai;

	public TextView topic_jianjie_zhankai;
	
	/**
	 * Last seen value of "no_picture_module"; it is compared with the new value so the adapter
	 * refreshes only on a real change.
	 */
	public boolean noPicture = false;

	public SharedPreferences preferences = null;

	public TopicListFragment fragment;

	/**
	 * Registered in initPreferences and unregistered in onDestroy, on the same preferences
	 * instance.
	 */
	public SharedPreferences.OnSharedPreferenceChangeListener prefListener;

	public String topic_id;

	public List<TopicListBean.ListBean> topicList = new ArrayList();

	public ArrayList<AdvertisementItem> adList = new ArrayList();

	public boolean loading = false;

	/**
	 * Number of the last page requested: initData sets 1, and loadMore increments it when it sends
	 * a request.
	 */
	public int page = 0;

	public ActionBar mActionBar;

	/**
	 * Cleared as soon as initData sends its request, not when the response arrives.
	 */
	public boolean firstLoad = true;

	public Dialog publishDialog;// 发帖底部滑出弹框

	/**
	 * Overwritten by both initData and loadMore, so it holds the URL of the most recent page
	 * request.
	 */
	public String requestUrl = "";// 请求的URL

	public LinearLayout colose_layout;

	public LinearLayout publish_layout;

	public Map<String, String> map = new HashMap();

	public LinearLayout videoLayout;

	public ListView listView;// 话题列表

	public LinearLayout ll_loading_progress_layout;// 加载动画

	/**
	 * Only stores references; nothing is inflated, registered or requested until initPreferences,
	 * initView and initData run.
	 */
	public TopicDetailFragmentHelper(Context context, Activity activity, SharedPreferences.OnSharedPreferenceChangeListener listener, TopicListFragment fragment, String topic_id, ActionBar mActionBar)
	{
		this.mContext = context;
		this.mActivity = activity;
		this.prefListener = listener;
		this.fragment = fragment;
		this.topic_id = topic_id;
		this.mActionBar = mActionBar;
	}

	public void initPreferences()
	{
		// The no-picture flag is read once here. onDestroy unregisters the same listener, so this
		// method must run before onDestroy.
		this.preferences = this.mContext.getSharedPreferences("fans_my_setttings", Context.MODE_PRIVATE);
		if (this.preferences != null)
		{
			// Defaults to false when the key has never been written.
			this.noPicture = this.preferences.getBoolean("no_picture_module", false);
			this.preferences.registerOnSharedPreferenceChangeListener(this.prefListener);
		}
	}

	public ListView getListView()
	{
		return this.listView;
	}

	/**
	 * Time in milliseconds of the last accepted click; starting at 0 lets the first call pass.
	 */
	private long lastStatrtTime = 0;

	/**
	 * Accepts at most one call per second, with a strict comparison: after acceptance at t=5000, a
	 * call at 5800 or 6000 returns false and leaves the stamp, and a call at 6001 returns true and
	 * moves it.
	 */
	public boolean checkClickInterval()
	{
		if (System.currentTimeMillis() - this.lastStatrtTime > 1000L)
		{
			this.lastStatrtTime = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	/**
	 * Inflates the header with no parent and attaches it to listView, so listView must already be
	 * bound; initView calls this last for that reason.
	 */
	private void initHeaderView()
	{
		this.headerView = LayoutInflater.from(this.mActivity).inflate(R.layout.topic_top_layout, null);
		this.topic_jianjie = ((TextView) this.headerView.findViewById(R.id.topic_jianjie));
		this.topic_text_taolun = ((LinearLayout) this.headerView.findViewById(R.id.topic_text_taolun));
		this.topic_text_fenxiang = ((LinearLayout) this.headerView.findViewById(R.id.topic_text_fenxiang));
		this.topic_top_img_bg = ((ImageView) this.headerView.findViewById(R.id.topic_top_img_bg));
		this.topicNumText = ((TextView) this.headerView.findViewById(R.id.topic_list_num));
		this.topic_list_name = ((TextView) this.headerView.findViewById(R.id.topic_list_name));
		this.topic_jianjie_zhankai = ((TextView) this.headerView.findViewById(R.id.topic_jianjie_zhankai));
		this.topic_text_shouqi = ((TextView) this.headerView.findViewById(R.id.topic_text_shouqi));
		this.topic_text_zhankai = ((TextView) this.headerView.findViewById(R.id.topic_text_zhankai));
		// The expand text and the expanded header block start hidden, leaving only the collapsed
		// header visible.
		this.topic_text_zhankai.setVisibility(View.GONE);
		this.topic_top = ((RelativeLayout) this.headerView.findViewById(R.id.topic_top));
		ScreenUtils.setCurvedSurfacePadding(this.topic_top);
		this.topic_top_zhankai = ((RelativeLayout) this.headerView.findViewById(R.id.topic_top_zhankai));
		ScreenUtils.setCurvedSurfacePadding(this.topic_top_zhankai);
		this.topic_empty = ((RelativeLayout) this.headerView.findViewById(R.id.topic_empty));
		this.topic_top_zhankai.setVisibility(View.GONE);

		this.listView.addHeaderView(this.headerView);
	}

	private String getPostMsgUrl()
	{
		return UrlConfig.getUrl("getpostmsg");
	}

	/**
	 * PostShowCallback receives this helper; outside classes can trigger this request only through
	 * accessRequestPostMsg.
	 */
	private void requestPostMsg()
	{
		HttpRequest2.get(getPostMsgUrl()).tag(this).execute(new PostShowCallback(this));
	}

	/**
	 * These static accessors give the callback and listener classes access to private state and
	 * methods.
	 */
	public static SmartRefreshLayout accessRefreshLayout(TopicDetailFragmentHelper helper)
	{
		return helper.refreshLayout;
	}

	public static Context accessContext(TopicDetailFragmentHelper helper)
	{
		return helper.mContext;
	}

	public static Activity accessActivity(TopicDetailFragmentHelper helper)
	{
		return helper.mActivity;
	}

	public static void accessRequestPostMsg(TopicDetailFragmentHelper helper)
	{
		helper.requestPostMsg();
	}

	public static ListView accessListView(TopicDetailFragmentHelper helper)
	{
		return helper.listView;
	}

	/**
	 * Shows the loading indicator and hides the refresh layout. Both refresh and load-more
	 * listeners get this helper, and the header is added last because it needs listView.
	 */
	public void initView(final View v)
	{
		this.listView = ((ListView) v.findViewById(R.id.topic_listView));
		this.refreshLayout = ((SmartRefreshLayout) v.findViewById(R.id.topic_refresh));
		this.ll_loading_progress_layout = ((LinearLayout) v.findViewById(R.id.ll_loading_progress_layout));
		this.ll_loading_progress_layout.setVisibility(View.VISIBLE);
		this.refreshLayout.setVisibility(View.GONE);
		this.refreshLayout.setOnRefreshListener(new TopicRefreshListener(this));
		this.refreshLayout.setOnLoadMoreListener(new RefreshTriggerListener(this));
		this.initHeaderView();
	}

	/**
	 * The -1 offsets select the popup's default positioning; the top image is null and scroll and
	 * touch listening are enabled on the list.
	 */
	public score getOverAll()
	{
		return score.create(mActivity, this.listView, -1, -1, null, true);
	}

	public TextView topic_text_shouqi;

	public TextView topic_text_zhankai;

	public LinearLayout topic_text_taolun;

	public LinearLayout topic_text_fenxiang;

	public TextView topicNumText;// 话题数量

	public TextView topic_list_name;

	public RelativeLayout topic_empty;

	public SmartRefreshLayout refreshLayout;

	/**
	 * A topic id of "0" means there is no topic: a toast is shown and the activity finishes.
	 * Otherwise page 1 is requested, e.g. id "42" gives the topicdetails URL plus
	 * "&topicid=42&begin=1".
	 */
	public void initData()
	{
		if (this.topic_id.equals("0"))
		{
			ToastHelper.showText(this.mContext.getResources().getString(R.string.text_no_topic));
			this.mActivity.finish();
		}
		else
		{
			this.page = 1;
			this.requestUrl = (UrlConfig.getUrl("topicdetails") + "&topicid=" + this.topic_id + "&begin=" + this.page);

			HttpRequest2.get(this.requestUrl).tag(this).execute(new TopicAdapterHost(this));
			this.firstLoad = false;
			
		}
		
	}

	public void onDestroy()
	{
		preferences.unregisterOnSharedPreferenceChangeListener(this.prefListener);
	}

	/**
	 * Reacts only to "no_picture_module", matched ignoring case, and reads the value from the
	 * stored preferences field rather than the parameter.
	 */
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key)
	{
		if ((key.equalsIgnoreCase("no_picture_module")) && (this.preferences != null))
		{
			boolean nopicture = this.preferences.getBoolean("no_picture_module", false);
			// Comparing with the cached flag avoids clearing the adapter when the same value is
			// written again.
			if (this.noPicture != nopicture)
			{
				this.noPicture = nopicture;
				if (this.adapter != null)
					this.adapter.clearAndRefresh();
			}
		}
	}

	/**
	 * Writes to <filesDir>/<dirName>/<fileName>.json, e.g. dirName "topic" and fileName "12" give
	 * files/topic/12.json. The "iscache" flag is set before any write is attempted.
	 */
	private void cacheJson(JSONObject object, String dirName, String fileName)
	{
		FansPreferences.getInstance().setMyNameFlag("iscache", true);
		File cacheDir = new File(mActivity.getFilesDir(), dirName);
		// mkdir creates only a single level, so the files directory itself must already exist.
		if (!cacheDir.exists() && !cacheDir.mkdir())
			Logger5.e("saveJsonImageList mkdir fail ");
		// If the directory still does not exist after the mkdir attempt, only a log line is
		// written and the file is not written.
		if (cacheDir.isDirectory() && cacheDir.exists())
		{
			String filepath = "";
			try
			{
				filepath = cacheDir.getCanonicalPath() + File.separator + fileName + ".json";
			}
			catch (IOException e)
			{

				e.printStackTrace();
			}
			FileUtils2.writeJsonToFile(object, filepath);
		}
		else
		{
			Logger5.e("saveJsonImageList cacheDir not exsit ");
		}
	}

	/**
	 * Reads from the same <filesDir>/<dirName>/<fileName>.json layout that cacheJson writes.
	 */
	private JSONObject loadJsonCache(String dirName, String fileName)
	{
		File cacheDir = new File(mActivity.getFilesDir(), dirName);
		String filePath = "";
		try
		{
			filePath = cacheDir.getCanonicalPath() + File.separator + fileName + ".json";
		}
		catch (IOException e)
		{

			e.printStackTrace();
		}

		return FileUtils2.readJsonFile(filePath);
	}

	/**
	 * Ends whichever of refresh and load-more is in progress, possibly both. Does nothing when the
	 * activity or the layout is null.
	 */
	public void stopSmart(RefreshLayout refreshLayout)
	{
		if (this.mActivity == null || refreshLayout == null)
			return;
		if (refreshLayout.isRefreshing())
		{
			refreshLayout.finishRefresh();
		}
		if (refreshLayout.isLoading())
		{
			refreshLayout.finishLoadMore();
		}
	}

	//加载更多
	public void loadMore()
	{
		// With no items loaded there is no page to continue from, so the spinner is stopped and no
		// request is sent.
		if (ArrayUtils2.isEmpty(topicList))
		{
			stopSmart(refreshLayout);
			return;
		}

		// Builds the URL with ApiConstants.buildRequestUrl, unlike initData, and asks for the page
		// after the current one: page 1 gives begin=2.
		this.requestUrl = (ApiConstants.buildRequestUrl(this.mActivity, "topicdetails") + "&topicid=" + topic_id + "&begin=" + (page + 1));
			// When offline, page is left unchanged, so the next attempt asks for the same page.
			if (!NetworkUtils2.isNetworkAvailable(mContext))
			{
				if (refreshLayout != null)
					refreshLayout.finishLoadMore();
				Toast.makeText(mActivity, mContext.getResources().getString(R.string.net_fail), Toast.LENGTH_SHORT).show();
			}
			else
			{
				// page is advanced when the request is sent; TopicListCallback receives this
				// helper.
				page++;
				HttpRequest2.get(this.requestUrl).tag(this).execute(new TopicListCallback(this));
			}
	}

	/**
	 * Static entry point to the private showPublishDialog for outside classes.
	 */
	public static void openPublishDialog(TopicDetailFragmentHelper _this, final LinkItem item)
	{
		_this.showPublishDialog(item);
	}

	/**
	 * Builds a new Dialog on every call and replaces publishDialog. Each entry's click listener
	 * receives both this helper and the link item.
	 */
	private void showPublishDialog(LinkItem item)
	{
		this.publishDialog = new Dialog(this.mContext, R.style.add_post_alertDialog_style);
		this.publishDialog.setContentView(R.layout.add_post_dialog_layout);
		ImageView closePopDialog = ((ImageView) this.publishDialog.findViewById(R.id.close_addpost));
		closePopDialog.setContentDescription("关闭按钮");
		publish_layout = ((LinearLayout) this.publishDialog.findViewById(R.id.publish_layout));
		colose_layout = ((LinearLayout) this.publishDialog.findViewById(R.id.publish_dialog_layout));

		LinearLayout addPublishPost = ((LinearLayout) this.publishDialog.findViewById(R.id.add_publish_post));
		LinearLayout addPublishPhoto = ((LinearLayout) this.publishDialog.findViewById(R.id.add_publish_photo));
		LinearLayout addPublishProblemFeedback = ((LinearLayout) this.publishDialog.findViewById(R.id.add_publish_problem_feedback));

		// The problem-feedback entry is hidden, but it still gets a listener below.
		addPublishProblemFeedback.setVisibility(View.GONE);

		// 添加发视频
		videoLayout = (LinearLayout) publishDialog.findViewById(R.id.add_publish_video);
		videoLayout.setOnClickListener(new TopicPublishVideoClickListener(this, item));
		addPublishPost.setOnClickListener(new TopicPublishPostClickListener(this, item));
		addPublishPhoto.setOnClickListener(new PublishLinkClickListener(this, item));
		addPublishProblemFeedback.setOnClickListener(new LinkItemClickListener(this, item));
		post_msg = (TextView) this.publishDialog.findViewById(R.id.post_msg);

		closePopDialog.setOnClickListener(new PublishDialogCloseListener(this));
		// Anchors the dialog to the bottom of the screen at full width and content height, so it
		// appears as a bottom sheet.
		Window dialogWindow = this.publishDialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.publishDialog.show();
	}

	/**
	 * Back-to-top popup attached to a list. The constructor handles only a ListView target: it
	 * sets type to TYPE_LIST and, on request, installs the scroll and touch listeners. Any other
	 * view leaves type at 0, so the click handler never scrolls.
	 */
	public static class score extends PopupWindow implements View.OnClickListener
	{
		public static final int MIN_SCROLL_DISTANCE = 50;

		public static final int BUTTON_MARGIN_RIGHT = 16;

		public static final int TYPE_GRID = 3;

		public static final int POPUP_WIDTH = 100;

		public static final int POPUP_HEIGHT = 100;

		public static final int BUTTON_WIDTH = 38;

		public static final int BUTTON_HEIGHT = 38;

		public static final int BUTTON_MARGIN_BOTTOM = 16;

		public static final int HIDE_DELAY = 7000;

		public static final int TYPE_RECYCLER = 1;

		public static final int TYPE_LIST = 2;

		public static final int TYPE_SCROLL = 5;

		public static final int OFFSET_Y = 4;

		public static final int OFFSET_X = 1;

		public int offsetX;

		public int offsetY;

		public Activity mActivity;

		public ListView mListView;

		public RecyclerView mRecyclerView;

		public GridView mGridView;

		public View mCurrentView;

		public int type;

		public View.OnTouchListener touchListener = new TouchDelayListener(this);

		public AbsListView.OnScrollListener scrollListener = new ListScrollWatcher(this);

		/**
		 * When set and reporting the content as scrollable, the back-to-top click does not scroll
		 * the list.
		 */
		public Four scrollChecker;

		/**
		 * true则坐标需要加上偏移量
		 */
		public boolean needsOffset = false;

		public float touchStartX = 0.0f;//触屏点击x坐标

		public float touchStartY = 0.0f;//触屏点击y坐标

		public float lastTouchX = 0.0f;

		public float lastTouchY = 0.0f;

		public NestedScrollView nestedScrollView;

		public ScrollView scrollView;

		public RecyclerView recyclerView;

		/**
		 * Handles message 1 on the main looper; restartHideTimer reposts that message to schedule
		 * the hide.
		 */
		public Handler autoHideHandler;

		public ImageView topImage;

		/**
		 * On a BaseActivity, it registers stop and create listeners that receive this popup. The
		 * popup view and handler are built last, after the target view and offsets are stored.
		 */
		public score(final Activity mActivity, View mCurrentView, int offsetX, int offestY, ImageView testTopImage, boolean listenScroll)
		{
			topImage = testTopImage;
			if (mCurrentView instanceof ListView)
			{
				mListView = (ListView) mCurrentView;
				if (listenScroll)
				{
					mListView.setOnScrollListener(scrollListener);
					mListView.setOnTouchListener(touchListener);
				}
				type = TYPE_LIST;
			}
			this.mActivity = mActivity;
			if (mActivity instanceof BaseActivity)
			{
				((BaseActivity) mActivity).addStopListener(new TopicDetailTopButtonDismisser(this));
				((BaseActivity) mActivity).addCreateListener(new PopupDismissListener(this));
			}
			this.offsetX = offsetX;
			this.offsetY = offestY;
			this.mCurrentView = mCurrentView;
			initPopupView();
			initHandler();
		}

		/**
		 * True when no checker is set or the checker reports the content as not scrollable.
		 */
		private boolean shouldShowBackTop()
		{
			return scrollChecker == null || !scrollChecker.isScrollable();
		}

		/**
		 * Removes any pending message 1 before posting a new one 7000 ms later, so the hide fires
		 * seven seconds after the last call.
		 */
		private void restartHideTimer()
		{
			if (autoHideHandler != null)
			{
				autoHideHandler.removeMessages(1);
				autoHideHandler.sendEmptyMessageDelayed(1, 7000L);
			}
		}

		private void initPopupView()
		{
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setOutsideTouchable(true);
			setAnimationStyle(R.style.popwindow_anim_style);
			View mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.fans_top_btn_layout, null);
			mPopupView.findViewById(R.id.ib_top).setOnClickListener(this);
			mPopupView.findViewById(R.id.ib_top).setContentDescription("返回顶部按钮");
			setContentView(mPopupView);
		}

		public static Four setScrollChecker(score popup, Four checker)
		{
			popup.scrollChecker = checker;
			return checker;
		}

		public static int accessType(score popup)
		{
			return popup.type;
		}

		public static void accessShowPopup(score popup)
		{
			popup.showPopup();
		}

		public static Handler accessHandler(score popup)
		{
			return popup.autoHideHandler;
		}

		public static ListView accessListView(score popup)
		{
			return popup.mListView;
		}

		private void initHandler()
		{
			autoHideHandler = new PopupHideHandler(this, Looper.getMainLooper());
		}

		/**
		 * Stops a row's video only if its tag is Boolean true and top+240 is at or above the
		 * screen top or below half the screen height. With a 2000 px screen, top -300 gives -60
		 * and stops; top 500 gives 740 and keeps playing.
		 */
		private void hideFirstItem(View view)
		{
			if (view == null)
			{
				return;
			}
			AutoPlayVideoView videoView = view.findViewById(R.id.auto_play_video_view);
			if (videoView == null)
			{
				return;
			}
			if (videoView.getTag() != null)
			{
				boolean isCanPlay = (Boolean) videoView.getTag();
				if (isCanPlay)
				{
					if (view.getTop() + 240 <= 0 || view.getTop() + 240 > ScreenUtils.getScreenHeight(mActivity) / 2)
					{
						videoView.stop();
					}
					else
					{
						return;
					}
				}
			}
		}

		/**
		 * Checks only the lower bound: with a 2000 px screen, top 800 gives 1040 > 1000 and stops
		 * the video, while any row nearer the top keeps playing.
		 */
		private void hideLastItem(View view)
		{
			if (view == null)
			{
				return;
			}
			AutoPlayVideoView videoView = view.findViewById(R.id.auto_play_video_view);
			if (videoView == null)
			{
				return;
			}
			if (videoView.getTag() != null)
			{
				boolean isCanPlay = (Boolean) videoView.getTag();
				if (isCanPlay)
				{
					if (view.getTop() + 240 > ScreenUtils.getScreenHeight(mActivity) / 2)
					{
						videoView.stop();
					}
					else
					{
						return;
					}
				}
			}
		}

		/**
		 * Keeps startItem from starting a second video; startItem clears it whenever it skips a
		 * row and sets it after starting one.
		 */
		public boolean isRunningVideo = true;

		/**
		 * Limits the Wi-Fi auto-play toast to the first auto-started video.
		 */
		public boolean isWifiFirst = true;

		/**
		 * Does nothing when the activity is missing or finishing, or when the popup is already
		 * showing.
		 */
		private void showPopup()
		{
			if (mActivity == null)
			{
				return;
			}
			if (mActivity.isFinishing())
			{
				return;
			}

			if (!isShowing())
			{
				int[] location = new int[2];
				mCurrentView.getLocationOnScreen(location);

				int defaultOffsetX = location[0] + mCurrentView.getMeasuredWidth() + ScreenUtils.dpToPx(mActivity, 54);
				int defaultOffsetY = location[1] + mCurrentView.getMeasuredHeight() - ScreenUtils.dpToPx(mActivity, 92);
				if (needsOffset)
				{
					int screenHeight = ScreenUtils.getScreenHeight(mActivity);
					int dp92 = ScreenUtils.dpToPx(mActivity, 92);
					defaultOffsetY = screenHeight - dp92;
				}

				defaultOffsetX = this.offsetX == -1 ? defaultOffsetX : location[0] + mCurrentView.getMeasuredWidth() - this.offsetX;
				defaultOffsetY = this.offsetY == -1 ? defaultOffsetY : (location[1] + mCurrentView.getMeasuredHeight() - this.offsetY);

				// The popup is placed 18 dp from the right edge and 140 dp from the bottom of the
				// anchor's window.
				int newOffsetX = ScreenUtils.dpToPx(mActivity, 18);
				int newOffsetY = ScreenUtils.dpToPx(mActivity, 140);

				// Shows only while the anchor is attached to a window whose token is alive;
				// otherwise nothing is shown.
				if ((mCurrentView.getWindowToken() != null) && (mCurrentView.getWindowToken().isBinderAlive()))
				{
					if (isShowing())
					{
						dismiss();
					}
					showAtLocation(mCurrentView, Gravity.BOTTOM | Gravity.RIGHT, newOffsetX, newOffsetY);
				}
			}
		}

		/**
		 * Walks the children from position, recursing to the next index past any row that is null,
		 * has no video view, or has top+240 outside [0, half of DensityUtils' screen height]. The
		 * walk stops at the child count. With a 2000 px screen and tops -400 and 300, row 0 gives
		 * -160 and is skipped, while row 1 gives 540 and is chosen.
		 */
		private void startItem(View Listview, int position)
		{
			View view = null;

			if (Listview instanceof AbsListView)
			{
				AbsListView listView = (AbsListView) Listview;
				if (position >= listView.getChildCount())
					return;
				view = listView.getChildAt(position);
			}
			else if (Listview instanceof RecyclerView)
			{
				RecyclerView recyclerView = (RecyclerView) Listview;
				if (position >= recyclerView.getChildCount())
					return;
				view = recyclerView.getChildAt(position);
			}

			if (view == null)
			{
				isRunningVideo = false;
				startItem(Listview, position + 1);
				return;
			}
			AutoPlayVideoView videoView = view.findViewById(R.id.auto_play_video_view);
			if (videoView == null)
			{
				isRunningVideo = false;
				startItem(Listview, position + 1);
				return;
			}

			if (view.getTop() + 240 <= DensityUtils.getScreenHeight() / 2 && view.getTop() + 240 >= 0)
			{

				if (videoView == null)
				{
					return;
				}
				if (videoView.getTag() != null)
				{
					boolean isCanPlay = (Boolean) videoView.getTag();
					// Starts only if the tag is true, Wi-Fi is connected, no video is running and
					// this one is not already playing.
					if (isCanPlay && NetworkUtils2.isWifiConnected(mActivity))
					{
						if (!isRunningVideo)
						{
							if (videoView != null)
							{
								if (videoView.isPlaying())
									return;
								if (isWifiFirst)
								{
									ToastHelper.showText("当前为wifi网络，正在自动播放视频");
									isWifiFirst = false;
								}
								videoView.start();//开始
								isRunningVideo = true;
							}
						}
					}
				}

			}
			else
			{
				isRunningVideo = false;
				startItem(Listview, position + 1);
			}

		}

		public void dismissPopup()
		{
			if (isShowing())
			{
				dismiss();
			}
		}

		@Override
		public void onClick(View v)
		{
			if (v.getId() == R.id.ib_top)
			{// 滚动到顶部
				if ((type == TYPE_LIST) && (shouldShowBackTop()))
				{
					mListView.post(new TopicDetailScrollToTopRunnable(this));
				}

				dismissPopup();
			}
		}

		public static void accessRestartHideTimer(score popup)
		{
			popup.restartHideTimer();
		}

		public static void accessHideLastItem(score popup, View view)
		{
			popup.hideLastItem(view);
		}

		/**
		 * The static setters let outside classes replace the anchor view, handler, list or
		 * activity and return the value they set.
		 */
		public static View accessSetCurrentView(score popup, View mCurrentView)
		{
			popup.mCurrentView = mCurrentView;
			return mCurrentView;
		}

		public static void accessStartItem(score popup, View view, int position)
		{
			popup.startItem(view, position);
		}

		public static void accessHideFirstItem(score popup, View view)
		{
			popup.hideFirstItem(view);
		}

		public static Handler accessSetHandler(score popup, Handler handler)
		{
			popup.autoHideHandler = handler;
			return handler;
		}

		public static ListView accessSetListView(score popup, ListView mListView)
		{
			popup.mListView = mListView;
			return mListView;
		}

		public static Activity accessSetActivity(score popup, Activity mActivity)
		{
			popup.mActivity = mActivity;
			return mActivity;
		}

		/**
		 * Factory with the same arguments as the constructor.
		 */
		public static score create(Activity activity, View view, int offsetX, int offsetY, ImageView topImage, boolean listenScroll)
		{
			return new score(activity, view, offsetX, offsetY, topImage, listenScroll);
		}

		/**
		 * Same effect as the static setScrollChecker, without returning the checker.
		 */
		public void setCheckr(Four checker) {
			this.scrollChecker = checker;
		}
	}

	/**
	 * Checker consulted by the back-to-top click: when it reports scrollable, the list is not
	 * scrolled.
	 */
	public interface Four
	{
		boolean isScrollable();
	}

}
