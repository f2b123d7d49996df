/*
 * Shows a list of hot blog posts. When the fragment's activity is created with an empty list, it
 * reads cached posts from a local table, and it requests JSON from the server only when that cache
 * is empty. The server reply is parsed on backgroundHandler. Recommended plates are matched
 * against the local plate tables and passed to ForumMainFragment. Hot threads become BlogInfo
 * items that are appended on mainHandler, then a copy is handed back to the background thread for
 * saving. Tapping a row opens a plugin detail screen for that post.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.db.BlogInfoDBAdapter;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import com.huawei.fans.forum.adapter.BlogListAdapter;
import com.huawei.fans.forum.module.BlogInfo;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumHotBlogListFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	
	private static final String TAG = "ForumHotBlogListFragment";
	
	public static final String ALL_TOP_BLOG_ID = "forum.alltopblog";
	
	private ListView listView;
	
	private BlogListAdapter blogListAdapter;  //帖子列表
	/**
	 * The adapter is built over this same list object, so items added here appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<BlogInfo> blogInfoList; //帖子列表
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FansLog.v("onCreateView savedInstanceState: " + savedInstanceState);
			
		View view = LayoutInflater.from(mContext).inflate(R.layout.forum_hot_blog_list_fragment, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// loadData must run before initListView so that the adapter wraps the list it creates.
		// When a re-created fragment still holds items, loading is skipped and the existing list
		// is reused.
		if (blogInfoList == null || blogInfoList.size() == 0) {
			loadData();   //加载数据
		}
		initActionBar(); //初始化ActionBar
		initListView();  //初始化列表
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initActionBar() {
		ActionBar actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(mResources.getString(R.string.hot_blog_list));
		}
	}
	
	private void initListView() {
		listView = (ListView) getView().findViewById(R.id.lv_hot_blog_list);
		
		View headView = new View(mContext);
        // Blank 8dp header and footer views give padding at both ends. The header shifts adapter
        // positions by one, which onItemClick subtracts.
        headView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(mContext, 8)));
        listView.addHeaderView(headView);
        
        View footView = new View(mContext);
        footView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(mContext, 8)));
        listView.addFooterView(footView);
        listView.setFooterDividersEnabled(false);
		
        blogListAdapter = new BlogListAdapter(mContext, blogInfoList);
        listView.setAdapter(blogListAdapter);
        listView.setOnItemClickListener(this);
	}
	
	private void loadData() {
		blogInfoList = new ArrayList<BlogInfo>();
		
		loadHotBlogsFromDb();
	}
	
	private void loadHotBlogsFromDb(){
		try {
			BlogInfoDBAdapter hotBlogInfoListDBAdapter = new BlogInfoDBAdapter(mContext);
			hotBlogInfoListDBAdapter.open();
			// The table is closed before branching, so the server path runs with no open database
			// adapter.
			List<BlogInfo> hotBlogInfoList = hotBlogInfoListDBAdapter.getAll();
			hotBlogInfoListDBAdapter.close();
			// Only an empty or null cache falls through to the network. A non-empty cache is shown
			// and never refreshed from the server here.
			if (hotBlogInfoList == null || hotBlogInfoList.size() == 0) {
				loadHotBlogsFromServer();
			} else {
				// The shared list is refilled in place rather than replaced, because the adapter
				// keeps a reference to it.
				blogInfoList.clear();
				blogInfoList.addAll(hotBlogInfoList);
				refreshListView();
			}
		}catch (Exception e) { 
		}
	}
	
	/**
	 * The reply is handed to parseHotData. An error is only logged, so the list stays as it was.
	 */
	private void loadHotBlogsFromServer() {
		super.requestJson(getUrl(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject arg0) {
						FansLog.v("updateDataFromServer Response: " + arg0.toString());
						parseHotData(arg0);
					}
		}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						FansLog.v("updateDataFromServer Error: " + arg0.getMessage());
					}
				});
	}

	protected String getUrl() {
		return null;
	}
	
	/**
	 * The work is posted to backgroundHandler because it opens database adapters for each
	 * recommended plate. Nothing is parsed unless "result" equals 0. A missing key leaves result
	 * at -1.
	 */
	private void parseHotData(final JSONObject jsonObj) {
		backgroundHandler.post(new Runnable() {
			@Override
			public void run() {
				int result = -1;
				try {
					result = jsonObj.getInt("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result == 0) {
					JSONArray hotPlatesInfo = null;
					try {
						hotPlatesInfo = jsonObj.getJSONArray("forum_recmmend");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (hotPlatesInfo != null) {
						int size = hotPlatesInfo.length();
						int fid = 0, todayPosts = 0;
						String type = null;
						List<SubPlateInfo> subPlateInfoList = new ArrayList<SubPlateInfo>(size);
						for (int i = 0; i < size; i++) {
							JSONObject jsonObj = hotPlatesInfo.optJSONObject(i);
							try {
								fid = jsonObj.getInt("fid");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								todayPosts = jsonObj.getInt("todayposts");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							try {
								type = jsonObj.getString("type");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							ForumPlateDBAdapter forumPlateDBAdapter = new ForumPlateDBAdapter(mContext);
							forumPlateDBAdapter.open();
							SubPlateDbAdapter subPlateDBAdapter = new SubPlateDbAdapter(mContext);
							subPlateDBAdapter.open();
							// For type "forum", the fid is looked up in the forum plate table, and
							// for "sub" in the sub plate table. Any other type is dropped. A found
							// plate gets today's post count as its new-post number.
							if ("forum".equals(type)) {
								SubPlateInfo subPlateInfo = forumPlateDBAdapter.loadPlate(fid);
								if (subPlateInfo != null) {
									subPlateInfo.setNewPostNum(todayPosts);
									subPlateInfoList.add(subPlateInfo);
								}
							} else if ("sub".equals(type)) {
								SubPlateInfo subPlateInfo = subPlateDBAdapter.queryById(fid);
								if (subPlateInfo != null) {
									subPlateInfo.setNewPostNum(todayPosts);
									subPlateInfoList.add(subPlateInfo);
								}
							}
							forumPlateDBAdapter.close();
							subPlateDBAdapter.close();
						}
						// An empty recommendation list is not passed on.
						if (subPlateInfoList.size() > 0) {
							FansLog.v("parseForumMainFragmentData subPlateInfoList.size(): " + subPlateInfoList.size());
							ForumMainFragment.saveRecommendPlates(mContext, subPlateInfoList);
						}
					}
					
					JSONArray hotThreadsInfo = null;
					try {
						// A missing "hotthreads" array jumps to the catch. dismissLoadingDialog
						// still runs after it because it sits outside the try.
						hotThreadsInfo = jsonObj.getJSONArray("hotthreads");
						int size = hotThreadsInfo.length();
						BlogInfo blogInfo;
						List<BlogInfo> blogInfoList = new ArrayList<BlogInfo>();
						for (int i = 0; i < size; i++) {
							blogInfo = BlogInfo.fromJson(hotThreadsInfo.optJSONObject(i));
							blogInfoList.add(blogInfo);
						}
						if (blogInfoList.size() > 0) {
							// A final alias is needed so the main-thread runnable can capture the
							// local list.
							final List<BlogInfo> newBlogInfoList = blogInfoList;
							if (mainHandler != null) {
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										// New threads are appended to the shared list on the main
										// thread, where the ListView reads it, so the list is not
										// changed under the adapter.
										ForumHotBlogListFragment.this.blogInfoList.addAll(newBlogInfoList);
										blogListAdapter.notifyDataSetChanged();
										// A snapshot is taken on the main thread before going back
										// to the background, so the save never iterates the list
										// while the UI thread changes it.
										final ArrayList<BlogInfo> savedList = new ArrayList<BlogInfo>(ForumHotBlogListFragment.this.blogInfoList);
										backgroundHandler.post(new Runnable() {
											@Override
											public void run() {
												ForumMainFragment.saveHotBlogs(mContext, savedList);
											}
										});
									}
								});
							}
							FansLog.v("parseForumMainFragmentData mBlogInfoList.size(): " + blogInfoList.size());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					dismissLoadingDialog();
				}
			}
		});
	}
	
	private void refreshListView(){
		if(mainHandler != null && isAdded()){
			// The refresh is posted rather than run directly: during onActivityCreated, loadData
			// runs before initListView creates blogListAdapter, and the posted runnable runs after
			// that.
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					blogListAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == listView) {
			int headerCount = listView.getHeaderViewsCount();
			
			// Adapter index equals the list position minus the headers. With one header, tapping
			// position 1 gives index 0. The header at position 0 gives -1 and the footer gives
			// index size, and both are rejected.
			if (blogInfoList != null && blogInfoList.size() > position - headerCount && position - headerCount >= 0) {
				BlogInfo item = (BlogInfo) blogListAdapter.getItem(position - headerCount); 
				if (item != null) {
					// The detail plugin receives the post's plate id, plate type and thread id as
					// extras.
					Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
					intent.putExtra("fid", item.getBelongPlateId());
					intent.putExtra("plate_type", item.getBelongPlateType());
					intent.putExtra("tid", item.getTid());
					startActivity(intent);
				}
			}
		}
	}
}
