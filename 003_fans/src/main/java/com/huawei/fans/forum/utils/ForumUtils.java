package com.huawei.fans.forum.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;
import com.huawei.fans.input.picture.ImageManager;
import com.huawei.fans.input.picture.PictureContentInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Forum helpers shared by the screens: the hand-photo plate id and the daily picture-upload count
 * kept in the forum preferences, picture upload to the "upload" interface, attachment-id diffs of
 * edited posts, dates, density buckets and a few view and file helpers.
 */
public final class ForumUtils {

    private static final String FORUM_SP_NAME = "forum_sp";
    private static final String PHOTO_FID_KEY = "handphotofid";
    private static final String UPLOAD_COUNT_KEY = "today_upload_count";
    private static final String UPLOAD_DAY_KEY = "today_upload_day";
    private static final String UPLOAD_FILE_FIELD = "Filedata";
    private static final int UPLOAD_MAX_KB = 500;

    private ForumUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FORUM_SP_NAME, Context.MODE_PRIVATE);
    }

    /** Fid of the hand-photo plate, as the plate list last gave it (0 before). */
    public static int getPhotoFid(Context context) {
        return prefs(context).getInt(PHOTO_FID_KEY, 0);
    }

    public static void setPhotoFid(Context context, int fid) {
        prefs(context).edit().putInt(PHOTO_FID_KEY, fid).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Pictures uploaded today; the count starts again each day. */
    public static int getTodayUploadCount(Context context) {
        SharedPreferences sp = prefs(context);
        if (!today().equals(sp.getString(UPLOAD_DAY_KEY, null))) {
            return 0;
        }
        return sp.getInt(UPLOAD_COUNT_KEY, 0);
    }

    public static void addTodayUploadCount(Context context, int count) {
        if (count <= 0) {
            return;
        }
        int total = getTodayUploadCount(context) + count;
        prefs(context).edit().putString(UPLOAD_DAY_KEY, today()).putInt(UPLOAD_COUNT_KEY, total).apply();
    }

    /** Attachment ids of the pictures in current that are not in original. */
    public static int[] getNewAids(List<PictureContentInfo> current, List<PictureContentInfo> original) {
        return aidsOnlyIn(current, original);
    }

    /** Attachment ids of the pictures in original that are no longer in current. */
    public static int[] getDeletedAids(List<PictureContentInfo> current, List<PictureContentInfo> original) {
        return aidsOnlyIn(original, current);
    }

    private static int[] aidsOnlyIn(List<PictureContentInfo> from, List<PictureContentInfo> other) {
        List<Integer> ids = new ArrayList<Integer>();
        if (from != null) {
            for (PictureContentInfo info : from) {
                if (info != null && info.getAid() > 0 && !containsAid(other, info.getAid())) {
                    ids.add(info.getAid());
                }
            }
        }
        int[] result = new int[ids.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = ids.get(i);
        }
        return result;
    }

    private static boolean containsAid(List<PictureContentInfo> list, int aid) {
        if (list != null) {
            for (PictureContentInfo info : list) {
                if (info != null && info.getAid() == aid) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int uploadPicture(Context context, String url, PictureContentInfo pic, ImageManager imageManager) {
        return uploadPictureWithMsg(context, url, pic, imageManager, null);
    }

    /**
     * Posts the picture file to the upload url (multipart, field "Filedata", with the forum
     * cookie) and returns the attachment id the server gives, which is also stored in pic. A
     * network picture or one uploaded before keeps its id. On failure returns -1 and appends the
     * server's message to msg.
     */
    public static int uploadPictureWithMsg(Context context, String url, PictureContentInfo pic,
            ImageManager imageManager, StringBuilder msg) {
        if (pic.getAid() > 0) {
            return pic.getAid();
        }
        byte[] data = readPicture(pic);
        if (data == null) {
            return -1;
        }
        try {
            JSONObject json = postFile(context, url, fileName(pic.getPath()), data);
            if (json.optInt("result", -1) == 0 && json.optInt("aid") > 0) {
                pic.setAid(json.optInt("aid"));
                if (!TextUtils.isEmpty(json.optString("url"))) {
                    pic.setUrl(json.optString("url"));
                }
                return pic.getAid();
            }
            if (msg != null) {
                msg.append(json.optString("resultmsg"));
            }
        } catch (Exception e) {
            FansLog.e("upload failed", e);
        }
        return -1;
    }

    /**
     * Photo-wall pictures are posted by url, not by attachment id: the same upload interface, and
     * the url of the stored picture is kept in pic.
     */
    public static boolean uploadPictureToCloud(Context context, PictureContentInfo pic) {
        byte[] data = readPicture(pic);
        if (data == null) {
            return false;
        }
        try {
            JSONObject json = postFile(context, FansCommon.getBaseJsonUrl() + "&interface=upload",
                    fileName(pic.getPath()), data);
            if (json.optInt("result", -1) == 0 && !TextUtils.isEmpty(json.optString("url"))) {
                pic.setUrl(json.optString("url"));
                return true;
            }
        } catch (Exception e) {
            FansLog.e("cloud upload failed", e);
        }
        return false;
    }

    private static String fileName(String path) {
        return path == null ? "picture.jpg" : new File(path).getName();
    }

    /** The file as it is sent: gif files as they are, the others scaled down to about 500 KB. */
    private static byte[] readPicture(PictureContentInfo pic) {
        String path = pic.getPath();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        if (!BitmapUtils.isGifFile(path) && !pic.isUseOrignalPhoto()) {
            Bitmap bitmap = BitmapUtils.decodeSampledFile(path, 1280, 1280);
            if (bitmap != null) {
                return BitmapUtils.compressToSize(bitmap, UPLOAD_MAX_KB);
            }
        }
        try {
            return readAll(new java.io.FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }

    private static JSONObject postFile(Context context, String url, String fileName, byte[] data)
            throws Exception {
        String boundary = "----forum" + System.currentTimeMillis();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            String cookie = FansCommon.getLocalCookie(context, CommonUtils.getHost());
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes("--" + boundary + "\r\n");
            out.write(("Content-Disposition: form-data; name=\"" + UPLOAD_FILE_FIELD + "\"; filename=\""
                    + fileName + "\"\r\n").getBytes("UTF-8"));
            out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            out.write(data);
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.flush();
            out.close();
            return new JSONObject(new String(readAll(conn.getInputStream()), "UTF-8"));
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static String readStreamToString(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        Reader reader = new InputStreamReader(stream, "UTF-8");
        char[] buf = new char[4096];
        int n;
        while ((n = reader.read(buf)) > 0) {
            sb.append(buf, 0, n);
        }
        return sb.toString();
    }

    /** A new file for the camera to write into, in the pictures folder. */
    public static File createCameraImageFile() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
    }

    /** The file path behind a shared content or file uri, or null. */
    public static String getImagePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            FansLog.e("no path for " + uri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** A post time (seconds) as a date and time of the device's locale. */
    public static String formatDateTime(long seconds, Context context) {
        return DateUtils.formatDateTime(context, seconds * 1000, DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /** A post time (seconds) as a date; the year only when it is not the current one. */
    public static String formatDate(long seconds, Context context) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000);
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE;
        if (then.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            flags |= DateUtils.FORMAT_SHOW_YEAR;
        }
        return DateUtils.formatDateTime(context, seconds * 1000, flags);
    }

    /** The plate name followed by its count, the count in the given colour: "Phones (3)". */
    public static SpannableStringBuilder highlightPlateName(String name, int count, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(name);
        if (count > 0) {
            int start = ssb.length();
            ssb.append(" (").append(String.valueOf(count)).append(')');
            ssb.setSpan(new ForegroundColorSpan(color), start, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /**
     * Density bucket of the screen for plate icons: 1 hdpi, 2 xhdpi, 3 xxhdpi and above.
     */
    public static int getDensityLevel(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_HIGH) {
            return 1;
        } else if (dpi <= DisplayMetrics.DENSITY_XHIGH) {
            return 2;
        }
        return 3;
    }

    /** The density name the server takes for icon urls. */
    public static String getIconDensity(Context context) {
        switch (getDensityLevel(context)) {
            case 1:
                return "hdpi";
            case 2:
                return "xhdpi";
            default:
                return "xxhdpi";
        }
    }

    /**
     * Width left for a floor's pictures: the screen less the side margins, wider for the host
     * floor (no avatar column).
     */
    public static int getContentWidth(Context context, boolean isHostFloor) {
        int margins = CommonUtils.dpToPx(context, isHostFloor ? 32 : 84);
        return FansCommon.getScreenWidth(context) - margins;
    }

    /** Tallest a picture in a floor is shown: twice the screen height. */
    public static int getMaxImageHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels * 2;
    }

    /** Whether the touch lies outside the view's area on the screen. */
    public static boolean isTouchOutsideView(Context context, View view, MotionEvent event) {
        if (view == null) {
            return true;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x < location[0] || y < location[1] || x > location[0] + view.getWidth()
                || y > location[1] + view.getHeight();
    }
}
