/*
 * Acts on the result of an account login state check. A result of "1" triggers a silent login. Any
 * other result builds an auth request that asks for an authorization code and starts the sign-in
 * screen from activity, expecting a result back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.huawei.fans.base.BaseStatisticsAppCompatActivity;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;

public class CloudAccountResultListener implements AccountLoginStateTask.ResultCallback {
    public final BaseStatisticsAppCompatActivity host;
    public final Activity activity;

    public CloudAccountResultListener(BaseStatisticsAppCompatActivity host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // result must be non-null, because equals is called on it.
        if (result.equals("1")) {
            Logger5.i("nnn--> CloudAccountReceiver-->handler1");
            LoginHelper.loginSilently();
        } else {
            Logger5.i("nnn--> CloudAccountReceiver-->handler");
            // The request starts from the default auth parameters and adds an authorization-code
            // request before building.
            HuaweiIdAuthParams hwidAuthParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                    .setAuthorizationCode()
                    .createParams();
            HuaweiIdAuthService service = HuaweiIdAuthManager.getService(activity, hwidAuthParams);
            Intent intent = service.getSignInIntent();
            // Clears FLAG_ACTIVITY_NEW_TASK so the sign-in screen starts in the caller's task; a
            // result can then come back through startActivityForResult.
            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
            // The activity's onActivityResult must check for this same request code to pick up the
            // sign-in result.
            activity.startActivityForResult(intent, 8888);
        }
    }
}
