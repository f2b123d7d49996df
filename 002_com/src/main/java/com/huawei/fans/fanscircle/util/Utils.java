/*
 * Collects static helpers: resolving image URIs to file paths, building camera and picture folders
 * on external storage, pulling names out of URLs and paths, testing whether a URL belongs to the
 * forum's domains, formatting times, hit-testing touches, hiding the keyboard and reading asset
 * text. The methods share no state. The storage helpers create their folders on demand and return
 * null when they cannot.
 */
package com.huawei.fans.fanscircle.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import com.huawei.fans.fanscommon.FansCommon;
import com.huawei.fans.fanscommon.FansLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 辅助类实现
 */

public class Utils {
    public static final String TAG = "Utils";

    public static String convertImageUriToPath(final Context context, final Uri imageUri) {
        String imagePath;
        // Only content and file schemes are resolved; any other scheme, such as http, gives null.
        if ("content".equals(imageUri.getScheme())) {
            imagePath = getImagePathFromContentUri(context, imageUri);
        } else if ("file".equals(imageUri.getScheme())) {
            imagePath = getImagePathFromFile(context,imageUri);
        } else {
            imagePath = null;
        }
        return imagePath;
    }

    /**
     * 从content类型的Uri获取路径名imagePath
     */
    public static String getImagePathFromContentUri(final Context context, final Uri imageUri) {
        String imagePath = null;
        // Queries the provider for the DATA column, which holds the file path of a media row.
        String[] proj = {MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(
                imageUri, proj, null, null, null);
        if (cursor != null) {
            // The result is null when the cursor is null, has no columns or has no rows; each
            // branch that gets a cursor closes it.
            if (cursor.getColumnCount() > 0) {
                int actual_image_column_index = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
                if (cursor.moveToFirst()) {
                    imagePath = cursor.getString(actual_image_column_index);
                }
                cursor.close();
            } else {
                cursor.close();
            }
        }
        return imagePath;
    }

    /**
     * 从file类型的Uri获取路径名imagePath
     */
    public static String getImagePathFromFile(final Context context, final Uri imageUri) {
        return imageUri.getPath();
    }

    public static int getDeviceDpi(final Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        final int densityDpi = dm.densityDpi;
        return densityDpi;
    }

    /**
     * 获取手机型号
     *
     * @param context
     * @return
     */
    public static String getDeviceMachineID(final Context context) {
        // The brand is only logged; the model string is what the method returns.
        final String mtyb = Build.BRAND;
        final String mtype = Build.MODEL;
        
        FansLog.v("getDeviceMachineID品牌: " + mtyb+ "\n型号: " + mtype + "\n");
        return mtype;
    }

    /**
     * Create a file Uri for saving an image or video
     */
    public static Uri getOutputMediaFileUri() {
        File mediaFile = getOutputMediaFile();
        return (mediaFile != null) ? Uri.fromFile(mediaFile) : null;
    }

    /**
     * Create a File for saving an image or video
     */
    public static File getOutputMediaFile() {
        // Photos go into a Camera folder under the public DCIM directory, which is created if
        // missing; null is returned when creation fails.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Camera");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                FansLog.v("MyCameraApp failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());

        // The file is only named here; nothing is created on disk.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp
                + ".jpg");
        return mediaFile;
    }

