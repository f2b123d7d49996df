/*
 * Shows every member of a circle in two grids, administrators and ordinary members, loaded in
 * pages of up to PAGE_SIZE with pull-to-refresh. Pull-down asks for start 1 and pull-up asks for
 * the next start. The response callback parses the JSON and posts a message to mHandler, where all
 * list, adapter and refresh-view updates happen. The first page is split by level into both grids,
 * later pages keep only ordinary members, and skippedCount counts the dropped entries so the next
 * start still moves past them. onActivityCreated posts a delayed message that puts the view into
 * its refreshing state.
 */
package com.huawei.fans.fanscircle.fragment;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.MoreMemberGridViewAdapter;
import com.huawei.fans.fanscircle.b.GroupMember;
import com.huawei.fans.fanscircle.c.ToastUtils;
import com.huawei.fans.ui.widget.NoScrollGridView;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.myVolley.MyStringRequest;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshScrollView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 更多成员界面
 *
 */
public class MoreMemberFragment  extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ScrollView> {

    private final static String TAG = "MoreMemberFragment";

    private final static int START = 1;
    private final static int FAILED = 2;

    /** 首屏数据 */
    private static final int FIRST_PAGE_MSG = 1;

    /** 下拉刷新被告知完毕 */
    private static final int REFRESH_DONE_MSG = 3;

    /** 无网络 */
    private static final int NO_NETWORK_MSG = 4;

    /** 加载更多刷成功 */
    private static final int APPEND_LIST_MSG = 5;

    /** 没有更多数据 */
    private static final int NO_MORE_DATA_MSG = 6;

    /** 进入上面就刷新 */
    private static final int START_REFRESH_MSG = 7;

    /** 成员 GridView, 管理员 */
    private NoScrollGridView adminGrid;
    
    /** 成员 GridView, 普通成员 */
    private NoScrollGridView memberGrid;
    
    private MoreMemberGridViewAdapter adminAdapter; 
    private MoreMemberGridViewAdapter memberAdapter;

    private TextView adminCountText;			// 显示管理员个数的TextView
    private TextView normalCountText;			// 显示成员个数的TextView
    private PullToRefreshScrollView pullRefreshView;	// 上下拉刷新

    /**
     * -1 marks a missing extra; onCreate only shows a toast for it, and requests are still built
     * with this value.
     */
    private int circleFid = -1;					// 圈子 ID
    
    // 从前面界面上传过来的总人数
    private int totalMemberNum = -1;

    /** 每页最多成员个数 */
    private static final int PAGE_SIZE = 100;
    
    /** 管理员列表 */
    private List<GroupMember> adminList = new ArrayList<GroupMember>();
    
    /** 成员列表 */
    private List<GroupMember> memberList = new ArrayList<GroupMember>();

    /** 最近一次的成员列表请求，销毁时取消 */
    private MyStringRequest memberRequest;

    /** 下拉刷新,上下拉刷新时，需要跳过的个数。 */
    private int skippedCount;

    /**
     * Created in initViews, so it exists only after onCreateView; onDestroy clears its queue.
     */
    private Handler mHandler;

