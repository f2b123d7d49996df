/*
 * Grid adapter for the full member list that binds each cell's round network avatar and name from
 * a GroupMember. Rows are inflated from the grid-item layout, and their child views are cached in
 * a tagged ViewHolder. The list is kept as passed, without a copy, and must be non-null, because
 * getCount reads its size directly.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.GroupMember;
import com.huawei.fans.fanscircle.b.UserProfile;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.myVolley.MyVolley;

import java.util.List;

/**
 * Adapter of the member gridview
 */
public class MoreMemberGridViewAdapter extends BaseAdapter {
    private static final String TAG = "MoreMemberGridViewAdapter:";
    private Context mContext = null;
    private LayoutInflater inflater = null;
    private List<GroupMember> members = null;

    /**
     * Constructor
     * @param context Activity context
     * @param data group member list
     */
    public MoreMemberGridViewAdapter(Context context,
            List<GroupMember> data) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        members = data;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the member, so callers that need the member must
        // index the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters from the item layout's root are
            // not applied.
            convertView = inflater.inflate(R.layout.fans_more_member_gridview_item, null);
            holder = new ViewHolder();
            holder.imageView = (CircleNetworkImageView) convertView.findViewById(R.id.ItemImage);
            holder.nameView = (TextView) convertView.findViewById(R.id.ItemText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (null != holder) {
            // The member is read through its UserProfile type for the name and head image URL.
            UserProfile bean = (UserProfile) members.get(position);
            String title = bean.getName();
            holder.nameView.setText(title);
            
            String url = bean.getHeadImageUrl();
            // The placeholder and error images are set before the URL, so the avatar drawable is
            // in place for the load that setImageUrl starts.
            holder.imageView.setDefaultImageResId(R.drawable.ic_avatar);
            holder.imageView.setErrorImageResId(R.drawable.ic_avatar);
            holder.imageView.setImageUrl(url, MyVolley.getImageLoader());
        }

        return convertView;
    }

    static class ViewHolder {
        CircleNetworkImageView imageView = null;
        TextView nameView = null;

        public ViewHolder() {}
    }
}
