/*
 * Binds a list of friend entries to rows that show an avatar and a name. Each row is inflated once
 * and then reused through a ViewHolder kept in the view's tag. Avatars load through the shared
 * Volley ImageLoader fetched at construction.
 */
package com.huawei.fans.snapshot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.fragment.SnapShotFriendFragment;
import com.huawei.fans.snapshot.widget.CircleNetworkImageView;

import java.util.List;

public class FriendAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, so the caller's later changes show on the next bind;
     * it must not be null because getCount calls size() on it.
     */
    List<SnapShotFriendFragment.Friend> mFriendList = null;
    LayoutInflater mInflater;
    ImageLoader mImageLoader;

    public FriendAdapter(Context context, List<SnapShotFriendFragment.Friend> list) {
        mFriendList = list;
        mInflater = LayoutInflater.from(context);
        mImageLoader = MyVolley.getImageLoader();
    }

    @Override
    public int getCount() {
        // Show at most five friends
        return Math.min(5, mFriendList.size());
    }

    @Override
    public Object getItem(int position) {
        return mFriendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // pos is below getCount, so only the first five entries are ever bound.
        SnapShotFriendFragment.Friend friend = mFriendList.get(pos);

        FansLog.v(" pos " + pos + " img_url " + friend.avatarUrl);
        ViewHolder viewHolder;
        // Views are found only when a row is first inflated; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fans_snapshot_friend_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.personImage = (CircleNetworkImageView) convertView.findViewById(R.id.image_item);
            viewHolder.author = (TextView) convertView.findViewById(R.id.title_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the avatar view is null-checked, so the row layout must always provide title_item.
        if (viewHolder.personImage != null) {
            viewHolder.personImage.setImageUrl(friend.avatarUrl, mImageLoader);
        }
        viewHolder.author.setText(friend.name);
        return convertView;
    }


    /**
     * Caches the row's child views so that rebinding skips findViewById.
     */
    static class ViewHolder {
        TextView author = null;
        CircleNetworkImageView personImage = null;
    }

}
