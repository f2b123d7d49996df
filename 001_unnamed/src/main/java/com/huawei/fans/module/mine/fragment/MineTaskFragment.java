/*
 * Shows the signed-in user's tasks as a paged list and lets the user act on a task. Each page of
 * 20 is fetched from the "tasklist" URL, parsed into MineTaskBean rows and appended to mList,
 * which the adapter is built over. A refresh requests page 1, and its reply clears mList before
 * appending. applyTask posts an operation request tagged with its row, and the reply updates that
 * row's user status. onResume and onPause bracket each visit so its length can be logged to
 * analytics.
 */
package com.huawei.fans.module.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.mine.activity.MineTaskDetailsActivity;
import com.huawei.fans.module.mine.adapter.MineTaskAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.mine.bean.MineTaskBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpResult;
import unnamed.Logger5;
import unnamed.TrackHelper;
import unnamed.UrlConfig;
import unnamed.AnalyticsHelper;
import unnamed.HiAnalyticsHelper;
import unnamed.NetworkUtils2;
import unnamed.ToastHelper;
import unnamed.RefreshLayout;
import androidx.annotation.NonNull;

/**
 * @des 我的任务
 */

public class MineTaskFragment extends MineBaseListFragment {
    /**
     * Built once on the first list reply over mList and after that only told to redraw;
     * handleOperationResult reads and updates rows through it.
     */
    public MineTaskAdapter mAdapter;
    /**
     * Every loaded task in display order; adapter positions and the index given to applyTask both
     * point into it. Only a successful page-1 reply clears it.
     */
    public List<MineTaskBean> mList;
    /**
     * Row of the last applyTask call. Each operation reply sets it from its own request id before
     * handleOperationResult applies the reply to this row.
     */
    public int selectedIndex = 0;

