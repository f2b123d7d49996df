/*
 * WebView whose onConfigurationChanged override is empty and does not call the superclass, so
 * configuration changes such as rotation or font scale are not passed on to the WebView.
 */
package com.huawei.fans.forum.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class HeiHaWebView extends WebView {
	public HeiHaWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public HeiHaWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HeiHaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeiHaWebView(Context context) {
		super(context);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
	}
}
