/*
 * Hosts the screen for picking friends to mention. When the activity is created, it builds an
 * observable map of newly selected friends and reads the friends already chosen by the caller from
 * the launching intent into a SparseArray keyed by user id. It then sets up the action bar, binds
 * views and fetches the friend list. The response is parsed and sorted on a background handler,
 * then handed to the main handler, which fills the shared friends list and only then creates the
 * adapter; the search box filters through that adapter once it exists. Accept returns the newly
 * selected friends in the result intent and finishes; cancel finishes with a cancelled result.
 */
package com.huawei.fans.input.friend;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.ObservableMap;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.ui.friend.MyFriendBean;
import com.huawei.tep.framework.plugin.IntentBundleParamsUtils;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class FansAtFriendsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static final String advancedParamsPluginId = "forum.atfriend";
    public static final String getFriendListAction = "getfriendlist";
    public static final String extraAllowAt = "allow_at";
    /**
     * Intent extra key for friends already chosen, read at start; accept writes its result under
     * the same string given as a literal.
     */
    public static final String extraSelectedFriends = "already_selected_friends";
    private EditText searchEditText;
    private ImageView clearButton;
    private ListView friendListView;
    private AtFriendsAdapter adapter;
    /**
     * Full friend list, passed by reference to the adapter; the adapter's filter swaps its own
     * reference, so this list stays unfiltered.
     */
    private ArrayList<MyFriendBean> friends = new ArrayList<>();
    private TextView emptyView;
    protected View loadingView;
    private ImageView cancelButton;
    private ImageView acceptButton;
    private TextView allowAtTip;
    private View bottomLayout;
    /**
     * Friends checked on this screen, keyed by user id; each reported change updates the count in
     * the action bar and shows the accept button.
     */
    private ObservableMap<Integer, MyFriendBean> selectedFriends;
    /**
     * Friends passed in by the caller, keyed by user id; the adapter keeps them checked and
     * locked.
     */
    private SparseArray<MyFriendBean> preselectedFriends;
    private TextView tipsText;
    private LayoutInflater layoutInflater;
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.layoutInflater = LayoutInflater.from(this.mContext);
        final View view = this.layoutInflater.inflate(R.layout.fans_at_friends_fragment, null);
        return view;
    }
    
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map must exist before showFriends builds the adapter, since the adapter adds and
        // removes entries in it.
        this.selectedFriends = new ObservableMap<>();
        this.selectedFriends.addListener(new ObservableMap.OnChangedListener<Integer, MyFriendBean>() {
            @Override
            public void onChanged(final ObservableMap<Integer, MyFriendBean> map) {
                updateSelectedCount(map);
                // The accept button starts invisible and appears after the first change the map
                // reports.
                acceptButton.setVisibility(View.VISIBLE);
            }
        });
        this.preselectedFriends = new SparseArray<>();
        final Intent i = getActivity().getIntent();
        if (i != null) {
        	// Only entries that are MyFriendBean are kept; if a user id repeats, the later entry
        	// replaces the earlier one in the SparseArray.
        	ArrayList<? extends Parcelable> propArrayList = IntentBundleParamsUtils.getExtraArrayListFromIntent(i, extraSelectedFriends, this.getClass().getClassLoader());
            if (propArrayList != null) {
                    for (Parcelable it : propArrayList) {
                        if (it instanceof MyFriendBean) {
                            this.preselectedFriends.put(((MyFriendBean) it).getUserId(), (MyFriendBean) it);
                        }
                    }
                }
        }
        // Order matters: setupActionBar sets tipsText and acceptButton, bindViews needs the view
        // from onCreateView, and updateSelectedCount does nothing while tipsText is null.
        this.setupActionBar();
        this.bindViews();
        loadFriends();
        // Shows the count of preselected friends right away.
        this.updateSelectedCount(this.selectedFriends);
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
    private void loadFriends() {
        fetchFriends();
    }
    
    private void setupActionBar() {
        final ActionBar actionBar = this.getActivity().getActionBar();
        if (actionBar != null) {
            final View customNav = LayoutInflater.from(this.mContext).inflate(R.layout.forum_my_collection_fragment_actionbar_view, null);
            this.cancelButton = (ImageView) customNav.findViewById(R.id.iv_navigation_cancel);
            this.acceptButton = (ImageView) customNav.findViewById(R.id.iv_navigation_accept);
            this.cancelButton.setOnClickListener(this);
            this.acceptButton.setOnClickListener(this);
            // Hidden until the selection first changes.
            this.acceptButton.setVisibility(View.INVISIBLE);
            final TextView title = (TextView) customNav.findViewById(R.id.tv_plate_title);
            title.setText((CharSequence)this.mResources.getString(R.string.selected_friends));
            this.tipsText = (TextView) customNav.findViewById(R.id.tv_tips);
            // Hidden until updateSelectedCount finds a count above zero.
            this.tipsText.setVisibility(View.GONE);
            // 16 is ActionBar.DISPLAY_SHOW_CUSTOM and 0x0A covers DISPLAY_SHOW_HOME and
            // DISPLAY_SHOW_TITLE, so the mask of 26 turns the custom view on and the home icon and
            // title off.
            final int navigationFlags = 16;
            final int changedFlags = navigationFlags | 0x0A;
            actionBar.setDisplayOptions(navigationFlags, changedFlags);
            actionBar.setCustomView(customNav);
        }
    }
    
    private void bindViews() {
        final View view = this.getView();
        this.searchEditText = (EditText) view.findViewById(R.id.et_seach_text);
        this.clearButton = (ImageView) view.findViewById(R.id.iv_clear);
        this.friendListView = (ListView) view.findViewById(R.id.lv_friend_list);
        this.loadingView = view.findViewById(R.id.ll_loading_progress_layout);
        this.emptyView = (TextView) view.findViewById(R.id.empty_view);
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }
            
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }
            
            // The clear button shows only while there is text. Filtering is skipped while the list
            // is empty or before the adapter exists, since a null adapter fails the instanceof
            // test.
            @Override
            public void afterTextChanged(final Editable s) {
                if (s == null || s.length() == 0) {
                    FansAtFriendsFragment.this.clearButton.setVisibility(View.GONE);
                }
                else {
                    FansAtFriendsFragment.this.clearButton.setVisibility(View.VISIBLE);
                }
                if (FansAtFriendsFragment.this.friends != null && FansAtFriendsFragment.this.friends.size() > 0 && FansAtFriendsFragment.this.adapter instanceof Filterable) {
                    final Filter f = ((Filterable)FansAtFriendsFragment.this.adapter).getFilter();
                    f.filter((CharSequence)((s != null) ? s.toString() : ""));
                }
            }
        });
        this.clearButton.setOnClickListener((View.OnClickListener)this);
        this.allowAtTip = (TextView)view.findViewById(R.id.tv_allow_at_tip);
        this.bottomLayout = view.findViewById(R.id.fl_bottom);
    }
    
    /**
     * Called from showFriends each time friends arrive; the cap on mentions comes from
     * forumSettings. The adapter, not the fragment, is registered for row clicks.
     */
    private void setupAdapter() {
        this.adapter = new AtFriendsAdapter(this.mContext, this.friends, this.selectedFriends, this.preselectedFriends, forumSettings.getAllowAt());
        this.friendListView.setAdapter(this.adapter);
        this.friendListView.setOnItemClickListener((AdapterView.OnItemClickListener)this.adapter);
        // After each data change, such as a filter result, an empty adapter shows the no-match
        // message and hides the bottom bar; otherwise the list and bar come back.
        this.adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (FansAtFriendsFragment.this.adapter.getCount() == 0) {
                    FansAtFriendsFragment.this.showEmptyState(true);
                    FansAtFriendsFragment.this.bottomLayout.setVisibility(View.GONE);
                }
                else {
                    FansAtFriendsFragment.this.showList();
                    FansAtFriendsFragment.this.bottomLayout.setVisibility(View.VISIBLE);
                }
                super.onChanged();
            }
        });
    }
    
    public void onShow() {
    }
    
    public void onHide() {
    }
    
    /**
     * Clearing the text fires the watcher, which filters with an empty query and restores the full
     * list.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.iv_clear: {
                if (this.searchEditText != null) {
                    this.searchEditText.setText((CharSequence)"");
                }
                break;
            }
            case R.id.iv_navigation_cancel: {
                this.getActivity().setResult(Activity.RESULT_CANCELED, (Intent)null);
                this.getActivity().finish();
                break;
            }
            // Only friends chosen on this screen go into the result; preselected ones are left
            // out.
            case R.id.iv_navigation_accept: {
                final Intent data = new Intent();
                final ArrayList<MyFriendBean> friendList = new ArrayList<>();
                for(final MyFriendBean item : this.selectedFriends.values()){
                    friendList.add(item);
                }
                IntentBundleParamsUtils.putExtraArrayListToIntent(data, "already_selected_friends", friendList);
                this.getActivity().setResult(Activity.RESULT_OK, data);
                this.getActivity().finish();
                break;
            }
            case R.id.rl_new_friend_container: {
                this.openNewFriends();
                break;
            }
            case R.id.rl_add_friend_container: {
                this.openAddFriend();
                break;
            }
        }
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        if (this.adapter == null) {
            return;
        }
        // Positions count header views first: with one header, position 0 is the header and is
        // ignored, and position 3 maps to item 2.
        if (position - this.friendListView.getHeaderViewsCount() < 0) {
            return;
        }
        final MyFriendBean item = (MyFriendBean) this.adapter.getItem(position - this.friendListView.getHeaderViewsCount());
        if (item != null) {
            this.openProfile(item);
        }
    }
    
    private void openProfile(final MyFriendBean item) {
        final Intent intent = PluginUtils.getPluginIntent("hisusercenter");
        intent.putExtra("uid", item.getUserId());
        this.mContext.startActivity(intent);
    }
    
    private void openNewFriends() {
        final Intent i = PluginUtils.getPluginIntent("myfriends.newlist");
        this.mContext.startActivity(i);
    }
    
    private void openAddFriend() {
        final Intent i = PluginUtils.getPluginIntent("myfriends.seach");
        this.mContext.startActivity(i);
    }
    
    private void showLoading() {
        this.friendListView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Passing false selects the message for having no friends at all.
     */
    private void showEmptyList() {
        this.showEmptyState(false);
    }
    /**
     * True picks the message for a search with no hits; false picks the message for an empty
     * friend list.
     */
    private void showEmptyState(final boolean isFilteredFriendEmpty) {
        this.friendListView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        if (isFilteredFriendEmpty) {
            this.emptyView.setText((CharSequence)this.mResources.getString(R.string.empty_filter_friend_tip));
        }
        else {
            this.emptyView.setText((CharSequence)this.mResources.getString(R.string.empty_friend_tip));
        }

    }
    
    private void showList() {
        this.loadingView.setVisibility(View.GONE);
        this.friendListView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
    }
    
    /**
     * friendList is filled only on a successful result. A non-zero result, a null response or a
     * network error shows a load failure message and then hands over an empty list, which ends in
     * the no-friends state.
     */
    private void fetchFriends() {
        this.showLoading();
        final ArrayList<MyFriendBean> friendList = new ArrayList<>();
        this.newJsonRequest(this.buildUrl(this.mContext, "getfriendlist"), new Response.Listener<JSONObject>() {
            
            @Override
            public void onResponse(final JSONObject response) {
                // Parsing and sorting run on backgroundHandler; showFriends then posts the result
                // back to the main thread.
                FansAtFriendsFragment.backgroundHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null response or a missing result key reads as -1; only 0 counts as
                        // success.
                        int result = -1;
                        if (response != null) {
                            result = response.optInt("result", -1);
                        }
                        if (result != 0) {
                            showMessage(FansAtFriendsFragment.this.mResources.getString(R.string.load_more_fail));
                        }
                        else {
                            final JSONArray array = response.optJSONArray("list");
                            if (array != null && array.length() > 0) {
                                for (int i = 0; i < array.length(); ++i) {
                                    final JSONObject jsonObj = array.optJSONObject(i);
                                    if (jsonObj != null) {
                                        // Each non-null list entry becomes a MyFriendBean; null
                                        // entries are skipped.
                                        MyFriendBean item = MyFriendBean.fromJson(jsonObj);
                                        friendList.add(item);
                                    }
                                }
                            }
                            if (friendList.size() != 0) {
                                // Sorted by MyFriendBean's natural order.
                                Collections.sort(friendList);
                            }
                        }
                        for (int index = friendList.size() - 1; index >= 0; --index){
                        }
                        showFriends(friendList);
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // The error listener calls showFriends directly; showFriends does its own posting
                // to the main handler.
                showMessage(FansAtFriendsFragment.this.mResources.getString(R.string.load_more_fail));
                showFriends(friendList);
            }
        });
    }
    
    /**
     * On the main handler, refreshes the cap tip and replaces the contents of the shared friends
     * list. It then creates a new adapter when there are friends, or shows the no-friends message
     * otherwise.
     */
    private void showFriends(final ArrayList<MyFriendBean> friendList) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                FansAtFriendsFragment.this.allowAtTip.setText((CharSequence)FansAtFriendsFragment.this.mResources.getString(R.string.tip_of_allowed_max_num_in_at_friends, new Object[] { forumSettings.getAllowAt() }));
                FansAtFriendsFragment.this.friends.clear();
                if (friendList != null) {
                    FansAtFriendsFragment.this.friends.addAll(friendList);
                }
                if (FansAtFriendsFragment.this.friends.size() > 0) {
                    FansAtFriendsFragment.this.showList();
                    FansAtFriendsFragment.this.setupAdapter();
                }
                else {
                    FansAtFriendsFragment.this.emptyView.setVisibility(View.VISIBLE);
                    FansAtFriendsFragment.this.showEmptyList();
                }
            }
        });
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Posts to the main thread the sum of preselected and newly selected friends: 2 passed in and
     * 1 checked shows "3", and a total of 0 hides the badge. Nothing is posted when there was no
     * action bar and tipsText was never set.
     */
    private void updateSelectedCount(final ObservableMap<?, ?> map) {
        if (this.tipsText != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    int selectedNum = 0;
                    if (FansAtFriendsFragment.this.preselectedFriends != null) {
                        selectedNum += FansAtFriendsFragment.this.preselectedFriends.size();
                    }
                    if (map != null) {
                        selectedNum += map.size();
                    }
                    if (selectedNum > 0) {
                        FansAtFriendsFragment.this.tipsText.setText((CharSequence)Integer.toString(selectedNum));
                        FansAtFriendsFragment.this.tipsText.setVisibility(View.VISIBLE);
                    }
                    else {
                        FansAtFriendsFragment.this.tipsText.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
