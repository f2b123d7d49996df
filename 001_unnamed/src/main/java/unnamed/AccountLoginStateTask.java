/*
 * Queries a content provider in the background for a login flag and hands "1" or "0" to a
 * registered callback. doInBackground reads the hasLogin column of the first row, maps it to a
 * string, stores that in result and returns it; onPostExecute then passes it to callback, so
 * setCallback has to be called before the task is executed.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

public class AccountLoginStateTask extends AsyncTask<String, Integer, String> {

    public static final String GET = "GET";
    public static final String POST = "POST";
    public static final String TAG = "TAG";
    public static final int SUCCESS = 1;

    public Context mContext;
    public String result;
    public ResultCallback callback;

    public AccountLoginStateTask(Context context) {
        this.mContext = context;
    }


    @Override
    public String doInBackground(String... params) {
        ContentResolver cr = mContext.getContentResolver();
        Uri uri = Uri.parse("content://com.huawei.hwid.api.provider/has_login");
        // Starts at 0, so an empty cursor, a failed query or an exception all end as "0".
        int result = 0;
        if (uri != null) {
            Cursor cursor = null;
            try {
                cursor = cr.query(uri, null, null, null, null);
                if ((cursor != null) && (cursor.moveToFirst())) {
                    result = cursor.getInt(cursor.getColumnIndex("hasLogin"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.w(TAG, "Could not set accont login state");
            } finally {
                // Closing in finally releases the cursor even when the query or the column read
                // throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Only a value equal to SUCCESS gives "1"; any other stored integer, such as 2, gives "0".
        this.result = result == SUCCESS ? "1" : "0";
        return this.result;
    }

    @Override
    public void onPostExecute(String loginState) {
        callback.onResult(loginState);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    //外部回调
    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onCancelled() {
    }

    //定义请求结果回调接口
    public interface ResultCallback {
        void onResult(String result);
    }
}
