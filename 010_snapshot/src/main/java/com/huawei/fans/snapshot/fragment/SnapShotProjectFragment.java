/*
 * Fetches photo activities for one tab, stores them in a JSON file under the app cache directory,
 * and draws them as a four-column category grid above an activity list. onCreate builds a
 * main-looper handler that does all drawing. onResume either posts a render from the file (when
 * offline, or once jsonCached is set) or calls refreshActivities. Pull-down resets pageIndex and
 * refetches items 1 to 10; pull-up asks for three more at a time after them. onCreateView must run
 * before onResume, because initViews sets the prefs that loadNoPictureSetting reads.
 */
package com.huawei.fans.snapshot.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanscommon.NetworkUtil;
import com.huawei.fans.pulltorefresh.library.PullToRefreshBase;
import com.huawei.fans.pulltorefresh.library.PullToUpDownScrollView;
import com.huawei.fans.pulltorefresh.library.UpDownScrollView;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.a.ActiveListAdapter;
import com.huawei.fans.snapshot.b.ActiveItem;
import com.huawei.fans.snapshot.b.ForumInfo;
import com.huawei.fans.snapshot.c.ApiConfig;
import com.huawei.fans.snapshot.c.JsonFileHelper;
import com.huawei.fans.snapshot.c.Toaster;
import com.huawei.fans.snapshot.c.UiUtils;
import com.huawei.fans.ui.widget.NoScrollListview;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tab that shows a grid of categories and a list of activities for one tabType. Both come from the
 * same JSON response. A first-page response is written to a per-tab cache file, then a handler
 * message re-reads that file and renders from it. A load-more page is added to the cached list and
 * handed to the handler in its message, so the file keeps every activity shown.
 */
@SuppressLint("RtlHardcoded")
public class SnapShotProjectFragment extends SnapShotBaseFragment implements UpDownScrollView.OnScrollUpDownListener {
    
    /**
     * Wraps the ScrollView that holds both the grid and the list. It stays GONE, with
     * loadingLayout shown, until renderCategories draws a non-empty category list or
     * refreshActivities gets an error.
     */
    private PullToUpDownScrollView pullToRefreshScrollView;
    /**
     * Holds one horizontal row for each COLUMN_COUNT categories; renderCategories fills it.
     */
    private LinearLayout categoryGrid;
    private NoScrollListview activityListView;
    /**
     * Set back to null right after each setAdapter call, so renderCategories and appendActivities
     * each build a new adapter over the current activities list.
     */
    private ActiveListAdapter activityAdapter;
    private LinearLayout loadingLayout;
    /**
     * Number of cells in each grid row, and also the divisor for each cell's width.
     */
    static final int   COLUMN_COUNT   = 4;
    /**
     * Inflated once and returned again by later onCreateView calls, so initViews runs only for the
     * first inflation.
     */
    private View view;
    private SharedPreferences prefs;
    /**
     * Passed to each new adapter. It is copied from the "no_picture_module" preference on every
     * onResume, so a change shows only once a new adapter is built.
     */
    private Boolean noPictureMode = false;
    private Boolean noPictureModeSetting = false;
    
    /**
     * Lists from the last parse. A full render replaces activities, and appendActivities grows it.
     */
    List<ForumInfo> categories;
    List<ActiveItem> activities;
    
    /**
     * MSG_APPEND_ACTIVITIES carries the load-more page as its obj. MSG_RENDER_CATEGORIES carries
     * no data; the handler reads getCachedJson() when it is handled, so it sees the file on disk.
     */
    static final int MSG_APPEND_ACTIVITIES = 0x900002;
    static final int MSG_RENDER_CATEGORIES = 0x900003;
    
    /**
     * Created in onCreate on the activity's main looper, so grid and list changes requested from
     * network callbacks run on the UI thread.
     */
    Handler mHandler = null;
    
