/*
 * Shows the user's tasks as a paged, pull-to-refresh list filtered by one of four categories, and
 * lets the user open a task's detail screen or run an operation on a task. Pages come from the
 * JSON "tasklist" interface; a reply or failure for a page is turned into a message code for the
 * Handler built in initHandler, which switches between the progress, empty and list views and
 * replaces or appends mData. mCurrentTopSelectPos, set from the single-choice dialogs, picks the
 * type parameter of every list request. A pull down asks for start 1 and replaces the list, while
 * a pull up asks for start = item count + 1 and appends. Task operations and results from the
 * detail screen change a bean's user status in place and refresh the adapter.
 */
package com.huawei.fans.myusercenter.fragment.mytasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.MyTaskAdapter;
import com.huawei.fans.myusercenter.bean.MyTaskBean;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyTaskCenterFragment extends BaseFragment implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {
	protected static final String TAG = "MyTaskCenterFragment";

	/**
	 * Page size, sent as the num parameter of every list request.
	 */
	protected static final int ONCETIME_NUM = 20;

	/**
	 * Start index of the first page; dataDispatcher treats a start of exactly 1 as a reload and
	 * any other value as a next page.
	 */
	protected static final int START = 1;

	/**
	 * Codes from 4097 to 4105 and TOP_SELECT are handled in initHandler's callback; most of them
	 * end the refresh animation and choose which of the progress, empty and list views is visible.
	 */
	protected static final int NO_NETWORK = 4097;

	protected static final int FAILED = 4098;

	protected static final int EMPTY = 4099;

	protected static final int LOADING = 4100;

	protected static final int SUCCESS = 4101;

	protected static final int PULL_UP_SUCCESS = 4102;

	protected static final int NO_MORE_DATA = 4103;

	protected static final int PULL_DOWM_SUCCESS = 4104;

	protected static final int FOCUS_UP = 4105;

	protected static final int DO_TASK_FAILED = 8193;

	protected static final int DO_TASK_SUCCESS = 8194;

	protected static final int TOP_SELECT = 8195;

	/**
	 * Values for the type request parameter; getType maps filter positions 0 to 3 onto them in
	 * this order.
	 */
	protected static final String TYPE_ALL = "all";

	protected static final String TYPE_DOING = "doing";

	protected static final String TYPE_DONE = "done";

	protected static final String TYPE_FAILED = "failed";

	private View mRootView;

	private RelativeLayout rlProgress;

	private RelativeLayout rlDataEmpty;

	private RelativeLayout rlTaskEmpty;

	private ListView mListView;

	private PullToRefreshScrollView mPullToRefreshScrollView;

	private ArrayList<MyTaskBean> mData;

	private MyTaskAdapter mAdapter;

	private Handler mHandler;

	private LinearLayout llTopSelect;

	private LinearLayout llTopSelectEmpty;

	private TextView tvTopSelect;

	private TextView tvTopSelectEmpty;

	private TextView tvDataEmpty;

	/**
	 * Labels for the four filters; an index into this array equals mCurrentTopSelectPos and
	 * matches the order in getType.
	 */
	private CharSequence[] mTopSelectNameList;

	/**
	 * Selected filter, 0 to 3; starts at 0, which asks for all tasks.
	 */
	private int mCurrentTopSelectPos = 0;

	private ImageView ivFillLine;

	private ImageView ivLine2;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().setTitle(getResString(R.string.fans_task_center));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The root view and everything built from it are created once and reused when the view is
		// recreated, so mData, the adapter and the handler survive. A reused view may still be
		// attached to its old parent, and a view can have only one parent, so it is removed before
		// being returned.
		if (mRootView == null) {
			mRootView = LayoutInflater.from(mContext).inflate(
					R.layout.my_task_fragment, null);
			initView();
			initHandler();
		}
		final ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}

		return mRootView;
	}

	private void initView() {
		mPullToRefreshScrollView = (PullToRefreshScrollView) mRootView
				.findViewById(R.id.sv_centent);
		mListView = (ListView) mRootView.findViewById(R.id.mycard_listview);
		rlProgress = (RelativeLayout) mRootView.findViewById(R.id.rl_progress);
		rlDataEmpty = (RelativeLayout) mRootView
				.findViewById(R.id.data_empty_layout);
		rlTaskEmpty = (RelativeLayout) mRootView
				.findViewById(R.id.rl_task_empty);
		tvDataEmpty = (TextView) mRootView.findViewById(R.id.data_empty_tv);
		tvDataEmpty.setText(getResString(R.string.fans_task_empty));
		final ImageView dataEmptyIv = (ImageView) mRootView
				.findViewById(R.id.data_empty_iv);
		dataEmptyIv.setImageResource(R.drawable.no_task);
		ivFillLine = (ImageView) mRootView.findViewById(R.id.fill_line);
		ivLine2 = (ImageView) mRootView.findViewById(R.id.divider_line2);
		llTopSelect = (LinearLayout) mRootView.findViewById(R.id.top_select);
		llTopSelectEmpty = (LinearLayout) mRootView
				.findViewById(R.id.top_select_empty);
		tvTopSelect = (TextView) mRootView.findViewById(R.id.tv_top_select);
		tvTopSelectEmpty = (TextView) mRootView
				.findViewById(R.id.tv_top_select_empty);

		// A transparent selector keeps list rows from showing a press highlight.
		mListView.setSelector(mContext.getResources().getDrawable(
				R.color.transparent));
		mData = new ArrayList<MyTaskBean>();
		mAdapter = new MyTaskAdapter(mContext, mData, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int pos, final long id) {

				openTaskDetail(pos);
			}
		});

		// BOTH enables pull down, routed to onPullDownToRefresh, and pull up, routed to
		// onPullUpToRefresh.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshScrollView.setOnRefreshListener(this);
		// default refresh when enter
		mPullToRefreshScrollView.setRefreshing(true,
				PullToRefreshBase.Mode.PULL_FROM_START);

		// default show loading
		rlProgress.setVisibility(View.VISIBLE);
		// The list stays hidden behind the progress layout until the handler receives its first
		// result code.
		mPullToRefreshScrollView.setVisibility(View.GONE);

		// The two divider images are shown while the list is shown and hidden only in the
		// empty-task state.
		willFillLineOrNot(true);

		llTopSelect.setOnClickListener(this);
		llTopSelectEmpty.setOnClickListener(this);
		// Order must match getType: all, doing, done, failed.
		mTopSelectNameList = new CharSequence[4];
		mTopSelectNameList[0] = mContext.getText(R.string.fans_task_all);
		mTopSelectNameList[1] = mContext.getText(R.string.fans_task_doing);
		mTopSelectNameList[2] = mContext.getText(R.string.fans_task_did);
		mTopSelectNameList[3] = mContext.getText(R.string.fans_task_failed);
	}

	/**
	 * Shows or hides both divider images together.
	 */
	private void willFillLineOrNot(final boolean fill) {
		if (fill) {
			ivFillLine.setVisibility(View.VISIBLE);
			ivLine2.setVisibility(View.VISIBLE);
		} else {
			ivFillLine.setVisibility(View.GONE);
			ivLine2.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the base JSON URL plus interface=tasklist, type, start and num; for the second page
	 * of "doing" tasks the tail is type=doing&start=21&num=20. With no network no request is made
	 * and NO_NETWORK is posted instead. A reply goes to dataDispatcher with the same start, so the
	 * caller's start decides whether the page replaces or extends the list.
	 */
	protected void getListDataFromNetWork(final int start) {
		// Step1, Check the network, if the network is off, cancel the request
		// directly.
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			if (mHandler != null) {
				mHandler.sendEmptyMessage(NO_NETWORK);
			}
		} else {
			final String type = getType();

			final StringBuilder sb = new StringBuilder(
					FansCommon.getBaseJsonUrl()
							+ "&interface=tasklist");

			sb.append("&type=").append(type);
			sb.append("&start=").append(start);
			sb.append("&num=").append(ONCETIME_NUM);

			mRequestContainer.constructMyStringRequest(mContext, sb.toString(),
					new Response.Listener<String>() {
						@Override
						public void onResponse(final String response) {
							dataDispatcher(response, start);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(final VolleyError error) {
							FansLog.e(error == null ? "NULL ERROR" : error
									.toString());
							// Posting FAILED hides the progress layout and ends the refresh
							// animation, so the view is not left loading.
							mHandler.sendEmptyMessage(FAILED);
						}
					}, true);
		}
	}

	/**
	 * Any position outside 0 to 3 falls back to "all".
	 */
	private String getType() {
		// 0:all 1:doing 2:done 3:failed
		String type;
		switch (mCurrentTopSelectPos) {
		case 0:
			type = TYPE_ALL;
			break;
		case 1:
			type = TYPE_DOING;
			break;
		case 2:
			type = TYPE_DONE;
			break;
		case 3:
			type = TYPE_FAILED;
			break;
		default:
			type = TYPE_ALL;
			break;
		}
		return type;
	}

	/**
	 * Parses the reply into beans; a null list or a nonzero result code posts FAILED. Otherwise
	 * the beans go to the handler as a reload when start is 1 and as an appended page for any
	 * other start.
	 */
	protected void dataDispatcher(final String response, final int start) {
		final List<MyTaskBean> data = MyTaskBean.parser(response, mContext);
		if (data == null || MyTaskBean.getResultCode(response) != 0) {
			mHandler.sendEmptyMessage(FAILED);
			return;
		}
		if (start == 1) {
			// drop down reslult
			sendMessage(mHandler, PULL_DOWM_SUCCESS, data);
		} else {
			// pull up reslult
			sendMessage(mHandler, PULL_UP_SUCCESS, data);
		}
	}

	public void initHandler() {
		// Handler(Callback) binds to the looper of the thread that calls initHandler, here the one
		// running onCreateView, so every case below runs there and may touch views. Returning true
		// marks each message as consumed.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(final Message msg) {
				switch (msg.what) {
				case NO_NETWORK:
					willFillLineOrNot(true);
					rlProgress.setVisibility(View.GONE);
					mPullToRefreshScrollView.setVisibility(View.VISIBLE);
					mPullToRefreshScrollView.onRefreshComplete();
					ViewUtils.showToast(mContext, R.string.networking_tips);
					break;
				case FAILED: {
					willFillLineOrNot(true);
					rlProgress.setVisibility(View.GONE);
					mPullToRefreshScrollView.setVisibility(View.VISIBLE);
					mPullToRefreshScrollView.onRefreshComplete();
					ViewUtils.showToast(mContext, R.string.data_failed_tips);
				}
					break;
				case PULL_UP_SUCCESS:
					willFillLineOrNot(true);
					rlTaskEmpty.setVisibility(View.GONE);
					rlProgress.setVisibility(View.GONE);
					mPullToRefreshScrollView.setVisibility(View.VISIBLE);
					mPullToRefreshScrollView.onRefreshComplete();
					// The message object is cast without a type check; a null list is logged and
					// ignored. An empty page means the server had nothing past the current items,
					// so NO_MORE_DATA is posted instead of appending.
					List<MyTaskBean> data = null;
					try {
						data = (List<MyTaskBean>) msg.obj;
					} catch (final Exception e) {
						FansLog.e(e.toString());
					}
					if (data == null) {
						FansLog.e(TAG + "PULL_UP_SUCCESS data is null");
						break;
					}
					if (data != null && data.isEmpty()) {
						mHandler.sendEmptyMessage(NO_MORE_DATA);
						break;
					}
					// Appended items keep their position; the next pull up derives its start from
					// the adapter count, so after 40 items it asks for start 41.
					mData.addAll(data);
					mAdapter.notifyDataSetChanged();
					break;
				case NO_MORE_DATA:
					willFillLineOrNot(true);
					FansLog.v("NO_MORE_DATA");
					rlProgress.setVisibility(View.GONE);
					mPullToRefreshScrollView.onRefreshComplete();
					mPullToRefreshScrollView.setVisibility(View.VISIBLE);
					ViewUtils.showToast(mContext,
							R.string.load_more_fail_no_more_data);
					break;
				case PULL_DOWM_SUCCESS:
					willFillLineOrNot(true);
					rlTaskEmpty.setVisibility(View.GONE);
					rlProgress.setVisibility(View.GONE);
					mPullToRefreshScrollView.setVisibility(View.VISIBLE);
					mPullToRefreshScrollView.onRefreshComplete();
					// Reuses the local declared in the PULL_UP_SUCCESS case, since all cases share
					// one switch scope.
					data = null;
					try {
						data = (List<MyTaskBean>) msg.obj;
					} catch (final Exception e) {
						FansLog.e(e.toString());
					}
					if (data == null) {
						FansLog.e(TAG + "data is null");
						break;
					}
					// A reload drops every existing item before adding the new page.
					if (mData != null) {
						mData.clear();
						mData.addAll(data);
					}
					mAdapter.notifyDataSetChanged();

					// FOCUS_UP scrolls the scroll view back to 0,0 half a second after the reload.
					mHandler.sendEmptyMessageDelayed(FOCUS_UP, 500);
					// When the reload returns no tasks, the task-empty layout with its own filter
					// header replaces the list and the divider lines are hidden.
					if (mData == null || mData.isEmpty()) {
						// empty view for task
						willFillLineOrNot(false);
						rlTaskEmpty.setVisibility(View.VISIBLE);
						mPullToRefreshScrollView.setVisibility(View.GONE);
					}
					break;
				case FOCUS_UP:
					mPullToRefreshScrollView.getRefreshableView()
							.scrollTo(0, 0);
					break;
				// Sent after a filter change: clears the empty and progress layouts, shows the
				// list and puts it into the refreshing state from the top.
				case TOP_SELECT:
					rlTaskEmpty.setVisibility(View.GONE);
					rlProgress.setVisibility(View.GONE);
					mPullToRefreshScrollView.setVisibility(View.VISIBLE);
					mPullToRefreshScrollView.setRefreshing(true,
							PullToRefreshBase.Mode.PULL_FROM_START);
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads the first page of the current filter once the host activity exists.
		getListDataFromNetWork(START);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(final View v) {
		// Both headers open the same single-choice dialog; the one in the empty layout lets the
		// filter change while the list is hidden. A choice stores the index, updates both header
		// labels so they agree, closes the dialog and posts TOP_SELECT.
		switch (v.getId()) {
		case R.id.top_select_empty:
			final AlertDialog.Builder emptyBuilder = new AlertDialog.Builder(
					getActivity());
			emptyBuilder.setSingleChoiceItems(mTopSelectNameList,
					mCurrentTopSelectPos, new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int item) {
							mCurrentTopSelectPos = item;
							if (tvTopSelectEmpty != null) {
								tvTopSelectEmpty
										.setText(mTopSelectNameList[mCurrentTopSelectPos]);
							}
							if (tvTopSelect != null) {
								tvTopSelect
										.setText(mTopSelectNameList[mCurrentTopSelectPos]);
							}
							dialog.dismiss();// 关闭dialog
							mHandler.sendEmptyMessage(TOP_SELECT);
						}
					});
			final AlertDialog emptyAlert = emptyBuilder.create();
			emptyAlert.show();
			break;
		case R.id.top_select:
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setSingleChoiceItems(mTopSelectNameList,
					mCurrentTopSelectPos, new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int item) {
							mCurrentTopSelectPos = item;
							if (tvTopSelect != null) {
								tvTopSelect
										.setText(mTopSelectNameList[mCurrentTopSelectPos]);
							}
							if (tvTopSelectEmpty != null) {
								tvTopSelectEmpty
										.setText(mTopSelectNameList[mCurrentTopSelectPos]);
							}
							dialog.dismiss();// 关闭dialog
							mHandler.sendEmptyMessage(TOP_SELECT);
						}
					});

			final AlertDialog alert = builder.create();
			alert.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the task detail plugin screen for the tapped row, passing the task id as "TaskId".
	 * Request code 0 is the one onActivityResult checks for.
	 */
	private void openTaskDetail(final int position) {
		if (mData == null || mData.get(position) == null) {
			FansLog.e(TAG + "openHisUserCenter error");
			return;
		}
		final String id = mData.get(position).getTaskId();
		FansLog.v(TAG + "openTaskDetail  id = " + id);
		final Intent intent = PluginUtils
				.getPluginIntent("mytaskdetail");
		intent.putExtra("TaskId", id);
		startActivityForResult(intent, 0);
	}

	/**
	 * Runs the operation matching the task's current user status on the server. The bean's
	 * isApplying flag blocks a second request for the same task; it is set before sending and
	 * cleared in both the reply and error callbacks.
	 */
	public void doTask(final int position) {
		final MyTaskBean bean = mData.get(position);
		final Boolean isApplying = bean.getIsApplying();
		if (isApplying) {
			FansLog.w(position + "list item  is applying ,pls waiting");
			return;
		}
		mData.get(position).setIsApplying(true);
		final StringBuilder sb = new StringBuilder(
				FansCommon.getBaseJsonUrl()
						+ "&interface=taskoperation");

		final Map<String, Object> params = new HashMap<String, Object>();
		// getUserStatusType is called with false, so status 3 sends "draw" rather than "delete".
		params.put("type", getUserStatusType(bean, false));
		params.put("id", bean.getTaskId());

		mRequestContainer.constructMyJsonRequest(mContext, sb.toString(),
				params, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(final JSONObject response) {
						bean.setIsApplying(false);
						String resultMsg = "";
						if (response == null) {
							ViewUtils.showToast(mContext,
									R.string.data_failed_tips);
						} else {
							if (response.has("result")) {
								final int result = response.optInt(
										"result", -1);
								FansLog.v("result code ---> " + result);

								// Result 0 takes the new user status from the reply, redraws the
								// list and sets the host activity's result to code 0. 8505 shows
								// the cannot-reward message; any other code shows the server's
								// resultmsg.
								switch (result) {
								case 0:
									int userStatus = 0;
									if (response
											.has("userstatus")) {
										userStatus = response
												.optInt(
														"userstatus",
														0);
										bean.setUserStatus(
												userStatus);
										mAdapter.notifyDataSetChanged();
										getActivity().setResult(0, null);
									}
									break;
								case 8505:
									ViewUtils
											.showToast(
													mContext,
													R.string.fans_task_cannot_reward);
									break;
								default:
									if (response
											.has("resultmsg")) {
										resultMsg = response
												.optString("resultmsg");
									}
									ViewUtils.showToast(mContext, resultMsg);
									break;
								}
							}
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(final VolleyError error) {
						FansLog.e(error == null ? "NULL ERROR" : error
								.toString());
						bean.setIsApplying(false);
						ViewUtils
								.showToast(mContext, R.string.data_failed_tips);
					}
				}, true);

	}

	/**
	 * Maps user status to the operation name: 2 gives "draw", 3 gives "delete" when isCancel is
	 * true and "draw" otherwise, and every other status gives "apply". A null bean yields an empty
	 * string.
	 */
	private String getUserStatusType(final MyTaskBean bean,
			final Boolean isCancel) {
		// prize or delete
		String type = "";
		if (bean != null) {
			switch (bean.getUserStatus()) {
			case 2:
				// prize
				type = "draw";
				break;
			case 3:
				if (isCancel) {
					type = "delete";
				} else {
					type = "draw";
				}
				break;
			case 1:
			case 5:
			default:
				type = "apply";
				break;

			}
		}

		return type;
	}

	/**
	 * if userStatus updated,then update result data
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FansLog.v("requestCode: " + requestCode + "  resultCode: "
				+ resultCode);
		// Only replies to the detail screen (request code 0) that end with RESULT_OK are applied.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			updateResultView(data);
		}
	}

	/**
	 * Reads "TaskId" and "UserStatus" (-1 when absent) from the result and finds the first bean
	 * whose id matches ignoring case. Only when its status differs is it updated, the list redrawn
	 * and the host activity's result set to code 0; the loop then returns, so any later match is
	 * left untouched.
	 */
	private void updateResultView(final Intent data) {
		if (data == null || mData == null) {
			return;
		}
		final String taskId = data
				.getStringExtra("TaskId");
		final int userStatus = data.getIntExtra("UserStatus", -1);
		FansLog.v("taskId:" + taskId + " userStatus:" + userStatus);
		MyTaskBean bean;
		for (int i = 0; i < mData.size(); i++) {
			bean = mData.get(i);
			if (taskId != null && taskId.equalsIgnoreCase(bean.getTaskId())) {
				if (bean.getUserStatus() != userStatus) {
					mData.get(i).setUserStatus(userStatus);
					mAdapter.notifyDataSetChanged();
					getActivity().setResult(0, null);
					FansLog.v("updateResultView");
					return;
				}
			}
		}
	}

	@Override
	public void onPullDownToRefresh(
			final PullToRefreshBase<ScrollView> refreshView) {
		// A pull down always reloads from the first page of the current filter.
		getListDataFromNetWork(START);
	}

	@Override
	public void onPullUpToRefresh(
			final PullToRefreshBase<ScrollView> refreshView) {
		// The next page starts right after the items already shown: with 20 items the request asks
		// for start 21, num 20.
		getListDataFromNetWork(mAdapter.getCount() + 1);
	}
}
