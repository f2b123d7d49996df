/*
 * Lets the user pick a sub-plate from an expandable list as the destination for shared content,
 * then opens an editor plugin for it. Plates are first read from the local database on the
 * background handler, and only when none remain after filtering is the "getforumall" request sent.
 * Both sources are filtered, sorted and shown through showPlates, which builds the adapter on the
 * main handler. The shared PlateSelection calls back onPlateChanged, which reveals the accept
 * button and unchecks the previous row. Any server failure shows a toast and finishes the
 * activity.
 */
package com.huawei.fans.forum.ui;

import com.huawei.fans.forum.a.GroupPlateDao;
import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.PlateExpandableAdapter;
import com.huawei.fans.forum.module.GroupPlateInfo;
import com.huawei.fans.forum.module.PlateSelection;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择版块以发布分享内容的页面。
 */
public class ForumShareListFragment extends BaseFragment implements View.OnClickListener,
    PlateSelection.OnPlateChangedListener {
    public static final String FRAGMENT_ID = "forum.share";

    private ImageView acceptButton;
    private ImageView cancelButton;

    private ExpandableListView plateListView;

    /**
     * 组集合，各对象包含子项
     */
    private List<GroupPlateInfo> groupPlates;

    private PlateExpandableAdapter plateAdapter;

    /**
     * A single selection object is handed to every adapter that showPlates builds, so the chosen
     * plate survives adapter rebuilds; it reports changes to onPlateChanged once onCreateView
     * registers the listener.
     */
    private PlateSelection selection = new PlateSelection();

    /**
     * Stays visible until showPlates or showLoadError hides it.
     */
    protected View loadingProgressLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.forum_collect_palte_fragment,
            null);
        plateListView = (ExpandableListView) view.findViewById(R.id.elv_plate_list);
        selection.setListener(this);
        loadingProgressLayout = view.findViewById(R.id.ll_loading_progress_layout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupActionBar();
        groupPlates = new ArrayList<GroupPlateInfo>();
        loadPlates();
    }

    /**
     * 设置ActionBar，标题左侧显示一个“取消”按钮，标题右侧显示一个“确定”按钮。
     */
    private void setupActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar == null) {
            return;
        }

        final View customView = LayoutInflater.from(mContext).inflate(
            R.layout.forum_plate_filter_fragment_actionbarview,
            null);
        cancelButton = (ImageView) customView.findViewById(R.id.iv_navigation_cancel);
        acceptButton = (ImageView) customView.findViewById(R.id.iv_navigation_accept);
        cancelButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);
        // Kept hidden until onPlateChanged sees a non-null selection.
        acceptButton.setVisibility(View.INVISIBLE);
        TextView titleTextView = (TextView) customView.findViewById(R.id.tv_plate_title);
        titleTextView.setText(mResources.getString(R.string.share_fragment_title));

        // The mask covers home, title and custom, but only the custom flag is set, so the home
        // icon and the default title are hidden and only customView is shown.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_HOME
            | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(customView);
    }

    /**
     * 从本地数据库加载版块。如果本地数据库中的组的数量是0，那么从服务端加载版块。
     */
    private void loadPlates() {
        groupPlates = new ArrayList<GroupPlateInfo>();
        // The database read and any fallback request both start on the background thread. The size
        // check runs after loadPlatesFromDb has filtered the list, so a database whose groups are
        // all filtered away also triggers the network request.
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                loadPlatesFromDb();
                if (groupPlates.size() == 0) {
                    requestPlates();
                }
            }
        });
    }

    /**
     * 展示版块，更新显示版块信息。
     * <p/>
     * 方法的调用线程不限，方法内部会发送消息至主线程执行；也可以直接在主线程中调用
     */
    private void showPlates() {
        // Returns without doing anything once the fragment is detached, so no adapter is built for
        // a view that is gone.
        if (!this.isAdded()) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A new adapter is built on each call over the same groupPlates list and selection
                // object.
                plateAdapter = new PlateExpandableAdapter(mContext, groupPlates, selection);
                plateListView.setAdapter(plateAdapter);
                loadingProgressLayout.setVisibility(View.GONE);
            }
        });
    }

    private void requestPlates() {
        // A successful response goes to handleGroupResponse; any network error goes to
        // showLoadError, which ends the activity.
        String url = buildUrl(mContext, "getforumall");
        super.newJsonRequest(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleGroupResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showLoadError(mResources.getString(R.string.load_more_fail));
            }
        });
    }

    private void handleGroupResponse(final JSONObject jsonObj) {
        // Parsing and the database write run on the background handler, not on the Volley callback
        // thread.
        backgroundHandler.post(new Runnable() {
            @Override
            public void run() {
                // Starts at -1, so a null response or a missing "result" field counts as failure;
                // only 0 is treated as success.
                int result = -1;
                if (jsonObj != null) {
                    result = jsonObj.optInt("result", -1);
                }
                if (result == 0) {
                    JSONArray groupMsg = jsonObj.optJSONArray("group");
                    // A missing or empty "group" array is treated as a load failure and closes the
                    // page.
                    if (groupMsg == null || groupMsg.length() <= 0) {
                        showLoadError(mResources.getString(R.string.load_more_fail));
                        return;
                    }
                    int size = groupMsg.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject groupJsonInfo = groupMsg.optJSONObject(i);
                        // Null array entries are skipped without an error.
                        if (groupJsonInfo != null) {
                            GroupPlateInfo groupPlateInfo =
                                GroupPlateInfo.fromJson(mContext, groupJsonInfo);
                            groupPlates.add(groupPlateInfo);
                        }
                    }
                    // 保存分组、子分组数据进入数据库
                    saveAllPlatesToDb(mContext, groupPlates);
                    // 去除不必要的分组与子分组
                    removeInvalidPlates(groupPlates);
                    // Filtering runs only after saveAllPlatesToDb, so the database keeps the full
                    // server list and loadPlatesFromDb repeats the same filtering on every read.
                    removeEmptyGroups(groupPlates);
                    // Uses the natural ordering of GroupPlateInfo, matching the order used on the
                    // database path.
                    Collections.sort(groupPlates);
                    showPlates();
                } else {
                    showLoadError(mResources.getString(R.string.load_more_fail));
                }
            }
        });
    }

    /**
     * 从本地数据库加载论坛下的各个组和版块，<br/>
     * 如果成功加载到本地版块信息，那么尝试刷新界面。
     */
    private void loadPlatesFromDb() {
        // A new DAO is opened for each load and closed in the finally block, whether the query
        // succeeds or fails.
        GroupPlateDao groupPlateDBAdapter = new GroupPlateDao(mContext);
        try {
            groupPlateDBAdapter.open();
            List<GroupPlateInfo> groupPlateInfos = groupPlateDBAdapter.queryAll();
            if (groupPlateInfos != null && groupPlateInfos.size() > 0) {
                // Cleared before addAll, so a repeated load replaces the groups instead of
                // duplicating them.
                groupPlates.clear();
                groupPlates.addAll(groupPlateInfos);
                // 去除不必要的数据
                removeInvalidPlates(groupPlates);
                removeEmptyGroups(groupPlates);
                Collections.sort(groupPlates);
                showPlates();
            }
        } catch (Exception e) {
            // Any exception is swallowed. If groupPlates is still empty, loadPlates then falls
            // back to the server request.
            return;
        } finally {
            groupPlateDBAdapter.close();
        }
    }

    @Override
    public void onClick(View v) {
        // The action bar ids and the custom view ids are handled by the same cases.
        switch (v.getId()) {
            case android.R.id.icon1: // ActionBar上的返回按钮，以及取消按钮"ic_navigation_cancel"
            case R.id.iv_navigation_cancel:
                getActivity().finish();
                return;
            case android.R.id.icon2: // ActionBar上的选中提交按钮，"ic_navigation_accept"
            case R.id.iv_navigation_accept:
                SubPlateInfo plateInfo = selection.getCurrentPlate();
                if (plateInfo != null) {
                    Intent intent;
                    // If the selected plate's id equals the photo forum id, the snapshot editor
                    // opens; otherwise the general "forum.editor" plugin opens.
                    int handPhotoPlateId = ForumUtils.getPhotoFid(mContext);
                    if (handPhotoPlateId == plateInfo.getId()) { // 用户选择了"发布爆图"
                        intent = PluginUtils.getPluginIntent(SnapShotEditorFragment.FRAGMENT_ID);
                    } else {
                        intent = PluginUtils.getPluginIntent("forum.editor");
                    }
                    intent.putExtra("fid", plateInfo.getId());
                    intent.putExtra("plate_type", plateInfo.getType());
                    intent.putExtra("plate_name", plateInfo.getTitle());
                    // The share payload from the launching intent is passed on unchanged, so the
                    // editor receives what was shared.
                    intent.putExtra("share_intent", (Parcelable) getActivity().getIntent()
                        .getParcelableExtra("share_intent"));
                    startActivityWithCheck(intent, v, this, true);
                } else {
                    showMessage(mResources.getString(R.string.share_fragment_tips));
                }
                return;
        }
    }

    /**
     * 选中的版块发生变化时回调。
     */
    @Override
    public void onPlateChanged() {
        SubPlateInfo selectedPlate = selection.getCurrentPlate();
        // Shown once on the first non-null selection; this method never hides it again.
        if ((acceptButton.getVisibility() != View.VISIBLE) && (selectedPlate != null)) {
            acceptButton.setVisibility(View.VISIBLE);
        }

        SubPlateInfo lastSelectedPlate = selection.getPreviousPlate();
        if (lastSelectedPlate != null) {
            // Radio buttons are tagged with their plate id. findViewWithTag only searches views
            // that are currently in the hierarchy, so a row that is not laid out is not found.
            RadioButton rb = (RadioButton) plateListView.findViewWithTag(lastSelectedPlate.getId());
            // rb可能为null，避免出现空指针异常
            if (rb != null) {
                rb.setChecked(false);
            }
        }
    }

    private void showLoadError(final String tips) {
        // When the handler is missing or the fragment is detached, nothing is shown.
        if (mainHandler == null || !isAdded()) {
            return;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                loadingProgressLayout.setVisibility(View.GONE);
                showToast(tips, mContext);
                // Every load failure ends the activity after the toast.
                getActivity().finish();
            }
        });
    }
}
