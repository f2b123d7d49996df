/*
 * Shows a pull-to-refresh, paged list of posts fetched from the "getheylist" endpoint, and opens a
 * post's detail screen when a row is tapped. initView shows a progress layout, hides the refresh
 * layout and attaches refresh and load-more listeners that receive this fragment; loadData then
 * requests the first page. Public static invoke* wrappers let those listener and callback classes
 * reach private steps: bindAdapter replaces the list from the first page, appendList merges later
 * pages, and stopSmart ends the animations. heyList, pageIndex and adapter are shared across these
 * steps, and loadNextPage derives its start offset from pageIndex. Separate helpers read and write
 * JSON files under the app cache directory.
 */
package com.huawei.fans.module.HeyShow.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.bean.HeyShow.HeyShowBean;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.recommend.base.FirstBaseFragment;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.FileUtils2;
import unnamed.ToastHelper;
import unnamed.GetRequest;
import unnamed.ApiConstants;
import unnamed.HttpRequest2;
import unnamed.Logger;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.HeyShowListLoadCallback;
import unnamed.NetworkUtils;
import unnamed.HeyShowListAdapter;
import unnamed.HeyShowHandler;
import unnamed.HeyRefreshListener;
import unnamed.HeyLoadListener;
import unnamed.LoadNextPageCallback;

public class HeyShowListFragment extends FirstBaseFragment {

    public static final int REQUEST_CODE_PRIMARY = 0x900003;
    public static final int REQUEST_CODE_SECONDARY = 0x900002;
    /**
     * Size of the first page; loadNextPage also uses it as the base of every later page's start
     * offset.
     */
    public static final int M_PROJECT_INIT_LOAD_NUM = 10;
    public static final int M_PROJECT_LOAD_NUM_ONCE = 10;
    public SmartRefreshLayout refreshLayout;
    public Toolbar toolbar;
    public ListView listView;
    public HeyShowListAdapter adapter;

    public SharedPreferences sharedPreferences;
    public Boolean noPictureSetting = false;
    public Boolean noPictureMode = false;


    public boolean cache = false;
    /**
     * Backs the adapter: bindAdapter replaces it and appendList adds to it, so the adapter must be
     * rebuilt whenever bindAdapter assigns a new list.
     */
    public List<HeyShowBean.HeylistBean> heyList = new ArrayList<>();
    public LinearLayout ll_loading_progress_layout;

    /**
     * Number of extra pages requested so far; loadFirstPage resets it to 0 and loadNextPage
     * increments it after building each URL.
     */
    public int pageIndex = 0;
    public boolean showTitle = true;
    /**
     * Read from the "position" argument (0 when absent) and set as the root view's tag in
     * onCreateView.
     */
    public int position;

    public Handler mHandler = null;

    public static HeyShowListFragment newInstance() {
        HeyShowListFragment fra = new HeyShowListFragment();
        return fra;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_heyshow_list;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        // When the title is hidden, null is returned so the base class gets no toolbar.
        toolbar = (Toolbar) $(R.id.toolbar);
        if (showTitle) {
            toolbar.setVisibility(View.VISIBLE);
            return toolbar;
        }
        toolbar.setVisibility(View.GONE);
        return null;
    }


    @Override
    public void widgetClick(View v) {

    }


    @Override
    public void initView() {
        //get sharedPreferences for settings
        ll_loading_progress_layout = (LinearLayout) $(R.id.ll_loading_progress_layout);
        sharedPreferences = mActivity.getSharedPreferences("fans_my_setttings",
                Context.MODE_PRIVATE);
        //get refreshlayout
        refreshLayout = (SmartRefreshLayout) $(R.id.heyshow_layout);
        // 加载前显示进度条，加载后显示refreshlayout
        ll_loading_progress_layout.setVisibility(View.VISIBLE);
        // The refresh layout stays hidden until a load finishes; another class receives it through
        // getLoadingLayout and toggles it there.
        refreshLayout.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(new HeyRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new HeyLoadListener(this));
        //get listview
        listView = (ListView) $(R.id.heyshow_listview);

        listView.setOnItemClickListener(new HeyItemClickListener());
    }

    @Override
    public void initData() {

    }

    @Override
    public void loadData() {
        loadFirstPage();
    }

    @Override
    public View getOverAll() {

        return listView;
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Skipped while a load-more is running, so a refresh never starts on top of it.
        if (refreshLayout != null && refreshLayout.getState() != RefreshState.Loading) {
            if (listView != null) {
                listView.setSelection(0);
                // A synthetic ACTION_CANCEL cancels any touch or fling still in progress, so it
                // cannot scroll the list away from the top that setSelection(0) just set.
                listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
            }
            refreshLayout.autoRefresh();
        }
    }

