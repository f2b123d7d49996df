/*
 * Image view that replaces its image with a drawable from the AdaptiveForgroundSrcImageView
 * styleable. This happens only when that drawable is set and the current colorful theme's
 * suggested foreground style is 0; otherwise the image from XML stays.
 */
package com.huawei.fans.forum.ui.widget.colorfultheme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.fans.forum.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

public class AdaptiveForegroundSrcImageView  extends ImageView  {

	public AdaptiveForegroundSrcImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		applySrcAttributes(context,attrs);
	}

	public AdaptiveForegroundSrcImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applySrcAttributes(context,attrs);
	}

	public AdaptiveForegroundSrcImageView(Context context) {
		super(context);
	}
	
	private void applySrcAttributes(Context context,AttributeSet attrs){
		TypedArray typedArray= context.obtainStyledAttributes(attrs, R.styleable.AdaptiveForgroundSrcImageView);
		if (typedArray == null) {
			return;
		}
		Drawable darkSrc=typedArray.getDrawable(0);
		// Recycled right after the read, so every path below has already released the array; the
		// drawable fetched from it stays usable.
		typedArray.recycle();
		if(darkSrc!=null){
			int currentColor = PluginBaseApplication.getCurrentColorfulThemeColor(getContext());
			int suggestForeground = PluginBaseApplication.getSuggestionForgroundColorStyle(currentColor);
			if (suggestForeground == 0) {
				setImageDrawable(darkSrc);
			}
		}
	
	}

}
