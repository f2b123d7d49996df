/*
 * Adapter for the top-level category list that shows each CategoryGroup name in a single TextView.
 * Each bind tags that TextView with its Integer position. setItemSelected later finds the label by
 * that tag inside the hosting AdapterView and toggles its selected state. The selection is
 * therefore marked on the views and is not stored in the adapter.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.CategoryGroup;

import java.util.List;

/**
 * Subject super list Adapter
 */
public class SuperCategoryAdapter extends BaseAdapter {
    private static final int COLUMN_COUNT = 4;
    private Context mContext;
    private List<CategoryGroup> superCategories;

    /**
     * SuperCategoryAdapter
     * @param context Activity context
     * @param superCategoryList super category list
     */
    public SuperCategoryAdapter(Context context, List<CategoryGroup> superCategoryList) {
        mContext = context;
        superCategories = superCategoryList;
    }

    @Override
    public int getCount() {
        return superCategories != null ? superCategories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position outside the list, or when the list is null.
        return superCategories != null && superCategories.size() > position ? superCategories
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_super_category_item, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Guards against a position beyond the list; in that case the row keeps its previous text
        // and tag.
        if (superCategories != null && superCategories.size() > position) {
            CategoryGroup group = (CategoryGroup) getItem(position);
            holder.titleView.setText(group.getName());
            // findViewWithTag compares tags with equals, so this boxed position matches the int
            // passed to setItemSelected. A recycled row is re-tagged with its new position.
            holder.titleView.setTag(position);
        }
        return convertView;
    }

    /**
     * Set selected status of item
     * @param listView AdapterView that contains this adapter
     * @param position index of item
     * @param selected true or false indicate selected or not
     */
    public void setItemSelected(AdapterView<?> listView, int position, boolean selected) {
        // Only views currently attached under listView are searched. A row that is off screen is
        // not found, and the call does nothing.
        TextView titleView = (TextView) listView.findViewWithTag(position);
        if (null != titleView) {
            titleView.setSelected(selected);
        }
    }

    private static class ViewHolder {
        public TextView titleView;
    }
}
