/*
 * Saves a JSONObject to a path as UTF-8 text and reads it back, with both methods catching every
 * I/O and parse error and only logging it. Reading returns null for a missing file or any failure,
 * so callers need a null check rather than a catch block.
 */
package com.huawei.fans.snapshot.util;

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

public class JsonFile
{
  
  /**
   * 将JSON写入文件，已存在的文件会被覆盖
   */
  public static void writeJsonToFile(JSONObject json, String filePath)
  {
    FileOutputStream out = null;
    BufferedWriter write = null;
    File file = new File(filePath);
    try
    {
      // A failed delete or create is logged but not fatal: the FileOutputStream opened next still
      // truncates or creates the file, and only its own IOException ends the write.
      if(file.exists()){
        if (!file.delete()) {
          FansLog.e(" writeJsonToFile file delete no success ");
        }
      }
      if(!file.createNewFile()){
        FansLog.e(" createNewFile file fail ");
      }
      out = new FileOutputStream(file);
      write = new BufferedWriter(new OutputStreamWriter(out,
          Charset.forName("utf-8")));
      write.write(json.toString());
      write.flush();
    }
    catch (IOException e)
    {
      FansLog.e(" Exception  "+e);
    }
    finally
    {
      // The writer is closed before the raw stream so buffered text is flushed through the encoder
      // first; each close has its own catch so one failure cannot skip the other.
      if (write != null)
      {
        try
        {
          write.close();
        }
        catch (IOException e2)
        {
          FansLog.e(" Exception  "+e2);
        }
      }
      if (out != null)
      {
        try
        {
          out.close();
        }
        catch (IOException e3)
        {
          FansLog.e(" Exception  "+e3);
        }
      }
    }
  }
  
  /**
   * 从文件中读取JSON数据，文件不存在或读取失败时返回null
   */
  public static JSONObject readJsonFromFile(String filePath)
  {
    JSONObject jsonObj = null;
    FileInputStream in = null;
    BufferedReader reader = null;
    
    File file = new File(filePath);
    
    if (file != null && file.exists())
    {
      StringBuffer strBuf = new StringBuffer("");
      
      try
      {
        in = new FileInputStream(file);
        reader = new BufferedReader(new InputStreamReader(in,
            Charset.forName("utf-8")));
        String tmp = null;
        // readLine drops the line separators, so lines are joined directly; JSON treats newlines
        // between tokens as whitespace, so a pretty-printed file still parses.
        while ((tmp = reader.readLine()) != null)
        {
          strBuf.append(tmp);
        }
        // A file with empty or malformed text throws JSONException here, which is caught below and
        // leaves jsonObj null.
        jsonObj = new JSONObject(strBuf.toString());
      }
      catch (FileNotFoundException fnfe)
      {
        FansLog.e(" Exception  "+fnfe);
      }
      catch (IOException ioe)
      {
        FansLog.e(" Exception  "+ioe);
      }
      catch (JSONException je)
      {
        FansLog.e(" Exception  "+je);
      }
      finally
      {
        try
        {
          if (reader != null)
          {
            reader.close();
          }
          if(in != null){
            in.close();
          }
        }
        catch (IOException e)
        {
          FansLog.e(" Exception  "+e);
        }
      }
    } else {
      FansLog.v("file no exist "+filePath);
    }
    
    return jsonObj;
  }
  
  
  
}
