/*
 * Saves a JSONObject to a file as UTF-8 text and loads one back. Writing removes any existing
 * file, recreates it and writes the object's compact string form. Reading joins the file's lines
 * and parses them. Both methods log I/O failures rather than throwing, so the only failure signal
 * a caller sees is a null result from readJsonFromFile.
 */
package com.huawei.fans.fanscircle.util;

import com.huawei.fans.fanscommon.FansLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json文件操作类
 */
public class JsonFile {
    /**
     * 写Json数据当文件中
     *
     * @param jsonObject
     * @param filePath
     */
    public static void writeJsonToFile(final JSONObject jsonObject, final String filePath) {
        File file = new File(filePath);
        FileOutputStream fileOutputStream = null;
        BufferedWriter out = null;
        try {
            boolean mIsSuccess;
            // A failed delete or createNewFile is only logged; the FileOutputStream below still
            // opens the path, and if that fails the IOException lands in the catch and nothing is
            // written.
            if (file != null && file.exists()) {
                mIsSuccess = file.delete();
                if (!mIsSuccess) {
                    FansLog.v(" writeJsonToFile file delete no success ");
                }
            }

            mIsSuccess = file.createNewFile();
            if (!mIsSuccess) {
                FansLog.v(" createNewFile file fail ");
            }
            fileOutputStream = new FileOutputStream(file);

            // UTF-8 is fixed here and in readJsonFromFile, so a file written by one method decodes
            // correctly in the other.
            out = new BufferedWriter(new OutputStreamWriter(fileOutputStream, Charset.forName("utf-8")));
            out.write(jsonObject.toString());
            out.flush();
        } catch (IOException e) {
            FansLog.e(" Exception  " + e);
        } finally {
            // Closing the writer also closes the stream it wraps; the separate close of
            // fileOutputStream covers the case where the stream opened but the writer was never
            // built.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    FansLog.e(" Exception  " + e);
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    FansLog.e(" Exception  " + e);
                }
            }
        }
    }

    /**
     * 读文件当Json数据中
     *
     * @param filePath
     */
    public static JSONObject readJsonFromFile(final String filePath) {
        JSONObject jsonObject = null;
        File file = new File(filePath);
        FileInputStream fis = null;
        BufferedReader in = null;
        if (file != null && file.exists()) {
            // readLine strips line endings and nothing is put back, so a pretty-printed file is
            // parsed as one joined string.
            StringBuffer strb = new StringBuffer("");
            try {
                fis = new FileInputStream(file);
                in = new BufferedReader(new InputStreamReader(fis, Charset.forName("utf-8")));
                String str = "";
                while ((str = in.readLine()) != null) {
                    strb.append(str);
                }
                // jsonObject stays null when the file is missing, reading fails or the text is not
                // a valid JSON object, and that null is what the method returns.
                jsonObject = new JSONObject(strb.toString());
            } catch (FileNotFoundException e) {
                FansLog.e(" Exception  " + e);
            } catch (IOException e) {
                FansLog.e(" Exception  " + e);
            } catch (JSONException e) {
                FansLog.e(" Exception  " + e);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    FansLog.e(" Exception  " + e);
                }
            }
        } else {
            FansLog.v("file no exist " + filePath);
        }
        return jsonObject;
    }
}
