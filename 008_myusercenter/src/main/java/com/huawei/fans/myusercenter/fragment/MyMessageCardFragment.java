/*
 * Shows the detail of one message. onCreate reads the message id from the hosting activity's
 * intent, and onActivityCreated fetches its JSON; a pull-to-refresh fetches it again. Each request
 * ends by posting a status code to mHandler. Every status hides the spinner and stops the refresh,
 * but only SUCESS draws the bean: its time, plus the body split around its first link into up to
 * three text views. Tapping the link opens a forum thread, an in-app web page or the system
 * browser, depending on the host and on a "tid=" parameter. initView must run before any handler
 * message, because the handler uses its views.
 */
package com.huawei.fans.myusercenter.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.bean.MyMessageCardBean;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.RegexpUtil;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.tep.framework.plugin.PluginUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 个人消息卡片详情页面
 */
public class MyMessageCardFragment extends BaseFragment {

	/**
	 * 加载中
	 */
	private static final int LOADING = 0;
	/**
	 * 加载成功
	 */
	private static final int SUCESS = 1;
	/**
	 * 加载失败
	 */
	private static final int FAILED = 2;

	/**
	 * 返回值为空
	 */
	private static final int EMPTY = 3;
	/**
	 * 无法连接网络
	 */
	private static final int NO_NETWORK = 4;

	private static final String REPLACE = "$";

	// UI组件
	private PullToRefreshScrollView scrollView;

	private TextView tv_time;
	private LinearLayout ll_message;
	private RelativeLayout rl_progress;
	// 消息中的链接地址
	private String url = "";
	private View view;

	private static final String TAG = "MyMessageCardFragment：";
	// 从Intent中取得的消息id
	private int id;
	/**
	 * The last bean that reached SUCESS with a non-null object; a later message without one
	 * re-renders this bean.
	 */
	private MyMessageCardBean mData;

