/*
 * Lets the user pick up to a configured number of followed users and returns the picks to the
 * screen that opened it through the event bus. Followed users are fetched page by page via
 * CircleApi.getFollowList, and FollowUsersCallback feeds them into the nested UserAdapter.
 * UserAdapter keeps the full list and filters it by a search keyword, which
 * FollowUsersSearchWatcher receives from the search box. Long clicks add or remove users in
 * mSelectedUsers, bounded by mMaxCount together with the ids passed in, and updateTitle shows the
 * running count. The done button posts the selected users tagged with the caller's event tag and
 * closes the screen.
 */
package com.huawei.fans.module.forum.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.BaseActivity;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.base.base_recycler_adapter.BaseRecyclerAdapter;
import com.huawei.fans.bean.eventData.ForumEvent;
import com.huawei.fans.bean.forum.UserInfo;
import com.huawei.fans.eventbus.BusFactory;
import com.huawei.fans.eventbus.Event;
import com.huawei.fans.module.forum.adapter.holder.EmptyPageHolder;
import com.huawei.fans.module.forum.adapter.holder.ItemUserHolder;
import com.huawei.fans.module.forum.fragment.FansConfigInfo;
import com.huawei.fans.module.mine.activity.HisCenterActivity;
import com.huawei.fans.view.refresh.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils2;
import unnamed.BackClickListener;
import unnamed.CircleApi;
import unnamed.OnRefreshLoadMoreListener;
import unnamed.FansConfigCache;
import unnamed.FollowUsersCallback;
import unnamed.ListItem;
import unnamed.RefreshLayout;
import unnamed.RewardListener;
import unnamed.ScreenUtils;
import unnamed.FollowUsersSearchWatcher;
import unnamed.StringUtils;
import unnamed.ToastHelper;
import unnamed.JsonUtils;
import unnamed.UserIdListTypeToken;
import unnamed.ViewUtils;

/**
 * 关注选择器
 */
