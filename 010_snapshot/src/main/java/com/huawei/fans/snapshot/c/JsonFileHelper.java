/*
 * Saves a JSONObject to a file as UTF-8 text and loads one back. writeJsonToFile deletes any
 * existing file, creates it again and writes the object's compact string. readJsonFromFile reads
 * the file line by line, joins the lines without separators and parses the result. Both methods
 * log I/O and parse errors instead of throwing, so a caller sees failure only as an unwritten file
 * or a null result from the read.
 */
package com.huawei.fans.snapshot.c;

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

public class JsonFileHelper {
    
    public static void writeJsonToFile(JSONObject jsonConfigs, String path) {
        
        File file = new File(path);
        BufferedWriter bw = null;
        FileOutputStream out = null;
        try {
            // A failed delete or create is only logged; the FileOutputStream below still opens the
            // path and truncates it, so the write goes ahead when the file is writable.
            if (file.exists()) {
                boolean delRet = file.delete();
                if (!delRet) {
                 FansLog.e(" writeJsonToFile file delete no success ");   
                }
            }
            
            boolean createRet = file.createNewFile();
            if (!createRet) {
                FansLog.e(" createNewFile file fail ");
            }

            out = new FileOutputStream(file);
            bw = new BufferedWriter(new OutputStreamWriter(out, Charset
                    .forName("utf-8")));
            // JSONObject.toString escapes line breaks inside strings and emits no raw ones, so the
            // reader can join lines without losing content.
            bw.write(jsonConfigs.toString());
            bw.flush();
        } catch (IOException e) {
            FansLog.e( " Exception  " + e);
            
        }finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    FansLog.e(" Exception  " + e);
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    FansLog.e(" Exception  " + e);
                }
            }
        }
        
    }
    
    public static JSONObject readJsonFromFile(String path) {
        JSONObject jsonConfigs = null;

        File file = new File(path);
        // A missing path returns null at once, logged at verbose level rather than as an error.
        if (null == file || !file.exists()) {
            FansLog.v("file no exist " + path);
            return null;
        }

        FileInputStream in = null;
        BufferedReader br = null;
        StringBuffer sb = new StringBuffer("");
        try {
            in = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(in, Charset
                    .forName("utf-8")));
            String data = null;
            // readLine strips line endings, and JSON ignores them outside strings, so the lines
            // are appended directly.
            while ((data = br.readLine()) != null) {
                sb.append(data);
            }
            // On a parse error jsonConfigs stays null, so an empty or corrupt file reads the same
            // as a missing one.
            jsonConfigs = new JSONObject(sb.toString());

        } catch (FileNotFoundException e) {
            FansLog.e(" Exception  " + e);
        } catch (IOException e) {
            FansLog.e(" Exception  " + e);
        } catch (JSONException e) {
            FansLog.e(" Exception  " + e);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                FansLog.e(" Exception  " + e);
            }
        }

        return jsonConfigs;
    }
    
}
