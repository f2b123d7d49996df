/*
 * Offers string helpers for byte-based length limits and for half-width/full-width conversion. The
 * calculate methods measure text by its encoded byte length, and the cut methods keep a prefix
 * whose estimated byte count stays within a limit. Each calculate/cut pair uses its own
 * per-character weight: 3 bytes in the Fans pair, 2 bytes in the Group pair. A main method prints
 * one sample length.
 */
package com.huawei.fans.fanscircle.util;

import android.text.TextUtils;

import com.huawei.fans.fanscommon.FansLog;

import java.io.UnsupportedEncodingException;

public class FansTextUtils {

  /**
   * 
   * 计算编码长度，汉字为3个字节 ANSCII码为1个字节
   * 
   */
  public static int calculateFansTextLength(String str) {
    int length = 0;
    if (TextUtils.isEmpty(str)) {
      return length;
    }
    try {
      // Measures the trimmed text in UTF-8 bytes. For example, "中a" gives 3 + 1 = 4. The char
      // count is used only if UTF-8 were unsupported.
      length = str.trim().getBytes("utf-8").length;
    } catch (UnsupportedEncodingException e) {

      length = str.length();
    }
    return length;
  }
  
  /**
   * 
   * 得到按长度截取的字符串，汉字为3个字节 ANSCII码为1个字节
   * 
   */
  public static String cutFansTextByLength(String text, int len) {
      FansLog.v("cutFansTextByLength befor " + text);
	  if (!TextUtils.isEmpty(text)) {
	    try {
	      String utf8Text = new String(text.getBytes("utf-8"), "utf-8");
	      int length = calculateFansTextLength(text);
	      // The text is returned unchanged only when it already fits and has no leading or
	      // trailing whitespace, since the length check above ignores that whitespace.
	      if (length <= len && text.trim().length() == text.length()) {
	        return utf8Text;
	      } 
	      
	      int strLength = utf8Text.length();
          for (int counter = 0, i = 0; i < strLength; i++)
          {
              char c = utf8Text.charAt(i);
              // Chars 0..255 count 1 and every other char counts 3. The cut falls before the char
              // that pushes the total past len. For example, "ab中" with len 4 counts 1, 2, then 5
              // > 4, so "ab" is returned.
              if (c <= 255 && c >= 0)
              {
                  counter++;
              }
              else
              {
                  counter = counter + 3; // 一个中文为三个字节
              }
              if (counter > len)
              {
                  text = utf8Text.substring(0, i);
                  return text;
              }
          }
	    } catch (UnsupportedEncodingException e) {
	    }
        FansLog.v("cutFansTextByLength after " + text);

	  }
	  // If no char exceeds len, the text is returned uncut, including any surrounding whitespace.
	  return text;
	}
  
  /**
   * 计算编码长度，中文为2个字节 ANSCII码为1个字节
   */
  public static int calculateGroupTextLength(String value) {
    int length = 0;
    if (value.trim() == null || value.trim().length() == 0) {
      return length;
    }
    try {
      // Counts the trimmed text in GB2312 bytes, where each Chinese character takes 2 bytes.
      length = value.trim().getBytes("gb2312").length;
    } catch (UnsupportedEncodingException e) {
      length = value.length();
    }
    return length;
  }
  
  /**
   * 
   * 得到按长度截取的字符串，中文为2个字节 ANSCII码为1个字节
   * 
   */
  public static String cutGroupTextByLength(String text, int len) {
	  FansLog.v("cutGroupTextByLength befor " + text);
	  if (!TextUtils.isEmpty(text)) {
	    try {
	      String utf8Text = new String(text.getBytes("utf-8"), "utf-8");
	      int length = calculateGroupTextLength(text);
	      if (length <= len && text.trim().length() == text.length()) {
	        
	        return utf8Text;
	      } 
	      int strLength = utf8Text.length();
          for (int counter = 0, i = 0; i < strLength; i++)
          {
              char c = utf8Text.charAt(i);
              if (c <= 255 && c >= 0)
              {
                  counter++;
              }
              else
              {
                  // Same cut as cutFansTextByLength, except a char above 255 counts 2. So "ab中"
                  // with len 3 counts 1, 2, then 4 > 3, and "ab" is returned.
                  counter = counter + 2; // 一个中文为两个字节
              }
              if (counter > len)
              {
                  text = utf8Text.substring(0, i);
               
                  return text;
              }
          }
	    } catch (UnsupportedEncodingException e) {
	    }
           FansLog.v("cutGroupTextByLength after " + text);
	  }
	  return text;
	}
  
  /**
   * Converts half-width to full-width. A space becomes U+3000, and chars 0x21..0x7E shift by 65248
   * into the full-width block, so 'A' (65) becomes U+FF21 (65313). All other chars are left as
   * they are.
   */
  public static String toSBC(String input) {
    char c[] = input.toCharArray();
    for (int i = 0; i < c.length; i++) {
      if (c[i] == ' ') {
        c[i] = '\u3000';
      } else if (c[i] > ' ' && c[i] < '\177') {
        c[i] = (char) (c[i] + 65248);

      }
    }
    return new String(c);
  }

  /**
   * Reverses toSBC. U+3000 becomes a space, and U+FF01..U+FF5E shift down by 65248, so U+FF21
   * becomes 'A'.
   */
  public static String toDBC(String input) {
    char c[] = input.toCharArray();
    for (int i = 0; i < c.length; i++) {
      if (c[i] == '\u3000') {
        c[i] = ' ';
      } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
        c[i] = (char) (c[i] - 65248);

      }
    }
    String returnString = new String(c);

    return returnString;
  }

  public static boolean isEmpty(String strInfo) {
    if (strInfo == null || strInfo.length() == 0) {
      return true;
    }

    return false;
  }
  

  public static void main(String[] args){
    // Prints 4, because each of the two characters takes 2 bytes in GB2312.
    int len = calculateGroupTextLength("中国");
    System.out.println(len);
    
  }

}
