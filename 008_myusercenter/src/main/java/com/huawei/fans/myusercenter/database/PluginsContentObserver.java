/*
 * Content observer that turns each change notification into an UPDATE_PLUGIN_MENU message on the
 * handler it was built with. The same handler goes to the superclass, so onChange runs on that
 * handler's thread.
 */
package com.huawei.fans.myusercenter.database;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.huawei.fans.fanscommon.FansLog;

/**
 * <br>功能简述: 插件的Observer <br>功能详细描述: <br>注意:
 */

public class PluginsContentObserver extends ContentObserver {
    public final static Uri CONTENT_URI_FRAGMENT_PLUGIN = Uri.parse("content://introduction.android.fans.appdb/fragmentinfo");
    public final static String AUTHORITY = "introduction.android.fans.appdb";
    public final static int UPDATE_PLUGIN_MENU = 65298;
    Handler mHandler = null;

    public PluginsContentObserver(Handler handler) {
        super(handler);
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        FansLog.v(" data changed UPDATE_PLUGIN_MENU");
        // Removing any pending message first means a burst of changes before the handler runs
        // leaves one queued update, not one per change.
        mHandler.removeMessages(UPDATE_PLUGIN_MENU);
        mHandler.sendEmptyMessage(UPDATE_PLUGIN_MENU);
        super.onChange(selfChange);
    }

}
