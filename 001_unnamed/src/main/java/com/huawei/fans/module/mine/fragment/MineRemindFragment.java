/*
 * Shows one category of the user's reminder notifications as a paged list, and lets the user mark
 * them read one by one or in batches. The list is loaded lazily: the first page is requested only
 * once the view exists and the page is visible. Each response goes through parseNotifications,
 * then finishLoad, then updateAdapter, all sharing the mList and mAdapter fields. A bottom bar
 * switches between normal mode, where tapping a row opens its target, and edit mode, where tapping
 * toggles selection and the read action sends the selected ids to the readnotification endpoint.
 * Read requests and list requests share the same network callbacks and are told apart by request
 * id.
 */
package com.huawei.fans.module.mine.fragment;

import android.content.Intent;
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
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.mine.activity.MineCertificateActivity;
import com.huawei.fans.module.mine.activity.MineMedalActivity;
import com.huawei.fans.module.mine.adapter.MineRemindAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.mine.bean.MineRemindBean;
import com.huawei.fans.module.petalshop.activity.PetalShopGiftActivity;
import com.huawei.fans.module.petalshop.activity.PetalShopGoodsDetailsActivity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkUtils2;
import unnamed.HiAnalyticsHelper;
import unnamed.CheckAllClickListener;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpResult;
import unnamed.Logger5;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.RefreshLayout;
import unnamed.ScreenUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

/**
 * @Description: [我的提醒列表页]
 */
public class MineRemindFragment extends MineBaseListFragment {

    /**
     * Set in onResume and read in onPause to report how long the page stayed in the foreground.
     */
    public Date starttime;
    public Date pauseTime;
    /**
     * Rows shown by the adapter. The adapter is built on this same list object, so changes made
     * here appear after a notify call. Page 1 results replace its contents and later pages are
     * appended.
     */
    public List<MineRemindBean> mList;
    /**
     * Created once, on the first response, by updateAdapter. It stays null until then, so
     * setEditMode does nothing before any data has arrived.
     */
    public MineRemindAdapter mAdapter;
    /**
     * lazyRequest needs this flag and isVisibleForLoad to both be true, and clears both once it
     * runs.
     */
    public boolean isViewCreated;       // 界面是否已创建完成
    public boolean isVisibleForLoad;    // 是否可见

    public int selectedPosition = -1;

    // 无数据页面布局
    public RelativeLayout dataEmptyLayout;

    // 底部编辑栏
    public LinearLayout followCheckLayout;

    public LinearLayout followUnfollowLayout;

    public LinearLayout followCancelLayout;

    public LinearLayout bottomEditorGroup;

    public LinearLayout followEditorLayout;

    public TextView followCheckText;

    public TextView followUnfollowText;

    public ImageView followCheckImage;

    public ImageView followUnfollowImage;

    // 无数据页面
    public ImageView dataEmptyImage;

    public TextView dataEmptyText;

    // 标记用户是否可见
    public boolean isUserVisible;

    // 标记是否第一次加载
    public boolean isFirstLazyLoad = true;

    // 标记是否第一次调用setUserVisibleHint
    public boolean isFirstVisibleHint = true;
    /**
     * True in normal mode, where row taps open the target. False in edit mode, where row taps
     * toggle selection. Changed only through setEditMode.
     */
    public boolean isNormalMode = true;
    /**
     * True unless checkedCount equals the list size. It drives the select-all icon and text, and
     * the static isAllChecked returns it unchanged.
     */
    public boolean isNotAllChecked = true;
    /**
     * Number of rows counted as selected. Row taps in edit mode add or subtract one, selectAll
     * sets it to zero or the full size, and setEditMode resets it to zero.
     */
    public int checkedCount = 0;

    // 标记懒加载是否尚未执行，防止重复请求
    public boolean isLazyLoadReady = true;

    // 标记最近发出的请求是否为已读请求
    private boolean isReadRequesting = false;

