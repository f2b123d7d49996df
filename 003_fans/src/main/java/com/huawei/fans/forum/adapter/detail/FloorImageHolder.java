/*
 * Shows one image element of a post inside the detail list and opens a picture browser when it is
 * tapped. bindData sets margins by post type, host posts indented 16dp on both sides and replies
 * 68dp on the left, then loadImage sends the request through ImageDisplayHelper, using the GIF
 * loader or the bitmap loader chosen from the file name. When ImageDisplayHelper reports the
 * measured size, the callback saves the container height into the DetailItem so later binds of the
 * same item can reuse it. The shared loaded-set and request maps are passed in by the caller and
 * handed on unchanged.
 */
package com.huawei.fans.forum.adapter.detail;

import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.forum.utils.BitmapUtils;
import com.huawei.fans.forum.utils.ThumbnailUrlUtils;
import com.huawei.fans.forum.utils.CommonUtils;
import com.huawei.fans.forum.module.PostInfo;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.forum.R;
import com.huawei.fans.forum.module.FansDiscuzRFTElement;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.forum.utils.ForumUtils;
import com.huawei.fans.forum.utils.ImageDisplayHelper;
import com.huawei.tep.framework.plugin.PluginUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class FloorImageHolder implements View.OnClickListener {
    /**
     * Item bound last; the size callback writes the measured height into it.
     */
    private DetailItem currentData;

    /**
     * Url of the element bound last, used to discard size callbacks that belong to an earlier
     * binding.
     */
    private String url;

    // 保存图片地址
    private ArrayList<String> picList;

    // 点击图片的position
    private int picPosition;

    private final View contentContainer;
    private final ViewGroup imageContainer;
    private final ImageView networkImageView;
    public final Context mContext;
    public final BlogDetailCallback callback;
    public final View rootView;

    /**
     * The image height plus its vertical margins becomes the container height, e.g. 300px with 8px
     * top and bottom margins gives 316px.
     */
    private ImageDisplayHelper.ImageSizeCallback imageLoadListener = new ImageDisplayHelper.ImageSizeCallback() {
        @Override
        public void onSizeMeasured(ImageView imageView) {
            int containerHeight = imageView.getLayoutParams().height;
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            containerHeight += mlp.topMargin + mlp.bottomMargin;
            // Applies only when this holder's image view still carries the current url as its tag,
            // so a late result from a reused view does not resize the wrong item.
            if ((imageView == networkImageView) && 
                            (imageView.getTag() != null) &&
                            imageView.getTag().equals(url)) {
                // Stored on the item and passed back as extraCount in later loads.
                currentData.extraCount = containerHeight;
                imageContainer.getLayoutParams().height = containerHeight;
            }
        }
    };

    public FloorImageHolder(Context mContext, BlogDetailCallback mForumBlogActionCallBack) {
        this.mContext = mContext;
        this.callback = mForumBlogActionCallBack;
        this.picList = new ArrayList<String>();
        this.rootView = LayoutInflater.from(mContext).inflate(R.layout.forum_blog_detail_floor_image, null);
        this.contentContainer = rootView.findViewById(R.id.ll_content_container);
        this.imageContainer = (ViewGroup) rootView.findViewById(R.id.ly_image);
        this.networkImageView = (ImageView) rootView.findViewById(R.id.iv_network_imageview);
        this.networkImageView.setOnClickListener(this);
        this.rootView.setOnClickListener(this);
    }

    public void bindData(DetailItem dataMode,
                         HashSet<String> imageLoadedSet,
                         HashMap<String, ImageLoader.ImageContainer> imageRequests,
                         HashMap<String, Request> gifRequests,
                         ImageLoader imageLoader) {
        this.currentData = dataMode;
        PostInfo floorInfo = dataMode.floorInfo;
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
        if (floorInfo.isHostPost()) {
            boolean isStart = dataMode.innerFirst;
            mlp.rightMargin = CommonUtils.dpToPx(mContext, 16);
            mlp.leftMargin = CommonUtils.dpToPx(mContext, 16);
            // A host-post image that starts a block gets 28dp top margin instead of 16dp.
            mlp.topMargin = CommonUtils.dpToPx(mContext, isStart? 28 : 16);
            mlp.bottomMargin = CommonUtils.dpToPx(mContext, 0);
        } else {
            mlp.rightMargin = CommonUtils.dpToPx(mContext, 16);
            mlp.leftMargin = CommonUtils.dpToPx(mContext, 68);
            mlp.topMargin = CommonUtils.dpToPx(mContext, 8);
            mlp.bottomMargin = CommonUtils.dpToPx(mContext, 0);
        }
        loadImage(dataMode, imageLoadedSet, imageRequests, gifRequests, imageLoader);
    }

    private void loadImage(DetailItem dataMode,
                           HashSet<String> imageLoadedSet,
                           HashMap<String, ImageLoader.ImageContainer> imageRequests,
                           HashMap<String, Request> gifRequests,
                           ImageLoader imageLoader){
        PostInfo floorInfo = dataMode.floorInfo;
        FansDiscuzRFTElement element = dataMode.element;
        String elementUrl = element.getUrl();
        String aid = elementUrl;
        // Relative urls get the host prefixed so the bitmap loader receives a full address.
        if (!URLUtil.isValidUrl(aid)) {
            aid = CommonUtils.getHost() + aid;
        }
        String attachFileName = element.getAttachFileName();
        // GIF detection uses the attachment file name and falls back to the resolved url when
        // there is none.
        attachFileName = TextUtils.isEmpty(attachFileName) ? aid : attachFileName;
        boolean isGif = BitmapUtils.isGifFile(attachFileName);

        url = elementUrl;
        picPosition = dataMode.hostImagePosition;
        picList = dataMode.pics;
        // The width subtracts the horizontal margins set in bindData: 16dp plus 16dp for host
        // posts, 68dp plus 16dp for replies.
        int imageWidth = FansCommon.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, (dataMode.floorInfo.isHostPost() ? 32 : 84));
        if (isGif) {
            //如果是GIF类型
            ImageDisplayHelper.loadGifImage(BaseFragment.getRequestQueue(mContext),
                    imageLoader, elementUrl, networkImageView,
                    imageWidth,
                    dataMode.extraCount,
                    this, false,
                    imageLoadedSet, gifRequests, imageLoadListener);
        } else {
            //显示普通图片
            int imageMaxWidth = ForumUtils.getContentWidth(mContext, floorInfo.isHostPost());
            ThumbnailUrlUtils.toThumbnailUrl(mContext, imageMaxWidth, elementUrl);
            ImageDisplayHelper.loadBitmapWithSize(imageLoader, aid, networkImageView,
                imageWidth,
                dataMode.extraCount,
                this, false,
                imageLoadedSet, imageRequests, imageLoadListener);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_network_imageview:
            case R.id.ly_image:
                // Opens the browser only when there are pictures, passing the full list and the
                // index of this one.
                if (picList.size() > 0) {
                    for(String pic: picList) {
                        FansLog.i("pic1---------->" +pic);
                    }
                    Intent intent = PluginUtils.getPluginIntent("forum.blog.picture.browser");
                    intent.putStringArrayListExtra("pic_list", picList);
                    intent.putExtra("pic_position", picPosition);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                break;
        }
    }
}
