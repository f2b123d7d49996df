/*
 * Lists the members of one circle, chosen by the "fid" extra, and lets a manager open a member's
 * profile or change a member's role. initView wires the list and refresh layout and starts the
 * first refresh. Outside listeners and callbacks reach loadList, handleListResponse, handleMessage
 * and openHisUserCenter through the static helpers at the end. The same method value goes to the
 * API call and, through the callback, to handleMessage. There REFRESH replaces the rows in mData
 * and any other value appends to them. onDestroy cancels the requests tagged with the activity.
 */
package com.huawei.fans.module.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.circle.bean.CheckManagerBean;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckManagerListAdapter;
import unnamed.CircleApi;
import unnamed.CircleManagerItemClickListener;
import unnamed.CircleLoadMoreListener;
import unnamed.CircleRefreshListener;
import unnamed.CircleRequestCallback;
import unnamed.HttpRequest2;
import unnamed.Logger5;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.UpdateMemberRoleCallback;

/**
 * 圈子管理页面
 *
 */
public class CircleManagerActivity extends BaseActivity {
    /**
     * 请求当前页面下的分页数量
     */
    public static final int PAGE_SIZE = 50;

    /**
     * Shares the value 1 with START; handleMessage compares the method only against REFRESH, so
     * any other value is treated as a load more.
     */
    public static final int REFRESH = 1;

    /**
     * handleMessage has no case for this code or for LOAD_UNKNOWN_ERROR, so both fall to default
     * and change nothing on screen.
     */
    public static final int LOAD_CANCELED = 0x2002;

    public static final int LOAD_SUCCESS = 0x2003;

    public static final int FAILED = 0x2004;

    public static final int START = 1;

    public static final int LOAD_INIT = 0;

    /**
     * 正常加载loadmore
     */
    public static final int LOAD_MORE = 2;

    public static final int LOAD_NO_NETWORK = 0x2005;

    public static final int LOAD_NO_MORE = 0x2006;

    public static final int LOAD_UNKNOWN_ERROR = 0x2007;



    public CheckManagerListAdapter mAdapter;

    /**
     * Created once in initView and afterwards only cleared and appended to, each change followed
     * by notifyDataSetChanged on mAdapter.
     */
    public List<CheckManagerBean> mData;

    /**
     * Circle id from the "fid" extra; -1 when the extra is absent, and it stays 0 when
     * readEventTag gets no intent at all.
     */
    public int fid;

    public SmartRefreshLayout refreshLayout;

    public View loadingLayout;

