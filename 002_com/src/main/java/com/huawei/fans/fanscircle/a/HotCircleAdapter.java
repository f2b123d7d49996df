/*
 * Row renderer for CircleListAdapter that shows each circle's icon from a network URL, its name
 * and its member count. getView reads the inherited circles list and inflater, inflates each row
 * against the parent without attaching it, and caches the child views in a tagged ViewHolder. It
 * keeps its own context and image loader fields, which hide the parent's fields of the same names.
 */
package com.huawei.fans.fanscircle.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.fans.myVolley.MyVolley;

import java.util.List;

public class HotCircleAdapter extends CircleListAdapter {
    Context context = null;
    private ImageLoader imageLoader = null;

    public HotCircleAdapter(Context context, List<CircleInfo> circleList,
            MyRequestContainer requestContainer) {
        super(context, circleList, requestContainer);
        imageLoader = MyVolley.getImageLoader();
        this.context = context;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // The item is read first, so pos must be a valid index into the inherited list.
        CircleInfo circle = circles.get(pos);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fans_hotcircle_item_layot,
                    parent, false);
            holder = new ViewHolder();
            holder.iconView = (NetworkImageView) convertView
                    .findViewById(R.id.circle_icon);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.circle_name);
            holder.personCountView = (TextView) convertView
                    .findViewById(R.id.circle_persons);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The default and error images both use the circle icon drawable, so a missing or failing
        // URL still shows a placeholder.
        holder.iconView.setImageUrl(circle.getIconUrl(),
                imageLoader);
        holder.iconView.setDefaultImageResId(R.drawable.icon_circle);
        holder.iconView.setErrorImageResId(R.drawable.icon_circle);
        StringBuilder strPerson = null;

        // The name view is null-checked here, while the other child views are used directly.
        if (null != holder.nameView) {
            holder.nameView.setText((circle).getName());
        }
        // The count is followed by the localized unit string. Example: 120 members gives "120"
        // followed by the text of fans_person.
        strPerson = new StringBuilder(String.valueOf(circle.getMemberCount()));
        strPerson.append(context.getResources().getString(R.string.fans_person));
        holder.personCountView.setText(strPerson);

        return convertView;
    }

    static class ViewHolder {
        TextView nameView = null;
        NetworkImageView iconView = null;
        TextView personCountView = null;
    }
}
