package unnamed;

import android.content.Context;

/**
 * Downloads of the files that web pages and posts offer. setup, called once at app start, keeps
 * the application context the downloads run with.
 */
public class DownloadManager {

    public static Context appContext;

    public static void setup(Context context) {
        appContext = context.getApplicationContext();
    }
}