    /**
     * 网络图片存放目录
     *
     * @return
     */
    public static String getNetworkPicSavedDir() {
        // Network pictures go in "forumapp" under the public Pictures directory; the absolute path
        // or null is returned.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "forumapp");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                FansLog.v("MyCameraApp failed to create directory");
                return null;
            }
        }

        return mediaStorageDir.getAbsolutePath();
    }

    /**
     * 压缩过的图片临时存放目录
     *
     * @return
     */
    public static String getCompressedTempPhotoSavedDir() {
        // mkdirs creates both "forumapp" and its "temp" child in one call when neither exists.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "forumapp/temp");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                FansLog.v("MyCameraApp failed to create directory");
                return null;
            }
        }

        return mediaStorageDir.getAbsolutePath();
    }

    /**
     * 根据下载的附件的URL获取附件本地的名字
     * 
     * @param attachmentUrl
     * @return
     */
    public static String getAttachmentNameFromUrl(final String attachmentUrl) {
        // The name runs from after the last "/" before the last "?" up to that "?". Example:
        // "/files/pic.png?size=2" gives "pic.png". With no "/" it starts at 0; with no "?" it runs
        // to the end.
        int fileNameEndIndex = attachmentUrl.lastIndexOf("?");
        fileNameEndIndex = (fileNameEndIndex != -1) ? fileNameEndIndex : attachmentUrl.length();
        // The slash search runs backward from the "?" position. Example: "a/b?x=/c" has "?" at 3
        // and "/" at 1, which gives "b".
        int fileNameStartIndex = attachmentUrl.lastIndexOf("/", fileNameEndIndex);
        fileNameStartIndex = (fileNameStartIndex != -1) ? fileNameStartIndex + 1 : 0;
        String attachmentName = attachmentUrl.substring(fileNameStartIndex, fileNameEndIndex);
        FansLog.v("getAttachmentNameFromUrl " + attachmentName);
        return attachmentName;
    }

    /**
     * 判断是否为论坛客户端的url
     * @param url
     * @return
     */
    public static boolean validFansUrl(final String url) {
        boolean isFansUrl = false;
        // A null or empty URL, or one whose parsed host is empty, gives false.
        if (!TextUtils.isEmpty(url)) {
            String host = Uri.parse(url.trim()).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            // Lowercasing with a fixed locale makes the domain check case-insensitive on any
            // device language.
            host = host.toLowerCase(Locale.US);
            if (isHostOf(host, "official.forum.example")) {
                isFansUrl = true;
            }else if (isHostOf(host, "ui.forum.example")){
                isFansUrl = true;
            }else if (isHostOf(host, "test.forum.example")) {
                isFansUrl = true;
            } else if (isHostOf(host, "community.example")) {
                isFansUrl = true;
            }
        }

        return isFansUrl;
    }

    private static boolean isHostOf(final String host, final String domain) {
        // Matches the domain itself or any subdomain of it. The leading dot stops lookalikes:
        // "m.community.example" matches "community.example", but "xcommunity.example" does not.
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static String convertLontToTimeString(final long dt, final Context context) {
        // 日期时间格式标志
        String strDt = FansCommon.utcToLocalTime(dt, context, 131093);
        return strDt;
    }

    /**
     * 判断点击事件是否超出当前控件范围
     * 
     * @param context
     * @param view
     * @param ev
     * @return
     */
    public static boolean isOutOfBounds(final Context context, final View view, final MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        // Touch slop widens the view's on-screen rectangle on every side. Example: a view at
        // screen x 100, width 200, slop 16 counts x from 84 to 316 as inside.
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final int[] screenPos = new int[2]; // origin is device display
        view.getLocationOnScreen(screenPos);
        final int width = view.getWidth();
        final int height = view.getHeight();
        final float elemX = screenPos[0];
        final float elemY = screenPos[1];
        return (x + slop) < elemX || (y + slop) < elemY || x > (width + elemX + slop)
                || y > (height + elemY + slop);
    }

    /**
     * 删除指定文件
     * 
     * @param path
     */
    public static void deleteFile(final String path) {
        File file = new File(path);
        // A failure, including a file that does not exist, is only logged.
        boolean flag = file.delete();
        if (!flag) {
            FansLog.v("deleteFile fail path:" + path);
        }
    }

    /**
     * 获取文件名称
     * 
     * @param path
     * @return
     */
    public static String getFileName(final String path) {
        // Example: "/a/b.txt" gives "b.txt"; a path with no "/" is returned unchanged.
        int index = path.lastIndexOf("/");
        String fileName = path;
        if (index != -1) {
            fileName = path.substring(index + 1);
        }
        return fileName;
    }

    /**
     * 隐藏O侧键盘
     */
    public static void hideKeyboard(final View view) {
        final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method reports being active, using the view's
        // application window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    public static String getFromAssets(final Context mcontent, final String fileName) {
        String result;
        InputStreamReader inputReader;
        BufferedReader bufReader;
        StringBuffer sb = new StringBuffer();
        inputReader = null;
        bufReader = null;
        try {
            // The asset is decoded as GB2312, not UTF-8. Lines are joined without their line
            // breaks.
            inputReader = new InputStreamReader(mcontent.getResources().getAssets().open(fileName), "GB2312");
            bufReader = new BufferedReader(inputReader);

            String line = "";
            while ((line = bufReader.readLine()) != null)
                sb.append(line);
            if (bufReader != null) {
                bufReader.close();
            }
            if (inputReader != null) {
                inputReader.close();
            }
            result = sb.toString();
        } catch (Exception e) {
            FansLog.e(e.toString());
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (IOException e1) {
                    FansLog.e("Exception " + e1);
                }
            }
            result = sb.toString();
        }

        return result;
    }

}
