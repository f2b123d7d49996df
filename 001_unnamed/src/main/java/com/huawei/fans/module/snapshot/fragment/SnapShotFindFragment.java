/*
 * Shows a two-column staggered feed of photo threads fetched page by page from the
 * "gethandphotofind" endpoint, topped by a horizontal list of types parsed from the same response.
 * initData builds the grid and requests page 1. Refresh and load-more build their URLs through
 * buildUrl, which records the requested start in pageCount, and the network callbacks parse the
 * body and pass the result to onDataResult or finishRefresh. start counts loaded pages: it is
 * reset to 1 on refresh, advanced before each load-more and stepped back when one fails. dataList
 * and headerDataList are the very lists the two adapters display, so they are changed in place and
 * the adapters are then notified.
 */
package com.huawei.fans.module.snapshot.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.bean.forum.BlogPraiseInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.photograph.adapter.SnapHeaderAdapter;
import com.huawei.fans.module.snapshot.adapter.SnapShotFindAdpter;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtils;
import unnamed.ForumListResponse;
import unnamed.HeaderClickListener;
import unnamed.HttpResult;
import unnamed.LogUtils;
import androidx.annotation.NonNull;
import unnamed.PageRefreshable;
import unnamed.RefreshLayout;
import unnamed.RefreshState;
import unnamed.ToastHelper;
import unnamed.TopButtonPopup;
import unnamed.UrlConfig;

public class SnapShotFindFragment extends MineBaseListFragment implements TopButtonPopup.ScrollToTopListener, PageRefreshable {
    public static final String TYPE_ID = "typeid";
    /**
     * The same list object is handed to SnapShotFindAdpter, so adding to or clearing it changes
     * what the grid shows; it is null until initData runs.
     */
    public ArrayList<ForumListResponse.ForumThread> dataList;
    /**
     * -1 means the request carries no typeid filter; any other value is appended to every URL
     * built by buildUrl.
     */
    public int typeid = -1;
    public SnapShotFindAdpter mAdapter;
    /**
     * Read from the "position" argument in onCreate and set as the root view's tag in
     * onCreateView.
     */
    public int position;
    public ImageView imageView;
    public View headerView;
    public RecyclerView headerRecyclerView;

    public SnapHeaderAdapter headerAdapter;
    /**
     * Filled by parseResponse from the response's "types" array and shown by headerAdapter, which
     * keeps a reference to this same list.
     */
    public ArrayList<ForumListResponse.ForumType> headerDataList;

