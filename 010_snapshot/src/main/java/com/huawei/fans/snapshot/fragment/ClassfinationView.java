/*
 * Grid cell that shows one forum category as a round network image with its name, and opens the
 * snapshot plugin for that category when tapped. The constructor inflates the item layout into
 * this view and looks up both children once. setData then binds a ForumInfo and replaces the click
 * listener each time it is called.
 */
package com.huawei.fans.snapshot.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.myVolley.MyVolley;
import com.huawei.fans.snapshot.R;
import com.huawei.fans.snapshot.b.ForumInfo;
import com.huawei.fans.snapshot.widget.CircleNetworkImageView;
import com.huawei.tep.framework.plugin.PluginUtils;

public class ClassfinationView extends RelativeLayout {
    Context mContext = null;
    TextView itemText = null;
    private ImageLoader imageLoader = MyVolley.getImageLoader();
    int position;
    CircleNetworkImageView itemImage;

    public ClassfinationView(Context context, int position) {
        super(context);
        mContext = context;
        this.position = position;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fans_snapshot_project_classfication_item, this);

        itemImage = (CircleNetworkImageView) findViewById(R.id.ItemImage);
        itemText = (TextView) findViewById(R.id.ItemText);

    }

    public void setData(final ForumInfo info) {
        itemImage.setImageUrl(info.getImageUrl(), imageLoader);
        itemText.setText(info.getName());
        OnClickListener circleListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;

                intent = PluginUtils.getPluginIntent("snapshot");
                // typeId is parsed only at click time, so a non-numeric id throws
                // NumberFormatException on the tap, not in setData.
                intent.putExtra("typeid", Integer.parseInt(info.getTypeId()));
                intent.putExtra("type", 2);
                intent.putExtra("title", info.getName());
                // Needed because mContext may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

            }
        };
        this.setOnClickListener(circleListener);
    }
}
