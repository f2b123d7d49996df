/*
 * Builds a drawable that shows one image while pressed and another otherwise. It is reached
 * through an instance created when the class loads.
 */
package com.huawei.fans.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorUtil {
	private static SelectorUtil su = new SelectorUtil();
	private SelectorUtil(){
		
	}
	public static SelectorUtil getInstance(){
		return su;
	}
	
	public Drawable getSelectDrable(Drawable unPressDrawable,Drawable pressDrawble){
		StateListDrawable draw = new StateListDrawable();
		// The negative attribute matches every state where pressed is not set. The two entries
		// never overlap, so the order they are added in does not change the result.
		draw.addState(new int[]{-android.R.attr.state_pressed}, unPressDrawable);
		draw.addState(new int[]{android.R.attr.state_pressed}, pressDrawble);
		return draw;
	}
}
