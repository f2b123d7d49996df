/*
 * Shows a paged list of posts inside a pull-to-refresh scroll view and opens a detail screen when
 * a row is tapped. Pulling down, or loadData, runs loadFirstPage. An OK response is saved to a
 * cache file, and the main-thread handler then binds the list it reads back from that file.
 * Pulling up runs loadNextPage, whose OK response is passed to the handler and appended to the
 * shared items list. pageIndex counts the next pages and sets each request's start offset;
 * loadFirstPage resets it. initHandler runs in onCreate so mHandler exists before any callback,
 * and refreshNoPictureMode reads settings, which initViews assigns.
 */
package com.huawei.fans.heyshow.module.list.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.heyshow.R;
import com.huawei.fans.heyshow.adapter.HeyShowAdapter;
import com.huawei.fans.heyshow.base.BaseFragment;
import com.huawei.fans.heyshow.callback.RequestCallback;
import com.huawei.fans.heyshow.http.HttpHelper;
import com.huawei.fans.heyshow.http.RequestParams;
import com.huawei.fans.heyshow.module.list.bean.HeyShowListBean;
import com.huawei.fans.heyshow.util.ApiUtil;
import com.huawei.fans.heyshow.util.JsonFileUtil;
import com.huawei.fans.heyshow.util.ToastUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToUpDownScrollView;
import com.huawei.fans.pulltorefresh.library.UpDownScrollView;
import com.huawei.fans.ui.widget.NoScrollListview;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeyShowListFragment extends BaseFragment {
	private NoScrollListview listView;
	HeyShowAdapter adapter;
	static final int PAGE_SIZE=10;
	static final int LOAD_MORE_COUNT=3;
	private LinearLayout loadingLayout;
	private SharedPreferences settings;
	/**
	 * lastNoPictureMode is the value bindList hands to the adapter. noPictureMode holds the latest
	 * preference read.
	 */
	private Boolean lastNoPictureMode = false;
	private Boolean noPictureMode = false;
	/**
	 * Becomes true on the first saveCache call; nothing in this class resets it.
	 */
	public boolean hasCache = false;
	 PullToUpDownScrollView scrollView;
	/**
	 * bindList replaces this list with a fresh parse, while appendItems grows it in place, so
	 * notifyDataSetChanged on the current adapter shows the appended rows.
	 */
	List<HeyShowListBean.HeyShowItem> items = new ArrayList<HeyShowListBean.HeyShowItem>();
	/**
	 * Number of next pages requested since the last first-page load, counted from 0.
	 */
	int pageIndex = 0;

	/**
	 * The two codes the handler switches on; any other code falls through the switch and is
	 * ignored.
	 */
	static final int MSG_APPEND_PAGE = 0x900002;
	static final int MSG_FIRST_PAGE = 0x900003;
	Handler mHandler = null;
	@Override
	public int getLayoutId() {
		return R.layout.fragment_heyshow_list;
	}
	@Override
	public int getTitleId() {
		return R.string.app_name_heiha;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Uses scrollView, so initViews must have run before this point.
		enableReturnTopPopup((ScrollView)scrollView.getRefreshableView(), 12,16, true);
	}


	/**
	 * A first page travels through the on-disk cache: its callback saves the response, then posts
	 * the code, and the handler reads the file back. A next page travels in the message itself.
	 */
	private void initHandler(){

		// Bound to the main looper, so bindList and appendItems touch views on the UI thread
		// whichever thread the request callbacks run on.
		mHandler = new Handler(mActivity.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch(msg.what){
						case MSG_APPEND_PAGE:
							appendItems((JSONObject) msg.obj);
							break;
						case MSG_FIRST_PAGE:
							// If the read yields null, bindList keeps the current items but still
							// rebuilds the adapter and reveals the list.
							bindList(readCache());
							break;
					}
				}
		};
	}

	@Override
		public void onResume() {
		// The preference is read on every resume, but the adapter only gets the new value at the
		// next bindList.
		refreshNoPictureMode();
			super.onResume();
		}

		private void refreshNoPictureMode() {
			noPictureMode = settings.getBoolean("no_picture_module", false);
			if(!lastNoPictureMode.equals(noPictureMode)){
				lastNoPictureMode = noPictureMode;
			}
		}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initHandler();
	}


	@Override
	public void initViews() {
		loadingLayout = (LinearLayout) findViewById(R.id.ll_loading_progress_layout);
		// The loading indicator stays visible and the list hidden until a first-page request
		// finishes; each success, error and failure path below swaps them.
		loadingLayout.setVisibility(View.VISIBLE);
		settings = getActivity().getSharedPreferences("fans_my_setttings", 
				Activity.MODE_PRIVATE);

		scrollView = (PullToUpDownScrollView)findViewById(R.id.heyshow_scrollview);
		scrollView.setVisibility(View.GONE);
		listView = (NoScrollListview)findViewById(R.id.heyshow_listview);
		// BOTH enables the two gestures handled below: pull down reloads page one, pull up appends
		// the next page.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<UpDownScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<UpDownScrollView> arg0) {
				loadFirstPage();
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<UpDownScrollView> arg0) {
				loadNextPage();
			}
		});
	}

	@Override
	public void loadData() {
		loadFirstPage();
	}
	private void loadFirstPage(){
		// Returns before pageIndex is reset, so paging state and the shown list stay as they were.
		// On the very first load this leaves the loading layout showing and the list hidden.
		if(!NetworkUtil.hasActiveNetwork(mActivity)){
			ToastUtil.showLong(mActivity,
					mResources.getString(R.string.net_no_available));
			if(null != scrollView ){
				scrollView.onRefreshComplete();
			}
			return;
		}

		// With PAGE_SIZE 10 the query ends in "&length=10&start=0".
		pageIndex=0;
		String url = ApiUtil.buildApiUrl(ApiUtil.GET_HEY_LIST)+ "&length=" + PAGE_SIZE + "&start="
				 + pageIndex;
		RequestParams requestParams = new RequestParams();
		HttpHelper.request(mContext, url, requestParams,
				new RequestCallback() {
					@Override
					protected void onSuccess(String result) {
						scrollView.onRefreshComplete();
						JSONObject jsonObj;
						try {
							jsonObj = new JSONObject(result);
							if(jsonObj != null && jsonObj.optInt("result", -1) == ApiUtil.CODE_OK){
								// Saved only for an OK result. Must come before the message,
								// because the handler reads this file and not the response.
								saveCache(jsonObj);
							}
							int resultCode = jsonObj.optInt("result", -1);

							// A non-OK result writes no cache and rebinds nothing, so whatever
							// list was bound before stays on screen.
							if (resultCode == ApiUtil.CODE_OK) {
								mHandler.sendEmptyMessage(MSG_FIRST_PAGE);
							} else {
								loadingLayout.setVisibility(View.GONE);
								scrollView.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							loadingLayout.setVisibility(View.GONE);
							scrollView.setVisibility(View.VISIBLE);
						}
					};
					@Override
					protected void onFailure(Exception error) {
						ToastUtil.showLong(mActivity, mResources.getString(R.string.load_photolist_error));
						// fall back to the cached list
						mHandler.sendEmptyMessage(MSG_FIRST_PAGE);
						scrollView.onRefreshComplete();
						scrollView.setVisibility(View.VISIBLE);
						loadingLayout.setVisibility(View.GONE);
						scrollView.setVisibility(View.VISIBLE);
					};
				});		
	}
	
	/**
	 * A new adapter is built on every call, so the no-picture mode and the click listener are
	 * applied again each time a first page is bound.
	 */
	private void bindList(JSONObject jsonObj){
		if (jsonObj != null) {
			items= parseItems(jsonObj);
		}
		adapter = new HeyShowAdapter(mContext, items, R.layout.heyshow_list_item);
		adapter.setNoPictureMode(lastNoPictureMode);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ItemClickListener());
		loadingLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	}	
	
	/**
	 * A missing "heylist" gives an empty list, and entries that are not objects are skipped.
	 * Missing fields default to "" via optString and 0 via optInt. For example,
	 * {"heylist":[{"tid":"42"},5]} gives one item with tid "42" and views 0, and the 5 is dropped.
	 */
	private List<HeyShowListBean.HeyShowItem> parseItems(JSONObject jsonObj){
		JSONArray heylist = jsonObj.optJSONArray("heylist");
		List<HeyShowListBean.HeyShowItem> mHeyShowDate = new ArrayList<HeyShowListBean.HeyShowItem>();

		if (heylist != null) {
			int size = heylist.length();
			for (int i = 0; i < size; i++) {
				JSONObject heylistJsonInfo = heylist.optJSONObject(i);
				if (heylistJsonInfo != null) {
					String threadurl = heylistJsonInfo.optString("threadurl");
					String title = heylistJsonInfo.optString("title");
					String imgurl = heylistJsonInfo.optString("imgurl");
					String author = heylistJsonInfo.optString("author");
					int views = heylistJsonInfo.optInt("views");
					String avatar  = heylistJsonInfo.optString("avatar");
					int replies  = heylistJsonInfo.optInt("replies");
					String tid  = heylistJsonInfo.optString("tid");

					HeyShowListBean.HeyShowItem heylistbean  = new HeyShowListBean.HeyShowItem(threadurl,title , imgurl
							, author,views,avatar,replies,tid
					);
					mHeyShowDate.add(heylistbean);
				}
			}
		}
		return mHeyShowDate;
	}

	/**
	 * Writes to heyshowdata/heyshowdata.json under the activity's cache dir, the same path
	 * readCache builds.
	 */
	void saveCache(JSONObject json){
		File cacheDir = new File(mActivity.getCacheDir(), "heyshowdata");
		// A failed mkdir is only logged; the check below then skips the write.
		if(!cacheDir.exists() && !cacheDir.mkdir()){
			FansLog.e("saveJsonImageList mkdir fail ");
		}
		if(cacheDir.isDirectory() && cacheDir.exists()){
			String jsonPath = cacheDir.getAbsolutePath()
					+ File.separator + "heyshowdata.json";
			JsonFileUtil.saveJson(json, jsonPath);
		}else{
			FansLog.e("saveJsonImageList cacheDir not exsit ");
		}
		hasCache = true;
	}

	/**
	 * Reads the single shared file. It holds the most recent OK first page.
	 */
	JSONObject readCache(){
		// This path must match the one in saveCache, or the handler would bind a file the save
		// never wrote.
		File cacheDir = new File(mActivity.getCacheDir(), "heyshowdata");
		String jsonPath = cacheDir.getAbsolutePath()
				+ File.separator + "heyshowdata.json";
		return JsonFileUtil.readJson(jsonPath);
	}

	public void loadNextPage(){

		// the first page holds PAGE_SIZE items, every further page LOAD_MORE_COUNT
		String url = ApiUtil.buildApiUrl(ApiUtil.GET_HEY_LIST)+ "&length=" + LOAD_MORE_COUNT + "&start="
				+ ((pageIndex*LOAD_MORE_COUNT)+PAGE_SIZE+1 );
		// pageIndex is raised as soon as the request is sent. With pageIndex 0 the request used
		// start 0*3+10+1 = 11, and the next one uses 1*3+10+1 = 14. onFailure lowers it again so
		// the same page is asked for next time.
		pageIndex++;
		RequestParams requestParams = new RequestParams();
		HttpHelper.request(mContext, url, requestParams, new RequestCallback() {
			@Override
			protected void onSuccess(String result) {
				scrollView.onRefreshComplete();
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(result);
					int resultCode = jsonObj.optInt("result", -1);
					// On a non-OK result or a JSON error, pageIndex stays raised and nothing is
					// appended.
					if (resultCode == ApiUtil.CODE_OK) {
						// The parsed object travels in msg.obj, so appendItems gets it without a
						// cache round trip.
						mHandler.obtainMessage(MSG_APPEND_PAGE, jsonObj).sendToTarget();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			};
			@Override
			protected void onFailure(Exception error) {
				scrollView.onRefreshComplete();
				ToastUtil.showLong(mActivity,
						mResources.getString( R.string.load_photolist_error));
				// Reverses the increment made when the request was sent.
				pageIndex--;
				if(null != scrollView){
					scrollView.onRefreshComplete();
					scrollView.setVisibility(View.VISIBLE);
				}
			};
		});
	}

	/**
	 * An empty parse shows the no-more-data toast and leaves the adapter untouched. A non-empty
	 * one calls notifyDataSetChanged, which relies on bindList having created the adapter.
	 */
	private void appendItems(JSONObject jsonObj) {
		List<HeyShowListBean.HeyShowItem> heylistbean_more = new ArrayList<HeyShowListBean.HeyShowItem>();
		if (jsonObj != null) {
			heylistbean_more=parseItems(jsonObj);
		}
		items.addAll(heylistbean_more);
		if(heylistbean_more == null || heylistbean_more.size() < 1){
			ToastUtil.showLong(mActivity, mResources
					.getString( R.string.no_more_data));
		}else{
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Opens the detail plugin with the tapped item's tid as an int and its title. A null or
	 * non-numeric tid gives 0; for example "123" passes 123 and "abc" passes 0.
	 */
	public class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Object item = parent.getItemAtPosition(position);
			 if (item instanceof HeyShowListBean.HeyShowItem) {
				 Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail.HeiHa");
				 String tid =((HeyShowListBean.HeyShowItem)item).getTid();
				 int events =0;
				 if(tid != null) {
					 try {
						 events = Integer.valueOf(tid);
					 } catch (NumberFormatException e) {
						 events = 0;
					 }
				 }
				 intent.putExtra("tid", events);
				 intent.putExtra("plate_name", ((HeyShowListBean.HeyShowItem)item).getTitle());

				 // Lets the start work when mContext is not an Activity.
				 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 mContext.startActivity(intent);
			}
		}
	}

}