    public static MineTaskFragment newInstance() {
        MineTaskFragment fragment = new MineTaskFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stamped in onResume and read in onPause to measure how long the page stayed visible.
     */
    public Date starttime;
    public Date endtime;

    /**
     * The type string is read back in onCreate, then sent in every list URL and passed to the
     * adapter.
     */
    public static MineTaskFragment newInstance(String type) {
        MineTaskFragment fragment = new MineTaskFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_task;
    }

    @Override
    public int initTitle() {
        return R.string.my_task;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext == null) {
            mContext = getActivity();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        starttime = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(getActivity(), "我的任务", "启动");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The logged duration runs from the stamp taken by the latest onResume to this pause.
        endtime = NetworkUtils2.getCurrentDate();
        HiAnalyticsHelper.onEvent(getActivity(), "我的任务", "退出 停留时长"
                + NetworkUtils2.getDuration(endtime, starttime));
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(
                R.string.page_name_my_task);
    }

    @Override
    public void initData() {
        // The list must exist before the first reply, because updateAdapter appends to it; this
        // also relies on initView having already bound mRecyclerView.
        mList = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(
                mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK, null,
                "tasklist");
        // Requesting page 1 sets pageCount to 1, so the reply takes the first-page branch of
        // updateLoadState.
        requestData(requestPage(1), "tasklist");

    }

    @Override
    public void initView() {

        mRecyclerView = $(R.id.recycler_list);
        mSmartrefreshLayout = $(R.id.smartrefresh_layout);
        mLoadView = $(R.id.ll_loading_progress_layout);
        setRefreshMode(2);

    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void loadDataSuccess(HttpResult<String> stringHttpResult,
                                String id) {
        // The request id picks the handler; operation replies carry their row after
        // "taskoperation:", and "taskview" and other unknown ids are ignored.
        switch (id) {
            case "tasklist":
                Logger5.i("devuser_TaskListJson--------->" + stringHttpResult.body());
                List<MineTaskBean> taskList = parseTaskList(stringHttpResult
                        .body());
                // updateLoadState must run before updateAdapter: on page 1 it clears mList, so the
                // new page lands in an empty list. In the other order the fresh rows would be
                // wiped. An empty page counts as no more data.
                updateLoadState(pageCount, false, taskList != null && taskList
                        .size() > 0);
                updateAdapter(taskList);
                Logger5.e("我的任务：---" + pageCount);
                break;
            case "taskoperation":
                handleOperationResult(stringHttpResult.body());
                break;
            case "taskview":
                break;

            default:
                if (id.startsWith("taskoperation:")) {
                    selectedIndex = Integer.parseInt(id.substring("taskoperation:".length()));
                    handleOperationResult(stringHttpResult.body());
                }
                break;
        }

    }

    @Override
    public void loadDataError(HttpResult<String> stringHttpResult,
                              String id) {
        Logger5.e("我的任务2：---" + pageCount);
        // Only 403, 404 and 5xx codes show a toast, and 403 gets its own message; any other
        // failure ends the load silently. In every case the page state is rolled back.
        if (stringHttpResult.code() == 403 || stringHttpResult.code() == 404 || stringHttpResult.code() >= 500) {
            if (stringHttpResult.code() == 403) {
                ToastHelper.show(R.string.data_return_403);
            } else {
                ToastHelper.showText(mContext.getResources().getString(R.string.load_photolist_error));
            }

        }

        updateLoadState(pageCount, true, false);
    }

    @Override
    public void networkNotConnected() {
        // A missing connection is treated like a failed load, so the spinner stops and start is
        // restored.
        updateLoadState(pageCount, true, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page after start; start is advanced here and stepped back on error.
        requestData(requestPage(++start), "tasklist");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(requestPage(1), "tasklist");
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int
            position) {
        Bundle bundle = new Bundle();
        // The tapped position indexes mList, so adapter positions and mList must stay in step.
        bundle.putString("taskId", mList.get(position)
                .getTaskId());
        startActivityForResult(MineTaskDetailsActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a request code of 0 combined with RESULT_OK from the opened screen is passed on.
        if (requestCode == 0 &&
                resultCode == Activity.RESULT_OK) {
            handleActivityResult(intent);
        }
    }

    private void handleActivityResult(Intent data) {

    }

    // 申请任务
    public void applyTask(int position) {
        // Stored before the request is sent. The reply overrides it from the
        // "taskoperation:<position>" id, so overlapping requests each update their own row.
        selectedIndex = position;
        Map<String, Object> mParams = new HashMap<String, Object>();
        // isCancel is false here, so a task with user status 2 or 3 sends "draw" and any other
        // status sends "apply".
        mParams.put("type", getTaskAction(mList.get(position), false));
        mParams.put("id", mList.get(position).getTaskId());

        AnalyticsHelper.trackDetail(null, TrackHelper.EcTypes.CLICK,
                "gettask", mList.get(position).getTaskId());

        requestPostData(getOperationUrl(), mParams, "taskoperation:" + position);
    }

    private void handleOperationResult(String json) {
        // The applying flag is cleared first, so the row leaves its pending state whatever the
        // reply holds, including unparsable JSON or a reply with no "result".
        mList.get(selectedIndex).setApplying(false);

        try {
            JSONObject rootObject = new JSONObject(json);
            if (rootObject.has("result")) {
                final int resultCode = rootObject.optInt("result", -1);

                switch (resultCode) {
                    case 0: // Success
                    {
                        // On success the row changes only if the reply carries "userstatus"; the
                        // row is then redrawn and the host activity's result is set to RESULT_OK.
                        if (rootObject.has("userstatus")) {
                            final int userstatus = rootObject.optInt(
                                    "userstatus", 0);
                            mAdapter.getData().get(selectedIndex).setUserStatus(userstatus);
                            mAdapter.notifyItemChanged(selectedIndex);
                            getActivity().setResult(Activity.RESULT_OK, null);
                        }
                        break;
                    }
                    // Code 8505 shows a fixed message instead of the server text.
                    case 8505: {
                        ToastHelper.show(R.string.fans_task_cannot_reward);
                        break;
                    }
                    default: {
                        // Any other code redraws every row and then shows the server's resultmsg,
                        // or an empty text when that key is absent.
                        String resultMsg = "";
                        if (rootObject.has("resultmsg")) {
                            resultMsg = rootObject.optString("resultmsg");
                        }
                        mAdapter.notifyDataSetChanged();
                        ToastHelper.showText(resultMsg);
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the row's user status to the operation verb. A null task gives "", and "delete" is
     * chosen only for status 3 with isCancel true. Example: status 2 gives "draw" either way.
     */
    private String getTaskAction(MineTaskBean task, Boolean isCancel) {
        if (task == null) {
            return "";
        }
        switch (task.getUserStatus()) {
            case 2: {
                return "draw";
            }
            case 3:
                if (isCancel) {
                    return "delete";
                } else {
                    return "draw";
                }
            default:
                return "apply";
        }
    }

    private String getOperationUrl() {
        return UrlConfig.getUrl("taskoperation");
    }

    // 解析任务
    private List<MineTaskBean> parseTaskList(String json) {
        // Never returns null: an unparsable body or a missing "tasklist" array both give an empty
        // list, which the caller treats as no more data.
        List<MineTaskBean> list = new ArrayList<MineTaskBean>();
        try {
            JSONObject rootObject = new JSONObject(json);
            JSONArray mJSONArray = rootObject.optJSONArray("tasklist");
            if (mJSONArray == null) {
                return list;
            }
            for (int i = 0; i < mJSONArray.length(); i++) {
                JSONObject objectBean = mJSONArray.optJSONObject(i);
                // A bean is added for every array element, so a non-object entry becomes a row
                // with no fields set, and positions stay aligned with the server array.
                MineTaskBean bean = new MineTaskBean();
                if (objectBean != null) {
                    if (objectBean.has("name")) {
                        bean.setTaskName(objectBean.optString("name"));
                    }

                    if (objectBean.has("taskid")) {
                        bean.setTaskId(objectBean.optString("taskid"));
                    }

                    if (objectBean.has("userstatus")) {
                        bean.setUserStatus(objectBean.optInt("userstatus"));
                    }

                    if (objectBean.has("icon")) {
                        bean.setAvaterUrl(objectBean.optString("icon"));
                    }
                    if (objectBean.has("reward")) {
                        bean.setReward(objectBean.optString("reward"));
                    }
                    if (objectBean.has("prize")) {
                        bean.setPrize(objectBean.optString("prize"));
                    }
                    if (objectBean.has("bonus")) {
                        bean.setBonus(objectBean.optString("bonus"));
                    }
                    // 任务描述
                    if (objectBean.has("comment")) {
                        bean.setComment(objectBean.optString("comment"));
                    }

                    // 前置任务Id
                    if (objectBean.has("relatedtaskid")) {
                        bean.setRelatedtaskid(objectBean.optString("relatedtaskid"));
                    }

                    // 前置任务名字
                    if (objectBean.has("relatedtaskname")) {
                        bean.setRelatedtaskname(objectBean.optString("relatedtaskname"));
                    }

                }
                list.add(bean);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    // ====================private method===================//

    private void updateAdapter(List<MineTaskBean> tempList) {
        // A null list is tolerated, though parseTaskList never returns one.
        if (tempList != null) {
            mList.addAll(tempList);
        }
        // The first reply creates and attaches the adapter; later replies only notify it, since it
        // was built over mList.
        if (mAdapter == null) {
            mAdapter = new MineTaskAdapter(mList, type, this);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * status is the page just requested. An error on page 1 resets start to 1 and ends the refresh
     * as failed. An error on a later page ends load-more as failed and steps start back, so the
     * next pull asks for the same page again. A successful page 1 clears mList and resets start; a
     * later empty page shows the no-more-data toast.
     */
    private void updateLoadState(int status, boolean isError, boolean isMore) {
        if (isError) {
            if (status == 1) {
                start = status;
                mSmartrefreshLayout.finishRefresh(false);
            } else {
                mSmartrefreshLayout.finishLoadMore(false);
                start--;
            }
        } else {
            if (status == 1) {
                mList.clear();
                start = status;
                mSmartrefreshLayout.finishRefresh();
            } else {
                if (!isMore) {
                    ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    mSmartrefreshLayout.finishLoadMore();
                }
            }
        }

        // The first finished load, whether it succeeds or fails, swaps the loading view for the
        // list.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * The configured URL must already hold a query string, since type is appended with '&'. The
     * page is sent as its 1-based item offset, 20 tasks a page. With "list?m=1", type "t" and page
     * 2 this gives "list?m=1&type=t&start=21&num=20".
     */
    private String buildTaskListUrl(int start) {
        StringBuilder builder = new StringBuilder(UrlConfig.getUrl("tasklist"));
        builder.append("&type=").append(type);
        builder.append("&start=").append((start - 1) * 20 + 1).append("&num=").append(20);
        return builder.toString();
    }

    /**
     * Records the page in pageCount so the reply handlers can tell whether it was page 1.
     */
    private String requestPage(int status) {
        pageCount = status;
        return buildTaskListUrl(status);
    }
}