    /**
     * Captured in onCreate. initHandler and the cache path methods dereference it, so onCreate
     * must run before them.
     */
    Activity activity = null; 
    public static SnapShotProjectFragment newInstance(String type){
        SnapShotProjectFragment mSnapShotProjectFragment = new SnapShotProjectFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        mSnapShotProjectFragment.setArguments(args);
        return mSnapShotProjectFragment;
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both orientations rebuild the grid from the cache file, because renderCategories takes
        // cell widths from the current display width. Any other orientation value leaves the grid
        // as it is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            categoryGrid.removeAllViews();
            renderCategories(getCachedJson());
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            categoryGrid.removeAllViews();
            renderCategories(getCachedJson());
        }
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onAttach(Activity activity) {
        FansLog.v(" onAttach type "+tabType);
        super.onAttach(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews sets pullToRefreshScrollView during onCreateView, which runs before this
        // callback.
        enableReturnTopPopup( (ScrollView)pullToRefreshScrollView.getRefreshableView(),12,16,true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler needs the activity's main looper, so the activity is captured before
        // initHandler.
        activity = getActivity();
        initHandler();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null){
            // Dropping queued messages keeps a pending render or append from running after the
            // fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        Toaster.destory();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // Inflated with no parent, so the layout's root params are not resolved against
            // container.
            view = LayoutInflater.from(mContext)
                    .inflate(R.layout.fans_snapshot_project_fragment, null);
            initViews();
        } 
        return view;
    }

    private void initHandler(){
        mHandler = new Handler(activity.getMainLooper()){
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch(msg.what){
                	case MSG_APPEND_ACTIVITIES:
                		// The page parsed here is the network response, not the file, so the
                		// append happens even when the cache was not extended.
                		appendActivities((JSONObject) msg.obj);
                		break;
                    case MSG_RENDER_CATEGORIES:
                    	renderCategories(getCachedJson());
                        break;
                	default:
                		break;
                }
            }
        };
    }

    @Override
    public void onResume() {
        // Without a network, or once a response has been cached, the tab draws from the file; only
        // otherwise does it fetch page one. The render is posted, so it runs after this method
        // returns.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            mHandler.sendEmptyMessage(MSG_RENDER_CATEGORIES);
        } else if(jsonCached){
            mHandler.sendEmptyMessage(MSG_RENDER_CATEGORIES);
        }else{
        	refreshActivities();
        }
        
