/*
 * Lays out top-level categories in a grid of four columns, each cell showing a name and a
 * separator. The separator is hidden for the last column of a row and for the last item. Each
 * title is tagged with its position, so updateItemView can later find it by that tag through the
 * parent view and toggle its selected state.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.FansCircleSuperCategory;
import com.huawei.fans.fanscommon.FansLog;

import java.util.List;

public class FansCircleSuperCategoryAdapter extends BaseAdapter {

    /**
     * Number of columns, used only to decide where separators end.
     */
    private static final int COLUM_SIZE = 4;

    private Context mContext;
    private List<FansCircleSuperCategory> mSuperCategoryList;

    public FansCircleSuperCategoryAdapter(Context context, List<FansCircleSuperCategory> superCategoryList) {
        mContext = context;
        mSuperCategoryList = superCategoryList;
    }

    @Override
    public int getCount() {
        return mSuperCategoryList != null ? mSuperCategoryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or beyond the size yields null.
        return mSuperCategoryList != null && mSuperCategoryList.size() > position ? mSuperCategoryList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_super_category_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.separator = (ImageView) convertView.findViewById(R.id.iv_separator);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The title is only set for an in-range position; the separator is set either way below.
        if (mSuperCategoryList != null && mSuperCategoryList.size() > position) {
            FansCircleSuperCategory item = (FansCircleSuperCategory) getItem(position);
            viewHolder.title.setText(item.getName());
            // The tag is an Integer, and findViewWithTag compares with equals, so the boxed int
            // passed later matches by value.
            viewHolder.title.setTag(Integer.valueOf(position));
        }

        // With 6 items, positions 3 and 5 hide the separator: 3 because (3+1)%4 is 0, and 5
        // because it is the last item. Positions 0, 1, 2 and 4 show it.
        if ((position + 1) % COLUM_SIZE == 0 || (position + 1) == getCount()) {
            viewHolder.separator.setVisibility(View.GONE);
        } else {
            viewHolder.separator.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private static class ViewHolder {
        public TextView title;
        public ImageView separator;
    }

    /**
     * Only titles currently bound in the parent carry the tag, so an off-screen position finds
     * nothing and is only logged.
     */
    public void updateItemView(AdapterView<?> parent, int position, boolean s) {
        final TextView topicTitle = (TextView) parent.findViewWithTag(position);
        if (topicTitle == null) {
            FansLog.v("getView topicTitle is null");
        } else {
            topicTitle.setSelected(s);
        }
    }

}
