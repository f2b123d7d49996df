/*
 * Shows one forum thread inside a WebView and adds a native reply bar, options menu, sharing,
 * praise, favorites and reporting around it. onActivityCreated reads the launching intent, builds
 * the thread URL from threadId and urlParams, and loads it. The page then calls back through the
 * "ClientWebview" bridge: init() delivers the JSON that fills reportTarget, the reply length
 * limits, and the favorite, share and praise state. Reply, comment and edit actions each install
 * one SendOperation subclass in sendOperation; the text watcher and the send button act on
 * whichever is current. Results go back into the page through callJs, which injects
 * "WEBVIEW.client.<method>" scripts.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.input.emotion.DrawableItem;
import com.huawei.fans.forum.utils.ForumUiUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.adapter.SingleChoiceInputAdapter;
import com.huawei.fans.forum.input.EmotionFilter;
import com.huawei.fans.input.friend.AtFriendInfo;
import com.huawei.fans.input.picture.CameraProvider;
import com.huawei.fans.forum.ui.widget.DirectPageDialog;
import com.huawei.fans.forum.ui.menu.BlogPopupMenu;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import com.huawei.fans.forum.module.PostComment;
import com.huawei.fans.input.picture.PictureContentInfo;
import com.huawei.fans.forum.module.PostInfo;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.input.ResultListener;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import com.huawei.fans.forum.module.CreditList;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.module.HandPhotoActiveDetailInfo;
import com.huawei.fans.forum.module.JoinRequest;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.module.ThreadInfo;
import com.huawei.fans.forum.ui.widget.FansURLSpan;
import com.huawei.fans.forum.ui.widget.SimpleTextWatcher;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.NetworkStateHelper;
import com.huawei.fans.forum.utils.ShareDialogHelper;
import com.huawei.fans.forum.utils.StringUtils;
import com.huawei.fans.input.InputProvider;
import com.huawei.fans.input.TextItem;
import com.huawei.fans.input.emotion.EmotionInputProvider;
import com.huawei.fans.input.emotion.EmotionItem;
import com.huawei.fans.input.friend.AtFriendInputProvider;
import com.huawei.fans.input.picture.PictureInputProvider;
import com.huawei.fans.myVolley.MyAsyncTaskWrapper;
import com.huawei.tep.framework.plugin.DispatchTouchEventLister;
import com.huawei.tep.framework.plugin.KeyDownListener;
import com.huawei.tep.framework.plugin.PluginBaseActivity;
import com.huawei.tep.framework.plugin.PluginHostActivity;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment of thread detail
 */
