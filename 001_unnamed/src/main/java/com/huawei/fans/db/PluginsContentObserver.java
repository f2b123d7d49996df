/*
 * Relays change notifications for observed content to the Handler passed in: each onChange logs
 * the URI and sends that same Handler an empty message with a fixed code, which the Handler's
 * owner has to match.
 */
package com.huawei.fans.db;

import android.annotation.SuppressLint;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.huawei.fans.fanscommon.FansLog;

public class PluginsContentObserver extends ContentObserver {

	Handler mHandler = null;

	public PluginsContentObserver(Handler handler) {
		super(handler);
		mHandler = handler;
	}

	@Override
	@SuppressLint("NewApi")
	public void onChange(boolean selfChange, Uri uri) {
		FansLog.v(uri.toString() + "data changed");
		mHandler.sendEmptyMessage(74569);
		super.onChange(selfChange, uri);
	}

}
