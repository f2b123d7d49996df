/*
 * Draws the view's image cropped to a circle, with an optional ring border around it. Every
 * setImage call turns the image into a Bitmap. setup then builds a clamped BitmapShader, the two
 * paints and both radii from the current view size, and updateShaderMatrix scales and centers the
 * bitmap like CENTER_CROP. onDraw paints only these circles, never ImageView's own drawing. Border
 * width and color come from the android textSize and textColor attributes, and setup calls made
 * during the superclass constructor are held back until this constructor finishes.
 */
package com.huawei.fans.myusercenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView
{
    private final RectF innerRect;

    /**
     * Index 0 is read as border width and index 1 as border color, so a layout sets the border
     * through android:textSize and android:textColor.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.textSize,
            android.R.attr.textColor };

    private static final int DEFAULT_BORDER_WIDTH_DP = 1;

    /**
     * This is the only scale type accepted, and getScaleType always reports it.
     */
    private static final ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

    private final Paint bitmapPaint = new Paint();

    private BitmapShader shader;

    private final Paint borderPaint = new Paint();

    private float borderRadius;

    private float innerRadius;

    private final Matrix shaderMatrix = new Matrix();

    public CircleImageView(Context context)
    {
        this(context,null);
    }

    public CircleImageView(Context context, AttributeSet attrs)
    {
        this(context,attrs, 0);
    }

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF outerRect = new RectF();

    private Bitmap bitmap;

    private int bitmapWidth;

    private int bitmapHeight;

    private static final int DEFAULT_BORDER_WIDTH = 1;

    private int borderWidth;

    private static final int DEFAULT_BORDER_COLOR = Color.WHITE;

    private int borderColor;

    public CircleImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        borderWidth = DEFAULT_BORDER_WIDTH;

        borderColor = DEFAULT_BORDER_COLOR;

        // Calls the superclass directly, since this class's own setScaleType only validates and
        // never passes the type on.
        super.setScaleType(SCALE_TYPE);

        // With null attrs the defaults of 1 px and white stay, because both getters fall back to
        // them.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle,0);

        borderWidth = a.getDimensionPixelSize(0, DEFAULT_BORDER_WIDTH);

        borderColor = a.getColor(1, DEFAULT_BORDER_COLOR);

        a.recycle();

        // innerRect is assigned only here, after super(), and setup reads it, which is why setup
        // must not run before this point.
        innerRect = new RectF();

        // Neither flag has a field initializer, so a pendingSetup set to true by a setImage call
        // inside super() survives and is acted on here; adding "= false" to either would lose that
        // deferred setup.
        initialized = true;

        if (pendingSetup)
        {
            setup();

            pendingSetup = false;
        }

    }

    private Bitmap createBitmapFromDrawable(Drawable drawable){

        Bitmap bitmap = null;

        if(drawable == null)
        {
            bitmap = null;
        }
        else if(drawable instanceof BitmapDrawable){

            // Uses the drawable's own bitmap rather than a copy, so the shader draws whatever that
            // bitmap holds.
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        }else{ // Drawable not type BitmapDrawable.

            try
            {
                if(drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                        || drawable.getIntrinsicHeight() <= 0){

                    // ColorDrawable and other sizeless drawables have no intrinsic size, so one
                    // pixel is enough; the clamped shader spreads that color over the circle.
                    bitmap = Bitmap.createBitmap(1,1,BITMAP_CONFIG);
                }else{

                    // Other drawables are rasterized once at their intrinsic size, so later
                    // changes to the drawable show only after a new setImage call.
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            BITMAP_CONFIG);
                }

                Canvas canvas = new Canvas(bitmap);

                // Bounds match the bitmap so the drawable fills it exactly.
                drawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());

                drawable.draw(canvas);

            }catch (OutOfMemoryError oom){

                // Running out of memory yields null, and setup then returns early without building
                // a new shader.
                bitmap = null;

            }

        }

        return bitmap;
    }

    public int getBorderColor()
    {
        return borderColor;
    }

    public int getBorderWidth()
    {
        return borderWidth;
    }

    @Override
    public ScaleType getScaleType()
    {
        return SCALE_TYPE;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // With no drawable nothing is drawn, not even the border.
        if (getDrawable() == null)
        {
            return;

        }

        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, innerRadius,
                bitmapPaint);

        // A zero width skips the ring entirely; Paint would otherwise draw a stroke width of 0 as
        // a hairline.
        if (borderWidth != 0)
        {
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f,
                    borderRadius, borderPaint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {

        super.onSizeChanged(w, h, oldw, oldh);

        // Radii and the shader matrix depend on the view size, so they are rebuilt whenever it
        // changes.
        setup();

    }

    public void setBorderColor(int borderColor)
    {
        if (borderColor==this.borderColor)
        {
            return;
        }

        this.borderColor = borderColor;

        // Only the paint changes and the geometry stays the same, so a redraw is enough without
        // setup.
        borderPaint.setColor(this.borderColor);

        invalidate();

    }

    public void setBorderWidth(int borderWidth)
    {

        if (borderWidth==this.borderWidth)
        {
            return;
        }

        this.borderWidth = borderWidth;

        // Width changes both radii and the image offset, so the full setup runs.
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        // The caller's bitmap is used as given, not copied.
        bitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        bitmap = createBitmapFromDrawable(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId)
    {

        super.setImageResource(resId);

        // Reads back the drawable the superclass resolved from the resource id.
        bitmap = createBitmapFromDrawable(getDrawable());

        setup();
    }

    @Override
    public void setScaleType(ScaleType scaleType)
    {

        // CENTER_CROP passes but changes nothing, since the type was fixed in the constructor; any
        // other type throws IllegalArgumentException.
        if (scaleType != SCALE_TYPE)
        {
            throw new IllegalArgumentException(String.format(
                    "ScaleType %s not supported.", new Object[] { scaleType }));
        }

    }

    private boolean initialized;

    private boolean pendingSetup;

    private void setup()
    {
        // Calls from the setImage overrides that run inside the ImageView constructor land here,
        // because initialized is still false then.
        if (!initialized)
        {
            pendingSetup = true;
            return;
        }

        // Without a bitmap the paints and radii keep their previous values.
        if (bitmap == null)
        {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        bitmapPaint.setAntiAlias(true);

        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);

        borderPaint.setAntiAlias(true);

        borderPaint.setColor(borderColor);

        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();

        bitmapWidth = bitmap.getWidth();

        // getWidth and getHeight are 0 before layout; onSizeChanged reruns setup once the real
        // sizes are known.
        outerRect.set(0, 0, getWidth(), getHeight());

        // For a 100x100 view with borderWidth 4, borderRadius is (100-4)/2 = 48, and the 4 px
        // stroke centered on it spans radii 46 to 50, staying inside the view. innerRect then runs
        // from 4 to 96, giving an innerRadius of 46, so the image meets the ring's inner edge.
        borderRadius = Math.min((outerRect.height() - borderWidth) / 2.0f,
                (outerRect.width() - borderWidth) / 2.0f);

        innerRect.set(borderWidth, borderWidth, outerRect.width() - borderWidth,
                outerRect.height() - borderWidth);

        innerRadius = Math.min(innerRect.height() / 2.0f,
                innerRect.width() / 2.0f);

        updateShaderMatrix();

        invalidate();
    }

    private void updateShaderMatrix()
    {

        float scale;

        float dx = 0;

        float dy = 0;

        shaderMatrix.set(null);

        // Compares the bitmap's aspect ratio with the inner rectangle's by cross-multiplying,
        // which avoids division; the relatively wider side gets cropped.
        if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight)
        {
            // Example: a 200x100 bitmap in a 92x92 inner rectangle gives 200*92 > 92*100, so scale
            // = 92/100 = 0.92 and dx = (92 - 184) * 0.5 = -46, centering the 184 px wide scaled
            // image.
            scale = innerRect.height() / bitmapHeight;

            dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
        }
        else
        {
            scale = innerRect.width() / bitmapWidth;

            dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Adding 0.5 before the int cast rounds positive offsets, while a dx of -46 becomes
        // (int)(-45.5) = -45. The borderWidth term then shifts the image to the inner rectangle's
        // top-left corner.
        shaderMatrix.postTranslate((int) (dx + 0.5f)+borderWidth, (int) (dy + 0.5f)+borderWidth);

        // Without this local matrix the shader would draw the bitmap unscaled from the view's
        // top-left corner.
        shader.setLocalMatrix(shaderMatrix);

    }

}
