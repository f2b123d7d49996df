package com.huawei.fans.myusercenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView (setImageUrl with an ImageLoader, default and error images) that
 * shows its image clipped to the largest circle that fits the view.
 */
public class FansCircleNetworkImageView extends NetworkImageView {
    private final Path clip = new Path();

    public FansCircleNetworkImageView(Context context) {
        this(context, null);
    }

    public FansCircleNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FansCircleNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        clip.reset();
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
