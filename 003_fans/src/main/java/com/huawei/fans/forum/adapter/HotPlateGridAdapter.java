/*
 * Shows up to four forum sub-plates as grid cells, each with a name and an icon loaded by Volley.
 * The list comes from the constructor or from setPlates, and the grid reads it through getCount
 * and getView. Cells are recycled through a ViewHolder tag. The icon URL prefers the EMUI5 variant
 * and otherwise uses the plain icon URL.
 */
package com.huawei.fans.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.SubPlateInfo;
import com.huawei.fans.myVolley.MyVolley;

import java.util.List;

public class HotPlateGridAdapter extends BaseAdapter {

    /**
     * Caches the two child views on the cell's tag, so findViewById runs only when a cell is first
     * inflated.
     */
    static class ViewHolder {

        TextView titleView;
        NetworkImageView imageView;
    }

    private Context context;

    private List<SubPlateInfo> plates;

    private ImageLoader imageLoader;

    /**
     * plates stays null until setPlates or the two-argument constructor supplies it, and until
     * then getCount returns 0.
     */
    public HotPlateGridAdapter(Context context) {
        this.context = context;
        imageLoader = MyVolley.getImageLoader();
    }

    public HotPlateGridAdapter(Context context, List<SubPlateInfo> plates) {
        this(context);
        this.plates = plates;
    }

    /**
     * A null or empty list is ignored, so the plates already shown stay on screen and no refresh
     * is triggered.
     */
    public void setPlates(List<SubPlateInfo> plates) {
        if (null != plates && !plates.isEmpty()) {
            this.plates = plates;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Caps the grid at four cells: 6 plates give 4, 2 plates give 2, and a null list gives 0.
        return null != plates ? Math.min(4, plates.size()) : 0;
    }

    @Override
    public Object getItem(int position) {
        return null != plates && plates.size() > position ? plates.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.forum_hot_plate_grid_item, null);

            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_plate_name);
            holder.imageView = (NetworkImageView) convertView.findViewById(R.id.iv_plate_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // position is always below getCount, so it lies within plates.
        SubPlateInfo info = plates.get(position);

        String title = info.getTitle();
        // A double space in the title becomes a line break, so "Photo  Club" shows on two lines.
        holder.titleView.setText(title.contains("  ") ? title.replace("  ", "\n") : title);

        String iconUrl = info.getEmui5IconUrl();
        // Falls back to getIconUrl when the EMUI5 icon URL is null or empty.
        holder.imageView.setImageUrl(TextUtils.isEmpty(iconUrl) ? info.getIconUrl() : iconUrl, imageLoader);
        holder.imageView.setDefaultImageResId(android.R.drawable.screen_background_light_transparent);

        return convertView;
    }

}
