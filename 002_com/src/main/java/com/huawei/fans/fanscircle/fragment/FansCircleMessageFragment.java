/*
 * Lists circle notifications in a pull-to-refresh list. Pulling down reloads from the first item,
 * and pulling up fetches the next page of 20. Each response is parsed on backgroundHandler into a
 * fresh list, then showMessages posts to mainHandler to replace or extend the shared messages list
 * the adapter displays, switching to an empty view when needed. finishRefresh stops the pull
 * indicator after both successful and failed requests. Tapping a notification marks it read, then
 * opens circle management for join requests or the circle's topic list for every other type.
 */
package com.huawei.fans.fanscircle.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.MessageListAdapter;
import com.huawei.fans.fanscircle.b.RemindMessage;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 圈子提醒列表
 */
public class FansCircleMessageFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	public static final String REMIND_MSG_PLUGIN = "fanscircle.remindmsg";
	/**
	 * Sent as the interface parameter of every notification request.
	 */
	private static final String NOTIFICATION_INTERFACE = "getgroupnotification";
	private static final int PAGE_SIZE = 20;
	private ListView messageListView;
	private PullToRefreshListView pullToRefreshList;
	private BaseAdapter messageAdapter;
	private View emptyView;
	/**
	 * Shared with the adapter created in onActivityCreated. It is changed only inside the
	 * mainHandler post in showMessages.
	 */
	private List<RemindMessage> messages = new ArrayList<RemindMessage>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first page is requested before the views are inflated. Its result reaches the views
		// only through handler posts.
		loadMessages(false);
		View fragmentView = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_remind_msg_fragment, null);
		emptyView = fragmentView.findViewById(R.id.empty_view);
		pullToRefreshList = (PullToRefreshListView) fragmentView.findViewById(R.id.lv_circle_remind_msg_list);
		messageListView = pullToRefreshList.getRefreshableView();
		messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// BOTH enables both pull-down refresh and pull-up paging, which the listener below wires
		// to loadMessages.
		pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
		pullToRefreshList.setOnItemClickListener(this);
		pullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
				loadMessages(false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
				loadMessages(true);
			}
		});
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		setupActionBar();
		messageAdapter = new MessageListAdapter(mContext, messages);
		pullToRefreshList.setAdapter(messageAdapter);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void setupActionBar() {
		ActionBar actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(mResources.getString(R.string.circle_remind_msg));
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(false);
			setHasOptionsMenu(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			getActivity().finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void loadMessages(final boolean isLoadMore) {
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			showMessage(mResources.getString(R.string.net_no_available));
		} else {
			// Start is 1-based. A refresh asks for items 1 to 20, and with 20 messages already
			// held a load-more asks from 21.
			int startPos = 1;
			if (isLoadMore) {
				startPos = messages.size() + 1;
			}
			FansLog.d("robin\t msg url = " + buildMessageUrl(NOTIFICATION_INTERFACE, startPos, PAGE_SIZE));
			buildJsonRequest(buildMessageUrl(NOTIFICATION_INTERFACE, startPos, PAGE_SIZE), new Response.Listener<JSONObject>() {
				public void onResponse(JSONObject response) {
					this.handleResponse(response);
				}

				public void handleResponse(final JSONObject json) {
					backgroundHandler.post(new Runnable() {
						@Override
						public void run() {
							// This local list shadows the field, so parsing never touches the list
							// the adapter reads.
							List<RemindMessage> messages = new ArrayList<RemindMessage>();

							int result = json.optInt("result", -1);
							String resultMsg = json.optString("resultmsg");
							if (result == 0) {
								JSONArray jsonMsgs = json.optJSONArray("notificationlist");
								if (jsonMsgs != null) {
									int count = jsonMsgs.length();
									for (int i = 0; i < count; i++) {
										JSONObject jsonObj = jsonMsgs.optJSONObject(i);
										if (jsonObj != null) {
											RemindMessage tempMsg = RemindMessage.fromJson(jsonObj);
											messages.add(tempMsg);
										}
									}
								}

								showMessages(isLoadMore, messages);
							} else {
								// An empty resultmsg falls back to the generic load-fail text.
								if (TextUtils.isEmpty(resultMsg)) {
									resultMsg = mResources.getString(R.string.load_more_fail);
								}
								showMessage(resultMsg);
							}
							// Runs after both success and a server-reported failure, so the pull
							// indicator stops either way.
							finishRefresh();
						}
					});
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(final VolleyError error) {
					showMessage(mResources.getString(R.string.load_more_fail));
					finishRefresh();
				}
			});
		}
	}

	private void showMessages(final boolean isLoadMore, final List<RemindMessage> list) {
		// Drops results that arrive when there is no mainHandler or the fragment is no longer
		// added.
		if (mainHandler == null || !isAdded()) {
			return;
		}

		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// A refresh replaces the list, and a load-more appends to it.
				if (!isLoadMore) {
					messages.clear();
				}

				if (list != null && !list.isEmpty()) {
					messages.addAll(list);

					hideEmptyView();
					if (messageAdapter == null) {
						messageAdapter = new MessageListAdapter(mContext, messages);
						pullToRefreshList.setAdapter(messageAdapter);
					} else {
						messageAdapter.notifyDataSetChanged();
					}
				} else {
					// An empty page on load-more keeps the current items and shows a no-more-data
					// message. On refresh, the empty view takes the list's place.
					if (isLoadMore) {
						showMessage(mResources.getString(R.string.load_more_fail_no_more_data));
					} else {
						showEmptyView();
					}
				}
			}
		});
	}

	private String buildMessageUrl(String queryInterface, int start, int count) {
		final StringBuilder sb = new StringBuilder();

		String baseUrl = FansCommon.getBaseJsonUrl();
		sb.append(baseUrl);
		// For a first page this gives the base URL followed by
		// &interface=getgroupnotification&start=1&num=20.
		sb.append("&").append("interface").append("=").append(queryInterface);
		sb.append("&").append("start").append("=").append(start);
		sb.append("&").append("num").append("=").append(count);

		return sb.toString();
	}

	protected void finishRefresh() {
		// Posted because one caller runs inside a backgroundHandler runnable, while the refresh
		// control is a view.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				pullToRefreshList.onRefreshComplete();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Handles only clicks whose parent has the id android.R.id.list. Header rows are skipped,
		// and other positions are offset by the header count.
		if (android.R.id.list == parent.getId()) {
			if (position >= messageListView.getHeaderViewsCount()) {
				RemindMessage bean = (RemindMessage) messageAdapter.getItem(position - messageListView.getHeaderViewsCount());
				// 更新为已读
				bean.setUnread(false);
				messageAdapter.notifyDataSetChanged();
				if (bean != null) {
					// join_group opens circle management with fid. Every other type opens the
					// circle topic list with circle_fid.
					if ("join_group".equals(bean.getMsgType())) {
						// 申请加入圈子的通知，点击跳转到圈子管理页面
						Intent intent = PluginUtils.getPluginIntent("fanscircle.manager");
						intent.putExtra("fid", bean.getCircleFid());
						mContext.startActivity(intent);
					} else if ("invite_group".equals(bean.getMsgType())) {
						// 邀请加入圈子的通知，点击跳转到帖子列表
						Intent intent = PluginUtils.getPluginIntent("fanscircle.topiclist");
						intent.putExtra("circle_fid", bean.getCircleFid());
						mContext.startActivity(intent);
					} else {
						// 其它通知跳转帖子列表
						Intent intent = PluginUtils.getPluginIntent("fanscircle.topiclist");
						intent.putExtra("circle_fid", bean.getCircleFid());
						mContext.startActivity(intent);
					}
				}
			}
		}
	}

	private void showEmptyView() {
		// The list and the empty view are always toggled together, so exactly one of them is
		// visible.
		messageListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	private void hideEmptyView() {
		messageListView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
	}
}
