/*
 * Binds the same ImageItem list as PictureAdapter with a smaller layout: each cell shows the
 * picture at the item's own width and height, plus a praise count and icon, and nothing about the
 * author. The list, image loader, praise request and image helpers all come from PictureAdapter,
 * and only getView is replaced. Tapping the picture opens the post detail plugin, and tapping the
 * praise icon or its layout calls the inherited addPraise.
 */
package com.huawei.fans.snapshot.a;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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

public class WhoseSnapShotAdapter extends PictureAdapter {

	final static String TAG = "WhoseSnapShotAdapter";
	/**
	 * Hides the parent's holder field, so the inherited releaseImage, loadImages and unloadImages
	 * write the parent's field, not this one.
	 */
	ViewHolder holder = null;

	public WhoseSnapShotAdapter(Context context, List<ImageItem> list) {
		super(context, list);
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		FansLog.v("getView pos " + pos);
		if (convertView == null) {
			// Only the picture, praise icon, praise count and praise layout are looked up, and the
			// other holder fields stay null for this layout.
			convertView = inflater.inflate(R.layout.fans_whose_image_item_layout, null);
			holder = new ViewHolder();
			holder.image = (RoundNetworkImageView) convertView.findViewById(R.id.image_item);
			holder.praiseIcon = (ImageView) convertView.findViewById(R.id.picture_praise);
			holder.praiseCount = (TextView) convertView.findViewById(R.id.num_praise);
			holder.praiseLayout = (ViewGroup) convertView.findViewById(R.id.fl_picture_praise_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ImageItem item = pictures.get(pos);
		if (item == null) {
			convertView = null;
			FansLog.e("SubjectAdapter getView position item null " + String.valueOf(pos));
		} else {

			item.setId(pos);
			holder.praiseCount.setText(mContext.getResources().getQuantityString(R.plurals.praised_num,
					item.getZanCount(), item.getZanCount()));
			if (!item.isPraised()) {
				holder.praiseIcon.setBackgroundResource(R.drawable.ic_zan);
			} else {
				holder.praiseIcon.setBackgroundResource(R.drawable.ic_zan_press);
			}

			RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
			// Unlike the parent, no params are created when none exist, so the layout must give
			// the image view RelativeLayout params. The width comes from the item instead of half
			// the screen.
			ll.width = item.getImageWidth();
			ll.height = item.getImageHeight();
			holder.image.setLayoutParams(ll);
			holder.image.setImageUrl(imageLoader, item);
			// The click goes on the picture rather than the whole cell, and no from_type extra is
			// sent.
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = PluginUtils.getPluginIntent("forum.plate.blog.detail");
					intent.putExtra("tid", item.getTid());
					intent.putExtra("from", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});
			FansLog.v("SubjectAdapteritem width " + item.getImageWidth() + " height " + item.getImageHeight());
			final TextView praiseText = holder.praiseCount;
			final ImageView praiseImg = holder.praiseIcon;
			View.OnClickListener perfectOnClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					addPraise(item, praiseText, praiseImg);
				}
			};

			holder.praiseIcon.setOnClickListener(perfectOnClickListener);
			holder.praiseLayout.setOnClickListener(perfectOnClickListener);
		}
		return convertView;
	}
}
