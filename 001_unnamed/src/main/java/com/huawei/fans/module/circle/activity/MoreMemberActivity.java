/*
 * Shows every member of one circle in two grids, admins and normal members, with their counts, and
 * opens a member's profile on tap. initData goes through handleState(INIT) to
 * loadMembers(REFRESH). The MemberListCallback built there is handed the page number, and
 * handleResponse, which is public, parses a reply, updates loadedRows and routes the list to
 * handleState as REFRESH, LOAD_MORE_SUCCESS or FAILED. A refresh rebuilds both grids from one page
 * via splitMembers. A load more appends to the normal grid only the members whose levels are not
 * admin or hidden. onRefresh and onLoadMore from the refresh layout start the requests, with
 * loadedRows giving the start row.
 */
package com.huawei.fans.module.circle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.module.circle.bean.CircleMemberInfo;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.ui.widget.NoScrollGridView;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CircleApi;
import unnamed.EventListener;
import unnamed.MemberGridAdapter;
import unnamed.MemberItemClickListener;
import unnamed.MemberListCallback;
import unnamed.MoreMemberClickListener;
import unnamed.NetworkUtils;
import unnamed.HttpRequest2;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.RefreshLayout;
import androidx.annotation.NonNull;

/**
 * 更多圈子成员的显示
 *
 */
public class MoreMemberActivity extends BaseActivity implements OnRefreshLoadMoreListener, EventListener {

    public static final String TAG = "MoreMemberFragment";
    /**
     * 开始加载
     */
    public static final int START = 1;
    /**
     * 加载失败
     */
    public static final int FAILED = 2;

    /**
     * 空数据
     */
    public static final int EMPTY = 3;

    /**
     * Rows asked for per request, so a refresh returns at most 100 members.
     */
    public static final int PAGE_SIZE = 100;

    public static final int LOAD_NO_NETWORK = 4;

    /**
     * Used both as a state code in handleState and as start row 1 for the first page; it has the
     * same value as START.
     */
    public static final int REFRESH = 1;

    public static final int LOAD_MORE_SUCCESS = 5;

    public static final int LOAD_NO_MORE = 6;

    /**
     * FINISH_REFRESH makes handleState call autoRefresh; INIT shows the progress view and loads
     * the first page.
     */
    public static final int FINISH_REFRESH = 7;

    public static final int INIT = 8;


    public SmartRefreshLayout refreshLayout;

    public NoScrollGridView adminGridView;

    public NoScrollGridView memberGridView;

    public View progressLayout;

    /**
     * Both lists are created once and only cleared and refilled, and each grid adapter is built
     * over one of them.
     */
    public List<CircleMemberInfo> adminMembers = new ArrayList<>(), normalMembers = new ArrayList<>();

    public MemberGridAdapter adminAdapter, memberAdapter;

    /**
     * -1 until readEventTag reads the "fid" extra; a negative id only shows a toast.
     */
    public int circleFid = -1;

    public TextView adminCountText, normalCountText;

    // 圈子总人数｜用于管理员、普通人员人数计算
    public int totalNum = -1;

    // 未归入管理员和普通成员列表的成员数
    public int otherMemberCount;

    // 已收到的成员行数（start 从 1 开始计）
    private int loadedRows;

    /**
     * 根据情况将列表成员拆分
     *
     * @param memberList 成员列表
     */
    private void splitMembers(List<CircleMemberInfo> memberList) {
        // A null or empty page leaves both lists unchanged.
        if (memberList == null || memberList.isEmpty()) {
            return;
        }
        for (CircleMemberInfo memberInfo : memberList) {

            int level = memberInfo.getMemberLevel();
            // 等级 -2、0 不显示；1 排在管理员首位，2 为管理员，其余为普通成员
            switch (level) {
                case -2:
                case 0:
                    break;
                case 2:
                    // Level 2 is appended in arrival order while level 1 goes to the front;
                    // members A, B, C, D with levels 2, 1, 2, 1 end as admins D, B, A, C.
                    adminMembers.add(memberInfo);
                    break;
                case 1:
                    adminMembers.add(0, memberInfo);
                    break;
                default:
                    normalMembers.add(memberInfo);
                    break;

            }
        }

    }

