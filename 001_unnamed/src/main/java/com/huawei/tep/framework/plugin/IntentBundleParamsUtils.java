/*
 * Carries one caller-chosen Parcelable, list or array inside an intent. The value is wrapped in a
 * Bundle under a fixed extra name and read back later. Each put builds a new Bundle and replaces
 * any earlier one, so only the last value put on an intent survives. For example, a put under key
 * a followed by a put under key b leaves only b. Each get can set a class loader on the Bundle
 * first, so that Parcelable classes from a plugin can be rebuilt.
 */
package com.huawei.tep.framework.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.huawei.fans.fanscommon.FansLog;

import java.util.ArrayList;

/**
 * 通过Bundle传递参数
 */
public class IntentBundleParamsUtils {

	/**
	 * The put and get methods must use this same extra name for the round trip to work.
	 */
	public static final String CUSTOM_BUNDLE_INTENT_EXTRA_KEY = "custom_param_bundle";
	
	/**
	 * 设置用户参数到intent
	 * @param intent  
	 * @param extraKey bundle内部的key值，用于标记用户参数
	 * @param extraValue 用户参数
	 */
	public static void putExtraToIntent(Intent intent, String extraKey, Parcelable extraValue) {
		// A new Bundle is made on every call. Any value stored under another key by an earlier put
		// is lost.
		Bundle bundle = new Bundle();
		bundle.putParcelable(extraKey, extraValue);
		intent.putExtra(CUSTOM_BUNDLE_INTENT_EXTRA_KEY, bundle);
	}
	
	/**
	 * 设置用户参数ArrayList到intent
	 * @param intent  
	 * @param extraKey bundle内部的key值，用于标记用户参数
	 * @param extraValue 用户参数
	 */
	public static void putExtraArrayListToIntent(Intent intent, String extraKey, ArrayList<? extends Parcelable> extraValue) {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList(extraKey, extraValue);
		intent.putExtra(CUSTOM_BUNDLE_INTENT_EXTRA_KEY, bundle);
	}
	
	/**
	 * 设置用户参数Array到intent
	 * @param intent  
	 * @param extraKey bundle内部的key值，用于标记用户参数
	 * @param extraValue 用户参数
	 */
	public static void putExtraArrayToIntent(Intent intent, String extraKey, Parcelable[] extraValue) {
	    Bundle bundle = new Bundle();
	    bundle.putParcelableArray(extraKey, extraValue);
	    intent.putExtra(CUSTOM_BUNDLE_INTENT_EXTRA_KEY, bundle);
	}
	
	/**
	 * 从intent中得到用户参数
	 * @param intent  
	 * @param extraKey bundle内部的key值，用于标记用户参数
	 * @return 用户参数
	 */
	public static Parcelable getExtraFromIntent(Intent intent, String extraKey, ClassLoader loader) {
		// The result is null when the intent has no such Bundle, or when the Bundle has nothing
		// under extraKey.
		Parcelable extra = null;
		Bundle bundle = intent.getBundleExtra(CUSTOM_BUNDLE_INTENT_EXTRA_KEY);
		
		if (bundle != null) {
			if(loader != null){
				// The loader must be set before the value is read. The Bundle rebuilds the
				// Parcelable's class only at that point, and a class that only a plugin knows
				// would otherwise fail to load.
				bundle.setClassLoader(loader);
			}
			extra = bundle.getParcelable(extraKey);
		}
		
		return extra;
	}
	
	/**
	 * 从intent中得到用户参数ArrayList
	 * @param intent  
	 * @param extraKey bundle内部的key值，用于标记用户参数
	 * @return 用户参数
	 */
	public static ArrayList<? extends Parcelable> getExtraArrayListFromIntent(Intent intent, String extraKey, ClassLoader loader) {
		ArrayList<? extends Parcelable> extra = null;
		Bundle bundle = intent.getBundleExtra(CUSTOM_BUNDLE_INTENT_EXTRA_KEY);
		// bundle is null here when the intent was not filled by one of the put methods above.
		FansLog.v("getExtraArrayListFromIntent bundle:" + bundle);
		if (bundle != null) {
			if(loader != null){
				bundle.setClassLoader(loader);
			}
			
			FansLog.v("getExtraArrayListFromIntent extraKey:" + bundle.containsKey(extraKey));
			extra = bundle.getParcelableArrayList(extraKey);
		}
		
		return extra;
	}
	
	/**
	 * 从intent中得到用户参数Array
	 * @param intent  
	 * @param extraKey bundle内部的key值，用于标记用户参数
	 * @return 用户参数
	 */
	public static Parcelable[] getExtraArrayFromIntent(Intent intent, String extraKey, ClassLoader loader) {
		// The empty array is returned only when there is no Bundle. If the Bundle lacks extraKey,
		// getParcelableArray gives null instead.
		Parcelable[] extra = new Parcelable[0];
		Bundle bundle = intent.getBundleExtra(CUSTOM_BUNDLE_INTENT_EXTRA_KEY);
		
		if (bundle != null) {
			if(loader != null){
				bundle.setClassLoader(loader);
			}
			
			extra = bundle.getParcelableArray(extraKey);
		}
		
		return extra;
	}
}
