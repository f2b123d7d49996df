/*
 * Shows a paged list of the user's messages for the list type passed in the arguments, with a
 * selection mode for deleting them. The first page loads only once the view exists and the page is
 * visible. Each JSON response is parsed into beans and appended to mList, which the adapter reads
 * directly. Pull-to-refresh reloads page 1, and load-more advances start. A long press enters
 * selection mode, where taps toggle checks and the footer selects all or deletes. A delete posts
 * "delpm", then leaves selection mode and reloads. mList, checkedCount, editMode and
 * selectAllPending are shared by the click handlers and must stay consistent.
 */
package com.huawei.fans.module.mine.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.huawei.fans.HwFansActivity;
import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.mine.activity.MineMessageDetailsActivity;
import com.huawei.fans.module.mine.activity.MineMessagePublicActivity;
import com.huawei.fans.module.mine.adapter.MineMessageAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.mine.bean.MineMessageBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityTracker;
import unnamed.HiAnalyticsHelper;
import unnamed.MessageDeleteCancelListener;
import unnamed.DeleteAllClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.HttpResult;
import unnamed.Logger;
import unnamed.MineMessageClickListener;
import unnamed.NetworkUtils2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.RefreshLayout;
import unnamed.ToastHelper;
import unnamed.UrlConfig;

/**
 * 我的消息
 */
