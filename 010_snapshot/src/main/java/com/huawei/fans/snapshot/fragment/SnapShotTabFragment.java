/*
 * Hosts three content tabs (recommend, discover, project) in one container. Each tab's fragment is
 * created on its first selection and afterwards only hidden or shown, so every tab keeps its own
 * state. Tab clicks update the three buttons' selected state and call switchTab, which hides every
 * existing tab before adding or showing the chosen one in a single transaction. The report bar is
 * shown for the first two tabs and hidden for the project tab. onResume and onPause record times
 * and report start and exit events with the stay duration.
 */
package com.huawei.fans.snapshot.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.hianalytics.BIReport;
import com.huawei.fans.myVolley.utils.Commons;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.c.Toaster;
import com.huawei.tep.framework.plugin.PluginBaseApplication;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.sql.Date;

public class SnapShotTabFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Values passed to switchTab and to each child's setType.
     */
    private static final int TAB_RECOMMEND = 1;
    private static final int TAB_DISCOVER= 2;
    private static final int TAB_PROJECT = 3;
    /**
     * Static, so every instance shares one value, and it can be read without an instance.
     */
    private static boolean hasFriendPhotos = false;
    private LinearLayout reportLayout;
    private TextView tabRecommend;
    private TextView tabDiscover;
    private TextView tabProject;
    /**
     * Holds the transaction from the last switchTab call.
     */
    FragmentTransaction transaction;
    /**
     * Set in onResume and onPause; onPause reports the difference between them as the stay time.
     */
    Date resumeTime,pauseTime;
    /**
     * Each stays null until its tab is first selected. switchTab uses null to choose between
     * adding and showing.
     */
    private SnapShotBaseFragment recommendFragment;
    private SnapShotBaseFragment discoverFragment;
    private SnapShotBaseFragment projectFragment;
    
    String pendingTitle = "";
    Activity activity = null ;
    private boolean firstLoad = true ;
    private View loadingLayout = null;
    /**
     * The child manager on API 17 and up, otherwise the activity's manager. It is set once in
     * onCreate and used by every switchTab call.
     */
    private FragmentManager fragmentManager = null;
    
    public static boolean getHasFriendPhotos() {
        return hasFriendPhotos;
    }

    public static void setHasFriendPhotos(boolean hasFriendPhotos) {
        SnapShotTabFragment.hasFriendPhotos = hasFriendPhotos;
    }
    public static SnapShotTabFragment newInstance(String type) {
        SnapShotTabFragment mSnapShotTabFragment = new SnapShotTabFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        mSnapShotTabFragment.setArguments(args);
        return mSnapShotTabFragment;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Bundle is emptied after super.onCreate has run, so later callbacks that receive this
        // same Bundle find it empty.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        activity = getActivity();
        if (fragmentManager == null) {
            if(android.os.Build.VERSION.SDK_INT >= 17){
                fragmentManager = getChildFragmentManager();
            }else{
                fragmentManager = getFragmentManager();
            }
        }
        // Required for onOptionsItemSelected to receive the home item.
        setHasOptionsMenu(true);
    }
    
    @Override 
    public boolean onOptionsItemSelected(MenuItem item) { 
        // Home finishes the hosting activity; super still runs for every item.
        if(item.getItemId()== android.R.id.home){
          getActivity().finish();
        }
        return super.onOptionsItemSelected(item); 
    } 

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated against container without attaching it; the fragment manager adds the view.
		View view = LayoutInflater.from(mContext).inflate(R.layout.fans_snapshot_tab_layout, container, false);
		initViews(view);
		return view;
	}

    private void initViews(View view) {
    	loadingLayout = view.findViewById(R.id.ll_loading_progress_layout);
        loadingLayout.setVisibility(View.GONE);
        reportLayout = (LinearLayout) view.findViewById(R.id.report_snapshot);
        tabRecommend = (TextView) view.findViewById(R.id.btn1);
        tabDiscover = (TextView) view.findViewById(R.id.btn2);
        tabProject = (TextView) view.findViewById(R.id.btn3);
        tabRecommend.setText(mResources.getString(R.string.tab_recommend));
        tabDiscover.setText(mResources.getString(R.string.tab_discover));
        tabProject.setText(mResources.getString(R.string.tab_project));
        tabRecommend.setOnClickListener(this);
        tabDiscover.setOnClickListener(this);
        tabProject.setOnClickListener(this);
        // Recommend is the starting tab. On a later view creation, switchTab finds the fragment
        // already made and only shows it.
        tabRecommend.setSelected(true);
        tabDiscover.setSelected(false);
        tabProject.setSelected(false);
        switchTab(TAB_RECOMMEND);
        TextView albumReport=(TextView) view.findViewById(R.id.snapshot_album_report);
        albumReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Real-name verification starts only when the network and login check passes. The
				// editor then opens from the verified callback with "photo" as the default
				// operation.
				if (BaseFragment.checkNetworkAndLogin(SnapShotTabFragment.this)) {
					FansCommon.isRealName(new BaseFragment.RealNameCallback(SnapShotTabFragment.this) {
						@Override
						protected void onRealNameVerified() {
							Intent intent1 = PluginUtils.getPluginIntent("snapshot.editor");
							intent1.putExtra("default_operation", "photo");
							mContext.startActivity(intent1);
						}
					}, v);
				}
			}
		});
        
        TextView cameraReport=(TextView) view.findViewById(R.id.snapshot_camera_report);
        cameraReport.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Same gate as the photo button; the editor opens with "camera" as the default
				// operation.
				if (BaseFragment.checkNetworkAndLogin(SnapShotTabFragment.this)) {
					FansCommon.isRealName(new BaseFragment.RealNameCallback(SnapShotTabFragment.this) {
						@Override
						protected void onRealNameVerified() {
							Intent intent1 = PluginUtils.getPluginIntent("snapshot.editor");
							intent1.putExtra("default_operation", "camera");
							mContext.startActivity(intent1);
						}
					}, v);
				}
			}
		});
    }
    
	@Override
    public void onResume() {
	    super.onResume();
        // Marks the start of the stay that onPause measures.
        resumeTime=Commons.GetNowtime();
	    BIReport.onEvent(getActivity(), "随手拍", "启动");

	}
	
    public void onPause() {
        super.onPause();
        pauseTime=Commons.GetNowtime();
        // Reports the exit with Commons.TimeDifferent(pauseTime, resumeTime) appended, then calls
        // BIReport.onReport.
        BIReport.onEvent(getActivity(), "随手拍", "退出 停留时长" + Commons.TimeDifferent(pauseTime, resumeTime));
        BIReport.onReport(getContext());
    }

    public void adjustForEmui(boolean up) {
        if (!up) {
            // down
            if (PluginBaseApplication.judgeEmui3(mContext)
                    && !PluginBaseApplication.judgeEmui4(mContext)) {
            }
        } else {
            // up
            if (PluginBaseApplication.judgeEmui3(mContext)
                    && !PluginBaseApplication.judgeEmui4(mContext)) {
            }
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

	/**
	 * Finds the platform action bar container by resolving the "action_bar_container" id in the
	 * android package at runtime, since android.R.id has no constant for it.
	 */
	public View getActionBarContainer() {
        Window window = getActivity().getWindow();
        View v = window .getDecorView();
        int resId = getResources().getIdentifier("action_bar_container", "id",
                "android");
        return v.findViewById(resId);
    }

	@Override
	public void onClick(View v) {
		// Each button selects itself and clears the other two before switching tabs. Clicks on any
		// other view do nothing.
		switch (v.getId()) {
        case R.id.btn1:
            tabRecommend.setSelected(true);
            tabDiscover.setSelected(false);
            tabProject.setSelected(false);
            switchTab(TAB_RECOMMEND);
            break;
        case R.id.btn2:
            tabRecommend.setSelected(false);
            tabDiscover.setSelected(true);
            tabProject.setSelected(false);
            switchTab(TAB_DISCOVER);
            break;
        case R.id.btn3:
            tabRecommend.setSelected(false);
            tabDiscover.setSelected(false);
            tabProject.setSelected(true);
            switchTab(TAB_PROJECT);
            break;
        default:
            break;
	    }
	}
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    Toaster.destory();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Each call is one transaction: hide every existing tab, then add the chosen one if it has not
	 * been made or show it if it has, so only one tab is visible. An unknown index hides every tab
	 * and shows none.
	 */
	private void switchTab(int tabIndex) {
        transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        hideAllFragments(transaction);
        switch (tabIndex) {
            case TAB_RECOMMEND:
                if (recommendFragment == null) {
                    recommendFragment = SnapShotFragment.newInstance("recommend");
                    recommendFragment.setType(TAB_RECOMMEND);
                    transaction.add(R.id.content_container, recommendFragment);
                } else {
                    transaction.show(recommendFragment);
                }
                reportLayout.setVisibility(View.VISIBLE);
                break;
            case TAB_DISCOVER:
                if (discoverFragment == null) {
                    discoverFragment = SnapShotFragment.newInstance("discover");
                    discoverFragment.setType(TAB_DISCOVER);
                    transaction.add(R.id.content_container, discoverFragment);
                } else {
                    transaction.show(discoverFragment);
                }
                reportLayout.setVisibility(View.VISIBLE);
                break;
            case TAB_PROJECT:
                if (projectFragment == null) {
                    projectFragment = SnapShotProjectFragment.newInstance("project");
                    projectFragment.setType(TAB_PROJECT);
                    transaction.add(R.id.content_container, projectFragment);
                } else {
                    transaction.show(projectFragment);
                }
                reportLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a switch made after the state was saved go through instead
        // of throwing. That change is then not part of the saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tabs not yet created are skipped.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (recommendFragment != null) {
            transaction.hide(recommendFragment);
        }
        if (discoverFragment != null) {
            transaction.hide(discoverFragment);
        }
        if (projectFragment != null) {
            transaction.hide(projectFragment);
        }
    }
}
