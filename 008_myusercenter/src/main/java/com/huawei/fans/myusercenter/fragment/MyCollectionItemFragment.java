/*
 * Shows one kind of the user's saved collection entries in a pull-to-refresh list, with paging,
 * opening an entry, and an edit mode for marking and deleting several entries at once. Network
 * responses are parsed into MyCollectionBeans and posted to mHandler as message codes, and the
 * handler callback then updates the list, progress and empty layouts. mData is the one list shared
 * by the adapter, the selection helpers and the handler, and each bean's selected mark holds the
 * edit-mode selection. The options menu is rebuilt by changeToNormalMode and changeToEditMode,
 * which flip mode between 1 and 2. The menu exists only after onCreateOptionsMenu, and initView
 * needs the view from onCreateView and type from onCreate.
 */
package com.huawei.fans.myusercenter.fragment;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.android.app.ActionBarEx;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.BaseFragment;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.adapter.MyCollectionItemAdapter;
import com.huawei.fans.myusercenter.bean.MyCollectionBeans;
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

public class MyCollectionItemFragment extends BaseFragment implements View.OnClickListener {

	private View view;
	private PullToRefreshListView lv_mycard;
	/**
	 * Message codes for mHandler: LOAD_DOWM replaces the list with a first page, LOAD_MORE appends
	 * a later page, LOAD_EMPTY covers an empty or server-rejected page, and the rest restore the
	 * list after a failure or end of data and show a toast.
	 */
	private static final int LOAD_DOWM = 0;
	private static final int LOAD_MORE = 1;
	private static final int LOAD_EMPTY = 2;
	private static final int LOAD_FAILED = 3;
	private static final int DELETE_FAILED = 4;
	private static final int DELETE_SUCESS = 5;
	private static final int NO_NETWORK = 6;
	private static final int NO_MORE_DATA = 7;
	protected static final String TAG = "MyCollectionPostFragment:";
	private static final int ONCETIME_NUM = 20;//every time  load the 20 data
	/**
	 * Start offset of the first page; a request whose start equals START replaces the list, and
	 * any other start appends to it.
	 */
	private static final int START = 1;
	private List<MyCollectionBeans> mData;
	private MyCollectionItemAdapter mAdapter;
	private RelativeLayout rl_progress;
	private RelativeLayout rl_data_empty;
	private TextView tv_data_empty;
	/**
	 * Upper bound of entries on the server, replaced by the total field of each parsed response;
	 * until one arrives, the default of 10000 lets pull-up keep paging.
	 */
	private int maxNum = 10000;
	/**
	 * Count of entries that the server returned but parser skipped for a negative displayorder; it
	 * is added to the adapter count so that the next start offset still points past everything
	 * already fetched.
	 */
	private int filterNum = 0;
	/**
	 * Set by parser only when the response cannot be read as JSON or a field read throws; the
	 * response listener checks it right after parsing to tell a failure apart from a
	 * server-reported error.
	 */
	private boolean parseFailed = false;
	private RelativeLayout titleLayout;
	private TextView tv_titleSelectNum;
	private Menu menu;
	private ActionBar mActionBar;
	// 1 = normal mode, 2 = edit mode
	private int mode = 1;
	private String type;
	/**
	 * Assigned only from type when this fragment is reported visible and never reset, so the check
	 * in changeDeleteMenuStatus passes once this instance has been shown at least once.
	 */
	private String visibleType;

	/**
	 *type means the  collection's type  such as  post forum
	 */
	public static MyCollectionItemFragment newInstance(String type) {
		MyCollectionItemFragment mMyCollectionPostFragment = new MyCollectionItemFragment();

		Bundle bundle = new Bundle();
		bundle.putString("type", type);

		mMyCollectionPostFragment.setArguments(bundle);
		return mMyCollectionPostFragment;
	}

	/**
	 * whether all items are selected
	 */
	private boolean allIsSelected() {
		boolean allIsSelected = true;
		for (MyCollectionBeans itemInfo : mData) {
			if (itemInfo.getSelectedMark() == false) {
				allIsSelected = false;
				break;
			}
		}

		return allIsSelected;
	}

