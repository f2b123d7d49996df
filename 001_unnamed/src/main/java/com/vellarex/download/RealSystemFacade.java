package com.vellarex.download;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * The SystemFacade of a running app.
 */
public class RealSystemFacade implements SystemFacade {

    private final Context mContext;

    public RealSystemFacade(Context context) {
        mContext = context;
    }

    @Override
    public void sendBroadcast(Intent intent) {
        mContext.sendBroadcast(intent);
    }

    @Override
    public void cancelNotification(long id) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel((int) id);
    }
}