    /**
     * Cached root view: it is inflated and initialised once, then reused on later onCreateView
     * calls.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 获取圈子 ID
        Intent intent = getActivity().getIntent();
        if (intent != null) {
        	circleFid = intent.getIntExtra("fid", -1);
        	totalMemberNum = intent.getIntExtra("totalNum", -1);
        }
        
        if (circleFid < 0) {
            ToastUtils.showToast(mContext, R.string.circle_nonexistence);
        }
    }

    private void setupActionBar() {
		ActionBar actionBar = getActivity().getActionBar();
		if (null != actionBar) {
			actionBar.setTitle(mContext.getString(R.string.circle_member_all));
			
	        actionBar.setDisplayShowTitleEnabled(true);
	        actionBar.setDisplayHomeAsUpEnabled(true);
	        actionBar.setDisplayShowHomeEnabled(false);
	        setHasOptionsMenu(true);
		}
	}
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.fans_more_member_gridview, null);
            initViews();
            setupActionBar();
        }
 
        // A reused view may still belong to the old container, and adding a view that already has
        // a parent throws, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initViews() {
    	// 上下拉刷新控件
    	pullRefreshView = (PullToRefreshScrollView) view.findViewById(R.id.sv_more_member);
    	adminCountText = (TextView) view.findViewById(R.id.tv_member_admin);
    	normalCountText = (TextView) view.findViewById(R.id.tv_member_normal);
        // BOTH enables pull-down (reload from start 1) and pull-up (next page) callbacks.
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshView.setOnRefreshListener(this);

        // 管理员
        adminGrid = (NoScrollGridView) view
                .findViewById(R.id.more_admin_gridview);
        adminAdapter = new MoreMemberGridViewAdapter(mContext, adminList);
        adminGrid.setAdapter(adminAdapter);
        adminGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The grid has no header rows, so position indexes adminList directly.
                openAdminProfile(position);
            }
        });

        // 普通成员
        memberGrid = (NoScrollGridView) view
                .findViewById(R.id.more_member_gridview);
        memberAdapter = new MoreMemberGridViewAdapter(mContext, memberList);
        memberGrid.setAdapter(memberAdapter);

        memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                openMemberProfile(position);
            }
        });

        initHandler();
    }

    
	/**
	 * The Handler binds to the looper of the thread running onCreateView, the main thread, so
	 * every message below is handled there.
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {

                super.handleMessage(msg);
                switch (msg.what) {
                case FIRST_PAGE_MSG: // 首屏数据
                    pullRefreshView.setVisibility(View.VISIBLE);
                    pullRefreshView.onRefreshComplete();
                    List<GroupMember> dataList = (List<GroupMember>) msg.obj;
                    
					// The first page replaces everything, so both lists are emptied before
					// reclassifying.
					adminList.clear();
					memberList.clear(); 
					
					classifyMembers(dataList);
					
					// 新加载的总数减去普通成员数，剩下的跳过
					skippedCount = dataList.size() - memberList.size();

					// New adapters are created and set, rather than notified, although they wrap
					// the same list objects as before.
					adminAdapter = new MoreMemberGridViewAdapter(mContext,
							adminList);
					adminGrid.setAdapter(adminAdapter);

					memberAdapter = new MoreMemberGridViewAdapter(mContext,
							memberList);
					memberGrid.setAdapter(memberAdapter);
					
					// Only the first page updates the counts; the member count is derived from
					// totalMemberNum in updateCountTexts.
					updateCountTexts(adminAdapter.getCount());
                    break;

                case APPEND_LIST_MSG: // 加载更多
                    pullRefreshView.setVisibility(View.VISIBLE);
    				pullRefreshView.onRefreshComplete();
    				List<GroupMember> moreList = (List<GroupMember>) msg.obj;
    				List<GroupMember> updateList = filterExtraMembers(moreList);
    				if (updateList != null) {
    					// Dropped entries are added to skippedCount so the next pull-up start
    					// moves past them; 100 returned and 97 kept adds 3, and a null result
    					// leaves it unchanged.
    					skippedCount += moreList.size() - updateList.size();
    				}

    				// An empty page, or one holding only non-ordinary levels, is reported as no
    				// more data.
    				if (updateList == null || updateList.isEmpty()) {
    					showNoMoreData();
    				} else {
    					memberList.addAll(updateList);
    					memberAdapter.notifyDataSetChanged();
    				}
                    break;

                case START_REFRESH_MSG:
                    pullRefreshView.setVisibility(View.VISIBLE);
    				pullRefreshView.setRefreshing(true);
                    break;

                case REFRESH_DONE_MSG:
                    pullRefreshView.setVisibility(View.VISIBLE);
    				pullRefreshView.onRefreshComplete();
                    break;
                    
                case FAILED:
                    pullRefreshView.setVisibility(View.VISIBLE);
    				pullRefreshView.onRefreshComplete();
    				ToastUtils.showToast(mContext, R.string.load_more_fail);
                    break;
                    
                case NO_NETWORK_MSG:
                    pullRefreshView.setVisibility(View.VISIBLE);
    				pullRefreshView.onRefreshComplete();
    				ToastUtils.showToast(mContext, R.string.net_no_available);
    				break;

                case NO_MORE_DATA_MSG:
                    pullRefreshView.setVisibility(View.VISIBLE);
    				pullRefreshView.onRefreshComplete();
    				showNoMoreData();
                    break;

                }
            }
        };
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
    	// mHandler already exists because onCreateView ran initViews; the message is delayed by
    	// 300 ms.
    	super.onActivityCreated(savedInstanceState);
    	// 自动向下拉刷新一次
    	mHandler.sendEmptyMessageDelayed(START_REFRESH_MSG, 300);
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
    public boolean isShowNoNetWorkView() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the latest request and drops queued messages so no handler work runs against a
        // destroyed fragment.
        if (memberRequest != null) {
            memberRequest.cancel();
        }
        ToastUtils.destory();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // start 1 is what handleResponse treats as the first page, so pull-down always replaces
        // both grids.
        loadMembers(1);
    }

    /**
     * start is 1-based: the ordinary members shown plus every entry skipped so far, plus one.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // 跳过已加载的普通成员和被过滤掉的成员
        int size = memberAdapter.getCount();
        // Example: 90 members shown and skippedCount 5 give start=96.
        loadMembers(size + skippedCount + 1);
    }

    private void loadMembers(final int start) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            if (mHandler != null) {
                // No request is sent; the handler only ends the refresh animation and shows a
                // toast.
                mHandler.sendEmptyMessage(NO_NETWORK_MSG);
            }
            return;
        } else {
            StringBuilder requestParams = new StringBuilder();
            // The query carries the interface, circle id, 1-based start and page size, and is
            // appended to the default base JSON URL.
            requestParams.append("&interface=getgroupmemberlist");
            requestParams.append("&fid=" + circleFid);
            requestParams.append("&start=" + start);
            requestParams.append("&num=" + PAGE_SIZE);

            String memberRequestUrl = FansCommon.getBaseJsonUrl() + requestParams.toString();

            // Only the latest request is stored, so it is the only one onDestroy can cancel.
            memberRequest = mRequestContainer.constructMyStringRequest(mContext, 
            		memberRequestUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String arg0) {
                    handleResponse(arg0, start);
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError relogin) {
                    // FAILED ends the refresh animation and shows a toast without touching the
                    // lists.
                    mHandler.sendEmptyMessage(FAILED);
                }
            }, true);
        }
    }

    protected void handleResponse(String response, int start) {
        List<GroupMember> data = parseMembers(response);
        // parseMembers never returns null, so success depends on result being 0; start decides
        // between replacing and appending.
        if (data != null && parseResult(response) == 0) {
            if (start == 1) {
            	sendMsg(mHandler, FIRST_PAGE_MSG, data);
            } else {
            	sendMsg(mHandler, APPEND_LIST_MSG, data);
            }
        } else {
            mHandler.sendEmptyMessage(FAILED);
        }
    }

    /**
     * 无参
     *
     * @param mHandler
     * @param what
     */
    public void sendEmptyMsg(Handler mHandler, int what) {
        // Takes a Message from the handler's pool instead of allocating one, then delivers it to
        // that handler.
        Message mes = mHandler.obtainMessage();
        mes.what = what;
        mes.sendToTarget();
    }

