/*
 * Adapter for sub-category rows. Each row shows a name, a circle count and a nested ListView of
 * that sub-category's circles. The adapter is the click listener for every row's header container:
 * it reads the tapped sub-category from the SubCategory stored in that container's tag and opens
 * the more-circles plugin screen with its id and name. setSubCategories replaces the whole data
 * set and refreshes, and getItem returns null for positions outside the current list.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.fanscircle.b.SubCategory;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;

/**
 * Subject sub list Adapter
 */
public class SubCategoryAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    private List<SubCategory> subCategories;

    /**
     * SubCategoryAdapter
     * @param context Activity context
     * @param subCategoryList sub category list
     */
    public SubCategoryAdapter(Context context, List<SubCategory> subCategoryList) {
        mContext = context;
        subCategories = subCategoryList;
    }

    /**
     * set data source of adapter
     * @param subCategories data source of adapter
     */
    public void setSubCategories(List<SubCategory> subCategories) {
        // The reference is replaced, not copied; a null list shows zero rows.
        this.subCategories = subCategories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subCategories != null ? subCategories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return subCategories != null && subCategories.size() > position ? subCategories.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_sub_category_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_sub_title);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_sub_circle_count);
            holder.containerView = (ViewGroup) convertView.findViewById(R.id.rl_container);
            holder.circleListView = (ListView) convertView.findViewById(R.id.gv_circles);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Guards against a position beyond the list; in that case the row's views are not updated.
        if (subCategories != null && subCategories.size() > position) {
            SubCategory subCategory = (SubCategory) getItem(position);
            holder.nameView.setText(subCategory.getName());
            holder.countView.setText(Integer.toString(subCategory.getCircleCount()));
            // The tag is rewritten on every bind, so a recycled row reports the sub-category it
            // now shows when clicked.
            holder.containerView.setTag(subCategory);
            holder.containerView.setOnClickListener(this);
            List<CircleInfo> circles = subCategory.getCircles();
            if (circles == null || circles.isEmpty()) {
                // Clearing the nested adapter stops a recycled row from showing the previous
                // sub-category's circles.
                holder.circleListView.setAdapter(null);
            } else {
                // A new nested adapter and request container are built on every bind, not reused
                // between rows. Its rows open the circle's topic list.
                RecommendCircleAdapter adapter = new RecommendCircleAdapter(mContext, circles, new MyRequestContainer());
                holder.circleListView.setAdapter(adapter);
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        public TextView nameView;
        public TextView countView;
        public ListView circleListView;
        public ViewGroup containerView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only clicks on the header container are handled; other views that share this listener
        // are ignored.
        if (R.id.rl_container == id) {
            Object tag = view.getTag();
            if (null != tag && tag instanceof SubCategory) {
                SubCategory subCategory = (SubCategory) tag;
                // The plugin screen receives the sub-category's id and name as the sub_category_id
                // and sub_category_name extras.
                Intent intent = PluginUtils.getPluginIntent("fanscircle.morecircles");
                intent.putExtra("sub_category_id", subCategory.getId());
                intent.putExtra("sub_category_name", subCategory.getName());
                mContext.startActivity(intent);
            }
        }
    }
}
