package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.RemindMessage;

import java.util.List;

public class MessageListAdapter  extends BaseAdapter {
    private Context mContext;

    private List<RemindMessage> items;

    public MessageListAdapter(Context context, List<RemindMessage> list) {
        mContext = context;
        items = list;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        // Throws for an out-of-range position instead of returning null.
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.fans_circle_msg_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.noteView = (TextView)convertView.findViewById(R.id.tv_msg_note);
            viewHolder.navigatorIcon = (ImageView)convertView.findViewById(R.id.iv_navigator);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        RemindMessage bean = (RemindMessage)getItem(position);

        // Nothing is rebound for a missing or empty note, so a recycled row keeps its previous
        // text and color.
        if (bean == null || TextUtils.isEmpty(bean.getMsgNote())) {
            return convertView;
        }
        viewHolder.noteView.setText(bean.getMsgNote());

        // The color is set in both branches because a recycled row may still carry the unread
        // color.
        if(bean.isUnread()) {
            viewHolder.noteView.setTextColor(mContext.getResources().getColor(R.color.fans_circle_tab_message));
        } else {
            viewHolder.noteView.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        return convertView;
    }

    private static class ViewHolder {
        public TextView noteView;

        public ImageView navigatorIcon;
    }
}
