/*
 * Runs a friend-search screen. The trimmed query from a SearchView is URL-encoded and sent as a
 * searchFriends request, 20 rows at a time, and the results fill a pull-to-refresh list. Search
 * replies go through dataDispatcher, which posts message codes to mHandler; its callback updates
 * mData, notifies the adapter and switches the visible panel through changeViewByStatus. A request
 * with start 0 replaces the list and any other start appends to it. handlleFriendsRequest and
 * handlleAgreeToBeFriends take a row position and uid, send an addfriend or acceptfriend request,
 * and update that row's status only if it still holds the same uid.
 */
package com.huawei.fans.myusercenter.fragment.myfriends;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.MySearchedFriendsAdapter;
import com.huawei.fans.myusercenter.bean.HisUserCenterData;
import com.huawei.fans.myusercenter.bean.MyNewFriendsBean;
import com.huawei.fans.myusercenter.bean.MySearchedFriendsBean;
import com.huawei.fans.myusercenter.utils.Commons;
import com.huawei.fans.myusercenter.utils.NetworkUtil;
import com.huawei.fans.myusercenter.utils.ViewUtils;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToRefreshListView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Title and layout resources are set before super.onCreateView inflates the screen; initView and
 * initHandler each call the superclass version first, then wire this fragment's views and assign
 * mHandler.
 */
