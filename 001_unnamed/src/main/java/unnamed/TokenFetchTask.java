package unnamed;

import android.os.AsyncTask;

import com.huawei.fans.HwFansApplication;

/**
 * Fetches the push token off the main thread and hands it to {@link PushManager#registerPushToken}.
 */
public class TokenFetchTask extends AsyncTask<Void, Void, String> {
    public static final String SCOPE = "HCM";

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return PushManager.getInstance().getToken(HwFansApplication.getContext().getPackageName(), SCOPE);
        } catch (RuntimeException e) {
            Logger5.e("TokenFetchTask", "getToken failed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String token) {
        PushManager.registerPushToken(token);
    }
}
