package com.vellarex.download;

import android.content.Intent;

/**
 * The system calls of the downloads: broadcasts and the notifications of downloads.
 */
public interface SystemFacade {

    void sendBroadcast(Intent intent);

    void cancelNotification(long id);
}
