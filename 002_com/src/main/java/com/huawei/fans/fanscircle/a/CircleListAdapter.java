/*
 * Base list adapter over a caller-owned list of CircleInfo entries. It holds an inflater, the
 * shared Volley image loader and a request container for subclasses such as HotCircleAdapter,
 * which build the row views from the inherited circles list. addCreateCircleItem appends a
 * synthetic entry to the same list object the caller passed in, so the caller's list changes too.
 */
package com.huawei.fans.fanscircle.a;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.b.CircleInfo;
import com.huawei.fans.myVolley.MyRequestContainer;
import com.huawei.fans.myVolley.MyVolley;

import java.util.List;

/**
 * Circle list Adapter
 */
public class CircleListAdapter extends BaseAdapter {
    /**
     * Shared with subclasses, which index it directly when binding rows.
     */
    List<CircleInfo> circles = null;
    Context mContext = null;
    Activity activity = null;
    protected MyRequestContainer mRequestContainer = null;
    LayoutInflater inflater;
    ImageLoader imageLoader;

    /**
     * Constructor
     * @param context Activity context
     * @param circleList circle list
     * @param container request container
     */
    public CircleListAdapter(Context context, List<CircleInfo> circleList, MyRequestContainer container) {
        circles = null;
        mContext = context;
        circles = circleList;
        inflater = LayoutInflater.from(context);
        imageLoader = MyVolley.getImageLoader();
        mRequestContainer = container;
    }

    /**
     * Add create circle entry item
     */
    public void addCreateCircleItem() {
        // The id -8888 marks the synthetic create-circle entry. The contains check only blocks a
        // second copy if CircleInfo equality treats two such entries as equal.
        CircleInfo createCircle = new CircleInfo(-8888, mContext.getString(R.string.fans_create_circle),
                null);
        if (null != circles) {
            if (!circles.contains(createCircle)) {
                circles.add(createCircle);
            }
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but getItem still indexes the list directly.
        return circles != null ? circles.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return circles.get(pos);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        // Returns the recycled view unchanged, which is null for a fresh row; subclasses override
        // this to build real rows.
        return convertView;
    }
}
