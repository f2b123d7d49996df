/*
 * Fills a grid with one cell per member, each showing the member's name and an avatar loaded
 * through the shared Volley image loader. getView inflates a cell and caches its image and text
 * views in a viewHolder tag only when no view is recycled, then rebinds both on every call. The
 * data list is held by reference, and a null list gives an empty grid.
 */
package com.huawei.fans.fanscircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.fans.fanscircle.R;
import com.huawei.fans.fanscircle.bean.CircleMemberInfo;
import com.huawei.fans.fanscircle.bean.UserInfo;
import com.huawei.fans.fanscircle.widget.CircleNetworkImageView;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.myVolley.MyVolley;

import java.util.List;

/**
 * This {@link MoreMemberGridViewAdapter} is class to
 * show more members;
 */
public class MoreMemberGridViewAdapter extends BaseAdapter {
    private static final String TAG = "MoreMemberGridViewAdapter:";

    private LayoutInflater mInflater;

    /**
     * Held by reference from the constructor. A null list is allowed and counts as empty in
     * getCount.
     */
    private List<CircleMemberInfo> mGridData;

    private Context mContext;

    /**
     * Constructor to pass the parameters.
     */
    public MoreMemberGridViewAdapter(Context context,
            List<CircleMemberInfo> data) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mGridData = data;

    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return mGridData == null ? 0 : mGridData.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {

    	return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {

    	return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new cell and holder are created only when convertView is null. Otherwise the tag set
        // here earlier is reused, so the name and image must be rebound on every call.
        viewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.fans_more_member_gridview_item, null);
            holder = new viewHolder();

            holder.iv_image = (CircleNetworkImageView) convertView
                    .findViewById(R.id.ItemImage);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.ItemText);
            convertView.setTag(holder);

        } else {
            holder = (viewHolder) convertView.getTag();
        }
        
        // A recycled view without a holder tag is only logged and returned with stale content.
        if( holder == null ){
        	FansLog.e(TAG + "NULL HOLDER");
        } else {
            // Each member entry is read as a UserInfo for its display name and head image URL.
            UserInfo bean = mGridData.get(position);
            String title = bean.getName();
            holder.tv_title.setText(title);

            String url = bean.getHeadImageUrl();

            // Default and error images are set before the URL so they are in place when the load
            // starts, and an empty or failed URL shows ic_avatar instead of a recycled member's
            // picture.
            holder.iv_image.setDefaultImageResId(R.drawable.ic_avatar);
            holder.iv_image.setErrorImageResId(R.drawable.ic_avatar);
            holder.iv_image.setImageUrl(url, MyVolley.getImageLoader());
        }

        return convertView;
    }

    /**
     * This {@link MoreMemberGridViewAdapter.viewHolder} is class to hold the
     * view for grid view.
     */
    static class viewHolder {

        /*
         * Image resource.
         */
        CircleNetworkImageView iv_image = null;

        /*
         * TextView for the member name.
         */
        TextView tv_title = null;

        public viewHolder() {}

    }

}
