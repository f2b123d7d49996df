package com.huawei.fans.heyshow.util;

import com.huawei.fans.fanscommon.FansLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one JSONObject in a UTF-8 file. Failures are logged, not thrown.
 */
public class JsonFileUtil {
    private static final Charset UTF_8 = Charset.forName("utf-8");

    /** Replaces the file at path with the object's text. */
    public static void saveJson(JSONObject json, String path) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            out.write(json.toString().getBytes(UTF_8));
        } catch (IOException e) {
            FansLog.e("saveJson " + e);
        } finally {
            close(out);
        }
    }

    /** The object in the file at path, or null when there is none or it is no JSON object. */
    public static JSONObject readJson(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(data, 0, read, UTF_8));
        } catch (IOException e) {
            FansLog.e("readJson " + e);
        } catch (JSONException e) {
            FansLog.e("readJson " + e);
        } finally {
            close(in);
        }
        return null;
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                FansLog.e("close " + e);
            }
        }
    }
}
