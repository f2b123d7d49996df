/*
 * Relative layout that, when inflated with attributes, swaps in a background drawable from the
 * AdaptiveForgroundColorTextView styleable if the current colorful theme's suggested foreground
 * style is 0. Otherwise the background from XML or style is kept, and the single-argument
 * constructor applies nothing.
 */
package com.huawei.fans.forum.ui.widget.colorfultheme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.fans.forum.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

/**
 * 自适应前景颜色背景的RelativeLayout
 *
 */
public class AdaptiveForegroundCorlorRelativeLayout extends RelativeLayout {

	public AdaptiveForegroundCorlorRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyThemeAttributes(context, attrs);
	}

	public AdaptiveForegroundCorlorRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyThemeAttributes(context, attrs);
	}

	public AdaptiveForegroundCorlorRelativeLayout(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	private void applyThemeAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveForgroundColorTextView);
		if (typedArray == null) {
			return;
		}
		int currentColor = PluginBaseApplication.getCurrentColorfulThemeColor(getContext());
		int suggestForeground = PluginBaseApplication.getSuggestionForgroundColorStyle(currentColor);
		if (suggestForeground == 0) {
			try {
				// Index 1 is the styleable's second attribute; if it is absent, the drawable is
				// null and the background stays unchanged.
				Drawable darkBG = typedArray.getDrawable(1);
				if (darkBG != null) {
					// setBackground exists from API 16; older releases use setBackgroundDrawable
					// for the same effect.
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
		// Recycled on both paths, including when the theme branch is skipped.
		typedArray.recycle();
	}

}
