package com.huawei.fans.forum.adapter.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.adapter.user.OnUserClickListener;
import com.huawei.fans.forum.module.UserInfo;
import com.huawei.fans.forum.ui.widget.waterfall.CircleNetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/** Members shown columns to a row, each with avatar and name; a tap opens the member. The image sets are the owner's. */
public class UserListAdapter extends BaseAdapter {
    private final Context context;
    private final ImageLoader imageLoader;
    private final OnUserClickListener listener;
    private final int columns;
    private final List<UserInfo> users = new ArrayList<UserInfo>();

    public UserListAdapter(Context context, ImageLoader imageLoader, HashSet<String> requestKeys,
            HashMap<String, ImageLoader.ImageContainer> imageContainers, OnUserClickListener listener, int columns) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.columns = columns;
    }

    /** A first page replaces the members, a later one is added. */
    public void updateUsers(List<UserInfo> infos, boolean isStart) {
        if (isStart) {
            users.clear();
        }
        if (infos != null) {
            users.addAll(infos);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (users.size() + columns - 1) / columns;
    }

    @Override
    public List<UserInfo> getItem(int position) {
        return users.subList(position * columns, Math.min(users.size(), (position + 1) * columns));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        for (final UserInfo user : getItem(position)) {
            View cell = LayoutInflater.from(context).inflate(R.layout.my_friend_list_item, row, false);
            ((TextView) cell.findViewById(R.id.tv_nick_name)).setText(user.getName());
            CircleNetworkImageView avatar = (CircleNetworkImageView) cell.findViewById(R.id.iv_head_image);
            avatar.setDefaultImageResId(R.drawable.ic_avatar);
            avatar.setImageUrl(user.getHeadImageUrl(), imageLoader);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.openUserProfile(user);
                }
            });
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return row;
    }
}
