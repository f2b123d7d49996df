/*
 * Bitmap helpers for cropping, cover-scaling, sampled decoding, JPEG size capping, color fills and
 * blurring. The blur path starts in scaleBitmap, which shrinks the source by 1/sampleRate into a
 * new mutable ARGB_8888 bitmap; drawScaled draws into it and blurBitmap runs stackBlur on it in
 * place. newBlur builds a mirrored-edge composite first and finishes with changeSaturation.
 * Decoding pairs computeScaledSize, which fits the target box, with calculateInSampleSize, which
 * picks a power-of-two subsample. Most helpers return null on null, recycled or non-positive sizes
 * instead of throwing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {

    public static final String TAG = "ImageUtil";

    /**
     * 最大取值范围:255
     */
    public static final int MAX_CHANNEL_VALUE = 0xff;
    /**
     * 通道取值范围:256
     */
    public static final int CHANNEL_RANGE = MAX_CHANNEL_VALUE + 1;
    /**
     * Masks that split a packed ARGB int into channels; stackBlur shifts red down by 16 and green
     * by 8 after masking.
     */
    public static final int ALPHA_MASK = 0xff000000;
    public static final int RED_MASK = 0x00ff0000;
    public static final int GREEN_MASK = 0x0000ff00;
    public static final int BLUE_MASK = 0x000000ff;
    public static final int RGB_MASK = 0x00ffffff;

    public static final int MAX_BITMAP_SIZE = 1024;

    public static final double HEIGHT_RATIO = 0.2;
    public static final double PERCENT_SCALE = 100.0;
    public static final int COLOR_MATRIX_SIZE = 4 * 4;
    public static final int DEFAULT_SIZE_DP = 16;
    public static final int BYTE_BITS = 8;
    public static final int MIN_DIMENSION = 10;
    public static final float DEFAULT_BLUR_RADIUS = 4f;
    public static final float DEFAULT_BLUR_SCALE = 20f;

    /**
     * 获取指定的中间位置的Bitmap对象
     *
     * @param source 需要处理的Bitmap对象
     * @return 处理好的中间位置的Bitmap对象
     */
    public static Bitmap cropCenter(Bitmap source, int height, int width) {
        if (source == null || source.isRecycled()) {
            return null;
        }

        Bitmap destBitmap = null;
        try {
            // Bitmap尺寸小于需求的尺寸，则按照原来的尺寸截取图片
            int h = Math.min(height, source.getHeight());
            int w = Math.min(width, source.getWidth());
            if (!isValidSize(w, h)) {
                return null;
            }
            // The crop is centered horizontally only, because y stays 0 and rows come from the
            // top. Example: a 100x80 source with width 60 and height 50 gives w=60, h=50, x=20,
            // y=0.
            int x = Math.max((source.getWidth() - w) / 2, 0);
            int y = 0;
            destBitmap = Bitmap.createBitmap(source, x, y, w, h, null, false);
        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException from createBitmap is logged and the method returns null.
            AppLogger.logErrorWithMessage(ImageUtil.TAG, "getCenterBitmap", ex);
        }
        return destBitmap;
    }

    /**
     * 对图片进行缩放，缩放比例同时 >= destHeight或者destWidth
     *
     * @param destHeight 目标Bitmap高度
     * @param destWidth  目标Bitmap宽度
     * @param source     原始Bitmap
     * @return 经过缩放之后到指定大小的Bitmap对象，如果宽度或者高度不大于0，返回null
     */
    public static Bitmap scaleToFit(Bitmap source, int destHeight, int destWidth) {
        if (source == null || !isValidSize(destWidth, destHeight)) {
            return null;
        }
        // 获取原图的宽度和高度
        int width = source.getWidth();
        int height = source.getHeight();

        // Taking the larger of the two ratios makes the scaled image cover the whole target and
        // crops the overflow. Example: a 200x100 source into 100x100 gives rates 0.5 and 1.0, so
        // rate is 1 and the 200x100 rect sits at offsetX -50, offsetY 0, cutting 50 pixels from
        // each side.
        float scaleHeight = destHeight;
        float scaleWidth = destWidth;
        // 计算出宽度或者高度的缩放比例
        float rateA = scaleWidth / width;
        float rateB = scaleHeight / height;
        float rate = Math.max(rateA, rateB);

        // 计算缩放后的尺寸和居中偏移
        scaleHeight = rate * height;
        scaleWidth = rate * width;
        float offsetX = (destWidth - scaleWidth) / 2;
        float offsetY = (destHeight - scaleHeight) / 2;

        RectF targetRect = new RectF(offsetX, offsetY, scaleWidth + offsetX, scaleHeight + offsetY);

        // The output keeps the source's config; the null source rect draws the whole source into
        // targetRect, and anything outside the new bitmap is clipped.
        Bitmap destBitmap = Bitmap.createBitmap(destWidth, destHeight, source.getConfig());
        if (destBitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(destBitmap);
        canvas.drawBitmap(source, null, targetRect, null);
        return destBitmap;
    }

    public static Bitmap blurBitmap(Bitmap source, int radius) {
        // Rejects null, recycled or radius below 1; otherwise the given bitmap is blurred in place
        // and that same object is returned.
        if (source == null || source.isRecycled() || radius < 1) {
            return null;
        }
        return stackBlur(source, radius);
    }

    public static Bitmap createBitmap(int w, int h, Bitmap.Config config) {
        // Returns null instead of throwing for a null config or a non-positive side.
        if (config == null) {
            return null;
        } else if (!isValidSize(w, h)) {
            return null;
        }

        return Bitmap.createBitmap(w, h, config);
    }

    /**
     * 形成一个进栈和出栈的堆积的过程(模块化的过程),对于每个封装的像素点（x,y）,他的r=（1/num）*[(r1+r2+r3...)*r(x,y)]
     * radius 扩散的半径
     */
    // CHECKSTYLE:OFF Start
    public static Bitmap stackBlur(Bitmap sourceBitmap, int radius) {
        // Two-pass blur with a triangular kernel. Each row is blurred into the red, green and blue
        // arrays, then each column of those arrays is blurred back into pix, keeping each pixel's
        // original alpha. Pixels beyond an edge repeat the edge pixel. The result is written with
        // setPixels into sourceBitmap itself, so that bitmap must be mutable.
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int size = width * height;
        int[] pix = new int[size];
        sourceBitmap.getPixels(pix, 0, width, 0, 0, width, height);
        int widthMinus1 = width - 1;
        int heightMinus1 = height - 1;
        int divideSum = radius * 2 + 1;
        int[] red = new int[size];
        int[] green = new int[size];
        int[] blue = new int[size];
        int[] tempMin = new int[Math.max(width, height)];
        // divideIndex becomes (radius + 1)^2, the total weight of the kernel, whose weights run 1,
        // 2, ..., radius + 1, ..., 2, 1. Example: radius 1 gives weights 1, 2, 1 and divideIndex
        // 4.
        int divideIndex = (divideSum + 1) >> 1;
        divideIndex *= divideIndex;
        // dv maps a weighted channel sum to its average without a division per pixel. The largest
        // sum is 255 times divideIndex, which stays below the table length of 256 times
        // divideIndex.
        int[] dv = new int[CHANNEL_RANGE * divideIndex];
        for (int i = 0; i < dv.length; i++) {
            dv[i] = i / divideIndex;
        }
        // stack is a ring of divideSum RGB triples, one for each pixel in the window. outSum holds
        // the entries at and left of the center; inSum holds those to the right.
        int[][] stack = new int[divideSum][3];
        int[] stackAdr = null;
        int rInSum, gInSum, bInSum, rOutSum, gOutSum, bOutSum, rSum, gSum, bSum;
        int p, yi, yw, r, g, b, iStack;
        int radPlus1 = radius + 1;
        yi = 0;
        yw = 0;
        for (int y = 0; y < height; y++) {
            rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = rSum = gSum = bSum = 0;
            // Primes the window for the row's first pixel. Indices below 0 clamp to the first
            // pixel and indices above widthMinus1 clamp to the last, and each entry is weighted
            // radius + 1 - |k|.
            for (int k = -radius; k <= radius; k++) {
                iStack = k + radius;
                stackAdr = stack[iStack];
                p = pix[yi + Math.min(widthMinus1, Math.max(k, 0))];
                stackAdr[0] = (p & RED_MASK) >> 16;
                stackAdr[1] = (p & GREEN_MASK) >> 8;
                stackAdr[2] = p & BLUE_MASK;

                int scale = radPlus1 - Math.abs(k);
                rSum += stackAdr[0] * scale;
                gSum += stackAdr[1] * scale;
                bSum += stackAdr[2] * scale;

                if (k > 0) {
                    rInSum += stackAdr[0];
                    gInSum += stackAdr[1];
                    bInSum += stackAdr[2];
                } else {
                    rOutSum += stackAdr[0];
                    gOutSum += stackAdr[1];
                    bOutSum += stackAdr[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++) {
                red[yi] = dv[rSum];
                green[yi] = dv[gSum];
                blue[yi] = dv[bSum];
                // Slides the window right by one pixel. Subtracting outSum lowers the weight of
                // every left and center entry by one. The oldest entry then leaves outSum, and its
                // slot takes the clamped pixel at x + radius + 1, which joins inSum. Adding inSum
                // raises every right-side weight by one. Finally the entry now at the center moves
                // from inSum to outSum.
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int stackStart = stackPointer - radius + divideSum;
                stackAdr = stack[stackStart % (divideSum)];
                rOutSum -= stackAdr[0];
                gOutSum -= stackAdr[1];
                bOutSum -= stackAdr[2];

                // The clamped column indices are the same for every row, so they are computed on
                // the first row only and reused.
                if (y == 0) {
                    tempMin[x] = Math.min(x + radius + 1, widthMinus1);
                }
                p = pix[yw + tempMin[x]];
                stackAdr[0] = (p & RED_MASK) >> 16;
                stackAdr[1] = (p & GREEN_MASK) >> 8;
                stackAdr[2] = p & BLUE_MASK;
                rInSum += stackAdr[0];
                gInSum += stackAdr[1];
                bInSum += stackAdr[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1);
                stackPointer %= divideSum;
                stackAdr = stack[(stackPointer) % divideSum];
                rOutSum += stackAdr[0];
                gOutSum += stackAdr[1];
                bOutSum += stackAdr[2];
                rInSum -= stackAdr[0];
                gInSum -= stackAdr[1];
                bInSum -= stackAdr[2];
                yi++;
            }
            yw += width;
        }
        for (int x = 0; x < width; x++) {
            rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum = rSum = gSum = bSum = 0;
            // yp starts radius rows above the top, and Math.max clamps those rows to row 0. For
            // images shorter than the radius, yp stops advancing once it reaches the last row.
            int yp = -radius * width;
            for (int k = -radius; k <= radius; k++) {
                yi = Math.max(0, yp) + x;
                stackAdr = stack[k + radius];
                stackAdr[0] = red[yi];
                stackAdr[1] = green[yi];
                stackAdr[2] = blue[yi];

                int radSum = radPlus1 - Math.abs(k);
                rSum += red[yi] * radSum;
                gSum += green[yi] * radSum;
                bSum += blue[yi] * radSum;

                if (k > 0) {
                    rInSum += stackAdr[0];
                    gInSum += stackAdr[1];
                    bInSum += stackAdr[2];
                } else {
                    rOutSum += stackAdr[0];
                    gOutSum += stackAdr[1];
                    bOutSum += stackAdr[2];
                }
                if (k < heightMinus1) {
                    yp += width;
                }
            }
            yi = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++) {
                pix[yi] = (pix[yi] & ALPHA_MASK) | (dv[rSum] << 16) | (dv[gSum] << 8) | dv[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int stackStart = stackPointer - radius + divideSum;
                stackAdr = stack[stackStart % divideSum];
                rOutSum -= stackAdr[0];
                gOutSum -= stackAdr[1];
                bOutSum -= stackAdr[2];
                // Row offsets of the clamped lower neighbour are the same for every column, so
                // they are filled on column 0 and reused.
                if (x == 0) {
                    tempMin[y] = Math.min(y + radPlus1, heightMinus1) * width;
                }
                p = x + tempMin[y];
                stackAdr[0] = red[p];
                stackAdr[1] = green[p];
                stackAdr[2] = blue[p];
                rInSum += stackAdr[0];
                gInSum += stackAdr[1];
                bInSum += stackAdr[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1) % divideSum;
                stackAdr = stack[stackPointer];
                rOutSum += stackAdr[0];
                gOutSum += stackAdr[1];
                bOutSum += stackAdr[2];
                rInSum -= stackAdr[0];
                gInSum -= stackAdr[1];
                bInSum -= stackAdr[2];
                yi += width;
            }
        }
        sourceBitmap.setPixels(pix, 0, width, 0, 0, width, height);

        return sourceBitmap;
    }



    /**
     * 使用 options 加载压缩的 bitmap
     *
     * @param fileName   文件名称
     * @param destWidth  bitmap 宽度
     * @param destHeight bitmap 高度
     * @return bitmap
     */
    public static Bitmap decodeSampledBitmap(String fileName, int destWidth, int destHeight) {
        if (fileName == null) {
            return null;
        }
        // First decode to get the required width/height of the bitmap
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(fileName, options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;

        // Fits the source into the requested box while keeping its aspect ratio; the second call
        // swaps the width and height arguments. Example: a 4000x3000 file and a 1000x1000 box give
        // 1000 and 750. An inSampleSize of 4 then decodes exactly 1000x750, so no further scaling
        // follows.
        int scaledWidth = computeScaledSize(destWidth, destHeight, srcWidth, srcHeight);
        int scaledHeight = computeScaledSize(destHeight, destWidth, srcHeight, srcWidth);

        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(srcWidth, srcHeight, scaledWidth, scaledHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
        // decodeFile returns null when the file cannot be decoded, and that null is passed on.
        if (bitmap == null) {
            return null;
        }
        // 通过压缩之后还是无法满足要求, 需要进一步压缩
        if (bitmap.getWidth() > scaledWidth || bitmap.getHeight() > scaledHeight) {
            // Resizes to the exact target with filtering; the intermediate decode is recycled
            // because only the scaled copy is returned.
            Bitmap destBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            bitmap.recycle();
            return destBitmap;
        }
        return bitmap;
    }

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options}
     * object when decoding bitmaps using the decode* methods from {@link BitmapFactory}. This
     * implementation calculates the closest inSampleSize that is a power of 2 and will result in
     * the final decoded bitmap having a width and height equal to or larger than the requested
     * width and height.
     *
     * @param srcWidth  The width of original image
     * @param srcHeight The height of original image
     * @param destWidth The target image's width
     * @param destHeight The target image's height
     * @return The value to be used for inSampleSize
     */
    //CHECKSTYLE:OFF All starts
    public static int calculateInSampleSize(int srcWidth, int srcHeight, int destWidth, int destHeight) {

        // Uses the smaller of the two ratios so that neither side drops below its target, then
        // doubles while the next power of two still fits. Example: 1000x800 into 300x300 gives
        // ratios 3.33 and 2.67, so the result is 2.
        float inSampleSize = 1;

        //noinspection ConstantConditions
        final double actualRatio = Math.min((double) srcWidth / destWidth, (double) srcHeight / destHeight);

        while (inSampleSize * 2 <= actualRatio) {
            inSampleSize *= 2;
        }
        return (int) inSampleSize;
    }
    // CHECKSTYLE:OFF end

    /**
     * 对传入的bitmap模糊化.
     *
     * @param src 原始bitmap
     * @return 处理后的bitmap
     */
    public static Bitmap blur(Bitmap src) {
        Bitmap fullSizeBitmap = src;
        // Uses a fixed radius of 4 and sample rate of 20, so a 400x200 source is shrunk to 20x10
        // before blurring.
        float blurRadius = DEFAULT_BLUR_RADIUS;
        float blurScale = DEFAULT_BLUR_SCALE;
        return scaleBitmap(fullSizeBitmap, blurRadius, blurScale);
    }

    /**
     * 将原图顶部和底部翻转后拼接,再缩放模糊并调整饱和度.
     *
     * @param source     原始Bitmap
     * @param blurRadius 模糊半径
     * @param satVal     饱和度百分比
     * @param transR     颜色衰减因子
     * @param sampleRate 采样率
     * @return 处理后的Bitmap，失败时返回null
     */
    public static Bitmap newBlur(Bitmap source, int blurRadius, int satVal, float transR, float sampleRate) {
        if (source == null || !isValidSize(source.getWidth(), source.getHeight())) {
            AppLogger.logError(TAG, "newBlur error");
            return null;
        }
        try {
            // Builds a composite the same size as the source: a vertically flipped top strip of
            // 20% of the height (10 rows if that rounds to 0), the source below it, and a flipped
            // bottom strip placed at topHeight + width. Example: for a 100x200 source, topHeight
            // is 40 and bottomHeight is 60. Rows 0-39 then hold the flipped top, rows 40-139 show
            // source rows 0-99 and rows 140-199 hold the flipped last 60 rows; anything past the
            // canvas is clipped.
            int topHeight = (int) (source.getHeight() * HEIGHT_RATIO);
            if (topHeight == 0) {
                topHeight = MIN_DIMENSION;
            }
            int bottomHeight = source.getHeight() - topHeight - source.getWidth();
            if (bottomHeight <= 0) {
                bottomHeight = MIN_DIMENSION;
            }
            // 上下翻转
            Matrix matrix = new Matrix();
            matrix.preScale(1f, -1f);
            Bitmap topBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), topHeight, matrix, false);
            // When the computed bottom height reaches the source width, the whole unflipped source
            // is drawn there instead of a strip.
            Bitmap bottomBitmap = bottomHeight >= source.getWidth() ? source
                    : Bitmap.createBitmap(source, 0, source.getHeight() - bottomHeight, source.getWidth(),
                    bottomHeight, matrix, false);
            // The composite is RGB_565, so it has no alpha; copying the density keeps drawing at
            // the source's scale.
            Bitmap mergedBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
            mergedBitmap.setDensity(source.getDensity());
            Canvas canvas = new Canvas(mergedBitmap);
            canvas.drawBitmap(topBitmap, 0, 0, null);
            canvas.drawBitmap(source, 0, topHeight, null);
            canvas.drawBitmap(bottomBitmap, 0, topHeight + source.getWidth(), null);
            Bitmap resultBitmap = scaleBitmap(mergedBitmap, blurRadius, sampleRate);
            if (resultBitmap != null) {
                resultBitmap = changeSaturation(resultBitmap, satVal, transR);
            }
            AppLogger.logDebugExternal(TAG, "newBlur end");
            return resultBitmap;
        } catch (OutOfMemoryError e) {
            AppLogger.logError(TAG, "newblur OutOfMemoryError");
            return null;
        }
    }

    /**
     * 改变图片的饱和度,并可按比例压暗颜色.
     *
     * @param sourceBitmap 原始的Bitmap
     * @param satVal       饱和度百分比，100表示不变，0表示灰度图
     * @param transR       颜色衰减因子，大于0时颜色矩阵按(1 - transR)缩放
     * @return 处理过后的Bitmap
     */
    // CHECKSTYLE:OFF UnusedLocalVariable Start
    public static Bitmap changeSaturation(Bitmap sourceBitmap, int satVal, float transR) {
        AppLogger.logDebugExternal(TAG, "changeSaturation start");
        if (sourceBitmap == null) {
            AppLogger.logError(TAG, "changeSaturation bmp is null");
            return null;
        }
        if (!isValidSize(sourceBitmap.getWidth(), sourceBitmap.getHeight())) {
            return null;
        }
        Bitmap resultBitmap;
        /*
         * 对Android而言，Bitmap.Config有4个选项的，分别是： ARGB_8888 ARGB_4444 RGB_565 ALPHA_8
         * 我们挑选ARGB_8888 就算是理论中的RGBA32
         */

        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (resultBitmap == null) {
            return sourceBitmap;
        }
        //尽量保持bitmap大小不变
        resultBitmap.setDensity(sourceBitmap.getDensity());

        ColorMatrix cm = new ColorMatrix();
        // satVal is a percentage: 100 keeps the colors, 0 gives gray and 200 doubles the
        // saturation.
        cm.setSaturation((float) (satVal / 100.0));
        // Edits made through getArray change cm itself. The first 16 of its 20 entries cover every
        // red, green and blue coefficient and offset, plus the alpha row's red coefficient, which
        // setSaturation leaves at 0. Colors are therefore scaled by 1 - transR while alpha is
        // kept; for example, transR 0.3 keeps 70% of each channel.
        if (transR > 0) {
            float floatValue = 1f - transR;
            float[] matrix = cm.getArray();
            for (int i = 0; i < 4 * 4; i++) {
                matrix[i] = matrix[i] * floatValue;
            }
        }
        // 对画笔进行颜色滤镜控制
        Paint pnt = new Paint();
        pnt.setColorFilter(new ColorMatrixColorFilter(cm));

        Canvas canvas = new Canvas(resultBitmap);
        // 利用带颜色矩阵的画笔在画布上画图
        canvas.drawBitmap(sourceBitmap, 0, 0, pnt);

        AppLogger.logDebugExternal(TAG, "changeSaturation end");
        return resultBitmap;
    }

    // CHECKSTYLE:OFF end

    /**
     * Draw the orignal bitmap on the new bitmap whose size is scaled bitmap's size of original,
     * and blur the result bitmap.
     *
     * @param newBitmap The new bitmap that is result
     * @param srcBitmap The orignal image
     * @param blurRadius Blur Value
     * @param sampleRate ScaledSize
     */
    public static Bitmap drawScaled(Bitmap newBitmap, Bitmap srcBitmap,
                                     float blurRadius, float sampleRate) {
        // A sample rate equal to 0 is rejected here because the scale below divides by it.
        if (newBitmap == null || srcBitmap == null || FloatUtils.isEqual(sampleRate, 0)) {
            return null;
        }
        //尽量保持bitmap大小不变
        newBitmap.setDensity(srcBitmap.getDensity());
        Canvas newCanvas = new Canvas(newBitmap);
        newCanvas.translate(0, 0);
        //新的bitmap大小是原始bitmap大小的1/sampleRate
        float scale = 1f / sampleRate;
        // Scaling the canvas by 1/sampleRate shrinks the whole source into newBitmap, and
        // FILTER_BITMAP_FLAG filters the downsampled pixels. Example: a 400x200 source at rate 4
        // is drawn at 0.25 into a 100x50 bitmap.
        newCanvas.scale(scale, scale);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        newCanvas.drawBitmap(srcBitmap, 0, 0, paint);

        // The radius is truncated to an int, so any radius below 1 makes blurBitmap return null;
        // otherwise newBitmap is blurred in place and returned.
        return blurBitmap(newBitmap, (int) blurRadius);
    }

    /**
     * 通过缩放来进行模糊化.
     *
     * @param srcBitmap 要进行处理的原始Bitmap对象
     * @param blurRadius 模糊的半径，半径越大，产生的效果越模糊.其值应该大于0
     * @param sampleRate 对图片的采样率，其值范围是[1,+&). 采样率越大，得到的位图越小，模糊程度越高.
     *                   如果值=1，代表原图，其值大于0。
     * @return 经过模糊化的Bitmap对象
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, float blurRadius, float sampleRate) {
        if (srcBitmap == null || srcBitmap.isRecycled() || srcBitmap.getWidth() == 0 || srcBitmap.getHeight() == 0) {
            return null;
        }

        // Integer truncation turns a rate larger than either side into 0, and null is returned.
        // The new ARGB_8888 bitmap is mutable, which stackBlur needs for setPixels.
        int newBmpWidth = (int) (srcBitmap.getWidth() / sampleRate);
        int newBmpHeight = (int) (srcBitmap.getHeight() / sampleRate);
        if (!isValidSize(newBmpWidth, newBmpHeight)) {
            return null;
        }
        // 计算出来的长宽必须大于0
        Bitmap newBmp = Bitmap.createBitmap(newBmpWidth, newBmpHeight, Bitmap.Config.ARGB_8888);
        return drawScaled(newBmp, srcBitmap, blurRadius, sampleRate);
    }

    /**
     * 通过减少图片的质量,将图片的尺寸控制在一定的范围内
     *
     * @param image  原始Bitmap对象
     * @param maxKb  控制图片的大小的上限，其值大于0
     * @param delta  从100开始，其压缩的质量会越来越小
     * @param output 输出流
     */
    public static void compressBitmap(Bitmap image, int maxKb, int delta, OutputStream output) {
        if (image == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at JPEG quality 100 and lowers it by delta until the size in whole kilobytes,
        // rounded down, is at most maxKb or quality reaches 0. Example: maxKb 50 and delta 10 try
        // 100, 90, 80 and so on; 51199 bytes counts as 49 KB and stops the loop.
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // 控制图片的大小
        int size = baos.toByteArray().length / 1024;
        while (size > maxKb && quality > 0) {
            quality = Math.max(quality - delta, 0);
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            size = baos.toByteArray().length / 1024;
        }
        // Only the buffer is closed here, so output stays open for the caller after the flush.
        // Write errors are logged, not thrown.
        try {
            output.write(baos.toByteArray());
            output.flush();
        } catch (FileNotFoundException ex) {
            AppLogger.logError(TAG, "compressBitmap file invalid!");
        } catch (IOException e) {
            AppLogger.logErrorWithMessage(TAG, "compressBitmap", e);
        } finally {
            CloseUtils.close(baos);
        }
    }




    /**
     * 使用颜色填充Bitmap
     *
     * @param bitmap Bitmap
     * @param alpha  透明度
     * @param color  颜色
     */
    public static Bitmap fillWithColor(Bitmap bitmap, float alpha, int color) {
        if (bitmap != null) {
            // drawColor blends the color over the whole bitmap, so the bitmap must be mutable; a
            // null bitmap is returned untouched.
            int needColor = getColorWithAlpha(alpha, color);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(needColor);
        }
        return bitmap;
    }

    public static boolean isValidSize(int w, int h) {
        return w > 0 && h > 0;
    }

    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha is clamped to 0..1 and replaces the base color's alpha byte. Example: alpha 0.5
        // gives 127 (0x7F), so 0xFF112233 becomes 0x7F112233.
        alpha = (alpha < 0) ? 0 : alpha;
        alpha = (alpha > 1) ? 1 : alpha;

        int realAlpha = (int) (alpha * MAX_CHANNEL_VALUE);
        return ((realAlpha << 24) + (baseColor & RGB_MASK));
    }



    public static int computeScaledSize(int destWidth, int destHeight, int srcWidth, int srcHeight) {
        // Returns the width that fits srcWidth x srcHeight into the dest box while keeping the
        // aspect ratio; a zero dest side leaves that side unconstrained. Example: dest 1000x1000
        // with src 3000x4000 gives ratio 1.33, and since 1000 x 1.33 exceeds 1000 the width
        // becomes 750.
        if (destWidth == 0 && destHeight == 0) {
            return srcWidth;
        } else if (destWidth == 0) {
            return (int) (srcWidth * (destHeight * 1.0 / srcHeight));
        } else if (destHeight == 0) {
            return destWidth;
        }
        double ratio = srcHeight * 1.0 / srcWidth;
        if (destWidth * ratio > destHeight) {
            destWidth = (int) (destHeight * 1.0 / ratio);
        }
        return destWidth;
    }
}
//CHECKSTYLE:ON All end
