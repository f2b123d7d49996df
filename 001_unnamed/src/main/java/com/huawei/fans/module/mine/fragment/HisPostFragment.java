/*
 * Shows one user's threads or replies as a paged list and opens a post's details when an item is
 * tapped. The first page loads lazily in lazyRequest, once the view exists and the page is
 * visible; pull-up loading then requests further pages. Each request goes through buildPageUrl,
 * which records the requested start in pageCount. The response handlers pass that value to
 * updateLoadState to finish the refresh or load-more, roll back start on failure, and toggle the
 * empty view. Successful JSON is parsed by parsePostList and appended to mList by showPosts, which
 * the adapter shares. onResume and onPause report how long the page stayed open.
 */
package com.huawei.fans.module.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.bean.common.ImgurlBean;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.mine.adapter.HisPostAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.mine.bean.MineHisPostBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HiAnalyticsHelper;
import unnamed.Logger5;
import unnamed.NetworkUtils2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.HttpResult;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.UrlConfig;
import unnamed.RefreshLayout;

public class HisPostFragment extends MineBaseListFragment {

    public List<MineHisPostBean> mList;

    public HisPostAdapter mAdapter;

    /**
     * viewCreated, visibleToUser and needRequest are the three conditions lazyRequest checks; all
     * must be true for the first-page request to run.
     */
    public boolean viewCreated;

    public boolean visibleToUser;

    public boolean needRequest = true;

    /**
     * -1 means no uid argument was given; onCreate then replaces it with ScreenUtils.getUid().
     */
    public int mUid = -1;

    /**
     * Keeps 10000 until a successful response carries a "num" field.
     */
    public int totalNum = 10000;

    public RelativeLayout emptyLayout;

    public ImageView emptyImage;

    public TextView emptyText;

    /**
     * starttime is stamped in onResume and pauseTime in onPause; their difference is the reported
     * dwell time.
     */
    public Date starttime, pauseTime;

    @Override
    public View getOverAll() {
        return mRecyclerView;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the host activity when the base class has not set a context.
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            mUid = bundle.getInt("uid", -1);
            Logger5.e("我的帖子：---" + type);
        }
        // Any negative uid, whether missing or passed explicitly, selects the uid from
        // ScreenUtils.
        if (mUid < 0) {
            mUid = ScreenUtils.getUid();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A null type is treated as "", so that view, like any type other than "thread" or
        // "reply", gets no tag.
        switch (type == null ? "" : type) {
            case "thread":
                view.setTag(0);
                break;
            case "reply":
                view.setTag(1);
                break;
        }
        return view;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_petalshop_exchange_record;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.goods_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        // Pull-down refresh, overscroll drag and automatic load-more are switched off; onLoadMore
        // remains the path to later pages.
        mSmartrefreshLayout.setEnableRefresh(false);
        mSmartrefreshLayout.setEnableOverScrollDrag(false);
        mSmartrefreshLayout.setEnableAutoLoadMore(false);
        emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        emptyImage = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        setScrollLintener(mRecyclerView);
    }