    /*
     * 请求首屏
     */
    public static void invokeLoadFirstPage(HeyShowListFragment target) {
        target.loadFirstPage();
    }


    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // With no network, a toast is shown and any running animation is stopped; pageIndex and
        // the list stay unchanged.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.net_no_available);
            if (refreshLayout != null) {
                stopSmart(refreshLayout);
            }
            return;
        }
        // Resetting here makes the next loadNextPage compute its offset from the first page again.
        pageIndex = 0;
        // 构建请求 Api
        StringBuilder builder = new StringBuilder(ApiConstants.buildRequestUrl(mContext, "getheylist"));
        // 设置初始请求
        builder.append("&length=" + M_PROJECT_INIT_LOAD_NUM);
        // 请求起始位置
        builder.append("&start=" + pageIndex);
        String url = builder.toString();
        ((GetRequest) HttpRequest2.get(url).tag(this)).execute(new HeyShowListLoadCallback(this));
    }


    /**
     * 从缓存获取Json文件结构体
     */
    public JSONObject loadJsonFromCache(String cacheDirName, String jsonFileName) {
        if (null == mActivity) {
            mActivity = getActivity();
        }
        File cacheDir = new File(mActivity.getCacheDir(), cacheDirName);
        String path = "";

        try {
            // The file is named jsonFileName plus ".json" under a subdirectory of the cache dir;
            // if the canonical path fails, the trace is printed and the read still goes ahead.
            path = cacheDir.getCanonicalPath() + File.separator + jsonFileName + ".json";
        } catch (IOException e) {
            e.printStackTrace();
        }
        JSONObject readObj = FileUtils2.readJsonFile(path);

        return readObj;
    }

    /**
     * 缓存到JSON本地
     *
     * @param object json数据
     */
    public void saveJsonToCache(
            JSONObject object, String cacheDirName, String jsonFileName) {
        if (null == mActivity) {
            mActivity = getActivity();
        }
        File cacheDir = new File(mActivity.getCacheDir(), cacheDirName);
        if (!cacheDir.exists()) {
            // mkdir creates only the last directory level, so cacheDirName is expected to be a
            // single name directly under the cache dir.
            if (!cacheDir.mkdir()) {
                Logger.e("saveJsonImageList mkdir fail ");
            }
        }
        // Re-checked because mkdir may fail, or the name may already exist as a plain file; in
        // both cases nothing is written.
        if (!cacheDir.isDirectory() || !cacheDir.exists()) {
            Logger.e("saveJsonImageList cacheDir not exsit ");
            return;
        }

        String path = "";

        try {
            path = cacheDir.getCanonicalPath() + File.separator + jsonFileName + ".json";
        } catch (IOException e) {
            e.printStackTrace();
        }
        FileUtils2.writeJsonToFile(object, path);
    }

    /**
     * 追加下一页数据
     */
    public static void invokeAppendList(HeyShowListFragment target, JSONObject object) {
        target.appendList(object);
    }

    /**
     * @param object
     */
    private void appendList(JSONObject object) {
        List<HeyShowBean.HeylistBean> projects = new ArrayList<>();
        if (object != null) {
            // A null response is treated like an empty page, which leads to the no-more-data toast
            // below.
            projects = parseList(object);
        }
        boolean isSame = true;
        final int size = projects.size();
        for (int i = 0; i < size; i++) {
            HeyShowBean.HeylistBean p = projects.get(i);
            // Duplicates are judged by HeylistBean's equals, so items already shown are not added
            // twice.
            if (!heyList.contains(p) && p != null) {
                heyList.add(p);
                isSame = false;
            }
        }

        // isSame stays true only for a non-empty page where every item was a duplicate or null; an
        // empty page must not trigger another request.
        if (projects.size() == 0) {
            isSame = false;
        }

        // 返回的数据全部重复时继续加载下一页
        if (isSame) {
            // An all-duplicate page fetches the next page at once; this repeats until a page
            // brings something new or comes back empty.
            loadNextPage();
        }

        // The adapter is refreshed for any non-empty page, even one that added nothing; only an
        // empty page counts as the end of the data.
        if (projects != null && projects.size() >= 1) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastHelper.show(R.string.no_more_data);
        }
    }

    /**
     * 解析数据，返回List
     *
     * @param object
     * @return
     */
    private List<HeyShowBean.HeylistBean> parseList(JSONObject object) {

        // A missing "heylist" array, or entries that are not objects, yield fewer items or an
        // empty list; absent fields become empty strings or 0.
        JSONArray heylist = object.optJSONArray("heylist");
        List<HeyShowBean.HeylistBean> list = new ArrayList<>();
        if (heylist != null) {
            int length = heylist.length();
            for (int i = 0; i < length; i++) {
                JSONObject hey = heylist.optJSONObject(i);
                if (hey != null) {
                    String threadurl = hey.optString("threadurl");
                    String title = hey.optString("title");
                    String imgurl = hey.optString("imgurl");
                    String author = hey.optString("author");
                    int views = hey.optInt("views");
                    String avatar = hey.optString("avatar");
                    int replies = hey.optInt("replies");
                    int mTid = hey.optInt("tid");
                    HeyShowBean.HeylistBean heylistBean = new HeyShowBean.HeylistBean(threadurl, title, imgurl, author, views, avatar, replies, mTid);
                    list.add(heylistBean);
                }
            }
        }
        return list;
    }

    /*
   * 结束刷新或加载动画
   */
    public static void invokeStopSmartRefresh(HeyShowListFragment target, RefreshLayout refreshLayout) {
        target.stopSmart(refreshLayout);
    }


    /**
     * 结束刷新动画
     */
    public static void invokeStopRefresh(HeyShowListFragment target, RefreshLayout refreshLayout) {
        target.stopSmart(refreshLayout);
    }

    /**
     * 结束刷新动画
     */
    public static void invokeStopLoad(HeyShowListFragment target, RefreshLayout refreshLayout) {
        target.stopSmart(refreshLayout);
    }

    /**
     * 结束加载动画
     */
    public static void invokeStopLoadMore(HeyShowListFragment target, RefreshLayout refreshLayout) {
        target.stopSmart(refreshLayout);
    }

    /**
     * 绑定adapter
     */
    public static void invokeBindAdapter(HeyShowListFragment target, JSONObject object) {
        target.bindAdapter(object);
    }

    public static LinearLayout getLoadingLayout(HeyShowListFragment target) {
        return target.ll_loading_progress_layout;
    }

    private void refreshNoPictureMode() {
        // Reads the user's no-picture choice; the adapter only receives noPictureMode in
        // bindAdapter, so a change takes effect at the next full load.
        noPictureSetting = sharedPreferences.getBoolean("no_picture_module", false);
        if (!noPictureMode.equals(noPictureSetting)) {
            noPictureMode = noPictureSetting;
        }
    }

    /**
     * 加载更多
     */
    public void loadNextPage() {
        // 构建请求 Api
        StringBuilder builder = new StringBuilder(ApiConstants.buildRequestUrl(mContext, "getheylist"));
        // 设置初始请求
        builder.append("&length=" + M_PROJECT_LOAD_NUM_ONCE);
        // 请求起始位置
        builder.append("&start=" + (M_PROJECT_INIT_LOAD_NUM + M_PROJECT_LOAD_NUM_ONCE * pageIndex + 1));
        String url = builder.toString();
        Logger.i("url-------" + url);
        // Incremented before the request runs, so a failed request still moves the offset on.
        pageIndex++;
        ((GetRequest) HttpRequest2.get(url).tag(this)).execute(new LoadNextPageCallback(this));
    }


    @Override
    public void onResume() {
        // Runs before super.onResume so the preference is current before the base class resumes.
        refreshNoPictureMode();
        super.onResume();
    }

    //在主线程Looper上创建Handler对象
    private void initHandler() {
        // Bound to the main looper, so messages to this handler run on the UI thread.
        mHandler = new HeyShowHandler(this, mActivity.getMainLooper());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments showTitle keeps its default of true; with arguments but no
            // "hasTitle" key it becomes false.
            showTitle = bundle.getBoolean("hasTitle", false);
            position = bundle.getInt("position");
        }

        //创建Handler对象
        initHandler();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with its position so callers can find this page's view by that tag.
        root.setTag(position);
        return root;
    }

    /**
     * 绑定adapter
     */
    private void bindAdapter(JSONObject object) {
        if (object != null) {
            // A null response keeps the existing heyList; a fresh adapter is created in either
            // case, so appended items survive only when nothing new is parsed.
            heyList = parseList(object);
        }
        adapter = new HeyShowListAdapter(getActivity(), heyList, R.layout.heyshow_list_item);
        adapter.setNoPictureMode(noPictureMode);
        listView.setAdapter(adapter);
    }

    /**
     * 列表条目点击，打开帖子详情
     */
    public class HeyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            Object object = parent.getItemAtPosition(position);
            long mTid = 0;
            // Rows whose item is not a HeylistBean are ignored; for a bean, its tid opens the post
            // detail screen.
            if (object instanceof HeyShowBean.HeylistBean) {
                HeyShowBean.HeylistBean item = (HeyShowBean.HeylistBean) object;
                mTid = item.getmTid();
                startActivity(BlogDetailsActivity.createIntentForBlog(
                        HeyShowListFragment.this.getActivity(), mTid));
            }
        }
    }
}
