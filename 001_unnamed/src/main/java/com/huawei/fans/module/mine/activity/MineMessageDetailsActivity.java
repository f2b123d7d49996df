/*
 * Shows a private-message conversation with one other user, taking that user's uid, portrait URL
 * and nickname from the launching intent. It fetches the user's home info to set the toolbar title
 * and pages messages from the server into a RecyclerView. Sends and page loads go through
 * loadPageRequest, which queues one task at a time on a static worker HandlerThread and uses the
 * `requesting` flag to drop calls while a task is pending. Results and dialog changes are posted
 * back through a main-thread handler. Separate listener, callback and runnable classes reach this
 * activity's private state through the static accessor methods.
 */
package com.huawei.fans.module.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.R;
import com.huawei.fans.bean.forum.PictureMode;
import com.huawei.fans.module.forum.activity.publish.base.PicItem;
import com.huawei.fans.module.forum.parser.EmojiMap;
import com.huawei.fans.module.forum.parser.GifEditText;
import com.huawei.fans.module.mine.adapter.MineMessageDetailsAdapter;
import com.huawei.fans.module.mine.adapter.TabPMEmojiPagerAdapter;
import com.huawei.fans.module.mine.base.MineBaseActivity;
import com.huawei.fans.module.mine.bean.MineMessageDetailsBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;
import com.huawei.fans.view.refresh.footer.MessageFooter;
import com.huawei.fans.view.refresh.header.MessageHeader;
import com.huawei.fans.widget.TabPagerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.InputFilters;
import unnamed.UrlUtils;
import unnamed.GetRequest;
import unnamed.JsonUtils;
import unnamed.EmojiPageHolder;
import unnamed.UrlConfig;
import unnamed.HttpRequest2;
import unnamed.Logger5;
import unnamed.KeepRule;
import unnamed.ScreenUtils;
import unnamed.MineMessageRefreshTask;
import unnamed.MessageListUpdater;
import unnamed.PageLoadCallback;
import unnamed.LoginHelper;
import unnamed.SendMessageTask;
import unnamed.RefreshLayoutRunnable;
import unnamed.TransitionMode;
import unnamed.CountsLogRunnable;
import unnamed.PictureListType;
import unnamed.PictureUploadCallback;
import unnamed.ProgressDialogTask;
import unnamed.DismissDialogTask;
import unnamed.LayoutListener;
import unnamed.MineMessageRefreshListener;
import unnamed.MessageDetailsInputWatcher;
import unnamed.MessagePictureClickListener;
import unnamed.CreditsMap;
import unnamed.ExpressionClickListener;
import unnamed.InputClickListener;
import unnamed.KeyboardListener;
import unnamed.TouchListener;
import unnamed.MessageScrollListener;
import unnamed.ViewUtils;
import unnamed.HttpResult;
import unnamed.PicUploader;
import androidx.annotation.Nullable;

public class MineMessageDetailsActivity extends MineBaseActivity implements EmojiPageHolder.EmojiInputListener {

	/**
	 * Also names the shared worker thread created below.
	 */
	public static final String TAG = "MineMessageDetailsActivity";

	public static final int CODE_FIVE = 5;
	public static final int CODE_ONE = 1;
	public static final int ERROR_CODE_41001 = 41001;
	public static final int CODE_6206 = 6206;
	public static final int ERROR_CODE_41002 = 41002;
	public static final int ERROR_CODE_41003 = 41003;
	public static final int ERROR_CODE_41004 = 41004;
	public static final int ERROR_CODE_41005 = 41005;
	public static final int ERROR_CODE_41006 = 41006;
	public static final int MAX_LINES = 4;
	public static final int ERROR_CODE_41008 = 41008;
	public static final int ERROR_CODE_41007 = 41007;

	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_USER_NICKNAME = "user_nickname";
	public static final String ACTION_SEND_PM = "sendpm";
	/**
	 * Module action passed to UrlConfig.getModuleUrl when building the message-list URL.
	 */
	public static final String ACTION_MY_PM = "mypm";
	public static final String CHAT_RECORD_PATH = "forum.chatmsgrecord";
	public static final int MODE_LOAD_MORE = 0;
	public static final int MODE_REFRESH = 0;
	public static final int MODE_SEND = 2;

