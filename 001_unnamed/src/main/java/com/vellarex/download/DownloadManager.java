package com.vellarex.download;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Queues files to download. DownloadService, once started, fetches the queued files one by one
 * and announces each end with the broadcast android.intent.action.DOWNLOAD_COMPLETED or
 * android.intent.action.DOWNLOAD_FAILED (extra "filename": the file's path) to the requesting
 * package.
 */
public class DownloadManager {

    static final BlockingQueue<Request> QUEUE = new LinkedBlockingQueue<Request>();
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final String mPackageName;

    public DownloadManager(ContentResolver resolver, String packageName) {
        mPackageName = packageName;
    }

    /** Queues the request and returns its id. */
    public long enqueue(Request request) {
        request.mId = NEXT_ID.getAndIncrement();
        request.mPackageName = mPackageName;
        QUEUE.add(request);
        return request.mId;
    }

    /** One file to download: its address and where it goes. */
    public static class Request {
        final Uri mUri;
        File mDestination;
        CharSequence mTitle;
        CharSequence mDescription;
        long mId;
        String mPackageName;

        public Request(Uri uri) {
            mUri = uri;
        }

        /** The file goes to fileName in the directory dir. */
        public Request setDestinationInExternalPublicDir(String dir, String fileName) {
            mDestination = new File(dir, fileName);
            return this;
        }

        public Request setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Request setDescription(CharSequence description) {
            mDescription = description;
            return this;
        }
    }
}