    /**
     * Returns an empty list when "result" is missing or not 0; if a JSONException occurs, it
     * returns whatever was parsed before the failure.
     */
    private List<ForumListResponse.ForumThread> parseResponse(String call) {
        ArrayList<ForumListResponse.ForumType> list = new ArrayList<>();
        ArrayList<ForumListResponse.ForumThread> dataList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(call);
            int status = jsonObject.optInt("result", -1);
            if (status != 0) {
                return dataList;
            }

            // A response that contains "types" replaces the header list as a side effect, so
            // headerDataList must already exist (initData creates it) before the first response
            // arrives.
            JSONArray itemTypes = jsonObject.optJSONArray("types");
            if (itemTypes != null) {
                for (int i = 0; i < itemTypes.length(); i++) {
                    ForumListResponse.ForumType forumtype = new ForumListResponse.ForumType();
                    forumtype.setAllowpost(itemTypes.optJSONObject(i).optString("allowpost"));
                    forumtype.setAllowview(itemTypes.optJSONObject(i).optString("allowview"));
                    forumtype.setDisplayorder(itemTypes.optJSONObject(i).optString("displayorder"));
                    forumtype.setFeedback(itemTypes.optJSONObject(i).optString("feedback"));
                    forumtype.setFid(itemTypes.optJSONObject(i).optString("fid"));
                    forumtype.setHandphoto_activity(itemTypes.optJSONObject(i).optString("handphoto_activity"));
                    forumtype.setImgurl(itemTypes.optJSONObject(i).optString("imgurl"));
                    forumtype.setModerators(itemTypes.optJSONObject(i).optString("moderators"));
                    forumtype.setName(itemTypes.optJSONObject(i).optString("name"));
                    forumtype.setTypeid(itemTypes.optJSONObject(i).optString("typeid"));
                    list.add(forumtype);
                }
                headerDataList.clear();
                headerDataList.addAll(list);
                LogUtils.e("gethandphotofindmheadlist = " + headerDataList.size());
            }

            // optString yields an empty string for a missing key, so every thread gets a non-null
            // tid, which filterNewItems and onItemClick rely on.
            JSONArray itemList = jsonObject.optJSONArray("findlist");
            if (itemList != null) {
                for (int i = 0; i < itemList.length(); i++) {
                    ForumListResponse.ForumThread forum = new ForumListResponse.ForumThread();
                    forum.setAvatar(itemList.optJSONObject(i).optString("avatar"));
                    forum.setColor(itemList.optJSONObject(i).optInt("color"));
                    forum.setHeight(itemList.optJSONObject(i).optInt("height"));
                    forum.setImgurl(itemList.optJSONObject(i).optString("imgurl"));
                    forum.setIsVGroup(itemList.optJSONObject(i).optBoolean("isVGroup"));
                    forum.setIsvideoshow(itemList.optJSONObject(i).optBoolean("isvideoshow"));
                    forum.setMultigraph(itemList.optJSONObject(i).optString("multigraph"));
                    forum.setPerfect(itemList.optJSONObject(i).optString("perfect"));
                    forum.setPoststatus(itemList.optJSONObject(i).optString("poststatus"));
                    forum.setPraised(itemList.optJSONObject(i).optBoolean("praised"));
                    forum.setSubject(itemList.optJSONObject(i).optString("subject"));
                    forum.setTid(itemList.optJSONObject(i).optString("tid"));
                    forum.setUid(itemList.optJSONObject(i).optString("uid"));
                    forum.setUsername(itemList.optJSONObject(i).optString("username"));
                    forum.setWidth(itemList.optJSONObject(i).optInt("width"));
                    dataList.add(forum);
                }
            }
            LogUtils.e("gethandphotofind" + dataList.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    /**
     * Returns the items not yet shown; if every item is a duplicate, requests the next page and returns null.
     */
    private List<ForumListResponse.ForumThread> filterNewItems(List<ForumListResponse.ForumThread> items) {
        // Duplicates are found by tid against everything already in dataList, which is O(items ×
        // shown) per page.
        List<ForumListResponse.ForumThread> list = new ArrayList<>();
        boolean isAllChongfu = false;

        // When dataList is null, isAllChongfu stays false and an empty list is returned rather
        // than null.
        if (dataList != null) {
            isAllChongfu = true;
            for (ForumListResponse.ForumThread item : items) {
                boolean ischongfu = false;

                for (ForumListResponse.ForumThread item1 : dataList) {
                    if (item.getTid().equals(item1.getTid())) {
                        ischongfu = true;
                        break;
                    }
                }
                if (!ischongfu) {
                    list.add(item);
                    isAllChongfu = false;
                }
            }
        }
        if (!isAllChongfu) {
            return list;
        }
        LogUtils.e("+++全部重复");
        // Same page step as onLoadMore: after a refresh sets start to 1, the first skip asks for
        // start=21 and sets start to 2; a second skip asks for 41 and sets start to 3.
        pageCount = (start * 20) + 1;
        start++;
        StringBuilder thStr = new StringBuilder(buildUrl(pageCount));
        LogUtils.e("999999", "LOGIN_SUCCESS == " + thStr);
        requestData(buildUrl(pageCount));
        // Null tells onDataResult to return without finishing the load-more, so the spinner stays
        // until the follow-up request reports back.
        return null;
    }

    /**
     * Static accessor for the host Activity held by the base class, for code outside the fragment.
     */
    public static Activity getHostActivity(SnapShotFindFragment fragment) {
        return fragment.mActivity;
    }

    public static SnapShotFindFragment newInstance() {
        SnapShotFindFragment fragment = new SnapShotFindFragment();
        return fragment;
    }

    /**
     * The typeid stored here takes priority over the one in the Activity intent, as onCreate
     * shows.
     */
    public static SnapShotFindFragment newInstance(int typeid) {
        SnapShotFindFragment fragment = new SnapShotFindFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(TYPE_ID, typeid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int initTitle() {
        return 0;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int bindingView() {
        return R.layout.fragment_snapshot_find;
    }

    /**
     * typeid is read from the fragment arguments when present, otherwise from the host Activity's
     * intent. -1 means no "&typeid=" filter is sent.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The intent value acts as the fallback; getInt(TYPE_ID, typeid) below keeps it when the
        // arguments lack the key. position defaults to 0 when the arguments don't contain it.
        typeid = mActivity.getIntent().getIntExtra(TYPE_ID, -1);
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("position");
            typeid = arguments.getInt(TYPE_ID, typeid);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        mView = super.onCreateView(inflater, group, bundle);
        // Tagging the root with its position lets a holder of several of these fragments tell
        // their views apart.
        mView.setTag(Integer.valueOf(position));
        return mView;
    }

    @Override
    public void onScrolledToTop() {
        mSmartrefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Page arithmetic: with start at 1, this requests start=21 and leaves start at 2, so each
        // load asks for the next 20 items. buildUrl assigns the same value to pageCount again.
        pageCount = (start * 20) + 1;
        start++;
        StringBuilder thStr = new StringBuilder(buildUrl(pageCount));
        LogUtils.e("999999", "LOGIN_SUCCESS == " + thStr);
        requestData(buildUrl(pageCount));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Always reloads from start=1; onDataResult then clears dataList and resets start.
        requestData(buildUrl(1));
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        DensityUtils.setCurvedSurfacePadding(mRecyclerView);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        imageView = (ImageView) $(R.id.nohistroy);
        initHeaderView();
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Does nothing while the scroll-to-top popup reports it is still scrolling, so a second
        // tap doesn't start another refresh.
        if (mTopPop != null) {
            if (mTopPop.isScrolled()) {
                return;
            }
        }
        SmartRefreshLayout mRefreshLayout = this.mSmartrefreshLayout;
        // Skipped during a load-more so two requests don't race over pageCount, which both would
        // overwrite.
        if (mRefreshLayout != null && mRefreshLayout.getState() != RefreshState.Loading) {
            if (mRecyclerView != null) {
                // Both manager types are handled; initData installs a StaggeredGridLayoutManager,
                // so in this class the second branch is the one taken.
                if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } else if (mRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
            mSmartrefreshLayout.autoRefresh();
        }
    }

    @Override
    public int getSkewY() {
        // Converts 158 dp to pixels for the current density; getSkewX below does the same with 52
        // dp.
        return DensityUtils.dpToPx(mContext, 158.0F);
    }

    @Override
    public int getSkewX() {
        return DensityUtils.dpToPx(mContext, 52.0F);
    }

    @Override
    public View getOverAll() {
        // Registers this fragment as the base class's scroll-to-top listener as a side effect of
        // returning the scrolling view.
        mList2TopListener = this;
        return mRecyclerView;
    }
    public StaggeredGridLayoutManager layoutManager;
    @Override
    public void initData() {
        super.initData();
        dataList = new ArrayList<>();
        headerDataList = new ArrayList<>();

        // Two vertical columns; GAP_HANDLING_NONE stops the grid from reshuffling items across
        // columns when they are inserted.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);

        // Must run before setItemAnimator(null), because configItemAnimator reads the existing
        // animator and would fail on null; the animator is then removed altogether.
        configItemAnimator();
        mRecyclerView.setItemAnimator(null);
        // dataList and headerDataList are created above because the response handlers clear and
        // fill them.
        requestData(buildUrl(1));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Only param2 is stored, under "position", which onCreate reads back; no typeid is set, so the
     * intent value applies.
     */
    public static SnapShotFindFragment getInstanceAtPosition(String param1, int param2) {
        SnapShotFindFragment fragment = new SnapShotFindFragment();
        Bundle args = new Bundle();
        args.putInt("position", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void networkNotConnected() {
    }

    public void configItemAnimator() {
        // The cast below assumes the RecyclerView still has its default animator, which is a
        // SimpleItemAnimator.
        mRecyclerView.getItemAnimator().setAddDuration(0L);
        mRecyclerView.getItemAnimator().setChangeDuration(0L);
        mRecyclerView.getItemAnimator().setMoveDuration(0L);
        mRecyclerView.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public String buildUrl(int start) {
        // The parameter shadows the field start; this line records the requested offset in
        // pageCount, which the response handlers use as the page id. buildUrl(21) with typeid 5
        // appends "&start=21&num=20&typeid=5".
        pageCount = start;
        StringBuilder sb = new StringBuilder();
        sb.append(UrlConfig.buildUrl("gethandphotofind"));
        sb.append("&start=");
        sb.append(start);
        sb.append("&num=");
        sb.append(20);
        if (typeid != -1) {
            sb.append("&typeid=");
            sb.append(typeid);
        }

        LogUtils.e("devtag", "url = " + sb.toString());
        return sb.toString();
    }

    @Override
    public void receiveEvent(Event event) {
        // Praise updates that arrive before the first page has created the adapter are dropped.
        if (event.getCode() == 1065473 && mAdapter != null) {
            BlogPraiseInfo praiseInfo = (BlogPraiseInfo) event.getData();
            mAdapter.updatePraise(praiseInfo);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void loadDataError(HttpResult<String> response, String tag) {

        // 403 gets its own message, 404 and any 5xx the generic list error, and all other codes no
        // toast at all.
        if (response.code() == 403 || response.code() == 404 || response.code() >= 500) {
            if (response.code() == 403) {
                ToastHelper.show(R.string.data_return_403);
            } else {
                ToastHelper.showText(mContext.getResources().getString(R.string.load_photolist_error));
            }
        }
        // Always takes the error path, so a failed load-more steps start back and a retry asks for
        // the same offset.
        finishRefresh(pageCount, true, false);
    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String tag) {
        LogUtils.e("gethandphotofind" + response.body());
        List<ForumListResponse.ForumThread> list = parseResponse(response.body());
        // An empty list, including one from a failed parse or a non-zero result, counts as having
        // no next page.
        boolean isHasNext = list != null && list.size() > 0;
        onDataResult(pageCount, false, isHasNext, list);
    }

    private void onDataResult(int pageId, boolean error, boolean isHasNext, List<ForumListResponse.ForumThread> itemList) {
        if (error) {
            if (pageId == 1) {
                // The error branch mirrors finishRefresh's; loadDataSuccess always passes false,
                // so only the success branch runs from there.
                start = pageId;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                start--;
            }
        } else {
            if (pageId == 1) {
                // A refresh replaces the whole feed: clear first, then refreshAdapter adds the new
                // page and calls notifyDataSetChanged.
                dataList.clear();
                refreshAdapter(itemList, pageId);
                start = pageId;
                mSmartrefreshLayout.finishRefresh();
            } else {
                if (!isHasNext) {
                    ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    // A non-empty page made only of known tids makes filterNewItems request the
                    // next page and return null.
                    List<ForumListResponse.ForumThread> list = filterNewItems(itemList);
                    if (list == null) {
                        return;
                    }
                    refreshAdapter(list, pageId);
                    mSmartrefreshLayout.finishLoadMore();
                }
            }
            // An empty first page shows the empty-state image and calls setRefreshMode(0); any
            // non-empty first page hides the image again.
            if (pageId == 1 && !isHasNext) {
                imageView.setVisibility(View.VISIBLE);
                mSmartrefreshLayout.finishLoadMore();
                setRefreshMode(0);
            } else if (pageId == 1) {
                imageView.setVisibility(View.GONE);
            }
        }
        // The full-screen loading view is shown only until the first result, success or failure,
        // comes back.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 完成刷新操作，不区分上拉或者下拉刷新
     *
     * @param pageId  当前进来的页面
     * @param error   当前刷新的内容是否有错误
     * @param hasNext 是否有更多内容
     */
    private void finishRefresh(int pageId, boolean error, boolean hasNext) {
        //数据刷新错误操作
        if (error) {
            if (pageId == 1) {
                // A failed refresh still resets start to 1; a failed load-more undoes the
                // increment from onLoadMore. Example: start 3 after requesting 41 drops back to 2,
                // so the next load computes 41 again.
                start = pageId;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                start--;
            }
        } else {
            //下拉刷新操作
            if (pageId == 1) {
                // On a successful refresh the data is cleared but the adapter is not notified
                // here.
                dataList.clear();
                start = pageId;
                mSmartrefreshLayout.finishRefresh();
            } else {
                //是否还有更多数据
                if (!hasNext) {
                    ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
                }
                mSmartrefreshLayout.finishLoadMore();
            }
        }
        //设置是否显示加载View
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新数据
     *
     * @param list   数据
     * @param pageId current page id
     */
    private void refreshAdapter(List<ForumListResponse.ForumThread> list, int pageId) {
        if (list != null) {
            // New items are appended to the shared list before notifying, so the inserted range is
            // the last list.size() positions of the adapter's count.
            dataList.addAll(list);
        }
        if (mAdapter == null) {
            // The adapter is built only once, on the first page, and gets the header view and this
            // fragment as click listener.
            mAdapter = new SnapShotFindAdpter(R.layout.snap_item_find, dataList);
            mAdapter.setOnItemClickListener(this);
            mAdapter.addHeaderView(headerView);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        } else {
            if (list != null) {
                if (pageId == 1) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.notifyItemRangeInserted(mAdapter.getItemCount() - list.size(), list.size());
                }
            }
        }

        if (headerAdapter == null) {
            // The header adapter wraps headerDataList, which parseResponse may have refilled, so
            // it is notified on every call.
            headerAdapter = new SnapHeaderAdapter(headerDataList);
            headerRecyclerView.setAdapter(headerAdapter);
            headerAdapter.setOnItemClickListener(new HeaderClickListener(this));
        } else {
            headerAdapter.notifyDataSetChanged();
        }
    }

    private void initHeaderView() {
        // Inflated without a parent because it is handed to the main adapter as a header; initView
        // calls this, so headerView exists before any response.
        headerView = LayoutInflater.from(mContext).inflate(R.layout.discover_header, null);
        headerRecyclerView = headerView.findViewById(R.id.discover_header_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes dataList directly, and Long.parseLong throws if the tid is empty or not
        // numeric.
        mContext.startActivity(BlogDetailsActivity.createIntent(mContext, Long.parseLong(dataList.get(position).getTid()), 0L, null, 0));
    }
}