public class MySeachFriendsFragment extends MyFriendsBaseFragment implements View.OnClickListener,
	SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    /**
     * Handled in mHandler: on success the row at arg1 whose uid matches arg2 gets status 1, and
     * both codes show a toast.
     */
    protected static final int REQUEST_ADD_FAILED = 0x2001;
    protected static final int REQUEST_ADD_SUCCESS = 0x2002;
    protected static final String TAG = "MySeachFriendsFragment：";
    /**
     * Page size sent as num; the start offset is the adapter's row count, so after one full page a
     * pull-up requests start=20.
     */
    private static final int ONCETIME_NUM = 20;
    /**
     * View states understood by changeViewByStatus; each one sets which of list, tip panel and
     * progress view is visible.
     */
    private static final int VIEW_INIT = 0;
    private static final int VIEW_SEARCHING = 1;
    private static final int VIEW_DATA_SHOW = 2;
    private static final int VIEW_SEARCH_NOBODY = 3;
    // handler message codes
    private static final int NETWORK_ERROR = 4097;
    private static final int DATA_FAILED = 4098;
    private static final int EMPTY = 4099;
    private static final int PULL_UP_SUCCESS = 4102;
    private static final int NO_MORE_DATA = 4103;
    private static final int PULL_DOWN_SUCCESS = 4104;
    private MySearchedFriendsAdapter mAdapter;
    private ArrayList<MySearchedFriendsBean> mData;
    /**
     * Checked in onQueryTextSubmit; a search is only started while this is false.
     */
    private boolean mSearchStatus = false;
    private SearchView sv_seachView;
    private String mSearchkey;
    /**
     * Row ceiling: once the adapter holds this many rows, pull-up posts NO_MORE_DATA after 500 ms
     * instead of requesting another page.
     */
    protected int maxNum = 10000;
    private ImageView iv_search;
    private LinearLayout ll_searchResultTip;
    private PullToRefreshListView lv_pullToRefresh;
    private View pb_searching;
    private ImageView iv_dataTip;
    private TextView tv_dataTip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	setTitleRes(R.string.my_friends_add);
	setMainLayoutRes(R.layout.my_friends_search_fragment);
	return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void initView() {
	super.initView();
	// Asks for the soft keyboard to be shown when the screen opens, so the user can type straight
	// into the search field.
	getActivity().getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	iv_search = (ImageView) view.findViewById(R.id.iv_search);
	sv_seachView = (SearchView) view.findViewById(R.id.search_view);
	//显示搜索结果
	ll_searchResultTip = (LinearLayout) view
		.findViewById(R.id.ll_search_result_tip);
	lv_pullToRefresh = (PullToRefreshListView) view
		.findViewById(R.id.lv_search_result);
	// A transparent selector keeps tapped rows from being highlighted.
	lv_pullToRefresh.getRefreshableView().setSelector(
		mContext.getResources().getDrawable(R.color.transparent));

	iv_dataTip = (ImageView) view.findViewById(R.id.iv_data_tip);
	tv_dataTip = (TextView) view.findViewById(R.id.tv_data_tip);
	pb_searching = view.findViewById(R.id.rl_progress);
	pb_searching.setVisibility(View.GONE);
	iv_search.setOnClickListener(this);
	iv_search.setVisibility(View.VISIBLE);
	// Opens the SearchView as an already expanded text field rather than a collapsed icon.
	sv_seachView.onActionViewExpanded();
	// With no submit button, a search starts from the keyboard's action key or from a click on
	// iv_search.
	sv_seachView.setSubmitButtonEnabled(false);
	sv_seachView.setOnQueryTextListener(this);
	sv_seachView.setOnCloseListener(this);
	// When isEmui3 is false, the SearchView's internal icon, background and close button are
	// restyled through reflection.
	if (!isEmui3)
	{
	    changeSysSearchView(sv_seachView);
	}
	//初始化数据
	mData = new ArrayList<MySearchedFriendsBean>();
	// The adapter gets the mData instance itself; the handlers change mData in place and call
	// notifyDataSetChanged, so mData must not be reassigned.
	mAdapter = new MySearchedFriendsAdapter(mContext, mData, this);
	lv_pullToRefresh.setAdapter(mAdapter);
	lv_pullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener()
	{
	    @Override
	    public void onItemClick(AdapterView<?> adapterView, View view,
		    int position, long l)
	    {
		// Click positions run one ahead of mData indexes; subtracting 1 maps them back, so tapping
		// position 1 opens mData.get(0).
		openHisUserCenter(position - 1);
	    }
	});
	//默认支持上拉加载；
	lv_pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

	lv_pullToRefresh
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{

		    @Override
		    public void onPullDownToRefresh(
			    PullToRefreshBase<ListView> refreshView)
		    {
			getListDataFromNetWork(0);
		    }

		    @Override
		    public void onPullUpToRefresh(
			    PullToRefreshBase<ListView> refreshView)
		    {
			// For example, with maxNum 10000 and 10000 rows loaded, no request is sent and the
			// user only sees the no-more-data toast.
			if (mAdapter.getCount() >= maxNum)
			{
			    mHandler.sendEmptyMessageDelayed(NO_MORE_DATA, 500);
			}
			else
			{
			    getListDataFromNetWork(mAdapter.getCount());
			}
		    }
		});
	// The list stays hidden until a search has shown results.
	lv_pullToRefresh.setVisibility(View.GONE);
    }

    public void initHandler()
    {
	super.initHandler();
	// Each branch below that ends a load calls onRefreshComplete so the pull indicator stops.
	mHandler = new Handler(new Handler.Callback()
	{

	    @Override
	    public boolean handleMessage(Message message)
	    {
		switch (message.what) {
		case NETWORK_ERROR:
		    lv_pullToRefresh.onRefreshComplete();
		    changeViewByStatus(VIEW_DATA_SHOW);
		    ViewUtils.showToast(mContext, R.string.networking_tips);
		    break;
		case DATA_FAILED:
		    lv_pullToRefresh.onRefreshComplete();
		    // DATA_FAILED comes from an error response or a reply that failed to parse; it shows
		    // the nobody panel in place of the list.
		    changeViewByStatus(VIEW_SEARCH_NOBODY);
		    ViewUtils.showToast(mContext, R.string.data_failed_tips);
		    break;
		case PULL_DOWN_SUCCESS:
		    changeViewByStatus(VIEW_DATA_SHOW);
		    lv_pullToRefresh.onRefreshComplete();
		    List<MySearchedFriendsBean> dataDONW = null;
		    try
		    {
			// The catch logs and leaves the reference null if obj cannot be cast.
			dataDONW = (List<MySearchedFriendsBean>) message.obj;
		    }
		    catch (Exception e)
		    {
			FansLog.e(e.toString());
		    }
		    if (dataDONW != null)
		    {
			if (mData != null)
			{
			    // A first-page reply replaces the list contents rather than adding to them.
			    mData.clear();
			    mData.addAll(dataDONW);
			    FansLog.v(mData.size() + "");
			}
			mAdapter.notifyDataSetChanged();
			// An empty first page overrides the VIEW_DATA_SHOW set above and shows the nobody
			// panel.
			if (mData == null || mData.size() == 0)
			{
			    changeViewByStatus(VIEW_SEARCH_NOBODY);
			}
		    }
		    else
		    {
			FansLog.e(TAG + "PULL_DOWM_SUCCESS data is null");
		    }
		    break;
		case PULL_UP_SUCCESS:
		    lv_pullToRefresh.onRefreshComplete();
		    changeViewByStatus(VIEW_DATA_SHOW);
		    List<MySearchedFriendsBean> dataUp = null;
		    try
		    {
			dataUp = (List<MySearchedFriendsBean>) message.obj;
		    }
		    catch (Exception e)
		    {
			FansLog.e(e.toString());
		    }
		    if (dataUp != null)
		    {
			// An empty later page means the results are exhausted, so it is turned into
			// NO_MORE_DATA instead of being appended.
			if (dataUp.isEmpty())
			{
			    mHandler.sendEmptyMessage(NO_MORE_DATA);
			}
			else
			{
			    mData.addAll(dataUp);
			    mAdapter.notifyDataSetChanged();
			}
		    }
		    else
		    {
			FansLog.e(TAG + "PULL_UP_SUCCESS data is null");
		    }
		    break;
		case NO_MORE_DATA:
		    //没有更多数据
		    FansLog.v("NO_MORE_DATA");
		    changeViewByStatus(VIEW_DATA_SHOW);
		    lv_pullToRefresh.onRefreshComplete();
		    // Makes the list visible so rows already loaded stay on screen while the toast shows.
		    lv_pullToRefresh.setVisibility(View.VISIBLE);
		    showToastAsNoMoreData();
		    break;

		case EMPTY:
		    //页面无数据
		    lv_pullToRefresh.onRefreshComplete();
		    changeViewByStatus(VIEW_DATA_SHOW);
		    // Shows the nobody panel only when no rows are loaded; otherwise the current list
		    // stays.
		    if (mData == null || mData.isEmpty())
		    {
			changeViewByStatus(VIEW_SEARCH_NOBODY);
		    }
		    FansLog.v("EMPTY");
		    break;
		case REQUEST_ADD_SUCCESS:
		    int position = message.arg1;
		    int uid = message.arg2;
		    FansLog.v("REQUEST_ADD_SUCCESS:position " + position
			    + " uid:" + uid);
		    // The row is updated only if the same user is still at that position, since the list
		    // may have been replaced while the request was in flight.
		    if ((MySeachFriendsFragment.this.mData != null)
			    && (position < MySeachFriendsFragment.this.mData.size())
			    && (MySeachFriendsFragment.this.mData.get(position) != null)
			    && (MySeachFriendsFragment.this.mData.get(position)
				    .getUid() == uid))
		    {
			MySeachFriendsFragment.this.mData.get(position)
				.setStatus(1);
			MySeachFriendsFragment.this.mAdapter
				.notifyDataSetChanged();
		    }
		    ViewUtils.showToast(mContext,
			    R.string.my_friends_toast_add_sucess);
		    break;
		case REQUEST_ADD_FAILED:
		    FansLog.v("REQUEST_ADD_SUCCESS");
		    ViewUtils.showToast(mContext,
			    R.string.my_friends_toast_add_failed);
		    break;
		}
		return true;
	    }
	});
    }

    private void showToastAsNoMoreData()
    {
	ViewUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
    }

    @Override
    public void onClick(View v)
    {
	switch (v.getId()) {
	case R.id.iv_search:
	    if (sv_seachView != null)
	    {
		// Resubmitting the current text with submit=true sends it through onQueryTextSubmit, so
		// the icon acts like the keyboard's search key.
		sv_seachView.setQuery(sv_seachView.getQuery(), true);
	    }
	    break;
	}
    }

    @Override
    public boolean onClose()
    {
	// Returning false leaves the SearchView's default close handling in place.
	return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query)
    {
	FansLog.v("onQueryTextSubmit:" + query);
	Commons.hideInputMethod(getActivity());
	// Null, empty and whitespace-only queries are rejected; the key is stored trimmed, so "  tom "
	// searches for "tom".
	if (!TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim()))
	{
	    this.mSearchkey = query.trim();
	    if (!mSearchStatus)
	    {
		mSearchStatus = false;
		changeViewByStatus(VIEW_SEARCHING);
		// Start 0 makes the reply a PULL_DOWN_SUCCESS, which replaces any previous results.
		getListDataFromNetWork(0);
	    }
	}
	else
	{
	    FansLog.e(TAG + "query data empty");
	}
	return false;
    }

    @Override
    public boolean onQueryTextChange(String newText)
    {
	// Clearing the field only switches back to the initial panel; mData keeps its rows until the
	// next search replaces them.
	if (TextUtils.isEmpty(newText) || TextUtils.isEmpty(newText.trim()))
	{
	    FansLog.v("onQueryTextChange data empty");
	    changeViewByStatus(VIEW_INIT);
	}
	return false;
    }

    private void getListDataFromNetWork(final int start)
    {
	String encodedKey = mSearchkey;
	try
	{
	    // Encoding keeps spaces, ampersands and non-ASCII text from breaking the parameter string;
	    // if encoding throws, the raw key is sent.
	    encodedKey = URLEncoder.encode(mSearchkey, "UTF-8");
	}
	catch (UnsupportedEncodingException e)
	{
	    e.printStackTrace();
	}
	StringBuffer sb = new StringBuffer();
	// For key "tom" and start 20 this builds
	// "&interface=searchFriends&srchtxt=tom&srm=0&start=20&num=20".
	sb.append("&interface=searchFriends").append("&srchtxt=")
		.append(encodedKey).append("&srm=0").append("&start=")
		.append(start).append("&num=").append(ONCETIME_NUM);
	getDataFromNetWork(sb.toString(), new GetNetWorkListener()
	{

	    @Override
	    public void onResponse(String response)
	    {
		// The captured start is passed on so the reply can be sorted into replace or append.
		dataDispatcher(response, start);
	    }

	    @Override
	    public void onErrorResponse(String error)
	    {
		mHandler.sendEmptyMessage(DATA_FAILED);
	    }
	});
    }

    protected void dataDispatcher(String response, int start)
    {
	List<MySearchedFriendsBean> data = MySearchedFriendsBean.parser(
		response, mContext);
	// A null parse result or any nonzero result code counts as failure, for first pages and later
	// pages alike.
	if (data == null || MySearchedFriendsBean.getResult(response) != 0)
	{
	    mHandler.sendEmptyMessage(DATA_FAILED);
	}
	else
	{
	    if (start == 0)
	    {
		sendMessage(mHandler, PULL_DOWN_SUCCESS, data);
	    }
	    else
	    {
		sendMessage(mHandler, PULL_UP_SUCCESS, data);
	    }
	}
    }

    /**
     * Three areas are toggled: the result list, the tip panel (image plus text) and the progress
     * view. The tip image and text are set only for the initial and nobody states.
     */
    private void changeViewByStatus(int status)
    {
	switch (status) {
	case VIEW_INIT:
	    //初始化
	    lv_pullToRefresh.setVisibility(View.GONE);
	    ll_searchResultTip.setVisibility(View.VISIBLE);
	    pb_searching.setVisibility(View.GONE);
	    iv_dataTip.setImageResource(R.drawable.ic_picture_search);
	    tv_dataTip.setText("");
	    break;
	case VIEW_SEARCHING:
	    //正在搜索
	    sv_seachView.clearFocus();
	    lv_pullToRefresh.setVisibility(View.GONE);
	    ll_searchResultTip.setVisibility(View.GONE);
	    pb_searching.setVisibility(View.VISIBLE);
	    break;
	case VIEW_DATA_SHOW:
	    //有搜索结果
	    sv_seachView.clearFocus();
	    lv_pullToRefresh.setVisibility(View.VISIBLE);
	    ll_searchResultTip.setVisibility(View.GONE);
	    pb_searching.setVisibility(View.GONE);
	    tv_dataTip.setText("");
	    break;
	case VIEW_SEARCH_NOBODY:
	    //没有搜索结果
	    sv_seachView.clearFocus();
	    lv_pullToRefresh.setVisibility(View.GONE);
	    ll_searchResultTip.setVisibility(View.VISIBLE);
	    pb_searching.setVisibility(View.GONE);
	    iv_dataTip.setImageResource(R.drawable.ic_picture);
	    tv_dataTip.setText(mContext
		    .getString(R.string.my_friends_search_nobody));
	    break;
	}
    }

    /**
     * With no network only a toast is shown and no request is made. Otherwise the addfriend reply
     * code picks the toast, and codes 6210, 6209 and 6211 also set a new status on the matching
     * row.
     */
    public void handlleFriendsRequest(final int position, final int uid)
    {
	if (!NetworkUtil.isNetworkAvailable(mContext))
	{
	    ViewUtils.showToast(mContext, R.string.networking_tips);
	    return;
	}
	else
	{
	    StringBuilder sb = new StringBuilder();
	    sb.append("&interface=addfriend");
	    sb.append("&uid=").append(uid);
	    getDataFromNetWork(sb.toString(), new GetNetWorkListener()
	    {
		@Override
		public void onResponse(String response)
		{
		    FansLog.v(response);
		    // Any code other than the four handled values falls to the default failure toast.
		    int code = HisUserCenterData.getResult(response);
		    switch (code) {
		    case 6203:
			ViewUtils.showToast(mContext,
				R.string.my_friends_toast_no_rights);
			break;
		    case 6210:
			ViewUtils.showToast(mContext,
				R.string.my_friends_toast_add_sucess);
			// The row is changed only if it is still at this position with this uid, because the
			// list may have been reloaded since the tap.
			if ((MySeachFriendsFragment.this.mData != null)
				&& (position < MySeachFriendsFragment.this.mData.size())
				&& (MySeachFriendsFragment.this.mData.get(position) != null)
				&& (MySeachFriendsFragment.this.mData
					.get(position).getUid() == uid))
			{
			    MySeachFriendsFragment.this.mData.get(position)
				    .setStatus(65522);
			    MySeachFriendsFragment.this.mAdapter
				    .notifyDataSetChanged();
			}
			break;
		    case 6209:
			ViewUtils.showToast(mContext,
				R.string.my_friends_toast_add_waiting);
			if ((MySeachFriendsFragment.this.mData != null)
				&& (position < MySeachFriendsFragment.this.mData.size())
				&& (MySeachFriendsFragment.this.mData.get(position) != null)
				&& (MySeachFriendsFragment.this.mData
					.get(position).getUid() == uid))
			{
			    MySeachFriendsFragment.this.mData.get(position)
				    .setStatus(65522);
			    MySeachFriendsFragment.this.mAdapter
				    .notifyDataSetChanged();
			}
			break;
		    case 6211:
			ViewUtils.showToast(mContext,
				R.string.my_friends_toast_add_agree);
			if ((MySeachFriendsFragment.this.mData != null)
				&& (position < MySeachFriendsFragment.this.mData.size())
				&& (MySeachFriendsFragment.this.mData.get(position) != null)
				&& (MySeachFriendsFragment.this.mData
					.get(position).getUid() == uid))
			{
			    MySeachFriendsFragment.this.mData.get(position)
				    .setStatus(65523);
			    MySeachFriendsFragment.this.mAdapter
				    .notifyDataSetChanged();
			}
			break;
		    default:
			ViewUtils.showToast(mContext,
				R.string.my_friends_toast_add_failed);
			break;
		    }
		}

		@Override
		public void onErrorResponse(String error)
		{
		    ViewUtils.showToast(mContext,
			    R.string.my_friends_toast_add_failed);
		}

	    });
	}
    }

    /**
     * Same flow as handlleFriendsRequest but for acceptfriend with op=add and fuid; result 1 sets
     * the row's status to 65524 and shows the agreed toast. Result 6203 and any other code only
     * show a toast.
     */
    public void handlleAgreeToBeFriends(final int position, final int uid)
    {
	if (!NetworkUtil.isNetworkAvailable(mContext))
	{
	    ViewUtils.showToast(mContext, R.string.networking_tips);
	    return;
	}
	else
	{
	    StringBuffer sb = new StringBuffer();
	    sb.append("&interface=acceptfriend&op=add").append("&fuid=")
		    .append(uid);
	    getDataFromNetWork(sb.toString(), new GetNetWorkListener()
	    {
		@Override
		public void onResponse(String response)
		{
		    int result = MyNewFriendsBean.getResult(response);
		    if (result == 6203)
		    {
			ViewUtils.showToast(mContext,
				R.string.my_friends_toast_no_rights);
		    }
		    else if (result == 1)
		    {
			if ((MySeachFriendsFragment.this.mData != null)
				&& (position < MySeachFriendsFragment.this.mData.size())
				&& (MySeachFriendsFragment.this.mData.get(position) != null)
				&& (MySeachFriendsFragment.this.mData
					.get(position).getUid() == uid))
			{
			    MySeachFriendsFragment.this.mData.get(position)
				    .setStatus(65524);
			    MySeachFriendsFragment.this.mAdapter
				    .notifyDataSetChanged();
			}
			ViewUtils.showToast(mContext,
				R.string.my_friends_toast_agreed_sucess);
		    }
		    else
		    {
			ViewUtils.showToast(mContext,
				R.string.my_friends_toast_agreed_failed);
		    }
		}

		@Override
		public void onErrorResponse(String error)
		{
		    ViewUtils.showToast(mContext,
			    R.string.my_friends_toast_agreed_failed);
		}

	    });
	}
    }

    /**
     * Reads the SearchView's private fields mSearchHintIcon, mSearchPlate and mCloseButton by
     * reflection, then hides the hint icon, swaps the plate background and sets the close icon.
     * Steps run in that order, so if one field is missing or has another type, the exception is
     * caught and printed, and the steps after it are skipped.
     */
    private void changeSysSearchView(SearchView mSearchView)
    {
	try
	{
	    @SuppressWarnings("rawtypes")
	    Class argClass = mSearchView.getClass();
	    // 取放大镜图标
	    Field mSearchHintIconField = argClass
		    .getDeclaredField("mSearchHintIcon");
	    mSearchHintIconField.setAccessible(true);
	    View mSearchHintIcon = (View) mSearchHintIconField.get(mSearchView);
	    mSearchHintIcon.setVisibility(View.GONE);

	    // 取搜索框背景图片
	    Field ownField = argClass.getDeclaredField("mSearchPlate");
	    ownField.setAccessible(true);
	    View mSearchBgIcon = (View) ownField.get(mSearchView);
	    mSearchBgIcon
		    .setBackgroundResource(R.drawable.fans_search_box_bg);

	    // 取关闭按钮图标
	    Field mCloseField = argClass.getDeclaredField("mCloseButton");
	    mCloseField.setAccessible(true);
	    ImageView mCloseBgIcon = (ImageView) mCloseField.get(mSearchView);
	    mCloseBgIcon
		    .setImageResource(R.drawable.fans_search_clear_icon_selector);
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
    }

    /**
     * Rows that are null or have a negative uid are logged and ignored; otherwise the
     * hisusercenter plugin intent is started with the row's uid as the "uid" extra.
     */
    private void openHisUserCenter(int position)
    {
	if (mData == null || mData.get(position) == null
		|| mData.get(position).getUid() < 0)
	{
	    FansLog.e(TAG + "openHisUserCenter error");
	    return;
	}
	int uid = mData.get(position).getUid();
	FansLog.v(TAG + "openHisUserCenter:uid = " + uid);
	Intent intent = PluginUtils.getPluginIntent("hisusercenter");
	intent.putExtra("uid", uid);
	startActivity(intent);
    }

}
