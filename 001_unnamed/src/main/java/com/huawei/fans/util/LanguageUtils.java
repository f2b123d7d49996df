/*
 * Uppercases a string when the device locale's country code is US, GB or UK; getlanguage returns
 * that country code, not a language.
 */
package com.huawei.fans.util;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("DefaultLocale")
public class LanguageUtils {

	private static final String SUPPORTED_COUNTRIES = "US,GB,UK";

	public static String getlanguage(Context context) {
		String infoString = context.getResources().getConfiguration().locale.getCountry();
		return infoString;
	}
	
	/**
	 * Null or empty input returns an empty string.
	 */
	public static String languageSwitch(Context context,String tvString){
		if (tvString != null) {
			if (!"".equals(tvString)) {
				if(SUPPORTED_COUNTRIES.contains(getlanguage(context))){
    				return tvString.toUpperCase();
    			}else{
    				return tvString;
    			}
			}
		}
		return "";
	}
	
}
