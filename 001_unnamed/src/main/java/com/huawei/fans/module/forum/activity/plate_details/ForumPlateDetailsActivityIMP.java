/*
 * Shows one forum plate (board) as a pull-to-refresh thread list under a header of top image,
 * subforum rows and sticky threads, plus a selector of list orders and topic types. Three
 * PlateDataMode tabs each keep their own page position and loaded details. A refresh can request
 * all three tabs at once, and each response is merged into its tab. Only the current tab's
 * response updates the join/follow state, the title and the list footer, while the header is
 * always built from the date tab's data. The adapter and the header holders reach this activity
 * only through the TabProvider proxy, which is detached in onDestroy. Follow, unfollow and join go
 * through CircleApi callbacks that update cached flags and buttons and post EventBus events.
 */
package com.huawei.fans.module.forum.activity.plate_details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.WebActivity;
import com.huawei.fans.bean.forum.BaseStateInfo;
import com.huawei.fans.bean.forum.BlogItemInfo;
import com.huawei.fans.bean.forum.PlateDetailsInfo;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.bean.forum.SpecialStateInfo;
import com.huawei.fans.bean.forum.TopicTypeInfo;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.circle.activity.CircleDetailsActivity;
import com.huawei.fans.module.forum.activity.BlogDetailsActivity;
import com.huawei.fans.module.forum.activity.PictureBrowseActivity;
import com.huawei.fans.module.forum.activity.publish.BlogPublishActivity;
import com.huawei.fans.module.forum.activity.publish.base.PublishType;
import com.huawei.fans.module.forum.adapter.PlateDetailsAdapter;
import com.huawei.fans.module.forum.adapter.PlateDetailsImpAdapter;
import com.huawei.fans.module.forum.adapter.holder.EmptyDividerHolder;
import com.huawei.fans.module.forum.adapter.holder.ForumPlateSubLineHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateBlogTitleItemHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateSelectorTabHolder;
import com.huawei.fans.module.forum.adapter.holder.PlateTopImageItem;
import com.huawei.fans.module.forum.adapter.holder.ShowMoreHolder;
import com.huawei.fans.module.forum.adapter.holder.SubTagHolder;
import com.huawei.fans.module.forum.parser.PlateDataMode;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.module.photograph.activity.SearchActivity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ArrayUtils2;
import unnamed.CircleApi;
import unnamed.DensityUtils;
import unnamed.DialogUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.ErrorMessageHandler;
import unnamed.HttpResult;
import unnamed.PageTimer;
import unnamed.RealNameHelper;
import unnamed.TabProvider;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.RefreshLayout;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.UrlUtils;
import unnamed.ViewUtils;

/**
 * Acts as the TabProvider that the list adapter and header holders read from, and as the refresh
 * layout's refresh and load-more listener.
 */
public class ForumPlateDetailsActivityIMP extends BaseActivity implements TabProvider, OnRefreshLoadMoreListener {

    /**
     * Intent extra keys read back in readEventTag to build plateInfo.
     */
    public static final String KEY_PLATE_ID = "key_plate_id";
    public static final String KEY_PLATE_NAME = "key_plate_name";

    /**
     * Returned by useEventBus, so receiveEvent is active for this page.
     */
    private static final boolean ENABLED_BY_DEFAULT = true;

    /**
     * Builds the intent from the application context, which is possible because the other overload
     * always adds FLAG_ACTIVITY_NEW_TASK.
     */
    @NonNull
    public static final Intent createIntent(long id, String name) {
        return createIntent(HwFansApplication.getContext(), id, name);
    }

