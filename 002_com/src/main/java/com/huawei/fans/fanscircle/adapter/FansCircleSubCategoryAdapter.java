/*
 * Binds each sub-category to a row with its name, circle count, a tappable container and a grid of
 * circles, reusing row views through a holder kept in the view tag. Each tapped container carries
 * its sub-category as a tag. The adapter itself is the shared click listener, and it turns that
 * tag into a plugin intent for the "fanscircle.morecircles" screen. updateData swaps the whole
 * list and asks the view to redraw.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.CircleInfo;
import com.huawei.fans.fanscircle.bean.FansCircleSubCategory;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;

public class FansCircleSubCategoryAdapter extends BaseAdapter implements View.OnClickListener {

    private Context mContext;
    /**
     * May be null, which the adapter treats as an empty list.
     */
    private List<FansCircleSubCategory> mSubCategoryList;

    public FansCircleSubCategoryAdapter(Context context, List<FansCircleSubCategory> subCategoryList) {
        mContext = context;
        mSubCategoryList = subCategoryList;
    }

    /**
     * Replaces the list reference rather than merging, then notifies so every visible row is
     * rebound from the new list.
     */
    public void updateData(List<FansCircleSubCategory> subCategoryList) {
        mSubCategoryList = subCategoryList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSubCategoryList != null ? mSubCategoryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A position at or beyond the size yields null instead of throwing.
        return mSubCategoryList != null && mSubCategoryList.size() > position ? mSubCategoryList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the position and not the sub-category.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The first use inflates the row and caches its child views in a holder set as the tag. A
        // recycled row reads that holder back, which skips the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_circle_sub_category_item, null);
            viewHolder = new ViewHolder();

            viewHolder.titleTV = (TextView) convertView.findViewById(R.id.tv_sub_title);
            viewHolder.circleCountTV = (TextView) convertView.findViewById(R.id.tv_sub_circle_count);
            viewHolder.moreNavigationContainer = (ViewGroup) convertView.findViewById(R.id.rl_container);
            viewHolder.circlesGrid = (GridView) convertView.findViewById(R.id.gv_circles);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // If the position is out of range, the row is returned with whatever a recycled view last
        // showed.
        if (mSubCategoryList != null && mSubCategoryList.size() > position) {
            FansCircleSubCategory item = (FansCircleSubCategory) getItem(position);
            viewHolder.titleTV.setText(item.getName());
            viewHolder.circleCountTV.setText(Integer.toString(item.getCircleCount()));

            // The item is attached to the container so onClick can tell which sub-category was
            // tapped, since one listener serves all rows.
            viewHolder.moreNavigationContainer.setTag(item);
            viewHolder.moreNavigationContainer.setOnClickListener(this);

            List<CircleInfo> circleList = item.getCircleList();
            // Clearing the grid adapter for a null or empty list stops a recycled row from showing
            // the previous row's circles.
            if (circleList != null && circleList.size() > 0) {
                viewHolder.circlesGrid.setAdapter(new MyCircleRecommendAdapter(mContext, circleList,
                        new MyRequestContainer()));
            } else {
                viewHolder.circlesGrid.setAdapter(null);
            }

        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        FansCircleSubCategory category = null;

        // Only clicks on the more-circles container are handled; any other id falls through to
        // nothing.
        switch (v.getId()) {
            case R.id.rl_container:

                Object obj = v.getTag();
                // Views without a sub-category tag are ignored, so no intent starts.
                if(obj != null && obj instanceof  FansCircleSubCategory){
                    category = (FansCircleSubCategory)obj;
                    // The target screen receives the sub-category id and name under these two
                    // extra keys.
                    Intent intent = PluginUtils.getPluginIntent("fanscircle.morecircles");
                    intent.putExtra("sub_category_id", category.getId());
                    intent.putExtra("sub_category_name", category.getName());
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private static class ViewHolder {
        public TextView titleTV;
        public TextView circleCountTV;
        public ViewGroup moreNavigationContainer;
        public GridView circlesGrid;
    }
}
