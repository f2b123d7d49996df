/*
 * Shows every forum plate through two linked lists: a tab list of groups and a plate list split
 * into those groups. loadPlates fetches the plates when the network is up. It may put a favourites
 * group first and a circle group last, then gives the same list to both adapters. Choosing a tab
 * scrolls the plate list to that group's first row, and scrolling the plate list moves the tab
 * highlight to the group now at the top. A login-state listener, registered in onCreate and
 * removed in onDestroy, reloads the plates when login status flips. Tapping a plate opens its
 * detail screen.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.utils.CommonUtils;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.huawei.fans.forum.utils.LoginStateNotifier;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.plate.OnPlateClickListener;
import com.huawei.fans.forum.adapter.plate.OnTabSelectedListener;
import com.huawei.fans.forum.adapter.plate.PlateListAdapter;
import com.huawei.fans.forum.adapter.plate.PlateTabAdapter;
import com.huawei.fans.forum.module.PlateInfo;
import com.huawei.fans.forum.utils.ForumRequestUtils;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ForumPlateAllFragment extends BaseFragment implements OnPlateClickListener {
    
    public static final String PAGE_NAME = "forum.plate.all";
    
    private View loadingView;
    
    private View contentView;
    
    private ListView tabListView;
    
    private ListView plateListView;
    
    private PlateTabAdapter tabAdapter;
    
    private PlateListAdapter plateAdapter;
    
    private ActionBar actionBar;
    
    private JsonObjectRequest plateListRequest;
    
    private JsonObjectRequest pendingRequest;
    
    private final HashSet<String> requestKeys = new HashSet<String>();
    
    private final HashMap<String, ImageLoader.ImageContainer> imageContainers = new HashMap<String, ImageLoader.ImageContainer>();
    
    /**
     * When logged out, loadPlates puts the favourites group (if parsed) at tab 0, so tapping tab 0
     * starts login instead of scrolling. Other taps from this fragment's tab adapter select the
     * tab and jump the plate list to the group's first row via getPositionOfGroup.
     */
    private OnTabSelectedListener tabSelectListener = new OnTabSelectedListener() {
        
        @Override
        public void onTabSelected(Object tag, int position) {
            if (position == 0 && !isLogin()) {
                startLoginActivity();
                return;
            }
            if (tag == tabAdapter) {
                tabListView.setSelection(position);
                plateListView.setSelectionFromTop(plateAdapter.getPositionOfGroup(position), 0);
            }
        }
    };
    
    private AbsListView.OnScrollListener plateScrollListener = new AbsListView.OnScrollListener() {
        // 上次可见范围内顶端plate index
        int lastFirstVisible;
        
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
        
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (lastFirstVisible != firstVisibleItem) {
                int firstPosition = firstVisibleItem;
                int lastPosition = firstVisibleItem + visibleItemCount - 1;
                lastFirstVisible = firstVisibleItem;
                int topGroup = plateAdapter.getGroupOfPosition(firstPosition);
                int bottomGroup = plateAdapter.getGroupOfPosition(lastPosition);
                int lastSelected = tabAdapter.getSelectedIndex();
                // The highlight follows the top group, except while the last plate row is visible.
                // This lets a tab chosen for a short trailing group, which cannot scroll to the
                // top, keep its highlight.
                if (lastSelected != topGroup && lastPosition != plateAdapter.getCount() - 1) {
                    tabAdapter.setSelectedIndex(topGroup);
                    // The tab list only scrolls when the new group sits at or beyond either
                    // visible edge, to keep the highlighted tab on screen.
                    if (tabListView.getFirstVisiblePosition() >= topGroup
                        || tabListView.getLastVisiblePosition() <= topGroup) {
                        tabListView.setSelection(topGroup);
                    }
                }
            }
        }
    };
    
    private LoginStateNotifier.LoginInfoChangedStateListener loginStateListener = new LoginStateNotifier.LoginInfoChangedStateListener() {
        
        // Captured when the fragment is constructed. It is updated only on a real change, so
        // repeated notifications with the same status trigger no reload.
        private boolean wasLoggedIn = isLogin();
        
        @Override
        public void onChanged() {
            boolean nowLoggedIn = isLogin();
            // Ignores unchanged status and a detached fragment. Otherwise the reload is posted to
            // BaseFragment.mainHandler rather than run inside the notifier callback.
            if (nowLoggedIn == wasLoggedIn || ForumPlateAllFragment.this.isDetached()) {
                return;
            }
            wasLoggedIn = nowLoggedIn;
            BaseFragment.mainHandler.post(new Runnable() {
                
                @Override
                public void run() {
                    loadPlates();
                }
            });
            
        }
    };
    
    /**
     * Reads the state through the plugin application instance rather than the fragment's context,
     * which lets the listener's field initializer call it while the fragment is being constructed.
     */
    private boolean isLogin() {
        return CommonUtils.isLoggedIn(com.huawei.tep.framework.plugin.PluginAppApplication.getInstance());
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the hosting activity but still falls through to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removePlateListener in onDestroy so the notifier drops this fragment's
        // listener.
        LoginStateNotifier.setPlateListener(loginStateListener);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(mContext).inflate(R.layout.forum_plate_all_fragment, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActionBar();
        loadPlates();
    }
    
    @Override
    public void onDestroy() {
        LoginStateNotifier.removePlateListener(loginStateListener);
        // Clears the adapter's request keys and cancels each image request it started before
        // emptying the map.
        requestKeys.clear();
        Set<String> keys = imageContainers.keySet();
        for (String key : keys) {
            imageContainers.get(key).cancelRequest();
        }
        imageContainers.clear();
        super.onDestroy();
    }
    
    private void initActionBar() {
        actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mContext.getString(R.string.all_plates));
            actionBar.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.icon_background));
            setHasOptionsMenu(true);
            setMenuVisibility(true);
        }
    }
    
    private void initViews(View view) {
        loadingView = view.findViewById(R.id.ll_loading_progress_layout);
        contentView = view.findViewById(R.id.ll_lists);
        // Content stays hidden until the first successful load shows it and hides the loading
        // view.
        contentView.setVisibility(View.GONE);
        tabListView = (ListView)view.findViewById(R.id.lv_tabs);
        tabAdapter = new PlateTabAdapter(mContext);
        tabListView.setAdapter(tabAdapter);
        tabAdapter.setOnTabSelectedListener(tabSelectListener);
        plateListView = (ListView)view.findViewById(R.id.lv_plates);
        plateAdapter = new PlateListAdapter(mContext, requestKeys, imageContainers);
        plateAdapter.setOnPlateClickListener(this);
        plateListView.setAdapter(plateAdapter);
        plateListView.setOnScrollListener(plateScrollListener);
    }
    
    /**
     * 加载plate 列表数据
     */
    private void loadPlates() {
        // Without a network only a toast is shown, and the loading view stays on screen.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showToast(mResources.getString(R.string.no_network));
            return;
        }
        ForumRequestUtils.loadPlateList(mRequestContainer, new Response.Listener<JSONObject>() {
            
            @Override
            public void onResponse(JSONObject response) {
                // optInt returns 0 when result is missing, which takes the success branch.
                int result = response.optInt("result");
                String message = response.optString("msg");
                if (result == 0) {
                    List<PlateInfo> infos = PlateInfo.parsePlates(response);
                    // A null plate list becomes an empty one, so the favourites and circle groups
                    // can still be added.
                    if (infos == null) {
                        infos = new ArrayList<PlateInfo>();
                    }
                    PlateInfo favor = PlateInfo.parseFavorPlate(response);
                    // Favourites go first when they have at least one child, or always when logged
                    // out, which makes tab 0 a login prompt. A logged-in user with no favourites
                    // gets no such group.
                    if (favor != null
                        && ((favor.getChildren() != null && favor.getChildren().size() > 0) || !isLogin())) {
                        infos.add(0, favor);
                    }
                    PlateInfo cicle = PlateInfo.parseCirclePlate(response);
                    // The circle group is appended whenever its child list is non-null, even if
                    // empty.
                    if (cicle != null && cicle.getChildren() != null) {
                        infos.add(cicle);
                    }
                    loadingView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    // Both adapters get the same list, so tab i matches group i of the plate list,
                    // which both listeners rely on.
                    plateAdapter.setData(infos);
                    tabAdapter.setData(infos);
                    // Highlights the group of row 0 to match the unscrolled plate list.
                    int position = 0;
                    int topGroup = plateAdapter.getGroupOfPosition(position);
                    tabAdapter.setSelectedIndex(topGroup);
                } else {
                    showToast(message);
                }
            }
        }, new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a request error only the loading view is hidden; the content stays hidden and
                // no message is shown.
                loadingView.setVisibility(View.GONE);
            }
        });
    }
    
    @Override
    public void openPlateDetail(PlateInfo info) {
        // Only plates with a positive fid open a detail screen, with fid and name passed as
        // extras.
        if (info != null && info.getFid() > 0) {
            Intent intent = PluginUtils.getPluginIntent("forum.ForumPlateDetailFragment");
            intent.putExtra("plate_fid", info.getFid());
            intent.putExtra("plate_name", info.getName());
            mContext.startActivity(intent);
        }
    }
    
}
