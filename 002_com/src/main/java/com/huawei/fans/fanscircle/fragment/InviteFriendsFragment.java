/*
 * Shows the friends who can be invited into a circle. After the activity is created, it reads the
 * circle id from the launching intent and fetches the friend list from a JSON endpoint built by
 * buildInviteUrl, switching between loading, empty and list states. The Volley success callback
 * hands the response to backgroundHandler, which parses and sorts CircleUser entries.
 * updateFriendList then posts to mainHandler, which replaces the shared friends list and binds a
 * new InviteFriendsAdapter. Tapping a row opens that user's profile through a plugin intent, and
 * releasing the index bar hides the letter preview.
 */
package com.huawei.fans.fanscircle.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.a.InviteFriendsAdapter;
import com.huawei.fans.fanscircle.b.CircleUser;
import com.huawei.fans.fanscircle.widget.IndexBarView;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mContext, mResources, mainHandler, backgroundHandler, mRequestContainer, showMessage and
 * buildJsonRequest are not declared here and come through BaseFragment.
 */
public class InviteFriendsFragment extends BaseFragment implements
											View.OnClickListener, 
											AbsListView.OnScrollListener, 
											AdapterView.OnItemClickListener,
											IndexBarView.OnIndexBarTouchListener
{

    public static final String INVITE_FRIENDS_TAG = "fanscircle.invitefriends";

	private ListView friendListView;			// 好友列表
	
	private LayoutInflater mInflater;
	
	private View loadingLayout;
	
	private BaseAdapter friendAdapter;
	
	/**
	 * Backing list for the adapter built in bindAdapter; it is only cleared and refilled inside
	 * updateFriendList's main-thread runnable, never from the background parser.
	 */
	private ArrayList<CircleUser> friends = new ArrayList<CircleUser>();
    private View emptyView;
    
	private FrameLayout letterPreviewContainer;		
	/**
	 * Holds the pending delayed show so that hiding the preview can cancel it before it runs.
	 */
	private ShowPreviewTask previewTask = null;
	
	private ActionBar actionBar;
	private View headerView;
	private TextView allFriendCountText;			// 显示好友总数
	private View emptyHeaderView;
	
    /**
     * Stays 0 when the intent or extra is missing; the value is still sent as the fid query
     * parameter and handed to the adapter.
     */
    private int circleFid = 0;              			// 圈子ID
	

    public static final String CIRCLE_FID_KEY = "circle_fid";			// fid
	
    /*
     *  添加新好友
     */
	public static final String NEW_FRIENDS_TYPE = "newfriends";
	public static final String NEW_FRIEND_AVATAR_TYPE = "newfriendavatar";
	
    /**
     * 邀请好友入圈
     */
	public static final String INVITE_GROUP_TYPE = "invitegroup";

	static final String[] COUNTRY_NAMES = {
		   "Brunei", "Bulgaria", "Burkina Faso", "Burundi", "Cote d'Ivoire",
		    "Cambodia", "Cameroon", "Canada", "Cape Verde", "Cayman Islands",
		    "Central African Republic","曹操", "Chile", "China", "Reunion",
		    "Romania", "Russia", "Rwanda", "Sqo Tome and Principe","三套",
		    "Saint Kitts and Nevis", "Saint Lucia", "Saint Pierre and Miquelon",

		    "Belize", "Benin", "Bermuda", "Bhutan", "Bolivia",
		    "Christmas Island", "Cocos (Keeling) Islands", "Colombia", "Comoros",
		    "Congo", "Cook Islands", "Costa Rica", "Croatia", "Cuba",
		    "Cyprus", "Czech Republic", "Democratic Republic of the Congo",
		    "Denmark", "Djibouti", "Dominica", "Dominican Republic",

		    "Former Yugoslav Republic of Macedonia", "France", "French Guiana",
		    "French Polynesia", "Macau", "Madagascar", "Malawi", "Malaysia",
		    "Maldives", "Mali", "Malta", "Marshall Islands", "页面", "Yugoslavia", "自动化", "Zimbabwe",
	};
	
    public static  final String GET_FRIEND_LIST_INTERFACE = "getfriendlist";
	
    
    /**
     * Selects which base address FansCommon.getBaseJsonUrl returns for both URL builders in this
     * class.
     */
    public static final int BASE_JSON_URL_TYPE = 3;
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates with the fragment's stored context and a null parent, so the supplied inflater
		// and container are not used and the root's layout params from a container are not
		// applied.
		mInflater = LayoutInflater.from(mContext);
		return mInflater.inflate(R.layout.fans_invite_friends_list_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 返回结果，在界面结束前设置
		getActivity().setResult(Activity.RESULT_OK);
		setupActionBar();
		initViews();
		// Must follow initViews, because initCircleFid immediately calls loadFriends, which
		// toggles the list, loading and empty views found there.
		initCircleFid();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void initCircleFid() {
		Intent intent = getActivity().getIntent();
		// A missing intent and a missing extra both give 0, and the load is still attempted with
		// that id.
		circleFid = intent != null ? intent.getIntExtra(CIRCLE_FID_KEY, 0) : 0;
		// 加载邀请好友列表
		loadFriends();
	}

	private void setupActionBar() {
		actionBar = getActivity().getActionBar();
		if (null != actionBar) {
			actionBar.setTitle(mContext.getString(R.string.invite_friends));
			
	        actionBar.setDisplayShowTitleEnabled(true);
	        actionBar.setDisplayHomeAsUpEnabled(true);
	        actionBar.setDisplayShowHomeEnabled(false);
	        // Options handling is turned on only when an action bar exists, which is what routes
	        // the up arrow to onOptionsItemSelected.
	        setHasOptionsMenu(true);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Up just finishes the activity; the result was already set in onActivityCreated.
				getActivity().finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void initViews() {
		// getView() is non-null only after onCreateView has returned the inflated layout, which is
		// why this runs from onActivityCreated.
		View fragmentView = getView();
		friendListView = (ListView) fragmentView.findViewById(R.id.lv_friend_list);
    	loadingLayout = fragmentView.findViewById(R.id.ll_loading_progress_layout);
    	emptyView = fragmentView.findViewById(R.id.empty_view);
    	letterPreviewContainer = (FrameLayout) fragmentView.findViewById(R.id.rl_letter_preview_container);
    	
    	initHeaderView();

    	friendListView.setOnScrollListener(this);
    	friendListView.setOnItemClickListener(this);
	}

	private void initHeaderView() {
		headerView = LayoutInflater.from(mContext).inflate(R.layout.fans_invite_friends_list_header, null);
		allFriendCountText = (TextView) headerView.findViewById(R.id.tv_all_friend_count);
		
		// Added as a non-selectable header before any adapter is set; it carries the total count
		// and shifts list positions by the header count, which onItemClick subtracts.
		friendListView.addHeaderView(headerView, null, false);
	}
	
	private void bindAdapter() {
	    // A new adapter wrapping the same friends list is created on every successful load,
	    // together with the circle id and the shared request container.
	    friendAdapter = new InviteFriendsAdapter(mContext, friends, circleFid, mRequestContainer);
	    friendListView.setAdapter(friendAdapter);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onIndexSelected(String letter, boolean need_scroll_to_position) {
	}

	@Override
	public void onTouchReleased() {
		// Hides the preview at once and cancels any show still waiting in mainHandler.
		setLetterPreviewShown(false);
	}

	@Override
	public void onTouchPressed() {
		
	}
	
	/**
	 * Runs 100 ms after being posted; the isDetached check keeps it from showing the container
	 * once the fragment has been detached.
	 */
	class ShowPreviewTask implements Runnable{

        @Override
        public void run() {
            if(!isDetached()){
            	letterPreviewContainer.setVisibility(View.VISIBLE);
            }
        }

    }
	
	/**
	 * Showing is delayed and skipped when the container is already visible; hiding removes the
	 * pending task first, so a late run cannot make the preview reappear after it was hidden.
	 */
	private void setLetterPreviewShown(boolean shown) {
		if (shown) {
			if (letterPreviewContainer.getVisibility() != View.VISIBLE) {
				previewTask = new ShowPreviewTask();
				mainHandler.postDelayed(previewTask, 100);
			}
		} else {
			if (previewTask != null) {
				mainHandler.removeCallbacks(previewTask);
				previewTask = null;
			}
			letterPreviewContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header rows, so the header count is subtracted, and a tap on a
		// header gives a negative index and is ignored; with one header, position 3 selects
		// friends item 2.
		if (friendAdapter != null && (position - friendListView.getHeaderViewsCount() >= 0)){
			CircleUser user = (CircleUser) friendAdapter.getItem(position - friendListView.getHeaderViewsCount());
			if(user != null){
				openUserProfile(user);
			}
		}
	}

	private void openUserProfile(CircleUser user) {

		// The target profile screen is reached through the plugin framework with the user id as
		// the uid extra, started in a new task.
		Intent intent = PluginUtils.getPluginIntent("hisusercenter");
        intent.putExtra("uid", user.getUserId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
	}
	
	/**
	 * Each of the three state methods makes exactly one of the list, loading and empty views
	 * visible and hides the other two.
	 */
	private void showLoading() {
		friendListView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
	}
	
	private void showEmpty() {
		friendListView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
	}
	
	private void showList() {
		friendListView.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // The count is read from friends, so updateFriendList must refill friends before calling
        // this.
        allFriendCountText.setText(Integer.toString(friends.size()));

        if (friends.size() > 0) {
        	friendListView.removeHeaderView(emptyHeaderView);
        }
	}
	
	// 加载邀请好友列表
	private void loadFriends() {
		// With no network only a message is shown: no request is sent and the loading state is
		// never entered.
		if(!NetworkUtil.isNetworkAvailable(mContext)){
			showMessage(mResources.getString(R.string.net_no_available));
		}else {
			showLoading();
			// Collector for this one request, captured by both callbacks; on a network error it is
			// still empty, so the empty view results.
			final ArrayList<CircleUser>friendList = new ArrayList<CircleUser>();
			buildJsonRequest(buildInviteUrl(mContext, GET_FRIEND_LIST_INTERFACE, circleFid),
	    		             mContext, 
	    		             new Response.Listener<JSONObject>() {
								@Override
			                    public void onResponse(JSONObject response) {
			                        handleResponse(response);
			                    }

                                protected void handleResponse(final JSONObject arg0) {
                                	
                                	// Parsing and sorting run on backgroundHandler; the UI is
                                	// touched only through updateFriendList, which hops back to
                                	// mainHandler.
                                	backgroundHandler.post(new Runnable() {
                                		@Override
                                        public void run() {
				                            // A missing result field counts as -1, so it is
				                            // treated as failure and friendList stays empty.
				                            int result = arg0.optInt("result", -1);
				                            if (result != 0) {
		        	                            showMessage(mResources.getString(R.string.load_more_fail));
				                            } else {
				                                JSONArray array = arg0.optJSONArray("list");
				                                if (array != null && array.length() > 0) {
				                                    for (int i = 0; i < array.length(); ++i) {
				                                        JSONObject jsonObj = array.optJSONObject(i);
				                                        // Null array entries are skipped, so friendList can
				                                        // be shorter than the array.
				                                        if (jsonObj != null) {
				                                            CircleUser item = CircleUser.parse(jsonObj);
				                                            friendList.add(item);
				                                        }
				                                    }
				                                }
				        	                    if (friendList.size() != 0) {
				        	                        // Sorting relies on CircleUser's natural
				        	                        // (Comparable) order.
				        	                        Collections.sort(friendList);
				        	                    }
				                            }
				                            updateFriendList(friendList);
			                            }
		                            });
			                    }
			                },
			                new Response.ErrorListener() {

			                    @Override
			                    public void onErrorResponse(VolleyError arg0) {
	                                // The still-empty list goes through updateFriendList so the
	                                // loading view gives way to the empty view instead of staying
	                                // up.
	                                showMessage(mResources.getString(R.string.load_more_fail));
			                        updateFriendList(friendList);
			                    }
			                }
			);
		}
	}
	
	private void updateFriendList(final ArrayList<CircleUser> friendList) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// friends is cleared even for an empty result, so the empty view never sits over
				// stale entries.
				friends.clear();
				if (friendList != null && friendList.size() > 0) {
					friends.addAll(friendList);
					// showList reads friends.size() for the header count before the new adapter is
					// attached.
					showList();
		    	    // bind data to adapter
					bindAdapter();
				} else {
					showEmpty();
				}
			}
		});
	}
	
	/**
	 * Example: interfaceType getfriendlist and fid 12 give the base URL followed by
	 * &interface=getfriendlist&type=groupinvite&fid=12.
	 */
	public static String buildInviteUrl(Context ctx, String interfaceType, int fid) {
		StringBuilder urlBuilder = new StringBuilder();
		String baseJsonUrl = FansCommon.getBaseJsonUrl(BASE_JSON_URL_TYPE);
		urlBuilder.append(baseJsonUrl);
		urlBuilder.append("&").append("interface").append("=").append(interfaceType);
		urlBuilder.append("&").append("type").append("=").append("groupinvite");
		urlBuilder.append("&").append("fid").append("=").append(fid);
		return urlBuilder.toString();
	}
	
	/**
	 * Only interface is put in the URL; gid and touid are written into the caller's map, which
	 * must therefore be non-null and mutable.
	 */
	public static String buildInviteUrlWithParams(Context ctx, String interfaceType, int fid, int touid, Map<String, Object> params) {
		StringBuilder urlBuilder = new StringBuilder();
		String baseJsonUrl = FansCommon.getBaseJsonUrl(BASE_JSON_URL_TYPE);
		urlBuilder.append(baseJsonUrl);
		urlBuilder.append("&").append("interface").append("=").append(interfaceType);
		params.put("gid", fid);
		params.put("touid", touid);
		return urlBuilder.toString();
	}

}