	public final static int MODE_LOAD_FIRST = 0;
	public final static int TIMEOUT_MS = 10000;

	/**
	 * One worker thread per process, created when the class loads and started in the static block;
	 * every instance of this activity shares it.
	 */
	public static final HandlerThread M_WORKER_THREAD = new HandlerThread(TAG);
	/**
	 * Not final because the static block picks its looper: the worker's if available, otherwise
	 * the main looper.
	 */
	public static Handler M_WORKER_HANDLER;
	/**
	 * Main-thread handler; code on the worker thread or in callbacks posts view and dialog changes
	 * here.
	 */
	public static final Handler M_MAIN_HANDLER;

	/**
	 * Request code for the picture selector; onActivityResult matches it.
	 */
	public static final int ACTIVITY_REQUEST_PIC_SELECTOR_CODE = 0x2AF9;


	public RelativeLayout messageDetailsLayout;

	public LinearLayout loadingLayout;
	public SmartRefreshLayout mSmartrefreshLayout;
	public RecyclerView mRecycler;
	/**
	 * Shown and dismissed only through posted ProgressDialogTask and DismissDialogTask; also
	 * dismissed in onPause and onDestroy.
	 */
	public Dialog mProgressDialog;
	public LayoutInflater mLayoutInflater;
	public TabPagerView mEmojiPager;
	public TabPMEmojiPagerAdapter mEmojiPagerAdapter;
	public MineMessageDetailsAdapter mListAdapter;
	public LinearLayoutManager mManager;

	//底部布局
	public ImageView sendButton;
	public ImageView send_expression;
	public ImageView sendImageButton;
	public GifEditText inputEditText;
	//标题
	public TextView to_toolbar;

	/**
	 * Holds -1 when the intent has no "hisUid" extra; used in both request URLs and passed to the
	 * list adapter.
	 */
	public int targetUid;
	public String nickName;
	public String avaterurl;
	/**
	 * Created in initData before setupList, so the adapter receives this same list object.
	 */
	public List<String> imageUrls ;


	/**
	 * Number of messages asked for per page, sent as the "num" query parameter.
	 */
	public int pageSize = 20;
	/**
	 * Backing list shared with the adapter; its size is the offset for mode-1 loads in
	 * loadPageData.
	 */
	public List<MineMessageDetailsBean> messages = new ArrayList<>();

	public String portraitUrl;
	public boolean hasMore = true;
	/**
	 * PicItem for the picture being uploaded; replaced on each new selection.
	 */
	public PicItem tag;


	/**
	 * Static accessors: they let the separate listener, task and callback classes read fields and
	 * call private methods of a given activity.
	 */
	public static int getTargetUid(MineMessageDetailsActivity activity) {
		return activity.targetUid;
	}

	public static void resetRequestingStatic(MineMessageDetailsActivity activity) {
		activity.resetRequesting();
	}

	public static void clearInputStatic(MineMessageDetailsActivity activity) {
		activity.clearInput();
	}

	public static int getPageSize(MineMessageDetailsActivity activity) {
		return activity.pageSize;
	}

	public static void hideEmojiStatic(MineMessageDetailsActivity activity) {
		activity.hideEmojiLater();
	}

	public static ImageView getSendButton(MineMessageDetailsActivity activity) {
		return activity.sendButton;
	}

	public static GifEditText getInputEditText(MineMessageDetailsActivity activity) {
		return activity.inputEditText;
	}

	public static void clearInputFocusStatic(MineMessageDetailsActivity activity) {
		activity.clearInputFocus();
	}

	public static List getMessages(MineMessageDetailsActivity activity) {
		return activity.messages;
	}
	public static void postMessagesOf(MineMessageDetailsActivity activity, ArrayList messages, int mode) {
		activity.postMessages(messages, mode);
	}

	public static void scrollToPositionOf(MineMessageDetailsActivity activity, int position) {
		activity.scrollToPosition(position);
	}
	public static void toggleLoadingOf(MineMessageDetailsActivity activity, boolean isShow) {
		activity.toggleLoadingDialog(isShow);
	}
	/**
	 * Returns the url so a caller can use the assignment as an expression.
	 */
	public static String setPortraitUrl(MineMessageDetailsActivity activity, String url) {
		activity.portraitUrl = url;
		return url;
	}