    @Override
    public void initData() {
        setRefreshMode(1);
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_my_post);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        hideVideoView();
        // Requests page 1 again; updateLoadState then clears mList on success, so the list is
        // replaced rather than appended.
        requestData(buildPageUrl(1));
    }

    /**
     * For type "fans" the start parameter is a page number: start 1 becomes 2 and page 2 is
     * requested. For other types it is an item offset in steps of 20, matching num=20 in
     * buildListUrl: start 1 gives 1*20+1 = 21 and start becomes 2, and the next call gives 41. If
     * the request fails, updateLoadState undoes the increment.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if ("fans".equalsIgnoreCase(type)) {
            start++;
            requestData(buildPageUrl(start));
        } else {
            int page = start;
            start++;
            requestData(buildPageUrl(page * 20 + 1));
        }
    }

    @Override
    public int initTitle() {
        return R.string.his_center_title;
    }

    @Override
    public void networkNotConnected() {
        // Handled like a failed request for the page in pageCount, so start is reset or rolled
        // back and the spinner stops.
        updateLoadState(pageCount, true, false);
    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String requestFlag) {
        // A non-zero result gives an empty list, which counts as no data; unparsable JSON gives
        // null, which counts as an error.
        List<MineHisPostBean> list = parsePostList(response.body());
        if (list == null) {
            updateLoadState(pageCount, true, false);
            return;
        }
        boolean hasData = false;
        if (list != null && list.size() > 0) {
            hasData = true;
        }
        // updateLoadState runs before showPosts because, for page 1, it clears mList; the new
        // items are then appended to an empty list.
        updateLoadState(pageCount, false, hasData);
        showPosts(list);
        Logger5.e("我的帖子：---6666---" + hasData + "size---" + list.size());
    }

    @Override
    public void loadDataError(HttpResult<String> response, String requestFlag) {
        Logger5.e("我的帖子2：---" + pageCount);
        // Only 403, 404 and 5xx responses show a toast, and 403 has its own message. Every error
        // code still reaches updateLoadState.
        if (response.code() == 403 || response.code() == 404 ||
                response.code() >= 500) {
            if (response.code() == 403) {
                ToastHelper.show(R.string.data_return_403);
            } else {
                ToastHelper.showText(mContext.getResources().getString(R.string.load_photolist_error));
            }
        }
        updateLoadState(pageCount, true, false);
    }

    /**
     * Only "result" 0 yields items, and "num" updates totalNum when present. Missing fields take
     * the optX defaults, 0 or "". A JSONException returns null.
     */
    private List<MineHisPostBean> parsePostList(String jsondata) {
        Logger5.e("janedoe", "jsondata = " + jsondata);
        List<MineHisPostBean> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsondata);
            // A missing "result" defaults to -1 and is treated like any non-zero result.
            int result = jsonObject.optInt("result", -1);
            if (result != 0) {
                return list;
            }
            if(jsonObject.has("num")){
                totalNum = jsonObject.optInt("num");
            }
            JSONArray jsonArray = jsonObject.optJSONArray("mythreadlist");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MineHisPostBean bean = new MineHisPostBean();
                    JSONObject item = jsonArray.optJSONObject(i);
                    // Null array entries are skipped, so the list can be shorter than the JSON
                    // array.
                    if (item != null) {
                        bean.setAttitude(item.optInt("attitude"));
                        bean.setAvatar(item.optString("avatar"));
                        bean.setDateline(item.optLong("dateline"));
                        bean.setDisplayorder(item.optInt("displayorder"));
                        bean.setFidname(item.optString("fidname"));
                        bean.setHeatlevel(item.optInt("heatlevel"));
                        bean.setIconurl(item.optString("iconurl"));
                        bean.setImgcount(item.optInt("imgcount"));
                        bean.setIsVGroupX(item.optInt("isVGroup"));
                        bean.setPid(item.optLong("pid"));
                        bean.setRecommend_add(item.optString("recommend_add"));
                        bean.setReplies(item.optInt("replies"));
                        bean.setSharetimes(item.optInt("sharetimes"));
                        bean.setThread_uid(item.optString("thread_uid"));
                        // The server key "newthreadtype" fills the bean's threadtype.
                        bean.setThreadtype(item.optInt("newthreadtype"));
                        bean.setTid(item.optLong("tid"));
                        bean.setTopicid(item.optString("topicid"));
                        bean.setFid(item.optLong("fid"));
                        bean.setTopicname(item.optString("topicname"));
                        bean.setMedalIconUrl(item.optString("wearmedal"));
                        bean.setTitle(item.optString("title"));
                        bean.setUsername(item.optString("username"));
                        bean.setViews(item.optInt("views"));
                        bean.setIsprivacy(item.optInt("isprivacy"));
                        bean.setIsheyshow(item.optInt("isheyshow"));
                        // Debate fields are set only when a "debate" object is present; otherwise
                        // the bean keeps its own defaults.
                        JSONObject debate = item.optJSONObject("debate");
                        if (debate != null) {
                            bean.setAffirmpoint(debate.optString("affirmpoint"));
                            bean.setAffirmvotes(debate.optLong("affirmvotes"));
                            bean.setJoin(debate.optInt("join"));
                            bean.setDbendtime(debate.optInt("dbendtime"));
                            bean.setNegapoint(debate.optString("negapoint"));
                            bean.setNegavotes(debate.optLong("negavotes"));
                            bean.setIsend(debate.optInt("isend"));
                        }
                        // Video fields are likewise filled only when "videoinfo" is an object.
                        JSONObject videoinfo = item.optJSONObject("videoinfo");
                        if (videoinfo != null) {
                            bean.setVideourl(videoinfo.optString("videourl"));
                            bean.setVideowidth(videoinfo.optInt("videowidth"));
                            bean.setVideoheight(videoinfo.optInt("videoheight"));
                        }
                        JSONArray imgurlArray = item.optJSONArray("imgurl");
                        if (imgurlArray != null && imgurlArray.length() > 0) {
                            List<ImgurlBean> imgurlbeanlist = new ArrayList<>();
                            for (int j = 0; j < imgurlArray.length(); j++) {
                                JSONObject imageurl = imgurlArray.optJSONObject(j);
                                ImgurlBean imgurlbean = new ImgurlBean();
                                Logger5.e("minehispostbean imageurlbean = " + imageurl);
                                imgurlbean.setAttachment(imageurl.optString("attachment"));
                                imgurlbean.setThumb(imageurl.optString("thumb"));
                                imgurlbean.setHeight(imageurl.optInt("height"));
                                imgurlbean.setWidth(imageurl.optInt("width"));
                                imgurlbeanlist.add(imgurlbean);
                            }
                            bean.setImgurl(imgurlbeanlist);
                        }
                        list.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    /**
     * Appends to mList instead of replacing it. The adapter is created on the first call with
     * mList itself, so later calls only need notifyDataSetChanged to show the added items.
     */
    private void showPosts(List<MineHisPostBean> list) {

        if (list != null) {
            mList.addAll(list);
        }
        if (mAdapter == null) {
            mAdapter = new HisPostAdapter(mList, mActivity, type);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Failure on page 1 resets start to 1; failure on a later page undoes the start++ from
     * onLoadMore. Success on page 1 clears mList and sets start to 1, while a later page with no
     * items shows a no-more-data toast. For example, a failed load-more with pageCount 21 and
     * start 2 brings start back to 1. The loading view is hidden on every path.
     */
    private void updateLoadState(int page, boolean error, boolean hasData) {
        if (error) {
            if (page == 1) {
                this.start = page;
                mSmartrefreshLayout.finishRefresh();
            } else {
                this.start--;
                mSmartrefreshLayout.finishLoadMore();
            }
        } else {
            if (page == 1) {
                mList.clear();
                this.start = page;
                mSmartrefreshLayout.finishRefresh();
            } else {
                if (!hasData) {
                    ToastHelper.showText(HwFansApplication.getContext().getResources()
                            .getString(R.string.no_more_data));
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    mSmartrefreshLayout.finishLoadMore();
                }
            }
            // The empty view appears only when the first page has no items. Its text depends on
            // whether type equals "thread", so type must be non-null here.
            if (page == 1 && !hasData) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.mipmap.ic_null_his_post);
                emptyText.setText(
                        type.equals("thread") ? "没有主题" : "没有回帖");
                mSmartrefreshLayout.finishRefresh();
            } else if (page == 1) {
                emptyLayout.setVisibility(View.GONE);
            }

        }
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mLoadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the details screen with the tapped item's thread id and post id.
        if (mList != null && mList.get(position) != null) {
            long tid = mList.get(position).getTid();
            long pid = mList.get(position).getPid();
            Logger5.v("onItemClick_BlogDetailsActivity _pid = " + pid + "     _tid = " + tid);
            BlogDetailsActivity.startBlog(mActivity, tid, pid, null, 0);
        }
    }

    /**
     * Leaves the type unset, so no view tag is set and the URL's type parameter comes from a null
     * string.
     */
    public static HisPostFragment newInstance() {
        HisPostFragment fragment = new HisPostFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static HisPostFragment newInstance(String type) {
        HisPostFragment fragment = new HisPostFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A negative uid here still falls back to ScreenUtils.getUid() in onCreate.
     */
    public static HisPostFragment newInstanceWithUid(String type, int uid) {
        HisPostFragment fragment = new HisPostFragment();
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        Logger5.i("yysss999" + uid);
        arguments.putInt("uid", uid);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Stores the start value in pageCount before building the URL; the response handlers read
     * pageCount to tell a first-page result (1) from a load-more result.
     */
    private String buildPageUrl(int page) {
        this.pageCount = page;
        return buildListUrl(pageCount);
    }

    /**
     * Appends type, uid, start and a fixed num of 20 to the base URL configured for "mypostlist".
     */
    private String buildListUrl(int page) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(UrlConfig.getUrl("mypostlist"));
        stringBuilder.append("&type=");
        stringBuilder.append(type);
        stringBuilder.append("&uid=");
        stringBuilder.append(mUid);
        stringBuilder.append("&start=").append(page);
        stringBuilder.append("&num=").append(20);
        Logger5.e("janedoe", "jsonUrl = " + stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * When the view is recreated after the first load (needRequest is false), the layout manager,
     * animator settings and existing adapter are reattached, so items already loaded reappear
     * without a new request. lazyRequest then does nothing, because needRequest is false.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        if (!needRequest) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            initItemAnimator();
            if (mAdapter != null) {
                mRecyclerView.setAdapter(mAdapter);
            }
        }
        lazyRequest();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible may trigger the first load; becoming hidden stops any playing video
        // through hideVideoView.
        if (isVisibleToUser) {
            visibleToUser = true;
            lazyRequest();
        } else {
            visibleToUser = false;
            hideVideoView();
        }
    }

    // Loads the first page once, after the view exists and the page is visible
    private void lazyRequest() {
        Logger5.v("lazyRequest IS = " + (viewCreated && visibleToUser && needRequest) +
                viewCreated + visibleToUser + needRequest);

        if (viewCreated && visibleToUser && needRequest) {
            // Clearing needRequest makes this block run only once per fragment instance; the other
            // two flags are cleared with it.
            viewCreated = false;
            visibleToUser = false;
            needRequest = false;
            // mList is created here, before the first response arrives, so showPosts and
            // updateLoadState have a list to work on.
            mList = new ArrayList<>();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            initItemAnimator();
            requestData(buildPageUrl(1));

        }
    }

    /**
     * Sets every item animation duration to 0 and turns off change animations, so list updates
     * from notifyDataSetChanged apply without animation. The cast assumes the RecyclerView still
     * uses a SimpleItemAnimator, as the default animator is.
     */
    public void initItemAnimator() {
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the start of the visit; onPause measures the stay from this value.
        starttime = NetworkUtils2.now();
        HiAnalyticsHelper.onEvent(getActivity(),"帖子","启动");
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = NetworkUtils2.now();
        // Reports the time between this pause and the last resume, computed by
        // NetworkUtils2.timeDiff.
        HiAnalyticsHelper.onEvent(getActivity(),"帖子","退出 " + "停留时长" +NetworkUtils2.timeDiff(pauseTime,starttime));
    }

    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);
        int eventCode = event.getCode();
        // Only this one event code is handled here: it hides the video view. All events have
        // already gone to the base class.
        switch (eventCode) {
            case 1073202:
                hideVideoView();
                break;
            default:
                break;
        }
    }

    @Override
    public void widgetClick(View view) {
    }
}
