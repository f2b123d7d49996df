package com.huawei.fans.fanscircle.c;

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
 * 文件读写工具
*/
public class JsonFileUtils{

    /**
     * 保存Json对象
     */
    public static void saveJson(JSONObject json,String fileFullName){

        // Replaces any existing file with the object's text in UTF-8. A null json throws
        // NullPointerException out of this method. I/O failures are only logged and leave the
        // earlier file in place; the caller gets no signal.
        File file = new File(fileFullName);

        File tempFile = new File(fileFullName + ".tmp");

        FileOutputStream fileOutputStream = null ;

        BufferedWriter writer = null ;

        try {



            // The content is written to a temporary file first, and the old file is replaced only
            // after the write has completed, so a failed write leaves the earlier content in place.
            if (tempFile.exists()) {
                tempFile.delete();
            }

            tempFile.createNewFile();

            fileOutputStream = new FileOutputStream(tempFile);

            writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream, Charset.forName("utf-8")));

            String jsonString = json.toString();




            writer.write(jsonString);
            writer.flush();
            writer.close();

            if (!tempFile.renameTo(file)) {
                file.delete();
                if (!tempFile.renameTo(file)) {
                    throw new IOException("rename failed: " + fileFullName);
                }
            }

        } catch (IOException e) {
            tempFile.delete();
            e.printStackTrace();
        } finally{

            // Closing the writer also closes the wrapped stream, so the second close below does
            // nothing more.
            if(writer != null){
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }

            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {}
            }
        }

    }


    /**
     * 获取一个Json对象
     */
    public static JSONObject loadJson(String fileFullName){


        // Returns null when the file is absent, cannot be read, or does not hold a JSON object.
        JSONObject json = null ;

        File file = new File(fileFullName);

        FileInputStream fileInputStream = null ;

        BufferedReader reader = null ;


        if(file != null && file.exists()){


            StringBuffer stringBuffer = new StringBuffer("");


            try {

                fileInputStream = new FileInputStream(file);

                reader = new BufferedReader(new InputStreamReader(fileInputStream, Charset.forName("utf-8")));

                String line;

                // Lines are joined without separators. JSON treats line breaks only as whitespace,
                // so parsing is unaffected.
                while ((line = reader.readLine()) != null) {
                    stringBuffer.append(line);
                }

                json = new JSONObject(stringBuffer.toString());

            } catch (FileNotFoundException e) {

            } catch (IOException e) {

            } catch (JSONException e) {

            }

            finally {

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {

                    }
                }

                if(fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {

                    }
                }
            }
        }

        return json;
    }
}
