/*
 * Binds a user's pictures into rows that show only the picture and its praise count and icon; the
 * author name and avatar are left out. It reuses the parent's item list, image loader, context and
 * addPerfectProcess, so praise taps behave as in SnapPicsAdapter. Tapping the picture opens the
 * photo detail by tid.
 */
package com.huawei.fans.snapshot.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.c.ImageItem;
import com.huawei.fans.snapshot.widget.RoundNetworkImageView;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.List;

public class WhoseSnapShotAdapter extends SnapPicsAdapter {

    static final String TAG = "WhoseSnapShotAdapter";
    /**
     * This field hides the parent's viewHolder: getView here writes this one, while inherited
     * methods such as loadconvertView write the parent's field.
     */
    ViewHolder viewHolder = null;

    public WhoseSnapShotAdapter(Context context, List<ImageItem> list) {
        super(context, list);

    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        FansLog.v ("getView pos " + pos);
        if (convertView == null) {
            // Only the picture and praise views are looked up, so the holder's author fields stay
            // null in this adapter.
            convertView = mInflater.inflate(R.layout.fans_whose_image_item_layout, null);

            viewHolder = new ViewHolder();

            viewHolder.subjectImage = (RoundNetworkImageView) convertView.findViewById(R.id.image_item);
            viewHolder.praiseImage = (ImageView) convertView.findViewById(R.id.picture_praise);
            viewHolder.numPraise = (TextView) convertView.findViewById(R.id.num_praise);
            viewHolder.praiseClickLayout = (ViewGroup) convertView.findViewById(R.id.fl_picture_praise_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ImageItem item = mImageList.get(pos);
        // As in the parent, a null entry makes getView return null for that position.
        if (item == null) {
            FansLog.e("SubjectAdapter getView position item null " + String.valueOf(pos));
            convertView = null;
        } else {
            item.setId(pos);

            viewHolder.numPraise.setText(mContext.getResources().getQuantityString(R.plurals.praised_num, item.getZanCount(), item.getZanCount()));

            if (!item.isPraised()) {
                viewHolder.praiseImage.setBackgroundResource(R.drawable.ic_zan);
            } else {
                viewHolder.praiseImage.setBackgroundResource(R.drawable.ic_zan_press);
            }

            // The params come straight from the inflated layout, so image_item must be inside a
            // RelativeLayout with params set.
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) viewHolder.subjectImage.getLayoutParams();
            ll.width = item.getImageWidth();
            ll.height = item.getImageHeight();
            viewHolder.subjectImage.setLayoutParams(ll);
            viewHolder.subjectImage.setImageUrl(mImageLoader, item);
            // Only the picture opens the detail here; the rest of the row has no click listener.
            viewHolder.subjectImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = PluginUtils.getPluginIntent("forum.handphoto.detail");
                    intent.putExtra("tid", item.getTid());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            FansLog.v ("SubjectAdapteritem width " + item.getImageWidth() + " height " + item.getImageHeight() );
            final TextView praiseText = viewHolder.numPraise;
            final ImageView praiseImg = viewHolder.praiseImage;
            // The listener captures this row's item and its count and icon views, so the praise
            // result updates the row that was tapped.
            OnClickListener perfectOnClickListener = new OnClickListener() {

                @Override
                public void onClick(View view) {
                    addPerfectProcess(item, praiseText, praiseImg);
                }
            }
            ;
            viewHolder.praiseImage.setOnClickListener(perfectOnClickListener);
            viewHolder.praiseClickLayout.setOnClickListener(perfectOnClickListener);
        }

        return convertView;
    }


}
