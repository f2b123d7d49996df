/*
 * Shows followed plates as text chips in a FlowLayout, rebuilding every chip from scratch on each
 * bind. When open is true every plate gets a chip. When it is false only the first five are shown,
 * and a sixth slot becomes an unfold icon button. Chip clicks go through
 * PlateFollowItemClickListener, which is given the chip's index into the bound list; the static
 * getColumns accessor returns that list.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.HwFansApplication;
import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.PlateItemInfo;
import com.huawei.fans.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.NetworkUtils2;
import unnamed.Logger5;
import unnamed.PlateColumnViewHolder;
import unnamed.PlateFollowClickListener;
import unnamed.PlateFollowItemClickListener;
import unnamed.PlateListener;

public class ForumPlateFollowHolder extends AbstractBaseViewHolder implements View.OnClickListener {

    public final FlowLayout flowLayout;
    public final List<PlateColumnViewHolder> columnHolders;

    public List<PlateItemInfo> columns;
    public Context mContext;

    public ForumPlateFollowHolder(ViewGroup parent) {
        super(parent, R.layout.item_forum_plate_recently);

        mContext = parent.getContext();
        flowLayout = (FlowLayout) itemView.findViewById(R.id.flowlayout);
        columnHolders = new ArrayList<>();

        itemView.setTag(this);
        itemView.setOnClickListener(this);
    }

    public static List getColumns(ForumPlateFollowHolder holder) {
        return holder.columns;
    }

    @Override
    public void onClick(View v) {
    }

    public void bindRecentColumns(List<PlateItemInfo> columns, int wightSum, PlateListener listener, boolean open) {
        this.columns = columns;
        if (this.columns == null || this.columns.isEmpty()) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
            // One LayoutParams instance with 8dp right and bottom margins is shared by every chip
            // and the button. These margins give the gap between chips and between wrapped rows.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,0, NetworkUtils2.dip2px(mContext, 8f), NetworkUtils2.dip2px(mContext, 8f));
            if(flowLayout!=null) {
                // All views are removed first, so a rebind does not append onto the previous
                // list's chips.
                flowLayout.removeAllViews();
            }
            // Example with open false and 8 plates: indexes 0–4 become chips, index 5 adds the
            // unfold button and returns, so plates 5–7 are not shown. With exactly 5 plates, index
            // 5 is never reached and no button appears.
            for(int i=0;i< columns.size();i++){
                Logger5.e("name===" + columns.get(i).getName() + "i====" + i + "open=====" + open + "columns.size()=====" + columns.size());
                if(open){
                    addColumnView(i,lp,listener);
                }else {
                    if(i < 5){
                        addColumnView(i,lp,listener);
                    }else if(i == 5){
                        ImageView imageView = new ImageView(mContext);
                        // A new PlateItemInfo with fid 0 is what the unfold button's listener
                        // receives, instead of a plate from the list.
                        PlateItemInfo plateItemInfo = new PlateItemInfo();
                        plateItemInfo.setFid(0L);
                        imageView.setPadding(NetworkUtils2.dip2px(mContext, 12f), NetworkUtils2.dip2px(mContext, 12f),
                                NetworkUtils2.dip2px(mContext, 12f), NetworkUtils2.dip2px(mContext, 12f));
                        // The arrow drawable is scaled to 10 by 6dp and padded 12dp on each side.
                        imageView.setImageDrawable(NetworkUtils2.getScaledDrawable(R.drawable.ic_unfold,
                                NetworkUtils2.dip2px(mContext, 10f), NetworkUtils2.dip2px(mContext, 6f)));
                        imageView.setBackgroundResource(R.drawable.shape_recently_forum_bg);
                        imageView.setOnClickListener(new PlateFollowClickListener(this,listener,plateItemInfo));
                        imageView.setContentDescription("查看更多按钮");
                        imageView.setLayoutParams(lp);
                        flowLayout.addView(imageView, lp);
                        // Returning here ends the loop, so nothing after the fifth plate is added
                        // while the list is collapsed.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Reads the plate from the columns field by index, so it only works after bindRecentColumns
     * has stored the list. The click listener gets the index, not the item.
     */
    private void addColumnView(int i ,LinearLayout.LayoutParams lp, final PlateListener listener){
        TextView textView = new TextView(mContext);
        textView.setPadding(NetworkUtils2.dip2px(mContext, 12f), NetworkUtils2.dip2px(mContext, 8f),
                NetworkUtils2.dip2px(mContext, 12f), NetworkUtils2.dip2px(mContext, 8f));
        textView.setTextColor(ContextCompat.getColorStateList(HwFansApplication.getContext(), R.color
                .forum_all_selector_text_1a1a1a));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
        textView.setText(columns.get(i).getName());
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setLines(1);
        textView.setBackgroundResource(R.drawable.shape_recently_forum_bg);
        textView.setOnClickListener(new PlateFollowItemClickListener(this,listener,i));
        textView.setLayoutParams(lp);
        flowLayout.addView(textView, lp);
    }
}
