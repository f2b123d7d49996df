/*
 * Text view that, when inflated with attributes, adapts its typeface, text color and background to
 * the current colorful theme. When the theme is not colorful and judgeEmui4 is true, it takes the
 * typeface named by the string constant. Then, if the theme's suggested foreground style is 0, it
 * applies the styleable's color at index 0 and drawable at index 1. Text color and background are
 * tried in separate blocks, so a failure reading one still lets the other apply.
 */
package com.huawei.fans.forum.ui.widget.colorfultheme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.fans.forum.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

/**
 * 自适应前景颜色字体和背景
 *
 */
public class AdaptiveForegroundCorlorTextView extends TextView {

	public AdaptiveForegroundCorlorTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyThemeAttributes(context, attrs);
	}

	public AdaptiveForegroundCorlorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyThemeAttributes(context, attrs);
	}

	public AdaptiveForegroundCorlorTextView(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	private void applyThemeAttributes(Context context, AttributeSet attrs) {
		
		if(!PluginBaseApplication.isCurrentColorfulTheme(context) && PluginBaseApplication.judgeEmui4(context)) {
			setTypeface(Typeface.create("chnfzxh",Typeface.NORMAL), Typeface.NORMAL);
		}
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveForgroundColorTextView);
		if (typedArray == null) {
			return;
		}
		int currentColor = PluginBaseApplication.getCurrentColorfulThemeColor(getContext());
		int suggestForeground = PluginBaseApplication.getSuggestionForgroundColorStyle(currentColor);
		if (suggestForeground == 0) {
			try {
				// With no color at index 0, the text falls back to the platform primary light text
				// color rather than keeping its XML color.
				int textColordark = typedArray.getColor(0, getResources().getColor(android.R.color.primary_text_light));
				setTextColor(textColordark);
			} catch (Resources.NotFoundException e) {

			} catch (UnsupportedOperationException e) {

			}
			try {
				Drawable darkBG = typedArray.getDrawable(1);
				if (darkBG != null) {
					// API 16 and later use setBackground; earlier releases use
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT >= 16) {
						setBackground(darkBG);
					} else {
						setBackgroundDrawable(darkBG);
					}
				}
			} catch (Resources.NotFoundException e) {

			} catch (UnsupportedOperationException e) {

			}

		}
		typedArray.recycle();
	}

}
