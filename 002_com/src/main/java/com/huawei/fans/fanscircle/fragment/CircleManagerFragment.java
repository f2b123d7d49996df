/*
 * Shows the list of users waiting for review in one circle and lets each one be agreed to or
 * rejected. The circle id comes from the host activity's "fid" intent extra. loadUsers requests
 * one page from the getcheckuserlist interface. handleUserList parses the reply and posts it to
 * mHandler, with the request's start offset in arg1. The handler either replaces or extends the
 * shared users list and then refreshes the adapter. checkUser sends a checkuser request and marks
 * the matching entry in place, and the adapter is given this fragment when it is built.
 */
package com.huawei.fans.fanscircle.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.CheckManagerListAdapter;
import com.huawei.fans.fanscircle.b.ApplyUser;
import com.huawei.fans.fanscircle.c.ToastUtils;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CircleManagerFragment extends BaseFragment {
	
	/**
	 * Inflated once and kept, so later onCreateView calls reuse the same view and the data it
	 * already shows.
	 */
	private View view;
	/**
	 * Serves both as the first start offset sent to the server and as the arg1 value that tells
	 * the handler to replace the list instead of appending.
	 */
	public static final int REFRESH_START = 0x0001;
	
	private static final int LOAD_LIST_SUCCESS = 0x2003;
	private static final int CHECK_REQUEST_ERROR = 0x2002;
	private static final int FAILED = 0x2004;
	private static final int NET_UNAVAILABLE = 0x2005;
	private static final int NO_MORE_DATA = 0x2006;
	
	private static final int SUCCESS_CODE = 0;
	/**
	 * Number of users asked for per request, sent as the num parameter.
	 */
	private static final int PAGE_SIZE = 50;
	
	private List<ApplyUser> users;
	private CheckManagerListAdapter adapter;
	/**
	 * Set to -1 when the "fid" extra is absent, and left at 0 if the activity has no intent.
	 */
	private int circleId;
	
	private PullToRefreshListView pullListView;
	private RelativeLayout emptyLayout;
    private View loadingLayout;
    
	public static final int TYPE_SECONDARY = 2;
    protected Handler mHandler;
    private static final int START = 0x01;
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != mHandler) {
			mHandler.removeCallbacksAndMessages(null);
		}
		ToastUtils.destory();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mContext == null) {
			mContext = getActivity();
		}
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			circleId = intent.getIntExtra("fid", -1);
		}
		// Only a toast is shown, and the fragment still builds and loads with the invalid id.
		if (circleId < 0) {
            ToastUtils.showToast(mContext, R.string.circle_nonexistence);
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initListView must run before initHandler and initActionBar, because it looks up the
		// views that the handler later updates.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.fans_check_manager_list_fragment, null);
            initListView();
            initHandler();
            initActionBar();
		}
		// A view can have only one parent, so the cached view is detached from its old container
		// before being returned again.
		ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
		return view;
	}
	
	private void initActionBar() {
		ActionBar actionBar = getActivity().getActionBar();
        actionBar.setTitle(getResString(R.string.circle_manager));
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        setHasOptionsMenu(true);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity, and the call still falls through to the
        // superclass result.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
	
	@SuppressLint("HandlerLeak")
    public void initListView() {
		pullListView = (PullToRefreshListView) view.findViewById(R.id.mycard_listview);
		loadingLayout = view.findViewById(R.id.ll_loading_progress_layout);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.data_empty_layout);
		ListView lv = pullListView.getRefreshableView();
		lv.setSelector(mContext.getResources().getDrawable(R.color.transparent));
		users = new ArrayList<ApplyUser>();
		adapter = new CheckManagerListAdapter(mContext, users, this);
		pullListView.setAdapter(adapter);
		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Subtracts one from the clicked list position to index users, and openUserProfile
				// ignores any index that falls outside the list.
				openUserProfile(arg2 - 1);
			}
		});
		// Pull down reloads from the first entry, and pull up asks for the next page.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadUsers(REFRESH_START);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Asks for the entry one past the current count, so with 50 rows the request uses
				// start=51. With no rows it sends 1, which equals REFRESH_START and is handled as
				// a full refresh.
				loadUsers(adapter.getCount() + 1);
			}
		});
        // The loading layout stays in front until the first handler message hides it.
        pullListView.setRefreshing(true);
        loadingLayout.setVisibility(View.VISIBLE);
        pullListView.setVisibility(View.GONE);
    }
	
	@SuppressLint("HandlerLeak")
    public void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                case LOAD_LIST_SUCCESS:
                    emptyLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    pullListView.setVisibility(View.VISIBLE);
                    pullListView.onRefreshComplete();
                    List<ApplyUser> data = new ArrayList<ApplyUser>();
                    data = (List<ApplyUser>) msg.obj;
                    // arg1 holds the start of the request. A refresh with no users shows the empty
                    // layout and keeps the old list, while a refresh with users clears the list
                    // before appending. A later page with no users only shows the no-more-data
                    // toast.
                    if (msg.arg1 == REFRESH_START) {
                        if (data == null || data.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            pullListView.setVisibility(View.GONE);
                            break;
                        } else {
                            users.clear();
                        }
                    } else {
                        if (data == null || data.isEmpty()) {
                            showNoMoreDataTip();
                            break;
                        }
                    }
                    users.addAll(data);
                    adapter.notifyDataSetChanged();
                    break;
                // Sent when a list request fails at the network level. The list is shown again but
                // users is left unchanged.
                case FAILED:
                    loadingLayout.setVisibility(View.GONE);
                    pullListView.setVisibility(View.VISIBLE);
                    pullListView.onRefreshComplete();
                    ToastUtils.showToast(mContext, R.string.load_photolist_error);
                    break;
                case NET_UNAVAILABLE:
                    loadingLayout.setVisibility(View.GONE);
                    pullListView.setVisibility(View.VISIBLE);
                    pullListView.onRefreshComplete();
                    ToastUtils.showToast(mContext, R.string.net_no_available);
                    break;
                case NO_MORE_DATA:
                    loadingLayout.setVisibility(View.GONE);
                    pullListView.onRefreshComplete();
                    pullListView.setVisibility(View.VISIBLE);
                    showNoMoreDataTip();
                    break;
                // Only a toast is shown here, because checkUser never shows the loading layout.
                case CHECK_REQUEST_ERROR:
                    ToastUtils.showToast(mContext, R.string.load_photolist_error);
                    break;
                default:
                    break;
                }
            }
        };
    }
	
	private void showNoMoreDataTip() {
        ToastUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
    }
	
	/**
	 * start is captured so the response handler can pass it on and the handler can tell a refresh
	 * from a next page.
	 */
	private void loadUsers(final int start) {
		StringBuffer sb = new StringBuffer();
		sb.append(FansCommon.getBaseJsonUrl())
						.append("&interface=getcheckuserlist")
						.append("&start=").append(start)
						.append("&num=").append(PAGE_SIZE)
						.append("&gid=").append(circleId);
		mRequestContainer.constructMyStringRequest(mContext, sb.toString(), new Response.Listener<String>() {
					public void onResponse(String response) {
						handleUserList(response, start);
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError volleyError) {
						mHandler.sendEmptyMessage(FAILED);
					}
				}, true);
	}
	
	protected static final int LOAD_MORE_FAILED = 0x2007;
	
	/**
	 * A non-zero result shows the server's message and restores the list view without posting a
	 * message, so users keeps its current contents.
	 */
	protected void handleUserList(String response, int start) {
		int result = ApplyUser.parseResult(response);
		if (result == SUCCESS_CODE) {
			List<ApplyUser> data = ApplyUser.parseUserList(response, mContext);
			sendMessageWithData(mHandler, LOAD_LIST_SUCCESS, start, data);
		} else {
			String msg = ApplyUser.parseResultMsg(response);
			ToastUtils.showToastText(mContext, msg);
			loadingLayout.setVisibility(View.GONE);
	        pullListView.setVisibility(View.VISIBLE);
	        pullListView.onRefreshComplete();
		}
	}
	
	/**
	 * type goes in the URL, and gid and uid go in the request parameters. Only type 1 (agree) and
	 * type 2 (reject) change an entry.
	 */
	public void checkUser(final int type, final int position, final int uid) {
		StringBuffer sb = new StringBuffer();
		sb.append(FansCommon.getBaseJsonUrl())
							.append("&interface=checkuser&type=")
							.append(type);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("gid", (Integer)circleId);
		params.put("uid", (Integer)uid);
		mRequestContainer.constructMyJsonRequest(mContext, sb.toString(), params, new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				handleResponse(result);
			}

			public void handleResponse(JSONObject response) {
				int result = ApplyUser.parseResultFromJson(response);
				if (result == SUCCESS_CODE) {
					if (users != null) { // 获取一下position对应的数据
						ApplyUser bean = null;
						try {
							// The list may have shrunk during the request, so an index out of
							// range simply ends the handling.
							bean = users.get(position);
						} catch (IndexOutOfBoundsException e) {
							// 数组越界，直接返回
							return;
						}
						// 防止在网络请求过程中做了刷新操作，导致position对应的数据错位
						if (bean != null && bean.getUid() == uid) {
							// Any other type still refreshes the adapter but marks nothing.
							if (type == 1) {
								users.get(position).setIsAgree(true);
							} else if (type == 2) {
								users.get(position).setIsReject(true);
							}
							adapter.notifyDataSetChanged();
						}
					}
				} else {
					String msg = ApplyUser.parseResultMsgFromJson(response);
					ToastUtils.showToastText(mContext, msg);
				}
			}
		}, 
		new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				// Goes through the handler so the toast is shown on the thread that owns mHandler.
				sendMessageWhat(mHandler, CHECK_REQUEST_ERROR);
			}
		}, true);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 0 reloads, and only when a fans cookie is present.
		// The reload starts again from the first entry.
		if (requestCode == 0) {
			if (resultCode == Activity.RESULT_OK) {
				if (FansCommon.hasFansCookie(mContext)) {
					loadUsers(REFRESH_START);
				}
			}
		}
	}

	private void openUserProfile(int position) {
		if (users != null) {
			ApplyUser bean = null;
			// An index out of range leaves bean null, so nothing is opened.
			try {
				bean = users.get(position);
			} catch (IndexOutOfBoundsException e) {
			}
			if (bean != null) {
				int uid = bean.getUid();
				// A negative uid is skipped, so no profile is opened for it.
				if (uid >= 0) {
					// Opens the "hisusercenter" plugin with the user's uid as an extra.
					Intent intent = PluginUtils.getPluginIntent("hisusercenter");
					intent.putExtra("uid", uid);
					mContext.startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Sends to the handler passed in, which hides the field of the same name, and carries no data.
	 */
	public void sendMessageWhat(Handler mHandler, int what) {
        Message mes = mHandler.obtainMessage();
        mes.what = what;
        mes.sendToTarget();
    }

	/**
	 * position ends up in arg1, and the LOAD_LIST_SUCCESS case reads it as the request's start
	 * offset.
	 */
	public void sendMessageWithData(Handler mHandler, int what, int position, Object obj) {
		Message mes = mHandler.obtainMessage();
		mes.what = what;
		mes.arg1 = position;
		mes.obj = obj;
		mes.sendToTarget();
	}

	@Override
	public boolean isShowNoNetWorkView() {
		return true;
	}

}
