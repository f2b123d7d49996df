/*
 * Shows one of three paged lists, picked by the "type" argument read in onCreate: favorited
 * threads ("thread"), followed forums ("forum") or a follow list ("fans", optionally for another
 * user's uid). initData requests the first page. loadDataSuccess routes each response by its API
 * key, and list responses are parsed into MineFollowBean items that finishLoad and showList merge
 * into mList behind a single MineFollowAdapter. Pull-to-refresh restarts at page 1, and load-more
 * advances the shared start counter. A bottom bar switches to a multi-select mode whose checked
 * items are joined into comma-separated id strings for a delete request; single unfollow requests
 * go through sendRequest with a per-position callback.
 */
package com.huawei.fans.module.mine.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.BaseQuickAdapter;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.plate_details.ForumPlateDetailsActivity;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.mine.adapter.MineFollowAdapter;
import com.huawei.fans.module.mine.base.MineBaseListFragment;
import com.huawei.fans.module.mine.bean.MineFollowBean;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CancelDialogClickListener;
import unnamed.CheckAllClickListener;
import unnamed.FollowAdapterListener;
import unnamed.FollowDialogClickListener;
import unnamed.FollowLayoutManager;
import unnamed.MineFollowResultCallback;
import unnamed.GetRequest;
import unnamed.HttpRequest2;
import unnamed.HttpResult;
import unnamed.LoginHelper;
import unnamed.Logger5;
import unnamed.NetworkUtils;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;
import unnamed.ToastHelper;
import unnamed.UrlConfig;
import unnamed.HiAnalyticsHelper;
import unnamed.RefreshLayout;
import androidx.annotation.NonNull;

/**
 * 我的关注
 */
public class MineFollowFragment extends MineBaseListFragment {
    /**
     * Backing list shared with the adapter by reference, so it is changed in place (clear, addAll,
     * setCheck) and never reassigned after initData.
     */
    public List<MineFollowBean> mList;
    public MineFollowAdapter mAdapter;
    public LinearLayout bottomEditorGroup, checkLayout, unfollowLayout, editorLayout, cancelLayout;
    public TextView checkText, emptyText;
    public ImageView checkImage, unfollowImage, emptyImage;
    public RelativeLayout emptyLayout;
    /**
     * Kept equal to the number of beans whose isCheck is true; onItemClick, checkAll and
     * setEditMode are the only places that change it, and updateCheckState compares it with
     * mList.size().
     */
    public int checkedCount = 0; // 被选中的个数
    /**
     * Lets setUserVisibleHint skip its first call, so only later hide events reset the selection
     * mode.
     */
    public boolean isFirstHint = true;
    public boolean editMode = true; // 为 true 时点击条目打开详情，为 false 时多选编辑
    /**
     * True whenever at least one item is unchecked; it decides whether the check-all control shows
     * the select-all or the clear-all state.
     */
    public boolean notAllChecked = true;
    /**
     * Set in onCreate from the "uid" argument: any uid of 0 or more counts as another user's list.
     */
    public boolean isOtherUser = false;
    public int uid = -1;
    /**
     * Taken from the "followshow" field of a list response, where 0 means visible; when false for
     * another user's list, the screen shows a toast and closes.
     */
    public boolean isFollowShow = true;
    public Date starttime;
    public Date pauseTime;
    /**
     * Kept so that onDestroy can dismiss a cancel dialog that is still on screen.
     */
    public AlertDialog dialog;


