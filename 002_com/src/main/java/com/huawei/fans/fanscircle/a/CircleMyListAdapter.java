/*
 * Shows the user's circles as a name-only list that stays collapsed to at most six rows until
 * setExpanded(true) is called, and can append a create-circle entry with id -8888 at the end.
 * getCount stores the count it returns in visibleCount, and getItem uses that value to refuse
 * positions past the rows currently shown.
 */
package com.huawei.fans.fanscircle.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.myVolley.MyRequestContainer;

import java.util.List;

/**
 * CircleMyListAdapter 我的社区Adapter
 */
public class CircleMyListAdapter extends CircleListAdapter {

    private static final int DEFAULT_LIMIT = 99;
    ViewHolder holder = null;

    CallBack callBack = null;
    private boolean expanded;
    private int visibleCount;

    public CircleMyListAdapter(Context context, List<CircleInfo> data, MyRequestContainer container) {
        super(context, data, container);
        circles = data;
    }

    @Override
    public void addCreateCircleItem() {
        // The create entry is appended last, so while collapsed it is visible only with at most
        // five real circles: with six circles plus the entry, getCount returns 6 and the entry
        // sits at position 6, off screen. It is added only when circles is non-null and contains
        // finds no equal entry.
        CircleInfo server = new CircleInfo(-8888, mContext
                .getString(R.string.fans_create_circle), null);
        if (circles != null && !circles.contains(server)) {
            circles.add(server);
        }
    }

    public void setExpanded(boolean isExpand) {
        // Expanding again is a no-op, but collapsing always triggers a refresh, even when the list
        // is already collapsed.
        if (expanded && isExpand) {
            return;
        }
        expanded = isExpand;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        visibleCount = expanded ? circles.size() : Math.min(circles.size(), 6);
        return visibleCount;
    }

    @Override
    public Object getItem(int arg0) {
        Object ret = null;
        // Positions at or beyond the last count returned by getCount give null, e.g. position 6
        // when collapsed to six rows.
        if (arg0 < visibleCount) {
            ret = circles.get(arg0);
        }
        return ret;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup arg2) {
        final CircleInfo circle = circles.get(pos);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fans_mycircle_item_layout, arg2, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.circle_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the inflated layout has no circle_name view, the row is returned without text being
        // set.
        if (holder.nameView != null) {
            holder.nameView.setText(circle.getName());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView nameView = null;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        public void onCreateCircle();
    }

}
