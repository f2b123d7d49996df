/*
 * Shows a guide image on the blog detail screen and turns a tap on it into a retry request.
 * bindGuide stores the callback and asks it for the guide. If one exists, it hands the image URL
 * to ImageDisplayHelper together with the caller's loaded-URL set and request map.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.forum.module.GuideInfo;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.utils.ImageDisplayHelper;

import java.util.HashMap;
import java.util.HashSet;

public class GuideViewHolder implements View.OnClickListener {

    public final Context mContext;
    public final View rootView;

    private final ImageView guideImage;

    private BlogDetailCallback callback;

    public GuideViewHolder(Context context) {

        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.forum_blog_detail_guide_container, null);
        guideImage = (ImageView) rootView.findViewById(R.id.iv_guide);

        rootView.setOnClickListener(this);
    }

    public void bindGuide(ImageLoader mImageLoader, HashSet<String> imageUrlLoadedSet, HashMap<String, ImageLoader.ImageContainer> imageRequests, BlogDetailCallback callback) {
        this.callback = callback;

        GuideInfo guideItem = this.callback.getGuide();
        if (guideItem != null) {
            ImageDisplayHelper.loadThumbnail(mImageLoader, guideItem.getImgUrl(), guideImage,this
                    , imageUrlLoadedSet ,imageRequests);
        }
    }


    @Override
    public void onClick(View v) {
        // Taps before the first bindGuide do nothing, because callback is still null.
        if (callback != null) {
            callback.onRetry();
        }
    }


}
