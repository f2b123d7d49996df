/*
 * Adapter that shows PictureInfo thumbnails in a three-column grid and marks selected pictures
 * with their selection order. getView reuses rows through ViewHolder, sizes each thumbnail to a
 * square from the screen width, and loads the image through the shared ImageManager instance. The
 * list is kept by reference without copying, so changes to it show after the adapter is notified.
 */
package com.huawei.fans.input.picture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.ui.widget.FansLocalImageView;

import java.util.List;

public class PictureGridAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private List<PictureInfo> pictures;
    private ImageManager imageLoader;

    public PictureGridAdapter(List<PictureInfo> pictures, Context context){
        this.pictures = pictures;
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        // One loader from ImageManager.getInstance is shared by every row this adapter binds.
        imageLoader = ImageManager.getInstance(context);
    }

    @Override
    public int getCount() {
        return this.pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return this.pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and has its views looked up; recycled rows get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.forum_input_pic_browser_gridview_item, null);
            holder = new ViewHolder();
            holder.thumbnail = (FansLocalImageView) convertView.findViewById(R.id.icon);
            holder.checkContainer = (RelativeLayout) convertView.findViewById(R.id.rl_pic_check_container);
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_pic_check_index);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_checkbox);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();


        DisplayMetrics metrics= mContext.getResources().getDisplayMetrics();
        int width=FansCommon.getScreenWidth(mContext);
        FansCommon.getScreenHeight(mContext);
        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)holder.thumbnail.getLayoutParams();
        // Screen width less 5dp of gaps, split into three columns; for example 1080 px at density
        // 3 gives (1080 − 15) / 3 = 355 px.
        params.width=(int) ((width-5*metrics.density)/3);
        params.height=params.width; //强制设为正方形
        holder.thumbnail.setLayoutParams(params);

        PictureInfo picture = this.pictures.get(position);
        holder.thumbnail.setImageUrl(picture.getImagePath(), imageLoader);
        if (pictures.get(position).isSelected()) {
            holder.checkContainer.setVisibility(View.VISIBLE);
            // getIndex counts from 0, so the first selected picture is labelled "1".
            holder.indexText.setText(Integer.toString(picture.getIndex() + 1));
        } else {
            // INVISIBLE rather than GONE, so the row layout does not shift between selected and
            // unselected states.
            holder.checkContainer.setVisibility(View.INVISIBLE);
        }
        // Set again on every bind because a recycled view can now stand for a different position.
        holder.checkContainer.setTag(position);


        return convertView;
    }


    static class ViewHolder {
        FansLocalImageView thumbnail;//图片
        RelativeLayout checkContainer;//选中框
        CheckBox checkBox;
        TextView indexText;
    }
}
