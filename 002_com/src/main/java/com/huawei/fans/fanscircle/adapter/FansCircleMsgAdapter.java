package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.CircleRemindMsgBean;

import java.util.List;

/**
 * Binds remind messages to rows that show a text note and a navigation arrow. The list passed in
 * is used directly and must not be null, since getCount and getItem do not check it.
 */
public class FansCircleMsgAdapter extends BaseAdapter {
    private Context mContext;
    private List<CircleRemindMsgBean> mMsgList;

    public FansCircleMsgAdapter(Context context, List<CircleRemindMsgBean> list) {
        mContext = context;
        mMsgList = list;
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_msg_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.msgNote = (TextView) convertView.findViewById(R.id.tv_msg_note);
            viewHolder.navigation = (ImageView) convertView.findViewById(R.id.iv_navigator);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CircleRemindMsgBean msgBean = (CircleRemindMsgBean) this.getItem(position);

        if (msgBean != null) {
            if (!TextUtils.isEmpty(msgBean.getMsgNote())) {
                viewHolder.msgNote.setText(msgBean.getMsgNote());

                // Unread messages use the tab message color and read ones the 85 percent black, so
                // every row that shows a note gets an explicit color.
                if (msgBean.isUnread()) {
                    viewHolder.msgNote.setTextColor(mContext.getResources().getColor(R.color.fans_circle_tab_message));
                } else {
                    viewHolder.msgNote.setTextColor(mContext.getResources().getColor(R.color.black_85_percent));
                }
            }

	        // Only invite and join reminders show the arrow. Every branch sets visibility, so a
	        // recycled row never keeps the previous row's state. Comparing from the literal also
	        // copes with a null type.
	        if ( "invite_group".equals( msgBean.getRemindMsgType() ) ){
		        viewHolder.navigation.setVisibility( View.VISIBLE );
	        } else if ( "join_group".equals( msgBean.getRemindMsgType() ) ) {
		        viewHolder.navigation.setVisibility( View.VISIBLE );
	        } else {
		        viewHolder.navigation.setVisibility( View.INVISIBLE );
	        }

        }

        return convertView;
    }

    private static class ViewHolder {
        public TextView msgNote;
        public ImageView navigation;
    }

}
