/*
 * Edit text that swallows Enter and D-pad center key events, and on inflation picks its text and
 * hint colors from the current colorful theme. Only the constructors that receive attributes run
 * applyThemeAttributes, which reads the AdaptiveForgroundColorTextView styleable and applies its
 * first color when the theme's suggested foreground style is 0.
 */
package com.huawei.fans.forum.ui.widget.colorfultheme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.huawei.fans.forum.R;
import com.huawei.tep.framework.plugin.PluginBaseApplication;

public class ActionBarRefusedEnterKeyEditText extends EditText {

	public ActionBarRefusedEnterKeyEditText(Context context) {
		super(context);

	}

	public ActionBarRefusedEnterKeyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyThemeAttributes(context, attrs);
	}

	public ActionBarRefusedEnterKeyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyThemeAttributes(context, attrs);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		int keyCode = event.getKeyCode();
		// Both down and up events for these keys are reported as handled and never reach EditText,
		// so they insert no line break.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@SuppressLint("ResourceAsColor")
	private void applyThemeAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdaptiveForgroundColorTextView);
		
		// Runs before the attribute read, so the grey hint is applied even when typedArray is
		// null.
		if(!PluginBaseApplication.isCurrentColorfulTheme(context) && PluginBaseApplication.judgeEmui4(context)) {
			setHintTextColor(getResources().getColor(R.color.black_30_percent));
		}
		if (typedArray == null) {
			return;
		}
		try {
			// Index 0 is the styleable's first attribute; without it, the platform primary light
			// text color is used.
			int textColordark = typedArray.getColor(0, getResources().getColor(android.R.color.primary_text_light));
			int currentColor = PluginBaseApplication.getCurrentColorfulThemeColor(getContext());
			int suggestForeground = PluginBaseApplication.getSuggestionForgroundColorStyle(currentColor);
			if (suggestForeground == 0) {
				setTextColor(textColordark);

			}

		} catch (Resources.NotFoundException e) {

		} catch (UnsupportedOperationException e) {

		}finally{
			typedArray.recycle();
		}
	}

}
