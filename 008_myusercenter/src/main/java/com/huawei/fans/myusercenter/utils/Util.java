/*
 * Keeps avatar images in the app's private files folder, uploads an image to a server, and checks
 * whether a plugin APK is present. getPhotoFile, saveBitmapToFile and deleteBitmapFile all build
 * the same folder path from getFilesDir plus HEAD_PIC_FOLDER_PATH, so a file saved under a name
 * can later be found or removed by that name. uploadPictureFile sends bytes already held in memory
 * as one multipart/form-data POST and hands back the server's first response line. Errors are
 * logged rather than thrown, except runtime exceptions in the upload.
 */
package com.huawei.fans.myusercenter.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.fans.fanscommon.FansLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Util {

    private static final String TAG = "Util";

    /**
     * Name of the saved avatar; deleteBitmapFile removes a file with this name.
     */
    public static final String PHOTO_NAME = "avatar.jpg";

    /**
     * Name of the temporary avatar; getPhotoFile looks only for this name.
     */
    public static final String TEMP_PHOTO_NAME = "temp_avatar.jpg";
    
    /**
     * The slashes matter because the value is appended straight to the files folder path, giving
     * "<files>/avatar/".
     */
    public static final String HEAD_PIC_FOLDER_PATH = "/avatar/";

    public static final int RETURN_OK = 200;

    /**
     * Base media type; uploadPictureFile appends the boundary parameter to it.
     */
    public static final String CONTENT_TYPE = "multipart/form-data";

    /**
     * Returns the temporary avatar only if it already exists, otherwise null, so callers must
     * check for null; nothing is created here.
     */
    public static File getPhotoFile(Context context) {
        String photoPathStr = context.getFilesDir().getPath() + HEAD_PIC_FOLDER_PATH;
        File photoFile = new File(photoPathStr, TEMP_PHOTO_NAME);
        File file;
        if (photoFile.exists()) {
            FansLog.v("UtilPhoto is existed ");
            file = photoFile;
        } else {
            FansLog.v("UtilPhoto is not existed ");
            file = null;
        }
        return file;
    }

    /**
     * Writes photo as a JPEG at quality 80 under photoFileName, replacing any older file; a null
     * photo is only logged, and failures are logged, so the caller cannot tell whether the write
     * worked.
     */
    public static void saveBitmapToFile(Context context, Bitmap photo, String photoFileName) {
        if (photo != null) {
            String photoPathStr = context.getFilesDir().getPath() + HEAD_PIC_FOLDER_PATH;
            File photoPath = new File(photoPathStr);
            // isDirectory is checked first so an existing folder is used as is; mkdir creates only
            // the last level, the avatar folder inside the files folder.
            if (photoPath.isDirectory() || photoPath.mkdir()) {
                File photoFile = new File(photoPathStr, photoFileName);
                // Writing goes on even if the delete fails, because opening a FileOutputStream
                // truncates the file anyway.
                if (photoFile.exists()) {
                    FansLog.v("Utildelete picture");
                    boolean deleteResult = photoFile.delete();
                    if (!deleteResult) {
                        FansLog.w("Utildelete file failed");
                    }
                }

                FansLog.v("Util begin to write " + photoPathStr + "/" + photoFileName + " to local");
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(photoFile);
                    // When compress returns false the stream has already created the file, so an
                    // empty file is left under that name.
                    if (photo.compress(Bitmap.CompressFormat.JPEG, 80, fos)) {
                        fos.flush();
                        fos.close();
                    } else {
                        FansLog.i("Utilwrite Bitmap to OutputStream failed");
                    }
                } catch (FileNotFoundException e) {
                    FansLog.e(TAG + e.toString(), e);
                } catch (IOException e) {
                    FansLog.e(TAG + e.toString(), e);
                } finally {
                    // Closes the stream on every path, including after a failed compress or an
                    // exception; closing a stream that is already closed has no effect.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            FansLog.e(TAG + e.toString());
                        }
                    }
                }
            } else {
                FansLog.v("Utilsave bitmap to file fail");
            }
        } else {
            FansLog.w("Utilin savePhotoToLocal, photo is null");
        }
    }

    /**
     * Removes the saved avatar, not the temporary one; a missing file is a no-op.
     */
    public static void deleteBitmapFile(Context context) {
        String photoPathStr = context.getFilesDir().getPath() + HEAD_PIC_FOLDER_PATH;

        File photoFile = new File(photoPathStr, PHOTO_NAME);
        if (photoFile.exists()) {
            boolean ret = photoFile.delete();
            if (!ret) {
                FansLog.w("Utildelete bitmapFile failed");
            }
        }
    }

    /**
     * Returns the first line of the response body, or "" if any checked exception occurs (bad URL,
     * I/O error, or an error status that makes getInputStream throw); it is null if the body is
     * empty. srcPath and image must not be null, or the runtime exception is rethrown.
     */
    public static String uploadPictureFile(Context context, String uploadUrl, String srcPath, byte[] image) {
        FansLog.v("uploadPictureFile uploadUrl= " + uploadUrl);
        FansLog.v("uploadPictureFile srcPath= " + srcPath);

        String end = "\r\n";
        String hxs = "--";
        String bundary = "******";
        String result = "";
        DataOutputStream dosOut = null;
        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        InputStream fis = null;
        try {
            // Only the part after the last slash is sent, URL-encoded; for example "/sdcard/a
            // b.jpg" becomes "a+b.jpg".
            String filename = URLEncoder.encode(srcPath.substring(srcPath.lastIndexOf("/") + 1), "UTF-8");
            URL url = new URL(uploadUrl);
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            FansLog.v("uploadFile httpURLConnection " + httpURLConnection);
            httpURLConnection.setReadTimeout(15000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            httpURLConnection.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + bundary);
            // The stored cookie for the host from this package's Commons is sent as the Cookie
            // header; it may be null, as the log line below shows.
            String cookie = com.huawei.fans.myVolley.utils.Commons.getLocalCookie(context, Commons.getHost());
            FansLog.v("uploadPictureFile cookie loaded: " + (cookie != null));
            httpURLConnection.setRequestProperty("Cookie", cookie);
            // All request headers must be set before this call, because setting them after connect
            // throws IllegalStateException.
            httpURLConnection.connect();

            dosOut = new DataOutputStream(httpURLConnection.getOutputStream());
            // The body is "--******", the part headers, a blank line, the image bytes and then
            // "--******--", each line ending in CRLF; the boundary must match the one in
            // Content-Type.
            dosOut.writeBytes(hxs + bundary + end);
            String endWithOutPath = filename.substring(filename.lastIndexOf("/") + 1);
            dosOut.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=" + "\"" + endWithOutPath + "\"" + end);
            dosOut.writeBytes("Content-Type: image/jpeg" + end);
            dosOut.writeBytes(end);

            FansLog.v("uploadPictureFile before write= ");
            fis = new ByteArrayInputStream(image);

            int length;
            byte[] bytes = new byte[8192];
            // Copies the image into the request in chunks of up to 8192 bytes.
            while ((length = fis.read(bytes)) != -1) {
                dosOut.write(bytes, 0, length);
            }

            dosOut.writeBytes(end);
            dosOut.writeBytes(hxs + bundary + hxs + end);
            dosOut.flush();

            is = httpURLConnection.getInputStream();
            isr = new InputStreamReader(is, "utf-8");
            br = new BufferedReader(isr);
            // Only one line is read; readLine returns null if the stream ends at once.
            result = br.readLine();

            FansLog.v("uploadPictureFile after write= result " + result);

        } catch (RuntimeException e) {
            // Runtime exceptions go to the caller, but the finally block still closes every stream
            // first.
            throw e;
        } catch (Exception e) {
            FansLog.e(e.toString());
        } finally {
            // Each stream is closed in its own try, so a failure to close one does not skip the
            // rest.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    FansLog.e(e.toString());
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    FansLog.e(e.toString());
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    FansLog.e(e.toString());
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    FansLog.e(e.toString());
                }
            }
            if (dosOut != null) {
                try {
                    dosOut.close();
                } catch (IOException e) {
                    FansLog.e(e.toString());
                }
            }
        }
        return result;
    }
    
    /**
     * Checks for "<plugin dir>/<id>/<id>.apk"; for example, id "abc" gives ".../abc/abc.apk".
     * getDir creates the plugin folder if it is missing, and the result is never null.
     */
    public static Boolean isPluginExist(Context context, String pluginId) {
        File dir = context.getDir("plugin", Context.MODE_PRIVATE);
        String path = dir.getAbsolutePath() + File.separator + pluginId + File.separator
                + pluginId + ".apk";
        FansLog.v("isPluginExist: plugin file path " + path);
        File file = new File(path);
        return file != null && file.exists() ? true : false;
    }
}
