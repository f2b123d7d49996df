/*
 * Applies a system font file to a TextView only when the skin fonts directory is missing or empty,
 * caching the File objects and the loaded Typeface in static fields.
 */
package com.huawei.tep.framework.plugin.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;

public class FontUtil {
	private static Typeface typeface = null;
    private static File fontFile = null;
	private static File skinFontsDir = null;
	
	public static void setSubTextType(TextView textView){
		if (null != textView) {
			if (hasNoSkinFonts() && systemFontExists()) {
				textView.setTypeface(loadSystemTypeface());
			}
		}
	}
	
	private static boolean hasNoSkinFonts(){
		if (null == skinFontsDir) {
			skinFontsDir = new File("/data/skin/fonts");
		}
		String[] names = skinFontsDir.list();
		// list() returns null for a missing or non-directory path, so either null or an empty
		// array counts as no skin fonts.
		return !skinFontsDir.exists() || null == names || names.length == 0;
	}
	
	private static boolean systemFontExists(){
		if (null == fontFile) {
			fontFile = new File("/system/fonts/DroidSansChineseslim.ttf");
		}
		return fontFile.exists();
	}
	
	private static Typeface loadSystemTypeface(){
		// Loaded once, then reused for every later call.
		if (null == typeface) {
			typeface = Typeface.createFromFile("/system/fonts/DroidSansChineseslim.ttf");
		}
		return typeface;
	}
}