    /**
     * Keeps only levels other than -2, 0, 1 and 2, so pages after the first never add admins; null
     * or empty input gives null, which handleState treats as no more data.
     */
    private List<CircleMemberInfo> filterOtherMembers(List<CircleMemberInfo> memberList) {
        if (memberList == null || memberList.isEmpty()) {
            return null;
        }
        List<CircleMemberInfo> others = new ArrayList<>();
        for (CircleMemberInfo info : memberList) {
            int level = info.getMemberLevel();
            switch (level) {
                case -2:
                case 0:
                case 1:
                case 2:
                    break;
                default:
                    others.add(info);
                    break;
            }
        }
        return others;

    }

    /**
     * 管理员人数和普通人员的人数显示
     *
     * @param number 管理员人员的总数量
     */
    @SuppressLint("SetTextI18n")
    private void updateCounts(int number) {
        // The admin label gets the count in parentheses after two tabs, for example "(4)".
        adminCountText.setText(getString(R.string.circle_member_admin) + "\t\t(" + number + ")");
        // Normal count is totalNum minus admins, so 120 and 4 give 116; with totalNum -1 from a
        // missing extra the result is negative and the normal label keeps its text.
        int normalNumber = totalNum - number;
        if (normalNumber >= 0) {
            normalCountText.setText(getString(R.string.circle_member_normal) + "\t\t(" + normalNumber + ")");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_member;
    }

    @Override
    public String initTitle() {
        return getString(R.string.circle_member_all);
    }

    @Override
    public Toolbar initToolbar() {
        return toolbar = (Toolbar) $(R.id.toolbar);
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) $(R.id.sv_more_member);
        progressLayout = $(R.id.layout_progressBar);
        // Hidden at first; the INIT state makes it visible.
        progressLayout.setVisibility(View.GONE);
        adminCountText = (TextView) $(R.id.tv_member_admin);
        normalCountText = (TextView) $(R.id.tv_member_normal);
        // The activity is registered through both listener setters, once as each interface.
        refreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) this);
        refreshLayout.setOnRefreshListener((EventListener) this);
        adminGridView = (NoScrollGridView) $(R.id.more_admin_gridview);
        // Initial adapters over the two lists; every REFRESH state replaces them with new ones.
        adminAdapter = new MemberGridAdapter(this, adminMembers);
        adminGridView.setAdapter(adminAdapter);
        adminGridView.setOnItemClickListener(new MoreMemberClickListener(this));
        memberGridView = (NoScrollGridView) $(R.id.more_member_gridview);
        memberAdapter = new MemberGridAdapter(this, normalMembers);
        memberGridView.setAdapter(memberAdapter);
        memberGridView.setOnItemClickListener(new MemberItemClickListener(this));
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void readEventTag(Intent intent) {
        if (intent != null) {
            super.readEventTag(intent);
            circleFid = intent.getIntExtra("fid", -1);
            // -1 when the "totalNum" extra is missing, which stops updateCounts from setting the
            // normal label.
            totalNum = intent.getIntExtra("totalNum", -1);
        }
        if (circleFid < 0) {
            ToastHelper.show(R.string.circle_nonexistence);
        }
    }

    @Override
    public void initData() {
        // The first load runs through handleState, so the INIT case shows the progress view before
        // the request.
        handleState(INIT, null);
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ScreenUtils.enableDisplaySideMode(getWindow());
        }
    }

    private void loadMembers(int pageNum) {

        // Without a network the LOAD_NO_NETWORK state only shows a toast; no request is sent and
        // loadedRows keeps its value.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            handleState(LOAD_NO_NETWORK, null);
            return;
        }
        // pageNum is the 1-based start row and also goes to the callback, so handleResponse can
        // tell a first page from a later one.
        CircleApi.getGroupMemberList(this, circleFid, pageNum, PAGE_SIZE, new MemberListCallback(this, pageNum));
    }

    public void handleResponse(String json, int pageNum) {
        List<CircleMemberInfo> memberList = parseMemberList(json);
        // parseMemberList never returns null, so success rests on a result of 0; any other or
        // missing result goes to FAILED with loadedRows unchanged.
        if (memberList != null && getResult(json) == 0) {
            // REFRESH resets the counter before adding, so a refresh of 100 gives 100 and a later
            // page of 40 gives 140; every parsed row counts, including those filterOtherMembers
            // drops.
            loadedRows = (pageNum == REFRESH ? 0 : loadedRows) + memberList.size();
            if (pageNum == REFRESH) {
                handleState(REFRESH, memberList);
            } else {
                handleState(LOAD_MORE_SUCCESS, memberList);
            }
            return;
        }
        handleState(FAILED, null);
    }

    private List<CircleMemberInfo> parseMemberList(String json) {
        List<CircleMemberInfo> memberList = new ArrayList<>();
        try {
            JSONObject dataJsonObject = new JSONObject(json);
            // A missing or empty array yields an empty list, which with a result of 0 still
            // reaches REFRESH and empties both grids.
            if (dataJsonObject.has("groupmemberlist")) {
                JSONArray array = dataJsonObject.optJSONArray("groupmemberlist");
                if (array != null && array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        CircleMemberInfo info = new CircleMemberInfo();
                        JSONObject item = array.optJSONObject(i);
                        // Null entries are skipped and not counted; a missing key skips its
                        // setter, leaving that field as set at construction.
                        if (item != null) {
                            if (item.has("uid")) {
                                info.setId(item.optInt("uid"));
                            }
                            if (item.has("userpic")) {
                                info.setHeadImageUrl(item.optString("userpic"));
                            }
                            if (item.has("username")) {
                                info.setName(item.optString("username"));
                            }
                            if (item.has("level")) {
                                info.setMemberLevel(item.optInt("level"));
                            }
                            memberList.add(info);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // 解析失败时返回已解析出的成员
        }
        return memberList;
    }


    private void handleState(int state, Object object) {
        switch (state) {
            // FAILED only shows a toast; both lists stay as they were.
            case FAILED:
                refreshLayout.setVisibility(View.VISIBLE);
                ToastHelper.show(R.string.load_more_fail);
                break;

            case LOAD_MORE_SUCCESS:
                refreshLayout.setVisibility(View.VISIBLE);
                // The filtered page goes into the normal grid only; the count labels are not
                // updated here.
                List<CircleMemberInfo> memberList = filterOtherMembers((List<CircleMemberInfo>) object);
                if (memberList == null || memberList.isEmpty()) {
                    showNoMoreData();
                    return;
                }
                normalMembers.addAll(memberList);
                memberAdapter.notifyDataSetChanged();
                break;

            case REFRESH:
                refreshLayout.setVisibility(View.VISIBLE);
                List<CircleMemberInfo> list = (List<CircleMemberInfo>) object;
                // Both lists are cleared before splitting, so the first page fully replaces their
                // content.
                adminMembers.clear();
                normalMembers.clear();
                splitMembers(list);
                // Counts members hidden by splitMembers. For example, 100 rows with 4 admins and
                // 90 normal members give 6. The next page number for onLoadMore is kept apart.
                otherMemberCount = list.size() - adminMembers.size() - normalMembers.size();
                // New adapters over the same lists are set on both grids, and the admin count is
                // read from the new admin adapter.
                adminAdapter = new MemberGridAdapter(this, adminMembers);
                adminGridView.setAdapter(adminAdapter);
                memberAdapter = new MemberGridAdapter(this, normalMembers);
                memberGridView.setAdapter(memberAdapter);
                updateCounts(adminAdapter.getCount());
                break;

            case LOAD_NO_MORE:
                refreshLayout.setVisibility(View.VISIBLE);
                showNoMoreData();
                break;

            case LOAD_NO_NETWORK:
                refreshLayout.setVisibility(View.VISIBLE);
                ToastHelper.show(R.string.net_no_available);
                break;

            case EMPTY:
                refreshLayout.setVisibility(View.VISIBLE);
                break;

            case FINISH_REFRESH:
                refreshLayout.setVisibility(View.VISIBLE);
                refreshLayout.autoRefresh();
                break;
            case INIT:
                // Progress view shown here; getProgressLayout gives outside code access to it.
                progressLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.VISIBLE);
                loadMembers(REFRESH);
                break;

            default:
                break;

        }
    }

    private void showNoMoreData() {
        // The toast appears only once memberAdapter exists, which initView creates.
        if (memberAdapter != null) {
            ToastHelper.show(R.string.load_more_fail_no_more_data);
        }
    }

    /**
     * Pull to refresh reloads from row 1, and handleResponse then resets loadedRows.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        //刷新
        loadMembers(REFRESH);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // start is the 1-based row after the last row received, admins and hidden levels
        // included. For example, 100 rows give 101.
        int pageNum = loadedRows + 1;
        loadMembers(pageNum);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HttpRequest2.getInstance().cancelTag(this);
    }

    /**
     * Returns the "result" integer, or -1 when the key is missing, the JSON cannot be parsed or
     * the value is not an int, since getInt throws JSONException before ret is assigned.
     */
    public static int getResult(String json) {
        int ret = -1;
        try {
            JSONObject dataJsonObject = new JSONObject(json);
            if (dataJsonObject.has("result")) {
                ret = dataJsonObject.getInt("result");
            }

        } catch (org.json.JSONException e) {
            // 解析失败返回 -1
        }
        return ret;
    }

    private void openAdminUserCenter(int position) {
        if (adminMembers == null) {
            return;
        }
        // Expects a position inside adminMembers; a null entry or a negative id opens nothing.
        if (adminMembers.get(position) != null) {
            if (adminMembers.get(position).getId() < 0) {
                return;
            }
            int uid = adminMembers.get(position).getId();
            Intent intent = new Intent(MoreMemberActivity.this, HisCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("uid", uid);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void openNormalUserCenter(int position) {
        if (normalMembers == null) {
            return;
        }

        // Same checks for the normal grid; the chosen id goes into the extras bundle under "uid".
        if (normalMembers.get(position) != null) {
            if (normalMembers.get(position).getId() < 0) {
                return;
            }
            int uid = normalMembers.get(position).getId();
            Intent intent = new Intent(MoreMemberActivity.this, HisCenterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("uid", uid);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public static void start(android.content.Context context, int fid, int totalNum) {
        android.content.Intent localIntent = new android.content.Intent(context, MoreMemberActivity.class);
        // NEW_TASK lets start be called with a Context that is not an Activity; both extras are
        // read back by readEventTag.
        localIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.putExtra("fid", fid);
        localIntent.putExtra("totalNum", totalNum);
        context.startActivity(localIntent);
    }

    public static android.view.View getProgressLayout(MoreMemberActivity activity) {
        return activity.progressLayout;
    }

    public static SmartRefreshLayout getRefreshLayout(MoreMemberActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * stopRefresh and stopLoadMore share one body, ending in finishRefreshAndLoad on the given
     * layout.
     */
    public static void stopRefresh(MoreMemberActivity activity, SmartRefreshLayout layout) {
        activity.finishRefreshAndLoad(layout);
    }

    public static void stopLoadMore(MoreMemberActivity activity, SmartRefreshLayout layout) {
        activity.finishRefreshAndLoad(layout);
    }

    /**
     * These static wrappers give classes outside the activity a way to reach the private
     * handleState and the two profile openers.
     */
    public static void callHandleState(MoreMemberActivity activity, int state, Object object) {
        activity.handleState(state, object);
    }

    public static void callOpenAdminUserCenter(MoreMemberActivity activity, int position) {
        activity.openAdminUserCenter(position);
    }

    public static void callOpenNormalUserCenter(MoreMemberActivity activity, int position) {
        activity.openNormalUserCenter(position);
    }
}
