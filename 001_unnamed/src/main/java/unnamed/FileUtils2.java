package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huawei.fans.HwFansApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * File helpers: folders under a parent, JSON files, sizes as text, content-Uri paths and the
 * download of the lottery background.
 */
public final class FileUtils2 {
    /** The setting (in the app's settings preferences) that holds the lottery background's path. */
    public static final String LOTTERY_BG_KEY = "lottery_bg";

    private FileUtils2() {
    }

    /** The folder name under parent, made when missing; null when it cannot be made. */
    public static File getOrCreateSubDir(File parent, String name) {
        if (parent == null) {
            return null;
        }
        File dir = new File(parent, name);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /** The file name in the folder at parentPath (not made here). */
    public static File getOrCreateSubDirByPath(String parentPath, String name) {
        return new File(parentPath, name);
    }

    /** The file at path; an empty file is made (with its folders) when nothing is there yet. */
    public static File createFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                Logger5.e("createFile " + path + ": " + e);
            }
        }
        return file;
    }

    /** Deletes the file, or the folder with all it holds; null is ignored. */
    public static boolean deleteRecursive(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        return file.delete();
    }

    public static boolean pathExists(String path) {
        return !StringUtils.isEmpty(path) && new File(path).exists();
    }

    /** "512B", "1.5KB", "2.0MB", "1.2GB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.1f%s", value, units[unit]);
    }

    /** The text after the last '/' (the whole text when it has none). */
    public static String getLastPathSegment(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static void writeJsonToFile(JSONObject json, String path) {
        if (json == null || StringUtils.isEmpty(path)) {
            return;
        }
        try (OutputStream out = new FileOutputStream(createFile(path))) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Logger5.e("writeJsonToFile " + path + ": " + e);
        }
    }

    /** The JSON object in the file, or null when the file is missing or holds none. */
    public static JSONObject readJsonFile(String path) {
        if (!pathExists(path)) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Logger5.e("readJsonFile " + path + ": " + e);
            return null;
        }
    }

    /** The file path of a file: or content: Uri (null when the provider gives none). */
    public static String resolveUriPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = HwFansApplication.getContext();
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Logger5.e("resolveUriPath " + uri + ": " + e);
        }
        return null;
    }

    /**
     * Downloads the lottery background (runs on a worker thread) to the app's files, keeping the
     * extension of the url, and stores its path for the lottery page.
     */
    public static void saveLotteryBackground(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Context context = HwFansApplication.getContext();
        String name = getLastPathSegment(Uri.parse(url).getPath());
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        File target = new File(context.getFilesDir(), LOTTERY_BG_KEY + ext);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            byte[] data;
            try (InputStream in = conn.getInputStream()) {
                data = readAll(in);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                out.write(data);
            }
            context.getSharedPreferences(HwFansApplication.getPreferenceName(), Context.MODE_PRIVATE).edit()
                    .putString(LOTTERY_BG_KEY, target.getAbsolutePath()).apply();
        } catch (IOException e) {
            Logger5.e("saveLotteryBackground " + url + ": " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
