/*
 * Feeds a list whose first row is a large banner image and whose other rows each show a vote
 * entry: image, title, time and count. getView picks a row type from the position and inflates
 * that layout only when no recycled view is given. It caches the row's widgets in a holder kept in
 * the view tag, then fills them from the shared Vector. Image heights are dimension resources
 * scaled by a screen-width ratio read once in the constructor. In no-picture mode, image URLs are
 * not loaded.
 */
package com.huawei.fans.fanspoll.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.fanspoll.R;
import com.huawei.fans.fanspoll.bean.PollItemEntity;
import com.huawei.fans.fanspoll.utils.ViewUtils;
import com.huawei.fans.fanspoll.view.NetWorkRelativeLayout;
import com.huawei.fans.myVolley.MyVolley;

import java.util.Vector;

public class PollListViewAdapter extends BaseAdapter {

    /**
     * Type ids must lie in 0..VIEW_TYPE-1, because ListView uses them as indexes into its recycle
     * pools.
     */
    private static final int TYPE_1 = 0;
    private static final int TYPE_2 = 1;
    private static final int VIEW_TYPE = 2;

    /**
     * Held by reference, not copied, so getCount and getView always read the caller's current
     * contents.
     */
    private Vector<PollItemEntity> list;

    private Context context;
    private LayoutInflater mInflater;
    private String TAG = "PollAdapter";

    /**
     * 视图无图模式，默认为假，若设置为真，则所有图片资源全部按缺省资源处理
     */
    private Boolean mode = false;
    /**
     * 实际宽高比例
     */
    private float heightRatio = 1;

    public PollListViewAdapter(Context _context, Vector<PollItemEntity> _list,
            Activity app) {
        this.list = _list;
        this.context = _context;
        this.mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once, so row heights do not follow later changes in screen width; e.g. a 200px
        // dimension with ratio 1.5 gives a 300px row.
        heightRatio = ViewUtils.getScreenWidthRadio(app);
    }

    /**
     * @param noPictureMode
     *            视图无图模式，默认为假，若设置为真，则所有图片资源全部按缺省资源处理
     */
    public void setNoPictureMode(Boolean noPictureMode) {
        // Only rows bound after this call are affected, since the flag is checked in getView.
        mode = noPictureMode;
    }

    @Override
    public int getCount() {
        // Position 0 counts toward the size, so the first entity in the list supplies the banner
        // row.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FansLog.v("getView");

        /**
         * ViewHolder用于缓存控件
         */
        viewHolder holder = null;
        // The type drives both inflation and binding below; ListView only passes back a recycled
        // view of the same type, so the cast tag matches.
        int type = getItemViewType(position);

        /**
         * 如果缓存convertView为空，则需要创建View
         */
        if (convertView == null) {
            switch (type) {
            case TYPE_1:
                int item_height_dp = context.getResources()
                        .getDimensionPixelSize(R.dimen.activity_first_item_height);
                // With a null parent the XML root's layout params are dropped, so the row height
                // is set explicitly on the next line.
                convertView = mInflater.inflate(R.layout.fans_vote_activity_head_item,
                        null);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (item_height_dp * heightRatio)));
                holder = new viewHolder();
                holder.roundImage = (NetWorkRelativeLayout) convertView
                        .findViewById(R.id.activity_image);
                convertView.setTag(holder);
                break;
            case TYPE_2:
                convertView = mInflater.inflate(R.layout.fans_vote_activity_sub_item, null);
                holder = new viewHolder();
                holder.image = (NetWorkRelativeLayout) convertView.findViewById(R.id.vote_img);
                holder.titleTextView = (TextView) convertView
                        .findViewById(R.id.vote_item_title);
                holder.timeTextView = (TextView) convertView
                        .findViewById(R.id.vote_item_time);
                holder.viewCountTextView = (TextView) convertView
                        .findViewById(R.id.vote_item_reply);
                // The image keeps full width and a scaled height; the BELOW rule only works if the
                // title view has an id.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (context
                                .getResources()
                                .getDimensionPixelSize(
                                        R.dimen.activity_sub_item_height) * heightRatio));
                // 图片置于标题下方
                lp.addRule(RelativeLayout.BELOW, holder.titleTextView.getId());
                holder.image.setLayoutParams(lp);
                convertView.setTag(holder);
                break;
            default:
                // getItemViewType returns only 0 or 1, so this branch is never reached.
                FansLog.e("ERROR: getItemViewType can not find !");
                break;
            }

        } else {
            /**
             * 复用convertView时只需取出其Tag中的ViewHolder
             */
            holder = (viewHolder) convertView.getTag();
        }

        // Guards against a recycled view whose tag holds no holder.
        if (holder == null) {
            FansLog.e("NULL HOLDER");
            return convertView;
        }

        PollItemEntity item = list.get(position);
        switch (type) {
        case TYPE_1:
            if (holder.roundImage != null) {
                holder.roundImage.setRoundedCorner(true);
                // In no-picture mode setImageUrl is skipped, so no network image request is made.
                if (!mode) {
                    holder.roundImage.setImageUrl(
                            item.getImageUrl(),
                            MyVolley.getImageLoader());
                }
            }
            break;
        case TYPE_2:
            if (holder.image != null) {
                // Visibility is reset on each bind, so a recycled view always shows its image.
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setRoundedCorner(false);
                if (!mode) {
                    holder.image.setImageUrl(item.getImageUrl(), MyVolley.getImageLoader());
                }
            }
            holder.timeTextView.setText(item.getTime());
            holder.titleTextView.setText(item.getVoteTitle());
            try {
                String time =String.valueOf(item.getVoteCount());
                holder.viewCountTextView.setText(time);
            } catch (Exception e) {
                FansLog.e(e.toString());
            }
            break;

        default:
            FansLog.e("ERROR: getItemViewType can not find !");
            break;
        }

        FansLog.v("position = " + position + "image url = " + item.getImageUrl());
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // 第一项为头部视图
        if (position == 0) {
            return TYPE_1;
        }
        return TYPE_2;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return.
        return VIEW_TYPE;
    }

    /**
     * ViewHolder用于缓存控件
     */
    private static class viewHolder {
        private NetWorkRelativeLayout image = null;

        private TextView titleTextView = null;

        private TextView timeTextView = null;

        private TextView viewCountTextView = null;

        private NetWorkRelativeLayout roundImage = null;
    }
}
