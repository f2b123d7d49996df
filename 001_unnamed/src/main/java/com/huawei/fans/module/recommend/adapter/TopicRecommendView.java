/*
 * Shows one recommended topic as a row by inflating the topic layout into itself and keeping its
 * image, title and views text; setData fills the title and views text from a topic entry, picks a
 * hot or new badge, and attaches a click listener built from this view and that entry.
 */
package com.huawei.fans.module.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.module.recommend.bean.RecommendBean;

import unnamed.DensityUtils;
import unnamed.ScreenUtils;
import unnamed.TopicRecommendClickListener;

public class TopicRecommendView extends LinearLayout{
    public ImageView itemImage;//项目图片
    public TextView recommend_topic_title;//话题标题
    public TextView recommend_topic_views;//话题热度
    public Context mContext=null;
    public Activity mActivity=null;
    public TopicRecommendView(Context context,Activity activity){
        super(context);
        mContext = context;
        mActivity=activity;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.topic_reconmend,this);
        itemImage=(ImageView) findViewById(R.id.ItemImage);
        recommend_topic_title=(TextView) findViewById(R.id.recommend_topic_title);
        recommend_topic_views=(TextView) findViewById(R.id.recommend_topic_views);
    }
    /**
     * A hot topic shows the hot badge even if it is also new; with neither flag the end drawable
     * is cleared. setBounds is needed because setCompoundDrawables draws each drawable with its
     * own bounds.
     */
    public void setData(RecommendBean.ListBean.TopiclistBean item){
        recommend_topic_title.setText(item.getTopic_name());
        // The view count is followed by a space and the localized read label.
        recommend_topic_views.setText(item.getViews()+" "+mContext.getResources().getString(R.string.text_yuedu));
        if(item.getIs_hot()==1){//热
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.ic_topic_huo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            recommend_topic_title.setCompoundDrawables(null,null,drawable,null);
        }else if(item.getIs_new()==1){
            Drawable drawable= mContext.getResources().getDrawable(R.drawable.ic_topic_xin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            recommend_topic_title.setCompoundDrawables(null,null,drawable,null);
        }else{
            recommend_topic_title.setCompoundDrawables(null,null,null,null);
        }
        recommend_topic_title.setCompoundDrawablePadding(ScreenUtils.dpToPx(mContext,4));

        // Title width is capped at the screen width minus 139dp; e.g. 1080 minus 417 gives 663 if
        // dpToPx returns 417.
        recommend_topic_title.setMaxWidth(DensityUtils.getScreenWidth()-ScreenUtils.dpToPx(mContext,139));
        setOnClickListener(new TopicRecommendClickListener(this,item));
    }
}