	/**
	 * Enables the first menu item only when there is data and, in edit mode, at least one bean is
	 * marked; with no menu yet it only logs. The type match keeps a fragment that has never been
	 * visible from touching the menu.
	 */
	protected void changeDeleteMenuStatus() {
		FansLog.v("changeDeleteMenuStatus: visibleType:" + visibleType + " type:" + type);

		if (null == menu) {
			FansLog.w("changeDeleteMenuEnbleStatus menu is null");
		} else if (menu.getItem(0) != null && type != null
				&& type.equalsIgnoreCase(visibleType)) {
			if (mData == null || mData.isEmpty()
					|| (mode == 2 && (selectedData(mData) == null || selectedData(mData).isEmpty()))) {
				FansLog.v("menu enable false");
				menu.getItem(0).setEnabled(false);
			} else {
				FansLog.v("menu enable true");
				menu.getItem(0).setEnabled(true);
			}
		}

	}

	/**
	 * change mode to edit if mode is normal and vice versa
	 */
	private void changeModeInMenu() {
		if (menu == null) {
			FansLog.e(TAG + TAG + "menu null");
		} else if (mode == 1) {
			changeToEditMode(true);
		} else {
			changeToNormalMode();
		}
	}

	/**
	 * when fragment is not visible to the user , mode should change to normal
	 */
	private void changeModeInVisibleToUser() {
		if (menu == null) {
			FansLog.e(TAG + TAG + "menu null");
		} else if (mode == 2) {
			changeToNormalMode();
		}
	}