        // Reads prefs, which initViews sets, so the view must already exist.
        loadNoPictureSetting();
        super.onResume();
    }

    private void initViews() {
        pullToRefreshScrollView = (PullToUpDownScrollView) view
                .findViewById(R.id.mscrollview);
        categoryGrid = (LinearLayout) view
                .findViewById(R.id.classfication_gridview);
        
        activityListView = (NoScrollListview) view.findViewById(R.id.classfication_Listview);
        activityListView.setOnItemClickListener(new ActivityItemClickListener());
        activityListView.setFocusable(false);

        loadingLayout = (LinearLayout)view.findViewById(R.id.ll_loading_progress_layout);
        // The content stays hidden behind the loading layout until a render reveals it or a
        // refresh fails.
        pullToRefreshScrollView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        prefs = getActivity().getSharedPreferences("fans_my_setttings",
                Context.MODE_PRIVATE);

        // BOTH turns on pull-down, handled by refreshActivities, and pull-up, handled by
        // loadMoreActivities.
        pullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);

        pullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<UpDownScrollView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<UpDownScrollView> refreshView) {
                refreshActivities();
            }

            @SuppressWarnings("static-access")
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<UpDownScrollView> refreshView) {
                loadMoreActivities();
            }
        });
        pullToRefreshScrollView.setOnScrollUpDownListener(this);
    }
    
    /**
     * A null page (non-zero result) or an empty page shows the no-more-data toast. A non-empty
     * page is added to activities and a new adapter is set over the grown list. jsonCached is set
     * in every case.
     */
    private void appendActivities(JSONObject json){
        List<ActiveItem> activelist_more = parseActivities( json);
        if (activelist_more != null) {
            if (activities == null) {
                activities = new ArrayList<ActiveItem>();
            }
            activities.addAll(activelist_more);
        }
        if (activelist_more == null || activelist_more.size() < 1) {
            Toaster.showLong(activity.getApplicationContext(), mResources.getString(R.string.no_more_data));
        }else{
            if(activityAdapter ==null){
                activityAdapter = new ActiveListAdapter(mContext,activities,getActivity());
                activityAdapter.setNoPictureMode(noPictureMode);
                activityListView.setAdapter(activityAdapter);
                activityAdapter = null;
            }   
        }
        jsonCached = true;
    } 
    
    /**
     * The first page covers items 1 to 10, so load-more pages start at 11 and step by three:
     * pageIndex 0 gives start=11, 1 gives 14, 2 gives 17. pageIndex is advanced before the
     * request, and requestActivities rolls it back when offline or on error, so a failed page is
     * asked for again.
     */
    public void loadMoreActivities() {
        String url = ApiConfig.buildApiUrl("gethandphotoactivity")
                + "&type=" + tabType + "&start="
                + (pageIndex * 3 + 10 + 1)
                + "&num=3";
        pageIndex++;
        requestActivities(url);
    }

    /**
     * A load-more page's activities are added to the "list" of the cached first page, so the single
     * per-tab file holds every activity loaded so far.
     */
    public void requestActivities(String url) {
        // Offline: show the toast, end the pull animation and undo the pageIndex increment made by
        // loadMoreActivities.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            synchronized (this) {
                if (pullToRefreshScrollView != null) {
                    Toaster
                            .showLong(mContext,
                                    mResources
                                            .getString(R.string.net_no_available));
                    pullToRefreshScrollView.onRefreshComplete();
                }
            }
            pageIndex--;
        } else {
            mRequestContainer
            .constructMyJsonRequest(mContext, url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject json) {
                    handleResponse(json);
                }
                private void handleResponse(JSONObject json) {
                    // The cached "list" is extended only when both lists exist and the response
                    // has result 0. For example, 10 cached items plus a 3-item page leave 13 in
                    // the file.
                    pullToRefreshScrollView.onRefreshComplete();
                    JSONObject cached = getCachedJson();
                    JSONArray cachedList = cached == null ? null : cached.optJSONArray("list");
                    JSONArray pageList = json.optJSONArray("list");
                    if (cachedList != null && pageList != null && parseActivities(json) != null) {
                        for (int i = 0; i < pageList.length(); i++) {
                            cachedList.put(pageList.opt(i));
                        }
                        saveJsonCache(cached);
                    }
                    // The page is posted even when parsing failed, so appendActivities can show
                    // the no-more-data toast.
                    mHandler.obtainMessage(MSG_APPEND_ACTIVITIES, json).sendToTarget();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toaster
                            .showLong(
                                    activity,
                                    mResources
                                            .getString(R.string.load_photolist_error));
                    // Undo the increment so the next pull-up asks for this page again.
                    pageIndex--;
                    if (pullToRefreshScrollView != null) {
                        pullToRefreshScrollView.onRefreshComplete();
                    }
                }
            }, true);
        }
    }
    
    /**
     * Returns a new horizontal row that holds up to COLUMN_COUNT cells.
     */
    public LinearLayout createRowLayout() {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        return linearLayout ;
    }

    /**
     * Nothing is drawn unless the JSON parses to at least one category. Then the grid is rebuilt
     * and activities is re-parsed from the same JSON. With 6 categories, i=0 and i=4 start new
     * rows, giving rows of 4 and 2 cells.
     */
    void renderCategories(JSONObject json) {
        categories = parseCategories(json);
        if (categories != null && categories.size() > 0) {
            LinearLayout rowLayout = null;
            if (categoryGrid != null) {
                // Clearing first keeps a redraw from stacking new rows onto the old grid.
                categoryGrid.removeAllViews() ;
            }
            for (int i = 0; i < categories.size(); i++) {
                if (i % COLUMN_COUNT == 0) {
                    rowLayout = createRowLayout();
                    categoryGrid.addView(rowLayout);
                }
                ForumInfo info = categories.get(i);
                ClassfinationView classfinaview = new ClassfinationView(mContext, i+1);   
                // Each cell gets a quarter of the display width minus UiUtils.dip2px(activity,
                // 32). With a 1080-wide display and 96 returned, each cell is (1080 - 96) / 4 =
                // 246 wide.
                int displayWidth =  getActivity().getWindowManager().getDefaultDisplay().getWidth();
                int weight = displayWidth - UiUtils.dip2px(activity, 32);
                classfinaview.setLayoutParams(new ViewGroup.LayoutParams(weight/COLUMN_COUNT,ViewGroup.LayoutParams.WRAP_CONTENT));
                classfinaview.setGravity(Gravity.CENTER_HORIZONTAL);
                classfinaview.setData(info);
                rowLayout.addView(classfinaview);
            }
            
            // Categories parsed with result 0, so this list is non-null here, though it may be
            // empty. It replaces any earlier list instead of extending it.
            activities = parseActivities(json);
            if (activities != null) {
                if (activityAdapter == null) {
                    activityAdapter = new ActiveListAdapter(mContext,activities, getActivity());
                    activityAdapter.setNoPictureMode(noPictureMode);
                    activityListView.setAdapter(activityAdapter);
                }else{
                    activityAdapter.notifyDataSetChanged();
                }
                activityAdapter = null;
                // Only this branch ends the pull animation and reveals the content on success. A
                // response with no categories leaves the loading layout shown.
                pullToRefreshScrollView.onRefreshComplete();
                pullToRefreshScrollView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    public void refreshActivities() {
        // Offline: show the toast and end the pull animation. pageIndex and the cache file are
        // left as they are.
        if (!NetworkUtil.hasActiveNetwork(activity)) {
            Toaster.showLong(activity,
                    mResources.getString(R.string.net_no_available));
            if (pullToRefreshScrollView != null) {
                pullToRefreshScrollView.onRefreshComplete();
            }
        } else {
            // Resetting pageIndex makes the next pull-up start again at item 11.
            pageIndex = 0;
            String url = ApiConfig.buildApiUrl("gethandphotoactivity")
                    + "&type=" + tabType + "&start=1&num=10";
            mRequestContainer
                    .constructMyJsonRequest(mContext, url, null,
                            new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject json) {
                                    handleResponse(json);
                                }
                                private void handleResponse(JSONObject json) {
                                    if (json != null ) {
                                        // The response is written before the render message is
                                        // sent, so the handler, which reads the file, sees this
                                        // page. A response with a non-zero result still overwrites
                                        // the file.
                                        saveJsonCache(json);
                                        mHandler.sendEmptyMessage(MSG_RENDER_CATEGORIES);
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toaster
                                            .showLong(
                                                    activity,
                                                    mResources
                                                            .getString(R.string.load_photolist_error));
                                    if (pullToRefreshScrollView != null) {
                                        // On error the tab falls back to whatever the file holds
                                        // and shows the content area, even if that draws nothing.
                                        mHandler.sendEmptyMessage(MSG_RENDER_CATEGORIES);
                                        pullToRefreshScrollView.onRefreshComplete();
                                        pullToRefreshScrollView.setVisibility(View.VISIBLE);
                                        loadingLayout.setVisibility(View.GONE);
                                    }
                                }
                            }, true);
        }
    }

    /**
     * Returns null for a null JSON or for a result other than 0; a missing result counts as -1.
     * Returns an empty list when "list" is missing or empty. Otherwise it builds one ActiveItem
     * per object entry and skips entries that are not objects. Missing fields become empty strings
     * through optString.
     */
    public List<ActiveItem> parseActivities(JSONObject actovebean) {
        List<ActiveItem> duitangs = new ArrayList<ActiveItem>();
        if (actovebean == null){
            FansLog.e("parseJsonResult jsonImageList null ");
            duitangs = null ;
        } else {
           int result = actovebean.optInt("result", -1);
           if (result != 0){
               FansLog.v("parseImageJsonResult jsonImageList error type "+tabType);
               duitangs = null ;
           } else {
               FansLog.v("parseImageJsonResult jsonImageList OK type "+tabType);
               JSONArray json_active = actovebean.optJSONArray("list");
               if (json_active != null && json_active.length()>0){
                   for (int i = 0; i < json_active.length(); i++) {
                       JSONObject active  = json_active.optJSONObject(i);
                       if (active == null) {
                           continue;
                       }
                       ActiveItem info = new ActiveItem();
                       info.setTid(active.optString("tid"));
                       info.setTypeId(active.optString("typeid"));
                       info.setExpired(active.optString("expired"));
                       info.setImgUrl(active.optString("imgurl"));
                       info.setTitle(active.optString("title"));
                       duitangs.add(info);
                   }
               }
           }
        }
        return duitangs;
    }
    
    /**
     * Follows the same result rules as parseActivities, but reads the "types" array into ForumInfo
     * items in array order.
     */
    public List<ForumInfo> parseCategories(JSONObject classfinationinfolist) {
        List<ForumInfo> duitangs = new ArrayList<ForumInfo>();
        if (classfinationinfolist == null){
            FansLog.e("parseJsonResult jsonImageList null ");
            duitangs = null ;
        } else {
           int result = classfinationinfolist.optInt("result", -1);
           if (result != 0){
               FansLog.v("parseImageJsonResult jsonImageList error type "+tabType);
               duitangs = null ;
           } else {
               FansLog.v("parseImageJsonResult jsonImageList OK type "+tabType);
               JSONArray json_types = classfinationinfolist.optJSONArray("types");
               if (json_types != null && json_types.length()>0){
                   for (int i = 0; i < json_types.length(); i++) {
                       JSONObject classfinationinfo = json_types.optJSONObject(i);
                       ForumInfo info = new ForumInfo();
                       info.setTypeId(classfinationinfo.optString("typeid"));
                       info.setFid(classfinationinfo.optString("fid"));
                       info.setName(classfinationinfo.optString("name"));
                       info.setDisplayOrder(classfinationinfo.optString("displayorder"));
                       info.setIcon(classfinationinfo.optString("icon"));
                       info.setModerators(classfinationinfo.optString("moderators"));
                       info.setHandPhoto(classfinationinfo.optString("handphoto_activity"));
                       info.setImageUrl(classfinationinfo.optString("imgurl"));
                       info.setAllowView(classfinationinfo.optString("allowview"));
                       info.setAllowPost(classfinationinfo.optString("allowpost"));
                       duitangs.add(info);
                   }
               }
           }
        }
        return duitangs;
    }
    
    /**
     * Both methods read the same file as getCachedJson, then parse one part of it.
     */
    List<ForumInfo> getCategoriesFromFile() {
        FansLog.v("getImageListFromFile type "+tabType);
        File cacheDir = new File(activity.getCacheDir(), "snapshot_project");
        String jsonPath = cacheDir.getAbsolutePath()+File.separator+"snapshot_tab"+tabType+".json";
        JSONObject json = JsonFileHelper.readJsonFromFile(jsonPath);
        return parseCategories(json);
    }
    
    List<ActiveItem> getActivitiesFromFile() {
        FansLog.v("getImageListFromFile type "+tabType);
        File cacheDir = new File(activity.getCacheDir(), "snapshot_project");
        String jsonPath = cacheDir.getAbsolutePath()+File.separator+"snapshot_tab"+tabType+".json";
        JSONObject json = JsonFileHelper.readJsonFromFile(jsonPath);
        return parseActivities(json);
    }
    
    /**
     * Returns whatever JsonFileHelper.readJsonFromFile gives for
     * cacheDir/snapshot_project/snapshot_tab<tabType>.json. Both parse methods treat a null result
     * as no data.
     */
    JSONObject getCachedJson() {
        File cacheDir = new File(activity.getCacheDir(), "snapshot_project");
        String jsonPath = cacheDir.getAbsolutePath()+File.separator+"snapshot_tab"+tabType+".json";
        return JsonFileHelper.readJsonFromFile(jsonPath); 
    }

    /**
     * mkdir creates only the snapshot_project folder inside the cache directory, and the write
     * happens only if that folder exists afterwards. jsonCached is set true whether or not the
     * write happened, so onResume then renders from the file instead of fetching.
     */
    void saveJsonCache(JSONObject json) {
        File cacheDir = new File(activity.getCacheDir(), "snapshot_project");
        if (cacheDir.exists() == false){
            if ( !cacheDir.mkdir() ){
                FansLog.e("saveJsonImageList mkdir fail ");
            }
        }
        if (cacheDir.isDirectory() && cacheDir.exists()){
            String jsonPath = cacheDir.getAbsolutePath()+File.separator+"snapshot_tab"+tabType+".json";
            JsonFileHelper.writeJsonToFile(json,jsonPath);
        } else {
            FansLog.e("saveJsonImageList cacheDir not exsit ");
        }
        jsonCached = true;
    }
    /**
     * Copies the preference into noPictureMode. The value reaches the list only through the next
     * adapter that is built.
     */
    private void loadNoPictureSetting(){
        noPictureModeSetting = prefs.getBoolean("no_picture_module", false); 
        if(!noPictureMode.equals(noPictureModeSetting)){
            noPictureMode = noPictureModeSetting ;   
        }
    }
    
    /**
     * Public entry for a full reload; it behaves the same as pull-down.
     */
    public void refreshTabFragment() {
        refreshActivities();
    }
    
    /**
     * Opens the detail plugin screen for a tapped ActiveItem and ignores items of any other type.
     */
    public class ActivityItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof ActiveItem) {
                Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
                String tid = ((ActiveItem)item).getTid();
                // A null or empty tid is sent as 0. Otherwise the tid string is parsed to an int.
                intent.putExtra("tid",(tid == null || tid.length() == 0 ? 0 : Integer.valueOf(tid)));
                intent.putExtra("from",1);
                intent.putExtra("from_type",2);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }
}
