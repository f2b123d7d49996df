/*
 * Backs a checkable friend list for choosing whom to mention, with a search filter. Two
 * collections come from the caller and are shared. The first is selectedFriends, keyed by user id,
 * which rows add to and remove from as boxes are checked. The second is forbiddenFriends, a
 * SparseArray of user ids already chosen, whose rows stay checked, dimmed and locked, and the cap
 * on mentions counts both together. Filtering snapshots the full list once, then swaps the
 * adapter's own list reference for each result, so the list passed in is not modified here.
 * Tapping a row toggles its box; tapping an avatar opens that user's profile.
 */
package com.huawei.fans.input.friend;

import com.huawei.fans.forum.ui.widget.waterfall.CircleNetworkImageView;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.ObservableMap;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.ui.friend.MyFriendBean;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

public class AtFriendsAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener, Filterable {
    /**
     * Alpha applied to the name and checkbox of forbidden rows.
     */
    private static final float inactiveViewAlpha = 0.3f;
    private Context mContext;
    /**
     * Rows currently shown; starts as the caller's list and is replaced by each filter result.
     */
    private List<MyFriendBean> friends;
    private Filter friendFilter;
    /**
     * Guards the copies taken from originalFriends during filtering.
     */
    private final Object filterLock = new Object();
    /**
     * Full unfiltered list, copied on the first filter call and not reassigned afterwards.
     */
    private List<MyFriendBean> originalFriends;
    private ObservableMap<Integer, MyFriendBean> selectedFriends;
    private SparseArray<MyFriendBean> forbiddenFriends;
    private int maxAllowedAtNum;
    private LayoutInflater layoutInflater;
    
    public AtFriendsAdapter(final Context context, final List<MyFriendBean> listItems, final ObservableMap<Integer, MyFriendBean> selectedFriends, final SparseArray<MyFriendBean> forbiddenFriends, final int maxAllowNum) {
        this.mContext = context;
        this.friends = listItems;
        this.selectedFriends = selectedFriends;
        this.forbiddenFriends = forbiddenFriends;
        this.maxAllowedAtNum = maxAllowNum;
        this.layoutInflater = LayoutInflater.from(this.mContext);
    }
    
    public int getCount() {
        return (this.friends != null) ? this.friends.size() : 0;
    }
    
    public Object getItem(final int position) {
        return (this.friends == null || position < 0 || position >= this.getCount()) ? null : this.friends.get(position);
    }
    
