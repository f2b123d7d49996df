// Stand-in for the vendor account SDK's static facade (a sign-in service, not rebuilt here): it hands every call on
// to the account stand-in com.huawei.cloudservice.CloudAccount, which holds no account until a test or the start adds
// one.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.CloudAccountManager;
import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.LoginHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

/** The account service as the app calls it: whether an account is signed in, its accounts and its token. */
public final class AccountUtil {
    private AccountUtil() {
    }

    /** Whether the system holds a signed-in account. */
    public static boolean hasLoginAccount(Context context) {
        return CloudAccount.hasLoginAccount(context);
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the account app is installed to ask. */
    public static boolean isHwIdAvailable(Context context) {
        return CloudAccountManager.checkIsInstallHuaweiAccount(context);
    }

    /** Hands the signed-in accounts of the service type to the handler (onLogin), or onError when there is none. */
    public static void getAccountsByType(Context context, String serviceType, Bundle options, LoginHandler handler) {
        CloudAccount.getAccountsByType(context, serviceType, options, handler);
    }

    /** Asks the account app to sign in for the app: the signed-in account goes to the handler. */
    public static void requestHwIdLogin(Context context, Bundle options, LoginHandler handler) {
        CloudAccount.getAccountsByType(context, context.getPackageName(), options, handler);
    }

    /** The access token of the signed-in account, or null when none is signed in. */
    public static String getAccessToken(Context context) {
        final String[] token = new String[1];
        CloudAccount.getAccountsByType(context, context.getPackageName(), new Bundle(), new LoginHandler() {
            @Override
            public void onLogin(CloudAccount[] accounts, int index) {
                token[0] = accounts[index].getAuthToken();
            }

            @Override
            public void onLogout(CloudAccount[] accounts, int index) {
            }

            @Override
            public void onFinish(CloudAccount[] accounts) {
            }

            @Override
            public void onError(ErrorStatus error) {
            }
        });
        return token[0];
    }

    /** Starts the SDK (its broadcast receivers are chosen in the options); the stand-in has none to start. */
    public static void init(Context context, Bundle options) {
    }

    /** Connects to the account app: onFinish with its versionName, or onError when it is not there. */
    public static void login(Context context, Bundle options, CloudRequestHandler callback) {
        if (!isHwIdAvailable(context)) {
            callback.onError(new ErrorStatus(CloudAccount.ERROR_NO_ACCOUNT, "no account app"));
            return;
        }
        Bundle result = new Bundle();
        result.putString("versionName", "stub");
        callback.onFinish(result);
    }

    /** Opens the account centre: the same connection as {@link #login}. */
    public static void openAccountCenter(Context context, Bundle options, CloudRequestHandler callback) {
        login(context, options, callback);
    }
}
