/*
 * Grid adapter for a circle's member avatars that shows at most the first ten members of the given
 * list. Each cell binds a round network avatar and a name. Tapping the avatar opens the
 * user-center plugin screen for that member through PluginUtils, started as a new task from the
 * stored context. A null list is replaced with an empty one, so getCount returns zero instead of
 * failing. openMoreMembers builds the plugin intent for the full member list and passes the circle
 * id.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.content.Intent;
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
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of member gridview in circle detail page
 */
public class MemberGridAdapter extends BaseAdapter {
    private static final String TAG = "MemberInDetailGridAdapter:";
    /**
     * Cap on the number of members shown in the grid.
     */
    private static final int MAX_DISPLAY_COUNT = 10;
    private Context mContext = null;
    private List<GroupMember> members = null;
    /**
     * Circle id, passed as the fid extra to the more-members screen.
     */
    private int circleId;

    /**
     * Constructor
     * @param context Activity context
     * @param list group member list
     * @param fid circle id
     */
    public MemberGridAdapter(Context context,
            List<GroupMember> list, int fid) {
        mContext = context;
        members  = list;
        if (null == members) {
            members = new ArrayList<GroupMember>();
        }
        circleId = fid;
        int size = members.size();
        if (size > MAX_DISPLAY_COUNT) {
            // subList returns a view of the caller's list, not a copy, so structural changes made
            // to that list later can make this view throw. Example: 25 members keep indices 0 to
            // 9. This branch only runs for a non-null list, because a null list was replaced with
            // an empty one.
            members = list.subList(0, MAX_DISPLAY_COUNT);
        }
    }

    @Override
    public int getCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView reads the members list directly instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_head_imageview, null);
            holder = new ViewHolder();
            holder.nameView = ((TextView) convertView.findViewById(R.id.iv_praised_head_text));
            holder.avatarView = ((CircleNetworkImageView) convertView.findViewById(R.id.iv_praised_head_image));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            // Declared final so the click listener below can capture it.
            final UserProfile userInfo = members.get(position);
            holder.avatarView.setImageUrl(userInfo.getHeadImageUrl(), MyVolley.getImageLoader());
            holder.nameView.setText(userInfo.getName());
         
            holder.avatarView.setDefaultImageResId(R.drawable.ic_avatar);
            holder.avatarView.setErrorImageResId(R.drawable.ic_avatar);
            // A new listener is set on each bind and replaces the one from the row's previous
            // position, so a recycled cell opens the member it now shows.
            holder.avatarView.setOnClickListener(new View.OnClickListener() {
                       
               @Override
               public void onClick(View v) {
                   openUserCenter(userInfo);
                   
               }
           });
        }
        return convertView;
    }

    private void openUserCenter(UserProfile item) {
        if (null == item) {
            return;
        }
        Intent intent = PluginUtils.getPluginIntent("hisusercenter");
        intent.putExtra("uid", item.getId());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Open more members page
     */
    private void openMoreMembers() {
        Intent intent = PluginUtils.getPluginIntent("fanscircle.moreMember");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fid", circleId);
        mContext.startActivity(intent);
    }

    private static class ViewHolder {
        public TextView nameView;
        public CircleNetworkImageView avatarView;
    }
}