    @NonNull
    public static final Intent createIntent(Context context, long id, String name) {
        Intent intent = new Intent(context, ForumPlateDetailsActivityIMP.class);
        intent.putExtra(KEY_PLATE_ID, id);
        intent.putExtra(KEY_PLATE_NAME, name);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
        // context such as the application context used by the one-argument overload.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private TextView searchButton;
    private TextView followButton;
    private TextView joinButton;
    private TextView publishButton;

    private ViewGroup headContainer;
    private ViewGroup selectorContainer;
    private RecyclerView recyclerView;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private SmartRefreshLayout refreshLayout;

    /**
     * When true, the next loadAllTabs call requests all three tabs and then clears it. When false,
     * only the current tab is reloaded.
     */
    private boolean needReload = true;

    /**
     * Bound to the proxy rather than to this activity, so it reads blogs, tab type and footer
     * state through TabProvider calls.
     */
    private PlateDetailsAdapter adapter;

    private PlateItemInfo plateInfo;

    /**
     * Server id of this plate's favourite entry, taken from the plate response or a follow result.
     * removeFavorite sends it, and a follow result above 0 marks the plate as favourited.
     */
    private long favId;
    /**
     * 0 allows joinPlate to run, 1 marks the join button selected with joined text, and 2 shows
     * checking text. Any other value shows the join text but still blocks joinPlate.
     */
    private int joinState;
    private boolean isForumAdmin;
    private boolean groupOpen;
    private boolean favorited;
    /**
     * Its type id filters every thread request through getTypeId, which gives 0 when it is null.
     * applyTopicTypes resets it to the first entry when the server list no longer holds it.
     */
    private TopicTypeInfo selectedTopicType;

    private boolean topicRequired = true;
    /**
     * Rebuilt from the current tab's response with a synthetic "all" entry at index 0. The
     * selector reads it through getAllTopicTypes and getSelectedPosition.
     */
    private List<TopicTypeInfo> topicTypes = new ArrayList<>();

    private ImageView optionsButton;

    private Date openedAt;

    /**
     * Each tab sends its own display type string to getForumDisplay and keeps its own loaded
     * PlateDetailsInfo and begin page. The page opens on the last-post tab.
     */
    private final PlateDataMode defaultTab = new PlateDataMode("");
    private final PlateDataMode lastPostTab = new PlateDataMode("lastpost");
    private final PlateDataMode dateTab = new PlateDataMode("dateline");
    private PlateDataMode currentTab = lastPostTab;

    /**
     * Used both as the number of items asked for per request and as the step added to a tab's
     * begin page on load more.
     */
    private int pageSize = 20;

    /**
     * Keeps the header's view holders and show-all flags for the lifetime of the activity, so
     * rebuilding the header reuses views instead of inflating new ones.
     */
    private final ForumPlateDetailsActivityIMP.HeaderHelper headerHelper = new ForumPlateDetailsActivityIMP.HeaderHelper();

    /**
     * Handed to the adapter and header holders in place of this activity, so they can be cut off
     * from it in onDestroy.
     */
    private TabProvider.Proxy listener = new TabProvider.Proxy(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The start time is kept and handed back to PageTimer.stop in onDestroy.
        openedAt = PageTimer.start(isForumAdmin);
    }

    @Override
    public void onDestroy() {
        PageTimer.stop(isForumAdmin, openedAt);

        // Detaches this activity from the proxy that the adapter and header holders were given.
        listener.setProvider(null);
        super.onDestroy();
    }

    /**
     * Puts a right-aligned custom view holding the options button into the action bar.
     * applyPlateInfo later changes the button's visibility and the title.
     */
    @Override
    public void initActionBar() {
        super.initActionBar();
        if (mActionBar != null) {
            mActionBar.setDisplayShowTitleEnabled(true);
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setDisplayShowHomeEnabled(false);

            mActionBar.setDisplayShowCustomEnabled(true);

            ActionBar.LayoutParams layoutParams =
                    new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                            ActionBar.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            View view = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            mActionBar.setCustomView(view, layoutParams);

            mActionBar.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_actionbar_bg));

            // The options button is held in a field because widgetClick tells it apart by identity
            // and applyPlateInfo shows it only when isForumAdmin is set.
            optionsButton = (ImageView) view.findViewById(R.id.ab_options);
            optionsButton.setImageResource(R.mipmap.icon_ac_circle_info);
            optionsButton.setOnClickListener(this);

            // Shows the name passed in the intent until a current-tab response replaces it with
            // the server's forum name.
            if (plateInfo != null && !StringUtils.isEmpty(plateInfo.getName())) {
                setActionBarTitle(plateInfo.getName());
            }
        }
    }

    @Override
    public String initTitle() {
        return getString(R.string.title_plate_details);
    }

    @Override
    public void initView() {
        appBarLayout = (AppBarLayout) $(R.id.app_bar_layout);
        headContainer = (ViewGroup) $(R.id.head_container);
        selectorContainer = (ViewGroup) $(R.id.selector_container);
        refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);

        searchButton = (TextView) $(R.id.search);
        followButton = (TextView) $(R.id.follow);
        joinButton = (TextView) $(R.id.join);
        publishButton = (TextView) $(R.id.publish);

        coordinatorLayout = (CoordinatorLayout) $(R.id.plate_coordinator);
        recyclerView = (RecyclerView) $(R.id.rc_plate_details);

        // The layout manager is set before the adapter is attached.
        adapter = new PlateDetailsImpAdapter(listener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setInitialPrefetchItemCount(0);

        recyclerView.setAdapter(adapter);

        searchButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);

        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public View getOverAll() {
        return recyclerView;
    }

    @Override
    public void initData() {
        needReload = true;
        // needReload is forced to true so the refresh this starts asks for all three tabs. The
        // refresh reaches onRefresh because this activity is the layout's listener.
        refreshLayout.autoRefresh();
    }

    @Override
    public void readEventTag(Intent intent) {
        super.readEventTag(intent);

        // A missing id gives fid 0, and getFid then returns 0, so follow and unfollow return early
        // for such a plate.
        plateInfo =
                PlateItemInfo.createPlateItem(intent.getLongExtra(KEY_PLATE_ID, 0),
                        intent.getStringExtra(KEY_PLATE_NAME));
    }

    /**
     * Routes taps by comparing the view with the cached button references. Join and publish check
     * network and login first, and follow leaves that check to followPlate and unfollowPlate.
     */
    @Override
    public void widgetClick(View v) {
        if (v == searchButton) {
            openSearch(true);
        } else if (v == followButton) {
            onFavoriteToggle(getPlateDetails());
        } else if (v == joinButton) {
            if (!checkNetAndLoginState()) {
                return;
            }

            joinPlate();
        } else if (v == publishButton) {
            if (!checkNetAndLoginState()) {
                return;
            }

            openPublish(false);

        } else if (v == optionsButton) {
            // Narrows the long fid to int for the circle details screen.
            CircleDetailsActivity.start(this, (int) getFid(), plateInfo.getName(), "");
        }
    }

    /**
     * With reload set, the publish page opens only from the success callback of the real-name
     * check. Otherwise it opens at once.
     */
    private void openPublish(boolean reload) {
        if (reload) {
            RealNameHelper.execute(new RealNameHelper.ResultCallback(this) {
                @Override
                public void onSuccess() {
                    openPublishPage();
                }
            });
        } else {
            openPublishPage();
        }
    }

    private void openPublishPage() {
        if (!checkNetAndLoginState()) {
            return;
        }

        // The editor opens on this plate; it loads the plate's topic types itself.
        startActivity(BlogPublishActivity.newPublishIntent(this, PublishType.Type.MODE_NORMAL, plateInfo, getEventTag()));
    }

    /**
     * true reloads tabs directly with the loading dialog allowed. false starts the refresh
     * layout's own refresh, which ends up in the silent onRefresh path.
     */
    private void refreshData(boolean loadAllTabs) {
        if (loadAllTabs) {
            loadAllTabs(false);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * silent suppresses the loading dialog. Every load here passes change=true, so each tab
     * restarts from page 1 and replaces its data.
     */
    private void loadAllTabs(boolean silent) {
        // The current tab is requested first, then the other two, so its request is the first one
        // sent.
        if (needReload) {
            if (currentTab == defaultTab) {
                loadTab(true, dateTab, true, silent);
                loadTab(true, defaultTab, true, silent);
                loadTab(true, lastPostTab, true, silent);
            } else if (currentTab == dateTab) {
                loadTab(true, dateTab, true, silent);
                loadTab(true, lastPostTab, true, silent);
                loadTab(true, defaultTab, true, silent);
            } else {
                loadTab(true, lastPostTab, true, silent);
                loadTab(true, defaultTab, true, silent);
                loadTab(true, dateTab, true, silent);
            }
            // Cleared right after the requests are sent, not when they finish, so a refresh
            // started before they return reloads only the current tab.
            needReload = false;
        } else {
            // all=false here, so loadTabData will request this tab only because it is the current
            // one.
            loadTab(true, currentTab, false, silent);
        }
    }

    /**
     * Example: state 2 leaves the button unselected with the checking text, and state 1 selects it
     * with the joined text.
     */
    private void updateJoinButton(int state) {
        joinButton.setSelected(state == 1);
        joinButton.setText(state == 1 ? R.string.joined :
                state == 2 ? R.string.checking : R.string.join);
    }

    /**
     * The selected state drives the button's look, and the text switches between the added and add
     * labels.
     */
    private void updateFollowButton(boolean on) {
        followButton.setSelected(on);
        followButton.setText(on ? R.string.follow_added : R.string.btn_follow_add_plate);
    }

    /**
     * Requires a loaded plate and a positive fid. The button is disabled until onFinish so
     * repeated taps cannot send parallel requests.
     */
    private void followPlate() {
        if (plateInfo == null || currentTab == null || getFid() <= 0) {
            return;
        }

        if (!checkNetAndLoginState()) {
            return;
        }

        followButton.setEnabled(false);

        CircleApi.favoriteForum(this, getFid(), new CircleApi.DialogCallback<SpecialStateInfo>() {
            @Override
            public Dialog initDialog() {
                return DialogUtils.createLoadingDialog(ForumPlateDetailsActivityIMP.this);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                followButton.setEnabled(true);
            }

            @Override
            public void onError(HttpResult<SpecialStateInfo> res) {
                super.onError(res);

                ToastHelper.show(R.string.msg_operation_fail);
            }

            // A null body is ignored, leaving the button as it was.
            @Override
            public void onSuccess(HttpResult<SpecialStateInfo> res) {
                SpecialStateInfo info = res.body();

                if (info != null) {
                    switch (info.getResult()) {
                        // Results 0 and 3203 are both handled as success. The favourited state
                        // comes from the returned favid, not from the result code.
                        case 0:
                        case 3203:
                            favId = info.getFavid();
                            favorited = favId > 0;
                            updateFollowButton(favorited);

                            // Announces the favourite change with the plate info to other EventBus
                            // subscribers.
                            EventBus.getDefault().post(new Event(1064993, plateInfo));

                            break;
                        default:
                            String msg = info.getMsg();
                            if (!StringUtils.isEmpty(msg)) {
                                ToastHelper.showText(msg);
                            } else {
                                ToastHelper.show(R.string.msg_operation_fail);
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Sends the cached favId, so it depends on a prior plate load or follow having set it.
     */
    private void unfollowPlate() {
        if (plateInfo == null || currentTab == null || getFid() <= 0) {
            return;
        }

        if (!checkNetAndLoginState()) {
            return;
        }

        followButton.setEnabled(false);

        CircleApi.removeFavorite(this, favId, new CircleApi.DialogCallback<SpecialStateInfo>() {
            @Override
            public Dialog initDialog() {
                return DialogUtils.createLoadingDialog(ForumPlateDetailsActivityIMP.this);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                followButton.setEnabled(true);
            }

            @Override
            public void onError(HttpResult<SpecialStateInfo> res) {
                super.onError(res);

                ToastHelper.show(R.string.msg_operation_fail);
            }

            // Only result 0 clears the favourite and resets favId to 0. Any other result shows the
            // server message, or a generic failure if it is empty.
            @Override
            public void onSuccess(HttpResult<SpecialStateInfo> res) {
                BaseStateInfo info = res.body();
                if (info != null) {
                    int result = info.getResult();
                    if (result == 0) {
                        favorited = false;
                        favId = 0;
                        updateFollowButton(favorited);

                        EventBus.getDefault().post(new Event(1064992, plateInfo));

                        ToastHelper.show(R.string.msg_follow_del_success);
                    } else {
                        if (!StringUtils.isEmpty(info.getMsg())) {
                            ToastHelper.showText(info.getMsg());
                        } else {
                            ToastHelper.show(R.string.msg_operation_fail);
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs only while joinState is 0, so a joined (1) or pending (2) plate sends no request.
     */
    private void joinPlate() {
        if (!checkNetAndLoginState()) {
            return;
        }

        if (joinState != 0) {
            return;
        }

        CircleApi.joinGroup(this, getFid(), new CircleApi.DialogCallback<BaseStateInfo>() {

            // Named result codes the switch below compares against.
            private static final int RESULT_OK = 0;
            private static final int RESULT_ALREADY_JOINED = 8210;

            @Override
            public Dialog initDialog() {
                return DialogUtils.createLoadingDialog(ForumPlateDetailsActivityIMP.this);
            }

            @Override
            public void onSuccess(HttpResult<BaseStateInfo> res) {
                BaseStateInfo info = res.body();

                if (info != null) {
                    switch (info.getResult()) {
                        case RESULT_OK:
                            updateJoinButton(joinState = 1);
                            // Re-selecting the same topic type sets needReload and reloads all
                            // tabs, so the list and permissions match the new membership.
                            onTopicTypeSelected(selectedTopicType);

                            EventBus.getDefault().post(new Event(1064992, plateInfo));
                            break;
                        // This result sets joinState to 2, which updateJoinButton shows with the
                        // checking text.
                        case RESULT_ALREADY_JOINED:
                            updateJoinButton(joinState = 2);
                            break;
                        default:
                            String msg = info.getMsg();
                            if (!StringUtils.isEmpty(msg)) {
                                ToastHelper.showText(msg);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onError(HttpResult<BaseStateInfo> res) {
                super.onError(res);

                ToastHelper.show(R.string.msg_operation_fail);
            }
        });
    }

    /**
     * checkValidLegal is the inverse of change, so page-1 reloads never trigger the duplicate-page
     * follow-up request in mergeThreadPage.
     */
    private void loadTab(boolean change, PlateDataMode tab, boolean all, boolean silent) {
        loadTabData(change, tab, silent, all, !change);
    }

    /**
     * Requests one page of threads for a tab and merges the response into it. Only the current tab
     * shows the loading dialog, error toast and footer, or finishes the activity on an unhandled
     * server error.
     */
    private void loadTabData(final boolean change,
                             final PlateDataMode tab,
                             final boolean silent,
                             final boolean all,
                             final boolean checkValidLegal) {
        // Other tabs are requested only as part of a load of all tabs. Any other call for a
        // non-current tab just closes the refresh indicator and returns.
        if (tab != currentTab && !all) {
            finishRefreshAndLoad(refreshLayout);
            return;
        }

        // A reload starts at page 1. Load more adds pageSize to the tab's last begin page, so with
        // begin page 1 and pageSize 20 the next request sends 21 and the one after 41.
        final int page = change ? 1 : tab.getBeginPage() + pageSize;

        // The selected topic type and plate id filter the request, and the tab's display type
        // chooses the list order.
        CircleApi.getForumDisplay(this,
                getTypeId(),
                getFid(),
                page,
                pageSize,
                tab.displayType, new CircleApi.DialogCallback<PlateDetailsInfo>() {

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        finishRefreshAndLoad(refreshLayout);
                    }

                    // Only a non-silent first-page load of the visible tab shows a blocking
                    // dialog. Background tabs and load more run without one.
                    @Override
                    public Dialog initDialog() {
                        if (change && !silent && tab == currentTab) {
                            return DialogUtils.createLoadingDialog(ForumPlateDetailsActivityIMP.this);
                        }
                        return null;
                    }

                    @Override
                    public void onSuccess(HttpResult<PlateDetailsInfo> res) {
                        PlateDetailsInfo info = res.body();
                        if (info == null) {
                            return;
                        }

                        int result = info.getResult();
                        String msg = info.getMsg();

                        // success
                        if (result == 0) {
                            // The threads are merged first, so the topic types, plate info and
                            // header built next see this tab's new data.
                            mergeThreadPage(change, tab, info, page, silent, checkValidLegal);

                            // applyTopicTypes and applyPlateInfo only act on page-1 loads, and
                            // mostly only for the current tab.
                            applyTopicTypes(change, tab, info, all);

                            applyPlateInfo(change, tab, info);

                            // The header is rebuilt after every successful response, even for a
                            // background tab, because its content comes from the date tab.
                            headerHelper.bindHeader(headContainer, listener);

                            headerHelper.bindSelector(selectorContainer, listener);
                            if (tab == currentTab) {
                                adapter.setShowFooter(true);
                            }

                            // The adapter is refreshed for any tab, since the current tab's list
                            // may have been filled by an earlier request.
                            adapter.refreshItems();

                            // On load more, a response whose normal count is 0 or less shows the
                            // no-more-data toast.
                            if (!change) {
                                if (info.getNormalCount() <= 0) {
                                    ToastHelper.show(R.string.msg_load_more_fail_no_more_data);
                                }
                            }
                        } else if (tab == currentTab && !ErrorMessageHandler.handlePlateError(result, msg)
                                && !isDestroyed()) {
                            // failed to load the current tab and the error was not handled
                            finish();
                        }
                    }

                    // Errors on background tabs stay silent. Only the visible tab shows the load
                    // failure toast.
                    @Override
                    public void onError(HttpResult<PlateDetailsInfo> res) {
                        super.onError(res);

                        if (tab == currentTab) {
                            ToastHelper.show(R.string.msg_load_more_fail);
                        }
                    }
                });
    }

    /**
     * Only a page-1 load of the current tab may change the cached admin, open, join and favourite
     * state. Background tab responses leave them alone.
     */
    private void applyPlateInfo(boolean change, PlateDataMode tab, PlateDetailsInfo info) {
        if (change && tab == currentTab) {
            // forumstatus 3 sets isForumAdmin, which then shows the options and join buttons and
            // hides the follow button.
            int forumStatus = info != null ? info.getForumstatus() : 1;
            isForumAdmin = forumStatus == 3;

            groupOpen = ViewUtils.isEqualOne(info.getGroupisopen());
            joinState = info.getInthisgroup();

            favorited = info.isIsfavorite();
            favId = info.getFavid();

            if (optionsButton != null) {
                optionsButton.setVisibility(isForumAdmin ? View.VISIBLE : View.GONE);
            }

            followButton.setVisibility(isForumAdmin ? View.GONE : View.VISIBLE);
            joinButton.setVisibility(isForumAdmin ? View.VISIBLE : View.GONE);

            updateJoinButton(joinState);
            updateFollowButton(favorited);

            setActionBarTitle(info.getForumname());
        }
    }

    private void setActionBarTitle(String title) {
        if (mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    /**
     * Stores a response in its tab. A reload replaces the tab's details, and load more appends
     * only threads not already in the list.
     */
    private void mergeThreadPage(boolean change, PlateDataMode tab, PlateDetailsInfo info, int page,
                                 boolean silent, boolean checkValidLegal) {
        if (info == null) {
            return;
        }

        // Stored before merging so the next load more steps from this page.
        tab.setBeginPage(page);

        if (change) {
            tab.setPlateDetails(info);
        } else {
            if (tab.getPlateDetails() == null) {
                tab.setPlateDetails(info);
            } else {
                // The new page's threads are appended to the tab's existing list object, using
                // equals through contains to skip duplicates.
                List<BlogItemInfo> curList = info.getThreadlist();
                List<BlogItemInfo> preList = tab.getPlateDetails().getThreadlist();
                // contained stays true only when the page has threads and every one of them is
                // already listed. Any new item clears it.
                boolean contained = !ArrayUtils2.isEmpty(curList);

                if (!ArrayUtils2.isEmpty(preList)) {
                    if (!ArrayUtils2.isEmpty(curList)) {
                        for (BlogItemInfo item : curList) {
                            // Example: with threads A and B listed and a page of B and C, only C
                            // is added and contained becomes false, so no extra request is made.
                            if (!preList.contains(item)) {
                                preList.add(item);
                                contained = false;
                            }
                        }
                    }
                } else {
                    preList = curList;
                }

                // Written back because preList may be the new page's list when the tab had none
                // before.
                tab.getPlateDetails().setThreadlist(preList);

                // load the next page if every returned item was already in the list.
                if (!change && checkValidLegal && contained) {
                    loadTabData(change, tab, silent, false, false);
                }
            }
        }
    }

    /**
     * Runs only for page-1 loads. topicRequired is taken from every such response, but the type
     * list is rebuilt only for the current tab when all tabs load.
     */
    private void applyTopicTypes(boolean change, PlateDataMode tab, PlateDetailsInfo info, boolean all) {
        if (!change) {
            return;
        }

        topicRequired = info.isRequiredclass();

        // During a load of all tabs, only the current tab's response replaces topicTypes.
        if (!all || tab == currentTab) {
            topicTypes = new ArrayList<>();

            List<TopicTypeInfo> serverTopicTypes = info.getThreadclass();
            if (serverTopicTypes != null) {
                topicTypes.addAll(serverTopicTypes);
            }

            // Index 0 is always the synthetic "all" entry. The selector relies on that position.
            topicTypes.add(0, TopicTypeInfo.createAll());

            // Looks for the previous selection by equals in the rebuilt list. If it is absent, for
            // example after the server drops that type, the "all" entry at index 0 is selected.
            boolean contained = false;
            int size;
            if (selectedTopicType != null
                    && (size = topicTypes.size()) > 0) {
                int i = 0;
                do {
                    if (topicTypes.get(i).equals(selectedTopicType)) {
                        contained = true;
                        break;
                    }
                } while (++i < size);
            }

            if (!contained) {
                selectedTopicType = topicTypes.get(0);
            }
        }
    }

    /**
     * 0 stands for no plate and blocks the follow paths, which need a positive fid.
     */
    private long getFid() {
        return plateInfo != null ? plateInfo.getFid() : 0;
    }

    /**
     * Gives 0 when no topic type is selected yet, as on the first load.
     */
    private long getTypeId() {
        return selectedTopicType != null ? selectedTopicType.getTypeid() : 0;
    }

    /**
     * Returns a fresh empty list when the current tab has no data yet, so callers never get null
     * from this path.
     */
    @Override
    public List<BlogItemInfo> getBlogs() {
        PlateDetailsInfo curInfo = currentTab.getPlateDetails();
        return curInfo != null ? curInfo.getThreadlist() : new ArrayList<BlogItemInfo>();
    }

    /**
     * Sticky threads, subforums and the top image all come from the date tab, whichever tab is
     * current, so the header stays the same across tab switches.
     */
    @Override
    public List<BlogItemInfo> getStickyThreads() {
        PlateDetailsInfo info = dateTab.getPlateDetails();
        return info != null ? info.getStickythreadlist() : new ArrayList<BlogItemInfo>();
    }

    @Override
    public List<PlateItemInfo> getSubforums() {
        PlateDetailsInfo info = dateTab.getPlateDetails();
        return info != null ? info.getSubforums() : new ArrayList<PlateItemInfo>();
    }

    @Override
    public List<TopicTypeInfo> getAllTopicTypes() {
        return topicTypes;
    }

    @Override
    public PlateDetailsInfo.TopImage getTopImageInfo() {
        PlateDetailsInfo info = dateTab.getPlateDetails();
        return info != null ? info.getTopimg() : null;
    }

    @Override
    public boolean isShowAllBlogs() {
        return headerHelper.showAllBlogs;
    }

    @Override
    public boolean isShowAllSubforums() {
        return headerHelper.showAllSubs;
    }

    @Override
    public boolean hasTopImage() {
        // A top image counts only when its image URL is non-empty.
        PlateDetailsInfo.TopImage topImage = getTopImageInfo();
        return topImage != null && !StringUtils.isEmpty(topImage.getImgurl());
    }

    /**
     * True only when isForumAdmin is set, the group is not open and joinState is not 1.
     */
    @Override
    public boolean canPostThread() {
        return isForumAdmin && !groupOpen && !ViewUtils.isEqualOne(joinState);
    }

    @Override
    public int getTabType() {
        return currentTab.tabType;
    }

    /**
     * Returns the selected topic type's index in topicTypes, or 0 when it is null or absent, which
     * matches the "all" entry at index 0.
     */
    @Override
    public int getSelectedPosition() {
        int index = 0;
        if (topicTypes != null && selectedTopicType != null) {
            int size = topicTypes.size();
            for (int i = 0; i < size; i++) {
                if (topicTypes.get(i).equals(selectedTopicType)) {
                    // indexOf gives the first equal entry, which is the same one the loop just
                    // matched.
                    index = topicTypes.indexOf(selectedTopicType);
                    break;
                }
            }
        }
        return index < 0 ? 0 : index;
    }

    /**
     * Refreshes the adapter and rebuilds the header with the flag applied. The header loop reads
     * showAllBlogs to decide how many sticky threads to add.
     */
    @Override
    public void setShowAllBlogs(boolean all) {
        headerHelper.showAllBlogs = all;
        adapter.refreshItems();
        headerHelper.bindHeader(headContainer, listener);
    }

    @Override
    public void setShowAllSubforums(boolean all) {
        headerHelper.showAllSubs = all;
        adapter.refreshItems();
        headerHelper.bindHeader(headContainer, listener);
    }

    /**
     * Event 1069089 carries a join state from elsewhere. A different value from the cached one
     * triggers a reload.
     */
    @Override
    public void receiveEvent(Event event) {
        super.receiveEvent(event);

        // reload when the join state was changed elsewhere
        switch (event.getCode()) {
            case 1069089:
                Object data = event.getData();
                if (data instanceof Integer) {
                    int state = (Integer) data;

                    // needReload is left as it is, so unless it is still set, only the current tab
                    // is reloaded, with the dialog allowed.
                    if (state != joinState) {
                        finishRefreshAndLoad(refreshLayout);
                        refreshData(true);
                    }
                }
                break;
        }
    }

    /**
     * Positions 0, 1 and 2 map to the default, last-post and date tabs. A tab with no loaded
     * threads starts a refresh, and a loaded tab shows its cached data at once.
     */
    @Override
    public void onTabSelected(int position) {
        if (currentTab.tabType != position) {
            switch (position) {
                case 0:
                    currentTab = defaultTab;
                    break;
                case 1:
                    currentTab = lastPostTab;
                    break;
                case 2:
                    currentTab = dateTab;
                    break;
            }

            // The cached branch rebinds only the selector, since the header content comes from the
            // date tab and does not change with the tab.
            if (currentTab.getTotalCount() <= 0) {
                refreshData(false);
            } else {
                adapter.refreshItems();
                headerHelper.bindSelector(selectorContainer, listener);
            }
        }
    }

    /**
     * Sets needReload so all three tabs are fetched again with the new type filter, starting at
     * page 1.
     */
    @Override
    public void onTopicTypeSelected(TopicTypeInfo topic) {
        selectedTopicType = topic;
        needReload = true;
        finishRefreshAndLoad(refreshLayout);
        refreshData(true);
    }

    /**
     * A trusted URL that names a thread id opens the blog, a trusted URL with a forum id opens
     * that plate, and anything else opens in the web view.
     */
    @Override
    public void onTopImageClick(PlateDetailsInfo.TopImage topImg) {

        if (topImg != null) {
            if (UrlUtils.isTrustedUrl(topImg.getImgurl())) {
                // Example: a URL containing "thread-123-" opens blog 123. The thread pattern is
                // tried before the forum pattern.
                Pattern threadPattern = Pattern.compile("thread-(\\d+)-");
                Matcher threadMatcher = threadPattern.matcher(topImg.getImgurl());

                if (threadMatcher.find()) {
                    Intent blogIntent =
                            BlogDetailsActivity.createIntentForBlog(this, Long.valueOf(threadMatcher.group(1)));
                    blogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(blogIntent);
                } else {
                    // The plate is opened without a name, so its title stays generic until its
                    // first response arrives.
                    Pattern forumPattern = Pattern.compile("forum-(\\d+)-");
                    Matcher forumMatcher = forumPattern.matcher(topImg.getImgurl());

                    if (forumMatcher.find()) {
                        Intent plateIntent =
                                createIntent(this, Integer.valueOf(forumMatcher.group(1)), null);
                        plateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(plateIntent);
                    } else {
                        openTopImageWeb(topImg);
                    }
                }
            } else {
                openTopImageWeb(topImg);
            }
        }
    }

    /**
     * Opens a new instance of this activity for the subforum's fid and name.
     */
    @Override
    public void onSubforumClick(PlateItemInfo subforum) {
        startActivity(createIntent(this, subforum.getFid(), subforum.getName()));
    }

    @Override
    public PlateDetailsInfo getPlateDetails() {
        return currentTab.getPlateDetails();
    }

    @Override
    public void openSearch(boolean fromUser) {
        startActivity(SearchActivity.createPlateIntent(this, getFid()));
    }

    /**
     * Decides by the cached favorited flag and ignores the details passed in.
     */
    @Override
    public void onFavoriteToggle(PlateDetailsInfo plateDetails) {
        if (favorited) {
            unfollowPlate();
        } else {
            followPlate();
        }
    }

    /**
     * Delegates to joinPlate, so the same network, login and joinState checks apply.
     */
    @Override
    public void onJoinGroup(PlateDetailsInfo plateDetails) {
        joinPlate();
    }

    /** This page had no share or topic action for its rows (its older callback had none); those taps do nothing. */
    @Override
    public void onShareClick(BlogItemInfo item) {
    }

    @Override
    public void onTopicClick(BlogItemInfo item) {
    }

    @Override
    public void onScrolledToTop() {
    }

    @Override
    public RefreshLayout getRefreshView() {
        return refreshLayout;
    }

    @Override
    public void onItemClick(BlogItemInfo blogInfo) {
        if (ViewUtils.isNonZero(blogInfo.getIsheyshow())) {
            startActivity(BlogDetailsActivity.createIntentForBlog((Context) this, blogInfo.getTid()));
        } else {
            startActivity(BlogDetailsActivity.createIntentForBlog(this, blogInfo.getTid()));
        }
    }

    /**
     * Narrows the author id to int and passes it as the "uid" extra to the user centre screen.
     */
    @Override
    public void onHeadClick(BlogItemInfo blogInfo) {
        int uid = (int) blogInfo.getAuthorid();
        Intent star = new Intent(this, HisCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        star.putExtras(bundle);
        startActivity(star);
    }

    @Override
    public void onImageClick(List<String> pictureList, int position) {
        startActivity(PictureBrowseActivity.createIntentFromPaths(this, pictureList, position));
    }

    /**
     * Load more is silent, targets only the current tab and may request one further page when a
     * page contains only duplicates.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadTabData(false, currentTab, true, false, true);
    }

    /**
     * Pull-to-refresh and autoRefresh both reach this silent path. needReload decides whether one
     * tab or all three are fetched.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadAllTabs(true);
    }

    /**
     * Opens the image URL itself in the web view, titled with the app name.
     */
    private void openTopImageWeb(PlateDetailsInfo.TopImage topImg) {
        WebActivity.startWebPageNoTag(this, topImg.getImgurl(), getResources().getString(R.string.fans_app_name));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forum_plate_details_imp;
    }

    @Override
    public boolean useEventBus() {
        return ENABLED_BY_DEFAULT;
    }

    /**
     * Builds the plate header into a container: top image, subforum rows three per row, then
     * sticky thread titles. Long sections are cut to a few rows with a show-more control. Holders
     * are created once and kept, and every bindHeader removes all views and adds the cached ones
     * again.
     */
    static class HeaderHelper {

        /**
         * At most 2 subforum rows, that is 6 subforums, show before the show-more control is
         * needed. Sticky threads are limited to 3 the same way.
         */
        public static final int MAX_INITIAL_SUB_ROWS = 2;
        public static final int SUBFORUMS_PER_ROW = 3;
        public static final int BLOGS_PER_ROW = 3;

        /**
         * Holders by row index. A holder is created only when a bind needs more rows than were
         * built before, and later binds reuse it.
         */
        private final List<PlateBlogTitleItemHolder> blogTitleHolders = new ArrayList<>();
        private final List<ForumPlateSubLineHolder> subLineHolders = new ArrayList<>();
        private boolean showAllBlogs = false;
        private boolean showAllSubs = false;

        private PlateTopImageItem topImageHolder;
        private SubTagHolder subTagHolder;
        private PlateSelectorTabHolder selectorTabHolder;
        private EmptyDividerHolder blogDividerHolder;
        private ShowMoreHolder blogShowMoreHolder;

        private EmptyDividerHolder subDividerHolder;
        private ShowMoreHolder subShowMoreHolder;

        /**
         * The private constructor is reachable only from the enclosing activity, which creates its
         * single instance.
         */
        private HeaderHelper() {}

        /**
         * The selector view is added to its container once and only rebound afterwards, unlike the
         * header, which is rebuilt each time.
         */
        public void bindSelector(ViewGroup container, TabProvider dataSource) {
            if (selectorTabHolder == null) {
                selectorTabHolder = new PlateSelectorTabHolder(container);
                container.addView(selectorTabHolder.itemView);
            }

            selectorTabHolder.bind(dataSource);
        }

        /**
         * Does nothing for a null container. With a null data source it leaves the container
         * empty. Otherwise it re-adds each part whose data is present.
         */
        public void bindHeader(ViewGroup container, TabProvider dataSource) {
            if (container == null) {
                return;
            }

            // Clearing first lets cached holder views be added again without being attached twice.
            container.removeAllViews();

            if (dataSource == null) {
                return;
            }

            // Only null is tested here, so an image object with an empty URL still gets its
            // holder.
            if (dataSource.getTopImageInfo() != null) {
                if (topImageHolder == null) {
                    topImageHolder = new PlateTopImageItem(container);
                }

                container.addView(topImageHolder.itemView);
                topImageHolder.setCallback(dataSource);
            }

            List<PlateItemInfo> subforums = dataSource.getSubforums();
            int subforumSize = ArrayUtils2.size(subforums);
            if (subforumSize > 0) {
                if (subTagHolder == null) {
                    subTagHolder = new SubTagHolder(container);
                }
                subTagHolder.showSubPlate();

                // Rounds up: 7 subforums give (7 + 2) / 3 = 3 rows.
                int totalLine = (subforumSize + SUBFORUMS_PER_ROW - 1) / SUBFORUMS_PER_ROW;

                // More than 6 subforums need the show-more control. 7 do, and 6 fit in the two
                // default rows.
                boolean needMoreSub = (subforumSize > MAX_INITIAL_SUB_ROWS * SUBFORUMS_PER_ROW);

                int size = ArrayUtils2.size(subLineHolders);
                // Runs the first min(totalLine, 2) rows, and further rows only while showAllSubs
                // is set and subforums remain. Example: with 7 subforums, rows 0 and 1 are added
                // normally, row 2 holds item 6 only when all are shown, and i=3 stops because 9 is
                // not below 7.
                for (int i = 0, len = Math.min(totalLine, MAX_INITIAL_SUB_ROWS); i < len
                        || (i * SUBFORUMS_PER_ROW < subforumSize & showAllSubs);
                        i++) {
                    List<PlateItemInfo> rowSubs =
                            subforums.subList(i * SUBFORUMS_PER_ROW,
                                    Math.min(subforumSize, (i + 1) * SUBFORUMS_PER_ROW));
                    ForumPlateSubLineHolder line;
                    if (i < size) {
                        line = subLineHolders.get(i);
                    } else {
                        line = new ForumPlateSubLineHolder(container);
                        subLineHolders.add(line);
                    }

                    container.addView(line.itemView);
                    // A row is flagged as the last only when there is no show-more control and it
                    // is the final row. For 5 subforums that is row 1.
                    line.bindSubLines(rowSubs, !needMoreSub && (i == totalLine - 1), dataSource);
                }

                // The show-more control and an 8dp divider follow the rows only when the list is
                // long enough to cut.
                if (needMoreSub) {
                    if (subShowMoreHolder == null) {
                        subShowMoreHolder = new ShowMoreHolder(container);
                    }

                    container.addView(subShowMoreHolder.itemView);
                    subShowMoreHolder.updateView(showAllSubs, true, 1, dataSource);

                    if (subDividerHolder == null) {
                        subDividerHolder = new EmptyDividerHolder(container);
                    }

                    container.addView(subDividerHolder.itemView);
                    subDividerHolder.bind(
                            HwFansApplication.getContext().getResources().getColor(R.color.color_divider),
                            DensityUtils.dp2px(8.0F));
                }
            }

            // With no sticky threads the method returns here, so the sticky part and its controls
            // are left out.
            List<BlogItemInfo> blogs = dataSource.getStickyThreads();
            int blogSize = ArrayUtils2.size(blogs);
            if (blogSize <= 0) {
                return;
            }

            // More than 3 sticky threads need the show-more control.
            boolean needMore = (blogSize > BLOGS_PER_ROW);

            int size = ArrayUtils2.size(blogTitleHolders);
            // Adds the first min(3, blogSize) titles, and all of them when showAllBlogs is set.
            // With 5 threads that is 3 titles, or 5 when expanded.
            for (int i = 0, len = BLOGS_PER_ROW; i < Math.min(len, blogSize)
                    || (showAllBlogs
                    && i < blogSize); i++) {
                BlogItemInfo item = blogs.get(i);
                PlateBlogTitleItemHolder titleItem;
                if (i < size) {
                    titleItem = blogTitleHolders.get(i);
                } else {
                    titleItem = new PlateBlogTitleItemHolder(container);
                    blogTitleHolders.add(titleItem);
                }

                container.addView(titleItem.itemView);
                // Only when no show-more control follows is the final title flagged as the last
                // item.
                titleItem.bind(item, !needMore && (i == blogSize - 1), dataSource);
            }

            if (needMore) {
                if (blogShowMoreHolder == null) {
                    blogShowMoreHolder = new ShowMoreHolder(container);
                }

                container.addView(blogShowMoreHolder.itemView);
                blogShowMoreHolder.updateView(showAllBlogs, true, 2, dataSource);

                if (blogDividerHolder == null) {
                    blogDividerHolder = new EmptyDividerHolder(container);
                }

                container.addView(blogDividerHolder.itemView);
                blogDividerHolder.bind(
                        HwFansApplication.getContext().getResources().getColor(R.color.color_divider),
                        DensityUtils.dp2px(8.0F));
            }
        }
    }
}