@SuppressLint({ "SetJavaScriptEnabled", "ShowToast", "InflateParams",
		"ClickableViewAccessibility" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ForumBlogDetailWebFragment extends BaseFragment implements View.OnClickListener, ResultListener,
		DispatchTouchEventLister, KeyDownListener {
	// Bridge object the page's scripts call. Bridge methods run on a WebView thread, not the UI
	// thread, so the ones that build dialogs, change views or parse data for views post their work
	// to mainHandler.
	public class WebViewJsInterface {

		/**
		 * Created on the first external link and then reused by openWebUrl for every later link.
		 */
		private FansURLSpan urlSpan;

		@JavascriptInterface
		public void init(final String json) {
			FansLog.i("webview init: " + json);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject o = new JSONObject(json);
						setTitle2(o);
						parseForumInfo(o);
						parseFavInfo(o);
						parseShareInfo(o);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}

		@JavascriptInterface
		public void onClickScoreBtn(String pid) {
			FansLog.i("onClickScoreBtn#" + pid);
			// The page must pass a decimal integer string, because parseInt throws on anything
			// else. Login, network and real-name checks happen before the score request is sent.
			int replyPid = Integer.parseInt(pid);
			checkRealNameForScore(replyPid);
		}

		@JavascriptInterface
		public void onClickImg(String json) {
			FansLog.i(json);
			try {
				JSONObject o = new JSONObject(json);
				int index = o.getInt("index");
				JSONArray arr = o.getJSONArray("urlList");
				ArrayList<String> picUrlList = new ArrayList<String>();
				for (int i = 0; i < arr.length(); i++) {
					picUrlList.add(arr.optString(i));
				}
				openPicBrowser(picUrlList, index);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void toast(final String text) {
			showMessage(text);
		}

		@JavascriptInterface
		public void toastBadNetwork() {
			showMessage(mResources.getString(R.string.load_more_fail));
		}

		@JavascriptInterface
		public void showProgressDialog() {
			showLoadingDialog();
		}

		@JavascriptInterface
		public void dismissProgressDialog() {
			dismissLoadingDialog();
		}

		@JavascriptInterface
		public void replyFloor(final String pidStr, final String commentIdStr,
							   final String author, final String isFloor) {
			FansLog.i("replyFloor#pid=" + pidStr + "#commentId=" + commentIdStr + "#author=" + author + "#isFloor=" + isFloor);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					int pid = Integer.parseInt(pidStr);
					int cid = Integer.parseInt(commentIdStr);
					PostInfo info = new PostInfo();
					info.setPid(pid);
					PostComment comment = new PostComment();
					comment.setPid(pid);
					comment.setId(cid);
					String floorStr = mContext.getResources().getString(R.string.floor_position);
					comment.setAuthor("1".equals(isFloor) ? (author + floorStr) : author);
					replyToComment(info, comment);
				}
			});
		}

		@JavascriptInterface
		public void editReply(final String jsonStr) {
			FansLog.i(jsonStr);
			try {
				final PostInfo info = PostInfo.fromJson(new JSONObject(jsonStr));
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						editFloor(info);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void gotoUserCenter(String uid) {
			FansLog.i("gotoUserCenter#" + uid);
			Intent intent = PluginUtils.getPluginIntent("hisusercenter");
			intent.putExtra("uid", Integer.parseInt(uid));
			mContext.startActivity(intent);
		}

		@JavascriptInterface
		public void popupPageSelectDialg(final String pageState) {
			FansLog.i("popupPageSelectDialg->" + pageState);
			if (!TextUtils.isEmpty(pageState)) {
				final String[] split = pageState.split("#");
				if (split.length == 2) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							showPageSelectDialog(Integer.parseInt(split[1]), Integer.parseInt(split[0]));
						}
					});
				}
			}
		}

		@JavascriptInterface
		public void joinActivity() {
			FansLog.i("#joinActivity");
			if (!CommonUtils.isLoggedIn(mContext)) {
				startLoginActivity();
			} else {
				Intent intent = PluginUtils.getPluginIntent("forum.JoinActivityFragment");
				intent.putExtra(PARAM_TID, threadId);
				startActivityForResult(intent, 1003);
			}
		}

		@JavascriptInterface
		public void openNewBlog(String url) {
			FansLog.i("#openNewBlog#url = " + url);
			//先尝试以本地展示的方式打开
			if (!openThreadUrl(url)) {
				// 本地打开失败再以浏览器方式打开
				openWebUrl(url);
			}
		}

		/**
		 * Only URLs that NetworkStateHelper accepts as the site's own are opened natively. The
		 * path form "thread-<digits>-" is tried first and "tid=<digits>" second; for example,
		 * ".../thread-12345-1-1.html" yields tid 12345. Returning false sends the caller on to the
		 * external browser path.
		 */
		private boolean openThreadUrl(String url) {
			boolean result = true;
			if (NetworkStateHelper.isOwnSiteUrl(url)) {
				Pattern pattern = Pattern.compile("thread-(\\d+)-");
				Pattern p = Pattern.compile("tid=(\\d+)");
				Matcher matcher = pattern.matcher(url);
				Matcher m = p.matcher(url);
				String tid = null;
				if (matcher.find()) {
					tid = matcher.group(1);
				} else if (m.find()) {
					tid = m.group(1);
				}
				FansLog.i("static url #tid=" + tid);
				if (!TextUtils.isEmpty(tid)) {
					Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
					intent.putExtra(ForumBlogDetailWebFragment.PARAM_TID, Integer.parseInt(tid));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} else {
					result = false;
				}
			} else {
				result = false;
			}
			return result;
		}

		private void openWebUrl(String url) {
			if (urlSpan == null) {
				urlSpan = new FansURLSpan("", 0);
			}
			urlSpan.openUrl(mContext, url);
		}

		/**
		 * Called from init's Runnable, which already runs on the main thread, so this second post
		 * applies the title after the rest of init has run. getActivity() is null once the
		 * fragment is detached, and the title is then dropped.
		 */
		private void setTitle2(JSONObject o) {
			final String title = o.optString("title");
			FansLog.i("title = " + title);
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Activity activity = getActivity();
					if (activity != null) {
						activity.getActionBar().setTitle(title);
					}
				}
			});
		}

		/**
		 * Every key is read with getInt, so a missing key throws and aborts init. plateFid feeds
		 * requestJoin. reportTarget is later used by reports, by CommentOperation for its fid, and
		 * by the score result callback. The page's limits replace the defaults of 2 and 200.
		 */
		private void parseForumInfo(JSONObject o) throws JSONException {
			reportTarget = new ReportTarget();
			reportTarget.forumId = o.getInt("fid");
			plateFid = reportTarget.forumId;
			reportTarget.uid = o.getInt("uid");
			reportTarget.replyId = o.getInt("rid");
			reportTarget.tid = o.getInt("tid");
			FansLog.i("fid=" + reportTarget.forumId + " uid="
					+ reportTarget.uid + " rid=" + reportTarget.replyId);

			replyMinLength = o.getInt("replyMinLength");
			replyMaxLength = o.getInt("replyMaxLength");
		}

		private void parseFavInfo(JSONObject o) throws JSONException {
			// favId is kept for unfavorite, which does nothing while favoriteId is 0. The menu's
			// collected state mirrors inFav.
			inFavorite = o.getInt("inFav") != 0;
			favoriteId = o.getInt("favId");
			FansLog.i("isInFav=" + inFavorite + " favId=" + favoriteId);
			optionsMenu.setCollected(inFavorite);
		}

		private void parseShareInfo(JSONObject o) throws JSONException {
			// optString gives "" for missing keys, and share() falls back to buildThreadUrl when
			// the url is empty. praiseButton's selected state shows whether the user has already
			// praised the thread.
			shareInfo = new ShareInfo(o.optString("title"), o.optString("url"), o.optString("thumbUrl"));
			isPraised = o.getInt("isPraised") != 0;
			praiseButton.setSelected(isPraised);
			FansLog.i(shareInfo.toString());
			FansLog.i("isPraised=" + isPraised);
		}

	}

	public enum LoadFlag {

		LOAD_FLAG_REFRESH,

		LOAD_FLAG_PREV,

		LOAD_FLAG_NEXT,

		LOAD_FLAG_DIRECT,

		LOAD_FLAG_LOCATION,

		LOAD_FLAG_REFRESH_FILTER_BY_AUTHOR,

		LOAD_FLAG_APPEND_TAIL_AFTER_REPLY,

		LOAD_FLAG_REFRESH_SPECIAL_FLOOR,

		LOAD_FLAG_ADMIN_ACTIONS

	}

	public static final String PARAM_FLOOR_POSITION = "floor_position";

	public static final String PARAM_FLOOR_PID = "floor_pid";

	public static final String PARAM_PID = "pid";

	public static final String PARAM_TID = "tid";

	public static final String PARAM_REPLAY = "replay";

	public static final String PARAM_FID = "fid";

	public static final String PARAM_FROM_TYPE = "from_type";

	// Action names are passed to buildUrl to select the server interface.
	private static final String ACTION_GET_POSITION = "getposition";

	private static final String PARAM_AID = "aid";

	private static final String ACTION_NEW_REPLY = "newreply";

	private static final String ACTION_GET_POST_LIST = "getpostlist";

	/**
	 * The intent extra data key for the plate name
	 */
	public static final String PARAM_PLATE_NAME = "plate_name";

	/**
	 * The intent extra data key for page number
	 */
	public static final String PARAM_PAGE = "page";

	/**
	 * Request code for editing a post
	 */
	public static final int REQUEST_EDIT_POST = 1000;

	/**
	 * Request code for publishing
	 */
	public static final int REQUEST_PUBLISH = 1001;

	/**
	 * Request code for scoring
	 */
	public static final int REQUEST_SCORE = 1002;

	private static final int MODE_DEFAULT = 1;

	private static final String ACTION_GET_REPORT_MSG = "getreportmsg";

	private static final String ACTION_ADD_REPORT = "addreport";

	public static final String PARAM_PLATE_TYPE = "plate_type";

	private static final String ACTION_ADD_RECOMMEND = "addrecommend";

	private static final String ACTION_ADD_COMMENT = "addcomment";

	private static final String PARAM_FILTER = "filter";

	// STATE_MORE and STATE_INPUT are the values of inputState; setInputState only reacts to a
	// switch to STATE_INPUT.
	private static final int STATE_MORE = 2;

	private static final int STATE_INPUT = 1;

	private static final String PARAM_START = "start";

	private static final String PARAM_NUM = "num";

	private static final String PARAM_THREAD_ID = "tid";

	// A server "result" of 0 is treated as success by score, report and report-reason responses.
	private static final int RESULT_NONE = 0;

	public static final String WEB_DETAIL_TAG = "forum.web.detail";

	// The join response code shown as the "already applied" message.
	private static final int CODE_ALREADY_APPLIED = 8210;

	// Read from the intent with a default of 1; the value 2 switches on reply-only mode
	// (isReplyOnly), which changes the buttons and the menu flags.
	private int fromType;

	// Read by updateMenuFlags, by the edit-my-post click, and by the ReplyOperation pid
	// initializer.
	private PostInfo floorInfo = null;

	private WebView webView;

	private View loadingView;

	// True while the provider panel fragment sits in fl_reply_input_layout. The back key, a touch
	// outside the panel and onPause all close the panel through showMoreInput(false).
	private boolean replyInputVisible = false;

	private String plateName = null;

	private Dialog joinDialog;

	// Taken from the intent's "tid" and 0 when absent. praise and showReportDialog refuse to act
	// on 0.
	private int threadId;

	/**
	 * Detail information of the thread
	 */
	private ThreadInfo threadInfo;

	private SubPlateInfo subPlateInfo;

	private View replyButton;

	/**
	 * Activity information
	 */
	private HandPhotoActiveDetailInfo activeDetailInfo;

	private View publishButton;

	private BlogPopupMenu optionsMenu;

	/**
	 * The current send operation: reply, comment or edit
	 **/
	private SendOperation sendOperation;

	/**
	 * Button to send reply
	 */
	private ImageView sendButton;

	/**
	 * Button to open more input
	 */
	private ImageView moreButton;

	private EditText replyEditText;

	/**
	 * Span highlighting the prefix at the beginning of the EditText
	 */
	protected ForegroundColorSpan prefixSpan = null;

	/**
	 * The container of the more input fragment
	 */
	private FrameLayout replyInputLayout;
	private FrameLayout picShowContainer;
	private List<InputProvider> inputProviders;
	private EmotionInputProvider emotionProvider;
	private PictureInputProvider pictureProvider;
	private CameraProvider pictureActionProvider;
	private AtFriendInputProvider atFriendProvider;
	private AlertDialog reportDialog;
	private View reportProgress;
	private ListView reportListView;
	private SingleChoiceInputAdapter reportAdapter;
	private View praiseButton;
	private View replyContainer;
	private View bottomLayout;
	private View menuLayout;

	private boolean inFavorite;

	private int favoriteId;

	private boolean isPraised;

	// Starts a CommentOperation on the given floor with no target comment, which sets the default
	// hint and hides the more button. A null floor is ignored.
	public void setFloorInfo(PostInfo floorInfo) {
		if (floorInfo != null) {
			sendOperation = new CommentOperation(floorInfo, null).start();
		}
	}

	/** Max length for quick reply **/
	private int replyMaxLength = 200;

	private int replyMinLength = 2;

	// Shared by the reply button, replyToComment and editFloor. Once real-name verification
	// passes, it swaps the menu bar for the input bar, focuses the EditText, shows the keyboard
	// and marks the input state.
	private BaseFragment.RealNameCallback replyAction = new BaseFragment.RealNameCallback(this) {
		@Override
		protected void onRealNameVerified() {
			setTabMode(false);
			replyEditText.requestFocus();
			ForumUiUtils.showKeyboard(mContext, replyEditText);
			updateInputState(STATE_INPUT);
		}
	};

	// Set by the WebViewClient between page start and finish; callJs drops scripts while it is
	// true so they are not run against a half-loaded page.
	private boolean pageLoading = false;

	// Only the first load hides the WebView and shows the loading view. onActivityResult sets it
	// back to true after a successful login so the reload shows the spinner again.
	private boolean firstLoad = true;

	public final String TAG = getClass().getSimpleName();

	private int inputState = STATE_INPUT;

	// Report reasons are fetched from the server only while this list is empty, so the fetch
	// effectively happens once per fragment.
	private List<String> reportMessages = new ArrayList<String>();

	// When positive, it is appended as the URL fragment "#pid<n>" so the page can scroll to that
	// post.
	private int scrollPid;

	// Extra query parameters for the thread URL, currently "page" and "filter". The author-filter
	// menu item clears them all.
	private HashMap<String, String> urlParams = new HashMap<String, String>();

	/**
	 * TextWatcher of sending content
	 */
	private SimpleTextWatcher replyTextWatcher;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are wired before onActivityCreated, which needs replyEditText, menuLayout and the
		// WebView.
		View view = LayoutInflater.from(mContext).inflate(R.layout.forum_web_fragment, null);
		loadingView = view.findViewById(R.id.ll_loading_progress_layout);
		initWebView(view);
		initMenuViews(view);
		initReplyViews(view);
		return view;
	}

	private void initMenuViews(View view) {
		menuLayout = view.findViewById(R.id.fl_menu_layout);
		replyButton = view.findViewById(R.id.reply);
		replyButton.setOnClickListener(this);
		publishButton = view.findViewById(R.id.publish);
		publishButton.setOnClickListener(this);
		view.findViewById(R.id.share).setOnClickListener(this);
		praiseButton = view.findViewById(R.id.praise);
		praiseButton.setOnClickListener(this);
	}

	private void initReplyViews(View view) {
		sendButton = (ImageView) view.findViewById(R.id.iv_reply_send);
		// The send button stays disabled until the text watcher finds a valid length.
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(this);
		moreButton = (ImageView) view.findViewById(R.id.iv_reply_more);
		moreButton.setOnClickListener(this);
		replyEditText = (EditText) view.findViewById(R.id.et_reply_text);
		replyEditText.setOnClickListener(this);
		replyEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				updateInputState(STATE_INPUT);
				return false;
			}
		});
		// While the operation's prefix is non-empty, the text must keep starting with it. Deleting
		// any part of the prefix falls back to a plain ReplyOperation and shows a notice. While
		// the prefix is intact, only the width of the text after it decides whether send is
		// enabled; for example, a prefix followed by one character fails the default minimum of 2.
		replyTextWatcher = new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String afterStr = s.toString();
				// This first check covers the whole text, and the prefix branch below overrides it
				// when a prefix applies.
				if (inputState == STATE_INPUT) {
					sendButton.setEnabled(isReplyLengthValid(afterStr));
				}
				if (sendOperation != null) {
					String prefix = sendOperation.getPrefix();
					if (!TextUtils.isEmpty(prefix)) {
						if (TextUtils.isEmpty(afterStr)
								|| !afterStr.startsWith(prefix)) {
							sendOperation = new ReplyOperation().start();
							showMessage(mResources.getString(R.string.switch_to_host_reply_policy));
						}
						if (!TextUtils.isEmpty(prefix)
								&& afterStr.startsWith(prefix)) {
							String replyContent = afterStr.substring(
									prefix.length(), afterStr.length());
							sendButton.setEnabled(isReplyLengthValid(replyContent));
						}
					}
				}

			}
		};
		replyEditText.addTextChangedListener(replyTextWatcher);
		// Emotion images are scaled to the input emoji height dimension as text is entered.
		replyEditText.setFilters(new InputFilter[] { new EmotionFilter(
				mContext,
				EmotionFilter.ScaleType.HEIGHT,
				R.dimen.emui5_input_emoji_height) });
		picShowContainer = (FrameLayout) view.findViewById(R.id.fl_picture_show_container);

		replyInputLayout = (FrameLayout) view.findViewById(R.id.fl_reply_input_layout);
		replyContainer = view.findViewById(R.id.rl_reply_container);
		bottomLayout = view.findViewById(R.id.ll_bottom_layout);
	}

	// Turns on JavaScript but turns off file access, cross-file URL access and password saving. It
	// uses no cache, so each load fetches from the server. Platform interfaces are removed before
	// "ClientWebview" is added.
	private void initWebView(View view) {
		webView = (WebView) view.findViewById(R.id.activity_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setSavePassword(false);
		// remove unnecessary js interface
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
		webView.removeJavascriptInterface("accessibilityTraversal");
		webView.addJavascriptInterface(new WebViewJsInterface(), "ClientWebview");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (NetworkStateHelper.isOwnSiteUrl(url)) {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Only on the first load is the WebView hidden until onPageFinished, so the
				// loading view shows instead of a blank page.
				if (firstLoad) {
					webView.setVisibility(View.GONE);
				}
				setLoading(true);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				setLoading(false);
				webView.setVisibility(View.VISIBLE);
			}

			// firstLoad is cleared on the first call, so the spinner shows from the first
			// onPageStarted until the matching onPageFinished. Later page loads keep the spinner
			// hidden.
			private void setLoading(boolean b) {
				pageLoading = b;
				loadingView.setVisibility(firstLoad && pageLoading ? View.VISIBLE : View.GONE);
				firstLoad = false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error switches the host activity to its no-network view.
				showNetError();
			}
		});
	}

	private void showNetError() {
		// getActivity() is null after detach, and the call is then skipped.
		PluginHostActivity pluginHostActivity = ((PluginHostActivity) getActivity());
		if (pluginHostActivity != null) {
			pluginHostActivity.showNoNetWorkView();
		}
	}

	// Login and network are checked first. The score request starts only after asynchronous
	// real-name verification succeeds.
	private void checkRealNameForScore(final int pid) {
		if (checkLoginAndNetwork(this)) {
			FansCommon.isRealName(new BaseFragment.RealNameCallback(this) {
				@Override
				protected void onRealNameVerified() {
					submitScore(pid);
				}
			});
		}
	}

	private void submitScore(final int pid) {
		// Non-positive pids are ignored. Network and login are checked again because verification
		// is asynchronous.
		if (pid > 0) {
			if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
				showMessage(mResources.getString(R.string.no_network));
			} else if (!CommonUtils.isLoggedIn(mContext)) {
				startLoginActivity();
			} else {
				String url = buildUrl(mContext, "addrate");
				Map<String, Object> params = new HashMap<String, Object>();
				params.put(PARAM_PID, pid);
				params.put(PARAM_THREAD_ID, String.valueOf(threadId));
				showLoadingDialog();
				newJsonRequestWithParams(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject arg0) {
								int result = -1;
								dismissLoadingDialog();
								if (arg0 != null) {
									result = arg0.optInt("result", -1);
								}
								String errorMsg = "";
								if (arg0 != null) {
									errorMsg = arg0.optString("resultmsg");
								}
								// On result 0, the "scores" object is handed to the grade screen
								// as a JSON string. A success without "scores" does nothing, and
								// any other result shows the server's resultmsg ("" if absent).
								if (result == RESULT_NONE) {
									JSONObject scoreJson = arg0
											.optJSONObject("scores");
									if (scoreJson != null) {
										final String jsonStr = scoreJson
												.toString();
										mainHandler.post(new Runnable() {
											@Override
											public void run() {
												Intent intent = PluginUtils
														.getPluginIntent("forum.ForumGradeFragment");
												intent.putExtra(PARAM_PID, pid);
												intent.putExtra(PARAM_TID,
														threadId);
												intent.putExtra("score_json",
														jsonStr);
												startActivityForResult(intent,
														REQUEST_SCORE);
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
								showMessage(mContext
										.getString(R.string.load_more_fail));
							}
						});
			}
		}
	}

	// A width of 0 is always rejected, even when replyMinLength is 0. With min 2 and max 200,
	// widths 2 through 200 pass.
	private boolean isReplyLengthValid(String content) {
		int length = StringUtils.stringWidth(content);
		return length != 0 && length >= replyMinLength
				&& length <= replyMaxLength;
	}

	private boolean isReplyOnly() {
		return fromType == 2;
	}

	// An activity counts as active only while its expired value is 0.
	private boolean hasActiveDetail() {
		return activeDetailInfo != null && activeDetailInfo.getExpired() == 0;
	}

	/**
	 * Update optionsMenu flags for the thread detail page
	 */
	private void updateMenuFlags() {
		if (!isReplyOnly()) {
			int flag = 1 | 2 | 4 | 8;
			int userId = getPageCount();
			if (userId > 0 && floorInfo != null
					&& floorInfo.getUserInfo().getId() == userId
					&& !TextUtils.isEmpty(floorInfo.getEditInfo())) {
				flag |= 0x10;
			}
			boolean praisable = threadInfo != null
					&& threadInfo.getPraiseFlag().intValue() != 0;
			if (praisable) {
				flag |= 0x20;
			}
			optionsMenu.setFlags(flag);
		} else {
			optionsMenu.setFlags(4);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		parseIntent();
		loadThreadUrl();
		initOptionsMenu();
		initActionBar();
		updateButtons();
		Activity activity = getActivity();
		if (activity instanceof PluginBaseActivity) {
			((PluginBaseActivity) activity).setmDispatchTouchEventListener(this);
		}
		// When state is restored, any panel fragment brought back is removed so the panel starts
		// closed.
		if (savedInstanceState != null) {
			showMoreInput(false);
		}
		((PluginBaseActivity)getActivity()).setKeyDownListener(this);
		initInputProviders();

	}

	// Also sets the window background and the blue span used to highlight the edit prefix. Menu
	// entry id 2 asks the page for its page state, 4 toggles the favorite, and 8 opens the report
	// dialog. Id 1 toggles the author filter: all urlParams, including "page", are cleared,
	// "filter=author" is added only when no filter was set before, and the thread reloads.
	private void initOptionsMenu() {
		getActivity().getWindow().setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.emui5_background_drawable));
		prefixSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.emui5_blue));
		optionsMenu = BlogPopupMenu.create(mContext,
				getContext(), new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						switch (((BlogPopupMenu.MenuEntry) parent
								.getItemAtPosition(position)).id) {
						case 2:
							callJs("getPage()");
							break;
						case 4:
							if (inFavorite) {
								unfavorite();
							} else {
								favorite();
							}
							break;
						case 8:
							showReportDialog(true);
							break;
						case 1:
							boolean hasFilterBefore = urlParams.containsKey(PARAM_FILTER);
							optionsMenu.setHostOnly(!hasFilterBefore);
							urlParams.clear();
							if (!hasFilterBefore) {
								urlParams.put(PARAM_FILTER, "author");
							}
							loadThreadUrl();
							break;
						default:
							break;
						}
						optionsMenu.dismiss();
					}
				});
	}

	/**
	 * Call JavaScript in WebView
	 */
	private void callJs(final String method) {
		if (!pageLoading) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					FansLog.i("callJavaScript:" + method);
					webView.loadUrl("javascript:WEBVIEW.client." + method);

				}
			});
		}
	}

	private void parseIntent() {
		// fromType defaults to 1 and tid to 0. A page of 0 adds no "page" parameter.
		Intent intent = getActivity().getIntent();
		fromType = intent.getIntExtra(PARAM_FROM_TYPE, 1);
		threadId = intent.getIntExtra(PARAM_TID, 0);
		replayFlag = intent.getStringExtra(PARAM_REPLAY);
		int page = intent.getIntExtra(PARAM_PAGE, 0);
		if (page != 0) {
			urlParams.put(PARAM_PAGE, String.valueOf(page));
		}
		scrollPid = intent.getIntExtra(PARAM_PID, 0);
		plateName = intent.getStringExtra(PARAM_PLATE_NAME);
		// A "replay" extra opens the input bar at once with a new ReplyOperation. The input is
		// cleared only when the current operation is not already a reply.
		if (replayFlag != null && !replayFlag.equals("")
				&& replayFlag.equals("replay")) {
			setTabMode(false);
			replyEditText.requestFocus();
			ForumUiUtils.showKeyboard(mContext, replyEditText);
			if (!(sendOperation instanceof ReplyOperation)) {
				resetReplyInput();
			}
			sendOperation = new ReplyOperation().start();
			updateInputState(STATE_INPUT);
		}
	}

	// For example, tid 42 with page 3 and scrollPid 7 builds "<https
	// server>…/viewthread.php?tid=42&page=3#pid7". The load is posted to the WebView so it runs on
	// the UI thread.
	private void loadThreadUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(FansCommon.getServerHttpsUrl())
				.append("huawei/webview/viewthread.php?tid=").append(threadId);
		appendUrlParams(sb);
		if (scrollPid > 0) {
			sb.append("#pid" + scrollPid);
		}
		FansLog.i("loadUrl() --> " + sb.toString());
		webView.post(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl(sb.toString());
			}
		});
	}

	@Override
	public void onResult(int page) {
		urlParams.put(PARAM_PAGE, String.valueOf(page));
		loadThreadUrl();
	}

	// HashMap order is unspecified, so with several parameters their order in the URL can vary;
	// each is appended as "&key=value" without encoding.
	private void appendUrlParams(StringBuilder sb) {
		Iterator<Map.Entry<String, String>> iter = urlParams.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			sb.append("&").append(entry.getKey()).append("=")
					.append(entry.getValue());
		}
	}

	// The publish button shows only in reply-only mode with an active activity, and the reply
	// button hides in reply-only mode. The menu bar is 148dp wide when neither shows and 264dp
	// otherwise.
	private void updateButtons() {
		publishButton.setVisibility(isReplyOnly() && hasActiveDetail()
				? View.VISIBLE : View.GONE);
		replyButton.setVisibility(isReplyOnly() ? View.GONE : View.VISIBLE);
		if (isReplyOnly() && !hasActiveDetail()) {
			menuLayout.getLayoutParams().width = CommonUtils.dpToPx(mContext,
							148.0F);
		} else {
			menuLayout.getLayoutParams().width = CommonUtils.dpToPx(mContext,
							264.0F);
		}
	}

	// The title comes from the plate's title, then the intent's plate name, then a default string;
	// init() later replaces it with the thread title. A custom view holds the options icon, which
	// anchors optionsMenu.
	private void initActionBar() {
		String plateTitle;
		if (subPlateInfo != null && !TextUtils.isEmpty(subPlateInfo.getTitle())) {
			plateTitle = subPlateInfo.getTitle();
		} else if (!TextUtils.isEmpty(plateName)) {
			plateTitle = plateName;
		} else {
			plateTitle = mResources
					.getString(R.string.blog_detail_fragment_title);
		}
		ActionBar actionBar = getActivity().getActionBar();
		isEmui4 = false;
		if (actionBar != null) {
			setHasOptionsMenu(true);
			setMenuVisibility(true);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM
					| ActionBar.DISPLAY_SHOW_TITLE
					| ActionBar.DISPLAY_HOME_AS_UP);
			actionBar.setTitle(plateTitle);
			View menu = LayoutInflater.from(mContext).inflate(
					R.layout.fans_ab_custom, null);
			View optionsIcon = menu.findViewById(R.id.ab_options);
			optionsIcon.setVisibility(View.VISIBLE);
			optionsIcon.setOnClickListener(this);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
					ActionBar.LayoutParams.WRAP_CONTENT, -1);
			layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			actionBar.setCustomView(menu, layoutParams);
			optionsMenu.setAnchorView(optionsIcon);
		}
	}

	// The watcher is detached while the text is cleared so the emptied text does not trigger the
	// prefix check and its notice. Each provider then gets onClose.
	private void resetReplyInput() {
		// Reset reply EditText
		replyEditText.removeTextChangedListener(replyTextWatcher);
		replyEditText.setText("");
		replyEditText.addTextChangedListener(replyTextWatcher);
		// Reset input providers
		if (inputProviders != null && inputProviders.size() > 0) {
			for (InputProvider provider : inputProviders) {
				provider.onClose();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.icon2:
			// The plate lookup reads databases, so it runs on backgroundHandler, and isAdded
			// guards against a detached fragment. When no plate is found, the circle topic list
			// plugin opens if it is installed.
			if (threadInfo != null && threadInfo.getFid() > 0) {
				BaseFragment.backgroundHandler.post(new Runnable() {
					@Override
					public void run() {
						if (ForumBlogDetailWebFragment.this.isAdded()) {
							if (subPlateInfo == null) {
								subPlateInfo = findPlate(threadInfo.getFid(), null);
							}
							if (subPlateInfo != null) {
								Intent intent = PluginUtils
										.getPluginIntent("forum.ForumPlateDetailFragment");
								intent.putExtra("plate_fid",
										subPlateInfo.getId());
								intent.putExtra(PARAM_PLATE_NAME,
										subPlateInfo.getTitle());
								intent.putExtra(PARAM_PLATE_TYPE,
										subPlateInfo.getType());
								startActivity(intent);
							} else if (PluginUtils.isPluginInstalled(mContext, "fanscircle.topiclist")) {
								Intent intent = PluginUtils
										.getPluginIntent("fanscircle.topiclist");
								intent.putExtra("circle_fid",
										threadInfo.getFid());
								intent.putExtra("circle_name",
										threadInfo.getForumName());
								startActivity(intent);
							}
						}
					}
				});
			}
			break;
		case R.id.ab_options:
			if (!optionsMenu.isShowing()) {
				optionsMenu.show();
			}
			break;
		case R.id.iv_reply_more:
			toggleMoreInput();
			updateInputState(STATE_INPUT);
			break;
		case R.id.iv_reply_send:
			// Comments skip real-name verification and send at once. Replies and edits send only
			// after verification, with the loading dialog shown first.
			if (checkLoginAndNetwork(this)) {
				if (sendOperation instanceof CommentOperation) {
					sendReply();
				} else {
					FansCommon.isRealName(new BaseFragment.RealNameCallback(this) {
						@Override
						protected void onRealNameVerified() {
							showLoadingDialog();
							sendReply();
						}
					}, sendButton);
				}
			}
			break;
		case R.id.share:
			share();
			break;
		case R.id.praise:
			praise();
			break;
		case R.id.reply:
			if (checkLoginAndNetwork(this)) {
				// The new ReplyOperation resets the hint and the more button before verification,
				// whatever its outcome.
				sendOperation = new ReplyOperation().start();
				FansCommon.isRealName(replyAction, v);
			}
			break;
		case R.id.publish:
			if (!CommonUtils.isLoggedIn(mContext)) {
				startLoginActivity();
			} else {
				if (activeDetailInfo != null) {
					Intent intent = PluginUtils
							.getPluginIntent("snapshot.editor");
					intent.putExtra("default_operation",
							"photo");
					intent.putExtra("topic_id",
							activeDetailInfo.getTypeId());
					startActivityForResultWithCheck(intent, v, this, false,
							REQUEST_PUBLISH);
				}
			}
			break;
		case R.id.tv_edit_my_post:
			if (floorInfo != null && threadInfo != null) {
				// Thread type 0 opens the forum editor and any other type the snapshot editor. The
				// fid comes from the loaded plate when there is one, otherwise from the floor.
				Intent intent = PluginUtils
						.getPluginIntent(threadInfo.getThreadType() == 0
								? "forum.editor"
								: "snapshot.editor");
				intent.putExtra("edit_mode", true);
				if (subPlateInfo != null) {
					intent.putExtra(PARAM_FID,
							subPlateInfo.getId());
					intent.putExtra(PARAM_PLATE_NAME,
							subPlateInfo.getTitle());
					intent.putExtra(PARAM_PLATE_TYPE,
							subPlateInfo.getType());
				} else {
					intent.putExtra(PARAM_FID,
							floorInfo.getPlateFid());
				}
				intent.putExtra("thread_id",
						floorInfo.getBlogTid());
				intent.putExtra(PARAM_FLOOR_PID,
						floorInfo.getPid());
				intent.putExtra("topic_id",
						threadInfo.getTopicId());
				intent.putExtra("subject_title",
						floorInfo.getSubjectTitle());
				intent.putExtra("content",
						floorInfo.getMessage());
				startActivityForResultWithCheck(intent, null, this, false,
						REQUEST_EDIT_POST);
			}
			break;
		default:
			break;
		}
	}

	// The keyboard is hidden before the current operation runs. With no operation, nothing is
	// sent.
	private void sendReply() {
		if (inputState == STATE_INPUT) {
			ForumUiUtils.hideKeyboard(mContext, replyEditText);
			if (sendOperation != null) {
				sendOperation.execute();
			}
		}
	}

	// One page shows a "only one page" notice and 0 pages a "needs data" notice. Any other total
	// opens the jump dialog with this fragment as its result listener.
	private void showPageSelectDialog(int totalPageNum, int curPageNum) {
		if (totalPageNum == 1) {
			// No need pager and this prompt will be given
			showMessage(mResources
					.getString(R.string.direct_page_only_one_page));
		} else if (totalPageNum == 0) {
			showMessage(mResources
					.getString(R.string.direct_page_need_init_data));
		} else {
			Dialog dialog = DirectPageDialog.create(getActivity(), mContext,
					curPageNum, totalPageNum, this);
			dialog.show();
		}
	}

	// Exactly one of the two bars is visible: true shows the menu bar, false the reply input bar.
	private void setTabMode(boolean isToTabView) {
		menuLayout.setVisibility(isToTabView ? View.VISIBLE : View.GONE);
		bottomLayout.setVisibility(isToTabView ? View.GONE : View.VISIBLE);
	}

	// Built once. Emotion, picture and camera providers are added only when enabled, while the
	// at-friend provider is added whenever it is first created. The camera provider is given
	// pictureProvider, and the panel fragment shows the providers in this list order.
	private void initInputProviders() {
		if (inputProviders == null) {
			inputProviders = new ArrayList<InputProvider>();
			// Emotion provider
			if (emotionProvider == null) {
				emotionProvider = new EmotionInputProvider(
						mContext, getChildFragmentManager());
				emotionProvider.initPopups(1,
						replyInputLayout, null);
				emotionProvider.initViews(1,
						replyEditText, null, null);
			}
			if (emotionProvider.isEnabled()) {
				inputProviders.add(emotionProvider);
			}
			// Picture provider
			if (pictureProvider == null) {
				pictureProvider = new PictureInputProvider(
						mContext, getChildFragmentManager(), this);
				pictureProvider.initPopups(2,
						null, null);
				pictureProvider.initViews(2,
						null, picShowContainer, null);
			}
			if (pictureProvider.isEnabled()) {
				inputProviders.add(pictureProvider);
			}
			//take photo provider
			if(pictureActionProvider == null){
				pictureActionProvider = new CameraProvider(
						mContext,this,pictureProvider
						);
			}
			if(pictureActionProvider.isEnabled()){
				inputProviders.add(pictureActionProvider);
			}
			// Atfriend provider
			if (atFriendProvider == null) {
				atFriendProvider = new AtFriendInputProvider(
						mContext, this);
				atFriendProvider.initPopups(2,
						null, null);
				atFriendProvider.initViews(1,
						replyEditText, null, null);
				inputProviders.add(atFriendProvider);
			}
		}
	}

	private void toggleMoreInput() {
		showMoreInput(!replyInputVisible);
	}

	// Closing the panel before super.onPause keeps its fragment commit ahead of state saving.
	@Override
	public void onPause() {
		if (replyInputVisible) {
			showMoreInput(false);
		}
		super.onPause();
	}

	public void replyToComment(PostInfo blogDetailFloorInfo,
			PostComment commentInfo) {
		// A null floor or a failed login or network check leaves the current operation unchanged.
		if (blogDetailFloorInfo != null && checkLoginAndNetwork(this)) {
			sendOperation = new CommentOperation(blogDetailFloorInfo, commentInfo)
					.start();
			FansCommon.isRealName(replyAction);
		}
	}

	// For example, begin 1, length 0 and userId 0 add "&tid=<threadId>&start=1&num=0", the form
	// favorite() uses. The uid is added only when positive.
	protected String buildPostListUrl(int begin, int length, int userId) {
		String url = buildUrl(mContext, ACTION_GET_POST_LIST);
		StringBuilder sb = new StringBuilder(url);
		sb.append("&").append(PARAM_THREAD_ID).append("=").append(threadId);
		sb.append("&").append(PARAM_START).append("=").append(begin);
		sb.append("&").append(PARAM_NUM).append("=").append(length);
		if (userId > 0) {
			sb.append("&").append("uid").append("=").append(userId);
		}
		return sb.toString();
	}

	// threadInfo must be non-null. For example, aids {11, 12} give aid "11-12", and two attach
	// tags carrying 11 and 12 are appended to the message.
	protected String buildNewReplyUrl(int isFirst, int pid, String message,
			int[] aids, Map<String, Object> params) {
		String url = buildUrl(mContext, ACTION_NEW_REPLY);
		params.put("isfirst", isFirst);
		params.put(PARAM_THREAD_ID, threadInfo.getTid());
		params.put(PARAM_PID, pid);
		StringBuilder messageSB = new StringBuilder(message);
		if (aids != null && aids.length > 0) {
			StringBuilder aidSb = new StringBuilder();
			for (int i = 0; i < aids.length; i++) {
				aidSb.append(aids[i]);
				if (i < aids.length - 1) {
					aidSb.append("-");
				}
				// Append [attachimg] to word end
				messageSB.append(FansDiscuzRFTElement.formatOpenTag("attach", null))
						.append(aids[i])
						.append(FansDiscuzRFTElement.closeTag("attach"));
			}
			String aidString = aidSb.toString();
			params.put(PARAM_AID, aidString);
		}
		String encodedMsg = messageSB.toString();
		params.put("message", encodedMsg);
		return url;
	}

	private String replayFlag;

	private ShareInfo shareInfo;

	private ReportTarget reportTarget;

	// Type "sub" queries only the circle table and "forum" only the plate table. Any other type,
	// such as the null passed here, tries the circle table and then the plate table. Both adapters
	// are opened and closed on every call.
	private SubPlateInfo findPlate(int fid, String type) {
		SubPlateDbAdapter circleAdapter = new SubPlateDbAdapter(
				mContext);
		circleAdapter.open();
		ForumPlateDBAdapter plateAdapter = new ForumPlateDBAdapter(
				mContext);
		plateAdapter.open();
		SubPlateInfo subPlateInfo;
		if ("sub".equals(type)) {
			subPlateInfo = circleAdapter.queryById(fid);
		} else if ("forum".equals(type)) {
			subPlateInfo = plateAdapter.loadPlate(fid);
		} else {
			subPlateInfo = circleAdapter.queryById(fid);
			if (subPlateInfo == null) {
				subPlateInfo = plateAdapter.loadPlate(fid);
			}
		}
		circleAdapter.close();
		plateAdapter.close();
		return subPlateInfo;
	}

	// Acts only on ACTION_DOWN and always returns false, so the touch still reaches the views. A
	// touch outside the bottom bar restores the menu bar. A touch outside the panel and the more
	// button closes the panel. A touch outside both the reply container and the panel hides the
	// keyboard.
	@Override
	public boolean onDispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (NewPostFragment.isTouchOutside(mContext, bottomLayout,
					event)
					&& NewPostFragment.isTouchOutside(mContext, bottomLayout,
							event)) {
				setTabMode(true);
			}

			if (replyInputVisible) {
				if (NewPostFragment.isTouchOutside(mContext, replyInputLayout,
						event)) {
					if (NewPostFragment.isTouchOutside(mContext, moreButton, event)) {
						showMoreInput(false);
					}
				}
			}

			if (NewPostFragment.isTouchOutside(mContext, replyContainer, event)
					&& NewPostFragment.isTouchOutside(mContext, replyInputLayout,
							event)) {
				ForumUiUtils.hideKeyboard(mContext, replyEditText);
				updateInputState(STATE_INPUT);
			}
			if (!NewPostFragment.isTouchOutside(mContext, replyContainer,
					event)
					&& NewPostFragment.isTouchOutside(mContext, sendButton, event)
					&& NewPostFragment.isTouchOutside(mContext, moreButton, event)) {
				updateInputState(STATE_INPUT);
			}
		}
		return false;
	}

	// Starts the picture browser with NEW_TASK, showing the list from beginPosition.
	public void openPicBrowser(ArrayList<String> picUrlList, int beginPosition) {
		Intent intent = PluginUtils.getPluginIntent("forum.blog.picture.browser");
		intent.putStringArrayListExtra("pic_list", picUrlList);
		intent.putExtra("pic_position", beginPosition);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	// Showing always creates a new provider fragment and replaces any existing one, after hiding
	// the keyboard. Hiding commits only when a fragment is actually present.
	private void showMoreInput(boolean show) {
		replyInputVisible = show;
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		if (show) {
			ForumUiUtils.hideKeyboard(mContext, replyEditText);
			Fragment mMoreInputFragment = new ForumReplyInputProviderFragment(
					this, inputProviders);
			transaction.replace(R.id.fl_reply_input_layout,
					mMoreInputFragment);
			transaction.commit();
		} else {
			Fragment fragment = fm.findFragmentById(R.id.fl_reply_input_layout);
			if (fragment != null) {
				transaction.remove(fragment);
				transaction.commit();
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request 0 is login. On success the page reloads with firstLoad set so the spinner shows
		// again.
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				showMessage(mResources
						.getString(R.string.logini_success));
				firstLoad = true;
				webView.reload();
			}
			break;
		// Request codes 110 and 112 go to the picture provider, 111 to the camera provider
		// whatever the result, and 113 to the at-friend provider. Codes 110 and 113 also require
		// intent data.
		case 110:
			if (resultCode == Activity.RESULT_OK && data != null) {
				pictureProvider.onActivityResult(requestCode, resultCode,
						data);
			}
			break;
		case 112:
			if (resultCode == Activity.RESULT_OK) {
				pictureProvider.onActivityResult(requestCode, resultCode,
						data);
			}
			break;
		case 111:
			pictureActionProvider.onActivityResult(requestCode,resultCode,data);
			break;
		case 113:
			if (resultCode == Activity.RESULT_OK && data != null) {
				atFriendProvider.onActivityResult(requestCode, resultCode,
						data);
			}
			break;
		case REQUEST_SCORE:
			if (resultCode == Activity.RESULT_OK) {
				FansLog.i("score success");
				// Passes reportTarget.replyId, taken from init, to the page's successRate.
				callJs("successRate(" + reportTarget.replyId + ")");
			} else {
				FansLog.i("score failed");
			}
			break;
		case 1003:
			if (resultCode == Activity.RESULT_OK) {
				showMessage(mResources.getString(R.string.join_activity_success));
				callJs("successJoin()");
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onDetach() {
		if (optionsMenu != null && optionsMenu.isShowing()) {
			optionsMenu.dismiss();
		}
		super.onDetach();
	}

	// Does nothing until init has delivered shareInfo. An empty share url falls back to the server
	// thread link.
	private void share() {
		if (shareInfo != null) {
			String blogUrl = shareInfo.url;
			if (TextUtils.isEmpty(blogUrl)) {
				blogUrl = buildThreadUrl(threadId);
			}
			String title = shareInfo.title;
			String thumbUrl = shareInfo.thumbUrl;
			new ShareDialogHelper()
					.showShareDialog(getActivity(), mContext, title,
							blogUrl, thumbUrl).show();
		}
	}

	// For example, tid 42 gives "<server>forum.php?mod=viewthread&tid=42".
	private String buildThreadUrl(int tid) {
		StringBuilder sb = new StringBuilder(FansCommon.getServerUrl());
		sb.append("forum.php?mod=viewthread&tid=");
		sb.append(tid);
		return sb.toString();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			ForumUiUtils.hideKeyboard(mContext, replyEditText);
			getActivity().finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void updateInputState(int state) {
		setInputState(state, false);
	}

	// Only a change to STATE_INPUT has any effect. Send is then enabled whenever the text is
	// non-empty, without the length check the watcher applies.
	private void setInputState(int state, boolean wholeAnimationFlag) {
		if (state == STATE_INPUT && inputState != state) {
			inputState = state;
			if (TextUtils.isEmpty(replyEditText.getText().toString())) {
				sendButton.setEnabled(false);
			} else {
				sendButton.setEnabled(true);
			}
		}
	}

	protected String buildPositionUrl(int tid, int pid) {
		String url = buildUrl(mContext, ACTION_GET_POSITION);
		StringBuilder sb = new StringBuilder(url);
		sb.append("&").append(PARAM_THREAD_ID).append("=").append(tid);
		sb.append("&").append(PARAM_PID).append("=").append(pid);
		return sb.toString();
	}

	// Menu flags are recomputed on every resume, because the stored uid can change after login
	// elsewhere.
	@Override
	public void onResume() {
		updateMenuFlags();
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent arg1) {
		// Back is consumed only to close the open panel; otherwise the host handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (replyInputVisible) {
				showMoreInput(false);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

	// The response is checked on backgroundHandler. Result 0 with a position above 0 counts as
	// success and shows nothing; every other response or error shows the load failure message.
	private void loadPosition(int tid, int pid) {
		super.newJsonRequest(buildPositionUrl(tid, pid),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject arg0) {
						BaseFragment.backgroundHandler.post(new Runnable() {
							@Override
							public void run() {
								int result;
								if (arg0 == null) {
									result = -1;
								} else {
									result = arg0.optInt("result", -1);
								}
								if (result == 0) {
									int position = arg0.optInt("position", -1);
									if (position > 0) {
										return;
									}
								}
								showMessage(mResources
										.getString(R.string.load_more_fail));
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

	private void resetSendOperation() {
		sendOperation = new ReplyOperation().start();
	}

	// Each subclass is created, then start() runs onBeginInput to set the hint and buttons.
	// execute() runs on send, and the sending flag blocks a second submit until finishSend.
	abstract class SendOperation {

		protected final static int RESULT_FAILED = -1;

		/**
		 * The prefix in EditText
		 */
		protected String prefix;

		protected int tid;

		/**
		 * Mark if sending
		 */
		public boolean sending = false;

		/**
		 * The message to send
		 */
		protected String message = null;

		/**
		 * Pictures already in the message before editing
		 */
		protected List<PictureContentInfo> picList = new ArrayList<PictureContentInfo>();

		/**
		 * Returns this so callers can write "new ReplyOperation().start()" and store the result.
		 */
		public final SendOperation start() {
			onBeginInput();
			return this;
		}

		/**
		 * called when start input message
		 */
		protected abstract void onBeginInput();

		/**
		 * called when success
		 */
		protected abstract void onSuccess(JSONObject json);

		/**
		 * called to show an error
		 */
		protected abstract void onError(int result, String msg);

		/**
		 * called to show the rewards
		 */
		protected abstract void onRewards(CreditList rewards);

		/**
		 * called to parse message content
		 */
		protected abstract void prepareMessage();

		/**
		 * Prepare params for posting,including:
		 * <ul>
		 * <li>URL for posting
		 * <li>Parameters to be posted
		 * </ul>
		 * 
		 * @param params
		 *            Parameter set
		 * @return URL
		 */
		protected abstract String buildParams(Map<String, Object> params);

		/**
		 * Called after the content was posted successfully
		 */
		protected abstract void onPicsUploaded();

		/**
		 * Fixed order: mark sending, build the message, check the flood interval, check the
		 * length, then upload pictures and post. Each early exit calls finishSend so the send
		 * button becomes clickable again.
		 */
		public void execute() {
			FansLog.i("executeSendOperation");
			if (sending) {
				return;
			}
			FansLog.i("executeSendOperation#1");

			beginSend();

			prepareMessage();
			FansLog.i("executeSendOperation#1.5");
			if (!isIntervalOk()) {
				finishSend();
				return;
			}

			FansLog.i("executeSendOperation#2");
			if (!isLengthOk()) {
				finishSend();
				return;
			}

			uploadPicsAndPost();
		}

		public final String getPrefix() {
			return prefix;
		}

		/**
		 * The elapsed time since the last successful reply or comment must reach
		 * forumSettings.getFloodCtrlMs(). For example, with 15000 and a last post 10 s ago, this
		 * returns false without a message. An offset <= 0, from the clock moving behind the saved
		 * time, passes. When logged out, login starts and this returns false.
		 */
		public final boolean isIntervalOk() {
			long lastSuccessReply = sharedPreferences.getLong(
					"LAST_SUCCESS_PUBLIC_TIME", 0);
			long offset = System.currentTimeMillis() - lastSuccessReply;
			if (offset >= forumSettings.getFloodCtrlMs() || offset <= 0) {
				// check if user has logged in
				if (!CommonUtils.isLoggedIn(mContext)) {
					startLoginActivity();
				} else {
					return true;
				}
			}
			return false;
		}

		/**
		 * When both limits are 0 the check is skipped. With 2 and 200, a message of width 201
		 * fails here and is not sent, and no message is shown.
		 */
		public final boolean isLengthOk() {
			int length = StringUtils.stringWidth(message);
			return ((replyMinLength == 0 && replyMaxLength == 0)
					|| (length >= replyMinLength && length <= replyMaxLength));
		}

		/**
		 * Clickability, not the enabled state, is toggled, so the watcher's length decision
		 * survives a send.
		 */
		public void finishSend() {
			this.sending = false;
			sendButton.setClickable(true);
			dismissLoadingDialog();
		}

		public void beginSend() {
			this.sending = true;
			sendButton.setClickable(false);
		}

		protected final void resetTabAndInput(boolean resetTabView) {
			setTabMode(resetTabView);
			resetReplyInput();
		}

		/**
		 * Uploads the selected pictures one by one in the background and stops at the first id
		 * that is not positive. It succeeds only when every picture uploaded; for example, three
		 * pictures with the second failing leave index at 1, so the attachment failure message
		 * appears. Cancelling the progress dialog cancels the task, and onCancelled restores the
		 * button.
		 */
		private final void uploadPicsAndPost() {
			FansLog.i("uploadPicsAndPost");
			final List<PictureContentInfo> picInfoList = pictureProvider
					.getCurrentSelectedPicList();
			final int[] aids = new int[picInfoList != null ? picInfoList.size()
					: 0];
			final MyAsyncTaskWrapper.MyAsyncTask<Void, Void, Boolean> task = new MyAsyncTaskWrapper.MyAsyncTask<Void, Void, Boolean>() {
				@Override
				protected Boolean doInBackground(Void... params) {
					if (isCancelled())
						return false;
					if (picInfoList != null && picInfoList.size() > 0) {
						int index = 0;
						for (PictureContentInfo picInfo : picInfoList) {
							if (isCancelled()) {
								return false;
							}
							aids[index] = ForumUtils.uploadPicture(
									mContext,
									NewPostFragment.getUploadUrl(mContext),
									picInfo,
									pictureManager);
							if (aids[index] <= 0) {
								break;
							}
							index++;
						}
						if (isCancelled()) {
							return false;
						} else {
							return index == picInfoList.size() ? true : false;
						}
					} else {
						return true;
					}
				}

				@Override
				protected void onCancelled(Boolean result) {
					finishSend();
					super.onCancelled();
				}

				@Override
				protected void onPostExecute(Boolean result) {
					if (!result) {
						finishSend();
						showMessage(mResources
								.getString(R.string.post_fail_attach_upload_fail));
					} else {
						postContent();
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
		 * On result 0 it saves the post time for the flood check, shows rewards, counts the
		 * uploads, installs a fresh ReplyOperation, restores the menu bar with cleared input, then
		 * runs onSuccess. Result 10000 opens the real-name dialog with "accounturl". Result 3232
		 * resets like a success but reports an error. Every response ends with finishSend.
		 */
		private final void postContent() {
			Map<String, Object> params = new HashMap<String, Object>();
			String url = buildParams(params);
			newJsonRequestWithParams(url, params,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject arg0) {
							int result = -1;
							dismissLoadingDialog();
							FansLog.i(arg0.toString());
							if (arg0 != null) {
								result = arg0.optInt("result", -1);
							}
							String errorMsg = null;
							if (arg0 != null) {
								errorMsg = arg0.optString("resultmsg");
							}
							if (result == 0) {
								// Save the latest success post time
								sharedPreferences
										.edit()
										.putLong(
												"LAST_SUCCESS_PUBLIC_TIME",
												System.currentTimeMillis())
										.commit();
								CreditList rewards = CreditList.parse(arg0);
								onRewards(rewards);
								onPicsUploaded();
								resetSendOperation();
								resetTabAndInput(true);
								onSuccess(arg0);
							} else if (result == 10000) {
								String accountUrl = arg0
										.optString("accounturl");
								FansCommon.DialogRealName(getActivity(),
										accountUrl);
							} else if (result == 3232) {
								resetSendOperation();
								resetTabAndInput(true);
								onError(result, errorMsg);
							} else {
								onError(result, errorMsg);
							}
							finishSend();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							onError(RESULT_FAILED, null);
							finishSend();
						}
					});
		}

		/**
		 * Reads the live EditText text, not the prepared message.
		 */
		protected boolean startsWithPrefix() {
			String text = replyEditText.getText().toString();
			return text.startsWith(prefix);
		}

	}

	// A plain reply to the thread. The pid is read from the fragment's floorInfo when the object
	// is built.
	class ReplyOperation extends SendOperation {

		/** The pid of the floor **/
		protected int pid = floorInfo != null ? floorInfo.getPid()
				: 0;

		public ReplyOperation() {
			this.message = null;
			this.prefix = "";
		}

		/**
		 * Reset reply input state
		 */
		@Override
		protected void onBeginInput() {
			// Removes any edit prefix highlight, disables send until the watcher approves,
			// restores the default hint and shows the more button.
			Editable localEditable = replyEditText.getText();
			localEditable.removeSpan(prefixSpan);
			sendButton.setEnabled(false);
			replyEditText.setHint(mContext
					.getText(R.string.blog_detail_input_hint));
			moreButton.setVisibility(View.VISIBLE);
		}

		@Override
		protected void prepareMessage() {
			tid = threadId;
			message = replyEditText.getText().toString();
		}

		@Override
		protected void onError(int result, String msg) {
			if (!TextUtils.isEmpty(msg)) {
				if (result == 3328) {
					showJoinDialog();
				} else {
					showMessage(msg);
				}
			} else {
				switch (result) {
				case 2:
				case 3222:
					break;
				case 3220:
					showMessage(mResources
							.getString(R.string.reply_fail_hour_limit));
					break;
				case 3213:
				case 3214:
				case 3215:
				case 3216:
				case 3217:
				case 3310:
				case 3311:
				case 3312:
				case 3:
					showMessage(mResources
							.getString(R.string.reply_fail_without_authority));
					break;
				case 5:
					// Illegal content
					showMessage(mResources
							.getString(R.string.reply_post_fail_illegal_word));
					break;
				default:
					showMessage(mResources.getString(R.string.reply_fail));
					break;
				}
			}
		}

		@Override
		protected void onSuccess(JSONObject json) {
			int replyedPid = json.optInt("pid", -1);
			if (replyedPid > 0) {
				loadPosition(tid, replyedPid);
				callJs("successReply(" + replyedPid + ")");
			}
		}

		@Override
		protected void onRewards(CreditList rewards) {
			showRewardsMessage(rewards,
					mResources.getString(R.string.reply_reward_message));
		}

		@Override
		protected String buildParams(Map<String, Object> params) {
			String url = BaseFragment.buildUrl(mContext, ACTION_NEW_REPLY);
			params.put("isfirst", 1);
			params.put(PARAM_THREAD_ID, tid);
			StringBuilder messageSB = new StringBuilder(message);
			List<PictureContentInfo> picInfoList = pictureProvider
					.getCurrentSelectedPicList();
			int[] aids = ForumUtils.getNewAids(picInfoList, picList);
			if (aids != null && aids.length > 0) {
				StringBuilder aidSb = new StringBuilder();
				for (int i = 0; i < aids.length; i++) {
					aidSb.append(aids[i]);
					if (i < aids.length - 1) {
						aidSb.append("-");
					}
					// Append [attachimg] to word end
					messageSB.append(FansDiscuzRFTElement.formatOpenTag("attach", null))
							.append(aids[i])
							.append(FansDiscuzRFTElement.closeTag("attach"));
				}
				String aidString = aidSb.toString();
				params.put(PARAM_AID, aidString);
			}
			params.put("message", FansDiscuzRFTElement.linkifyUrls(messageSB.toString()));
			return url;
		}

		@Override
		protected void onPicsUploaded() {
			List<PictureContentInfo> picInfoList = pictureProvider
					.getCurrentSelectedPicList();
			int[] aids = ForumUtils.getNewAids(picInfoList, picList);
			if (aids != null && aids.length > 0) {
				ForumUtils.addTodayUploadCount(mContext, aids.length);
			}
		}

	}

	// A comment on a floor or on another comment. It reuses ReplyOperation's error fallback and
	// success handling, but has its own floorInfo and hides the more button, since comments carry
	// no pictures.
	class CommentOperation extends ReplyOperation {

		private int forumId;

		private PostInfo floorInfo;

		private PostComment commentInfo;

		private String commentHint;

		public CommentOperation(PostInfo blogDetailFloorInfo,
				PostComment commentInfo) {
			floorInfo = blogDetailFloorInfo;
			this.commentInfo = commentInfo;
			// The hint is the add_comment text plus the target author, or the default hint when
			// there is no target comment.
			this.commentHint = commentInfo != null
					? mContext.getString(R.string.add_comment)
							+ commentInfo.getAuthor()
					: mContext.getString(R.string.blog_detail_input_hint);
			this.message = null;
		}

		@Override
		protected void onBeginInput() {
			replyEditText.setHint(commentHint);
			moreButton.setVisibility(View.GONE);
		}

		@Override
		protected void prepareMessage() {
			message = replyEditText.getText().toString();
			tid = threadId;
			pid = commentInfo != null ? commentInfo.getPid()
					: (floorInfo != null ? floorInfo.getPid() : 0);
			forumId = reportTarget.forumId;
			message = replyEditText.getText().toString();
		}

		@Override
		protected void onError(int result, String msg) {
			switch (result) {
			case -1:
				showMessage(mResources.getString(R.string.add_comment_fail));
				break;
			default:
				super.onError(result, msg);
				break;
			}
		}

		@Override
		protected void onSuccess(JSONObject json) {
			super.onSuccess(json);
			try {
				this.commentInfo = PostComment.parse(json
						.getJSONObject("comment"));
				callJs("successComment(" + commentInfo.getPid() + "," + commentInfo.getId() + ")");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		protected String buildParams(Map<String, Object> params) {
			String url = BaseFragment.buildUrl(mContext, ACTION_ADD_COMMENT);
			params.put(PARAM_TID, tid);
			params.put(PARAM_PID, pid);
			params.put("fid", forumId);
			if (commentInfo != null) {
				params.put("topcid", commentInfo.getId());
			}
			params.put("message", message);
			return url;
		}

		@Override
		public final void execute() {
			if (sending) {
				return;
			}
			beginSend();
			prepareMessage();
			if (!isIntervalOk()) {
				finishSend();
				return;
			}
			if (!isLengthOk()) {
				finishSend();
				return;
			}
			postComment();
		}

		/**
		 * Mirrors postContent but shows its own rewards label and success toast and counts no
		 * uploads. The reply-mode reset comes before onSuccess, which still uses this object's
		 * parsed comment.
		 */
		private void postComment() {
			Map<String, Object> params = new HashMap<String, Object>();
			String url = buildParams(params);
			showLoadingDialog();
			newJsonRequestWithParams(url, params,
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject jsonObj) {
							int result = -1;
							dismissLoadingDialog();
							if (jsonObj != null) {
								result = jsonObj.optInt("result", -1);
							}
							String errorMsg = null;
							if (jsonObj != null) {
								errorMsg = jsonObj.optString("resultmsg");
							}
							if (result == 0) {
								try {
									JSONObject commentInfoJson = jsonObj
											.getJSONObject("comment");
									commentInfo = PostComment.parse(commentInfoJson);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Save the latest success post time
								sharedPreferences
										.edit()
										.putLong(
												"LAST_SUCCESS_PUBLIC_TIME",
												System.currentTimeMillis())
										.commit();
								CreditList rewards = CreditList.parse(jsonObj);
								showRewardsMessage(rewards, mResources.getString(R.string.add_comment_success) + ":");
								sendOperation = new ReplyOperation()
										.start();
								resetTabAndInput(true);
								onSuccess(jsonObj);
								showMessage(mContext.getString(R.string.add_comment_success));
							} else if (result == 10000) {
								String accountUrl = jsonObj
										.optString("accounturl");
								FansCommon.DialogRealName(getActivity(),
										accountUrl);
							} else if (result == 3232) {
								sendOperation = new ReplyOperation()
										.start();
								resetTabAndInput(true);
								onError(result, errorMsg);
							} else {
								onError(result, errorMsg);
							}
							finishSend();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError arg0) {
							onError(RESULT_FAILED, null);
							finishSend();
						}
					});
		}

	}

	/**
	 * Represents operation of editing a floor
	 */
	class EditOperation extends SendOperation {

		/**
		 * Edits an existing floor. The prefix, built from edit_floor_format and the floor
		 * position, has to stay at the start of the text or the watcher drops back to a reply.
		 */
		private int floorPid;

		private FansDiscuzRFTElement quoteElement;

		private PostInfo floorInfo;

		private int floorPosition;

		/**
		 * floorInfo must be non-null; its pid, position and thread id are copied at construction.
		 */
		public EditOperation(PostInfo floorInfo) {
			this.floorInfo = floorInfo;
			this.floorPid = floorInfo.getPid();
			this.floorPosition = floorInfo.getPosition();
			this.tid = floorInfo.getBlogTid();
			this.prefix = mResources.getString(R.string.edit_floor_format,
					floorPosition);
		}

		@Override
		protected String buildParams(Map<String, Object> params) {
			String url = BaseFragment.buildUrl(mContext, "editpost");
			params.put(PARAM_TID, tid);
			params.put(PARAM_PID, floorPid);
			params.put("isfirst", 0);
			StringBuilder messageSB = new StringBuilder();
			if (quoteElement != null) {
				messageSB.append(quoteElement.toString());
			}
			messageSB.append(message);
			List<PictureContentInfo> picInfoList = pictureProvider
					.getCurrentSelectedPicList();
			int[] newAids = ForumUtils.getNewAids(picInfoList, picList);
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
			int[] deletedAids = ForumUtils.getDeletedAids(picInfoList, picList);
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
		protected void prepareMessage() {
			FansLog.i("obtainPostParams");
			tid = threadId;
			String text = replyEditText.getText().toString();
			if (startsWithPrefix()) {
				message = text.replace(prefix, "");
			}
		}

		@Override
		protected void onBeginInput() {
			// Reset views
			moreButton.setVisibility(View.VISIBLE);
			resetTabAndInput(false);
			// append start text
			Editable localEditable = replyEditText.getText();
			localEditable.clear();
			localEditable.append(prefix);
			localEditable.setSpan(prefixSpan, 0, prefix.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Scan the existed message for display,including image and special
			// elements
			if (floorInfo != null) {
				List<FansDiscuzRFTElement> messageElementList = floorInfo
						.getMessageElements();
				if (messageElementList != null
						&& messageElementList.size() > 0) {
					int index = 0;
					for (FansDiscuzRFTElement element : messageElementList) {
						if ("img".equals(element.getName())) {
							PictureContentInfo picContentInfo = new PictureContentInfo(
									element.getUrl(), true, element
											.getImageWidth(), element
											.getImageHeight());
							picList.add(picContentInfo);
							pictureProvider.addItem(picContentInfo);
						} else if (element.isImage()
								&& "attach".equals(element.getName())) {
							PictureContentInfo picContentInfo = new PictureContentInfo(
									element.getUrl(), true, element
											.getAttachId());
							picList.add(picContentInfo);
							pictureProvider.addItem(picContentInfo);
						} else if (element.isEmotion()) {
							emotionProvider
									.addItem(new DrawableItem(
											element.getValue(), null));
						} else if (element.isSpaceLink()) {
							AtFriendInfo atFriendContentInfo = element
									.toFriendMention();
							if (atFriendContentInfo != null
									&& atFriendContentInfo.getDisplayText() != null) {
								atFriendProvider.addItem(atFriendContentInfo);
							}
						} else if ("quote".equals(element.getName())) {
							if (quoteElement == null) {
								quoteElement = element;
							}
						} else if (TextUtils.isEmpty(element.getName())) {
							// index counts every element, so only text that is the floor's very
							// first element gets the suffix strip and newline trim.
							if (index == 0) {
								String text = StringUtils.stripEditedSuffix(element
										.toString());
								emotionProvider
										.addItem(new TextItem(
												FansDiscuzRFTElement
														.trimNewlines(text,
																true, false)));
							} else {
								emotionProvider
										.addItem(new TextItem(element
												.toString().trim()));
							}
						} else {
							emotionProvider
									.addItem(new TextItem(element.toString()));
						}
						index++;
					}
				}
			}
		}

		@Override
		protected void onError(int result, String msg) {
			if (!TextUtils.isEmpty(msg)) {
				showMessage(msg);
			} else {
				switch (result) {
				case 2:
				case 3222:
					break;
				case 3213:
				case 3214:
				case 3215:
				case 3216:
				case 3217:
				case 3310:
				case 3311:
				case 3312:
				case 3:
				case 4:
					showMessage(mResources
							.getString(R.string.new_post_fail_without_authority));
					break;
				case 5:
					// Illegal content
					showMessage(mResources
							.getString(R.string.reply_post_fail_illegal_word));
					break;
				case 3219:
					showMessage(mResources
							.getString(R.string.post_fail_hour_limit));
					break;
				default:
					showMessage(mResources.getString(R.string.OPERATION_fail));
				}
			}
		}

		@Override
		protected void onSuccess(JSONObject json) {
			int replyedPid = floorInfo.getPid();
			if (replyedPid > 0) {
				callJs("successEdit(" + replyedPid + ")");
			}
		}

		@Override
		protected void onRewards(CreditList rewards) {
			showRewardsMessage(rewards,
					mResources.getString(R.string.edit_reply));
		}

		@Override
		protected void onPicsUploaded() {
			List<PictureContentInfo> picInfoList = pictureProvider
					.getCurrentSelectedPicList();
			int[] aids = ForumUtils.getNewAids(picInfoList, picList);
			if (aids != null && aids.length > 0) {
				ForumUtils.addTodayUploadCount(mContext, aids.length);
			}
		}
	}

	// The only button joins the circle. The button and the back key both clear joinDialog; onKey
	// returns false, so normal back handling still runs.
	public void showJoinDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View customView = LayoutInflater.from(mContext).inflate(R.layout.fans_join_dialog, null);
		TextView textContent = (TextView) customView.findViewById(R.id.join_dialog_message);
		textContent.setText(mContext.getResources().getString(R.string.join_circle_message_text));
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		customView.setLayoutParams(lp);
		builder.setView(customView);
		builder.setNegativeButton(mContext.getResources().getString(R.string.join_circle_text), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				joinDialog = null;
				joinCircle();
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

	// Only checks the network; requestJoin checks it again before posting.
	private void joinCircle() {
		if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
			showMessage(mContext.getResources().getString(
					R.string.no_network));
		} else {
			requestJoin();
		}
	}

	private int plateFid;

	// Posts plateFid, taken from the page's init, to the joingroup interface. Result 0 and
	// CODE_ALREADY_APPLIED show fixed texts, any other result shows the parsed server message, and
	// a network error shows the join failure text. Every outcome dismisses the loading dialog.
	protected void requestJoin() {
		if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
			showMessage(mContext.getResources().getString(
					R.string.no_network));
		} else {
			showLoadingDialog();
			StringBuffer sb = new StringBuffer();
			sb.append(FansCommon.getBaseJsonUrl()).append(
					"&interface=joingroup");
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(PARAM_FID, plateFid);
			mRequestContainer.constructMyJsonRequest(mContext,
					sb.toString(), params, new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							int result = JoinRequest
									.parseResult(response);
							switch (result) {
							case 0:
								dismissLoadingDialog();
								showMessage(mContext.getResources().getString(
										R.string.join_circle_sucess_text));
								break;
							case CODE_ALREADY_APPLIED:
								dismissLoadingDialog();
								showMessage(mContext.getResources().getString(
										R.string.circle_status_applyed));
								break;
							default:
								dismissLoadingDialog();
								String msg3 = JoinRequest
										.parseResultMsg(response);
								showMessage(msg3);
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
	}

	// Title, url and thumbnail from the page's init, read by share().
	private class ShareInfo {

		public ShareInfo(String title, String url, String thumbUrl) {
			this.title = title;
			this.url = url;
			this.thumbUrl = thumbUrl;
		}

		public String title;

		public String url;

		public String thumbUrl;

		@Override
		public String toString() {
			return "ShareBean [title=" + title + ", url=" + url
					+ ", thumbUrl=" + thumbUrl + "]";
		}

	}

	// Holds the ids init reads from the page; reports, comments and score callbacks read them from
	// here.
	public class ReportTarget {

		public int forumId;

		public int uid;

		/**
		 * The id of reply
		 */
		public int replyId;

		public int pid;

		public int tid;

	}

	// Marks the thread as favorite via addFavorite. When the base class needs the new favorite id,
	// it is fetched from the post list with start 1 and num 0. The id is passed on only when
	// "isfavorite" is true and "favid" is positive; the local favoriteId there is separate from
	// the field.
	private void favorite() {
		addFavorite("thread", threadId, new BaseFragment.FavoriteListener() {
			@Override
			public void onFavoriteIdReady(int favId) {
				inFavorite = true;
				favoriteId = favId;
				optionsMenu.setCollected(inFavorite);
			}

			@Override
			public void setFavoriteIdReceiver(final BaseFragment.FavoriteListener.FavoriteIdReceiver listener) {
				if (listener != null) {
					newJsonRequest(buildPostListUrl(1, 0, 0),
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(final JSONObject jsonObj) {
									BaseFragment.backgroundHandler.post(new Runnable() {
										@Override
										public void run() {
											int result = jsonObj != null ? jsonObj.optInt("result", -1) : -1;
											if (result == 0) {
												boolean isFavorite = jsonObj.optBoolean("isfavorite", false);
												int favoriteId = jsonObj.optInt("favid");
												if (isFavorite && favoriteId > 0) {
													listener.onFavoriteIdReceived(favoriteId);
												}
											}
										}
									});
								}
							}, null);
				}
			}
		});
	}

	// With favoriteId 0 nothing is sent and the menu state stays collected.
	private void unfavorite() {
		if (favoriteId != 0) {
			deleteFavorite(favoriteId, new BaseFragment.FavoriteDeleteListener() {
				@Override
				public void onFavoriteDeleted() {
					inFavorite = false;
					optionsMenu.setCollected(inFavorite);
				}
			});
		}
	}

	// Unlike reply and comment, start() is called on its own line. The operation is installed
	// before real-name verification finishes.
	public void editFloor(PostInfo blogDetailFloorInfo) {
		if (blogDetailFloorInfo != null && checkLoginAndNetwork(this)) {
			sendOperation = new EditOperation(blogDetailFloorInfo);
			sendOperation.start();
			FansCommon.isRealName(replyAction);
		}
	}

	// Reports always use rtype "post", with rid set to the page's reply id.
	protected String buildReportUrl(ReportTarget reportTarget,
			String reportMsg, Map<String, Object> params) {
		String url = buildUrl(mContext, ACTION_ADD_REPORT);
		params.put("uid", reportTarget.uid);
		params.put(PARAM_FID,
				reportTarget.forumId);
		params.put(PARAM_TID, reportTarget.tid);
		params.put("rtype", "post");
		params.put("rid", reportTarget.replyId);
		params.put("message", reportMsg);
		return url;
	}

	protected String getReportMsgUrl() {
		String url = buildUrl(mContext, ACTION_GET_REPORT_MSG);
		return url;
	}

	// The dialog and its view are built once. Reasons are fetched only while the list is empty,
	// and the dialog can open at once with its progress bar visible until they arrive. A threadId
	// of 0 does nothing.
	public void showReportDialog(boolean show) {
		if (reportDialog == null) {
			reportDialog = new AlertDialog.Builder(getActivity())
					.setCancelable(true).setView(getCustomView()).create();
			reportDialog.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
							| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			reportDialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		}
		if (threadId != 0) {
			if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
				showMessage(mResources.getString(R.string.no_network));
			} else if (!CommonUtils.isLoggedIn(mContext)) {
				startLoginActivity();
			} else {
				if (reportMessages.size() == 0) {
					reportProgress.setVisibility(View.VISIBLE);
					super.newJsonRequest(getReportMsgUrl(),
							new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject arg0) {
									int result = -1;
									if (arg0 != null) {
										result = arg0.optInt("result", -1);
									}
									if (result == RESULT_NONE) {
										// Empty reasons are skipped, and the adapter is refreshed
										// once the list is filled.
										JSONArray array = arg0
												.optJSONArray("messagearray");
										if (array != null) {
											int size = array.length();
											reportMessages.clear();
											for (int i = 0; i < size; i++) {
												String reasonMsg = array
														.optString(i);
												if (!TextUtils
														.isEmpty(reasonMsg)) {
													reportMessages
															.add(reasonMsg);
												}
											}
											if (reportDialog != null) {
												reportAdapter
														.notifyDataSetChanged();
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
					showReportDialogInner();
				}
			}
		}
	}

	// OK submits the checked reason and closes the dialog. An empty selection keeps the dialog
	// open and sends nothing.
	private View getCustomView() {
		View customView = LayoutInflater.from(mContext).inflate(
				R.layout.forum_report_dialog_layout, null);
		reportProgress = customView.findViewById(R.id.progressbar);
		reportListView = (ListView) customView
				.findViewById(R.id.lv_report_msg_list);
		reportListView.setAdapter(reportAdapter = new SingleChoiceInputAdapter(
				mContext, reportListView));
		reportAdapter.setItems(reportMessages);
		customView.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (reportDialog.isShowing()) {
							reportDialog.dismiss();
						}
					}
				});
		customView.findViewById(R.id.btn_ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (reportDialog != null) {
							// Submit report
							String result = (String) reportAdapter
									.getItem(reportListView
											.getCheckedItemPosition());
							if (!TextUtils.isEmpty(result)) {
								submitReport(result);
								reportDialog.dismiss();
							}
						}
					}
				});
		return customView;
	}

	// The focus and soft-input settings are applied again after show() so the dialog's text fields
	// can bring up the keyboard.
	private void showReportDialogInner() {
		reportAdapter.clearEditTexts();
		reportDialog.show();
		reportDialog.getWindow()
				.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		reportDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	// A zero threadId fails at once, before any network or login check. This endpoint reports
	// success as the string "0000", unlike the integer 0 the others use. On failure it shows
	// resultmsg if present, else the praise failure text.
	private void praise() {
		if (threadId == 0) {
			showMessage(mResources.getString(R.string.praise_fail));
		} else if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
			showMessage(mResources.getString(R.string.no_network));
		} else if (!CommonUtils.isLoggedIn(mContext)) {
			startLoginActivity();
		} else {
			showLoadingDialog();
			String url = buildUrl(mContext, ACTION_ADD_RECOMMEND);
			StringBuilder sb = new StringBuilder(url);
			sb.append("&").append(PARAM_TID).append("=").append(threadId);
			url = sb.toString();
			newJsonRequest(url, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject arg0) {
					if (arg0 != null && "0000".equals(arg0.optString("result"))) {
						praiseButton.setSelected(true);
						showMessage(mResources.getString(R.string.praise_success));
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

	// Returns the uid stored in the "my_name" preferences, or -1 when none is saved;
	// updateMenuFlags treats it as the current user id.
	@Override
	public int getPageCount() {
		SharedPreferences sp = mContext.getSharedPreferences(
				"my_name", 0);
		int userId = -1;
		if (sp != null) {
			userId = sp.getInt("uid", -1);
		}
		return userId;
	}

	// Result 0 shows nothing, result 2 starts login, and any other result shows the server message
	// or the default report failure.
	private void submitReport(String reportMsg) {
		if (!NetworkStateHelper.isNetworkAvailable(mContext)) {
			showMessage(mResources.getString(R.string.no_network));
		} else if (!CommonUtils.isLoggedIn(mContext)) {
			startLoginActivity();
		} else {
			showLoadingDialog();
			Map<String, Object> params = new HashMap<String, Object>();
			String url = buildReportUrl(reportTarget, reportMsg, params);
			FansLog.i("reportShootOff --> " + params.toString());
			newJsonRequestWithParams(url, params,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject arg0) {
							int result = -1;
							String errorMsg = null;
							if (arg0 != null) {
								errorMsg = arg0.optString("resultmsg");
							}
							if (arg0 != null) {
								result = arg0.optInt("result", -1);
							}
							switch (result) {
							case RESULT_NONE: {
								break;
							}
							case 2: {
								startLoginActivity();
								break;
							}
							default: {
								showMessage(TextUtils.isEmpty(errorMsg)
										? mResources
												.getString(R.string.report_fail)
										: errorMsg);
								break;
							}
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

	// Always returns true.
	public boolean isShowNoNetWorkView() {
		return true;
	}

}
