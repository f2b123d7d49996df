/*
 * Loads a drawable and sets its bounds to a width and height given in dp, converted with the
 * display density.
 */
package com.huawei.fans.forum.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public class DrawableUtils {

	/**
	 * 加载Drawable并按dp设置宽高，left与right不参与计算
	 */
	public static Drawable getScaledDrawable(Context pluginContext, int drawableResId,
			int left, int targetWidth, int right, int targetHeight) {
		Drawable drawable = pluginContext.getResources().getDrawable(
				drawableResId);
		// applyDimension returns a float and the cast truncates, so 15 dp at density 1.5 gives
		// 22.5 and then 22 px, where CommonUtils.dpToPx would round to 23.
		targetWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				targetWidth, pluginContext.getResources().getDisplayMetrics());
		drawable.setBounds(0, 0, targetWidth, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						targetHeight, pluginContext.getResources()
								.getDisplayMetrics()));
		return drawable;
	}

}
