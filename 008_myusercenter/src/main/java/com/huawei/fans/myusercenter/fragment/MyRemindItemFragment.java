/*
 * Shows one kind of notice, passed in as the "type" argument, as a paged pull-to-refresh list.
 * Pull-down requests rows from position 1 and replaces the list. Pull-up requests from the adapter
 * count plus one and appends. Each network callback parses the JSON into beans and posts a message
 * code to mHandler, whose callback updates the shared list and adapter and switches between the
 * progress, empty and list views. The server's "total" value, kept in maxNum, stops paging.
 * Tapping a row may open a post detail screen, and onResume refreshes when the last tapped row has
 * a nonzero read status.
 */
package com.huawei.fans.myusercenter.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.MyRemindPostAdapter;
import com.huawei.fans.myusercenter.bean.MyRemindPostBean;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyRemindItemFragment extends BaseFragment {

	private View view;
	private static final String TAG = "MyRemindPostItemFragment:";

	/**
	 * Message codes that handleMessage switches on, so each must keep a distinct value.
	 */
	private static final int EMPTY = 4;
	private static final int FAILED = 2;
	protected static final int NO_NETWORK = 5;

	private static final int PULL_UP_SUCESS = 1;
	private static final int PULL_DOWM_SUCESS = 3;
	private static final int NO_MORE_DATA = 6;

	private PullToRefreshListView lv_mycard;
	private RelativeLayout rl_progress;// 进度条
	private RelativeLayout rl_data_empty;// 数据为空
	private TextView tv_data_empty;// 数据为空
	private String type;
	private List<MyRemindPostBean> mDataReply;
	private MyRemindPostAdapter mAdapter;
	/**
	 * Index into mDataReply of the last tapped row, or -1 before any tap. hasNew reads it.
	 */
	private int currentPos = -1;
	/**
	 * Upper bound on rows. It is 1000 until parser reads a "total" field; pull-up stops requesting
	 * once the adapter count reaches it.
	 */
	private int maxNum = 1000;

	private static final int ONCETIME_NUM = 20;// 每次请求服务器返回的条目数目

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is inherited and may still be unset here, so the hosting activity is used
		// instead.
		if (mContext == null) {
			FansLog.e("mContext == null,so we getActivity()");
			mContext = getActivity();
		}
		Bundle args = getArguments();
		if (args != null) {
			type = args.getString("type");
		}
		FansLog.v(TAG + "type is :" + type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in a field so the list and its adapter survive view
		// recreation. It must be detached from its previous parent first, because a view with a
		// parent cannot be added to another container.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.my_common_item_fragment, null);
			initView(view);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * START is the position used for a first-page request; the start parameter counts from 1.
	 * JSON_VER is handed to getBaseJsonUrl.
	 */
	private static final int START = 1;
	private static final int JSON_VER = 6;

	/**
	 * All UI updates go through this callback; network listeners only post message codes and bean
	 * lists to it.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case PULL_UP_SUCESS:
				rl_data_empty.setVisibility(View.GONE);
				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				;
				lv_mycard.onRefreshComplete();
				List<MyRemindPostBean> data1 = null;
				try {
					data1 = (List<MyRemindPostBean>) msg.obj;
				} catch (Exception e) {
					FansLog.e(e.toString());
				}
				if (data1 == null) {
					FansLog.e(TAG + "data1 == null");
					break;
				}
				// A pull-up page is appended to the rows already shown.
				mDataReply.addAll(data1);
				mAdapter.setData(mDataReply);
				mAdapter.notifyDataSetChanged();
				break;
			case PULL_DOWM_SUCESS:
				rl_data_empty.setVisibility(View.GONE);
				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				;
				lv_mycard.onRefreshComplete();
				List<MyRemindPostBean> data = null;
				try {
					data = (List<MyRemindPostBean>) msg.obj;
				} catch (Exception e) {
					FansLog.e(e.toString());
				}
				if (data == null) {
					FansLog.e(TAG + "data == null");
					break;
				}
				// A pull-down page replaces every existing row.
				mDataReply.clear();
				mDataReply.addAll(data);
				mAdapter.setData(mDataReply);
				mAdapter.notifyDataSetChanged();
				break;
			case FAILED:
				FansLog.v(TAG + "FAILED");
				rl_data_empty.setVisibility(View.GONE);
				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				lv_mycard.onRefreshComplete();
				ViewUtils.showToast(mContext, R.string.data_failed_tips);
				break;
			case EMPTY:
				// msg.obj is TRUE only when a first-page request parsed to an empty, non-null
				// list; then stale rows are cleared. Otherwise existing rows stay, and the empty
				// panel replaces the list only if no rows remain.
				if (Boolean.TRUE.equals(msg.obj) && mDataReply != null) {
					mDataReply.clear();
					mAdapter.setData(mDataReply);
					mAdapter.notifyDataSetChanged();
				}
				rl_progress.setVisibility(View.GONE);
                lv_mycard.onRefreshComplete();
                lv_mycard.setVisibility(View.VISIBLE);
				if (mDataReply == null || mDataReply.isEmpty()) {
					rl_data_empty.setVisibility(View.VISIBLE);
					lv_mycard.setVisibility(View.GONE);
				}
				FansLog.v(TAG + "EMPTY");
				break;

			case NO_MORE_DATA:
				FansLog.v(TAG + "NO_MORE_DATA");
				rl_progress.setVisibility(View.GONE);
				lv_mycard.onRefreshComplete();
				lv_mycard.setVisibility(View.VISIBLE);
				// The toast appears only if the row count has reached maxNum.
				showToastAsNoMoreData();
				break;
			case NO_NETWORK:
				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				lv_mycard.onRefreshComplete();
				ViewUtils.showToast(mContext, R.string.networking_tips);
				break;
			default:
				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				lv_mycard.onRefreshComplete();
				break;
			}
			return true;
		}
	});

	/**
	 * Both helpers take a pooled Message from mHandler and queue it to that handler.
	 */
	private void sendMessage(int what) {
		Message mes = mHandler.obtainMessage();
		mes.what = what;
		mes.sendToTarget();
	}

	private void sendMessage(int what, Object obj) {
		Message mes = mHandler.obtainMessage();
		mes.obj = obj;
		mes.what = what;
		mes.sendToTarget();
	}

	/**
	 * The id becomes the "type" argument that onCreate reads back.
	 */
	public static MyRemindItemFragment newInstance(String id) {
		MyRemindItemFragment f = new MyRemindItemFragment();
		Bundle args = new Bundle();
		args.putString("type", id);
		f.setArguments(args);
		return f;
	}

	@SuppressLint("NewApi")
	private void initView(View view) {
		lv_mycard = (PullToRefreshListView) view
				.findViewById(R.id.mycard_listview);
		rl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
		rl_data_empty = (RelativeLayout) view
				.findViewById(R.id.data_empty_layout);
		tv_data_empty = (TextView) view.findViewById(R.id.data_empty_tv);
		tv_data_empty.setText(mContext.getString(R.string.my_remind_data_empty));
		ImageView iv = (ImageView) view.findViewById(R.id.data_empty_iv);
		iv.setImageResource(R.drawable.remind_data_empty);
		// For every type except "system", the empty-state text gets a bottom margin of half the
		// data_remind_post_empty_top_margin_iv dimension and is centred horizontally.
		if (!"system".equalsIgnoreCase(type)) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			lp.bottomMargin = mContext.getResources().getDimensionPixelSize(
					R.dimen.data_remind_post_empty_top_margin_iv) / 2;
			lp.gravity = Gravity.CENTER_HORIZONTAL;
			tv_data_empty.setLayoutParams(lp);
		}
		ListView lv = lv_mycard.getRefreshableView();
		lv.setSelector(mContext.getResources().getDrawable(
				R.color.transparent));
		// The adapter is built over this same list, and the handler passes it again through
		// setData after each change.
		mDataReply = new ArrayList<MyRemindPostBean>();
		mAdapter = new MyRemindPostAdapter(mContext, mDataReply, type);
		lv_mycard.setAdapter(mAdapter);
		lv_mycard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The code treats list position 1 as the first data row. For example, position 3
				// maps to mDataReply.get(2).
				currentPos = arg2 - 1;
				// Detail is opened only for non-"system" types and rows whose post type is not 3.
				// The tid and pid are sent as the "tid" and "floor_pid" extras.
				if (!"system".equalsIgnoreCase(type)&&(mDataReply != null)
						&& (mDataReply.get(arg2 - 1) != null)&&(mDataReply.get(arg2 - 1).getPosttype()!=3)) {

					int tid = mDataReply.get(arg2 - 1).getTid();
					int pid = mDataReply.get(arg2 - 1).getPid();

					Intent intent = PluginUtils
							.getPluginIntent("forum.plate.blog.detail");
					FansLog.i("click post detail, tid : " + tid + " pid : "
							+ pid);
					intent.putExtra("tid", tid);
					intent.putExtra("floor_pid", pid);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		});
		// BOTH enables pull-down (reload from the start) and pull-up (next page).
		lv_mycard.setMode(PullToRefreshBase.Mode.BOTH);
		lv_mycard.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getDataFromNetWork(START);
			}

			// Example: with 40 rows loaded and a total of 55, this requests start=41. With 55 rows
			// loaded, no request is made and NO_MORE_DATA is posted after 500 ms.
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 加载下一页数据
				if(mAdapter.getCount()>=maxNum){
					mHandler.sendEmptyMessageDelayed(NO_MORE_DATA, 500);
				}else{
					   getDataFromNetWork(mAdapter.getCount() + 1);
				}
			}
		});
		// The list enters its refreshing state while the progress panel covers it; a later handler
		// message hides the panel again.
		lv_mycard.setRefreshing(true);
		// 显示进度条
		rl_progress.setVisibility(View.VISIBLE);
		lv_mycard.setVisibility(View.GONE);
		rl_data_empty.setVisibility(View.GONE);
	}

	/**
	 * 从服务器获取数据
	 */
	private void getDataFromNetWork(final int start) {
		// Without a network, only NO_NETWORK is posted, so no request is sent.
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			mHandler.sendEmptyMessage(NO_NETWORK);
		} else {
			// 发送新请求
			mRequestContainer
					.constructMyStringRequest(mContext, getUrl(start),
							new Response.Listener<String>() {
								@Override
								public void onResponse(String data) {
									// parser returns null when the server sends a nonzero
									// "result", and an empty list when there is no "noticelist".
									List<MyRemindPostBean> datalist = parser(data);
									if (datalist == null
											|| datalist.isEmpty()) {
										FansLog.v(TAG + "EMPTY:" + data);
										// Only a non-null empty first page asks the handler to
										// clear rows. A null result, or an empty later page,
										// leaves current rows visible.
										if (start == START && datalist != null) {
											sendMessage(EMPTY, Boolean.TRUE);
										} else {
											sendMessage(EMPTY);
										}
									}else{
										if (start == START) {
											FansLog.v(TAG
													+ "PULL_DOWM_SUCESS:" + data);
											sendMessage(PULL_DOWM_SUCESS, datalist);
										} else {
											FansLog.v(TAG
													+ "PULL_UP_SUCESS:" + data);
											sendMessage(PULL_UP_SUCESS, datalist);
										}
									}

								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									FansLog.v(TAG + "FAILED:" + error);
									// Any Volley error leads to FAILED, which keeps current rows
									// and shows a failure toast.
									mHandler.sendEmptyMessage(FAILED);
								}
							}, true);
			
		}
	}

	/**
	 * 拼接URL
	 * 
	 * @param start
	 *            请求数据的起始位置
	 */
	private String getUrl(int start) {
		// Example: type "at" and start 21 give the base URL followed by
		// "&interface=mynotice&view=mypost&type=at&start=21&num=20". The "system" type omits the
		// type parameter and uses view=system.
		String url = FansCommon.getBaseJsonUrl(JSON_VER) + "&";
		FansLog.v(TAG + ": tpye is " + type);
		if ("system".equalsIgnoreCase(type)) {
			url += ("interface=mynotice&" + "view=system" + "&start=" + start
					+ "&num=" + ONCETIME_NUM);
		} else {
			url += ("interface=mynotice&" + "view=mypost&" + "type=" + type
					+ "&start=" + start + "&num=" + ONCETIME_NUM);
		}
		return url;
	}

	/**
	 * True only when currentPos is a valid index and that row's read status is nonzero. A -1 or
	 * out-of-range index gives false.
	 */
	private Boolean hasNew() {
		if (mDataReply == null) {
			return false;
		}
		if (currentPos >= 0 && currentPos < mDataReply.size()) {
			if (mDataReply.get(currentPos).getReadStatus() != 0) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// When the last tapped row reports a nonzero read status, the progress panel is shown and
		// a refresh is started again.
		if (hasNew()) {
			rl_progress.setVisibility(View.VISIBLE);
			lv_mycard.setVisibility(View.GONE);
			lv_mycard.setRefreshing(true);
		}
	}

	/**
	 * Each "noticelist" element becomes one bean. "note" is preferred over "title" for the title.
	 * Most fields sit in their own try, so a bad value leaves only that field unset. A
	 * JSONException outside those blocks, such as unparseable text or a bad "fromuser", returns
	 * the rows built so far.
	 */
	protected List<MyRemindPostBean> parser(String data) {
		List<MyRemindPostBean> dataArray = new ArrayList<MyRemindPostBean>();
		try {
			JSONObject json = new JSONObject(data);
			FansLog.v(TAG + json.toString());
			if (json.has("result")) {
				int resultCode = json.getInt("result");
				if (0 != resultCode) {
					return null;
				}
			}
			if (json.has("total")) {
				int num = json.getInt("total");
				// This updates the paging limit used by onPullUpToRefresh and
				// showToastAsNoMoreData.
				maxNum = num;
			}
			if (json.has("noticelist")) {
				JSONArray jsonArray = json.getJSONArray("noticelist");
				for (int i = 0; i < jsonArray.length(); i++) {
					MyRemindPostBean mdata = new MyRemindPostBean();
					JSONObject mJson = jsonArray.getJSONObject(i);
					if (mJson.has("note")) {
						try {
							mdata.setTitle(mJson.getString("note"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (mJson.has("title")) {
						try {
							mdata.setTitle(mJson.getString("title"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (mJson.has("form_posttype")) {
						try {
							mdata.setPosttype(mJson.getInt("form_posttype"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (mJson.has("dateline")) {
						try {
							mdata.setSumit_time(mJson.getLong("dateline"),
									mContext);
						} catch (Exception e) {
							FansLog.e(e.toString());
						}
					}
					if (mJson.has("tid")) {
						try {
							mdata.setTid(mJson.getInt("tid"));
						} catch (Exception e) {
							FansLog.v(TAG + e.toString());
						}
					}
					if (mJson.has("pid")) {
						try {
							mdata.setPid(mJson.getInt("pid"));
						} catch (Exception e) {
							FansLog.e(e.toString());
						}
					}
					if (mJson.has("fromuid")) {
						try {
							mdata.setFromuid(mJson.getInt("fromuid"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (mJson.has("fromuser")) {
						mdata.setFromuser(mJson.getString("fromuser"));
					}
					if (mJson.has("new")) {
						try {
							mdata.setReadStatus(mJson.getInt("new"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (mJson.has("avaterurl")) {
						try {
							mdata.setHeadUrl(mJson.getString("avaterurl"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					dataArray.add(mdata);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataArray;
	}
	
	private void showToastAsNoMoreData(){
		if( mAdapter != null && mAdapter.getCount() >= maxNum ) {
			ViewUtils.showToast( mContext, R.string.load_more_fail_no_more_data ) ;
		}
	}
}
