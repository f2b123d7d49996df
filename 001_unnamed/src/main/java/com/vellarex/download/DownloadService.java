package com.vellarex.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the files queued with DownloadManager while it runs, one at a time, and broadcasts the
 * end of each (see DownloadManager).
 */
public class DownloadService extends Service {

    private Thread mWorker;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mWorker == null) {
            mWorker = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            download(DownloadManager.QUEUE.take());
                        }
                    } catch (InterruptedException e) {
                        // the service ends
                    }
                }
            }, "DownloadService");
            mWorker.start();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mWorker != null) {
            mWorker.interrupt();
            mWorker = null;
        }
        super.onDestroy();
    }

    private void download(DownloadManager.Request request) {
        File file = request.mDestination;
        boolean ok = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.mUri.toString()).openConnection();
            try {
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        ok = true;
                    } finally {
                        out.close();
                        in.close();
                    }
                }
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            ok = false;
        }
        if (!ok && file.exists() && !file.delete()) {
            file.deleteOnExit();
        }
        Intent done = new Intent(ok ? "android.intent.action.DOWNLOAD_COMPLETED" : "android.intent.action.DOWNLOAD_FAILED");
        done.setPackage(request.mPackageName);
        done.putExtra("filename", file.getAbsolutePath());
        sendBroadcast(done);
    }
}
