/*
 * Feeds a list view with vote rows, each showing a level icon, the subject and the date line of
 * one MyVoteBean from the list given to the constructor. getCount reports that list's size.
 * getView either inflates a new row and caches its child views in a viewHolder tag, or reuses a
 * recycled row through that tag, then binds the bean at the requested position. The adapter keeps
 * the caller's list reference, so changes to that list are seen on the next getCount or getView
 * call.
 */
package com.huawei.fans.myusercenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myusercenter.R;
import com.huawei.fans.myusercenter.bean.ConstKey;
import com.huawei.fans.myusercenter.bean.MyVoteBean;

import java.util.List;

public class MyVoteAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private MyVoteBean bean;
    private List<MyVoteBean> mListData;
    private static final String TAG = "MyVoteAdapter:";

    public MyVoteAdapter(Context context, List<MyVoteBean> data) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mListData = data;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never calls getView and the unchecked get
        // below is not reached.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            // Inflating with no parent drops the layout_ attributes of the row's root, so the
            // params are set here: full width and a fixed height read from the list_item_width
            // dimension.
            convertView = mInflater.inflate(R.layout.my_vote_item, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    mContext.getResources().getDimensionPixelOffset(
                            R.dimen.list_item_width)));
            holder = new viewHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.my_vote_level);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.my_vote_title);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.my_vote_time);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        if (holder == null) {
            FansLog.e(TAG + "NULL HOLDER");
        } else {
            // position must lie in 0..size-1, which holds as long as getCount and the list agree.
            bean = mListData.get(position);

            if (bean == null) {
                FansLog.e(TAG + "NULL bean");

            } else {
                int level = bean.getLevel();
                // Levels come from ConstKey: 1 is NORMAL, 2 is HOT and 3 is TOP, each mapped to
                // its own drawable.
                switch (level) {
                case ConstKey.NORMAL:
                    holder.image
                            .setImageResource(R.drawable.ic_moren);
                    break;
                case ConstKey.HOT:
                    holder.image.setImageResource(R.drawable.ic_huo);
                    break;
                case ConstKey.TOP:
                    holder.image.setImageResource(R.drawable.ic_ding);
                    break;
                }
                holder.tv_title.setText(bean.getSubject());
                holder.tv_time.setText(bean.getDateline());
            }
        }
        return convertView;
    }
    
    
    
    /**
     * Caches a row's child views so a recycled row can be rebound without searching its view tree
     * again.
     */
    static class viewHolder {
        ImageView image = null;
        TextView tv_title = null;
        TextView tv_time = null;
    }
}
