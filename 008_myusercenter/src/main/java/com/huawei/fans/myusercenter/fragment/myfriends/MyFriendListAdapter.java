/*
 * A ListView adapter that shows each friend's nickname, a round avatar loaded through the Volley
 * image loader and a selection checkbox. Mode 1 hides the checkbox and any other mode shows it,
 * and in both cases the box reflects the bean's selected flag. The adapter keeps the caller's list
 * itself, so changes to that list followed by notifyDataSetChanged show up in the rows.
 */
package com.huawei.fans.myusercenter.fragment.myfriends;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.view.FansCircleNetworkImageView;

import java.util.ArrayList;

public class MyFriendListAdapter extends BaseAdapter {
    /**
     * 1 is the plain list and any other value is the selection mode.
     */
    private int mode = 1;

    private Context mContext;
    private ArrayList<MyFriendBean> listItems;
    private LayoutInflater inflater;

    public MyFriendListAdapter(Context context, IndexBarView indexBarView, ArrayList<MyFriendBean> users) {
        this.mContext = context;
        this.listItems = users;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Because hashCode returns userId, each row's id is the friend's uid.
        return listItems.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView , ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches the child views in a ViewHolder only for new rows. Recycled rows
        // reuse the holder stored in the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.my_friend_list_item, null);
            holder.nickNameView = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.avatarView = (FansCircleNetworkImageView) convertView.findViewById(R.id.iv_head_image);
            holder.selectBox=(CheckBox)convertView.findViewById(R.id.selectedMark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nickNameView.setText(listItems.get(position).getNickName());
        // The placeholder avatar serves both while the image loads and when loading fails.
        holder.avatarView.setDefaultImageResId(R.drawable.ic_avatar);
        holder.avatarView.setErrorImageResId(R.drawable.ic_avatar);


        MyFriendBean bean = listItems.get(position);
        if (bean != null) {

                if(mode == 1) {
                    holder.selectBox.setVisibility(View.GONE);
                    // The checked state is set even while the box is hidden, so a recycled row
                    // never carries over another friend's tick.
                    holder.selectBox.setChecked(bean.getSelected());
            }
            else
            {
                holder.selectBox.setVisibility(View.VISIBLE);
                holder.selectBox.setChecked(bean.getSelected());
            }

            String headImageUrl = listItems.get(position).getHeadImageUrl();
            // With no URL, setImageUrl(null) drops any request left over from a recycled row
            // before the placeholder is drawn directly.
            if (!TextUtils.isEmpty(headImageUrl)) {
                holder.avatarView.setImageUrl(listItems.get(position).getHeadImageUrl(), MyVolley.getImageLoader());
            }else{
                holder.avatarView.setImageUrl(null, MyVolley.getImageLoader());
                holder.avatarView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_avatar));
            }
        }



        return convertView;
    }
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;

        // Redraws every row so the checkbox visibility follows the new mode.
        notifyDataSetChanged();
    }
    public static class ViewHolder {
        public CheckBox selectBox;
        public TextView nickNameView;
        public FansCircleNetworkImageView avatarView;

    }
}