    public RelativeLayout emptyLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_manager;
    }

    @Override
    public void initData() {

    }

    @Override
    public String initTitle() {
        return getString(R.string.circle_manager);
    }

    @Override
    public Toolbar initToolbar() {
        return toolbar = (Toolbar) $(R.id.toolbar);
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) $(R.id.smart);
        loadingLayout = $(R.id.ll_loading_progress_layout);
        emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        ListView mListView = (ListView) $(R.id.mycard_listview);
        mListView.setSelector(getResources().getDrawable(R.color.transparent));
        mData = new ArrayList<>();
        mAdapter = new CheckManagerListAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new CircleManagerItemClickListener(this));

        refreshLayout.setOnLoadMoreListener(new CircleLoadMoreListener(this));
        refreshLayout.setOnRefreshListener(new CircleRefreshListener(this));
        // Starts the first load through the refresh listener set just above, instead of calling
        // loadList directly.
        refreshLayout.autoRefresh();

        // The loading view covers the screen until a response arrives; handleListResponse or
        // handleMessage then swaps it for the refresh layout.
        loadingLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void readEventTag(Intent intent) {
        if (intent != null) {
            super.readEventTag(intent);
            fid = intent.getIntExtra("fid", -1);
        }
        // A negative id only shows a toast; the screen stays open and later requests still send
        // this fid.
        if (fid < 0) {
            ToastHelper.show(R.string.circle_nonexistence);
        }
    }

    private void loadList(int method) {
        // The method goes to the API and to the callback, so the response is handled in the same
        // mode it was asked for.
        CircleApi.getCheckUserList(this, fid, method, PAGE_SIZE, new CircleRequestCallback(this, method));
    }

    public void handleListResponse(String json, int method) {
        int rst = CheckManagerBean.getResult(json);
        // A result of 0 means success; any other result shows the server's message and reveals the
        // list without touching mData.
        if (rst == 0) {
            List<CheckManagerBean> list = CheckManagerBean.parser(json, this);
            handleMessage(LOAD_SUCCESS, method, list);
        } else {
            ToastHelper.showText(CheckManagerBean.getResultMsg(json));
            loadingLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void handleMessage(int what, int method, Object obj) {
        switch (what) {

            case LOAD_SUCCESS:
                emptyLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                List<CheckManagerBean> list = new ArrayList<>();
                // A null payload becomes an empty list, so the empty checks below cover both
                // cases.
                if (obj == null) {
                    list = new ArrayList<>();
                } else {
                    list = (List<CheckManagerBean>) obj;
                }
                // On REFRESH an empty page shows the empty layout and leaves the old rows; a
                // non-empty page clears them first, so 50 old rows and a refresh of 3 leave 3.
                if (method == REFRESH) {
                    if (list == null || list.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        break;
                    }
                    mData.clear();
                } else {
                    // On load more an empty page only shows the no-more toast; otherwise rows are
                    // appended, so 50 rows plus a page of 20 give 70.
                    if (list == null || list.isEmpty()) {
                        showNoMoreData();
                        break;
                    }
                }
                mData.addAll(list);
                mAdapter.notifyDataSetChanged();
                break;

            case FAILED:
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                ToastHelper.show(R.string.load_photolist_error);
                break;

            case LOAD_NO_MORE:
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                showNoMoreData();
                break;

            case LOAD_NO_NETWORK:
                loadingLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                ToastHelper.show(R.string.net_no_available);
                break;

            default:
                break;
        }
    }

    private void showNoMoreData() {
        ToastHelper.show(R.string.load_more_fail_no_more_data);
    }

    private void openHisUserCenter(int position) {
        if (mData == null) {
            Logger5.e("openHisUserCenter list data NULL");
            return;
        }
        CheckManagerBean bean = null;
        // An out-of-range position is logged and leaves bean null, and the check below then
        // returns without opening anything.
        try {
            bean = mData.get(position);
        } catch (IndexOutOfBoundsException e) {
            Logger5.e("openHisUserCenter IndexOutOfBoundsException");
        }

        // A member with a negative uid opens no profile either.
        if (bean == null || bean.getUid() < 0) {
            Logger5.e("openHisUserCenter error");
            return;
        }

        int uid = bean.getUid();

        Intent intent = new Intent(CircleManagerActivity.this, HisCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 更新圈子成员权限
     *
     * @param operation 操作编号
     * @param position  该成员在列表中的位置
     * @param targetUid 被操作用户的uid
     */
    public void updateMemberRole(final int operation, int position, int targetUid) {
        // The callback gets the row position and target uid along with the operation, so the
        // response can be tied back to that list row.
        CircleApi.checkUser(this, operation, fid, targetUid, new UpdateMemberRoleCallback(this, position, targetUid, operation));
    }

    /**
     * Uses request code 0, the only code onActivityResult reacts to.
     */
    public static void startForResult(Activity activity, int fid) {
        Intent intent = new Intent(activity, CircleManagerActivity.class);
        intent.putExtra("fid", fid);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the first page only for a request-code-0 result of RESULT_OK and only while
        // ScreenUtils.isHwidLoginEnabled() returns true.
        if (requestCode == 0 && resultCode == RESULT_OK && ScreenUtils.isHwidLoginEnabled()) {
            loadList(REFRESH);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Display side mode is applied only on Android 10 (API level Q) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests that HttpRequest2 holds under this activity as tag.
        HttpRequest2.getInstance().cancelTag(this);
    }

    /**
     * These static accessors give classes outside the activity its adapter, data list and refresh
     * layout.
     */
    public static CheckManagerListAdapter getAdapter(CircleManagerActivity activity) {
        return activity.mAdapter;
    }

    public static List getData(CircleManagerActivity activity) {
        return activity.mData;
    }

    public static SmartRefreshLayout getRefreshLayout(CircleManagerActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * stopRefresh and stopLoadMore have the same body, so calling either ends with
     * finishRefreshAndLoad on the given layout.
     */
    public static void stopRefresh(CircleManagerActivity activity, SmartRefreshLayout layout) {
        activity.finishRefreshAndLoad(layout);
    }

    public static void stopLoadMore(CircleManagerActivity activity, SmartRefreshLayout layout) {
        activity.finishRefreshAndLoad(layout);
    }

    /**
     * callHandleMessage and showResult, callLoadList and loadData, callOpenHisUserCenter and
     * handleItemClick form pairs with identical bodies.
     */
    public static void callHandleMessage(CircleManagerActivity activity, int what, int method, Object obj) {
        activity.handleMessage(what, method, obj);
    }

    public static void callLoadList(CircleManagerActivity activity, int method) {
        activity.loadList(method);
    }

    public static void callOpenHisUserCenter(CircleManagerActivity activity, int position) {
        activity.openHisUserCenter(position);
    }

    // The callbacks and listeners (in package unnamed) reach the screen's steps through these.

    public static void loadData(CircleManagerActivity activity, int start) {
        activity.loadList(start);
    }

    public static void showResult(CircleManagerActivity activity, int what, int method, Object obj) {
        activity.handleMessage(what, method, obj);
    }

    public static void handleItemClick(CircleManagerActivity activity, int position) {
        activity.openHisUserCenter(position);
    }
}
