/*
 * Binds a forum plate's top banner, which is an image sized to half its width plus an optional
 * subject caption. The constructor finds both views and sends clicks on the image and on the whole
 * row to one TopImageClickListener built with this holder. setCallback stores the callback and
 * reads TopImage data from it. The image is sized and loaded only when its url is non-empty, and
 * the caption is shown or hidden from the subject text. Nothing is bound until setCallback
 * receives a non-null callback.
 */
package com.huawei.fans.module.forum.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.fans.R;
import com.huawei.fans.base.base_recycler_adapter.AbstractBaseViewHolder;
import com.huawei.fans.bean.forum.PlateDetailsInfo;

import unnamed.DebouncedClickListener;
import unnamed.ItemCallback;
import unnamed.ImageLoader;
import unnamed.TopImageClickListener;
import unnamed.ScreenUtils;
import androidx.annotation.NonNull;
import unnamed.DensityUtils;

/**
 * PlateTopImage
 */
public class PlateTopImageItem extends AbstractBaseViewHolder {
    /**
     * Corner radius handed to loadRoundedImage for the top image.
     */
    private static final int RADIUS = 8;

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the image and the row.
     */
    public DebouncedClickListener mClickListener = new TopImageClickListener(this);

    public final ImageView mTopImage; // 顶部图

    public final TextView mSubject; // 文字

    public ItemCallback mCallback; // 点击事件回调

    public PlateTopImageItem(@NonNull ViewGroup parent) {
        super(parent, R.layout.item_plate_top_image);
        // 获取控件
        mTopImage = (ImageView) itemView.findViewById(R.id.iv_top_head);
        mTopImage.setContentDescription("论坛页图片");

        mSubject = (TextView) itemView.findViewById(R.id.title);

        mTopImage.setOnClickListener(mClickListener);
        itemView.setOnClickListener(mClickListener);
    }

    public static ImageView getTopImage(PlateTopImageItem item) {
        return item.mTopImage;
    }

    public static ItemCallback getCallback(PlateTopImageItem item) {
        return item.mCallback;
    }

    /**
     * set the callback to handle top image click.
     *
     * @param callback callback
     */
    public void setCallback(ItemCallback callback) {
        mCallback = callback;
        // A null callback leaves the row exactly as it was last bound, including any earlier image
        // and caption visibility.
        if (mCallback != null) {
            // 获取顶部图的数据
            PlateDetailsInfo.TopImage topImage = mCallback.getTopImageInfo();
            // getTopImageInfo may return null; the url then stays null and no image is loaded.
            String topImgUrl = topImage == null ? null : topImage.getTopimg();
            // With an empty url the image keeps its previous size and content.
            if (!TextUtils.isEmpty(topImgUrl)) {
                // 顶部图高度 = 顶部图宽度/2
                int width = ScreenUtils.getContentWidth(getContext()) - DensityUtils.dpToPx(24);
                // Example: a content width of 1080px minus 24dp (72px at density 3) gives width
                // 1008 and height 504; odd widths round the height down.
                int height = width / 2;
                ViewGroup.LayoutParams lp = mTopImage.getLayoutParams();
                lp.width = ScreenUtils.getContentWidth(getContext()) - DensityUtils.dpToPx(24);
                lp.height = height;
                // Reassigning the params makes the view request a layout with the new size.
                mTopImage.setLayoutParams(lp);
                // 图片加载
                ImageLoader.loadRoundedImage(getContext(), topImgUrl, mTopImage, width , height, RADIUS);
            }
            // 图片是否有文字展示
            if (topImage != null && !TextUtils.isEmpty(topImage.getSubject())) {
                mSubject.setVisibility(View.VISIBLE);
                mSubject.setText(topImage.getSubject());
            } else {
                // GONE rather than INVISIBLE, so an empty caption takes no space.
                mSubject.setVisibility(View.GONE);
            }
        }
    }
}
