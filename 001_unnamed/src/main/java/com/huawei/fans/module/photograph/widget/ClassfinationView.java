package com.huawei.fans.module.photograph.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.bean.photograph.ClassfinationInfo;

import unnamed.ClassfinationClickListener;
import unnamed.ImageLoader;

/**
 * One photo type on the event tab: its icon and name; a tap lists the photos of that type.
 */
public class ClassfinationView extends RelativeLayout {
    public final Context mContext;
    public final int position;
    public final ImageView itemImage;
    public final TextView itemText;

    public ClassfinationView(Context context, int position) {
        super(context);
        this.mContext = context;
        this.position = position;
        LayoutInflater.from(context).inflate(R.layout.fans_snapshot_project_classfication_item, this);
        itemImage = (ImageView) findViewById(R.id.ItemImage);
        itemText = (TextView) findViewById(R.id.ItemText);
    }

    public void setData(ClassfinationInfo info) {
        ImageLoader.loadImage(mContext, info.getImageurl(), itemImage, true);
        itemText.setText(info.getName());
        setContentDescription(info.getName());
        setOnClickListener(new ClassfinationClickListener(this, info));
    }
}