	public static String getEventTagOf(MineMessageDetailsActivity activity) {
		return activity.getEventTag();
	}
	public static void loadPageOf(MineMessageDetailsActivity activity, String imageUrl, int width, int height) {
		activity.loadPage(imageUrl, width, height);
	}
	public static SpannableStringBuilder parseEmojiOf(MineMessageDetailsActivity activity, String text) {
		return activity.parseEmojiSpans(text);
	}

	public static void invokeLoadPage(MineMessageDetailsActivity activity, int mode) {
		activity.loadPageData(mode);
	}
	public static boolean isHasMore(MineMessageDetailsActivity activity) {
		return activity.hasMore;
	}

	public static String getNickName(MineMessageDetailsActivity activity) {
		return activity.nickName;
	}
	public static boolean setHasMore(MineMessageDetailsActivity activity, boolean hasMore) {
		activity.hasMore = hasMore;
		return hasMore;
	}
	public static String getPortraitUrl(MineMessageDetailsActivity activity) {
		return activity.portraitUrl;
	}
	/**
	 * Both branches only post to M_MAIN_HANDLER, so this may be called from the worker thread.
	 */
	private void toggleLoadingDialog(boolean isShow) {
		if (isShow) {
			showLoadingProgressDialog();
		} else {
			hideLoadingProgressDialog();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fans_mine_activity_message_details;
	}

	@Override
	public void readEventTag(Intent intent) {
		super.readEventTag(intent);
		// Falls back to -1 when the extra is missing.
		this.targetUid = intent.getIntExtra("hisUid", -1);
		this.portraitUrl = intent.getStringExtra("headUrl");
		this.nickName = intent.getStringExtra("nickName");
	}
	@Override
	public void initView() {
		loadingLayout = (LinearLayout) $(R.id.ll_loading_progress_layout);
		messageDetailsLayout = (RelativeLayout) $(R.id.message_details_layout);
		sendButton = (ImageView) $(R.id.iv_send);
		sendButton.setOnClickListener(this);
		inputEditText = (GifEditText) $(R.id.et_input_text);
		mEmojiPager = (TabPagerView) $(R.id.tpv_emoji);
		mEmojiPager.setVisibility(View.GONE);
		mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
		sendImageButton = (ImageView) $(R.id.send_img);
		send_expression = (ImageView) $(R.id.send_expression);
		mRecycler = (RecyclerView) $(R.id.recycler_list);
		mManager = new LinearLayoutManager(this);
		mRecycler.setLayoutManager(mManager);
		// LayoutListener reacts to every layout pass of the list.
		mRecycler.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
		mSmartrefreshLayout.setOnRefreshLoadMoreListener(new MineMessageRefreshListener(this));
		// With auto-finish disabled, the header stays in its refreshing state until code finishes
		// it.
		mSmartrefreshLayout.setRefreshHeader(new MessageHeader(this).setTransitionMode(TransitionMode.Scale).setAutoFinishEnabled(false));
		mSmartrefreshLayout.setRefreshFooter((KeepRule) new MessageFooter(this).setTransitionMode(TransitionMode.Scale));
		// Send starts disabled; the text watcher added on the next line is the shown hook that
		// reacts to typing.
		sendButton.setEnabled(false);
		inputEditText.addTextChangedListener(new MessageDetailsInputWatcher(this));
		// initEmojiPager, called below, replaces this filter set with a larger one; both sets keep
		// the 800-character limit.
		inputEditText.setFilters(new InputFilter[]{
				InputFilters.newCombiningCharFilter(false),
				InputFilters.newEmojiBlockFilter(),
				new InputFilter.LengthFilter(800)
		});
		sendImageButton.setOnClickListener(new MessagePictureClickListener(this));
		send_expression.setOnClickListener(new ExpressionClickListener(this));
		inputEditText.setOnClickListener(new InputClickListener(this));
		initEmojiPager();
		View rootView = getWindow().getDecorView();
		// Watches layout changes of the whole window so KeyboardListener can react to the soft
		// keyboard opening or closing.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardListener(this, rootView));
	}

	/**
	 * 清除edittext焦点
	 */
	private void clearInputFocus() {
		// Along with focus, the emoji pager is hidden if shown and the soft keyboard is closed, so
		// neither input panel stays open.
		inputEditText.clearFocus();
		if(mEmojiPager.getVisibility() == View.VISIBLE){
			mEmojiPager.setVisibility(View.GONE);
		}
		ViewUtils.hideSoftInput(inputEditText);
	}
	/**
	 * 初始化表情视图
	 */
	private void initEmojiPager() {
		inputEditText.clearFocus();
		// The final filter set: span guard and strip filters, then the combining-character and
		// emoji-block filters, the small-emoji filter bound to this EditText, and the length
		// limit.
		InputFilters.replaceFilters(inputEditText, new InputFilter[]{
				InputFilters.newSpanGuardFilter(),
				InputFilters.newSpanStripFilter(),
				InputFilters.newCombiningCharFilter(false),
				InputFilters.newEmojiBlockFilter(),
				InputFilters.newSmallEmojiFilter(inputEditText, inputEditText),
				new InputFilter.LengthFilter(800)});

		// emojiCallbacks is a field initializer, so it is already built when this runs.
		mEmojiPagerAdapter = new TabPMEmojiPagerAdapter(this).setCellStyle(emojiCallbacks);
		mEmojiPager.setAdapter(mEmojiPagerAdapter);
	}
	/**
	 * setup the list to display thread messages
	 */
	private void setupList() {
		// The adapter gets the same messages and imageUrls lists but only the current nickName and
		// portraitUrl values; later reassigning those fields does not reach it through this
		// constructor.
		mListAdapter = new MineMessageDetailsAdapter(
				nickName,
				messages,
				portraitUrl,
				this,
				targetUid, imageUrls);
		// mScrollListener is a field initializer, so it is non-null here.
		mRecycler.addOnScrollListener(mScrollListener);
		mRecycler.setOnTouchListener(new TouchListener(this));
		mRecycler.setAdapter(mListAdapter);
	}

	public int scrollOffset = 0;

	public RecyclerView.OnScrollListener mScrollListener = new MessageScrollListener(this);
	/**
	 * Synchronized on the same instance lock as loadPageRequest, so clearing the flag cannot
	 * interleave with its check-and-set.
	 */
	private synchronized void resetRequesting() {
		requesting = false;
	}

	private void hideEmojiLater() {
		// Posted so it can be called off the main thread.
		M_MAIN_HANDLER.post(new RefreshLayoutRunnable(this));
	}

	/**
	 * 清输入框
	 */
	private void clearInput() {
		inputEditText.setText("");
	}

	private void loadFirstPage() {
		// moreText false and a null image; MODE_LOAD_FIRST (0) and 0 fill the width and height
		// parameters.
		loadPageRequest(false, null, MODE_LOAD_FIRST, 0);
	}
	/**
	 * 首页链接
	 */
	private String buildHomeUrl() {
		// Paged "gethome" action with 10 as its second argument, plus the target uid; initData
		// requests it with the "gethome" flag.
		return UrlConfig.getPagedActionUrl("gethome", 10) + "&uid=" + targetUid;
	}

	/**
	 * 在主线程刷新消息列表
	 */
	private void notifyAdapterLater() {

		// Posted so the adapter refresh runs on the main thread whatever thread calls this.
		M_MAIN_HANDLER.post(new MineMessageRefreshTask(this));
	}
	/**
	 *
	 * 获取消息链接
	 */
	private String buildListUrl(int start, int pageSize) {
		// Example: with targetUid 42, start 1 and pageSize 20 this appends
		// "&do=view&touid=42&start=1&num=20" to the module URL.
		return new StringBuilder(UrlConfig.getModuleUrl(ACTION_MY_PM))
				.append("&do=view")
				.append("&touid=").append(targetUid)
				.append("&start=").append(start)
				.append("&num=").append(pageSize)
				.toString();
	}
	/**
	 * 拿到数据，更新标题
	 * @param response
	 * @param flags
	 */
	@Override
	public void loadDataSuccess(HttpResult<String> response, String flags) {
		JSONObject object;
		try {
			object = new JSONObject(response.body());
			// optInt returns 0 when "result" is missing, so a body without that key also updates
			// the title; a string such as "0000" also reads as 0.
			if (object.optInt("result") == 0) {
				// Missing nickname becomes the empty string, which buildTitle formats without
				// trimming.
				updateTitle(buildTitle(object.optString("nickname", "")));
			}
		} catch (JSONException e) {
			// A malformed body is only logged; the title keeps its previous text.
			e.printStackTrace();
		}
	}
	@Override
	public void loadDataError(HttpResult<String> response, String flags) {

	}
	@Override
	public void initData() {
		// Must exist before setupList hands it to the adapter.
		imageUrls = new ArrayList<>();
		// Builds the adapter before any load, so posted results have an adapter to update; it uses
		// mRecycler, so initView must have run first.
		setupList();
		notifyAdapterLater();
		requestData(buildHomeUrl(), "gethome");
		loadPageData(MODE_LOAD_FIRST);

	}
	@Override
	public String initTitle() {
		// Assigned here, and buildTitle skips width trimming while it is still null.
		to_toolbar = (TextView) $(R.id.to_toolbar);
		return buildTitle(nickName);
	}
	@Override
	public Toolbar initToolbar() {
		toolbar = (Toolbar) $(R.id.toolbar);
		return toolbar;
	}

	/**
	 * Smooth scroller that aligns the target item with the top (or left) edge of the list instead
	 * of the nearest edge.
	 */
	public class TopSmoothScroller extends LinearSmoothScroller {

		public TopSmoothScroller(Context context) {
			super(context);
		}

		@Override
		public int getVerticalSnapPreference() {
			return SNAP_TO_START;
		}

		@Override
		public int getHorizontalSnapPreference() {
			return SNAP_TO_START;
		}
	}


	private void loadPage(String imageUrl, int width, int height) {
		// Same single-request gate as text sends, with moreText true and the image URL and size.
		loadPageRequest(true, imageUrl, width, height);
	}

	private void scrollToPosition(int position) {
		mRecycler.scrollToPosition(position);
	}

	private void postMessages(ArrayList<MineMessageDetailsBean> messages, int mode) {
		M_MAIN_HANDLER.post(new MessageListUpdater(this, mode, messages));
	}
	/**
	 * 解析json 并加载到list
	 */
	private void loadPageData(int mode) {
		// Mode 1 continues after the loaded messages: with 20 already in the list, start is 21;
		// any other mode starts at 1. PageLoadCallback gets a fresh empty list with the mode.
		ArrayList<MineMessageDetailsBean> messages = new ArrayList<>();
		((GetRequest) HttpRequest2.get(buildListUrl(1 == mode ? 1 + this.messages.size() : 1, pageSize))
				.tag(this))
				.execute(new PageLoadCallback(this, mode, messages));
	}

	/**
	 * Sample response showing the shape the list parser deals with: "result", "total" and a "list"
	 * of entries with "msgfromid", "msgfrom", "message" (holding {:n_n:} emoji codes and [img]
	 * tags) and "dateline".
	 */
	public String sampleJson = "{\n" +
			"\t\"ver\": \"10\",\n" +
			"\t\"seq\": \"1\",\n" +
			"\t\"result\": \"0000\",\n" +
			"\t\"loginuid\": \"100000064\",\n" +
			"\t\"total\": 32,\n" +
			"\t\"list\": [{\n" +
			"\t\t\"msgfromid\": \"100000064\",\n" +
			"\t\t\"msgfrom\": \"nnnn\",\n" +
			"\t\t\"subject\": \"https:\\/\\/m.site.example\\/\",\n" +
			"\t\t\"message\": \"这个是测试表情展示{:1000_9:}一个表情{:1000_17:}两个表情[img]https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png[/img]\",\n" +
			"\t\t\"dateline\": 1588932317000\n" +
			"\t}, {\n" +
			"\t\t\"msgfromid\": \"100000064\",\n" +
			"\t\t\"msgfrom\": \"nnnn\",\n" +
			"\t\t\"subject\": \"https:\\/\\/m.site.example\\/\",\n" +
			"\t\t\"message\": \"[img]https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png[/img][img]https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png[/img]\",\n" +
			"\t\t\"dateline\": 1588932319000\n" +
			"\t}, {\n" +
			"\t\t\"msgfromid\": \"100000064\",\n" +
			"\t\t\"msgfrom\": \"nnnn\",\n" +
			"\t\t\"subject\": \"https:\\/\\/m.site.example\\/\",\n" +
			"\t\t\"message\": \"{:1000_17:}\",\n" +
			"\t\t\"dateline\": 1588932320000\n" +
			"\t}, {\n" +
			"\t\t\"msgfromid\": \"100000064\",\n" +
			"\t\t\"msgfrom\": \"nnnn\",\n" +
			"\t\t\"subject\": \"https:\\/\\/m.site.example\\/\",\n" +
			"\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
			"\t\t\"dateline\": 1588932321000\n" +
			"\t}, {\n" +
			"\t\t\"msgfromid\": \"100000064\",\n" +
			"\t\t\"msgfrom\": \"nnnn\",\n" +
			"\t\t\"subject\": \"https:\\/\\/m.site.example\\/\",\n" +
			"\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
			"\t\t\"dateline\": 1588932322000\n" +
			"\t}, {\n" +
			"\t\t\"msgfromid\": \"100000064\",\n" +
			"\t\t\"msgfrom\": \"nnnn\",\n" +
			"\t\t\"subject\": \"https:\\/\\/m.site.example\\/\",\n" +
			"\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
			"\t\t\"dateline\": 1588932323000\n" +
			"\t}, {\n" +
			"\t\t\"msgfromid\": \"100000064\",\n" +
			"\t\t\"msgfrom\": \"nnnn\",\n" +
			"\t\t\"subject\": \"https:\\/\\/m.site.example\\/\",\n" +
			"\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
			"\t\t\"dateline\": 1588932327000\n" +
			"\t}, {\n" +
			"\t\t\"msgfromid\": \"100000064\",\n" +
			"\t\t\"msgfrom\": \"nnnn\",\n" +
			"\t\t\"subject\": \"https:\\/\\/m.site.example\\/\",\n" +
			"\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
			"\t\t\"dateline\": 1588933642000\n" +
			"\t}, {\n" +
			"\t\t\"msgfromid\": \"100000064\",\n" +
			"\t\t\"msgfrom\": \"nnnn\",\n" +
			"\t\t\"subject\": \"https:\\/\\/m.site.example\\/\",\n" +
			"\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
			"\t\t\"dateline\": 1588933644000\n" +
			"\t}, {\n" +
			"\t\t\"msgfromid\": \"100000064\",\n" +
			"\t\t\"msgfrom\": \"nnnn\",\n" +
			"\t\t\"subject\": \"https:\\/\\/m.site.example\\/\",\n" +
			"\t\t\"message\": \"https:\\/\\/img-blog.csdnimg.cn\\/20190927151101105.png\",\n" +
			"\t\t\"dateline\": 1588933712000\n" +
			"\t}]\n" +
			"}";


	private String wrapUrlTag(String url) {
		// For "a.b" this returns "[url = a.b]a.b[/url]".
		return "[url = " + url + "]" + url + "[/url]";
	}
	private String buildTitle(String name) {
		// Without the toolbar view or a name, the title is formatted with no width check.
		if (to_toolbar == null || TextUtils.isEmpty(name)) {
			return getString(R.string.chat_msg_title, name);
		}

		// Measures with the toolbar's paint so the widths match what it draws.
		float nameWidth = to_toolbar.getPaint().measureText(name);
		float extendWidth = to_toolbar.getPaint().measureText("与的对话...");
		float totalWidth = to_toolbar.getWidth();

		// getWidth is 0 before layout, so no trimming happens then. Example: width 300, suffix 80
		// and name 250 leave 50 < 80, so characters are dropped from the end until at least 80
		// remains, then "..." is added.
		if (totalWidth > 0 && totalWidth - nameWidth < extendWidth) {
			while (totalWidth - nameWidth < extendWidth) {
				name = name.substring(0, name.length() - 1);
				nameWidth = to_toolbar.getPaint().measureText(name);
			}
			name += "...";
		}

		return getString(R.string.chat_msg_title, name);
	}
	private String linkifyUrls(String message) {
		/**
		 * 链接正则表达式
		 */
		String regex="((https?|s?ftp|irc[6s]?|git|afp|telnet|smb)://)?((\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3})|((www\\.|[a-zA-Z\\.\\-]+\\.)?[a-zA-Z0-9\\-]+\\.(:[0-9]{1,5})?))((/[a-zA-Z0-9\\./,;\\?'\\+&%\\$#=~_\\-]*)|([^\\u4e00-\\u9fa5\\s0-9a-zA-Z\\./,;\\?'\\+&%\\$#=~_\\-]*))";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(message);
		while (m.find()) {
			message.replace(m.group(), wrapUrlTag(m.group()));
		}
		return message;
	}
	/**
	 * Splits text on {:digits_digits:} emoji codes. Text between codes goes through
	 * UrlUtils.wrapUrlsInTags and each code is appended as-is, so "hi{:1000_9:}x" becomes
	 * wrapUrlsInTags("hi"), "{:1000_9:}", wrapUrlsInTags("x"). Empty text returns an empty
	 * builder.
	 */
	private SpannableStringBuilder parseEmojiSpans(String text) {
		/**
		 * 表情的正则表达式{:1111_22:}
		 */
		String regex = "\\{:((\\d+)_(\\d+)):\\}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);
		int lastPos = 0;
		SpannableStringBuilder sb = new SpannableStringBuilder();
		// find(int) resets the matcher and searches from lastPos, so each loop picks up after the
		// previous code.
		while (matcher.find(lastPos)) {
			String pat = matcher.group();
			int start = matcher.start();
			int end = matcher.end();
			if (lastPos < start) {
				String unParsed = text.substring(lastPos, start);
				sb.append(UrlUtils.wrapUrlsInTags(unParsed));
			}
			lastPos = end;
			SpannableString spannableString = new SpannableString(pat);
			EmojiMap.EMOJI emoji = EmojiMap.getEmoji(pat, true);
			sb.append(pat);
		}
		// Appends whatever follows the last code, or the whole text when there was no code.
		if (lastPos < text.length()) {
			String unParsed = text.substring(lastPos, text.length());
			sb.append(UrlUtils.wrapUrlsInTags(unParsed));
		}
		return sb;
	}


	@Override
	public void widgetClick(View v) {
		if (v.getId() == R.id.iv_send) {
			// Tapping send goes through the same gated request as every other load.
			loadFirstPage();
		}
	}

	/**
	 * Data
	 */
	public boolean requesting = false;

	/**
	 * 在工作线程执行请求，已有请求进行中时忽略
	 *
	 */
	public synchronized void loadPageRequest(final boolean moreText, final String imageUrl, final int width, final int height) {
		// A call made while a task is pending is discarded, not deferred.
		if (this.requesting) {
			return;
		}
		this.requesting = true;
		M_WORKER_HANDLER.post(new SendMessageTask(this, moreText, imageUrl, width, height));
	}
	/**
	 * 启动后台工作线程
	 */
	static {
		// Runs once when the class loads. The thread is started first because getLooper waits for
		// the looper of a started thread and returns null only if the thread is not alive.
		M_WORKER_THREAD.start();
		if (M_WORKER_THREAD.getLooper() != null) {
			M_WORKER_HANDLER = new Handler(M_WORKER_THREAD.getLooper());
		} else {
			M_WORKER_HANDLER = new Handler(Looper.getMainLooper());
		}

		M_MAIN_HANDLER = new Handler(Looper.getMainLooper());
	}
	/**
	 * 触点是否在输入框之外
	 */
	private boolean isTouchInEditText(View view, MotionEvent event) {
		// Returns true when the event point is not strictly inside the view's window rectangle, so
		// a point on an edge counts as outside; a null or non-EditText view gives false.
		if (view != null && (view instanceof EditText)) {
			int[] theLocation = {0, 0};
			view.getLocationInWindow(theLocation);
			int left = theLocation[0];
			int top = theLocation[1];
			int bottom = top + view.getHeight();
			int right = left + view.getWidth();
			boolean isOutside = !(event.getX() > left) || !(event.getX() < right)
					|| !(event.getY() > top) || !(event.getY() < bottom);
			return isOutside;
		}
		// If the view is null or not an EditText, return false.
		return false;
	}
	/**
	 * Emoji
	 */
	public final EmojiPageHolder.EmojiInputListener.ReleasableWrapper emojiCallbacks
			= new EmojiPageHolder.EmojiInputListener.ReleasableWrapper(this);


	@Override
	public void inputEmoji(EmojiMap.EMOJI emoji) {
		// A null emoji means delete: the emoticon before the cursor is removed instead of
		// inserting text.
		if (emoji != null) {
			ViewUtils.insertText((EditText) inputEditText, (CharSequence) emoji.emojiName);
		} else {
			ViewUtils.deleteEmoticonBeforeCursor(inputEditText);
		}
	}

	public void clearCaches() {
		LoginHelper.loginSilently();
	}
	/**
	 * 处理 加载弹框
	 */
	public void showLoadingProgressDialog() {
		// Same as the variant below with no cancel listener.
		showLoadingProgressDialogWithCancleListener(null);
	}

	public void showLoadingProgressDialogWithCancleListener(DialogInterface.OnCancelListener listener) {
		// Posted so callers on any thread can use it.
		M_MAIN_HANDLER.post(new ProgressDialogTask(this,listener));
	}

	public void hideLoadingProgressDialog() {
		M_MAIN_HANDLER.post(new DismissDialogTask(this));
	}

	@Override
	public void onDestroy() {
		// Dismiss errors are swallowed so teardown continues.
		if(mProgressDialog != null && mProgressDialog.isShowing()) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {}
		}
		// The handlers are static, so this removes pending work posted by any instance; the worker
		// thread itself keeps running for the next instance.
		if(M_MAIN_HANDLER != null) {
			M_MAIN_HANDLER.removeCallbacksAndMessages(null);
		}
		if(M_WORKER_HANDLER != null) {
			M_WORKER_HANDLER.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onPause(){
		super.onPause();
		// Only when not finishing; a finishing activity has its dialog dismissed in onDestroy.
		if (!isFinishing()) {
			if(mProgressDialog != null && mProgressDialog.isShowing()) {
				try {
					mProgressDialog.dismiss();
				} catch (Exception e) {}
			}
		}

	}

	@Override
	public void networkNotConnected() {

	}

	public void showResult(CreditsMap creditsMap, String id) {
		showResultWithContext(creditsMap, id, this);
	}

	public void showResultWithContext(CreditsMap creditsMap, String msg, Context context) {
		// Posts only when the map exists and holds at least one credit entry.
		if (creditsMap != null && !creditsMap.getCredits().isEmpty()) {
			M_MAIN_HANDLER.post(new CountsLogRunnable(this, msg, creditsMap));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Display side mode is enabled only on API 29 and later.
		if (Build.VERSION.SDK_INT >= 29) {
			ScreenUtils.enableDisplaySideMode(getWindow());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		// Both the request code and result code 10 must match; any other result is ignored.
		if (requestCode == ACTIVITY_REQUEST_PIC_SELECTOR_CODE
				&& resultCode == 10) {
			if(data == null)
				return;
			// The extra key is matched exactly, trailing space included.
			String json = data.getStringExtra("PictureMode_Local ");
			List<PictureMode> modes = (List<PictureMode>) JsonUtils
					.parseJsonType(json, new PictureListType(this).getType());
			// Only the first selected picture is used; a fresh PicItem takes its original-size
			// flag and the loading dialog is shown before the upload starts.
			if (modes != null && modes.size() > 0) {
				String path = modes.get(0).getPath();
				tag= PicItem.create();
				tag.setUserOrignal(modes.get(0).isUseOrignal());
				toggleLoadingDialog(true);
				PicUploader.upload(tag,this,path,new PictureUploadCallback(this));
				Logger5.error("messageonActivityResult  "+ path);
				Logger5.error("messageonActivityResult  json   "+ json);

			}
		}
	}


	/**
	 * Three cases: at or above the first visible item, or below the last, it jumps with
	 * scrollToPosition. Between them, e.g. first 5, last 12, position 8, it scrolls by the top of
	 * child 3 so that item lands at the top.
	 */
	public void scrollToPositionSmart(LinearLayoutManager layoutManager, RecyclerView listView, int position) {
		int firstItem = layoutManager.findFirstVisibleItemPosition();
		int lastItem = layoutManager.findLastVisibleItemPosition();

		if (position <= firstItem ){
			//                 当前项自置顶项之前，直接滚动至该项
			listView.scrollToPosition(position);
		} else  if (position <= lastItem){
			//                 当前项已经在屏幕中，计算出当前项滚动的位置
			int top = listView.getChildAt(position - firstItem).getTop();
			listView.scrollBy(0, top);
		}else{
			//                当前项在自置底项之后，直接滚动至该项
			listView.scrollToPosition(position);
		}
	}
}
