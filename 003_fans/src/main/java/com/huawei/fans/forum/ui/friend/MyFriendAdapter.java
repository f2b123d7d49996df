/*
 * Binds a list of MyFriendBean entries to rows that show a nickname and a round avatar. Each row
 * keeps a ViewHolder in its view tag so that a recycled row is reused instead of searched again.
 * The adapter keeps a reference to the caller's list, so changes the caller makes to that list
 * appear in later getView calls.
 */
package com.huawei.fans.forum.ui.friend;

import com.huawei.fans.forum.ui.widget.waterfall.CircleNetworkImageView;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.fans.myVolley.MyVolley;

import java.util.ArrayList;

public class MyFriendAdapter extends BaseAdapter {

    private ArrayList<MyFriendBean> items = null;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Keeps the given list reference as its data and builds the inflater once from the context.
     */
    public MyFriendAdapter(Context context, IndexBarView indexBarView, ArrayList<MyFriendBean> listItems) {
        mContext = context;
        items = listItems;
        inflater = LayoutInflater.from(mContext);
    }

    public int getCount() {
        return items.size();
    }

    public boolean areAllItemsEnabled() {
        return false;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids come from MyFriendBean.hashCode, which returns userId, so two entries for the same user
     * share an id.
     */
    public long getItemId(int position) {
        return items.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // Only a new row is inflated and searched for its children; a recycled convertView already
        // carries its ViewHolder in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.my_friend_list_item, null);

            holder.nickNameView = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.avatarView = (CircleNetworkImageView) convertView.findViewById(R.id.iv_head_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nickNameView.setText(items.get(position).getNickName());
        // The default and error images are set on every bind, so any row shows the stock avatar
        // while its image loads or after a load fails.
        holder.avatarView.setDefaultImageResId(R.drawable.ic_avatar);
        holder.avatarView.setErrorImageResId(R.drawable.ic_avatar);
        String headImageUrl = items.get(position).getAvatarUrl();
        // A null or empty avatar URL skips the network load and shows the stock avatar directly.
        if (!TextUtils.isEmpty(headImageUrl)) {
            holder.avatarView.setImageUrl(items.get(position).getAvatarUrl(), MyVolley.getImageLoader());
        } else {
            holder.avatarView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_avatar));
        }

        return convertView;
    }

    /**
     * Holds the two child views that are looked up once for each inflated row.
     */
    public static class ViewHolder {
        public CircleNetworkImageView avatarView;
        public TextView nickNameView;
    }

}
