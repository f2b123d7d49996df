/*
 * Lets the user pick one topic type to filter a plate's posts. The plate id, plate name and
 * currently applied topic id come from the hosting activity's intent. The plate's topic types are
 * read from a local table, the current one is marked selected, and they are shown in a grid whose
 * adapter also handles taps. Accept and cancel controls in the action bar both finish the
 * activity. Accept returns the newly chosen topic id as RESULT_OK only when it differs from the
 * starting one.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.adapter.TopicTitleAdapter;
import com.huawei.fans.forum.a.ForumPlateTopicDbAdapter;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.android.app.ActionBarEx;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.TopicTypeInfo;

import java.util.List;

public class ForumPlateBlogListFilterFragment extends BaseFragment  implements View.OnClickListener{
	
	private static final String TAG = "ForumPlateFilterFragment";
	
	public static final String FILTER_PLUGIN_ID = "forum.plate.filter";
	
	/**
	 * The first three keys are read from the launching intent. CURRENT_TOPIC_TYPE_KEY is written
	 * into the result intent.
	 */
	public static final String PLATE_NAME_KEY = "plate_name";
    public static final String PLATE_ID_KEY = "plate_id";
    public static final String FILTER_TOPIC_ID_KEY = "filter_topic_id";
    public static final String CURRENT_TOPIC_TYPE_KEY = "current_topic_type";
    
    private ActionBar actionBar;
    
    private GridView gridView;
    private TopicTitleAdapter topicFilterAdapter;
    
    private List<TopicTypeInfo> topicTypeList;
    private String plateName;
    private int plateId;
    private int filterTopicId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context may not be set yet when the view is created, so it is taken from the
		// activity here.
		if (mContext == null) {
			mContext = getActivity();
			mResources = mContext.getResources();
		}
		View view = LayoutInflater.from(mContext).inflate(R.layout.forum_plate_filter_fragment, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// initData must come first, because initActionBar uses plateName and initAdapter uses
		// topicTypeList. initViews must precede initAdapter, which needs gridView.
		super.onActivityCreated(savedInstanceState);
		initData();
		initActionBar();
		initViews();
		initAdapter();
	}
	
	private void initAdapter() {
		topicFilterAdapter = new TopicTitleAdapter(mContext, topicTypeList);
	    gridView.setAdapter(topicFilterAdapter);
	    // The adapter is its own item listener and keeps the selection, which onClick later reads
	    // through getSelectedTypeId.
	    gridView.setOnItemClickListener(topicFilterAdapter);
	}
	
	private void initActionBar() {
		actionBar = getActivity().getActionBar();
		if (actionBar != null) {
			FansLog.v("initActionBarAndMenu mActionBar is " + actionBar + ",item.getName() " + plateName);
			actionBar.setTitle(plateName);
			setHasOptionsMenu(true);
			setMenuVisibility(true);
			if (isEmui4) {
				// On EMUI 4 the system start and end icons are used with this fragment as
				// listener. onClick handles them under android.R.id.icon1 (cancel) and icon2
				// (accept).
				ActionBarEx.setStartIcon(actionBar, true, null, this);
				ActionBarEx.setEndIcon(actionBar, true, null, this);
			} else {
				View actionBarView = LayoutInflater.from(mContext).inflate(R.layout.forum_plate_filter_fragment_actionbarview, null);
				actionBarView.findViewById(R.id.iv_navigation_accept).setOnClickListener(this);
				actionBarView.findViewById(R.id.iv_navigation_cancel).setOnClickListener(this);
				TextView titleView = (TextView) actionBarView.findViewById(R.id.tv_plate_title);
				titleView.setText(plateName);
				// With this mask, only the custom view is shown, and the default title and home
				// are hidden.
				actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
		                ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME
		                        | ActionBar.DISPLAY_SHOW_CUSTOM);
				
				actionBar.setCustomView(actionBarView);
				FansLog.v("initActionBarAndMenu mActionBar setCustomView actionBarView" + actionBarView);
			}
		}
	}
	
	private void initViews() {
		gridView = (GridView) getView().findViewById(R.id.gv_topic_filter);
	}
	
	private void initData() {
		plateId = getActivity().getIntent().getIntExtra(PLATE_ID_KEY, 0);
		plateName = getActivity().getIntent().getStringExtra(PLATE_NAME_KEY);
		filterTopicId = getActivity().getIntent().getIntExtra(FILTER_TOPIC_ID_KEY, 0);
		// A plateId of 0 means the extra was absent. topicTypeList then stays null and the grid
		// gets a null list.
		if (plateId != 0) {
			topicTypeList = loadTopicTypes(mContext, plateId);
		} else {
			FansLog.v("initData ForumSubPlateInfo is null");
		}
		markSelectedType(filterTopicId);
	}
	
	/**
	 * Exactly the types whose id equals typeID get selected=1, and all others get 0. With the
	 * default id 0, nothing is selected unless some type has id 0.
	 */
	private void markSelectedType(final int typeID){
		if(topicTypeList != null && topicTypeList.size() > 0){
			for (TopicTypeInfo info:topicTypeList) {
				if (info.getTypeId() == typeID) {
					info.setSelected(1);
				}else {
					info.setSelected(0);
				}
			}
		}
	}
	
	/**
	 * Returns the id of the first type with selected==1, or 0 when there is none or the list is
	 * null.
	 */
	public static int findSelectedType(List<TopicTypeInfo> topicTypeList){
		if (topicTypeList != null) {
			for(TopicTypeInfo info:topicTypeList){
				if (info.getSelected() == 1) {
					return info.getTypeId();
				}
			}
		}
		return 0;
	}
	
	/**
	 * Returns whatever queryByPlateId yields, including null, and closes the adapter before
	 * returning.
	 */
	public static List<TopicTypeInfo> loadTopicTypes(Context context, int plateId) {
		//read topics from database;
		ForumPlateTopicDbAdapter dbAdapter = new ForumPlateTopicDbAdapter(context);
		dbAdapter.open();
		List<TopicTypeInfo> topicList = dbAdapter.queryByPlateId(plateId);
		FansLog.v("getPlateTopicsFromDB topicList " + topicList + ",plateId" + plateId);
		if (topicList != null) {
			FansLog.v("getPlateTopicsFromDB topicList " + topicList.size() + ",plateId" + plateId);
		}
		dbAdapter.close();
		return topicList;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
        case R.id.iv_navigation_cancel:
        case android.R.id.icon1:
        	getActivity().finish();
            break;
        case R.id.iv_navigation_accept:
        case android.R.id.icon2:
        	FansLog.v("onClick iv_navigation_accept or android.R.id.icon2");
        	// If the choice is unchanged, no result is set and the caller receives Android's
        	// default RESULT_CANCELED.
        	if(topicFilterAdapter.getSelectedTypeId() != filterTopicId){
        		FansLog.v("onClick iv_navigation_accept or android.R.id.icon2 not equal");
            	Intent data = new Intent();
            	data.putExtra(CURRENT_TOPIC_TYPE_KEY, topicFilterAdapter.getSelectedTypeId());
            	getActivity().setResult(Activity.RESULT_OK, data);
            }
        	getActivity().finish();
            break;
        default:
            break;
		}
	}
}
