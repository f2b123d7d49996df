/*
 * Clips a Volley network image view's whole drawing to a rounded rectangle and strokes a thin
 * translucent border around it. initPaints prepares the paints once per instance. onLayout keeps
 * the bounds rectangle in step with the view size. draw composites the normal view content through
 * two offscreen layers.
 */
package com.huawei.fans.fanscircle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.huawei.fans.fanscircle.R;

public class RoundNetImageImage extends NetworkImageView {
    static NinePatchDrawable shadowPatchOne;
    static NinePatchDrawable shadowPatchTwo;
    /**
     * Stays empty until the first layout, so a draw before then covers a zero-size area.
     */
    private final RectF bounds = new RectF();
    /**
     * Starts in dp and is scaled once in initPaints: 4 at density 3 becomes 12 pixels.
     */
    private float radius = 4;
    private float strokeWidth = 1;
    private final Paint imagePaint = new Paint();
    private final Paint shapePaint = new Paint();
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
        float densityMultiplier = getResources().getDisplayMetrics().density;
        radius *= densityMultiplier;
        imagePaint.setAntiAlias(true);
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        shapePaint.setAntiAlias(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(context.getResources().getColor(R.color.black_30_percent));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * The value is stored as given in pixels, with no density scaling, unlike the initial radius.
     */
    public void setRectAdius(float rectAdius) {
        this.radius = rectAdius;
        borderPaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        bounds.set(0, 0, w, h);
    }

    /**
     * The outer layer holds the rounded-rectangle mask. The inner layer, saved with the SRC_IN
     * paint, receives the normal drawing and the border. On the first restore the inner layer
     * merges so only pixels inside the mask remain. The second restore returns the outer layer to
     * the canvas, so the two restores must match the two saveLayer calls.
     */
    @Override
    public void draw(Canvas canvas) {
        //draw the image inside a rounded rectangle
        canvas.saveLayer(bounds, shapePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, shapePaint);
        canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);

        //draw the border of rounded rect 
        canvas.drawRoundRect(bounds, radius, radius, borderPaint);
        canvas.restore();
        canvas.restore();
    }
}
