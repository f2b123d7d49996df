/*
 * Shows a long-duration Toast with the given text through the static showLong; the private
 * constructor keeps code outside the class from creating instances.
 */
package com.huawei.fans.snapshot.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

@SuppressLint("ShowToast")
public final class Toaster {

	@SuppressLint("ShowToast")
	private Toaster(Context context) {

	}
	
	/**
	 * Toast - 间隔3.5s
	 * 
	 * @param text 显示内容
	 */
	public static void showLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	public void reset(){
		
	}
	
	public static void destory(){
		
	}
}
