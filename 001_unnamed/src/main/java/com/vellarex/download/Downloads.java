package com.vellarex.download;

import android.net.Uri;

/**
 * The download list's address and its status codes: HTTP-like, 2xx success, 4xx and 5xx failure.
 */
public final class Downloads {

    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    private Downloads() {
    }

    /** A download with this status has ended, with success or failure. */
    public static boolean isStatusCompleted(int status) {
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }
}
