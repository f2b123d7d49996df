/*
 * Miscellaneous helpers: dp and px conversion from the display density, a screen width ratio
 * against a 360 dp baseline, several date and time formatters, a bitmap loader, and two routines
 * that draw a watermark image and a red caption onto a new ARGB_8888 bitmap. Every method is
 * static and none keeps state. Two time helpers pair up: LocalTime_TO_UTC produces the 14-digit
 * yyyyMMddHHmmss UTC string that utc2Local(String) expects.
 */
package com.huawei.fans.active.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.huawei.fans.fanscommon.FansLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 常用杂项工具
 * */
public class FansUtil {
    /**
     * 枚举默认的bitmap的类型
     */
    public static enum DefaultBMP {
        active_big, active_little, poll_big, poll_little
    }


    /** 根据手机的分辨率从 dp 转成 px(像素) */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 15 dp at density 1.5 is 22.5 + 0.5 =
        // 23 px.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /** 根据手机的分辨率从 px(像素) 转成 dp */
    public static int px2dip(Context context, float pxValue) {
        // Inverse with the same rounding: 45 px at density 1.5 gives 30 + 0.5, cast to 30 dp.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static float getScreenWidthRadio(Activity app) {
        // Returned unchanged if reading the display metrics throws, so callers get 1.0 as a
        // fallback.
        float radio = 1.0f;

        try {
            DisplayMetrics dm = new DisplayMetrics();
            app.getWindowManager().getDefaultDisplay().getMetrics(dm);

            int screenWidth = dm.widthPixels;

            // Screen width over 360 dp in pixels: 1440 px at density 3.5 gives 1440 / 1260, about
            // 1.14.
            radio = (float) screenWidth / dip2px(app, 360f);
            FansLog.v("screenWidth : " + screenWidth + " radio: " + radio);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return radio;
    }

    //本地时间转UTC时间
    public static String LocalTime_TO_UTC() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentUTCTime = format.format(date);
        return currentUTCTime;
    }

    //UTC 转本地时间
    public static String UTC_TO_LocalTime(String utcTime) {
        // Seconds times 1000 to milliseconds, formatted as MM/dd in the default time zone;
        // non-numeric input throws NumberFormatException.
        Date date = new Date(Long.valueOf(utcTime) * 1000);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.getDefault());
        String currentTime = format.format(date);
        return currentTime;
    }

    //UTC 转本地时间
    public static String utc2Local(String utcTime, String utcTimePatten, String localTimePatten) {
        // Parses the text in UTC, then formats the same instant in the device zone. It returns
        // null when parsing fails, since the error is only logged.
        SimpleDateFormat utcFormater = new SimpleDateFormat(utcTimePatten);
        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date gpsUTCDate = null;
        try {
            gpsUTCDate = utcFormater.parse(utcTime);
        } catch (ParseException e) {
            FansLog.e(e.toString());
        }
        SimpleDateFormat localFormater = new SimpleDateFormat(localTimePatten);
        localFormater.setTimeZone(TimeZone.getDefault());
        String localTime = null;
        if (gpsUTCDate != null) {
            Long loctime = gpsUTCDate.getTime();
            localTime = localFormater.format(loctime);
        }

        return localTime;
    }


    //UTC 转本地时间
    public static String utc2Local(String utcTime) {
        // Reads the 14-digit UTC form that LocalTime_TO_UTC writes and returns only the local
        // month and day.
        return utc2Local(utcTime, "yyyyMMddHHmmss", "MM/dd");
    }


    public static double getUTC() {
        Calendar cal = Calendar.getInstance();
        double time = cal.getTime().getTime();
        return time;
    }


    public static String getCurrentLocalTime() {
        Calendar cal = Calendar.getInstance();
        // Text layout follows the device locale, so it suits display rather than parsing.
        String time = cal.getTime().toLocaleString();
        return time;
    }

    public static long getCurrentLocalTimeLong() {
        Calendar cal = Calendar.getInstance();
        long time = cal.getTime().getTime();
        return time;
    }

    public static String longToLocalTime(Long longTime) {
        Date date = new Date(longTime);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd", Locale.getDefault());
        String currentTime = format.format(date);
        return currentTime;
    }

    /**
     * The first decode only fills in the width and height. With inSampleSize 1, the second decode
     * loads the full-resolution image, or returns null if the file cannot be decoded.
     */
    public static android.graphics.Bitmap scaleBitmap(String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//设置true,BitmapFactory.decodeFile并不会真的返回一个Bitmap给你．它仅仅会把它的宽，高取回来给你。
        BitmapFactory.decodeFile(path, options); //此时返回的bmp是null
        options.inSampleSize = 1;//数值越高，图片像素越低　　
        options.inJustDecodeBounds = false;//这里一定要将其设置回false，因为之前我们将其设置成了true
        android.graphics.Bitmap bmp = BitmapFactory.decodeFile(path, options);

        return bmp;
    }

    /**
     * Copies src into a new same-size bitmap, lays the watermark at the top-left at alpha 50 of
     * 255, then draws title in red at size 40. A null src yields null, and a null watermark or
     * title skips that layer.
     */
    public static android.graphics.Bitmap watermarkBitmap(android.graphics.Bitmap src, android.graphics.Bitmap watermark, String title) {
        if (src == null) {
            return null;
        }

        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);

        //在0,0坐标开始画入src
        cv.drawBitmap(src, 0, 0, null);

        //在左上角画入水印
        Paint paint = new Paint();

        if (watermark == null) {
            FansLog.v("water mark failed");
        } else {
            paint.setAlpha(50);
            cv.drawBitmap(watermark, 0, 0, paint);
        }
        //加入文字
        if (title != null) {

            Typeface font = Typeface.create("宋体", Typeface.NORMAL);
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.RED);
            textPaint.setTypeface(font);
            textPaint.setTextSize(40);
            // Text starts 400 px left of the right edge and its baseline sits 40 px above the
            // bottom: on a 1080 x 1920 image that is x 680, y 1880.
            cv.drawText(title, w - 400, h - 40, textPaint);
        }

        // Saving and at once restoring leaves the canvas state as it was; the drawing is already
        // in newb.
        cv.save(Canvas.ALL_SAVE_FLAG);//保存
        cv.restore();//恢复
        return newb;
    }

    public static android.graphics.Bitmap watermarkBitmap(android.graphics.Bitmap watermark, String title) {

        // Fixed 210 x 90 canvas. Unlike the other overload, no source image is drawn, only the
        // watermark at alpha 100 and the caption.
        int w = 210;
        int h = 90;
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);

        //在左上角画入水印
        Paint paint = new Paint();

        if (watermark == null) {
            FansLog.v("water mark failed");
        } else {
            paint.setAlpha(100);
            cv.drawBitmap(watermark, 0, 0, paint);
        }
        //加入文字
        if (title != null) {

            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.RED);
            textPaint.setTextSize(40);
            // The text starts 190 px left of the right edge of the canvas, with its baseline at
            // 50 px.
            cv.drawText(title, w - 190, 50, textPaint);
        }

        cv.save(Canvas.ALL_SAVE_FLAG);//保存
        cv.restore();//恢复
        return newb;
    }
}
