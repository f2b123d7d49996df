/*
 * Helpers for view transitions: snapshotting a view into an ImageView placed in scene-root
 * coordinates, combining two animators, and interpolating matrices. createViewSnapshot builds a
 * matrix that maps the view into the scene root and measures the view's bounds with it.
 * drawViewToBitmap renders through that matrix into a bitmap capped at MAX_BITMAP_PIXELS pixels.
 * SDK flags computed once at class load pick the drawing path and decide whether a detached view
 * can be drawn.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TypeEvaluator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TransitionUtils {
    public static final int MAX_BITMAP_PIXELS = 1048576;
    public static final boolean IS_PIE_OR_LATER = Build.VERSION.SDK_INT >= 28;
    public static final boolean IS_JELLY_BEAN_MR2_OR_LATER = Build.VERSION.SDK_INT >= 18;
    public static final boolean IS_KITKAT_OR_LATER = Build.VERSION.SDK_INT >= 19;

    public static View createViewSnapshot(ViewGroup sceneRoot, View originalView, View view) {
        Matrix matrix = new Matrix();
        // Starting from the negative scroll of the third argument offsets the content by that
        // view's scroll before the view-to-global and global-to-scene-root mappings are applied.
        matrix.setTranslate(-view.getScrollX(), -view.getScrollY());
        ViewMatrixUtils.transformToGlobal(originalView, matrix);
        ViewMatrixUtils.transformToLocal(sceneRoot, matrix);
        RectF bounds = new RectF(0.0f, 0.0f, originalView.getWidth(), originalView.getHeight());
        // The view's own rectangle, mapped through the matrix, gives its bounds in scene-root
        // coordinates; the rounded edges place the ImageView and the bounds size the bitmap.
        matrix.mapRect(bounds);
        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);
        ImageView imageView = new ImageView(originalView.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A null bitmap (zero-size bounds, or a detached view with no attached scene root) leaves
        // the ImageView empty, but it is still laid out at the bounds.
        Bitmap bitmap = drawViewToBitmap(originalView, matrix, bounds, sceneRoot);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        int width = right - left;

        imageView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
        imageView.layout(left, top, right, bottom);

        return imageView;
    }

    public static Bitmap drawViewToBitmap(View view, Matrix matrix, RectF bounds, ViewGroup sceneRoot) {
        ViewGroup parent;
        boolean sceneRootAttached;
        int childIndex;
        boolean kitkatOrLater = IS_KITKAT_OR_LATER;
        boolean detached = false;

        if (kitkatOrLater) {
            detached = !view.isAttachedToWindow();
            sceneRootAttached = sceneRoot != null && sceneRoot.isAttachedToWindow();
        } else {
            sceneRootAttached = false;
        }
        // A detached view is temporarily moved into the scene root's overlay so it can be drawn
        if (IS_JELLY_BEAN_MR2_OR_LATER && detached) {
            // A detached view can only be drawn through an attached scene root's overlay; without
            // one, null is returned before the view is moved.
            if (!sceneRootAttached) {
                return null;
            }
            ViewGroup originalParent = (ViewGroup) view.getParent();
            int index = originalParent.indexOfChild(view);
            // Adding a view to the overlay removes it from its parent, so its parent and index are
            // saved first to restore it to the same position.
            sceneRoot.getOverlay().add(view);
            childIndex = index;
            parent = originalParent;
        } else {
            parent = null;
            childIndex = 0;
        }
        int width = Math.round(bounds.width());
        int height = Math.round(bounds.height());
        Bitmap bitmap = null;
        if (width > 0 && height > 0) {
            // Keeps the aspect ratio while limiting the bitmap to 1048576 pixels; 2048×1024 bounds
            // give scale 0.5 and a 1024×512 bitmap, and smaller bounds keep scale 1.
            float scale = Math.min(1.0f, 1048576.0f / (width * height));
            int bitmapWidth = Math.round(width * scale);
            int bitmapHeight = Math.round(height * scale);
            // Post-translating by the bounds' top-left moves the mapped view to the bitmap origin;
            // the scale then applies in bitmap space.
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);
            // On API 28 and later the drawing is recorded into a Picture and turned into a bitmap
            // with Bitmap.createBitmap(Picture); earlier versions draw straight into an ARGB_8888
            // bitmap.
            if (IS_PIE_OR_LATER) {
                Picture picture = new Picture();
                Canvas beginRecording = picture.beginRecording(bitmapWidth, bitmapHeight);
                beginRecording.concat(matrix);
                view.draw(beginRecording);
                picture.endRecording();
                bitmap = Bitmap.createBitmap(picture);
            } else {
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.concat(matrix);
                view.draw(canvas);
            }
        }
        // Restoring also runs when the bounds were empty, so a moved view always returns to its
        // original parent and index.
        if (IS_JELLY_BEAN_MR2_OR_LATER && detached) {
            sceneRoot.getOverlay().remove(view);
            parent.addView(view, childIndex);
        }
        return bitmap;
    }

    public static Animator mergeAnimators(Animator animator, Animator otherAnimator) {
        // A null argument yields the other one unchanged, so chains can start from null; two
        // non-null animators are played together in a new AnimatorSet.
        if (animator == null) {
            return otherAnimator;
        }
        if (otherAnimator == null) {
            return animator;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator, otherAnimator);
        return animatorSet;
    }

    /**
     * Interpolates each of the nine matrix values linearly: at fraction 0.25, a scale of 1 moving
     * to 3 gives 1.5. The same resultMatrix is returned on every call, so a caller must copy it
     * before the next evaluate.
     */
    public static class MatrixEvaluator implements TypeEvaluator<Matrix> {
        public final float[] resultValues = new float[9];
        public final float[] startValues = new float[9];
        public final Matrix resultMatrix = new Matrix();

        @Override
        public Matrix evaluate(float fraction, Matrix startMatrix, Matrix endMatrix) {
            startMatrix.getValues(this.startValues);
            // The end values are loaded straight into resultValues and overwritten in place, one
            // slot at a time.
            endMatrix.getValues(this.resultValues);
            for (int i = 0; i < 9; i++) {
                float[] result = this.resultValues;
                float end = result[i];
                float[] start = this.startValues;
                float begin = start[i];
                result[i] = start[i] + ((end - begin) * fraction);
            }
            this.resultMatrix.setValues(this.resultValues);
            return this.resultMatrix;
        }
    }
}
