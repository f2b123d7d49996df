/*
 * Shows a list of InputProvider entries as rows with a title and an icon, inflating the row layout
 * the caller chooses. That layout must contain tv_plate_title and iv_plate_icon, since getView
 * looks them up by those ids.
 */
package com.huawei.fans.forum.adapter;

import com.huawei.fans.input.InputProvider;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import java.util.List;

public class PlateAdapter extends BaseAdapter {

    private Context mContext;

    private List<InputProvider> plates;

    private int layoutResId;

    public PlateAdapter(Context context, List<InputProvider> plates, int layoutResId) {
        mContext = context;
        this.plates = plates;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return plates != null ? plates.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return (plates == null || plates.size() <= position) ? null
                : plates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated against the parent but not attached, so the row keeps the layout params
            // declared in its layout.
            convertView = LayoutInflater.from(mContext).inflate(
                    layoutResId, parent, false);
            holder = new ViewHolder();

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_plate_title);
            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.iv_plate_icon);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binds only positions inside the list; any other position returns the row unchanged.
        if (plates != null && plates.size() > position) {
            InputProvider plate = (InputProvider) getItem(position);
            holder.titleView.setText(plate.getTitle());
            // The icon is set by resource id, so no image is loaded asynchronously. Providers give
            // their icon from getMaxCount.
            holder.iconView.setImageResource(plate.getMaxCount());
        }

        return convertView;
    }

    private static class ViewHolder {
        public TextView titleView;

        public ImageView iconView;
    }

}
