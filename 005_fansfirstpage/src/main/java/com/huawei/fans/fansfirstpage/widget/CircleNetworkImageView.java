package com.huawei.fans.fansfirstpage.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.huawei.fans.fansfirstpage.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round picture (the author's avatar) loaded from a URL through a Volley ImageLoader; the
 * default avatar shows until the picture arrives, and when it fails.
 */
public class CircleNetworkImageView extends CircleImageView {
    private ImageLoader.ImageContainer imageContainer;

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

    public void setImageUrl(String url, ImageLoader imageLoader) {
        if (imageContainer != null) {
            if (url != null && url.equals(imageContainer.getRequestUrl())) {
                return;
            }
            imageContainer.cancelRequest();
            imageContainer = null;
        }
        setImageResource(R.drawable.ic_avatar);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        imageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                setImageResource(R.drawable.ic_avatar);
            }
        });
    }
}
