/*
 * Static Gson helpers that turn JSON text into string lists, typed lists, single objects or lists
 * of maps, making a new Gson for each call.
 */
package com.huawei.fans.heyshow.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GsonUtil {
	public static List<String> parseStringList(String json) throws Exception {
		return new Gson().fromJson(json, new TypeToken<List<String>>() {
		}.getType());
	}

	public static <T> T fromJson2(String json, Class<T> clazz) throws Exception {
		return new Gson().fromJson(json, clazz);
	}

	/**
	 * getParameterized builds the List-of-clazz type at run time, since a generic T cannot be
	 * captured by an anonymous TypeToken.
	 */
	public static <T> List<T> parseList(String json, Class<T> clazz) throws Exception {
		return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
	}

	/**
	 * By Gson's default, JSON numbers in the Object slots come back as Double.
	 */
	public static List<Map<String, Object>> parseMapList(String json)
			throws Exception {
		return new Gson().fromJson(json,
				new TypeToken<List<Map<String, Object>>>() {
				}.getType());
	}
}
