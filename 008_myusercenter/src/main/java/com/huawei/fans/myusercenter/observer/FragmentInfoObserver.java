/*
 * Relays content change callbacks to the given Handler as a WHAT_FRAGMENT_CHANGED message;
 * CONTENT_URI names the fragmentinfo path under AUTHORITY.
 */
package com.huawei.fans.myusercenter.observer;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class FragmentInfoObserver extends ContentObserver {

    public static final int WHAT_FRAGMENT_CHANGED = 0xFF12;
    public static final String AUTHORITY = "introduction.android.fans.appdb";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/fragmentinfo");
    Handler mHandler = null;

    public FragmentInfoObserver(Handler handler) {
        super(handler);
        mHandler = handler;
    }  
  
    @Override  
    public void onChange(boolean selfChange) {
        // Removing any queued copy first collapses a burst of changes into one pending message.
        mHandler.removeMessages(WHAT_FRAGMENT_CHANGED);
        mHandler.sendEmptyMessage(WHAT_FRAGMENT_CHANGED);
        super.onChange(selfChange);  
    } 
}
