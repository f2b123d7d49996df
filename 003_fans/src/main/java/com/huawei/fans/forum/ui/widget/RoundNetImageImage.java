/*
 * Draws a Volley NetworkImageView with rounded corners and a thin translucent border. draw stacks
 * two offscreen layers. The first holds a rounded-rectangle mask, and the second holds the normal
 * image drawing plus the border. The second layer merges onto the mask with SRC_IN, so only pixels
 * inside the rounded shape survive. onLayout keeps the bounds used by both the layers and the
 * shapes.
 */
package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.forum.R;

public class RoundNetImageImage extends NetworkImageView {

    private final RectF bounds = new RectF();

    /**
     * The radius starts in dp and initPaints turns it into pixels, so at density 3 the default of
     * 4 becomes 12 px. strokeWidth is not scaled and stays 1 px.
     */
    private float radius = 4;
    private float strokeWidth = 1;

    private final Paint imagePaint = new Paint();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint();

    Context context = null;

    public RoundNetImageImage(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public RoundNetImageImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public RoundNetImageImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        float density = getResources().getDisplayMetrics().density;
        radius *= density;

        imagePaint.setAntiAlias(true);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        maskPaint.setAntiAlias(true);

        borderPaint.setAntiAlias(true);
        borderPaint.setColor(context.getResources().getColor(
                R.color.black_30_percent));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * The new radius is used as pixels as given, without the density scaling applied to the
     * default.
     */
    public void setRectAdius(float r) {
        radius = r;
        borderPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getWidth();
        int h = getHeight();

        bounds.set(0, 0, w, h);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);

        canvas.drawRoundRect(bounds, radius, radius, maskPaint);

        canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        canvas.drawRoundRect(bounds, radius, radius, borderPaint);

        // The first restore composites the image layer through the mask, and the second puts the
        // mask layer onto the canvas. They pair with the two saveLayer calls.
        canvas.restore();
        canvas.restore();
    }

}
