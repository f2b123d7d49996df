/*
 * Background thread that sends a GET request for the policy configuration, using the owner's
 * request context and the given bundle as parameters. The response is not used here. On any
 * exception the stack trace is printed and the owner's policy state is set to 0.
 */
package unnamed;

import android.os.Bundle;

public class PolicyConfigThread extends Thread {

    public final Bundle extras;

    public final PolicyConfigManager owner;

    public PolicyConfigThread(PolicyConfigManager manager, Bundle bundle) {
        owner = manager;
        extras = bundle;
    }

    @Override
    public void run() {
        try {
            HttpRequestHelper.request(PolicyConfigManager.getRequestContext(owner), "http://cgi.connect.qq.com/qqconnectopen/openapi/policy_conf", "GET", extras);
        } catch (Exception e) {
            e.printStackTrace();
            PolicyConfigManager.setPolicyState(owner, 0);
            return;
        }
    }
}
