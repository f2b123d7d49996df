/*
 * Runs a background query against a content provider to learn whether an account is signed in, and
 * hands "1" or "0" to a listener on the main thread. doInBackground reads the hasLogin column of
 * the first row, then onPostExecute passes the string on, so setOnAsyncTaskListener must be called
 * before the task finishes.
 */
package com.huawei.fans.myVolley.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

public class HasLoginAccountUtils extends AsyncTask<String, Integer, String> {
    public Context mContext;
    private OnAsyncTaskListener onAsyncTaskListener;
    public static final String GET = "GET";
    public static final String POST = "POST";
    private String result;
    public static final int SUCCESS = 1;
    private static final String TAG = "TAG";

    public HasLoginAccountUtils(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected void onPreExecute() {

    }

    // 如果已经登录，返回"1"，如果没有登录，返回"0"
    @Override
    protected String doInBackground(String... params) {
        // Defaults to not signed in, so a null cursor or no rows gives "0"; only a hasLogin value
        // equal to SUCCESS gives "1". The params are ignored, and the cursor is closed in finally
        // even if the query throws.
        boolean hasLoginAccount = false;
        ContentResolver reserver = mContext.getContentResolver();
        Uri uri = Uri.parse("content://com.huawei.hwid.api.provider/has_login");
        Cursor cursor = null;
        if (uri != null) {
            try {
                cursor = reserver.query(uri, null, null, null,
                        null);
                int result;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        result = cursor.getInt(cursor.getColumnIndex("hasLogin"));
                        if (SUCCESS == result) {//Logged in
                            hasLoginAccount = true;
                        } else {//Not logged in
                            hasLoginAccount = false;
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        result = hasLoginAccount ? "1" : "0";
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... progresses) {

    }

    @Override
    protected void onPostExecute(String result) {
        onAsyncTaskListener.requestResult(result);
    }

    @Override
    protected void onCancelled() {

    }

    public void setOnAsyncTaskListener(OnAsyncTaskListener onAsyncTaskListener) {
        this.onAsyncTaskListener = onAsyncTaskListener;
    }

    /**
     * Receives the "1" or "0" string from onPostExecute on the main thread.
     */
    public static interface OnAsyncTaskListener {
        public void requestResult(String result);
    }
}
