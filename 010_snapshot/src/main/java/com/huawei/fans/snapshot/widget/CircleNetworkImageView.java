package com.huawei.fans.snapshot.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.snapshot.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round picture (an avatar or a category icon) loaded from a URL through a Volley ImageLoader;
 * the default avatar shows until it arrives. On the picture wall (a waterfall image) nothing is
 * loaded or shown while the wall scrolls; the wall lets the images go once it settles.
 */
public class CircleNetworkImageView extends CircleImageView {
    private String imageUrl;
    private ImageLoader imageLoader;
    private ImageLoader.ImageContainer imageContainer;
    private boolean waterFallImage = false;
    private SnapPictureScrollView scrollView = null;

    public CircleNetworkImageView(Context context) {
        this(context, null);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setImageResource(R.drawable.ic_avatar);
    }

    public void setWaterFallImage(boolean waterFallImage) {
        this.waterFallImage = waterFallImage;
    }

    public void setScrollView(SnapPictureScrollView scrollView) {
        this.scrollView = scrollView;
    }

    /** Stores the URL; the picture is loaded once the view is attached (or by loadImage). */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.imageUrl = url;
        this.imageLoader = imageLoader;
        if (isAttachedToWindow()) {
            loadImage();
        }
    }

    private boolean isScrolling() {
        return waterFallImage && scrollView != null && !scrollView.scrollSettled;
    }

    public void loadImage() {
        if (isScrolling() || imageLoader == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            unloadImage();
            return;
        }
        if (imageContainer != null) {
            if (imageUrl.equals(imageContainer.getRequestUrl())) {
                return;
            }
            imageContainer.cancelRequest();
        }
        setImageResource(R.drawable.ic_avatar);
        imageContainer = imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null && !isScrolling()) {
                    setImageBitmap(bitmap);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                setImageResource(R.drawable.ic_avatar);
            }
        });
    }

    /** Cancels the request and shows the default avatar; loadImage asks again. */
    public void unloadImage() {
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            imageContainer = null;
        }
        setImageResource(R.drawable.ic_avatar);
    }

    /** The wall has settled: a waterfall image held back while scrolling is loaded now. */
    public void releaseImage() {
        if (imageContainer == null || imageContainer.getBitmap() == null) {
            imageContainer = null;
            loadImage();
        } else {
            setImageBitmap(imageContainer.getBitmap());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadImage();
    }

    @Override
    protected void onDetachedFromWindow() {
        unloadImage();
        super.onDetachedFromWindow();
    }
}