    /**
     * Leaves "type" unset, because the bundle carries no arguments.
     */
    public static MineFollowFragment newInstance() {
        MineFollowFragment fragment = new MineFollowFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 构建一个 MineFollowFragment 的实例.
     *
     * @param type 列表类型, "thread"、"forum" 或 "fans"
     * @return MineFollowFragment 实例
     */
    public static MineFollowFragment newInstance(String type) {
        MineFollowFragment fragment = new MineFollowFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 构建一个 MineFollowFragment 的实例.
     *
     * @param type 列表类型, "thread"、"forum" 或 "fans"
     * @param uid  其他用户的id
     * @return MineFollowFragment 实例
     */
    public static MineFollowFragment newInstanceWithUid(String type, int uid) {
        MineFollowFragment fragment = new MineFollowFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int bindingView() {
        return R.layout.fans_mine_fragment_follow;
    }

    @Override
    public int initTitle() {
        // Only the "thread" list gets its own title; "forum" and "fans" share the follow-list
        // title.
        return "thread".equals(type) ? R.string.my_post : R.string.follow_list;
    }

    @Override
    public Toolbar initToolbar() {
        return null;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) $(R.id.recycler_list);
        mSmartrefreshLayout = (SmartRefreshLayout) $(R.id.smartrefresh_layout);
        mLoadView = (LinearLayout) $(R.id.ll_loading_progress_layout);

        bottomEditorGroup = (LinearLayout) $(R.id.bottom_editor_group);
        editorLayout = (LinearLayout) $(R.id.follow_editor_layout);

        TextView unfollowText = (TextView) $(R.id.follow_unfollow_tv);
        // For favorited threads the bottom action reads as removing a collection, not as
        // unfollowing.
        unfollowText.setText("thread".equals(type) ?
                R.string.fans_bottom_collection : R.string.fans_bottom_unfollow);

        checkLayout = (LinearLayout) $(R.id.follow_check_layout);
        unfollowLayout = (LinearLayout) $(R.id.follow_unfollow_layout);
        cancelLayout = (LinearLayout) $(R.id.follow_cencel_layout);

        checkImage = (ImageView) $(R.id.follow_check_iv);
        unfollowImage = (ImageView) $(R.id.follow_unfollow_iv);
        checkText = (TextView) $(R.id.follow_check_tv);

        emptyLayout = (RelativeLayout) $(R.id.data_empty_layout);
        emptyImage = (ImageView) $(R.id.data_empty_iv);
        emptyText = (TextView) $(R.id.data_empty_tv);
        // Forum lists use refresh mode 2 and the other types use 1; setEditMode restores the same
        // per-type values when it leaves selection.
        if (type.equalsIgnoreCase("forum")) {
            setRefreshMode(2);
        } else {
            setRefreshMode(1);
        }
        // The check-all control has its own listener class, while the other three bar controls go
        // through widgetClick.
        checkLayout.setOnClickListener(new CheckAllClickListener(this));
        setOnClick(editorLayout, unfollowLayout, cancelLayout);
        // The follow list starts with the bottom editor bar hidden; the other two types start with
        // it shown.
        if ("fans".equals(type)) {
            bottomEditorGroup.setVisibility(View.GONE);
        } else {
            bottomEditorGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Must be created before the first request, because finishLoad and showList write into it
        // when the response arrives.
        mList = new ArrayList<>();
        FollowLayoutManager layoutManager = new FollowLayoutManager(
                this, mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        setupItemAnimator();
        // buildPageUrl also stores the page in pageCount, which the load callbacks later read to
        // tell a first page from a later one.
        requestData(buildPageUrl(1));
    }

    /**
     * Zero durations, plus no change animations, make checkbox toggles and list reloads redraw at
     * once without cross-fades. The cast assumes the RecyclerView still uses the default item
     * animator.
     */
    public void setupItemAnimator() {
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Scans the beans directly rather than trusting checkedCount, so a delete is only sent when
     * some bean is really marked.
     */
    public boolean hasCheckedItem() {
        for (MineFollowBean tag : mList) {
            if (tag.isCheck()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void loadDataError(HttpResult<String> response, String apiKey) {
        // A failed single unfollow is ignored silently. Every other failure falls through to the
        // toast handling and then ends the refresh or load-more as an error.
        switch (apiKey) {
            case "dellfollow": {
                return;
            }
            default:
                break;
        }
        Logger5.e("我的关注2：---" + pageCount);
        // Only 403, 404 and 5xx codes show a toast; other failures just stop the spinner.
        if (response.code() == 403 || (response.code() == 404 || response.code() >= 500)) {
            if (response.code() == 403) {
                ToastHelper.show(R.string.data_return_403);
            } else {
                ToastHelper.showText(mContext.getResources().getString(R.string.load_photolist_error));
            }
        }
        finishLoad(pageCount, true, false);
    }

    @Override
    public void loadDataSuccess(HttpResult<String> response, String apiKey) {
        switch (apiKey) {
            // The result of a follow request is read but not acted on here.
            case "addfollow": {
                getResult(response.body());
                break;
            }
            case "dellfollow": {
                // A result of 0 counts as success; getResult gives -1 when the field is missing or
                // the body is not JSON.
                if (getResult(response.body()) == 0) {
                    RecyclerView.Adapter adapter = mAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            // After favorites are deleted, the list leaves selection mode and is fetched again
            // from page 1.
            case "delfavorite": {
                setEditMode(true);
                requestData(buildPageUrl(1));
                break;
            }
            default:
                List<MineFollowBean> list = parseFollowList(response.body());
                // finishLoad has to run before showList: on page 1 it clears mList, so the new
                // items replace the old list instead of being appended to it.
                finishLoad(pageCount, false, list != null && list.size() > 0);
                if (!isFollowShow && isOtherUser) {
                    ToastHelper.showText("该用户不允许其他用户查看Ta的粉丝和关注。");
                    mActivity.finish();
                }
                showList(list);
                Logger5.e("我的关注：---" + pageCount);
                break;
        }
    }

    /**
     * The adapter is created only on the first response and keeps a reference to mList; later
     * responses just refresh it.
     */
    private void showList(List<MineFollowBean> list) {
        if (list != null) {
            mList.addAll(list);
        }
        if (mAdapter == null) {
            mAdapter = new MineFollowAdapter(mList, type, new FollowAdapterListener(this), isOtherUser);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one bean per array entry, copying only the keys that are present. A null entry still
     * adds a default bean, and a JSON error returns whatever was parsed before it.
     */
    private List<MineFollowBean> parseFollowList(String json) {
        List<MineFollowBean> list = new ArrayList<>();
        // json.toString() throws on a null body, so the body must be non-null here.
        Logger5.e("devuser", "followjsondata = " + json.toString());
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("followshow")){
                isFollowShow = jsonObject.optInt("followshow") == 0;
            }
            // Follow-list responses keep their items under "list"; favorite responses use
            // "favoritelist".
            JSONArray array = jsonObject.optJSONArray("fans".equals(type) ? "list"  : "favoritelist");
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject json_ = array.optJSONObject(i);
                MineFollowBean bean = new MineFollowBean();
                if (json_ != null) {
                    if (json_.has("displayorder")) {
                        bean.setDisplayorder(json_.optInt("displayorder"));
                    }
                    if (json_.has("favid")) {
                        bean.setFavid(json_.optInt("favid"));
                    }
                    if (json_.has("id")) {
                        bean.setId(json_.optInt("id"));
                    }
                    if (json_.has("heatlevel")) {
                        bean.setHeatlevel(json_.optInt("heatlevel"));
                    }
                    if (json_.has("handphoto_activity")) {
                        bean.setHandphoto_activity(json_.optInt("handphoto_activity"));
                    }
                    if (json_.has("favtype")) {
                        bean.setFavtype(json_.optString("favtype"));
                    }
                    if (json_.has("fid")) {
                        bean.setFid(json_.optInt("fid"));
                    }
                    if (json_.has("founderuid")) {
                        bean.setFounderuid(json_.optInt("founderuid"));
                    }
                    if (json_.has("isfounder")) {
                        bean.setIsfounder(json_.optInt("isfounder"));
                    }
                    if (json_.has("username")) {
                        bean.setFollwoname(json_.optString("username"));
                    }
                    if (json_.has("uid")) {
                        bean.setmUserId(json_.optInt("uid"));
                    }
                    if (json_.has("avatar")) {
                        bean.setFaceUrl(json_.optString("avatar"));
                    }
                    if (json_.has("title")) {
                        bean.setTitle(json_.optString("title"));
                    }
                    if (json_.has("isVGroup")) {
                        // The server sends isVGroup as an int, and only the value 1 maps to true.
                        bean.setVGroup(json_.optInt("isVGroup") == 1);
                    }
                    if (json_.has("mutual")) {
                        bean.setMutual(json_.optInt("mutual"));
                    }
                    if (json_.has("status")) {
                        bean.setStatus(json_.optInt("status"));
                    }
                    if (json_.has("isfollow")) {
                        bean.setIsfollow(json_.optInt("isfollow"));
                    }
                }
                Logger5.i("MineFollowFragment_json------->\n" + bean.toString() + "\nMineFollowFragment_json------->" + type);
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the "result" field, or -1 when the field is missing or the text is not valid JSON.
     */
    public static int getResult(String jsonstr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            return jsonObject.optInt("result", -1);
        } catch (JSONException e) {
        }
        return -1;
    }

    /**
     * Returns "resultmsg", or an empty string when the text cannot be parsed.
     */
    public static String getResultMsg(String jsonstr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonstr);
            return jsonObject.optString("resultmsg");
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Records the requested value in pageCount so the load callbacks know which request finished.
     * For favorites this value is an item offset such as 21, not a page number, so any value above
     * 1 is treated as a later page.
     */
    private String buildPageUrl(int page) {
        pageCount = page;
        return buildListUrl(page);
    }

    /**
     * Ends the refresh or load-more animation and keeps start consistent with the outcome. A
     * failed later page steps start back by one, so the next load-more asks for the same data
     * again.
     */
    private void finishLoad(int page, boolean error, boolean hasData) {
        if (error) {
            if (page == 1) {
                start = page;
                mSmartrefreshLayout.finishRefresh();
            } else {
                mSmartrefreshLayout.finishLoadMore();
                start--;
            }
        } else {
            if (page == 1) {
                // The first page replaces everything, including items loaded before a refresh.
                mList.clear();
                start = page;
                mSmartrefreshLayout.finishRefresh();
            } else {
                if (!hasData) {
                    ToastHelper.showText(mContext.getResources().getString(R.string.no_more_data));
                    mSmartrefreshLayout.finishLoadMore();
                } else {
                    mSmartrefreshLayout.finishLoadMore();
                }
            }
            // An empty first page shows the empty view with type-specific art, hides the editor
            // bar and sets refresh mode 0.
            if (page == 1 && !hasData) {
                if ("fans".equalsIgnoreCase(type)) {
                    emptyImage.setImageResource(R.drawable.ic_no_friends);
                    emptyText.setText(R.string.friend_empty);
                } else {
                    emptyImage.setImageResource(R.drawable.mine_follow_not_data);
                    emptyText.setText("thread".equals(type) ? R.string.collection_empty : R.string.follow_empty);
                }
                emptyLayout.setVisibility(View.VISIBLE);
                mSmartrefreshLayout.finishLoadMore();
                bottomEditorGroup.setVisibility(View.GONE);
                setRefreshMode(0);
            }
        }
        // The first load, and every delete, hides the list behind the loading view; this swaps the
        // list back in once a response or error arrives.
        if (mLoadView.getVisibility() == View.VISIBLE) {
            mSmartrefreshLayout.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When editMode is false, a click toggles the item's check and adjusts checkedCount by
        // one. Otherwise it opens the user, forum or thread detail screen for the item.
        MineFollowBean bean = mList.get(position);
        if (!editMode) {
            boolean isCheck = !bean.isCheck();
            if (isCheck) {
                checkedCount++;
            } else {
                checkedCount--;
            }
            mList.get(position).setCheck(isCheck);
            adapter.notifyItemChanged(position);
            updateCheckState();
        } else {
            switch (type) {
                case "fans":
                    HisCenterActivity.start(mContext, mList.get(position).getmUserId());
                    break;
                case "forum":
                    // Entries with favtype "group" open by their fid; other forum entries open by
                    // their id.
                    if ("group".equalsIgnoreCase(mList.get(position).getFavtype())) {
                        Logger5.i("emmmmmmF----->" + mList.get(position).getFid());
                        startActivity(ForumPlateDetailsActivity.newIntent(mContext, mList.get(position).getFid(), mList.get(position).getTitle()));
                    } else {
                        Logger5.i("emmmmmmI----->" + mList.get(position).getFid());
                        startActivity(ForumPlateDetailsActivity.newIntent(mContext, mList.get(position).getId(), mList.get(position).getTitle()));
                    }
                    break;
                case "thread":
                    if (mList.get(position) != null){
                        int tid = mList.get(position).getId();
                        BlogDetailsActivity.startBlog(mActivity, tid, 0, null, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void networkNotConnected() {
        // With no network, the pending refresh or load-more is ended as a failure for the current
        // pageCount.
        finishLoad(pageCount, true, false);
    }

    @Override
    public String getPageName() {
        return HwFansApplication.getContext().getString(R.string.page_name_my_follow);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(buildPageUrl(1));
    }

    /**
     * For the follow list, start is a page number: start 1 becomes 2 and page 2 is requested. For
     * favorites it counts blocks of 20: start 1 requests offset 1*20+1 = 21 and becomes 2, and the
     * next call requests 41.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if ("fans".equalsIgnoreCase(type)) {
            start++;
            requestData(buildPageUrl(start));
        } else {
            requestData(buildPageUrl(start++ * 20 + 1));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed if it is still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This time is the start of the stay that onPause reports as a duration.
        starttime = NetworkUtils2.now();
        HiAnalyticsHelper.onEvent(getActivity(), "关注", "启动");
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseTime = NetworkUtils2.now();
        // Reports how long the screen stayed visible, measured from the onResume timestamp to now.
        HiAnalyticsHelper.onEvent(getActivity(), "关注", "退出 停留时长" + NetworkUtils2.formatDuration(pauseTime, starttime));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments are read before super.onCreate, so type, uid and isOtherUser are already
        // set when the base class starts building the view.
        if (mContext == null) mContext = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            // A missing "uid" gives -1, so the list is treated as the current user's own.
            uid = bundle.getInt("uid", -1);
            isOtherUser = uid >= 0;
            Logger5.e("我的关注：---" + type);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Tags the root view 0, 1 or 2 for "fans", "forum" or "thread"; any other type leaves it
        // untagged.
        switch (type) {
            case "fans":
                inflate.setTag(0);
                break;
            case "forum":
                inflate.setTag(1);
                break;
            case "thread":
                inflate.setTag(2);
                break;
        }
        return inflate;
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.follow_editor_layout:
                // editMode false means multi-select: the edit button enters selection and cancel
                // leaves it.
                setEditMode(false);
                break;
            case R.id.follow_cencel_layout:
                setEditMode(true);
                break;
            case R.id.follow_unfollow_layout:
                deleteChecked();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless at least one item is checked. Otherwise it covers the list with the
     * loading view and sends one request for every checked id.
     */
    private void deleteChecked() {
        if (!hasCheckedItem()) {
            return;
        }
        mLoadView.setVisibility(View.VISIBLE);
        mSmartrefreshLayout.setVisibility(View.GONE);
        // Order is {favids, fids, userids}, so index 2 goes in as userids, 0 as favids and 1 as
        // fids.
        String[] ids = collectCheckedIds();
        if ("fans".equalsIgnoreCase(type)) {
            requestData(buildDeleteUrl(ids[2], ids[0], ids[1]), "dellfollow");
        } else {
            requestData(buildDeleteUrl(ids[2], ids[0], ids[1]), "delfavorite");
        }
    }

    /**
     * Favorites are requested by start offset, 20 per request for threads and 51 for forums. The
     * follow list is requested by page number in pages of 20, with the other user's uid added when
     * one was given. Any other type gives an empty URL.
     */
    private String buildListUrl(int page) {
        StringBuilder url = new StringBuilder();
        switch (type) {
            case "thread":
                url.append(UrlConfig.getUrl("myfavorite"));
                url.append("&type=").append(type);
                url.append("&start=").append(page);
                url.append("&num=").append(20);
                break;
            case "forum":
                url.append(UrlConfig.getUrl("myfavorite"));
                url.append("&type=").append(type);
                url.append("&start=").append(page);
                url.append("&num=").append(51);
                break;
            case "fans":
                url.append(UrlConfig.getUrl("getfollowlist"));
                url.append("&type=").append(type);
                url.append("&page=").append(page);
                url.append("&length=").append(20);
                if (isOtherUser) {
                    url.append("&uid=").append(uid);
                }
                break;
            default:
                break;
        }
        Logger5.e("devuser", "url = " + url.toString());
        return url.toString();
    }

    /**
     * Joins the checked ids into three comma-separated strings and drops the trailing comma.
     * Example: checked favids 5 and 9 give "5,9". Follow items feed only the user ids; favorites
     * feed fids when favtype is "group" and favids otherwise. An empty group stays "".
     */
    private String[] collectCheckedIds() {
        StringBuilder fidString = new StringBuilder();
        StringBuilder favidString = new StringBuilder();
        StringBuilder useridString = new StringBuilder();
        for (MineFollowBean bean : mList) {
            if (bean.isCheck()) {
                if ("fans".equalsIgnoreCase(type)) {
                    useridString.append(bean.getmUserId()).append(",");
                } else {
                    if (bean.isCheck() && "group".equalsIgnoreCase(bean.getFavtype())) {
                        fidString.append(bean.getFid()).append(",");
                    } else {
                        favidString.append(bean.getFavid()).append(",");
                    }
                }
            }
        }
        Logger5.debug("GETUNFOLLOWID:\n" + "fidString:" + fidString.toString() + "\nfavidString:" + favidString.toString() + "\nuseridString:" + useridString.toString());
        String fava = favidString.toString().length() > 0 ? favidString.toString().substring(0, favidString.toString().length() - 1) : "";
        String fid = fidString.toString().length() > 0 ? fidString.toString().substring(0, fidString.toString().length() - 1) : "";
        String userid = useridString.toString().length() > 0 ? useridString.toString().substring(0, useridString.toString().length() - 1) : "";
        return new String[]{fava, fid, userid};
    }

    /**
     * fids is never null when it comes from collectCheckedIds, so "&fid=" is appended even when no
     * group item was checked.
     */
    private String buildDeleteUrl(String userids, String ids, String fids) {
        if (fids == null) {
            fids = "";
        } else {
            fids = "&fid=" + fids;
        }
        StringBuilder url = new StringBuilder();
        switch (type) {
            case "thread":
            case "forum":
                url.append(UrlConfig.getUrl("delfavorite"));
                url.append("&favid=").append(ids);//传逗号分隔的 favid 字符串
                url.append(fids);
                break;
            case "fans":
                url.append(UrlConfig.getUrl("dellfollow"));
                url.append("&uid=").append(userids);//传逗号分隔的 uid 字符串
                break;
            default:
                break;
        }
        Logger5.e("devuser", "followjsonUrl = " + url.toString());
        return url.toString();
    }

    private void requestDelete(String userids, String ids, String fids) {
        requestData(buildDeleteUrl(userids, ids, fids), "dellfollow");
    }

    //全选
    private void checkAll(boolean checkState) {
        if (checkState) {
            checkedCount = mList.size();
        } else {
            checkedCount = 0;
        }
        for (MineFollowBean tag : mList) {
            tag.setCheck(checkState);
        }
        mAdapter.notifyDataSetChanged();
        updateCheckState();
        // Re-applies the requested state after updateCheckState; the two agree except when the
        // list is empty.
        notAllChecked = !checkState;
    }

    /**
     * Example: 3 of 3 items checked gives notAllChecked false, so the control shows the clear-all
     * state; 2 of 3 shows select-all.
     */
    private void updateCheckState() {
        notAllChecked = checkedCount != mList.size();
        checkImage.setImageResource(notAllChecked ? R.drawable.follow_check_false : R.drawable.follow_check_true);
        checkText.setText(notAllChecked ? R.string.fans_bottom_all_check : R.string.fans_bottom_no_check);
    }

    /**
     * true restores normal browsing: editor button shown, select controls hidden, per-type refresh
     * mode. false enters selection with refresh mode 0. Both directions clear every check and
     * reset the counters. It does nothing before the first response has created the adapter.
     */
    private void setEditMode(boolean on) {
        if (mAdapter == null) return;
        editMode = on;
        editorLayout.setVisibility(on ? View.VISIBLE : View.GONE);
        cancelLayout.setVisibility(on ? View.GONE : View.VISIBLE);
        checkLayout.setVisibility(on ? View.GONE : View.VISIBLE);
        unfollowLayout.setVisibility(on ? View.GONE : View.VISIBLE);
        checkImage.setImageResource(R.drawable.follow_check_false);
        checkText.setText(R.string.fans_bottom_all_check);

        if (type.equalsIgnoreCase("forum")) {
            setRefreshMode(on ? 2 : 0);
        } else {
            setRefreshMode(on ? 1 : 0);
        }

        for (MineFollowBean tag : mList) {
            tag.setCheck(false);
        }
        checkedCount = 0;
        notAllChecked = true;
        mAdapter.setHideCheckBox(on);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && !isFirstHint) {
            this.setEditMode(true);
        } else {
            isFirstHint = false;
        }
    }

    private String buildAddFollowUrl(int uid) {
        return UrlConfig.getUrl("addfollow") +
                "&uid=" + uid;
    }

    private void requestCancelFollow(int uid, int position) {
        sendRequest(UrlConfig.getUrl("dellfollow") + "&uid=" + uid, position, false);

    }

    /**
     * Sends nothing when the network is down (a toast is shown) or when login is not enabled (a
     * silent login is started instead). Otherwise it sends a GET tagged with this fragment, whose
     * callback gets the item position and the follow flag.
     */
    private void sendRequest(String url, int position, boolean followed) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastHelper.show(R.string.networking_tips);
        } else if (!ScreenUtils.isHwidLoginEnabled()) {
            LoginHelper.loginSilently();
        } else {
            ((GetRequest) HttpRequest2.get(url)
                    .tag(this))
                    .execute(new MineFollowResultCallback(this, position ,followed));
        }
    }

    /**
     * Opens the unfollow confirmation near the bottom-left corner, 10 px in and 16 dp up. It is
     * stored in dialog so that onDestroy can close it. The button listeners are attached after
     * show().
     */
    private void showCancelDialog(int userid, int position) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        View rootView = LayoutInflater.from(HwFansApplication.getContext()).inflate(R.layout.del_fans_dialog, null);
        TextView next = rootView.findViewById(R.id.edit_username_next);
        TextView title = rootView.findViewById(R.id.dialog_title_tv);
        title.setText("确认是否取消关注？");
        TextView cancel = rootView.findViewById(R.id.edit_username_cancel);
        alertDialog.setView(rootView);
        dialog = alertDialog.create();
        final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM | Gravity.LEFT;
        attributes.x = 10;
        attributes.y = ScreenUtils.dpToPx(mContext, 16f);
        dialog.show();
        cancel.setOnClickListener(new CancelDialogClickListener(this));
        next.setOnClickListener(new FollowDialogClickListener(this, userid, position));
    }

    /**
     * Static helpers that take the fragment as an argument and expose private state and actions to
     * code outside the class.
     */
    public static boolean isNotAllChecked(MineFollowFragment fragment) {
        return fragment.notAllChecked;
    }

    public static void cancelFollow(MineFollowFragment fragment, int uid, int position) {
        fragment.requestCancelFollow(uid, position);
    }

    public static MineFollowAdapter getAdapter(MineFollowFragment fragment) {
        return fragment.mAdapter;
    }

    public static void setAllChecked(MineFollowFragment fragment, boolean checkState) {
        fragment.checkAll(checkState);
    }

    public static List<MineFollowBean> getList(MineFollowFragment fragment) {
        return fragment.mList;
    }

    public static String getAddFollowUrl(MineFollowFragment fragment, int uid) {
        return fragment.buildAddFollowUrl(uid);
    }

    public static void sendFollowRequest(MineFollowFragment fragment, String url, int position, boolean followed) {
        fragment.sendRequest(url, position, followed);
    }

    public static void openCancelDialog(MineFollowFragment fragment, int userid, int position) {
        fragment.showCancelDialog(userid, position);
    }

}
