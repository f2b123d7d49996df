/*
 * Client for user-account endpoints. Each fetch builds the common request parameters, wraps the
 * caller's callback in a router listener, and sends an asynchronous GET through the inherited
 * session. The lifecycle host given to either constructor goes to the parent class.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class FansUserApi extends ResultRouter {
    public static final String ME_PATH = "oauth2.0/m_me";

    public FansUserApi(Context context, LifecycleHost lifecycleHost) {
        super(lifecycleHost);
    }

    /**
     * Requests ME_PATH; the response reaches callback3 only through the wrapping listener.
     */
    public void fetchMe(ResultCallback3 callback3) {
        Bundle bundle = composeParams();
        ResultRouter.Listener listener = new ResultRouter.Listener(callback3);
        HttpRequests.requestAsync(session, AppGlobals.getContext(), ME_PATH, bundle, "GET", listener);
    }

    /** 获取简单的用户信息 */
    public void fetchSimpleUserInfo(ResultCallback3 callback3) {
        Bundle params = composeParams();
        ResultRouter.Listener listener = new ResultRouter.Listener(callback3);
        HttpRequests.requestAsync(session, AppGlobals.getContext(), "user/get_simple_userinfo", params, "GET", listener);
    }

    public FansUserApi(Context context, AuthInfo authInfo, LifecycleHost lifecycleHost) {
        super(authInfo, lifecycleHost);
    }
}
