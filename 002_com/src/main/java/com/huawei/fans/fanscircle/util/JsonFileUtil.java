/*
 * Saves a JSONObject as UTF-8 text in a file and loads one back, as static helpers with no shared
 * state. Writing replaces any existing file with the object's text, and reading joins the file's
 * lines and parses them. Every I/O or parse failure is only logged through FansLog, so callers
 * never see an exception and a failed read returns null.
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

public class JsonFileUtil {

    public static void writeJsonToFile(JSONObject jsonObject, String filePath) {
        FileOutputStream outputStream = null;
        BufferedWriter writer = null;
        File file = new File(filePath);

        try {
            // A failed delete or create is only logged and the write still goes ahead, since
            // FileOutputStream opens the file truncated or creates it anyway.
            if (file.exists() && !file.delete()) {
                FansLog.v(" writeJsonToFile file delete no success ");
            }
            if (!file.createNewFile()) {
                FansLog.v(" createNewFile file fail ");
            }
            outputStream = new FileOutputStream(file);
            writer = new BufferedWriter(new OutputStreamWriter(outputStream, Charset.forName("utf-8")));
            // The object is written as the compact single-line text produced by toString.
            writer.write(jsonObject.toString());
            writer.flush();
        } catch (IOException e) {
            FansLog.e(" Exception  " + e);
        } finally {
            // Each close has its own catch, so a failure closing the writer does not skip closing
            // the stream.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    FansLog.e(" Exception  " + e);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    FansLog.e(" Exception  " + e);
                }
            }
        }
    }

    public static JSONObject readJsonFromFile(String filePath) {
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        JSONObject gsonObject = null;
        File file = new File(filePath);
        // A missing file returns null, the same result as any read or parse failure below.
        if (file == null || !file.exists()) {
            FansLog.v("file no exist " + filePath);
            return gsonObject;
        }
        StringBuffer stringBuffer = new StringBuffer("");
        try {
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("utf-8")));
            String line;
            // readLine drops line breaks, so lines are joined directly, e.g. lines {"a": and 1}
            // join to {"a":1}, which still parses because JSON breaks fall between tokens.
            while ((line = reader.readLine()) != null) {
                stringBuffer.append(line);
            }
            // An empty file yields "", which JSONObject rejects with JSONException, so null is
            // returned.
            gsonObject = new JSONObject(stringBuffer.toString());
        } catch (JSONException e) {
            FansLog.e(" JSONException  ");
        } catch (FileNotFoundException e) {
            FansLog.e(" FileNotFoundException  ");
        } catch (IOException e) {
            FansLog.e(" IOException  ");
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    FansLog.e("close Exception  ");
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    FansLog.e("close Exception  ");
                }
            }
        }
        // Non-null only when opening, reading and parsing all succeeded.
        return gsonObject;
    }

}
