/*
 * Glide transformation that center-crops a bitmap and then masks chosen corners into a rounded
 * shape. The radius is given in dp and converted to pixels once at construction; optional width
 * and height targets change the crop size and scale the radius by the same factor. Equality,
 * hashCode and the disk cache key all come from getId, which joins the class name, corner set,
 * radius, width and height, so instances with equal settings share cache entries. transform works
 * out the output size and radius, lets CenterCrop make the crop, has roundBitmap draw the mask and
 * returns the crop to the pool.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.huawei.fans.HwFansApplication;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends CenterCrop {

    /**
     * Corner radius in pixels after dp conversion; 0 makes transform a plain center crop.
     */
    public int radius;
    /**
     * Width and height are optional targets in pixels where 0 means unset; when either is
     * positive, transform derives the output size from them instead of from Glide's arguments.
     */
    public int width;
    public int height;
    /**
     * All four corners are rounded until setCorners picks another set.
     */
    public Corners corners = Corners.ALL;

    public RoundedCornersTransformation(final int radius) {
        // Takes its context from the application class's static getContext for the dp conversion.
        this(HwFansApplication.getContext(), radius);
    }

    public RoundedCornersTransformation(Context context, final int radius) {
        this.radius = ScreenUtils.dpToPx(context, radius);
    }

    /**
     * Builds the string that identifies this instance's output, e.g. the class name followed by
     * _ALL_round_24_width_0_height_0 for all corners, a 24 px radius and no target size. Every
     * field that transform reads is part of it, so a new setting that changes the output has to be
     * added here as well.
     */
    private String getId() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(RoundedCornersTransformation.class.getName())
                .append("_")
                .append(Corners.getTypeName(corners))
                .append("_")
                .append("round")
                .append("_")
                .append(radius)
                .append("_")
                .append("width")
                .append("_")
                .append(width)
                .append("_")
                .append("height")
                .append("_")
                .append(height);
        return stringBuffer.toString();
    }

    /**
     * Returns this so calls chain; since corners is part of getId, changing it also changes
     * equals, hashCode and the cache key.
     */
    public RoundedCornersTransformation setCorners(final Corners corners) {
        this.corners = corners;
        return this;
    }

    /**
     * Two instances are equal when their ids match, however they were built.
     */
    public boolean equals(final Object o) {
        if (o instanceof RoundedCornersTransformation) {
            return getId().equals(((RoundedCornersTransformation) o).getId());
        } else {
            return false;
        }
    }

    /**
     * Agrees with equals because both use getId.
     */
    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * Returns this for chaining; see transform for how a set height picks the output size.
     */
    public RoundedCornersTransformation setHeight(final int height) {
        this.height = height;
        return this;
    }

    public RoundedCornersTransformation setWidth(final int width) {
        this.width = width;
        return this;
    }

    // Glide passes the width as the third argument and the height as the fourth, opposite to the names.
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outHeight, int outWidth) {
        // Works on a local copy so scaling below never changes the stored radius for later calls.
        int cornerRadius = radius;
        // Nothing to mask, so the arguments go to CenterCrop in Glide's own order, which is the
        // order CenterCrop expects.
        if (cornerRadius == 0) {
            return super.transform(pool, toTransform, outHeight, outWidth);
        }
        // Target size path: the output is fitted to the given width and/or height, never larger
        // than the source in the limiting dimension, and the radius is scaled by the same factor.
        if (width > 0 || height > 0) {
            // Only height set: the height becomes min(source height, height) and the width keeps
            // the source aspect ratio. E.g. source 800x600 with height 1200 gives outHeight 600,
            // outWidth round(800 / (600 / 600)) = 800, and a radius of 20 becomes round(600 / 1200
            // * 20) = 10.
            if (width == 0) {
                outHeight = Math.min(toTransform.getHeight(), height);
                outWidth = Math.round(1.0f * toTransform.getWidth() / (1.0f * toTransform.getHeight() / outHeight));
                cornerRadius = Math.round(1.0f * outHeight / height * cornerRadius);
            } else if (height == 0) {
                outWidth = Math.min(toTransform.getWidth(), width);
                outHeight = Math.round(1.0f * toTransform.getHeight() / (1.0f * toTransform.getWidth() / outWidth));
                cornerRadius = (int) Math.floor(1.0f * outWidth / width * cornerRadius);
            } else {
                // Both set: the dimension in which the source exceeds its target by the smaller
                // factor limits the output, and the other side follows the target aspect ratio.
                // E.g. source 300x100 with target 400x200 compares 0.75 > 0.5, so outHeight =
                // min(200, 100) = 100, outWidth = round(100 * 400 / 200) = 200, and a radius of 16
                // becomes floor(100 / 200 * 16) = 8.
                if (1.0f * toTransform.getWidth() / width > 1.0f * toTransform.getHeight() / height) {
                    outHeight = Math.min(height, toTransform.getHeight());
                    outWidth = Math.round(1.0f * outHeight * width / height);
                    cornerRadius = (int) Math.floor(1.0f * outHeight / height * cornerRadius);
                } else {
                    outWidth = Math.min(width, toTransform.getWidth());
                    outHeight = Math.round(1.0f * outWidth * height / width);
                    cornerRadius = (int) Math.floor(1.0f * outWidth / width * cornerRadius);
                }
            }
        } else {
            // No target size is set, so the passed values are moved to the matching names.
            int swap = outHeight;
            outHeight = outWidth;
            outWidth = swap;
        }
        // CenterCrop scales and crops to exactly outWidth x outHeight, and it can hand back the
        // input itself when that already has this size, which the pool check below accounts for.
        Bitmap croppedBitmap = super.transform(pool, toTransform, outWidth, outHeight);

        // The scaled radius is used here, not the stored one.
        Bitmap bitmap = roundBitmap(pool, croppedBitmap, outWidth, outHeight, cornerRadius, corners);

        // The intermediate crop goes back to the pool unless it is the input or the returned bitmap.
        if (croppedBitmap != null && croppedBitmap != toTransform && croppedBitmap != bitmap) {
            pool.put(croppedBitmap);
        }

        return bitmap;
    }

    /**
     * Feeds the same id used by equals into Glide's disk cache key, encoded with Key.CHARSET, so
     * any change of setting gives a different cache entry.
     */
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getId().getBytes(Key.CHARSET));
    }

    /**
     * Which corners stay rounded; type is the text that goes into getId.
     */
    public enum Corners {
        ALL("ALL"),
        TOP("TOP"),
        LEFT("LEFT"),
        RIGHT("RIGHT"),
        BOTTOM("BOTTOM"),
        TOP_LEFT("TOP_LEFT"),
        TOP_RIGHT("TOP_RIGHT"),
        BOTTOM_LEFT("BOTTOM_LEFT"),
        BOTTOM_RIGHT("BOTTOM_RIGHT");

        public final String type;

        Corners(String type) {
            this.type = type;
        }

        /**
         * Dereferences its argument, so a null corners set makes getId, and with it equals,
         * hashCode and the cache key, throw NullPointerException.
         */
        public static String getTypeName(RoundedCornersTransformation.Corners corners) {
            return corners.type;
        }
    }

    /**
     * Paints an opaque mask (a rounded rectangle plus square patches over the corners that should
     * stay sharp) and draws the image through it with SRC_IN, so only pixels under the mask
     * survive. Returns null for a null source and returns the source unchanged if any step throws.
     */
    public Bitmap roundBitmap(BitmapPool pool, Bitmap source, int outWidth, int outHeight, int cornerRadius, Corners corners) {
        if (source == null) {
            return null;
        }
        try {
            Bitmap squareBitmap = null;
            // A source at least outWidth wide is fitted into a new outWidth x outHeight bitmap
            // with CENTER scaling, keeping its aspect ratio and leaving any spare area
            // transparent; a narrower source is used as is, and the result then has the source's
            // own size.
            if (source.getWidth() >= outWidth) {
                squareBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(squareBitmap);
                int width = source.getWidth();
                int height = source.getHeight();

                RectF srcRect = new RectF(0, 0, width, height);
                RectF dstRect = new RectF(0, 0, outWidth, outHeight);
                Matrix matrix = new Matrix();
                matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);

                Paint paint = new Paint();
                canvas.drawBitmap(source, matrix, paint);
            } else {
                squareBitmap = source;
            }
            if (squareBitmap == null) {
                return null;
            }

            int width = squareBitmap.getWidth();
            int height = squareBitmap.getHeight();
            // Reuses a pooled bitmap of the same size and config when the pool has one, and
            // creates a new one otherwise.
            Bitmap bm = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (bm == null) {
                bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bm);
            canvas.save();
            canvas.drawARGB(0, 0, 0, 0);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xff000000);
            RectF rectF = new RectF(0, 0, width, height);
            // Opaque black rounded rectangle over the whole area; only its alpha matters once
            // SRC_IN is applied.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            // Squares of side cornerRadius at each corner; filling one turns that corner of the
            // mask back into a sharp corner.
            Rect leftTop = new Rect(0, 0, cornerRadius, cornerRadius);
            Rect rightTop = new Rect(width - cornerRadius, 0, width, cornerRadius);
            Rect leftBottom = new Rect(0, height - cornerRadius, cornerRadius, height);
            Rect rightBottom = new Rect(width - cornerRadius, height - cornerRadius, width, height);
            // Each case fills the squares of the corners that should stay sharp, e.g. TOP fills
            // both bottom squares so only the top two stay round, and ALL fills none.
            switch (corners) {
                case TOP_LEFT: {
                    canvas.drawRect(rightTop, paint);
                    canvas.drawRect(leftBottom, paint);
                    canvas.drawRect(rightBottom, paint);
                }
                break;
                case TOP_RIGHT: {
                    canvas.drawRect(leftTop, paint);
                    canvas.drawRect(leftBottom, paint);
                    canvas.drawRect(rightBottom, paint);
                }
                break;
                case BOTTOM_LEFT: {
                    canvas.drawRect(leftTop, paint);
                    canvas.drawRect(rightTop, paint);
                    canvas.drawRect(rightBottom, paint);
                }
                break;
                case BOTTOM_RIGHT: {
                    canvas.drawRect(leftTop, paint);
                    canvas.drawRect(rightTop, paint);
                    canvas.drawRect(leftBottom, paint);
                }
                break;
                case ALL: {

                }
                break;
                case TOP: {
                    canvas.drawRect(leftBottom, paint);
                    canvas.drawRect(rightBottom, paint);

                }
                break;
                case LEFT: {
                    canvas.drawRect(rightTop, paint);
                    canvas.drawRect(rightBottom, paint);

                }
                break;
                case RIGHT: {
                    canvas.drawRect(leftTop, paint);
                    canvas.drawRect(leftBottom, paint);
                }
                break;
                case BOTTOM: {

                    canvas.drawRect(leftTop, paint);
                    canvas.drawRect(rightTop, paint);
                }
                break;

            }
            // With SRC_IN the image keeps its color only where the mask is opaque, so pixels
            // outside the rounded shape stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Rect dst = new Rect(0, 0, width, height);
            // Source and destination rectangles are the same, so the image is copied without
            // scaling.
            canvas.drawBitmap(squareBitmap, dst, dst, paint);
            canvas.restore();
            // Only the intermediate bitmap made above is recycled; the caller's source is left
            // untouched.
            if (squareBitmap != source) {
                squareBitmap.recycle();
            }
            return bm;
        } catch (Exception e) {
            // Any failure falls back to the unrounded input, and transform then keeps that crop
            // out of the pool because it is the returned bitmap.
            return source;
        }
    }


}
