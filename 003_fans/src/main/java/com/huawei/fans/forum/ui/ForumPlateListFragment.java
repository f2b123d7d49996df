/*
 * Shows all forum plates as groups in an expandable list. When the activity is created, groups are
 * read from a local table on backgroundHandler, then hidden plates and empty groups are pruned,
 * the groups are sorted, and a new adapter is set on mainHandler. If the cache yields nothing, the
 * full plate tree is requested from the server. The parsed groups are written to four tables,
 * pruned the same way and shown. The loading view is hidden when data is shown or the request
 * fails. The static helpers take the lists as arguments and keep no fragment state.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.a.ForumPlateTopicDbAdapter;
import com.huawei.fans.forum.a.GroupPlateDao;
import com.huawei.fans.forum.a.SubPlateDbAdapter;
import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.db.ForumPlateDBAdapter;
import com.huawei.fans.forum.adapter.PlateGroupAdapter;
import com.huawei.fans.forum.module.BasePlateInfo;
import com.huawei.fans.forum.module.ForumPlateInfo;
import com.huawei.fans.forum.module.GroupPlateInfo;
import com.huawei.fans.forum.module.SubPlateInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumPlateListFragment extends BaseFragment {
	
	private static final String TAG = "ForumPlateListFragment";
	
	public static final String GET_FORUM_ALL = "getforumall";
	
	protected View loadingView;
	
	/**
	 * Filled on the background thread and read by the adapter on the main thread. It must exist
	 * before loadData runs, because both load paths append to it.
	 */
	private List<GroupPlateInfo> groupPlateInfoList;
	private ExpandableListView plateListView;
	private PlateGroupAdapter plateListAdapter;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mContext == null) {
			mContext = getActivity();
			mResources = mContext.getResources();
		}
		return LayoutInflater.from(mContext).inflate(R.layout.forum_plates_list_fragment, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initActionBar();
		// Created before loadData, which reads its size and adds to it.
		groupPlateInfoList = new ArrayList<GroupPlateInfo>();
		initViews();
		loadData();
	}
	
	private void initActionBar() {
		ActionBar actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(mResources.getString(R.string.plate_list_fragment_title));
		}
	}
	
	private void initViews() {
		View forumLayoutView = getView();
		plateListView = (ExpandableListView) forumLayoutView.findViewById(R.id.lv_parent_plate_list);
		loadingView = forumLayoutView.findViewById(R.id.ll_loading_progress_layout);
	}
	
	private void loadData() {
		backgroundHandler.post(new Runnable() {
			@Override
			public void run() {
				loadFromDB();
				// nothing cached yet, ask the server
				if (groupPlateInfoList.size() == 0) {
					loadFromServer();
				}
			}
		});
	}
	
	private void loadFromServer() {
		// Only reached when the cache produced no groups, so the parse below appends to an empty
		// list.
		super.newJsonRequest(getUrl(),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject arg0) {
						FansLog.v("updateAllPlateInfoFromServer Response: " + arg0.toString());
						parsePlateData(arg0);
					}
		}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						FansLog.v("getDataFromServer Error: " + arg0.getMessage());
						if (isAdded() && loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
					}
				});
	}
	
	private void parsePlateData(final JSONObject jsonObj) {
		backgroundHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					int result = jsonObj.getInt("result");
					if (result == 0) {
						JSONArray jsonArray = jsonObj.getJSONArray("group");
						int size = jsonArray.length();
						for (int i = 0; i < size; i++) {
							JSONObject groupJsonInfo = jsonArray.optJSONObject(i);
							// Each group is built from its JSON object via GroupPlateInfo.fromJson
							// and added to the shared list.
							GroupPlateInfo groupPlateInfo = GroupPlateInfo.fromJson(mContext, groupJsonInfo);
							groupPlateInfoList.add(groupPlateInfo);
						}
						// Saving happens before pruning, so the tables keep hidden plates and
						// empty groups. loadFromDB prunes them again on each read.
						saveAllDataToDB(mContext, groupPlateInfoList);
						removeHiddenPlates(groupPlateInfoList);
						removeEmptyGroups(groupPlateInfoList);
						refreshListView();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void refreshListView(){
		if(mainHandler != null && isAdded()){
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					FansLog.v("mForumSuperPlateInfoList.size():" + groupPlateInfoList.size());
					// A new adapter is created on each refresh instead of notifying the old one,
					// so it always reflects the current list.
					plateListAdapter = new PlateGroupAdapter(mContext, groupPlateInfoList, null);
					plateListView.setAdapter(plateListAdapter);
					// The loading view hides when data arrives. A server error hides it too.
					loadingView.setVisibility(View.GONE);
				}
			});
		}
	}
	
	/**
	 * All four tables are wiped, then refilled. Topic types of forums and of sub plates go into
	 * the same table. An exception after the deletes is logged and the group table is wiped
	 * again, so a partly written cache reads as empty and is fetched again.
	 */
	public static void saveAllDataToDB(Context context, List<GroupPlateInfo> groupPlateInfoList) {
		try {
			GroupPlateDao groupPlateDBAdapter = new GroupPlateDao(context);
			groupPlateDBAdapter.open();
			groupPlateDBAdapter.deleteAll();
			ForumPlateDBAdapter forumPlateDBAdapter = new ForumPlateDBAdapter(context);
			forumPlateDBAdapter.open();
			forumPlateDBAdapter.deleteAll();
			SubPlateDbAdapter subPlateDBAdapter = new SubPlateDbAdapter(context);
			subPlateDBAdapter.open();
			subPlateDBAdapter.deleteAll();
			ForumPlateTopicDbAdapter topicListDBAdapter = new ForumPlateTopicDbAdapter(context);
			topicListDBAdapter.open();
			topicListDBAdapter.deleteAll();
			
			// Insertion order is: groups first, then for each group its forums, for each forum its
			// sub plates and topic types, then each sub plate's topic types.
			groupPlateDBAdapter.insertAll(groupPlateInfoList);
			for (GroupPlateInfo groupInfo : groupPlateInfoList) {
				List<ForumPlateInfo> forumPlateInfoList = groupInfo.getForumPlates();
				if (forumPlateInfoList != null) {
					forumPlateDBAdapter.insertAll(groupInfo.getForumPlates());
					for (ForumPlateInfo forumPlateInfo : forumPlateInfoList) {
						subPlateDBAdapter.insertAll(forumPlateInfo.getSubPlates());
						topicListDBAdapter.insertAll(forumPlateInfo.getTopicTypeInfoList());
						List<SubPlateInfo> subPlateInfoList = forumPlateInfo.getSubPlates();
						if (subPlateInfoList != null && subPlateInfoList.size() > 0) {
							for (SubPlateInfo subPlateInfo : subPlateInfoList) {
								topicListDBAdapter.insertAll(subPlateInfo.getTopicTypeInfoList());
							}
						}
					}
				}
			}
			// Adapters are closed in the reverse order of opening.
			topicListDBAdapter.close();
			subPlateDBAdapter.close();
			forumPlateDBAdapter.close();
			groupPlateDBAdapter.close();
		} catch (Exception e) {
			FansLog.e("savaAllDataToDB error:", e);
			try {
				GroupPlateDao groupPlateDao = new GroupPlateDao(context);
				groupPlateDao.open();
				groupPlateDao.deleteAll();
				groupPlateDao.close();
			} catch (Exception ex) {
				FansLog.e("savaAllDataToDB error:", ex);
			}
		}
	}
	
	// drops plates that are not visible, descending into groups and forums
	public static void removeHiddenPlates(List<? extends BasePlateInfo> list) {
		if (list != null) {
			// A ListIterator is used so items can be removed while walking the list.
			ListIterator<? extends BasePlateInfo> it = list.listIterator();
			while (it.hasNext()) {
				BasePlateInfo plateInfo = it.next();
				// A hidden plate is removed together with its children. For example, a visible
				// group with one hidden forum keeps the group but loses that forum.
				if (!plateInfo.isViewFlag()) {
					it.remove();
					continue;
				}
				if (plateInfo instanceof GroupPlateInfo) {
					removeHiddenPlates(((GroupPlateInfo) plateInfo).getForumPlates());
					continue;
				}
				if (plateInfo instanceof ForumPlateInfo) {
					removeHiddenPlates(((ForumPlateInfo) plateInfo).getSubPlates());
				}
			}
		}
	}
	
	/**
	 * A group survives only with a non-null, non-empty forum list. Running this after
	 * removeHiddenPlates also drops groups whose forums were all hidden.
	 */
	public static void removeEmptyGroups(List<GroupPlateInfo> list) {
		if (list != null) {
			ListIterator<GroupPlateInfo> it = list.listIterator();
			while (it.hasNext()) {
				GroupPlateInfo plateInfo = it.next();
				List<ForumPlateInfo> forumList = plateInfo.getForumPlates();
				if (forumList != null && !forumList.isEmpty()) {
					continue;
				}
				it.remove();
			}
		}
	}
	
	private void loadFromDB() {
		try {
			GroupPlateDao groupPlateDBAdapter = new GroupPlateDao(mContext);
			groupPlateDBAdapter.open();
			List<GroupPlateInfo> list = groupPlateDBAdapter.queryAll();
			groupPlateDBAdapter.close();
			// A null or empty result leaves the shared list empty, which makes loadData go to the
			// server.
			if (list != null && list.size() > 0) {
				groupPlateInfoList.clear();
				groupPlateInfoList.addAll(list);
				removeHiddenPlates(groupPlateInfoList);
				removeEmptyGroups(groupPlateInfoList);
				// Groups are put in GroupPlateInfo's natural order.
				Collections.sort(groupPlateInfoList);
				refreshListView();
			}
		} catch (Exception e) {
			FansLog.e("getAllPlateInfoFromDB error:", e);
		}
	}
	
	protected String getUrl() {
		// The server action name GET_FORUM_ALL is passed to buildUrl.
		return buildUrl(mContext, GET_FORUM_ALL);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/** Puts sub plates in their display order (BasePlateInfo's order); null is left alone. */
	public static void sortSubPlates(List<SubPlateInfo> subPlates) {
		if (subPlates != null) {
			java.util.Collections.sort(subPlates);
		}
	}
}
