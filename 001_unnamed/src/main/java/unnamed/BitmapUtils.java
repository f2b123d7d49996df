/*
 * Decodes image files into bitmaps shrunk toward a target width or height, and JPEG-encodes
 * bitmaps into byte arrays that try to fit a kilobyte limit. compressForUpload chooses that limit
 * from the bitmap's aspect ratio and hands off to compressToLimit. decodeScaledBitmap delegates to
 * decodeScaledBitmapImpl, which differs from the legacy variant only in an extra ImageDecoder pass
 * on API 28 and later. Both decoders read the bounds first, then decode with a coarse sample size,
 * and finish with an exact Matrix scale.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class BitmapUtils {
    /**
     * Kilobyte limit that compressForUpload uses when the long side is less than twice the short
     * side.
     */
    public static final int MAX_UPLOAD_KB = 1000;

    /**
     * Returns null for a null bitmap; otherwise the JPEG bytes from the last encoding attempt,
     * even if they are still over the limit.
     */
    public static byte[] compressToLimit(Bitmap originalBitmap, int needMaxKb){
        if (originalBitmap == null) return null;
        Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.JPEG;
        int maxQuality = 100;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        originalBitmap.compress(outputFormat, maxQuality, baos);
        int quality = maxQuality;
        // 质量降到最低后停止压缩
        while(baos.toByteArray().length > needMaxKb * 1024 && quality > 2) {
            // Each attempt re-encodes into the same stream, so it is cleared first; without this
            // the new bytes would be appended to the old ones. Qualities tried step down by 10
            // from 100 to 10, then by 2 to 8, 6, 4 and 2, where the loop stops.
            baos.reset();
            if (maxQuality > 10){
                quality -= 10;
                maxQuality = quality;
            } else if (maxQuality > 2){
                quality -= 2;
                maxQuality = quality;
            }
            originalBitmap.compress(outputFormat, quality, baos);
        }
        // At quality 2 the data can still exceed needMaxKb * 1024 bytes; the user sees a toast,
        // but the oversized bytes are still returned.
        if (baos.toByteArray().length > needMaxKb * 1024){
            ToastHelper.showText("Oversize Uploaded Pictures");
        }
        byte[] data = baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            Logger5.logException(e);
        }
        return data;
    }

    /**
     * 等比例缩放bitmap，适用于不高于需求宽高的快速展示
     * @param pathName 待读取图片路径
     * @param width 指定的宽
     * @param height bitmap最大尺寸
     * @return 按比例压缩的bitmap
     */
    public static Bitmap decodeScaledBitmap(final String pathName, final int width, final int height) {
        // Uses the API 28 path when it is available and otherwise follows the same steps as
        // decodeScaledBitmapLegacy.
        return decodeScaledBitmapImpl(pathName, width, height);
    }

    public static Bitmap decodeScaledBitmapLegacy(final String pathName, final int width, final int height) {
        if(StringUtils.isEmpty(pathName)) return null;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels; an OutOfMemoryError here is ignored, and the checks below then reject the file.
        options.inJustDecodeBounds = true;
        try{
            BitmapFactory.decodeFile(pathName, options);
        }catch(OutOfMemoryError ignored){

        }
        // 图片无法被解码
        if(TextUtils.isEmpty(options.outMimeType) || options.mCancel) return null;
        if(options.outWidth == -1 || options.outHeight == -1) return null;

        // 判断是否需要先以宽度还是高度做等比例缩放
        // 高度 >= 宽度时，以宽度为基准
        boolean scaleByWidth = options.outHeight - options.outWidth >= 0;
        // Portrait or square images (height >= width) fit to the target width; landscape images
        // fit to the target height.
        options.inJustDecodeBounds = false;
        // Example: a 3000x4000 file with width 1000 is scaled by width, so the sample size is
        // round(3000/1000) = 3. A ratio under 1.5 rounds to 1 and is held at a minimum of 1, so
        // the image is never sampled up.
        options.inSampleSize = scaleByWidth ? Math.max(1, Math.round((float) options.outWidth / (float) width))
                : Math.max(1, Math.round((float) options.outHeight / (float) height));
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError ignored) {
            // The retry doubles the computed sample size (at least 2). A second OutOfMemoryError
            // propagates.
            options.inSampleSize = Math.max(2, options.inSampleSize * 2);
            bitmap = BitmapFactory.decodeFile(pathName, options);
        }
        if(bitmap == null) return null;
        // Sampling only shrinks coarsely, so a bitmap still wider than the target is scaled down
        // exactly. Example: decoded width 1500 with target 1000 gives a scale of 0.667 on both
        // axes, which keeps the proportions.
        if(scaleByWidth){
            if(bitmap.getWidth() > width){
                Matrix matrix = new Matrix();
                float scale = (float) width / bitmap.getWidth();
                matrix.postScale(scale, scale);
                Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                bitmap = scaled;
            }
        }else{
            if(bitmap.getHeight() > height){
                Matrix matrix = new Matrix();
                float scale = (float) height / bitmap.getHeight();
                matrix.postScale(scale, scale);
                Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    /**
     * On API 28 and later an ImageDecoder pass with a header listener runs first, and any
     * exception or OutOfMemoryError it throws is ignored. The BitmapFactory bounds pass below then
     * runs on every API level.
     */
    public static Bitmap decodeScaledBitmapImpl(final String pathName, final int width, final int height) {
        if(StringUtils.isEmpty(pathName)) return null;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        if(Build.VERSION.SDK_INT >= 28){
            ImageDecoder.Source source = ImageDecoder.createSource(new File(pathName));
            try {
                ImageDecoder.decodeBitmap(source, new ImageDecoderHeaderListener(options));
            }catch (OutOfMemoryError | Exception ignored){

            }
        }


        BitmapFactory.decodeFile(pathName, options);
        // 图片无法被解码
        if(TextUtils.isEmpty(options.outMimeType) || options.mCancel) return null;
        if(options.outWidth == -1 || options.outHeight == -1) return null;

        // 判断是否需要先以宽度还是高度做等比例缩放
        // 高度 >= 宽度时，以宽度为基准
        boolean scaleByWidth = options.outHeight - options.outWidth >= 0;
        // From here on the sampling, the OutOfMemoryError retry and the exact Matrix scaling match
        // the legacy method step for step.
        options.inJustDecodeBounds = false;
        options.inSampleSize = scaleByWidth ? Math.max(1, Math.round((float) options.outWidth / width))
                : Math.max(1, Math.round((float) options.outHeight / height));
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (OutOfMemoryError ignored) {
            // 内存不足时以更大的采样率重试
            options.inSampleSize = Math.max(2, options.inSampleSize * 2);
            bitmap = BitmapFactory.decodeFile(pathName, options);
        }
        if(bitmap == null) return null;
        if(scaleByWidth){
            if(bitmap.getWidth() > width){
                Matrix matrix = new Matrix();
                float scale = (float) width / bitmap.getWidth();
                matrix.postScale(scale, scale);
                Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                bitmap = scaled;
            }
        }else{
            if(bitmap.getHeight() > height){
                Matrix matrix = new Matrix();
                float scale = (float) height / bitmap.getHeight();
                matrix.postScale(scale, scale);
                Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    /**
     * Needs a non-null bitmap with a non-zero short side. The ratio uses integer division:
     * 1080x2400 gives 2, so the limit is 2048 KB, while 3000x4000 gives 1, so the limit is 1000
     * KB.
     */
    public static byte[] compressForUpload(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        int ratio = longSide / shortSide;
        int maxSize = ratio >= 2 ? 2048 : MAX_UPLOAD_KB;
        return compressToLimit(originalBitmap, maxSize);
    }

    public static void runBackgroundTask(){
        // Each call starts a new task on AsyncTask's shared thread pool, so the task can run in
        // parallel with other tasks; the method returns at once.
        PreloadImageTask bt = new PreloadImageTask();
        bt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
