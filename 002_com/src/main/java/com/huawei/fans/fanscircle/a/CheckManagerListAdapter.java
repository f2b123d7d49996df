/*
 * Binds each applicant in an approval list to a row with an avatar, a nickname and a pair of agree
 * and reject buttons, whose state comes from the ApplyUser's agreed and rejected flags. Rows are
 * recycled through a ViewHolder kept in the view's tag, so each bind resets any text, visibility
 * or enabled state the row may have inherited. The adapter does not handle a decision itself: a
 * button click calls the owning CircleManagerFragment's checkUser with an action code, the row
 * position and the applicant's uid.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.ApplyUser;
import com.huawei.fans.fanscircle.fragment.CircleManagerFragment;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.myVolley.MyVolley;

import java.util.List;

/*
 * Description: 审核列表
 */
public class CheckManagerListAdapter extends BaseAdapter {
    private static final String TAG = "CheckManagerListAdapter:";

    private LayoutInflater inflater;

    private Context mContext;

    private List<ApplyUser> items;

    private CircleManagerFragment fragment;

    public CheckManagerListAdapter(Context context, List<ApplyUser> data, CircleManagerFragment managerFragment){
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        items = data;
        fragment = managerFragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives. getView
        // reads items directly rather than through getItem, which returns null for every position.
        return items == null? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.fans_check_manager_list_item, null);
            // Inflating with a null parent drops the layout's root parameters, so the row height
            // is set here from the list_item_height dimension.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelOffset(R.dimen.list_item_height)));
            // 初始化
            holder = new ViewHolder();
            holder.headImage = (CircleNetworkImageView) convertView.findViewById(R.id.iv_praised_head_image);
            holder.userNameView = (TextView) convertView.findViewById(R.id.tv_check_item_username);
            holder.agreeButton = (Button) convertView.findViewById(R.id.btn_agree);
            holder.rejectButton = (Button) convertView.findViewById(R.id.btn_reject);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if( holder != null) {
            final ApplyUser bean = items.get(position);
            holder.headImage.setErrorImageResId(R.drawable.ic_avatar);
            holder.headImage.setDefaultImageResId(R.drawable.ic_avatar);
            holder.headImage.setImageUrl(bean.getAvatarUrl(), MyVolley.getImageLoader());

            String content = bean.getNickname();
            // An empty nickname clears the name so a recycled row does not show the previous user's name.
            if(!TextUtils.isEmpty(content)) {
                holder.userNameView.setText(content);
            } else {
                holder.userNameView.setText("");
            }

            // "同意"和"拒绝"二选一，点击后不可点击
            if(bean.getIsAgree()) {
                // Agreed is checked before rejected, so an applicant with both flags shows only
                // the disabled "agreed" button. The other button becomes INVISIBLE rather than
                // GONE, so it still takes its space in the row.
                holder.agreeButton.setVisibility(View.VISIBLE);
                holder.agreeButton.setEnabled(false);
                holder.agreeButton.setText(mContext.getString(R.string.circle_agreed));
                holder.rejectButton.setVisibility(View.INVISIBLE);
            } else if(bean.getIsReject()){
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setEnabled(false);
                holder.rejectButton.setText(mContext.getString(R.string.circle_rejected));
                holder.agreeButton.setVisibility(View.INVISIBLE);
            } else {
                // When neither is decided, both buttons are re-enabled, relabelled and made
                // visible, because a recycled row may still carry a decided applicant's disabled
                // or hidden button.
                holder.agreeButton.setEnabled(true);
                holder.agreeButton.setText(mContext.getString(R.string.circle_agree));
                holder.agreeButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setVisibility(View.VISIBLE);
                holder.rejectButton.setEnabled(true);
                holder.rejectButton.setText(mContext.getString(R.string.circle_reject));
            }

            holder.agreeButton.setTag(Integer.valueOf(position));
            // A new listener is attached on every bind, so it captures this call's position and
            // bean. A recycled row therefore reports the applicant it currently shows. Action code
            // 1 means agree.
            holder.agreeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    fragment.checkUser(1, position, bean.getUid());
                }
            });

            holder.rejectButton.setTag(Integer.valueOf(position));
            holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Action code 2 means reject; the same position and uid are passed as for
                    // agree.
                    fragment.checkUser(2, position, bean.getUid());
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        CircleNetworkImageView headImage = null;
        Button agreeButton = null;
        Button rejectButton = null;
        TextView userNameView = null;
    }
}
