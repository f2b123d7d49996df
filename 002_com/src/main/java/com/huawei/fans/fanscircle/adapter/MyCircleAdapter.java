/*
 * Lists the user's circles by name, with a badge for today's post count, plus a special
 * create-circle entry marked by id -8888 that uses its own layout. addCreateCircleItem appends
 * that entry to the shared mCircleList and skips it when contains already finds an equal entry.
 * getView chooses between the two row layouts and reuses a recycled view only when its layout
 * matches the kind of item. mInflater, mContext and mActivity come from CircleBaseAdapter.
 */
package com.huawei.fans.fanscircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.CircleInfo;
import com.huawei.fans.fanscircle.widget.CircleGateDialog;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyRequestContainer;

import java.util.ArrayList;

public class MyCircleAdapter extends CircleBaseAdapter {

    /**
     * A single holder field shared by all getView calls. Each call reassigns it before reading it.
     */
    ViewHolder viewHolder = null;
    
    CircleGateDialog mCircleDialog = null;
    CallBackRefreshCircleFragment mCallBackRefreshFragment = null;

    public MyCircleAdapter(Context context, ArrayList<CircleInfo> circleList, MyRequestContainer requestContainer) {
    	super(context, circleList, requestContainer);
        mCircleList = circleList;
    }

	@Override
    public void addCreateCircleItem() {
        // -8888 marks the "create circle" entry
        CircleInfo createCircle = new CircleInfo(-8888,
                mContext.getString(R.string.fans_create_circle), null);
        // Does nothing when the list is null or already holds an entry equal to the new one, so
        // repeated calls add at most one create entry, as far as CircleInfo's equals matches them.
        if (null != mCircleList && !mCircleList.contains(createCircle)) {
            mCircleList.add(createCircle);
        }
    }

    @Override
    public int getCount() {
        return mCircleList != null ? mCircleList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCircleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // getItem and getView index the list without a null check, while getCount treats a null
        // list as empty, so with a null list no rows are requested.
        final CircleInfo circle = mCircleList.get(pos);
        FansLog.v(" pos " + pos + " image name " + circle.getName());
        // A create row has no topicCount, so a null topicCount in the tag identifies its layout.
        // The view is reused only when that kind matches the item. A create view offered for a
        // normal circle gives true != false, so a fresh normal row is inflated. The same view for
        // the -8888 item gives true != true, which is false, so it is reused. Any recycled view
        // must carry a ViewHolder tag.
        if (convertView == null || (((ViewHolder) convertView.getTag()).topicCount == null)
                != (circle.getId() == -8888)) {
            viewHolder = new ViewHolder();
            if (circle.getId() != -8888) {
                convertView = mInflater.inflate(R.layout.fans_mycircle_item_layout, parent, false);
                viewHolder.topicCount = (TextView) convertView
                        .findViewById(R.id.today_topic_count);
                viewHolder.topicCount.setBackgroundResource(R.drawable.circle);
            } else {
                convertView = mInflater.inflate(R.layout.fans_create_circle_item, parent, false);
            }

            viewHolder.circleName = (TextView) convertView.findViewById(R.id.circle_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (null != viewHolder.circleName) {
            viewHolder.circleName.setText(circle.getName());
        }

        // Normal rows show the badge only when today's count is nonzero. A count of 0 hides it
        // with GONE, so a recycled row never shows an old number.
        if (circle.getId() != -8888) {
            if (viewHolder.topicCount != null) {
                int blogNum = circle.getTodayBlogNum();
                if (blogNum != 0) {
                    viewHolder.topicCount.setVisibility(View.VISIBLE);
                    viewHolder.topicCount.setText(String.valueOf(blogNum));
                } else {
                    viewHolder.topicCount.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    public void setCallBackRefreshMyCircles(CallBackRefreshCircleFragment callBack) {
        mCallBackRefreshFragment = callBack;
    }

    public interface CallBackRefreshCircleFragment {
        public void refreshCircleFragment();
    }

    static class ViewHolder {
        TextView circleName = null;
        TextView topicCount = null;
    }
}