public class FollowUsersActivity extends BaseActivity implements OnRefreshLoadMoreListener,
                                                                 RewardListener, FansConfigCache.ConfigListener
{

    /**
     * Extra that carries the already-selected user ids as a JSON string; createIntent writes it
     * and readEventTag parses it back into mSelectedIds.
     */
    public static final String EXTRA_USER_IDS = "user_id_list";

    public TextView mAllowAtTipView;

    public ImageView mBackView;

    public TextView mCancelView;

    public FansConfigInfo mConfigInfo;

    public TextView mCustomView;

    public TextView mEmptyView;

    /**
     * Defaults to 15 until onConfigGeted replaces it with the allowed count from the fan config.
     */
    public int mMaxCount = 15;

    /**
     * The last page loaded; requestUsers asks for mPageIndex + 1 when loading more, and
     * setPageIndex is the only code here that updates it.
     */
    public int mPageIndex = 1;

    public UserAdapter mAdapter;

    public RecyclerView mRecycler;

    public EditText mSearchEdit;

    /**
     * Ids chosen before this screen opened; they count against mMaxCount but are not part of the
     * result posted on completion.
     */
    public List<Long> mSelectedIds = new ArrayList<>();

    /**
     * Users picked on this screen; this list is what the done button posts.
     */
    public List<UserInfo> mSelectedUsers = new ArrayList<>();

    public SmartRefreshLayout refreshLayout;

    public View progressBarLayout;

    public TextView mTitleView;

    public TextWatcher mWatcher = new FollowUsersSearchWatcher(this);

    /**
     * Holds every loaded user in mAllUsers and rebuilds the displayed rows from it whenever the
     * users or the keyword change, so filtering never discards loaded data.
     */
    public static class UserAdapter extends BaseRecyclerAdapter<UserInfo>
    {

        public static final int TYPE_EMPTY_FOLLOWS = 1;

        public static final int TYPE_EMPTY_SEARCH = 2;

        public static final int TYPE_ITEM = 0;

        public RewardListener     mListener;

        public List<UserInfo>     mAllUsers;

        public String             mKeyword;

        /**
         * Storing the keyword and rebuilding the rows right away is how a search takes effect;
         * both binding and filtering read mKeyword.
         */
        public void setKeyword(String keyword) {
            this.mKeyword = keyword;
            refreshItems();
        }

        @Override
        public void buildItems()
        {
            boolean hasValue = false;
            int size = ArrayUtils2.size(mAllUsers);
            for (int i = 0; i < size; ++i)
            {
                UserInfo uInfo = mAllUsers.get(i);
                // The match is case-sensitive and uses contains, so a keyword matches anywhere in
                // the username.
                if ((StringUtils.isEmpty(mKeyword))
                        || uInfo.getUsername().contains(mKeyword))
                {
                    hasValue = true;
                    mDatas.add(new ListItem<UserInfo>(TYPE_ITEM).setData(uInfo));
                }
            }
            
            if (!hasValue)
            {
                if (StringUtils.isEmpty(mKeyword))
                {
                    mDatas.add(new ListItem(TYPE_EMPTY_FOLLOWS));
                }
                else
                {
                    mDatas.add(new ListItem(TYPE_EMPTY_SEARCH));
                }
            }
        }

        /**
         * With clear set, or when nothing is stored yet, the list starts over; otherwise the new
         * page is appended to what is loaded. A null or empty page still triggers a rebuild, so
         * the empty placeholder can appear.
         */
        public void setUsers(List<UserInfo> users, boolean clear)
        {
            if (clear || ArrayUtils2.isEmpty(mAllUsers))
            {
                mAllUsers = new ArrayList<>();
            }
            
            if (!ArrayUtils2.isEmpty(users))
            {
                mAllUsers.addAll(users);
            }
            refreshItems();
        }

        @Override
        public void onBindViewHolder(AbstractBaseViewHolder holder, int position)
        {
            ListItem<UserInfo> item = getItem(position);
            switch (item.getItemType())
            {
                case TYPE_ITEM:
                    ((ItemUserHolder) holder).bind(item.getData(), mListener, mKeyword);
                    break;

                case TYPE_EMPTY_FOLLOWS:
                    ((EmptyPageHolder) holder).showFollowsEmpty();
                    break;

                case TYPE_EMPTY_SEARCH:
                    ((EmptyPageHolder) holder).showSearchEmpty();
                    break;
                default:
                    break;
            }
        }

        /**
         * Both empty types share EmptyPageHolder, and onBindViewHolder decides which message it
         * shows; an unknown view type yields null.
         */
        @Override
        public AbstractBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            switch (viewType)
            {
                case TYPE_ITEM:
                    return new ItemUserHolder(parent);
                case TYPE_EMPTY_FOLLOWS:
                case TYPE_EMPTY_SEARCH:
                    return new EmptyPageHolder(parent);

                default:
                    break;
            }
            return null;
        }

        public void setListener(RewardListener listener)
        {
            mListener = listener;
        }
    }

    @Override
    public boolean canSelectMore()
    {
        int total = ArrayUtils2.size(mSelectedUsers) + ArrayUtils2.size(mSelectedIds);
        return total < mMaxCount;
    }

    @NonNull
    public static final Intent createIntent(String eventTag, List<Long> selectedIds)
    {
        Intent i = new Intent(HwFansApplication.getContext(), FollowUsersActivity.class);
        i.putExtra(EXTRA_USER_IDS, JsonUtils.toJsonSimple(selectedIds));
        i.putExtra("event_tag", eventTag);

        return i;
    }

    /**
     * Shows the same total that canSelectMore uses as " ( n ) " in the title and enables the done
     * button only when that total is above zero.
     */
    private void updateTitle(){
        int selCount = ArrayUtils2.size(mSelectedUsers) + ArrayUtils2.size(mSelectedIds);
        if (mTitleView != null)
        {
            mTitleView.setText(getResources().getString(R.string
                                                             .title_friends_selector_with_count,
                                                         " ( " + selCount + " ) "
            ));

        }

        // mCustomView is dereferenced without a check, so updateTitle has to run after
        // initActionBar has bound it to the done button.
        mCustomView.setEnabled(selCount > 0);

    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_friends;
    }

    @Override
    public View getOverAll()
    {
        return mRecycler;
    }

    @Override
    public void readEventTag(Intent intent)
    {
        super.readEventTag(intent);
        String selIds = intent.getStringExtra(EXTRA_USER_IDS);
        // UserIdListTypeToken supplies the generic List type that Gson-style parsing needs to turn
        // the JSON back into a list of ids.
        mSelectedIds = JsonUtils.parseJsonType(selIds, new UserIdListTypeToken(this)
            .getType());
    }

    @Override
    public void initActionBar() {
        super.initActionBar();
        this.toolbar = (Toolbar) $(R.id.toolbar);
        if (null != this.toolbar) {
            this.setSupportActionBar(this.toolbar);
        }
        this.mActionBar = getSupportActionBar();
        if (this.mActionBar != null) {
            this.mActionBar.setDisplayShowTitleEnabled(false);
            this.mActionBar.setDisplayHomeAsUpEnabled(false);
            this.mActionBar.setDisplayShowHomeEnabled(false);
            this.mActionBar.setDisplayShowCustomEnabled(true);
            // The custom view fills the action bar in both directions.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
            // This local variable shadows the mCustomView field: here it is the inflated bar
            // layout, and the field is set to its ab_sure TextView a few lines below.
            View mCustomView = LayoutInflater.from(this).inflate(R.layout.view_actionbar_custom, null);
            this.mActionBar.setCustomView(mCustomView, layoutParams);
            this.mBackView = mCustomView.findViewById(R.id.noedit_break);
            this.mBackView.setImageResource(R.mipmap.icon_to_delete_or_back);
            this.mTitleView = mCustomView.findViewById(R.id.noedit_title);
            this.mTitleView.setText(getResources().getString(R.string
                                                                 .title_friends_selector_with_count,
                                                             ""));
            BackClickListener backClickListener = new BackClickListener(this);
            this.mBackView.setOnClickListener(backClickListener);
            this.mCustomView = mCustomView.findViewById(R.id.ab_sure);
            // The done button starts disabled and is enabled by updateTitle once anything is
            // selected.
            this.mCustomView.setEnabled(false);
            this.mCustomView.setText(R.string.ac_btn_completed);
            this.mCustomView.setVisibility(View.VISIBLE);
            this.mCustomView.setOnClickListener(this);
            // Run last so the preselected ids are already counted when the title is first shown.
            updateTitle();
        }
    }

    @Override
    public void initData() {
        // The progress layout is shown before the first request; getProgressBarLayout gives other
        // classes access to it.
        progressBarLayout.setVisibility(View.VISIBLE);
        requestUsers(true);
    }

    @Override
    public void initView() {

        progressBarLayout = $(R.id.layout_progressBar);
        this.mSearchEdit = (EditText) $(R.id.et_seach_text);
        this.mCancelView = (TextView) $(R.id.tv_cancle);
        this.mAllowAtTipView = (TextView) $(R.id.tv_allow_at_tip);
        this.mEmptyView = (TextView) $(R.id.empty_view);
        this.mEmptyView.setVisibility(View.GONE);
        this.refreshLayout = (SmartRefreshLayout) $(R.id.refresh_layout);
        this.mRecycler = (RecyclerView) $(R.id.rc_friend_list);
        this.mCancelView.setVisibility(View.INVISIBLE);
        // Shows the limit at its default here; onConfigGeted rewrites the tip once the configured
        // value arrives.
        this.mAllowAtTipView.setText(getResources().getString(R.string
                                                                 .msg_max_followed_users,
                                                             mMaxCount));
        mAdapter = new UserAdapter();
        this.mRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        this.mRecycler.setAdapter(mAdapter);
        mAdapter.setListener(this);
        this.refreshLayout.setOnRefreshLoadMoreListener(this);
        this.mCancelView.setOnClickListener(this);
        // Each edit of the search box goes to FollowUsersSearchWatcher, which holds this activity.
        this.mSearchEdit.addTextChangedListener(mWatcher);


    }

    /**
     * A clear request always asks for page 1, otherwise the page after mPageIndex, e.g. after page
     * 3 a load-more asks for page 4. The callback receives both the page number and the clear
     * flag, and setPageIndex lets it record the page that was loaded.
     */
    private void requestUsers(boolean clear)
    {
        int pageIndex = clear ? 1 : mPageIndex + 1;
        CircleApi.getFollowList(this, pageIndex, new FollowUsersCallback(this, pageIndex, clear));
    }

    @Override
    public void onConfigGeted(FansConfigInfo info)
    {
        mConfigInfo = info;
        mMaxCount = FansConfigCache.getAllowAt(mConfigInfo);
        // The check keeps this from failing if the config arrives before initView has bound the
        // tip view.
        if(null != mAllowAtTipView){
            mAllowAtTipView.setText(getResources().getString(R.string
                                                                 .msg_max_followed_users,
                mMaxCount));
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Passes this activity as the ConfigListener, so onConfigGeted receives the result.
        FansConfigCache.requestConfig(this);

        if (Build.VERSION.SDK_INT >= 29) {
            ScreenUtils.enableDisplaySideMode(getWindow());    //使水滴区域可用
        }

    }

    @Override
    public void onDestroy()
    {
        // The keyboard is hidden while the search field still exists, before the base class tears
        // the screen down.
        ViewUtils.hideSoftInput(mSearchEdit);
        super.onDestroy();

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId())
        {
            case R.id.ab_sure:
                // Only the users picked on this screen are sent, wrapped with the caller's event
                // tag so the receiver can tell which request the result belongs to.
                ForumEvent<List<UserInfo>> event
                    = (new ForumEvent<List<UserInfo>>(getIntentEventTag())).setData(
                    mSelectedUsers);
                Event busEvent = new Event<ForumEvent>(1060865);
                busEvent.setData(event);
                BusFactory.getBus().post(busEvent);
                finish();
                break;

            case R.id.tv_cancle:
                // Clearing the text goes through the text watcher like any other edit.
                mSearchEdit.setText("");

                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout)
    {
        requestUsers(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout)
    {
        requestUsers(true);
    }

    @Override
    public void onUserClick(UserInfo uInfo)
    {
        int userId = (int)uInfo.getUid();
        // 跳转个人中心
        Intent intent = new Intent(this, HisCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("uid", userId);
        intent.putExtras(bundle);

        this.startActivity(intent);
    }

    /**
     * 选择或取消选择用户
     */
    @Override
    public void onUserLongClick(UserInfo uInfo)
    {
        if (uInfo.isSelected())
        {
            if (canSelectMore())
            {
                mSelectedUsers.add(uInfo);
            }
            else
            {
                uInfo.setSelected(false);
                ToastHelper.showText(getResources().getString(R.string
                                                                 .msg_max_followed_users,
                                                             mMaxCount));
            }
        }
        else
        {
            mSelectedUsers.remove(uInfo);
        }
        mAdapter.notifyDataSetChanged();
        updateTitle();

    }

    /**
     * The static accessors below let other classes, such as the search watcher and the follow-list
     * callback, reach the activity's fields.
     */
    public static TextView getCancelView(FollowUsersActivity activity)
    {
        return activity.mCancelView;
    }

    public static FollowUsersActivity.UserAdapter getAdapter(FollowUsersActivity activity)
    {
        return activity.mAdapter;
    }

    public static SmartRefreshLayout getRefreshLayout(FollowUsersActivity activity)
    {
        return activity.refreshLayout;
    }

    public static List getSelectedIds(FollowUsersActivity activity)
    {
        return activity.mSelectedIds;
    }

    public static List getSelectedUsers(FollowUsersActivity activity)
    {
        return activity.mSelectedUsers;
    }


    public static View getProgressBarLayout(FollowUsersActivity activity)
    {
        return activity.progressBarLayout;
    }

    public static int setPageIndex(FollowUsersActivity activity,int pageIndex )
    {
        activity.mPageIndex = pageIndex;
        return pageIndex;
    }

    public static void finishRefreshAndLoad(FollowUsersActivity activity, SmartRefreshLayout refresh)
    {
        activity.finishRefreshAndLoad(refresh);
    }
}
