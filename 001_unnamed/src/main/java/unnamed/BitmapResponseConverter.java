/*
 * Turns an HTTP response body into a Bitmap that fits within maxWidth by maxHeight.
 * convertResponse reads the whole body into a byte array and passes it to decodeBitmap.
 * decodeBitmap first decodes only the image bounds, then gets the target width and height from
 * calculateTargetSize for the current scaleType. It decodes with a power-of-two sample size from
 * calculateSampleSize and scales down any result that is still too large. The public fields are
 * read on every decode, so changing them affects later conversions.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class BitmapResponseConverter implements ResponseConverter4<Bitmap> {


    /**
     * Upper bounds in pixels. When both are 0, the image is decoded at full size; when one is 0,
     * that side follows the aspect ratio of the other.
     */
    public int maxWidth;
    public int maxHeight;

    /** Decoding configuration for {@link Bitmap}. */
    public Bitmap.Config config;

    /** Scale type to use for calculating the decoding sample size. */
    public ImageView.ScaleType scaleType;


    public BitmapResponseConverter() {
        this(1000, 1000,
                Bitmap.Config.RGB_565, ImageView.ScaleType.CENTER_INSIDE);
    }

    public BitmapResponseConverter(int maxWidth, int maxHeight) {
        this(maxWidth, maxHeight,
                Bitmap.Config.RGB_565, ImageView.ScaleType.CENTER_INSIDE);
    }

    public BitmapResponseConverter(int maxWidth, int maxHeight,
                                   Bitmap.Config decodeConfig, ImageView.ScaleType scaleType) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = decodeConfig;
        this.scaleType = scaleType;
    }


    @Override
    public Bitmap convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // A response without a body yields null instead of an exception.
        if(body == null){
            return null;
        }
        return decodeBitmap(body.bytes());
    }


    private Bitmap decodeBitmap(byte[] respBytes) throws OutOfMemoryError {
        Bitmap bitmap;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // With no limits, the image is decoded once at full size. config is applied only on this
        // path; the bounded path below leaves inPreferredConfig at its default.
        if (maxWidth == 0 && maxHeight == 0) {
            decodeOptions.inPreferredConfig = config;
            bitmap = BitmapFactory.decodeByteArray(respBytes, 0, respBytes.length, decodeOptions);
        } else {
            // The bounds-only pass allocates no pixels and only fills outWidth and outHeight.
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(respBytes, 0, respBytes.length, decodeOptions);
            int actualWidth = decodeOptions.outWidth;
            int actualHeight = decodeOptions.outHeight;
            // The same helper computes both sides with its arguments swapped. For a 4000x3000
            // image with 1000x1000 limits and CENTER_INSIDE, this gives 1000 by 750.
            int desiredWidth = calculateTargetSize(maxWidth, maxHeight, actualWidth, actualHeight, scaleType);
            int desiredHeight = calculateTargetSize(maxHeight, maxWidth, actualHeight, actualWidth, scaleType);
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inSampleSize =
                    calculateSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
            Bitmap tempBitmap =
                    BitmapFactory.decodeByteArray(respBytes, 0, respBytes.length, decodeOptions);
            // Sampling only divides by powers of two, so the result can still exceed the target.
            // In that case it is scaled exactly to the target and the intermediate bitmap is
            // recycled.
            if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight)) {
                bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                tempBitmap.recycle();
            } else {
                bitmap = tempBitmap;
            }
        }
        return bitmap;

    }

    /**
     * Returns the largest power of two not above the smaller shrink ratio, so the sampled image
     * stays at least as large as the target. Ratios 4.0 and 3.5 give 2, and any ratio below 2
     * gives 1.
     */
    public static int calculateSampleSize(int actualWidth, int actualHeight, int desiredWidth,
                                          int desiredHeight) {
        double widthRatio = (double) actualWidth / desiredWidth;
        double heightRatio = (double) actualHeight / desiredHeight;
        double ratio = Math.min(widthRatio, heightRatio);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

    /**
     * Computes one side of the target, where the primary arguments belong to that side. FIT_XY
     * uses the limit as it is. CENTER_CROP grows the side so the other side still covers its
     * limit, and other types shrink it so the other side fits. For a 4000x3000 image with
     * 1000x1000 limits, the CENTER_CROP width is 1333.
     */
    public static int calculateTargetSize(int maxPrimary, int maxSecondary, int actualPrimary,
                                          int actualSecondary, ImageView.ScaleType scaleType) {
        if ((maxPrimary == 0) && (maxSecondary == 0)) {
            return actualPrimary;
        }

        if (scaleType == ImageView.ScaleType.FIT_XY) {
            if (maxPrimary == 0) {
                return actualPrimary;
            }
            return maxPrimary;
        }

        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }

        if (maxSecondary == 0) {
            return maxPrimary;
        }

        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            if ((resized * ratio) < maxSecondary) {
                resized = (int) (maxSecondary / ratio);
            }
            return resized;
        }

        if ((resized * ratio) > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }


}
