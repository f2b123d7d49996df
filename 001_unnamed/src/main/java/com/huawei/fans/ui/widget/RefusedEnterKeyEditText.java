/*
 * Swallows ENTER and DPAD_CENTER key events, both press and release, by reporting them handled
 * before CopyNoSpaceEditText sees them; every other key goes to the superclass unchanged.
 */
package com.huawei.fans.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * 自定义EditText，屏蔽回车键。
 */
public class RefusedEnterKeyEditText extends CopyNoSpaceEditText {


	public RefusedEnterKeyEditText(Context context) {
		super(context);
	}
	public RefusedEnterKeyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public RefusedEnterKeyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER
				|| KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {//回车键
			
			// Returning true marks the event consumed, so these keys add no newline and trigger no
			// editor action.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
