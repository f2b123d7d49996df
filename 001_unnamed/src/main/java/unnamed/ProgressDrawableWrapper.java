/*
 * Rebuilds the drawables a ProgressBar takes from its style so that bitmap tiles are drawn as
 * rounded, horizontally repeating shapes. applyStyle reads both drawables, sends the indeterminate
 * one through wrapAnimation and the progress one through wrapDrawable, then sets the results back
 * on the bar. wrapDrawable recurses through wrapping and layer drawables and replaces only bitmap
 * drawables, keeping the first bitmap it meets in cachedBitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressDrawableWrapper {

    /**
     * applyStyle reads index 0 and index 1 in this order, so the array order matters.
     */
    public static final int[] ATTRS = new int[] {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };

    public final ProgressBar mView;
    public Bitmap cachedBitmap;

    public ProgressDrawableWrapper(ProgressBar progressBar) {
        mView = progressBar;
    }

    public void applyStyle(AttributeSet attr, int defStyle) {
        StyledAttributes array = StyledAttributes.obtainStyledAttributes(
                mView.getContext(), attr, ATTRS, defStyle, 0);
        Drawable drawable;
        drawable = array.getDrawable(0);
        if (drawable != null) {
            mView.setIndeterminateDrawable(wrapAnimation(drawable));
        }
        drawable = array.getDrawable(1);
        if (drawable != null) {
            mView.setProgressDrawable(wrapDrawable(drawable, false));
        }
        // The array is recycled only after both drawables have been read from it.
        array.recycle();
    }

    private Drawable wrapAnimation(Drawable drawable) {
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable ad = (AnimationDrawable) drawable;
            int n = ad.getNumberOfFrames();
            AnimationDrawable newAd = new AnimationDrawable();
            newAd.setOneShot(ad.isOneShot());
            for (int i = 0; i < n; i++) {
                Drawable child = wrapDrawable(ad.getFrame(i), true);
                // Level 10000 is the maximum drawable level, so each frame's clip shows its full
                // width.
                child.setLevel(10000);
                newAd.addFrame(child, ad.getDuration(i));
            }
            newAd.setLevel(10000);
            drawable = newAd;
        }
        return drawable;
    }

    private Drawable wrapDrawable(Drawable drawable, boolean isProgress) {
        Drawable result = drawable;
        if (drawable instanceof WrappingDrawable) {
            WrappingDrawable dw = (WrappingDrawable) drawable;
            Drawable inner = dw.getWrappedDrawable();
            // The wrapper's inner drawable is replaced in place, so the same wrapper object is
            // returned.
            if (inner != null) {
                Drawable newInner = wrapDrawable(inner, isProgress);
                dw.setWrappedDrawable(newInner);
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) drawable;
            int n = ld.getNumberOfLayers();
            Drawable[] ds = new Drawable[n];
            for (int i = 0; i < n; i++) {
                int id = ld.getId(i);
                // Only progress and secondary progress layers are clipped; a background layer
                // keeps its full width.
                boolean progressBar = (id == android.R.id.progress || id == android.R.id.secondaryProgress);
                ds[i] = wrapDrawable(ld.getDrawable(i), progressBar);
            }
            LayerDrawable newId = new LayerDrawable(ds);
            // The new LayerDrawable is built from bare drawables, so the layer ids are copied
            // across for the bar to find its progress layers.
            for (int i = 0; i < n; i++) {
                newId.setId(i, ld.getId(i));
            }
            result = newId;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap tileBitmap = bd.getBitmap();
            // Only the first bitmap met is kept; later tiles do not replace it.
            if (cachedBitmap == null) {
                cachedBitmap = tileBitmap;
            }
            Shape cornerShape = createCornerShape();
            ShapeDrawable shapeDrawable = new ShapeDrawable(cornerShape);
            // REPEAT tiles the bitmap across the width, while CLAMP stretches its edge pixels
            // vertically.
            BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(bitmapShader);
            shapeDrawable.getPaint().setColorFilter(bd.getPaint().getColorFilter());
            if (isProgress) {
                // The clip reveals from the left edge in proportion to the level: at 5000 of
                // 10000, half the width shows.
                result = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            } else {
                result = shapeDrawable;
            }
        }
        return result;
    }

    private Shape createCornerShape() {
        // Eight radii give an x and a y radius for each of the four corners, 5 pixels each, with
        // no inner hole.
        float[] radiusArr = new float[] {5, 5, 5, 5, 5, 5, 5, 5};
        return new RoundRectShape(radiusArr, null, null);
    }

    public Bitmap getCachedBitmap() {
        return cachedBitmap;
    }
}