    /**
     * Returns isNotAllChecked as it is, so the result is true when not every row counts as
     * selected.
     */
    public static boolean isAllChecked(MineRemindFragment fRemind) {
        return fRemind.isNotAllChecked;
    }

    /**
     * Lets the select-all click listener reach the private selectAll method.
     */
    public static void setSelectAll(MineRemindFragment fRemind, boolean flag) {
        fRemind.selectAll(flag);
    }

    public static MineRemindFragment newInstance() {
        MineRemindFragment fragment = new MineRemindFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The type argument picks the notification category. onCreate reads it back, and it controls
     * the URL, the view tag, the item click handling and whether the edit bar is shown.
     */
    public static MineRemindFragment newInstance(String type) {
        MineRemindFragment fragment = new MineRemindFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int initTitle() {
        return R.string.my_remind;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_remind;
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_my_remind);
    }

    /***
     * 构建消息列表请求地址：
     * 系统消息不传type，使用 view=system
     * 其余类型传递 type，并使用 view=mypost
     */
    private String buildListUrl(int start) {
        // Both branches ask for 20 items starting at the given value. System messages send
        // view=system and no type. Every other category sends its type with view=mypost.
        StringBuilder strUrl = new StringBuilder();

        switch (this.type) {
            case "system": { // 系统消息
                strUrl.append(UrlConfig.getApiUrl("mynotice")).append("&start=").append(start);
                strUrl.append("&num=").append(20);
                strUrl.append("&uid=").append(ScreenUtils.getUid()).append("&view=").append("system");
                break;
            }
            default: {
                strUrl.append(UrlConfig.getApiUrl("mynotice")).append("&start=").append(start);
                strUrl.append("&num=").append(20);
                strUrl.append("&type=").append(this.type).append("&uid=")
                        .append(ScreenUtils.getUid()).append("&view=").append("mypost");
                break;
            }
        }
        Logger5.e("zhangsan", "url = " + strUrl.toString());
        return strUrl.toString();
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        bottomEditorGroup = (LinearLayout) $(R.id.bottom_editor_group);
        followEditorLayout = (LinearLayout) $(R.id.follow_editor_layout);
        followCheckLayout = (LinearLayout) $(R.id.follow_check_layout);
        followUnfollowLayout = (LinearLayout) $(R.id.follow_unfollow_layout);
        followCancelLayout = (LinearLayout) $(R.id.follow_cencel_layout);
        followCheckImage = (ImageView) $(R.id.follow_check_iv);
        followUnfollowImage = (ImageView) $(R.id.follow_unfollow_iv);
        followCheckText = (TextView) $(R.id.follow_check_tv);
        followUnfollowText = (TextView) $(R.id.follow_unfollow_tv);
        // 无数据页面
        dataEmptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        dataEmptyImage = (ImageView) $(R.id.data_empty_iv);
        dataEmptyText = (TextView) $(R.id.data_empty_tv);
        // 赋值
        followUnfollowImage.setImageResource(R.drawable.ic_read);
        followUnfollowText.setText(R.string.item_read);
        // System messages have no edit bar, so they cannot be batch-marked as read.
        if ("system".equalsIgnoreCase(type)) {
            bottomEditorGroup.setVisibility(View.GONE);
        }
        // Select all has its own listener, which calls back through the static setSelectAll. The
        // other three buttons go through widgetClick.
        followCheckLayout.setOnClickListener(new CheckAllClickListener(this));
        setOnClick(followEditorLayout, followUnfollowLayout, followCancelLayout);
        // 设置刷新和加载更多监听
        mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        if (getArguments() != null) {
            // Defaults to an empty string when the key is missing. That keeps the switch
            // statements that follow free of a null type.
            type = getArguments().getString("type", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view with a number for the category: post 0, praise 1, at 2, system 4. Any
        // other type leaves the view untagged.
        switch (type) {
            case "post":
                v.setTag(0);
                break;
            case "praise":
                v.setTag(1);
                break;
            case "at":
                v.setTag(2);
                break;
            case "system":
                v.setTag(4);
                break;
            default:
                break;
        }

        return v;
    }

    /**
     * 控制是否是编辑模式
     *
     * @param flag 传入是否是普通模式
     */
    private void setEditMode(boolean flag) {
        // Returns early when no response has built the adapter yet. Without this check, the view
        // updates and the list loop would run against empty state.
        if (mAdapter == null) {
            return;
        }
        isNormalMode = flag;
        // 模式选择
        followEditorLayout.setVisibility(!flag ? View.GONE : View.VISIBLE);
        followCancelLayout.setVisibility(flag ? View.GONE : View.VISIBLE);
        followCheckLayout.setVisibility(flag ? View.GONE : View.VISIBLE);
        followUnfollowLayout.setVisibility(!flag ? View.VISIBLE : View.GONE);
        // 默认为未选中
        followCheckImage.setImageResource(R.drawable.follow_check_false);
        followCheckText.setText(R.string.fans_bottom_all_check);

        // 初始化不选中
        for (MineRemindBean mRemindBean : mList) {
            mRemindBean.setCheck(false);
        }
        checkedCount = 0;
        isNotAllChecked = true;
        // 控制是否可以刷新加载
        setRefreshMode(flag ? 1 : 0);
        // adapter中选中和未选中按钮的控制
        mAdapter.setCheckBoxHidden(flag);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 控制全部选中还是全部不选中事件
     *
     * @param flag 判断是否要全部选中
     */
    private void selectAll(boolean flag) {
        // The count is set to the full list size even though read rows stay unchecked.
        // updateCheckAllState therefore shows the all-selected state after select all.
        checkedCount = flag ? mList.size() : 0;
        for (MineRemindBean mRemindBean : mList) {
            // 已读的不可以选中
            if (mRemindBean.getReadStatus() != 0) {
                mRemindBean.setCheck(flag);
            }
        }
        mAdapter.notifyDataSetChanged();
        // updateCheckAllState sets isNotAllChecked from the count, and the next line then sets it
        // directly from the flag.
        updateCheckAllState();
        isNotAllChecked = !flag;
    }

    private void updateCheckAllState() {
        // 是否未全部选中
        isNotAllChecked = !(checkedCount == mList.size());
        followCheckImage.setImageResource(isNotAllChecked ? R.drawable.follow_check_false
                        : R.drawable.follow_check_true);
        followCheckText.setText(isNotAllChecked ? R.string.fans_bottom_all_check : R.string.fans_bottom_no_check);
    }

    private void updateAdapter(List<MineRemindBean> mineRemindBeans) {
        // The list is created here if no earlier step has done so.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mineRemindBeans != null) {
            // Appends rather than replaces. For page 1, finishLoad has already cleared the list,
            // so the new page takes its place.
            mList.addAll(mineRemindBeans);
        }
        if (mAdapter == null) {
            Logger5.e("codeallread   mAdapter1   " + type);
            // The adapter keeps a reference to mList, so later responses only need
            // notifyDataSetChanged.
            mAdapter = new MineRemindAdapter(mList, type);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            Logger5.e("codeallread   mAdapter2   " + type);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns an empty list when the noticelist array is missing and null when the JSON is
     * malformed. loadDataSuccess treats null as an error and an empty list as no more data.
     */
    private List<MineRemindBean> parseNotifications(String data) {
        Logger5.e("zhangsan", "jsondata = " + data);
        List<MineRemindBean> itemList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.optJSONArray("noticelist");
            if (jsonArray == null) {
                return itemList;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                // 标志位
                MineRemindBean itemEntity = new MineRemindBean();
                if (item != null) {
                    // jump and newjump default to an empty string when absent, so the string
                    // comparisons in onItemClick always have a value for parsed rows.
                    if (item.has("jump")) {
                        itemEntity.setJump(item.optString("jump"));
                    } else {
                        itemEntity.setJump("");
                    }

                    if (item.has("newjump")) {
                        itemEntity.setNewJump(item.optString("newjump"));
                    } else {
                        itemEntity.setNewJump("");
                    }

                    if (item.has("jump_url")) {
                        itemEntity.setJumpurl(item.optString("jump_url"));
                    }

                    if (item.has("note")) {
                        itemEntity.setNote(item.optString("note"));
                    }

                    if (item.has("title")) {
                        itemEntity.setTitle(item.optString("title"));
                    }

                    if (item.has("form_posttype")) {
                        itemEntity.setPosttype(item.optInt("form_posttype"));
                    }

                    if (item.has("dateline")) {
                        itemEntity.setSumitTime(item.optLong("dateline"), mContext);
                    }

                    if (item.has("tid")) {
                        itemEntity.setTid(item.optInt("tid"));
                    }

                    if (item.has("isVGroup")) {
                        itemEntity.setVGroup(item.optInt("isVGroup") == 1);
                    }

                    if (item.has("pid")) {
                        itemEntity.setPid(item.optInt("pid"));
                    }

                    if (item.has("hcid")) {
                        itemEntity.setHcid(item.optInt("hcid"));
                    }

                    if (item.has("notificationid")) {
                        itemEntity.setNotificationid(item.optInt("notificationid"));
                    }

                    if (item.has("fromuid")) {
                        itemEntity.setFromuid(item.optInt("fromuid"));
                    }

                    if (item.has("fromuser")) {
                        itemEntity.setFromuser(item.optString("fromuser"));
                    }

                    if (item.has("new")) {
                        // The server's new field becomes the read status. onItemClick treats 1 as
                        // unread, and both onItemClick and selectAll treat 0 as read.
                        itemEntity.setReadStatus(item.optInt("new"));
                    }

                    if (item.has("type")) {
                        itemEntity.setType(item.optString("type"));
                    }

                    if (item.has("avaterurl")) {
                        itemEntity.setHeadUrl(item.optString("avaterurl"));
                    }

                    if (item.has("fid")) {
                        itemEntity.setFid(item.optInt("fid"));
                    }
                }
                itemList.add(itemEntity);
                Logger5.e("zhangsan", "jsondataitem = " + itemEntity.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return itemList;
    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String requestId) {
        Logger5.e("stringinf mineremind = " + response.body());
        // The request id separates the two read-request kinds from the list loads. Every list
        // request is sent with requestPage and falls into the default branch.
        switch (requestId) {
            // A single-row read sent from an item click. On success the page only returns to
            // normal mode, because the row was already updated locally.
            case "readnotification_click": {    // 已读通知
                setEditMode(true);
                // Event code 1073187 is posted whenever the page returns to normal mode. The same
                // code is posted in setUserVisibleHint.
                EventBus.getDefault().post(new Event<>(1073187));
                break;
            }
            // A batch read from the bottom bar. On success the page returns to normal mode and
            // reloads page 1 to show the server's read states.
            case "readnotification": {  // 已读通知(成功）
                setEditMode(true);
                EventBus.getDefault().post(new Event<>(1073187));
                requestData(requestPage(1));
                break;
            }
            default: {
                final List<MineRemindBean> mineRemindBeans = parseNotifications(response.body());
                Logger5.e("codeallread   default   " + type);
                if (mineRemindBeans == null) {
                    ToastHelper.showText(HwFansApplication.getContext()
                            .getResources().getString(R.string.load_photolist_error));
                }
                // finishLoad must run before updateAdapter. On page 1 it clears mList, and running
                // it afterwards would wipe the rows that just arrived. A null result counts as an
                // error, and only a non-empty result counts as more data.
                finishLoad(pageCount, mineRemindBeans == null, mineRemindBeans != null && mineRemindBeans.size() > 0);
                updateAdapter(mineRemindBeans);
                Logger5.e("我的提醒：---" + pageCount);
                break;
            }
        }
    }

    @Override
    public void loadDataError(HttpResult<String> response, String requestId) {
        Logger5.e("我的提醒2：---" + pageCount);
        // Only 403, 404 and 5xx codes show a toast; other errors fail silently. Every list error
        // still ends the refresh or load-more.
        if (response.code() == 403 || response.code() == 404 || response.code() >= 500) {    //后台数据返回出现问题等
            if (response.code() == 403) {
                ToastHelper.show(R.string.data_return_403);
            } else {
                ToastHelper.showText(HwFansApplication.getContext()
                        .getResources().getString(R.string.load_photolist_error));
            }
        }
        // Read requests leave the list state alone. Only list loads end the refresh or load-more
        // and roll back the page counter.
        if (!"readnotification".equals(requestId) && !"readnotification_click".equals(requestId)) {
            finishLoad(pageCount, true, false);
        }
    }

    // 网络未连接
    @Override
    public void networkNotConnected() {
        // isReadRequesting tells whether the request that failed for lack of a network was a read
        // request. In that case the list state is left unchanged.
        if (!isReadRequesting) {
            finishLoad(pageCount, true, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        // An external refresh event reloads page 1 only if the page is visible or its first lazy
        // load has already run. This keeps the event from starting a load before lazyRequest has
        // set up the list.
        if (event.getCode() == 1073186) {  // 刷新数据
            if (isUserVisible || !isFirstLazyLoad) { // 当前可见或已加载过
                requestData(requestPage(1));
            }
        }
    }

    /**
     * 数据加载完成的后续数据填充工作
     *
     * @param start start
     * @param error error
     * @param more  more
     */
    private void finishLoad(int start, boolean error, boolean more) {
        // Makes sure the list exists for the page 1 clear step.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        Logger5.e("page = " + start + ",isError=" + error + ",isMore=" + more);
        if (error) {
            // For non-fans types, start is the item offset that was requested, so 1 means the
            // first page. A failed first page resets this.start to 1. A failed later page
            // decrements it to undo the increment in onLoadMore.
            if (start == 1) {
                this.start = start;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                this.start--;
            }
        } else {
            // 加载成功
            if (start == 1) {
                // A successful first page clears the old rows before updateAdapter appends the new
                // ones, so a refresh replaces the list instead of duplicating it.
                mList.clear();
                this.start = start;
                dataEmptyLayout.setVisibility(View.GONE);
                if (!"system".equalsIgnoreCase(type)) {
                    bottomEditorGroup.setVisibility(View.VISIBLE);
                }
                // Restores the refresh mode for the current mode after a reload that may have
                // followed the empty state.
                setRefreshMode(isNormalMode ? 1 : 0);
                mSmartrefreshLayout.finishRefresh();
                Logger5.e("codeallread   finishRefresh   " + type);

            } else {
                if (!more) {
                    ToastHelper.showText(HwFansApplication.getContext().getResources().getString(R.string.no_more_data)); // 没有更多数据
                    mSmartrefreshLayout.finishLoadMore();
                    dataEmptyLayout.setVisibility(View.GONE);
                } else {
                    mSmartrefreshLayout.finishLoadMore();
                    dataEmptyLayout.setVisibility(View.GONE);
                }
            }
            Logger5.i("??-+-+-+++" + more);
            // 当第一页并且没有数据时，显示空页面
            if (start == 1 && !more) {
                dataEmptyLayout.setVisibility(View.VISIBLE);
                dataEmptyImage.setImageResource(R.drawable.remind_data_empty);
                dataEmptyText.setText(R.string.remind_empty);
                mSmartrefreshLayout.finishLoadMore();
                bottomEditorGroup.setVisibility(View.GONE);
                setRefreshMode(0);
            }
        }
        // The loading view is shown only before the first result. The first success or error swaps
        // it for the refresh layout.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前选中的数据返回参数数组
     */
    private String[] collectSelectedIds() {
        // Builds both parameter sets in one pass: ids[0] is for every category except post, and
        // ids[1] is for post.
        StringBuilder strBuffer = new StringBuilder();
        StringBuilder postid = new StringBuilder();
        StringBuilder pcommentid = new StringBuilder();
        boolean containsPost = false;
        boolean containsPcomment = false;

        // Example: type praise with checked ids 3 and 4 gives "&type=praise&notificationid=3,4,"
        // and the trailing comma is dropped at the end.
        StringBuilder idsWithType = strBuffer.append("&type=").append(type).append("&notificationid=");
        StringBuilder postIds = postid.append("&allread=moreclear").append("&postid=");
        StringBuilder pcommentIds = pcommentid.append("&pcommentid=");

        for (MineRemindBean remindBean : mList) {
            // 根据指定类型，设置已读相关id
            if (remindBean.isCheck()) {
                // In the post category, checked rows are split by their own type. Post rows go to
                // postid and pcomment rows go to pcommentid, and each is unchecked as it is added.
                // Checked rows of any other type are left out of ids[1].
                if ("post".equals(type)) {
                    if ("post".equals(remindBean.getType())) {
                        containsPost = true;
                        postIds.append(remindBean.getNotificationid()).append(",");
                        // 取消选中
                        remindBean.setCheck(false);
                    }
                    if ("pcomment".equals(remindBean.getType())) {
                        containsPcomment = true;
                        pcommentIds.append(remindBean.getNotificationid()).append(",");
                        // 取消选中
                        remindBean.setCheck(false);
                    }
                } else {
                    idsWithType.append(remindBean.getNotificationid()).append(",");
                }
            }
        }
        // An empty id list is filled with 0, so each parameter always has a value and the trim
        // below always removes a comma.
        if (!containsPost) {
            postIds.append("0").append(",");
        }
        if (!containsPcomment) {
            pcommentIds.append("0").append(",");
        }
        // 总的通知id
        StringBuilder noticeIds = new StringBuilder();
        // Example: checked post 5 and no pcomment gives
        // "&allread=moreclear&postid=5&pcommentid=0".
        noticeIds.append(postIds.toString().substring(0, postIds.toString().length() - 1))
                .append(pcommentIds.toString().substring(0, pcommentIds.toString().length() - 1));

        String allStrIds = idsWithType.toString();
        // The length test always passes, because the string starts with the fixed type and
        // notificationid prefix.
        return new String[]{
                allStrIds.length() > 0 ? allStrIds.substring(0, allStrIds.length() - 1) : "",
                noticeIds.toString()
        };
    }

    /**
     * 判断是否含有选中项
     */
    public boolean hasCheckedItem() {
        // Used as the guard in readSelected, so an empty selection sends no request.
        for (MineRemindBean remindBean : mList) {
            if (remindBean.isCheck()) {
                return true;
            }
        }
        // 表示不含有被选中的数据
        return false;
    }

    private void readSelected() {
        if (!hasCheckedItem()) {
            return;
        }
        String[] ids = collectSelectedIds();
        // The post category sends the split postid and pcommentid set. Other categories send the
        // notificationid list. The click flag false makes a successful response reload page 1.
        markNotificationRead("post".equals(type) ? ids[1] : ids[0], false);
    }

    /**
     * Marks one row read after it is opened. The click flag true makes a successful response leave
     * the list as it is.
     */
    private void markNotificationReadByType(String upToSpecifiedId, String upToSpecifiedType) {
        StringBuilder requestParams = new StringBuilder();
        requestParams.append("&notificationid=").append(upToSpecifiedId)
                .append("&type=");
        requestParams.append(upToSpecifiedType);
        markNotificationRead(requestParams.toString(), true);
    }

    private void markNotificationRead(String ids, boolean click) {
        Logger5.e("setReadnotification  notificationid = " + ids);
        // Refreshes the rows before the request goes out, so changes such as unchecking or a row's
        // new read status show right away.
        mAdapter.notifyDataSetChanged();
        onReadNotificationDone();
        String requestUrl = UrlConfig.getApiUrl(
                "readnotification");
        // The ids string already starts with an ampersand, so it is appended straight to the
        // endpoint URL.
        requestUrl = requestUrl + ids;
        // Recorded so that networkNotConnected can tell a read request from a list request.
        isReadRequesting = true;
        requestData(requestUrl, click ? "readnotification_click" : "readnotification");
    }

    private void onReadNotificationDone() {
    }

    // 界面创建完成后尝试懒加载
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 标记界面已创建
        isViewCreated = true;
        // Covers the case where the page became visible before its view existed.
        lazyRequest();
    }

    /**
     * 根据可见状态懒加载数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Hint calls can come before or after onViewCreated. Both paths call lazyRequest, and
        // whichever runs second starts the load.
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            // 标记可见
            this.isVisibleForLoad = true;
            // 可见时调用数据请求函数
            lazyRequest();
        } else {
            this.isVisibleForLoad = false;
        }
        // 非首次变为不可见时，将结果页面变成普通模式
        if (!isVisibleToUser && !isFirstVisibleHint) {
            setEditMode(true);
            EventBus.getDefault().post(new Event<>(1073187));
            return;
        }
        isFirstVisibleHint = false;
    }

    /**
     * 懒加载：界面创建完成且可见时请求第一页数据
     */
    private void lazyRequest() {
        Logger5.print("lazyRequest IS = " + (isViewCreated && isVisibleForLoad && isLazyLoadReady)
                + (isViewCreated) + (isVisibleForLoad)
                + (isLazyLoadReady));
        // All three flags are cleared inside this block and isLazyLoadReady is never set back to
        // true here, so the first-page setup runs once per fragment instance. Later reloads come
        // from refresh, events or read requests.
        if (isViewCreated && isVisibleForLoad && isLazyLoadReady) {
            isFirstLazyLoad = false;
            isViewCreated = false;
            isVisibleForLoad = false;
            isLazyLoadReady = false;
            // A fresh list, layout manager and animation settings are set up before the first
            // request, so finishLoad and updateAdapter have a list to work with.
            mList = new ArrayList<>();
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(layoutManager);
            disableItemAnimations();
            requestData(requestPage(1));
        }
    }

    /**
     * 关闭item动画
     */
    public void disableItemAnimations() {
        // Durations are set to 0 and change animations are turned off, so notifyDataSetChanged
        // after check toggles or read updates redraws rows without fading.
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);

        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
    }

    /**
     * Every list request comes through here. It records the value sent as pageCount, which
     * finishLoad later uses to tell the first page apart, and marks the request as not a read
     * request.
     */
    private String requestPage(int start) {
        this.pageCount = start;
        isReadRequesting = false;
        return buildListUrl(start);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.follow_editor_layout: {  // 切换至编辑模式
                setEditMode(false);
                break;
            }
            case R.id.follow_unfollow_layout: {  // 标记选中项已读
                readSelected();
                break;
            }
            case R.id.follow_cencel_layout: {  // 切换至普通模式
                setEditMode(true);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(requestPage(1));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The fans type counts by page number. Every other type sends an item offset. Example:
        // after the first page, start is 1, so the request asks for offset 1*20+1 = 21 and start
        // becomes 2. A failed load returns start to 1 in finishLoad.
        if ("fans".equalsIgnoreCase(type)) {
            start++;
            pageCount = start;
            requestData(requestPage(pageCount));
        } else {
            pageCount = start * 20 + 1;
            start++;
            requestData(requestPage(pageCount));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final MineRemindBean mRemindBean = mList.get(position);
        // In edit mode a tap only toggles the row's check state and updates the count and the
        // select-all button. Nothing is opened.
        if (!isNormalMode) {  // 控制是否是编辑模式
            final boolean flagCheck = !(mRemindBean).isCheck();
            checkedCount = flagCheck ? checkedCount + 1 : checkedCount - 1;
            mList.get(position).setCheck(flagCheck);
            adapter.notifyItemChanged(position);
            updateCheckAllState();
            return;
        }
        // 非编辑模式进入详情
        if (mRemindBean != null) {
            // 系统消息点击处理
            if ("system".equalsIgnoreCase(type)) {
                // System messages are routed by newjump first. Only when newjump matches none of
                // the values does the code fall back to the older jump field.
                if (mRemindBean.getNewJump().equals("adetail")) {  // 商城跳转
                    Bundle bundle = new Bundle();
                    bundle.putInt("tid", mRemindBean.getTid());
                    Intent intent = new Intent(mActivity, PetalShopGoodsDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (mRemindBean.getNewJump().equals("collectactivity")
                        || mRemindBean.getNewJump().equals("cactivity_end")
                        || mRemindBean.getNewJump().equals("cactivity_notice")
                        || mRemindBean.getNewJump().equals("prize_activity")) {  // 活动跳转
                    String finalUrl = UrlConfig.getServerUrl();
                    // Activity messages carry a relative path, which is appended to the server
                    // base URL.
                    finalUrl = finalUrl + mRemindBean.getJumpurl();
                    WebActivity.startWebPageNoTag(getActivity(), finalUrl, "我的奖品");
                } else if (mRemindBean.getNewJump().equals("honor_cert")) {  // 跳转到荣誉证书
                    MineCertificateActivity.startWithHcid(mContext, mRemindBean.getHcid());
                } else if (mRemindBean.getNewJump().equals("amygift")) {  // 跳转到赠品页面
                    startActivity(PetalShopGiftActivity.class);
                } else if (mRemindBean.getNewJump().equals("medal")) {  // 跳转到勋章页面
                    MineMedalActivity.startWithUid(mContext, ScreenUtils.getUid());
                } else {  // 跳转页面为空
                    // A row with no jump target does nothing when tapped.
                    if (mRemindBean.getJump().equals("")) {
                        return;
                    }
                    // 跳转到论坛板块首页
                    if (mRemindBean.getJump().equals("group")) {
                        startActivity(ForumPlateDetailsActivity.newIntent(mContext, mRemindBean.getFid(), null));
                    } else {  // 其余的跳转到论坛贴子页面
                        // This row is marked read only on the device. No read request is sent for
                        // it.
                        mRemindBean.setReadStatus(0);
                        mAdapter.notifyDataSetChanged();
                        int tid = mRemindBean.getTid();
                        int pid = mRemindBean.getPid();
                        BlogDetailsActivity.startBlog(mActivity, tid, pid, null, 0);
                    }
                }

            } else {    // 其他类型消息跳转到贴子页面
                int tid = mRemindBean.getTid();
                int pid = mRemindBean.getPid();
                String type = mRemindBean.getType();
                // An unread row is marked read locally first, then on the server with its own id
                // and row type. The success branch for that request does not reload the list, so
                // the local change is what the user sees.
                if (mRemindBean.getReadStatus() == 1) {
                    mRemindBean.setReadStatus(0);
                    markNotificationReadByType(String.valueOf(mRemindBean.getNotificationid()), type);
                }
                BlogDetailsActivity.startBlog(mActivity, tid, pid, null, 0);
            }
        }
    }

    /**
     * Uses the first occurrence of both open and close, and returns an empty string if either is
     * missing. Example: "a[b]c" with "[" and "]" gives sidx 2 and eidx 3, and so "b".
     */
    public String substringBetween(String text, String open, String close) {
        if (text.indexOf(open) < 0) {
            return "";
        }
        if (text.indexOf(close) < 0) {
            return "";
        }
        int sidx = text.indexOf(open) + open.length();
        int eidx = text.indexOf(close);
        return text.substring(sidx, eidx);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores the resume time so that onPause can report the time spent on the page.
        starttime = NetworkUtils2.now();
        //统计提醒页启动
        HiAnalyticsHelper.onEvent(getActivity(), "提醒", "启动");
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = NetworkUtils2.now();
        //统计提醒页停留时长
        HiAnalyticsHelper.onEvent(getActivity(), "提醒", "退出 停留时长" + NetworkUtils2.getDuration(pauseTime, starttime));
    }
}
