/*
 * Maps a JSON string onto the given class with a fresh Gson per call.
 */
package com.huawei.fans.heyshow.util;

import com.google.gson.Gson;

public class GsonParser {

	public static <T> T fromJson(String result, Class<T> clazz) {
		return new Gson().fromJson(result, clazz);
	}
}