    /**
     * 带参
     *
     * @param mHandler
     * @param what
     * @param obj
     */
    public void sendMsg(Handler mHandler, int what, Object obj) {
        Message mes = mHandler.obtainMessage();
        mes.obj = obj;
        mes.what = what;
        mes.sendToTarget();
    }
	
	/**
	 * 解析响应的返回结果
	 * @param data
	 * @return
	 */
	private List<GroupMember> parseMembers(String data) {
		// Only the JSONObject constructor can throw here, so invalid JSON yields an empty list;
		// keys that are absent leave the GroupMember's default values.
		List<GroupMember> dataArray = new ArrayList<GroupMember>();
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("groupmemberlist")) {
				JSONArray jsonArray = json.optJSONArray("groupmemberlist");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						GroupMember mdata = new GroupMember();
						JSONObject mJson = jsonArray.optJSONObject(i);
						if (null != mJson) {
							if (mJson.has("uid")) {
								mdata.setId(mJson.optInt("uid"));
							}

							if (mJson.has("userpic")) {
								mdata.setHeadImageUrl(mJson.optString("userpic"));
							}

							if (mJson.has("username")) {
								mdata.setName(mJson.optString("username"));
							}
							
							if (mJson.has("level")) {
								mdata.setLevel(mJson.optInt("level"));
							}

							dataArray.add(mdata);
						}
					}
				}
			}
		} catch (JSONException e) {
		}

		return dataArray;
	}
	
	public static int parseResult(String data) {
		try {
			JSONObject json = new JSONObject(data);
			if (json.has("result")) {
				// A non-integer result throws and falls through to -1, the same as a missing field
				// or invalid JSON.
				return json.getInt("result");
			}
		} catch (JSONException e) {
		}

		return -1;
	}
    
    // 管理员的个人中心
	private void openAdminProfile(int position) {
		// Entries with a negative id are ignored.
		if (adminList == null || adminList.get(position) == null
				|| adminList.get(position).getId() < 0) {
			return;
		}
		
		int uid = adminList.get(position).getId();
		Intent intent = PluginUtils
				.getPluginIntent("hisusercenter");
		intent.putExtra("uid", uid);
		mContext.startActivity(intent);
   }
    
    // 普通成员的个人中心
	private void openMemberProfile(int position) {
		if (memberList == null || memberList.get(position) == null
				|| memberList.get(position).getId() < 0) {
			return;
		}
                
		int uid = memberList.get(position).getId();
		Intent intent = PluginUtils
				.getPluginIntent("hisusercenter");
		intent.putExtra("uid", uid);
		mContext.startActivity(intent);
	}

    
    // 无剩余数据
    private void showNoMoreData() {
        // The toast appears only once the member grid's adapter has been created.
        if (memberAdapter != null) {
           ToastUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
        }
    }
    
	/**
	 * Level 1 goes to the front of adminList, level 2 to its end, levels -2 and 0 are dropped, and
	 * every other level is an ordinary member; the parameter shadows the field, so this.memberList
	 * is the list being filled.
	 */
	private void classifyMembers(List<GroupMember> memberList) {
		if (memberList == null || memberList.isEmpty())
			return;

		for (GroupMember circleMemberInfo : memberList) {
			switch (circleMemberInfo.getLevel()) {
			case -2:
			case 0:
				// 不显示它们
				break;

			case 1:
				adminList.add(0, circleMemberInfo);
				break;

			case 2:
				adminList.add(circleMemberInfo);
				break;

			default:
				// 普通成员
				this.memberList.add(circleMemberInfo);
				break;
			}
		}
	}
    
    // 只保留普通成员
    private List<GroupMember> filterExtraMembers(List<GroupMember> newDataList) {
        // Returns null for a null or empty page, which the handler treats as no more data;
        // otherwise levels -2, 0, 1 and 2 are dropped, so later pages never add administrators.
        List<GroupMember> dataList = null;
        if (newDataList == null || newDataList.isEmpty()) {
            return dataList;
        }

        
		dataList = new ArrayList<GroupMember>();
		for (GroupMember circleMemberInfo : newDataList) {
			int level = circleMemberInfo.getLevel();
			switch (level) {
			case -2:
			case 0:
			case 1:
			case 2:
				break;
			default:
				// 普通成员
				dataList.add(circleMemberInfo);
				break;
			}
		}

        return dataList;
    }
	
    private void updateCountTexts(int adminNum) {
    	adminCountText.setText(mContext.getString(R.string.circle_member_admin) + "\t\t(" + adminNum + ")");
    	
    	// 普通成员数
    	int normalNum = totalMemberNum - adminNum;
    	if (normalNum >= 0) {
    		normalCountText.setText(mContext.getString(R.string.circle_member_normal) + "\t\t(" + normalNum + ")");
    	}
    }
	    
}