	/**
	 * A reply counts as success only if parser returns a bean with a non-empty message. A nonzero
	 * "result", unparsable JSON or a missing message all post EMPTY, and transport errors post
	 * FAILED.
	 */
	private void getDataFromNetWork(int mid) {
		mRequestContainer
				.constructMyStringRequest(mContext, getUrl(mid), new Response.Listener<String>() {

					@Override
					public void onResponse(String data) {
						FansLog.v(" onResponse:" + data);
						MyMessageCardBean dataBean = parser(data);
						if (dataBean != null && !TextUtils.isEmpty(dataBean.getMessage())) {
							Message mes = mHandler.obtainMessage();
							mes.obj = dataBean;
							mes.what = SUCESS;
							mes.sendToTarget();
						} else {
							// 未取得值
							mHandler.sendEmptyMessage(EMPTY);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						FansLog.e(TAG + error);
						mHandler.sendEmptyMessage(FAILED);

					}
				}, true);
	}

	/**
	 * For mid 42 this gives the base URL followed by "&interface=mypm&&do=viewg&mid=42".
	 */
	private String getUrl(int mid) {
		String url = FansCommon.getBaseJsonUrl();
		url += "&interface=mypm&&do=viewg&mid=" + mid;
		return url;
	}

	/**
	 * Starts in the loading state: spinner shown, scroll view hidden until the handler gets a
	 * status.
	 */
	private void initView() {
		scrollView = (PullToRefreshScrollView) view.findViewById(R.id.mycard_listview);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				FansLog.v("" + id);
				// Without a network no request is sent; NO_NETWORK ends the refresh and shows a
				// toast.
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					mHandler.sendEmptyMessage(NO_NETWORK);
				} else {
					getDataFromNetWork(id);
				}

			}
		});

		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		scrollView.setRefreshing();

		tv_time = (TextView) view.findViewById(R.id.message_card_time);
		ll_message = (LinearLayout) view.findViewById(R.id.message_card_message);

		rl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);

		rl_progress.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getDataFromNetWork(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the activity only when the base class has not already set a context.
		if (mContext == null) {
			mContext = getActivity();
		}
		Intent intent = getActivity().getIntent();
		if (intent != null) {

			id = intent.getIntExtra("id", 0);
			FansLog.v("MyMessageCardFragment：id :" + id);
		}
		// An id of 0 is only logged and leaves the title unset; the fetch in onActivityCreated
		// still runs.
		if (id == 0) {
			// id为0则无法进行取数据
			FansLog.e("MyMessageCardFragment：ERROR:id == 0");
		} else {
			getActivity().setTitle(mContext.getString(R.string.message_detail));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(mContext).inflate(R.layout.my_message_card_fragment, null);
		initView();
		return view;
	}

	// 解析返回的Json
	protected MyMessageCardBean parser(String data) {
		MyMessageCardBean mdata = new MyMessageCardBean();
		try {
			JSONObject json = new JSONObject(data);
			FansLog.v(json.toString());
			if (json.has("result") && json.getInt("result") != 0) {
				mdata = null;
			} else {
				if (json.has("title")) {
					mdata.setTitle(json.getString("title"));
				}

				if (json.has("dateline")) {
					mdata.setTime(json.getLong("dateline"), mContext);
				}
				if (json.has("mid")) {
					mdata.setId(json.getInt("mid"));
				}

				if (json.has("msgfromid")) {
					mdata.setFromUid(json.getInt("msgfromid"));
				}

				if (json.has("msgfrom")) {
					mdata.setFromWho(json.getString("msgfrom"));
				}

				if (json.has("message")) {
					mdata.setMessage(json.getString("message"));
				}

				if (json.has("forward")) {
					mdata.setForward(json.getInt("forward"));
				}

				if (json.has("avaterurl")) {
					mdata.setFromImgURl(json.getString("avaterurl"));
				}
			}
		} catch (JSONException e) {
			FansLog.e(e.toString());
		}
		return mdata;
	}

	// Handler机制处理
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case LOADING:
				rl_progress.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				scrollView.onRefreshComplete();
				break;

			case SUCESS:
				rl_progress.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);

				MyMessageCardBean data = null;
				// A failed cast leaves data null, so the previous mData is shown again.
				try {
					data = (MyMessageCardBean) msg.obj;
				} catch (Exception e) {
					// 转型出错
				}

				if (data != null) {
					FansLog.v("data:" + data.getMessage());
					mData = data;
				}
				reflashView(mData);
				scrollView.onRefreshComplete();

				break;

			case FAILED:
				rl_progress.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				scrollView.onRefreshComplete();
				break;
			case EMPTY:
				// 未取得值
				rl_progress.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);

				scrollView.onRefreshComplete();
				break;
			case NO_NETWORK:
				// 无网络
				rl_progress.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);

				scrollView.onRefreshComplete();

				ViewUtils.showToast(mContext, R.string.networking_tips);

				break;

			default:
				FansLog.v("default:" + msg.what);
				break;
			}
			return true;
		}
	});

	/**
	 * Null does nothing, so the view keeps its current content.
	 */
	private void reflashView(MyMessageCardBean bean) {
		if (bean != null) {
			tv_time.setText(bean.getTime());

			showMessage(bean);
			rl_progress.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Uses only the first piece that starts with "http:"; https links and any later links stay in
	 * the plain text.
	 */
	private void showMessage(MyMessageCardBean bean) {

		String message = RegexpUtil.replaceTagToNotHtml(bean.getMessage());
		FansLog.v("message:" + message);
		String[] array = message.split("<[^>]+>");
		String beforeUrl = "";
		String afterUrl = "";
		String messageNoHtml = "";
		StringBuffer messageBuf = new StringBuffer();
		try {
			for (int i = 0; i < array.length; i++) {
				String string = array[i];
				FansLog.v("array:string:" + string);
				// The trim applies only to this test; url keeps the piece's spaces, which is why
				// the click handler trims it again.
				if (string.trim().startsWith("http:")) {
					// 链接之前的文字
					beforeUrl = messageBuf.toString();
					url = string;
					StringBuffer buf = new StringBuffer();
					// Joins all remaining pieces with no separator, tag boundaries included, into
					// the text after the link.
					for (int k = i + 1; k < array.length; k++) {
						buf.append(array[k]);
					}
					afterUrl = buf.toString();
					break;
				}
				messageBuf.append(string);
			}
			// Used only when no link was found; the whole message then goes into a single view.
			messageNoHtml = messageBuf.toString();

			// Clears earlier views so that a refresh replaces the body instead of appending to it.
			ll_message.removeAllViews();
			if (TextUtils.isEmpty(beforeUrl) && TextUtils.isEmpty(url)
					&& TextUtils.isEmpty(afterUrl)) {
				FansLog.v("-----has no url");
				TextView tv_message = (TextView) LayoutInflater.from(mContext).inflate(
						R.layout.my_message_details_text, null);
				tv_message.setText(messageNoHtml);
				ll_message.addView(tv_message);
			} else {

				if (!TextUtils.isEmpty(beforeUrl)) {
					TextView tv_before = (TextView) LayoutInflater.from(mContext).inflate(
							R.layout.my_message_details_text, null);

					tv_before.setText(beforeUrl);
					ll_message.addView(tv_before);
				}

				if (!TextUtils.isEmpty(url)) {
					FansLog.v("contain url,we construct it");
					TextView tv_url = (TextView) LayoutInflater.from(mContext).inflate(
							R.layout.my_message_details_text, null);

					URLSpan span = new URLSpan(url);
					SpannableString ss = new SpannableString(url);
					// The span spans the whole link text, so it is drawn as a link; the tap itself
					// is handled by the view's click listener below.
					ss.setSpan(span, 0, url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv_url.setText(ss);

					ll_message.addView(tv_url);
					tv_url.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// Hosts that pass validUrl stay in the app; any other URL is
								// handed to the system with ACTION_VIEW.
								if (validUrl(url.trim())) {
									if (url.contains("tid=")) {
										FansLog.v("contain tid");
										String str = "tid=";
										// Only the first "tid=" counts.
										int num = url.indexOf(str);
										// The digits right after the first "tid=" are the id.
										// "tid=123" and "tid=123&page=2" give 123; if there are
										// no digits, the catch opens the link as a web page.
										int end = num + str.length();
										while (end < url.length() && Character.isDigit(url.charAt(end))) end++;
										// For example, "h/?tid=12&page=2" parses 12, while
										// "tid=abc" gives an empty string, and parseInt throws
										// into the catch.
										int tid = Integer.parseInt(url.substring(num + str.length(), end));
										// A tid of 0 opens nothing.
										if (tid != 0) {
											Intent intent = PluginUtils
													.getPluginIntent("forum.plate.blog.detail");
											FansLog.i("click tid num is :" + tid);
											intent.putExtra("tid", tid);
											// NEW_TASK is set only on the plugin intent, not on
											// the web or browser intents.
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
										}
									} else {
										FansLog.v("contain  no tid");

										// Listed-host links without a tid open in the in-app web
										// activity, titled with the message-detail string.
										Intent intent = new Intent("android.intent.action.webactivity");
										FansLog.i("web activity:click url is" + url);
										intent.putExtra("url", url);
										intent.putExtra("title",
												mContext.getString(R.string.message_detail));
										startActivity(intent);
									}
								} else {
									FansLog.v("not my web page");
									// If no activity handles this, the catch runs, but its
									// fallback applies only to listed hosts, so nothing opens.
									Uri uri = Uri.parse(url);
									Intent intent = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(intent);
								}
							} catch (Exception e) {
								// 解析url中的tid出错
								e.printStackTrace();
								// A listed-host link whose tid could not be opened falls back to
								// the web activity; a second failure is only printed.
								if (validUrl(url.trim())) {
									try {
										Intent intent = new Intent("android.intent.action.webactivity");
										intent.putExtra("url", url);
										intent.putExtra("title", mContext.getString(R.string.message_detail));
										startActivity(intent);
									} catch (Exception e2) {
										e2.printStackTrace();
									}
								}
							}

						}
					});

				}

				if (!TextUtils.isEmpty(afterUrl)) {
					TextView tv_after = (TextView) LayoutInflater.from(mContext).inflate(
							R.layout.my_message_details_text, null);
					tv_after.setText(afterUrl);

					ll_message.addView(tv_after);
				}
			}

		} catch (Exception e) {
			// 解析出错
			e.printStackTrace();
		}

	}

	// 是否为本站页面
	private boolean validUrl(String url) {
		if (TextUtils.isEmpty(url) || url.indexOf('\\') >= 0) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		if (scheme == null
				|| !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
			return false;
		}
		String host = uri.getHost();
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		return isHostOf(host, "cn.club.vmall.com") || isHostOf(host, "cn.ui.vmall.com")
				|| isHostOf(host, "huafans.com") || isHostOf(host, "emui.com");
	}

	/**
	 * The leading dot keeps "xexample.com" from matching "example.com", while "a.example.com" and
	 * "example.com" do match.
	 */
	private boolean isHostOf(String host, String domain) {
		return host.equals(domain) || host.endsWith("." + domain);
	}

}
