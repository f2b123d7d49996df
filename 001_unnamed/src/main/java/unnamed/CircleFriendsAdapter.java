package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.circle.activity.InviteFriendsActivity;
import com.huawei.fans.module.circle.bean.MyFriendBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The friends that can be invited to a circle: each row shows the friend and a button that invites them
 * (invitegroup) while they are neither in the circle nor invited or applying.
 */
public class CircleFriendsAdapter extends BaseAdapter {
    public final Context mContext;
    public final List<MyFriendBean> friends;
    public final int circleFid;

    public CircleFriendsAdapter(Context context, List<MyFriendBean> friends, int circleFid) {
        this.mContext = context;
        this.friends = friends;
        this.circleFid = circleFid;
    }

    public static Context getContext(CircleFriendsAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.fans_invite_friend_item, parent, false);
        final MyFriendBean friend = friends.get(position);
        ImageLoader.loadImage(mContext, friend.getHeadImageUrl(), (ImageView) view.findViewById(R.id.iv_friend_head), true);
        ((TextView) view.findViewById(R.id.tv_friend_name)).setText(friend.getNickName());
        Button invite = (Button) view.findViewById(R.id.btn_invite_friend);
        switch (friend.getCircleStatus()) {
            case MyFriendBean.CIRCLE_STATUS_JOINED:
                invite.setText(R.string.circle_status_joined);
                invite.setEnabled(false);
                break;
            case MyFriendBean.CIRCLE_STATUS_INVITED:
                invite.setText(R.string.circle_status_invited);
                invite.setEnabled(false);
                break;
            case MyFriendBean.CIRCLE_STATUS_APPLYED:
                invite.setText(R.string.circle_status_applyed);
                invite.setEnabled(false);
                break;
            default:
                invite.setText(R.string.invite_friends);
                invite.setEnabled(true);
                break;
        }
        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite(friend);
            }
        });
        return view;
    }

    private void invite(MyFriendBean friend) {
        Map<String, String> params = new HashMap<>();
        String url = InviteFriendsActivity.buildInviteUrl(InviteFriendsActivity.INVITE_GROUP, circleFid,
                friend.getUserId(), params);
        CircleApi.postParams(mContext, url, params, new CircleStatusCallback(this, friend));
    }
}