public class MineMessageFragment extends MineBaseListFragment
    implements BaseQuickAdapter.OnItemLongClickListener {

    /**
     * The adapter holds this same list instance, so rows are changed in place and then the adapter
     * is notified; the list is never replaced.
     */
    public List<MineMessageBean> mList;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Set on resume and read on pause to work out how long the page stayed open.
     */
    public Date starttime;
    public Date pauseTime;
    public RelativeLayout deleteSureLayout;
    public RelativeLayout deleteBreakLayout;
    public RelativeLayout deleteAllLayout;
    public MineMessageAdapter mAdapter;
    public RelativeLayout editFooter;
    /**
     * Number of checked rows. It is reset to 1 when the mode changes, because a long press enters
     * selection mode with exactly the pressed row checked.
     */
    public int checkedCount = 1;
    public ImageView footerIcon;
    public ImageView checkIcon;
    public TextView checkText;
    /**
     * True until the first setUserVisibleHint call, so the first hide does not reset the mode or
     * post an event.
     */
    public boolean firstVisitPending = true;
    /**
     * Inverted flag: true means normal browsing with checkboxes hidden, and false means selection
     * mode with the footer shown.
     */
    public boolean editMode = true;
    /**
     * True while not every row is checked, so the footer offers "select all"; false when the
     * footer offers "uncheck".
     */
    public boolean selectAllPending = true;
    /**
     * Together with viewCreated and visibleToUser, this gates the one-time first load in
     * tryLazyLoad.
     */
    public boolean dataPending = true;
    public boolean visibleToUser;
    public boolean viewCreated;
    public Dialog dialog;

    @Override
    public void initData() {

    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_message;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public int initTitle() {
        return R.string.my_remind;
    }

    /**
     * Parses the "list" array of a response into beans and logs the raw JSON first. A missing
     * array gives an empty list. A null entry still adds an empty bean, so positions match the
     * array. On a JSONException, the beans parsed so far are returned instead of failing. Each
     * field is set only when its key is present, so absent keys keep the bean's defaults.
     */
    private List<MineMessageBean> parseMessages(String json) {
        StringBuilder append = new StringBuilder().append("jsondata = ");
        Logger.e("devuser", append.append(json).toString());
        List<MineMessageBean> messages = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(json).optJSONArray("list");
            if (jsonArray == null) {
                return messages;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                MineMessageBean mineMessageBean = new MineMessageBean();
                if (jsonObject != null) {
                    if (jsonObject.has("title")) {
                        mineMessageBean.setTitle(jsonObject.optString("title"));
                    }
                    if (jsonObject.has("dateline")) {
                        mineMessageBean.setTime(jsonObject.optLong("dateline"), this.mContext);
                    }
                    if (jsonObject.has("mid")) {
                        mineMessageBean.setId(jsonObject.optInt("mid"));
                    }
                    if (jsonObject.has("msgfromid")) {
                        mineMessageBean.setFromUid(jsonObject.optInt("msgfromid"));
                    }
                    if (jsonObject.has("msgfrom")) {
                        mineMessageBean.setFromWho(jsonObject.optString("msgfrom"));
                    }
                    if (jsonObject.has("msgtoid")) {
                        mineMessageBean.setFromUid(jsonObject.optInt("msgtoid"));
                    }
                    if (jsonObject.has("tousername")) {
                        mineMessageBean.setToWho(jsonObject.optString("tousername"));
                    }
                    if (jsonObject.has("status")) {
                        mineMessageBean.setStatus(jsonObject.optInt("status"));
                    }
                    if (jsonObject.has("forward")) {
                        mineMessageBean.setForward(jsonObject.optInt("forward"));
                    }
                    if (jsonObject.has("message")) {
                        mineMessageBean.setTitle(jsonObject.optString("message"));
                    }
                    if (jsonObject.has("avaterurl")) {
                        mineMessageBean.setAvaterUrl(jsonObject.optString("avaterurl"));
                    }
                    if (jsonObject.has("isVGroup")) {
                        // The server sends isVGroup as an integer; only the value 1 counts as
                        // true.
                        mineMessageBean.setVGroup(jsonObject.optInt("isVGroup") == 1);
                    }
                }
                messages.add(mineMessageBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return messages;
        }
        return messages;
    }

    @Override
    public void initView() {
        this.mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        this.mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        this.mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);
        this.deleteSureLayout = (RelativeLayout) $(R.id.delete_sure);
        this.deleteBreakLayout = (RelativeLayout) $(R.id.delete_break);
        this.deleteAllLayout = (RelativeLayout) $(R.id.delete_all);
        this.editFooter = (RelativeLayout) $(R.id.edit_footer);
        this.checkIcon = (ImageView) $(R.id.iv_network_setting);
        this.checkText = (TextView) $(R.id.textView2);
        this.emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        this.emptyImage = (ImageView) $(R.id.data_empty_iv);
        this.emptyText = (TextView) $(R.id.data_empty_tv);
        this.deleteAllLayout.setOnClickListener(new DeleteAllClickListener(this));
        setOnClick(this.editFooter, this.deleteSureLayout, this.deleteBreakLayout);
        this.mSmartrefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_my_msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.starttime = NetworkUtils2.now();
        HiAnalyticsHelper.onEvent(getActivity(), "消息", "启动");
    }

    /**
     * Checks or unchecks every row and updates the footer. The final assignment overrides
     * updateSelectAllState. For example, with an empty list and isCheck false, the count (0)
     * equals the size (0), so the update sets selectAllPending false, and the assignment sets it
     * back to true.
     */
    private void setAllItemsChecked(boolean isCheck) {
        this.checkedCount = isCheck ? this.mList.size() : 0;
        for (MineMessageBean bean : this.mList) {
            bean.setCheck(isCheck);
        }
        this.mAdapter.notifyDataSetChanged();
        updateSelectAllState();
        this.selectAllPending = !isCheck;
    }

    /**
     * Switches between normal mode (true) and selection mode (false). Clears all checks, sets the
     * count to 1 and picks a refresh mode. Forum lists use 2 in normal mode and the others use 1,
     * while selection mode uses 0 for all. Does nothing before the adapter exists.
     */
    private void setEditMode(boolean mode) {
        if (this.mAdapter != null) {
            this.editMode = mode;
            setAllItemsChecked(false);
            // The footer shows only while selecting.
            this.editFooter.setVisibility(this.editMode ? View.GONE : View.VISIBLE);
            this.checkedCount = 1;
            if (this.type.equalsIgnoreCase("forum")) {
                setRefreshMode(this.editMode ? 2 : 0);
            } else {
                setRefreshMode(this.editMode ? 1 : 0);
            }
            for (MineMessageBean bean : this.mList) {
                bean.setCheck(false);
            }
            this.mAdapter.setCheckBoxHidden(this.editMode);
            this.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends a parsed page to mList. The first call creates the adapter on the list and attaches
     * the click listeners; later calls only notify it. On a refresh, finishLoading must clear the
     * list before this runs.
     */
    private void refreshAdapter(List<MineMessageBean> list) {
        if (this.mList == null) {
            this.mList = new ArrayList<>();
        }
        if (list != null) {
            this.mList.addAll(list);
        }
        if (this.mAdapter == null) {
            this.mAdapter = new MineMessageAdapter(this.mList, this.type);
            this.mAdapter.setOnItemClickListener(this);
            this.mAdapter.setOnItemLongClickListener(this);
            this.mRecyclerView.setAdapter(this.mAdapter);
            return;
        }
        this.mAdapter.notifyDataSetChanged();
    }

    /**
     * True when at least one row is checked. Used as a guard so a delete request is never sent
     * with nothing selected.
     */
    public boolean hasCheckedItems() {
        for (MineMessageBean bean : this.mList) {
            if (bean.isCheck()) {
                return true;
            }
        }
        return false;
    }

    /**
     * These static helpers take a fragment and reach its private members, so code outside this
     * class can act on the selection.
     */
    public static boolean isSelectAllPending(MineMessageFragment fragment) {
        return fragment.selectAllPending;
    }

    public static void requestDelete(MineMessageFragment fragment) {
        fragment.sendDeleteRequest();
    }

    public static void checkAll(MineMessageFragment fragment, boolean isCheck) {
        fragment.setAllItemsChecked(isCheck);
    }

    /**
     * Reports the time between the last resume and this pause to analytics.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.pauseTime = NetworkUtils2.now();
        StringBuilder append = new StringBuilder().append("退出 停留时长");
        append.append(
            NetworkUtils2.getDuration(this.pauseTime, this.starttime));
        HiAnalyticsHelper.onEvent(getActivity(), "消息", append.toString());
    }

    /**
     * Loads data the first time the page becomes visible. When it is hidden after an earlier call,
     * it drops back to normal mode and posts event 1073187. The very first call only clears
     * firstVisitPending.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.visibleToUser = true;
            tryLazyLoad();
        } else {
            this.visibleToUser = false;
        }
        if (isVisibleToUser || this.firstVisitPending) {
            this.firstVisitPending = false;
        } else {
            setEditMode(true);
            EventBus.getDefault().post(new Event<>(1073187));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.viewCreated = true;
        tryLazyLoad();
    }

    /**
     * Closes the refresh or load-more spinner and keeps start in step. A failed load-more undoes
     * the increment made in onLoadMore, so the same page is asked for again. A successful first
     * page clears the old rows; an empty one shows the empty view and sets refresh mode 0. An
     * empty later page shows a no-more-data toast. The progress view is swapped for the list if it
     * is still showing.
     */
    private void finishLoading(int currentStart, boolean hasError, boolean hasData) {
        if (this.mList == null) {
            this.mList = new ArrayList<>();
        }
        if (hasError) {
            // currentStart is the value given to buildPageUrl, so 1 means a refresh or first load
            // for both paging styles.
            if (currentStart == 1) {
                this.start = currentStart;
                this.mSmartrefreshLayout.finishRefresh();
            } else {
                this.mSmartrefreshLayout.finishLoadMore();
                this.start--;
            }
        } else {
            if (currentStart == 1) {
                this.mList.clear();
                this.start = currentStart;
                this.mSmartrefreshLayout.finishRefresh();
            } else if (!hasData) {
                ToastHelper.showText(this.mContext.getResources().getString(R.string.no_more_data));
                this.mSmartrefreshLayout.finishLoadMore();
            } else {
                this.mSmartrefreshLayout.finishLoadMore();
            }
            if (currentStart == 1 && !hasData) {
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.emptyImage.setImageResource(R.drawable.message_empty);
                this.emptyText.setText(R.string.message_empty);
                this.mSmartrefreshLayout.finishLoadMore();
                setRefreshMode(0);
            }
        }
        if (this.mLoadView.getVisibility() == View.VISIBLE) {
            this.mSmartrefreshLayout.setVisibility(View.VISIBLE);
            this.mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for 20 items from start. The same 20 is the step onLoadMore uses to work out offsets.
     */
    private String buildListUrl(int start) {
        StringBuilder append = new StringBuilder().append(UrlConfig.getUrl("mypm"));
        append.append("&type=");
        append.append(this.type);
        append.append("&start=");
        append.append(start);
        append.append("&num=");
        append.append(20);
        Logger.e("devuser", "url = " + append.toString());
        return append.toString();
    }

    /**
     * Records the requested start in pageCount, so the response handlers know which page a result
     * belongs to.
     */
    private String buildPageUrl(int page) {
        this.pageCount = page;
        return buildListUrl(this.pageCount);
    }

    /**
     * Runs the first load only when the view is created, the page is visible and data is still
     * pending. All three flags are cleared, so later calls do nothing. The layout manager is set
     * up here, before the first request.
     */
    private void tryLazyLoad() {
        StringBuilder sb = new StringBuilder();
        sb.append("lazyRequest IS = ");
        sb.append(this.viewCreated && this.visibleToUser && this.dataPending);
        sb.append(this.viewCreated);
        sb.append(this.visibleToUser);
        sb.append(this.dataPending);
        Logger.v(sb.toString());
        if (this.viewCreated && this.visibleToUser && this.dataPending) {
            this.viewCreated = false;
            this.visibleToUser = false;
            this.dataPending = false;
            if (this.mList == null) {
                this.mList = new ArrayList<>();
            }
            this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
            disableItemAnimations();
            requestData(buildPageUrl(1));
        }
    }

    /**
     * Zero durations and no change animations, so toggling a checkbox with notifyItemChanged
     * redraws the row at once without a cross-fade.
     */
    public void disableItemAnimations() {
        this.mRecyclerView.getItemAnimator().setAddDuration(0L);
        this.mRecyclerView.getItemAnimator().setChangeDuration(0L);
        this.mRecyclerView.getItemAnimator().setMoveDuration(0L);
        this.mRecyclerView.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) this.mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public static MineMessageFragment newInstance() {
        MineMessageFragment fragment = new MineMessageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Stores the list type in the arguments. onCreate reads it back, and URLs, paging and delete
     * parameters depend on it.
     */
    public static MineMessageFragment newInstance(String type) {
        MineMessageFragment fragment = new MineMessageFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.delete_sure:
                showDeleteDialog();
                return;
            case R.id.delete_break:
            case R.id.edit_break:
                setEditMode(true);
                return;
            // When more than one activity is tracked, it just finishes. When this is the only one,
            // it first starts HwFansActivity with needInitNotification set, then finishes.
            case R.id.noedit_break:
                if (ActivityTracker.getManager().getActivityCount() > 1) {
                    getActivity().finish();
                    return;
                }
                Intent intent = new Intent(getActivity(), HwFansActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("needInitNotification", true);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().finish();
                return;
            default:
                return;
        }
    }

    /**
     * For list requests, it parses the body, closes loading state and appends rows, in that order,
     * so a refresh clears old rows before adding new ones. A successful "delpm" instead leaves
     * selection mode, posts event 1073187 and reloads page 1.
     */
    @Override
    public void loadDataSuccess(HttpResult<String> result, String reqType) {
        List<MineMessageBean> messages;
        boolean hasData = false;
        if (!reqType.equals("delpm")) {
            messages = parseMessages(result.body());
            if (messages != null && messages.size() > 0) {
                hasData = true;
            }
            finishLoading(this.pageCount, false, hasData);
            refreshAdapter(messages);
            Logger.e("我的消息：-----" + this.pageCount);
            return;
        }
        setEditMode(true);
        EventBus.getDefault().post(new Event<>(1073187));
        requestData(buildPageUrl(1));
    }

    /**
     * Shows a toast for 403, and a generic error for 404 or any 5xx; other codes show nothing. A
     * failed delete only restores the list view hidden by sendDeleteRequest. A failed list load is
     * handed to finishLoading as an error, so paging is rolled back.
     */
    @Override
    public void loadDataError(HttpResult<String> result, String reqType) {
        Logger.e("我的消息2：---" + this.pageCount);
        if (result.code() == 403 || result.code() == 404 || result.code() >= 500) {
            if (result.code() == 403) {
                ToastHelper.show(R.string.data_return_403);
            } else {
                ToastHelper.showText(this.mContext.getResources().getString(R.string.load_photolist_error));
            }
        }
        if ("delpm".equals(reqType)) {
            this.mSmartrefreshLayout.setVisibility(View.VISIBLE);
            this.mLoadView.setVisibility(View.GONE);
            return;
        }
        finishLoading(this.pageCount, true, false);
    }

    @Override
    public void networkNotConnected() {
        finishLoading(this.pageCount, true, false);
    }

    /**
     * Hides the list behind the progress view and posts the checked rows. "privatepm" lists send
     * sender uids, and every other type sends message ids. Nothing happens when no row is checked.
     */
    private void sendDeleteRequest() {
        if (hasCheckedItems()) {
            this.mLoadView.setVisibility(View.VISIBLE);
            this.mSmartrefreshLayout.setVisibility(View.GONE);
            StringBuilder url = new StringBuilder(UrlConfig.getUrl("delpm"));
            Map<String, Object> params = new HashMap<>();
            if ("privatepm".equals(this.type)) {
                params.put("deletepm_deluid", getCheckedUids());
            } else {
                params.put("deletepm_gpmid", getCheckedIds());
            }
            requestPostData(url.toString(), params, "delpm");
        }
    }

    /**
     * Event code 1073186 triggers a reload of page 1 on the main thread; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Event event) {
        if (event.getCode() == 1073186) {
            requestData(buildPageUrl(1));
        }
    }

    /**
     * Falls back to the host activity as the context, and reads the list type when arguments
     * exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.mContext == null) {
            this.mContext = getActivity();
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.type = arguments.getString("type");
            Logger.e("我的消息：---" + this.type);
        }
    }

    /**
     * Shows a confirm dialog only when rows are checked. The checked uid count equals the number
     * of checked rows, and it picks the plural title, e.g. 3 rows gives the plural form with 3.
     * The dialog is kept in a field so onDestroy can dismiss it.
     */
    private void showDeleteDialog() {
        if (getCheckedUids().size() > 0) {
            View view = View.inflate(this.mContext, R.layout.delete_friend_dialog, null);
            TextView cancelText = (TextView) view.findViewById(R.id.delete_calcle);
            TextView sureText = (TextView) view.findViewById(R.id.delete_sure);
            ((TextView) view.findViewById(R.id.delete_text)).setText(
                getResources().getQuantityString(R.plurals.delete_title, getCheckedUids().size(), Integer.valueOf(getCheckedUids().size())));
            this.dialog = new AlertDialog.Builder(getActivity()).create();
            this.dialog.show();
            this.dialog.getWindow().setContentView(view);
            cancelText.setOnClickListener(new MessageDeleteCancelListener(this));
            sureText.setOnClickListener(new MineMessageClickListener(this));
        }
    }

    /**
     * Collects the sender uid of every checked row in list order; this is used as the delete
     * parameter for private messages.
     */
    private ArrayList<Integer> getCheckedUids() {
        ArrayList<Integer> uids = new ArrayList<>();
        for (MineMessageBean bean : this.mList) {
            if (bean.isCheck()) {
                uids.add(Integer.valueOf(bean.getFromUid()));
            }
        }
        return uids;
    }

    /**
     * Collects the message id of every checked row in list order.
     */
    private ArrayList<Integer> getCheckedIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (MineMessageBean bean : this.mList) {
            if (bean.isCheck()) {
                ids.add(Integer.valueOf(bean.getId()));
            }
        }
        return ids;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setTag(Integer.valueOf(3));
        return view;
    }

    /**
     * Posts event 1073187 whenever an activity started from here returns, whatever the request or
     * result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new Event<>(1073187));
    }

    /**
     * Dismisses a dialog that is still showing, so its window does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * All rows count as selected when checkedCount equals the list size. The icon and label then
     * switch between "select all" and "uncheck".
     */
    private void updateSelectAllState() {
        this.selectAllPending = this.checkedCount != this.mList.size();
        this.checkIcon.setImageResource(this.selectAllPending ? R.drawable.ic_select_hollow_normal : R.drawable.ic_toolbar_removel_blue_normal);
        this.checkText.setText(this.selectAllPending ? R.string.fans_bottom_all_check : R.string.fans_bottom_un_check);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(buildPageUrl(1));
    }

    /**
     * "fans" lists page by page number: start 1 becomes 2 and asks for page 2. Other types page by
     * item offset. With start 1, currentStart is 1, start becomes 2 and the offset is 1*20+1 = 21,
     * the first item of the second 20-item page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if ("fans".equalsIgnoreCase(this.type)) {
            this.start++;
            requestData(buildPageUrl(this.start));
        } else {
            // Other lists are paged by item offset, 20 items per page
            int currentStart = this.start;
            this.start = currentStart + 1;
            requestData(buildPageUrl(currentStart * 20 + 1));
        }
    }

    /**
     * In selection mode, a tap toggles the row's check and adjusts checkedCount by one. In normal
     * mode, a row with a non-null sender name gets status 1 and opens. "announcepm" rows open the
     * public view by message id. Others open the details screen for a result, and that result
     * posts an event in onActivityResult.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!this.editMode) {
            boolean selected = !this.mList.get(position).isCheck();
            if (selected) {
                this.checkedCount++;
            } else {
                this.checkedCount--;
            }
            this.mList.get(position).setCheck(selected);
            this.mAdapter.notifyItemChanged(position);
            updateSelectAllState();
        } else if (this.mList.get(position) != null && (this.mList.get(position).getFromWho() != null || !TextUtils.isEmpty(this.mList.get(position).getFromWho()))) {
            this.mList.get(position).setStatus(1);
            this.mAdapter.notifyDataSetChanged();
            Intent intent;
            if (this.type.equalsIgnoreCase("announcepm")) {
                intent = new Intent(this.mContext, MineMessagePublicActivity.class);
                intent.putExtra("id", this.mList.get(position).getId());
                startActivity(intent);
                return;
            }
            intent = new Intent(this.mContext, MineMessageDetailsActivity.class);
            intent.putExtra("hisUid", this.mList.get(position).getFromUid());
            intent.putExtra("headUrl", this.mList.get(position).getAvaterUrl());
            intent.putExtra("nickName", this.mList.get(position).getFromWho());
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Only in normal mode: enters selection mode and checks the pressed row, which matches the
     * count of 1 set by setEditMode. Returns true so the long press is consumed and does not also
     * count as a tap.
     */
    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.editMode) {
            setEditMode(false);
            this.mList.get(position).setCheck(true);
        }
        return true;
    }
}
