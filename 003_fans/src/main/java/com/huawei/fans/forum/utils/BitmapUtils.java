/*
 * Static helpers that decode, scale, rotate, round, compress and save Android bitmaps, and read
 * image sizes and extensions from file paths. Most decoders first run a bounds-only pass to learn
 * the size, pick an inSampleSize, then decode for real and shrink further with a Matrix. The save
 * helpers share one pattern: build the path from a directory and a file name, write only when
 * createNewFile succeeds, close the stream in finally, and some then broadcast a media scan
 * through scanMediaFile. No field holds state, so the methods can be called independently.
 */
package com.huawei.fans.forum.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.huawei.fans.forum.ui.BaseFragment;
import com.huawei.fans.input.picture.PictureContentInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class BitmapUtils {
    public static final String SUPPORTED_IMAGE_EXTENSIONS = "jpg,gif,jpeg,bmp,png";

    public static final String GIF_EXTENSION = "gif";

    /**
     * Bytes in a megabyte, used by getSdFreeMB to turn free bytes into whole megabytes.
     */
    private static final int ONE_MB = 1024 * 1024;

    public static Bitmap decodeStreamRgb565(Context context , InputStream is) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel and no alpha, so the bitmap takes half the memory of
        // ARGB_8888 but loses transparency.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // Returns whatever BitmapFactory gives back, which is null when the stream holds no
        // decodable image.
        Bitmap picture = BitmapFactory.decodeStream(is, null, opt);
        return picture;
    }

    public static Bitmap decodeStreamScaled(Context context , InputStream is, int screenWidth,int screenHight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inInputShareable = true;
        options.inPurgeable = true;
        Bitmap pic = BitmapFactory.decodeStream(is, null, options);
        // scaleToScreen reads the bitmap's size, so a failed decode must skip it and return null
        // as is.
        if (null != pic) {
            pic = scaleToScreen(pic,screenWidth,screenHight);
        }
        return pic;
    }

    public static Bitmap scaleToScreen(Bitmap bp , int screenWidth,int screenHight) {
        int w = bp.getWidth();
        int h = bp.getHeight();
        Matrix matrix = new Matrix();
        float scale1 = (float) screenWidth / w;
        float scale2 = (float) screenHight / h;
        // The smaller ratio wins, so the whole image fits inside the box with its aspect kept; for
        // example 2000x1000 into 1080x1920 gives ratios 0.54 and 1.92, scale 0.54, result
        // 1080x540.
        float scale = scale1 < scale2 ? scale1 : scale2;
        matrix.postScale(scale, scale);

        // The last argument asks for filtering while scaling; the source bitmap is not recycled
        // here.
        Bitmap resizeBmp = Bitmap.createBitmap(bp, 0, 0, w, h, matrix, true);
        return resizeBmp;
    }

    public static Bitmap scaleBitmapByFactor(Bitmap b,float factor) {
        Matrix m = new Matrix();
        // The same factor on both axes keeps the aspect ratio; above 1 enlarges, below 1 shrinks.
        m.postScale(factor,factor);
        return Bitmap.createBitmap(b , 0 , 0, b.getWidth(), b.getHeight(), m, true);
    }


    public static Bitmap scaleBitmapExact(Bitmap bitmap,int w,int h){
        Bitmap newbmp = null;
        if(bitmap != null){
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidht = (float)w/width;
            float scaleHeight = (float)h/height;
            // Separate x and y ratios stretch the image to exactly w by h, so the aspect changes
            // unless the ratios match; a null input gives null.
            matrix.postScale(scaleWidht, scaleHeight);
            newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return newbmp;
    }

    public static int getSdFreeMB() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // Doubles keep the blocks-times-block-size product from overflowing int; the cast cuts the
        // result to whole megabytes, so under 1 MB free reports 0.
        double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
                .getBlockSize()) / ONE_MB;
        return (int) sdFreeMB;
    }

    public static boolean saveBitmapJpeg(String savePath,String fileName, Bitmap b , Context context) {
        boolean ret = true;
        FileOutputStream fOut = null;
        try {
            final File jpgfile = new File(savePath + File.separator + fileName);
            // createNewFile returns false when the file already exists, so nothing is written or
            // scanned and the method still returns true; only an IOException makes it false.
            if (jpgfile.createNewFile()) {
                fOut = new FileOutputStream(jpgfile);
                // Quality 100 is the highest JPEG setting; the scan broadcast is sent before the
                // finally block closes the stream.
                b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                scanMediaFile(context , jpgfile);
            }
        } catch (IOException e) {
            ret = false;
        } finally {
           if (null != fOut) {
               try {
                   fOut.close();
               } catch (IOException e) { }
           }
        }
        return ret;

    }

    public static boolean saveBitmapFromCacheOrJpeg(String url,String savePath,String fileName, Bitmap b , Context context) {
        boolean ret = true;
        FileOutputStream fOut = null;
        try {
            final File jpgfile = new File(savePath + File.separator + fileName);
            if (jpgfile.createNewFile()) {
                fOut = new FileOutputStream(jpgfile);
                Cache.Entry cached = null;
                // With an empty url the Volley cache is not consulted and the bitmap is always
                // re-encoded.
                if (!TextUtils.isEmpty(url)) {
                    cached = BaseFragment.getRequestQueue(context).getCache().get(url);
                }
                if (null != cached) { //use cache first
                    // Cached response bytes are written untouched, so the file holds the
                    // downloaded encoding rather than a re-encoded JPEG, and b is not used on this
                    // branch.
                    fOut.write(cached.data,0,cached.data.length);
                } else {
                    b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                }
                fOut.flush();
                scanMediaFile(context , jpgfile);
            }
        } catch (IOException e) {
            ret = false;
        } finally {
            if (null != fOut) {
                try {
                    fOut.close();
                } catch (IOException e) { }
            }
        }
        return ret;

    }

    public static boolean saveBitmapPng(String savePath,String fileName, Bitmap b , Context context) {
        boolean ret = true;
        FileOutputStream fOut = null;
        try {

            final File jpgfile = new File(savePath + File.separator + fileName);
            // Unlike the JPEG savers this one sends no scan broadcast; PNG is lossless, so the
            // quality value has no effect.
            if (jpgfile.createNewFile()) {
                fOut = new FileOutputStream(jpgfile);
                b.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            }
        } catch (IOException e) {
        	ret = false;
        } finally {
        	if (null != fOut) {
	        	try {
	                fOut.close();
	        	} catch (IOException e) { }	
        	}
        }
        return ret;

    }

    public static boolean saveBytes(String savePath,String fileName, byte[] data , Context context) {
        boolean ret =true;
        FileOutputStream fOut = null;
        try {

            final File jpgfile = new File(savePath + File.separator + fileName);
            // An existing file is left untouched and still counts as success, which
            // saveBytesAndScan then scans anyway.
            if (jpgfile.createNewFile()) {
                fOut = new FileOutputStream(jpgfile);
                fOut.write(data,0,data.length);
                fOut.flush();
            }
        } catch (IOException e) {
        	ret = false;
        } finally {
        	if (null != fOut) {
	        	try {
	                fOut.close();
	        	} catch (IOException e) { }	
        	}
        }
        return ret;

    }

    public static boolean saveBytesAndScan(String savePath,String fileName, byte[] data , Context context) {
        // The scan runs only after saveBytes reports success, and the same directory, separator
        // and name path is rebuilt so both calls point at one file.
        boolean ret = saveBytes(savePath, fileName, data, context);
        if (ret) {
            BitmapUtils.scanMediaFile(context, new File(savePath + File.separator + fileName));
        }
        return ret;
    }

    public static void scanMediaFile(Context context, File file) {
        //should scan
        Intent scanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        // The file is passed as a file Uri so the media scanner indexes this single file.
        scanIntent.setData(Uri.fromFile(file));
        context.sendBroadcast(scanIntent);
    }

    //may return null if no corresponding support
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (null != drawable) {
            // Only BitmapDrawable and NinePatchDrawable are handled; any other type, and a null
            // drawable, give null.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if(drawable instanceof NinePatchDrawable) {
                // The nine-patch is drawn at its intrinsic size; the config keeps an alpha channel
                // unless the drawable reports itself fully opaque, in which case RGB_565 saves
                // memory.
                bitmap = Bitmap
                        .createBitmap(
                                drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight(),
                                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                        : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            }
        }
    	return bitmap;
    }

    public static Bitmap scaleToWidth150(Bitmap bp) {
        int w = bp.getWidth();
        int h = bp.getHeight();
        Matrix matrix = new Matrix();
        // The target width is fixed at 150 pixels, with the same factor on height, so a 600x400
        // bitmap becomes 150x100.
        float scale = 150.0f / w;
        matrix.postScale(scale, scale);
        Bitmap resizeBmp = Bitmap.createBitmap(bp, 0, 0, w, h, matrix, true);
        return resizeBmp;
    }

    public static Bitmap composeImageWithPadding(boolean recycle , Bitmap bmp,int descWidth,int descHeight,int padHeight){
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        // The image shrinks to 45% of the target width with its aspect kept: for descWidth 1000
        // and an 800x600 source, fw is 450 and fh is 337.5, truncated to 337.
        float fw = descWidth * 0.45f;
        float fh = ((h* fw)/w);

        Bitmap resizeBmp = Bitmap.createScaledBitmap(bmp, (int) fw, (int) fh, true);
        // The canvas spans the full target width and is tall enough for the image plus padHeight;
        // drawing at padHeight / 2 leaves half the padding above and the rest below.
        Bitmap b = Bitmap.createBitmap(descWidth,(int)(fh+padHeight),Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setARGB(1, 0xff, 0xff, 0xff);


        c.drawRect(0, 0, descWidth,(int)(fh+padHeight), p);
        // The paint is reset so the fill colour set above does not affect how the scaled bitmap is
        // drawn; the image is placed at the left edge.
        p.reset();
        p.setFlags(Paint.ANTI_ALIAS_FLAG);
        c.drawBitmap(resizeBmp, 0 , padHeight /2, p);
        // Only the original is recycled when asked; the intermediate resizeBmp is not.
        if (recycle) {
            bmp.recycle();
        }
        return b;
    }



    public static Bitmap decodeSampledFile(String path,int width,int height) {
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // The first pass reads only the dimensions and mime type, without allocating pixels.
        ops.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, ops);
        int xx = ops.outWidth/width;
        int yy = ops.outHeight/height;

        // Integer ratios to the target size are taken and the larger is used, so both sides end at
        // or below the target; a 4000x3000 file with a 1000x1000 target gives ratios 4 and 3,
        // inSampleSize 4, about 1000x750.
        int maxscale = xx>yy?xx:yy;
        int scale = maxscale;
        ops.inJustDecodeBounds = false;
        ops.inSampleSize = scale;
        Bitmap bitmap = null;
        // An empty mime type from the bounds pass means the file was not recognised as an image,
        // so the second decode is skipped and null is returned.
        if(!TextUtils.isEmpty(ops.outMimeType)) {
            bitmap = BitmapFactory.decodeFile(path, ops);
        }
        return bitmap;
    }

    public static Bitmap decodeScaledFile(String path,int desWidthPixels,int desHeightPixels) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(path)) {

            BitmapFactory.Options ops = new BitmapFactory.Options();
            ops.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, ops);
            if (!TextUtils.isEmpty(ops.outMimeType)) {
                // mCancel or a -1 size means the bounds pass gave no usable dimensions, so
                // decoding stops with null.
                if (ops.mCancel || ops.outWidth == -1
                        || ops.outHeight == -1) {
                    return null;
                }
                int origWidth = ops.outWidth;
                int origHeight = ops.outHeight;
                boolean needScale = false;
                // so we first calculate the scale of the bitmap
                // when decoding.
                int destWidth = 0, destHeight = 0;
                // A square image counts as portrait. Portrait images are fitted by width and
                // landscape ones by height, so only one of destWidth or destHeight is set, and
                // needScale is true on both branches.
                boolean isPortrait = ((origHeight - origWidth) >= 0);
                if (isPortrait) {
                    destWidth = desWidthPixels;
                    needScale = true;
                } else {
                    destHeight = desHeightPixels;
                    needScale = true;
                }

                ops.inJustDecodeBounds = false;
                if (needScale) {
                    if (isPortrait) {
                        // Example: a 1080x1920 portrait file with desWidthPixels 500 gives 1080 /
                        // 500 = 2, so the decode is about 540 wide; Math.max keeps the sample size
                        // at least 1 when the image is already smaller.
                        ops.inSampleSize = Math.max(1, Math.round(ops.outWidth / destWidth));
                    } else {
                        ops.inSampleSize = Math.max(1, Math.round(ops.outHeight / destHeight));
                    }
                }

                try {
                    bitmap = BitmapFactory.decodeFile(path, ops);
                } catch (OutOfMemoryError e) {
                    // retry with a larger sample size
                    ops.inSampleSize = Math.max(2, ops.inSampleSize * 2);
                    bitmap = BitmapFactory.decodeFile(path, ops);
                }
                if (bitmap != null) {
                    if (isPortrait) {
                        // Sampling only reduces by whole factors, so an exact Matrix scale follows
                        // when the decoded side is still too large; in the example above 540 is
                        // scaled by 500/540 to 500 wide. Smaller images are never enlarged.
                        if (bitmap.getWidth() > desWidthPixels) {
                            Matrix matrix = new Matrix();
                            float scale = (float) desWidthPixels / bitmap.getWidth();
                            matrix.postScale(scale, scale);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    true);
                        }
                    } else {
                        if (bitmap.getHeight() > desHeightPixels) {
                            Matrix matrix = new Matrix();
                            float scale = (float) desHeightPixels / bitmap.getHeight();
                            matrix.postScale(scale, scale);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    true);
                        }
                    }
                }
            }
        }
        return bitmap;
    }




    public static int readExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface exifReader = new ExifInterface(path);
            // A missing orientation tag reads as ORIENTATION_NORMAL, which, like the flipped and
            // transposed values, falls outside the switch and gives 0.
            int value = exifReader.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (value) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
        }
        // An unreadable file also returns 0, since the IOException is swallowed.
        return degree;
    }

    public static Bitmap rotateBitmap(Bitmap orig, int degress) {
        Bitmap bitmap = null;
        if (orig != null) {
            Matrix matrix = new Matrix();
            // Rotation is about the origin, but createBitmap with a matrix sizes the result to the
            // transformed bounds, so a 90-degree turn of 400x300 gives 300x400.
            matrix.postRotate(degress);
            bitmap = Bitmap.createBitmap(orig, 0, 0, orig.getWidth(),
                    orig.getHeight(), matrix, true);
        }
        return bitmap;
    }

    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options ops = new BitmapFactory.Options();
        // This is a full-size decode with no sampling, so a large photo can need width times
        // height times four bytes; it gives null if the file is not a decodable image.
        ops.inJustDecodeBounds = false;
        ops.inSampleSize = 1;
        Bitmap bm = BitmapFactory.decodeFile(path, ops);
        return bm;
    }

    // Clips the bitmap to rounded corners and recycles the source
    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFFFFFFF);

        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rect = new RectF(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // SRC_IN keeps source pixels only where the white rounded rectangle was drawn, so the
        // corners outside it become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The input is recycled here, so callers must not use the passed bitmap after this
        // returns.
        bitmap.recycle();


        return output;
    }

    public static byte[] compressToSize(Bitmap img,int KB){
        if(img==null){
            return null;
        }
        ByteArrayOutputStream baos=new ByteArrayOutputStream();

        // Compression starts at quality 100 and drops by 10 until the bytes fit in KB * 1024 or
        // quality reaches 0; for a 300 KB limit the check is against 307200 bytes.
        img.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options=100;
        // The loop ends at quality 0 even when the output is still too large, so the result can
        // exceed the limit.
        while ( baos.toByteArray().length > KB * 1024 && options > 0) {
            baos.reset();
            options -= 10;
            img.compress(Bitmap.CompressFormat.JPEG,options, baos);
        }
        return baos.toByteArray();
    }

    /**
     * Checks whether the path ends with a supported image extension.
     */
    @SuppressLint("DefaultLocale")
    public static boolean isImageFile(String path) {
        boolean isImage = false;
        if (path != null && !path.isEmpty()){
            // A path without a dot is tested whole, because lastIndexOf gives -1 and substring
            // starts at 0; the letters-only check rejects extensions with digits or symbols.
            String postfix = path.substring(path.lastIndexOf(".") + 1);
            if (!postfix.isEmpty() && postfix.matches("[a-zA-Z]+")) {
                // Commas around both the list and the candidate stop partial matches, so "jp" does
                // not match inside "jpg"; the check ignores case.
                isImage =  ("," + SUPPORTED_IMAGE_EXTENSIONS + ",").contains("," + postfix.toLowerCase() + ",");
            }
        }
        return isImage;

    }

    /**
     * Fills in the picture's width and height, swapped for rotated images.
     */
    public static void fillImageSize(PictureContentInfo img) {
        //get exif data
        int width = 0;
        int height = 0;
        // A missing EXIF tag defaults to 0, so the fallback below runs when a tag is missing or 0,
        // or the file cannot be read. Quarter-turn orientations swap the sides so the stored size
        // matches the displayed image.
        if (!TextUtils.isEmpty(img.getPath())) {
            try {
                ExifInterface exif = new ExifInterface(img.getPath());
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, 1);
                width = exif.getAttributeInt(
                        ExifInterface.TAG_IMAGE_WIDTH, 0);
                height = exif.getAttributeInt(
                        ExifInterface.TAG_IMAGE_LENGTH, 0);
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        img.setHeight(width);
                        img.setWidth(height);
                        break;
                    default:
                        img.setHeight(height);
                        img.setWidth(width);
                        break;
                }
            } catch (IOException ignore) {
            }
            // The bounds-only decode reads the size from the image data; when that also fails,
            // outWidth and outHeight are -1 and are stored as they are. No orientation swap is
            // applied on this path.
            if (width == 0 || height == 0) {
                BitmapFactory.Options ops = new BitmapFactory.Options();
                ops.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(img.getPath(), ops);
                img.setHeight(ops.outHeight);
                img.setWidth(ops.outWidth);
            }
        }
    }

    /**
     * Fills in the picture's width and height read from the given file,
     * swapped for rotated images.
     */
    public static void fillImageSizeFromPath(String path, PictureContentInfo img) {
        //get exif data
        int width = 0;
        int height = 0;
        // These are the same steps as fillImageSize, but the file comes from path and the result
        // is written into img, whose own path is not read.
        if (!TextUtils.isEmpty(path)) {
            try {
                ExifInterface exif = new ExifInterface(path);
                int orientation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, 1);
                width = exif.getAttributeInt(
                        ExifInterface.TAG_IMAGE_WIDTH, 0);
                height = exif.getAttributeInt(
                        ExifInterface.TAG_IMAGE_LENGTH, 0);
                // Quarter turns swap the EXIF sides, so a 4000x3000 photo tagged ROTATE_90 is
                // stored as width 3000 and height 4000.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        img.setHeight(width);
                        img.setWidth(height);
                        break;
                    default:
                        img.setHeight(height);
                        img.setWidth(width);
                        break;
                }
            } catch (IOException ignore) {
            }
            // A missing or zero EXIF size falls back to a bounds-only decode of the file, with no
            // rotation swap.
            if (width == 0 || height == 0) {
                BitmapFactory.Options ops = new BitmapFactory.Options();
                ops.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, ops);
                img.setHeight(ops.outHeight);
                img.setWidth(ops.outWidth);
            }
        }
    }

    public static String getFileSizeMB(String filePath) {
        String size = null;
        if (!TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            if (f.exists() && f.isFile()) {
                // The byte count is divided by 1048576, the bytes in a megabyte, and shown with
                // two decimals, so 1572864 bytes gives 1.50 (the separator follows the default
                // locale); a missing path or a directory gives null.
                long value = f.length();

                DecimalFormat df = new DecimalFormat("0.00");
                size = df.format(value / 1048576.0d);
            }
        }
        return size;
    }


    public static final int MODE_NONE = 0;
    public static final int MODE_WIDTH = 1;
    public static final int MODE_HEIGHT = 2;
    public static final int MAX_SIZE_KB = 500;

    public static boolean isGifFile(String path){
        // path must not be null, since lastIndexOf is called on it directly; unlike isImageFile, a
        // name without a dot returns false.
        int index = path.lastIndexOf(".");
        if(index != -1){
            String postfix = path.substring(index + 1);
            if (!postfix.isEmpty() && postfix.matches("[a-zA-Z]+")) {
                return GIF_EXTENSION.equalsIgnoreCase(postfix);
            }
        }
        return false;
    }
}