    /**
     * Ids are positions, so they shift whenever a filter changes the list.
     */
    public long getItemId(final int position) {
        return (long)position;
    }
    
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view;
        // New rows are inflated and their child views cached in a ViewHolder tag; recycled rows
        // reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            view = this.layoutInflater.inflate(R.layout.forum_at_friend_list_item, null);
            holder.nickNameView = (TextView) view.findViewById(R.id.tv_nick_name);
            holder.avatarView = (CircleNetworkImageView)view.findViewById(R.id.iv_head_image);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_checkbox);
            view.setTag((Object)holder);
        }
        else {
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }
        final MyFriendBean item = (MyFriendBean)this.getItem(position);
        if (item != null) {
            // Captured as final for the listener below; a friend is forbidden when its user id is
            // in forbiddenFriends.
            final boolean forbidden = this.forbiddenFriends.get(item.getUserId()) != null;
            holder.nickNameView.setText((CharSequence)this.friends.get(position).getNickName());
            holder.avatarView.setDefaultImageResId(R.drawable.ic_avatar);
            holder.avatarView.setErrorImageResId(R.drawable.ic_avatar);
            String headImageUrl = friends.get(position).getAvatarUrl();
            if(!TextUtils.isEmpty(headImageUrl)){
                holder.avatarView.setImageUrl(friends.get(position).getAvatarUrl(), MyVolley.getImageLoader());
            }else{
                holder.avatarView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_avatar));
            }
            // The position in the tag lets onClick find this row's friend.
            holder.avatarView.setTag(Integer.valueOf(position));
            holder.avatarView.setOnClickListener((View.OnClickListener)this);
            // The old listener is removed first because a recycled row still carries the listener
            // of the friend it showed before, and setChecked would otherwise fire it and add or
            // remove the wrong user id.
            holder.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
            // Checked when the friend is already selected or forbidden.
            holder.checkBox.setChecked(this.selectedFriends.get(Integer.valueOf(item.getUserId())) != null || this.forbiddenFriends.get(item.getUserId()) != null);
            holder.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // A forbidden box is forced back on; the repeated callback finds the box
                    // already checked, so it causes no further change.
                    if (forbidden) {
                        buttonView.setChecked(true);
                    }
                    else if (isChecked) {
                        // When the cap is reached a toast names it and the box is unchecked again;
                        // that unchecking re-enters this listener and takes the remove branch for
                        // an id that was never added.
                        if (AtFriendsAdapter.this.isSelectionFull()) {
                            BaseFragment.showToast(AtFriendsAdapter.this.mContext.getString(R.string.tip_of_allowed_max_num_in_at_friends, new Object[] { AtFriendsAdapter.this.maxAllowedAtNum }), AtFriendsAdapter.this.mContext);
                            buttonView.setChecked(false);
                        }
                        else {
                            AtFriendsAdapter.this.selectedFriends.put(Integer.valueOf(item.getUserId()), item);
                        }
                    }
                    else {
                        AtFriendsAdapter.this.selectedFriends.remove(Integer.valueOf(item.getUserId()));
                    }
                }
            });
            holder.nickNameView.setAlpha(forbidden ? inactiveViewAlpha : 1.0f);
            holder.checkBox.setAlpha(forbidden ? inactiveViewAlpha : 1.0f);
        }
        return view;
    }
    
        private class FriendFilter extends Filter
    {
        protected FilterResults performFiltering(CharSequence constraint)
        {
            // Android runs performFiltering on a worker thread and publishResults on the UI
            // thread.
            FilterResults results = new FilterResults();
            // The first call copies the current list as the full set, synchronized on that list
            // while copying.
            if(originalFriends == null)
            synchronized(friends)
            {
                originalFriends = new ArrayList(friends);
            }
            // A null or empty query returns a fresh copy of the full list.
            if(constraint == null || constraint.length() == 0)
            {
                synchronized(filterLock)
                {
                    ArrayList list = new ArrayList(originalFriends);
                    results.values = list;
                    results.count = list.size();
                }
            } else
            {
                // Matching is a case-insensitive substring test in the configured locale, not a
                // prefix test: the query "an" keeps both "Annie" and "Dan".
                String prefixString = constraint.toString().toLowerCase(mContext.getResources().getConfiguration().locale);
                ArrayList values;
                synchronized(filterLock)
                {
                    values = new ArrayList(originalFriends);
                }
                int count = values.size();
                ArrayList<MyFriendBean> newValues = new ArrayList();
                for(int i = 0; i < count; i++)
                {
                    MyFriendBean value = (MyFriendBean)values.get(i);
                    String valueText = value.getNickName().toLowerCase(mContext.getResources().getConfiguration().locale);
                    if(valueText.contains(prefixString))
                        newValues.add(value);
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        /**
         * The list reference is replaced; since count is a list size, it is never negative and
         * notifyDataSetChanged is the branch taken.
         */
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            friends = (List)results.values;
            if(results.count >= 0)
                notifyDataSetChanged();
            else
                notifyDataSetInvalidated();
        }

        private FriendFilter()
        {
            super();
        }

    }
    
    public static class ViewHolder
    {
        public CircleNetworkImageView avatarView;
        public TextView nickNameView;
        public CheckBox checkBox;
    }
    
    /**
     * One filter instance is created on first use and reused.
     */
    public Filter getFilter() {
        if (this.friendFilter == null) {
            this.friendFilter = (Filter)new FriendFilter();
        }
        return this.friendFilter;
    }
    
   
    /**
     * Tapping a row clicks its checkbox, which runs the checked-change listener set in getView;
     * forbidden rows and rows without a checkbox are ignored.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_checkbox);
        final MyFriendBean item = (MyFriendBean)this.getItem(position);
        if (item != null) {
            final boolean isForbidden = this.forbiddenFriends.get(item.getUserId()) != null;
            if (checkBox != null && !isForbidden) {
                checkBox.performClick();
            }
        }
    }
    
    /**
     * Starts the profile plugin screen, passing the user id as the uid extra.
     */
    private void openProfile(final MyFriendBean item) {
        final Intent intent = PluginUtils.getPluginIntent("hisusercenter");
        intent.putExtra("uid", item.getUserId());
        this.mContext.startActivity(intent);
    }
    
    /**
     * Only avatar taps are handled; the tag set in getView gives the position.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.iv_head_image) {
            final Integer position = (Integer)v.getTag();
            if (position != null) {
                final MyFriendBean item = (MyFriendBean)this.getItem((int)position);
                if (item != null) {
                    this.openProfile(item);
                }
            }
        }
    }
    
    /**
     * Counts forbidden plus selected friends against the cap; e.g. with a cap of 5, 2 forbidden
     * and 3 selected already make 5, so any further box is refused.
     */
    private boolean isSelectionFull() {
        final int selectedNum = ((this.forbiddenFriends != null) ? this.forbiddenFriends.size() : 0) + this.selectedFriends.size();
        return selectedNum >= this.maxAllowedAtNum;
    }
}