	/**
	 * tv_titleSelectNum exists only after initTitleNumView ran with an action bar; without it
	 * nothing is shown. The counter hides at zero, and three marked beans show 3.
	 */
	private void changeTitleSelectNum() {
		if (tv_titleSelectNum == null)
			FansLog.v(TAG + "not use 3.0");
		else {
			int num = 0;
			try {
				num = selectedData(mData).size();
			} catch (Exception e) {
				e.printStackTrace();
			}
			FansLog.v("changeTitleSelectNum: " + num);

			if (num != 0) {
				tv_titleSelectNum.setVisibility(View.VISIBLE);
				tv_titleSelectNum.setText("" + num);
			} else {
				tv_titleSelectNum.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Refuses to enter edit mode with no data and stays in normal mode; isToastVisible only
	 * decides whether the user is told. Needs menu to be set, because it clears and rebuilds it.
	 */
	private void changeToEditMode(Boolean isToastVisible) {
		if (mData == null || mData.isEmpty()) {
			FansLog.e(TAG + "mData is Empty");
			if (isToastVisible)
				ViewUtils.showToast(mContext, R.string.data_empty);
			return;
		}

		FansLog.v("change to MODE_EDIT");

		// Set before the menu and adapter are rebuilt, so changeDeleteMenuStatus and the adapter
		// both see edit mode.
		mode = 2;

		// delete item in menu
		menu.clear();

		// Without isEmui3, a cancel item with order 2 returns to normal mode; with it, the action
		// bar start icon is shown with this fragment as its click listener and the selection
		// counter title is installed.
		if (!isEmui3) { // add done item at first
			MenuItem item4 = menu.add(0, R.id.menu_mode, 2, mContext.getResources()
					.getString(R.string.mode_normal));
			item4.setIcon(mContext.getResources().getDrawable(R.drawable.menu_cancel_selector));
			item4.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		} else {//3.0
			ActionBarEx.setStartIcon(mActionBar, true, null, this);
			ActionBarEx.setEndIcon(mActionBar, false, null, this);
			initTitleNumView();
		}

		// add delete item in menu
		MenuItem item2 = menu.add(0, R.id.menu_delete, 0,
				mContext.getResources().getString(R.string.delete));
		item2.setIcon(mContext.getResources().getDrawable(R.drawable.menu_delete_selector));
		item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		// Starts disabled because every mark is cleared below; changeDeleteMenuStatus enables it
		// after the first item is marked.
		item2.setEnabled(false);


		// add select item in menu
		MenuItem item3 = menu.add(0, R.id.menu_sellect, 1, mContext.getResources().getString(
				R.string.all_select));
		item3.setIcon(mContext.getResources().getDrawable(R.drawable.menu_select_selector));
		item3.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);


		// lock the mListView to pull the "no more data" bar
		lv_mycard.setMode(PullToRefreshBase.Mode.DISABLED);


		// update all items to non-selected mode
		if (mData != null) {
			for (MyCollectionBeans itemInfo : mData) {
				itemInfo.setSelectedMark(false);
			}
		}

		// notify adapter
		if (mAdapter != null) {
			mAdapter.setMode(mode);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Inflates the custom title once and reuses it, so repeated mode switches keep one counter
	 * view; without an action bar it does nothing and tv_titleSelectNum stays null.
	 */
	private void initTitleNumView(){
		if(mActionBar!=null){
			if (titleLayout == null)
				titleLayout = (RelativeLayout) LayoutInflater.from(
						mContext).inflate(
								R.layout.actionbar_editorview_customtitle,
								null);
			ActionBarEx.setCustomTitle(mActionBar, titleLayout);
			if (tv_titleSelectNum == null)
				tv_titleSelectNum = (TextView) titleLayout.findViewById(R.id.titleContainer).findViewById(R.id.num);
		}
	}
	/**
	 * Rebuilds the menu with a single menu_mode item labelled delete, which enters edit mode when
	 * tapped. It is disabled while mData is empty, since changeToEditMode would refuse anyway.
	 * onCreateOptionsMenu calls it, so the menu starts in this state.
	 */
	private void changeToNormalMode() {
		FansLog.v("change to MODE_NORMAL");

		mode = 1;

		// delete item in menu
		menu.clear();

		// add detele item in menu
		MenuItem item2 = menu.add(0, R.id.menu_mode, 0, mContext.getResources()
				.getString(R.string.delete));
		item2.setIcon(mContext.getResources().getDrawable(R.drawable.menu_delete_selector));
		item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		if (mData == null || mData.isEmpty()) {
			FansLog.v("menu enable false");
			item2.setEnabled(false);
		} else {
			item2.setEnabled(true);
		}
		// change icons and add some view
		if (isEmui3) {
			if(mActionBar!=null){
				ActionBarEx.setStartIcon(mActionBar, false, null, this);
				ActionBarEx.setEndIcon(mActionBar, false, null, this);
				initTitleNumView();
			}
		}
		// unlock the mListView to pull the "no more data" bar
		if (lv_mycard != null) {
			// Restores both directions so that pull-down reload and pull-up paging work again.
			lv_mycard.setMode(PullToRefreshBase.Mode.BOTH);
		}

		// update all items to non-selected mode
		if (mData != null) {
			for (MyCollectionBeans itemInfo : mData) {
				itemInfo.setSelectedMark(false);
			}

			// All marks are now cleared, so this hides the counter.
			changeTitleSelectNum();
		}

		// notify adapter
		if (mAdapter != null) {
			mAdapter.setMode(mode);
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * id is the comma list from getSelectedID, sent as favid in one request. A result of zero and
	 * a non-zero result both reload the first page, so the list shows the server's state either
	 * way; only a transport error sends DELETE_FAILED and keeps the list.
	 */
	private void deleteSelectedItem(String id) {
		mRequestContainer.constructMyStringRequest(mContext, FansCommon.getBaseJsonUrl() + "&interface=delfavorite&favid=" + id,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						FansLog.v(response);

						// parserDeleteResult gives 0 only when the response carries a result of 0.
						int result = parserDeleteResult(response);
						FansLog.v(TAG + "deleteSelectedItem: " + result);
						if (result == 0) {
							// delete successfully
							if (!(NetworkUtil.isNetworkAvailable(mContext))) {
								FansLog.e(TAG + "error0:is not NetworkAvailable");
								mHandler.sendEmptyMessage(NO_NETWORK);
								return;
							} else {
								getDataFromNetWork(START);
							}

						}
						else{
							FansLog.e(TAG + "error:" + result);
							if (!(NetworkUtil.isNetworkAvailable(mContext))) {
								FansLog.e(TAG + "error !0 : is not NetworkAvailable");
								mHandler.sendEmptyMessage(NO_NETWORK);
								return;
							}else {
								getDataFromNetWork(START);
							}

						}
						// the list is being reloaded, so clear the current data.
						if(mData!=null){
							mData.clear();
							mAdapter.notifyDataSetChanged();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {

						FansLog.e(TAG + "onErrorResponse "
								+ (arg0 == null ? "error:arg0==null" : arg0.getMessage()));

						mHandler.sendEmptyMessage(DELETE_FAILED);
					}
				}, true);
	}

	/**
	 * start is the offset sent to the server; START fetches the first page and any larger value
	 * fetches a later page. Without network it only posts NO_NETWORK, which ends the pull
	 * animation.
	 */
	private void getDataFromNetWork(final int start) {
		if (!(NetworkUtil.isNetworkAvailable(mContext))) {
			mHandler.sendEmptyMessage(NO_NETWORK);
			return;
		} 

		mRequestContainer.constructMyStringRequest(mContext, FansCommon.getBaseJsonUrl() + "&interface=myfavorite&type=" + type + "&start=" + start + "&num=" + ONCETIME_NUM,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						// filterNum is reset for a first page before parsing, because parser adds
						// to it; if parser returns null, the earlier count is put back. Example:
						// 20 entries fetched with 2 negative displayorder gives 18 shown and
						// filterNum 2, so the next pull-up asks for start 18 + 2 + 1 = 21.
						int lastFilterNum = filterNum;
						if (start == START) {
							filterNum = 0;
						}
						List<MyCollectionBeans> datalist = parser(response);						
						if (datalist == null) {
							filterNum = lastFilterNum;
						}
						// A parse failure counts as a load failure; a null list without
						// parseFailed means the server returned a non-zero result, which is
						// handled as an empty page.
						if (parseFailed) {
							mHandler.sendEmptyMessage(LOAD_FAILED);
							return;
						}
						if (datalist == null || datalist.isEmpty()) {
							// arg1 carries start so that the handler can tell an empty first page
							// from an empty later page; obj is null after a server error, which
							// keeps the current list.
							Message.obtain(mHandler, LOAD_EMPTY, start, 0, datalist).sendToTarget();
						} else {
							if (start == START) {
								sendMessage(mHandler, LOAD_DOWM, datalist);
							} else {
								sendMessage(mHandler, LOAD_MORE, datalist);
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						mHandler.sendEmptyMessage(LOAD_FAILED);
					}
				}, true);
	}

	/**
	 * Joins the favid of each marked bean with commas and then cuts the trailing comma, so favids
	 * 12 and 40 give 12,40. Needs at least one marked bean, which the delete menu handler checks
	 * first.
	 */
	private String getSelectedID(List<MyCollectionBeans> selectedData) {
		StringBuilder sb = new StringBuilder();
		for (MyCollectionBeans mData : selectedData) {
			if (mData.getSelectedMark()) {
				sb.append(mData.getFavid()).append(",");
			}
		}
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * Registers the fragment for onCreateOptionsMenu, where the menu and normal mode are set up;
	 * with isEmui3, both action bar icons start hidden.
	 */
	private void initActionBar() {		
		mActionBar = getActivity().getActionBar();

		setHasOptionsMenu(true);
		setMenuVisibility(true);
		// change icons and add some view
		if (isEmui3) {
			ActionBarEx.setStartIcon(mActionBar, false, null, this);
			ActionBarEx.setEndIcon(mActionBar, false, null, this);
		}
	}

	/**
	 * Needs mContext and type from onCreate, since the adapter receives type. mData is created
	 * here and the same list object goes to the adapter, so later clears and appends go through
	 * it.
	 */
	private void initView(View view) {
		lv_mycard = (PullToRefreshListView) view
				.findViewById(R.id.mycard_listview);

		rl_progress = (RelativeLayout) view.findViewById(R.id.rl_progress);
		rl_data_empty = (RelativeLayout) view.findViewById(R.id.data_empty_layout);
		tv_data_empty = (TextView) view.findViewById(R.id.data_empty_tv);
		tv_data_empty.setText(mContext.getString(R.string.my_collection_data_empty));
		((ImageView)view.findViewById(R.id.data_empty_iv)).setImageResource(R.drawable.collection_data_empty);
		ListView lv = lv_mycard.getRefreshableView();
		lv.setSelector(mContext.getResources().getDrawable(R.color.transparent));

		mData = new ArrayList<MyCollectionBeans>();
		mAdapter = new MyCollectionItemAdapter(mContext, mData, type);

		lv_mycard.setAdapter(mAdapter);
		lv_mycard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Item positions here are one higher than the matching mData index, so each lookup
				// uses position-1.
				if (mode == 1) { // go to post detail  activity
					if(mData!=null&&mData.get(position-1)!=null){
						try {

							// thread opens the post detail screen with the id as tid; any other
							// type opens the board list with the id as plate_fid.
							if("thread".equalsIgnoreCase(type)){
								Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
								FansLog.v("click item's tid : "+mData.get(position-1).getId());
								intent.putExtra("tid", mData.get(position-1).getId());
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								startActivity(intent);
							}
							else{
								Intent intent = PluginUtils.getPluginIntent("forum.plate.bloglist");
								FansLog.v("click item's fid : "+mData.get(position-1).getId());
								intent.putExtra("plate_fid", mData.get(position-1).getId());
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

								startActivity(intent);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else {// else select items
					if(mData!=null&&mData.get(position-1)!=null){
						MyCollectionBeans itemInfo = mData.get(position-1);
						// Each tap toggles one mark, then the counter and the delete button's
						// enabled state are updated.
						itemInfo.setSelectedMark(itemInfo.getSelectedMark() ? false : true);

						mAdapter.notifyDataSetChanged();
						changeTitleSelectNum();
						changeDeleteMenuStatus();
					}
				}
			}
		});

		lv_mycard.setMode(PullToRefreshBase.Mode.BOTH);
		lv_mycard.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				getDataFromNetWork(START);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Paging stops once the fetched entries, shown plus filtered, reach the server
				// total. Example: with a total of 45, 40 shown and 5 filtered gives NO_MORE_DATA,
				// while 30 shown and 2 filtered requests start 33.
				if (mAdapter.getCount() + filterNum >= maxNum) {
					// Sent 500 ms later, so the pull-up finishes through the handler, which ends
					// the refresh and decides on the toast.
					mHandler.sendEmptyMessageDelayed(NO_MORE_DATA, 500);
				} else {
					getDataFromNetWork(mAdapter.getCount() + filterNum + 1);
				}
			}
		});

		// Puts the list in the refreshing state while the progress layout covers it; the handler
		// hides the progress when the first result arrives.
		lv_mycard.setRefreshing(true);

		rl_progress.setVisibility(View.VISIBLE);
		lv_mycard.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initActionBar(); // add action bar actions
		initView(view);
	}

	/**
	 * Created on the thread that builds the fragment and bound to that thread's looper, so each
	 * case runs there and can touch views. Each handled code first hides rl_progress and ends the
	 * pull refresh, then does its own work.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {

			case LOAD_FAILED:
				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				lv_mycard.onRefreshComplete();

				ViewUtils.showToast(mContext, R.string.data_failed_tips);
				break;
			case LOAD_EMPTY:


				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				lv_mycard.onRefreshComplete();

				// An empty page after the first keeps what is already shown, so a pull-up past the
				// end does not clear the list. An empty first page clears it. The empty layout
				// appears only when nothing is loaded.
				if (msg.arg1 == START && msg.obj != null) {
					mData.clear();
				}
				mAdapter.setReflashData(mData);

				// With nothing loaded, the empty layout replaces the list; in edit mode the
				// counter is refreshed because no marks remain.
				if (mData==null||mData.isEmpty()){
					rl_data_empty.setVisibility(View.VISIBLE);
					lv_mycard.setVisibility(View.GONE);
					if (mode == 2) {
						changeTitleSelectNum();
					}
				}
				changeDeleteMenuStatus();
				break;
			case LOAD_MORE:
				rl_data_empty.setVisibility(View.GONE);
				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				lv_mycard.onRefreshComplete();

				List<MyCollectionBeans> data2 = null;
				try {
					data2 = (List<MyCollectionBeans>) msg.obj;
				} catch (Exception e) {
					// obj is not a list
				}
				// A null obj only shows a toast; mData stays as it was.
				if (data2 == null) {
					ViewUtils.showToast(mContext, R.string.data_failed_tips);
					return true;
				}

				mData.addAll(data2);

				mAdapter.setReflashData(mData);
				FansLog.v("LOAD_MORE:ReflashData");
				break;
			case LOAD_DOWM:
				rl_data_empty.setVisibility(View.GONE);
				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				lv_mycard.onRefreshComplete();

				List<MyCollectionBeans> data = null;
				try {
					data = (List<MyCollectionBeans>) msg.obj;
				} catch (Exception e) {
					// obj is not a list
				}
				if (data == null) {
					ViewUtils.showToast(mContext, R.string.data_failed_tips);
					return true;
				}

				// The first page replaces the contents of mData in place, so the adapter keeps the
				// same list object.
				mData.clear();
				mData.addAll(data);

				mAdapter.setReflashData(mData);

				// In edit mode the counter is recomputed from the new beans.
				if (mode == 2) {
					changeTitleSelectNum();
				}
				changeDeleteMenuStatus();
				FansLog.v("LOAD_DOWM:ReflashData");
				break;
			case DELETE_FAILED:
				FansLog.v("DELETE_FAILED");

				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				lv_mycard.onRefreshComplete();

				mAdapter.notifyDataSetChanged();

				ViewUtils.showToast(mContext, R.string.delete_fail);
				break;
			case DELETE_SUCESS:
				FansLog.v("DELETE_SUCESS");

				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				lv_mycard.onRefreshComplete();

				mData = selectedData(mData);

				mAdapter.setReflashData(mData);
				break;

			// The list is kept as it was; only the adapter is refreshed and the user is told there
			// is no network.
			case NO_NETWORK:
				FansLog.v("NO_NETWORK");

				rl_progress.setVisibility(View.GONE);
				lv_mycard.setVisibility(View.VISIBLE);
				lv_mycard.onRefreshComplete();

				mAdapter.notifyDataSetChanged();
				ViewUtils.showToast(mContext, R.string.networking_tips);

				break;
			case NO_MORE_DATA:
				FansLog.v("NO_MORE_DATA");

				rl_progress.setVisibility(View.GONE);
				lv_mycard.onRefreshComplete();
				lv_mycard.setVisibility(View.VISIBLE);

				showToastAsNoMoreData();

				break;
			default:
				break;
			}
			return true;
		}
	});

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case android.R.id.icon1: // change mode to normal
			if (menu == null) {
				FansLog.e(TAG + "menu_mode or menu null");
			} else {
				changeToNormalMode();
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (mContext == null) {
			FansLog.e(TAG + "mContext == null,so we getActivity");
			mContext = getActivity();
		}
		Bundle bundle = getArguments();

		if (bundle != null) {
			type = bundle.getString("type");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		FansLog.v("here we Create Options Menu");
		this.menu = menu;
		changeToNormalMode();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.my_common_item_fragment, null);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isConsumed = true;

		switch (item.getItemId()) {
		case R.id.menu_mode:
			changeModeInMenu();
			break;
		// Works as a whole toggle: if every bean is marked, all marks are cleared, otherwise all
		// are marked, so 2 of 3 marked becomes 3 of 3.
		case R.id.menu_sellect: // it will select all items automatically
			// selected all items
			if (mData != null && !mData.isEmpty()) {
				if (allIsSelected()) {
					for (MyCollectionBeans itemInfo : mData) {
						itemInfo.setSelectedMark(false);
					}
				} else {
					for (MyCollectionBeans itemInfo : mData) {
						itemInfo.setSelectedMark(true);
					}
				}

				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
				changeTitleSelectNum();
				changeDeleteMenuStatus();
			} else {
				ViewUtils.showToast(mContext, R.string.data_empty);
			}
			break;
		case R.id.menu_delete:
			if (mData == null || mData.isEmpty()) {
				ViewUtils.showToast(mContext, R.string.data_empty);
			} else if (selectedData(mData).isEmpty()) {
				ViewUtils.showToast(mContext, R.string.delete_no_data);
				return isConsumed;
			} else {
				// The list stays hidden behind the progress layout until a handler message from
				// the delete or the reload restores it.
				if (NetworkUtil.isNetworkAvailable(mContext)) {
					rl_progress.setVisibility(View.VISIBLE);
					lv_mycard.setVisibility(View.GONE);

					//get id
					String id = getSelectedID(selectedData(mData));
					FansLog.v("begin to deleteSelectedItem");
					deleteSelectedItem(id);
				} else {
					ViewUtils.showToast(mContext, R.string.networking_tips);
				}
			}
			break;
		default:
			// Any other id goes to the superclass, and its result is returned.
			isConsumed = super.onOptionsItemSelected(item);
			break;
		}

		return isConsumed;
	}

	/**
	 * Returns beans when result is missing or 0, an empty list when favoritelist is absent, null
	 * when result is non-zero, and null with parseFailed set when the JSON cannot be read. Along
	 * the way it updates maxNum from total and adds skipped entries to filterNum.
	 */
	protected List<MyCollectionBeans> parser(String s) {
		List<MyCollectionBeans> dataArray = new ArrayList<MyCollectionBeans>();
		JSONObject json;
		parseFailed = false;
		try {
			json = new JSONObject(s);
			FansLog.v(json.toString());
			if (!(json.has("result") && json.getInt("result") != 0)) {
				if (json.has("total")) {
					maxNum = json.getInt("total");
					FansLog.i("parser MyCollectionBean List max Item Num is " + maxNum);
				}
				MyCollectionBeans mMyCollectionBeans;
				JSONArray data = null;
				if (json.has("favoritelist")) {
					data = json.getJSONArray("favoritelist");
					for (int i = 0; i < data.length(); i++) {
						mMyCollectionBeans = new MyCollectionBeans();
						JSONObject dataJson = data.getJSONObject(i);
						// An unreadable displayorder leaves the value at 0, so the entry is kept;
						// only a negative value drops the entry and counts it in filterNum.
						if (dataJson.has("displayorder")) {
							int displayorder = 0;
							try {
								displayorder = dataJson.getInt("displayorder");
								mMyCollectionBeans.setDisplayorder(displayorder);
							}
							catch (JSONException e) {
								FansLog.e(TAG + e.toString());
							}

							if (displayorder < 0) {
								// skip items with a negative display order
								FansLog.v("displayorder < 0 to continue it: " + dataJson.toString());
								filterNum++;
								continue;
							}
						}
						// Each field is set only when present; a value that getInt or getLong
						// cannot read throws JSONException and fails the whole response, except
						// heatlevel, whose error is caught locally.
						if (dataJson.has("title")) {
							mMyCollectionBeans.setTitle(dataJson.getString("title"));
						}
						if (dataJson.has("dateline")) {
							mMyCollectionBeans.setSumit_time(dataJson.getLong("dateline"), mContext);
						}
						if (dataJson.has("favid")) {
							mMyCollectionBeans.setFavid(dataJson.getInt("favid"));
						}
						if (dataJson.has("idtype")) {
							mMyCollectionBeans.setIdtype(dataJson
									.getString("idtype"));
						}
						if (dataJson.has("id")) {
							mMyCollectionBeans.setId(dataJson.getInt("id"));
						}
						if (dataJson.has("description")) {
							mMyCollectionBeans.setDescription((dataJson.getString("description")));
						}

						if (dataJson.has("heatlevel")) {
							try {
								mMyCollectionBeans.setHeatlevel(dataJson.getInt("heatlevel"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						dataArray.add(mMyCollectionBeans);
					}
				}
			} else {
				dataArray = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			parseFailed = true;
			dataArray = null;
		}
		return dataArray;
	}

	/**
	 * Returns the result field, or the non-zero default 4901 when the field is missing or the text
	 * is not JSON, so such responses never count as result 0.
	 */
	protected int parserDeleteResult(String s) {

		JSONObject jsonData;
		int result = 4901;
		try {
			jsonData = new JSONObject(s);
			if (jsonData.has("result")) {
				result = jsonData.getInt("result");
			}
		} catch (JSONException e) {
			FansLog.e(TAG + e.toString());
		}
		return result;

	}

	/**
	 * Copies the marked beans from mData into a new list in list order; an empty list means
	 * nothing is marked.
	 */
	private List<MyCollectionBeans> selectedData( List<MyCollectionBeans> selectedData) {
		List<MyCollectionBeans> selectedList = new ArrayList<MyCollectionBeans>();

		for (MyCollectionBeans itemInfo : mData) {
			if (itemInfo.getSelectedMark()) {
				selectedList.add(itemInfo);
			}
		}

		return selectedList;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			FansLog.v("isVisibleToUser:true");
			FansLog.v("setUserVisibleHint:mode:" + mode + " type:" + type);
			visibleType = type;
		} else {
			FansLog.v("isVisibleToUser:false");
			FansLog.v("setUserVisibleHint:mode:" + mode + " type:" + type);
		}
	}

	/**
	 * Rechecks the end-of-data condition when the delayed NO_MORE_DATA arrives, so the toast shows
	 * only if the counts still reach maxNum.
	 */
	private void showToastAsNoMoreData() {
		if (mAdapter != null && mAdapter.getCount() + filterNum >= maxNum) {
			ViewUtils.showToast(mContext, R.string.load_more_fail_no_more_data);
		}
	}
}
